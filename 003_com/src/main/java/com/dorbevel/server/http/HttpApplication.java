/*
 * Runs one deployed web module as its ServletContext: the constructor copies settings from the
 * config, prepares session-cookie bytes, the class loader and the session replication service,
 * then initDynamic builds mappings, filters, listeners, authenticator and protected regions,
 * restores sessions and fires context-initialized events. Requests are resolved by
 * getRequestDispatcher, which tries JSP shortcuts, the servlet directory, servlet mappings,
 * welcome files, directories and content-type handlers before falling back to static files served
 * by include or includeGeneric. Servlets load lazily through findServlet. reset and flushServlet
 * tear the module down and rebuild it, and destroy shuts it down in a fixed order.
 */
package com.dorbevel.server.http;

import EDU.oswego.cs.dl.util.concurrent.ConcurrentReaderHashMap;
import com.dorbevel.net.AccessRegionSet;
import com.dorbevel.security.UserManager;
import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationComponentCallBackIf;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.Refreshable;
import com.dorbevel.server.http.deployment.HttpApplicationDescriptor;
import com.dorbevel.server.http.deployment.ServletDescriptor;
import com.dorbevel.server.http.deployment.ServletMapping;
import com.dorbevel.util.AttributeContainer;
import com.dorbevel.util.Base64Utils;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.HTTPProperties;
import com.dorbevel.util.StringUtils;
import com.oracle.bricks.j2ee.JGroupConfig;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.servlet.Filter;
import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextAttributeListener;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletRequestAttributeListener;
import javax.servlet.ServletRequestListener;
import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionContext;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;
import oracle.classloader.PolicyClassLoader;
import oracle.dms.instrument.NounIntf;
import oracle.dms.instrument.PhaseEventIntf;
import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.management.callbackinterfaces.ServletCallBackIf;
import oracle.oc4j.admin.management.util.CollectionModificationEvent;
import oracle.oc4j.admin.management.util.CollectionModificationListener;
import oracle.oc4j.admin.management.util.NotifyingMap;
import com.dorbevel.naming.file.FileContext;
import com.dorbevel.security.User;
import com.dorbevel.server.ApplicationServerThread;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.deployment.UserManagerConfig;
import com.dorbevel.server.http.deployment.ExpirationSetting;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContextAttributeEvent;
import javax.servlet.ServletContextEvent;
import javax.servlet.http.HttpSession;
import oracle.oc4j.security.OC4JPrivilegedAction;
import oracle.oc4j.security.OC4JSecurity;
import com.dorbevel.util.ClassUtils;
import java.util.Date;
import java.util.Iterator;
import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpSessionBindingListener;
import oracle.oc4j.admin.internal.Notifier;
import com.dorbevel.util.ArrayUtils;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.ParseException;
import java.util.StringTokenizer;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import com.dorbevel.server.http.deployment.MimeMapping;
import java.util.Properties;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import com.dorbevel.naming.ContextUtils;
import com.dorbevel.server.http.deployment.FilterDescriptor;
import com.dorbevel.server.http.deployment.FilterMapping;
import com.dorbevel.server.http.deployment.ListenerDescriptor;
import com.dorbevel.server.http.deployment.ResourceCollection;
import com.dorbevel.server.http.deployment.SecurityConstraint;
import com.dorbevel.util.ByteStringCache;
import oracle.classloader.ClassLoaderQuery;
import oracle.classloader.ConfigurationOrigin;
import oracle.classloader.ConfigurationPolicy;
import oracle.classloader.ProtectionPolicy;
import oracle.classloader.SearchPolicy;
import oracle.classloader.util.FileUtils;
import oracle.classloader.util.VersionNumber;
import oracle.oc4j.loader.CompilingSearchPolicy;
import oracle.oc4j.loader.OC4JProtectionPolicy;
import oracle.oc4j.loader.config.OC4JConfigurationPolicy;
import oracle.oc4j.loader.config.OC4JConfigurationType;
import oracle.oc4j.security.SecurityUtil;
import oracle.security.jazn.oc4j.WebSSOAuthenticator;
import com.dorbevel.naming.archive.ContentArchiveContext;
import com.dorbevel.server.RuntimeSecurityRole;
import com.dorbevel.server.deployment.SecurityRole;
import com.dorbevel.server.deployment.SecurityRoleContainer;
import com.dorbevel.server.http.deployment.ErrorPage;
import java.net.PasswordAuthentication;
import java.util.HashSet;
import oracle.oc4j.security.acc.JaccWrapper;
import com.dorbevel.io.IOUtils;
import com.dorbevel.server.administration.ApplicationResourceFinder;
import com.dorbevel.server.ejb.EJBContainer;
import com.dorbevel.server.ejb.EJBOutputStream;
import com.dorbevel.server.ejb.StatefulSessionEJBHome;
import com.dorbevel.server.ejb.StatefulSessionEJBObject;
import com.dorbevel.util.MarkupUtils;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import javax.servlet.http.Cookie;
import oracle.oc4j.server.ejb.httpSession.HttpSessionSharingSFSB;
import oracle.oc4j.server.ejb.httpSession.HttpSessionSharingSFSBHome;
import com.dorbevel.net.AddressContainer;
import com.dorbevel.server.deployment.SecurityRoleReference;
import com.dorbevel.server.ejb.EJBInputStream;
import com.dorbevel.server.http.administration.HttpSessionRuntimeInfo;
import com.dorbevel.server.http.deployment.TagLibraryUse;
import com.dorbevel.xml.XMLConfig;
import java.io.ObjectOutputStream;
import java.util.Collection;
import javax.servlet.ServletConfig;
import com.dorbevel.compiler.LinkedCompiler;
import java.io.ObjectInputStream;
import java.rmi.Remote;

/**
 * Web module runtime that acts as its servlet context and owns its sessions, listener arrays,
 * servlet instances and cookie settings. One instance is built per deployed web module on a site.
 *
 * Web application context that maps request paths to dispatchers. It also keeps per-application
 * caches of file metadata and servlet lookups that are filled while requests are served.
 *
 * Per-web-app context: turns the app's config into runtime tables (servlet and filter mappings,
 * listeners, trackers, protected regions, virtual directories) and owns the web app's class
 * loader.
 *
 * Web application context: serves and caches compiled JSP pages, holds the HTTP sessions, and
 * links sessions to a shared SSO bean through an "ORA_OC4J_AuthSessionID" cookie named after the
 * application.
 */
public class HttpApplication implements HttpSessionContext, ServletContext, ContextContainer, JSPPageCompilationContext, AttributeContainer, ApplicationComponentCallBackIf, Refreshable {

    /**
     * Mirrors changes to the servlet instance map into management beans. An add is reported only
     * for ServletInstanceInfo values whose descriptor implements the callback interface, so the
     * plain Object placeholders that findServlet stores while a servlet loads never produce a
     * bean. A remove is reported for any key, using its string form as the servlet name.
     */
    class ServletInstancesCollectionModificationListener
            implements CollectionModificationListener {
        /**
         * Any removal from the map, including removal of a loading placeholder, unregisters the
         * bean named after the key.
         */
        public final void notifyRemove(CollectionModificationEvent event) {
            String name = event.getKey().toString();
            HttpApplication.this.removeServletMBean(name);
        }

        public final void notifyAdd(CollectionModificationEvent event) {
            String name = event.getKey().toString();
            Object value = event.getValue();
            HttpApplicationDescriptor httpDescriptor = (HttpApplicationDescriptor) config;
            // Synthetic web modules get no servlet beans at all, even when their descriptors
            // support callbacks.
            if (httpDescriptor.isSynthetic())
                return;
            // Placeholders and other non-info values are skipped here, so only fully loaded
            // servlets are registered.
            if (value instanceof ServletInstanceInfo) {
                ServletInstanceInfo instanceInfo = (ServletInstanceInfo) value;
                ServletDescriptor descriptor = instanceInfo.descriptor;
                if (descriptor instanceof ServletCallBackIf)
                    HttpApplication.this.addServletMBean(descriptor, name);
            }
        }
    }
    /**
     * Decides both whether isLegalFileSystemPath does any checking and the default for
     * disallowAlias when no alias property is set.
     */
    private static final boolean WINDOWS = File.separatorChar == '\\';
    public static final String HTTP_SESSION_SHARING_SFSB_JAR = "OC4JINTERNAL_httpSession.jar";
    public static final String HTTP_SESSION_SHARING_SFSB_BEAN = "WebAppsClusterBean";
  /**
   * Static, so every instance shares it and each constructor overwrites it from the alias
   * property. When true, getFileForPath rejects files whose canonical path differs from the
   * computed real path, and loadServlet turns NoClassDefFoundError into ClassNotFoundException.
   */
  private static boolean disallowAlias = HttpApplication.WINDOWS;

    /**
     * Matches the format number that writeState writes first and that readState insists on before
     * reading any sessions.
     */
    public static final int SERIALIZATION_VERSION = 1;
  
  // Placeholder in the jspPages map while a page is being compiled
  public static final Object COMPILING_JSP = new Object();

    public static final boolean RETURN_LOGIN = false;
    /**
     * Used by isJspExtension when the simple JSP mapping is enabled; only these two suffixes
     * qualify a path for the JSP shortcut.
     */
    private static final ByteString jspextn = new ByteString(".jsp");
    private static final ByteString jspxextn = new ByteString(".jspx");

    static final ByteString SPECIFIC_END_HOLDER = new ByteString("");

  static final ByteString SLASH_BYTESTRING = new ByteString("/");

    static final ByteString JSP_PRECOMPILE_BYTESTING = new ByteString("jsp_precompile");

    static final ByteString EMPTY_BYTESTRING = new ByteString("");
    static final byte[] SECURE_COOKIE_ATTRIBUTE = "; secure".getBytes();
    static final String DEFAULT_CHARSET_ENCODING = "ISO-8859-1";
    /**
     * Reported by isShared; set once from the constructor argument.
     */
    boolean shared;
    /**
     * Copied from the accessLog constructor argument, which defaults to true through the shorter
     * constructor.
     */
    boolean isAccessLog = true;
    Context componentContext;
    /**
     * Most settings are read from this config during construction and again on every initDynamic,
     * so a reset picks up changed values.
     */
    HttpApplicationConfig config;
    String defaultContentType;
    /**
     * Either empty or ending in '/', as normalized by initServletDir; read through the
     * synchronized getServletDir.
     */
    ByteString servletDirectory;
    protected boolean distributable;
    /**
     * Created on first use by getQueryParser and then reused.
     */
    public HttpQueryParser queryParser;
    
    /**
     * registered servlet context listeners
     */
    protected ServletContextListener[] contextListeners;
   /**
     * registered servlet context attribute listeners
     */
    protected ServletContextAttributeListener[] contextAttributeListeners;
    /**
     * registered session attribute listeners
     */
    protected HttpSessionAttributeListener[] sessionAttributeListeners;
     /**
     * registered session listeners
     */
    protected HttpSessionListener[] sessionListeners;
       /**
     * registered request listeners
     */
    protected ServletRequestListener[] requestListeners;
       /**
     * registered request attribute listeners
     */
    protected ServletRequestAttributeListener[] requestAttributeListeners;
    /**
     * Not assigned anywhere in this class.
     */
    protected boolean initializing;
    /**
     * The 2048 default is replaced in the constructor by the config's default buffer size.
     */
    protected int responseBufferSize = 2048;
    /**
     * Holds flattened pairs: an HttpSite followed by its servlet name, consumed two entries at a
     * time by fireRestartHooks.
     */
    protected List restartHookList;
    /**
     * Marker byte written by writeEntry before each attribute; readEntries keeps reading only
     * while it sees this value.
     */
    private static final int TRANSFER_SERIALIZABLE = 1;
    private static final int TRANSFER_REMOTEOBJECT = 2;
    /**
     * Written by writeEntries after the last attribute; readEntries stops on it because it stops
     * on any byte other than TRANSFER_SERIALIZABLE.
     */
    private static final int TRANSFER_END = 3;
  
  /**
   * Scratch list used only inside _checkSessionTimeouts while the sessions lock is held, and
   * cleared at the end of each pass.
   */
  protected ArrayList invalidateSessions = new ArrayList(3);
    protected Application application;
    protected String defaultCharSet;
    /**
     * Set by initServletMappings from the mapping whose init returns false; when non-null,
     * getDefaultDispatcher routes unmapped paths and static files to this servlet.
     */
    protected ByteString defaultServletName;
    /**
     * Lazily loaded instance for defaultServletName, dropped and reloaded when invalidated or when
     * its class or source file changes.
     */
    protected ServletInstanceInfo defaultServletInstance;

    /**
     * location of the directory where jsp classes will be stored
     */
    protected File jspCacheFile;
    /**
     * Raw TLD cache setting; getJspTldCacheLevel turns it into the 0, 1 or 2 level stored next.
     */
    protected String jspCacheTlds;
    /**
     * Level 0 or 1 enables the TLD caches and TLD change checks; level 2 disables both and scans
     * taglibs directly.
     */
    protected int jspTldCacheLevel;
    protected String jspTaglibLocations;
    protected boolean jspPrintNull = true;
    /**
     * When set, getJSP clears every cached page before recompiling an outdated page that uses
     * beans, or any outdated page if flushAllJSPAtPageUpdate is also set.
     */
    protected boolean flushAllJSP = true;
    protected boolean flushAllJSPAtPageUpdate = false;
  /**
   * Maps servlet paths to a JSPPage, or to COMPILING_JSP while one thread compiles that page.
   * Every access holds this map's monitor, and waiters are woken with notifyAll on it.
   */
  protected final java.util.HashMap jspPages = new java.util.HashMap();
    protected Set compilingJSPPages = null;
    /**
     * WEB-INF/lib directory compared against libraryContextContent by isLibUpdated.
     */
    private File libraryContextFile;
    /**
     * Snapshot of the lib directory listing taken by initUpdateFields; isLibUpdated compares entry
     * by entry by index.
     */
    private FileDependency libraryContextContent[];
    /**
     * Throttle for isLibUpdated: the real comparison runs only on every sixth call.
     */
    private int libraryContextCheckCount;
    /**
     * WEB-INF directory scanned for TLD files by isTldUpdated when the TLD cache level is below 2.
     */
    private File tldContextFile;
    private FileDependency tldContextContent[];
    /**
     * Throttle for isTldUpdated, working the same way as libraryContextCheckCount.
     */
    private int tldContextCheckCount;
    /**
     * In development mode getFilterConfig records class and source timestamps for each filter.
     */
    protected boolean development;
    protected boolean secure;
    /**
     * Created lazily by getTagLibContext for local tag libraries and dropped by reset so libraries
     * are read again.
     */
    protected TagLibraryStorage tagLibraryStorage;
    /**
     * Set when a servlet whose class name contains "JspServlet" is loaded; its presence enables
     * the JSP dispatch shortcuts in getRequestDispatcher.
     */
    JspServletInstanceInfo jspServletInstance;
    /**
     * Makes destroy idempotent: the second and later calls return at once.
     */
    private boolean destroyed;

    /**
     * Filesystem root to the content of the application
     */
    private String documentRoot;
    
    /**
     * document root as Context
     */
    private Context documentRootContext;
    /**
     * Not read anywhere in this class.
     */
    long configLastModifiedCheckExpires;
    /**
     * Starts as an empty array; initServletMappings replaces it with a sorted array or null, and
     * mapContentTypes may later remove extension mappings from it.
     */
    protected ServletMapping servletMappings[] = new ServletMapping[0];
    /**
     * Extension mappings taken out of servletMappings by mapContentTypes; getDefaultDispatcher
     * tries them by suffix before the default servlet.
     */
    protected ServletMapping postServletMappings[];
    
    /**
     * replication service to replicate session data among clustered applications
     */
    private SessionReplicationService replicationService;

    /**
     * Welcome file names tried in order both for slash-ending requests and for directories.
     */
    ByteString defaultDocument[];

    /**
     * Chosen by initAuthenticator; checkAuthenticationAndAuthorize calls its reject method when no
     * protected region grants access.
     */
    HttpAuthenticator authenticator;
    Servlet accessController;
    
    /**
     * virtual directories of this application
     */
    protected String[] virtualDirectory;
    
    /**
     * real directories mapped to the virtual directories
     */
    protected String[] realDirectory;
    /**
     * Start time in milliseconds, taken at the end of the constructor.
     */
    protected long started;

  /**
   * This map is both the backing store for servletInstances and the monitor that serializes
   * servlet loading; findServlet waits and notifies on it.
   */
  private Map                 servletInstancesLock = new ConcurrentReaderHashMap();
    /**
     * Wraps the same backing map so every put and remove also reaches the registered listener.
     * Values are ServletInstanceInfo, or a plain Object placeholder while a servlet is loading.
     */
    private Map servletInstances = new NotifyingMap(servletInstancesLock);
    /**
     * Maps a JSP file path to the instance built by getOjspJspFileServletInst, consulted by the
     * JSP dispatcher shortcut before the generic JSP servlet.
     */
    private Map jspfileServletInstances = new HashMap();
    /**
     * Never null after construction: a missing or "/" root becomes the empty string.
     */
    String contextPath;
    /**
     * Interval in milliseconds between re-checks of a cached file's modification time.
     */
    protected long lastModifiedCheckExpires;
  
  /**
   * Maps session id ByteStrings to sessions; code that walks or changes it synchronizes on the map
   * itself.
   */
  Map sessions = new HashMap();
    HttpSite site;
    String name;
    /**
     * Context root as a ByteString, left null for the root context; getRequestDispatcher uses a
     * non-null root to treat an empty path as a request for "/".
     */
    ByteString root;
     
    /**
     * attributes as set by setAttribute
     */
    Map attributes = new HashMap();
  
  /**
   * Activity flag read and cleared by checkActivity.
   */
  boolean used = true;
    /**
     * Time recorded by checkActivity when it clears the used flag; idleness is measured from it.
     */
    long lastUsed;
    /**
     * Indexed by HTTP status code; setErrorPages allocates 1000 slots, so only codes 1 to 999 fit.
     */
    String errorPage[];
    /**
     * Error-page entries keyed by exception type rather than status code, in config order.
     */
    List exceptionPages;
    /**
     * Servlets run on each new session by createSession; filled by initDefaultServlets from the
     * config's session trackers.
     */
    ServletInstanceInfo sessionTracker[];
    ServletFilter orionFilter[];
    /**
     * Request tracker servlets resolved by initDefaultServlets from the config.
     */
    ServletInstanceInfo requestTracker[];
    /**
     * Filter mappings with URL-pattern mappings at the front and servlet-name-only mappings after
     * them, as arranged by initDefaultServlets.
     */
    RuntimeFilterMapping filterMappings[];
    /**
     * Filter from the security helper, set only when it recognizes the user manager; destroyed and
     * cleared by destroyServlets.
     */
    Filter securityFilter;
    boolean securityFilterInited = false;
    HttpSessionManager sessionManager;
    
    /**
     * Mime type mappings
     */
    Map contentTypes;
    
    /**
     * chaining handlers
     */
    Map chainingHandlers;
    
    /**
     * init parameters of the application
     */
    protected Map initParameters;
    /**
     * Not read anywhere in this class.
     */
    public static final int SESSION_ID_LENGTH = 32;
    private static final byte SESSIONID_ROUTE_SEP = 46;
    /**
     * Bytes of the Set-Cookie header start; createSession hands them to the response, which writes
     * the id after them.
     */
    private byte sessionCookiePrefix[];
    /**
     * Holds the domain and path attributes so getSessionCookieSuffix can append an Expires date
     * per call.
     */
    private StringBuffer sessionCookieSuffixBuffer;
    /**
     * Cached suffix bytes used whenever no positive cookie max age is configured.
     */
    private byte sessionCookieSuffix[];
    AccessRegionSet accessRegion;
    /**
     * Not read anywhere in this class.
     */
    boolean useHttpCompression = false;
    
    /**
     * cached temp-dir
     */
    private File temporaryDirectory;
    /**
     * Taken from the owning application; used for authenticators, role checks and the
     * "user.manager" attribute.
     */
    protected UserManager userManager;
    /**
     * Recreated by initClassLoader on construction, reset and component start; the previous loader
     * is closed first.
     */
    private PolicyClassLoader classLoader;
    /**
     * Cached class path string, filled lazily by getClassPath and cleared by reset.
     */
    private String classPathCache;
    private static final String DEFAULT_PATH_ENCODING = "UTF-8";
    /**
     * Maps "WEB-INF/lib/<name>" to an archive context for each jar, zip or war; passed to
     * TagLibraryStorage.
     */
    private Map libraries;
    /**
     * Built by initExpirationSettings; getExpires returns the time of the first entry that
     * matches.
     */
    protected RuntimeExpirationSetting expirationSettings[];
    /**
     * Copied from the config; not read anywhere else in this class.
     */
    protected boolean autoJoinSession;
    protected boolean directoryBrowsingAllowed;

    /**
     * Runtime security roles, cached by role name.
     */
    protected Map roles;                         
  
    /**
     * Ten slots, cleared by reset; isLibUpdated decrements their hit counters.
     */
    protected RequestDispatcherCache[] requestDispatcherCache = new RequestDispatcherCache[ 10 ] ;
    /**
     * Lifecycle state used by componentStart, componentStop and stopCleanUp.
     */
    private int httpApplicationState = RUNNING;
    /**
     * Count of requests in progress; componentStop destroys the module at once only when it is
     * zero.
     */
    private int httpReqCount = 0;
    private static final String OVERRIDE_COOKIEPATH_KEY = "oc4j.cookie.overridePath";
    /**
     * Read once when the class loads; when set, it replaces the derived session cookie path unless
     * the config names one.
     */
    private static final String m_overrideCookiePath = HTTPProperties.getOc4jCookieOverridePath();
    /**
     * Single-entry cache of the last content type found by extension, so repeated requests for the
     * same extension skip the map lookup.
     */
    ContentType lastType;
    /**
     * Maps collapsed request paths to their File, or to NULL_FILE when the path has no acceptable
     * file; isLegalFileSystemPath also reads it.
     */
    private ConcurrentReaderHashMap filePaths = new ConcurrentReaderHashMap();
    /**
     * Sentinel compared by identity to cache a negative result in filePaths.
     */
    private static final File NULL_FILE = new File("");
    /**
     * Queue that invalidates timed-out sessions on the server thread pool instead of on the
     * checking thread.
     */
    private SessionAsyncInvalidateHandler sessionAsyncInvalidateHandler;  // request processing count

  /**
   * Monitoring noun for this web module, created lazily by getNoun.
   */
  private NounIntf noun;
    private PhaseEventIntf resolveServletPhase;
    protected NounIntf webNoun;
    protected NounIntf servletsNoun;
  // metrics
  PhaseEventIntf processRequestPhase;
    PhaseEventIntf contextProcessRequestPhase;
    PhaseEventIntf resolveContextPhase;
    PhaseEventIntf parseRequestPhase;
    PhaseEventIntf sessionActivationPhase;
    /**
     * Snapshot of every .class file under WEB-INF/classes taken by initUpdateFields;
     * isWebClassesUpdated compares its timestamps.
     */
    private FileDependency webClasses[];

    // Refreshable
    private boolean descriptorUpdated = false;
    /**
     * Set by hasChanged, acted on by refresh and cleared at the end of refresh.
     */
    private boolean userManagerUpdated = false;
    /**
     * Set when libraries, TLDs, classes or descriptors changed; refresh then asks the server to
     * invalidate this web module.
     */
    private boolean invalidateApplication = false;
    /**
     * The static Class field is filled through class$ the first time the logger is created here
     * and reused afterwards.
     */
    private static Logger m_traceLogger = TraceLogger.getLogger(HttpApplication.class$com$dorbevel$server$http$HttpApplication == null ? (HttpApplication.class$com$dorbevel$server$http$HttpApplication = class$("com.dorbevel.server.http.HttpApplication")) : HttpApplication.class$com$dorbevel$server$http$HttpApplication);
    // Cached directory/existence flags per requested file.
    private Hashtable myFilesStats = new Hashtable<>();
    /**
     * Maps request URI ByteStrings to FileInformation holding the bytes and header lines of small
     * static files; removeUnusedCacheFiles sweeps it.
     */
    protected final ConcurrentReaderHashMap cachedFiles = new ConcurrentReaderHashMap();
    /**
     * 100 KiB: larger static files are streamed from disk instead of being cached, and the same
     * size is used as the copy buffer.
     */
    static final int MAXIMUM_CACHE_SIZE = 102400;

    static final byte[] PRECONDITION_FAILED_MESSAGE = 
        "<HTML><HEAD><TITLE>412 Precondition Failed</TITLE></HEAD><BODY><H1>412 Precondition Failed</H1></BODY></HTML>".getBytes();
    /**
     * Alphabet used by getETag to turn 6-bit groups into characters.
     */
    private static final char base64CharTable[] = Base64Utils.getCharTable();
    /**
     * One entry per URL pattern per resource collection per security constraint, in config order;
     * null when there are no constraints.
     */
    protected ProtectedRegion protectedRegions[];
    /**
     * Filter configurations cached by filter name; created lazily by getFilterConfig and cleared
     * by destroyServlets.
     */
    private Map filterInstances;
    static Class class$com$dorbevel$server$http$HttpApplication; /* synthetic field */

    /**
     * Shorter form that turns access logging on.
     */
    public HttpApplication(Application application, HttpSite site, HttpApplicationConfig config, String root, String modulePath, boolean shared)
            throws InstantiationException {
        this(application, site, config, root, modulePath, shared, true);
    }

    /**
     * Order matters: the config is linked first, scalar settings are copied, cookie bytes are
     * built, the clustering flags are settled, then the class loader exists before initDynamic
     * loads any listener or servlet class through it. Extension providers see the config before
     * and after this work.
     */
    public HttpApplication(Application application, HttpSite site, HttpApplicationConfig config, String root, String modulePath, boolean shared, boolean accessLog)
            throws InstantiationException {
        this.application = application;
        // Linking the config to this instance happens before anything else so code reached from
        // the config during construction finds it.
        config.setHttpApplication(this);
        ((NotifyingMap) servletInstances).addCollectionModificationListener(new ServletInstancesCollectionModificationListener());
        // The alias setting is re-read on every construction, and the static disallowAlias it
        // feeds affects all instances.
        String allowAliasProp = HTTPProperties.getAllowFileAlias();
        // With no property the platform decides (disallowed only on Windows); otherwise aliases
        // are disallowed only when the value is "false", ignoring case. For example "FALSE"
        // disallows and "no" allows.
        disallowAlias = allowAliasProp == null ? WINDOWS : allowAliasProp.equalsIgnoreCase("false");
        jspCacheTlds = config.getJspCacheTlds();
        // Must run before initDynamic, because the TLD listener and cache code branches on this
        // level.
        jspTldCacheLevel = getJspTldCacheLevel(jspCacheTlds);
        jspTaglibLocations = config.getTaglibLocations();
        jspPrintNull = config.getJspPrintNull();
        development = config.isDevelopment();
        // Gives each extension provider a hook before any runtime state is built.
        if (ApplicationServer.serverExtensionProviders != null)
            for (int i = 0; i < ApplicationServer.serverExtensionProviders.length; i++)
                ApplicationServer.serverExtensionProviders[i].preInitHttpApplication((AttributeContainer) config, this);

        try {
            // Startup trace only at high verbosity; any exception while building the message is
            // logged at FINEST and ignored so construction continues.
            if (application.getServer().getVerbosityLevel() > 3 && m_traceLogger.isLoggable(Level.FINE)) {
                m_traceLogger.log(Level.FINE, new StringBuffer().append("Web-App ").append(application.getName()).append(":").append(config.getName()).append(" (").append(site.getConfig().getAddress()).append(":").append(site.getConfig().getPort()).append(root == null ? "" : root).append(") started...").toString());
            }
        } catch (Throwable t) {
            m_traceLogger.log(Level.FINEST, new StringBuffer().append("Exception: ").append(t.getMessage()).toString(), t);
        }
        distributable = config.isDistributable();
        defaultCharSet = config.getDefaultCharSet();
        // Replaces the 2048-byte default with the config's value.
        responseBufferSize = config.getDefaultBufferSize();
        this.config = config;
        this.shared = shared;
        isAccessLog = accessLog;
        this.site = site;
        name = config.getName();
        // The context root may be null; it becomes the empty string here.
        contextPath = root;
        if (contextPath == null)
            contextPath = "";
        // Throws InstantiationException when the config has no document root, which aborts
        // construction.
        setDocumentRoot(config.getDocumentRoot());
        directoryBrowsingAllowed = config.getDirectoryBrowsingAllowed();
        userManager = application.getUserManager();
        // Only roots longer than one character get a ByteString; "/" is turned into "", so for
        // example "/shop" sets root while "/" leaves root null and contextPath empty.
        if (contextPath != null && contextPath.length() > 1) {
            this.root = this.application.getServer().byteStringCache.getByteString(contextPath);
        } else {
            contextPath = "";
        }
        // Runs before initDynamic so the status-code and exception page tables exist before any
        // request.
        setErrorPages(config.getErrorPages());
        autoJoinSession = config.getAutoJoinSession();
        lastModifiedCheckExpires = config.getLastModifiedCheckInterval();
        // Converts the welcome file list to ByteStrings once, since getRequestDispatcher
        // concatenates them with request paths.
        defaultDocument = StringUtils.toByteString(config.getDefaultDocuments());
        accessRegion = config.getAccessRegionSet();
        defaultContentType = config.getDefaultContentType();
        initParameters = config.getInitParameters();
        // Must precede the class loader setup and initDynamic, because getRealPath and
        // isPublicPath consult these directories.
        initVirtualDirectories(config.getVirtualMappings());
        // The id bytes are written by the response after this prefix, followed by the suffix built
        // below.
        sessionCookiePrefix = "Set-Cookie: JSESSIONID=".getBytes();
        sessionCookieSuffixBuffer = new StringBuffer();
        // A configured domain adds a "; Domain=" attribute before the path.
        String cookieDomain = config.getSessionCookieDomain();
        sessionCookieSuffixBuffer = new StringBuffer();
        if (cookieDomain != null) {
            sessionCookieSuffixBuffer.append("; Domain=");
            sessionCookieSuffixBuffer.append(cookieDomain);
        }
        // Path priority: the configured cookie path, then the override property, then the context
        // path. An empty context path or the authorization-share property yields "/", and spaces
        // are escaped, so "/my app" becomes "/my%20app".
        String cookiePath = config.getSessionCookiePath();
        sessionCookieSuffixBuffer.append("; path=");
        if (cookiePath == null) {
            if (m_overrideCookiePath != null) {
                cookiePath = m_overrideCookiePath;
            } else {
                cookiePath = getContextPath();
                if (cookiePath == null || cookiePath.length() == 0 || HTTPProperties.getOracleAuthorizationShare())
                    cookiePath = "/";
                cookiePath = cookiePath.replaceAll(" ", "%20");
            }
        }
        // The suffix always ends with the path attribute; getSessionCookieSuffix may add an
        // Expires attribute after it.
        sessionCookieSuffixBuffer.append(cookiePath);
        sessionCookieSuffix = sessionCookieSuffixBuffer.toString().getBytes();
        // A clustered module that is not distributable is logged and switched back to unclustered,
        // so initReplicationService keeps the local service and restore runs on startup.
        if (config.isClustered()) {
            if (!config.isDistributable()) {
                // Builds the web.xml location for the message from the module URL, or from the
                // application URL plus the module path, without its trailing separator.
                String webAppPath = config.getURL() == null ? this.application.getConfig().getURL() + "/" + modulePath : config.getURL().toString();
                if (webAppPath.endsWith("/") || webAppPath.endsWith(File.separator))
                    webAppPath = webAppPath.substring(0, webAppPath.length() - 1);
                m_traceLogger.log(Level.FINE, "Warning: web-application '" + application.getConfig().getDisplayName() + " - " + config.getDisplayName()
                        + "' is configured to be clustered, but it is not marked as distributable (containing a <distributable /> tag) in it's web.xml ("
                        + webAppPath + "/WEB-INF/web.xml)." + "This will result in load balancing but no failover(no replication) for this application.");
                ((HttpApplicationDescriptor) config).setClustered(false);
            }
        }
        // Sessions that time out are handed to this handler, which runs their invalidation on the
        // server thread pool.
        sessionAsyncInvalidateHandler = new SessionAsyncInvalidateHandler(this.application.getServer().getThreadPool());
        // The loader must exist before initDynamic, which loads listener, filter and servlet
        // classes through it and commits it.
        initClassLoader();
        initReplicationService(config);

        // Builds every piece that reset rebuilds: mappings, listeners, authenticator, protected
        // regions, restored sessions and preloaded servlets.
        initDynamic(config);
        if (ApplicationServer.serverExtensionProviders != null)
            for (int i = 0; i < ApplicationServer.serverExtensionProviders.length; i++)
                ApplicationServer.serverExtensionProviders[i].postInitHttpApplication((AttributeContainer) config, this);

        // Recorded only after initialization succeeded; the version log line marks the module as
        // started.
        started = System.currentTimeMillis();
        log(ApplicationServer.VERSION + " Started");
    }

    /**
     * Chooses the session replication strategy. Unclustered or non-distributable modules keep the
     * in-memory local service. Clustered distributable ones use the database-backed service when
     * the cluster config asks for a database, else the group service when clustering is enabled. A
     * missing cluster config or any exception during creation leaves the local service and logs at
     * FINE.
     */
    private void initReplicationService(HttpApplicationConfig config) {
        replicationService = new LocalSessionService();
        if (config.isClustered() && config.isDistributable()) {
            try {
                JGroupConfig jconfig = config.getClusterConfig();
                if (jconfig != null && jconfig.useDatabase())
                    replicationService = new PersistenceHttpService(this, config);
                else if (jconfig != null && jconfig.isEnabled())
                    replicationService = new JGroupHttpService(this, config);
            } catch (Exception e) {
                m_traceLogger.log(Level.FINE, "Unable to initialize clustering: " + e.getMessage() + " (" + e.getClass().getName() + ")");
            }
        }
    }

    protected byte[] getSessionCookiePrefix() {
        return sessionCookiePrefix;
    }

    /**
     * With a positive max age each call builds a new suffix with an Expires date now plus max age
     * seconds, so the date is fresh per cookie; 3600 gives an expiry one hour ahead. The long cast
     * keeps large ages from overflowing int milliseconds. Otherwise the cached bytes are returned.
     */
    protected byte[] getSessionCookieSuffix() {
        int maxAge = config.getSessionCookieMaxAge();
        if (maxAge > 0) {
            String suffix = sessionCookieSuffixBuffer.toString();
            suffix = suffix + "; Expires=" + HttpDateFormat.format3(System.currentTimeMillis() + (long) maxAge * 1000L);
            return suffix.getBytes();
        } else {
            return sessionCookieSuffix;
        }
    }

    /**
     * Copy-on-write: each add allocates a new array one longer and publishes it, so a reader
     * holding the old array reference iterates a stable snapshot. All six add methods work this
     * way and are synchronized on this instance.
     */
    public synchronized void addServletContextListener(ServletContextListener listener) {
        if (contextListeners == null) {
            contextListeners = new ServletContextListener[1];
        } else {
            ServletContextListener newListeners[] = new ServletContextListener[contextListeners.length + 1];
            System.arraycopy(contextListeners, 0, newListeners, 0, contextListeners.length);
            contextListeners = newListeners;
        }
        contextListeners[contextListeners.length - 1] = listener;
    }

    /**
     * The map removal runs under the sessions lock, while listeners and replication run after the
     * lock is released. An id that is not in the map does nothing.
     */
    public void invalidateSession(ByteString id) {
        DorbevelHttpSession session = null;
        synchronized (sessions) {
            session = (DorbevelHttpSession) sessions.remove(id);
        }
        if (session != null)
            invalidateSession(session);
    }

    /**
     * Clears single sign-on state first when the session uses it, then removes the session from
     * the map if its id is still present and tells the replication service. Session listeners
     * receive sessionDestroyed even when the session was no longer in the map.
     */
    void invalidateSession(DorbevelHttpSession session) {
        if (session != null) {
            if (session.isUsingSSO())
                invalidateAuthBean(session);
            synchronized (sessions) {
                // If an entry is mapped under this id, the removed entry becomes the session that
                // the following steps use.
                if (sessions.containsKey(session.id))
                    session = (DorbevelHttpSession) sessions.remove(session.id);
            }
            if (session != null)
                replicationService.invalidateSession(session.id);
            // Stops the monitoring phase that was running for the session while it was active.
            if (ApplicationServer.DMS_GATE) {
                if (session != null) {
                    PhaseEventIntf activationPhase = session.getSessionActivationPhase();
                    activationPhase.stop(session.getSessionActivationToken());
                }
            }
            if (sessionListeners != null) {
                // Iterates a local copy of the array reference, so listeners added concurrently do
                // not disturb this loop.
                HttpSessionListener listeners[] = sessionListeners;
                HttpSessionEvent event = new HttpSessionEvent(session);
                for (int i = 0; i < listeners.length; i++)
                    listeners[i].sessionDestroyed(event);

            }
        }
    }

    /**
     * Same as invalidateSession except that it neither clears single sign-on state nor notifies
     * the replication service.
     */
    void invalidateLocalSession(DorbevelHttpSession session) {
        if (session != null) {
            synchronized (sessions) {
                if (sessions.containsKey(session.id))
                    session = (DorbevelHttpSession) sessions.remove(session.id);
            }
            if (ApplicationServer.DMS_GATE) {
                if (session != null) {
                    PhaseEventIntf activationPhase = session.getSessionActivationPhase();
                    activationPhase.stop(session.getSessionActivationToken());
                }
            }
            if (sessionListeners != null) {
                HttpSessionListener listeners[] = sessionListeners;
                HttpSessionEvent event = new HttpSessionEvent(session);
                for (int i = 0; i < listeners.length; i++)
                    listeners[i].sessionDestroyed(event);

            }
        }
    }

    public synchronized void addServletContextAttributeListener(ServletContextAttributeListener listener) {
        if (contextAttributeListeners == null) {
            contextAttributeListeners = new ServletContextAttributeListener[1];
        } else {
            ServletContextAttributeListener newListeners[] = new ServletContextAttributeListener[contextAttributeListeners.length + 1];
            System.arraycopy(contextAttributeListeners, 0, newListeners, 0, contextAttributeListeners.length);
            contextAttributeListeners = newListeners;
        }
        contextAttributeListeners[contextAttributeListeners.length - 1] = listener;
    }

    public synchronized void addSessionAttributeListener(HttpSessionAttributeListener listener) {
        if (sessionAttributeListeners == null) {
            sessionAttributeListeners = new HttpSessionAttributeListener[1];
        } else {
            HttpSessionAttributeListener newListeners[] = new HttpSessionAttributeListener[sessionAttributeListeners.length + 1];
            System.arraycopy(sessionAttributeListeners, 0, newListeners, 0, sessionAttributeListeners.length);
            sessionAttributeListeners = newListeners;
        }
        sessionAttributeListeners[sessionAttributeListeners.length - 1] = listener;
    }

    public synchronized void addSessionListener(HttpSessionListener listener) {
        if (sessionListeners == null) {
            sessionListeners = new HttpSessionListener[1];
        } else {
            HttpSessionListener newListeners[] = new HttpSessionListener[sessionListeners.length + 1];
            System.arraycopy(sessionListeners, 0, newListeners, 0, sessionListeners.length);
            sessionListeners = newListeners;
        }
        sessionListeners[sessionListeners.length - 1] = listener;
    }

    public synchronized void addRequestListener(ServletRequestListener listener) {
        if (requestListeners == null) {
            requestListeners = new ServletRequestListener[1];
        } else {
            ServletRequestListener newListeners[] = new ServletRequestListener[requestListeners.length + 1];
            System.arraycopy(requestListeners, 0, newListeners, 0, requestListeners.length);
            requestListeners = newListeners;
        }
        requestListeners[requestListeners.length - 1] = listener;
    }

    public synchronized void addRequestAttributeListener(ServletRequestAttributeListener listener) {
        if (requestAttributeListeners == null) {
            requestAttributeListeners = new ServletRequestAttributeListener[1];
        } else {
            ServletRequestAttributeListener newListeners[] = new ServletRequestAttributeListener[requestAttributeListeners.length + 1];
            System.arraycopy(requestAttributeListeners, 0, newListeners, 0, requestAttributeListeners.length);
            requestAttributeListeners = newListeners;
        }
        requestAttributeListeners[requestAttributeListeners.length - 1] = listener;
    }
    
    /**
     * Tears down and rebuilds the module under this instance's monitor: dispatch caches, servlets,
     * JSP pages and tag libraries go first, context listeners are told the context is destroyed,
     * sessions are persisted, caches are cleared, and a new class loader and initDynamic rebuild
     * everything. An exception from a contextDestroyed call propagates, but the finally still
     * drops the listeners.
     */
    public synchronized void reset()
        throws InstantiationException
    {
        lastType = null;
        
        // All ten dispatcher cache slots are emptied so no dispatcher refers to servlets about to
        // be destroyed.
        for( int i = 0; i < 10; i++ )
            requestDispatcherCache[ i ] = null;
                    
        // Servlets are destroyed before JSP pages are flushed, because destroyServlets walks
        // jspPages to destroy page instances.
        destroyServlets();
        flushAllJSP();
        tagLibraryStorage = null;
        
        if(contextListeners != null)
        {
            try
            {
                for(int i=0;i<contextListeners.length;i++)
                    contextListeners[i].contextDestroyed(new ServletContextEvent(this));
            }
            finally
            {
                contextListeners          = null;
            }
        }

        try
        {
            // Sessions are written out before the class loader is replaced; initDynamic reads them
            // back through the new loader when the module is not clustered.
            persist();
        }
        catch(Throwable e)
        {
            m_traceLogger.log(Level.FINE, "Error saving application state: " + e.getClass().getName()
                                  + " (" + e.getMessage() + ")");
        }

        classPathCache = null;
        
        // Cached directory and existence flags may be stale after a reset, so they are dropped
        // here.
        if (myFilesStats != null) {
            myFilesStats.clear();
        }
        
        initClassLoader();
        
        initDynamic(this.config);
    }
    
    /**
     * Order matters here. Listener arrays are cleared because initDefaultServlets registers
     * listeners again. Servlet mappings are built before MIME mappings because mapContentTypes
     * moves extension mappings out of them. The class loader is committed only after restore.
     * Context listeners and preloaded servlets run with this module as the thread's context
     * container, restored in the finally.
     */
    private void initDynamic(HttpApplicationConfig config)
        throws InstantiationException
    {
        contextListeners          = null;
        contextAttributeListeners = null;
        sessionListeners          = null;
        sessionAttributeListeners = null;
        requestListeners = null;
        requestAttributeListeners = null;
        
        // An empty config list leaves any earlier expiration array in place.
        initExpirationSettings();
        initDefaultServlets();
        initServletMappings();
      
        // Map name/content type pairs into a hash table
        // for easier access.

        List l = config.getMimeMappings();
        if (l == null)
            contentTypes = new HashMap();
        else
            contentTypes = mapContentTypes(l);

        // Handler names from the chaining properties; null when there are none.
        chainingHandlers = mapChainingHandlers(config.getChainingProperties());
        
        // if we have no chaining props anyway 
        if( chainingHandlers != null && chainingHandlers.size()==0 )
            chainingHandlers=null;

        // Recomputes the servlet directory so a reset sees config changes.
        initServletDir(config);
        
        
        // Get the location where JSP (Servlet) classes will be stored
        URL jspCacheURL = config.getJSPCacheDirectoryURL();
        // The JSP cache directory is converted to a File without a trailing slash, so getJSP can
        // append the page path directly.
        if (jspCacheURL != null) {
            String f = IOUtils.toFile(jspCacheURL).getPath();
            if (f.endsWith("/")) {
                f = f.substring(0, f.length()-1);
            }
            jspCacheFile = new File(f);
        }

        // Init the authenticator and access controller.
        initAuthenticator();
        // Builds protected regions; checkAuthenticationAndAuthorize allows every request when this
        // leaves them null.
        initAccessController();

        // restore the app state if it isn't clustered
        if (!config.isClustered()) {
              try {
                  // Restore clears the sessions map and reads persisted sessions; failures are
                  // logged and startup continues with no restored sessions.
                  restore();
              } catch(Exception e) {
                if (HTTPProperties.getHttpClusterDebug())
                    m_traceLogger.log(Level.FINE, "Exception: " + e.getMessage(), e);                    
                m_traceLogger.log(Level.FINE, "Error restoring application state: " + e.getClass().getName()
                                + " (" + e.getMessage() + ")");

                log("Error restoring application state", e);
            }
        }
        
        // Commits the loader after every code source has been added in initClassLoader.
        classLoader.commit();

        ThreadState threadState = ThreadState.getCurrentState();
        ContextContainer old = threadState.contextContainer;

        // Listeners and servlet init code see this module as the current context container; the
        // previous container comes back even if they throw.
        try { 
            threadState.contextContainer = this;

            if(contextListeners != null)
            {
                for(int i=0;i<contextListeners.length;i++)
                    contextListeners[i].contextInitialized(new ServletContextEvent(this));
            }


            // Initialise any servlets which request preloading

            initPreloadServlets();
        }
        finally { threadState.contextContainer = old; }
    }
    
    /**
     * Normalizes the configured servlet directory: empty or missing gives an empty ByteString, and
     * any other value gets a trailing '/', so "/servlet" becomes "/servlet/". The result is
     * interned through the server's ByteString cache.
     */
    public synchronized void initServletDir(HttpApplicationConfig config)
    {
        String servletDirectoryAsString = config.getServletDirectory();
        
        if (servletDirectoryAsString==null || servletDirectoryAsString.length()<=0) {
            servletDirectory = application.getServer().byteStringCache.getByteString("");
            return;
        }
        
        if (!servletDirectoryAsString.endsWith("/")) {
            // add a slash at the end of the servletdir name
            servletDirectoryAsString = servletDirectoryAsString + "/";
        }
        
        servletDirectory = application.getServer().byteStringCache.getByteString(servletDirectoryAsString);
    }
    
    public synchronized ByteString getServletDir() {
        return servletDirectory;
    }
    
    public int getExpires( ByteString uri )
    {
        if( expirationSettings == null)
            return 0;
    
        // Reads the field once so a concurrent rebuild cannot swap arrays mid-loop.
        RuntimeExpirationSetting[] setting = expirationSettings; // sync
        
        for(int i=0;i<setting.length;i++)
        {
            RuntimeExpirationSetting s = setting[i];
            
            if(  (s.start == null  || uri.startsWith(s.start))
              && (s.end == null    || uri.endsWith(s.end)) )
                return s.expirationTime;
        }
        
        return 0;
    }
    
    
    public void initExpirationSettings()
    {
        List l = config.getExpirationSettings();
        if( l.isEmpty() )
            return;
        
        expirationSettings = new RuntimeExpirationSetting[ l.size() ];
        
        for(int i=0;i<l.size();i++)
        {
            ExpirationSetting setting = (ExpirationSetting)l.get(i);
            
            expirationSettings[i] = new RuntimeExpirationSetting();
            expirationSettings[i].expirationTime = setting.getExpirationTime();
            
            String s = setting.getURLPattern();
            // A missing pattern is treated as "*", so the entry matches everything.
            if( s==null )
                s = "*";
            
            if( s.equals("*") || s.equals("/*") || s.equals("/*.*"))
                ;
            else
            {
                int j = s.indexOf('*');
                if( j< 0 )
                    expirationSettings[i].start = application.getServer().byteStringCache.getByteString(s);
                else if( j == s.length()-1 )
                    expirationSettings[i].start = application.getServer().byteStringCache.getByteString(s.substring(0,j));
                else
                {
                    expirationSettings[i].start = application.getServer().byteStringCache.getByteString(s.substring(0,j));
                    expirationSettings[i].end   = application.getServer().byteStringCache.getByteString(s.substring(j+1));
                }
            }
            
            // Normalizes starts: empty or "/" means no prefix, and a start without a leading slash
            // gets one, so "images/" becomes "/images/".
            if( expirationSettings[i].start != null )
            {
                if( expirationSettings[i].start.length == 0 )
                    expirationSettings[i].start = null;
                else if( expirationSettings[i].start.length == 1 && expirationSettings[i].start.data[expirationSettings[i].start.offset] =='/')
                    expirationSettings[i].start = null;
                else if( expirationSettings[i].start.data[expirationSettings[i].start.offset] != '/' )
                    expirationSettings[i].start = SLASH_BYTESTRING.concat(expirationSettings[i].start);
            }
        }
    }

    /**
     * Requires a document root context and, for file contexts, stores its canonical path as the
     * string used by getRealPath and isPublicPath. Other context types leave documentRoot
     * unchanged, so only virtual directories can then resolve real paths.
     */
    protected void setDocumentRoot(Context documentRootContext)
        throws InstantiationException
    {
        if( documentRootContext==null )
            throw new InstantiationException("No document root set");

        this.documentRootContext = documentRootContext;
        
        try
        {
          if( documentRootContext instanceof FileContext )
            documentRoot = ((FileContext)documentRootContext).getFile().getCanonicalFile().toString();
        }
        catch(Exception e)
        {
          // Any failure to canonicalize the root aborts construction with a generic message.
          throw new InstantiationException("Invalid document root");
        }
    }
    
    /**
     * @deprecated
     */
    public HttpSession getSession(String sessionId)
    {
        return null;
    }

    /**
     * @deprecated
     */
    public Enumeration getIds()
    {
        return Collections.enumeration(Collections.EMPTY_LIST);
    }

    /**
     * The replication service decides where an existing session lives; the local service reads the
     * sessions map directly.
     */
    DorbevelHttpSession getExistingSession(ByteString id)
    {
        return replicationService.getExistingSession(id);
    }
    
    /**
     * Resolves another context on the same site by path. An InstantiationException is logged on
     * the site and rethrown unchecked, because the ServletContext signature allows no checked
     * exception.
     */
    public ServletContext getContext(String path)
    {
        try
        {
            return site.getApplication(new ByteString(path));
        }
        catch (InstantiationException ie)
        {
            site.log("Error initializing application for " + path + ": " + ie.getMessage());
            // The method declaration doesn't allow an InstantiationException,
            // so it is rethrown as a RuntimeException.
            throw new RuntimeException(ie.getMessage());
        }
    }

    /**
     * Together with getMinorVersion this reports servlet API 2.4.
     */
    public int getMajorVersion()
    {
        return 2;
    }
    
    public int getMinorVersion()
    {
        return 4;
    }
    
    public Enumeration getInitParameterNames()
    {
        // No init parameters give an empty enumeration rather than null.
        if( initParameters == null )
               return Collections.enumeration(Collections.EMPTY_LIST);
        
        return Collections.enumeration(initParameters.keySet());
    }
    
    /**
     * Always returns a File URL, or null if the resource doesn't exist.
     */    
    public URL getResource(String path)
        throws MalformedURLException
    {
        // Only context-relative paths are accepted; a path without a leading '/' throws
        // MalformedURLException.
        if (path.charAt(0) != '/') {
            throw new MalformedURLException("Path must start with a '/'");
        }
        
        // Collapses "//", "/./" and "x/.." unless the don't-collapse property is set, then maps
        // the path to a real file path.
        String realPath = getRealPath(HTTPProperties.getHttpFileDontCollapse() ? path : HttpApplication.collapseParentDirs(path), true);
        
        if (realPath != null) {
            
            // A path containing ".." must still resolve inside the document root or a virtual
            // directory, otherwise null is returned.
            if (path.indexOf("..")>=0 && !isPublicPath(realPath))
                return null;
        
            File res = new File(realPath);
            try {
                // A real path that does not exist, or whose URL cannot be formed, also yields
                // null.
                if (!OC4JSecurity.exists(res))
                    return null;
                return res.toURL();
            } catch (java.net.MalformedURLException exc) {
                return null; // we don't really know what to do here
            } catch (java.io.IOException exc) {          
                return null; // we don't really know what to do here
            }
        } else 
            return null;
    }

    /**
     *
     * @return false if the path contains characters or device names that are invalid on Windows
     * @param path the path that is checked
     * @param checkCache check path against cache
     */     
    public boolean isLegalFileSystemPath(String path, boolean checkCache) {
        // On non-Windows platforms every path is accepted.
        if (!WINDOWS)
            return true;
        
        int length = path.length();
        // The empty path and "/" are always legal.
        if (length == 0 || (length==1 && path.charAt(0) == '/'))
            return true;
        
        // filePaths holds NULL_FILE for paths getFileForPath rejected, so a cached sentinel makes
        // this return false and any other cached File returns true.
        if (checkCache) {
            synchronized(filePaths) {
                Object checked = filePaths.get(path);
                if (checked != null) {
                    return checked != NULL_FILE;
                }
            }
        }
            
        // The loop walks segments that end at a '/' or a '.'; i is the segment start and l its
        // length. Inside a segment, j stops on '.' or '/' without advancing, so l = j - i and i
        // moves past the separator.
        char[] chars = new char[length];
        path.getChars(0,length,chars,0);
        int i = 0;
        if (chars[0] == '/')
            i++;
        // each part ends at a '/' or a '.'
        for (int l = 0; i<length; i+=l+1) {
            boolean filepart=false;
            int j = i;
            do {
                switch (chars[j]) {
                    case ' ':
                        // A space at the end of the path or just before a '/' makes the path
                        // illegal, for example "/a /b".
                        if (j == length-1 || chars[j+1]=='/')
                            return false; // space right before a '/'
                        j++;
                        break;
                    // Any of these characters anywhere in the path makes it illegal.
                    case ':': case '*': case '?': case '"': case '<': case '>': case '|':
                        return false;
                    case '.':
                        // A trailing dot, as in "/file.", makes the path illegal.
                        if (j == length-1)
                            return false;
                        filepart = true;
                        break;
                    case '/':
                        filepart = true;
                        break;
                    default:
                        j++;
                }
            } while (!filepart && j < length);
            // l is the length of the segment just scanned, used below to match reserved device
            // names exactly.
            l = j - i;
            char c;
            // Reserved names are matched case-insensitively on whole segments, so "/docs/con.txt"
            // fails on "con" and "/lpt3.log" fails on "lpt3", while "/console" passes because its
            // segment is longer.
            switch (chars[i]) {
            case 'l': case 'L':
                if (l==4 && ((c=chars[i+1])=='p'||c=='P') && ((c=chars[i+2])=='t'||c=='T') && (c=chars[i+3])>='1'&&c<='9') 
                    return false; // LPT1 - 9
                break;
            case 'c': case 'C':
                if (l==3 && ((c=chars[i+1])=='o'||c=='O') && ((c=chars[i+2])=='n'||c=='N')) 
                    return false; // CON
                if (l==4 && ((c=chars[i+1])=='o'||c=='O') && ((c=chars[i+2])=='m'||c=='M') && (c=chars[i+3])>='1'&&c<='9') 
                    return false; // COM1 - 9
                if (l==6 && ((c=chars[i+1])=='l'||c=='L') && ((c=chars[i+2])=='o'||c=='O') && ((c=chars[i+3])=='c'||c=='C') && ((c=chars[i+4])=='k'||c=='K') && chars[i+5]=='$') 
                    return false; // CLOCK$
                break;
            case 'a': case 'A':
                if (l==3 && ((c=chars[i+1])=='u'||c=='U') && ((c=chars[i+2])=='x'||c=='X')) 
                    return false; // AUX                
                break;
            case 'n': case 'N':
                if (l==3 && ((c=chars[i+1])=='u'||c=='U') && ((c=chars[i+2])=='l'||c=='L')) 
                    return false; // NUL
                break;
            case 'p': case 'P':
                if (l==3 && ((c=chars[i+1])=='r'||c=='R') && ((c=chars[i+2])=='n'||c=='N')) 
                    return false; // PRN
                break;
            }
        }
        
        return true;
    }
    
    
    /*
     * true if the canonical path lies under the document root or under a virtual directory's real directory
     */
     public boolean isPublicPath(String filePath) {
        try {
            String cpath = new File(filePath).getCanonicalPath();
            if (documentRoot!=null && isWithinDirectory(cpath, documentRoot))
                return true;
                
            boolean inVD = false;            
            if (virtualDirectory!=null) {
                for (int i=0; i<virtualDirectory.length; i++) {                    
                    if (realDirectory[i] != null && isWithinDirectory(cpath, realDirectory[i])) {
                        inVD = true;
                        break;
                    }                    
                }
            }                
            if (inVD) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            return false; // a path that cannot be resolved is not served
        }
    }

    /**
     * Matches an exact directory or a prefix that ends at a separator, so "/web/x" lies inside
     * "/web" but "/webapp/x" does not.
     */
    private static boolean isWithinDirectory(String path, String directory) {
        if (path.equals(directory))
            return true;
        String prefix = directory.endsWith(File.separator) ? directory : directory + File.separator;
        return path.startsWith(prefix);
    }

    public HttpQueryParser getQueryParser()
    {
        if(queryParser==null)
            queryParser = new HttpQueryParser();
        
        return queryParser;
    }

    /**
     * Opens the URL from getResource; a missing resource or any IOException while opening gives
     * null.
     */
    public InputStream getResourceAsStream(String path)
    {
        try
        {
            URL url = getResource(path);
            if( url == null )
                return null;

            return url.openConnection().getInputStream();
        }
        catch(IOException e)
        {
            return null;
        }
    }
    
    public RequestDispatcher getRequestDispatcher(final String path)
    {
        // A null, empty or relative path is rejected with IllegalArgumentException, as the servlet
        // API requires.
        if ( path == null || path.length() < 1 || path.charAt(0) != '/')
          throw new IllegalArgumentException("path must begin with a \"/\"");
        // With the security manager on, the lookup runs as a privileged action so the container's
        // permissions apply instead of those of the calling code.
        if (!OC4JSecurity.isSecurityOn())
        {
            return unprivileged_getRequestDispatcher(path);
        }
        else
        {
            OC4JPrivilegedAction.NoException action = new OC4JPrivilegedAction.NoException() {
                public Object oc4jRun() {
                    return unprivileged_getRequestDispatcher(path);
                }
            };
            Object retValue = OC4JSecurity.doPrivileged(action);
            return (RequestDispatcher)retValue;
        }
    }
    
    /**
     * The site resolves the path against this module and builds the dispatcher.
     */
    public RequestDispatcher unprivileged_getRequestDispatcher(String path)
    {
        return site.getRequestDispatcher(this,new ByteString(path));
    }

    /**
     * @deprecated
     */
    public Servlet getServlet(String name)
    {
        return null;
    }

    /**
     * @deprecated
     */
    public Enumeration getServlets()
    {
        return null;
    }

    /**
     * @deprecated
     */
    public Enumeration getServletNames()
    {
        return null;
    }

    /**
     * All logging variants prefix the module's short name and delegate to the owning application.
     */
    public void logAndPrint(String msg, Throwable exception)
    {
        application.logAndPrint(config.getShortName() + ": " + msg, exception);
    }
    
    public void logAndPrint(String msg)
    {
        application.logAndPrint(config.getShortName() + ": " + msg);
    }

    public void log(String msg)
    {
        application.log(config.getShortName() + ": " + msg);
    }

    public void log(Exception e, String msg)
    {
        log(msg, e);
    }

    public void log(String message, Throwable throwable)
    {
        application.log(config.getShortName() + ": " + message, throwable);
    }
    
    /**
     * Falls back to the request of the current server thread when none is passed; if the thread is
     * not a server thread the cast fails and is ignored. When the site logs request information,
     * the formatted headers are appended to the message.
     */
    public void log(String msg, Throwable e, DorbevelHttpServletRequest req) {
        String s = null;

        // fall back to the request of the current server thread
        if (req == null) {
            try {
                req = ((ApplicationServerThread) Thread.currentThread()).httpHandler.request;
            } catch (Throwable t) {
                // ignore
            }
        }
        
        if (req != null && site.logRequestInfo) {
            StringBuffer sb = new StringBuffer();
            sb.append("\r\n\r\n");
            sb.append("Request information:\r\n");
            sb.append (req.getHeadersFormatted());
            sb.append ("\r\n");
            msg = msg + sb.toString();
        }

        if (e == null) {
            log(msg);
        } else {
            log(msg, e);
        }
    }

    /**
     * A null path is treated as "" and resolves to the document root itself.
     */
    public String getRealPath(String path)
    {
        if (path==null)
            path = "";
            
        return getRealPath(HTTPProperties.getHttpFileDontCollapse() ? path : HttpApplication.collapseParentDirs(path), true);
    }
    
    /**
     * Resolution order: a path beginning "/.." is refused; virtual directories are tried in order
     * and match only at a segment boundary; then the document root is used if the path is legal.
     * With a virtual "/img" mapped to "C:\pics", "/img/a.png" becomes "C:\pics\a.png", while
     * "/imgs/a.png" skips that mapping.
     */
    private String getRealPath(String path, boolean checkCache)
    {
        if( path.startsWith("/..") )
            return null;

        if (virtualDirectory!=null)
        {
            for(int i=0;i<virtualDirectory.length;i++)
                if((path.startsWith(virtualDirectory[i]) &&
                    (path.length()==virtualDirectory[i].length() ||
                     path.charAt(virtualDirectory[i].length())=='/') ) )
                    return realDirectory[i].concat(path.substring(virtualDirectory[i].length()).replace('/',File.separatorChar));
        }
        
        if( documentRoot != null && isLegalFileSystemPath(path, checkCache))
        {
            // A relative path gets a leading slash so "x.html" under "/srv/app" becomes
            // "/srv/app/x.html".
            if (path.length()>0 && documentRoot.length()>0 && !path.startsWith("/") && !documentRoot.endsWith("/"))
              path = "/".concat(path);

            return documentRoot.concat(path.replace('/',File.separatorChar));
        }

        // null means the path is illegal or there is no file-based document root.
        return null;
    }

    public String getServerInfo()
    {
        return ApplicationServer.INFO;
    }

    /**
     * Stores the value under the attribute lock and tells attribute listeners: replaced with the
     * previous value, or added with the new one. Replication runs after the lock is released;
     * serializable values are sent, and the remote-value update is sent either way.
     */
    public void setAttribute(String name, Object object)
    {
        synchronized(attributes)
        {
            Object previous=null;
            if( (previous = attributes.put(name, object)) != null )
            {
                if(contextAttributeListeners != null)
                {
                    for(int i=0;i<contextAttributeListeners.length;i++)
                        contextAttributeListeners[i].attributeReplaced(new ServletContextAttributeEvent(this, name, previous));
                }
            }
            else
            {
                if(contextAttributeListeners != null)
                {
                    for(int i=0;i<contextAttributeListeners.length;i++)
                        contextAttributeListeners[i].attributeAdded(new ServletContextAttributeEvent(this, name, object));
                }
            }
        }
        
        if (replicationService.isReplicateServletContext()) {
            if (object instanceof Serializable)
                replicationService.sendContextValueUpdate(name, (Serializable)object);
            replicationService.updateContextRMIValue(name);
        }
    }

    /**
     * Changes the map without listener events or replication.
     */
    void setAttributeSilently(String name, Object object) {
        synchronized (attributes) {
            attributes.put(name, object);
        }
    }
    
    /**
     * Some names are answered without the attribute map. "user.manager" returns the resolved user
     * manager or null when that fails, and "orion.application" returns the owning application.
     * Other names starting "orion." fall through to the map.
     */
    public Object getAttribute(String name)
    {
        if (name.equals("user.manager"))
        {
            try
            {
                return UserManagerConfig.ultimate(userManager);
            }
            catch (InstantiationException ex)
            {
                return null;
            }
        }
        if (name.startsWith("orion."))
        {
            if (name.equals("orion.application"))
                return application;
        }
        // The temporary directory is taken from the config on first request and created with a
        // single-level mkdir when missing.
        if( name.equals( "javax.servlet.context.tempdir" ) ) {
            // the container-provided temporary directory, created on first use
            if( temporaryDirectory == null ) {
                temporaryDirectory = config.getTemporaryDirectory();
                if( !temporaryDirectory.exists() )
                    temporaryDirectory.mkdir();
            }
            return temporaryDirectory;
        }
        
        synchronized(attributes)
        {
            return attributes.get(name);
        }
    }

    /**
     * Listeners hear of the removal only when a value was actually removed, but a replicated
     * context sends a null update in any case.
     */
    public void removeAttribute(String name)
    {
        synchronized(attributes)
        {
            Object value = null;
            if( (value = attributes.remove(name)) != null )
            {
                if(contextAttributeListeners != null)
                {
                    for(int i=0;i<contextAttributeListeners.length;i++)
                        contextAttributeListeners[i].attributeRemoved(new ServletContextAttributeEvent(this, name, value));
                }
            }
        }
        
        if (replicationService.isReplicateServletContext())
            replicationService.sendContextValueUpdate(name, null);
    }
    
    void removeAttributeSilently(String name) {
        synchronized (attributes) {
            attributes.remove(name);
        }
    }
    
    public synchronized Enumeration getAttributeNames()
    {
        synchronized(attributes)
        {
            return Collections.enumeration(attributes.keySet());
        }
    }

    /**
     * The site looks up the user recorded for this session id.
     */
    protected User tryFindUser(ByteString userName) {
        return site.findTheSessionUser(userName, this);
    }

    /**
     * Creates and registers a session while holding the sessions lock: choose an id, build the
     * session through the replication service, attach it to the request and optionally set up the
     * cookie. Outside the lock it finds a shared user, fires sessionCreated, and runs each session
     * tracker servlet.
     */
    void createSession(DorbevelHttpServletRequest request, DorbevelHttpServletResponse response, ByteString requestedId, boolean useSSLSession)
    {
        ByteString id = null;
        DorbevelHttpSession session = null;

        synchronized(sessions)
        {
            // getSessionId may reuse the requested id, so it is chosen while the map is locked to
            // keep the id from being registered twice.
            id = getSessionId(request, requestedId);

            session = createSession(id, request.socket.getInetAddress().getAddress());

            request.session = session;

            if(HTTPProperties.getHttpSessionDebug())
                if(m_traceLogger.isLoggable(Level.FINE))
                {        
                    m_traceLogger.log(Level.FINE, "Created session with id '"+id+
                     "' at "+new Date(session.getCreationTime())+", secureRequest: "+request.isSecure());
                }
                

            // No cookie is prepared when the config turns cookies off or when the session is tied
            // to the SSL session.
            if (config.getSendSessionCookie() && !useSSLSession)
            {
                response.sessionCookiePrefix = sessionCookiePrefix;
                response.sessionCookieValue = id.data;
            }

            sessions.put(id, session);
        }

        // With authorization sharing enabled, a user already known to the site under this id is
        // attached to the new session.
        if(HTTPProperties.getOracleAuthorizationShare())
        {
            session.user = tryFindUser(id);
        }

        if(sessionListeners != null)
        {
            HttpSessionListener[] listeners = sessionListeners;
            for(int i=0;i<listeners.length;i++)
                listeners[i].sessionCreated(new HttpSessionEvent(session));
        }

        // A tracker marked for auto-reload is flushed and found again when it was invalidated or
        // its class or source file changed. Each tracker is serviced with this request. Trackers
        // that are binding listeners are stored in the session as "sessionTracker",
        // "sessionTracker1" and so on by index.
        if(sessionTracker != null)
        {
            for(int i=0;i<sessionTracker.length;i++)
            {
                try
                {
                    if(sessionTracker[i].autoReload &&
                       (sessionTracker[i].invalidated ||
                        sessionTracker[i].file != null &&
                        (sessionTracker[i].file.lastModified() > sessionTracker[i].binaryLastModified ||
                         sessionTracker[i].sourceFile != null && sessionTracker[i].sourceFile.lastModified() > sessionTracker[i].sourceLastModified)))
                    {
                        flushServlet(sessionTracker[i].name, true);
                        sessionTracker[i] = findServlet(sessionTracker[i].name);
                    }

                    try
                    {
                        sessionTracker[i].servlet.service(request, response);

                        if(sessionTracker[i].servlet instanceof HttpSessionBindingListener)
                            session.putValue(i == 0?"sessionTracker":"sessionTracker"+i, sessionTracker[i].servlet);
                    }
                    catch(Throwable t)
                    {
                        // A failure inside one tracker is logged with the request and the
                        // remaining trackers still run.
                        log("Error in "+sessionTracker[i].name, t, request);
                    }
                }
                catch(ServletException e)
                {
                    log("Error calling SessionTracker", e);
                }
            }
        }
    }
    
    /**
     * The address argument is not used; the replication service receives null and the configured
     * timeout.
     */
    private DorbevelHttpSession createSession(ByteString id, byte[] address)
    {
        return replicationService.createSession(this, id, config.getSessionTimeout(), null);
    }

    public static int getSessionIp(byte[] address)
    {
        if(address == null)
            return 0;
        else
            return (address[0]<<24) + ((address[1]<<16)&0xff0000) + ((address[2]<<8)&0xff00) + (address[3]&0xff);
    }

    /**
     * A secure request must not adopt a requested id that is already in use, so such an id is
     * discarded and a new one generated. Otherwise the requested ByteString itself is reused and
     * repointed at the bytes from getBytes(true), starting at offset 0.
     */
    private ByteString getSessionId(DorbevelHttpServletRequest request, ByteString requestedId)
    {
        //a new SessionID should be created in this case,
        //we should not use the sessionID from the request parameter
        if(request.isSecure() && requestedId != null && 
          sessions.get(requestedId) != null) requestedId = null;

        // New ids come from the session encoder seeded with the site's cookie suffix.
        byte idByte[] = requestedId == null ? DorbevelHttpSession.encodeSession(site.cookieSuffix) : requestedId.getBytes(true);
        ByteString id;

        if (requestedId == null)
        {
            id = new ByteString(idByte);
        }
        else
        {
            id = requestedId;
            id.offset = 0;
            id.length = idByte.length;
            id.data = idByte;
        }

        return id;
    }

    /**
     * Resolves the classes for a JSP bean declaration. A primitive type name with no
     * implementation type maps to the wrapper's TYPE. Otherwise the implementation type and the
     * declared type are loaded through the module loader, retrying unqualified names with each
     * "pkg.*" import. A final failure retries with "java.lang." before giving up with null. Class
     * and source file timestamps are recorded for reload checks.
     */
    public JSPBeanInfo getBean(String implementationType, String type, List prefixes)
    {
        JSPBeanInfo info = new JSPBeanInfo();
        info.application = this;

        if(implementationType == null && type != null)
        {
            if(type.equals("int"))
                info.type = Integer.TYPE;
            else if(type.equals("long"))
                info.type = Long.TYPE;
            else if(type.equals("float"))
                info.type = Float.TYPE;
            else if(type.equals("double"))
                info.type = Double.TYPE;
            else if(type.equals("boolean"))
                info.type = Boolean.TYPE;
            else if(type.equals("byte"))
                info.type = Byte.TYPE;
            else if(type.equals("char"))
                info.type = Character.TYPE;
            else if(type.equals("short"))
                info.type = Short.TYPE;

            if(info.type != null)
                return info;
        }

        try
        {
            if(implementationType != null)
            {
                try
                {
                    // Names ending in "[]" are converted to array notation and looked up with
                    // ClassUtils; other names are loaded and initialized with Class.forName.
                    info.implementationType = implementationType.endsWith("[]")?ClassUtils.findClass(ClassUtils.getCodedNotation(implementationType), classLoader):Class.forName(implementationType, true, classLoader);
                }
                catch(ClassNotFoundException e)
                {
                    if(prefixes != null && implementationType.indexOf('.') < 0)
                    {
                        for(int i=0;i<prefixes.size();i++)
                        {
                            try
                            {
                                String prefix = (String)prefixes.get(i);

                                // Only wildcard imports are tried: "java.util.*" with "List" gives
                                // "java.util.List". The first prefix that loads wins and replaces
                                // the name for later file lookups.
                                if(prefix.endsWith(".*"))
                                {
                                    String searchName = prefix.substring(0, prefix.length()-1).concat(implementationType);
                                    info.implementationType = searchName.endsWith("[]")?ClassUtils.findClass(ClassUtils.getCodedNotation(searchName), classLoader):Class.forName(searchName, true, classLoader);

                                    implementationType = searchName;
                                    break;
                                }
                            }
                            catch(ClassNotFoundException cnfe)
                            {
                                // ignore here. just try the next prefix
                            }
                        }
                    }

                    // With no prefix succeeding, the original ClassNotFoundException reaches the
                    // outer handler.
                    if(info.implementationType == null)
                        throw e;
                }
            }

            try
            {
                info.type = type.endsWith("[]")?ClassUtils.findClass(ClassUtils.getCodedNotation(type), classLoader):Class.forName(type, true, classLoader);
            }
            catch(ClassNotFoundException e)
            {
                if(prefixes != null && type.indexOf('.') < 0)
                {
                    for(int i=0;i<prefixes.size();i++)
                    {
                        try
                        {
                            String prefix = (String)prefixes.get(i);

                            if(prefix.endsWith(".*"))
                            {
                                String searchName = prefix.substring(0, prefix.length()-1).concat(type);
                                info.type = searchName.endsWith("[]")?ClassUtils.findClass(ClassUtils.getCodedNotation(searchName), classLoader):Class.forName(searchName, true, classLoader);

                                type = searchName;
                                break;
                            }
                        }
                        catch(ClassNotFoundException cnfe)
                        {
                            // ignore here. just try the next prefix
                        }
                    }
                }

                if(info.type == null)
                    throw e;
            }

            // when implementationType does not exist, use type
            if(info.implementationType == null)
                info.implementationType = info.type;

            // Reload tracking follows the implementation class when one was named, else the
            // declared type.
            if(implementationType != null)
            {
                info.file = getClassFile(info.implementationType, false);
            }
            else
            {
                info.file = getClassFile(info.type, false);
            }

            if(info.file != null)
            {
                info.lastModified = info.file.lastModified();

                if(implementationType != null)
                {
                    info.sourceFile = getClassFile(info.implementationType, true);
                }
                else
                {
                    info.sourceFile = getClassFile(info.type, true);
                }

                if(info.sourceFile != null)
                    info.sourceLastModified = info.sourceFile.lastModified();
            }
            else
            {
                // -1 marks a bean whose class is not backed by a file in the loader.
                info.lastModified = -1;
            }

            return info;
        }
        catch(ClassNotFoundException e)
        {
            // Retries once with "java.lang." on the unqualified implementation type, then on the
            // type, so "String" resolves to java.lang.String.
            if(implementationType != null && implementationType.indexOf('.') < 0)
                return getBean("java.lang."+implementationType, type, prefixes);

            if(type != null && type.indexOf('.') < 0)
                return getBean(implementationType, "java.lang."+type, prefixes);
        }

        return null;
    }

    public String getInitParameter(String name)
    {
        if(initParameters == null)
            return null;

        return (String)initParameters.get(name);
    }

    public RequestDispatcher getNamedDispatcher(String name)
    {
        return getNamedDispatcher(new ByteString(name));
    }

    /**
     * Splits an optional query from the servlet name, builds the request URI from the servlet
     * directory plus that name, and returns null when the servlet cannot be found or fails to
     * load. For "Report?id=3" with directory "/servlet/", the URI is "/servlet/Report" and the
     * query "id=3".
     */
    public RequestDispatcher getNamedDispatcher(ByteString servletName)
    {
        ServletRequestDispatcher dispatcher = new ServletRequestDispatcher(this, true);
        ByteString query = null;
        int index;

        if((index = servletName.indexOf('?')) >= 0)
        {
            query = servletName.substring(index+1, servletName.length());
            servletName = servletName.substring(0, index);
        }

        dispatcher.requestURI = getServletDir().concat(servletName);
        dispatcher.servletPath = dispatcher.requestURI;

        try
        {
            ServletInstanceInfo info = findServlet(servletName);

            if(info == null)
                return null;

            dispatcher.info = info;

            if(info.application != null)
                dispatcher.setApplication(info.application);

            dispatcher.setQueryString(query);

            return dispatcher;
        }
        catch(ServletException e)
        {
            return null;
        }
    }

    /**
     * Builds and initializes one servlet instance. JSP descriptors go to loadJspServlet. Otherwise
     * the servlet descriptor supplies the class name, the servlet name being used when it has
     * none. Shared servlets come from the server-wide table when already present. The class is
     * loaded, instantiated and initialized with this module as context container, then recorded
     * for reload checks. Returns null when no descriptor exists.
     */
    private ServletInstanceInfo loadServlet(ByteString name, boolean createServletDispatcher)
        throws ClassNotFoundException, ServletException, IOException, JSPCompilationException
    {
        ThreadState state = ThreadState.getCurrentState();

        Class servletClass;
        ByteString className;
        ServletDescriptor descriptor;

        /* first see if it is a JSP that is included with the web application */
        descriptor = config.getJSPDescriptor(name.toString());

        if (descriptor != null)
            return loadJspServlet(state, name, descriptor);

        /* second, see if a mapped servlet that is defined also applies */
        descriptor = config.getServletDescriptor(name.toString(), createServletDispatcher);

        if(descriptor == null)
            return null;

        boolean shared = descriptor.isShared();

        String classNameString = descriptor.getClassName();
        if (classNameString == null)
            className = name;
        else
        {
            className =
                application.getServer().byteStringCache.getByteString(classNameString);
        }
        // Trimmed so surrounding whitespace in descriptors does not break the class lookup.
        className = className.trim();

        servletClass = null;

        if(shared)
        {
            ServletInstanceInfo info = site.server.getSharedServlet(name);

            if(info != null)
                return info;
        }

        // Any class whose name contains "JspServlet" gets the JSP-specific info, which is also
        // remembered in jspServletInstance to enable the JSP dispatch shortcuts.
        boolean isJsp = className.toString().indexOf("JspServlet") != -1;
        ServletInstanceInfo info;

        if(isJsp)
        {
            jspServletInstance = new JspServletInstanceInfo(this);
            info = jspServletInstance;
        }
        else
            info = new ServletInstanceInfo(this);

        info.descriptor = descriptor;
        info.shared = shared;
        info.name = (ByteString) name.clone();

        if(className != null && !isJsp)
        {
            // A notification about the servlet being initialized is sent when a notifier exists;
            // any failure there is ignored so loading goes on.
            Notifier notifier = Notifier.getNotifier();
            if (notifier != null)
            {
                try
                {
                    String names[] = {className.toString(), config.getName()};
                    notifier.sendNotification("INITIALIZING_SERVLET_FOR_WEB_APP", names);
                }
                catch(Throwable t)
                {
                    // we should catch all throwables so that we can CONTINUE
                    // loading the servlets
                }
            }
        }


        try
        {
            info.type = servletClass = Class.forName(className.toString(), true, classLoader);
        }
        catch(NoClassDefFoundError e)
        {
            // With aliases disallowed a linkage error becomes ClassNotFoundException, which
            // findServlet reports as servlet class not found.
            if(disallowAlias)
                throw new ClassNotFoundException();
            else
                throw e;
        }

        // Binary and source timestamps support auto-reload; -1 is recorded when no file backs the
        // class.
        info.file = getClassFile(servletClass, false);

        if(info.file != null)
        {
            info.binaryLastModified = info.file.lastModified();

            info.sourceFile = getClassFile(servletClass, true);

            if(info.sourceFile != null)
                info.sourceLastModified = info.sourceFile.lastModified();
            else
                info.sourceLastModified = -1;
        }
        else
        {
            info.binaryLastModified = -1;
            info.sourceLastModified = -1;
        }

        try
        {
            // A class that does not implement Servlet, or that cannot be instantiated, is reported
            // as ClassNotFoundException with the cause attached.
            info.servlet = (Servlet)servletClass.newInstance();
        }
        catch(ClassCastException e)
        {
            throw new ClassNotFoundException(className.toString()+" does not implement Servlet", e);
        }
        catch(Exception e)
        {
            throw new ClassNotFoundException(className.toString(), e);
        }

        if (isJsp)
            jspServletInstance.initializeJsp();

        // The servlet config carries the descriptor's init parameters and a clone of the name.
        info.config = new DorbevelServletConfig(this, descriptor.getInitParameters(), info.name);
        info.autoReload = descriptor.getAutoReload();
        info.runAsRoleName = descriptor.getRunAsRoleName();

        ContextContainer previous = state.contextContainer;

        ApplicationServerThread thread = (ApplicationServerThread)Thread.currentThread();
        ServletInstanceInfo previousInfo = thread.servletInfo;

        // During init the thread's current servlet info and context container point at this
        // servlet and module; the finally restores both even when init throws.
        thread.servletInfo = info;

        try
        {
            state.contextContainer = this;

            info.servlet.init(info.config);
        }
        finally
        {
            thread.servletInfo = previousInfo;

            state.contextContainer = previous;
        }

        // Records single-threaded servlets so the dispatcher can serialize their calls.
        if(info.servlet instanceof SingleThreadModel)
            info.singleThreaded = true;

        if(shared)
            site.server.putSharedServlet(name, info);

        return info;
    }

    /**
     * When a JSP engine is registered as a context attribute, that engine builds the instance.
     * Otherwise the page is compiled with getJSP, which registers a ServletInstanceInfo under the
     * descriptor's name in servletInstances when it finds the descriptor, and that entry is
     * returned; it can be null.
     */
    private ServletInstanceInfo loadJspServlet(ThreadState state, ByteString name,
                                                ServletDescriptor descriptor)
        throws ClassNotFoundException, ServletException, IOException, JSPCompilationException
    {
        // check if ojsp is around
        JspInterface ojsp =
        (JspInterface) getAttribute("oracle.jsp.oc4jojsp.Oc4jOjsp");

        if (ojsp != null)
        {
            return getOjspJspFileServletInst(state, ojsp, name, descriptor);
        }

        getJSP(application.getServer().byteStringCache.getByteString(descriptor.getJSPPage()));

        ServletInstanceInfo  info;
        synchronized(servletInstancesLock)
        {
            // look up the JSP entry by name
            info = (ServletInstanceInfo)servletInstances.get
                (application.getServer().byteStringCache.getByteString(descriptor.getName()));
        }
        return info;
    }

    private boolean isJspExtension(ByteString servletPath)
    {
        if (servletPath.endsWith(jspextn))
            return true;
        if (servletPath.endsWith(jspxextn))
            return true;
        return false;
    }

    /**
     * Builds a servlet instance for a JSP file through the JSP engine: the engine supplies the
     * class and class file, the source file is found under the document root, and the instance is
     * initialized with this module as context container. The result is remembered per JSP file so
     * the JSP shortcut in getRequestDispatcher can use it.
     */
    ServletInstanceInfo getOjspJspFileServletInst(ThreadState state, JspInterface ojsp,
                                                  ByteString name, ServletDescriptor descriptor)
        throws ClassNotFoundException, ServletException, IOException
    {
        boolean shared = descriptor.isShared();

        Class jspClass = ojsp.getJspClass(null, descriptor.getJSPPage());
        String className = jspClass.getName();

        // Shared JSP servlets are reused from the server-wide table when present.
        if(shared)
        {
            ServletInstanceInfo info = (JspServletInstanceInfo)site.server.getSharedServlet(name);

            if(info != null)
                return info;
        }

        ServletInstanceInfo info = new JspServletInstanceInfo(this);
        info.descriptor = descriptor;
        info.shared = shared;
        info.name = (ByteString) name.clone();
        info.type = jspClass;

        info.file = ojsp.getJspClassFile(null, descriptor.getJSPPage());
        if(info.file != null)
            info.binaryLastModified = info.file.lastModified();

        info.sourceFile = getJspSrcFile(descriptor.getJSPPage());

        if(info.sourceFile != null)
            info.sourceLastModified = info.sourceFile.lastModified();

        try
        {
            info.servlet = (Servlet)jspClass.newInstance();
        }
        catch(ClassCastException e)
        {
            throw new ClassNotFoundException(className.toString()+" does not implement Servlet", e);
        }
        catch(Exception e)
        {
            throw new ClassNotFoundException(className.toString(), e);
        }

        info.config = new DorbevelServletConfig(this, descriptor.getInitParameters(), info.name);
        info.autoReload = descriptor.getAutoReload();
        info.runAsRoleName = descriptor.getRunAsRoleName();

        ContextContainer previous = state.contextContainer;

        ApplicationServerThread thread = (ApplicationServerThread)Thread.currentThread();
        ServletInstanceInfo previousInfo = thread.servletInfo;

        thread.servletInfo = info;

        try
        {
            state.contextContainer = this;
            info.servlet.init(info.config);
        }
        finally
        {
            thread.servletInfo = previousInfo;
            state.contextContainer = previous;
        }

        if(shared)
            site.server.putSharedServlet(name, info);

        if(info.servlet instanceof SingleThreadModel)
            info.singleThreaded = true;

        setJspFileServletInstanceInfo(descriptor.getJSPPage(), info);
        return info;
    }

    private void setJspFileServletInstanceInfo(String jspfile, ServletInstanceInfo info)
    { jspfileServletInstances.put(jspfile, info); }

    /**
     * Looks up the per-file instance under the map's own lock; null means the generic JSP servlet
     * handles the file.
     */
    private ServletInstanceInfo getJspFileServletInstanceInfo(String jspfile)
    {
        ServletInstanceInfo info = null;
        synchronized (jspfileServletInstances)
        {
           info = (ServletInstanceInfo)jspfileServletInstances.get(jspfile);
        }
        return info;
    }

    /**
     * Joins the real path of "/" with the JSP file name, so "/srv/app/" plus "index.jsp" gives
     * "/srv/app/index.jsp"; returns null when the file does not exist.
     */
    File getJspSrcFile(String jspFile)
    {
        File f = new File(getRealPath("/") + jspFile);
        if(f.exists())
            return f;
        else
            return null;
    }

    /**
     * Times out idle JSPs, then sweeps the static file cache in two phases: an entry without the
     * used flag is removed, and every remaining entry has its flag cleared. A file served once
     * therefore survives the next sweep and is dropped at the following one unless it is served
     * again.
     */
    void removeUnusedCacheFiles()
    {
        timeoutJSPs();

        synchronized(cachedFiles)
        {
            // flag bit 1 marks entries used since the last sweep; unmarked entries are dropped
            for(Iterator iterator = cachedFiles.values().iterator();iterator.hasNext();)
            {
                FileInformation info = (FileInformation)iterator.next();

                if((info.flags & FileInformation.FILEINFORMATION_FLAG_USED) == 0)
                    iterator.remove();

                info.flags &= ~FileInformation.FILEINFORMATION_FLAG_USED;
            }
        }
    }

    /**
     * Resolves a request path into a request dispatcher, covering JSP shortcuts, webdir servlets,
     * servlet mappings, welcome files, directory handling and content-type based handlers.
     */
    public RequestDispatcher getRequestDispatcher(ByteString path, DorbevelHttpServletRequest request,
            DorbevelHttpServletResponse response) throws IOException, ServletException {
        // In a non-root context an empty path is resolved as "/" and wrapped in a
        // FixPathRequestDispatcher with an empty request URI and the request's query string.
        if (root != null && path.length == 0) {
            FixPathRequestDispatcher fixDispatcher = new FixPathRequestDispatcher(getRequestDispatcher(SLASH_BYTESTRING,
                    null, null));
            fixDispatcher.requestURI = EMPTY_BYTESTRING;
            fixDispatcher.application = this;
            if (request != null) {
                fixDispatcher.queryString = request.queryString;
            }
            return fixDispatcher;
        }
        // originalPath keeps the path as requested while path may be stripped or extended with a
        // welcome file below.
        ByteString originalPath = path;
        HttpSite site = this.site;
        java.lang.String pathEncString = null;
        // The JSP shortcut applies only when a JSP servlet is loaded and the config enables it.
        // Simple mapping decides by the .jsp or .jspx suffix; otherwise the JSP servlet checks
        // whether a page exists for the UTF-8 decoded path, and that decoded string is kept for
        // the file lookup later.
        if (jspServletInstance != null && config.getEnableJSPDispatcherShortCut()) {
            boolean _jspPageExists;
            if (config.getSimpleJspMapping()) {
                _jspPageExists = isJspExtension(path);
            } else {
                pathEncString = path.toString("UTF-8");

                _jspPageExists = jspServletInstance.isJspPageExists(pathEncString);
            }
            if (_jspPageExists) {
                ServletRequestDispatcher dispatcher = ServletRequestDispatcher.getDispatcher(this);

                dispatcher.requestURI = path;
                dispatcher.servletPath = path;
                dispatcher.pathInfo = null;
                if (request != null && request.isDispatcherChainEmpty()) {
                    dispatcher.setQueryString(request.queryString);
                }

                // A per-file instance from the JSP engine takes precedence over the generic JSP
                // servlet.
                ServletInstanceInfo info = getJspFileServletInstanceInfo(path.toString());
                if (info != null) {
                    dispatcher.info = info;
                } else
                    dispatcher.info = jspServletInstance;
                if ((request != null) && (!checkAuthenticationAndAuthorize(request, response, path))) {
                    throw new SecurityException();
                }
                return dispatcher;
            }
        } else {
            // Without the shortcut, a path already present in jspPages, including one being
            // compiled, is sent straight to the JSP servlet.
            boolean pathIsNull = false;
            synchronized (this.jspPages) {
                pathIsNull = this.jspPages.get(path) == null;
            }
            if ((jspServletInstance != null) && (!pathIsNull)) {
                ServletRequestDispatcher dispatcher = ServletRequestDispatcher.getDispatcher(this);

                dispatcher.requestURI = path;
                dispatcher.servletPath = path;
                dispatcher.pathInfo = null;
                dispatcher.info = jspServletInstance;
                if (request != null && request.isDispatcherChainEmpty()) {
                    dispatcher.setQueryString(request.queryString);
                    // In this branch authorization runs only for the outermost dispatch.
                    if ((request != null) && (!checkAuthenticationAndAuthorize(request, response, path))) {
                        throw new SecurityException();
                    }
                }
                return dispatcher;
            }
        }

        ByteString servletDir = getServletDir();
        // Servlet-directory dispatch, enabled by property when a servlet directory is configured:
        // the segment after the directory names the servlet and the rest becomes path info. With
        // "/servlet/", the path "/servlet/Hello/extra" gives servlet "Hello", servlet path
        // "/servlet/Hello" and path info "/extra". An unknown servlet falls through to the
        // mappings.
        if ((HTTPProperties.getEnableWebdir()) && (servletDir.length() > 0) && (path.startsWith(servletDir))) {
            ServletRequestDispatcher dispatcher = ServletRequestDispatcher.getDispatcher(this);

            dispatcher.requestURI = path;
            if (request != null && request.isDispatcherChainEmpty()) {
                dispatcher.setQueryString(request.queryString);
            }
            int servletDirNameLength = servletDir.length();
            int servletNameEndPos = originalPath.indexOf('/', servletDirNameLength + 1);
            if (servletNameEndPos < 0) {
                dispatcher.servletPath = originalPath;
                servletNameEndPos = originalPath.length();
            } else {
                dispatcher.servletPath = originalPath.substring(0, servletNameEndPos);

                dispatcher.pathInfo = originalPath.substring(servletNameEndPos, originalPath.length());
            }
            ByteString servletName = path.substring(servletDirNameLength, servletNameEndPos);
            ServletInstanceInfo info = findServlet(servletName, true);
            if (info != null) {
                dispatcher.requestURI = path;
                dispatcher.info = info;
                if ((request != null) && (!checkAuthenticationAndAuthorize(request, response, path))) {
                    throw new SecurityException();
                }
                return dispatcher;
            }
        }

        // endsWithSlash, isDirectory, requestedFile and fileInformation carry state from the
        // mapping phase into the file phase.
        boolean endsWithSlash = false;
        boolean isWelcomeFile = path.endsWith(SLASH_BYTESTRING);
        boolean isDirectory = false;
        File requestedFile = null;
        FileInformation fileInformation = null;

        if (servletMappings != null) {
            File originalRequestedFile = null;
            ByteString unmodifiedPath = path;
            boolean foundWelcomeServlet = false;

            // For slash-ending paths each welcome file is tried. An extension mapping match marks
            // a welcome servlet but keeps looking, while an exact or path match stops at once. A
            // missing welcome file clears the mark and tries the next one, and an existing file
            // becomes the requested file and ends the search.
            if (isWelcomeFile) {
                ByteString newPath = null;
                for (int i = 0; i < defaultDocument.length; i++) {
                    newPath = originalPath.concat(defaultDocument[i]);
                    if (servletMappings != null) {
                        int matchResult = ServletMapping.findMatch(newPath, newPath, false,
                                HTTPProperties.getOc4JDeveloperUseCTSInfo(), servletMappings);
                        if (matchResult != Integer.MIN_VALUE) {
                            ServletMapping mapping = servletMappings[matchResult];
                            if (mapping.getType() == ServletMapping.EXTENSION)
                                foundWelcomeServlet = true;
                            else if ((mapping.getType() == ServletMapping.EXACT) || (mapping.getType() == ServletMapping.PATH)) {
                                foundWelcomeServlet = true;
                                break;
                            }
                        }
                    }

                    File subFilePath = getFileForPath(newPath);
                    if ((subFilePath == null) || (!subFilePath.exists())) {
                        foundWelcomeServlet = false;
                    } else {
                        isDirectory = false;
                        requestedFile = subFilePath;

                        int pathLength = path.length;
                        if ((pathLength == 0) || (path.data[(path.offset + pathLength - 1)] != 47)) {
                            byte[] newData = new byte[pathLength + 1 + defaultDocument[i].length];
                            System.arraycopy(path.data, path.offset, newData, 0, pathLength);
                            newData[path.length] = 47;
                            System.arraycopy(path.data, path.offset, newData, 0, pathLength);
                            System.arraycopy(defaultDocument[i].data, defaultDocument[i].offset, newData,
                                    path.length + 1, defaultDocument[i].length);

                            path = this.application.getServer().byteStringCache.getByteString(newData);

                            endsWithSlash = false;
                        }

                        break;
                    }
                }

                // A welcome servlet found through a mapping makes the welcome path the path to
                // match; the found file is kept aside and restored below if no mapping dispatches.
                if (foundWelcomeServlet) {
                    originalPath = newPath;
                    path = originalPath;
                    endsWithSlash = false;
                    originalRequestedFile = requestedFile;
                    requestedFile = null;
                }
            }

            // findMatch returns Integer.MIN_VALUE for no match; other values index
            // servletMappings.
            int matchResult = ServletMapping.findMatch(originalPath, path, endsWithSlash,
                    HTTPProperties.getOc4JDeveloperUseCTSInfo(), servletMappings);

            if (matchResult != Integer.MIN_VALUE) {
                boolean doTrailingSlashRedirect = false;

                // A negative match index asks for a trailing-slash redirect.
                if (matchResult < 0) {
                    doTrailingSlashRedirect = true;
                    matchResult = -matchResult - 1;
                }

                ServletMapping mapping = servletMappings[matchResult];
                int mappingType = mapping.getType();
                ByteString prefix = mapping.getPrefix();

                ServletRequestDispatcher dispatcher = ServletRequestDispatcher.getDispatcher(this);

                // Path mappings report the mapping prefix as the servlet path; exact mappings also
                // use the prefix, while extension mappings report the whole path.
                if (mappingType == ServletMapping.PATH) {
                    dispatcher.servletPath = prefix;
                    if ((dispatcher.info instanceof JspServletInstanceInfo))
                        dispatcher.requestURI = path;
                    else
                        dispatcher.requestURI = originalPath;
                } else {
                    if (mappingType == ServletMapping.EXACT) {
                        dispatcher.servletPath = prefix;
                    } else {
                        dispatcher.servletPath = path;
                    }
                    // Guarantees the request URI starts with '/', since the path may have been
                    // built without one.
                    if (!path.startsWith('/')) {
                        ByteString slash = new ByteString("/");
                        dispatcher.requestURI = slash.concat(path);
                    } else {
                        dispatcher.requestURI = path;
                    }
                }
                if (request != null && request.isDispatcherChainEmpty()) {
                    dispatcher.setQueryString(request.queryString);
                }
                // Path info is what follows the mapping prefix, measured without the prefix's
                // trailing slash. For prefix "/app/" and path "/app/x/y", the prefix length counts
                // as 4 and path info is "/x/y". When the path is no longer than the prefix, path
                // info is left unset.
                if (mappingType == ServletMapping.PATH) {
                    int prefixLength;
                    if (prefix == null) {
                        prefixLength = 0;
                    } else if ((prefix.length > 0) && (prefix.data[(prefix.offset + prefix.length - 1)] == 47))
                        prefixLength = prefix.length() - 1;
                    else {
                        prefixLength = prefix.length();
                    }
                    int pathLength = 0;
                    if (HTTPProperties.getOc4JDeveloperUseCTSInfo()) {
                        pathLength = path.length();
                    } else {
                        pathLength = originalPath.length();
                    }
                    if (prefixLength < pathLength) {
                        dispatcher.pathInfo = originalPath.substring(prefixLength, originalPath.length());
                    }
                }

                // The mapping caches its servlet info. An invalidated info is discarded. With
                // auto-reload the class and source timestamps are re-checked at most every two
                // seconds, and a change triggers flushServlet with a full reset before the servlet
                // is found again.
                ServletInstanceInfo info = mapping.getServletInfo();

                if (info != null) {
                    if (info.invalidated) {
                        info = null;
                    } else if ((info.autoReload) && (info.lastModifiedCheck < HttpDateFormat.currentTimeLong)
                            && (info.file != null)) {
                        info.lastModifiedCheck = (HttpDateFormat.currentTimeLong + 2000L);
                        if ((info.file.lastModified() != info.binaryLastModified)
                                || ((info.sourceFile != null)
                                        && (info.sourceFile.lastModified() != info.sourceLastModified))) {
                            flushServlet(mapping.getServletNameAsByteString(), true);

                            info = null;
                        }
                    }
                }

                if (info == null) {
                    info = findServlet(mapping.getServletNameAsByteString());
                    mapping.setServletInfo(info);
                }

                // A mapping to an unknown servlet still passes the security check first and then
                // yields a 500 error dispatcher, wrapped for the trailing-slash redirect when
                // needed.
                if (info == null) {
                    if ((request != null) && (!checkAuthenticationAndAuthorize(request, response, path))) {
                        throw new SecurityException();
                    }
                    String errorMessage = "The Servlet Mapping at path: " + path.toString()
                            + " specifies an unknown servlet: " + mapping.getServletName();

                    ErrorRequestDispatcher errorDispatcher = new ErrorRequestDispatcher(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, errorMessage);

                    if (doTrailingSlashRedirect) {
                        FixPathRequestDispatcher fixDispatcher = new FixPathRequestDispatcher(errorDispatcher);
                        fixDispatcher.requestURI = path;
                        fixDispatcher.application = this;
                        return fixDispatcher;
                    }

                    return errorDispatcher;
                }

                // The dispatcher carries whatever file information the welcome phase found, which
                // may be null.
                dispatcher.info = info;
                dispatcher.fileInformation = fileInformation;
                dispatcher.requestedFile = requestedFile;
                if ((request != null) && (!checkAuthenticationAndAuthorize(request, response, path))) {
                    throw new SecurityException();
                }

                if (doTrailingSlashRedirect) {
                    FixPathRequestDispatcher fixDispatcher = new FixPathRequestDispatcher(dispatcher);
                    fixDispatcher.requestURI = path;
                    fixDispatcher.application = this;
                    return fixDispatcher;
                }

                // A JSP servlet on a directory does not dispatch here; every other case returns
                // the mapped dispatcher.
                if ((info != null) && (!(info instanceof JspServletInstanceInfo) || !isDirectory)) {
                    return dispatcher;
                }
            }

            // No mapping dispatched the welcome path, so the request reverts to the directory form
            // with the welcome file found earlier.
            if (foundWelcomeServlet) {
                originalPath = SLASH_BYTESTRING;
                path = unmodifiedPath;
                endsWithSlash = true;
                requestedFile = originalRequestedFile;
            }
        }

        // Trailing slashes are stripped and remembered, so "/docs//" becomes "/docs"; stripping
        // stops at the empty path.
        while (path.charAt(path.length() - 1) == '/') {
            path = path.substring(0, path.length() - 1);

            endsWithSlash = true;
            if (path.length() == 0) {
                break;
            }
        }
        try {
            // The static file cache is keyed by the stripped path. On a miss, the path decoded by
            // the JSP shortcut is reused for the file lookup when there is no trailing slash.
            fileInformation = (FileInformation) this.cachedFiles.get(path);
            if (fileInformation == null) {
                if ((endsWithSlash) || (pathEncString == null))
                    requestedFile = getFileForPath(path);
                else
                    requestedFile = getFileForPath(path, pathEncString);
            } else {
                requestedFile = fileInformation.file;
            }
            if (requestedFile != null) {
                if (fileInformation != null) {
                    // A cached entry is re-validated after its check interval: a changed
                    // modification time evicts it, otherwise the next check is pushed out by the
                    // interval.
                    if (HttpDateFormat.currentTimeLong > fileInformation.lastModifiedCheckExpires) {
                        if (requestedFile.lastModified() != fileInformation.modifiedDate) {
                            synchronized (this.cachedFiles) {
                                this.cachedFiles.remove(path);

                                fileInformation = null;
                            }
                        } else {
                            synchronized (HttpDateFormat.lock) {
                                fileInformation.lastModifiedCheckExpires = (HttpDateFormat.currentTimeLong
                                        + this.lastModifiedCheckExpires);
                            }
                        }
                    }
                }

                // Directory and existence flags are cached per File and only refreshed when reset
                // clears the table.
                FileQuickStats fileQuickStats = (FileQuickStats) this.myFilesStats.get(requestedFile);

                if (fileQuickStats == null) {
                    fileQuickStats = new FileQuickStats();
                    fileQuickStats.isDirectory = requestedFile.isDirectory();
                    fileQuickStats.exists = requestedFile.exists();
                    this.myFilesStats.put(requestedFile, fileQuickStats);
                }
                if (fileInformation == null) {
                    // A directory requested without a trailing slash is re-dispatched as path plus
                    // "/" and wrapped in FixPathRequestDispatcher, unless an exact servlet mapping
                    // names that path, in which case the path is not treated as a directory.
                    if (fileQuickStats.isDirectory) {
                        isDirectory = true;
                        if (!endsWithSlash) {
                            if (servletMappings != null) {
                                for (int i = 0; i < servletMappings.length; i++) {
                                    ServletMapping mapping = servletMappings[i];

                                    if ((mapping.getType() == ServletMapping.EXACT) && (mapping.getPrefix().equals(path))) {
                                        isDirectory = false;
                                        break;
                                    }
                                }
                            }

                            if (isDirectory) {
                                FixPathRequestDispatcher fixDispatcher = new FixPathRequestDispatcher(
                                        getRequestDispatcher(originalPath.concat(SLASH_BYTESTRING), request, response));
                                fixDispatcher.requestURI = path;
                                fixDispatcher.application = this;
                                return fixDispatcher;
                            }
                        }

                        // The first existing welcome file in the directory replaces it, so "/docs"
                        // with "index.html" continues as "/docs/index.html".
                        ByteString pathWithSlash = path.concat('/');

                        for (int i = 0; i < defaultDocument.length; i++) {
                            ByteString newPath = pathWithSlash.concat(defaultDocument[i]);

                            File subFilePath = getFileForPath(newPath);
                            if ((subFilePath != null) && (subFilePath.exists())) {
                                isDirectory = false;
                                requestedFile = subFilePath;

                                int pathLength = path.length;
                                if ((pathLength != 0) && (path.data[(path.offset + pathLength - 1)] == 47)) {
                                    break;
                                }
                                byte[] newData = new byte[pathLength + 1 + defaultDocument[i].length];

                                System.arraycopy(path.data, path.offset, newData, 0, pathLength);
                                newData[path.length] = 47;
                                System.arraycopy(path.data, path.offset, newData, 0, pathLength);
                                System.arraycopy(defaultDocument[i].data, defaultDocument[i].offset, newData,
                                        path.length + 1, defaultDocument[i].length);

                                path = this.application.getServer().byteStringCache.getByteString(newData);

                                endsWithSlash = false;
                                break;
                            }
                        }
                    }
                    // A file that does not exist counts as not found.
                    if (!fileQuickStats.exists) {
                        requestedFile = null;
                    } else {
                        java.lang.String requestedPath = requestedFile.getPath();

                        // Rejects a file whose path matches the computed real path only when case
                        // is ignored. For example, "/Index.HTML" on a case-insensitive file system
                        // resolves to a file named "index.html", whose path does not end with the
                        // requested spelling.
                        java.lang.String realPath = getRealPath(path.toString());
                        // Rejects paths that only match the real path when case is ignored.
                        if (realPath == null) {
                            requestedFile = null;
                        } else if ((!requestedPath.endsWith(realPath))
                                && (requestedPath.toLowerCase().endsWith(realPath.toLowerCase())))
                            requestedFile = null;
                    }
                }
            }
        } catch (IOException e) {
            // Any I/O failure while resolving means the request has no file.
            fileInformation = null;
            requestedFile = null;
        }

        // Without a file, the post mappings or the default servlet get the request, and null is
        // returned when neither exists.
        if (requestedFile == null) {
            if ((request != null) && (!checkAuthenticationAndAuthorize(request, response, path))) {
                throw new SecurityException();
            }
            return getDefaultDispatcher(request, originalPath);
        }

        // Directory access is authorized against the path with a trailing slash. The default
        // dispatcher wins if present, then a directory listing if browsing is allowed, else a
        // fixed "browsing not allowed" dispatcher.
        if (isDirectory) {
            if (request != null) {
                ByteString investigatePath = path.endsWith(SLASH_BYTESTRING) ? path : path.concat(SLASH_BYTESTRING);

                if (!checkAuthenticationAndAuthorize(request, response, investigatePath)) {
                    throw new SecurityException();
                }

            }

            RequestDispatcher defaultDisaptcher = getDefaultDispatcher(request, originalPath);
            if (defaultDisaptcher != null) {
                return defaultDisaptcher;
            }
            if (this.directoryBrowsingAllowed) {
                return new DirectoryRequestDispatcher(requestedFile, this, path.length > 1);
            }
            if (request != null && (!checkAuthenticationAndAuthorize(request, response, path))) {
                throw new SecurityException();
            }
            return ErrorRequestDispatcher.DIRECTORY_BROWSING_NOT_ALLOWED;
        }

        // dotPos is the index just after the last '.', or 0 when there is none; extensions are
        // ignored for slash-ending paths.
        int dotPos = path.lastIndexOf('.') + 1;
        ByteString contentTypeName = null;
        java.lang.String contentTypeNameString = null;

        if ((dotPos > 0) && (!endsWithSlash)) {
            ContentType type = null;
            // The single-entry cache compares the extension bytes directly. For "/a/b.html" with
            // dotPos 5, the cached "html" of length 4 matches the last 4 bytes.
            ContentType lastType = this.lastType;

            // Reuse the last resolved content type when the extension matches byte for byte.
            if (lastType != null) {
                ByteString lastSuffix = lastType.extension;

                if (lastSuffix.length == path.length - dotPos) {
                    boolean correct = true;
                    for (int i = 0; i < lastSuffix.length; i++)
                        if (lastSuffix.data[(lastSuffix.offset + i)] != path.data[(path.offset + dotPos + i)]) {
                            correct = false;
                            break;
                        }
                    if (correct) {
                        type = lastType;
                    }

                }

            }

            // On a cache miss the extension is looked up in the content type table and the result
            // becomes the new last type.
            if (type == null) {
                ByteString suffix = path.substring(dotPos);
                type = (ContentType) this.contentTypes.get(suffix);
                if (type != null) {
                    this.lastType = type;
                }
            }
            if (type != null) {
                // A content type with a handler servlet dispatches to it, with the same
                // invalidation and reload checks as mapped servlets; after a load the handler name
                // is replaced by the loaded instance's name.
                if (type.handlerName != null) {
                    ServletRequestDispatcher dispatcher = ServletRequestDispatcher.getDispatcher(this);

                    dispatcher.requestURI = path;
                    dispatcher.servletPath = path;
                    dispatcher.pathInfo = null;
                    if (request != null && request.isDispatcherChainEmpty()) {
                        dispatcher.setQueryString(request.queryString);
                    }
                    ServletInstanceInfo info = type.handler;
                    if (info != null) {
                        if (info.invalidated) {
                            info = null;
                        } else if ((info.autoReload) && (info.lastModifiedCheck < HttpDateFormat.currentTimeLong)
                                && (info.file != null)) {
                            info.lastModifiedCheck = (HttpDateFormat.currentTimeLong + 2000L);
                            if ((info.file.lastModified() > info.binaryLastModified)
                                    || ((info.sourceFile != null)
                                            && (info.sourceFile.lastModified() != info.sourceLastModified)))

                            {
                                flushServlet(type.handlerName, true);
                                info = null;
                            }
                        }
                    }
                    if (info == null) {
                        ByteString servletName = type.handlerName;
                        info = findServlet(servletName);
                        type.handler = info;
                        if (info != null) {
                            type.handlerName = info.name;
                        }
                    }
                    // A handler that cannot be found or initialized produces a 500 error
                    // dispatcher naming the path and handler.
                    if (info == null) {
                        if ((request != null) && (!checkAuthenticationAndAuthorize(request, response, path))) {
                            throw new SecurityException();
                        }
                        return new ErrorRequestDispatcher(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                                "Failed to find/initialize parser for " + path.toString() + " (" + type.handlerName
                                        + ")");
                    }

                    dispatcher.info = info;

                    if ((request != null) && (!checkAuthenticationAndAuthorize(request, response, path))) {
                        throw new SecurityException();
                    }

                    return dispatcher;
                }
                // A plain content type only supplies the Content-Type name and bytes for the file
                // dispatcher.
                contentTypeName = type.nameArray;
                contentTypeNameString = type.name;
            }
        }
        if ((request != null) && (!checkAuthenticationAndAuthorize(request, response, path))) {
            throw new SecurityException();
        }
        // A configured default servlet serves static files instead of the built-in file
        // dispatcher.
        if (this.defaultServletName != null) {
            return getDefaultDispatcher(request, originalPath);
        }
        // A file requested with a trailing slash, such as "/a.txt/", is not served; null is
        // returned.
        if (path.concat('/').equals(originalPath)) {
            return null;
        }
        RequestDispatcher dispatcher = new FileRequestDispatcher(this, requestedFile, path, contentTypeName,
                contentTypeNameString, fileInformation);

        return dispatcher;
    }

    /**
     * Directory and existence flags cached per File so repeated requests skip file system calls.
     */
    private static class FileQuickStats {
        public boolean isDirectory;
        public boolean exists;

        public FileQuickStats() {
        }
    }
    
    /**
     * Post mappings are tried in order by path suffix, with the same invalidation and auto-reload
     * rules as servlet mappings, and the first suffix match is returned. Without one, the default
     * servlet handles the path; if it cannot be loaded, servletClassNotFound throws
     * ServletException. null means neither exists.
     */
    public RequestDispatcher getDefaultDispatcher(DorbevelHttpServletRequest request, ByteString path) throws ServletException
    {
        ServletMapping[] mappings = postServletMappings;
        if (mappings != null)
        {
            for (int k = 0; k < mappings.length; k++)
            {
                ServletMapping mapping = mappings[k];
                if (!path.endsWith(mapping.getSuffix()))
                    continue;

                ServletRequestDispatcher dispatcher = ServletRequestDispatcher.getDispatcher(this);
                dispatcher.requestURI = path;
                dispatcher.servletPath = path;
                dispatcher.pathInfo = null;
                // The query string is read from the request without a null check.
                dispatcher.setQueryString(request.queryString);

                ServletInstanceInfo info = mapping.getServletInfo();

                if (info != null)
                {
                    if (info.invalidated)
                        info = null;
                    else
                    {
                        if (info.autoReload
                            && info.lastModifiedCheck < HttpDateFormat.currentTimeLong
                            && info.file != null)
                        {
                            info.lastModifiedCheck = HttpDateFormat.currentTimeLong + 2000;
                            if (info.file.lastModified() > info.binaryLastModified
                                || (info.sourceFile != null && info.sourceFile.lastModified() != info.sourceLastModified))
                            {
                                flushServlet(mapping.getServletNameAsByteString(), true);
                                info = null;
                            }
                        }
                    }
                }

                if (info == null)
                {
                    info = findServlet(mapping.getServletNameAsByteString());
                    mapping.setServletInfo(info);
                }

                if (info == null)
                {
                    return new ErrorRequestDispatcher(
                            HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                            new StringBuffer().append("Failed to find/initialize parser for ".concat(path.toString())).append(" (").append(mapping.getServletName()).append(")").toString()
                    );
                }

                dispatcher.info = info;
                return dispatcher;

            }
        }

        if (defaultServletName != null)
        {
            ServletRequestDispatcher dispatcher = ServletRequestDispatcher.getDispatcher(this);
            dispatcher.requestURI = path;
            dispatcher.servletPath = path;

            if (defaultServletInstance != null)
            {
                if (defaultServletInstance.invalidated)
                    defaultServletInstance = null;
                else
                {
                    if (defaultServletInstance.autoReload
                        && defaultServletInstance.lastModifiedCheck < HttpDateFormat.currentTimeLong
                        && defaultServletInstance.file != null)
                    {
                        defaultServletInstance.lastModifiedCheck = HttpDateFormat.currentTimeLong + 2000;
                        if (defaultServletInstance.file.lastModified() > defaultServletInstance.binaryLastModified
                            || (defaultServletInstance.sourceFile != null && defaultServletInstance.sourceFile.lastModified() != defaultServletInstance.sourceLastModified))
                        {
                            flushServlet(defaultServletName, true);
                            defaultServletInstance = null;
                        }
                    }
                }
            }

            if (defaultServletInstance == null)
                defaultServletInstance = findServlet(defaultServletName);

            dispatcher.info = defaultServletInstance;

            if (dispatcher.info == null)
            {
                servletClassNotFound(defaultServletName, true);
            }
            return dispatcher;
        }

        return null;
    }

    protected void addCachedDispatcher(ByteString originalPath, ByteString path, RequestDispatcher dispatcher)
    {
        
    }

    /**
     * Builds a quoted 15-byte tag: the difference lastModified minus length, encoded 6 bits at a
     * time from the low end into 8 characters, then the path hash encoded into 5 characters the
     * same way. For a difference of 130 the first two characters come from table index 2 and the
     * rest from index 0.
     */
    public byte[] getETag(String path, long lastModified, long length)
    {
        lastModified -= length;
        int nameHash = path.hashCode();

        byte[] id = new byte [15];

        id[0] = (byte) '"';
        id[14] = (byte) '"';

        for (int i = 1; i < 9; i++)
        {
            id[i] = (byte) base64CharTable[((int)lastModified) & 0x3F];
            // The arithmetic shift keeps sign bits, so negative values still yield valid 6-bit
            // indices.
            lastModified = lastModified >> 6;
        }
        for (int i = 9; i < 14; i++)
        {
            id[i] = (byte) base64CharTable[(nameHash) & 0x3F];
            nameHash = nameHash >> 6;
        }

        return id;
    }

    /**
     * Serves a static file for the server's own request and response types. It takes the cached
     * bytes and headers when valid, otherwise the disk file. It writes precomputed header bytes
     * for non-includes, answers conditional and range requests from the raw header bytes, and then
     * sends the body. Files up to 100 KiB are cached after their first read.
     */
    public void include(ServletRequest genericRequest, ServletResponse genericResponse, File file, ByteString requestURI, boolean include, FileInformation info) 
      throws ServletException, IOException
    {
        try
        {

            // This fast path requires the server's own request and response types; includeGeneric
            // handles wrapped ones.
            DorbevelHttpServletRequest request = (DorbevelHttpServletRequest)genericRequest;
            DorbevelHttpServletResponse response = (DorbevelHttpServletResponse) genericResponse;

            String filePath = file.getPath();

            long fileLastModified;
            
            // With no file info passed in, the cache is consulted by request URI, and a cached
            // entry is re-checked against the disk modification time once its check interval has
            // passed.
            if (info == null)
            {
                synchronized(cachedFiles)
                {
                    ByteString lookupInfo = requestURI;
                    info = (FileInformation) cachedFiles.get(lookupInfo);
                }
                
                if (info != null)
                { 
                    fileLastModified = info.modifiedDate;
                    
                    synchronized(HttpDateFormat.lock)
                    {
                        // The check deadline moves forward before comparing, so concurrent
                        // requests within one interval do not all hit the disk.
                        if (info.lastModifiedCheckExpires < HttpDateFormat.currentTimeLong)
                        {
                            info.lastModifiedCheckExpires = HttpDateFormat.currentTimeLong + this.lastModifiedCheckExpires;
                            
                            if (info.modifiedDate != file.lastModified())
                            {
                                info = null;
                                fileLastModified = file.lastModified();
                            }
                        }
                    }

                }
                else
                {
                    fileLastModified = file.lastModified();
                }
            }
            else
                fileLastModified = info.modifiedDate;


            byte[] eTag = null;
            int fileLength;
            // A cached entry supplies its length and ETag. Otherwise the disk length is used, plus
            // any content already written: a writer is flushed first so its bytes are counted.
            if (info != null)
            {
                fileLength = info.data.length;
                eTag = info.eTag;
            }
            else
            {
                fileLength = (int)file.length();

                // flush the writer
                if (response.outputFetchStatus == DorbevelHttpServletResponse.STATUS_WRITER)
                    response.writer.flush();

                // Add the content length already written
                if (response.out != null && response.out.contentLength > 0)
                    fileLength += response.out.contentLength;
                // ETags are computed only when the site is configured to send them.
                if (site.sendETag)
                    eTag = getETag(filePath, fileLength, fileLastModified);
            }

            // Set up some headers
            if (!include)
            {
                // Only a forward or direct request rewrites the request URI and the response
                // headers; includes leave them alone.
                request.requestURI = requestURI;

                if (info != null)
                {
                    response.lastModifiedHeader = info.lastModifiedHeader;
                    response.contentLengthHeader = info.contentLengthHeader;
                    response.eTagHeader = info.eTagHeader;
                    response.lastModified = fileLastModified;
                    response.contentLength = fileLength;
                    // An expires value of -1 means never expires, and a positive value adds that
                    // many seconds to the current time, so 60 expires one minute from now. 0 sends
                    // no Expires header.
                    if (info.expires != 0)
                    {
                        if (info.expires == -1)
                            response.expiresHeader = HttpDateFormat.neverExpiresHeader;
                        else
                            response.expiresHeader = new StringBuffer()
                                .append("Expires: ")
                                .append( HttpDateFormat.format( System.currentTimeMillis() + info.expires * 1000L ) )
                                .toString().getBytes();
                        }
                }
                else
                {
                    // Header lines for an uncached file are built here and later stored with the
                    // file in the cache.
                    response.lastModifiedHeader = "Last-Modified: ".concat(HttpDateFormat.format(fileLastModified)).getBytes();
                    response.lastModified = fileLastModified;
                    response.contentLengthHeader = "Content-Length: ".concat(String.valueOf(fileLength)).getBytes();
                    if (site.sendETag)
                        response.eTagHeader = "ETag: ".concat(new String(eTag)).getBytes();


                    response.contentLength = fileLength;
                    int expires = getExpires( requestURI );
                    if ( expires != 0 )
                    {
                        if ( expires == -1 )
                            response.expiresHeader = HttpDateFormat.neverExpiresHeader;
                        else
                            response.expiresHeader = new StringBuffer()
                            .append("Expires: ")
                            .append( HttpDateFormat.format( System.currentTimeMillis() + expires * 1000L ) )
                            .toString().getBytes();
                        }
                }


            }

            // The method string is compared with ==, so request.method must hold the same String
            // constants for these branches to match.
            String method = request.method;

            if (method == "GET" || method == "POST")
            {
                int start = -1;
                int end = -1;

                // Conditional headers are parsed straight from the stored request bytes; includes
                // and login or error pages skip them.
                if (!include && !response.isLoginOrErrorPage) {
                    // Parse some headers; each stored header line starts with its two-byte length
                    int lineStart = request.headerLineLength;
                    // Each stored header line starts with a two-byte length, low byte first, so
                    // the bytes 0x2C, 0x01 give 300. The header name is compared starting 2 bytes
                    // into the line, and pos starts just past an "if-" prefix. A zero length ends
                    // the list.
                    int pos = lineStart + 5;
                    byte[] input = request.getInput();

                    try {
                        while (true) {
                            int lineLength = ((char) input[lineStart] & 0xFF) + input[lineStart + 1] * 256;
                            if (lineLength == 0) break;

                            // only header names starting with "if-" are of interest
                            if ((lineLength > 4)
                                    && (input[(pos - 3)] == 105) && (input[(pos - 2)] == 102) && (input[(pos - 1)] == 45)) {
                                // If-Modified-Since: when the header date, truncated to seconds,
                                // is not before the file time, the response becomes 304 with no
                                // body or entity headers. A trailing "length=N" parameter whose N
                                // differs from the file length cancels the 304.
                                while (input[pos] ==
                                        DorbevelHttpServletRequest.IF_MODIFIED_SINCE_HEADER[(pos - lineStart - 2)]) {
                                    pos++;
                                    if (pos - lineStart - 2 !=
                                            DorbevelHttpServletRequest.IF_MODIFIED_SINCE_HEADER.length)
                                        continue;
                                    try {
                                        while (input[pos] == 32)
                                            pos++;
                                        if (HttpDateFormat.parse(input, pos, lineStart
                                                + lineLength - pos).getTime()
                                                / 1000L >= fileLastModified / 1000L) {
                                            int lengthPos = lineStart + lineLength - 1;
                                            int testLength = 0;
                                            int base = 1;
                                            // Reads the decimal digits at the end of the line
                                            // backwards, so "length=1234" yields 1234 with base
                                            // growing 1, 10, 100, 1000.
                                            while ((input[lengthPos] >= 48) && (input[lengthPos] <= 57)) {
                                                testLength += (input[(lengthPos--)] - 48) * base;
                                                base *= 10;
                                            }
                                            // a trailing "length=" value has to match the file length
                                            if ((input[lengthPos] != 61)
                                                    || (input[(lengthPos - 1)] != 104) || (input[(lengthPos - 2)] != 116)
                                                    || (input[(lengthPos - 3)] != 103)
                                                    || (input[(lengthPos - 4)] != 110)
                                                    || (input[(lengthPos - 5)] != 101)
                                                    || (input[(lengthPos - 6)] != 108)
                                                    || (testLength == fileLength)) {
                                                response.status = HttpServletResponse.SC_NOT_MODIFIED;
                                                response.contentLength = -1;
                                                response.contentLengthHeader = null;
                                                response.lastModifiedHeader = null;
                                                response.lastModified = -1L;
                                                response.eTagHeader = null;
                                                return;
                                            }
                                        }
                                    }
                                    catch (ParseException e) {
                                    }
                                    // Once this header has been recognized, the scan stops trying
                                    // the If-Modified-Since name for this line.
                                    break;
                                }
                                pos = lineStart + 5;
                                // If-Unmodified-Since: a header date before the file time yields
                                // 412 with a small HTML body, unless a trailing "length=N" equals
                                // the file length.
                                unmodifiedSince: {
                                    if ((lineLength > 4)
                                            && (input[(pos - 3)] == 105) && (input[(pos - 2)] == 102) && (input[(pos - 1)] == 45)) {
                                        do {
                                            if (input[pos] != DorbevelHttpServletRequest.IF_UNMODIFIED_SINCE_HEADER[(pos - lineStart - 2)])
                                                break unmodifiedSince;
                                            pos++;
                                        } while (pos - lineStart - 2 !=
                                                DorbevelHttpServletRequest.IF_UNMODIFIED_SINCE_HEADER.length);
                                        try {
                                            while (input[pos] == 32)
                                                pos++;
                                            if (HttpDateFormat.parse(input, pos, lineStart
                                                    + lineLength - pos).getTime()
                                                    / 1000L < fileLastModified / 1000L) {
                                                int lengthPos = lineStart + lineLength - 1;
                                                int testLength = 0;
                                                int base = 1;
                                                while ((input[lengthPos] >= 48) && (input[lengthPos] <= 57)) {
                                                    testLength += (input[(lengthPos--)] - 48) * base;
                                                    base *= 10;
                                                }
                                                if ((input[lengthPos] != 61)
                                                        || (input[(lengthPos - 1)] != 104) || (input[(lengthPos - 2)] != 116)
                                                        || (input[(lengthPos - 3)] != 103)
                                                        || (input[(lengthPos - 4)] != 110)
                                                        || (input[(lengthPos - 5)] != 101)
                                                        || (input[(lengthPos - 6)] != 108)
                                                        || (testLength != fileLength)) {
                                                    response.status = HttpServletResponse.SC_PRECONDITION_FAILED;
                                                    response.setContentType("text/html");
                                                    response.contentLengthHeader = null;
                                                    response.setContentLength(PRECONDITION_FAILED_MESSAGE.length);
                                                    OutputStream out = response.getOutputStream();
                                                    out.write(PRECONDITION_FAILED_MESSAGE);
                                                    return;
                                                }
                                            }
                                        }
                                        catch (ParseException e) {
                                        }
                                    }
                                }
                                // ETag preconditions apply only when the site sends ETags.
                                // If-Match that does not match the current tag gives 412, and
                                // If-None-Match that matches also gives 412.
                                eTagChecks: {
                                    if (site.sendETag) {
                                        pos = lineStart + 5;
                                        ifMatch: {
                                            if ((lineLength > 4)
                                                    && (input[(pos - 3)] == 105) && (input[(pos - 2)] == 102) && (input[(pos - 1)] == 45))
                                            {
                                                do {
                                                    if (input[pos] != DorbevelHttpServletRequest.IF_MATCH_HEADER[(pos - lineStart - 2)])
                                                        break ifMatch;
                                                    pos++;
                                                } while (pos - lineStart - 2 !=
                                                        DorbevelHttpServletRequest.IF_MATCH_HEADER.length);
                                                while (input[pos] == 32)
                                                    pos++;
                                                if (!ArrayUtils.ifMatchEtag(input, pos, lineStart
                                                        + lineLength - pos, eTag, 0, eTag.length))
                                                {
                                                    response.status = HttpServletResponse.SC_PRECONDITION_FAILED;
                                                    response.setContentType("text/html");
                                                    response.contentLengthHeader = null;
                                                    response.setContentLength(PRECONDITION_FAILED_MESSAGE.length);
                                                    OutputStream out = response.getOutputStream();
                                                    out.write(PRECONDITION_FAILED_MESSAGE);
                                                    return;
                                                }
                                            }
                                        }
                                        pos = lineStart + 5;
                                        if ((lineLength > 4)
                                                && (input[(pos - 3)] == 105) && (input[(pos - 2)] == 102) && (input[(pos - 1)] == 45))
                                        {
                                            do {
                                                if (input[pos] != DorbevelHttpServletRequest.IF_NONE_MATCH_HEADER[(pos - lineStart - 2)])
                                                    break eTagChecks;
                                                pos++;
                                            } while (pos - lineStart - 2 !=
                                                    DorbevelHttpServletRequest.IF_NONE_MATCH_HEADER.length);
                                            while (input[pos] == 32)
                                                pos++;
                                            if (ArrayUtils.ifMatchEtag(input, pos, lineStart
                                                    + lineLength - pos, eTag, 0, eTag.length))
                                            {
                                                response.status = HttpServletResponse.SC_PRECONDITION_FAILED;
                                                response.setContentType("text/html");
                                                response.contentLengthHeader = null;
                                                response.setContentLength(PRECONDITION_FAILED_MESSAGE.length);
                                                OutputStream out = response.getOutputStream();
                                                out.write(PRECONDITION_FAILED_MESSAGE);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                            // Advances to the next stored header line by its length prefix.
                            lineStart += lineLength;
                            pos = lineStart + 5;
                        }
                    }
                    catch (ArrayIndexOutOfBoundsException e)
                    {
                    }
                    // Range requests are honoured only in the "bytes=" form, and only when
                    // If-Range is absent, equals the current ETag, or is a date equal to the file
                    // time in seconds. An optional trailing "length=N" in If-Range must equal the
                    // file length.
                    String interval = request.getHeader(DorbevelHttpServletRequest.RANGE_HEADER);
                    if ((interval != null) && (interval.startsWith("bytes="))) {
                        try {
                            String ifRange = request.getHeader(DorbevelHttpServletRequest.IF_RANGE_HEADER);
                            if ((ifRange == null) || (((site.sendETag) && (ifRange.startsWith("\"")) && (ifRange.equals(new String(eTag)))) || (!ifRange.startsWith("\""))
                                && (HttpDateFormat.parse(ifRange).getTime() / 1000L == fileLastModified / 1000L))) {
                                int base = 1;
                                int testLength = 0;
                                int tmp = ifRange == null ? -1 : ifRange.length() - 1;
                                while ((tmp >= 7) && (ifRange.charAt(tmp) >= '0') && (ifRange.charAt(tmp) <= '9')) {
                                    testLength += (ifRange.charAt(tmp--) - '0') * base;
                                    base *= 10;
                                }
                                if ((ifRange == null) || (tmp < 7) || (ifRange.charAt(tmp) != '=') || (ifRange.charAt(tmp - 1) != 'h') || (ifRange.charAt(tmp - 2) != 't') || (ifRange.charAt(tmp - 3) != 'g') || (ifRange.charAt(tmp - 4) != 'n') || (ifRange.charAt(tmp - 5) != 'e') || (ifRange.charAt(tmp - 6) != 'l') || (testLength == fileLength)) {
                                    interval = interval.substring(6);
                                    // Ranges are split on commas and spaces. "-n" means the last n
                                    // bytes, "a-" runs to the end, and "a-b" is inclusive. One
                                    // invalid range voids all of them, and the full file is sent.
                                    StringTokenizer tokenizer = new StringTokenizer(interval, ", ");
                                    List starts = new ArrayList();
                                    List ends = new ArrayList();
                                    int suggestedContentLength = 0;
                                    while ((tokenizer.hasMoreElements()) && (starts != null)) {
                                        String p = tokenizer.nextToken();
                                        tmp = p.indexOf('-');
                                        if (tmp < 0) {
                                            starts = null;
                                        } else {
                                            int parseSectionEnd;
                                            int parseSectionStart;
                                            // Suffix range: in a 1000-byte file, "-100" becomes
                                            // 900 to 999.
                                            if (tmp == 0) {
                                                // suffix range: the last n bytes
                                                parseSectionEnd = Integer.parseInt(p.substring(1));
                                                parseSectionStart = fileLength - parseSectionEnd;
                                                parseSectionEnd = fileLength - 1;
                                            } else {
                                                if (tmp == p.length() - 1) {
                                                    parseSectionStart = Integer.parseInt(p.substring(0, tmp));
                                                    parseSectionEnd = fileLength - 1;
                                                } else {
                                                    parseSectionStart = Integer.parseInt(p.substring(0, tmp));
                                                    parseSectionEnd = Integer.parseInt(p.substring(tmp + 1, p.length()));
                                                }
                                            }
                                            // A range that is negative, reversed or extends past
                                            // the last byte voids the whole request.
                                            if ((parseSectionStart < 0) || (parseSectionEnd < 0) || (parseSectionStart > parseSectionEnd) || (parseSectionEnd >= fileLength)) {
                                                starts = null;
                                            } else {
                                                starts.add(new Integer(parseSectionStart));
                                                ends.add(new Integer(parseSectionEnd));
                                                suggestedContentLength += end - start + 1;
                                            }
                                        }
                                    }
                                    // Any valid range bypasses the cache. Only a single range is
                                    // answered with 206: with "bytes=500-" on 1000 bytes, start is
                                    // 500, end is 1000 exclusive, Content-Length is 500 and
                                    // Content-Range is "bytes 500-999/1000". Several valid ranges
                                    // leave the status unchanged.
                                    if ((starts != null) && (starts.size() >= 1)) {
                                        info = null;
                                        if (starts.size() == 1) {
                                            start = ((Integer) starts.get(0)).intValue();
                                            end = ((Integer) ends.get(0)).intValue() + 1;
                                            response.status = HttpServletResponse.SC_PARTIAL_CONTENT;
                                            response.contentLengthHeader = new StringBuffer().append("Content-Length: ").append(end - start).toString().getBytes();
                                            response.contentLength = (end - start);
                                            response.setHeader("Content-Range", new StringBuffer().append("bytes ").append(start).append('-').append(end - 1).append('/').append(fileLength).toString());
                                        }
                                    }
                                }
                            }
                        }
                        catch (ParseException e) {
                        } catch (NumberFormatException e) {
                        }
                    }
                }
                try
                {
                    byte[] cache;
                    // With no valid cache entry, the file is read from disk. Files over 100 KiB
                    // and range requests are streamed; smaller ones are read whole and cached.
                    if (info == null) {
                        FileInputStream fileIn = new FileInputStream(file);


                        if ((fileLength > MAXIMUM_CACHE_SIZE) || ((start >= 0) && (end >= 0))) {


                            // For a range, the byte count becomes end minus start, and the stream
                            // first skips to start.
                            if (end >= 0) {
                                fileLength = end - start;
                            }

                            if (start > 0)
                                fileIn.skip(start);


                            // When the response already uses a writer, the rest of the file is
                            // decoded with the response encoding and copied through the writer.
                            if (response.outputFetchStatus == DorbevelHttpServletResponse.STATUS_WRITER)
                            {
                                PrintWriter out = response.getWriter();
                                InputStreamReader r = new InputStreamReader(fileIn, response.getCharacterEncoding());
                                char[] buf = new char[1024 * 25];

                                int count = 0;
                                while ((count = r.read(buf)) != -1)
                                    out.write(buf, 0, count);
                                r.close();
                            }
                            else
                            {

                                OutputStream out = response.getOutputStream();



                                // Copies in 100 KiB chunks: a 250,000-byte file goes as two full
                                // chunks and then 45,200 bytes.
                                byte[] cache2 = new byte[MAXIMUM_CACHE_SIZE];

                                while (fileLength > MAXIMUM_CACHE_SIZE)
                                {
                                    fileIn.read(cache2);
                                    out.write(cache2);
                                    fileLength -= MAXIMUM_CACHE_SIZE;
                                }
                                fileIn.read(cache2, 0, fileLength);
                                out.write(cache2, 0, fileLength);
                            }

                            fileIn.close();

                            return;
                        }
                        // Small files are read completely and cached under a clone of the URI, so
                        // the key does not depend on the caller's ByteString object. The entry
                        // keeps the header bytes built above.
                        cache = new byte[fileLength];
                        fileIn.read(cache);
                        fileIn.close();


                        synchronized(cachedFiles)
                        {
                            ByteString toPut = (ByteString) requestURI.clone();

                            cachedFiles.put(
                                             toPut
                                             , new FileInformation(file.lastModified(), cache,
                                                                   response.lastModifiedHeader,
                                                                   response.contentLengthHeader, response.eTagHeader,
                                                                   eTag, file,
                                                                   getExpires(requestURI)));
                        }
                    }
                    else {
                        // A cache hit marks the entry used so the next removeUnusedCacheFiles
                        // sweep keeps it.
                        cache = info.data;
                        info.flags |= FileInformation.FILEINFORMATION_FLAG_USED;
                    }

                    // Cached bytes go through the writer, decoded with the response encoding, when
                    // one is already in use; otherwise they go to the output stream.
                    if (response.outputFetchStatus == DorbevelHttpServletResponse.STATUS_WRITER) {
                        PrintWriter out = response.getWriter();
                        out.write(new String(cache, 0, cache.length, response.getCharacterEncoding()));
                    }
                    else {
                        OutputStream out = response.getOutputStream();
                        out.write(cache, 0, cache.length);
                    }
                }
                catch (ClassCastException e)
                {
                }

            }
            else if (method == "HEAD") {
                // headers only, no body
            } else if (method == "DELETE") {
                // DELETE is refused with 405 on HTTP/1.1 and 400 on older protocols.
                if (request.getProtocol().endsWith("1.1"))
                    response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED, "DELETE is not supported by this URL");
                else
                    response.sendError(HttpServletResponse.SC_BAD_REQUEST, "DELETE is not supported by this URL");
            } else if (method == "OPTIONS") {
                // OPTIONS only advertises the supported methods.
                response.setHeader("Allow", "GET, HEAD, OPTIONS, TRACE");
            } else if (method == "TRACE") {
                // TRACE echoes the request line and every header back as a message/http body.
                String CRLF = "\r\n";
                String responseString = new StringBuffer().append("TRACE ").append(request.getRequestURI()).append(" ").append(request.getProtocol()).toString();
                Enumeration reqHeaderEnum = request.getHeaderNames();
                while (reqHeaderEnum.hasMoreElements()) {
                    String headerName = (String)reqHeaderEnum.nextElement();
                    responseString = new StringBuffer().append(responseString).append(CRLF).append(headerName).append(": ").append(request.getHeader(headerName)).toString();
                }
                responseString = new StringBuffer().append(responseString).append(CRLF).toString();
                int responseLength = responseString.length();
                response.setContentType("message/http");
                response.contentLengthHeader = null;
                response.setContentLength(responseLength);
                ServletOutputStream out = response.getOutputStream();
                out.print(responseString);
                out.close();
            } else if (request.getProtocol().endsWith("1.1"))
                response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED, new StringBuffer().append(method).append(" is not supported by this URL").toString());
            else
                response.sendError(HttpServletResponse.SC_BAD_REQUEST, new StringBuffer().append(method).append(" is not supported by this URL").toString());
        }
        catch (IOException e)
        {
            // After an I/O failure the content length is reset to -1 before the exception is
            // rethrown.
            genericResponse.setContentLength(-1);
            throw e;
        }
    }

  /**
   * Serves a static file, either from the file cache or from disk, and
   * handles conditional requests, byte ranges and non-GET methods.
   */
  public void includeGeneric(ServletRequest                          genericRequest,
                             ServletResponse                         genericResponse,
                             File                                    file,
                             ByteString                              requestURI,
                             boolean                                 include,
                             FileInformation                         info )
    throws ServletException, IOException
  {
    // The generic path for wrapped requests does the same work as include with standard API calls.
    // Header values are set through the response methods, If-Modified-Since and
    // If-Unmodified-Since are checked through checkModifieds, and If-Range accepts only a date.
    // Cached entries created here carry no ETag headers, and the body falls back to the writer
    // when the output stream is unavailable.
    try
    {
      HttpServletRequest request = null;
      HttpServletResponse response = null;
      try
      {
        request = (HttpServletRequest)genericRequest;
        response = (HttpServletResponse)genericResponse;
      }
      catch (ClassCastException e)
      {
        // A cast failure is rethrown with a message telling whether the request or the response
        // lacks the HTTP interface, pointing wrapper authors to the HTTP wrapper classes.
        if (!(genericRequest instanceof HttpServletRequest))
          throw new ClassCastException(genericRequest.getClass().getName()+" does not implement javax.servlet.http.HttpServletRequest, if you're extending javax.servlet.ServletRequestWrapper then try extending javax.servlet.http.HttpServletRequestWrapper instead");
        else
          throw new ClassCastException(genericResponse.getClass().getName()+" does not implement javax.servlet.http.HttpServletResponse, if you're extending javax.servlet.ServletResponseWrapper then try extending javax.servlet.http.HttpServletRequestWrapper instead");
      }

      File localizedFile = null;
      String filePath = file.getPath();
      long fileLastModified;

      // Cache lookup and re-validation work as in include.
      if (info == null)
      {
        synchronized (cachedFiles)
        {
          ByteString lookupInfo = requestURI;
          info = (FileInformation) cachedFiles.get(lookupInfo);
        }

        if (info != null)
        {
          fileLastModified = info.modifiedDate;

          synchronized (HttpDateFormat.lock)
          {
            if (info.lastModifiedCheckExpires < HttpDateFormat.currentTimeLong)
            {
              info.lastModifiedCheckExpires = HttpDateFormat.currentTimeLong+lastModifiedCheckExpires;
              if (info.modifiedDate != file.lastModified())
              {
                fileLastModified = file.lastModified();
                info = null;
              }
            }
          }
        }
        else
        {
          fileLastModified = file.lastModified();
        }
      }
      else
        fileLastModified = info.modifiedDate;

      byte[] eTag = null;
      int fileLength;
      if (info != null)
      {
        fileLength = info.data.length;
        eTag = info.eTag;
      }
      else 
      {
        fileLength = (int)file.length();
        if (site.sendETag)
          eTag = getETag(filePath, fileLength, fileLastModified);
      }

      // Last-Modified is set only when the file is the whole response, not an include.
      if (include == false)
        response.setDateHeader("Last-Modified", fileLastModified);

      String method = request.getMethod();

      if (method == "GET" || method == "POST")
      {
        int start = -1;
        int end = -1;

        if (!include)
        {
          // checkModifieds returns true once it has fully answered with 304 or 412.
          if (checkModifieds(request, response, fileLastModified))
            return;

          String interval = request.getHeader("range");
          if (interval != null && interval.startsWith("bytes="))
          try
          {
            String ifRange = request.getHeader("if-range");
            // A quoted If-Range, meaning an ETag, never qualifies here, so such requests get the
            // full file.
            if (ifRange == null ||                             // no if-range, or
                (!ifRange.startsWith("\"") &&                  // a date (not an ETag)
                HttpDateFormat.parse(ifRange).getTime()/1000   // that matches the
                 == fileLastModified/1000))                    // last-modified date
            {
              interval = interval.substring(6);
              StringTokenizer tokenizer = new StringTokenizer(interval, ", ");
              List starts = new ArrayList();
              List ends = new ArrayList();
              int suggestedContentLength = 0;
              while (tokenizer.hasMoreElements() &&
                     starts != null)
              {
                String rangeString = tokenizer.nextToken();
                // Range parsing follows include: "-n", "a-" and "a-b", with any invalid range
                // voiding the set.
                int lineIndex = rangeString.indexOf('-');
                if (lineIndex < 0)
                {
                  starts=null;
                  continue;
                }
                int localStart;
                int localEnd;
                if (lineIndex == 0) {
                  localEnd = Integer.parseInt(rangeString.substring(1));
                  localStart = fileLength-localEnd;
                  localEnd = fileLength-1;
                } else if (lineIndex == rangeString.length()-1) {
                  localStart = Integer.parseInt(rangeString.substring(0, lineIndex));
                  localEnd = fileLength-1;
                } else {
                  localStart = Integer.parseInt(rangeString.substring(0, lineIndex));
                  localEnd = Integer.parseInt(rangeString.substring(lineIndex+1, rangeString.length()));
                }
                if (localStart < 0  ||
                    localEnd < 0    ||
                    localStart > localEnd ||
                    localEnd >= fileLength)
                {
                  starts = null;
                  continue;
                }
                starts.add(new Integer(localStart));
                ends.add(new Integer(localEnd));
                suggestedContentLength += end-start+1;
              }

              if (   (starts != null)
                  && (starts.size()>=1))
              {
                info = null;
                // Only a single valid range is answered as 206 with Content-Length and
                // Content-Range.
                if (starts.size() == 1) {
                  start = ((Integer)starts.get(0)).intValue();
                  end = (((Integer)ends.get(0)).intValue()+1);
                  response.setStatus(HttpServletResponse.SC_PARTIAL_CONTENT);
                  response.setContentLength(end-start);
                  response.setHeader("Content-Range",
                                     "bytes "+start+'-'+(end-1)+'/'+fileLength);
                }
              }
            }
          }
          catch (ParseException e) {}
          catch (NumberFormatException e) {}
        }

        // Send the file, from the cache or from disk
        try
        {
          byte[] cache;
          // Reading, streaming and caching match include, with 100*1024 as the same threshold as
          // MAXIMUM_CACHE_SIZE.
          if (info == null)
          {
            FileInputStream fileIn = new FileInputStream(file);

            // is the file too large to be kept in ram, or is a range requested?
            if (   (   fileLength > 100*1024
                    || (start >= 0 && end >= 0)             ))
            {
              if (end >= 0)
                fileLength = end-start;


              OutputStream out = response.getOutputStream();
              if (start > 0)
                fileIn.skip(start);
              byte[] chunk = new byte[100*1024];
              for (; fileLength > 100*1024; fileLength -= 100*1024)
              {
                fileIn.read(chunk);
                out.write(chunk);
              }
              fileIn.read(chunk, 0, fileLength);
              out.write(chunk, 0, fileLength);

              fileIn.close();
              return;
            }

            cache = new byte[fileLength];
            fileIn.read(cache);

            fileIn.close();

            synchronized (cachedFiles)
            {
              ByteString toPut = (ByteString)requestURI.clone();
              // Cached entries built here have Last-Modified and Content-Length header bytes but
              // no ETag values.
              cachedFiles.put(toPut,
                    new FileInformation(
                       file.lastModified(), // used as last-modified
                       cache,
                       new StringBuffer("Last-Modified: ").append(HttpDateFormat.format(fileLastModified)).
                           toString().getBytes(),
                       new StringBuffer("Content-Length: ").append(String.
                           valueOf(fileLength)).toString().getBytes(),
                       null, null, file, getExpires(requestURI)));
            }
          }
          else
          {
            cache = info.data;
            info.flags |= FileInformation.FILEINFORMATION_FLAG_USED;
          }

          try
          {
            OutputStream out = response.getOutputStream();
            out.write(cache, 0, cache.length);
          }
          catch (IllegalStateException e)
          {
            // When the stream cannot be obtained because a writer is already in use, the bytes are
            // decoded with the response encoding and written through the writer.
            PrintWriter writer = response.getWriter();
            // the output stream is not available, write through the writer
            writer.write(new String(cache, 0, cache.length, response.getCharacterEncoding()));
          }
        }
        catch (ClassCastException e)
        {}
      }
      else if (method == "HEAD")
      {
        return;
      }
      else if (method == "DELETE")
      {
        if (request.getProtocol().endsWith("1.1"))
          response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED,"DELETE is not supported by this URL");
        else
          response.sendError(HttpServletResponse.SC_BAD_REQUEST,"DELETE is not supported by this URL");
        return;
      }
      else if (method == "OPTIONS")
      {
        response.setHeader("Allow", "GET, HEAD, OPTIONS, TRACE");
        return;
      }
      else if (method == "TRACE")
      {
        String CRLF = "\r\n";
        String responseString = "TRACE " + request.getRequestURI() + " " + request.getProtocol();

        Enumeration reqHeaderEnum = request.getHeaderNames();
        while (reqHeaderEnum.hasMoreElements())
        {
          String headerName = (String) reqHeaderEnum.nextElement();
          responseString = responseString + CRLF + headerName + ": "
                           + request.getHeader(headerName);
        }
        responseString += CRLF;

        int responseLength = responseString.length();
        response.setContentType("message/http");
        response.setContentLength(responseLength);
        ServletOutputStream out = response.getOutputStream();
        out.print(responseString);
        out.close();
        return;
      }
      else if (request.getProtocol().endsWith("1.1"))
        response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED,
                           method + " is not supported by this URL");
      else // HTTP 1.0
        response.sendError(HttpServletResponse.SC_BAD_REQUEST,
                           method + " is not supported by this URL");
    }
    catch (IOException e)
    {
      genericResponse.setContentLength(-1);
      throw e;
    }
  }

  /**
   * Flushes the servlet with the given name. If flushClass is set, the
   * whole state is reset instead.
   */
  public synchronized void flushServlet(ByteString name, boolean flushClass)
  {
    // With flushClass set, the whole module is reset instead of a single servlet. Otherwise the
    // named instance is removed, dropped from the shared table when shared, and marked
    // invalidated, so every mapping, content type or default-servlet field still holding it
    // reloads on next use. A placeholder under the name counts as no instance.
    synchronized (servletInstancesLock)
    {
      if (flushClass)
      {
        try
        {
          reset();
        } catch (InstantiationException e) {
          log("Error resetting state: "+e);
        }
      }
      else
      {
        ServletInstanceInfo info = null;
        try {
          info = (ServletInstanceInfo)servletInstances.get(name);
        } catch (ClassCastException e) {
        }
        if (info == null)
          return;
        servletInstances.remove(name);
        if (info.shared)
          site.server.removeSharedServlet(info.name);

        info.invalidated = true;
      }
    }
  }

  /**
   * Handles If-Modified-Since and If-Unmodified-Since with second resolution, since HTTP dates
   * carry whole seconds. A file changed at 10:00:00.700 and a header of 10:00:00 compare equal,
   * giving 304. An unparseable date is ignored. Returns true only when it has set 304 or written a
   * 412 response.
   */
  protected boolean checkModifieds(HttpServletRequest request, HttpServletResponse response, long fileLastModified) throws IOException
  {
    String ifModifiedSince = request.getHeader("if-modified-since");
    if (ifModifiedSince != null)
    {
      try
      {
        if (   HttpDateFormat.parse(ifModifiedSince).getTime()/1000
            >= fileLastModified/1000)
        {
          response.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
          response.setContentLength(-1);
          return true;
        }
      }
      catch (ParseException e)
      {
      }
    }

    // A date at or after the file time lets the request proceed; an earlier one gets 412 with the
    // fixed HTML body.
    String ifUnmodifiedSince = request.getHeader("if-unmodified-since");
    if (ifUnmodifiedSince != null)
    {
      try
      {
        if (   HttpDateFormat.parse(ifUnmodifiedSince).getTime()/1000
           >= fileLastModified/1000)
          return false;
        else
        {
          OutputStream out;
          response.setStatus(HttpServletResponse.SC_PRECONDITION_FAILED);
          response.setContentType("text/html");
          response.setContentLength(PRECONDITION_FAILED_MESSAGE.length);
          out = response.getOutputStream();
          out.write(PRECONDITION_FAILED_MESSAGE);
          return true;
        }
      }
      catch (ParseException e)
      {
        return false;
      }
    }
    return false;
  }

  /**
   * Copies chaining properties into a map of names to interned ByteString handler names; a null
   * property set gives null.
   */
  public Map mapChainingHandlers(Properties properties)
  {
    if (properties == null)
      return null;

    Map handlers = new HashMap();
    for (Iterator i=properties.entrySet().iterator();
         i.hasNext();
         )
    {
      Map.Entry entry = (Map.Entry)i.next();
      String key = (String)entry.getKey();
      ByteString value = application.getServer().byteStringCache.getByteString(
            (String)entry.getValue());
      handlers.put(key, value);
    }
    return handlers;
  }

  /**
   * Builds the extension-to-content-type table. Each extension servlet mapping for the same suffix
   * is removed from servletMappings, kept in postServletMappings, and becomes the type's handler.
   * Keys are stored lowercased.
   */
  public Map mapContentTypes(List contentTypeProperties)
  {
    Map contentTypes = new HashMap();
    List postMappings = new ArrayList();
    for (Iterator i=contentTypeProperties.iterator();
         i.hasNext();
         )
    {

      MimeMapping entry = (MimeMapping)i.next();
      String key = (String)entry.getKey();
      ContentType type = new ContentType();
      type.extension = application.getServer().byteStringCache.getByteString(key.getBytes());
      type.name = (String)entry.getValue();
      type.nameArray = application.getServer().byteStringCache.getByteString(((String)entry.getValue()).getBytes());
      // A request handler from the MIME mapping names the servlet that serves this extension.
      if (entry.getRequestHandler() != null)
        type.handlerName = application.getServer().byteStringCache.getByteString(entry.getRequestHandler().getBytes());

      // move extension mappings for this suffix from the servlet mappings to the content type
      String abbrev = ".".concat(key);
      // For key "foo", mappings ending in ".foo" move out of servletMappings; j-- re-examines the
      // index the shifted array now puts there. Removing the last mapping sets servletMappings to
      // null and ends the scan.
      if (servletMappings != null)
      for (int j=0; j<servletMappings.length; j++)
      {
        ServletMapping mapping = servletMappings[j];
        if (   mapping.getType() == ServletMapping.EXTENSION
            && mapping.getSuffix().toString().equals(abbrev))
        {
          postMappings.add(mapping);
          type.handler = mapping.getServletInfo();
          type.handlerName = mapping.getServletNameAsByteString();
          ServletMapping[] newMappings = new ServletMapping[servletMappings.length-1];
          System.arraycopy(servletMappings, 0, newMappings, 0, j);
          System.arraycopy(servletMappings, j+1, newMappings, j, newMappings.length-j);
          if (newMappings.length == 0)
          {
            servletMappings = null;
            break;
          }
          else
            servletMappings = newMappings;

          j--;
        }
      }

      ByteString byteKey = application.getServer().byteStringCache.getByteString(key);
      // A key with an uppercase letter is cloned before makeLowerCase, leaving the cached interned
      // ByteString unchanged; "GIF" is stored as "gif".
      for (int x=0;x<byteKey.length;x++)
      {
        if (byteKey.data[x+byteKey.offset] >= 'A' &&
            byteKey.data[x+byteKey.offset] <= 'Z')
        {
          byteKey = (ByteString)byteKey.clone();
        }
      }
      byteKey.makeLowerCase();
      contentTypes.put(byteKey, type);
    }
    // postServletMappings is replaced only when at least one mapping moved.
    if (!postMappings.isEmpty())
      postServletMappings = (ServletMapping[])postMappings.toArray(new ServletMapping[postMappings.size()]);
    return contentTypes;
  }

  private File getFileForPath(ByteString rawPath)
    throws IOException
  {
    // Decodes the raw bytes as UTF-8 before resolving.
    return getFileForPath(rawPath, rawPath.toString("UTF-8"));
  }

  /*
   * Resolves a request path to a file, caching the result. Paths that do not
   * map to a file, or whose canonical path differs while aliases are
   * disallowed, are cached as NULL_FILE.
   */
  private File getFileForPath(ByteString rawPath, String path)
    throws IOException
  {
    if (rawPath.length != 0 && path.length() == 0)
      path = "/\ufffd";
    path = collapseParentDirs(path);

    File file;
    // Cached results return at once; NULL_FILE stands for a path already known to have no
    // acceptable file.
    if ((file = (File)filePaths.get(path)) != null)
    {
      if (file == NULL_FILE)
        return null;
      else
        return file;
    }
    else
    {
      synchronized (filePaths)
      {
        // The cache check is off here because this call itself fills filePaths.
        String realPath = getRealPath(path, false);
        if (realPath == null)
        {
          filePaths.put(path, NULL_FILE);
          return null;
        }
        file = new File(realPath);
        // The canonical form is cached. With aliases disallowed, a canonical path that differs
        // from the computed one, for example a different case on a case-insensitive system or a
        // link, is cached as NULL_FILE.
        file = file.getCanonicalFile();
        HTTPProperties.getAllowFileAlias();
        if (HttpApplication.disallowAlias
            && !file.getCanonicalPath().equals(realPath))
        {
          filePaths.put(path, NULL_FILE);
          return null;
        }
        filePaths.put(path, file);
        return file;
      }
    }
  }

  protected ServletInstanceInfo findServlet(ByteString name) throws ServletException
  {
    return findServlet(name, false);
  }

  /**
   * Returns a loaded servlet, loading it at most once at a time. A miss stores a placeholder
   * Object under the name while holding servletInstancesLock. A thread that reads a placeholder
   * gets a ClassCastException and waits in 500 ms slices until the info appears or the placeholder
   * is removed. The actual load also runs holding that lock, so loads in one module are
   * serialized.
   */
  protected ServletInstanceInfo findServlet(ByteString name,
                                            boolean createServletDispatcher) throws ServletException
  {
    ServletInstanceInfo info;
    ByteString clonedName = null;
    try
    {
      // The unlocked read is the fast path; the locked re-read below decides who places the
      // placeholder.
      info = (ServletInstanceInfo)servletInstances.get(name);
      if (info == null)
      {
        synchronized (servletInstancesLock)
        {
          info = (ServletInstanceInfo)servletInstances.get(name);
          if (info == null)
          {
            if (clonedName == null)
              clonedName = getApplication().getServer().byteStringCache.getByteString(name);
            // placeholder marking the servlet as being loaded
            servletInstances.put(clonedName, new Object());
          }
        }
      }
    }
    catch (ClassCastException e)
    {
      // another thread is loading the servlet, wait for it
      synchronized (servletInstancesLock)
      {
        // wait releases the lock so the loading thread can finish; the loop ends on a loaded info
        // or on an empty entry after a failed load.
        info = null;
        while (info == null)
        {
          Object loaderObject = servletInstances.get(name);
          if (loaderObject instanceof ServletInstanceInfo)
          {
            info = (ServletInstanceInfo)loaderObject;
            break;
          }
          if (loaderObject == null)
            break;
          try
          {
            servletInstancesLock.wait(500);
          }
          catch (InterruptedException ie)
          {
          }
        }
      }
    }

    // if plain file, check autoreload flag for JSP
    if (   info != null
        && info.autoReload
        && info.lastModifiedCheck < HttpDateFormat.currentTimeLong
        && info.file != null)
    {
      // Auto-reload checks run at most every two seconds per servlet. A stale page, class or
      // source triggers a full reset, provided the map still holds this same info, and the lookup
      // then starts over.
      info.lastModifiedCheck = HttpDateFormat.currentTimeLong + 2000;
      if (   (   info.page != null
              && !info.page.isUpToDate())
          || info.file.lastModified() > info.binaryLastModified
          || (   info.sourceFile != null
              && info.sourceFile.lastModified() != info.sourceLastModified))
      {
        synchronized (servletInstancesLock)
        {
          if (servletInstances.get(name) == info)
            flushServlet(info.name, true);
        }
        return findServlet(name);
      }
    }

    try
    {
      if (info != null)
        return info;

      Object compilerObject = null;
      synchronized (servletInstancesLock)
      {
        compilerObject = servletInstances.get(name);
        try
        {
          // The loaded info replaces the placeholder and waiting threads are woken.
          info = loadServlet(name, createServletDispatcher);
          if (clonedName == null)
            clonedName = getApplication().getServer().byteStringCache.getByteString(name);
          if (info == null)
            return null;
          servletInstances.put(clonedName, info);
          servletInstancesLock.notifyAll();
          return info;
        }
        finally
        {
          // If the placeholder is still there because the load failed or found nothing, it is
          // removed and waiters are woken so they stop waiting.
          if (servletInstances.get(name) == compilerObject)
          {
            servletInstances.remove(name);
            servletInstancesLock.notifyAll();
          }
        }
      }
    }
    catch (ClassNotFoundException e)
    {
      // A missing class is reported through servletClassNotFound, which always throws
      // ServletException.
      servletClassNotFound(name, false);
    }
    catch (ServletException e)
    {
      throw e;
    }
    catch (Throwable t)
    {
      // Any other failure is logged and wrapped in ServletException.
      log("Error initializing servlet", t);
      throw new ServletException("Error initializing servlet", t);
    }
    return info;
  }

  /**
   * Builds the "not found" message from the descriptor's class name, or the servlet name when
   * there is none, and always throws ServletException.
   */
  private void servletClassNotFound(ByteString servletName, boolean isDefault) throws ServletException
  {
    ServletDescriptor descriptor = config.getServletDescriptor(servletName.toString(), isDefault);
    String className = null;
    if (descriptor != null && descriptor.getClassName() != null)
       className = descriptor.getClassName();
    else
       className = servletName.toString();

    String message = null;
    if (isDefault)
       message = "Error instantiating default servlet '";
    else
       message = "Error instantiating servlet '";

    String webAppName = config.getName();

    message = message +
              servletName +
              "'. Servlet class " +
              className +
              " not found in web-application " +
              webAppName;

    throw new ServletException(message);
  }

  /**
   * Gathers servlets and JSPs marked load-on-startup, sorts them by the descriptors' natural
   * ordering, and loads each in turn. A missing servlet or a load error is logged and the rest
   * still load.
   */
  public void initPreloadServlets()
  {
    // Load on startup load-on-startup servlets.
    List descriptors = config.getServlets();
    List preloadServlets = new ArrayList();
    for (int i=0; i<descriptors.size(); i++)
    {
      ServletDescriptor descriptor = (ServletDescriptor)descriptors.get(i);
      if (descriptor.getLoadOnStartup())
      {
        preloadServlets.add(descriptor);
      }
    }
    descriptors = config.getJSPs();
    for (int i=0; i<descriptors.size(); i++)
    {
      ServletDescriptor descriptor = (ServletDescriptor)descriptors.get(i);
      if (descriptor.getLoadOnStartup())
      {
        preloadServlets.add(descriptor);
      }
    }
    Collections.sort(preloadServlets);
    for (Iterator i=preloadServlets.iterator(); i.hasNext();)
    {
      ServletDescriptor descriptor = (ServletDescriptor)i.next();
      try
      {
        if (this.findServlet(new ByteString(descriptor.getName())) == null)
          log("load-on-startup servlet "+descriptor.getName()+" not found");
      }
      catch (ServletException e)
      {
        log("Error preloading servlet", e);
      }
    }
  }

  /**
   * Builds a dispatcher for a path that may carry parameters or a query, using the request and
   * response of the current server thread. A ';' cuts the path there, so "/a.jsp;jsessionid=X"
   * becomes "/a.jsp". A '?' splits off the query: "/a.jsp?x=1" dispatches "/a.jsp" with query
   * "x=1".
   */
  public RequestDispatcher getLocalDispatcher(ByteString path, ThreadState state)
  {
    byte[] data = path.data;
    int end = path.offset+path.length;
    int index = -1;
    for (int i=path.offset;
         i<end;
         i++)
    {
      switch (data[i])
      {
        case ';':
          path = new ByteString(data, path.offset, i-path.offset);
          end = i;
          break;
        case '?':
          if (index == -1)
            index = i-path.offset;
      }
    }
    if (index >= 0)
    {
      ByteString uri = path.substring(0, index);
      ByteString query = path.substring(index+1, path.length());
      try
      {
        RequestDispatcher dispatcher = getRequestDispatcher(uri, state.applicationThread.httpHandler.request,
                                                 state.applicationThread.httpHandler.response);
        if (dispatcher == null)
          return null;
        // Only servlet dispatchers can take the query string; other dispatcher types ignore it.
        if (dispatcher instanceof ServletRequestDispatcher)
          ((ServletRequestDispatcher)dispatcher).setQueryString(query);
        return dispatcher;
      }
      catch (IOException e) {}
      catch (ServletException e) {}
    }
    // If the query branch fails with an exception, the whole path is tried as-is; failures there
    // give null.
    try
    {
      return getRequestDispatcher(path, state.applicationThread.httpHandler.request,
                                  state.applicationThread.httpHandler.response);
    }
    catch (IOException e) { return null; }
    catch (ServletException e) { return null; }
  }

  /**
   * Rebuilds the sorted mapping array from config copies. A mapping whose init returns false is
   * not kept and its servlet becomes the default servlet, the last such mapping winning. No usable
   * mappings leave servletMappings null.
   */
  private void initServletMappings () {
    servletMappings = null;
    defaultServletName = null;
    defaultServletInstance = null;

    List mappings = config.getServletMappings();

    if (mappings.isEmpty())
      return;

    List ret = new ArrayList();
    ByteStringCache cache = application.getServer().byteStringCache;

    for (Iterator i = mappings.iterator(); i.hasNext();) {
      ServletMapping sm = (ServletMapping) ((ServletMapping) i.
                                            next()).clone ();

      // init binds the copy to this context path and interns its parts through the cache.
      if (sm.init (contextPath, cache))
        ret.add(sm);
      else
        defaultServletName = sm.getServletNameAsByteString();
    }

    if (ret.isEmpty()) {
      servletMappings = null;
    } else {
      Collections.sort (ret);
      servletMappings = (ServletMapping[]) ret.
          toArray (new ServletMapping[ret.size()]);
    }
  }

  /**
   * Builds per-module runtime tables: the security filter, ordered filter mappings, listener
   * instances (including TLD listeners), and the session and request tracker servlets.
   */
  private void initDefaultServlets()
      throws InstantiationException
  {
    if (SecurityUtil.isJAZN(userManager)) {
      securityFilter = SecurityUtil.toJAZN(userManager).getFilter
                       (config.getJAZNWebAppConfig ());
      securityFilterInited = false;
    }

    {
      // Filter mapping placement: servletNameFilters is first set to the number of URL-pattern
      // mappings, then used as the next slot for name-only mappings. With [name A, url B, name C]
      // the array becomes [B, A, C].
      List mappings = config.getFilterMappings();

      if (!mappings.isEmpty()) {
        // URL-pattern mappings fill the front of the array, servlet-name mappings follow them
        int patternFilters = 0;
        int servletNameFilters = 0;

        for (int i = 0; i < mappings.size(); i += 1) {
          FilterMapping fm = (FilterMapping) mappings.get(i);
          if (fm.getURLPattern() != null)
            ++servletNameFilters;
        }

        RuntimeFilterMapping rfm[] = new RuntimeFilterMapping[mappings.size()];
        int index = 0;

        for (int i = 0; i < rfm.length; i += 1) {
          FilterMapping fm = (FilterMapping) mappings.get(i);

          if (fm.getURLPattern() == null)
            index = servletNameFilters++;
          else
            index = patternFilters++;

          rfm[index] = new RuntimeFilterMapping ();

          FilterDescriptor fd = config.getFilter (fm.getFilterName());
          // A mapping that names an undefined filter raises InstantiationError, an Error rather
          // than the declared exception.
          if (fd == null)
            throw new InstantiationError
              ("No filter named '" + fm.getFilterName () + "' " +
               "as specified by filter-mapping found in the web-app");

          rfm[index].filter = fd;

          String url = fm.getURLPattern ();
          String servletName = fm.getServletName();
          if (servletName != null)
            rfm[index].servletName = application.getServer().byteStringCache.
                getByteString(servletName);

          // A mapping without URL pattern matches every path; patterns are parsed and normalized
          // like expiration settings.
          if (url == null)
            url = "*";

          if (url.equals ("*") || url.equals ("/*") || url.equals ("/*.*"))
            ;
          else {
            int starPos = url.indexOf ('*');
            if (starPos < 0)
              rfm[index].start = application.getServer().byteStringCache.
                  getByteString(url);
            else if (starPos == url.length() - 1)
              rfm[index].start = application.getServer().byteStringCache.
                  getByteString(url.substring (0, starPos));
            else {
              rfm[index].start = application.getServer().byteStringCache.
                  getByteString(url.substring (0, starPos));
              rfm[index].end = application.getServer().byteStringCache.
                  getByteString(url.substring (starPos + 1));
            }
          }

          if (rfm[index].start != null)
            if (rfm[index].start.length == 0)
              rfm[index].start = null;
            else if (rfm[index].start.length == 1 &&
                     rfm[index].start.data[rfm[index].start.offset] == '/')
              rfm[index].start = null;
            else if (rfm[index].start.data[rfm[index].start.offset] != '/')
              rfm[index].start = SLASH_BYTESTRING.concat (rfm[index].start);

          rfm[index].dispatchMode = fm.getDispatchMode ();
        }

        filterMappings = rfm;
      }
    }

    {
      // TLD listeners are added to the config's listeners before instantiation.
      List listeners = config.getListeners ();
      listeners = addJspTldListeners(listeners);

      if (!listeners.isEmpty()) {
        for (int i = 0; i < listeners.size(); i += 1) {
          ListenerDescriptor ld = (ListenerDescriptor) listeners.get(i);

          try {
            // Listener classes are loaded through the module loader and initialized; one instance
            // is registered with every listener type it implements.
            Class listenerClass =
              Class.forName(ld.getClassName(), // name
                            true,              // initialize
                            getClassLoader ()); // classloader

            Object listener = listenerClass.newInstance();

            boolean knowsWhatIs = false;

            if (listener instanceof ServletContextListener) {
              addServletContextListener((ServletContextListener) listener);
              knowsWhatIs = true;
            }

            if (listener instanceof ServletContextAttributeListener) {
              addServletContextAttributeListener((ServletContextAttributeListener) listener);
              knowsWhatIs = true;
            }

            if (listener instanceof HttpSessionListener) {
              addSessionListener ((HttpSessionListener) listener);
              knowsWhatIs = true;
            }

            if (listener instanceof HttpSessionAttributeListener) {
              addSessionAttributeListener ((HttpSessionAttributeListener) listener);
              knowsWhatIs = true;
            }

            if (listener instanceof ServletRequestListener) {
              addRequestListener ((ServletRequestListener) listener);
              knowsWhatIs = true;
            }

            if (listener instanceof ServletRequestAttributeListener) {
              addRequestAttributeListener((ServletRequestAttributeListener) listener);
              knowsWhatIs = true;
            }

            // A class that implements none of the six listener interfaces aborts initialization.
            if (!knowsWhatIs)
              throw new InstantiationException
                  ("Listener class '" + ld.getClassName() + "' was dit not implement " +
                   "'javax.servlet.ServletContextListener'" +
                   ", 'javax.servlet.ServletContextAttributeListener'" +
                   ", 'javax.servlet.http.HttpSessionListener'" +
                   ", 'javax.servlet.http.HttpSessionAttributeListener'" +
                   " 'javax.servlet.ServletRequestListener'" +
                   ", or 'javax.servlet.ServletRequestAttributeListener'" );

          } catch (IllegalAccessException ex) {
            throw new InstantiationException
                ("Error loading listener '" + ld.getClassName() + "', " +
                 "it could not be instantiated due to access problems: "
                 + ex.getMessage ());
          } catch (ClassNotFoundException ex) {
            throw new InstantiationException
                (  "Error loading listener '" + ld.getClassName() + "', "
                 + "class not found");
          }
        }
      }
    }

    {
      // A tracker servlet that is missing aborts initialization with InstantiationException, while
      // a tracker that fails with ServletException is skipped.
      List l = config.getSessionTrackers();
      if (l.size() > 0) {
        List v = new ArrayList();

        for (int i = 0; i < l.size(); i += 1) {
          try {
            String className = (String) l.get(i);

            ServletInstanceInfo cInfo = findServlet(new ByteString(className));
            if (cInfo == null)
              throw new InstantiationException
                  ("session-tracker servlet '" + className + "' not found");

            v.add(cInfo);
          } catch (ServletException ex) {
          }
        }

        if (v.size() > 0)
          sessionTracker = (ServletInstanceInfo[]) v.
              toArray(new ServletInstanceInfo[v.size()]);
      }
    }

    {
      List l = config.getRequestTrackers();
      if (l.size() > 0) {
        List v = new ArrayList();

        for (int i = 0; i < l.size(); i += 1) {
          try {
            String className = (String) l.get(i);

            ServletInstanceInfo cInfo = findServlet(new ByteString(className));
            if (cInfo == null)
              throw new InstantiationException
                  ("request-tracker servlet '" + className + "' not found");

            v.add(cInfo);

          } catch (ServletException ex) {
          }
        }

        if (v.size() > 0)
          requestTracker = (ServletInstanceInfo[]) v.
              toArray(new ServletInstanceInfo[v.size()]);
      }
    }
  }

  /**
   * Active only below TLD cache level 2. Builds the server-wide TLD cache once, then an
   * application cache stored in the config when a JSP cache directory is configured. A failure
   * there is reported as a warning and startup goes on.
   */
  private void buildTldCache(JspInterface ojsp)
    throws InstantiationException
  {
    if (jspTldCacheLevel < 2) {
      if (ApplicationServer.getInstance().getGlobalTldCache() == null) {
        if (application.getServer().getVerbosityLevel() > 3)
          m_traceLogger.log(Level.FINE, "Building Global TagLibrary Persistent Cache");

        ApplicationServer.getInstance().buildGlobalTldCache(ojsp,
                                                            jspTldCacheLevel,
                                                            getRealPath("/"));
      }

      URL cacheDir = null;
      cacheDir = config.getJSPCacheDirectoryURL();

      try {
        if (cacheDir != null) {
          if (application.getServer().getVerbosityLevel() > 3)
          m_traceLogger.log(Level.FINE,
                            "Building Application TagLibrary " +
                            "Persistent Cache for "+ config.getName());

          // The application's cache is kept in the config.
          Object cache = ojsp.newApplicationCache(getRealPath("/"),
                                                  getClassLoader(),
                                                  cacheDir,
                                                  application.getServer().
                                                  getVerbosityLevel(),
                                                  jspTldCacheLevel
                                                  );
          config.setTldCache(cache);
        }
      } catch (Throwable ex) {
        HttpMessages.warningApplicationTldCacheBuildFailure(config.getName(),
            ex);
      }
    }
  }

  /**
   * Turns TLD listener class names into descriptors and appends them to the given list when it has
   * entries, else returns a new list of them.
   */
  private List addJspTldListeners(List listeners) throws InstantiationException {
    List newList;
    List jspTldListeners = getJspTldListeners();

    if (!jspTldListeners.isEmpty()) {

      jspTldListeners = getTldListenerDescriptors(jspTldListeners);

      if (!listeners.isEmpty()) {
        listeners.addAll(jspTldListeners);
        newList = listeners;
      } else
        newList = new ArrayList(jspTldListeners);

    } else
      newList = listeners;

    return newList;
  }

  /**
   * Collect any listeners from the application's TLDs, either from
   * the TLD cache or by scanning the application's taglibs.
   */
  private List getJspTldListeners() throws InstantiationException {
    // Uses the loaded JSP servlet as the JSP interface when there is one, else a standalone
    // instance. Below level 2 listeners come from the TLD cache, and a failure there logs and
    // leaves the list empty. At level 2 the taglibs under the document root are scanned directly.
    List jspTldListeners = new ArrayList();
    JspInterface ojsp = null;

    if (jspServletInstance == null)
      ojsp = JspServletInstanceInfo.getJspInterfaceInstance ();
    else
      ojsp = jspServletInstance;

    if (jspTldCacheLevel < 2) {
      buildTldCache(ojsp);
      try {
        jspTldListeners = ojsp.getTldListeners(config.getTldCache());
      } catch (Throwable ex) {
        m_traceLogger.log(Level.FINE, "IO error obtaining listeners from Tag Library Descriptor Cache : " + ex.getMessage(), ex);
      }
    } else {
      jspTldListeners = ojsp.getJspTaglibListeners(getRealPath("/"),
                                                   getClassLoader());
    }

    return jspTldListeners;
  }

  /**
   * Looks up the extension after the last '.'; a name without a dot or an unknown extension gives
   * null.
   */
  public String getMimeType(String filename) {
    final int pos = filename.lastIndexOf('.');
    if (pos >= 0) {
      ContentType ct = (ContentType) contentTypes.get(new ByteString(filename.substring(pos + 1)));
      if (ct != null)
        return ct.name;
    }

    return null;
  }

  void setContentTypes(Map l) {
    contentTypes = l;
  }

  /**
   * SSO configuration selects the web SSO authenticator. Otherwise the security helper may supply
   * one for its user manager type. Failing that, the auth method decides: form login with its
   * login and error pages, client certificate, or basic with the configured realm for every method
   * except digest, which leaves the authenticator null.
   */
  private void initAuthenticator() throws InstantiationException {
    if (config.getSSOAuth()) {
      WebSSOAuthenticator webSSOAuthenticator = new WebSSOAuthenticator();

      authenticator = webSSOAuthenticator;
    } else {
      authenticator = null;

      if (SecurityUtil.isJAZN(userManager)) {
        authenticator = SecurityUtil.toJAZN (userManager).
            getHttpAuthenticator (config.getJAZNWebAppConfig (),
                                  config.getAuthMethod ());
      }

      if (authenticator == null) {
        if (config.getAuthMethod() == HttpApplicationConfig.AUTH_FORM) {
          FormHttpAuthenticator formAuthenticator =
              new FormHttpAuthenticator(
                  config.getFormLoginPage(),
                  config.getFormErrorPage());

          authenticator = formAuthenticator;
        } else if (config.getAuthMethod() == HttpApplicationConfig.AUTH_CERT) {
          authenticator = new CertificateHttpAuthenticator();
        } else if (config.getAuthMethod() != HttpApplicationConfig.AUTH_DIGEST) {
          final BasicHttpAuthenticator basicHttpAuthenticator =
              new BasicHttpAuthenticator();
          basicHttpAuthenticator.setRealm(config.getRealm());

          authenticator = basicHttpAuthenticator;
        }
      }
    }
  }

  /**
   * Builds one ProtectedRegion per URL pattern, per resource collection, per constraint, in config
   * order. No constraints leave protectedRegions null, which turns off authorization checks.
   */
  public void initAccessController() throws InstantiationException {
    List constraints = config.getSecurityConstraints();
    if (constraints.size() == 0) {
      protectedRegions = null;
      return;
    }

    List regions = new ArrayList();

    for (Iterator sci = constraints.iterator(); sci.hasNext();) {
      SecurityConstraint sc = (SecurityConstraint) sci.next();

      List collections = sc.getResourceCollections();
      for (int i = 0; i < collections.size(); i++) {
        ResourceCollection rc = (ResourceCollection) collections.get(i);

        List patterns = rc.getURLPatterns();
        for (int j = 0; j < patterns.size(); j++) {
          ProtectedRegion pr = new ProtectedRegion();
          String urlPattern = (String) patterns.get(j);
          int starPos = urlPattern.indexOf ('*');

          // An exact pattern is its own prefix, and only "/" covers all URIs regardless of prefix.
          if (starPos < 0) {
            pr.prefix = application.getServer().byteStringCache.getByteString(urlPattern);
            pr.hasWildCard = false;
            if (urlPattern.equals("/"))
              pr.allMethods = true;
            else
              pr.allMethods = false;
          } else if (starPos == urlPattern.length() - 1) {
            pr.prefix = application.getServer().byteStringCache.getByteString
                (urlPattern.substring (0,
                         ((starPos > 1 &&
                           urlPattern.charAt(starPos - 1) == '/')?starPos - 1 : starPos)));
            pr.hasWildCard = true;
            if (starPos == 1)
              pr.allMethods = true;
            else
              pr.allMethods = false;
          } else {
            pr.prefix = application.getServer().byteStringCache.getByteString(urlPattern.substring(0, starPos));
            pr.suffix = application.getServer().byteStringCache.getByteString(urlPattern.substring(starPos + 1));
            if (starPos == 0)
              pr.hasWildCard = true;
            else
              pr.hasWildCard = false;
            pr.allMethods = false;
          }

          pr.method = rc.getMethodMask();
          pr.constraint = sc;

          // Any non-zero transport guarantee requires SSL for the region.
          if (sc.getTransportGuarantee() != 0)
            pr.requiresSSL = true;

          regions.add(pr);
        }
      }
    }

    protectedRegions = (ProtectedRegion[]) regions.
        toArray(new ProtectedRegion[regions.size()]);
  }

  /**
   * Accepts mappings whose virtual path is empty or starts with '/', removing one trailing slash,
   * so "/img/" becomes "/img". "file:" URLs become file paths without a trailing separator, and
   * paths are canonicalized when possible. The parallel arrays are replaced only when at least one
   * mapping is accepted.
   */
  public void initVirtualDirectories(Map map) throws InstantiationException {
    if (map == null)
      return;

    Iterator i = map.entrySet().iterator();
    ArrayList r = new ArrayList();
    ArrayList d = new ArrayList();
    while (i.hasNext()) {
      Map.Entry e = (Map.Entry) i.next();
      String s = (String) e.getKey();
      if (s.length() == 0 || s.charAt (0) == '/') {
        if (s.endsWith("/"))
          s = s.substring(0, s.length() - 1);
        String filename = (String) e.getValue();
        if (filename.startsWith("file:/")) {
          try {
            filename = new URL(filename).getFile();
          } catch (java.net.MalformedURLException ex) {
            throw new InstantiationException
                ("Bad virtual path, " + filename + ": " + ex.getMessage());
          }
          if (filename.endsWith(File.separator))
            filename = filename.substring(0, filename.length() - 1);
        }
        try {
          filename = new File(filename).getCanonicalFile().getPath();
        } catch (Exception ex) {}

        r.add(s);
        d.add(filename);
      }
    }

    if (r.size() > 0) {
      virtualDirectory = (String[]) r.toArray(new String[r.size()]);
      realDirectory = (String[]) d.toArray(new String[d.size()]);
    }
  }

  /**
   * Closes any previous loader, then builds a new one rooted at the config's document root,
   * canonicalized, and adds code sources from WEB-INF and the config.
   */
  private void initClassLoader() throws InstantiationException {
    if (classLoader != null)
      classLoader.close();

    File docRoot;

    docRoot = ContextUtils.getFile(config.getDocumentRoot(), false);
    docRoot = FileUtils.getCanonicalFile(docRoot);

    File webInf = new File(docRoot, "WEB-INF");
    File webInfLib = new File(webInf, "lib");
    File webInfClasses = new File(webInf, "classes");

    createClassLoader(docRoot, webInfClasses);

    // use a utility function for populating the loader
    populateLoader( docRoot, webInf, webInfClasses, webInfLib );
  }

  /**
   * Names the loader "<application>.web.<module>" with a leading "application " removed, so
   * "application shop" and module "web1" give "shop.web.web1". Each call takes the next unused
   * version for that name, so a reloaded module gets a fresh loader identity with the application
   * loader as parent.
   */
  private void createClassLoader(File docRoot,
                                 File webInfClasses)
      throws InstantiationException
  {
    /* Create the classloader... */
    String appName = application.getName();
    String appShortName = config.getName();
    if (appName.startsWith("application "))
      appName = appName.substring("application ".length());

    String loaderName = appName + ".web." + appShortName;
    String locationDesc = config.getURL().getPath();

    VersionNumber version =
      ClassLoaderQuery.getNextUnusedVersionFor( loaderName );

    ClassLoader parent = application.getClassLoader();

    ConfigurationOrigin origin =
      new ConfigurationOrigin( OC4JConfigurationType.WEB_APP_ELEMENT,
                               locationDesc );

    ConfigurationPolicy configPolicy = OC4JConfigurationPolicy.WEB;

    SearchPolicy searchPolicy = getSearchPolicy(docRoot, webInfClasses);

    ProtectionPolicy protectionPolicy =
      OC4JProtectionPolicy.applicationPolicy( appName );

    classLoader =
      new PolicyClassLoader( loaderName,
                             version,
                             parent,
                             origin,
                             configPolicy,
                             searchPolicy,
                             protectionPolicy );

  }

  /**
   * Standard search unless the config asks for local classes first. In development mode a
   * compiling policy is put in front that compiles sources into WEB-INF/classes.
   */
  private SearchPolicy getSearchPolicy(File docRoot, File webInfClasses)
    throws InstantiationException
  {
    // By default the search policy is standard.
    SearchPolicy searchPolicy = SearchPolicy.STANDARD;

    if ( config.getSearchLocalClassesFirst() )
      searchPolicy = SearchPolicy.WEB_LOCAL_FIRST;

    // In development mode, prepend a policy that compiles the
    // webapp's sources into its classes directory.
    if (config.isDevelopment())
    {
        File sourceRoot = getSourceDirectory( docRoot );
        SearchPolicy prepend =
            new CompilingSearchPolicy(application.getServer(),
                                      this,
                                      sourceRoot,
                                      webInfClasses);
        searchPolicy = searchPolicy.prepend( "development", prepend );
    }
    return searchPolicy;
  }

  /**
   * Records change-detection snapshots, then adds code sources in this order: the WAR manifest
   * class path, WEB-INF/classes, WEB-INF/lib and each archive in it, config class path entries,
   * the development source directory, and the web services deployment cache. An IOException is
   * wrapped in InstantiationException with the cause.
   */
  private void populateLoader(File webRootDir, File webInfDir,
                              File webClassesDir, File webLibDir)
                                throws InstantiationException {
    try {
      initUpdateFields(webInfDir, webLibDir, webClassesDir);
      
      populateLoaderWithWarManifestClassPath(webRootDir);
      populateLoaderWithWebClasses(webClassesDir);  
      populateLoaderWithWebLib(webLibDir);
      populateLoaderWithClassPath(webRootDir);
      populateLoaderWithSourceDir(webRootDir);
      populateLoaderWithWebServicesDeploymentCache();      
    } catch (IOException ex) {
      InstantiationException ne = new InstantiationException(ex.getMessage());
      ne.initCause(ex);
      throw ne;
    }
  }

  /**
   * Takes the snapshots used by hasChanged: the lib directory listing, every .class file under the
   * classes directory, and TLD files when the cache level is below 2. Nothing is recorded when the
   * server's update check mode is "none".
   */
  private void initUpdateFields(File webInfDir,
                                File webLibDir,
                                File webClassesDir) {
    if (ApplicationServer.getInstance().getCheckForUpdatesMode().equals("none"))
      return;
    libraryContextFile = webLibDir;
    if (libraryContextFile.exists()) {
      File[] files = libraryContextFile.listFiles();
      libraryContextContent = new FileDependency[files.length];
      for (int i =0; i< files.length;i++)
        libraryContextContent[i] = new FileDependency(files[i]);
    }
    ArrayList classList = new ArrayList();
    findClassFiles( webClassesDir, classList );
    webClasses =  new FileDependency[classList.size()];
    File file;
    for( int i=0, j=0; i < classList.size(); i++ ){
      file = (File)classList.get(i);
      webClasses[j++] = new FileDependency( file );
    }
    tldContextFile = webInfDir;
    if (jspTldCacheLevel < 2 &&
        tldContextFile != null && tldContextFile.exists()) {
      File[] files = JspServletInstanceInfo.listUnjarredTldFiles(tldContextFile,
          jspTldCacheLevel);
      if(files != null) {
        tldContextContent = new FileDependency[files.length];
        for (int i = 0; i < files.length; i++) {
          tldContextContent[i] = new FileDependency(files[i]);
        }
      }
    }
  }

  private void populateLoaderWithWarManifestClassPath(File warRootDir)
                                                        throws IOException {
    if(config.getIncludeWarManifestClassPath()) {
      ConfigurationOrigin origin =
        new ConfigurationOrigin(OC4JConfigurationType.WEB_MANIFEST,
                                warRootDir.getPath()); 
      classLoader.addCodeSource(warRootDir, origin);
    }
  }

  private void populateLoaderWithWebClasses(File webClassesDir)
                                              throws IOException {
    if(webClassesDir.exists()) {
      ConfigurationOrigin origin =
        new ConfigurationOrigin(OC4JConfigurationType.WEB_CLASSES,
                                webClassesDir.getPath()); 
      classLoader.addCodeSource(webClassesDir, origin);
    }
  }

  /**
   * When the module has web services or service references, artifacts are generated, virtual
   * directories are re-read, and an existing deployment cache is added with wrapper permissions.
   */
  private void populateLoaderWithWebServicesDeploymentCache()
      throws IOException, InstantiationException {
    if (generateWebServiceArtifacts()) {
      initVirtualDirectories(config.getVirtualMappings());
      HttpApplicationDescriptor appDesc = 
        (HttpApplicationDescriptor)this.config;
      File dcFile = 
        WrapperClassGenerator.getWebServicesDeploymentCache(appDesc.getDeploymentContext(),
                                                            appDesc.getDeploymentCacheName());
      if((dcFile != null) && dcFile.exists())  {
        ConfigurationOrigin origin =
          new ConfigurationOrigin(OC4JConfigurationType.WEB_SERVICES_WRAPPERS,
                                  dcFile.getPath());
        classLoader.addCodeSource(dcFile, origin,
                                  OC4JProtectionPolicy.WEBSERVICE_WRAPPER_PERMISSIONS);
      }
    }
  }

  /**
   * Adds WEB-INF/lib and each .jar, .zip or .war in it to the loader, and records each archive as
   * "WEB-INF/lib/<name>" for tag library lookup, for example "WEB-INF/lib/util.jar". The library
   * map is replaced on every call.
   */
  private void populateLoaderWithWebLib(File webLibDir)
                                          throws IOException {
    String[] files;
    String name;
    libraries = new HashMap();
    if(webLibDir.exists()) {
      ConfigurationOrigin origin =
        new ConfigurationOrigin(OC4JConfigurationType.WEB_LIB,
                                webLibDir.getPath());
      classLoader.addCodeSource(webLibDir, origin);
      files = webLibDir.list();
      for(int i = 0; i < files.length; i++) {
        name = files[i];
        if(name.endsWith(".jar") ||
           name.endsWith(".zip") ||
           name.endsWith(".war")) {
          File f = new File(webLibDir, name);
          classLoader.addCodeSource(f, origin);
          name = "WEB-INF/lib/" + name;
          Context ctx = new ContentArchiveContext(f, false);
          libraries.put(name, ctx);
        }
      }
    }
  }

  /**
   * A class path URL that cannot be turned into a path aborts loader setup with an error naming
   * the entry.
   */
  private void populateLoaderWithClassPath(File warRootDir)
                                              throws InstantiationException {
    List urls = config.getCodebases();
    ConfigurationOrigin origin =
      new ConfigurationOrigin(OC4JConfigurationType.WEB_CLASSPATH_ELEMENT, 
                              warRootDir.getPath());
    if(urls != null) {
      for(int i = 0; i < urls.size(); i++) {
        URL codeBaseURL = (URL)urls.get(i);
        try {
          File codeBaseFile = 
            new File(ClassLoaderQuery.getPath(codeBaseURL));
          classLoader.addCodeSource(codeBaseFile, origin);            
        } catch (IOException ex) {
          InstantiationException ne =
            new InstantiationException("Invalid <classpath> entry: " +
                                       codeBaseURL);
          ne.initCause(ex);
          throw ne;
        }
      }
    }
  }

  /**
   * In development mode the source directory is also a code source.
   */
  private void populateLoaderWithSourceDir(File warRootDir)
                                              throws IOException {
    if (config.isDevelopment()) {
      File sourceFile = getSourceDirectory(warRootDir);
      ConfigurationOrigin origin =
        new ConfigurationOrigin(OC4JConfigurationType.WEB_SOURCE_ATTRIBUTE, 
                                warRootDir.getPath());
      classLoader.addCodeSource(sourceFile, origin);
    }
  }
  
  /**
   * Uses the configured source directory when it exists, else WEB-INF/src when present, else
   * WEB-INF/classes. A missing or invalid configured path is logged and the defaults apply.
   */
  private File getSourceDirectory(File warRootDir) {

    // Use the value of the "source-directory" attribute
    try {
      URL sourceDirURL = config.getSourceURL();
      if (sourceDirURL != null) {
        File sourceDir = 
          new File(ClassLoaderQuery.getPath(sourceDirURL));
        if (sourceDir.exists()) {
          return sourceDir;
        }
        else {
          // Source directory is not found, ignore the configuration entry
          log("source-directory path does not exist: " + sourceDir);
        }
      }
    } catch (IOException ex) {
      // Invalid source directory entry, ignore the configuration entry and
      // fall back to defaults
      log(ex, "source-directory attribute");
    }
    // Try the default sources directory (underneath WEB-INF).
    File sourceDir = new File(warRootDir, "WEB-INF/src");
    if (sourceDir.exists()) {
      return sourceDir;
    }
    // Lastly, fall back to the classes directory.
    return new File(warRootDir, "WEB-INF/classes");
  }

  /**
   * Shuts the module down once. The order is: extension pre-hooks, replication service, persisted
   * sessions for unclustered modules, request threads, sessions, context listeners, servlets and
   * filters, class loader, post-hooks, and detaching from the config. The caller's context
   * container is restored afterwards.
   */
  synchronized void destroy() {
    if (destroyed) return;

    ThreadState state = ThreadState.getCurrentState();
    ContextContainer previousContainer = state.contextContainer;

    try {

      state.contextContainer = this;
      // Set before any teardown so a re-entrant call returns immediately.
      destroyed = true;
      
      if(ApplicationServer.serverExtensionProviders != null) {
        for(int i = 0;
            i < ApplicationServer.serverExtensionProviders.length; i++) {
          try {
            ApplicationServer.serverExtensionProviders[i].
              preDestroyHttpApplication((com.dorbevel.util.AttributeContainer)config,
                                        this);
          }
          catch (Throwable thr) {
            log("Error thrown during serverExtensionProvider " +
                "preDestroyHttpApplication", thr);
          }
        }
      }
      
      // Release the session replication service.
      replicationService.destroy();
      
      // Sessions are written out before invalidation; a failure is logged and shutdown goes on.
      try {
        if (!config.isClustered()) {
          persist();
        }
      }
      catch(Throwable t) {
        m_traceLogger.log(Level.FINE,
                          "Error persisting application state: " +
                          t.getClass().getName() + " (" + t.getMessage() + ")");
      }

      // Threads still serving this module are stopped before sessions are invalidated and servlets
      // destroyed.
      shutdownThreads();

      destroySessions();

      destroyContextListeners();
      
      destroyServlets();
      
      // The loader closes only after every servlet and listener has been destroyed.
      classLoader.close();

      if(ApplicationServer.serverExtensionProviders != null) {
        for(int i = 0;
            i < ApplicationServer.serverExtensionProviders.length; i++) {
          try {
            ApplicationServer.serverExtensionProviders[i].
              postDestroyHttpApplication((com.dorbevel.util.AttributeContainer)config,
                                         this);
          }
          catch (Throwable thr) {
            log("Error thrown during serverExtensionProvider " +
                "preDestroyHttpApplication", thr);
          }
        }
      }
      
      config.setHttpApplication(null);

      log(ApplicationServer.VERSION+ " Stopped");
    }
    finally {
      state.contextContainer = previousContainer;
    }
  }

  /**
   * Each listener runs in its own try, so one failure is logged and the rest are still notified;
   * the array is cleared afterwards.
   */
  private void destroyContextListeners() {

    if (contextListeners != null) {
      for (int i=0; i<contextListeners.length; i++) {
        try {
          ServletContextEvent e = new ServletContextEvent(this);
          contextListeners[i].contextDestroyed(e);
        } catch (Throwable ex) {
          log("Exception thrown during contextDestroyed", ex);
        }
      }

      contextListeners = null;
    }
  }
  
  /**
   * Copies the sessions to an array under the map lock and invalidates locally each one not yet
   * invalidated.
   */
  private void destroySessions() {

    synchronized (sessions) {
      int count = sessions.size();
      DorbevelHttpSession[] list = new DorbevelHttpSession[count];
      sessions.values().toArray(list);

      for (int i = 0; i < count; i++) {
        if (!list[i].getInvalidated())
          list[i].invalidateLocal();
      }
    }
  }
  
  /**
   * Destroys servlet instances, skipping loading placeholders and JSP-backed entries, whose page
   * instances are destroyed in the jspPages pass. Each destroyed servlet is removed from the
   * shared table if shared and marked invalidated, then the map is cleared. Filter instances and
   * the security filter are destroyed and their fields cleared.
   */
  private void destroyServlets() {

    synchronized( servletInstancesLock ){
      Iterator iter = servletInstances.values().iterator();
      ServletInstanceInfo info;

      while( iter.hasNext() ){
        try{
          info = (ServletInstanceInfo)iter.next();
        }catch( ClassCastException e ){
          continue;
        }
        // Entries backed by a JSP page are left to the page pass below.
        if( info.page != null )
          continue;

        try {
          info.destroy();
        } catch (Throwable ex) {
          log("Error in servlet '"+info.name+"' destroy()", ex);
        }
        if (info.shared)
          site.server.removeSharedServlet(info.name);

        info.invalidated = true;
      }

      servletInstances.clear();
    }

    synchronized (jspPages) {
      Iterator iter = jspPages.values().iterator();
      JSPPage info;

      while( iter.hasNext() ){
        Object infoObject = iter.next();
        // Compilation placeholders in jspPages are skipped.
        if( !(infoObject instanceof JSPPage) )
          continue;
        info = (JSPPage)infoObject;

        try {
          if ( info.instance != null )
            info.instance.destroy();
        } catch (Throwable ex) {
          log("Error in JSP's destroy()", ex);
        }
      }
    }
    
    Iterator iter;

    if (filterInstances != null) {
      iter = filterInstances.values().iterator();
      while (iter.hasNext())
        ((DorbevelFilterConfig)iter.next()).instance.destroy();
    }

    if (securityFilter != null) securityFilter.destroy();

    securityFilter = null;
    filterInstances = null;
  }

  /**
   * Repeatedly scans a snapshot of the server thread group for threads serving a request of this
   * module, closing each one's request input stream. After 10 passes such threads drop to minimum
   * priority and get interrupted. At pass 18, the first multiple of 3 above 16, any still busy
   * thread is logged and dropped from the watch list. Passes are 100 ms apart, so waiting lasts
   * about two seconds at most.
   */
  protected synchronized void shutdownThreads() {
    // Close the input streams of all threads in the server that are busy
    // within our app, and interrupt them if they keep running.

    ThreadGroup group = site.server.getThreadGroup();
    int count = group.activeCount();
    int tries = 0;
    boolean threadsLeft;

    Thread[] threads = new Thread[count];
    group.enumerate(threads);

    while (true) {
      tries++;
      threadsLeft = false;

      for (int i = 0; i<threads.length; i++) {
        // The current thread and threads that are not server threads are never touched.
        if (threads[i] != null && threads[i] != Thread.currentThread() && threads[i].isAlive()) {
          DorbevelHttpServletRequest request = null;
          try {
            if (((ApplicationServerThread) threads[i]).httpHandler != null)
              request = ((ApplicationServerThread) threads[i]).httpHandler.request;
          } catch (ClassCastException e) {
            continue;
          }
          if (request != null && request.application == this) {
            threadsLeft = true;
            try {
              // Close the request's input stream, if any
              if (request.in != null) request.in.close();
            } catch (IOException ex) {}
            if (tries > 10) {
              try {
                threads[i].setPriority(Thread.MIN_PRIORITY);
                // Passes 11 to 16 interrupt on every pass; later passes interrupt only on odd
                // counts, until the thread is dropped.
                if (tries % 3 == 0 && tries > 16) {
                  threads[i].interrupt();
                  m_traceLogger.log(Level.FINE,
                                    "Thread named: " + threads[i].toString() + " cannot be interrupted");
                  threads[i] = null;
                } else if (tries % 2 != 0 || tries <= 16)
                  threads[i].interrupt();
              } catch (Throwable t) {
              }
            }
          }
        }
      }

      if (threadsLeft) {
        try {
          Thread.sleep(100);
        } catch (Throwable t) {
        }
      } else
        break; // no waiting threads anymore ...
    }
  }

  /**
   * Status codes 1 to 999 fill the code table, a later duplicate replacing an earlier one; pages
   * with an exception type go to the exception list. An empty list leaves both tables unchanged.
   */
  public void setErrorPages(List list)
  throws InstantiationException{

    if(list.isEmpty())
      return;

    Iterator it = list.iterator();
    ErrorPage ep;
    int errorCode;
    while (it.hasNext()) {
      ep = (ErrorPage)it.next();
      errorCode = ep.getErrorCode();
      if (errorCode > 0 && errorCode < 1000) {
        if (errorPage == null)
          errorPage = new String[1000];
        errorPage[errorCode] = ep.getLocation();
      }else if (ep.getExceptionType() != null) {
        if (exceptionPages == null)
          exceptionPages = new ArrayList();
        exceptionPages.add(ep);
      }
    }
  }

  /**
   * Returns the first matching region or null.
   */
  public ProtectedRegion getProtectedRegion(ByteString uri, String method) {
    int index = getProtectedRegionIndex(uri, method, 0); 
 
    if (index < 0) return null;

    return protectedRegions[index];
  }

  /**
   * Returns the index of the first protected region, starting at fromIndex,
   * that matches the URI and the HTTP method, or -1 if none matches.
   */
  protected int getProtectedRegionIndex( ByteString uri
                                       , String method
                                       , int fromIndex)
  {
    // Region matching: an all-methods region matches every URI. A wildcard region needs the prefix
    // and, if present, the suffix; when the prefix fails, a suffix match alone is enough. Other
    // regions need an exact match with the prefix, or a prefix equal to the URI up to its last '/'
    // together with a matching suffix. A matching region also needs its method map to be empty or
    // to contain the upper-cased method.
    if (protectedRegions == null) return -1;

    int count = protectedRegions.length;

    for (int i = fromIndex; i < count; i++) {
      ProtectedRegion region = protectedRegions[i];

      if (region.allMethods) {
        if (region.method.isEmpty())
          return i;

        if (region.method.containsKey(method.toUpperCase()))
          return i;
      } else {
        if (region.hasWildCard) {
          if (!uri.startsWith(region.prefix)) {
            if ((region.suffix != null) && uri.endsWith(region.suffix)) {
              if (region.method.isEmpty())
                return i;
  
              if (region.method.containsKey(method.toUpperCase()))
                return i;
            }
            continue;
          }
  
          if (region.suffix != null && !uri.endsWith(region.suffix)) continue;
  
          if (region.method.isEmpty()) return i;
          if (region.method.containsKey(method.toUpperCase())) return i;
          continue;
        }
  
        if (!region.hasWildCard) {
          boolean match = true;
          match = region.prefix.equals(uri);
          if (match) {
            if (region.method.isEmpty()) return i;
            if (region.method.containsKey(method.toUpperCase())) return i;
            continue;
          }
          
          match = region.prefix.equals(uri.substring(0, uri.lastIndexOf('/')));
          if( region.suffix != null && match && uri.endsWith(region.suffix) ){
            if (region.method.isEmpty()) return i;
            if (region.method.containsKey(method.toUpperCase())) return i;
            continue;
          }
        }
      }
    }

    return -1 ;
  }

  /**
   * Returns null for a missing user name, uses an empty password when none is given, and creates
   * the request's session as a side effect.
   */
  public static PasswordAuthentication getAuthentication(String username,
                                                         String password,
                                                         DorbevelHttpServletRequest request) {
    if (username == null) {
      return null;
    }

    char[] pwd = null;

    if (password != null) {
      pwd = password.toCharArray();
    } else {
      pwd = new char[0];
    }

    request.getSession(true);
    return new PasswordAuthentication(username, pwd);
  }
  
  /**
   * All authentication and authorization is done here.
   *
   * @param request request
   * @param response reponse
   * @param requestURI the request URI to check
   * @return true access is allowed
   */
  
  private boolean checkAuthenticationAndAuthorize(DorbevelHttpServletRequest request,
                                                  DorbevelHttpServletResponse response,
                                                  ByteString requestURI)
                                                  throws IOException,
                                                         javax.servlet.ServletException {

    // No protected regions means everything is allowed.
    if (protectedRegions == null)
      return true;

    // It is already checked.
    if (!request.isDispatcherChainEmpty())
      return true;

    // Walks the matching regions from the first one onward: access is granted as soon as one
    // region allows it. When none does, the authenticator rejects the request with the reason
    // computed along the way, except for the form login and error pages, which stay reachable.
    int i = 0; // index of regions to be checked.
    int length = protectedRegions.length; 
    ProtectedRegion region;
    User user;
    int requiredAuthScheme;
    String appName;
    boolean ssoEnabled;
    
    i = getProtectedRegionIndex(requestURI, request.method, i) ;
    if (i > -1)
      region = protectedRegions[i];
    else
      region = null;

    if (region == null) {
      // Not protected

      return true;
    }

    requiredAuthScheme = HttpAuthenticator.REASON_UNAUTHORIZED;

    // If shared single sign on is enabled, this app should be participating in it
    appName = request.getApplication().getApplication().getName();
    // Single sign-on is switched on per application by a system property named after the
    // application; when it is on, an existing SSO cookie may supply the user before the check.
    ssoEnabled = "true".equalsIgnoreCase(System.getProperty("oracle.application.sso."+appName));    
    if (ssoEnabled)
        checkAuthenticationSession(request, response, appName);
    user = request.getUserPrincipalInternal();

    while (i<length) {

      // Got matching region, check if the request fulfills the requirements

      SecurityConstraint constraint = region.constraint;

      // Set required authentication scheme according to required-scheme/realm
      requiredAuthScheme = getAuthenticationReason(user, 
                                                   requiredAuthScheme, 
                                                   constraint); 

      // Each region's runtime role is built on first use and then cached on the region for later
      // requests. "*" stands for every declared role. An undeclared role name answers 403 and
      // denies access.
      if (region.role == null && constraint.hasAuthorizationConstraint()) {
        // Lazily initialized the first time; then cached for next time
        Set allowedRoles = new HashSet();
        List roleNames = constraint.getRoleNames();

        for (int y = 0; y<roleNames.size(); y++) {
          String roleName = (String) roleNames.get(y);
          if (!roleName.equals("*")){
            SecurityRole role = config.getSecurityRole( roleName );
            if( role == null ){
              response.sendError( HttpServletResponse.SC_FORBIDDEN
                                , "Error initializing security, security-role not found: "+roleNames.get(y) );
              return false;
            }
            allowedRoles.add( role );
          } else {
            List allRoles = ( (SecurityRoleContainer) config).getSecurityRoles();
            Iterator i2 = allRoles.iterator();
            
            while( i2.hasNext() ){
              Object o = i2.next();
              if( allowedRoles.contains(o) ){
                allowedRoles.remove(o);
              }
              allowedRoles.add(o);
            }
            
            break;
          }
        }

        region.role = new RuntimeSecurityRole( userManager, allowedRoles );
      }

      // A region requiring SSL rejects plain HTTP with 403 before roles are checked.
      if (region.requiresSSL && !request.isSecure()) {
        response.sendError( HttpServletResponse.SC_FORBIDDEN,
                            "SSL (https) required for access");
        return false;        
      }
      
      // On success with SSO enabled, the shared SSO bean and cookie are created or updated for the
      // user.
      if (allowAccess(region, user, request)) {
        if (ssoEnabled) {
            // Successfull authentication and authorization - make sure single sign on session 
            // has been created.
            createAuthenticationSession(appName
                                       , user.getName()
                                       , request
                                       , response);
        }
        return true;
      } else {
          i = getProtectedRegionIndex( requestURI, request.method, i + 1 );
          if (i <= -1)
              break;
          region = protectedRegions[i];
      }
    }

    // Marks the response so include skips conditional and range handling when a login or error
    // page is served.
    response.isLoginOrErrorPage = true;

    if (authenticator instanceof FormHttpAuthenticator &&
        (((FormHttpAuthenticator) authenticator).loginPage.equals(requestURI) || ((FormHttpAuthenticator) authenticator).errorPage.equals(requestURI))) {
      // Allow users to show the error or login page!
      return true;
    }

    authenticator.reject(request, response, requiredAuthScheme);
    
    return false;
  }
  
  /**
   * The anonymous user gets a challenge reason, and a constraint without roles gets precluded
   * access; the second rule overrides the first. Otherwise the incoming reason is kept.
   */
  private int getAuthenticationReason(User user, 
                                      int reason, 
                                      SecurityConstraint constraint) {
    ApplicationServer appServer =
            site.server.getApplicationServer();
    User anonUser = appServer.getAnonymousUser();
    if (anonUser != null && anonUser.equals(user)) 
      reason = HttpAuthenticator.REASON_CHALLENGE_USER;
    if (!constraint.hasRoles()) 
      reason = HttpAuthenticator.REASON_PRECLUDED_ACCESS;
    return reason;
  }

  /**
   * A secure request is passed as transport level 1 and a plain one as 0; the provider decides
   * from URI, context path, method and principal.
   */
  private boolean getJaccAuthorization(DorbevelHttpServletRequest request) {
     int transportLevel = 0; 
     if (request.isSecure())
       transportLevel = 1;
    
    ThreadState thread = ThreadState.getCurrentState();
    JaccWrapper jaccWrapper = thread.getJaccWrapper(this.config.getConfigId());
    return  jaccWrapper.authorizeWeb(request.getRequestURI(), request.getContextPath(), request.getMethod(), transportLevel, request.getUserPrincipalInternal());  
    
  }
  
  /**
   * A region with no role set carries no authorization constraint and allows everyone. Otherwise
   * the authorization provider decides when it is enabled, else the runtime role checks the user.
   */
  private boolean allowAccess(ProtectedRegion region, 
                              User user, 
                              DorbevelHttpServletRequest request) {
    
    boolean retVal = false;
    
    if (region.role == null) {
        retVal = true;
    }else if (JaccWrapper.isJaccEnabled()) {
        retVal = getJaccAuthorization(request);
    }else 
        retVal = region.role.impliesUser( user,request );
    
    return retVal;
  }

  /**
   * null when the current thread state has no server thread or handler; the response getter below
   * works the same way.
   */
  protected static DorbevelHttpServletRequest getRequestFromThread() {
    ApplicationServerThread thread = ThreadState.getCurrentState().applicationThread;
    DorbevelHttpServletRequest request = thread == null 
      ? null
      : thread.httpHandler == null
        ? null
        : thread.httpHandler.request;
    return request;
  }

  protected static DorbevelHttpServletResponse getResponseFromThread() {
    ApplicationServerThread thread = ThreadState.getCurrentState().applicationThread;
    DorbevelHttpServletResponse response = thread == null 
      ? null
      : thread.httpHandler == null
        ? null
        : thread.httpHandler.response;
    return response;
  }
  
  /**
   * Returns the value of the named SSO cookie, or null if there is none.
   */
  private static String getSSOCookie(DorbevelHttpServletRequest request, String authCookieName)
  {
    // Returns the value of the first cookie with the given name, or null.
    String cookieValue = null;
    
    Cookie[] cookies = request.getCookies();
    if (cookies != null)
    {
      for (int i = 0; i < cookies.length; i++)
      {
        if (cookies[i].getName().equals(authCookieName))
        {
          cookieValue = cookies[i].getValue();
          break;
        }
      }
    }    
    return cookieValue;      
  }

  /**
   * Method to get SSO cookie based ejb id, or -1 if there is no cookie
   */
  protected static long getSSOCookieID(DorbevelHttpServletRequest request, String authCookieName)
  {
    // The cookie value has the form "<id>@<checksum>", so "42@9001" gives id 42 here and checksum
    // 9001 from the method below. A value without '@' throws, and the callers shown here catch and
    // log that. A missing cookie gives -1.
    String cookieValue = getSSOCookie(request, authCookieName);
    
    if (cookieValue != null)
    {
      cookieValue = cookieValue.substring(0, cookieValue.indexOf("@"));
      return new Long(cookieValue).longValue();
    }
    else
    {  
      return -1;
    }
  }

  /**
   * Method to get SSO cookie based ejb checksum, or -1 if there is no cookie
   */
  protected static long getSSOCookieIDChecksum(DorbevelHttpServletRequest request, String authCookieName)
  {
    String cookieValue = getSSOCookie(request, authCookieName);
    
    if (cookieValue != null)
    {
      cookieValue = cookieValue.substring((cookieValue.indexOf("@") + 1), cookieValue.length());
      return new Long(cookieValue).longValue();
    }
    else
    {  
      return -1;
    }
  }

  /**
   * Method to get the security  bean pointed to by the given SSO cookie id.
   */
  protected static HttpSessionSharingSFSB getSSOBean(DorbevelHttpServletRequest request, long id, long checksum) 
  {
    HttpSessionSharingSFSB sessionBean = null;
    // Only positive ids are looked up; the bean home comes from the internal session-sharing jar
    // and bean name, and the bean is fetched by id and checksum. Errors are logged and give null.
    if (id > 0)
    {  
      if (DorbevelHttpServletRequest.DEBUG_EJB_SSO)
        m_traceLogger.log(Level.FINE,"SSO - getSSOBean: ejb id: " + id + " found from client sso cookie");
      try
      {
        EJBContainer ejbContainer = request.getApplication().getApplication().getEJBContainer();
        HttpSessionSharingSFSBHome sessionBeanHome = 
          (HttpSessionSharingSFSBHome) ejbContainer.getHomeInstance("OC4JINTERNAL_httpSession.jar", "WebAppsClusterBean", false);
        sessionBean = (HttpSessionSharingSFSB)((StatefulSessionEJBHome) sessionBeanHome).getSession(id, checksum);
      }
      catch(Throwable t)
      {
        request.getApplication().log("Error processing session authentication ejb", t);
      }
    }
    if (sessionBean == null && DorbevelHttpServletRequest.DEBUG_EJB_SSO)
      m_traceLogger.log(Level.FINE,"SSO - getSSOBean: no bean found with ejb id: " + id);
    return sessionBean;
  }

  /**
   * Clear the USER in the session bean.
   */
  private void invalidateAuthBean(DorbevelHttpSession session)
  {
    // Clears the user name in the SSO bean of the current request and drops the session from the
    // site's SSO tracker. Nothing happens without a current request or when SSO is off for the
    // application.
    DorbevelHttpServletRequest request = getRequestFromThread();
    if (request == null) return;
    
    try 
    {
      String appName = request.getApplication().getApplication().getName();

      boolean sreEnabled = "true".equalsIgnoreCase(System.getProperty("oracle.application.sso."+appName));

      if (sreEnabled)
      {
        String authCookieName = "ORA_OC4J_AuthSessionID"+appName;

        long id = getSSOCookieID(request, authCookieName);
        long checksum = getSSOCookieIDChecksum(request, authCookieName);

        HttpSessionSharingSFSB sessionBean  = getSSOBean(request, id, checksum);
        if (sessionBean != null) 
        {
          // Only bother to clear if we were last logged in anyway
          if (sessionBean.get("username") == null) return; 
          // A bean that had no user name returns early, before the tracker is updated.
          sessionBean.put("username", null);
        }

        // Now remove the session from the auth bean list
        site.getSSOSessionTracker().invalidateSessions(session);
      } 
    } 
    catch (Throwable t) 
    {
      // Errors go to the module log when the request exposes one, else to the trace logger.
      boolean loggerAvailable = false;

      if (request != null) 
      {
        HttpApplication app = request.getApplication();
        if (app != null) 
        {
          loggerAvailable = true;
          app.log("Error processing session authentication ejb", t);
        }
      }

      if (!loggerAvailable) 
      {
        m_traceLogger.log(Level.FINE,"Error processing session authentication ejb", t);
      }
    }
  }

  /**
   * Method to create / manage an EJB for sso purposes
   */
  protected void createAuthenticationSession(String appName, String username,
                                             DorbevelHttpServletRequest request,
                                             DorbevelHttpServletResponse response)
  {
    // Reuses the SSO bean named by the request's cookie, or creates a bean and sets a
    // "<id>@<checksum>" cookie for path "/". Stores the user name in the bean and links the
    // current session, if any, to the bean's id and checksum in the site tracker. Any failure is
    // logged.
    try
    {
      // init all variables ...
      HttpSessionSharingSFSB sessionBean = null;
      long id;
      long checksum;

      if (DorbevelHttpServletRequest.DEBUG_EJB_SSO)
        m_traceLogger.log(Level.FINE,"SSO - CreateAuthSession: create sso session (for app " + appName + ")");

      // See if we have a sso cookie
      id = getSSOCookieID(request, "ORA_OC4J_AuthSessionID"+appName);
      checksum = getSSOCookieIDChecksum(request, "ORA_OC4J_AuthSessionID"+appName);

      // Now lookup the ejb
      sessionBean = getSSOBean(request, id, checksum);
      if (sessionBean == null)
      {  
        // No local ejb, create a new one
        EJBContainer ejbContainer = request.getApplication().getApplication().getEJBContainer();
        HttpSessionSharingSFSBHome sessionBeanHome = 
          (HttpSessionSharingSFSBHome) ejbContainer.getHomeInstance("OC4JINTERNAL_httpSession.jar", "WebAppsClusterBean", false);
        sessionBean = sessionBeanHome.create();
        id = ((StatefulSessionEJBObject) sessionBean).OC4J_getId();
        checksum = ((StatefulSessionEJBObject) sessionBean).OC4J_getChecksum();
        
        // Now create/set a new sso auth cookie with appName as the name
        String authCookieValue = new Long(id).toString();
        String authCookieChecksum = new Long(checksum).toString();
        String cookieValue = authCookieValue + "@" + authCookieChecksum;
        Cookie authSessionCookie = new Cookie("ORA_OC4J_AuthSessionID"+appName, cookieValue);
        authSessionCookie.setPath("/");
        response.addCookie(authSessionCookie);

        if (DorbevelHttpServletRequest.DEBUG_EJB_SSO)
          m_traceLogger.log(Level.FINE,"SSO - CreateAuthSession: No ejb sso cookie exists for request. Created EJB with id: " + id);
      }

      // Store the user name in the bean and link the session to it
      sessionBean.put("username", username);
      DorbevelHttpSession session = (DorbevelHttpSession) request.getSession(false);
      if (session != null)
      {  
        session.setSSOEjbID(id);
        session.setSSOEjbChecksum(checksum);
        request.getApplication().site.getSSOSessionTracker().addSession(id, session);
      }
    }
    catch(Throwable t)
    {
      request.getApplication().log("Exception while creating session auth bean", t);
    }
  }
  
  /**
   * Adopts a user from the SSO bean for a request that is still anonymous. The call creates the
   * session if needed, and sessions already using SSO or signed in as a real user are left alone.
   * No cookie means nothing to do. A cookie without a bean is expired on the client with max age
   * 0. A bean without a user name clears the session's user and SSO links.
   */
  private void checkAuthenticationSession(DorbevelHttpServletRequest request, DorbevelHttpServletResponse response, String appName)
  {
    DorbevelHttpSession session = (DorbevelHttpSession) request.getSession();
    
    if (session.isUsingSSO()) return;
    
    // If we are currently logged in with a permanent user, don't bother
    User anon = site.server.getApplicationServer().getAnonymousUser();
    if (!anon.equals(request.getUserPrincipalInternal())) return;
    
    String authCookieName = "ORA_OC4J_AuthSessionID"+appName;
    
    try
    {
      long id = getSSOCookieID(request, authCookieName);
      long checksum = getSSOCookieIDChecksum(request, authCookieName);

      // No authentication ejb
      if (id < 0) return;

      if (DorbevelHttpServletRequest.DEBUG_EJB_SSO) 
        m_traceLogger.log(Level.FINE,"SSO - checkAuthSession, looking for ejb with id: " + id);

      HttpSessionSharingSFSB sessionBean  = getSSOBean(request, id, checksum);
      if (sessionBean == null)
      {  
        // No bean for this cookie: expire the stale cookie on the client
        String authCookieValue = new Long(id).toString();
        String authCookieChecksum = new Long(checksum).toString();
        // The expiring cookie's value joins id and checksum with ',', and max age 0 tells the
        // client to delete it.
        String cookieValue = authCookieValue + "," + authCookieChecksum;
        
        Cookie authCookie = new Cookie(authCookieName, cookieValue);
        authCookie.setPath("/");
        authCookie.setMaxAge(0);
        response.addCookie(authCookie);
        
        return;
      }
      else
      {
        String username = sessionBean.get("username");
        if (username != null)
        {
          // The user is taken from the bean only while the request is still anonymous, and the
          // session is linked to the bean.
          if (request.remoteUser.equals(anon)) 
          {
            request.remoteUser = request.application.getUserManager().getUser(username);
            
            if (session != null) 
            {
              session.setUser(request.remoteUser);
              session.setSSOEjbID(id);
              session.setSSOEjbChecksum(checksum);
              site.getSSOSessionTracker().addSession(id, session);
            }
          }
        } 
        else
        {
          request.remoteUser = null;
          if (session != null)
          {  
            session.setUser(null);
            session.setSSOEjbID(-1);
            session.setSSOEjbChecksum(-1);
          }
        }
        return;
      }
    }
    catch(Throwable t)
    {
      request.getApplication().log("Error processing session authentication ejb", t);
      return;
    }
  }

  public UserManager getUserManager() {
    return this.userManager;
  }
  
  /**
   * The caller must hold the jspPages monitor, because it waits on that map. Waits while the entry
   * is the compiling placeholder and returns the page or null; an interrupt also gives null.
   */
  public JSPPage getJSPPageCore(ByteString path) 
  {
    Object page;
    
    while ((page = jspPages.get(path)) == COMPILING_JSP) {
      try {
        jspPages.wait();
      } catch (InterruptedException e) {
        // interrupted while waiting for the compilation, return null
        return null;
      }
    }

    return (JSPPage)page;
  }
  
  /**
   * Returns an up-to-date page for a servlet path. Under the map lock it validates the cached page
   * or tries the on-disk cache, leaving a placeholder when compilation is needed. Outside the lock
   * it may reset the module, compiles, writes the disk cache, and instantiates and initializes the
   * page servlet. The finally always removes a leftover placeholder and wakes waiters.
   */
  public JSPPage getJSP(ByteString servletPath) 
    throws JSPCompilationException, IOException, ServletException
  {
    JSPPage page = null;
    long now = HttpDateFormat.currentTimeLong;
    boolean outdated = false;
    boolean resetNeeded = false;
    String path = null;
    File jspCache = null;
    
    // Check if we have already processed this JSP
    synchronized (jspPages) {
      page = getJSPPageCore(servletPath);
      // A cached page is re-validated at most once per check interval; lastUsed is refreshed at
      // the same time.
      if (page != null && page.lastModifiedCheck < now) {
        outdated = !page.isUpToDate();
        page.lastModifiedCheck = now + config.getLastModifiedCheckInterval();
        page.lastUsed = now;
      }
      
      if (page == null || outdated) {
        // Recompiling a page may first clear every cached page, when the page used beans or full
        // flushing on page update is on.
        if (flushAllJSP && page != null && (page.beans != null || flushAllJSPAtPageUpdate))
          flushAllJSP();
        
        // Changed beans or updated tag libraries need a full reset, which also keeps the stale
        // disk cache from being used.
        if (page != null && (page.flushBeans() || tagLibraryStorage != null && tagLibraryStorage.isUpdated())) {
          resetNeeded = true;
        }
        
        page = null;
        
        // We don't have this JSP, so let's see if it's in a cache
        path = servletPath.toString();
        // The disk cache file is the cache directory plus the page path plus ".jspCache", so
        // "/tmp/jsp" and "/shop/cart.jsp" give "/tmp/jsp/shop/cart.jsp.jspCache" with platform
        // separators.
        jspCache = jspCacheFile == null 
                   ? null 
                   : 
                     new File(jspCacheFile.getPath() + path.replace('/', File.separatorChar) + ".jspCache");
        if (!resetNeeded && jspCache != null && jspCache.exists()) {
          try {
            FileInputStream fileIn = new FileInputStream(jspCache);
            try {
              HttpApplicationInputStream in = new HttpApplicationInputStream(fileIn, this);
              // A disk cache written by another server version is ignored, as is any page that is
              // no longer up to date; any read failure means recompiling.
              if (ApplicationServer.VERSION.equals(in.readUTF())) {
                page = (JSPPage)in.readObject();
                page.application = this;
                if (!page.isUpToDate())
                  page = null;
              }
            } finally {
              fileIn.close();
            }
          } catch (Throwable t) {
            page = null;
          }
        }
      }
      
      if (page == null) {
        // The placeholder tells other threads asking for this path to wait instead of compiling it
        // too.
        jspPages.put(servletPath.clone(), COMPILING_JSP);
      }
    }
    
    // The reset takes the application monitor, so it runs after the jspPages lock is released.
    if (resetNeeded) {
      // reset takes this instance's monitor, so it runs after the jspPages lock is released.
      try {
        reset();
      } catch( InstantiationException e ) {
        log( "Error updating application: " + e.getMessage() );
      }
    }
    
    try {
      if (page == null && path != null) {
        // Compilation runs without the map lock, so other pages stay available meanwhile.
        page = JSPPage.compile(this, path, config.getJSPDescriptor(path));
        page.lastUsed = HttpDateFormat.currentTimeMillis();
        // The version string is written before the page so a later read can reject it; write
        // failures are ignored.
        if (jspCache != null) {
          try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            EJBOutputStream out = new EJBOutputStream(byteOut);
            out.writeUTF(ApplicationServer.VERSION);
            out.writeObject(page);
            out.close();
            IOUtils.makePath(jspCache);
            IOUtils.writeContent(jspCache, byteOut.toByteArray());
          } catch (Throwable t) {
          }
        }
      }
      
      if (path == null)
        path = servletPath.toString();
      ServletDescriptor descriptor = config.getJSPDescriptorByPath(path);
      
      // The page servlet is created and initialized once, with the descriptor's init parameters
      // when a descriptor exists; the class bytes and tag library names are dropped afterwards.
      if (page.instance == null) {
        page.getInstance(this);
        page.instance.init(new DorbevelServletConfig(this,
           descriptor == null ? null : descriptor.getInitParameters(),
           (ByteString)servletPath.clone()               
          )
        );
        page.classData = null;
        page.tagLibraryNames = null;
      }
      
      // A page declared by a descriptor is also registered as a servlet instance under the
      // descriptor's name, with auto-reload on.
      if (descriptor != null) {
        ServletInstanceInfo info = new ServletInstanceInfo(this);
        info.descriptor = descriptor;
        info.servlet = page.instance;
        info.name = application.getServer().byteStringCache.getByteString(descriptor.getName());
        info.page = page;
        info.file = page.file;
        info.autoReload = true;
        
        servletInstances.put(info.name, info);
        
        info.runAsRoleName = descriptor.getRunAsRoleName();
      }
        
      // The finished page is stored under an interned copy of the path, replacing the placeholder.
      synchronized (jspPages) {
        jspPages.put(application.getServer().byteStringCache.getByteString(servletPath.data, servletPath.offset, servletPath.length),
          page
          );        
      }
    } finally {
      synchronized (jspPages) {
        // Only this thread's placeholder is removed, and every thread waiting on the map is woken
        // whatever the outcome.
        if (jspPages.get(servletPath) == COMPILING_JSP)
          jspPages.remove(servletPath);
        jspPages.notifyAll();
      }
    }
    
    return page;
  }
  
  /**
   * Finds the servlet path for the request, compiles or fetches the page, and services it.
   * jsp_precompile requests are honoured. A missing page gives 404, and compile errors give 500
   * with the escaped message and the mapped JSP line.
   */
  public void serviceJSP(ServletRequest wrappedRequest, ServletResponse wrappedResponse)
    throws java.io.IOException, javax.servlet.ServletException {
    
    DorbevelHttpServletRequest request = wrappedRequest instanceof DorbevelHttpServletRequest
      ? (DorbevelHttpServletRequest) wrappedRequest
      : null;
    
    ByteString servletPath;
    
    if (request != null) {
      // The server's own request supplies the dispatcher servlet path when there is one; wrapped
      // requests use the include attribute or getServletPath.
      servletPath = request.getDispatcherServletPathByteString();
      if (servletPath == null)
        servletPath = request.servletPath;
    } else {
      String include = (String)wrappedRequest.getAttribute("javax.servlet.include.servlet_path");
      if (include != null)
        servletPath = new ByteString(include);
      else
        servletPath = new ByteString(((javax.servlet.http.HttpServletRequest)wrappedRequest).getServletPath());
    }
    
    try {
      JSPPage page;
      try {
        page = getJSP(servletPath);
      } catch (IOException e) {
        // File not found: return 404 to the client
        if (wrappedResponse instanceof HttpServletResponse) {
          (( HttpServletResponse ) wrappedResponse).sendError(HttpServletResponse.SC_NOT_FOUND);
        }
        // An I/O failure while fetching the page is answered with 404.
        return; 
      }
      
      // A query mentioning jsp_precompile only allows "true" or "false", quoted or not. Any other
      // value gives 500, "true" returns a success page without running the page, and "false" or no
      // value services the page normally.
      if (request != null 
        ? request.queryString != null  && request.queryString.indexOf(JSP_PRECOMPILE_BYTESTING) >= 0
        : ((HttpServletRequest)wrappedRequest).getQueryString() != null &&
            ((HttpServletRequest)wrappedRequest).getQueryString().indexOf("jsp_precompile=") >= 0
        ) {
        String value = wrappedRequest.getParameter("jsp_precompile");
        if (value != null 
          && !value.equals("true")
          && !value.equals("false")
          && !value.equals("\"true\"")
          && !value.equals("\"false\"")
          )
        {
          if (wrappedResponse instanceof HttpServletResponse)
            ((HttpServletResponse)wrappedResponse).sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
              "jsp_precompile parameter can only contain the value \"true\" or \"false\""
              );
        } else if ("true".equals(value) || "\"true\"".equals(value)) {
          wrappedResponse.setContentType("text/html");
          ServletOutputStream out = wrappedResponse.getOutputStream();
          out.println("<html><head><title>Precompilation succeeded</title></head>" +
                      "<body><h1>Precompilation succeeded.</h1></body></html>");
        } else {
          page.instance.service(wrappedRequest, wrappedResponse);
        }
      } else {
        page.instance.service(wrappedRequest, wrappedResponse);
      }
    } catch (JSPFileNotFoundException e) {
      if (wrappedResponse instanceof HttpServletResponse)
        ((HttpServletResponse)wrappedResponse).sendError(HttpServletResponse.SC_NOT_FOUND);
    } catch (JSPCompilationException e) {
      try {
        String exceptionString = e.getMessage();
        exceptionString = MarkupUtils.encode(exceptionString);
        if (wrappedResponse instanceof HttpServletResponse) {
          String pagePath = ((HttpServletRequest)wrappedRequest).getRequestURI();
          int lineNumber = -1;
          // The error position is mapped through the static include table to the file and line it
          // came from.
          if (e.getPosition() >= 0 &&
              e.getCompilation() != null) {
            JSPStaticInclude include = 
              e.getCompilation().getMappedStaticInclude().getInclude(e.getPosition());
            pagePath = include.path.toString();
            lineNumber = include.getLineNumber(e.getPosition());
          }
          ((HttpServletResponse)wrappedResponse).sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
            "Error parsing JSP page " + DorbevelHttpServletResponse.escapeHTML(pagePath) + 
            (lineNumber >= 1
             ? ( " line " + lineNumber )
             : ""
            ) +
            "<BR><PRE>" +
            exceptionString +
            "</PRE>"
            );
        }
      } catch (Exception e2) { }
    }
  }
  
  /**
   * Clears every cached page and placeholder without destroying page instances.
   */
  public void flushAllJSP() {
    synchronized (jspPages) {
      jspPages.clear();
    }
  }

  /**
   * The replication service decides how timeouts are checked; the local service calls
   * _checkSessionTimeouts.
   */
  void checkSessionTimeouts() {
    replicationService.checkSessionTimeouts();
  }

  /**
   * Under the sessions lock, collects every timed-out session, removes each one not yet
   * invalidated from the map and queues it for asynchronous invalidation. This module is the
   * context container during the pass.
   */
  void _checkSessionTimeouts() {
    long now = HttpDateFormat.currentTimeLong;
    
    ThreadState state = ThreadState.getCurrentState();
    ContextContainer oldContextContainer = state.contextContainer;
    
    try {
      // Run the invalidation with this application as the context container
      state.contextContainer = this;
      
      synchronized (sessions) {
        // Here we go through all sessions and invalidate any which have
        // passed their timeout value
        
        for (Iterator iterator = sessions.values().iterator(); iterator.hasNext();) {
          DorbevelHttpSession session = (DorbevelHttpSession)iterator.next();
          if (session.isTimedOut(now)) {
            invalidateSessions.add(session);
          }
        }
        
        if (!invalidateSessions.isEmpty()) {
          for (Iterator iterator = invalidateSessions.iterator(); iterator.hasNext();) {
            DorbevelHttpSession session = (DorbevelHttpSession)iterator.next();
            if (!session.getInvalidated()) {
              sessions.remove(session.id);
              sessionAsyncInvalidateHandler.addSession(session);
            }
          }

          invalidateSessions.clear();
        }
      }
    } finally {
      state.contextContainer = oldContextContainer;
    }    
  }
  
  /**
   * Two-phase idle detection: a call that finds used set clears it and records the time, and a
   * later call that finds it still clear reports idle when more than timeout milliseconds have
   * passed. With timeout 600000, a clear at time T followed by no activity gives false at T plus
   * 700000. A timeout of 0 or less means always active.
   */
  public boolean checkActivity(long timeout) {
    if (timeout > 0) {
      if (used) {
        used = false;
        lastUsed = HttpDateFormat.currentTimeLong;
      } else {
        if (HttpDateFormat.currentTimeLong - lastUsed > timeout)
          return false;
      }
    }
    return true;
  }
  
  /**
   * The component naming context is built once from the config, a resource finder, the application
   * context and the application's mail sessions.
   */
  public javax.naming.Context getEnvironmentContext() throws javax.naming.NamingException  {
    if (componentContext == null) {
      try {
        List mailSessions = null;
        if (application != null
            && application.getConfig() != null) {
          mailSessions = application.getConfig().getAllMailSessions();
        }
        
        componentContext = com.oracle.naming.J2EEContext.create(config,
          new ApplicationResourceFinder( application ), 
          application.getContext(),
          mailSessions
          );
      } catch( InstantiationException e ) {
          throw new javax.naming.NamingException("Error instantiating web-app JNDI-context: " + e.getMessage());
      }
    }
    
    return componentContext;
  }
  
  public HttpApplicationConfig getConfig() { return config; }
  
  /**
   * Writes sessions and optionally context attributes to the persistence file. Nothing happens
   * when there are no sessions or no persistence URL. Write failures are logged, not thrown.
   */
  public void persist() throws IOException {
    if (sessions.size() == 0)
      return;
    
    if (config.getPersistenceURL() != null) {
      ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
      try {
        writeState(byteOut);
        File file = new File(config.getPersistenceURL().getFile());
        IOUtils.makePath(file);
        IOUtils.writeContent(file, byteOut.toByteArray());
      } catch (Throwable t) {
        log("Error persisting state", t);
      }
    }
  }
  
  /**
   * Clears the sessions map, then reads persisted state when a persistence URL exists; a missing
   * file simply means nothing to restore.
   */
  public void restore() throws IOException, ClassNotFoundException {
    sessions.clear();
  
    try {
      if (config.getPersistenceURL() != null) {
        InputStream in = config.getPersistenceURL().openStream();
        readState(in);
        in.close();
      }
    } catch (FileNotFoundException e) {
      // no persisted state, so ignore
    }
  }

    /**
     * Resolves a taglib URI to its archive. A matching taglib entry in the config replaces the URI
     * with its location, given a leading '/'. A URI without ":/" is local and relative to the
     * JSP's directory unless absolute, so "/pages/a.jsp" with "tags/my.tld" gives
     * "/pages/tags/my.tld". Local names that are not archives or .tld files get a trailing '/'.
     */
    public TagLibraryArchive getTagLibContext(String sourceFile, String uri)
        throws InstantiationException
    {
        List tagLibraries = config.getTagLibraries();

        for (int i=0;i<tagLibraries.size();i++) {

            TagLibraryUse taglib = (TagLibraryUse)tagLibraries.get(i);
            if (!taglib.getURI().equals(uri))
                continue;

            if (taglib.getLocation() != null) {
                uri = taglib.getLocation();
                if (!uri.startsWith("/"))
                    uri = "/"+uri;
            }

            break;
        }

        String getUrl = null;

        boolean local = false;

        try {
            if (uri.indexOf(":/") < 0) {
                local = true;
                String contextUri = uri;
                if (!contextUri.startsWith("/"))
                    contextUri = sourceFile.substring(0,sourceFile.lastIndexOf('/')+1)+contextUri;

                if (!contextUri.endsWith("/") &&
                    !contextUri.endsWith(".jar") &&
                    !contextUri.endsWith(".war") &&
                    !contextUri.endsWith(".zip") &&
                    !contextUri.endsWith(".ear") &&
                    !contextUri.endsWith(".tld"))
                {
                    contextUri = contextUri+"/";
                }

                // A local taglib path is mapped to a file URL through getRealPath.
                contextUri = getRealPath(contextUri);

                if (contextUri != null) {
                    getUrl = new File(contextUri).toURL().toExternalForm();
                }
            } else {
                getUrl = new URL(uri).toExternalForm();
            }
        } catch (MalformedURLException e) {
            throw new InstantiationException
                ("Error loading taglib at "+uri
                 +", invalid URL: "+e.getMessage());
        }

        // Local libraries go through the lazily created per-module storage, remote ones through
        // the server. In development mode this module is passed along.
        if (local) {
            if (tagLibraryStorage == null) {
                tagLibraryStorage =
                    new TagLibraryStorage(getClassLoader(),
                            libraries,
                            application);
            }
            return tagLibraryStorage.getTagLibContext(uri, config.getContext(), getUrl,
                    config.isDevelopment() ? this : null);
        } else {
            return site.server.getTagLibContext(getUrl,
                    config.isDevelopment() ? this : null);
        }

    }


    /**
     * Returns pairs of session id and user name, with null for sessions without a user.
     */
    public String[][] getSessionIDs()
    {
        String[][] result;
        synchronized (sessions) {
            result = new String[sessions.size()][];
            Iterator i = sessions.values().iterator();
            int num = 0;
            while (i.hasNext()) {
                DorbevelHttpSession dorbevelHttpSession =
                    (DorbevelHttpSession) i.next();
                result[num] = new String [2];
                result[num][0] = dorbevelHttpSession.getId();
                result[num][1] = dorbevelHttpSession.user == null ? null : dorbevelHttpSession.user.getName();
                num++;
            }
        }

        return result;
    }

    public HttpSessionRuntimeInfo getSessionByID(String id)
    {
        synchronized (sessions) {
            DorbevelHttpSession session =
                (DorbevelHttpSession)
                sessions.get(new ByteString(id));

            return session != null ? session.getRuntimeInfo() : null;
        }
    }

    public void flushTagLibrary(String fileName)
    {

        if (tagLibraryStorage == null)
            return;

        tagLibraryStorage.flush(fileName);
    }

    /**
     * Maps the role name through the current servlet's security role references,
     * case-insensitively, the last match winning. The linked role is cached as a runtime role
     * keyed by that name and then checked against the user. An undeclared role gives false.
     */
    public synchronized boolean isUserInRole(User user, String role,
                                             AddressContainer address) {

        // Resolve the current servlet's security-role-ref to the role it links to.
        ApplicationServerThread currThread =
            (ApplicationServerThread)Thread.currentThread();
        if (currThread.servletInfo != null)
        {
            ServletConfig currConfig = currThread.servletInfo.config;
            ServletDescriptor currDescriptor =
                config.getServletDescriptor(currConfig.getServletName(),false);
            List refs = null;
            SecurityRoleReference curr = null;
            if (currDescriptor != null)
                refs = currDescriptor.getSecurityRoleReferences();
            if (refs != null)
            {
                for (int i=0;i<refs.size();i++)
                {
                    curr = (SecurityRoleReference)refs.get(i);
                    if (curr.getName().equalsIgnoreCase(role))
                    {
                        role = curr.getLink();
                    }
                }
            }
        }

        if (roles == null) {
            roles = new HashMap();
        }

        RuntimeSecurityRole cached =
            (RuntimeSecurityRole) roles.get(role);

        if (cached != null) {
            return cached.impliesUser(user, address);
        }

        SecurityRole roleObject =
            config.getSecurityRole(role);

        if (roleObject == null) {
            return false;
        }

        Set set = new HashSet();
        set.add(roleObject);
        cached = new RuntimeSecurityRole(userManager, set);

        roles.put(role, cached);

        return cached.impliesUser(user, address);
    }

    public Application getApplication()
    {
        return application;
    }


    /**
     * Hooks are stored as flat pairs of site and servlet name.
     */
    public synchronized void addRestartHook(HttpSite callbackSite,
                                            String servletName)
    {
        if (restartHookList == null)
            restartHookList = new ArrayList();

        restartHookList.add(callbackSite);
        restartHookList.add(servletName);
    }

    /**
     * Launches one restarter per stored pair on the server thread pool, removing the pair each
     * time until the list is empty.
     */
    protected void fireRestartHooks()
    {
        if (restartHookList == null)
            return;

        while (!restartHookList.isEmpty()) {
            application.getServer().getThreadPool().launch
                (new HttpApplicationRestarter
                 (this, (HttpSite) restartHookList.get(0),
                  new ByteString(restartHookList.get(1).toString())));
            restartHookList.remove(0);
            restartHookList.remove(0);
        }
    }

    public String getContextPath() {
        return contextPath;
    }

    public ByteString getContextPathByteString() {
        return application.getServer().byteStringCache.getByteString(contextPath);
    }

    protected boolean isClustered()
    {
        return config.isClustered();
    }

    public boolean isShared() {
        return shared;
    }

    /**
     * Removes and destroys pages unused for longer than the JSP timeout in seconds, so with 300 a
     * page last used 400 seconds ago is dropped. A timeout of 0 or less turns this off. Pages with
     * no use time or one in the future get the current time instead.
     */
    public void timeoutJSPs()
    {
        if (config.getJSPTimeout() <= 0)
            return;

        long acceptableTime =
            HttpDateFormat.currentTimeMillis()-
            config.getJSPTimeout()*1000;
        synchronized (jspPages) {
            Iterator i = jspPages.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry entry = (Map.Entry) i.next();
                Object page = entry.getValue();
                if (!(page instanceof JSPPage))
                    continue;
                JSPPage jspPage = (JSPPage) entry.getValue();
                if ((jspPage.lastUsed > 0) &&
                    (jspPage.lastUsed < acceptableTime)) {
                    // timed out
                    i.remove();
                    if (jspPage.instance != null) {
                        jspPage.instance.destroy();
                        jspPage.instance = null;
                    }
                } else {
                    if ((jspPage.lastUsed == 0) ||
                        (jspPage.lastUsed > HttpDateFormat.currentTimeLong))
                        jspPage.lastUsed = HttpDateFormat.currentTimeLong;
                }
            }
        }
    }

    /**
     * Converts the class name to a resource path, so "a.b.C" becomes "a/b/C.class" or
     * "a/b/C.java", and asks the loader for it as a file.
     */
    public File getClassFile(Class clazz, boolean source)
    {
        String name = clazz.getName().replace('.', '/');
        name += source ? ".java" : ".class";
        return ClassLoaderQuery.getResourceAsFile(classLoader, false, name);
    }

    /**
     * Rewrites stack trace text so generated page class names read as the page's request URI,
     * adding "(JSP page line N)" when the first number on a line maps to a JSP line. Text without
     * "__jspPage" is returned unchanged, and empty lines are dropped by the tokenizer.
     */
    public String jspPageNameEncode(String buffer, JSPPage page)
    {
        if (buffer.indexOf("__jspPage") < 0)
            return buffer;

        String eol = System.getProperty("line.separator");

        StringBuffer result = new StringBuffer();
        StringTokenizer splitLines =
                new StringTokenizer(buffer,
                        "\r\n"+eol);
        while (splitLines.hasMoreElements()) {
            String currLine = splitLines.nextToken();

            // The test is on the whole buffer, so every line goes through the token scan.
            if (buffer.indexOf("__jspPage") >= 0) {

                JSPPage replacePage = null;
                String replacePackage = null;

                int jspLineNumber = -1;

                StringTokenizer splitWords =
                        new StringTokenizer(currLine, ":() .-/\\");
                boolean first = true;
                while (splitWords.hasMoreElements()) {
                    String currWord = splitWords.nextToken();

                    // The first numeric token on a line is taken as the generated line number; if
                    // it is the line's first token, the given page is assumed.
                    if (Character.isDigit(currWord.charAt(0)) &&
                            (jspLineNumber < 0)) {
                        try {

                            jspLineNumber = Integer.parseInt(currWord);

                            if (first && (page != null)) {
                                replacePackage = page.requestURI;
                                replacePage = page;
                            }
                        } catch (Throwable t) {
                        }
                    } else {
                        if (currWord.indexOf("__jspPage") >= 0) {
                            // first try the current one.
                            if ((page != null) &&
                                    currWord.equals(page.pageClassName)) {
                                // The given page is matched by class name first; otherwise every
                                // compiled page is searched and its path key becomes the
                                // replacement.
                                replacePackage = page.requestURI;
                                replacePage = page;
                            } else {
                                synchronized (jspPages) {
                                    Iterator i = jspPages.entrySet().iterator();
                                    while (i.hasNext()) {
                                        Map.Entry entry = (Map.Entry) i.next();
                                        Object o = entry.getValue();
                                        if (!(o instanceof JSPPage))
                                            continue;
                                        JSPPage jspPage = (JSPPage) entry.getValue();
                                        if (jspPage.pageClassName.equals(currWord)) {
                                            replacePackage =
                                                    entry.getKey().toString();
                                            replacePage = jspPage;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    first = false;

                }

                if (replacePage != null) {
                    if (jspLineNumber > 0) {
                        int newLine =
                                replacePage.getJSPLine(jspLineNumber);
                        if (newLine > 0)
                            currLine += " (JSP page line "+newLine+")";
                    }
                    currLine = StringUtils.replace
                            (currLine, replacePage.pageClassName, replacePackage);
                }

            }
            result.append(currLine);
            result.append(eol);
        }

        return result.toString();
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    /**
     * Collects reasons to refresh and adds this module to the refresh list when any is found. The
     * || checks short-circuit, so after one reports a change the later ones and their counters are
     * not consulted in that call.
     */
    public synchronized void hasChanged(List componentsToRefresh) {
        if (isLibUpdated() || isTldUpdated() || isWebClassesUpdated() ||
                isDescriptorsUpdated()) {
            invalidateApplication = true;
        }

        if (isUserManagerUpdated())
            userManagerUpdated = true;

        if (!invalidateApplication && !userManagerUpdated)
            return;

        componentsToRefresh.add(this);
    }

    /**
     * Updates the user manager and rebuilds protected regions unless a full invalidation is
     * pending. A full invalidation first re-reads changed descriptors, then asks the server to
     * invalidate this module by application and module name. All flags are cleared at the end.
     */
    public void refresh() {

        if (userManagerUpdated) {
            try {
                userManager.update();

                if (!invalidateApplication)
                    initAccessController();
            } catch (InstantiationException e) {
                log(
                    "Unable to refresh the user manager for web application: " +
                    name);
            }
        }

        if (invalidateApplication) {

            if (descriptorUpdated) {
                application.updateWebApplicationConfigs((HttpApplicationDescriptor)
                        config);
                ((XMLConfig)config).initLastModifieds();
            }

            site.getServer().invalidateHttpApplications
                    (new HttpApplicationReference(application.getName(), name));

        }
        userManagerUpdated = false;
        descriptorUpdated = false;
        invalidateApplication = false;
    }

    private boolean isUserManagerUpdated() {
        if (userManager != null && userManager.isUpdated()) {
            userManagerUpdated = true;
            return true;
        }

        return false;
    }


    private boolean isDescriptorsUpdated() {
        HttpApplicationDescriptor desc = (HttpApplicationDescriptor)config;
        if (desc.isUpdated()) {
            descriptorUpdated = true;
            return true;
        }

        return false;
    }

    /**
     * Only class files in the snapshot are compared, by modification time.
     */
    private boolean isWebClassesUpdated() {
       for (int i = 0; i < webClasses.length; i++) {
            if (webClasses[i].file.lastModified() != webClasses[i].lastModified)
                return true;
       }

       return false;
    }

    /**
     * Recursively collects .class files; an unreadable directory is skipped.
     */
    private void findClassFiles(File rootDir, ArrayList classFiles) {
        File[] dirList = rootDir.listFiles();

        if (dirList == null) {
            return;
        }

        for (int i = 0; i < dirList.length; i++) {
            File f = new File(rootDir, dirList[i].getName());

            if (f.isDirectory()) {
                findClassFiles(f, classFiles);
            }
            else {
                if (dirList[i].getName().endsWith(".class")) {
                    classFiles.add(dirList[i]);
                }
            }
        }
    }

    /**
     * Sets an attribute on the session with that id if it exists; unknown ids are ignored.
     */
    public void setSessionAttribute(String sessionID, String name, Object newValue) {

        HttpSession session = null;
        synchronized (this) {
            session = (HttpSession)sessions.get(new ByteString(sessionID));
        }

        if (session != null) {
            session.setAttribute(name, newValue);
        }
    }

    /**
     * Compares the lib directory against its snapshot on every sixth call. The counter returns
     * false while below 5 and is then reset. Each real check also decrements the hit counters of
     * the dispatcher cache. Any added, removed, renamed, reordered or re-timestamped entry counts
     * as an update, and a snapshot taken before the directory existed reports it once it appears.
     */
    private boolean isLibUpdated() {
        if (libraryContextCheckCount++ < 5)
           return false;

        libraryContextCheckCount = 0;

        if (requestDispatcherCache != null)
            for (int cac=0;cac<10;cac++)
            {
                RequestDispatcherCache currCache = requestDispatcherCache[cac];
                if (currCache == null)
                    break;

                if (currCache.hits > 0)
                    currCache.hits--;
            }

        if (libraryContextFile != null) {
           if (libraryContextContent == null) {
              return libraryContextFile.exists();
           }
           else if (!libraryContextFile.exists()){
              return true;
           }
           else {
              File[] list = libraryContextFile.listFiles();
              if ((list != null) && (list.length != libraryContextContent.length)) {
                return true;
              }

              if (list != null) {
                 for (int i = 0; i < list.length; i++) {
                     if (libraryContextContent == null || libraryContextContent[i] == null) {
                         return true;
                     }

                     if (!list[i].equals(libraryContextContent[i].file)) {
                        return true;
                     }

                     if (list[i].lastModified() != libraryContextContent[i].lastModified) {
                        return true;
                     }
                 }
              }
           }
        }

        return false;
    }

    /**
     * The same throttled comparison for TLD files; it is disabled at cache level 2.
     */
    private boolean isTldUpdated() {
        if (jspTldCacheLevel > 1)
            return false;

        if (tldContextCheckCount++ < 5)
           return false;

        tldContextCheckCount = 0;

        if (tldContextFile != null) {
           if (tldContextContent == null) {
              return tldContextFile.exists();
           }
           else if (!tldContextFile.exists()) {
              return true;
           }
           else {
              File[] list = JspServletInstanceInfo.listUnjarredTldFiles(tldContextFile, jspTldCacheLevel);
              if ((list != null) && (list.length != tldContextContent.length)) {
                return true;
              }

              if (list != null) {
                 for (int i = 0; i < list.length; i++) {
                     if (tldContextContent == null || tldContextContent[i] == null) {
                         return true;
                     }

                     if (!list[i].equals(tldContextContent[i].file)) {
                        return true;
                     }

                     if (list[i].lastModified() != tldContextContent[i].lastModified) {
                        return true;
                     }
                 }
              }
           }
        }

        return false;
    }

	/**
	 * Each element is used directly as a key in the sessions map; found sessions are invalidated
	 * outside the lookup.
	 */
	public void invalidateSessions(Collection sessionIDs) {
    	
        HttpSession session;
        Iterator it = sessionIDs.iterator();

        while (it.hasNext()) {
            synchronized (this) {
                session = (HttpSession)sessions.get(it.next());
            }

            if (session != null) {
                session.invalidate();
            }
        }
    }


    /**
     * Returns the cached filter config for the descriptor's name, or creates one: loads and
     * instantiates the class, records timestamps in development mode, then calls init. Only a
     * successful init is cached, so a failure is retried on the next call. Load failures become
     * InstantiationException with a message naming the filter.
     */
    public synchronized DorbevelFilterConfig getFilterConfig(FilterDescriptor descriptor)
         throws InstantiationException, ServletException
     {
         if (filterInstances == null) {
             filterInstances = new HashMap();
         }

         DorbevelFilterConfig filterConfig =
             (DorbevelFilterConfig) filterInstances.get(descriptor.getName());

         if (filterConfig != null) {
             return filterConfig;
         }

         filterConfig =
             new DorbevelFilterConfig
             (this,
              descriptor.hasInitParameters() ? descriptor.getInitParameters() : null,
              descriptor.getName(),
              descriptor);

         try {
             Class filterClass =
                 Class.forName(descriptor.getClassName(), true, getClassLoader());

             Filter filter = (Filter) filterClass.newInstance();
             filterConfig.instance = filter;

             // In development mode, class and source timestamps are recorded and the first change
             // check is set two seconds ahead.
             if (development) {
                 filterConfig.file = getClassFile(filterClass, false);
                 filterConfig.sourceFile = getClassFile(filterClass, true);

                 if (filterConfig.file != null) {
                     filterConfig.lastModified = filterConfig.file
                         .lastModified();
                 }

                 if (filterConfig.sourceFile != null) {
                     filterConfig.sourceLastModified = filterConfig.sourceFile
                         .lastModified();
                 }

                 filterConfig.lastModifiedCheck =
                     HttpDateFormat.currentTimeLong + 2000;
             }

             filter.init(filterConfig);

         }  catch (IllegalAccessException e) {
                 throw new InstantiationException("Error loading filter '" +
                     descriptor.getDisplayName() + "', filter-class '" +
                     descriptor.getClassName() +
                     "' could not be instantiated due to access problems: " +
                     e.getMessage()
             );
         }

         catch (ClassNotFoundException e) {
              throw new InstantiationException("Error loading filter '" +
                         descriptor.getDisplayName() + "', filter-class '" +
                          descriptor.getClassName() + "' not found");
         }

         catch (ClassCastException e) {
              throw new InstantiationException(
                  "Specified filter-class for filter '" +
                  descriptor.getDisplayName() +
                  "' does not implement javax.servlet.Filter: " +
                  descriptor.getClassName()
              );
         }
         catch (InstantiationException e) {
              throw new InstantiationException("Unable to"
              + " instantiate filter class '" +
              descriptor.getClassName() + "': " + e.getMessage());
         }

         filterInstances.put(descriptor.getName(), filterConfig);

         return filterConfig;
     }

     public DorbevelFilterConfig getFilterConfig(FilterDescriptor[] descriptor, int numDescriptors)
             throws InstantiationException
     {
         return null;
     }

     /**
      * Reads the format that writeState produced: a version that must be 1, the session count,
      * each session through the replication service, then a flag and optional context attributes.
      * A session whose class is missing is logged and skipped; an I/O error aborts. Sessions are
      * added to the live map, which restore cleared first.
      */
     public void readState(InputStream dorbevelIn) throws IOException, ClassNotFoundException {
         if (HTTPProperties.getHttpClusterDebug())
             m_traceLogger.log(Level.FINE, "HttpApplication.readState()");

         Map importSessions = sessions;
         int format = IOUtils.readCompressedInt(dorbevelIn);
         if (format != 1)
             throw new IOException("Incompatible serialization format, " +
                                   "the most common reasons for this is " +
                                   "either due to a corrupt persistence " +
                                   "file or due to a server software upgrade, " +
                                   "if it's due to an upgrade then it is " +
                                   "natural and will only happen once per major " +
                                   "upgrade");

         // The object stream resolves classes through this module's loader and context, so session
         // contents load with the web module's classes.
         ClassLoader currentLoader = classLoader;
         EJBInputStream in = new EJBInputStream(dorbevelIn, currentLoader);
         in.setContext(application.getContext());
         in.setHttpApplication(this);
         synchronized (importSessions) {
             // The count is read from the raw stream after the object stream is opened, in the
             // same order writeState writes it.
             int size = IOUtils.readCompressedInt(dorbevelIn);
             if (HTTPProperties.getHttpClusterDebug())
                 m_traceLogger.log(Level.FINE, "Restoring " + size + " sessions...");

             for (int i = 0; i < size; i++) {
                 try {
                     DorbevelHttpSession s = replicationService.read(in);
                     if (HTTPProperties.getHttpClusterDebug())
                         m_traceLogger.log(Level.FINE, "Imported session '" + s.id + "'");
                     importSessions.put(s.id, s);
                 } catch (ClassNotFoundException ev) {
                     if (HTTPProperties.getHttpClusterDebug())
                         m_traceLogger.log(Level.FINE, "Class not found while importing session:" + ev, ev);
                     application.log("Caught exception while importing session:" + ev);
                 }

                 catch (IOException ev) {
                     if (HTTPProperties.getHttpClusterDebug())
                         m_traceLogger.log(Level.FINE, "Caught exception while importing session:" + ev, ev);
                     application.log("Caught exception while importing session:" + ev);
                     throw ev;
                 }
             }
             if (HTTPProperties.getHttpClusterDebug())
                 m_traceLogger.log(Level.FINE, "End of Session stream");

             // read state of the context, if available
             if (in.readBoolean()) {
                 synchronized (attributes) {
                        readEntries(in, attributes);
                 }
             }
         }

         in.close();
     }

    /**
     * Writes name and value pairs from a flat array up to c elements, without the end marker.
     */
    public static void writeEntries(ObjectOutputStream out, int c, Object[] obj)
             throws IOException
     {
         for (int i = 0; i < c; i += 2) {
             writeEntry(out, (String)obj[i], obj[i + 1]);
         }
     }

  /**
   * Writes the version 1, the session count and each session, then a flag and the context
   * attributes when the config replicates the servlet context. Everything is done while holding
   * the sessions lock.
   */
  public void writeState(OutputStream basicOut) throws IOException {

    if (HTTPProperties.getHttpClusterDebug())
      m_traceLogger.log(Level.FINE, "Persisting state");

    /*
     * Version the state.
     */
    IOUtils.writeCompressedInt(basicOut, 1);

    Map sessions = this.sessions;

    EJBOutputStream out = new EJBOutputStream(basicOut);

    synchronized (sessions) {
      int c = sessions.size();

      if (HTTPProperties.getHttpClusterDebug())
        m_traceLogger.log(Level.FINE, "Storing " + c + " sessions...");

      IOUtils.writeCompressedInt(basicOut, c);

      for (Iterator it = sessions.values().iterator(); it.hasNext(); ) {
        DorbevelHttpSession s = (DorbevelHttpSession) it.next();
        s.write(out);

        if (HTTPProperties.getHttpClusterDebug())
          m_traceLogger.log(Level.FINE, "Wrote session '" + s.id + "'");
      }

      if (config.getReplicateServletContext()) {
        out.writeBoolean(true);
        writeEntries(out, attributes);
      } else
        out.writeBoolean(false);
    }

    out.close();
  }

  /**
   * Writes every entry the map allows, under the map's lock, followed by the end marker.
   */
  public static void writeEntries(ObjectOutputStream out, Map map) throws IOException {
    synchronized (map) {
      for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
        Map.Entry e = (Map.Entry) it.next();

        Object key = e.getKey();
        Object value = e.getValue();

        writeEntry(out, (String) key, value);
      }

      out.write(TRANSFER_END);
    }
  }

  /**
   * Only serializable values, byte arrays and remote objects are written; any other value is
   * skipped silently.
   */
  public static void writeEntry(ObjectOutputStream out, String name, Object o) throws IOException {
    if (o instanceof Serializable || o instanceof byte[] || o instanceof Remote) {
      out.write(TRANSFER_SERIALIZABLE);
      out.writeUTF(name);
      IOUtils.writeSimpleObject(out, o);
    }
  }

  /**
   * Reads marked entries into the map until any other byte, including end of stream, appears. A
   * value whose class is missing is logged and left out.
   */
  public void readEntries(ObjectInputStream in, Map map) throws IOException {
    while (true) {
      switch (in.read()) {
        case TRANSFER_SERIALIZABLE: {
          String name = in.readUTF();
          try {
            map.put(name, IOUtils.readSimpleObject(in));
          } catch (ClassNotFoundException e) {
            application.log("Error deserializing attribute", e);
          }
          break;
        }
        default:
          return;
      }
    }
  }

  public String getClasspath() {
    return getClassPath();
  }

  /**
   * The loader's class path string is computed once and cached until reset.
   */
  public String getClassPath() {
    if (classPathCache == null)
      classPathCache = ClassLoaderQuery.getClassPath(classLoader);

    return classPathCache;
  }

  public String toString() {
    return (config == null ? "uninitialized" : config.getName()) + " web-app";
  }

  public Context getAssemblyContext() {
    return config.getContext();
  }

  public String getDefaultCharSet() {
    return defaultCharSet;
  }

  public File getJSPCacheFile() {
    return jspCacheFile;
  }

  public LinkedCompiler getCompiler() throws InstantiationException {
    return site.server.getApplicationServer().getCompiler();
  }

  public URL getArchiveURL() {
    return config.getURL();
  }

  /**
   * Get the J2EE Web application display name
   */
  public String getServletContextName() {
    return config.getDisplayNameOnly();
  }

  /**
   * Get the name of the owning application
   */
  public String getName() {
    return application.getConfig().getName();
  }

  public ServletMapping[] getServletMappings(){
    return servletMappings;
  }

  /**
   * Each sensor is created once on first request; a failed creation is logged or ignored and tried
   * again on the next call.
   */
  public PhaseEventIntf getResolveServletMetric() {
    if( resolveServletPhase == null) {
      try {
        resolveServletPhase = ApplicationServer.phaseEventFactory().create(getNoun(), "resolveServlet", "oc4j_context");
        resolveServletPhase.deriveMetric(511);
      } catch (Exception e) {
        getApplication().log("Unable to create phase sensor",e);
      }
    }
    return resolveServletPhase;
  }

  /**
   * Creating the module noun also creates the session activation sensor beneath it.
   */
  public NounIntf getNoun() {
    if (noun == null) {
      NounIntf parent = getWebNoun();
      try {
        noun = ApplicationServer.nounFactory().create(parent, getWebAppName(), "oc4j_context");
        sessionActivationPhase = ApplicationServer.phaseEventFactory().create(noun, "sessionActivation", "oc4j_context");
        sessionActivationPhase.deriveMetric(511);
      } catch (Throwable t) {
        log("*** failed to create context noun",t);
      }
    }
    return noun;
  }

  public NounIntf getWebNoun() {
    if (webNoun == null) {
      NounIntf parent = application.getApplicationNoun();
      try {
        webNoun = ApplicationServer.nounFactory().create(parent,"WEBs","oc4j_web_module");
      } catch (Throwable t) {
        log("*** failed to create WEBs noun",t);
      }
    }
    return webNoun;
  }

  public NounIntf getServletsNoun() {
    if (servletsNoun == null) {
      NounIntf parent = getNoun();
      try {
        servletsNoun = ApplicationServer.nounFactory().create(parent,"SERVLETs", "");
      } catch (Throwable t) {
        log("*** failed to create WEBs noun",t);
      }
    }
    return servletsNoun;
  }

  public PhaseEventIntf  getParseRequestMetric() {
    if (parseRequestPhase == null ) {
      try {
        parseRequestPhase = ApplicationServer.phaseEventFactory().create(getWebNoun(), "parseRequest", "service_metric");
        parseRequestPhase.deriveMetric(511);
      } catch (Exception e) {
        // ignored
      }
    }
    return parseRequestPhase;
  }

  public PhaseEventIntf  getResolveContextMetric() {
    if (resolveContextPhase == null ) {
      try {
        resolveContextPhase = ApplicationServer.phaseEventFactory().create(getWebNoun(), "resolveContext", "service_metric");
        resolveContextPhase.deriveMetric(511);
      } catch (Exception e) {
        // ignored
      }
    }
    return resolveContextPhase;
  }

  public PhaseEventIntf  getProcessRequestMetric() {
    if (processRequestPhase == null ) {
      try {
        processRequestPhase = ApplicationServer.phaseEventFactory().create(getWebNoun(), "processRequest", "service_metric");
        processRequestPhase.deriveMetric(511);
      } catch (Exception e) {
        // ignored
      }
    }
    return processRequestPhase;
  }

  public PhaseEventIntf  getContextProcessRequestMetric() {
    if (contextProcessRequestPhase == null ) {
      try {
        contextProcessRequestPhase = ApplicationServer.phaseEventFactory().create(getNoun(), "processRequest", "oc4j_context");
        contextProcessRequestPhase.deriveMetric(511);
      } catch (Exception e) {
        // ignored
      }
    }
    return contextProcessRequestPhase;
  }

  /**
   * Lists resource paths under a partial path. A null or empty argument gives null, and a missing
   * leading '/' throws. A trailing '*' switches to prefix matching of names. An unresolvable path
   * gives an empty set, while a plain file or an empty directory gives null.
   */
  public Set getResourcePaths(String partialPath) {
    if (partialPath == null || partialPath.length() == 0) {
      return null;
    }

    if (!partialPath.startsWith("/")) {
      throw new IllegalArgumentException("Partial path must start with a /");
    }

    Set paths = null;
    boolean partialNameMatching = false;

    if (partialPath.charAt(partialPath.length()-1) == '*') {
      //partial name matching
      partialNameMatching = true;
      //strip the '*'
      partialPath = partialPath.substring(0,partialPath.length()-1);
    }

    String realPartialPath = getRealPath(partialPath);
    if (realPartialPath == null) {
      return Collections.EMPTY_SET;
    }

    //ensure forward slashes
    realPartialPath = realPartialPath.replace(File.separatorChar, '/');

    if (partialNameMatching) {
      partialPath = new StringBuffer(partialPath).append("*").toString();
      realPartialPath = new StringBuffer(realPartialPath).append("*").toString();
    }

    // Directory listing: each child is prefixed with the partial path plus '/', and directories
    // get a trailing '/'.
    File target = !partialNameMatching ? new File(realPartialPath) : null;

    // target path is a directory: list its children
    if (target != null && (partialPath.endsWith("/") || target.isDirectory()))
    {
      File[] children = target.listFiles();

      if (children != null) {
        //list children
        if (!partialPath.endsWith("/"))
          partialPath = new StringBuffer(partialPath).append("/").toString();

        if (children.length > 0)
        {
          paths = new HashSet();
        }

        for (int i = 0; i < children.length; i++)
        {
          if (children[i].isDirectory())
          {
            paths.add(new StringBuffer(partialPath).append(children[i].getName()).append("/").toString());
          }
          else
          {
            paths.add(new StringBuffer(partialPath).append(children[i].getName()).toString());
          }
        }
      }
    }
    else {
      // Prefix matching lists the parent directory and keeps names starting with the fragment. The
      // returned prefix is cut from the real path so it keeps as many trailing segments as the
      // partial path has slashes. For "/img/ic*" under "/srv/app", "/srv/app/img/" becomes "/img/"
      // and a match is "/img/icon.png".
      if (partialNameMatching) {
        int lastSlashPos = realPartialPath.lastIndexOf("/");
        String pathSoFar = realPartialPath.substring(0,lastSlashPos + 1);
        String partialFileName = realPartialPath.substring(lastSlashPos + 1);
        if (partialFileName.endsWith("*")) {
          partialFileName = partialFileName.substring(0,partialFileName.length() - 1);
        }
        target = new File(pathSoFar);
        if (target.exists() && target.isDirectory()) {
          File[] children = target.listFiles();
          if (children != null) {
            int countPartial = 0;
            int pathLength = partialPath.length();
            for (int i=0, nextIndex=0; i < pathLength;) {
              nextIndex = partialPath.indexOf("/", i);
              if (nextIndex >= 0) {
                countPartial++;
                i = nextIndex + 1;
              }
              else
                break;
            }
            if (countPartial > 0) { // use partialPath to compute the directory prefix of the returned paths
              int slashIndex = 0;
              int startIndex = pathSoFar.length() - 1;
              while (countPartial > 0) {
                slashIndex = pathSoFar.lastIndexOf("/", startIndex);
                if (slashIndex >= 0) {
                  startIndex = slashIndex - 1;
                  countPartial--;
                }
                else
                  break;
              }
              if (slashIndex > 0)
                pathSoFar = pathSoFar.substring(slashIndex);
            }
            String childName = null;

            for (int i = 0; i < children.length; i++)
            {
              childName = children[i].getName();
              if (childName.startsWith(partialFileName)) {
                if (paths == null) {
                  paths = new HashSet();
                }
                if (children[i].isDirectory()) {
                  paths.add(new StringBuffer(pathSoFar).append(childName).append("/").toString());
                }
                else {
                  paths.add(new StringBuffer(pathSoFar).append(childName).toString());
                }
              }
            }
          }
        }
        return paths;
      }
    }

    return paths;
  }

  public Map getAttributes() {
    return null;
  }

  private String getWebAppName() {
    return getConfig().getName();
  }

  private List getTldListenerDescriptors(List tldListeners) {
    List tldListenerClasses = new ArrayList();
    for (int i = 0; i < tldListeners.size(); i++) {
      tldListenerClasses.add(new ListenerDescriptor((String) tldListeners.get(i)));
    }
    return tldListenerClasses;
  }

  private final void addServletMBean(ServletCallBackIf servlet, String servletName) {
      oracle.oc4j.admin.management.mbeans.Servlet.addServletMBean(servlet
                                                                  , servletName
                                                                  , application.getName()
                                                                  , config.getName()
                                                                  );
  }

  private final void removeServletMBean(String servletName) {
      oracle.oc4j.admin.management.mbeans.Servlet.removeServletMBean(servletName
                                                                     , application.getName()
                                                                     , config.getName());
  }

  /**
   * Removes "//", "/./" and "segment/.." in one pass, re-examining the position after each change.
   * "/a//b" and "/a/./b" become "/a/b", and "/a/b/../c" becomes "/a/c". A leading "/.." is kept,
   * so "/a/../../b" becomes "/../b", which getRealPath then refuses. A ".." following another ".."
   * is also kept.
   */
  public static String collapseParentDirs(String location) {
    int pos = 0;
    while (pos < location.length()) {
      if (location.charAt(pos) == '/') {
        if (pos > 0 && location.charAt(pos - 1) == '/') {
          location = location.substring(0, pos - 1) + location.substring(pos, location.length());
        } else if (pos > 1 && location.charAt(pos - 1) == '.' && location.charAt(pos - 2) == '/') {
          location = location.substring(0, pos - 2) + location.substring(pos, location.length());
          pos--;
        } else if (pos > 3 && location.charAt(pos - 1) == '.' && location.charAt(pos - 2) == '.' && location.charAt(pos - 3) == '/') {
          // drop the previous segment together with the "/.."
          int prevSegmentStart;
          // Walks back to the '/' before the previous segment, or to index 0.
          for (prevSegmentStart = pos - 4; prevSegmentStart > 0 && location.charAt(prevSegmentStart) != '/'; prevSegmentStart--);
          if (pos - prevSegmentStart == 6 && location.charAt(prevSegmentStart + 1) == '.' && location.charAt(prevSegmentStart + 2) == '.')
            pos++;
          else {
            location = location.substring(0, prevSegmentStart) + location.substring(pos, location.length());
            pos = prevSegmentStart;
          }
        } else
          pos++;
      } else
        pos++;
    }
    return location;
  }

  SessionReplicationService getSessionService() {
    return replicationService;
  }

  /**
   * Replication-free session service: sessions live only in this module's map, replication calls
   * do nothing, and timeout checks run _checkSessionTimeouts.
   */
  protected class LocalSessionService implements SessionReplicationService {
    public void invalidateSession(ByteString id) {}

    public void updateContextRMIValue(String attribute) {}

    public void sendContextValueUpdate(String attribute, Serializable value) {}

    /**
     * The session's id data doubles as its cookie value, and a null address gives ip 0.
     */
    public DorbevelHttpSession createSession(HttpApplication app, ByteString id, int timeout, byte[] addr) {
      DorbevelHttpSession sess;
      sess = new DorbevelHttpSession(app, id, id.data, timeout);
      sess.ip = HttpApplication.getSessionIp(addr);
      return sess;
    }

    public DorbevelHttpSession getExistingSession(ByteString id) {
      Map sessions = HttpApplication.this.sessions;
      return (DorbevelHttpSession) sessions.get(id);
    }

    public boolean isReplicateServletContext() {
      return false;
    }

    public void setReplicateServletContext(boolean v) {}

    public DorbevelHttpSession read(EJBInputStream in) throws IOException, ClassNotFoundException {
      return DorbevelHttpSession.read(in, HttpApplication.this);
    }

    public void setSessionLastAccessedTime(ByteString id, long time) {}

    public void checkSessionTimeouts() {
      HttpApplication.this._checkSessionTimeouts();
    }

    public void destroy() {}

  }

  public void setLastModifiedCheckExpires(long interval) {
    lastModifiedCheckExpires = interval;
  }

  public void setDirectoryBrowsing(boolean allow) {
    directoryBrowsingAllowed = allow;
  }

  public void setResponseBufferSize(int  bufSize) {
    responseBufferSize = bufSize;
  }

  /**
   * Replaces the welcome file list used by later dispatches.
   */
  public void setDefaultDocuments(List ls) {
    defaultDocument = StringUtils.toByteString(ls);
  }

  /**
   * Application life cycle management.
   */

  public synchronized void componentStart() throws InstantiationException {
    // start only when the current state is neither 0 nor 1
    if( !(httpApplicationState == STARTING || httpApplicationState == RUNNING)) {
      // Starting from a stopped state rebuilds the loader and all dynamic state before the module
      // reports running again.
      initClassLoader();

      // set up the web application
      initDynamic(config);

      setComponentState(RUNNING);
    }
  }

  public void componentStop( List appSubComponentList ) {
    // A stop request is ignored when stopping is already under way. With no request in progress
    // the module is destroyed now; otherwise it is only marked as stopping.
    if( !(httpApplicationState == STOPPED || httpApplicationState == STOPPING)) {
      if( getHttpReqCount() == 0 ) {
        /*
         * Current no requests being processed, stop web apps now.
         */
        stopCleanUp(appSubComponentList);
      } else {
        // requests are still in progress; mark as stopping
        setComponentState(STOPPING);
      }
    }
  }

  public int getComponentState() {
    return httpApplicationState;
  }

  public synchronized void setComponentState( int state ) {
    httpApplicationState = state;
  }

  /**
   * The counter is guarded by this instance's monitor, and decrementReqCount never lets it go
   * below zero.
   */
  public synchronized void incrementReqCount() {
    httpReqCount++;
  }

  public synchronized void decrementReqCount() {
    if( httpReqCount > 0 ) {
      httpReqCount--;
    }
  }

  public synchronized int getHttpReqCount() {
    return httpReqCount;
  }

  /**
   * Destroys the module once, marks it stopped, removes it from the given list under that list's
   * lock and wakes threads waiting on the list.
   */
  public void stopCleanUp( List appSubComponentList ) {
    if( httpApplicationState == STOPPED ) {
      return;
    }
    destroy();
    setComponentState(STOPPED);
    synchronized (appSubComponentList) {
      Iterator itr = appSubComponentList.iterator();
      while(itr.hasNext()) {
        Object obj = itr.next();
        if(obj instanceof HttpApplication) {
          if(((HttpApplication)obj).equals(this)) {
            itr.remove();
          }
        }
      }
      appSubComponentList.notifyAll();
    }
  }

    /**
     * Synthetic modules never generate artifacts. Others do so when they have a web services
     * descriptor or service references, and report whether they did.
     */
    private boolean generateWebServiceArtifacts() throws InstantiationException {
        boolean thereIsWebService = false;

        HttpApplicationDescriptor descriptor =
            (HttpApplicationDescriptor)this.config;

        // check if we are synthetic
        if(descriptor.isSynthetic()) {
            return false;
        }

        if ((descriptor.getWebServicesDescriptor() != null)
                || !descriptor.getServiceReferences().isEmpty()) {
            //generate artifacts and register the associated service MBeans
            WrapperClassGenerator.generateWebServiceArts(this.getApplication()
                                                         , this
                                                         , Notifier.getNotifier());
            thereIsWebService = true;
        }
        return thereIsWebService;
    }

  /**
   * Unlike the other sensor getters, a creation failure here is not caught.
   */
  public PhaseEventIntf getSessionActivationMetric() {
    if (sessionActivationPhase == null) {
      sessionActivationPhase = ApplicationServer.phaseEventFactory().create(getNoun(), "sessionActivation", "oc4j_context");
      sessionActivationPhase.deriveMetric(511);
    }
    return sessionActivationPhase;
  }

  /**
   * Creates every sensor up front instead of on first use.
   */
  public void initStatisticSensors( ) {
    getParseRequestMetric();
    getResolveContextMetric();
    getProcessRequestMetric();
    getContextProcessRequestMetric();
    getResolveServletMetric();
    getSessionActivationMetric();
  }

   /**
    * "on" or "true" give level 0; null or "standard" give level 1; "off", "false" and any other
    * value give level 2, which disables the TLD caches.
    */
   private int getJspTldCacheLevel(String jspCacheTlds) {
       if ("on".equalsIgnoreCase(jspCacheTlds) ||
           "true".equalsIgnoreCase(jspCacheTlds)) {
           return 0;
       } else if (jspCacheTlds == null ||
           "standard".equalsIgnoreCase(jspCacheTlds)) {
           return 1;
       } else { // off or false or incorrect value
          return 2;
       }
  }

     /**
      * Every value in the sessions map must be of the group-replicated session type, because
      * toArray fills an array of that type. Each session not yet invalidated is flushed under the
      * map lock.
      */
     protected void flushJGroupSessions() {
        Map sessions = this.sessions;
        synchronized (sessions) {
          int count = sessions.size();

          JGroupHttpSession[] sess = new JGroupHttpSession[count];
          sessions.values().toArray(sess);
          for (int i=0; i<count; i++)
              if (!sess[i].getInvalidated())
                  sess[i].flush("Interrupted onShutdown/JVM termination");
        }
    }

    /**
     * Same as above for database-backed sessions.
     */
    protected void flushDBSessions() {
      Map sessions = this.sessions;
      synchronized (sessions) {
        int count = sessions.size();

        PersistenceHttpSession[] sess = new PersistenceHttpSession[count];
        sessions.values().toArray(sess);
        for (int i=0; i<count; i++)
            if (!sess[i].getInvalidated())
                sess[i].flush("Interrupted onShutdown/JVM termination");
      }
    }

   /**
    * Loads a class by name and turns a missing class into NoClassDefFoundError with the original
    * exception as cause.
    */
   static Class class$( String name )
   {
      try
      {
         return Class.forName( name );
      }
      catch ( ClassNotFoundException x )
      {
         throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( x );
      }
   }

}

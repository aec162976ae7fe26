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

/**
 * Web module runtime that acts as its servlet context and owns its sessions, listener arrays,
 * servlet instances and cookie settings. One instance is built per deployed web module on a site.
 */
public class HttpApplication implements HttpSessionContext, ServletContext, ContextContainer, JSPPageCompilationContext, AttributeContainer, ApplicationComponentCallBackIf, Refreshable {

    /**
     * Keeps servlet MBeans in step with servletInstances. The map fires these callbacks on every
     * put and remove.
     */
    class ServletInstancesCollectionModificationListener
            implements CollectionModificationListener {
        public final void notifyRemove(CollectionModificationEvent event) {
            String name = event.getKey().toString();
            // Removal always drops the MBean by the key's text, with none of the type or synthetic
            // checks that notifyAdd makes.
            HttpApplication.this.removeServletMBean(name);
        }

        public final void notifyAdd(CollectionModificationEvent event) {
            String name = event.getKey().toString();
            Object value = event.getValue();
            HttpApplicationDescriptor httpDescriptor = (HttpApplicationDescriptor) config;
            // Synthetic applications never get servlet MBeans.
            if (httpDescriptor.isSynthetic())
                return;
            if (value instanceof ServletInstanceInfo) {
                ServletInstanceInfo instanceInfo = (ServletInstanceInfo) value;
                ServletDescriptor descriptor = instanceInfo.descriptor;
                // Only descriptors that implement ServletCallBackIf can back an MBean, so other
                // entries are stored without one.
                if (descriptor instanceof ServletCallBackIf)
                    HttpApplication.this.addServletMBean(descriptor, name);
            }
        }
    }
    /**
     * True when the platform path separator is a backslash.
     */
    private static final boolean WINDOWS = File.separatorChar == '\\';
    public static final String HTTP_SESSION_SHARING_SFSB_JAR = "OC4JINTERNAL_httpSession.jar";
    public static final String HTTP_SESSION_SHARING_SFSB_BEAN = "WebAppsClusterBean";
    /**
     * Static, so each constructor call resets it for every HttpApplication in the JVM.
     */
    private static boolean disallowAlias = WINDOWS;

    public static final int SERIALIZATION_VERSION = 1;
    public static final Object COMPILING_JSP = new Object();

    public static final boolean RETURN_LOGIN = false;
    private static final ByteString jspextn = new ByteString(".jsp");
    private static final ByteString jspxextn = new ByteString(".jspx");

    static final ByteString SPECIFIC_END_HOLDER = new ByteString("");

    static final ByteString SLASH_BYTESTRING = new ByteString("/");

    static final ByteString JSP_PRECOMPILE_BYTESTING = new ByteString("jsp_precompile");

    static final ByteString EMPTY_BYTESTRING = new ByteString("");
    static final byte[] SECURE_COOKIE_ATTRIBUTE = "; secure".getBytes();
    static final String DEFAULT_CHARSET_ENCODING = "ISO-8859-1";
    boolean shared;
    boolean isAccessLog = true;
    Context componentContext;
    HttpApplicationConfig config;
    String defaultContentType;
    ByteString servletDirectory;
    protected boolean distributable;
    public HttpQueryParser queryParser;
    protected ServletContextListener contextListeners[];
    protected ServletContextAttributeListener contextAttributeListeners[];
    protected HttpSessionAttributeListener sessionAttributeListeners[];
    protected HttpSessionListener sessionListeners[];
    protected ServletRequestListener requestListeners[];
    protected ServletRequestAttributeListener requestAttributeListeners[];
    protected boolean initializing;
    protected int responseBufferSize = 2048;
    protected List restartHookList;
    private static final int TRANSFER_SERIALIZABLE = 1;
    private static final int TRANSFER_REMOTEOBJECT = 2;
    private static final int TRANSFER_END = 3;
    protected ArrayList invalidateSessions = new ArrayList(3);
    protected Application application;
    protected String defaultCharSet;
    protected ByteString defaultServletName;
    protected ServletInstanceInfo defaultServletInstance;
    protected File jspCacheFile;
    protected String jspCacheTlds;
    protected int jspTldCacheLevel;
    protected String jspTaglibLocations;
    protected boolean jspPrintNull = true;
    protected boolean flushAllJSP = true;
    protected boolean flushAllJSPAtPageUpdate = false;
    protected final HashMap jspPages = new HashMap();
    protected Set compilingJSPPages = null;
    private File libraryContextFile;
    private FileDependency libraryContextContent[];
    private int libraryContextCheckCount;
    private File tldContextFile;
    private FileDependency tldContextContent[];
    private int tldContextCheckCount;
    protected boolean development;
    protected boolean secure;
    protected TagLibraryStorage tagLibraryStorage;
    JspServletInstanceInfo jspServletInstance;
    private boolean destroyed;
    private String documentRoot;
    private Context documentRootContext;
    long configLastModifiedCheckExpires;
    protected ServletMapping servletMappings[] = new ServletMapping[0];
    protected ServletMapping postServletMappings[];

    private SessionReplicationService replicationService;

    ByteString defaultDocument[];

    HttpAuthenticator authenticator;
    Servlet accessController;
    protected String virtualDirectory[];
    protected String realDirectory[];
    protected long started;
    private Map servletInstancesLock = new ConcurrentReaderHashMap();
    /**
     * Wraps the concurrent map so that every add and remove reaches the MBean listener registered
     * in the constructor.
     */
    private Map servletInstances = new NotifyingMap(servletInstancesLock);
    private Map jspfileServletInstances = new HashMap();
    String contextPath;
    protected long lastModifiedCheckExpires;
    Map sessions = new HashMap();
    HttpSite site;
    String name;
    ByteString root;
    Map attributes = new HashMap();
    boolean used = true;
    long lastUsed;
    String errorPage[];
    List exceptionPages;
    ServletInstanceInfo sessionTracker[];
    ServletFilter orionFilter[];
    ServletInstanceInfo requestTracker[];
    RuntimeFilterMapping filterMappings[];
    Filter securityFilter;
    boolean securityFilterInited = false;
    HttpSessionManager sessionManager;
    Map contentTypes;
    Map chainingHandlers;
    protected Map initParameters;
    public static final int SESSION_ID_LENGTH = 32;
    /**
     * 46 is the ASCII '.' placed between the session id and its route.
     */
    private static final byte SESSIONID_ROUTE_SEP = 46;
    private byte sessionCookiePrefix[];
    private StringBuffer sessionCookieSuffixBuffer;
    private byte sessionCookieSuffix[];
    AccessRegionSet accessRegion;
    boolean useHttpCompression = false;
    private File temporaryDirectory;
    protected UserManager userManager;
    private PolicyClassLoader classLoader;
    private String classPathCache;
    private static final String DEFAULT_PATH_ENCODING = "UTF-8";
    private Map libraries;
    protected RuntimeExpirationSetting expirationSettings[];
    protected boolean autoJoinSession;
    protected boolean directoryBrowsingAllowed;
    protected Map roles;
    protected RequestDispatcherCache requestDispatcherCache[] = new RequestDispatcherCache[10];
    private int httpApplicationState = 1;
    private int httpReqCount = 0;
    private static final String OVERRIDE_COOKIEPATH_KEY = "oc4j.cookie.overridePath";
    /**
     * Read once when the class loads. Later changes to the property do not affect cookie paths.
     */
    private static final String m_overrideCookiePath = HTTPProperties.getOc4jCookieOverridePath();
    ContentType lastType;
    private ConcurrentReaderHashMap filePaths = new ConcurrentReaderHashMap();
    private static final File NULL_FILE = new File("");
    private SessionAsyncInvalidateHandler sessionAsyncInvalidateHandler;
    private NounIntf noun;
    private PhaseEventIntf resolveServletPhase;
    protected NounIntf webNoun;
    protected NounIntf servletsNoun;
    PhaseEventIntf processRequestPhase;
    PhaseEventIntf contextProcessRequestPhase;
    PhaseEventIntf resolveContextPhase;
    PhaseEventIntf parseRequestPhase;
    PhaseEventIntf sessionActivationPhase;
    private FileDependency webClasses[];
    private boolean descriptorUpdated = false;
    private boolean userManagerUpdated = false;
    private boolean invalidateApplication = false;
    private static Logger m_traceLogger = TraceLogger.getLogger(HttpApplication.class$com$dorbevel$server$http$HttpApplication == null ? (HttpApplication.class$com$dorbevel$server$http$HttpApplication = class$("com.dorbevel.server.http.HttpApplication")) : HttpApplication.class$com$dorbevel$server$http$HttpApplication);
    private Hashtable myFilesStats = new Hashtable();
    protected final ConcurrentReaderHashMap cachedFiles = new ConcurrentReaderHashMap();
    static final int MAXIMUM_CACHE_SIZE = 102400;
    static final byte PRECONDITION_FAILED_MESSAGE[] = "<HTML><HEAD><TITLE>304 Not Modified</TITLE></HEAD><BODY><H1>412 Precondition Failed</H1></BODY></HTML>".getBytes();
    private static final char base64CharTable[] = Base64Utils.getCharTable();
    protected ProtectedRegion protectedRegions[];
    private Map filterInstances;
    static Class class$com$dorbevel$server$http$HttpApplication; /* synthetic field */

    public HttpApplication(Application application, HttpSite site, HttpApplicationConfig config, String root, String modulePath, boolean shared)
            throws InstantiationException {
        this(application, site, config, root, modulePath, shared, true);
    }

    public HttpApplication(Application application, HttpSite site, HttpApplicationConfig config, String root, String modulePath, boolean shared, boolean accessLog)
            throws InstantiationException {
        this.application = application;
        // The config is linked back to this application and the MBean listener is attached before
        // any servlet instance can be stored.
        config.setHttpApplication(this);
        ((NotifyingMap) servletInstances).addCollectionModificationListener(new ServletInstancesCollectionModificationListener());
        String allowAliasProp = HTTPProperties.getAllowFileAlias();
        // With no property, aliases are disallowed only on Windows. Otherwise they are disallowed
        // only when the value is "false" in any case, so "true" or any other text allows them.
        disallowAlias = allowAliasProp == null ? WINDOWS : allowAliasProp.equalsIgnoreCase("false");
        jspCacheTlds = config.getJspCacheTlds();
        jspTldCacheLevel = getJspTldCacheLevel(jspCacheTlds);
        jspTaglibLocations = config.getTaglibLocations();
        jspPrintNull = config.getJspPrintNull();
        development = config.isDevelopment();
        // Extension providers see the application before any config value is copied into it.
        // postInitHttpApplication runs only after initDynamic.
        if (ApplicationServer.serverExtensionProviders != null)
            for (int i = 0; i < ApplicationServer.serverExtensionProviders.length; i++)
                ApplicationServer.serverExtensionProviders[i].preInitHttpApplication((AttributeContainer) config, this);

        // Failure to build the trace text is logged and swallowed, so it can never abort
        // construction.
        try {
            if (application.getServer().getVerbosityLevel() > 3 && m_traceLogger.isLoggable(Level.FINE)) {
                m_traceLogger.log(Level.FINE, new StringBuffer().append("Web-App ").append(application.getName()).append(":").append(config.getName()).append(" (").append(site.getConfig().getAddress()).append(":").append(site.getConfig().getPort()).append(root == null ? "" : root).append(") started...").toString());
            }
        } catch (Throwable t) {
            m_traceLogger.log(Level.FINEST, new StringBuffer().append("Exception: ").append(t.getMessage()).toString(), t);
        }
        distributable = config.isDistributable();
        defaultCharSet = config.getDefaultCharSet();
        responseBufferSize = config.getDefaultBufferSize();
        this.config = config;
        this.shared = shared;
        isAccessLog = accessLog;
        this.site = site;
        name = config.getName();
        contextPath = root;
        if (contextPath == null)
            contextPath = "";
        setDocumentRoot(config.getDocumentRoot());
        directoryBrowsingAllowed = config.getDirectoryBrowsingAllowed();
        userManager = application.getUserManager();
        // A null, empty or one-character path such as "/" is stored as "" and leaves root null.
        // Longer paths also get an interned ByteString root.
        if (contextPath != null && contextPath.length() > 1) {
            this.root = this.application.getServer().byteStringCache.getByteString(contextPath);
        } else {
            contextPath = "";
        }
        setErrorPages(config.getErrorPages());
        autoJoinSession = config.getAutoJoinSession();
        lastModifiedCheckExpires = config.getLastModifiedCheckInterval();
        defaultDocument = StringUtils.toByteString(config.getDefaultDocuments());
        accessRegion = config.getAccessRegionSet();
        defaultContentType = config.getDefaultContentType();
        initParameters = config.getInitParameters();
        initVirtualDirectories(config.getVirtualMappings());
        // The cookie header is cached as a fixed prefix plus a suffix. The session id is written
        // between them.
        sessionCookiePrefix = "Set-Cookie: JSESSIONID=".getBytes();
        sessionCookieSuffixBuffer = new StringBuffer();
        String cookieDomain = config.getSessionCookieDomain();
        sessionCookieSuffixBuffer = new StringBuffer();
        if (cookieDomain != null) {
            sessionCookieSuffixBuffer.append("; Domain=");
            sessionCookieSuffixBuffer.append(cookieDomain);
        }
        String cookiePath = config.getSessionCookiePath();
        sessionCookieSuffixBuffer.append("; path=");
        // The cookie path comes from the config first, then the server-wide override, then the
        // context path. Only the context-derived path gets spaces encoded, for example "/my app"
        // becomes "; path=/my%20app".
        if (cookiePath == null) {
            if (m_overrideCookiePath != null) {
                cookiePath = m_overrideCookiePath;
            } else {
                cookiePath = getContextPath();
                // An empty context path, or the authorization-share property, scopes the cookie to
                // the whole site.
                if (cookiePath == null || cookiePath.length() == 0 || HTTPProperties.getOracleAuthorizationShare())
                    cookiePath = "/";
                cookiePath = cookiePath.replaceAll(" ", "%20");
            }
        }
        sessionCookieSuffixBuffer.append(cookiePath);
        sessionCookieSuffix = sessionCookieSuffixBuffer.toString().getBytes();
        // This check must run before initReplicationService. Clearing the clustered flag here
        // makes that method keep LocalSessionService.
        if (config.isClustered()) {
            if (!config.isDistributable()) {
                String webAppPath = config.getURL() == null ? this.application.getConfig().getURL() + "/" + modulePath : config.getURL().toString();
                // Drops one trailing separator so that the appended "/WEB-INF/web.xml" is not
                // doubled.
                if (webAppPath.endsWith("/") || webAppPath.endsWith(File.separator))
                    webAppPath = webAppPath.substring(0, webAppPath.length() - 1);
                m_traceLogger.log(Level.FINE, "Warning: web-application '" + application.getConfig().getDisplayName() + " - " + config.getDisplayName()
                        + "' is configured to be clustered, but it is not marked as distributable (containing a <distributable /> tag) in it's web.xml ("
                        + webAppPath + "/WEB-INF/web.xml)." + "This will result in load balancing but no failover(no replication) for this application.");
                ((HttpApplicationDescriptor) config).setClustered(false);
            }
        }
        sessionAsyncInvalidateHandler = new SessionAsyncInvalidateHandler(this.application.getServer().getThreadPool());
        // Class loader and replication are set up before initDynamic, which runs with them in
        // place.
        initClassLoader();
        initReplicationService(config);

        initDynamic(config);
        if (ApplicationServer.serverExtensionProviders != null)
            for (int i = 0; i < ApplicationServer.serverExtensionProviders.length; i++)
                ApplicationServer.serverExtensionProviders[i].postInitHttpApplication((AttributeContainer) config, this);

        // The start time is taken only after all initialization and post-init hooks have finished.
        started = System.currentTimeMillis();
        log(ApplicationServer.VERSION + " Started");
    }

    /**
     * Chooses how sessions are replicated. The local service stays in place unless the module is
     * both clustered and distributable, and a cluster config is present and enabled.
     */
    private void initReplicationService(HttpApplicationConfig config) {
        replicationService = new LocalSessionService();
        if (config.isClustered() && config.isDistributable()) {
            try {
                JGroupConfig jconfig = config.getClusterConfig();
                // Database persistence takes precedence over JGroups when the config asks for it.
                if (jconfig != null && jconfig.useDatabase())
                    replicationService = new PersistenceHttpService(this, config);
                else if (jconfig != null && jconfig.isEnabled())
                    replicationService = new JGroupHttpService(this, config);
            } catch (Exception e) {
                // A failing cluster setup leaves the local service in place rather than failing
                // deployment.
                m_traceLogger.log(Level.FINE, "Unable to initialize clustering: " + e.getMessage() + " (" + e.getClass().getName() + ")");
            }
        }
    }

    protected byte[] getSessionCookiePrefix() {
        return sessionCookiePrefix;
    }

    /**
     * With a positive max age, an Expires attribute is built on every call from the current time.
     * For example, 1800 seconds gives now plus 1,800,000 ms. Zero or a negative value returns the
     * cached suffix, so the cookie has no Expires and lasts for the browser session.
     */
    protected byte[] getSessionCookieSuffix() {
        int maxAge = config.getSessionCookieMaxAge();
        if (maxAge > 0) {
            String suffix = sessionCookieSuffixBuffer.toString();
            // The cast to long comes before the multiply, so a large max age such as 3,000,000
            // seconds cannot overflow int.
            suffix = suffix + "; Expires=" + HttpDateFormat.format3(System.currentTimeMillis() + (long) maxAge * 1000L);
            return suffix.getBytes();
        } else {
            return sessionCookieSuffix;
        }
    }

    /**
     * Copy-on-write: a new array one slot longer replaces the old one. Readers that take a local
     * reference never see a half-filled array, and registration order is kept. The same pattern is
     * used by the other add*Listener methods.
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
     * Removes under the sessions lock, then calls the full invalidation outside the lock. There
     * the containsKey check is false, so the same session object goes on to replication and
     * listeners.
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
     * Full invalidation: SSO state, local map, replication service, DMS phase and sessionDestroyed
     * listeners, in that order.
     */
    void invalidateSession(DorbevelHttpSession session) {
        if (session != null) {
            if (session.isUsingSSO())
                invalidateAuthBean(session);
            synchronized (sessions) {
                // Replace only when the id is present. Otherwise the caller's session object is
                // kept, and replication and listeners still run for it.
                if (sessions.containsKey(session.id))
                    session = (DorbevelHttpSession) sessions.remove(session.id);
            }
            if (session != null)
                replicationService.invalidateSession(session.id);
            if (ApplicationServer.DMS_GATE) {
                if (session != null) {
                    PhaseEventIntf activationPhase = session.getSessionActivationPhase();
                    activationPhase.stop(session.getSessionActivationToken());
                }
            }
            if (sessionListeners != null) {
                // Snapshot of the array, so listeners added during the loop are not called for
                // this event.
                HttpSessionListener listeners[] = sessionListeners;
                HttpSessionEvent event = new HttpSessionEvent(session);
                for (int i = 0; i < listeners.length; i++)
                    listeners[i].sessionDestroyed(event);

            }
        }
    }

    /**
     * Same as invalidateSession but local only. No SSO bean is dropped and the replication service
     * is not told.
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

}

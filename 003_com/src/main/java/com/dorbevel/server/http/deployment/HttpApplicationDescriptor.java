/*
 * Holds the parsed configuration of one web module, read from web.xml through parseMainNode and
 * from the server deployment descriptor through parseDeploymentMainNode and
 * parseDeploymentRootNodeValue, and writes both back out through writeConfig and writeOrionConfig.
 * A descriptor may have a parent: reset copies many scalar settings from it, and getters such as
 * getFilters, getServlets, getServletMappings and getMimeMappings merge the local and parent lists
 * when they are read, each with its own ordering rule. Environment entries and resource, EJB and
 * service references live in a J2EEContextConfigDelegate that sees every web.xml node first.
 * Management setters record each changed property name through firePropertyChangeEvent, so
 * writeChangedXML can write only the changed parts. While a running HttpApplication is attached,
 * several setters also push their change into it at once.
 */
package com.dorbevel.server.http.deployment;

import com.dorbevel.naming.ContextUtils;
import com.dorbevel.naming.file.ContentFileContext;
import com.dorbevel.net.AccessRegionSet;
import com.dorbevel.security.UserManager;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.OC4JServer;
import com.dorbevel.server.ServerComponent;
import com.dorbevel.server.deployment.DestinationReference;
import com.dorbevel.server.deployment.EnterpriseArchive;
import com.dorbevel.server.deployment.EnvironmentEntry;
import com.dorbevel.server.deployment.EnvironmentEntryContainer;
import com.dorbevel.server.deployment.IconDescriptor;
import com.dorbevel.server.deployment.ResourceEnvironmentReference;
import com.dorbevel.server.deployment.ResourceReference;
import com.dorbevel.server.deployment.ResourceReferenceContainer;
import com.dorbevel.server.deployment.SecurityRole;
import com.dorbevel.server.deployment.SecurityRoleContainer;
import com.dorbevel.server.deployment.SecurityRoleReference;
import com.dorbevel.server.deployment.WebModule;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.EJBPackage;
import com.dorbevel.server.ejb.deployment.EJBReference;
import com.dorbevel.server.ejb.deployment.EJBReferenceContainer;
import com.dorbevel.server.http.HttpApplication;
import com.dorbevel.server.http.HttpApplicationConfig;
import com.dorbevel.util.ConfigUtils;
import com.dorbevel.util.FileUtils;
import com.dorbevel.util.HTTPProperties;
import com.dorbevel.util.ServerProperties;
import com.dorbevel.xml.XMLUtils;
import com.oracle.bricks.j2ee.JGroupConfig;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;

import oracle.j2ee.util.TraceLogger;
import oracle.j2ee.ws.server.deployment.ServiceReferenceContainer;
import oracle.j2ee.ws.server.deployment.ServiceReferenceDescriptor;
import oracle.j2ee.ws.server.deployment.WebService;
import oracle.j2ee.ws.server.deployment.WebServiceEndpoint;
import oracle.j2ee.ws.server.deployment.WebServiceSecurityConstraint;
import oracle.j2ee.ws.server.deployment.WebServicesDescriptor;
import oracle.oc4j.admin.management.callbackinterfaces.OC4JWebModuleCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.WebModuleCallBackIf;
import oracle.oc4j.admin.management.mbeans.Servlet;
import oracle.oc4j.admin.management.shared.WebModuleEjbRefMapping;
import oracle.oc4j.admin.management.shared.WebModuleEnvEntryMapping;
import oracle.oc4j.admin.management.shared.WebModuleJspConfig;
import oracle.oc4j.admin.management.shared.WebModuleLoginConfig;
import oracle.oc4j.admin.management.shared.WebModuleResourceRefMapping;
import oracle.oc4j.admin.management.shared.WebModuleSessionTracking;
import oracle.oc4j.configuration.J2EEContextConfigDelegate;
import oracle.oc4j.security.acc.JaccWrapper;
import oracle.security.jazn.JAZNWebAppConfig;

import org.w3c.dom.DocumentType;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HttpApplicationDescriptor extends ServerComponent
  implements HttpApplicationConfig,
             EnvironmentEntryContainer,
             ResourceReferenceContainer,
             SecurityRoleContainer,
             EJBReferenceContainer,
			       WebModuleCallBackIf,
             ServiceReferenceContainer,
             OC4JWebModuleCallBackIf,
             oracle.j2ee.ws.server.deployment.WebServicesDescriptorHolder
{
  /**
   * The running application built from this descriptor, attached with setHttpApplication and
   * cleared by reset. While it is non-null, setters such as setWelcomeFiles,
   * setDirectoryBrowsingAllowed, setDefaultBufferSize and the expiration and virtual-directory
   * methods push their change into it at once instead of waiting for a redeploy.
   */
  protected com.dorbevel.server.http.HttpApplication application;

  /** The module's web services (WEB-INF/webservices.xml), or null when it has none. */
  protected WebServicesDescriptor webServicesDescriptor;

  public WebServicesDescriptor getWebServicesDescriptor()
  {
    return webServicesDescriptor;
  }

  /** The display name as configured, without any fallback to the module name. */
  public String getDisplayNameOnly()
  {
    return getDisplayName();
  }

  //Delegate for handling common functionality configuration
  private J2EEContextConfigDelegate m_configDelegate;
  
  protected String shortName;
  protected String sourceDirectory;
  
  /**
   * The descriptor this one inherits from, or null for the top-level one. reset copies many of its
   * settings, and getters such as getFilters, getServlets and getMimeMappings recurse through it,
   * so lookups walk the whole parent chain up to a descriptor with no parent.
   */
  private HttpApplicationDescriptor parent;
  /**
   * Stays 0 unless set from the jsp-timeout attribute, the parent or setJSPTimeout;
   * getOrionRootAttributes writes it only when it is non-zero.
   */
  protected int jspTimeout;
  /**
   * reset sets this true or copies the parent's value. parseMainNode clears it for servlet
   * mappings ending in "*" or, in a child, ending in jsp or jspx; addServlet clears it when a
   * child declares the JSP servlet; getSimpleJspMapping may clear it after comparing the parent's
   * JSP patterns with the default.
   */
  protected boolean simpleJspMapping;
  /**
   * Only meaningful on a parent: the first child to call getSimpleJspMapping sets it on its
   * parent, so the pattern comparison runs once per parent; reset puts it back to false.
   */
  private boolean defaultJspPatternCheckDone;
  /**
   * Set only on a descriptor without a parent, to the name of the servlet whose class is the JSP
   * servlet; parseMainNode then appends every URL pattern mapped to that name into
   * definedGlobalJspUrlPattern.
   */
  private String globalJspServletName;
  protected boolean enableJspDispatcherShortCut;
  /**
   * The default JSP patterns joined with no separator, the same form parseMainNode builds for
   * definedGlobalJspUrlPattern. A match therefore needs these five patterns mapped in exactly this
   * order: *.jsp, *.JSP, *.jspx, *.sqljsp, *.SQLJSP. Any other set or order yields a different
   * string.
   */
  private static final String defaultGlobalJspUrlPattern ="*.jsp*.JSP*.jspx*.sqljsp*.SQLJSP";
  /**
   * Starts empty rather than null, so checkWhetherJspDefaultPattern always compares. A top-level
   * web.xml that maps only "*.jsp" to the JSP servlet leaves "*.jsp" here, which differs from the
   * default.
   */
  private String definedGlobalJspUrlPattern = "";
  
  //
  // Application specific members
  
  protected List filters;
  protected List filterMappings;
  protected List	listeners;
  
  protected IconDescriptor	icon;
  protected boolean distributable;

  protected List parameters;
  protected List servlets = null;
  protected List jsps = null;

  protected List	welcomeFiles;
  protected List	securityConstraints;
  protected List	servletMappings;
  protected List	mimeMappings;
  protected List  errorPages;
  protected List  environmentEntries;
  protected List  securityRoles;
  protected String realmName;
  /**
   * Defaults to AUTH_BASIC after reset. parseLoginConfig, the web services setup and setAuthMethod
   * change it, and writeXML and getLoginConfig treat the value 0 as no login configuration.
   */
  protected int authMethod=AUTH_BASIC;
  protected boolean ssoAuth;
  protected Properties securityFilterProperties;
  /**
   * Tri-state so that "not set" can fall back to the parent. getSearchLocalClassesFirst and
   * getIncludeWarManifestClassPath read 0 as inherit, and writeOrionXML writes the class-loader
   * element only for non-zero values.
   */
  protected int searchLocalClassesFirst = 0;  // 0 -> use default value, 1 -> true, 2 -> false
  protected int includeWarManifestClassPath = 0; // 0 -> use default value, 1 -> true, 2 -> false
  protected String formLoginPage;
  protected String formErrorPage;
  /**
   * Held in seconds, so the default 20*60 is 1200 seconds. parseSessionConfig converts minutes
   * from web.xml, and writeXML writes a session-config only when the value differs from 1200.
   */
  protected int   sessionTimeout=20*60;
  protected List tagLibraries;
  /**
   * Maps each virtual path to the real path as declared. getVirtualMappings returns a resolved
   * copy in which relative real paths become absolute URLs, while getVirtualDirectories returns
   * this map itself.
   */
  protected Properties virtualMappings;
  protected String defaultCharSet;

  /**
   * When true, getPersistenceURL and getJSPCacheDirectoryURL do not resolve their paths and return
   * null unless a URL was already cached.
   */
  protected boolean wared;
  protected boolean development;
  protected boolean packaged;
  protected URL persistenceURL;
  protected String persistenceURLPath;
  protected URL jspCacheURL;
  protected String jspCacheURLPath;
  protected String jspCacheTlds;
  protected Object tldCache;
  protected String jspTaglibLocations;
  protected boolean jspPrintNull;
  /**
   * Response buffer size. parseDeploymentRootNodeValue raises negatives to 0 and
   * setDefaultBufferSize rejects them. It is written back only when it differs from the parent's
   * value or, without a parent, from 2048.
   */
  protected int defaultBufferSize=2048;
  /**
   * Raw path from the temporary-directory attribute; getTemporaryDirectory resolves it lazily
   * against the deployment URL and caches the File in temporaryDirectory.
   */
  protected String temporaryDirectoryString="./temp";
  protected File temporaryDirectory;
  protected String resourceRoot="./resources";
  protected String defaultContentType="application/octet-stream";
  /**
   * Set only by the default-mime-type attribute or copied from the parent, so callers can tell a
   * configured default from the built-in octet-stream one.
   */
  protected boolean explicitDefaultContentType = false;
  protected String servletDirectory = null;

  protected boolean autoJoinSession;
  /**
   * 1000 is the built-in default: getOrionRootAttributes writes the attribute only for other
   * values, and an unparsable configured value leaves the previous one in place.
   */
  protected long fileModificationCheckInterval = 1000;
  
  /**
   * Resolved classpath URLs from addClasspath, each held once; privateRelativeClasspaths keeps the
   * raw tokens as written so they can be written back unchanged.
   */
  protected List codebases;
  protected List privateRelativeClasspaths;
  protected List sessionTrackerServlets;
  protected List requestTrackerServlets;
  /**
   * Maps each MIME type to a servlet name, from servlet-chaining elements; getChainingProperties
   * merges it over the parent's map.
   */
  protected Properties servletChainings;
  protected boolean directoryBrowsingAllowed;
  protected boolean clustered;
  protected boolean sendSessionCookie = true;
  protected int sessionCookieMaxAge;
  protected String sessionCookieDomain;
  protected String sessionCookiePath;
  protected boolean sessionCookieIsSecure;
  protected boolean autoReloadDynamicPages = true;
  protected boolean autoReloadBeans = true;
  AccessRegionSet accessRegionSet;
  /**
   * Set only when the mime-mappings file resolves to a file: URL; together with
   * mimeMappingsLastModified it lets isUpdated notice edits to that file.
   */
  protected File mimeMappingsFile;
  protected long mimeMappingsLastModified;
  protected String mimeMappingsPath;
  protected EnterpriseArchive archive;
  protected boolean replicateServletContext;
  protected List expirationSettings;
  protected boolean broadcastSessionsEveryRequest;
  protected List webAppPermissions;
  protected List jspPermissions;
  protected boolean storeSourceUsingClassName;
  protected String contextRoot;
  protected JspConfigDescriptor jspConfig = null;
  protected DocumentType webXMLDoctype = null;
  protected boolean synthetic = false;  

  private final String JaxrpcServletName = "JAXRPCServlet" ;
  
    //Class name of the JSP servlet
  private final String JSPServletName ="oracle.jsp.runtimev2.JspServlet" ;
  
  //Mappings containing locale to encoding values
  protected HashMap localeEncodingMap;
  
  protected static final String SECURITY_CONSTRAINTS = "securityConstraints";
  protected static final String SECURITY_ROLES = "securityRoles";

	/**
	 * Created only when JACC is enabled at construction time. It receives every property change of
	 * this descriptor and supplies the configuration id; setURL resets it and postInit persists
	 * it.
	 */
	private JACCPropertyChangeListener listener;
	protected static final String SERVLETS = "servlets";
	protected static final String JSPS = "jsps";
  /**
   * These two flags detect a second session-config or login-config in one web.xml; reset clears
   * them before each parse.
   */
  private boolean isSessionConfigSet=false;
  private boolean isLoginConfigSet=false;
  /**
   * Toggled by setParsingOrionXML while the deployment descriptor is parsed, so filters and filter
   * mappings read then are marked and written back into the deployment descriptor instead of
   * web.xml.
   */
  private boolean isParsingOrionXML=false;
  

  /**
   * Names of properties changed since the last reset, each recorded once, in first-change order.
   * firePropertyChangeEvent fills it and writeChangedXML decides from it which parts to write.
   */
  protected ArrayList propertyChangeList = null;

  private static Logger m_traceLogger = TraceLogger.getLogger(HttpApplicationDescriptor.class);

  /**
   * Uses the archive's name, so it needs a non-null archive; both constructors reach it through
   * createJACCListener.
   */
  private String createConfigId() {
      return archive.getName();
  }

  /**
   * Null when JACC was disabled at construction, because no listener exists then.
   */
  public String getConfigId() {
          if (listener != null)
              return listener.configId;
          else
              return null;
  }


  /**
   * Prefers the archive's cluster configuration, then asks the parent, which repeats the same
   * order; the result is null when no level has one. isClustered relies on this lookup.
   */
  public JGroupConfig getClusterConfig() {
    JGroupConfig jcfg = archive.getClusterConfig();
    if (jcfg != null) {
        return jcfg;
    } 
    else if (parent != null) {
        return parent.getClusterConfig();   
    }
    else {
        return null;   
    }
  }

	
	/**
	 * Can be called repeatedly: it does nothing once a listener exists and creates none when JACC
	 * is disabled. Registering the listener routes all later property change events of this
	 * descriptor to it.
	 */
	private void createJACCListener() {
  	if (listener != null)
  	  return;
  	if (JaccWrapper.isJaccEnabled()) {
          listener = new JACCPropertyChangeListener(createConfigId());
  		addPropertyChangeListener(listener);
    }
  }

  public synchronized void setAllowDirectoryBrowsing(boolean allowed) {
    this.directoryBrowsingAllowed = allowed;
  }

  public HttpApplicationDescriptor(EnterpriseArchive archive, String shortName, 
  			                           HttpApplicationDescriptor parent, 
  			                           UserManager parentUserManager,
                                   boolean wared)
  {
  	// The delegate must exist before createJACCListener and before any parsing, since environment
  	// entries and all references are stored in it and parseMainNode offers it each node first.
  	m_configDelegate = new J2EEContextConfigDelegate(this);
	this.parent = parent;
    this.shortName = shortName;
	this.archive = archive;
    this.wared=wared;
	this.parent=parent;
	createJACCListener();

  }
  
  
  /**
   * Same as the first constructor but also sets synthetic, which makes getDocumentRoot return the
   * naming context even when that is null, instead of falling back to a file context.
   */
  public HttpApplicationDescriptor(EnterpriseArchive archive, String shortName,
                                   HttpApplicationDescriptor parent,
                                   UserManager parentUserManager,
                                   boolean wared, boolean is_synthetic) {
      m_configDelegate = new J2EEContextConfigDelegate(this);
      this.parent = parent;
      this.shortName = shortName;
      this.archive = archive;
      this.wared = wared;
      this.parent = parent;
      this.synthetic = is_synthetic;
      createJACCListener();
  }


  protected void reset() 
  {
  	// Defaults are restored first and inherited values are copied afterwards, so for every field
  	// the parent provides, the parent's value replaces the default.
  	super.reset();

  	application = null;    
    defaultBufferSize=2048;
    storeSourceUsingClassName=false;
    
    tagLibraries=null;
    setDescription(null);
    
    virtualMappings = null;

    authMethod=AUTH_BASIC;
    formLoginPage=null;
    formErrorPage=null;
    
    icon = null;
    distributable=false;

    parameters = null;
    servlets = null;
    jsps = null;
    filters = null;
    filterMappings = null;
    listeners = null;
    expirationSettings = null;

    welcomeFiles = null;
    securityConstraints = null;
    m_configDelegate.clear();
    
    securityRoles = null;
    servletMappings = null;
    mimeMappings = null;
    errorPages	= null;
    sessionTimeout=20*60;
    ssoAuth = false;
    securityFilterProperties = null;
    searchLocalClassesFirst = 0;
    includeWarManifestClassPath = 0;
    development=false;
    sourceDirectory=null;
    temporaryDirectory=null;
    temporaryDirectoryString ="./temp";
    // A packaged module resolves resources from its root; otherwise they sit under ./resources
    // relative to the descriptor's URL, as getResourceRootURL shows.
    resourceRoot = (packaged ? "" : "./resources");
    defaultContentType="application/octet-stream";
    explicitDefaultContentType = false;
    servletDirectory = null;
    autoJoinSession=false;
    fileModificationCheckInterval = 1000;
    this.codebases=null;
    privateRelativeClasspaths=null;
    sessionTrackerServlets = null;
    requestTrackerServlets = null;
    servletChainings = null;
    directoryBrowsingAllowed = false;
    clustered = false;
    mimeMappingsFile = null;
    mimeMappingsLastModified = 0;
    mimeMappingsPath = null;
    sendSessionCookie = true;
    sessionCookieMaxAge = 0;
    sessionCookieDomain = null;
    sessionCookiePath = null;
    sessionCookieIsSecure = false;
    persistenceURL=null;
    persistenceURLPath=null;
    jspCacheURL=null;
    jspCacheURLPath=null;
    jspCacheTlds=null;
    jspTaglibLocations=null;
    jspPrintNull = true;
    simpleJspMapping = true;
    defaultJspPatternCheckDone = false;
    enableJspDispatcherShortCut = true;
    autoReloadDynamicPages = true; 
    autoReloadBeans = true;
    defaultCharSet = null;     
    accessRegionSet = null;
    broadcastSessionsEveryRequest = false;
    webXMLDoctype = null;
    jspConfig = null;
    // The locale map is emptied in place rather than dropped, so a map already handed out by
    // getLocaleEncodingMappingList sees the reset.
    if (localeEncodingMap != null) { 
        localeEncodingMap.clear();
    }

    isSessionConfigSet=false;
    isLoginConfigSet=false;

    // Only these scalar settings, the virtual mappings, codebases and context parameters are
    // inherited by copying. Filters, servlets, mappings and similar lists stay null here and are
    // merged with the parent's when their getters are called.
    if (parent != null) {
    	defaultCharSet		  = parent.defaultCharSet ;
    	defaultBufferSize     = parent.defaultBufferSize;
    	storeSourceUsingClassName = parent.storeSourceUsingClassName;
    	jspTimeout = parent.jspTimeout;
        development=parent.development;
    	sourceDirectory=parent.sourceDirectory;
    	sessionTimeout=parent.sessionTimeout;
        broadcastSessionsEveryRequest = parent.broadcastSessionsEveryRequest;
        sendSessionCookie = parent.sendSessionCookie ;
        sessionCookieMaxAge = parent.sessionCookieMaxAge ;
        sessionCookieDomain = parent.sessionCookieDomain ;
        sessionCookiePath = parent.sessionCookiePath ;
        sessionCookieIsSecure = parent.sessionCookieIsSecure ;

        // These four are copied only when the parent has a value, so a null parent value leaves
        // the null default set above.
        if (parent.persistenceURLPath != null)
          persistenceURLPath = parent.persistenceURLPath;
        if (parent.jspCacheURLPath != null)
          jspCacheURLPath = parent.jspCacheURLPath;
        if (parent.jspCacheTlds != null)
          jspCacheTlds = parent.jspCacheTlds;
        if (parent.jspTaglibLocations != null)
          jspTaglibLocations = parent.jspTaglibLocations;
        jspPrintNull = parent.jspPrintNull;                
        simpleJspMapping = parent.simpleJspMapping;
        enableJspDispatcherShortCut = parent.enableJspDispatcherShortCut;
        defaultContentType=parent.defaultContentType;
	    explicitDefaultContentType = parent.explicitDefaultContentType;
        // The parent's getVirtualMappings returns resolved values, so relative real paths
        // inherited here are already absolute against the parent's location. If resolving throws,
        // putAll never runs and none of the parent's mappings are copied.
        try {
            if (virtualMappings == null) {
                virtualMappings = new Properties();
            }
            Properties tempProp = parent.getVirtualMappings();
            if (tempProp != null && tempProp.size() > 0)
                virtualMappings.putAll(tempProp);
        }
        catch (InstantiationException e) {
        }

    	// A copy is taken so addClasspath on this descriptor appends to its own list, not to the
    	// parent's.
    	List codebases = parent.getCodebases();
    	if (codebases != null)
    	  this.codebases = new ArrayList(codebases);
        directoryBrowsingAllowed = parent.directoryBrowsingAllowed;

        // Context parameters are copied from the parent's list, so parameters this descriptor
        // declares are added to its own list only.
        if (parent.parameters != null)
          parameters = new ArrayList(parent.parameters);

    }

    // Clearing the change list last means the inherited values copied above do not count as
    // changes for writeChangedXML.
    propertyChangeList = null;
  }


  /**
   * Called for each child element of the web.xml root. The config delegate sees every node first,
   * and an element it accepts is not examined further; names nothing here handles go to the
   * superclass.
   */
  public void parseMainNode(Node node)
    throws InstantiationException
  {
    // The doctype is read again for every node. isPre24WebXml depends on it, and the CTS branch
    // for servlets calls isPre24WebXml.
    webXMLDoctype =getDoctype();

    String name = node.getNodeName();

    if (m_configDelegate.parseNode(node)) 
    {
    	// handled by the config delegate
    }
    else if (name.equals("icon"))
      icon=new IconDescriptor(node);
    else if (name.equals("distributable"))
      distributable=true;
    else if (name.equals("context-param"))
      parseContextParameter(node);
    else if (name.equals("servlet"))
    {
        // In CTS mode the servlet is told whether web.xml predates version 2.4. With JACC enabled
        // each servlet gets its own change listener from the JACC listener; otherwise it gets
        // none.
        if (ServerProperties.getOracleCtsUseCtsFlags())
        {
            if ((listener != null) && (JaccWrapper.isJaccEnabled()))
            {
                listener.createServletChangeListener();
                addServlet(new ServletDescriptor(node, getURL(), listener.createServletChangeListener(), this, isPre24WebXml()));
            }
            else
            {
                addServlet(new ServletDescriptor(node, getURL(), null,  this, isPre24WebXml()));
            }    
        }
        else
        {
            if ((listener != null) && (JaccWrapper.isJaccEnabled()))
            {
                listener.createServletChangeListener();
                addServlet(new ServletDescriptor(node, getURL(), listener.createServletChangeListener(), this));
            }
            else
            {
                addServlet(new ServletDescriptor(node, getURL(), null, this));
            }
        }
    }
    else if (name.equals("filter"))
    {
      FilterDescriptor filterDescriptor = new FilterDescriptor(node);
      // The mark keeps filters that come from the deployment descriptor out of web.xml output;
      // writeOrionXML writes them in its nested web-app section.
      if(isParsingOrionXML)
        filterDescriptor.setPartOfOrionWeb(true);
      addFilter(filterDescriptor);
    }
    else if (name.equals("filter-mapping"))
    {
      addFilterMapping(new FilterMapping(node,isParsingOrionXML));
    }
    else if (name.equals("listener"))
    {
      addListener(new ListenerDescriptor(node));
    }
    else if (name.equals("servlet-mapping"))
    {
      ServletMapping mapping=new ServletMapping(node);
      String urlpattern = mapping.getURLPattern();
      
      // Only the top-level descriptor collects patterns, and only for the servlet already recorded
      // by addServlet, so the JSP servlet element must come before its mappings. Example: mappings
      // "*.jsp" then "*.jspx" produce "*.jsp*.jspx".
      if (parent == null  
          && globalJspServletName != null 
          && mapping.getServletName().equals(globalJspServletName)) {        
        definedGlobalJspUrlPattern =definedGlobalJspUrlPattern + urlpattern;
      }
      
      if ( simpleJspMapping 
           &&
           ((urlpattern!=null && urlpattern.endsWith("*"))
            || 
            (parent!=null && isJspUrlPattern(urlpattern)  )
           )
         ) {
        simpleJspMapping = false;
      }

      addServletMapping(mapping);
    }
    else if (name.equals("session-config"))
    {
      // Outside CTS mode a second session-config is parsed again, so the later timeout wins.
      if (isSessionConfigSet) {
        // a duplicate is only rejected in CTS mode
        if(ServerProperties.getOracleCtsUseCtsFlags()) {
            throw new InstantiationException("Duplicate session-config");
        }
      } 
      parseSessionConfig(node);
      isSessionConfigSet=true;
    }
    else if (name.equals("mime-mapping"))
      addMimeMapping(new MimeMapping(node));
    else if (name.equals("welcome-file-list"))
      parseWelcomeFiles(node);
    else if (name.equals("error-page"))
      parseErrorPage(node);
    else if ((name.equals("login-config")))
    {
      // Same rule as session-config: outside CTS mode a later login-config is parsed over the
      // earlier one, and fields it lacks keep their earlier values.
      if (isLoginConfigSet)
      {
        // a duplicate is only rejected in CTS mode
        if(ServerProperties.getOracleCtsUseCtsFlags()) {
            throw new InstantiationException("Duplicate login-config");
        }
      } 
      parseLoginConfig(node);
      isLoginConfigSet=true;
    }
    else if ((name.equals("security-role")))
      addSecurityRole(new SecurityRole(node));
    else if ((name.equals("security-constraint")))
      addSecurityConstraint(new SecurityConstraint(this, node));
    else if ((name.equals("taglib")))
      addTagLibrary(new TagLibraryUse(node));
    else if ((name.equals("jsp-config"))) {
      // a duplicate is only rejected in CTS mode
      if (jspConfig != null && ServerProperties.getOracleCtsUseCtsFlags()) {
          throw new InstantiationException("Duplicate jsp-config");
      }
      // Outside CTS mode a later jsp-config replaces the earlier one entirely.
      jspConfig = new JspConfigDescriptor(this, node);
    }
    else if ((name.equals("locale-encoding-mapping-list"))) 
    {
        parseLocaleEncodingMappingList(node);
    } 
    else 
      super.parseMainNode(node);
  }

    public void initWebServices() throws InstantiationException {
        // Passes null, so setDeploymentData is skipped and initDeployment runs without supplied
        // deployment data.
        initWebServices((byte[]) null);
    }    
    
  public void initWebServices(byte deploymentDescriptorData[]) throws InstantiationException {
  	// Does nothing unless the module's context holds WEB-INF/webservices.xml, leaving
  	// webServicesDescriptor unchanged. The new descriptor gets its subname, deployment context and
  	// init call before initDeployment runs.
  	if (!ContextUtils.isInContext(getContext(), "WEB-INF/webservices.xml"))
  	{     	
      return;
  	}

    webServicesDescriptor = new WebServicesDescriptor(this);
    webServicesDescriptor.setDefaultDeploymentSubname("WEB-INF");
    webServicesDescriptor.setDeploymentContext(getDeploymentContext());
    webServicesDescriptor.init();          

    // The supplied bytes are decoded with the platform default charset, because new String(byte[])
    // uses it.
    if (deploymentDescriptorData!=null)
        webServicesDescriptor.setDeploymentData( new String(deploymentDescriptorData));    	
        
    webServicesDescriptor.initDeployment();
  }


  
  /**
   * Only a WebServicesDescriptor is handled; any other synthetic descriptor is ignored.
   */
  public void init(SyntheticWebModuleDescriptor sd) throws InstantiationException {
    if (sd instanceof WebServicesDescriptor) {
        init( (WebServicesDescriptor)sd);
    }
  }  
  
  

  /**
   * Initializes this web application descriptor with the information 
   * from web services. 
   *
   * @param	wsd the web services descriptor.
   * @exception InstantiationException When an exception occurs
   */
  public void init(WebServicesDescriptor wsd) throws InstantiationException 
  {
    // First check to see if we actually have any web services in this application
    if (wsd == null) {
      // A null descriptor leaves this module unchanged, including webServicesDescriptor.
      return;
    }

    // used to flag if we need to create the default security constraints
    boolean needsSecurityLoginConfig=false;
    // pkg is the bean package behind an EJB-based web service and stays null otherwise; the EJB
    // branch below reads beans and security roles from it.
    EJBPackage pkg = null;
    this.webServicesDescriptor = wsd;
    // For servlet-based services this module's context root is given to the web services
    // descriptor; EJB endpoints instead take their context root from that descriptor further down.
    if (!wsd.isEjbWebService())
    {
        wsd.setContextRoot(this.getContextRoot());
    }
    else {
      pkg = (EJBPackage)wsd.getBundleDescriptor();
    }

    //Loop through the web services defined
    for (Iterator i = wsd.getWebServices().iterator(); i.hasNext();) {
      WebService ws =
        (WebService)i.next();
	  //Loop through the web service endpoints
	  for (Iterator j = ws.getEndpoints().iterator(); j.hasNext();) {
        WebServiceEndpoint ep =
          (WebServiceEndpoint)j.next();
        // With autocreate true the lookup recurses to the top descriptor, which builds a
        // descriptor when no name matches. The exception below can therefore arise only for
        // servlet-based endpoints whose link names no servlet or JSP.
        boolean ejbEndpoint = ep.implementedByEjbComponent();
	    String name = ep.getLinkName();
	    ServletDescriptor servlet = 
          getServletDescriptor(name, ejbEndpoint);
        
        if (servlet == null)
		  throw new InstantiationException(
            "no servlet by name :'"+name+"' found in web-app : "+getName());

        // The servlet's declared class is kept before being replaced, so the servlet runs the
        // class the endpoint supplies while the endpoint records the declared class as its
        // implementation.
        String className = servlet.getClassName();
        servlet.setClassName(ep.getServletClassName());

        String uri = null;
        
        if (!ejbEndpoint) {
	  // Uses the first mapping of this servlet that has a URL pattern; if more mappings follow, a
	  // duplicate-mapping warning is issued and they are ignored. Example: mappings "/a" and "/b"
	  // give the endpoint the sub-context URI "/a". If none has a pattern, uri stays null.
	  Iterator k = getServletMappings(name).iterator();
	  while (k.hasNext()) {
            ServletMapping mapping =
              (ServletMapping)k.next();
            uri = mapping.getURLPattern();
            if (uri == null)
              continue;
	    if (k.hasNext())
              oracle.j2ee.deployment.DeploymentMessages.warningDuplicateServletMapping(name,uri);
	    break;
		}
		
        ep.setServletImplClassName(className);    
        ep.setEndpointAddressSubContextUri(uri);
                }
	    else {
          setContextRoot(wsd.getContextRoot());
          
          try {
            this.setURL(new URL("http://dummy"));
          }
          catch (IOException io) {
              throw new InstantiationException(io.getMessage());
          }
          ep.getBundleDescriptor();
          // Each web service security constraint becomes a SecurityConstraint on the endpoint URI:
          // WSDL-only constraints cover GET, others cover POST, and isBoth covers both. Any
          // constraint also makes the module take the realm and auth method at the end of this
          // method.
          boolean hasSecurity = false;
          for(Iterator iterator = ep.getWebServicesSecurityConstraints().iterator(); iterator.hasNext(); ) {
            hasSecurity=true;
            needsSecurityLoginConfig = true;
            SecurityConstraint sc = new SecurityConstraint(this);
            
            WebServiceSecurityConstraint wssc = (WebServiceSecurityConstraint)iterator.next();
            sc.setTransportGuarantee(wssc.getTransportGuaranteeString());
            sc.setRoleNames((wssc.hasRoles()?wssc.getRoleNames():null));
            
            ResourceCollection rc = new ResourceCollection();
            if (wssc.isBoth())
            {
                rc.setMethodMask("GET");
                rc.setMethodMask("POST");
            }
            else if (wssc.isWsdl_url())
                rc.setMethodMask("GET");
            else
                rc.setMethodMask("POST");
            
            rc.addURLPattern(ep.getEndpointAddressSubContextUri());
            sc.addResourceCollection(rc);
            
            addSecurityConstraint(sc);
        }
        // copy the bean's references into this web module
        BeanDescriptor beanDesc = pkg.getBean(ep.getEjbLink());
        if (beanDesc != null) {
            for (Iterator iterator = beanDesc.getEnvironmentEntries().iterator(); iterator.hasNext(); ) {
                EnvironmentEntry newEntry = (EnvironmentEntry) iterator.next();
                if (getEnvironmentEntry(newEntry.getName()) == null) {
                	addEnvironmentEntry(newEntry);
                }
            }
            for (Iterator iterator = beanDesc.getResourceReferences().iterator(); iterator.hasNext(); ) {
                ResourceReference newEntry = (ResourceReference) iterator.next();
				if (getResourceReference(newEntry.getName()) == null) {
					addResourceReference(newEntry);
				}
            }
            for (Iterator iterator = beanDesc.getResourceEnvironmentReferences().iterator(); iterator.hasNext(); ) {
                ResourceEnvironmentReference newEntry = (ResourceEnvironmentReference) iterator.next();
				if (getResourceEnvironmentReference(newEntry.getName()) == null) {
					addResourceEnvironmentReference(newEntry);
				}
            }
            for (Iterator iterator = beanDesc.getDestinationReferences().iterator(); iterator.hasNext(); ) {
                DestinationReference newEntry = (DestinationReference) iterator.next();
				if (getDestinationReference(newEntry.getName()) == null) {
					addDestinationReference(newEntry);
				}
            }
            if (hasSecurity) {
	            for (Iterator iterator = beanDesc.getSecurityRoleReferences().iterator(); iterator.hasNext(); ) {
            		SecurityRoleReference newEntry = (SecurityRoleReference) iterator.next();
         			servlet.addSecurityRoleReference(newEntry);
	         	}
         	}
        }
        // In this EJB branch uri is still null, so it is taken from the endpoint. The servlet is
        // mapped to that URI, given an EJB reference to the bean marked as an endpoint, set to
        // load on startup and added, which replaces any local servlet of the same name.
        uri = ep.getEndpointAddressSubContextUri();
        ServletMapping mapping = new ServletMapping();
        mapping.setServletName(name);
        mapping.setURLPattern(uri);
        addServletMapping(mapping);
        EJBReference reference = new EJBReference(ep.getEjbName(), false);
        reference.setRemoteName(ep.getServiceEndpointInterface());
        reference.setEJBLink(ep.getEjbLink());
        reference.setEndpoint(true);
        addEJBReference(reference);
        servlet.setLoadOnStartup(true);
        addServlet(servlet);
      }
      // Runs once per endpoint and rescans every exposed service each time, so it runs again as
      // each endpoint's URI becomes known.
      mapWsdlImports();
    }
  }
  
  // Only when some EJB endpoint had a security constraint does the module take realm, auth method
  // and SSO flag from the web services descriptor and copy in every security role of the bean
  // package.
  if (needsSecurityLoginConfig)
  {
      String realmName = wsd.getRealm();
      this.realmName= realmName;
      this.authMethod=wsd.getAuthMethod();
      this.ssoAuth = wsd.getSSOAuth();
      
      // preserve the roles defined in the corresponding ejb-jar
      for(Iterator roleIterator = pkg.getSecurityRoles().iterator();roleIterator.hasNext();) {
          SecurityRole newEntry = (SecurityRole) roleIterator.next();
          addSecurityRole(newEntry);
        }
      
  }
  }
  
  /** If there is a wsdl directory, add the wsdl virtual-mappings and the mappings for the wsdl imports
  */
    public void mapWsdlImports() throws InstantiationException {
        // Example: endpoint URI "/svc/Hello" splits into "", "svc" and "Hello"; the loop keeps the
        // middle parts, giving "/svc". A file whose path is the WSDL directory's absolute path
        // plus "/Hello.wsdl" then maps virtual path "/svc/Hello.wsdl" to that file. The substring
        // relies on FileUtils.getFileList returning paths that begin with that absolute path.
        if (getWebServicesDescriptor() == null) return;
        //Loop through the web services defined
        for (Iterator i = getWebServicesDescriptor().getWebServices().iterator(); i.hasNext();) {
            WebService ws = (WebService)i.next();
            if (!ws.getExposeWsdl()) continue;
            File wsdlDir = ws.getWsdlDir();
            if (wsdlDir == null) continue;
            //Loop through the web service endpoints
            for (Iterator epIt = ws.getEndpoints().iterator(); epIt.hasNext();) {
                String uriMinusLastPart = "";
                WebServiceEndpoint wsEp = (WebServiceEndpoint)epIt.next();
                String endPointSubCtxUri = wsEp.getEndpointAddressSubContextUri();
                String splitUri[] = endPointSubCtxUri.split("/");
                for (int l = 1; l < (splitUri.length - 1); l++)
                    uriMinusLastPart = uriMinusLastPart + "/" + splitUri[l];
                int wsdlDirPathLength = wsdlDir.getAbsolutePath().length();
                List filesInWsdlDir = FileUtils.getFileList(wsdlDir);
                for (Iterator it = filesInWsdlDir.iterator(); it.hasNext();) {
                    String filePath = (String)it.next();
                    String virtualDIrPath = filePath.substring(wsdlDirPathLength).replace(File.separatorChar, '/');
                    setVirtualMappings(uriMinusLastPart+virtualDIrPath, filePath);
                }
            }
        }
    }
  
    /**
     * Appends without checking names, so two filters of one name both stay; getFilter returns the
     * first local match.
     */
    public synchronized void addFilter(com.dorbevel.server.http.deployment.FilterDescriptor filter)
    {
      if(filters==null)
        filters=new ArrayList();

      filters.add(filter);
      firePropertyChangeEvent("filters", null, filter);
    }

    public synchronized void addFilterMapping(FilterMapping filter)
    {
      if(filterMappings==null)
        filterMappings=new ArrayList();

      filterMappings.add(filter);
      firePropertyChangeEvent("filterMappings", null, filter);
    }

    public synchronized void addListener(com.dorbevel.server.http.deployment.ListenerDescriptor listener)
    {
      if(listeners==null)
        listeners=new ArrayList();

      listeners.add(listener);
      firePropertyChangeEvent("listeners",null,listener);
    }

  /**
   * listeners must already hold an element at pos. The event carries the replaced listener as its
   * old value.
   */
  public synchronized void setListener(int pos,com.dorbevel.server.http.deployment.ListenerDescriptor listener)
    {
      Object previous=listeners.set(pos,listener);
      firePropertyChangeEvent("listeners",previous,listener);
    }

    /**
     * The merged result lists the parent's filters first, then the local ones. When the parent
     * contributes nothing, the local list itself is returned rather than a copy, so changes to it
     * change this descriptor; otherwise a new list is built on each call.
     */
    public synchronized List getFilters()
    {
      // Give all the local filters precedence over the parent filters
      if (filters == null)
      { return (parent == null ? Collections.EMPTY_LIST : parent.getFilters());
      }
      else
      { List parentFilters = (parent == null ? null : parent.getFilters());
        if (parentFilters == null 
            || parentFilters == Collections.EMPTY_LIST)
        {
          return filters;
        }
        else
        { List list = new ArrayList(parentFilters);
          list.addAll(filters);

          return list;
        }
      }
    }

    // Return only the local filters, ignoring the parent filters
    public synchronized List getLocalFilters()
    {
      // Returns the live local list when one exists.
      if (filters == null)
      { return Collections.EMPTY_LIST; }
      else
      { return filters; }
    }
    
    /**
     * Same merge as getFilters: the parent's mappings first, then the local ones, and the live
     * local list when the parent contributes none.
     */
    public synchronized List getFilterMappings()
    {
      // Give all the local filter mappings precedence over the parent filter mappings
      if (filterMappings == null)
      { return (parent == null ? Collections.EMPTY_LIST : parent.getFilterMappings());
      }
      else
      { List parentFilterMappings = (parent == null ? null : parent.getFilterMappings());
        if (parentFilterMappings == null 
            || parentFilterMappings == Collections.EMPTY_LIST)
        {
          return filterMappings;
        }
        else
        { List list = new ArrayList(parentFilterMappings);
          list.addAll(filterMappings);

          return list;
        }
      }
    }

    // Return only the local filter mappings, ignoring the parent filter mappings
    public synchronized List getLocalFilterMappings()
    {
      if (filterMappings == null)
      { return Collections.EMPTY_LIST; }
      else
      { return filterMappings; }
    }

    /**
     * The mbean event name makes writeChangedXML write the whole local mapping list into the
     * nested web-app section of the deployment descriptor.
     */
    public synchronized void setFilterMappings(List filterMappings)
    {
      this.filterMappings = filterMappings;
      firePropertyChangeEvent("mbeanFilterMappings", null, filterMappings);
    }
    
    public synchronized void addFilterMapping
        (String filterName, String URLPattern, String servletName, String[] dispatchers)
      throws InstantiationException
    {   
      // The delegated addFilterMapping fires "filterMappings"; this extra event marks the list for
      // writeChangedXML.
      addFilterMapping(new FilterMapping(filterName, URLPattern, servletName, dispatchers,isParsingOrionXML));
      firePropertyChangeEvent("mbeanFilterMappings", null, filterMappings);
    }

    /**
     * Removes every mapping of the filter whose URL pattern or servlet name matches; a null
     * argument never matches. Example: entries 0 and 1 both match; removing 0 shifts the old entry
     * 1 into slot 0, and i-- makes the loop test slot 0 again instead of skipping it.
     */
    public synchronized void removeFilterMapping(String filterName, String URLPattern, String servletName)
    { 
      if (filterMappings != null)
      { 
        for (int i = 0; i < filterMappings.size(); i++)
        {
          FilterMapping fm = (FilterMapping) filterMappings.get(i);
          String _urlPattern = fm.getURLPattern();
          String _servletName = fm.getServletName();
        
          if ( ( fm.getFilterName().equals(filterName)) && 
               ( (URLPattern != null && URLPattern.equals(_urlPattern)) || (servletName != null && servletName.equals(_servletName)) ) )
          {
              removeFilterMapping(i);
              //Since removeFilterMapping() will resize the filterMappings collection, 
              //we need to adjust counter var i back to right entry
              i--;
              firePropertyChangeEvent("mbeanFilterMappings", null, filterMappings);
          };        
        }
      }
      
    }
    
    /**
     * Same merge rule as getFilters: the parent's listeners first, then the local ones.
     */
    public synchronized List getListeners()
    {
      // Give all the local listeners precedence over the parent listeners
      if (listeners == null)
      { return (parent == null ? Collections.EMPTY_LIST : parent.getListeners());
      }
      else
      { List parentListeners = (parent == null ? null : parent.getListeners());
        if (parentListeners == null 
            || parentListeners == Collections.EMPTY_LIST)
        {
          return listeners;
        }
        else
        { List list = new ArrayList(parentListeners);
          list.addAll(listeners);

          return list;
        }
      }
    }


  /**
   * Handles children of the deployment descriptor root. Text and comment nodes, whose names start
   * with "#", are skipped. Registered server extension providers then see the node first, and one
   * that returns true ends the handling.
   */
  protected void parseDeploymentMainNode(Node node)
    throws InstantiationException
  {
    String name=node.getNodeName();
    if (name.startsWith("#"))
      return;

    if (ApplicationServer.serverExtensionProviders!=null)
    {
      for (int i=0; i<ApplicationServer.serverExtensionProviders.length; i++)
        if (ApplicationServer.serverExtensionProviders[i].parseHttpApplicationMainNode(this, node))
          return;
    }

    // A context-param mapping with no name or an unknown name is ignored, as are mappings for
    // unknown EJB references, security roles and environment entries; service, resource,
    // resource-env and message-destination mappings instead throw when their target is missing.
    if (name.equals("context-param-mapping"))
    {
      String name2=XMLUtils.getNodeAttribute(node, "name");

      if (name2!=null)
      {
        ContextParam param = getContextParameter(name2);
        if (param != null)
            param.parseOrionXML(node);
      }
    }
    else if (name.equals("env-entry-mapping"))
    {
      String name2=XMLUtils.getNodeAttribute(node, "name");

      if (name2==null)
        throw new InstantiationException("env-entry-mapping with missing name attribute");

      EnvironmentEntry entry = getEnvironmentEntry(name2);

      if (entry != null)
        entry.parseOrionXML(node);
    }
    else if (name.equals("security-role-mapping"))
    {
      String name2=XMLUtils.getNodeAttribute(node, "name");

      if (name2!=null)
      {
        // The local role is fetched without archive substitution, since critical is false. The
        // mapping is applied to it and also to the archive-level role of the same name, so both
        // carry the same mapping.
        SecurityRole role = getSecurityRole(name2, false);

        if (role != null)
        {
        	 role.parseOrionXML(node);
             if (archive != null) {
                 SecurityRole parentRole = archive.getSecurityRole(name2);
                 if (parentRole != null)
                    parentRole.parseOrionXML(node);
             }
        }
      }
    }
    else if (name.equals("web-app-class-loader"))
    {
      parseWebAppLoaderConfig(node);
    }
    else if (name.equals("jazn-web-app"))
    {
      parseJAZNConfig(node);
    }
    else if (name.equals("login-config-props"))
    {
        parseLoginConfigProps(node);
    }
    else if ((name.equals("virtual-directory")))
      parseVirtualDirectoryMapping(node);
    else if (name.equals("development"))
      development=!"false".equalsIgnoreCase(XMLUtils.getStringValue(node));
    else if (name.equals("mime-mappings"))
    {
      // The list is created before parsing so parseMimeMappings always has one to add to.
      if (mimeMappings == null)
          mimeMappings = new ArrayList();
      parseMimeMappings( XMLUtils.getNodeAttribute(node, "path") );
    }
    else if (name.equals("request-tracker"))
      addRequestTracker( XMLUtils.getNodeAttribute(node, "servlet-name") );
    else if (name.equals("classpath"))
    {
      String path = XMLUtils.getNodeAttribute(node, "path");
      if (path == null)
          throw new InstantiationException("classpath tag with missing path attribute");
      // The path attribute is required and may hold several entries separated by ";" or ",".
      addClasspath(path);
    }
    else if (name.equals("cluster-config"))
    {
        // not handled here
    }
    else if (name.equals("servlet-chaining"))
    {
      parseServletChainingNode(node);
    }
    else if (name.equals("session-tracking"))
      parseSessionTrackingNode(node);
    else if (name.equals("ejb-ref-mapping"))
    {
      String name2=XMLUtils.getNodeAttribute(node, "name");

      if (name2!=null)
      {
        EJBReference reference = getEJBReference(name2);
        if (reference != null)
            reference.parseOrionXML(node);
      }
    }
    else if (name.equals("service-ref-mapping"))
    {
      String name2=XMLUtils.getNodeAttribute(node, "name");

      if (name2==null)
        throw new InstantiationException("service-ref-mapping with missing name attribute");

      ServiceReferenceDescriptor reference = getServiceReference(name2);
      if (reference == null)
        throw new InstantiationException("service-ref '"+name2+"' referenced from service-ref-mapping not found");

      reference.parseOrionXML(node);
    }
    else if (name.equals("mime-mapping-deployment"))
      parseMimeMappingDeployment(node);
    else if ((name.equals("resource-ref-mapping")))
    {
      String name2=XMLUtils.getNodeAttribute(node, "name");

      if (name2!=null)
      {
        ResourceReference reference = getResourceReference(name2);

        if (reference == null)
          throw new InstantiationException("resource-ref '"+name2+"' referenced from resource-ref-mapping not found");

        reference.parseOrionXML(node);
      }
    }
    else if ((name.equals("resource-env-ref-mapping")))
    {
      String name2=XMLUtils.getNodeAttribute(node, "name");

      if (name2!=null)
      {
        ResourceEnvironmentReference reference = getResourceEnvironmentReference(name2);

        if (reference == null)
          throw new InstantiationException("resource-env-ref '"+name2+"' referenced from resource-env-ref-mapping not found");

        reference.parseOrionXML(node);
      }
    }
    else if ((name.equals("message-destination-ref-mapping")))
    {
      String name2=XMLUtils.getNodeAttribute(node, "name");

      if (name2!=null)
      {
        DestinationReference reference = getDestinationReference(name2);

        if (reference == null)
          throw new InstantiationException("message-destination-ref '"+name2+"' referenced from message-destination-ref-mapping not found");

        reference.parseOrionXML(node);
      }
    }
    else if (name.equals("access-mask"))
    {
      try
      {
        // Any failure building the access set becomes an InstantiationException carrying its
        // message.
        accessRegionSet = AccessRegionSet.getSet(node);
      }
      catch (Exception e)
      {
        throw new InstantiationException("Error initializing AccessRegionSet: " + e.getMessage());
      }
    }
    else if ((name.equals("persistence-path")))
      this.persistenceURLPath = XMLUtils.getStringValue(node);
    else if ((name.equals("jsp-cache-directory")))
      this.jspCacheURLPath = XMLUtils.getStringValue(node);
    else if ((name.equals("jsp-cache-tlds")))
      this.jspCacheTlds = XMLUtils.getStringValue(node);
    else if ((name.equals("jsp-taglib-locations")))
      this.jspTaglibLocations = XMLUtils.getStringValue(node);
    else if ((name.equals("jsp-print-null")))
      this.jspPrintNull = !"false".equalsIgnoreCase(XMLUtils.getStringValue(node));
    else if ((name.equals("simple-jsp-mapping")))
      this.simpleJspMapping = !"false".equalsIgnoreCase(XMLUtils.getStringValue(node));
    else if ((name.equals("enable-jsp-dispatcher-shortcut")))
      this.enableJspDispatcherShortCut = !"false".equalsIgnoreCase(XMLUtils.getStringValue(node));
    else if ((name.equals("autoreload-jsp-beans")))
      this.autoReloadDynamicPages = !"false".equalsIgnoreCase(XMLUtils.getStringValue(node));
    else if ((name.equals("expiration-setting")))
      addExpirationSetting(new ExpirationSetting(node));
    else if ((name.equals("file-modification-check-interval")))
    {
        try
        {
            // A value that does not parse as a long leaves the previous interval.
            fileModificationCheckInterval = Long.parseLong(XMLUtils.getStringValue(node));
        }
        catch (Exception nfe) { }
    }
    else if ((name.equals("servlet-webdir")))
    {
        // Normalised to one leading and one trailing slash, so "servlets" becomes "/servlets/",
        // while an empty value stays "". The attribute form in parseDeploymentRootNodeValue stores
        // the value unchanged.
        String directory = XMLUtils.getStringValue(node);
        if (directory.length() == 0)
        {
            directory = "";
        }
        else
        {
            if (!directory.startsWith("/"))
                directory = '/' + directory;
            if (!directory.endsWith("/"))
                directory = directory + '/';
        }
     this.servletDirectory = directory;
    }
    else if (name.equals("web-app") || name.equals("orion-web-app"))
      parseRootNode(node, false);
    else
      super.parseDeploymentMainNode(node);
  }

    /**
     * Unlike addExpirationSetting(String, String), this does not reinitialise the running
     * application's settings.
     */
    public synchronized void addExpirationSetting(ExpirationSetting setting)
    {
      if(expirationSettings == null)
        expirationSettings = new ArrayList();
      expirationSettings.add(setting);
      firePropertyChangeEvent("expirationSettings", null, expirationSettings);
    }
    /**
     * The parent's settings come first, then the local ones, in a new list whenever a parent
     * exists and local settings are present.
     */
    public synchronized List getExpirationSettings()
    {
        // parent's settings are applied first
        if (expirationSettings == null)
        {
            return (parent == null ? Collections.EMPTY_LIST : parent.getExpirationSettings());
        }
        else
        {
            List parentSettings = (parent == null ? null : parent.getExpirationSettings());
            
            if (parentSettings == null)
            {
                return expirationSettings;
            }
            else
            {
                List settings = new ArrayList(parentSettings);
                settings.addAll(expirationSettings);
                
                return settings;
            }
        }
    }
    // Return only settings defined in this descriptor
    public synchronized List getLocalExpirationSettings()
    {
        return (expirationSettings == null ? Collections.EMPTY_LIST : expirationSettings);
    }
    public synchronized void setExpirationSettings(List settings)
    {
        // Replaces the whole list, then reapplies the settings in the running application before
        // notifying listeners.
        expirationSettings = settings;
        if (application != null)
            application.initExpirationSettings();
        firePropertyChangeEvent("expirationSettings", null, expirationSettings);        
    }
    public synchronized void addExpirationSetting(String expires, String urlPattern)
        throws InstantiationException
    {
        if(expirationSettings==null)
            expirationSettings = new ArrayList();
        
        expirationSettings.add(new ExpirationSetting(expires, urlPattern));
        if (application != null)
            application.initExpirationSettings();
        
        firePropertyChangeEvent("expirationSettings", null, expirationSettings);
    }
    public synchronized void removeExpirationSetting(String expires, String urlPattern)
    {
        if (expirationSettings != null)
        {
            // Removes only the first setting whose pattern and expiry both match, then stops.
            for (int i=0; i < expirationSettings.size(); i++)
            {
                ExpirationSetting setting = (ExpirationSetting)expirationSettings.get(i);
                if (setting.getURLPattern().equals(urlPattern)
                && setting.getExpires().equals(expires))
                {
                  expirationSettings.remove(i);
                  if (application != null)
                      application.initExpirationSettings();
                  
                  firePropertyChangeEvent("expirationSettings", null, expirationSettings);
                  return;
                }
            }
        }
    }
  /**
   * Handles attributes of the deployment descriptor root; names not listed go to the superclass.
   * Boolean values parse two ways: those compared with "false" are on for any other value, those
   * compared with "true" are on only for "true".
   */
  protected void parseDeploymentRootNodeValue(String name, String value)
    throws InstantiationException
  {
    if ((name.equals("directory-browsing")))
    {
      // Only "allow" and "deny" are accepted, compared case-sensitively.
      if (value.equals("allow"))
          directoryBrowsingAllowed = true;
      else if (value.equals("deny"))
          directoryBrowsingAllowed = false;
      else
          throw new InstantiationException("Illegal directory-browsing attribute value: '"+value+"', legal values are 'allow' and 'deny'");
    }
    else if ((name.equals("autoreload-jsp-pages")))
      this.autoReloadDynamicPages = !"false".equalsIgnoreCase(value);
    else if ((name.equals("autoreload-jsp-beans")))
      this.autoReloadBeans = !"false".equalsIgnoreCase(value);
    else if ((name.equals("autojoin-session")))
      autoJoinSession = "true".equalsIgnoreCase(value);
    else if ((name.equals("temporary-directory")))
      this.temporaryDirectoryString = value;
    else if ((name.equals("jsp-cache-directory")))
      this.jspCacheURLPath = value;
    else if ((name.equals("jsp-cache-path")))
      this.jspCacheURLPath = value;
    else if ((name.equals("jsp-cache-tlds")))
    {
      // Five values are accepted in any case, and the value is stored as written.
      if (value.equalsIgnoreCase("on") ||
          value.equalsIgnoreCase("true") ||
          value.equalsIgnoreCase("standard") ||
          value.equalsIgnoreCase("off") ||
          value.equalsIgnoreCase("false"))
          this.jspCacheTlds = value;
      else
        throw new InstantiationException("Illegal jsp-cache-tlds attribute value: '"+value+"', legal values are 'standard', 'on' and 'off'");
    }
    else if ((name.equals("jsp-taglib-locations")))
      this.jspTaglibLocations = value;
    else if ((name.equals("jsp-print-null")))
      this.jspPrintNull = !"false".equalsIgnoreCase(value);
    else if ((name.equals("simple-jsp-mapping")))
      this.simpleJspMapping = !"false".equalsIgnoreCase(value);
    else if ((name.equals("enable-jsp-dispatcher-shortcut")))
      this.enableJspDispatcherShortCut = !"false".equalsIgnoreCase(value);
    else if ((name.equals("development")))
      development="true".equalsIgnoreCase(value);
    else if ((name.equals("replicate-servlet-context")))
      replicateServletContext="true".equalsIgnoreCase(value);
    else if ((name.equals("source-directory")))
      sourceDirectory=value;
    else if ((name.equals("servlet-webdir")))
      this.servletDirectory = value;
    else if ((name.equals("persistence-path")))
      this.persistenceURLPath = value;
    else if ((name.equals("default-charset")))
        defaultCharSet=value;
    else if ((name.equals("default-mime-type")))
    {
      // Also records that the type was set explicitly, which isExplicitDefaultContentType reports.
      defaultContentType=value;
      explicitDefaultContentType = true;
    }
    else if ((name.equals("store-source-by-classname")))
      storeSourceUsingClassName= "true".equalsIgnoreCase(value);
    else if ((name.equals("file-modification-check-interval")))
    {
        try
        {
            fileModificationCheckInterval = Long.parseLong(value);
        }
        catch (Exception nfe) { }
    }
    else if ((name.equals("default-buffer-size")))
    {
      try
      {
          // A negative size is raised to 0; a non-numeric value leaves the previous size.
          defaultBufferSize=Integer.parseInt(value);
          if (defaultBufferSize<0)
           defaultBufferSize=0;
      }
      catch (Exception e) { }
    }
    else if ((name.equals("jsp-timeout")))
    {
      try
      {
          jspTimeout=Integer.parseInt(value);
      }
      catch (Exception e) { }
    }
    else if ((name.equals("context-root")))
    {
      try
      {
          // setContextRoot also updates the archive's web module when one exists; any failure here
          // is ignored.
          this.setContextRoot(value);
      }
      catch (Exception e) { }
    }
    else
      super.parseDeploymentRootNodeValue(name, value);
  }

  /**
   * Children other than param-name, param-value and description raise an error, as does a missing
   * name or value. Parameters are appended, so a repeated name is kept twice: getInitParameters
   * then keeps the later value and getContextParameter(String) the earlier one.
   */
  private void parseContextParameter(Node node)
    throws InstantiationException
  {
    NodeList nodes = node.getChildNodes();
    String	paramName = null;
    String	paramValue = null;
    String   description = null;

    for(int i=0;i<nodes.getLength();i++) {
      String name=nodes.item(i).getNodeName();
      if (name.startsWith("#"))
        continue;
      if (name.equals("param-name"))
        paramName = XMLUtils.getStringValue(nodes.item(i));
      else if (name.equals("param-value"))
        paramValue = XMLUtils.getStringValue(nodes.item(i));
      else if (name.equals("description"))
    description = XMLUtils.getStringValue(nodes.item(i));
      else
        throw new InstantiationException("Unknown context-param subtag: "+name);
    }
    if (paramName == null)
        throw new InstantiationException("context-param with missing param-name subtag");
    if (paramValue == null)
        throw new InstantiationException("context-param with missing param-value subtag");

    if (parameters == null)
        parameters = new ArrayList();
    parameters.add( new ContextParam(paramName, paramValue, description));

  }

  /**
   * A descriptor without a class name is a JSP and is appended to jsps; one with a class name is a
   * servlet. The JSP servlet class clears simpleJspMapping in a child and records its servlet name
   * in the top-level descriptor. A servlet named like an existing local servlet replaces it at the
   * same position; otherwise it is appended.
   */
  public synchronized void addServlet(ServletDescriptor servlet)
     throws InstantiationException
   {

		String className = servlet.getClassName();
	    // descriptors without a class name are JSPs
	    if (className!=null) {
		    if (className.equals(JSPServletName)) {
		      if (parent!=null) {
		         simpleJspMapping = false;
		      }
		      else {
		        globalJspServletName = servlet.getName();
		      }  
		    }

       if (servlets==null)
     servlets=new ArrayList();

     // a servlet with the same name replaces the earlier one
     boolean _set=false;
	   String servletName = servlet.getName();
     for (int i=0; i<servlets.size(); i++)
     {
  		ServletDescriptor desc = (ServletDescriptor)servlets.get(i);
      if (desc.getName().equals(servletName)) {
        servlets.set(i, servlet);
        _set = true;
        break;
      }
     }

     if (!_set)
       servlets.add(servlet);

      firePropertyChangeEvent(SERVLETS, null, servlet);
	  } 
      else {
        if (jsps==null)
          jsps=new ArrayList();
        jsps.add(servlet);
        firePropertyChangeEvent(JSPS, null, servlet);
      }
   }

  /**
   * Appends without checking for duplicates, so the same pattern may be mapped more than once.
   */
  public synchronized void addServletMapping(ServletMapping mapping)
  {
    if (servletMappings==null)
      servletMappings=new ArrayList();
    servletMappings.add(mapping);
    firePropertyChangeEvent("servletMappings",null,mapping);
  }
  
  /**
   * Case-sensitive suffix test: "*.jsp" and "/x.jspx" match, "*.JSP" does not.
   */
  private boolean isJspUrlPattern(String urlpattern) {
    if (urlpattern != null && 
      (urlpattern.endsWith("jsp") || urlpattern.endsWith("jspx"))) {
      return true;
    }
    return false;
  }
  
  /**
   * Both attributes are required; a later entry for the same virtual path overwrites the earlier
   * real path.
   */
  private void parseVirtualDirectoryMapping(Node node)
    throws InstantiationException
  {
    NodeList nodes = node.getChildNodes();
    String	paramName = null;
    String	paramValue = null;
	paramName = XMLUtils.getNodeAttribute(node, "virtual-path");
	paramValue = XMLUtils.getNodeAttribute(node, "real-path");

    if (virtualMappings == null)
    {
        virtualMappings = new Properties();
    }

    if (paramName == null)
    {
        throw new InstantiationException("Missing 'virtual-path' attribute in virtual-directory tag");
    }
    if (paramValue == null)
    {
        throw new InstantiationException("Missing 'real-path' attribute in virtual-directory tag");
    }
	virtualMappings.put(paramName,paramValue);
  }

  private void parseServletChainingNode(Node node)
    throws InstantiationException
  {
    NodeList nodes = node.getChildNodes();
    
    String	mimeType = null;
    String	servletName = null;
    mimeType = XMLUtils.getNodeAttribute(node, "mime-type");
	servletName = XMLUtils.getNodeAttribute(node, "servlet-name");

    if (servletChainings == null)
        servletChainings = new Properties();

    if (mimeType == null)
        throw new InstantiationException("Missing 'mime-type' attribute in servlet-chaining tag");
    if (servletName == null)
        throw new InstantiationException("Missing 'servlet-name' attribute in servlet-chaining tag");
    // A later servlet-chaining element for the same MIME type replaces the earlier servlet name.
    servletChainings.put( mimeType, servletName );
  }

  /**
   * Only session-timeout children are allowed. Values are minutes unless suffixed: "30" and "30m"
   * give 1800 seconds, "90s" gives 90. A non-numeric or empty value leaves the previous timeout.
   */
  private void parseSessionConfig(Node parent)
    throws InstantiationException
  {
    NodeList nodes=parent.getChildNodes();
    String sessionTimeout=null;
    for(int i=0;i<nodes.getLength();i++) {
      String name=nodes.item(i).getNodeName();
      if (name.startsWith("#"))
        continue;

      if (name.equals("session-timeout"))
    sessionTimeout = XMLUtils.getStringValue(nodes.item(i)).trim();
      else
        throw new InstantiationException("Unknown session-config subtag: "+name);
    }
    // the timeout is optional; "s" means seconds, otherwise minutes
    if (sessionTimeout != null) {
	  try {
	    if ( sessionTimeout.endsWith("s")) {
		  sessionTimeout = sessionTimeout.substring(0,sessionTimeout.length()-1);
          this.sessionTimeout= Integer.parseInt(sessionTimeout);
	    } else {
		  if (sessionTimeout.endsWith("m"))
		    sessionTimeout = sessionTimeout.substring(0,sessionTimeout.length()-1);
          this.sessionTimeout=60*Integer.parseInt(sessionTimeout);
	    }
	  } catch (NumberFormatException nfe) { }
  }


  }

  public synchronized void addWelcomeFile(String file)
  {
    if(welcomeFiles==null)
      welcomeFiles=new ArrayList();

    welcomeFiles.add(file);
	firePropertyChangeEvent("welcomeFiles",null,file);
  }

  /**
   * Without an extension attribute the element is ignored. A new mapping starts with the extension
   * as both key and value before the element's own data is applied; an existing one is updated in
   * place.
   */
  public void parseMimeMappingDeployment(Node node) throws InstantiationException
  {
    String keyName = XMLUtils.getNodeAttribute(node,"extension");
    if (keyName == null)  return;
    
    MimeMapping mapping = (mimeMappings != null ? getMimeMapping(keyName) : null);
    if (mapping == null) {
      mapping = new MimeMapping();
      mapping.setKey(keyName);
      mapping.setValue(keyName);
      mapping.parseDeploymentXML(node);
      this.addMimeMapping(mapping);
    } else mapping.parseDeploymentXML(node);
  }
  
  public MimeMapping getMimeMapping(String extension)
  {
    if (mimeMappings != null)  {
      for (int i=0; i<mimeMappings.size(); i++) {
        MimeMapping mapping = (MimeMapping)mimeMappings.get(i);
        if (extension.equals(mapping.getKey()))
          return mapping;
      }
    }
    return null;
  }

  /**
   * An existing mapping with the same key keeps its place and takes the new value, and takes the
   * new request handler only when that is non-null; otherwise the mapping is appended. The event
   * fires in both cases.
   */
  public synchronized void addMimeMapping(MimeMapping mapping) {
    
    boolean existed=false;
    
    if (mimeMappings==null)
      mimeMappings = new ArrayList();
    else {
      MimeMapping oldMapping = getMimeMapping((String)mapping.getKey());
      if (oldMapping != null) {
        existed=true;
        oldMapping.setKey((String)mapping.getKey());
        oldMapping.setValue(mapping.getValue());
        
        if (mapping.getRequestHandler() != null)
          oldMapping.setRequestHandler(mapping.getRequestHandler());
      }
    }
    if (!existed) {
      mimeMappings.add(mapping);
    }  
    
		firePropertyChangeEvent("mimeMappings",null,mapping);
  }

  /**
   * Each welcome-file has line breaks and tabs turned into spaces, is trimmed and loses one
   * leading slash; empty results are dropped. Example: " /index.jsp\n" becomes "index.jsp".
   */
  private void parseWelcomeFiles(Node parent)
  {
    NodeList nodes=parent.getChildNodes();
    for(int i=0;i<nodes.getLength();i++)
    {
      Node node=nodes.item(i);
      String name=node.getNodeName();
      if (name.startsWith("#"))
    continue;
      if (name.equals("welcome-file"))
      {
        String file = XMLUtils.getStringValue(node);
        
        if (file.indexOf('\n') > 0)
          file = file.replace('\n',' ');
        if (file.indexOf('\r') > 0)
          file = file.replace('\r',' ');
        if (file.indexOf('\t') > 0)
          file = file.replace('\t',' ');
        
        file = file.trim();
        
        if (file.startsWith("/"))
          file = file.substring(1);
        
        if( (file != null) && (file.length() > 0))
          addWelcomeFile(file);
      }
    }

  }

  private void parseWebAppLoaderConfig(Node node)
  {
    // The results go straight into the tri-state fields, where 0 makes the getters fall back to
    // the parent or to the default.
    searchLocalClassesFirst = XMLUtils.getBooleanNodeAttribute(node, "search-local-classes-first");
    includeWarManifestClassPath = XMLUtils.getBooleanNodeAttribute(node, "include-war-manifest-class-path");
  }

  private void parseJAZNConfig(Node parent)
    throws InstantiationException
  {
    try
    {
      securityFilterProperties = JAZNWebAppConfig.parseJAZNWebAppConfig(parent);
    }
    catch (IllegalArgumentException instx)
    {
      throw new InstantiationException(instx.getMessage());
    }
  }
  
  /**
   * Only an auth-method child whose text is SSO, in any case, has an effect: it turns ssoAuth on,
   * and nothing here turns it off again.
   */
  private void parseLoginConfigProps(Node parent)
        throws InstantiationException
    {
        NodeList list = parent.getChildNodes();
        
        if (list != null)
        {
            for (int i = 0; i < list.getLength(); ++i)
            {
                Node node = list.item(i);
                String name=node.getNodeName();
                
                if (name.equals("auth-method"))
                {
                    Node childNode = node.getFirstChild();
                     
                    String value = childNode.getNodeValue();
                   
                    if ( value.equalsIgnoreCase("SSO"))  {
                        ssoAuth = true;
                    }
                }
            }
        }
    }
  /**
   * 0 means inherit, giving the parent's answer or false at the top; 1 is true and 2 is false.
   */
  public boolean getSearchLocalClassesFirst()
  {
      // use default value
      if (searchLocalClassesFirst == 0)
      {
          if (parent != null)
            return parent.getSearchLocalClassesFirst();
          else
            return false;
      }
      else
        return searchLocalClassesFirst == 1;

  }

  /**
   * Same tri-state rule, but the top-level default is true.
   */
  public boolean getIncludeWarManifestClassPath()
  {
      //use default value
      if (includeWarManifestClassPath == 0)
      {
          if (parent != null)
            return parent.getIncludeWarManifestClassPath();
          else
            return true;
      }
      else
        return includeWarManifestClassPath == 1;
  }

  public void setSearchLocalClassesFirst(boolean set)
  {
    // Encodes true as 1 and false as 2, never 0, so an explicit setting stops inheritance from the
    // parent.
    this.searchLocalClassesFirst = set ? 1 : 2;
    firePropertyChangeEvent("searchLocalClassesFirst", null, null);
  }

  public void setIncludeWarManifestClassPath(boolean set)
  {
    this.includeWarManifestClassPath = set ? 1 : 2;
    firePropertyChangeEvent("includeWarManifestClassPath", null, null);
  }

  public boolean getSSOAuth()
  {
      return ssoAuth;
  }
  
  public Properties getSecurityFilterProperties()
  {
    return securityFilterProperties;
  }

  /**
   * A new config object is built from the stored properties on every call.
   */
  public JAZNWebAppConfig getJAZNWebAppConfig()
  {
    if (securityFilterProperties == null)
      return null;
    else return new JAZNWebAppConfig(securityFilterProperties);
  }

  /**
   * Reads realm-name, form-login-config and auth-method; an unknown auth method throws, and FORM
   * requires a login page. Form pages without a leading slash get one, so "login.jsp" becomes
   * "/login.jsp".
   */
  private void parseLoginConfig(Node parent)
    throws InstantiationException
  {
    NodeList nodes=parent.getChildNodes();
    if (nodes!= null)
    {
      for (int i= 0; i<nodes.getLength(); i++)
      {
          Node node = nodes.item(i);
          String name = node.getNodeName();
          if ( name.equals("#text"))
          {
              continue;
          }
        if ( name.equals("realm-name")){
          realmName = XMLUtils.getStringValue(node);
        }
        if ( name.equals("form-login-config"))
        {
          NodeList subNodes = node.getChildNodes();
          if (subNodes != null)
          {
            for (int x=0; x<subNodes.getLength(); x++)
            {
              Node subNode = subNodes.item(x);
              if (subNode.getNodeName().equals("form-login-page"))
                formLoginPage= XMLUtils.getStringValue(subNode);
              else if (subNode.getNodeName().equals("form-error-page"))
                formErrorPage= XMLUtils.getStringValue(subNode);
            }
          }
        }
        else if (name.equals("auth-method"))
        {
          String type = XMLUtils.getStringValue(node);
          if (type != null) type = type.trim();
          if ("BASIC".equalsIgnoreCase(type))
            authMethod = AUTH_BASIC;
          else if ("DIGEST".equalsIgnoreCase(type))
            authMethod =  AUTH_DIGEST;
          else if ("FORM".equalsIgnoreCase(type))
            authMethod = AUTH_FORM;
          else if ("CLIENT-CERT".equalsIgnoreCase(type))
            authMethod = AUTH_CERT;
          else
            throw new InstantiationException("Unknown auth-method: "+type+", valid methods are: BASIC, DIGEST, FORM, CLIENT-CERT");
        }
      }

    // FORM authentication requires a login page
    if (authMethod == AUTH_FORM && formLoginPage == null)
        throw new InstantiationException("form-login-page must be specified when using form-auth");
    }

    // fix URLs that do not have a leading /
    if (formLoginPage != null && !formLoginPage.startsWith("/")) {
        formLoginPage = "/" + formLoginPage;
    }
    if (formErrorPage != null && !formErrorPage.startsWith("/")) {
        formErrorPage = "/" + formErrorPage;
    }
  }


  /**
   * A numeric error-code yields a page keyed by that code; without an error-code the page is keyed
   * by exception type with code -1. A non-numeric code throws.
   */
  private void parseErrorPage(Node node)
    throws InstantiationException
  {
    NodeList nodes = node.getChildNodes();
    String errorCode = null;
    String exceptionType = null;
    String location = null;

    for (int i=0; i<nodes.getLength(); i++)
    {
      String name=nodes.item(i).getNodeName();

      if (name.startsWith("#"))
        continue;

      if (name.equals("error-code"))
        errorCode = XMLUtils.getStringValue(nodes.item(i));
      if (name.equals("exception-type"))
        exceptionType = XMLUtils.getStringValue(nodes.item(i));
      else if (name.equals("location"))
        location = XMLUtils.getStringValue(nodes.item(i));
    }

    if (errorCode != null)
    {
        try
        {
            addErrorPage( new ErrorPage(Integer.parseInt(errorCode), null, location) );
        }
        catch (NumberFormatException nfe)
        {
            throw new InstantiationException("Invalid error-code value in error-page tag: "+errorCode+" (must be numeric)");
        }
    }
    else
       addErrorPage( new ErrorPage(-1, exceptionType, location) );

  }


  /**
   * Local welcome files come first, then the parent's, in a new list; with no local ones the
   * parent's list is returned. When neither exists, an empty local list is created and returned,
   * so later additions through it change this descriptor.
   */
  public synchronized List getDefaultDocuments()
  {
    // Give all the local default documents precedence over the parent default documents
    if(welcomeFiles != null && !welcomeFiles.isEmpty())
    {
        List parentDocs;
        if(parent != null && !(parentDocs = parent.getDefaultDocuments()).isEmpty())
        {
            List documents = new ArrayList();
            documents.addAll(welcomeFiles);
            documents.addAll(parentDocs);
            return documents;
        }
        else
        {
            return welcomeFiles;
        }
    }
    else if(parent != null)
    {
        return parent.getDefaultDocuments();
    }
    
    // if both are null, or empty, return an empty, local copy
    if (welcomeFiles == null) {
      welcomeFiles = new ArrayList();
    }
    return welcomeFiles;
  }
  
  // Return only the local welcome files, ignoring the parent's
  public synchronized List getWelcomeFiles()
  {
    if (welcomeFiles == null) {
      welcomeFiles = new ArrayList();
    }
    return welcomeFiles;
  }

  public synchronized void setWelcomeFiles (List files)
  {
    welcomeFiles = files;
    // update DefaultDocuments in application too so that they take effect
    if (application != null)
    {
        // The running application receives the merged list, parent's files included.
        application.setDefaultDocuments(getDefaultDocuments());
    }
    firePropertyChangeEvent("mbeanWelcomeFiles", null, files);
  }

  public synchronized void removeWelcomeFile(String file)
  {
    if (welcomeFiles != null)
    {
      welcomeFiles.remove(file);
    }

    // update DefaultDocuments in application too so that they take effect
    if(application != null)
    {
        application.setDefaultDocuments(getDefaultDocuments());
    }
    firePropertyChangeEvent("mbeanWelcomeFiles", null, file);
  }

  public synchronized void addNewWelcomeFile(String file)
  {
    if (welcomeFiles == null) {
      welcomeFiles = new ArrayList();
    }
    welcomeFiles.add(file);
    
    // update DefaultDocuments in application too so that they take effect
    if (application != null) {
        application.setDefaultDocuments(getDefaultDocuments());
    }  
    firePropertyChangeEvent("mbeanWelcomeFiles", null, file);
  }

  /**
   * Falls back to the parent's own local list, not to a merge, and the parent's parent is not
   * consulted. With no local or parent pages the result is an empty list.
   */
  public synchronized List getErrorPages()
  {
    if (errorPages == null) {
      try {
        if (parent.errorPages !=null)
          return parent.errorPages;
      } catch(NullPointerException npe) { /* no parent */ }
      
      return Collections.EMPTY_LIST;
    }
    
    return errorPages;
  }

    public synchronized List getLocalErrorPages()
    {
        if (errorPages == null) {
            return Collections.EMPTY_LIST;
        }
        
        return errorPages;
    }

    public synchronized void addErrorPage( ErrorPage page )
    {
        // Appends without firing a change event.
        if (errorPages == null)  errorPages = new ArrayList();
        errorPages.add(page);
    }

    /**
     * Searches local servlets, then local JSPs, then the parent chain. Only the top descriptor
     * autocreates: it builds a descriptor using the name as both name and class name, attaches the
     * JACC listener and returns it without adding it to any list.
     */
    public synchronized ServletDescriptor getServletDescriptor(String name, boolean autocreate)
    {
	    if (servlets!=null)
	      for(int i=0;i<servlets.size();i++)
	      {
    			ServletDescriptor descriptor=(ServletDescriptor)servlets.get(i);
          if(descriptor.getName().equals(name))
          {
            return descriptor;
          }
	      }
      if (jsps!=null)
	      for(int i=0;i<jsps.size();i++)
	      {
    			ServletDescriptor descriptor=(ServletDescriptor)jsps.get(i);
	      	if (descriptor.getName().equals(name))
            return descriptor;
	      }
	    if (parent!=null)
        return parent.getServletDescriptor(name,autocreate );

      if (autocreate)
      {
        ServletDescriptor descriptor=new ServletDescriptor(this, getURL());
    		if(listener!=null)
    			descriptor.addPropertyChangeListener(listener);
    		descriptor.setName( name );
    		descriptor.setClassName( name );
        return descriptor;
      }
	    return null;
    }

	/**
	 * Looks only at this descriptor's JSPs, not at the parent's.
	 */
	public synchronized ServletDescriptor getJSPDescriptorByPath( String path )
	{
      if (path == null)
	      throw new NullPointerException("Path was null");
	    if (jsps!=null)
	    {
	      for(int i=0;i<jsps.size();i++)
	      {
    			ServletDescriptor descriptor=(ServletDescriptor)jsps.get(i);
          if (path.equals(descriptor.getJSPPage()))
            		return descriptor;
	      }
	    }
	    return null;
	}

	public synchronized ServletDescriptor getJSPDescriptor( String name )
    {
	    if (jsps!=null)
	    {
	      for(int i=0;i<jsps.size();i++)
	      {
    			ServletDescriptor descriptor=(ServletDescriptor)jsps.get(i);
	      	if (name.equals(descriptor.getName()))
            		  return descriptor;
	      }
	    }
	    return null;
    }

  /**
   * Built from the local list, which already holds the parent's parameters copied in reset. A
   * repeated name keeps the later value. Returns null, not an empty map, when there are no
   * parameters.
   */
  public synchronized Map getInitParameters()
  {
    if (parameters == null)
      return null;

    Map map = new HashMap();
    Iterator iterator = parameters.iterator();
    while (iterator.hasNext())
    {
        ContextParam param = (ContextParam)iterator.next();
        map.put(param.getName(), param.getValue());
    }
    return map;
  }

  public synchronized boolean getAutoReloadDynamicPages ()
  {
    return autoReloadDynamicPages;
  }

  public synchronized boolean getAutoJoinSession ()
  {
    return autoJoinSession;
  }
  
  public synchronized void setAutoJoinSession( boolean set )
  {
  	autoJoinSession = set;
    firePropertyChangeEvent("sessionTracking", null, null);
  }
  public synchronized int getSessionCookieMaxAge()
  {
   	return sessionCookieMaxAge;
  }

  public synchronized void setUseSessionCookies( boolean set )
  {
  	sendSessionCookie = set;
    firePropertyChangeEvent("sessionTracking", null, null);
  }

  /**
   * Clustered when set here, on any ancestor, or when a cluster configuration found for the
   * archive or an ancestor is enabled.
   */
  public synchronized boolean isClustered()
  {
    // clustered if set here, on the parent, or by an enabled cluster config
    return this.clustered || 
          (parent != null  && parent.isClustered()) || 
          (getClusterConfig() != null && getClusterConfig().isEnabled()) ;
  }

  /**
   * The parent's mappings come first, with any that equal a local one removed, then the local
   * ones, so local mappings replace equal parent entries. A new list is built only when both sides
   * have entries.
   */
  public synchronized List getMimeMappings()
  {
    // parent's mime mappings are applied first
    if (parent == null || parent.getMimeMappings().isEmpty())
    {
        if ( mimeMappings == null )
        {
          return Collections.EMPTY_LIST;
        }
        else
        {
          return mimeMappings;
        }
    }
    else
    {
        if ( mimeMappings == null )
        {
            return parent.getMimeMappings();
        }
        else
        {
            List list = new ArrayList();
            list.addAll( parent.getMimeMappings() );
            list.removeAll( mimeMappings );
            list.addAll( mimeMappings );
            return list;
        }
    }
  }
  
  // Return only the local mime mappings, ignoring the parent's mime mappings
  public synchronized List getLocalMimeMappings() {
      if ( mimeMappings == null )
          return Collections.EMPTY_LIST;
      else
      return mimeMappings;
    }


  public synchronized long getLastModifiedCheckInterval()
  {
      return fileModificationCheckInterval;
  }
  public synchronized void setLastModifiedCheckInterval(long interval) throws IllegalArgumentException
  {
    // A negative interval is rejected before anything changes; a valid one is also applied to the
    // running application.
    if (interval < 0)
      throw new IllegalArgumentException ("file-modification-check-interval cannot be negative.");
    this.fileModificationCheckInterval = interval;
    if (application != null) 
    {
        application.setLastModifiedCheckExpires(interval); 
    }
    firePropertyChangeEvent("file-modification-check-interval", null, null);
  }

  public synchronized boolean getAutoReloadBeans ()
  {
    return autoReloadBeans;
  }

  public synchronized URL getResourceRootURL()
    throws InstantiationException
  {
    // Returns null when the descriptor has no URL; resolution failures become an
    // InstantiationException.
    if (getURL() == null)
        return null;
    try
    {
          if (this.resourceRoot == null)
              return ConfigUtils.getURL(getURL(), "");
          else
              return ConfigUtils.getURL(getURL(), this.resourceRoot);
    }
    catch (java.net.MalformedURLException e)
    {
	throw new InstantiationException("Incorrect resource URL specified in "+this);
    }
    catch (java.io.IOException r)
    {
	throw new InstantiationException("Incorrect resource URL specified in "+this);
    }
  }

  public synchronized String getSessionCookieDomain() {
    return sessionCookieDomain;
  }

  public synchronized String getSessionCookiePath() {
    return sessionCookiePath;
  }

  public synchronized boolean getSessionCookieIsSecure() {
    return sessionCookieIsSecure;
  }


  /**
   * Local chainings override the parent's for the same MIME type, in a new Properties. The result
   * is null when neither side has any.
   */
  public synchronized Properties getChainingProperties() {
    // Give all the local chaining properties precedence over the parent chaining properties
    if ( (parent == null) || (parent.getChainingProperties() == null) ) {
      return servletChainings;
    } else {
      if (servletChainings == null) {
        return parent.getChainingProperties();
      } else {
        Properties properties = new Properties();
        properties.putAll(parent.getChainingProperties());
        properties.putAll(servletChainings);
        return properties;
      }
    }
  }

  /**
   * Unlike filters, local servlet mappings come first here, followed by the parent's.
   */
  public synchronized List getServletMappings()
  {
    // Give all the local servlet mappings precedence over the parent servlet mappings
    if (parent == null || parent.getServletMappings().isEmpty())
    {
        return (servletMappings == null ? Collections.EMPTY_LIST : servletMappings);
    }
    else
    { 
        if (servletMappings == null)
        {
            return parent.getServletMappings(); 
        }
        else
        {
            List list = new ArrayList();
            list.addAll(servletMappings);
            list.addAll(parent.getServletMappings());

            return list;
        }
    }
  }
  
  // Return only the local servlet mappings, ignoring the parent's servlet mappings
  public synchronized List getLocalServletMappings() {
      return (servletMappings == null ? Collections.EMPTY_LIST : servletMappings);
  }
    
  // Return the servlet mappings, including the parent's, for the requested name
  public synchronized List getServletMappings(String name)
  {
      // Filters the merged list, so parent mappings for the same servlet name are included after
      // the local ones.
      List list = new ArrayList();
      Iterator i = getServletMappings().iterator();
      while (i.hasNext())
      {
          ServletMapping mapping = (ServletMapping)i.next();
          if ( name.equals(mapping.getServletName()) )
              list.add(mapping);
      }
      return list;
  }

  public synchronized String getDefaultContentType()
  {
    return defaultContentType;
  }

  public boolean isExplicitDefaultContentType()
  {
  	return explicitDefaultContentType;
  }
  
  public boolean getStoreSourceByClassname()
  {
  	return storeSourceUsingClassName;
  }
  
  /**
   * A synthetic module always uses its naming context, even a null one; otherwise a missing
   * context falls back to a file context over the path of the module URL.
   */
  public synchronized Context getDocumentRoot() throws InstantiationException
  {
    if (getContext() != null || synthetic)
      return getContext();
    else if (getURL() != null)
      return new ContentFileContext(new File(getURL().getFile()),null);
    else
    return null;
  }

  public synchronized String getServletDirectory()
  {
    // Without a local value a child uses its parent's directory, and the top level uses "".
    return (servletDirectory != null ? servletDirectory : getDefaultServletDirectory());
  }

  public synchronized void setServletDirectory( String path )
  {
    // The running application re-reads the directory from this descriptor.
    this.servletDirectory = path;
    // update its value in application too so that it will take effect
    if (application != null)
      application.initServletDir(this) ;
    firePropertyChangeEvent("servletWebDir", null, path);
  }

  public synchronized List getCodebases()
  {
    return (codebases ==null ? Collections.EMPTY_LIST : codebases);
  }

  /**
   * Resolves the path against the deployment URL. For a file: URL the canonical file and its
   * modification time are recorded for isUpdated, and read failures there are ignored. Each entry
   * is removed before it is added, so file entries replace equal existing mappings and end up at
   * the end of the list.
   */
  private void parseMimeMappings( String path )
    throws InstantiationException
  {
    if (path == null)
        throw new InstantiationException("Missing 'path' attribute in <mime-mappings> tag");
    if (mimeMappings == null)
        mimeMappings = new ArrayList();
    mimeMappingsPath = path;
    try {
        URL url = ConfigUtils.getURL(getDeploymentURL(), path);
        if (url.getProtocol().equals("file"))
        {
            try {
                mimeMappingsFile = new File(url.getFile()).getCanonicalFile();
                mimeMappingsLastModified = mimeMappingsFile.lastModified();
            }
            catch (IOException ie) { }
        }

        Properties properties = ConfigUtils.readMultipleEntryProperties(url);

        for (Iterator iterator = properties.entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            MimeMapping mapping = new MimeMapping();
            mapping.setKey( entry.getKey().toString() );
            mapping.setValue( entry.getValue().toString() );
            mimeMappings.remove( mapping );
            mimeMappings.add( mapping );
        }
    } catch (MalformedURLException mue) {
        throw new InstantiationException("Invalid URL: "+path);
    } catch (IOException ie) {
        throw new InstantiationException("Could not read mime-mappings config file: "+path);
    }
  }


  public synchronized boolean isUpdated( )
  {
      // Checked only when a modification time was recorded, that is when the mime-mappings file
      // was a local file; otherwise the superclass decides.
      if ( mimeMappingsLastModified > 0 && (mimeMappingsFile.lastModified()!= mimeMappingsLastModified))
        return true;
      else return super.isUpdated();
  }


  /**
   * Splits on ";" and ",". Each trimmed token is kept raw for writing back, then
   * property-substituted and resolved against the deployment URL; URLs not ending in "/", ".jar"
   * or ".zip" get a trailing slash. Example: "lib/a.jar;classes" keeps both tokens and adds the
   * jar URL and a classes URL ending in "/". A URL already present is not added again.
   */
  public synchronized void addClasspath(String path)
    throws InstantiationException
  {
    if(privateRelativeClasspaths==null)
      privateRelativeClasspaths=new ArrayList();
	if(codebases==null)
  	  codebases=new ArrayList();

    StringTokenizer tokenizer = new StringTokenizer(path, ";,");
    while (tokenizer.hasMoreElements())
    {
  	  String token=tokenizer.nextToken().trim();
      privateRelativeClasspaths.add(token);
      try {
        token = oracle.classloader.util.FileUtils.doPropertyReplacement(token);
  	    URL url = ConfigUtils.getURL(getDeploymentURL(), token);
  	    String urlString = url.toExternalForm();
  	    if(!urlString.endsWith("/") && !urlString.endsWith(".jar") && !urlString.endsWith(".zip"))
  	      url=new URL(urlString+'/');

  	    if(!codebases.contains(url))
          codebases.add( url );
  	  } catch (java.net.MalformedURLException mue) {
  	    throw new InstantiationException("Malformed URL: "+token);
  	  } catch (IOException ie) {
  	    throw new InstantiationException("Error reading path: "+token);
  	  }
	  }
  }

  /**
   * The parent's servlets come first, then the local ones, in a new list. A name defined in both
   * appears twice, and lookups over this list, such as getWebComponentByName, find the parent's
   * entry first.
   */
  public synchronized List getServlets()
  {
    if (parent != null) {
      if (servlets==null)
        return parent.getServlets();
      List servlets = new ArrayList(parent.getServlets());
      servlets.addAll(this.servlets );

      return servlets;
    }
    else
    {
      return (servlets == null ? Collections.EMPTY_LIST : servlets);
    }
  }

  /**
   * The index refers to the local servlet list only.
   */
  public synchronized void removeServlet(int pos)
  {
    Object previous = servlets.remove(pos);
    firePropertyChangeEvent("servlets", previous, null);
  }

  public synchronized void removeFilter(int pos)
  {
    Object previous = filters.remove(pos);
    firePropertyChangeEvent("filters", previous, null);
  }

  public synchronized void removeJSP(int pos)
  {
    // Unlike removeServlet, this fires no change event.
    jsps.remove(pos);
  }



  public synchronized List getLocallyDefinedServlets()
  {
    return (servlets == null ? Collections.EMPTY_LIST : servlets);
  }

  public synchronized List getJSPs()
  {
    if (parent != null) {
      if (jsps==null)
        return parent.getJSPs();
      List jsps = new ArrayList(parent.getJSPs());
      jsps.addAll(this.jsps );

      return jsps;
    }
    else
    {
      return (jsps == null ? Collections.EMPTY_LIST : jsps);
    }
  }

  /**
   * Appends without checking duplicates; the event name is shared with the other session tracking
   * settings.
   */
  public synchronized void addSessionTracker( String name )
    throws InstantiationException
  {
    if ( name == null )
       throw new InstantiationException("<session-tracker> node with missing servlet-name attribute");
    if (sessionTrackerServlets == null)  sessionTrackerServlets = new ArrayList();
    sessionTrackerServlets.add( name );

    firePropertyChangeEvent("sessionTracking", null, name);
  }

  public synchronized List getSessionTrackers()
  {
    return (sessionTrackerServlets == null ? Collections.EMPTY_LIST : sessionTrackerServlets);
  }

  public synchronized void addRequestTracker( String name )
    throws InstantiationException
  {
    if ( name == null )
       throw new InstantiationException("<request-tracker> node with missing servlet-name attribute");
    if (requestTrackerServlets == null)  requestTrackerServlets = new ArrayList();
    // No change event is fired here.
    requestTrackerServlets.add( name );
  }

  public synchronized List getRequestTrackers()
  {
    return (requestTrackerServlets == null ? Collections.EMPTY_LIST : requestTrackerServlets);
  }

  public synchronized boolean getDirectoryBrowsingAllowed()
  {
    return directoryBrowsingAllowed;
  }

  public synchronized void setDirectoryBrowsingAllowed(boolean allow) {
    this.directoryBrowsingAllowed = allow;
    // Applied immediately to the running application when there is one.
    if (application != null) {
      application.setDirectoryBrowsing(allow);
    }
    firePropertyChangeEvent("directoryBrowsing", null, null);
  }

  private void parseSessionTrackingNode(Node node)
    throws InstantiationException
  {
	// A missing cookies attribute counts as enabled, since only "disabled" turns cookies off. A
	// missing or unparsable cookie-max-age leaves the previous value, while a missing domain, path
	// or set-secure resets that field to null or false.
	String useCookie = XMLUtils.getNodeAttribute(node, "cookies");
    sendSessionCookie = !"disabled".equalsIgnoreCase(useCookie);
	if( XMLUtils.getNodeAttribute(node, "cookie-max-age") != null )
		try {
			sessionCookieMaxAge = Integer.parseInt(XMLUtils.getNodeAttribute(node, "cookie-max-age") );
		} catch (Exception exc) { }
	sessionCookieDomain = XMLUtils.getNodeAttribute(node, "cookie-domain");
	sessionCookiePath = XMLUtils.getNodeAttribute(node, "cookie-path");
	sessionCookieIsSecure = "true".equalsIgnoreCase(XMLUtils.getNodeAttribute(node, "set-secure"));

    NodeList subNodes = node.getChildNodes();    
	if (subNodes != null) {
		for (int i = 0; i < subNodes.getLength(); i++) {
			Node subNode = subNodes.item(i);
            String name=subNode.getNodeName();
                
            if(name.equals("session-tracker"))
 	            addSessionTracker( XMLUtils.getNodeAttribute(subNode, "servlet-name") );		
		}
	}
    
  }

  public synchronized com.dorbevel.net.AccessRegionSet getAccessRegionSet()
  {
    return accessRegionSet;
  }

  public synchronized List getSecurityConstraints()
  {
    return (securityConstraints == null ? Collections.EMPTY_LIST : securityConstraints);
  }

  public synchronized Properties getVirtualMappings()
    throws InstantiationException
  {
    
    // A new Properties is built on each call. A real path containing ":/" or absolute on this
    // platform is kept as is; others are resolved against the deployment context's URL when that
    // context is separate, else the content context's URL, else the archive URL. Returns null when
    // no mappings exist.
    if (virtualMappings!=null)
    {
      Properties properties=new Properties();
      for(Iterator iterator=virtualMappings.entrySet().iterator();iterator.hasNext();)
      {
        Map.Entry entry=(Map.Entry)iterator.next();
        try {
          String realPath = (String)entry.getValue();
          if (realPath.indexOf(":/")>=0 || new File(realPath).isAbsolute())
    			{
    				properties.put(entry.getKey(),realPath);
    			}
    			else
    			{
                  URL url = isSeparateDeploymentContext() ?
                       ContextUtils.getURL(getDeploymentContext(), false) :
                       ContextUtils.getURL(getContext(), false) ;

                  if (url == null) // fall back to the application root
                  {
                      url = archive.getURL();
                  }

    			  if ( HTTPProperties.getHttpVirtualdirectoryDebug() ) {
                      Logger loggerInstance = m_traceLogger; 
                      if (loggerInstance.isLoggable(Level.FINE)) {
                          loggerInstance.log(Level.FINE, "Turning relative virtual directory '"+realPath+"' into '"+ConfigUtils.getURL(url,realPath).toExternalForm()+"' for virtual path '"+entry.getKey()+"'");
                      }
                  }
    			  properties.put(entry.getKey(), ConfigUtils.getURL(url, realPath).toExternalForm());
    			}
        } catch (java.io.IOException io) {
            throw new InstantiationException("Bad real-path attribute value for virtual-path "+entry.getKey()+": "+io.getMessage());
        } catch (InstantiationException ins) {
            throw new InstantiationException("Bad real-path attribute value for virtual-path "+entry.getKey()+": "+ins.getMessage());
        }
      }
      return properties;
    }
    else
    {
       return null;
    }
  }

  /**
   * Falls back to the module's name when no realm is configured.
   */
  public synchronized String getRealm()
  {
    if (realmName != null)
      return realmName;
    else
      return getName();
  }

	protected void postInit() throws InstantiationException
	{
		// The superclass completes first; then the JACC listener processes this descriptor and
		// persists.
		super.postInit();
		if(listener!=null)
		{
			listener.postInit(this);
			listener.persist();
		}
	}

	public void setURL(URL url) throws InstantiationException
	{
		// The JACC listener is reset before the URL changes.
		if(listener!=null)
			listener.reset();
		super.setURL(url);
	}

  /**
   * Writes the orion-web.xml.
   */
  protected void writeOrionConfig(PrintWriter out)
    throws IOException
  {
    out.println("<?xml version=\"1.0\"?>");
    out.println();

    writeOrionXML(out, "");
  }

  /**
   * Writes the web.xml.
   */
  protected void writeConfig(PrintWriter out)
    throws IOException
  {
    // The doctype, or for 2.4 the root element's namespace, follows the version of the web.xml
    // that was read.
    if (isPre24WebXml()) {
      // Pre-2.4 output gets the 2.3 doctype; 2.4 output relies on the namespace that writeXML puts
      // on the root element.
      out.println("<?xml version=\"1.0\"?>");
      out.println("<!DOCTYPE web-app PUBLIC \"-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN\" \"http://java.sun.com/j2ee/dtds/web-app_2_3.dtd\">");
    }
    else {
      out.println("<?xml version=\"1.0\"?>");
    }
    out.println();

    writeXML(out, "");
  }

  /**
   * The method will write the web-app part of the web.xml.
   */
  protected void writeXML(PrintWriter out, String indention)
    throws IOException
  {
    // The 2.4 namespace is written only for a top-level document, that is with empty indentation;
    // when writeOrionXML nests this output a plain web-app tag is written.
    if ("".equals(indention) && !isPre24WebXml())
      out.println("<web-app xmlns=\"http://java.sun.com/xml/ns/j2ee\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://java.sun.com/xml/ns/j2ee web-app_2_4.xsd\" version=\"2.4\">");
    else
      out.println(indention+"<web-app>");
    if (icon != null)
      icon.writeXML(out, indention+"\t");
    if(getDisplayName()!=null)
      out.println(indention+"\t<display-name>"+XMLUtils.encode(getDisplayName())+"</display-name>");
    if(getDescription()!=null)
      out.println(indention+"\t<description>"+XMLUtils.encode(getDescription())+"</description>");
	  if (distributable)
        out.println(indention+"\t<distributable />");
    if (parameters != null)
      XMLUtils.writeAll( parameters, out, indention+"\t" );
    if (filters != null)
      XMLUtils.writeAll(filters, out, indention+"\t");
    // Filter mappings marked as coming from the deployment descriptor are skipped here, and
    // writeOrionXML writes them instead.
    if (filterMappings != null) {
      for (Iterator i = filterMappings.iterator(); i.hasNext(); ) {
        FilterMapping mapping = (FilterMapping)i.next();
        if (!mapping.isPartOfOrionWeb()) {
          mapping.writeXML(out, indention+"\t");
        }
      }
    }
    if (listeners != null)
      XMLUtils.writeAll(listeners, out, indention+"\t");
    if (servlets != null) 
      XMLUtils.writeAll(servlets, out, indention+"\t");
    if (jsps != null) 
      XMLUtils.writeAll(jsps, out, indention+"\t");
    if (servletMappings != null)
      XMLUtils.writeAll(servletMappings, out, indention+"\t");
    // Example: 1800 seconds is written as "30" minutes and 90 seconds as "90s"; the 1200-second
    // default is not written.
    if(sessionTimeout != 20*60) {
      out.println(indention+"\t<session-config>");
      if ((sessionTimeout%60)==0)
        out.println(indention+"\t\t<session-timeout>"+(sessionTimeout/60)+"</session-timeout>");
      else
        out.println(indention+"\t\t<session-timeout>"+sessionTimeout+"s</session-timeout>");
      out.println(indention+"\t</session-config>");
    }
    if (mimeMappings != null)
      XMLUtils.writeAll(mimeMappings, out, indention+"\t");
    if (welcomeFiles != null)
    {
      out.println(indention+"\t<welcome-file-list>");
      XMLUtils.writeStrings(welcomeFiles, "welcome-file", out, indention+"\t\t");
      out.println(indention+"\t</welcome-file-list>");
    }
    if (errorPages != null)
      XMLUtils.writeAll(errorPages, out, indention+"\t");
    if (tagLibraries != null)
      XMLUtils.writeAll(tagLibraries, out, "\t");
    if (!getResourceReferences().isEmpty())
      XMLUtils.writeAll(getResourceReferences(), out, "\t");
    if (!getResourceEnvironmentReferences().isEmpty())
      XMLUtils.writeAll(getResourceEnvironmentReferences(), out, "\t");
    if (!getDestinationReferences().isEmpty())
      XMLUtils.writeAll(getDestinationReferences(), out, "\t");
    if (securityConstraints != null)
      XMLUtils.writeAll(securityConstraints, out, "\t");
    // The login-config is written when the auth method is non-zero or a realm is set; the SSO flag
    // goes into a separate login-config-props element.
    if ((authMethod != 0)|| (realmName != null))
    {
    	out.println("\t<login-config>");
	    if (authMethod != 0)
	    {
	      if (authMethod == AUTH_BASIC)
	        out.println(indention+"\t\t<auth-method>BASIC</auth-method>");
	      else if (authMethod == AUTH_CERT)
	        out.println(indention+"\t\t<auth-method>CLIENT-CERT</auth-method>");
	      else if (authMethod ==  AUTH_DIGEST)
	        out.println(indention+"\t\t<auth-method>DIGEST</auth-method>");
	      else if (authMethod == AUTH_FORM)
	        out.println(indention+"\t\t<auth-method>FORM</auth-method>");
	    }
	    if (realmName != null)
	        out.println(indention+"\t\t<realm-name>"+XMLUtils.encode(realmName)+"</realm-name>");
	    if ( formErrorPage != null || formLoginPage != null )
	    {
	      out.println(indention+"\t\t<form-login-config>");
	      if (formLoginPage != null)
	        out.println(indention+"\t\t\t<form-login-page>"+XMLUtils.encode(formLoginPage)+"</form-login-page>");
	      if (formErrorPage != null)
	        out.println(indention+"\t\t\t<form-error-page>"+XMLUtils.encode(formErrorPage)+"</form-error-page>");
	      out.println("\t\t</form-login-config>");
	    }
    	out.println("\t</login-config>");
    }
    if(ssoAuth)
    {
    	out.println("\t\t<login-config-props>");
	    out.println("\t\t\t<auth-method>SSO</auth-method>");
    	out.println("\t\t</login-config-props>");
    }
    if (securityRoles != null)
      XMLUtils.writeAll(securityRoles, out, "\t");

    if (!m_configDelegate.getEnvironmentEntries().isEmpty())
      XMLUtils.writeAll(m_configDelegate.getEnvironmentEntries(), out, "\t");
    List ejbReferences =getEJBReferences();
    if (!ejbReferences.isEmpty())
    {
      // Collections.sort orders the list returned by the delegate in place before writing.
      Collections.sort(ejbReferences);
      XMLUtils.writeAll(ejbReferences, out, "\t");
    }

	List serviceReferences = getServiceReferences();
    if (!serviceReferences.isEmpty())
    {
	  Collections.sort(serviceReferences);
      XMLUtils.writeAll(serviceReferences, out, "\t");
    }

    if (jspConfig != null)
      jspConfig.writeXML(out, indention+"\t");
    if (localeEncodingMap != null && !localeEncodingMap.isEmpty()) {
        out.println(indention+"\t<locale-encoding-mapping-list>");
        XMLUtils.writeExtendedMap(localeEncodingMap, "locale-encoding-mapping", out,
			      "locale", "encoding", indention+"\t\t");
        out.println(indention+"\t</locale-encoding-mapping-list>");
    }    
    out.println("</web-app>");
  }

	/**
	 * Besides building attributes, this sets deploymentTime to the current time plus 2000
	 * milliseconds. Most attributes appear only when they differ from the parent's value or,
	 * without a parent, from the built-in default. Example: with no parent, a 4096 buffer size
	 * writes default-buffer-size="4096", while 2048 writes nothing.
	 */
	public String getOrionRootAttributes(String indention) {
    StringBuffer buffer = new StringBuffer();
    deploymentTime=System.currentTimeMillis()+2000;

	  buffer.append(indention+"\tdeployment-version=\""+getDeploymentVersion()+"\"\n");
	  buffer.append(indention+"\tdeployment-time=\""+deploymentTime+"\"\n");
		if(alwaysRedeploy)
			buffer.append(indention+"\talways-redeploy=\"true\"");
	  if(development)
	  	buffer.append(indention+"\tdevelopment=\""+development+"\"\n");
	  if(sourceDirectory!=null)
	  	buffer.append(indention+"\tsource-directory=\""+XMLUtils.encode(sourceDirectory)+"\"\n");
      if ( (parent != null && (defaultBufferSize != parent.defaultBufferSize)) ||
           (parent == null && defaultBufferSize != 2048) )
          buffer.append(indention+"\tdefault-buffer-size=\""+defaultBufferSize+"\"\n");
      if (persistenceURLPath!=null)
        buffer.append(indention+"\tpersistence-path=\""+XMLUtils.encode(this.persistenceURLPath)+"\"\n");
	  if(defaultCharSet!=null && (parent==null || !defaultCharSet.equals(parent.defaultCharSet)))
	  	buffer.append(indention+"\tdefault-charset=\""+XMLUtils.encode(defaultCharSet)+"\"\n");
	  if( jspTimeout != 0 )
	  	buffer.append(indention+"\tjsp-timeout=\""+jspTimeout+"\"\n");
      if (jspCacheURLPath!=null)
        buffer.append(indention+"\tjsp-cache-directory=\""+XMLUtils.encode(this.jspCacheURLPath)+"\"\n");
      if (jspCacheTlds!=null)
	  	buffer.append(indention+"\tjsp-cache-tlds=\""+jspCacheTlds+"\"\n");
      if (jspTaglibLocations!=null)
	  	buffer.append(indention+"\tjsp-taglib-locations=\""+jspTaglibLocations+"\"\n");
      if (parent!=null ? parent.jspPrintNull != jspPrintNull : !jspPrintNull)
	  	buffer.append(indention+"\tjsp-print-null=\""+jspPrintNull+"\"\n");
      if (parent!=null ? parent.simpleJspMapping != simpleJspMapping : !simpleJspMapping)
	  	buffer.append(indention+"\tsimple-jsp-mapping=\""+simpleJspMapping+"\"\n");
      if (parent!=null ? parent.enableJspDispatcherShortCut != enableJspDispatcherShortCut : !enableJspDispatcherShortCut)
	  	buffer.append(indention+"\tenable-jsp-dispatcher-shortcut=\""+enableJspDispatcherShortCut+"\"\n");
      if (temporaryDirectoryString!=null)
	  	buffer.append(indention+"\ttemporary-directory=\""+XMLUtils.encode(temporaryDirectoryString)+"\"\n");    
	  if(parent!=null ? parent.autoJoinSession!=autoJoinSession : autoJoinSession)
	  	buffer.append(indention+"\tautojoin-session=\""+autoJoinSession+"\"\n");
      if(parent!=null ? directoryBrowsingAllowed!=parent.directoryBrowsingAllowed : directoryBrowsingAllowed)
          buffer.append(indention+"\tdirectory-browsing=\""+(directoryBrowsingAllowed?"allow":"deny")+"\"\n");
      if(parent!=null ? autoReloadDynamicPages != parent.autoReloadDynamicPages : autoReloadDynamicPages!=true)
	  	buffer.append(indention+"\tautoreload-jsp-pages=\""+autoReloadDynamicPages+"\"\n");
      // Without a parent the default MIME type is always written.
      if(parent==null || !parent.getDefaultContentType().equals(getDefaultContentType()))
        buffer.append(indention+"\tdefault-mime-type=\""+XMLUtils.encode(getDefaultContentType())+"\"\n");
      if(parent!=null ? storeSourceUsingClassName != parent.storeSourceUsingClassName : storeSourceUsingClassName )
        buffer.append(indention+"\tstore-source-by-classname=\""+storeSourceUsingClassName+"\"\n");
      if (servletDirectory!=null)
        buffer.append(indention+"\tservlet-webdir=\""+XMLUtils.encode(servletDirectory)+"\"\n");
      if (fileModificationCheckInterval!=1000)
        buffer.append(indention+"\tfile-modification-check-interval=\""+fileModificationCheckInterval+"\"\n");
      if (getContextRoot() != null)
        buffer.append(indention+"\tcontext-root=\""+XMLUtils.encode(getContextRoot())+"\"\n");
      
      return buffer.toString();
  }


  /**
   * The method will write the orion specific parts of the orion-web.xml.
   */
  public void writeOrionXML(PrintWriter out, String indention)
    throws IOException
  {

    // Writes the root attributes, then classpath entries, context parameters with runtime values,
    // the mime-mappings path, virtual directories, access mask, chaining, trackers, expirations,
    // session tracking, security filter settings, the class loader, references, roles, environment
    // entries, EJB and service references and MIME handlers; then nested web.xml content when
    // there is no context, extension output, and a nested web-app with the changed items.
    out.println(indention+"<orion-web-app\n"
                +"xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"http://xmlns.oracle.com/oracleas/schema/orion-web-10_0.xsd\" "
    			+getOrionRootAttributes(indention)+ indention+" schema-major-version=\"10\" schema-minor-version=\"0\" >");

    if (privateRelativeClasspaths != null) {
      for (int i=0; i<privateRelativeClasspaths.size(); i++)
        out.println(indention+"\t<classpath path=\""
                    +XMLUtils.encode((String)privateRelativeClasspaths.get(i))
                    +"\" />");
  }

    if (parameters != null)
    {
      for (int i=0; i<parameters.size(); i++)
      {
      ContextParam entry = (ContextParam)parameters.get(i);
      if (entry.hasRuntimeValue())
    	  entry.writeOrionXML(out, indention+"\t");
      }
    }

    if (this.mimeMappingsPath!=null)
    {
        out.println(indention+"\t<mime-mappings path=\""+XMLUtils.encode(mimeMappingsPath)+"\" />");
    }


    if (this.virtualMappings != null)
    {
      XMLUtils.writeCompressedMap( virtualMappings, "virtual-directory", out, "virtual-path", "real-path", indention+"\t");
    }

    if(accessRegionSet!=null)
    {
      accessRegionSet.writeXML(out, indention+"\t");
    }

    if (this.servletChainings != null)
      XMLUtils.writeCompressedMap( servletChainings, "servlet-chaining", out, "mime-type", "servlet-name", indention+"\t");

    if (requestTrackerServlets != null)
      XMLUtils.writeAttributeTags( requestTrackerServlets, "request-tracker", "servlet-name", out, indention+"\t");

    if (expirationSettings != null)
      XMLUtils.writeAll(expirationSettings, out, indention+"\t");

    // The session-tracking element appears when cookies differ from the parent's setting, or are
    // disabled at the top, or when a domain, path, secure flag or tracker list is set; the max-age
    // attribute is only added inside such an element.
    if (  (parent != null ? (sendSessionCookie != parent.sendSessionCookie) : !sendSessionCookie) ||
	      (sessionCookieDomain != null) ||
		  (sessionCookiePath != null) ||
		  (sessionCookieIsSecure) ||
		  (sessionTrackerServlets != null && !sessionTrackerServlets.isEmpty())
       )
    {
	  out.print(indention+"\t<session-tracking");
	  if ( parent != null ? (sendSessionCookie != parent.sendSessionCookie) : !sendSessionCookie  )
	    out.print(" cookies=\"" + (sendSessionCookie ? "enabled" : "disabled") + "\"");
	  if (sessionCookieDomain != null)
         out.print(" cookie-domain=\"" + XMLUtils.encode(sessionCookieDomain) + "\"");
	  if (sessionCookieMaxAge != 0)
    	 out.print(" cookie-max-age=\"" + sessionCookieMaxAge + "\"");
	  if (sessionCookiePath != null)
    	 out.print(" cookie-path=\"" + XMLUtils.encode(sessionCookiePath) + "\"");
	  if (sessionCookieIsSecure)
    	 out.print(" set-secure=\"true\"");
      if (sessionTrackerServlets != null) { 
          out.println(">");
          XMLUtils.writeAttributeTags( sessionTrackerServlets, "session-tracker", "servlet-name", out, indention+"\t\t");
          out.println(indention+"\t</session-tracking>");
      }
      else
    	  out.println(" />");
    }

    if (securityFilterProperties != null)  {
      JAZNWebAppConfig jazn = new JAZNWebAppConfig(securityFilterProperties);
      jazn.writeXML(indention==null? 2 : indention.length()+2,out);
    }

    // Non-zero values write an explicit class-loader element; with both at 0 a commented sample is
    // written instead.
    if (searchLocalClassesFirst != 0 || includeWarManifestClassPath != 0)
    {
        out.print(indention+"\t<web-app-class-loader");
        if (searchLocalClassesFirst != 0)
        {
            out.print(" search-local-classes-first=\"");
            out.print(searchLocalClassesFirst == 1);
            out.print("\"");
        }
        if (includeWarManifestClassPath != 0)
        {
            out.print(" include-war-manifest-class-path=\"");
            out.print(includeWarManifestClassPath == 1);
            out.print("\"");
        }
        out.println(" />");
    }
    else
    {
        out.println(indention+"\t<!-- Uncomment this element to control web application class loader behavior.");
        out.println(indention+"\t\t<web-app-class-loader search-local-classes-first=\"true\"  include-war-manifest-class-path=\"true\" />");
        out.println(indention+"\t-->");
    }

      List resourceReferences = getResourceReferences();
    if (!resourceReferences.isEmpty())
    {
        for (Iterator iterator = resourceReferences.iterator(); iterator.hasNext();)
        {
        ResourceReference ref = (ResourceReference)iterator.next();
        ref.writeOrionXML(out, "\t");
        }
    }

      List resourceEnvironmentReferences = getResourceEnvironmentReferences();
    if (!resourceEnvironmentReferences.isEmpty())
    {
        for (Iterator env_iterator = resourceEnvironmentReferences.iterator(); env_iterator.hasNext();)
        {
        ResourceEnvironmentReference ref = (ResourceEnvironmentReference)env_iterator.next();
        ref.writeOrionXML(out, "\t");
        }
    }

      List destinationReferences = getDestinationReferences();
    if (!destinationReferences.isEmpty())
    {
        for (Iterator dest_iterator = destinationReferences.iterator(); dest_iterator.hasNext();)
        {
        DestinationReference ref = (DestinationReference)dest_iterator.next();
        ref.writeOrionXML(out, "\t");
        }
    }

    if (securityRoles != null)
    {
        for (Iterator iterator = securityRoles.iterator(); iterator.hasNext();)
        {
            SecurityRole role = (SecurityRole)iterator.next();
            role.writeOrionXML(out, indention+"\t");
        }
    }

    List environmentEntries = getEnvironmentEntries();
  	for (int i=0; i<environmentEntries.size(); i++)
    {
      EnvironmentEntry entry = (EnvironmentEntry)environmentEntries.get(i);
      if (entry.hasRuntimeValue())
    	  entry.writeOrionXML(out, indention+"\t");
    }

    List ejbReferences=getEJBReferences();
	if (ejbReferences != null)
	{
    	for (Iterator iterator = ejbReferences.iterator(); iterator.hasNext();)
    	{
      		EJBReference ejbRef = (EJBReference)iterator.next();
			// Only EJB references that have both a name and a location are written.
			if (ejbRef.getName() != null && ejbRef.getLocation() != null)
	      		ejbRef.writeOrionXML(out, indention+"\t");
		}
	}
	
	List serviceReferences = getServiceReferences();
    if (!serviceReferences.isEmpty())
    {
        for (Iterator iterator = serviceReferences.iterator(); iterator.hasNext();)
        {
        ServiceReferenceDescriptor ref = (ServiceReferenceDescriptor)iterator.next();
        ref.writeOrionXML(out, indention+"\t");
        }
    }

        if( mimeMappings != null )
        {
            for( Iterator iterator = mimeMappings.iterator(); iterator.hasNext(); )
            {
                MimeMapping mapping = (MimeMapping) iterator.next();
                if( mapping.getRequestHandler() != null )
                {
                    mapping.writeDeploymentXML( out, indention+"\t" );
                }
            }
        }

    // Without a naming context the module's web.xml content is written inside this descriptor.
    if (getContext() == null)
      writeXML(out, "\t");

    if (ApplicationServer.serverExtensionProviders!=null)
    {
      for (int i=0; i<ApplicationServer.serverExtensionProviders.length; i++)
        ApplicationServer.serverExtensionProviders[i].writeHttpApplicationMainNodes(this, out, indention+"\t");
    }

    out.println(indention+"\t<web-app>");
    writeChangedXML(out, indention+"\t");
    if (filters != null) {
      for (Iterator i = filters.iterator(); i.hasNext(); ) {
        FilterDescriptor filter = (FilterDescriptor)i.next();
        if (filter.isPartOfOrionWeb()) {
          filter.writeXML(out, indention+"\t\t");
        }
      }
    }
    if (filterMappings != null) {
      for (Iterator i = filterMappings.iterator(); i.hasNext(); ) {
        FilterMapping mapping = (FilterMapping)i.next();
        if (mapping.isPartOfOrionWeb()) {
          mapping.writeXML(out, indention+"\t\t");
        }
      }
    }
    out.println(indention+"\t</web-app>");

    out.println(indention+"</orion-web-app>");
  }

  protected void verifyDocumentType(String documentType)
    throws InstantiationException
  {
    // Either root element is accepted; any other root fails with the module name in the message.
    if(documentType.equals("web-app") || documentType.equals("orion-web-app"))
      return;
    else
      throw new InstantiationException(getName()
                                       +" contained a "+documentType
                                       +" file, not an orion-web-app or a web-app file as expected");
  }

  public synchronized File getTemporaryDirectory()
  {
    // Resolved once and cached; any failure falls back to ./temp relative to the working
    // directory.
    if(temporaryDirectory==null)
    {
      try
      {
        URL url = ConfigUtils.getURL(getDeploymentURL(), temporaryDirectoryString);
        temporaryDirectory = new File(url.getFile());
      }
      catch (Throwable t)
      {
        temporaryDirectory = new File("./temp");
      }
    }
    return temporaryDirectory;
  }

  public synchronized void setTemporaryDirectory(String directory)
  {
    if (directory==null)
      throw new IllegalArgumentException("Directory path cannnot be null");
    // The path is resolved before either field changes, so a failing path leaves both as they
    // were.
    try
    {
      URL url = ConfigUtils.getURL(getDeploymentURL(), directory);
      temporaryDirectory = new File(url.getFile());
      temporaryDirectoryString = directory;
    }
    catch (Throwable t)
    {
      throw new IllegalArgumentException(t.getMessage());
    }
  }

  public synchronized java.lang.String getTemporaryDirectoryPath()
  {
    return temporaryDirectoryString;
  }

  public synchronized void setTemporaryDirectoryPath(java.lang.String path)
  {

    // Changes only the string; a File already cached by getTemporaryDirectory is kept.
    this.temporaryDirectoryString = path;
    firePropertyChangeEvent("temporaryDirectory", null, path);
  }

  public synchronized void setJSPCacheDirectory(java.lang.String path)
  {
    this.jspCacheURLPath = path;
  }               

  public List getEnvironmentEntries()
  {
    return m_configDelegate.getEnvironmentEntries();    
  }
  
  public List getResourceReferences()
  {
    return m_configDelegate.getResourceReferences();
  }
  
  public List getResourceEnvironmentReferences()
  {
    return m_configDelegate.getResourceEnvironmentReferences();
  }
  
  public List getDestinationReferences()
  {
    return m_configDelegate.getDestinationReferences();
  }  
  
  public void addResourceReference(ResourceReference reference)
  {
	  m_configDelegate.addResourceReference(reference);
  }  

  public void addResourceEnvironmentReference(ResourceEnvironmentReference reference) 
  {
	  m_configDelegate.addResourceEnvironmentReference(reference);
  }

  public void addDestinationReference(DestinationReference reference)  
  {
	  m_configDelegate.addDestinationReference(reference);
  }

  public void removeResourceReference(ResourceReference reference)  
  {
	  m_configDelegate.removeResourceReference(reference);
  }

  public void removeResourceEnvironmentReference(ResourceEnvironmentReference reference)
  {
	  m_configDelegate.removeResourceEnvironmentReference(reference);
  }  

  public void removeDestinationReference(DestinationReference reference)     
  {
	  m_configDelegate.removeDestinationReference(reference);
  }    

  public synchronized List getSecurityRoles()
  {
	  return (securityRoles == null ? Collections.EMPTY_LIST : securityRoles);
  }

  public SecurityRole getSecurityRole(String name)
  {
	  return getSecurityRole(name, true);
  }

  /**
   * When critical, a role found locally is replaced by the archive-level role of the same name if
   * the archive has one. A role not declared locally returns null even when the archive has it.
   */
  public synchronized SecurityRole getSecurityRole(String name, boolean critical)
  {
	  if(securityRoles==null)
	    return null;

	  for(int i=0;i<securityRoles.size();i++) 	{
	
	    SecurityRole	role=(SecurityRole)securityRoles.get(i);
	    if (role.getName().equals(name))
	    {
	    	if (critical)
	    	{
				SecurityRole ejbRole = archive==null ? null : archive.getSecurityRole(name);
				if(ejbRole!=null) {
					return ejbRole;			
			  	}
			}
					
	    	return role;			
	    }
	  }
	
	  return null;
  }
  
  public synchronized void addSecurityRole(SecurityRole role) 
  {   
  	  if (securityRoles == null)
          securityRoles = new ArrayList();
      
      securityRoles.add(role);
      firePropertyChangeEvent("securityRoles", null, role);
  }

  public void addEnvironmentEntry(EnvironmentEntry entry)
  {
	  m_configDelegate.addEnvironmentEntry(entry);
  }  
  
  public void removeEnvironmentEntry(int pos)
  {
	  m_configDelegate.removeEnvironmentEntry(pos);
  }

  public List getEJBReferences() 
  {
	  return m_configDelegate.getEJBReferences();
  }
  
  public List getServiceReferences() 
  {
	  return m_configDelegate.getServiceReferences();
  }  

  public synchronized String getFormLoginPage()
  {
    return formLoginPage;
  }

  public synchronized String getFormErrorPage()
  {
    // Without an error page the login page is returned in its place.
    if (formErrorPage == null)
      return formLoginPage;
    else
      return formErrorPage;
  }

  public synchronized int getAuthMethod()
  {
    return authMethod;
  }

  public synchronized int getSessionTimeout()
  {
    return sessionTimeout;
  }  
  
  public synchronized void setSessionTimeout(int timeout)
  {
    this.sessionTimeout = timeout;
    firePropertyChangeEvent("session-timeout", null, new Integer(timeout));
  }


  public synchronized void addEJBReference(EJBReference reference)
  {
  	m_configDelegate.addEJBReference(reference);
  }

  public synchronized void removeEJBReference(EJBReference reference)
  {
  	m_configDelegate.removeEJBReference(reference);
  }

  public void addServiceReference(ServiceReferenceDescriptor serviceReference) 
  {
	  m_configDelegate.addServiceReference(serviceReference);
  }  

  public void removeServiceReference(ServiceReferenceDescriptor reference) 
  {
	  m_configDelegate.removeServiceReference(reference);
  }  

  public synchronized void removeSecurityConstraint(int pos)
  {
    if (securityConstraints == null)
        return;

    SecurityConstraint constraint = (SecurityConstraint)securityConstraints.remove(pos);
    firePropertyChangeEvent(SECURITY_CONSTRAINTS, constraint, null);
  }

  public synchronized void addSecurityConstraint(SecurityConstraint constraint)
  {
    if (securityConstraints == null)
        securityConstraints = new ArrayList();
    securityConstraints.add(constraint);
    firePropertyChangeEvent(SECURITY_CONSTRAINTS, null, constraint);
  }


  public synchronized void setPackaged(boolean packaged)
  {
    this.packaged = packaged;
  }

  public synchronized URL getPersistenceURL()
  {
    // Resolved once and cached; nothing is resolved for WAR-deployed modules or when there is no
    // path. Resolution errors become an IllegalArgumentException.
    if (persistenceURL!=null)
      return persistenceURL;

    String path = getPersistencePath();
    try
    {
      if (path != null && !isWARed())
      {
        persistenceURL = ConfigUtils.getURL(getDeploymentURL(), path);
      }
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("Invalid persistence-path "+path+" : "+e.getMessage());
    }
    return persistenceURL;
  }

  public synchronized String getPersistencePath() {

    // for multiple oc4j instances in the same process
    // the instance id is appended to the persistence-path
    if( OC4JServer.getInstanceId() != null )  {
      if (persistenceURLPath != null &&
          (persistenceURLPath.indexOf(OC4JServer.getInstanceId())==-1)) {
        persistenceURLPath= persistenceURLPath+"."+OC4JServer.getInstanceId();
      }
    }
    return persistenceURLPath;
  }
				       
  public synchronized void setPersistencePath(String persistencePath) {

    // The path is assigned, then evaluated with its instance suffix, then the cached URL is
    // dropped and rebuilt, so an invalid path fails here rather than on a later read.
    this.persistenceURLPath = persistencePath;
    
    { // force evaluation
      String s= getPersistencePath(); 
    }

    this.persistenceURL =null;
    { // force evaluation
      URL s= getPersistenceURL(); 
    }

    firePropertyChangeEvent("persistencePath", null, persistencePath);
  }

  public synchronized String getJSPCacheDirectoryPath()
  {
    return jspCacheURLPath;
  }

  public synchronized URL getJSPCacheDirectoryURL()
  {
    // Same caching and WAR rule as getPersistenceURL.
    if (jspCacheURL!=null)
      return jspCacheURL;

    try
    {
      if (this.jspCacheURLPath != null && !isWARed())
      {
        jspCacheURL = ConfigUtils.getURL(getDeploymentURL(), this.jspCacheURLPath);
      }
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("Invalid jsp-cache-directory path "+jspCacheURLPath+" : "+e.getMessage());
    }
    return jspCacheURL;
  }

    public synchronized String getJspCacheTlds()
    {
        return jspCacheTlds;
    }

    public synchronized void setJspCacheTlds(String jspCacheTlds)
    {
        this.jspCacheTlds = jspCacheTlds;
    }

  public synchronized String getTaglibLocations()
  {
    return jspTaglibLocations;
  }

  public synchronized void setTaglibLocations(String jspTaglibLocations)
  {
    this.jspTaglibLocations = jspTaglibLocations;
  }

    public synchronized Object getTldCache() { return tldCache; }
    public synchronized void setTldCache (Object o)
    {
        this.tldCache = o;
    }

  public synchronized boolean getJspPrintNull()
  {
    return jspPrintNull;
  }

  public synchronized void setJspPrintNull(boolean print)
  {
    this.jspPrintNull = print;
  }

  public synchronized boolean getSimpleJspMapping()
  {
    // The first child to call this compares the parent's collected JSP patterns with the default,
    // clears its own flag on mismatch and marks the parent as checked. Later calls from any child
    // skip the comparison and return the child's own flag.
    if (parent != null && !parent.defaultJspPatternCheckDone 
        && simpleJspMapping == true) {
      if(!checkWhetherJspDefaultPattern()) {
        simpleJspMapping = false;
      }
      parent.defaultJspPatternCheckDone = true;
    }  
    return simpleJspMapping;
  }
  
  private boolean checkWhetherJspDefaultPattern() {
    // definedGlobalJspUrlPattern starts as "" and is only ever extended, so this test always
    // passes and the comparison runs.
    if (parent.definedGlobalJspUrlPattern != null) {
      return defaultGlobalJspUrlPattern.equals(parent.definedGlobalJspUrlPattern);
    }
    return false;
  }
  

  public synchronized boolean getEnableJSPDispatcherShortCut()
  {
    return enableJspDispatcherShortCut;
  }

  public synchronized boolean isDevelopment()
  {
    return development;
  }

  public synchronized void setDevelopment(boolean set)
  {
    development=set;
  }

  public synchronized void setAutoReloadDynamicPages(boolean set)
  {
    autoReloadDynamicPages=set;
  }
  
  public synchronized  void setAutoReloadBeans (boolean set)
  {
    autoReloadBeans = set;
  }

  public synchronized List getTagLibraries()
  {
    return (tagLibraries == null ? Collections.EMPTY_LIST : tagLibraries);

  }

  public synchronized void addTagLibrary(TagLibraryUse lib)
  {
    if (tagLibraries == null)
        tagLibraries = new ArrayList();
    tagLibraries.add(lib);

    firePropertyChangeEvent("taglibs", null, lib);
  }
  
  public void setWARed(boolean war)
  {
    this.wared = war;
  }
  
  public boolean isWARed()
  {
    return wared;
  }

  public String getShortName()
  {
    return shortName;
  }

  private EJBReference getEJBReference(String name)
  {
    return m_configDelegate.getEJBReference(name);    
  }
  
  private ServiceReferenceDescriptor getServiceReference(String name)
  {
	  return m_configDelegate.getServiceReference(name);
  }

  public synchronized int getJSPTimeout()
  {
    return jspTimeout;
  }

  public synchronized void setJSPTimeout(int timeout)
  {
    this.jspTimeout=timeout;
  }

  public ResourceReference getResourceReference(String name)
  {
    return m_configDelegate.getResourceReference(name);
  }

  private ResourceEnvironmentReference getResourceEnvironmentReference(String name)
  {
    return m_configDelegate.getResourceEnvironmentReference(name);
  }

  private DestinationReference getDestinationReference(String name)
  {
    return m_configDelegate.getDestinationReference(name);
  }
  
  protected java.lang.String getAssemblyDescriptorPath()
  {
    return "WEB-INF/web.xml";
  }

  public java.lang.String getDeploymentDescriptorPath()
  {
    return "orion-web.xml";
  }

  protected java.lang.String getDefaultDeploymentSubname()
  {
    return "WEB-INF";
  }

  public boolean isPackaged()
  {
    return packaged;
  }

  public boolean getSendSessionCookie()
  {
    return sendSessionCookie;
  }

  public synchronized void addContextParameter(ContextParam parameter)
  {
    if (parameters==null)
      parameters=new ArrayList();
    parameters.add(parameter);
  }

  public synchronized ContextParam getContextParameter(String name)
  {
    if (parameters==null)
      return null;

    Iterator iterator=parameters.iterator();

    while (iterator.hasNext()) {

      ContextParam param = (ContextParam)iterator.next();
      if (param.getName().equals(name))
        return param;
    }

    return null;
  }

  public synchronized ContextParam getContextParameter(int index)
  {
    if (parameters==null)
      return null;

    return (ContextParam)parameters.get(index);
  }

  public synchronized int getContextParameterCount(){
    if (parameters==null)
      return 0;

    return parameters.size();
  }

  public synchronized void setAuthMethod(int method)
  {
    this.authMethod = method;
  }

  public EnvironmentEntry getEnvironmentEntry(String name) 
  {
	  return m_configDelegate.getEnvironmentEntry(name);
  }  

  public synchronized void setClustered( boolean clustered )
  {
    this.clustered = clustered;
  }

  /**
   * A position at or past the end appends through addWelcomeFile, which fires an event; replacing
   * in place fires none.
   */
  public synchronized void setWelcomeFile(int pos, String name) {
    if (welcomeFiles==null)
      welcomeFiles=new ArrayList();
    if (pos >= welcomeFiles.size() )  
      addWelcomeFile(name);
    else  
      welcomeFiles.set(pos, name);
    }

  public synchronized void setRealmName(String realmName) {
    this.realmName = realmName;
  }

  public synchronized void setFormLoginPage(String loginPage){
    this.formLoginPage= loginPage;
  }
	
  public synchronized void setFormErrorPage(String errorPage){
    this.formErrorPage= errorPage;
  }

  public synchronized Properties getVirtualDirectories()
  {
    return virtualMappings;
  }

  public synchronized void setVirtualDirectories(Properties properties)
    throws InstantiationException
  {
    // Merges the parent's resolved mappings and then the given ones, so given entries override;
    // existing local entries are kept, not removed. A failure resolving the parent's mappings is
    // ignored.
    try {
      if (virtualMappings == null)
      {
          virtualMappings = new Properties();
      }
      Properties tempProp = parent != null ? parent.getVirtualMappings() : null;
      if (tempProp != null && tempProp.size() > 0)
          virtualMappings.putAll(tempProp);
    }
    catch (InstantiationException e) {
    }

    if (properties != null)
        virtualMappings.putAll(properties);
    if (application != null)
      application.initVirtualDirectories(getVirtualMappings());
    firePropertyChangeEvent("virtualDirectories", null, null);
  }

  public synchronized void addVirtualDirectory(String virtualPath, String realPath)
    throws InstantiationException
  {
    setVirtualMappings(virtualPath,realPath);
    if (application != null)
      application.initVirtualDirectories(getVirtualMappings());
    firePropertyChangeEvent("virtualDirectories", null, null);
  }

  public synchronized void removeVirtualDirectory(String virtualPath, String realPath)
    throws InstantiationException
  {
    // Refuses to remove a path the parent maps to the same real path, checked against the parent's
    // raw mappings; otherwise the local entry is removed and the running application updated.
    if (virtualMappings != null)
    {
      Properties parentVirtualMappings = parent != null ? parent.getVirtualDirectories() : null;
      Object parentRealPath = parentVirtualMappings != null ? parentVirtualMappings.get(virtualPath) : null;
      if (parentRealPath != null && parentRealPath.equals(realPath))
        throw new IllegalArgumentException( "The mapping is defined in parent web module." );
      virtualMappings.remove(virtualPath);
      if (application != null)
        application.initVirtualDirectories(getVirtualMappings());
      firePropertyChangeEvent("virtualDirectories", null, null);
    }
  }


  public synchronized void setVirtualMappings(String paramName, String paramValue)
    throws InstantiationException
  {
	
    // Both arguments are required; a later call for the same virtual path overwrites the earlier
    // value.
    if (paramName == null)
    {
        throw new InstantiationException("Missing 'virtual-path' attribute in virtual-directory tag");
    }
    if (paramValue == null)
    {
        throw new InstantiationException("Missing 'real-path' attribute in virtual-directory tag");
    }
    if (virtualMappings == null)
    {
        virtualMappings = new Properties();
    }
    virtualMappings.setProperty(paramName, paramValue);
  }

  public synchronized void removeTagLib(int pos)
  {
    Object previous = tagLibraries.remove(pos);
    firePropertyChangeEvent("taglibs", previous, null);
  }

  public synchronized void removeServletMapping(int pos)
  {
    // The index refers to the local mapping list, not the merged one from getServletMappings.
    Object previous = servletMappings.remove(pos);
    firePropertyChangeEvent("servletMappings", previous, null);
  }

  public synchronized void removeFilterMapping(int pos)
  {
    Object previous = filterMappings.remove(pos);
    firePropertyChangeEvent("filterMappings", previous, null);
  }
  
  public synchronized void removeMimeMapping(int pos)
  {
    Object previous = mimeMappings.remove(pos);
    firePropertyChangeEvent("mimeMappings", previous, null);  
  }

  public synchronized int getDefaultBufferSize() {
    return defaultBufferSize;
  }
  
  public synchronized void setDefaultBufferSize(int size) {
    // A negative size is rejected before any change; a valid size is applied to the running
    // application at once.
    if (size<0)
      throw new IllegalArgumentException ("default-buffer-size cannot be negative.");
    this.defaultBufferSize = size;
    if (application != null) {
      application.setResponseBufferSize(size);
    }
    firePropertyChangeEvent("defaultBufferSize", null, new Integer(size));
  }

  public synchronized URL getSourceURL()
    throws IOException
  {
    // Resolved against the module URL on each call.
    if(sourceDirectory!=null)
      return ConfigUtils.getURL(getURL(), sourceDirectory);

    return null;
  }

  public synchronized String getDefaultCharSet() {
    return defaultCharSet;
  }
  
  
  public synchronized void setDefaultCharSet(String charset) {
    this.defaultCharSet =charset;
  }
  
  public synchronized void removeSecurityRole(SecurityRole role)
  {
    if (securityRoles==null)
      return;
    // Removes by equality; the event carries the removed role as its old value.
    securityRoles.remove(role);

    firePropertyChangeEvent(SECURITY_ROLES, role, null);
  }
  public synchronized FilterDescriptor getFilter(String name)
  {
      // Searches local filters, then the parent chain; the first name match wins.
      if (filters != null) 
      {
          for (int i=0; i<filters.size(); i++)
          {
              FilterDescriptor filter = (FilterDescriptor)filters.get(i);
              if (filter.getName().equals(name))
                  return filter;
          }
      }
      if (parent != null)
          return parent.getFilter(name);
      else    
          return null;
  }
  
  public synchronized boolean getReplicateServletContext()
  {
      return replicateServletContext;
  }
  
  public synchronized boolean isDistributable() {
    return distributable;
  }


  public synchronized boolean getBroadcastSessionsEveryRequest()
  {
     return broadcastSessionsEveryRequest;
  }

  public void setSessionCookieDomain( String val ) {
      // An empty string clears the domain to null, as null does.
      if( val == null || val.length() == 0 )
          sessionCookieDomain = null;
      else
          sessionCookieDomain = val;
      firePropertyChangeEvent("sessionTracking", null, val);
  }
  public void setSessionCookiePath( String val ) {
      if( val == null || val.length() == 0 )
          sessionCookiePath = null;
      else
          sessionCookiePath = val;
      firePropertyChangeEvent("sessionTracking", null, val);
  }
  public void setSessionCookieIsSecure( boolean val ) {
      sessionCookieIsSecure = val;
      firePropertyChangeEvent("sessionTracking", null, new Boolean(val));
  }
  public void setSessionCookieMaxAge( int val ) {
      sessionCookieMaxAge = val;
      firePropertyChangeEvent("sessionTracking", null, new Integer(val));
  }

  /**
   * this returns the deployment descriptor for all
   * of webservices enabled by this webapp
   *
   * @return the deployment descriptor
   */
  public final String getwsDeploymentDescriptor()
  {
    if(webServicesDescriptor != null)
    {
      return webServicesDescriptor.getdeploymentDescriptor();
    }

    return null;
  }
  
  /** Propagate the WAR-level provided WS deploy descriptor as a String.
  */
  public final String getproprietaryWsDeploymentDescriptor() {
      // Reads the descriptor file fully through a 1 KB buffer and decodes it as UTF-8. Any
      // failure, including a missing file or a URL that is not a file URI, yields null.
      if(webServicesDescriptor != null)
      {
        URL deployment_dir = webServicesDescriptor.getDeploymentURL();
        String path        = webServicesDescriptor.getDeploymentDescriptorPath();
        if ((deployment_dir != null) && (path != null)) {
            try { 
                String dir = deployment_dir.toString();
                File f = new File(new File(new URI(dir)), path);
                InputStream fis = 
                    new BufferedInputStream(new FileInputStream(f));
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte buf[] = new byte[1024];
                int count = fis.read(buf);
                while(count > 0) {
                    baos.write(buf, 0 , count);
                    count = fis.read(buf);
                }
                try { 
                    return baos.toString("UTF-8"); 
                } 
                catch(UnsupportedEncodingException unsEx) { 
                    return baos.toString(); 
                }
            }
            catch (Exception e) { }
        }
      }
      return null;
  }


  public final String getWebURL()
  {
       try {
    	   // Any failure, such as a missing archive or module, is logged at FINE and yields "".
    	   WebModule webModule = archive.getWebApplication(shortName);
           return webModule.getContextRoot();
       }
       catch (Throwable t) {
      	   m_traceLogger.log(Level.FINE, "Error in getWebuRL()", t);
           return "";
       }
  }  
  public WebComponentDescriptor getWebComponentByName(String name)
  {
    // Scans the merged list, so with a parent the parent's servlet of that name is found first.
    Iterator itr = getServlets().iterator();
    WebComponentDescriptor next = null;
    while (itr.hasNext())
    {
      next = (WebComponentDescriptor)itr.next();      
      if(next.getName().equals(name))
        return next;
    }

    return null;
  }   
  
  public WebComponentDescriptor getWebComponentByCanonicalName(String name)
  {
    Iterator itr = getServlets().iterator();
    WebComponentDescriptor next = null;
    while (itr.hasNext())
    {
      next = (WebComponentDescriptor)itr.next();
      if(next.getCanonicalName().equals(name))
        return next;
    }

    return null;
  }
  
  
  public String getContextRoot() 
  {
      // The archive's module descriptor, when present, decides; otherwise the local value is used,
      // defaulting to "/" and stored.
      if (getModuleDescriptor() != null) {
          return getModuleDescriptor().getContextRoot();
      }
      else {
          if (contextRoot == null) {
            contextRoot = "/";
          }
          return contextRoot;
      }

  }
  
  public void setContextRoot(String contextRoot) 
  {
    // Updates both the module descriptor and the local copy, so getContextRoot agrees either way.
    WebModule webModule = getModuleDescriptor();
    if (webModule != null)
    {
      webModule.setContextRoot(contextRoot);
    }
    this.contextRoot=contextRoot;
  }    
  
  public WebModule getModuleDescriptor()
  {
      if (archive==null) {  
          return null;
      }  
      return archive.getWebApplication(shortName);
  }
    
  public boolean isSynthetic() {
      return synthetic;
  }
    
  public DocumentType getWebXMLDoctype() {
      return webXMLDoctype;
  }
  
  /**
   * Each locale-encoding-mapping needs both locale and encoding, and incomplete ones are skipped.
   * Locales are stored upper-cased, so "en_us" and "EN_US" share one key and a later entry
   * overwrites.
   */
  private synchronized void parseLocaleEncodingMappingList(Node parent) {

      NodeList nodes = parent.getChildNodes();
      Node node = null;
      String name = null;
      String locale = null;
      String encoding = null;

      if (localeEncodingMap == null) {
          localeEncodingMap = new HashMap();
      }

      for(int i=0;i<nodes.getLength();i++) {
          node = nodes.item(i);
          name = node.getNodeName();
          if (name.startsWith("#"))
              continue;
          if (name.equals("locale-encoding-mapping")) {
              encoding = null;
              locale = null;
              NodeList subnodes = node.getChildNodes();
              Node subnode = null;
              for(int j=0;j<subnodes.getLength();j++) {
                  subnode = subnodes.item(j);
                  name = subnode.getNodeName();
                  if (name.startsWith("#"))
                      continue;
                  if (name.equals("locale")) 
                      locale = XMLUtils.getStringValue(subnode); 
                  else 
                  if (name.equals("encoding")) 
                      encoding = XMLUtils.getStringValue(subnode);
              }
              if (locale != null && encoding != null) 
                  localeEncodingMap.put(locale.toUpperCase(),encoding); 
          }
      }
  }

  public String getEncoding(String locale) {
    String encoding = null;
    // The lookup upper-cases the locale the same way, so matching ignores case; a miss falls back
    // to the parent chain.
    if (localeEncodingMap != null) 
        encoding = (String)localeEncodingMap.get(locale.toUpperCase());
    if (encoding==null && parent != null) 
        encoding = parent.getEncoding(locale);
    return encoding;
  }

  public List getContextParams() {
      return this.parameters;
  }

  public HashMap getLocaleEncodingMappingList() {
      return this.localeEncodingMap;
  }

  public String getSourceDirectory() {

      // Without a configured directory, WEB-INF/src is chosen when it exists under the document
      // root, else WEB-INF/classes. If the document root cannot be turned into a file, File(null,
      // child) resolves WEB-INF/src against the working directory.
      if (sourceDirectory == null) {
          File webRootDir = null;
          try {
              webRootDir = ContextUtils.getFile(getDocumentRoot(), false);
          } catch (InstantiationException x) { 
          } catch (Exception ie) { }

          if (webRootDir != null) {
              webRootDir = oracle.classloader.util.FileUtils.getCanonicalFile(webRootDir);
          }
         
          File srcDir = new File(webRootDir, "WEB-INF/src");
          if (srcDir != null && srcDir.exists()) {
              return new String("WEB-INF/src");
          } else {
              return new String("WEB-INF/classes");
          }
      } else {

          return sourceDirectory;
      }
  }

  public void setSourceDirectory( String path ) {
      sourceDirectory = path;
      firePropertyChangeEvent("sourceDirectory", null, path);
  }

  public String getClasspath() {
    // Joins the raw tokens with commas: tokens "lib/a.jar" and "classes" give "lib/a.jar,classes".
    // Returns null when no classpath was ever added.
    if (privateRelativeClasspaths != null)  {
      String classpath = "";
      for (int i=0; i< privateRelativeClasspaths.size(); i++)  {
        if (i != 0)  {
          classpath = classpath + ",";
        }
        classpath = classpath + ((String)privateRelativeClasspaths.get(i));
      }
    return classpath;
    }
    else
      return null;
    }


  public synchronized void setClasspath(String classpath) throws InstantiationException {
      // Both the raw and resolved lists are cleared first, so the new value replaces rather than
      // extends, including codebases copied from the parent in reset.
      if(privateRelativeClasspaths!=null)
        privateRelativeClasspaths.clear();
      if(codebases!=null)
        codebases.clear();
      addClasspath(classpath);
      firePropertyChangeEvent("classpath", null, classpath);
  }  
  
  public synchronized List getEJBReferenceMappings() {

    // Only references that have a location become mappings.
    List ejbReferences =getEJBReferences();
    
    if (ejbReferences != null) {

        List ejbRefMappings = new ArrayList();
        for (int i=0; i<ejbReferences.size(); i++) {
            EJBReference ref = (EJBReference)ejbReferences.get(i);
            if (ref.getLocation() != null)
                ejbRefMappings.add(new WebModuleEjbRefMapping(ref.getName(),
                                                              ref.getLocation()));
        }
        return ejbRefMappings;
    } 
    else {
        return Collections.EMPTY_LIST;
    }
  }

  public synchronized void setEJBReferenceMappings(List mappings) {
    List ejbReferences =getEJBReferences();
    
    if (ejbReferences != null && mappings != null) {

        // Clear existing values
        for (int j=0; j<ejbReferences.size(); j++) {
            EJBReference ref = (EJBReference)ejbReferences.get(j);
            ref.setLocation(null);
        }

        if (mappings== null )
        {
            return;
        }

        // Add all non-null values
        for (int i=0; i < mappings.size(); i++) {
            WebModuleEjbRefMapping newValue = (WebModuleEjbRefMapping)mappings.get(i);
            for (int j=0; j<ejbReferences.size(); j++) {
                EJBReference oldValue = (EJBReference)ejbReferences.get(j);
                if (newValue.getName().equals(oldValue.getName())) {
                    oldValue.setLocation(newValue.getLocation());
                    break;
                }
            }
        }
        
        firePropertyChangeEvent("ejbReferenceMappings",null,ejbReferences);
    }
  }

  public synchronized void setEJBReferenceMapping(String name, String location) {

    // An unknown name is ignored and fires no event.
    EJBReference ref = getEJBReference(name);
    if (ref != null) {
        ref.setLocation(location);
        firePropertyChangeEvent("ejbReferenceMappings",null,ref);
    }
  }

  public synchronized List getEnvironmentEntryMappings() {

    List environmentEntries = getEnvironmentEntries();
    if (environmentEntries != null) {

        List envEntries = new ArrayList();
        for (int i=0; i<environmentEntries.size(); i++) {
            EnvironmentEntry entry = (EnvironmentEntry)environmentEntries.get(i);
            if ( entry.getRuntimeValue() != null)
                envEntries.add(new WebModuleEnvEntryMapping(entry.getName(),
                                                            entry.getRuntimeValue()));
        }
        return envEntries;
    }
    else {
        return Collections.EMPTY_LIST;
    }
  }
  
  public synchronized void setEnvironmentEntryMappings(List mappings) {

     // Every runtime value is cleared, then each mapping sets the value of the first entry with
     // the same name, so entries not named in the mappings end with no runtime value and names
     // without an entry are ignored.
     List environmentEntries = getEnvironmentEntries();
    
    if (environmentEntries != null && mappings != null) {
        // Clear out existing values, before we start
        // to add in the new values        
        for (int j=0; j<environmentEntries.size(); j++)
        {
          EnvironmentEntry entry = (EnvironmentEntry)environmentEntries.get(j);
          entry.setRuntimeValue(null);
        }
        
        for (int i=0; i < mappings.size(); i++) {
            WebModuleEnvEntryMapping newValue = (WebModuleEnvEntryMapping)mappings.get(i);
            for (int j=0; j<environmentEntries.size(); j++) {
                EnvironmentEntry oldValue = (EnvironmentEntry)environmentEntries.get(j);
                if (newValue.getName().equals(oldValue.getName())) {
                    oldValue.setRuntimeValue(newValue.getValue());
                    break;
                }
            }
        }
        firePropertyChangeEvent("environmentEntries",null,environmentEntries);        
    }
  }

  public synchronized void setEnvironmentEntry(String name, String location) {

    EnvironmentEntry entry = getEnvironmentEntry(name);
    if (entry != null) {
        entry.setRuntimeValue(location);
        firePropertyChangeEvent("environmentEntries",null,environmentEntries);        
    }
  }
  
  /**
   * Returns null when the auth method is 0 and no realm is set; an auth method code not listed
   * here leaves the auth-method string null.
   */
  public WebModuleLoginConfig getLoginConfig()  {

      // Return null if all values are default
      if ( (authMethod == 0) && 
           (realmName == null) ) {
          return null;
      }
      
      // Convert the internal authentication method
      // to an auth method values that are used in 
      // web.xml
      String authMethod = null;
      if (this.authMethod == AUTH_BASIC) {
        authMethod = "BASIC";
      }
      else if (this.authMethod == AUTH_CERT) {
        authMethod = "CLIENT-CERT";
      }
      else if (this.authMethod ==  AUTH_DIGEST) {
        authMethod = "DIGEST";
      }
      else if (this.authMethod == AUTH_FORM) {
        authMethod = "FORM";
      }
      
      return new WebModuleLoginConfig(authMethod,
                                      realmName, 
                                      formLoginPage,
                                      formErrorPage);
  }
  
  public WebModuleJspConfig getJspConfig(){
        // A new object is built on each call, and the jsp-config passed to it may be null.
        return new WebModuleJspConfig(jspConfig);
  }
  
  public List getRemoteEJBReferences()
  {
      // Keeps references whose isLocal is false; getLocalEJBReferences keeps the rest.
      List ejbReferences =getEJBReferences();
      if(ejbReferences == null) return Collections.EMPTY_LIST;
      List list = new ArrayList();
      Iterator refs = ejbReferences.iterator();
      while(refs.hasNext()) 
      {
        EJBReference ref = (EJBReference)refs.next();
        if(!ref.isLocal())
          list.add(ref);
      }
      
      return list;
  }
  
  public List getLocalEJBReferences()
  {
      List ejbReferences =getEJBReferences();
      if(ejbReferences == null) return Collections.EMPTY_LIST;
      List list = new ArrayList();
      Iterator refs = ejbReferences.iterator();
      while(refs.hasNext()) 
      {
        EJBReference ref = (EJBReference)refs.next();
        if(ref.isLocal())
          list.add(ref);
      }
      
      return list;
  }

  public void setHttpApplication(HttpApplication app) {
      this.application = app;
  }

  public WebModuleSessionTracking getSessionTracking() {
      WebModuleSessionTracking st = new WebModuleSessionTracking();
      st.setUseCookies((sendSessionCookie ? "enabled" : "disabled"));
      st.setCookieMaxAge(String.valueOf(this.sessionCookieMaxAge));
      st.setCookieDomain(this.sessionCookieDomain);
      st.setCookiePath(this.sessionCookiePath);
      st.setIsSecure(this.sessionCookieIsSecure);
      st.setAutoJoinSession(this.autoJoinSession);
      st.setSessionTrackers(getSessionTrackers());
      return st;
  }
  public synchronized void setSessionTracking(WebModuleSessionTracking st) {
    // The cookie max age must be a numeric string, or parseInt throws. The tracker list from the
    // argument is stored directly.
    sendSessionCookie = st.getUseCookies().equals("enabled");
      sessionCookieMaxAge = Integer.parseInt(st.getCookieMaxAge());
      sessionCookieDomain = st.getCookieDomain();
      sessionCookiePath = st.getCookiePath();
    autoJoinSession = st.getAutoJoinSession();
    sessionTrackerServlets = st.getSessionTrackers();
      sessionCookieIsSecure = st.getIsSecure();

      firePropertyChangeEvent("sessionTracking", null, st);
}

public synchronized void setSessionTrackers(List servletNames) {
    sessionTrackerServlets = servletNames;
    firePropertyChangeEvent("sessionTracking", null, null); 
  }

public synchronized void removeSessionTracker(String name) throws InstantiationException {
    if ( name == null )
        throw new InstantiationException("<session-tracker> node with missing servlet-name attribute");
    
    if (sessionTrackerServlets != null) { 
        sessionTrackerServlets.remove( name );
    }
    firePropertyChangeEvent("sessionTracking", null, name); 
}   
  
  public List getResourceRefMappings() {
    List resourceReferences = getResourceReferences();
    // Only references with a location or non-empty context attributes produce a mapping.
    if (resourceReferences != null && !resourceReferences.isEmpty()) {
      ArrayList mappings = new ArrayList();
      for (int i=0; i<resourceReferences.size(); i++) {
        ResourceReference ref = 
          (ResourceReference)resourceReferences.get(i);
        
        Properties ctxAttrs = ref.getContextAttributes();
        if (ref.getLocation() != null || (ctxAttrs!=null && !ctxAttrs.isEmpty()))
        {
          mappings.add(new WebModuleResourceRefMapping(ref));
        }
      }
      return mappings;
    }
    else {
      return Collections.EMPTY_LIST;
    }
  }
  
  public void setResourceRefMappings(List mappings) {
    List resRefs = getResourceReferences();
    // Locations and context attributes are saved, cleared, then set by name from the new mappings;
    // if applying throws, the saved values are put back and no event fires.
    ArrayList oldLocations = new ArrayList(resRefs.size());
    ArrayList oldContextAttributes = new ArrayList(resRefs.size());
    // Compact and remove all the values for resource ref mappings
    if (resRefs != null){
      for (int i=0; i<resRefs.size(); i++) {
        ResourceReference ref = (ResourceReference)resRefs.get(i);
        oldLocations.add(ref.getLocation());
        oldContextAttributes.add(ref.getContextAttributes());
        ref.setLocation(null);
        ref.resetContextAttributes();
      }
    
      try {
        // Set the non-null values
        if (mappings != null) {
          for (int j=0; j < mappings.size(); j++) {
            WebModuleResourceRefMapping mapping = (WebModuleResourceRefMapping)mappings.get(j);
            ResourceReference ref = getResourceReference(mapping.getName());
            if (ref != null) {
              ref.setResourceRefMapping(mapping);
            }
          }
        }
        // So clients can be aware that the value has changed.
        firePropertyChangeEvent("resourceReferenceMappings",null,null);
      }
      catch (Exception e) {
        // If an exception occurs, we set the value to the previous value.
        for (int i=0; i<resRefs.size(); i++){
          ResourceReference ref = (ResourceReference)resRefs.get(i);
          ref.setLocation((String)oldLocations.get(i));
          ref.setContextAttributes((Properties)oldContextAttributes.get(i));
        }
      }
    }
  }

  public void setResourceRefMappingLocation(String name, String location) {
    ResourceReference ref = getResourceReference(name);
    if (ref != null) {
      // A null or empty location clears it. The event fires even when no reference has that name,
      // with null as its new value.
      if(location == null || location.length() == 0) {
        ref.setLocation(null);
      } else {
        ref.setLocation(location);
      }
    }
    firePropertyChangeEvent("resourceRefMappings", null, ref);
  }
  
  public void setResourceRefMappingContextLocation(String name, 
                                                   String location) {

    ResourceReference ref = getResourceReference(name);

    if (ref != null) {
      if(location == null || location.length() == 0) {
        ref.removeContextAttribute("context-location");
      } else {
        ref.addContextAttribute("context-location",location);
      }
    }
  
    firePropertyChangeEvent("resourceRefMappings", null, ref);
  }

  public void addResourceRefMappingContextAttribute(String refName,
                                                    String attrName, 
                                                    String attrValue) {
    ResourceReference ref = getResourceReference(refName);
    if(ref != null) {
      ref.addContextAttribute(attrName, attrValue);
    }
    firePropertyChangeEvent("resourceRefMappings", null, ref);
  }

  public void removeResourceRefMappingContextAttribute(String refName,
                                                       String attrName) {

    ResourceReference ref = getResourceReference(refName);
    if(ref != null) {
      ref.removeContextAttribute(attrName);
    }
    firePropertyChangeEvent("resourceRefMappings", null, ref);
  }
  
  public void loadAllServletMBeans(String appName, String warName) {
      // Registers MBeans for local servlets only, not for the parent's servlets or for JSPs.
      if (servlets != null && !servlets.isEmpty()) {
          for (int i=0; i<servlets.size(); i++) {
              ServletDescriptor servlet = (ServletDescriptor)servlets.get(i);
              Servlet.addServletMBean(servlet, servlet.getName(), appName, warName);
          }
      }
  }
  
  public void loadServletMBean(String appName, String warName, String name){ 
        // When the name is unknown, the lookup autocreates a descriptor at the top level.
        Servlet.addServletMBean(getServletDescriptor(name,true), name, appName, warName);
  }
    private String getDefaultServletDirectory() {
        // A child always takes its parent's effective directory; the top level uses its own or "".
        if (parent != null)
            return parent.getServletDirectory();
        else {
            if (servletDirectory != null)
                return servletDirectory;
            else
                return "";
        }
    }

  public void persistUpdates()
    throws IOException, InstantiationException
  {
    storeDeployment();
  }

//
// overloaded part from ServerComponent
//
    public void firePropertyChangeEvent(String name,Object oldValue,Object newValue)
    {
          // Each name is recorded once, in first-change order, before the superclass notifies
          // listeners; reset empties the record.
          if (propertyChangeList == null)
              propertyChangeList = new ArrayList();
          if (!(propertyChangeList.contains(name)))
              propertyChangeList.add(name);
          super.firePropertyChangeEvent(name, oldValue, newValue);
    }


//
// overloaded part from ServerComponent
//
    protected void writeChangedXML(PrintWriter out, String indention) throws IOException
    {
            // Only four recorded names produce output: mbean filter mappings, mbean welcome files,
            // servlets whose loadOnStartup changed, and session timeout. Others, such as
            // "servlets" fired while parsing, are ignored. Output follows the order in which names
            // were first recorded.
            if (propertyChangeList == null || propertyChangeList.isEmpty())   return;

            for (int i = 0; i < propertyChangeList.size(); i++) {
                String plname  = (String)propertyChangeList.get(i);
                if (plname.equals("mbeanFilterMappings")) {
                    if (filterMappings != null && filterMappings.size() > 0 ) {
                        XMLUtils.writeAll(filterMappings, out, indention+"\t");            
                    }    
                }
                else if (plname.equals("mbeanWelcomeFiles")) {
                    if (welcomeFiles != null && welcomeFiles.size() > 0 ) {
                        out.println(indention+"\t<welcome-file-list>");
                        XMLUtils.writeStrings(welcomeFiles, "welcome-file", out,
                                              indention+"\t\t");
                        out.println(indention+"\t</welcome-file-list>");
                    }
                }
                // write out every servlet whose load-on-startup property changed
                else if (plname.equals("servlet-loadOnStartup")) {
                    if (servlets != null && servlets.size() > 0) {

                        for (int j=0; j < servlets.size(); j++) {
                            ServletDescriptor desc = (ServletDescriptor)servlets.get(j);
                            List _list = desc.getPropertyChangeList();
                            if (_list != null && !_list.isEmpty() &&
                                _list.contains( "loadOnStartup") ) {
                                desc.writeXML(out, indention+"\t");
                            }
                        }
                    }
                }
                else if (plname.equals("session-timeout")) {
                    out.println(indention+"\t<session-config>");
                    if ((sessionTimeout%60)==0)
                        out.println(indention+"\t\t<session-timeout>"+(sessionTimeout/60)+"</session-timeout>");
                    else
                        out.println(indention+"\t\t<session-timeout>"+sessionTimeout+"s</session-timeout>");
                    out.println(indention+"\t</session-config>");
                }
            } // end of for
    }

    public boolean isPre24WebXml() {
        // Without a doctype the file counts as 2.4 or later; with one, only the public ids of the
        // 2.2 and 2.3 DTDs count as pre-2.4.
        if (getWebXMLDoctype()==null)
            return false;
        String publicId = getWebXMLDoctype().getPublicId();
        
        return (publicId.equals("-//Sun Microsystems, Inc.//DTD Web Application 2.2//EN") || 
                 publicId.equals("-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN" ));
    }

// Marks filters and filter mappings parsed from orion-web.xml so that
// they are not written back to web.xml
    public void setParsingOrionXML(boolean isParsingOrionXML){
        this.isParsingOrionXML = isParsingOrionXML;
    }
    
    public boolean isJspPropertyGroupDefined() {
      // True only when a jsp-config exists and has at least one property group.
      if (jspConfig != null) {
          List propertyGroups = jspConfig.getProperties();
        return (propertyGroups != null && !propertyGroups.isEmpty());
      }
      return false;
    }
    
}

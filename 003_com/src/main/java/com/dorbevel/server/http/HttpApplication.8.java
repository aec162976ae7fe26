package com.dorbevel.server.http;

import EDU.oswego.cs.dl.util.concurrent.ConcurrentReaderHashMap;
import com.dorbevel.naming.archive.ContentArchiveContext;
import com.dorbevel.security.User;
import com.dorbevel.security.UserManager;
import com.dorbevel.server.ApplicationComponentCallBackIf;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerThread;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.Refreshable;
import com.dorbevel.server.RuntimeSecurityRole;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.deployment.SecurityRole;
import com.dorbevel.server.deployment.SecurityRoleContainer;
import com.dorbevel.server.http.deployment.ErrorPage;
import com.dorbevel.server.http.deployment.HttpApplicationDescriptor;
import com.dorbevel.server.http.deployment.SecurityConstraint;
import com.dorbevel.util.ByteString;
import java.io.File;
import java.io.IOException;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSessionContext;

import oracle.classloader.ClassLoaderQuery;
import oracle.classloader.ConfigurationOrigin;
import oracle.classloader.PolicyClassLoader;
import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.management.util.NotifyingMap;
import oracle.oc4j.loader.OC4JProtectionPolicy;
import oracle.oc4j.loader.config.OC4JConfigurationType;
import oracle.oc4j.security.acc.JaccWrapper;

public class HttpApplication
implements HttpSessionContext,
           javax.servlet.ServletContext,
           com.dorbevel.server.ContextContainer,
           JSPPageCompilationContext,
           com.dorbevel.util.AttributeContainer,
           ApplicationComponentCallBackIf,
           Refreshable {

  HttpApplicationConfig config;
  
  protected ServletContextListener[] contextListeners;
  protected int jspTldCacheLevel;
  
  protected final HashMap jspPages = new HashMap();
  private File libraryContextFile;
  private FileDependency[] libraryContextContent;

  private File tldContextFile;
  private FileDependency[] tldContextContent;
  
  private boolean destroyed;

  private SessionReplicationService replicationService;

  
  HttpAuthenticator authenticator;
  
  /**
   * servletInstances writes through to this map, and destroyServlets locks on this map to guard
   * both.
   */
  private Map servletInstancesLock
                                    = new ConcurrentReaderHashMap();
  private Map servletInstances      = new NotifyingMap( servletInstancesLock );

  Map sessions = new HashMap();

  HttpSite site;

  String[] errorPage;
  
  List exceptionPages;

  javax.servlet.Filter securityFilter;
  
  protected UserManager userManager;

  private void populateLoader(File webRootDir, File webInfDir,
                              File webClassesDir, File webLibDir)
                                throws InstantiationException {
    // Update tracking is recorded before any code source is added. The code sources are added in
    // the order listed here, and an IOException becomes an InstantiationException with the
    // original as its cause.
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
  
  private FileDependency[] webClasses;

  private void initUpdateFields(File webInfDir,
                                File webLibDir,
                                File webClassesDir) {
    // With update checking set to "none", no file dependencies are recorded and these fields stay
    // null.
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
    // TLD files are tracked only when jspTldCacheLevel is below 2. If listing returns null,
    // tldContextContent is left as it was.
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

  private void populateLoaderWithWebLib(File webLibDir)
                                          throws IOException {
    String[] files;
    String name;
    // The map is rebuilt on every call. The directory itself and each .jar, .zip or .war inside it
    // become code sources, keyed for example as "WEB-INF/lib/a.jar". Other files are not added to
    // the map.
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

  private void populateLoaderWithClassPath(File warRootDir)
                                              throws InstantiationException {
    List urls = config.getCodebases();
    ConfigurationOrigin origin =
      new ConfigurationOrigin(OC4JConfigurationType.WEB_CLASSPATH_ELEMENT, 
                              warRootDir.getPath());
    // With no codebases nothing is added; a bad entry aborts deployment with an error naming its
    // URL.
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

  private void populateLoaderWithSourceDir(File warRootDir)
                                              throws IOException {
    // The source directory is added to the loader only in development mode.
    if (config.isDevelopment()) {
      File sourceFile = getSourceDirectory(warRootDir);
      ConfigurationOrigin origin =
        new ConfigurationOrigin(OC4JConfigurationType.WEB_SOURCE_ATTRIBUTE, 
                                warRootDir.getPath());
      classLoader.addCodeSource(sourceFile, origin);
    }
  }
  
  /**
   * Falls back in order: the configured source-directory if it exists, then WEB-INF/src, then
   * WEB-INF/classes, which is returned even when missing.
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
   * Runs at most once: destroyed is set before any teardown, so a failure partway through is not
   * retried by a second call. The thread's contextContainer points at this application while
   * teardown code runs and is restored in the finally block, even when a step throws.
   */
  synchronized void destroy() {
    if (destroyed) return;

    ThreadState state = ThreadState.getCurrentState();
    ContextContainer previousContainer = state.contextContainer;

    try {

      state.contextContainer = this;
      destroyed = true;
      
      // A provider that throws is logged and the remaining providers still run.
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
      
      // State is persisted only for non-clustered applications. A failure is logged at FINE and
      // does not stop shutdown.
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

      shutdownThreads();

      destroySessions();

      destroyContextListeners();
      
      destroyServlets();
      
      // Closed only after the listener, session and servlet teardown above, since that code runs
      // classes loaded through this loader.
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
   * Each listener gets its own event, and one that throws does not stop the rest. The array is set
   * to null afterwards, so a second call does nothing.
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
   * Sessions are copied to an array and invalidated from the copy while the map is held. Sessions
   * already invalidated are skipped.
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
   * Entries that are not ServletInstanceInfo, or that carry a page, are skipped here; JSP
   * instances are destroyed from jspPages below instead. Shared servlets are also removed from the
   * server, and the map is emptied afterwards.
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

  protected synchronized void shutdownThreads() {
    // Close the input streams of all threads in the server that are busy
    // within our app, and interrupt them if they keep running.

    ThreadGroup group = site.server.getThreadGroup();
    int count = group.activeCount();
    int tries = 0;
    boolean threadsLeft;

    // The thread list is taken once, so threads started later are not examined. enumerate may fill
    // fewer slots than activeCount, and the empty slots stay null and are skipped below.
    Thread[] threads = new Thread[count];
    group.enumerate(threads);

    while (true) {
      tries++;
      threadsLeft = false;

      for (int i = 0; i<threads.length; i++) {
        if (threads[i] != null && threads[i] != Thread.currentThread() && threads[i].isAlive()) {
          DorbevelHttpServletRequest request = null;
          try {
            // Threads that are not ApplicationServerThread fail this cast and are skipped.
            if (((ApplicationServerThread) threads[i]).httpHandler != null)
              request = ((ApplicationServerThread) threads[i]).httpHandler.request;
          } catch (ClassCastException e) {
            continue;
          }
          // Only threads serving a request of this application count toward threadsLeft; the loop
          // ends as soon as none remain.
          if (request != null && request.application == this) {
            threadsLeft = true;
            try {
              // Close the request's input stream, if any
              if (request.in != null) request.in.close();
            } catch (IOException ex) {}
            // Rounds 1 to 10 only close the request input stream. From round 11 the thread is set
            // to minimum priority and interrupted every round through 16, then on odd rounds. On
            // round 18 it is interrupted once more and removed from the array, so it no longer
            // holds up shutdown. Any thread still busy is therefore given up by round 18, about
            // 1.8 seconds of 100 ms sleeps.
            if (tries > 10) {
              try {
                threads[i].setPriority(Thread.MIN_PRIORITY);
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
   * Codes 1 to 999 are stored by index, so code 404 goes to errorPage[404], and a later entry for
   * the same code replaces an earlier one. Other entries with an exception type go to
   * exceptionPages, and the rest are dropped. An empty list leaves both fields null.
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
    if (protectedRegions == null) return -1;

    int count = protectedRegions.length;

    // An empty method map means the region covers every method. Method names are upper-cased
    // before lookup, so the map keys must be upper case.
    for (int i = fromIndex; i < count; i++) {
      ProtectedRegion region = protectedRegions[i];

      if (region.allMethods) {
        if (region.method.isEmpty())
          return i;

        if (region.method.containsKey(method.toUpperCase()))
          return i;
      } else {
        // A wildcard region whose prefix does not match can still match by suffix alone, e.g.
        // "/x/y.jsp" against suffix ".jsp". When the prefix does match, a suffix, if set, must
        // match as well.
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
          
          // A non-wildcard region also matches when the URI's parent path equals the prefix and
          // the URI ends with the suffix, e.g. prefix "/a" and suffix ".jsp" match "/a/b.jsp".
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
   * A null username yields null, and a null password becomes an empty array. A session is created
   * for the request before returning.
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

    // With no protected regions, or for a request reached through a dispatcher, access is allowed
    // without checking.
    if (protectedRegions == null)
      return true;

    // It is already checked.
    if (!request.isDispatcherChainEmpty())
      return true;

    int i = 0; // index of regions to be checked.
    int length = protectedRegions.length; 
    ProtectedRegion region;
    User user;
    int requiredAuthScheme;
    String appName;
    boolean ssoEnabled;
    
    // Regions are tried in array order. If a matching region denies access, the search resumes
    // after it, and the first region that grants access lets the request through.
    i = getProtectedRegionIndex(requestURI, request.method, i) ;
    if (i > -1)
      region = protectedRegions[i];
    else
      region = null;

    if (region == null) {
      // Not protected

      return true;
    }

    // getAuthenticationReason returns 1 for the anonymous user and 3 for a constraint with no
    // roles, with 3 winning when both apply; otherwise it keeps the value passed in. The value
    // from the last region evaluated is what reject receives.
    requiredAuthScheme = 2;

    // If shared single sign on is enabled, this app should be participating in it
    appName = request.getApplication().getApplication().getName();
    // Shared sign-on is switched on per application by the system property
    // "oracle.application.sso." plus the application name, set to "true" in any letter case.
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

      // The role set is built the first time the region is checked and then cached on the region.
      // A "*" entry adds every declared role and stops reading further names. An undeclared role
      // name ends the request with 403.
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

      // A region that requires SSL rejects a non-secure request with 403 at once; later matching
      // regions are not tried.
      if (region.requiresSSL && !request.isSecure()) {
        response.sendError( HttpServletResponse.SC_FORBIDDEN,
                            "SSL (https) required for access");
        return false;        
      }
      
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

    // The response is marked as a login or error page before the request is let through or
    // rejected.
    response.isLoginOrErrorPage = true;

    // When access is denied, the form login and error pages are still served; otherwise the user
    // could never reach the page used to log in.
    if (authenticator instanceof FormHttpAuthenticator &&
        (((FormHttpAuthenticator) authenticator).loginPage.equals(requestURI) || ((FormHttpAuthenticator) authenticator).errorPage.equals(requestURI))) {
      // Allow users to show the error or login page!
      return true;
    }

    authenticator.reject(request, response, requiredAuthScheme);
    
    return false;
  }
  
  private int getAuthenticationReason(User user, 
                                      int reason, 
                                      SecurityConstraint constraint) {
    ApplicationServer appServer =
            site.server.getApplicationServer();
    User anonUser = appServer.getAnonymousUser();
    if (anonUser != null && anonUser.equals(user)) 
      reason = 1;
    if (!constraint.hasRoles()) 
      reason = 3;
    return reason;
  }

  private boolean getJaccAuthorization(DorbevelHttpServletRequest request) {
     int transportLevel = 0; 
     // Transport level is 1 for a secure request, else 0.
     if (request.isSecure())
       transportLevel = 1;
    
    ThreadState thread = ThreadState.getCurrentState();
    JaccWrapper jaccWrapper = thread.getJaccWrapper(this.config.getConfigId());
    return  jaccWrapper.authorizeWeb(request.getRequestURI(), request.getContextPath(), request.getMethod(), transportLevel, request.getUserPrincipalInternal());  
    
  }
  
  private boolean allowAccess(ProtectedRegion region, 
                              User user, 
                              DorbevelHttpServletRequest request) {
    
    boolean retVal = false;
    
    // A region with no role object has no authorization constraint and admits anyone. When JACC is
    // enabled, its decision is used in place of the region's role check.
    if (region.role == null) {
        retVal = true;
    }else if (JaccWrapper.isJaccEnabled()) {
        retVal = getJaccAuthorization(request);
    }else 
        retVal = region.role.impliesUser( user,request );
    
    return retVal;
  }
  
  private static Logger m_traceLogger = TraceLogger.getLogger(HttpApplication.class);
  
  private Map filterInstances;
  private Map libraries;
  private PolicyClassLoader classLoader;
  protected ProtectedRegion[] protectedRegions;
  protected Map roles;
    
}

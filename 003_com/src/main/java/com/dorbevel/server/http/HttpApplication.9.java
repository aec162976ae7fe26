package com.dorbevel.server.http;
import com.dorbevel.io.IOUtils;
import com.dorbevel.security.User;
import com.dorbevel.security.UserManager;
import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationComponentCallBackIf;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerThread;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.Refreshable;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.administration.ApplicationResourceFinder;
import com.dorbevel.server.ejb.EJBContainer;
import com.dorbevel.server.ejb.EJBOutputStream;
import com.dorbevel.server.ejb.StatefulSessionEJBHome;
import com.dorbevel.server.ejb.StatefulSessionEJBObject;
import com.dorbevel.server.http.deployment.ServletDescriptor;
import com.dorbevel.util.AttributeContainer;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.MarkupUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.management.util.NotifyingMap;
import oracle.oc4j.server.ejb.httpSession.HttpSessionSharingSFSB;
import oracle.oc4j.server.ejb.httpSession.HttpSessionSharingSFSBHome;

/**
 * Web application context: serves and caches compiled JSP pages, holds the HTTP sessions, and
 * links sessions to a shared SSO bean through an "ORA_OC4J_AuthSessionID" cookie named after the
 * application.
 */
public class HttpApplication 
  implements javax.servlet.http.HttpSessionContext, javax.servlet.ServletContext, ContextContainer, JSPPageCompilationContext, AttributeContainer, ApplicationComponentCallBackIf, Refreshable
{
  /**
   * Matched anywhere in a raw request query string to decide whether the jsp_precompile parameter
   * needs checking.
   */
  static final ByteString JSP_PRECOMPILE_BYTESTING;
  
  // Placeholder in the jspPages map while a page is being compiled
  public static final Object COMPILING_JSP = new Object();
  
  HttpApplicationConfig config;
  javax.naming.Context componentContext;
  
  /**
   * Scratch list for _checkSessionTimeouts. It is only touched while holding the sessions monitor
   * and is emptied after each pass.
   */
  protected ArrayList invalidateSessions = new ArrayList(3);
  protected Application application;

  protected File jspCacheFile;
  protected boolean flushAllJSP = true;
  protected boolean flushAllJSPAtPageUpdate = false;
  /**
   * Maps servlet path to a JSPPage or to COMPILING_JSP. All access goes through its own monitor,
   * which also serves as the wait/notify object for callers waiting on a compilation.
   */
  protected final java.util.HashMap jspPages = new java.util.HashMap();
  protected TagLibraryStorage tagLibraryStorage;
  private SessionReplicationService replicationService;
  
  private Map servletInstances = new NotifyingMap(servletInstancesLock);
  
  /**
   * Guarded by its own monitor during timeout scans.
   */
  Map sessions = new HashMap();
  
  HttpSite site;
  
  /**
   * used and lastUsed drive checkActivity. used starts true, so the first check only records a
   * timestamp.
   */
  boolean used = true;
  long lastUsed;

  protected UserManager userManager;

  private SessionAsyncInvalidateHandler sessionAsyncInvalidateHandler;

    private static Logger m_traceLogger =
        TraceLogger.getLogger(com.dorbevel.server.http.HttpApplication.class);

  static {
      JSP_PRECOMPILE_BYTESTING = new ByteString("jsp_precompile");
  }

  /**
   * Returns null when the current thread is not an application server thread or has no HTTP
   * handler.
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
      // With no '@', indexOf gives -1 and the whole value is parsed: "9876" gives 9876.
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
    // Ids of zero or below, including the -1 "no cookie" value, skip the lookup and yield null.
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
    DorbevelHttpServletRequest request = getRequestFromThread();
    if (request == null) return;
    
    try 
    {
      String appName = request.getApplication().getApplication().getName();

      // Runs only when the system property oracle.application.sso.<appName> is "true", in any
      // case.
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
          sessionBean.put("username", null);
        }

        // Now remove the session from the auth bean list
        site.getSSOSessionTracker().invalidateSessions(session);
      } 
    } 
    catch (Throwable t) 
    {
      // Falls back to the trace logger when there is no application to log through.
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
      // An existing bean is reused when the cookie resolves to one. Otherwise a new bean is
      // created and its id and checksum are sent to the client.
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
        // Path "/" makes the browser send the cookie for every path on the site.
        authSessionCookie.setPath("/");
        response.addCookie(authSessionCookie);

        if (DorbevelHttpServletRequest.DEBUG_EJB_SSO)
          m_traceLogger.log(Level.FINE,"SSO - CreateAuthSession: No ejb sso cookie exists for request. Created EJB with id: " + id);
      }

      // Store the user name in the bean and link the session to it
      sessionBean.put("username", username);
      // getSession(false) never creates a session. With none, only the bean records the user.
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
  
  private void checkAuthenticationSession(DorbevelHttpServletRequest request, DorbevelHttpServletResponse response, String appName)
  {
    DorbevelHttpSession session = (DorbevelHttpSession) request.getSession();
    
    // Sessions already bound to an SSO bean, and requests with a non-anonymous user, are left
    // alone.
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
      // The cookie names no live bean. Max-Age 0 tells the browser to delete it, and the path must
      // match the "/" used when it was set.
      if (sessionBean == null)
      {  
        // No bean for this cookie: expire the stale cookie on the client
        String authCookieValue = new Long(id).toString();
        String authCookieChecksum = new Long(checksum).toString();
        String cookieValue = authCookieValue + "," + authCookieChecksum;
        
        Cookie authCookie = new Cookie(authCookieName, cookieValue);
        authCookie.setPath("/");
        authCookie.setMaxAge(0);
        response.addCookie(authCookie);
        
        return;
      }
      else
      {
        String username = (String) sessionBean.get("username");
        if (username != null)
        {
          // Only an anonymous request is upgraded to the user stored in the bean.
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
          // The bean has no username, so the user logged out elsewhere. The session user and its
          // SSO link are cleared.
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
   * Caller must hold the jspPages monitor, because wait() needs it. Blocks while another thread
   * compiles this path. Returns null when interrupted, or when the entry was removed while
   * waiting.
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
  
  public JSPPage getJSP(ByteString servletPath) 
    throws JSPCompilationException, IOException, ServletException
  {
    JSPPage page = null;
    long now = HttpDateFormat.currentTimeLong;
    boolean outdated = false;
    String path = null;
    File jspCache = null;
    
    // Check if we have already processed this JSP
    synchronized (jspPages) {
      page = getJSPPageCore(servletPath);
      // The up-to-date check runs at most once per interval. With an interval of 2000 and now at
      // 10000, the page is not rechecked before 12000.
      if (page != null && page.lastModifiedCheck < now) {
        outdated = !page.isUpToDate();
        page.lastModifiedCheck = now + config.getLastModifiedCheckInterval();
        page.lastUsed = now;
      }
      
      if (page == null || outdated) {
        // An outdated page that declared beans, or any outdated page when flushAllJSPAtPageUpdate
        // is set, drops every cached page.
        if (flushAllJSP && page != null && (page.beans != null || flushAllJSPAtPageUpdate))
          flushAllJSP();
        
        // Changed beans or updated tag libraries reset the application. A failed reset is only
        // logged.
        if (page != null && (page.flushBeans() || tagLibraryStorage != null && tagLibraryStorage.isUpdated())) {
          try {
            reset();
          } catch( InstantiationException e ) {
            log( "Error updating application: " + e.getMessage() );
          }
        }
        
        page = null;
        
        // We don't have this JSP, so let's see if it's in a cache
        path = servletPath.toString();
        jspCache = jspCacheFile == null 
                   ? null 
                   : 
                     new File(jspCacheFile.getPath() + path.replace('/', File.separatorChar) + ".jspCache");
        if (jspCache != null && jspCache.exists()) {
          try {
            FileInputStream fileIn = new FileInputStream(jspCache);
            try {
              HttpApplicationInputStream in = new HttpApplicationInputStream(fileIn, this);
              // A cache written under another server version is ignored and the page is
              // recompiled. Any read error also falls back to compiling.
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
        // The placeholder makes other threads asking for this path wait in getJSPPageCore instead
        // of compiling it again.
        jspPages.put(servletPath.clone(), COMPILING_JSP);
      }
    }
    
    try {
      // Compilation runs outside the lock, so other paths stay available. path is null only when
      // an up-to-date page was found in memory.
      if (page == null && path != null) {
        page = JSPPage.compile(this, path, config.getJSPDescriptor(path));
        page.lastUsed = HttpDateFormat.currentTimeMillis();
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
      
      // The servlet instance is created and initialised once per page. Compile-time data is then
      // released.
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
        
      synchronized (jspPages) {
        jspPages.put(application.getServer().byteStringCache.getByteString(servletPath.data, servletPath.offset, servletPath.length),
          page
          );        
      }
    } finally {
      // Runs on success and on failure. A failed compile removes its own placeholder, and
      // notifyAll wakes the waiters. They then find no entry and compile the page themselves.
      synchronized (jspPages) {
        if (jspPages.get(servletPath) == COMPILING_JSP)
          jspPages.remove(servletPath);
        jspPages.notifyAll();
      }
    }
    
    return page;
  }
  
  public void serviceJSP(ServletRequest wrappedRequest, ServletResponse wrappedResponse)
    throws java.io.IOException, javax.servlet.ServletException {
    
    DorbevelHttpServletRequest request = wrappedRequest instanceof DorbevelHttpServletRequest
      ? (DorbevelHttpServletRequest) wrappedRequest
      : null;
    
    ByteString servletPath;
    
    // The dispatcher path takes precedence, so included or forwarded JSPs resolve to their own
    // path, not the request's.
    if (request != null) {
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
          (( HttpServletResponse ) wrappedResponse).sendError(404);
        }
        return; 
      }
      
      // For an unwrapped request the raw query is searched for "jsp_precompile". For a wrapped one
      // it is searched for "jsp_precompile=".
      if (request != null 
        ? request.queryString != null  && request.queryString.indexOf(JSP_PRECOMPILE_BYTESTING) >= 0
        : ((HttpServletRequest)wrappedRequest).getQueryString() != null &&
            ((HttpServletRequest)wrappedRequest).getQueryString().indexOf("jsp_precompile=") >= 0
        ) {
        String value = wrappedRequest.getParameter("jsp_precompile");
        // Accepted values are true and false, quoted or not. "true" only compiles and reports
        // success without running the page. "false" or no value runs the page normally. Anything
        // else yields 500.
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
        ((HttpServletResponse)wrappedResponse).sendError(404);
    } catch (JSPCompilationException e) {
      try {
        String exceptionString = e.getMessage();
        // The message is HTML-encoded because it is embedded in the error page body.
        exceptionString = MarkupUtils.encode(exceptionString);
        if (wrappedResponse instanceof HttpServletResponse) {
          String pagePath = ((HttpServletRequest)wrappedRequest).getRequestURI();
          int lineNumber = -1;
          // Maps the error position to the statically included file and line, so the report names
          // the file that holds the error. The line is shown only when it is 1 or more.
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
  
  public void flushAllJSP() {
    synchronized (jspPages) {
      jspPages.clear();
    }
  }

  void checkSessionTimeouts() {
    replicationService.checkSessionTimeouts();
  }

  /**
   * Swaps this application in as the thread's context container for the scan and restores the
   * previous one in finally.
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
            // Sessions already invalidated are skipped. The rest leave the map and are handed to
            // the asynchronous invalidator.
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
   * A timeout of zero or below means never idle. Otherwise the first call after use records the
   * time, and later calls return false once idle longer than timeout. With lastUsed 1000, now
   * 62000 and timeout 60000, 61000 > 60000 gives false.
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
  
  public javax.naming.Context getEnvironmentContext() throws javax.naming.NamingException  {
    // Built on first use and reused afterwards. InstantiationException becomes a NamingException
    // carrying only its message.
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
  
  public void persist() throws IOException {
    // Does nothing when there are no sessions or no persistence URL. Write errors are logged, not
    // thrown.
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
  
  public void restore() throws IOException, ClassNotFoundException {
    // In-memory sessions are dropped even when no persisted state exists. A missing file is not an
    // error.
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
  
}

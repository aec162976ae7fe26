/*
 * Keeps one record per JSP page and per tag file, compiles them on demand, and runs requests
 * through servlet instances loaded by a replaceable JspClassLoader. service first checks an
 * optional shortcut map of shareable servlets. Otherwise it fetches or creates the page record,
 * recompiles when the record reports a change, answers jsp_precompile requests, and runs a pooled
 * instance before handing it back. A stale class or an expired page causes the shared loader to be
 * swapped for a reinstantiated copy, which later loads go through. handleErrorStack rewrites stack
 * traces by mapping generated Java line numbers back to JSP source locations through the records
 * indexed in classTable.
 */
package oracle.jsp.runtimev2;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.http.DorbevelHttpServletRequest;
import com.dorbevel.server.http.HttpApplication;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagLibraryInfo;

import oracle.classloader.ClassLoaderQuery;
import oracle.classloader.ConfigurationOrigin;
import oracle.classloader.ConfigurationPolicy;
import oracle.classloader.PolicyClassLoader;
import oracle.classloader.ProtectionPolicy;
import oracle.classloader.SearchPolicy;
import oracle.classloader.util.AnnotatedClassFormatError;
import oracle.classloader.util.VersionNumber;
import oracle.dms.instrument.PhaseEventIntf;
import oracle.j2ee.util.TraceLogger;
import oracle.jsp.parse.CachedConfigTable;
import oracle.jsp.parse.JspCompilationAuxObj;
import oracle.jsp.parse.JspEncodingException;
import oracle.jsp.parse.JspParseException;
import oracle.jsp.parse.JspParseState;
import oracle.jsp.parse.LineInfoMapObj;
import oracle.jsp.parse.tldcache.TldCache;
import oracle.jsp.provider.JspCompileException;
import oracle.jsp.provider.JspResourceProvider;
import oracle.jsp.runtime.OracleJspWriter;
import oracle.jsp.util.JspUtil;
import oracle.oc4j.loader.OC4JProtectionPolicy;
import oracle.oc4j.loader.config.OC4JConfigurationPolicy;
import oracle.oc4j.loader.config.OC4JConfigurationType;

/**
 * One table serves every request for one JSP servlet; the page and tag-file maps are guarded by
 * synchronizing on the maps themselves, while loader swaps and compiler setup go through
 * synchronized methods of this object.
 */
public class JspPageTable
{
  // Construct the JspClassLoader object
  //
  public JspClassLoader classLoader;
  /**
   * Source of page resources, handed to every new JspPageInfo and TagFilePageInfo.
   */
  protected JspResourceProvider rProvider;
  
  protected String pageRepositoryRoot;   // page class repository i.e. ${JSP_WORK}
  protected String tagFileRepoRoot;      // tag-file class repository
  
  /**
   * Servlet path to JspPageInfo, filled lazily by getPageInfo and guarded by synchronizing on the
   * map itself.
   */
  private Hashtable table;
  private ServletConfig config;
  /**
   * Generated class name to the same JspPageInfo objects, filled together with table inside its
   * lock so insertJspLineInfo can find a page from a class named in a stack trace.
   */
  private Hashtable classTable;
  /**
   * When true, service, getJspClass and serviceTagFile ask each record whether its source changed
   * before using the loaded class.
   */
  protected boolean checkPageRecompile = true;
              // it's provider specific 
  protected Class pageRepositoryClass;
  /**
   * Root handed to the page repository's init in preparePageCompiler.
   */
  protected String pageClassRepoRoot;
  private JspServlet jspServlet;
  protected JspResourceProvider pageRepository;
  protected JspResourceProvider tagFileRepository;
  private JspPageCompiler pageCompiler;
  private TagFileCompiler tagFileCompiler;
  protected CachedConfigTable cachedConfigTable = new CachedConfigTable();
  protected TldCache tldCache = null;
  /**
   * Turns on the class-loader staleness check in getInstFacade and getTagFileTagInfo.
   */
  protected boolean checkClassReload = true;
  /**
   * Time in milliseconds of the last throttled staleness check; page and tag-file lookups share
   * it, so a check for one class postpones the check for any other until cacheDelay has passed.
   */
  private long lastClassCheck = 0;
  /**
   * Minimum gap in milliseconds between staleness checks, with 0 meaning check on every lookup;
   * the value is copied into each record when it is created, so later changes here do not reach
   * existing records.
   */
  protected long cacheDelay = 1000; //DEFAULT CACHE DELAY
  /**
   * When true, service looks for a jsp_precompile query parameter before running an already
   * compiled page.
   */
  protected boolean checkPrecompile = false;
  /**
   * Passed to JspReportUtil.reportException when compileAndServe reports a failure.
   */
  protected boolean debug = true;
  /**
   * Idle time in seconds after which checkTimeout expires a page instance; at 0 or below no
   * timeout thread is started.
   */
  private int jspTimeout = 0;
  private JspTimeoutThread timeoutThread;
  /**
   * When true, a servlet that is thread safe and has isDestroyMethodDeclared false is cached in
   * shortCutMap after a run and then served directly, outside the instance pool.
   */
  private boolean justRunShortCut = false;
  /**
   * Servlet path to page record, created only in shortcut mode; writes and the timeout sweep
   * synchronize on the map.
   */
  private HashMap shortCutMap;
  /**
   * Default character set of the web application, handed to the tag-file compiler.
   */
  private String  appDefaultEncoding;
  /**
   * Tag-file path to TagFilePageInfo, filled lazily by getTagFilePageInfo and guarded by its own
   * lock.
   */
  private Hashtable tagFileTable;
  /**
   * Makes the body of initializeTagFileRepository a one-time step.
   */
  private boolean tagFileRepoInitialized = false;
  /**
   * Set once the tag-file root is registered with the class loader; the constructor registers it
   * only if the directory already exists, so initializeTagFileRepository registers it after
   * creating it.
   */
  private boolean tagFilePathAdded = false;
    
  /**
   * Results of precompileOn: INVALID for an unrecognised value, OFF when the parameter is absent,
   * ON for the bare name or true, ON_FALSE for false.
   */
  protected static final int PRECOMPILE_INVALID = -1;
  protected static final int PRECOMPILE_OFF = 0;
  protected static final int PRECOMPILE_ON = 1;
  protected static final int PRECOMPILE_ON_FALSE = 2;


  /**
   * Query parameter that asks for a page to be compiled rather than run; its length is cached for
   * the prefix checks in precompileOn.
   */
  protected static final String PRECOMPILE_PARAM = "jsp_precompile";
  protected static final int    PRECOMPILE_PARAM_LEN = 
                                  PRECOMPILE_PARAM.length();

  // LATER - need to get when the pageRepositoryRoot is changed
  //

  // message bundle and trace logging
  private static final String MSG_FILE = "oracle.jsp.LocalStrings";

  /**
   * Localised messages for exceptions, loaded once at class initialisation, so a missing bundle
   * makes class initialisation fail.
   */
  private static ResourceBundle msgs =
    ResourceBundle.getBundle(MSG_FILE);
  private static Logger m_traceLogger = TraceLogger.getLogger(JspPageTable.class);

  /**
  *Constructs a JspPageTable instance for the specified Servlet, Servletconfig.
  @param config ServletConfig for this servlet.
  @param jspServlet the jspservlet being used.
  @param rProvider the ResourceProvider.
  @param pageRepositoryRoot the page repository root.
  @exception InstantiationException if the a servlet context is not a HttpApplication
   or if construction fails.
  */
  public JspPageTable(ServletConfig config,
                      JspServlet jspServlet,
                      JspResourceProvider rProvider,
                      String pageRepositoryRoot,
                      String tagFileRepoRoot,
                      boolean justRunShortCut,
                      int jspTimeout,
                      TldCache tldCache)
  throws InstantiationException
  {
    if (m_traceLogger.isLoggable(Level.FINEST))
    {
      m_traceLogger.log(Level.FINEST, "Initializing JspPageTable");
      m_traceLogger.log(Level.FINEST, "Servlet Config = "+config);
      m_traceLogger.log(Level.FINEST, "JspServlet Instance ="+jspServlet);
      m_traceLogger.log(Level.FINEST, "pageRepositoryRoot = "+pageRepositoryRoot);
      m_traceLogger.log(Level.FINEST, "tagFileRepoRoot = "+tagFileRepoRoot);
      m_traceLogger.log(Level.FINEST, "justRunShortCut = "+justRunShortCut);
      m_traceLogger.log(Level.FINEST, "jsp-timeout = "+jspTimeout);
      m_traceLogger.log(Level.FINEST, "TldCache= "+tldCache);
    }
    // Only an HttpApplication context supplies the class loader, config URL and character set used
    // below, so any other context aborts construction.
    ServletContext sc = config.getServletContext();
    HttpApplication application = null;
    if (sc instanceof HttpApplication)
    {
      application = (HttpApplication) sc;
    }
    else
    {
      throw(new InstantiationException(msgs.getString("illegal_ServletContext")));
    }

    this.jspServlet = jspServlet;
    // The loader name is the application loader's name plus .jsp plus this servlet's hash code, so
    // each JSP servlet gets its own named loader; e.g. a loader named app and hash 42 give
    // app.jsp42.
    String loaderName = ((PolicyClassLoader) application.getClassLoader()).getName()+
                        ".jsp"+jspServlet.hashCode();
    // Takes the next unused version for that name so two loaders never share a name and version.
    VersionNumber version = ClassLoaderQuery.getNextUnusedVersionFor(loaderName);
    ClassLoader parent = application.getClassLoader();
    String originDescription = application.getConfig().getURL().getPath();
    ConfigurationOrigin origin = new ConfigurationOrigin(OC4JConfigurationType.WEB_JSP,
                                                         originDescription);
    ConfigurationPolicy configPolicy = OC4JConfigurationPolicy.JSP;
    SearchPolicy searchPolicy = SearchPolicy.STANDARD;
    ProtectionPolicy protectionPolicy = OC4JProtectionPolicy.applicationPolicy(application.getName());

    // The new loader has the application's loader as its parent and is labelled with the
    // application's config path as its origin.
    classLoader = new JspClassLoader(loaderName,
                                    version,
                                    parent,
                                    origin,
                                    configPolicy,
                                    searchPolicy,
                                    protectionPolicy);

    // Must be set before the addClassPath calls, because addClassPath compares each path against
    // it.
    this.tagFileRepoRoot = tagFileRepoRoot;

    // Imp: Tag File repository should be added after page repository first.
    addClassPath(new File(pageRepositoryRoot));
    // The tag-file root is registered only if its directory already exists; otherwise
    // initializeTagFileRepository adds it later.
    addClassPath(new File(tagFileRepoRoot));

    this.rProvider = rProvider;
    this.pageRepositoryRoot = pageRepositoryRoot;
    this.config = config;
    this.tldCache = tldCache;
    table = new Hashtable();
    tagFileTable = new Hashtable ();
    classTable = new Hashtable();
    this.justRunShortCut = justRunShortCut;
    // The shortcut map exists only in shortcut mode, and every use of it below first tests
    // justRunShortCut.
    if ( justRunShortCut )
      shortCutMap = new HashMap();

    if ( application != null )
      appDefaultEncoding = application.getDefaultCharSet();

    this.jspTimeout = jspTimeout;
    // The timeout thread gets this table and the servlet context; destroy interrupts it.
    if ( jspTimeout > 0 )
    {
      timeoutThread = new JspTimeoutThread( this, config.getServletContext(), jspTimeout );
      timeoutThread.start();
    }

  }/* JspPageTable */

  // add one entry to the list of classpath
  //
  protected void addClassPath(File path)
  throws InstantiationException
  {
    // Each code source is labelled with its own path as its origin.
    ConfigurationOrigin origin = new ConfigurationOrigin(OC4JConfigurationType.WEB_JSP,
                                                         path.getPath());
    try
    {
      // The tag-file root is skipped while its directory is missing; tagFilePathAdded records
      // success so initializeTagFileRepository does not add it a second time.
      if (path.getPath().equals(tagFileRepoRoot.trim()))
      {
        if (path.exists())
        {
          classLoader.addCodeSource(path, origin);
          tagFilePathAdded = true;
        }
      } 
      else 
      {
        classLoader.addCodeSource(path, origin);
      }
    }
    catch (IOException e)
    {
      // Keeps the IOException as the cause so the constructor's InstantiationException still
      // carries the underlying reason.
      InstantiationException ex = new InstantiationException("Invalid entry: "+path.getPath());
      ex.initCause(e);
      throw ex;
    }
  }// addClassPath


  /**
   * Lookup only, never creating a record as getPageInfo does; a single Hashtable get is already
   * synchronized on the map.
   */
  protected boolean isPageInfoExists(String servletpath) {
    JspPageInfo pageInfo = (JspPageInfo) table.get(servletpath);
    return (pageInfo != null) ;
  }

  /**
   * Returns the page's servlet class, compiling first when the record reports a change. On
   * recompile the class comes straight from compileAndLoad with no response, so nothing is served.
   * Otherwise it goes through getInstFacade and its reload check, and compile-stage exceptions are
   * wrapped as ServletException.
   */
  protected Class getJspClass(HttpServletRequest request, String servletpath)
  throws ServletException, ClassNotFoundException, IOException {

    JspPageInfo pageInfo = getPageInfo(request, servletpath);

    if (checkPageRecompile) {
      try {
        if (pageInfo.needsRecompile(request)){
          // reinstantiate the classloader
          //
          if (classLoader.entryExists(pageInfo.getClassName())){
            // When the current loader already holds the old class, the loader is swapped first so
            // the recompiled class is loaded through a fresh one.
            resetOneInst(pageInfo, null);
          }

          // do not precompile
          preparePageCompiler(request);
          HttpServletResponse response = null;
          JspPageInstFacade instFacade = 
            pageInfo.compileAndLoad(request, response, pageCompiler, 
                                  pageRepository, classLoader);
          return instFacade.getServletClass();
        }
      }
      catch (IllegalAccessException iae)
      {
        throw new ServletException(iae);
      }
      catch (JspEncodingException jee) {
        throw new ServletException(jee);
      }
      catch (JspParseException jpe) {
        throw new ServletException(jpe);
      }
      catch (JspCompileException jce) {
        throw new ServletException(jce);
      }

    }

    return getInstFacade(request, pageInfo).getServletClass();
  }

  /** 
   * Serves the JSP page at the given servlet path, recompiling it if needed.
   */
  public void service(HttpServletRequest request, HttpServletResponse response, String servletpath)
  throws ServletException, IOException
  {
    // The phase event and its token live outside the branches so each finally block stops the same
    // event it started.
    PhaseEventIntf jspExecPhaseEvent = null;
    long execToken = 0;
    
    // check the shortcut info
    if (justRunShortCut)
    {
      // Shortcut path: a cached shareable servlet runs directly, skipping the record lookup, the
      // recompile check and the instance pool.
      JspPageInfo shortCutPageInfo = (JspPageInfo) shortCutMap.get(servletpath);
      if (shortCutPageInfo != null)
      {
        // Access time is stamped before and after the run so checkTimeout measures idleness from
        // the end of the latest request.
        shortCutPageInfo.updateLastAccessed();
        Servlet shortCutServlet = shortCutPageInfo.getShortCutServlet();
        // A record can sit in the map with no servlet, since setShortCutServlet(null) clears the
        // shared record object; the normal path below then runs.
        if (shortCutServlet != null)
        {
          // run the servlet
          //
          if (JspServlet.DMS_GATE)
          {
            if(m_traceLogger.isLoggable(Level.FINEST)) {
              m_traceLogger.log(Level.FINEST, "DMS is enabled in Jsp:");
            }
            jspExecPhaseEvent = shortCutPageInfo.getJspExecPhaseEvent();
            // A factory token serves as the default and is replaced by the event's own start token
            // when the page has an event.
            execToken = ApplicationServer.phaseEventFactory().getToken();
            if (jspExecPhaseEvent != null)
            {
              execToken = jspExecPhaseEvent.start();
            }
          }

          try
          {
            shortCutServlet.service(request, response);
          }
          finally
          {
            if ((jspExecPhaseEvent != null) && (JspServlet.DMS_GATE))
            {
              jspExecPhaseEvent.stop(execToken);
            }
            shortCutPageInfo.updateLastAccessed();
          }
          return;
        }
      } // end of shotcutPageInfo != null
    }

    // Normal path: get or create the record and mark it accessed before the recompile check.
    JspPageInfo pageInfo = getPageInfo(request,servletpath);
    pageInfo.updateLastAccessed();

    // recompile here if needed
    if( checkPageRecompile && pageInfo.needsRecompile(request))
    {
      m_traceLogger.log(Level.FINER, "the jsp page needs recompiling" + pageInfo.getClassName());
      // reinstantiate the classloader
      if (classLoader.entryExists(pageInfo.getClassName()))
      {
        resetOneInst(pageInfo, null);
      }

      // After any loader swap, the repository and compiler are created lazily, then
      // compileAndServe compiles, loads and runs in one step and reports compile errors to the
      // client itself.
      preparePageCompiler(request);
      compileAndServe(pageInfo, request, response);
      return;
    }

    // Obtain the page out from the newest instance of PageInfo
    if (checkPrecompile)
    {
      if (precompileAct(request, response))
      {
        return;
      }
    }
    JspPageInstFacade instFacade;
    Servlet s = null;
    try
    {
      // May swap the class loader before fetching the facade when the loaded class is stale.
      instFacade = getInstFacade(request, pageInfo);
    }
    catch (ClassNotFoundException cnfe)
    {
      throw new ServletException(cnfe.toString());
    }
    catch (FileNotFoundException fnfe)
    {
      throw new ServletException (fnfe);
    }
    catch (AnnotatedClassFormatError acfe)
    {
      // A truncated or malformed class file is reported with a fixed message instead of the error
      // itself.
      throw new ServletException (msgs.getString("truncated_class"));
    }

    try
    {
      // Borrows an instance from the facade; if this throws, s stays null and the finally block
      // returns nothing.
      s = instFacade.getInstance();

      if (JspServlet.DMS_GATE)
      {
        jspExecPhaseEvent = pageInfo.getJspExecPhaseEvent();
        execToken = ApplicationServer.phaseEventFactory().getToken();
        if (jspExecPhaseEvent != null)
        {
          execToken = jspExecPhaseEvent.start();
        }
      }

      s.service(request, response);

      // Instance is not returned to object pool yet.
      // Determine whether to put the instance in shortcut directly.

      if(justRunShortCut)
      {
        // Only a thread-safe servlet with no declared destroy method qualifies, because a shortcut
        // servlet serves concurrent requests outside the pool.
        if (instFacade.isThreadSafe()
            && !instFacade.isDestroyMethodDeclared())
        {
          // The servlet is set on the record before the record enters the map, so a reader of the
          // map finds it already set.
          pageInfo.setShortCutServlet(s);
          synchronized ( shortCutMap )
          {
            shortCutMap.put(servletpath, pageInfo);
          }
        }
        else
        {
          // A record that no longer qualifies has its shortcut cleared, so an older map entry for
          // the same record stops serving a stale servlet.
          pageInfo.setShortCutServlet(null);
        }
      }
    }
    finally
    {
      if (s != null)
      {
        // The instance goes back to the pool even when it was also stored as the shortcut, which
        // keeps its own reference.
        instFacade.returnInstance(s);
      }

      if (pageInfo != null)
      {
        pageInfo.updateLastAccessed();
      }

      if ((jspExecPhaseEvent != null)&&(JspServlet.DMS_GATE))
      {
        jspExecPhaseEvent.stop(execToken);
      }
    }

  } //service


  /*
   * set the request URI correctly
   */
  public static String getRequestURI(HttpServletRequest request) {
    return JspUtil.getRequestURIOrion(request);
  }

  // map ServletPath correctly
  public static String getServletPath(HttpServletRequest request) {
      // During an include the container stores the included target's servlet path in this request
      // attribute, so the included JSP is resolved instead of the outer one; a direct request has
      // no such attribute.
      String path = (String)request.getAttribute("javax.servlet.include.servlet_path");
      if (path == null) {
          path = request.getServletPath();
      }

      return path;
  }

  public static String getRequestURI(DorbevelHttpServletRequest e_req)
  {
          // Same include-first rule using the server request's own accessors, falling back to the
          // servlet path when there is no include URI.
          String path = e_req.getIncludeRequestURI();
          if (path == null) {
                  path = e_req.getServletPath();
          }
          return path;
  }

  public static String getServletPath(DorbevelHttpServletRequest e_req)
  {
          String path = e_req.getIncludeServletPath();
          if (path == null) {
                  path = e_req.getServletPath();
          }
          return path;
  }

  // map pathInfo correctly
  public static String getPathInfo(HttpServletRequest request) {
      // Same include-first rule for path info, which may still be null for a request with no extra
      // path.
      String path = (String)request.getAttribute("javax.servlet.include.path_info");
      if (path == null) {
          path = request.getPathInfo();
      }

      return path;
  }

  
  /**
  *Obtains the JspPageInfo associated with a particular Servletpath.
  */
  public JspPageInfo getPageInfo(HttpServletRequest request, String servletpath) {
    // Create-or-get under the table lock, so two concurrent first requests for one path share a
    // single record; each new record copies the current cacheDelay and is also indexed by its
    // generated class name.
    JspPageInfo pageInfo = null;
    synchronized (table) {
      pageInfo = (JspPageInfo) table.get(servletpath);
      if (pageInfo == null) {
        pageInfo = new JspPageInfo(this, request, servletpath, config, rProvider,
                                   pageRepositoryRoot);
        pageInfo.cacheDelay = cacheDelay;
        table.put(servletpath, pageInfo);
        classTable.put(pageInfo.getClassName(), pageInfo);
      }
    }
    return pageInfo;
  }




  /* Get Instance of jsp servlet
  */
  private JspPageInstFacade getInstFacade(HttpServletRequest request, JspPageInfo pageInfo)
      throws ClassNotFoundException, FileNotFoundException {

      //returns the instanceFacade associated with class
      //or loads if it is not there
      //and also updates the classloader version

      if( checkClassReload )
      {
         // With cacheDelay 0 the loader is asked on every call; otherwise at most once per
         // cacheDelay milliseconds across all pages and tag files. E.g. with cacheDelay 1000 and
         // the last check at 5000, a call at 5800 skips the check, and a call at 6200 checks and
         // moves lastClassCheck to 6200.
         if(cacheDelay == 0 )
         {
             if(m_traceLogger.isLoggable(Level.FINEST)) {
               m_traceLogger.log(Level.FINEST, "Cache Delay is 0 ");
             }
             if(classLoader.shouldReload(pageInfo.getClassName()))
             {
               m_traceLogger.log(Level.FINE, "Classloader needs to reload this jsp class " + pageInfo.getClassName());
               resetOneInst(pageInfo, null);
             }
         }
         else if( cacheDelay < (System.currentTimeMillis() - lastClassCheck))
         {
            lastClassCheck = System.currentTimeMillis();
            if( classLoader.shouldReload(pageInfo.getClassName()))
            {
              if(m_traceLogger.isLoggable(Level.FINEST)) {
                m_traceLogger.log(Level.FINEST, "Cache Delay is  " + cacheDelay);
              }
              m_traceLogger.log(Level.FINE, "Classloader needs to reload this jsp class " + pageInfo.getClassName());
              resetOneInst(pageInfo, null);
            }
         }
      }
      // Uses the current loader, which resetOneInst may just have replaced.
      return pageInfo.getInstFacade(classLoader, request);
  } //getInstFacade

  /**
   * Synchronized on this object like resetOneInst; instances of pages and tag files are destroyed
   * before the loader is closed.
   */
  public synchronized void destroy() {
    destroyAllInst();
    destroyAllTagFileInst();

    if (timeoutThread != null)
      timeoutThread.interrupt();

    // Close the current classloader to drop all jars.
    classLoader.close();
  }



  /**
   * Reset one instance of class to have another JspClassLoader
   */
  private synchronized void resetOneInst(JspPageInfo pInfo, TagFilePageInfo tagFilePageInfo)
  {
    // destroy the InstFacade
    if (tagFilePageInfo != null) tagFilePageInfo.destroyTagFileClassInst();
    // Either argument may be null; the given records drop their instances, then the one shared
    // loader is replaced by its reinstantiated copy, which all later loads use.
    if (pInfo != null) pInfo.destroyInstFacade();

    if (m_traceLogger.isLoggable(Level.FINEST)) {
        m_traceLogger.log(Level.FINEST, "Reinstantiating the current JspClassloader object: "+ classLoader);
    }
    classLoader = classLoader.reinstantiate();
    if (m_traceLogger.isLoggable(Level.FINEST)) {
        m_traceLogger.log(Level.FINEST, "Created the new JspClassloader object: "+ classLoader);
    }
  } // reset

  /**
  *Destroys all Servlet instances for all pageInfos in the table.
  */
  private synchronized void destroyAllInst() {
    // Walks every record under the table lock so no record is added during the walk.
    synchronized (table) {
      Enumeration e = table.elements();
      while (e.hasMoreElements()) {
        JspPageInfo pageInfo = (JspPageInfo) e.nextElement();
        pageInfo.destroyInstFacade();

      }
    }
  }

  private synchronized void preparePageCompiler(HttpServletRequest req)
  throws ServletException
  {
    try
    {
      // The page repository is built once, on the first recompile, and initialised with the
      // triggering request; it stays null when no provider class is configured.
      if (pageRepository == null && pageRepositoryClass != null) {
        pageRepository = (JspResourceProvider) pageRepositoryClass.newInstance();
        pageRepository.init(pageClassRepoRoot, "/", "/",
                            config.getServletContext(),req,
                            JspServlet.readProperties(config));
      }

      // One compiler is shared by all later page compiles.
      if (pageCompiler == null) {
        pageCompiler = new JspPageCompiler(config);
      }
    }
    catch (Exception e) {
      throw new ServletException(e);
    }

  }

  /**
   * Compiles and loads the page, answers a precompile request if present, and otherwise runs a
   * pooled instance; compile and load failures are written to the response through JspReportUtil
   * instead of being thrown.
   */
  protected void compileAndServe(JspPageInfo pageInfo,
                                 HttpServletRequest request,
                                 HttpServletResponse response)
  throws IOException, ServletException
  {
    JspPageInstFacade instFacade = null;
    PhaseEventIntf jspExecPhaseEvent = null;
    try
    {

      instFacade = pageInfo.compileAndLoad(request, response, pageCompiler,
                                           pageRepository, classLoader);

      // A precompile request stops here after compiling, before any instance is borrowed.
      if (precompileAct(request, response))
      {
        return;
      }
      Servlet s = null;
      long execToken = 0;

      try
      {
        s = instFacade.getInstance();
        if (JspServlet.DMS_GATE)
        {
          jspExecPhaseEvent = pageInfo.getJspExecPhaseEvent();
          execToken = ApplicationServer.phaseEventFactory().getToken();
          if (jspExecPhaseEvent != null)
          {
             execToken = jspExecPhaseEvent.start();
          }
        }

        s.service(request, response);
      }
      finally
      {
        if (s != null)
        {
          instFacade.returnInstance(s);
        }

        if ((jspExecPhaseEvent != null)&&(JspServlet.DMS_GATE))
        {
          jspExecPhaseEvent.stop(execToken);
        }
      }
    }
    catch (FileNotFoundException fnfe) {
      JspReportUtil.reportException(fnfe, jspServlet, request, response,
                                    config.getServletContext(), debug);
    }
    catch (ClassNotFoundException cnfe) {
      JspReportUtil.reportException(cnfe, jspServlet, request, response,
                                    config.getServletContext(), debug);
    }
    catch (IllegalAccessException iae) {
      JspReportUtil.reportException(iae, jspServlet, request, response,
                                    config.getServletContext(), debug);
    }
    catch (JspEncodingException jee) {
      JspReportUtil.reportException(jee, jspServlet, request, response,
                                    config.getServletContext(), debug);
    }
    catch (JspParseException jpe) {
      JspReportUtil.reportException(jpe, jspServlet, request, response,
                                    config.getServletContext(), debug);
    }
    catch (JspCompileException jce) {
      JspReportUtil.reportException(jce, jspServlet, request, response,
                                    config.getServletContext(), debug);
    }
  }

  /**
   * this is usually called from JspTimeoutThread
   */
  protected void checkTimeout()
  {
    // Records whether anything expired, so the loader is replaced once at the end rather than once
    // per page.
    boolean foundOne = false;
    // synchronized required cause of iterator
    // use of removal causes another reason for synchronization
    if ( justRunShortCut )
    {
      synchronized ( shortCutMap )
      {
        Iterator shortCuts = shortCutMap.values().iterator();
        while( shortCuts.hasNext() )
        {
          JspPageInfo info = (JspPageInfo)shortCuts.next();
          // An entry expires once idle longer than jspTimeout seconds; e.g. with jspTimeout 60 and
          // last access at 100000 ms it expires after the clock passes 160000 ms. The iterator's
          // remove takes it out during the walk.
          if ( info != null && ((info.getLastAccessed()  + (jspTimeout * 1000)) < System.currentTimeMillis())  )
          {
            info.timeout();
            shortCuts.remove();
            foundOne = true;
          }
        }
      } // sync shortCutMap
    }
    synchronized ( table )
    {
      Enumeration pageInfos = table.elements();
      while ( pageInfos.hasMoreElements() )
      {
        JspPageInfo info = (JspPageInfo)pageInfos.nextElement();
        // A record in the main table times out only when it holds an instance, has been idle past
        // the timeout and has a reference count of 0; the record itself stays in the table.
        if ( info.containsServletInst() &&                                  // only check if there's an instance
            (info.getLastAccessed() + (jspTimeout * 1000)) < System.currentTimeMillis() && // timed out
            info.getRefCount() == 0 )                                       // not in use
        {
          // this takes care of the JspPageInstFacade associated with this
          // jspPageTable.
          info.timeout();
          foundOne = true;
        }
      }
    } // sync table
    // Replacing the loader after releasing the expired instances makes the next load of any page
    // go through a new loader.
    if ( foundOne )
      classLoader = classLoader.reinstantiate();

  } // checkTimeOut

  /** static function
  return true:  if precompile string is found and precompile action is
                done
  return false: if precompile string is not found
  */
  protected static boolean precompileAct(HttpServletRequest request,
                                         HttpServletResponse response)
  throws IOException
  {
    // OFF lets the caller run the page; ON and ON_FALSE both write a short HTML note naming the
    // escaped request URI; INVALID sends a 500 error. Every case except OFF returns true, so the
    // caller serves nothing more.
    int precompileFlag = precompileOn(request);
    if (precompileFlag == PRECOMPILE_OFF)
    {
      return false;
    }

    if (precompileFlag == PRECOMPILE_ON_FALSE)
    {
      // pre-compile the page but do not execute it
      String requesturi = getRequestURI (request);
      PrintWriter out =  OracleJspWriter.acquireHTMLReportWriter(response);
      // The URI is escaped because it comes from the request and is written into an HTML page.
      out.print("OracleJSP: "+escapeHtml(requesturi)+" has been pre-compiled.");
      out.close();
      return true;
    }
    else if (precompileFlag == PRECOMPILE_ON)
    {
      // ok, get out of the building
      String requesturi = getRequestURI (request);
      PrintWriter out =  OracleJspWriter.acquireHTMLReportWriter(response);
      out.print("OracleJSP: "+escapeHtml(requesturi)+" has been pre-compiled.");
      out.close();
      return true;
    }
    else
    {
      // should send back error page
      response.sendError(response.SC_INTERNAL_SERVER_ERROR,
                         "OracleJSP: invalid jsp precompile value");
      return true;
    }
  }

  /*
  "jsp_precompile" or "jsp_precompile=true" will
              return 1
  "jsp_precompile=false" will
              return 2
  "jsp_precompile=SOmeOtherSTRnG", it will
              return -1
  default : return 0

  Report problem if precompile paramters does not follow JSP spec,

  other parms can follow jsp_precompile arbitrarily
  e.g. file.jsp?p1=0&jsp_precompile&p2=1&p3=2
       file.jsp?p1=0&p3=2&jsp_precompile=true&p2=1
       file.jsp?p1=0&p3=2&jsp_precompile="true"&p2=1
       file.jsp?jsp_precompile&p1=0&p3=2&p2=1
  */
  protected static int precompileOn(HttpServletRequest request)
  {
    // A raw scan of the query string decides whether the parameter is present; only then is its
    // decoded value read through getParameter.
    boolean found = false;

    String queryStr = request.getQueryString();
    if (queryStr == null) return PRECOMPILE_OFF;

    for (StringTokenizer st = new StringTokenizer (queryStr, "&");
         st.hasMoreTokens (); )
    {
      String nvPair = st.nextToken ();
      // Tokens that only start with the name, such as jsp_precompileX=1, fall to the checks below
      // and are skipped if neither matches.
      if (!nvPair.startsWith(PRECOMPILE_PARAM))
      {
        continue;
      }
      // The bare name with no value, as in a=1&jsp_precompile&b=2, means ON at once.
      if (nvPair.length() == PRECOMPILE_PARAM_LEN)
      {
        // e.g. file.jsp?p1=v1&jsp_precompile&p2=v2
        return PRECOMPILE_ON;
      }
      // A value is accepted only when '=' follows the name directly; jsp_precompileX fails this
      // and scanning continues.
      if (nvPair.charAt(PRECOMPILE_PARAM_LEN) == '=')
      {
        // ready to handle jsp_precompile=value
        found = true;
        break;
      }
    }

    if (!found) return PRECOMPILE_OFF;

    // getParameter gives the decoded first value, so jsp_precompile=%22true%22 arrives as the
    // quoted form accepted below.
    String precompileValue =
                              request.getParameter(PRECOMPILE_PARAM);
    // A token was seen but no decoded parameter of that name exists; this still counts as ON.
    if (precompileValue == null)
    {
      return PRECOMPILE_ON;
    }
    else if (precompileValue.equals("true") ||
             // e.g. file.jsp?jsp_precompile=true
             precompileValue.equals("\"true\""))
             // e.g. file.jsp?jsp_precompile="true"
    {
      return PRECOMPILE_ON;
    }
    else if (precompileValue.equals("false") ||
             // e.g. file.jsp?jsp_precompile=false
             precompileValue.equals("\"false\""))
             // e.g. file.jsp?jsp_precompile="false"
    {
      return PRECOMPILE_ON_FALSE;
    }
    else
    {
      // e.g. file.jsp?jsp_precompile="Trav"
      return PRECOMPILE_INVALID;
    }
  }

  public String handleErrorStack(Throwable th)
  {
    // Prints the whole trace into memory and annotates it with JSP source locations; a null
    // throwable gives null.
    if (th == null) return null;
    CharArrayWriter caw = new CharArrayWriter();
    PrintWriter pw = new PrintWriter(caw);
    th.printStackTrace(pw);
    String s = caw.toString();
    s = insertJspLineInfo(s);
    return s;
  }

  //----------------   HELPER FUNCTIONS ----------------

  private static String escapeHtml(String s)
  {
    // Replaces the five characters special in HTML text and attributes, e.g. a<b&c becomes
    // a&lt;b&amp;c; null passes through.
    if (s == null) return s;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&':  sb.append("&amp;");  break;
        case '<':  sb.append("&lt;");   break;
        case '>':  sb.append("&gt;");   break;
        case '"':  sb.append("&quot;"); break;
        case '\'': sb.append("&#39;");  break;
        default:   sb.append(c);        break;
      }
    }
    return sb.toString();
  }

  private static int scanBackward(int start, char[] cbuf, String targets)
  {
    // Returns the index of the nearest character at or before start that matches any target, or -1
    // when none does, since the loop then ends with start at -1; e.g. scanning ab:12 from index 4
    // for ':' gives 2.
    char[] targets_c = targets.toCharArray();
    for ( ; start >= 0; start--)
    {
      for (int j=0; (j<targets_c.length); j++)
      {
        if (cbuf[start] == targets_c[j])
        {
          return start;
        }
      }
    }
    return start;
  }

  protected String insertJspLineInfo(String s)
  {
    // Traces without a frame from a generated service method are returned unchanged.
    if (s.indexOf("_jspService") < 0) return s;

    String lineSep = System.getProperty("line.separator");

    StringBuffer sb = new StringBuffer();

    // Splits on CR, LF and the platform separator, so empty lines vanish and each output line ends
    // with the platform separator.
    StringTokenizer lineTokenizer = new StringTokenizer(s, "\r\n"+
                                                           lineSep);
    // Carried from one line to the next: a frame that names a known page class primes the
    // following line, which is tried once as a continuation holding only a .java:line reference.
    JspPageInfo pageInfo = null;
    while (lineTokenizer.hasMoreElements())
    {
      String line = lineTokenizer.nextToken();
      String extraLine = null;

      // try to decode class name
      if ((pageInfo != null) && (line.indexOf(")") < 0) &&
          (line.indexOf(".java:") >= 0))
      {
        // with line number again
        int javaLine = -1;
        int scanPos = -1;

        // convert to char array on which to operate
        char[] cbuf = line.toCharArray();
        // Works back from the last digit to the nearest ':' and parses the text between as the
        // Java line; e.g. in X.java:42 the last digit is at index 8 and the colon at 6, giving 42.
        // A digit must also sit just before the last one.
        int i = cbuf.length-1;
        // scan for line number portion
        scanPos = scanBackward(i, cbuf, "0123456789");
        if (scanPos > 0)
        {
          i = scanPos;
          if ( (i > 0) && Character.isDigit(cbuf[i-1]) )
          {
            // found it.
            scanPos = scanBackward(i, cbuf, ":");
            if (scanPos > 0)
            {
              String javaLineStr = new String(cbuf, scanPos+1, i-scanPos);
              javaLine =Integer.parseInt(javaLineStr);
              i = scanPos;
              // got line number
              // -1 and >0 should be the only cases
              String tmps = genJspLineStrFromJavaLine(javaLine, pageInfo);
              if (tmps != null)
              {
                // The mapped location is indented one tab deeper than a frame annotation.
                extraLine = "\t\t" + tmps + lineSep;
              }
            }
          }
        }
        pageInfo = null; // we only try once per line
      } // try to decode line number

      // Any line with an underscore is treated as a possible frame of a generated class, and the
      // carried page is reset.
      if (line.indexOf("_") >= 0)
      {
        // a new page starts
        pageInfo = null;

        int javaLine = -1;
        String javaClassName = null;
        
        // convert to char array on which to operate
        char[] cbuf = line.toCharArray();
        int i = cbuf.length-1;
        int scanPos = -1;
        // scan for ")" first
        scanPos = scanBackward(i, cbuf, ")");
        if (scanPos > 0)
        {
          i = scanPos;
          if ( (i > 0) && Character.isDigit(cbuf[i-1]) )
          {
            // found it.
            scanPos = scanBackward(i, cbuf, ":");
            if (scanPos > 0)
            {
              String javaLineStr = new String(cbuf, scanPos+1, i-scanPos-1);
              javaLine =Integer.parseInt(javaLineStr);
              i = scanPos;
              javaClassName = scanClassName(i, cbuf);
            }
          }
          else
          {
            // ^( there's no more
            javaClassName = scanClassName(i, cbuf);
          }
        }

        if (javaClassName != null)
        {
          synchronized (table)
          {
            // classTable is read under the table lock because getPageInfo fills both maps inside
            // that lock.
            pageInfo = (JspPageInfo) classTable.get(javaClassName);
          }
          if (pageInfo != null)
          {
            String tmps = genJspLineStrFromJavaLine(javaLine, pageInfo);
            if (tmps != null)
            {
              extraLine = "\t" + tmps;
            }
 
            // When the Java line maps to no JSP location, the annotation falls back to the page's
            // path in brackets.
            if (extraLine == null )
            {
              extraLine = "\t" + "[" + pageInfo.pathFromContext + "]";
            }
            extraLine = extraLine + lineSep;
          }
        }
      } // try to decode the classname

      // original LINE
      sb.append(line);
      // original End Of LINE
      sb.append(lineSep);

      // Optional extra Line
      if (extraLine != null) sb.append(extraLine);
    }
    return sb.toString();
  }

  // -1 return no appeneded line info
  //  >0 returns a line info
  private String genJspLineStrFromJavaLine(int javaLine, JspPageInfo pageInfo)
  {
    // Returns null unless the Java line is positive, the page has compilation data and a map entry
    // covers the line.
    String extraLine = null;
    if (javaLine >0)
    {
      JspCompilationAuxObj auxObj = pageInfo.getAuxObj();
      if (auxObj != null)
      {
        LineInfoMapObj mapobj =
           LineInfoMapObj.matchMap (auxObj.lineMap, javaLine);
        if (mapobj != null)
        {
          switch (mapobj.lineType)
          {
            // Type 1 offsets into the JSP by the distance from the mapped Java line, e.g. an entry
            // at Java 100 and JSP 10 turns Java 105 into JSP 15; type 2 gives only the file, type
            // 3 the entry's own JSP line, and any other type gives nothing.
            case 1:
              extraLine = "[SRC:"+mapobj.jspFileName+":"+
                                 (mapobj.jspLineNum +
                                   (javaLine - mapobj.javaLineNum))+"]";
              break;
            case 2:
              extraLine = "[SRC:"+mapobj.jspFileName+"]";
              break;
            case 3:
              extraLine = "[SRC:"+mapobj.jspFileName+":"+
                                  mapobj.jspLineNum+"]";
              break;
            default:
              break;
          }// switch
        } // match mape not found
      } //auxObj != null
    }
    return extraLine;
  }


  private String scanClassName(int i, char[] cbuf)
  {
    // Reads back from i to '(', skips the method name to its '.', then gathers dot-separated
    // segments until a space; e.g. at a.B._jspService(B.java:42) yields a.B. Gives null when '('
    // is missing, or when a '.' or space is not found past index 0.
    if (i<0) return null;
    int scanPos = -1;
    scanPos = scanBackward(i, cbuf, "(");
    if (scanPos < 0) return null;
    i = scanPos;
    scanPos = scanBackward(i, cbuf, ". ");
    if (scanPos > 0)
    {
      i = scanPos-1;
    }
    else
    {
      return null;
    }
    String className = "";
    while (i >= 0)
    {
      // break if we go back
      scanPos = scanBackward(i, cbuf, ". ");
      if (scanPos > 0)
      {
        if (cbuf[scanPos] != '.')
        {
          // space
          className = new String(cbuf, scanPos+1, i-scanPos)+className;
          return className.toString();
        }
        else
        {
          // we have '.' in one word name space
          // resume
          className = new String(cbuf, scanPos, i-scanPos +1)+className;
          i = scanPos-1;
        }
      } // scan pos > 0
      else
      {
        return null;
      }
    }
    return className.toString();
  }

  public String getAppDefaultEncoding()
  {
    return this.appDefaultEncoding;
  }


  /**
   * Tag-file counterpart of service: it ensures the repository exists, finds or creates the
   * record, recompiles on change, and returns the TagInfo built from the loaded class. The
   * repository step must come first because the parse state receives it before compiling.
   */
  public TagInfo serviceTagFile( String tagFileName,
                                 String tagFilePath,
                                 TagLibraryInfo tlib,
                                 JspParseState st,
                                 String jarName,
                                 boolean xmlStyleSrc
                               )
  throws JspCompileException, ClassNotFoundException,
         JspParseException, ServletException, IOException
  {
    // Create & load the RepositoryProvider
    initializeTagFileRepository();
    // The parse state gets the repository, which stays null when no provider class is configured.
    st.parms.tagFileRepository = tagFileRepository;

    // get the pageInfo for this tag file
    TagFilePageInfo tagFilePageInfo = getTagFilePageInfo(tagFilePath);

    // recompile here if needed
    if( checkPageRecompile && tagFilePageInfo.needsRecompile() )
    {
      // do not precompile
      prepareTagFileCompiler();
      // Unlike compileAndServe, compile errors here propagate to the caller instead of being
      // written to a response.
      compileAndServeTagFile(tagFilePageInfo, tagFileName, tagFilePath, tlib,
                             st, jarName, xmlStyleSrc);
    }

    TagInfo tagFileTagInfo = null;
    try
    {
      // get the TagInfo for this tag file.
      tagFileTagInfo = getTagFileTagInfo(tagFilePageInfo, tlib);
    }
    catch (ClassNotFoundException cnfe)
    {
      throw new ServletException(cnfe.toString());
    }
    catch (FileNotFoundException fnfe)
    {
      throw new ServletException (fnfe);
    }

    return tagFileTagInfo;

  } // serviceTagFile


  /**
    * Obtains the TagFilePageInfo associated with a particular path.
    */
  public TagFilePageInfo getTagFilePageInfo(String tagFilePath)
  {
    // Same create-or-get pattern as getPageInfo under the tagFileTable lock; tag-file records are
    // not entered in classTable, so stack-trace mapping finds only JSP pages.
    TagFilePageInfo tagFilePageInfo = null;
    synchronized (tagFileTable)
    {
      tagFilePageInfo = (TagFilePageInfo) tagFileTable.get(tagFilePath);
      if (tagFilePageInfo == null)
      {
        tagFilePageInfo = new TagFilePageInfo(this, tagFilePath, config,
                                              rProvider, tagFileRepoRoot);
        tagFilePageInfo.cacheDelay = cacheDelay;
        tagFileTable.put(tagFilePath, tagFilePageInfo);
      }
    }
    return tagFilePageInfo;
  } /* getTagFilePageInfo */


  private TagInfo getTagFileTagInfo(TagFilePageInfo tagFilePageInfo,
                                    TagLibraryInfo tlib
                                    )
  throws ClassNotFoundException, FileNotFoundException
  {
    // Same throttled staleness check as getInstFacade, sharing lastClassCheck, so a recent page
    // check also postpones this one.
    if( checkClassReload )
    {
      if( cacheDelay == 0 )
      {
        if(classLoader.shouldReload(tagFilePageInfo.getClassName()))
        {
          m_traceLogger.log(Level.FINE, "Classloader needs to reload this " +
                    "tagfile class " + tagFilePageInfo.getClassName());
          resetOneInst(null, tagFilePageInfo);
        }
      }
      else if( cacheDelay <
                  (System.currentTimeMillis() - lastClassCheck) )
      {
        lastClassCheck = System.currentTimeMillis();
        if( classLoader.shouldReload(tagFilePageInfo.getClassName()))
        {
          m_traceLogger.log(Level.FINE,
                    "Classloader needs to reload this tagfile class " +
                    tagFilePageInfo.getClassName());
          resetOneInst(null, tagFilePageInfo);
        }
      }
    }

    return tagFilePageInfo.getTagFileTagInfo(classLoader, tlib);
  } //getTagFileTagInfo


  /**
   * Called from destroy after the page instances have been destroyed.
   */
  private synchronized void destroyAllTagFileInst()
  {
    synchronized (tagFileTable)
    {
      Enumeration e = tagFileTable.elements();
      while (e.hasMoreElements())
      {
        TagFilePageInfo tagFilePageInfo = (TagFilePageInfo) e.nextElement();
        tagFilePageInfo.destroyTagFileClassInst();
      }
    }
  }


  private synchronized void initializeTagFileRepository()
  throws ServletException
  {
    try
    {
      // Creates the directory, which mkdirs leaves alone if it exists, registers it with the
      // loader if the constructor could not, and builds the repository with no request.
      if (!tagFileRepoInitialized)
      {
        // Create .tag file repository directory & set TagFileRepository
        File f = new File(tagFileRepoRoot);
        f.mkdirs();
        if (tagFilePathAdded == false)
          addClassPath(new File(tagFileRepoRoot));

        if (tagFileRepository == null && pageRepositoryClass != null)
        {
          tagFileRepository = (JspResourceProvider)
                               pageRepositoryClass.newInstance();
          tagFileRepository.init(tagFileRepoRoot, "/", "/",
                              config.getServletContext(), null,
                              JspServlet.readProperties(config));
        }
        // Set only after every step succeeds, so an exception leaves it false and the next call
        // tries again.
        tagFileRepoInitialized = true;
      }
    }
    catch (Exception e)
    {
      throw new ServletException(e);
    }
  } /*initializeTagFileRepository*/


  private synchronized void prepareTagFileCompiler()
  throws ServletException
  {
    try
    {
      // One tag-file compiler, built with the application's default encoding, is shared by later
      // compiles.
      if (tagFileCompiler == null)
      {
        tagFileCompiler = new TagFileCompiler(config, appDefaultEncoding);
      }
    }
    catch (Exception e)
    {
      throw new ServletException(e);
    }
  } /*prepareTagFileCompiler*/


  protected void compileAndServeTagFile(TagFilePageInfo tagFilePageInfo,
                                        String tagFileName,
                                        String tagFilePath,
                                        TagLibraryInfo tlib,
                                        JspParseState st,
                                        String jarName,
                                        boolean xmlStyleSrc
                                       )
      throws JspCompileException, ClassNotFoundException,
             JspParseException, ServletException, IOException
  {
    // Loads into the current loader; file, class, access and encoding failures become
    // ServletException, while parse and compile errors pass through unchanged.
    try
    {
      // compile and load tag file class
      tagFilePageInfo.compileAndLoad(tagFileCompiler,
                                     tagFileName, tagFilePath,
                                     tlib, st, jarName, xmlStyleSrc,
                                     classLoader);
    }
    catch (FileNotFoundException fnfe)
    {
      throw new ServletException(fnfe);
    }
    catch (ClassNotFoundException cnfe)
    {
      throw new ServletException(cnfe);
    }
    catch (IllegalAccessException iae)
    {
      throw new ServletException(iae);
    }
    catch (JspEncodingException jee)
    {
      throw new ServletException(jee);
    }

  } //compileAndServeTagFile
}

package oracle.jsp.runtimev2;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.http.DorbevelHttpServletRequest;
import com.dorbevel.server.http.HttpApplication;
import com.dorbevel.server.http.JspInterface;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;

import oracle.dms.instrument.NounIntf;
import oracle.dms.instrument.PhaseEventIntf;
import oracle.jsp.parse.XMLUtil;
import oracle.jsp.parse.tldcache.ApplicationTldCacheImpl;
import oracle.jsp.parse.tldcache.GlobalTldCacheImpl;
import oracle.jsp.parse.tldcache.TldCache;
import oracle.jsp.provider.JspResourceProvider;
import oracle.jsp.util.JspVersion;

/**
 * The JSP servlet
 * 
 */
public class JspServlet extends HttpServlet implements JspInterface
{
  private final static String MSG_FILE = "oracle.jsp.LocalStrings";

  private static ResourceBundle msgs = ResourceBundle.getBundle(MSG_FILE);

  private HttpApplication happ = null;
  private boolean         defaultProvider = false;
  private boolean         requestURINeedToBeChecked = false;

  /*
   * DMS counters related fields
   */
  public static boolean DMS_GATE;

  /**
   * Reading ApplicationServer may fail outside the server, for example with a class-loading error;
   * DMS metrics are then turned off.
   */
  static
  {
    try
    {
      DMS_GATE = ApplicationServer.DMS_GATE;
    }
    catch (Throwable ignore)
    {
      DMS_GATE = false;
    }
  }

  private NounIntf        parentNoun;
  private PhaseEventIntf  processJspRequestPhase;

  /**
   * Set only once initializeDMS has found an HttpApplication, so the check is repeated on requests
   * until then.
   */
  private boolean         OJSP_DMS_INIT = false; // prevent multiple attempts to
                                                // init

  private ServletConfig   config;
  private ServletContext  sc;

  /*
   * the directory where the compiled pages and generated .java pages are kept
   */
  private String          pageClassRepoRoot;

  /*
   * the directory where the tagfiles cached files are kept
   */
  private String          tagFileRepoRoot;

  /*
   * the class that will implement JspResourceProvider for managing java source
   * file
   */
  private Class           pageRepositoryClass;

  /*
   * the class that will provide jsp source file
   */
  private Class           pageProviderClass;

  /*
   * the instance of the provider class
   */
  private JspResourceProvider pageProvider;

  /*
   * the table of pages
   */
  private JspPageTable    pageTable;

  /**
   * timestamp optimization
   */
  private long            cacheDelay = 1000; // in ms

  /**
   * whether to send detailed exceptions
   */
  private boolean         debug   = false;

  /**
   * Enable precompiled check
   */

  private boolean         checkPrecompile = false;

  /**
   * legal servlet modes
   */
  private final static int MAIN_MODE_UNDEFINED = -1;
  /**
   * These values are indexes into MAIN_MODE_VALUES, so mode = i in init maps a matched name
   * straight to its mode.
   */
  private final static int MAIN_MODE_RECOMPILE = 0;
  private final static int MAIN_MODE_RELOAD    = 1;
  private final static int MAIN_MODE_JUSTRUN   = 2;

  /**
   * the servlet mode. Valid modes are recompile, reload and justrun
   */
  private int             mode = MAIN_MODE_UNDEFINED;

  /*
   * additional imported packages
   */
  private Vector          extraImports = null;

  /*
   * ----------------------------------------------------------------
   *  public's
   * ----------------------------------------------------------------
   */

  /**
   * repository where java source and compiled page files are kept
   */
  final public static String  DEFAULT_PAGE_PATH    = "/_pages";

  /**
   * repository where tag file are compiled
   */
  final public static String DEFAULT_TAG_PATH  = "/_tagfiles";

  /**
   * a servlet param that specifies the name of the class the will manage page
   * source code. The specified class must implement JspResourceProvider
   */
  final public static String  PAGE_REPOSITORY      = "page_repository";

  /**
   * servlet param ; directory where page files are kept
   */
  final public static String  PAGE_REPOSITORY_ROOT = "page_repository_root";

  /**
   * servlet param ; directory where tagfile compiled files are kept
   */
  final public static String TAGFILE_REPOSITORY_ROOT = "tagfile_repository_root";

  /**
   * default page repository class
   */
  final public static String  DEFAULT_PAGE_REPOSITORY     =
      "oracle.jsp.provider.JspFilesystemResource";

  /**
   * servlet param ; root passed to the page provider
   */
  final public static String  PAGE_PROVIDER_ROOT   = "page_provider_root";

  /**
   * servlet param ; class that provides the jsp source files
   */
  final public static String  PAGE_PROVIDER        = "page_provider";

  /**
   * default page provider class
   */
  final public static String  DEFAULT_PAGE_PROVIDER      =
      "oracle.jsp.provider.JspFSServletContextResource";

  /**
   * a servlet param that specifies which mode the servlet will use
   */
  final public static String  MAIN_MODE_PARAM      = "main_mode";

  /**
   * legal values for runtime mode
   */
  final public static String[] MAIN_MODE_VALUES    =
  { "recompile", "reload", "justrun" };

  /*
   * ----------------------------------------------------------------
   *  web.xml params
   * ----------------------------------------------------------------
   */

  /**
   * servlet param; specifies a JspFactory to use
   */
  final public static String  FACTORY_CLASS_NAME_PARAM    = "page_factory";
  // the default factory
  final public static String  ORION_FACTORY_CLASS_NAME =
      "com.dorbevel.server.http.DorbevelJSPFactory";
  final public static String  OJSP_FACTORY_CLASS_NAME   =
      "oracle.jsp.runtime.OracleJspFactory";

  /**
   * servlet param, an attribute to determine the default reuse flag for JSP
   * taglibs. Setting the param to runtime will set the appropriate flag
   */
  final public static String  TAGS_REUSE_DEFAULT_PARAM    =
      "tags_reuse_default";
  final public static String  TAGS_REUSE_DEFAULT_ATTR_NAME  =
      "oracle.jsp.tags.reuse.default";

  /**
   * servlet param that configures the delay time for the timestamp cache
   */
  final public static String  TIMESTAMP_CACHE_DELAY_PARAM   =
      "timestamp_cache_delay";

  /**
   * servlet param that configures checking of page scoped objects
   */
  final public static String  CHECK_PAGE_SCOPE_PARAM       =
      "check_page_scope";
  final public static String  CHECK_PAGE_SCOPE_ATTR_NAME =
      "oracle.jsp.check.page.scope";

  /**
   * servlet param, enable detailed exceptions for debugging
   */
  final public static String  DEBUG_PARAM                      = "debug_mode";

  /**
   * servlet param, activate precompile check
   */
  final public static String  CHECK_PRECOMPILE_PARAM         = "precompile_check";

  /*
   * ----------------------------------------------------------------
   *  public's methods
   * ----------------------------------------------------------------
   */

  public void init (ServletConfig config) throws ServletException
  {
    // super.init keeps config so getServletContext and getInitParameter work for the rest of init.
    super.init (config);
    this.config = config;
    sc = config.getServletContext ();

    sc.setAttribute ("oracle.jsp.versionNumber",
                     "Oracle Containers for J2EE 10g (10.1.3.0.0)");

    /*
     * pick the jsp factory to use
     */
    String factoryClassName =
        config.getInitParameter (FACTORY_CLASS_NAME_PARAM);
    if (factoryClassName == null)
      factoryClassName = ORION_FACTORY_CLASS_NAME;

    Class selectedFactoryClass = null;
    try
    {
      selectedFactoryClass = loadClass (factoryClassName);
    }
    catch (ClassNotFoundException cnfe)
    {
      throw new ServletException (cnfe.toString ());
    }

    try
    {
      //  Set ours as default if user didnt set one already
      JspFactory f = (JspFactory) selectedFactoryClass.newInstance ();
      // An existing default factory is kept; the factory is still created, so a class that cannot
      // be instantiated fails init either way.
      if (JspFactory.getDefaultFactory () == null)
      {
        JspFactory.setDefaultFactory (f);
      }
    }
    catch (Exception e)
    {
      throw new ServletException (e.toString ());
    }

    /**
     * mode recognition. Finds what is the runtime mode: recompile, reload, or
     * justrun
     */
    String modeStr = config.getInitParameter (MAIN_MODE_PARAM);
    if (modeStr != null)
    {
      // Surrounding spaces are trimmed, but the match is case-sensitive: "Recompile" is rejected.
      modeStr = modeStr.trim ();

      int i;
      for (i = 0; i < MAIN_MODE_VALUES.length; i++)
      {
        if (modeStr.equals (MAIN_MODE_VALUES[i]))
          break;
      }

      // no match for mode param
      if (i == MAIN_MODE_VALUES.length)
      {
        throw new ServletException (MessageFormat.format (msgs
            .getString ("undefined_main_mode"), modeStr));
      }
      mode = i;
    }
    else
    {
      // default as recompile
      mode = MAIN_MODE_RECOMPILE;
    }

    // Servlet version 1 is not supported
    if (JspVersion.getServletVersion (sc) == 1)
    {
      String msg = "Must be servlet 2.1 or above";
      sc.log (msg);
      throw new ServletException (msg);
    }
    if (JspVersion.getServletVersion (sc) > 1)
    {
      sc.setAttribute ("oracle.jsp.versionNumber",
                       "Oracle Containers for J2EE 10g (10.1.3.0.0)");
    }

    /*
     * find the page provider
     */
    if (mode == MAIN_MODE_RECOMPILE)
    {
      // Only recompile mode loads a provider class; in reload and justrun, pageProviderClass stays
      // null and initPageTable creates no provider.
      String cn = config.getInitParameter (PAGE_PROVIDER);
      if (cn == null)
      {
        // use the default provider and remember that it was used
        cn = DEFAULT_PAGE_PROVIDER;
        // With the default provider, the page table is built eagerly at the end of init, and
        // requests skip prepareTable. Any other provider is set up lazily with the first request.
        defaultProvider = true;
      }

      try
      {
        pageProviderClass = loadClass (cn);
      }
      catch (ClassNotFoundException e)
      {
        throw new ServletException (e.toString ());
      }
    }

    /**
     * find java source file repository
     */
    String cn = config.getInitParameter (PAGE_REPOSITORY);
    if (cn == null)
    {
      cn = DEFAULT_PAGE_REPOSITORY;
    }

    try
    {
      pageRepositoryClass = loadClass (cn);
    }
    catch (ClassNotFoundException e)
    {
      throw new ServletException (e.toString ());
    }

    /**
     * find the java source file repository root
     */
    if (sc instanceof HttpApplication)
    {
      happ = (HttpApplication) sc;
    }

    if (happ != null)
    {
      // Property groups or non-simple JSP mappings mean the servlet path alone may not name the
      // page, so the full request URI is used.
      requestURINeedToBeChecked =
          (happ.getConfig ().isJspPropertyGroupDefined () || (!happ.getConfig ()
              .getSimpleJspMapping ()));
    }

    String path = config.getInitParameter (PAGE_REPOSITORY_ROOT);
    String tagfilepath = config.getInitParameter (TAGFILE_REPOSITORY_ROOT);
    // If a repository is not specified, place it below a work directory
    if (path == null || tagfilepath == null)
    {
      /**
       * Use the application's JSP cache directory, else the context's
       * permanent or temp directory.
       */
      File workDir = null;

      // Search order is app JSP cache dir, then the permanent dir attribute, then the servlet temp
      // dir. If none exists, a missing root stays null.
      if (happ != null && workDir == null)
      {
        workDir = happ.getJSPCacheFile ();
      }

      if (workDir == null)
      {
        workDir = (File) sc.getAttribute ("oracle.aurora.mts.permdir");
      }

      if (workDir == null)
      {
        workDir = (File) sc.getAttribute ("javax.servlet.context.tempdir");
      }

      if (workDir != null)
      {
        try
        {
          String canonicalPath = workDir.getCanonicalPath ();
          if (tagfilepath == null)
          {
            // For example, work dir /app/cache gives /app/cache/_tagfiles, with separators
            // adjusted to the platform.
            tagfilepath = canonicalPath + DEFAULT_TAG_PATH.replace ('/', File.separatorChar);
          }
          if (path == null)
          {
            path = canonicalPath + DEFAULT_PAGE_PATH.replace ('/',
                                                              File.separatorChar);
          }
        }
        catch (IOException e)
        {
          throw new ServletException (e.toString ());
        }
      }
    }

    pageClassRepoRoot = path;
    tagFileRepoRoot = tagfilepath;

    boolean useRuntimeTags =
        ((cn = config.getInitParameter (TAGS_REUSE_DEFAULT_PARAM)) != null && cn.equalsIgnoreCase ("runtime"));
    if (useRuntimeTags)
    {
      // see if meant runtime - leave in attribute
      sc.setAttribute (TAGS_REUSE_DEFAULT_ATTR_NAME, cn);
    }

    if ((cn = config.getInitParameter (TIMESTAMP_CACHE_DELAY_PARAM)) != null)
      cacheDelay = Integer.parseInt (cn);

    boolean checkPageScope = ((cn = config
        .getInitParameter (CHECK_PAGE_SCOPE_PARAM)) != null
        && cn.equalsIgnoreCase ("true") == true);
    if (checkPageScope)
    {
      // Leave it in an attribute
      sc.setAttribute (CHECK_PAGE_SCOPE_ATTR_NAME, cn);
    }

    if ((cn = config.getInitParameter (DEBUG_PARAM)) != null)
    {
      // Boolean.valueOf treats anything but "true" (case ignored) as false.
      debug = Boolean.valueOf (cn).booleanValue ();
    }

    if ((cn = config.getInitParameter (CHECK_PRECOMPILE_PARAM)) != null)
    {
      checkPrecompile = Boolean.valueOf (cn).booleanValue ();
    }

    if (defaultProvider)
    {
      initPageTable (null);
    }

    // Registers this servlet in the context under this key so other code can look it up.
    getServletContext ().setAttribute ("oracle.jsp.oc4jojsp.Oc4jOjsp", this);

    // Do DMS Init here, if not already done so
    if (OJSP_DMS_INIT == false && DMS_GATE)
    {
      initializeDMS ();
    }

  }

  /**
   * A method that is synchronized on this instantiation of JspServlet.
   */
  private synchronized void initializeDMS ()
  {
    // DMS needs the application's noun. Outside an HttpApplication, statistics are turned off
    // globally, because DMS_GATE is static.
    if (happ != null)
    {
      // If within the Oc4j deployment context, perform DMS Init
      final NounIntf ourNoun = happ.getNoun ();
      createParentNoun (ourNoun);
      createProcessJspPhaseEvent ();
      sc.setAttribute ("dms.JSP_PARENT_NOUN", parentNoun);

      // Setting to true, will prevent repeated attempts to perform DMS creation
      OJSP_DMS_INIT = true;
    }
    else
    {
      // Do not gather statistics for non Oc4j HttpApplication deployments
      DMS_GATE = false;
    }
  }

  /*
   * ----------------------------------------------------------------
   *  servicing methods
   * ----------------------------------------------------------------
   */
  public void service (HttpServletRequest request,
                       HttpServletResponse response) throws ServletException,
      IOException
  {

    try
    {
      // ServletException and IOException pass through to the container; any other Throwable
      // becomes an error response through JspReportUtil.
      internalService (request, response);
    }
    catch (Throwable t)
    {
      if (t instanceof ServletException)
      {
        throw (ServletException) t;
      }
      if (t instanceof IOException)
      {
        throw (IOException) t;
      }
      // Report any other exception to the client
      JspReportUtil.reportException (t, this, request, response, getServletContext (), debug);
    }
  }

  public void internalService (HttpServletRequest request,
                               HttpServletResponse response)
      throws ServletException, IOException
  {
    if (OJSP_DMS_INIT == false && DMS_GATE)
    {
      initializeDMS ();
    }

    long processJspTok = 0;
    try
    {
      // getToken supplies a fallback token if the phase event could not be created, and stop is
      // then skipped in finally.
      if (DMS_GATE)
      {
        // get the token
        processJspTok = ApplicationServer.phaseEventFactory ().getToken ();
        if (processJspRequestPhase != null)
        {
          processJspTok = processJspRequestPhase.start ();
        }
      }

      if (defaultProvider == false)
      {
        // will lock on the servlet for retrieveing context info
        prepareTable (request);
      }

      String servletpath;
      // Prevent casting exceptions 
      if (request instanceof DorbevelHttpServletRequest)
      {
        DorbevelHttpServletRequest e_req =
            (DorbevelHttpServletRequest) request;

        if (requestURINeedToBeChecked)
        {
          servletpath = JspPageTable.getRequestURI (e_req);
        }
        else
        {
          servletpath = JspPageTable.getServletPath (e_req);
        }
      }
      else
      {
        servletpath = JspPageTable.getServletPath (request);
      }

      // A path the application rejects as a filesystem path is reported as 404, not 500.
      if (happ != null && !happ.isLegalFileSystemPath (servletpath, false))
      {
        // illegal paths are reported as not found
        throw new FileNotFoundException ();
      }

      pageTable.service (request, response, servletpath);
    }
    finally
    {
      // Stopped in finally so that the timing is recorded on failing requests too.
      if (DMS_GATE && processJspRequestPhase != null)
      {
        processJspRequestPhase.stop (processJspTok);
      }
    }

  }

  public void destroy ()
  {
    if (pageTable != null)
    {
      pageTable.destroy ();
      // Cleared so that a later prepareTable would build a new table rather than reuse the
      // destroyed one.
      pageTable = null;
    }
  }

  private void initPageTable (HttpServletRequest request) throws ServletException
  {
    try
    {
      // Runs once. The first request, or null when called from init, is passed to the provider's
      // init.
      if (pageProvider == null && pageProviderClass != null)
      {
        ServletContext sc = getServletContext ();

        String contextPath = null;
        if (happ != null)
        {
          contextPath = happ.getContextPath ();
        }

        pageProvider = (JspResourceProvider) pageProviderClass.newInstance ();

        pageProvider.init (config.getInitParameter (PAGE_PROVIDER_ROOT),
                           contextPath,
                           "/", // servlet path is undefined for JspServlet
                                // here.
                           sc, request, readProperties (config));
      }

      if (pageTable == null)
      {
        File f = new File (pageClassRepoRoot);
        // Creates the class repository directory; a null root throws NullPointerException here,
        // which becomes a ServletException.
        f.mkdirs ();

        getServletContext ();

        int jspTimeout = 0;
        TldCache tldCache = null;

        if (happ != null)
        {
          jspTimeout = happ.getConfig ().getJSPTimeout ();
          tldCache = (TldCache) happ.getConfig ().getTldCache ();
        }

        // The justrun flag is passed in; reload and recompile are set as fields right after.
        pageTable = new JspPageTable (config,
            this, pageProvider, pageClassRepoRoot, tagFileRepoRoot, mode == MAIN_MODE_JUSTRUN,
            jspTimeout, tldCache);

        // Recompile implies class reload too; justrun checks neither.
        pageTable.checkClassReload =
            mode == MAIN_MODE_RECOMPILE || mode == MAIN_MODE_RELOAD;
        pageTable.checkPageRecompile = (mode == MAIN_MODE_RECOMPILE);
        pageTable.pageRepositoryClass = pageRepositoryClass;
        pageTable.pageClassRepoRoot = pageClassRepoRoot;
        pageTable.tagFileRepoRoot = tagFileRepoRoot;
        pageTable.cacheDelay = cacheDelay;
        pageTable.checkPrecompile = checkPrecompile;
        pageTable.debug = debug;
      }
    }
    catch (Exception e)
    {
      throw new ServletException (e);
    }

    return;
  }

  private synchronized void prepareTable (HttpServletRequest request) throws ServletException
  {
    initPageTable (request);
  }

  // utility methods

  protected static Hashtable readProperties (ServletConfig config)
      throws ServletException
  {
    Hashtable h = new Hashtable ();
    Enumeration e = config.getInitParameterNames ();
    while (e.hasMoreElements ())
    {
      String s = (String) e.nextElement ();
      // Keys are lowercased so the provider can look up parameters whatever their case. Keys that
      // differ only in case overwrite each other.
      h.put (s.toLowerCase (), config.getInitParameter (s));
    }
    return h;
  }

  /**
   * Creates the DMS parent noun for JSPs
   */
  private void createParentNoun (NounIntf contextNoun)
  {
    if (parentNoun == null)
    {
      try
      {
        parentNoun =
            ApplicationServer.nounFactory ().create (contextNoun, "JSPs",
                                                     "oc4j_jspExec");
      }
      catch (Throwable t)
      {
      } // do nothing
    }
  }

  private void createProcessJspPhaseEvent ()
  {
    if (processJspRequestPhase == null)
    {
      try
      {
        processJspRequestPhase =
            ApplicationServer.phaseEventFactory ().create (parentNoun,
                                                           "processRequest",
                                                           "oc4j_jspExec");
        // A failure here, or in creating the event, leaves no phase timing; requests still run.
        processJspRequestPhase.deriveMetric (511);
      }
      catch (Throwable t)
      {
      } // do nothing
    }
  }

  /**
   * Returns the formatted stack trace of a specific Throwable
   */
  public String handleErrorStack (Throwable th)
  {
    if (pageTable == null)
    {
      // in case the error occurs before the page table is initialized
      if (th == null)
        return null;
      CharArrayWriter caw = new CharArrayWriter ();
      PrintWriter pw = new PrintWriter (caw);
      th.printStackTrace (pw);
      return caw.toString ();
    }
    else
    {
      return pageTable.handleErrorStack (th);
    }
  }

  /**
   * Inserts JSP line information into the given string
   */
  public String insertJspLineInfo (String s)
  {
    if (pageTable == null)
    {
      return s;
    }
    else
    {
      return pageTable.insertJspLineInfo (s);
    }
  }

  /**
   * Returns the page class for the given servlet path
   */
  public Class getJspClass (HttpServletRequest request, String servletpath)
      throws ServletException, ClassNotFoundException, IOException
  {
    if (defaultProvider == false)
    {
      prepareTable (request);
    }
    return pageTable.getJspClass (request, servletpath);
  }

  /**
   * Checks if a given JSP path exists
   */
  public boolean isJspPageExists (String servletpath) throws ServletException
  {
    if (defaultProvider == false)
    {
      prepareTable (null);
    }
    return pageTable.isPageInfoExists (servletpath);
  }

  /**
   * returns the class file of the JSP page.
   */
  public File getJspClassFile (HttpServletRequest request, String servletpath)
      throws ServletException, ClassNotFoundException, IOException
  {
    Class k = getJspClass (request, servletpath);

    String className = k.getName ();
    String fileName =
        className.replace ('.', File.separatorChar) + ".class";
    // Returns null when the class came from somewhere other than the page repository, so no file
    // exists there.
    File f = new File (pageClassRepoRoot + File.separatorChar + fileName);

    return (f.exists () ? f : null);
  }

  /* **************************************************************** */
  /* class loader methods */

  /**
   * Loads a class object for the given name, trying the context class loader
   * first.
   */
  public static Class loadClass (String s) throws ClassNotFoundException
  {
    // Tries the context loader first so application classes are found; any failure, including a
    // null loader, falls back to this class's loader.
    try
    {
      return Thread.currentThread ().getContextClassLoader ().loadClass (s);
    }
    catch (Throwable th)
    {
      return Class.forName (s);
    }
  }


  /****************************************************************
   * Tag Library Cache related callbacks *
   ****************************************************************
   */

  /**
   * Creates an application tag library cache.
   */
  public Object newApplicationCache (String realPath, 
                                     ClassLoader loader,
                                     URL jspCacheDir,
                                     int verbosity,
                                     int searchLevel) 
  throws IOException, InterruptedException, MalformedURLException
  {
    return new ApplicationTldCacheImpl (realPath, loader, jspCacheDir, verbosity, searchLevel);
  }
  
  /**
   * Returns the TLD listeners of the given cache, or an empty list if there
   * is no cache.
   */
  public List getTldListeners (Object cache) throws IOException
  {
    // Cache is null when none was configured.
    if (cache == null) 
      return new ArrayList ();
    else
      return ((TldCache) cache).getTldListeners ();
  }

  /**
   * Returns the global tag library cache instance.
   */
  public Object getGlobalTldCacheInstance (String realPath, 
                                           ClassLoader loader,
                                           int verbosity,
                                           String globalResources,
                                           String globalCacheLocBase,
                                           int searchLevel) 
  throws IOException, InterruptedException, MalformedURLException
  {
    return GlobalTldCacheImpl.getInstance (realPath, 
                                           loader, 
                                           verbosity,
                                           globalResources,
                                           globalCacheLocBase,
                                           searchLevel);
  }

  public List getJspTaglibListeners (String realPath, ClassLoader loader)
  {
    return XMLUtil.getJspTaglibListeners (realPath, loader, null);
  }
}

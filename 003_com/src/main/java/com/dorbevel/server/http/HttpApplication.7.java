package com.dorbevel.server.http;
import com.dorbevel.naming.ContextUtils;
import com.dorbevel.security.UserManager;
import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationComponentCallBackIf;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.Refreshable;
import com.dorbevel.server.http.deployment.FilterDescriptor;
import com.dorbevel.server.http.deployment.FilterMapping;
import com.dorbevel.server.http.deployment.ListenerDescriptor;
import com.dorbevel.server.http.deployment.ResourceCollection;
import com.dorbevel.server.http.deployment.SecurityConstraint;
import com.dorbevel.server.http.deployment.ServletMapping;
import com.dorbevel.util.AttributeContainer;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.ByteStringCache;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.servlet.Filter;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextAttributeListener;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletException;
import javax.servlet.ServletRequestAttributeListener;
import javax.servlet.ServletRequestListener;
import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionContext;
import javax.servlet.http.HttpSessionListener;

import oracle.classloader.ClassLoaderQuery;
import oracle.classloader.ConfigurationOrigin;
import oracle.classloader.ConfigurationPolicy;
import oracle.classloader.PolicyClassLoader;
import oracle.classloader.ProtectionPolicy;
import oracle.classloader.SearchPolicy;
import oracle.classloader.util.FileUtils;
import oracle.classloader.util.VersionNumber;
import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.loader.CompilingSearchPolicy;
import oracle.oc4j.loader.OC4JProtectionPolicy;
import oracle.oc4j.loader.config.OC4JConfigurationPolicy;
import oracle.oc4j.loader.config.OC4JConfigurationType;
import oracle.oc4j.security.SecurityUtil;
import oracle.security.jazn.oc4j.WebSSOAuthenticator;

/**
 * Per-web-app context: turns the app's config into runtime tables (servlet and filter mappings,
 * listeners, trackers, protected regions, virtual directories) and owns the web app's class
 * loader.
 */
public class HttpApplication
implements
    HttpSessionContext,
    ServletContext,
    ContextContainer,
    JSPPageCompilationContext,
    AttributeContainer,
    ApplicationComponentCallBackIf,
    Refreshable
{

  /**
   * Prepended to filter-mapping prefixes that lack a leading slash.
   */
  static final ByteString SLASH_BYTESTRING = new ByteString("/");

  HttpApplicationConfig config;
  protected Application application;
  protected UserManager userManager;

  Filter securityFilter;
  boolean securityFilterInited = false;
  RuntimeFilterMapping[] filterMappings;

  HttpAuthenticator authenticator;

  protected ByteString defaultServletName;

  protected ServletInstanceInfo defaultServletInstance;

  protected int jspTldCacheLevel;
  JspServletInstanceInfo jspServletInstance;

  protected ServletMapping servletMappings[] = new ServletMapping[0];

  Map contentTypes;

  private PolicyClassLoader classLoader;

  private static Logger m_traceLogger = TraceLogger.getLogger(HttpApplication.class);

  protected ProtectedRegion[] protectedRegions;

  /**
   * Fields are cleared first, so a config with no mappings leaves no mappings and no default
   * servlet from an earlier run.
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
      // init runs on a clone, not on the config's own mapping object.
      ServletMapping sm = (ServletMapping) ((ServletMapping) i.
                                            next()).clone ();

      // A mapping whose init returns false names the default servlet instead of joining the table;
      // if several do, the last one wins.
      if (sm.init (contextPath, cache))
        ret.add(sm);
      else
        defaultServletName = sm.getServletNameAsByteString();
    }

    // The table is null rather than empty when nothing was kept.
    if (ret.isEmpty()) {
      servletMappings = null;
    } else {
      Collections.sort (ret);
      servletMappings = (ServletMapping[]) ret.
          toArray (new ServletMapping[ret.size()]);
    }
  }

  private void initDefaultServlets()
      throws InstantiationException
  {
    // A newly fetched JAZN filter is marked not yet initialised.
    if (SecurityUtil.isJAZN(userManager)) {
      securityFilter = SecurityUtil.toJAZN(userManager).getFilter
                       (config.getJAZNWebAppConfig ());
      securityFilterInited = false;
    }

    {
      List mappings = config.getFilterMappings();

      if (!mappings.isEmpty()) {
        // URL-pattern mappings fill the front of the array, servlet-name mappings follow them
        int patternFilters = 0;
        int servletNameFilters = 0;

        // This counts the URL-pattern mappings. Servlet-name mappings are then numbered from that
        // count. Example: [pattern, name, pattern] gives 2, so the patterns land in slots 0 and 1
        // and the name mapping in slot 2.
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
          // A mapping that names an undeclared filter stops initialisation with an Error, not an
          // InstantiationException.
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

          // A servlet-name-only mapping is treated as matching every URL.
          if (url == null)
            url = "*";

          // These three patterns leave start and end null, which matches everything.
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

          // Normalises start: empty or a lone "/" becomes null (no prefix test), and a prefix
          // without a leading slash gets one, so "foo/" becomes "/foo/".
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
      List listeners = config.getListeners ();
      // TLD listeners are added after the web app's own, so they are registered later.
      listeners = addJspTldListeners(listeners);

      if (!listeners.isEmpty()) {
        for (int i = 0; i < listeners.size(); i += 1) {
          ListenerDescriptor ld = (ListenerDescriptor) listeners.get(i);

          try {
            // Loaded and initialised through this web app's class loader, so classes under WEB-INF
            // resolve.
            Class listenerClass =
              Class.forName(ld.getClassName(), // name
                            true,              // initialize
                            getClassLoader ()); // classloader

            Object listener = listenerClass.newInstance();

            boolean knowsWhatIs = false;

            // One listener may implement several interfaces and is then registered once for each.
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

            // A listener implementing none of the six interfaces fails initialisation.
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
      // Each tracker name is looked up as a servlet. An unknown name throws
      // InstantiationException; a ServletException from the lookup only drops that entry.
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

        // If no tracker is found, sessionTracker keeps whatever it held before.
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

        // Same rule as for sessionTracker.
        if (v.size() > 0)
          requestTracker = (ServletInstanceInfo[]) v.
              toArray(new ServletInstanceInfo[v.size()]);
      }
    }
  }

  private void buildTldCache(JspInterface ojsp)
    throws InstantiationException
  {
    // Only levels below 2 use the persistent caches; higher levels scan taglibs directly.
    if (jspTldCacheLevel < 2) {
      // The global cache is built once per server, by the first app that finds it missing.
      // Failures here propagate; only the app cache below is guarded.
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
        // Without a configured cache directory no app cache is built, and the cache read later
        // from config stays as it was.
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
        // A failed app cache build only produces a warning, so startup continues.
        HttpMessages.warningApplicationTldCacheBuildFailure(config.getName(),
            ex);
      }
    }
  }

  private List addJspTldListeners(List listeners) throws InstantiationException {
    List newList;
    List jspTldListeners = getJspTldListeners();

    if (!jspTldListeners.isEmpty()) {

      jspTldListeners = getTldListenerDescriptors(jspTldListeners);

      // A non-empty list gets the TLD listeners appended in place; an empty one is replaced by a
      // new list.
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
    List jspTldListeners = new ArrayList();
    JspInterface ojsp = null;

    // Without a JSP servlet instance, the shared JSP interface is used instead.
    if (jspServletInstance == null)
      ojsp = JspServletInstanceInfo.getJspInterfaceInstance ();
    else
      ojsp = jspServletInstance;

    if (jspTldCacheLevel < 2) {
      buildTldCache(ojsp);
      try {
        // Read errors are logged at FINE and yield an empty list, so startup is not blocked.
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

  public String getMimeType(String filename) {
    // The extension is the text after the last dot: "a.tar.gz" looks up "gz". No dot or an unknown
    // extension returns null.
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

  private void initAuthenticator() throws InstantiationException {
    // SSO, when configured, replaces every other authenticator.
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

      // Fallback by auth method: 4 is form login, 8 is certificate, 2 leaves no authenticator, and
      // any other value gets basic auth with the configured realm.
      if (authenticator == null) {
        if (config.getAuthMethod() == 4) {
          FormHttpAuthenticator formAuthenticator =
              new FormHttpAuthenticator(
                  config.getFormLoginPage(),
                  config.getFormErrorPage());

          authenticator = formAuthenticator;
        } else if (config.getAuthMethod() == 8) {
          authenticator = new CertificateHttpAuthenticator();
        } else if (config.getAuthMethod() != 2) {
          final BasicHttpAuthenticator basicHttpAuthenticator =
              new BasicHttpAuthenticator();
          basicHttpAuthenticator.setRealm(config.getRealm());

          authenticator = basicHttpAuthenticator;
        }
      }
    }
  }

  public void initAccessController() throws InstantiationException {
    List l = config.getSecurityConstraints();
    // No constraints means null, not an empty array.
    if (l.size() == 0) {
      protectedRegions = null;
      return;
    }

    List res2 = new ArrayList();

    for (Iterator sci = l.iterator(); sci.hasNext();) {
      SecurityConstraint sc = (SecurityConstraint) sci.next();

      List l2 = sc.getResourceCollections();
      for (int i = 0; i < l2.size(); i++) {
        ResourceCollection rc = (ResourceCollection) l2.get(i);

        List l3 = rc.getURLPatterns();
        for (int j = 0; j < l3.size(); j++) {
          // One region is made per URL pattern of each resource collection.
          ProtectedRegion pr = new ProtectedRegion();
          String urlPattern = (String) l3.get(j);
          int starPos = urlPattern.indexOf ('*');

          // An exact path. Only "/" covers all methods.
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
            // "*.jsp" gives prefix "", suffix ".jsp" and a wildcard. "/a*b" gives prefix "/a",
            // suffix "b" and no wildcard.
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

          // Any non-zero transport guarantee is treated as requiring SSL.
          if (sc.getTransportGuarantee() != 0)
            pr.requiresSSL = true;

          res2.add(pr);
        }
      }
    }

    protectedRegions = (ProtectedRegion[]) res2.
        toArray(new ProtectedRegion[res2.size()]);
  }

  public void initVirtualDirectories(Map map) throws InstantiationException {
    if (map == null)
      return;

    Iterator i = map.entrySet().iterator();
    ArrayList r = new ArrayList();
    ArrayList d = new ArrayList();
    while (i.hasNext()) {
      Map.Entry e = (Map.Entry) i.next();
      String s = (String) e.getKey();
      // Keys must be empty or start with "/"; others are skipped. A trailing slash is stripped:
      // "/docs/" becomes "/docs", and "/" becomes "".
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
          // If canonicalisation fails, the path is kept as given.
          filename = new File(filename).getCanonicalFile().getPath();
        } catch (Exception ex) {}

        r.add(s);
        d.add(filename);
      }
    }

    // virtualDirectory and realDirectory are parallel arrays. If nothing is accepted, both keep
    // their earlier values.
    if (r.size() > 0) {
      virtualDirectory = (String[]) r.toArray(new String[r.size()]);
      realDirectory = (String[]) d.toArray(new String[d.size()]);
    }
  }

  private void initClassLoader() throws InstantiationException {
    // A previous loader is closed before its replacement is made.
    if (classLoader != null)
      classLoader.close();

    File docRoot;

    docRoot = ContextUtils.getFile(config.getDocumentRoot(), false);
    docRoot = FileUtils.getCanonicalFile(docRoot);

    File webInf = new File(docRoot, "WEB-INF");
    File webInfLib = new File(webInf, "lib");
    File webInfClasses = new File(webInf, "classes");

    // The loader must exist before populateLoader fills it.
    createClassLoader(docRoot, webInfClasses);

    // use a utility function for populating the loader
    populateLoader( docRoot, webInf, webInfClasses, webInfLib );
  }

  private void createClassLoader(File docRoot,
                                 File webInfClasses)
      throws InstantiationException
  {
    /* Create the classloader... */
    String appName = application.getName();
    String appShortName = config.getName();
    // Example: app "application shop" with web config "store" gives loader name "shop.web.store".
    if (appName.startsWith("application "))
      appName = appName.substring("application ".length());

    String loaderName = appName + ".web." + appShortName;
    String locationDesc = config.getURL().getPath();

    // A fresh version per loader name keeps a rebuilt loader from clashing with earlier ones.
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
        // Prepended so compiling is consulted before the base policy.
        searchPolicy = searchPolicy.prepend( "development", prepend );
    }
    return searchPolicy;
  }

  ServletInstanceInfo sessionTracker[];
  ServletInstanceInfo requestTracker[];

  protected String realDirectory[];
  protected String virtualDirectory[];

  String contextPath;

}

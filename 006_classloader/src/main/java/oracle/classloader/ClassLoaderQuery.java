package oracle.classloader;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.classloader.util.ClassLoadEnvironment;
import oracle.classloader.util.FileUtils;
import oracle.classloader.util.VersionNumber;

/**
 * The registry of PolicyClassLoaders by name and version, the runtime's own loaders (api: the
 * JVM's system loader as a shared loader; main: its non-shared child), and queries over loaders
 * and code sources.
 */
public class ClassLoaderQuery
{
  /** The name of the main (application launcher) loader. */
  public static final String MAIN_LOADER_NAME = ClassLoadEnvironment.getMainLoaderName();

  /** The name of the api loader, the default parent of shared libraries. */
  public static final String API_LOADER_NAME = ClassLoadEnvironment.getAPILoaderName();

  /** Loaders by name; each list ascending by version. */
  private static final Map registry = new HashMap();

  /**
   * Created lazily by ensureSystemLoaders and null until then.
   */
  private static PolicyClassLoader apiLoader;
  private static PolicyClassLoader mainLoader;
  /**
   * Set while the two loaders are built, so a call back into ensureSystemLoaders on the same
   * thread returns at once instead of building them twice.
   */
  private static boolean creatingSystemLoaders;

  private ClassLoaderQuery() {}

  // ------------------------------------------------------------------ registry

  static synchronized void register(PolicyClassLoader loader)
  {
    // Keeps each name's list ascending by version, inserting before the first loader with a higher
    // version.
    List list = (List) registry.get(loader.getName());
    if (list == null)
    {
      list = new ArrayList();
      registry.put(loader.getName(), list);
    }
    int index = 0;
    for (; index < list.size(); index++)
    {
      PolicyClassLoader other = (PolicyClassLoader) list.get(index);
      int c = loader.getVersionNumber().compare(other.getVersionNumber());
      // An equal version is refused and both origins are named. A version that compares as 0
      // without being equal goes after the existing loader.
      if (c == 0 && loader.getVersionNumber().equals(other.getVersionNumber()))
        throw new IllegalStateException(oracle.classloader.util.ClassLoadLogger.getText().getText(
          "loader.already.exists", loader.getUniqueName(), loader.getOrigin(), other.getOrigin()));
      if (c < 0)
        break;
    }
    list.add(index, loader);
  }

  static synchronized void unregister(PolicyClassLoader loader)
  {
    List list = (List) registry.get(loader.getName());
    // Empty lists are dropped, so a list found in the registry always holds at least one loader.
    if (list != null && list.remove(loader) && list.isEmpty())
      registry.remove(loader.getName());
  }

  /** Creates the api and main loaders once SearchPolicy is ready (not while it initializes). */
  private static void ensureSystemLoaders()
  {
    synchronized (ClassLoaderQuery.class)
    {
      if (mainLoader != null || creatingSystemLoaders)
        return;
      // While SearchPolicy is still initializing, STANDARD is null. Nothing is created and the
      // getters return null; a later call creates the loaders.
      if (SearchPolicy.STANDARD == null)
        return;
      creatingSystemLoaders = true;
      try
      {
        ConfigurationOrigin origin = new ConfigurationOrigin(ConfigurationType.SYSTEM_LOADER,
          ClassLoadEnvironment.getDefaultInitialLoadersConfigurationOrigin());
        apiLoader = new PolicyClassLoader(API_LOADER_NAME, ClassLoadEnvironment.getAPIVersion(),
          ClassLoader.getSystemClassLoader(), origin, ConfigurationPolicy.SYSTEM_SHARED,
          SearchPolicy.STANDARD, ProtectionPolicy.MAIN_PERMISSIONS);
        // The api loader is committed before the main loader is built, since it is main's parent.
        apiLoader.commit();
        mainLoader = new PolicyClassLoader(MAIN_LOADER_NAME, ClassLoadEnvironment.getMainVersion(),
          apiLoader, origin, ConfigurationPolicy.RAW, SearchPolicy.STANDARD, ProtectionPolicy.MAIN_PERMISSIONS);
        mainLoader.commit();
      }
      finally
      {
        // Reset in finally, so creation is tried again after a failure.
        creatingSystemLoaders = false;
      }
    }
  }

  private static boolean isSystemName(String name)
  {
    return MAIN_LOADER_NAME.equals(name) || API_LOADER_NAME.equals(name);
  }

  /** The registered loaders of that name, ascending by version; null if none. */
  public static PolicyClassLoader[] findLoaders(String name)
  {
    // A lookup of a system name creates those loaders first, outside the lock ensureSystemLoaders
    // takes itself.
    if (isSystemName(name))
      ensureSystemLoaders();
    synchronized (ClassLoaderQuery.class)
    {
      List list = (List) registry.get(name);
      // A copy, so later registrations do not change the array.
      return list == null ? null : (PolicyClassLoader[]) list.toArray(new PolicyClassLoader[list.size()]);
    }
  }

  /** The latest loader of that name with a version in [min, max] (null bounds are open), or null. */
  public static PolicyClassLoader findLoader(String name, VersionNumber min, VersionNumber max)
  {
    return find(name, min, max, false);
  }

  /** As findLoader, but only shared loaders. */
  public static PolicyClassLoader findSharedLoader(String name, VersionNumber min, VersionNumber max)
  {
    return find(name, min, max, true);
  }

  /** The loader of that name with the highest version, or null. */
  public static PolicyClassLoader findLatestLoader(String name)
  {
    return find(name, null, null, false);
  }

  private static PolicyClassLoader find(String name, VersionNumber min, VersionNumber max, boolean sharedOnly)
  {
    PolicyClassLoader[] loaders = findLoaders(name);
    // Walks from the highest version down, so the first match is the latest. With no list, i
    // starts at -1 and nothing is tried.
    for (int i = loaders == null ? -1 : loaders.length - 1; i >= 0; i--)
      if (loaders[i].getVersionNumber().inRange(min, max) && (!sharedOnly || loaders[i].isSharedLoader()))
        return loaders[i];
    return null;
  }

  /** A version no registered loader of that name has: 0.0.0, or one major version above the latest. */
  public static VersionNumber getNextUnusedVersionFor(String name)
  {
    PolicyClassLoader latest = findLatestLoader(name);
    // For example, a latest of 2.1.3 gives 3.0.0, and no loader gives 0.0.0.
    return latest == null ? VersionNumber.ZERO
                          : new VersionNumber(latest.getVersionNumber().getVersionAt(0) + 1, 0, 0);
  }

  /** The main loader: parent of the server's own loaders. */
  public static PolicyClassLoader getMainLoader()
  {
    ensureSystemLoaders();
    return mainLoader;
  }

  /** The api loader: the JVM's class path as a shared loader, parent of shared libraries. */
  public static PolicyClassLoader getAPILoader()
  {
    ensureSystemLoaders();
    return apiLoader;
  }

  /** The JVM's system class loader. */
  public static ClassLoader getSystemLoader()
  {
    return ClassLoader.getSystemClassLoader();
  }

  /** The registered shared loaders the runtime itself provides (see ClassLoadEnvironment). */
  public static PolicyClassLoader[] getSystemSharedLoaders()
  {
    // Creates the system loaders first so that they are in the registry scanned below.
    ensureSystemLoaders();
    List result = new ArrayList();
    for (Iterator it = allLoaders().iterator(); it.hasNext(); )
    {
      PolicyClassLoader loader = (PolicyClassLoader) it.next();
      if (ClassLoadEnvironment.isSystemSharedLoader(loader))
        result.add(loader);
    }
    return (PolicyClassLoader[]) result.toArray(new PolicyClassLoader[result.size()]);
  }

  /** True if the named version of the loader is a system shared loader. */
  public static boolean isSystemSharedLoader(String name, String version)
  {
    // A null version matches any version of the name.
    PolicyClassLoader[] loaders = getSystemSharedLoaders();
    for (int i = 0; i < loaders.length; i++)
      if (loaders[i].getName().equals(name)
          && (version == null || loaders[i].getVersionNumber().equals(new VersionNumber(version))))
        return true;
    return false;
  }

  /**
   * A snapshot, so callers iterate without holding the lock.
   */
  private static synchronized List allLoaders()
  {
    List result = new ArrayList();
    for (Iterator it = registry.values().iterator(); it.hasNext(); )
      result.addAll((List) it.next());
    return result;
  }

  // ------------------------------------------------------------------ relations

  /** True if ancestor is a parent, grandparent, ... of loader. */
  public static boolean isAncestor(PolicyClassLoader ancestor, PolicyClassLoader loader)
  {
    // Starts at the parent, so a loader is not its own ancestor, and a null loader has none.
    // Loaders are compared by identity.
    for (PolicyClassLoader p = loader == null ? null : loader.parent(); p != null; p = p.parent())
      if (p == ancestor)
        return true;
    return false;
  }

  /** The loaders the loader's search reaches, parents and imports included, in search order. */
  public static List findLoadersVisitedBy(PolicyClassLoader loader)
  {
    final List result = new ArrayList();
    loader.visitUsingPolicy(new ClassLoaderVisitor()
    {
      public boolean visit(PolicyClassLoader visited)
      {
        // A loader reached twice keeps its first position; returning true continues the visit.
        if (!result.contains(visited))
          result.add(visited);
        return true;
      }
    }, true, false);
    return result;
  }

  /** The known code sources to which none of the loaders subscribes. */
  public static SharedCodeSource[] findCodeSourcesNotVisitedBy(List loaders)
  {
    List result = new ArrayList();
    for (Iterator it = SharedCodeSourceSet.getAllCodeSources().iterator(); it.hasNext(); )
    {
      SharedCodeSource source = (SharedCodeSource) it.next();
      boolean visited = false;
      // Stops at the first loader that subscribes. An empty list returns every known code source.
      for (Iterator l = loaders.iterator(); l.hasNext() && !visited; )
        visited = source.getSubscribers().contains((PolicyClassLoader) l.next());
      if (!visited)
        result.add(source);
    }
    return (SharedCodeSource[]) result.toArray(new SharedCodeSource[result.size()]);
  }

  // ------------------------------------------------------------------ classes and code sources

  /** The PolicyClassLoader that defined the class, or null. */
  public static PolicyClassLoader getLoaderFor(Class c)
  {
    ClassLoader loader = c.getClassLoader();
    // Bootstrap classes, and classes from any other kind of loader, give null.
    return loader instanceof PolicyClassLoader ? (PolicyClassLoader) loader : null;
  }

  /** The display name of the class's loader. */
  public static String getLoaderNameFor(Class c, PolicyClassLoader loader)
  {
    if (loader != null)
      return loader.getDisplayName();
    ClassLoader l = c.getClassLoader();
    // Bootstrap classes have no loader object and are reported under the root loader's name.
    return l == null ? ClassLoadEnvironment.getRootLoaderName() : l.toString();
  }

  /** The location of the code source the class came from, or null. */
  public static URL getCodeSourceLocationFor(Class c)
  {
    ProtectionDomain domain = c.getProtectionDomain();
    CodeSource source = domain == null ? null : domain.getCodeSource();
    return source == null ? null : source.getLocation();
  }

  /** The path of the class's code source, or the default. */
  public static String getCodeSourcePathFor(Class c, String defaultPath)
  {
    URL location = getCodeSourceLocationFor(c);
    return location == null ? defaultPath : ClassLoadEnvironment.getDisplayPath(getPath(location));
  }

  /** The shared code source the class came from (entered into the set if new), or null. */
  public static SharedCodeSource getCodeSourceFor(Class c)
  {
    URL location = getCodeSourceLocationFor(c);
    if (location == null)
      return null;
    SharedCodeSource source = SharedCodeSourceSet.find(location);
    // Only a file: location can be entered as a new code source. Others, and files that fail to
    // open, give null.
    if (source == null && location.getProtocol().equals("file"))
    {
      try
      {
        source = SharedCodeSourceFactory.create(location, new File(getPath(location)));
      }
      catch (IOException e)
      {
        source = null;
      }
    }
    return source;
  }

  /** Where the class's code source was configured for its loader, or the default origin. */
  public static String getFirstOriginDescriptionFor(Class c)
  {
    PolicyClassLoader loader = getLoaderFor(c);
    URL location = getCodeSourceLocationFor(c);
    SharedCodeSource source = location == null ? null : SharedCodeSourceSet.find(location);
    if (loader == null || source == null)
      return ClassLoadEnvironment.getDefaultSharedCodeSourceOrigin();
    return getFirstOriginDescription(source, loader);
  }

  /** Where the code source was configured for the loader, or the default origin. */
  public static String getFirstOriginDescription(SharedCodeSource source, PolicyClassLoader loader)
  {
    ConfigurationOrigin[] origins = source.getSubscribers().getOriginsFor(loader);
    // A loader may subscribe through several origins; only the first is reported.
    return origins.length > 0 ? origins[0].toString() : ClassLoadEnvironment.getDefaultSharedCodeSourceOrigin();
  }

  /** The code source of this library file, if one is known. */
  public static SharedCodeSource findCodeSource(File file)
  {
    try
    {
      // The lookup uses the canonical file's URL. A path that cannot be resolved gives null.
      return SharedCodeSourceSet.find(FileUtils.getCanonicalFile(file).toURI().toURL());
    }
    catch (IOException e)
    {
      return null;
    }
  }

  /** The code source holding the class-loading classes themselves. */
  public static SharedCodeSource getBootCodeSource()
  {
    return SharedCodeSourceSet.getBootCodeSource();
  }

  /**
   * Finds the resource in the code sources the loader's search reaches (with searchParents also
   * through its parents), in search order; null if none holds it.
   */
  public static ResourceDataAccessor getResource(PolicyClassLoader loader, boolean searchParents, final String name)
  {
    // A one-element array, because the anonymous visitor cannot assign a local variable.
    final ResourceDataAccessor[] found = new ResourceDataAccessor[1];
    loader.visitUsingPolicy(new ClassLoaderVisitor()
    {
      public boolean visit(PolicyClassLoader visited)
      {
        SharedCodeSource[] sources = visited.getCodeSources(true);
        for (int i = 0; i < sources.length; i++)
        {
          try
          {
            if (sources[i].containsResource(name))
            {
              found[0] = new ResourceDataAccessor(sources[i], name);
              // Returning false ends the visit, so the first code source in search order wins.
              return false;
            }
          }
          catch (IOException e)
          {
            // An unreadable code source holds nothing for this search.
          }
        }
        return true;
      }
    }, searchParents, false);
    return found[0];
  }

  /** As getResource, but the resource's local file (only for directory code sources), or null. */
  public static File getResourceAsFile(PolicyClassLoader loader, boolean searchParents, String name)
  {
    ResourceDataAccessor resource = getResource(loader, searchParents, name);
    try
    {
      return resource == null ? null : resource.getCodeSource().getFile(name);
    }
    catch (IOException e)
    {
      return null;
    }
  }

  /**
   * The class path the loader sees, for compilers: the JVM class path behind the runtime's
   * loaders, then the code sources its search reaches, in search order.
   */
  public static String getClassPath(ClassLoader loader)
  {
    // Repeated paths are kept once, at their first position, and JVM entries come first.
    Set paths = new LinkedHashSet();
    // The JVM's class path is read from the property table's entries: a server may answer the
    // java.class.path property itself with the class path this query builds.
    String jvmClassPath = "";
    for (Iterator it = System.getProperties().entrySet().iterator(); it.hasNext(); )
    {
      Map.Entry e = (Map.Entry) it.next();
      if ("java.class.path".equals(e.getKey()))
        jvmClassPath = String.valueOf(e.getValue());
    }
    // Empty elements are skipped, so "a::b" yields a and b.
    for (StringTokenizer st = new StringTokenizer(jvmClassPath, File.pathSeparator);
         st.hasMoreTokens(); )
      paths.add(st.nextToken());
    // Any other kind of loader gets only the JVM class path.
    if (loader instanceof PolicyClassLoader)
    {
      List loaders = findLoadersVisitedBy((PolicyClassLoader) loader);
      for (Iterator it = loaders.iterator(); it.hasNext(); )
      {
        SharedCodeSource[] sources = ((PolicyClassLoader) it.next()).getCodeSources(true);
        for (int i = 0; i < sources.length; i++)
          paths.add(sources[i].getFile() != null ? sources[i].getFile().getPath() : getPath(sources[i].getLocation()));
      }
    }
    StringBuffer buffer = new StringBuffer();
    for (Iterator it = paths.iterator(); it.hasNext(); )
    {
      if (buffer.length() > 0)
        buffer.append(File.pathSeparatorChar);
      buffer.append(it.next());
    }
    return buffer.toString();
  }

  // ------------------------------------------------------------------ files

  /** The URL's path, %-escapes decoded. */
  public static String getPath(URL url)
  {
    String path = url.getPath();
    if (path.indexOf('%') < 0)
      return path;
    try
    {
      // URLDecoder also turns '+' into a space, which a URL path does not mean. Escaping it first
      // keeps it, so "/a%20b+c.jar" gives "/a b+c.jar".
      return URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      // UTF-8 is a charset every JVM must support, so this is not reached.
      return path;
    }
  }

  /**
   * The server's home directory (holding config/ and lib/): the oracle.j2ee.home property, else
   * the parent of the lib directory holding the class-loading archive, else the working
   * directory.
   */
  public static File getHomeDirectory()
  {
    // The property wins even when the directory does not exist.
    String home = ClassLoadEnvironment.getProperty("oracle.j2ee.home");
    if (home != null)
      return new File(home).getAbsoluteFile();
    File ours = ClassLoadEnvironment.getOurCodeSourceFile();
    // Only an archive leads here. For "home/lib/x.jar" the result is "home"; an archive outside a
    // lib directory gives its own directory.
    if (ours != null && ours.isFile())
    {
      File dir = ours.getParentFile();
      if (dir != null && dir.getName().equals("lib") && dir.getParentFile() != null)
        return dir.getParentFile();
      if (dir != null)
        return dir;
    }
    return new File(System.getProperty("user.dir")).getAbsoluteFile();
  }
}

package oracle.classloader;

import java.io.IOException;
import java.net.URL;
import java.util.List;

import oracle.classloader.util.ClassLoadEnvironment;

/**
 *  A SearchPolicy must be attached to every PolicyClassLoader.  It determines:
 *  <ul>
 *    <li>
 *      the behavior of loadClass, searching for classes
 *    <li>
 *      the behavior of getResource, searching for resources
 *    <li>
 *      the behavior of getResources, finding all resources in the current loader
 *    <li>
 *      the behavior of the visitor, identifying loaders that contain certain classes and resources
 *  </ul>
 *
 */
public abstract class SearchPolicy
{
  /** Search caches for already-loaded classes. */
  public final static SearchPolicy FIND_LOADED_CLASS = new FindLoadedClass();

  /** Ask the parent loader for classes and resources. */
  public final static SearchPolicy ASK_PARENT = new AskParent();

  /**
   *  Ask the parent loader for classes and resources, but only if the
   *  parent is a shared loader.
   */
  public final static SearchPolicy ASK_SHARED_PARENT = new AskSharedParent();

  /** Ask the local class resource methods findLocalClass, findLocalResource, and addAllLocalResources. */
  public final static SearchPolicy FIND_LOCAL = new FindLocal();

  /** Same as FIND_LOCAL, but only for classes and resources a Web loader may override; null for others. */
  public final static SearchPolicy WEB_FIND_LOCAL = new WebFindLocal();

  /** Same as FIND_LOCAL, but only for classes and resources a Web loader may not override; null for others. */
  public final static SearchPolicy WEB_OVERRIDE_ONLY = new JavaxServletOnly();

  /** Load a single class, once, through the loader that defined this class. */
  public final static SearchPolicy FIND_ONE_SYSTEM_CLASS  = new FindBootStrap();

    /** Pass the class/resource request to the Main ClassLoader */
  public final static SearchPolicy ASK_MAIN = new AskMain();

  /** Only check libraries the loader imports from, no other steps. */
  public final static SearchPolicy CHECK_SHARED_LIBRARIES = new CheckSharedLibraries();

  /**
   * Search caches, ask the parent, search the imported shared libraries, search local.
   */
  public final static SearchPolicy STANDARD = new SearchSequence("Standard",
    new SearchPolicy[] {FIND_LOADED_CLASS, ASK_PARENT, CHECK_SHARED_LIBRARIES, FIND_LOCAL});

  /**
   * Search caches, ask parent, search the imported shared libraries,
   * search local, then load one system class.
   */
  public final static SearchPolicy API = new SearchSequence("API",
    new SearchPolicy[] {FIND_LOADED_CLASS, ASK_PARENT, CHECK_SHARED_LIBRARIES, FIND_LOCAL, FIND_ONE_SYSTEM_CLASS});

  /** Search caches, ask parent, search local.  Do not search the imported shared libraries. */
  public final static SearchPolicy STANDARD_NO_IMPORTS = new SearchSequence("Standard-No-Imports",
    new SearchPolicy[] {FIND_LOADED_CLASS, ASK_PARENT, FIND_LOCAL});

  /** Search caches, local, ask parent, imported shared libraries */
  public final static SearchPolicy LOCAL_FIRST = new SearchSequence("Local-First",
    new SearchPolicy[] {FIND_LOADED_CLASS, FIND_LOCAL, ASK_PARENT, CHECK_SHARED_LIBRARIES});

  /** Ditto for Web applications. */
  public final static SearchPolicy WEB_LOCAL_FIRST = new SearchSequence("Web-Local-First",
    new SearchPolicy[] {FIND_LOADED_CLASS, WEB_FIND_LOCAL, ASK_PARENT, WEB_OVERRIDE_ONLY, CHECK_SHARED_LIBRARIES});

  /** Cache, local. */
  public final static SearchPolicy LOCAL_ONLY = new SearchSequence("Local-Only",
    new SearchPolicy[] {FIND_LOADED_CLASS, FIND_LOCAL});

  /**
   * Search caches; ask main first, then ask parent;
   * search imported shared libraries; then search local.
   * Note: no BootStrap search.
   */
  public final static SearchPolicy MAIN_AND_STANDARD = new SearchSequence("Main-and-Standard",
    new SearchPolicy[] {FIND_LOADED_CLASS, ASK_MAIN, ASK_PARENT, CHECK_SHARED_LIBRARIES, FIND_LOCAL});

  /** For shared libraries: check loaded classes, a shared parent, imported libraries, then local. */
  private final static SearchPolicy IMPORTED_LOADERS = new SearchSequence("Imported-Loaders",
    new SearchPolicy[] {FIND_LOADED_CLASS, ASK_SHARED_PARENT, CHECK_SHARED_LIBRARIES, FIND_LOCAL});

  /** The WLS Main ClassLoader for ASK_MAIN */
  private static PolicyClassLoader mainLoader;

  /** The name of this search origin. */
  private String name;

  /**
   * The name is used for display through getName and toString.
   */
  protected SearchPolicy(String n)
  { name = n; }

  /** Get the WLS Main application ClassLoader for ASK_MAIN */
  public static PolicyClassLoader getMainLoader()
  {
    // A null result is not cached, so each call repeats the lookup until a main loader is found.
    if (mainLoader == null)
      mainLoader = ClassLoaderQuery.findLatestLoader(ClassLoaderQuery.MAIN_LOADER_NAME);
    return mainLoader;
  }

  /** Return the name of this search method. */
  public String getName()
  { return name; }

  public String toString()
  { return name; }

  /**
   * A single step reports only its own name.
   */
  public String[] getSearchStepNames()
  { return new String[] {name}; }

  /** create a new SearchPolicy that checks policy first, then the current policy */
  public SearchPolicy prepend(String policyName, SearchPolicy policy)
  { return new SearchSequence(policyName, new SearchPolicy[] {policy, this}); }

  /** create a new SearchPolicy that first checks the current policy, then the argument */
  public SearchPolicy append(String policyName, SearchPolicy policy)
  { return new SearchSequence(policyName, new SearchPolicy[] {this, policy}); }

  /** create a new SearchPolicy that first checks the current policy, then policy; position is not used */
  public SearchPolicy insert(String policyName, SearchPolicy policy, SearchPolicy position)
  { return new SearchSequence(policyName, new SearchPolicy[] {this, policy}); }

  /** Returns true if this policy chooses shared libraries. */
  public boolean doesCheckImports()
  { return false; }

  /**
   *  Find a class using this policy, synchronized on 'loader'.
   *
   *  @param className the name of the class being loaded
   *  @param loader the loader being searched
   *  @param metrics the metrics accumulated for this class request
   *  @param fromChild true if searching from a child object
   */
  public Class loadClass(String className, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
  {
    // The lock on 'loader' is held for the whole search step, including any nested calls to
    // parents or imports made from within it.
    synchronized (loader)
    { return getClass(className, loader, metrics, fromChild); }
  }

  /**
   *  Find a class.  The caller has synchronized on 'loader'.
   */
  protected abstract Class getClass(String className, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild);

  /**
   *  Find a resource using this policy.  The 'loader' is the loader by which this policy is run.
   */
  public abstract URL findResource(String name, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild);

  /**
   *  Add all matching resources to the list using this policy.  The 'loader' is the loader by which this policy is run.
   */
  public abstract void addAllResources(String name, List list, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild) throws IOException;

  // -----------------------------------------+
  //   Visitors                               |
  // -----------------------------------------+

  /**
   *  Visit the loaders reached by this policy.
   *
   *  @param visitor the visitor
   *  @param loader the loader with this search policy
   *  @param includeParents visit non-shared parents too
   *  @param fromChild true if called from a child loader
   */
  public abstract boolean visit(
    ClassLoaderVisitor visitor, PolicyClassLoader loader,
    boolean includeParents, boolean fromChild);


  //   FindLoadedClass Policy      |
  // ------------------------------

  private static class FindLoadedClass extends SearchPolicy
  {
    private FindLoadedClass()
    { super("findLoadedClass"); }

    protected final Class getClass(String className, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    {
      // A cache hit ends the sequence before any parent, import or local search runs.
      return loader.findCachedClass(className, metrics, fromChild);
    }

    /**
     * This step serves classes only, so it contributes no resources.
     */
    public final URL findResource(String rname, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    { return null; }

    public final void addAllResources(String rname, List list, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    { }

    /**
     * There is no loader to visit here, and returning true lets the walk go on.
     */
    public boolean visit(ClassLoaderVisitor visitor, PolicyClassLoader loader, boolean includeParents, boolean fromChild)
    { return true; }
  }


  // -------------------------
  //   AskParent Policy      |
  // -------------------------

  private static class AskParent extends SearchPolicy
  {
    private AskParent()
    { super("askParent"); }

    /**
     * AskParent passes false where AskSharedParent passes true; the flag is the only difference
     * between the two calls.
     */
    protected final Class getClass(String className, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    { return loader.askParentForClass(className, metrics, false); }

    public final URL findResource(String rname, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    { return loader.askParentForResource(rname, metrics, false); }

    public final void addAllResources(String rname, List list, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
      throws IOException
    { loader.askParentForAllResources(rname, list, metrics, false); }

    public boolean visit(ClassLoaderVisitor visitor, PolicyClassLoader loader, boolean includeParents, boolean fromChild)
    {
      // Non-shared parents are walked only on request. The parent is visited with fromChild true,
      // so its own imports are not walked again.
      if (includeParents)
      {
        PolicyClassLoader parent = loader.parent();
        if (parent != null)
          return parent.visitUsingPolicy(visitor, includeParents, true);
      }
      return true;
    }
  }


  // ------------------------------
  //   AskSharedParent Policy     |
  // ------------------------------

  private static class AskSharedParent extends SearchPolicy
  {
    private AskSharedParent()
    { super("askSharedParent"); }

    protected final Class getClass(String className, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    {
      PolicyClassLoader parent = loader.parent();
      // The parent is asked only when it exists and is a shared loader. Otherwise this step yields
      // null and the sequence continues.
      if (parent != null && parent.isSharedLoader())
        return loader.askParentForClass(className, metrics, true);
      else
        return null;
    }

    public final URL findResource(String rname, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    {
      PolicyClassLoader parent = loader.parent();
      if (parent != null && parent.isSharedLoader())
        return loader.askParentForResource(rname, metrics, true);
      else
        return null;
    }

    public final void addAllResources(String rname, List list, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
      throws IOException
    {
      PolicyClassLoader parent = loader.parent();
      if (parent != null && parent.isSharedLoader())
        loader.askParentForAllResources(rname, list, metrics, true);
    }

    public boolean visit(ClassLoaderVisitor visitor, PolicyClassLoader loader, boolean includeParents, boolean fromChild)
    {
      PolicyClassLoader parent = loader.parent();
      // Unlike AskParent, the shared parent is visited whether or not includeParents is set.
      if (parent != null && parent.isSharedLoader())
        return parent.visitUsingPolicy(visitor, includeParents, true);
      else
        return true;
    }
  }


  // ---------------------
  //   FindLocal Policy  |
  // ---------------------

  private static class FindLocal extends SearchPolicy
  {
    private FindLocal()
    { super("findLocal"); }

    /**
     * Local lookups always use the default code-source policy.
     */
    protected final Class getClass(String className, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    { return loader.findLocalClass(CodeSourceSearchPolicy.DEFAULT, className, metrics); }

    public final URL findResource(String rname, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    { return loader.findLocalResource(CodeSourceSearchPolicy.DEFAULT, rname, metrics); }

    public final void addAllResources(String rname, List list, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    { loader.addAllLocalResources(CodeSourceSearchPolicy.DEFAULT, rname, list, metrics); }

    /**
     * The visitor's result is returned as is, so a false result stops the enclosing walk.
     */
    public boolean visit(ClassLoaderVisitor visitor, PolicyClassLoader loader, boolean includeParents, boolean fromChild)
    { return visitor.visit(loader); }
  }


  // --------------------------
  //   WebFindLocal Policy    |
  // --------------------------

  private static class WebFindLocal extends SearchPolicy
    // Web-specific version of FIND_LOCAL.
  {
    private WebFindLocal()
    { super("webFindLocal"); }

    protected final Class getClass(String className, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    {
      // WebFindLocal and JavaxServletOnly split names by the same test with opposite sense. For
      // any name, exactly one of the two steps searches locally, and the other returns null.
      if (ClassLoadEnvironment.canWebLoaderOverrideClassOrResource(className))
        return loader.findLocalClass(CodeSourceSearchPolicy.DEFAULT, className, metrics);
      else
        return null;
    }

    public final URL findResource(String rname, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    {
      if (ClassLoadEnvironment.canWebLoaderOverrideClassOrResource(rname))
        return loader.findLocalResource(CodeSourceSearchPolicy.DEFAULT, rname, metrics);
      else
        return null;
    }

    public final void addAllResources(String rname, List list, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    {
      if (ClassLoadEnvironment.canWebLoaderOverrideClassOrResource(rname))
        loader.addAllLocalResources(CodeSourceSearchPolicy.DEFAULT, rname, list, metrics);
    }

    /**
     * The visit happens for every name, because the override test applies only to lookups.
     */
    public boolean visit(ClassLoaderVisitor visitor, PolicyClassLoader loader, boolean includeParents, boolean fromChild)
    { return visitor.visit(loader); }
  }


  // --------------------------
  //   JavaxServletOnly Policy  |
  // --------------------------

  private static class JavaxServletOnly extends SearchPolicy
  // Web-specific version of FIND_LOCAL for what a Web loader may not override.
  {
    private JavaxServletOnly()
    { super("webOverrideOnly"); }

    protected final Class getClass(String className, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    {
      // WEB_LOCAL_FIRST runs this step after ASK_PARENT. Names a Web loader may not override are
      // therefore found locally only when the parent lacks them.
      if (!ClassLoadEnvironment.canWebLoaderOverrideClassOrResource(className))
        return loader.findLocalClass(CodeSourceSearchPolicy.DEFAULT, className, metrics);
      else
        return null;
    }

    public final URL findResource(String rname, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    {
      if (!ClassLoadEnvironment.canWebLoaderOverrideClassOrResource(rname))
        return loader.findLocalResource(CodeSourceSearchPolicy.DEFAULT, rname, metrics);
      else
        return null;
    }

    public final void addAllResources(String rname, List list, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    {
      if (!ClassLoadEnvironment.canWebLoaderOverrideClassOrResource(rname))
        loader.addAllLocalResources(CodeSourceSearchPolicy.DEFAULT, rname, list, metrics);
    }

    /**
     * The visit happens for every name, because the override test applies only to lookups.
     */
    public boolean visit(ClassLoaderVisitor visitor, PolicyClassLoader loader, boolean includeParents, boolean fromChild)
    { return visitor.visit(loader); }
  }


  // ----------------------------
  //   FindBootStrap Policy     |
  // ----------------------------

  /**
   * Asks the loader that defined this class for a class, only on the
   * very first request; every later request returns null.
   */
  private static class FindBootStrap extends SearchPolicy
  {
    private static boolean triggered = false;

    private FindBootStrap() {    super("findOneSystemClass");  }

    protected final Class getClass(String className, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    {
      // The flag is static and never reset, so only the first call made through this policy asks
      // the loader. That holds across every loader and every class name. Every later call returns
      // null, even when the first lookup failed.
      if(triggered) return null;
      triggered = true;
      try {
          // This lookup goes through the loader that defined FindBootStrap, not the 'loader'
          // argument. A ClassNotFoundException falls through to null, so the sequence moves on.
          return getClass().getClassLoader().loadClass(className);
      } catch(ClassNotFoundException cne) {}
      return null;
    }

    public final URL findResource(String rname, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    { return null; }

    public final void addAllResources(String rname, List list, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    { }

    /**
     * There is no loader to visit here, and returning true lets the walk go on.
     */
    public boolean visit(ClassLoaderVisitor visitor, PolicyClassLoader loader, boolean includeParents, boolean fromChild)
    { return true; }
  }


  // ---------------------
  //   AskMain Policy    |
  // ---------------------

  /**
   * Passes class and resource requests to the main loader.
   */
   private static class AskMain extends SearchPolicy
   {
    private AskMain() {   super("askMain");  }

    protected final Class getClass(String className, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    {
      // The main loader runs its own search policy, with fromChild false. That lets its
      // CHECK_SHARED_LIBRARIES step search its imports.
      PolicyClassLoader mainLoader = getMainLoader();
      return mainLoader.getSearchPolicy().loadClass(className, mainLoader, metrics, false);
    }

    /**
     * This asks the main loader through getResource, not through a policy call, so the metrics
     * passed in are not updated here.
     */
    public final URL findResource(String rname, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    { return getMainLoader().getResource(rname); }

    /**
     * Only the main loader's local resources are added; its parents and imports are not consulted.
     */
    public final void addAllResources(String rname, List list, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    { getMainLoader().addAllLocalResources(CodeSourceSearchPolicy.DEFAULT, rname, list, metrics); }

    /**
     * The main loader itself is visited, but not its parents or imports.
     */
    public boolean visit(ClassLoaderVisitor visitor, PolicyClassLoader loader, boolean includeParents, boolean fromChild)
    { return visitor.visit(getMainLoader()); }
  }


  // ------------------------------------------
  //   CheckSharedLibraries Policy            |
  // ------------------------------------------

  private static class CheckSharedLibraries extends SearchPolicy
  // Load classes and resources from the loaders this loader imports.
  {
    private CheckSharedLibraries()
    { super("checkSharedLibraries"); }

    /**
     * A sequence can look for this flag to tell whether shared libraries are among its steps.
     */
    public boolean doesCheckImports()
    { return true; }

    protected final Class getClass(String className, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    {
      // Requests that arrive from a child skip the imports entirely. This keeps an imported loader
      // from searching its own imports again.
      if (!fromChild)
      {
        int importCount = loader.getImportedLoadersCount();
        if (importCount > 0)
        {
          PolicyClassLoader[] imports = loader.getImportedLoaders();
          // Imports are tried in array order, and the first non-null class wins, so the order of
          // imports decides which copy of a class is used. Only the first importCount entries are
          // read.
          for (int i = 0; i < importCount; i++)
          {
            // Imported loaders are searched with fromChild set to true, so the
            // CHECK_SHARED_LIBRARIES step inside IMPORTED_LOADERS skips their own imports. Only
            // one level of imports is searched: if this loader imports A and A imports B, B is not
            // reached from here.
            Class result = SearchPolicy.IMPORTED_LOADERS.loadClass(className, imports[i], metrics, true);
            if (result != null)
              return result;  // first one that works (no sibling conflicts)
          }
        }
      }
      // A null result is also returned when the request came from a child or when there are no
      // imports.
      return null;  // no library had the class in question
    }

    public final URL findResource(String rname, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    {
      if (!fromChild)
      {
        int importCount = loader.getImportedLoadersCount();
        if (importCount > 0)
        {
          PolicyClassLoader[] imports = loader.getImportedLoaders();
          for (int i = 0; i < importCount; i++)
          {
            URL result = SearchPolicy.IMPORTED_LOADERS.findResource(rname, imports[i], metrics, true);
            if (result != null)
              return result;
          }
        }
      }
      return null;  // no library had the resource in question
    }

    public final void addAllResources(String rname, List list, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
      throws IOException
    {
      if (!fromChild)
      {
        int importCount = loader.getImportedLoadersCount();
        if (importCount > 0)
        {
          PolicyClassLoader[] imports = loader.getImportedLoaders();
          // Results from every import are added to the list in import order. An IOException from
          // any import ends the loop.
          for (int i = 0; i < importCount; i++)
            SearchPolicy.IMPORTED_LOADERS.addAllResources(rname, list, imports[i], metrics, true);
        }
      }
    }

    public boolean visit(ClassLoaderVisitor visitor, PolicyClassLoader loader, boolean includeParents, boolean fromChild)
    {
      if (!fromChild)
      {
        int importCount = loader.getImportedLoadersCount();
        if (importCount > 0)
        {
          PolicyClassLoader[] imports = loader.getImportedLoaders();
          for (int i = 0; i < importCount; i++)
          {
            PolicyClassLoader shared = imports[i];
            // A false result from any import stops the walk at once, and the remaining imports are
            // not visited.
            if (!SearchPolicy.IMPORTED_LOADERS.visit(visitor, shared, includeParents, true))
              return false;
          }
        }
      }
      return true;
    }
  }
}

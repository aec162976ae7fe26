package oracle.classloader;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.URL;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.logging.Level;

import oracle.classloader.util.AnnotatedClassFormatError;
import oracle.classloader.util.ClassLoadEnvironment;
import oracle.classloader.util.ClassLoadLogger;
import oracle.classloader.util.ClassLoadTracing;
import oracle.classloader.util.ClassPreprocessor;
import oracle.classloader.util.ClassPreprocessorFactory;
import oracle.classloader.util.ThrowableAnnotation;
import oracle.classloader.util.VersionNumber;

/**
 * A class loader that loads classes and resources from the code sources (directories and
 * archives) it is given, in the order its search policy says: for example parent first
 * (SearchPolicy.STANDARD: loaded classes, parent, imported shared libraries, own code sources) or
 * local first (SearchPolicy.LOCAL_FIRST). A loader has a name and version (registered with
 * ClassLoaderQuery), a configuration policy (shared library or not, inherited imports, accepted
 * configuration types), a protection policy for the classes it defines, and may import shared
 * loaders (shared libraries). A loader commits on its first search (or by commit()); closing it
 * releases its code sources and imports.
 */
public class PolicyClassLoader extends ClassLoader
{
  private final String name;
  private final VersionNumber version;
  private final ClassLoader parentLoader;
  private final PolicyClassLoader policyParent;
  private final ConfigurationOrigin origin;
  private final ConfigurationPolicy configurationPolicy;
  private final SearchPolicy searchPolicy;
  private final ProtectionPolicy protectionPolicy;
  private final SharedCodeSourceList codeSources;
  private final Subscribers subscribers = new Subscribers();
  /**
   * Keys are held weakly, so a child that is no longer referenced elsewhere does not stay
   * reachable through its parent.
   */
  private final Map children = new WeakHashMap();
  private final List copies = new ArrayList();
  private final List nativeDirectories = new ArrayList();
  private final Map domains = new HashMap();
  private final SearchMetrics metrics;
  private final StackTraceElement[] creationStack;
  private final boolean registered;
  private PolicyClassLoader[] imports = new PolicyClassLoader[0];
  private int importCount;
  private ClassPreprocessor preprocessor;
  private volatile boolean committed;
  private volatile boolean closed;
  private boolean destroyed;

  /**
   * Creates and registers a loader.
   *
   * @param name the loader name (no ':')
   * @param version its version; null for 0.0.0
   * @param parent the parent loader (a PolicyClassLoader or any other loader)
   * @param origin where the loader is configured
   * @param configurationPolicy its configuration policy
   * @param searchPolicy its search policy
   * @param protectionPolicy the protection policy of its code sources
   */
  public PolicyClassLoader(String name, VersionNumber version, ClassLoader parent,
                           ConfigurationOrigin origin, ConfigurationPolicy configurationPolicy,
                           SearchPolicy searchPolicy, ProtectionPolicy protectionPolicy)
  {
    super(parent);
    // The unique name is "name:version", so a colon in the name would make it ambiguous.
    if (name == null || name.indexOf(':') >= 0)
      throw new IllegalArgumentException(text("loader.name.invalid", name, origin));
    this.name = name;
    this.version = version == null ? VersionNumber.ZERO : version;
    this.parentLoader = parent;
    this.policyParent = parent instanceof PolicyClassLoader ? (PolicyClassLoader) parent : null;
    this.origin = origin;
    this.configurationPolicy = configurationPolicy;
    this.protectionPolicy = protectionPolicy;
    this.codeSources = new SharedCodeSourceList(this);
    // getUniqueName() reads name and version, so both must be assigned before this line.
    this.metrics = new SearchMetrics(getUniqueName());
    this.creationStack = new Throwable().getStackTrace();
    // The filter receives this partly built loader. Fields above are set, but registration and the
    // parent link are not done yet.
    this.searchPolicy = ClassLoadEnvironment.filterSearchPolicy(searchPolicy, this);
    checkParent();
    ClassLoaderQuery.register(this);
    registered = true;
    if (policyParent != null)
      policyParent.addChild(this);
    // Imports are copied once, here. Later imports of the parent are not inherited, and the main
    // loader's imports never are.
    if (configurationPolicy.inheritsImports() && policyParent != null
        && policyParent != ClassLoaderQuery.getMainLoader())
      inheritImports();
    EventDispatcher.loaderCreated(this);
  }

  /** Creates a parent-first loader with the next unused version of the name. */
  public PolicyClassLoader(String name, ClassLoader parent, ConfigurationOrigin origin,
                           ConfigurationPolicy configurationPolicy, ProtectionPolicy protectionPolicy)
  {
    this(name, ClassLoaderQuery.getNextUnusedVersionFor(name), parent, origin, configurationPolicy,
         SearchPolicy.STANDARD, protectionPolicy);
  }

  /**
   * Creates a parent-first loader; its code sources get the shared-library protection policy if
   * it is shared, else the main permissions.
   */
  public PolicyClassLoader(String name, VersionNumber version, ClassLoader parent,
                           ConfigurationOrigin origin, ConfigurationPolicy configurationPolicy)
  {
    this(name, version, parent, origin, configurationPolicy, SearchPolicy.STANDARD,
         configurationPolicy.isShared() ? ProtectionPolicy.sharedLibraryPolicy(name)
                                        : ProtectionPolicy.MAIN_PERMISSIONS);
  }

  /**
   * Creates an unregistered copy of the source loader: same name, version, parent, policies,
   * imports and code sources, but none of its classes (they are defined again). A closable copy
   * is closed with its source; a forked copy also takes over the source's preprocessor and is
   * committed at once.
   */
  public PolicyClassLoader(PolicyClassLoader source, boolean closable, boolean fork)
  {
    super(source.parentLoader);
    name = source.name;
    version = source.version;
    parentLoader = source.parentLoader;
    policyParent = source.policyParent;
    origin = source.origin;
    configurationPolicy = source.configurationPolicy;
    searchPolicy = source.searchPolicy;
    protectionPolicy = source.protectionPolicy;
    codeSources = new SharedCodeSourceList(this);
    metrics = new SearchMetrics(getUniqueName());
    creationStack = new Throwable().getStackTrace();
    // Copies are not registered, so close() does not unregister them and the display name ends in
    // " (copy)".
    registered = false;
    // The source is locked so its native directories, imports and code sources are copied as one
    // consistent state.
    synchronized (source)
    {
      nativeDirectories.addAll(source.nativeDirectories);
      for (int i = 0; i < source.importCount; i++)
      {
        ConfigurationOrigin[] origins = source.imports[i].getSubscribers().getOriginsFor(source);
        // The copy keeps the source's origins for each import and falls back to its own origin
        // when none are recorded.
        importLoader(source.imports[i], origins.length > 0 ? origins : new ConfigurationOrigin[] {origin});
      }
      for (SharedCodeSourceList.Entry e = source.codeSources.getFirst(); e != null; e = e.getNext(false))
      {
        SharedCodeSource cs = e.getSource();
        ConfigurationOrigin[] origins = cs.getSubscribers().getOriginsFor(source);
        // The first origin goes through addSubscriber, and the remaining ones are added directly,
        // so every origin of the source is kept.
        cs.addSubscriber(this, origins.length > 0 ? origins[0] : origin);
        for (int i = 1; i < origins.length; i++)
          cs.getSubscribers().add(this, origins[i]);
        // Each entry keeps the protection policy it had in the source.
        codeSources.add(cs, e.getProtection());
      }
      if (closable)
        source.copies.add(this);
      if (fork)
        preprocessor = source.preprocessor;
    }
    if (policyParent != null)
      policyParent.addChild(this);
    EventDispatcher.loaderCreated(this);
    // Commits only after the created event, so listeners see created before committed.
    if (fork)
      commit();
  }

  /** Returns a copy of this loader (see the copy constructor); subclasses return their own type. */
  public PolicyClassLoader copy(boolean closable, boolean fork)
  {
    return new PolicyClassLoader(this, closable, fork);
  }

  private void checkParent()
  {
    if (policyParent == null)
      return;
    ClassLoaderScope scope = getScope(), parentScope = policyParent.getScope();
    if (parentScope != null && parentScope.isNarrowerThan(scope))
      ClassLoadLogger.log(Level.WARNING, "loader.parent.lower.scope", getDisplayName(), origin, policyParent.getDisplayName());
    if (!isSharedLoader() && policyParent.isSharedLoader() && !ClassLoadEnvironment.isSystemSharedLoader(policyParent))
      ClassLoadLogger.log(Level.WARNING, "loader.parent.shared", getDisplayName(), origin, policyParent.getDisplayName());
  }

  private void inheritImports()
  {
    ConfigurationOrigin inherited = new ConfigurationOrigin(ConfigurationType.INHERITED_IMPORT,
      ClassLoadEnvironment.getDefaultInheritedSharedLibrariesOrigin() + " " + policyParent.getUniqueName());
    // The inherited list is whatever the parent imports at this moment.
    if (!policyParent.isCommitted() && policyParent.getImportedLoadersCount() > 0)
      ClassLoadLogger.log(Level.FINE, "loader.import.parent.not.committed", getDisplayName(), origin, policyParent.getDisplayName());
    PolicyClassLoader[] parentImports = policyParent.getImports();
    for (int i = 0; i < parentImports.length; i++)
      importLoader(parentImports[i], inherited);
  }

  private static String text(String key, Object... args)
  {
    return ClassLoadLogger.getText().getText(key, args);
  }

  // ------------------------------------------------------------------ identity

  public String getName()
  {
    return name;
  }

  public VersionNumber getVersionNumber()
  {
    return version;
  }

  /** "name:version", unique among registered loaders. */
  public String getUniqueName()
  {
    return name + ":" + version;
  }

  public String getDisplayName()
  {
    return registered ? getUniqueName() : getUniqueName() + " (copy)";
  }

  public ConfigurationOrigin getOrigin()
  {
    return origin;
  }

  public ConfigurationPolicy getConfigurationPolicy()
  {
    return configurationPolicy;
  }

  public SearchPolicy getSearchPolicy()
  {
    return searchPolicy;
  }

  public ProtectionPolicy getProtectionPolicy()
  {
    return protectionPolicy;
  }

  /** The scope of the loader's configuration. */
  public ClassLoaderScope getScope()
  {
    // The origin type's scope wins; the configuration policy's scope is used when there is no
    // origin or the type has none.
    ClassLoaderScope scope = origin == null ? null : origin.getType().getScope();
    return scope != null ? scope : configurationPolicy.getScope();
  }

  public SearchMetrics getMetrics()
  {
    return metrics;
  }

  public StackTraceElement[] getCreationStack()
  {
    return creationStack;
  }

  /** True for shared libraries: loaders that others may import. */
  public boolean isSharedLoader()
  {
    return configurationPolicy.isShared();
  }

  /** True for the runtime's own loaders (api, main) and the system shared loaders. */
  public boolean isSystemLoader()
  {
    return (origin != null && origin.getType() == ConfigurationType.SYSTEM_LOADER)
        || ClassLoadEnvironment.isSystemSharedLoader(this);
  }

  /** True for the non-shared loaders of an application (application scope or narrower). */
  public boolean isApplicationLoader()
  {
    ClassLoaderScope scope = getScope();
    // Any non-shared loader whose scope level is at least APPLICATION's qualifies.
    return !isSharedLoader() && scope != null && scope.getLevel() >= ClassLoaderScope.APPLICATION.getLevel();
  }

  public boolean isCommitted()
  {
    return committed;
  }

  public boolean isClosed()
  {
    return closed;
  }

  /** True once the loader has code sources or imports. */
  public synchronized boolean isConfigured()
  {
    return codeSources.getFirst() != null || importCount > 0;
  }

  /** The parent if it is a PolicyClassLoader, else null. */
  public PolicyClassLoader parent()
  {
    return policyParent;
  }

  // ------------------------------------------------------------------ family

  synchronized void addChild(PolicyClassLoader child)
  {
    children.put(child, Boolean.TRUE);
  }

  synchronized void removeChild(PolicyClassLoader child)
  {
    children.remove(child);
  }

  public synchronized boolean hasChildren()
  {
    return !children.isEmpty();
  }

  public synchronized PolicyClassLoader[] getChildren()
  {
    return (PolicyClassLoader[]) children.keySet().toArray(new PolicyClassLoader[0]);
  }

  /** The loaders that import this one. */
  public Subscribers getSubscribers()
  {
    return subscribers;
  }

  /** The imported shared loaders, in search order. */
  public synchronized PolicyClassLoader[] getImports()
  {
    // Trimmed to importCount entries and separate from the internal array.
    return Arrays.copyOf(imports, importCount);
  }

  /** The array of imported loaders; only the first getImportedLoadersCount() entries are used. */
  public synchronized PolicyClassLoader[] getImportedLoaders()
  {
    return imports;
  }

  public synchronized int getImportedLoadersCount()
  {
    return importCount;
  }

  /** Imports a shared loader: its classes and resources become visible after the parent's. */
  public void importLoader(PolicyClassLoader shared, ConfigurationOrigin importOrigin)
  {
    importLoader(shared, new ConfigurationOrigin[] {importOrigin});
  }

  private synchronized void importLoader(PolicyClassLoader shared, ConfigurationOrigin[] origins)
  {
    checkOpen();
    if (shared == this)
      throw new IllegalArgumentException(text("loader.import.self", getDisplayName(), origin));
    if (!shared.isSharedLoader())
      throw new IllegalArgumentException(text("loader.import.non.shared", getDisplayName(), origin, shared.getDisplayName()));
    // A null origin skips the acceptance check but is still recorded as a subscription.
    for (int i = 0; i < origins.length; i++)
      if (origins[i] != null && !configurationPolicy.accepts(origins[i].getType()))
        throw new IllegalArgumentException(text("loader.invalid.config", getDisplayName(), origin, origins[i]));
    // An ancestor is already searched through the parent chain, and a loader already imported is
    // not added twice; both cases return silently.
    for (PolicyClassLoader p = policyParent; p != null; p = p.parent())
      if (p == shared)
        return;
    for (int i = 0; i < importCount; i++)
      if (imports[i] == shared)
        return;
    // Refuses an import that would close a cycle, which also keeps the recursive isImporting walk
    // finite.
    if (shared.isImporting(this))
      throw new IllegalArgumentException(text("loader.import.self.via.import", getDisplayName(), origin, shared.getDisplayName()));
    // The array is replaced, never written in place, so an array handed out earlier keeps its
    // contents; only the first importCount entries count.
    PolicyClassLoader[] grown = Arrays.copyOf(imports, importCount + 1);
    grown[importCount++] = shared;
    imports = grown;
    for (int i = 0; i < origins.length; i++)
      shared.getSubscribers().add(this, origins[i]);
    ClassLoadTracing.trace(ClassLoadTracing.LOADER, getDisplayName() + " imports " + shared.getDisplayName());
  }

  private synchronized boolean isImporting(PolicyClassLoader loader)
  {
    // Holds this loader's lock while each imported loader's lock is taken in turn, following the
    // import graph.
    for (int i = 0; i < importCount; i++)
      if (imports[i] == loader || imports[i].isImporting(loader))
        return true;
    return false;
  }

  // ------------------------------------------------------------------ code sources

  public SharedCodeSource addCodeSource(File file, ConfigurationOrigin csOrigin) throws IOException
  {
    return addCodeSource(file, csOrigin, protectionPolicy);
  }

  public SharedCodeSource addCodeSource(String path, ConfigurationOrigin csOrigin) throws IOException
  {
    return addCodeSource(new File(path), csOrigin, protectionPolicy);
  }

  public SharedCodeSource addCodeSource(String path, ConfigurationOrigin csOrigin, ProtectionPolicy protection)
    throws IOException
  {
    return addCodeSource(new File(path), csOrigin, protection);
  }

  public SharedCodeSource addCodeSource(URL url, ConfigurationOrigin csOrigin) throws IOException
  {
    checkAdd(csOrigin);
    return added(SharedCodeSourceSet.subscribe(url, csOrigin, this), protectionPolicy);
  }

  /**
   * Adds a directory or archive to the end of the loader's code sources (and the code sources on
   * its manifest Class-Path after it). Returns the code source, SharedCodeSource.NON_EXISTENT if
   * the file is missing or empty, or null if the loader already sees it.
   */
  public SharedCodeSource addCodeSource(File file, ConfigurationOrigin csOrigin, ProtectionPolicy protection)
    throws IOException
  {
    checkAdd(csOrigin);
    return added(SharedCodeSourceSet.subscribe(file, csOrigin, this), protection);
  }

  private void checkAdd(ConfigurationOrigin csOrigin)
  {
    checkOpen();
    if (csOrigin != null && !configurationPolicy.accepts(csOrigin.getType()))
      throw new IllegalArgumentException(text("loader.invalid.config", getDisplayName(), origin, csOrigin));
  }

  private synchronized SharedCodeSource added(SharedCodeSource source, ProtectionPolicy protection)
  {
    // A null result (already seen) and NON_EXISTENT are returned to the caller without being
    // added.
    if (source != null && source != SharedCodeSource.NON_EXISTENT)
    {
      SharedCodeSourceList.Entry entry = codeSources.add(source, protection == null ? protectionPolicy : protection);
      // Before commit, commit() resolves every entry; after it, only the new entry is checked.
      if (committed)
        codeSources.resolveExtensionDependencies(entry);
      ClassLoadTracing.trace(ClassLoadTracing.CODE_SOURCE, getDisplayName() + " added " + source);
    }
    return source;
  }

  /** Adds a directory searched for native libraries (see findLibrary). */
  public synchronized void addNativeCodeSource(String directory, ConfigurationOrigin nativeOrigin)
  {
    checkOpen();
    // The path is made absolute so the same directory given relative and absolute counts as a
    // duplicate. A duplicate is logged at FINE and ignored.
    File dir = new File(directory).getAbsoluteFile();
    if (nativeDirectories.contains(dir))
      ClassLoadLogger.log(Level.FINE, "invalid-native-code-source", getDisplayName(), nativeOrigin);
    else
      nativeDirectories.add(dir);
  }

  /** The code sources, in search order; with includeManifest also those from manifest Class-Paths. */
  public synchronized SharedCodeSource[] getCodeSources(boolean includeManifest)
  {
    return codeSources.getCodeSources(includeManifest);
  }

  /** Visits the loader's code sources in order; false if the visitor stopped the walk. */
  public synchronized boolean visitCodeSources(CodeSourceVisitor visitor, boolean includeManifest)
  {
    return codeSources.visitCodeSources(visitor, includeManifest);
  }

  public synchronized ClassPreprocessor getPreprocessor()
  {
    return preprocessor;
  }

  /** Sets the preprocessor that may rewrite the bytes of each class defined from now on. */
  public synchronized void setPreprocessor(ClassPreprocessor preprocessor)
  {
    this.preprocessor = preprocessor;
  }

  // ------------------------------------------------------------------ life cycle

  private void checkOpen()
  {
    if (closed)
      throw new IllegalStateException(text("loader.closed", getDisplayName(), origin));
  }

  /**
   * Completes the configuration: extension dependencies are checked, the code-source index is
   * built, and preprocessors named by the configuration are attached. A search commits the loader
   * if this was not called.
   */
  public void commit()
  {
    synchronized (this)
    {
      checkOpen();
      if (committed)
        return;
      // Set inside the lock before resolving, so a concurrent or re-entrant commit returns at the
      // check above.
      committed = true;
      codeSources.resolveExtensionDependencies();
    }
    if (getPreprocessor() == null)
    {
      ClassPreprocessor created = ClassPreprocessorFactory.create(this);
      if (created != null)
        setPreprocessor(created);
    }
    EventDispatcher.loaderCommitted(this);
  }

  /**
   * Closes the loader: it leaves the registry and its parent, drops its imports and code sources,
   * and closes its closable copies. It must not be used afterwards.
   */
  public void close()
  {
    List toClose;
    synchronized (this)
    {
      if (closed)
        return;
      // Fired before closed is set, so listeners still see an open loader.
      EventDispatcher.loaderClosing(this);
      closed = true;
      codeSources.unsubscribe();
      for (int i = 0; i < importCount; i++)
        imports[i].getSubscribers().remove(this);
      domains.clear();
      // The copies are taken out under the lock and closed after it is released, after this loader
      // has left its parent and the registry.
      toClose = new ArrayList(copies);
      copies.clear();
    }
    if (policyParent != null)
      policyParent.removeChild(this);
    if (registered)
      ClassLoaderQuery.unregister(this);
    for (int i = 0; i < toClose.size(); i++)
      ((PolicyClassLoader) toClose.get(i)).close();
    synchronized (this)
    {
      // Marked only after the close has completed; finalize reports only destroyed loaders.
      destroyed = true;
    }
    EventDispatcher.loaderDestroyed(this);
  }

  @SuppressWarnings("deprecation")
  protected void finalize() throws Throwable
  {
    // A loader that was never closed gets no finalized event.
    if (destroyed)
      EventDispatcher.loaderFinalized(getUniqueName(), System.identityHashCode(this));
    super.finalize();
  }

  private void ready()
  {
    checkOpen();
    if (!committed)
      commit();
  }

  // ------------------------------------------------------------------ ClassLoader

  protected Class loadClass(String className, boolean resolve) throws ClassNotFoundException
  {
    // A closed loader reports ClassNotFoundException rather than IllegalStateException.
    if (closed)
      throw new ClassNotFoundException(className + ": " + text("loader.closed", getDisplayName(), origin));
    Class result;
    // java.* names go straight to the parent, without committing this loader or using its search
    // policy.
    if (className.startsWith("java."))
    {
      // Only the runtime may define java.* classes.
      result = askParentForClass(className, metrics, false);
    }
    else
    {
      ready();
      metrics.classRequested();
      result = searchPolicy.loadClass(className, this, metrics, false);
    }
    if (result == null)
    {
      metrics.notFound();
      ClassLoadTracing.trace(ClassLoadTracing.CLASS, className + " not found by " + getDisplayName());
      throw new ClassNotFoundException(className + " (loader " + getDisplayName() + ")");
    }
    if (resolve)
      resolveClass(result);
    return result;
  }

  protected Class findClass(String className) throws ClassNotFoundException
  {
    ready();
    Class result;
    synchronized (this)
    {
      result = findLocalClass(CodeSourceSearchPolicy.DEFAULT, className, metrics);
    }
    if (result == null)
      throw new ClassNotFoundException(className + " (loader " + getDisplayName() + ")");
    return result;
  }

  public URL getResource(String resourceName)
  {
    // A closed loader returns null here and an empty enumeration from getResources.
    if (closed)
      return null;
    ready();
    URL result = searchPolicy.findResource(resourceName, this, metrics, false);
    ClassLoadTracing.trace(ClassLoadTracing.RESOURCE, resourceName + (result == null ? " not found by " : " found by ") + getDisplayName());
    return result;
  }

  public Enumeration<URL> getResources(String resourceName) throws IOException
  {
    List list = new ArrayList();
    if (!closed)
    {
      ready();
      searchPolicy.addAllResources(resourceName, list, this, metrics, false);
    }
    return Collections.enumeration(list);
  }

  protected URL findResource(String resourceName)
  {
    return findLocalResource(CodeSourceSearchPolicy.DEFAULT, resourceName, metrics);
  }

  protected Enumeration<URL> findResources(String resourceName)
  {
    List list = new ArrayList();
    addAllLocalResources(CodeSourceSearchPolicy.DEFAULT, resourceName, list, metrics);
    return Collections.enumeration(list);
  }

  /** Looks for the native library in the native code sources, then in the parent and imports. */
  protected String findLibrary(String libraryName)
  {
    // Maps the library name to a platform file name, for example "foo" to "libfoo.so" on Linux or
    // "foo.dll" on Windows.
    String fileName = System.mapLibraryName(libraryName);
    PolicyClassLoader[] imported;
    synchronized (this)
    {
      for (int i = 0; i < nativeDirectories.size(); i++)
      {
        File file = new File((File) nativeDirectories.get(i), fileName);
        if (file.isFile())
          return file.getPath();
      }
      // Imports are copied under the lock, and the parent and imports are then asked outside it.
      // The parent comes first, and the first non-null path wins.
      imported = getImports();
    }
    String found = policyParent == null ? null : policyParent.findLibrary(libraryName);
    for (int i = 0; found == null && i < imported.length; i++)
      found = imported[i].findLibrary(libraryName);
    return found;
  }

  // ------------------------------------------------------------------ search steps

  /** A class this loader has already defined or been recorded as loading, or null. */
  Class findCachedClass(String className, SearchMetrics searchMetrics, boolean fromChild)
  {
    Class result = findLoadedClass(className);
    if (result != null)
      searchMetrics.foundInCache();
    return result;
  }

  /**
   * Asks the parent: a PolicyClassLoader parent searches under its own policy (without its
   * imports, which children inherit instead); any other parent through its loadClass. With
   * sharedParentOnly, only a shared PolicyClassLoader parent is asked.
   */
  Class askParentForClass(String className, SearchMetrics searchMetrics, boolean sharedParentOnly)
  {
    Class result = null;
    if (policyParent != null)
    {
      // A closed parent, or a non-shared one when only shared parents count, is skipped without
      // error.
      if (!policyParent.isClosed() && (!sharedParentOnly || policyParent.isSharedLoader()))
      {
        policyParent.ready();
        result = policyParent.getSearchPolicy().loadClass(className, policyParent, searchMetrics, true);
      }
    }
    else if (!sharedParentOnly)
    {
      try
      {
        // initialize is false, so the class is not initialized by this lookup. With no parent, the
        // platform loader is asked.
        result = Class.forName(className, false, parentLoader != null ? parentLoader : ClassLoader.getPlatformClassLoader());
      }
      catch (ClassNotFoundException e)
      {
        result = null;
      }
    }
    if (result != null)
      searchMetrics.foundInParent();
    return result;
  }

  URL askParentForResource(String resourceName, SearchMetrics searchMetrics, boolean sharedParentOnly)
  {
    if (policyParent != null)
    {
      if (policyParent.isClosed() || (sharedParentOnly && !policyParent.isSharedLoader()))
        return null;
      policyParent.ready();
      return policyParent.getSearchPolicy().findResource(resourceName, policyParent, searchMetrics, true);
    }
    if (sharedParentOnly)
      return null;
    return (parentLoader != null ? parentLoader : ClassLoader.getPlatformClassLoader()).getResource(resourceName);
  }

  void askParentForAllResources(String resourceName, List list, SearchMetrics searchMetrics, boolean sharedParentOnly)
    throws IOException
  {
    if (policyParent != null)
    {
      if (!policyParent.isClosed() && (!sharedParentOnly || policyParent.isSharedLoader()))
      {
        policyParent.ready();
        policyParent.getSearchPolicy().addAllResources(resourceName, list, policyParent, searchMetrics, true);
      }
    }
    else if (!sharedParentOnly)
    {
      Enumeration e = (parentLoader != null ? parentLoader : ClassLoader.getPlatformClassLoader()).getResources(resourceName);
      while (e.hasMoreElements())
        list.add(e.nextElement());
    }
  }

  private static String packagePath(String path)
  {
    // For example, "com/x/A.class" gives "com/x", and a name without a slash gives "".
    int slash = path.lastIndexOf('/');
    return slash < 0 ? "" : path.substring(0, slash);
  }

  /** Defines the class from the first of this loader's code sources that holds it, or null. */
  Class findLocalClass(CodeSourceSearchPolicy policy, String className, SearchMetrics searchMetrics)
  {
    // Returning an already defined class avoids defining the same name twice in this loader, which
    // the JVM rejects with a LinkageError.
    Class result = findLoadedClass(className);
    if (result != null)
      return result;
    String path = className.replace('.', '/').concat(".class");
    SharedCodeSourceList.Entry entry;
    synchronized (this)
    {
      // Only the entry lookup holds the lock; reading bytes and defining the class happen outside
      // it.
      entry = policy.getFirstEntry(codeSources, packagePath(path));
    }
    for (; entry != null; entry = entry.getNext(true))
    {
      SharedCodeSource source = entry.getSource();
      try
      {
        byte[] bytes = source.getBytes(path);
        if (bytes != null)
          return defineClass(className, bytes, 0, bytes.length, source, entry.getProtection(),
                             source.getCertificates(path), searchMetrics);
      }
      catch (IOException e)
      {
        // A read failure is logged and the next code source is tried.
        ClassLoadLogger.log(Level.WARNING, "Cannot read " + path + " from " + source + ": " + e);
      }
    }
    return null;
  }

  /** The URL of the resource in the first of this loader's code sources that holds it, or null. */
  URL findLocalResource(CodeSourceSearchPolicy policy, String resourceName, SearchMetrics searchMetrics)
  {
    SharedCodeSourceList.Entry entry;
    synchronized (this)
    {
      entry = policy.getFirstEntry(codeSources, packagePath(resourceName));
    }
    for (; entry != null; entry = entry.getNext(true))
    {
      try
      {
        URL url = entry.getSource().getResourceURL(resourceName);
        if (url != null)
        {
          searchMetrics.resourceFound();
          return url;
        }
      }
      catch (IOException e)
      {
        ClassLoadLogger.log(Level.WARNING, "Cannot read " + resourceName + " from " + entry.getSource() + ": " + e);
      }
    }
    return null;
  }

  /** Adds the URLs of the resource in all of this loader's code sources. */
  void addAllLocalResources(CodeSourceSearchPolicy policy, String resourceName, List list, SearchMetrics searchMetrics)
  {
    SharedCodeSourceList.Entry entry;
    synchronized (this)
    {
      entry = policy.getFirstEntry(codeSources, packagePath(resourceName));
    }
    // Unlike findLocalResource, every entry is visited and every match is added.
    for (; entry != null; entry = entry.getNext(true))
    {
      try
      {
        URL url = entry.getSource().getResourceURL(resourceName);
        if (url != null)
        {
          searchMetrics.resourceFound();
          list.add(url);
        }
      }
      catch (IOException e)
      {
        ClassLoadLogger.log(Level.WARNING, "Cannot read " + resourceName + " from " + entry.getSource() + ": " + e);
      }
    }
  }

  /** Visits the loaders this loader's search policy reaches, in search order. */
  public boolean visitUsingPolicy(ClassLoaderVisitor visitor, boolean includeParents, boolean fromChild)
  {
    return searchPolicy.visit(visitor, this, includeParents, fromChild);
  }

  // ------------------------------------------------------------------ definition

  /**
   * Defines a class from bytes read from the code source: its package is defined from the code
   * source's manifest, the preprocessor may rewrite the bytes, and the class gets the protection
   * domain of the code source under the protection policy.
   */
  protected Class defineClass(String className, byte[] bytes, int offset, int length,
                              SharedCodeSource source, ProtectionPolicy protection,
                              Certificate[] certificates, SearchMetrics searchMetrics)
  {
    long start = System.nanoTime();
    // The package is defined from the code source's manifest before the preprocessor runs.
    definePackageFor(className, source);
    ProtectionDomain domain = getProtectionDomain(source, protection, certificates);
    ClassPreprocessor processor = getPreprocessor();
    if (processor != null)
    {
      byte[] processed = processor.processClass(className, bytes, offset, length, domain, this);
      // Only a different non-null array replaces the bytes. A null result or the same array keeps
      // the original offset and length.
      if (processed != null && processed != bytes)
      {
        bytes = processed;
        offset = 0;
        length = processed.length;
      }
    }
    try
    {
      Class result = defineClass(className, bytes, offset, length, domain);
      // The time includes package definition, domain lookup and preprocessing.
      searchMetrics.classDefined(System.nanoTime() - start);
      ClassLoadTracing.trace(ClassLoadTracing.DEFINE, className + " defined by " + getDisplayName() + " from " + source);
      return result;
    }
    catch (ClassFormatError e)
    {
      // An error that is already annotated is rethrown as is rather than wrapped twice.
      if (e instanceof AnnotatedClassFormatError)
        throw e;
      throw new AnnotatedClassFormatError(e, new InvalidClass(className, this, source));
    }
  }

  private synchronized ProtectionDomain getProtectionDomain(SharedCodeSource source, ProtectionPolicy protection,
                                                            Certificate[] certificates)
  {
    // Certificates are wrapped in a List because arrays compare by identity, while lists compare
    // element by element. One domain is cached per source, protection and certificate sequence.
    List key = Arrays.asList(new Object[] {source, protection,
                                           certificates == null ? null : Arrays.asList(certificates)});
    ProtectionDomain domain = (ProtectionDomain) domains.get(key);
    if (domain == null)
    {
      domain = protection.getProtectionDomain(source, certificates, this);
      domains.put(key, domain);
    }
    return domain;
  }

  private void definePackageFor(String className, SharedCodeSource source)
  {
    int dot = className.lastIndexOf('.');
    if (dot < 0)
      return;
    String pkg = className.substring(0, dot);
    // Only packages this loader has defined count; the first class defined in a package fixes its
    // attributes.
    if (getDefinedPackage(pkg) != null)
      return;
    Manifest manifest = null;
    try
    {
      manifest = source.getManifest();
    }
    catch (IOException e)
    {
      ClassLoadLogger.log(Level.FINE, "Cannot read the manifest of " + source + ": " + e);
    }
    try
    {
      // Without a manifest, the package is defined with every attribute null and is not sealed.
      if (manifest == null)
        definePackage(pkg, null, null, null, null, null, null, null);
      else
      {
        // The per-package section is named like "com/x/" for package com.x, and its attributes
        // override the main ones.
        Attributes section = manifest.getAttributes(pkg.replace('.', '/') + "/");
        Attributes main = manifest.getMainAttributes();
        definePackage(pkg,
          attribute(section, main, Attributes.Name.SPECIFICATION_TITLE),
          attribute(section, main, Attributes.Name.SPECIFICATION_VERSION),
          attribute(section, main, Attributes.Name.SPECIFICATION_VENDOR),
          attribute(section, main, Attributes.Name.IMPLEMENTATION_TITLE),
          attribute(section, main, Attributes.Name.IMPLEMENTATION_VERSION),
          attribute(section, main, Attributes.Name.IMPLEMENTATION_VENDOR),
          "true".equalsIgnoreCase(attribute(section, main, Attributes.Name.SEALED)) ? source.getLocation() : null);
      }
    }
    catch (IllegalArgumentException alreadyDefined)
    {
      // Another thread defined the package first.
    }
  }

  private static String attribute(Attributes section, Attributes main, Attributes.Name attributeName)
  {
    String value = section == null ? null : section.getValue(attributeName);
    return value != null ? value : main.getValue(attributeName);
  }

  public String toString()
  {
    return "PolicyClassLoader[" + getDisplayName() + "]";
  }

  /** Describes a class whose bytes could not be defined. */
  private static class InvalidClass implements ThrowableAnnotation
  {
    private final String description;

    InvalidClass(String className, PolicyClassLoader loader, SharedCodeSource source)
    {
      ConfigurationOrigin[] origins = source.getSubscribers().getOriginsFor(loader);
      description = "\tInvalid class: " + className + ClassLoadLogger.EOL
        + "\t       Loader: " + loader.getDisplayName() + ClassLoadLogger.EOL
        + "\t  Code-Source: " + source + ClassLoadLogger.EOL
        + "\tConfiguration: " + (origins.length > 0 ? origins[0].toString() : String.valueOf(loader.getOrigin()));
    }

    public String getDescription()
    {
      return description;
    }

    public void printStackTrace(Throwable error, PrintStream stream)
    {
      // The stream is locked so the error line and its trace are not interleaved with other
      // writers.
      synchronized (stream)
      {
        stream.println(error);
        stream.print(getStackTrace(error));
      }
    }

    public void printStackTrace(Throwable error, PrintWriter stream)
    {
      synchronized (stream)
      {
        stream.println(error);
        stream.print(getStackTrace(error));
      }
    }

    public String getStackTrace(Throwable error)
    {
      StringBuffer buffer = new StringBuffer();
      StackTraceElement[] trace = error.getStackTrace();
      for (int i = 0; i < trace.length; i++)
        buffer.append("\tat ").append(trace[i]).append(ClassLoadLogger.EOL);
      return buffer.toString();
    }
  }
}

package oracle.classloader;

import oracle.classloader.util.ClassLoadEnvironment;

/**
 * How a loader searches its own code sources: linearly in configuration order, or through an
 * index (built when the loader is committed) from package path to the code sources holding it.
 */
public abstract class CodeSourceSearchPolicy
{
  /** The policy chosen by the environment (code.source.policy: linear or index). */
  public static final CodeSourceSearchPolicy DEFAULT =
    ClassLoadEnvironment.getDefaultCodeSourceSearchPolicy();

  /** The index the default policy wants for the loader's code-source list, or null for none. */
  public static SharedCodeSourceList.Index createIndexFor(PolicyClassLoader loader)
  {
    // Always uses the environment's DEFAULT policy, set once when this class is initialized,
    // whatever policy a caller may hold.
    return DEFAULT.createIndex(loader);
  }

  /** Makes an index for a loader's list, or null if this policy does not use one. */
  protected abstract SharedCodeSourceList.Index createIndex(PolicyClassLoader loader);

  /**
   * The first entry to search for a resource in the package path (e.g. "a/b" for
   * "a/b/C.class"); the search goes on along the entries' next links. Null if no code source of
   * the list can hold it.
   */
  public abstract SharedCodeSourceList.Entry getFirstEntry(SharedCodeSourceList list, String packagePath);

  /** Searches every code source in order. */
  public static class Linear extends CodeSourceSearchPolicy
  {
    protected SharedCodeSourceList.Index createIndex(PolicyClassLoader loader)
    {
      return null;
    }

    public SharedCodeSourceList.Entry getFirstEntry(SharedCodeSourceList list, String packagePath)
    {
      // Ignores the package path, so the walk covers every entry in configuration order.
      return list.getFirst();
    }

    public String toString()
    {
      return "linear";
    }
  }

  /** Searches only the code sources the runtime index lists for the package. */
  public static class RuntimeIndex extends CodeSourceSearchPolicy
  {
    protected SharedCodeSourceList.Index createIndex(PolicyClassLoader loader)
    {
      return new SharedCodeSourceList.RuntimeIndex();
    }

    public SharedCodeSourceList.Entry getFirstEntry(SharedCodeSourceList list, String packagePath)
    {
      SharedCodeSourceList.Index index = list.getIndex();
      // Before commit there is no index, and root-level names are never indexed.
      if (index == null || packagePath.length() == 0)
        return list.getFirst();
      // Once an index exists, a null here means no code source holds the package, and the list
      // head is not searched as a fallback.
      return index.find(packagePath);
    }

    public String toString()
    {
      return "index";
    }
  }
}

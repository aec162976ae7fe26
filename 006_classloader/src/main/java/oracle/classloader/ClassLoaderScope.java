package oracle.classloader;

/**
 * The reach of a configuration: system-wide loaders, server-global (shared) configuration, or a
 * single application. Environments may add narrower scopes (e.g. web modules) by subclassing;
 * a larger level is a narrower scope, and a loader's parent should not come from a narrower
 * scope than the loader itself.
 */
public class ClassLoaderScope
{
  /** The JVM and bootstrap loaders of the runtime itself. */
  public static final ClassLoaderScope SYSTEM = new ClassLoaderScope("system", 0);

  /** Server-wide configuration, such as shared libraries. */
  public static final ClassLoaderScope GLOBAL = new ClassLoaderScope("global", 10);

  /** The configuration of one application. */
  public static final ClassLoaderScope APPLICATION = new ClassLoaderScope("application", 20);

  private final String name;
  private final int level;

  /**
   * Protected so that environments can define further scopes with their own levels, e.g. one above
   * 20 for a scope narrower than an application.
   */
  protected ClassLoaderScope(String name, int level)
  {
    this.name = name;
    this.level = level;
  }

  public String getName()
  {
    return name;
  }

  /** The nesting level: 0 for system, larger for narrower scopes. */
  public int getLevel()
  {
    return level;
  }

  /** True if this scope is narrower than the other one. */
  public boolean isNarrowerThan(ClassLoaderScope other)
  {
    // A null other is never narrower, and equal levels are not narrower either: GLOBAL (10) is not
    // narrower than GLOBAL, while APPLICATION (20) is narrower than GLOBAL.
    return other != null && level > other.level;
  }

  public String toString()
  {
    return name;
  }
}

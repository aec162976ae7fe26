package oracle.classloader;

import java.io.File;

import oracle.classloader.util.ClassLoadEnvironment;

/**
 * The rules a loader is configured under: whether it is a shared loader (a library others may
 * import), whether it inherits the shared libraries its parent imports, which configuration types
 * it accepts for code sources and imports, and how a new file is compared with an already loaded
 * code source of the same file name.
 */
public class ConfigurationPolicy
{
  /** File equality: a different path is always a different code source. */
  public static final int FILE_EQUALITY_NEVER = 1;
  /** File equality: the same file name is the same code source. */
  public static final int FILE_EQUALITY_NAME = 2;
  /** File equality: same file name and size. */
  public static final int FILE_EQUALITY_NAME_AND_SIZE = 3;
  /** File equality: same file name, size and content. */
  public static final int FILE_EQUALITY_CONTENT = 4;
  /** File equality: never compared, and nothing reported. */
  public static final int FILE_EQUALITY_IGNORE = 5;

  /** Shared libraries configured by the server. */
  public static final ConfigurationPolicy SHARED =
    new ConfigurationPolicy("shared", ClassLoaderScope.GLOBAL, null, true, false);

  /** The runtime's own shared loaders (e.g. the api loader). */
  public static final ConfigurationPolicy SYSTEM_SHARED =
    new ConfigurationPolicy("system.shared", ClassLoaderScope.SYSTEM, null, true, false);

  /** Loaders configured directly through the API. */
  public static final ConfigurationPolicy RAW =
    new ConfigurationPolicy("raw", ClassLoaderScope.SYSTEM, null, false, false);

  private final String name;
  private final ClassLoaderScope scope;
  private final ConfigurationType[] acceptedTypes;
  private final boolean shared;
  private final boolean inheritImports;
  /**
   * Content comparison unless the six-argument constructor sets another FILE_EQUALITY_* value.
   */
  private int fileEqualityPolicy = FILE_EQUALITY_CONTENT;

  /**
   * @param name the policy name
   * @param scope the scope of loaders under this policy
   * @param acceptedTypes the configuration types accepted for code sources and imports, or null
   *        for any
   * @param shared whether loaders under this policy are shared libraries
   * @param inheritImports whether loaders under this policy import what their parent imports
   */
  public ConfigurationPolicy(String name, ClassLoaderScope scope, ConfigurationType[] acceptedTypes,
                             boolean shared, boolean inheritImports)
  {
    this.name = name;
    this.scope = scope;
    this.acceptedTypes = acceptedTypes;
    this.shared = shared;
    this.inheritImports = inheritImports;
  }

  /** As above, with the file-equality policy used for file-name matches. */
  public ConfigurationPolicy(String name, ClassLoaderScope scope, ConfigurationType[] acceptedTypes,
                             boolean shared, boolean inheritImports, int fileEqualityPolicy)
  {
    this(name, scope, acceptedTypes, shared, inheritImports);
    // Set after delegating, because the delegate constructor leaves the default in place.
    this.fileEqualityPolicy = fileEqualityPolicy;
  }

  public String getName()
  {
    return name;
  }

  public ClassLoaderScope getScope()
  {
    return scope;
  }

  public boolean isShared()
  {
    return shared;
  }

  public boolean inheritsImports()
  {
    return inheritImports;
  }

  /**
   * True if code sources and imports of this type may be configured under this policy: the types
   * it lists, and any type of a scope not narrower than its own (e.g. a server-wide connector
   * imported into an application).
   */
  public boolean accepts(ConfigurationType type)
  {
    // A null list accepts every type. RAW, manifest Class-Path and inherited imports pass under
    // any policy, whatever the list holds.
    if (acceptedTypes == null || type == ConfigurationType.RAW || type == ConfigurationType.MANIFEST_CLASS_PATH
        || type == ConfigurationType.INHERITED_IMPORT)
      return true;
    // A type whose scope is as wide as or wider than the policy's passes. A GLOBAL (10) type is
    // accepted under an APPLICATION (20) policy, but an APPLICATION type under a GLOBAL policy
    // passes only if it is listed.
    if (scope != null && type.getScope() != null && !type.getScope().isNarrowerThan(scope))
      return true;
    for (int i = 0; i < acceptedTypes.length; i++)
      if (acceptedTypes[i] == type)
        return true;
    return false;
  }

  /**
   * The FILE_EQUALITY_* policy to compare the file with an existing code source of the same file
   * name; the environment may adjust it.
   */
  public int getFileEqualityPolicyFor(File file, SharedCodeSource existing, PolicyClassLoader subscriber)
  {
    // The environment receives this policy's own setting and returns the value actually used for
    // this file, existing code source and subscriber.
    return ClassLoadEnvironment.getFileEqualityPolicyFor(file, existing, subscriber, fileEqualityPolicy);
  }

  public String toString()
  {
    return name;
  }
}

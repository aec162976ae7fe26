package oracle.classloader;

/**
 * A kind of configuration item that names code sources or imports, e.g. "&lt;code-source&gt; in
 * server.xml". It has a scope, and a flag that tells whether the manifest Class-Path of the code
 * sources it names is followed. Environments define their own types through create.
 */
public class ConfigurationType
{
  /** Configuration made directly through the API. */
  public static final ConfigurationType RAW =
    create(ClassLoaderScope.SYSTEM, "API call", "from", "class loading API", true);

  /** The runtime's own initial loaders. */
  public static final ConfigurationType SYSTEM_LOADER =
    create(ClassLoaderScope.SYSTEM, "system loader", "of", "the runtime", true);

  /** A code source of a shared library. */
  public static final ConfigurationType SHARED_CODE_SOURCE_ELEMENT =
    create(ClassLoaderScope.GLOBAL, "<code-source>", "in", "server.xml", true);

  /** A shared library imported by a shared library. */
  public static final ConfigurationType SHARED_IMPORT_SHARED_LIBRARY_ELEMENT =
    create(ClassLoaderScope.GLOBAL, "<import-shared-library>", "in", "server.xml", false);

  /** A shared library import inherited from the parent loader. */
  public static final ConfigurationType INHERITED_IMPORT =
    create(ClassLoaderScope.GLOBAL, "inherited import", "from", "parent loader", false);

  /** A code source named on the manifest Class-Path of another one. */
  public static final ConfigurationType MANIFEST_CLASS_PATH =
    create(ClassLoaderScope.GLOBAL, "Class-Path", "in", "manifest", true);

  /**
   * Set only by create. A subclass that uses the protected constructor alone leaves them null, and
   * toString then prints "null" in their place.
   */
  private ClassLoaderScope scope;
  private String name;
  private String preposition;
  private String location;
  private boolean checkManifest;

  /**
   * Protected and empty so that create and subclasses can fill in the fields afterwards, which is
   * why they are not final.
   */
  protected ConfigurationType()
  {
  }

  /**
   * Creates a type.
   *
   * @param scope the scope of the configuration
   * @param name the configuration element, e.g. "&lt;library&gt;"
   * @param preposition joins name and location, e.g. "in"
   * @param location where the element is written, e.g. "application.xml"
   * @param checkManifest whether manifest Class-Path entries of its code sources are followed
   */
  protected static ConfigurationType create(ClassLoaderScope scope, String name, String preposition,
                                            String location, boolean checkManifest)
  {
    // Each call makes a new, distinct plain instance. Types are compared with == elsewhere, so two
    // creates with equal arguments still never match each other.
    ConfigurationType type = new ConfigurationType();
    type.scope = scope;
    type.name = name;
    type.preposition = preposition;
    type.location = location;
    type.checkManifest = checkManifest;
    return type;
  }

  public ClassLoaderScope getScope()
  {
    return scope;
  }

  public String getName()
  {
    return name;
  }

  public String getPreposition()
  {
    return preposition;
  }

  public String getLocation()
  {
    return location;
  }

  /** Whether the manifest Class-Path of code sources named this way is followed. */
  public boolean shouldManifestBeChecked()
  {
    return checkManifest;
  }

  public String toString()
  {
    return name + " " + preposition + " " + location;
  }
}

/*
 * Carries a server's report on one shared library as a serializable value whose fields are all set
 * once in the constructor. It holds the name and version, an optional parent library, the code
 * sources, the imported libraries and two flags.
 */
package oracle.oc4j.admin.management.shared;

import java.io.Serializable;

/** What a server reports about one shared library it holds. */
public class SharedLibrary implements Serializable
{
  private final String _name;
  private final String _version;
  private final String _parentName;
  private final String _parentVersion;
  private final CodeSource[] _codeSources;
  private final ImportSharedLibrary[] _imports;
  private final boolean _modifiable;
  private final boolean _instantiated;

  /** A library with no parent, modifiable and not yet instantiated. */
  public SharedLibrary(String name, String version, CodeSource[] codeSources,
                       ImportSharedLibrary[] imports)
  {
    // For example, SharedLibrary("x", "1.0", null, null) gets empty code source and import arrays,
    // a null parent name and version, modifiable true and instantiated false.
    this(name, version, null, null, codeSources, imports, true, false);
  }

  public SharedLibrary(String name, String version, String parentName, String parentVersion,
                       CodeSource[] codeSources, ImportSharedLibrary[] imports,
                       boolean modifiable, boolean instantiated)
  {
    _name = name;
    _version = version;
    _parentName = parentName;
    _parentVersion = parentVersion;
    // Null arrays become empty ones, so these getters never return null and callers can loop over
    // the results without a check.
    _codeSources = codeSources != null ? codeSources : new CodeSource[0];
    _imports = imports != null ? imports : new ImportSharedLibrary[0];
    _modifiable = modifiable;
    _instantiated = instantiated;
  }

  public String getName() { return _name; }

  public String getVersion() { return _version; }

  public String getParentName() { return _parentName; }

  public String getParentVersion() { return _parentVersion; }

  /**
   * The stored array itself is returned, not a copy.
   */
  public CodeSource[] getCodeSources() { return _codeSources; }

  public ImportSharedLibrary[] getImports() { return _imports; }

  public boolean isModifiable() { return _modifiable; }

  public boolean isInstantiated() { return _instantiated; }

  public String toString()
  {
    return _name + " " + _version;
  }
}

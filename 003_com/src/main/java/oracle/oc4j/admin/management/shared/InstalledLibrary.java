package oracle.oc4j.admin.management.shared;

import java.io.Serializable;

/**
 * A library installed in the server's shared library directory, by name and version, with the
 * code sources found there.
 */
public class InstalledLibrary implements Serializable {
  private String name_;
  private String version_;
  private CodeSource[] codeSources_;

  public InstalledLibrary(String name, String version, CodeSource[] codeSources) {
    name_ = name;
    version_ = version;
    // A null array is stored as an empty one, so getCodeSources never returns null.
    codeSources_ = codeSources != null ? codeSources : new CodeSource[0];
  }

  public String getName() {
    return name_;
  }

  public String getVersion() {
    return version_;
  }

  public CodeSource[] getCodeSources() {
    // The stored array itself is returned; changes to it show in this library.
    return codeSources_;
  }

  public String toString() {
    return name_ + " " + version_;
  }
}

/*
 * Represents a shared library import as a name plus optional version bounds. createImport parses
 * it from text, and toString writes it back in the same syntax.
 */
package oracle.oc4j.admin.management.shared;

import java.io.Serializable;

/**
 * An import of a shared library by name, optionally bounded by a minimum and maximum version.
 */
public class ImportSharedLibrary implements Serializable {
  private String name_;
  private String minVersion_;
  private String maxVersion_;

  public ImportSharedLibrary(String name, String minVersion, String maxVersion) {
    name_ = name;
    minVersion_ = minVersion;
    maxVersion_ = maxVersion;
  }

  /**
   * Parses the syntax &lt;name&gt;[:[min-version][,max-version]]; an empty bound is no bound.
   */
  public static ImportSharedLibrary createImport(String spec) {
    if (spec == null || spec.trim().length() == 0)
      throw new IllegalArgumentException("Empty shared library import");
    // Trimming first keeps surrounding spaces out of the name.
    String name = spec.trim();
    String min = null;
    String max = null;
    int colon = name.indexOf(':');
    if (colon >= 0) {
      String versions = name.substring(colon + 1);
      name = name.substring(0, colon).trim();
      int comma = versions.indexOf(',');
      // "lib: 1.0 , 2.0" gives min "1.0" and max "2.0"; "lib:,2.0" gives min null, max "2.0";
      // "lib:1.0" gives max null.
      min = (comma >= 0 ? versions.substring(0, comma) : versions).trim();
      max = comma >= 0 ? versions.substring(comma + 1).trim() : null;
      if (min.length() == 0)
        min = null;
      if (max != null && max.length() == 0)
        max = null;
    }
    // A spec such as ":1.0" leaves an empty name and is rejected.
    if (name.length() == 0)
      throw new IllegalArgumentException("Shared library import without a name: " + spec);
    return new ImportSharedLibrary(name, min, max);
  }

  public String getName() {
    return name_;
  }

  public String getMinVersion() {
    return minVersion_;
  }

  public String getMaxVersion() {
    return maxVersion_;
  }

  public String toString() {
    if (minVersion_ == null && maxVersion_ == null)
      return name_;
    // Min null and max "2.0" print as "lib:,2.0", which createImport parses back to the same
    // bounds.
    return name_ + ":" + (minVersion_ != null ? minVersion_ : "") + (maxVersion_ != null ? "," + maxVersion_ : "");
  }
}

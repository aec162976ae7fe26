package oracle.oc4j.admin.management.shared;

/**
 * A shared library import of an application, telling whether it was inherited from the parent
 * application.
 */
public class SharedLibraryImport extends ImportSharedLibrary {
  /**
   * The inherited flag is not part of toString.
   */
  private boolean inherited_;

  public SharedLibraryImport(String name, String minVersion, String maxVersion, boolean inherited) {
    super(name, minVersion, maxVersion);
    inherited_ = inherited;
  }

  public boolean isInherited() {
    return inherited_;
  }

  public void setInherited(boolean inherited) {
    inherited_ = inherited;
  }
}

package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

/**
 * A managed object that belongs to one server instance, named in its object name as J2EEServer.
 */
public abstract class J2EEServerDependentObjectBase extends J2EEManagedObjectBase {
  public static final String DEFAULT_SERVER_NAME = "standalone";
  /**
   * Kept when no server name is given or it is null.
   */
  private String j2eeServerName_ = DEFAULT_SERVER_NAME;

  public J2EEServerDependentObjectBase() {
    super();
  }

  public J2EEServerDependentObjectBase(String domain, String j2eeServerName) {
    // A null domain falls back to "oc4j" in the base class.
    super(domain);
    if (j2eeServerName != null)
      j2eeServerName_ = j2eeServerName;
  }

  public J2EEServerDependentObjectBase(Locale loc) {
    super(loc);
  }

  public String getJ2eeServerName() {
    return j2eeServerName_;
  }
}

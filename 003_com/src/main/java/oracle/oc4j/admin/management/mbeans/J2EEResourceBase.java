package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import oracle.oc4j.admin.jmx.shared.util.ObjectNameUtil;

/**
 * Base of the server's resources (JTA, JNDI, JDBC, JCA ...), each known by a name.
 */
public abstract class J2EEResourceBase extends J2EEServerDependentObjectBase implements J2EEResource {
  private String name_ = null;

  /**
   * Uses domain "oc4j" and server name "standalone".
   */
  public J2EEResourceBase(String name) {
    super();
    name_ = name;
  }

  /**
   * A null domain or server name falls back to "oc4j" or "standalone".
   */
  public J2EEResourceBase(String domain, String j2eeServerName, String name) {
    super(domain, j2eeServerName);
    name_ = name;
  }

  public J2EEResourceBase(Locale loc) {
    // The name stays null.
    super(loc);
  }

  public String getName() {
    return name_;
  }

  /**
   * The name as it may stand in an object name.
   */
  public String getQuotedName() {
    return ObjectNameUtil.quote(name_);
  }
}

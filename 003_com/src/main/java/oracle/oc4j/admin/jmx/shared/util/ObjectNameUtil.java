package oracle.oc4j.admin.jmx.shared.util;

import javax.management.ObjectName;

/**
 * Helpers for building object name strings.
 */
public final class ObjectNameUtil {
  private ObjectNameUtil() {
  }

  /**
   * The value quoted, as it stands in the object names the server registers and queries (e.g.
   * name="JMSAdministrator").
   */
  public static String quote(String value) {
    // A null value stays null rather than being quoted.
    return value == null ? null : ObjectName.quote(value);
  }
}

package oracle.oc4j.admin.jmx.shared.util;

import javax.management.ObjectName;

/**
 * Helpers for building object name strings.
 */
public final class ObjectNameUtil {
  private ObjectNameUtil() {
  }

  /**
   * The value as it may stand in an object name: quoted only when it holds a character that
   * would change the name's meaning.
   */
  public static String quote(String value) {
    if (value == null)
      return null;
    for (int i = 0; i < value.length(); i++) {
      if (",=:*?\"\n".indexOf(value.charAt(i)) >= 0)
        return ObjectName.quote(value);
    }
    return value;
  }
}

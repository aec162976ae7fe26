package oracle.oc4j.admin.jmx.shared;

/**
 * Whether the JMX layer traces the MBean server calls, switched on with the system property
 * oracle.oc4j.admin.jmx.debug=true.
 */
public final class Debug {
  public static final String PROPERTY = "oracle.oc4j.admin.jmx.debug";

  private Debug() {
  }

  public static boolean isDebug() {
    // Read on every call, so the flag can change while running. Only "true", in any letter case,
    // turns it on.
    return Boolean.getBoolean(PROPERTY);
  }
}

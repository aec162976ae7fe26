package oracle.jms;

/**
 * Settings of the JMS provider, read once from system properties:
 * oracle.jms.compliant (strict JMS behaviour, default true), oracle.jms.useTemporaryLobs (default true),
 * oracle.jms.minSleepTime / maxSleepTime (listener poll back-off in ms, defaults 1000 / 15000),
 * oracle.jms.listenerRetry (wait in ms after a listener error, default 5000),
 * oracle.jms.printLinkedException (default false) and oracle.jms.useNativeXA (default false).
 */
public class AQjmsConstants
{
  /**
   * All settings are read once when the class loads; later changes to the system properties have
   * no effect.
   */
  public static final boolean IS_COMPLIANT = flag("oracle.jms.compliant", true);
  public static final boolean IS_USETEMPLOBS = flag("oracle.jms.useTemporaryLobs", true);
  private static final long MIN_SLEEP = number("oracle.jms.minSleepTime", 1000);
  private static final long MAX_SLEEP = number("oracle.jms.maxSleepTime", 15000);
  private static final long LISTENER_RETRY = number("oracle.jms.listenerRetry", 5000);
  private static final boolean PRINT_LINKED = flag("oracle.jms.printLinkedException", false);
  private static final boolean NATIVE_XA = flag("oracle.jms.useNativeXA", false);

  private static boolean flag(String name, boolean dflt)
  {
    String v = System.getProperty(name);
    // Any value other than "true", in any letter case, gives false rather than the default, so
    // "yes" turns a flag off.
    return v == null ? dflt : Boolean.valueOf(v.trim()).booleanValue();
  }

  private static long number(String name, long dflt)
  {
    try {
      // A value that is not a number falls back to the default, while a negative number is taken
      // as given.
      return Long.parseLong(System.getProperty(name, Long.toString(dflt)).trim());
    } catch (NumberFormatException e) {
      return dflt;
    }
  }

  public static long getMinSleepTime() { return MIN_SLEEP; }
  public static long getMaxSleepTime() { return MAX_SLEEP; }
  public static long getListenerRetry() { return LISTENER_RETRY; }
  public static boolean printLinkedException() { return PRINT_LINKED; }
  public static boolean useNativeXA() { return NATIVE_XA; }
}

package oracle.jms;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Trace output of the JMS provider, through java.util.logging (logger "oracle.jms"). A message of
 * level n (1 errors .. 5 most detail) is written when DEBUG is on and n is at most the trace level.
 */
public class AQjmsOracleDebug
{
  /**
   * Boolean.getBoolean reads the system property oracle.jms.traceOn, true only when it is "true".
   */
  public static boolean DEBUG = Boolean.getBoolean("oracle.jms.traceOn");
  /**
   * The default level 1 writes errors only.
   */
  private static int traceLevel = Integer.getInteger("oracle.jms.traceLevel", 1).intValue();
  private static final Logger LOG = Logger.getLogger("oracle.jms");

  public static void setTraceLevel(int level) { traceLevel = level; }
  public static int getTraceLevel() { return traceLevel; }

  private static boolean on(int level) { return DEBUG && level <= traceLevel; }

  public static void trace(int level, String where, String message)
  {
    // Level 1 or lower is logged as WARNING, higher levels as INFO; the text is built only when
    // tracing is on.
    if (on(level)) LOG.log(level <= 1 ? Level.WARNING : Level.INFO, where + ": " + message);
  }

  public static void traceEx(int level, String where, Exception e)
  {
    if (on(level)) LOG.log(level <= 1 ? Level.WARNING : Level.INFO, where + ": " + e, e);
  }

  public static void traceErr(int level, String where, Error e)
  {
    if (on(level)) LOG.log(level <= 1 ? Level.WARNING : Level.INFO, where + ": " + e, e);
  }

  public static void println(String message)
  {
    // Ignores the trace level; only the on switch applies.
    if (DEBUG) LOG.info(message);
  }
}

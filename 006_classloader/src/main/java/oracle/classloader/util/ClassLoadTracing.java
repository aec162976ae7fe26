package oracle.classloader.util;

import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;

/**
 * Tracing of class-loading events, switched on by the trace property (see
 * ClassLoadEnvironment.getTraceKey()). Its value is "option[+option...]" where each option names
 * an event kind to trace: class, resource, define, loader, codesource, or all; "none" switches
 * tracing off and "help" or "?" lists the options. Trace lines go to the class-load log at the
 * environment's trace level.
 */
public class ClassLoadTracing
{
  public static final String CLASS = "class";
  public static final String RESOURCE = "resource";
  public static final String DEFINE = "define";
  public static final String LOADER = "loader";
  public static final String CODE_SOURCE = "codesource";
  /**
   * The first five entries are the event kinds. The loops below count to 5, so new event kinds
   * must go before "all".
   */
  private static final String[] OPTIONS = { CLASS, RESOURCE, DEFINE, LOADER, CODE_SOURCE, "all", "none", "help" };

  private static volatile Set active = new HashSet();

  private ClassLoadTracing() {}

  /** Sets the traced events from a property value. */
  public static void activate(String value)
  {
    Set events = new HashSet();
    // Options may be separated by '+', ',' or spaces. A null value yields an empty set, which
    // turns tracing off.
    StringTokenizer st = new StringTokenizer(value == null ? "" : value, "+, ");
    while (st.hasMoreTokens())
    {
      String option = st.nextToken().toLowerCase();
      if (option.equals("all"))
        for (int i = 0; i < 5; i++) events.add(OPTIONS[i]);
      else if (option.equals("none"))
        events.clear();
      else if (option.equals("?") || option.equals("help"))
        System.out.println(ClassLoadLogger.getText().getText("trace.usage.0", ClassLoadEnvironment.getTraceKey()));
      else if (isOption(option))
        events.add(option);
      else
        ClassLoadLogger.log(Level.WARNING, "unsupported.option", ClassLoadEnvironment.getTraceKey(), option);
    }
    // The whole set is replaced through a volatile write, so readers see either the old set or the
    // new one, never a partly built one.
    active = events;
  }

  private static boolean isOption(String option)
  {
    for (int i = 0; i < 5; i++)
      if (OPTIONS[i].equals(option))
        return true;
    return false;
  }

  /** True if the event kind is traced. */
  public static boolean isTracing(String event)
  {
    return !active.isEmpty() && active.contains(event);
  }

  /** Logs a trace line for the event kind, if traced. */
  public static void trace(String event, String message)
  {
    if (isTracing(event))
      ClassLoadLogger.getLogger().log(ClassLoadEnvironment.getTraceLogLevel(),
        "[" + event + "] " + message + " (thread " + Thread.currentThread().getName() + ")");
  }
}

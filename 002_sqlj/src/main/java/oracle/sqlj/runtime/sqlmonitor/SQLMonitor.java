package oracle.sqlj.runtime.sqlmonitor;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Switches the instrumentation of translated SQL on and off. At translation time the system
 * property sqlj.instrument names the application and the packages whose statements get
 * instrumentation code ("app:pkg1,pkg2", or "app" for all packages). At run time the property
 * sqlj.monitor names the applications whose instrumented statements are monitored.
 */
public class SQLMonitor
{
  private static int s_nextId = 0;
  private static final Hashtable s_monitored = new Hashtable();

  /** The application named for instrumentation, or null when none is. */
  public static String getInstrumentApp()
  {
    String spec = System.getProperty("sqlj.instrument");
    if (spec == null || spec.length() == 0)
      return null;
    int colon = spec.indexOf(':');
    return colon < 0 ? spec : spec.substring(0, colon);
  }

  public static boolean isInstrumented(String packageName)
  {
    String spec = System.getProperty("sqlj.instrument");
    // getInstrumentApp is null for an unset or empty property, so spec is non-null from here on.
    if (getInstrumentApp() == null)
      return false;
    int colon = spec.indexOf(':');
    if (colon < 0)
      return true;
    // A null package is compared as the empty string.
    String name = packageName == null ? "" : packageName;
    for (StringTokenizer st = new StringTokenizer(spec.substring(colon + 1), ","); st.hasMoreTokens();)
      if (st.nextToken().trim().equals(name))
        return true;
    return false;
  }

  /** The name under which the metrics of a package are kept. */
  public static String getPrefix(String packageName)
  {
    // Example: application "shop" and package "a.b" give "/shop/a/b"; a null package gives
    // "/shop".
    String pkg = packageName == null ? "" : "/" + packageName.replace('.', '/');
    return "/" + getInstrumentApp() + pkg;
  }

  /** A number that keeps the names of generated instrumentation variables apart. */
  public static synchronized int getNextId()
  {
    // Synchronized so that concurrent callers never get the same number.
    return s_nextId++;
  }

  /** True when the application is monitored in this run; each answer is kept for dump. */
  public static boolean isMonitored(String app, String packageName)
  {
    String spec = System.getProperty("sqlj.monitor");
    boolean on = false;
    // Tokens are trimmed, so "a, b" names "a" and "b". Matching stops at the first match. An unset
    // property monitors nothing.
    if (spec != null)
      for (StringTokenizer st = new StringTokenizer(spec, ","); st.hasMoreTokens() && !on;)
        on = st.nextToken().trim().equals(app);
    if (on)
      s_monitored.put(app + "/" + packageName, app);
    return on;
  }

  /** Reports the packages that were monitored, once the last connection context is closed. */
  public static void dump()
  {
    for (Enumeration e = s_monitored.keys(); e.hasMoreElements();)
      System.err.println("SQLJ monitored: " + e.nextElement());
    // Cleared so that a later dump reports only the packages monitored since this one.
    s_monitored.clear();
  }
}

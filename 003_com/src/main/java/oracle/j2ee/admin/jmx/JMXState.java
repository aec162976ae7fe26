package oracle.j2ee.admin.jmx;

import java.util.Locale;

/**
 * The JMX state of the calling thread: the locale and the application a management call runs for.
 */
public interface JMXState {
  /**
   * The locale of the calling thread's management call.
   */
  Locale getLocale();

  String getApplicationName();
}

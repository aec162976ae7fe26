package oracle.j2ee.admin.jmx;

import java.util.Locale;

/**
 * Sets and clears the locale of the calling thread's JMX state.
 */
public interface MutableJMXState {
  void setLocale(Locale loc);

  /**
   * Clears what setLocale set for the calling thread.
   */
  void unsetLocale();
}

package oracle.oc4j.admin.jmx.server.state;

import java.util.Locale;

import oracle.j2ee.admin.jmx.JMXState;

/**
 * One thread's JMX state; without a locale of its own it reports the default locale.
 */
public class JMXStateImpl implements JMXState {
  private Locale locale_ = null;
  private String applicationName_ = null;

  public Locale getLocale() {
    // The default is looked up on each call, so a change to it shows through while no own locale
    // is set.
    return locale_ != null ? locale_ : Locale.getDefault();
  }

  public void setLocale(Locale loc) {
    // Null clears the own locale and returns to the default.
    locale_ = loc;
  }

  public String getApplicationName() {
    return applicationName_;
  }

  public void setApplicationName(String appName) {
    applicationName_ = appName;
  }
}

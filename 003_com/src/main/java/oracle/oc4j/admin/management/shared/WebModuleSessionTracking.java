/*
 * Holds a web module's session tracking settings as a bean with a no-argument constructor and
 * get/set pairs. Fields start with defaults until a setter replaces them.
 */
package oracle.oc4j.admin.management.shared;

import java.io.Serializable;
import java.util.List;

/**
 * How a web module tracks sessions: the session cookie's use and settings, whether requests join
 * an existing session automatically, and the servlets that track sessions.
 */
public class WebModuleSessionTracking implements Serializable {
  /**
   * Holds "enabled" until setUseCookies is called.
   */
  private String useCookies_ = "enabled";
  /**
   * Kept as text; this class neither parses nor checks it.
   */
  private String cookieMaxAge_ = "-1";
  private String cookieDomain_;
  private String cookiePath_;
  /**
   * The accessors use a get prefix rather than is, so the bean property names are isSecure and
   * autoJoinSession.
   */
  private boolean isSecure_;
  private boolean autoJoinSession_;
  /**
   * Null until set, and setSessionTrackers stores the list without copying it.
   */
  private List sessionTrackers_;

  public String getUseCookies() { return useCookies_; }
  public void setUseCookies(String useCookies) { useCookies_ = useCookies; }
  public String getCookieMaxAge() { return cookieMaxAge_; }
  public void setCookieMaxAge(String cookieMaxAge) { cookieMaxAge_ = cookieMaxAge; }
  public String getCookieDomain() { return cookieDomain_; }
  public void setCookieDomain(String cookieDomain) { cookieDomain_ = cookieDomain; }
  public String getCookiePath() { return cookiePath_; }
  public void setCookiePath(String cookiePath) { cookiePath_ = cookiePath; }
  public boolean getIsSecure() { return isSecure_; }
  public void setIsSecure(boolean isSecure) { isSecure_ = isSecure; }
  public boolean getAutoJoinSession() { return autoJoinSession_; }
  public void setAutoJoinSession(boolean autoJoinSession) { autoJoinSession_ = autoJoinSession; }
  public List getSessionTrackers() { return sessionTrackers_; }
  public void setSessionTrackers(List sessionTrackers) { sessionTrackers_ = sessionTrackers; }

  public String toString() {
    // Domain, path and the two flags are left out of this text.
    return "cookies " + useCookies_ + ", max age " + cookieMaxAge_ + ", trackers " + sessionTrackers_;
  }
}

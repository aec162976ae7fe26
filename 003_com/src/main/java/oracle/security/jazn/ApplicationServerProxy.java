/*
 * Gives the security provider static access to one server-supplied implementation. Each static
 * method fetches the installed instance and forwards to the do* method of the same purpose,
 * returning its result unchanged. setProxy must run before any of them; until it does, every
 * static call throws IllegalStateException. The installed instance is shared through one static
 * field.
 */
package oracle.security.jazn;

import java.util.List;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.dorbevel.security.UserManager;

/**
 * What the security provider needs from the application server it runs in: the current
 * application, request and session, role and user information, and a few helpers. The server
 * installs its implementation with setProxy; the static methods call it.
 */
public abstract class ApplicationServerProxy {
  /**
   * One instance for every caller of this class. It stays null until setProxy is called.
   */
  private static ApplicationServerProxy proxy_ = null;

  /**
   * A later call replaces the earlier instance. Passing null makes the following static calls
   * throw again.
   */
  public static void setProxy(ApplicationServerProxy proxy) {
    proxy_ = proxy;
  }

  /**
   * @throws IllegalStateException when no application server has installed itself
   */
  private static ApplicationServerProxy proxy() {
    // The field is read once into a local, so the null check and the forwarded call use the same
    // instance even if setProxy runs in between.
    ApplicationServerProxy p = proxy_;
    if (p == null)
      throw new IllegalStateException("No application server proxy is installed");
    return p;
  }

  /**
   * Each abstract do* method is the hook the server implements; its static twin only forwards to
   * it.
   */
  public abstract String doGetApplicationName();

  public static String getApplicationName() {
    return proxy().doGetApplicationName();
  }

  public abstract HttpServletRequest doGetHttpServletRequest();

  public static HttpServletRequest getHttpServletRequest() {
    return proxy().doGetHttpServletRequest();
  }

  public abstract HttpServletResponse doGetHttpServletResponse();

  public static HttpServletResponse getHttpServletResponse() {
    return proxy().doGetHttpServletResponse();
  }

  public abstract HttpSession doGetHttpSession(boolean create);

  /**
   * The create flag is passed through as given.
   */
  public static HttpSession getHttpSession(boolean create) {
    return proxy().doGetHttpSession(create);
  }

  public abstract String doGetRunAsRole(HttpServletRequest hreq);

  public static String getRunAsRole(HttpServletRequest hreq) {
    return proxy().doGetRunAsRole(hreq);
  }

  public abstract boolean doGetIsRegionProtected(HttpServletRequest hreq);

  public static boolean getIsRegionProtected(HttpServletRequest hreq) {
    return proxy().doGetIsRegionProtected(hreq);
  }

  public abstract void doInvalidateUser(HttpServletRequest request);

  public static void invalidateUser(HttpServletRequest request) {
    proxy().doInvalidateUser(request);
  }

  public abstract List doGetGroupsForRole(String roleName);

  public static List getGroupsForRole(String roleName) {
    return proxy().doGetGroupsForRole(roleName);
  }

  public abstract void doSetCertificateAsAttribute(ServletRequest request, String attributeName);

  public static void setCertificateAsAttribute(ServletRequest request, String attributeName) {
    proxy().doSetCertificateAsAttribute(request, attributeName);
  }

  public abstract Object doCreatePasswordCredential(String username, char[] password, String realmName);

  /**
   * The password array is handed on as is.
   */
  public static Object createPasswordCredential(String username, char[] password, String realmName) {
    return proxy().doCreatePasswordCredential(username, password, realmName);
  }

  public abstract Object doCreateGSSUPName(String name, String realm);

  public static Object createGSSUPName(String name, String realm) {
    return proxy().doCreateGSSUPName(name, realm);
  }

  public abstract byte[] doBase64Decode(char[] value);

  public static byte[] base64Decode(char[] value) {
    return proxy().doBase64Decode(value);
  }

  public abstract UserManager doGetUserManager();

  public static UserManager getUserManager() {
    return proxy().doGetUserManager();
  }

  public abstract String doGetApplicationRootDirectoryPath();

  /**
   * Like every static method here, throws IllegalStateException if no proxy was installed.
   */
  public static String getApplicationRootDirectoryPath() {
    return proxy().doGetApplicationRootDirectoryPath();
  }
}

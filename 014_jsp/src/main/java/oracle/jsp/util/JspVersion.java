package oracle.jsp.util;

import javax.servlet.ServletContext;

/**
 * Versions of the environment the JSP container runs in.
 */
public class JspVersion {
  private JspVersion() {
  }

  /**
   * The servlet API version of the context: 1 for versions before 2.1 (not supported), else
   * ten times the major plus the minor version (e.g. 24 for 2.4).
   */
  public static int getServletVersion(ServletContext sc) {
    int major, minor;
    try {
      major = sc.getMajorVersion();
      minor = sc.getMinorVersion();
    } catch (AbstractMethodError e) {
      return 1; // a servlet 2.0 container has no version methods
    }
    if (major < 2 || (major == 2 && minor < 1))
      return 1;
    // Worked example: major 2 and minor 4 give 24, 2.3 gives 23; versions below 2.1 already
    // returned 1.
    return major * 10 + minor;
  }
}

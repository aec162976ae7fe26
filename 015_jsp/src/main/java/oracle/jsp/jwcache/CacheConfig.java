package oracle.jsp.jwcache;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;

/**
 * The configuration of a cache repository: the servlet it serves and its init parameters
 * (explicit parameters first, then the servlet's).
 */
public class CacheConfig {
  private final ServletConfig servletConfig;
  /**
   * Explicit parameters from setInitParameter, name to value; they take precedence over the
   * servlet's.
   */
  private final Map parameters = new HashMap();

  public CacheConfig(ServletConfig servletConfig) {
    this.servletConfig = servletConfig;
  }

  public ServletConfig getServletConfig() {
    return servletConfig;
  }

  public void setInitParameter(String name, String value) {
    parameters.put(name, value);
  }

  /** The parameter's value, or null. */
  public String getInitParameter(String name) {
    String value = (String) parameters.get(name);
    // An explicit parameter shadows the servlet's parameter of the same name. With no servlet
    // config, only explicit parameters are found.
    if (value == null && servletConfig != null)
      value = servletConfig.getInitParameter(name);
    return value;
  }
}

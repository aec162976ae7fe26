package com.dorbevel.server;

import com.dorbevel.server.http.HttpApplication;
import com.dorbevel.util.OC4JProperties;

/**
 * <p>
 * This class is a wrapper for java.util.Properties and is currently used as an
 * object to override only the get methods and delegate the other put methods to
 * Properties.
 * </p>
 *
 * <p>
 * We want to use this class specifically for OC4J to modify the java.class.path
 * system property to return the classloader classpath instead of the original
 * java.class.path of the jvm startup.
 * </p>
 *
 *
 */
public class ApplicationServerSystemProperties extends OC4JProperties {
  /**
   * Static and shared by every instance; it decides whether java.class.path is redirected.
   */
  private static boolean runningAsServer = false;

  /** Allow the server to inform the OC4J system properties whether we run as a server */
  protected static void setRunningAsServer(boolean v) {
    runningAsServer = v;
  }

  @Override
  public Object get(Object key) {
    // get() goes through getProperty so that map-style lookups of java.class.path are redirected
    // too.
    if (runningAsServer && key.equals("java.class.path")) {
      return getProperty((String) key);
    } else {
      return super.get(key);
    }
  }

  /*
   * While running as a server, java.class.path resolves to the classpath of
   * the current thread's context container instead of the JVM startup value.
   */
  @Override
  public String getProperty(String key) {
    if (runningAsServer && key.equals("java.class.path")) {
      ThreadState threadState = ThreadState.getCurrentState();
      ContextContainer cc = threadState.getContextContainer();
      try {
        if (cc != null) {
          if (cc instanceof HttpApplication) {
            return ((HttpApplication) cc)
                .getClasspath();
          }
          // Outside an HttpApplication, the container's application classpath is returned. Errors
          // fall back to the JVM value.
          Application app = cc.getApplication();
          return app.getClasspath();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return super.getProperty(key);
  }

  /**
   * Returns the stored value and bypasses the java.class.path redirect.
   */
  public String getCoreProperty(String key) {
    return super.getProperty(key);
  }

}

/*
 * Supplies debug and performance logging switches read from system properties or the JAZN
 * configuration, inside privileged blocks. LOG and PERF are fixed once at class initialization
 * from "jazn."-prefixed system properties.
 */
package oracle.security.jazn.util;

import java.security.AccessController;
import java.security.PrivilegedAction;

import oracle.security.jazn.JAZNConfig;

public final class Dbg
{
    /**
     * The read runs in doPrivileged with this class's permissions; any Throwable is printed and
     * yields null rather than propagating.
     */
    private static String getSystemProperty(final String key) {
      try {
      String  f_key = key;
      return (String) AccessController.doPrivileged(new PrivilegedAction() {
          public Object run() {
              return System.getProperty(f_key);
          }
      });
      } catch (Throwable t) { t.printStackTrace(); }
      return null;
    }
    
    /**
     * Only a case-insensitive "true" gives true; absent or any other value gives false.
     */
    private static boolean getBoolSystemProperty(String key) {
        String toggle = getSystemProperty(key);
        return (toggle != null && "true".equalsIgnoreCase(toggle));
    }
    
    
    private static String getJAZNProperty(final String key) {
        try {
 
            final String f_key = key;
            return (String) AccessController.doPrivileged(new PrivilegedAction() {
                public Object run() {
                    return JAZNConfig.getJAZNConfig().getProperty(f_key);
                }
            });
        } catch (Throwable t) { t.printStackTrace(); }
        return null;
    }
    
    
    
    private static boolean getBoolJAZNProperty(String key) {
        String toggle = getJAZNProperty(key);
        return (toggle != null && "true".equalsIgnoreCase(toggle));
    }
    
    /**
     * The "jazn."-prefixed system property wins when set: jazn.X=false with config X=true returns
     * false; only a missing system property falls back to the configuration.
     */
    private static boolean getBoolJAZNAndSystemProperty(String key) {
        try {
            String toggle = getSystemProperty("jazn."+key);
            if (toggle == null)
                toggle = getJAZNProperty(key);
            return (toggle != null && "true".equalsIgnoreCase(toggle));
        } catch (Throwable t) { 
            t.printStackTrace();
        }
        return false;
    }

    // toggle to log all messages
    public static boolean LOG = getBoolSystemProperty("jazn."+Env.DEBUG_LOG_ENABLE);

    // perf logging
    public static boolean PERF = getBoolSystemProperty("jazn."+Env.PERF_LOG_ENABLE);

    /**
     * A constant false, so blocks guarded by it never run.
     */
    public static final boolean DEBUG = false;
}

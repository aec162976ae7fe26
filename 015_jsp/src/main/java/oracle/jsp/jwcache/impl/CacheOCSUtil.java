package oracle.jsp.jwcache.impl;

import javax.servlet.ServletConfig;

import oracle.ias.cache.CacheAccess;
import oracle.ias.cache.CacheException;
import oracle.ias.cache.ObjectNotFoundException;

/**
 * Prepares the object cache service for the JSP cache repositories.
 */
public class CacheOCSUtil {
  /** The region the service checks for, the one the object-cache repository uses. */
  public static final String REGION_NAME = "oracle.jsp.jwcache";

  private static boolean initialized;

  private CacheOCSUtil() {
  }

  /**
   * Makes sure the object cache can be reached (once per JVM): its region for the JSP cache is
   * looked up, and a missing region is reported to the servlet's log.
   */
  public static synchronized void initOCS(ServletConfig config) throws CacheException {
    // Only the first completed call does the lookup; later calls return at once, whatever config
    // they pass.
    if (initialized)
      return;
    try {
      CacheAccess.getAccess(REGION_NAME);
    } catch (ObjectNotFoundException e) {
      // With a null config the missing region is not reported.
      if (config != null)
        config.getServletContext().log("JSP object cache region " + REGION_NAME + " not yet defined; it is created on first use");
    }
    // This is set even when the region was missing, so the message is logged once. Any other
    // exception from the lookup propagates first and leaves the flag unset, so a later call tries
    // again.
    initialized = true;
  }
}

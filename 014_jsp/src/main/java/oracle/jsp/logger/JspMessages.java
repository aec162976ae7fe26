/*
 * Offers one static method per log message of the JSP container. Each method fixes the text and
 * the level and writes to one shared java.util.logging logger. The private constructor keeps the
 * class from being instantiated.
 */
package oracle.jsp.logger;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The JSP container's log messages, written to the "oracle.j2ee.jsp" logger.
 */
public class JspMessages {
  /**
   * Levels and handlers are configured for this logger name, so the fine messages appear only when
   * it is set to FINE or lower.
   */
  private static final Logger LOGGER = Logger.getLogger("oracle.j2ee.jsp");

  private JspMessages() {
  }

  public static void fineLoadingCacheConfigTable() {
    LOGGER.fine("Loading the cached configuration table.");
  }

  public static void infoCannotDispatchJspPage(String detail) {
    LOGGER.info("Cannot dispatch JSP page: " + detail);
  }

  public static void infoPrepareAuxObjFailed(String where, Throwable cause) {
    LOGGER.log(Level.INFO, "Preparing the page's auxiliary object failed in " + where, cause);
  }

  public static void infoResourceFileNotFound(String resource) {
    LOGGER.info("Resource file not found: " + resource);
  }

  /**
   * Passes the throwable both as the message text and as the thrown object, so handlers can print
   * its stack trace; a null t throws NullPointerException.
   */
  public static void logFineStackTrace(Throwable t) {
    LOGGER.log(Level.FINE, t.toString(), t);
  }

  public static void warningErrorWritingFailed(String message, Throwable cause) {
    LOGGER.log(Level.WARNING, "Writing the error report failed: " + message, cause);
  }

  public static void warningInvalidTldVersion(String version) {
    LOGGER.warning("Invalid tag library descriptor version \"" + version + "\"; the default version is assumed.");
  }

  public static void warningSendErrorFailed(int status, String message, Throwable cause) {
    LOGGER.log(Level.WARNING, "Sending error " + status + " failed: " + message, cause);
  }
}

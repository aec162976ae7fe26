package oracle.jsp.parse;

/**
 * Generating Java code for a parsed JSP element failed.
 */
public class JspEmitException extends Exception {
  public JspEmitException(String message) {
    super(message);
  }

  /**
   * Keeps the underlying failure reachable through getCause.
   */
  public JspEmitException(String message, Throwable cause) {
    super(message, cause);
  }
}

package oracle.jsp.provider;

/**
 * Compiling the Java source generated for a JSP page failed; the message holds the compiler's
 * report.
 */
public class JspCompileException extends Exception {
  public JspCompileException(String message) {
    super(message);
  }

  /**
   * Keeps the underlying failure as the cause.
   */
  public JspCompileException(String message, Throwable cause) {
    super(message, cause);
  }
}

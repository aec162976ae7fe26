package oracle.oc4j.admin.jmx.shared.exceptions;

/**
 * Checked failure of a management operation, optionally wrapping its cause.
 */
public class JMXException extends Exception {
  public JMXException() {
    super();
  }

  public JMXException(String message) {
    super(message);
  }

  public JMXException(Throwable cause) {
    super(cause);
  }

  /**
   * Cause comes first here, the reverse of Exception's own (message, cause) order.
   */
  public JMXException(Throwable cause, String message) {
    super(message, cause);
  }
}

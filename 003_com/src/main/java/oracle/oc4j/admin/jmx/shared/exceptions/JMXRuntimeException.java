package oracle.oc4j.admin.jmx.shared.exceptions;

/**
 * Unchecked failure of a management operation, optionally wrapping its cause.
 */
public class JMXRuntimeException extends RuntimeException {
  public JMXRuntimeException() {
    super();
  }

  public JMXRuntimeException(String message) {
    super(message);
  }

  public JMXRuntimeException(Throwable cause) {
    super(cause);
  }

  /**
   * Cause comes first here, the reverse of RuntimeException's own (message, cause) order.
   */
  public JMXRuntimeException(Throwable cause, String message) {
    super(message, cause);
  }
}

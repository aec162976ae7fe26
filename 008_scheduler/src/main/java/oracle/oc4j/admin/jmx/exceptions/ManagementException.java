package oracle.oc4j.admin.jmx.exceptions;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;

/**
 * A management operation of an MBean failed; the cause, if any, is the underlying failure.
 */
public class ManagementException extends JMXException {
  public ManagementException(String message) {
    super(message);
  }

  public ManagementException(Throwable cause) {
    // With a null cause, the message is null too.
    super(cause, cause == null ? null : cause.getMessage());
  }

  public ManagementException(String message, Throwable cause) {
    super(cause, message);
  }
}

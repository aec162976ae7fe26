package oracle.oc4j.admin.jmx.exceptions;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;

/**
 * A management call was given a value that the named argument does not accept.
 */
public class InvalidArgumentValueException extends JMXException {
  private String argumentName_;

  public InvalidArgumentValueException(String message, String argumentName) {
    super(message);
    argumentName_ = argumentName;
  }

  public InvalidArgumentValueException(String message, Throwable cause, String argumentName) {
    // JMXException takes the cause first and the message second.
    super(cause, message);
    argumentName_ = argumentName;
  }

  public String getArgumentName() {
    // Returned as given, possibly null.
    return argumentName_;
  }
}

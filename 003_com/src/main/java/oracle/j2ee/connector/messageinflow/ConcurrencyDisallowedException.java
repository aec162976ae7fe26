package oracle.j2ee.connector.messageinflow;

import javax.resource.ResourceException;

/**
 * A thread other than the one delivering a message tried to use the message endpoint.
 */
public class ConcurrencyDisallowedException extends ResourceException {
  /**
   * A fixed message, with no cause or error code.
   */
  public ConcurrencyDisallowedException() {
    super("The message endpoint is in use by another thread");
  }
}

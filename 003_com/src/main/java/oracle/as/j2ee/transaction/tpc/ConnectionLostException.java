package oracle.as.j2ee.transaction.tpc;

import javax.transaction.SystemException;

/**
 * The connection to a resource manager was lost during the protocol; the transaction is handed
 * to recovery.
 */
public class ConnectionLostException extends SystemException {
  /**
   * A SystemException, so it passes through JTA methods that declare only that.
   */
  public ConnectionLostException(String message) {
    super(message);
  }
}

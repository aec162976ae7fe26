package oracle.as.j2ee.transaction.tpc;

/**
 * A step of the two-phase commit protocol or of its recovery failed.
 */
public class TPCException extends Exception {
  /**
   * A checked exception, unlike ProtocolError, so callers must handle a failed step.
   */
  public TPCException(String message) {
    super(message);
  }
}

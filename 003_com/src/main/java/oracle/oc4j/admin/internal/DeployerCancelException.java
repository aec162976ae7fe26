package oracle.oc4j.admin.internal;

/**
 * The operation stopped because its client cancelled it.
 */
public class DeployerCancelException extends DeployerException {
  /**
   * Being a DeployerException, it passes wherever a failure would.
   */
  public DeployerCancelException(String message) {
    super(message);
  }
}

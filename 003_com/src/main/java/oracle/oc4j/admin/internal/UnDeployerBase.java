package oracle.oc4j.admin.internal;

/**
 * Runs one undeployment. On its own it announces itself and reports the outcome; as part of
 * another operation it reports through that operation's notifier only what goes wrong.
 */
public abstract class UnDeployerBase extends Notifier {
  protected String _deploymentName;

  protected UnDeployerBase(String deploymentName) {
    _deploymentName = deploymentName;
  }

  /**
   * True when the undeployment leaves the server needing a restart.
   */
  protected abstract boolean doUndeploy() throws DeployerException;

  protected abstract boolean isRar();

  public boolean execute() throws DeployerException {
    return execute(false);
  }

  /**
   * @param withinOperation whether the undeployment is a step of a running operation
   */
  public boolean execute(boolean withinOperation) throws DeployerException {
    // The enclosing operation's notifier stays current and nothing is announced; failures are only
    // thrown.
    if (withinOperation)
      return doUndeploy();
    // The previous notifier is restored in finally, so an enclosing operation on this thread gets
    // it back even after a failure.
    Notifier previous = getNotifier();
    setNotifier(this);
    String[] op = {"Undeploy", _deploymentName};
    long start = System.currentTimeMillis();
    try {
      sendNotification("START_OPERATION", op);
      boolean restart = doUndeploy();
      // Milliseconds, e.g. "1250" for a run of 1.25 seconds, sent with the unit "msecs".
      String elapsed = String.valueOf(System.currentTimeMillis() - start);
      sendNotification(restart ? "OPERATION_COMPLETES_AND_RESTART_REQUIRED_TIME" : "OPERATION_COMPLETES_TIME",
                       new String[] {op[0], op[1], elapsed, "msecs"});
      return restart;
    } catch (DeployerException e) {
      sendNotification("OPERATION_FAILED", op, e);
      throw e;
    } catch (RuntimeException e) {
      sendNotification("OPERATION_FAILED", op, e);
      // Runtime failures leave as a DeployerException with the original as cause.
      throw new DeployerException(e);
    } finally {
      setNotifier(previous);
    }
  }
}

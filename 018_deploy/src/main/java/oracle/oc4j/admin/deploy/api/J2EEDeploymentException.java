package oracle.oc4j.admin.deploy.api;

/** Reports a failed operation of the J2EEDeploymentManager, with its cause when there is one. */
public class J2EEDeploymentException extends Exception
{
  public J2EEDeploymentException(String msg)
  {
    super(msg);
  }

  /**
   * Keeps the underlying failure as the cause, for getCause and stack traces.
   */
  public J2EEDeploymentException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}

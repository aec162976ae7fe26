/*
 * Checked failure of deployment work, carrying a message, a cause or both.
 */
package oracle.oc4j.admin.internal;

/**
 * A deployment, undeployment or binding operation failed.
 */
public class DeployerException extends Exception {
  public DeployerException(String message) {
    super(message);
  }

  public DeployerException(Throwable cause) {
    // Reuses the cause's message; a null cause gives no message.
    super(cause != null ? cause.getMessage() : null, cause);
  }

  public DeployerException(String message, Throwable cause) {
    super(message, cause);
  }
}

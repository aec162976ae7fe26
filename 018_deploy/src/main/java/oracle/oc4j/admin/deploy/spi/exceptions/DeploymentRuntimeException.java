/*
 * Unchecked exception that carries a message, a cause, or both.
 */
package oracle.oc4j.admin.deploy.spi.exceptions;

/** An unchecked failure of a deployment operation. */
public class DeploymentRuntimeException extends RuntimeException
{
  public DeploymentRuntimeException(String msg)
  {
    super(msg);
  }

  public DeploymentRuntimeException(Throwable cause)
  {
    // A null cause gives a null message; otherwise the message is the cause's toString.
    super(cause == null ? null : cause.toString(), cause);
  }

  public DeploymentRuntimeException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}

package oracle.oc4j.admin.jmx.shared.exceptions;

/**
 * Carries an error raised inside the MBean server to a remote JMX client, which rethrows the
 * cause.
 */
public class InternalException extends Exception
{
  public InternalException(Throwable cause)
  {
    // The message is the cause's toString; a null cause gives a null message.
    super(cause == null ? null : cause.toString(), cause);
  }
}

package oracle.oc4j.admin.deploy.shared.exceptions;

/** An unchecked wrapper that carries a checked exception out of code that may not throw it. */
public class ExtendedRuntimeException extends RuntimeException
{
  public ExtendedRuntimeException(Throwable cause)
  {
    // The message is the cause's toString, so it names the cause's class; a null cause gives a
    // null message.
    super(cause == null ? null : cause.toString(), cause);
  }
}

package oracle.j2ee.jmsrouter;

/**
 * Abstract class representing the root class of the operation
 * of a Message Router agent.
 *
 */ 
public abstract class MsgRouterException extends Exception
{
  /**
   * Constructs a new MsgRouterException with a detail message.
   * @param message the detail message given to this exception
   */  
  public MsgRouterException(String message)
  {
    // Abstract root for router errors, so callers can catch every router failure with one type
    // while subclasses carry extra context.
    super(message);
  }

  /**
   * Constructs a new MsgRouterException with a detail message and a cause.
   * @param message the detail message given to this exception
   * @param cause the cause of this exception
   */
  public MsgRouterException (String message, Throwable cause)
  {
    super(message, cause);
  }

  /**
   * Constructs a new MsgRouterException with a cause.
   * @param cause the cause of this exception
   */
  public MsgRouterException (Throwable cause)
  {
    super(cause);
  }
}

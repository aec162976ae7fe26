package oracle.j2ee.jmsrouter;

/**
 * An inconsistency inside the message router itself (a state its own code should never reach),
 * as opposed to a failure of the systems it routes between.
 */
public class InternalException extends MsgRouterException
{
  public InternalException(String message)
  {
    super(message);
  }

  public InternalException(String message, Throwable cause)
  {
    super(message, cause);
  }

  /**
   * Wraps an unexpected exception that shows the router reached a state it should not.
   */
  public InternalException(Throwable cause)
  {
    super(cause);
  }
}

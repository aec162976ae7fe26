package oracle.j2ee.jmsrouter;

/**
 * A failure of the message router while talking to a JMS provider, the scheduler or its
 * configuration store; the cause, if any, is the underlying exception.
 */
public class RouterException extends MsgRouterException
{
  public RouterException(String message)
  {
    super(message);
  }

  public RouterException(String message, Throwable cause)
  {
    super(message, cause);
  }

  /**
   * Used when the underlying provider exception is all there is to report.
   */
  public RouterException(Throwable cause)
  {
    super(cause);
  }
}

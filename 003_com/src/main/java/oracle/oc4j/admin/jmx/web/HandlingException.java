package oracle.oc4j.admin.jmx.web;

/**
 * A console request that could not be handled; the message is shown to the user.
 */
public class HandlingException extends Exception
{
  public HandlingException(String message)
  {
    super(message);
  }

  /**
   * The cause's message becomes this exception's message, since that is what the user sees.
   */
  public HandlingException(Throwable cause)
  {
    super(cause.getMessage(), cause);
  }

  public HandlingException(Throwable cause, String message)
  {
    super(message, cause);
  }
}

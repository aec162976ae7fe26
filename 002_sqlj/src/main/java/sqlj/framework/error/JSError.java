package sqlj.framework.error;

/** An error: the translation fails. */
public class JSError extends LogEntry
{
  public JSError(String message)
  {
    super(message);
  }

  public String getKind()
  {
    // Printed in front of the message by LogEntry.toString.
    return "Error";
  }
}

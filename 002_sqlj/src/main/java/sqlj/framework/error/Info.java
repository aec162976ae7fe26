package sqlj.framework.error;

/** An information about what the translator did. */
public class Info extends LogEntry
{
  public Info(String message)
  {
    super(message);
  }

  public String getKind()
  {
    // Printed in front of the message by LogEntry.toString.
    return "Info";
  }
}

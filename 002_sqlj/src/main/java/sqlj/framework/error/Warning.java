package sqlj.framework.error;

/** A warning: the translation goes on. */
public class Warning extends LogEntry
{
  public Warning(String message)
  {
    super(message);
  }

  public String getKind()
  {
    // Printed in front of the message by LogEntry.toString.
    return "Warning";
  }
}

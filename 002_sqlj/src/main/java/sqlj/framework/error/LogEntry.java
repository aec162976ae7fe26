package sqlj.framework.error;

/** A message of the translator: an error, a warning or an information. */
public abstract class LogEntry
{
  private final String m_message;

  protected LogEntry(String message)
  {
    m_message = message;
  }

  public String getMessage()
  {
    return m_message;
  }

  /** The word the message is printed with, such as "Error". */
  public abstract String getKind();

  public String toString()
  {
    // For example "Warning: text".
    return getKind() + ": " + m_message;
  }
}

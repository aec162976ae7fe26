package sqlj.framework.error;

/** Receives the messages of the translator. */
public interface ErrorLog
{
  public void addEntry(LogEntry entry);
}

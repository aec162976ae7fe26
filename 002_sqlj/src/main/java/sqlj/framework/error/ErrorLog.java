package sqlj.framework.error;

/** Receives the messages of the translator. */
public interface ErrorLog
{
  /**
   * A message that has no source position.
   */
  public void addEntry(LogEntry entry);

  /** A message about the source text at the given line and column. */
  public void addEntry(LogEntry entry, int line, int column);
}

/*
 * Writes each log entry as one line to a print stream, standard error by default, prefixing line
 * and column when they are given, and counts the JSError entries. The methods are synchronized, so
 * the count and the printed lines stay consistent when several threads log.
 */
package sqlj.util.io;

import java.io.PrintStream;

import sqlj.framework.error.ErrorLog;
import sqlj.framework.error.JSError;
import sqlj.framework.error.LogEntry;

/** Prints the translator's messages and counts the errors among them. */
public class ErrorLogger implements ErrorLog
{
  private final PrintStream m_out;
  private int m_errors = 0;

  public ErrorLogger()
  {
    this(System.err);
  }

  public ErrorLogger(PrintStream out)
  {
    m_out = out;
  }

  public synchronized void addEntry(LogEntry entry)
  {
    if (entry instanceof JSError)
      m_errors++;
    m_out.println(entry);
  }

  public synchronized void addEntry(LogEntry entry, int line, int column)
  {
    if (entry instanceof JSError)
      m_errors++;
    m_out.println(line + "." + column + ": " + entry);
  }

  public synchronized int getErrorCount()
  {
    return m_errors;
  }
}

package oracle.jms;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.transaction.xa.XAException;

/**
 * XAException that carries a linked exception, whose stack trace
 * can be printed along with its own.
 */

public class AQjmsXAException extends XAException
{
  // throwable class
  private Throwable m_linkedException;

  public AQjmsXAException(Throwable t, String msg)
  {
    super(msg);
    // assign linked exception
    m_linkedException = t;
  }

  /**
   * Gathers this exception's trace and, when enabled, the linked one into one string, so each
   * printStackTrace overload writes a single block.
   */
  public String getAllStackTracesString()
  {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);

    // Uses super to print only this exception's own frames; calling the overridden method here
    // would recurse back into this one.
    super.printStackTrace(pw);

    // The linked trace is added only when the global switch is on and a cause was given; a null
    // cause is skipped with no error.
    if (AQjmsConstants.printLinkedException() && 
        (m_linkedException != null))
    {
      pw.println();
      pw.println(getLinkString());

      // print the linked exception's stack trace to the same writer
      m_linkedException.printStackTrace(pw);
    }

    return (sw.toString());
  }

  /**
   * Printed between the two traces as a separator; subclasses may override it.
   */
  public String getLinkString()
  {
    return "[Linked-exception]";
  }

  /**
   * Prints the stack trace to standard error.
   * The stack trace includes the stack trace of the linked exception, 
   * if any and if printing of linked exceptions is enabled.
   */
  public void printStackTrace()
  {
    System.err.println(getAllStackTracesString());
  }

  /**
   * Prints the stack trace to the given PrintStream.
   * The stack trace includes the stack trace of the linked exception, 
   * if any and if printing of linked exceptions is enabled.
   *
   * @param ps the PrintStream to write to 
   */
  public void printStackTrace(PrintStream ps)
  {
    ps.println(getAllStackTracesString());
  }

  /**
   * Prints the stack trace to the given PrintWriter.
   * The stack trace includes the stack trace of the linked exception, 
   * if any and if printing of linked exceptions is enabled.
   *
   * @param pw the PrintWriter to write to 
   */
  public void printStackTrace(PrintWriter pw)
  {
    pw.println(getAllStackTracesString());
  }
}

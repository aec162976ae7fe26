package oracle.jms;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;

import javax.jms.JMSException;
import javax.transaction.xa.XAException;

import oracle.AQ.AQException;

/**
 * The public class <CODE> AQjmsException</CODE> is a
 * JMS exception umbrella class for all other JMS exceptions.
 * <p> It will also  return the Oracle-specific error codes.
 * 
 */

public class AQjmsException extends JMSException
{

  int err_code;

  AQjmsException(java.lang.String a_reason, int err_code)
  {

    super(a_reason, Integer.toString(err_code));
    this.err_code = err_code;
  }

  AQjmsException(java.lang.String a_reason, int err_code,
                 java.lang.Exception a_linkedException)
  {

    super( a_reason, Integer.toString(err_code));
    this.err_code = err_code;
    setLinkedException(a_linkedException);
  }

  AQjmsException(java.lang.String a_reason, java.lang.Exception a_linkedException)
  {

    // err_code stays 0 when this constructor is used.
    super(a_reason);
    setLinkedException(a_linkedException);
  }

  AQjmsException(SQLException e)
  {
   super(e.getMessage(), Integer.toString(e.getErrorCode()));
   this.err_code = e.getErrorCode();
   setLinkedException(e);
  }

  AQjmsException(javax.transaction.xa.XAException e)
  {
   super(e.getMessage(), Integer.toString(e.errorCode));
   this.err_code = e.errorCode;
   setLinkedException(e);
  }

// overloaded AQException constructor 
  AQjmsException( AQException e)
  {
   super(e.getMessage(), Integer.toString(e.getErrorCode()));
   this.err_code = e.getErrorCode();

   // The link is the AQ exception's next exception, not e itself, so e's own stack trace is lost.
   setLinkedException(e.getNextException());
  }

  public String getAllStackTracesString()
  {
    StringWriter sw= new StringWriter();
    PrintWriter pw= new PrintWriter(sw);
    super.printStackTrace(pw);
    // The linked trace is added only when printLinkedException() allows it.
    if (AQjmsConstants.printLinkedException())
    {
      java.lang.Throwable th= getLinkedException();
      if (th!=null)
      {
        pw.println();
        pw.println(getLinkString());
        th.printStackTrace(pw);
      }
    }
    return sw.toString();
  }

  /**
   * Returns the Oracle-specific error number associated with the
   * exception.
   *
   * @return the error number as an integer
   * @see  java.lang.Exception#getMessage()
   */
  public int getErrorNumber()
  {
    return err_code;
  }
    
  /**
   * Returns the String to be used for "Linked Exception"
   */
  public String getLinkString()
  {
    return "[Linked-exception]";
  }

  /**
   * Prints a stack trace with text showing any linked exception
   * Provides Links to the linked exceptions
   */
  public void printStackTrace()
  { System.err.println(getAllStackTracesString());}

  /**
   * Prints a stack trace with text showing any linked exception
   * Provides Links to the linked exceptions
   */
  public void printStackTrace(PrintStream s)
  { s.println(getAllStackTracesString());}

  /**
   * Prints a stack trace with text showing any linked exception
   * Provides Links to the linked exceptions
   */
  public void printStackTrace(PrintWriter s)
  {s.println(getAllStackTracesString());}

}

/*
 * Maps numeric provider error codes to message texts and raises the matching JMS exception,
 * putting a caller's detail into the text's "%s". The message method builds every text, and each
 * throw method wraps it in AQjmsException, or in a standard javax.jms exception that carries the
 * code as its string error code. The MESSAGES table is filled once by the static block and is only
 * read after that.
 */
package oracle.jms;

import java.util.HashMap;
import java.util.Map;
import javax.jms.IllegalStateException;
import javax.jms.InvalidSelectorException;
import javax.jms.JMSException;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotWriteableException;
import javax.jms.TransactionInProgressException;

/**
 * The errors of the JMS provider: each code has a message, "%s" in it takes the detail given.
 * Every throw method throws (its JMSException is declared for the compiler only).
 */
public class AQjmsError
{
  /**
   * Raw map from Integer code to message text; filled only by m during class initialisation.
   */
  private static final Map MESSAGES = new HashMap();
  static {
    m(102, "Feature not supported");
    m(106, "Cannot have more than one open session on a JMS connection that uses an external JDBC connection");
    m(107, "Operation not allowed on %s");
    m(109, "Class not found: %s");
    m(110, "Property %s is not writeable");
    m(111, "Connection or connection pool must not be null");
    m(112, "The connection is not a connection of the database's JDBC driver");
    m(114, "The connection is closed");
    m(119, "Database error: %s");
    m(122, "Internal error: %s");
    m(127, "Invalid connection type");
    m(135, "Driver %s not supported");
    m(139, "Property name must not be null");
    m(140, "Invalid system property");
    m(150, "Property not supported");
    m(153, "Invalid type of value for the property");
    m(155, "Database queue error: %s");
    m(159, "Invalid selector: %s");
    m(161, "The property cannot be converted to the type asked for");
    m(163, "The message properties are read-only");
    m(205, "Naming error: %s");
    m(230, "The durable subscription is in use by an active subscriber");
    m(232, "Invalid user name or password");
    m(239, "%s is not allowed in a transaction that the global transaction manager controls");
    m(240, "The client ID can only be set before the connection is used");
    m(241, "The temporary destination is in use by a consumer");
  }

  /**
   * A second call with the same code would replace the earlier text.
   */
  private static void m(int code, String text) { MESSAGES.put(Integer.valueOf(code), text); }

  /** The message of the code, without detail. */
  public static String getMessage(int code) { return message(code, null); }

  /**
   * Unknown codes fall back to "JMS error %s". A text without "%s" gets ": detail" appended, so
   * 114 with "x" gives "The connection is closed: x". Otherwise "%s" takes the detail, so 107 with
   * "close" gives "Operation not allowed on close".
   */
  private static String message(int code, String detail)
  {
    String m = (String) MESSAGES.get(Integer.valueOf(code));
    if (m == null) m = "JMS error %s";
    if (m.indexOf("%s") < 0) return detail == null ? m : m + ": " + detail;
    // With no detail, a known code's "%s" becomes empty and trim drops the trailing space: 119
    // gives "Database error:". An unknown code shows its own number instead: 999 gives "JMS error
    // 999".
    return m.replace("%s", detail != null ? detail : (MESSAGES.containsKey(Integer.valueOf(code)) ? "" : Integer.toString(code))).trim();
  }

  public static void throwEx(int code) throws JMSException
  {
    throw new AQjmsException(message(code, null), code);
  }

  public static void throwEx(int code, String detail) throws JMSException
  {
    throw new AQjmsException(message(code, detail), code);
  }

  /**
   * The cause's message becomes the detail and the cause itself is kept; a null cause gives the
   * text with no detail.
   */
  public static void throwEx(int code, Exception cause) throws JMSException
  {
    throw new AQjmsException(message(code, cause == null ? null : cause.getMessage()), code, cause);
  }

  public static void throwIllegalStateEx(int code, String detail) throws JMSException
  {
    throw new IllegalStateException(message(code, detail), Integer.toString(code));
  }

  public static void throwInvalidSelectorEx(int code, String selector) throws JMSException
  {
    throw new InvalidSelectorException(message(code, selector), Integer.toString(code));
  }

  public static void throwInvalidSelectorEx(int code, String selector, Exception cause) throws JMSException
  {
    // The cause's message goes in parentheses after the selector and the cause is linked. Cause
    // must not be null, since getMessage is called on it.
    InvalidSelectorException e = new InvalidSelectorException(message(code, selector + " (" + cause.getMessage() + ")"), Integer.toString(code));
    e.setLinkedException(cause);
    throw e;
  }

  public static void throwMsgFormatEx(int code, String detail) throws JMSException
  {
    throw new MessageFormatException(message(code, detail), Integer.toString(code));
  }

  public static void throwMsgNotWriteableEx(int code) throws JMSException
  {
    throw new MessageNotWriteableException(message(code, null), Integer.toString(code));
  }

  public static void throwTranInProgressEx(int code, String operation) throws JMSException
  {
    throw new TransactionInProgressException(message(code, operation), Integer.toString(code));
  }
}

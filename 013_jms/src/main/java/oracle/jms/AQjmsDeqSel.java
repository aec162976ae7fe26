package oracle.jms;

import java.io.IOException;
import java.io.Reader;

/**
 * Parses the selector of a queue receiver of a database that selects only by message id or
 * correlation id: JMSMessageID = 'ID:hex' or JMSCorrelationID = 'text', ended by ';'.
 */
class AQjmsDeqSel
{
  private final String text;
  byte[] msg_id;
  String corr_id;

  /**
   * Reads the reader to its end before parsing and trims the text; a read failure becomes a
   * TokenMgrError, not a ParseException.
   */
  AQjmsDeqSel(Reader in)
  {
    StringBuilder b = new StringBuilder();
    try {
      for (int c; (c = in.read()) >= 0; ) b.append((char) c);
    } catch (IOException e) {
      throw new TokenMgrError("Cannot read the selector: " + e.getMessage());
    }
    text = b.toString().trim();
  }

  /** The header named by the selector (its value goes to msg_id or corr_id). */
  String DequeueSelector() throws ParseException
  {
    // Only one trailing ';' is dropped, and spaces before it are trimmed too.
    String s = text.endsWith(";") ? text.substring(0, text.length() - 1).trim() : text;
    int eq = s.indexOf('=');
    if (eq < 0) throw new ParseException("Expected JMSMessageID = '...' or JMSCorrelationID = '...'");
    // The name ends at the first '=', so a '=' inside the literal stays in the value:
    // JMSCorrelationID = 'a=b' selects "a=b".
    String name = s.substring(0, eq).trim(), lit = s.substring(eq + 1).trim();
    if (lit.length() < 2 || lit.charAt(0) != '\'' || lit.charAt(lit.length() - 1) != '\'')
      throw new ParseException("Expected a string literal after " + name);
    // A doubled quote inside the literal stands for one quote: 'it''s' gives it's.
    String v = lit.substring(1, lit.length() - 1).replace("''", "'");
    if (name.equals("JMSMessageID")) {
      // The "ID:" prefix is optional; the rest must be an even number of hex digits, e.g.
      // "ID:0A1B" gives the bytes 0x0A, 0x1B.
      msg_id = AQjmsMessage.hexToBytes(v.startsWith("ID:") ? v.substring(3) : v);
      if (msg_id == null) throw new ParseException("Bad message id " + v);
    } else if (name.equals("JMSCorrelationID")) {
      corr_id = v;
    } else {
      throw new ParseException("Only JMSMessageID and JMSCorrelationID can be selected on, not " + name);
    }
    return name;
  }
}

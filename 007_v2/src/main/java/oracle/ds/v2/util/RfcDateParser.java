package oracle.ds.v2.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parses the date formats of HTTP headers: RFC 1123 ("Sun, 06 Nov 1994 08:49:37 GMT"), RFC 850
 * ("Sunday, 06-Nov-94 08:49:37 GMT") and ANSI C asctime ("Sun Nov  6 08:49:37 1994", GMT).
 */
public class RfcDateParser {
  private static final String[] PATTERNS = {
    "EEE, dd MMM yyyy HH:mm:ss zzz",
    "EEEE, dd-MMM-yy HH:mm:ss zzz",
    "EEE MMM d HH:mm:ss yyyy",
    "EEE, dd-MMM-yyyy HH:mm:ss zzz",
    "dd MMM yyyy HH:mm:ss zzz"
  };

  public RfcDateParser() { }

  /** The date written in one of the formats; ParseException if it is in none of them. */
  public static Date parse(String text) throws ParseException {
    // Collapsing runs of spaces lets the asctime form "Nov  6" match "MMM d".
    String s = text.trim().replaceAll("\\s+", " ");
    for (int i = 0; i < PATTERNS.length; i++) {
      // A new format is built per attempt, because SimpleDateFormat keeps state between parses.
      SimpleDateFormat format = new SimpleDateFormat(PATTERNS[i], Locale.US);
      // Used for asctime, which carries no zone; patterns with zzz take the zone from the text.
      format.setTimeZone(TimeZone.getTimeZone("GMT"));
      // Strict parsing rejects values such as day 32 instead of rolling them into the next month.
      format.setLenient(false);
      ParsePosition pos = new ParsePosition(0);
      Date date = format.parse(s, pos);
      // The whole string must be consumed; a match on only a prefix moves on to the next pattern.
      if (date != null && pos.getIndex() == s.length())
        return date;
    }
    throw new ParseException("Unparseable date: \"" + text + "\"", 0);
  }
}

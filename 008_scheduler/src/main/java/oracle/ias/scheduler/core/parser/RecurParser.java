/*
 * Parses the expression one token at a time from a RecurTokenizer. compile loops over NAME=VALUE
 * parts, using helpers that read names, numbers, signed lists, weekday lists and dates. m_token
 * holds the current token, or null at the end, and m_tokenOffset holds its position for error
 * messages. Each helper consumes what it reads by calling advance. Values are range-checked as
 * they are read, while the FREQ requirement and the COUNT/UNTIL exclusion are checked after the
 * loop.
 */
package oracle.ias.scheduler.core.parser;

import java.util.Calendar;
import java.util.NoSuchElementException;
import java.util.TimeZone;
import java.util.TreeSet;

import oracle.ias.scheduler.core.CompiledRecur;

/**
 * Compiles an iCalendar recur expression, e.g. "FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE;BYHOUR=9;
 * BYMINUTE=30;COUNT=10", into a CompiledRecur. Parts (case-insensitive, separated by ';'):
 * FREQ (SECONDLY, MINUTELY, HOURLY, DAILY, WEEKLY, MONTHLY, YEARLY; required), INTERVAL, COUNT or
 * UNTIL (yyyyMMdd[THHmmss[Z]]), BYSECOND, BYMINUTE, BYHOUR, BYDAY ([+|-n]SU..SA), BYMONTHDAY,
 * BYYEARDAY, BYWEEKNO, BYMONTH. The recurrence starts now (the schedule may move the start).
 */
public class RecurParser
{
  /**
   * Parallel to FREQUENCY_TYPES: choice returns an index into this array, and compile uses it to
   * pick the type at the same index, so the two orders must match.
   */
  private static final String[] FREQUENCIES =
    { "SECONDLY", "MINUTELY", "HOURLY", "DAILY", "WEEKLY", "MONTHLY", "YEARLY" };
  private static final int[] FREQUENCY_TYPES =
    { CompiledRecur.SECONDLY, CompiledRecur.MINUTELY, CompiledRecur.HOURLY, CompiledRecur.DAILY,
      CompiledRecur.WEEKLY, CompiledRecur.MONTHLY, CompiledRecur.YEARLY };
  /**
   * Starts at SU so that the index plus Calendar.SUNDAY is the DAY_OF_WEEK value; for example, WE
   * at index 3 gives 4, Calendar.WEDNESDAY.
   */
  private static final String[] DAYS = { "SU", "MO", "TU", "WE", "TH", "FR", "SA" };

  /**
   * Parse state is reset by each compile call, so one instance handles one expression at a time.
   */
  private RecurTokenizer m_tokens;
  private String m_token;
  private int m_tokenOffset;

  /** Compiles the expression; ParseException (with the offset) if it is malformed. */
  public CompiledRecur compile(String expression) throws ParseException
  {
    m_tokens = new RecurTokenizer(expression);
    advance();
    CompiledRecur recur = new CompiledRecur();
    recur.setStart(Calendar.getInstance());
    // -1 means no COUNT, since a given COUNT is at least 1. A part that appears twice keeps its
    // last value.
    int frequency = CompiledRecur.UNDEF, count = -1;
    Calendar until = null;
    while (true)
    {
      // Part names are upper-cased, so "freq=daily" is accepted.
      String name = word().toUpperCase();
      expect("=");
      if (name.equals("FREQ"))
        frequency = FREQUENCY_TYPES[choice(FREQUENCIES)];
      else if (name.equals("INTERVAL"))
        recur.setInterval(range(number(), 1, Integer.MAX_VALUE));
      else if (name.equals("COUNT"))
        count = range(number(), 1, Integer.MAX_VALUE);
      else if (name.equals("UNTIL"))
        until = date();
      else if (name.equals("BYSECOND"))
        recur.setBySecond(list(0, 59, false, 0));
      else if (name.equals("BYMINUTE"))
        recur.setByMinute(list(0, 59, false, 0));
      else if (name.equals("BYHOUR"))
        recur.setByHour(list(0, 23, false, 0));
      else if (name.equals("BYMONTHDAY"))
        recur.setByMonthDay(list(1, 31, true, 0));
      else if (name.equals("BYYEARDAY"))
        recur.setByYearDay(list(1, 366, true, 0));
      else if (name.equals("BYWEEKNO"))
        recur.setByWeekNo(list(1, 53, true, 0));
      else if (name.equals("BYMONTH"))
        recur.setByMonth(list(1, 12, false, -1)); // Calendar months count from 0
      else if (name.equals("BYDAY"))
        recur.setByDay(days());
      else
        throw new ParseException("unknown recur part \"" + name + "\"", m_tokenOffset);
      // A trailing ';' is allowed: after "FREQ=DAILY;" the token is null and the loop ends. Two
      // parts without ';' between them fail in expect.
      if (m_token == null)
        break;
      expect(";");
      if (m_token == null)
        break;
    }
    // Errors about the whole expression report offset 0.
    if (frequency == CompiledRecur.UNDEF)
      throw new ParseException("FREQ is required", 0);
    if (count > 0 && until != null)
      throw new ParseException("COUNT and UNTIL cannot both be given", 0);
    recur.setFrequency(frequency);
    if (until != null)
      recur.setEnd(until);
    if (count > 0)
      recur.setCount(count);
    return recur;
  }

  private void advance()
  {
    try
    {
      m_token = m_tokens.nextToken();
      m_tokenOffset = m_tokens.getTokenOffset() - 1;
    }
    catch (NoSuchElementException e)
    {
      m_token = null;
      // At the end there is no token, so errors point at the tokenizer's final offset.
      m_tokenOffset = m_tokens.getOffset();
    }
  }

  private ParseException error(String expected)
  {
    // For example: number expected, found "x"; or, with no token left, number expected at end.
    return new ParseException(expected + " expected" + (m_token == null ? " at end" : ", found \"" + m_token + "\""),
                              m_tokenOffset);
  }

  private void expect(String symbol)
  {
    if (!symbol.equals(m_token))
      throw error("\"" + symbol + "\"");
    advance();
  }

  private String word()
  {
    if (m_token == null || !Character.isLetter(m_token.charAt(0)))
      throw error("name");
    String result = m_token;
    advance();
    return result;
  }

  private int choice(String[] words)
  {
    String w = word().toUpperCase();
    for (int i = 0; i < words.length; i++)
      if (words[i].equals(w))
        return i;
    throw new ParseException("unknown value \"" + w + "\"", m_tokenOffset);
  }

  /** Digits come one per token; adjacent digit tokens form one number. */
  private String digits()
  {
    if (m_token == null || !Character.isDigit(m_token.charAt(0)))
      throw error("number");
    StringBuffer buf = new StringBuffer(m_token);
    int end = m_tokens.getOffset();
    advance();
    // A digit token continues the number only if it starts where the previous one ended, so
    // whitespace between digits splits them into separate numbers.
    while (m_token != null && Character.isDigit(m_token.charAt(0)) && m_tokenOffset == end)
    {
      buf.append(m_token);
      end = m_tokens.getOffset();
      advance();
    }
    return buf.toString();
  }

  private int number()
  {
    String d = digits();
    try
    {
      return Integer.parseInt(d);
    }
    catch (NumberFormatException e)
    {
      // For example, "99999999999" exceeds the int range and is reported here.
      throw new ParseException("number too large: " + d, m_tokenOffset);
    }
  }

  private int signedNumber()
  {
    boolean negative = false;
    // The sign is its own token; "+" is accepted and changes nothing.
    if ("-".equals(m_token) || "+".equals(m_token))
    {
      negative = m_token.equals("-");
      advance();
    }
    int n = number();
    return negative ? -n : n;
  }

  private int range(int value, int min, int max)
  {
    if (value < min || value > max)
      throw new ParseException("value " + value + " out of range", m_tokenOffset);
    return value;
  }

  private TreeSet list(int min, int max, boolean allowNegative, int shift)
  {
    TreeSet values = new TreeSet();
    do
    {
      int v = allowNegative ? signedNumber() : number();
      // The check uses the absolute value, so BYMONTHDAY=-1 passes as 1 and is stored as -1, while
      // 0 is rejected.
      range(Math.abs(v), min, max);
      // The shift maps BYMONTH=1 to 0, Calendar.JANUARY. The TreeSet drops duplicates and keeps
      // the values sorted.
      values.add(Integer.valueOf(v + shift));
    }
    while (acceptComma());
    return values;
  }

  private boolean acceptComma()
  {
    if (",".equals(m_token))
    {
      advance();
      return true;
    }
    return false;
  }

  /** Days as (ordinal &lt;&lt; 3) | Calendar.DAY_OF_WEEK, e.g. -1FR for the last Friday. */
  private TreeSet days()
  {
    TreeSet values = new TreeSet();
    do
    {
      int ordinal = 0;
      // A token that does not start with a letter is a sign or digit and begins an ordinal from 1
      // to 53.
      if (m_token != null && !Character.isLetter(m_token.charAt(0)))
      {
        ordinal = signedNumber();
        range(Math.abs(ordinal), 1, 53);
      }
      int day = choice(DAYS) + Calendar.SUNDAY;
      // The day, at most 7, fits in the low three bits. For example, 2MO gives (2 << 3) | 2 = 18,
      // FR alone gives 6, and -1FR gives -8 | 6 = -2.
      values.add(Integer.valueOf((ordinal << 3) | day));
    }
    while (acceptComma());
    return values;
  }

  private Calendar date()
  {
    String d = digits();
    if (d.length() != 8)
      throw new ParseException("date yyyyMMdd expected", m_tokenOffset);
    int hour = 0, minute = 0, second = 0;
    boolean utc = false;
    if (m_token != null && m_token.toUpperCase().startsWith("T"))
    {
      String word = m_token.toUpperCase();
      advance();
      String t = digits();
      // The T must be a token of its own, followed by exactly six digits.
      if (word.length() != 1 || t.length() != 6)
        throw new ParseException("time HHmmss expected", m_tokenOffset);
      hour = range(Integer.parseInt(t.substring(0, 2)), 0, 23);
      minute = range(Integer.parseInt(t.substring(2, 4)), 0, 59);
      second = range(Integer.parseInt(t.substring(4, 6)), 0, 59);
      // Only the Z suffix selects UTC; without it the date is read in the default time zone.
      if (m_token != null && m_token.equalsIgnoreCase("Z"))
      {
        utc = true;
        advance();
      }
    }
    Calendar c = utc ? Calendar.getInstance(TimeZone.getTimeZone("UTC")) : Calendar.getInstance();
    // clear zeroes every field, milliseconds included, before the date and time are set.
    c.clear();
    // The month is checked from 1 to 12 and converted to Calendar's 0-based month; the day is
    // checked only from 1 to 31.
    c.set(Integer.parseInt(d.substring(0, 4)), range(Integer.parseInt(d.substring(4, 6)), 1, 12) - 1,
          range(Integer.parseInt(d.substring(6, 8)), 1, 31), hour, minute, second);
    return c;
  }
}

/*
 * Parses a space-separated cron-like line into one boolean mask per time unit, finds the next
 * instant the masks allow, and turns the masks back into cron text. set, getString and getArray
 * reach each mask by reflection, through the field whose name is the unit spec's name plus
 * "BooleanArray". Parsing runs parse, then set, then parseEntry with parseRange for each comma
 * term, then simplifyArray. nextEvent repeats calcNextEvent, which walks the units upward with
 * findNext and carries each wrap through the shared _rotate field. writeEntry and readEntry save
 * the entry as its style name and regenerated text.
 */
package oracle.ias.container.timer.internal;

import com.dorbevel.util.ServicesProperties;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

import oracle.ias.container.timer.TimerEmptyException;
import oracle.ias.container.timer.TimerEntry;
import oracle.ias.container.timer.TimerParseException;
import oracle.ias.container.timer.TimerService;

public class CronEntry extends TimerEntry
{

  // These fields are looked up by name (spec.name + "BooleanArray") via reflection;
  // a null array means every position is set.
  boolean[] secondBooleanArray   = {true};
  boolean[] minuteBooleanArray;
  boolean[] hourBooleanArray;
  boolean[] dateBooleanArray;
  boolean[] monthBooleanArray;
  boolean[] yearBooleanArray;
  boolean[] dayBooleanArray;      // days of the week

  /**
   * Carry set by findNext: 1 when its search wrapped back to index 0, else 0. calcNextEvent adds
   * it to the next larger unit, so the units must be searched smallest first.
   */
  int _rotate;

  /**
   * Scratch objects that every calcNextEvent call overwrites.
   */
  Calendar from         = Calendar.getInstance();
  Calendar calendarDate = Calendar.getInstance();
  Calendar calendarDay  = Calendar.getInstance();
  Date date             = new Date(0);
  /**
   * getStyleString matches this by identity, and the one-argument constructor keeps this default.
   */
  private DateUtil.TimeUnitSpec[] _style = DateUtil.CRON_STYLE;

  public CronEntry(String line, DateUtil.TimeUnitSpec[] style)
       throws TimerParseException, TimerEmptyException
  {
    _style = style;
    parse(line, style);
  }

  public CronEntry(String line)
       throws TimerParseException, TimerEmptyException
  {
    parse(line, DateUtil.CRON_STYLE);
  }

  public static String entryToString(boolean[] array, DateUtil.TimeUnitSpec spec)
  {
    if (array == null)
    {
        return "*";
    }
    String rtn = "";
    int i, first = -1, step = -1, num = 0;
    int prev = -1;

    // Runs over the whole unit, not just array.length, so a run can extend past the stored mask.
    for (i = 0; i < spec.size; ++i)
    {
      if (i < array.length && array[i] && first == -1)
      {
        first = i;
      }
      else if (i < array.length && array[i] && step == -1)
      {
        // our second data point gives us a step size
        step = i - first;
      }
      else if (i < array.length && array[i] && i != prev + step)
      {
        // we found one and we're off step
        if (first + step == i - 1)
        {
          // if this is a simple adjacent case don't
          // bother with step
          rtn += makeEntry(num++, first, first, 1, spec);
          // Adjacent case, e.g. indexes 0, 3 and 4: "0" is emitted alone, then i rewinds to prev
          // so that 3 starts a new run with 4, giving "0,3,4".
          first = prev;
          i = prev;
          step = -1;
        }
        else
        {
          // E.g. indexes 0, 4 and 6: this emits "0,4", because a two-point run is listed, and ",6"
          // follows later.
          rtn += makeEntry(num++, first, i - 1, step, spec);
          first = i;
          step = -1;
        }
      }
      else if ((array.length > i && array[i]) || i != prev + step)
      {
        // do nothing...
      }
      else
      {
        // we're going to move the window in at least one extreme
        rtn += makeEntry(num++, first, i - 1, step, spec);
        // Reached at the first on-step index that is unset. E.g. indexes 0, 5 and 10 end at i 15,
        // and makeEntry trims 14 back to 10 for "0-10/5".
        step = -1;
        first = -1;
      }

      if (i < array.length && array[i])
      {
        prev = i;
      }
    }

    // A run still open at the end is taken to reach the unit's last value, so a run starting at 0
    // prints as "*".
    if (first != -1)
    {
      rtn += makeEntry(num++, first, spec.size - 1, step, spec);
    }

    return rtn;
  }

  static String makeOne(int num, DateUtil.TimeUnitSpec spec)
  {
    return (spec.shortNames != null && num >= 0 && num < spec.shortNames.length)
      ? spec.shortNames[num] : Integer.toString(num + spec.arrayBase);
  }

  /**
   * num counts the runs already emitted and decides the leading comma. A run of one point, or of
   * two points, prints as a plain list.
   */
  static String makeEntry(int num, int first, int last, int step, DateUtil.TimeUnitSpec spec)
  {
    String rtn = "";

    if (num != 0)
    {
      rtn += ",";
    }

    if (first == last || step == -1)
    {
      rtn += makeOne(first, spec);
    }
    else
    {
      if (last - step < first + step)
      {
        rtn += makeOne(first, spec) + "," +
               makeOne(first + step, spec);
      }
      else
      {
        if (first == 0 && spec.size - 1 <= last)
        {
          rtn += "*";
        }
        else
        {
          // Pulls last back onto the step: first 0, last 14 and step 5 give 14 - 4 = 10.
          last -= (last - first) % step;
          rtn += makeOne(first, spec) + "-" +
                 makeOne(last, spec);
        }

        if (1 < step)
        {
          rtn += "/" + step;
        }
      }
    }

    return rtn;
  }

  /**
   * A null entry returns null, which is the every-value mask. Each comma term adds its bits
   * through parseRange.
   */
  static boolean[] parseEntry(String entry, int arraySize, int arrayBase, String[] names)
    throws TimerParseException
  {
    java.util.StringTokenizer tokenizer;
    boolean[] array;

    if (entry == null)
      return null;

    tokenizer = new java.util.StringTokenizer(entry, ",");
    array = new boolean[arraySize];

    while (tokenizer.hasMoreTokens())
    {
      parseRange(tokenizer.nextToken(), array, arrayBase, names);
    }

    return array;
  }

  static boolean[] parseTokenSimplify(String token, int arraySize, int arrayBase, String[] names)
    throws TimerParseException, TimerEmptyException
  {
    boolean[] array = parseEntry(token, arraySize, arrayBase, names);
    return simplifyArray(array, arraySize);
  }

  /**
   * Inverse of simplifyArray: null becomes all true, and a trimmed mask is padded with false up to
   * arraySize.
   */
  static boolean[] expandArray(boolean[] array, int arraySize)
  {
    boolean[] rtn = new boolean[arraySize];

    if (array == null)
    {
      for (int i = 0; i < arraySize; ++i)
      {
        rtn[i] = true;
      }
    }
    else
    {
      for (int i = 0; i < array.length; ++i)
      {
        rtn[i] = array[i];
      }
    }

    return rtn;
  }

  /**
   * array needs at least arraySize entries. Example with size 60 and only 5 and 10 set: last is
   * 10, so an 11-entry copy is returned; if all 60 are set, null is returned.
   */
  static boolean[] simplifyArray(boolean[] array, int arraySize)
    throws TimerEmptyException
  {
    int last = -1, count = 0;   // -1 means no "last" has been seen
    boolean[] rtn;

    for (int i = 0; i < arraySize; ++i)
    {
      if (array[i])
      {
        ++count;
        last = i;
      }
    }

    if (last < 0)
    {
      throw new TimerEmptyException("Illegal CronEntry has no valid times");
    }

    if (count == arraySize)
    {
      return null;
    }
    else
    {
      rtn = new boolean[last + 1];
      System.arraycopy(array, 0, rtn, 0, last + 1);
    }

    return rtn;
  }

  /**
   * Names match after upper-casing and return i + arrayBase, which parseRange's subtraction
   * undoes; digits return as written. A letter token with names null fails in parseInt, and an
   * empty token makes charAt throw StringIndexOutOfBoundsException.
   */
  static int entryToIndex(String[] names, String tok, int arrayBase)
    throws TimerParseException
  {
    char first = tok.charAt(0);

    if (Character.isLetter(first) && names != null)
    {
      tok = tok.toUpperCase();
      for (int i = 0; i < names.length; ++i)
      {
        if (tok.equals(names[i]))
        {
          return  i + arrayBase;
        }
      }
      throw new TimerParseException("Name: " + tok + " not understood");
    }

    try
    {
      return Integer.parseInt(tok);
    }
    catch(NumberFormatException ex)
    {
      throw new TimerParseException("Can't parse number: " + tok);
    }
  }

  /**
   * Handles "*", "a" and "a-b", each with an optional "/n"; a '/' at index 0 is not read as a
   * step. Values drop by arrayBase before the bounds check, so with arrayBase 1 and size 12,
   * "1-12/3" sets 0, 3, 6 and 9. A step on a single value, such as "5/2", is rejected.
   */
  static void parseRange(String token, boolean[] array, int arrayBase, String[] names)
    throws TimerParseException
  {
    int end = token.length(), step = 1, index = token.indexOf('/');

    if (0 < index)
    {
      try
      {
        step = Integer.parseInt(token.substring(index+1));
        end = index;
        if (step <= 0)
        {
          throw new TimerParseException("Step must be positive: " + step);
        }
      }
      catch(NumberFormatException ex)
      {
        throw new TimerParseException("Can't parse number: " + 
                                      token.substring(index + 1));
      }
    }

    String range = token.substring(0, end);
    int rangeBegin = 0;
    int rangeEnd = 0;

    if (range.equals("*"))
    {
      rangeBegin = 0;
      rangeEnd = array.length - 1;
    }
    else
    {
      if ((index = token.indexOf("-")) > 0)
      {
        rangeBegin = entryToIndex(names, range.substring(0, index), arrayBase);
        rangeEnd = entryToIndex(names, range.substring(index + 1), arrayBase);
      }
      else if (step == 1)
      {
        rangeBegin = rangeEnd = entryToIndex(names, range, arrayBase);
      }
      else
      {
        throw new TimerParseException("Must combine step syntax '/' " +
                                         "with a range");
      }

      rangeBegin -= arrayBase;
      rangeEnd -= arrayBase;
    }

    if (rangeBegin < 0 || array.length <= rangeEnd)
    {
      throw new TimerParseException("Number out of range");
    }

    for (int i = rangeBegin; i <= rangeEnd; i += step)
    {
      array[i] = true;
    }
  }

  /**
   * Filled on first use and reused for every reflective lookup.
   */
  static private Class cronEntryClass = null;

  /**
   * Parse errors and empty masks propagate to the caller. A failed field lookup only reports to
   * TimerService and leaves the field as it was.
   */
  public void set(String v, DateUtil.TimeUnitSpec spec)
    throws TimerParseException, TimerEmptyException
  {
    Class cls = (cronEntryClass != null) ? cronEntryClass
                : (cronEntryClass = classForName("oracle.ias.container.timer.internal.CronEntry"));
    boolean[] set =
        parseTokenSimplify(v, spec.size, spec.arrayBase, spec.shortNames);

    try
    {
      Field fld =
        cls.getDeclaredField(spec.name + "BooleanArray");
      fld.set(this, set);
    }
    catch(NoSuchFieldException ex)
    {
      TimerService.instance().error("CronEntry",
        "NoSuchFieldException: Can't happen");
    }
    catch(IllegalAccessException ex)
    {
      TimerService.instance().error("CronEntry",
        "IllegalAccessException: Can't happen");
    }
  }

  /**
   * array needs at least spec.size entries; an all-false one throws before any field changes.
   */
  public void set(boolean[] array, DateUtil.TimeUnitSpec spec)
    throws TimerEmptyException
  {
    Class cls = (cronEntryClass != null) ? cronEntryClass
                : (cronEntryClass = classForName("oracle.ias.container.timer.internal.CronEntry"));
    boolean[] set = simplifyArray(array, spec.size);

    try
    {
      Field fld =
          cls.getDeclaredField(spec.name + "BooleanArray");
      fld.set(this, set);
    }
    catch(NoSuchFieldException ex)
    {
      TimerService.instance().error("CronEntry",
        "NoSuchFieldException: Can't happen");
    }
    catch(IllegalAccessException ex)
    {
      TimerService.instance().error("CronEntry",
        "IllegalAccessException: Can't happen");
    }
  }

  public String getString(DateUtil.TimeUnitSpec spec)
  {
    Class cls = (cronEntryClass != null) ? cronEntryClass
                : (cronEntryClass = classForName("oracle.ias.container.timer.internal.CronEntry"));

    try
    {
      Field fld =
          cls.getDeclaredField(spec.name + "BooleanArray");
      boolean[] set = (boolean[])fld.get(this);
      return CronEntry.entryToString(set, spec);
    }
    catch(NoSuchFieldException ex)
    {
      TimerService.instance().error("CronEntry",
        "NoSuchFieldException: Can't happen");
    }
    catch(IllegalAccessException ex)
    {
      TimerService.instance().error("CronEntry",
        "IllegalAccessException: Can't happen");
    }

    return null;
  }

  /**
   * Always returns a new array of spec.size entries, so callers see each value even where the
   * field is null or trimmed.
   */
  public boolean[] getArray(DateUtil.TimeUnitSpec spec)
  {
    Class cls = (cronEntryClass != null) ? cronEntryClass
                : (cronEntryClass = classForName("oracle.ias.container.timer.internal.CronEntry"));

    try
    {
      Field fld =
          cls.getDeclaredField(spec.name + "BooleanArray");
      boolean[] set = (boolean[])fld.get(this);
      return CronEntry.expandArray(set, spec.size);
    }
    catch(NoSuchFieldException ex)
    {
      TimerService.instance().error("CronEntry",
        "NoSuchFieldException: Can't happen");
    }
    catch(IllegalAccessException ex)
    {
      TimerService.instance().error("CronEntry",
        "IllegalAccessException: Can't happen");
    }

    return null;
  }

  /**
   * Feeds each result back into calcNextEvent until it comes back unchanged; Long.MAX_VALUE means
   * no event.
   */
  public long nextEvent(long fromTime)
  {
    // Recompute the next event until the result no longer changes.
    long rtn, ms, retest = calcNextEvent(fromTime);
    ms = retest - fromTime;

    do
    {
      rtn = retest;
      retest = calcNextEvent(rtn);
    }
    while (rtn != retest);

    ms = rtn - fromTime;

    return (rtn);
  }

  /**
   * The first style.length tokens fill the units in order, the next token goes to setClass, and
   * any later ones are ignored. Too few tokens throw only after the given ones are stored. Units
   * outside the style keep their field defaults, so the seconds default of {true} means second 0
   * only.
   */
  public void parse(String line, DateUtil.TimeUnitSpec[] style)
    throws TimerParseException, TimerEmptyException
  {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(line, " ");
    String token;
    int i = 0;

    while (tokenizer.hasMoreElements())
    {
      token = tokenizer.nextToken();

      if (i < style.length)
      {
        set(token, style[i]);
      }
      else if (i == style.length)
      {
        super.setClass(token);
      }

      ++i;
    }

    if (i < style.length)
    {
      throw new TimerParseException("At least " + style.length +
                                    1 + " terms required");
    }
  }

  /**
   * Returns the first allowed index at or after tm, wrapping to 0 with _rotate set to 1. A null
   * mask returns tm unchanged, even when it is one past the range, which leaves that overflow to
   * the lenient Calendar. Example: {false, true} from tm 2 goes to 3, wraps to 0, then to 1,
   * returning 1 with _rotate 1.
   */
  int findNext(int tm, boolean[] array)
    throws TimerEmptyException
  {
    _rotate = 0;

    // c bounds the search to about one pass, so an all-false mask throws instead of looping.
    int c = 0;

    while (array != null && (array.length <= tm || !array[tm]))
    {
      if (c <= array.length)
      {
        ++c;
        ++tm;

        if (array.length <= tm)
        {
          _rotate = 1;
          tm = 0;
        }
      }
      else
      {
        break;
      }
    }

    if (array != null && array.length < c)
    {
      throw new TimerEmptyException("Illegal CronEntry has no valid times");
    }
    else
    {
      return tm;
    }
  }

  /**
   * The date and weekday are made zero-based, and the year relative to DateUtil.k_startBaseYear,
   * so they can index the masks.
   */
  long calcNextEvent(long fromTime)
  {
    date.setTime(fromTime);
    from.setTime(date);
    long diff = fromTime - from.getTimeInMillis();

    int sec1 = from.get(Calendar.SECOND);
    int min1 = from.get(Calendar.MINUTE);
    int hour1 = from.get(Calendar.HOUR_OF_DAY);
    int date1 = from.get(Calendar.DATE) - 1; // date is base 1, array is base 0
    int day1 = from.get(Calendar.DAY_OF_WEEK) - 1; // day is base 1, array 0
    int month1 = from.get(Calendar.MONTH);
    int year1 = from.get(Calendar.YEAR) - DateUtil.k_startBaseYear;

    try
    {
      int sec2 = findNext(sec1 + _rotate, secondBooleanArray);
      int min2 = findNext(min1 + _rotate, minuteBooleanArray);
      int hour2 = findNext(hour1 + _rotate, hourBooleanArray);
      int dayDiff, rotateday;
      // Both day searches start from the hour's carry, and the weekday search overwrites _rotate.
      rotateday = _rotate; // saves this for the next op
      int day2 = findNext(day1 + rotateday, dayBooleanArray);
      // Example: day1 is 5 and only day 1 is allowed. The search wraps to 1 with _rotate 1, so
      // dayDiff = 1 + 7 - 5 = 3.
      dayDiff = day2 + _rotate * 7 - day1;
      int date2 = findNext(date1 + rotateday, dateBooleanArray);

      // check for valid dates, like 04/31/2000
      if (_rotate == 0 && !DateUtil.isValidDate(date2 + 1, month1, year1 + DateUtil.k_startBaseYear))
      {
        date2 = findNext(0, dateBooleanArray);
        _rotate = 1;
      }

      int month2 = findNext(month1 + _rotate, monthBooleanArray);
      int year2 = findNext(year1 + _rotate, yearBooleanArray);

      if (_rotate != 0) // the year wrapped around
      {
        return Long.MAX_VALUE;
      }

      Calendar cal;

      {
        // calendarDate uses the chosen day of the month, while calendarDay adds dayDiff to the
        // starting day; the lenient Calendar rolls any overflow into the next month.
        calendarDate.set(year2 + DateUtil.k_startBaseYear, month2, date2 + 1,
              hour2, min2, sec2);

        calendarDay.set(year2 + DateUtil.k_startBaseYear, month2, date1 + 1 + dayDiff,
              hour2, min2, sec2);

        // When only one day rule is restricted, its candidate is picked; when both are, the
        // earlier is taken; when neither is, calendarDate is used.
        if (dayBooleanArray == null)
        {
          cal = calendarDate;
        }
        else if (dateBooleanArray == null)
        {
          cal = calendarDay;
        }
        else
        {
          // take the earlier of the two; on a tie use calendarDate
          cal = (calendarDay.before(calendarDate))
                ? calendarDay : calendarDate;
        }

        // Once a larger unit has moved past the start time, the smaller units begin at their
        // first allowed values.
        if (cal.get(Calendar.YEAR) != from.get(Calendar.YEAR)
            || cal.get(Calendar.DAY_OF_YEAR) != from.get(Calendar.DAY_OF_YEAR))
        {
          cal.set(Calendar.HOUR_OF_DAY, findNext(0, hourBooleanArray));
          cal.set(Calendar.MINUTE, findNext(0, minuteBooleanArray));
          cal.set(Calendar.SECOND, findNext(0, secondBooleanArray));
        }
        else if (cal.get(Calendar.HOUR_OF_DAY) != hour1)
        {
          cal.set(Calendar.MINUTE, findNext(0, minuteBooleanArray));
          cal.set(Calendar.SECOND, findNext(0, secondBooleanArray));
        }
        else if (cal.get(Calendar.MINUTE) != min1)
        {
          cal.set(Calendar.SECOND, findNext(0, secondBooleanArray));
        }

        // Year indexes 100 or more past DateUtil.k_startBaseYear count as no event.
        if (100 <= year2)
        {
          return Long.MAX_VALUE;
        }

        return cal.getTime().getTime();
      }
    }
    catch(TimerEmptyException ex)
    {
      return Long.MAX_VALUE;
    }
  }

  public String toString()
  {
    return "@: " + getString() + " nextTimeout " + getNextTimeout() + " timer " + timer;
  }

  /**
   * Produces the form that parse reads, with units in _style order and no class token.
   */
  public String getString() {
    StringBuffer str  = new StringBuffer();

    for (int i = 0; i < _style.length; i++) {
      if (i > 0)
        str.append(" ");

      str.append(getString(_style[i]));
    }

    return str.toString();
  }

  
  public boolean repeats() {
    return true;
  }
  
  /**
   * Returns the number of milliseconds until the next event.
   */
  public long getTimeRemaining()
    throws IllegalStateException
  {
    // With no event this is Long.MAX_VALUE minus now, which is large and positive.
    long currentTime = System.currentTimeMillis();
    return nextEvent(currentTime) - currentTime;
  }
  
  public Date getNextTimeout()
    throws IllegalStateException
  {
    long currentTime = System.currentTimeMillis();
    long nextTime = nextEvent(currentTime);
    return new Date (nextTime);
  }


  public CronEntry() {
  }

  /**
   * Must mirror the order writeEntry uses. Parse errors are printed, not rethrown, so read still
   * starts after the cron text and the masks keep whatever was set before the failure.
   */
  public void readEntry(ObjectInputStream in) 
    throws ClassNotFoundException, IOException {

    _rotate = in.readInt();

    String style = in.readUTF();
    _style = getStyle(style);

    String cronStr = in.readUTF();
    try {
      parse(cronStr, _style);
    } catch (oracle.ias.container.timer.TimerParseException ex) {
      System.err.println("TimerParseException " + ex);
      if (ServicesProperties.getTimerServiceDebug()) {
        ex.printStackTrace();
      }
    } catch (oracle.ias.container.timer.TimerEmptyException ex) {
      System.err.println("TimerEmptyException " + ex);
      if (ServicesProperties.getTimerServiceDebug()) {
        ex.printStackTrace();
      }
    }

    read(in);
  }

  
  public void writeEntry(ObjectOutputStream out) throws IOException {
    out.writeInt(_rotate);
    out.writeUTF(getStyleString());
    out.writeUTF(getString());
    write(out);
  }

  
  /**
   * Identity test: any other array, even one with equal contents, writes "UNKNOWN_STYLE", which
   * getStyle maps to null.
   */
  public String getStyleString() {
    if (_style == DateUtil.CRON_STYLE) {
      return "CRON_STYLE";
    } else if (_style == DateUtil.CRON_STYLE_AND_YEARS) {
      return "CRON_STYLE_AND_YEARS";
    } else if (_style == DateUtil.CRON_STYLE_WITH_SECONDS_AND_YEARS) {
      return "CRON_STYLE_WITH_SECONDS_AND_YEARS";
    } else {
      return "UNKNOWN_STYLE";
    }
  }

  public DateUtil.TimeUnitSpec[] getStyle(String style) {
    if (style.equals("CRON_STYLE")) {
      return DateUtil.CRON_STYLE;
    } else if (style.equals("CRON_STYLE_AND_YEARS")) {
      return DateUtil.CRON_STYLE_AND_YEARS;
    } else if (style.equals("CRON_STYLE_WITH_SECONDS_AND_YEARS")) {
      return DateUtil.CRON_STYLE_WITH_SECONDS_AND_YEARS;
    } else {
      return null;
    }
  }

  
  /**
   * Rethrows ClassNotFoundException as NoClassDefFoundError, and rethrows any Throwable unchecked.
   */
  static Class classForName(String className) {
    try {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException e) {
        throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * The unchecked cast is erased, so t is thrown as it is; the return type only lets callers write
   * "throw sneakyThrow(t)".
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t)
          throws T {
    throw (T) t;
  }

}

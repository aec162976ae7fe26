package oracle.ias.scheduler.core.parser;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Time unit represented as a sorted set of values.
 *
 */
public class Rotor implements Comparable, Serializable
{
  // Units of time, indexed by unit type.
  static final int[] s_units =
  {
    Calendar.YEAR,          // 0
    Calendar.MONTH,         // 1
    Calendar.WEEK_OF_YEAR,  // 2
    Calendar.DAY_OF_YEAR,   // 3
    Calendar.DAY_OF_MONTH,  // 4
    Calendar.DAY_OF_WEEK,   // 5
    Calendar.HOUR_OF_DAY,   // 6
    Calendar.MINUTE,        // 7
    Calendar.SECOND         // 8
  };

  /**
   * Constructor.
   *
   * @param type Type of the unit.
   * @param values List of values in the unit.
   */
  public Rotor(
    int      type,
    TreeSet  values)
  {
    m_type = type;

    // Get the rotor unit.
    m_unit = typeToUnit(type);

    // Create list of values.
    m_values = (TreeSet)values.clone();

    // Get the outer bounds of the set.
    m_first = ((Integer)m_values.first()).intValue();
    m_last  = ((Integer)m_values.last()).intValue();
  }

  /**
   * Return the type of this unit.
   *
   * @return The unit type.
   */
  public int getType()
  {
    return m_type;
  }

  /**
   * Spin the rotor.
   *
   * @param freq Frequency of the rotor.
   * @param datetime Time to be spun.
   *
   * @return True if spin was successfull.
   */
  public boolean spin(
    int       freq,
    Calendar  datetime)
  {
    boolean result = false;

    // Get the value of the next rotor.
    int next = datetime.get(m_unit) + 1;

    // Expand the values to account for the frequency.
    TreeSet values = expand(freq, datetime);

    // Spin the rotor.
    if (values.size() > 0)
    {
      if (next < m_last)
      {
        // Expanded again so that negative and week-encoded values are resolved for the current
        // month or year; tailSet is empty when no value remains in the current month or year.
        SortedSet tail = expand(freq, datetime).tailSet(new Integer(next));

        if (!tail.isEmpty())
        {
          Integer v = (Integer)tail.first();

          datetime.set(m_unit, v.intValue());
          result = true;
        }
      }
      else if (next == m_last)
      {
        datetime.set(m_unit, m_last);
        result = true;
      }
    }

    // False means the rotor ran past its last value; the caller has to carry into a larger unit.
    return result;
  }

  /**
   * Reset the time unit.
   *
   * @param datetime Time to be spun.
   */
  public void reset(
    Calendar  datetime)
  {
    // The month field is zero-based in Calendar, so type 1 resets to 0 and also moves to day 1 of
    // the month.
    if (m_type == 1)
    {
      datetime.set(m_unit, 0);
      datetime.set(Calendar.DATE, 1);
    }
    else if ((m_type <= 5) && (m_type > 0))
    {
      datetime.set(m_unit, 1);
    }
    else
    {
      // Year and time-of-day fields reset to the smallest value in the set.
      datetime.set(m_unit, m_first);
    }
  }

  /**
   * Return true if the rotor contains a
   * value that is equal to the date-time.
   *
   * @param freq Frequency of the rotor.
   * @param datetime Time to be spun.
   *
   * @return True if rotor is engaged at the given time.
   */
  public boolean engaged(
    int freq,
    Calendar datetime)
  {
    // Tests against the expanded set, so a value of -1 for day of month matches the last day of
    // the current month.
    return expand(freq, datetime).contains(new Integer(datetime.get(m_unit)));
  }

  /**
   * Compare this rotor to another.
   *
   * @param other Other rotor to compare.
   *
   * @return 0, less than or greater than to indicate whether
   *         the rotor is equal, less than or greater than
   *         the other rotor.
   */
  public int compareTo(
    Object other)
  {
    // Get the two unit types.
    Rotor r = (Rotor)other;

    // Test the types.
    return new Integer(m_type).compareTo(typeToInteger(r.m_type));
  }

  /**
   * Convert the type to an Integer.
   *
   * @param type Type to be converted.
   *
   * @return Integer.
   */
  public static Integer typeToInteger(
    int type)
  {
    // Throws ArrayIndexOutOfBoundsException for a type outside 0 to 8.
    return s_integerTypes[type];
  }

  /**
   * Convert the type to a Calendar.
   *
   * @param type Type to be converted.
   */
  public static int typeToUnit(
    int type)
  {
    return s_units[type];
  }

  // Expand the values to account for the frequency.
  TreeSet expand(
    int       freq,
    Calendar  next)
  {
    TreeSet result = m_values;

    // Only checked through m_first, which is the smallest value, so any negative value in the set
    // triggers this branch.
    if (((m_type == 4) || (m_type == 3))
      && (m_first < 0))
    {
      // Negative values count back from the end of the unit.
      result = new TreeSet();

      int max = next.getActualMaximum(m_unit);

      Iterator i = m_values.iterator();
      while (i.hasNext())
      {
        Integer v = (Integer)i.next();
        if (v.intValue() < 0)
          v = new Integer((max + v.intValue()) + 1);

        // Positive values beyond this month's or year's length are dropped, for example 31 in a
        // 30-day month.
        if (v.intValue() <= max)
          result.add(v);
      }
    }
    else if (m_type == 5)
    {
      int max = next.getActualMaximum(m_unit);
      int min = next.getActualMinimum(m_unit);

      // Values outside the plain day-of-week range are encoded as week number times 8 plus day of
      // week.
      if ((m_first < min) || (m_last > max))
      {
        result = new TreeSet();

        // Get the week to which the date belongs.
        int unit = (freq >= 1) ? Calendar.WEEK_OF_MONTH :
                                 Calendar.WEEK_OF_YEAR;

        // Get the max week of the month/year.
        int maxweekof = next.getActualMaximum(unit);

        // Get the first unit of time for this frequency.
        int flunit = (freq >= 1) ? Calendar.DATE :
                                   Calendar.DAY_OF_YEAR;
        Calendar first = (Calendar)next.clone();
        first.set(flunit, 1);

        int firstdayof = first.get(Calendar.DAY_OF_WEEK);

        // Get the last unit of time for this frequency.
        Calendar last = (Calendar)next.clone();
        last.set(flunit, last.getActualMaximum(flunit));

        int lastdayof = last.get(Calendar.DAY_OF_WEEK);

        int dayofweek;
        int weekof;
        int week;

        Iterator i = m_values.iterator();
        while (i.hasNext())
        {
          // Get the value.
          Integer v = (Integer)i.next();

          // Check if value is a plain day of week.
          if ((v.intValue() >= min) && (v.intValue() <= max))
          {
            result.add(v);
            continue;
          }

          // The low three bits hold the day; the remaining bits hold the week, which may be
          // negative.
          dayofweek = dayofweek(v.intValue());
          weekof = weekofmonthyear(v.intValue());
          week = next.get(unit);

          if (weekof < 0)
          {
            // A negative week counts back, so -1 becomes the last week of the month or year.
            weekof = (maxweekof + weekof) + 1;

            // Check if we are on the cusp.
            if (lastdayof < dayofweek)
              --weekof;
          }
          else if (firstdayof > dayofweek)
          {
            // If the period starts after the wanted weekday, the first partial week does not
            // contain it, so the current week is shifted down by one.
            --week;
          }

          // Check if week of the next matches this week of.
          if (week == weekof)
            result.add(new Integer(dayofweek));
        }
      }
    }

    return result;
  }

  // Get the day of week.
  int dayofweek(
    int value)
  {
    // Need three bits to hold day of week.
    return (value & 0x07);
  }

  // Get the week of month/year.
  int weekofmonthyear(
    int value)
  {
    // Weeks start after day of week bits.
    return (value >> 3);
  }

  // Rotor state.
  int              m_type;
  int              m_unit;
  TreeSet          m_values;
  int              m_first;
  int              m_last;

  // Integer representations of unit types.
  static final Integer s_integerTypes[] =
  {
    new Integer(0),
    new Integer(1),
    new Integer(2),
    new Integer(3),
    new Integer(4),
    new Integer(5),
    new Integer(6),
    new Integer(7),
    new Integer(8)
  };
}

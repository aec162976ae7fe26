package oracle.ias.scheduler.core;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

import oracle.ias.scheduler.core.parser.Rotor;

/**
 * This class represents a compiled iCalendar <i>recur</i> specification.
 * <p> 
 * The specification is compiled into
 * {@linkplain oracle.ias.scheduler.core.parser.Rotor} instances. 
 * These Rotors represent all the repeating units specified in the
 * specification.
 * <p>
 * The {@linkplain #next} method uses the Rotors to step to the next time in the
 * repeating sequence. 
 * <p>
 * The {@linkplain #equals} method compares two CompiledRecur instances.
 */
public class CompiledRecur implements Externalizable
{

    /**
     * Rotor types run from year (0) to second (8). Each frequency below reuses the value of the
     * rotor type for its own unit, e.g. DAILY and BYDAY are both 5, so add, roll and increment
     * compare frequencies and rotor types directly.
     */
    public static final int    BYYEAR     = 0;
    public static final int    BYMONTH    = 1;
    public static final int    BYWEEKNO   = 2;
    public static final int    BYYEARDAY  = 3;
    public static final int    BYMONTHDAY = 4;
    public static final int    BYDAY      = 5;
    public static final int    BYHOUR     = 6;
    public static final int    BYMINUTE   = 7;
    public static final int    BYSECOND   = 8;
    public static final int    UNDEF      = -1;
    public static final int    SECONDLY   = 8;
    public static final int    MINUTELY   = 7;
    public static final int    HOURLY     = 6;
    public static final int    DAILY      = 5;
    public static final int    WEEKLY     = 2;
    public static final int    MONTHLY    = 1;
    public static final int    YEARLY     = 0;

    private static final long serialVersionUID = 7263470297394373961L;
    
    /**
     * Compiled recur serialization version. Updates to this value are
     * expected to coincide to changes in the externalization strategy.
     */
    private static final int s_version = 1;
  
    // Calendar start and end instances
    Calendar   m_start;
    /**
     * A null end means no limit, in which case next never returns null.
     */
    Calendar   m_end = null;
    // Occurrences counted from the start, 0 for none: setStart moves the end with the start.
    int        m_count = 0;

    // Frequency value iCalendar and interval
    int        m_freq;
    /**
     * Defaults to 1. next steps by 1 where rotors apply and leaves larger values to interval(),
     * which counts them in m_unit from m_start.
     */
    int        m_interval;

    // iCalendar Calendar field unit. The measurement unit defined
    int        m_unit;

    // iCalendar rotors
    TreeSet    m_times;
    /**
     * Rotors of type BYYEAR to BYDAY go into m_days and BYHOUR to BYSECOND into m_times, see add.
     */
    TreeSet    m_days;

    /**
     * An Comparator class that orders Comparable objects
     * in reverse order.
     */
    class AscendingComparator implements Comparator, Serializable
    {
        @Override
        public int compare(Object o1, Object o2)
        {
            Comparable c1 = (Comparable) o1;
            Comparable c2 = (Comparable) o2;
            // Negating the result reverses the Rotor natural order, so a TreeSet using this
            // comparator iterates largest first.
            return c1.compareTo(c2) * -1;
        }
    
        @Override
        public boolean equals ( final Object o )
        {
            // The comparator has no state, so every instance orders alike.
            return o instanceof AscendingComparator;
        }
    }

    /**
     * m_unit stays 0 until setFrequency runs. setStart and setFrequency are needed before next or
     * setCount.
     */
    public CompiledRecur()
    {
        m_start = null;
        m_freq = UNDEF;
        m_interval = 1;
        m_days = new TreeSet();
        // Time rotors are held in reverse natural order. This fixes the order in which spin visits
        // them and makes m_times.last() the smallest rotor.
        m_times = new TreeSet(new AscendingComparator());
    }

    public void setStart(Calendar value)
    {
        // Copies are stored and returned so that callers cannot move the start or end through a
        // shared Calendar.
        m_start = (Calendar) value.clone();
        if (m_count > 0)
            setCount(m_count);
    }

    public Calendar getStart()
    {
        // Throws NullPointerException until setStart has been called.
        return (Calendar) m_start.clone();
    }

    public void setEnd(Calendar value)
    {
        m_end = (Calendar) value.clone();
        m_count = 0;
    }

    public Calendar getEnd()
    {
        Calendar result = null;

        if (m_end != null)
        {
            result = (Calendar) m_end.clone();
        }

        return result;
    }

    /**
     * Needs start, frequency and rotors already set, since the end is found by stepping with next.
     * A count of 1 or less leaves the limit 10 seconds after the start. A count of 3 steps twice
     * and puts it 10 seconds after the third occurrence. The count is kept and applied again
     * whenever the start moves.
     */
    public void setCount(int count)
    {
        m_count = count;
        m_end = null;
        Calendar end = (Calendar) m_start.clone();

        // Step from start to the last of the specified number
        // of occurrences.
        //
        for (int x = 0; x < count - 1; x++)
        {
            end = next(end);
        }
        m_end = end;

        // Pad the end limit by 10 seconds past the last occurrence.
        //
        m_end.add(Calendar.SECOND, 10);
    }

    public void setFrequency(int type)
    {
        m_freq = type;
        // m_unit is the Calendar field that next steps by and that interval() counts in.
        m_unit = Rotor.typeToUnit(type);
    }

    public void setInterval(int value)
    {
        m_interval = value;
    }

    public void setBySecond(TreeSet values)
    {
        add(BYSECOND, values);
    }

    public void setByMinute(TreeSet values)
    {
        add(BYMINUTE, values);
    }

    public void setByHour(TreeSet values)
    {
        add(BYHOUR, values);
    }

    public void setByDay(TreeSet values)
    {
        add(BYDAY, values);
    }

    public void setByMonthDay(TreeSet values)
    {
        add(BYMONTHDAY, values);
    }

    public void setByYearDay(TreeSet values)
    {
        add(BYYEARDAY, values);
    }

    public void setByWeekNo(TreeSet values)
    {
        add(BYWEEKNO, values);
    }

    public void setByMonth(TreeSet values)
    {
        add(BYMONTH, values);
    }

    /**
     * Computes the next instance matching this recurrence rule
     * based on the argument.
     * @param datetime Value to compute from.
     * @return the next compliant value to the one specified, or null when
     * it falls after the end limit.
     */
    public Calendar next(Calendar datetime)
    {
        // The argument is cloned and never modified.
        Calendar next = (Calendar) datetime.clone();
        int      unit = m_unit;
        int      interval = m_interval;
        // With no rotors at all, every call takes the stepping branch below.
        boolean  trivial = m_days.size() == 0 && m_times.size() == 0;
        boolean  add;

        // First check whether the values needs to be reset to absolute
        // position. When the iCalendar includes days condition, the
        // position of the values is ignored and the set of days is
        // expanded applying the interval is a sum by the magnitude of
        // the days set composition.
        //
        if (add = !engaged(m_days, next) || trivial)
        {
            reset(m_days, next);
            reset(m_times, next);

            // When the days rotors can be expanded the value is stepped
            // one day at a time.
            //
            if (expand())
            {
                // Adding to DAY_OF_WEEK moves one day per step. The interval drops to 1 here
                // because the loop below checks it with interval() against m_start instead.
                unit = Calendar.DAY_OF_WEEK;
                if (interval > 1)
                {
                    interval = 1;
                }
            }
        }
        else
        {

            // Otherwise check whether time rotors are engaged.
            //
            if (add = !spin(next))
            {

                // Time rotors reset all have a base interval of 1. Any interval
                // value is needed to be ignored.
                //
                interval = 1;

                // Reset the current set of rotors to the min/max values
                // of their ranges and increment the base unit.
                //
                reset(m_times, next);

                // The increment unit can be date or time depending on
                // the current state or rotors.
                //
                unit = increment();
            }
        }

        // Expand the unit to the calculated interval and advance if in sync
        // with previous state.
        //
        if (add)
        {
            // Keep advancing until the value moves past the input and
            // matches both the interval and the days rotors.
            //
            long datetimeMillis = datetime.getTimeInMillis();
            // The loop ends when a value later than the input honours the interval in m_unit and
            // matches the days rotors. When add is false, spin
            // has already moved next in place, and next is returned without these checks.
            do
            {
                // A value off the interval's grid (counted from m_start) is stepped one unit at a
                // time until it meets it: stepping by the interval would keep it off forever.
                next.add(unit, interval(m_unit, m_start, next) ? interval : 1);
            } while (next.getTimeInMillis() <= datetimeMillis ||
                     !interval(m_unit, m_start, next) || !engaged(m_days, next));
        }

        // Make sure the end didn't go past
        //
        if (m_end != null && next.after(m_end))
        {
            // after() is strict, so a value equal to the end limit is still returned.
            next = null;
        }
        return next;
    }

    /**
     * Build and add a new rotor to this compiled recurrence rule container.
     * Rotors are classified into
     * <ul>
     * <li>days rotors, which include BYYEAR, BYMONTH, BYWEEKNO, BYYEARDAY,
     * BYMONTHDAY and BYDAY.</li>
     * <li>times rotors, which include BYHOUR, BYMINUTE and BYSECOND.</li>
     * </ul>
     * @param type rotor type.
     * @param values the rotor value for the argument rotor type.
     */
    void add(int type, TreeSet values)
    {
        // Types up to DAILY, which equals BYDAY, are days rotors; higher types are time rotors.
        Rotor r = new Rotor(type, values);

        // Place the newly created rotor in the corresponding
	// rotor container.
	//
        if (type <= DAILY)
        {
            m_days.add(r);
        }
        else
        {
            m_times.add(r);
        }
    }

    /**
     * Convenience method used to check whether the argument rotor container
     * has all its rotors in engaged position to the value specified by the
     * <code>datetime</code> parameter.
     * @param set rotors container.
     * @param datetime absolute position to check for.
     * @return true when all rotors are in engaged mode, false otherwise.
     */
    boolean engaged(TreeSet set, Calendar datetime)
    {
        // An empty container counts as engaged. Otherwise the first rotor that does not match ends
        // the check.
        boolean  result = set.size() == 0;
	Iterator i = set.iterator();

	while (i.hasNext())
        {
	    Rotor r = (Rotor) i.next();

            if (!(result = r.engaged(m_freq, datetime)))
            {
		break;
	    }
	}
	return result;
    }

    /**
     * Convenience method used to reset every rotor in the argument
     * container to the given absolute position.
     * @param set rotors container.
     * @param datetime absolute position to reset to.
     */
    void reset(TreeSet set, Calendar datetime)
    {
        Iterator i = set.iterator();
	while (i.hasNext())
        {
	    Rotor r = (Rotor)i.next();
	    r.reset(datetime);
	}
    }

    /**
     * Convenience method used to perform rotors rotation. Time rotors when
     * the time rotor have rolled over the underneath rotor is rotated
     * and all the rotors positioned relative to it are reset.
     * @param datetime base position to spin relative to.
     * @return true when rotation were performed, false otherwise.
     */
    boolean spin(Calendar datetime)
    {
        boolean  result = false;
        Iterator i = m_times.iterator();

        while (i.hasNext())
        {
            Rotor r = (Rotor) i.next();

            // Check whether based on the expected increment any of the
            // rotors rolls over. Once the roll over is detected the
            // profile of the calendar instance has been altered
            // therefore rotation is no longer needed.
            //
            if (roll(r.getType(), datetime))
            {
                result = true;
                break;
            }

            // Otherwise rotate this rotor on the relative base
            // fields. Once a rotation is performed the rotors
            // positioned above must be reset.
            //
            if (r.spin(m_freq, datetime))
            {
                result = true;
                break;
            }
            else
            {
                // A rotor that neither rolls nor spins is reset to datetime and the next rotor is
                // tried. False is returned only when every rotor was reset this way.
                r.reset(datetime);
            }
        }

        return result;
    }

    /**
     * Convenience method used to check for time units rollover.
     * @param type base type used to check whether any underlying
     * units rolls over.
     * @param datetime calendar instance that includes the base unit.
     * @return true when roll over is detected, false otherwise.
     */
    boolean roll(int type, Calendar datetime)
    {
        boolean result = false;

        // Applies only when the frequency is faster than the rotor type, since higher constants
        // stand for faster units.
        if (m_freq > type)
        {
            int prev = datetime.get(m_unit);
            // Calendar.roll changes only m_unit, wrapping inside its range without carrying into
            // larger fields. It changes datetime even when false is returned. The new value is
            // larger only when no wrap happened: minute 50 rolled by 15 gives 5 and returns false.
            datetime.roll(m_unit, m_interval);
            result = prev < datetime.get(m_unit);
        }

        return result;
    }

    /**
     * Convenience method used to test whether the argument calendar
     * value honours the interval.
     * @param unit base unit to expand by the interval.
     * @param start base calendar value.
     * @param next value to test against the interval.
     * @return true when the <code>next</code> value honours the interval,
     * false otherwise.
     */
    boolean interval(int unit, Calendar start, Calendar next)
    {
      boolean result = true;
  
      // With an interval of 3, a delta of 6 units from start passes and 7 fails. A delta of 0 or
      // less, such as a value before start, always passes.
      if (m_interval > 1)
      {
          long delta = delta(unit, start, next);
          if (delta > 0 && (delta % m_interval != 0))
          {
              result = false;
          }
      }
      return result;
    }

    /**
     * Convenience method to check whether the days rotors can be expanded.
     * This is the case when there is more than one days rotor, or a single
     * one of type BYDAY, BYMONTHDAY, BYYEARDAY or BYWEEKNO.
     * @return true when the days rotors can be expanded, false otherwise.
     */
    boolean expand()
    {
      boolean result = false;
  
      if (m_days.size() > 0)
      {
          Rotor r = (Rotor) m_days.first();
          if (m_days.size() > 1 ||
      	(m_days.size() == 1 &&
                   (r.getType() == BYDAY || r.getType() == BYMONTHDAY || 
                    r.getType() == BYYEARDAY || r.getType() == BYWEEKNO)))
          {
            result = true;
          }
      }

      return result;
    }

    /**
     * Convenience method to compute the next increment unit relative
     * to the days or time rotors states.
     * @return return the next increment unit.
     */
    int increment()
    {
        int    result = m_unit;
        Rotor last = null;

        if (m_times.size()>0)
            last = (Rotor) m_times.last();
 
	if (m_days.size() > 0)
        {
            Rotor r = (Rotor) m_days.first();

            // Check whether the days rotor can be expanded
            // in which case it returns the next slower increment
            // unit.
            //
            if (m_days.size() > 1 ||
	            (m_days.size() == 1 &&
	            (m_freq > r.getType() &&
                     (r.getType() == BYDAY || r.getType() == BYMONTHDAY || 
                      r.getType() == BYYEARDAY || r.getType() == BYWEEKNO))))
            {
                // days will be iterated at a speed equal to day
		result = Rotor.typeToUnit(DAILY);
	    }
            else if (m_days.size() == 1 && m_freq < r.getType())
            {

                // When the days container contains just one element
                // and a slower increment unit its type result becomes
                // the candidate rotating unit
                //
                int unit = Rotor.typeToUnit(r.getType());
                result = unit;
            }
        } else {
           // freq is tm, last rotor is tm, freq precedes rotor, increment 
           // by the next faster tm increment.
          if (m_freq > HOURLY && last != null && last.getType() > HOURLY) { 
             if (m_freq == last.getType())
                result = Rotor.typeToUnit(last.getType() - 1);
             else
                result = m_unit;
          } else {
             // Freq is dt
	     if (m_freq > DAILY) {
		 result = Rotor.typeToUnit(DAILY);
             }
          }
        }
	return result;
    }

/**
 * Convenience method used to calculate the difference in a given
 * calendar unit between two calendar values.
 */
  long delta(int unit, Calendar start, Calendar end)
  {
      long result = 0;
      Calendar d1 = (Calendar)start.clone();
      Calendar d2 = (Calendar)end.clone();
      int ordunit = unitToOrdinal(unit);
  
      // Both values are cleared below the unit so that partial units do not count. For hours,
      // 10:45 and 13:10 become 10:00 and 13:00, giving 3.
      align(ordunit, d1);
      align(ordunit, d2);
  
      // Seconds, minutes and hours (ordinals 0 to 2) are calculated from
      // the millisecond difference. Slower units are counted by stepping.
      //
      if (ordunit <= 2)
      {
  	result = (d2.getTimeInMillis() - d1.getTimeInMillis()) / 1000;
  	if (ordunit > 0)
        {
  	    result = result / 60;
        }
  	
  	if (ordunit > 1)
        {
  	    result = result / 60;
        }
      }
      else
      {
          // Implement delta by iterating the first calender till it
          // is aligned with the second value.
          //
  	  while (d1.getTimeInMillis() < d2.getTimeInMillis())
          {
  	    // Each step adds one whole unit until d1 reaches or passes d2. A remaining part of a unit
  	    // counts as a full one, and an end before the start gives 0.
  	    d1.add(unit, 1);
  	    result++;
  	  }
      }

      return result;
  }

  /**
   * Convenience method used to align a calendar instance to the initial values
   * of all faster fields than the argument ordinal unit.
   */
  void align(int ounit, Calendar v)
  {
    // All calculation involving dates are performed using a resolution
    // of 1 seconds. Zero msecs any faster calendar fields to 0.
    //
    v.set(Calendar.MILLISECOND, 0);
    // Fields are cleared only above the given ordinal. Ordinal 0 clears milliseconds alone, while
    // ordinal 6 also sets day of month 1 and January.
    if (ounit > 0)
    {
      v.set(Calendar.SECOND, 0);
      if (ounit > 1)
      {
        v.set(Calendar.MINUTE, 0);
        if (ounit > 2)
        {
          v.set(Calendar.HOUR_OF_DAY, 0);
          if (ounit == 3)
            v.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
          if (ounit > 4)
          {
            v.set(Calendar.DAY_OF_MONTH, 1);
            if (ounit > 5)
            {
              v.set(Calendar.MONTH, Calendar.JANUARY);
            }
          }
        }
      }
    }
  }
  
  /**
   * Convenience method used to transform a calendar field value into an
   * ordinal value that can be compared.
   * @param unit Calendar field
   * @return an ordinal value, 0 for seconds up to 6 for years.
   */
  int unitToOrdinal(int unit)
  {
    int result;
    // DAY_OF_MONTH, DAY_OF_YEAR and DAY_OF_WEEK (the daily unit) share ordinal 4, and WEEK_OF_YEAR
    // is 3. Every field not listed, YEAR included, maps to 6.
    switch (unit)
    {
      case Calendar.SECOND:
  	    result = 0;
  	    break;
  
      case Calendar.MINUTE:
  	    result = 1;
  	    break;
  
      case Calendar.HOUR_OF_DAY:
  	    result = 2;
  	    break;
  
      case Calendar.DAY_OF_MONTH:
      case Calendar.DAY_OF_YEAR:
      case Calendar.DAY_OF_WEEK:
  	    result = 4;
  	    break;
  
      case Calendar.WEEK_OF_YEAR:
  	    result = 3;
  	    break;
  
      case Calendar.MONTH:
  	    result = 5;
  	    break;
  
      default:
  	    result = 6;
  	    break;
    }
    return result;
  }
  
  /**
   * Compares this compiled rule with the one provided by the caller.
   * @param v a compiled recurrence specification.
   * @return true when both compiled specification are equal.
   */
  public boolean equals(Object v)
  {
    boolean result = false;
    if (v instanceof CompiledRecur)
    {
      CompiledRecur c = (CompiledRecur) v;
      // Calendar.equals compares the time and the calendar parameters such as time zone, so equal
      // instants in different zones differ. m_start must be set on this instance.
      if (m_freq == c.m_freq && m_interval == c.m_interval && m_unit == c.m_unit && 
          m_start.equals(c.m_start) && 
          (m_end == null ? c.m_end == null : m_end.equals(c.m_end)) &&
          m_times.equals(c.m_times) && m_days.equals(c.m_days))
      {
        result = true;
      }
    }

    return result;
  }

  /**
   * Writes this object to the argument output.
   * <p>
   * The following data is written onto the specified stream:
   * <ol>
   * <li> compiled recur serialization version number - 4 bytes </li>
   * <li> Frequency - 4 bytes </li>
   * <li> Interval  - 4 bytes </li>
   * <li> Unit - 4 bytes </li>
   * <li> Start - 8 bytes </li>
   * <li> End - 8 bytes </li>
   * <li> Days - object </li>
   * <li> Times - object </li>
   * </ol>
   * @param out the stream to write to.
   * @throws java.io.IOException
   */
  @Override
  public void writeExternal( final ObjectOutput out )
                      throws IOException
  {
    out.writeInt(s_version);
    out.writeInt(m_freq);
    out.writeInt(m_interval);
    out.writeInt(m_unit);
    // Only millisecond instants are written. readExternal rebuilds both with
    // Calendar.getInstance(), so the time zone and calendar settings are those of the reading
    // side. -1 marks no end.
    out.writeLong(m_start.getTimeInMillis());
    out.writeLong(m_end == null ? -1 : m_end.getTimeInMillis());
    out.writeObject(m_days);
    out.writeObject(m_times);
  }

  /**
   * Reads this object from the argument input.
   * <p>
   * The following data is read from specified stream:
   * <ol>
   * <li> compiled recur serialization version number - 4 bytes </li>
   * <li> Frequency - 4 bytes </li>
   * <li> Interval  - 4 bytes </li>
   * <li> Unit - 4 bytes </li>
   * <li> Start - 8 bytes </li>
   * <li> End - 8 bytes </li>
   * <li> Days - object </li>
   * <li> Times - object </li>
   * </ol>
   * @param in the stream to read from.
   * @throws java.io.IOException
   */
  @Override
  public void readExternal( final ObjectInput in )
                     throws IOException, ClassNotFoundException
  {
    int version = in.readInt();
    // Any other version is rejected with InvalidClassException. Fields must be read in the order
    // writeExternal wrote them.
    if (version == s_version)
    {
      m_freq = in.readInt();
      m_interval = in.readInt();
      m_unit = in.readInt();
      m_start = Calendar.getInstance();
      m_start.setTimeInMillis(in.readLong());
      long end = in.readLong();
      // Only a positive value restores an end, so the -1 written for no end leaves m_end null as
      // initialised.
      if (end > 0)
      {
        m_end = Calendar.getInstance();
        m_end.setTimeInMillis(end);
      }
      m_days = (TreeSet)in.readObject();
      m_times = (TreeSet)in.readObject();
    }
    else
    {
      throw new InvalidClassException("incompatible object version");
    }
  }
}

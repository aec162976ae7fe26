package oracle.ias.scheduler;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.DateFormat;
import java.util.Calendar;

import oracle.ias.scheduler.util.Format;

/**
 * IntervalSchedule
 * 
 * Used for repeating schedules with a specified interval pattern between expected execution dates and an optional
 * end date.
 * 
 * @see Schedule 
 * @see Scheduler 
 * @see RepeatingSchedule 
 * 
 */
public final class IntervalSchedule extends RepeatingSchedule
{
    /**
     * Serialization-change revision number 
     */
    private static final long serialVersionUID = 5263570187396072602L;
    /**
     * Serialization version.
     */
    private static final int s_version = 1;
    /**
     * number of milliseconds between execution dates
     */
    private long m_intervalMillis = 0;
    /**
     * An interval corresponding to hour.
     */
    public static final long EVERY_HOUR = 60 * 60 * 1000;
    /**
     * An interval corresponding to day. 
     */
    public static final long EVERY_DAY = 24 * 60 * 60 * 1000;
    /**
     * An interval corresponding to week.
     */
    public static final long EVERY_WEEK = 7 * 24 * 60 * 60 * 1000;

    // ------------------------------------------------------------------------
    // public methods
    // ------------------------------------------------------------------------

    /**
     * Sets the interval of time between repeating execution dates. 
     * The repetition interval is set from the expiration date.
     * 
     * @param millis the interval in milliseconds.
     * @throws InvalidArgumentException the specified value is invalid.
     */
    public void setInterval( long millis ) throws InvalidArgumentException
    {
        // Zero or negative intervals are rejected here, so next() and expected() can take the
        // modulo without dividing by zero.
        if (millis <= 0) throw new InvalidArgumentException("SCH-10102");
        m_intervalMillis = millis;
    }

    /**
     * Returns the interval of time between repeating execution dates.
     * 
     * @return the interval in milliseconds.
     */
    public long getInterval()
    {
        return m_intervalMillis;
    }

    /**
     * Returns true if this schedule is repeating. This method returns false if the interval has not
     * been set by calling setInterval() with a non-zero value.
     * 
     * @return true if this schedule is repeating.
     */
    public boolean isRepeating()
    {
        return (m_intervalMillis > 0);
    }

    /**
     * Returns the next execution date.
     * This method calculates the next execution date based on the interval time length and any specified end date.
     * If the next execution date would occur after the end date, null is returned.
     * The calculation of the expected execution date is based on the expiration date as follows:
     * <pre>
     * actual = prior date
     * expected = actual + (interval - ((actual - expiration) modulo interval))
     * </pre>
     * This guarantees that all execution dates will occur at the expiration date (exactly) plus an integral multiple
     * of the repetition interval.
     * If the fixed delay schedule is used this method returns prior date plus repetition interval.
     * @param date get expected date based on this.
     * @return the next execution.
     */
    public Calendar next( Calendar date )
    {
        Calendar result = null;
        // The end date must be strictly after the supplied date. If the supplied date equals the
        // end date, no further execution is produced.
        if (isRepeating() && (m_endDate == null || m_endDate.after(date)))
        {
            result = (Calendar) date.clone();
            long v;
            long t;
            t = date.getTimeInMillis();
            if (isFixedDelay())
            {
                // Fixed delay ignores the expiration grid and just adds the interval. A missed run
                // is therefore not caught up.
                v = t + m_intervalMillis;
                // A sum past Long.MAX_VALUE wraps to a negative value. That is taken to mean there
                // is no next date.
                if (v < 0)
                    result = null;
                else
                    result.setTimeInMillis(v);
            }
            else
            {
                // This snaps the date to the grid expiration + k*interval. For example, with
                // expiration 1000, interval 600 and t 2500: (2500-1000)%600 = 300, so v =
                // 2500+600-300 = 2800 = 1000+3*600. If t is already on the grid, the result is
                // t+interval, so it is always strictly later.
                v = (t + m_intervalMillis - ((t - m_expirationDate.getTimeInMillis()) % m_intervalMillis));
                if (v < 0)
                    result = null;
                else
                    result.setTimeInMillis(v);
            }
            // The end date is inclusive: a result equal to the end date is still returned.
            if (m_endDate != null && result.after(m_endDate)) result = null;
        }
        return result;
    }
    
    /**
     * Returns the first expected execution date after the supplied date.
     * For a fixed delay schedule, null is returned. For a non-repeating schedule, the expiration date is returned.
     * Otherwise the expected execution date is calculated as follows:
     * <pre>
     * expected = date + (interval - ((date - expiration_date) modulo interval))
     * </pre>
     * @param date get the expected date using this.
     * @return the expected execution date.
     */
    public Calendar expected( Calendar date )
    {
        Calendar result = null;
        if (!isFixedDelay())
        {
            if (!isRepeating())
                result = (Calendar) m_expirationDate.clone();
            else
            {
                result = (Calendar) date.clone();
                // This is the same grid calculation as in next(), but without the end date check
                // or the overflow guard.
                long value = date.getTimeInMillis()
                        + (m_intervalMillis - ((date.getTimeInMillis() - m_expirationDate.getTimeInMillis()) % m_intervalMillis));
                result.setTimeInMillis(value);
            }
        }
        return result;
    }

    /**
     * Returns a string describing the schedule.
     * @return string describing the schedule.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer(super.toString());
        if (isRepeating())
        {
            if (m_fixedDelay)
            {
                buf.append(" repeating with a fixed duration of ");
                buf.append(Format.millisToString(getInterval(), false));
                buf.append(" between executions.");
            }
            else
            {
                buf.append(" repeating every ");
                buf.append(Format.millisToString(getInterval(), false));
            }
        }
        // An end date equal to the expiration is not printed, since it adds nothing to the
        // description.
        if (getEndDate() != null && !getEndDate().equals(getExpiration()))
        {
            buf.append(" ending ");
            DateFormat formatter = DateFormat.getDateTimeInstance( DateFormat.LONG, DateFormat.LONG);
            buf.append(formatter.format(getEndDate().getTime()));
        }
        return buf.toString();
    }

    /**
     * Returns a hash code for this object.
     * @return hash code for this object.
     */
    public int hashCode()
    {
        // The hash combines expiration, interval and end date, with -1 standing for no end date.
        // The fixed delay flag is not part of it.
        return (m_expirationDate.hashCode() ^ (new Long(m_intervalMillis)).hashCode() ^ (m_endDate == null ? -1
                : m_endDate.hashCode()));
    }

    /**
     * Compares this object to the specified object.
     * Two objects of the same class are considered to be equal (with respect to this method) if their hash codes
     * are equal.
     * @param v the object to compare against this object.
     * @return true if the objects are equal.
     */
    public boolean equals( Object v )
    {
        // Equality is decided only by hash codes, so two distinct schedules that collide compare
        // equal.
        return (v instanceof IntervalSchedule && hashCode() == v.hashCode());
    }

    /**
     * Writes object state to the output stream.
     * The expiration and end dates are serialized as long values expressing the date in milliseconds.
     * 
     * @param out stream to serialize this object.
     * @throws IOException error during output.
     */
    public void writeExternal( ObjectOutput out ) throws IOException
    {
        out.writeInt(s_version);
        out.writeLong(m_expirationDate.getTimeInMillis());
        out.writeLong(m_intervalMillis);
        out.writeBoolean(m_fixedDelay);
        // The value -1 marks a missing end date in the stream.
        out.writeLong(m_endDate == null ? -1 : m_endDate.getTimeInMillis());
    }

    /**
     * Reads object state from the input stream.
     * @param in serialized stream for this object.
     * @throws IOException error during input.
     * @throws ClassNotFoundException error converting serial information into field classes.
     */
    public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException
    {
        int version = in.readInt();
        if (version == s_version)
        {
            // This writes into the existing Calendar, so it keeps that instance's time zone.
            m_expirationDate.setTimeInMillis(in.readLong());
            m_intervalMillis = in.readLong();
            m_fixedDelay = in.readBoolean();
            long end = in.readLong();
            // Only positive values restore an end date, so both 0 and -1 read back as no end date.
            if (end > 0)
            {
                m_endDate = Calendar.getInstance();
                m_endDate.setTimeInMillis(end);
            }
        }
        else
            throw new InvalidClassException("serial version for this class not found");
    }

    /**
     * Return serialization version.
     */
    public static int getVersion()
    {
        return s_version;
    }
}

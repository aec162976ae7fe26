package oracle.ias.scheduler;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.DateFormat;
import java.util.Calendar;

/**
 * Schedule
 * 
 * A schedule for a job.
 * For any Schedule, the following characteristics apply:
 * <ul>
 * <li>It has an expiration date (corresponds to the start date in RecurSchedule).
 * <li>It can have an end date (corresponds to the end date in RecurSchedule).
 * <li>It can be repeating.
 * <li>If repeating, it can have a fixed delay between executions.
 * </ul>
 * 
 * @see RepeatingSchedule 
 * @see RecurSchedule 
 * @see Scheduler 
 * 
 */
public class Schedule implements Externalizable
{
    /**
     * Serialization-change revision number 
     */
    private static final long serialVersionUID = 2864086295730939163L;
    
    /**
     * Serialization version.
     */
    private static final int s_version = 1;
    
    /**
     * The expiration date is the initial execution date, without regard to blackout periods.
     */
    protected Calendar m_expirationDate = Calendar.getInstance();

    // ------------------------------------------------------------------------
    // public methods
    // ------------------------------------------------------------------------

    /**
    * Sets the expiration date of the schedule to a specific number of milliseconds past the instant
    * in time when this method is called.
    * @param millis the number of milliseconds to add to the current time.
    * @throws InvalidArgumentException the argument is invalid.
    */
    public void setExpiration( long millis ) throws InvalidArgumentException
    {
        // Zero is allowed and means now; a negative offset is rejected.
        if (millis < 0) throw new InvalidArgumentException("SCH-10100");
        m_expirationDate = Calendar.getInstance();
        // The offset is applied to the time at the call, not to any earlier expiration.
        m_expirationDate.setTimeInMillis(m_expirationDate.getTimeInMillis() + millis);
    }

    /**
     * Sets the expiration date of the schedule.
     * @param date the expiration date.
     * @throws InvalidArgumentException the argument is invalid.
     */
    public void setExpiration( Calendar date ) throws InvalidArgumentException
    {
        // Dates earlier than the current instant are rejected, so a schedule cannot start in the
        // past.
        if (date.getTimeInMillis() < System.currentTimeMillis()) throw new InvalidArgumentException("SCH-10101");
        // A clone is stored so that later changes to the caller's Calendar cannot move the
        // expiration.
        m_expirationDate = (Calendar) date.clone();
    }

    /**
     * Returns the expiration date of the schedule.
     * @return The expiration date of the schedule.
     */
    public Calendar getExpiration()
    {
        // A clone is returned so that callers cannot change the stored expiration.
        return (Calendar) m_expirationDate.clone();
    }

    /**
     * Returns true if this schedule is repeating.
     * @return true if the schedule is repeating.
     */
    public boolean isRepeating()
    {
        return false;
    }

    /**
     * Returns the end-date for this schedule.
     * For a non-repeating schedule, this is the same date as the expiration date.
     * @return The end date for this schedule.
     */
    public Calendar getEndDate()
    {
        return getExpiration();
    }
    
    /**
     * Return the fixed delay flag of this repeating schedule. 
     * If this is a non-repeating schedule, return false.
     * @return The fixed delay flag of this repeating schedule. 
     */
    public boolean isFixedDelay()
    {
        return false;
    }

    /**
     * Returns the first expected execution date.
     * This method returns the expiration date if the supplied date is before it, otherwise null.
     * @param date the date to compare against the expiration date.
     * @return the first expected execution date.
     */
    public Calendar next( Calendar date )
    {
        Calendar result = null;
        // This is a strict comparison: a date equal to the expiration yields null, and so does any
        // later date.
        if (date.before(m_expirationDate))
            result = getExpiration(); 
        return result;
    }

    /**
      * Given a date, returns the next expected execution.
      * This method returns the expiration date.
      * @param date the date to calculate from.
      * @return the next expected execution.
      */
    public Calendar expected( Calendar date )
    {
        // The supplied date is ignored; a one-shot schedule always expects its expiration.
        return getExpiration();
    }

    /**
     * Returns a string describing the schedule. The string is in English and non-localized.
     * @return A string describing the schedule.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer("schedule expiring ");
        DateFormat formatter = DateFormat.getDateTimeInstance( DateFormat.LONG, DateFormat.LONG);
        buf.append(formatter.format(m_expirationDate.getTime()));
        return buf.toString();
    }

    /**
     * Returns a hash code for this object.
     * @return hash code for this object.
     */
    public int hashCode()
    {
        return m_expirationDate.hashCode();
    }

    /**
     * Compares this object to the specified object.
     * Two objects of the same class are considered to be equal (with respect to this method) if their expiration dates
     * are equal.
     * @param v the object to compare against this object.
     * @return true if the objects are equal.
     */
    public boolean equals( Object v )
    {
        boolean result = false;
        if (v instanceof Schedule)
        {
            Schedule s = (Schedule) v;
            // Equality depends only on the expiration, so subclasses that do not override this
            // would compare equal across different intervals.
            if ((m_expirationDate == null && m_expirationDate == s.m_expirationDate)
                    || m_expirationDate.equals(s.m_expirationDate)) result = true;
        }
        return result;
    }

    /**
     * Writes object state to the output stream.
     * The expiration date is serialized as a long value expressing the date in milliseconds.
     * @param out serialzed output stream.
     * @throws IOException error during output.
     */
    public void writeExternal( ObjectOutput out ) throws IOException
    {
        out.writeInt(s_version);
        // Only the time in milliseconds is written; the time zone is not preserved.
        out.writeLong(m_expirationDate.getTimeInMillis());
    }

    /**
     * Reads object state from the input stream.
     * @param in serialzed input stream.
     * @throws IOException error during input.
     * @throws ClassNotFoundException error converting serial information into field classes.
     */
    public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException
    {
        int version = in.readInt();
        if (version == s_version)
        {
            // This writes into the existing Calendar, so it keeps that instance's time zone and
            // locale.
            m_expirationDate.setTimeInMillis(in.readLong());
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

package oracle.ias.scheduler;

import java.util.Calendar;

/**
 * RepeatingSchedule
 * 
 * Used for repeating schedules.
 * 
 * @see Schedule 
 * @see Scheduler 
 * @see IntervalSchedule 
 * @see RecurSchedule 
 * 
 */
public abstract class RepeatingSchedule extends Schedule
{
    /**
     *  The end date of a repeating execution
     */
    protected Calendar m_endDate = null;
    /**
     * The fixed delay flag.
     */
    protected boolean m_fixedDelay = false;

    /**
     * Sets the last date and time a repeating job is to execute.
     * @param end The last date and time.
     */
    public void setEndDate( Calendar end )
    {
        // A copy of the caller's Calendar is stored, so later changes to it do not move the end
        // date; getEndDate() returns a clone.
        m_endDate = (end != null) ? (Calendar) end.clone() : null;
    }

    /**
     * Returns the end date of the schedule. 
     * @return The end date of the schedule.
     */
    public Calendar getEndDate()
    {
        Calendar result = null;
        if (m_endDate != null) result = (Calendar) m_endDate.clone();
        return result;
    }

    /**
     * Sets the fixed delay flag.
     * If true, no catch-up execution occur for missed executions.
     * @param fixedDelay The new value for the fixed delay flag.
     */
    public void setFixedDelay( boolean fixedDelay )
    {
        // With this flag set, IntervalSchedule.next() adds the interval to the prior date instead
        // of snapping to the expiration grid.
        m_fixedDelay = fixedDelay;
    }

    /**
     * Gets the fixed delay flag.
     * @return The value of the fixed delay flag. 
     */
    public boolean isFixedDelay()
    {
        return m_fixedDelay;
    }
}

package oracle.ias.scheduler.event;

import java.io.Serializable;

import oracle.ias.scheduler.JobHandle;

/**
 * Defines the base class for a scheduler event.<p>
 */
public abstract class SchedulerEvent
    implements Serializable
{
	// The event source
  protected Object m_source;

  // The timestamp for this event
  protected long m_timestamp;

  /**
   * Constructor.<p>
   */
  public SchedulerEvent()
  {
  }

  /**
   * Constructor.<p>
   * @param source the source of the event
   */
  public SchedulerEvent(final Object source)
  {
    // Timestamp is set from the wall clock at creation; equals and hashCode depend on it.
    m_timestamp = System.currentTimeMillis();
    m_source = source;
  }

  /**
   *
   * @return the source of the event
   */
  public Object getSource()
  {
    return m_source;
  }

  /**
   *
   * @return the timestamp for the event
   */
  public long getTimestamp()
  {
    return m_timestamp;
  }

  /**
   * Return the handle for the job to which this event pertains.<p>
   * @return the handle for the job.
   */
  public JobHandle getHandle()
  {
    // Throws ClassCastException when the source is not a JobHandle, for example in a
    // SchedulerStartedEvent, whose source is null.
    return (JobHandle) m_source;
  }
  
  /*----------------------------------------------------------------------------
   *                         Overridden Object methods.
   *--------------------------------------------------------------------------*/

  /**
   * Returns true if both objects are considered equal.<p>
   * @param o the object to compare.
   * @return true if both objects have the same source and timestamp.
   */
  public boolean equals(Object o)
  {
    boolean result = false;
    if (o instanceof SchedulerEvent) {
      SchedulerEvent e = (SchedulerEvent) o;
      // Throws NullPointerException when this event's source is null, as after the no-arg
      // constructor.
      if ((m_source.equals(e.getSource())) &&
          (m_timestamp == e.getTimestamp()))
        result = true;
    }
    return result;
  }

  /**
   * Returns the hash code for the object.<p>
   */
  public int hashCode()
  {
    // Also throws NullPointerException for a null source.
    return m_source.hashCode() ^
           (new Long(m_timestamp)).hashCode();
  }

}

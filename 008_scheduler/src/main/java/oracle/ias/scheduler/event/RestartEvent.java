package oracle.ias.scheduler.event;

import oracle.ias.scheduler.JobHandle;

/**
 * The event posted by the scheduler when it detects that a job
 * is to be restarted.<p>
 */
public abstract class RestartEvent
    extends SchedulerEvent
{
	/**
   * This jobs replay flag.<br>
   */
  protected boolean m_replay;
  
  /**
   * This jobs retry flag.<br>
   */
  protected boolean m_retry;
  
  /**
   * Constructor, creates an event for the given job and replay and retry flags.<p>
   * @param job The job.
   * @param isReplay true if the job should replay.
   * @param isRetry true if the job should retry.
   * @throws IllegalArgumentException if both flags are true.
   */
  public RestartEvent(final JobHandle job, 
  		                final boolean isReplay,
  		                final boolean isRetry)
    throws IllegalArgumentException
  {
    // The base is set before the flag check, so a rejected call still ran the base constructor.
    super(job);
    // At most one of replay and retry may be set; false and false is allowed.
    if (isReplay && isRetry)
      throw new IllegalArgumentException(
                "Replay and retry flag cannot both be true");

		m_replay = isReplay;
		m_retry = isRetry;
  }

  /**
   * Constructor.<p>
   */
  public RestartEvent()
  {
  	// Both flags false, the one combination the other constructor accepts without a job.
  	m_replay = false;
  	m_retry = false;
  }

  /**
   *
   * @return true if the event represents a replay operation.
   */
  public boolean isReplay()
  {
    return m_replay;
  }

  /**
   *
   * @return true if the event represents a retry operation.
   */
  public boolean isRetry()
  {
    return m_retry;
  }

  /*----------------------------------------------------------------------------
   *                            Overridden Object methods.
   *--------------------------------------------------------------------------*/

  /**
   * Returns true if both objects are considered equal.<p>
   * @return the equals test
   */
  public boolean equals(Object o)
  {
    boolean result = false;
    if (o instanceof RestartEvent) {
    	 RestartEvent e = (RestartEvent) o;
      // Flags are compared through the accessors, so subclasses overriding them affect this
      // result.
      if ((super.equals(o)) &&
          (m_replay == e.isReplay()) &&
          (m_retry == e.isRetry()))
        result = true;
    }
    return result;
  }

  /**
   * Returns the hash code for the object.<p>
   * @return the hash code
   */
  public int hashCode()
  {
    // Boolean hashes are fixed constants, so equal flags cancel in the XOR; replay true and retry
    // true would cancel, but the constructor forbids that.
    return super.hashCode() ^
           (new Boolean(m_replay)).hashCode() ^
           (new Boolean(m_retry)).hashCode();
  }

}

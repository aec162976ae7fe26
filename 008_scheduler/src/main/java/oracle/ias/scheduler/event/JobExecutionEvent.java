package oracle.ias.scheduler.event;

import oracle.dms.instrument.ExecutionContext;
import oracle.ias.scheduler.JobHandle;

/**
 * Base class for execution related notifications.
 *
 */
public abstract class JobExecutionEvent
  extends            RestartEvent
{
  /**
   * Constructor.
   *
   * @param job Job handle.
   * @param beginTime Execution begin time.
   * @param endTime Execution end time.
   *
   * @param isReplay Recovery flag.
   * @param isRetry Restart flag.
   *
   * @throws java.lang.IllegalArgumentException Illegal parameter.
   */
  public JobExecutionEvent(
    JobHandle job,
    long      beginTime,
    long      endTime,
    boolean   isReplay,
    boolean   isRetry)
    throws    IllegalArgumentException
  {
    // Initialize this object.
    super(job, isReplay, isRetry);
    m_beginTime = beginTime;
    m_endTime = endTime;

    // Get the execution context id.
    m_id = ExecutionContext.get().getECIDasString();
  }

  // Disabled constructor. Used only for externalization.
  public JobExecutionEvent()
  {
    // Save fields.
    m_beginTime = 0L;
    m_endTime = 0L;
    // Left null until readExternal fills it; equals and hashCode dereference it and throw
    // NullPointerException while it is null.
    m_id = null;
  }

  /**
   * Return the job execution begin time.
   *
   * @Return Begin time.
   */
  public long getBeginTime()
  {
    return m_beginTime;
  }

  /**
   * Return the job execution end time.
   *
   * @Return End time.
   */
  public long getEndTime()
  {
    return m_endTime;
  }

  /**
   * Return the job execution elapsed time.
   *
   * @Return Elapsed time.
   */
  public long getElapsedTime()
  {
    // In the same units as the begin and end times; negative if end is before begin.
    return m_endTime - m_beginTime;
  }

  /**
   * Return the job execution context id.
   *
   * @Return Execution context id.
   */
  public String getId()
  {
    return m_id;
  }

  /**
   * Return true if other event is equals to this one.
   *
   * @param v Other event.
   *
   * @return True if other event is equals to this one.
   */
  public boolean equals(
    Object v)
  {
    boolean result = false;

    if (v instanceof JobExecutionEvent)
    {
      // Cast v as execution event. 
      JobExecutionEvent e = ((JobExecutionEvent)v);

      // Test this object against other.
      if (super.equals(v) &&
          (this.m_id.equals(e.getId())) &&
          (this.m_beginTime == e.getBeginTime()) &&
          (this.m_endTime == e.getEndTime()))
        result = true;
    }

    return result;
  }

  /**
   * Return the hash code of this event.
   *
   * @return Hash code.
   */
  public int hashCode()
  {
    // Uses the same fields as equals, so equal events hash alike.
    return super.hashCode() ^
           m_id.hashCode() ^
           new Long(m_beginTime).hashCode() ^
           new Long(m_endTime).hashCode();
  }

  // Job execution id.
  protected String m_id;

  // Job execution begin time.
  protected long m_beginTime;

  // Job execution end time.
  protected long m_endTime;
}

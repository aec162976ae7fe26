package oracle.j2ee.jmsrouter.engine;

/**
 *  Once a routerjob thread gets rescheduled, it needs to
 *  know what action to take. This class is used to pass
 *  JobData objects, indicating what process to take.
 *  Processing actions are:
 * 
 *    1. PROCESS - process the job
 *    2. RECOVER - recover the job
 */
public class ProcRequest
{
  /****************************************
   *           Private/Protected          *
   ****************************************/

  // the job and the action to take on it
  private JobData m_job;
  private int     m_action;

  // Constants
  protected final static int    NONE    = 0;
  /**
   * Match the values returned by isReadyFor in JobTable.getNextReadyJob, so 1 maps to PROCESS and
   * 2 to RECOVER.
   */
  protected final static int    PROCESS = 1;
  protected final static int    RECOVER = 2;
  
  /**
   *  Creates a processing request for a job.
   */
  protected ProcRequest(JobData job, int action)
  {
    m_job     = job;
    m_action  = action;
  }

  /**
   *  Retrieves the requested action for this job.
   */
  protected int getReqAction()
  {
    return m_action;
  }

  /**
   *  Retrieves the job associated with this
   *  processing request.
   */
  protected JobData getReqJob()
  {
    return m_job;
  }
}

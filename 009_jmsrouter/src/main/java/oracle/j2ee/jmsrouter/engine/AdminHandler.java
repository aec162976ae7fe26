/*
 * Turns administrative requests into changes on the control table and job table it shares with the
 * CtrlTable that constructs it. startRouter marks the router running and fetches the AdminMgr and
 * its InvokeMgr, handing the invoker on to the control table. stopRouter deactivates every job and
 * closes the control table. Each job operation looks the job up by name, changes it, then calls
 * setMinInterval, which pushes the smallest current job interval to the control table and to the
 * dispatcher. m_adminMgr is assigned only in startRouter, so dispatcher updates depend on that
 * call having run first.
 */
package oracle.j2ee.jmsrouter.engine;

import java.util.Enumeration;
import java.util.Map;
import java.util.logging.Logger;

import oracle.j2ee.jmsrouter.MsgRouterException;
import oracle.j2ee.jmsrouter.RouterException;
import oracle.j2ee.jmsrouter.admin.AdminMgr;
import oracle.j2ee.jmsrouter.admin.JobConfig;
import oracle.j2ee.jmsrouter.util.InvokeMgr;
import oracle.j2ee.jmsrouter.util.JmsRouterMessages;

/**
  * Handles administrative requests such as 
  * start router, stop router, add jobs, delete jobs
  */

public class AdminHandler
{
  /**
   * The control and job tables are shared with the CtrlTable that built this handler; m_adminMgr
   * and m_invoker stay null until startRouter runs.
   */
  private CtrlTable m_ctrltab;
  private AdminMgr  m_adminMgr;
  private InvokeMgr m_invoker;
  private JobTable  m_jobtab;
  private JmsRouterMessages m_logMsgMgr;
  private Logger m_tracer;
  /**
   * Lock that makes setMinInterval compute and publish the interval one caller at a time.
   */
  private Object  m_minIntervalSyncObj = new Object();
  /**
   * Static, yet rewritten by every constructor; it is only used as the class name in trace calls.
   */
  private static String s_CLASSNAME = null;  
  
  /**
    * Constructor
    * @param ctab Control Table 
    * @param jobtab Job Table
    */
  public AdminHandler( CtrlTable ctab, JobTable jobtab)
  {
    m_ctrltab = ctab;
    m_jobtab  = jobtab;
    m_logMsgMgr = new JmsRouterMessages( "oracle.j2ee.jms.router.admin" );
    m_tracer = JmsRouterMessages.getTracer( AdminHandler.class );
    s_CLASSNAME = this.getClass().getName();
  }

  /**
    * Start the router. 
    * @exception MsgRouterException 
    */
  public void startRouter() throws MsgRouterException
  {
    m_tracer.entering( s_CLASSNAME, "startRouter" );  
    // Setup runs only on a transition to running, so a repeated call leaves the admin manager and
    // invoker as they were.
    if( m_ctrltab.getRouterState() != CtrlTable.ROUTER_RUNNING )
    {
      m_ctrltab.setRouterState( CtrlTable.ROUTER_RUNNING );
      m_adminMgr = m_ctrltab.getAdminMgr();
      m_invoker  = m_adminMgr.getInvokeMgr();
      // The control table uses this invoker in startDeqers to request dequeuer work.
      m_ctrltab.setInvoker( m_invoker );
      m_logMsgMgr.infoRouterRunning();
    }
    m_tracer.exiting( s_CLASSNAME, "startRouoter" );
  }

  /**
    * Stop the router. 
    * @exception MsgRouterException 
    */
  public void stopRouter() throws MsgRouterException
  {
    m_tracer.entering( s_CLASSNAME, "stopRouter" );  
    if(m_ctrltab != null)
    {
      // The state goes to shutdown before any job is deactivated; startDeqers checks this state
      // and returns early.
      m_ctrltab.setRouterState(CtrlTable.ROUTER_SHUTDOWN);
      m_logMsgMgr.infoRouterShuttingDown();

      //deactivate all jobs
      Enumeration allJobs = m_jobtab.getAllJobs();
      // A RouterException from one job is logged and the loop goes on, so every remaining job
      // still gets deactivated.
      while(allJobs.hasMoreElements())
      {
        JobData job = (JobData)allJobs.nextElement();
        try{job.deactivate();}
        catch (RouterException re){ m_logMsgMgr.logException( re ); }
      }
      //close ctrltab, which closes the jobtab
      m_ctrltab.close();
      m_logMsgMgr.infoRouterStopped();
    }
    
    m_tracer.exiting( s_CLASSNAME, "stopRouter" );
  }
  
  /**
    * Update Router Attribute 
    */
  public void updateAttrs( Map attr )
  {
    m_tracer.entering( s_CLASSNAME, "updateAttrs" );  
    // The map must hold an Integer under this key; in CtrlTable a value of -1 means no limit on
    // dequeuers.
    Integer maxConcObj = (Integer) attr.get( "max-local-concurrency");  
    int  maxConc = maxConcObj.intValue();
    m_ctrltab.setMaxConcurrency(maxConc);
    m_logMsgMgr.configMaxDequeuers( String.valueOf(maxConc) );
    m_tracer.exiting( s_CLASSNAME, "updateAttrs" );
  }

  /**
    * Add a Job to the router
    * @param jconf JobConfig
    */
  public void addJob( JobConfig jconf )
  {
    m_tracer.entering( s_CLASSNAME, "addJob" );
    // The job starts active unless the config asks for it to be paused.
    JobData job = new  JobData( jconf.getJobName(), jconf.getTimestamp(),
                        jconf.getSourceConnectionFactory(), jconf.getMessageSource(),
                        jconf.getTargetConnectionFactory(), jconf.getMessageTarget(), 
                        jconf.getSourceLogQueue(), jconf.getTargetLogQueue(),
                        jconf.getSubscriberName(), jconf.getSelector(),
                        jconf.useExceptionQueue(),  jconf.getExceptionQueue(),
                        jconf.getMaxRetries(), jconf.getPollingInterval(),
                        !jconf.pauseJob(), jconf.getBatchSize());
    //see if job exists already
    JobData dupJob = m_jobtab.getJob(job.m_jobName);
    // A duplicate name only produces a warning; the new job is still built, its retry count is set
    // to the maximum, and it is added.
    if(dupJob != null)
    {
      m_logMsgMgr.warningEngErrInternal("job to be added with name " + 
                                         job.m_jobName + " already exists.");
      // set retry count
      job.setRetries(jconf.getMaxRetries());
    }
    // The subscriber is created before the job enters the table.
    job.createSubscriber();
    m_jobtab.addJob(job);
    // Recomputed after the table changes so that the new job's interval is included.
    setMinInterval();
    m_logMsgMgr.configJobAdded( job.m_jobName, job.m_srcQName,job.m_destQName );
    m_tracer.exiting( s_CLASSNAME, "addJob" );
  }

  /**
    * Delete a Job
    * @param jobname Name of the job to be deleted
    * @param removeSub Indicates if the subscription should be removed
    */
  public void deleteJob(String jobname, boolean removeSub)
  {
    m_tracer.entering( s_CLASSNAME, "deleteJob " + jobname );
    JobData job = m_jobtab.getJob(jobname);
    if(job == null)
    {
      m_logMsgMgr.warningEngErrInternal( "Job to be removed with name " + 
                                          jobname + " does not exist."); 
    }
    else
    {
      // The finally block removes the job and recomputes the interval even if close throws; that
      // exception still propagates and skips the deleted log entry.
      try
      { 
        job.close(removeSub); 
      }
      finally { m_jobtab.removeJob(jobname); setMinInterval(); }
      m_logMsgMgr.configJobDeleted( job.m_jobName );
    }
    m_tracer.exiting( s_CLASSNAME, "deleteJob " + jobname );
  }

  /**
    * Alter a Job
    * @param jconf JobConfig of the job to alter
    */
  public void alterJob(JobConfig jconf)
  {
    m_tracer.entering( s_CLASSNAME, "alterJob" );
    String  jobname = jconf.getJobName();
    boolean useExq = jconf.useExceptionQueue();
    String  exq = jconf.getExceptionQueue();
    int     maxRetries = jconf.getMaxRetries();
    // The config value is multiplied by 1000 before it reaches alter, e.g. 5 becomes 5000.
    long    pollInterval = jconf.getPollingInterval() * 1000L;
    int     batchSize = jconf.getBatchSize();
    JobData job = m_jobtab.getJob(jobname);
    // A missing job is created from the full config instead of being altered.
    if(job == null)
    {
      m_logMsgMgr.warningEngErrInternal( "Job to be altered with name " + 
                                          jobname + " does not exist."); 
      // add job
      job = new  JobData( jconf.getJobName(), jconf.getTimestamp(),
                        jconf.getSourceConnectionFactory(), jconf.getMessageSource(),
                        jconf.getTargetConnectionFactory(), jconf.getMessageTarget(), 
                        jconf.getSourceLogQueue(), jconf.getTargetLogQueue(),
                        jconf.getSubscriberName(), jconf.getSelector(),
                        jconf.useExceptionQueue(),  jconf.getExceptionQueue(),
                        jconf.getMaxRetries(), jconf.getPollingInterval(),
                        !jconf.pauseJob(), jconf.getBatchSize());
      job.createSubscriber();

      // set retry count
      job.setRetries(jconf.getMaxRetries());
      m_jobtab.addJob(job);
    }
    else
    {
      // Only these five settings are applied to an existing job; the endpoints, selector and
      // subscriber in jconf are not used here.
      job.alter(useExq, exq, maxRetries, pollInterval, batchSize);
    }
    setMinInterval();
    m_logMsgMgr.configJobAltered(job.m_jobName);
    m_tracer.exiting( s_CLASSNAME, "alterJob" );
  }

  /**
    * Reset a job
    * @param jobname Name of the job to be reset
    */
  public void resetJob( String jobname )
  {
    m_tracer.entering( s_CLASSNAME, "resetJob" );
    JobData job = m_jobtab.getJob(jobname);
    if(job == null)
    {
      m_logMsgMgr.warningEngErrInternal( "Job to reset with name " + 
                                          jobname + " does not exist."); 
    }
    else
    {
      // The interval is recomputed after the reset, since the job's current interval may have
      // changed.
      job.reset();
      setMinInterval();
      m_logMsgMgr.configJobReset( job.m_jobName );
    }
    m_tracer.exiting( s_CLASSNAME, "resetJob" );
  }

  /**
    * Pause a job
    * @param jobname Name of the job to be paused
    * @exception RouterException
    */
  public void pauseJob( String jobname ) throws RouterException
  {
    m_tracer.entering( s_CLASSNAME, "pauseJob " + jobname );
    JobData job = m_jobtab.getJob(jobname);
    if(job == null)
    {
      m_logMsgMgr.warningEngErrInternal( "Job to pause with name " + 
                                          jobname + " does not exist."); 
    }
    else
    {
      // A RouterException from deactivate propagates to the caller, skipping the interval
      // recompute and the log entry.
      job.deactivate(); 
      setMinInterval();
      m_logMsgMgr.configJobPaused( job.m_jobName );
    }
    m_tracer.exiting( s_CLASSNAME, "pauseJob " + jobname );
  }

  /**
    * Resume a job
    * @param jobname Name of the job to be resumed
    * @exception RouterException
    */
  public void resumeJob( String jobname ) throws RouterException
  {
    m_tracer.entering( s_CLASSNAME, "resumeJob " + jobname );
    JobData job = m_jobtab.getJob(jobname);
    if(job == null)
    {
      m_logMsgMgr.warningEngErrInternal( "Job to resume with name " + 
                                          jobname + " does not exist."); 
    }
    else
    {
      // As in pauseJob, a failure in activate skips the recompute and the log entry.
      job.activate(); 
      setMinInterval();
      m_logMsgMgr.configJobResumed( job.m_jobName );
    }
    m_tracer.exiting( s_CLASSNAME, "resumeJob " + jobname );
  }

  /**
    * Get Configuration of all jobs
    * @return Array of JobConfig
    */
  public JobConfig[] getAllJobConfig()
  {
    m_tracer.entering( s_CLASSNAME, "getAllJobConfig" );
    Enumeration allJobs = m_jobtab.getAllJobs();
    int numJobs = m_jobtab.size();
    // The array length comes from the table size, and slots are filled in enumeration order.
    JobConfig [] alljc = new JobConfig[numJobs];
    int arridx = 0;
    while (allJobs.hasMoreElements())
    {
       JobData job = (JobData)allJobs.nextElement();
       alljc[arridx++] = job.getConfig();
    }
    m_tracer.exiting( s_CLASSNAME, "getAllJobConfig" );
    return alljc;
  }

  /**
   * Returns the smallest current interval among all jobs, e.g. 3000 and 1200 give 1200; with no
   * jobs it stays Long.MAX_VALUE.
   */
  private long getMinInterval()
  {
    long minValue = Long.MAX_VALUE;
    JobData job;
    Enumeration allJobs = m_jobtab.getAllJobs();

    while(allJobs.hasMoreElements())
    {
      job = (JobData)allJobs.nextElement();
      minValue = Math.min(job.getCurrInterval(), minValue);
    }
    return minValue;
  }
  
  /*
   * Sets the smallest job interval as the poll interval of the
   * CtrlTable and the dispatcher
   */
  public void setMinInterval()
  {
    m_tracer.entering( s_CLASSNAME, "setMinInterval" );
    
    synchronized(m_minIntervalSyncObj)
    {
      long minValue = getMinInterval();
      long currInterval = m_ctrltab.getPollInterval();
      // Small changes are ignored: with a current value of 1000, a new minimum of 1050 (difference
      // 50, not above INTERVAL_RANGE of 100) changes nothing, while 1200 is applied.
      if(Math.abs(minValue - currInterval) > CtrlTable.INTERVAL_RANGE)
      {
        m_ctrltab.setPollInterval(minValue);
        m_logMsgMgr.configPollInterval( String.valueOf(minValue) );
        try
        {
          // Long.MAX_VALUE means no job contributed an interval, so the dispatcher is unscheduled
          // instead of being given that value.
          if(minValue == Long.MAX_VALUE)
            m_adminMgr.unscheduleDispatcher();
          else
            m_adminMgr.setDispatcherInterval(minValue);
        }
        catch(MsgRouterException me)
        {
          // A dispatcher failure is logged but not thrown, and the control table keeps the new
          // interval already set.
          String errMsg = m_logMsgMgr.getMessage( "J2EE JMS8917" );
          m_logMsgMgr.logException( errMsg, me );
        }
      }
    }
    m_tracer.exiting( s_CLASSNAME, "setMinInterval" );
  }
}

package oracle.j2ee.jmsrouter.engine;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.j2ee.jmsrouter.MsgRouterException;
import oracle.j2ee.jmsrouter.RouterException;
import oracle.j2ee.jmsrouter.admin.JobConfig;
import oracle.j2ee.jmsrouter.ejb.EnqueuerLocalHome;
import oracle.j2ee.jmsrouter.util.JmsRouterMessages;

/**
 * JobData - internal class for keeping information for a destination
 * to propagate the messages from, and used by Engine in the J2EE Server to
 * perform the propagation.
 */
public class JobData
{
  //-- member vars -----------------------------------------------
   /**
   * Name of the message propagation/routing job. This is unique to one source.
   * */
  protected   String        m_jobName;

  /** Time stamp when this job was created/re-created */
  protected long            m_jobStamp;
  protected   String        m_jobid;

  /** JNDI lookup name of the source connection factory */
  protected   String        m_srcCF;

  /** JNDI lookup name of the source queue/topic */
  protected   String        m_srcQName;

  /** source queue used for log (copied) messages of the rcvd messages */
  protected   String        m_srcLogQName;
  /**
   * Durable subscription name. Used when the source is a Topic.
   */
  protected   String        m_subName;

  /** JNDI lookup name of the destination connection factory */
  protected   String        m_destCF;

  /** JNDI lookup name of the destination queue */
  protected   String        m_destQName;

  /** destination queue used for log (copied) messages of the sent messages */
  protected   String        m_destLogQName;

  /**
   * Subscription selector. Used when source is a topic.
   * If null, then all messages will be selected.
   */
  protected   String        m_selector;

  /**
   * flag for keep failed msgs on excep queue.
   * The valid values are: true - keep messages on exception queue,
   *                       false - discard messages on failure.
   */
  protected   boolean       m_useExQ;

  /** Name/JNDI lookup name of the exception queue */
  protected   String        m_exQName;

  /**
   * Number of retries per job. If
   * this number is exceeded, the job is stopped running.
   * If it is 0, the job is stopped immediately on any error.
   */
  protected   int           m_maxRetries;

  /**
   * Polling interval for a job in milli-seconds.
   */
  protected   long          m_pollInt;

  /** max number of msgs to be read from src at a time */
  protected   int           m_batchSize;
  /**
   * Tracer for debugging/finesse
   */
  protected   Logger          m_tracer;
  protected   String        m_className;

  /** for using LogMsgMgr for logging and tracing */
  private     JmsRouterMessages	m_logMsgMgr;


  /** source dest type: topic or queue */
  protected   int           m_srcType;
  protected   static final int  SRC_TYPE_TOPIC   = 0;
  protected   static final int  SRC_TYPE_QUEUE   = 1;
  protected   static final int  SRC_TYPE_UNKNOWN = 2;
  /** the type of the MR job */
  protected   int           m_jobType;
  protected   static final int  JOB_TYPE_PROPAGATION = 1;
  protected   static final int  JOB_TYPE_ROUTING     = 2;

  /** maximum retry time interval is 15 minutes */
  protected   static final long  MAX_RETRY_INTERVAL  = 900000;


  /** operational status of this job */
  protected   int           m_jobState;
  protected   int           m_jobStatus;

  /** mutex for synchronizing job locks */
  protected   Object        m_jobMutex;

  /** for dequeue/enqueue messages */
  protected   JmsAccessor   m_deqAccessor=null;

  protected   JmsAccessor   m_enqAccessor=null;

  /** sequence stamp of the enq-/deq- seqno's per job session */
  protected   long          m_seqstamp;
  protected   long          m_deqSeqno;
  protected   long          m_enqSeqno;

  /** latest uncommitted enqueue/dequeue return of sequence numbers */
  protected   EnqLogRec     m_enqLogRec;
  protected   DeqLogRec     m_deqLogRec;

  /**
   * Reference to EnqueuerLocalHome (used by EnqueuerBean)
   */
  protected   EnqueuerLocalHome  m_enqerHome       = null;

  /** deq logger */
  protected   DeqLogger     m_deqLogger  = null;

  /** retry count */
  protected   int           m_retry_count;

  /** total destination message count */
  private     long          m_totalDestMsgs;
  /** total exception queue message count */
  private     long          m_totalExqMsgs;

  /** last time the job processes for recoverying */
  private   long          m_lastRetryTime;

  /** time stamp of last polling of the src dest */
  private   long          m_lastPollingTime;
  /** time stamp of last exception */
  protected   long          m_lastErrTime;

  /** error code(s) of the last failure */
  protected   int           m_lastErrCode;

  /** flag for indicating there was a subscriber created for this job */
  private     boolean       m_subCreated;


  /** values for m_jobState */
  protected   static final int  JOB_STATE_DEACTIVATED = 0;
  protected   static final int  JOB_STATE_ACTIVATED   = 1;
  protected   static final int  JOB_STATE_DELETED     = 2;
  /** values for m_jobStatus */
  protected   static final int  JOB_STATUS_IDLE       = 1;
  protected   static final int  JOB_STATUS_PROCESSING = 2;
  protected   static final int  JOB_STATUS_RECOVERING = 4;
  protected   static final int  JOB_STATUS_QUIESCENT  = 8;
  protected   static final int  JOB_STATUS_FAILED     = 16;

  /** wait time unit for quiescing */
  private static final long JOB_WAIT_UNIT = 500; //0.5 second;
  /** wait time count. */
  private static final int  JOB_MAX_WAIT  = 60;
  /** JNDI lookup name for EnqueuerLocalHome */
  private static final String ENQUEUER_HOMENAME
      = "java:comp/env/EnqueuerLocalHome";


  /**
   * Constructor of the JobData
   */
  JobData(          String       jobName,
                    long         jobStamp,
                    String       srcCF,
                    String       srcQName,
                    String       destCF,
                    String       destQName,
                    String       srcLogQName,
                    String       destLogQName,
                    String       subName,
                    String       selector,
                    boolean      useExQ,
                    String       exQName,
                    int          maxRetries,
                    long         pollInt,  //poll intv in seconds
                    boolean      activated,
                    int          batchSize )
  {
    m_jobName           = jobName;
    m_jobStamp          = jobStamp;
    // The job id joins name and stamp, e.g. "jobA" with stamp 1000 gives "jobA_1000", so a
    // re-created job with the same name gets a new id.
    m_jobid             = jobName + "_" + String.valueOf(m_jobStamp);
    m_srcCF             = srcCF;
    m_srcQName          = srcQName;
    m_srcLogQName       = srcLogQName;
    m_subName           = subName;

    m_destCF            = destCF;
    m_destQName         = destQName;
    m_destLogQName      = destLogQName;

    m_selector          = selector;
    m_useExQ            = useExQ;
    m_exQName           = exQName;
    m_maxRetries        = maxRetries;
    // The constructor takes seconds and keeps milliseconds: 30 becomes 30000.
    m_pollInt           = pollInt*1000L;

    m_logMsgMgr         = CtrlTable.getCtrlTable().getLogMsgMgr();
    m_tracer            = JmsRouterMessages.getTracer(JobData.class);
    m_className         = this.getClass().getName();

    m_srcType           = SRC_TYPE_UNKNOWN;
    m_jobType           =JOB_TYPE_PROPAGATION;

    m_batchSize         = batchSize;
    m_retry_count       = 0;
    if(activated) m_jobState       = JOB_STATE_ACTIVATED;
    else          m_jobState       = JOB_STATE_DEACTIVATED;
    // A new job starts as FAILED with retry count 0, so its first run goes through the recovery
    // path of isReadyFor (return 2).
    m_jobStatus         = JOB_STATUS_FAILED;

    // Sequence numbers start at 0 for each job session, which this time stamp identifies.
    m_seqstamp          = System.currentTimeMillis();
    m_deqSeqno          = 0;
    m_enqSeqno          = 0;

    m_totalDestMsgs     = 0;
    m_totalExqMsgs      = 0;
    m_lastRetryTime     = 0;

    m_lastErrTime       = 0;
    m_lastErrCode       = 0;
    m_lastPollingTime   = 0;

    m_deqAccessor       = null;
    m_enqAccessor       = null;
    m_enqerHome         = null;

    // The dequeue logger is bound to this job and is used in close() to clean the dequeue logs.
    m_deqLogger         = new DeqLogger(this);

    m_jobMutex          = new Object();

    m_enqLogRec         = null;
    m_deqLogRec         = null;
    m_subCreated        = false;

  }


  //---------------------------------------------------------------

  /**
   * initialize the sending part -- the get() part
   * Opens the accessor to the source connection factory if needed,
   * determines whether the source is a topic or a queue and looks up
   * the EnqueuerLocalHome.
   */
  //---------------------------------------------------------------
  protected boolean  initSending()
  {
    // Each step logs its own failure and sets ret to false, and the later steps still run, so one
    // call can do as much as it can.
    boolean ret = true;

    //re-open it, if it was tempoarily closed
    //due to failures or deactivation
    if  (m_deqAccessor == null)
    {
      try
      {
        m_deqAccessor = new JmsAccessor(m_logMsgMgr, m_srcCF);
      }
      catch(RouterException re)
      {
        String errMsg=
          m_logMsgMgr.getMessage("J2EE JMS8901",
                            m_srcCF, m_jobName);
        m_logMsgMgr.logException(errMsg, re);
        ret = false;
      }
      catch(RuntimeException rt)
      {
        String errMsg=
          m_logMsgMgr.getMessage("J2EE JMS8901",
                            m_srcCF, m_jobName);
        m_logMsgMgr.logException(errMsg, rt);
        ret = false;
      }
    }

    // The source type is probed once and kept; it stays UNKNOWN, and is tried again on the next
    // call, if the accessor is missing or the probe fails.
    if(m_deqAccessor != null && m_srcType == SRC_TYPE_UNKNOWN)
    {
      try
      {
        if (m_deqAccessor.checkDestTypeTopic(m_srcQName))
          m_srcType =SRC_TYPE_TOPIC;
        else
          m_srcType =SRC_TYPE_QUEUE;
      }
      catch(MsgRouterException me)
      {
        String errMsg=
          m_logMsgMgr.getMessage("J2EE JMS8901",
                            m_srcQName, m_jobName);
        m_logMsgMgr.logException(errMsg, me);
        ret =  false;
      }
      catch(RuntimeException rt)
      {
        String errMsg=
          m_logMsgMgr.getMessage("J2EE JMS8901",
                            m_srcQName, m_jobName);
        m_logMsgMgr.logException(errMsg, rt);
        ret = false;
      }
    }

    //look up the enqueuer home once and keep it
    if (  m_enqerHome == null)
    {
      try
      {
        Context ctx = new InitialContext();
        if( ctx != null)
          m_enqerHome = (EnqueuerLocalHome) ctx.lookup(ENQUEUER_HOMENAME);
      }
      catch(NamingException ne)
      {
        String errMsg=
          m_logMsgMgr.getMessage("J2EE JMS8901",
                            ENQUEUER_HOMENAME, m_jobName);
        m_logMsgMgr.logException(errMsg, ne);
        ret =  false;
      }
      catch(RuntimeException rt)
      {
        String errMsg=
          m_logMsgMgr.getMessage("J2EE JMS8901",
                            ENQUEUER_HOMENAME, m_jobName);
        m_logMsgMgr.logException(errMsg, rt);
        ret = false;
      }
    }

    return ret;
  }

  //---------------------------------------------------------------

  /**
   * initialize the receiving part -- the set() part
   * Opens the accessor to the destination connection factory if needed.
   */
  //---------------------------------------------------------------
  protected boolean  initRecving()
  {
    boolean ret = true;
    if  (m_enqAccessor == null)
    {
      try
      {
        m_enqAccessor =
               new JmsAccessor(m_logMsgMgr, m_destCF);
      }
      catch(RouterException re)
      {
        String errMsg=
          m_logMsgMgr.getMessage("J2EE JMS8901",
                            m_destCF, m_jobName);
        m_logMsgMgr.logException(errMsg, re);
        ret = false;
      }
      catch(RuntimeException rt)
      {
        String errMsg=
          m_logMsgMgr.getMessage("J2EE JMS8901",
                            m_destCF, m_jobName);
        m_logMsgMgr.logException(errMsg, rt);
        ret = false;
      }
    }
    return ret;
  }



  //---------------------------------------------------------------

  /**
   * Create subscriber for this job.
   * It creates a durable subscriber for the source when it is a topic;
   * a queue source needs no subscriber.
   */
  //---------------------------------------------------------------
  protected void createSubscriber()
  {
    m_tracer.entering(m_className, "createSubscriber "+m_jobName);

    //nothing to do if it is already created.
    if (!m_subCreated)
    {
      //initialize buffers
      initSending();

      // Every failure path sets the retry count to m_maxRetries, so isReadyFor stops posting the
      // failed job until reset or activate.
      if(m_deqAccessor!=null && m_srcType!=SRC_TYPE_UNKNOWN)
      {
        if(m_srcType==SRC_TYPE_QUEUE)
        {
          // A queue source needs no subscriber; the flag just marks the job as ready.
          m_subCreated = true;
        }
        else if(m_srcType==SRC_TYPE_TOPIC)
        {
          try
          {
             m_deqAccessor.createSubscriber(m_srcQName, m_subName, m_selector);
             m_subCreated = true;
             if(m_logMsgMgr.isLoggable(Level.FINER))
          m_logMsgMgr.finerEngDurSubCreated(m_subName, m_selector, m_srcQName,
                                            m_jobName);
          }
          catch(MsgRouterException me)
          {
             m_retry_count=m_maxRetries;
             String errMsg=
            m_logMsgMgr.getMessage("J2EE JMS8902",
                                m_jobName);
           m_logMsgMgr.logException(errMsg, me);
          }
        } //m_srcType==SRC_TYPE_TOPIC
        else //if not topic nor queue, something must be wrong
        {
           m_retry_count = m_maxRetries;
           m_logMsgMgr.warningEngErrInternal(
           "Invalid destination type of the source of the job "+m_jobName);
        }
      }
      else
      {
        //no JmsAccessor to src or src destination determination failed
        m_retry_count = m_maxRetries;
        m_logMsgMgr.warningEngErrJobSubscribing(m_jobName);
      }
    }

    m_tracer.exiting(m_className, "createSubscriber "+m_jobName);
  }

  //---------------------------------------------------------------

  /**
   * Close the job including durable subscription if needed.
   * Only a deactivated job can be closed; it is marked as deleted,
   * its dequeue and enqueue logs are cleaned up and the source
   * accessor is closed.
   */
  //---------------------------------------------------------------
  protected void close(boolean removeSub)
  {
    m_tracer.entering(m_className, "close"+m_jobName);

    //mark the state as deleted
    synchronized(m_jobMutex)
    {
      // Only a deactivated job may be closed, so no run can be in progress; an active job stays
      // untouched and only a warning is logged.
      if(m_jobState != JOB_STATE_DEACTIVATED)
      {
        m_logMsgMgr.warningEngErrDeleting(m_jobName);
        return;
      }
      else
        m_jobState = JOB_STATE_DELETED;
    }

    //re-open the destination and remove the subscription from db
    initSending();
    if(removeSub)
    {
      // Without an accessor or a known source type the subscription cannot be removed; a warning
      // is logged and cleanup goes on.
      if(m_deqAccessor==null||m_srcType==SRC_TYPE_UNKNOWN)
      {
        m_logMsgMgr.logWarning(m_logMsgMgr.getMessage(
        "J2EE JMS8912", m_subName,
        m_srcQName, m_jobName));
      }
      else
      //only a topic has a subscription to remove
      if(m_srcType==SRC_TYPE_TOPIC)
      {
        try
        {
          m_deqAccessor.removeSubscriber(m_srcQName, m_subName, m_selector);
          if(m_logMsgMgr.isLoggable(Level.FINER))
            m_logMsgMgr.finerEngDurSubRemoved( m_subName, m_srcQName, m_jobName);
        }
        catch(MsgRouterException me)
        {
          String errMsg=
        m_logMsgMgr.getMessage("J2EE JMS8912",
                            m_subName, m_srcQName, m_jobName);
          m_logMsgMgr.logException(errMsg, me);
        }
      } //m_srcType==SRC_TYPE_TOPIC
   }

   //try to clean up all deq logs
   try
   {
     m_deqLogger.cleanLogs();
   }
   catch(MsgRouterException me)
   {
      String errMsg=
        m_logMsgMgr.getMessage("J2EE JMS8913",
                            m_jobName);
      m_logMsgMgr.logException(errMsg, me);
   }

    //try to clean up enq logs if there is a connection avaialble
    if(m_enqerHome != null)
    {
       try
       {
         // A new enqueuer bean is created per call; both bean creation and deleteJob failures are
         // logged, not thrown.
         m_enqerHome.create().deleteJob(this);
       }
       catch(MsgRouterException me)
       {
         String errMsg=
           m_logMsgMgr.getMessage("J2EE JMS8914",
                            m_jobName);
           m_logMsgMgr.logException(errMsg, me);
       }
       catch(CreateException ce)
       {
         String errMsg=
           m_logMsgMgr.getMessage("J2EE JMS8914",
                            m_jobName);
        m_logMsgMgr.logException(errMsg, ce);
       }
    }
    else //enqerHome is null
    {
      String errMsg=
         m_logMsgMgr.getMessage("J2EE JMS8914",
                            m_jobName);
      m_logMsgMgr.logWarning(errMsg);
    }

    //now close it if it wasn't closed before
    if(m_deqAccessor != null)
    {
      m_deqAccessor.close();
    }

    m_tracer.exiting(m_className, "close "+m_jobName);

  } //close()

  //---------------------------------------------------

  /**
   * alter the exception queue, retry, polling interval and batch size
   * settings of the job.
   */
  //---------------------------------------------------
  protected void alter(boolean useExq, String exq, int maxRetries, long pollInterval,
    int batchSize )
  {
      m_tracer.entering(m_className, "alter "+m_jobName);

      m_useExQ      = useExq;
      m_exQName     = exq;
      m_maxRetries  = maxRetries;
      // Unlike the constructor, pollInterval is stored as given, with no seconds-to-milliseconds
      // scaling. These fields are set without taking m_jobMutex.
      m_pollInt     = pollInterval;
      m_batchSize   = batchSize;
      m_tracer.exiting(m_className, "alter "+m_jobName);
  }

  /**
   * reset the job .
   * if there is not subscriber as yet for job with dest as topic
   * then create one..
   */
  protected void reset()
  {
      m_tracer.entering(m_className, "reset "+m_jobName);
      //if the subsciprition is already there this call will .
      //silently retrun.
      createSubscriber ();
      //if subscription is success then
      // set retry to 0 ,
      if(m_subCreated)
      {
         // 0 retry will ensure job will be added to ready queue
         // during next contol post.
         synchronized(m_jobMutex)
         {
           m_retry_count=0;
         }
      }
      m_tracer.exiting(m_className, "reset "+m_jobName);
  }

  //---------------------------------------------------------------

  /**
   * Activate the job. It simply change the job's internal state
   * and relies on the control loop in Controller to put back to
   * the Ready queue.
   */
  //---------------------------------------------------------------
  protected void activate() throws RouterException
  {
    m_tracer.entering(m_className, "activate"+m_jobName);
    //mark the state to Activated
    synchronized(m_jobMutex)
    {
       // A deleted job cannot be activated again.
       if(m_jobState == JOB_STATE_DELETED)
       {
            String errMsg=
              m_logMsgMgr.getMessage("J2EE JMS8909",
                                    m_jobName);
            throw new RouterException(errMsg);
       }
       else if (m_jobState == JOB_STATE_ACTIVATED)
       {
            m_tracer.exiting(m_className, "activate in activated mode");
            return;
       }
       else {
        //change job state
        m_jobState = JOB_STATE_ACTIVATED;
        //mark it failed with no retries so that it starts through recovery
        m_jobStatus = JOB_STATUS_FAILED;
        m_retry_count = 0;
      }
    }
    m_tracer.exiting(m_className, "activate"+m_jobName);
  }

  //---------------------------------------------------------------

  /**
   * DeActivate the job. It waits for running processing/recovering to
   * finish, changes the internal state of the job, closes the JMS
   * accessor for the source and stops the job in the enqueuer.
   */
  //---------------------------------------------------------------
  protected void deactivate() throws RouterException
  {
    m_tracer.entering(m_className, "deactivate"+m_jobName);

    String errMsg=null;
    long time1 = System.currentTimeMillis();
    //lock the jobState and check its processing lock loop
    synchronized(m_jobMutex)
    {
      // Waits at most JOB_MAX_WAIT * JOB_WAIT_UNIT = 60 * 500 ms = 30 seconds for processing or
      // recovering to end. wait() releases m_jobMutex so unsetProcessStatus and unsetRecoverStatus
      // can clear their bits.
      for(int i=0;(i<JOB_MAX_WAIT) && m_jobState == JOB_STATE_ACTIVATED &&
        ((m_jobStatus&(JOB_STATUS_PROCESSING|JOB_STATUS_RECOVERING))!=0);i++)
      {
        // QUIESCENT makes isReadyFor return 0, so no new run is posted while this waits.
        m_jobStatus |= JOB_STATUS_QUIESCENT;
        //to release the mutex lock temporarily for other engine threads
        try{m_jobMutex.wait(JOB_WAIT_UNIT);}
        catch(InterruptedException e){}
      }
      // Still busy after the wait: QUIESCENT is cleared so the job keeps running, and the
      // deactivate fails.
      if(m_jobState==JOB_STATE_ACTIVATED
        &&  (m_jobStatus&(JOB_STATUS_PROCESSING|JOB_STATUS_RECOVERING))!=0)
      {
        m_jobStatus &= ~JOB_STATUS_QUIESCENT;
        errMsg=
          m_logMsgMgr.getMessage(
          "J2EE JMS8910",m_jobName);
        throw new RouterException(errMsg);
      }
      // A deleted or already deactivated job keeps its state; only an active one becomes
      // DEACTIVATED.
      if (m_jobState == JOB_STATE_ACTIVATED )
         m_jobState = JOB_STATE_DEACTIVATED;
    }

    //close the JMS accessor
    if( m_deqAccessor != null )
    {
      m_deqAccessor.close();
    }

    if (m_enqerHome != null)
    {
       try
       {
         m_enqerHome.create().stopJob(this);
       }
       catch(MsgRouterException me)
       {
         errMsg=
           m_logMsgMgr.getMessage(
         "J2EE JMS8910",m_jobName);
         m_logMsgMgr.logException(errMsg,me);
       }
       catch(CreateException ce)
       {
         errMsg=
           m_logMsgMgr.getMessage(
         "J2EE JMS8910",m_jobName);
         m_logMsgMgr.logException(errMsg,ce);
       }
    }
    else
    {
         errMsg=
           m_logMsgMgr.getMessage(
         "J2EE JMS8910",m_jobName);
         m_logMsgMgr.logWarning(errMsg);
    }

    m_tracer.exiting(m_className, "deactivate"+m_jobName);
  }

  //---------------------------------------------------------------

  /**
   * Compose the JobConfig object and return to the caller,
   * using the info in this Job data.
   */
  //---------------------------------------------------------------
  protected JobConfig getConfig()
  {
     return new JobConfig(  m_jobName,
                            m_srcQName,
                            m_srcCF,
                            m_selector,
                            m_subName,
                            m_srcLogQName,
                            m_destQName,
                            m_destCF,
                            m_destLogQName,
                            m_exQName,
                            new Integer(m_maxRetries),
                            new Long(m_pollInt),
                            new Boolean((m_jobState!=JOB_STATE_ACTIVATED)
                                        ?true:false),
                            new Boolean(m_useExQ),
                            new Integer(m_batchSize));
   }
  //---------------------------------------------------------------

  /**
   * Check whether the job is ready for message operations and whether
   * the status need to be set right. The checking consists of:
   * 1) check the state for operations: active or not,
   * 2) the status: quiescent/processing/recovering, plus polling interval,
   * 3) the status failure: max retries/retry delay.
   * it also marks the status if the flag is set to true.
   * @param setStatus, true if need set the status flag in JobData,
   *                   false if only to check the readiness of a job.
   *return:
   * 0 - cannot post
   * 1 - can post,
   * 2 - post for recovering
   */
  //---------------------------------------------------------------
  protected int isReadyFor(boolean setStatus)
  {
    if(m_tracer.isLoggable(Level.FINER))
      m_tracer.finer("checking if the job "+m_jobName+" is ready.");

    long currTime=System.currentTimeMillis();
    //lock the jobState and check its processing lock loop
    synchronized(m_jobMutex)
    {
      //check if the job is active or inactive
      if(m_jobState!=JOB_STATE_ACTIVATED)
      {
        if(m_logMsgMgr.isLoggable(Level.FINER))
          m_logMsgMgr.finerEngJobNotActivated(m_jobName);
        return 0;
      }
      if((m_jobStatus & JOB_STATUS_QUIESCENT)!= 0)
      {
        if(m_logMsgMgr.isLoggable(Level.FINER))
          m_logMsgMgr.finerEngJobQuiescent(m_jobName);
        return 0;
      }
      //check if it is still processing
      if((m_jobStatus & JOB_STATUS_PROCESSING)!=0)
      {
        if(m_logMsgMgr.isLoggable(Level.FINER))
          m_logMsgMgr.finerEngJobProcessing(m_jobName);
        return 0;
      }
      //check if it is in recovering mode
      if((m_jobStatus &JOB_STATUS_RECOVERING)!=0)
      {
        if(m_logMsgMgr.isLoggable(Level.FINER))
          m_logMsgMgr.finerEngJobRecovering(m_jobName);
        return 0;
      }
      //check if it has been failed before
      if( (m_jobStatus & JOB_STATUS_FAILED)==0 )
      {
        //check for polling interval
        //that is, under interval from previous posting
        if(currTime-m_lastPollingTime < m_pollInt)
        {
          if(m_logMsgMgr.isLoggable(Level.FINER))
            m_logMsgMgr.finerEngPollingTimerNotExpired(m_jobName);
          return 0;
        }
        // With setStatus false this only checks and changes nothing.
        if(setStatus)
          m_jobStatus |= JOB_STATUS_PROCESSING;
        if(m_logMsgMgr.isLoggable(Level.FINER))
          m_logMsgMgr.finerEngJobReady(m_jobName);

        m_tracer.finer("job "+m_jobName+" is ready to process");
        return 1;
      } //else not failed
      //else in failed mode
      if(m_retry_count >= m_maxRetries)
      {
        if(m_tracer.isLoggable(Level.FINER))
          m_tracer.finer("job "+m_jobName+" has reached the "+
                 " maxRetries "+m_retry_count);
        return 0;
      }

      //retry interval doubles with each retry, up to the maximum
      long max_recv_intv = MAX_RETRY_INTERVAL; //900000;
      // Backoff: with m_pollInt 10000 ms, retry 0 gives (2<<0)*10000 = 20000, retry 1 gives 40000,
      // retry 2 gives 80000, capped at 900000. The shift is on an int, so counts of 31 or more
      // wrap; the cap does not guard that.
      long loopIntv = Math.min((2 << m_retry_count) * m_pollInt, max_recv_intv);

      if( currTime-m_lastRetryTime < loopIntv)
      {
        if(m_logMsgMgr.isLoggable(Level.FINER))
          m_logMsgMgr.finerEngRecoverTimerNotExpired(m_jobName);
        return 0;
      }
      if(setStatus)
      {
        // Moves from FAILED to RECOVERING. The count and time are updated only when setStatus is
        // set, so a check alone does not use up a retry.
        m_jobStatus &= ~JOB_STATUS_FAILED;
        m_jobStatus |= JOB_STATUS_RECOVERING;
        //increment retry_count and last retry time
        ++m_retry_count;
        m_lastRetryTime = currTime;
      }

      if(m_logMsgMgr.isLoggable(Level.FINER))
          m_logMsgMgr.finerEngJobReadyToRecover(m_jobName);

      return 2;
    }
  }

  //---------------------------------------------------------------

  /**
   * To reset the status of the job to idle when it finished its
   * processing for propagation. It also updates the m_lastPollingTime:
   * if it still has messages to process, set to 0, otherwise, set it
   * to current time, for next polling.
   * -----------
   * @param hadMsgs: true if the processing had messages
   */
  //---------------------------------------------------------------
  protected void unsetProcessStatus(boolean isFailed, boolean hadMsgs)
  {

    if(m_tracer.isLoggable(Level.FINER))
      m_tracer.finer("unsetProcessStatus with isFailed="+
        isFailed+" for job "+m_jobName);

    synchronized(m_jobMutex)
    {
      if(isFailed)
      {
        // A failure leaves m_lastPollingTime and the retry count as they are; the retry backoff
        // uses m_lastRetryTime, set when the recovery was posted.
        m_jobStatus |= JOB_STATUS_FAILED;
        m_lastErrTime = System.currentTimeMillis();
      }
      else
      {
        //reset retry_count
        m_retry_count = 0;
        // if still have messgs to process, immed. next polling
        if(hadMsgs)
          m_lastPollingTime=0;
        else//otherwise, next polling to be scheduled at the interval
          m_lastPollingTime = System.currentTimeMillis();
      }

      //reset processing status
      m_jobStatus &= ~JOB_STATUS_PROCESSING;
    }

  }

  //---------------------------------------------------------------

  /**
   * To reset the status of the job to idle when it finished its
   * recovering mode. It also updates the m_lastPollingTime: set to 0,
   * for next immediate polling.
   * -----------
   */
  //---------------------------------------------------------------
  protected void unsetRecoverStatus(boolean isFailed)
  {

    if(m_tracer.isLoggable(Level.FINER))
      m_tracer.finer("unsetRecoverStatus with isFailed="+
        isFailed+" for job "+m_jobName);

    synchronized(m_jobMutex)
    {
      if(isFailed)
      {
        m_jobStatus |= JOB_STATUS_FAILED;
        m_lastErrTime = System.currentTimeMillis();
      }
      else//otherwise, next polling to be scheduled immediately
        m_lastPollingTime=0;


      //reset processing status
      m_jobStatus &= ~JOB_STATUS_RECOVERING;
    }

  }


  //---------------------------------------------------------------

  /**
   * determine the loop interval of a job.
   * @return currInv - current interval to be used in job scheduler
   */
  //---------------------------------------------------------------
  protected long getCurrInterval()
  {

    long ret;

    //for thread-safe reading:
    //currInv is to be computed along decision-making on job's status
    synchronized(m_jobMutex)
    {

      if(m_jobState==JOB_STATE_ACTIVATED)
      {
        if( (m_jobStatus & JOB_STATUS_FAILED)==0 )
          ret = m_pollInt;
        else
        {
          if( m_retry_count < m_maxRetries )
            ret = Math.min((2 << m_retry_count) * m_pollInt, MAX_RETRY_INTERVAL);
          else
            ret = Long.MAX_VALUE;
        }
      }
      else
      {
        // An inactive or deleted job is never scheduled.
        ret = Long.MAX_VALUE;
      }
    }

    return ret;
  }

  /**
   * Return the job name.
   */
  //---------------------------------------------------------------
  public   String  getName()
  {
    return m_jobName;
  }

  //---------------------------------------------------------------

  /**
   * Set the count of msgs for a job sent to the destination queue.
   */
  //---------------------------------------------------------------
  protected void setTotalDestMsgCount(long numMsgs)
  {
    m_totalDestMsgs   = numMsgs;
  }
  //---------------------------------------------------------------

  /**
   * Return the count of msgs for a job sent to the destination queue.
   */
  //---------------------------------------------------------------
  protected long getTotalDestMsgCount()
  {
    return m_totalDestMsgs;
  }
  //---------------------------------------------------------------

  /**
   * Set the count of msgs for a job sent to the exception queue.
   */
  //---------------------------------------------------------------
  protected void setTotalExMsgCount(long numMsgs)
  {
    m_totalExqMsgs   = numMsgs;
  }

  //---------------------------------------------------------------

  /**
   * Return the count of msgs for a job sent to the exception queue.
   */
  //---------------------------------------------------------------
  protected long getTotalExMsgCount()
  {
    return m_totalExqMsgs;
  }

  //---------------------------------------------------------------

  /**
   * Return the no of retries.
   */
  //---------------------------------------------------------------
  protected int getRetries()
  {
    return m_retry_count;
  }

  //---------------------------------------------------------------

  /**
   * Set the current no of retries.
   */
  //---------------------------------------------------------------
  protected void setRetries(int count)
  {
    m_retry_count = count;
  }


  //---------------------------------------------------------------

  /**
   * Get the time of the last error.
   */
  //---------------------------------------------------------------
  protected long getLastErrorTime()
  {
    return m_lastErrTime;
  }

  //---------------------------------------------------------------

  /**
   * Return whether the JMS connection is open for source destination.
   */
  //---------------------------------------------------------------
  protected boolean isDeqJmsAccessorOpen()
  {
    boolean ret = false;
    if(m_deqAccessor != null)
       ret = m_deqAccessor.isConnected();
    return ret;
  }


  //---------------------------------------------------------------

  /**
   * Return whether the JMS connection is open for the dest/trg queue.
   */
  //---------------------------------------------------------------
  protected boolean isEnqJmsAccessorOpen()
  {
    boolean ret = false;
    if(m_enqAccessor != null)
       ret = m_enqAccessor.isConnected();
    return ret;
  }


  //---------------------------------------------------------------

  /**
   * Get the job state as a string representation.
   */
  //---------------------------------------------------------------
  protected String getStatJobState()
  {
    String jobStateStr;
    switch(m_jobState)
    {
      case JOB_STATE_DEACTIVATED:    jobStateStr="PAUSED";break;
      case JOB_STATE_ACTIVATED:      jobStateStr="ACTIVE";break;
      // Any state other than these two, which includes DELETED, is shown as FAILED.
      default:                       jobStateStr="FAILED";break;
    }
    return jobStateStr;
  }

}  //--------------------End of JobData Class definiton-------------------

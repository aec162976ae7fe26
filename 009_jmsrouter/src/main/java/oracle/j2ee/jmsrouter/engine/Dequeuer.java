package oracle.j2ee.jmsrouter.engine;

import java.util.Hashtable;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.transaction.UserTransaction;

import oracle.j2ee.jmsrouter.MessageException;
import oracle.j2ee.jmsrouter.MsgRouterException;
import oracle.j2ee.jmsrouter.RouterException;
import oracle.j2ee.jmsrouter.ejb.EnqueuerLocal;
import oracle.j2ee.jmsrouter.util.InvokeMgr;
import oracle.j2ee.jmsrouter.util.JmsRouterMessages;

/**
 * This class handles executing module functions, dequeing
 * messages from source queues, moving dequeued messages to
 * exception queues, sending dequeued messages to Enquer and
 * waiting for Enquer to reply.
 */

public class Dequeuer
{
  Properties	m_props = null;
  UserTransaction m_utx = null;
  CtrlTable   m_ctrltab = null;
/**
 * the message logging against the individual tracer
 */
  private Logger       m_tracer = null;

  private JmsRouterMessages 		     m_logMsgMgr;
  private String             	     m_className;

  /** Exception queue message for ora exception:
   * original message id
   */
  public static final String EXQMSG_ORIG_MSGID = "oraMsgRouter_origMsgid";
  /** Exception queue message for ora exception:
   * job name
   */
  public static final String EXQMSG_JOB_NAME = "oraMsgRouter_jobName";
  /** Exception queue message for ora exception:
   * source connection factory
   */
  public static final String EXQMSG_SRC_CF = "oraMsgRouter_srcCF";
  /** Exception queue message for ora exception:
   * source destination queue name
   */
  public static final String EXQMSG_SRC_QNAME = "oraMsgRouter_srcQName";
  /** Exception queue message for ora exception:
   * exception reason
   */
  public static final String EXQMSG_EX_REASON = "oraMsgRouter_moveReason";
  /** Exception queue message for ora exception:
   * exception time
   */
  public static final String EXQMSG_ENQ_TIME = "oraMsgRouter_moveTime";

  public Dequeuer()
  {
    m_ctrltab = CtrlTable.getCtrlTable();
    m_logMsgMgr = CtrlTable.getCtrlTable().getLogMsgMgr();
    // The Class object is looked up once and cached in the static field. Concurrent first calls
    // may each look it up; this is harmless because both get the same class.
    m_tracer = JmsRouterMessages.getTracer((dequeuerClass == null) ?
     (dequeuerClass = classForName("oracle.j2ee.jmsrouter.engine.Dequeuer")) : dequeuerClass);
    m_className = getClass().getName();
  }

  protected JmsRouterMessages getLogMsgMgr()
  {
     return m_logMsgMgr;
  }

  public void initModule (Properties props)
  {
    m_props = props;
  }

  public void cleanupModule ()
  {
  }

  /** 
   * The main process function. It processes a few jobs in a loop. For each job
   * it dequeues up to a batch of messages from the source queue and, if 
   * successful, sends them to the enquer to deliver. In unexpected 
   * exceptions, rollback the transaction and release any associated resources.
   */
  public void executeModule ()
  {
    m_tracer.entering(m_className, "executeModule");
    // A call serves at most getMaxReqsToServe requests. It stops early on router state 2 or when
    // no job is ready, and in those cases it decrements the dequeuer count itself.
    for ( int i = 0; i < m_ctrltab.getMaxReqsToServe(); i++ )
    {
       if ( m_ctrltab.getRouterState() == CtrlTable.ROUTER_SHUTDOWN )
       {
          m_ctrltab.decDeqer();          
          m_tracer.exiting(m_className, "executeModule for shutdown.");
          return;
       }

       ProcRequest req = m_ctrltab.getJobtab().getNextReadyJob();
       if ( req == null )
       {
          m_ctrltab.decDeqer();
          m_tracer.exiting(m_className, "executeModule for no requests.");
          return;
       }

       /** The request can be either a data request or a recovery request.
        * Process the req accordingly. */
       switch ( req.getReqAction() )
       {
       case 1:
         processJob( req.getReqJob() );
         break;

       case 2:
         recoverJob( req.getReqJob() );
         break;

       // An unknown action decrements the dequeuer count, yet the loop keeps going. Later exits
       // may decrement the count again.
       default:
         m_ctrltab.decDeqer();
         m_logMsgMgr.getMessage("J2EE JMS8900", 
                  "Unknown request action code: " + req.getReqAction());
         break;
       }
    }

    // Unless shutting down, the invoker is asked to schedule another dequeuer run. If that fails,
    // the count is decremented because no run will follow.
    if ( m_ctrltab.getRouterState() == CtrlTable.ROUTER_SHUTDOWN )
	m_ctrltab.decDeqer();
    else
    {
      try
      {
         m_ctrltab.getInvoker().notify(InvokeMgr.JOB_TYPE_DEQUEUER);
      }
      catch ( MsgRouterException me )
      {
         m_ctrltab.decDeqer();        
         m_logMsgMgr.logExceptionWithCode(me, "J2EE JMS8915");
      }
    }

    m_tracer.exiting(m_className, "executeModule.");
  }

  /** Handle the job for sending data messages. 
   * @param job JobData to process.
   */
  private void processJob(JobData job) 
  {
    if ( m_logMsgMgr.isLoggable(Level.FINER) )
       m_logMsgMgr.finerEngJobBegin(job.m_jobName);

    /** 
     * Set to true if processing the job failed.
     */
    boolean processFailed = false;
    /** 
     * Set to true if the job contains data messages read from
     * source queue.
     */
    boolean hadMsgs = false;
    
    try
    {
      try
      {
        job.m_deqAccessor.beginTransaction();

        /** Read JMS messages from source queue. */
        Packet packet = deqMessages(job);

        /** Send data messages read from source queue to the enquer and 
	 *  move exception messages to the exception queue. */
        if (packet.m_destMsgs != null && packet.m_destMsgs.length != 0)
        {
          int deqCount = packet.m_destMsgs.length;
	  // Messages are forwarded only if at least one is not an exception message. Exception
	  // messages are moved after the enqueuer has returned.
	  if ( deqCount > packet.m_exCount )
	    enqMessages(packet);
          if ( packet.m_exCount > 0)
	    moveMsgsToExQ(packet);
        }

        /** Update the dequeue log record. */
        if (packet.m_destMsgs != null)
        {
          updateDeqLog(packet);
          job.m_deqAccessor.commitTransaction();
	  hadMsgs = true;
  	}
        else
        {
          job.m_deqAccessor.rollbackTransaction();
        }
      }
      catch (MsgRouterException re)
      {
          processFailed = true;
          try
          {
            String errMsg = m_logMsgMgr.getMessage("J2EE JMS8903", 
				job.m_jobName);
            m_logMsgMgr.logException(errMsg, re);
            job.m_deqAccessor.rollbackTransaction();
          }
          catch (MsgRouterException te)
          {
            String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", 
				job.m_jobName);
            m_logMsgMgr.logException(errMsg, te);
          }
          catch (RuntimeException rt)
          {
            String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916",
                                job.m_jobName);
            m_logMsgMgr.logException(errMsg, rt);
          }
          catch (Error aErr)
          {
            String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916",
                                job.m_jobName);
            m_logMsgMgr.logException(errMsg, aErr);
          }
      }
      catch (RuntimeException rt)
      {
          processFailed = true;
          try
          {
            String errMsg = m_logMsgMgr.getMessage("J2EE JMS8903", 
				job.m_jobName);
            m_logMsgMgr.logException(errMsg, rt);
            job.m_deqAccessor.rollbackTransaction();
          }
          catch (MsgRouterException te)
          {
            String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", 
				job.m_jobName);
            m_logMsgMgr.logException(errMsg, te);
          }
          catch (RuntimeException inrt)
          {
            String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916",
                                job.m_jobName);
            m_logMsgMgr.logException(errMsg, inrt);
          }
          catch (Error aErr)
          {
            String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916",
                                job.m_jobName);
            m_logMsgMgr.logException(errMsg, aErr);
          }
      }
      catch (Error err)
      {
          processFailed = true;
          try
          {
            String errMsg = m_logMsgMgr.getMessage("J2EE JMS8903", 
				job.m_jobName);
            m_logMsgMgr.logException(errMsg, err);
            job.m_deqAccessor.rollbackTransaction();
          }
          catch (MsgRouterException te)
          {
            String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", 
				job.m_jobName);
            m_logMsgMgr.logException(errMsg, te);
          }
          catch (RuntimeException inrt)
          {
            String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916",
                                job.m_jobName);
            m_logMsgMgr.logException(errMsg, inrt);
          }
          catch (Error aErr)
          {
            String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916",
                                job.m_jobName);
            m_logMsgMgr.logException(errMsg, aErr);
          }
      }
    }
    finally
    {
      // On failure the accessor is always fully closed. On success it is closed hard only when
      // open accessors exceed the concurrency limit; a negative limit means no limit.
      if ( processFailed )
      {
        job.m_deqAccessor.close();
        job.unsetProcessStatus(true, false);
        if ( m_logMsgMgr.isLoggable(Level.FINER) )
          m_logMsgMgr.finerEngJobFailure(job.m_jobName);
      }
      else
      {
        if ( m_logMsgMgr.isLoggable(Level.FINER) )
          m_logMsgMgr.finerEngJobSuccess(job.m_jobName);
        int maxOpen = m_ctrltab.getMaxConcurrency();
        if ( maxOpen >= 0 && 
	     m_ctrltab.getJobtab().getOpenDeqAccessorCount() > maxOpen )
        {
          job.m_deqAccessor.close();
          if ( m_tracer.isLoggable(Level.FINER) )
              m_tracer.finer("Hard close deqAccessor for job " + 
	    		     job.m_jobName);
  	}
  	else
  	{
          job.m_deqAccessor.closeConsumersProducers();
  	  if (m_tracer.isLoggable(Level.FINER))
            m_tracer.finer("Soft close deqAccessor for job " + 
		           job.m_jobName);
  	}
        job.unsetProcessStatus(false, hadMsgs);
      }
    }
  }
 
  /**
   * Handle job for recovery request. 
   * @param job The JobData to be recovered.
   */
  private void recoverJob(JobData job) 
  {
    if ( m_logMsgMgr.isLoggable(Level.FINER) )
      m_logMsgMgr.finerEngRecoveryBegin(job.m_jobName);
    EnqueuerLocal enqueuer = null;
    boolean recoverFailed = true;
    try
    {
      // recoverFailed starts true and is cleared only once the enqueuer has initialised the job.
      // Every other path leaves it true.
      if ( job.initSending() )
      {
        try
        {
          enqueuer = job.m_enqerHome.create();
          if ( enqueuer.initJob(job) )
            recoverFailed = false;
          else
            m_logMsgMgr.warningEngErrJobRecovering(job.m_jobName);
       }
       catch (CreateException ce)
       {
          String errMsg = m_logMsgMgr.getMessage("J2EE JMS8904", 
		    job.m_jobName);
          m_logMsgMgr.logException(errMsg, ce);
       }
       catch (RuntimeException rt)
       {
          String errMsg = m_logMsgMgr.getMessage("J2EE JMS8904", 
		    job.m_jobName);
          m_logMsgMgr.logException(errMsg, rt);
       }
    }
    if ( !recoverFailed )
    {
      /** The routing engine restarts when:
       *   dequeue log exists,    |    enqueue log exists.
       *   NO                         NO            ---> create the dequeue log, and create the enq job.
       *   YES                        NO            ---> dequeue seq no = 0 ---> create the enq job
       * 			 otherwise ---> stop the job.
       *   NO                         YES           ---> Invalid ---> stop the job.
       *   YES                        YES           ---> Compare the dequeue log sequence number and the
       * 			 enqueue log sequence number:
       * 			 equal ---> continue from the logs
       * 			 enqueue seq no = dequeue seq no + 1 ---> remove the already sent msgs
       * 			 from the source and update the dequeue log
       * 			 otherwise ---> stop the job.
       */
      try
      {
         DeqLogRec dlog = job.m_deqLogger.getDeqLog();
	 EnqLogRec elog = enqueuer.getEnqLog(job);
	 if ( dlog == null && elog == null )
	 {
	   if ( m_logMsgMgr.isLoggable(Level.FINER) )
             m_logMsgMgr.finerEngNoLogs(job.m_jobName);
           job.m_seqstamp = System.currentTimeMillis();
           job.m_deqSeqno = 0;
	   job.m_deqLogRec = null;     /* The dequeue log record. */
           job.setTotalDestMsgCount(0);
           job.setTotalExMsgCount(0);
	   job.m_deqLogger.createLog();
	   enqueuer.createJob(job);
 	 }
 	 else if ( dlog == null && elog != null )
	 {
	   String errMsg = m_logMsgMgr.getMessage("J2EE JMS8918", 
				job.m_jobName);
	   throw new RouterException(errMsg);
	 }
	 else if ( dlog != null && elog == null )
 	 {   
	   if ( dlog.getLogSeqno() != 0 )    /* The logging exists, but no enq txn record exists. */
	   {
	     String errMsg = m_logMsgMgr.getMessage("J2EE JMS8919", 
				job.m_jobName);
	     throw new RouterException(errMsg);
	   }
	   else
	   {
	     if ( m_logMsgMgr.isLoggable(Level.FINER) )
               m_logMsgMgr.finerEngNoEnqLog(job.m_jobName);
	     job.m_seqstamp = dlog.getLogSeqstamp();
	     job.m_deqSeqno = 0;
	     job.m_deqLogRec = dlog;    /* The last dequeue log record. */
             job.setTotalDestMsgCount(0);
             job.setTotalExMsgCount(0);
             enqueuer.createJob(job);
	   }
        } 
	else
	{
	  long dseqno = dlog.getLogSeqno();
	  long eseqno = elog.getLogSeqno();
	  if ( m_logMsgMgr.isLoggable(Level.FINER) )
            m_logMsgMgr.finerEngLogsPresent(job.m_jobName, 
				Long.toString(dseqno), Long.toString(eseqno));
	  // Equal sequence numbers mean the last request was fully delivered, so both logs are taken
	  // as they are.
	  if ( eseqno == dseqno )
	  {
	    /* When last processing requeset has been successfully sent to 
	     * the destination. */
	    job.m_seqstamp = dlog.getLogSeqstamp();
	    job.m_deqSeqno = dseqno;
	    job.m_deqLogRec = dlog;    /* The last dequeue log record. */
            job.setTotalDestMsgCount(dlog.getDestMsgCount());
            job.setTotalExMsgCount(dlog.getExqMsgCount());

	    job.m_enqSeqno = eseqno; 
	    job.m_enqLogRec = elog; 
	  }
	  else if ( dseqno == eseqno-1 )
	  {
            /* Remove messages in enqueue log from the source queue. */
            try
            {
              job.m_deqAccessor.beginTransaction();
              long toExCount = 0;
              if ( job.m_srcType == JobData.SRC_TYPE_QUEUE )
                toExCount = removeDupMsgsForQueueSrc(job, elog);
              else
                toExCount = removeDupMsgsForTopicSrc(job, dlog, elog);
              // Example: an enqueue log with 8 messages, 2 of them exception messages, adds 6 to
              // the destination total.
              long toDestCount = elog.getEnqLogMsgCount() - elog.getEnqLogExMsgCount();
	      job.m_seqstamp = dlog.getLogSeqstamp();
              job.m_deqSeqno = dlog.getLogSeqno() + 1;
              job.setTotalDestMsgCount(dlog.getDestMsgCount() + toDestCount);
              job.setTotalExMsgCount(dlog.getExqMsgCount() + toExCount);

	      job.m_deqLogRec = dlog;    /* The last dequeue log record. */
              dlog.setLogCreateTime(System.currentTimeMillis());
              dlog.setLogSeqno(job.m_deqSeqno);
              dlog.setDestMsgCount(job.getTotalDestMsgCount());
              dlog.setExqMsgCount(job.getTotalExMsgCount());
              String logid = job.m_deqLogger.updateLog(dlog);
              job.m_deqLogRec = dlog;
              job.m_deqLogRec.setLogMsgid(logid);

	      job.m_enqSeqno = elog.getLogSeqno();
              job.m_enqLogRec = elog;

              job.m_deqAccessor.commitTransaction();
            }
            catch (MsgRouterException re)
            {
              try
              {
                 job.m_deqAccessor.rollbackTransaction();
              }
              catch (MsgRouterException te)
              {
                String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", 
						job.m_jobName);
                m_logMsgMgr.logException(errMsg, te);
              }
              catch (RuntimeException inrt)
              {
                String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916",
                                job.m_jobName);
                m_logMsgMgr.logException(errMsg, inrt);
              }
              catch (Error aErr)
              {
                String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916",
                                job.m_jobName);
                m_logMsgMgr.logException(errMsg, aErr);
              }
	      // The rollback outcome is logged, and the original failure is always rethrown so that
	      // recovery is marked failed.
	      throw re;
	    }
            catch (RuntimeException rt)
            {
              try
              {
                job.m_deqAccessor.rollbackTransaction();
              }
              catch (MsgRouterException te)
              {
                String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", 
						job.m_jobName);
                m_logMsgMgr.logException(errMsg, te);
              }
              catch (RuntimeException inrt)
              {
                String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916",
                                job.m_jobName);
                m_logMsgMgr.logException(errMsg, inrt);
              }
              catch (Error aErr)
              {
                String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916",
                                job.m_jobName);
                m_logMsgMgr.logException(errMsg, aErr);
              }
	      throw rt;
            }
            catch (Error err)
            {
              try
              {
                job.m_deqAccessor.rollbackTransaction();
              }
              catch (MsgRouterException te)
              {
                String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", 
						job.m_jobName);
                m_logMsgMgr.logException(errMsg, te);
              }
              catch (RuntimeException inrt)
              {
                String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916",
                                job.m_jobName);
                m_logMsgMgr.logException(errMsg, inrt);
              }
              catch (Error aErr)
              {
                String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916",
                                job.m_jobName);
                m_logMsgMgr.logException(errMsg, aErr);
              }
	      throw err;
            }
          }
    	  else 
  	  {
	    String errMsg = m_logMsgMgr.getMessage("J2EE JMS8900", 
			"The job " + job.m_jobName 
			+ " has unrecoverable log records with" 
			+ " deqSeqno= " + String.valueOf(dseqno)
			+ " enqSeqno= " + String.valueOf(eseqno));
	    throw new RouterException(errMsg);
  	  }
	}
      }
      catch (MsgRouterException re)
      {
	 m_logMsgMgr.logException(re);
	 recoverFailed = true;
      }
    }
    }
    catch (RuntimeException rt)
    {
      recoverFailed = true;
      m_logMsgMgr.logException(rt);
    } 
    finally
    {
      // The accessor is closed after recovery whether it succeeded or not.
      if ( job.m_deqAccessor != null )
        job.m_deqAccessor.close();
      if ( recoverFailed )
      {
	job.unsetRecoverStatus(true);
        m_logMsgMgr.warningEngErrJobRecovering(job.m_jobName);
      }
      else 
      {
	job.unsetRecoverStatus(false);
        if ( m_logMsgMgr.isLoggable(Level.FINER) )
          m_logMsgMgr.finerEngRecoverySuccess(job.m_jobName);
      }
    }

    // This runs after every recovery attempt, successful or not, unless an Error escapes.
    CtrlTable.getCtrlTable().getAdminHandler().setMinInterval();
  }

  /** Dequeue a batch of messages from the source queue. */
  private Packet deqMessages(JobData job) throws MsgRouterException 
  {
    if (m_tracer.isLoggable(Level.FINER))
      m_tracer.finer("deqMessages for job " + job.m_jobName);
    JmsMessages deqRes = null;    
    Message[]   deqmsgs = null;
    int         deqCount = 0;
    int[]	exqmsgs = null;
    int         exqCount = 0;   // Indicate there is a JMS exception occurs.
    Packet 	pack    = null;
    int         coCount  = 0;
    int         coExqCount = 0;

    deqRes = job.m_deqAccessor.dequeueArray(job.m_srcQName, job.m_batchSize, 
				    job.m_selector, job.m_subName); 
    MsgRouterException ex = deqRes.getException();
    if ( ex != null )
    {
      /** Handle exception for msg format error: the msg is reassembled to an 
       *  exq msg for further processing. */
      if ( !(ex instanceof MessageException) )
      {
        String errMsg = m_logMsgMgr.getMessage("J2EE JMS8903", job.m_jobName);
	throw new RouterException(errMsg, ex);
      }
      else
      {
	String errMsg = m_logMsgMgr.getMessage("J2EE JMS8924", job.m_jobName);
	m_logMsgMgr.logException(errMsg, ex);
        if ( job.m_exQName == null ) 
        {
          String errMsg1 = m_logMsgMgr.getMessage("J2EE JMS8928", job.m_jobName);
          throw new RouterException(errMsg1);
        }
  	else if ( !job.m_useExQ )
  	{
          String errMsg1 = m_logMsgMgr.getMessage("J2EE JMS8929", job.m_jobName);
	  throw new RouterException(errMsg1);
        }
        // A message format error is reported as a single exception message. It is marked below as
        // the last entry of the batch, not counted as good.
        exqCount = 1;
      }
    }

    deqmsgs = deqRes.getGoodMsgs();

    // Source type 0 takes the CO duplicate path. There, messages delivered before a crash are
    // still present and must be filtered here rather than removed during recovery.
    if ( job.m_srcType == JobData.SRC_TYPE_TOPIC )
    {
      if ( deqmsgs != null && deqmsgs.length != 0 )
      {
        // Drop the messages that were already delivered before recovery
        if ( job.m_deqLogRec.getCODupMsgids() != null )
        {
          COHandleResult coRes = coMsgHandling(job, deqmsgs);
          if ( coRes.m_cohTotalCount != 0 )
          {
            deqmsgs = coRes.m_cohMsgs;
            coExqCount = coRes.m_cohToExqCount;
            coCount = coRes.m_cohTotalCount;
          }
        }
      }
      else
      {
        // Nothing was received while duplicates are still expected. Those ids will never arrive,
        // so each one is either fatal (persistent) or cleared with a warning.
        String[] coMids = job.m_deqLogRec.getCODupMsgids();
        int 	 coMidsCount = 0;
        if ( coMids != null )
          coMidsCount = coMids.length;

        if ( coMidsCount != 0 )
        {
          String errMsg = null;
          boolean notToIgnore = false;
          // Check to see if we need to report error:
          for (int j = 0; j < coMidsCount; ++j)
          {
            if (!isCODupNonPerMsg(j, job.m_deqLogRec) &&
                job.m_deqAccessor.supportsPersistence(job.m_srcQName))
            {
              errMsg =  m_logMsgMgr.getMessage("J2EE JMS8920",
                           coMids[j], job.m_srcQName, job.m_jobName);

              notToIgnore = true; 
            }
            else
            {
              errMsg = m_logMsgMgr.getMessage("J2EE JMS8921",
                         coMids[j], job.m_srcQName, job.m_jobName);
            }

            m_logMsgMgr.logWarning(errMsg);
          }

          if (notToIgnore)
          {
             errMsg = m_logMsgMgr.getMessage("J2EE JMS8903", job.m_jobName);

            throw new RouterException(errMsg);
          }
          else  // Clear CO stuff
          {
            job.m_deqLogRec.setCODupMsgids(null);
            job.m_deqLogRec.setCODupNonPerPos(null);
            job.m_deqLogRec.setCODupExMsgPos(null);
            job.m_deqLogRec.setCODupExReason(null);
            // coCount is non-zero even though no messages exist, so the code below builds an empty
            // packet. processJob then still updates and commits the dequeue log.
            coCount = coMidsCount;
          }
        }   // coMidsCount != 0
      }
    }

    if ( deqmsgs != null && deqmsgs.length != 0 )
    {
      /** Create the enq message array. */
      deqCount = deqmsgs.length;
      exqmsgs = new int[deqCount];
      for ( int i = 0; i < deqCount; i++ )
        exqmsgs[i] = 0;
     
      // If any MEssage exception then truncate the list at this point
      if (exqCount != 0)
        exqmsgs[deqCount - 1] = 1;
    }
    else if ( coCount != 0 )
    {
      // No messages left, but the CO entries were handled: "0" messages
      deqmsgs = new Message[0];
    }
    else 
    {
      deqmsgs = null;
    }
    
    /** Create the work packet. */
    pack = new Packet(job, job.m_deqSeqno+1, deqmsgs, exqmsgs, exqCount, coCount, coExqCount);
    if ( m_logMsgMgr.isLoggable(Level.FINER) )
      m_logMsgMgr.finerEngRecvdMsgs(Integer.toString(deqCount),
	  Integer.toString(exqCount), Long.toString(pack.m_seqno), job.m_jobName);

    return pack;
  }

  private void tranNrouteMessages(Packet pack) throws MsgRouterException
  {
     if (m_tracer.isLoggable(Level.FINER))
       m_tracer.finer("invoking callouts for request "
		    + String.valueOf(pack.m_seqno)
	 	    + " of job "+ pack.m_job.m_jobName);
     if (m_tracer.isLoggable(Level.FINER))
       m_tracer.finer("tranNrouteMessages for request "
		    + String.valueOf(pack.m_seqno)
	 	    + " of job "+ pack.m_job.m_jobName);
  }

  /** Update the dequeue log record. */
  private void updateDeqLog(Packet pack) throws MsgRouterException
  {        
    if ( m_tracer.isLoggable(Level.FINER) )
      m_tracer.finer("The dequeuer updates the log record for the request " 
	       + String.valueOf(pack.m_seqno) 
	       + " for job " + pack.m_job.m_jobName);
    JobData job = pack.m_job;
    // The log must advance by exactly one per request; any gap or replay is rejected.
    if ( job.m_deqSeqno != pack.m_seqno-1 )
    {
      String errMsg = m_logMsgMgr.getMessage("J2EE JMS8922", 
	   String.valueOf(job.m_deqSeqno), String.valueOf(pack.m_seqno), 
	   job.m_jobName);
      throw new RouterException(errMsg);
    }
    DeqLogRec logRec = job.m_deqLogRec;
    if ( logRec == null )       // Should not happen
    {	   
      String errMsg = m_logMsgMgr.getMessage("J2EE JMS8900", 
	"sending side processes a request before initialization for job " 
	 	+ job.m_jobName);
      throw new RouterException(errMsg);
    }

    // Note: This is the total data msgs - Normal and CO msgs
    if ( pack.m_destMsgs.length > pack.m_exCount )   // Some messages are good
    {
      job.m_deqSeqno += 1;
      logRec.setLogSeqno(job.m_deqSeqno);
      long newDestCount = job.getTotalDestMsgCount() + 
                          pack.m_destMsgs.length - pack.m_exCount;
      logRec.setDestMsgCount(newDestCount);
      job.setTotalDestMsgCount(newDestCount);
    }
    // Example: a total of 10, with 1 format-error message and 2 CO exception messages, gives 13.
    long newExCount = job.getTotalExMsgCount() + pack.m_exCount + 
                      pack.m_COExCount;
    logRec.setLogCreateTime(System.currentTimeMillis());
    logRec.setExqMsgCount(newExCount);
    job.setTotalExMsgCount(newExCount);

    String logid = job.m_deqLogger.updateLog(logRec);
    logRec.setLogMsgid(logid);
    if ( m_tracer.isLoggable(Level.FINER) )
      m_tracer.finer("the dequeuer finished updating the log record for request " 
	       + String.valueOf(pack.m_seqno) 
	       + " for the job " + pack.m_job.m_jobName);
  }

  private void enqMessages(Packet pack) throws MsgRouterException
  {
    if ( m_logMsgMgr.isLoggable(Level.FINER) )
      m_logMsgMgr.finerEngDeqToEnqMsgs(Long.toString(pack.m_seqno), 
		pack.m_job.m_jobName);
    if ( pack.m_destMsgs == null )
    {
      String errMsg = m_logMsgMgr.getMessage("J2EE JMS8900", 
		"An empty request received for job " + pack.m_job.m_jobName);
      throw new RouterException(errMsg);
    }
    else
    {
      try
      {
        EnqueuerLocal enqueuer = pack.m_job.m_enqerHome.create();
        enqueuer.processJob(pack);
        if ( m_logMsgMgr.isLoggable(Level.FINER) )
          m_logMsgMgr.finerEngEnqReqComplete(Long.toString(pack.m_seqno),
		pack.m_job.m_jobName);
      }
      catch (CreateException ce)
      {
        String errMsg = m_logMsgMgr.getMessage("J2EE JMS8903", 
		pack.m_job.m_jobName);
	throw new RouterException(errMsg, ce);
      }
    }
  }

  private void moveMsgsToExQ(Packet pack) throws MsgRouterException
  {
     JmsAccessor ja = pack.m_job.m_deqAccessor;
     int msgCount = pack.m_destMsgs.length;
     for ( int i = 0; i < msgCount; i++ )
     {
       if ( pack.m_isExMsg[i] != 0 )
       {
	  Hashtable newProps = makeExMsgProps(pack.m_job, pack.m_destMsgs[i], 
						pack.m_isExMsg[i]);
 	  ja.sendToExceptionQueue(pack.m_job.m_exQName, pack.m_destMsgs[i], 
						newProps);
          if ( m_logMsgMgr.isLoggable(Level.FINER) )
   	    m_logMsgMgr.finerEngExQMsgSent(pack.m_destMsgs[i].toString(), 
		String.valueOf(pack.m_seqno), pack.m_job.m_jobName);
       }
     }
  }

  /** Dequeue the messages listed in the enqueue log from the source queue
   * and send the ones marked as exception messages to the exceptionQueue. 
   */
  private long removeDupMsgsForQueueSrc(JobData job, EnqLogRec elog) 
				throws MsgRouterException
  {
    if ( m_tracer.isLoggable(Level.FINER) ) 
      m_tracer.finer("Queue removing " + elog.getEnqLogMsgCount() + 
       " processed messages for job " + job.m_jobName);
    long realExCount = 0;           // Exception msgs who really moved to exQ.
    int msgCount = elog.getEnqLogMsgCount();
    String[] msgids = elog.getEnqLogMsgids();
    int nonPerCount = elog.getEnqLogNonPerCount();
    int[] nonPerIdx = elog.getEnqLogNonPerPos();
    int exCount = elog.getEnqLogExMsgCount();
    int[] exMsgIdx = elog.getEnqLogExMsgPos();
    int[] exMsgReason = elog.getEnqLogExReason();
    Message srcmsg = null;
    for(int i=0; i<msgCount; i++)
    {
     String msgid = msgids[i];
     boolean isExMsg = false;
     boolean isNonPer = false;
     int exReason = 0;
     for ( int j = 0; j < exCount && !isExMsg; j++ )
     {
	if ( exMsgIdx[j] == i )    /* it is an exception msg. */
        {
 	  isExMsg = true;
 	  exReason = exMsgReason[j];
        }
 	else if ( exMsgIdx[j] > i )
 	  break;
     }
     // When the source does not support persistence, every message is treated as non-persistent,
     // so a missing message never fails recovery.
     if ( !job.m_deqAccessor.supportsPersistence(job.m_srcQName) )
       isNonPer = true;
     else
     {
       for ( int j = 0; j < nonPerCount && !isNonPer; j++ )
       {
	 if ( nonPerIdx[j] == i )   /* it is an nonpersistent msg. */
 	   isNonPer = true;
	 else if ( nonPerIdx[j] > i )
 	   break;
       }
     }
     srcmsg = job.m_deqAccessor.dequeueMsgId(job.m_srcQName, msgid);
     if ( srcmsg == null )
     {
       String errMsg = null;
       if ( !isNonPer )   /* it is an persistent msg. */
       {
         errMsg = m_logMsgMgr.getMessage("J2EE JMS8920", msgid, 
				job.m_srcQName, job.m_jobName);
         throw new RouterException(errMsg);
       }
       else 
       {
         errMsg = m_logMsgMgr.getMessage("J2EE JMS8921", msgid,
                                job.m_srcQName, job.m_jobName);
         m_logMsgMgr.logWarning(errMsg);
       }
     }
     else if ( isExMsg )
     {
       if ( job.m_exQName == null ) 
       {
         String errMsg = m_logMsgMgr.getMessage("J2EE JMS8928", job.m_jobName);
         throw new RouterException(errMsg);
       }
       else if ( !job.m_useExQ )
       {
         String errMsg = m_logMsgMgr.getMessage("J2EE JMS8929", job.m_jobName);
         throw new RouterException(errMsg);
       }
       else
       {
         Hashtable newProps = makeExMsgProps(job, srcmsg, exReason);
         job.m_deqAccessor.sendToExceptionQueue(job.m_exQName, srcmsg, newProps);
         realExCount += 1;
       }
     }
    }
    if ( m_tracer.isLoggable(Level.FINER) )
      m_tracer.finer("Finished queue removing processed messages for job " + 
        	job.m_jobName);
    // Only messages actually found and sent to the exception queue are counted, so this can be
    // less than the enqueue log's exception count.
    return realExCount;
  }

  /** add the data msgs in the the enqlog to the deqlog 
    * always returns 0, since no msgs are moved to the exception queue here. */
  private long removeDupMsgsForTopicSrc(JobData job,  DeqLogRec dlog, EnqLogRec elog) 
				throws MsgRouterException
  {
    if ( m_tracer.isLoggable(Level.FINER) ) 
      m_tracer.finer("starting removeDupMsgsForTopicSrc  for job " + 
        	job.m_jobName);
    /* deqLog and enqLog msgs: both types merged into one */
    int eMsgCount    = elog.getEnqLogMsgCount();
    int dMsgCount    = dlog.getCODupMsgCount();
    int mergedMsgCount = eMsgCount + dMsgCount;

    /* msgids merging (deqLog, enqlog) */
    String[] mergedMsgids = null;
    if (mergedMsgCount > 0)   // might be some msgs waiting
    {
      String[] eMsgids = elog.getEnqLogMsgids();
      String[] dMsgids = dlog.getCODupMsgids();
      mergedMsgids = new String[mergedMsgCount];
      int mergedIdx = 0;
      for (int i = 0; i < dMsgCount; ++i)
      {
        mergedMsgids[mergedIdx++] = dMsgids[i];
      }
      for (int i = 0; i < eMsgCount; ++i)
      {
        mergedMsgids[mergedIdx++] = eMsgids[i];
      }
    }

    /* NonPersistent indexes merging (deqLog, enqlog) */
    int eNonPerCount    = elog.getEnqLogNonPerCount();
    int dNonPerCount    = dlog.getCODupNonPerCount();
    int mergedPerCount  = eNonPerCount + dNonPerCount;
    int[] mergedNonPerPos = null;
    if (mergedPerCount > 0)   // might be some non-persistent msgs
    {
      int[] eNonPerPos = elog.getEnqLogNonPerPos();
      int[] dNonPerPos = dlog.getCODupNonPerPos();
      mergedNonPerPos = new int[mergedPerCount];
      int mergedIdx = 0;
      for (int i = 0; i < dNonPerCount; ++i)
      {
        mergedNonPerPos[mergedIdx++] = dNonPerPos[i];
      }
      for (int i = 0; i < eNonPerCount; ++i)
      {
        mergedNonPerPos[mergedIdx++] = eNonPerPos[i] + dMsgCount;
      }
    }

    /** Exception messages merging (deqLog, enqLog) */
    int eExMsgCount    = elog.getEnqLogExMsgCount();
    int dExMsgCount    = dlog.getCODupExMsgCount();
    int mergedExMsgCount = eExMsgCount + dExMsgCount;
    int[] mergedExMsgPos = null;
    int[] mergedExMsgReason = null;
    if (mergedExMsgCount > 0)
    {
      int[] eExMsgPos = elog.getEnqLogExMsgPos();
      int[] eExMsgReason = elog.getEnqLogExReason();
      int[] dExMsgPos = dlog.getCODupExMsgPos();
      int[] dExMsgReason = dlog.getCODupExReason();
      mergedExMsgPos = new int[mergedExMsgCount];
      mergedExMsgReason = new int[mergedExMsgCount];
      int mergedIdx = 0;
      for (int i = 0; i < dExMsgCount; ++i)
      {
        mergedExMsgPos[mergedIdx] = dExMsgPos[i];
        mergedExMsgReason[mergedIdx++] = dExMsgReason[i];
      }
      for (int i = 0; i < eExMsgCount; ++i)
      {
        mergedExMsgPos[mergedIdx] = eExMsgPos[i] + dMsgCount;
        mergedExMsgReason[mergedIdx++] = eExMsgReason[i];
      }
    }

    /** Set the merged positional indexes into the DeqLogRec; 
      * deqMessages() later uses them to drop the messages that 
      * were already delivered.
      */
    dlog.setCODupMsgids(mergedMsgids);
    dlog.setCODupNonPerPos(mergedNonPerPos);
    dlog.setCODupExMsgPos(mergedExMsgPos);
    dlog.setCODupExReason(mergedExMsgReason);

    if ( m_tracer.isLoggable(Level.FINER) )
      m_tracer.finer("Finished removeDupMsgsForTopicSrc with " + 
	eMsgCount + " added msgsids and " + eExMsgCount + 
	" added exmsgs to deqlog for job " + 
        job.m_jobName);
    // A topic source cannot be dequeued by message id, so duplicates are only recorded here.
    // deqMessages/coMsgHandling later drop them as they arrive, which is why nothing counts as
    // moved to the exception queue yet.
    return 0;   // no real JMS dequeue work is done here
  }
 

  /**
   * Drops messages already delivered before recovery by matching their JMS ids, in order, against
   * the CO duplicate id list in the dequeue log. Rule: matches must occur in list order; any list
   * entries skipped over before a match are counted as lost.
   */
  private COHandleResult coMsgHandling(JobData job, Message[] packMsgs)
     throws MsgRouterException
  {

     if ( m_tracer.isLoggable(Level.FINER) )
     {
        m_tracer.finer("Starting coMsgHandling with " + packMsgs.length + 
                       " messages for job " + job.m_jobName);
     }

     int packMsgCount = packMsgs.length;
     String[] coDupMsgids = job.m_deqLogRec.getCODupMsgids();
     int coDupMsgCount = job.m_deqLogRec.getCODupMsgCount();
     job.m_deqLogRec.getCODupNonPerPos();

     // Indexes for result msg summary counts
     int matchMsgCount = 0;
     int matchExMsgCount = 0;
     int lostMsgCount = 0;        // Accumulated during processing

     // Indexes for running counter positions
     int currIdx   = 0;
     int prevMatchIdx = -1;

     for (int i = 0; i < packMsgCount; ++i)
     {
       boolean matchFound = false;

       // Matching resumes just past every list entry already consumed (matched or lost), so the
       // search never looks backwards. Example: after 2 matches and 1 lost entry, the search
       // starts at index 3.
       currIdx = matchMsgCount + lostMsgCount;
       try
       {
          String msgID = packMsgs[i].getJMSMessageID();
	  for ( ; currIdx < coDupMsgCount; currIdx++)
          {
            if (msgID.equals(coDupMsgids[currIdx]))
	    {
                    matchFound = true;
                    break;
	    }
          }
       }
       catch (JMSException je)
       {
          String errMsg = m_logMsgMgr.getMessage("J2EE JMS8903", job.m_jobName);
          throw new RouterException(errMsg, je);                
       }

       /**
        * This loop is processing one msg at a time:
        *
        *     One of two possible case exist:
        * - msg in order and just a match
        * - msg may be at some index several above the "previous matched" index
        *   a) the matching msgid will be up-stream of the old matched position
        *   b) for each old match msg that is no longer in the list
        *      - is it written as non-persistent in the deqLogRec?  If so, it is 
        *        not really lost -- it just went away since we last looked for it.
        *        Just issue a non-fatal warning at this point.
        *      - was it meant to be persistent?  It is lost. Fail fast...so 
        *        decision can be made.
        */
	if (matchFound)
	{
	   // The match sits directly after the previous one, so no entries were skipped. Otherwise
	   // every skipped entry is lost: a lost persistent message on a persistent source fails the
	   // request, while a lost non-persistent one only logs a warning.
	   if (currIdx == (prevMatchIdx+1))    // Not a lost one at all
           {
             // check if the the one that is found has been placed on the exQ
	     int reasonCode = isCODupExMsg(currIdx, job.m_deqLogRec);
	     // A positive reason code means this message was marked for the exception queue in the
	     // log. It is sent there now instead of being dropped silently.
	     if (reasonCode > 0)     // Either error scheme reports > 0 code
             {
               if ( job.m_exQName == null )
               {
                  String errMsg = m_logMsgMgr.getMessage("J2EE JMS8928", 
                                     job.m_jobName);
                  throw new RouterException(errMsg);
               }
               else if ( !job.m_useExQ )
               {
                  String errMsg = m_logMsgMgr.getMessage("J2EE JMS8929", 
                                     job.m_jobName);
                  throw new RouterException(errMsg);
               }       
               else
	        {
	          Hashtable newProps = makeExMsgProps(job, packMsgs[i], reasonCode);
                  job.m_deqAccessor.sendToExceptionQueue(job.m_exQName,
                   				  packMsgs[i], newProps);
                  matchExMsgCount++;
                 }   // endif-else
              }
            }
            else 
            {  
               // This is "one or more" msgs lost...since the last zapped msg
               lostMsgCount += (currIdx - (prevMatchIdx + 1));   
               for (int k = (prevMatchIdx + 1); k < currIdx; ++k)
               {
                  if (!isCODupNonPerMsg(k, job.m_deqLogRec) &&
                      job.m_deqAccessor.supportsPersistence(job.m_srcQName))
                  {
                      String errMsg = m_logMsgMgr.getMessage("J2EE JMS8920",  
                                  coDupMsgids[k], job.m_srcQName, job.m_jobName);
                      m_logMsgMgr.logWarning(errMsg);
                      throw new RouterException(errMsg);
                  }
                  else // Just warning this is a non-persistent msg
                  {   
                     String errMsg = m_logMsgMgr.getMessage("J2EE JMS8921",
							   coDupMsgids[k], 
							   job.m_srcQName, 
                                                           job.m_jobName);
                     m_logMsgMgr.logWarning(errMsg);
                  }
               }  
            } 
            // Nulling the slot marks the message as already delivered, so the compaction step
            // below leaves it out.
            packMsgs[i] = null;  // Mark it here as matched and not needed
	    prevMatchIdx = currIdx; 
	    matchMsgCount++;
        }    // if match found
     }   // For all packet msgs

     /**
      * We now "rationalize" (throw the "nulls" away)...
      * and finally return the net net good msgs that were both "matched" and 
      * could be delivered. Also at this point fixup the positional indexes 
      * in the deqLogRec...zapping the ones we took care of already.
      */
     Message[] retMsgs = null;
     // rmCount is how many leading entries of the duplicate list are now settled. Every kept
     // position index is shifted down by this amount.
     int rmCount = matchMsgCount + lostMsgCount;

     // The log is trimmed only when at least one message matched. With no match, the packet passes
     // through unchanged, and lost entries counted without a match are not removed.
     if (matchMsgCount > 0)
     {
        /* msgids re-adjusting...from coDupMsgCount to (coDupMsgCount - rmCount) */
        String[] newCODupMsgids = null;
        // Example: 10 logged ids, 3 matched and 1 lost give rmCount = 4, leaving ids 4..9 stored
        // as 0..5.
        int newCODupMsgCount = coDupMsgCount - rmCount;
        if (newCODupMsgCount > 0)    // might be some msgs waiting
        {
          newCODupMsgids = new String[newCODupMsgCount];
          for (int i = 0; i < newCODupMsgCount; ++i)
          {
            newCODupMsgids[i] = coDupMsgids[rmCount+i];
          }
        }
        job.m_deqLogRec.setCODupMsgids(newCODupMsgids);


        /* NonPersistent indexes re-adjusting...zero offsets now since the msgids
         * array got re-adjusted to offset rmCount in the first place....
         */
        int[] noPerArr = job.m_deqLogRec.getCODupNonPerPos();
        int noPerCount = job.m_deqLogRec.getCODupNonPerCount();
        int obsolateCount = 0;
        // Counting positions below rmCount as obsolete, and then copying from obsolateCount
        // onward, assumes the position array is sorted ascending.
        for (int i = 0; i < noPerCount; ++i)
        {
          if (noPerArr[i] < rmCount) obsolateCount++;
        }
        int[] newNoPerArr = null;
        int   newNoPerCount = noPerCount - obsolateCount;
        // If there are no positions, the existing array is reused unchanged. If everything is
        // obsolete, newNoPerArr stays null and the log records no positions.
        if (noPerCount == 0)    // none to re-adjust
        {
           newNoPerArr = noPerArr;
        }
        else if (newNoPerCount > 0)   // re-adjust the occ
        {   
           newNoPerArr = new int[newNoPerCount];
           for (int i = 0; i < newNoPerCount; ++i)
           {
             // Example: positions {1,5,7} with rmCount = 4 become {1,3}: the first entry is
             // obsolete, and 5 and 7 shift down by 4.
             newNoPerArr[i] = noPerArr[obsolateCount+i] - rmCount;
           }
        }
        job.m_deqLogRec.setCODupNonPerPos(newNoPerArr);

         // Exception msg index arrays
        int[] dupExMsgPos = job.m_deqLogRec.getCODupExMsgPos();
        int[] dupExMsgReason = job.m_deqLogRec.getCODupExReason();
        int   dupExMsgCount = job.m_deqLogRec.getCODupExMsgCount();
        obsolateCount = 0;
        for (int i = 0; i < dupExMsgCount; ++i)
        {
           if (dupExMsgPos[i] < rmCount) obsolateCount++;
        }
        int[] newExMsgPos = null;
        int[] newExMsgReason = null;
        int   newExMsgCount = dupExMsgCount - obsolateCount;
        if (dupExMsgCount == 0)   // none to re-adjust
        {
           newExMsgPos = dupExMsgPos;
           newExMsgReason = dupExMsgReason;
        }
        else if (newExMsgCount > 0)   // readjust EXC msg positionals
        {
           newExMsgPos = new int[newExMsgCount];
           newExMsgReason = new int[newExMsgCount];
           for (int i = 0; i < newExMsgCount; ++i)
           {
             newExMsgPos[i] = dupExMsgPos[obsolateCount+i] - rmCount;
             newExMsgReason[i] = dupExMsgReason[obsolateCount+i];
           }
        }
        job.m_deqLogRec.setCODupExMsgPos(newExMsgPos);
        job.m_deqLogRec.setCODupExReason(newExMsgReason);

        // Re-process the packet msgs array...remove the null'd out ones,
        // already matched and discovered to be previously-delivered

        retMsgs = new Message[packMsgCount - matchMsgCount];
        int j = 0;
        for (int i = 0; i < packMsgCount; ++i)
        {
          if (packMsgs[i] != null)
            retMsgs[j++] = packMsgs[i];
        }      // copy only the good msgs to the return array
      }
      else
        retMsgs = packMsgs;     // nothing was in common so just send along the packet msgs

     if ( m_tracer.isLoggable(Level.FINER) )
     {
         m_tracer.finer("Finished coMsgHandling with " + retMsgs.length + 
                        " messages for job " + job.m_jobName);
     }

     // The total count returned is rmCount, matched plus lost. The caller treats a non-zero total
     // as "CO handling happened".
     return new COHandleResult(retMsgs, rmCount, matchExMsgCount);
  }  // CO Message handling


  /**
   * Builds the properties attached to a message moved to the exception queue. Reason codes 1 to 4
   * are accepted; any other code fails the request.
   */
  private Hashtable makeExMsgProps(JobData job, Message msg, int reason) 
                        throws MsgRouterException
  {
    Hashtable props = new Hashtable();
    try 
    {
      props.put(EXQMSG_ORIG_MSGID, msg.getJMSMessageID());
    }
    catch (JMSException je)
    {
      String errMsg = m_logMsgMgr.getMessage("J2EE JMS8903", job.m_jobName); 
      throw new RouterException(errMsg,je);
    }
    props.put(EXQMSG_JOB_NAME, job.m_jobName);
    props.put(EXQMSG_SRC_CF, job.m_srcCF);
    props.put(EXQMSG_SRC_QNAME, job.m_srcQName);
    String reasonStr = null;
    switch ( reason )
    {
    case 1:
       reasonStr = "Due to dequeue failures";
       break;
    case 2:
       reasonStr = "Due to enqueue failures";
       break;
    case 3:
       reasonStr = "Due to transformation failures";
       break;
    case 4:
       reasonStr = "Due to routing failures";
       break;
    default:
      String errMsg = m_logMsgMgr.getMessage("J2EE JMS8900", 
			"Unknown reason code for exq message for job "
			+ job.m_jobName); 
      throw new RouterException(errMsg);
    }
    props.put(EXQMSG_EX_REASON, reasonStr);
    props.put(EXQMSG_ENQ_TIME, new Long(System.currentTimeMillis()));
    return props;
  }

  /* Check if a msg at the given position is a exception msg 
   * return 0 for no and non-zero for yes at this point.
   */
  private int isCODupExMsg(int currPos, DeqLogRec deqlog)
  {
      int ret = 0;
      int coExMsgCount = deqlog.getCODupExMsgCount();
      int[] coExMsgPosArr = deqlog.getCODupExMsgPos();
      int[] coExReasonArr = deqlog.getCODupExReason();

      for (int i = 0; i < coExMsgCount; ++i)
      {
         if (coExMsgPosArr[i] == currPos)
         {
            ret = coExReasonArr[i];   // Only return here...the reason code
            break;
         }
      }
      return ret;
  }


  /* Check if a msg at the given position is non persistent.
   */
  private boolean isCODupNonPerMsg(int currPos, DeqLogRec deqlog)
  {
      int coNonPerMsgCount = deqlog.getCODupNonPerCount();
      int[] coNonPerMsgPosArr = deqlog.getCODupNonPerPos();
      boolean ret = false;

      for (int i = 0; i < coNonPerMsgCount; ++i)
      {
        if (coNonPerMsgPosArr[i] == currPos)
        {
           ret = true;  
           break;  // Only need to find one...the index
        }
      }
      return ret;
   }

   /**
    * Result of coMsgHandling: the remaining messages, the count of duplicate-list entries consumed
    * (matched plus lost), and the count sent to the exception queue.
    */
   class COHandleResult
   {
      Message[]  m_cohMsgs;
      int        m_cohTotalCount;
      int        m_cohToExqCount;

      COHandleResult(Message[] msgs, int rmdCount, int exCount)
      {
         m_cohMsgs = msgs;
         m_cohTotalCount = rmdCount;
         m_cohToExqCount = exCount;
      }
   }

   /**
    * A missing class is turned into NoClassDefFoundError, so the constructor fails without a
    * checked exception.
    */
   static Class classForName(String className)
   { 
     try
     {
       return Class.forName(className);
     }
     catch(ClassNotFoundException cnfe)
     {
       throw new NoClassDefFoundError(cnfe.getMessage());
     }
   }
   
   /**
    * Cached class object used to look up the tracer
    */

   static Class dequeuerClass;}

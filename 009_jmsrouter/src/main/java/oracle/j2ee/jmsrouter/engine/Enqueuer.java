package oracle.j2ee.jmsrouter.engine;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.SessionContext;
import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;

import oracle.j2ee.jmsrouter.MessageException;
import oracle.j2ee.jmsrouter.MsgRouterException;
import oracle.j2ee.jmsrouter.RouterException;
import oracle.j2ee.jmsrouter.util.JmsRouterMessages;

/**
 * The class group Enqueuer and Dequeuer work on the three components of JMS
 * messages enqueue and dequeue. A job sends a set of request to the Enqueuer
 * in order to finish the creating a job, deleting a job, and sending one
 * batch of JMS messages. The Dequeuer class provides requests from the job
 * to collect messages.
 * <p>The internal implementation is independent on the mechanism of how the
 * engine is deployed. Local transaction is assumed so messages are sent to
 * the destination queue and an enqueue log to the destination log queue as an
 * atomic action.
 */
public class Enqueuer {
    /** 
     * Creates an instance of Enqueuer to work on sending JMS messages.
     */
    public Enqueuer(SessionContext ctx) {
	// The session context is stored but never read in this class.
	m_sessCtx = ctx;

	// Initialize logging object
	m_logMsgMgr = new JmsRouterMessages(
			"oracle.j2ee.jms.router.enqueuer");

	// Initialize the tracer
	m_tracer = JmsRouterMessages.getTracer(
			enqueuerClass == null 
			? (enqueuerClass = 
                           classForName("oracle.j2ee.jmsrouter.engine.Enqueuer")) 
			: enqueuerClass );

	m_className = getClass().getName();
    }

    public JmsRouterMessages getLogMsgMgr() { return m_logMsgMgr; }

    /**
     * Initializes the job. In this stage, Enqueuer part of the job 
     * initialization simply calls the similar JobData utility method.
     * @param job the job data
     * @return true when the destination destination and queues are all available.
     */
    public boolean initJob(JobData job) {
	return job.initRecving();
    }
    
    /**
     * Creates the job. This is a local transaction which sends a dummy log record
     * to the destination log queue with initial streaming sequence number 0.
     * @param job the job data
     * @exception MsgRouterException some excpetion when creating the job
     */
    public void createJob(JobData job) throws MsgRouterException {
	if (m_tracer.isLoggable(Level.FINER)) 
	    m_tracer.finer("The enqueuer creates job " + job.m_jobName);

	if (null == job.m_enqAccessor) {
	    String errMsg = m_logMsgMgr.getMessage(
		    "J2EE JMS8900", "The job " + job.m_jobName + " has not been initialized.");
	    throw new RouterException(errMsg);
	}
	
	// The starting log record has sequence number 0 and no message ids, so the first packet
	// processJob accepts must carry sequence number 1.
	try {
	    job.m_enqAccessor.beginTransaction();	    
	    job.m_enqSeqno = 0;
	    EnqLogRec enqRec = new EnqLogRec(
		    LogRecord.ROUTER_LOG_VERSION, System.currentTimeMillis(), 
		    job.m_jobid, job.m_enqSeqno, job.m_seqstamp, new String[0], null, null, null);
	    String mid = job.m_enqAccessor.enqueueLog(job.m_destLogQName, enqRec);
	    // The message id is saved only after commit, so a rolled-back creation leaves m_enqLogRec
	    // unchanged.
	    job.m_enqAccessor.commitTransaction();
	    enqRec.setLogMsgid(mid);
	    job.m_enqLogRec = enqRec;

	    if (m_logMsgMgr.isLoggable(Level.FINER)) 
		m_logMsgMgr.finerEngEnqCreateRec(job.m_jobName);
	} catch (MsgRouterException me) {
	    // A failing rollback is only logged, so the exception that caused it is the one rethrown
	    // to the caller.
	    try {
		job.m_enqAccessor.rollbackTransaction();
	    } catch (MsgRouterException te) {
		String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
		m_logMsgMgr.logException(errMsg, te);
	    } catch (RuntimeException rt) {
		String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
		m_logMsgMgr.logException(errMsg, rt);
	    } catch (Error err) {
		String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
		m_logMsgMgr.logException(errMsg, err);
	    }
	    throw me;
	} catch (RuntimeException rt) {
	    try {
		job.m_enqAccessor.rollbackTransaction();
	    } catch (MsgRouterException te) {
		String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
		m_logMsgMgr.logException(errMsg, te);
	    } catch (RuntimeException rt1) {
		String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
		m_logMsgMgr.logException(errMsg, rt1);
	    } catch (Error err1) {
		String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
		m_logMsgMgr.logException(errMsg, err1);
	    }
	    throw rt;
	} catch (Error err) {
	    try {
		job.m_enqAccessor.rollbackTransaction();
	    } catch (MsgRouterException te) {
		String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
		m_logMsgMgr.logException(errMsg, te);
	    } catch (RuntimeException rt1) {
		String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
		m_logMsgMgr.logException(errMsg, rt1);
	    } catch (Error err1) {
		String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
		m_logMsgMgr.logException(errMsg, err1);
	    }
	    throw err;
	} finally {
	    job.m_enqAccessor.close();

	    if (m_tracer.isLoggable(Level.FINER)) 
		m_tracer.finer("The enqueuer finishes creating job " + job.m_jobName);
	}
    }
    
    /**
     * Deletes a job. A local transaction dequeues all the enqueuer log 
     * the destination log queue.
     * @param job the job data
     * @exception MsgRouterException some excpetion when deleting a job
     */
    public void deleteJob(JobData job) throws MsgRouterException {
	if (m_tracer.isLoggable(Level.FINER))
	    m_tracer.finer("The enqueuer deletes job " + job.m_jobName);

	// A job in state 1 is refused here. Any other state goes on to remove the log records.
	if (job.m_jobState == JobData.JOB_STATE_ACTIVATED) {
	    // Deleting an active job is an invalid operation; an active job
	    // has to be stopped with stopJob instead.
	    String errMsg = m_logMsgMgr.getMessage(
		    "J2EE JMS8900",
		    "deleting an active job " + job.m_jobName);
	    throw new RouterException(errMsg);	    
	} else {
	    // If the receiving side cannot be initialized, deletion ends quietly without removing any
	    // records.
	    if (job.initRecving()) {
	        try {
		    job.m_enqAccessor.beginTransaction();
		    LogRecord logrec;
		    // The loop dequeues log records with the consume flag set to false until none are
		    // left. All removals happen in one transaction, so a failure keeps every record.
		    do {
		        logrec = job.m_enqAccessor.dequeueLog(
				job.m_destLogQName, job.m_jobid, false);	    
		    } while (logrec != null);
		    job.m_enqAccessor.commitTransaction();

		    if (m_logMsgMgr.isLoggable(Level.FINER))
			m_logMsgMgr.finerEngEnqCleanedRecs(job.m_jobName);
		} catch (MsgRouterException me) {
		    try {
			job.m_enqAccessor.rollbackTransaction();
		    } catch (MsgRouterException te) {
			String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
			m_logMsgMgr.logException(errMsg, te);
		    } catch (RuntimeException rt) {
			String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
			m_logMsgMgr.logException(errMsg, rt);
		    } catch (Error err) {
			String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
			m_logMsgMgr.logException(errMsg, err);
		    }
		    throw me;
		} catch (RuntimeException rt) {
		    try {
			job.m_enqAccessor.rollbackTransaction();
		    } catch (MsgRouterException te) {
			String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
			m_logMsgMgr.logException(errMsg, te);
		    } catch (RuntimeException rt1) {
			String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
			m_logMsgMgr.logException(errMsg, rt1);
		    } catch (Error err1) {
			String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
			m_logMsgMgr.logException(errMsg, err1);
		    }
		    throw rt;
		} catch (Error err) {
		    try {
			job.m_enqAccessor.rollbackTransaction();
		    } catch (MsgRouterException te) {
			String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
			m_logMsgMgr.logException(errMsg, te);
		    } catch (RuntimeException rt1) {
			String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
			m_logMsgMgr.logException(errMsg, rt1);
		    } catch (Error err1) {
			String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
			m_logMsgMgr.logException(errMsg, err1);
		    }
		    throw err;
		} finally {
		    job.m_enqAccessor.close();
		    
		    if (m_tracer.isLoggable(Level.FINER))
			m_tracer.finer( 
				"The enqueuer finishes deleting job " + job.m_jobName);

		}
	    } else {
		if (m_tracer.isLoggable(Level.FINER))
		    m_tracer.finer("The enqueuer finishes deleting job " + job.m_jobName);
	    }
	}
    }

    /**
     * Stops a job. Enqueuer is responsible to release resources.
     * @param job the job data
     */
    public void stopJob(JobData job) {
	m_tracer.entering(m_className, "stopJob");

	if (null != job.m_enqAccessor) 
	    job.m_enqAccessor.close();

	m_tracer.exiting(m_className, "stopJob");
    }

    /**
     * Processes client request pack and sends JSM messages in one single 
     * transactional job sent to the Enqueuer instance assigned to the job.
     * Transaction control is by the enqueuer information in the pack. A local
     * transaction is used to send JMS messages to the destination queue and a 
     * log record to the destination log queue.
     *
     * @param pack the packed messages from the client job
     * @exception MsgRouterException throws when any exception happens during the sending  
     */
    public void processJob(Packet pack) throws MsgRouterException {
	if (m_logMsgMgr.isLoggable(Level.FINER)) 
	    m_logMsgMgr.finerEngEnqReqBegin(Long.toString(pack.m_seqno), pack.m_job.m_jobName);

	JobData job = pack.m_job;
	int msgCount = pack.m_destMsgs.length;
	Message[] msgs = pack.m_destMsgs;
	int[] exMsgs = pack.m_isExMsg;
	String[] msgids = new String[msgCount];
	int[] isPers = new int[msgCount];
	int nonPerCount = 0;
		
	// Verify the message sequence number
	// note that generally the verification shouldn't be failed. If a failure
	// occurs, it is caused by systematic bug and it should be aborted.
	if (pack.m_seqno != job.m_enqSeqno + 1) {
	    String errMsg = m_logMsgMgr.getMessage("J2EE JMS8923",
			String.valueOf(job.m_enqSeqno), String.valueOf(pack.m_seqno), job.m_jobName);
	    throw new RouterException(errMsg);
	}

	try {
	    job.m_enqAccessor.beginTransaction();
	    Message msg;
	    for (int i = 0; i < msgCount; i++) {
		msg = msgs[i];
		try {
		    msgids[i] = msg.getJMSMessageID();
		    if (msg.getJMSDeliveryMode() != DeliveryMode.PERSISTENT 
			|| msg.getJMSExpiration() != 0L) {
		        // isPers is filled from the front with the indexes of non-persistent or expiring
		        // messages, so only its first nonPerCount entries are meaningful. Messages with
		        // DeliveryMode.PERSISTENT and expiration 0 are left out.
		        isPers[nonPerCount++] = i;
		    }
		} catch (JMSException je) {
		    String errMsg = m_logMsgMgr.getMessage("J2EE JMS8903", job.m_jobName);
		    throw new RouterException(errMsg, je);
		}

		// Only entries marked 0 are sent to the destination queue. Any nonzero mark is kept as an
		// exception reason and is recorded in the log record instead of being enqueued.
		if (exMsgs[i] == 0) {
		    try {
		        job.m_enqAccessor.enqueue(job.m_destQName, msg);
		    } catch (MessageException me) {
			String errMsg = m_logMsgMgr.getMessage("J2EE JMS8925", job.m_jobName);
			m_logMsgMgr.logException(errMsg, me);
			
			// If exception queue is not specified, it is  an error
			if (null == job.m_exQName) {
			    String errMsg1 = m_logMsgMgr.getMessage("J2EE JMS8928", job.m_jobName);
			    throw new RouterException(errMsg1);
			}
		
			// When useExQ is not set and exception happens during the enqueuing, 
			// it is  an error.
			if (!job.m_useExQ) {
			    String errMsg1 = m_logMsgMgr.getMessage("J2EE JMS8929", job.m_jobName);
			    throw new RouterException(errMsg1);
			    
			}
			
			// If exception queue is specified and useExQ is set, mark the
			// message as an enqueue exception.
			exMsgs[i] = 2;
			pack.m_exCount ++;
		    } 
		}
	    }
		
	    // Avoid creating empty JMS message streams
	    if (msgCount > pack.m_exCount) {
		
		// Enqueue the log after all messages are enqueued
		int[] exmsgpos = null;
		int[] exmsgreason = null;
		// This step compacts the marked messages into parallel arrays of position and reason. For
		// example, marks {0,2,0,2} give positions {1,3} and reasons {2,2}, and both arrays stay
		// null when there are no exceptions.
		if (pack.m_exCount != 0) {
			exmsgpos = new int[pack.m_exCount];
			exmsgreason = new int[pack.m_exCount];
			int j = 0;
			for (int i = 0; i < msgCount; i++) {
		    	    if (exMsgs[i] != 0) {
				exmsgpos[j] = i;
				exmsgreason[j++] = exMsgs[i];
		    	    }
			}
		}

		int[] isPerPos = null;
		if (nonPerCount != 0) {
			isPerPos = new int[nonPerCount];
			for (int i = 0; i < nonPerCount; i++) {
				isPerPos[i] = isPers[i];
			}
		}

		EnqLogRec logRec = job.m_enqLogRec;
		
		// If the log record is not set, it is invalid control!
		if (null == logRec) {
		    String errMsg = m_logMsgMgr.getMessage(
				"J2EE JMS8900", "The receiving side processes a request before " +
						"initialization for job " + job.m_jobName);
		    throw new RouterException(errMsg);
		}
		
		// Mark the old log record consumed
		if (null == job.m_enqAccessor.dequeueMsgId(
				job.m_destLogQName, logRec.getLogMsgid() )) {
		    String errMsg = m_logMsgMgr.getMessage("J2EE JMS8919",
				job.m_jobName);
		    throw new RouterException(errMsg);	
		}
		
		// Send log record
		EnqLogRec newRec = new EnqLogRec(
			LogRecord.ROUTER_LOG_VERSION, System.currentTimeMillis(),
			job.m_jobid, pack.m_seqno, job.m_seqstamp, msgids, null, null, null);
		newRec.setEnqLogNonPerPos(isPerPos);
		newRec.setEnqLogExMsgPos(exmsgpos);
		newRec.setEnqLogExReason(exmsgreason);
		String mid = job.m_enqAccessor.enqueueLog(
				job.m_destLogQName, newRec);
		// The new message id must be stored so that the next batch can dequeue exactly this
		// record.
		newRec.setLogMsgid(mid);
		
		// Commit comes last, so the messages, the consumed old log and the new log all become
		// visible together or not at all.
		job.m_enqAccessor.commitTransaction();

		// Advance enqueuer sequence number
		job.m_enqSeqno = pack.m_seqno;
		job.m_enqLogRec = newRec;
		
		if (m_logMsgMgr.isLoggable(Level.FINER)) 
		    m_logMsgMgr.finerEngEnqSentMsgs(
				String.valueOf(msgCount - pack.m_exCount),
				pack.m_job.m_jobName);
	    } else {
		job.m_enqAccessor.rollbackTransaction();
	    }
	} catch (MsgRouterException me) {
	    try {
		job.m_enqAccessor.rollbackTransaction();
	    } catch (MsgRouterException te) {
		String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
		m_logMsgMgr.logException(errMsg, te);
	    } catch (RuntimeException rt1) {
		String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
		m_logMsgMgr.logException(errMsg, rt1);
	    } catch (Error err1) {
		String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
		m_logMsgMgr.logException(errMsg, err1);
	    }
	    throw me;
	} catch (RuntimeException rt) {
	    try {
		job.m_enqAccessor.rollbackTransaction();
	    } catch (MsgRouterException te) {
		String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
		m_logMsgMgr.logException(errMsg, te);
	    } catch (RuntimeException rt1) {
		String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
		m_logMsgMgr.logException(errMsg, rt1);
	    } catch (Error err) {
		String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
		m_logMsgMgr.logException(errMsg, err);
	    }
	    throw rt;
	} catch (Error err) {
	    try {
		job.m_enqAccessor.rollbackTransaction();
	    } catch (MsgRouterException te) {
		String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
		m_logMsgMgr.logException(errMsg, te);
	    } catch (RuntimeException rt1) {
		String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
		m_logMsgMgr.logException(errMsg, rt1);
	    } catch (Error err1) {
		String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", job.m_jobName);
		m_logMsgMgr.logException(errMsg, err1);
	    }
	    throw err;
	} finally {
	    // The accessor is closed on every path, including success, so the next request has to work
	    // with it in whatever state close() leaves it.
	    job.m_enqAccessor.close();
	        
	    if (m_logMsgMgr.isLoggable(Level.FINER))  
    	        m_logMsgMgr.finerEngEnqReqEnd(
				Long.toString(pack.m_seqno), pack.m_job.m_jobName);
	}
    }
    
    /**
     * Retrieves the enqueue log record of the job from the destination log
     * queue without consuming it. Dequeuer log records are skipped; more than
     * one enqueuer log record is an error.
     * @param job the job data
     * @exception MsgRouterException if any exception occurs during retrieving the log
     * @return the retrieved log record in an EnqLogRec object.
     */
    public EnqLogRec getEnqLog(JobData job) throws MsgRouterException {
	if (m_tracer.isLoggable(Level.FINER))
	    m_tracer.finer(
			"Collecting enqueue log records for job " + job.m_jobName);
 	if (null == job.m_enqAccessor) {
	    String errMsg = m_logMsgMgr.getMessage("J2EE JMS8900", 
			"The job " + job.m_jobName + " has not been initialized.");
	    throw new RouterException(errMsg);
	}

	EnqLogRec enqLogRec = null;
		
	try {
	    // A transaction is used only so that the browse can be thrown away; the finally block
	    // always rolls it back, even when the read succeeds.
	    job.m_enqAccessor.beginTransaction();
	    while (true) {
		LogRecord logrec = job.m_enqAccessor.dequeueLog(
					job.m_destLogQName, job.m_jobid, true);
		if (null == logrec)
		    break;
			
		switch (logrec.getLogType()) {
		    // Type 1 records are skipped here, and only type 2 is taken as the enqueuer record.
		    case 1:
			break;
		    case 2:
			// Finding a second type 2 record is treated as an error, because processJob keeps
			// exactly one per job.
			if (null == enqLogRec) {
			    enqLogRec = (EnqLogRec)logrec;
			} else {
			    String errMsg = m_logMsgMgr.getMessage("J2EE JMS8904",
					job.m_jobName + "(Too many receiving log records)");
			    throw new RouterException(errMsg);
			}
			break;
		    default:
			String errMsg = m_logMsgMgr.getMessage(
					"J2EE JMS8907", String.valueOf(logrec.getLogType()));
			throw new RouterException(errMsg);
		}
	    }
	} catch (MsgRouterException me) {
	    m_logMsgMgr.logException(me);
	    throw me;
	} finally {
	    try {
	        job.m_enqAccessor.rollbackTransaction();
	    } catch (MsgRouterException me) {
		m_logMsgMgr.logException(me);
	    } catch (RuntimeException rt) {
		m_logMsgMgr.logException(rt);
	    } catch (Error err) {
		m_logMsgMgr.logException(err);
	    } finally {
		
		job.m_enqAccessor.close();

		if (m_tracer.isLoggable(Level.FINER))
		    m_tracer.finer(
				"Finished collecting enqueue log records for job " + job.m_jobName);
	    }
	}	

	// Null is returned when the queue holds no type 2 record for the job.
	return enqLogRec;
    }
    
    /* private fields */
    private SessionContext m_sessCtx = null;  // the enqueuer's session context
    private Logger m_tracer;  // tracer for enqueuer methods
    private JmsRouterMessages m_logMsgMgr; // logging and tracing for enqueuer operations
    private String m_className = null; // the name of the class

    static Class enqueuerClass;
 
    static Class classForName(String className) { 
        try { 
            return Class.forName(className); 
        } catch (ClassNotFoundException e) { 
            // A missing class is reported as an Error rather than a checked exception.
            throw new NoClassDefFoundError(e.getMessage()); 
        }    
    } 
}

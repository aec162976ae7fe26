/*
 * Maintains the dequeue-stage log records of one routing job in the job's source log queue, doing
 * every queue operation through the job's dequeue accessor. createLog writes a new DeqLogRec in
 * its own committed transaction and keeps it on the job. updateLog swaps that stored message for a
 * new record by its message id. getDeqLog scans the job's records in a transaction that is rolled
 * back and returns the single type 1 record, and cleanLogs dequeues all of the job's records and
 * commits. createLog, getDeqLog and cleanLogs close the accessor when they finish, and updateLog
 * depends on the record id that createLog stored on the job.
 */
package oracle.j2ee.jmsrouter.engine;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.jmsrouter.MsgRouterException;
import oracle.j2ee.jmsrouter.RouterException;
import oracle.j2ee.jmsrouter.util.JmsRouterMessages;

/**
 * A class holding the logic for maintaining and collecting JMS Router
 * persistence data for routing purpose.
 */
public class DeqLogger
{
  /**
   * Job state shared by every method: its dequeue accessor, log queue name, job id and name, and
   * the m_deqLogRec that createLog sets and updateLog reads.
   */
  private JobData          m_job;
  private JmsRouterMessages m_logMsgMgr;
  private Logger m_tracer;

  protected DeqLogger(JobData job)
  {
    m_job       = job;
    m_logMsgMgr = new JmsRouterMessages("oracle.j2ee.jms.router.deqLogger");
    m_tracer    = JmsRouterMessages.getTracer(DeqLogger.class);
  }

  /**
   * Creates an initial log record for the incoming job
   */
  protected void createLog()
    throws MsgRouterException
  {
    // The trace string is only built when FINER is enabled.
    if (m_tracer.isLoggable(Level.FINER))
      m_tracer.finer("creating a deqlog for job "+ m_job.m_jobName);

    try
    {
      m_job.m_deqAccessor.beginTransaction();

      // The new record captures the job's current dequeue sequence number, seqstamp and totals of
      // destination and exception messages, stamped with the current time.
      DeqLogRec logrec = new DeqLogRec(LogRecord.ROUTER_LOG_VERSION, System.currentTimeMillis(), m_job.m_jobid,
                         m_job.m_deqSeqno, m_job.m_seqstamp, m_job.getTotalDestMsgCount(), m_job.getTotalExMsgCount(),
                         null, null, null, null);

      String mid = m_job.m_deqAccessor.enqueueLog(m_job.m_srcLogQName, logrec);
      m_job.m_deqAccessor.commitTransaction();
      // The message id exists only once the enqueue has happened, so it is attached after commit;
      // updateLog later uses it to find this message.
      logrec.setLogMsgid(mid);

      // Reached only on success, so after a failure the job keeps its previous m_deqLogRec.
      m_job.m_deqLogRec = logrec;
    }
    catch (MsgRouterException me)
    {
      // Any rollback failure is logged, not thrown, so the finally rethrows the original failure
      // rather than the rollback's.
      try
      {
        m_job.m_deqAccessor.rollbackTransaction();
      }
      catch (MsgRouterException te)
      {
        String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", m_job.m_jobName);
        m_logMsgMgr.logException(errMsg, te);
      }
      catch (RuntimeException rt1)
      {
        String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", m_job.m_jobName);
        m_logMsgMgr.logException(errMsg, rt1);
      }
      catch (Error err1)
      {
        String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", m_job.m_jobName);
        m_logMsgMgr.logException(errMsg, err1);
      }
      finally
      {
        throw me;
      }
    }
    catch (RuntimeException rt)
    {
      // Unchecked exceptions get the same rollback-then-rethrow handling, and so do errors below.
      try
      {
        m_job.m_deqAccessor.rollbackTransaction();
      }
      catch (MsgRouterException te)
      {
        String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", m_job.m_jobName);
        m_logMsgMgr.logException(errMsg, te);
      }
      catch (RuntimeException rt1)
      {
        String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", m_job.m_jobName);
        m_logMsgMgr.logException(errMsg, rt1);
      }
      catch (Error err1)
      {
        String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", m_job.m_jobName);
        m_logMsgMgr.logException(errMsg, err1);
      }
      finally
      {
        throw rt;
      }
    }
    catch (Error err)
    {
      try
      {
        m_job.m_deqAccessor.rollbackTransaction();
      }
      catch (MsgRouterException te)
      {
        String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", m_job.m_jobName);
        m_logMsgMgr.logException(errMsg, te);
      }
      catch (RuntimeException rt1)
      {
        String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", m_job.m_jobName);
        m_logMsgMgr.logException(errMsg, rt1);
      }
      catch (Error err1)
      {
        String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", m_job.m_jobName);
        m_logMsgMgr.logException(errMsg, err1);
      }
      finally
      {
        throw err;
      }
    }
    finally
    {
      // Runs on every path, so the accessor is closed whether createLog returns or throws.
      m_job.m_deqAccessor.close();

      if (m_tracer.isLoggable(Level.FINER))
        m_tracer.finer("end of createing deqlog for job "+ m_job.m_jobName);
    }

  }

  /**
   * Replaces the job's current dequeue log record: the existing log message is
   * dequeued by its id and the given record is enqueued in its place.
   *
   * @param  logrec input dequeue log record
   * @return log message id
   */
  protected String updateLog(DeqLogRec logrec)
    throws MsgRouterException
  {
    if (m_tracer.isLoggable(Level.FINER))
      m_tracer.finer("start to update deqlog for job "+ m_job.m_jobName);

    // Precondition: m_deqLogRec must already be set, normally by createLog; if it is null this
    // line throws a NullPointerException.
    String logid = m_job.m_deqLogRec.getLogMsgid();

    try
    {
      // If no message with the stored id can be dequeued, the update fails with JMS8918 before the
      // replacement record is enqueued.
      if (null == m_job.m_deqAccessor.dequeueMsgId(m_job.m_srcLogQName, logid))
      {
        String errMsg = m_logMsgMgr.getMessage("J2EE JMS8918", m_job.m_jobName);
        throw new RouterException(errMsg);
      }

      // The new message id is returned, not written back to m_deqLogRec, so the caller must store
      // it for a later update to find this record. No transaction is begun, committed or rolled
      // back here, and the accessor is not closed.
      return m_job.m_deqAccessor.enqueueLog(m_job.m_srcLogQName, logrec);
    }
    catch (MsgRouterException me)
    {
      throw me;
    }
    finally
    {
      if (m_tracer.isLoggable(Level.FINER))
        m_tracer.finer("end of updating deqlog for job "+ m_job.m_jobName);
    }
  }

  /**
   * Collect all the log records in routing log queue for the incoming job
   *
   * @return dequeue log record
   */
  protected DeqLogRec getDeqLog()
    throws MsgRouterException
  {
    if (m_tracer.isLoggable(Level.FINER))
      m_tracer.finer("Collecting dequeue log records for job "+ m_job.m_jobName);

    // Stays null when the queue holds no type 1 record for the job, and null is then returned.
    DeqLogRec  deqLogRec = null;
    LogRecord  logrec;
    JmsAccessor    ja  = m_job.m_deqAccessor;

    try
    {
      ja.beginTransaction();

      // Dequeues the job's log records one by one until the accessor returns null.
      while ((logrec = ja.dequeueLog(m_job.m_srcLogQName, m_job.m_jobid, true)) != null)
      {
        switch (logrec.getLogType())
        {
          // Type 1 is the dequeue log record; a job may have at most one, and a second raises
          // JMS8904.
          case 1:
            if (deqLogRec == null)
              deqLogRec = (DeqLogRec)logrec;
            else
            {  String errMsg = m_logMsgMgr.getMessage("J2EE JMS8904", m_job.m_jobName + "(Too many sending log records)");
               throw new RouterException(errMsg);
            }
            break;

          // Type 2 is the type EnqLogRec passes to its base class, so enqueue log records are
          // skipped.
          case 2:
            break;

          // Any other type is an error that reports the type number.
          default:
            String errMsg = m_logMsgMgr.getMessage("J2EE JMS8907", String.valueOf(logrec.getLogType()));
            throw new RouterException(errMsg);
        }
      }
      return deqLogRec;
    }
    catch (MsgRouterException me)
    {
      // Only router exceptions are logged here; unchecked exceptions and errors go straight to the
      // finally.
      m_logMsgMgr.logException(me);
      throw me;
    }
    finally
    {
      try
      {
        // The scan is always rolled back, never committed, whether it returned or threw. Rollback
        // failures are only logged, so they replace neither the result nor the original exception.
        ja.rollbackTransaction();
      }
      catch (MsgRouterException me)
      {
        m_logMsgMgr.logException(me);
      }
      catch (RuntimeException rt)
      {
        m_logMsgMgr.logException(rt);
      }
      catch (Error err)
      {
        m_logMsgMgr.logException(err);
      }
      finally
      {
        // The nested finally closes the accessor even if logging a rollback failure throws.
        ja.close();
        if (m_tracer.isLoggable(Level.FINER))
          m_tracer.finer("Finished collecting dequeue log records for job "+ m_job.m_jobName);
      }
    }
  }

  /**
   * remove all log records for the job from routing log queue
   */
  protected void cleanLogs()
    throws MsgRouterException
  {
    if (m_tracer.isLoggable(Level.FINER))
      m_tracer.finer("cleaning dequeue log records for job "+ m_job.m_jobName);

    // With no accessor there is nothing to clean, and the method returns without doing anything.
    if (m_job.m_deqAccessor != null)
    {
      try
      {
        m_job.m_deqAccessor.beginTransaction();

        // Passes false where getDeqLog passes true, and drains every log record of the job; the
        // commit then ends the transaction holding all of these dequeues.
        while (null != m_job.m_deqAccessor.dequeueLog(m_job.m_srcLogQName, m_job.m_jobid, false))
          continue;

        m_job.m_deqAccessor.commitTransaction();
      }
      catch (MsgRouterException me)
      {
        // Same scheme as createLog: rollback failures are logged and the original failure is
        // rethrown.
        try
        {
          m_job.m_deqAccessor.rollbackTransaction();
        }
        catch (RouterException te)
        {
          String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", m_job.m_jobName);
          m_logMsgMgr.logException(errMsg, te);
        }
        catch (RuntimeException rt1)
        {
          String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", m_job.m_jobName);
          m_logMsgMgr.logException(errMsg, rt1);
        }
        catch (Error err1)
        {
          String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", m_job.m_jobName);
          m_logMsgMgr.logException(errMsg, err1);
        }
        finally
        {
          throw me;
        }
      }
      catch (RuntimeException rt)
      {
        try
        {
          m_job.m_deqAccessor.rollbackTransaction();
        }
        catch (RouterException te)
        {
          String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", m_job.m_jobName);
          m_logMsgMgr.logException(errMsg, te);
        }
        catch (RuntimeException rt1)
        {
          String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", m_job.m_jobName);
          m_logMsgMgr.logException(errMsg, rt1);
        }
        catch (Error err1)
        {
          String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", m_job.m_jobName);
          m_logMsgMgr.logException(errMsg, err1);
        }
        finally
        {
          throw rt;
        }
      }
      catch (Error err)
      {
        try
        {
          m_job.m_deqAccessor.rollbackTransaction();
        }
        catch (RouterException te)
        {
          String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", m_job.m_jobName);
          m_logMsgMgr.logException(errMsg, te);
        }
        catch (RuntimeException rt1)
        {
          String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", m_job.m_jobName);
          m_logMsgMgr.logException(errMsg, rt1);
        }
        catch (Error err1)
        {
          String errMsg = m_logMsgMgr.getMessage("J2EE JMS8916", m_job.m_jobName);
          m_logMsgMgr.logException(errMsg, err1);
        }
        finally
        {
          throw err;
        }
      }
      finally
      {
        // Closes the accessor on every path once the null check has passed.
        m_job.m_deqAccessor.close();
        if (m_tracer.isLoggable(Level.FINER))
          m_tracer.finer("Finished cleaning dequeue log records for job "+ m_job.m_jobName);
      }
    }
  }
}

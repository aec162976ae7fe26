/*
 * Session bean wrapper around an Enqueuer engine object. The Enqueuer initializes, creates,
 * deletes, processes and stops router jobs and reads their enqueue log. It is built in ejbCreate
 * from the session context, which the container supplies through setSessionContext before
 * ejbCreate. Each business method forwards to it, logs any RuntimeException or Error with the
 * Enqueuer's message logger, and rethrows it unchanged.
 */
package oracle.j2ee.jmsrouter.ejb;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import oracle.j2ee.jmsrouter.MsgRouterException;
import oracle.j2ee.jmsrouter.engine.EnqLogRec;
import oracle.j2ee.jmsrouter.engine.Enqueuer;
import oracle.j2ee.jmsrouter.engine.JobData;
import oracle.j2ee.jmsrouter.engine.Packet;
import oracle.j2ee.jmsrouter.util.JmsRouterMessages;

public class EnqueuerBean implements SessionBean {
  public void ejbCreate () {
    // Needs m_sessCtx already set; the EJB container calls setSessionContext before ejbCreate, so
    // the context is available here.
    m_enqer = new Enqueuer(m_sessCtx);
    if (getTracer().isLoggable(Level.FINER)) {
      getTracer().finer("EnqueuerBean created.");
    }
  }

  public void ejbRemove () {
    if (getTracer().isLoggable(Level.FINER)) {
      getTracer().finer("EnqueuerBean removed.");
    }
  }

  public void ejbActivate () {
  }

  public void ejbPassivate () {
  }

  public void setSessionContext (SessionContext ctx) {
    m_sessCtx = ctx;
  }

  /**
   * Unlike the other job calls, the outcome comes back as a boolean and no MsgRouterException is
   * declared.
   */
  public boolean initJob(JobData job) {
    try {
      return m_enqer.initJob(job);
    } catch (RuntimeException rt) {
      getLogMgr().logException(rt);
      throw rt;
    } catch (Error er) {
      getLogMgr().logException(er);
      throw er;
    }
  }

  public void createJob (JobData job) throws MsgRouterException {
    try {
      m_enqer.createJob(job);
    } catch (RuntimeException rt) {
      getLogMgr().logException(rt);
      throw rt;
    } catch (Error er) {
      getLogMgr().logException(er);
      throw er;
    }
  }

  public void deleteJob (JobData job) throws MsgRouterException {
    try {
      m_enqer.deleteJob(job);
    } catch (RuntimeException rt) {
      getLogMgr().logException(rt);
      throw rt;
    } catch (Error er) {
      getLogMgr().logException(er);
      throw er;
    }
  }

  public void processJob(Packet packet) throws MsgRouterException {
    try {
      m_enqer.processJob(packet);
    } catch (RuntimeException rt) {
      getLogMgr().logException(rt);
      throw rt;
    } catch (Error er) {
      getLogMgr().logException(er);
      throw er;
    }
  }

  public void stopJob(JobData job) throws MsgRouterException {
    try {
      m_enqer.stopJob(job);
    } catch (RuntimeException rt) {
      getLogMgr().logException(rt);
      throw rt;
    } catch (Error er) {
      getLogMgr().logException(er);
      throw er;
    }
  }

  public EnqLogRec getEnqLog (JobData job) throws MsgRouterException {
    try {
      return m_enqer.getEnqLog(job);
    } catch(RuntimeException rt) {
      getLogMgr().logException(rt);
      throw rt;
    } catch(Error er) {
      getLogMgr().logException(er);
      throw er;
    }
  }

  /**
   * Uses the Enqueuer's logger, so it works only after ejbCreate has built m_enqer.
   */
  private JmsRouterMessages getLogMgr() {
    return m_enqer.getLogMsgMgr();
  }

  private Logger getTracer() {
    if (m_tracer == null) {
      m_tracer = JmsRouterMessages.getTracer(this.getClass());      
    }

    return m_tracer;
  }

  private SessionContext m_sessCtx = null;
  /**
   * Created once per bean instance in ejbCreate; every job call goes through it.
   */
  private Enqueuer m_enqer = null;
  private Logger m_tracer;
}

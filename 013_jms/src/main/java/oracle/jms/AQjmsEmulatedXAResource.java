package oracle.jms;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * The <CODE>AQjmsEmulatedXAResource</CODE> is a wrapper
 * for non-XA transactions. A <CODE>AQjmsEmulatedXAResource</CODE>
 * instance will be added to the XA transaction but no work is
 * done other than to indicate status when asked.
 *   
 *
 * @see          oracle.jms.AQjmsSession
 */

public class AQjmsEmulatedXAResource implements XAResource
{
  /**
   * Every XA call is mapped onto this session's local transaction, so only one resource manager
   * takes part.
   */
  private Session m_session;

  private int m_transactionTimeout;

  public AQjmsEmulatedXAResource(Session session)
  {
    this.m_session = session;
    return;
  }

  /**
   * onePhase is ignored, and both commit paths do a local session commit.
   */
  public void commit(Xid xid, boolean onePhase) throws XAException
  {
    AQjmsOracleDebug.trace(1,"AQjmsEmulatedXAResource.commit",
                           "enter: xid=" + xid +
                           " onePhase=" + onePhase);

    try
    {
      // the only commit that can happen is a local transaction commit (an XA session refuses
      // commit() itself, so its database transaction is committed directly)
      if (m_session instanceof AQjmsSession)
        ((AQjmsSession)m_session).localCommit();
      else
        m_session.commit();
    }
    catch (JMSException e)
    {
      AQjmsOracleDebug.traceEx(1,"AQjmsEmulatedXAResource.commit", e);
      throw new AQjmsXAException(e,
                                 "AQjmsEmulatedXAResource.commit failed. " +
                                 "xid=" + xid + ", onePhase=" + onePhase);
    }

    AQjmsOracleDebug.trace(1,"AQjmsEmulatedXAResource.commit", "exit");
  }

  /**
   * Called when the resource leaves a transaction, so that the session's consumers resume
   * receiving.
   */
  public void end(Xid xid, int flags) throws XAException
  {
    AQjmsOracleDebug.trace(1,"AQjmsEmulatedXAResource.end",
                           "enter: xid=" + xid +
                           " flags=" + flags);

    // Cause all consumers of the session to start receiving again.
    if (m_session instanceof AQjmsSession)
      ((AQjmsSession)m_session).restartConsumers();

    AQjmsOracleDebug.trace(1,"AQjmsEmulatedXAResource.end", "exit");

    return;
  }

  public void forget(Xid xid) throws XAException
  {
    AQjmsOracleDebug.trace(1,"AQjmsEmulatedXAResource.forget",
                           "enter: xid=" + xid);

    // because we are emulating an XA do nothing on the forget

    AQjmsOracleDebug.trace(1,"AQjmsEmulatedXAResource.forget", "exit");

    return;
  }

  public int getTransactionTimeout() throws XAException
  {
    AQjmsOracleDebug.trace(1,"AQjmsEmulatedXAResource.getTransactionTimeout",
                           "enter");

    AQjmsOracleDebug.trace(1,"AQjmsEmulatedXAResource.getTransactionTimeout",
                           "exit: transaction timeout=" + m_transactionTimeout);
    return m_transactionTimeout;
  }

  /**
   * Two wrappers count as the same resource manager only when they share one session object.
   * Wrappers of other types never do.
   */
  public boolean isSameRM(XAResource xares) throws XAException
  {
    AQjmsOracleDebug.trace(1,"AQjmsEmulatedXAResource.isSameRM", "enter");

    boolean isSameRM = false;
    if (xares == null)
    {
      isSameRM = false;
    }
    else if (this == xares)
    {
      isSameRM = true;
    }
    else if (xares instanceof AQjmsEmulatedXAResource)
    {
      // same if both wrap the same session
      isSameRM = (m_session == ((AQjmsEmulatedXAResource)xares).m_session);
    }

    AQjmsOracleDebug.trace(1,"AQjmsEmulatedXAResource.isSameRM: isSameRM=" +
                                isSameRM,
                           "exit");

    return isSameRM;
  }

  /**
   * Always votes XA_OK without any work; a later failure in commit() cannot be undone across the
   * other participants.
   */
  public int prepare(Xid xid) throws XAException
  {
    AQjmsOracleDebug.trace(1,"AQjmsEmulatedXAResource.prepare",
                           "enter: xid=" + xid);

    // because we are emulating an XA do nothing on the prepare
    // and return as if we successfully prepared

    AQjmsOracleDebug.trace(1,"AQjmsEmulatedXAResource.prepare", "exit");

  return XAResource.XA_OK;
  }

  public Xid[] recover(int flag) throws XAException
  {
    AQjmsOracleDebug.trace(1,"AQjmsEmulatedXAResource.recover",
                           "enter: flag=" + flag);

    // there are never any Xids to recover
    Xid[] activeXids = new Xid[0];

    AQjmsOracleDebug.trace(1,"AQjmsEmulatedXAResource.recover", "exit");

    return activeXids;
  }

  public void rollback(Xid xid) throws XAException
  {
    AQjmsOracleDebug.trace(1,"AQjmsEmulatedXAResource.rollback",
                           "enter: xid=" + xid);

    try
    {
      if (m_session instanceof AQjmsSession)
        ((AQjmsSession)m_session).localRollback();
      else
        m_session.rollback();
    }
    catch (JMSException e)
    {
      AQjmsOracleDebug.traceEx(1,"AQjmsEmulatedXAResource.rollback", e);
      throw new AQjmsXAException(e,
                                 "AQjmsEmulatedXAResource.rollback failed. " +
                                 "xid=" + xid);
    }

    AQjmsOracleDebug.trace(1,"AQjmsEmulatedXAResource.rollback", "exit");

    return;
  }

  /**
   * The value is only reported back by getTransactionTimeout(); it has no effect on commit or
   * rollback.
   */
  public boolean setTransactionTimeout(int seconds) throws XAException
  {
    AQjmsOracleDebug.trace(1,"AQjmsEmulatedXAResource.setTransactionTimeout",
                           "enter: seconds=" + seconds);

    // we will store the transaction timeout but do not use it anywhere
    // currently
    m_transactionTimeout = seconds;

    AQjmsOracleDebug.trace(1,"AQjmsEmulatedXAResource.setTransactionTimeout",
                           "exit");
    return true;
  }

  public void start(Xid xid, int flags) throws XAException
  {
    AQjmsOracleDebug.trace(1,"AQjmsEmulatedXAResource.start",
                           "enter: xid=" + xid +
                           " flags=" + flags);

    // nothing to do, no real XA work is performed

    AQjmsOracleDebug.trace(1,"AQjmsEmulatedXAResource.start", "exit");

    return;
  }
}

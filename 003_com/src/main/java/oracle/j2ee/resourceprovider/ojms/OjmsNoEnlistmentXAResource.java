/*
 * Wraps a JMS session as an XAResource that takes no part in transactions, since every XA protocol
 * method throws XAException. Instead, register and unregister attach or detach a listener on the
 * session's database connection, which must be a ListenableConnection. As a listener itself, this
 * object calls restartConsumers on the session after a local commit, a local rollback or an XA end
 * event.
 */
package oracle.j2ee.resourceprovider.ojms;

import java.sql.Connection;

import javax.jms.JMSException;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import oracle.j2ee.ra.jms.generic.api.NoEnlistmentXAResource;
import oracle.jms.AQjmsSession;
import oracle.oc4j.sql.DataSourceConnectionEventListener;
import oracle.oc4j.sql.DataSourceConnectionLocalTxEvent;
import oracle.oc4j.sql.DataSourceConnectionXAResourceEvent;
import oracle.oc4j.sql.ListenableConnection;

/**
 * XAResource wrapper for NoEnlistment resources 
 */

public class OjmsNoEnlistmentXAResource implements NoEnlistmentXAResource, DataSourceConnectionEventListener
{
   /**
    * May be null. Only the register and unregister methods check for it; the event callbacks use
    * it directly.
    */
   private AQjmsSession m_session;

  /**
   * The session is stored without checks, so a null session is only rejected later, at
   * registration.
   */
  public OjmsNoEnlistmentXAResource(AQjmsSession sess) throws XAException {
    m_session = sess;
  }

  /**
   * A JMSException from getDBConnection is reported as a closed session. A connection that is not
   * listenable also fails, and nothing is registered.
   */
  public void registerDataSourceConnectionListener(DataSourceConnectionEventListener listener) throws XAException
  {
    if (m_session == null) {
      throw new XAException("OjmsNoEnlistmentXAResource:underlying JMS session is null");
    }
    Connection dbconn = null;
    try 
    {
      dbconn = m_session.getDBConnection();
    }
    catch (JMSException jmse)
    {
      throw new XAException("OjmsNoEnlistmentXAResource:underlying JMS session is closed");
    }
    if (dbconn instanceof ListenableConnection)
    {
      ((ListenableConnection) dbconn).addConnectionEventListener(listener);
    }
    else
    {
      throw new XAException("OjmsNoEnlistmentXAResource:underlying JMS session does not use ListenableConnection");
    } 
  }
  /**
   * Reverses registration, with the same null, closed-session and connection-type checks and the
   * same messages.
   */
  public void unregisterDataSourceConnectionListener(DataSourceConnectionEventListener listener) throws XAException
  {
    if (m_session == null) {
      throw new XAException("OjmsNoEnlistmentXAResource:underlying JMS session is null");
    }
    Connection dbconn = null;
    try 
    {
      dbconn = m_session.getDBConnection();
    }
    catch (JMSException jmse)
    {
      throw new XAException("OjmsNoEnlistmentXAResource:underlying JMS session is closed");
    }
    if (dbconn instanceof ListenableConnection)
    {
      ((ListenableConnection) dbconn).removeConnectionEventListener(listener);
    }
    else
    {
      throw new XAException("OjmsNoEnlistmentXAResource:underlying JMS session does not use ListenableConnection");
    }
  }
  /**
   * Start events are ignored; consumers restart only once a local transaction ends in commit or
   * rollback.
   */
  public void localTransactionStarted(DataSourceConnectionLocalTxEvent event) 
  {
  }
  public void localTransactionCommitted(DataSourceConnectionLocalTxEvent event) 
  {
    m_session.restartConsumers();
  }
  public void localTransactionRolledback(DataSourceConnectionLocalTxEvent event) 
  {
    m_session.restartConsumers();
  }
  public void xaResourceStartOccurred(DataSourceConnectionXAResourceEvent event) 
  {
  }
  /**
   * Consumers restart when an XA branch ends, while the later commit and rollback events below do
   * nothing.
   */
  public void xaResourceEndOccurred(DataSourceConnectionXAResourceEvent event) 
  {
    m_session.restartConsumers();
  }
  public void xaResourceCommitOccurred(DataSourceConnectionXAResourceEvent event) 
  {
  }
  public void xaResourceRollbackOccurred(DataSourceConnectionXAResourceEvent event) 
  {
  }
  /**
   * Every XA protocol method from here on throws, so no transaction manager call can succeed on
   * this resource.
   */
  public void commit(Xid xid, boolean onePhase) throws XAException{
    throw new XAException("This method should not be called for NoEnlistmentXAResource");
  }
  public void end(Xid xid, int flags) throws XAException{
    throw new XAException("This method should not be called for NoEnlistmentXAResource");
  }
  public void forget(Xid xid) throws XAException
  {
    throw new XAException("This method should not be called for NoEnlistmentXAResource");
  }
  public int getTransactionTimeout() throws XAException
  {
    throw new XAException("This method should not be called for NoEnlistmentXAResource");
  }
  public boolean isSameRM(XAResource xares) throws XAException
  {
    throw new XAException("This method should not be called for NoEnlistmentXAResource");
  }
  public int prepare(Xid xid) throws XAException
  {
    throw new XAException("This method should not be called for NoEnlistmentXAResource");
  }
  public Xid[] recover(int flag) throws XAException
  {
    throw new XAException("This method should not be called for NoEnlistmentXAResource");
  }
  public void rollback(Xid xid) throws XAException
  {
    throw new XAException("This method should not be called for NoEnlistmentXAResource");
  }
  public boolean setTransactionTimeout(int seconds) throws XAException
  {
    throw new XAException("This method should not be called for NoEnlistmentXAResource");
  }
  public void start(Xid xid, int flags) throws XAException
  {
    throw new XAException("This method should not be called for NoEnlistmentXAResource");
  }

}

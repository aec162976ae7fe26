/*
 * Opens a JMS connection whose sessions are XA sessions. Each constructor sets connMgr from one
 * source of database connections, and only then calls initialize with the connection type. The
 * three create methods all go through createXA. createXA checks that the connection is open and
 * that the domain matches. It then takes one internal database connection and gives it to the new
 * session.
 */
package oracle.jms;

import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.XAConnection;
import javax.jms.XAQueueConnection;
import javax.jms.XAQueueSession;
import javax.jms.XASession;
import javax.jms.XATopicConnection;
import javax.jms.XATopicSession;
import javax.sql.DataSource;
import javax.sql.XADataSource;

/**
 * A JMS connection whose sessions take part in global (XA) transactions: over the XA connections of
 * the database, or over plain connections with the XA resources of the given factory.
 */
public class AQjmsXAConnection extends AQjmsConnection implements XAConnection, XAQueueConnection, XATopicConnection
{
  /**
   * Set only by the data-source constructor and null otherwise; it is passed to every session that
   * createXA makes.
   */
  private AQjmsXAResourceFactory xaresFactory;

  AQjmsXAConnection(String url, Properties info, int type) throws JMSException
  {
    connMgr = new AQjmsDBConnMgr(url, info, true);
    initialize(type);
  }

  AQjmsXAConnection(String url, String user, String password, int type) throws JMSException
  {
    connMgr = new AQjmsDBConnMgr(url, user, password, true);
    initialize(type);
  }

  AQjmsXAConnection(XADataSource xads, String user, String password, int type) throws JMSException
  {
    connMgr = new AQjmsDBConnMgr(xads, user, password);
    initialize(type);
  }

  AQjmsXAConnection(DataSource ds, AQjmsXAResourceFactory xaresFactory, String user, String password, int type)
    throws JMSException
  {
    connMgr = new AQjmsDBConnMgr(ds, user, password);
    this.xaresFactory = xaresFactory;
    initialize(type);
  }

  AQjmsXAConnection(String host, String sid, int port, String user, String password, String driver, int type)
    throws JMSException
  {
    connMgr = new AQjmsDBConnMgr(host, sid, port, user, password, driver, true);
    initialize(type);
  }

  /**
   * Type codes are 10 queue, 20 topic and 30 generic. Only a queue session on a topic connection,
   * or the reverse, is refused. For example, createXA(10) with conn_type 20 throws error 107
   * naming XATopicConnection, while type 30 passes on either connection.
   */
  private synchronized AQjmsXASession createXA(int type) throws JMSException
  {
    if (isClosed())
      AQjmsError.throwIllegalStateEx(114, null);
    if ((type == 10 && conn_type == 20) || (type == 20 && conn_type == 10))
      AQjmsError.throwEx(107, conn_type == 20 ? "XATopicConnection" : "XAQueueConnection");
    // The new session owns this connection from here on; if building it fails, the finally block
    // closes it so it does not leak.
    AQjmsGeneralDBConnection internalConn = connMgr.getConnection(false);
    AQjmsXASession sess = null;
    try {
      // The first session's database connection sets the connection ID, and later sessions leave
      // it unchanged.
      if (getConnectionID() == null)
        setConnectionID(internalConn.getDBConnection());
      sess = new AQjmsXASession(this, type, internalConn, xaresFactory);
    } finally {
      // sess is still null only if setConnectionID or the session constructor threw.
      if (sess == null)
        try { internalConn.close(); } catch (Exception e) {}
    }
    return sess;
  }

  public XASession createXASession() throws JMSException { return createXA(30); }
  public XAQueueSession createXAQueueSession() throws JMSException { return createXA(10); }
  public XATopicSession createXATopicSession() throws JMSException { return createXA(20); }
}

package oracle.jms;

import java.sql.SQLException;

import javax.jms.JMSException;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TopicSession;
import javax.jms.XAQueueSession;
import javax.jms.XASession;
import javax.jms.XATopicSession;
import javax.sql.XAConnection;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;

/**
 * AQjmsXASession class: represents a JMS XASession.
 * @see		oracle.jms.AQjmsSession
 */
public class AQjmsXASession
  extends AQjmsSession
  implements XASession, XAQueueSession, XATopicSession
{

  /**
   * Set once in the constructor and returned by getXAResource.
   */
  private XAResource m_jmsXAResource;

  /**
   * Non Public constructor of JMS XASession
   *
   * @param conn connection
   * @param session_type session type
   * @param jdbcConn underlying database connection
   * @param jdbc_xaresFactory JDBC XAResource Factory, used when the
   *              database connection is not a JDBC XA connection
   */
  AQjmsXASession(AQjmsXAConnection  conn, 
                 int                session_type,
                 AQjmsGeneralDBConnection jdbcConn,
                 AQjmsXAResourceFactory jdbc_xaresFactory)
    throws JMSException
  {
    // call parent constructor
    super(conn, 0, true, session_type, jdbcConn);

    // check if this was a JDBC XA connection wrapper
    XAConnection xaconn = jdbcConn.getXAConnection();

    // The choice below depends on how the database connection was made.
    try
    {
      // Without a JDBC XA connection, a resource factory takes priority; if there is none, XA is
      // emulated on the plain connection.
      if (xaconn == null)
      {
        // check if this was constructed with XAresFactory
        if (jdbc_xaresFactory == null)
        {
          // this connection was constructed with straight JDBC driver
          // use Emulated XA resource
          m_jmsXAResource = new AQjmsEmulatedXAResource(this);
        }
        else
        {
          // let the factory provide the JMS XA resource
          m_jmsXAResource = jdbc_xaresFactory.createXAResource(this);
        }    
      }
      else
      {
        // provide the wrapped XAResource on top of the JDBC XA resource
        m_jmsXAResource = 
           new AQjmsXAResource(this, xaconn.getXAResource());
      }
    }
    catch (SQLException e)
    {
      // SQL and XA failures are both turned into JMSException, so construction fails as a whole.
      throw new AQjmsException(e);
    }
    catch (XAException xae)
    {
      throw new AQjmsException(xae);
    }
  }

  /**
   * It is not valid to call this method on an XA session.
   * <p>Transactions should be administered by the container using the
   * Java Transaction API (JTA).
   * <p>By the definition of javax.jms.Session
   * @see Session#commit
   * @throws javax.jms.TransactionInProgressException
   */
  public synchronized void commit()
      throws JMSException
  {
    // 239 is the error code used for both commit and rollback; the call always throws.
    AQjmsError.throwTranInProgressEx(239, "commit");
  }

  /**
   * Returns the queue session associated with this XAQueueSession.
   */
  public QueueSession getQueueSession() throws JMSException
  {
    // session type 10 is the queue domain, 20 the topic domain
    if (sess_type != 10)
    {
      // The message names the session's actual kind: a topic session, or a plain XA session for
      // any other type.
      String sessionName = (sess_type == 20) ? 
                 "XATopicSession" : "XASession";
      AQjmsError.throwEx(107, sessionName);
    }

    return this;
  }

  /**
   * Returns the session associated with this XASession.
   */
  public Session getSession() throws JMSException
  {
    return this;
  }

  /**
   * Returns the topic session associated with this XATopicSession.
   */
  public TopicSession getTopicSession() throws JMSException
  {
    // session type 20 is the topic domain, 10 the queue domain
    if (sess_type != 20)
    {
      // Mirrors getQueueSession with the two domains swapped.
      String sessionName = (sess_type == 10) ? 
                 "XAQueueSession" : "XASession";
      AQjmsError.throwEx(107, sessionName);
    }

    return this;
  }

  /**
   * Gets the XAResource used by this XASession
   */
  public XAResource getXAResource() 
  {
    return m_jmsXAResource;
  }

  /**
   * It is not valid to call this method on an XA session. 
   * <p>Transactions should be administered by the 
   * container using the Java Transaction API (JTA).
   * @see Session#rollback
   * @throws javax.jms.TransactionInProgressException
   */
  public synchronized void rollback()
      throws JMSException
  {
    // Always throws; transactions end only through the XAResource.
    AQjmsError.throwTranInProgressEx(239, "rollback");
  }
}

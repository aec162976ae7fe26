package oracle.jms;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.jms.ConnectionConsumer;
import javax.jms.ConnectionMetaData;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.ServerSessionPool;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;
import javax.sql.DataSource;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.pool.OracleOCIConnectionPool;

/**
 * This is the standard {@link javax.jms.Connection JMS Connection} implementation.
 * See <code>javax.jms.*</code> APIs for javadoc.
 */
public class AQjmsConnection extends AQjmsObject
    implements QueueConnection, TopicConnection
{
  int  conn_type;    // type of Connection: 10 = queue, 20 = topic, 30 = basic
  AQjmsConnectionMetaData metadata;
  AQjmsExceptionListener  m_el;        // This listener is used when we have asynchronous
                                       // exception
  int m_tempCount = 0;
  /**
   * Shared by every connection in the JVM. It maps each temporary destination to the connection
   * that created it, so whichever path drops the destination first can remove the entry and any
   * later lookup finds nothing. All access is synchronized on this table.
   */
  static Hashtable s_temps = new Hashtable();

  String connection_id;  // unique global ID

  String clientID = null;
  private boolean compliant = AQjmsConstants.IS_COMPLIANT;
  private boolean m_usetemplobs = AQjmsConstants.IS_USETEMPLOBS;
  AQjmsDBConnMgr connMgr = null;
  // set once the connection has been used; the client id can no longer be set
  private boolean m_touched = false;

  /**
   * Create an uninitialized JMS Connection
   */
  AQjmsConnection()
  {
    super("Connection", null);
  }

  /**
   * Create JMS Connection which uses the database and JDBC OCI credentials
   */
  AQjmsConnection(String host, String sid, int port, String user, String password,
                  String driver, int type) throws JMSException
  {
    super("Connection", null);
    connMgr = new AQjmsDBConnMgr(host, sid, port, user, password, driver, false);
    initialize(type);
  }

  /**
   * Create JMS Connection which uses the database credentials, JDBC OCI driver
   */
  AQjmsConnection(String host, String sid, String driver, int type) throws JMSException
  {
    super("Connection", null);
    connMgr = new AQjmsDBConnMgr(host, sid, driver, false);
    initialize(type);
  }
 
  /**
   * Create JMS Connection using a JDBC URL and connection properties
   */
  AQjmsConnection(String url, Properties properties,
                  int type) throws JMSException
  {
    super("Connection", null);
    connMgr = new AQjmsDBConnMgr(url, properties, false);
    initialize(type);
  }

  /**
   * Create JMS Connection on top of user-defined data source
   */
  AQjmsConnection(DataSource ds, String user, String password, 
                  int type) throws JMSException
  {
    super("Connection", null);
    connMgr = new AQjmsDBConnMgr(ds, user, password);
    initialize(type); 
    AQjmsOracleDebug.trace(5, "AQjmsConnectionn ctor (datasource)", 
      " type: " + type);
  }

  /*
  *  create a JMS Connection with an OCI Connection Pool
  */
  AQjmsConnection (OracleOCIConnectionPool cpool, int type) throws JMSException 
  {
    super("Connection", null);
    connMgr = new AQjmsDBConnMgr(cpool);
    initialize(type);
    AQjmsOracleDebug.trace(5, "AQjmsConnectionn ctor (oci connection pool)",
                           " type: " + type);
  }

  /**
   * Create JMS Connection using an existing database connection
   */
  AQjmsConnection (Connection connection, int type) throws JMSException 
  {
    super("Connection", null);
    connMgr = new AQjmsDBConnMgr(connection);
    initialize(type); 
    AQjmsOracleDebug.trace(5, "AQjmsConnectionn ctor (user jdbc conn)", 
      "connection: " + connection + " type: " + type);
  }

  /**
   * Each byte becomes exactly two lowercase hex digits, with a leading zero for values below 16.
   * For example, bytes 0x0A and 0xFF give "0aff", and a 16-byte value gives 32 characters.
   */
  private String BytesToString( byte[] buf )
  {
      StringBuffer buffer = new StringBuffer();
      for (int i = 0; i < buf.length; i++) 
      {
          int tmp = (int) buf[i] & 0xff;
          if (tmp < 16) buffer.append('0');
          buffer.append(Integer.toHexString(tmp));
      }
      return buffer.toString();
  }

    /**
   * This method is used to close the JMS connection.
   *
   * @exception JMSException if there is an internal JMS error
   */
  @Override
  public void close() throws JMSException
  {
    super.close();
  }
  /* Closes a temporary destination. This is called for closing temporary queues
   * and topics, they are implemented in Oracle JMS as special queues. Once a 
   * temporary queue is closed, it can no longer use.
   */
  synchronized void closeTemp(Connection conn, AQjmsDestination dest) 
    throws JMSException 
  {
    OracleCallableStatement stmt = null; 
    AQjmsGeneralDBConnection internalConn = null;
    
    try {
      // When no connection is passed in, one is borrowed from connMgr and closed in the finally
      // block. A connection passed in by the caller is never closed here; localClose relies on
      // that to reuse one connection for several drops.
      if (conn == null) {
        internalConn = connMgr.getConnection(true);
        conn = internalConn.getDBConnection();
      }
      // The block runs as an autonomous transaction, so stopping and dropping the queue and its
      // table commits on its own and leaves any open transaction on the caller's connection
      // untouched.
      stmt = (OracleCallableStatement)
        conn.prepareCall("DECLARE " +
            "PRAGMA AUTONOMOUS_TRANSACTION; " +
            "BEGIN " +
              "dbms_aqadm.stop_queue(queue_name => ?); " +
              "dbms_aqadm.drop_queue(queue_name => ?); " +
              "dbms_aqadm.drop_queue_table(queue_table => ?, " +
                  "force => true, auto_commit => true); " +
            "END;");
      ((PreparedStatement) stmt).setString(1, dest.getCompleteName());
      ((PreparedStatement) stmt).setString(2, dest.getCompleteName());
      ((PreparedStatement) stmt).setString(3, dest.getCompleteTableName());
      ((PreparedStatement) stmt).executeQuery();
    } catch (SQLException ex) {
      throw new AQjmsException(ex);
    } finally {
    if (stmt != null)
      try {((Statement) stmt).close();} catch (Exception ex) {}   
      if (internalConn != null)
        internalConn.close();
    }
  }
  /**
   * This optional method is not supported in this implementation. See
   * the JMS API programming guide for details.
   *
   * @exception JMSException JMS exception or "Unsupported Operation"
   */
  public synchronized ConnectionConsumer createConnectionConsumer(Destination destination,
                                                     java.lang.String messageSelector,
                                                     ServerSessionPool sessionPool,
                                                     int maxMessages)
    throws JMSException
  {
    // All connection-consumer methods always throw error 102. The return statement is never
    // reached.
    AQjmsError.throwEx(102);
    return null;
  }

  /**
   * This optional method is not supported in this implementation. See
   * the JMS API programming guide for details.
   *
   * @exception JMSException JMS exception or "Unsupported Operation"
   */
  public synchronized ConnectionConsumer createConnectionConsumer(Queue queue,
                                                     java.lang.String messageSelector,
                                                     ServerSessionPool sessionPool,
                                                     int maxMessages)
    throws JMSException
  {
    AQjmsError.throwEx(102);
    return null;
  }

  /**
   * This optional method is not supported in this implementation. See
   * the JMS API programming guide for details.
   *
   * @exception JMSException JMS exception or "Unsupported Operation"
   */
  public synchronized ConnectionConsumer createConnectionConsumer(Topic topic,
                                                     java.lang.String messageSelector,
                                                     ServerSessionPool sessionPool,
                                                     int maxMessages)
    throws JMSException
  {
    AQjmsError.throwEx(102);
    return null;
  }

  /**
   * This optional method is not supported in this implementation. See
   * the JMS API programming guide for details.
   *
   * @exception JMSException JMS exception or "Unsupported Operation"
   */
  public synchronized ConnectionConsumer createDurableConnectionConsumer(Topic topic,
                                                            String subscriptionName,
                                                            String messageSelector,
                                                            ServerSessionPool sessionPool,
                                                            int maxMessages)
    throws JMSException
  {
    AQjmsError.throwEx(102);
    return null;
  }

  /**
   * Creates a <code>QueueSession</code> object.
   *
   * @param transacted indicates whether the session is transacted
   * @param acknowledgeMode indicates whether the consumer or the client will acknowledge any messages it receives; ignored if the session is transacted. Legal values are <code>Session.AUTO_ACKNOWLEDGE</code>, <code>Session.CLIENT_ACKNOWLEDGE</code>  and <code>Session.DUPS_OK_ACKNOWLEDGE</code>.
   * @return a newly created queue session
   * @exception JMSException if a JMS error occurs
   * @see javax.jms.QueueSession
   */

  public synchronized QueueSession createQueueSession(boolean transacted,
                                         int acknowledgeMode)
    throws JMSException
  {
    AQjmsSession sess = null;

    if (isClosed())
      AQjmsError.throwIllegalStateEx(114, null);
    // The connection is marked as used before the type check, so even a call that fails here
    // prevents a later setClientID.
    m_touched = true;
    // Only a connection of type 10 (queue) may create a queue session. The error names the actual
    // connection kind.
    if (conn_type != 10)
      AQjmsError.throwEx(107,
                            (conn_type == 20  ?
                             "TopicConnection" : "Connection"));
    AQjmsGeneralDBConnection internalConn = connMgr.getConnection(false);

    try {

    try {
      Connection jdbc_conn = internalConn.getDBConnection();
      // Get the Oracle designated connection_id if not already there
      if (connection_id == null) {
        setConnectionID(jdbc_conn);
      }
      sess = new AQjmsSession(this, acknowledgeMode, transacted, 10, internalConn);
    } catch (JMSException je) {
      AQjmsOracleDebug.traceEx(1, "AQjmsConnection.createQueueSession", je);
      throw je;
    }

    } finally {
      // The internal connection is closed only when no session was created. Once the session
      // exists, it keeps the connection.
      try {if (sess == null && internalConn != null) internalConn.close();} catch (Exception e) {}
    }

    AQjmsOracleDebug.trace(5, "AQjmsConnection:createQueueSession",
                             "Created session");
    return sess;
  }

  /**
   * Creates a <code>Session</code> object.
   *
   * @param transacted indicates whether the session is transacted
   * @param acknowledgeMode indicates whether the consumer or the client will acknowledge any messages it receives; ignored if the session is transacted. Legal values are <code>Session.AUTO_ACKNOWLEDGE</code>, <code>Session.CLIENT_ACKNOWLEDGE</code>  and <code>Session.DUPS_OK_ACKNOWLEDGE</code>.
   * @return a newly created session 
   * @exception JMSException if a JMS error occurs
   * @see javax.jms.Session
   */

  public synchronized Session createSession(boolean transacted,
                                         int acknowledgeMode)
    throws JMSException
  {
    AQjmsSession sess = null;

    if (isClosed())
      AQjmsError.throwIllegalStateEx(114, null);
    m_touched = true;

    AQjmsGeneralDBConnection internalConn = connMgr.getConnection(false);

    try {

    try {
      Connection jdbc_conn = internalConn.getDBConnection();
      // Get the Oracle designated connection_id if not already there
      if (connection_id == null) {
        setConnectionID(jdbc_conn);
      }
      // createSession accepts any connection type and always creates a session of type 30.
      sess = new AQjmsSession(this, acknowledgeMode, transacted, 30, internalConn);
    } catch (JMSException je) {
      AQjmsOracleDebug.traceEx(1, "AQjmsConnection.createSession", je);
      throw je;
    }

    } finally {
      try {if (sess == null && internalConn != null) internalConn.close();} catch (Exception e) {}
    }

    AQjmsOracleDebug.trace(5, "AQjmsConnection:createSession",
                             "Created session");

    return sess;
  }

  /**
   * Creates a <code>TopicSession</code> object.
   *
   * @param transacted indicates whether the session is transacted
   * @param acknowledgeMode indicates whether the consumer or the client will acknowledge any messages it receives; ignored if the session is transacted. Legal values are <code>Session.AUTO_ACKNOWLEDGE</code>, <code>Session.CLIENT_ACKNOWLEDGE</code>  and <code>Session.DUPS_OK_ACKNOWLEDGE</code>.
   * @return a newly created topic session
   * @exception JMSException if a JMS error occurs
   * @see javax.jms.TopicSession
   */

  public synchronized TopicSession createTopicSession(boolean transacted,
                                         int acknowledgeMode)
    throws JMSException
  {
    AQjmsSession sess = null;

    if (isClosed())
      AQjmsError.throwIllegalStateEx(114, null);
    m_touched = true;
    // Only a connection of type 20 (topic) may create a topic session.
    if (conn_type != 20)
      AQjmsError.throwEx(107,
                            (conn_type == 10  ?
                             "QueueConnection" : "Connection"));
    AQjmsGeneralDBConnection internalConn = connMgr.getConnection(false);

    try {

    try {
      Connection jdbc_conn = internalConn.getDBConnection();
      // Get the Oracle designated connection_id if not already there
      if (connection_id == null) {
        setConnectionID(jdbc_conn);
      }
      sess = new AQjmsSession(this, acknowledgeMode, transacted, 20, internalConn);
    } catch (JMSException je) {
      AQjmsOracleDebug.traceEx(1, "AQjmsConnection.createTopicSession", je);
      throw je;
    }

    } finally {
      try {if (sess == null && internalConn != null) internalConn.close();} catch (Exception e) {}
    }

    AQjmsOracleDebug.trace(5, "AQjmsConnection:createTopicSession",
                             "Created session");

    return sess;
  }

  protected void finalize()
  {
    try {
      // If the connection is still open when it is garbage-collected, it is closed here, and any
      // exception is ignored. This also drops its temporary destinations.
      if (!isClosed())
        close();
    } catch (Exception e) {}
    AQjmsOracleDebug.println("AQjmsConnection.finalize");
  }

  /**
   * Closes a temporary destination. This is called for closing temporary queues
   * and topics, they are implemented in Oracle JMS as special queues. Once a
   * temporary queue is closed, it can no longer use.
   */
  static void findCloseTemp(AQjmsDestination dest) throws JMSException
  {
    // The entry is removed before the drop runs, so a second call for the same destination finds
    // no entry and does not try to drop it again, even when the drop throws.
    AQjmsConnection conn = null;
    synchronized(s_temps) {
      if (s_temps.containsKey(dest)) {
        conn = (AQjmsConnection)s_temps.get(dest);
        s_temps.remove(dest);        
      }
    }
    if (conn != null)
      conn.closeTemp(null, dest);
  }

  /**
   * This method retrieves the client identifier set for the connection.
   *
   * @return The client identifier, or the user name if the client id has not been set
   * @exception JMSException On illegal state or internal error
   * @see javax.jms.Connection
   */
  public String getClientID() throws JMSException
  {
    if (isClosed()) {
      AQjmsError.throwIllegalStateEx(114, null);
    }

    return getClientIDForce();
  }

  String getClientIDForce()
  {
    /**
     * If <client id> is not set, then the username is used
     */
    if (clientID == null)
      return getUserName();
    return clientID;
  }

  /**
   * Get the Connection Compliant Mode
   */
  boolean getCompliant()
  {
    return compliant;
  }

  String getConnectionID()
  {
    return connection_id;
  }

  public synchronized Session getCurrentJmsSession()
  {
    return (Session)super.anyChild();
  }

  /**
   * Get Database version of this connection
   */
  short getDBVersion()
  {
    return connMgr.getDBVersion();

  }

  /**
   * Returns the JDBC driver name, if applicable
   */
  String getDriver()
  {
    return connMgr.getDriver();
  }

  /**
   * This method retrieves the exception listener associated with this
   * connection. Returns null, if none is associated.
   *
   * @return The exception listener, if set
   * @exception JMSException On illegal connection state
   * @see javax.jms.ExceptionListener
   */
  public synchronized ExceptionListener getExceptionListener() throws JMSException
  {
    if (isClosed()) {
      AQjmsError.throwIllegalStateEx(114, null);
    }
    m_touched = true;
    if (m_el != null) {
      return m_el.getExceptionListener();
    } else {
      return null;
    }
  }

  static AQjmsConnection getJmsConnection(AQjmsDestination dest)
  {
    AQjmsConnection conn = null;

    synchronized(s_temps) {
      // Returns null when the destination was never registered or has already been dropped.
      if (s_temps.containsKey(dest)) {
        conn = (AQjmsConnection)s_temps.get(dest);
      }
    }
    return conn;
  }

  /**
   * This method retrieves the meta data associated with this connection.
   * The meta data includes the JMS and Oracle JMS versions and the JMS
   * and Oracle JMS provider names. See the <code>javax.jms.Connection</code>
   * javadoc for details.
   *
   * @return The meta data
   * @exception JMSException On illegal connection state
   * @see javax.jms.ConnectionMetaData
   */
  public synchronized ConnectionMetaData getMetaData() throws JMSException
  {
    if (isClosed()) {
      AQjmsError.throwIllegalStateEx(114, null);
    }
    m_touched = true;
    return metadata;
  }

  /* Returns the OCI connection pool associated with this
   * connection, if applicable
   *
   */
    public OracleOCIConnectionPool getOCIConnectionPool() 
  {
    return connMgr.getOCIConnectionPool();
  }

  long getPingPeriod()
  {
    if (m_el != null)
      return m_el.getPingPeriod();
    else
      return 120000L;  // default ping period in milliseconds
  }
  
  /*
   * Atomically increments and gets the temp counter for
   * this connection.
   */
  synchronized int getTempCount()
  {
    // Pre-increment, so the first value returned is 1. The method is synchronized, so concurrent
    // callers never receive the same value.
    return ++m_tempCount;
  }

  /**
   * Returns the database user name associated with this connection
   */
  String getUserName()
  {
    return connMgr.getUserName();
  }

  void initialize(int type) throws JMSException
  {
    // Only the types 10, 20 and 30 are accepted. For any other type, the connection manager that
    // the constructor has just opened is closed before the exception is thrown, so the failed
    // constructor does not leave a database resource open.
    if (type != 10 &&
        type != 20 &&
        type != 30) {
      if (connMgr != null)
        try {connMgr.close();} catch (Exception e) {}
      AQjmsError.throwEx(127);
    } else {
      conn_type = type;
    }
    // Construct the metadata
    metadata = new AQjmsConnectionMetaData();
    m_el = null;
  }

  protected boolean isUseTempLobs()
  {
    return this.m_usetemplobs;
  }

  /**
   * Close the external resources associated with the JMS connection.
   * This method is called from the super close method.
   */
  protected synchronized void localClose() throws JMSException
  {
    AQjmsOracleDebug.trace(4, "AQjmsConnection.localClose", "ENTRY");

    // The matching destinations are collected first and removed afterwards, because removing
    // entries while enumerating the Hashtable's keys is not allowed. The lock is held for the
    // whole sweep, so no other thread can register or drop a destination in the middle of it.
    synchronized(s_temps) {
      Vector dests = new Vector();      
      Enumeration keys = s_temps.keys();
      AQjmsDestination dest;
      while (keys.hasMoreElements()) {
        dest = (AQjmsDestination)keys.nextElement();
        if (s_temps.get(dest) == this)
          dests.addElement(dest);
      }
      if (dests.size() > 0) {
        // A single internal connection is borrowed only when at least one temporary destination
        // belongs to this connection, and it is shared by every drop in the loop.
        AQjmsGeneralDBConnection internalConn = connMgr.getConnection(true);
        Connection conn = internalConn.getDBConnection();
        for (int i=0; i<dests.size(); i++) {
          dest = (AQjmsDestination)dests.elementAt(i);
          s_temps.remove(dest);
          // Drop failures are swallowed so the remaining destinations are still dropped and
          // connMgr is still closed.
          try {
            closeTemp(conn, dest);
          } catch (Exception e) {}
        }
        internalConn.close();
      }
    }
    // This runs after the temporary destinations are dropped, because those drops need connMgr to
    // supply a database connection.
    connMgr.close();
    AQjmsOracleDebug.trace(5, "AQjmsConnection.closeConnectionResources",
                           "Connection closed");
  }

  /**
   * Stop the exception listener thread associated with this JMS connection
   */
  protected synchronized void preClose()
  {
    AQjmsOracleDebug.trace(4, "AQjmsConnection.preClose", "ENTRY");

    // The listener is stopped and cleared before the connection's resources are closed, so it does
    // not keep using a database connection that is being closed.
    if (m_el != null) {
      m_el.close();
      m_el = null;
    }

    AQjmsOracleDebug.trace(4, "AQjmsConnection.preClose", "EXIT");
  }

  /**
   * Register the temporary destination with its parent
   * JMS connection for later closing.
   */
   void registerTemp(AQjmsDestination dest) throws JMSException
  {
    // The destination is marked temporary and mapped to this connection, so closing this
    // connection drops it.
    dest.makeTemp();
    synchronized(s_temps) {
      s_temps.put(dest,this);
    }    
  }

  /**
   * Release the external database connection. This method is used in the
   * case when the user constructs the JMS connection using an existing JDBC
   * connection and wants to get the underlying connection released.
   */
  void releaseExternalConnection()
  {
    connMgr.releaseExternalConnection();
  }

  /**
   * Assigns a client identifier to this connection.
   *
   * @param client <client id>
   * @exception JMSException On illegal connection state
   * @see javax.jms.Connection
   */
  public synchronized void setClientID(String client) throws JMSException
  {
    if (isClosed()) {
      AQjmsError.throwIllegalStateEx(114, null);
    }

    /**
     * Throws an IllegalStateException if the connection has already
     * been used.
     */
    if (m_touched) {
      // The client ID can be set only once, and only before any other use of the connection.
      // Session creation, the listener and metadata accessors, start and stop all set m_touched.
      AQjmsError.throwIllegalStateEx(240, null);
    }
    m_touched = true;
    clientID = client;
  }

  /**
   * Set the Connection Compliant Mode
   */
  void setCompliant(boolean compliant)
  {
    this.compliant = compliant;
    AQjmsOracleDebug.trace(4, "AQjmsConnection.setCompliant",
      "Current <compliant> is set to:" + compliant);
  }

  void setConnectionID ( Connection jdbc_conn ) throws JMSException
  {
      Statement stmt = null;
      ResultSet rs = null;

      try
      {
        stmt = jdbc_conn.createStatement();
        // SYS_GUID returns a raw globally unique value. Its hex form becomes this connection's ID.
        rs = stmt.executeQuery("select SYS_GUID() from dual");
        rs.next();
        this.connection_id = this.BytesToString(rs.getBytes(1));
      }
      catch (SQLException se)
      {
        // A SQL failure is rethrown as a JMSException with code 122. The result set and statement
        // are still closed in the finally block.
        AQjmsError.throwEx(122, se);
      }
      finally
      {
         try { if ( rs != null ) rs.close(); } catch ( SQLException se ) {/* do nothing */}
         try { if ( stmt != null ) stmt.close(); } catch ( SQLException se ) {/* do nothing */}
     }
  } 

  /**
   * Set the exception listener to receive asynchronous exceptions over
   * this JMS connection
   *
   * @param el the exception listener
   * @exception JMSException From Server
   * @see javax.jms.ExceptionListener
   */
  public synchronized void setExceptionListener(ExceptionListener el) throws JMSException
  {
    if (isClosed()) {
      AQjmsError.throwIllegalStateEx(114, null);
    }
    m_touched = true;
    if (m_el != null) {
      m_el.setExceptionListener(el);
    } else {
    
      // The first listener gets its own internal connection. It is resumed only if the connection
      // is already started, so the listener's state matches message delivery. Later calls just
      // replace the listener object.
      AQjmsGeneralDBConnection internalConn = connMgr.getConnection(true);
      m_el = new AQjmsExceptionListener(internalConn);
      if (isStarted())
        m_el.resumeExceptionListener();
      m_el.setExceptionListener(el);
    }
  }

  void setPingPeriod(long period) throws JMSException
  {
    if (m_el != null) {
      m_el.setPingPeriod(period);
    } else {
      // The ping period belongs to the exception listener, so it cannot be set before a listener
      // exists.
      AQjmsError.throwEx(107,"Session with NO Exception Listener");
    }
  }

  void setUseTempLobs(boolean b)
  {
    this.m_usetemplobs = b;
    AQjmsOracleDebug.trace(4, "AQjmsConnection.setUseTempLobs",
      "Set usetemplobs to:" + b);
  }
  /**
   * Starts message delivery on this Connection.
   */
  public synchronized void start() throws JMSException
  {
    m_touched = true;
    startAll("start");
    // The exception listener is resumed after the sessions are started and suspended after they
    // are stopped, so it runs only while delivery is on.
    if (m_el != null) {
      m_el.resumeExceptionListener();
    }
  }

  /**
   * Stops message delivery on this Connection.
   */
  public synchronized void stop() throws JMSException
  {
    m_touched = true;
    stopAll("stop");
    if (m_el != null) {
      m_el.suspendExceptionListener();
    }
  }
}

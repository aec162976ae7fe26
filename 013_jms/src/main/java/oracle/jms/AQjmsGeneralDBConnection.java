package oracle.jms;

import java.sql.Connection;
import java.sql.SQLException;
import javax.jms.JMSException;
import javax.sql.XAConnection;

/**
 * A database connection of a JMS connection: a plain JDBC connection, or one of an XA connection.
 * An external connection belongs to the application and is only handed back, never closed.
 */
class AQjmsGeneralDBConnection
{
  private final AQjmsDBConnMgr mgr;
  private final XAConnection xaConn;
  private Connection dbConn;
  private final boolean external;
  private final boolean noCheck;
  private boolean closed;

  AQjmsGeneralDBConnection(AQjmsDBConnMgr mgr, Connection conn, boolean external, boolean noCheck)
  {
    this.mgr = mgr;
    this.dbConn = conn;
    this.xaConn = null;
    this.external = external;
    this.noCheck = noCheck;
  }

  AQjmsGeneralDBConnection(AQjmsDBConnMgr mgr, XAConnection xaConn, boolean external, boolean noCheck)
  {
    this.mgr = mgr;
    this.xaConn = xaConn;
    this.external = external;
    this.noCheck = noCheck;
  }

  /** The JDBC connection (of the XA connection, opened on first use). */
  synchronized Connection getDBConnection() throws JMSException
  {
    try {
      // The JDBC connection of an XA connection is taken on the first call and cached, so later
      // calls return the same one.
      if (dbConn == null && xaConn != null)
        dbConn = xaConn.getConnection();
    } catch (SQLException e) {
      throw new AQjmsException(e);
    }
    return dbConn;
  }

  /** The XA connection, or null for a plain JDBC connection. */
  XAConnection getXAConnection() { return xaConn; }

  boolean isExternal() { return external; }

  synchronized void close() throws JMSException
  {
    // Closing twice does nothing; the flag is set before the close calls, so a failed close is not
    // tried again.
    if (closed)
      return;
    closed = true;
    if (external) {
      // With noCheck the manager is not told that the external connection was given back.
      if (!noCheck)
        mgr.releaseExternalConnection();
      return;
    }
    try {
      // The JDBC connection is closed before the XA connection it came from.
      if (dbConn != null)
        dbConn.close();
      if (xaConn != null)
        xaConn.close();
    } catch (SQLException e) {
      throw new AQjmsException(e);
    }
  }
}

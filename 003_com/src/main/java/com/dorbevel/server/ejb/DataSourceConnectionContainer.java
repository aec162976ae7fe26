/*
 * Holds one named data source for an EJB container, together with its isolation settings and
 * schema, and hands out DataSourceConnection objects built on it. getLocalConnection creates each
 * connection with no transaction, and getConnection wraps the same call for remote callers. The
 * isolation level stored here only takes effect once setIsolationSet(true) has been called,
 * because DataSourceConnection checks getIsolationSet first. isOracleDatabase is used by
 * DataSourceConnection to pick its batching strategy.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.database.DatabaseSchema;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;
import com.dorbevel.util.LogEvent;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJBException;
import javax.sql.DataSource;

import oracle.jdbc.pool.OracleDataSource;
import oracle.oc4j.rmi.OracleRemoteException;
import oracle.oc4j.sql.CommonDataSource;
import oracle.oc4j.sql.ManagedDataSource;

public class DataSourceConnectionContainer 
{
  private static Logger m_logger = EJBTraceLogger.getLogger(DataSourceConnectionContainer.class);
  private String name;
  public DataSource source;
  private com.dorbevel.util.Logger logger;
  protected ApplicationServer server;  
  private DatabaseSchema schema;
  /**
   * Applied by DataSourceConnection only while isolationSet is true; the constructor alone leaves
   * isolationSet false.
   */
  private int isolationLevel;
  private boolean isolationSet = false;


  public DataSourceConnectionContainer
        (ApplicationServer server, 
        String name, 
        int isolation, 
        DataSource source, 
        com.dorbevel.util.Logger logger)
  {
    if ( m_logger.isLoggable(Level.FINE) )
    {
       m_logger.log(Level.FINE, 
             "Thr["
             + ThreadState.getCurrentState().toString()
             + "]-DataSourceConnectionContainer."
             + " Constructor(): begin"
             );    
    }

    this.name = name;
    this.server = server;
    this.isolationLevel = isolation;
    this.source = source;
    this.logger = logger;

    if ( m_logger.isLoggable(Level.FINEST) )
    {
      m_logger.log(Level.FINEST, 
            "Thr["
            + ThreadState.getCurrentState().toString()
            + "]-DataSourceConnectionContainer."
            + "Constructor(): "
            + "end"
            + "--this.name = "
            + this.name
            );    

      m_logger.log(Level.FINEST, 
            "Thr["
            + ThreadState.getCurrentState().toString()
            + "]-DataSourceConnectionContainer."
            + "Constructor(): "
            + "end"
            + "--this.isolationLevel = "
            + this.isolationLevel
            );    

      m_logger.log(Level.FINEST, 
            "Thr["
            + ThreadState.getCurrentState().toString()
            + "]-DataSourceConnectionContainer."
            + "Constructor(): "
            + "end"
            + "--this.source = "
            + this.source
            );    

      m_logger.log(Level.FINEST, 
            "Thr["
            + ThreadState.getCurrentState().toString()
            + "]-DataSourceConnectionContainer."
            + "Constructor(): "
            + "end"
            );
    }
  }

  public int getIsolationLevel()    
  {
    return isolationLevel;
  }
  // Check for Oracle connections
  public boolean isOracleDatabase()
  {
    boolean ret = false;
    // A CommonDataSource is asked directly, a bare OracleDataSource always counts as Oracle, and
    // any other DataSource counts as not Oracle.
    if  (source instanceof CommonDataSource ) 
    {
      ret = ((CommonDataSource) source).isOracle();
    }
    else if ( source instanceof OracleDataSource) 
    {
      ret = true;
    }
    return ret;
  }
  // Detects DB2 by the JDBC URL of a managed data source
  public boolean isDB2Database () {
    String dbUrl = null;
    // Only a ManagedDataSource exposes a URL here, so any other kind of source is reported as not
    // DB2.
    if (source instanceof ManagedDataSource) {
      ManagedDataSource ds = (ManagedDataSource) source;
      dbUrl = ds.getUrl();
    }
    if (dbUrl != null) 
    {
      // Matches "jdbc:db2:" anywhere in the URL, not only at its start.
      return dbUrl.indexOf("jdbc:db2:") >= 0;
    }
    return false;
  }

  public String getName() 
  {
    return name;
  }

  public DataSourceConnection getConnection() throws RemoteException 
  {
    try 
    {
      // An EJBException from getLocalConnection is rethrown as a RemoteException, keeping its
      // message and cause.
      return getLocalConnection();
    } 
    catch (EJBException e) 
    {
      // Rethrow as a remote exception
      OracleRemoteException re = new OracleRemoteException(e.getMessage(), 
                                                        e.getCausedByException());
      throw re;
    }
  }

  public DataSourceConnection getLocalConnection() 
  {
     m_logger.entering("DataSourceConnectionContainer",
                       "getLocalConnection()");

    try 
    {
      // With a null transaction, the new connection keeps the data source's default isolation.
      return new DataSourceConnection(this, null);
    } 
    catch (SQLException e) 
    {
      // The SQLException goes to the optional application logger when one exists, then is
      // converted into an unchecked EJBException.
      if (logger != null)
        logger.log(new LogEvent("SQL Error opening DataSource: ", e));
      EJBException re = EJBUtils.createEJBException("SQL Error opening DataSource: " + e.getMessage(), e);
      throw re;
    }
    finally{
      m_logger.exiting("DataSourceConnectionContainer",
                       "getLocalConnection()");
    }
  }

  public String toString() 
  {
     return name;
  }

  public void setDatabaseSchema(DatabaseSchema schema)
  {
     this.schema = schema;
  }

  public DatabaseSchema getDatabaseSchema()
  {
     return schema;
  }

  public void setIsolationSet(boolean isolationSet)
  {
     this.isolationSet = isolationSet;
  }

  public boolean getIsolationSet()
  {
     return this.isolationSet;
  }

  public synchronized void removeUnusedCache(boolean force) 
  {
    // No cache to evict
  }
}

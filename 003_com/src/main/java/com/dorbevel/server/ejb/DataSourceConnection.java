/*
 * Wraps one JDBC connection taken from a DataSourceConnectionContainer's data source and keeps
 * track of statements prepared for batching, so they can be sent or dropped together. The
 * constructor gets the connection and, when a transaction is given and the container has an
 * isolation level set, switches the connection to that level and remembers the old one. Every
 * getCustomStatement overload that takes a batch size hands the new statement to a StatementBatch,
 * or to an OracleStatementBatch for Oracle data sources; that choice is made once, at
 * construction. close runs only once: it drops pending batches, rolls back if asked, restores the
 * isolation level and closes the JDBC connection, then nulls container and connection.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.Flag;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.logging.EJBDatabaseMessages;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.transaction.SystemException;

import oracle.jdbc.OraclePreparedStatement;

/**
 * This is a connection to a database, it is also able to flush its batched statements.
 */
public class DataSourceConnection 
{
  public static final int ISOLATION_DEFAULT = -7;
  private DataSourceConnectionContainer container;
  private ApplicationServerTransaction transaction;
  private Connection connection;
  private boolean closed;
  /**
   * Isolation level the connection had before this object changed it; it is only written back when
   * resetIsolation is true.
   */
  int oldLevel;
  /**
   * Set only when the isolation level was actually changed, so close skips the reset when nothing
   * was altered.
   */
  boolean resetIsolation = false;

  /** only created if FINE logging is enabled */
  protected Throwable stackTrace;

  /**
   * Chosen in the constructor by database type and used for the life of this object; all batching
   * calls delegate to it.
   */
  private StatementBatch m_batch;
  private static Logger m_logger = EJBTraceLogger.getLogger(DataSourceConnection.class);

  public DataSourceConnection(DataSourceConnectionContainer container, 
                              ApplicationServerTransaction transaction)
    throws SQLException
  {
    if ( m_logger.isLoggable(Level.FINE) )
    {
       m_logger.log(Level.FINE, 
             "Thr["
             + ThreadState.getCurrentState().toString()
             + "]-DataSourceConnection." + "Constructor"
             + "(container, transaction): begin"
             );    
    }

    try
    {
      // The creation stack trace is captured only at FINE, because building a Throwable is costly;
      // finalize prints it if the object is collected unclosed.
      if ( m_logger.isLoggable(Level.FINE) ) 
        stackTrace = new Throwable("DataSourceConnection created");

      this.container = container;

      // Oracle data sources get the subclass that uses the driver's own batching; all other data
      // sources get the plain JDBC version.
      if ( container.isOracleDatabase() ) 
        m_batch = new OracleStatementBatch();
      else
        m_batch = new StatementBatch();

      this.transaction = transaction;

      // Get the connection
      connection = container.source.getConnection();

      // A null connection is raised as an InternalError, so it takes the catch (Error) path below,
      // which calls close(true) before rethrowing.
      if (connection == null)
        throw new InternalError("Cold not create a connection");

      // With a null transaction, as getLocalConnection passes, this step is skipped and the
      // connection keeps the data source's level.
      if (transaction != null && container.getIsolationSet()) {
        int level = container.getIsolationLevel();
        if ( m_logger.isLoggable(Level.FINE) ) 
          m_logger.log(Level.FINE, 
               "Thr["
               + ThreadState.getCurrentState().toString()
               + "]-DataSourceConnection." + "Constructor"
               + "---Setting the transaction isolation level on the connection "
               + connection
               + ", to level "
               + level
               ); 
        oldLevel = connection.getTransactionIsolation();
        // Example: if the container level is TRANSACTION_SERIALIZABLE and the connection reports
        // TRANSACTION_READ_COMMITTED, the level is changed and resetIsolation becomes true; if the
        // two are equal, nothing is changed.
        if (level != oldLevel) {
          connection.setTransactionIsolation(level);
          resetIsolation = true;
        }
      }
    } catch (SQLException ex) {
      // Closing with rollback releases whatever was obtained before the failure. A problem during
      // that close is only logged, so the SQLException that is rethrown is the original one.
      try {
        close(true);
      } catch (Throwable t) {
        if (container.server != null)
          container.server.log("Error closing connection after SQLException", t);
      }

      throw ex;
    } catch (Error temp) {
      try
      {
        close(true);
      }
      catch (Throwable t) 
      {
        this.container.server.log("Error closing connection after " + temp.getClass(), t);
      }
      throw temp;
    } finally  {
      // The finally block traces the outcome at FINEST on both the success and the failure paths.
      if ( m_logger.isLoggable(Level.FINEST) ) 
      {

        m_logger.log(Level.FINEST, 
             "Thr["
             + ThreadState.getCurrentState().toString()
             + "]-DataSourceConnection." + 
             "Constructor(container, transaction): end"
             + "---transaction = "
             + transaction
              ); 

        m_logger.log(Level.FINEST, 
             "Thr["
             + ThreadState.getCurrentState().toString()
             + "]-DataSourceConnection." + 
             "Constructor(container, transaction): end"
             + "---connection = "
             + connection
              ); 
                             
        m_logger.log(Level.FINEST, 
             "Thr["
             + ThreadState.getCurrentState().toString()
             + "]-DataSourceConnection." + 
             "Constructor(container, transaction): end"
             + "---this.resetIsolation = "
             + resetIsolation              
              ); 

        m_logger.log(Level.FINEST, 
             "Thr["
             + ThreadState.getCurrentState().toString()
             + "]-DataSourceConnection." + 
             "Constructor(container, transaction): end"
             + "---this.closed = "
             + closed              
              ); 

        m_logger.log(Level.FINEST, 
             "Thr["
             + ThreadState.getCurrentState().toString()
             + "]-DataSourceConnection." + "Constructor"
             + "(container, transaction): end"
             );        
      }
    }
  }

  /**
   * With rollback true, the connection is rolled back only when no global transaction is active;
   * otherwise the container transaction is marked rollback-only. The isolation level is restored
   * and the connection closed in all cases, with errors logged rather than thrown.
   */
  public void close (boolean rollback) 
  {
    if ( m_logger.isLoggable(Level.FINEST) ) 
    {    
       m_logger.log(Level.FINEST, 
             "Thr["
             + ThreadState.getCurrentState().toString()
             + "]-DataSourceConnection." + "close"
             + "(rollback): begin"
             );
       m_logger.log(Level.FINEST, 
             "Thr["
             + ThreadState.getCurrentState().toString()
             + "]-DataSourceConnection." + 
             "close(rollback): begin"
             + "---rollback = "
             + rollback
              ); 
       m_logger.log(Level.FINEST, 
             "Thr["
             + ThreadState.getCurrentState().toString()
             + "]-DataSourceConnection." + 
             "close(rollback): begin"
             + "---this.connection = "
             + connection
              );                    
       m_logger.log(Level.FINEST, 
             "Thr["
             + ThreadState.getCurrentState().toString()
             + "]-DataSourceConnection." + 
             "close(rollback): begin"
             + "---this.resetIsolation = "
             + resetIsolation              
              ); 
       m_logger.log(Level.FINEST, 
             "Thr["
             + ThreadState.getCurrentState().toString()
             + "]-DataSourceConnection." + 
             "close(rollback): begin"
             + "---this.closed = "
             + closed              
              ); 
    }
    // A second call returns here at once, so close, release and the constructor's failure path can
    // all run without closing the connection twice.
    if (closed) 
    {
      m_logger.log(Level.FINEST, 
             "Thr["
             + ThreadState.getCurrentState().toString()
             + "]-DataSourceConnection." + "close"
             + "(rollback): end"
             + "---Already closed"             
             );
      return;
    }

    // closed is set before any work that can fail, so a later call or finalize treats the object
    // as closed even if the rollback or the close throws.
    closed = true;
    // Pending batches are discarded, not executed, so callers must call sendBatchStatements before
    // close if they want those rows written.
    flushStatements();

    try 
    {
      if (rollback) 
      {
        try 
        {
            // Send a rollback ONLY IF the connection doesn't have a transaction.
          // Because if a ROLLBACK is executed on a connection with a transaction, 
          // it ruins the transaction. 
          if (ApplicationServer.getInstance().getTransactionManager().getTransaction() == null ) 
          {
            if ((connection!=null) && (!connection.isClosed())) 
            {
              connection.rollback();
            }
          }
          else 
          {
            // The main transaction is still active. Associate the transaction with this
            // context, so that if this context is finalized later (when the transaction 
            // is not present at that time, we won't have the rollback executed on this
            // connection. 
            // Set the rollback only on the context container, it would be picked up 
            // in the beforeCompletion method for the container and be called by the
            // transaction rollback.                  
            EJBTransactionManager.getInstance().setContainerRollbackOnly();
          }
        }
        catch (SystemException sysex) 
        {
          container.server.log("Error during getTransaction call", sysex);
        }
      }
    } 
    catch (SQLException ex) 
    {
      // A failed rollback is only logged; the finally block still restores the isolation level and
      // closes the connection.
      container.server.log("Error rolling back DataSource connection", ex);
    } 
    finally 
    {
      try 
      {
        // The level saved when the connection was opened, or in setIsolationModeIfAny, is written
        // back before the connection is closed.
        if (resetIsolation)
          connection.setTransactionIsolation(oldLevel);
        
        if (connection != null)
          connection.close();
      } catch (Throwable th) {
        container.server.log("Error closing DataSource connection", th);
      }

      // With both fields null, isClosed returns true and toString shows a null connection.
      container = null;
      connection = null;

      if ( m_logger.isLoggable(Level.FINEST) ) 
      {
        m_logger.log(Level.FINEST, 
              "Thr["
              + ThreadState.getCurrentState().toString()
              + "]-DataSourceConnection." + "close"
              + "(rollback): end"
              + "---connection = "
              + connection
              );

        m_logger.log(Level.FINEST, 
              "Thr["
              + ThreadState.getCurrentState().toString()
              + "]-DataSourceConnection." + 
              "close(rollback): end"
              + "---this.resetIsolation = "
              + resetIsolation              
                ); 

        m_logger.log(Level.FINEST, 
              "Thr["
              + ThreadState.getCurrentState().toString()
              + "]-DataSourceConnection." + 
              "close(rollback): end"
              + "---this.closed = "
              + closed              
                ); 


        m_logger.log(Level.FINEST, 
            "Thr["
            + ThreadState.getCurrentState().toString()
            + "]-DataSourceConnection." + 
            "close(rollback): end"
            );
      }
    }
  }

  protected Set getBatchedStatements()
  {
    return m_batch.getBatchedStatements();
  }

  /**
   * Clears every registered batch without executing it and empties the set.
   */
  public void flushStatements()
  {
    m_batch.flushStatements();
  }
  
  /**
   * Executes every registered batch and then empties the set; see the two StatementBatch variants
   * for how each counts its results.
   */
  public void sendBatchStatements() throws SQLException
  {
      m_batch.sendBatchStatements();
  }

  public PreparedStatement getCustomStatement (String sql)
    throws SQLException
  {
     // A fresh flag is made for each call and the value written to it is not read, because this
     // overload has no batch size.
     return getCustomStatement(new Flag(false), sql);
  }
  
  public PreparedStatement getCustomStatement (String sql,
                                       int executeBatchSize, 
                                       boolean delayToCommit) throws SQLException
  {
      return getCustomStatement(new Flag(false),
                                sql, 
                                executeBatchSize, 
                                delayToCommit);
  }
  
  /**
   * isCached is ignored here: each call prepares a new statement on the current connection.
   */
  public PreparedStatement getCustomStatement (Flag isCached, String sql) throws SQLException
  {
      return connection.prepareStatement (sql);
  }

  /**
   * Prepares the statement and registers it with the batch when executeBatchSize is greater than 1.
   */
  public PreparedStatement getCustomStatement (Flag isCached,
                                               String sql,
                                               int executeBatchSize, 
                                               boolean delayToCommit
                                               ) throws SQLException
  {
        PreparedStatement stmt = getCustomStatement (isCached, sql);
        // The statement goes to the batch before any parameters are bound; what happens with it
        // depends on the batch variant and on executeBatchSize.
        m_batch.batchStatement(stmt, isCached, sql, 
                    executeBatchSize, delayToCommit);
        return stmt;
  }

  public void commit() throws SQLException {
    // Does nothing if the connection has already been closed, either here or through the JDBC
    // connection itself, instead of throwing.
    if ((connection!=null) && (!connection.isClosed())) {
      connection.commit();
    }
  }

  public void rollback() throws SQLException {
    if ((connection!=null) && (!connection.isClosed())) {
      connection.rollback();
    }
  }

  /**
   * Release means close without rollback.
   */
  public void release() {
    close(false);
  }

  /**
   * Uses only this object's state: true once close has run or if no connection is held. The JDBC
   * connection's own isClosed is not asked.
   */
  public boolean isClosed() throws SQLException {
    if ((connection!=null) && (!closed)) {
      return false;
    }
    return true;
  }

  public String toString() {
    return "[DataSourceConnection " + connection + "]";
  }

  public Connection getConnection() {
    return connection;
  }

  /**
   * Only warns, and prints the creation trace if FINE was on at construction; it does not close
   * the connection.
   */
  protected void finalize() {
    if (!closed) {
      EJBDatabaseMessages.warningUnclosedConnection(getConnection());

      if (stackTrace != null)
          stackTrace.printStackTrace();
    }
  }

  /**
   * Repeats the constructor's isolation step for callers that need it applied again; the same
   * conditions apply, and oldLevel is re-read from the connection each time.
   */
  public void setIsolationModeIfAny() throws SQLException {
    if (transaction != null && container.getIsolationSet()) {
        int level = container.getIsolationLevel();
        if ( m_logger.isLoggable(Level.FINE) ) 
        {
          m_logger.log(Level.FINE, 
              "Thr["
              + ThreadState.getCurrentState().toString()
              + "]-DataSourceConnection." 
              + "Setting the transaction isolation level on the connection "
              + connection
              + ", to level "
              + level
              ); 
        }

        oldLevel = connection.getTransactionIsolation();

        if (level != oldLevel) 
        {
            connection.setTransactionIsolation(level);
            resetIsolation = true;
        }
    }
  }

  /**
   * Uses Oracle update batching: the driver queues executions up to the batch size, and sendBatch
   * pushes out whatever is still queued.
   */
  class OracleStatementBatch extends StatementBatch 
  {

    public void sendBatchStatements() throws SQLException
    {
  
      // Here bch sums the row counts returned by sendBatch. Example: two statements returning 3
      // and 0 give a total of 3.
      int bch = 0, ret = 0;
      OraclePreparedStatement preparedStatement;

      Iterator iterator = getBatchedStatements().iterator();
          
      while (iterator.hasNext()) 
      {
        preparedStatement = (OraclePreparedStatement) iterator.next();

        ret = preparedStatement.sendBatch();        
        bch += ret;

        if ( m_logger.isLoggable(Level.FINE) ) 
          m_logger.log(Level.FINE, 
            "Thr["
            + ThreadState.getCurrentState().toString()
            + "]-DataSourceConnection." 
            + "sendBatchStatements -- sendBatch "
            + preparedStatement
          + " " 
            + bch
              ); 
      }
          
      if (bch > 0)
      {
        if ( m_logger.isLoggable(Level.FINE) ) 
          m_logger.log(Level.FINE, 
             "Thr["
             + ThreadState.getCurrentState().toString()
             + "]-DataSourceConnection." + "sendBatchStatements"
             + " -- ttl = "
             + bch
              ); 
      }
      
      // The set is emptied only after every sendBatch succeeds; an exception leaves the remaining
      // statements registered and unsent.
      getBatchedStatements().clear();  
    }

    public void batchStatement(PreparedStatement stmt, 
                               Flag isCached,
                               String sql,
                               int executeBatchSize, 
                               boolean delayToCommit
                               ) throws SQLException
    {
        // A batch size of 0 or 1 leaves the statement as an ordinary, unbatched statement.
        if (executeBatchSize>1) 
        {
            OraclePreparedStatement ops = (OraclePreparedStatement)stmt;
            /// hack for oracle
            ops.setExecuteBatch(executeBatchSize);
            // Statements with delayToCommit are left out of the set, so neither
            // sendBatchStatements nor flushStatements touches them.
            if (!delayToCommit) 
            {
                getBatchedStatements().add(ops);
            }

          if (m_logger.isLoggable(Level.FINE)) 
            {
                m_logger.log(Level.FINE, "Thr[" 
                    + ThreadState.getCurrentState().toString()
                    + "]-DataSourceConnection.batchStatement"
                    + " -- setExecuteBatch "
                    + stmt
                    + "="
                    + sql
                    + " bs="
                    + executeBatchSize
                    );
            }
        }
    }

  }

  /**
   * Plain JDBC version, which keeps its statements in a set and uses addBatch/executeBatch
   * semantics. It is also the base class whose set the Oracle version reuses.
   */
  class StatementBatch
  {
    /**
     * A HashSet holds a statement registered twice only once; the order in which statements are
     * sent or cleared is not defined.
     */
    private Set m_batchedStatements = new HashSet();

    protected Set getBatchedStatements()
    {
      return m_batchedStatements;
    }

    /**
     * A clearBatch failure on one statement is reported as a warning and the loop goes on, so
     * every statement is tried and the set always ends up empty.
     */
    public void flushStatements()
    {
      Iterator iterator = m_batchedStatements.iterator();
  
      while (iterator.hasNext()) 
      {
          PreparedStatement preparedStatement = (PreparedStatement) iterator.next();
  
          try 
          {
              preparedStatement.clearBatch();
          }
          catch(SQLException sqlEx) 
          {
              EJBDatabaseMessages.warningClearBatchOnStatement(sqlEx);
                    // continue
          }
      }
  
      m_batchedStatements.clear();
    }

    /**
     * Unlike the Oracle version, bch counts statements, not rows. Example: two registered
     * statements log a total of 2, whatever their update counts.
     */
    public void sendBatchStatements() throws SQLException
    {
  
      int[] ret;
      PreparedStatement preparedStatement;
      int bch = 0;
       
      Iterator iterator = m_batchedStatements.iterator();
              
      while (iterator.hasNext()) 
      {
        preparedStatement = (PreparedStatement) iterator.next();
        ret = preparedStatement.executeBatch();
        bch++;
        if ( m_logger.isLoggable(Level.FINE) ) 
        m_logger.log(Level.FINE, 
            "Thr["
            + ThreadState.getCurrentState().toString()
            + "]-DataSourceConnection." + 
            "sendBatchStatements -- executeBatch "
            + preparedStatement
          + ":" 
            + ret
              ); 
      }
          
      if (bch > 0)
      {
         m_logger.log(Level.FINE, 
             "Thr["
             + ThreadState.getCurrentState().toString()
             + "]-DataSourceConnection." + "sendBatchStatements"
             + " -- ttl = "
             + bch
              ); 
      }
      
      // Reached only if every executeBatch succeeded; an exception leaves the set as it was.
      m_batchedStatements.clear();
  
    }

    public void batchStatement(PreparedStatement stmt, 
                               Flag isCached,
                               String sql,
                               int executeBatchSize, 
                               boolean delayToCommit
                               ) throws SQLException
    {
        if (executeBatchSize>1) 
        {
            // The statement is only just prepared, with no parameters bound yet: the generated
            // code binds them and runs it with executeUpdate, so a plain JDBC driver has nothing
            // to queue here.
            if (m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, "Thr[" 
                    + ThreadState.getCurrentState().toString()
                    + "]-DataSourceConnection.batchStatement"
                    + " -- addBatch "
                    + stmt
                    + "="
                    + sql
                    + " bs="
                    + executeBatchSize
                    );
        }
        // The caller's flag is set to false on every call, whatever the batch size; the Oracle
        // version leaves the flag untouched.
        isCached.set(false);
    }
  }
}

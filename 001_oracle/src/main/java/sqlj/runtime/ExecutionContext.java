package sqlj.runtime;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Stack;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sqlj.runtime.OraDynamicClosure;

import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.BatchContext;
import sqlj.runtime.profile.ConnectedProfile;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.ConnectionContextImpl;

/**
 *  This class captures the execution state of a SQLJ executable object. It
 * holds settings that affect how executable objects are run, as well as
 * holding some results from the most recently executed statement. Methods
 * to cancel and close objects in use are also provided.
 *
 * <p>The nested {@link OracleContext} provides Oracle specific statement
 * preparation, batching and savepoint support.</p>
 */
public class ExecutionContext
{
  /**
   * <p>Construct an initialized ExecutionContext</p>
   *
   */
  public ExecutionContext ()
  {
    m_maxFieldSize = 0;
    m_maxRows = 0;
    m_queryTimeout = 0;
    m_updateCount = 0;
    m_warnings = null;
    m_batchLimit = 0;
    m_isBatching = false;
    m_batchContext = null;
    m_batchUpdateCounts = null;
    m_fetchSize = 0;
    m_fetchDirection = 0;
    m_statementStack = new StatementStack();
    m_oc = null;
  }
  
  /**
   * Copy constructor: carries over only the settings (field size, rows, timeout, batching flag and
   * limit, fetch size and direction). Results, warnings, batch context and the Oracle context
   * start empty. The statement stack is not created here; the field initializer supplies a fresh
   * one.
   */
  public ExecutionContext(ExecutionContext ec)
  {
    m_maxFieldSize = ec.getMaxFieldSize();
    m_maxRows = ec.getMaxRows();
    m_queryTimeout = ec.getQueryTimeout();
    m_isBatching = ec.isBatching();
    m_batchLimit = ec.getBatchLimit(); 
    m_fetchSize = ec.getFetchSize();
    m_fetchDirection = ec.getFetchDirection();
	  m_oc = null;
  }

  // For SQLJ RT
  public ExecutionContext(ConnectionContext cc)
  {
	  // Takes its settings from the connection context's own execution context, so a
	  // statement-level context starts from the connection's defaults.
	  this(cc.getExecutionContext());
  }

  /**
   * Returns the max field size that will be used by statements
   * used with this execution context, that don't override this
   * setting. This will either be the last explicit value set 
   * for this execution context using <code>setMaxFieldSize</code>,
   * or the value copied from the execution context this one
   * was created from.
   * 
   * @return the current max field size setting for this execution 
   * context.
   **/
  public synchronized int getMaxFieldSize()
  {
    return m_maxFieldSize;
  }

  /**
   * Sets the max field size that will be used for subsequently executed statements
   * using this execution context. Setting the value of 0 leaves the
   * statement's own setting in place.
   *
   * @param max the new max field size for this execution context
   **/
  public synchronized void setMaxFieldSize(int max)
  {
    m_maxFieldSize = max;
  }

  /**
   * Returns the default number of max rows that will be applied to statements 
   * executed using this execution context, that don't explicitly override that
   * setting. This will either be the last explicit value set for
   * this execution context using the <code>setMaxRows</code> method, or
   * the value copied from the execution context this one was created from.
   * 
   * @return the current max rows setting for this execution context 
   **/
  public synchronized int getMaxRows()
  {
    return m_maxRows;
  }

  /**
   * Sets the max number of rows that will be returned for subsequently executed
   * statements using this execution context.
   *
   * @param max the new max number of rows for this execution context
   **/
  public synchronized void setMaxRows(int max)
  {
    m_maxRows = max;
  }

  /**
   * Returns the default query timeout that will be applied to statements 
   * executed using this execution context, that don't explicitly override that
   * setting. This will either be the last explicit value set for
   * this execution context using the <code>setQueryTimeout</code> method, or
   * the value copied from the execution context this one was created from.
   * 
   * @return the current query timeout for this execution context 
   **/
  public synchronized int getQueryTimeout()
  {
    return m_queryTimeout;
  }

  /**
   * Sets the query timeout for subsequently executed statements
   * using this execution context.
   *
   * @param timeout the new query timeout for this execution context
   **/
  public synchronized void setQueryTimeout(int timeout)
  {
    m_queryTimeout = timeout;
  }

  /**
   * Returns any warnings on statements executed with this
   * execution context. It corresponds to <code>getWarnings</code>
   * in the JDBC API.
   *
   * @return a <code>SQLWarning</code> object containing the first
   * warning reported by calls on the last statement executed or
   * null if there were no warnings
   *
   **/
  public synchronized SQLWarning getWarnings()
  {
    return m_warnings;
  }


  /**
   * Returns the result of the most recently executed <code>executeUpdate</code>,
   * <code>executeQuery</code>, or execute method on SQLJ objects with this
   * execution context. Positive values are update counts; the negative
   * values are described by the <code>*_COUNT</code> constants.
   * 
   * @return the update count or status of the last execution
   *
   **/
  public synchronized int getUpdateCount()
  {
    return m_updateCount;
  }

  /**
   * Enables or disables batching of updates for this execution context.
   *
   * <p>When batching is disabled, the
   * behavior of <code>executeUpdate</code>, <code>executeQuery</code> and
   * <code>execute</code> on SQLJ objects is as defined by the JDBC API.
   *
   * @param flag true if batch updates are to be saved, false if
   * they are to be immediately executed
   *
   **/
  public synchronized void setBatching(boolean flag)
  {
    m_isBatching = flag;
  }

  /**
   * Returns true, if batching has been enabled for this ExecutionContext.
   * <p>When batching is on, the
   * behavior of <code>executeUpdate</code> and
   * <code>execute</code> may be to add to a batch instead of executing.
   * 
   * @return flag true if batch updates are to be saved, false if
   * they are to be immediately executed
   * @see ExecutionContext#executeUpdate
   * @see ExecutionContext#executeQuery
   * @see ExecutionContext#execute
   */
  public synchronized boolean isBatching()
  {
    return m_isBatching;
  }
  
  /**
   * Sets the batch limit for this execution context.
   *
   * @param limit the new limit on batch sizes
   * @see ExecutionContext#executeUpdate
   * @see ExecutionContext#executeQuery
   * @see ExecutionContext#execute
   **/
  public synchronized void setBatchLimit(int limit)
  {
    m_batchLimit = limit;
  }

  /**
   * Returns the current setting on the limit of the number of
   * statements that can be saved before the batch is implicitly flushed.
   *
   * @return the current batch size limit, or 0 if there is no limit
   *
   **/
  public synchronized int getBatchLimit()
  {
    return m_batchLimit;
  }

  /***
   * Returns the update counts from the elements of the last executed
   * batch, or null if no batch was executed with this
   * execution context. Note that if batching is on,
   * this may be returning the result of a batch executed by a call such
   * as <code>executeUpdate</code> or <code>execute</code>, executed via a different 
   * SQLJ object than the current one. This method does not itself execute batches.
   */
  public synchronized int[] getBatchUpdateCounts()
  {
    return m_batchUpdateCounts;
  }


  /**
   * Returns the current value of fetch size that will be applied to
   * queries executed with this execution context.
   * 
   *
   * @return the current fetch size setting for this connection 
   **/
  public synchronized int getFetchSize()
  {
    return m_fetchSize;
  }

  /**
   * Sets the fetch size for subsequently executed statements
   * using this execution context. Specifying 0 as a value means
   * to use the default fetch size.
   *
   * @param size the new fetch size for this execution context
   * @exception SQLException if the size is negative or exceeds max rows
   **/
  public synchronized void setFetchSize(int size) throws SQLException
  {
    if (size < 0 || (0 < m_maxRows && m_maxRows < size)) 
    {
      throw new SQLException("Invalid Fetch Size: " + size);
    }
    m_fetchSize = size;
  }


  /**
   * Returns the current value of fetch direction that will be applied to
   * queries executed with this execution context.
   * 
   *
   * @return the current fetch direction setting for this connection 
   **/
  public synchronized int getFetchDirection()
  {
    return m_fetchDirection;
  }

  /**
   * Sets the fetch direction for subsequently executed statements
   * using this execution context. Specifying 0 as a value means
   * to use the default fetch direction.
   *
   * @param direction the new fetch direction for this execution context
   * @exception SQLException if the direction is not 0 or one of the
   * <code>ResultSet</code> fetch directions
   **/
  public synchronized void setFetchDirection(int direction) throws SQLException
  {
    if (direction !=  0 && 
        direction != ResultSet.FETCH_FORWARD &&
        direction != ResultSet.FETCH_REVERSE &&
        direction != ResultSet.FETCH_UNKNOWN) 
    {
      throw new SQLException("Invalid Fetch Direction");
    }
    m_fetchDirection = direction;
  }
  

  /**
   * <p>Cancels the statement being executed, or if there is
   * none the last statement executed with this execution context.
   * Any pending batch is cleared.</p>
   *
   */
  public void cancel() throws SQLException
  {
	// With an Oracle context, cancel drops any pending Oracle batch (resetting the count), cancels
	// the statement and closes it. Without one, the current or the enclosing frame's statement is
	// cancelled and the profile batch is discarded.
	if (m_oc != null)
	{
	  if (m_oc.m_ops != null)
	  {
		if (m_oc.m_count > 0)
		{
		  m_oc.m_count = 0;
		  m_updateCount = 0;
	      m_oc.m_ops.clearBatch();
		}  
		m_oc.m_ops.cancel();
		m_oc.oracleClose();
	  }
	}
	else
	{  
      m_statementStack.cancelCurrent();
	  if (m_batchContext != null)
      {
        m_batchContext.clearBatch();
        m_batchContext = null;
      }  
	}
  }

  // For SQLJ RT
  public RTStatement registerStatement (ConnectionContext cc, Object key, int execCount) throws SQLException
  {
    ConnectedProfile cp = cc.getConnectedProfile(key);
	// Moving from the Oracle statement path back to the profile statement path: flush and close
	// any Oracle batch first, so the two batching schemes never hold pending work at once.
	if (m_oc != null)
	{
	  // we are switching from using an Oracle ps to a JDBC ps
	  // Therefore flush out the Oracle batching
	  m_oc.oracleFlushBatch();
	  m_oc = null;
	}
    RTStatement stmt = null;
    if (m_isBatching)
    {
      // The batch context is passed only while batching is on, so the profile statement can join
      // the pending batch.
      stmt = m_statementStack.setStatement(cp, execCount, m_batchContext);
    }
    else
    {
      stmt = m_statementStack.setStatement(cp, execCount);
    }
    boolean doRelease = true;
    try {
      // A value of 0 means no setting on this context, so the statement keeps its own value.
      if (m_maxRows != 0)
      {
        stmt.setMaxRows(m_maxRows);
      }
      if (m_maxFieldSize != 0)
      {
        stmt.setMaxFieldSize(m_maxFieldSize);
      }
      if (m_queryTimeout != 0)
      {
        stmt.setQueryTimeout(m_queryTimeout);
      }
      if (m_fetchSize != 0)
      {
        stmt.setFetchSize(m_fetchSize);
      }
      if (m_fetchDirection != 0)
      {
        stmt.setFetchDirection(m_fetchDirection);
      }
      doRelease = false;
    }
    finally
    {
      // If applying any setting throws, the statement just made current is released, so it is not
      // left registered on the stack.
      if (doRelease)
      {
        releaseStatement();
      }
    }
    return stmt;
  }

  /**
   * Implementation support only.
   **/
  public int executeUpdate() throws SQLException
  {
    startExec();
    try
    {
      int retVal = 0;

      if (m_isBatching)
      {
        RTStatement bc = getStatement().getStatement();
        // Batching is skipped for nested calls, because adding to a batch during an outer
        // execution would mix in the outer statement's batch.
        if (bc.isBatchable()  && !m_statementStack.isRecursive())
        {
          // need to set the batch context depending on stmt
          if (bc.isBatchCompatible())
          {
            if (m_batchContext == null)
            {
              m_batchContext = bc.getBatchContext();
              m_batchContext.setBatchLimit(m_batchLimit);
              retVal = NEW_BATCH_COUNT;
              m_updateCount = NEW_BATCH_COUNT;
            }
            else
            {
              retVal = ADD_BATCH_COUNT;
              m_updateCount = ADD_BATCH_COUNT;
            }
          }
          else
          {
            // flush the previous batch
            executeBatch();
            m_batchContext = bc.getBatchContext();
            m_batchContext.setBatchLimit(m_batchLimit);
            retVal = NEW_BATCH_COUNT;
            m_updateCount = NEW_BATCH_COUNT;
          }
        }
        else // not a batch compatible stream
        {
          // A non-batchable statement flushes pending batch work first, so earlier batched updates
          // run before it.
          executeBatch();
          retVal = getStatement().executeUpdate();
        }
      }
      else
      {
         retVal = getStatement().executeUpdate();
      }

      return retVal;
    }
    finally
    {
      endExec();
    }
  }

  /**
   * <p>Execute the pending batch using this execution context. If an
   * Oracle context is in use, its batch is flushed and the stored batch
   * update counts are returned. Returns null if there is no batch.
   */
  public synchronized int[] executeBatch() throws SQLException
  {
	if (m_oc != null)
	{ 
	  // flush batch and return whatever is in batch update counts
      m_oc.oracleFlushBatch();
      // The Oracle path returns the counts stored by the last flush. If nothing was pending, these
      // may be counts from an earlier batch, or null.
      return m_batchUpdateCounts;
	}
    if (m_batchContext == null)
      return null;
    try 
    {
      m_batchUpdateCounts = m_batchContext.executeBatch();
      return m_batchUpdateCounts;
    } finally 
    {
        // EXEC_BATCH_COUNT is set even when executeBatch throws.
        m_updateCount = EXEC_BATCH_COUNT;
        m_batchContext = null;
    }       
  }

  /**
   * Implementation support only.
   **/
  public RTResultSet executeQuery() throws SQLException
  {
    startExec();
    try
    {
      if (m_isBatching)
          executeBatch();

      return getStatement().executeQuery();
    }
    finally
    {
      endExec();
    }
  }

  /**
   * Implementation support only.
   **/
  public boolean execute() throws SQLException
  {
    startExec();
    try
    {
      boolean retVal = true;
      if (m_isBatching)
      {
        RTStatement bc = getStatement().getStatement();
        if (bc.isBatchable() && !m_statementStack.isRecursive()) 
        {
          // need to set the batch context depending on stmt
          if (bc.isBatchCompatible())
          {
            if (m_batchContext == null)
            {
              m_batchContext = bc.getBatchContext();
              m_batchContext.setBatchLimit(m_batchLimit);
              // In batch mode execute() returns false (no result set), matching a deferred update.
              retVal = false;
              m_updateCount = NEW_BATCH_COUNT;
            }
            else
            {
              retVal = false;
              m_updateCount = ADD_BATCH_COUNT;
            }
          }
          else
          {
            // flush the previous batch
            executeBatch();
            m_batchContext = bc.getBatchContext();
            m_batchContext.setBatchLimit(m_batchLimit);
            retVal = false;
            m_updateCount = NEW_BATCH_COUNT;
          }
        }       
        else
        {
          executeBatch();
          retVal = getStatement().execute();
        }

      }
      else
      {
        retVal = getStatement().execute();
      }

      return retVal;
    }
    finally
    {
      endExec();
    }
  }

  public synchronized ResultSet getNextResultSet() throws SQLException
  {
    if (m_oc != null)
    {
      // If we are using one of the Oracle PS, then only one result set to deal with
      return null;
    }	
    StatementFrame stmt = getStatement();
    if ((stmt.getStatement()) != null)
    {
      try
      {
        return stmt.getNextResultSet();
      }
      finally
      {
        // Warnings are copied even when getNextResultSet throws, so getWarnings reflects the
        // failed step.
        m_warnings = stmt.getWarnings();
      }
    }
    return null;
  }

  // Release the current statement
  public void releaseStatement () throws SQLException
  {
    StatementFrame stmt = getStatement();
    try
    {
      stmt.releaseStatement();
    }
    finally
    {
      // Warnings and update count are captured whether or not the release throws.
      m_warnings = stmt.getWarnings();
      m_updateCount = stmt.getUpdateCount();
    }
  }

  // Get the current statement
  private StatementFrame getStatement()
  {
    return m_statementStack.getStatement();
  }

  private void startExec() 
  {
    m_statementStack.pushFrame();
  }

  private void endExec() throws SQLException
  {
    m_statementStack.popFrame();
  }

  public OracleContext getOracleContext()
  {
   
    // Created lazily and then kept until close() or registerStatement discards it.
    if (m_oc == null)    
    { 
      m_oc = new OracleContext(this);
    }
	return m_oc;
  }

  /**
   * Always throws through the error helper. The return only satisfies the declared type for
   * generated code that uses the call as an expression.
   */
  public static OracleContext raiseNullExecCtx() throws SQLException
  {
	RuntimeRefErrors.raise_NULL_EXEC_CTX();
	return null;
  }
  
  public void close() throws SQLException
  {
	if (m_oc != null)
	{
	  m_oc.cleanup();
	  m_oc = null;
	}
  }	
  
  /**
   * A missing class is rethrown as an Error, so the static initializers that use it fall into
   * their Throwable catch.
   */
  static Class loadClass(String name) 
  {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ce) {
      throw new NoClassDefFoundError(ce.getMessage());
    }
  }

   
  public static class OracleContext
  {	
	private ExecutionContext m_ec;
	private OraclePreparedStatement m_ops;
	private OracleCallableStatement m_ocs;
    private String m_key;
    private boolean m_caching;

	private OracleContext(ExecutionContext ec)
	{
	  m_ec = ec;
	}

	/**
	 * A single shared argument array for the reflective savepoint calls. It is not synchronized,
	 * so one OracleContext must not be used by several threads at once.
	 */
	private Object [] m_args = new Object[1];
    /**
     * Static, so the detection result applies to every OracleContext in the class loader.
     */
    private static boolean m_new_cache = false;  

    // Statement caching:
    // 1) If m_new_cache is set (the connection has getStatementWithKey), statements
    //    are looked up with getStatementWithKey / getCallWithKey and closed with closeWithKey.
    // 2) Otherwise, if the connection has a statement cache (m_caching), statements
    //    are looked up with prepareStatementWithKey / prepareCallWithKey and closed
    //    with closeWithKey.
    // 3) Otherwise statements are prepared and closed as normal.

    public boolean isNew()
    {
      return m_is_new;
    }

    private boolean m_is_new = false;

    public OraclePreparedStatement prepareOracleStatement(ConnectionContextImpl cc,
                                                          String key, 
													      String sql) throws SQLException
	{
	  // Preparing a new statement always flushes and closes the previous one, so any pending batch
	  // is executed before its statement is replaced.
	  if (m_ops != null)
	  {
		oracleFlushBatch();
	  }	
      m_key = key;

      if (m_new_cache)
      {
        m_ops = (OraclePreparedStatement) cc.getOracleConnection().getStatementWithKey(m_key);	
      }
      else
      {
        // The cache check is repeated on every prepare, because it depends on the connection
        // passed in.
        m_caching = cc.getOracleConnection().getStmtCacheSize() > 0;
        if (m_caching)
        {
          m_ops = (OraclePreparedStatement) cc.getOracleConnection().prepareStatementWithKey(m_key);
        }
      }
	   
      // A null here means a cache miss or no caching. Only then is the SQL text prepared.
      if (m_ops == null)
	  {
        m_is_new = true;
        m_ops = (OraclePreparedStatement) cc.getOracleConnection().prepareStatement(sql);
		// A freshly prepared statement already has driver defaults, so only nonzero settings are
		// applied.
		if (m_ec.m_maxRows != 0)
        {
          m_ops.setMaxRows(m_ec.m_maxRows);
        }
        if (m_ec.m_maxFieldSize != 0)
        {
          m_ops.setMaxFieldSize(m_ec.m_maxFieldSize);
        }
        if (m_ec.m_queryTimeout != 0)
        {
          m_ops.setQueryTimeout(m_ec.m_queryTimeout);
        }
        if (m_ec.m_fetchSize != 0)
        {
          m_ops.setFetchSize(m_ec.m_fetchSize);
        }
        if (m_ec.m_fetchDirection != 0)
        {
          m_ops.setFetchDirection(m_ec.m_fetchDirection);
        }
	  }
	  else
	  {
        m_is_new = false;
        // A cached statement may still carry another context's settings, so each one is reset to
        // this context's value, zero included. Fetch direction 0 still means "leave as is",
        // because 0 is not a valid JDBC direction.
        if (m_ec.m_maxRows != m_ops.getMaxRows())
        {
          m_ops.setMaxRows(m_ec.m_maxRows);
        }
        if (m_ec.m_maxFieldSize != m_ops.getMaxFieldSize())
        {
          m_ops.setMaxFieldSize(m_ec.m_maxFieldSize);
        }
        if (m_ec.m_queryTimeout != m_ops.getQueryTimeout())
        {
          m_ops.setQueryTimeout(m_ec.m_queryTimeout);
        }
        if (m_ec.m_fetchSize != m_ops.getFetchSize())
        {
          m_ops.setFetchSize(m_ec.m_fetchSize);
        }
        if (m_ec.m_fetchDirection != 0 && 
            m_ec.m_fetchDirection != m_ops.getFetchDirection())
        {
          m_ops.setFetchDirection(m_ec.m_fetchDirection);
        }
	  }	
	  return m_ops;
	}
	
    public OraclePreparedStatement prepareOracleStatement(ConnectionContextImpl cc,
                                                          String key, 
													      String sql, 
                                                          int resultSetType,
                                                          int resultSetConcurrency) throws SQLException
	{
	  if (m_ops != null)
	  {
		oracleFlushBatch();
	  }	
      m_key = key;

      if (m_new_cache)
      {
        m_ops = (OraclePreparedStatement) cc.getOracleConnection().getStatementWithKey(m_key);	
      }
      else
      {
        m_caching = cc.getOracleConnection().getStmtCacheSize() > 0;
        if (m_caching)
        {
          m_ops = (OraclePreparedStatement) cc.getOracleConnection().prepareStatementWithKey(m_key);
        }
      }	   
      if (m_ops == null)
	  {
        m_is_new = true;
        m_ops = (OraclePreparedStatement) cc.getOracleConnection().prepareStatement(sql, resultSetType, resultSetConcurrency);
		if (m_ec.m_maxRows != 0)
        {
          m_ops.setMaxRows(m_ec.m_maxRows);
        }
        if (m_ec.m_maxFieldSize != 0)
        {
          m_ops.setMaxFieldSize(m_ec.m_maxFieldSize);
        }
        if (m_ec.m_queryTimeout != 0)
        {
          m_ops.setQueryTimeout(m_ec.m_queryTimeout);
        }
        if (m_ec.m_fetchSize != 0)
        {
          m_ops.setFetchSize(m_ec.m_fetchSize);
        }
        if (m_ec.m_fetchDirection != 0)
        {
          m_ops.setFetchDirection(m_ec.m_fetchDirection);
        }
	  }
	  else
	  {
        m_is_new = false;
        if (m_ec.m_maxRows != m_ops.getMaxRows())
        {
          m_ops.setMaxRows(m_ec.m_maxRows);
        }
        if (m_ec.m_maxFieldSize != m_ops.getMaxFieldSize())
        {
          m_ops.setMaxFieldSize(m_ec.m_maxFieldSize);
        }
        if (m_ec.m_queryTimeout != m_ops.getQueryTimeout())
        {
          m_ops.setQueryTimeout(m_ec.m_queryTimeout);
        }
        if (m_ec.m_fetchSize != m_ops.getFetchSize())
        {
          m_ops.setFetchSize(m_ec.m_fetchSize);
        }
        if (m_ec.m_fetchDirection != 0 && 
            m_ec.m_fetchDirection != m_ops.getFetchDirection())
        {
          m_ops.setFetchDirection(m_ec.m_fetchDirection);
        }
	  }	
	  return m_ops;
	}

	public OraclePreparedStatement prepareOracleBatchableStatement(ConnectionContextImpl cc,
                                                                   String key, 
																   String sql) throws SQLException
	{
	  // Reuse applies only while batching and the key matches the open statement. With limit 0
	  // (unlimited) it is always reused; with a limit of 3 it is reused for counts 0 through 2,
	  // and the fourth call flushes and reprepares.
	  if (m_ec.m_isBatching
		  && key.equals(m_key))
	  { // so far, we can add to this batch
        int limit = m_ec.m_batchLimit;
		if (limit == 0
			|| m_count < limit)
		{ // so far, can still use this
          m_is_new = false;
		  return m_ops;
		}
	  }
	  if (m_ops != null)
	  {
		oracleFlushBatch();	
	 }
	 // A new batch starts at count 0 for the statement prepared next.
	 m_count = 0;
	 return prepareOracleStatement(cc, key, sql);
	}

   // Helper methods for batching
    private int m_count = 0;

    // Detect whether the connection supports getStatementWithKey
    static 
    {
	  // Failure to find the method is swallowed, and m_new_cache stays false so the older cache
	  // API is used.
	  try {
	    Method cacheEnabled = 
           OraDynamicClosure.getMethodInstance( oracleConnectionClass != null ? oracleConnectionClass :
            (oracleConnectionClass = loadClass("oracle.jdbc.OracleConnection")), 
                "getStatementWithKey", 
                new Class[] {stringClass != null ? stringClass : 
                  (stringClass = loadClass("java.lang.String"))}); 
        // A null method is treated the same as the method being absent.
        if (cacheEnabled != null)
        {
          m_new_cache = true;
        }
      } catch (Throwable t) { }
    }

    private static Method m_oracleSetSavepoint;
    private static Method m_oracleRollback;
    private static Method m_oracleReleaseSavepoint;

    /**
     * If any lookup fails, the remaining savepoint Methods stay null. Calling them then hits the
     * Throwable catch and reports "Undefined method".
     */
    static
    {
      try {
        Class osv = Class.forName("oracle.jdbc.OracleSavepoint");
        Class [] args2 = new Class[]{osv};
        m_oracleSetSavepoint = 
              (oracleConnectionClass == null ? (oracleConnectionClass = loadClass("oracle.jdbc.OracleConnection")) : oracleConnectionClass).getMethod("oracleSetSavepoint", new Class[]{ stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass });
        m_oracleRollback =
        (oracleConnectionClass == null ? (oracleConnectionClass = loadClass("oracle.jdbc.OracleConnection")) : oracleConnectionClass).getMethod("oracleRollback", args2);
	    m_oracleReleaseSavepoint =
        (oracleConnectionClass == null ? (oracleConnectionClass = loadClass("oracle.jdbc.OracleConnection")) : oracleConnectionClass).getMethod("oracleReleaseSavepoint", args2);
      } catch (Throwable t) {}
    }

    public OracleCallableStatement prepareOracleCall(ConnectionContextImpl cc,
                                                     String key,
													 String sql) throws SQLException
	{
	  if (m_ops != null)
	  {
		oracleFlushBatch();
	  }	
	  m_key = key;
	  if (m_new_cache)
      {
        m_ocs = (OracleCallableStatement) cc.getOracleConnection().getCallWithKey(m_key);	
      }
      else
      {
        m_caching = cc.getOracleConnection().getStmtCacheSize() > 0;
        if (m_caching)
        {
          m_ocs = (OracleCallableStatement) cc.getOracleConnection().prepareCallWithKey(m_key);
        }
      }	
	  if (m_ocs == null)
	  {
        m_is_new = true;
		m_ocs = (OracleCallableStatement) cc.getOracleConnection().prepareCall(sql);
		if (m_ec.m_maxRows != 0)
        {
          m_ocs.setMaxRows(m_ec.m_maxRows);
        }
        if (m_ec.m_maxFieldSize != 0)
        {
          m_ocs.setMaxFieldSize(m_ec.m_maxFieldSize);
        }
        if (m_ec.m_queryTimeout != 0)
        {
          m_ocs.setQueryTimeout(m_ec.m_queryTimeout);
        }
        if (m_ec.m_fetchSize != 0)
        {
          m_ocs.setFetchSize(m_ec.m_fetchSize);
        }
        if (m_ec.m_fetchDirection != 0)
        {
          m_ocs.setFetchDirection(m_ec.m_fetchDirection);
        }
	  }
	  else
	  {
        m_is_new = false;
        if (m_ec.m_maxRows != m_ocs.getMaxRows())
        {
          m_ocs.setMaxRows(m_ec.m_maxRows);
        }
        if (m_ec.m_maxFieldSize != m_ocs.getMaxFieldSize())
        {
          m_ocs.setMaxFieldSize(m_ec.m_maxFieldSize);
        }
        if (m_ec.m_queryTimeout != m_ocs.getQueryTimeout())
        {
          m_ocs.setQueryTimeout(m_ec.m_queryTimeout);
        }
        if (m_ec.m_fetchSize != m_ocs.getFetchSize())
        {
          m_ocs.setFetchSize(m_ec.m_fetchSize);
        }
        if (m_ec.m_fetchDirection != 0 && 
            m_ec.m_fetchDirection != m_ocs.getFetchDirection())
        {
          m_ocs.setFetchDirection(m_ec.m_fetchDirection);
        }
	  }	
	  
      // The callable statement also becomes m_ops, so flushing, closing and executing go through
      // the same path.
      m_ops = m_ocs;
	  return m_ocs;
	}
	
	public void oracleExecuteUpdate() throws SQLException
	{
      // EXCEPTION_COUNT is stored first, so it remains if executeUpdate throws.
      m_ec.m_updateCount = EXCEPTION_COUNT;
      m_ec.m_batchUpdateCounts = null;
      m_ec.m_updateCount = m_ops.executeUpdate();
	}

	public void oracleExecuteBatchableUpdate() throws SQLException
	{
      if(m_ec.m_isBatching){
        int limit = m_ec.m_batchLimit;
        // Only adds to the batch. When the count reaches the limit, EXEC_BATCH_COUNT is reported,
        // but the actual executeBatch happens when the next call through
        // prepareOracleBatchableStatement flushes.
        m_ops.addBatch();
        ++m_count;
        // Count 1 is checked first. With a limit of 1, the first add reports NEW_BATCH_COUNT, not
        // EXEC_BATCH_COUNT.
        if (m_count == 1)
        {
          m_ec.m_updateCount = NEW_BATCH_COUNT;
        }
        else if (m_count == limit)
        {
          m_ec.m_updateCount = EXEC_BATCH_COUNT;
        }
        else
        {
          m_ec.m_updateCount = ADD_BATCH_COUNT;
        }
      }
      else{
          oracleExecuteUpdate();
      }
	}
	
	public OracleResultSet oracleExecuteQuery() throws SQLException
	{
      m_ec.m_updateCount = EXCEPTION_COUNT;
      m_ec.m_batchUpdateCounts = null;
      OracleResultSet res = (OracleResultSet) m_ops.executeQuery();
      m_ec.m_updateCount = QUERY_COUNT;	
	  return res;  
	}


	public void oracleCommit(ConnectionContextImpl cc)throws SQLException
	{
      oracleFlushBatch();
      cc.getOracleConnection().commit();
	}

	public void oracleRollback(ConnectionContextImpl cc) throws SQLException
	{
	  oracleFlushBatch();
      cc.getOracleConnection().rollback();
	}

	private void oracleFlushBatch() throws SQLException
	{
      // Counts are stored only when something was batched. The statement is closed either way.
      if (m_count > 0)
      {
        m_ec.m_batchUpdateCounts = m_ops.executeBatch();
        m_ec.m_updateCount = EXEC_BATCH_COUNT;
        m_count = 0;
      }
      oracleClose();
	}

    public void oracleClose() throws SQLException 
	{
      if (m_ops != null)
      {
        // A statement obtained by key must be returned with closeWithKey so it goes back to the
        // cache instead of being closed.
        if (m_new_cache || m_caching)
        {
          m_ops.closeWithKey(m_key);
        }
        else
        {
          m_ops.close();
        }
      }
      m_ops = null;
      m_ocs = null;
      m_key = null;
	}

    /**
     * Drops the references without closing, leaving the statement open for its result set.
     */
    public void oracleCloseQuery()
	{
      m_ops = null;
      m_ocs = null;
      m_key = null;
	}  

	private void cleanup()
	{
	  try
	  {
		oracleClose();
	  }
	  catch (SQLException e)
	  {
        // ignore - we are just cleaning up
	  }
	}

    public Object oracleSetSavepoint(ConnectionContextImpl cc, String s) throws SQLException
    {
	  try {
	    m_args[0] = s;
	    return m_oracleSetSavepoint.invoke(cc.getOracleConnection(), m_args);
	  }
	  catch (InvocationTargetException e)
	  {
        // Reports the driver's own exception text, not the reflection wrapper.
        throw new SQLException(e.getTargetException().toString());
	  }
	  catch (Throwable t)
	  {
        throw new SQLException("Undefined method: oracle.jdbc.OracleConnection.oracleSetSavepoint(String)");
	  }
    }

    public void oracleRollbackToSavepoint(ConnectionContextImpl cc, Object s) throws SQLException
    {
	  try {
        m_args[0] = s;
	    m_oracleRollback.invoke(cc.getOracleConnection(), m_args);
	  }
	  catch (InvocationTargetException e)
	  {
        throw new SQLException(e.getTargetException().toString());
	  }
	  catch (Throwable t)
	  {
        throw new SQLException("Undefined method: oracle.jdbc.OracleConnection.oracleRollback(oracle.jdbc.OracleSavepoint)");
	  }
    }

    public void oracleReleaseSavepoint(ConnectionContextImpl cc, Object s) throws SQLException 
    {
	  try {
         m_args[0] = s;
	     m_oracleReleaseSavepoint.invoke(cc.getOracleConnection(), m_args);
	  }
	  catch (InvocationTargetException e)
	  {
        throw new SQLException(e.getTargetException().toString());
	  }
	  catch (Throwable t)
	  {
        throw new SQLException("Undefined method: oracle.jdbc.OracleConnection.oracleReleaseSavepoint(oracle.jdbc.OracleSavepoint)");
	  }
    }
		
  }

  
  /**
   * Holds the currently running or last run statement for
   * a specific execution context. The state of the statement 
   * is held until released or until the next statement using
   * the same execution context is run.
   */
  private static class StatementFrame 
  {
    /**
     * Set to null by StatementStack.releaseStatement once released. A null here means the frame
     * holds no statement.
     */
    RTStatement m_stmt = null;
    private int m_updateCount = 0;
    private SQLWarning m_warnings = null;
    private boolean m_executeResult = false;
    private boolean m_holdStmt = false;
    private StatementStack m_lock;
    private boolean m_pendingResults = false;

    StatementFrame(StatementStack lock)
    {
      m_lock = lock;
    }

    // Get the warnings from the last executed statement
    SQLWarning getWarnings()
    {
      return m_warnings;
    }

    // Did the execution return a value, which in the SQLJ runtime,
    // only happens if the value was an Update Count
    int getUpdateCount()
    {
      return m_updateCount;
    }

    // Cancel the current statement
    void cancel() throws SQLException
    {
      m_stmt.cancel();
    }

    // Get the current statement
    RTStatement getStatement()
    {
      return m_stmt;
    }

    // Make the given statement current and reset the frame state
    void setStatement(RTStatement stmt)
    {
      m_updateCount = EXCEPTION_COUNT;
      m_warnings = null;
      m_holdStmt = false;
      m_executeResult = false;
      m_stmt = stmt;
      m_pendingResults = false;
    }

    // Execute the current statement
    int executeUpdate() throws SQLException
    {
      m_updateCount = m_stmt.executeUpdate();
      return m_updateCount;
    }

    RTResultSet executeQuery() throws SQLException
    {
      RTResultSet rs = m_stmt.executeRTQuery();
      m_updateCount = QUERY_COUNT;
      return rs;
    }

    boolean execute() throws SQLException
    {
      boolean result = m_stmt.execute();
      // A false result with a real update count means the first result was a count, not a result
      // set. Step once with getMoreResults so the frame reports whether a result set follows.
      if (!result && m_stmt.getUpdateCount() != QUERY_COUNT)
        result = m_stmt.getMoreResults();

      m_executeResult = result;
      // Hold the statement only while a result set is pending. releaseStatement then keeps it open
      // until getNextResultSet has consumed that set.
      m_holdStmt = result;
      m_updateCount = QUERY_COUNT;
      return result;
    }

    // Get the results from execution on the current statement
    ResultSet getNextResultSet() throws SQLException
    {
      if (m_stmt == null)
        return null;
      boolean result = true;

      try {

        // When execute() already found a result set, it is returned first without advancing.
        // Otherwise advance until a result set appears or the update count reads QUERY_COUNT,
        // which marks the end of results.
        if (!m_executeResult)
        {
          result = false;
          do {
            if (m_stmt.getMoreResults())
            {
              result = true;
              break;
            }
          } while (m_stmt.getUpdateCount() != QUERY_COUNT);
        }
        else
          m_executeResult = false;

        if (result)
        {
          ResultSet rs = m_stmt.getResultSet();
          m_warnings = m_stmt.getWarnings();
          return rs;
        }
      }
      catch (SQLException e)
      {
        // Clear the hold before releasing so the statement really is returned. A second failure is
        // chained onto the first, and the first exception is still thrown.
        m_holdStmt = false;

        try
        {
          releaseStatement();
        }
        catch (SQLException e1)
        {
          e.setNextException(e1);
        }
        catch (Throwable t)
        {
          // the original exception is thrown regardless
        }

        throw e;
      }
      
      // No more result sets: drop the hold and release, so a null return always leaves the frame
      // without a statement.
      m_holdStmt = false;
        releaseStatement();
      return null;
    }

    // Consume any remaining results of the current statement
    void cleanupResults() throws SQLException
    {
      if (m_stmt != null)
      {
        while (getNextResultSet() != null)
          ;
      }
    }

    // release this statement
    void releaseStatement() throws SQLException
    {
      // A held statement is not released; it is only marked pending, because callers still read
      // its result sets.
      if (!m_holdStmt)
      {
        m_pendingResults = false;
        RTStatement stmt = m_stmt;
        // Detach the statement from the frame before executeComplete runs. If getWarnings throws,
        // the finally still completes the statement, and the frame is already empty.
        m_lock.releaseStatement(this);
        try
        {
          m_warnings = stmt.getWarnings();
        }
        finally
        {
          stmt.executeComplete();
        }
      }
      else
      {
        m_pendingResults = true;
        m_warnings = m_stmt.getWarnings();
      }
    }
  }

  /**
   * A Stack of StatementFrames used to handle recursive
   * calls on iterators or of recursive function calls on
   * SQL objects. This is necessary because a call on one
   * object may be made while another is executing.
   * To save allocations, whenever possible we always reuse
   * a given StatementFrame.
   */
  private static class StatementStack 
  {
    private int m_callDepth = 0;
    private Stack m_statementStack = new Stack();
    private StatementFrame m_stmt = new StatementFrame(this);

    // Get the current statement frame
    StatementFrame getStatement()
    {
      return m_stmt;
    }

    // Cancel the current statement
    synchronized void cancelCurrent() throws SQLException
    {
      if (m_stmt.getStatement() != null)
      {
        m_stmt.cancel();
      }
      else if (!m_statementStack.empty())
      {
        StatementFrame sf = (StatementFrame) m_statementStack.peek();
        sf.cancel();
      }
    }

    // Create a new RTStatement and make it the current one
    synchronized RTStatement setStatement(ConnectedProfile cp, int stmtNbr) throws SQLException
    {
      // A frame is pushed only when a nested execution has started (call depth above stack depth).
      // Otherwise the current frame is reused, and its leftover results are drained first so the
      // old statement is released.
      if (m_statementStack.size() < m_callDepth)
      {
        m_statementStack.push(m_stmt);
        m_stmt = new StatementFrame(this);
      }
      else
      {
        m_stmt.cleanupResults();
      }
      RTStatement stmt = cp.getStatement(stmtNbr);
      m_stmt.setStatement(stmt);
      return stmt;
    }

    // Create a new RTStatement within the given batch context and make it the current one
    synchronized RTStatement setStatement(ConnectedProfile cp, int stmtNbr, BatchContext batchContext) throws SQLException
    {
      if (m_statementStack.size() < m_callDepth)
      {
        m_statementStack.push(m_stmt);
        m_stmt = new StatementFrame(this);
      }
      else
      {
        m_stmt.cleanupResults();
      }
      RTStatement stmt = cp.getStatement(stmtNbr, batchContext);
      m_stmt.setStatement(stmt);
      return stmt;
    }

    // Start an execution, adjust the call depth
    void pushFrame()
    {
      m_callDepth += 1;
    }

    // End an execution so we can pop any extra statements
    void popFrame() throws SQLException
    {
      m_callDepth -= 1;
      // Pop only the frames pushed by nested calls at this depth. The outermost frame always stays
      // as m_stmt and is reused.
      if (m_statementStack.size() > m_callDepth)
        doPopFrame();
    }

    private synchronized void doPopFrame() throws SQLException
    {
      // close any oustanding statements
      m_stmt.cleanupResults();
      // Drain the nested frame's results before restoring the outer one, so no statement from the
      // inner call is left open.
      m_stmt = (StatementFrame) m_statementStack.pop();
    }

    synchronized void releaseStatement(StatementFrame frame)
    {
      frame.m_stmt = null;
    }

    boolean isRecursive()
    {
      // more than one active execution means a recursive call
      return 1 < m_callDepth;
    }
  }

  private int m_maxFieldSize = 0;
  private int m_maxRows = 0;
  private int m_queryTimeout = 0;
  private int m_updateCount = 0;
  private SQLWarning m_warnings = null;
  private int m_batchLimit = 0;
  private boolean m_isBatching = false;
  private BatchContext m_batchContext = null;   // For SQLJ RT batching
  private int[] m_batchUpdateCounts = null;     // For SQLJ batching
  private int m_fetchSize = 0;
  private int m_fetchDirection = 0;
  private StatementStack m_statementStack = new StatementStack();

  /**
   * Negative, so they can't collide with real update counts, which are zero or positive.
   */
  public static final int QUERY_COUNT = -1;      // m_updateCount value for queries
  public static final int EXCEPTION_COUNT = -2;  // m_updateCount value after an exception
  public final static int NEW_BATCH_COUNT = -3;  // m_updateCount value for a newly created batch
  public final static int ADD_BATCH_COUNT = -4;  // m_updateCount value after a batch add
  public final static int EXEC_BATCH_COUNT = -5; // m_updateCount value for a successfully executed batch

  public final static int UNLIMITED_BATCH = 0;   // batchLimit  value if no limit, i.e. flush only when batch executed
  /**
   * AUTO_BATCH and LIMITED_BATCH share the value -1, so the two can't be told apart.
   */
  public final static int AUTO_BATCH = -1;       // batchLimit value if driver determines limit
  public final static int LIMITED_BATCH = -1;    // batchLimit value if limit specified

  private OracleContext m_oc;
  // classes loaded via reflection
  static Class oracleConnectionClass;
  static Class stringClass;

}

/*
 * Wraps one pooled physical JDBC connection, obtained from an XAConnection, as a
 * connector-architecture managed connection. The constructor and initOnMatch both go through
 * initForUse, which reopens the physical connection if it was released, refreshes factory-derived
 * settings, resizes the statement cache, resets autocommit to true and stamps the start of use.
 * getConnection hands out ConnectionHandle proxies that register in a weak map; local-transaction
 * steps (setupTransaction, callCommit, callRollback, callSetAutoCommit) and XA notifications are
 * then broadcast to the event listeners and to every live handle. cleanup commits any leftover
 * local transaction, invalidates the handles and, depending on the factory's XA mode, closes the
 * physical connection so that the next initForUse reopens it. destroy releases everything once.
 */
package oracle.oc4j.sql.spi;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.DissociatableManagedConnection;
import javax.resource.spi.LazyEnlistableManagedConnection;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionMetaData;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;
import javax.sql.XAConnection;
import javax.transaction.xa.XAResource;

import oracle.j2ee.datasource.DataSourceMessages;
import oracle.oc4j.sql.DataSourceConnectionPool;
import oracle.oc4j.sql.ManagedDataSource;
import oracle.oc4j.sql.mbean.DMSUtils;
import oracle.oc4j.sql.security.CredentialUtility;

/**
 * Holds at most one physical Connection at a time. Callers must go through initForUse (via the
 * constructor or initOnMatch) before handing out handles, and through cleanup or destroy
 * afterwards; most state below is reset or rebuilt on each of those passes.
 */
public class ManagedConnectionImpl implements ManagedConnection, 
                                              LazyEnlistableManagedConnection,                                               
                                              DissociatableManagedConnection
{

  /**************************************
   * Constants
   **************************************/
  
  public static final String ORACLE_ACTIVATE_SQL_TRACE_STATEMENT = 
      "ALTER SESSION SET SQL_TRACE = true";
  /**
   * Both trace statements are run through a plain Statement by activateOracleSQLTrace and
   * deactivateOracleSQLTrace, and they switch tracing for the whole database session, not for one
   * handle.
   */
  public static final String ORACLE_DEACTIVATE_SQL_TRACE_STATEMENT =
      "ALTER SESSION SET SQL_TRACE = false";                                                  

  /**
   * Source of m_connection and of the XAResource. _cleanup sets it to null in one emulated-XA
   * case, after which initForUse asks the factory for a new one using the stored subject and
   * request info.
   */
  private XAConnection m_xaConnection;

  /**
   * Shared by all handles. It is null between a releasing _cleanup and the next initForUse, and
   * initForUse uses that null to decide whether to reopen.
   */
  private Connection m_connection = null;

  /**
   * Assigned in initForUse through setManagedConnectionFactory, so it can change on each match.
   * The constructor reads it only after initForUse has set it.
   */
  private ManagedConnectionFactoryImpl m_managedConnectionFactory;

  private ManagedConnectionMetaDataImpl m_managedConnectionMetaDataImpl;

  /**
   * Guarded by the lock on this. The notification methods iterate it under the same lock, so adds
   * and removes cannot interleave with a broadcast. Being a set, it ignores a listener that is
   * added twice.
   */
  private HashSet m_connectionEventListeners = new HashSet();
  /**
   * Copied from the factory in setManagedConnectionFactory. When it is false, setupTransaction
   * never tries to enlist.
   */
  private boolean m_supportsGlobalTx = true;

  /**
   * Autocommit mode saved by startLocalTransaction. commitLocal and rollbackLocal switch
   * autocommit back on only when this was true.
   */
  private boolean m_previousCommitOption;
  /**
   * Cached autocommit mode. setAutoCommit compares against it to skip redundant driver calls, and
   * setupTransaction reads it to decide whether to open an implicit local transaction. initForUse
   * seeds it from the driver after opening a connection.
   */
  private boolean m_currentCommitOption;

  /**
   * Set in destroy's finally block, so even a destroy whose close failed marks the instance, and a
   * second destroy returns at once.
   */
  private boolean m_destroyed = false;
  /**
   * Resolved once in the constructor and never refreshed on later matches.
   */
  private PasswordCredential m_credential = null;
  /**
   * Kept, together with m_subject, so that initForUse can create a new XAConnection after one has
   * been closed.
   */
  private ConnectionRequestInfoImpl m_connectionRequestInfoImpl = null;
  private Subject m_subject = null;

  /**
   * Contains the current local/global transaction state information.
   */
  private TxState m_transactionState = null;

  /**
   * Cache of open PreparedStatements and CallableStatements.
   */
  private Map m_statementCache;

  /**
   * Size of the cache.  -1 keeps a statement cache from ever being created.
   */
  private int m_maxStatementCacheSize = -1;

  /**
   * Active handles that are associated with this MC.
   */
  private Map m_handles = new WeakHashMap();
  
  /**
   * If true, this MC has been setup to activate
   * Oracle-specific SQL tracing for each connection created.
   * The default here assumes the managed connection pool is not using this.
   */
  private boolean m_activateOracleSQLTrace = false;

  /**
   * If true, this MC has been setup to activate Oracle-specific
   * SQL tracing at the session level for JDBC connections.
   */ 
  private boolean m_oracleSQLTraceActive = false;
    
  /**
   * Start time of the MC's current use
   */
  private long m_begUseTime; 

  /**
   * Whether this mc is valid or not.
   */
  private boolean m_isValid = true;

  /**
   * Whether this mc is in use (associated)
   */
  private boolean m_inUse = false;

  /**
   * If set to true (default) then this mc is aware of local transactions
   * i.e. by default it manages local transactions and can be enlisted
   * upon demand using the Lazy Enlistment contract. 
   */
  private boolean m_manageLocalTx = true;

  /**
   * Flag to know if a local transaction was executed in this managed 
   * connection.
   */
  private boolean m_localTxDetected = false;
  
  /**
   * Constructor.
   * @param managedConnectionFactory
   * @param xaConnection
   * @param subject
   * @param connectionRequestInfo
   */
  protected ManagedConnectionImpl(ManagedConnectionFactoryImpl managedConnectionFactory, 
                                  XAConnection xaConnection,
                                  Subject subject,
                                  ConnectionRequestInfoImpl connectionRequestInfo)
      throws ResourceException
  {
    // The subject and request info are stored before initForUse because that method needs them to
    // create an XAConnection if the given one is null.
    m_xaConnection = xaConnection;
    m_connectionRequestInfoImpl = connectionRequestInfo;
    m_subject = subject;
    m_credential = CredentialUtility.getCredential(managedConnectionFactory, subject,
                                            connectionRequestInfo);

    // newInstance true opens the physical connection and assigns m_managedConnectionFactory, which
    // the following lines read.
    initForUse(managedConnectionFactory, true);

    ManagedDataSource managedDataSource = m_managedConnectionFactory.getManagedDataSource();
    // Without a managed data source, the default of managing local transactions stays in effect.
    if (managedDataSource != null)
      {
        // Defer to MDS for deciding if MC manages local tx or not.
        m_manageLocalTx = managedDataSource.getManageLocalTransactions();
      }

    // Counts the new physical instance with the pool; destroy reports the matching
    // connectionClosed.
    DataSourceConnectionPool dsConnectionPool = 
      m_managedConnectionFactory.getDataSourceConnectionPool();
    if (dsConnectionPool != null)
      dsConnectionPool.connectionCreated();
  }

  /**
   * @param managedConnectionFactory
   * @param connectionRequestInfoImpl
   */
  protected void initOnMatch(ManagedConnectionFactoryImpl managedConnectionFactory, 
                             ConnectionRequestInfoImpl connectionRequestInfoImpl)
      throws ResourceException
  {
      // Reuse an open physical connection.
      initForUse(managedConnectionFactory, false);
      
      // Only the transactional flag of the matching request is copied into the stored request
      // info; its other fields keep their values from creation.
      boolean isTransactional = connectionRequestInfoImpl.isTransactional();
      (this.getConnectionRequestInfo()).setTransactional(isTransactional);
  }  

  /**
   * Prepares this instance for a new user. Because the cache size starts at -1, any non-negative
   * factory setting makes the first call build the statement cache, and a later change of the
   * factory setting rebuilds it, discarding the cached statements.
   */
  private void initForUse(ManagedConnectionFactoryImpl managedConnectionFactory, boolean newInstance)
     throws ResourceException
    {
      // A non-null connection survived the last cleanup and is reused without contacting the
      // database.
      if (m_connection == null)
        {
          try
            {
              // If we have a null XAConnection then this MC must
              // have been disassociated. Create a new XAConnection
              // from the MCF.
              if (m_xaConnection == null)
                m_xaConnection = managedConnectionFactory.createXAConnection(m_subject, 
                                                                 m_connectionRequestInfoImpl);

              // In the non-emulated case, _cleanup closed only this logical connection, so a new
              // one is taken from the kept XAConnection here.
              m_connection = m_xaConnection.getConnection();

              if (m_connection == null)
                throw new SQLException("Unable to get a physical connection from the database...there are no connections available.");                
                
              // Seeds the cache from the driver's actual mode, so setAutoCommit(true) below can
              // skip the driver call when autocommit is already on.
              m_currentCommitOption = m_connection.getAutoCommit();
            }
          catch (SQLException e)
            {
              // The SQLException is kept as the cause.
              throw new ResourceException(e.toString(), e);
            }
        }
      
      // Refreshed on every use, so a change in the factory's global-transaction support takes
      // effect on the next match.
      setManagedConnectionFactory(managedConnectionFactory);
      // On a new instance the trace is touched only if the factory wants it, and is then
      // activated. On reuse the current session state is passed: true makes activateOracleSQLTrace
      // return early and leaves the flag as it is, while false runs the no-op deactivation and
      // clears m_activateOracleSQLTrace.
      if (managedConnectionFactory.isOracleSQLTraceActive() || !newInstance)
        setActivateOracleSQLTrace(newInstance || m_oracleSQLTraceActive);
      
      //Check if the statement cache size has changed. If changed then
      //reinitialize it.
      if (m_maxStatementCacheSize != m_managedConnectionFactory.getNumCachedStatements())
        initStatementCache();              

      // Puts the connection back into autocommit even if a previous user turned it off; the
      // start-of-use time recorded next feeds the pool's use-time statistics in _cleanup.
      try
        {
            // Set the connection back in its default state.
            setAutoCommit(true);
        }
      catch (SQLException e)
        {
          throw new ResourceException(e.toString(), e);
        }

      //Beg use time starts each time this MC is prepared for use
      m_begUseTime = System.currentTimeMillis();

      // The debug record is written only at fine log levels and only when a managed data source
      // exists; _cleanup writes the matching release record.
      if (DataSourceMessages.LOG_LEVEL_FINER_OR_HIGHER)
        {
          ManagedDataSource mds = 
            m_managedConnectionFactory.getManagedDataSource();
          if (mds != null)
            mds.getDebug().physicalConnectionObtained(this);
        }
    }

  /**
   * Discards any previous cache reference without closing its statements and builds a new one
   * sized from the factory.
   */
  private void initStatementCache()
  {
    int tempSize = m_managedConnectionFactory.getNumCachedStatements();
    // Negative sizes are clamped to zero, which disables caching; for example -5 becomes 0.
    if (tempSize < 0)
      tempSize = 0;
    // A final copy is needed because the anonymous map subclass below captures it.
    final int maxStatementCacheSize = tempSize;
    m_maxStatementCacheSize = maxStatementCacheSize;      

    if (m_maxStatementCacheSize == 0)
      {
        //Nothing will ever be added to the cache. Make sure it is null too.
        m_statementCache = null;
        // A null cache makes getCachedObject return null at once.
        return;
      }
      
    // The third argument true gives access order, so every get moves an entry to the end and the
    // eldest entry is the least recently used one. The initial capacity is one above the limit
    // because the map briefly holds limit plus one entries before eviction.
    LinkedHashMap cache = new LinkedHashMap(maxStatementCacheSize + 1, .75f, true) {
        // LinkedHashMap calls this after each insertion. With a limit of 3, the fourth distinct
        // put makes the size 4, which is more than 3, so the eldest statement is closed and true
        // is returned, and the map drops that entry.
        public boolean removeEldestEntry(Map.Entry eldest)
        {
          boolean result = false;
          //Check if this storage just went over the limit. If so then
          //remove the oldest storage.
          if (size() > maxStatementCacheSize)
            {
              result = true;
              try
                {
                    ((Statement) ((StatementCacheEntry) eldest.getValue()).getStatement()).close();
                }
              catch (SQLException se)
                {
                  // A close failure is only logged; the entry is still evicted because result is
                  // already true.
                  DataSourceMessages.warningMCI_InitStatementCacheClosePreparedStatement(se);
                }
            }
          return result;      
        }
      };
    // The wrapper synchronizes each get, put and remove; eviction runs inside put and therefore
    // under the same lock.
    m_statementCache = Collections.synchronizedMap(cache);      
  }

  private void destroyStatementCache()
  {
    // Closes the cached prepared statements, and then clears the cache
    if (m_statementCache != null)
      {
        // Closes every cached statement; one failing close is logged and does not stop the others.
        for (Iterator iterator = m_statementCache.values().iterator(); iterator.hasNext();)
          {
              Statement statement = (Statement) ((StatementCacheEntry) iterator.next()).getStatement();
              try
                {
                  statement.close(); 
                }
              catch (SQLException se)
                {
                  DataSourceMessages.warningMCI_DestroyStatementCacheClosePreparedStatement(se);
                } 
          }
        m_statementCache.clear();
        // Setting it to null makes later lookups miss until initForUse rebuilds the cache.
        m_statementCache = null;
      }
  }

  /*
     * Returns a smart handle to the underlying connection.
   * 
   * @see javax.resource.spi.ManagedConnection#getConnection(javax.security.auth.Subject,
   *      javax.resource.spi.ConnectionRequestInfo)
   */
  public Object getConnection(Subject subject,
                              ConnectionRequestInfo connectionRequestInfo)
      throws ResourceException
  {

    // Do not support re-authentication
    if (!m_managedConnectionFactory.isManagedConnectionMatch(this, subject,
                                                             (ConnectionRequestInfoImpl)connectionRequestInfo))
        throw new ResourceException("Credentials do not match : "
                                    + "reauthentication is not supported.");

    // activateOracleSQLTrace returns early when the session trace is already on, so many handles
    // issue the trace statement at most once per session.
    try
      {
        // Activate Oracle SQL trace based on above determination
        // for new proxy handles.
        if (m_activateOracleSQLTrace)
          activateOracleSQLTrace();

        // The handle wraps the current physical connection and registers itself back through
        // associateConnectionProxy.
        return getConnectionHandle();
      }
    catch (SQLException e)
      {
        // Unlike the other wrappers here, this one passes no cause, only the message text.
        throw new ResourceException("Can't create a connection handle : "
                                    + e.toString());
      }
  }

  /**
   * Delegates to ConnectionHandle with the factory's proxy factory, the physical connection and
   * this instance.
   */
  private Object getConnectionHandle() throws SQLException
  {
    return ConnectionHandle.getConnectionHandle(
        m_managedConnectionFactory.getBCELProxyFactory(), m_connection, this);
  }

  /**
   * Destroys the ManagedConnection and closes the expensive resources.
   * 
   * @see javax.resource.spi.ManagedConnection#destroy()
   */
  public void destroy() throws ResourceException
  {
    if (m_destroyed)
      return;

    // onDestroy true invalidates the handles and records use time but skips the closes in
    // _cleanup, because the closes below handle both cases.
    _cleanup(true);
    try 
      {
        // Tracing is switched off before the connection is closed, since deactivation needs an
        // open connection.
        if (m_oracleSQLTraceActive)
          deactivateOracleSQLTrace();
        // The cached statements are closed before their connection.
        destroyStatementCache();
        
        if (m_connection != null)
          m_connection.close();
        // The XAConnection is closed after its logical connection; either may already be null
        // after an emulated-XA cleanup.
        if (m_xaConnection != null)
          m_xaConnection.close();
      } 
    catch (SQLException e)
      {
        throw new ResourceException(e.toString(), e);
      }
    finally
      {
        // The pool is told of the closed connection even when a close above threw.
        DataSourceConnectionPool dsConnectionPool = 
          m_managedConnectionFactory.getDataSourceConnectionPool();
        if (dsConnectionPool != null)
          dsConnectionPool.connectionClosed();      

        m_destroyed = true;
      }
  }

  /**
   * Resets the managed connection so a gc can be performed on the instance.
   */
  public void cleanup() throws ResourceException
  {
    // Holds the commit failure so that the finally block can prefer it over a later _cleanup
    // failure.
    ResourceException resourceException = null;
    try
      {        
        // A local transaction left open by the last user is committed, not rolled back.
        if (m_transactionState != null && m_transactionState.isLocalTxActive())
          {
            DataSourceMessages.finerUncommittedLocalTxDetected();
            commitLocal();
          }
      } 
    catch (SQLException e)
      {
       resourceException = new ResourceException(e.toString());
       resourceException.initCause(e);
       throw resourceException;
      }
    finally 
      {
        try 
          {
            _cleanup(false); 
          }
        catch (ResourceException re)
          {
            // When both the commit and _cleanup fail, the commit failure is thrown; otherwise the
            // _cleanup failure is thrown.
            throw resourceException == null ? re : resourceException;
          }
      }
  }    

  /**
   * Cleanup implementation
   *
   * If true, do not call close on the underlying physical connection.
   *
   */     
  private void _cleanup(boolean onDestroy) throws ResourceException
  {
    // Only a connection that had a handle associated since the last cleanup does any work, so
    // repeated calls after the first return without effect.
    if (m_inUse)
      {
        try 
          {          
            // Handles still held by the application become unusable before the physical connection
            // changes hands.
            invalidateConnectionHandles();

            DataSourceConnectionPool dsConnectionPool = 
                                m_managedConnectionFactory.getDataSourceConnectionPool();
            
            // Use time is accumulated only while DMS monitoring is active.
            if (dsConnectionPool != null && DMSUtils.isDMSActive())
              dsConnectionPool.incrementUseTime(System.currentTimeMillis() - m_begUseTime);

            if (!onDestroy)
              {
                // Detect scenario where we are dealing with an emulated
                // XADataSource and a managed connection that manages local tx.
                if (m_managedConnectionFactory.isEmulatedXADataSource())
                  {                
                    // With an emulated XA source the physical connection normally stays open
                    // across uses. It is closed, together with its XAConnection, only when a local
                    // transaction ran on a connection that does not manage local transactions, so
                    // the next initForUse starts from a fresh XAConnection.
                    if (!m_manageLocalTx && m_localTxDetected)
                      {
                        m_connection.close();
                        m_connection = null;
                        
                        m_xaConnection.close();
                        m_xaConnection = null;
                      }
                  }
                else
                  {                                  
                    // With a real XA source only the logical connection is closed; the
                    // XAConnection is kept and initForUse takes a new logical connection from it.
                    m_connection.close();
                    m_connection = null;
                  }              
              }
            
            // Reset so that the next user's work decides the emulated-XA close on its own.
            m_localTxDetected = false;
          } 
        catch (SQLException e) {
          ResourceException resourceException = new ResourceException(e.toString());
          resourceException.initCause(e);
          throw resourceException;
        } 
        finally
          {
              // Cleared even when a close threw, so the next _cleanup does nothing until a handle
              // is associated again.
              m_inUse = false;
            
              if (DataSourceMessages.LOG_LEVEL_FINER_OR_HIGHER)
                {
                  ManagedDataSource mds = 
                      m_managedConnectionFactory.getManagedDataSource();
                  if (mds != null)
                    mds.getDebug().physicalConnectionReleased(this);
                }
      }
  }
  }

   /**
   * Associates a connection handle with this managed connection.
   * @throws ResourceException 
   */
  public void associateConnection(Object connectionHandle)
          throws ResourceException
  {
          ((ConnectionHandle) connectionHandle).
            oc4j_associateManagedConnection(this);
  }
  
  // ************* ConnectionEventListeners *************

  /**
   * @see javax.resource.spi.ManagedConnection#addConnectionEventListener(javax.resource.spi.ConnectionEventListener)
   */
  public void addConnectionEventListener(ConnectionEventListener connectionEventListener)
  {
    // Synchronizing on this matches the lock the broadcast methods hold while iterating the set.
    synchronized (this)
      {
          m_connectionEventListeners.add(connectionEventListener);
      }
  }

  /**
   * @see javax.resource.spi.ManagedConnection#removeConnectionEventListener(javax.resource.spi.ConnectionEventListener)
   */
  public void removeConnectionEventListener(ConnectionEventListener connectionEventListener)
  {
    synchronized (this)
      {
          m_connectionEventListeners.remove(connectionEventListener);
      }
  }

  /**
   * A new wrapper is built on each call and given this instance so it can route XA events back
   * here.
   */
  public XAResource getXAResource() throws ResourceException
  {

       if (m_xaConnection != null)
         try
           {
                return new XAResourceWrapper(m_xaConnection.getXAResource(), this);
           }
         catch (SQLException e)
           {
               throw new ResourceException(e.toString(), e);
           }
             
    // Reached when the XAConnection was set to null by an emulated-XA cleanup and no initForUse
    // has run since.
    throw new ResourceException("Can not get an XAResource for this connection.");
  }

  /**
   * Each call returns a new object, and all of them drive this instance's local-transaction
   * methods.
   */
  public LocalTransaction getLocalTransaction() throws ResourceException
  {
    return new LocalTransactionImpl(this);
  }

  public ManagedConnectionMetaData getMetaData() throws ResourceException
  {
    // The metadata is created lazily and cached in a member variable.
    if (m_managedConnectionMetaDataImpl == null)
      {
        try
          {
            // Needs an open physical connection; the result is then kept for the life of this
            // instance.
            DatabaseMetaData dbMetaData = m_connection.getMetaData();
            m_managedConnectionMetaDataImpl = new ManagedConnectionMetaDataImpl(dbMetaData
                    .getDatabaseProductName(), dbMetaData
                    .getDatabaseProductVersion(),
                                                                              dbMetaData
                                                                                      .getMaxConnections(),
                                                                              dbMetaData
                                                                                      .getUserName());
          }
        catch (SQLException e)
          {
            throw new ResourceException(e.toString(), e);
          }
      }
    return m_managedConnectionMetaDataImpl;
  }

  /**
   * The writer is stored on the factory, so it is shared by every connection that factory creates.
   */
  public void setLogWriter(PrintWriter printWriter) throws ResourceException
  {
    m_managedConnectionFactory.setLogWriter(printWriter);
  }

  public PrintWriter getLogWriter() throws ResourceException
  {
    return m_managedConnectionFactory.getLogWriter();
  }

  public boolean isDestroyed()
  {
    return m_destroyed;
  }

  /**************************************
   * "Private" methods
   **************************************/

  protected synchronized void associateConnectionProxy(ConnectionHandle proxy)
      throws SQLException 
  {
    // A null proxy is ignored and does not mark the connection in use.
    if (proxy == null)
      return;      
    
    // The weak map serves as a set with null values, so a handle the application drops without
    // closing disappears once it is garbage collected.
    m_handles.put(proxy, null);
    proxy.oc4j_associate();
    // Marks the connection in use so that the next _cleanup does its work.
    m_inUse = true;
  }

  protected synchronized void dissociateConnectionProxy(ConnectionHandle proxy)
      throws SQLException
  {
    try
      {
        // The finally block removes the handle even if dissociation throws; m_inUse is left
        // unchanged.
        proxy.oc4j_dissociate();
      }
    finally
      {
        m_handles.remove(proxy);
      }
  }

  /**
   * Returns the raw physical connection, which is null between a releasing cleanup and the next
   * initForUse.
   */
  protected Connection getConnection()
  {
    return m_connection;
  }

  protected void setAutoCommit(boolean commitOption) throws SQLException
  {
    // The following check is needed in order to avoid an unecessary
    // call to setAutoCommit(). At this layer we're maintaining our
    // own commit option instead of relying on the commit option stored
    // in the connection object.
    if (commitOption != m_currentCommitOption)
      {
        m_currentCommitOption = commitOption;
        m_connection.setAutoCommit(commitOption);
      }
  }

  /**
   * To set the current commit option without executing an SQL 
   * call for such.
   */
   protected void setCurrentCommitOption(boolean commitOption)
   {
     // For callers that have already changed the driver's mode themselves and only need the cache
     // to agree.
     m_currentCommitOption = commitOption;
   }

  /**************************************
   * LocalTransaction related methods
   **************************************/

  protected void startLocalTransaction() throws SQLException, ResourceException
  {
    // Creates the transaction state on first use.
    getTxState();
    m_transactionState.localTxAction(TxState.BEGIN_LOCAL);
    // Saves the mode that commitLocal or rollbackLocal later restore.
    m_previousCommitOption = m_currentCommitOption;
    // Goes straight to the driver, bypassing setAutoCommit, so the cached commit option is not
    // changed here.
    m_connection.setAutoCommit(false);
    // Listeners are told first, then every live handle.
    localTransactionStarted();
  }

  protected void callCommit() throws SQLException, ResourceException
  {
    // Cleared because the work has ended, so a committed local transaction does not force the
    // emulated-XA close in _cleanup.
    m_localTxDetected = false;
    if (m_transactionState != null && m_transactionState.isLocalTxActive())
      {
        commitLocal();
      }
    else
      {
        // Without an active local transaction the driver commit is called directly, with no
        // transaction events.
        m_connection.commit();
      }
  }

  private void commitLocal() throws SQLException
  {
    // The transaction state is marked committed before the driver commit runs.
    m_transactionState.localTxAction(TxState.COMMIT_LOCAL);
    m_connection.commit();
    // Autocommit comes back only if it was on at the start. A transaction opened by
    // setupTransaction starts only while the cached option is false, so it saves false and
    // autocommit stays off afterwards.
    if (m_previousCommitOption == true)
      m_connection.setAutoCommit(true);
    localTransactionCommitted();
  }

  protected void callRollback() throws SQLException, ResourceException
  {
    // Cleared for the same reason as in callCommit.
    m_localTxDetected = false;
    if (m_transactionState != null && m_transactionState.isLocalTxActive())
      {
        rollbackLocal();
      }
    else
      {
        m_connection.rollback();
      }
  }

  private void rollbackLocal() throws SQLException
  {
    // Mirrors commitLocal: state first, then the driver rollback, then restoring the mode and
    // notifying.
    m_transactionState.localTxAction(TxState.ROLLBACK_LOCAL);
    m_connection.rollback();
    if (m_previousCommitOption == true)
      m_connection.setAutoCommit(true);
    localTransactionRolledback();
  }

  /**
   * @param autoCommit
   */
  protected void callSetAutoCommit(boolean autoCommit) throws SQLException,
                                                            ResourceException
  {
    m_localTxDetected = false;
    // Changing the autocommit mode during an active local transaction counts as its commit, so the
    // state moves to committed and listeners get a committed event without a separate commit call.
    if (m_transactionState != null && m_transactionState.isLocalTxActive())
      {
          // An active local transaction is committed when the
          // autoCommit mode is set.
          m_transactionState.localTxAction(TxState.COMMIT_LOCAL);
          setAutoCommit(autoCommit);
          localTransactionCommitted();
      }
    else
      {
          setAutoCommit(autoCommit);
      }
  }

  /**************************************
   * ConnectionEventListener notifications methods
   **************************************/

  protected synchronized void connectionClosed(
                                               ConnectionHandle connectionHandle)
  {
      // create the ConnectionEvent and set the ConnectionHandle property
      ConnectionEvent connectionEvent = new ConnectionEvent(this,
                                                            ConnectionEvent.CONNECTION_CLOSED);
      // The handle is attached so that listeners can tell which handle was closed.
      connectionEvent.setConnectionHandle(connectionHandle);

      // The lock on this is held while the listeners run.
      for (Iterator iterator = m_connectionEventListeners.iterator(); iterator
              .hasNext();)
          {
              ConnectionEventListener connectionEventListener = (ConnectionEventListener) iterator
                      .next();
              connectionEventListener.connectionClosed(connectionEvent);
          }
  }

  /**
   * No handle is attached to this event, unlike connectionClosed.
   */
  protected synchronized void connectionErrorOccured()
  {
    ConnectionEvent connectionEvent = new ConnectionEvent(this,
                                                          ConnectionEvent.CONNECTION_ERROR_OCCURRED);

    for (Iterator iterator = m_connectionEventListeners.iterator(); iterator
            .hasNext();)
      {
        ConnectionEventListener connectionEventListener = (ConnectionEventListener) iterator
                .next();
        connectionEventListener.connectionErrorOccurred(connectionEvent);
      }

  }

  protected synchronized void localTransactionStarted()
    throws SQLException
  {
    ConnectionEvent connectionEvent = new ConnectionEvent(this,
                                                          ConnectionEvent.LOCAL_TRANSACTION_STARTED);

    for (Iterator iterator = m_connectionEventListeners.iterator(); iterator
            .hasNext();)
      {
        ConnectionEventListener connectionEventListener = (ConnectionEventListener) iterator
                .next();
        connectionEventListener.localTransactionStarted(connectionEvent);
      }

    // Every handle still registered is told after the listeners, in the weak map's iteration
    // order.
    for (Iterator iterator = m_handles.keySet().iterator(); iterator.hasNext();)
      {      
        ConnectionHandle connectionHandle = (ConnectionHandle) iterator.next();      
        connectionHandle.oc4j_localTransactionStarted();
      }
  }

  protected synchronized void localTransactionCommitted()
    throws SQLException
  {
    ConnectionEvent connectionEvent = new ConnectionEvent(this,
                                                          ConnectionEvent.LOCAL_TRANSACTION_COMMITTED);

    for (Iterator iterator = m_connectionEventListeners.iterator(); iterator
            .hasNext();)
      {
        ConnectionEventListener connectionEventListener = (ConnectionEventListener) iterator
                .next();
        connectionEventListener.localTransactionCommitted(connectionEvent);
      }

    // Same order as the start event: listeners first, then handles.
    for (Iterator iterator = m_handles.keySet().iterator(); iterator.hasNext();)
      {      
        ConnectionHandle connectionHandle = (ConnectionHandle) iterator.next();      
        connectionHandle.oc4j_localTransactionCommitted();
      }
  }

  protected synchronized void localTransactionRolledback()
    throws SQLException
  {
    ConnectionEvent connectionEvent = new ConnectionEvent(this,
                                                          ConnectionEvent.LOCAL_TRANSACTION_ROLLEDBACK);

    for (Iterator iterator = m_connectionEventListeners.iterator(); iterator
            .hasNext();)
      {
        ConnectionEventListener connectionEventListener = (ConnectionEventListener) iterator
                .next();
        connectionEventListener.localTransactionRolledback(connectionEvent);
      }

    // Same order as the other local-transaction events.
    for (Iterator iterator = m_handles.keySet().iterator(); iterator.hasNext();)
      {      
        ConnectionHandle connectionHandle = (ConnectionHandle) iterator.next();      
        connectionHandle.oc4j_localTransactionRolledback();        
      }
  }

  /**************************************
   * XAResource notification methods
   **************************************/

  protected synchronized void xaResourceStartCalled(int flags) throws SQLException
  {
    // The XA start flags go unchanged to every live handle; XA events produce no listener events.
    for (Iterator iterator = m_handles.keySet().iterator(); iterator.hasNext();)
      {      
        ConnectionHandle connectionHandle = (ConnectionHandle) iterator.next();      
        connectionHandle.oc4j_xaResourceStartCalled(flags);
      }
  }
  
  /**
   * Relays the XA end flags the same way as xaResourceStartCalled.
   */
  protected synchronized void xaResourceEndCalled(int flags) throws SQLException
  {
    for (Iterator iterator = m_handles.keySet().iterator(); iterator.hasNext();)
      {      
        ConnectionHandle connectionHandle = (ConnectionHandle) iterator.next();      
        connectionHandle.oc4j_xaResourceEndCalled(flags);
      }
  }

  /**
   * Like the end notification, this goes only to handles.
   */
  protected synchronized void xaResourceCommitCalled()
  {
    for (Iterator iterator = m_handles.keySet().iterator(); iterator.hasNext();)
      {      
        ConnectionHandle connectionHandle = (ConnectionHandle) iterator.next();      
        connectionHandle.oc4j_xaResourceCommitCalled();
      }
  }

  /**
   * Handles only; no listener is notified.
   */
  protected synchronized void xaResourceRollbackCalled()
  {
    for (Iterator iterator = m_handles.keySet().iterator(); iterator.hasNext();)
      {      
        ConnectionHandle connectionHandle = (ConnectionHandle) iterator.next();      
        connectionHandle.oc4j_xaResourceRollbackCalled();
      }
  }

  /**************************************
   * Final methods
   **************************************/

  final protected ConnectionRequestInfoImpl getConnectionRequestInfo()
  {
    // Returns the live stored object, which initOnMatch updates in place.
    return m_connectionRequestInfoImpl;
  }

  final protected PasswordCredential getCredential()
  {
    return m_credential;
  }

  /**
   * Can be null after an emulated-XA cleanup.
   */
  protected XAConnection getXAConnection()
  {
    return m_xaConnection;
  }

  /**
   * Runs before work on the connection. It first tries global enlistment, and then opens an
   * implicit local transaction if autocommit is off and no transaction is active.
   */
  final protected void setupTransaction() throws SQLException, ResourceException
  {
    getTxState();
    // Enlistment is attempted only when the factory supports global transactions and none is
    // active yet.
    if (m_supportsGlobalTx && !m_transactionState.isGlobalTxActive())
      try
        {
            // Enlist this physical connection in the global tx. If the connection 
          // was previously enlisted then this will return immediately.
          m_managedConnectionFactory.enlist(this);
        }
      catch (ResourceException e)
        {
          // Each of the ConnectionProxy methods already throw an
          // SQLException. So we wrap the Connector exception
          // which extends java.lang.Exception in this case with a
          // java.sql.SQLException. 
          SQLException sqlException = new SQLException(e.toString());
          // The connector exception is kept as the cause of the SQLException thrown to handle
          // callers.
          sqlException.initCause(e);
          throw sqlException;
        }

    // No global tx enlistment exists and we're not in transactional mode
    // so we're going to start a local transaction implicitly.
    if ((m_currentCommitOption == false) 
        && !m_transactionState.isTxActive())
      {       
        // The flag below is set even when this connection does not manage local transactions, and
        // that case is what _cleanup uses to close an emulated-XA connection.
        if (m_manageLocalTx)
          startLocalTransaction();
        
        // Flag to know if a local tx was executed in this managed connection        
        m_localTxDetected = true;
      }
  }

  final protected boolean isGlobalTxActive()
  {
    // A null state means no transaction was ever started on this instance.
    if (m_transactionState == null)
      return false;
    else
      return m_transactionState.isGlobalTxActive();
  }
  
  final protected boolean isLocalTxActive()
  {
    if (m_transactionState == null)
        return false;
    else
        return m_transactionState.isLocalTxActive();
  }

  final protected TxState getTxState()
  {
    // Created lazily and kept for the life of this instance.
    if (m_transactionState == null)
        m_transactionState = new TxState();
    return m_transactionState;
  }

  /**************************************
   * Private methods
   **************************************/
    
  private void invalidateConnectionHandles() throws ResourceException
  {
    // Invalidate the proxies first
    for (Iterator iterator = m_handles.keySet().iterator(); iterator.hasNext();)
      {      
        // The handles are invalidated in the weak map's iteration order.
        ConnectionHandle handle = (ConnectionHandle) iterator.next();
        try
          {
            handle.oc4j_invalidate();
          } 
        catch (SQLException e)
          {
            // A failure stops the loop and is thrown before the clear below runs, without the
            // SQLException as a cause.
            throw new ResourceException(e.toString());
          }
      }
    
    //Clear the handle list
    m_handles.clear();    
  }

  /**
   * Looks up a cached statement by its SQL key; a hit also moves the entry to most recently used.
   */
  protected Object getCachedObject(Object sql)
  {
      if (m_statementCache != null)
      {
          StatementCacheEntry sce = (StatementCacheEntry)m_statementCache.get(sql);
          if (sce != null)
          {
              // A non-shareable statement is removed on a hit, so it goes to one caller at a time
              // until it is added again.
              if (!sce.isShareable())
                  m_statementCache.remove(sql);
              return sce.getStatement();
          }
      }
      // Null when the cache is disabled or has no entry for this key.
      return null;
  }

  protected boolean addObjectToCache(Object sql, Object obj, boolean shareable)
  {
      // Caching needs a non-null statement and a positive limit; otherwise false tells the caller
      // nothing was cached.
      if (obj != null  && m_maxStatementCacheSize > 0)
      {
          m_statementCache.put(sql, new StatementCacheEntry(obj, shareable));
          return true;
      }
      else
      {
        return false;
      }
  }

  protected ManagedConnectionFactoryImpl getManagedConnectionFactory()
  {
    return m_managedConnectionFactory;
  }

  protected void setManagedConnectionFactory(ManagedConnectionFactoryImpl
                                             managedConnectionFactory)
  {
    m_managedConnectionFactory = managedConnectionFactory;
    // Global-transaction support is copied each time the factory is set.
    m_supportsGlobalTx = m_managedConnectionFactory.supportsGlobalTx();
  }

  protected boolean supportsGlobalTx()
  {
    return m_supportsGlobalTx;
  }
  
  /**
   * If set to true, then this managed connection participates in local 
   * transactions. 
   * default is true.
   */
  public void setManageLocalTx(boolean manageLocalTx)
  {
    // Affects only later setupTransaction calls; a local transaction already open is not changed.
    m_manageLocalTx = manageLocalTx;    
  }
  
  public boolean isActivateOracleSQLTrace()
  {
    return m_activateOracleSQLTrace;
    }

  /**
   * true sets the flag only if this call actually switched the trace on, so a session whose trace
   * is already on keeps its flag as it was. false switches the trace off and always clears the
   * flag.
   */
  public void setActivateOracleSQLTrace(boolean activateOracleSQLTrace)
  {
    if (activateOracleSQLTrace)
    {
      if (activateOracleSQLTrace())
        m_activateOracleSQLTrace = true;
   }
    else
    {
      deactivateOracleSQLTrace();
      m_activateOracleSQLTrace = false;
    }
  }

  public boolean isOracleSQLTraceActive()
  {
    return m_oracleSQLTraceActive;
  }

  /**
   * Returns true only when this call ran the trace statement successfully, and false when the
   * trace was already on, no connection is open, or the statement failed.
   */
  private boolean activateOracleSQLTrace()
  {
    boolean retVal = false;
    
    // Make sure this connection is NOT already setup, and the
    // underlying physical connection is available.
    if (m_oracleSQLTraceActive ||  m_connection == null)
      return retVal;

    // Activate SQL trace for this physical connection.
    Statement statement = null;
    try {
      statement = m_connection.createStatement();
      statement.execute(ORACLE_ACTIVATE_SQL_TRACE_STATEMENT);
      
      m_oracleSQLTraceActive = true;
      retVal = true;
    } catch (SQLException sqlException)
    {
      // The failure is only logged, so callers see false rather than an exception.
      DataSourceMessages.warningMCI_activateOracleSQLTraceException(sqlException);
    } finally 
  {
      // The statement is closed in every case; a close failure is logged.
      if (statement != null)
        try {
          statement.close();
        } catch (SQLException sqlException)
        {
          DataSourceMessages.warningMCI_activateOracleSQLTraceCloseException(sqlException);
      }
      }
    return retVal;
  }    


  /**
   * Does nothing unless the trace is on and a connection is open; failures are logged, not thrown.
   */
  private void deactivateOracleSQLTrace()
{
    // Make sure this connection is already setup, and the
    // underlying physical connection is available.
    if (!m_oracleSQLTraceActive || m_connection == null)
      return;

    // Deactivate SQL trace for this physical connection.
    Statement statement = null;
    try {
      statement = m_connection.createStatement();
      statement.execute(ORACLE_DEACTIVATE_SQL_TRACE_STATEMENT);

      // The flag is cleared only after the statement succeeded, so a failed deactivation leaves
      // the trace marked active.
      m_oracleSQLTraceActive = false;
    } catch (SQLException sqlException)
    {
      DataSourceMessages.warningMCI_activateOracleSQLTraceException(sqlException);
    } finally 
    {
      if (statement != null)
        try {
          statement.close();
        } catch (SQLException sqlException)
        {
          DataSourceMessages.warningMCI_activateOracleSQLTraceCloseException(sqlException);
    }
      }
  }    

  /**
   * Detaches every live handle from this instance so they can be associated elsewhere, then clears
   * the map; m_inUse is left unchanged.
   */
  public void dissociateConnections() throws ResourceException
  {
      synchronized (this) {
      for (Iterator iterator = m_handles.keySet().iterator(); iterator.hasNext();)
    {    
      ConnectionHandle connectionHandle = (ConnectionHandle)iterator.next();          
      try 
        {
          connectionHandle.oc4j_dissociate();
        } catch (SQLException e) 
        {
          // The first failure stops the loop before the map is cleared.
          throw new ResourceException(e.toString(), e);
        }
      }
      //Clear the handle list
      m_handles.clear();
  }
    }

  /**
   * Returns the live synchronized map, or null when caching is off or the cache was destroyed.
   */
  protected Map getStatementCache()
  {
    return m_statementCache;
  }

  /**
   * -1 until initStatementCache has run; afterwards zero or a positive limit.
   */
  protected int getMaxStatementCacheSize()
  {
    return m_maxStatementCacheSize;
  }

  public boolean isValid()
  {
    // Changed only through setValid.
    return m_isValid;
    }
  public void setValid(boolean isValid)
    {
    m_isValid = isValid;
    }

  /**
   * Pairs a cached statement with its shareable flag, which getCachedObject uses to decide whether
   * a hit stays in the cache.
   */
  class StatementCacheEntry
  {
      private boolean m_shareable;
      private Object m_statement;

      public boolean isShareable()
      {
          return m_shareable;
      }

      public Object getStatement()
      {
          return m_statement;
      }

      public StatementCacheEntry (Object statement, boolean shareable)
      {
          m_statement = statement;
          m_shareable = shareable;
      }
  }
}

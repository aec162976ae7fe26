package oracle.oc4j.sql.spi;

import com.dorbevel.util.ArraySet;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.HashSet;
import java.util.Iterator;
import java.util.logging.Level;

import javax.resource.ResourceException;

import oracle.j2ee.datasource.DataSourceMessages;
import oracle.oc4j.sql.DataSourceConnectionEventListener;
import oracle.oc4j.sql.DataSourceConnectionLocalTxEvent;
import oracle.oc4j.sql.DataSourceConnectionPool;
import oracle.oc4j.sql.DataSourceConnectionXAResourceEvent;
import oracle.oc4j.sql.DataSourceException;
import oracle.oc4j.sql.ListenableConnection;
import oracle.oc4j.sql.ManagedDataSource;
import oracle.oc4j.sql.config.ErrorCodeConfig;
import oracle.oc4j.sql.proxy.ConnectionBCELProxy;
import oracle.oc4j.sql.proxy.ConstructionKey;
import oracle.oc4j.sql.proxy.SQLBCELProxy;
import oracle.oc4j.sql.proxy.SQLBCELProxyBuilder;
import oracle.oc4j.sql.proxy.SQLBCELProxyEvent;
import oracle.oc4j.sql.proxy.SQLBCELProxyFactory;

/**
 * Proxy handed to callers for a JDBC connection; the physical work is delegated to the managed
 * connection it is currently bound to. A handle can be moved between managed connections while
 * open, and reports local and XA transaction events to its registered listeners.
 */
public abstract class ConnectionHandle 
  extends ConnectionBCELProxy 
  implements ListenableConnection
{
  // A proxy can only "belong" to one managed connection object at a time.
  private ManagedConnectionImpl        m_managedConnection;
  /**
   * Set together with m_managedConnection in oc4j_setManagedConnection; it stays null until the
   * first association, which oc4j_isFatalError allows for.
   */
  private ManagedConnectionFactoryImpl m_managedConnectionFactory;
  
  // Whether the connection request info of the managed connection is
  // transactional.
  private boolean m_isTransactional;
  
  // A set of listeners for connection events.
  private DeferredOperationHashSet m_listeners;
  
  // the amount of time this connection spent waiting for allocating on a 
  // managed connection
  private long m_waitTime;
  private long m_createTime; // the time this proxy was created

  /**
   * Filled only when FINE logging is on at creation, so the unclosed-connection warning in
   * finalize can show where the handle was obtained; otherwise it stays null.
   */
  private Throwable m_creationStack = null;
  
  // determines if a notification is in progress
  private boolean m_notificationInProgress = false;

  protected ConnectionHandle( Object target, SQLBCELProxy parent )
  {
    super( target, parent );
    // The listener set must exist before any listener can be added; clone() builds a fresh one for
    // the same reason, so a copy never shares listeners with the original.
    createListenerSet();
    m_createTime = System.currentTimeMillis();
  }

  public void preInvokeBCELProxy_setSavepoint() throws SQLException
  {
    // Savepoints and savepoint rollback are refused while a global transaction is active, because
    // the transaction manager owns commit and rollback there.
    oc4j_throwSQLExceptionIfGlobalTxActive( "setSavepoint" );
  }

  public void preInvokeBCELProxy_setSavepoint( String name )
    throws SQLException
  {
    oc4j_throwSQLExceptionIfGlobalTxActive( "setSavepoint" );
  }

  public void preInvokeBCELProxy_rollback( Savepoint savepoint )
    throws SQLException
  {
    oc4j_throwSQLExceptionIfGlobalTxActive( "rollback" );
  }

  /**
   * Local commit goes through the managed connection rather than straight to the target, so the
   * managed connection can follow the local transaction state.
   */
  public void commit() throws SQLException
  {
    oc4j_throwSQLExceptionIfGlobalTxActive( "commit" );

    try
    {
      // Must come first: it rejects closed or invalid handles and activates and enlists the handle
      // before the commit reaches the managed connection.
      oc4j_intercept();

      try
      {
        m_managedConnection.callCommit();
      }
      catch( ResourceException e )
      {
        // ResourceException is wrapped as SQLException with its cause, so callers of the JDBC API
        // see only SQLException and the fatal-error check below can run.
        SQLException sqlException = new SQLException( e.toString() );
        sqlException.initCause( e );
        throw sqlException;
      }
    }
    catch( SQLException e )
    {
      // Always rethrows; a fatal error code also refreshes the pool first.
      oc4j_handleSQLException( e );
    }
  }

  public void rollback() throws SQLException
  {
    oc4j_throwSQLExceptionIfGlobalTxActive( "rollback" );

    try
    {
      oc4j_intercept();

      try
      {
        m_managedConnection.callRollback();
      }
      catch( ResourceException e )
      {
        SQLException sqlException = new SQLException( e.toString() );
        sqlException.initCause( e );
        throw sqlException;
      }
    }
    catch( SQLException e )
    {
      oc4j_handleSQLException( e );
    }
  }

  public void setAutoCommit( boolean autoCommit ) throws SQLException
  {
    // Only switching autocommit on conflicts with a global transaction; turning it off is always
    // allowed.
    if( autoCommit )
      oc4j_throwSQLExceptionIfGlobalTxActive( "setAutoCommit(true)" );

    try
    {
      // This will make sure that the connection is active.
      oc4j_intercept();

      try
      {
        m_managedConnection.callSetAutoCommit( autoCommit );
      }
      catch( ResourceException e )
      {
        SQLException sqlException = new SQLException( e.toString() );
        sqlException.initCause( e );
        throw sqlException;
      }
    }
    catch( SQLException e )
    {
      oc4j_handleSQLException( e );
    }
  }

  public void close() throws SQLException
  {
    try
    {
      // oc4j_close returns false on a repeated close, so calling close twice does nothing the
      // second time.
      oc4j_close();
    }
    catch( SQLException e )
    {
      oc4j_handleSQLException( e );
    }
  }

  /**
   * Listeners added while callbacks are running are queued and applied after the loop, which keeps
   * the iterator in the notify methods valid.
   */
  public synchronized void addConnectionEventListener( 
    DataSourceConnectionEventListener listener )
  {
    // if we are in the middle of a set of callbacks ...
    if( m_notificationInProgress )
      m_listeners.deferredAdd( listener ); // ... defer this operation
    else
      m_listeners.add( listener );
  }

  public synchronized void removeConnectionEventListener( 
    DataSourceConnectionEventListener listener )
  {
    // if we are in the middle of a set of callbacks ...
    if( m_notificationInProgress )
      m_listeners.deferredRemove( listener ); // ... defer this operation
    else
      m_listeners.remove( listener );
  }

  protected boolean oc4j_close() throws SQLException
  {
    // Makes close idempotent; the flag is set before any cleanup, so an exception during cleanup
    // still leaves the handle closed.
    if( m_isClosed )
      return false;

    m_isClosed = true;

    ManagedDataSource mds = m_managedConnection
      .getManagedConnectionFactory().getManagedDataSource();

    if( mds != null ) mds.cleanupConnection( this );

    // Order matters: child objects are closed and the handle is detached before the managed
    // connection hears of the close, because after connectionClosed the managed connection may be
    // reused.
    oc4j_notifyChildren( SQLBCELProxyEvent.CLOSE_EVENT );
    m_managedConnection.dissociateConnectionProxy( this );

    // m_managedConnection could go away at anytime after the following
    // line, so cannot reference it.
    m_managedConnection.connectionClosed( this );

    // mds is a local captured before the close, so this debug call does not touch
    // m_managedConnection once it has been released.
    if( DataSourceMessages.LOG_LEVEL_FINER_OR_HIGHER && mds != null )
    {
      mds.getDebug().connectionClosed( this );
    }

    return true;
  }

  /**
   * Runs before each delegated operation. The closed check comes before the validity check, so a
   * closed handle gets the closed-handle message even if it is also invalid.
   */
  protected void oc4j_intercept() throws SQLException
  {
    // In case the handle was previously closed but was not re-allocated
    if( m_isClosed )
    {
      throw new SQLException( DataSourceMessages.warningClosedHandle( this ) );
    }

    // Reject handles that are no longer valid.
    if( !m_isValid )
      throw new SQLException( DataSourceMessages.severeInvalidHandle( this ) );

    // For transactional handles the association is checked before activation, and the transaction
    // is set up after it, so the physical connection being used is the one enlisted in the current
    // transaction.
    try
    {
      // If any properties have changed, then this checks that the
      // connection is still enlisted in the current transaction
      if( m_isTransactional )
        m_managedConnectionFactory.checkAssociation( this,
          m_managedConnection, m_managedConnection.getConnectionRequestInfo() );

      // If this handle is not currently active, activate it. 
      if( !m_isActive )
        m_managedConnectionFactory.activateConnection( this,
          m_managedConnection.getConnectionRequestInfo() );

      // Set up the transaction for transactional handles
      if( m_isTransactional )
        m_managedConnection.setupTransaction();
    }
    catch( ResourceException e )
    {
      String result = DataSourceMessages.severeIntercept( e );
      SQLException se = new SQLException( result );
      se.initCause( e );
      throw se;
    }
  }

  protected void oc4j_setActive( boolean active )
  {
    m_isActive = active;
  }

  protected boolean oc4j_isActive()
  {
    return m_isActive;
  }

  /**
   * Child proxies such as statements do not hold the managed connection themselves; it is found at
   * the root of the proxy tree the first time and cached here.
   */
  protected ManagedConnectionImpl oc4j_getManagedConnection()
  {
    if( m_managedConnection == null && oc4j_getParent() != null )
    {
      SQLBCELProxy root = (SQLBCELProxy)SQLBCELProxy.oc4j_getRoot( oc4j_getParent() );
      m_managedConnection = ( (ConnectionHandle)root ).oc4j_getManagedConnection();
    }

    return m_managedConnection;
  }

  // Associates this proxy with the given managed connection.
  protected void oc4j_setManagedConnection( ManagedConnectionImpl managedConnection )
    throws ResourceException
  {
    // The field is set before associateConnectionProxy is called, and the factory and
    // transactional flag only after it succeeds. If association fails, the factory and flag keep
    // their earlier values.
    m_managedConnection = managedConnection;

    try
    {
      m_managedConnection.associateConnectionProxy( this );
    }
    catch( SQLException e )
    {
      throw new ResourceException( e.toString(), e );
    }

    m_managedConnectionFactory = managedConnection.getManagedConnectionFactory();
    m_isTransactional = m_managedConnection.getConnectionRequestInfo()
      .isTransactional();
  }

  /**
   * An inactive handle is only retargeted. An active one is first detached from a different
   * managed connection. The finally block retargets and rebinds even when detaching throws, so the
   * handle always ends up on the new connection.
   */
  protected void oc4j_associateManagedConnection( 
    ManagedConnectionImpl managedConnection ) throws ResourceException
  {
    try
    {
      if( !m_isActive )
      {
        return;
      }
      else
      {
        if( m_managedConnection != managedConnection )
          oc4j_getManagedConnection().dissociateConnectionProxy( this );
      }
    }
    catch( SQLException e )
    {
      String result = DataSourceMessages.severeAssociateManagedConnection( e );
      throw new ResourceException( result );
    }
    finally 
    {
      oc4j_resetTarget( managedConnection.getConnection() );    
      oc4j_setManagedConnection( managedConnection );
    }
  }

  protected void oc4j_dissociate() throws SQLException
  {
    super.oc4j_dissociate();
  }

  protected void oc4j_associate() throws SQLException
  {
    super.oc4j_associate();
  }

  private void oc4j_throwSQLExceptionIfGlobalTxActive( 
    String methodName ) throws SQLException
  {
    if( m_managedConnection.isGlobalTxActive() )
    {
      String result = DataSourceMessages.warningGlobalTxActive( methodName );
      throw new SQLException( result );
    }
  }

  /************* Framework Methods ********************************
   *
   * The following methods are called by the framework so that it can inform
   * the proxy of what transaction operations have been performed on 
   * the proxy's handle.
   *
   ****************************************************************/
  
  protected synchronized void oc4j_localTransactionStarted()
  {
    // Holding the handle's lock while the flag is set means only listener changes made from inside
    // a callback are deferred.
    m_notificationInProgress = true;
    try
    {
      DataSourceConnectionLocalTxEvent connectionEvent = 
        new DataSourceConnectionLocalTxEvent( this );
      Iterator iterator = m_listeners.iterator();
      while( iterator.hasNext() )
      {
        ( (DataSourceConnectionEventListener)iterator.next() )
          .localTransactionStarted( connectionEvent );
      }
    }
    finally
    {
      // Reset in finally so that a listener that throws cannot leave later add and remove calls
      // stuck in deferred mode.
      m_notificationInProgress = false;
      m_listeners.doPendingOperations();
    }
  }

  protected synchronized void oc4j_localTransactionCommitted()
  {
    m_notificationInProgress = true;
    try
    {
      DataSourceConnectionLocalTxEvent connectionEvent = 
        new DataSourceConnectionLocalTxEvent( this );
      Iterator iterator = m_listeners.iterator();
      while( iterator.hasNext() )
      {
        ( (DataSourceConnectionEventListener)iterator.next() )
          .localTransactionCommitted( connectionEvent );
      }
    }
    finally
    {
      m_notificationInProgress = false;
      m_listeners.doPendingOperations();
    }
  }

  protected synchronized void oc4j_localTransactionRolledback()
  {
    m_notificationInProgress = true;
    try
    {
      DataSourceConnectionLocalTxEvent connectionEvent = 
        new DataSourceConnectionLocalTxEvent( this );
      Iterator iterator = m_listeners.iterator();
      while( iterator.hasNext() )
      {
        ( (DataSourceConnectionEventListener)iterator.next() )
          .localTransactionRolledback( connectionEvent );
      }
    }
    finally
    {
      m_notificationInProgress = false;
      m_listeners.doPendingOperations();
    }
  }

  protected synchronized void oc4j_xaResourceStartCalled( int flags )
  {
    m_notificationInProgress = true;
    try
    {
      DataSourceConnectionXAResourceEvent connectionEvent = 
        new DataSourceConnectionXAResourceEvent( this, flags );
      Iterator iterator = m_listeners.iterator();
      while( iterator.hasNext() )
      {
        ( (DataSourceConnectionEventListener)iterator.next() )
          .xaResourceStartOccurred( connectionEvent );
      }
    }
    finally
    {
      m_notificationInProgress = false;
      m_listeners.doPendingOperations();
    }
  }

  protected synchronized void oc4j_xaResourceEndCalled( int flags )
  {
    m_notificationInProgress = true;
    try
    {
      DataSourceConnectionXAResourceEvent connectionEvent = 
        new DataSourceConnectionXAResourceEvent( this, flags );
      Iterator iterator = m_listeners.iterator();
      while( iterator.hasNext() )
      {
        ( (DataSourceConnectionEventListener)iterator.next() )
          .xaResourceEndOccurred( connectionEvent );
      }
    }
    finally
    {
      m_notificationInProgress = false;
      m_listeners.doPendingOperations();
    }
  }

  protected synchronized void oc4j_xaResourceCommitCalled()
  {
    m_notificationInProgress = true;
    try
    {
      DataSourceConnectionXAResourceEvent connectionEvent = 
        new DataSourceConnectionXAResourceEvent( this );
      Iterator iterator = m_listeners.iterator();
      while( iterator.hasNext() )
      {
        ( (DataSourceConnectionEventListener)iterator.next() )
          .xaResourceCommitOccurred( connectionEvent );
      }
    }
    finally
    {
      m_notificationInProgress = false;
      m_listeners.doPendingOperations();
    }
  }

  protected synchronized void oc4j_xaResourceRollbackCalled()
  {
    m_notificationInProgress = true;
    try
    {
      DataSourceConnectionXAResourceEvent connectionEvent = 
        new DataSourceConnectionXAResourceEvent( this );
      Iterator iterator = m_listeners.iterator();
      while( iterator.hasNext() )
      {
        ( (DataSourceConnectionEventListener)iterator.next() )
          .xaResourceRollbackOccurred( connectionEvent );
      }
    }
    finally
    {
      m_notificationInProgress = false;
      m_listeners.doPendingOperations();
    }
  }

  /**
   * Cached objects live on the managed connection, so they are shared by every handle that is
   * bound to it in turn.
   */
  protected Object oc4j_getCachedObject( ConstructionKey key )
  {
    return m_managedConnection.getCachedObject( key );
  }

  protected boolean oc4j_addObjectToCache(
    ConstructionKey key, Object obj, boolean sharable )
  {
    return m_managedConnection.addObjectToCache( key, obj, sharable );
  }

  // If the ManagedConnectionFactory is transactional, the client
  // was guaranteed a physical connection with the same connection
  // request info which is enlisted in the current transaction.
  protected boolean oc4j_isTransactional()
  {
    return m_isTransactional;
  }

  /**
   * Returns the amount of time the connection has waited for allocation on
   * a ManagedConnection.
   */
  public long oc4j_getWaitTime()
  {
    return m_waitTime;
  }

  /**
   * Sets the wait time value.
   */
  public void oc4j_setWaitTime( long waitTime )
  {
    m_waitTime = waitTime;
  }

  /** 
   * Return the time at which this proxy was created.
   */
  public long oc4j_getCreateTime()
  {
    return m_createTime;
  }

  private void setCreationStack( Throwable creationStack )
  {
    m_creationStack = creationStack;
  }

  /**
   * Used to determine if an SQLException carries one of the fatal error
   * codes configured for the connection factory.
   */
  public boolean oc4j_isFatalError( SQLException sqlException )
  {
    // Returns false while the handle is unbound or has no pool, so exceptions raised before
    // association are simply rethrown.
    if( m_managedConnectionFactory != null )
    {
      DataSourceConnectionPool dscp = m_managedConnectionFactory
        .getDataSourceConnectionPool();

      if( dscp != null )
      {
        int errorCode = sqlException.getErrorCode();
        ErrorCodeConfig[] errorCodesConfig = 
          dscp.getConnectionFactory().getConnectionFactoryConfig()
          .getFatalErrorCodesConfig().getErrorCodes();

        // Codes are compared in configured order. An empty list means no error is fatal.
        for( int i = 0; i < errorCodesConfig.length; ++i )
        {
          if( errorCode == errorCodesConfig[i].getCode() )
            return true;
        }
      }
    }

    return false;
  }

  /**
   * Exception handler.  Refreshes the connection pool if the exception
   * indicates a fatal error, then rethrows the exception.
   * 
   * @param exception
   * @throws SQLException
   */
  protected void oc4j_handleSQLException( SQLException exception )
    throws SQLException
  {
    if( oc4j_isFatalError( exception ) )
    {
      // refresh the connection pool since a fatal error was found
      DataSourceMessages.infoFatalErrorDetected( 
        exception.getErrorCode(), exception );

      try
      {
        // Refresh failures are only logged, so the original SQLException is still what the caller
        // receives.
        m_managedConnectionFactory
          .getDataSourceConnectionPool().refreshConnectionPool();
      }
      catch( DataSourceException dataSourceException )
      {
        DataSourceMessages.warningHandleFatalErrorException(
          dataSourceException );
      }
    }

    // rethrow the exception
    throw exception;
  }

  /**
   * A connection handle can be garbage collected without being closed.
   * In this case a warning is logged and the handle is closed here.
   */
  protected void finalize() throws Throwable
  {
    // Unclosed handles are closed here so that their managed connection goes back to the pool.
    if( !m_isClosed )
    {
      DataSourceMessages.warningUnclosedConnection( this, m_creationStack );
      oc4j_close();
    }

    super.finalize();
  }

  /*******************************************************************
   *
   * This is a convenience method for generating a proxy for a connection
   * object and associating it with the given managed connection.
   *
   ********************************************************************/

  protected static Connection getConnectionHandle( 
    SQLBCELProxyFactory factory, Connection target, ManagedConnectionImpl managedConnection )
    throws SQLException
  {
    SQLBCELProxyBuilder builder = new SQLBCELProxyBuilder(
      target, null, "java.sql.Connection", factory );
    ConnectionHandle proxy = null;
    try
    {
      proxy = (ConnectionHandle)factory.getProxy( builder );
      proxy.oc4j_setManagedConnection( managedConnection );
    }
    catch( InstantiationException e )
    {
      SQLException se = new SQLException( e.toString() );
      se.initCause( e );
      throw se;
    }
    catch( ResourceException e )
    {
      SQLException se = new SQLException( e.toString() );
      se.initCause( e );
      throw se;
    }

    // Creating a Throwable records the stack, which is costly, so it is done only when FINE
    // logging is enabled.
    if( DataSourceMessages.isLoggable( Level.FINE ) )
    {
      proxy.setCreationStack( new Throwable() );
    }

    return proxy;
  }

  protected void createListenerSet()
  {
    m_listeners = new DeferredOperationHashSet();
  }

  /**
   * The shallow copy would share the listener set, so the clone gets a new empty one.
   */
  public Object clone()
  {
    ConnectionHandle clone = (ConnectionHandle)super.clone();
    clone.createListenerSet();
    return clone;
  }

  /**
 * A Set implementation that contains a few non-thread
 * safe methods.  It also has the ability to perform 
 * add and removal operations after some other code has 
 * finished executing.  
 * 
 * This code is not thread-safe, so put it inside synchronized
 * blocks when using it.
 */
  private class DeferredOperationHashSet extends HashSet
  {
    private ArraySet m_additions = new ArraySet();
    private ArraySet m_removals = new ArraySet();

    public void deferredAdd( Object obj )
    {
      m_additions.add( obj );
    }

    public void deferredRemove( Object obj )
    {
      m_removals.add( obj );
    }

    /**
     * Adds are applied before removes, so a listener both added and removed during one
     * notification ends up absent.
     */
    public void doPendingOperations()
    {
      doPendingAdds();
      doPendingRemoves();
    }

    private void doPendingAdds()
    {
      int size = m_additions.size();
      for( int index = 0; index < size; ++index )
      {
        add( m_additions.get( index ) );
      }

      m_additions.clear();
    }

    private void doPendingRemoves()
    {
      int size = m_removals.size();
      for( int index = 0; index < size; ++index )
      {
        remove( m_removals.get( index ) );
      }

      m_removals.clear();
    }
  }

}

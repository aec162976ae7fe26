/*
 * Wraps a driver XAResource so each transaction call reaches the real resource and is also
 * recorded for the owning managed connection. Each state-changing call forwards to the wrapped
 * resource and then records the action in the shared TxState inside a finally block, so the record
 * is made even when the driver throws. Only after the driver call succeeds are the managed
 * connection's commit, rollback, start or end hooks called. Recover, timeout and isSameRM calls
 * pass straight through.
 */
package oracle.oc4j.sql.spi;

import com.dorbevel.server.WrappedXAResource;

import java.sql.SQLException;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import oracle.j2ee.datasource.DataSourceMessages;
import oracle.jdbc.xa.OracleXAResource;
import oracle.oc4j.sql.config.ConnectionFactoryConfig;

public class XAResourceWrapper implements XAResource,WrappedXAResource
{
  public XAResource getWrappedResource() {
    return m_xaResource;
  }

  private XAResource m_xaResource;

  // The managed connection that owns this wrapper; it is notified of
  // commit, rollback, start and end calls.
  private ManagedConnectionImpl m_managedConnection;
  /**
   * Taken from the owning managed connection once, in the constructor.
   */
  private TxState m_txState;

  // Each XAResourceWrapper is owned by a ManagedConnection, so the ManagedConnection is
  // passed in to the constructor.
  public XAResourceWrapper( XAResource xaResource, ManagedConnectionImpl managedConnection )
  {
    m_xaResource = xaResource;
    m_managedConnection = managedConnection;
    m_txState = managedConnection.getTxState();

    // For Oracle XA resources, a configured database link name is applied in upper case; a null
    // value leaves the resource unchanged.
    if( xaResource instanceof OracleXAResource )
    {
      ConnectionFactoryConfig cfc = managedConnection
        .getManagedConnectionFactory().getDataSourceConnectionPool()
        .getConnectionFactory().getConnectionFactoryConfig();

      if( cfc.getDbLinkPropertyValue() != null )
      {
        ((OracleXAResource)xaResource).setDBLink( 
          cfc.getDbLinkPropertyValue().toUpperCase() );
      }
    }
  }

  public void commit( Xid xid, boolean onePC ) throws XAException
  {
    commit(xid, onePC, false);
  }
  
  public void commit( Xid xid, boolean onePC, boolean inDBCoord ) throws XAException
  {
    try
    { 
      // When inDBCoord is true the driver commit is skipped, but the state is still recorded and
      // the connection still notified; the two-argument commit always passes false.
      if( !inDBCoord ) {
        m_xaResource.commit( xid, onePC );
      }
    }
    finally 
    { 
      // onePC true records COMMIT_1PC, false records COMMIT_2PC.
      m_txState.xaResourceAction( 
        xid, onePC ? TxState.COMMIT_1PC : TxState.COMMIT_2PC );
    }

    m_managedConnection.xaResourceCommitCalled();
  }

  public void end( Xid xid, int flags ) throws XAException
  {
    try
    { 
      m_xaResource.end( xid, flags ); 
    }
    finally 
    { 
      m_txState.xaResourceAction( xid, TxState.actionFromXAResourceEndFlags( flags ) );
    }

    // A SQLException from the connection's end hook is rethrown as XAER_RMERR with the cause kept,
    // because XAResource methods may only throw XAException.
    try
    {
      m_managedConnection.xaResourceEndCalled( flags );
    }
    catch( SQLException e )
    {
      XAException xaException = new XAException( XAException.XAER_RMERR );
      xaException.initCause( e );
      throw xaException;
    }
  }

  public void forget( Xid xid ) throws XAException
  {
    try
    {
      m_xaResource.forget( xid );
    }
    finally
    {
      m_txState.xaResourceAction( xid, TxState.FORGET );
    }
  }

  public int getTransactionTimeout() throws XAException
  {
    return m_xaResource.getTransactionTimeout();
  }

  public boolean isSameRM( XAResource xaResource ) throws XAException
  {
    DataSourceMessages.infoXAResourceWrapperIsSameRmCalled();
    
    return m_xaResource.isSameRM( xaResource );
  }

  public int prepare( Xid xid ) throws XAException
  {
    // Starts at XA_OK so that if the driver throws, the finally block records PREPARE, not
    // PREPARE_RDONLY. Example: the driver returns XA_RDONLY, PREPARE_RDONLY is recorded and
    // XA_RDONLY is returned.
    int returnValue = XAResource.XA_OK;
    try
    { 
      returnValue = m_xaResource.prepare( xid );
    }
    finally
    {
      m_txState.xaResourceAction( xid, ( returnValue == 
        XAResource.XA_RDONLY ) ? TxState.PREPARE_RDONLY : TxState.PREPARE );
    }

    return returnValue;
  }

  public Xid[] recover( int flags ) throws XAException
  {
    Xid[] returnValue = m_xaResource.recover( flags );

    return ( returnValue );
  }

  public void rollback( Xid xid ) throws XAException
  {
    try
    {
      m_xaResource.rollback( xid );
    }
    finally
    {
      m_txState.xaResourceAction( xid, TxState.ROLLBACK );
    }

    m_managedConnection.xaResourceRollbackCalled();
  }

  public boolean setTransactionTimeout( int seconds ) throws XAException
  {
    return m_xaResource.setTransactionTimeout( seconds );
  }

  public void start( Xid xid, int flags ) throws XAException
  {
    try
    {
      m_xaResource.start( xid, flags );
    }
    finally 
    { 
      // The start flags are mapped to a TxState action here, while the hook below receives the raw
      // flags.
      m_txState.xaResourceAction( 
        xid, TxState.actionFromXAResourceStartFlags( flags ) );
    }

    // Converted to XAER_RMERR in the same way as in end.
    try
    {
      m_managedConnection.xaResourceStartCalled( flags );
    }
    catch( SQLException e )
    {
      XAException xaException = new XAException( XAException.XAER_RMERR );
      xaException.initCause( e );
      throw xaException;
    }
  }
}

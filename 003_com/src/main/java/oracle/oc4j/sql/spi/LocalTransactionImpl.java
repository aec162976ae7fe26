/*
 * Maps the connector's LocalTransaction calls onto the ManagedConnectionImpl. Each call forwards
 * to the managed connection and wraps any SQLException in a ResourceException that keeps it as the
 * cause.
 */
package oracle.oc4j.sql.spi;

import java.sql.SQLException;

import javax.resource.ResourceException;
import javax.resource.spi.LocalTransaction;

/**
 * The connector's view of a managed connection's local transaction: begin turns auto-commit off
 * and commit or rollback end it, all kept in the managed connection's transaction state.
 */
public class LocalTransactionImpl implements LocalTransaction
{
    private final ManagedConnectionImpl m_managedConnection;

    public LocalTransactionImpl(ManagedConnectionImpl managedConnection)
    {
        m_managedConnection = managedConnection;
    }

    public void begin() throws ResourceException
    {
        // A nested begin is refused here. Commit and rollback make no such check, so a call with
        // no active transaction is left to the managed connection.
        if (m_managedConnection.isLocalTxActive())
            throw new ResourceException("A local transaction is already active on this connection");
        try
        {
            m_managedConnection.startLocalTransaction();
        }
        catch (SQLException e)
        {
            // Using e.toString() as the message keeps the driver exception's class name and text
            // for callers that only log the message.
            throw new ResourceException(e.toString(), e);
        }
    }

    public void commit() throws ResourceException
    {
        try
        {
            m_managedConnection.callCommit();
        }
        catch (SQLException e)
        {
            throw new ResourceException(e.toString(), e);
        }
    }

    public void rollback() throws ResourceException
    {
        try
        {
            m_managedConnection.callRollback();
        }
        catch (SQLException e)
        {
            throw new ResourceException(e.toString(), e);
        }
    }
}

package oracle.oc4j.sql.spi;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;

/**
 * The connection manager of a managed data source made without one (outside a connector
 * container): each request gets a new managed connection, which is destroyed when its handle is
 * closed or the connection reports an error. It enlists nothing in transactions.
 */
public class ConnectionManagerImpl implements ConnectionManager
{
    public Object allocateConnection(ManagedConnectionFactory managedConnectionFactory,
                                     ConnectionRequestInfo connectionRequestInfo)
        throws ResourceException
    {
        // No subject is passed, so the factory has only the request info to go by.
        ManagedConnection managedConnection =
            managedConnectionFactory.createManagedConnection(null, connectionRequestInfo);
        // Added before the handle is handed out, so the first close already destroys the
        // connection; nothing is pooled.
        managedConnection.addConnectionEventListener(new Destroyer());
        return managedConnection.getConnection(null, connectionRequestInfo);
    }

    /**
     * Holds no state. One is made for each managed connection.
     */
    private static class Destroyer implements ConnectionEventListener
    {
        public void connectionClosed(ConnectionEvent event)
        {
            destroy(event);
        }

        public void connectionErrorOccurred(ConnectionEvent event)
        {
            destroy(event);
        }

        /**
         * Failures are logged, not thrown, so closing a handle never fails because of them.
         */
        private void destroy(ConnectionEvent event)
        {
            try
            {
                ((ManagedConnection) event.getSource()).destroy();
            }
            catch (ResourceException e)
            {
                Logger.getLogger("oracle.j2ee.datasource").log(Level.WARNING, e.toString(), e);
            }
        }

        // Local transactions are run by the connection itself; nothing to track here.
        public void localTransactionStarted(ConnectionEvent event) { }
        public void localTransactionCommitted(ConnectionEvent event) { }
        public void localTransactionRolledback(ConnectionEvent event) { }
    }
}

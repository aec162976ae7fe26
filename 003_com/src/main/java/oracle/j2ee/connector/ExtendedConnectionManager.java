package oracle.j2ee.connector;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;

/**
 * A ConnectionManager that checks, for an ExtendedManagedConnectionFactory, that a connection
 * handle in use is still associated with a ManagedConnection fit for the current transaction.
 */
public interface ExtendedConnectionManager
{
    /** Whether a handle of an unshareable connection may be moved to another ManagedConnection. */
    void setAllowReassociationForUnshareableConnections(boolean allow);

    /** Reassociates the handle with a suitable ManagedConnection where its current one no longer fits. */
    void checkAssociation(Object connectionHandle, ManagedConnection managedConnection,
                          ManagedConnectionFactory mcf, ConnectionRequestInfo info) throws ResourceException;
}

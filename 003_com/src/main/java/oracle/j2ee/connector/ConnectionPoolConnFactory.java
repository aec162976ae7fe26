package oracle.j2ee.connector;

import java.util.Set;

import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnection;

/**
 * A connection factory as a connection pool sees it: it creates, matches, checks and destroys
 * the ManagedConnections the pool keeps for it.
 */
public interface ConnectionPoolConnFactory
{
    /**
     * Failures surface as ResourceException, which the pool passes on to whoever asked for a
     * connection.
     */
    ManagedConnection createManagedConnection(ConnectionPoolConnFactoryContext context) throws ResourceException;

    /** One of the free candidates that fits the context, or null. */
    ManagedConnection matchManagedConnections(ConnectionPoolConnFactoryContext context, Set candidateSet)
        throws ResourceException;

    /**
     * Destroying is left to the factory, so the pool never closes a connection itself.
     */
    void destroyManagedConnection(ManagedConnection mc) throws ResourceException;

    /** The candidates found invalid, or null. */
    Set getInvalidConnections(Set candidateSet) throws ResourceException;
}

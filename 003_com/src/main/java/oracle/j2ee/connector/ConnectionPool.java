/*
 * Declares what a connection pool offers the connector. Factories register with it, request
 * ManagedConnections by passing themselves with a ConnectionPoolConnFactoryContext, and report
 * back through connectionClosed, connectionErrorOccurred or remove. Sizing and timeout settings
 * are read and changed through the getters and setters. getWaitTimeEvent and getUseTimeEvent
 * expose DMS PhaseEventIntf objects.
 */
package oracle.j2ee.connector;

import java.io.PrintWriter;
import java.util.Properties;

import javax.resource.ResourceException;
import javax.resource.spi.ApplicationServerInternalException;
import javax.resource.spi.ManagedConnection;

import oracle.dms.instrument.NounIntf;
import oracle.dms.instrument.PhaseEventIntf;

/**
 * A pool of ManagedConnections shared by one or more connection factories. The pool is also the
 * periodic task (run) that times out inactive connections.
 */
public interface ConnectionPool extends Runnable
{
    /**
     * @param preCreateCf the factory the initial connections are made with, or null
     * @param prop the pool settings; null runs the pool without pooling
     */
    void init(ConnectionPoolConnFactory preCreateCf, ConnectionPoolConnFactoryContext preCreateCfContext,
              Properties prop, boolean reAuthSupported, PrintWriter logWriter, String poolName,
              NounIntf parentNoun) throws ApplicationServerInternalException;

    void registerConnectionFactory(ConnectionPoolConnFactory factory);

    boolean unregisterConnectionFactory(ConnectionPoolConnFactory factory);

    void createInitialCapacity(ConnectionPoolConnFactory connectionFactory,
                               ConnectionPoolConnFactoryContext connectionFactoryContext);

    /**
     * Unlike createInitialCapacity, this declares ResourceException, so a failure in getting a
     * connection reaches the caller as a checked exception.
     */
    ManagedConnection getManagedConnection(ConnectionPoolConnFactory factory,
                                           ConnectionPoolConnFactoryContext context) throws ResourceException;

    void connectionClosed(ConnectionPoolConnFactory factory, ManagedConnection mc, boolean discard);

    void connectionErrorOccurred(ManagedConnection mc);

    void remove(ManagedConnection mc);

    void purgeCandidateSet();

    void destroy();

    boolean isDisabled();

    PhaseEventIntf getWaitTimeEvent();

    PhaseEventIntf getUseTimeEvent();

    String getScheme();

    /**
     * Each setter below declares ApplicationServerInternalException, so code that changes a pool
     * setting must handle that checked exception.
     */
    void setScheme(String scheme) throws ApplicationServerInternalException;

    int getInitialCapacity();

    void setInitialCapacity(int initialCapacity) throws ApplicationServerInternalException;

    int getMinConnections();

    void setMinConnections(int minConnections) throws ApplicationServerInternalException;

    int getMaxConnections();

    /**
     * The free and in-use counts are reported apart from the limits that getMinConnections and
     * getMaxConnections read.
     */
    int getFreePoolSize();

    int getInUsePoolSize();

    void setMaxConnections(int maxConnections) throws ApplicationServerInternalException;

    void setWaitTimeout(int waitTimeout) throws ApplicationServerInternalException;

    void setInactivityTimeout(int inactivityTimeout) throws ApplicationServerInternalException;

    void setInactivityTimeoutCheck(String inactivityTimeoutCheck) throws ApplicationServerInternalException;
}

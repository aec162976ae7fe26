package oracle.j2ee.ra.jms.generic.api;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;

import oracle.oc4j.sql.DataSourceConnectionEventListener;

/**
 * The XAResource of a JMS session whose work is done on a database connection the container
 * already enlists: it must not be enlisted itself. Instead the container listens to the
 * connection's transaction events through it.
 */
public interface NoEnlistmentXAResource extends XAResource {
    /**
     * Failures are reported as XAException, like the inherited XAResource calls.
     */
    void registerDataSourceConnectionListener(DataSourceConnectionEventListener listener) throws XAException;

    void unregisterDataSourceConnectionListener(DataSourceConnectionEventListener listener) throws XAException;
}

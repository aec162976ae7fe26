package oracle.oc4j.sql;

import java.util.EventListener;

/**
 * Told of the local and XA transaction events of a data source connection handle
 * (see ListenableConnection).
 */
public interface DataSourceConnectionEventListener extends EventListener
{
    /**
     * The local methods cover the handle's own transactions. The XA methods follow the handle's
     * XAResource calls, and start and end carry their flags.
     */
    void localTransactionStarted(DataSourceConnectionLocalTxEvent event);

    void localTransactionCommitted(DataSourceConnectionLocalTxEvent event);

    void localTransactionRolledback(DataSourceConnectionLocalTxEvent event);

    void xaResourceStartOccurred(DataSourceConnectionXAResourceEvent event);

    void xaResourceEndOccurred(DataSourceConnectionXAResourceEvent event);

    void xaResourceCommitOccurred(DataSourceConnectionXAResourceEvent event);

    void xaResourceRollbackOccurred(DataSourceConnectionXAResourceEvent event);
}

package oracle.oc4j.sql;

/**
 * A connection handle that tells registered listeners of its transaction events.
 */
public interface ListenableConnection
{
    /**
     * The listener hears of transactions begun, ended and resolved on this handle.
     */
    void addConnectionEventListener(DataSourceConnectionEventListener listener);

    void removeConnectionEventListener(DataSourceConnectionEventListener listener);
}

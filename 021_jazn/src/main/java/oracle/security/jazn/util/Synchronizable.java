package oracle.security.jazn.util;

/** An object the monitor service brings back in step with its store when it has changed there. */
public interface Synchronizable {
    /**
     * True when the store has changed since this object was last loaded.
     */
    boolean isOutOfSync();

    /**
     * Reloads from the store; any failure is thrown as it is.
     */
    void refresh() throws Exception;
}

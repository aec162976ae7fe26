package oracle.as.j2ee.transaction.tpc;

/**
 * Told when a transaction it registered with hits a ProtocolError.
 */
public interface ProtocolErrorNotification
{
    /**
     * Takes no arguments, so a listener of several transactions cannot tell which one failed.
     */
    void protocolErrorOccurred();
}

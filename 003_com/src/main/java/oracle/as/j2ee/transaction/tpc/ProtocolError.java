package oracle.as.j2ee.transaction.tpc;

/**
 * The two-phase commit protocol was broken (an impossible state, a call out of order); the
 * coordinator latches it and invalidates the transaction.
 */
public class ProtocolError extends Error
{
    /**
     * An Error, not an Exception, so a catch of Exception does not swallow it.
     */
    public ProtocolError(String message)
    {
        super(message);
    }
}

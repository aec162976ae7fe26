package oracle.j2ee.clustering;

/** A cluster message could not be sent, or a handler not (un)registered. */
public class MessageDispatchException extends Exception {
    public MessageDispatchException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause.
     */
    public MessageDispatchException(String message, Throwable cause) {
        super(message, cause);
    }
}

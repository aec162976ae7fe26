package oracle.ias.container.persistence;

/** The container's internal persistence (session and timer stores) failed or was misused. */
public class InternalPersistenceException extends RuntimeException {
    /**
     * Unchecked, so store failures pass through callers with no throws clause.
     */
    public InternalPersistenceException(String message) { super(message); }
    public InternalPersistenceException(String message, Throwable cause) { super(message, cause); }
}

package oracle.security.jazn;

/** A failure of the security provider. */
public class JAZNException extends Exception {
    /**
     * Leaves both message and cause null.
     */
    public JAZNException() {
    }

    public JAZNException(String msg) {
        super(msg);
    }

    public JAZNException(String msg, Throwable cause) {
        super(msg, cause);
    }
}

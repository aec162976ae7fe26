package oracle.security.jazn;

/** An unchecked failure of the security provider. */
public class JAZNRuntimeException extends RuntimeException {
    /**
     * Unchecked, so it can pass through methods that declare no JAZNException.
     */
    public JAZNRuntimeException(String msg) {
        super(msg);
    }

    public JAZNRuntimeException(String msg, Throwable cause) {
        super(msg, cause);
    }
}

package oracle.security.jazn;

/** A directory or naming service failure of the security provider. */
public class JAZNNamingException extends JAZNException {
    /**
     * Keeps the naming exception as the cause, so the directory's error detail stays available.
     */
    public JAZNNamingException(String msg, javax.naming.NamingException cause) {
        super(msg, cause);
    }
}

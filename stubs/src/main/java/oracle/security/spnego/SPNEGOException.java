// Stand-in for the SPNEGO toolkit's SPNEGOException: a malformed negotiation token.
package oracle.security.spnego;

public class SPNEGOException extends Exception {
    public SPNEGOException(String msg) {
        super(msg);
    }
}

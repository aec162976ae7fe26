package oracle.security.jazn;

/** The realm, user, role or policy entry to create already exists. */
public class JAZNObjectExistsException extends JAZNException {
    /**
     * Carries only a message; no cause can be attached.
     */
    public JAZNObjectExistsException(String msg) {
        super(msg);
    }
}

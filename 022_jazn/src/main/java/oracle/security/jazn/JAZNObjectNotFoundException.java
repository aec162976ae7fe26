package oracle.security.jazn;

/** The realm, user, role or policy entry named does not exist. */
public class JAZNObjectNotFoundException extends JAZNException {
    /**
     * Thrown by lookups by name, e.g. ExtRealm user and role lookups.
     */
    public JAZNObjectNotFoundException(String msg) {
        super(msg);
    }
}

package oracle.security.jazn.realm;

/** A user of a realm; a deactivated user cannot log in. */
public interface RealmUser extends RealmPrincipal {
    boolean isDeactivated();

    /**
     * Sets the flag that marks the user as not allowed to log in.
     */
    void setDeactivated(boolean deactivated);
}

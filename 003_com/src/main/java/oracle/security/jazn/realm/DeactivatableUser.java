package oracle.security.jazn.realm;

/**
 * A user account that can be switched off without being removed.
 */
public interface DeactivatableUser
{
    /**
     * A deactivated user stays stored and can be switched back on with setDeactivated(false).
     */
    boolean isDeactivated();

    void setDeactivated(boolean deactivated);
}

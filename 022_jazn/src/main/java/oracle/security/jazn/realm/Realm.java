package oracle.security.jazn.realm;

/** A realm: a named set of users and roles with its own properties. */
public interface Realm {
    String getName();

    /**
     * A realm-specific setting, taken from the realm's own properties.
     */
    Object getProperty(String name);

    UserManager getUserManager();

    RoleManager getRoleManager();
}

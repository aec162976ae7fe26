package oracle.security.jazn.realm;

import java.security.Principal;

/** A user or role of a realm; its full name is qualified by the realm. */
public interface RealmPrincipal extends Principal {
    /**
     * The realm-qualified name, as distinct from the display name.
     */
    String getFullName();

    String getDisplayName();

    String getDescription();

    Realm getRealm();
}

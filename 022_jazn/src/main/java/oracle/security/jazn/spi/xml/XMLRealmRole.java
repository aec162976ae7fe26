package oracle.security.jazn.spi.xml;

import java.util.LinkedHashSet;
import java.util.Set;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmRole;

/** A role of an XML realm, with the users and roles it is granted to. */
public class XMLRealmRole implements RealmRole, java.io.Serializable {
    final String name;
    private final transient XMLRealm realm;
    String displayName, description;
    /**
     * The users and roles this role is granted to, in grant order. Being transient, they are lost
     * when serialized.
     */
    final transient Set members = new LinkedHashSet();

    XMLRealmRole(XMLRealm realm, String name) {
        this.realm = realm;
        this.name = name;
    }

    /** The simple name, or realm/name when the configuration's jaas.username.simple is false. */
    public String getName() {
        // The setting is read on every call, so a configuration change shows at once.
        return realm.qualifiedNames() ? getFullName() : name;
    }

    public String getFullName() {
        return realm.getName() + "/" + name;
    }

    public String getDisplayName() {
        return displayName != null ? displayName : name;
    }

    public String getDescription() {
        return description;
    }

    public Realm getRealm() {
        return realm;
    }

    public boolean equals(Object o) {
        // Compared by realm/name whatever the name setting: same-named roles of different realms
        // differ.
        return o instanceof XMLRealmRole && getFullName().equals(((XMLRealmRole) o).getFullName());
    }

    public int hashCode() {
        return getFullName().hashCode();
    }

    public String toString() {
        return getFullName();
    }
}

/*
 * Holds one realm's name, properties and its user and role managers, which receive this realm as
 * their back reference. It hands name qualification and change notification up to the owning
 * XMLRealmManager.
 */
package oracle.security.jazn.spi.xml;

import java.util.Properties;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RoleManager;
import oracle.security.jazn.realm.UserManager;

/** A realm of the XML provider: its users, roles and properties. */
public class XMLRealm implements Realm {
    private final String name;
    private final XMLRealmManager manager;
    /**
     * Read through getProperty, which returns only String values.
     */
    final Properties props = new Properties();
    final XMLUserManager users = new XMLUserManager(this);
    final XMLRoleManager roles = new XMLRoleManager(this);

    XMLRealm(XMLRealmManager manager, String name) {
        this.manager = manager;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Object getProperty(String key) {
        return props.getProperty(key);
    }

    public UserManager getUserManager() {
        return users;
    }

    public RoleManager getRoleManager() {
        return roles;
    }

    boolean qualifiedNames() {
        return manager.qualifiedNames();
    }

    /** The name of a user or role of a realm without the realm prefix. */
    static String simple(java.security.Principal p) {
        if (p instanceof XMLRealmUser)
            return ((XMLRealmUser) p).name;
        if (p instanceof XMLRealmRole)
            return ((XMLRealmRole) p).name;
        // For example, "r1/u1" gives "u1". "u1" is returned unchanged because lastIndexOf gives
        // -1.
        return p.getName().substring(p.getName().lastIndexOf('/') + 1);
    }

    void changed() {
        manager.changed();
    }

    public String toString() {
        return name;
    }
}

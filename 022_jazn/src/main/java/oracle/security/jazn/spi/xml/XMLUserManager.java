/*
 * Keeps an XML realm's users in a name-keyed map in creation order and marks the realm changed
 * after each create or drop. Role membership lives in the role manager. Dropping a user therefore
 * asks it which roles hold the user and takes the user out of them. Map access happens in methods
 * synchronized on this manager.
 */
package oracle.security.jazn.spi.xml;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import oracle.security.jazn.JAZNException;
import oracle.security.jazn.JAZNObjectExistsException;
import oracle.security.jazn.JAZNObjectNotFoundException;
import oracle.security.jazn.realm.RealmUser;
import oracle.security.jazn.realm.UserManager;
import oracle.security.jazn.util.Misc;

/** The users of an XML realm. */
public class XMLUserManager implements UserManager {
    private final XMLRealm realm;
    final Map users = new LinkedHashMap();

    XMLUserManager(XMLRealm realm) {
        this.realm = realm;
    }

    public RealmUser createUser(String name) throws JAZNException {
        return createUser(name, null);
    }

    public synchronized RealmUser createUser(String name, String password) throws JAZNException {
        if (users.containsKey(name))
            throw new JAZNObjectExistsException(Misc.getResourceBundle().getString("User already exists: ") + name);
        XMLRealmUser u = new XMLRealmUser(realm, name);
        // The password is stored as given, including null when createUser(name) is used.
        u.credentials = password;
        users.put(name, u);
        realm.changed();
        return u;
    }

    /** A user with the given details; with overwrite an existing one is replaced. */
    public synchronized RealmUser createUser(String name, String password, String displayName, String description,
            boolean overwrite, boolean deactivated) throws JAZNException {
        if (overwrite && users.containsKey(name))
            dropUser(name, true);
        XMLRealmUser u = (XMLRealmUser) createUser(name, password);
        u.displayName = displayName;
        u.description = description;
        u.deactivated = deactivated;
        return u;
    }

    /** With cascade the user is also taken out of every role. */
    public synchronized void dropUser(String name, boolean cascade) throws JAZNException {
        Object u = users.get(name);
        if (u == null)
            throw new JAZNObjectNotFoundException(Misc.getResourceBundle().getString("User not found: ") + name);
        // The cast assumes the realm's role manager is the XML one, whose package-level rolesOf
        // and removeMember are needed here.
        XMLRoleManager roles = (XMLRoleManager) realm.getRoleManager();
        // Checking direct grants is enough, since any role held indirectly is reached through one
        // held directly.
        if (!cascade && !roles.rolesOf(u, true).isEmpty())
            throw new JAZNException(Misc.getResourceBundle().getString("User still has roles: ") + name);
        roles.removeMember(u);
        users.remove(name);
        realm.changed();
    }

    /** The user, or null when the realm has none of that name. */
    public synchronized RealmUser getUser(String name) {
        return (RealmUser) users.get(name);
    }

    public synchronized Set getUsers() {
        return new LinkedHashSet(users.values());
    }

    synchronized Iterator iterator() {
        // A live iterator over the map itself, not a copy, and the lock is held only while it is
        // created. A user created or dropped while it is in use makes the next step of the
        // LinkedHashMap iterator fail.
        return users.values().iterator();
    }
}

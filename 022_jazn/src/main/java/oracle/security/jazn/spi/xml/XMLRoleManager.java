/*
 * Keeps an XML realm's roles in a name-keyed map in creation order, each role holding the set of
 * its grantees, which may be users, other roles or principals. A grant is stored only on the
 * granted role. Upward lookups (which roles something holds) therefore scan every role, while
 * downward ones read the member set. Each change calls realm.changed(). Every access to the map
 * and member sets happens inside a method synchronized on this manager, and the user manager
 * reuses rolesOf and removeMember.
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
import oracle.security.jazn.realm.RealmPrincipal;
import oracle.security.jazn.realm.RealmRole;
import oracle.security.jazn.realm.RealmUser;
import oracle.security.jazn.realm.RoleManager;
import oracle.security.jazn.util.Misc;

/** The roles of an XML realm and their grants. */
public class XMLRoleManager implements RoleManager {
    private final XMLRealm realm;
    /**
     * Role name to XMLRealmRole, visible to the package; names stay unique because creation
     * refuses an existing key.
     */
    final Map roles = new LinkedHashMap();

    XMLRoleManager(XMLRealm realm) {
        this.realm = realm;
    }

    public synchronized RealmRole createRole(String name) throws JAZNException {
        if (roles.containsKey(name))
            throw new JAZNObjectExistsException(Misc.getResourceBundle().getString("Role already exists: ") + name);
        XMLRealmRole r = new XMLRealmRole(realm, name);
        roles.put(name, r);
        realm.changed();
        return r;
    }

    /** A role with the given display name and description; with overwrite an existing one is replaced. */
    public synchronized RealmRole createRole(String name, String displayName, String description, boolean overwrite)
            throws JAZNException {
        // Overwrite first drops the old role with cascade, so its grants in both directions vanish
        // and the new role starts without members or grants. Without overwrite, an existing name
        // makes createRole throw.
        if (overwrite && roles.containsKey(name))
            dropRole(name, true);
        // The cast holds because createRole(String) always builds an XMLRealmRole.
        XMLRealmRole r = (XMLRealmRole) createRole(name);
        r.displayName = displayName;
        r.description = description;
        return r;
    }

    public void dropRole(String name) throws JAZNException {
        dropRole(name, false);
    }

    /** With cascade the role is also taken from everyone it is granted to and its grantees released. */
    public synchronized void dropRole(String name, boolean cascade) throws JAZNException {
        XMLRealmRole r = (XMLRealmRole) roles.get(name);
        if (r == null)
            throw new JAZNObjectNotFoundException(Misc.getResourceBundle().getString("Role not found: ") + name);
        // Without cascade the drop is refused while the role has any grantee or is itself granted
        // to some role.
        if (!cascade && (!r.members.isEmpty() || !rolesOf(r, true).isEmpty()))
            throw new JAZNException(Misc.getResourceBundle().getString("Role is still granted: ") + name);
        // Removing the role from every member set and clearing its own members before unmapping it
        // leaves no other role pointing at a dropped role.
        removeMember(r);
        roles.remove(name);
        realm.changed();
    }

    /** The role, or null when the realm has none of that name. */
    public synchronized RealmRole getRole(String name) {
        return (RealmRole) roles.get(name);
    }

    public synchronized Set getRoles() {
        // A copy, so callers can iterate it while the map changes.
        return new LinkedHashSet(roles.values());
    }

    /**
     * Roles that hold the grantee: direct gives only those whose members contain it, otherwise
     * each found role's own holders are added recursively. E.g. with A in B's members and B in
     * C's, rolesOf(A, false) is {B, C} and rolesOf(A, true) is {B}.
     */
    synchronized Set rolesOf(Object grantee, boolean direct) {
        Set result = new LinkedHashSet();
        for (Iterator it = roles.values().iterator(); it.hasNext();) {
            XMLRealmRole r = (XMLRealmRole) it.next();
            // result.add is false for a role already collected, which skips repeating its
            // recursion.
            if (r.members.contains(grantee) && result.add(r) && !direct)
                result.addAll(rolesOf(r, false));
        }
        return result;
    }

    /**
     * Takes the grantee out of every role; when it is a role, its own grantees are released too.
     */
    synchronized void removeMember(Object grantee) {
        for (Iterator it = roles.values().iterator(); it.hasNext();)
            ((XMLRealmRole) it.next()).members.remove(grantee);
        if (grantee instanceof XMLRealmRole)
            ((XMLRealmRole) grantee).members.clear();
    }

    public Set getGrantedRoles(RealmUser user, boolean direct) {
        return rolesOf(user, direct);
    }

    public Set getGrantedRoles(RealmRole role, boolean direct) {
        return rolesOf(role, direct);
    }

    public synchronized Set getGrantees(RealmRole role, boolean direct) {
        Set result = new LinkedHashSet();
        // Roles of another implementation have no member set here, so they get an empty result.
        if (!(role instanceof XMLRealmRole))
            return result;
        for (Iterator it = ((XMLRealmRole) role).members.iterator(); it.hasNext();) {
            Object m = it.next();
            // Only roles among the grantees are expanded further; users and principals are leaves.
            if (result.add(m) && !direct && m instanceof XMLRealmRole)
                result.addAll(getGrantees((XMLRealmRole) m, false));
        }
        return result;
    }

    /**
     * Resolves a role passed in by a caller to the instance in this map, refusing one that is
     * absent or not equal to it.
     */
    private XMLRealmRole own(RealmRole role) throws JAZNException {
        XMLRealmRole r = (XMLRealmRole) roles.get(XMLRealm.simple(role));
        if (r == null || !r.equals(role))
            throw new JAZNObjectNotFoundException(Misc.getResourceBundle().getString("Role not found: ") + XMLRealm.simple(role));
        return r;
    }

    private synchronized void grant(Object grantee, RealmRole role) throws JAZNException {
        XMLRealmRole r = own(role);
        // A grant is circular when the role would hold itself or when the grantee already holds
        // the role, directly or through others. E.g. with A in B's members, granting A to B
        // (adding B to A's members) finds B in rolesOf(A, false) and throws.
        if (grantee == r || (grantee instanceof XMLRealmRole && rolesOf(r, false).contains(grantee)))
            throw new JAZNException(Misc.getResourceBundle().getString("Circular role grant: ") + role.getName());
        r.members.add(grantee);
        realm.changed();
    }

    private synchronized void revoke(Object grantee, RealmRole role) throws JAZNException {
        // Set.remove reports whether the grantee was there, so revoking a grant that does not
        // exist throws instead of passing silently.
        if (!own(role).members.remove(grantee))
            throw new JAZNObjectNotFoundException(Misc.getResourceBundle().getString("Role not granted: ") + role.getName());
        realm.changed();
    }

    public void grantRole(RealmUser user, RealmRole role) throws JAZNException {
        grant(user, role);
    }

    public void grantRole(RealmRole grantee, RealmRole role) throws JAZNException {
        grant(grantee, role);
    }

    public void grantRole(RealmPrincipal grantee, RealmRole role) throws JAZNException {
        grant(grantee, role);
    }

    public void revokeRole(RealmUser user, RealmRole role) throws JAZNException {
        revoke(user, role);
    }

    public void revokeRole(RealmRole grantee, RealmRole role) throws JAZNException {
        revoke(grantee, role);
    }
}

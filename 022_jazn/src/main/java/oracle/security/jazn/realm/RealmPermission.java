/*
 * A realm permission with comma-separated actions, stored trimmed and lower-cased, with null
 * becoming empty. It implies another when its name is "*" or equal to theirs and its action set
 * contains theirs; for example, ("*", "createuser, dropuser") implies ("jazn.com", "dropuser").
 * Equality compares the name and the action sets.
 */
package oracle.security.jazn.realm;

import java.security.Permission;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Permission to act (e.g. createrealm, droprealm, createuser, droprole) on a realm; "*" is every realm. */
public class RealmPermission extends Permission {
    private final String actions;

    public RealmPermission(String realm, String actions) {
        super(realm);
        this.actions = actions == null ? "" : actions.trim().toLowerCase();
    }

    /**
     * Splits on commas with any surrounding spaces, so "a , b" and "b,a" give the same set.
     */
    private static Set set(String actions) {
        return new HashSet(Arrays.asList(actions.split("\\s*,\\s*")));
    }

    public boolean implies(Permission p) {
        if (!(p instanceof RealmPermission))
            return false;
        return (getName().equals("*") || getName().equals(p.getName()))
                && set(actions).containsAll(set(((RealmPermission) p).actions));
    }

    public String getActions() {
        return actions;
    }

    public boolean equals(Object o) {
        return o instanceof RealmPermission && getName().equals(((RealmPermission) o).getName())
                && set(actions).equals(set(((RealmPermission) o).actions));
    }

    public int hashCode() {
        return getName().hashCode();
    }
}

/*
 * Holds one grant's grantee and its permission list, which the package fills directly. implies
 * asks each granted permission in turn, so a single match is enough.
 */
package oracle.security.jazn.spi.xml;

import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/** One <grant> of the XML policy: a grantee and the permissions granted to it. */
public class XMLGrantEntry {
    private final XMLGrantee grantee;
    final List permissions = new ArrayList();

    XMLGrantEntry(XMLGrantee grantee) {
        this.grantee = grantee;
    }

    public XMLGrantee getGrantee() {
        return grantee;
    }

    /**
     * Built afresh on each call, so adding to the returned collection leaves the entry's list
     * unchanged.
     */
    public PermissionCollection getPermissions() {
        Permissions p = new Permissions();
        for (int i = 0; i < permissions.size(); i++)
            p.add((Permission) permissions.get(i));
        return p;
    }

    boolean implies(Permission perm) {
        PermissionCollection pc = getPermissions();
        for (Enumeration e = pc.elements(); e.hasMoreElements();)
            if (((Permission) e.nextElement()).implies(perm))
                return true;
        return false;
    }
}

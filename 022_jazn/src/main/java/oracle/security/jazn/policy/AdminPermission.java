/*
 * Wraps another permission so that the right to administer it is a distinct permission. One
 * AdminPermission implies another only when its embedded permission implies theirs, and equality
 * and hash code also follow the embedded permission. Its name joins the embedded class name and
 * name with "$".
 */
package oracle.security.jazn.policy;

import java.security.Permission;

/** Permission to administer (grant and revoke) the embedded permission. */
public class AdminPermission extends Permission {
    private final Permission embedded;

    public AdminPermission(Permission embedded) {
        super(embedded.getClass().getName() + "$" + embedded.getName());
        this.embedded = embedded;
    }

    public Permission getEmbeddedPermission() {
        return embedded;
    }

    public boolean implies(Permission p) {
        return p instanceof AdminPermission && embedded.implies(((AdminPermission) p).embedded);
    }

    public String getActions() {
        return embedded.getActions();
    }

    public boolean equals(Object o) {
        return o instanceof AdminPermission && embedded.equals(((AdminPermission) o).embedded);
    }

    public int hashCode() {
        return embedded.hashCode();
    }
}

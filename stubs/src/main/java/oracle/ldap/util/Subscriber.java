// Stand-in for the directory toolkit's Subscriber: an identity realm entry and its users.
package oracle.ldap.util;

import javax.naming.directory.DirContext;

public class Subscriber {
    private final String dn;

    public Subscriber(String dn) {
        this.dn = dn;
    }

    public String getDN(DirContext ctx) {
        return dn;
    }

    public User getUser(DirContext ctx, int idType, String id, String[] attrs) throws UtilException {
        return new User(ctx, idType, id, this, true);
    }

    public String toString() {
        return dn;
    }
}

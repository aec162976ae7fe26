package oracle.security.jazn.spi.ldap;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/** Directory name helpers. */
public class LDAPUtil {
    /** The value of the given attribute in the DN's most specific RDN holding it, e.g. ("o=acme,dc=com", "o") gives "acme"; null when none. */
    public static String extractName(String dn, String attr) {
        try {
            LdapName n = new LdapName(dn);
            // LdapName indexes RDNs right to left, so walking down from the top index starts at
            // the most specific, e.g. ("cn=a,o=x,o=y", "o") gives "x".
            for (int i = n.size() - 1; i >= 0; i--) {
                Rdn r = n.getRdn(i);
                if (r.getType().equalsIgnoreCase(attr))
                    return String.valueOf(r.getValue());
            }
        } catch (InvalidNameException e) {
            // An unparsable DN is a caller error, not a directory failure.
            throw new IllegalArgumentException("bad DN " + dn, e);
        }
        return null;
    }
}

// Stand-in for the directory toolkit's root product context entry: finds
// subscribers over JNDI.
package oracle.ldap.util;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.DirContext;

public class RootOracleContext {
    static final String COMMON = "cn=Common,cn=Products,cn=OracleContext";
    private final DirContext ctx;

    public RootOracleContext(DirContext ctx) {
        this.ctx = ctx;
    }

    /** The subscriber named by id (a DN, or a nickname under the subscriber search base); the default one for IDTYPE_DEFAULT. */
    public Subscriber getSubscriber(DirContext c, int idType, String id, String[] attrs) throws UtilException {
        if (c == null)
            c = ctx;
        try {
            if (idType == Util.IDTYPE_DN)
                return new Subscriber(id);
            if (idType == Util.IDTYPE_DEFAULT || id == null) {
                Attribute a = c.getAttributes(COMMON, new String[] {"orclDefaultSubscriber"}).get("orclDefaultSubscriber");
                if (a == null)
                    throw new UtilException("no default subscriber under " + COMMON);
                return new Subscriber((String) a.get());
            }
            Attribute base = c.getAttributes(COMMON, new String[] {"orclSubscriberSearchBase"}).get("orclSubscriberSearchBase");
            return new Subscriber("o=" + id + "," + (base == null ? "" : (String) base.get()));
        } catch (NamingException e) {
            throw new UtilException(e.getMessage(), e);
        }
    }
}

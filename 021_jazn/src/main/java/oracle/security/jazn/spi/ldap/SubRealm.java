/*
 * Ties an ExtRealm to one subscriber entry. The constructor fills in the user and role search
 * bases and the user name attribute when they are unset. getUserNamingAttribute reads settings
 * from the subscriber's common entry, and getUser resolves an id through the Subscriber helper,
 * then loads the requested attributes into the realm user.
 */
package oracle.security.jazn.spi.ldap;

import java.util.Hashtable;
import java.util.Properties;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.DirContext;
import oracle.ldap.util.Subscriber;
import oracle.ldap.util.User;
import oracle.ldap.util.UtilException;
import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.JAZNException;
import oracle.security.jazn.realm.RealmUser;
import oracle.security.jazn.util.Env;

/**
 * A realm that is a subscriber of the directory: users under cn=Users and roles under cn=Groups
 * of the subscriber entry, settings under its common product settings entry.
 */
public class SubRealm extends ExtRealm {
    private final Subscriber subscriber;

    /**
     * Defaults apply only where the superclass left the field null, so configured search bases
     * win. Example: subscriber o=acme,dc=com gets cn=Users,o=acme,dc=com and
     * cn=Groups,o=acme,dc=com.
     */
    public SubRealm(JAZNConfig config, String name, String subscriberDN, Properties props) {
        super(config, name, props);
        subscriber = new Subscriber(subscriberDN);
        if (_usersSearchbase == null)
            _usersSearchbase = "cn=Users," + subscriberDN;
        if (_rolesSearchbase == null)
            _rolesSearchbase = "cn=Groups," + subscriberDN;
        // Changes the passed Properties object itself; an explicitly set user name attribute is
        // kept.
        if (!props.containsKey(Env.LDAP_USER_NAME_ATTR))
            props.setProperty(Env.LDAP_USER_NAME_ATTR, "uid");
    }

    public Subscriber getSubscriber() {
        return subscriber;
    }

    /**
     * Inserts cn=Common,cn=Products before cn=OracleContext in the root context and appends the
     * subscriber DN. For a root context of cn=OracleContext and subscriber o=acme,dc=com, this
     * gives cn=Common,cn=Products,cn=OracleContext,o=acme,dc=com.
     */
    private String commonDN() {
        return Env.ORCL_ROOT_CTX_DEFAULT.replace("cn=OracleContext", "cn=Common,cn=Products,cn=OracleContext") + ","
                + subscriber.getDN(null);
    }

    /** A setting of the subscriber (e.g. orclcommonnicknameattribute), or null when unset. */
    public String getUserNamingAttribute(final String setting) throws JAZNException {
        return (String) with(new Op() {
            public Object run(DirContext ctx) throws NamingException {
                // Only the first value of a multi-valued setting is returned.
                Attribute a = ctx.getAttributes(commonDN(), new String[] {setting}).get(setting);
                return a == null ? null : (String) a.get();
            }
        });
    }

    /** The user with the given id (a DN, nickname or Kerberos principal per idType), with the given attributes read. */
    public RealmUser getUser(final String id, final int idType, final String[] attrs) throws JAZNException {
        return (RealmUser) with(new Op() {
            public Object run(DirContext ctx) throws NamingException, JAZNException {
                try {
                    // Lookup failures of the helper arrive as UtilException and are rethrown below
                    // as JAZNException with the same message.
                    User u = subscriber.getUser(ctx, idType, id, attrs);
                    LDAPRealmUser ru = (LDAPRealmUser) user(u.getDN());
                    Hashtable props = new Hashtable();
                    // Attributes are read again from the found entry. With attrs null the read
                    // asks for all attributes, but the loop below stores none.
                    javax.naming.directory.Attributes as = ctx.getAttributes(u.getDN(), attrs);
                    for (int i = 0; attrs != null && i < attrs.length; i++) {
                        Attribute a = as.get(attrs[i]);
                        // Each requested attribute maps to an array of its values as strings. An
                        // absent attribute maps to an array holding one empty string, so every
                        // requested name gets an entry.
                        String[] v = new String[a == null ? 1 : a.size()];
                        for (int j = 0; j < v.length; j++)
                            v[j] = a == null ? "" : String.valueOf(a.get(j));
                        props.put(attrs[i], v);
                    }
                    ru.setProperties(props);
                    return ru;
                } catch (UtilException e) {
                    throw new JAZNException(e.getMessage(), e);
                }
            }
        });
    }
}

/*
 * Lists, finds, creates and drops subscriber realms through a root ExtRealm: each directory step
 * is wrapped in an ExtRealm.Op whose run receives a DirContext, and root.with runs it. The
 * subscriber search base, the default subscriber and the nickname attribute are read from the
 * common settings entry on every call rather than kept. Each realm handed out is a SubRealm built
 * from a subscriber DN.
 */
package oracle.security.jazn.spi.ldap;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.JAZNException;
import oracle.security.jazn.realm.InitRealmInfo;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmManager;
import oracle.security.jazn.util.Env;

/**
 * The realms of the LDAP provider: the subscribers of the directory, found under the subscriber
 * search base named in the directory's common product settings entry.
 */
public class LDAPRealmManager extends RealmManager {
    /**
     * Root-level common entry that this manager reads; SubRealm reads a per-subscriber entry of
     * the same shape instead.
     */
    private static final String COMMON = "cn=Common,cn=Products," + Env.ORCL_ROOT_CTX_DEFAULT;
    private final JAZNConfig config;
    /**
     * Realm with an empty name and empty properties, used here only as the channel for this
     * manager's directory operations.
     */
    private final ExtRealm root;

    public LDAPRealmManager(JAZNConfig config) {
        this.config = config;
        root = new ExtRealm(config, "", new Properties());
    }

    /**
     * Gives the first value of one attribute of the common entry, or null when the entry lacks
     * that attribute.
     */
    private String common(final String attr) throws JAZNException {
        return (String) root.with(new ExtRealm.Op() {
            public Object run(DirContext ctx) throws NamingException {
                Attribute a = ctx.getAttributes(COMMON, new String[] {attr}).get(attr);
                return a == null ? null : (String) a.get();
            }
        });
    }

    /**
     * Every realm this manager returns is built here, from the subscriber DN and the properties
     * given by config.getPropertiesCopy().
     */
    private SubRealm realm(String name, String dn) {
        return new SubRealm(config, name, dn, config.getPropertiesCopy());
    }

    public Realm getDefaultSubscriberRealm() throws JAZNException {
        String dn = common("orclDefaultSubscriber");
        if (dn == null)
            throw new JAZNException("the directory names no default subscriber");
        String nick = common("orclSubscriberNickNameAttribute");
        // Example: default subscriber o=acme,cn=Subscribers,dc=com with no nickname setting falls
        // back to attribute o and gives the name acme. If the DN has no RDN of that attribute, the
        // whole DN becomes the realm name.
        String name = LDAPUtil.extractName(dn, nick != null ? nick : "o");
        return realm(name != null ? name : dn, dn);
    }

    /**
     * A missing search base is an error rather than a search from the directory root.
     */
    private String base() throws JAZNException {
        String base = common("orclSubscriberSearchBase");
        if (base == null)
            throw new JAZNException("the directory names no subscriber search base");
        return base;
    }

    /**
     * The name is passed separately as the argument for {0}. Only the first DN found is used, and
     * no match gives null rather than an exception. base() runs inside the operation, so its own
     * root.with is nested in this one.
     */
    public Realm getRealm(String name) throws JAZNException {
        Set dns = (Set) root.with(new ExtRealm.Op() {
            public Object run(DirContext ctx) throws NamingException, JAZNException {
                return ExtRealm.search(ctx, base(), "(&(objectclass=orclSubscriber)(o={0}))", new Object[] {name});
            }
        });
        return dns.isEmpty() ? null : realm(name, (String) dns.iterator().next());
    }

    /**
     * Names come from each DN's o RDN, whatever nickname attribute the directory names. The
     * LinkedHashSet keeps the order the search returned.
     */
    public Set getRealms() throws JAZNException {
        Set dns = (Set) root.with(new ExtRealm.Op() {
            public Object run(DirContext ctx) throws NamingException, JAZNException {
                return ExtRealm.search(ctx, base(), "(objectclass=orclSubscriber)", null);
            }
        });
        Set realms = new LinkedHashSet();
        for (Iterator it = dns.iterator(); it.hasNext();) {
            String dn = (String) it.next();
            realms.add(realm(LDAPUtil.extractName(dn, "o"), dn));
        }
        return realms;
    }

    /** Creates the subscriber entry with its Users and Groups containers, and the administrator role when named. */
    public Realm createRealm(final String name, InitRealmInfo info) throws JAZNException {
        // Rdn.escapeValue escapes special characters, so a name such as a,b gives o=a\,b followed
        // by the base. The base is read before anything is written, so a missing base creates no
        // entry.
        final String dn = "o=" + javax.naming.ldap.Rdn.escapeValue(name) + "," + base();
        root.with(new ExtRealm.Op() {
            public Object run(DirContext ctx) throws NamingException {
                Attributes a = new BasicAttributes(true);
                Attribute oc = new BasicAttribute("objectclass");
                oc.add("top");
                oc.add("organization");
                oc.add("orclSubscriber");
                a.put(oc);
                a.put("o", name);
                // The subscriber entry has to exist before the containers, which are its children.
                // Each context returned by createSubcontext is closed at once.
                ctx.createSubcontext(dn, a).close();
                String[] containers = {"cn=Users", "cn=Groups"};
                for (int i = 0; i < containers.length; i++) {
                    Attributes c = new BasicAttributes(true);
                    c.put("objectclass", "orclContainer");
                    // substring(3) drops the cn= prefix, so the cn values are Users and Groups.
                    c.put("cn", containers[i].substring(3));
                    ctx.createSubcontext(containers[i] + "," + dn, c).close();
                }
                return dn;
            }
        });
        SubRealm r = realm(name, dn);
        // The administrator role is created through the new realm, only after its entries exist.
        if (info != null && info.getAdminRole() != null)
            r.createRole(info.getAdminRole());
        return r;
    }

    /**
     * Throws JAZNObjectNotFoundException when getRealm finds no subscriber of that name.
     */
    public void dropRealm(String name) throws JAZNException {
        final Realm r = getRealm(name);
        if (r == null)
            throw new oracle.security.jazn.JAZNObjectNotFoundException("Realm not found: " + name);
        root.with(new ExtRealm.Op() {
            public Object run(DirContext ctx) throws NamingException {
                destroy(ctx, ((SubRealm) r).getSubscriber().getDN(ctx));
                return r;
            }
        });
    }

    /**
     * Deletes depth first: every child is listed and destroyed before its parent, since a
     * directory entry that still has children cannot be deleted. Everything under the subscriber
     * goes, users and roles included.
     */
    private static void destroy(DirContext ctx, String dn) throws NamingException {
        for (javax.naming.NamingEnumeration en = ctx.list(dn); en.hasMore();)
            destroy(ctx, ((javax.naming.NameClassPair) en.next()).getNameInNamespace());
        ctx.destroySubcontext(dn);
    }
}

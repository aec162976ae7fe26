/*
 * Carries out realm user and role operations as LDAP directory calls. Each directory step runs as
 * an Op through with(), which borrows a pooled context, returns it afterwards, and wraps naming
 * failures. Lookups by name are subtree searches that yield DNs. nameOf turns a DN back into a
 * name, from the DN or else from the entry. Role membership is kept in the roles' uniquemember
 * values, so granting, revoking and cascading user removal edit role entries. Membership queries
 * follow those values, recursively unless direct, with a set of seen DNs that stops cycles.
 */
package oracle.security.jazn.spi.ldap;

import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.JAZNException;
import oracle.security.jazn.JAZNNamingException;
import oracle.security.jazn.JAZNObjectNotFoundException;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmRole;
import oracle.security.jazn.realm.RealmUser;
import oracle.security.jazn.realm.RoleManager;
import oracle.security.jazn.realm.UserManager;
import oracle.security.jazn.util.Env;

/**
 * A realm kept in a directory: users are entries under the users search base named by their
 * name attribute (default cn), roles are groupOfUniqueNames entries under the roles search base
 * whose uniquemember values are the DNs of their grantees. The realm is its own user and role manager.
 */
public class ExtRealm implements Realm, UserManager, RoleManager {
    protected final JAZNConfig _config;
    protected final String _name;
    protected final Properties _props;
    /**
     * Read once from the realm properties at construction. They stay null when the property is
     * absent.
     */
    protected String _usersSearchbase, _rolesSearchbase;
    /** A second base searched for roles when the first has none of the name (null when none). */
    public String _rolesSearchbase2;

    public ExtRealm(JAZNConfig config, String name, Properties props) {
        _config = config;
        _name = name;
        // Not copied, so later changes to the caller's Properties reach the attribute and class
        // names, which are read on every call.
        _props = props == null ? new Properties() : props;
        _usersSearchbase = _props.getProperty(Env.LDAP_USER_SEARCH_BASE);
        _rolesSearchbase = _props.getProperty(Env.LDAP_ROLE_SEARCH_BASE);
    }

    public String getName() {
        return _name;
    }

    public Object getProperty(String name) {
        return _props.getProperty(name);
    }

    public UserManager getUserManager() {
        return this;
    }

    public RoleManager getRoleManager() {
        return this;
    }

    public String getUsersSearchBase() {
        return _usersSearchbase;
    }

    public String getRolesSearchBase() {
        return _rolesSearchbase;
    }

    /**
     * The name attribute of user entries, used both to build new DNs and in search filters.
     */
    String userAttr() {
        return _props.getProperty(Env.LDAP_USER_NAME_ATTR, Env.ATTR_CN);
    }

    String roleAttr() {
        return _props.getProperty(Env.LDAP_ROLE_NAME_ATTR, Env.ATTR_CN);
    }

    String roleClass() {
        return _props.getProperty(Env.LDAP_ROLE_OBJ_CLASS, Env.OC_GROUP_OF_UNIQUE_NAMES);
    }

    /** Work done with a pooled context. */
    protected interface Op {
        Object run(DirContext ctx) throws NamingException, JAZNException;
    }

    /**
     * A JAZNException from acquiring or from the Op passes through unchanged. Any NamingException,
     * including a CommunicationException from acquireContext, is wrapped in JAZNNamingException.
     * The finally returns the context to the pool even when the Op fails. It releases nothing when
     * acquiring failed and ctx is still null.
     */
    protected Object with(Op op) throws JAZNException {
        DirContextPool pool = DirContextPool.getPool(_config);
        DirContext ctx = null;
        try {
            ctx = pool.acquireContext();
            return op.run(ctx);
        } catch (NamingException e) {
            throw new JAZNNamingException("directory operation failed in realm " + _name + ": " + e.getMessage(), e);
        } finally {
            if (ctx != null)
                pool.releaseContext(ctx);
        }
    }

    /** The full DNs of the entries under base matching the filter. */
    static Set search(DirContext ctx, String base, String filter, Object[] args) throws NamingException {
        // Searches the whole subtree and asks for no attributes, since only each entry's full DN
        // is used. The filter's {0} placeholders are filled from args by the JNDI filter-argument
        // mechanism. args may be null for filters without placeholders.
        SearchControls sc = new SearchControls();
        sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
        sc.setReturningAttributes(new String[0]);
        // Keeps the directory's result order and drops repeated DNs.
        Set dns = new LinkedHashSet();
        for (NamingEnumeration en = ctx.search(base, filter, args, sc); en.hasMore();)
            dns.add(((SearchResult) en.next()).getNameInNamespace());
        return dns;
    }

    /** The name attribute's value in the DN, else in the entry (e.g. cn=<name> entries with a uid), else the DN. */
    String nameOf(final String dn, final String attr) {
        String n = LDAPUtil.extractName(dn, attr);
        // When the DN does not yield the attribute, the entry itself is read. A failed read is
        // swallowed, so the whole DN then serves as the name.
        if (n == null) {
            try {
                n = (String) with(new Op() {
                    public Object run(DirContext ctx) throws NamingException {
                        Attribute a = ctx.getAttributes(dn, new String[] {attr}).get(attr);
                        return a == null ? null : String.valueOf(a.get());
                    }
                });
            } catch (JAZNException e) {
                n = null;
            }
        }
        return n != null ? n : dn;
    }

    RealmUser user(String dn) {
        // Each call builds a new object and may cost one directory read to resolve the name.
        return new LDAPRealmUser(_config, nameOf(dn, userAttr()), dn, this, null);
    }

    RealmRole role(String dn) {
        return new LDAPRealmRole(_config, nameOf(dn, roleAttr()), dn, this);
    }

    /**
     * The name is passed as a search argument rather than pasted into the filter. If several
     * entries match, the first in result order wins. No match throws JAZNObjectNotFoundException.
     */
    private String dnOf(final String base, final String attr, final String name, final String what) throws JAZNException {
        Set dns = (Set) with(new Op() {
            public Object run(DirContext ctx) throws NamingException {
                return search(ctx, base, "(" + attr + "={0})", new Object[] {name});
            }
        });
        if (dns.isEmpty())
            throw new JAZNObjectNotFoundException(what + " not found: " + name);
        return (String) dns.iterator().next();
    }

    public RealmUser createUser(String name) throws JAZNException {
        return createUser(name, null);
    }

    public RealmUser createUser(final String name, final String password) throws JAZNException {
        // Rdn.escapeValue keeps special characters from splitting the DN. For example, with
        // attribute cn the name "a,b" gives "cn=a\,b," followed by the users search base.
        final String dn = userAttr() + "=" + javax.naming.ldap.Rdn.escapeValue(name) + "," + _usersSearchbase;
        with(new Op() {
            public Object run(DirContext ctx) throws NamingException {
                // Attribute IDs are case-insensitive here, so when the name attribute is cn the
                // two puts share one attribute. The second simply sets the same value.
                Attributes a = new BasicAttributes(true);
                Attribute oc = new BasicAttribute("objectclass");
                oc.add("top");
                oc.add("person");
                oc.add("inetOrgPerson");
                a.put(oc);
                a.put(userAttr(), name);
                a.put("cn", name);
                // cn and sn are set because the person object class requires both.
                a.put("sn", name);
                if (password != null)
                    a.put("userPassword", password);
                // Only the new entry is needed, so the context that createSubcontext returns is
                // closed at once and never pooled.
                ctx.createSubcontext(dn, a).close();
                return dn;
            }
        });
        return user(dn);
    }

    public void dropUser(String name, boolean cascade) throws JAZNException {
        final String dn = dnOf(_usersSearchbase, userAttr(), name, "User");
        // Only roles that list the user directly are edited. Their uniquemember values are removed
        // before the entry is deleted, so a failure partway leaves the entry in place with some
        // memberships already gone. Without cascade, roles keep the deleted DN.
        if (cascade)
            for (java.util.Iterator it = getGrantedRoles(user(dn), true).iterator(); it.hasNext();)
                modifyMember(((LDAPRealmRole) it.next()).getDN(), dn, DirContext.REMOVE_ATTRIBUTE);
        with(new Op() {
            public Object run(DirContext ctx) throws NamingException {
                ctx.destroySubcontext(dn);
                return dn;
            }
        });
    }

    public RealmUser getUser(String name) throws JAZNException {
        return user(dnOf(_usersSearchbase, userAttr(), name, "User"));
    }

    public Set getUsers() throws JAZNException {
        Set dns = (Set) with(new Op() {
            public Object run(DirContext ctx) throws NamingException {
                // Matches every entry under the users base that has the name attribute at all.
                return search(ctx, _usersSearchbase, "(" + userAttr() + "=*)", null);
            }
        });
        Set users = new LinkedHashSet();
        for (java.util.Iterator it = dns.iterator(); it.hasNext();)
            users.add(user((String) it.next()));
        return users;
    }

    public RealmRole createRole(final String name) throws JAZNException {
        final String dn = roleAttr() + "=" + javax.naming.ldap.Rdn.escapeValue(name) + "," + _rolesSearchbase;
        with(new Op() {
            public Object run(DirContext ctx) throws NamingException {
                Attributes a = new BasicAttributes(true);
                Attribute oc = new BasicAttribute("objectclass");
                oc.add("top");
                // The role object class comes from the realm properties, groupOfUniqueNames by
                // default.
                oc.add(roleClass());
                a.put(oc);
                a.put(roleAttr(), name);
                ctx.createSubcontext(dn, a).close();
                return dn;
            }
        });
        return role(dn);
    }

    public void dropRole(String name) throws JAZNException {
        // Only the role entry is deleted. uniquemember values in other roles that name this role
        // are not touched.
        final String dn = dnOf(_rolesSearchbase, roleAttr(), name, "Role");
        with(new Op() {
            public Object run(DirContext ctx) throws NamingException {
                ctx.destroySubcontext(dn);
                return dn;
            }
        });
    }

    public RealmRole getRole(String name) throws JAZNException {
        return role(dnOf(_rolesSearchbase, roleAttr(), name, "Role"));
    }

    public Set getRoles() throws JAZNException {
        Set dns = (Set) with(new Op() {
            public Object run(DirContext ctx) throws NamingException {
                // Roles are listed by object class rather than by name attribute.
                return search(ctx, _rolesSearchbase, "(objectclass=" + roleClass() + ")", null);
            }
        });
        Set roles = new LinkedHashSet();
        for (java.util.Iterator it = dns.iterator(); it.hasNext();)
            roles.add(role((String) it.next()));
        return roles;
    }

    private Set rolesOf(final String memberDN, boolean direct, Set seen) throws JAZNException {
        Set dns = (Set) with(new Op() {
            public Object run(DirContext ctx) throws NamingException {
                // Finds the roles whose uniquemember holds the member's DN. The DN is passed as a
                // search argument.
                return search(ctx, _rolesSearchbase, "(uniquemember={0})", new Object[] {memberDN});
            }
        });
        Set roles = new LinkedHashSet();
        for (java.util.Iterator it = dns.iterator(); it.hasNext();) {
            String dn = (String) it.next();
            // seen is shared across the recursion, so each role is added and expanded once.
            // Example: a user in R1, with R1 in R2 and R2 in R1, gives R1 and R2. The search from
            // R2 finds R1 again, which is skipped. With direct, only the first search runs.
            if (seen.add(dn)) {
                roles.add(role(dn));
                if (!direct)
                    roles.addAll(rolesOf(dn, false, seen));
            }
        }
        return roles;
    }

    public Set getGrantedRoles(RealmUser user, boolean direct) throws JAZNException {
        // A principal that is not an LDAPRealmPrincipal fails the cast with ClassCastException.
        return rolesOf(((LDAPRealmPrincipal) user).getDN(), direct, new java.util.HashSet());
    }

    public Set getGrantedRoles(RealmRole role, boolean direct) throws JAZNException {
        return rolesOf(((LDAPRealmPrincipal) role).getDN(), direct, new java.util.HashSet());
    }

    public Set getGrantees(RealmRole role, boolean direct) throws JAZNException {
        return granteesOf(role, direct, new java.util.HashSet());
    }

    private Set granteesOf(RealmRole role, boolean direct, Set seen) throws JAZNException {
        final String dn = ((LDAPRealmPrincipal) role).getDN();
        Set members = (Set) with(new Op() {
            public Object run(DirContext ctx) throws NamingException {
                Set s = new LinkedHashSet();
                // A role with no members has no uniquemember attribute, so a is null and the set
                // stays empty.
                Attribute a = ctx.getAttributes(dn, new String[] {"uniquemember"}).get("uniquemember");
                for (int i = 0; a != null && i < a.size(); i++)
                    s.add(String.valueOf(a.get(i)));
                return s;
            }
        });
        Set grantees = new LinkedHashSet();
        for (java.util.Iterator it = members.iterator(); it.hasNext();) {
            String m = (String) it.next();
            // A member counts as a role when its DN ends with the roles search base, compared
            // case-insensitively. Otherwise it is a user. Example: with base ou=roles,dc=x, the DN
            // cn=admins,ou=roles,dc=x is a role. When no roles base is set, every member counts as
            // a user.
            boolean isRole = _rolesSearchbase != null && m.toLowerCase().endsWith(_rolesSearchbase.toLowerCase());
            RealmRole r = isRole ? role(m) : null;
            grantees.add(isRole ? (Object) r : user(m));
            // Each member is listed, but a nested role is expanded only the first time it is seen,
            // which stops cycles between roles.
            if (isRole && !direct && seen.add(m))
                grantees.addAll(granteesOf(r, false, seen));
        }
        return grantees;
    }

    private void modifyMember(final String roleDN, final String memberDN, final int op) throws JAZNException {
        with(new Op() {
            public Object run(DirContext ctx) throws NamingException {
                // The modification names a single value, so only that member is added to or
                // removed from the role, and other members stay as they are.
                ctx.modifyAttributes(roleDN, new ModificationItem[] {new ModificationItem(op, new BasicAttribute("uniquemember", memberDN))});
                return roleDN;
            }
        });
    }

    public void grantRole(RealmUser user, RealmRole role) throws JAZNException {
        modifyMember(((LDAPRealmPrincipal) role).getDN(), ((LDAPRealmPrincipal) user).getDN(), DirContext.ADD_ATTRIBUTE);
    }

    public void grantRole(RealmRole grantee, RealmRole role) throws JAZNException {
        modifyMember(((LDAPRealmPrincipal) role).getDN(), ((LDAPRealmPrincipal) grantee).getDN(), DirContext.ADD_ATTRIBUTE);
    }

    public void grantRole(oracle.security.jazn.realm.RealmPrincipal grantee, RealmRole role) throws JAZNException {
        // Accepts any principal, user or role, as long as it is an LDAPRealmPrincipal holding a
        // DN.
        modifyMember(((LDAPRealmPrincipal) role).getDN(), ((LDAPRealmPrincipal) grantee).getDN(), DirContext.ADD_ATTRIBUTE);
    }

    public void revokeRole(RealmUser user, RealmRole role) throws JAZNException {
        modifyMember(((LDAPRealmPrincipal) role).getDN(), ((LDAPRealmPrincipal) user).getDN(), DirContext.REMOVE_ATTRIBUTE);
    }

    public void revokeRole(RealmRole grantee, RealmRole role) throws JAZNException {
        modifyMember(((LDAPRealmPrincipal) role).getDN(), ((LDAPRealmPrincipal) grantee).getDN(), DirContext.REMOVE_ATTRIBUTE);
    }

    public String toString() {
        return _name;
    }
}

/*
 * Represents a principal named in a grant by class, simple name, optional realm name and type, and
 * is what getPermissions compares with the principals a Subject holds. of converts other
 * principals into this form, and matches decides whether a held principal is the one named.
 * getPrincipal looks the name up in the realm manager when a realm is given.
 */
package oracle.security.jazn.spi.xml;

import java.security.Principal;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmPrincipal;
import oracle.security.jazn.realm.RealmRole;
import oracle.security.jazn.realm.RealmUser;

/**
 * A principal as a policy grant names it: its class, name, realm name and type (user, role or
 * principal), resolved to the realm's user or role when there is one.
 */
public class XMLPrincipal implements Principal, java.io.Serializable {
    private final String principalClass, name, realmName, type;
    /**
     * transient: after deserialization, realms is null and getPrincipal returns this.
     */
    private final transient XMLRealmManager realms;

    XMLPrincipal(String principalClass, String name, String realmName, String type, XMLRealmManager realms) {
        this.principalClass = principalClass;
        this.name = name;
        this.realmName = realmName;
        this.type = type;
        this.realms = realms;
    }

    /**
     * A RealmPrincipal keeps its simple name and realm; for example, a role shown as "r1/g1"
     * becomes name "g1", realm "r1" and type "role". Any other principal gets no realm and the
     * type "principal".
     */
    static XMLPrincipal of(Principal p, XMLRealmManager realms) {
        if (p instanceof XMLPrincipal)
            return (XMLPrincipal) p;
        if (p instanceof RealmPrincipal) {
            Realm r = ((RealmPrincipal) p).getRealm();
            return new XMLPrincipal(p.getClass().getName(), XMLRealm.simple(p), r == null ? null : r.getName(),
                    p instanceof RealmRole ? "role" : p instanceof RealmUser ? "user" : "principal", realms);
        }
        return new XMLPrincipal(p.getClass().getName(), p.getName(), null, "principal", realms);
    }

    public String getName() {
        // For example, realm "r1" and name "u1" give "r1/u1".
        return realmName == null ? name : realmName + "/" + name;
    }

    public String getPrincipalClass() {
        return principalClass;
    }

    public String getPrincipalName() {
        return name;
    }

    public String getPrincipalRealmName() {
        return realmName;
    }

    public String getPrincipalType() {
        return type;
    }

    /** The realm's user or role this names, else this principal itself. */
    public Principal getPrincipal() {
        // Only the type "role" looks in the role manager; "user" and "principal" both look for a
        // user. Returns this when there is no realm, no manager or no such entry.
        Realm r = realmName == null || realms == null ? null : realms.getRealm(realmName);
        if (r != null) {
            Principal p = "role".equals(type) ? (Principal) ((XMLRoleManager) r.getRoleManager()).getRole(name)
                    : (Principal) ((XMLUserManager) r.getUserManager()).getUser(name);
            if (p != null)
                return p;
        }
        return this;
    }

    /** True when the held principal is the one this names. */
    public boolean matches(Principal p) {
        if (p instanceof RealmPrincipal) {
            Realm r = ((RealmPrincipal) p).getRealm();
            String kind = p instanceof RealmRole ? "role" : "user";
            // The realm name is checked only when this names one. Either the type must equal the
            // held principal's kind or the class names must be equal.
            return name.equals(XMLRealm.simple(p)) && (realmName == null || r != null && realmName.equals(r.getName()))
                    && (type.equals(kind) || principalClass.equals(p.getClass().getName()));
        }
        // A principal outside any realm must match both its name and its exact class.
        return name.equals(p.getName()) && principalClass.equals(p.getClass().getName());
    }

    public boolean equals(Object o) {
        if (!(o instanceof XMLPrincipal))
            return false;
        XMLPrincipal x = (XMLPrincipal) o;
        return principalClass.equals(x.principalClass) && getName().equals(x.getName()) && type.equals(x.type);
    }

    public int hashCode() {
        // Consistent with equals, because equal principals have the same getName.
        return getName().hashCode();
    }

    public String toString() {
        return type + " " + getName() + " (" + principalClass + ")";
    }
}

/*
 * Adapts a RealmUser to the server's User interface. authenticate checks the password in the way
 * the user's realm type needs and, on success, stores a new Subject holding the user and its
 * granted roles. Roles are fetched from the realm's role manager on each call, and groups map to
 * roles by name through the JAZNUserManager. Passwords are handled only for XML realm users, and
 * certificates and descriptions cannot be set.
 */
package oracle.security.jazn.oc4j;

import com.dorbevel.security.Group;
import com.dorbevel.security.User;
import java.math.BigInteger;
import java.security.Permission;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import javax.security.auth.Subject;
import oracle.security.jazn.JAZNException;
import oracle.security.jazn.realm.RealmRole;
import oracle.security.jazn.realm.RealmUser;
import oracle.security.jazn.spi.ldap.LDAPRealmUser;
import oracle.security.jazn.spi.xml.XMLRealmUser;

/**
 * A realm user as the server sees users: authenticates against its realm and, once
 * authenticated, carries a Subject holding the user and its roles. Groups are its roles.
 */
public class JAZNUserAdaptor implements User {
    private final JAZNUserManager manager;
    private final RealmUser user;
    /**
     * Set only by a successful authenticate; a failed attempt leaves the previous subject in
     * place.
     */
    private Subject subject;
    /**
     * Null means the JVM default locale is used.
     */
    private Locale locale;

    public JAZNUserAdaptor(JAZNUserManager manager, RealmUser user) {
        this.manager = manager;
        this.user = user;
    }

    public RealmUser getRealmUser() {
        return user;
    }

    /** The subject of the last successful authentication, or null before one. */
    public Subject getSubject() {
        return subject;
    }

    public String getName() {
        return user.getName();
    }

    public String getDescription() {
        return user.getDescription();
    }

    public void setDescription(String description) {
        throw new UnsupportedOperationException("descriptions are kept by the realm");
    }

    /**
     * Fetched fresh on every call. A JAZNException becomes an unchecked IllegalStateException with
     * the same message and cause.
     */
    private Set roles() {
        try {
            return user.getRealm().getRoleManager().getGrantedRoles(user, false);
        } catch (JAZNException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public boolean authenticate(String password) {
        boolean ok;
        // XML users answer with a boolean, LDAP users signal a bad password by throwing
        // JAZNException, and any other realm user type always fails.
        if (user instanceof XMLRealmUser)
            ok = ((XMLRealmUser) user).authenticate(password);
        else if (user instanceof LDAPRealmUser) {
            try {
                ((LDAPRealmUser) user).authenticate(password);
                ok = true;
            } catch (JAZNException e) {
                ok = false;
            }
        } else
            ok = false;
        if (ok) {
            // Roles are fetched only after the password passes. If that fetch throws, the
            // exception escapes and the stored subject is not replaced.
            Subject s = new Subject();
            s.getPrincipals().add(user);
            s.getPrincipals().addAll(roles());
            subject = s;
        }
        return ok;
    }

    public Locale getLocale() {
        return locale != null ? locale : Locale.getDefault();
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /** True when the realm policy grants the permission to the user or one of its roles. */
    public boolean hasPermission(Permission permission) {
        // Builds its own subject from the current roles instead of using the stored one, so it
        // works before any authentication. A policy failure gives false, so errors deny.
        Subject s = new Subject();
        s.getPrincipals().add(user);
        s.getPrincipals().addAll(roles());
        try {
            return manager.getJAZNConfig().getPolicy().getPermissions(s, null).implies(permission);
        } catch (JAZNException e) {
            return false;
        }
    }

    public boolean isMemberOf(Group group) {
        // Compares each role name to the group name exactly, case included.
        for (Iterator it = roles().iterator(); it.hasNext();)
            if (((RealmRole) it.next()).getName().equals(group.getName()))
                return true;
        return false;
    }

    public void setPassword(String password) {
        // Only XML realm users keep passwords here; any other user type throws
        // UnsupportedOperationException.
        if (!(user instanceof XMLRealmUser))
            throw new UnsupportedOperationException("passwords of this realm are kept in the directory");
        ((XMLRealmUser) user).setCredentialsNoCheck(password);
    }

    public String getPassword() {
        // The XML user's getClrCredentials value, or null for any other user type.
        return user instanceof XMLRealmUser ? ((XMLRealmUser) user).getClrCredentials() : null;
    }

    public BigInteger getCertificateSerial() {
        return null;
    }

    public String getCertificateIssuerDN() {
        return null;
    }

    public void setCertificate(String issuerDN, BigInteger serial) {
        throw new UnsupportedOperationException("realm users carry no certificate");
    }

    public void setCertificate(X509Certificate certificate) {
        throw new UnsupportedOperationException("realm users carry no certificate");
    }

    public void addToGroup(Group group) {
        try {
            // The group is matched to a role by name. A failed lookup or grant is rethrown as
            // IllegalArgumentException.
            RealmRole r = user.getRealm().getRoleManager().getRole(group.getName());
            user.getRealm().getRoleManager().grantRole(user, r);
        } catch (JAZNException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public void removeFromGroup(Group group) {
        try {
            RealmRole r = user.getRealm().getRoleManager().getRole(group.getName());
            user.getRealm().getRoleManager().revokeRole(user, r);
        } catch (JAZNException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public Set getGroups() {
        // Each role becomes the manager's group of the same name; roles that map to the same group
        // collapse into one entry in the HashSet.
        Set groups = new HashSet();
        for (Iterator it = roles().iterator(); it.hasNext();)
            groups.add(manager.getGroup(((RealmRole) it.next()).getName()));
        return groups;
    }

    public boolean equals(Object o) {
        // Identity is the wrapped user alone, so the subject and locale do not count; hashCode
        // agrees with this.
        return o instanceof JAZNUserAdaptor && user.equals(((JAZNUserAdaptor) o).user);
    }

    public int hashCode() {
        return user.hashCode();
    }

    public String toString() {
        return user.toString();
    }
}

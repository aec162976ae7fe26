package oracle.security.jazn.spi.xml;

import oracle.security.jazn.JAZNException;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmUser;
import oracle.security.jazn.util.Misc;

/** A user of an XML realm, with its password (kept readable, as the tools need it back). */
public class XMLRealmUser implements RealmUser, java.io.Serializable {
    final String name;
    private final transient XMLRealm realm;
    String displayName, description, credentials;
    /**
     * Read by authenticate; a deactivated user never logs in.
     */
    boolean deactivated;

    XMLRealmUser(XMLRealm realm, String name) {
        this.realm = realm;
        this.name = name;
    }

    /** The simple name, or realm/name when the configuration's jaas.username.simple is false. */
    public String getName() {
        return realm.qualifiedNames() ? getFullName() : name;
    }

    public String getFullName() {
        return realm.getName() + "/" + name;
    }

    public String getDisplayName() {
        return displayName != null ? displayName : name;
    }

    public String getDescription() {
        return description;
    }

    public Realm getRealm() {
        return realm;
    }

    public boolean isDeactivated() {
        return deactivated;
    }

    public void setDeactivated(boolean deactivated) {
        this.deactivated = deactivated;
        // Reports a change; the realm manager sets the field directly when reading, without a
        // report.
        realm.changed();
    }

    public boolean hasCredentials() {
        return credentials != null;
    }

    public String getClrCredentials() {
        return credentials;
    }

    /** True when the password matches and the user is active. */
    public boolean authenticate(String password) {
        // A deactivated user, a user without a password and a null password never authenticate.
        // Both sides are compared as bytes in the platform's default encoding.
        return !deactivated && credentials != null && password != null
                && java.security.MessageDigest.isEqual(credentials.getBytes(), password.getBytes());
    }

    /** Changes the password; the old one must match when there is one. A null new password removes it. */
    public void setCredentials(String oldPassword, String newPassword) throws JAZNException {
        // With no current password any old one, even null, is accepted; otherwise it must be
        // exactly equal.
        if (credentials != null && (oldPassword == null || !credentials.equals(oldPassword)))
            throw new JAZNException(Misc.getResourceBundle().getString("Invalid old password."));
        setCredentialsNoCheck(newPassword);
    }

    /**
     * Skips the old-password check but still reports the change.
     */
    public void setCredentialsNoCheck(String password) {
        credentials = password;
        realm.changed();
    }

    public boolean equals(Object o) {
        // Compared by realm/name whatever the name setting.
        return o instanceof XMLRealmUser && getFullName().equals(((XMLRealmUser) o).getFullName());
    }

    public int hashCode() {
        return getFullName().hashCode();
    }

    public String toString() {
        return getFullName();
    }
}

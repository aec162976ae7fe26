/*
 * Resolves password settings that may point to a stored user. A value starting with "->" names a
 * user of the jazn.com realm in the instance XML configuration, and that user's clear credentials
 * are returned in place of the value. Lookup problems are logged at SEVERE and surface as
 * RuntimeException.
 */
package oracle.security.jazn.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.JAZNException;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmUser;
import oracle.security.jazn.realm.UserManager;
import oracle.security.jazn.spi.xml.XMLRealmUser;
import oracle.security.jazn.spi.xml.XMLUserManager;

public class PasswordUtil {
    private static final String INDIRECTION = "->";

    private static final Logger LOGGER = SecurityLogger.getLogger();

    private static final Logger getLogger() {
        return LOGGER;
    }

    /**
     * A value without the prefix is returned unchanged.
     */
    public static String decode(String opwd) {
        String pwd = new String(opwd);
        if (pwd.startsWith(INDIRECTION)) {
            // The prefix is known to sit at index 0, so this keeps everything after the first two
            // characters: "->admin" yields the user name "admin".
            String username = pwd.substring(pwd.indexOf(INDIRECTION) + INDIRECTION.length());
            if (getLogger().isLoggable(Level.FINEST))
                getLogger().log(Level.FINEST, "DECODE Username : " + username);
            try {
                XMLUserManager xmlum = getDefaultUserManager();
                RealmUser ruser = xmlum.getUser(username);
                if (ruser == null) {
                    getLogger().log(Level.SEVERE, "Could not find user : " + username +
                                    " in system-jazn-data.xml");
                    throw new RuntimeException("Could not find user : " + username +
                                               " in system-jazn-data.xml");
                }
                // The cast relies on the XML user manager returning XMLRealmUser; a
                // ClassCastException here is not caught below.
                XMLRealmUser xuser = (XMLRealmUser)ruser;
                if (!xuser.hasCredentials()) {
                    getLogger().log(Level.SEVERE, "Could not find password for : " + username);
                    throw new RuntimeException("Could not find password for : " + username);
                }
                String password = new String(xuser.getClrCredentials());
                return password;
            } catch (JAZNException e) {
                // A checked lookup failure becomes an unchecked one carrying the message, so
                // callers of decode need no throws clause.
                throw new RuntimeException(e.getMessage());
            }
        }
        return pwd;
    }

    public static XMLUserManager getDefaultUserManager() throws JAZNException {
        JAZNConfig config = null;

        config = JAZNConfig.getOC4JInstanceXMLConfig();
        if (config == null) {
            getLogger().log(Level.SEVERE, "getDefaultUserManager",
                            "JAZNConfig for system-jazn-data.xml not found ");
            throw new RuntimeException("JAZNConfig for system-jazn-data.xml not found ");
        }
        // The realm name is fixed here; the configuration's default realm setting is not
        // consulted.
        Realm realm = config.getRealmManager().getRealm("jazn.com");

        if (realm == null) {
            String err = " jazn.com realm missing in system-jazn-data.xml ";
            getLogger().log(Level.SEVERE, err);
            throw new RuntimeException(err);
        }
        UserManager um = realm.getUserManager();
        // decode needs an XMLUserManager, so any other kind of user manager is rejected with a
        // RuntimeException.
        if (um instanceof XMLUserManager) {
            return (XMLUserManager) um;
        } else {
            getLogger().log(Level.SEVERE, "getDefaultUserManager", "Required: XMLUserManager Found: " +
                            um.getClass().getName());
            throw new RuntimeException("XML User Manager not found ");
        }
    }
}

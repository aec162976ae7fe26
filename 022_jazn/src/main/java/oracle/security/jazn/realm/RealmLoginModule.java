/*
 * A JAAS login module. login asks the callback handler for a name and password, finds the realm
 * and user, checks the password and stores the user and its roles. commit adds them to the
 * subject, abort forgets them and logout removes them. The realm is the text before the first
 * slash, else the default realm of the shared JAZNConfig instance. Only XML and LDAP realm users
 * can log in; any other user type, or a missing realm or user, fails.
 */
package oracle.security.jazn.realm;

import java.util.Map;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;
import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.JAZNException;
import oracle.security.jazn.spi.ldap.LDAPRealmUser;
import oracle.security.jazn.spi.xml.XMLRealmUser;

/**
 * Logs a user ("realm/name", or a name of the default realm) in against the realms of the
 * instance configuration; the subject gets the user and all its roles.
 */
public class RealmLoginModule implements LoginModule {
    private Subject subject;
    private CallbackHandler handler;
    private RealmUser user;
    private java.util.Set roles;

    public void initialize(Subject subject, CallbackHandler handler, Map sharedState, Map options) {
        this.subject = subject;
        this.handler = handler;
    }

    public boolean login() throws LoginException {
        NameCallback nc = new NameCallback("user: ");
        PasswordCallback pc = new PasswordCallback("password: ", false);
        try {
            handler.handle(new Callback[] {nc, pc});
        } catch (Exception e) {
            throw new LoginException(e.getMessage());
        }
        String name = nc.getName();
        // A null password from the handler stays null and is passed to the user's authenticate as
        // such.
        String password = pc.getPassword() == null ? null : new String(pc.getPassword());
        if (name == null)
            throw new FailedLoginException("no user name");
        JAZNConfig config = JAZNConfig.getJAZNConfig();
        int slash = name.indexOf('/');
        try {
            Realm realm = config.getRealmManager().getRealm(slash > 0 ? name.substring(0, slash) : config.getDefaultRealm());
            RealmUser u = realm == null ? null : realm.getUserManager().getUser(slash > 0 ? name.substring(slash + 1) : name);
            if (u instanceof XMLRealmUser) {
                if (!((XMLRealmUser) u).authenticate(password))
                    throw new FailedLoginException("authentication failed for " + name);
            } else if (u instanceof LDAPRealmUser)
                ((LDAPRealmUser) u).authenticate(password);
            else
                throw new FailedLoginException("authentication failed for " + name);
            user = u;
            // Passing false also collects roles granted through other roles, so the subject gets
            // the user's full role set.
            roles = realm.getRoleManager().getGrantedRoles(u, false);
            return true;
        } catch (JAZNException e) {
            // Provider errors during lookup or authentication are reported as failed logins
            // carrying the provider's message.
            throw new FailedLoginException(e.getMessage());
        }
    }

    public boolean commit() {
        // Returns false when login never stored a user, telling JAAS this module adds no
        // principals.
        if (user == null)
            return false;
        subject.getPrincipals().add(user);
        subject.getPrincipals().addAll(roles);
        return true;
    }

    public boolean abort() {
        user = null;
        roles = null;
        return true;
    }

    public boolean logout() {
        // Removes only the principals this module added, then clears its state through abort.
        if (user != null) {
            subject.getPrincipals().remove(user);
            subject.getPrincipals().removeAll(roles);
        }
        return abort();
    }
}

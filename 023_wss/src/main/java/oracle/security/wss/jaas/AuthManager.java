/*
 * Authenticates one token per call: the caller's callback fills a new handler, the named user is
 * fetched from the user manager, then either the digest or the plain password decides, and the
 * user's subject is returned. Any mismatch or missing piece ends in a LoginException.
 */
package oracle.security.wss.jaas;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import javax.security.auth.Subject;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import oracle.security.jazn.callback.WSSAuthCallback;
import oracle.security.jazn.callback.WSSCallbackHandler;
import oracle.security.jazn.oc4j.JAZNUserAdaptor;
import oracle.security.jazn.oc4j.JAZNUserManager;
import oracle.security.jazn.spi.xml.XMLRealmUser;

/**
 * Authenticates WS-Security tokens against the server's user manager: a plain password is checked
 * by the user's realm; a digest must equal Base64(SHA-1(nonce + created + password)).
 */
public class AuthManager {
    private final JAZNUserManager users;

    public AuthManager(JAZNUserManager users) {
        this.users = users;
    }

    public JAZNUserAdaptor getUser(String name) {
        // Casts straight away, so a user of another type throws ClassCastException here, unlike
        // authenticate, which tests the type first.
        return (JAZNUserAdaptor) users.getUser(name);
    }

    public Subject authenticate(int type, WSSAuthCallback callback) throws LoginException {
        WSSCallbackHandler h = new WSSCallbackHandler();
        callback.setupCallback(type, h);
        Object u = h.getUsername() == null ? null : users.getUser(h.getUsername());
        if (!(u instanceof JAZNUserAdaptor))
            throw new FailedLoginException("unknown user " + h.getUsername());
        JAZNUserAdaptor user = (JAZNUserAdaptor) u;
        boolean ok;
        if (h.getDigest() != null) {
            // A digest needs the clear password, which only an XML realm user gives here, plus the
            // nonce and created time it covers.
            if (!(user.getRealmUser() instanceof XMLRealmUser) || h.getNonce() == null || h.getCreated() == null)
                throw new FailedLoginException("digest passwords cannot be checked for " + h.getUsername());
            String pw = ((XMLRealmUser) user.getRealmUser()).getClrCredentials();
            // Used only when the token's own created text is absent: a time with no milliseconds
            // is written as …T12:00:05Z, and 250 ms later as …T12:00:05.250Z.
            SimpleDateFormat f = new SimpleDateFormat(h.getCreated().getTime() % 1000 == 0 ? "yyyy-MM-dd'T'HH:mm:ss'Z'" : "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                MessageDigest sha = MessageDigest.getInstance("SHA-1");
                sha.update(h.getNonce());
                // The token's own text is preferred because the digest was made over those exact
                // characters, and reformatting the parsed time may differ.
                sha.update((h.getCreatedText() != null ? h.getCreatedText() : f.format(h.getCreated())).getBytes("UTF-8"));
                sha.update((pw == null ? "" : pw).getBytes("UTF-8"));
                // The realm must also accept the clear password; isEqual compares the whole arrays
                // rather than stopping at the first differing byte.
                ok = pw != null && user.authenticate(pw) && MessageDigest.isEqual(sha.digest(), h.getDigest());
            } catch (Exception e) {
                throw new LoginException(e.getMessage());
            }
        } else
            ok = user.authenticate(h.getPassword() == null ? null : new String(h.getPassword()));
        // A user without a subject fails even with a correct password.
        if (!ok || user.getSubject() == null)
            throw new FailedLoginException("authentication failed for " + h.getUsername());
        return user.getSubject();
    }
}

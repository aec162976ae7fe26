/*
 * Stores the parts of a username token through setters and answers JAAS callbacks from them: a
 * name callback gets the username and a password callback the password, while the nonce, digest
 * and created values are only kept for their getters. Arrays are held by reference, not copied.
 */
package oracle.security.jazn.callback;

import java.io.IOException;
import java.util.Date;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/** Answers login callbacks with the data of a username token: name, password or digest, nonce and created time. */
public class WSSCallbackHandler implements CallbackHandler {
    private String username;
    private char[] password;
    private byte[] nonce, digest;
    private Date created;
    private String createdText;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(char[] password) {
        this.password = password;
    }

    public void setNonce(byte[] nonce) {
        this.nonce = nonce;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    /** The created time as the token wrote it, which a digest covers. */
    public void setCreatedText(String createdText) {
        this.createdText = createdText;
    }

    public void setDigest(byte[] digest) {
        this.digest = digest;
    }

    public String getUsername() {
        return username;
    }

    public char[] getPassword() {
        return password;
    }

    public byte[] getNonce() {
        return nonce;
    }

    public Date getCreated() {
        return created;
    }

    public String getCreatedText() {
        return createdText;
    }

    public byte[] getDigest() {
        return digest;
    }

    /**
     * Callbacks are filled in array order, and the first one of any other type throws, leaving
     * earlier ones already set; a null username or password is passed on as null, and
     * PasswordCallback keeps its own copy of the array.
     */
    public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
        for (int i = 0; i < callbacks.length; i++) {
            if (callbacks[i] instanceof NameCallback)
                ((NameCallback) callbacks[i]).setName(username);
            else if (callbacks[i] instanceof PasswordCallback)
                ((PasswordCallback) callbacks[i]).setPassword(password);
            else
                throw new UnsupportedCallbackException(callbacks[i]);
        }
    }
}

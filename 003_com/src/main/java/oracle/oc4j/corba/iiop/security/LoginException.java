package oracle.oc4j.corba.iiop.security;

/** An IIOP caller's credentials could not be verified or mapped to a user. */
public class LoginException extends Exception {
    /**
     * Message only; no underlying cause is kept.
     */
    public LoginException(String message) {
        super(message);
    }
}

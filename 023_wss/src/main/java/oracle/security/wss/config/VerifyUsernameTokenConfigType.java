package oracle.security.wss.config;

/** What an inbound username token must carry: a password type (PLAINTEXT or DIGEST, null for any), a nonce, a created time. */
public class VerifyUsernameTokenConfigType {
    /**
     * Null accepts any password type.
     */
    private String passwordType;
    /**
     * Both default to false, so a new instance requires neither a nonce nor a created time.
     */
    private boolean requireNonce, requireCreated;

    public String getPasswordType() {
        return passwordType;
    }

    public void setPasswordType(String passwordType) {
        this.passwordType = passwordType;
    }

    public boolean isRequireNonce() {
        return requireNonce;
    }

    public void setRequireNonce(boolean requireNonce) {
        this.requireNonce = requireNonce;
    }

    public boolean isRequireCreated() {
        return requireCreated;
    }

    public void setRequireCreated(boolean requireCreated) {
        this.requireCreated = requireCreated;
    }
}

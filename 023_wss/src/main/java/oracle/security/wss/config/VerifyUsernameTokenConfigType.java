package oracle.security.wss.config;

import java.util.ArrayList;
import java.util.List;

/**
 * What an inbound username token must carry: a password type (PLAINTEXT or DIGEST, null for any), a nonce, a created time;
 * and the policy's properties (PropertyConfigType), e.g. allow.nil.passwords=true to accept a token without a password.
 */
public class VerifyUsernameTokenConfigType {
    private String passwordType;
    private boolean requireNonce, requireCreated;
    private final List property = new ArrayList();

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

    /** The policy's properties, a live list of PropertyConfigType. */
    public List getProperty() {
        return property;
    }
}

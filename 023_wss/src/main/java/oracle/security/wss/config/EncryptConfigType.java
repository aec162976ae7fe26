package oracle.security.wss.config;

/** Outbound encryption settings: the key store alias of the recipient's key. */
public class EncryptConfigType {
    private String recipientKeyAlias;

    public String getRecipientKeyAlias() {
        return recipientKeyAlias;
    }

    public void setRecipientKeyAlias(String alias) {
        recipientKeyAlias = alias;
    }

    /**
     * Used in messages; prints "null" when no alias is set.
     */
    public String toString() {
        return "encrypt for " + recipientKeyAlias;
    }
}

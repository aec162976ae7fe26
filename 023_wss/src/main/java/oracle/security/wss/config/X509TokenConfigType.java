package oracle.security.wss.config;

/** Outbound X.509 token settings: the key store alias of the signing certificate. */
public class X509TokenConfigType {
    private String signKeyAlias;

    public String getSignKeyAlias() {
        return signKeyAlias;
    }

    public void setSignKeyAlias(String alias) {
        signKeyAlias = alias;
    }

    /**
     * Used in messages; prints "null" when no alias is set.
     */
    public String toString() {
        return "x509 token of " + signKeyAlias;
    }
}

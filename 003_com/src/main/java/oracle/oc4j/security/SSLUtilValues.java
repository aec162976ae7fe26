package oracle.oc4j.security;

/**
 * The settings an SSL configuration is made from; "true"/"false" text for the client
 * authentication flag.
 */
public interface SSLUtilValues
{
    String getSocketFactory();

    String getProvider();

    String getKeyStoreLocation();

    String getKeyStorePassword();

    String getTrustStoreLocation();

    String getTrustStorePassword();

    /**
     * Text, "true" or "false", not a boolean; compare it as a string.
     */
    String getNeedsClientAuth();
}

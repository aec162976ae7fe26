package oracle.security.jazn.spi.ldap;

import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.util.Env;

/** The directory connection settings of a provider configuration. */
public class LDAPContext {
    /**
     * The DN the provider binds as; null when unset.
     */
    public static String getLDAPUser(JAZNConfig config) {
        return config.getProperty(Env.LDAP_PROVIDER_USER);
    }

    /** The directory URL: the location of an LDAP configuration, else its ldap.url property. */
    public static String getLDAPLocationProperty(JAZNConfig config) {
        // Only an LDAP configuration's location is a directory URL; other types fall back to
        // ldap.url.
        String loc = Env.PROVIDER_TYPE_LDAP.equalsIgnoreCase(config.getProviderType()) ? config.getProperty(Env.PROP_LOCATION) : null;
        return loc != null ? loc : config.getProperty(Env.LDAP_PROVIDER_URL);
    }
}

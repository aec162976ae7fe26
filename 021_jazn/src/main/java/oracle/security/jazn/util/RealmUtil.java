/*
 * Works out the default realm name for a JAZN configuration. The name comes, in order, from a
 * delegate configuration, the configuration's own default realm property, and the instance
 * configuration. For LDAP providers it then comes from the LDAP realm manager's default subscriber
 * realm. If none of these yields a name, a JAZNRuntimeException is thrown.
 */
package oracle.security.jazn.util;

import java.security.AccessController;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.JAZNException;
import oracle.security.jazn.JAZNRuntimeException;
import oracle.security.jazn.action.GetJAZNConfigPropertyAction;
import oracle.security.jazn.spi.ldap.LDAPRealmManager;

public class RealmUtil {
  private static final String DEFAULT_FALLBACK_REALM = "jazn.com";
  private static final Logger LOGGER = SecurityLogger.getLogger();

  private static final Logger getLogger() { return LOGGER; }

  /**
   * Find the name of the default realm, taken from the delegate configuration
   * if there is one, otherwise from the given configuration.
   *
   * @return default realm name
   * @exception JAZNRuntimeException
   */
  public static String getDefaultRealmName(JAZNConfig config, JAZNConfig delegate) {
    // A non-null delegate decides alone: its default realm is returned as is, with no fallback
    // even if it is null.
    if (delegate != null) {
       return delegate.getDefaultRealm();
    }
    else {
      return getDefaultRealmName(config);
    }
  }

  /**
   * Find the name of the default realm of the given configuration, or if not
   * present there, out of the instance configuration.
   *
   * @return default realm name
   * @exception JAZNRuntimeException
   */
  public static String getDefaultRealmName(JAZNConfig config) {
    String dftRealmName = null;

    dftRealmName = getJAZNProperty(config, Env.PROP_DEFAULT_REALM,
                                                      null, false);

    String providerType = config.getProviderType();
    if (providerType == null) {
      String err = " Missing provider type in : "+ config.getLocationPath();
      getLogger().log(Level.SEVERE, err);
      throw new JAZNRuntimeException(err);
    }

    JAZNConfig instanceConfig = JAZNConfig.getJAZNConfig();

    // The instance configuration is consulted only for a different configuration. With matching
    // provider types, its default realm property is copied. An XML configuration under an LDAP
    // instance gets the fixed fallback: the types differ, so the first check is skipped and the
    // second sets "jazn.com".
    if (dftRealmName == null && (config != instanceConfig)) {
      String instanceProviderType = instanceConfig.getProviderType();
      if(providerType.equalsIgnoreCase(instanceProviderType)) {
        dftRealmName = instanceConfig.getProperty(Env.PROP_DEFAULT_REALM);
      }
      if(providerType.equalsIgnoreCase("XML") && instanceProviderType.equalsIgnoreCase("LDAP")) { 
        dftRealmName = DEFAULT_FALLBACK_REALM;
      }

      
    }

    // The cast assumes an LDAP provider's realm manager is an LDAPRealmManager. A failing lookup
    // is rethrown unchecked with the caught exception's message and cause.
    if (dftRealmName == null && providerType.equalsIgnoreCase("LDAP")) {
        try {
          dftRealmName = ((LDAPRealmManager) config.getRealmManager()).getDefaultSubscriberRealm().getName();
        } catch (JAZNException je) {
          String err = " Error finding default subscribte realm ";
          getLogger().log(Level.SEVERE, err, je);
          throw new JAZNRuntimeException(je.getMessage(), je.getCause());
        }
      }

    // This is reached, for example, by an XML configuration that is itself the instance
    // configuration and has no default realm property.
    if (dftRealmName == null) {
      String err = " Missing default realm attribute  ";
      getLogger().log(Level.SEVERE, err);
      throw new JAZNRuntimeException(err);
    }

    return dftRealmName;
  }

  private static String getJAZNProperty(final JAZNConfig config,
                                        final String name,
                                        final String defaultValue,
                                        final boolean delegate) {
    return (String)
      AccessController.doPrivileged(new 
        GetJAZNConfigPropertyAction(config, name, defaultValue, delegate));
  }

}

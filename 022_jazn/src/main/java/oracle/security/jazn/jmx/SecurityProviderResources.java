/*
 * Supplies the default text for the security provider manager's operation and attribute
 * descriptions as a Java resource bundle. Its keys take the form securityprovidermanager_ followed
 * by an operation or attribute name. The one static table reaches the ListResourceBundle machinery
 * through getContents, which the library calls to build its key-to-text map; callers then read
 * entries with getString or getObject. This bundle has no locale suffix, so it is the last
 * fallback in ResourceBundle.getBundle's search. A key missing from a locale-specific bundle in
 * this family resolves here, and a key missing here too raises MissingResourceException.
 */
package oracle.security.jazn.jmx;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden; lookup, key enumeration and caching all come from
 * ListResourceBundle. The library creates the class by name through a public no-argument
 * constructor, which the implicit default constructor supplies.
 */
public class SecurityProviderResources extends ListResourceBundle
{
  /**
   * Each row is a pair with the key first and the description second; the key must be a String,
   * and the library throws NullPointerException on a null key or value when it builds its map. Row
   * order has no effect on lookup, and a key listed twice would have its later row overwrite the
   * earlier one. Descriptions split with + are joined at compile time into one constant, so the
   * setLoginModule row, for example, yields a single sentence from "Update the given loginmodule"
   * to "for the application".
   */
  static final private Object[][] contents = {
    // Action name                           Description
    { "securityprovidermanager_properties", "Configuration properties"},
    { "securityprovidermanager_securityProvider", "Security provider type"},
    { "securityprovidermanager_getSecurityProvider", "Get the Objectname of the Security Provider MBean for a given application."},
    { "securityprovidermanager_getAvailableSecurityProviders", "Get all supported security providers."},    
    { "securityprovidermanager_setProperty", "Set the security provider property"},
    { "securityprovidermanager_getProperty", "Get the security provider property"}, 
    { "securityprovidermanager_removeProperty", "Remove the security provider property"}, 
    { "securityprovidermanager_listUsers", "List all users"},
    { "securityprovidermanager_listUsers_realm", "List all users in a given realm"},
    { "securityprovidermanager_listUserswRole", "List all users in a given realm that have the given role"},
    { "securityprovidermanager_listUserswPerm", "List all users in a given realm that have the given permission"},
    { "securityprovidermanager_listRoles", "List all roles"},
    { "securityprovidermanager_listRoles_realm", "List all roles in a given realm"},
    { "securityprovidermanager_listRoles_realm_user", "List all roles in a given realm for the given user"},
    { "securityprovidermanager_listUserRoles", "List all roles for all the users in a given realm"},
    { "securityprovidermanager_listRoleRoles", "List all roles in a given realm that have the given role"},
    { "securityprovidermanager_listRealms", "List all realms"},
    { "securityprovidermanager_listLoginModules", "List all login modules for all applications"},
    { "securityprovidermanager_listLoginModules_application", "List all login modules for the given application"},
    { "securityprovidermanager_listLoginModule", "List details of the given loginmodule of the given application"},    
    { "securityprovidermanager_addUser", "Add a new user to the given realm"},
    { "securityprovidermanager_addRole", "Add a new role to the given realm"},
    { "securityprovidermanager_addRealm", "Add a new realm"},    
    { "securityprovidermanager_setLoginModule", "Update the given loginmodule of the given application if it is already configured, "+
      "otherwise add a new loginmodule for the application"},    
    { "securityprovidermanager_remUser", "Remove the given user from the given realm"},
    { "securityprovidermanager_remRole", "Remove the given role from the given realm"},
    { "securityprovidermanager_remRealm", "Remove the given realm"},    
    { "securityprovidermanager_remLoginModule", "Remove the given loginmodule from the given application"},
    { "securityprovidermanager_listUserPerms", "List all permissions granted for the given user"},
    { "securityprovidermanager_listRolePerms", "List all permissions granted for the given role"},
    { "securityprovidermanager_listPrncplPerms", "List all permissions granted for the given principal"},
    { "securityprovidermanager_grantUserPerm", "Grant the given permission to the given user"},
    { "securityprovidermanager_grantRolePerm", "Grant the given permission to the given role"},
    { "securityprovidermanager_grantPrncplPerm", "Grant the given permission to the given principal"},    
    { "securityprovidermanager_grantUserRole", "Grant the given role to the given user"},
    { "securityprovidermanager_grantUserRoles", "Grant the given roles to the given user"},
    { "securityprovidermanager_grantRoleRole", "Grant the given role to the given role"},
    { "securityprovidermanager_revokeUserRole", "Revoke the given role from the given user"},
    { "securityprovidermanager_revokeUserRoles", "Revoke the given roles from the given user"},
    { "securityprovidermanager_revokeRoleRole", "Revoke the given role from the given role"},
    { "securityprovidermanager_revokeUserPerm", "Revoke the given permission from the given user"},    
    { "securityprovidermanager_revokeRolePerm", "Revoke the given permission from the given role"},
    { "securityprovidermanager_revokePrncplPerm", "Revoke the given permission from the given principal"},    
    { "securityprovidermanager_setPasswd", "Change the password for the given user"},
    { "securityprovidermanager_checkPwd", "Authenticate the given user"},
    { "securityprovidermanager_parseOrionXML", "Parse Orion specific provider"},
    { "securityprovidermanager_getRealmRoleCount", "Get the number of roles in the given realm"},
    { "securityprovidermanager_getRealmUserCount", "Get the number of users in the given realm"},
    { "securityprovidermanager_getRealmsRoleCount", "Get the number of roles in all realms"},
    { "securityprovidermanager_getRealmsUserCount", "Get the number of users in all realms"},
    { "securityprovidermanager_getRolesUserCount", "Get the number of users in all roles for the given realm"},
    { "securityprovidermanager_getJaznDataDescriptor", "Get the provider data for this application"},
    { "securityprovidermanager_setSecurityProvider", "Set the security provider and the security provider properties"},
    { "securityprovidermanager_getLDAPLoginModuleDefaultOptions", "Get the default values of loginmodule options for the given server."},
    { "securityprovidermanager_getLDAPLoginModuleOptions", "Get list of all supported option names for LDAPLoginModule."},
    { "securityprovidermanager_validateLDAPLoginModuleOptions", "Validate the LDAPLoginModule options."},
    { "securityprovidermanager_getLoginModuleControlFlagTypes", "Get all possible values of loginmodule control flag."},
    { "securityprovidermanager_addIndirectUser", "Add a user for indirect password."},
    { "securityprovidermanager_associateOC4JWithOID", "Configure the OC4J instance to use OID as security provider."},    
    { "securityprovidermanager_isOC4JAssociatedWithOID", "Check if the OC4J instance has been associated with OID."},
    { "securityprovidermanager_listOIDRealms", "List all realms from OID."},
    { "securityprovidermanager_listOIDRoles_realm", "List all roles from OID that belongs to the given realm."},
    { "securityprovidermanager_getOIDDefaultRealm", "Get the default realm in the OID."},
    { "securityprovidermanager_getOIDHost", "Get the OID host name."},
    { "securityprovidermanager_getOIDPort", "Get the OID port."},
    { "securityprovidermanager_setAssertionIssuerConfig", "Set the assertion issuer name , issuer root cert key alias, " +
                                         "issuer keystore path, issuer keystore password, issuer keystore type"},
    { "securityprovidermanager_getAssertionIssuerConfig", "Get all  assertion issuer names, " +
                                         "isser root cert key aliases."},
    { "securityprovidermanager_removeAssertionIssuerConfig", "Remove assertion issuer configuration for the given issuer name."},
    { "securityprovidermanager_isConfigDirty", "Check if the security provider has been changed."},
    { "securityprovidermanager_isUserDeactivated", "Check if the user has been deactivated."},
    { "securityprovidermanager_setUserDeactivation", "Set user deactivation."}
  };

  /**
   * <p> Return an array of message keys and messages.
   * The returned array must not be modified during runtime.</p>
   *
   * @return array of key and message pairs.
   */

  public Object[][] getContents() {
    // The static array is returned as is rather than copied, so every instance hands back the same
    // object. ListResourceBundle reads it into its own lookup map on the first lookup, which is
    // why the pairs must be complete and well-formed before that point.
    return contents;
  }
}

/*
 * Declares the security administration operations of the management bean: realms, users, roles,
 * permissions, login modules, provider properties, directory association, assertion issuers and
 * user deactivation. Every method declares throws Exception, so callers must handle checked
 * failures from any operation.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import oracle.oc4j.admin.management.mbeans.proxies.SecurityProviderManagerMBeanProxy;

/**
 * These operations are added to the ones inherited from SecurityProviderManagerMBeanProxy, and an
 * implementation must supply both sets.
 */
public interface SecurityProviderManagerMBean
  extends SecurityProviderManagerMBeanProxy {
  ArrayList listRealms()   throws Exception;
  ArrayList listUsers()    throws Exception;
  /**
   * The no-argument overload has no realm parameter, unlike this one, which limits the listing to
   * the named realm.
   */
  ArrayList listUsers(String realm)       throws Exception;
  ArrayList listUserswRole(String realmname, String rolename) throws Exception;
  /**
   * Unlike the other list queries, this returns a single String rather than an ArrayList. The
   * permission is named by a class name plus a permargs array.
   */
  String listUserswPerm(String realmname, String permclass, String permargs[]) throws Exception;
  ArrayList listRoles()    throws Exception;
  ArrayList listRoles(String realmname)       throws Exception;
  /**
   * direct_grant is a Boolean object, not a primitive, so a caller can pass null. How null is
   * treated is left to the implementation.
   */
  ArrayList listRoles(String username, String realmname, Boolean direct_grant) throws Exception;
  ArrayList listRoleRoles(String rolename, String realmname, Boolean direct_grant) throws Exception;
  HashMap listLoginModules()           throws Exception;
  /**
   * The per-application form returns a Vector, while the no-argument form returns a HashMap.
   */
  Vector listLoginModules(String application_name)                  throws Exception;
  String listLoginModule(String application_name, String loginmodule_name)     throws Exception;
  /**
   * A realm is created together with its administrator name, password and role in one call.
   */
  void addRealm(String realmname, String adminname, String adminpasswd, String adminrole) throws Exception;
  void addUser(String username, String passwd, String realm)               throws Exception;
  void addRole(String rolename, String realmname)                            throws Exception;
  void setLoginModule(String applicationName, String loginModuleClass, String controlFlag, Map options)   throws Exception;
  void remRealm(String realmname)             throws Exception;
  void remUser(String user, String realm)           throws Exception;
  void remRole(String rolename, String realmname)           throws Exception;
  void remLoginModule(String applicationName, String loginModuleClass)    throws Exception;
  ArrayList listUserPerms(String username, String realmname)   throws Exception;
  ArrayList listRolePerms(String rolename, String realmname)   throws Exception;
  ArrayList listPrncplPerms(String prncplclass, String prncplparam) throws Exception;
  /**
   * Grant and revoke methods for users, roles and principals take identical parameter lists, so
   * each grant has a revoke of the same shape.
   */
  void grantUserPerm(String username, String realmname, String permclass, String permargs[])  throws Exception;
  void grantRolePerm(String rolename, String realmname, String permclass, String permargs[])  throws Exception;
  void grantPrncplPerm(String prncplclass, String prncplparam, String permclass, String permargs[]) throws Exception;
  void grantUserRole(String rolename, String username, String realmname)                     throws Exception;
  /**
   * The plural forms take several roles as one ArrayList instead of a single role name.
   */
  void grantUserRoles(ArrayList roles, String username, String realmname)            throws Exception;
  void grantRoleRole(String rolename, String torolename, String realmname)                     throws Exception;
  void revokeUserRole(String rolename, String username, String realmname)                     throws Exception;
  void revokeUserRoles(ArrayList roles, String username, String realmname)            throws Exception;
  void revokeRoleRole(String rolename, String fromrolename, String realmname)                     throws Exception;
  void revokeUserPerm(String username, String realmname, String permclass, String permargs[])  throws Exception;
  void revokeRolePerm(String rolename, String realmname, String permclass, String permargs[])  throws Exception;
  void revokePrncplPerm(String prncplclass, String prncplparam, String permclass, String permargs[]) throws Exception;
  /**
   * The current password is passed alongside the new one.
   */
  void setPasswd(String realmname, String username, String oldpwd, String newpwd) throws Exception;
  Boolean checkPwd(String username, String realmname, String password)            throws Exception;
  void parseOrionXML(String file, String realmname)                       throws Exception;
  void setProperty(String key, String value)                         throws Exception;
  String getProperty(String key)                        throws Exception;
  void removeProperty(String key)                    throws Exception;
  /**
   * The whole provider property set is replaced or read at once, in contrast to the single-key
   * methods above.
   */
  void setproperties(Properties properties)          throws Exception;
  Properties getproperties()                         throws Exception;
  int getRealmRoleCount(String realmname)                  throws Exception;
  int getRealmUserCount(String realmname)                  throws Exception;
  /**
   * These return maps covering all realms, while the singular forms take one realm name and return
   * an int.
   */
  Map getRealmsRoleCount()                           throws Exception;
  Map getRealmsUserCount()                           throws Exception;
  Map getRolesUserCount(String realmname)                  throws Exception;
  HashMap listUserRoles(String realmname, Boolean direct_grant)throws Exception;
  String getJaznDataDescriptor()                     throws Exception;
  /**
   * Selects the provider by a type string, with its settings supplied as Properties.
   */
  void setSecurityProvider(String providerType, Properties properties)  throws Exception;
  String getsecurityProvider()                        throws Exception;
  Map getLDAPLoginModuleDefaultOptions(String serverType)   throws Exception;
  String[] getLDAPLoginModuleOptions()                throws Exception;
  void validateLDAPLoginModuleOptions(Map options)       throws Exception;
  String[] getLoginModuleControlFlagTypes()           throws Exception;
  void addIndirectUser(String username, String passwd)   throws Exception;
  /**
   * The association settings arrive as a Hashtable.
   */
  void associateOC4JWithOID(Hashtable params)        throws Exception;
  Boolean isOC4JAssociatedWithOID()            throws Exception;
  ArrayList listOIDRealms()            throws Exception;
  ArrayList listOIDRoles(String realm)            throws Exception;
  String getOIDDefaultRealm()            throws Exception;
  String getOIDHost()       throws Exception;
  /**
   * The port is returned as a String, not a number.
   */
  String getOIDPort()             throws Exception;
  /**
   * Every setting is passed as a String, the keystore password included.
   */
  void setAssertionIssuerConfig(String issuername, String issueralias, String kspath, String kspwd, String kstype) throws Exception;
  /**
   * Reading returns all issuer configurations, while removal targets one issuer by name.
   */
  ArrayList getAssertionIssuerConfig() throws Exception;
  void removeAssertionIssuerConfig(String issuername) throws Exception;
  Boolean isConfigDirty() throws Exception;
  
  // deactivation status of a user
  Boolean isUserDeactivated(String username, String realmname) throws Exception;
  /**
   * Takes the same user and realm pair as isUserDeactivated, with the new state as a Boolean
   * object.
   */
  void setUserDeactivation(String username, String realmname, Boolean deactivated) throws Exception;
  
}

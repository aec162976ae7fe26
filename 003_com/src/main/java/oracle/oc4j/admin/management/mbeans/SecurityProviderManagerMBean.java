package oracle.oc4j.admin.management.mbeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import oracle.oc4j.admin.management.mbeans.proxies.SecurityProviderManagerMBeanProxy;

/**
 * Management interface for realms, users, roles, permissions, login modules and security provider
 * settings. Every operation may throw any exception from the underlying provider, and parameters
 * are identified only by their position.
 */
public interface SecurityProviderManagerMBean
  extends SecurityProviderManagerMBeanProxy {
  ArrayList listRealms()   throws Exception;
  ArrayList listUsers()    throws Exception;
  ArrayList listUsers(String str)       throws Exception;
  ArrayList listUserswRole(String str1, String str2) throws Exception;
  /**
   * Unlike the other list calls, this one returns a String rather than a collection.
   */
  String listUserswPerm(String str1, String str2, String astring[]) throws Exception;
  ArrayList listRoles()    throws Exception;
  ArrayList listRoles(String str)       throws Exception;
  /**
   * The Boolean is an object, so a null value can be passed. How null is treated is decided by the
   * implementation.
   */
  ArrayList listRoles(String str1, String str2, Boolean boolean1) throws Exception;
  ArrayList listRoleRoles(String str1, String str2, Boolean boolean1) throws Exception;
  HashMap listLoginModules()           throws Exception;
  Vector listLoginModules(String str)                  throws Exception;
  String listLoginModule(String str1, String str2)     throws Exception;
  void addRealm(String str1, String str2, String str3, String str4) throws Exception;
  void addUser(String str1, String str2, String str3)               throws Exception;
  void addRole(String str1, String str2)                            throws Exception;
  void setLoginModule(String str1, String str2, String str3, Map map)   throws Exception;
  void remRealm(String str)             throws Exception;
  void remUser(String str1, String str2)           throws Exception;
  void remRole(String str1, String str2)           throws Exception;
  void remLoginModule(String str1, String str2)    throws Exception;
  ArrayList listUserPerms(String str1, String str2)   throws Exception;
  ArrayList listRolePerms(String str1, String str2)   throws Exception;
  ArrayList listPrncplPerms(String str1, String str2) throws Exception;
  void grantUserPerm(String str1, String str2, String str3, String astring[])  throws Exception;
  void grantRolePerm(String str1, String str2, String str3, String astring[])  throws Exception;
  void grantPrncplPerm(String str1, String str2, String str3, String astring[]) throws Exception;
  void grantUserRole(String str1, String str2, String str3)                     throws Exception;
  /**
   * Applies one operation to a whole list of role names. The two strings are the same parameters
   * that the single-role form takes after its role argument.
   */
  void grantUserRoles(ArrayList arraylist, String str1, String str2)            throws Exception;
  void grantRoleRole(String str1, String str2, String str3)                     throws Exception;
  void revokeUserRole(String str1, String str2, String str3)                     throws Exception;
  void revokeUserRoles(ArrayList arraylist, String str1, String str2)            throws Exception;
  void revokeRoleRole(String str1, String str2, String str3)                     throws Exception;
  void revokeUserPerm(String str1, String str2, String str3, String astring[])  throws Exception;
  void revokeRolePerm(String str1, String str2, String str3, String astring[])  throws Exception;
  void revokePrncplPerm(String str1, String str2, String str3, String astring[]) throws Exception;
  void setPasswd(String str1, String str2, String str3, String str4) throws Exception;
  /**
   * The result is a boxed Boolean, so callers should allow for null before unboxing.
   */
  Boolean checkPwd(String str1, String str2, String str3)            throws Exception;
  void parseOrionXML(String str1, String str2)                       throws Exception;
  void setProperty(String str1, String str2)                         throws Exception;
  String getProperty(String str)                        throws Exception;
  void removeProperty(String str)                    throws Exception;
  /**
   * Lowercase "properties" makes this setter and getproperties below form an attribute named
   * "properties", apart from the keyed setProperty, getProperty and removeProperty operations.
   */
  void setproperties(Properties properties)          throws Exception;
  Properties getproperties()                         throws Exception;
  int getRealmRoleCount(String str)                  throws Exception;
  int getRealmUserCount(String str)                  throws Exception;
  Map getRealmsRoleCount()                           throws Exception;
  Map getRealmsUserCount()                           throws Exception;
  Map getRolesUserCount(String str)                  throws Exception;
  HashMap listUserRoles(String str, Boolean boolean1)throws Exception;
  String getJaznDataDescriptor()                     throws Exception;
  void setSecurityProvider(String str, Properties properties)  throws Exception;
  String getsecurityProvider()                        throws Exception;
  Map getLDAPLoginModuleDefaultOptions(String str)   throws Exception;
  String[] getLDAPLoginModuleOptions()                throws Exception;
  void validateLDAPLoginModuleOptions(Map map)       throws Exception;
  String[] getLoginModuleControlFlagTypes()           throws Exception;
  void addIndirectUser(String str1, String str2)   throws Exception;
  void associateOC4JWithOID(Hashtable hashtable)        throws Exception;
  Boolean isOC4JAssociatedWithOID()            throws Exception;
  ArrayList listOIDRealms()            throws Exception;
  ArrayList listOIDRoles(String realm)            throws Exception;
  String getOIDDefaultRealm()            throws Exception;
  String getOIDHost()       throws Exception;
  String getOIDPort()             throws Exception;
  /**
   * Every setting is passed as a String, including clockSkew, so any number it holds travels as
   * text.
   */
  void setAssertionIssuerConfig(String issuer, String username, String password, String clockSkew, String signKeyStore) throws Exception;
  ArrayList getAssertionIssuerConfig() throws Exception;
  void removeAssertionIssuerConfig(String str1) throws Exception;
  /**
   * Reports whether configuration changes have not yet been saved.
   */
  Boolean isConfigDirty() throws Exception;
  
  // deactivation status of a user
  Boolean isUserDeactivated(String str1, String str2) throws Exception;
  void setUserDeactivation(String str1, String str2, Boolean deactivated) throws Exception;
  
}

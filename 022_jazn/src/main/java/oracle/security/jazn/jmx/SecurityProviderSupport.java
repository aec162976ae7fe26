package oracle.security.jazn.jmx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.security.jazn.util.Misc;

public class SecurityProviderSupport implements SecurityProviderCallbackIf
{
    
  /**
   * Loaded once, during class initialization, and shared by all instances. If
   * Misc.getResourceBundle throws at that point, the first use of the class fails with
   * ExceptionInInitializerError.
   */
  private static ResourceBundle _errMsg = 
                                        Misc.getResourceBundle();
  
  /**
   * Sets no fields, so all instances behave the same.
   */
  public SecurityProviderSupport()
  {
    super();
  } 
  
  /**
   * No list is ever built or returned. Code that iterates the result must sit inside the try block
   * that handles the exception.
   */
  public ArrayList listRealms() throws Exception
  {
   // The lookup key is the English sentence itself. getString returns the bundle's text for it, or
   // throws MissingResourceException if the bundle lacks the key, and that unchecked exception
   // would then replace the checked one.
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }
  
  /**
   * None of the four arguments is read, so null or empty values give the same exception instead of
   * a NullPointerException.
   */
  public void addRealm(String realmname, String adminname, 
                       String adminpasswd, 
                         String adminrole) throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }
  
  /**
   * Throws before doing any work, so the named realm is left exactly as it was.
   */
  public void remRealm(String realmname) throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }
  
 public ArrayList listUsers() throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  /**
   * Behaves the same as the no-argument overload; the realm name does not change the outcome.
   */
  public ArrayList listUsers(String realm) throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  public ArrayList listUserswRole(String realmname, 
                                 String rolename) throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  /**
   * Declared to return a String rather than a list. permargs may be null or any length, because it
   * is never inspected.
   */
  public String listUserswPerm(String realmname, 
                               String permclass, 
                           String[] permargs) throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  public ArrayList listRoles() throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  public ArrayList listRoles(String realmname) throws Exception
   {
  	throw new Exception(_errMsg.getString(
  	  "The operation is unsupported."));
   }

  /**
   * The direct_grant flag has no effect here; true and false both lead to the exception.
   */
  public ArrayList listRoles(String username, String realmname, 
                             boolean direct_grant ) 
                             throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }
  
  /**
   * Neither role nor realm is looked up, so an unknown name is not reported as such.
   */
  public ArrayList listRoleRoles(String rolename, String realmname,
                                 boolean direct_grant ) 
                                   throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  /**
   * The three login-module queries declare different result types (HashMap, Vector, String), but
   * none of them produces a value.
   */
  public HashMap listLoginModules() throws Exception
  {
  	throw new Exception(_errMsg.getString(
  	  "The operation is unsupported."));
  }

  public Vector listLoginModules(String application_name)
                                        throws Exception
  {
  	throw new Exception(_errMsg.getString(
  	  "The operation is unsupported."));
  }

  public String listLoginModule(String application_name, 
                                String loginmodule_name)
                                throws Exception
  {
  	throw new Exception(_errMsg.getString(
  	  "The operation is unsupported."));
  }

  /**
   * The password is never stored, compared or included in the message.
   */
  public void addUser(String username, String passwd, 
                      String realm) throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  public void addRole(String rolename, String realmname) 
                                   throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
   }

  /**
   * realmtype is not checked against any set of known types before the exception is thrown.
   */
  public void addLDAPRealm(String realmname, String adminname, 
                           String adminrole,
                             String userbase, String rolebase, 
                               String realmtype
                                              ) throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  /**
   * addLoginModule, updateLoginModule and setLoginModule share one signature. The options map is
   * neither read nor kept, so the caller's map is left unchanged.
   */
  public void addLoginModule(String applicationName, String loginModuleClass,
                             String controlFlag, Map options)
                             throws Exception
  {
  	throw new Exception(_errMsg.getString(
  	  "The operation is unsupported."));
  }

  public void updateLoginModule(String applicationName, String loginModuleClass,
                                String controlFlag, Map options)
                                throws Exception
  {
  	throw new Exception(_errMsg.getString(
  	  "The operation is unsupported."));
  }

  public void setLoginModule(String applicationName, String loginModuleClass,
                             String controlFlag, Map options)
                             throws Exception
  {
  	throw new Exception(_errMsg.getString(
  	  "The operation is unsupported."));
  }

  /**
   * No user is removed, and a missing user gives the same exception as an existing one.
   */
  public void remUser(String user, String realm) throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  public void remRole(String rolename, String realmname) throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  /**
   * The login-module class name is not resolved or loaded.
   */
  public void remLoginModule(String applicationName, 
                             String loginModuleClass)
                             throws Exception
  {
  	throw new Exception(_errMsg.getString(
  	  "The operation is unsupported."));
  }

  public ArrayList listUserPerms(String username, String realmname) 
                                   throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  public ArrayList listRolePerms(String rolename, String realmname) 
                                   throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }
  
  /**
   * The principal class name is treated as an opaque string that is never used.
   */
  public ArrayList listPrncplPerms(String prncplclass, 
                                   String prncplparam) 
                                     throws Exception
  {
    throw new Exception(_errMsg.getString(
      "The operation is unsupported."));
  }  

  /**
   * Nothing is granted. A caller that retries grants after this exception cannot cause duplicates
   * here.
   */
  public void grantUserPerm(String username, String realmname, 
                            String permclass, String[] permargs) 
                             throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  public void grantRolePerm(String rolename, String realmname, 
                            String permclass, String[] permargs) 
                             throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }
  
  /**
   * permclass and permargs are not turned into a permission object, so malformed values raise no
   * separate error.
   */
  public void grantPrncplPerm(String prncplclass, String prncplparam,
                              String permclass, String[] permargs)
                              throws Exception
  {
    throw new Exception(_errMsg.getString(
      "The operation is unsupported."));
  }

  public void grantUserRole(String rolename, String username, 
                            String realmname) throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  /**
   * The roles list is not iterated, so an empty list and a full one end the same way, with no role
   * partly granted.
   */
  public void grantUserRoles(ArrayList roles, String username, 
                               String realmname) throws Exception
   {
    throw new Exception(_errMsg.getString(
      "The operation is unsupported."));
   }

  public void grantRoleRole(String rolename, String torolename, 
                            String realmname) throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
   }

  public void revokeUserRole(String rolename, String username, 
                             String realmname) 
                             throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  /**
   * As with the grant counterpart, the list is untouched and no subset of roles is revoked.
   */
  public void revokeUserRoles(ArrayList roles, String username, 
                              String realmname) 
                             throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }  
  
  public void revokeRoleRole(String rolename, String fromrolename, 
                             String realmname) 
                             throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  public void revokeUserPerm(String username, String realmname, 
                             String permclass, String[] permargs) 
                               throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  public void revokeRolePerm(String rolename, String realmname, 
                             String permclass, 
                               String[] permargs) throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  /**
   * The exception carries the generic message, not one naming the principal or permission.
   */
  public void revokePrncplPerm(String prncplclass, String prncplparam, 
                               String permclass, String[] permargs)
                               throws Exception
  {
    throw new Exception(_errMsg.getString(
      "The operation is unsupported."));
  }

  
  /**
   * Neither the old nor the new password is checked, so a wrong old password is not signalled
   * separately.
   */
  public void setPasswd(String realmname, String username, 
                          String oldpwd, 
                            String newpwd) throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  /**
   * Never returns Boolean.TRUE or Boolean.FALSE. The exception does not mean the password was
   * wrong.
   */
  public Boolean checkPwd(String username, String realmname,
                          String password) throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  /**
   * The file path is never opened, so a missing file is not reported differently.
   */
  public void parseOrionXML(String file, 
                            String realmname) throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  public void setProperty(String key, 
                            String value) throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  /**
   * Unlike Properties.getProperty, this returns no null for a missing key; every key leads to the
   * exception.
   */
  public String getProperty(String key) throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  public void removeProperty(String key) throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  public void setProperties(Properties props) throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  /**
   * No Properties object is created, so a caller cannot fall back to an empty set.
   */
  public Properties getProperties() throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  /**
   * There is no default of zero. A caller must catch the exception to tell "unsupported" apart
   * from an empty realm.
   */
  public int getRealmRoleCount(String realmname) throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  public int getRealmUserCount(String realmname) throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  /**
   * No map of realm names to counts is produced, not even an empty one.
   */
  public Map getRealmsRoleCount() throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  public Map getRealmsUserCount() throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  public Map getRolesUserCount(String realmname) throws Exception
  {
   throw new Exception(_errMsg.getString(
     "The operation is unsupported."));
  }

  /**
   * The direct_grant flag is ignored, as in the listRoles overload.
   */
  public HashMap listUserRoles(String realmname, boolean direct_grant)
                                 throws Exception
  {
  	throw new Exception(_errMsg.getString(
  	  "The operation is unsupported."));
  }

public String getJaznDataDescriptor() throws Exception
{
  throw new Exception(_errMsg.getString(
    "The operation is unsupported."));
}

/**
 * providerType is not matched against any known provider, and props is not read.
 */
public void setSecurityProvider(String providerType, Properties props) throws Exception
{
  throw new Exception(_errMsg.getString(
    "The operation is unsupported."));
}

public String getSecurityProvider() throws Exception
{
  throw new Exception(_errMsg.getString(
    "The operation is unsupported."));
}

public Map getLDAPLoginModuleDefaultOptions(String serverType) throws Exception
{
  throw new Exception(_errMsg.getString(
    "The operation is unsupported."));
}

public String[] getLDAPLoginModuleOptions() throws Exception
{
  throw new Exception(_errMsg.getString(
    "The operation is unsupported."));
}

  /**
   * The exception is thrown whatever the options contain, so it does not mean the options are
   * invalid.
   */
  public void validateLDAPLoginModuleOptions(Map options)
                 throws Exception
  {
    throw new Exception(_errMsg.getString(
      "The operation is unsupported."));
  }

/**
 * No control-flag names are offered, so callers cannot use this to fill a choice list.
 */
public String[] getLoginModuleControlFlagTypes() throws Exception
{
  throw new Exception(_errMsg.getString(
    "The operation is unsupported."));
}

/**
 * Unlike addUser, there is no realm argument, yet the outcome is the same.
 */
public void addIndirectUser(String username, String passwd) throws Exception
{
  throw new Exception(_errMsg.getString(
    "The operation is unsupported."));
}

/**
 * Nothing is written, because no earlier call here has changed anything.
 */
public void store() throws Exception
{
  throw new Exception(_errMsg.getString(
    "The operation is unsupported."));
}

  /**
   * Throws instead of returning false, even though this class never changes any configuration.
   */
  public boolean isConfigDirty() throws Exception
  {
    throw new Exception(_errMsg.getString(
      "The operation is unsupported."));
  }

  /**
   * The params table is neither read nor copied.
   */
  public void associateOC4JWithOID(Hashtable params)
                               throws Exception
  {
    throw new Exception(_errMsg.getString(
      "The operation is unsupported."));
  }

  public boolean isOC4JAssociatedWithOID()
                                  throws Exception
  {
    throw new Exception(_errMsg.getString(
      "The operation is unsupported."));
  }

  public ArrayList listOIDRealms() throws Exception
  {
    throw new Exception(_errMsg.getString(
      "The operation is unsupported."));
  }
  
  public ArrayList listOIDRoles(String realmname) throws Exception
  {
    throw new Exception(_errMsg.getString(
    "The operation is unsupported."));
  }

  public String getOIDDefaultRealm() throws Exception
  {
    throw new Exception(_errMsg.getString(
      "The operation is unsupported."));
  }

  public String getOIDHost() throws Exception
  {
    throw new Exception(_errMsg.getString(
      "The operation is unsupported."));
  }

  /**
   * Declared as a String, not an int; no port value is ever given.
   */
  public String getOIDPort() throws Exception
  {
    throw new Exception(_errMsg.getString(
      "The operation is unsupported."));
  }

/**
 * The keystore path, password and type are never used to open a keystore.
 */
public void setAssertionIssuerConfig(String issuerName, String issuerAlias, String kspath, String kspwd, String kstype)
  throws Exception
{
  throw new Exception(_errMsg.getString("The operation is unsupported."));
}
 
  public ArrayList getAssertionIssuerConfig()
                  throws Exception
{
  throw new Exception(_errMsg.getString("The operation is unsupported."));
}

public void removeAssertionIssuerConfig(String issuerName) throws Exception
{
  throw new Exception(_errMsg.getString("The operation is unsupported."));
}

/**
 * Neither true nor false is returned, so callers must not read the exception as "active".
 */
public boolean isUserDeactivated(String username, String realmname) throws Exception
{
  throw new Exception(_errMsg.getString("The operation is unsupported."));
}

/**
 * The deactivate flag is ignored, and no user's state changes.
 */
public void setUserDeactivation(String username, String realmname, boolean deactivate) throws Exception
{
  throw new Exception(_errMsg.getString("The operation is unsupported."));
}
  
}

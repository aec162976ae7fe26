package oracle.security.jazn.jmx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Callback interface for realm data.
 */
public interface RealmCallbackIf
{

  /**
  * List existing realms.
  * <p>
  * @return    An ArrayList of strings, with each realm name being a separate element 
  * @throws Exception when JAZN cannot be accessed or operation failed.
  **/
  ArrayList listRealms() throws Exception;


  /**
  * List all existing users from all realms
  * <p>
  * @return    An ArrayList of strings, with each user name being a separate element.
  * @throws Exception when JAZN cannot be accessed or operation failed.
  **/
  ArrayList listUsers() throws Exception;

  /**
  * List all existing users from a specified realm
  * <p>
  * @param  realmname           Realm name
  * @return    An ArrayList of strings, with each user name being a separate element
  * @throws Exception when JAZN cannot be accessed or operation failed.
  **/
  ArrayList listUsers(String realmname) throws Exception;
  
  /**
  * List users that belong to the specified role in the specified realm.
  * <p>
  * @param  realmname           Realm name
  * @param  rolename            Role name
  * @return    An ArrayList of strings, with each username being a separate element 
  * @throws Exception when JAZN cannot be accessed or operation failed.
  **/
   ArrayList listUserswRole(String realmname, String rolename) 
                            throws Exception;
      
  /**
  * List users that have the specified permission in the specified realm.
  * <p>
  * @param  realmname           Realm name
  * @param  permclass           Permission class
  * @param  permargs            Permission arguments
  * @return    Users that have the specified permission
  * @throws Exception when JAZN cannot be accessed or operation failed.
  **/
   String listUserswPerm(String realmname, String permclass, String[] permargs)
                            throws Exception;

  /**
  * List all existing roles from all realms
  * <p>
  * @return    An ArrayList of strings, with each rolename being a separate element
  * @throws Exception when JAZN cannot be accessed or operation failed.
  **/
  ArrayList listRoles() throws Exception;

  /**
  * List existing roles from the specified realm
  * <p>
  * @param  realmname           Realm name
  * @return    An ArrayList of strings, with each rolename being a separate element
  * @throws Exception when JAZN cannot be accessed or operation failed.
  **/
  ArrayList listRoles(String realmname) throws Exception;


  /**
  * List roles that belong to the primary role
  * <p>
  * @param  rolename            Primary role name
  * @param  realmname           Realm name
  * @param  direct_grant        Only directly granted roles
  * @return    An ArrayList of strings, with each rolename being a separate element
  * @throws Exception when JAZN cannot be accessed or operation failed.
  **/
  ArrayList listRoleRoles(String rolename, String realmname, 
                          boolean direct_grant ) throws Exception;

   /**
   * List the Roles that the specified username belongs to
   * <p>
   * @param  username            Username
   * @param  realmname           Realm name
   * @param  direct_grant        Only directly granted roles
   * @return                     Roles that the user belongs to
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
   ArrayList listRoles(String username, String realmname, boolean direct_grant )
     throws Exception;

   /**
    * Adds a new realm to JAZN store based on specified parameters
    * <p>
    * @param realmname  name of the realm to be added to JAZN store
    * @param adminname  name of the realm's admin user
    * @param adminpasswd password of the realm's admin user
    * @param adminrole  name of the realm's admin role
    * @throws Exception when JAZN cannot be accessed or operation failed.
    **/
   void addRealm(String realmname, String adminname, String adminpasswd, 
                        String adminrole) throws Exception;

   /**
   * Adds a user to the Java API store in the specified realm
   * <p>
   * Appends a new user to the Java API role store in the specified realm.
   * <p>
   * @param  username            Username
   * @param  passwd              Password
   * @param  realm               Realm name
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
   void addUser(String username, String passwd, String realm )
     throws Exception;

   /**
   * Adds a role to the JAZN store in the specified realm
   * <p>
   * Appends a new role to the JAZN role store in the specified realm.
   * <p>
   * @param  rolename            Role name
   * @param  realmname           Realm name
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
   void addRole(String rolename, String realmname)
     throws Exception;

  /**
    * Removes a realm from JAZN store based on specified name
    * <p>
    * @param realmname  name of the realm to be removed from JAZN store
    * @throws Exception when JAZN cannot be accessed or operation failed.
    **/
   void remRealm(String realmname) throws Exception;

   /**
   * Removes a user from a realm in JAZN store based on specified user name.
   * The specified user should be under the control of OC4J (Specifically, it should 
   * have been added to persistence file either by the system itself or by 
   * the admin using OC4J jmx access).  
   * <p>
   * @param  user                Username
   * @param  realm               Realm name
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
   void remUser(String user, String realm) throws Exception;

   /**
   * Removes a role from the JAZN store in the specified realm.
   * <p>
   * @param  rolename            Role name
   * @param  realmname           Realm name
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
   void remRole(String rolename, String realmname) throws Exception;


   /**
   * Grants a specified role to the specified user in the specified realm.
   * <p>
   * @param  rolename            Role name
   * @param  username            Username
   * @param  realmname           Realm name
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
   void grantUserRole(String rolename, String username, String realmname) 
     throws Exception;

   /**
   * Grants a specified role to an array list of users in the specified realm.
   * <p>
   * @param  roles               An ArrayList of strings, with each role name being a separate element.
   * @param  username            Username
   * @param  realmname           Realm name
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
   void grantUserRoles(ArrayList roles, String username, String realmname) 
     throws Exception;

   /**
   * Grants a granted role to the specified primary role in the specified realm.
   * <p>
   * @param  rolename            Granted role name
   * @param  torolename          Primary role name
   * @param  realmname           Realm name
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
   void grantRoleRole(String rolename, String torolename, 
                      String realmname ) throws Exception;

   /**
   * Revokes a specified role from the specified user in the specified realm.
   * <p>
   * @param  rolename            Role name
   * @param  username            Username
   * @param  realmname           Realm name
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
   void revokeUserRole(String rolename, String username, String realmname) 
     throws Exception;

   /**
   * Revokes a role from an array list of users in the specified realm.
   * <p>
   * @param  roles               An ArrayList of strings, with each role name being a separate element.
   * @param  username            Username
   * @param  realmname           Realm name
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
   void revokeUserRoles(ArrayList roles, String username, String realmname) 
     throws Exception;

   /**
   * Revokes a granted role from the specified primary role in the specified realm.
   * <p>
   * @param  rolename            Revoked role name
   * @param  fromrolename        Primary role name
   * @param  realmname           Realm name
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
   void revokeRoleRole(String rolename, String fromrolename,
                  String realmname) throws Exception;

   /**
   * Sets the user's password to a new value.
   * <p>
   * @param  realmname           Realm name             
   * @param  username            Username
   * @param  oldPassword         Existing password
   * @param  newPassword         New password
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
   void setPasswd(String realmname, String username, String oldPassword, String newPassword) 
     throws Exception;

   /**
   * Check user password.
   * @param  username            Username
   * @param  realmname           Realm name
   * @param  password            Existing password
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
   Boolean checkPwd(String username, String realmname, String password)
     throws Exception;

   /**
   * Get the number of roles in the realm
   * <p>
   * @param  realmname           Realm name
   * @return                     Number of roles in the realm
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
   int getRealmRoleCount(String realmname) throws Exception;

   /**
   * Get the number of users in the realm
   * <p>
   * @param  realmname           Realm name
   * @return                     Number of users in the realm
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
   int getRealmUserCount(String realmname) throws Exception;

   /**
   * Get a Map object holding number of roles for each realm
   * <p>
   * @return                     Map object containing realm name and number of roles
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
   Map getRealmsRoleCount() throws Exception;

   /**
   * Get a Map object holding number of users for each realm
   * <p>
   * @return                     Map object containing realm name and number of users
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
   Map getRealmsUserCount() throws Exception;

   /**
   * Get a Map object holding number of users for each role
   * <p>
   * @param  realmname           realm name
   * @return                     Map object containing role name and number of users
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
   Map getRolesUserCount(String realmname) throws Exception;

   /**
   * Get the roles of every user in the specified realm
   * <p>
   * @param  realmname           Realm name
   * @param  direct_grant        Only directly granted roles
   * @return                     HashMap of roles
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
   HashMap listUserRoles(String realmname, boolean direct_grant) 
   throws Exception;
   
   /**
   * Adds a user, or resets the password of an existing one
   * <p>
   * @param  username            Username
   * @param  passwd              Password
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
   void addIndirectUser(String username, String passwd) 
   throws Exception;   
   
   /**
    * Lists OIDRealms that are under a selected base DN 
    * 
    * @return      List of RealmBases with [2 * N] elements
    * @throws Exception  if JAZN cannot be accessed or operation failed.
    **/
   public ArrayList listOIDRealms() throws Exception;

   /**
    * Lists OID roles for the specified template DN
    * 
    * @throws Exception  if JAZN cannot be accessed or operation failed.
    **/
   public ArrayList listOIDRoles(String realmname) throws Exception;
   
   /**
    * Gets OIDRealm DN of this OC4J 
    * 
    * @return      OIDRealm DN of this OC4J
    * @throws Exception  if JAZN cannot be accessed or operation failed.
    **/
   public String getOIDDefaultRealm() throws Exception;
   
   /**
    * Checks if a user has been deactivated
    * 
    * @return      true --> user deactivated
    * @throws Exception  if JAZN cannot be accessed or operation failed.
    **/
   public boolean isUserDeactivated(String username, String realmname)
     throws Exception;
     
   /**
    * Sets the deactivation status of a user
    * 
    * @throws Exception  if JAZN cannot be accessed or operation failed.
    **/
   public void setUserDeactivation(String username, String realmname, boolean deactivate)
     throws Exception;

}

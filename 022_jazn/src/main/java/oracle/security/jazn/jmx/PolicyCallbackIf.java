package oracle.security.jazn.jmx;

import java.util.ArrayList;

/**
 * Callback interface for policy store.
 */
public interface PolicyCallbackIf
{

  /**
  * Lists the permissions of a user in a realm
  * <p>
  * Returns a ArrayList of permissions contained in this policy for the 
  * specified user in the specified realm.
  * <p>
  * @param  username            Username
  * @param  realmname           Realm name
  * @return list of permissions
  * @throws Exception when JAZN cannot be accessed or operation failed.
  **/
  ArrayList listUserPerms(String username, String realmname)
    throws Exception;

  /**
  * Lists the permissions of a role in a realm
  * <p>
  * Returns a ArrayList of permissions contained in this policy for the 
  * specified role in the specified realm.
  * <p>
  * @param  rolename            Role name
  * @param  realmname           Realm name
  * @return list of permissions
  * @throws Exception when JAZN cannot be accessed or operation failed.
  **/
  ArrayList listRolePerms(String rolename, String realmname)
    throws Exception;

  /**
  * Lists permissions for the specified principal
  * <p>
  * Returns a ArrayList of permissions contained in this policy for the 
  * specified principal using the specified set of parameters.
  * <p>
  * @param  prncplclass         Principal class
  * @param  prncplparam         Principal parameter
  * @return list of permissions
  * @throws Exception when JAZN cannot be accessed or operation failed.
  **/
  ArrayList listPrncplPerms(String prncplclass, String prncplparam)
    throws Exception;

  /**
   * Grants the specified permission to the specified user in the specified 
   * realm
   * <p>
   * Adds the specified permission to the Java API policy store with the name 
   * specified as a user in the specified realm.
   * <p>
   * @param  username            User name
   * @param  realmname           Realm name
   * @param  permclass           Permission class
   * @param  permargs            Permission arguments
   * @return void
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
  void grantUserPerm( String username, String realmname, 
                       String permclass, String[] permargs )
      throws Exception;

  /**
   * Grants the specified permission to the specified role
   * <p>
   * Adds the specified permission to the Java API policy store with the name 
   * specified as a role.
   * <p>
   * @param  rolename            Role name
   * @param  realmname           Realm name
   * @param  permclass           Permission class
   * @param  permargs            Permission arguments
   * @return void
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
  void grantRolePerm( String rolename, String realmname, 
                       String permclass, String[] permargs )
      throws Exception;

  /**
   * Grants the specified permission to the specified principal
   * <p>
   * Adds the specified permission to the Java API policy store with the name 
   * specified as a principal.
   * <p>
   * @param  prncplclass         Principal class
   * @param  prncplparam         Principal parameter
   * @param  permclass           Permission class
   * @param  permargs            Permission arguments
   * @return void
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
  void grantPrncplPerm(String prncplclass, String prncplparam,
                              String permclass, String[] permargs )
      throws Exception;

  /**
   * Denies the specified permission to the specified user in the specified 
   * realm
   * <p>
   * Removes the specified permission from the Java API policy store with the 
   * name specified as a user in the specified realm.
   * <p>
   * @param  username            User name
   * @param  realmname           Realm name
   * @param  permclass           Permission class
   * @param  permargs            Permission arguments
   * @return void
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
  void revokeUserPerm( String username, String realmname, 
                        String permclass, String[] permargs )
      throws Exception;

  /**
   * Denies the specified permission to the specified role
   * <p>
   * Removes the specified permission from the Java API policy store with the name 
   * specified as a role.
   * <p>
   * @param  rolename            Role name
   * @param  realmname           Realm name
   * @param  permclass           Permission class
   * @param  permargs            Permission arguments
   * @return void
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
  void revokeRolePerm( String rolename, String realmname, 
                        String permclass, String[] permargs )
      throws Exception;

  /**
   * Denies the specified permission to the specified principal
   * <p>
   * Removes the specified permission from the Java API policy store with the name 
   * specified as a principal.
   * <p>
   * @param  prncplclass         Principal class
   * @param  prncplparam         Principal parameter
   * @param  permclass           Permission class
   * @param  permargs            Permission arguments
   * @return void
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
  void revokePrncplPerm(String prncplclass, String prncplparam,
                               String permclass, String[] permargs )
      throws Exception;

}

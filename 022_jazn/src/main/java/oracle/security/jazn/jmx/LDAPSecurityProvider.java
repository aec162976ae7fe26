package oracle.security.jazn.jmx;

import java.lang.reflect.Constructor;
import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;

import javax.security.auth.Subject;

import oracle.security.jazn.oc4j.JAZNUserManager;
import oracle.security.jazn.policy.Grantee;
import oracle.security.jazn.policy.JAZNPolicy;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmRole;
import oracle.security.jazn.realm.RoleManager;
import oracle.security.jazn.realm.UserManager;

/**
* LDAP security provider.  This is to provide additional methods to provide 
* access to security information contained in the LDAP server.
**/
public class LDAPSecurityProvider extends JAZNSecurityProvider
{
  /**
  * Constructor.
  * <p>
  * @param jaznUserManager JAZN user manager
  **/
  public LDAPSecurityProvider(JAZNUserManager jaznUserManager)
  {
    // All lookups go through the realm, config and policy accessors inherited from
    // JAZNSecurityProvider, which are built over this user manager.
    super(jaznUserManager);
  }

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
  public ArrayList listUserPerms(String username, String realmname)
    throws Exception
  {
    ArrayList permissions = new ArrayList();
    Realm realmHnd = getRealm(realmname);
    UserManager userMgr = realmHnd.getUserManager();
    JAZNPolicy policyMgr = getJAZNConfig().getPolicy();
    // The subject holds only the user principal, so this lookup returns just the grants made
    // directly to that user.
    Subject subject = new Subject();
    subject.getPrincipals().add(userMgr.getUser(username));
    CodeSource cs = null;
    // A code source with no location and no certificates asks for grants that apply whatever the
    // code origin, leaving only principal-based entries.
    cs = new CodeSource(null, (Certificate []) null);
    PermissionCollection policies =
      policyMgr.getPermissions( subject, cs );
    Enumeration policyEnum= policies.elements();
    while( policyEnum.hasMoreElements() )
    {
      permissions.add(policyEnum.nextElement());
    }

    // get RealmRole from RoleManager
    Iterator roleIter = 
       realmHnd.getRoleManager().getGrantedRoles( 
                                      userMgr.getUser(username), false ).iterator();
    // for each RealmRole
    while( roleIter.hasNext() )
    {
      // Each granted role is expanded through the three-argument listRolePerms with true as the
      // last argument. A role reached along two paths adds its permissions twice, since the list
      // keeps duplicates.
      RealmRole tmpRealmRole = (RealmRole) roleIter.next();

      // get the list of policies
      if(!listRolePerms(getNickName(tmpRealmRole), realmname, true).equals(""))
      {
         // The recursive call runs again here, repeating the whole store walk for that role and
         // its sub-roles.
         permissions.addAll(
            listRolePerms(getNickName(tmpRealmRole), realmname, true));
      }
    }
    return permissions;
  }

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
  public ArrayList listRolePerms(String rolename, String realmname)
    throws Exception
  {
    // External callers get false as the last argument. Only the nested expansions pass true.
    return listRolePerms(rolename, realmname, false);
  }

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
  public ArrayList listRolePerms(String rolename, String realmname, 
                                 boolean isInternalCall )
    throws Exception
  {
    ArrayList permissions = new ArrayList();
    Realm realmHnd = getRealm(realmname);
    RoleManager roleMgr = realmHnd.getRoleManager();
    JAZNPolicy policyMgr = getJAZNConfig().getPolicy();
    Subject subject = new Subject();
    // The subject holds only this role principal, so this lookup returns direct grants to the
    // role. Grants to its sub-roles are added by the loop below.
    subject.getPrincipals().add(roleMgr.getRole(rolename));
    CodeSource cs = null;
    cs = new CodeSource(null, (Certificate []) null);
    PermissionCollection policies =
      policyMgr.getPermissions( subject, cs );
    Enumeration policyEnum= policies.elements();
    while( policyEnum.hasMoreElements() )
    {
      permissions.add(policyEnum.nextElement());
    }

    // get RealmRole from RoleManager
    Iterator roleIter = 
       realmHnd.getRoleManager().getGrantedRoles( 
                                   roleMgr.getRole(rolename), isInternalCall ).iterator();
    // for each RealmRole
    while( roleIter.hasNext() )
    {
       RealmRole tmpRealmRole = (RealmRole) roleIter.next();
   
       // get the list of policies  
       if(!listRolePerms(getNickName(tmpRealmRole), realmname, true).equals(""))
       {
          permissions.addAll(
             listRolePerms(getNickName(tmpRealmRole), realmname, true));
       }
    }

    return permissions;
  }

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
  public ArrayList listPrncplPerms(String prncplclass, String prncplparam)
    throws Exception
  {
    ArrayList permissions = new ArrayList();

    try
    {
      JAZNPolicy policyMgr = getJAZNConfig().getPolicy();
      
      Object prncpl = null;
      // Principal classes are built reflectively from a single String argument, so only classes
      // with such a public constructor can be used.
      String [] prncplargs = new String[1];
      if (prncplparam==null)
      {
        throw new Exception(getLocalizedMessage("Invalid input arguments."));
      }
      prncplargs[0] = prncplparam;
      Constructor [] prncplConstructors = 
          Class.forName(prncplclass).getConstructors();
      // Every public constructor is tried in turn, and the last one that accepts the argument
      // wins. A mismatch shows up as IllegalArgumentException and is skipped. Any other failure,
      // such as an exception thrown by the constructor, leaves the loop and reaches the catch
      // below.
      for (int i=0; i<prncplConstructors.length; i++)
      {
        try
        {
          prncpl = prncplConstructors[i]
            .newInstance((Object[])prncplargs); 
        }catch(IllegalArgumentException iae)
        {}
      }
      // A null here means no public constructor accepted one String argument.
      if (prncpl==null)
      {
        throw new Exception(getLocalizedMessage("Invalid input arguments."));
      }
  
      Subject subject = new Subject();
      subject.getPrincipals().add((Principal)prncpl);
      CodeSource cs = null;
      cs = new CodeSource(null, (Certificate []) null);
      PermissionCollection policies =
        policyMgr.getPermissions( subject, cs );
      Enumeration policyEnum= policies.elements();
      while( policyEnum.hasMoreElements() )
      {
        permissions.add(policyEnum.nextElement());
      }
      return permissions;
    }catch (Exception e)
    {
      // A missing class is reported with its name followed by a localized hint. An unsupported
      // store operation gets a generic localized message. Everything else is rethrown unchanged.
      if ( e instanceof ClassNotFoundException )
      {
          throw new Exception(e.getMessage() + ": " 
            + getLocalizedMessage("Principal class not found.")); 
      }
      else if ( e instanceof UnsupportedOperationException )
      {
          throw new Exception(getLocalizedMessage("The operation is unsupported.")); 
      }
      else
        throw e;
    }
  }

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
  public void grantUserPerm( String username, String realmname, 
                       String permclass, String[] permargs )
      throws Exception
  {
    try{
      Realm realmHnd = getRealm(realmname);
      Principal user = realmHnd.getUserManager().getUser(username);
      // The user is checked before the grantee is built, so an unknown name fails with a clear
      // message rather than inside the policy store.
      if (user == null)
      {
        throw new Exception(getLocalizedMessage("The specified user does not exist in the system."));
      }
      JAZNPolicy policyMgr = getJAZNConfig().getPolicy();
      HashSet principals = new HashSet();
      principals.add(user);
      CodeSource cs = null;
      cs = new CodeSource(null, (Certificate []) null);
      // The grantee pairs the principal set with the unrestricted code source, matching the form
      // that the list methods query.
      Grantee subject = new Grantee(principals, cs);
      Constructor [] permConstructors = Class.forName(permclass).getConstructors();
      Object permission = null;
      // Permission arguments are passed as-is. A class is only usable if one of its public
      // constructors takes exactly permargs.length String-compatible arguments.
      for (int i=0; i<permConstructors.length; i++)
      {
        try
        {
          permission = permConstructors[i].newInstance((Object[])permargs); 
        }catch(IllegalArgumentException iae)
        {}
      }
      if (permission==null)
      {
        throw new Exception(getLocalizedMessage("Invalid input arguments."));
      }
      policyMgr.grant(subject, (Permission)permission);
    }catch (Exception e)
    {
      if ( e instanceof ClassNotFoundException )
      {
          throw new Exception(e.getMessage() + ": " 
            + getLocalizedMessage("Permission class not found.")); 
      }
      else if ( e instanceof UnsupportedOperationException )
      {
          throw new Exception(getLocalizedMessage("The operation is unsupported.")); 
      }
      else
        throw e;
    }
  }
  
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
  public void grantRolePerm( String rolename, String realmname, 
                             String permclass, String[] permargs )
      throws Exception
  {
    try{
       Realm realmHnd = getRealm(realmname);
       RoleManager roleMgr = realmHnd.getRoleManager();
       if (roleMgr.getRole(rolename) == null)
       {
           throw new Exception(getLocalizedMessage("The specified role does not exist in the realm."));
       }
       JAZNPolicy policyMgr = getJAZNConfig().getPolicy();
       HashSet principals = new HashSet();
       principals.add(roleMgr.getRole(rolename));
       CodeSource cs = null;
       cs = new CodeSource(null, (Certificate []) null);
       Grantee subject = new Grantee(principals, cs);
       Constructor [] permConstructors = Class.forName(permclass).getConstructors();
       Object permission = null;
       // A null argument array becomes empty, so a permission whose constructor takes no
       // arguments can be granted.
       if (permargs==null)
         permargs = new String [0];
       for (int i=0; i<permConstructors.length; i++)
       {
         try
         {
           permission = permConstructors[i].newInstance((Object[])permargs); 
         }catch(IllegalArgumentException iae)
         {}
       }
       if (permission==null)
       {
	  throw new Exception(getLocalizedMessage("Invalid input arguments."));
       }
       policyMgr.grant(subject, (Permission)permission);
    }catch (Exception e)
    {
      if ( e instanceof ClassNotFoundException )
      {
          throw new Exception(e.getMessage() + ": "
            + getLocalizedMessage("Permission class not found."));
      }
      else if ( e instanceof UnsupportedOperationException )
      {
          throw new Exception(getLocalizedMessage("The operation is unsupported.")); 
      }
      else
        throw e;
    }
  }
  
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
  public void grantPrncplPerm(String prncplclass, String prncplparam, 
                              String permclass, String[] permargs )
      throws Exception
  {
    try{
       Object prncpl = null;
       String [] prncplargs = new String[1];
       if (prncplparam==null)
       {
           throw new Exception(getLocalizedMessage("Invalid input arguments."));
       }
       prncplargs[0] = prncplparam;
       
       Constructor [] prncplConstructors = null; 
       // The class-not-found message is decorated here and rethrown as ClassNotFoundException. The
       // outer catch therefore only maps UnsupportedOperationException and passes this one through
       // unchanged.
       try{
          prncplConstructors = Class.forName(prncplclass).getConstructors();
       }catch (ClassNotFoundException cnfe)
       {
          throw new ClassNotFoundException(cnfe.getMessage() + ": "
                         + getLocalizedMessage("Principal class not found."));
       }
  
       for (int i=0; i<prncplConstructors.length; i++)
       {
         try
         {
           prncpl = prncplConstructors[i].newInstance((Object[])prncplargs); 
         }catch(IllegalArgumentException iae)
         {}
       }
       if (prncpl==null)
       {
          throw new Exception(getLocalizedMessage("Invalid input arguments."));
       }
       
       HashSet principals = new HashSet();
       principals.add((Principal)prncpl);
       CodeSource cs = null;
       cs = new CodeSource(null, (Certificate []) null);
       Grantee subject = new Grantee(principals, cs);
       Constructor [] permConstructors = null;
       // This is decorated separately from the principal lookup so the message names which class
       // was missing.
       try{
          permConstructors = Class.forName(permclass).getConstructors();
       }catch (ClassNotFoundException cnfe)
       {
          throw new ClassNotFoundException(cnfe.getMessage() + ": "
            + getLocalizedMessage("Permission class not found."));
       }
       Object permission = null;
       if (permargs==null)
         permargs = new String [0];
       for (int i=0; i<permConstructors.length; i++)
       {
         try
         {
           permission = permConstructors[i].newInstance((Object[])permargs); 
         }catch(IllegalArgumentException iae)
         {}
       }
       if (permission==null)
       {
          throw new Exception(getLocalizedMessage("Invalid input arguments."));
       }
       // The policy is fetched only after both objects are built, so bad class names or arguments
       // fail before the store is touched.
       JAZNPolicy policyMgr = getJAZNConfig().getPolicy();
       policyMgr.grant(subject, (Permission)permission);
    }catch (Exception e)
    {
      if ( e instanceof UnsupportedOperationException )
      {
          throw new Exception(getLocalizedMessage("The operation is unsupported.")); 
      }
      else
        throw e;
    }
  }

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
  public void revokeUserPerm( String username, String realmname, 
                        String permclass, String[] permargs )
      throws Exception
  {
    try{
      Realm realmHnd = getRealm(realmname);
      UserManager userMgr = realmHnd.getUserManager();
      JAZNPolicy policyMgr = getJAZNConfig().getPolicy();
      HashSet principals = new HashSet();
      // There is no existence check here. The principal set receives whatever getUser returns for
      // this name.
      principals.add(userMgr.getUser(username));
      CodeSource cs = null;
      cs = new CodeSource(null, (Certificate []) null);
      Grantee subject = new Grantee(principals, cs);
      Constructor [] permConstructors = Class.forName(permclass).getConstructors();
      Object permission = null;
      for (int i=0; i<permConstructors.length; i++)
      {
        try
        {
          permission = permConstructors[i].newInstance((Object[])permargs); 
        }catch(IllegalArgumentException iae)
        {}
      }
      // This path reports a failed construction as "Permission class not found." even when the
      // class exists but no constructor matched the arguments.
      if (permission==null)
      {
        throw new Exception(getLocalizedMessage("Permission class not found."));
      }
      policyMgr.revoke(subject, (Permission)permission);
    }catch (Exception e)
    {
      if ( e instanceof ClassNotFoundException )
      {
          throw new Exception(e.getMessage() + ": "
            + getLocalizedMessage("Permission class not found."));
      }
      else if ( e instanceof UnsupportedOperationException )
      {
          throw new Exception(getLocalizedMessage("The operation is unsupported.")); 
      }
      else
        throw e;
    }
  }
  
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
  public void revokeRolePerm( String rolename, String realmname, 
                        String permclass, String[] permargs )
      throws Exception
  {
    try{
      Realm realmHnd = getRealm(realmname);
      RoleManager roleMgr = realmHnd.getRoleManager();
      JAZNPolicy policyMgr = getJAZNConfig().getPolicy();
      HashSet principals = new HashSet();
      // As in revokeUserPerm, the role is not checked for existence before it is added to the
      // grantee.
      principals.add(roleMgr.getRole(rolename));
      CodeSource cs = null;
      cs = new CodeSource(null, (Certificate []) null);
      Grantee subject = new Grantee(principals, cs);
      Constructor [] permConstructors = Class.forName(permclass).getConstructors();
      Object permission = null;
      for (int i=0; i<permConstructors.length; i++)
      {
        try
        {
          permission = permConstructors[i].newInstance((Object[])permargs); 
        }catch(IllegalArgumentException iae)
        {}
      }
      if (permission==null)
      {
        throw new Exception(getLocalizedMessage("Permission class not found."));
      }
      policyMgr.revoke(subject, (Permission)permission);
    }catch (Exception e)
    {
      if ( e instanceof ClassNotFoundException )
      {
          throw new Exception(e.getMessage() + ": " 
            + getLocalizedMessage("Permission class not found."));
      }
      else if ( e instanceof UnsupportedOperationException )
      {
          throw new Exception(getLocalizedMessage("The operation is unsupported.")); 
      }
      else
        throw e;
    }
  }
  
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
  public void revokePrncplPerm(String prncplclass, String prncplparam, 
                               String permclass, String[] permargs )
      throws Exception
  {
    try{
       Object prncpl = null;
       String [] prncplargs = new String[1];
       if (prncplparam==null)
       {
           throw new Exception(getLocalizedMessage("Invalid input arguments."));
       }
       prncplargs[0] = prncplparam;
  
       Constructor [] prncplConstructors = null; 
       try{
          prncplConstructors = Class.forName(prncplclass).getConstructors();
       }catch (ClassNotFoundException cnfe)
       {
          throw new ClassNotFoundException(cnfe.getMessage() + ": " 
             + getLocalizedMessage("Principal class not found."));
       }
       for (int i=0; i<prncplConstructors.length; i++)
       {
         try
         {
           prncpl = prncplConstructors[i].newInstance((Object[])prncplargs); 
         }catch(IllegalArgumentException iae)
         {}
       }
       if (prncpl==null)
       {
           throw new Exception(getLocalizedMessage("Invalid input arguments."));
       }
       
       HashSet principals = new HashSet();
       principals.add((Principal)prncpl);
       CodeSource cs = null;
       cs = new CodeSource(null, (Certificate []) null);
       Grantee subject = new Grantee(principals, cs);
       Constructor [] permConstructors = null;
       try{
          permConstructors = Class.forName(permclass).getConstructors();
       }catch (ClassNotFoundException cnfe)
       {
          throw new ClassNotFoundException(cnfe.getMessage() + ": " 
            + getLocalizedMessage("Permission class not found."));
       }
       Object permission = null;
       // As in grantPrncplPerm, a null argument array becomes empty, so a permission with no
       // arguments can be revoked.
       if (permargs==null)
         permargs = new String [0];
       for (int i=0; i<permConstructors.length; i++)
       {
         try
         {
           permission = permConstructors[i].newInstance((Object[])permargs); 
         }catch(IllegalArgumentException iae)
         {}
       }
       if (permission==null)
       {
           throw new Exception(getLocalizedMessage("Invalid input arguments."));
       }
       JAZNPolicy policyMgr = getJAZNConfig().getPolicy();
       policyMgr.revoke(subject, (Permission)permission);
    }catch (Exception e)
    {
      if ( e instanceof UnsupportedOperationException )
      {
          throw new Exception(getLocalizedMessage("The operation is unsupported.")); 
      }
      else
        throw e;
    }
  }
}

package oracle.security.jazn.tools;
import java.lang.reflect.Constructor;
import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;
import javax.security.auth.Subject;
import javax.security.auth.login.AppConfigurationEntry;

import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.JAZNNamingException;
import oracle.security.jazn.JAZNObjectExistsException;
import oracle.security.jazn.policy.Grantee;
import oracle.security.jazn.policy.JAZNPolicy;
import oracle.security.jazn.policy.PermissionClassDesc;
import oracle.security.jazn.policy.PermissionClassManager;
import oracle.security.jazn.realm.InitRealmInfo;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmManager;
import oracle.security.jazn.realm.RealmRole;
import oracle.security.jazn.realm.RealmUser;
import oracle.security.jazn.realm.RoleManager;
import oracle.security.jazn.realm.UserManager;
import oracle.security.jazn.spi.xml.XMLRealmManager;
import oracle.security.jazn.util.Misc;
import oracle.security.jazn.util.NVPair;

public class Admintool
{
  /**
   * Every method reads these three fields without a null check. They stay null until something
   * assigns them, so they must be set before any listing or creation call.
   */
  private static RealmManager _realmMgr;
  private static String _providertype;
  private static PermissionClassManager _permMgr;
  /**
   * Both are read once when the class loads. A later change to the logger level does not switch
   * the stack-trace logging on or off for this class.
   */
  private static ResourceBundle _errMsg = Misc.getResourceBundle();
  private static boolean _debug  = getLogger().isLoggable(Level.FINER);

  /**
   * Retrieves the names of the users of all realms.
   * @return String of user names, one per line.
   */
  private static String listUsers()
  {
    String users = new String();
    try
    {
      Set realmSet = _realmMgr.getRealms();
      for (Iterator realmIter = realmSet.iterator(); realmIter.hasNext();)
      {
        Realm tmpRealmHandle = (Realm) realmIter.next();

        Set userSet = tmpRealmHandle.getUserManager().getUsers();
        for (Iterator userIter = userSet.iterator(); userIter.hasNext();)
          users = users + ((RealmUser) userIter.next()).getName() + "\n";
      }
    } catch(Exception e) {
      display(e.getMessage());
      if (_debug)
        getLogger().log(Level.FINER, e.getMessage(), e);
    }

    return users;
  }


  /**
   * Retrieves the names of the users of a realm, without the realm prefix.
   * @param realm String name of realm
   * @return ArrayList of users found.
   */
  private static ArrayList listUsers(String realm)
  {
    ArrayList users = new ArrayList();
    // On any failure the message is displayed and the list built so far is returned. Callers never
    // see the exception.
    try
    {
      Realm realmHandle = getRealm(realm);

      Set userSet = realmHandle.getUserManager().getUsers();
      for (Iterator userIter = userSet.iterator(); userIter.hasNext();)
        users.add(((RealmUser) userIter.next()).getName().substring(realm.length() + 1));
    } catch(Exception e) {
      display(e.getMessage());
      if (_debug)
        getLogger().log(Level.FINER, e.getMessage(), e);
    }

    return users;
  }

  /**
   * Retrieves the names of the users to which a role is directly granted.
   * @param realmname String name of realm
   * @param rolename String name of role
   * @return ArrayList of users found.
   */
  private static ArrayList listUserswRole(String realmname, String rolename)
  {
    ArrayList users = new ArrayList();
    try
    {
      Realm realm = getRealm(realmname);
      RoleManager roleMgr = realm.getRoleManager();

      RealmRole role = roleMgr.getRole(rolename);
      Set userSet = roleMgr.getGrantees(role, false);

      for (Iterator userIter = userSet.iterator(); userIter.hasNext();)
      {
        Object principal = userIter.next();

        if (principal instanceof RealmUser)
          users.add(((RealmUser)principal).getName().substring(realmname.length() + 1));
      }
    } catch(Exception e) {
      display(e.getMessage());
      if (_debug)
        getLogger().log(Level.FINER, e.getMessage(), e);
    }

    return users;
  }

  /**
   * Retrieves the names of the users of a realm that hold the given permission,
   * either directly or through a role.
   * @param realmname String name of realm
   * @param permclass String name of the permission class
   * @param permargs String[] constructor arguments of the permission
   * @return String of user names, one per line.
   */
  private static String listUserswPerm(String realmname, String permclass, String[] permargs)
  {
    String users = new String();
    JAZNPolicy policyMgr = JAZNConfig.getJAZNConfig().getPolicy();
    try
    {
      Constructor[] permConstructors = Class.forName(permclass).getConstructors();
      Object permission = null;

      //try every constructor with the given arguments
      for (int i = 0; i < permConstructors.length; i++)
      {
        try
        {
          // Each constructor that accepts permargs overwrites the previous result, so the last
          // matching constructor wins. Only IllegalArgumentException, which is thrown for a wrong
          // argument count or type, moves on to the next constructor. Any other constructor
          // failure ends the whole lookup through the outer catch. If no constructor matches,
          // permission stays null.
          permission = permConstructors[i].newInstance(permargs);
        }
        catch( IllegalArgumentException ex )
        {//or keep trying other constructors
          continue;
        }
      }

      Realm realm = getRealm(realmname);
      // A HashSet is used so a user who holds the permission both directly and through one or more
      // roles is listed only once.
      Set userwPermSet = new HashSet();

      //first we need to get the users from the realm
      Set userSet = realm.getUserManager().getUsers();
      for (Iterator userIter = userSet.iterator(); userIter.hasNext();)
      {
        RealmUser tmpUser = (RealmUser)userIter.next();
        if (policyMgr.hasPermission(new Grantee(tmpUser), (Permission) permission))
          userwPermSet.add(tmpUser);

      }

      //then we need to get the roles from the realm
      Set roleSet = realm.getRoleManager().getRoles();
      for (Iterator roleIter = roleSet.iterator(); roleIter.hasNext();)
      {
        RealmRole tmpRole = (RealmRole)roleIter.next();
        if (policyMgr.hasPermission(new Grantee(tmpRole), (Permission) permission))
          userwPermSet.addAll(realm.getRoleManager().getGrantees(tmpRole, false));
      }

      //create a user String from objects
      for (Iterator userIter = userwPermSet.iterator(); userIter.hasNext();)
      {
        Object tmpPrincipal = userIter.next();
        if (tmpPrincipal instanceof RealmUser)
          users = users + ((RealmUser)tmpPrincipal).getName().substring(realmname.length() + 1) + "\n";
      }
    }
    catch (Exception e)
    {
      if (e instanceof ClassNotFoundException)
        display(e.getMessage() + ": " + _errMsg.getString("Permission class not found."));
      else
      {
        display(e.getMessage());
        if (_debug)
          getLogger().log(Level.FINER, e.getMessage(), e);
      }
    }

    return users;
  }



  /**
   * Retrieves the names of the roles of all realms.
   * @return String of role names, one per line.
   */
  private static String listRoles()
  {
    String roles = new String();
    try
    {
      Set realmSet = _realmMgr.getRealms();
      for (Iterator realmIter = realmSet.iterator(); realmIter.hasNext();)
      {
        Realm tmpRealmHandle = (Realm) realmIter.next();

        Set roleSet = tmpRealmHandle.getRoleManager().getRoles();
        for (Iterator roleIter = roleSet.iterator(); roleIter.hasNext();)
          roles = roles + ((RealmRole) roleIter.next()).getName() + "\n";
      }
    } catch(Exception e) {
      display(e.getMessage());
      if (_debug)
        getLogger().log(Level.FINER, e.getMessage(), e);
    }

    return roles;
  }

  /**
   * Retrieves the names of the roles of a realm, without the realm prefix.
   * @param realmname String name of realm
   * @return ArrayList of roles found.
   */
  private static ArrayList listRoles(String realmname)
  {
    ArrayList roles = new ArrayList();
    try
    {
      Realm realm = getRealm(realmname);
      RoleManager roleMgr = realm.getRoleManager();

      Set roleSet;

      try{
          // A naming failure here is reported with the role-does-not-exist message instead of its
          // own text.
          roleSet = roleMgr.getRoles();
      } catch (JAZNNamingException ne)
            {throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));}

      for (Iterator roleIter = roleSet.iterator(); roleIter.hasNext();)
          roles.add(((RealmRole) roleIter.next()).getName().substring(realmname.length() + 1));
    } catch(Exception e) {
      display(e.getMessage());
      if (_debug)
        getLogger().log(Level.FINER, e.getMessage(), e);
    }

    return roles;
  }

  /**
   * Retrieves the names of the roles directly granted to a user.
   * @param username String name of user
   * @param realmname String name of realm
   * @return ArrayList of roles found.
   */
  private static ArrayList listRoles(String username, String realmname)
  {
    ArrayList roles = new ArrayList();
    try
    {
      Realm realm = getRealm(realmname);
      RoleManager roleMgr = realm.getRoleManager();

      RealmUser user = realm.getUserManager().getUser(username);

      // An unknown user is reported with a message rather than passed to getGrantedRoles.
      if (user == null)
        throw new Exception(_errMsg.getString("The specified user does not exist in the system."));


      Iterator roleIter = roleMgr.getGrantedRoles(user, false).iterator();
      while (roleIter.hasNext())
      {
        roles.add(((RealmRole)roleIter.next()).getName().substring(realmname.length() + 1));
      }
    } catch(Exception e) {
      display(e.getMessage());
      if (_debug)
        getLogger().log(Level.FINER, e.getMessage(), e);
    }

    return roles;
  }

  /**
   * Retrieves the names of the roles granted to a role.
   * @param rolename String name of role
   * @param realmname String name of realm
   * @return ArrayList of roles found.
   */
  private static ArrayList listRoleRoles(String rolename, String realmname)
  {
    ArrayList roles = new ArrayList();
    try
    {
      Realm realm = getRealm(realmname);
      RoleManager roleMgr = realm.getRoleManager();

      RealmRole role = roleMgr.getRole(rolename);
      Iterator roleIter = roleMgr.getGrantedRoles(role, false).iterator();
      while (roleIter.hasNext())
      {
        roles.add(((RealmRole)roleIter.next()).getName().substring(realmname.length() + 1));
      }
    } catch(Exception e) {
      display(e.getMessage());
      if (_debug)
        getLogger().log(Level.FINER, e.getMessage(), e);
    }

    return roles;
  }

  /**
   * Retrieves the permissions of a role, including those of the roles granted to it.
   */
  private static ArrayList listRolePerms(String rolename, String realmname, boolean isInternalCall)
  {
    ArrayList permissions = new ArrayList();
    // Any failure is shown to the user, and whatever permissions were collected before it are
    // still returned.
    try
    {
        Realm realmHnd = getRealm(realmname);
        RoleManager roleMgr = realmHnd.getRoleManager();
        JAZNPolicy policyMgr = JAZNConfig.getJAZNConfig().getPolicy();

        Subject subject = new Subject();
        // getRole takes the role name without the realm prefix. That is why granted role names are
        // stripped before the recursive call below.
        subject.getPrincipals().add(roleMgr.getRole(rolename));

       CodeSource cs = null;
      // With the LDAP provider, the policy is asked with a CodeSource that has no location and no
      // certificates. Every other provider gets a null CodeSource.
      if(_providertype.equalsIgnoreCase("LDAP"))
                cs = new CodeSource(null, (Certificate[])null);
        PermissionCollection policies = policyMgr.getPermissions(
          subject, cs);

        Enumeration policyEnum = policies.elements();

        while(policyEnum.hasMoreElements())
        permissions.add(policyEnum.nextElement().toString());

        //then add the permissions of the granted roles
        Iterator roleIter = realmHnd.getRoleManager().getGrantedRoles(roleMgr.getRole(rolename), isInternalCall).iterator();
        while(roleIter.hasNext())
        {
            RealmRole tmpRealmRole = (RealmRole) roleIter.next();
           // The name is stripped of the realm prefix before recursing, because the recursive call
           // resolves it again with getRole.
           if(!listRolePerms(tmpRealmRole.getName().substring(realmname.length() + 1), realmname, true).equals(""))
             permissions.addAll(listRolePerms(tmpRealmRole.getName().substring(realmname.length() + 1), realmname, true));
        }
   } catch (Exception e) {
        display(e.getMessage());
        if (_debug)
          getLogger().log(Level.FINER, e.getMessage(), e);
   }

  return permissions;
  }

    private static ArrayList listPrncplPerms(String prncplclass, String prncplparam)
    {
      ArrayList permissions = new ArrayList();

      try
      {
        JAZNPolicy policyMgr = JAZNConfig.getJAZNConfig().getPolicy();
        Object prncpl = null;
        // A one-element argument array means only constructors taking a single argument can
        // succeed. Constructors with any other argument count throw IllegalArgumentException and
        // are skipped.
        String[] prncplargs = new String[1];
        if(prncplparam != null)
          prncplargs[0] = prncplparam;
        else
          throw new Exception(_errMsg.getString("Invalid input arguments."));

        Constructor[] prncplConstructors = Class.forName(prncplclass).getConstructors();
        //try every constructor with the given argument
        for (int i = 0; i < prncplConstructors.length; i++)
        {
          try
          {
            prncpl = (Object) prncplConstructors[i].newInstance(prncplargs);
          }
          catch( IllegalArgumentException ex )
          {//or keep trying other constructors
            continue;
          }
        }
        // The lookup loop leaves prncpl null when no constructor accepted the argument. That case
        // is reported as invalid input rather than passed on to the policy.
        if(prncpl == null)
          throw new Exception(_errMsg.getString("Invalid input arguments."));

        Subject subject = new Subject();
        subject.getPrincipals().add((Principal)prncpl);

        CodeSource cs = null;
      if(_providertype.equalsIgnoreCase("LDAP"))
                cs = new CodeSource(null, (Certificate[])null);
        PermissionCollection policies = policyMgr.getPermissions(
          subject, cs);

        Enumeration policyEnum = policies.elements();
        while(policyEnum.hasMoreElements())
          permissions.add(policyEnum.nextElement().toString());
      }
      catch (Exception e)
      {
        // Class lookup failures and unsupported operations get their own messages. Only the
        // remaining errors are logged with a stack trace.
        if (e instanceof ClassNotFoundException)
          display(e.getMessage() + ": " + _errMsg.getString("Principal class not found."));
        else if (e instanceof java.lang.UnsupportedOperationException)
          display(_errMsg.getString("The operation is unsupported."));
        else
        {
          display(e.getMessage());
          if (_debug)
            getLogger().log(Level.FINER, e.getMessage(), e);
        }
      }

      return permissions;
    }

  /**
   * Retrieves the names of realms.
   * @return ArrayList of realms found.
   */
  private static ArrayList listRealms() throws Exception
  {
      ArrayList realms = new ArrayList();
      Set realmSet = _realmMgr.getRealms();
      for (Iterator realmIter = realmSet.iterator(); realmIter.hasNext();)
      {
          realms.add(((Realm) realmIter.next()).getName());
      }

      return realms;
    }

  /**
   * <P>lists all permissions supported</p>
   * @return a list containing the permissions
   * @throws Exception
   */
  private static ArrayList listPerms() throws Exception
  {
    // Listing permission classes is refused for the LDAP provider before the permission class
    // manager is consulted.
    if(_providertype.equalsIgnoreCase("LDAP"))
      throw new java.lang.UnsupportedOperationException
        (_errMsg.getString("The operation is unsupported."));

    ArrayList permissions = null;
    permissions = new ArrayList();
    Iterator permIter = _permMgr.getPermissionClasses().iterator();
    while (permIter.hasNext())
    {
      PermissionClassDesc permDesc = (PermissionClassDesc)permIter.next();
      String permName = permDesc.getClassDesc().getDisplayName();

      permissions.add(permName);
    }
    return permissions;
  }

  /**
   * list the permission given by the name and display the name, class, description, targets, actions, and action descriptions.
   * @param permname String name of the permission
   * @return a String describing the permission
   * @throws Exception
   */
  private static String listPerm(String permname) throws Exception
  {
    if(_providertype.equalsIgnoreCase("LDAP"))
      throw new java.lang.UnsupportedOperationException
        (_errMsg.getString("The operation is unsupported."));

    String permission = "\n";
    PermissionClassDesc permdesc = _permMgr.getPermissionClass(permname);

    if(permdesc == null)
      throw new Exception(_errMsg.getString("Permission class not found."));

    permission = permission + "Name:\n" + permname + "\n\n";

    permission = permission + "Class:\n";
    permission = permission + permdesc.getClassDesc().getName() + "\n\n";

    permission = permission + "Description:\n";
    // An empty description is shown as a placeholder so the section is never blank.
    if(permdesc.getClassDesc().getValue().equals(""))
      permission = permission + "<no description available>\n\n";
    else
    {
      permission = permission + permdesc.getClassDesc().getValue() + "\n\n";
    }


    permission = permission + "Targets:\n";

    for(Iterator targets = permdesc.getTargetsDesc().iterator(); targets.hasNext();)
    {
      NVPair target = (NVPair)targets.next();
      // Entries without a name are left out of the listing entirely.
      if(target.getName() != null)
      {
        permission = permission + target.getName();

        // Names are padded with spaces to 24 columns so the descriptions line up. A name of "read"
        // (4 characters) gets 20 spaces. A name of 24 or more characters gets no padding, and its
        // description follows directly.
        for (int i = target.getName().length(); i < 24; i++)
        {
          permission = permission + " ";
        }

        if(target.getValue().equals(""))
          permission = permission + "<no description available>\n";
        else
          permission = permission + target.getValue() + "\n";
      }
    }
    permission = permission + "\n";

    permission = permission + "Actions:\n";

    for(Iterator actions = permdesc.getActionsDesc().iterator(); actions.hasNext();)
    {
      NVPair action = (NVPair)actions.next();
      if(action.getName() != null)
      {
        permission = permission + action.getName();

        for (int i = action.getName().length(); i < 24; i++) {
          permission = permission + " ";
        }

        if(action.getValue().equals(""))
          permission = permission + "<no description available>\n";
        else
          permission = permission + action.getValue() + "\n";
      }
    }
    permission = permission + "\n";

    return permission;
  }

  /**
   * Retrieves the permissions of a user, including those of the roles granted to it.
   * @param username String name of user
   * @param realmname String name of realm
   * @return ArrayList of permissions found.
   */
  private static ArrayList listPerms(String username, String realmname)
  {
    ArrayList permissions = new ArrayList();
    try
    {
        Realm realmHnd = getRealm(realmname);
        UserManager userMgr = realmHnd.getUserManager();
        JAZNPolicy policyMgr = JAZNConfig.getJAZNConfig().getPolicy();

        Subject subject = new Subject();
        subject.getPrincipals().add(userMgr.getUser(username));

        CodeSource cs = null;
        if(_providertype.equalsIgnoreCase("LDAP"))
          cs = new CodeSource(null, (Certificate[])null);
        PermissionCollection policies = policyMgr.getPermissions(
          subject, cs);

        Enumeration policyEnum = policies.elements();

        while(policyEnum.hasMoreElements())
          permissions.add(policyEnum.nextElement().toString());

        //then add the permissions of the granted roles
        Iterator roleIter = realmHnd.getRoleManager().getGrantedRoles(userMgr.getUser(username), false).iterator();
        while(roleIter.hasNext())
        {
            RealmRole tmpRealmRole = (RealmRole) roleIter.next();
            if(!listRolePerms(tmpRealmRole.getName().substring(realmname.length() + 1), realmname, true).equals(""))
              permissions.addAll(listRolePerms(tmpRealmRole.getName().substring(realmname.length() + 1), realmname, true));
        }
    } catch (Exception e) {
        display(e.getMessage());
        if (_debug)
          getLogger().log(Level.FINER, e.getMessage(), e);
    }

    return permissions;
  }

  /**
   * Retrieves all the login modules in the system, as "application/loginmodule".
   * @return ArrayList of login modules found.
   */
  private static ArrayList listLoginModules() throws Exception
  {
    ArrayList loginModules = new ArrayList();

    ArrayList applicationNames = JAZNConfig.getJAZNConfig().
      getLoginModuleManager().getApplicationNames();

    // A null list of application names gives an empty result rather than an error.
    if (applicationNames != null)
    {
      for(int i = 0; i < applicationNames.size(); i++)
      {
        ArrayList appLoginModules = listLoginModules((String) applicationNames.get(i));
        for (int j = 0; j < appLoginModules.size(); j++)
          loginModules.add(((String) applicationNames.get(i)) + "/" + ((String) appLoginModules.get(j)));
      }
    }
    return loginModules;
  }

  /**
   * Retrieves the names of the login modules of an application.
   * @param application_name String.
   * @return ArrayList of login modules found.
   */
  private static ArrayList listLoginModules(String application_name) throws Exception
  {
    ArrayList loginModules = new ArrayList();

	AppConfigurationEntry[] appConfEntry = JAZNConfig.
		  getJAZNConfig().getLoginModuleManager().getApplicationConfigurationEntry(
      application_name);

    // A null entry array means the application has no login modules, and an empty list is
    // returned.
    if (appConfEntry != null)
    {
      for(int i = 0; i < appConfEntry.length; i++)
        loginModules.add(appConfEntry[i].getLoginModuleName());
    }

    return loginModules;
  }

  /**
   * Describes a login module of an application.
   * @param application_name String.
   * @param loginmodule_name String.
   * @return String describing the login module.
   */
  private static String listLoginModule(String application_name, String loginmodule_name) throws Exception
  {
    AppConfigurationEntry[] appConfEntry = JAZNConfig.
		  getJAZNConfig().getLoginModuleManager().getApplicationConfigurationEntry(
      application_name);

    AppConfigurationEntry loginModule = null;

    // The application is checked first, so an unknown application is reported as such even if the
    // module name is also wrong.
    if (appConfEntry != null)
    {
      loginModule = JAZNConfig.
        getJAZNConfig().getLoginModuleManager().getAppConfigurationEntry(
          application_name, loginmodule_name);
      if(loginModule == null)
         throw new Exception(_errMsg.getString("The specified loginmodule does not exist."));
    }
    else
      throw new Exception(_errMsg.getString("Application name not found."));

    String description = "\n";
    description = description + "application:\n" + application_name + "\n\n";
    description = description + "class:\n" + loginModule.getLoginModuleName() + "\n\n";
    description = description + "control_flag:\n" + Misc.getCtlFlg(loginModule.getControlFlag()) + "\n\n";
    description = description + "options:\n";

    Map options = loginModule.getOptions();

    if(!options.isEmpty())
    {
      Set names = options.keySet();
      for (Iterator nameIter = names.iterator(); nameIter.hasNext(); )
      {
        String name = (String)nameIter.next();
        // Every option value must be a String, or this cast fails. Options are printed in the
        // map's own iteration order.
        String value = (String)options.get(name);
        description = description + name + "=" + value + "\n";
      }
    }

    description = description + "\n";
    return description;
  }

  /**
   * Create a user in a realm.
   * @param username String
   * @param passwd String, "-null" to create the user without a password
   * @param realm String
   */
  private static void addUser(String username, String passwd, String realm) throws Exception
  {
    try
    {
      Realm realmHnd = getRealm(realm);
      // A missing realm is reported with its own message before the user manager is used.
      if(realmHnd == null)
        throw new Exception(_errMsg.getString("The specified realm does not exist in the system."));

      UserManager userMgr = realmHnd.getUserManager();

      // "-null" is a reserved value that creates the user with no password. A real password
      // spelled "-null" cannot be set through this method.
      if (passwd.equals("-null"))//in case the actual password was null
        userMgr.createUser(username);
      else
        userMgr.createUser(username, passwd);
    }
    catch (java.lang.UnsupportedOperationException e)
    {
      throw new Exception(_errMsg.getString("The operation is unsupported."));
    }
    catch (JAZNObjectExistsException exe)
    {
      // Passed on unchanged so the caller can tell a duplicate user apart from the generic
      // unsupported-operation failure.
      throw exe;
    }
  }

  /**
   * Create a role in a realm.
   * @param rolename String to be created
   * @param realmname String name of the realm
   */
  private static void addRole(String rolename, String realmname)
  {
    try
    {
      Realm realm = getRealm(realmname);
      RoleManager roleMgr = realm.getRoleManager();

      roleMgr.createRole(rolename);
    }
    catch (java.lang.UnsupportedOperationException ue)
    {
      display(_errMsg.getString("The operation is unsupported."));
    }
    catch (Exception e)
    {
      display(e.getMessage());
      if (_debug)
        getLogger().log(Level.FINER, e.getMessage(), e);
    }
  }

  /**
   * Creates a realm with the XML provider, with an initial administrator
   * user, password and role.
   */
  private static void addXMLRealm(String realmname, String adminname, String adminpasswd, String adminrole) throws Exception
  {

    if (_providertype.equalsIgnoreCase("XML"))
    {
      // Casting through Object lets this compile regardless of the declared types. It succeeds at
      // run time only if the realm manager really is an XMLRealmManager, which the provider-type
      // check above is relied on to imply.
      XMLRealmManager xrealmMgr = (XMLRealmManager)(Object)_realmMgr;
      xrealmMgr.createRealm(realmname, adminname, adminpasswd, adminrole);
    }
    else
      throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
  }

  /**
   * Creates an LDAP based realm of type "external" or "application", with an
   * initial administrator, administrative role and the user and role search bases.
   */
  private static void addLDAPRealm(String realmname, String adminname, String adminrole, String userbase, String rolebase, String realmtype) throws Exception
  {
    InitRealmInfo realmInfo = null;
    Hashtable prop = new Hashtable();
    // Both search bases are stored as given, even when null or empty.
    prop.put("jazn.realm.users.ldap.searchBase", userbase);
    prop.put("jazn.realm.roles.ldap.searchBase", rolebase);

    // The realm type must be exactly "external" or "application", matched case-sensitively.
    // Anything else is rejected before any realm is created.
    if (realmtype.equals("external"))
      realmInfo = new InitRealmInfo("external realm", adminname, adminrole, prop);
    else if (realmtype.equals("application"))
      realmInfo = new InitRealmInfo("application realm", adminname, adminrole, prop);
    else
      throw new Exception(_errMsg.getString("Invalid realm type specified."));

    _realmMgr.createRealm(realmname, realmInfo);
  }

  /**
   * Creates a subscriber based realm for the given subscriber DN, with an
   * initial administrative role.
   */
  private static void addSubscriberRealm(String realmname, String subscriberdn, String adminrole) throws Exception
  {
    InitRealmInfo realmInfo = null;
    Hashtable prop = new Hashtable();
    prop.put("jazn.realm.ldap.subscriberdn", subscriberdn);
    // A subscriber realm is created with a null admin name and only an administrative role; the
    // subscriber DN is passed in the properties.
    realmInfo = new InitRealmInfo("subscriber realm", null, adminrole, prop);
    _realmMgr.createRealm(realmname, realmInfo);
  }
}

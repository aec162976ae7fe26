package oracle.security.jazn.tools;
import java.lang.reflect.Constructor;
import java.security.CodeSource;
import java.security.Permission;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;

import javax.naming.NoPermissionException;
import javax.security.auth.login.AppConfigurationEntry;

import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.JAZNNamingException;
import oracle.security.jazn.policy.Grantee;
import oracle.security.jazn.policy.JAZNPolicy;
import oracle.security.jazn.policy.PermissionClassDesc;
import oracle.security.jazn.policy.PermissionClassManager;
import oracle.security.jazn.policy.PrincipalClassDesc;
import oracle.security.jazn.policy.PrincipalClassManager;
import oracle.security.jazn.realm.InitRealmInfo;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmManager;
import oracle.security.jazn.realm.RealmRole;
import oracle.security.jazn.realm.RealmUser;
import oracle.security.jazn.realm.RoleManager;
import oracle.security.jazn.realm.UserManager;
import oracle.security.jazn.spi.xml.XMLPermissionClassManager;
import oracle.security.jazn.spi.xml.XMLRealmManager;
import oracle.security.jazn.spi.xml.XMLRoleManager;
import oracle.security.jazn.util.ItemDesc;
import oracle.security.jazn.util.Misc;
import oracle.security.jazn.util.NVPair;

/**
 An administration tool for the security provider.
 */

public class Admintool
{


    /**
     * None of the methods below assigns these static fields. Each one reads them directly, so they
     * must be set before any operation is called.
     */
    private static RealmManager _realmMgr;

    /**
     * Compared case-insensitively against "XML" and "LDAP". Several operations refuse to run for
     * LDAP, and some cast the managers to their XML types when it is XML.
     */
    private static String _providertype;

    private static PermissionClassManager _permMgr;
    private static PrincipalClassManager _prncplMgr;

    private static ResourceBundle _errMsg = Misc.getResourceBundle();

    /**
     * Read once when the class loads, so changing the logger level later does not turn stack-trace
     * logging on or off.
     */
    private static boolean _debug = getLogger().isLoggable(Level.FINER);

    /**
     * Adds a realm to the security provider.
     * @param realmname The name of the realm being added.
     * @param adminuname The name of the admin user who is assigned the
     * admin role.
     * @param adminpasswd The password of the admin user.
     * @param adminrole The name of the admin role to be assigned to the 
     * admin user.
     * @param userbase It is an optional field used by LDAP when the users
     * are located at a different base from the adminuname you entered above.
     * @param rolebase It is an optional field used by LDAP when the roles
     * are located at a different base from the adminrole you entered above.
     * @param rtype It is used for LDAP provider only.  It is one of
     * external,application or subscriber.
     */
    private static void addRealm(String realmname,
                                  String adminuname,
                                  String adminpasswd,
                                  String adminrole,
                                  String userbase,
                                  String rolebase,
                                  String rtype)
    {
        Realm realmHnd = null;
        try
        {
            // XML realm managers take the admin name, password and role directly. Other managers
            // get an InitRealmInfo, which carries no password.
            if (_realmMgr instanceof XMLRealmManager)
            {
                XMLRealmManager xrealmMgr = (XMLRealmManager)_realmMgr;
                realmHnd = xrealmMgr.createRealm(
                                                realmname,
                                                adminuname,
                                                adminpasswd,
                                                adminrole);
            }
            else
            {
                InitRealmInfo realmInfo = null;
                // Hashtable rejects null values, so userbase and rolebase must both be non-null on
                // this path; a null one throws NullPointerException here.
                Hashtable prop = new Hashtable();
                prop.put("jazn.realm.users.ldap.searchBase", userbase);
                prop.put("jazn.realm.roles.ldap.searchBase", rolebase);
                // The realm type must be exactly "external", "application" or "subscriber". The
                // comparison is case-sensitive, and a null rtype throws NullPointerException.
                if (rtype.equals("external"))
                {
                    realmInfo =
                    new InitRealmInfo("external realm", adminuname, adminrole, prop);
                }
                else if (rtype.equals("application"))
                {
                    realmInfo =
                    new InitRealmInfo("application realm", adminuname, adminrole, prop);
                }
                else if (rtype.equals("subscriber"))
                {
                    realmInfo =
                    new InitRealmInfo("subscriber realm", adminuname, adminrole, prop);
                }
                else
                {
                    throw new Exception(_errMsg.getString("Invalid realm type specified."));
                }
                realmHnd = _realmMgr.createRealm(realmname, realmInfo);
            }
        }
        catch (NullPointerException e)
        {
        }
        catch (IllegalArgumentException e)
        {
        }
        catch (Exception e)
        {
            // Errors are shown to the user and not rethrown. The stack trace is logged only when
            // FINER logging was enabled at class load.
            display(e.getMessage());
            if (_debug == true)
            {
                getLogger().log(Level.FINER, e.getMessage(), e);
            }
        }
        return;
    }

    /**
     * Adds a permission.
     * @param permname
     *  Name of permission.
     * @param permclass
     *  Name of permission class. Fully qualified name of
     *  the permission class that implements this permission.
     * @param permaction
     *  The type of access that this permission provides, or "-null" for none.
     * @param permtarget
     *  The set of things the actions can apply to, or "-null" for none.
     * @param permdesc
     *  Description of permission
     */
    private static void addPerm(String permname,
                                 String permclass,
                                 String permaction,
                                 String permtarget,
                                 String permdesc) throws Exception
    {
        // LDAP is rejected before any argument is examined, so even valid input fails for that
        // provider.
        if (_providertype.equalsIgnoreCase("LDAP"))
        {
            throw new UnsupportedOperationException(_errMsg.getString("The operation is unsupported."));
        }
        PermissionClassDesc tmpPerm = null;

        // The literal "-null" means no action or target. Arguments must not be null themselves, or
        // equals throws NullPointerException.
        if(permaction.equals("-null"))
            permaction = null;
        if(permtarget.equals("-null"))
            permtarget = null;
        // The type code comes from the package prefix. "oracle.security.jazn" is tested before
        // "oracle" so it gets 1, not 2. "java" also matches "javax", so
        // "javax.management.MBeanPermission" gives 0, "oracle.foo.P" gives 2 and "com.x.P" gives
        // 3.
        int permType;
        // put the class in one of the defined types
        if (permclass.startsWith("oracle.security.jazn"))
            permType = 1;
        else if (permclass.startsWith("java"))
            permType = 0;
        else if (permclass.startsWith("oracle"))
            permType = 2;
        else
            permType = 3;


	
        ItemDesc permDesc =
                new ItemDesc(permclass, permdesc, permname);

        // if the permission exists, append the targets and actions to it,
        // replacing the permission with the same name
            tmpPerm = _permMgr.getPermissionClass(permname);
        // For an existing permission, the new target and action are appended to its lists. The
        // entry is then removed and added again with the new class, type and description, so those
        // replace the old ones while targets and actions accumulate.
        if (tmpPerm != null)
        {
            // add the new target to the list of targets of the existing permission
            if (permtarget != null)
            {
                // A permission stored without targets has no target list to extend, so adding a
                // target to it is rejected as invalid input.
                if (tmpPerm.getTargetsDesc() == null)
                    throw new Exception(_errMsg.getString("Invalid input arguments."));

                tmpPerm.getTargetsDesc().add(new NVPair(permtarget, ""));
            }

            // add the new action to the list of actions
            if (permaction != null)
                tmpPerm.getActionsDesc().add(new NVPair(permaction, ""));

            // refresh the permission table
            _permMgr.removePermissionClass(permname, false);

            // Reuses the lists extended above, so the rebuilt descriptor keeps every earlier
            // target and action plus the new ones.
            tmpPerm = new PermissionClassDesc(
                                              permType,
                                              permDesc,
                                              tmpPerm.getTargetsDesc(),
                                              tmpPerm.getActionsDesc());
        }
        else
        {
                // A new permission gets one-element arrays, or null when the value is absent. The
                // descriptor therefore receives null rather than an empty array.
                NVPair[] actions = new NVPair[1];
                if (permaction != null)
                    actions[0] = new NVPair(permaction, "");
                else
                    actions = null;

                NVPair[] targets = new NVPair[1];
                if (permtarget != null)
                    targets[0] = new NVPair(permtarget, "");
                else
                    targets = null;

                tmpPerm = new PermissionClassDesc(
                                                  permType,
                                                  permDesc,
                                                 targets,
                                                 actions);
        }

        // Reached on both paths. For an existing permission the removal above must come first so
        // this add replaces it.
        _permMgr.addPermissionClass(tmpPerm);
        return;
    }

    /**
     * Adds a principal in XML XACL.
     *
     * @param prncplname  Name of principal.
     *
     * @param prncplclass  Name of principal class. Fully qualified name of the
     * principal class that implements this principal.
     *
     * @param prncplparams  The parameter of the principal, or "-null" for none.
     *
     * @param prncpldesc  Description of principal.
     *
     * @exception Exception on error
     */
    private static void addPrincipal(String prncplname,
                                  String prncplclass,
                                  String prncplparams,
                                  String prncpldesc) throws Exception
    {
        if (_providertype.equalsIgnoreCase("LDAP"))
        {
            throw new UnsupportedOperationException(_errMsg.getString("The operation is unsupported."));
        }
        PrincipalClassDesc tmpPrncpl = null;

        // The literal "-null" means no parameter; a null prncplparams throws NullPointerException
        // here.
        if(prncplparams.equals("-null"))
            prncplparams = null;

        int prncplType;
        // Same prefix mapping as for permissions: "oracle.security.jazn" gives 1, "java"/"javax"
        // 0, other "oracle" 2, anything else 3.
        if (prncplclass.startsWith("oracle.security.jazn"))
            prncplType = 1;
        else if (prncplclass.startsWith("java"))
            prncplType = 0;
        else if (prncplclass.startsWith("oracle"))
            prncplType = 2;
        else
            prncplType = 3;

        ItemDesc prncplDesc = new ItemDesc(prncplclass, prncpldesc, prncplname);

        // if the principal exists, append the parameters to it, replacing the
        // principal with the same name
            tmpPrncpl = _prncplMgr.getPrincipalClass(prncplname);
        // For an existing principal the new parameter is appended. The entry is then removed and
        // rebuilt with the new class, type and description, keeping all earlier parameters.
        if (tmpPrncpl != null)
        {
            // add the new parameter to the list of parameters of the existing principal
            if (prncplparams != null)
            {
                tmpPrncpl.getNameDesc().add(new NVPair(prncplparams, ""));
            }
            // yank the principal table
            _prncplMgr.removePrincipalClass(prncplname, false);

            // recreate the principal
            tmpPrncpl = new PrincipalClassDesc(
                                               prncplType,
                                              prncplDesc,
                                              tmpPrncpl.getNameDesc());
        }
        else
        {
            // the principal does not exist, create it
            NVPair[] nameD = null;
            // Without a parameter the new principal gets a null name list, not an empty one.
            if (prncplparams != null)
            {
                nameD = new NVPair[1];
                nameD[0] = new NVPair(prncplparams, "");
            }

            tmpPrncpl = new PrincipalClassDesc(
                                               prncplType,
                                               prncplDesc,
                                               nameD);
        }

        _prncplMgr.addPrincipalClass(tmpPrncpl);


        return;
    }

    /**
     * Adds a login module given the application name, the login module class name
     * and the LoginModuleControlFlag to use.
     * @param applicationName The name of the security application for which
     * this login module is configured.
     * @param loginModuleClass The class name of the login module to be used.
     * @param controlFlag The LoginModuleControlFlag to be used. Need to be one of:
     * <tt>LoginModuleControlFlag.REQUIRED</tt>,
     * <tt>LoginModuleControlFlag.REQUISITE</tt>,
     * <tt>LoginModuleControlFlag.SUFFICIENT</tt>, or
     * <tt>LoginModuleControlFlag.OPTIONAL</tt>.
     * @param options The string options to pass to the login module as configured
     * arguments.
     * @exception Exception on error
     */
    private static void addLoginModule(String applicationName,
                                  String loginModuleClass,
                                  AppConfigurationEntry.LoginModuleControlFlag controlFlag,
                                  Map options) throws Exception
    {
        // The JAAS AppConfigurationEntry constructor throws IllegalArgumentException if the class
        // name is null or empty, or if the flag or options are null.
        AppConfigurationEntry appConfEntry = new
                AppConfigurationEntry(loginModuleClass, controlFlag, options);
        JAZNConfig.getJAZNConfig().getLoginModuleManager().
                addAppConfigurationEntry(applicationName, appConfEntry);
    }

    /**
     * Update a login module configuration.
     * @param applicationName The name of the security application for which
     * this login module is configured.
     * @param loginModuleClass The class name of the login module to be used.
     * @param controlFlag The LoginModuleControlFlag to be used. Need to be one of:
     * <tt>LoginModuleControlFlag.REQUIRED</tt>,
     * <tt>LoginModuleControlFlag.REQUISITE</tt>,
     * <tt>LoginModuleControlFlag.SUFFICIENT</tt>, or
     * <tt>LoginModuleControlFlag.OPTIONAL</tt>.
     * @param options The string options to pass to the login module as configured
     * arguments.
     * @exception Exception on error
     */
    private static void updateLoginModule(String applicationName,
                                  String loginModuleClass,
                                  AppConfigurationEntry.LoginModuleControlFlag controlFlag,
                                  Map options) throws Exception
    {
        // Merges old options into the new map. Keys given in options win, and old keys not given
        // are copied in. A key can be added or overridden but never removed: old {debug=true, a=1}
        // with new {a=2} gives {a=2, debug=true}.
        Map oldOptions = JAZNConfig.getJAZNConfig().getLoginModuleManager().
                getAppConfigurationEntry(applicationName, loginModuleClass).
                getOptions();
        // The caller's options map is modified in place, so it must be mutable.
        Set keySet = oldOptions.keySet();
        Iterator keyIter = keySet.iterator();
        while (keyIter.hasNext()) {
            Object key = keyIter.next();
            if (!options.containsKey(key))
                options.put(key, oldOptions.get(key));
        }

        JAZNConfig.getJAZNConfig().getLoginModuleManager().
                updateAppConfigurationEntry(applicationName, loginModuleClass, controlFlag,
                options);
    }

    /**
     * Retrieves information about a Java 2 principal.
     * @param prncplname
     *  The name of the principal to retrieve.
     * @return A formatted string containing the principal description
     * Returns:
     * NAME:
     * the principal name
     * CLASS:
     * the principal class
     * DESCRIPTION:
     * the principal description
     * PARAMETERS
     * the principal parameters
     * @exception Exception if the principal class is not found
     */
    private static String listPrincipal(String prncplname) throws Exception
    {
        if (_providertype.equalsIgnoreCase("LDAP"))
        {
            throw new UnsupportedOperationException(_errMsg.getString("The operation is unsupported."));
        }
        // The result begins with a newline, and each section is followed by a blank line.
        String principal = "\n";
        PrincipalClassDesc prncpldesc = null;

            prncpldesc = _prncplMgr.getPrincipalClass(prncplname);
        if(prncpldesc == null)
        {
            throw new Exception(_errMsg.getString("Principal class not found."));
        }

        principal = principal + "Name:\n" + prncplname + "\n\n";
        principal = principal + "Class:\n";
        principal = principal + prncpldesc.getClassDesc().getName() + "\n\n";
        principal = principal + "Description:\n";
        // An empty description is shown as a placeholder text.
        if (prncpldesc.getClassDesc().getValue().equals(""))
            principal = principal + "<no description available>\n\n";
        else
            principal = principal + prncpldesc.getClassDesc().getValue() + "\n\n";

        principal = principal + "Parameters:\n";
        NVPair param = null;
        Iterator params = prncpldesc.getNameDesc().iterator();
        while (params.hasNext()) {
            param = (NVPair)params.next();
            // Parameters with a null name are skipped entirely.
            if (param.getName() == null)
            {
                continue;
            }
            principal = principal + param.getName();
            // Pads the name to 24 columns so the values line up. "admin" (5 characters) gets 19
            // spaces; names of 24 characters or more get no padding.
            for (int i=param.getName().length(); i<24; i++)
                principal = principal + " ";
            if (param.getValue().equals(""))
                principal = principal + "<no description available>\n";
            else
                principal = principal + param.getValue() + "\n";
        }

        return principal;
    }

    /*
     * @return an ordered ArrayList object with the names of all the principal classes
     *  <b>Display names</b> of all principal classes
     */
    private static ArrayList listPrincipals() throws Exception
    {
        if (_providertype.equalsIgnoreCase("LDAP"))
        {
            throw new UnsupportedOperationException(_errMsg.getString("The operation is unsupported."));
        }
        ArrayList principals = null;
        principals = new ArrayList();
            Iterator princIter = _prncplMgr.getPrincipalClasses().iterator();
            while(princIter.hasNext())
            {
                PrincipalClassDesc princDesc = (PrincipalClassDesc) princIter.next();
                // Collects display names in the order the manager's collection returns them.
                String princName = princDesc.getClassDesc().getDisplayName();
                principals.add(princName);
            }
        return principals;
    }

    /**
     * Removes a user from the realm.
     * @param user The name of the user to be removed.
     * @param realm The name of the realm from which to remove the user.
     */
    private static void remUser(String user, String realm)
    {
        try
        {
            Realm realmHandle = getRealm(realm);
            UserManager userMgr = realmHandle.getUserManager();
            userMgr.dropUser(user, true);
        }
        catch (UnsupportedOperationException e)
        {
            // Caught before the general handler, so an unsupported operation shows a fixed message
            // instead of the exception text.
            display(_errMsg.getString("The operation is unsupported."));
        }
        catch (Exception e)
        {
            display(e.getMessage());
            if (_debug == true)
            {
                getLogger().log(Level.FINER, e.getMessage(), e);
            }
        }
        return;
    }

    /**
     * Drops a role from the realm.
     * @param rolename The name of the role to be removed.
     * @param realmname The name of the realm from which to remove the role.
     */
    private static void remRole(String rolename, String realmname)
    {
        try
        {
            Realm realm = getRealm(realmname);
            RoleManager roleMgr = realm.getRoleManager();
            // The XML provider's role manager is cast to XMLRoleManager for the two-argument drop.
            // Other providers use the plain dropRole.
            if (_providertype.equalsIgnoreCase("XML"))
            {
                XMLRoleManager xroleMgr = (XMLRoleManager)roleMgr;
                xroleMgr.dropRole(rolename, true);
            }
            else
            {
                roleMgr.dropRole(rolename);
            }
        }
        catch (UnsupportedOperationException e)
        {
            display(_errMsg.getString("The operation is unsupported."));
        }
        catch (Exception e)
        {
            display(e.getMessage());
            if (_debug == true)
            {
                getLogger().log(Level.FINER, e.getMessage(), e);
            }
        }
        return;
    }

    /**
     * Removes a realm from the system.
     * @param realm The name of the realm to be removed.
     */
    private static void remRealm(String realm)
    {
        try
        {
            RealmManager realmMgr = _realmMgr;
            // The branch follows _providertype, while addRealm chooses by the manager's runtime
            // type.
            if (_providertype.equalsIgnoreCase("XML"))
            {
                XMLRealmManager xrealmMgr = (XMLRealmManager)realmMgr;
                xrealmMgr.dropRealm(realm, true);
            }
            else
            {
                realmMgr.dropRealm(realm);
            }
        }
        catch (Exception e)
        {
            display(e.getMessage());
            if (_debug == true)
            {
                getLogger().log(Level.FINER, e.getMessage(), e);
            }
        }
        return;
    }

    /**
     * Removes a permission class from the system.
     * @param permname The name of the permission class to be removed.
     */
    private static void remPerm(String permname) throws Exception
    {
        // Unlike the realm, user and role operations, this one lets every exception reach the
        // caller.
        if (_providertype.equalsIgnoreCase("LDAP"))
        {
            throw new UnsupportedOperationException(_errMsg.getString("The operation is unsupported."));
        }
        _permMgr.removePermissionClass(permname, true);

        return;
    }

    /**
     * Removes a principal class from the system.
     * @param prncplname The name of the principal class to be removed.
     */
    private static void remPrincipal(String prncplname) throws Exception
    {
        // Exceptions, including the LDAP rejection, reach the caller.
        if (_providertype.equalsIgnoreCase("LDAP"))
        {
            throw new UnsupportedOperationException(_errMsg.getString("The operation is unsupported."));
        }
        _prncplMgr.removePrincipalClass(prncplname, true);

        return;
    }

    /**
     * Removes a login module configuration from the system.
     * @param applicationname The name of the application security module to
     * which this login module is configured.
     * @param loginmodulename The fully qualified name of the login module class.
     * The class name that needs to be removed from the configuration.
     */
    private static void remLoginModule(String applicationname,
                                       String loginmodulename)
    {
        try
        {
            JAZNConfig.getJAZNConfig().getLoginModuleManager().
                    removeAppConfigurationEntry(applicationname, loginmodulename);
        }
        catch (Exception e)
        {
            display(e.getMessage());
            if (_debug == true)
            {
                getLogger().log(Level.FINER, e.getMessage(), e);
            }
        }
        return;

    }

    /**
     * Grants a permission to a user.
     * @param username The name of the user who is granted the
     * permission.
     * @param realm The name of the realm within which this user
     * exists.
     * @param permname The name of the permission to grant the
     * user.
     *
     * @exception Exception on error
     */
    private static void grantUserPerm(String username, String realm, String permname)
        throws Exception
    {
        Constructor[] permConstructors = null;
        // Only the XML provider is accepted, and the refusal is a plain Exception, not
        // UnsupportedOperationException.
        if (!_providertype.equalsIgnoreCase("XML"))
        {
            throw new Exception(_errMsg.getString("The operation is unsupported."));
        }
        Realm realmHnd = getRealm(realm);
        Principal user = realmHnd.getUserManager().getUser(username);
        if (user == null) {
            throw new Exception(_errMsg.getString("The specified user does not exist in the system."));
        }

            // Relies on the XML check above, since the manager is cast to its XML type.
            PermissionClassDesc permdesc = ((XMLPermissionClassManager) (_permMgr)).getPermissionClass(permname);
        if (permdesc == null)
        {
            throw new Exception(_errMsg.getString("Permission class not found."));
        }

        JAZNPolicy policyMgr = JAZNConfig.getJAZNConfig().getPolicy();
        HashSet principals = new HashSet();
        principals.add(user);
        CodeSource cs = null;
        if (_providertype.equalsIgnoreCase("LDAP"))
        {
            cs = new CodeSource(null, (Certificate[])null);
        }

        Grantee subject = new Grantee(principals, cs);
        permConstructors = Class.forName(permdesc.getClassDesc().getName()).
                getConstructors();

        Object permission = null;
        String[] permargs;
        if (permdesc.getTargetsDesc() == null)
        {
            permargs = new String[permdesc.getActionsDesc().size()];
            Iterator actionsIter = permdesc.getActionsDesc().iterator();
            for (int i=0; i<permdesc.getActionsDesc().size(); i++)
            {
                permargs[i] = ((NVPair)actionsIter.next()).getName();
            }
        }
        else
        {
            permargs = new String[permdesc.getTargetsDesc().size() + permdesc.getActionsDesc().size()];
            Iterator targetsIter = permdesc.getTargetsDesc().iterator();
            Iterator actionsIter = permdesc.getActionsDesc().iterator();
            // targets first, then actions
            for (int i = 0; i < permdesc.getTargetsDesc().size(); i++) {
                permargs[i] = ((NVPair)targetsIter.next()).getName();
            }
            for (int i = permdesc.getTargetsDesc().size(); i < permdesc.getActionsDesc().size() + permdesc.getTargetsDesc().size(); i++) {
                permargs[i] = ((NVPair)actionsIter.next()).getName();
            }
        }
        // The String array is handed to newInstance as its argument array, so each string is a
        // separate constructor argument. Constructors with a different count or types throw
        // IllegalArgumentException and are skipped. Other reflection failures propagate.
        for (int i = 0; i < permConstructors.length; i++) {
            try {
            permission = permConstructors[i].newInstance(permargs);
            } catch (IllegalArgumentException e) {
            }
        }
        policyMgr.grant(subject, (Permission) permission);
        Thread.dumpStack();
        return;
    }

    /**
     * Grants a Java based permission to a user.
     * @param username The name of the user who is granted the
     * permission.
     * @param realm The name of the realm within which this user
     * exists.
     * @param permclass The class name of the permission.
     * @param permargs The permission arguments used to restrict the permission.
     */
    private static void grantUserPerm(String username,
                                       String realm,
                                       String permclass,
                                       String[] permargs)
    {

        try
        {
            Realm realmHnd = getRealm(realm);
            Principal user = realmHnd.getUserManager().getUser(username);
            if (user == null) {
                throw new Exception(_errMsg.getString("The specified user does not exist in the system."));
            }

            JAZNPolicy policyMgr = JAZNConfig.getJAZNConfig().getPolicy();
            HashSet principals = new HashSet();
            principals.add(user);
            // For LDAP the grantee gets a CodeSource with no location and no certificates; other
            // providers use a null code source.
            CodeSource cs = null;
            if (_providertype.equalsIgnoreCase("LDAP")) {
                cs = new CodeSource(null, (Certificate[])null);
            }
            Grantee subject = new Grantee(principals, cs);

            Constructor[] permConstructors = Class.forName(permclass).
                getConstructors();
            Object permission = null;
            for (int i = 0; i < permConstructors.length; i++) {
                try {
                    permission = permConstructors[i].newInstance(permargs);
                } catch (IllegalArgumentException e) {
                }
            }
            policyMgr.grant(subject, (Permission) permission);
        } catch (Exception e) {
            // A missing class, an unsupported operation, and an LDAP naming error caused by
            // NoPermissionException each get their own message. Everything else shows the
            // exception text.
            if (e instanceof ClassNotFoundException) {
                display(e.getMessage() + ": " +
                        _errMsg.getString("Permission class not found."));
            } else if (e instanceof UnsupportedOperationException) {
                display(_errMsg.getString("The operation is unsupported."));
            } else if ((e instanceof
                        JAZNNamingException) &&
                       (e.getCause() instanceof
                        NoPermissionException)) {
                display(_errMsg.getString(
                        "Insufficient privileges - the ldap user does not have sufficient permission to perform the operation."));
            } else {
                display(e.getMessage());
                if (_debug == true) {
                    getLogger().log(Level.FINER, e.getMessage(), e);
                }
            }
        }
        return;
    }

    /**
     * Grants a Java based permission to a principal.
     * @param prncplclass The class name of the principal that will be granted the permission.
     * @param prncplparam The argument passed to the principal class constructor.
     * @param permclass The class name of the permission being granted.
     * @param permargs The target information related to this permission.
     */
    private static void grantPrncplPerm(String prncplclass,
                                     String prncplparam,
                                     String permclass,
                                     String[] permargs)
    {

        try
        {
            Object prncpl = null;
            // The principal is built from exactly one string argument, so its class needs a public
            // constructor accepting one String.
            String[] prncplargs = new String[1];

            // A null parameter is rejected before any class is loaded.
            if (prncplparam == null)
            {
                throw new Exception(_errMsg.getString("Invalid input arguments."));
            }
            prncplargs[0] = prncplparam;
            Constructor[] prncplConstructors = null;
            try {
                prncplConstructors = Class.forName(prncplclass).
                        getConstructors();
            } catch (ClassNotFoundException e) {
                // The message is extended here because this method's handler has no
                // ClassNotFoundException branch and shows only the message text.
                throw new ClassNotFoundException(e.getMessage() + ": " +
                        _errMsg.getString("Principal class not found."));
            }

            for (int i = 0; i < prncplConstructors.length; i++) {
                try {
                    prncpl = prncplConstructors[i].newInstance(prncplargs);
                } catch (IllegalArgumentException e) {
                    continue;
                }
            }
            // Null when no constructor accepted the single argument.
            if (prncpl == null) {
                throw new Exception(_errMsg.getString("Invalid input arguments."));
            }

            HashSet principals = new HashSet();
            principals.add((Principal) prncpl);
            CodeSource cs = null;
            if (_providertype.equalsIgnoreCase("LDAP")) {
                cs = new CodeSource(null, (Certificate[])null);
            }
            Grantee subject = new Grantee(principals, cs);

            // Load the permission class
            Constructor[] permConstructors = null;
            try {
                permConstructors = Class.forName(permclass).
                        getConstructors();
            } catch (ClassNotFoundException e) {
                throw new ClassNotFoundException(e.getMessage() + ": " +
                        _errMsg.getString("Permission class not found."));
            }

            Object permission = null;
            // With null arguments no constructor is tried, so the permission stays null and the
            // check below reports invalid input.
            if (permargs == null) {
              permargs = new String[0];
            } else {
                for (int i = 0; i < permConstructors.length; i++) {
                    try {
                        permission = permConstructors[i].newInstance(permargs);
                    } catch (IllegalArgumentException e) {
                        continue;
                    }
                }
            }
            // Also reached when every constructor rejected the given argument count or types.
            if (permission == null) {
                throw new Exception(_errMsg.getString("Invalid input arguments."));
            }

            JAZNPolicy policyMgr = JAZNConfig.getJAZNConfig().getPolicy();
            policyMgr.grant(subject, (Permission) permission);
        } catch (Exception e) {
            if (e instanceof UnsupportedOperationException) {
                display(_errMsg.getString("The operation is unsupported."));
            } else if ((e instanceof
                        JAZNNamingException) &&
                       (e.getCause() instanceof
                        NoPermissionException)) {
                display(_errMsg.getString(
                        "Insufficient privileges - the ldap user does not have sufficient permission to perform the operation."));
            } else {
                display(e.getMessage());
                if (_debug == true) {
                    getLogger().log(Level.FINER, e.getMessage(), e);
                }
            }
        }
        return;
    }

    /**
     * Grants a role to a user.
     * @param rolename The name of the role.
     * @param username The name of the user to whom the role is granted.
     * @param realmname The name of the realm.
     */
    private static void grantUserRole(String rolename, String username, String realmname)
    {
        try
        {
            Realm realm = getRealm(realmname);
            RoleManager roleMgr = realm.getRoleManager();
            // The role is checked before the user, so a missing role is reported even when the
            // user is also missing.
            RealmRole role = roleMgr.getRole(rolename);
            if (role == null) {
                throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));
            }

            RealmUser user = realm.getUserManager().getUser(username);
            if (user == null) {
                throw new Exception(_errMsg.getString("The specified user does not exist in the system."));
            }
            roleMgr.grantRole(user, role);
        }
        catch (UnsupportedOperationException e)
        {
            display(_errMsg.getString("The operation is unsupported."));
        }
        catch (Exception e)
        {
            display(e.getMessage());
            if (_debug == true)
            {
                getLogger().log(Level.FINER, e.getMessage(), e);
            }
        }
        return;
    }

    /**
     * Grants a Java based permission to a role.
     *
     * @param rolename The name of the role which is granted the permission.
     * @param realmname The name of the realm within which this role
     * exists.
     * @param permclass The class name of the permission.
     * @param permargs The permission arguments used to restrict the permission.
     */
    private static void grantRolePerm(String rolename,
                                        String realmname,
                                        String permclass,
                                        String[] permargs) throws Exception
    {

        try
        {
            //Get the role.
            Realm realmHnd = getRealm(realmname);
            RoleManager roleMgr = realmHnd.getRoleManager();
            // The role is looked up again below, so it must still exist at that point.
            if (roleMgr.getRole(rolename) == null) {
                throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));
            }

            JAZNPolicy policyMgr = JAZNConfig.getJAZNConfig().getPolicy();
            HashSet principals = new HashSet();
            // The RealmRole object itself is the principal in the grantee.
            principals.add(roleMgr.getRole(rolename));
            CodeSource cs = null;
            if (_providertype.equalsIgnoreCase("LDAP")) {
                cs = new CodeSource(null, (Certificate[])null);
            }
            Grantee subject = new Grantee(principals, cs);

            // Load the permission class
            Constructor[] permConstructors = Class.forName(permclass).
                getConstructors();

            Object permission = null;
            // With null arguments no constructor is tried, and the null check below reports
            // invalid input.
            if (permargs == null) {
                permargs = new String[0];
            } else {
                for (int i = 0; i < permConstructors.length; i++) {
                    try {
                        permission = permConstructors[i].newInstance(permargs);
                    } catch (IllegalArgumentException e) {
                    }
                }
            }
            if (permission == null) {
                throw new Exception(_errMsg.getString("Invalid input arguments."));
            }
            policyMgr.grant(subject, (Permission) permission);
        } catch (Exception e) {
            if (e instanceof ClassNotFoundException) {
                display(e.getMessage() + ": " +
                        _errMsg.getString("Permission class not found."));
            } else if (e instanceof UnsupportedOperationException) {
                display(_errMsg.getString("The operation is unsupported."));
            } else if ((e instanceof
                        JAZNNamingException) &&
                       (e.getCause() instanceof
                        NoPermissionException)) {
                display(_errMsg.getString(
                        "Insufficient privileges - the ldap user does not have sufficient permission to perform the operation."));
            } else {
                display(e.getMessage());
                if (_debug == true) {
                    getLogger().log(Level.FINER, e.getMessage(), e);
                }
            }
        }
        return;
    }

}

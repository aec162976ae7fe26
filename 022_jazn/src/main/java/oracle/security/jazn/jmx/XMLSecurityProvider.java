package oracle.security.jazn.jmx;

import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Principal;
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
import oracle.security.jazn.realm.RealmUser;
import oracle.security.jazn.realm.RoleManager;
import oracle.security.jazn.realm.UserManager;
import oracle.security.jazn.spi.xml.XMLJAZNProvider;
import oracle.security.jazn.spi.xml.XMLRealmManager;
import oracle.security.jazn.spi.xml.XMLRealmUser;
import oracle.security.jazn.spi.xml.XMLRoleManager;
import oracle.xml.parser.v2.DOMParser;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * XMLSecurityProvider manages an XML based security system: realms,
 * users, roles and their permissions.
 */

public class XMLSecurityProvider extends JAZNSecurityProvider
{
    /**
     * Creates the provider.
     *
     * @param jaznUserManager The user manager.
     */
    public XMLSecurityProvider(JAZNUserManager jaznUserManager)
    {
        super(jaznUserManager);
    }

    /**
     * Create a new realm.
     *
     * @param  realmname  Realm name.
     * @param  adminname  Administrator's username who owns the system.
     * @param  adminpasswd  Administrator's password.
     * @param  adminrole  Administrative role name.
     *
     * @exception  Exception  In case an exception occurs.
     */
    public void addRealm(String realmname, String adminname, String adminpasswd,
           String adminrole)
    throws Exception
    {
        // Casting through Object compiles whatever type getRealmManager is declared to return. If
        // the manager is not an XMLRealmManager, this fails at run time with ClassCastException.
        XMLRealmManager xrealmMgr =
            (XMLRealmManager)(Object)getRealmManager();

        xrealmMgr.createRealm(realmname, adminname, adminpasswd, adminrole);
    }

    /**
     * Add a user to the system.
     *
     * @param  username  User's name.
     * @param  passwd  Password in clear text case.
     * @param  realm  Realm name.
     *
     * @exception  Exception  In case an exception occurs.
     */
    public void addUser(String username, String passwd, String realm)
        throws Exception
    {
        /**
         * A realm must be set because a null realm may cause a
         * NullPointerException.
         */
        Realm realmHnd = getRealm(realm);

        if (realmHnd == null)
        {
            throw new Exception(getLocalizedMessage(
                "The specified realm does not exist in the system."));
        }

        UserManager userMgr = realmHnd.getUserManager();

        // A null, empty or whitespace-only password, or the "-null" marker, creates the user without
        // one. Any other value is passed on unchanged, including surrounding spaces.
        if (passwd == null || passwd.trim().length() == 0 || passwd.equals("-null"))
        {
            userMgr.createUser(username);

            return;
        }

        userMgr.createUser(username, passwd);
    }

    /**
     * Add a new role to the realm.
     *
     * @param  rolename  Role name.
     * @param  realmname  Realm name.
     *
     * @exception  Exception  In case an exception occurs.
     */
    public void addRole(String rolename, String realmname)
        throws Exception
    {
        Realm     realm   = getRealm(realmname);
        // Unlike addUser, this method does not check the realm. If getRealm returns null for the
        // name, this line throws NullPointerException. The same holds for every other method here
        // that calls getRealm without a check.
        RoleManager roleMgr = realm.getRoleManager();

        roleMgr.createRole(rolename);
    }

    /**
     * Delete a realm.
     *
     * @param  realmname  Realm name.
     *
     * @exception  Exception  In case an exception occurs.
     */
    public void remRealm(String realmname)
        throws Exception
    {
        XMLRealmManager xrealmMgr =
            (XMLRealmManager)(Object)getRealmManager();

        xrealmMgr.dropRealm(realmname, true);
    }

    /**
     * Delete a user from the system.
     *
     * @param  user  User name.
     * @param  realm  Realm name.
     *
     * @exception  Exception  In case an exception occurs.
     */
    public void remUser(String user, String realm)
        throws Exception
    {
        Realm       realmHandle = getRealm(realm);
        UserManager userMgr = realmHandle.getUserManager();

        userMgr.dropUser(user, true);
    }

    /**
     * Delete a role from the realm.
     *
     * @param  rolename  Role name.
     * @param  realmname  Realm name.
     *
     * @exception  Exception  In case an exception occurs.
     */
    public void remRole(String rolename, String realmname)
        throws Exception
    {
        Realm     realm   = getRealm(realmname);
        RoleManager roleMgr = realm.getRoleManager();

        ((XMLRoleManager)roleMgr).dropRole(rolename, true);
    }

    /**
     * Assign a role to the specified user.
     *
     * @param  rolename  Role name.
     * @param  username  User's username.
     * @param  realmname  Realm name.
     *
     * @exception  Exception  In case an exception occurs.
     */
    public void grantUserRole(String rolename, String username,
                              String realmname)
        throws Exception
    {
        Realm     realm   = getRealm(realmname);
        RoleManager roleMgr = realm.getRoleManager();
        RealmRole   role    = roleMgr.getRole(rolename);

        // The role is checked before the user, so when both are missing the role message is the
        // one reported.
        if (role == null)
        {
            throw new Exception(getLocalizedMessage(
                "The specified role does not exist in the realm."));
        }

        RealmUser user = realm.getUserManager().getUser(username);

        if (user == null)
        {
            throw new Exception(getLocalizedMessage(
                "The specified user does not exist in the system."));
        }

        // grantRole takes the grantee first and the role being granted second.
        roleMgr.grantRole(user, role);
    }

    /**
     * Assign a set of roles to the user.
     *
     * @param  roles    A list of roles' name.
     * @param  username User's username.
     * @param  realmname Realm name.
     *
     * @exception  Exception  In case an exception occurs.
     */
    public void grantUserRoles(ArrayList roles, String username,
                               String realmname)
        throws Exception
    {
        // Roles are granted one at a time, and the loop stops at the first failure. Roles granted
        // before that failure stay granted. An empty list does nothing, a null list throws
        // NullPointerException, and an element that is not a String throws ClassCastException.
        for (int i = 0; i < roles.size(); i++)
        {
            grantUserRole((String)roles.get(i), username, realmname);
        }
    }

    /**
     * Assign a role to another role.
     *
     * @param  rolename  Role name.
     * @param  torolename  Name of the role which "rolename" will be granted to.
     * @param  realmname  Realm name.
     *
     * @exception  Exception  In case an exception occurs.
     */
    public void grantRoleRole(String rolename, String torolename,
                              String realmname)
        throws Exception
    {
        Realm     realm   = getRealm(realmname);
        RoleManager roleMgr = realm.getRoleManager();

        if (roleMgr == null)
        {
            throw new Exception(getLocalizedMessage("A JAZN internal error has occurred."));
        }

        RealmRole role   = roleMgr.getRole(rolename);
        RealmRole torole = roleMgr.getRole(torolename);

        if (role == null || torole == null)
        {
            throw new Exception(getLocalizedMessage(
                "The specified role does not exist in the realm."));
        }

        // torole is the grantee and role is the role granted, the same argument order as
        // grantRole(user, role).
        roleMgr.grantRole(torole, role);
    }

    /**
     * Revoke a role from the user.
     *
     * @param  rolename  Role name.
     * @param  username  User's username.
     * @param  realmname  Realm name.
     *
     * @exception  Exception  In case an exception occurs.
     */
    public void revokeUserRole(String rolename, String username,
                               String realmname)
        throws Exception
    {
        Realm     realm   = getRealm(realmname);
        RoleManager roleMgr = realm.getRoleManager();
        RealmRole   role    = roleMgr.getRole(rolename);
        // Both the role and the user are looked up before either is checked. The role is tested
        // first, so its message wins when both are missing.
        RealmUser   user    = realm.getUserManager().getUser(username);

        if (role == null)
        {
            throw new Exception(getLocalizedMessage(
                "The specified role does not exist in the realm."));
        }

        if (user == null)
        {
            throw new Exception(getLocalizedMessage(
                "The specified user does not exist in the system."));
        }

        roleMgr.revokeRole(user, role);
    }

    /**
     * Revoke a set of roles from the user.
     *
     * @param  roles    A list of roles' name.
     * @param  username User's username.
     * @param  realmname Realm name.
     *
     * @exception  Exception  In case an exception occurs.
     */
    public void revokeUserRoles(ArrayList roles, String username,
                                String realmname)
    throws Exception
    {
        // As with grantUserRoles, the loop stops at the first failure, and roles already revoked
        // stay revoked.
        for (int i = 0; i < roles.size(); i++)
        {
            revokeUserRole((String)roles.get(i), username, realmname);
        }
    }

    /**
     * Revoke a role from another role.
     *
     * @param  rolename  Role name.
     * @param  fromrolename  Role name which "rolename" will be revoked from.
     * @param  realmname  Realm name.
     *
     * @exception  Exception  In case an exception occurs.
     */
    public void revokeRoleRole(String rolename, String fromrolename,
                               String realmname)
        throws Exception
    {
        Realm     realm   = getRealm(realmname);
        RoleManager roleMgr = realm.getRoleManager();
        RealmRole   role    = roleMgr.getRole(rolename);
        RealmRole   fromrole   = roleMgr.getRole(fromrolename);

        if (role == null || fromrole == null)
        {
            throw new Exception(getLocalizedMessage(
                "The specified role does not exist in the realm."));
        }

        // fromrole is the grantee losing the grant, and role is the role being revoked, matching
        // the order used in grantRoleRole.
        roleMgr.revokeRole(fromrole, role);
    }

    /**
     * List all permissions a user is given.
     *
     * @param  username  User's username.
     * @param  realmname  Realm name.
     *
     * @return  A list of permissions.
     *
     * @exception  Exception  In case an exception occurs.
     */
    public ArrayList listUserPerms(String username, String realmname)
        throws Exception
    {
        ArrayList permissions = new ArrayList();
        Realm        realmHnd = getRealm(realmname);
        UserManager  userMgr = realmHnd.getUserManager();
        JAZNPolicy   policyMgr = getJAZNConfig().getPolicy();
        Subject      subject = new Subject();

        // The user is confirmed to exist before it is added to the Subject as a principal.
        if (userMgr.getUser(username) == null)
        {
            throw new Exception(getLocalizedMessage(
                "The specified user does not exist in the system."));
        }

        subject.getPrincipals().add(userMgr.getUser(username));
        CodeSource cs = null;

        PermissionCollection policies = policyMgr.getPermissions(subject, cs);
        Enumeration policyEnum = policies.elements();

        while (policyEnum.hasMoreElements())
        {
            permissions.add(policyEnum.nextElement());
        }

        // Add the permissions of all roles granted to this user.
        Iterator roleIter = realmHnd.getRoleManager().getGrantedRoles(
                   userMgr.getUser(username), false).iterator();
        RealmRole tmpRealmRole;

        // The roles come from getGrantedRoles(user, false). Each one is then expanded through the
        // private listRolePerms with isInternalCall set to true. The list is an ArrayList with no
        // de-duplication, so a permission reachable through several roles appears once for each
        // path.
        while (roleIter.hasNext())
        {
            tmpRealmRole = (RealmRole)roleIter.next();

            if (!listRolePerms(getNickName(tmpRealmRole),
                             realmname, true).equals(""))
            {
                permissions.addAll(
                            listRolePerms(getNickName(tmpRealmRole),
                                          realmname, true));
            }
        }

        return permissions;
    }

    /**
     * List the role's permission.
     *
     * @param  rolename  Role name.
     * @param  realmname  Realm name.
     *
     * @return  A list of permissions.
     *
     * @exception  Exception  In case an exception occurs.
     */
    public ArrayList listRolePerms(String rolename, String realmname)
        throws Exception
    {
        // Public callers always pass false. Only the recursion inside this class passes true.
        return listRolePerms(rolename, realmname, false);
    }

    /**
     * Internal implementation of listing rolename's permissions, including
     * those of the roles granted to it.
     *
     * @param  rolename  Role name.
     * @param  realmname  Realm name.
     * @param  isInternalCall  Passed on to the role manager's
     *                         getGrantedRoles().
     *
     * @return  A list of permissions.
     *
     * @exception  Exception  In case an exception occurs.
     */
    private ArrayList listRolePerms(String rolename, String realmname,
                                    boolean isInternalCall)
        throws Exception
    {
        ArrayList permissions = new ArrayList();
        Realm      realmHnd = getRealm(realmname);
        RoleManager roleMgr = realmHnd.getRoleManager();
        JAZNPolicy policyMgr = getJAZNConfig().getPolicy();
        Subject    subject = new Subject();

        // The result of getRole is added without a null check, unlike listUserPerms, which checks
        // the user first.
        subject.getPrincipals().add(roleMgr.getRole(rolename));
        CodeSource cs = null;

        PermissionCollection policies = policyMgr.getPermissions(subject, cs);
        Enumeration policyEnum = policies.elements();

        while (policyEnum.hasMoreElements())
        {
            permissions.add(policyEnum.nextElement());
        }

        // Get all granted roles' permissions to this role.
        Iterator roleIter = realmHnd.getRoleManager().getGrantedRoles(
                   roleMgr.getRole(rolename), isInternalCall).iterator();
        RealmRole tmpRealmRole;

        // Each granted role is turned back into a name with getNickName and listed in full,
        // including the roles granted to it in turn.
        while (roleIter.hasNext())
        {
            tmpRealmRole = (RealmRole)roleIter.next();

            if (!listRolePerms(getNickName(tmpRealmRole),
                             realmname, true).equals(""))
            {
                permissions.addAll(
                            listRolePerms(getNickName(tmpRealmRole),
                                          realmname, true));
            }
        }

        return permissions;
    }

    /**
     * List principal's permissions.
     *
     * @param prncplclass Principal's class name.
     * @param prncplparam Principal's object name.
     *
     * @return A list of permissions.
     *
     * @exception  Exception  In case an exception occurs.
     */
    public ArrayList listPrncplPerms(String prncplclass, String prncplparam)
        throws Exception
    {
        ArrayList permissions = new ArrayList();

        try
        {
            JAZNPolicy policyMgr = getJAZNConfig().getPolicy();
            Object     prncpl = null;
            String[]   prncplargs = new String[1];

            // A null name is rejected before any class is loaded.
            if (prncplparam == null)
            {
                throw new Exception(getLocalizedMessage(
                    "Invalid input arguments."));
            }

            prncplargs[0] = prncplparam;

            // Class.forName loads the named class and runs its static initializers.
            Constructor[] prncplConstructors =
                Class.forName(prncplclass).getConstructors();

            // Every public constructor is tried with the single string argument. A constructor
            // whose parameter count or types do not fit throws IllegalArgumentException and is
            // skipped. When several constructors accept the argument, the last one tried wins, and
            // getConstructors returns them in no particular order. Exceptions raised inside a
            // constructor, or by an abstract class, are not caught here and end the call. For
            // example, a class whose only public constructor takes (String) yields one principal.
            // A class whose constructor takes (String, String) yields none, and the call fails
            // with "Invalid input arguments."
            for (int i = 0; i < prncplConstructors.length; i++)
            {
                try
                {
                    prncpl = prncplConstructors[i].newInstance(prncplargs);
                }
                catch (IllegalArgumentException argex)
                {
                }
            }

            if (prncpl == null)
            {
                throw new Exception(getLocalizedMessage(
                    "Invalid input arguments."));
            }

            // Compose a Subject object and pass it to getPermissions().
            Subject subject = new Subject();

            // If the class is not a Principal, the cast throws ClassCastException, which the catch
            // below rethrows unchanged.
            subject.getPrincipals().add((Principal)prncpl);
            CodeSource cs = null;

            PermissionCollection policies = policyMgr.getPermissions(subject, cs);
            Enumeration policyEnum = policies.elements();

            while (policyEnum.hasMoreElements())
            {
                permissions.add(policyEnum.nextElement());
            }

            return permissions;
        }
        catch (Exception ex)
        {
            // Only ClassNotFoundException and UnsupportedOperationException are translated. The
            // ClassNotFoundException keeps its own message in front of the local text. Everything
            // else is rethrown as it is, including the "Invalid input arguments" exceptions thrown
            // above.
            if (ex instanceof ClassNotFoundException)
            {
                throw new Exception(ex.getMessage() + ": " +
                    getLocalizedMessage("Principal class not found."));
            }
            else if (ex instanceof UnsupportedOperationException)
            {
                throw new Exception(getLocalizedMessage(
                    "The operation is unsupported."));
            }

            throw ex;
        }
    }

    /**
     * Grant user a permission.
     *
     * @param  username  User's username.
     * @param  realmname  Realm name.
     * @param  permclass  Permission class name.
     * @param  permargs      Permission argument.
     *
     * @exception  Exception  In case an exception occurs.
     */
    public void grantUserPerm(String username, String realmname,
                              String permclass, String[] permargs)
        throws Exception
    {
        try
        {
            Realm     realmHnd = getRealm(realmname);
            Principal user = realmHnd.getUserManager().getUser(
                                 username);

            // A RealmUser is used directly as the Principal in the grantee, which has principals
            // but no CodeSource.
            if (user == null)
            {
                throw new Exception(getLocalizedMessage(
                    "The specified user does not exist in the system."));
            }

            JAZNPolicy policyMgr = getJAZNConfig().getPolicy();
            HashSet principals = new HashSet();

            principals.add(user);

            CodeSource cs = null;
            Grantee  subject = new Grantee(principals, cs);

            Constructor[] permConstructors =
                Class.forName(permclass).getConstructors();
            Object permission = null;

            // The constructor is chosen by the same rule as in listPrncplPerms, with permargs as
            // the argument list. Its length decides which constructors can match.
            for (int i = 0; i < permConstructors.length; i++)
            {
                try
                {
                    permission = permConstructors[i].newInstance(permargs);
                }
                catch (IllegalArgumentException argex)
                {
                }
            }

            if (permission == null)
            {
                throw new Exception(getLocalizedMessage(
                    "Invalid input arguments."));
            }

            policyMgr.grant(subject, (Permission)permission);
        }
        catch (Exception ex)
        {
            if (ex instanceof ClassNotFoundException)
            {
                throw new Exception(ex.getMessage() + ": " +
                    getLocalizedMessage("Permission class not found."));
            }
            else if (ex instanceof UnsupportedOperationException)
            {
                throw new Exception(getLocalizedMessage(
                    "The operation is unsupported."));
            }

            throw ex;
        }
    }

    /**
     * Grant role a permission.
     *
     * @param  rolename  Role's name.
     * @param  realmname  Realm name.
     * @param  permclass  Permission class name.
     * @param  permargs      Permission argument.
     *
     * @exception  Exception  In case an exception occurs.
     */
    public void grantRolePerm(String rolename, String realmname,
                              String permclass, String[] permargs)
        throws Exception
    {
        try
        {
            Realm     realmHnd = getRealm(realmname);
            RoleManager roleMgr = realmHnd.getRoleManager();

            // The role must already exist. Unknown roles are rejected before the permission class
            // is loaded.
            if (roleMgr.getRole(rolename) == null)
            {
                throw new Exception(getLocalizedMessage(
                    "The specified role does not exist in the realm."));
            }

            JAZNPolicy policyMgr = getJAZNConfig().getPolicy();
            HashSet principals = new HashSet();

            principals.add(roleMgr.getRole(rolename));

            CodeSource cs = null;
            Grantee  subject = new Grantee(principals, cs);

            Constructor[] permConstructors =
                Class.forName(permclass).getConstructors();
            Object permission = null;

            // Null permargs becomes an empty array, which matches a public no-argument
            // constructor, so a permission whose constructor takes no arguments can be granted.
            if (permargs == null)
            {
                permargs = new String[0];
            }

            for (int i = 0; i < permConstructors.length; i++)
            {
                try
                {
                    permission = permConstructors[i].newInstance(permargs);
                }
                catch (IllegalArgumentException argex)
                {
                }
            }

            if (permission == null)
            {
                throw new Exception(getLocalizedMessage(
                    "Invalid input arguments."));
            }

            policyMgr.grant(subject, (Permission)permission);
        }
        catch (Exception ex)
        {
            if (ex instanceof ClassNotFoundException)
            {
                throw new Exception(ex.getMessage() + ": " +
                    getLocalizedMessage("Permission class not found."));
            }
            else if (ex instanceof UnsupportedOperationException)
            {
                throw new Exception(getLocalizedMessage(
                    "The operation is unsupported."));
            }

            throw ex;
        }
    }

    /**
     * Grant principal a permission.
     *
     * @param  prncplclass  Principal's class name.
     * @param  prncplparam  Principal's object name.
     * @param  permclass  Permission class name.
     * @param  permargs      Permission argument.
     *
     * @exception  Exception  In case an exception occurs.
     */
    public void grantPrncplPerm(String prncplclass, String prncplparam,
                              String permclass, String[] permargs)
    throws Exception
    {
        try
        {
            Object     prncpl = null;
            String[]   prncplargs = new String[1];

            // The principal name is required. Only a single-string constructor of the principal
            // class can match, because prncplargs always has length 1.
            if (prncplparam == null)
            {
                throw new Exception(getLocalizedMessage(
                    "Invalid input arguments."));
            }

            prncplargs[0] = prncplparam;

            Constructor[] prncplConstructors = null;

            try
            {
                prncplConstructors =
                    Class.forName(prncplclass).getConstructors();
            }
            catch (ClassNotFoundException ex)
            {
                // The exception is rethrown with the local text appended. Because the outer catch
                // passes it on, callers receive a ClassNotFoundException rather than the plain
                // Exception that the other grant methods produce.
                throw new ClassNotFoundException(ex.getMessage() + ": " +
                    getLocalizedMessage("Principal class not found."));
            }

            for (int i = 0; i < prncplConstructors.length; i++)
            {
                try
                {
                    prncpl = prncplConstructors[i].newInstance(prncplargs);
                }
                catch (IllegalArgumentException argex)
                {
                }
            }

            if (prncpl == null)
            {
                throw new Exception(getLocalizedMessage(
                    "Invalid input arguments."));
            }

            HashSet principals = new HashSet();
            principals.add((Principal)prncpl);

            CodeSource cs = null;
            Grantee  subject = new Grantee(principals, cs);

            Constructor[] permConstructors = null;

            try
            {
                permConstructors =
                    Class.forName(permclass).getConstructors();
            }
            catch (ClassNotFoundException ex)
            {
                // Same as for the principal class, but with the permission message.
                throw new ClassNotFoundException(ex.getMessage() + ": " +
                    getLocalizedMessage("Permission class not found."));
            }

            Object permission = null;

            if (permargs == null)
            {
                permargs = new String[0];
            }

            for (int i = 0; i < permConstructors.length; i++)
            {
                try
                {
                    permission = permConstructors[i].newInstance(permargs);
                }
                catch (IllegalArgumentException argex)
                {
                }
            }

            if (permission == null)
            {
                throw new Exception(getLocalizedMessage(
                    "Invalid input arguments."));
            }

            // The policy is fetched only after both the principal and the permission have been
            // built, so a bad argument fails before the policy is touched.
            JAZNPolicy policyMgr = getJAZNConfig().getPolicy();

            policyMgr.grant(subject, (Permission)permission);
        }
        catch (Exception ex)
        {
            // Only UnsupportedOperationException is translated here. ClassNotFoundException was
            // already given its message inside the try.
            if (ex instanceof UnsupportedOperationException)
            {
                throw new Exception(getLocalizedMessage(
                    "The operation is unsupported."));
            }

            throw ex;
        }
    }

    /**
     * Revoke user a permission.
     *
     * @param  username  User's username.
     * @param  realmname  Realm name.
     * @param  permclass  Permission class name.
     * @param  permargs      Permission argument.
     *
     * @exception  Exception  In case an exception occurs.
     */
    public void revokeUserPerm(String username, String realmname,
                               String permclass, String[] permargs)
        throws Exception
    {
        try
        {
            Realm     realmHnd = getRealm(realmname);
            UserManager userMgr = realmHnd.getUserManager();
            JAZNPolicy  policyMgr = getJAZNConfig().getPolicy();
            HashSet principals = new HashSet();

            principals.add(userMgr.getUser(username));

            CodeSource cs = null;
            Grantee  subject = new Grantee(principals, cs);

            Constructor[] permConstructors =
                Class.forName(permclass).getConstructors();
            Object permission = null;

            // Constructors are matched as in grantUserPerm. A null permargs is passed to
            // newInstance as is here, which takes it as no arguments.
            for (int i = 0; i < permConstructors.length; i++)
            {
                try
                {
                    permission = permConstructors[i].newInstance(permargs);
                }
                catch (IllegalArgumentException argex)
                {
                }
            }

            if (permission == null)
            {
                throw new Exception(getLocalizedMessage(
                    "Permission class not found."));
            }

            policyMgr.revoke(subject, (Permission)permission);
        }
        catch (Exception ex)
        {
            if (ex instanceof ClassNotFoundException)
            {
                throw new Exception(ex.getMessage() + ": " +
                    getLocalizedMessage("Permission class not found."));
            }
            else if (ex instanceof UnsupportedOperationException)
            {
                throw new Exception(getLocalizedMessage(
                    "The operation is unsupported."));
            }

            throw ex;
        }
    }

    /**
     * Revoke role a permission.
     *
     * @param  rolename  Role's name.
     * @param  realmname  Realm name.
     * @param  permclass  Permission class name.
     * @param  permargs      Permission argument.
     *
     * @exception  Exception  In case an exception occurs.
     */
    public void revokeRolePerm(String rolename, String realmname,
                               String permclass, String[] permargs)
        throws Exception
    {
        try
        {
            Realm     realmHnd = getRealm(realmname);
            RoleManager roleMgr = realmHnd.getRoleManager();
            JAZNPolicy  policyMgr = getJAZNConfig().getPolicy();
            HashSet principals = new HashSet();

            principals.add(roleMgr.getRole(rolename));

            CodeSource cs = null;
            Grantee  subject = new Grantee(principals, cs);

            Constructor[] permConstructors =
                Class.forName(permclass).getConstructors();
            Object permission = null;

            for (int i = 0; i < permConstructors.length; i++)
            {
                try
                {
                    permission = permConstructors[i].newInstance(permargs);
                }
                catch (IllegalArgumentException argex)
                {
                }
            }

            if (permission == null)
            {
                throw new Exception(getLocalizedMessage(
                    "Permission class not found."));
            }

            policyMgr.revoke(subject, (Permission)permission);
        }
        catch (Exception ex)
        {
            if (ex instanceof ClassNotFoundException)
            {
                throw new Exception(ex.getMessage() + ": " +
                    getLocalizedMessage("Permission class not found."));
            }
            else if (ex instanceof UnsupportedOperationException)
            {
                throw new Exception(getLocalizedMessage(
                    "The operation is unsupported."));
            }

            throw ex;
        }
    }

    /**
     * Revoke principal a permission.
     *
     * @param  prncplclass  Principal's class name.
     * @param  prncplparam  Principal's object name.
     * @param  permclass  Permission class name.
     * @param  permargs      Permission argument.
     *
     * @exception  Exception  In case an exception occurs.
     */
    public void revokePrncplPerm(String prncplclass, String prncplparam,
                              String permclass, String[] permargs)
    throws Exception
    {
        try
        {
            Object     prncpl = null;
            String[]   prncplargs = new String[1];

            if (prncplparam == null)
            {
                throw new Exception(getLocalizedMessage(
                    "Invalid input arguments."));
            }

            prncplargs[0] = prncplparam;

            Constructor[] prncplConstructors = null;

            try
            {
                prncplConstructors =
                    Class.forName(prncplclass).getConstructors();
            }
            catch (ClassNotFoundException ex)
            {
                // Same translation as in grantPrncplPerm, so callers receive a
                // ClassNotFoundException.
                throw new ClassNotFoundException(ex.getMessage() + ": " +
                    getLocalizedMessage("Principal class not found."));
            }

            for (int i = 0; i < prncplConstructors.length; i++)
            {
                try
                {
                    prncpl = prncplConstructors[i].newInstance(prncplargs);
                }
                catch (IllegalArgumentException argex)
                {
                }
            }

            if (prncpl == null)
            {
                throw new Exception(getLocalizedMessage(
                    "Invalid input arguments."));
            }

            HashSet principals = new HashSet();
            principals.add((Principal)prncpl);

            CodeSource cs = null;
            Grantee  subject = new Grantee(principals, cs);

            Constructor[] permConstructors = null;

            try
            {
                permConstructors =
                    Class.forName(permclass).getConstructors();
            }
            catch (ClassNotFoundException ex)
            {
                throw new ClassNotFoundException(ex.getMessage() + ": " +
                    getLocalizedMessage("Permission class not found."));
            }

            Object permission = null;

            // Null permargs is handled as in grantRolePerm: it becomes an empty array.
            if (permargs == null)
            {
                permargs = new String[0];
            }

            for (int i = 0; i < permConstructors.length; i++)
            {
                try
                {
                    permission = permConstructors[i].newInstance(permargs);
                }
                catch (IllegalArgumentException argex)
                {
                }
            }

            if (permission == null)
            {
                throw new Exception(getLocalizedMessage(
                    "Invalid input arguments."));
            }

            JAZNPolicy policyMgr = getJAZNConfig().getPolicy();

            policyMgr.revoke(subject, (Permission)permission);
        }
        catch (Exception ex)
        {
            if (ex instanceof UnsupportedOperationException)
            {
                throw new Exception(getLocalizedMessage(
                    "The operation is unsupported."));
            }

            throw ex;
        }
    }

    /**
     * Reset a password.
     *
     * A new password of "-null" clears the password.
     *
     * @param  realmname  Realm name.
     * @param  username  Username whose password changes.
     * @param  oldpwd  Old password.
     * @param  newpwd  New password.
     *
     * @exception Exception In case an exception occurs.
     */
    public void setPasswd(String realmname, String username, String oldpwd,
                          String newpwd)
        throws Exception
    {
        try
        {
            Realm realm = getRealm(realmname);
            XMLRealmUser user = (XMLRealmUser)realm.getUserManager().getUser(
                username);

            if (user == null)
            {
                throw new Exception(getLocalizedMessage(
                    "The specified user does not exist in the system."));
            }

            // The literal "-null" clears the password instead of setting it. A null newpwd throws
            // NullPointerException here. The old password is passed in both cases, so clearing
            // also requires it.
            if (newpwd.equals("-null"))
            {
                user.setCredentials(oldpwd, null);
            }
            else
            {
                user.setCredentials(oldpwd, newpwd);
            }
        }
        catch (SecurityException ex)
        {
            // Any SecurityException from setCredentials is reported as an incorrect password. The
            // "user does not exist" exception is not caught and passes through unchanged.
            throw new Exception(getLocalizedMessage("Incorrect password."));
        }
    }

    /**
     * Compare the stored password with the given one, check if they are
     * the same.
     *
     * @param  username  User's name.
     * @param  realmname  Realm name.
     * @param  password  The comparing password.
     *
     * @return  Return true if they are the same.
     *
     * @exception  Exception  In case an exception occurs.
    */
    public Boolean checkPwd(String username, String realmname, String password)
        throws Exception
    {
        Realm realm = getRealm(realmname);
        XMLRealmUser user = (XMLRealmUser)realm.getUserManager().getUser(
                                              username);

        // An unknown user throws an exception instead of returning false, so false always means a
        // user that exists but whose password did not match.
        if (user == null)
        {
            throw new Exception(_errMsg.getString(
                "The specified user does not exist in the system."));
        }

        return new Boolean(user.authenticate(password));
    }

    /**
     * Parse orion-application.xml content and add its groups and users,
     * with their permissions and group memberships, to the realm.
     *
     * @param file The orion-application.xml content.
     * @param realmname The realm where the content should be added.
     *
     * @exception Exception In case an exception occurs.
     */
    public void parseOrionXML(String file, String realmname)
    throws Exception
    {
        DOMParser xmlParser = new DOMParser();

        xmlParser.setValidationMode(0);
        // Every external entity or DTD that the document names resolves to an empty stream.
        // Parsing therefore never reads a referenced file or URL, and a DOCTYPE that points at an
        // unavailable DTD does not stop the import.
        xmlParser.setEntityResolver(new EntityResolver()
        {
            public InputSource resolveEntity(String publicId, String systemId)
            {
                return new InputSource(new StringReader(""));
            }
        });
        xmlParser.parse(new InputSource(new StringReader(file)));

        // The document root must have a "principals" child. When there is none, item(0) returns
        // null and this line throws NullPointerException before anything is added to the realm.
        NodeList rootNode = xmlParser.getDocument().getChildrenByTagName("principals").item(0).getChildNodes();
        NodeList roles = null;
        NodeList users = null;
        int      i;
        Node     node;

        // The element checks skip text and comment nodes, such as the whitespace between elements.
        // If "groups" or "users" appears more than once, only the last of each is used.
        for (i = 0; i < rootNode.getLength(); i++)
        {
            node = rootNode.item(i);

            if (node.getNodeType() == Node.ELEMENT_NODE)
            {
                if (node.getNodeName().equals("groups"))
                {
                    roles = node.getChildNodes();
                }
                else if (node.getNodeName().equals("users"))
                {
                    users = node.getChildNodes();
                }
            }
        }

        // Roles are created before users so that the group-membership grants below can find them.
        // A membership naming a group that is neither in this file nor already in the realm fails
        // in grantUserRole. Nothing is undone when a later step throws, so a failed import leaves
        // the roles and users added before it in place.
        if (roles != null)
        {
            for (i = 0; i < roles.getLength(); i++)
            {
                Node curRole = roles.item(i);
                String curRoleName;
                NodeList curRoleChildren;

                if (curRole.getNodeType() == Node.ELEMENT_NODE)
                {
                    // A group element without a "name" attribute makes getNamedItem return null,
                    // and this line throws NullPointerException.
                    curRoleName = (curRole.getAttributes()).getNamedItem("name").
                                  getNodeValue();
                    curRoleChildren = curRole.getChildNodes();

                    // Add this role to the realm.
                    addRole(curRoleName, realmname);

                    // Grant new permissions if any.
                    for (int j = 0; j < curRoleChildren.getLength(); j++)
                    {
                        Node curRoleChild = curRoleChildren.item(j);
                        String permClass ;
                        String[] tmpArgs;

                        if (curRoleChild.getNodeType() == Node.ELEMENT_NODE &&
                           curRoleChild.getNodeName().equals("permission"))
                        {
                            tmpArgs = new String[1];
                            permClass = curRoleChild.getAttributes().getNamedItem("name").
                                        getNodeValue();

                            // Only "administration" and "rmi:login" are mapped to a permission
                            // class and its single argument. Matching ignores case, and any other
                            // permission name is skipped without error. For example, "RMI:Login"
                            // becomes RMIPermission with the argument "login".
                            if (permClass.equalsIgnoreCase("administration"))
                            {
                                permClass = "com.dorbevel.server.AdministrationPermission";
                                tmpArgs[0] = "administration";
                            }
                            else if (permClass.equalsIgnoreCase("rmi:login"))
                            {
                                permClass = "com.dorbevel.server.rmi.RMIPermission";
                                tmpArgs[0] = "login";
                            }
                            // add more tranlations here
                            else
                            {
                                tmpArgs = null;
                            }

                            // grant permission to the role
                            if (tmpArgs != null)
                            {
                                // The role was added just above, so grantRolePerm finds it. A
                                // permission class that cannot be loaded makes the whole import
                                // stop here.
                                grantRolePerm(curRoleName, realmname, permClass,
                                              tmpArgs);
                            }
                        }
                    }
                }
            }
        }

        if (users != null)
        {
            for (i = 0; i < users.getLength(); i++)
            {
                Node curUser = users.item(i), isDeactivated;
                String curUserName, curUserPwd;
                NodeList curUserChildren;

                if (curUser.getNodeType() == Node.ELEMENT_NODE)
                {
                    // Only the value "true", in any letter case, deactivates a user. A missing
                    // attribute or any other value keeps the user.
                    isDeactivated = curUser.getAttributes().getNamedItem(
                                             "deactivated");

                    // If the user is deactivated, ignore it.
                    if (isDeactivated != null && isDeactivated.getNodeValue().
                        equalsIgnoreCase("true"))
                    {
                        continue;
                    }

                    // The "username" and "password" attributes are both required. If either is
                    // missing, getNamedItem returns null and the next call throws
                    // NullPointerException.
                    curUserName = (curUser.getAttributes()).getNamedItem(
                                          "username").getNodeValue();
                    curUserPwd = (curUser.getAttributes()).getNamedItem(
                                         "password").getNodeValue();

                    // An empty password attribute becomes "-null", which addUser turns into a user
                    // without a password.
                    if (curUserPwd.equals(""))
                    {
                        curUserPwd = "-null";
                    }

                    curUserChildren = curUser.getChildNodes();

                    // Add this user to the realm.
                    addUser(curUserName, curUserPwd, realmname);

                    // Grant this user all the roles this user was assigned.
                    for (int j = 0; j < curUserChildren.getLength(); j++)
                    {
                        Node curUserChild = curUserChildren.item(j);
                        String roleToGrant ;

                        if (curUserChild.getNodeType() == Node.ELEMENT_NODE &&
                           curUserChild.getNodeName().equals("group-membership"))
                        {
                            // Add user to this group.
                            roleToGrant = (curUserChild.getAttributes()).
                                           getNamedItem("group").getNodeValue();
                            // The user already exists at this point because addUser ran first.
                            // Each group-membership element needs a "group" attribute, or this
                            // step throws NullPointerException.
                            grantUserRole(roleToGrant, curUserName, realmname);
                        }
                    }
                }
            }
        }
    }

    /**
     * Retrieves the content of the jazn-data.xml file.
     *
     * @return The jazn-data.xml file content.
     *
     * @exception Exception In case an exception occurs.
     */
    public String getJaznDataDescriptor()
    throws Exception
    {
        // A new XMLJAZNProvider is built over the current configuration for each call.
        XMLJAZNProvider xmlJaznProvider = new XMLJAZNProvider(getJAZNConfig());
        Writer    writer = new StringWriter();
        String jazndataContents;

        // The output goes to a StringWriter, so the whole document is held in memory and returned
        // as one string.
        xmlJaznProvider.writeXML(writer);
        jazndataContents = writer.toString();

        return jazndataContents;
    }
}

package oracle.security.jazn.tools;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.security.CodeSource;
import java.security.Permission;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;

import javax.naming.NoPermissionException;
import javax.security.auth.Subject;

import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.JAZNNamingException;
import oracle.security.jazn.policy.Grantee;
import oracle.security.jazn.policy.JAZNPolicy;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmRole;
import oracle.security.jazn.realm.RealmUser;
import oracle.security.jazn.realm.RoleManager;
import oracle.security.jazn.realm.UserManager;
import oracle.security.jazn.spi.xml.XMLRealmUser;
import oracle.security.jazn.util.Env;
import oracle.security.jazn.util.Misc;
import oracle.xml.parser.v2.DOMParser;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Command-line administration for JAZN realms and policy. All state is static, and each operation
 * reads the provider type in _providertype, matched case-insensitively against "XML" or "LDAP", so
 * it must be set before any operation runs.
 */
public class Admintool {

    // Realm Manager
    /**
     * Grants a role to a role.
     *
     * @param rolename Grantee role name.
     * @param torolename Grantor role name.
     * @param realmname Realm name.
     */
    private static void grantRoleRole(String rolename, String torolename,
                                      String realmname) throws Exception {
        // Unlike the revoke operations, this one reports nothing itself: every failure, including
        // a missing role manager or role, is thrown to the caller.
        Realm realm = getRealm(realmname);
        RoleManager roleMgr = realm.getRoleManager();
        if (roleMgr == null) {
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        }
        RealmRole role = roleMgr.getRole(rolename);
        RealmRole torole = roleMgr.getRole(torolename);
        if (role == null || torole == null) {
            throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));
        }
        // The role looked up from torolename goes first and the one from rolename second.
        roleMgr.grantRole(torole, role);
    }

    private static void grantRealm() {}

    /**
     * Revokes a role from a user.
     *
     * @param rolename Role name.
     * @param username Username.
     * @param realmname Realm name.
     */
    private static void revokeUserRole(String rolename, String username,
                                       String realmname) {
        // Failures are shown to the user rather than thrown. An UnsupportedOperationException from
        // the role manager gets its own message, and any other exception shows its own message
        // text.
        try {
            Realm realm = getRealm(realmname);
            RoleManager roleMgr = realm.getRoleManager();
            RealmRole role = roleMgr.getRole(rolename);
            RealmUser user = realm.getUserManager().getUser(username);
            if (role == null) {
                throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));
            }
            if (user == null) {
                throw new Exception(_errMsg.getString("The specified user does not exist in the system."));
            }
            roleMgr.revokeRole(user, role);
        } catch (UnsupportedOperationException e) {
            display(_errMsg.getString("The operation is unsupported."));
        } catch (Exception e) {
            display(e.getMessage());
            if (_debug) {
                getLogger().log(Level.FINER, e.getMessage(), e);
            }
        }
    }

    private static String _providertype;

    /**
     * Revokes permission from a user.
     *
     * @param username Username.
     * @param realmname Realm name.
     * @param permclass Permission class.
     * @param permargs An array of arguments for the permission.
     */
    private static void revokeUserPerm(String username, String realmname,
                                       String permclass, String[] permargs) {
        try {
            Realm realmHnd = getRealm(realmname);

            UserManager userMgr = realmHnd.getUserManager();
            JAZNPolicy policyMgr = JAZNConfig.getJAZNConfig().getPolicy();

            // The grantee is a single principal: the user looked up by name.
            HashSet principals = new HashSet();
            principals.add(userMgr.getUser(username));

            CodeSource cs = null;

            // Only the LDAP provider gives the grantee a code source, with no location and no
            // certificates. For any other provider the grantee's code source stays null.
            if (_providertype.equalsIgnoreCase("LDAP")) {
                cs = new CodeSource(null, (Certificate[]) null);
            }

            Grantee subject = new Grantee(principals, cs);

            Constructor[] permConstructors =
                    (Class.forName(permclass)).getConstructors();
            Object permission = null;
            // Every public constructor is tried with permargs as its arguments. Constructors whose
            // parameter count or types do not fit throw IllegalArgumentException and are skipped.
            // If several fit, the last one to succeed wins. Any other failure, such as an
            // exception thrown inside the constructor, leaves the loop and reaches the outer
            // handler. For example, two string arguments can only match a constructor that accepts
            // two String parameters.
            for (int i = 0; i < permConstructors.length; i++) {
                try {
                    permission = permConstructors[i].newInstance(permargs);
                } catch (IllegalArgumentException iae) {
                    ;
                }
            }
            // A null result here means no constructor accepted the arguments, even though the
            // message talks about the class.
            if (permission == null) {
                throw new Exception(_errMsg.getString("Permission class not found."));
            }
            policyMgr.revoke(subject, (Permission) permission);
        } catch (Exception e) {
            if (e instanceof ClassNotFoundException) {
                display(e.getMessage() + ": " +
                        _errMsg.getString("Permission class not found."));
            } else if (e instanceof UnsupportedOperationException) {
                display(_errMsg.getString("The operation is unsupported."));
            } else if (e instanceof JAZNNamingException) {
                // JAZNNamingException is split by cause. A NoPermissionException cause means the
                // directory user lacks rights. Anything else is treated as an internal error.
                if (e.getCause() instanceof NoPermissionException) {
                    display(_errMsg.getString("Insufficient privileges - the ldap user does not have sufficient permission to perform the operation."));
                } else {
                    display(_errMsg.getString("A JAZN internal error has occurred.") +
                            ": " + e.toString());
                    if (_debug) {
                        getLogger().log(Level.FINER, e.getMessage(), e);
                    }
                }
            } else {
                display(_errMsg.getString("A JAZN internal error has occurred.") +
                        ": " + e.toString());
                if (_debug) {
                    getLogger().log(Level.FINER, e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Revokes a role from a role.
     *
     * @param rolename Grantor role name.
     * @param fromrolename Grantee role name.
     * @param realmname Realm name.
     */
    private static void revokeRoleRole(String rolename, String fromrolename,
                                       String realmname) {
        try {
            Realm realm = getRealm(realmname);
            RoleManager roleMgr = realm.getRoleManager();
            RealmRole role = roleMgr.getRole(rolename);
            RealmRole fromrole = roleMgr.getRole(fromrolename);
            if (role == null || fromrole == null) {
                throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));
            }
            roleMgr.revokeRole(fromrole, role);
        } catch (UnsupportedOperationException e) {
            display(_errMsg.getString("The operation is unsupported."));
        } catch (Exception e) {
            display(e.getMessage());
            if (_debug) {
                getLogger().log(Level.FINER, e.getMessage(), e);
            }
        }
    }

    /**
     * Revokes a permission to a role.
     *
     * @param rolename Role name.
     * @param realmname Realm Name.
     * @param permclass Permission class.
     * @param permargs An array of arguments for the permission.
     */
    private static void revokeRolePerm(String rolename, String realmname,
                                       String permclass, String[] permargs) {
        // Same flow as revokeUserPerm, except the grantee principal is the role looked up by name.
        try {
            Realm realmHnd = getRealm(realmname);

            RoleManager roleMgr = realmHnd.getRoleManager();
            JAZNPolicy policyMgr = JAZNConfig.getJAZNConfig().getPolicy();

            HashSet principals = new HashSet();
            principals.add(roleMgr.getRole(rolename));

            CodeSource cs = null;

            if (_providertype.equalsIgnoreCase("LDAP")) {
                cs = new CodeSource(null, (Certificate[]) null);
            }

            Grantee subject = new Grantee(principals, cs);

            Constructor[] permConstructors =
                    (Class.forName(permclass)).getConstructors();
            Object permission = null;
            for (int i = 0; i < permConstructors.length; i++) {
                try {
                    permission = permConstructors[i].newInstance(permargs);
                } catch (IllegalArgumentException iae) {
                    ;
                }
            }
            if (permission == null) {
                throw new Exception(_errMsg.getString("Permission class not found."));
            }
            policyMgr.revoke(subject, (Permission) permission);
        } catch (Exception e) {
            if (e instanceof ClassNotFoundException) {
                display(e.getMessage() + ": " +
                        _errMsg.getString("Permission class not found."));
            } else if (e instanceof UnsupportedOperationException) {
                display(_errMsg.getString("The operation is unsupported."));
            } else if (e instanceof JAZNNamingException) {
                if (e.getCause() instanceof NoPermissionException) {
                    display(_errMsg.getString("Insufficient privileges - the ldap user does not have sufficient permission to perform the operation."));
                } else {
                    display(_errMsg.getString("A JAZN internal error has occurred.") +
                            ": " + e.toString());
                    if (_debug) {
                        getLogger().log(Level.FINER, e.getMessage(), e);
                    }
                }
            } else {
                display(_errMsg.getString("A JAZN internal error has occurred.") +
                        ": " + e.toString());
                if (_debug) {
                    getLogger().log(Level.FINER, e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Revokes a permission from a principal.
     *
     * @param prncplclass Principal class.
     * @param prncplparam Principal parameter.
     * @param permclass Permission class.
     * @param permargs An array of arguments for the permission.
     */
    private static void revokePrncplPerm(String prncplclass,
                                         String prncplparam, String permclass,
                                         String[] permargs) {
        try {
            Object prncpl = null;
            // The principal is built by reflection from exactly one String argument. The class
            // therefore needs a public constructor that takes a single String.
            String[] prncplargs = new String[1];

            if (prncplparam == null) {
                throw new Exception(_errMsg.getString("Invalid input arguments."));
            }
            prncplargs[0] = prncplparam;

            Constructor[] prncplConstructors = null;
            try {
                prncplConstructors = (Class.forName(prncplclass)).getConstructors();
            } catch (ClassNotFoundException e) {
                // The ClassNotFoundException is rethrown with the label appended. This method has
                // no separate branch for it, so the generic handler's display of getMessage()
                // shows the class name together with the label.
                throw new ClassNotFoundException(e.getMessage() + ": " +
                                                 _errMsg.getString("Principal class not found."));
            }
            for (int i = 0; i < prncplConstructors.length; i++) {
                try {
                    prncpl = prncplConstructors[i].newInstance(prncplargs);
                } catch (IllegalArgumentException iae) {
                    ;
                }
            }
            if (prncpl == null) {
                throw new Exception(_errMsg.getString("Invalid input arguments."));
            }

            HashSet principals = new HashSet();
            principals.add((Principal) prncpl);

            CodeSource cs = null;
            if (_providertype.equalsIgnoreCase("LDAP")) {
                cs = new CodeSource(null, (Certificate[]) null);
            }
            Grantee subject = new Grantee(principals, cs);

            Constructor[] permConstructors = null;
            try {
                permConstructors = (Class.forName(permclass)).getConstructors();
            } catch (ClassNotFoundException e) {
                throw new ClassNotFoundException(e.getMessage() + ": " +
                                                 _errMsg.getString("Permission class not found."));
            }
            Object permission = null;
            if (permargs == null) {
                permargs = new String[0];
            } else {
                for (int i = 0; i < permConstructors.length; i++) {
                    try {
                        permission = permConstructors[i].newInstance(permargs);
                    } catch (IllegalArgumentException iae) {
                        ;
                    }
                }
            }
            if (permission == null) {
                throw new Exception(_errMsg.getString("Invalid input arguments."));
            }
            // The policy is fetched only after the principal and permission are built, so bad
            // input is rejected before the configuration is touched.
            JAZNPolicy policyMgr = JAZNConfig.getJAZNConfig().getPolicy();
            policyMgr.revoke(subject, (Permission) permission);
        } catch (Exception e) {
            if (e instanceof UnsupportedOperationException) {
                display(_errMsg.getString("The operation is unsupported."));
            } else if (e instanceof JAZNNamingException) {
                if (e.getCause() instanceof NoPermissionException) {
                    display(_errMsg.getString("Insufficient privileges - the ldap user does not have sufficient permission to perform the operation."));
                } else {
                    display(e.getMessage());
                    if (_debug) {
                        getLogger().log(Level.FINER, e.getMessage(), e);
                    }
                }
            } else {
                display(e.getMessage());
                if (_debug) {
                    getLogger().log(Level.FINER, e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Imports an XML principals file into the realm. Only the first "principals" element is read.
     * If it holds more than one "groups" or "users" element, the last one of each wins. Any
     * exception, such as a missing attribute, ends the whole import, and entries added before it
     * stay in the realm.
     */
    private static void parseOrionXML(String filename, String realmname) {
        try {
            // Only non-LDAP providers can import. This throw lands in the method's own catch and
            // is shown as a message.
            if (_providertype.equalsIgnoreCase("LDAP")) {
                throw new UnsupportedOperationException(_errMsg.getString("The operation is unsupported."));
            }

            DOMParser xmlParser = new DOMParser();
            xmlParser.setValidationMode(0);
            xmlParser.parse(new InputSource(new FileInputStream(new File(filename))));
            NodeList rootNode = xmlParser.getDocument().getChildrenByTagName("principals").item(0).getChildNodes();
            NodeList roles = null;
            NodeList users = null;
            for (int i = 0; i < rootNode.getLength(); i++) {
                Node node = rootNode.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    if (node.getNodeName().equals("groups")) {
                        roles = node.getChildNodes();
                    } else if (node.getNodeName().equals("users")) {
                        users = node.getChildNodes();
                    }
                }
            }
            // Groups are processed before users, so the roles already exist when group-membership
            // entries grant them below.
            if (roles != null) {
                for (int i = 0; i < roles.getLength(); i++) {
                    Node curRole = roles.item(i);
                    if (curRole.getNodeType() == Node.ELEMENT_NODE) {
                        String curRoleName = curRole.getAttributes().getNamedItem("name").getNodeValue();
                        NodeList curRoleChildren = curRole.getChildNodes();
                        addRole(curRoleName, realmname);
                        for (int j = 0; j < curRoleChildren.getLength(); j++) {
                            Node curRoleChild = curRoleChildren.item(j);
                            if (curRoleChild.getNodeType() == Node.ELEMENT_NODE) {
                                if (curRoleChild.getNodeName().equals("permission")) {
                                    String[] tmpArgs = new String[1];
                                    String permClass = curRoleChild.getAttributes().getNamedItem("name").getNodeValue();
                                    // Only two permission names are mapped. "administration"
                                    // becomes AdministrationPermission with argument
                                    // "administration", and "rmi:login" becomes RMIPermission with
                                    // argument "login". Every other permission element is skipped.
                                    if (permClass.equalsIgnoreCase("administration")) {
                                        permClass = "com.dorbevel.server.AdministrationPermission";
                                        tmpArgs[0] = "administration";
                                    } else if (permClass.equalsIgnoreCase("rmi:login")) {
                                        permClass = "com.dorbevel.server.rmi.RMIPermission";
                                        tmpArgs[0] = "login";
                                    } else {
                                        tmpArgs = null;
                                    }
                                    if (tmpArgs != null) {
                                        grantRolePerm(curRoleName, realmname, permClass, tmpArgs);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (users != null) {
                for (int i = 0; i < users.getLength(); i++) {
                    Node curUser = users.item(i);
                    if (curUser.getNodeType() == Node.ELEMENT_NODE) {
                        Node isDeactivated = curUser.getAttributes().getNamedItem("deactivated");
                        // A user is skipped entirely only when deactivated is "true" in any letter
                        // case. Any other value, or no attribute, imports the user.
                        if (isDeactivated == null || !isDeactivated.getNodeValue().equalsIgnoreCase("true")) {
                            String curUserName = curUser.getAttributes().getNamedItem("username").getNodeValue();
                            String curUserPwd = curUser.getAttributes().getNamedItem("password").getNodeValue();
                            // A blank password is stored as the "-null" marker, the same marker
                            // setPasswd turns into a null new password.
                            if (curUserPwd.equals("")) {
                                curUserPwd = "-null";
                            }
                            NodeList curUserChildren = curUser.getChildNodes();
                            addUser(curUserName, curUserPwd, realmname);
                            for (int j = 0; j < curUserChildren.getLength(); j++) {
                                Node curUserChild = curUserChildren.item(j);
                                if (curUserChild.getNodeType() ==
                                    Node.ELEMENT_NODE) {
                                    if (curUserChild.getNodeName().equals("group-membership")) {
                                        String tmp = curUserChild.getAttributes().getNamedItem("group").getNodeValue();
                                        grantUserRole(tmp, curUserName, realmname);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            display(e.getMessage());
            if (_debug) {
                getLogger().log(Level.FINER, e.getMessage(), e);
            }
        }
    }

    private static void activateAdmin(String password) {
        // This check sits outside the try, so for LDAP the exception reaches the caller instead of
        // being displayed.
        if (_providertype.equalsIgnoreCase("LDAP")) {
            throw new UnsupportedOperationException(_errMsg.getString("The operation is unsupported."));
        }
        try {
            Realm realmHandle = JAZNConfig.getJAZNConfig().getRealmManager().getRealm(JAZNConfig.getJAZNConfig().getDefaultRealm());
            if (realmHandle == null) {
                throw new Exception(_errMsg.getString("The specified default realm cannot be found."));
            }

            // The admin user name comes from the JAZN property, falling back to the default when
            // it is unset.
            RealmUser user = realmHandle.getUserManager().getUser(getJAZNProperty(Env.ADMIN_USER,
                    Env.ADMIN_USER_DEFAULT));
            if (user == null) {
                throw new Exception(_errMsg.getString("The system is unable to locate the admin user."));
            }
            XMLRealmUser xmlUser;
            // The cast limits this to XML realm users. Any other user type raises
            // ClassCastException, which is caught and displayed.
            xmlUser = (XMLRealmUser) user;
            if (!xmlUser.isDeactivated()) {
                throw new Exception(_errMsg.getString("The admin user is already activated."));
            }
            // Activation fails if the admin is already active. Otherwise the user is reactivated
            // and the password is set without checking the old one.
            xmlUser.setDeactivated(false);
            xmlUser.setCredentialsNoCheck(password);
        } catch (Exception e) {
            display(e.getMessage());
            if (_debug) {
                getLogger().log(Level.FINER, e.getMessage(), e);
            }
        }
    }

    private static void getVersion() {
        display("Java Version: " + System.getProperty("java.version"));
        display("JAZN Admintool (11/05/2002)");
    }


    private static ResourceBundle _errMsg = Misc.getResourceBundle();
    /**
     * Computed once when the class initializes. Changing the logger level later does not turn
     * stack-trace logging on or off.
     */
    private static boolean _debug = getLogger().isLoggable(Level.FINER);

    private static void setPasswd(String realmname, String username,
                                  String oldpwd, String newpwd) {
        try {
            // Only the XML provider supports password changes. Other providers get a message, not
            // an exception.
            if (_providertype.equalsIgnoreCase("XML")) {
                try {
                    Realm realm = getRealm(realmname);
                    XMLRealmUser user = (XMLRealmUser) realm.getUserManager().getUser(username);
                    if (user == null) {
                        throw new Exception(_errMsg.getString("The specified user does not exist in the system."));
                    }
                    // The "-null" marker asks for a null new password instead of the literal text.
                    if (newpwd.equals("-null")) {
                        user.setCredentials(oldpwd, null);
                    } else {
                        user.setCredentials(oldpwd, newpwd);
                    }
                } catch (SecurityException e) {
                    display(_errMsg.getString("Incorrect password."));
                }
            } else {
                display(_errMsg.getString("The operation is unsupported."));
            }
        } catch (Exception e) {
            display(e.getMessage());
            if (_debug) {
                getLogger().log(Level.FINER, e.getMessage(), e);
            }
        }
    }

    private static void checkPwd(String realmname, String username) {
        try {
            if (_providertype.equalsIgnoreCase("XML")) {
                Realm realm = getRealm(realmname);
                XMLRealmUser user = (XMLRealmUser) realm.getUserManager().getUser(username);
                if (user == null) {
                    throw new Exception(_errMsg.getString("The specified user does not exist in the system."));
                }
                // Reports only whether a password exists; the password itself is never shown.
                if (user.hasCredentials()) {
                    display(_errMsg.getString("A password exists for this principal."));
                } else {
                    display(_errMsg.getString("No password exists for this principal."));
                }
            } else {
                display(_errMsg.getString("The operation is unsupported."));
            }
        } catch (Exception e) {
            display(e.getMessage());
            if (_debug) {
                getLogger().log(Level.FINER, e.getMessage(), e);
            }
        }
    }

    /**
     * Unlike setPasswd and checkPwd, this throws instead of displaying. That covers an unknown
     * user and any non-XML provider, which gets UnsupportedOperationException.
     */
    private static boolean verifyPwd(String username, String realmname,
                                     String password) throws Exception {
        if (_providertype.equalsIgnoreCase("XML")) {
            Realm realm = getRealm(realmname);
            XMLRealmUser user = (XMLRealmUser) realm.getUserManager().getUser(username);
            if (user == null) {
                throw new Exception(_errMsg.getString("The specified user does not exist in the system."));
            }
            return user.authenticate(password);
        } else {
            throw new UnsupportedOperationException(_errMsg.getString("The operation is unsupported."));
        }
    }

    private static boolean _readOnly = true;
    private static String _userName;
    private static Subject _subject;
    private static Principal _user;

    private static void printSubject(Subject subject) {

        if (subject == null) {
            return;
        }

        // Principals and counts go to the logger at FINER. The credentials themselves are printed
        // by printCreds, and any exception is ignored so that diagnostics cannot break the caller.
        try {
            Iterator principalIterator = subject.getPrincipals().iterator();
            getLogger().log(Level.FINER, "Authenticated user has the following Principals:");
            while (principalIterator.hasNext()) {
                Principal p = (Principal) principalIterator.next();
                getLogger().log(Level.FINER, "\t" + p.toString());
            }

            getLogger().log(Level.FINER, "User has " + subject.getPublicCredentials().size() +
                            " Public Credential(s)");
            printCreds(subject.getPublicCredentials());

            getLogger().log(Level.FINER, "User has " + subject.getPrivateCredentials().size() +
                            " Private Credential(s)");
            printCreds(subject.getPrivateCredentials());
        } catch (Exception e) {
        }
    }

    private static void printCreds(Set creds) {
        if (creds == null) {
            return;
        }
        try {
            Iterator credIterator = creds.iterator();
            while (credIterator.hasNext()) {
                Object o = credIterator.next();
                // Credentials are written to standard output whatever the logger level is.
                System.out.println("\t" + o);
            }
        } catch (Exception ex) {
            return;
        }
    }
}

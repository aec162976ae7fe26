package oracle.security.jazn.jmx;

import java.lang.reflect.Constructor;
import java.security.Permission;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.security.jazn.JAZNNamingException;
import oracle.security.jazn.oc4j.JAZNUserManager;
import oracle.security.jazn.policy.Grantee;
import oracle.security.jazn.policy.JAZNPolicy;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmRole;
import oracle.security.jazn.realm.RealmUser;
import oracle.security.jazn.realm.RoleManager;

/**
 * Answers realm, user, role and permission queries through the realm manager and JAZN policy.
 * Names in the results are nicknames unless a method states otherwise.
 */
public class JAZNSecurityProvider extends SecurityProvider {

    public JAZNSecurityProvider(JAZNUserManager user_mgr) {
        super(user_mgr);
    }

    /**
     * Lists all realms in the system.
     */
    public ArrayList listRealms() throws Exception {
        ArrayList realms = new ArrayList();
		Set realm_set = getRealmManager().getRealms();
		Iterator realm_iter = realm_set.iterator();
		while ( realm_iter.hasNext()) {
		    realms.add(((Realm)realm_iter.next()).getName());
		}
        return realms;
    }


    /**
     * Lists all users in all realms of the system, by their full names.
     */
    public ArrayList listUsers() throws Exception {
        ArrayList users = new ArrayList();
		Set realm_set = getRealmManager().getRealms();
		Iterator realm_iter = realm_set.iterator();
		while ( realm_iter.hasNext()) {
		    Realm tmpRealmHandle = (Realm)realm_iter.next();
		    Set user_set = tmpRealmHandle.getUserManager().getUsers();
	            Iterator user_iter = user_set.iterator();
                    while ( user_iter.hasNext()) {
			// Names here come from getFullName, unlike listUsers(realm), which uses nicknames. The
			// entries of this list are therefore not interchangeable with that one's.
			users.add(getFullName((RealmUser)user_iter.next()));
                    }
	        }
        return users;
    }

    /**
     * Lists all users in the specified realm.
     */
    public ArrayList listUsers(String realm) throws Exception {
        ArrayList users = new ArrayList();
        Realm realm_handle = getRealm(realm);
        Set user_set = realm_handle.getUserManager().getUsers();
        Iterator user_iter = user_set.iterator();
        while ( user_iter.hasNext()) {
            // Nicknames are returned, so listRoles(user, realm, ...) and listUserRoles can take
            // these entries as user names.
            users.add(getNickName((RealmUser)user_iter.next()));
        }
        return users;
    }

    /**
     * Lists all users with the specified role in the specified realm.
     */
    public ArrayList listUserswRole(String realm, String role) throws Exception {
	ArrayList users = new ArrayList();
        Realm realm_handle = getRealm(realm);
	RoleManager rolemgr = realm_handle.getRoleManager();
	RealmRole realmRole = rolemgr.getRole(role);
        // The false flag is passed to getGrantees. Non-user grantees are dropped by the instanceof
        // check.
        Set principal_set = rolemgr.getGrantees(realmRole, false);
	Iterator user_iter = principal_set.iterator();
	while(user_iter.hasNext()) {
	    Object tmp_user = user_iter.next();
	    if(tmp_user instanceof RealmUser) {
		users.add(getNickName((RealmUser)tmp_user));
	    }
	}
	return users;
    }

    /**
     * Lists all users with the specified permission in the specified realm.
     */
    public String listUserswPerm(String realm, String perm_class, String[] params)
			throws Exception {

	// The result is built up as a String, not a list. It starts out empty.
	String users = new String();
	JAZNPolicy policymgr = this.getJAZNConfig().getPolicy();
	try {
            Constructor[] perm_constructors = 
			Class.forName(perm_class).getConstructors();
	    Object perm_obj = null;
	    for(int x = 0; x < perm_constructors.length; x++) {
                try {
                    // Every public constructor of the permission class is tried with the same
                    // argument array, and one whose parameter list does not fit is skipped. When
                    // several fit, the last one that succeeds wins. If none fit, perm_obj stays
                    // null and is passed on as null below.
                    perm_obj = perm_constructors[x].newInstance(params);
                }catch(IllegalArgumentException e) {}
	    }

	    Realm realm_handle = getRealm(realm);
	    Set userwPerm_set = new HashSet();
	    Set user_set = realm_handle.getUserManager().getUsers();
	    Iterator user_iter = user_set.iterator();
	    while(user_iter.hasNext()) {
		RealmUser tmp_user = (RealmUser)user_iter.next();
		// Users that hold the permission directly are collected first. The role pass that follows
		// adds users that get it through a role, and the set keeps each user only once.
		if(policymgr.hasPermission(new Grantee(tmp_user),(Permission)perm_obj))
		 	userwPerm_set.add(tmp_user);
	    }

	    Set roles_set = realm_handle.getRoleManager().getRoles();
	    Iterator role_iter = roles_set.iterator();
	    while(role_iter.hasNext()) {
		RealmRole tmp_role = (RealmRole)role_iter.next();
		if(policymgr.hasPermission(new Grantee(tmp_role),(Permission)perm_obj))
			userwPerm_set.addAll(realm_handle.getRoleManager().getGrantees(tmp_role, false));
	    }

	    user_iter = userwPerm_set.iterator();
	    while(user_iter.hasNext()) {
	        Object tmp_user = user_iter.next();
		if(tmp_user instanceof RealmUser) {
	    	    // The result is one nickname per line, each followed by a newline, in the set's
	    	    // iteration order. If no user holds the permission, the empty string is returned.
	    	    users = new StringBuffer().append(users)
		    		      .append(getNickName((RealmUser)tmp_user))
				      .append("\n").toString();
		}
	    }

	}catch(Exception e) {
	    // Only a missing permission class is mapped to a localized message. Every other exception,
	    // including reflection failures from the constructors, is rethrown unchanged.
	    if(e instanceof ClassNotFoundException) 
		throw new Exception(getLocalizedMessage("Permission class not found."));
	    else
		throw e;
	}

        return users;
    }

    /**
     * Lists all roles in all realms in the system, by their full names.
     */
    public ArrayList listRoles() throws Exception {
        ArrayList roles = new ArrayList();
		Set realm_set = getRealmManager().getRealms();
		Iterator realm_iter = realm_set.iterator();
		while ( realm_iter.hasNext()) {
		    Realm tmpRealmHandle = (Realm)realm_iter.next();
		    Set role_set = tmpRealmHandle.getRoleManager().getRoles();
	            Iterator role_iter = role_set.iterator();
                    while ( role_iter.hasNext()) {
			roles.add(getFullName((RealmRole)role_iter.next()));
                    }
	        }
        return roles;
    }

    /**
     * Lists all roles in the specified realm.
     */
    public ArrayList listRoles(String realm) throws Exception {
        ArrayList roles = new ArrayList();
        Realm realm_handle = getRealm(realm);
        RoleManager role_mgr = realm_handle.getRoleManager();
        Set role_set;
    	// Only a JAZNNamingException from getRoles is translated into a localized message. Other
    	// exceptions pass through as they are.
    	try {
	    role_set = role_mgr.getRoles();
    	}catch(JAZNNamingException e) {
	    throw new Exception(getLocalizedMessage("The specified role does not exist in the realm."));
        }
	Iterator role_iter = role_set.iterator();
        while (role_iter.hasNext()) {
	    roles.add(getNickName((RealmRole)role_iter.next()));
        }
        return roles;
    }

    /**
     * Lists all the roles for user in the specified realm.
     */
    public ArrayList listRoles(String user, String realm, boolean isdirect)
				throws Exception {
	ArrayList roles = new ArrayList();
        Realm realm_handle = getRealm(realm);
	RoleManager rolemgr = realm_handle.getRoleManager();
	RealmUser realmUser = realm_handle.getUserManager().getUser(user);
	// A missing user gets a localized error here. isUserDeactivated and setUserDeactivation do not
	// check for null and would dereference it.
	if(realmUser == null) {
	    //The specified user does not exist in the system
	    throw new Exception(getLocalizedMessage("The specified user does not exist in the system."));
        }
	Set role_set = rolemgr.getGrantedRoles(realmUser,isdirect);
	Iterator role_iter = role_set.iterator();
	while(role_iter.hasNext()) {
	    roles.add(getNickName((RealmRole)role_iter.next()));
	}
	return roles;
    }

    /**
     * Returns a map containing for every user, the list of the Roles 
     * that the relevant user has in  the specified realm
     */
    public HashMap listUserRoles(String realm, boolean isdirect)
				throws Exception {
        HashMap userRoles = new HashMap();
	// Fetch the list of all the users in the specified Realm
	ArrayList users = listUsers(realm);
	
        // Retrieve all the roles that each of these users has in the specified Realm
        for( int i = 0; i < users.size(); i++ ){
            String user = (String)users.get(i);
            ArrayList roles = this.listRoles( user, realm, isdirect );
            // Store the username and his/her roles
            userRoles.put( user, roles );
        }
	return userRoles;
    }

    /**
     * Lists all the roles that the specified role has in the specified realm.
     */
    public ArrayList listRoleRoles(String role, String realm, boolean isdirect)
				throws Exception {
	ArrayList role_roles = new ArrayList();
	Realm realm_handle = getRealm(realm);
	RoleManager rolemgr = realm_handle.getRoleManager();
	RealmRole realmRole = rolemgr.getRole(role);
	Set roles = rolemgr.getGrantedRoles(realmRole, isdirect);
	Iterator role_iter = roles.iterator();
	while(role_iter.hasNext()) {
	    role_roles.add(getNickName((RealmRole)role_iter.next()));
	}
	return role_roles;
    }

    /**
     * Returns a count of total number of roles for the specified realm
     */
    public int getRealmRoleCount(String realm) 
		throws Exception {
	// The whole role list is built only to take its size. An error from listRoles passes straight
	// to the caller.
	ArrayList roles = listRoles(realm);
	return roles.size();
    }

    /**
     * Returns a count of total number of users for the specified realm
     */
    public int getRealmUserCount(String realm)
                throws Exception {
        ArrayList users = listUsers(realm);
        return users.size();
    }

    /**
     * Returns a map of total number of Roles for every realm
     * in the system.
     */
    public Map getRealmsRoleCount()
                throws Exception {
	Map realmsRoleCount = new HashMap();
	// Fetch the list of all the realms in the system
	ArrayList realms = listRealms();
	// Keys are the realm names from listRealms. Any realm whose count fails aborts the whole map.
	for( int i = 0; i < realms.size(); i++ ) {
	    String realm = (String)realms.get(i);
	    int realmRoleCount = getRealmRoleCount( realm );
	    Integer tmpInteger = new Integer( realmRoleCount );
	    realmsRoleCount.put( realm, tmpInteger );
	}
	return realmsRoleCount;
    }

    /**
     * Returns a map of total number of Users for every realm
     * in the system.
     */
    public Map getRealmsUserCount()
                throws Exception {
        Map realmsUserCount = new HashMap();
        // Fetch the list of all the realms in the system
        ArrayList realms = listRealms();
        for( int i = 0; i < realms.size(); i++ ) {
            String realm = (String)realms.get(i);
            int realmUserCount = getRealmUserCount( realm );
	    Integer tmpInteger = new Integer( realmUserCount );
            realmsUserCount.put( realm, tmpInteger );
        }
        return realmsUserCount;
    }

    /**
     * Returns a Map of total number of users having a particular role for 
     * all the roles in a realm.
     */
    public Map getRolesUserCount(String realm)
                throws Exception {
        Map rolesUserCount = new HashMap();
        // Fetch the list of all the Roles in the specified Realm
        ArrayList roles = listRoles(realm);
        // Each role is looked up again by nickname through listUserswRole. The count covers users
        // only, not nested roles.
        for( int i = 0; i < roles.size(); i++ ) {
            String role = (String)roles.get(i);
	    ArrayList users = listUserswRole(realm, role);
            int roleUserCount = users.size();
	    Integer tmpInteger = new Integer( roleUserCount );
            rolesUserCount.put( role, tmpInteger );
        }
        return rolesUserCount;
    }

    /**
     * Returns a boolean indicating whether the specified user is deactivated
     * in the system or not.
     */
    public boolean isUserDeactivated(String user, String realm)
			throws Exception {
	Realm realm_handle = getRealm(realm);
	RealmUser realmUser = realm_handle.getUserManager().getUser(user);
	// Throws NullPointerException if the user is not found in the realm.
	return realmUser.isDeactivated();
    }

    /**
     * Sets a user as activated or deactivated in the specific realm.
     */
    public void setUserDeactivation(String user, String realm, boolean deactivated)
			throws Exception {
	Realm realm_handle = getRealm(realm);
	RealmUser realmUser = realm_handle.getUserManager().getUser(user);
	// Same as above: an unknown user leads to a NullPointerException rather than a localized
	// error.
	realmUser.setDeactivated(deactivated);
    }
}

/*
 * Implements role checks and changes for one application by mapping each role name to a security
 * role in the application's config, which must be an EnterpriseArchive, and then to groups held by
 * the application's user manager. A user is put into a role by joining every existing group the
 * role maps to, and leaves it by leaving those groups. getUser turns any Principal into the
 * manager's User, and every role method goes through it first. login authenticates a name and
 * binds the user to the current thread's state.
 */
package com.dorbevel.server;

import com.dorbevel.security.Group;
import com.dorbevel.security.RoleManager;
import com.dorbevel.security.User;
import com.dorbevel.security.UserAlreadyExistsException;
import com.dorbevel.server.deployment.EnterpriseArchive;
import com.dorbevel.server.deployment.SecurityRole;

import java.io.IOException;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Iterator;

public class ApplicationRoleManager implements RoleManager
{
    private Application application = null;

    public ApplicationRoleManager(Application application) {
        this.application = application;
    }

    /**
     * Returns whatever the user manager holds for the name, which can be null for an unknown user.
     */
    public Principal getPrincipal(String principal) {
        return application.getUserManager().getUser(principal);
    }

    @SuppressWarnings("unchecked")
    public void addToRole(Principal principal, String role) {
        User user = getUser(principal);

        // The cast requires the application's config to be an EnterpriseArchive; any other config
        // type throws ClassCastException.
        SecurityRole sr = ((EnterpriseArchive)application.getConfig()).getSecurityRole(role);

        if (sr == null) {
            throw new IllegalArgumentException("No such role: "+role);
        }

        Collection c = sr.getGroups();
        boolean groupSeen = true;
        for( Iterator it = c.iterator(); it.hasNext(); ) {
            groupSeen = false;
            Object o = it.next();
            Group g = application.getUserManager().getGroup(o.toString());
            if( g != null ) {
                user.addToGroup( g );
            }
        }

        if (groupSeen) {
            throw new IllegalArgumentException("Role '"+role+"' is not mapped to any groups in it's <security-role-mapping>. Check your deployment configuration (orion-* file).");
        }
    }

    public Principal createPrincipal(String principal, String credentials, String role) throws InstantiationException, UserAlreadyExistsException {
        if (principal == null)
            throw new NullPointerException("username was null");

        // The user is created before the role is applied, so if addToRole throws, the new user
        // still exists in the user manager.
        User user = application.getUserManager().createUser(principal, credentials);
        if (role != null)
            addToRole(user, role);
        return user;
    }

    /**
     * This variant attaches the certificate to the new user but assigns no role.
     */
    public Principal createPrincipal(String principal, String credentials, X509Certificate cert) throws InstantiationException, UserAlreadyExistsException {
        if (principal == null)
            throw new NullPointerException("username was null");

        User user = application.getUserManager().createUser(principal, credentials);
        user.setCertificate( cert );
        return user;
    }

    public Principal createPrincipal(String principal, String credentials) throws InstantiationException, UserAlreadyExistsException {
        if (principal == null)
            throw new NullPointerException("username was null");

        return application.getUserManager().createUser(principal, credentials);
    }

    public void remove(Principal principal) {
        application.getUserManager().remove(getUser(principal));
    }

    @SuppressWarnings("unchecked")
    public void removeFromRole(Principal principal, String role) {
        User user = getUser(principal);

        SecurityRole sr = ((EnterpriseArchive)application.getConfig()).getSecurityRole(role);

        if (sr == null) {
            throw new IllegalArgumentException("No such role: "+role);
        }

        Collection roles = sr.getGroups();
        Iterator mappedRoles = roles.iterator();
        while (mappedRoles.hasNext()) {
            Object mappedRole = mappedRoles.next();
            Group g = application.getUserManager().getGroup(mappedRole.toString());
            if (g != null)
                user.removeFromGroup( g );
        }
    }

    public void store() throws IOException {
        application.getUserManager().store();
    }

    /**
     * A User instance is used as is, with no lookup; any other Principal is looked up by name, and
     * an unknown name throws IllegalArgumentException.
     */
    protected User getUser(Principal principal) {
        if (principal instanceof User)
            return (User) principal;
        else {
            User user = application.getUserManager().getUser(principal.getName());
            if (user == null) {
                throw new IllegalArgumentException("No such user: "+principal.getName());
            } else {
                return user;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public boolean isPrincipalInRole(Principal principal, String role) {
        User user = getUser(principal);

        SecurityRole sr = ((EnterpriseArchive)application.getConfig()).getSecurityRole(role);

        if (sr == null) {
            throw new IllegalArgumentException("No such role: "+role);
        }

        Collection groups = sr.getGroups();
        for (Iterator it = groups.iterator(); it.hasNext(); ) {
            Group g;
            Object o = it.next();
            if (o instanceof Group) {
                g = (Group) o;
            } else {
                g = application.getUserManager().getGroup(o.toString());
            }
            if( g != null && user.isMemberOf( g ) ) {
                return true;
            }
        }

        Collection users = sr.getUsers();
        for (Iterator it = users.iterator(); it.hasNext(); ) {
            Object o = it.next();
            if (user.getName().equals(o))
                return true;
        }

        return false;
    }

    public void login(String name, String credentials) throws SecurityException {
        User user = application.getUserManager().getUser(name);
        // A missing user and wrong credentials give the same message, so the caller can't tell
        // which one failed.
        if (user == null || !user.authenticate(credentials))
            throw new SecurityException("Invalid username/password");
        ThreadState ts = ThreadState.getCurrentState();
        ts.user = user;
        // The remote user is set on the HTTP request only when the current thread is serving one.
        if (ts.applicationThread != null && ts.applicationThread.httpHandler != null)
            ts.applicationThread.httpHandler.request.setRemoteUser( user );
    }

}

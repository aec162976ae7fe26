/*
 * Turns user-administration calls into UserManager calls and stores only after a change succeeds.
 * A duplicate user on add, or a missing user on a password change, is reported as a remote
 * exception.
 */
package com.dorbevel.server.administration;

import com.dorbevel.security.User;
import com.dorbevel.security.UserAlreadyExistsException;
import com.dorbevel.security.UserManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.oc4j.rmi.OracleRemoteException;

/** Administers the users of a user manager; every change is stored at once. */
public class DefaultUserAdministrator implements UserAdministrator {
    private final UserManager manager;

    public DefaultUserAdministrator(UserManager manager) {
        this.manager = manager;
    }

    public List getUserNames(int skip, int step) {
        List names = new ArrayList();
        // skip and step go to the manager unchanged, and the names keep the order in which the
        // manager returns the users.
        for (Iterator it = manager.getUsers(skip, step).iterator(); it.hasNext();) names.add(((User) it.next()).getName());
        return names;
    }

    public int getUserCount() {
        return manager.getUserCount();
    }

    public void addUser(String name, String password) throws InstantiationException, IOException {
        try {
            manager.createUser(name, password);
        } catch (UserAlreadyExistsException e) {
            // A duplicate name ends the call here, so store is never reached.
            throw new OracleRemoteException("User " + name + " already exists", e);
        }
        manager.store();
    }

    public boolean removeUser(String name) throws IOException {
        User user = manager.getUser(name);
        // An unknown user short-circuits to false without calling remove, and store runs only when
        // a user was removed.
        boolean removed = user != null && manager.remove(user);
        if (removed) manager.store();
        return removed;
    }

    public void setPassword(String name, String password) throws IOException {
        User user = manager.getUser(name);
        if (user == null) throw new OracleRemoteException("No user " + name);
        user.setPassword(password);
        manager.store();
    }
}

/*
 * In-memory user manager that keeps users and groups in two name-keyed maps. Each map is guarded
 * by synchronizing on the map itself.
 */
package com.dorbevel.security;

import java.util.HashMap;
import java.util.Map;

public class MemoryUserManager extends AbstractUserManager {
    private Map users;

    private Map groups;

    public MemoryUserManager() {
        this.users = new HashMap();
        this.groups = new HashMap();
    }

    @Override
    public User createUser(String username, String password) throws UserAlreadyExistsException {
        User user;

        synchronized (this.users) {
            // A duplicate name throws UserAlreadyExistsException; the check and the insert share
            // one lock, so two callers cannot both create the same user.
            if (this.users.keySet().contains(username)) {
                throw new UserAlreadyExistsException(username);
            }

            user = new MemoryUser(username, password);
            this.users.put(username, user);
        }

        return user;
    }

    @Override
    public Group createGroup(String groupname) {
        Group group;

        synchronized (this.groups) {
            // Unlike createUser, an existing group is returned instead of failing, so repeated
            // calls give back the same instance.
            group = (Group) this.groups.get(groupname);

            if (group == null) {
                group = new MemoryGroup(groupname);
                this.groups.put(groupname, group);
            }
        }

        return group;
    }

    @Override
    public User getUser(String username) {
        synchronized (this.users) {
            return (User) this.users.get(username);
        }
    }

    @Override
    public Group getGroup(String groupname) {
        synchronized (this.groups) {
            return (Group) this.groups.get(groupname);
        }
    }
}

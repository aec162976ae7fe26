package com.dorbevel.server;

import com.dorbevel.security.AbstractUser;
import com.dorbevel.security.User;
import com.dorbevel.server.deployment.SecurityRole;

/**
 * A user that stands for a security role (run-as identities, container actions). It holds no
 * permissions of its own; the users and groups mapped to its role do.
 */
public class RoleUser extends AbstractUser {
    private final SecurityRole role;

    public RoleUser(SecurityRole role) {
        // The role's name becomes the user name; a null role fails here.
        super(role.getName());
        this.role = role;
    }

    public SecurityRole getRole() {
        return role;
    }

    /** The identity shown in place of the real callers: the role user itself. */
    public User getShieldedUser() {
        return this;
    }
}

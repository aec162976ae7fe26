package com.dorbevel.server;

import java.security.Permission;

/**
 * The security manager the server installs while it has security layers. A secure server checks
 * every permission against the policy; otherwise the manager grants everything.
 */
public class ApplicationServerSecurityManager extends SecurityManager {
    /**
     * Fixed at construction; changing it takes a new manager.
     */
    final boolean secure;

    public ApplicationServerSecurityManager(boolean secure) {
        this.secure = secure;
    }

    public void checkPermission(Permission perm) {
        // Without secure, no check reaches the access controller, so every permission is granted.
        if (secure) super.checkPermission(perm);
    }

    public void checkPermission(Permission perm, Object context) {
        if (secure) super.checkPermission(perm, context);
    }
}

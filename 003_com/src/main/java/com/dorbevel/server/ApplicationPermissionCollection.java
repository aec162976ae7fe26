/*
 * Keeps the grants of one application in a Permissions holder and delegates implies and elements
 * to it. The class adds only the link to the application and the read-only guard in add.
 */
package com.dorbevel.server;

import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.util.Enumeration;

/** The permissions granted to the code of one application. */
public class ApplicationPermissionCollection extends PermissionCollection {
    private final Application application;
    private final Permissions permissions = new Permissions();

    public ApplicationPermissionCollection(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void add(Permission permission) {
        // Once setReadOnly has been called, further grants fail with a SecurityException, as the
        // PermissionCollection contract asks.
        if (isReadOnly()) throw new SecurityException("permissions of application " + application.getName() + " are read-only");
        permissions.add(permission);
    }

    public boolean implies(Permission permission) {
        return permissions.implies(permission);
    }

    public Enumeration elements() {
        return permissions.elements();
    }

    public String toString() {
        return "permissions of application " + application.getName() + ": " + permissions;
    }
}

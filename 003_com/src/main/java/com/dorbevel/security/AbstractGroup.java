/*
 * Named group that holds a lazily created permission collection, plus a cached set view of its
 * permissions. Permission checks go to the collection's implies method. getPermissions copies the
 * collection's elements into the set on its first call after a change, and each addPermission
 * clears that cache.
 */
package com.dorbevel.security;

import java.io.Serializable;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

public class AbstractGroup implements Group, Serializable {
    private String description;

    private String name;

    private PermissionCollection permissions;

    private Set permissionSet;

    public AbstractGroup(String name) {
        this.name = name;
    }

    protected PermissionCollection getPermissionCollection() {
        // Created on first use, so a group with no permissions added still has an empty
        // Permissions object.
        if (this.permissions == null) {
            this.permissions = new Permissions();
        }

        return this.permissions;
    }

    @Override
    public boolean hasPermission(Permission p) {
        return getPermissionCollection().implies(p);
    }

    @Override
    public Set getPermissions() {
        // The set is a snapshot; after addPermission clears it, the next call rebuilds it.
        if (this.permissionSet == null) {
            this.permissionSet = new HashSet();

            Enumeration e = getPermissionCollection().elements();

            while (e.hasMoreElements()) {
                this.permissionSet.add(e.nextElement());
            }
        }

        return this.permissionSet;
    }

    @Override
    public void addPermission(Permission p) {
        getPermissionCollection().add(p);
        // Dropping the cached set keeps a later getPermissions from missing the new permission.
        this.permissionSet = null;
    }

    @Override
    public void removePermission(Permission p) throws UnsupportedOperationException {
        throw new UnsupportedOperationException("removePermission not implemented");
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getName() {
        return this.name;
    }
}

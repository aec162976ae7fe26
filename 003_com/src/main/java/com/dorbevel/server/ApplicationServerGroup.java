/*
 * A named group of the application server that holds a set of permissions and can write itself as
 * a group XML element. Equality, hashing and ordering use only the name, so groups with the same
 * name are treated as the same group whatever their permissions. hasPermission grants a request
 * when any held permission implies it.
 */
package com.dorbevel.server;

import com.dorbevel.security.Group;
import com.dorbevel.server.rmi.RMIPermission;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.PrintWriter;
import java.security.Permission;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ApplicationServerGroup implements Group, XMLizable,
Comparable {

    /**
     * The sole basis of equals, hashCode and compareTo; a null name makes hashCode and compareTo
     * throw NullPointerException.
     */
    protected String name;

    protected String description;

    protected Set members = new HashSet();

    protected Set permissions = new HashSet();

    /**
     * When true, writeXML adds default="true" to the group element.
     */
    protected boolean isDefault;

    public ApplicationServerGroup(String name) {
        this.name = name;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * returns an unique name of this Group
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * adds an permission to this group
     */
    @SuppressWarnings("unchecked")
    public void addPermission(Permission permission) {
        permissions.add(permission);
    }

    /**
     * removes an permission from this group.
     */
    public void removePermission(Permission permission) {
        permissions.remove(permission);
    }

    @SuppressWarnings("unchecked")
    public void addPermissions(Collection col) {
        permissions.addAll(col);
    }

    public void setDescription(String desc) {
        this.description = desc;
    }


    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Any Group implementation with an equal name counts as equal, not just
        // ApplicationServerGroup.
        if (!(obj instanceof Group)) {
            return false;
        } else {
            return name.equals(((Group) obj).getName());
        }
    }

    public boolean hasPermission(Permission permission) {
        // Checks implies rather than equality, so a held permission such as AllPermission grants
        // any request. An empty set grants nothing.
        if (permissions == null) {
            return false;
        } else {
            for (Iterator it = permissions.iterator(); it.hasNext();) {
                if (((Permission) it.next()).implies(permission)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public void writeXML(PrintWriter out, String indention) {
        out.print(indention + "<group name=\"" + name + "\"");
        if (isDefault()) {
            out.print(" default=\"true\"");
        }
        out.println(">");
        if (description != null) {
            out.println(indention + "\t" + "<description>" + XMLUtils.encode(description)
                    + "</description>");
        }
        if (!(permissions.isEmpty())) {
            for (Iterator it = permissions.iterator(); it.hasNext();) {
                Permission p = (Permission) it.next();

                // Only AdministrationPermission and RMIPermission set wasRecognized. Any other
                // permission reaches the class-name fallback below.
                boolean wasRecognized = false;
                if (p instanceof AdministrationPermission) {
                    wasRecognized = true;
                    out.println(indention
                            + "\t<permission name=\"administration\" />");
                } else {
                    if (p instanceof RMIPermission) {
                        wasRecognized = true;
                        // This local name shadows the group's name field within this branch.
                        String name = p.getName();
                        if (name != null) {
                            out.println(indention + "\t<permission name=\""
                                    + "rmi:" + XMLUtils.encode(name) + "\" />");
                        } else {
                            out.println(indention + "\t<permission name=\"rmi\" />");
                        }
                    }
                }
                if (!wasRecognized)
                {
                    // Permissions of other types are written under their class name, which keeps
                    // their type but not their own name or actions.
                    out.println(indention + "\t<permission name=\""
                            + XMLUtils.encode(p.getClass().getName()) + "\" />");
                }
            }
        }
        out.println(indention + "</group>");
    }

    public int compareTo(Object o) {
        // Any non-Group sorts before this group; Groups are ordered by name.
        if (!(o instanceof Group)) {
            return -1;
        }
        return name.compareTo(((Group) o).getName());
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public Set getPermissions() {
        return permissions;
    }
}

package oracle.security.jazn.policy;

import java.util.Collection;
import oracle.security.jazn.JAZNException;

/** The permission classes the provider knows, by display name. */
public interface PermissionClassManager {
    PermissionClassDesc getPermissionClass(String name) throws JAZNException;

    Collection getPermissionClasses() throws JAZNException;

    void addPermissionClass(PermissionClassDesc desc) throws JAZNException;

    /** With cascade the grants of the permission class go too. */
    void removePermissionClass(String name, boolean cascade) throws JAZNException;
}

package oracle.security.jazn.realm;

import java.util.Set;
import oracle.security.jazn.JAZNException;

/** The roles of a realm and who they are granted to. */
public interface RoleManager {
    RealmRole createRole(String name) throws JAZNException;

    void dropRole(String name) throws JAZNException;

    RealmRole getRole(String name) throws JAZNException;

    Set getRoles() throws JAZNException;

    /** The roles granted to the user; unless direct, also those granted through other roles. */
    Set getGrantedRoles(RealmUser user, boolean direct) throws JAZNException;

    /**
     * Unless direct is set, also includes the roles reached through the roles this role is
     * granted.
     */
    Set getGrantedRoles(RealmRole role, boolean direct) throws JAZNException;

    /** The users and roles the role is granted to; unless direct, also through other roles. */
    Set getGrantees(RealmRole role, boolean direct) throws JAZNException;

    void grantRole(RealmUser user, RealmRole role) throws JAZNException;

    void grantRole(RealmRole grantee, RealmRole role) throws JAZNException;

    /** Grants to a user or role, whichever the principal is. */
    void grantRole(RealmPrincipal grantee, RealmRole role) throws JAZNException;

    void revokeRole(RealmUser user, RealmRole role) throws JAZNException;

    /**
     * The reverse of grantRole(RealmRole, RealmRole).
     */
    void revokeRole(RealmRole grantee, RealmRole role) throws JAZNException;
}

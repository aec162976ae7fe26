package oracle.security.jazn.tools;

import java.util.Set;

import oracle.security.jazn.JAZNException;
import oracle.security.jazn.realm.RealmRole;

/** 
 * Provider from which the JAZNMigrationTool reads users, roles and grant entries.
 */

interface Source
{

    /**
     * Checks provider-specific options and may fill in defaults. Called before any data is read.
     */
    abstract void validateParameters() throws JAZNException;
    /**
     * Clears any state cached during a migration.
     */
    abstract void reset();
    abstract Set getUsers() throws JAZNException;
    abstract Set getRoles() throws JAZNException;
    abstract Set getGrantEntries();
    /**
     * Returns the principals granted the role. When direct_grant is false, indirect grantees are
     * expected to be included.
     */
    abstract Set getGrantees(RealmRole role, boolean direct_grant) throws JAZNException;
}

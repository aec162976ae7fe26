/*
 * Declares what a migration target must offer: checking its parameters, resetting, creating users,
 * creating roles with their members, and migrating a grantee's permissions.
 */
package oracle.security.jazn.tools;

import java.io.IOException;
import java.util.Set;

import oracle.security.jazn.JAZNException;
import oracle.security.jazn.realm.RealmRole;
import oracle.security.jazn.realm.RealmUser;

interface Destination{
  
  /**
   * Check provided parameters
   */
  abstract void validateParameters() throws JAZNException;
  
  abstract void reset();
  
  abstract void createUser(RealmUser user) throws JAZNException, IOException;

  /**
   * The members Set is raw, so its element type is not fixed here.
   */
  abstract void createRole(RealmRole role, Set members) throws JAZNException, IOException;

  abstract void migrateGrantee(GrantEntry gentry) throws JAZNException, IOException;
}

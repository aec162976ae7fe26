/*
 * Holds a grantee and its permission collection together as one argument for
 * Destination.migrateGrantee; the constructor stores both references as given.
 */
package oracle.security.jazn.tools;

import java.security.PermissionCollection;

import oracle.security.jazn.policy.Grantee;

class GrantEntry
{

  Grantee _grantee=null;
  PermissionCollection _pc=null;

  public GrantEntry(Grantee grantee, PermissionCollection pc)
  { 
    _grantee=grantee;
    _pc=pc;
  }

  public Grantee getGrantee()
   {
     return _grantee;
   }

  public PermissionCollection getPermissions()
   {
     return _pc;
   }

}

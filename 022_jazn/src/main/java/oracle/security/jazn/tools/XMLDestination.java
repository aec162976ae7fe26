/*
 * Writes users, roles and policy grants from a source provider into one realm of an XML provider
 * file, acting as the XML target of JAZNMigrationTool. validateParameters must run first: it fills
 * in the default file and realm, checks the file, and resolves the realm handle. The loaded config
 * and realm handle are cached lazily and shared by every write method until reset drops them.
 * Users and roles are matched by their short name after the first slash. Grants have their
 * principals mapped onto the destination realm's users and roles, and realm-bound permissions
 * rewritten for that realm.
 */
package oracle.security.jazn.tools;

import java.io.File;
import java.io.IOException;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Principal;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.JAZNException;
import oracle.security.jazn.policy.AdminPermission;
import oracle.security.jazn.policy.Grantee;
import oracle.security.jazn.policy.RoleAdminPermission;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmPermission;
import oracle.security.jazn.realm.RealmPrincipal;
import oracle.security.jazn.realm.RealmRole;
import oracle.security.jazn.realm.RealmUser;
import oracle.security.jazn.spi.xml.XMLPrincipal;
import oracle.security.jazn.spi.xml.XMLRealmUser;
import oracle.security.jazn.spi.xml.XMLRoleManager;
import oracle.security.jazn.spi.xml.XMLUserManager;
import oracle.security.jazn.util.Env;
import oracle.security.jazn.util.SecurityLogger;

class XMLDestination implements Destination {

  /**
   * Path of the XML file to write into; stays null until validateParameters substitutes the
   * instance's global config file.
   */
  private String _destFile = null;
  /**
   * Name of the target realm; when not given, validateParameters takes it from the file only if
   * the file holds exactly one realm.
   */
  private String _destRealm = null;
  /**
   * Lazily loaded config for _destFile; reset clears it so the next use reloads it from the file.
   */
  private JAZNConfig _destJaznConfig = null;
  /**
   * Cached lookup of _destRealm in the destination config; it is cleared together with the config.
   */
  private Realm _destRealmHandle = null;

  private final static Logger
        LOGGER = SecurityLogger.getLogger();
  private final static Logger
        getLogger()
  {
    return LOGGER;
  }

  public XMLDestination(Map params) {
    init(params);
  }

  private void init(Map params) {
    _destFile = (String) params.get(JAZNMigrationTool.DEST_FILE);
    _destRealm = (String) params.get(JAZNMigrationTool.DEST_REALM);

    if (getLogger().isLoggable(Level.FINE)) {
        String message = "Initialized parameters are :" +
                        ", Source File=" + _destFile +
                        ", Source Realm=" + _destRealm;

        getLogger().log(Level.FINE, message);
    }
  }

  public void validateParameters() throws JAZNException {

      if (_destFile == null) {
            if(getLogger().isLoggable(Level.FINE))
                getLogger().log(Level.FINE, "Destination file not specified. Using global jazn-data.xml.");

            // The default is the filesystem path of the location URL of the OC4J instance's XML
            // config.
            _destFile = JAZNConfig.getOC4JInstanceXMLConfig().getLocationURL().getPath();
        }

        File destFile = new File(_destFile);
        if (!destFile.exists())
            throw new IllegalArgumentException("Unable to locate destination file " + _destFile);

        if (!destFile.canWrite())
            throw new IllegalArgumentException("Unable to write to destination file " + _destFile);

        if (_destRealm == null) {

            if(getLogger().isLoggable(Level.FINE))
                getLogger().log(Level.FINE, "Destination realm is not provided.");

            Set destinationRealms = getDestinationJAZNConfig().getRealmManager().getRealms();
            // Zero realms also fails here, not only several, since any size other than one cannot
            // name a realm unambiguously.
            if (destinationRealms.size() != 1) {
                if(getLogger().isLoggable(Level.FINE))
                        getLogger().log(Level.FINE, "There is more than one realm in destination file.");

                throw new IllegalArgumentException("Unable to determine destination realm");
            }
            if(getLogger().isLoggable(Level.FINE))
                    getLogger().log(Level.FINE, "There is only one realm is destination file. Using only realm available");
            // With exactly one realm, e.g. a file holding only "jazn.com", that realm's name
            // becomes the destination.
            _destRealm =
                    ((Realm) destinationRealms.iterator().next()).getName();
        }
        
        // This call also caches the handle for the create and grant methods. A null result means
        // the named realm is not in the file.
        if(getDestinationRealmHandle() == null)
            throw new IllegalArgumentException("Destination realm does not exist.");

        if(getLogger().isLoggable(Level.FINE))
        {
            String message = "Validated parameters are :" +
                            ", Destination File=" + _destFile +
                            ", Destination Realm=" + _destRealm;

            getLogger().log(Level.FINE, message);
        }
  }

  /**
   * Drops everything up to and including the first slash, so "jazn.com/alice" gives "alice" and
   * "a/b/c" gives "b/c". A name without a slash is returned unchanged.
   */
  private String getNickName(String name) {
    int sep = name.indexOf('/');
    if (sep == -1)
        return name;
    else
        return name.substring(sep+1);
  }

  private JAZNConfig getDestinationJAZNConfig() {
    if (_destJaznConfig == null) {
        _destJaznConfig = JAZNConfig.getXMLConfig(_destFile);
        // Each newly loaded config gets this property set to "false" before any realm or policy is
        // read through it.
        _destJaznConfig.setProperty(Env.JAAS_USERNAME_SIMPLE, "false");
    }
    return _destJaznConfig;
  }

  /**
   * The lookup uses _destRealm as it stands at the first call, which validateParameters settles
   * before calling this.
   */
  private Realm getDestinationRealmHandle() throws JAZNException {
    if (_destRealmHandle == null)
        _destRealmHandle = getDestinationJAZNConfig().getRealmManager().getRealm(_destRealm);

    return _destRealmHandle;
  }

  /**
   * migrateData calls this in its finally block, so a later run starts from a freshly loaded file.
   */
  public void reset() {
        _destJaznConfig = null;
        _destRealmHandle = null;
  }

  public void createUser(RealmUser user) throws JAZNException, IOException {

      String nickName = getNickName(user.getFullName());
      
      // A realm without a user manager only logs a warning, and the user is skipped without an
      // exception.
      if(getDestinationRealmHandle().getUserManager() == null)
      {
        if (getLogger().isLoggable(Level.WARNING))
            getLogger().log(Level.WARNING, "Usermanager not available. Unable to create user " + nickName);
            
        return;
      }
        
      // An existing user with the same short name is left as it is; nothing on it is updated.
      if(getDestinationRealmHandle().getUserManager().getUser(nickName) != null) {

        if (getLogger().isLoggable(Level.FINE))
            getLogger().log(Level.FINE, "User already exists. Skipping user " + nickName);

        return;
      }

      if (getLogger().isLoggable(Level.FINER))
            getLogger().log(Level.FINER, "Writing entry for user " + nickName);

      // Only an XMLRealmUser with clear credentials carries a password over. Any other user is
      // created with a null password.
      String password = null;
      if (user instanceof XMLRealmUser) {
        XMLRealmUser xmlUser = (XMLRealmUser) user;
        if (xmlUser.getClrCredentials() != null)
            password = new String(xmlUser.getClrCredentials());
      }

      // The cast requires the realm's user manager to be an XMLUserManager.
      XMLUserManager xum = (XMLUserManager) getDestinationRealmHandle().getUserManager();
      xum.createUser(nickName, password, user.getDisplayName(),
            user.getDescription(), false, user.isDeactivated());
  }

  public void createRole(RealmRole role, Set grantees)
          throws JAZNException, IOException {

      String nickName = getNickName(role.getFullName());
      
      if(getDestinationRealmHandle().getRoleManager() == null)
      {
        if (getLogger().isLoggable(Level.WARNING))
            getLogger().log(Level.WARNING, "Rolemanager not available. Unable to create role " + nickName);
            
        return;
      }
      
      // When the role already exists, the whole step returns early, so the grantees passed in are
      // not granted it either.
      if (getDestinationRealmHandle().getRoleManager().getRole(nickName) != null) {

        if (getLogger().isLoggable(Level.FINE))
            getLogger().log(Level.FINE, "Role already exists. Skipping role " + nickName);

        return;
      }

     if (getLogger().isLoggable(Level.FINER))
            getLogger().log(Level.FINER, "Writing entry for role " + nickName);

      XMLRoleManager xur = (XMLRoleManager) getDestinationRealmHandle().getRoleManager();
      RealmRole destRole = xur.createRole(nickName,
        role.getDisplayName(), role.getDescription(), false);

      // The grantees are the source principals that JAZNMigrationTool obtains with direct_grant
      // true. Each one is granted the newly created role, so the set must not be null.
      Iterator granteeIterator = grantees.iterator();
      while (granteeIterator.hasNext()) {
        RealmPrincipal principal = (RealmPrincipal) granteeIterator.next();
        getDestinationRealmHandle().getRoleManager().grantRole(principal, destRole);
      }

  }

  public void migrateGrantee(GrantEntry grantEntry) throws JAZNException,IOException {
    Grantee grantee = grantEntry.getGrantee();
    PermissionCollection pc = grantEntry.getPermissions();

    if (getLogger().isLoggable(Level.FINER))
    {
        getLogger().log(Level.FINER, "Migrate grantee : " + grantee.toString());
        getLogger().log(Level.FINER, "PermissionCollection: " + pc);
    }

    // get the destination principal
    Set principals = grantee.getPrincipals();
    // Collects the principals the destination grant will name; entries that resolve to null are
    // dropped.
    Set destPrincipals = new HashSet();
    if (principals != null) {
      Iterator iter = principals.iterator();
      while (iter.hasNext()) {
        java.security.Principal p =
            (java.security.Principal)iter.next();

        // Principals that are not XMLPrincipal pass through unchanged.
        if (p instanceof XMLPrincipal) {

            String principalName = ((XMLPrincipal)p).getPrincipalName();
            String principalType = ((XMLPrincipal)p).getPrincipalType();
            
            if (getLogger().isLoggable(Level.FINER))
            {
                getLogger().log(Level.FINER, "Name from Principal: " + principalName);
                getLogger().log(Level.FINER, "Type from Principal: " + principalType);
            }
            
            // "user" and "role" types are looked up by short name in the destination realm. If the
            // user or role was not migrated there, the lookup returns null and the principal is
            // left out.
            if (principalType != null &&
                    principalType.equalsIgnoreCase("user"))
                    p = getDestinationRealmHandle().getUserManager().getUser(getNickName(principalName));
            else if (principalType != null &&
                    principalType.equalsIgnoreCase("role"))
                    p = getDestinationRealmHandle().getRoleManager().getRole(getNickName(principalName));
            else
                // other principals are unwrapped from the XMLPrincipal
                p =((XMLPrincipal)p).getPrincipal();

	        if (getLogger().isLoggable(Level.FINER))
                getLogger().log(Level.FINER, "Principal from XMLPrincipal: " + p);
        }
        if (p != null)
            destPrincipals.add(p);
      }
    }

    // For example, a grant whose only principal is a user missing from the destination, and which
    // has no code source, is skipped entirely.
    if ((destPrincipals.size() == 0) &&
        (grantee.getCodeSource() == null)) {

        if (getLogger().isLoggable(Level.FINER))
            getLogger().log(Level.FINER, "Empty grantee will not be migrated.");

        return;
    }
    Grantee destGrantee = new Grantee(destPrincipals, grantee.getCodeSource());

    if (getLogger().isLoggable(Level.FINER))
        getLogger().log(Level.FINER, "destGrantee : " + destGrantee);

    // loop through each permission in permission collection, add them
    Enumeration permissions = pc.elements();
    while (permissions.hasMoreElements()) {
      Permission permission = (Permission) permissions.nextElement();

        if (getLogger().isLoggable(Level.FINER))
            getLogger().log(Level.FINER, "Permission : " + permission);

      // convert admin and realm permissions for the destination realm
      permission = processPermission(permission);

        if (getLogger().isLoggable(Level.FINER))
            getLogger().log(Level.FINER, "Processed permission : " + permission);
            
      // A null result ends the whole method, so this grantee's remaining permissions are not
      // granted.
      if (permission == null)
      {
        return;
      }

      // The grant goes into the policy of the cached destination config.
      getDestinationJAZNConfig().getPolicy().grant(destGrantee, permission);
    }

  }

  /**
   * An AdminPermission is rebuilt around its recursively processed embedded permission, or yields
   * null when that gives null. A RoleAdminPermission is renamed into the destination realm. A
   * RealmPermission keeps its actions but takes the destination realm name. Any other permission
   * is returned unchanged.
   */
  private Permission processPermission(Permission permission) {
    // convert the embedded permission of an AdminPermission
    if (permission instanceof AdminPermission) {
        Permission resultPermission = processPermission(((AdminPermission) permission).getEmbeddedPermission());
        if (resultPermission != null)
            return new AdminPermission(resultPermission);
            
        return null;
    }
    else if (permission instanceof RoleAdminPermission) {
        // For example, a source name "src.com/admins" with _destRealm "dest.com" becomes
        // "dest.com/admins".
        String name = _destRealm + "/" + getNickName(permission.getName());
        return new RoleAdminPermission(name);
    }
    else if (permission instanceof RealmPermission) {
        return new RealmPermission(_destRealm, permission.getActions());
    }
    return permission;
  }

}

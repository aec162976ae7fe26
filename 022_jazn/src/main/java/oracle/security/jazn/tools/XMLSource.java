/*
 * Reads users, roles, grant entries and role grantees from an XML JAZN configuration file, for use
 * as a Source. The constructor records the file and realm names from the parameter map.
 * validateParameters fills in whichever is missing and checks that both can be used. The loaded
 * configuration and realm handle are cached on first use and dropped by reset. Grant entries come
 * from the file's whole policy, with principals from other realms removed from each grantee.
 */
package oracle.security.jazn.tools;

import java.io.File;
import java.security.Principal;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.JAZNException;
import oracle.security.jazn.policy.Grantee;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmRole;
import oracle.security.jazn.spi.xml.XMLGrantEntry;
import oracle.security.jazn.spi.xml.XMLJAZNPolicy;
import oracle.security.jazn.spi.xml.XMLPrincipal;
import oracle.security.jazn.util.Env;
import oracle.security.jazn.util.SecurityLogger;

class XMLSource implements Source 
{
   private String                  _srcFile       = null;
   private String                  _srcRealm      = null;
   /**
    * Loaded on first call to getSourceJAZNConfig and kept until reset, so every accessor reads the
    * same configuration object.
    */
   private JAZNConfig              _srcJaznConfig = null;
   /**
    * Cached realm lookup for _srcRealm, built from _srcJaznConfig and cleared together with it by
    * reset.
    */
   private Realm                   _srcRealmHandle= null;
   private static final Logger LOGGER = SecurityLogger.getLogger();

   private final static Logger getLogger()
   {
       return LOGGER;
   }

   public XMLSource(Map params) 
   {
     init(params);
   }

   private void init(Map params)
   {
      // Missing keys leave the fields null, which validateParameters later resolves. A non-String
      // value fails the cast with ClassCastException.
      _srcFile = (String)params.get("SourceFile");
      _srcRealm= (String)params.get("SourceRealm");

      if (getLogger().isLoggable(Level.FINE) ) {
           String message = "Initialized parameters are :, Source File=" + _srcFile + ", Source Realm="  + _srcRealm;
           getLogger().log( Level.FINE, message );
       }
   }

   /**
    * Only the cached objects are cleared, not the file or realm names, so the next access reloads
    * the same file and realm.
    */
   public void reset()
   {
       _srcJaznConfig = null;
       _srcRealmHandle = null;
   }
   public void validateParameters() throws JAZNException
   {
      // If the source file is not specified, use the default.
      if (_srcFile == null) {
           if (getLogger().isLoggable(Level.FINE) ) {
                getLogger().log( Level.FINE, "Source file not specified. Using global jazn-data.xml." );
           }
          // The default is the path part of the instance-level configuration's location URL.
          _srcFile = (oracle.security.jazn.JAZNConfig.getOC4JInstanceXMLConfig()).getLocationURL().getPath();
      }

      // See if the file exists.
      File srcFile = new File(_srcFile);
      if (!srcFile.exists()){
           throw new IllegalArgumentException("Unable to locate source file " + _srcFile);
      }

      if (!srcFile.canRead()){
           throw new IllegalArgumentException("Unable to read from source file " + _srcFile);
      }

      if (_srcRealm == null) {
           if (getLogger().isLoggable(Level.FINE) ) {
                getLogger().log( Level.FINE, "Source realm is not provided." );
           }
           // This call loads and caches the configuration as a side effect.
           Set sourceRealms = getSourceJAZNConfig().getRealmManager().getRealms();
           // A realm can only be inferred when exactly one exists. Zero realms fail here as well
           // as several.
           if (sourceRealms.size() != 1) {
                if (getLogger().isLoggable(Level.FINE) ) {
                     getLogger().log( Level.FINE, "There is more than one realm in source file." );
                }
               throw new IllegalArgumentException("Unable to determine source realm");
           }
           else {
                if (getLogger().isLoggable(Level.FINE) ) {
                     getLogger().log( Level.FINE, "There is only one realm is source file. Using only realm available" );
                }
               _srcRealm = ((Realm)sourceRealms.iterator().next()).getName();
           }
      }

      // A null handle means the named realm is not defined in the file. This lookup also caches
      // the handle for later accessors.
      if (getSourceRealmHandle() == null) {
           throw new IllegalArgumentException("Source realm does not exist.");
      }
      if (getLogger().isLoggable(Level.FINE) ) {
           String message = "Validated parameters are :, Source File=" + _srcFile + ", Source Realm="  + _srcRealm;
           getLogger().log( Level.FINE, message );
       }
   }

   private JAZNConfig getSourceJAZNConfig()
   {
      if (_srcJaznConfig == null)
      {
         _srcJaznConfig = JAZNConfig.getXMLConfig(_srcFile);

         // Use a full user name by default for users.
         _srcJaznConfig.setProperty(Env.JAAS_USERNAME_SIMPLE, "false");
      }

      return _srcJaznConfig;
   }

   /**
    * Only a non-null result is cached, so a missing realm is looked up again on every call.
    */
   private Realm getSourceRealmHandle() throws JAZNException
   {
      if (_srcRealmHandle == null){
         _srcRealmHandle = getSourceJAZNConfig().getRealmManager().getRealm(_srcRealm);
      }
      return _srcRealmHandle;
   }

   public Set getUsers() throws JAZNException
   {
      // Returns null, not an empty set, when the realm has no user manager, so callers must check
      // for null.
      if (getSourceRealmHandle().getUserManager() == null ){
          return null;
      }
      return getSourceRealmHandle().getUserManager().getUsers();
   }

   public Set getRoles() throws JAZNException
   {
       if (getSourceRealmHandle().getRoleManager() == null ){
            return null;
      }
      return getSourceRealmHandle().getRoleManager().getRoles();
   }

   public Set getGrantEntries()
   {
      Grantee grantee = null;
      Set grantEntries = new HashSet();

      // The cast assumes an XML-backed configuration yields an XMLJAZNPolicy. Every policy entry
      // is copied, whatever its realm; only the principals inside each grantee are filtered.
      XMLJAZNPolicy xmlJaznPolicy = (XMLJAZNPolicy)getSourceJAZNConfig().getPolicy();
      Collection granteeEntries = xmlJaznPolicy.getPolicyEntries();
      Iterator granteeEntryIterator = granteeEntries.iterator();
      while (granteeEntryIterator.hasNext())
      {
        XMLGrantEntry xmlGrantEntry = (XMLGrantEntry)granteeEntryIterator.next();
        grantee = processGrantee(xmlGrantEntry.getGrantee());
        grantEntries.add(new GrantEntry(grantee, xmlGrantEntry.getPermissions()));
      }
      return grantEntries;
   }

   // Drops principals that belong to a realm other than the source realm.
   private Grantee processGrantee(Grantee grantee){
        Grantee processedGrantee = null;
        Set principals = grantee.getPrincipals();
        if(null != principals){
            Iterator iter = principals.iterator();
            while (iter.hasNext()){
                Principal p = (Principal)iter.next();
                if (p instanceof XMLPrincipal){
                    String realmName = ((XMLPrincipal)p).getPrincipalRealmName();
                    if (getLogger().isLoggable(Level.FINER) ) {
                         getLogger().log( Level.FINER, "Realm name from Principal: " + realmName );
                    }
                    // Principals with no realm name, and principals that are not XMLPrincipal, are
                    // kept. The match ignores case, so a principal from realm "JAZN.com" is kept
                    // when _srcRealm is "jazn.com".
                    if ((null != realmName) && (!realmName.equalsIgnoreCase(_srcRealm))){
                        if (getLogger().isLoggable(Level.FINER) ) {
                             getLogger().log( Level.FINER, "Principal is not of source realm. Ignore Principal." );
                        }
                        // The clone is made only when the first foreign principal is found.
                        // Removals go to the clone's principal set while iteration continues over
                        // the original set.
                        if (null == processedGrantee){
                            processedGrantee = (Grantee)grantee.clone();
                        }
                        processedGrantee.getPrincipals().remove(p);
                    }
                }
            }
        }
        // When every principal belongs to the source realm, the grantee object passed in is
        // returned unchanged.
        return (null == processedGrantee)?grantee:processedGrantee;
    }

   public Set getGrantees(RealmRole role, boolean direct_grant)
      throws JAZNException
   {
      // Unlike getUsers and getRoles, there is no null check on the role manager. direct_grant is
      // passed through unchanged.
      return getSourceRealmHandle().getRoleManager().getGrantees(role, direct_grant);
   }
}

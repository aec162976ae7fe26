/*
 * Represents a directory user or group that belongs to a named realm. It keeps a normalized
 * distinguished name, a short simple name, a realm-qualified name and an optional GUID. One
 * constructor builds it from an explicit DN and realm; the other parses a "realm/simple" string
 * and looks the realm up through the realm manager. getName, toString and compareTo all read one
 * configuration switch to choose between the simple and qualified name, while hashCode uses a
 * lowercased key made of the class name and the qualified name. Custom serialization replaces the
 * transient config, realm and GUID with a property snapshot, a realm name and raw bytes, then
 * rebuilds them on read.
 */
package oracle.security.jazn.spi.ldap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.AccessController;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.ldap.util.Guid;
import oracle.ldap.util.Util;
import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.JAZNContext;
import oracle.security.jazn.JAZNException;
import oracle.security.jazn.action.GetJAZNConfigPropertyAction;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmManager;
import oracle.security.jazn.realm.RealmPrincipal;
import oracle.security.jazn.util.Env;
import oracle.security.jazn.util.Misc;
import oracle.security.jazn.util.SecurityLogger;

/**
 * LDAP user/group
 *
 */
    public abstract class LDAPRealmPrincipal
            implements Comparable, RealmPrincipal, Serializable {

  /**
   * Transient, so writeObject copies its properties into _jaznConfigProps and readObject builds a
   * new JAZNConfig from that copy.
   */
  protected transient JAZNConfig _config;
  protected Properties _jaznConfigProps;

  // user dn and simple name
  protected String _dn;
  protected String _simpleName;

  // display name:
  protected String _name;

  // canonical name:
  protected String _canonicalName;

  // description
  protected String _description;

  // user ID
  protected transient Guid _id;
  /**
   * Serialized form of the transient _id: filled from _id.getBytes() on write and turned back into
   * a Guid on read; it stays null when there is no id.
   */
  private byte[] _guid_bytes;

  // LDAP connect retry settings
  protected int _maxretry;
  protected int _sleeptime;

  /**
   * Transient; only _realmName is serialized, and readObject resolves it again through the realm
   * manager, throwing IllegalArgumentException if that realm is unknown.
   */
  transient Realm _realm;

  /**
   * Set by the string constructor, or filled from _realm in writeObject, so the realm can be found
   * by name after deserialization.
   */
  private String _realmName;

  private static final Logger LOGGER = SecurityLogger.getLogger();

  private static final Logger getLogger()
  {
    return(LOGGER);
  }

  /**
   * Convenience constructor
   * @param config : JAZNConfig; configuration, the default one if null
   * @param name : String; simple name, derived from the dn if null
   * @param dn : String; distinguished name
   * @param id : Guid; principal id
   * @param realm : Realm; owning realm
   */
  public LDAPRealmPrincipal(JAZNConfig config, String name, String dn, Guid id, Realm realm) {
    if (config == null)
      _config = JAZNConfig.getJAZNConfig();
    else
      _config = config;

    // Retry settings are read from the resolved config, so _config must be assigned first; a
    // non-numeric property value makes the Integer parse throw NumberFormatException.
    String maxretry = this.getJAZNProperty(Env.LDAP_CONNECT_MAX_RETRY, "5");
    String sleeptime = this.getJAZNProperty(Env.LDAP_CONNECT_SLEEP, "50000");
    _maxretry = new Integer(maxretry).intValue();
    _sleeptime = new Integer(sleeptime).intValue();

    // Without an explicit name, the simple name is the value of the first RDN: for
    // "cn=jdoe,ou=people" the '=' is at 2 and the comma at 7, giving substring(3, 7) = "jdoe";
    // "cn=admin" has no comma, so it takes the second branch and yields "admin".
    if (name == null && dn != null && dn.length() > 0) {
      int i = dn.indexOf("=");
      int last_comma = dn.indexOf(",");
      int first_equal = i + 1;
      if(first_equal >= 0 && last_comma <= dn.length() && first_equal < last_comma)
        _simpleName = dn.substring(first_equal, last_comma);
      else if(first_equal >= 0 && first_equal <= dn.length())
        _simpleName = dn.substring(first_equal);
    }
    else {
      _simpleName = name;
    }

    _dn = Util.normalizeDN(dn);
    _id = id;
    if (LOGGER.isLoggable(Level.FINER))
      getLogger().log(Level.FINER, "user dn: "+_dn);
    if (LOGGER.isLoggable(Level.FINER))
      getLogger().log(Level.FINER, "user simple name: "+_simpleName);
    if (LOGGER.isLoggable(Level.FINER))
      getLogger().log(Level.FINER, "user guid: "+_id);
      
    _realm = realm;
    // realm must not be null here; the qualified name is "realmName/simpleName", and the canonical
    // key lowercases class name plus that, so hashCode ignores case.
    _name = realm.getName() + "/" + _simpleName;
    _canonicalName = (this.getClass().getName() + _name).toLowerCase();
    
      if (LOGGER.isLoggable(Level.FINER))
        getLogger().log(Level.FINER, "user.getName "+ getName());
  }

  /**
   * Convenience constructor
   * @param name : String; "realm/simple name"
   */
  public LDAPRealmPrincipal(String name) throws JAZNException {
    try {
      // i <= 0 rejects both a missing slash and an empty realm part; for "us/jdoe" the realm is
      // "us" and the simple name "jdoe". The IllegalArgumentException is not caught by the
      // JAZNException handler below and reaches the caller as is.
      int i = name.indexOf("/");
      if(i <= 0 ) throw new IllegalArgumentException(Misc.getResourceBundle().getString("Invalid input arguments."));

      _realmName = name.substring(0, i);
      _simpleName = name.substring(i+1);

      if (LOGGER.isLoggable(Level.FINER))
        getLogger().log(Level.FINER, "realm name "+_realmName);

      if (LOGGER.isLoggable(Level.FINER))
        getLogger().log(Level.FINER, "principal simple name "+_simpleName);

      RealmManager realmMgr = JAZNContext.getRealmManager();
      _realm = realmMgr.getRealm(_realmName);
      if(_realm == null) throw new IllegalArgumentException(Misc.getResourceBundle().getString("Invalid input arguments."));

      // This path sets no DN; LDAPRealmRole looks it up after calling this constructor.
      _name = name;
      _canonicalName = (this.getClass().getName() + _name).toLowerCase();
      _config = JAZNConfig.getJAZNConfig();
      String maxretry = this.getJAZNProperty(Env.LDAP_CONNECT_MAX_RETRY, "5");
      String sleeptime = this.getJAZNProperty(Env.LDAP_CONNECT_SLEEP, "50000");
      _maxretry = new Integer(maxretry).intValue();
      _sleeptime = new Integer(sleeptime).intValue();

    }
    catch (JAZNException e) {
      if (LOGGER.isLoggable(Level.FINER))
        getLogger().log(Level.FINER, e.getMessage(), e);
      throw e;
    }

  }

    protected JAZNConfig getJAZNConfig() {
      return _config;
    }

    public Realm getRealm() {
       return _realm;
    }

    public int hashCode() {
      return _canonicalName.hashCode();
    }

    /**
     * Returns the bare simple name only when the configured property equals its default value; any
     * other value gives the realm-qualified name, and toString and compareTo follow the same
     * choice.
     */
    public String getName() {
      String jaasUsernameSimple = getJAZNProperty(_config,
          Env.JAAS_USERNAME_SIMPLE,
          Env.JAAS_USERNAME_SIMPLE_DEFAULT);
      if (jaasUsernameSimple.equals(Env.JAAS_USERNAME_SIMPLE_DEFAULT))
        return(_simpleName); 
      return(_name); 
    }

     private String getJAZNProperty(final JAZNConfig config, final String name,
                                final String defaultValue) {
        // doPrivileged runs the property read with this class's own permissions, so callers
        // without access to the configuration can still resolve names.
        return(String)AccessController.doPrivileged
                (new GetJAZNConfigPropertyAction(config, name, defaultValue));
         }

    public String getFullName() {
      return(_dn); 
    }

    public String getDisplayName() {
      return(_name); 
    }

    public String getDescription() {
      return(_description); 
    }

    public void setDescription(String desc) { 
      throw new UnsupportedOperationException(); 
    }

    public String getDN() {
      return(_dn); 
    }

    public Guid getID() throws JAZNException {
      return(_id); 
    }

    /**
     * Returns the string presentation of this principal.
     * @return  string presentation.
     */
    public String toString() {
        return getName();
    }

    /**
     * The comparable method
     * @param that : LDAPRealmPrincipal
     * @return int
     */
    public int compareTo(LDAPRealmPrincipal that) {
        // Ordering is by getName, so it changes with the naming property; the Object overload
        // casts and throws ClassCastException for any other type.
        return getName().compareTo(that.getName());
    }
   
     /**
     * The comparable method
     * @param o : Object
     * @return: int
     */
    public int compareTo(Object o) {
        return compareTo((LDAPRealmPrincipal) o);
    }

    protected String getJAZNProperty(final String name,
                                     final String defaultValue)
    {
      return((String)
        AccessController.doPrivileged(
          new GetJAZNConfigPropertyAction(_config, name, defaultValue)));
    }

    private void writeObject(ObjectOutputStream out)
          throws java.io.IOException {
          _jaznConfigProps = new Properties();

         try{
              // A snapshot of the config properties is written instead of the transient
              // JAZNConfig, and the realm name is recorded before defaultWriteObject because
              // _realm itself is not written.
              _jaznConfigProps = _config.getPropertiesCopy();
              if(_id == null)
              _guid_bytes = null;
              else
              _guid_bytes = _id.getBytes();
              if(_realmName == null)
              _realmName = _realm.getName();
              if (getLogger().isLoggable(Level.FINEST))
                    getLogger().log(Level.FINEST, "[LDAPRealmPrincipal] Serialization [RealmName: "
                                                   +_realmName + "] [Config: " + _jaznConfigProps + "] [GUID: " + _id +"] " );
             out.defaultWriteObject();

             }catch(IOException ioe){
                    if (getLogger().isLoggable(Level.FINER))
                       getLogger().log(Level.FINER, "[LDAPRealmPrincipal] Serialization error: " +
                                        ioe.getMessage(), ioe);
                    throw ioe;
               }
    }

    private void readObject(ObjectInputStream in)
          throws java.io.IOException, java.lang.ClassNotFoundException, JAZNException {
        try{
             in.defaultReadObject();
              // Order matters: defaultReadObject restores _jaznConfigProps, _realmName and
              // _guid_bytes, which the following steps turn back into the config, the realm and
              // the Guid.
              _config = new JAZNConfig(_jaznConfigProps);
              RealmManager realmMgr = JAZNContext.getRealmManager();
              _realm = realmMgr.getRealm(_realmName);
              if(_realm == null) throw new IllegalArgumentException(Misc.getResourceBundle().getString("Invalid input arguments."));
              if(_guid_bytes != null)
                _id = new Guid(_guid_bytes);

              if (getLogger().isLoggable(Level.FINEST))
                    getLogger().log(Level.FINEST, "[LDAPRealmPrincipal] Serialization [RealmName: "
                                                   + _realmName + "] [Config: " + _jaznConfigProps + "] [GUID: " + _id +"] " );

              }catch(Exception e){
                    if (getLogger().isLoggable(Level.FINER))
                       getLogger().log(Level.FINER, "[LDAPRealmPrincipal] Deserialization error: " +
                                        e.getMessage(), e);
                    // IOException, ClassNotFoundException, JAZNException and runtime exceptions
                    // are rethrown with their own types; anything else is wrapped in an
                    // IOException carrying the original as its cause.
                    if (e instanceof IOException) throw (IOException) e;
                    if (e instanceof ClassNotFoundException) throw (ClassNotFoundException) e;
                    if (e instanceof JAZNException) throw (JAZNException) e;
                    if (e instanceof RuntimeException) throw (RuntimeException) e;
                    throw (IOException) new IOException(e.getMessage()).initCause(e);
                }
      }

}

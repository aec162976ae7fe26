package oracle.security.jazn.jmx;

import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

/**
 * Security provider callback interface.
 */
public interface SecurityProviderCallbackIf extends RealmCallbackIf, 
                 PolicyCallbackIf,
                 LoginModuleCallbackIf
{
  /**
  * Parses the specified orion XML file into the given realm.
  **/
  void parseOrionXML(String file, String realmname) throws Exception;

  /**
  * Sets the value of the specified property in the Java API store.
  * <p>
  * @param  propertyname      Property name
  * @param  propertyvalue     Property value
  * @return void
  * @throws Exception when JAZN cannot be accessed or operation failed.
  **/
  void setProperty(String propertyname, String propertyvalue)
    throws Exception;

  /**
  * Returns the value of the specified property in the Java API store.
  * <p>
  * @param  propertyname      Property name
  * @return property value, returns null if property not found.
  * @throws Exception when JAZN cannot be accessed or operation failed.
  **/
  String getProperty(String propertyname)
    throws Exception;

  /**
  * Removes the specified property from the Java API store.
  * <p>
  * Removes the specified property from the Java API policy store.
  * <p>
  * @param  propertyname      Property name
  * @return void
  * @throws Exception when JAZN cannot be accessed or operation failed.
  **/
  void removeProperty(String propertyname)
    throws Exception;

  /**
  * Sets the specified set of properties in the Java API store.
  * <p>
  * Appends the specified set of properties to the policy store.
  * <p>
  * @param  properties        Properties
  * @return void
  * @throws Exception when JAZN cannot be accessed or operation failed.
  **/
  void setProperties(Properties properties)
    throws Exception;

  /**
  * Returns the contents of the active portion of the Java API properties store. 
  * <p>
  * A set of the properties in the active portion of the system.
  * <p>
  * @return    Set of properties
  * @throws Exception when JAZN cannot be accessed or operation failed.
  **/
  Properties getProperties()
    throws Exception;

  /**
  * Get JAZN data descriptor string.
  * <p>
  * Return data descriptor string need by JAZN command line tool 
  * @return    Data descriptor string
  * @throws Exception when JAZN cannot be accessed or operation failed.
  **/
  String getJaznDataDescriptor()
    throws Exception;

  /**
   * Set Java API security provider settings.
   * <p>
   * This method takes the parameters to setup the Java API security 
   * configuration settings to use a specific security provider.
   * <p>
   * @param   jaznProviderName          Security provider name
   * @param   properties                Security properties
   * @return  void
   * @throws Exception when JAZN cannot be accessed or operation failed.
   */
  void setSecurityProvider(String jaznProviderName, 
                           Properties properties)
    throws Exception;

  /**
   * Get Java API security provider settings.  
   * <p>
   * This method returns the current active security configuration 
   * settings.
   * <p>
   * @return  the active security provider
   * @throws Exception when JAZN cannot be accessed or operation failed.
   */
  String getSecurityProvider()
    throws Exception;
  
    /**
  * Returns the login module options for the specified realm type
  * <p>
  * @param  realmType      RealmType name
  * @return      Map of the specified realm options
  * @throws   Exception  when JAZN cannot be accessed or operation failed.
  **/
  Map getLDAPLoginModuleDefaultOptions(String realmType)
    throws Exception;

  /**
  * Returns the standard login module options for Login Module configurator
  * <p>
  * @return      String[] returned login module options.
  * @throws   Exception  when JAZN cannot be accessed or operation failed.
  **/
  String[] getLDAPLoginModuleOptions()
    throws Exception;

  /**
  * Validate the login module options passed in.
  * <p>
  * @param optionsMap                 Map of login options
  * @throws   Exception  when JAZN cannot be accessed or operation failed.
  **/
  void validateLDAPLoginModuleOptions(Map optionsMap)
    throws Exception;

  /**
   * Return the valid control flags.
   * @return string array for all valid login module control flags.
   * @throws Exception
   */
  String[] getLoginModuleControlFlagTypes() throws Exception;

  /**
  * Store to the XML file.
  * <p>
  * @throws   Exception  when JAZN cannot be accessed or operation failed.
  **/
  void store()
    throws Exception;

  /**
  * Return true if one of the properties is dirty.
  * <p>
  * @return      true if the configuration is dirty.
  * @throws   Exception  when JAZN cannot be accessed or operation failed.
  **/
  boolean isConfigDirty()
    throws Exception;
  
    /**
    * Set OC4J association to OID's Realm 
    * 
    * @param keys          Hashtable contains params for OID's Realm
    * @throws Exception    if JAZN cannot be accessed or operation failed.
    **/
  public void associateOC4JWithOID(Hashtable keys) throws Exception;

  /**
    * Checks if OC4J has been configured
    * 
    * @return       true if OC4J configured okay with OID. 
    * @throws Exception    if JAZN cannot be accessed or operation failed.
    **/
  public boolean isOC4JAssociatedWithOID() throws Exception;
  
  /**
    * Gets OID host name
    * 
    * @return       OID host name
    * @throws Exception    if JAZN cannot be accessed or operation failed.
    **/
  public String getOIDHost() throws Exception;
  
  /**
    * Gets OID port 
    * 
    * @return       OID port 
    * @throws Exception    if JAZN cannot be accessed or operation failed.
    **/
  public String getOIDPort() throws Exception;
}

package oracle.security.jazn.jmx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Callback interface for login module.
 */
public interface LoginModuleCallbackIf
{

  /**
   * List all JAZN LoginModule configuration
   * @return HashMap 
   * <ul>
   * <li> HashMap key is realmname. HashMap value is LoginModule configuration xml element string.
   * </ul>
   * @throws Exception  
   */
  HashMap listLoginModules() throws Exception;

  /**
   * List all JAZN LoginModule configuration for the specified application
   * @throws Exception  
   */
  Vector listLoginModules(String application_name) throws Exception;

  /**
   * List JAZN LoginModule configuration for the specified loginModule name and application name
   * @return  LoginModule configuration xml element string
   * @throws Exception  
   */
  String listLoginModule(String application_name, String loginmodule_name) throws Exception;
  
  /**
   * Adds the login module specified
   * <p>
   * Adds the specified login module defined by the parameters to the configuration store
   * for the appPolicy default chain
   * <p>
   * @param  applicationName     Application name
   * @param  loginModuleClass    Class name for the login module
   * @param  controlFlag         Control flag for the login module
   * @param  options             optional options for the login module
   * @return void
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
  void addLoginModule( String applicationName, String loginModuleClass, String controlFlag, 
                       Map options)
      throws Exception;

  /**
   * Updates the login module specified
   * <p>
   * updates the specified login module defined by the parameters in the configuration store.  
   * for the appPolicy default chain.
   * <p>
   * @param  applicationName     Application name
   * @param  loginModuleClass    Class name for the login module
   * @param  controlFlag         Control flag for the login module
   * @param  options             optional options for the login module
   * @return void
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
  void updateLoginModule( String applicationName, String loginModuleClass, String controlFlag, 
                       Map options)
      throws Exception;


  /**
   * Sets the login module specified
   * <p>
   * sets the specified login module defined by the parameters in the configuration store.  
   * for the appPolicy default chain.  Remove other login modules.
   * <p>
   * @param  applicationName     Application name
   * @param  loginModuleClass    Class name for the login module
   * @param  controlFlag         Control flag for the login module
   * @param  options             optional options for the login module
   * @return void
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
  void setLoginModule( String applicationName, String loginModuleClass, String controlFlag,
                       Map options)
      throws Exception;

   /**
   * Removes an existing login module for the specified application
   * <p>
   * Removes the specified login module from the configuration store for the 
   * appPolicy default chain.  Default chain should not be changed.
   * <p>
   * @param  applicationName     Application name
   * @param  loginModuleClass    Class name for the login module
   * @return void
   * @throws Exception when JAZN cannot be accessed or operation failed.
   **/
  void remLoginModule( String applicationName, String loginModuleClass ) 
      throws Exception;

  /**
  * Save the SAML assertion issuer configuration
  * <p>
  * @param  issuername              SAML assertion issuer name
  * @param  alias                   alias name
  * @param  kspath                  Key store path
  * @param  kspwd                   Key store password
  * @param  kstype                  Key store type
  **/
  public void setAssertionIssuerConfig(String issuername, String alias, 
                       String kspath, String kspwd, String kstype)
      throws Exception;

  /**
  * Return SAML assertion issuer configuration
  * <p>
  * @return    an ArrayList of SAMLAssertionIssuerConfig object
  **/
  public ArrayList getAssertionIssuerConfig() throws Exception;

  /**
  * Remove a SAML assertion issuer configuration
  * <p>
  * @param  issuername              SAML assertion issuer name
  **/
  public void removeAssertionIssuerConfig(String issuername) throws Exception;
}

/*
 * Exposes management operations over one security configuration: reading and editing its
 * properties, managing the login modules of each application, switching the provider type, adding
 * users to the instance XML realm, building and testing LDAP login-module options, querying
 * directory association, and keeping SAML assertion issuers as indexed login-module options. Every
 * edit first goes into a pending configuration held on the active JAZNConfig of the wrapped
 * JAZNUserManager. Once a pending configuration exists, isConfigDirty turns true and getJAZNConfig
 * refuses to serve the active one. That is why getProperties and getLoginModuleManager check the
 * dirty flag before anything else. store then persists the active provider and the instance XML
 * provider when they report changes.
 */
package oracle.security.jazn.jmx;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.AccessController;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;
import javax.security.auth.login.AppConfigurationEntry;

import oracle.ldap.util.jndi.ConnectionUtil;
import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.JAZNException;
import oracle.security.jazn.JAZNNamingException;
import oracle.security.jazn.JAZNObjectExistsException;
import oracle.security.jazn.JAZNObjectNotFoundException;
import oracle.security.jazn.action.GetJAZNConfigPropertyAction;
import oracle.security.jazn.login.LoginModuleManager;
import oracle.security.jazn.oc4j.JAZNUserManager;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmManager;
import oracle.security.jazn.realm.RealmPrincipal;
import oracle.security.jazn.realm.RealmRole;
import oracle.security.jazn.realm.RealmUser;
import oracle.security.jazn.realm.RoleManager;
import oracle.security.jazn.realm.UserManager;
import oracle.security.jazn.spi.JAZNProvider;
import oracle.security.jazn.spi.ldap.LDAPContext;
import oracle.security.jazn.spi.xml.XMLRealmUser;
import oracle.security.jazn.spi.xml.XMLUserManager;
import oracle.security.jazn.util.AssociateOID;
import oracle.security.jazn.util.Env;
import oracle.security.jazn.util.Misc;
import oracle.security.jazn.util.SecurityLogger;

/**
 * The only instance state is the wrapped user manager; the logger and message bundle are static
 * and shared by every instance.
 */
public class SecurityProvider extends SecurityProviderSupport
{
    /**
     * The SAML application's login module keeps each issuer as five options whose keys are one of
     * the prefixes below followed by a number, so issuer 2 is stored under issuer.name.2,
     * issuer.trustpointalias.2, issuer.keystorepath.2, issuer.keystorepassword.2 and
     * issuer.keystoretype.2.
     */
    private static final String SAML_APPLICATION_NAME = "oracle.security.wss.jaas.SAMLAuthManager";
    private static final String SAML_LOGIN_MODULE_CLASS = "oracle.security.jazn.login.module.saml.SAMLLoginModule";
    private static final String ISSUER_NAME_OPTION = "issuer.name.";
    private static final String ISSUER_TRUSTPOINT_ALIAS_OPTION = "issuer.trustpointalias.";
    private static final String ISSUER_PATH_OPTION = "issuer.keystorepath.";
    private static final String ISSUER_PASSWORD_OPTION = "issuer.keystorepassword.";
    private static final String ISSUER_TYPE_OPTION = "issuer.keystoretype.";
    /**
     * This bare prefix matches all five issuer option families at once; getAssertionIssuerConfig
     * and removeAssertionIssuerConfig rely on that.
     */
    private static final String ISSUER_KEY = "issuer";
    
    /**
     * Message keys passed to getLocalizedMessage are the English message texts themselves.
     */
    protected static ResourceBundle _errMsg = Misc.getResourceBundle();

    /**
     * Every read or write of the active or pending configuration goes through this manager's
     * JAZNConfig.
     */
    private JAZNUserManager _jaznUserManager;
    
    protected static final Logger LOGGER = SecurityLogger.getLogger() ;
        
    protected static final Logger getLogger()
    {
      return LOGGER ;
    }    
    
   
    public SecurityProvider(JAZNUserManager jaznum)
    {
        _jaznUserManager = jaznum;
    }

    /**
     * Works on a copy of the current properties (pending if present, else active), so the active
     * configuration stays untouched; the edited copy becomes a new pending JAZNConfig, and from
     * then on getJAZNConfig throws.
     */
    public void setProperty (String jaznproperty, String value) throws Exception
    {
        Properties props;
        JAZNConfig jaznConfig;

        props = getProperties();
        props.setProperty (jaznproperty, value);
        jaznConfig = new JAZNConfig (props);
        setSecurityProviderJAZNConfig(jaznConfig);
    }

    public String getProperty (String jaznproperty) throws Exception
    {
        return getProperties().getProperty(jaznproperty);
    }

    /**
     * Same staging path as setProperty; removing a key that is absent still stages a new pending
     * configuration.
     */
    public void removeProperty (String jaznproperty) throws Exception
    {
        Properties props;
        JAZNConfig jaznConfig;

        props = getProperties();
        props.remove(jaznproperty);
        jaznConfig = new JAZNConfig (props);
        setSecurityProviderJAZNConfig(jaznConfig);
    }

    /**
     * The caller's Properties object is changed in place when it lacks a deployment URL, and it
     * then becomes the source of the new pending configuration.
     */
    public void setProperties (Properties props) throws Exception
    {
        // If the new props have no deployment.url, take it
        // from the current config.
        // We keep all the rest from the new props loaded
        String newDeplURL = props.getProperty(Env.DEPLOYMENT_URL);
        if (newDeplURL == null)
        {
            String oldDeplURL = getProperties().getProperty(Env.DEPLOYMENT_URL);
            // set the new properties deployment.url equal to the
            // one from the old properties
            props.setProperty(Env.DEPLOYMENT_URL, oldDeplURL);
        }

        JAZNConfig jaznConfig = new JAZNConfig (props);
        setSecurityProviderJAZNConfig(jaznConfig);
    }

    // returns a copy of the pending provider config's props if one is set,
    // otherwise of the active config's props
    public Properties getProperties () throws Exception
    {
        // The dirty check must come first, because getJAZNConfig throws once a pending
        // configuration exists; returning a copy lets callers edit the result without touching
        // either configuration.
        if (isConfigDirty())
            return getSecurityProviderJAZNConfig().getPropertiesCopy();
        else
            return getJAZNConfig().getPropertiesCopy();
    }

    /**
     * The four JAAS control flags, as text, in the order required, requisite, sufficient,
     * optional.
     */
    public String[] getLoginModuleControlFlagTypes() throws Exception
    {
        return new String[] {
                    Misc.getCtlFlg(AppConfigurationEntry.LoginModuleControlFlag.REQUIRED),
                    Misc.getCtlFlg(AppConfigurationEntry.LoginModuleControlFlag.REQUISITE),
                    Misc.getCtlFlg(AppConfigurationEntry.LoginModuleControlFlag.SUFFICIENT),
                    Misc.getCtlFlg(AppConfigurationEntry.LoginModuleControlFlag.OPTIONAL)
                   };
    }


    /**
     * Maps each application name to the Vector built by listLoginModules(String); it is empty when
     * the manager returns no names.
     */
    public HashMap listLoginModules() throws Exception
    {
        String appName;
        Vector appLoginModules;
        HashMap applicationLoginModules;
        ArrayList applicationNames;

        applicationLoginModules = new HashMap();
        applicationNames = new ArrayList();

        // This result replaces the list created just above.
        applicationNames = getLoginModuleManager().getApplicationNames();

        if (applicationNames != null)
        {
            for (int i=0;i<applicationNames.size();i++)
            {
                appName = (String) applicationNames.get(i);
                appLoginModules = listLoginModules(appName);
                applicationLoginModules.put(appName, appLoginModules);
            }
        }
        return (applicationLoginModules);
    }

    /**
     * Each element is a three-item ArrayList of control flag text, login module class name and
     * options map, in the application's entry order; an unknown application yields an empty
     * Vector.
     */
    public Vector listLoginModules(String application_name) throws Exception
    {
        AppConfigurationEntry[] appConfEntry;
        Vector loginModulesInfo = new Vector();
        ArrayList loginModuleInfo;
        
        
        appConfEntry = getLoginModuleManager().getApplicationConfigurationEntry(application_name);
        
       if(appConfEntry!=null)
        {
            for (int i = 0; i < appConfEntry.length; i++)
            {
                loginModuleInfo = new ArrayList(3);
                loginModuleInfo.add( Misc.getCtlFlg(appConfEntry[i].getControlFlag()) );
                loginModuleInfo.add(appConfEntry[i].getLoginModuleName());
                loginModuleInfo.add(appConfEntry[i].getOptions());
                
                loginModulesInfo.add(loginModuleInfo);
            }
        }
        return (loginModulesInfo);        
    }

    /**
     * Fails with a localized exception when either the application or the named module class is
     * unknown; otherwise returns a text block with the application, class, flag and options
     * sections, each header on its own line followed by a blank line.
     */
    public String listLoginModule(String application_name, String loginmodule_name) throws Exception
    {
        AppConfigurationEntry[] appConfEntry;
        AppConfigurationEntry loginModule;
        String description;
        Map options;
        Set names;
        String name;
        String value;
        Iterator nameIter;

        appConfEntry = getLoginModuleManager().getApplicationConfigurationEntry(application_name);
        loginModule = null;

        if (appConfEntry != null)
        {
            // Modules are looked up by their class name inside the application.
            loginModule = getLoginModuleManager().getAppConfigurationEntry(application_name, loginmodule_name);
           if (loginModule == null)
           {
                throw new Exception(getLocalizedMessage("The specified loginmodule does not exist."));
          }
        }
        else
        {
            throw new Exception(getLocalizedMessage(
                "Application name not found."));
        }

        // For application a with class c and one option k=v, the result is a newline, then
        // application:, a, a blank line, class:, c, a blank line, control_flag:, the flag, a blank
        // line, options:, k=v and a final blank line.
        description = "\n";
            description += "application:\n" + application_name + "\n\n";
            description += "class:\n" + loginModule.getLoginModuleName() + "\n\n";
            description += "control_flag:\n" + Misc.getCtlFlg(loginModule.getControlFlag()) + "\n\n";

            description += "options:\n";
            options = loginModule.getOptions();
            if(!options.isEmpty())
            {
                names = options.keySet();
                nameIter = names.iterator();

                while (nameIter.hasNext())
                {
                    name = (String)nameIter.next();
                    // Option values are cast to String, so a non-string value here throws
                    // ClassCastException.
                    value = (String) options.get(name);
                    description += name + "=" + value + "\n";
                }
            }
       description += "\n";


        return (description);
    }

    public void addLoginModule(String applicationName,String loginModuleClass,
            String controlFlag,Map options) throws Exception
    {

        // Misc.getCtlFlg turns the flag text back into a flag object; null means the text named no
        // known flag.
        AppConfigurationEntry.LoginModuleControlFlag ctrlFlag = Misc.getCtlFlg(controlFlag);
        if(ctrlFlag == null)
        {
            throw new Exception(getLocalizedMessage(
                "Invalid input arguments."));
        }

        // AppConfigurationEntry rejects a null options map with IllegalArgumentException, so an
        // empty map stands in.
        if(options==null)
        {
            options= new HashMap();
        }
        AppConfigurationEntry appConfEntry =
        new AppConfigurationEntry
            (
                loginModuleClass,
                ctrlFlag,
                options
            );

        getLoginModuleManager().addAppConfigurationEntry(applicationName, appConfEntry);
    }

    public void updateLoginModule(String applicationName,String loginModuleClass,
            String controlFlag,Map options) throws Exception
    {
        // a null option map is replaced by an empty one
        AppConfigurationEntry.LoginModuleControlFlag ctrlFlag = Misc.getCtlFlg(controlFlag);
        if (ctrlFlag == null)
        {
            throw new Exception(getLocalizedMessage (
                "Invalid input arguments."));
        }
        if (options == null)
        {
            options = new HashMap();
        }
        // update new login module in login module manager
        getLoginModuleManager().updateAppConfigurationEntry(
                                    applicationName,
                                    loginModuleClass,
                                    ctrlFlag,
                                    options);
    }
    
    /**
     * Acts as an upsert: adds the module if the application has no entry for this class, else
     * updates it; the flag and options checks happen in whichever method is chosen.
     */
    public void setLoginModule(String applicationName,String loginModuleClass,
            String controlFlag,Map options) throws Exception
    {
        AppConfigurationEntry loginModule = getLoginModuleManager()
            .getAppConfigurationEntry(applicationName, loginModuleClass);
        if (loginModule == null)
        {
            addLoginModule(applicationName,loginModuleClass,controlFlag,options);
        }
        else
        {
            updateLoginModule(applicationName,loginModuleClass,controlFlag,options);
        }
    }

    public void remLoginModule(String applicationName,String loginModuleClass)
    throws Exception
    {
        // Only a missing entry is turned into the localized message; any other failure from the
        // manager propagates unchanged.
        try
        {
            getLoginModuleManager().removeAppConfigurationEntry(applicationName,
                                                                loginModuleClass);
        }
        catch(JAZNObjectNotFoundException je)
        {
            throw new Exception (getLocalizedMessage("Loginmodule class not found."));
        }
    }

    /**
     * Normalises the properties to one provider mode and stages them via setProperties; an
     * unrecognised type passes the properties through unchanged. For example, the custom LDAP type
     * yields provider type XML with the custom LDAP flag set to true, and any custom login-module
     * flag is dropped.
     */
    public void setSecurityProvider(String providerType, Properties props) throws Exception
    {
        if (null == props)
        {
            props = new Properties();
        }

        if (Env.PROVIDER_TYPE_XML.equalsIgnoreCase(providerType))
        {
            props.remove(Env.CUSTOM_LDAP_PROVIDER);
            // Dynamic role mapping is removed only when a custom login-module flag was actually
            // present, since only the custom login-module branch sets it.
            if (null != props.remove(Env.CUSTOM_LOGINMODULE_PROVIDER))
            {
                props.remove(Env.ROLE_MAPPING_DYNAMIC);
            }
            props.setProperty(Env.PROVIDER_TYPE, Env.PROVIDER_TYPE_XML);
        }
        else if (Env.PROVIDER_TYPE_LDAP.equalsIgnoreCase(providerType))
        {
            props.remove(Env.CUSTOM_LDAP_PROVIDER);
            if (null != props.remove(Env.CUSTOM_LOGINMODULE_PROVIDER))
            {
                props.remove(Env.ROLE_MAPPING_DYNAMIC);
            }
            props.setProperty(Env.PROVIDER_TYPE, Env.PROVIDER_TYPE_LDAP);
        }
        else if (Env.CUSTOM_LDAP_PROVIDER.equalsIgnoreCase(providerType))
        {
            if (null != props.remove(Env.CUSTOM_LOGINMODULE_PROVIDER))
            {
                props.remove(Env.ROLE_MAPPING_DYNAMIC);
            }
            // Custom LDAP mode is stored as the XML provider type plus a flag, not as a provider
            // type of its own.
            props.setProperty(Env.PROVIDER_TYPE, Env.PROVIDER_TYPE_XML);
            props.setProperty(Env.CUSTOM_LDAP_PROVIDER, "true");
        }
        else if (Env.CUSTOM_LOGINMODULE_PROVIDER.equalsIgnoreCase(providerType))
        {
            props.remove(Env.CUSTOM_LDAP_PROVIDER);
            props.setProperty(Env.PROVIDER_TYPE, Env.PROVIDER_TYPE_XML);
            props.setProperty(Env.CUSTOM_LOGINMODULE_PROVIDER, "true");
            // dynamic role mapping defaults to true unless already set
            props.setProperty(Env.ROLE_MAPPING_DYNAMIC,
                props.getProperty(Env.ROLE_MAPPING_DYNAMIC, "true"));
        }

        // setProperties also carries the current deployment URL forward when the new properties
        // lack one.
        setProperties(props);
    }

    public String getSecurityProvider() throws Exception
    {
        // Reads the pending properties if present, so the answer reflects a change staged by
        // setSecurityProvider.
        Properties props = getProperties();

        // The custom flags are tested before the provider type because both custom modes also
        // carry the XML provider type; null means no known mode matched.
        if ("true".equalsIgnoreCase(props.getProperty(Env.CUSTOM_LDAP_PROVIDER)))
            return Env.CUSTOM_LDAP_PROVIDER;
        if ("true".equalsIgnoreCase(props.getProperty(Env.CUSTOM_LOGINMODULE_PROVIDER)))
            return Env.CUSTOM_LOGINMODULE_PROVIDER;
        if (Env.PROVIDER_TYPE_XML.equalsIgnoreCase(props.getProperty(Env.PROVIDER_TYPE)))
            return Env.PROVIDER_TYPE_XML;
        if (Env.PROVIDER_TYPE_LDAP.equalsIgnoreCase(props.getProperty(Env.PROVIDER_TYPE)))
            return Env.PROVIDER_TYPE_LDAP;

        return null;
    }

    /**
     * Adds a user to the jazn.com realm of the OC4J instance XML config,
     * or resets the password if the user already exists.
     */
    public void addIndirectUser(String username, String pwd) throws Exception     
    {
        // Both arguments are checked before any configuration lookup.
        if (username == null) throw new IllegalArgumentException("Invalid username ");
        if (pwd == null) throw new IllegalArgumentException("Invalid password ");
        
        XMLUserManager xmlum = null;
        try
        {
            xmlum = getDefaultUserManager();
            // An existing user makes createUser throw JAZNObjectExistsException, which leads to a
            // password reset; lookup failures from getDefaultUserManager are RuntimeExceptions and
            // propagate.
            xmlum.createUser(username, pwd);
        }
        catch(JAZNObjectExistsException je)
        {
            try { resetPassword(xmlum,username.toString(),pwd.toString()); } 
            catch(Exception e) { throw new RuntimeException(e.getMessage()); }
        }
    }
    
    private XMLUserManager getDefaultUserManager() throws JAZNException
    {
        // Walks from instance config to the fixed realm to its user manager; each missing link is
        // logged as SEVERE and raised as a RuntimeException.
        JAZNConfig config = JAZNConfig.getOC4JInstanceXMLConfig();
        if (config == null) 
        { 
           String err = " Missing system-jazn-data.xml";
           getLogger().log(Level.SEVERE,err);
           throw new RuntimeException(err);
        }
        
        Realm realm = config.getRealmManager().getRealm("jazn.com");
        if (realm == null) 
        { 
            String err = " jazn.com realm missing in system-jazn-data.xml ";
            getLogger().log(Level.SEVERE,err);
            throw new RuntimeException(err); 
        }
        
        UserManager um = realm.getUserManager();
        // Only an XML user manager is accepted, since resetPassword casts its users to
        // XMLRealmUser.
        if (um instanceof XMLUserManager) 
        { 
           return (XMLUserManager) um; 
        }
        else
        {
            String err = 
                new StringBuffer().append("Required XMLUserManager found : ").
                                   append(um.getClass().getName()).toString(); 
            getLogger().log(Level.SEVERE,err);
            throw new RuntimeException(err);
        }        
    }
    
    /**
     * Reset password given the username.
     */
    private void resetPassword(XMLUserManager xmlum, String username, String newPwd) throws Exception
    {
        // Credential changes are made on the in-memory user; store persists them when the instance
        // XML provider reports itself dirty.
        RealmUser ruser = xmlum.getUser(username);
        if (ruser != null)
        {
          XMLRealmUser xuser = (XMLRealmUser) ruser;
          // setCredentials takes the old and new password, so the current clear credentials are
          // passed as the old value when present and null otherwise.
          if (xuser.hasCredentials()) 
          { 
               // Use the old creds to set the new password
               String oldCred = new String(xuser.getClrCredentials()); 
               xuser.setCredentials(oldCred,newPwd);
          }
          else
          { 
              // No old password is set.
              xuser.setCredentials(null, newPwd); 
          }
        }
        else
        { 
            throw new RuntimeException("User not found in jazn-data.xml"); 
        }          
    }
    
    /**
     * Builds connection-pool, cache and search-scope defaults common to every type, then adds
     * attribute and object-class names for the directory type, matched case-insensitively; an
     * unknown type gets only the common defaults and no provider type entry.
     */
    public Map getLDAPLoginModuleDefaultOptions(String ldapType) throws Exception
    {
        HashMap defaultOptions = new HashMap();
        
        // default connect pool parameters        
        defaultOptions.put(Env.LDAP_CONNECT_POOL_INITSIZE, 
            Env.LDAP_CONNECT_POOL_INITSIZE_DEFAULT);
        defaultOptions.put(Env.LDAP_CONNECT_POOL_MAXSIZE, 
            Env.LDAP_CONNECT_POOL_MAXSIZE_DEFAULT);
        defaultOptions.put(Env.LDAP_CONNECT_POOL_PREFSIZE, 
            Env.LDAP_CONNECT_POOL_PREFSIZE_DEFAULT);
        defaultOptions.put(Env.LDAP_CONNECT_POOL_TIMEOUT, 
            Env.LDAP_CONNECT_POOL_TIMEOUT_DEFAULT);
        defaultOptions.put(Env.LDAP_PROVIDER_CONNECT_POOL, 
            Env.LDAP_PROVIDER_CONNECT_POOL_DEFAULT);
        defaultOptions.put(Env.LDAP_LM_CACHE_ENABLED,
            Env.LDAP_LM_CACHE_ENABLED_DEFAULT);
        
        // default search scope      
        defaultOptions.put(Env.LDAP_USER_SEARCH_SCOPE,
            Env.LDAP_SEARCH_SCOPE_ONELEVEL);
        defaultOptions.put(Env.LDAP_ROLE_SEARCH_SCOPE,
            Env.LDAP_SEARCH_SCOPE_ONELEVEL);
        defaultOptions.put(Env.LDAP_MEMBERSHIP_SEARCH_SCOPE,
            Env.LDAP_MEMBERSHIP_SEARCH_SCOPE_DIRECT);
        
        // Each of the first two recognised types fixes its user naming attribute, object classes,
        // role naming attribute and membership attribute.
        if (Env.ACTIVE_DIRECTORY.equalsIgnoreCase(ldapType)) 
        {
            defaultOptions.put(Env.LDAP_PROVIDER_TYPE, Env.ACTIVE_DIRECTORY);
            defaultOptions.put(Env.LDAP_USER_NAME_ATTR, "sAMAccountName");
            defaultOptions.put(Env.LDAP_USER_OBJ_CLASS, "inetOrgPerson");
            defaultOptions.put(Env.LDAP_ROLE_NAME_ATTR, "cn");
            defaultOptions.put(Env.LDAP_ROLE_OBJ_CLASS, "group");
            defaultOptions.put(Env.LDAP_MEMBER_ATTR, "member");
        } 
        else if (Env.IPLANET.equalsIgnoreCase(ldapType)) 
        {
            defaultOptions.put(Env.LDAP_PROVIDER_TYPE, Env.IPLANET);
            defaultOptions.put(Env.LDAP_USER_NAME_ATTR, "uid");
            defaultOptions.put(Env.LDAP_USER_OBJ_CLASS, "inetOrgPerson");
            defaultOptions.put(Env.LDAP_ROLE_NAME_ATTR, "Cn");
            defaultOptions.put(Env.LDAP_ROLE_OBJ_CLASS, "groupOfUniqueNames");
            defaultOptions.put(Env.LDAP_MEMBER_ATTR, "uniquemember");
        } 
        else if (Env.OTHER.equalsIgnoreCase(ldapType)) 
        {
          // This type records only the provider type and leaves every attribute name to the
          // caller.
          defaultOptions.put(Env.LDAP_PROVIDER_TYPE, Env.OTHER);
        }

        return defaultOptions;
    }
    
    public String[] getLDAPLoginModuleOptions() throws Exception
    {
        // Twenty option names; the URL, user, credential and both search bases have no entry in
        // getLDAPLoginModuleDefaultOptions and must come from the caller.
        String options[] = new String[] {
                    Env.LDAP_PROVIDER_URL,
                    Env.LDAP_PROVIDER_USER,
                    Env.LDAP_PROVIDER_CREDENTIAL,
                    Env.LDAP_PROVIDER_TYPE,
                    Env.LDAP_PROVIDER_CONNECT_POOL,
		    Env.LDAP_USER_SEARCH_BASE,
                    Env.LDAP_USER_SEARCH_SCOPE,
                    Env.LDAP_USER_NAME_ATTR,
                    Env.LDAP_USER_OBJ_CLASS,
                    Env.LDAP_ROLE_SEARCH_BASE,
		    Env.LDAP_ROLE_SEARCH_SCOPE,
                    Env.LDAP_ROLE_NAME_ATTR,
                    Env.LDAP_ROLE_OBJ_CLASS,
                    Env.LDAP_MEMBERSHIP_SEARCH_SCOPE,
                    Env.LDAP_MEMBER_ATTR,
                    Env.LDAP_CONNECT_POOL_INITSIZE,
                    Env.LDAP_CONNECT_POOL_MAXSIZE,
                    Env.LDAP_CONNECT_POOL_PREFSIZE,
                    Env.LDAP_CONNECT_POOL_TIMEOUT,
                    Env.LDAP_LM_CACHE_ENABLED,
                   };

        return options;
    }
    
    public void validateLDAPLoginModuleOptions (Map options) throws Exception
    {
        // Checks the options by opening a directory context with them; success means only that the
        // open threw nothing.
        String ldapServer = (String) options.get(Env.LDAP_PROVIDER_URL);
        String ldapUser = (String) options.get(Env.LDAP_PROVIDER_USER);
        String ldapPwd = (String) options.get(Env.LDAP_PROVIDER_CREDENTIAL);
        
        // The password is left out of the log line.
        if(getLogger().isLoggable(Level.FINER))
            getLogger().log(Level.FINER, "LDAP server: " + ldapServer + "; LDAP user: " + ldapUser);
           
        // All three connection values are required; a missing one fails before any connection is
        // tried.
        if ( ldapUser == null || ldapPwd == null || ldapServer == null)
        {             
            throw new IllegalArgumentException(getLocalizedMessage(
                "The system is unable to communicate with the directory or naming service.") + " " +
                getLocalizedMessage(
                "The directory service is down or the LDAP host, user name or password provided is invalid."));                    
        }

        try
        {
            URI uri = new URI(ldapServer);
            String scheme = uri.getScheme();
            String ldapHost = uri.getHost();
            // URI.getPort returns -1 when the URL has no port, so the string passed on is then
            // "-1".
            String ldapPort = String.valueOf(uri.getPort());
            
            if(getLogger().isLoggable(Level.FINER))
                getLogger().log(Level.FINER, "schema : " + scheme + " host : " + ldapHost + " port : " + ldapPort);
            // Only the ldaps scheme selects the SSL context and the named socket factory class;
            // any other scheme, or none, uses the default context.
            if ("ldaps".equalsIgnoreCase(scheme))
            {
                String socketImpl = "oracle.security.jazn.spi.ldap.JAZNSSLSocketFactoryImpl";
                ConnectionUtil.getSSLDirCtx(ldapHost, ldapPort, ldapUser, ldapPwd, socketImpl);
            }
            else
            {
                ConnectionUtil.getDefaultDirCtx(ldapHost, ldapPort, ldapUser, ldapPwd);
            }
        }
        catch (URISyntaxException use)
        { 
            // Both failure paths raise the same localized text; the underlying exception is logged
            // only at FINER and not attached as a cause.
            if(getLogger().isLoggable(Level.FINER))
                getLogger().log(Level.FINER, use.getMessage(), use);

            throw new IllegalArgumentException(getLocalizedMessage(
                "The system is unable to communicate with the directory or naming service.") + " " +
                getLocalizedMessage(
                "The directory service is down or the LDAP host, user name or password provided is invalid."));                    
        }
        catch (NamingException e) 
        { 
            if(getLogger().isLoggable(Level.FINER))
                getLogger().log(Level.FINER, e.getMessage(), e);
        
            throw new JAZNNamingException(getLocalizedMessage(
                "The system is unable to communicate with the directory or naming service.") + " " +
                getLocalizedMessage(
                "The directory service is down or the LDAP host, user name or password provided is invalid."), null); 
        }
    }

    
    
     /*
      * Persists all security data modified through this module
     */
    public void store() throws Exception
    {
        // The active provider is read only when nothing is pending, since getJAZNProvider throws
        // otherwise; a pending configuration is not written by this method.
        if (!isConfigDirty())
        {
            if (getJAZNProvider().isDirty())
            {
                getJAZNProvider().persist();
            }
        }

        // The instance XML provider is checked every time, which is where users added by
        // addIndirectUser live.
        if ( JAZNConfig.getOC4JInstanceXMLConfig().getJAZNProvider().isDirty())
        {
            JAZNConfig.getOC4JInstanceXMLConfig().getJAZNProvider().persist();
        }
    }


    
  
    public boolean isConfigDirty () throws Exception
    {
        // True exactly when a pending configuration has been staged; this single test decides
        // whether reads go to the pending or the active configuration.
        JAZNConfig jaznConfig = getSecurityProviderJAZNConfig();
        if (jaznConfig == null)
            return false;
        return true;
    }

    public void associateOC4JWithOID(Hashtable params) throws Exception
    {
        // All work, including the use of params, happens in AssociateOID.configure.
        AssociateOID associateOID = new AssociateOID(params);
        associateOID.configure();
    }

    public boolean isOC4JAssociatedWithOID() throws Exception
    {
        // Association is reported by AssociateOID.isReassociation.
        return AssociateOID.isReassociation();
    }

    public ArrayList listOIDRealms() throws Exception
    {
        // Returns null rather than an empty list when not associated, so callers can tell the two
        // apart.
        if(!isOC4JAssociatedWithOID())
            return null;
        
        ArrayList realms = new ArrayList();
        // Realms come from the configuration returned by Misc.getJ2eeHomeJAZNConfig, not from the
        // wrapped manager, so a pending configuration does not block this call.
        Set realmSet = Misc.getJ2eeHomeJAZNConfig().getRealmManager().getRealms();
        Iterator realmIter = realmSet.iterator();
        while (realmIter.hasNext())
        {
            realms.add(((Realm)realmIter.next()).getName());
        }
        
        return realms;
    }

    public ArrayList listOIDRoles(String realmname) throws Exception
    {
        if(!isOC4JAssociatedWithOID())
            return null;
        
        // A null realm name falls back to getOIDDefaultRealm.
        if (null == realmname)
        {
            realmname = getOIDDefaultRealm();
        }
        
        ArrayList roles = new ArrayList();
        Realm realm = Misc.getJ2eeHomeJAZNConfig().getRealmManager().getRealm(realmname);
        if (null == realm)
        {
            throw new Exception(getLocalizedMessage("The specified realm does not exist in the system."));
        }
        
        RoleManager roleMgr = realm.getRoleManager();
        Iterator it;
        try
        {
            // A naming failure while reading roles yields an empty list instead of an exception.
            it = roleMgr.getRoles().iterator();
        }
        catch (JAZNNamingException ne)
        {
            return roles;
        }
        
        while (it.hasNext())
        {
            // Role names pass through getNickName, so whether the realm prefix appears depends on
            // the simple-username property.
            roles.add(getNickName((RealmRole)it.next()));
        }
        
        return roles;
    }

    public String getOIDDefaultRealm() throws Exception
    {
        if(!isOC4JAssociatedWithOID())
            return null;

        return Misc.getJ2eeHomeJAZNConfig().getDefaultRealm();
    }

    public String getOIDHost() throws Exception
    {
        if(!isOC4JAssociatedWithOID())
            return null;

        // Returns null when not associated, when no location is set, or when the location does not
        // parse as a URI; the host itself may also be null for a URI without one.
        String location = LDAPContext.getLDAPLocationProperty(Misc.getJ2eeHomeJAZNConfig());
        URI locationUri = null;

        if (null == location)
            return null;

        try
        {
            locationUri = new URI(location);
        }
        catch (URISyntaxException e) 
        { 
            if(getLogger().isLoggable(Level.FINE))
                getLogger().log(Level.FINE, "URISyntaxException when parsing location: " + location); 
            if(getLogger().isLoggable(Level.FINER))
                getLogger().log(Level.FINER, e.getMessage(), e);

            return null;
        }

        return locationUri.getHost();
    }

    public String getOIDPort() throws Exception
    {
        if(!isOC4JAssociatedWithOID())
            return null;

        String location = LDAPContext.getLDAPLocationProperty(Misc.getJ2eeHomeJAZNConfig());
        URI locationUri = null;

        if (null == location)
            return null;

        try
        {
            locationUri = new URI(location);
        }
        catch (URISyntaxException e) 
        { 
            if(getLogger().isLoggable(Level.FINE))
                getLogger().log(Level.FINE, "URISyntaxException when parsing location: " + location); 
            if(getLogger().isLoggable(Level.FINER))
                getLogger().log(Level.FINER, e.getMessage(), e);

            return null;
        }
        // A location without a port gives "-1" here, because URI.getPort returns -1.
        return new Integer(locationUri.getPort()).toString();
    }
    

    public void setAssertionIssuerConfig(String issuerName, String issuerAlias, 
        String issuerKsPath, String issuerKsPwd, String issuerKsType) throws Exception
    {
        // Precondition: the SAML application has at least one entry; only the first entry's
        // options are read and rewritten.
        if (issuerName != null)
        {
            Map newOptions = new HashMap();
        
            AppConfigurationEntry[] appConfEntry = 
                getLoginModuleManager().getApplicationConfigurationEntry(SAML_APPLICATION_NAME);
            Map options = appConfEntry[0].getOptions();
            
            // New issuer keys go in first, so when the name already exists at index n its five
            // options replace the old ones and the loop below copies only keys not yet present.
            addAssertionIssuerConfig(options, newOptions, issuerName, issuerAlias, issuerKsPath, 
                issuerKsPwd, issuerKsType);
        
            Map.Entry e = null;
            if (options != null)
            {
                Iterator it = options.entrySet().iterator(); 
                while (it.hasNext())
                {
                    e = (Map.Entry)it.next();
                    if ( !(newOptions.containsKey(e.getKey())) )
                        newOptions.put(e.getKey(), e.getValue());
                }
            }
        
            // The options are rewritten sorted by key, with the class and the REQUIRED flag fixed.
            getLoginModuleManager().updateAppConfigurationEntry(
                                                            SAML_APPLICATION_NAME, 
                                                            SAML_LOGIN_MODULE_CLASS, 
                                                            AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, 
                                                            new TreeMap(newOptions)
                                                            );
        }
        else
        {
            throw new Exception (getLocalizedMessage("Invalid input arguments."));
        }
    }
        
    private void addAssertionIssuerConfig(Map options, Map newOptions, String issuerName, 
        String issuerAlias, String issuerKsPath, String issuerKsPwd, String issuerKsType) throws Exception
    {
        // Each of the five keys gets the same index, so one issuer's values always share a numeric
        // suffix.
        int index = getAssertionIssuerIndex(options, issuerName);
        newOptions.put(new StringBuffer().append(ISSUER_NAME_OPTION).append(index).toString(), 
                    issuerName);
        newOptions.put(new StringBuffer().append(ISSUER_TRUSTPOINT_ALIAS_OPTION).append(index).toString(),
                    issuerAlias);
        newOptions.put(new StringBuffer().append(ISSUER_PATH_OPTION).append(index).toString(), 
                    issuerKsPath);
        newOptions.put(new StringBuffer().append(ISSUER_PASSWORD_OPTION).append(index).toString(), 
                    issuerKsPwd);
        newOptions.put(new StringBuffer().append(ISSUER_TYPE_OPTION).append(index).toString(), 
                    issuerKsType);
    }
    
    // Returns the index of an existing issuer with this name, or one past the highest index in use
    private int getAssertionIssuerIndex(Map options, String issuerName)
    {
        Map.Entry e = null;
        int count = 0;
        String key = null;
        String index = null;
        
        // With null or issuer-free options the count stays 0 and the result is 1.
        if (options != null)
        {
            Iterator it = options.entrySet().iterator(); 
            while (it.hasNext())
            {
                e = (Map.Entry)it.next();
                key = e.getKey().toString();
                if (key.startsWith(ISSUER_NAME_OPTION))
                {
                    // The index is the text after the last dot, and a non-numeric suffix makes
                    // parseInt throw NumberFormatException.
                    index = key.substring(key.lastIndexOf(".") + 1);
                    // For issuer.name.1 holding A and issuer.name.3 holding B, asking for B
                    // returns 3 at once, while asking for C tracks a maximum of 3 and returns 4.
                    if (e.getValue().equals(issuerName))
                        return Integer.parseInt(index);
                    else
                    count = (index != null) && (Integer.parseInt(index) > count) ?
                            Integer.parseInt(index)
                            : count;
                    index = null;
                }
            }
        }
        count++;
        return count;
    }
    
    public ArrayList getAssertionIssuerConfig() throws Exception
    {
        ArrayList configs = new ArrayList();
        
        // Returns an empty list when the SAML application has no entries and null when the first
        // entry has no options.
        AppConfigurationEntry[] appConfEntry = 
            getLoginModuleManager().getApplicationConfigurationEntry(SAML_APPLICATION_NAME);
        if (appConfEntry != null)
        {
            Map options = appConfEntry[0].getOptions();
            if (options == null) return null;
            
            Map issuers = new HashMap();
            Map.Entry e = null;
            int count = 0;
            String key = null;
            String index = null;
            
            Iterator it = (options.entrySet()).iterator(); 
            while (it.hasNext())
            {
                e = (Map.Entry)it.next();
                key = e.getKey().toString();
                // The bare prefix collects all five families, and the highest suffix among them
                // sets how far the loop below counts.
                if (key.startsWith(ISSUER_KEY))
                {
                    issuers.put(key, e.getValue());
                    index = key.substring(key.lastIndexOf(".") + 1);
                    count = (index != null) && (Integer.parseInt(index) > count) ?
                            Integer.parseInt(index)
                            : count;
                }
            }
            if (count > 0)
            {
                // Indices without a name option are skipped, so a gap such as names at 1 and 3
                // yields two configs in index order.
                for (int i = 1; i <= count; i++)
                {
                    if (issuers.containsKey(new StringBuffer().append(ISSUER_NAME_OPTION).append(i).toString()))
                    configs.add(new SAMLAssertionIssuerConfig(issuers.get(new StringBuffer().append(ISSUER_NAME_OPTION).
                                append(i).toString()), issuers.get(new StringBuffer().append(ISSUER_TRUSTPOINT_ALIAS_OPTION).
                                append(i).toString()), issuers.get(new StringBuffer().append(ISSUER_PATH_OPTION).
                                append(i).toString()), issuers.get(new StringBuffer().append(ISSUER_PASSWORD_OPTION).
                                append(i).toString()), issuers.get(new StringBuffer().append(ISSUER_TYPE_OPTION).
                                append(i).toString())));
                }
            }
        }
        return configs;
    }
    
    public void removeAssertionIssuerConfig(String issuerName) throws Exception
    {
        // Removing an unknown name, or an issuer when the entry has no options, leaves the
        // configuration unchanged.
        Map newOptions = new HashMap();
            
        if (issuerName == null)
        {
            throw new Exception (getLocalizedMessage("Invalid input arguments."));
        }
        
        AppConfigurationEntry[] appConfEntry = 
            getLoginModuleManager().getApplicationConfigurationEntry(SAML_APPLICATION_NAME);
        Map options = appConfEntry[0].getOptions();
        if (options == null) 
            return;
        
        Map.Entry e = null;
        String index = null;
        String key = null;
        
        Iterator it = options.entrySet().iterator(); 
        while (it.hasNext())
        {
            e = (Map.Entry)it.next();
            // The first option in iteration order whose value equals the name decides the index,
            // whatever its key is.
            if (e.getValue() != null && e.getValue().equals(issuerName))
            {
                key = e.getKey().toString();
                if (key != null)
                {
                    index = key.substring(key.lastIndexOf(".") + 1);
                    break;
                }
            }
        }
        if (index == null)
        {
            return;
        }
            
        Iterator it1 = options.entrySet().iterator(); 
        while (it1.hasNext())
        {
            e = (Map.Entry)it1.next();
            key = e.getKey().toString();
            // The endsWith test uses the dot, so removing index 2 drops issuer.name.2 but keeps
            // issuer.name.12; later indices are not renumbered, which leaves gaps that the index
            // and listing methods tolerate.
            if (key == null || !key.startsWith(ISSUER_KEY) || !key.endsWith("." + index))
                newOptions.put(e.getKey(), e.getValue());
        }
            
        // The rebuilt options replace the old ones under the fixed class and REQUIRED flag, sorted
        // by key.
        getLoginModuleManager().updateAppConfigurationEntry(
                                                            SAML_APPLICATION_NAME, 
                                                            SAML_LOGIN_MODULE_CLASS, 
                                                            AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, 
                                                            new TreeMap(newOptions)
                                                            );
    }
        
        

    
    
    // ****************************** SUPPORT METHODS ***********************************
 
    protected String getFullName (RealmPrincipal principal) throws Exception
    {
        // Reads the property from the active configuration, so it throws while a configuration is
        // pending.
        String realmName = principal.getRealm().getName();
        String principalName = principal.getName();

        String jaasUsernameSimple = getJAZNProperty(getJAZNConfig(),
            Env.JAAS_USERNAME_SIMPLE, Env.JAAS_USERNAME_SIMPLE_DEFAULT);

        // With the property at its default, realm r and name u give r/u; otherwise the bare name
        // is returned.
        if (jaasUsernameSimple.equals(Env.JAAS_USERNAME_SIMPLE_DEFAULT))
        {
            // qualify the name with its realm
            principalName = new StringBuffer().append(realmName).append("/").
                                   append(principalName).toString();
        }

        return principalName;
    }
    
    /**
     * Mirrors getFullName: when the property differs from its default, the name is taken to start
     * with the realm name and one separator, so for realm r the name r/u becomes u; a shorter name
     * makes substring throw StringIndexOutOfBoundsException.
     */
    protected String getNickName (RealmPrincipal principal) throws Exception
    {
        String realmName = principal.getRealm().getName();
        String principalName = principal.getName();

        String jaasUsernameSimple = getJAZNProperty(getJAZNConfig(),
            Env.JAAS_USERNAME_SIMPLE, Env.JAAS_USERNAME_SIMPLE_DEFAULT);

        if (!jaasUsernameSimple.equals(Env.JAAS_USERNAME_SIMPLE_DEFAULT))
        {
            // strip the "realm/" prefix
            principalName = principalName.substring(
                                realmName.length()+1);
        }

        return principalName;
    }
    
    
    private String getJAZNProperty(JAZNConfig config, String name, String defaultValue)
    {
        // doPrivileged runs the lookup with this class's own permissions rather than those of
        // every caller on the stack.
        return (String) 
        AccessController.doPrivileged(new GetJAZNConfigPropertyAction(config, name, defaultValue));
    }


    // ****************************** HELPER METHODS ***********************************
    
    protected  JAZNConfig getJAZNConfig() throws Exception
    {
        // Once a pending configuration exists, every read of the active one is refused;
        // getRealmManager and getJAZNProvider inherit this guard.
        if (isConfigDirty())
            throw new JAZNInvalidOperationException(getLocalizedMessage(
            "The security provider has been changed. Operation temporarily invalidated till application or OC4J restart."));      

        return _jaznUserManager.getJAZNConfig();
    }    

    protected JAZNConfig getSecurityProviderJAZNConfig()
    {
        // The pending configuration lives on the active JAZNConfig; null means nothing has been
        // staged.
        return _jaznUserManager.getJAZNConfig().getSecurityProviderJAZNConfig();
    }

    protected void setSecurityProviderJAZNConfig(JAZNConfig jaznConfig)
    {
        // A new pending configuration replaces any earlier one, which is safe because each is
        // built from a full copy of the properties.
        _jaznUserManager.getJAZNConfig().setSecurityProviderJAZNConfig(jaznConfig);
    }

    protected  Realm getRealm(String realmName) throws Exception
    {
        // Turns an unknown realm into a localized exception rather than returning null.
        Realm r = getRealmManager().getRealm(realmName);
        if (r != null)
            return (r);
        else
            throw new Exception(getLocalizedMessage(
                    "The specified realm does not exist in the system."));
    }


    protected  RealmManager getRealmManager() throws Exception
    {
        return getJAZNProvider().getRealmManager();
    }


    protected  LoginModuleManager getLoginModuleManager() throws Exception
    {
            // Prefers the pending configuration's manager, so login-module edits made after a
            // staged change land in the pending configuration.
            if (isConfigDirty())
                return getSecurityProviderJAZNConfig().getLoginModuleManager();

            else
            {
                return getJAZNConfig().getLoginModuleManager();
            }


    }


    protected  JAZNProvider getJAZNProvider() throws Exception
    {
        return getJAZNConfig().getJAZNProvider();
    }


     protected static void display (String msg)
    {
        // Writes to standard output, not to the logger.
        System.out.println(msg);
    }

    protected final String getLocalizedMessage(String msgKey)
   {
       // ResourceBundle.getString throws MissingResourceException for a key the bundle does not
       // hold.
       return _errMsg.getString(msgKey);
  }


}

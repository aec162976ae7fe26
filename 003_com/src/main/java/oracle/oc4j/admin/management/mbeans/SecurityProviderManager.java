/*
 * Exposes one application's security provider administration as a JMX model MBean, with most
 * public methods forwarding their arguments unchanged to a SecurityProviderCallbackIf held in
 * _callback. init builds the MBean metadata: two attributes and a long list of operations, each
 * with a localized description from a resource bundle and, for changing operations, a persistence
 * or restart descriptor. handleNotification can replace _callback with a fresh provider instance,
 * loaded from the application's JAZN configuration, whenever the current callback reports its
 * configuration dirty. store writes the application's deployment first when the configuration is
 * dirty, then lets the callback store its own data. preDeregister detaches this object as a
 * notification listener from the application MBean whose name is rebuilt from _appName.
 */
package oracle.oc4j.admin.management.mbeans;

import com.dorbevel.security.UserManager;
import com.dorbevel.server.Application;
import com.dorbevel.server.deployment.EnterpriseArchive;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.RuntimeOperationsException;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.oc4j.security.SecurityUtil;
import oracle.security.jazn.jmx.SecurityProviderCallbackIf;
import oracle.security.jazn.oc4j.JAZNUserManager;
import oracle.security.jazn.util.Env;

/**
 * This is the model mbean to retrieve data
 * regarding Security provider information
 *
 **/
public class SecurityProviderManager extends J2EEManagedObjectBase 
                                            implements SecurityProviderManagerMBean,
                                                       NotificationListener {

	/**
	 * Application name used in the base object name set by the constructor and in the application
	 * MBean name that preDeregister detaches from; the Locale-only constructor leaves it null.
	 */
	private String                   _appName;
	/**
	 * Receiver of every delegated operation below. It is set by the constructor and may later be
	 * replaced by handleNotification, so two calls on this MBean can reach different provider
	 * instances. The Locale-only constructor never sets it, so delegating methods on such an
	 * instance throw NullPointerException.
	 */
	private SecurityProviderCallbackIf       _callback;
    /**
     * Application whose configuration supplies the user manager, the class loader and the
     * deployment archive used by handleNotification and store; it stays null unless the
     * three-argument constructor is used.
     */
    private Application              _application = null;
	/**
	 * Base name of the bundle init loads for every attribute and operation description;
	 * ResourceBundle.getBundle throws MissingResourceException if no bundle of this name is found
	 * along the locale chain.
	 */
	private static String            _resourceBundleLocation = "oracle.security.jazn.jmx.SecurityProviderResources";

    /**
     * Delegates the security provider operations to the given callback.
     */
	public SecurityProviderManager(String appName, SecurityProviderCallbackIf callback) {
		_appName = appName;
		_callback = callback;
	     
		// The object name begins with ':' and no domain text, and carries the application name as
		// the J2EEApplication key. For appName app1 the string is
		// :j2eeType=Security,name=SecurityProvider,J2EEApplication=app1,J2EEServer=standalone; an
		// application name containing ',' or '=' would change the key list.
		setBaseObjectName(":j2eeType=Security,name=SecurityProvider,"
	                    + "J2EEApplication"
	                    + "=" + _appName + ",J2EEServer=standalone");
	         
		// Metadata is built with the JVM default locale, so the descriptions come from the bundle
		// variant that matches that locale when the object is constructed, not from the caller's
		// locale.
		init(Locale.getDefault());
	}

    /**
     * Delegates the security provider operations to the given callback
     * for the given application.
     */
	public SecurityProviderManager(String appName, SecurityProviderCallbackIf callback, Application application) {
		// Runs the two-argument constructor first, so the object name and all metadata exist
		// before the application is attached; only instances built this way have the application
		// that handleNotification and store read.
		this(appName, callback);
		_application = application;
	}

	/**
	 * Builds only the localized metadata for the given locale: no application name, object name,
	 * callback or application is set by this constructor.
	 */
	public SecurityProviderManager(Locale locale) {
		super(locale);
		
		init(locale);
	}
    
    /**
     * Reloads the provider callback from the application's current JAZN configuration when a
     * notification arrives and the callback reports a dirty configuration. The steps run in order:
     * stop if clean; fetch the user manager and stop with console messages if it is missing or not
     * a JAZN manager; convert it; load the configured provider class through the application's
     * parent class loader; construct it with the JAZN user manager and install it as _callback.
     * Any failure is printed and the previous callback stays in use, because the field is assigned
     * only after construction succeeds.
     */
    public void handleNotification(Notification notification, Object handback)
    {
        notification.getType();
        
        try {
            // isConfigDirty returns a newly built Boolean, so equals is used rather than identity.
            // A clean configuration leaves the current callback in place, and because the question
            // goes to the current callback, a provider that never reports dirty is never replaced.
            if(Boolean.FALSE.equals(isConfigDirty()))
            {
                return;
            }
            
            // The user manager is fetched fresh on each notification, so the one examined is
            // whatever the application configuration holds at that moment, not at construction
            // time.
            UserManager usrmngr = _application.getConfig().getUserManager();
            
            // A missing user manager is reported on standard output only; the method returns and
            // the existing callback keeps serving all operations.
            if( usrmngr == null )
            {
                System.out.println("Unable to configure security provider MBean for " 
                        + _application.getName());
        		System.out.println("User Manager not defined for this application");        
        		return;
            }
            
    		// Only a user manager that SecurityUtil accepts as JAZN can be converted and cast
    		// below; any other kind ends the method with two console lines and the old callback
    		// kept.
    		if(!SecurityUtil.isJAZN(usrmngr)) {
        		System.out.println("Unable to configure security provider MBean for " 
        				+ _application.getName());
        		System.out.println("User Manager not of required type for this application");        
        		return;
        	}
    		
        	// The converted manager is both the source of the provider class name and the
        	// constructor argument for the new provider, which is why the cast to JAZNUserManager
        	// on the next line holds.
        	usrmngr = SecurityUtil.toJAZN(usrmngr);
        	// Loads and initializes the provider class named by the JAZN configuration through the
        	// application's parent class loader, so the class must be visible to that loader; a
        	// ClassNotFoundException lands in the catch below.
        	Class  securityProviderClass = Class.forName(   ((JAZNUserManager)usrmngr).getJAZNConfig().getSecurityProviderClassName(), 
        			true, 
					_application.getParentClassLoader());
					
        	// The provider class must declare a public constructor taking exactly one
        	// JAZNUserManager, otherwise getConstructor throws NoSuchMethodException. The new
        	// instance must implement SecurityProviderCallbackIf or the cast throws
        	// ClassCastException; in both cases _callback is not touched.
        	Constructor  objCtr = securityProviderClass.getConstructor(new Class[] { JAZNUserManager.class });
            _callback = (SecurityProviderCallbackIf) objCtr.newInstance(new Object[] { usrmngr });
        }
        catch(Throwable t)
        {
            // Catching Throwable also covers linkage and initialization errors from loading the
            // provider class. The failure line goes to standard output and the stack trace to
            // standard error; nothing is rethrown to the notification sender.
            System.out.println("Error while configuring security provider MBean for application " 
                        + _application.getName());
            t.printStackTrace();
        }
    }
    
    /**
     * Detaches this listener from the application MBean before this MBean leaves the server. The
     * name is rebuilt from _appName in the oc4j domain; for appName app1 it is
     * oc4j:j2eeType=J2EEApplication,name=app1,J2EEServer=standalone. A
     * MalformedObjectNameException from building it propagates, and a JMX server then refuses the
     * deregistration.
     */
    public void preDeregister() throws Exception {
        ObjectName appObjectName = new ObjectName("oc4j:j2eeType=J2EEApplication,name="
                                               + _appName+",J2EEServer=standalone");
        
        try {
          // A missing application MBean is tolerated, but if this listener is not registered on
          // that MBean the call throws ListenerNotFoundException, which is not caught here and
          // propagates out of preDeregister.
          getMBeanServer().removeNotificationListener(appObjectName, this);
        } catch (InstanceNotFoundException e) {
          // the application MBean is already gone, nothing to remove
        }
    }


    /**
     * Registers the MBean metadata: two attributes and the operation list, each with a description
     * read from the bundle for the given locale. Every ACTION operation carries one of the three
     * descriptor maps built first; every INFO operation carries none. Every getString key must
     * exist in the bundle, or MissingResourceException stops construction part way through.
     * Several names are registered more than once with different signatures, giving overloads that
     * line up with the overloaded public methods.
     */
    private void init(Locale locale) {
        // The bundle is resolved for the requested locale, falling back through the standard
        // locale chain to the base bundle when no closer variant exists.
        ResourceBundle rsrcBndl = ResourceBundle.getBundle(_resourceBundleLocation, locale);

		// persistPolicy OnUpdate alone, with no restart requirement; used for user, role, realm,
		// permission, password, login module, assertion issuer and deactivation changes.
		Map persistenceDescriptor = new HashMap();
		persistenceDescriptor.put("persistPolicy", "OnUpdate");

		// Adds requireRestart=applicationRestart to OnUpdate persistence; attached to the
		// properties attribute and to setProperty, removeProperty and setSecurityProvider, the
		// entries that change provider configuration.
		Map persistenceRestartDescriptor = new HashMap();
		persistenceRestartDescriptor.put("persistPolicy", "OnUpdate");
		persistenceRestartDescriptor.put("requireRestart", "applicationRestart");
				
		// Marks a server restart with no persistence policy; associateOC4JWithOID is the only
		// operation that uses this map.
		Map oc4jRestartDescriptor = new HashMap();
		oc4jRestartDescriptor.put("requireRestart", "oc4jRestart");

		// Configure the ModelMBeanAttributeInfo array for this MBean
		// Set Descriptors for attributes that cause configuration changes
		addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(	"properties",
																"java.util.Properties",
																rsrcBndl.getString("securityprovidermanager_properties"),
																true,
																true,
																false),
									persistenceRestartDescriptor);
		
		// securityProvider is readable only: the flags say readable, not writable, not an
		// is-getter. Its getter in this class is getsecurityProvider, spelled to match the
		// attribute name; the properties attribute registered just above is readable and writable
		// and pairs with getproperties and setproperties.
		addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(	"securityProvider",
																"java.lang.String",
																rsrcBndl.getString("securityprovidermanager_securityProvider"),
																true,
																false,
																false));
		
        // Configure the ModelMBeanOperationInfo array for this MBean
        MBeanParameterInfo[] params = null;

        // Configure the array of MBeanParameterInfo for getSecurityProvider operation
        params = new MBeanParameterInfo[1];
        // getSecurityProvider takes one application name and returns an ObjectName. The type
        // strings here and throughout are the fully qualified Java types of the matching public
        // methods' parameters and results, so a signature change there must be mirrored in this
        // registration.
        params[0] = new MBeanParameterInfo(	"applicationName",
											"java.lang.String",
											"The name of the application");

        // Configure the ModelMBeanOperationInfo array for getSecurityProvider
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"getSecurityProvider",
																rsrcBndl.getString("securityprovidermanager_getSecurityProvider"),
																params,
																"javax.management.ObjectName",
																MBeanOperationInfo.INFO));

        // Configure the ModelMBeanOperationInfo array for getAvailableSecurityProviders
		params = null;
        // JMX treats a null signature array as an empty one, so this and every other params = null
        // registration describes a no-argument operation; every registration with parameters gets
        // a freshly allocated array, so earlier entries keep their own parameter lists.
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"getAvailableSecurityProviders",
																rsrcBndl.getString("securityprovidermanager_getAvailableSecurityProviders"),
																params,
																"java.util.ArrayList",
																MBeanOperationInfo.INFO));

        // Configure the array of MBeanParameterInfo for setProperty
        params = new MBeanParameterInfo[2];
        // setProperty and removeProperty carry the application-restart descriptor, the same
        // marking as the properties attribute, while getProperty below is a plain INFO read of one
        // key.
        params[0] = new MBeanParameterInfo(	"key",
											"java.lang.String",
											"The property key name");
		params[1] = new MBeanParameterInfo(	"value",
											"java.lang.String",
											"The property value");

        // Configure the ModelMBeanOperationInfo array for setProperty
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"setProperty",
																rsrcBndl.getString("securityprovidermanager_setProperty"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
									persistenceRestartDescriptor);

        // Configure the array of MBeanParameterInfo for getProperty
        params = new MBeanParameterInfo[1];
        // getProperty takes the single key and returns its String value from the callback, with no
        // descriptor attached.
        params[0] = new MBeanParameterInfo(	"key",
											"java.lang.String",
											"The property key name");

        // Configure the ModelMBeanOperationInfo array for getProperty
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"getProperty",
																rsrcBndl.getString("securityprovidermanager_getProperty"),
																params,
																"java.lang.String",
																MBeanOperationInfo.INFO));

        // Configure the array of MBeanParameterInfo for removeProperty
        params = new MBeanParameterInfo[1];
        params[0] = new MBeanParameterInfo(	"key",
											"java.lang.String",
											"The property key name");

        // Configure the ModelMBeanOperationInfo array for removeProperty
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"removeProperty",
																rsrcBndl.getString("securityprovidermanager_removeProperty"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
									persistenceRestartDescriptor);

        // Configure the ModelMBeanOperationInfo array for listUsers
		params = null;
        // listUsers is registered twice, here with no parameters and below with a realm name; the
        // two signatures match the overloaded listUsers methods, and the second description comes
        // from a separate bundle key.
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"listUsers",
																rsrcBndl.getString("securityprovidermanager_listUsers"),
																params,
																"java.util.ArrayList",
																MBeanOperationInfo.INFO));

        // Configure the array of MBeanParameterInfo for listUsers
        params = new MBeanParameterInfo[1];
        params[0] = new MBeanParameterInfo(	"realm",
											"java.lang.String",
											"The name of the realm");

        // Configure the ModelMBeanOperationInfo array for listUsers
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"listUsers",
																rsrcBndl.getString("securityprovidermanager_listUsers_realm"),
																params,
																"java.util.ArrayList",
																MBeanOperationInfo.INFO));

        // Configure the array of MBeanParameterInfo for listUserswRole
        params = new MBeanParameterInfo[2];
        // Order is realm first, then role, matching listUserswRole(realmname, rolename); other
        // role operations in this list put the role first.
        params[0] = new MBeanParameterInfo(	"realmname",
											"java.lang.String",
											"The name of the realm");
		params[1] = new MBeanParameterInfo(	"rolename",
											"java.lang.String",
											"The name of the role");

        // Configure the ModelMBeanOperationInfo array for listUserswRole
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"listUserswRole",
																rsrcBndl.getString("securityprovidermanager_listUserswRole"),
																params,
																"java.util.ArrayList",
																MBeanOperationInfo.INFO));

        // Configure the array of MBeanParameterInfo for listUserswPerm
        params = new MBeanParameterInfo[3];
        // permargs uses the JVM name [Ljava.lang.String; for String[], the form used for every
        // permission argument array and every array result in this method. This operation returns
        // a String, not a list.
        params[0] = new MBeanParameterInfo(	"realmname",
											"java.lang.String",
											"The name of the realm");
		params[1] = new MBeanParameterInfo(	"permclass",
											"java.lang.String",
											"The name of the permission class");
		params[2] = new MBeanParameterInfo(	"permargs",
											"[Ljava.lang.String;",
											"The arguments of the permission class");

        // Configure the ModelMBeanOperationInfo array for listUserswPerm
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"listUserswPerm",
																rsrcBndl.getString("securityprovidermanager_listUserswPerm"),
																params,
																"java.lang.String",
																MBeanOperationInfo.INFO));

        // Configure the ModelMBeanOperationInfo array for listRoles
		params = null;
        // listRoles gets three signatures: none, a realm name, and user plus realm plus
        // direct_grant. The third declares direct_grant as java.lang.Boolean, matching the boxed
        // parameter of the public method.
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"listRoles",
																rsrcBndl.getString("securityprovidermanager_listRoles"),
																params,
																"java.util.ArrayList",
																MBeanOperationInfo.INFO));

        // Configure the array of MBeanParameterInfo for listRoles
        params = new MBeanParameterInfo[1];
        params[0] = new MBeanParameterInfo(	"realmname",
											"java.lang.String",
											"The name of the realm");

        // Configure the ModelMBeanOperationInfo array for listRoles
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"listRoles",
																rsrcBndl.getString("securityprovidermanager_listRoles_realm"),
																params,
																"java.util.ArrayList",
																MBeanOperationInfo.INFO));


        // Configure the array of MBeanParameterInfo for listRoles
        params = new MBeanParameterInfo[3];
        params[0] = new MBeanParameterInfo(	"username",
											"java.lang.String",
											"The name of the user");
		params[1] = new MBeanParameterInfo(	"realmname",
											"java.lang.String",
											"The name of the realm");
		params[2] = new MBeanParameterInfo(	"direct_grant",
											"java.lang.Boolean",
											"Retrieve only direct granted roles");

        // Configure the ModelMBeanOperationInfo array for listRoles
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"listRoles",
																rsrcBndl.getString("securityprovidermanager_listRoles_realm_user"),
																params,
																"java.util.ArrayList",
																MBeanOperationInfo.INFO));


        // Configure the array of MBeanParameterInfo for listUserRoles
		params = new MBeanParameterInfo[2];
		// listUserRoles returns a HashMap rather than a list, unlike the other role listings;
		// direct_grant is again a Boolean.
		params[0] = new MBeanParameterInfo(	"realmname",
				"java.lang.String",
				"The name of the realm");
		params[1] = new MBeanParameterInfo(	"direct_grant",
				"java.lang.Boolean",
				"Retrieve only direct granted roles");

        // Configure the ModelMBeanOperationInfo array for listUserRoles
		addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"listUserRoles",
				rsrcBndl.getString("securityprovidermanager_listUserRoles"),
				params,
				"java.util.HashMap",
				MBeanOperationInfo.INFO));


        // Configure the array of MBeanParameterInfo for listRoleRoles
        params = new MBeanParameterInfo[3];
        // listRoleRoles takes the role first and the realm second, the reverse of listUserswRole,
        // so each operation's own order has to be followed by callers.
        params[0] = new MBeanParameterInfo(	"rolename",
											"java.lang.String",
											"The name of the role");
		params[1] = new MBeanParameterInfo(	"realmname",
											"java.lang.String",
											"The name of the realm");
		params[2] = new MBeanParameterInfo(	"direct_grant",
											"java.lang.Boolean",
											"Retrieve only direct granted roles");

        // Configure the ModelMBeanOperationInfo array for listRoleRoles
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"listRoleRoles",
																rsrcBndl.getString("securityprovidermanager_listRoleRoles"),
																params,
																"java.util.ArrayList",
																MBeanOperationInfo.INFO));

        // Configure the ModelMBeanOperationInfo array for listRealms
		params = null;
        // listRealms needs no argument and returns an ArrayList, like the realm listing for OID
        // registered further down.
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"listRealms",
																rsrcBndl.getString("securityprovidermanager_listRealms"),
																params,
																"java.util.ArrayList",
																MBeanOperationInfo.INFO));

        // Configure the ModelMBeanOperationInfo array for listLoginModules
		params = null;
        // listLoginModules has two forms with different results: this no-argument one returns a
        // HashMap, the per-application one below a Vector, exactly as the two public methods do.
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"listLoginModules",
																rsrcBndl.getString("securityprovidermanager_listLoginModules"),
																params,
																"java.util.HashMap",
																MBeanOperationInfo.INFO));

        // Configure the array of MBeanParameterInfo for listLoginModules
		params = new MBeanParameterInfo[1];
        params[0] = new MBeanParameterInfo(	"application_name",
											"java.lang.String",
											"The name of the application");

        // Configure the ModelMBeanOperationInfo array for listLoginModules
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"listLoginModules",
																rsrcBndl.getString("securityprovidermanager_listLoginModules_application"),
																params,
																"java.util.Vector",
																MBeanOperationInfo.INFO));

        // Configure the array of MBeanParameterInfo for listLoginModule
        params = new MBeanParameterInfo[2];
        // listLoginModule, singular, selects one module by name within one application and returns
        // a String.
        params[0] = new MBeanParameterInfo(	"application_name",
											"java.lang.String",
											"The name of the application");
		params[1] = new MBeanParameterInfo(	"loginmodule_name",
											"java.lang.String",
											"The name of the login module");

        // Configure the ModelMBeanOperationInfo array for listLoginModule
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"listLoginModule",
																rsrcBndl.getString("securityprovidermanager_listLoginModule"),
																params,
																"java.lang.String",
																MBeanOperationInfo.INFO));

        // Configure the array of MBeanParameterInfo for addUser
        params = new MBeanParameterInfo[3];
        // addUser and the other creating or removing operations that follow use
        // persistenceDescriptor, OnUpdate persistence without any restart.
        params[0] = new MBeanParameterInfo(	"username",
											"java.lang.String",
											"The name of the user");
		params[1] = new MBeanParameterInfo(	"passwd",
											"java.lang.String",
											"The password of the user");
		params[2] = new MBeanParameterInfo(	"realm",
											"java.lang.String",
											"The name of the realm");

        // Configure the ModelMBeanOperationInfo array for addUser
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"addUser",
																rsrcBndl.getString("securityprovidermanager_addUser"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
									persistenceDescriptor);

        // Configure the array of MBeanParameterInfo for addRole
        params = new MBeanParameterInfo[2];
        params[0] = new MBeanParameterInfo(	"rolename",
											"java.lang.String",
											"The name of the role");
		params[1] = new MBeanParameterInfo(	"realmname",
											"java.lang.String",
											"The name of the realm");

        // Configure the ModelMBeanOperationInfo array for addRole
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"addRole",
																rsrcBndl.getString("securityprovidermanager_addRole"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
									persistenceDescriptor);

        // Configure the array of MBeanParameterInfo for addRealm
        params = new MBeanParameterInfo[4];
        // addRealm takes four strings in this order: realm name, admin user, admin password, admin
        // role.
        params[0] = new MBeanParameterInfo(	"realmname",
											"java.lang.String",
											"The name of the realm");
		params[1] = new MBeanParameterInfo(	"adminname",
											"java.lang.String",
											"The name of the admin user");
		params[2] = new MBeanParameterInfo(	"adminpasswd",
											"java.lang.String",
											"The password of the admin user");
		params[3] = new MBeanParameterInfo(	"adminrole",
											"java.lang.String",
											"The name of the admin role");

        // Configure the ModelMBeanOperationInfo array for addRealm
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"addRealm",
																rsrcBndl.getString("securityprovidermanager_addRealm"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
									persistenceDescriptor);

        // Configure the array of MBeanParameterInfo for setLoginModule
        params = new MBeanParameterInfo[4];
        // The last parameter of setLoginModule is declared as the interface java.util.Map, the
        // type the public method accepts.
        params[0] = new MBeanParameterInfo(	"applicationName",
											"java.lang.String",
											"The name of the application");
		params[1] = new MBeanParameterInfo(	"loginModuleClass",
											"java.lang.String",
											"The name of the login module");
		params[2] = new MBeanParameterInfo(	"controlFlag",
											"java.lang.String",
											"The value of the control flag");
		params[3] = new MBeanParameterInfo(	"options",
											"java.util.Map",
											"The map of options");

        // Configure the ModelMBeanOperationInfo array for setLoginModule
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"setLoginModule",
																rsrcBndl.getString("securityprovidermanager_setLoginModule"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
									persistenceDescriptor);

        // Configure the array of MBeanParameterInfo for remUser
        params = new MBeanParameterInfo[2];
        // remUser names its parameters user and realm while remRole uses rolename and realmname;
        // only position and type matter when the public method is called.
        params[0] = new MBeanParameterInfo(	"user",
											"java.lang.String",
											"The name of the user");
		params[1] = new MBeanParameterInfo(	"realm",
											"java.lang.String",
											"The name of the realm");

        // Configure the ModelMBeanOperationInfo array for remUser
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"remUser",
																rsrcBndl.getString("securityprovidermanager_remUser"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
									persistenceDescriptor);

        // Configure the array of MBeanParameterInfo for remRole
        params = new MBeanParameterInfo[2];
        params[0] = new MBeanParameterInfo(	"rolename",
											"java.lang.String",
											"The name of the role");
		params[1] = new MBeanParameterInfo(	"realmname",
											"java.lang.String",
											"The name of the realm");

        // Configure the ModelMBeanOperationInfo array for remRole
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"remRole",
																rsrcBndl.getString("securityprovidermanager_remRole"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
									persistenceDescriptor);

        // Configure the array of MBeanParameterInfo for remRealm
        params = new MBeanParameterInfo[1];
        // remRealm takes nothing but the realm name.
        params[0] = new MBeanParameterInfo(	"realm",
											"java.lang.String",
											"The name of the realm");

        // Configure the ModelMBeanOperationInfo array for remRealm
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"remRealm",
																rsrcBndl.getString("securityprovidermanager_remRealm"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
									persistenceDescriptor);

        // Configure the array of MBeanParameterInfo for remLoginModule
        params = new MBeanParameterInfo[2];
        // remLoginModule identifies the module by application name and login module class, the
        // same pair setLoginModule starts with.
        params[0] = new MBeanParameterInfo(	"applicationName",
	        								"java.lang.String",
											"The name of the application");
		params[1] = new MBeanParameterInfo(	"loginModuleClass",
											"java.lang.String",
											"The name of the login module");

        // Configure the ModelMBeanOperationInfo array for remLoginModule
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"remLoginModule",
																rsrcBndl.getString("securityprovidermanager_remLoginModule"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
									persistenceDescriptor);

        // Configure the array of MBeanParameterInfo for listUserPerms
        params = new MBeanParameterInfo[2];
        // The three permission listings are INFO and return ArrayList; listPrncplPerms identifies
        // the grantee by principal class and parameter instead of by a user or role in a realm.
        params[0] = new MBeanParameterInfo(	"username",
											"java.lang.String",
											"The name of the user");
		params[1] = new MBeanParameterInfo(	"realmname",
											"java.lang.String",
											"The name of the realm");

        // Configure the ModelMBeanOperationInfo array for listUserPerms
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"listUserPerms",
																rsrcBndl.getString("securityprovidermanager_listUserPerms"),
																params,
																"java.util.ArrayList",
																MBeanOperationInfo.INFO));

        // Configure the array of MBeanParameterInfo for listRolePerms
        params = new MBeanParameterInfo[2];
        params[0] = new MBeanParameterInfo(	"rolename",
											"java.lang.String",
											"The name of the role");
		params[1] = new MBeanParameterInfo(	"realmname",
											"java.lang.String",
											"The name of the realm");

        // Configure the ModelMBeanOperationInfo array for listRolePerms
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"listRolePerms",
																rsrcBndl.getString("securityprovidermanager_listRolePerms"),
																params,
																"java.util.ArrayList",
																MBeanOperationInfo.INFO));

        // Configure the array of MBeanParameterInfo for listPrncplPerms
        params = new MBeanParameterInfo[2];
        params[0] = new MBeanParameterInfo(	"prncplclass",
											"java.lang.String",
											"The name of the principal class");
		params[1] = new MBeanParameterInfo(	"prncplparam",
											"java.lang.String",
											"The principal parameters");

        // Configure the ModelMBeanOperationInfo array for listPrncplPerms
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"listPrncplPerms",
																rsrcBndl.getString("securityprovidermanager_listPrncplPerms"),
																params,
																"java.util.ArrayList",
																MBeanOperationInfo.INFO));

        // Configure the array of MBeanParameterInfo for grantUserPerm
        params = new MBeanParameterInfo[4];
        // The grant operations share one shape: the grantee in two strings, then permission class
        // and a String[] of permission arguments, all with persistenceDescriptor.
        params[0] = new MBeanParameterInfo(	"username",
											"java.lang.String",
											"The name of the user");
		params[1] = new MBeanParameterInfo(	"realmname",
											"java.lang.String",
											"The name of the realm");
		params[2] = new MBeanParameterInfo(	"permclass",
											"java.lang.String",
											"The name of the permission class");
		params[3] = new MBeanParameterInfo(	"permargs",
											"[Ljava.lang.String;",
											"The permission parameters");

        // Configure the ModelMBeanOperationInfo array for grantUserPerm
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"grantUserPerm",
																rsrcBndl.getString("securityprovidermanager_grantUserPerm"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
									persistenceDescriptor);

        // Configure the array of MBeanParameterInfo for grantRolePerm
        params = new MBeanParameterInfo[4];
        params[0] = new MBeanParameterInfo(	"rolename",
											"java.lang.String",
											"The name of the role");
		params[1] = new MBeanParameterInfo(	"realmname",
											"java.lang.String",
											"The name of the realm");
		params[2] = new MBeanParameterInfo(	"permclass",
											"java.lang.String",
											"The name of the permission class");
		params[3] = new MBeanParameterInfo(	"permargs",
											"[Ljava.lang.String;",
											"The permission parameters");

        // Configure the ModelMBeanOperationInfo array for grantRolePerm
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"grantRolePerm",
																rsrcBndl.getString("securityprovidermanager_grantRolePerm"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
									persistenceDescriptor);

        // Configure the array of MBeanParameterInfo for grantPrncplPerm
        params = new MBeanParameterInfo[4];
        params[0] = new MBeanParameterInfo(	"prncplclass",
											"java.lang.String",
											"The name of the principal class");
		params[1] = new MBeanParameterInfo(	"prncplparam",
											"java.lang.String",
											"The principal parameters");
		params[2] = new MBeanParameterInfo(	"permclass",
											"java.lang.String",
											"The name of the permission class");
		params[3] = new MBeanParameterInfo(	"permargs",
											"[Ljava.lang.String;",
											"The permission parameters");

        // Configure the ModelMBeanOperationInfo array for grantPrncplPerm
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"grantPrncplPerm",
																rsrcBndl.getString("securityprovidermanager_grantPrncplPerm"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
									persistenceDescriptor);

        // Configure the array of MBeanParameterInfo for grantUserRole
        params = new MBeanParameterInfo[3];
        // grantUserRole orders role, user, realm; revokeUserRole below uses the same order.
        params[0] = new MBeanParameterInfo(	"rolename",
											"java.lang.String",
											"The name of the role");
		params[1] = new MBeanParameterInfo(	"username",
											"java.lang.String",
											"The name of the user");
		params[2] = new MBeanParameterInfo(	"realmname",
											"java.lang.String",
											"The name of the realm");

        // Configure the ModelMBeanOperationInfo array for grantUserRole
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"grantUserRole",
																rsrcBndl.getString("securityprovidermanager_grantUserRole"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
									persistenceDescriptor);


        // Configure the array of MBeanParameterInfo for grantUserRoles
        params = new MBeanParameterInfo[3];
        // The plural form takes an ArrayList of role names in first position instead of a single
        // role name; revokeUserRoles mirrors it.
        params[0] = new MBeanParameterInfo(	"roles",
				"java.util.ArrayList",
				"The names of the roles");
        params[1] = new MBeanParameterInfo(	"username",
				"java.lang.String",
				"The name of the user");
        params[2] = new MBeanParameterInfo(	"realmname",
				"java.lang.String",
				"The name of the realm");

        // Configure the ModelMBeanOperationInfo array for grantUserRoles
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"grantUserRoles",
				rsrcBndl.getString("securityprovidermanager_grantUserRoles"),
				params,
				"void",
				MBeanOperationInfo.ACTION),
				persistenceDescriptor);

        // Configure the array of MBeanParameterInfo for grantRoleRole
        params = new MBeanParameterInfo[3];
        // In grantRoleRole the second role is the one that receives the grant; revokeRoleRole
        // below takes the role being removed from in that same position.
        params[0] = new MBeanParameterInfo(	"rolename",
											"java.lang.String",
											"The name of the role");
		params[1] = new MBeanParameterInfo(	"torolename",
											"java.lang.String",
											"The name of the role to which grant is done");
		params[2] = new MBeanParameterInfo(	"realmname",
											"java.lang.String",
											"The name of the realm");

        // Configure the ModelMBeanOperationInfo array for grantRoleRole
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"grantRoleRole",
																rsrcBndl.getString("securityprovidermanager_grantRoleRole"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
									persistenceDescriptor);

        // Configure the array of MBeanParameterInfo for revokeUserRole
        params = new MBeanParameterInfo[3];
        params[0] = new MBeanParameterInfo(	"rolename",
											"java.lang.String",
											"The name of the role");
		params[1] = new MBeanParameterInfo(	"username",
											"java.lang.String",
											"The name of the user");
		params[2] = new MBeanParameterInfo(	"realmname",
											"java.lang.String",
											"The name of the realm");

        // Configure the ModelMBeanOperationInfo array for revokeUserRole
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"revokeUserRole",
																rsrcBndl.getString("securityprovidermanager_revokeUserRole"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
									persistenceDescriptor);

        // Configure the array of MBeanParameterInfo for revokeUserRoles
        params = new MBeanParameterInfo[3];
        params[0] = new MBeanParameterInfo(	"roles",
				"java.util.ArrayList",
				"The names of the roles");
        params[1] = new MBeanParameterInfo(	"username",
				"java.lang.String",
				"The name of the user");
        params[2] = new MBeanParameterInfo(	"realmname",
				"java.lang.String",
				"The name of the realm");

        // Configure the ModelMBeanOperationInfo array for revokeUserRoles
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"revokeUserRoles",
				rsrcBndl.getString("securityprovidermanager_revokeUserRoles"),
				params,
				"void",
				MBeanOperationInfo.ACTION),
				persistenceDescriptor);

        // Configure the array of MBeanParameterInfo for revokeRoleRole
        params = new MBeanParameterInfo[3];
        params[0] = new MBeanParameterInfo(	"rolename",
											"java.lang.String",
											"The name of the role");
		params[1] = new MBeanParameterInfo(	"fromrolename",
											"java.lang.String",
											"The name of the role from which revoke is done");
		params[2] = new MBeanParameterInfo(	"realmname",
											"java.lang.String",
											"The name of the realm");

        // Configure the ModelMBeanOperationInfo array for revokeRoleRole
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"revokeRoleRole",
																rsrcBndl.getString("securityprovidermanager_revokeRoleRole"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
									persistenceDescriptor);

        // Configure the array of MBeanParameterInfo for revokeUserPerm
        params = new MBeanParameterInfo[4];
        // The revoke permission operations repeat the grant signatures parameter for parameter.
        params[0] = new MBeanParameterInfo(	"username",
											"java.lang.String",
											"The name of the user");
		params[1] = new MBeanParameterInfo(	"realmname",
											"java.lang.String",
											"The name of the realm");
		params[2] = new MBeanParameterInfo(	"permclass",
											"java.lang.String",
											"The name of the permission class");
		params[3] = new MBeanParameterInfo(	"permargs",
											"[Ljava.lang.String;",
											"The permission parameters");

        // Configure the ModelMBeanOperationInfo array for revokeUserPerm
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"revokeUserPerm",
																rsrcBndl.getString("securityprovidermanager_revokeUserPerm"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
									persistenceDescriptor);

        // Configure the array of MBeanParameterInfo for revokeRolePerm
        params = new MBeanParameterInfo[4];
        params[0] = new MBeanParameterInfo(	"rolename",
											"java.lang.String",
											"The name of the role");
		params[1] = new MBeanParameterInfo(	"realmname",
											"java.lang.String",
											"The name of the realm");
		params[2] = new MBeanParameterInfo(	"permclass",
											"java.lang.String",
											"The name of the permission class");
		params[3] = new MBeanParameterInfo(	"permargs",
											"[Ljava.lang.String;",
											"The permission parameters");

        // Configure the ModelMBeanOperationInfo array for revokeRolePerm
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"revokeRolePerm",
																rsrcBndl.getString("securityprovidermanager_revokeRolePerm"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
									persistenceDescriptor);

        // Configure the array of MBeanParameterInfo for revokePrncplPerm
        params = new MBeanParameterInfo[4];
        params[0] = new MBeanParameterInfo(	"prncplclass",
											"java.lang.String",
											"The name of the principal class");
		params[1] = new MBeanParameterInfo(	"prncplparam",
											"java.lang.String",
											"The principal parameters");
		params[2] = new MBeanParameterInfo(	"permclass",
											"java.lang.String",
											"The name of the permission class");
		params[3] = new MBeanParameterInfo(	"permargs",
											"[Ljava.lang.String;",
											"The permission parameters");

        // Configure the ModelMBeanOperationInfo array for revokePrncplPerm
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"revokePrncplPerm",
																rsrcBndl.getString("securityprovidermanager_revokePrncplPerm"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
									persistenceDescriptor);

        // Configure the array of MBeanParameterInfo for setPasswd
        params = new MBeanParameterInfo[4];
        // setPasswd takes realm first and user second, the reverse of checkPwd below, and needs
        // the old password as well as the new one.
        params[0] = new MBeanParameterInfo(	"realmname",
											"java.lang.String",
											"The name of the realm");
		params[1] = new MBeanParameterInfo(	"username",
											"java.lang.String",
											"The name of the user");
		params[2] = new MBeanParameterInfo(	"oldpwd",
											"java.lang.String",
											"The old password of the user");

		params[3] = new MBeanParameterInfo(	"newpwd",
											"java.lang.String",
											"The new password of the user");

        // Configure the ModelMBeanOperationInfo array for setPasswd
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"setPasswd",
																rsrcBndl.getString("securityprovidermanager_setPasswd"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
									persistenceDescriptor);

        // Configure the array of MBeanParameterInfo for checkPwd
        params = new MBeanParameterInfo[3];
        // checkPwd orders user, realm, password and returns java.lang.Boolean; it is INFO with no
        // descriptor.
        params[0] = new MBeanParameterInfo(	"username",
											"java.lang.String",
											"The name of the user");
		params[1] = new MBeanParameterInfo(	"realmname",
											"java.lang.String",
											"The name of the realm");
		params[2] = new MBeanParameterInfo(	"password",
											"java.lang.String",
											"The password of the user");

        // Configure the ModelMBeanOperationInfo array for checkPwd
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"checkPwd",
																rsrcBndl.getString("securityprovidermanager_checkPwd"),
																params,
																"java.lang.Boolean",
																MBeanOperationInfo.INFO));

        // Configure the array of MBeanParameterInfo for parseOrionXML
        params = new MBeanParameterInfo[2];
        // parseOrionXML's file parameter is described as the content of the file, passed as a
        // String, and the operation is an ACTION with OnUpdate persistence.
        params[0] = new MBeanParameterInfo(	"file",
											"java.lang.String",
											"The content of the file");
		params[1] = new MBeanParameterInfo(	"realmname",
											"java.lang.String",
											"The name of the realm");

        // Configure the ModelMBeanOperationInfo array for parseOrionXML
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"parseOrionXML",
																rsrcBndl.getString("securityprovidermanager_parseOrionXML"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
									persistenceDescriptor);

        // Configure the array of MBeanParameterInfo for getRealmRoleCount
        params = new MBeanParameterInfo[1];
        // The count operations return primitive int for a single realm, and java.util.Map for all
        // realms or for the roles within one realm.
        params[0] = new MBeanParameterInfo(	"realmname",
											"java.lang.String",
											"The name of the realm");

        // Configure the ModelMBeanOperationInfo array for getRealmRoleCount
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"getRealmRoleCount",
																rsrcBndl.getString("securityprovidermanager_getRealmRoleCount"),
																params,
																"int",
																MBeanOperationInfo.INFO));

        // Configure the array of MBeanParameterInfo for getRealmUserCount
        params = new MBeanParameterInfo[1];
        params[0] = new MBeanParameterInfo(	"realmname",
											"java.lang.String",
											"The name of the realm");

        // Configure the ModelMBeanOperationInfo array for getRealmUserCount
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"getRealmUserCount",
																rsrcBndl.getString("securityprovidermanager_getRealmUserCount"),
																params,
																"int",
																MBeanOperationInfo.INFO));

        // Configure the ModelMBeanOperationInfo array for getRealmsRoleCount
		params = null;
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"getRealmsRoleCount",
																rsrcBndl.getString("securityprovidermanager_getRealmsRoleCount"),
																params,
																"java.util.Map",
																MBeanOperationInfo.INFO));

        // Configure the ModelMBeanOperationInfo array for getRealmsUserCount
		params = null;
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"getRealmsUserCount",
																rsrcBndl.getString("securityprovidermanager_getRealmsUserCount"),
																params,
																"java.util.Map",
																MBeanOperationInfo.INFO));

        // Configure the array of MBeanParameterInfo for getRolesUserCount
        params = new MBeanParameterInfo[1];
        params[0] = new MBeanParameterInfo(	"realmname",
											"java.lang.String",
											"The name of the realm");

        // Configure the ModelMBeanOperationInfo array for getRolesUserCount
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"getRolesUserCount",
																rsrcBndl.getString("securityprovidermanager_getRolesUserCount"),
																params,
																"java.util.Map",
																MBeanOperationInfo.INFO));

        // Configure the ModelMBeanOperationInfo array for getJaznDataDescriptor
		params = null;
        // getJaznDataDescriptor takes no arguments and returns a String.
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"getJaznDataDescriptor",
																rsrcBndl.getString("securityprovidermanager_getJaznDataDescriptor"),
																params,
																"java.lang.String",
																MBeanOperationInfo.INFO));

        // Configure the array of MBeanParameterInfo for setSecurityProvider
        params = new MBeanParameterInfo[2];
		// setSecurityProvider takes a provider type string and a Properties set and carries the
		// application-restart descriptor; getAvailableSecurityProviders returns the type constants
		// from Env.
		params[0] = new MBeanParameterInfo(	"providerType",
											"java.lang.String",
											"The type of the security provider");
        params[1] = new MBeanParameterInfo(	"properties",
											"java.util.Properties",
											"The properties of the security provider");

        // Configure the ModelMBeanOperationInfo array for setSecurityProvider
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"setSecurityProvider",
																rsrcBndl.getString("securityprovidermanager_setSecurityProvider"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
									persistenceRestartDescriptor);

        // Configure the array of MBeanParameterInfo for getLDAPLoginModuleDefaultOptions
        params = new MBeanParameterInfo[1];
		// The LDAP helpers return default options for a server type as a Map and the option names
		// as a String array.
		params[0] = new MBeanParameterInfo(	"serverType",
											"java.lang.String",
											"The type of the LDAP server");

        // Configure the ModelMBeanOperationInfo array for getLDAPLoginModuleDefaultOptions
		addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"getLDAPLoginModuleDefaultOptions",
																rsrcBndl.getString("securityprovidermanager_getLDAPLoginModuleDefaultOptions"),
																params,
																"java.util.Map",
																MBeanOperationInfo.INFO));

        // Configure the ModelMBeanOperationInfo array for getLDAPLoginModuleOptions
		params = null;
		addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"getLDAPLoginModuleOptions",
																rsrcBndl.getString("securityprovidermanager_getLDAPLoginModuleOptions"),
																params,
																"[Ljava.lang.String;",
																MBeanOperationInfo.INFO));

        // Configure the array of MBeanParameterInfo for validateLDAPLoginModuleOptions
        params = new MBeanParameterInfo[1];
		// validateLDAPLoginModuleOptions takes the option Map, returns void and is registered as
		// INFO without a descriptor.
		params[0] = new MBeanParameterInfo(	"options",
											"java.util.Map",
											"The map of options");

        // Configure the ModelMBeanOperationInfo array for validateLDAPLoginModuleOptions
		addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"validateLDAPLoginModuleOptions",
																rsrcBndl.getString("securityprovidermanager_validateLDAPLoginModuleOptions"),
																params,
																"void",
																MBeanOperationInfo.INFO));

        // Configure the ModelMBeanOperationInfo array for getLoginModuleControlFlagTypes
		params = null;
		// The control flag types come back as a String array.
		addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"getLoginModuleControlFlagTypes",
																rsrcBndl.getString("securityprovidermanager_getLoginModuleControlFlagTypes"),
																params,
																"[Ljava.lang.String;",
																MBeanOperationInfo.INFO));

        // Configure the array of MBeanParameterInfo for addIndirectUser
        params = new MBeanParameterInfo[2];
		// addIndirectUser takes only a user name and a password, with no realm.
		params[0] = new MBeanParameterInfo(	"username",
											"java.lang.String",
											"The name of the user");
		params[1] = new MBeanParameterInfo(	"passwd",
											"java.lang.String",
											"The password of the user");

        // Configure the ModelMBeanOperationInfo array for addIndirectUser
		addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"addIndirectUser",
																rsrcBndl.getString("securityprovidermanager_addIndirectUser"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
						   persistenceDescriptor);

        // Configure the array of MBeanParameterInfo for associateOC4JWithOID
        params = new MBeanParameterInfo[1];
		// associateOC4JWithOID takes connection parameters in a Hashtable and is the one operation
		// tagged with the server-restart map.
		params[0] = new MBeanParameterInfo(	"params",
											"java.util.Hashtable",
											"OID connect paramters");

        // Configure the ModelMBeanOperationInfo array for associateOC4JWithOID
		addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"associateOC4JWithOID",
																rsrcBndl.getString("securityprovidermanager_associateOC4JWithOID"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
						   oc4jRestartDescriptor);

        // Configure the ModelMBeanOperationInfo array for isOC4JAssociatedWithOID
		params = null;
		// The OID reads are all INFO: the association flag as Boolean, realms and roles as
		// ArrayList, and default realm, host and port as Strings.
		addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"isOC4JAssociatedWithOID",
																rsrcBndl.getString("securityprovidermanager_isOC4JAssociatedWithOID"),
																params,
																"java.lang.Boolean",
																MBeanOperationInfo.INFO));

        // Configure the ModelMBeanOperationInfo array for listOIDRealms
		params = null;
		addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"listOIDRealms",
																rsrcBndl.getString("securityprovidermanager_listOIDRealms"),
																params,
																"java.util.ArrayList",
																MBeanOperationInfo.INFO));
		
        // Configure the array of MBeanParameterInfo for listOIDRoles
        params = new MBeanParameterInfo[1];
        params[0] = new MBeanParameterInfo(	"realmname",
											"java.lang.String",
											"The name of the realm");

        // Configure the ModelMBeanOperationInfo array for listOIDRoles
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"listOIDRoles",
																rsrcBndl.getString("securityprovidermanager_listOIDRoles_realm"),
																params,
																"java.util.ArrayList",
																MBeanOperationInfo.INFO));
		
        // Configure the ModelMBeanOperationInfo array for getOIDDefaultRealm
		params = null;
		addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"getOIDDefaultRealm",
																rsrcBndl.getString("securityprovidermanager_getOIDDefaultRealm"),
																params,
																"java.lang.String",
																MBeanOperationInfo.INFO));
        // Configure the ModelMBeanOperationInfo array for getOIDHost
		params = null;
		addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"getOIDHost",
																rsrcBndl.getString("securityprovidermanager_getOIDHost"),
																params,
																"java.lang.String",
																MBeanOperationInfo.INFO));
		
        // Configure the ModelMBeanOperationInfo array for getOIDPort
		params = null;
		addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"getOIDPort",
																rsrcBndl.getString("securityprovidermanager_getOIDPort"),
																params,
																"java.lang.String",
																MBeanOperationInfo.INFO));
		
		  // Configure the array of MBeanParameterInfo for setAssertionIssuerConfig
        params = new MBeanParameterInfo[5];
        // Five strings in this order: issuer name, root certificate alias, keystore path, keystore
        // password, keystore type; the public method calls the last three kspath, kspwd and
        // kstype.
        params[0] = new MBeanParameterInfo(	"issuername",
											"java.lang.String",
											"SAML Assertion Issuer Name ");
		params[1] = new MBeanParameterInfo(	"issueralias",
											"java.lang.String",
											"SAML Assertion Issuer Root Cert Alias ");
		params[2] = new MBeanParameterInfo(	"issuerkspath",
											"java.lang.String",
											"SAML Assertion Issuer Keystore Path ");
		params[3] = new MBeanParameterInfo(	"issuerkspwd",
											"java.lang.String",
											"SAML Assertion Issuer Keystore Password ");
		params[4] = new MBeanParameterInfo(	"issuerkstype",
											"java.lang.String",
											"SAML Assertion Issuer Keystore Type ");

        //  Configure the ModelMBeanOperationInfo array for setAssertionIssuerConfig
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"setAssertionIssuerConfig",
																rsrcBndl.getString("securityprovidermanager_setAssertionIssuerConfig"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
									persistenceDescriptor);

        //Configure the ModelMBeanOperationInfo array for getAssertionIssuerConfig
        params = null;

        // getAssertionIssuerConfig returns the configurations as an ArrayList;
        // removeAssertionIssuerConfig below selects one by issuer name.
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"getAssertionIssuerConfig",
                rsrcBndl.getString("securityprovidermanager_getAssertionIssuerConfig"),
                params,
                "java.util.ArrayList",
                MBeanOperationInfo.INFO));


		 //Configure the ModelMBeanOperationInfo array for removeAssertionIssuerConfig

        params = new MBeanParameterInfo[1];
        params[0] = new MBeanParameterInfo(	"issuername",
                "java.lang.String",
                "SAML Assertion Issuer Name ");

        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"removeAssertionIssuerConfig",
                rsrcBndl.getString("securityprovidermanager_removeAssertionIssuerConfig"),
                params,
                "void",
                MBeanOperationInfo.ACTION),
                persistenceDescriptor);

        // Configure the ModelMBeanOperationInfo array for isConfigDirty
		params = null;
		// isConfigDirty is offered to clients too; store and handleNotification read the same flag
		// from the callback.
		addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"isConfigDirty",
																 rsrcBndl.getString("securityprovidermanager_isConfigDirty"),
																 params,
																 "java.lang.Boolean",
																 MBeanOperationInfo.INFO));

        // Configure the array of MBeanParameterInfo for isUserDeactivated
        params = new MBeanParameterInfo[2];
		// isUserDeactivated and setUserDeactivation share user and realm; the setter adds a
		// Boolean status and persists on update.
		params[0] = new MBeanParameterInfo(	"username",
											"java.lang.String",
											"The name of the user");
		params[1] = new MBeanParameterInfo(	"realmname",
										   "java.lang.String",
										   "The name of the realm");
        
		addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"isUserDeactivated",
																rsrcBndl.getString("securityprovidermanager_isUserDeactivated"),
																params,
																"java.lang.Boolean",
																MBeanOperationInfo.INFO));

        // Configure the array of MBeanParameterInfo for setUserDeactivation
        params = new MBeanParameterInfo[3];
		params[0] = new MBeanParameterInfo(	"username",
											"java.lang.String",
											"The name of the user");
		params[1] = new MBeanParameterInfo(	"realmname",
										   "java.lang.String",
										   "The name of the realm");
		params[2] = new MBeanParameterInfo(	"deactivate",
										   "java.lang.Boolean",
										   "Set activation status.");
        
		addModelMBeanOperationInfo(new ModelMBeanOperationInfo(	"setUserDeactivation",
																rsrcBndl.getString("securityprovidermanager_setUserDeactivation"),
																params,
																"void",
																MBeanOperationInfo.ACTION),
									persistenceDescriptor);


	 }

    /**
     * returns the ObjectName of the SecurityProvider mbean
     * for the given application, or null if the name is malformed
     */
    public ObjectName getSecurityProvider(String applicationName) {
    
        // The name is built from getDomain() and the given application: with a domain d and
        // application app1 it is d:j2eeType=SecurityProvider,name=app1,J2EEServer=standalone. A
        // null applicationName becomes the text null through string concatenation and still
        // parses.
        String objectName = getDomain() + ":j2eeType=SecurityProvider,name="
                                        + applicationName
                                        + ",J2EEServer=standalone";
        ObjectName oname;
        
        try {
            oname = new ObjectName(objectName);
        }
        catch(MalformedObjectNameException e) {
            // A name ObjectName rejects, such as an application name a,b whose trailing b has no
            // '=', gives null instead of an exception, so callers must check the result for null.
            return null;
        }
        
        return oname;
    }
    
    /**
     * Builds a new list on every call, so a caller may change it freely; it holds the four
     * provider type constants from Env in fixed order: XML, LDAP, custom LDAP, custom login
     * module.
     */
    public ArrayList getAvailableSecurityProviders() {
        ArrayList providers = new ArrayList();
        
        providers.add(Env.PROVIDER_TYPE_XML);
        providers.add(Env.PROVIDER_TYPE_LDAP);
        providers.add(Env.CUSTOM_LDAP_PROVIDER);
        providers.add(Env.CUSTOM_LOGINMODULE_PROVIDER);
        
        return providers;
    }
    
    /**
     * Keyed property changes go straight to the callback; the metadata marks this and
     * removeProperty with requireRestart=applicationRestart.
     */
    public void setProperty(String key, String value) throws Exception {
		_callback.setProperty(key, value);
    }

    public String getProperty(String key) throws Exception {
        return _callback.getProperty(key);
    }

    public void removeProperty(String key) throws Exception {
		_callback.removeProperty(key);
    }

    /**
     * Setter for the properties attribute; the lowercase p matches the attribute name registered
     * in init, as does getproperties below.
     */
    public void setproperties(Properties props) throws Exception {
		_callback.setProperties(props);
    }

    public Properties getproperties() throws Exception {
		return _callback.getProperties();
	}

    /**
     * From here on, each listing and modification forwards its arguments unchanged to the current
     * _callback and returns its result or exception as is; handleNotification may replace the
     * callback between two calls.
     */
    public ArrayList listRealms() throws Exception {
		return _callback.listRealms();
    }

    public ArrayList listUsers() throws Exception {
		return _callback.listUsers();
    }

    public ArrayList listUsers(String realm) throws Exception {
        return _callback.listUsers(realm);
    }

    public ArrayList listUserswRole(String realmname, String rolename) throws Exception {
        return _callback.listUserswRole(realmname, rolename);
    }

    public String listUserswPerm(String realmname, String permclass, String[] permargs) throws Exception {
        return _callback.listUserswPerm(realmname, permclass, permargs);
    }

    public ArrayList listRoles() throws Exception {
        return _callback.listRoles();
    }

    public ArrayList listRoles(String realmname) throws Exception {
		return _callback.listRoles(realmname);
    }

    /**
     * direct_grant is unboxed before the call, so a null Boolean throws NullPointerException here;
     * listRoleRoles and listUserRoles pass their Boolean through unchanged.
     */
    public ArrayList listRoles(String username, String realmname, Boolean direct_grant) throws Exception {
		return _callback.listRoles(username, realmname, direct_grant.booleanValue());
    }

    public ArrayList listRoleRoles(String rolename, String realmname, Boolean direct_grant) throws Exception {
        return _callback.listRoleRoles(rolename, realmname, direct_grant);
    }

    public HashMap listLoginModules() throws Exception {
        return _callback.listLoginModules();
    }

    public void addRealm(String realmname, String adminname, String adminpasswd, String adminrole) throws Exception {
		_callback.addRealm(realmname, adminname, adminpasswd, adminrole);
    }

    /**
     * Per-application overload returning a Vector, registered in init separately from the HashMap
     * form.
     */
    public Vector listLoginModules(String application_name) throws Exception {
        return _callback.listLoginModules(application_name);
    }

    public String listLoginModule(String application_name, String loginmodule_name) throws Exception {
        return _callback.listLoginModule(application_name, loginmodule_name);
    }

    public void addUser(String username, String passwd, String realm) throws Exception {
		_callback.addUser(username, passwd, realm);
    }

    public void addRole(String rolename, String realmname) throws Exception {
		_callback.addRole(rolename, realmname);
    }

    public void setLoginModule(String applicationName, String loginModuleClass, String controlFlag, Map options) throws Exception {
		_callback.setLoginModule(applicationName, loginModuleClass, controlFlag, options);
    }

    public void remRealm(String realmname) throws Exception {
		_callback.remRealm(realmname);
    }

    public void remUser(String user, String realm) throws Exception {
		_callback.remUser(user, realm);
    }

    public void remRole(String rolename, String realmname) throws Exception {
        _callback.remRole(rolename, realmname);
    }

    public void remLoginModule(String applicationName, String loginModuleClass) throws Exception {
		_callback.remLoginModule(applicationName, loginModuleClass);
    }

    public ArrayList listUserPerms(String username, String realmname) throws Exception {
		return _callback.listUserPerms(username, realmname);
    }

    public ArrayList listRolePerms(String rolename, String realmname) throws Exception {
		return _callback.listRolePerms(rolename, realmname);
    }

    public ArrayList listPrncplPerms(String prncplclass, String prncplparam) throws Exception {
		return _callback.listPrncplPerms(prncplclass, prncplparam);
    }

    public void grantUserPerm(String username, String realmname, String permclass, String [] permargs) throws Exception {
		_callback.grantUserPerm(username, realmname, permclass, permargs);
    }

    public void grantRolePerm(String rolename, String realmname, String permclass, String [] permargs) throws Exception {
		_callback.grantRolePerm(rolename, realmname, permclass, permargs);
    }

    public void grantPrncplPerm(String prncplclass, String prncplparam, String permclass, String [] permargs) throws Exception {
		_callback.grantPrncplPerm(prncplclass, prncplparam, permclass, permargs);
    }

    public void grantUserRole(String rolename, String username, String realmname) throws Exception {
		_callback.grantUserRole(rolename, username, realmname);
    }

    /**
     * The role list is handed over as is; what duplicates or an empty list mean is up to the
     * callback.
     */
    public void grantUserRoles(ArrayList roles, String username, String realmname) throws Exception {
    	_callback.grantUserRoles(roles, username, realmname);
    }

    public void grantRoleRole(String rolename, String torolename, String realmname) throws Exception {
		_callback.grantRoleRole(rolename, torolename, realmname);
    }

    public void revokeUserRole(String rolename, String username, String realmname) throws Exception {
		_callback.revokeUserRole(rolename, username, realmname);
    }

    public void revokeUserRoles(ArrayList roles, String username, String realmname) throws Exception {
    	_callback.revokeUserRoles(roles, username, realmname);
    }

    public void revokeRoleRole(String rolename, String fromrolename, String realmname) throws Exception {
		_callback.revokeRoleRole(rolename, fromrolename, realmname);
    }

    public void revokeUserPerm(String username, String realmname, String permclass, String [] permargs) throws Exception {
		_callback.revokeUserPerm(username, realmname, permclass, permargs);
    }

    public void revokeRolePerm(String rolename, String realmname, String permclass, String [] permargs) throws Exception {
		_callback.revokeRolePerm(rolename, realmname, permclass, permargs);
    }

    public void revokePrncplPerm(String prncplclass, String prncplparam, String permclass, String [] permargs) throws Exception {
		_callback.revokePrncplPerm(prncplclass, prncplparam, permclass, permargs);
    }

    /**
     * Argument order realm, user, old, new matches the setPasswd registration; since all four are
     * Strings, swapping realm and user still compiles.
     */
    public void setPasswd(String realmname, String username, String oldpwd, String newpwd) throws Exception {
		_callback.setPasswd(realmname, username, oldpwd, newpwd);
    }

    /**
     * Returns the callback's Boolean directly, unlike the is-methods below, which build a new
     * Boolean from the callback result.
     */
    public Boolean checkPwd(String username, String realmname, String password) throws Exception {
		return _callback.checkPwd(username, realmname, password);
    }

    public void parseOrionXML(String file, String realmname) throws Exception {
		_callback.parseOrionXML(file, realmname);
    }

    public int getRealmRoleCount(String realmname) throws Exception {
		return _callback.getRealmRoleCount(realmname);
    }

    public int getRealmUserCount(String realmname) throws Exception {
		return _callback.getRealmUserCount(realmname);
    }

    public Map getRealmsRoleCount() throws Exception {
		return _callback.getRealmsRoleCount();
    }

    public Map getRealmsUserCount() throws Exception {
		return _callback.getRealmsUserCount();
    }

    public Map getRolesUserCount(String realmname) throws Exception {
		return _callback.getRolesUserCount(realmname);
    }

	public HashMap listUserRoles(String realmname, Boolean direct_grant) throws Exception {
		return _callback.listUserRoles(realmname, direct_grant);
	}

	public String getJaznDataDescriptor() throws Exception {
		return _callback.getJaznDataDescriptor();
	}

    /**
     * Forwards the provider change without reloading _callback here; handleNotification does that
     * on a later notification if the configuration reports dirty.
     */
    public void setSecurityProvider(String providerType, Properties props) throws Exception {
        _callback.setSecurityProvider(providerType, props);
    }

    /**
     * Returns the JAAS Security Provider type for this application.
     * @return The type of security provider used for this application.
     */
    public String getsecurityProvider() throws Exception {
        // Getter for the read-only securityProvider attribute registered in init.
        return _callback.getSecurityProvider();
    }

    public Map getLDAPLoginModuleDefaultOptions(String serverType) throws Exception {
        return _callback.getLDAPLoginModuleDefaultOptions(serverType);
    }

    public String[] getLDAPLoginModuleOptions() throws Exception {
        return _callback.getLDAPLoginModuleOptions();
    }

    /**
     * Returns nothing, so a failed validation can only surface as an exception thrown by the
     * callback.
     */
    public void validateLDAPLoginModuleOptions(Map options) throws Exception {
    	_callback.validateLDAPLoginModuleOptions( options );
    }

    public String[] getLoginModuleControlFlagTypes() throws Exception {
        return _callback.getLoginModuleControlFlagTypes();
    }

    public void addIndirectUser(String username, String passwd) throws Exception {
		_callback.addIndirectUser(username, passwd);
    }

    /**
     * Persists in two steps: when the callback reports a dirty configuration, the application's
     * configuration, cast to EnterpriseArchive, stores its deployment first; then the callback
     * stores its own data. The dirty flag is read once, before either step. final keeps subclasses
     * from changing this order.
     */
    public final void store() 
              throws MBeanException, RuntimeOperationsException,
                     InstanceNotFoundException {
        
        // if the security configuration changed, persist the deployment
        // before storing the provider data
        try 
        {
            if(_callback.isConfigDirty()) {
                 ((EnterpriseArchive)_application.getConfig()).storeDeployment();                 
            }
            // Runs whether or not the configuration was dirty, but is skipped when storeDeployment
            // throws.
            _callback.store();
        }
        catch(Exception e) {
            // Checked and unchecked exceptions alike, including a ClassCastException from the
            // cast, become the target of the MBeanException; Errors pass through unwrapped.
            throw new MBeanException(e);
        }
    }
    
	public void associateOC4JWithOID(Hashtable params) throws Exception {
		_callback.associateOC4JWithOID(params);
	}
	
	/**
	 * The callback's flag becomes a new Boolean each call, so callers should compare with equals.
	 */
	public Boolean isOC4JAssociatedWithOID() throws Exception {
		return new Boolean(_callback.isOC4JAssociatedWithOID());
	}

    public ArrayList listOIDRealms() throws Exception {
        return _callback.listOIDRealms();
    }

    public ArrayList listOIDRoles(String realmname) throws Exception {
        return _callback.listOIDRoles(realmname);
    }

    
    public String getOIDDefaultRealm() throws Exception {
        return _callback.getOIDDefaultRealm();
    }
    
    public String getOIDHost() throws Exception {
        return _callback.getOIDHost();
    }
    
    
    public String getOIDPort() throws Exception {
        return _callback.getOIDPort();
    }

	/**
	 * kspath, kspwd and kstype are registered in init as issuerkspath, issuerkspwd and
	 * issuerkstype; position is what binds them.
	 */
	public void setAssertionIssuerConfig(String issuername, String issueralias, String kspath, String kspwd, 
    			String kstype) throws Exception {
	    _callback.setAssertionIssuerConfig(issuername, issueralias, kspath, kspwd, kstype);

	}

	public ArrayList getAssertionIssuerConfig() throws Exception {
    	return _callback.getAssertionIssuerConfig();
    }

	public void removeAssertionIssuerConfig(String issuername) throws Exception {
    	_callback.removeAssertionIssuerConfig(issuername);
    }
	
	/**
	 * A new Boolean is built on every call, which is why handleNotification compares with
	 * Boolean.FALSE.equals rather than ==.
	 */
	public Boolean isConfigDirty() throws Exception {
		return new Boolean(_callback.isConfigDirty());
	}

    public Boolean isUserDeactivated(String username, String realmname) throws Exception {
    	return new Boolean(_callback.isUserDeactivated(username, realmname));
    }

    /**
     * deactivate is passed on as a Boolean without unboxing, so a null value reaches the callback
     * unchanged.
     */
    public void setUserDeactivation(String username, String realmname,Boolean deactivate) throws Exception {
	    _callback.setUserDeactivation(username, realmname, deactivate);
    }
}

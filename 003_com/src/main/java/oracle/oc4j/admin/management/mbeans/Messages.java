/*
 * Supplies the English description texts for the server's management objects, their attributes,
 * operation parameters, notifications and statistics, as a list resource bundle. A single static
 * two-column table pairs each lookup key with its text, and the one overridden method hands that
 * table to the base class, which turns it into a key-to-text map the first time any key is looked
 * up. A few keys are also published as string constants so that callers and the table use exactly
 * the same key. Nothing here holds state beyond the table, and no call order is needed: any lookup
 * through the standard bundle API loads the whole table at once.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.ListResourceBundle;

/**
 * A public class with only the implicit public no-argument constructor, which is what the standard
 * bundle loader needs to create it by class name. Lookups go through the inherited methods. For
 * example, getString("jvm_rungc") returns "Runs the garbage collector". A key absent from the
 * table makes getString throw MissingResourceException, because no parent bundle is set here.
 * Since the bundle holds no state of its own beyond the shared static table, any number of
 * instances return the same texts.
 */
public class Messages extends ListResourceBundle
{

    /**
     * Called by the inherited lookup code rather than by users of the bundle; each inner array is
     * a {key, value} pair. The base class walks the pairs in array order and puts them into a map,
     * so when a key occurs in more than one pair, the later pair's text is the one every lookup
     * returns. A null key or null value in any pair would surface as a NullPointerException on the
     * first lookup, not when the class is loaded.
     */
    public Object[][] getContents() {
        // Returns the single static array itself, not a copy, so every instance of this bundle
        // reads the same pairs. Edits to the entries must be made in the array below, where the
        // key/value order within each pair matters: the first element is always treated as the key
        // and cast to String.
        return messages_;
    }

    // Connection pool JDBC resource statistic message keys
    public static final String CONNECTIONPOOLJDBCRESOURCE_CREATECOUNTDESCRIPTION_ID
        = "connectionpooljdbcresource_createCountDescription";
    /**
     * Key whose table entry reads "The number of connections closed."; it pairs with the
     * create-count key above as the opening and closing counts of a pooled JDBC resource. Because
     * the table uses this constant rather than repeating the literal, renaming the key here
     * changes both the table entry and every caller that refers to the constant, keeping them in
     * step.
     */
    public static final String CONNECTIONPOOLJDBCRESOURCE_CLOSECOUNTDESCRIPTION_ID
        = "connectionpooljdbcresource_closeCountDescription";
    /**
     * Key for the total pool-size description, "The size of the connection pool." Callers that
     * pass this constant to getString get that text. Its counterpart for idle connections is the
     * free-pool-size key that follows; the two texts together describe how many connections exist
     * versus how many are free to hand out.
     */
    public static final String CONNECTIONPOOLJDBCRESOURCE_POOLSIZEDESCRIPTION_ID
        = "connectionpooljdbcresource_poolSizeDescription";
    /**
     * Key for the free-connection description, "The number of free connections in the connection
     * pool." It appears near the end of the table as the first element of its pair, so it resolves
     * like any literal key. Changing the string value here only stays consistent if callers use
     * the constant and not a copy of the literal.
     */
    public static final String CONNECTIONPOOLJDBCRESOURCE_FREEPOOLSIZEDESCRIPTION_ID
        = "connectionpooljdbcresource_freePoolSizeDescription";
    /**
     * Key for "The number of threads waiting for a connection." The key text does not follow the
     * "...Description" suffix pattern of the four constants above it, so a caller must use exactly
     * this value; looking up a name built from that pattern would find no entry and throw
     * MissingResourceException.
     */
    public static final String CONNECTIONPOOLJDBCRESOURCE_WAITINGTHREADCOUNT_ID
        = "connectionpooljdbcresource_waitingThreadCount";
    /**
     * Key for the wait-time description, "The time spent waiting for a connection." Like the other
     * constants in this group it is a compile-time constant, so references to it in other classes
     * get the literal value at build time; after changing it those classes need rebuilding for
     * lookups through them to stay matched with the table.
     */
    public static final String CONNECTIONPOOLJDBCRESOURCE_WAITTIME_ID
        = "connectionpooljdbcresource_waitTime";
    /**
     * Key for the use-time description. It is the last constant of the group and maps to the last
     * of the seven constant-keyed pairs in the table, which follow the
     * "connectionpooljdbcresource_stats" entry. A lookup with it returns "The time spent using for
     * a connection."
     */
    public static final String CONNECTIONPOOLJDBCRESOURCE_USETIME_ID
        = "connectionpooljdbcresource_useTime";
    
    /**
     * Holds every key/text pair; each row is a two-element array of String key then String text,
     * and every value is a String literal or a concatenation of literals, so getString on any key
     * here returns the text without a cast failure. The group comments inside mark which managed
     * type each run of keys belongs to. Parameter keys extend an operation's key, for example
     * "jvm_getproperty_key" beside "jvm_getproperty". The constants above are declared before this
     * field and hold literal values, so they are set when this array is built and never become
     * null keys. Placeholders such as {0} and {1} inside texts are returned unchanged; filling
     * them is left to whoever formats the message.
     */
    private static final Object[][] messages_ = {
        // J2EEManagedObject message keys
        {"j2eemanagedObject_description", "JSR-77 Managed Object"},
        {"j2eemanagedObject_stateManageable",
         "If true, the MBean provides State Management capabilities as defined by JSR-77"},
        {"j2eemanagedObject_statisticsProvider",
         "If true, the MBean is a statistic provider as defined by JSR-77"},
        {"j2eemanagedObject_eventProvider",
         "If true, the MBean is an event provider as defined by JSR-77"},
        {"j2eemanagedObject_objectName", "The MBean's unique JMX name"},
        {"j2eemanagedObject_getMBeanInfo", "Get localized meta-data for this MBean"},
        {"j2eemanagedObject_getMBeanInfo_locale", "The Locale instance that should be used for localization purposes"},
        //J2EEDomain message keys
        {"j2eedomain_description", "Top level management object. Represents a management domain."},
        {"j2eedomain_servers","A list of all J2EE Servers in this domain"},
        //J2EEServer message keys
        {"j2eeserver_description", "Management object for the standalone OC4J J2EE server"},
        {"j2eeserver_deployedObjects",
         "A list of all the J2EEApplication and J2EEModule types deployed on" +
         " this J2EEServer"},
        {"j2eeserver_resources","A list of resources available to this J2EEServer"},
        {"j2eeserver_javaVMs",
         "A list of all Java virtual machines on which this J2EEServer has" +
         " running threads"},
        {"j2eeserver_j2eeWebSites", "A list of all the web-sites served by this J2EEServer"},
        {"j2eeserver_serverVendor",
         "Identifies the J2EE platform vendor of this J2EEServer"},
        {"j2eeserver_serverVersion",
         "Identifies the J2EE implementation version of this J2EEServer"},
        {"j2eeserver_defaultApplication", "The system root application"},
        {"j2eeserver_sharedLibraries", "A list of the shared libraries available in this J2EEServer"},
        {"j2eeserver_installedLibraries", "A list of the installed libraries available in this J2EEServer"},
        {"j2eeserver_serverBuildDate", "Server build date"},
        {"j2eeserver_installSharedLibrary", "Install a shared library"},
        {"j2eeserver_installSharedLibrary_input", "The contents of the shared library"},
        {"j2eeserver_installedLibrary_names", "A list of the names of installed libraries at this J2EEServer"},
        {"j2eeserver_installedLibrary_name", "The name of an installed library at this J2EEServer"},
        {"j2eeserver_installedLibrary_version", "The version of an installed library at this J2EEServer"},
        {"j2eeserver_installedLibrary_versions", "A list of the versions of an installed library at this J2EEServer"},
        {"j2eeserver_installedLibrary_codeSources", "A list of the codeSources of an installed library at this J2EEServer"},
        {"j2eeserver_sharedLibrary_name", "The name of the shared library"},
        {"j2eeserver_sharedLibrary_version", "The version of the shared library"},
        {"j2eeserver_sharedLibrary_codeSource", "The code source of the shared library"},
        {"j2eeserver_sharedLibrary_codeSources", "The code sources of the shared library"},
        {"j2eeserver_sharedLibrary_addCodeSources", "A list of code sources to add to the shared library"},
        {"j2eeserver_sharedLibrary_removeCodeSources", "A list of code sources to remove from the shared library"},
        {"j2eeserver_sharedLibrary_addImports", "A list of imports to add to the shared library"},
        {"j2eeserver_sharedLibrary_addImportsString", "A list of libraries to import of syntax <name>[:[min-version][,max-version]]"},
        {"j2eeserver_sharedLibrary_removeImports", "A list of imports to remove from the shared library"},
        {"j2eeserver_checkSharedLibraryExists", "Verify if a shared library already exists"},
        {"j2eeserver_removeSharedLibrary", "Remove a shared library"},
        {"j2eeserver_removeSharedLibrary", "Remove a shared library"},
        {"j2eeserver_sharedLibrary_parentName", "The name of the parent of the shared library"},
        {"j2eeserver_sharedLibrary_parentVersion", "The version of the parent of the shared library"},
        {"j2eeserver_addSharedLibrary", "Add a shared library"},
        {"j2eeserver_publishSharedLibrary", "Create, instantiate and publish a shared library"},
        {"j2eeserver_modifySharedLibrary", "Add and remove code sources and imports from a shared library"},
        {"j2eeserver_removeCodeSource", "Remove a code source from a shared library"},
        {"j2eeserver_sharedLibrary_codeSourcePath", "The path to the code source of the shared library"},
        {"j2eeserver_addCodeSource", "Add a code source to a shared library"},
        {"j2eeserver_removeImport", "Remove an import from a shared library"},
        {"j2eeserver_sharedLibrary_importName", "The name of the import to the shared library"},
        {"j2eeserver_sharedLibrary_imports", "The shared libraries to import"},
        {"j2eeserver_sharedLibrary_string_imports", "A list of libraries to import of syntax <name>[:[min-version][,max-version]]"},
        {"j2eeserver_addImport", "Add an import to a shared library"},
        {"j2eeserver_sharedLibrary_importMinVersion", "The minimum version of the import to the shared library"},
        {"j2eeserver_sharedLibrary_importMaxVersion", "The maximum version of the import to the shared library"},
        {"j2eeserver_sharedLibrary_Names", "A list of the names of the shared libraries available in this J2EEServer"},
        {"j2eeserver_sharedLibrary_Versions", "A list of the versions for a shared library available in this J2EEServer"},
        {"j2eeserver_sharedLibrary_CodeSourcePaths", "A list of the code source paths for a shared library available in this J2EEServer"},
        {"j2eeserver_sharedLibrary_ImportNames", "A list of the import names for a shared library available in this J2EEServer"},
        {"j2eeserver_sharedLibrary_ImportMinVersion", "The minimum version of an import for a shared library available in this J2EEServer"},
        {"j2eeserver_sharedLibrary_ImportMaxVersion", "The maximum version of an import for a shared library available in this J2EEServer"},
        {"j2eeserver_instantiateSharedLibrary", "Instantiate a shared library.  This would usually be done after a shared library is added."},
        {"j2eeserver_isSharedLibraryInstantiated", "Determine whether a shared library is instantiated."},
        {"j2eeserver_node", "Obtain the name of the host on which this OC4J process is running"},
        {"j2eeserver_OracleHome", "The absolute path to the Oracle Home out of which this instance is running"},
        {"j2eeserver_instanceName", "The name for this OC4J instance"},
        {"j2eeserver_loadApplication", "Load an application"},
        {"j2eeserver_loadApplication_name", "The name of the application to load"},
        {"j2eeserver_defaultRoutingId", "Default OHS routing id for this j2ee server"},
        {"j2eeserver_dmsOn", "Returns true if DMS is turned on, false otherwise"},
        {"j2eeserver_lifecycle_notifications", "Indicates a life cycle events"},
        {"j2ee.lifecycle.application.added", "New application named {0} is now available"},
        {"j2ee.lifecycle.application.removed", "Application named {0} is no longer available"},
        {"j2ee.lifecycle.application.replaced", "Runtime instance of application named {0} was replaced."},
        {"j2ee.lifecycle.server.ready", "The application server process is ready to service requests"},
        {"j2ee.lifecycle.server.shutdown", "The application server process is shuting down"},
        //JVM message keys
        {"jvm_description", "Identifies a Java VM running an OC4J process"},
        {"jvm_javaVersion", "Identifies the Java Runtime Environement version of this Java VM"},
        {"jvm_javaVendor", "Identifies the Java Runtime Environement vendor of this Java VM"},
        {"jvm_node", "Identifies the node (machine) this JVM is running on"},
        {"jvm_properties","Returns the system properties defined on this Java VM"},
        {"jvm_getproperty", "Return the value of a given system property"},
        {"jvm_getproperty_key", "Identify a system property"},
        {"jvm_setproperty", "Set the value of a given system property"},
        {"jvm_setproperty_value", "The value to be assigned to a system property"},
        {"jvm_totalMemory", "Returns the total amount of memory in the Java VM"},
        {"jvm_freeMemory", "Returns the amount of free memory in the Java VM"},
        {"jvm_rungc", "Runs the garbage collector"},
        {"jvm_load", "Loads a code file with the specified filename from the local file system as a dynamic library"},
        {"jvm_load_filename", "Code file name"},
        {"jvm_loadlibrary", "Loads the system library specified by the libname argument"},
        {"jvm_loadlibrary_libname", "System library"},
        {"jvm_maplibraryname", "Maps a library name into a platform-specific string representing a native library"},
        {"jvm_maplibraryname_libname", "The name of the library"},
        {"jvm_opmnenabled", "Returns true if OPMN is enabled"},
        {"jvm_instanceid", "Returns the DCM instance this JVM belongs too"},
        {"jvm_clusterid", "Returns the DCM cluster this JVM belongs too"},
        {"jvm_forcecheckforupdates", "Force this OC4J process to reload its configuration"},
        {"jvm_rmiport", "Get the RMI port this OC4J process is listening at"},
        {"jvm_rmisport", "Get the RMIS port this OC4J process is listening at"},
        {"jvm_stats","Returns an instance of JVMStats that provides access to the different JVM Statistics instances."},
        {"jvm_executingUsers", "Get meta-data info about the users currently executing code on this JVM. Returns a java.util.Set that contains elements of type oracle.oc4j.admin.management.shared.UserInfo that each identify a user."},
        {"jvm_ApplicationsInUse","Get meta-data info about the applications currently executing. Returns a java.util.Map whose keys are java.lang.String that correspond to the names of executing applications, and values are java.util.Set that contains oracle.oc4j.admin.management.shared.UserInfo that each descibe a user/application association."},
        {"jvm_ready","Returns true if the server is ready to serve requests. false otherwise."},
        {"jvm_removeApplicationFromRuntime_appName","The name of the application that should be removed"},
        {"jvm_removeApplicationFromRuntime","Remove an application from the process runtime, without physicaly removing it from the file system. This is used for cluster undeployment"},
        {"jvm_addApplicationToRuntime","Add an application to the process runtime. The application must have been previously installed on disck. This is used for cluster deployment."},
        {"jvm_addApplicationToRuntime_appName","The name of the application that should be added"},
        {"jvm_addApplicationToRuntime_params","The extra parameters provided during original deployment"},
        {"jvm_userDefinedMBeanServerNames","Return the default domain name for each MBeanServer created using the javax.managmenet.MBeanServerFactory.createMbeanServer() method. Those correspond to user created MBeanServers"},
        {"jvm_runningClusterMBeanServer","Returns true if this process hosts an active cluster MBeanServer"},
        // J2EEStateManageableObjectBase message keys
        {"j2eestatemanageableobjectbase_server", "The J2EEServer this application or module is deployed on"},
        //J2EEDeployedObjectBase message keys
        {"j2eedeployedobjectbase_deploymentDescriptor","Returns the standard XML deployment descriptor for this module"},
        {"j2eedeployedobjectbase_wsDeploymentDescriptor","Returns the standard Web Services XML deployment descriptor for this module"},
        {"j2eedeployedobjectbase_proprietaryDeploymentDescriptor","Returns the OC4J specific XML deployment descriptor for this module"},
        {"j2eedeployedobjectbase_proprietaryWsDeploymentDescriptor","Returns the OC4J specific Web Services XML deployment descriptor for this module"},
        //J2EEApplication message keys
        {"j2eeapplication_description", "Identifies a J2EE application EAR that has been deployed"},
        {"j2eeapplication_modules", "A list of J2EE modules that comprise this application"},
        {"j2eeapplication_users", "Get the principal(s) defined for this application. Returns a java.util.Set that contains elements of type oracle.oc4j.admin.management.shared.User"},
        {"j2eeapplication_groups", "Get the group(s) defined for this application. Returns a java.util.Set that contains elements of type oracle.oc4j.admin.management.shared.Group"},
        {"j2eeapplication_iiopStubs", "Get the application's IIOP stubs. Returns a byte array that contains the stubs jar file."},
        {"j2eeapplication_dataSourcesDescriptor", "Get the application's data sources as data-sources.xml."},
        {"j2eeapplication_metricRulesDescriptor", "Get the application's metric rules as metric-rules.xml."},
        {"j2eeapplication_sharedLibraryImport", "Get the shared-library imports of this application, following the processing rules for appending inherited shared-libraries to those specified in the <imported-shared-libraries> configuration element. May not be null."},
        {"j2eeapplication_removeJDBCConnectionPool", "Remove a JDBC Connection Pool."},
        {"j2eeapplication_createJDBCConnectionPool", "Create a JDBC Connection Pool."},
        {"j2eeapplication_createJDBCConnectionPool_name", "The connection pool name."},
        {"j2eeapplication_createJDBCConnectionPool_factoryClass", "The fully qualified path of the conection factory implementation."},
        {"j2eeapplication_createJDBCConnectionPool_user", "The default user to use to get connections."},
        {"j2eeapplication_createJDBCConnectionPool_password", "The default passwor to use to get connections."},
        {"j2eeapplication_createJDBCConnectionPool_url", "The connection factory url to get connections."},
        {"j2eeapplication_removeDataSource_dataSourceName", "The name of the data source to remove."},
        {"j2eeapplication_createNativeDataSource", "Create a new Native Data Source."},
        {"j2eeapplication_removeNativeDataSource", "Remove a Native Data Source."},
        {"j2eeapplication_createManagedDataSource", "Create a new Managed Data Source."},
        {"j2eeapplication_removeManagedDataSource", "Remove a Managed Data Source."},
        {"j2eeapplication_createDataSource_dataSourceName", "The name of the new data source."},
        {"j2eeapplication_createDataSource_user", "The default user for the new data source."},
        {"j2eeapplication_createDataSource_password", "The default password for the new data source."},
        {"j2eeapplication_createDataSource_jndiLocation", "The location to use to bind the new data source into JNDI."},
        {"j2eeapplication_createDataSource_loginTimeout", "The login timeout for the new data source."},
        {"j2eeapplication_createDataSource_dataSourceClass", "The fully-pathed class of the new data source."},
        {"j2eeapplication_createDataSource_url", "The url used by the new data source to connect to the database."},
        {"j2eeapplication_createDataSource_properties", "The properties for the new data source."},
        {"j2eeapplication_createDataSource_connectionPoolName", "The name of the connection pool with which the data source interacts."},
        {"j2eeapplication_createDataSource_txLevel", "The transaction level ('local' or 'global')."},
        {"j2eeapplication_createDataSource_dbSchema", "The db schema to use if the EJB CMP implementation being used is Orion CMP (TopLink CMP is the default.)"},
        {"j2eeapplication_createDataSource_manageLocalTransactions", "Indicates whether or not OC4J should manage local transactions.  Default value is true."},
        {"j2eeapplication_createDataSource_manageSqlObjects", "Determines how OC4J manages the java.sql.* objects."},
        {"j2eeapplication_removeMailSession", "Remove a Mail Session resource from this application"},
        {"j2eeapplication_removeMailSession_location", "The Mail Session location (value of the location XML attribute)"},
        {"j2eeapplication_addMailSession", "Add a Mail Session resource to this application"},
        {"j2eeapplication_addMailSession_location", "The Mail Session location (value of the location XML attribute)"},
        {"j2eeapplication_addMailSession_properties", "The Mail Session configuration as name value pairs. For instance: { (mail.smtp.host, localhost), (mail.smtp.from, id@provider.com), (mail.from, email@provider.com), (mail.transport.protocol, smtp) }"},
        {"j2eeapplication_addUser", "Add a security principal to this application"},
        {"j2eeapplication_addUser_username", "Principal's id"},
        {"j2eeapplication_addUser_password", "Principal's credential"},
        {"j2eeapplication_addUser_description", "Principal's description"},
        {"j2eeapplication_removeUser", "Remove a security principal from this application"},
        {"j2eeapplication_removeUser_userName", "The principal's id"},
        {"j2eeapplication_addGroup", "Add a security role to this application"},
        {"j2eeapplication_addGroup_groupName", "Security role name"},
        {"j2eeapplication_addGroup_description", "Security role description"},
        {"j2eeapplication_removeGroup", "Remove a security role from this application"},
        {"j2eeapplication_addUserToGroup", "Add a principal to a security role for this application"},
        {"j2eeapplication_addUserToGroup_userName", "Principal"},
        {"j2eeapplication_addUserToGroup_groupName", "Role"},
        {"j2eeapplication_addPermissionToGroup_s1", "Add a Java security permission to a role for this application"},
        {"j2eeapplication_addPermissionToGroup_s1_permissionClass", "Java security permission class"},
        {"j2eeapplication_addPermissionToGroup_s1_permissionName", "Java security permission name"},
        {"j2eeapplication_addPermissionToGroup_s1_actions", "Actions"},
        {"j2eeapplication_addPermissionToGroup_s1_groupName", "Role to be granted the permission"},
        {"j2eeapplication_getGroupsForUser", "Get the role(s) a principal belongs to"},
        {"j2eeapplication_getGroupsForUser_username", "Principal"},
        {"j2eeapplication_getPermissionsForGroup", "Get the permissions allowed to this security role"},
        {"j2eeapplication_getPermissionsForGroup_groupName", "Security role"},
        {"j2eeapplication_removeUserFromGroup", "Remove a principal from a security role for this application"},
        {"j2eeapplication_removeUserFromGroup_userName", "Principal to remove"},
        {"j2eeapplication_removeUserFromGroup_groupName", "Security role"},
        {"j2eeapplication_removePermissionFromGroup", "Remove a Java security permission from a security role for this application"},
        {"j2eeapplication_removePermissionFromGroup_groupName", "Role to be removed the permission"},
        {"j2eeapplication_libraryClassLoaderPath", "Library class loader class path"},
        {"j2eeapplication_EJBClassLoaderPath", "EJB class loader class path"},
        {"j2eeapplication_parentApplication", "ObjectName that identifies this application's parent application"},
        {"j2eeapplication_allusers", "Get the principal(s) defined for this application or any of its parent application(s). Returns a java.util.Set that contains elements of type oracle.oc4j.admin.management.shared.User"},
        {"j2eeapplication_allgroups", "Get the group(s) defined for this application or any of its parent application(s). Returns a java.util.Set that contains elements of type oracle.oc4j.admin.management.shared.Group"},
        {"j2eeapplication_childApplications", "ObjectName(s) that identify this application's child application(s)"},
        {"j2eeapplication_parentApplicationName", "String that identifies this application's parent application"},
        {"j2eeapplication_childApplicationNames", "String(s) that identify this application's child application(s)"},
        {"j2eeapplication_OHSRouting", "true if all web modules that bind to AJP web sites are enabled for OHS routing"},
        {"j2eeapplication_RoutingId", "OHS routing id for this application"},
        {"j2eeapplication_archivePath", "Returns the absolute path to the application archive (ear file). If the application is deployed as a directory structure, and does not include an ear file, then this method returns null."},
        {"j2eeapplication_applicationRootDirectoryPath", "Returns the absolute path to the application root directory. The application root directory is the application top level directory under which the application ear file is exploded."},
        {"j2eeapplication_updateEJBModule", "Update an ejb module with a new jar file."},
        {"j2eeapplication_updateEJBModule_input", "The contents of the jar file."},
        {"j2eeapplication_updateEJBModule_name", "The name of the module file (must match the relative path specified in the application.xml for this application."},
        {"j2eeapplication_webSite", "Returns the web site name if all web modules of the application are bound to that web site.  If no web sites qualify, then this method returns null."},
        {"j2eeapplication_webBindings", "Returns the web site bindings for this application that are bound to the web site indicated."},
        {"j2eeapplication_webBindings_webSite", "The web site to get the bindings from."},
        {"j2eeapplication_syntheticWebModules", "The synthetic web-modules created for this application"},
        // J2EE Module message keys
        {"j2eemodule_javaVMs", "Identifies the Java VM(s) on which this module is running"},
        //J2EE WEB SITE messages keys
        {"j2eewebsite_description", "Identifies a web-site served by a J2EE server"},
        {"j2eewebsite_descriptor", "Returns the OC4J XML descriptor for the web site. This is the content of file webSiteName-web-site.xml"},
        {"j2eewebsite_displayName", "A human readable description of this web-site"},
        {"j2eewebsite_defaultWebApplicationInfo", "Returns the meta-data for the default web application bound to this web-site"},
        {"j2eewebsite_webApplicationsInfo", "Returns the meta-data for the web application(s) bound to this web-site"},
        {
            // <HTTPWebSite> related
              "j2eewebsite_port",
              "The port on which this web-site is listening"
        },
        {
            "j2eewebsite_host",
            "The host on which this web-site is running"
        },
        {
            "j2eewebsite_secure",
            "True if this web-site is a secure web-site"
        },
        {
            "j2eewebsite_protocol",
            "This web-site's protocol"
        },
        {
            "j2eewebsite_accessLog",
            "Relative/absolute path and format to the access-log for this web-site"
        },
        {
            "j2eewebsite_defaultWebApp",
            "The default web-application of this site"
        },
        {
            "j2eewebsite_description",
            "Description to this web-site"
        },
        {
            "j2eewebsite_odlAccessLog",
            "An ODL formated log file"
        },
        {
            "j2eewebsite_sslConfig",
            "Specifies SSL-configuration settings"
        },
        {
            "j2eewebsite_webApps",
            "Reference to web-application array"
        },
        {
            "j2eewebsite_maxRequestSize",
            "The maximum request size this web-site will serve"
        },
        {
            "j2eewebsite_useKeepAlives",
            "Indicates a connection is maintained across requests or not"
        },
        {
            "j2eeajpwebsite_setOHSRouting_objname",
            "Object (J2EEApplication or WebModule) Name"
        },
        {
            "j2eeajpwebsite_setOHSRouting_value",
            "a boolean value (true/false)"
        },
        {
            "j2eeajpwebsite_setOHSRouting",
            "set OHSRouting attribute"
        },
          {
              "j2eeajpwebsite_OHSRouting",
              "True if all web-modules on this web-site are enabled for OHS Routing"
          },
          {
              "j2eeajpwebsite_OHSRoutingDetail",
              "OHSRouting detail for this ajp web stie"
          },
        //EJB Module message keys
        {
         "ejbmodule_description",
         "Identifies a deployed EJB jar module"
        },
        {"ejbmodule_ejbs",
         "A list of EJB components contained in the deployed EJB jar module"
        },
        // Web Module message keys
        {"webmodule_description",
         "Identifies a deployed WAR module"},
        {"webmodule_servlets",
         "A list of servlets contained in the deployed WAR module and running" +
         " on the J2EEServer"},
        {"webmodule_JSPs",
         "A list of JSPs contained in the deployed WAR module and running" +
         " on the J2EEServer"},
        {"webmodule_WebURL", "Returns the URL of this web module (root context)"},
        {"webmodule_stats",
         "Returns an instance of WebModuleStats that provides access to the different web-module Statistics instances."},
        {"webmodule_j2eewebsites", "The J2EEWebSite(s) that serve this web application"},
        {"webmodule_OHSRouting", "true if this web module is enabled for ohs routing on ajp web sites that serve this web application."},
        {
         "webmodule_description",
         "The web module's description"
        },
        {
         "webmodule_displayName",
         "The web module's display name"
        },
        {
         "webmodule_distributable",
         "Indicates that this web application is programmed appropriately " +
         "to be deployed into a distributed servlet container."
        },
        {
         "webmodule_contextParams",
         "A web application's servlet context initialization parameters."
        },
        {
         "webmodule_filters",
         "The filters declared in the web application."
        },
        {
         "webmodule_filterMappings",
         "The filter mappings declared in the web application."
        },
        {
         "webmodule_servletMappings",
         "A mapping between a servlet and a url pattern."
        },
        {
         "webmodule_sessionTimeout",
         "The specified timeout must be expressed in a whole number of " +
         "minutes."
        },
        {
         "webmodule_mimeMappings",
         "A mapping between an extension and a mime type."
        },
        {
         "webmodule_welcomeFileList",
         "File name to use as a default welcome file, such as index.html."
        },
        {
         "webmodule_errorPages",
         "A mapping between an error code or exception type to the path of " +
         "a resource in the web application."
        },
        {
         "webmodule_securityConstraint",
         "Associate security constraints with one or more web resource " +
         "collections."
        },
        {
         "webmodule_loginConfig",
         "Configure the authentication method that should be used, the " +
         "realm name that should be used for this application, and the " +
         "attributes that are needed by the form login mechanism"
        },
        {
         "webmodule_jspConfig",    
         "Configure the initial parameters of jsp"
        },
        {
         "webmodule_securityRoles",
         "The definition of a security role"
        },
        {
         "webmodule_ejbRefs",
         "The declaration of a reference to an enterprise bean's home."
        },
        {
         "webmodule_ejbLocalRefs",
         "The declaration of a reference to an enterprise bean's local home."
        },
        {
         "webmodule_resourceRefs",
         "A declaration of a web application's reference to an external " +
         "resource."
        },
        {
         "webmodule_resourceEnvRefs",
         "A declaration of a web application's reference to an administered " +
         "object associated with a resource in the web application's " +
         "environment."
        },
        {
         "webmodule_messageDestinationRefs",
         "The reference to a message destination."
        },
        {
         "webmodule_localeEncodingMappingList",
         "Specify the locale name to encoding name mapping."
        },
        {
         "webmodule_welcomeFile",
         "The welcome file name."
        },
        {
         "webmodule_addWelcomeFile",
         "Add a new welcome-file to this web module."
        },
        {
         "webmodule_removeWelcomeFile",
         "Remove a welcome-file declared in this web module."
        },
        {
         "webmodule_sessionTimeout",
         "session-timeout value."
        },
        {
         "webmodule_setSessionTimeout",
         "Set the new session-timeout."
        },
        {
         "webmodule_addFilterMapping",
         "Add a new filter-mapping. Restarting application is required."
        },
        {
         "webmodule_removeFilterMapping",
         "Remove a new filter-mapping. Restarting application is required."
        },
        {
         "webmodule_filterName",
         "Filter name."
        },
        {
         "webmodule_urlPattern",
         "URL pattern."
        },
        {
         "webmodule_servletName",
         "Servlet name."
        },
        {
         "webmodule_dispatchers",
         "Filter dispatching types."
        },
        {
         "webmodule_loadServletMBean",
         "Create ServletMBean for the specified servlet."
        },
        {
         "webmodule_loadAllServletMBeans",
         "Create ServletMBeans for servlets declared in this web module."
        },
        {
         "webmodule_servletName",
         "Servlet name."
        },
        {
         "webmodule_envEntries",
         "The environment entry (env-entry) elements declared in this web "+
         "application. The correspondent environment entry mapping " +
         "(env-entry-mapping) from orion-web.xml is also listed."
        },
        {
         "oc4jwebmodule_classpath",
         "Specifies a codebase where classes used by this application " +
         "(servlets/beans, etc) can be found."
        },
        {
         "oc4jwebmodule_virtualDirectory",
         "A virtual directory mapping is used to include files that " +
         "doesnt physically reside below the document-root among the web-exposed files."
        },
        {
         "oc4jwebmodule_sessionTracking",
         "Session-tracking settings for this application."
        },
        {
         "oc4jwebmodule_resourceRefMappings",
         "A reference to an external resource such as a datasource, JMS queue, " +
         "mail session or similar."
        },
        {
         "oc4jwebmodule_envEntryMappings",
         "Overrides the value of an environment entry (env-entry) in the " +
         "assembly descriptor."
        },
        {
         "oc4jwebmodule_ejbRefMappings",
         "A reference to another enterprise bean's home."
        },
        {
         "oc4jwebmodule_expirationSettings",
         "The Expires setting for a given set of resources"
        },
        {
         "oc4jwebmodule_webAppClassLoader",
         "Web-app class loader configuration."
        },
        {
         "oc4jwebmodule_defaultBufferSize",
         "The default buffer size of this web app."
        },
        {
         "oc4jwebmodule_directoryBrowsing",
         "Indicates to allow directory browsing or not."
        },
        {
         "oc4jwebmodule_fileModificationCheckInterval",
         "Set the interval (in seconds) to check for file updates."
        },
        {
         "oc4jwebmodule_persistencePath",
         "Set the path to persistent objects."
        },
        {
         "oc4jwebmodule_servletWebDir",
         "Set the directory to look for servlets."
        },
        {
         "oc4jwebmodule_sourceDirectory",
         "Set the directory to look for servlet source files."
        },
        {
         "oc4jwebmodule_temporaryDirectory",
         "Set the directory to store temporary files."
        },
        {
         "oc4jwebmodule_realPath",
         "real-path of the virtual-directory."
        },
        {
         "oc4jwebmodule_virtualPath",
         "virtual-path of the virtual-directory."
        },
        {
         "oc4jwebmodule_addVirtualDirectory",
         "Add a virtual-directory mapping."
        },
        {
         "oc4jwebmodule_removeVirtualDirectory",
         "Remove a virtual-directory mapping."
        },
        {
         "oc4jwebmodule_ejbRefMappingName",
         "The name of the ejb-ref-mapping."
        },
        {
         "oc4jwebmodule_ejbRefMappingLocation",
         "The location of the ejb-ref-mapping."
        },
        {
         "oc4jwebmodule_setEjbRefMapping",
         "Add/modify/remove a new ejb-ref-mapping."
        },
        {
         "oc4jwebmodule_envEntryMappingName",
         "The name of the environment entry mappping (env-entry-mapping)."
        },
        {
         "oc4jwebmodule_envEntryMappingLocation",
         "The location of the environment entry mappping (env-entry-mapping)."
        },
        {
         "oc4jwebmodule_setEnvEntryMapping",
         "Add/modify/remove a environment entry mappping (env-entry-mapping)."
        },
        {
         "oc4jwebmodule_setIncludeWarManifestClassPath",
         "Set web-app-class-loader/include-war-manifest-class-path. Restarting the application is required."
        },
        {
         "oc4jwebmodule_setSearchLocalClassFirst",
         "Set web-app-class-loader/search-local-class-first. Restarting the application is required."
        },
        {
         "oc4jwebmodule_setBoolean",
         "true to set, and false to unset"
        },
        {
         "oc4jwebmodule_expirationSettingUrlPattern",
         "The URLPattern setting of the expiration-setting."
        },
        {
         "oc4jwebmodule_expirationSettingExpires",
         "The expires setting of the expiration-setting."
        },
        {
         "oc4jwebmodule_removeExpirationSetting",
         "Remove a existing expiration-setting declared in this web module."
        },
        {
         "oc4jwebmodule_addExpirationSetting",
         "Add a new expiration-setting to this web module."
        },
        {
         "oc4jwebmodule_useCookies",
         "The session-tracking/cookies value."
        },
        {
         "oc4jwebmodule_autoEncodeURLs",
         "The session-tracking/auto-encode-urls value."
        },
        {
         "oc4jwebmodule_autoEncodeAbsoluteURLs",
         "The session-tracking/auto-encode-absolute-urls value."
        },
        {
         "oc4jwebmodule_cookieMaxAge",
         "The session-tracking/cookie-max-age value."
        },
        {
         "oc4jwebmodule_cookieDomain",
         "The session-tracking/cookie-domain value."
        },
        {
         "oc4jwebmodule_cookiePath",
         "The session-tracking/cookie-path value."
        },
        {
         "oc4jwebmodule_cookieIsSecure",
         "The session-tracking/set-secure value."
        },
        {
         "oc4jwebmodule_autoJoinSession",
         "The session-tracking/autojoin-session value."
        },
        {
         "oc4jwebmodule_allowedHostMask",
         "The session-tracking/allowed-host-mask value."
        },
        {
         "oc4jwebmodule_sessionTracker",
         "A list of session-tracking/session-tracker servlet names."
        },
        {
         "oc4jwebmodule_sessionTrackerServletName",
         "The servlet name."
        },
        {
         "oc4jwebmodule_addSessionTracker",
         "Add a new session-tracking/session-tracker."
        },
        {
         "oc4jwebmodule_removeSessionTracker",
         "Remove a session-tracking/session-tracker."
        },
        {
         "oc4jwebmodule_resourceRefMappingName",
         "The resource name of the resource-ref-mapping."
        },
        {
         "oc4jwebmodule_resourceRefMappingLocation",
         "location of the resource-ref-mapping."
        },
        {
         "oc4jwebmodule_setResourceRefMappingLocation",
         "Set location of the resource-ref-mapping."
        },
        {
         "oc4jwebmodule_resourceRefMappingCtx",
         "lookup-context of the resource-ref-mapping."
        },
        {
         "oc4jwebmodule_resourceRefMappingContextLocation",
         "JNDI locaton in the resource-ref-mapping's lookup-context."
        },
        {
         "oc4jwebmodule_setResourceRefMappingContextLocation",
         "Set JNDI location in resource-ref-mapping's lookup-context."
        },
        {
         "oc4jwebmodule_resourceRefMappingAttrName",
         "Attribute name of the resource-ref-mapping's lookup-context."
        },
        {
         "oc4jwebmodule_resourceRefMappingAttrValue",
         "Attribute value of the resource-ref-mapping's lookup-context."
        },
        {
         "oc4jwebmodule_addResourceRefMappingContextAttribute",
         "Add a new attribute to the resource-ref-mapping's lookup-context."
        },
        {
         "oc4jwebmodule_removeResourceRefMappingContextAttribute",
         "Remove a attribute from the resource-ref-mapping's lookup-context."
        },
        //Resource adapter module message keys
        {"resourceadaptermodule_description",
         "Identifies a deployed resource adapter archive (RAR)"
        },
        {"resourceadaptermodule_resourceAdapters",
         "A list of resource adapters contained in this resource adapter module"
        },
        {"resourceadaptermodule_nativeLibraryPath",
         "Path where native libraries are contained within resource adapter archive"
        },
        {"resourceadaptermodule_startOrder",
         "Relative order in which this adapter module is started."
        },
        {"resourceadaptermodule_path",
         "A list of resource adapters contained in this resource adapter module"
        },
        {"resourceadaptermodule_eisType",
         "The type of EIS the resource adapter module offers connectivity to."
        },
        {"resourceadaptermodule_persistConfigChange",
         "Persist configuration changes."
        },
        {"resourceadaptermodule_start",
         "Start this resource adapter module."
        },
        {"resourceadaptermodule_stop",
         "Stop this resource adapter module."
        },
        {"resourceadaptermodule_startRecursive",
         "Start this resource adapter module."
        },
        //Administered object message keys
        {"adminobject_interface",
         "The interface implemented by the admininstered object."
        },
        {"adminobject_class",
         "The class implementing the administered object."
        },
        {"adminobject_configProperties",
         "Configuration properties supported by the administered object and their default values."
        },
        {"adminobject_jndiLocation","JNDI location of administered object instance."},
        {"adminobject_addAdminObjectInstance","Adds an administered object instance dynamically."},
        {"adminobject_removeAdminObjectInstance","Removes an existing administered object."},
        //Admin object instance message keys
        {"adminobjectinstance_adminObjectType","Type (interface) of administered object instance."},
        {"adminobjectinstance_adminObjectClass","Administered object class underlying this instance"},
        {"adminobjectinstance_configurationProperties",
         "Configuration properties specific to this instance"},
        //ConnectionDefinition message keys
        {"connectiondefinition_managedConnectionFactoryClass",
         "Managed connection factory class associated with this connection definition."
        },
        {"connectiondefinition_configurationProperties",
         "Configuration properties and default values specific to this connection definition."
        },
        {"connectiondefinition_connectionFactoryInterface",
         "Type (interface) of connection factory associated with this connection definition."
        },
        {"connectiondefinition_connectionFactoryImplClass",
         "Connection factory implementation class associated with this connection definition."
        },
        {"connectiondefinition_connectionInterface",
         "Type (interface) of connection associated with this connection definition."
        },
        {"connectiondefinition_connectionImplClass",
         "Connection implementation class associated with this connection definition."
        },
        {"connectiondefinition_jndiLocation","JNDI location of connection factory."},
        {"connectiondefinition_addConnectionFactory",
         "Adds a connection factory instance dynamically."
        },
        {"connectiondefinition_removeConnectionFactory",
         "Removes a connection factory instance dynamically."
        },
        {"connectiondefinition_poolOption","Associates a connection pool at connection factory creation, can be 0(none), 1(private), or 2(shared)"},
        {"connectiondefinition_sharedPoolName","Associates an existing shared pool at connection factory creation."},
        //Connection factory message keys
        {"connectionfactory_connectionFactoryInterface","Connection factory interface associated with this object."},
        {"connectionfactory_connectionInterface", "Type (inteface) of connection handed out by this connection factory object."},
        {"connectionfactory_managedConnectionFactory", "Managed connection factory MBean associated with the connection factory."},
        {"connectionfactory_managedConnectionFactoryClass", "Managed connection factory class associated with the connection factory."},
        {"connectionfactory_configProperties", "Configuration properties that are specific to this connection factory. Overrides connection definition."},
        {"connectionfactory_inUseConnectionPool", "The shared connection pool MBean, if a shared pool is in use."},
        {"connectionfactory_privateConnectionPool", "The private connection pool MBean, if a private pool is in use."},
        {"connectionfactory_log", "The log location for the ManagedConnectionFactory class instance."},
        {"connectionfactory_securityConfig", "Security configuration scheme : Can be one of four - None, Principal mapping entries, Principal mapping interface, JAAS module."},
        {"connectionfactory_principalMappingInterface","The class to be used for mapping initiating user to resource principal."},
        {"connectionfactory_xaRecoveryConfig","The list of username/password combinations that are used to recreate XAResources that are needed during recovey."},
        {"connectionfactory_defaultResourceUser","The default resource user if principal mapping is used."},
        {"connectionfactory_defaultResourcePassword","The default resource user's password if principal mapping is used."},
        {"connectionfactory_getPrincipalMappings","Returns a map of principal mapping entries, with key being initiating user and value allowing access to the resource principal user/password."},
        {"connectionfactory_principalMappings","Map of initating user to resource principal user/password combination. Cannot be created via JMX console."},
        {"connectionfactory_setPrincipalMappings","Sets the principal mapping entries (apart from default principal mapping). Effective on restart."},
        {"connectionfactory_resourceUserName","The resource user."},
        {"connectionfactory_resourcePassword","The resource password."},
        {"connectionfactory_setDefaultPrincipalMapping","Set the default principal mapping to the given user/password combination. Effective on restart."},
        {"connectionfactory_initiatingUser","The initiating user."},
        {"connectionfactory_resourceUser","The resource user."},
        {"connectionfactory_addPrincipalMapping","Add princpal mapping for given initiating user to given resource user/password combination. Effective on restart."},
        {"connectionfactory_removePrincipalMapping","description"},
        {"connectionfactory_className","Name of the principal mapping interface class to use."},
        {"connectionfactory_setPrincipalMappingInterfaceClass","Set the principal mapping interface class to use. Effective on restart."},
        {"connectionfactory_jaasModuleName","Name of the JAAS module to use."},
        {"connectionfactory_setJaasModule","Set the JAAS module name to use. Effective on restart."},
        {"connectionfactory_poolName", "Name of connection pool."},
        {"connectionfactory_useConnectionPool", "Set the shared connection pool to associate with this connection factory."},
        {"connectionfactory_properties", "Connection pool properties. Map of name/value pairs."},
        {"connectionfactory_addConnectionPool", "Adds a private connection pool if one does not exist."},
        {"connectionfactory_scheme", "The EIS sign on scheme of choice."},
        {"connectionfactory_setEISSignOnScheme", "Sets the EIS sign on scheme. Effective on restart."},
        {"connectionfactory_stats", "Connection factory related statistics."},
        {"connectionfactory_attributeChangeNotification", "Indicates that an attribute changed value"},
        //Endpoint activation message keys
        {"endpointactivation_messageEndpointFactory",
         "Message endpoint factory MBean associated with this endpoint activation."
        },
        //Managed connection factory message keys
        {"mcf_className",
         "The name of the class that implements ManagedConnectionFactory interface."
        },
        {"mcf_supportsValidation",
         "True if managed connection factory implementation supports validation."
        },
        //Message Endpoint Factory message keys
        {"mepf_messageListenerType",
         "The message listener type supported by the message endpoint factory."
        },
        //JCA Resource (JSR 77) message keys
        {"jcaresource_connectionFactories",
         "Connection factories available as part of this JCA resource."
        },
        {"jcaresource_adminObjectInstances",
         "Administered objects available as part of this JCA resource."
        },
        {"jcaresource_resourceAdapter",
         "Resource adapter MBean associated with this JCA resource."
        },
        //Connection Pool message keys
        {"connectionpool_stats", "Connection pool related statistics."},
        {"connectionpool_connectionPoolScheme",
         "Connection pool scheme - can be one of four: none, dynamic, fixed or fixed wait (fixed_wait)"
        },
        {"connectionpool_initialCapacity",
         " The number of connections to create on startup for the pool. "
        },
        {"connectionpool_minConnections",
         " The minimum number of connections for the pool. "
        },
        {"connectionpool_maxConnections",
         "The maximum size of the pool - does not apply for fixed scheme."
        },
        {"connectionpool_fixedWaitTimeout",
         "The number of seconds a request can be kept waiting for a connection to free up - applicable only to fixed wait (fixed_wait) scheme."
        },
        {"connectionpool_connectionCleanupScheme",
         "connection cleanup scheme - can be one of four: never, periodic, piggyback, or all (both periodic and piggyback)"
        },
        {"connectionpool_invalidConnectionTimeout",
         "The time after which an unused connection can be cleaned up."
        },
        {"connectionpool_managedConnectionFactoryClass",
         "Managed connection factory class that is unique to all connection factories using this pool, if in use."
        },
        {"connectionpool_isPoolInUse",
         "True, if the pool is being used. For shared pools, it means that it is associated with one or more connection factories, and for private pool it means that connection pooling is enabled and a shared pool is not being used."
        },
        {"connectionpool_cleanup",
         "Force cleanup of expired and invalid connections in pool."
        },
        //Resource Adapter message keys
        {"resourceadapter_configProperties",
         "Configuration properties associated with this resource adapter instance. Not applicable to JCA 1.0 adapters."
        },
        {"resourceadapter_resourceAdapterClass",
         "Class that implements ResourceAdapter interface. Not applicable to JCA 1.0 adapters."
        },
        {"resourceadapter_messageListenerTypes",
         "Message listener types supported by this adapter. Not applicable to JCA 1.0 adapters."
        },
        {"resourceadapter_connectionDefinitions",
         "List of connection definition MBeans associated with this adapter."
        },
        {"resourceadapter_connectionFactoryInterfaces",
         "List of connection factory interfaces that are supported by this adapter."
        },
        {"resourceadapter_managedConnectionFactories",
         "List of managed connection factory MBeans that are associated by this adapter."
        },
        {"resourceadapter_managedConnectionFactoryClasses",
         "List of managed connection factory classes that are supported by this adapter."
        },
        {"resourceadapter_adminObjects",
         "List of administered object MBeans associated with this adapter."
        },
        {"resourceadapter_adminObjectClasses",
         "List of administered object classes that are supported by this adapter."
        },
        {"resourceadapter_jcaResource", "JCA resource MBean associated with this adapter."},
        {"resourceadapter_workManager", "Work Manager MBean associated with this adapter."},
        {"resourceadapter_endpointActivations",
         "MBeans associated with each endpoint activated with this adapter."
        },
        {"resourceadapter_adapterType", "Adapter type as specified in ra.xml"},
        {"resourceadapter_description", "Description as specified in ra.xml"},
        {"resourceadapter_vendorName", "Vendor name as specified in ra.xml"},
        {"resourceadapter_eisType", "EIS type - one of three: inbound, outbound or bidirectional."},
        {"resourceadapter_adapterVersion", "Adapter version as specified in ra.xml"},
        {"resourceadapter_specVersion", "Specification versions as specified in ra.xml"},
        {"resourceadapter_transactionSupport", "Transaction support as specified in ra.xml"},
        {"resourceadapter_authenticationMechanisms", "Authentication mechanisms list as specified in ra.xml"},
        {"resourceadapter_reauthenticationSupport", "Reauthentication support as specified in ra.xml"},
        {"resourceadapter_licenseRequired", "License requirement as specified in ra.xml"},
        {"resourceadapter_start", "Start this resource adapter."},
        {"resourceadapter_stop", "Stop this resource adapter."},
        {"resourceadapter_restart", "Restart this resource adapter."},
        {"resourceadapter_managedConnectionFactory", "Name of managed connection factory class."},
        {"resourceadapter_getSharedPoolCandidates", "Returns a list of shared connection pool candidates to choose based on matching managed connection factory if the pool is in use, or without matching otherwise."},
        {"resourceadapter_poolName", "Name of connection pool."},
        {"resourceadapter_properties", "Map of name/value pairs for connection pool properties."},
        {"resourceadapter_addSharedConnectionPool", "Create a shared connection pool dynamically."},
        {"resourceadapter_poolName", "Name of connection pool."},
        {"resourceadapter_removeSharedConnectionPool", "Remove shared connection pool by name."},
        {"resourceadapter_messageListenerType", "Type (interface) of message listener."},
        {"resourceadapter_getactivationspecClass", "Returns the activation specification class based on message listener."},
        {"resourceadapter_getrequiredConfigProperties", "Returns the required configuration property list based on message listener."},
        //WorkManager message keys
        {"workmanager_threadPool","Returns the thread pool underlying the work manager associated with this adapter."},
        // Statistics
        // JCAConnectionFactory Statistics
        {"stats_jcaconnectionfactory_useTime",
         "Returns the time spent using a connection"},
        {"stats_jcaconnectionfactory_waitTime",
         "Returns the time spent waiting for a connection"},
        {"stats_jcaconnectionfactory_closecount",
         "Returns the number of connections closed"},
        {"stats_jcaconnectionfactory_createcount",
         "Returns the number of connections created"},
        // JCAConnectionPool Statistics
        {"stats_jcaconnectionpool_useTime",
         "Returns the time spent using a connection"},
        {"stats_jcaconnectionpool_waitTime",
         "Returns the time spent waiting for a connection"},
        {"stats_jcaconnectionpool_closecount",
         "Returns the number of connections closed"},
        {"stats_jcaconnectionpool_errorcount",
         "Returns the number of connections that have errors"},
        {"stats_jcaconnectionpool_createcount",
         "Returns the number of connections created"},
        {"stats_jcaconnectionpool_freePoolSize",
         "Returns free pool size."},
        {"stats_jcaconnectionpool_poolSize",
         "Returns pool size."},
        {"stats_jcaconnectionpool_waitingThreadCount",
         "Returns number of threads waiting for connection."},
        // ApplicationClientModule message keys
        {"appclientmodule_description", "Identifies a deployed Application Client module"},
        // Servlet message keys
        {"servlet_description", "Identifies a running Servlet component"},
        {"servlet_stats","Returns an instance of ServletStats that provides access to the different Servlet's Statistics instances"},
        {"servlet_decription","The servlet's description."},
        {"servlet_displayName","The servlet's display name."},
        {"servlet_loadOnStartup","Indicates that this servlet should be loaded (instantiated and have its init() called) on the startup of the web application."},
        {"servlet_jspFile","The full path to a JSP file within the web application beginning with a `/'."},
        {"servlet_servletClass","The fully qualified class name of the servlet."},
        {"servlet_initParams","The init-param element contains a name/value pair as an initialization param of the servlet."},
        {"servlet_securityRoleRef","The declaration of a security role reference in the web application's code."},
        {"servlet_runAs","The run-as identity to be used for the execution of the web application."},
        {"JSPConfig_description", "Provide global JSP configuration settings"},
        {"JSPConfig_timeout", "Indicates the length of time before removing a jsp page class from memory"},
        {"JSPConfig_printNull", "Indicates if the JSP container should output null or \"\" for null values"},
        {"JSPConfig_cacheTld", "Indicates if the JSP container should cache tag library descriptors"},
        {"JSPConfig_taglibLocation", "Indicates the locations of tag libraries to be shared across applications when tag library descriptor caching is used"},
        {"JSPConfig_debug", "Indicates if the JSP container should provide stack traces with certain error messages"},
        {"JSPConfig_externalResource", "Externalize resources for JSP static content"},
        {"JSPConfig_staticTextInChars", "Indicates if static text is to be generated in chars (versus bytes)"},
        {"JSPConfig_tagReuseDefault", "Indicates if tag handlers are to be reused by default or not"},
        {"JSPConfig_reduceTagCode", "Indicates if reduced code generation for taghandlers is on"},
        {"JSPConfig_emitDebugInfo", "Indicates if JDev debug info is to be generated"},
        {"JSPConfig_runMode", "Recompile/Reload/Do Nothing when a jsp changes"},
        {"JSPConfig_checkPrecompile", "Indicates if precompile option is on or not"},
        {"JSPConfig_xmlValidate", "Indicates if XML validation mode is on or not"},
        {"JSPConfig_forgiveDupDirAttr", "Indicates if duplicate directive attributes are accepted"},
        {"JSPConfig_extraImportList", "The list of extra java pakages to be imported in a jsp page."},
        {"JSP_description", "Identifies a running JSP component"},
        {"JSP_stats","Provides access to the different Statistics exposed by the JSP MBean"},
        {"JSP_exec_time", "The execution time of the JSP service method"},
        {"JSP_active_req", "Number of active requests"},
        {"ejbbase_stats","Returns an instance of EJBStats that provides access to the different EJB Statistics instances"},
        {"entitybean_description", "Identifies a deployed entity bean"},
        {"messagedrivenbean_description",
         "Identifies an individual message-driven bean"},
        // State Manageable
            {"messagedrivenbean_statemanageable_mdb_stopped",
            "Stop reported by Message Driven Bean (MDB)"
            },
        {"timerservice_getTimers","Return all registered Timer"},
        {"timerservice_getTimers_beanName","Return all registered Timer for given full bean name application|jar|BeanName"},
        {"timerservice_findTimerById_containerID_timerID", "Return a single Timer for given container id and timer id"},
        {"timerservice_findTimerById_containerID","Container id"},
        {"timerservice_findTimerById_timerID", "Timer id"},
        {"timerservice_cancel", "Cancel a Timer"},
        {"timerservice_cancel_timer", "Cancel given Timer"},
        {"timerservice_getEJBName", "Return bean name"},
        {"timerservice_getEJBName_timer", "Return bean name for given Timer"},
        {"timerservice_getEJBApplication", "Return bean application"},
        {"timerservice_getEJBApplication_timer", "Return bean application for given Timer"},
        {"timerservice_getEJBJar", "Return bean jar"},
        {"timerservice_getEJBJar_timer", "Return bean jar for given Timer"},
        {"timerservice_getLastExecution", "Return last execution time"},
        {"timerservice_getLastExecution_timer", "Return last execution time for a particular timer"},
        {"timerservice_getNextExecution", "Return next execution time"},
        {"timerservice_getNextExecution_timer", "Return next execution time for a particular timer"},
        {"timerservice_getExpiringTimers_startTime_endTime", "Return Timers for given period of time"},
        {"timerservice_getExpiringTimers_startTime", "Beginning of a time period"},
        {"timerservice_getExpiringTimers_endTime", "Ending of a time period"},
        {"timerservice_getstartTime", "Return Start time for Timer Service "},
        {"timerservice_getstate", "Return the state of Timer Service. The value can be one of STARTING(0), RUNNING(1), STOPPING(2), STOPPED(3) and FAILED(4)."},
        {"timerservice_startRecursive", "start the Timer Service"},
        {"clusteredApplication_getProtocol", "Return the Protocol setting for the application"},
        {"clusteredApplication_setProtocol", "To modify the protocol setting.  The value can be on of   MULTICAST, PEER, DATABASE"},
        {"clusteredApplication_setProtocol_protocolType", "To modify the protocol setting with given type."},
        {"clusteredApplication_isClustered", "Return true when the application is clustered"},
        {"clusteredApplication_setClustered", "To disable/enable clustered"},
        {"clusteredApplication_setClustered_flag", "To disable/enable clustered"},
        {"clusteredApplication_isClusterTagAvailable", "Return true when the <cluster/> is available in current application's orion-application.xml"},
        {"clusteredApplication_useParentClusterConfig", "Return true when the application is clustered using parent configuration"},
        {"clusteredApplication_setUseParentClusterConfig", "To disable/enable clustering using parent configuration"},
        {"clusteredApplication_setUseParentClusterConfig_flag", "To disable/enable  clustering using parent configuration"},
        {"clusteredApplication_getProtocolSettings", "Return the Protocol setting for the application"},
        {"clusteredApplication_setProtocolSettings", "To modify the protocol and its detail settings.  The settings are set in a Hashtable and the supported messages are PROTOCOL, IP, PORT, BIND_ADDRESS, START_PORT, RANGE, TIMEOUT, OUT, DATA_SOURCE_NAME, PEER_LIST"},
        {"clusteredApplication_setProtocolSettings_detail", "To modify the protocol setting with given type."},
        {"clusteredApplication_getReplicationPolicyTrigger", "Return the replication policy trigger setting for the application"},
        {"clusteredApplication_getReplicationPolicyScope", "Return the replication policy scope setting for the application"},
        {"clusteredApplication_setReplicationPolicy", "To modify the replication policy setting.  The value can be on of   onCall, onChange, onShutdown"},
        {"clusteredApplication_setReplicationPolicy_triggerName", "To modify the replication policy setting with given type."},
        {"clusteredApplication_setReplicationPolicy_scopeName", "To modify the replication policy setting.  The value can be on of   scope (modifiedAttributes, allAttributes)"},
        {"clusteredApplication_getGroupName", "Return the group name for the cluster setting, the default is application name"},
        {"clusteredApplication_getApplicationName", "Return the application name from the cluster setting"},
        {"clusteredApplication_applyChanges", "Apply the modification in the config file, update the config file and restart application"},
        {"clusteredApplication_setSynchronousReplication", "To enable synchronous replication mode, specify a timeout value > -1 specified in milliseconds."},
        {"clusteredApplication_setSynchronousReplication_timeout", "timeout value, in milliseconds, to wait for acknowledgement from peer when making synchronous replication updates."},
        {"clusteredApplication_getSynchronousReplicationTimeout", "Return the synchronous replication timeout value"},
        {"clusteredApplication_isSynchronousReplicationEnabled", "Return true when <synchronous-replication/> tag is present."},
        {"clusteredApplication_setFlowControlPolicy_detail", "To modify the flow control policy attributes with the given values."},
        {"clusteredApplication_setFlowControlPolicy", "To modify the flow control policy.  The settings are set in a Hashtable and the supported messages are ENABLED, MAX_BYTES, MIN_BYTES, THRESHOLD"},
        {"clusteredApplication_getFlowControlPolicy", "Return the attributes of the flow control policy in a Hashtable"},
        {"clusteredApplication_isFlowControlEnabled", "Return true when flow control policy is defined AND enabled (i.e <flow-control-policy enabled=\"true\">)"},
        {"statelessSessionBean_description", "Identifies a deployed stateless session bean"},
        {"statefulSessionBean_description", "Identifies a deployed stateful session bean"},
        {"statefulsessionbean_setReplicationPolicy", "To modify the replication policy setting.  The value can be on of   trigger (inherited, onRequestEnd, onShutdown) and scope (modifiedAttributes, allAttributes)"},
        {"statefulsessionbean_setReplicationPolicy_triggerName","To modify the replication policy setting.  The value can be on of   trigger (inherited, onRequestEnd, onShutdown)"},
        {"statefulsessionbean_setReplicationPolicy_scopeName","To modify the replication policy setting.  The value can be on of   scope (modifiedAttributes, allAttributes)"},
        {"statefulsessionbean_getReplicationPolicyTrigger", "Return the replication policy trigger setting with given type."},
        {"statefulsessionbean_getReplicationPolicyScope", "Return the replication policy scope setting with given type."},
        {"javamailresource_description","Identifies a JavaMail resource."},
        {"javamailresource_Location","The JNDI location for this JavaMail resource"},
        {"javamailresource_Properties","The properties defining this JavaMail resource"},
        {"javamailresource_XMLDescriptor","XML abstract describing this JavaMail resource"},
        {"jdbc_testConnection", "Test a JDBC connection."},
        {"jdbc_testConnection_sqlStatement", "The sql statement to use to test the connection."},
        {"jdbc_testConnection_user", "The user to use."},
        {"jdbc_testConnection_password", "The password to use."},
        {"jdbc_testConnection_factoryClass", "The JDBC factory to test (instance of Driver, DataSource, ConnectionPoolDataSource, or XADataSource."},
        {"jdbc_testConnection_url", "The URL to set on the JDBC factory."},
        {"jdbc_addProperty_propertyName", "The name of the property."},
        {"jdbc_addProperty_propertyValue", "The value of the property."},
        {"jdbc_removeProperty_propertyName", "The name of the property to remove."},
        {"jdbcresource_description",              "Identifies a JDBC resource"},
        {"jdbcresource_jdbcDataSources",              "Identifies the JDBC data sources available on the corresponding JDBC resource"},
        {"jdbcresource_DisplayName",                    "A human readable description of this JDBC resource"},
        {"connectionpooljdbcresource_ConnectionPoolName",        "The connection pool name."},
        {"connectionpooljdbcresource_MinConnections",           "The minimum number of connections that the connection pool will maintain."},
        {"connectionpooljdbcresource_MaxConnections",           "The maximum number of connections that can be open at any given time."},
        {"connectionpooljdbcresource_InitialLimit",                "The number of connections to create and place in the connection pool when the connnection pool is created."},
        {"connectionpooljdbcresource_UsedConnectionWaitTimeout",  "The amount of time to wait (in seconds) for a used connection to be released by a client."},
        {"connectionpooljdbcresource_InactivityTimeout",          "The amount of time (in seconds) that an unused connection is inactive before it is removed from the pool."},
        {"connectionpooljdbcresource_LowerThresholdLimit",        "The lower threshold limit on the connection pool. Defaults to 20% of the max-connections.  (Oracle only.)"},
        {"connectionpooljdbcresource_ConnectionRetryInterval",    "The interval to wait (in seconds) before retrying a failed connection attempt."},
        {"connectionpooljdbcresource_MaxConnectAttempts",         "The number of times to retry making a connection."},
        {"connectionpooljdbcresource_ValidateConnection",         "Indicates whether or not a connection, when borrowed from the pool, will be validated against the database."},
        {"connectionpooljdbcresource_ValidateConnectionStatement","The SQL statement to execute when a connection is borrowed from the pool."},
        {"connectionpooljdbcresource_NumCachedStatements",        "The maximum number of statements that should be cached for each connection."},
        {"connectionpooljdbcresource_TimeToLiveTimeout",          "The maximum time, in seconds, a used connection may be active."},
        {"connectionpooljdbcresource_DisableServerConnectionPooling","Determines whether or not to disable the application server's connection pool."},
        {"connectionpooljdbcresource_AbandonedConnectionTimeout", "Time (in seconds) to wait for an connection to be inactive before it is reclaimed. (Oracle only.)"},
        {"connectionpooljdbcresource_PropertyCheckInterval",      "The time interval (in seconds) for the cache daemon thread to enforce the time out limits. (Oracle only.)"},
        {"connectionpooljdbcresource_FactoryClass",        "The connection factory implementation class."},
        {"connectionpooljdbcresource_User",                      "The default user to use to connect to the database."},
        {"connectionpooljdbcresource_Password",                  "The default password to use to connect to the database."},
        {"connectionpooljdbcresource_Url",                       "The url to use to connect to the database."},
        {"connectionpooljdbcresource_ImplicitConnectionCache",    "Indicates if the connection pool utilizes Oracle Implicit Connection Cache."},
        {"connectionpooljdbcresource_copyConnectionPool",               "Copy this connection pool."},
        {"connectionpooljdbcresource_copyConnectionPool_newName",    "The new connection pool's name."},
        {"connectionpooljdbcresource_copyConnectionPool_newFactoryClass",   "The fully-pathed class of the connection factory implementation."},
        {"connectionpooljdbcresource_refreshConnectionPool",    "Refresh the connection pool."},
        {"connectionpooljdbcresource_deleteConnectionPool",     "Delete the connection pool."},
        {"connectionpooljdbcresource_addConnectionFactoryProperty",        "Add a property to the connection factory definition."},
        {"connectionpooljdbcresource_setConnectionFactoryProperty",   "Set the property on the connection factory."},
        {"connectionpooljdbcresource_addConnectionFactoryProperty_propertyName",    "The name of the property."},
        {"connectionpooljdbcresource_addConnectionFactoryProperty_propertyValue",    "The value of the property."},
        {"connectionpooljdbcresource_stats","The connection pool statistics."},
        {CONNECTIONPOOLJDBCRESOURCE_CREATECOUNTDESCRIPTION_ID,   "The number of connections created."},
        {CONNECTIONPOOLJDBCRESOURCE_CLOSECOUNTDESCRIPTION_ID,    "The number of connections closed."},
        {CONNECTIONPOOLJDBCRESOURCE_POOLSIZEDESCRIPTION_ID,      "The size of the connection pool."},
        {CONNECTIONPOOLJDBCRESOURCE_FREEPOOLSIZEDESCRIPTION_ID,  "The number of free connections in the connection pool."},
        {CONNECTIONPOOLJDBCRESOURCE_WAITINGTHREADCOUNT_ID,       "The number of threads waiting for a connection."},
        {CONNECTIONPOOLJDBCRESOURCE_WAITTIME_ID,                 "The time spent waiting for a connection."},
        {CONNECTIONPOOLJDBCRESOURCE_USETIME_ID,                  "The time spent using for a connection."},
        {"jdbcdatasource_description",              "Identifies a physical JDBC data source"},
        {"jdbcdatasource_dataSourceName",              "The data source name."},
        {"jdbcdatasource_jdbcDriver",              "The JDBC driver for this data source"},
        {"jdbcdatasource_jndiName",              "The location to use to bind the new data source into JNDI."},
        {"jdbcdatasource_user",              "The default user to use to connect to the database."},
        {"jdbcdatasource_password",              "The default password to use to connect to the database."},
        {"jdbcdatasource_loginTimeout",              "The maximum time in seconds that this data source will wait while attempting to connect to a database."},
        {"jdbcdatasource_copyDataSource",                    "Copy this data source."},
        {"jdbcdatasource_copyDataSource_newDataSourceName",    "The new data source name."},
        {"jdbcdatasource_copyDataSource_jndiLocation",    "The location to use to bind the new data source into JNDI."},
        {"jdbcdatasource_removeDataSource",                    "Remove this data source."},
        {"managedjdbcdatasource_ActiveSQLTrace",    "Indicates if a SQL Trace is active."},
        {"managedjdbcdatasource_activateSQLTrace",                    "Activate a SQL Trace."},
        {"managedjdbcdatasource_deactivateSQLTrace",                    "Deactivate a SQL Trace."},
        {"managedjdbcdatasource_TransactionLevel",    "The transaction level of the managed data source."},
        {"managedjdbcdatasource_ValidTransactionLevels",    "The transaction levels available to a managed data source."},
        {"managedjdbcdatasource_stats",              "Returns an instance of JDBCStats that provides access to the different JDBC Statistics instances"},
        {"managedjdbcdatasource_manageSqlObjectsValues",    "The Manage SQL Objects values available to a managed data source."},
        {"nativejdbcdatasource_DataSourceClass",  "The fully-pathed class of the data source implementation."},
        {"nativejdbcdatasource_Url",              "The url to use to connect to the database."},
        {"nativejdbcdatasource_addProperty",        "Add a property to the data source definition."},
        {"nativejdbcdatasource_getProperties",      "Get the properties for a native data source definition."},
        {"nativejdbcdatasource_removeProperty",     "Remove a property from the data source definition."},
        {"nativejdbcdatasource_replaceProperties",    "Replace the properties for a native data source definition."},
        {"nativejdbcdatasource_replaceproperties_properties",    "The properties with which the existing native data source configuration properties are replaced."},
        {"nativejdbcdatasource_setProperty",    "Set the property on the data source."},
        {"jdbcdriver_description",              "Identifies an individual JDBC driver"},
        {"connectionfactoryjdbcdriver_FactoryClass",  "The connection factory implementation class."},
        {"connectionfactoryjdbcdriver_User",              "The default user to use to connect to the database."},
        {"connectionfactoryjdbcdriver_Password",              "The default password to use to connect to the database."},
        {"connectionfactoryjdbcdriver_Url",              "The url to use to connect to the database."},
        {"connectionfactoryjdbcdriver_LoginTimeout",              "The maximum time in seconds that this data source will wait while attempting to connect to a database."},
        {"connectionfactoryjdbcdriver_addProperty",        "Add a property to the connection factory definition."},
        {"connectionfactoryjdbcdriver_setProperty",    "Set the property on the connection factory."},
        {"connectionfactoryjdbcdriver_getProperties",      "Get the properties for a connection factory definition."},
        {"connectionfactoryjdbcdriver_removeProperty",     "Remove a property from the connection factory definition."},
        {"connectionfactoryjdbcdriver_replaceProperties",    "Replace the properties for a connection factory definition."},
        {"connectionfactoryjdbcdriver_replaceproperties_properties",    "The properties with which the existing connection factory configuration properties are replaced."},
        {"connectionfactoryjdbcdriver_getProxyInterfaces",        "Get the proxy interfaces for a connection factory definition."},
        {"connectionfactoryjdbcdriver_addProxyInterface",   "Add a proxy interface to the connection factory definition."},
        {"connectionfactoryjdbcdriver_addProxyInterface_sqlObject",    "The java.sql.* interface with which the proxy interface is associated."},
        {"connectionfactoryjdbcdriver_addProxyInterface_interface",    "The fully qualified path of the interface that the proxy will implement."},
        {"connectionfactoryjdbcdriver_removeProxyInterface",  "Remove a proxy interface from the connection factory definition."},
        {"connectionfactoryjdbcdriver_replaceProxyInterfaces", "Replace the proxy interfaces for a connection factory definition."},
        {"connectionfactoryjdbcdriver_replaceproxyInterfaces_proxyInterfaces", "The proxy interfaces with which the existing connection factory configuration proxy interfaces are replaced."},
        {"connectionfactoryjdbcdriver_ProxyInterfaceSQLObjects", "The java.sql.* interfaces that are valid for a proxy interface definition."},
        {"connectionfactoryjdbcdriver_xaRecoveryUsername",              "The username to use for XA recovery."},
        {"connectionfactoryjdbcdriver_xaRecoveryPassword",              "The password to use for XA recovery."},
        {"connectionfactoryjdbcdriver_addFatalErrorCode_code",              "The fatal error code to add."},
        {"connectionfactoryjdbcdriver_removeFatalErrorCode_code",              "The fatal error code to remove."},
        {"connectionfactoryjdbcdriver_replaceFatalErrorCodes_codes",              "The fatal error codes to replace."},
        {"connectionfactoryjdbcdriver_addFatalErrorCode", "Add a fatal error code to the connection factory definition."},
        {"connectionfactoryjdbcdriver_removeFatalErrorCode",  "Remove a fatal error code from the connection factory definition."},
        {"connectionfactoryjdbcdriver_getFatalErrorCodes",      "Get the fatal error codes for the connection factory definition."},
        {"connectionfactoryjdbcdriver_replaceFatalErrorCodes",    "Replace the fatal error codes for a connection factory definition."},
        {"connectionfactoryjdbcdriver_addConnectionProperty_name",  "The connection property name to add."},
        {"connectionfactoryjdbcdriver_addConnectionProperty_value", "The connection property value to add."},
        {"connectionfactoryjdbcdriver_removeConnectionPropety_name",  "The name of the connection property to remove."},
        {"connectionfactoryjdbcdriver_replaceConnectionProperties_connectionProperties",  "The connection properties to replace."},
        {"connectionfactoryjdbcdriver_addConnectionProperty", "Add a connection property to the connection factory definition."},
        {"connectionfactoryjdbcdriver_removeConnectionProperty",  "Remove a connection property from the connection factory definition."},
        {"connectionfactoryjdbcdriver_getConnectionProperties",      "Get the connection properties for the connection factory definition."},
        {"connectionfactoryjdbcdriver_replaceConnectionProperties",    "Replace the connection properties for a connection factory definition."},
        {"jms_connections",         "The total number of connections to the OC4J JMS server (both current and closed)."},
        {"jms_stats",               "The JMX stats."},
        {"jms_starttime",           "The difference, in milliseconds, between the time the server was started " +
                                      "and midnight January 1, 1970 UTC."},
        {"jms_taskmanagerinterval", "The period, in milliseconds, between task manager runs."},
        {"jms_address",             "The host address of the OC4J JMS server."},
        {"jms_host",                "The normalized host address of the OC4J JMS server."},
        {"jms_port",                "The port on which the OC4J JMS server listens."},
        {"jmsadministrator_list",                "List the current OC4J JMS server configuration in XML"},
        {"jmsadministrator_sync",                "Write out the current OC4J JMS server configuration."},
        {"jmsadministrator_getenabled",          "Is the OC4J JMS server enabled?"},
        {"jmsadministrator_setenabled",          "Enable or disable the OC4J JMS server"},
        {"jmsadministrator_setenabled_enable",   "true to enable, false to disable. (defaults to true)"},
        {"jmsadministrator_server",              "Configure the OC4J JMS server's host name/port."},
        {"jmsadministrator_server_host",         "Hostname for the OC4J JMS server. (defaults to [ALL])"},
        {"jmsadministrator_server_port",         "Port number for the OC4J JMS server. (defaults to 9127)"},
        {"jmsadministrator_addfactory",          "Create a new OC4J JMS connection factory."},
        {"jmsadministrator_addfactory_domain",   "JMS domain of this connection factory (`QUEUE', `TOPIC', or `UNIFIED')."},
        {"jmsadministrator_addfactory_location", "JNDI location this connection factory will be bound to."},
        {"jmsadministrator_addfactory_host",
                    "The host name associated with this connection factory. (defaults to the containing OC4J JMS " +
                    "server host)"},
        {"jmsadministrator_addfactory_port",
                    "The port number associated with this connection factory. (defaults to the containing OC4J JMS " +
                    "server port)"},
        {"jmsadministrator_addfactory_username",
                    "The user name associated with this connection factory. (defaults to the " +
                    "anonymous user)"},
        {"jmsadministrator_addfactory_password",
                    "The password associated with this connection factory. (defaults to null)"},
        {"jmsadministrator_addfactory_clientid",
                    "The JMS client ID associated with this connection factory. (defaults to " +
                    "null)"},
        {"jmsadministrator_addfactory_isxa",     "Is this connection factory of an XA-flavor? (defaults to false)"},
        {"jmsadministrator_removefactory",       "Delete an existing OC4J JMS connection factory."},
        {"jmsadministrator_removefactory_location",
                    "The JNDI location of the connection factory to remove."},
        {"jmsadministrator_adddestination",      "Create a new OC4J JMS destination."},
        {"jmsadministrator_adddestination_domain",
                                      "JMS domain of this destination (`QUEUE' or `TOPIC')."},
        {"jmsadministrator_adddestination_name", "The OC4J JMS provider-specific name of this " +
                            "destination."},
        {"jmsadministrator_adddestination_location",
                    "JNDI location this destination will be bound to."},
        {"jmsadministrator_adddestination_persistencefile",
                    "The persistence-file associated with this destination. (defaults to null)"},
        {"jmsadministrator_adddestination_description",
                    "A textual description of this destination. (defaults to null)"},
        {"jmsadministrator_removedestination",   "Delete an existing OC4J JMS destination."},
        {"jmsadministrator_removedestination_name",
                    "The OC4J JMS provider-specific name of the destination to remove."},
        {"jmsadministrator_removedestination_force",
                    "Remove regardless of whether messages or consumers exist on the " +
                    "destination. (defaults to false)"},
        {"jmsadministrator_removedestination_removepfile",
                    "Remove the persistence file from the filesystem. (defaults to false)"},
        {"jmsadministrator_getdestinations",     "Returns a list containing a map of attibutes for each of the OC4J JMS " +
                            "destinations."},
        {"jmsadministrator_getconnectionfactories",     "Returns a list containing a map of attibutes for each of the OC4J JMS " +
                            "connection factories."},
        {"jmsadministrator_getconfigproperties",  "Returns the OC4J JMS server config propeties and values."},
        {"jmsadministrator_setconfigproperty",         "Sets the OC4J JMS server config property."},
        {"jmsadministrator_setconfigproperty_property",         "The OC4J JMS config property"},
        {"jmsadministrator_setconfigproperty_value",                     "The OC4J JMS config property value."},
        {"jmsadministrator_validateselector",    "Check the validity of the provided selector."},
        {"jmsadministrator_validateselector_selector", "Selector to validate."},
        {"jmsadministrator_areselectorsequal",   "Check to see if the two selectors are equal."},
        {"jmsadministrator_areselectorsequal_sel1",                      "Selector to compare to the second selector."},
        {"jmsadministrator_areselectorsequal_sel2",                     "Selector to compare to the first selector."},
        {"jmsadministrator_addxmlconfiglistener","Registers the XMLConfigListener for updates on the element tag of " +
                        "the XMLJMSServerConfig."},
        {"jmsadministrator_addxmlconfiglistener_cbobjectname",    "The ObjectName of the call back MBean."},
        {"jmsadministrator_addxmlconfiglistener_xcefact",    "The XMLConfigElementFactory that will generate the XMLConfigElement " +
        "representing the XML element being observed."},
        {"jmsadministrator_removexmlconfiglistener",
                        "Unregisters the XMLConfigListener for updates on the element tag of " +
                        "the XMLJMSServerConfig."},
        {"jmsadministrator_setxmlconfigelement",        "Updates the elementTag of the XMLJMSServerConfig with the config " +
                        "passed in, then writes the state out to the XML config file."},
        {"jmsadministrator_setxmlconfigelement_config",                     "The config element to update XMLJMSServerConfig with."},
        {"jmsbrowser_destination",         "The destination the browser uses."},
        {"jmsbrowser_name",                "The name of the browser"},
        {"jmsbrowser_domain",              "The domain ('QUEUE' or 'TOPIC') of the browser."},
        {"jmsbrowser_selector",            "The message selector string."},
        {"jmsconnection_starttime",           "The difference, in milliseconds, between the time the connection was " +
                                      "created and midnight January 1, 1970 UTC."},
        {"jmsconnection_user",                "The user name of the connection user."},
        {"jmsconnection_domain",              "The domain ('QUEUE' or 'TOPIC') of the connection."},
        {"jmsconnection_islocal",             "Is the connection from the local JVM?"},
        {"jmsconnection_isxa",                "Is the connection an XA supported connection?"},
        {"jmsconnection_address",             "The address of the JMS server."},
        {"jmsconnection_host",                "The host name of the JMS server."},
        {"jmsconnection_port",                "The port number of the JMS server."},
        {"jmsconnectionconsumer_destination",         "The destination the consumer uses."},
        {"jmsconnectionconsumer_name",                "The name of the connection consumer."},
        {"jmsconnectionconsumer_totalmessages",       "The total number of messages that have gone through the connection " +
                                      "consumer."},
        {"jmsconnectionconsumer_maxmessages",         "The maximum number of message the connection consumer can hold."},
        {"jmsconnectionconsumer_selector",            "The message selector string."},
        {"jmsconsumer_destination",         "The destination the consumer uses."},
        {"jmsconsumer_domain",              "The domain ('QUEUE' or 'TOPIC') of the consumer."},
        {"jmsconsumer_name",                "The name of the consumer."},
        {"jmsconsumer_messagelistener",                     "The consumer's message listener."},
        {"jmsconsumer_nolocal",             "Whether the consumer is in a different JVM than the OC4J JMS server."},
        {"jmsconsumer_selector",            "The message selector string."},
        {"jmsdestination_clientid",            "The connection client ID (optional)."},
        {"jmsdestination_domain",              "The domain ('QUEUE' or 'TOPIC') of the destination."},
        {"jmsdestination_name",                "The name of the destination."},
        {"jmsdestination_description",                     "The description of the destination."},
        {"jmsdestination_location",            "The JNDI location of the destination."},
        {"jmsdestination_connectionid",        "The connection ID of the destination."},
        {"jmsdestination_browse",              "Browse the destination."},
        {"jmsdestination_drain",               "Drain messages from the destination."},
        {"jmsdestination_drain_count",         "The maximum number of messages to process. (0 for all; defaults to 0)"},
        {"jmsdestination_copy",                "Copies messages from this destination to the specified destination."},
        {"jmsdestination_copy_todestination",         "The destination to copy the messages to."},
        {"jmsdestination_copy",                "Moves messages from this destination to the specified destination."},
        {"jmsdestination_move",                "Moves messages from this destination to the specified destination."},
        {"jmsdestination_move_todestination",         "The destination to move the messages to."},
        {"jmsdestination_subscribe",           "Creates a durable subscription on the destination."},
        {"jmsdestination_subscribe_name",      "The name of the durable subscription."},
        {"jmsdestination_subscribe_selector",  "The name of the message selector (optional)."},
        {"jmsdestination_subscribe_nolocal",   "If true, the subscription will be remote. (defaults to false)"},
        {"jmsdestination_subscribe_xact",      "Is the session transacted? (defaults to true)"},
        {"jmsdestination_unsubscribe",         "Removes this durable subscription."},
        {"jmsdurablesubscriber_name",                "The name of the consumer."},
        {"jmsdurablesubscriber_destination",         "The name of the destination."},
        {"jmsdurablesubscriber_clientid",            "The consumer's client ID."},
        {"jmsdurablesubscriber_selector",            "The message selector string."},
        {"jmsdurablesubscriber_nolocal",             "Is the client remote?"},
        {"jmsdurablesubscriber_isactive",            "Is the consumer active?"},
        {"jmspersistence_destination",         "The destination using the persistence file."},
        {"jmspersistence_persistencefile",     "The name of the persistence file."},
        {"jmspersistence_lastused",            "The time the file was last used."},
        {"jmspersistence_usedpagecount",       "The number of pages in use."},
        {"jmspersistence_holepagecount",       " The number of pages with holes."},
        {"jmspersistence_isopen",              "Is the persistence file open?"},
        {"jmsproducer_domain",              "The domain ('QUEUE' or 'TOPIC') of the producer."},
        {"jmsproducer_destination",         "The destination of the producer."},
        {"jmsproducer_deliverymode",        "The delivery mode of the producer."},
        {"jmsproducer_priority",            "The default priority for new messages."},
        {"jmsproducer_timetolive",          "The default time to live for new messages."},
        {"jmsproducer_disablemessageid",    "Whether or not to put a message ID in the message header."},
        {"jmsproducer_disabletimestamp",    "Whether or not to put a timestamp in the message header."},
        {"jmsremoteserver_address",             "The host address of the remote server."},
        {"jmsremoteserver_host",                "The normalized host address of the remote server."},
        {"jmsremoteserver_port",                "The port on which the remote server is connected."},
        {"jmsremoteserver_user",                "The user that logged into the OC4J JMS server."},
        {"jmsremoteserver_currentuser",         "The current user of the remote server."},
        {"jmsremoteserver_clientid",            "The client ID of the remote server."},
        {"jmsremoteserver_connectionid",        "The connection ID of the remote server."},
        {"jmsrequesthandler_address",             "The host address of the request handler."},
        {"jmsrequesthandler_host",                "The normalized host address of the request handler."},
        {"jmsrequesthandler_port",                "The port on which the request handler is connected."},
        {"jmsrequesthandler_user",                "The user that logged into the OC4J JMS server."},
        {"jmsrequesthandler_currentuser",         "The current user of the request handler."},
        {"jmsrequesthandler_clientid",            "The client ID of the request handler."},
        {"jmsrequesthandler_connectionid",        "The connection ID of the request handler."},
        {"jmsrequesthandler_starttime",           "The difference, in milliseconds, between the time the server was started " +
                                      "and midnight January 1, 1970 UTC."},
        {"jmssession_domain",              "The domain ('QUEUE' or 'TOPIC') of the session."},
        {"jmssession_acknowledgemode",     "The acknowledge mode of the session."},
        {"jmssession_txid",                "The current transaction ID."},
        {"jmssession_xid",                 "The current XA ID."},
        {"jmssession_sessionlistener",     "The session listener for this session."},
        {"jmssession_isxa",                "Whether or not the session is XA capable."},
        {"jmssession_transacted",          "Whether or not the session is transacted."},
        {"jmsstore_destination",         "The destination associated with this store."},
        {"jmsstore_messagecount",        "The number of messages in the store."},
        {"jmsstore_pendingmessagecount", "The number of messages in the store waiting used."},
        {"jmsstore_storesize",           "The total size of all the messages in the store."},
        {"jmsresource_description", "Identifies a Java Message Service resource"},
        {"jmsresource_Location", "Returns the JNDI location for this JMS Resource"},
        {"jmsresource_ResourceName", "Returns the name of this JMS Resource"},
        {"jmsresource_Description", "Returns a description of this JMS resource"},
        {"jmsresource_Queue", "Returns true if the JMS resource is a queue"},
        {"jmsresource_Topic", "Returns true if the JMS resource is a topic"},
        {"jmsresource_description", "Identifies a Java Message Service resource"},
        {"jmsresource_Location", "Returns the JNDI location for this JMS Resource"},
        {"jmsresource_ResourceName", "Returns the name of this JMS Resource"},
        {"jmsresource_Description", "Returns a description of this JMS resource"},
        {"jmsresource_Queue", "Returns true if the JMS resource is a queue"},
        {"jmsresource_Topic", "Returns true if the JMS resource is a topic"},
        // JTAResource Related
        {"jtaresource_TransactionTimeout",               "The default transaction-timeout in seconds"},
        {"jtaresource_MaxConcurrentTransactions",        "The maximum number of concurrent transactions in the server before NotSupportedExceptions will be thrown (-1 indicates unlimited)"},
        {"jtaresource_CurrentTransactionDetail",         "Details of all active transactions on the server"},
        {"jtaresource_TransactionManagerConfigurationDetail", "Details of the transaction-manager configuration"},
        {"jtaresource_InDoubtXids",                      "An array of in-doubt transaction Xids."},
        {"jtaresource_ActiveXids",                       "An array of active transaction Xids."},
        {"jtaresource_HeuristicCommittedXids",           "An array of heuristic committed transaction Xids."},
        {"jtaresource_HeuristicRolledbackXids",          "An array of heuristic rolledback transaction Xids."},
        {"jtaresource_HeuristicCommit",                  "Make an autonomous commit decision for an in-doubt transaction."},
        {"jtaresource_HeuristicRollback",                "Make an autonomous rollback decision for an in-doubt transaction"},
        {"jtaresource_SetRollbackOnly",                  "Make an autonomous setRollbackOnly decision for an active transaction"},
        {"jtaresource_RollbackTransaction",              "Make an autonomous rollback decision for an active transaction"},
        {"jtaresource_ConfigureCoordinator",             "Configure the two-phase commit-coordinator (server restart is required for these settings to take effect)"},
        {"jtaresource_ConfigureCoordinator_commitcoordinator",   "The commit-coordiantor type, either 'database' or 'middle-tier'"},
        {"jtaresource_ConfigureCoordinator_logType",     "The log type, either 'none', 'file', or 'database' (this only applies to the middle-tier coordinator)"},
        {"jtaresource_ConfigureCoordinator_logLocation",            "The log location, either directory path for file or jndi location for database logging"},
        {"jtaresource_ConfigureCoordinator_userName",    "The database username"},
        {"jtaresource_ConfigureCoordinator_password",    "The database password"},
        {"jtaresource_ConfigureCoordinator_retryCount",  "The number of times the coordinator will, when valid, retry commands to resource managers synchronously. Retries may occur, for example, if a resource manager returns XA_RETRY."},
        {"jtaresource_ConfigureFileLoggingPerformance",  "Configure the two-phase commit-coordinator file logging performance settings"},
        {"jtaresource_ConfigureFileLoggingPerformance_minPoolSize",   "The number of files which will be pre-allocated to the pool during startup, defaults to 40 - optimal value is enough to cover the maximum number of concurrent requests"},
        {"jtaresource_ConfigureFileLoggingPerformance_maxOpenFiles",     "The maximum number of file channels that can remain open/active, when this number is exceeded the oldest channels will be archived until the xid is requested again, defaults to 256 - optimal value is enough to cover the maximum number of concurrent requests"},
        {"jtaresource_ConfigureFileLoggingPerformance_oldFileReleaseSize",            "The number of the oldest file handles which will be closed when max-open-files has been exceeded, defaults to 20 - optimal value in relation to the odds of max-open-files being exceeded which should be kept to a minimum"},
        {"jtaresource_ConfigureFileLoggingPerformance_batchPoolInterval","The period in milliseconds that batches of files belonging to completed transactions are returned to the pool"},
        {"jtaresource_ConfigureDatabaseLoggingPerformance", "Configure the two-phase commit-coordinator database logging performance settings"},
        {"jtaresource_ConfigureDatabaseLoggingPerformance_batchCreateInterval",   "The time in milliseconds between each batch write of transactions, defaults to 10 - Optimal value is small but relates to the cost of database call (eg network latency) and jvm heap size"},
        {"jtaresource_ConfigureDatabaseLoggingPerformance_batchStateInterval",     "The time in milliseconds between each batch write of transaction state changes, defaults to 10 - Optimal value is small but relates to the cost of database call (eg network latency) and jvm heap size"},
        {"jtaresource_ConfigureDatabaseLoggingPerformance_batchPurgeInterval",            "The time in milliseconds between each batch purge of completed transactions, defaults to 100, defaults to 10 - Optimal value is large but relates to the cost of database call (eg network latency) and jvm heap size"},
        {"jtaresource_AddThresholdEvent",                      "Add an event notification that is fired when the specified JTA stat count exceeds the specified threshold and again at the specified count intervals"},
        {"jtaresource_AddThresholdEvent_statName",             "the name of the statistic to monitor"},
        {"jtaresource_AddThresholdEvent_threshold",                     "the count at which to broadcast the event"},
        {"jtaresource_AddThresholdEvent_repeatNotificationInterval","the interval count at which to broadcast subsequent events"},
        {"jtaresource_RemoveThresholdEvent",                "Remove a threshold event"},
        {"jtaresource_RemoveThresholdEvent_statName",    "the name of the statistic whose threshold event is to be removed"},
        {"jtaresource_ThresholdEventNofication",           "Notifies a listener when the count of a given JTA stat exceeds a certain threshold and again at the specified count intervals"},
        {"jtaresource_ProtocolErrorEventNotification",           "Notifies a listener when a ProtocolError has been thrown due to a protocol violation during two-phase commit processing"},
        {"jtaresource_ClearStats",                              "Reset all JTA stats to 0"},
        {"jtaresource_statisticsProvider",               "Indicates that the class provides statistics"},
        {"jtaresource_stats",                            "JTAStats as defined for JSR 77 with extensions for OC4J"},
        {"jtaresource_activeCount",                     "Total count of active transactions"},
        {"jtaresource_committedCount",                  "Total count of transactions which have committed"},
        {"jtaresource_rolledbackCount",                 "Total count of transactions which have rolledback"},
        {"jtaresource_rolledbackDueToTimedOutCount",    "Total count of transactions that have rolledback due to timeout"},
        {"jtaresource_rolledbackDueToAppCount",         "Total count of transactions that have rolledback due to the application calling setRollbackOnly or rollback explicitly"},
        {"jtaresource_rolledbackDueToResourceCount",    "Total count of transactions that have rolledback due to and error in an enlisted resource"},
        {"jtaresource_rolledbackDueToAdminCount",       "Total count of transactions that have rolledback due to administrative action"},
        {"jtaresource_rollbackExceptionCount",          "Total count of RollbackExceptions encountered"},
        {"jtaresource_heuristicMixedExceptionCount",    "Total count of HeuristicMixedExceptions encountered"},
        {"jtaresource_heuristicRollbackExceptionCount", "Total count of HeuristicRollbackExceptions encountered"},
        {"jtaresource_securityExceptionCount",          "Total count of SecurityExceptions encountered"},
        {"jtaresource_illegalStateExceptionCount",      "Total count of IllegalStateExceptions encountered"},
        {"jtaresource_systemExceptionCount",            "Total count of SystemExceptions encountered"},
        {"jtaresource_heuristicCommittedCount",         "Total count of heuristically committed transactions"},
        {"jtaresource_heuristicRolledbackCount",        "Total count of heuristically rolledback transactions"},
        {"jtaresource_heuristicCount",                  "Total count of all heuristically rolledback and committed transactions"},
        {"jtaresource_averageCommitTime",                  "Average commit time of all transactions"},
        {"jtaresource_performTransaction",                 "Time from begin to end of transaction"},
        {"jtaresource_performCommittedTransaction",        "Time from begin to end of committed transaction"},
        {"jtaresource_singlePhaseCommitCompletion",        "Time required for a single-phase commit completion"},
        {"jtaresource_twoPhaseCommitCompletion",           "Time required for a two-phase commit completion"},
        {"jtaresource_transactionSuspended",               "Time transaction has been suspended"},
        {"jtaresource_rollbackCompletion",                 "Time required for a rollback completion"},
        // StateManageable
        {"statemanageable_start", "Starts the state manageable object"},
        {"statemanageable_stop", "Stops the state manageable object, and all its child(s)"},
        {"statemanageable_startrecursive", "Starts the state manageable object, and all its child(s) "},
        {"statemanageable_startTime", "The time the managed object was started." +
                        " The value is the number of milliseconds since January 1, 1970, 00:00:00"},
        {                   "statemanageable_state",  "The current state of this state manageable object." +
                        " The value can be one of STARTING(0), RUNNING(1), STOPPING(2), STOPPED(3) and FAILED(4)."},
        {"statemanageable_notifications",             "Events triggered by an MBean that supports state management as described in JSR-77"},
        {"statemanageable_error_start",               "ERROR while starting state manageable object: "},
        {"statemanageable_success_start",             "Start completed for state manageable object: "},
        {"statemanageable_error_stop",                "ERROR while stoping state manageable object: "},
        {"statemanageable_success_stop",              "Stop completed for state manageable object: "},
        {"statemanageable_error_startrec",            "ERROR while starting state manageable object {0} and its child(s)"},
        {"statemanageable_success_startrec",          "Start completed for state manageable object {0} and its child(s)"},
        {"statemanageable_starting",                  "Starting manageable object: "},
        {"statemanageable_stopping",                  "Stopping manageable object: "},
        {"statemanageable_starting_rec",              "Starting childs for managed object: "},
        {"general_attribute_change_notification",              "Reports a change in the value of an attribute"},
        {"stats_ejbstatsimpl_create",  "The number of time the beans's create method(s) was called"},
        {"stats_ejbstatsimpl_remove",  "The number of time the beans's remove method was called"},
        {"stats_ejbstatsimpl_method",  "The {0} execution time for the EJB method {1} "},
        {"stats_ejbstatsimpl_active_req",  "Statistic on active request(s) for method: {0} "},
        {"stats_jdbcstatsimpl_exec_time",  "The {0} execution time"},
        {"stats_jdbcstatsimpl_conn_open",          "number of connections that have been opened"},
        {"stats_jdbcstatsimpl_conn_closed",       "number of connections that have been closed"},
        {"stats_jdbcstatsimpl_conn_time",  "Time spent creating a connection"},
        {"stats_jdbcconnectionstats_usetime",   "The time spent using a connection."},
        {"stats_jdbcconnectionstats_waittime",   "The time spent waiting for a connection to be available"},
        {"stats_jdbcconnectionpoolstats_closeconnectioncount", "The number of connections closed."},
        {"stats_jdbcconnectionpoolstats_createconnectioncount",             "The number of connections created."},
        {"stats_jdbcconnectionpoolstats_freepoolsizeupperbound",       "The upper bound of number of available connections in the pool."},
        {"stats_jdbcconnectionpoolstats_freepoolsize",       "The number of available connections in the pool."},
        {"stats_jdbcconnectionpoolstats_poolsizelowerbound",      "The lower bound of total number of connections in the pool."},
        {"stats_jdbcconnectionpoolstats_poolsizeupperbound",       "The upper bound of total number of connections in the pool."},
        {"stats_jdbcconnectionpoolstats_poolsize",          "The total number of connections in the pool (used and available)."},
        {"stats_jdbcconnectionpoolstats_waitingthreadcount",          "The number of threads waiting for a connection."},
        {"stats_jmsendpointstatsimpl_expiredmessagecount", "The number of messages that have expired in this end point."},
        {"stats_jmsendpointstatsimpl_messagecount",        "The total number of messages contained in this end point."},
        {"stats_jmsendpointstatsimpl_pendingmessagecount", "The number of pending messages in this end point."},
        {"stats_jmsendpointstatsimpl_messagewaittime",     "The total wait time for all messages in this end point."},
        {"stats_jmssessionstatsimpl_durablesubscribercount", "The total number of durable subscribers on this session."},
        {"stats_jmssessionstatsimpl_expiredmessagecount", "The number of messages that have expired in this session."},
        {"stats_jmssessionstatsimpl_messagecount",        "The total number of messages contained in this session."},
        {"stats_jmssessionstatsimpl_pendingmessagecount", "The number of pending messages in this session"},
        {"stats_jmssessionstatsimpl_messagewaittime",     "The total wait time for all messages in this session"},
        {"stats_jmsstatsimpl_activeconnections",   "The number of active connections to this JMS server."},
        {"stats_jmsstatsimpl_activehandlers",      "The number of active handlers in this JMS server."},
        {"stats_jmsstatsimpl_messagecommitted",    "The total number of messages committed."},
        {"stats_jmsstatsimpl_messagecount",        "The total number of messages."},
        {"stats_jmsstatsimpl_messagedequeued",     "The total number of messages dequeued from this JMS server."},
        {"stats_jmsstatsimpl_messageenqueued",     "The total number of messages enueued."},
        {"stats_jmsstatsimpl_messagediscarded",    "The total number of messages discarded."},
        {"stats_jmsstatsimpl_messageexpired",      "The total number of messages that have expired."},
        {"stats_jmsstatsimpl_messagepagedin",      "The number of messages that have been paged in."},
        {"stats_jmsstatsimpl_messagepagedout",     "The number of messages that have been paged out."},
        {"stats_jmsstatsimpl_messagerecovered",    "The total number of messages recovered."},
        {"stats_jmsstatsimpl_messagerolledback",   "The total number of messages rolled back."},
        {"stats_jmsstatsimpl_pendingmessagecount", "The total number of pending messages."},
        {"stats_jmsstorestatsimpl_storesize",           "The total number of bytes used in this persistent store."},
        {"stats_jvmstatsimpl_up_time", "The amount of time the JVM has been running"},
        {"stats_jvmstatsimpl_heap_size", "The size of the JVM's heap"},
        {"stats_jvmstatsimpl_heap_free", "The amount of free heap memory"},
        {"stats_jvmstatsimpl_active_threads", "The number of active thread(s)"},
        {"stats_servletstatsimpl_exec_time", "The execution time of the servlets service method"},
        {"stats_servletstatsimpl_active_req", "Number of active requests"},
        {"stats_webmodulestatsimpl_resolve", "The execution time to resolve servlet instances"},
        {"stats_webmodulestatsimpl_resolve_active_req", "Number of active request(s) to resolve servlets"},
        {"stats_webmodulestatsimpl_exec_time", "The execution time to process servlet's requests"},
        {"stats_webmodulestatsimpl_active_req", "Number of active servlet request(s)"},
        {"stats_webmodulestatsimpl_active_sess", "The execution time to activate a session"},
        {"stats_webmodulestatsimpl_number_active_sess", "Number of active session(s)"},
        {"ejbcompiler_description", "EJB compiler settings"},
        {"ejbcompiler_generateIIOP", "Generate IIOP client stubs when compiling EJBs"},
        {"ejbcompiler_iiopDebug", "IIOP debug mode"},
        {"ejbcompiler_keepiiop", "Indicates if generated source code should be kept"},
        {"ejbcompiler_iiopverbose", "Verbose mode"},
        {"ejbcompiler_debugiiopwrappercode", "Wrapper code debug mode"},
        {"ejbcompiler_buildcompiler", "EJB compiler for building. (options: 'classic', 'modern', 'javac', 'ojc')"},
        {"threadpool_description", "Thread pool instance"},
        {"threadpool_MinPoolSize","The desired minimum number of threads in the pool"},
        {"threadpool_MaxPoolSize", "The maximum number of threads in the pool"},
        {"threadpool_PoolSize", "The current number of threads in the pool"},
        {"threadpool_KeepAliveTime", " The time in ms an inactive thread is kept in the pool"},
        {"threadpool_QueueSize", "Number of task(s) waiting in the queue for a thread to become available"},
        {"threadpool_Debug", "ThreadPool debug mode"},
        {"threadpool_QueueCapacity", "The maximum queue size"},
        {"threadpool_ExecutingThreadNames","The name of all the threads currently executing out of this thread pool"},
        {"threadpool_dumpExecutingThreads", "Dump the stack trace of the threads currently executing out of this thread pool"},
        {"threadpool_executingUsers","Get meta-data info about the users that are currently executing code. Returns a java.util.Set that contains elements of type oracle.oc4j.admin.management.shared.UserInfo that each identify a user."},
        {"threadpool_ApplicationsInUse","Get meta-data info about the applications currently executing. Returns a java.util.Map whose keys are java.lang.String that correspond to the names of executing applications, and values are java.util.Set that contains oracle.oc4j.admin.management.shared.UserInfo that each descibe a user/application association."},
        {"taskManager_description","TaskManager instance"},
        {"taskManager_granularity","The interval in ms to wait between task scheduling. The minimum value is 1000."},
        {"taskManager_numberOfTasks", "The current number of tasks this TaskManager is responsible for"},
        {"taskManager_taskNames", "The name for each task this TaskManager is managing"},
        {"ias_jvmagr_description", "Represents a JVM running an OC4J process."},
        {"ias_jvmagr_AccessDomain", "Returns a Domain instance that can be used to access the JVM local MBeanServer"},
        {"ias_jvmagr_pid", "Obtains the JVM process identifier. This is the OS-assigned pid."},
        {"ias_jvmagr_ready", "Returns true if the JVM process has finished its initialization, and is ready to service requests."},
        {"ias_jvmagr_opmnStatus", "The process status as reported by opmn."},
        {"ias_jvmagr_island", "The island this OC4J process belongs to."},
        {"ias_jvmagr_addNotificationListener_name", "The name of the MBean on which the listener should be added"},
        {"ias_jvmagr_addNotificationListener_listener", "The listener object which will handle the notification emmitted by the registered MBean"},
        {"ias_jvmagr_addNotificationListener_filter","The filter object.If the filter is null, no filtering will be performed before handling notifications"},
        {"ias_jvmagr_addNotificationListener_handback", "The context to be sent to the listener when a notification is emitted"},
        {"ias_jvmagr_addNotificationListener","This method is only available locally (same process address space). A notification emitted by the MBean will be forwarded by the MBeanServer to the listener."},
        {"ias_jvmagr_addNotificationListener_listener_1","The ObjectName of the listener which will handle the notifications emitted by the registered MBean."},
        {"ias_jvmagr_addNotificationListener_1","A notification emitted by the MBean will be forwarded by the MBeanServer to the listener."},
        {"ias_jvmagr_removeNotificationListener_name", "The name of the MBean on which the listener should be removed"},
        {"ias_jvmagr_removeNotificationListener_listener","The listener Object to be removed"},
        {"ias_jvmagr_removeNotificationListener", "Removes a listener from a registered MBean. If the listener is registered more than once, perhaps with different filters or callbacks, this method will remove all those registration."},
        {"ias_jvmagr_removeNotificationListener_listener_1","The ObjectName of the listener to be removed"},
        {"ias_jvmagr_removeNotificationListener_filter","The filter that was specified when the listener was added"},
        {"ias_jvmagr_removeNotificationListener_handback","The handback that was specified when the listener was added"},
        {"ias_jvmagr_removeNotificationListener_1","Removes a listener from a registered MBean. The MBean must have a listener that exactly matches the given listener, filter, and handback parameters. If there is more than one such listener, only one is removed."},
        {"ias_jvmagr_getDomains", "Returns the list of domains in which any MBean is currently registered."},
        {"ias_jvmagr_unregisterMBean_name","The ObjectName of the MBean to be unregistered"},
        {"ias_jvmagr_unregisterMBean","Unregisters an MBean from the MBeanServer."},
        {"ias_jvmagr_getObjectInstance_name","The ObjectName of the MBean"},
        {"ias_jvmagr_getObjectInstance", "Gets the ObjectInstance for a given MBean registered with the MBean server"},
        {"ias_jvmagr_queryMBeans_name","The ObjectName pattern identifying the MBeans to be retrieved."},
        {"ias_jvmagr_queryMBeans_query","The query expression to be applied for selecting MBeans."},
        {"ias_jvmagr_queryMBeans", "Gets a set of MBeans specified by pattern matching on the ObjectName and/or a Query expression. Returns a java.util.Set that contains elements of type javax.mamangement.ObjectInstance."},
        {"ias_jvmagr_queryNames", "Gets a set of MBeans specified by pattern matching on the ObjectName and/or a Query expression. Returns a java.util.Set that contains elements of type javax.management.RemoteObjectNames."},
        {"ias_jvmagr_queryLocalNames", "Gets a set of MBeans specified by pattern matching on the ObjectName and/or a Query expression. Returns a java.util.Set that contains elements of type javax.management.ObjectNames."},
        {"ias_jvmagr_isRegistered_name","The ObjectName of the MBean to be checked"},
        {"ias_jvmagr_isRegistered","Checks whether an MBean, identified by its ObjectName, is already registered with the MBean server."},
        {"ias_jvmagr_getMBeanCount","Returns the number of MBeans registered in the MBean server."},
        {"ias_jvmagr_getAttribute_name","The ObjectName of the MBean from which the attribute is to be retrieved"},
        {"ias_jvmagr_getAttribute_attribute","A String specifying the name of the attribute to be retrieved"},
        {"ias_jvmagr_getAttribute","Gets the value of a specific attribute of a named MBean."},
        {"ias_jvmagr_getAttributes_attributes","A list of the attributes to be retrieved"},
        {"ias_jvmagr_getAttributes","Retrieves the values of several attributes of a named MBean."},
        {"ias_jvmagr_setAttribute_name","The name of the MBean within which the attribute is to be set"},
        {"ias_jvmagr_setAttribute_attribute","The identification of the attribute to be set and the value it is to be set to."},
        {"ias_jvmagr_setAttribute","Sets the value of a specific attribute of a named MBean."},
        {"ias_jvmagr_setAttributes_attributes","A list of attributes (id + values)"},
        {"ias_jvmagr_setAttributes","Sets the values of several attributes of a named MBean."},
        {"ias_jvmagr_invoke_name","The ObjectName of the MBean on which the method is to be invoked"},
        {"ias_jvmagr_invoke_operationName","The name of the operation to be invoked"},
        {"ias_jvmagr_invoke_params","An array containing the parameters to be set when the operation is invoked"},
        {"ias_jvmagr_invoke_signature","An array containing the signature of the operation."},
        {"ias_jvmagr_invoke","Invokes an operation on an MBean"},
        {"ias_jvmagr_getDefaultDomain","Returns the default domain used for naming the MBean."},
        {"ias_jvmagr_getMBeanInfo_name","The name of the MBean to analyze"},
        {"ias_jvmagr_getMBeanInfo","This method discovers the attributes and operations that an MBean exposes for management"},
        {"ias_jvmagr_isInstanceOf_name","The ObjectName of the MBean"},
        {"ias_jvmagr_isInstanceOf_className","The name of the class"},
        {"ias_jvmagr_isInstanceOf","Returns true if the MBean specified is an instance of the specified class, false otherwise"},
        {"ias_j2eeServerPool_description", "Represents a static OC4J configuration cluster."},
        {"ias_j2eeServerPool_j2eeServers", "Returns all the J2EEServer that belong to this J2EEServerGroup."},
        {"ias_j2eeServerPool_getj2eeServersForJ2eeApp_appName", "The name of a j2ee application deployed to this J2EE server pool."},
        {"ias_j2eeServerPool_getj2eeServersForJ2eeApp", "Returns all the J2EEServer instances that belong to this J2EEServerGroup and run the application whose name is passed as parameter"},
        {"ias_j2eeServerPool_nodes", "The hosts on which this J2EEServerGroup is deployed"},
        {"ias_j2eeServerPool_JavaVMs", "The Java VMs that belong to this J2EEServerGroup"},
        {"ias_J2EEServerPool_runningClusterMBeanServer","Returns true if any of the processes running out of this OC4J Group host an active cluster MBeanServer"},
        {"ias_j2eeDomainAgr_TopologyPoolingFrequency", "The interval in ms at which the topology is pooled."},
        {"ias_j2eeDomainAgr_OpmnTimeoutForStartStop", "Timeout value in second(s) passed to OPMN to start/stop processes."},
        {"ias_j2eeDomainAgr_topology", "ObjectNames for the MBean describing the farm topology"},
        {"ias_j2eeDomainAgr_host", "The host name without extension for which the topology should be gathered"},
        {"ias_j2eeDomainAgr_topology_host", "ObjectNames for the MBean describing the specified host topology"},
        {"ias_j2eeDomainAgr_nodes", "Returns the name of the hosts on which this farm is deployed"},
        {"ias_j2eeDomainAgr_topologyMonitorRunning","Returns true if the topology monitoring Thread is executing false otherwise"},
        {"ias_j2eeDomainAgr_startTopologyMonitor","Start the topology monitoring Thread."},
        {"ias_j2eeDomainAgr_stopTopologyMonitor","Stop the topology monitoring Thread."},
        {"ias_j2eeDomainAgr_clusterMBeanServerLocations","Returns the ObjectName associated with each OC4J process hosting an active cluster MBeanServer."},
        {"ias_j2eeDomainAgr_jmxConnectionsPolicy", "The policy used to acquire internal JMX connections. It must be one of 'RMI' always rmi 'RMIS' always rmis 'RMIS_RMI' rmis if available or rmi 'RMI_RMIS' rmi if available or rmis"},
        {"ias_J2EEServerAgr_description", "Represents an OC4J installation that uses a single set of configuration files."},
        {"ias_J2EEServerAgr_OC4JProcs","Returns all the OC4J process(es) running out of this installation."},
        {"ias_J2EEServerAgr_island", "The OC4J island(s) defined for this OC4J installation"},
        {"ias_J2EEServerAgr_node", "Obtain the name of the host on which the J2EE Server is installed"},
        {"ias_J2EEServerAgr_pids", "Obtain the PID for all the running JVM(s) under this J2EE server installation. Each PID is represented as a String instance"},
        {"ias_J2EEServerAgr_runningClusterMBeanServer","Returns true if any of the processes running out of this OC4J installation host an active cluster MBeanServer"},
        {"ias_OHS_description", "Represents an Oracle Http Server instance."},
        {"ias_OHS_pid", "OHS process id"},
        {"ias_OHS_indexInSet", " Obtain the Process Set Index. Each process is assigned an index value (starting at 1) that represents position within the enclosing process-set as defined in opmn.xml. The process-set index assigned to a process remains constant over the life of the process. Process-set indexes are reused when a new process replaces one that has been stoped. Return null if the OHS instance is down."},
        {"ias_OHS_stats","OHS statistics"},
        {"ias_OHS_node", "Obtain the name of the host on which the process is running"},
        {"stats_opmprocesstatsimpl_up_time","The process up time. The number of milliseconds since the process was started."},
        {"stats_opmprocesstatsimpl_cpu_time","The process cpu time. The number of milliseconds the process spent on the cpu since it started."},
        {"stats_opmprocesstatsimpl_heap_size","The process heap size."},
        {"stats_opmprocesstatsimpl_memory_used","The memory usage of the process."},
        {"stats_opmprocesstatsimpl_shared_memory","The process shared memory usage."},
        {"stats_opmprocesstatsimpl_private_memory","The process private memory usage."},
        {"jndiresource_getBindingsAsString","Returns a string that contains all JNDI bindings for this application"},
        {"jndiresource_getBindingsAsXMLString","Returns a java.lang.String that contains an XML document representing all JNDI bindings for this application"},
        {"jndinamespace_getAllBindingsAsXMLString","Returns a java.lang.String that contains an XML document representing all JNDI bindings for all applications in this OC4J instance"},
        {"messagedrivenbean_description","Identifies a message-driven bean that has been deployed"},
        {"messagedrivenbean_objectName","The message-driven bean MBean's unique JMX name"},
        {"messagedrivenbean_CreateCount","The number of times the bean create method is called"},
        {"messagedrivenbean_RemoveCount","The number of times the bean remove method is called"},
        {"messagedrivenbean_PooledCount","Number of beans in the pooled state"},
        {"messagedrivenbean_ReadyCount","Number of beans in the ready state."},
        {"messagedrivenbean_transactionType","The message-driven bean's <transaction-type>"},
        {"messagedrivenbean_transactionAttribute","The message-driven bean's <transaction-attribute>"},
        {"messagedrivenbean_raEnabled","If true, the message-driven bean is configured with resource adapter as listener"},
        {"messagedrivenbean_resourceAdapter","The name of resource adatper instance which feeds messages to the message-driven bean"},
        {"messagedrivenbean_destination","The destination location of the message-driven bean"},
        {"messagedrivenbean_connectionFactory","The connection factory location of the message-driven bean"},
        {"messagedrivenbean_messagingType","The message listener interface of the message-driven bean"},
        {"messagedrivenbean_destinationType","The type of the destination for the message-driven bean"},
        {"messagedrivenbean_subscriptionName","The user-provided name of the durable subscription for the message-driven bean"},
        {"messagedrivenbean_listenerThreads","The pre-configured listener threads for the message-driven bean"},
        {"messagedrivenbean_transactionTimeout","The pre-configured transaction-timeout for the message-driven bean"},
        {"messagedrivenbean_active_instances_high_water_mark","The maximum number of instances of this message-driven bean live at any time"},
        {"messagedrivenbean_active_instances","The number of active instances of this message-driven bean"},
        {"messagedrivenbean_messageSelector","The message-selector for the message-driven bean"},
        {"messagedrivenbean_acknowledgeMode","The acknowledge mode for the message-driven bean"},
        {"messagedrivenbean_subscriptionDurability","The subscription durability for the message-driven bean"},
        {"messagedrivenbean_setactivationConfigProperties_map","Update message-processing properties of message-driven bean"},
        {"messagedrivenbean_setactivationConfigProperties_map_params","Name value pairs used to update the message-processing propeties of message-driven bean. For JMS-based message-driven bean, possible names are: destinationType, destinationName, messageSelector, ConnectionFactoryJndiName, acknowledgeMode, subscriptionDurability"},
        {"messagedrivenbean_getactivationConfigProperties","Get the message-processing properties of a message-driven bean. For JMS-based message-driven bean, the properties are: destinationType, destinationName, messageSelector, ConnectionFactoryJndiName, acknowledgeMode, subscriptionDurability. For non-JMS message-driven bean, a completely different activation configuration properties that are specific to the messaging systems are returned."},
        {"messagedrivenbean_start","Start message-driven bean listening for incoming messages.  In RA model, MDB as a message endpoint is re-activated, and can consume messages delivered from a resource adatper.  In resource provider model, the MDB listener thread is active servicing incoming messages"},
        {"messagedrivenbean_stop","Pause message-driven bean listening for incoming messages.  In RA model, MDB as a message endpoint is deactivated, and the resource adatper is no longer delivering messages.  In resource provider model, MDB no longer consumes incoming messages.  The messages are queued up in backend store (AQ/OJMS) or in-memory queue (oc4j jms)"},
        {"messagedrivenbean_setresourceAdapter_raName","The name of resource adapter instance which feeds messages to the message-driven bean"},
        {"messagedrivenbean_setresourceAdapter","Set the name of resource adapter instance which feeds messages to the message-driven bean.  Setting this requires a restart of the message-driven bean via mbean start method"},
        {"messagedrivenbean_enabled","The enabled state of the message driven bean. This attribute may only be changed when the MDB is in the STOPPED state."},
        {"messagedrivenbean_messageDelivery","Message delivery attempts"},
        {"messagedrivenbean_successfulMessageDeliveryCount","The number of successful message deliveries"},
        {"messagedrivenbean_failedMessageDeliveryCount","The number of failed message deliveries"},
        {"messagedrivenbean_stats","MessageDrivenBeanStats as defined for JSR 77"},
        // EntityBean
        {"entitybean_beanPoolingMinInstance","The minimum number of instances should exist in the bean pool"},
        {"entitybean_beanPoolingMaxInstance","The maximum number of instances can exist in the bean pool"},
        {"entitybean_beanPoolingNumberOfInstanceUsed","The number of instances currently used"},
        {"entitybean_active_instances_high_water_mark","The maximum number of instances of this entity bean live at any time"},
        {"entitybean_typeOfPersistence","The type of entity bean persistence "},
        // Stateful Session Bean
        {"statefulsessionbean_passivationIdleTimeout","The idle time (in minutes) before a stateful session bean is passivated"},
        {"statefulsessionbean_max_instances","The maximum number of instances of this stateful session bean allowed in the pool"},
        {"statefulsessionbean_min_instances","The minimum number of instances of this stateful session bean in the pool"},
        {"statefulsessionbean_active_instances_high_water_mark","The maximum number of instances of this stateful session bean live at any time (including passivated)"},
        {"statefulsessionbean_active_instances","The number of active instances of this stateful session bean"},
        {"statefulsessionbean_transaction_timeout","The timeout for any transactions started by this stateful session bean"},
        // Stateless Session Bean
        {"statelesssessionbean_max_instances","The maximum number of instances of this stateless session bean allowed in the pool"},
        {"statelesssessionbean_min_instances","The minimum number of instances of this stateless session bean in the pool"},
        {"statelesssessionbean_active_instances_high_water_mark","The maximum number of instances of this stateless session bean live at any time"},
        {"statelesssessionbean_active_instances","The number of active instances of this stateless session bean"},
        {"statelesssessionbean_transaction_timeout","The timeout for any transactions started by this stateless session bean"},
        //-------------------------------------------------------------------------
        // J2eeLogging
        //-------------------------------------------------------------------------
        {"j2eelogging_level_description", "Log Level that has been specified for this Logger. The result may be" +
                                              " null, which means that this logger's effective level will be" +
                                              " inherited from its parent. Valid levels are:" +
                                              " SEVERE, WARNING, INFO, CONFIG, FINE, FINER, FINEST."},
        // setLogLevel, getLogLevel
        {"j2eelogging_logger_name", "Logger name."},
                // getLogLevel
                {"j2eelogging_get_logger_level", "Gets the name of the log level associated with the" +
                                                     " specified logger."},
                {"j2eelogging_get_logger_names", "Returns the list of currently registered loggers."},
                {"j2eelogging_get_parent_logger_name", "Returns the name of the parent for the specified logger."},

        // setLogLevel
                {"j2eelogging_new_level", "The new value for the log level (may be null)."},
                {"j2eelogging_set_logger_level", "Sets logging level for this Logger. Valid levels are:" +
                                                     " SEVERE, WARNING, INFO, CONFIG, FINE, FINER, FINEST."},

        // Events
                {"j2eelogging_notif_desc", "Events triggered by the J2EELogging."},
                {"j2eelogging_level_changed", "Logging level has changed."},

        // Exceptions
                {"j2eelogging_general_exception", "Caught exception: {0}."},
                {"j2eelogging_logger_exception", "Unable to get root oracle logger. Caught exception: {0}."},

        // MBean and Value
                {"j2eelogging_mbean_desc", "MBean for logging administration of OC4J components."},
                {"j2eelogging_level_changed_desc", "Logging level has changed to {0} for Logger {1}."},
                {"j2eelogging_level_changed_all", "Logging level has changed from {0} to {1} for all Loggers who" +
                                                      " have oracle as root node."},
        // SchedulerAggregation Related
                {"scheduleraggregation_list_schedulers", "Gets the list of all OracleAS Scheduler mbeans"},
                {"scheduleraggregation_list_jobs", "Gets the list of all OracleAS Scheduler job mbeans"},
                {"scheduleraggregation_pause_all", "Pauses all OracleAS Scheduler jobs"},
                {"scheduleraggregation_cancel_all", "Cancels all OracleAS Scheduler job executions"},
                {"scheduleraggregation_resume_all", "Resumes all paused OracleAS Scheduler jobs"},
                {"scheduleraggregation_addblackout", "Creates a new OracleAS Scheduler blackout window"},
                {"scheduleraggregation_description", "Aggregation mbean that is used to manage all Schedulers on this OC4J instance"},
                {"scheduleraggregation_replay_on_resume", "Replay on resume"},
                {"scheduleraggregation_blackout_window_desc", "Blackout window description"},
                {"scheduleraggregation_blackout_window_startinstant", "Blackout window start instant"},
                {"scheduleraggregation_blackout_window_duration", "Blackout window duration in minutes"},
                // ClassLoadingMBean Related
                {"classloadingmbean_longDescription", "A multi-line description of this MBean, including its attributes, operations and notifications."},
                {"classloadingmbean_thisLongDescription", "This multi-line description of this MBean."},
                // ClassLoading Related
                {"classloading_description", "Provides access to all class loading related state in the server. MBeans representing individual loaders and code-sources are lazily created by this MBean."},
                {"classloading_rootLoader", "Get the root class loader."},
                {"classloading_apiLoader", "Get the api class loader."},
                {"classloading_oc4jLoader", "Get the oc4j class loader."},
                {"classloading_allCodeSources", "Get all code-sources."},
                {"classloading_allExtensionDeclarations", "Get all manifest Extension-Name declarations from all code-sources."},
                {"classloading_sharedLoaders", "Get all shared loaders (a.k.a. shared-libraries)"},
                {"classloading_findLoader", "Find a class loader."},
                {"classloading_loaderName", "The name of the class loader."},
                {"classloading_loaderVersion", "The version number of the class loader."},
                {"classloading_executeQuery", "Execute a class loader query."},
                {"classloading_query", "The query class name, optionally followed by comma separated arguments enclosed in parentheses."},
                {"classloading_queryClassName", "The fully-qualified name of a ClassLoaderQuery subclass."},
                {"classloading_queryArguments", "The query arguments."},
                {"classloading_queryClassData", "The query class file data."},
                // ClassLoader Related
                {"classloader_description", "Represents a single class loader instance. MBeans of this type are lazily created by the ClassLoading MBean."},
                {"classloader_origin", "The origin of this loader."},
                {"classloader_scope", "The scope of this loader."},
                {"classloader_shared", "True if this loader is shared (i.e. is a shared-library)."},
                {"classloader_system", "True if this loader part of the system (and therefore is not configurable)"},
                {"classloader_application", "True if this loader part of an application."},
                {"classloader_searchPolicyDescription", "A description of the search policy used by this loader."},
                {"classloader_configurationOptions", "The configuration options supported by this loader."},
                {"classloader_parent", "The parent of this class loader."},
                {"classloader_children", "The children of this class loader."},
                {"classloader_sharedLibraries", "The shared-libraries imported by this class loader."},
                {"classloader_codeSources", "The code-sources used by this class loader."},
                {"classloader_nativeCodeSources", "The native code-sources (native OS libraries) used by this class loader."},
                {"classloader_loadedClasses", "The classes loaded by this class loader."},
                {"classloader_loadedPackages", "The packages loaded by this class loader."},
                {"classloader_classPath", "The list of code-sources visited during a search, in search order, from this class loader."},
                {"classloader_bufferSize", "The size of the byte buffer in use by this class loader."},
                {"classloader_importedBy", "The loaders that import this loader. Empty if this is not a shared loader."},
                // Code Source Related
                {"codesource_description", "Represents a single class loader code-source (e.g. jar file).  MBeans of this type are lazily created by the ClassLoading MBean."},
                {"codesource_lastModifiedTime", "The last modified time, in milliseconds since the epoch."},
                {"codesource_size", "The storage size or -1 if unknown."},
                {"codesource_state", "The state: 0=created, 1=closed, 2=opened, 3=suspended, 4=orphaned, 5=destroyed"},
                {"codesource_stateNames", "The state names. The state value can be used as an index into this array."},
                {"codesource_lastAccessTick", "The last time this code source was accessed. Units are (roughly) minutes from server start."},
                {"codesource_lastReadTick", "The last time this code source successfully returned a result during a search. Units are (roughly) minutes from server start."},
                {"codesource_extensionDeclaration", "The manifest Extension-Name declaration, or \"none\" if none."},
                {"codesource_extensionDependencies", "The manifest Extension-List declarations."},
                {"codesource_classPathDependencies", "The manifest Class-Path declarations."},
                {"codesource_location", "The code-source location."},
                {"codesource_subscribers", "The class loaders that are subscribed to this code-source."},
                {"codesource_origins", "The origins of this code-source."},
                {"codesource_contents", "The paths contained in this code-source."},
                {"codesource_digest", "The SHA digest of this code-source."},
        // Session and entity bean statistics
        {"stats_sessionbeanstatsimpl_method_ready_count","Session Bean Method Ready Count."},
                {"stats_statefulsessionbeanstatsimpl_passive_count","Stateful Bean Passive Count."},
                {"stats_entitybeanstatsimpl_ready_count","Entity Bean Ready Count."},
                {"stats_entitybeanstatsimpl_pooled_count","Entity Bean Pooled Count."}
    };
}

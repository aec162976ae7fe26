/*
 * Exposes one deployed application as a model MBean. init() registers the attribute and operation
 * metadata, and the getters and operations answer mostly by delegating to the
 * J2EEApplicationCallBackIf held in callBackIf_. Module, child-application and web-site lookups
 * instead query the MBean server by ObjectName pattern or by the parentApplicationName attribute
 * of other application MBeans. Operations that change configuration only raise persist flags, and
 * store() later passes those flags to the callback in one persistConfigChange call, so a change is
 * written out only if store() runs after it. Start and stop walk the parent and child application
 * tree through the MBean server, switch ohsRouting on the web modules, and fire state
 * notifications unless inJMXStartingSequence_ holds them back.
 */
package oracle.oc4j.admin.management.mbeans;

import com.dorbevel.server.UnSupportedMBeanOperationException;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.Attribute;
import javax.management.AttributeValueExp;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.ObjectName;
import javax.management.Query;
import javax.management.QueryExp;
import javax.management.RuntimeOperationsException;
import javax.management.StringValueExp;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;
import javax.resource.ResourceException;

import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.MessageLocalizationHelper;
import oracle.oc4j.admin.jmx.shared.deploy.NotificationUserData;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.jmx.shared.util.DataSink;
import oracle.oc4j.admin.jmx.shared.util.ObjectNameFactory;
import oracle.oc4j.admin.management.callbackinterfaces.J2EEApplicationCallBackIf;
import oracle.oc4j.admin.management.shared.SharedLibraryImport;
import oracle.oc4j.admin.management.shared.WebBinding;
import oracle.oc4j.sql.DataSourceConnectionFactory;
import oracle.oc4j.sql.DataSourceException;
import oracle.oc4j.sql.DataSourceUtils;
import oracle.oc4j.sql.config.ConnectionFactoryConfig;
import oracle.oc4j.sql.config.DataSourceConfigException;
import oracle.oc4j.sql.config.DataSourceConfigUtils;
import oracle.oc4j.sql.config.PropertyConfig;

/**
 * J2EEApplication is an application deployed to oc4j. This MBean presents
 * part of deployed application that differs from j2ee spec and is oracle specific.
 * Here are some of them: application state management, users, groups, permissions,
 * mail sessions and data sources.
 */
public class J2EEApplication extends J2EEStateManageableDeployedObjectBase implements J2EEApplicationMBean
{
  /**
   * Class-wide logger. Every use in this class logs at SEVERE, just before an exception is
   * rethrown wrapped or a lookup gives up and returns null.
   */
  private static Logger logger_ = TraceLogger.getLogger(J2EEApplication.class);
  /**
   * Descriptor map given only to the testDatabaseConnection operation, in place of the OnUpdate
   * persist policy map that the mutating operations get. No code in this class puts entries into
   * it, so it stays empty here.
   */
  public static final Map NEVER_PERSISTENCE_PROPERTIES = new HashMap();

  /**
   * Application name. It is the name key of this MBean's ObjectName, part of every web, EJB,
   * client and resource-adapter module query pattern, the value that child applications must match
   * in parentApplicationName, and the value compared with each web binding's application. It stays
   * null when the Locale-only constructor is used.
   */
  private String name_ = null;
  /**
   * Target of nearly every read and change in this class: users, groups, permissions, mail
   * sessions, routing id, paths, data sources, EJB updates and persistence. It stays null under
   * the Locale-only constructor.
   */
  private J2EEApplicationCallBackIf callBackIf_ = null;


  // Flags marking changes that still have to be persisted by store()
  private boolean persistMailSession_ = false;

  /**
   * Raised by setroutingId after the callback accepts the new id. store() reads it and clears it.
   */
  private boolean persistRoutingId_ = false;
  /**
   * Raised by each user, group and permission mutation once its callback call returns. store()
   * reads it and clears it.
   */
  private boolean persistUserManager_ = false;
  /**
   * Raised by each connection-pool or data-source create or remove. Unlike the other three flags,
   * store() clears it only after persistConfigChange returns normally, so it survives any failed
   * store().
   */
  private boolean m_persistDataSources = false;

  /**
   * True only while start() or startRecursive() are running commonStart and the base-class start.
   * While it is set, reportRunning and reportFailed fire nothing. The finally blocks reset it even
   * when the start throws.
   */
  private boolean inJMXStartingSequence_ = false;

  /**
   * Builds a fully named MBean for an application in the given domain and server. The ObjectName
   * suffix combines appName with the server name read back from the base class: app "shop" on
   * server "s1" gives ":j2eeType=J2EEApplication,name=shop,J2EEServer=s1".
   */
  public J2EEApplication(J2EEApplicationCallBackIf callBackIf, String appName,
                         String domain, String j2eeServerName)
  {
    // The base constructor runs first with domain and server name, so getJ2eeServerName() already
    // has a value when the suffix is built below.
    super(callBackIf, domain, j2eeServerName);
    name_ = appName;
    callBackIf_ = callBackIf;
    // name_ must be assigned before this call because the suffix embeds it. The suffix starts with
    // a colon and names no domain.
    this.setBaseObjectName(":j2eeType=J2EEApplication,name="
                           + name_ + ",J2EEServer=" + this.getJ2eeServerName());

    // All three constructors end in init(), so every instance carries the same attribute and
    // operation metadata.
    init();
  }

  /**
   * Variant that gives the base class only the callback. Whatever server name the base class then
   * reports still ends up in the suffix through getJ2eeServerName().
   */
  public J2EEApplication(J2EEApplicationCallBackIf callBackIf, String appName)
  {
    super(callBackIf);
    name_ = appName;
    callBackIf_ = callBackIf;
    this.setBaseObjectName(":j2eeType=J2EEApplication,name="
                           + name_ + ",J2EEServer=" + this.getJ2eeServerName());
    // Metadata is registered after the name and callback are stored, as in the other constructors.
    init();
  }



  /**
   * Creates an MBean that carries only a locale. No name, callback or base ObjectName is set, yet
   * init() still registers the full metadata with localized descriptions.
   */
  public J2EEApplication(Locale loc)
  {
    super(loc);

    init();
  }

  /**
   * Registers the model MBean metadata. Every attribute is readable and none uses an is-getter.
   * Only ohsRouting and routingId are writable. Mutating operations get the OnUpdate descriptor
   * map. getPermissionsForGroup, getGroupsForUser and updateEJBModule get no map, and
   * testDatabaseConnection gets NEVER_PERSISTENCE_PROPERTIES.
   */
  private void init()
  {
    // Single descriptor map with persistPolicy OnUpdate. It is passed with routingId, with each
    // mutating operation and with getWebBindings.
    Map persistenceDescriptorProperties = new HashMap();
    persistenceDescriptorProperties.put("persistPolicy", "OnUpdate");

    // Lower-case modules is the String[] form served by getmodules(). The type name comes from an
    // empty array's class, which yields the JVM form "[Ljava.lang.String;".
    this.addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
            "modules",
            (new String[] {}).getClass().getName(),
            getLocalizedMessage("j2eeapplication_modules"),
            true,
            false,
            false));

    // Capitalised Modules is the ObjectName[] form served by getModules(). It shares its
    // description key with the lower-case attribute.
    this.addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
            "Modules",
            (new ObjectName[] {}).getClass().getName(),
            getLocalizedMessage("j2eeapplication_modules"),
            true,
            false,
            false));

    // Parent application as an ObjectName, taken straight from the callback. It is null for a
    // top-level application.
    this.addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
            "parentApplication",
            "javax.management.ObjectName",
            getLocalizedMessage("j2eeapplication_parentApplication"),
            true,
            false,
            false));

    // Name key of the parent's ObjectName. getchildApplications queries other application MBeans
    // on this attribute, so it is the link from a child to its parent.
    this.addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
            "parentApplicationName",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_parentApplicationName"),
            true,
            false,
            false));

    this.addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
            "syntheticWebModules",
            oracle.oc4j.admin.management.shared.WebModule.class.getName(),
            getLocalizedMessage("j2eeapplication_syntheticWebModules"),
            true,
            false,
            false));

    // Not stored anywhere; each read runs an MBean server query for applications whose
    // parentApplicationName equals this application's name.
    this.addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
            "childApplications",
            (new ObjectName[] {}).getClass().getName(),
            getLocalizedMessage("j2eeapplication_childApplications"),
            true,
            false,
            false));

    // Names of the same children, taken from the name key of each child ObjectName.
    this.addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
            "childApplicationNames",
            (new String[] {}).getClass().getName(),
            getLocalizedMessage("j2eeapplication_childApplicationNames"),
            true,
            false,
            false));

    // Users held by this application alone; allAccessibleUsers adds those of the ancestors.
    this.addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
            "users",
            Set.class.getName(),
            getLocalizedMessage("j2eeapplication_users"),
            true,
            false,
            false));

    this.addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
            "groups",
            Set.class.getName(),
            getLocalizedMessage("j2eeapplication_groups"),
            true,
            false,
            false));


    // Raw bytes from the callback; reading this attribute may fail with IOException.
    this.addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
            "iiopStubs",
            (new byte[] {}).getClass().getName(),
            getLocalizedMessage("j2eeapplication_iiopStubs"),
            true,
            false,
            false));

    this.addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
            "ejbClassLoaderPath",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_EJBClassLoaderPath"),
            true,
            false,
            false));



    /**
     * returns users which have access to this application.
     * This list is equal to list of users contained in this application plus
     * list of all users contained in parent applications.
     */
    this.addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
            "allAccessibleUsers",
            Set.class.getName(),
            getLocalizedMessage("j2eeapplication_allusers"),
            true,
            false,
            false));

    /**
     * returns groups which have access to this application.
     * This list is equal to list of groups contained in this application plus
     * list of all groups contained in the parent application.
     */
    this.addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
            "allAccessibleGroups",
            Set.class.getName(),
            getLocalizedMessage("j2eeapplication_allgroups"),
            true,
            false,
            false));

    // Read-only path attributes below are each answered by one callback call with no local
    // caching.
    this.addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
            "archivePath",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_archivePath"),
            true,
            false,
            false));


    this.addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
            "applicationRootDirectoryPath",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_applicationRootDirectoryPath"),
            true,
            false,
            false));

    // The whole data-sources descriptor text comes from the callback; its getter may throw
    // IOException.
    this.addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
            "dataSourcesDescriptor",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_dataSourcesDescriptor"),
            true,
            false,
            false));

    this.addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
            "metricRulesDescriptor",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_metricRulesDescriptor"),
            true,
            false,
            false));

    /**
     * Returns the imports of this application.
     */
    this.addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
            "sharedLibraryImports",
            (new SharedLibraryImport[] {}).getClass().getName(),
            getLocalizedMessage("j2eeapplication_sharedLibraryImport"),
            true,
            false,
            false));


    // Web site name containing web modules of this application.
    // Returns null if application's web modules are bound to different web sites.
    this.addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
            "webSite",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_webSite"),
            true,
            false,
            false));


    // params is reassigned to a fresh array before each operation is built, so every registered
    // operation keeps its own parameter array.
    MBeanParameterInfo[] params = new MBeanParameterInfo[1];
    params[0] = new MBeanParameterInfo("location",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_removeMailSession_location"));

    // First operation registered with the OnUpdate descriptor map.
    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "removeMailSession",
            getLocalizedMessage("j2eeapplication_removeMailSession"),
            params,
            "void",
            MBeanOperationInfo.ACTION_INFO),persistenceDescriptorProperties);


    params = new MBeanParameterInfo[1];
    params[0] = new MBeanParameterInfo("userName",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_removeUser_userName"));

    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "removeUser",
            getLocalizedMessage("j2eeapplication_removeUser"),
            params,
            "void",
            MBeanOperationInfo.ACTION_INFO), persistenceDescriptorProperties);


    params = new MBeanParameterInfo[1];
    params[0] = new MBeanParameterInfo("groupName",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_addGroup_groupName"));

    // Single-argument addGroup. The two-argument form registered later shares the name and is told
    // apart by its parameter array.
    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "addGroup",
            getLocalizedMessage("j2eeapplication_addGroup"),
            params,
            "void",
            MBeanOperationInfo.ACTION_INFO), persistenceDescriptorProperties);



    params = new MBeanParameterInfo[1];
    params[0] = new MBeanParameterInfo("groupName",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_addGroup_groupName"));

    // removeGroup uses the addGroup_groupName key for its parameter description.
    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "removeGroup",
            getLocalizedMessage("j2eeapplication_removeGroup"),
            params,
            "void",
            MBeanOperationInfo.ACTION_INFO), persistenceDescriptorProperties);


    params = new MBeanParameterInfo[1];
    params[0] = new MBeanParameterInfo("groupName",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_getPermissionsForGroup_groupName"));

    // Read-only queries are registered as MBeanOperationInfo.INFO with no descriptor map.
    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "getPermissionsForGroup",
            getLocalizedMessage("j2eeapplication_getPermissionsForGroup"),
            params,
            "java.util.Set",
            MBeanOperationInfo.INFO));

    params = new MBeanParameterInfo[1];
    params[0] = new MBeanParameterInfo("username",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_getGroupsForUser_username"));

    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "getGroupsForUser",
            getLocalizedMessage("j2eeapplication_getGroupsForUser"),
            params,
            "java.util.Set",
            MBeanOperationInfo.INFO));


    params = new MBeanParameterInfo[2];
    params[0] = new MBeanParameterInfo("location",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_addMailSession_location"));

    params[1] = new MBeanParameterInfo("properties",
            "java.util.Properties",
            getLocalizedMessage("j2eeapplication_addMailSession_properties"));

    // Mail-session properties are declared as java.util.Properties, the exact type of the
    // addMailSession parameter.
    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "addMailSession",
            getLocalizedMessage("j2eeapplication_addMailSession"),
            params,
            "void",
            MBeanOperationInfo.ACTION_INFO),persistenceDescriptorProperties);

    params = new MBeanParameterInfo[2];
    params[0] = new MBeanParameterInfo("groupName",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_addGroup_groupName"));
    params[1] = new MBeanParameterInfo("description",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_addGroup_description"));

    // Two-argument addGroup (groupName, description), which matches addGroup(String, String).
    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "addGroup",
            getLocalizedMessage("j2eeapplication_addGroup"),
            params,
            "void",
            MBeanOperationInfo.ACTION_INFO), persistenceDescriptorProperties);


    params = new MBeanParameterInfo[2];
    params[0] = new MBeanParameterInfo("userName",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_addUserToGroup_userName"));
    params[1] = new MBeanParameterInfo("groupName",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_addUserToGroup_groupName"));

    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "addUserToGroup",
            getLocalizedMessage("j2eeapplication_addUserToGroup"),
            params,
            "void",
            MBeanOperationInfo.ACTION_INFO), persistenceDescriptorProperties);


    params = new MBeanParameterInfo[2];
    params[0] = new MBeanParameterInfo("userName",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_removeUserFromGroup_userName"));
    params[1] = new MBeanParameterInfo("groupName",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_removeUserFromGroup_groupName"));

    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "removeUserFromGroup",
            getLocalizedMessage("j2eeapplication_removeUserFromGroup"),
            params,
            "void",
            MBeanOperationInfo.ACTION_INFO), persistenceDescriptorProperties);


    params = new MBeanParameterInfo[2];
    params[0] = new MBeanParameterInfo("username",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_addUser_username"));

    params[1] = new MBeanParameterInfo("password",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_addUser_password"));

    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "addUser",
            getLocalizedMessage("j2eeapplication_addUser"),
            params,
            "void",
            MBeanOperationInfo.ACTION_INFO), persistenceDescriptorProperties);


    params = new MBeanParameterInfo[3];
    params[0] = new MBeanParameterInfo("username",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_addUser_username"));

    params[1] = new MBeanParameterInfo("password",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_addUser_password"));

    params[2] = new MBeanParameterInfo("description",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_addUser_description"));

    // Three-argument addUser with a description. The two-argument form forwards a null
    // description.
    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "addUser",
            getLocalizedMessage("j2eeapplication_addUser"),
            params,
            "void",
            MBeanOperationInfo.ACTION_INFO), persistenceDescriptorProperties);


    params = new MBeanParameterInfo[3];

    params[0] = new MBeanParameterInfo("permissionClass",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_addPermissionToGroup_s1_permissionClass"));

    params[1] = new MBeanParameterInfo("permissionName",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_addPermissionToGroup_s1_permissionName"));

    params[2] = new MBeanParameterInfo("groupName",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_addPermissionToGroup_s1_groupName"));

    // Three-argument addPermissionToGroup without actions. The matching method passes null actions
    // to the callback.
    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "addPermissionToGroup",
            getLocalizedMessage("j2eeapplication_addPermissionToGroup_s1"),
            params,
            "void",
            MBeanOperationInfo.ACTION_INFO), persistenceDescriptorProperties);


    params = new MBeanParameterInfo[3];

    params[0] = new MBeanParameterInfo("permissionClass",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_addPermissionToGroup_s1_permissionClass"));

    params[1] = new MBeanParameterInfo("permissionName",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_addPermissionToGroup_s1_permissionName"));

    params[2] = new MBeanParameterInfo("groupName",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_removePermissionFromGroup_groupName"));

    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "removePermissionFromGroup",
            getLocalizedMessage("j2eeapplication_removePermissionFromGroup"),
            params,
            "void",
            MBeanOperationInfo.ACTION_INFO), persistenceDescriptorProperties);



    params = new MBeanParameterInfo[4];

    params[0] = new MBeanParameterInfo("permissionClass",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_addPermissionToGroup_s1_permissionClass"));

    params[1] = new MBeanParameterInfo("permissionName",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_addPermissionToGroup_s1_permissionName"));

    params[2] = new MBeanParameterInfo("actions",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_addPermissionToGroup_s1_actions"));

    params[3] = new MBeanParameterInfo("groupName",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_addPermissionToGroup_s1_groupName"));

    // Four-argument form with actions placed between permissionName and groupName, the same order
    // as the Java method.
    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "addPermissionToGroup",
            getLocalizedMessage("j2eeapplication_addPermissionToGroup_s1"),
            params,
            "void",
            MBeanOperationInfo.ACTION_INFO), persistenceDescriptorProperties);



    params = new MBeanParameterInfo[4];

    params[0] = new MBeanParameterInfo("permissionClass",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_addPermissionToGroup_s1_permissionClass"));

    params[1] = new MBeanParameterInfo("permissionName",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_addPermissionToGroup_s1_permissionName"));

    params[2] = new MBeanParameterInfo("actions",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_addPermissionToGroup_s1_actions"));

    params[3] = new MBeanParameterInfo("groupName",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_removePermissionFromGroup_groupName"));

    // Four-argument removePermissionFromGroup, which mirrors the add form with actions.
    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "removePermissionFromGroup",
            getLocalizedMessage("j2eeapplication_removePermissionFromGroup"),
            params,
            "void",
            MBeanOperationInfo.ACTION_INFO), persistenceDescriptorProperties);


    /**
     *  Routing property of all web modules of this application.
     *  Setting it sets the same property on every web module
     *  of this application.
     */
    this.addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
            "ohsRouting",
            boolean.class.getName(),
            getLocalizedMessage("j2eeapplication_OHSRouting"),
            true,
            true,
            false));

    /**
     * Routing identifier for this application.
     */
    this.addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
            "routingId",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_RoutingId"),
            true,
            true,
            false), persistenceDescriptorProperties);


    // class names of sql objects which support proxied interfaces
    this.addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
      "proxyInterfaceSQLObjects",
      (new String[] {}).getClass().getName(),
      this.getLocalizedMessage("connectionfactoryjdbcdriver_ProxyInterfaceSQLObjects"),
      true,
      false,
      false));

    /**
     * Update ejb module in the application.
     * @param - input - Uploaded jar file.
     * @param - name - Name of the module.
     * @throws InstantiationException - error while reading the uploaded jar
     */
    params = new MBeanParameterInfo[2];
    // The DataSink parameter type is given as a class-name string and must match the Java
    // parameter type of updateEJBModule.
    params[0] = new MBeanParameterInfo("input",
            "oracle.oc4j.admin.jmx.shared.util.DataSink",
            getLocalizedMessage("j2eeapplication_updateEJBModule_input"));

    params[1] = new MBeanParameterInfo("name",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_updateEJBModule_name"));
    // Registered without a descriptor map. updateEJBModule also raises no persist flag.
    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "updateEJBModule",
            getLocalizedMessage("j2eeapplication_updateEJBModule"),
            params,
            "void",
            MBeanOperationInfo.ACTION_INFO));


    params = new MBeanParameterInfo[5];
    params[0] = new MBeanParameterInfo("name",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createJDBCConnectionPool_name"));

    params[1] = new MBeanParameterInfo("factoryClass",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createJDBCConnectionPool_factoryClass"));

    params[2] = new MBeanParameterInfo("user",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createJDBCConnectionPool_user"));

    params[3] = new MBeanParameterInfo("password",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createJDBCConnectionPool_password"));

    params[4] = new MBeanParameterInfo("url",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createJDBCConnectionPool_url"));
    // The pool operation forwards to the callback's createDataSourceConnectionPool and raises the
    // data-source flag.
    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "createJDBCConnectionPool",
            getLocalizedMessage("j2eeapplication_createJDBCConnectionPool_url"),
            params,
            "void",
            MBeanOperationInfo.ACTION_INFO), persistenceDescriptorProperties);



    /**
     * The method removes connection pool with a given name.
     * @param name - connection pool name
     * @throws DataSourceException - Exception is thrown when data source operation fails
     * @throws MBeanException - MBean exception thrown anytime data source exception is
     * thrown
     */
    params = new MBeanParameterInfo[1];
    params[0] = new MBeanParameterInfo("name",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createJDBCConnectionPool_name"));
    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "removeDataSourceConnectionPool",
            getLocalizedMessage("j2eeapplication_removeJDBCConnectionPool"),
            params,
            "void",
            MBeanOperationInfo.ACTION_INFO), persistenceDescriptorProperties);

    /**
     * The method creates oracle native data source.
     * @param dataSourceName - Native data source name
     * @param user - User name associated with this data source
     * @param password - Password associated with this user
     * @param jndiLocation - JNDI location of the created data source
     * @param loginTimeout - Login timeout
     * @param dataSourceClass - Data source class name
     * @param url - Url associated with this data source
     * @param properties - Native data source properties
     * @throws DataSourceException - Exception is thrown when data source operation fails
     * @throws MBeanException - MBean exception thrown anytime data source exception is
     * thrown
     */
    params = new MBeanParameterInfo[8];
    params[0] = new MBeanParameterInfo("dataSourceName",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createDataSource_dataSourceName"));
    params[1] = new MBeanParameterInfo("user",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createDataSource_user"));
    params[2] = new MBeanParameterInfo("password",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createDataSource_password"));
    params[3] = new MBeanParameterInfo("jndiLocation",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createDataSource_jndiLocation"));
    // loginTimeout is declared as the boxed java.lang.Integer, the type of the method's parameter.
    params[4] = new MBeanParameterInfo("loginTimeout",
            "java.lang.Integer",
            getLocalizedMessage("j2eeapplication_createDataSource_loginTimeout"));
    params[5] = new MBeanParameterInfo("dataSourceClass",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createDataSource_dataSourceClass"));
    params[6] = new MBeanParameterInfo("url",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createDataSource_url"));
    // Declared as java.util.Map. createNativeDataSource casts each key and value to String.
    params[7] = new MBeanParameterInfo("properties",
            "java.util.Map",
            getLocalizedMessage("j2eeapplication_createDataSource_properties"));

    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "createNativeDataSource",
            getLocalizedMessage("j2eeapplication_createNativeDataSource"),
            params,
            "void",
            MBeanOperationInfo.ACTION_INFO), persistenceDescriptorProperties);

    params = new MBeanParameterInfo[1];
    params[0] = new MBeanParameterInfo("dataSourceName",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_removeDataSource_dataSourceName"));
    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "removeNativeDataSource",
            getLocalizedMessage("j2eeapplication_removeNativeDataSource"),
            params,
            "void",
            MBeanOperationInfo.ACTION_INFO), persistenceDescriptorProperties);


    /**
     * The method creates managed data source; local transactions are
     * managed by the server.
     * @param dataSourceName - Managed data source name
     * @param user - User name associated with this data source
     * @param password - Password associated with this user name
     * @param jndiLocation - JNDI location of the created data source
     * @param loginTimeout - Login timeout
     * @param connectionPoolName - Connection pool name, which includes this data source
     * @param txLevel - Transaction level
     * @param dbSchema - Database schema name
     * @throws DataSourceException - Exception is thrown when data source operation fails
     */
    params = new MBeanParameterInfo[8];
    params[0] = new MBeanParameterInfo("dataSourceName",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createDataSource_dataSourceName"));
    params[1] = new MBeanParameterInfo("user",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createDataSource_user"));
    params[2] = new MBeanParameterInfo("password",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createDataSource_password"));
    params[3] = new MBeanParameterInfo("jndiLocation",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createDataSource_jndiLocation"));
    params[4] = new MBeanParameterInfo("loginTimeout",
            "java.lang.Integer",
            getLocalizedMessage("j2eeapplication_createDataSource_loginTimeout"));
    params[5] = new MBeanParameterInfo("connectionPoolName",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createDataSource_connectionPoolName"));
    params[6] = new MBeanParameterInfo("txLevel",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createDataSource_txLevel"));
    params[7] = new MBeanParameterInfo("dbSchema",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createDataSource_dbSchema"));


    // Eight-argument createManagedDataSource. The method supplies true for
    // manageLocalTransactions.
    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "createManagedDataSource",
            getLocalizedMessage("j2eeapplication_createManagedDataSource"),
            params,
            "void",
            MBeanOperationInfo.ACTION_INFO), persistenceDescriptorProperties);


    /**
     * The method creates managed data source.
     * @param dataSourceName - Managed data source name
     * @param user - User name associated with this data source
     * @param password - Password associated with this user name
     * @param jndiLocation - JNDI location of the created data source
     * @param loginTimeout - Login timeout
     * @param connectionPoolName - Connection pool name, which includes this data source
     * @param txLevel - Transaction level
     * @param dbSchema - Database schema name
     * @param manageLocalTransactions - Should the application server manage local transactions
     * @throws DataSourceException - Exception is thrown when data source operation fails
     */
    params = new MBeanParameterInfo[9];
    params[0] = new MBeanParameterInfo("dataSourceName",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createDataSource_dataSourceName"));
    params[1] = new MBeanParameterInfo("user",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createDataSource_user"));
    params[2] = new MBeanParameterInfo("password",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createDataSource_password"));
    params[3] = new MBeanParameterInfo("jndiLocation",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createDataSource_jndiLocation"));
    params[4] = new MBeanParameterInfo("loginTimeout",
            "java.lang.Integer",
            getLocalizedMessage("j2eeapplication_createDataSource_loginTimeout"));
    params[5] = new MBeanParameterInfo("connectionPoolName",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createDataSource_connectionPoolName"));
    params[6] = new MBeanParameterInfo("txLevel",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createDataSource_txLevel"));
    params[7] = new MBeanParameterInfo("dbSchema",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_createDataSource_dbSchema"));
    // Ninth parameter is a java.lang.Boolean and is passed to the callback unchanged.
    params[8] = new MBeanParameterInfo("manageLocalTransactions",
            "java.lang.Boolean",
            getLocalizedMessage("j2eeapplication_createDataSource_manageLocalTransactions"));
    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "createManagedDataSource",
            getLocalizedMessage("j2eeapplication_createManagedDataSource"),
            params,
            "void",
            MBeanOperationInfo.ACTION_INFO), persistenceDescriptorProperties);

    /**
     * The method removes managed data source with a given name.
     * @param dataSourceName - Name of the managed data source
     * @throws DataSourceException - Exception is thrown when data source operation fails
     * @throws MBeanException - MBean exception thrown anytime data source exception is
     * thrown
     */
    params = new MBeanParameterInfo[1];
    params[0] = new MBeanParameterInfo("dataSourceName",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_removeDataSource_dataSourceName"));
    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "removeManagedDataSource",
            getLocalizedMessage("j2eeapplication_removeManagedDataSource"),
            params,
            "void",
            MBeanOperationInfo.ACTION_INFO), persistenceDescriptorProperties);

    /**
     * The method tests data base connection
     * @param sqlStatement - SQL statement(The one used to test connection)
     * @param factoryClass - Class name that represents connection pool
     * @param user - User name associated with this connection
     * @param password - Password associated with this user name
     * @param url - Url associated with this connection
     * @throws MBeanException
     */
    params = new MBeanParameterInfo[5];
    params[0] = new MBeanParameterInfo("sqlStatement",
            "java.lang.String",
            getLocalizedMessage("jdbc_testConnection_sqlStatement"));
    params[1] = new MBeanParameterInfo("factoryClass",
            "java.lang.String",
            getLocalizedMessage("jdbc_testConnection_factoryClass"));
    params[2] = new MBeanParameterInfo("user",
            "java.lang.String",
            getLocalizedMessage("jdbc_testConnection_user"));
    params[3] = new MBeanParameterInfo("password",
            "java.lang.String",
            getLocalizedMessage("jdbc_testConnection_password"));
    params[4] = new MBeanParameterInfo("url",
            "java.lang.String",
            getLocalizedMessage("jdbc_testConnection_url"));

    // Only operation returning a String, and the only one given NEVER_PERSISTENCE_PROPERTIES.
    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "testDatabaseConnection",
            getLocalizedMessage("jdbc_testConnection"),
            params,
            "java.lang.String",
            MBeanOperationInfo.ACTION_INFO), NEVER_PERSISTENCE_PROPERTIES);

    params = new MBeanParameterInfo[1];
    params[0] = new MBeanParameterInfo("webSite",
            "java.lang.String",
            getLocalizedMessage("j2eeapplication_webBindings_webSite"));

    // getWebBindings takes a site name and returns a Map keyed by web module.
    this.addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
            "getWebBindings",
            getLocalizedMessage("j2eeapplication_webBindings"),
            params,
            "java.util.Map",
            MBeanOperationInfo.ACTION_INFO), persistenceDescriptorProperties);


  }

  /**
   * Resolved through getLocalizedMessage, so the text follows the MBean's locale.
   */
  public String getDescription()
  {
    return getLocalizedMessage("j2eeapplication_description");
  }

  /**
   * Runs four pattern queries, one per module type. The leading and trailing wildcards match any
   * domain and any extra keys, and the results are flattened in the order EJB, client, web,
   * resource adapter. A null result from a query counts as zero, and the returned array is always
   * newly built, never null. Example: 2 EJB, 0 client, 3 web and a null resource-adapter result
   * give a five-element array.
   */
  public ObjectName[] getModules() throws JMXException
  {
    ObjectName[][] modules = new ObjectName[4][]; //currently support 4 types of modules

    //get all EJBs for this application
    String ejbModulePattern = "*:j2eeType=EJBModule,J2EEApplication=" + name_ +
                              ",J2EEServer=" + getJ2eeServerName() + ",*";
    modules[0] = this.getObjectNameForPattern(ejbModulePattern);

    //now app clients
    String appClModulePattern = "*:j2eeType=AppClientModule,J2EEApplication=" + name_ +
                                ",J2EEServer=" + getJ2eeServerName() + ",*";
    modules[1] = this.getObjectNameForPattern(appClModulePattern);

    //now web modules
    String webModulePattern = "*:j2eeType=WebModule,J2EEApplication=" + name_ +
                              ",J2EEServer=" + getJ2eeServerName() + ",*";
    modules[2] = this.getObjectNameForPattern(webModulePattern);

    //now resource adapter modules
    String resourceModulePattern = "*:j2eeType=ResourceAdapterModule,J2EEApplication=" + name_ +
                                   ",J2EEServer=" + getJ2eeServerName() + ",*";
    modules[3] = this.getObjectNameForPattern(resourceModulePattern);

    // First pass only counts, so the result array is allocated once at its exact size.
    int moduleCount = 0;
    for (int i = 0; i < modules.length; ++i)
    {
      if (modules[i] != null)
      {
        moduleCount += modules[i].length;
      }
    }

    ObjectName[] res = new ObjectName[moduleCount];

    //lets put objectnames into flat array.
    int c = 0;

    // c runs on across all four groups, so each group starts right after the previous one in the
    // result.
    for (int i = 0; i < modules.length; ++i)
    {
      if (modules[i] != null)
      {
        for (int j = 0; j < modules[i].length; ++j)
        {
          res[c++] = modules[i][j];
        }
      }
    }

    return res;
  }

  /**
   * Converts each ObjectName with toString(); an application with no modules gives an empty array.
   */
  public String[] getmodules() throws JMXException
  {
    ObjectName[] objs = getModules();
    if (objs == null) return null;

    String[] res = new String[objs.length];
    for (int i = 0; i < objs.length; ++i)
    {
      res[i] = objs[i].toString();
    }

    return res;
  }

  public Set getusers()
  {
    // The returned set is what getallAccessibleUsers later calls addAll on.
    return callBackIf_.getUsers();
  }

  public Set getgroups()
  {
    return callBackIf_.getGroups();
  }

  public String getejbClassLoaderPath()
  {
    return callBackIf_.getejbClassLoaderPath();
  }

  public byte[] getiiopStubs() throws IOException
  {
    return callBackIf_.getiiopStubs();
  }

  /**
   * The callback runs first. If it throws, the exception propagates and the mail-session flag is
   * not raised.
   */
  public void addMailSession(String location, Properties properties)
          throws UnSupportedMBeanOperationException
  {
    callBackIf_.addMailSession(location, properties);
    this.persistMailSession_ = true;
  }

  public void removeMailSession(String location)
          throws UnSupportedMBeanOperationException
  {
    callBackIf_.removeMailSession(location);
    this.persistMailSession_ = true;
  }

  /**
   * Forwards a null description, the same way the single-argument addGroup does.
   */
  public void addUser(String username, String password)
  {
    callBackIf_.addUser(username, password, null);
    this.persistUserManager_ = true;
  }

  public void addUser(String username, String password, String description)
  {
    callBackIf_.addUser(username, password, description);
    this.persistUserManager_ = true;
  }

  /**
   * Like every user and group mutation here, the flag is set only after the callback returns
   * normally.
   */
  public void removeUser(String username)
  {
    callBackIf_.removeUser(username);
    this.persistUserManager_ = true;
  }

  public void addGroup(String groupname)
  {
    callBackIf_.addGroup(groupname, null);
    this.persistUserManager_ = true;
  }

  public void addGroup(String groupname, String description)
  {
    callBackIf_.addGroup(groupname, description);
    this.persistUserManager_ = true;
  }

  public void removeGroup(String groupname)
  {
    callBackIf_.removeGroup(groupname);
    this.persistUserManager_ = true;
  }

  public void addUserToGroup(String username, String groupname)
  {
    callBackIf_.addUserToGroup(username, groupname);
    this.persistUserManager_ = true;
  }

  /**
   * Forwards the arguments in the same order: class, name, actions, group.
   */
  public void addPermissionToGroup(String permissionclass, String permissionname,
                                   String actions, String groupname)
  {
    callBackIf_.addPermissionToGroup(permissionclass, permissionname, actions, groupname);
    this.persistUserManager_ = true;
  }

  public void addPermissionToGroup(String permissionclass, String permissionname, String groupname)
  {
    // The shorter overload forwards null as actions.
    callBackIf_.addPermissionToGroup(permissionclass, permissionname, null, groupname);
    this.persistUserManager_ = true;
  }

  /**
   * Query only; no persist flag changes.
   */
  public Set getPermissionsForGroup(String groupName)
  {
    return callBackIf_.getPermissionsForGroup(groupName);
  }

  public Set getGroupsForUser(String username)
  {
    return callBackIf_.getGroupsForUser(username);
  }

  public void removeUserFromGroup(String username, String groupname)
  {
    callBackIf_.removeUserFromGroup(username, groupname);
    this.persistUserManager_ = true;
  }

  public void removePermissionFromGroup(String permissionclass, String permissionname,
      String actions, String groupname)
  {
    callBackIf_.removePermissionFromGroup(permissionclass, permissionname, actions, groupname);
    this.persistUserManager_ = true;
  }

  public void removePermissionFromGroup(String permissionclass, String permissionname, String groupname)
  {
    callBackIf_.removePermissionFromGroup(permissionclass, permissionname, null, groupname);
    this.persistUserManager_ = true;
  }

  public ObjectName getparentApplication()
  {
    return callBackIf_.getparentApplication();
  }

  /**
   * The parent's allAccessibleUsers is read through the MBean server, and the parent runs this
   * same method for its own parent. The result is therefore the union of users up to the top-level
   * application. Example: local {a}, parent {b}, grandparent {c} gives {a, b, c}. Any failure
   * reading a parent is wrapped in JMXRuntimeException without logging.
   */
  public Set getallAccessibleUsers()
  {
    //return all users if app is top level application, or get list of users
    //from parent application and add users in this app to that sum.
    Set res = this.getusers();
    // A null local set is replaced by an empty HashSet, so the ancestors' users can still be added
    // and the result is never null.
    if (res == null)
    {
      res = new HashSet();
    }

    ObjectName parent = this.getparentApplication();

    if (parent != null)
    {
      Set parentUsers = null;
      try
      {
        parentUsers = (Set)getMBeanServer().getAttribute(parent, "allAccessibleUsers");
      }
      catch (Exception e)
      {
        throw new JMXRuntimeException(e);
      }

      if (parentUsers != null)
      {
        // The result is a Set, so a user defined both here and in an ancestor appears once.
        res.addAll(parentUsers);
      }
    }

    return res;
  }

  /**
   * Same recursion as getallAccessibleUsers, walking up the parent chain through the MBean server.
   */
  public Set getallAccessibleGroups()
  {
    //return all groups in case of top level application
    //or return set of groups in parent application, add groups from this application
    Set res = this.getgroups();
    if (res == null)
    {
      res = new HashSet();
    }

    ObjectName parent = this.getparentApplication();
    if (parent != null)
    {
      Set parentGroups = null;
      try
      {
        parentGroups = (Set)getMBeanServer().getAttribute(parent, "allAccessibleGroups");
      }
      catch (Exception e)
      {
        // Unlike the users variant, a failed read of the parent is logged before it is wrapped.
        if (logger_.isLoggable(Level.SEVERE))
          logger_.log(Level.SEVERE, e.getMessage(), e);

        throw new JMXRuntimeException(e);
      }

      if (parentGroups != null)
      {
        res.addAll(parentGroups);
      }
    }

    return res;
  }

  /**
   * Returns null for a top-level application; otherwise the value of the parent ObjectName's name
   * key.
   */
  public String getparentApplicationName()
  {
    ObjectName parentApp = callBackIf_.getparentApplication();
    if (parentApp == null)
    {
      return null;
    }

    return parentApp.getKeyProperty("name");
  }

  /**
   * Asks the MBean server for every J2EEApplication MBean whose parentApplicationName attribute
   * matches name_. Evaluating the query reads that attribute from each candidate, which calls back
   * into that candidate's getparentApplicationName. A failure while building or running the query
   * becomes JMXRuntimeException.
   */
  public ObjectName[] getchildApplications()
  {
    String appPattern = "*:j2eeType=J2EEApplication,*";
    Set childs = null;

    try
    {
      ObjectName appPatternObj = ObjectNameFactory.create(appPattern);
      AttributeValueExp attValExp = Query.attr("parentApplicationName");
      StringValueExp vexp = Query.value(name_);
      QueryExp qexp = Query.match(attValExp, vexp);
      childs = this.getMBeanServer().queryNames(appPatternObj, qexp);
    }
    catch (Exception e)
    {
      throw new JMXRuntimeException(e);
    }

    // Copies the result set into an array in the set's iteration order, which queryNames does not
    // fix.
    Iterator it = childs.iterator();
    ObjectName[] res = new ObjectName[childs.size()];

    int i = 0;
    while (it.hasNext())
    {
      res[i++] = (ObjectName)it.next();
    }

    return res;
  }

  /**
   * Each child's name key, in the same order as getchildApplications.
   */
  public String[] getchildApplicationNames()
  {
    ObjectName[] childs = this.getchildApplications();
    String[] res = new String[childs.length];
    for (int i = 0; i < childs.length; ++i)
    {
      res[i] = childs[i].getKeyProperty("name");
    }

    return res;
  }

  /**
   * An application already running or starting only fires a j2ee.state.running notification and
   * returns. Otherwise the flag is set, commonStart checks state and starts the parent, and the
   * base-class start runs. ohsRouting is switched on for all web modules only if neither step
   * threw, because that call sits after the try/finally.
   */
  public void start()
  {
    ResourceBundle bundle = this.getResourceBundle();
    MessageLocalizationHelper locHelp = new MessageLocalizationHelper(bundle, this.getLocale());

    // The failure goes through reportFailed, which fires only while inJMXStartingSequence_ is
    // false.
    if (name_.equals("system"))
    {
      reportFailed(new Throwable("UnSupportedMbeanOperation for application: " + name_));
    }

    // state 1 = running, 0 = starting
    if (getstate() == 1 || getstate() == 0)
    {
      // A repeated start() finds state 1 and ends here without touching the parent or the routing.
      reportStateManagementSuccess("j2ee.state.running", locHelp.getLocalizedMessage("statemanageable_success_start"));
      return;
    }

    try
    {
      // Set before commonStart, so a reportRunning or reportFailed reached on this MBean during
      // the parent start or base start stays silent.
      this.inJMXStartingSequence_ = true;
      commonStart("start");

      //dep start
      super.start();

    }
    finally
    {
      // Reset in finally so later reports are not held back after a failed start.
      this.inJMXStartingSequence_ = false;
    }

    //re-enable apache routing
    this.setohsRouting(true);

  }

  /**
   * Same flow as start(), but the parent is started with startRecursive and the base-class
   * startRecursive runs afterwards.
   */
  public void startRecursive()
  {
    ResourceBundle bundle = this.getResourceBundle();
    MessageLocalizationHelper locHelp = new MessageLocalizationHelper(bundle, this.getLocale());

    if (name_.equals("system"))
    {
      reportFailed(new Throwable("UnSupportedMbeanOperation for application: " + name_));
    }

    // state 1 = running, 0 = starting
    if (getstate() == 1 || getstate() == 0)
    {
      reportStateManagementSuccess("j2ee.state.running", locHelp.getLocalizedMessage("statemanageable_success_startrec"));

      return;
    }

    try
    {
      this.inJMXStartingSequence_ = true;

      // The operation name is passed on so the parent is started the same way as this application.
      commonStart("startRecursive");

      //dep start recursive
      super.startRecursive();

    }
    finally
    {
      this.inJMXStartingSequence_ = false;
    }

    //re-enable apache routing
    this.setohsRouting(true);

  }

  /**
   * Shared precondition for both start paths. It refuses with JMXRuntimeException while this
   * application is stopping (state 2), then invokes the same operation on the parent through the
   * MBean server if the parent is neither running nor starting. The parent runs the same code, so
   * the walk goes up the whole ancestor chain and the top-most stopped ancestor finishes starting
   * first.
   */
  private void commonStart(String method)
  {
    //cannot start if currently stopping (state 2)
    if (getstate() == 2)
    {
      ObjectName thisObj = null;

      try
      {
        // The ObjectName only feeds the message. If it cannot be formed, the message shows null.
        thisObj = getObjectName();
      }
      catch (MalformedObjectNameException e)
      {
        //we don't care
      }
      throw new JMXRuntimeException("J2EEApplication: " + thisObj +
                                    " currently stopping. " +
                                    "It cannot be started until stop operation completes.");
    }

    ObjectName parentApp = this.getparentApplication();
    if (parentApp != null)
    {
      try
      {
        // A parent in state 3 is started. A parent in state 2 is invoked as well, and its own
        // commonStart then throws, which fails this start too.
        int state = ((Integer)getMBeanServer().getAttribute(parentApp, "state")).intValue();

        // start the parent unless it is running (1) or starting (0)
        if (state != 1 &&
            state != 0)
        {
          // No arguments and an empty signature, matching the no-argument start() or
          // startRecursive().
          getMBeanServer().invoke(parentApp, method, new Object[] {}, new String[] {});
        }
      }
      catch (JMXRuntimeException e)
      {

        // A JMXRuntimeException from the parent is rethrown unwrapped after fillInStackTrace
        // resets its trace to this point. Any other exception is wrapped.
        throw (JMXRuntimeException)e.fillInStackTrace();
      }
      catch (Exception e)
      {
        throw new JMXRuntimeException(e);
      }
    }

  }

  /**
   * Stops an application tree. If it is already stopped or stopping, it reports success and
   * returns; it refuses while starting. Otherwise it turns ohsRouting off, invokes stop on every
   * child that is not stopped or stopping, and calls the base-class stop last. Each child stops
   * its own children first, so the tree shuts down from the leaves up. The system application
   * returns right after its failure report.
   */
  public void stop()
  {
    ResourceBundle bundle = this.getResourceBundle();
    MessageLocalizationHelper locHelp = new MessageLocalizationHelper(bundle, this.getLocale());

    if (name_.equals("system"))
    {
      reportFailed(new Throwable("UnSupportedMbeanOperation for application: " + name_));
      return;
    }

    // state 3 = stopped, 2 = stopping
    if (getstate() == 3 || getstate() == 2)
    {
      // Already stopped or stopping: a success notification is sent and nothing else changes.
      reportStateManagementSuccess("j2ee.state.stopped", locHelp.getLocalizedMessage("statemanageable_success_stop"));
      return;
    }

    //cannot stop if currently starting (state 0)
    if (getstate() == 0)
    {
      ObjectName thisObj = null;

      try
      {
        thisObj = getObjectName();
      }
      catch (MalformedObjectNameException e)
      {
        //we don't care
      }
      // Thrown before routing is touched, so a starting application keeps its routing.
      throw new JMXRuntimeException("J2EEApplication: " + thisObj +
                                    " currently starting. " +
                                    "It cannot be stopped until start operation completes.");
    }

    //disable apache routing before stopping
    this.setohsRouting(false);


    // Children are found by the same parentApplicationName query as the childApplications
    // attribute.
    ObjectName[] childApps = this.getchildApplications();

    if (childApps != null)
    {
      for (int i = 0; i < childApps.length; ++i)
      {
        try
        {
          // The first child that fails ends the loop with an exception. Later children are not
          // stopped, super.stop() is not reached, and routing already switched off stays off.
          int state = ((Integer)getMBeanServer().getAttribute(childApps[i], "state")).intValue();

          if (state != 3 &&
              state != 2)
          {
            // Each child's stop() repeats this walk for its own children.
            getMBeanServer().invoke(childApps[i], "stop", new Object[] {}, new String[] {});
          }
        }
        catch (JMXRuntimeException e)
        {
          if (logger_.isLoggable(Level.SEVERE))
            logger_.log(Level.SEVERE, e.getMessage(), e);

          throw (JMXRuntimeException)e.fillInStackTrace();
        }
        catch (Exception e)
        {
          if (logger_.isLoggable(Level.SEVERE))
            logger_.log(Level.SEVERE, e.getMessage(), e);

          throw new JMXRuntimeException(e);
        }
      }
    }

    //dep stop
    super.stop();
  }


  /**
   * Builds a notification of the given type with sequence number 0, the current time, and the
   * message followed by this MBean's ObjectName, then fires it. If getObjectName throws
   * MalformedObjectNameException, the error is logged and nothing is fired.
   */
  private void reportStateManagementSuccess(String nofifType, String notifMsg)
  {
    try
    {
      Notification notification = new Notification(nofifType,
              getObjectName(),
              0,
              new Date().getTime(),
              notifMsg + getObjectName());

      // User data pairs the ObjectName with the value 100.
      NotificationUserData userData =
              new NotificationUserData(getObjectName(),
              100);
      notification.setUserData(userData);
      fireEvent(notification);
    }
    catch (MalformedObjectNameException e)
    {
      if (logger_.isLoggable(Level.SEVERE))
        logger_.log(Level.SEVERE, e.getMessage(), e);
    }
  }

  /**
   * Fires the running notification only when no JMX-driven start sequence is in progress.
   */
  public void reportRunning()
  {
    if (!inJMXStartingSequence_)
    {
      ResourceBundle bundle = this.getResourceBundle();
      MessageLocalizationHelper locHelp = new MessageLocalizationHelper(bundle, this.getLocale());

      reportStateManagementSuccess("j2ee.state.running", locHelp.getLocalizedMessage("statemanageable_success_start"));
    }
  }

  /**
   * Fires j2ee.state.failed with the Throwable placed in NotificationUserData, unless a start
   * sequence is in progress. A MalformedObjectNameException is logged and the notification is
   * dropped.
   */
  public void reportFailed(Throwable t)
  {
    if (!inJMXStartingSequence_)
    {
      ResourceBundle bundle = this.getResourceBundle();
      MessageLocalizationHelper locHelp = new MessageLocalizationHelper(bundle, this.getLocale());

      try
      {
        Notification notification = new Notification("j2ee.state.failed",
                getObjectName(),
                0,
                new Date().getTime(),
                locHelp.getLocalizedMessage("statemanageable_error_start") + getobjectName());

        NotificationUserData userData =
                new NotificationUserData(getObjectName(), t);
        notification.setUserData(userData);
        fireEvent(notification);
      }
      catch (MalformedObjectNameException e)
      {
        if (logger_.isLoggable(Level.SEVERE))
          logger_.log(Level.SEVERE, e.getMessage(), e);
      }
    }
  }



  /**
   *  Returns true only if routing is enabled on all web modules of this application.
   */
  public boolean getohsRouting()
  {
    // Web modules are found with the same pattern as getModules, and each module's ohsRouting
    // attribute is read from the server of this MBean's domain. With no web modules the result is
    // true. Modules reporting true, false, true give false. Any failure, including a null
    // attribute value, becomes JMXRuntimeException with the original message.
    try
    {
      String webModulePattern = "*:j2eeType=WebModule,J2EEApplication=" + name_ +
              ",J2EEServer=" + getJ2eeServerName() + ",*";
      ObjectName[] webModules = this.getObjectNameForPattern(webModulePattern);

      String domain = getDomain();
      MBeanServer mbeanServer = this.getMBeanServer(domain);

      //if all of them are true - return true
      //or all of them are false or some are false - return false
      boolean res = true;
      for (int i = 0; i < webModules.length; ++i)
      {
        Boolean ohsrouting = (Boolean)mbeanServer.getAttribute(webModules[i], "ohsRouting");
        // Every module is still read after a false value; the && only combines the results.
        res = res && ohsrouting.booleanValue();
      }

      return res;
    }
    catch (Exception e)
    {
      throw new JMXRuntimeException(e, e.getMessage());
    }
  }

  //enable/disable ohsRouting on all web modules of this application
  public void setohsRouting(boolean value)
  {
    // Returns at once when the application has no web modules. The notification switch on
    // J2EEAJPWebSite is static, so the finally block turns it back on even if a setAttribute fails
    // partway. Modules already updated keep the new value, and the failure is logged and rethrown
    // wrapped.
    try
    {
      String webModulePattern = "*:j2eeType=WebModule,J2EEApplication=" + name_ +
              ",J2EEServer=" + getJ2eeServerName() + ",*";
      ObjectName[] webModules = this.getObjectNameForPattern(webModulePattern);

      if (webModules == null || webModules.length == 0)
      {
        return;
      }

      String domain = getDomain();
      MBeanServer mbeanServer = this.getMBeanServer(domain);

      // One Attribute instance is reused for every module.
      Attribute attr = new Attribute("ohsRouting", new Boolean(value));
      //notify the routing change only once, on the last web module
      J2EEAJPWebSite.setNotifyOHSRoutingChange(false);
      // The loop stops one short of the end. With three modules, indices 0 and 1 are set while the
      // switch is off and index 2 after it is turned back on; with one module the loop does
      // nothing.
      for (int i = 0; i < webModules.length - 1; ++i)
      {
        mbeanServer.setAttribute(webModules[i], attr);
      }
      J2EEAJPWebSite.setNotifyOHSRoutingChange(true);
      mbeanServer.setAttribute(webModules[webModules.length - 1], attr);
    }
    catch (Exception e)
    {
      if (logger_.isLoggable(Level.SEVERE))
        logger_.log(Level.SEVERE, e.getMessage(), e);
      throw new JMXRuntimeException(e, e.getMessage());
    }
    finally 
    {
      //ensure this is exec so OHS routing list gets reset
      J2EEAJPWebSite.setNotifyOHSRoutingChange(true);
    }
  }

  public String getroutingId()
  {
    return callBackIf_.getRoutingId();
  }

  public void setroutingId(String routingId) throws UnSupportedMBeanOperationException
  {
    // If the callback throws UnSupportedMBeanOperationException, the routing-id flag is left
    // unchanged.
    callBackIf_.setRoutingId(routingId);
    this.persistRoutingId_ = true;
  }


  /**
   * Returns file system directory from which application deployed from.
   * @return - Archive path, which is a file system directory
   */
  public String getarchivePath()
  {
    return callBackIf_.getarchivePath();
  }

  /**
   * Returns application's root directory path.
   * @return Application's root directory path
   */
  public String getapplicationRootDirectoryPath()
  {
    return callBackIf_.getapplicationRootDirectoryPath();
  }



  /**
   * Returns entire data sources descriptor for this application
   * (all data sources associated with this application).
   * @return Entire data sources descriptor for this application
   */
  public String getdataSourcesDescriptor() throws IOException
  {
    return callBackIf_.getdataSourcesDescriptor();
  }

  /**
   * Returns textual representation of the metric rules
   * for the entire application.
   * @return metric rules
   */
  public String getmetricRulesDescriptor()
  {
    return callBackIf_.getmetricRulesDescriptor();
  }


  /**
   * Reads the whole uploaded content from the DataSink and hands it to the callback under the
   * module name. An IOException raised in the try block becomes InstantiationException with the
   * original as its cause. No persist flag is raised.
   */
  public void updateEJBModule(DataSink input, String name)
          throws InstantiationException, UnSupportedMBeanOperationException
  {
    try
    {
      callBackIf_.updateEJBModule(name, input.getContent());
    }
    catch (IOException e)
    {
      InstantiationException ie = new InstantiationException("Unable to read "+
                                                             "uploaded jar: " +
                                                             name);
      ie.initCause(e);
      throw ie;
    }
  }

  /**
   * Forwards to the callback's createDataSourceConnectionPool. The data-source flag is raised only
   * if that returns normally, and store() must follow for the change to be persisted.
   */
  public void createJDBCConnectionPool(String name,
                                                   String factoryClass,
                                                   String user,
                                                   String password,
                                                   String url)
          throws DataSourceConfigException, DataSourceException, MBeanException, ResourceException
  {
    callBackIf_.createDataSourceConnectionPool(name,
                                  factoryClass,
                                  user,
                                  password,
                                  url);
    m_persistDataSources = true;
  }

  public void removeDataSourceConnectionPool(String name)
          throws DataSourceException, MBeanException
  {
    callBackIf_.removeDataSourceConnectionPool(name);
    m_persistDataSources = true;
  }

  /**
   * Turns the Map into a PropertyConfig array with one entry per key, in key-set iteration order;
   * a null map becomes an empty array. Keys and values must be Strings or the casts throw
   * ClassCastException, and a missing value passes on as null. Example: {a=1, b=2} yields two
   * entries.
   */
  public void createNativeDataSource(String dataSourceName,
                                     String user,
                                     String password,
                                     String jndiLocation,
                                     Integer loginTimeout,
                                     String dataSourceClass,
                                     String url,
                                     Map properties)
          throws DataSourceConfigException, DataSourceException, MBeanException
  {
    PropertyConfig[] propertyConfigs = null;
    if (properties == null)
    {
      propertyConfigs = new PropertyConfig[0];
    }
    else
    {
      // Sized from properties.size(), which equals the number of keys iterated, so propertyCount
      // stays within the array.
      propertyConfigs = new PropertyConfig[properties.size()];
      Iterator iter = properties.keySet().iterator();
      int propertyCount = 0;
      while (iter.hasNext())
      {
        String propertyName = (String)iter.next();
        String propertyValue = (String)properties.get(propertyName);
        propertyConfigs[propertyCount] = new PropertyConfig(propertyName, propertyValue);
        propertyCount++;
      }
    }
    // The flag below is raised only after the callback accepts the data source.
    callBackIf_.createNativeDataSource(dataSourceName,
                                       user,
                                       password,
                                       jndiLocation,
                                       loginTimeout,
                                       dataSourceClass,
                                       url,
                                       propertyConfigs);
    m_persistDataSources = true;
  }

  public void removeNativeDataSource(String dataSourceName)
          throws DataSourceException, MBeanException
  {
    callBackIf_.removeNativeDataSource(dataSourceName);
    m_persistDataSources = true;
  }

  public void createManagedDataSource(String dataSourceName,
                                      String user,
                                      String password,
                                      String jndiLocation,
                                      Integer loginTimeout,
                                      String connectionPoolName,
                                      String txLevel,
                                      String dbSchema)
          throws DataSourceConfigException, DataSourceException, UnSupportedMBeanOperationException
  {
    // Delegates to the nine-argument form with manageLocalTransactions set to true.
    this.createManagedDataSource(dataSourceName,
                                 user,
                                 password,
                                 jndiLocation,
                                 loginTimeout,
                                 connectionPoolName,
                                 txLevel,
                                 dbSchema,
                                 new Boolean(true));
  }

  public void createManagedDataSource(String dataSourceName,
                                      String user,
                                      String password,
                                      String jndiLocation,
                                      Integer loginTimeout,
                                      String connectionPoolName,
                                      String txLevel,
                                      String dbSchema,
                                      Boolean manageLocalTransactions)
          throws DataSourceConfigException, DataSourceException, UnSupportedMBeanOperationException
  {
    callBackIf_.createManagedDataSource(dataSourceName,
                                        user,
                                        password,
                                        jndiLocation,
                                        loginTimeout,
                                        connectionPoolName,
                                        txLevel,
                                        dbSchema,
                                        manageLocalTransactions);
    m_persistDataSources = true;
  }

  public void removeManagedDataSource(String dataSourceName)
          throws DataSourceException, MBeanException
  {
    callBackIf_.removeManagedDataSource(dataSourceName);
    m_persistDataSources = true;
  }

  /**
   * Answered by a static DataSourceUtils call, not by the callback.
   */
  public String[] getproxyInterfaceSQLObjects()
  {
    return DataSourceUtils.getproxyInterfaceSQLObjects();
  }

  /**
   * Builds a connection factory from the given driver settings, passing the calling thread's
   * context class loader, and returns whatever testConnection reports. Nothing is registered or
   * flagged for persistence. Every exception, checked or runtime, is wrapped in MBeanException.
   */
  public String testDatabaseConnection(String sqlStatement,
                                       String factoryClass,
                                       String user,
                                       String password,
                                       String url) throws MBeanException
  {
    try
    {
      // The remaining ConnectionFactoryConfig fields are 0 or null because this test does not set
      // them.
      ConnectionFactoryConfig cfc =
              new ConnectionFactoryConfig(factoryClass, user, password, url, 0, null, null, null, null, null);

      DataSourceConnectionFactory connectionFactory =
              DataSourceConfigUtils.createConnectionFactory(cfc, Thread.currentThread().getContextClassLoader());


      // user and password are passed again to testConnection, besides being in the config.
      return connectionFactory.testConnection(sqlStatement, user, password);
    }
    catch (Exception exception)
    {
      throw new MBeanException(exception);
    }
  }

  /**
   * This operation persists all changes done via this MBean.
   * The modifying operations only set flags that signal which parts
   * must be persisted; the persistence itself is done here.
   * @throws MBeanException
   * @throws RuntimeOperationsException
   * @throws InstanceNotFoundException
   */
  public final synchronized void store()
          throws MBeanException, RuntimeOperationsException, InstanceNotFoundException
  {
    // Takes a snapshot of all four flags, then clears three before calling the callback. After
    // only addUser, for example, persistConfigChange receives (false, false, true, false).
    boolean pMailSess = this.persistMailSession_;
    boolean pRoutId = this.persistRoutingId_;
    boolean pUsrMan = this.persistUserManager_;
    boolean persistDataSources = this.m_persistDataSources;
    //clear the flags before persisting
    this.persistMailSession_ = false;
    this.persistRoutingId_ = false;
    this.persistUserManager_ = false;

    try
    {
      // On IOException or InstantiationException the three cleared flags are all set back to true,
      // including any that were false, so the next store() persists all three parts.
      // UnSupportedMBeanOperationException is wrapped without setting them back.
      callBackIf_.persistConfigChange(pMailSess,
                                      pRoutId,
                                      pUsrMan,
                                      persistDataSources);
    }
    catch (IOException ioe)
    {
      //set flags again so store() can be retried
      this.persistMailSession_ = true;
      this.persistRoutingId_ = true;
      this.persistUserManager_ = true;
      throw new MBeanException(ioe);
    }
    catch (InstantiationException ie)
    {
      //set flags again so store() can be retried
      this.persistMailSession_ = true;
      this.persistRoutingId_ = true;
      this.persistUserManager_ = true;
      throw new MBeanException(ie);
    }
    catch (UnSupportedMBeanOperationException ue)
    {
      throw new MBeanException(ue);
    }

    //Reset persist data source flag
    this.m_persistDataSources = false;
  }


  /**
   * Package-private read of the data-source flag. It is true from a successful data-source create
   * or remove until a store() completes.
   */
  boolean isPersistDataSources()
  {
    return m_persistDataSources;
  }

  /**
   * Returns the shared libraries bound to this application.
   */
  public SharedLibraryImport[] getsharedLibraryImports()
  {
    return callBackIf_.getSharedLibraryImports();
  }

  /**
   * Returns name of the server web site containing web modules of this application.
   * If web modules are registered with different web sites, returns null.
   */
  public String getwebSite()
  {
    // Returns the name key of the first J2EEWebSite on this server whose webApplicationsInfo holds
    // exactly as many bindings for this application as it has web modules. Returns null if the
    // module query gives null, no site matches, or any lookup fails, which is logged. Example:
    // three modules bound 2 and 1 across two sites match neither site, giving null.
    ObjectName[] webModules = null;
    ObjectName[] webSiteObjs = null;
    int webSiteIndex = -1;

    try
    {
      webModules = this.getObjectNameForPattern("*:j2eeType=WebModule,J2EEApplication=" + name_ +
                                                ",J2EEServer=" + getJ2eeServerName() + ",*");

      if (webModules == null)
        return null;

      String webModuleName = null;
      webSiteObjs = this.getObjectNameForPattern("*:j2eeType=J2EEWebSite,J2EEServer=" +
                                                 getJ2eeServerName() + ",*");

        if (webSiteObjs != null)
        {
            for (int w=0; w<webSiteObjs.length; w++)
            {
                // Each site's bindings come from its webApplicationsInfo attribute through the
                // MBean server and are cast to WebBinding[].
                WebBinding[] bindings = (WebBinding[])getMBeanServer().getAttribute(webSiteObjs[w], "webApplicationsInfo");
                int matched = 0;

                if (bindings != null && bindings.length > 0)
                {
                    for (int b=0; b<bindings.length; b++)
                    {
                        if (name_.equals(bindings[b].getApplication()))
                        {
                            matched++;
                        }
                    }

                    // Bindings are counted, not compared by module name, so only a site holding
                    // all of this application's web modules can match.
                    if (matched == webModules.length)
                    {
                        webSiteIndex = w;
                        break;
                    }

                }
            }
        }
    }

  catch (Exception e)
  {
    if (logger_.isLoggable(Level.SEVERE))
      logger_.log(Level.SEVERE, e.getMessage(), e);

    return null;
  }

  if (webSiteIndex >= 0)
  {
    // The site's name key is the value returned.
    return webSiteObjs[webSiteIndex].getKeyProperty("name");
  }

  return null;
}


  /**
   * Returns map containing webModule URI to web binding mappings for
   * given web site name.
   */
  public Map getWebBindings(String webSite)
  {
    // A null site name gives null. Otherwise the method finds the J2EEWebSite whose name key
    // equals webSite, keys this application's bindings on that site by web module, and stops after
    // that site. An unknown site gives an empty map, and a failure is logged and gives null.
    if (webSite == null)
      return null;

    ObjectName[] webSiteObjs = null;
    HashMap ret = new HashMap();

    try
    {
      webSiteObjs = this.getObjectNameForPattern("*:j2eeType=J2EEWebSite,J2EEServer=" +
                                                 getJ2eeServerName() + ",*");

        if (webSiteObjs != null)
        {
            for (int w=0; w<webSiteObjs.length; w++)
            {
              String webSiteName = webSiteObjs[w].getKeyProperty("name");

              // Site names are compared exactly, case included.
              if (webSiteName.equals(webSite))
              {
                WebBinding[] bindings = (WebBinding[])getMBeanServer().getAttribute(webSiteObjs[w], "webApplicationsInfo");

                if (bindings != null && bindings.length > 0)
                {
                    for (int b=0; b<bindings.length; b++)
                    {
                        if (name_.equals(bindings[b].getApplication()))
                        {
                            // If two bindings name the same web module, the later one replaces the
                            // earlier in the map.
                            ret.put(bindings[b].getWebModule(),
                                    bindings[b]);
                        }
                    }
                }

                // Only the first site with a matching name is read.
                break;
              }
            }
        }
    }

  catch (Exception e)
  {
    if (logger_.isLoggable(Level.SEVERE))
      logger_.log(Level.SEVERE, e.getMessage(), e);

    return null;
  }

  return ret;
}

  /**
  * Returns the synthetic web modules of this application.
  */
  public oracle.oc4j.admin.management.shared.WebModule[] getsyntheticWebModules()
  {
    // Returned straight from the callback, with no query of the MBean server.
    return callBackIf_.getsyntheticWebModules();
  }

}

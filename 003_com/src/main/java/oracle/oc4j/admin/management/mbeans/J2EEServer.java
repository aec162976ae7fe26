/*
 * Exposes one application server as a JMX model MBean. The init method registers the attribute,
 * operation and notification metadata, and the getters and operations behind that metadata either
 * query the MBean server by ObjectName pattern or delegate to the J2EEServerCallBackIf held in
 * callBackIf_. Deployed objects, resources, JVMs and web sites are found through pattern queries
 * keyed on serverName_, and each set is exposed twice: once as ObjectName arrays and once as
 * string arrays. Lifecycle control wraps each callback call with state notifications. Each full
 * constructor stores itself in a static field, so the static notify methods forward application
 * and server events to the most recently built instance.
 */
package oracle.oc4j.admin.management.mbeans;

import com.dorbevel.server.ApplicationServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanParameterInfo;
import javax.management.Notification;
import javax.management.ObjectName;
import javax.management.RuntimeOperationsException;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanNotificationInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.MessageLocalizationHelper;
import oracle.oc4j.admin.jmx.shared.deploy.NotificationUserData;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.jmx.shared.util.DataSink;
import oracle.oc4j.admin.management.callbackinterfaces.J2EEServerCallBackIf;
import oracle.oc4j.admin.management.shared.ImportSharedLibrary;
import oracle.oc4j.admin.management.shared.InstalledLibrary;
import oracle.oc4j.admin.management.shared.SharedLibrary;

/**
 * Implementing J2EEServerLifeCycle supplies the report methods that the static lifeCycleSingleton_
 * field is typed against, so the static notify methods can reach this instance.
 */
public class J2EEServer
    extends J2EEManagedObjectBase
    implements J2EEServerMBean, J2EEServerLifeCycle
{
  /**
   * Every log call in this class is at SEVERE and records a failure that is then swallowed or
   * rethrown wrapped.
   */
  private static Logger logger_ = TraceLogger.getLogger(J2EEServer.class);



  /**
   * Becomes the name key of this MBean's object name and the J2EEServer key value in every pattern
   * query. It stays null when the Locale constructor is used.
   */
  private String serverName_ = null;
  /**
   * The source of nearly all server data and actions. It also serves as the StateManageable target
   * for start, stop, state and start time.
   */
  private J2EEServerCallBackIf callBackIf_ = null;

  // Singleton used to send lifecycle notifications from static methods.
  private static J2EEServerLifeCycle lifeCycleSingleton_ = null;

  // ModelMBean constructor
  public J2EEServer(J2EEServerCallBackIf callBackIf, String serverName, String domainName) {

    super(domainName);
    serverName_ = serverName;
    callBackIf_ = callBackIf;
    // For serverName "s1" the base name becomes ":j2eeType=J2EEServer,name=s1", and the base class
    // receives the domain separately through super.
    setBaseObjectName(":j2eeType=J2EEServer,name=" + serverName_);
    // Each full constructor overwrites this static field, so static notify calls go to whichever
    // J2EEServer was constructed last.
    lifeCycleSingleton_ = this;
    // Metadata registration runs only after the name, the callback and the singleton are all set.
    init();

  }

  // constructor using the default domain and server names
  public J2EEServer(J2EEServerCallBackIf callBackIf) {
    super("oc4j");
    // Fixed server name, so this constructor yields the object name key name=standalone and
    // pattern queries that match J2EEServer=standalone.
    serverName_ = "standalone";
    callBackIf_ = callBackIf;
    setBaseObjectName(":j2eeType=J2EEServer,name=" + serverName_);
    lifeCycleSingleton_ = this;
    init();

  }

  // dummy constructor for obtaining MBeanInfo only
  public J2EEServer(Locale loc) {
    // Only the locale is passed on. serverName_, callBackIf_ and the static singleton are left as
    // they were, so this instance serves for building MBeanInfo.
    super(loc);
    // Registers the same metadata as the other constructors, so the MBeanInfo matches a live
    // server's.
    init();
  }

  /**
   * Registers every attribute, operation and notification descriptor that clients see. Attribute
   * flags are, in order, readable, writable and is-getter. Operation impact is INFO for queries
   * and ACTION for changes.
   */
  private void init() {

    // Extra descriptor fields are handed only to the operations registered with this map:
    // checkSharedLibraryExists, removeSharedLibrary, and both overloads each of
    // modifySharedLibrary and publishSharedLibrary.
    Map persistenceDescriptorProperties = new HashMap();
    persistenceDescriptorProperties.put("persistPolicy", "OnUpdate");

    // Lower-case attributes such as deployedObjects are string arrays backed by the
    // getdeployedObjects-style methods. Their capitalised twins further down return ObjectName
    // arrays.
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("deployedObjects", String[].class.getName(), getLocalizedMessage("j2eeserver_deployedObjects"), true, false, false));
    // dmsOn is the only attribute registered with the is-getter flag set, matching isdmsOn rather
    // than a get method.
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("dmsOn", Boolean.TYPE.getName(), getLocalizedMessage("j2eeserver_dmsOn"), true, false, true));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("node", String.class.getName(), getLocalizedMessage("j2eeserver_node"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("oracleHome", String.class.getName(), getLocalizedMessage("j2eeserver_OracleHome"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("instanceName", String.class.getName(), getLocalizedMessage("j2eeserver_instanceName"), true, false, false));
    // Shares its description key with deployedObjects, because both report the same set in
    // different types.
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("DeployedObjects", ObjectName[].class.getName(), getLocalizedMessage("j2eeserver_deployedObjects"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("Resources", ObjectName[].class.getName(), getLocalizedMessage("j2eeserver_resources"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("resources", String[].class.getName(), getLocalizedMessage("j2eeserver_resources"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("javaVMs", String[].class.getName(), getLocalizedMessage("j2eeserver_javaVMs"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("JavaVMs", ObjectName[].class.getName(), getLocalizedMessage("j2eeserver_javaVMs"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("j2eeWebSites", String[].class.getName(), getLocalizedMessage("j2eeserver_j2eeWebSites"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("J2eeWebSites", ObjectName[].class.getName(), getLocalizedMessage("j2eeserver_j2eeWebSites"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("serverVendor", String.class.getName(), getLocalizedMessage("j2eeserver_serverVendor"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("serverVersion", String.class.getName(), getLocalizedMessage("j2eeserver_serverVersion"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("defaultApplication", ObjectName.class.getName(), getLocalizedMessage("j2eeserver_defaultApplication"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("sharedLibraries", SharedLibrary[].class.getName(), getLocalizedMessage("j2eeserver_sharedLibraries"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("installedLibraries", InstalledLibrary[].class.getName(), getLocalizedMessage("j2eeserver_installedLibraries"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("serverBuildDate", String.class.getName(), getLocalizedMessage("j2eeserver_serverBuildDate"), true, false, false));

    // Parameter order and types must match installSharedLibrary's Java signature for the model
    // MBean to dispatch the call.
    MBeanParameterInfo[] params = new MBeanParameterInfo[4];
    params[0] = new MBeanParameterInfo("input", oracle.oc4j.admin.jmx.shared.util.DataSink.class.getName(), getLocalizedMessage("j2eeserver_installSharedLibrary_input"));
    params[1] = new MBeanParameterInfo("name", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_name"));
    params[2] = new MBeanParameterInfo("version", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_version"));
    params[3] = new MBeanParameterInfo("codeSource", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_codeSource"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("installSharedLibrary", getLocalizedMessage("j2eeserver_installSharedLibrary"), params, Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));

    // A zero-length array declares a no-argument operation. The params variable is reused with a
    // fresh array for each operation.
    params = new MBeanParameterInfo[0];
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getInstalledLibraryNames", getLocalizedMessage("j2eeserver_installedLibrary_names"), params, String[].class.getName(), ModelMBeanOperationInfo.INFO));
    params = new MBeanParameterInfo[1];
    params[0] = new MBeanParameterInfo("name", String.class.getName(), getLocalizedMessage("j2eeserver_installedLibrary_name"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getInstalledLibraryVersions", getLocalizedMessage("j2eeserver_installedLibrary_versions"), params, String[].class.getName(), ModelMBeanOperationInfo.INFO));

    params = new MBeanParameterInfo[2];
    params[0] = new MBeanParameterInfo("name", String.class.getName(), getLocalizedMessage("j2eeserver_installedLibrary_name"));
    params[1] = new MBeanParameterInfo("version", String.class.getName(), getLocalizedMessage("j2eeserver_installedLibrary_version"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getInstalledLibraryCodeSources", getLocalizedMessage("j2eeserver_installedLibrary_codeSources"), params, String[].class.getName(), ModelMBeanOperationInfo.INFO));

    params = new MBeanParameterInfo[2];
    params[0] = new MBeanParameterInfo("name", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_name"));
    params[1] = new MBeanParameterInfo("version", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_version"));

    // Registered with the persistence map, unlike the neighbouring INFO queries, which get no
    // extra descriptor fields.
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("checkSharedLibraryExists", getLocalizedMessage("j2eeserver_checkSharedLibraryExists"), params, Boolean.TYPE.getName(), ModelMBeanOperationInfo.INFO), persistenceDescriptorProperties);

    params = new MBeanParameterInfo[2];
    params[0] = new MBeanParameterInfo("name", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_name"));
    params[1] = new MBeanParameterInfo("version", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_version"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("removeSharedLibrary", getLocalizedMessage("j2eeserver_removeSharedLibrary"), params, Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION), persistenceDescriptorProperties);

    params = new MBeanParameterInfo[6];
    params[0] = new MBeanParameterInfo("libraryName", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_name"));
    params[1] = new MBeanParameterInfo("libraryVersion", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_version"));
    params[2] = new MBeanParameterInfo("addCodeSources", String[].class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_addCodeSources"));
    params[3] = new MBeanParameterInfo("removeCodeSources", String[].class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_removeCodeSources"));
    params[4] = new MBeanParameterInfo("addImports", oracle.oc4j.admin.management.shared.ImportSharedLibrary[].class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_addImports"));
    params[5] = new MBeanParameterInfo("removeImports", String[].class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_removeImports"));

    // This is the first of two modifySharedLibrary registrations. It declares addImports as
    // ImportSharedLibrary[], matching the typed overload.
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("modifySharedLibrary", getLocalizedMessage("j2eeserver_modifySharedLibrary"), params, Boolean.TYPE.getName(), ModelMBeanOperationInfo.ACTION), persistenceDescriptorProperties);

    params = new MBeanParameterInfo[6];
    params[0] = new MBeanParameterInfo("libraryName", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_name"));
    params[1] = new MBeanParameterInfo("libraryVersion", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_version"));
    params[2] = new MBeanParameterInfo("addCodeSources", String[].class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_addCodeSources"));
    params[3] = new MBeanParameterInfo("removeCodeSources", String[].class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_removeCodeSources"));
    params[4] = new MBeanParameterInfo("addImports", String[].class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_addImportsString"));
    params[5] = new MBeanParameterInfo("removeImports", String[].class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_removeImports"));

    // The second registration differs only in declaring addImports as String[], so a caller's
    // signature selects the overload that parses import strings.
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("modifySharedLibrary", getLocalizedMessage("j2eeserver_modifySharedLibrary"), params, Boolean.TYPE.getName(), ModelMBeanOperationInfo.ACTION), persistenceDescriptorProperties);

    params = new MBeanParameterInfo[6];
    params[0] = new MBeanParameterInfo("libraryName", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_name"));
    params[1] = new MBeanParameterInfo("libraryVersion", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_version"));
    params[2] = new MBeanParameterInfo("parentName", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_parentName"));
    params[3] = new MBeanParameterInfo("parentVersion", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_parentVersion"));
    params[4] = new MBeanParameterInfo("codeSources", String[].class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_codeSources"));
    params[5] = new MBeanParameterInfo("imports", oracle.oc4j.admin.management.shared.ImportSharedLibrary[].class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_imports"));

    // This publishSharedLibrary signature takes imports as ImportSharedLibrary[]. The next
    // registration takes them as String[].
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("publishSharedLibrary", getLocalizedMessage("j2eeserver_publishSharedLibrary"), params, Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION), persistenceDescriptorProperties);

    params = new MBeanParameterInfo[6];
    params[0] = new MBeanParameterInfo("libraryName", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_name"));
    params[1] = new MBeanParameterInfo("libraryVersion", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_version"));
    params[2] = new MBeanParameterInfo("parentName", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_parentName"));
    params[3] = new MBeanParameterInfo("parentVersion", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_parentVersion"));
    params[4] = new MBeanParameterInfo("codeSources", String[].class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_codeSources"));
    params[5] = new MBeanParameterInfo("imports", String[].class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_string_imports"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("publishSharedLibrary", getLocalizedMessage("j2eeserver_publishSharedLibrary"), params, Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION), persistenceDescriptorProperties);
    params = new MBeanParameterInfo[0];
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getSharedLibraryNames", getLocalizedMessage("j2eeserver_sharedLibrary_Names"), params, String[].class.getName(), ModelMBeanOperationInfo.INFO));
    params = new MBeanParameterInfo[1];
    params[0] = new MBeanParameterInfo("name", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_name"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getSharedLibraryVersions", getLocalizedMessage("j2eeserver_sharedLibrary_Versions"), params, String[].class.getName(), ModelMBeanOperationInfo.INFO));

    params = new MBeanParameterInfo[2];
    params[0] = new MBeanParameterInfo("name", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_name"));
    params[1] = new MBeanParameterInfo("version", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_version"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getSharedLibraryCodeSourcePaths", getLocalizedMessage("j2eeserver_sharedLibrary_CodeSourcePaths"), params, String[].class.getName(), ModelMBeanOperationInfo.INFO));

    params = new MBeanParameterInfo[2];
    params[0] = new MBeanParameterInfo("name", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_name"));
    params[1] = new MBeanParameterInfo("version", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_version"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getSharedLibraryImportNames", getLocalizedMessage("j2eeserver_sharedLibrary_ImportNames"), params, String[].class.getName(), ModelMBeanOperationInfo.INFO));

    params = new MBeanParameterInfo[3];
    params[0] = new MBeanParameterInfo("name", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_name"));
    params[1] = new MBeanParameterInfo("version", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_version"));
    params[2] = new MBeanParameterInfo("importName", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_importName"));

    // The literal "java.lang.String" is the same value String.class.getName() would give.
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getSharedLibraryImportMinVersion", getLocalizedMessage("j2eeserver_sharedLibrary_ImportMinVersion"), params, "java.lang.String", ModelMBeanOperationInfo.INFO));

    params = new MBeanParameterInfo[3];
    params[0] = new MBeanParameterInfo("name", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_name"));
    params[1] = new MBeanParameterInfo("version", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_version"));
    params[2] = new MBeanParameterInfo("importName", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_importName"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getSharedLibraryImportMaxVersion", getLocalizedMessage("j2eeserver_sharedLibrary_ImportMaxVersion"), params, "java.lang.String", ModelMBeanOperationInfo.INFO));

    params = new MBeanParameterInfo[2];
    params[0] = new MBeanParameterInfo("name", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_name"));
    params[1] = new MBeanParameterInfo("version", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_version"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("instantiateSharedLibrary", getLocalizedMessage("j2eeserver_instantiateSharedLibrary"), params, "java.lang.Boolean", ModelMBeanOperationInfo.ACTION));

    params = new MBeanParameterInfo[2];
    params[0] = new MBeanParameterInfo("name", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_name"));
    params[1] = new MBeanParameterInfo("version", String.class.getName(), getLocalizedMessage("j2eeserver_sharedLibrary_version"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("isSharedLibraryInstantiated", getLocalizedMessage("j2eeserver_isSharedLibraryInstantiated"), params, "java.lang.Boolean", ModelMBeanOperationInfo.INFO));

    params = new MBeanParameterInfo[1];
    params[0] = new MBeanParameterInfo("name", String.class.getName(), getLocalizedMessage("j2eeserver_loadApplication_name"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("loadApplication", getLocalizedMessage("j2eeserver_loadApplication"), params, Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));
    // defaultRoutingId is the only attribute here registered as writable, and it is backed by
    // setdefaultRoutingId.
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("defaultRoutingId", String.class.getName(), getLocalizedMessage("j2eeserver_defaultRoutingId"), true, true, false));
    addStateManageableInfo();

    // These five types are exactly the ones the report methods emit. The j2ee.state types sent by
    // start and stop are not in this list.
    String[] notifType = new String[5];
    notifType[0] = "j2ee.lifecycle.application.added";
    notifType[1] = "j2ee.lifecycle.application.removed";
    notifType[2] = "j2ee.lifecycle.application.replaced";
    notifType[3] = "j2ee.lifecycle.server.ready";
    notifType[4] = "j2ee.lifecycle.server.shutdown";
    
    // Advertises the five lifecycle types under the plain Notification class, which is the class
    // the report methods construct.
    addModelMBeanNotificationInfo(new ModelMBeanNotificationInfo(notifType,
								 Notification.class.getName(),
								 getLocalizedMessage("j2eeserver_lifecycle_notifications")));
  }

  
  /**
   * Description text comes from the resource bundle, so it follows the MBean's locale.
   */
  public String getDescription()
  {
    return getLocalizedMessage("j2eeserver_description");
  }
  

  /**
   * Gathers module and application MBeans for this server from five pattern queries, then flattens
   * them into one array. Results keep query order: EJB, app client, web, resource adapter,
   * application.
   */
  public ObjectName[] getDeployedObjects()
    throws JMXException
  {
    
     // One slot per query. A slot can stay null, and the merge loops below skip null slots.
     ObjectName[][] deplObjs = new ObjectName[5][];
     
     // EJB Modules
     
     String ejbModulePattern = "*:j2eeType=EJBModule,J2EEServer="+serverName_+",*";
     deplObjs[0] =
       getObjectNameForPattern(ejbModulePattern);
     
     // App Client Modules     
     String appClModulePattern = "*:j2eeType=AppClientModule,J2EEServer="+serverName_+",*";
     deplObjs[1] =
       getObjectNameForPattern(appClModulePattern);  

     // Web Modules     
     String webModulePattern = "*:j2eeType=WebModule,J2EEServer="+serverName_+",*";
     deplObjs[2] =
       getObjectNameForPattern(webModulePattern);   

     // Resource Adapter Modules     
     String resourceModulePattern = "*:j2eeType=ResourceAdapterModule,J2EEServer="+serverName_+",*";
     deplObjs[3] =
       getObjectNameForPattern(resourceModulePattern);   
     
     // J2EE Applictions
     String applicationPattern = "*:j2eeType=J2EEApplication,J2EEServer="+serverName_+",*";
     deplObjs[4] =
       getObjectNameForPattern(applicationPattern);
     
     // process array of arrays
     int moduleCount = 0;
     // First pass sizes the result so it can be allocated exactly once.
     for (int i=0;i<5;i++)
     {
         if (deplObjs[i]!=null)
         {
           moduleCount += deplObjs[i].length;
         }
     }
     
     // Example: 2 EJB modules, a null app-client slot, 3 web modules, an empty resource-adapter
     // array and 1 application give length 6.
     ObjectName[] res = new ObjectName[moduleCount];
     int c = 0;
     for (int i=0;i<5;i++)
     {
         if (deplObjs[i]!=null)
         {  
           // c runs across all slots, so each slot's entries follow the previous slot's. Entries
           // within a slot keep the query's order.
           for (int j=0;j<deplObjs[i].length;j++)
             res[c++]=deplObjs[i][j];
         }  
     }    
     return res;     


  }
  
  /**
   * String form of getDeployedObjects, built from each ObjectName's toString, for the string-array
   * deployedObjects attribute.
   */
  public String[] getdeployedObjects()
      throws JMXException
  {
    ObjectName[] objs = getDeployedObjects();
    // Passes a null array through as null instead of failing on its length.
    if (objs==null) return null;
    String[] res = new String[objs.length];
    for (int i=0;i<objs.length;i++)
    {
       res[i] = objs[i].toString();
    }
    return res;
  }    


  /**
   * Same two-pass merge as getDeployedObjects over eight resource types, in order JDBC, JNDI,
   * JavaMail, JTA, JMS, RMI-IIOP, URL, JCA.
   */
  public ObjectName[] getResources()
    throws JMXException
  {
    
     ObjectName[][] resObjs = new ObjectName[8][];
     
     String jdbcResourcePattern = "*:j2eeType=JDBCResource,J2EEServer="+serverName_+",*";
     resObjs[0] = getObjectNameForPattern(jdbcResourcePattern);

     String jndiResourcePattern = "*:j2eeType=JNDIResource,J2EEServer="+serverName_+",*";
     resObjs[1] = getObjectNameForPattern(jndiResourcePattern);

     String javaMailResourcePattern = "*:j2eeType=JavaMailResource,J2EEServer="+serverName_+",*";
     resObjs[2] = getObjectNameForPattern(javaMailResourcePattern);

     String jtaResourcePattern = "*:j2eeType=JTAResource,J2EEServer="+serverName_+",*";
     resObjs[3] = getObjectNameForPattern(jtaResourcePattern);

     String jmsResourcePattern = "*:j2eeType=JMSResource,J2EEServer="+serverName_+",*";
     resObjs[4] = getObjectNameForPattern(jmsResourcePattern);

     String rmiIIOPResourcePattern = "*:j2eeType=RMIIIOPResource,J2EEServer="+serverName_+",*";
     resObjs[5] = getObjectNameForPattern(rmiIIOPResourcePattern);

     String URLResourcePattern = "*:j2eeType=URLResource,J2EEServer="+serverName_+",*";
     resObjs[6] = getObjectNameForPattern(URLResourcePattern);

     String jcaResourcePattern = "*:j2eeType=JCAResource,J2EEServer="+serverName_+",*";
     resObjs[7] = getObjectNameForPattern(jcaResourcePattern);
     
     // process array of arrays
     int resCount = 0;
     // Counting pass over all eight slots. Null slots add nothing.
     for (int i=0;i<8;i++)
     {
         if (resObjs[i]!=null)
         {
           resCount += resObjs[i].length;
         }
     }
     
     ObjectName[] res = new ObjectName[resCount];
     int c = 0;
     // Copy pass. c ends equal to resCount because both passes skip the same null slots.
     for (int i=0;i<8;i++)
     {
         if (resObjs[i]!=null)
         {  
           for (int j=0;j<resObjs[i].length;j++)
             res[c++]=resObjs[i][j];
         }  
     }    
     return res;     


  }

  /**
   * String form of getResources for the lower-case resources attribute.
   */
  public String[] getresources()
      throws JMXException
  {
    ObjectName[] objs = getResources();
    if (objs==null) return null;
    String[] res = new String[objs.length];
    for (int i=0;i<objs.length;i++)
    {
       res[i] = objs[i].toString();
    }
    return res;
  }   


  /**
   * Unlike the merged getters, returns the pattern query result as it is, so a null from the query
   * reaches the caller.
   */
  public ObjectName[] getJavaVMs()
    throws JMXException
  {
    String VMPattern = "*:j2eeType=JVM,J2EEServer="+serverName_+",*";
    return  getObjectNameForPattern(VMPattern);
  }


  /**
   * String form of getJavaVMs. A null query result returns null.
   */
  public String[] getjavaVMs()
      throws JMXException
  {
    ObjectName[] objs = getJavaVMs();
    if (objs==null) return null;
    String[] res = new String[objs.length];
    for (int i=0;i<objs.length;i++)
    {
       res[i] = objs[i].toString();
    }
    return res;
  }  

  
  /**
   * Single pattern query for J2EEWebSite MBeans of this server, returned without merging.
   */
  public ObjectName[] getJ2eeWebSites()
    throws JMXException
  {
    String WebSitePattern =  "*:j2eeType=J2EEWebSite,J2EEServer="+serverName_+",*";
    return getObjectNameForPattern(WebSitePattern);
  }


  /**
   * String form of getJ2eeWebSites for the j2eeWebSites attribute.
   */
  public String[] getj2eeWebSites()
      throws JMXException
  {
    ObjectName[] objs = getJ2eeWebSites();
    if (objs==null) return null;
    String[] res = new String[objs.length];
    for (int i=0;i<objs.length;i++)
    {
       res[i] = objs[i].toString();
    }
    return res;
  }    
  
                   
  /**
   * Returns a fixed literal vendor string that does not depend on the callback.
   */
  public String getserverVendor()    
    {
        return "Oracle Corp.";
    }
    
    /**
     * Read from a static constant on ApplicationServer, not from the callback.
     */
    public String getserverVersion()
    {
        return ApplicationServer.VERSION;
    }
    
    /**
     * Replaces the callback after construction. Every delegating method then uses the new object,
     * including the state methods through getStateManageableCallBackInterface.
     */
    protected final void setCallBackInterface(J2EEServerCallBackIf clbk)
    {
        callBackIf_ = clbk;
    }
    
    /**
     * Returns callBackIf_ as a StateManageable, which compiles only because J2EEServerCallBackIf
     * is assignable to that type.
     */
    private final StateManageable getStateManageableCallBackInterface()
    {
    	return callBackIf_;
    }
    
    /**
     * Constant true, declaring that this MBean supports start and stop.
     */
    public final boolean getstateManageable()
    { return true; }
    
    /**
     * Constant true, declaring that this MBean emits notifications.
     */
    public final boolean geteventProvider()
    { return true; }
    
    /**
     * Sends a starting notification, then runs the callback's start. A Throwable from start is
     * turned into a failed notification carrying it, and a running notification is fired
     * afterwards. No exception leaves this method.
     */
    public void start()            
    {
      // The bundle and the locale are fetched once and reused for every message in this call.
      ResourceBundle bundle = getResourceBundle();
      MessageLocalizationHelper locHelp = 
        new MessageLocalizationHelper(bundle, getLocale());
      try
      { 
        // Arguments are type, source, sequence number 0, the current time in milliseconds and the
        // localized text followed by the object name.
        Notification notification = 
          new Notification( "j2ee.state.starting" ,
                            getObjectName(), 0, new Date().getTime(),
                            locHelp.getLocalizedMessage("statemanageable_starting") +
                            getobjectName() 
                           );
        fireEvent(notification);
      }
      catch (javax.management.MalformedObjectNameException e)
      {
        if (logger_.isLoggable(Level.SEVERE))
          logger_.log(Level.SEVERE, e.getMessage(), e);
      }

      try
      {
        // Catching Throwable also catches Errors from the callback, so one failed start does not
        // propagate to the JMX caller.
        getStateManageableCallBackInterface().start();
      }
      catch (Throwable t)
      {
        try
        {        
          Notification notification = 
            new Notification( "j2ee.state.failed" ,
                              getObjectName(), 0, new Date().getTime(),
                              locHelp.getLocalizedMessage("statemanageable_error_start") +
                              getobjectName() 
                             );

          // The user data pairs the object name with the Throwable, so listeners can read the
          // cause of the failure.
          NotificationUserData userData =
             new NotificationUserData(getObjectName(), t);
          notification.setUserData(userData);
          fireEvent(notification);
        }
        catch (javax.management.MalformedObjectNameException e)
        {
          if (logger_.isLoggable(Level.SEVERE))
            logger_.log(Level.SEVERE, e.getMessage(), e);
        }
      }
        
      try
      {       
        // Built like the starting notification but with user data attached, using the value 100.
        Notification notification = 
          new Notification( "j2ee.state.running" ,
                            getObjectName(), 0, new Date().getTime(),
                            locHelp.getLocalizedMessage("statemanageable_success_start") +
                            getobjectName() 
                           );
        NotificationUserData userData = 
            new NotificationUserData(getObjectName(), 100);
        notification.setUserData(userData);
        fireEvent(notification);
      }
      catch (javax.management.MalformedObjectNameException e)
      {
        if (logger_.isLoggable(Level.SEVERE))
          logger_.log(Level.SEVERE, e.getMessage(), e);
      }
       
    
    
    }
    
    /**
     * Sends stopping, then performs the stop by one of two routes. A Throwable from either route
     * becomes a failed notification carrying it, and a stopped notification is sent afterwards.
     */
    public void stop()             
    {
      ResourceBundle bundle = getResourceBundle();
      MessageLocalizationHelper locHelp = 
        new MessageLocalizationHelper(bundle, getLocale());    

      try
      {
        Notification notification = 
          new Notification( "j2ee.state.stopping" ,
                            getObjectName(), 0, new Date().getTime(),
                            locHelp.getLocalizedMessage("statemanageable_stopping") +
                            getobjectName() 
                          );
        fireEvent(notification); 
      }
      catch (javax.management.MalformedObjectNameException e)
      {
        if (logger_.isLoggable(Level.SEVERE))
          logger_.log(Level.SEVERE, e.getMessage(), e);       
      }
        
      try
      {
        // A non-null oracle.ons.uid system property selects the reflective route. Without it the
        // callback's stop runs.
        String uid = System.getProperty("oracle.ons.uid");
        if (uid != null)
        {
          // OPMN-related stop request
          Class cl = Class.forName("com.dorbevel.util.OpmnHelper");
          Method stop = cl.getMethod("stopOc4j", new Class[] {Class.forName("java.lang.String")});
          // A null target makes this a static invocation. Anything stopOc4j throws arrives wrapped
          // in InvocationTargetException, which is also caught below.
          stop.invoke(null, new Object[] { uid });
        }
        else
        {
          getStateManageableCallBackInterface().stop();
        }
      }
      catch (Throwable t)
      {
        try
        {       
          Notification notification = 
            new Notification( "j2ee.state.failed" ,
                              getObjectName(), 0, new Date().getTime(),
                              locHelp.getLocalizedMessage("statemanageable_error_stop") +
                              getobjectName() 
                             );
          NotificationUserData userData = 
             new NotificationUserData(getObjectName(), t);
          notification.setUserData(userData);

          fireEvent(notification);
        }
        catch (javax.management.MalformedObjectNameException e)
        {
          if (logger_.isLoggable(Level.SEVERE))
            logger_.log(Level.SEVERE, e.getMessage(), e);       
        }
      }
        
      try
      {         
        Notification notification = 
          new Notification( "j2ee.state.stopped" ,
                            getObjectName(), 0, new Date().getTime(),
                            locHelp.getLocalizedMessage("statemanageable_success_stop") +
                            getobjectName() 
                           );
        NotificationUserData userData = 
           new NotificationUserData(getObjectName(), 100);
        notification.setUserData(userData);
        fireEvent(notification);
      }
      catch (javax.management.MalformedObjectNameException e)
      {
        if (logger_.isLoggable(Level.SEVERE))
          logger_.log(Level.SEVERE, e.getMessage(), e);      
      }
    }
    
    /**
     * Same sequence as start but calls the callback's startRecursive. Its failure and success
     * messages take the object name as a formatting argument instead of concatenating it.
     */
    public void startRecursive()    
    {
      ResourceBundle bundle = getResourceBundle();
      MessageLocalizationHelper locHelp = 
        new MessageLocalizationHelper(bundle, getLocale());
       
      try
      {
        Notification notification = 
          new Notification( "j2ee.state.starting" ,
                            getObjectName(), 0, new Date().getTime(),
                            locHelp.getLocalizedMessage("statemanageable_starting_rec") + 
                            getobjectName() 
                    );
        fireEvent(notification);
      }
      catch (javax.management.MalformedObjectNameException e)
      {
        if (logger_.isLoggable(Level.SEVERE))
          logger_.log(Level.SEVERE, e.getMessage(), e);           
      }
        
      try
      {
        getStateManageableCallBackInterface().startRecursive();
      }
      catch (Throwable t)
      {
        try
        {        
          Notification notification = 
            new Notification( "j2ee.state.failed" ,
                              getObjectName(), 0, new Date().getTime(),
                              locHelp.getLocalizedMessage("statemanageable_error_startrec", getobjectName() ) 
                             );

          NotificationUserData userData =
             new NotificationUserData(getObjectName(), t);
          notification.setUserData(userData);
          
          fireEvent(notification);
        }
        catch (javax.management.MalformedObjectNameException e)
        {
          if (logger_.isLoggable(Level.SEVERE))
            logger_.log(Level.SEVERE, e.getMessage(), e);          
        }
      }
        
      try
      {     
        Notification notification = 
          new Notification( "j2ee.state.running" ,
                            getObjectName(), 0, new Date().getTime(),
                            locHelp.getLocalizedMessage("statemanageable_success_startrec", getobjectName()) 
                           );

        NotificationUserData userData = 
            new NotificationUserData(getObjectName(), 100);
        notification.setUserData(userData);
  
        fireEvent(notification);
      }
      catch (javax.management.MalformedObjectNameException e)
      {
        if (logger_.isLoggable(Level.SEVERE))
          logger_.log(Level.SEVERE,e.getMessage(), e);          
      }
       
    }
    
    /**
     * Delegated through the StateManageable view of the callback, with nothing cached here.
     */
    public long getstartTime()     
    { return getStateManageableCallBackInterface().getstartTime(); }
    
    /**
     * The state value comes straight from the callback on each read.
     */
    public int getstate()         
    { return getStateManageableCallBackInterface().getstate(); }
    

    /**
     * Delegated to the callback with nothing stored on this MBean.
     */
    public ObjectName getdefaultApplication()
    {
      return callBackIf_.getdefaultApplication();
    }


    /**
     * Reads the node attribute of the first JVM MBean found for this server. Any failure,
     * including a null or empty JVM list, comes out as JMXRuntimeException.
     */
    public String getnode()
    {
        try
        {
          ObjectName[] objs = getJavaVMs();
          // Only the first match is used. If several JVM MBeans exist, the query's order decides
          // which node is reported.
          return (String)getMBeanServer().getAttribute(objs[0], "node");
        }
        catch (Exception e)
        {
            throw new JMXRuntimeException(e);
        }
    }         

    /**
     * Walks three levels up from the application directory. For "/a/b/c/apps" the instance
     * directory is /a/b/c, then /a/b, and the result is /a.
     */
    public String getoracleHome()
    {
        try
        {
          File appdir = new File(getApplicationDirectory());          
          File instanceDir = appdir.getParentFile();
          File j2eeRootDir = instanceDir.getParentFile();
          // getParentFile returns null near the filesystem root. The following call would then
          // throw, and that exception is wrapped like any other.
          File OracleHomeDir = j2eeRootDir.getParentFile();
          
          // The canonical path resolves "..", "." and symbolic links. It can throw IOException,
          // which is wrapped below.
          return OracleHomeDir.getCanonicalPath();
        }
        catch (Exception e)
        {
            throw new JMXRuntimeException(e);
        }
    }         

    /**
     * Returns the last name component of the application directory's parent. For "/a/b/c/apps"
     * that is "c".
     */
    public String getinstanceName()
    {
        try
        {
          File appdir = new File(getApplicationDirectory());          
          File instanceDir = appdir.getParentFile();
          
          return instanceDir.getName();
        }
        catch (Exception e)
        {
            throw new JMXRuntimeException(e);
        }
    }         
    
    /**
     * The only route to the application directory, used by both getoracleHome and getinstanceName.
     */
    private String getApplicationDirectory()
            throws IOException
    {
        return callBackIf_.getApplicationDirectory();
    }

    /**
     * Every exception from the callback, including IOException, is logged and rethrown as
     * unchecked JMXRuntimeException.
     */
    public InstalledLibrary[] getinstalledLibraries()
            throws IOException
    {
        try
        {
          return callBackIf_.getInstalledLibraries();
        } catch (Exception e)
        {
            if (logger_.isLoggable(Level.SEVERE))
                logger_.log(Level.SEVERE, e.getMessage(), e);
            throw new JMXRuntimeException(e);
        }
    }
    
    /**
     * Returns the build number up to its first dot. "abc.def" yields "abc". A null build number,
     * or one that has no token, yields null.
     */
    public String getserverBuildDate()
    {
        String buildNumber = ApplicationServer.getBuildNumber();
        if (buildNumber != null)
        {
            // Dots are the only delimiters, and consecutive dots are skipped, so ".abc" also
            // yields "abc".
            StringTokenizer tokens = new StringTokenizer(buildNumber, ".");
            if (tokens.hasMoreTokens())
               return tokens.nextToken();
        }
        
        return null;
    }    

    /**
     * Passes the DataSink and the naming values straight to the callback. Any IOException from the
     * callback propagates unwrapped.
     */
    public void installSharedLibrary(DataSink input, String name, String version, String codeSource)
            throws IOException
    {
         callBackIf_.installSharedLibrary(input, name, version, codeSource);
    }

    public String[] getInstalledLibraryNames()
            throws IOException
    {
        // Plain delegation. Unlike the shared-library queries, these installed-library lookups let
        // IOException through without wrapping.
        return callBackIf_.getInstalledLibraryNames();
    }

    public String[] getInstalledLibraryVersions(String libraryName)
            throws IOException
    {
        return callBackIf_.getInstalledLibraryVersions(libraryName);
    }

    public String[] getInstalledLibraryCodeSources(String libraryName, String libraryVersion)
            throws IOException
    {
        return callBackIf_.getInstalledLibraryCodeSources(libraryName, libraryVersion);
    }

    /**
     * Wraps every exception in JMXRuntimeException without logging, unlike the shared-library
     * queries further down.
     */
    public SharedLibrary[] getsharedLibraries()
    {
        try
        {
          return callBackIf_.getSharedLibraries();
        } catch (Exception e)
        {
            throw new JMXRuntimeException(e);
        }
    }


    public boolean checkSharedLibraryExists(String libraryName, String libraryVersion)
    {

        // Delegated as it is. Any runtime exception from the callback reaches the caller
        // unwrapped.
        return callBackIf_.checkSharedLibraryExists(libraryName, libraryVersion);
    }

    public void removeSharedLibrary(String libraryName, String libraryVersion)
            throws InstantiationException
    {
        // Declared InstantiationException from the callback propagates to the caller.
        callBackIf_.removeSharedLibrary(libraryName, libraryVersion);
    }

    public boolean modifySharedLibrary(String libraryName, String libraryVersion, String[] addCodeSources, String[] removeCodeSources, ImportSharedLibrary[] addImports, String[] removeImports)
            throws InstantiationException
    {
        // Typed overload, forwarded with arguments unchanged.
        return callBackIf_.modifySharedLibrary(libraryName, libraryVersion, addCodeSources, removeCodeSources, addImports, removeImports);
    }

    /**
     * String overload: each import string is parsed with ImportSharedLibrary.createImport before
     * being forwarded to the typed callback method.
     */
    public boolean modifySharedLibrary(String libraryName, String libraryVersion, String[] addCodeSources, String[] removeCodeSources, String[] addImports, String[] removeImports)
            throws InstantiationException
    {
        // Stays null when addImports is null, so "no imports to add" reaches the callback as null
        // rather than an empty array.
        ImportSharedLibrary[] imports = null;
        if(addImports != null)
        {
            imports = new ImportSharedLibrary[addImports.length];
            // Conversion keeps order and length: addImports[i] becomes imports[i]. Whatever
            // createImport throws for a string propagates out of this method.
            for(int i = 0; i < addImports.length; i++)
                imports[i] = ImportSharedLibrary.createImport(addImports[i]);

        }
        return callBackIf_.modifySharedLibrary(libraryName, libraryVersion, addCodeSources, removeCodeSources, imports, removeImports);
    }

    public void publishSharedLibrary(String libraryName, String libraryVersion, String parentName, String parentVersion, String[] codeSources, ImportSharedLibrary[] imports)
            throws InstantiationException
    {
        // Typed overload, forwarded unchanged, including parentName and parentVersion.
        callBackIf_.publishSharedLibrary(libraryName, libraryVersion, parentName, parentVersion, codeSources, imports);
    }

    /**
     * Mirrors the String overload of modifySharedLibrary. A null imports array is forwarded as
     * null, and an empty one as an empty typed array.
     */
    public void publishSharedLibrary(String libraryName, String libraryVersion, String parentName, String parentVersion, String[] codeSources, String[] imports)
            throws InstantiationException
    {
        ImportSharedLibrary[] libs = null;
        if(imports != null)
        {
            libs = new ImportSharedLibrary[imports.length];
            for(int i = 0; i < imports.length; i++)
                libs[i] = ImportSharedLibrary.createImport(imports[i]);

        }
        callBackIf_.publishSharedLibrary(libraryName, libraryVersion, parentName, parentVersion, codeSources, libs);
    }

    public String[] getSharedLibraryNames()
    {
        // All shared-library queries from here on use the same wrapping: log at SEVERE, then
        // rethrow as JMXRuntimeException so the MBean interface needs no checked exceptions.
        try{
          return callBackIf_.getSharedLibraryNames();
        } catch (Exception e)
        {
            if (logger_.isLoggable(Level.SEVERE))
                logger_.log(Level.SEVERE, e.getMessage(), e);
            throw new JMXRuntimeException(e);
        }
    }

    public String[] getSharedLibraryVersions(String libraryName)
    {
        try
        {
          // Versions for one library name, obtained from the callback.
          return callBackIf_.getSharedLibraryVersions(libraryName);
        } catch (Exception e)
        {
            if (logger_.isLoggable(Level.SEVERE))
                logger_.log(Level.SEVERE, e.getMessage(), e);
            throw new JMXRuntimeException(e);
        }
    }

    public String[] getSharedLibraryCodeSourcePaths(String libraryName, String libraryVersion)
    {
        try
        {
           // Code source paths for one name and version pair, obtained from the callback.
           return callBackIf_.getSharedLibraryCodeSourcePaths(libraryName, libraryVersion);
        } catch (Exception e)
        {
            if (logger_.isLoggable(Level.SEVERE))
                logger_.log(Level.SEVERE, e.getMessage(), e);
            throw new JMXRuntimeException(e);
        }
    }

    public String[] getSharedLibraryImportNames(String libraryName, String libraryVersion)
    {
        try
        {
          // Import names for one name and version pair, taken from the callback.
          return callBackIf_.getSharedLibraryImportNames(libraryName, libraryVersion);
        } catch (Exception e)
        {
            if (logger_.isLoggable(Level.SEVERE))
                logger_.log(Level.SEVERE, e.getMessage(), e);
            throw new JMXRuntimeException(e);
        }
    }

    public String getSharedLibraryImportMinVersion(String libraryName, String libraryVersion, String importName)
    {
        try
        {
         // The lower version bound of one named import, taken from the callback.
         return callBackIf_.getSharedLibraryImportMinVersion(libraryName, libraryVersion, importName);
        } catch (Exception e)
        {
            if (logger_.isLoggable(Level.SEVERE))
                logger_.log(Level.SEVERE, e.getMessage(), e);
            throw new JMXRuntimeException(e);
        }
    }

    public String getSharedLibraryImportMaxVersion(String libraryName, String libraryVersion, String importName)
    {
        try
        {
          // The upper version bound of one named import, taken from the callback.
          return callBackIf_.getSharedLibraryImportMaxVersion(libraryName, libraryVersion, importName);
        } catch (Exception e)
        {
            if (logger_.isLoggable(Level.SEVERE))
                logger_.log(Level.SEVERE, e.getMessage(), e);
            throw new JMXRuntimeException(e);
        }
    }

    public boolean instantiateSharedLibrary(String libraryName, String libraryVersion)
    {
        try
        {
          // Action wrapped like the queries: any failure reaches the client as JMXRuntimeException
          // after logging.
          return callBackIf_.instantiateSharedLibrary(libraryName, libraryVersion);
        } catch (Exception e)
        {
            if (logger_.isLoggable(Level.SEVERE))
                logger_.log(Level.SEVERE, e.getMessage(), e);
            throw new JMXRuntimeException(e);
        }
    }

    public boolean isSharedLibraryInstantiated(String libraryName, String libraryVersion)
    {
        try
        {
          // Status query with the same logging and wrapping.
          return callBackIf_.isSharedLibraryInstantiated(libraryName, libraryVersion);
        } catch (Exception e)
        {
            if (logger_.isLoggable(Level.SEVERE))
                logger_.log(Level.SEVERE, e.getMessage(), e);
            throw new JMXRuntimeException(e);
        }
    }

    public void loadApplication(String appName)
            throws InstantiationException
    {
        // Delegated as it is. InstantiationException from the callback reaches the caller.
        callBackIf_.loadApplication(appName);
    }

    public String getdefaultRoutingId()
    { return callBackIf_.getDefaultRoutingId(); }
    
    public void setdefaultRoutingId( String routingId )
    { callBackIf_.setDefaultRoutingId( routingId ); }    
    
    
    public boolean isdmsOn()        
    { return ApplicationServer.DMS_GATE; }    
    

    // ModelMBean implementation      

    public final void store()
      throws MBeanException,
             RuntimeOperationsException,
             InstanceNotFoundException
    {
      try
      { 
          // Persistence is delegated. An IOException is wrapped in MBeanException because store's
          // declared exceptions do not include IOException.
          callBackIf_.persistConfigChange();
      }
      catch (IOException ioe)
      {
          throw new MBeanException(ioe);  
      }
    }
    
    /**
     * Fires an application-added notification whose message uses the type string as its bundle key
     * with appName as argument. The same appName is the user data.
     */
    public final void reportApplicationAdded(String appName)
    {
      try
      {    
        Notification notification = 
          new Notification( "j2ee.lifecycle.application.added" ,
                            getObjectName(), 0, new Date().getTime(),
                            getLocalizedMessage("j2ee.lifecycle.application.added", appName ) 
                          );
        // Listeners receive the application name directly as user data, with no wrapper object.
        notification.setUserData(appName);
        fireEvent(notification); 
      }
      catch (javax.management.MalformedObjectNameException e)
      {
        // A bad object name only logs, so callers of the notify methods never see an exception
        // from here.
        if (logger_.isLoggable(Level.SEVERE))
          logger_.log(Level.SEVERE,e.getMessage(), e);    
      }
    }

     
    /**
     * Same construction as reportApplicationAdded, using the removed type and key.
     */
    public final void reportApplicationRemoved(String appName)
    {
      try
      {       
        Notification notification = 
          new Notification( "j2ee.lifecycle.application.removed" ,
                            getObjectName(), 0, new Date().getTime(),
                            getLocalizedMessage("j2ee.lifecycle.application.removed", appName ) 
                          );
        notification.setUserData(appName);
        fireEvent(notification); 
      }
      catch (javax.management.MalformedObjectNameException e)
      {
        if (logger_.isLoggable(Level.SEVERE))
          logger_.log(Level.SEVERE, e.getMessage(), e);    
      }
    }


    /**
     * Same construction using the replaced type and key.
     */
    public final void reportApplicationReplaced(String appName)
    {
      try
      {        
        Notification notification = 
          new Notification( "j2ee.lifecycle.application.replaced" ,
                            getObjectName(), 0, new Date().getTime(),
                            getLocalizedMessage("j2ee.lifecycle.application.replaced", appName ) 
                          );
        notification.setUserData(appName);
        fireEvent(notification); 

      }
      catch (javax.management.MalformedObjectNameException e)
      {
        if (logger_.isLoggable(Level.SEVERE))
          logger_.log(Level.SEVERE, e.getMessage(), e);    
      }

    }

    /**
     * Server-level event. No argument goes to the message and no user data is attached.
     */
    public final void reportServerReady()
    {
      try
      {        
        Notification notification = 
          new Notification( "j2ee.lifecycle.server.ready" ,
                            getObjectName(), 0, new Date().getTime(),
                            getLocalizedMessage("j2ee.lifecycle.server.ready") 
                          );
        fireEvent(notification); 
      }
      catch (javax.management.MalformedObjectNameException e)
      {
        if (logger_.isLoggable(Level.SEVERE))
          logger_.log(Level.SEVERE, e.getMessage(), e);    
      }
    }
 
    
    /**
     * Like reportServerReady but with the shutdown type and key.
     */
    public final void reportServerShutdown()
    {
      try
      {       
        Notification notification = 
          new Notification( "j2ee.lifecycle.server.shutdown" ,
                            getObjectName(), 0, new Date().getTime(),
                            getLocalizedMessage("j2ee.lifecycle.server.shutdown") 
                          );
        fireEvent(notification); 
      }
      catch (javax.management.MalformedObjectNameException e)
      {
        if (logger_.isLoggable(Level.SEVERE))
          logger_.log(Level.SEVERE, e.getMessage(), e);    
      }
    }    
  
    
    // static methods to send lifecycle notification from
    // non-jmx code   
    
    public static void notifyApplicationAdded(String appName)
    {
      // Static entry point for code that holds no MBean reference. It goes to whichever instance
      // last ran a full constructor.
      lifeCycleSingleton_.reportApplicationAdded(appName);
    }
     
    
    public static void notifyApplicationRemoved(String appName)
    {
      // Forwards to the most recently constructed full instance, like notifyApplicationAdded.
      lifeCycleSingleton_.reportApplicationRemoved(appName);
    }    

    public static void notifyApplicationReplaced(String appName)
    {
      // Forwards a replaced-application event to the most recently constructed full instance.
      lifeCycleSingleton_.reportApplicationReplaced(appName);
    }    
    
    
    public static void notifyServerShutdown()
    {
      // Server shutdown event, routed through the static singleton.
      lifeCycleSingleton_.reportServerShutdown();
    }
  
    
    public static void notifyServerReady()
    {
      // Server ready event, routed through the static singleton.
      lifeCycleSingleton_.reportServerReady();
    }


    
  
  // Loads a class by name, reporting a missing class as NoClassDefFoundError.
  static Class classForName(String className)
  {
      try
        {
          // Uses the caller's class loader, so the lookup is the one Class.forName gives with no
          // loader argument.
          return Class.forName(className);
        }
      catch (ClassNotFoundException e)
        {
          // initCause returns Throwable, so the cast restores the NoClassDefFoundError type. The
          // unchecked error keeps the original ClassNotFoundException as its cause.
          throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
   }
  
}

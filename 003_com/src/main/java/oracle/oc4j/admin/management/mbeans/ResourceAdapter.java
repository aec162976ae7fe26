package oracle.oc4j.admin.management.mbeans;

import com.dorbevel.server.connector.deployment.AuthenticationMechanism;
import com.dorbevel.server.connector.deployment.ConfigurationProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.ObjectName;
import javax.management.RuntimeOperationsException;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.MessageLocalizationHelper;
import oracle.oc4j.admin.jmx.shared.deploy.NotificationUserData;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.callbackinterfaces.ResourceAdapterCallBackIf;
import oracle.oc4j.admin.management.shared.JCAAuthenticationMechanism;
import oracle.oc4j.admin.management.shared.JCAConfigurationProperty;

public class ResourceAdapter extends J2EEServerDependentObjectBase
        implements ResourceAdapterMBean, J2EEStateManageableObject {
  
  private static Logger logger_ = TraceLogger.getLogger(ResourceAdapter.class);
  /** A reference to the call back interface */
  private ResourceAdapterCallBackIf callBackIf_ = null;
  
  private String stdSuffix = null;
  
  boolean storeOC4JConnectors_ = false;
  boolean storeOC4JRa_ = false;
  
  public ResourceAdapter(ResourceAdapterCallBackIf callBackIf, String connectorName,
                         String moduleName, String j2eeAppName, String j2eeServerName,
                         String domain)
  {
    super(domain, j2eeServerName);
    callBackIf_ = callBackIf;
    
    // The object name keeps the given server name; the overload below takes it from
    // getJ2eeServerName() instead.
    setBaseObjectName(
    ":j2eeType=ResourceAdapter,name=" + connectorName
      + ",ResourceAdapterModule=" + moduleName
      + ",J2EEApplication=" + j2eeAppName
      + ",J2EEServer=" + j2eeServerName);
    
    // Child MBeans are found by adding this suffix to their j2eeType pattern, so it must list the
    // same keys the children register with.
    stdSuffix =
      ",ResourceAdapter=" + connectorName
      + ",ResourceAdapterModule=" + moduleName
      + ",J2EEApplication=" + j2eeAppName
      + ",J2EEServer=" + j2eeServerName
      + ",*";
    
    init();
  }
  
  /**
   * Calls no explicit super constructor, so getJ2eeServerName() returns whatever the default base
   * constructor set up.
   */
  public ResourceAdapter(ResourceAdapterCallBackIf callBackIf, String connectorName,
                         String moduleName,String j2eeAppName)
  {
    callBackIf_ = callBackIf;
    
    setBaseObjectName(
    ":j2eeType=ResourceAdapter,name=" + connectorName
      + ",ResourceAdapterModule=" + moduleName
      + ",J2EEApplication=" + j2eeAppName
      + ",J2EEServer=" + getJ2eeServerName());
    
    stdSuffix =
      ",ResourceAdapter=" + connectorName
      + ",ResourceAdapterModule=" + moduleName
      + ",J2EEApplication=" + j2eeAppName
      + ",J2EEServer=" + getJ2eeServerName()
      + ",*";
    
    init();
    
  }
  
  /**
   * @param loc Locale to use for methods returning information to users, especially
   * useful for management clients.
   */
  public ResourceAdapter(Locale loc) {
    // Let the base class set up the locale
    super(loc);
    
    init();
  }
  
  /**
   *
   * Initialize and create model mbean info
   */
  
  private void init() {
    // Shared descriptor map: configProperties and the two pool operations are marked to persist on
    // update.
    Map persistenceDescriptorProperties = new HashMap();
    persistenceDescriptorProperties.put("persistPolicy", "OnUpdate");
    
    // J2EEStatemanageableObject Information
    addStateManageableInfo();
    
    // Resource Adapter domain specific entity attributes
    
    addModelMBeanAttributeInfo(new
            ModelMBeanAttributeInfo("configProperties", "java.util.List",
            getLocalizedMessage("resourceadapter_configProperties"),
            true, true, false), persistenceDescriptorProperties);
    // Every attribute after configProperties is read-only; only configProperties has a setter.
    addModelMBeanAttributeInfo(new
            ModelMBeanAttributeInfo("resourceAdapterClass", "java.lang.String",
            getLocalizedMessage("resourceadapter_resourceAdapterClass"),
            true, false, false));
    addModelMBeanAttributeInfo(new
            ModelMBeanAttributeInfo("messageListenerTypes", "java.util.Set",
            getLocalizedMessage("resourceadapter_messageListenerTypes"),
            true, false, false));
    addModelMBeanAttributeInfo(new
            ModelMBeanAttributeInfo("connectionDefinitions", "java.util.List",
            getLocalizedMessage("resourceadapter_connectionDefinitions"),
            true, false, false));
    addModelMBeanAttributeInfo(new
            ModelMBeanAttributeInfo("connectionFactoryInterfaces", "java.util.List",
            getLocalizedMessage("resourceadapter_connectionFactoryInterfaces"),
            true, false, false));
    addModelMBeanAttributeInfo(new
            ModelMBeanAttributeInfo("managedConnectionFactories", "java.util.List",
            getLocalizedMessage("resourceadapter_managedConnectionFactories"),
            true, false, false));
    addModelMBeanAttributeInfo(new
            ModelMBeanAttributeInfo("managedConnectionFactoryClasses", "java.util.List",
            getLocalizedMessage("resourceadapter_managedConnectionFactoryClasses"),
            true, false, false));
    addModelMBeanAttributeInfo(new
            ModelMBeanAttributeInfo("adminObjects", "java.util.List",
            getLocalizedMessage("resourceadapter_adminObjects"),
            true, false, false));
    addModelMBeanAttributeInfo(new
            ModelMBeanAttributeInfo("adminObjectClasses", "java.util.List",
            getLocalizedMessage("resourceadapter_adminObjectClasses"),
            true, false, false));
    addModelMBeanAttributeInfo(new
            ModelMBeanAttributeInfo("jcaResource", "java.lang.String",
            getLocalizedMessage("resourceadapter_jcaResource"),
            true, false, false));
    addModelMBeanAttributeInfo(new
            ModelMBeanAttributeInfo("workManager", "java.lang.String",
            getLocalizedMessage("resourceadapter_workManager"),
            true, false, false));
    addModelMBeanAttributeInfo(new
            ModelMBeanAttributeInfo("endpointActivations", "java.util.List",
            getLocalizedMessage("resourceadapter_endpointActivations"),
            true, false, false));
    addModelMBeanAttributeInfo(new
            ModelMBeanAttributeInfo("adapterType", "java.lang.String",
            getLocalizedMessage("resourceadapter_adapterType"),
            true, false, false));
    addModelMBeanAttributeInfo(new
            ModelMBeanAttributeInfo("description", "java.lang.String",
            getLocalizedMessage("resourceadapter_description"),
            true, false, false));
    addModelMBeanAttributeInfo(new
            ModelMBeanAttributeInfo("vendorName", "java.lang.String",
            getLocalizedMessage("resourceadapter_vendorName"),
            true, false, false));
    addModelMBeanAttributeInfo(new
            ModelMBeanAttributeInfo("eisType", "java.lang.String",
            getLocalizedMessage("resourceadapter_eisType"),
            true, false, false));
    addModelMBeanAttributeInfo(new
            ModelMBeanAttributeInfo("adapterVersion", "java.lang.String",
            getLocalizedMessage("resourceadapter_adapterVersion"),
            true, false, false));
    addModelMBeanAttributeInfo(new
            ModelMBeanAttributeInfo("specVersion", "java.lang.String",
            getLocalizedMessage("resourceadapter_specVersion"),
            true, false, false));
    addModelMBeanAttributeInfo(new
            ModelMBeanAttributeInfo("transactionSupport", "java.lang.String",
            getLocalizedMessage("resourceadapter_transactionSupport"),
            true, false, false));
    addModelMBeanAttributeInfo(new
            ModelMBeanAttributeInfo("authenticationMechanisms", "java.util.List",
            getLocalizedMessage("resourceadapter_authenticationMechanisms"),
            true, false, false));
    addModelMBeanAttributeInfo(new
            ModelMBeanAttributeInfo("reauthenticationSupport", "boolean",
            getLocalizedMessage("resourceadapter_reauthenticationSupport"),
            true, false, false));
    addModelMBeanAttributeInfo(new
            ModelMBeanAttributeInfo("licenseRequired", "boolean",
            getLocalizedMessage("resourceadapter_licenseRequired"),
            true, false, false));
    // Resource Adapter custom operations
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("start",
               getLocalizedMessage("resourceadapter_start"),
               new MBeanParameterInfo[0], "void", ModelMBeanOperationInfo.ACTION));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("stop",
               getLocalizedMessage("resourceadapter_stop"),
               new MBeanParameterInfo[0], "void", ModelMBeanOperationInfo.ACTION));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("restart",
               getLocalizedMessage("resourceadapter_restart"),
               new MBeanParameterInfo[0], "void", ModelMBeanOperationInfo.ACTION));
    
    MBeanParameterInfo[] getSharedPoolCandidatesParams = new MBeanParameterInfo[1];
    getSharedPoolCandidatesParams[0] = new MBeanParameterInfo("managedConnectionFactory", 
                                                              "java.lang.String",
                                                              getLocalizedMessage("resourceadapter_managedConnectionFactory"));
    // Declared return type is a String array, matching getSharedPoolCandidates.
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getSharedPoolCandidates",
               getLocalizedMessage("resourceadapter_getSharedPoolCandidates"),
               getSharedPoolCandidatesParams, "[Ljava.lang.String;", ModelMBeanOperationInfo.INFO));
    
    MBeanParameterInfo[] addSharedConnectionPoolParams = new MBeanParameterInfo[2];
    addSharedConnectionPoolParams[0] = new MBeanParameterInfo("poolName", "java.lang.String",
                                                              getLocalizedMessage("resourceadapter_poolName"));
    addSharedConnectionPoolParams[1] = new MBeanParameterInfo("properties", "java.util.Map",
                                                              getLocalizedMessage("resourceadapter_properties"));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("addSharedConnectionPool",
               getLocalizedMessage("resourceadapter_addSharedConnectionPool"),
               addSharedConnectionPoolParams, "void", ModelMBeanOperationInfo.ACTION), 
               persistenceDescriptorProperties);
    
    MBeanParameterInfo[] removeSharedConnectionPoolParams = new MBeanParameterInfo[1];
    removeSharedConnectionPoolParams[0] = new MBeanParameterInfo("poolName", "java.lang.String",
                                                                  getLocalizedMessage("resourceadapter_poolName"));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("removeSharedConnectionPool",
               getLocalizedMessage("resourceadapter_removeSharedConnectionPool"),
               removeSharedConnectionPoolParams, "void", ModelMBeanOperationInfo.ACTION),
               persistenceDescriptorProperties);
    
    MBeanParameterInfo[] getactivationspecClassParams = new MBeanParameterInfo[1];
    getactivationspecClassParams[0] = new MBeanParameterInfo("messageListenerType", "java.lang.String",
                                                              getLocalizedMessage("resourceadapter_messageListenerType"));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getactivationspecClass",
               getLocalizedMessage("resourceadapter_getactivationspecClass"),
               getactivationspecClassParams, "java.lang.String", ModelMBeanOperationInfo.INFO));
    
               
    MBeanParameterInfo[] getrequiredConfigPropertiesParams = new MBeanParameterInfo[1];
    getrequiredConfigPropertiesParams[0] = new MBeanParameterInfo("messageListenerType", "java.lang.String",
                                                                  getLocalizedMessage("resourceadapter_messageListenerType"));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getrequiredConfigProperties",
               getLocalizedMessage("resourceadapter_getrequiredConfigProperties"),
               getrequiredConfigPropertiesParams, "java.util.List", ModelMBeanOperationInfo.INFO));               
  }
  
  //////  JSR77 State Management
  ////////////////////////////////////////////////////////////////////////////////
  //  start
  //
  //  @notifications  j2ee.state.starting
  //                  j2ee.state.running
  //                  j2ee.state.failed
  ////////////////////////////////////////////////////////////////////////////////
  public final void start()
  {
    ResourceBundle bundle = getResourceBundle();
    MessageLocalizationHelper locHelp = new MessageLocalizationHelper(bundle, getLocale());
    
    // State 1 is RUNNING, state 0 is STARTING
    if (getstate() == 1 ||
        getstate() == 0)
    {
      // Already running or starting: just report success.
      reportStateManagementSuccess("j2ee.state.running", 
               locHelp.getLocalizedMessage("statemanageable_success_start"));
    }
    
    // State 2 is STOPPING: fire error
    else if(getstate() == 2)
    {
      ObjectName thisObj = null;
      try
      {
        // The name is only used in the message; if it cannot be built, the message shows null
        // rather than masking the state error.
        thisObj = getObjectName();
      }
      catch (MalformedObjectNameException ignored) {}
      
      throw(new JMXRuntimeException("ResourceAdapter: "+ thisObj +
              " currently stopping. It cannot be started until stop operation completes."));
    }
    
    // This is for STOPPED, FAILED and any other state
    else
    {
      // Send the appropriate event out
      try
      {
        
        // Sequence number is always 0; receivers cannot order events by it.
        Notification notification =
                new Notification("j2ee.state.starting",
                getObjectName(), 0, new Date().getTime(),
                locHelp.getLocalizedMessage("statemanageable_starting") +
                getobjectName());
        
        fireEvent(notification);
      }
      catch (MalformedObjectNameException e)
      {
        if (logger_.isLoggable(Level.SEVERE))
          logger_.log(Level.SEVERE, e.getMessage(), e);
      }
      
      try
      {
        // The running notification is sent only when the callback returns normally.
        callBackIf_.start();        
        reportStateManagementSuccess("j2ee.state.running", 
               locHelp.getLocalizedMessage("statemanageable_success_start"));
        
      }
      catch (Throwable t)
      {
        try
        {
          
          Notification notification =
                  new Notification("j2ee.state.failed",
                  getObjectName(), 0, new Date().getTime(),
                  locHelp.getLocalizedMessage("statemanageable_error_start") +
                  getobjectName());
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
  }
  
  //////////////////////////////////////////////////////////////////////////////
  //  startRecursive
  //
  //  Functionally the same as start().
  //////////////////////////////////////////////////////////////////////////////
  public final void startRecursive()
  {
    start();
  }
  
  //////////////////////////////////////////////////////////////////////////////
  //  stop
  //
  //  @notifications  j2ee.state.stopping
  //                  j2ee.state.stopped
  //                  j2ee.state.failed
  //////////////////////////////////////////////////////////////////////////////
  public final void stop()
  {
    ResourceBundle bundle = getResourceBundle();
    MessageLocalizationHelper locHelp = new MessageLocalizationHelper(bundle, getLocale());
    
    // State 3 is STOPPED, state 2 is STOPPING
    if (getstate() == 3 ||
        getstate() == 2)
    {
      // Already stopped or stopping: just report success.
      reportStateManagementSuccess("j2ee.state.stopped", 
             locHelp.getLocalizedMessage("statemanageable_success_stop"));      
    }
    // State 0 is STARTING
    else if (getstate() == 0)
    {
      ObjectName thisObj = null;
      try
      {
        thisObj = getObjectName();
      }
      catch (MalformedObjectNameException ignored) {}
      
      throw(new JMXRuntimeException("ResourceAdapter: "+ thisObj +
              " currently starting. It cannot be stopped until start operation completes."));
    }
    
    // This is for RUNNING, FAILED and any other state
    else
    {
      // Send the appropriate event out
      try
      {
        
        Notification notification =
                new Notification("j2ee.state.stopping",
                getObjectName(), 0, new Date().getTime(),
                locHelp.getLocalizedMessage("statemanageable_stopping") +
                getobjectName());
        
        fireEvent(notification);
      }
      catch (MalformedObjectNameException e)
      {
        if (logger_.isLoggable(Level.SEVERE))
          logger_.log(Level.SEVERE, e.getMessage(), e);
      }
      
      try
      {
        callBackIf_.stop();
        reportStateManagementSuccess("j2ee.state.stopped", 
               locHelp.getLocalizedMessage("statemanageable_success_stop"));

      }
      catch (Throwable t)
      {
        try
        {
          
          Notification notification =
                  new Notification("j2ee.state.failed",
                  getObjectName(), 0, new Date().getTime(),
                  locHelp.getLocalizedMessage("statemanageable_error_stop") +
                  getobjectName());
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
  }
  
  /**
   * Shared by start and stop to emit the success notification, with user data carrying the object
   * name and the value 100.
   */
  private void reportStateManagementSuccess(String nofifType, String notifMsg)
  {
    try
    {
      Notification notification =
              new Notification(nofifType,
              getObjectName(), 0, new Date().getTime(),
              notifMsg + getObjectName());
      NotificationUserData userData =
      new NotificationUserData(getObjectName(), 100);
      notification.setUserData(userData);
      fireEvent(notification);
    }
    catch (MalformedObjectNameException e)
    {
      // A name that cannot be built drops the notification and only logs; the operation still
      // counts as succeeded.
      if (logger_.isLoggable(Level.SEVERE))
        logger_.log(Level.SEVERE, e.getMessage(), e);
    }
  }
  
  /**
   * Returns the list of configuration properties associated with 
   * this resource adapter, together with their runtime values.
   * Attribute: configProperties
   * @return List   List of JCAConfigurationProperty objects  
   * @throws JMXException 
   */
  public List getconfigProperties() throws JMXException
  {
    // Convert com.dorbevel.server.connector.deployment.ConfigurationProperty 
    // objects to JCAConfigurationProperty objects to expose them as a MBean attribute.
    List incomingAssembledProps = callBackIf_.getConfigurationProperties();
    // A null list from the callback is exposed as an empty immutable list rather than null.
    if (incomingAssembledProps != null)
    {
      List outgoingList = new ArrayList(incomingAssembledProps.size());
      Iterator iter = incomingAssembledProps.iterator();
      while (iter.hasNext())
      {
        ConfigurationProperty assembledEntry = (ConfigurationProperty) iter.next();
        // Each entry pairs the assembled definition with the current runtime value looked up by
        // name.
        String runtimeValue = callBackIf_.getRuntimeConfigurationProperty(assembledEntry.getName());
        JCAConfigurationProperty entry = new JCAConfigurationProperty(assembledEntry, runtimeValue);
        outgoingList.add(entry);
      }
      return outgoingList;
    }
    else
      return Collections.EMPTY_LIST;
  }
  
  /**
   * Set the runtime values of the configuration properties.
   * 
   * @param incomingProps   List of JCAConfigurationProperty objects
   * @throws JMXException 
   */
  public void setconfigProperties(List incomingProps) throws JMXException
  {
    if (incomingProps != null)
    {
      // Verify that every entry is a JCAConfigurationProperty before setting any.
      Iterator iter = incomingProps.iterator();
      
      // First pass only validates types, so a list holding any non-JCAConfigurationProperty
      // element fails with no property applied.
      while (iter.hasNext())
      {
        JCAConfigurationProperty entry = null;
        try
        {      
          entry = (JCAConfigurationProperty)iter.next();
        }
        catch (ClassCastException e)
        {
          throw new JMXException(e, "Unable to set configuration properties on resource adapter class via MBean.");
        }
      }
      
      // Now let's do the actual setting
      iter = incomingProps.iterator();
      // Second pass applies values one by one; a failure here leaves earlier entries already set
      // and later ones untouched.
      while (iter.hasNext())
      {
        JCAConfigurationProperty entry = (JCAConfigurationProperty)iter.next();
        try
        {      
          callBackIf_.setRuntimeConfigurationProperty(entry.getName(), entry.getDeployedValue());
        }
        catch (Exception e)
        {
          throw new JMXRuntimeException(e, e.getMessage());
        }
      }
    }
    // Marks the connectors data dirty even when the list is null, so the next store() persists it
    // regardless.
    storeOC4JConnectors_ = true;
  }
  
  /**
  * Get resource adapter class name
  * 
  * @return  String   resource adapter class name  
  * @throws JMXException 
  */
  public String getresourceAdapterClass() throws JMXException
  {
    return callBackIf_.getResourceAdapterClass();    
  }
  
  /**
  * Get message listener types supported by the resource adapter.
  * 
  * @return Set   Set of strings representing the supported message listeners
  * @throws JMXException 
  */

  public Set getmessageListenerTypes() throws JMXException
  {
     // Copies into a new HashSet; a null from the callback would throw here, unlike
     // getadapterType, which treats null as "no inbound".
     return (new HashSet(callBackIf_.getMessageListenerTypes()));
  }
  
  /**
  * Get the implementation of javax.resource.spi.ActivationSpec for the specified
  * listener type
  * 
  * @return  String   Activation spec implementation
  * @throws JMXException 
  */
  
  public String getactivationspecClass(String messageListener) throws JMXException
  {
    return callBackIf_.getActivationSpecClass(messageListener);
    
  }
  
  /**
  *  Returns the required config properties for the specified listener
  * 
  * @return List List of JCAConfigurationProperty objects
  * @throws JMXException 
  */
  
  public java.util.List getrequiredConfigProperties(String messageListener)
  throws JMXException
  {
    // No null check: a null result from the callback throws NullPointerException.
    List l = callBackIf_.getRequiredConfigProperties(messageListener);
    ArrayList outgoingList = new ArrayList(l.size());
    Iterator iter = l.iterator();
    while (iter.hasNext())
    {
      JCAConfigurationProperty entry = new JCAConfigurationProperty
              ((ConfigurationProperty)iter.next());
      outgoingList.add(entry);
    }
    
    return outgoingList;
  }
  

  /**
   *  Returns a list with object names representing   
   *  defined connection factories (JCAConnectionDefinition) on the resource adapter.
   * 
   * @return List List of object name strings
   * @throws JMXException 
   */
  public List getconnectionDefinitions() throws JMXException
  {
    // stdSuffix restricts the query to children keyed by this adapter, module, application and
    // server; the trailing ",*" allows further keys.
    String  searchPattern = "*:j2eeType=JCAConnectionDefinition"
                             + stdSuffix;
    ObjectName[] objs = getObjectNameForPattern(searchPattern);
    // Arrays.asList gives a fixed-size list; callers cannot add or remove entries.
    String[] res = new String[objs.length];
    for ( int i = 0 ; i < objs.length ; i++ )
    {
      res[i] = objs[i].toString();
    }
    return Arrays.asList(res);
  }  
  
  /**
  * Get the list of connection factory interfaces available. This list is obtained by looking
  * at the current list of JCAConnectionDefinition objects
  *           
  * @return List   List of connection factory interfaces (List of string objects)
  * @throws JMXException 
  */
  
  public List getconnectionFactoryInterfaces() throws JMXException
  {
    String searchPattern = "*:j2eeType=JCAConnectionDefinition" + stdSuffix;
    ObjectName[] objs = getObjectNameForPattern(searchPattern);
    ArrayList retVal = new ArrayList(objs.length);
    MBeanServer mbeanServer = getMBeanServer();
    String cf;
    
    for (int i=0; i < objs.length; i++)
    {
      try
      {
        // Reads each definition's attribute through the MBean server; a single failure aborts the
        // whole list.
        cf = (String)mbeanServer.getAttribute(objs[i], "connectionFactoryInterface");
        retVal.add(cf);
      }
      catch (Exception e)
      {
        throw new JMXException(e, "Unable to retrieve connection factory interface list via MBean.");            
      }
    }
    
    return retVal;    
  }
  
  /**
   *  Returns object names of managed connection factories available on this resource adapter.
   * 
   * @return List List of object name strings
   * @throws JMXException 
   */
  public List getmanagedConnectionFactories() throws JMXException
  {
    String  searchPattern = "*:j2eeType=JCAManagedConnectionFactory"
                             + stdSuffix;
    ObjectName[] objs   = getObjectNameForPattern(searchPattern);
    String[] res = new String[objs.length];
    for ( int i = 0 ; i < objs.length ; i++ )
    {
      res[i] = objs[i].toString();
    }
    return Arrays.asList(res);
  }  

  /**
  * Get the list of Managed connection factory implementation classes 
  *           
  * @return List List of managed connection factory class names (List of string objects)
  * @throws JMXException 
  */  
  
  public List getmanagedConnectionFactoryClasses() throws JMXException
  {
    return (callBackIf_.getManagedConnectionFactoryClasses());
  }
  
  /**
   *  Returns object names of admin objects available on this resource adapter.
   * 
   * @return List of object name strings
   * @throws JMXException 
   */
  public List getadminObjects() throws JMXException
  {
    String  searchPattern = "*:j2eeType=JCAAdminObject"
                             + stdSuffix;
    ObjectName[] objs   = getObjectNameForPattern(searchPattern);
    String[] res = new String[objs.length];
    for (int i=0; i < objs.length; i++)
    {
      res[i] = objs[i].toString();
    }
    return Arrays.asList(res);
  }  

  /**
  * Get the list of Admin object implementation classes 
  *           
  * @return List List of admin object class names (List of string objects)
  * @throws JMXException 
  */
  
  public List getadminObjectClasses() throws JMXException
  {
    return (callBackIf_.getAdminObjectClasses());
  }
  
  /**
  * Get the object name of the jca resource MBean defined on the
  * resource adapter
  * 
  * @return String which represents the jcaResource object name
  * 
  * @throws JMXException if there is not exactly one such MBean
  */
  public String getjcaResource() throws JMXException
  {
    String  searchPattern = "*:j2eeType=JCAResource"
                             + stdSuffix;
    ObjectName[] objs   = getObjectNameForPattern(searchPattern);
    // Zero or several matches are both errors; the caller never gets an arbitrary pick.
    if (objs.length != 1)
    {
      throw(new JMXException("Unable to find the unique JCAResource MBean"));
    }
    
    return objs[0].toString();    
  }
  
  /**
   * Get workmanager object name of the resource adapter
   * 
   * @return String which represents the work manager object name
   * 
   * @throws JMXException if there is not exactly one such MBean
   */
  public String getworkManager() throws JMXException
  {
    String  searchPattern = "*:j2eeType=WorkManagerResource"
                             + stdSuffix;
    ObjectName[] objs   = getObjectNameForPattern(searchPattern);
    // Same exactly-one rule as getjcaResource.
    if (objs.length != 1)
    {
      throw(new JMXException("Unable to find the unique WorkManagerResource MBean"));
    }
    
    return objs[0].toString();
  }
  
  /**
  *
  * Returns object names of the JCAEndpointActivation MBeans
  * belonging to this resource adapter.
   * 
   * @return List List of strings
   * @throws JMXException 
   */
  public java.util.List getendpointActivations() throws JMXException
  {
    String  searchPattern = "*:j2eeType=JCAEndpointActivation"
                             + stdSuffix;
    ObjectName[] objs   = getObjectNameForPattern(searchPattern);
    String[] res = new String[objs.length];
    for (int i=0; i < objs.length; i++)
    {
      res[i] = objs[i].toString();
    }
    return Arrays.asList(res);
  }  
  
  /**
   * Get the adapter type, based on the existence of message listener types
   * and managed connection factory classes.
   * A value of "bidirectional" represents that both inbound (message listeners) 
   * and outbound (managed connection factories) exist
   * 
   * @return String one among "bidirectional" "inbound" or "outbound"
   * 
   * @throws JMXException 
   */
  public java.lang.String getadapterType()   throws JMXException
  {
    // Inbound is decided by a non-null listener type collection, even an empty one, while outbound
    // needs a non-empty class list; an adapter with neither is still reported as "outbound".
    boolean inbound  = (callBackIf_.getMessageListenerTypes() != null) ;
    List mcfList = (callBackIf_.getManagedConnectionFactoryClasses());
    boolean outbound = (mcfList != null) && (mcfList.size() > 0);
    
    if (inbound && outbound)
      return "bidirectional";
    else if (inbound)
      return "inbound";
    else
      return "outbound";
  }
  
  /**
  *  Get the description of the resource adapter
  * 
  * @return String   Description of string.
  * @throws JMXException 
  */
  
  public java.lang.String getdescription() throws JMXException
  {
    return callBackIf_.getDescription();    
  }  
  
  /**
  * Get the vendor of the resource adapter
  * 
  * @return String   vendor name.
  * @throws JMXException 
  */
  
  public java.lang.String getvendorName() throws JMXException
  {
    return callBackIf_.getVendor();
  }
  
  /**
  * Get the EIS type. 
  * 
  * @return String  EIS type.
  * @throws JMXException 
  */
  public java.lang.String geteisType()  throws JMXException
  {
    return callBackIf_.getEISType();    
  }
  
  /**
  * Get adapter version
  * 
  * @return String   Adapter version.
  * @throws JMXException 
  */
  public 	java.lang.String getadapterVersion()  throws JMXException
  {
    return callBackIf_.getVersion();    
  }
  
  /**
  * Get spec version supported by resource adapter
  * 
  * @return String  spec version
  * @throws JMXException 
  */
  
  public java.lang.String getspecVersion() throws JMXException
  {
    return callBackIf_.getSpecificationVersion();
  }

  /**
  *    Returns the transaction support supported by resourceadapter
  * 
  * @return String   string representing the transaction support
  * @throws JMXException 
  */
  
  public java.lang.String gettransactionSupport() throws JMXException
  {    
    // Compares by reference, so the branch is taken only when getadapterType returns the same
    // String instance; that holds because it returns interned literals. "NoTransaction" is
    // reported for inbound-only adapters instead of asking the callback.
    if (getadapterType() == "inbound")
      return "NoTransaction";
    else
      return callBackIf_.getTxnSupport();
  }
  
  /**
   * Returns the authentication mechanisms.  
   * 
   * @return List List of JCAAuthenticationMechanism objects
   * @throws JMXException 
   */
  public java.util.List getauthenticationMechanisms() throws JMXException
  {
    List incomingList = callBackIf_.getAuthMechanisms();
    // A null list becomes an empty immutable list.
    if (incomingList != null)
    {
      List outgoingList = new ArrayList(incomingList.size());
      Iterator iter = incomingList.iterator();
      while (iter.hasNext())
      {
        JCAAuthenticationMechanism entry = new JCAAuthenticationMechanism
                                               ((AuthenticationMechanism)iter.next());
        outgoingList.add(entry);
      }
      
      return outgoingList;
    }
    else
      return Collections.EMPTY_LIST;
  }  
  
  /**
  *    Get indicator if  resourceadapter supports reauthentication of connections.
  * 
  * @return boolean  value indicating the support for reauthentication.
  * @throws JMXException 
  */
  
  public boolean getreauthenticationSupport() throws JMXException
  {
    return callBackIf_.getReauthSupport();
  }
  
  /**
  *    Requirement of license.
  * 
  * @return boolean value indicating whether a license is required.
  * @throws JMXException 
  */
  public boolean getlicenseRequired() throws JMXException
  {
    return callBackIf_.isLicenseRequired();
  }
  
  /**
  * Restart resource adapter. This is a convenience operation
  * to stop followed by a start.
  * 
  * @throws JMXException 
  */
  public void restart() throws JMXException
  {
    // Because stop() swallows callback failures, start() still runs after a failed stop; it throws
    // only if the state is still STOPPING.
    stop();
    start();
  }
  
  /**
  * Get possible candidates for a shared connection pool. These candidates 
  * are the shared connection pools whose managed connection factory class 
  * attribute is null or equals the given class.
  * 
  * @param managedConnectionFactoryClass String representing the mcf class attribute
  *                                      value for which as shared pool information
  * @return String[]  String array of shared connection pool names; unused
  *                   trailing slots are null.
   * 
   * @throws JMXException 
   */
  public String[] getSharedPoolCandidates(String managedConnectionFactoryClass)
  throws JMXException
  {
    String  searchPattern = "*:j2eeType=JCASharedConnectionPool"
                             + stdSuffix;
    ObjectName[] objs = getObjectNameForPattern(searchPattern);
    MBeanServer mbeanServer = getMBeanServer();
    // The array is sized for every matching pool, but only matching entries are packed to the
    // front; slots from index j onward stay null, so callers must stop at the first null.
    String[] res = new String[objs.length];
    String mcf = null;
    int j = 0;
    
    for (int i=0; i < objs.length; i++)
    {
      try
      {
        mcf = (String)mbeanServer.getAttribute(objs[i], "managedConnectionFactoryClass");
        // A pool with no managed connection factory class is a candidate for any class, so it is
        // listed before the equality test.
        if (mcf == null)
        {
          res[j++] = objs[i].toString();
        }
        else if (mcf.equals(managedConnectionFactoryClass))
        {
          res[j++] = objs[i].toString();
        }
      }
      catch (Exception e)
      {
        // Any failure reading one pool's attribute aborts the whole lookup; no partial list is
        // returned.
        throw (new JMXException(e, "Failed to get shared connection pool " + 
                                " candidates list."));
      }
    }
    
    return res;
  }
  
  /**
  *    Create a shared connection pool with the specified name and 
  * properties.
   * 
   * @param  name       name of the connection pool
   * @param  properties properties to use to configure this pool. 
   *                    These external property names are mapped to
   *                    the internal property names of the system.
   * @throws JMXException 
   */
  public void addSharedConnectionPool(String name, Map properties)
  throws JMXException
  {
    try
    {
      // Map external property names to internal ones.
      Map internalProperties = new HashMap();
      // A null properties map throws here and is reported as a pool creation failure through the
      // catch below.
      Iterator iter = properties.entrySet().iterator();
      while (iter.hasNext())
      {
        Map.Entry entry = (Map.Entry) iter.next();
        String externalName = (String) entry.getKey();
        Object value = entry.getValue();
        String internalName = JCASharedConnectionPool.getInternalPropertyName(externalName);
        // Two external names that map to the same internal name collapse to one entry; the later
        // one in iteration order wins.
        internalProperties.put(internalName, value);
      }
      callBackIf_.addSharedConnectionPool(name, internalProperties);
      // Set only after the callback succeeds, so a failed add does not trigger persistence of the
      // ra configuration.
      storeOC4JRa_ = true;      
    }
    catch (Exception e)
    {
      throw (new JMXException(e, "Unable to create shared connection pool via MBean."));
    }
  }
  
  /**
    * Remove the specified shared connection pool
    * @param  name       name of the connection pool
    * @throws JMXException 
    */
  public void removeSharedConnectionPool(String name) 
  throws JMXException
  {
    try
    {
      callBackIf_.removeSharedConnectionPool(name);
      // Same rule as add: only a successful removal marks the ra configuration for storing.
      storeOC4JRa_ = true;
    }
    catch (Exception e)
    {
      throw (new JMXException(e, "Unable to remove connection pool via MBean."));
    }
  }
  
  /**
   * Store the entity to persistent store.
   * Asks the callback interface to persist to oc4j-connectors
   * or oc4j-ra, depending on what has changed.
   * 
   * @throws MBeanException

   * @throws RuntimeOperationsException

   * @throws InstanceNotFoundException

   */
  public final void store() throws MBeanException, RuntimeOperationsException, InstanceNotFoundException
  {
    try
    {
      // The two flags pick which store is written; both may be written in one call, connectors
      // first. The flags are never cleared here, so every later store() repeats the write.
      if (storeOC4JConnectors_) 
        callBackIf_.persistUpdates();
      if (storeOC4JRa_)
        callBackIf_.persistConfigChange();
    }
    catch (Exception e)
    {
      // Persistence failures surface as a runtime exception, not as the declared MBeanException.
      throw (new JMXRuntimeException(e));
    }
  }

  public final boolean getstateManageable()
  {
    return true;
  }

  public final int getstate()
  {
    return callBackIf_.getComponentState();
  }

  public final long getstartTime()
  {
    return callBackIf_.getStartTime();
  }
}

/*
 * Exposes JMS administration through JMX as a model MBean. The constructors register attribute and
 * operation metadata with the base class, and each business method passes its arguments unchanged
 * to the callback given at construction, returning the callback's result and letting its
 * exceptions propagate. The callback constructor also sets a base object name for a
 * JMSAdministratorResource under a standalone server. The Locale constructor registers the same
 * metadata but leaves both the callback and the object name unset, so the forwarding methods need
 * an instance built with the callback constructor.
 */
package oracle.oc4j.admin.management.mbeans;

import com.dorbevel.server.jms.config.XMLConfigElement;
import com.dorbevel.server.jms.config.XMLConfigElementFactory;
import com.dorbevel.server.jms.config.XMLConfigException;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.jms.JMSException;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.oc4j.admin.jmx.shared.util.ObjectNameUtil;
import oracle.oc4j.admin.management.callbackinterfaces.JMSAdministratorCallBackIf;

public class JMSAdministrator extends J2EEServerDependentObjectBase
                              implements JMSAdministratorMBean {

  /**
   * Target of every forwarding method below. Only the callback constructor assigns it, so an
   * instance built from a Locale keeps the initial null.
   */
  private JMSAdministratorCallBackIf m_callback = null;

  /**
   * Stores the callback and sets the base object name before registering metadata; nothing in init
   * reads either value.
   */
  public JMSAdministrator(JMSAdministratorCallBackIf callback) {
    super();
    m_callback = callback;

    // The name starts with a colon and has no domain part. The keys are j2eeType, name and
    // J2EEServer, with name set to whatever ObjectNameUtil.quote returns for JMSAdministrator and
    // J2EEServer fixed to standalone.
    String baseObjectName = ":j2eeType=JMSAdministratorResource,name="+
                            ObjectNameUtil.quote("JMSAdministrator")+
                            ",J2EEServer=" + "standalone";
    setBaseObjectName(baseObjectName);

    init();
  }

  /**
   * Passes the locale to the base class, so getLocalizedMessage in init resolves descriptions for
   * that locale. No callback or object name is set on this path.
   */
  public JMSAdministrator (Locale locale) {
    super (locale);
    init ();
  }

  /**
   * Registers four attributes, all readable, not writable and not is-getters, then one operation
   * descriptor for each operation below. Keep each descriptor's name, parameter order and type
   * strings in step with the matching public method, because a JMX client builds its calls from
   * these strings.
   */
  private void init () {

    // Declared read-only. The Java getter is getenabled, and changes go through the setEnabled
    // operation instead of an attribute write.
    addModelMBeanAttributeInfo (
      new ModelMBeanAttributeInfo ("enabled", "boolean", getLocalizedMessage ("jmsadministrator_getenabled"), true, false, false));
    addModelMBeanAttributeInfo (
      new ModelMBeanAttributeInfo ("destinations", "java.util.List", getLocalizedMessage ("jmsadministrator_getdestinations"), true, false, false));
    addModelMBeanAttributeInfo (
      new ModelMBeanAttributeInfo ("connectionFactories", "java.util.List", getLocalizedMessage ("jmsadministrator_getconnectionfactories"), true, false, false));
    addModelMBeanAttributeInfo (
      new ModelMBeanAttributeInfo ("configProperties", "java.util.Map", getLocalizedMessage ("jmsadministrator_getconfigproperties"), true, false, false));

    // Takes no parameters and returns the callback's String. It is declared with INFO impact,
    // unlike sync, which is an ACTION.
    addModelMBeanOperationInfo (
      new ModelMBeanOperationInfo ("list",
                                   getLocalizedMessage ("jmsadministrator_list"),
                                   new MBeanParameterInfo [] {},
                                   "java.lang.String",
                                   MBeanOperationInfo.INFO) ) ;

    addModelMBeanOperationInfo (
      new ModelMBeanOperationInfo ("sync",
                                   getLocalizedMessage ("jmsadministrator_sync"),
                                   new MBeanParameterInfo [] {},
                                   "void",
                                   MBeanOperationInfo.ACTION) ) ;

    // The parameter is declared as the wrapper java.lang.Boolean and the return type as primitive
    // boolean, matching the Java signature setEnabled(Boolean).
    addModelMBeanOperationInfo (
      new ModelMBeanOperationInfo (
        "setEnabled",
        getLocalizedMessage ("jmsadministrator_setenabled"),
        new MBeanParameterInfo [] {
          new MBeanParameterInfo ("enable",
                                  "java.lang.Boolean",
                                  getLocalizedMessage ("jmsadministrator_setenabled_enable")) },
        "boolean",
        MBeanOperationInfo.ACTION)
    ) ;

    // Host and port are both declared as strings, so a port such as 9127 arrives as the text
    // "9127". This class does not parse it.
    addModelMBeanOperationInfo (
      new ModelMBeanOperationInfo (
        "server",
        getLocalizedMessage ("jmsadministrator_server"),
        new MBeanParameterInfo [] {
          new MBeanParameterInfo ("host",
                                  "java.lang.String",
                                  getLocalizedMessage ("jmsadministrator_server_host")),
          new MBeanParameterInfo ("port",
                                  "java.lang.String",
                                  getLocalizedMessage ("jmsadministrator_server_port")) },
        "void",
        MBeanOperationInfo.ACTION)
    ) ;

    // Declares eight positional parameters, in the same order as the addFactory method: domain,
    // location, host, port, username, password, clientID and isXA. Reordering them here without
    // changing the method would bind a client's arguments to the wrong values.
    addModelMBeanOperationInfo (
      new ModelMBeanOperationInfo (
        "addFactory",
        getLocalizedMessage ("jmsadministrator_addfactory"),
        new MBeanParameterInfo [] {
          new MBeanParameterInfo ("domain",
                                  "java.lang.String",
                                  getLocalizedMessage ("jmsadministrator_addfactory_domain")),
          new MBeanParameterInfo ("location",
                                  "java.lang.String",
                                  getLocalizedMessage ("jmsadministrator_addfactory_location")),
          new MBeanParameterInfo ("host",
                                  "java.lang.String",
                                  getLocalizedMessage ("jmsadministrator_addfactory_host")),
          new MBeanParameterInfo ("port",
                                  "java.lang.String",
                                  getLocalizedMessage ("jmsadministrator_addfactory_port")),
          new MBeanParameterInfo ("username",
                                  "java.lang.String",
                                  getLocalizedMessage ("jmsadministrator_addfactory_username")),
          new MBeanParameterInfo ("password",
                                  "java.lang.String",
                                  getLocalizedMessage ("jmsadministrator_addfactory_password")),
          new MBeanParameterInfo ("clientID",
                                  "java.lang.String",
                                  getLocalizedMessage ("jmsadministrator_addfactory_clientid")),
          new MBeanParameterInfo ("isXA",
                                  "java.lang.Boolean",
                                  getLocalizedMessage ("jmsadministrator_addfactory_isxa")) },
        "void",
        MBeanOperationInfo.ACTION)
    ) ;

    addModelMBeanOperationInfo (
      new ModelMBeanOperationInfo (
        "removeFactory",
        getLocalizedMessage ("jmsadministrator_removefactory"),
        new MBeanParameterInfo [] {
          new MBeanParameterInfo ("location",
                                  "java.lang.String",
                                  getLocalizedMessage ("jmsadministrator_removefactory_location")) },
        "void",
        MBeanOperationInfo.ACTION)
    ) ;

    // Declares five string parameters, in the same order as the addDestination method.
    addModelMBeanOperationInfo (
      new ModelMBeanOperationInfo (
        "addDestination",
        getLocalizedMessage ("jmsadministrator_adddestination"),
        new MBeanParameterInfo [] {
          new MBeanParameterInfo ("domain",
                                  "java.lang.String",
                                  getLocalizedMessage ("jmsadministrator_adddestination_domain")),
          new MBeanParameterInfo ("name",
                                  "java.lang.String",
                                  getLocalizedMessage ("jmsadministrator_adddestination_name")),
          new MBeanParameterInfo ("location",
                                  "java.lang.String",
                                  getLocalizedMessage ("jmsadministrator_adddestination_location")),
          new MBeanParameterInfo ("persistenceFile",
                                  "java.lang.String",
                                  getLocalizedMessage ("jmsadministrator_adddestination_persistencefile")),
          new MBeanParameterInfo ("description",
                                  "java.lang.String",
                                  getLocalizedMessage ("jmsadministrator_adddestination_description")) },
        "void",
        MBeanOperationInfo.ACTION)
    ) ;

    // Declares a name followed by the two wrapper-Boolean flags force and removePFile.
    addModelMBeanOperationInfo (
      new ModelMBeanOperationInfo (
        "removeDestination",
        getLocalizedMessage ("jmsadministrator_removedestination"),
        new MBeanParameterInfo [] {
          new MBeanParameterInfo ("name",
                                  "java.lang.String",
                                  getLocalizedMessage ("jmsadministrator_removedestination_name")),
          new MBeanParameterInfo ("force",
                                  "java.lang.Boolean",
                                  getLocalizedMessage ("jmsadministrator_removedestination_force")),
          new MBeanParameterInfo ("removePFile",
                                  "java.lang.Boolean",
                                  getLocalizedMessage ("jmsadministrator_removedestination_removepfile")) },
        "void",
        MBeanOperationInfo.ACTION)
    ) ;

    // Declares two string parameters, property then value, with a void return.
    addModelMBeanOperationInfo (
      new ModelMBeanOperationInfo (
        "setConfigProperty",
        getLocalizedMessage ("jmsadministrator_setconfigproperty"),
        new MBeanParameterInfo [] {
          new MBeanParameterInfo ("property",
                                  "java.lang.String",
                                  getLocalizedMessage ("jmsadministrator_setconfigproperty_property")),
          new MBeanParameterInfo ("value",
                                  "java.lang.String",
                                  getLocalizedMessage ("jmsadministrator_setconfigproperty_value")) },
        "void",
        MBeanOperationInfo.INFO)
    ) ;
    
    addModelMBeanOperationInfo (
      new ModelMBeanOperationInfo (
        "validateSelector",
        getLocalizedMessage ("jmsadministrator_validateselector"),
        new MBeanParameterInfo [] {
          new MBeanParameterInfo ("selector",
                                  "java.lang.String",
                                  getLocalizedMessage ("jmsadministrator_validateselector_selector")) },
        "java.lang.String",
        MBeanOperationInfo.INFO)
    ) ;
    
    // Compares two selector strings. The parameter names sel1 and sel2 match the Java method.
    addModelMBeanOperationInfo (
      new ModelMBeanOperationInfo (
        "areSelectorsEqual",
        getLocalizedMessage ("jmsadministrator_areselectorsequal"),
        new MBeanParameterInfo [] {
          new MBeanParameterInfo ("sel1",
                                  "java.lang.String",
                                  getLocalizedMessage ("jmsadministrator_areselectorsequal_sel1")),
          new MBeanParameterInfo ("sel2",
                                  "java.lang.String",
                                  getLocalizedMessage ("jmsadministrator_areselectorsequal_sel2"))},
        "java.lang.Boolean",
        MBeanOperationInfo.INFO)
    ) ;
      
      
      // The parameter types are fully qualified class names. A client must pass an ObjectName and
      // an XMLConfigElementFactory instance, not strings.
      addModelMBeanOperationInfo (
        new ModelMBeanOperationInfo (
          "addXMLConfigListener",
          getLocalizedMessage ("jmsadministrator_addxmlconfiglistener"),
          new MBeanParameterInfo [] {
            new MBeanParameterInfo ("cbObectName",
                                    "javax.management.ObjectName",
                                    getLocalizedMessage ("jmsadministrator_addxmlconfiglistener_cbobjectname")),
            new MBeanParameterInfo ("xceFact",
                                    "com.dorbevel.server.jms.config.XMLConfigElementFactory",
                                    getLocalizedMessage ("jmsadministrator_addxmlconfiglistener_xcefact"))},
          "void",
          MBeanOperationInfo.ACTION)
      ) ;
      
      // Takes the same two parameters as addXMLConfigListener and reuses that operation's
      // description keys for them.
      addModelMBeanOperationInfo (
        new ModelMBeanOperationInfo (
          "removeXMLConfigListener",
          getLocalizedMessage ("jmsadministrator_removexmlconfiglistener"),
          new MBeanParameterInfo [] {
            new MBeanParameterInfo ("cbObectName",
                                    "javax.management.ObjectName",
                                    getLocalizedMessage ("jmsadministrator_addxmlconfiglistener_cbobjectname")),
            new MBeanParameterInfo ("xceFact",
                                    "com.dorbevel.server.jms.config.XMLConfigElementFactory",
                                    getLocalizedMessage ("jmsadministrator_addxmlconfiglistener_xcefact"))},
          "void",
          MBeanOperationInfo.ACTION)
      ) ;
      
      // Registered under the name updateXMLConfigElement with description keys named
      // setxmlconfigelement. The matching method forwards to the callback's setXMLConfigElement.
      addModelMBeanOperationInfo (
        new ModelMBeanOperationInfo (
          "updateXMLConfigElement",
          getLocalizedMessage ("jmsadministrator_setxmlconfigelement"),
          new MBeanParameterInfo [] {
            new MBeanParameterInfo ("config",
                                    "com.dorbevel.server.jms.config.XMLConfigElement",
                                    getLocalizedMessage ("jmsadministrator_setxmlconfigelement_config"))},
          "void",
          MBeanOperationInfo.ACTION)
      ) ;

  }

  public String list() throws Exception {
    return m_callback.list();
  }

  public void sync() throws Exception {
    m_callback.sync();
  }

  /**
   * Declares no checked exception, as the interface requires, so the callback's getEnabled cannot
   * throw one through here.
   */
  public boolean getenabled() {
    return m_callback.getEnabled();
  }

  /**
   * The Boolean is passed on as an object, not unboxed, so a null argument reaches the callback
   * unchanged.
   */
  public boolean setEnabled(Boolean enabled) throws Exception {
    return m_callback.setEnabled(enabled);
  }

  public void server(String host, String port) throws Exception {
    m_callback.server(host, port);
  }

  /**
   * All eight arguments, including username and password, go to the callback exactly as received.
   * Nothing here validates or keeps them.
   */
  public void addFactory(String domain, String location, String host, String port, String username,
                         String password, String clientID, Boolean isXA) throws Exception {
    m_callback.addFactory(domain, location, host, port, username, password, clientID, isXA);
  }

  public void removeFactory(String location) throws Exception {
    m_callback.removeFactory(location);
  }

  public void addDestination(String domain, String name, String location, String persistenceFile, String description) throws Exception {
    m_callback.addDestination(domain, name, location, persistenceFile, description);
  }

  /**
   * Both flags are wrapper Booleans passed through without unboxing, so null values reach the
   * callback.
   */
  public void removeDestination(String name, Boolean force, Boolean removePFile) throws Exception {
    m_callback.removeDestination(name, force, removePFile);
  }

  /**
   * Returns the callback's List itself. This method makes no copy.
   */
  public List getdestinations() throws Exception {
    return m_callback.getDestinations();
  }

  public List getconnectionFactories() throws Exception {   
    return m_callback.getConnectionFactories();
  }

  public Map getconfigProperties() throws Exception {
    return m_callback.getConfigProperties();
  }

  public void setConfigProperty(String property, String value) throws Exception {
    m_callback.setConfigProperty(property, value);
  }

  /**
   * Declares only JMSException, unlike the administrative methods, which declare Exception.
   */
  public String validateSelector(String selector) throws JMSException {
    return m_callback.validateSelector(selector);
  }
  
  public boolean areSelectorsEqual(String sel1, String sel2) throws JMSException {
    return m_callback.areSelectorsEqual(sel1, sel2);
  }
  
  /**
   * The ObjectName and factory go on as a pair. removeXMLConfigListener receives the same pair of
   * types.
   */
  public void addXMLConfigListener(ObjectName cbObjectName, XMLConfigElementFactory xceFact) throws XMLConfigException {
    m_callback.addXMLConfigListener(cbObjectName,xceFact);
  }
  
  public void removeXMLConfigListener(ObjectName cbObjectName, XMLConfigElementFactory xceFact) throws XMLConfigException {
    m_callback.removeXMLConfigListener(cbObjectName, xceFact);
  }
  
  /**
   * The public name differs from the callback method it calls, setXMLConfigElement.
   */
  public void updateXMLConfigElement(XMLConfigElement config) throws XMLConfigException {
    m_callback.setXMLConfigElement(config);
  }
}

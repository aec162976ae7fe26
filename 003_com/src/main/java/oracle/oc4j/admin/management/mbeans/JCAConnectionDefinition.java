/*
 * Exposes one connection definition of a resource adapter as a JMX model MBean, and adds or
 * removes connection factories that use its factory interface. The constructor builds the object
 * name from the definition's factory interface, then registers six read-only attributes and two
 * operations. Getters delegate to the descriptor callback. Factory changes go through the
 * gatekeeper callback, with failures rethrown as JMXRuntimeException. A static helper converts
 * descriptor configuration properties for clients, and the admin object and connection factory
 * MBeans reuse it.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.management.MBeanParameterInfo;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import com.dorbevel.server.connector.deployment.ConfigurationProperty;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.callbackinterfaces.JCAConnectionDefinitionCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.JCAConnectionFactoryGatekeeperCallBackIf;
import oracle.oc4j.admin.management.shared.JCAConfigurationProperty;

/**
 * A connection definition of a resource adapter's descriptor; connection factories of its
 * interface can be added and removed through it.
 */
public class JCAConnectionDefinition extends J2EEServerDependentObjectBase {
  /**
   * Source of the class names and configuration properties reported below.
   */
  private JCAConnectionDefinitionCallBackIf callBackIf_ = null;
  /**
   * Carries out factory creation and removal at a JNDI location.
   */
  private JCAConnectionFactoryGatekeeperCallBackIf gatekeeper_ = null;

  public JCAConnectionDefinition(String resourceAdapterName, String moduleName, String applicationName,
                                 JCAConnectionDefinitionCallBackIf callBackIf, JCAConnectionFactoryGatekeeperCallBackIf gatekeeper) {
    super();
    callBackIf_ = callBackIf;
    gatekeeper_ = gatekeeper;
    // The factory interface is the name key, so each definition is told apart within its adapter
    // by that interface.
    setBaseObjectName(":j2eeType=JCAConnectionDefinition,name=" + callBackIf.getConnectionFactoryInterface()
                      + ",ResourceAdapter=" + resourceAdapterName + ",ResourceAdapterModule=" + moduleName
                      + ",J2EEApplication=" + applicationName + ",J2EEServer=" + getJ2eeServerName());
    init();
  }

  /**
   * Sets up metadata only; both callbacks stay null.
   */
  public JCAConnectionDefinition(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    // Each name is both the attribute name and the suffix of its description key, for example
    // "connectionInterface" looks up "connectiondefinition_connectionInterface".
    String[] attrs = {"managedConnectionFactoryClass", "connectionFactoryInterface", "connectionFactoryImplClass", "connectionInterface", "connectionImplClass"};
    for (int i = 0; i < attrs.length; i++)
      addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(attrs[i], String.class.getName(), getLocalizedMessage("connectiondefinition_" + attrs[i]), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("configurationProperties", List.class.getName(), getLocalizedMessage("connectiondefinition_configurationProperties"), true, false, false));
    MBeanParameterInfo location = new MBeanParameterInfo("jndiLocation", String.class.getName(), getLocalizedMessage("connectiondefinition_jndiLocation"));
    // The signature is location, property map, pool option as a primitive int, and shared pool
    // name; clients must send arguments in that order and with those types.
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("addConnectionFactory", getLocalizedMessage("connectiondefinition_addConnectionFactory"), new MBeanParameterInfo[] {
      location,
      new MBeanParameterInfo("configurationProperties", Map.class.getName(), getLocalizedMessage("connectiondefinition_configurationProperties")),
      new MBeanParameterInfo("poolOption", Integer.TYPE.getName(), getLocalizedMessage("connectiondefinition_poolOption")),
      new MBeanParameterInfo("sharedPoolName", String.class.getName(), getLocalizedMessage("connectiondefinition_sharedPoolName"))}, Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("removeConnectionFactory", getLocalizedMessage("connectiondefinition_removeConnectionFactory"), new MBeanParameterInfo[] {location}, Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));
  }

  public String getmanagedConnectionFactoryClass() { return callBackIf_.getManagedConnectionFactoryClass(); }
  public String getconnectionFactoryInterface() { return callBackIf_.getConnectionFactoryInterface(); }
  public String getconnectionFactoryImplClass() { return callBackIf_.getConnectionFactoryImplementationClass(); }
  public String getconnectionInterface() { return callBackIf_.getConnectionInterface(); }
  public String getconnectionImplClass() { return callBackIf_.getConnectionImplementationClass(); }

  public List getconfigurationProperties() {
    return toJCAConfigurationProperties(callBackIf_.getConfigurationProperties());
  }

  /**
   * Descriptor configuration properties as management clients see them.
   */
  static List toJCAConfigurationProperties(List properties) {
    List result = new ArrayList();
    for (Iterator it = properties.iterator(); it.hasNext();)
      result.add(new JCAConfigurationProperty((ConfigurationProperty) it.next()));
    return result;
  }

  /**
   * Adds a connection factory of this definition's interface at the location.
   */
  public void addConnectionFactory(String jndiLocation, Map configurationProperties, int poolOption, String sharedPoolName) {
    try {
      // Takes the interface from this definition, so the new factory always matches it. The pool
      // option and shared pool name are passed on unchanged.
      gatekeeper_.addConnectionFactory(jndiLocation, callBackIf_.getConnectionFactoryInterface(), configurationProperties, poolOption, sharedPoolName);
    } catch (Exception e) {
      // Any failure, checked or runtime, reaches the client as a JMXRuntimeException carrying the
      // original message and cause.
      throw new JMXRuntimeException(e, e.getMessage());
    }
  }

  public void removeConnectionFactory(String jndiLocation) {
    try {
      // Removes by location only; the interface is not checked here.
      gatekeeper_.removeConnectionFactory(jndiLocation);
    } catch (Exception e) {
      throw new JMXRuntimeException(e, e.getMessage());
    }
  }
}

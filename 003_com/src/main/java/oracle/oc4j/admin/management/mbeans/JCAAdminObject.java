/*
 * Exposes, as a JMX model MBean, an administered object declared by a resource adapter, and
 * creates or removes bound instances of it. The constructor builds the object name from the
 * callback's class name and the adapter, module, application and server names, then registers the
 * attribute and operation metadata. Reads go to the descriptor callback. Changes go to the
 * gatekeeper callback, with any failure rethrown as a JMXRuntimeException.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.management.MBeanParameterInfo;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.callbackinterfaces.JCAAdminObjectCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.JCAAdminObjectInstanceGatekeeperCallBackIf;

/**
 * An administered object declared in a resource adapter's descriptor; instances of it can be
 * added and removed through it.
 */
public class JCAAdminObject extends J2EEServerDependentObjectBase {
  /**
   * Supplies the interface, class and configuration properties this MBean reports; it is also read
   * when the object name is built.
   */
  private JCAAdminObjectCallBackIf callBackIf_ = null;
  /**
   * Performs the instance changes; this class never stores instances itself.
   */
  private JCAAdminObjectInstanceGatekeeperCallBackIf gatekeeper_ = null;

  public JCAAdminObject(String resourceAdapterName, String moduleName, String applicationName,
                        JCAAdminObjectCallBackIf callBackIf, JCAAdminObjectInstanceGatekeeperCallBackIf gatekeeper) {
    super();
    callBackIf_ = callBackIf;
    gatekeeper_ = gatekeeper;
    // The name key is the administered object's class, so two admin objects with the same class in
    // one adapter, module and application would produce the same name.
    setBaseObjectName(":j2eeType=JCAAdminObject,name=" + callBackIf.getAdminObjectClass()
                      + ",ResourceAdapter=" + resourceAdapterName + ",ResourceAdapterModule=" + moduleName
                      + ",J2EEApplication=" + applicationName + ",J2EEServer=" + getJ2eeServerName());
    init();
  }

  /**
   * Leaves both callbacks null, so an object built this way has only its metadata and its getters
   * or operations cannot reach any descriptor.
   */
  public JCAAdminObject(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    // The three attributes are read-only (readable true, writable false, not an "is" getter); each
    // getter below is named get plus the exact attribute name registered here.
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("adminObjectInterface", String.class.getName(), getLocalizedMessage("adminobject_interface"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("adminObjectClass", String.class.getName(), getLocalizedMessage("adminobject_class"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("configProperties", List.class.getName(), getLocalizedMessage("adminobject_configProperties"), true, false, false));
    // One parameter description is shared by both operations, so the location parameter is
    // described the same way in each.
    MBeanParameterInfo location = new MBeanParameterInfo("jndiLocation", String.class.getName(), getLocalizedMessage("adminobject_jndiLocation"));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("addAdminObjectInstance", getLocalizedMessage("adminobject_addAdminObjectInstance"), new MBeanParameterInfo[] {
      location, new MBeanParameterInfo("configProperties", Map.class.getName(), getLocalizedMessage("adminobject_configProperties"))}, Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("removeAdminObjectInstance", getLocalizedMessage("adminobject_removeAdminObjectInstance"), new MBeanParameterInfo[] {location}, Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));
  }

  public String getadminObjectInterface() { return callBackIf_.getAdminObjectInterface(); }
  public String getadminObjectClass() { return callBackIf_.getAdminObjectClass(); }

  public List getconfigProperties() {
    // Uses the same conversion as connection definitions, giving clients a list of
    // JCAConfigurationProperty in descriptor order.
    return JCAConnectionDefinition.toJCAConfigurationProperties(callBackIf_.getConfigurationProperties());
  }

  /**
   * Binds a new instance of this administered object at the location.
   */
  public void addAdminObjectInstance(String jndiLocation, Map configProperties) {
    try {
      // The class passed is this MBean's own, so the caller only chooses the location and property
      // values.
      gatekeeper_.generateAdminObjectInstance(jndiLocation, callBackIf_.getAdminObjectClass(), configProperties);
    } catch (Exception e) {
      // Catching Exception also wraps runtime failures, so every gatekeeper error reaches the
      // client as a JMXRuntimeException with the same message.
      throw new JMXRuntimeException(e, e.getMessage());
    }
  }

  public void removeAdminObjectInstance(String jndiLocation) {
    try {
      gatekeeper_.removeAdminObjectInstance(jndiLocation);
    } catch (Exception e) {
      throw new JMXRuntimeException(e, e.getMessage());
    }
  }
}

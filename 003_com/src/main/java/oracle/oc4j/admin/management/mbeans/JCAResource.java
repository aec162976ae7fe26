/*
 * Exposes a resource adapter as a JSR-77 resource MBean with three read-only attributes: the
 * adapter name and the object names of its connection factories and admin object instances. The
 * constructor builds the adapter, module, application and server keys once and keeps them, so both
 * list getters look up matching MBeans by pattern on each call instead of holding references.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;

/**
 * The JSR-77 resource of a resource adapter: the adapter's connection factories and admin object
 * instances.
 */
public class JCAResource extends J2EEResourceBase {
  private String suffix_ = null;

  public JCAResource(String resourceAdapterName, String moduleName, String applicationName) {
    super(resourceAdapterName);
    suffix_ = ",ResourceAdapter=" + resourceAdapterName + ",ResourceAdapterModule=" + moduleName
              + ",J2EEApplication=" + applicationName + ",J2EEServer=" + getJ2eeServerName();
    setBaseObjectName(":j2eeType=JCAResource,name=" + getQuotedName() + suffix_);
    init();
  }

  public JCAResource(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("resourceAdapter", String.class.getName(), getLocalizedMessage("jcaresource_resourceAdapter"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("connectionFactories", ObjectName[].class.getName(), getLocalizedMessage("jcaresource_connectionFactories"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("adminObjectInstances", ObjectName[].class.getName(), getLocalizedMessage("jcaresource_adminObjectInstances"), true, false, false));
  }

  public String getresourceAdapter() {
    return getName();
  }

  public ObjectName[] getconnectionFactories() throws JMXException {
    // No name key appears in the pattern, so every connection factory under this adapter, module,
    // application and server matches whatever its name; the trailing ,* lets the name and any
    // other extra keys through.
    return getObjectNameForPattern("*:j2eeType=JCAConnectionFactory" + suffix_ + ",*");
  }

  public ObjectName[] getadminObjectInstances() throws JMXException {
    return getObjectNameForPattern("*:j2eeType=JCAAdminObjectInstance" + suffix_ + ",*");
  }
}

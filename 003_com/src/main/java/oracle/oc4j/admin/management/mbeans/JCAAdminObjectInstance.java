/*
 * Exposes one bound administered object instance as a read-only JMX model MBean, named by its JNDI
 * location within its adapter, module, application and server. All three attributes are read from
 * the deployment-level instance held since construction, and nothing here changes it.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.management.modelmbean.ModelMBeanAttributeInfo;

import com.dorbevel.server.connector.deployment.AdminObjectInstance;
import com.dorbevel.server.ejb.deployment.NameValueProperty;

/**
 * An administered object instance of a resource adapter, bound at its JNDI location.
 */
public class JCAAdminObjectInstance extends J2EEServerDependentObjectBase {
  private AdminObjectInstance instance_ = null;

  public JCAAdminObjectInstance(String resourceAdapterName, String moduleName, String applicationName, AdminObjectInstance instance) {
    super();
    instance_ = instance;
    // The name key is the instance's location, which keeps instances of the same class apart.
    setBaseObjectName(":j2eeType=JCAAdminObjectInstance,name=" + instance.getLocation()
                      + ",ResourceAdapter=" + resourceAdapterName + ",ResourceAdapterModule=" + moduleName
                      + ",J2EEApplication=" + applicationName + ",J2EEServer=" + getJ2eeServerName());
    init();
  }

  /**
   * Registers the metadata only; the instance stays null.
   */
  public JCAAdminObjectInstance(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("adminObjectType", String.class.getName(), getLocalizedMessage("adminobjectinstance_adminObjectType"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("adminObjectClass", String.class.getName(), getLocalizedMessage("adminobjectinstance_adminObjectClass"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("configurationProperties", Map.class.getName(), getLocalizedMessage("adminobjectinstance_configurationProperties"), true, false, false));
  }

  /**
   * The attribute is called adminObjectType, but its value is the instance's interface name.
   */
  public String getadminObjectType() { return instance_.getAdminObjectInterface(); }
  public String getadminObjectClass() { return instance_.getAdminObjectClass(); }

  /**
   * The instance's property values by name.
   */
  public Map getconfigurationProperties() {
    // A LinkedHashMap keeps the order in which the instance lists its properties; a new map is
    // built on every read, so changing it does not affect the instance.
    Map result = new LinkedHashMap();
    for (Iterator it = instance_.getConfigurationProperties().iterator(); it.hasNext();) {
      NameValueProperty p = (NameValueProperty) it.next();
      // If two properties share a name, the later value replaces the earlier one but keeps the
      // earlier entry's position.
      result.put(p.getName(), p.getStringValue());
    }
    return result;
  }
}

/*
 * Exposes one managed connection factory class of a resource adapter as a model MBean with two
 * read-only attributes, the class name and a proprietary flag. The full constructor stores both
 * and names the MBean by class, adapter, module, application and server; the Locale constructor
 * only registers the attribute metadata, leaving the class null and the flag false.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import javax.management.modelmbean.ModelMBeanAttributeInfo;

/**
 * A managed connection factory class of a resource adapter, declared in the standard or the
 * server-specific descriptor.
 */
public class JCAManagedConnectionFactory extends J2EEServerDependentObjectBase {
  private String managedConnectionFactoryClass_ = null;
  private boolean proprietary_ = false;

  public JCAManagedConnectionFactory(String resourceAdapterName, String moduleName, String applicationName, String managedConnectionFactoryClass, boolean proprietary) {
    super();
    managedConnectionFactoryClass_ = managedConnectionFactoryClass;
    proprietary_ = proprietary;
    setBaseObjectName(":j2eeType=JCAManagedConnectionFactory,name=" + managedConnectionFactoryClass + ",ResourceAdapter=" + resourceAdapterName
                      + ",ResourceAdapterModule=" + moduleName + ",J2EEApplication=" + applicationName + ",J2EEServer=" + getJ2eeServerName());
    init();
  }

  public JCAManagedConnectionFactory(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("managedConnectionFactoryClass", String.class.getName(), "managedConnectionFactoryClass", true, false, false));
    // The last flag marks this as an is-getter, which is why the accessor is isproprietary rather
    // than getproprietary.
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("proprietary", Boolean.TYPE.getName(), "proprietary", true, false, true));
  }

  public String getmanagedConnectionFactoryClass() { return managedConnectionFactoryClass_; }
  public boolean isproprietary() { return proprietary_; }
}

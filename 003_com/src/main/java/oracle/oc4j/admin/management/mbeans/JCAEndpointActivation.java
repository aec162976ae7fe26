/*
 * Exposes an endpoint activation as a model MBean whose only attribute lists the message endpoint
 * factory MBeans of the same endpoint. The full constructor builds the adapter, module,
 * application and server keys once, names itself with them, and keeps them so
 * getmessageEndpointFactory can match factories on the endpoint name plus those same keys.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;

/**
 * An endpoint activated on a resource adapter, and its message endpoint factories.
 */
public class JCAEndpointActivation extends J2EEServerDependentObjectBase {
  private String suffix_ = null;
  private String endpointName_ = null;

  public JCAEndpointActivation(String resourceAdapterName, String moduleName, String applicationName, String endpointName) {
    super();
    endpointName_ = endpointName;
    suffix_ = ",ResourceAdapter=" + resourceAdapterName + ",ResourceAdapterModule=" + moduleName
              + ",J2EEApplication=" + applicationName + ",J2EEServer=" + getJ2eeServerName();
    setBaseObjectName(":j2eeType=JCAEndpointActivation,name=" + endpointName + suffix_);
    init();
  }

  public JCAEndpointActivation(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("messageEndpointFactory", ObjectName[].class.getName(), getLocalizedMessage("endpointactivation_messageEndpointFactory"), true, false, false));
  }

  public ObjectName[] getmessageEndpointFactory() throws JMXException {
    // Example: endpoint E gives *:j2eeType=JCAMessageEndpointFactory,name=E followed by the suffix
    // and ,*, so factories match in any domain whatever other keys they carry.
    return getObjectNameForPattern("*:j2eeType=JCAMessageEndpointFactory,name=" + endpointName_ + suffix_ + ",*");
  }
}

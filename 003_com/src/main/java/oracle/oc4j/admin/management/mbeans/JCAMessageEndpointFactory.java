/*
 * Exposes the message endpoint factory of one endpoint and message listener type as a model MBean
 * with two read-only string attributes. Its name key is the endpoint name, followed by the same
 * adapter, module, application and server keys that JCAEndpointActivation uses, which is how an
 * activation's pattern lookup finds its factories.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import javax.management.modelmbean.ModelMBeanAttributeInfo;

/**
 * The message endpoint factory of an endpoint a resource adapter delivers messages to, for one
 * message listener type.
 */
public class JCAMessageEndpointFactory extends J2EEServerDependentObjectBase {
  private String endpointName_ = null;
  private String messageListenerType_ = null;

  public JCAMessageEndpointFactory(String resourceAdapterName, String moduleName, String applicationName, String endpointName, String messageListenerType) {
    super();
    endpointName_ = endpointName;
    messageListenerType_ = messageListenerType;
    // Changing these keys or their values breaks the match in
    // JCAEndpointActivation.getmessageEndpointFactory.
    setBaseObjectName(":j2eeType=JCAMessageEndpointFactory,name=" + endpointName + ",ResourceAdapter=" + resourceAdapterName
                      + ",ResourceAdapterModule=" + moduleName + ",J2EEApplication=" + applicationName + ",J2EEServer=" + getJ2eeServerName());
    init();
  }

  public JCAMessageEndpointFactory(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("endpointName", String.class.getName(), "endpointName", true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("messageListenerType", String.class.getName(), "messageListenerType", true, false, false));
  }

  public String getendpointName() { return endpointName_; }
  public String getmessageListenerType() { return messageListenerType_; }
}

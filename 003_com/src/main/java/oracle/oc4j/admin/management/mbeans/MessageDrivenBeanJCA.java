package oracle.oc4j.admin.management.mbeans;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.management.MBeanParameterInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.oc4j.admin.management.callbackinterfaces.MessageDrivenBeanCallBackIf;

/**
 * A message-driven bean that receives its messages through a resource adapter, whose choice and
 * activation configuration can be changed.
 */
public class MessageDrivenBeanJCA extends MessageDrivenBean {
  public MessageDrivenBeanJCA(MessageDrivenBeanCallBackIf callBackIf, String applicationName, String moduleName, String name) {
    super(callBackIf, applicationName, moduleName, name);
    init();
  }

  public MessageDrivenBeanJCA(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    addAttribute("resourceAdapter", String.class, "messagedrivenbean_resourceAdapter", false);
    addAttribute("activationConfigProperties", List.class, "messagedrivenbean_getactivationConfigProperties", false);
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("setResourceAdapter", getLocalizedMessage("messagedrivenbean_setresourceAdapter"),
      new MBeanParameterInfo[] {new MBeanParameterInfo("raName", String.class.getName(), getLocalizedMessage("messagedrivenbean_setresourceAdapter_raName"))},
      Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("setActivationConfigProperties", getLocalizedMessage("messagedrivenbean_setactivationConfigProperties_map"),
      new MBeanParameterInfo[] {new MBeanParameterInfo("params", Map.class.getName(), getLocalizedMessage("messagedrivenbean_setactivationConfigProperties_map_params"))},
      Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));
  }

  public String getresourceAdapter() { return getCallBack().getResourceAdapter(); }
  public List getactivationConfigProperties() { return getCallBack().getActivationConfigProperties(); }

  public void setResourceAdapter(String raName) {
    getCallBack().setResourceAdapter(raName);
  }

  public void setActivationConfigProperties(Map params) {
    getCallBack().setActivationConfigProperties(params);
  }
}

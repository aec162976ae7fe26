/*
 * Adds a resourceAdapter attribute and a setResourceAdapter operation to the message-driven bean
 * view. Both reach the callback through the parent's getCallBack.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import javax.management.MBeanParameterInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.oc4j.admin.management.callbackinterfaces.MessageDrivenBeanCallBackIf;

/**
 * A message-driven bean that receives its messages through a resource adapter, whose choice can
 * be changed.
 */
public class MessageDrivenBeanJCA extends MessageDrivenBean {
  public MessageDrivenBeanJCA(MessageDrivenBeanCallBackIf callBackIf, String applicationName, String moduleName, String name) {
    super(callBackIf, applicationName, moduleName, name);
    // This private init does not override the parent's, which already ran inside super. Both sets
    // of metadata are therefore registered, the parent's first.
    init();
  }

  public MessageDrivenBeanJCA(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    addAttribute("resourceAdapter", String.class, "messagedrivenbean_resourceAdapter", false);
    // The attribute is registered with false and is changed through this separate ACTION operation
    // taking raName.
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("setResourceAdapter", getLocalizedMessage("messagedrivenbean_setresourceAdapter"),
      new MBeanParameterInfo[] {new MBeanParameterInfo("raName", String.class.getName(), getLocalizedMessage("messagedrivenbean_setresourceAdapter_raName"))},
      Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));
  }

  public String getresourceAdapter() { return getCallBack().getResourceAdapter(); }

  public void setResourceAdapter(String raName) {
    getCallBack().setResourceAdapter(raName);
  }
}

/*
 * Exposes a resource adapter module of an application as a model MBean with three attributes: its
 * path, its start order and the ObjectNames of its resource adapters. Path and start order go
 * through the callback given at construction. Resource adapters are found by querying the MBean
 * server with a pattern built from the module, application and server names. The Locale
 * constructor declares the attribute metadata without a callback or object name.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.admin.management.callbackinterfaces.ResourceAdapterModuleCallBackIf;

/**
 * A resource adapter module of an application: its archive path, start order and resource
 * adapters.
 */
public class ResourceAdapterModule extends J2EEWSModuleBase {
  private ResourceAdapterModuleCallBackIf callBackIf_ = null;
  private int startOrder_ = 0;

  public ResourceAdapterModule(ResourceAdapterModuleCallBackIf callBackIf, String applicationName, String moduleName) {
    super(callBackIf, moduleName, applicationName);
    callBackIf_ = callBackIf;
    // The module, application and server values used in this name are the same ones
    // getresourceAdapters puts in its query pattern.
    setBaseObjectName(":j2eeType=ResourceAdapterModule,name=" + moduleName + ",J2EEApplication=" + applicationName + ",J2EEServer=" + getJ2eeServerName());
    init();
  }

  public ResourceAdapterModule(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("path", String.class.getName(), getLocalizedMessage("resourceadaptermodule_path"), true, false, false));
    // startOrder is the only writable attribute, because the fifth argument, isWritable, is true
    // only here.
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("startOrder", Integer.TYPE.getName(), getLocalizedMessage("resourceadaptermodule_startOrder"), true, true, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("resourceAdapters", ObjectName[].class.getName(), getLocalizedMessage("resourceadaptermodule_resourceAdapters"), true, false, false));
  }

  public String getpath() { return callBackIf_.getPath(); }

  public int getstartOrder() {
    return callBackIf_.getStartOrder();
  }

  public void setstartOrder(int startOrder) {
    callBackIf_.setStartOrder(startOrder);
    // The field is updated, but getstartOrder reads from the callback, not from startOrder_.
    startOrder_ = startOrder;
  }

  public ObjectName[] getresourceAdapters() throws JMXException {
    // The leading and trailing wildcards allow any domain and any further key properties, so an
    // adapter matches as long as it carries these four keys with these values.
    return getObjectNameForPattern("*:j2eeType=ResourceAdapter,ResourceAdapterModule=" + getModuleName()
                                   + ",J2EEApplication=" + getApplicationName() + ",J2EEServer=" + getJ2eeServerName() + ",*");
  }

  public void store() {
    // Setters hand values to the callback, and this call asks the callback to persist them.
    callBackIf_.persistConfigChange();
  }
}

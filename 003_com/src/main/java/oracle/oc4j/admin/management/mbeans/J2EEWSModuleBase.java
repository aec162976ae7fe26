/*
 * Describes a module of an application. It holds the module and application names and answers four
 * descriptor attributes from its callback, plus the JVMs of its server. Each descriptor getter
 * checks which callback interface the callback implements and returns null when it lacks that one,
 * so a callback may supply only some of the descriptors. The JVM list comes from querying the
 * MBean server for JVM objects tagged with this module's server name.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.admin.management.callbackinterfaces.J2EEDeployedObjectCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.J2EEModuleCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.J2EEWSModuleCallBackIf;

/**
 * A module of an application that may hold web services; its descriptors come from its callback.
 */
public abstract class J2EEWSModuleBase extends J2EEServerDependentObjectBase {
  /**
   * Null with the Locale constructor; every descriptor getter then returns null, because
   * instanceof is false for null.
   */
  private J2EEModuleCallBackIf moduleCallBack_ = null;
  private String moduleName_ = null;
  private String applicationName_ = null;

  public J2EEWSModuleBase(J2EEModuleCallBackIf callBack, String moduleName, String applicationName, String j2eeServerName, String domain) {
    // A null server name keeps the default standalone, and a null domain becomes oc4j.
    super(domain, j2eeServerName);
    moduleCallBack_ = callBack;
    moduleName_ = moduleName;
    applicationName_ = applicationName;
    init();
  }

  public J2EEWSModuleBase(J2EEModuleCallBackIf callBack, String moduleName, String applicationName) {
    // Uses domain oc4j and server standalone.
    super();
    moduleCallBack_ = callBack;
    moduleName_ = moduleName;
    applicationName_ = applicationName;
    init();
  }

  public J2EEWSModuleBase(Locale loc) {
    super(loc);
    init();
  }

  /**
   * Declares attributes only; unlike the state-manageable base, it adds no start or stop
   * operations.
   */
  private void init() {
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("deploymentDescriptor", String.class.getName(), getLocalizedMessage("j2eedeployedobjectbase_deploymentDescriptor"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("proprietaryDeploymentDescriptor", String.class.getName(), getLocalizedMessage("j2eedeployedobjectbase_proprietaryDeploymentDescriptor"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("wsDeploymentDescriptor", String.class.getName(), getLocalizedMessage("j2eedeployedobjectbase_wsDeploymentDescriptor"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("proprietaryWsDeploymentDescriptor", String.class.getName(), getLocalizedMessage("j2eedeployedobjectbase_proprietaryWsDeploymentDescriptor"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("javaVMs", ObjectName[].class.getName(), getLocalizedMessage("j2eemodule_javaVMs"), true, false, false));
  }

  public String getModuleName() {
    return moduleName_;
  }

  public String getApplicationName() {
    return applicationName_;
  }

  public String getdeploymentDescriptor() {
    return moduleCallBack_ instanceof J2EEDeployedObjectCallBackIf ? ((J2EEDeployedObjectCallBackIf) moduleCallBack_).getdeploymentDescriptor() : null;
  }

  public String getproprietaryDeploymentDescriptor() {
    return moduleCallBack_ instanceof J2EEDeployedObjectCallBackIf ? ((J2EEDeployedObjectCallBackIf) moduleCallBack_).getproprietaryDeploymentDescriptor() : null;
  }

  public String getwsDeploymentDescriptor() {
    // The web-service descriptors need a J2EEWSModuleCallBackIf callback; any other callback gives
    // null.
    return moduleCallBack_ instanceof J2EEWSModuleCallBackIf ? ((J2EEWSModuleCallBackIf) moduleCallBack_).getwsDeploymentDescriptor() : null;
  }

  public String getproprietaryWsDeploymentDescriptor() {
    return moduleCallBack_ instanceof J2EEWSModuleCallBackIf ? ((J2EEWSModuleCallBackIf) moduleCallBack_).getproprietaryWsDeploymentDescriptor() : null;
  }

  /**
   * The virtual machines of the server the module runs in.
   */
  public ObjectName[] getjavaVMs() throws JMXException {
    // The domain wildcard matches JVMs in any domain of the server that getMBeanServer returns.
    // With the default server name the pattern is *:j2eeType=JVM,J2EEServer=standalone,*. The name
    // is inserted unquoted, so a server name containing a comma or an equals sign makes the
    // pattern invalid and results in a JMXException.
    return getObjectNameForPattern("*:j2eeType=JVM,J2EEServer=" + getJ2eeServerName() + ",*");
  }
}

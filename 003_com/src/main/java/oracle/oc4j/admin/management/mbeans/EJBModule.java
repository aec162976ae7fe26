/*
 * Names one EJB module of an application and lists the MBeans of its beans by querying for names
 * that carry the module's keys.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.admin.management.callbackinterfaces.EJBModuleCallBackIf;

/**
 * An EJB module of an application: its descriptors and its beans.
 */
public class EJBModule extends J2EEWSModuleBase {
  public EJBModule(EJBModuleCallBackIf callBackIf, String applicationName, String moduleName) {
    super(callBackIf, moduleName, applicationName);
    setBaseObjectName(":j2eeType=EJBModule,name=" + moduleName + ",J2EEApplication=" + applicationName + ",J2EEServer=" + getJ2eeServerName());
    init();
  }

  public EJBModule(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("ejbs", ObjectName[].class.getName(), getLocalizedMessage("ejbmodule_ejbs"), true, false, false));
  }

  /**
   * The beans of the module, of every kind.
   */
  public ObjectName[] getejbs() throws JMXException {
    // For module m of application a on server s, the pattern
    // "*:EJBModule=m,J2EEApplication=a,J2EEServer=s,*" matches any domain and any j2eeType, so
    // bean MBeans of every kind that carry these three keys are returned.
    return getObjectNameForPattern("*:EJBModule=" + getModuleName() + ",J2EEApplication=" + getApplicationName() + ",J2EEServer=" + getJ2eeServerName() + ",*");
  }
}

/*
 * Gives one application client module of an application its management name; everything else comes
 * from the shared module base.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import oracle.oc4j.admin.management.callbackinterfaces.AppClientModuleCallBackIf;

/**
 * An application client module of an application.
 */
public class AppClientModule extends J2EEWSModuleBase {
  public AppClientModule(AppClientModuleCallBackIf callBackIf, String applicationName, String moduleName) {
    super(callBackIf, moduleName, applicationName);
    // Module and application names both appear, so same-named modules of two applications don't
    // clash.
    setBaseObjectName(":j2eeType=AppClientModule,name=" + moduleName + ",J2EEApplication=" + applicationName + ",J2EEServer=" + getJ2eeServerName());
  }

  public AppClientModule(Locale loc) {
    super(loc);
  }
}

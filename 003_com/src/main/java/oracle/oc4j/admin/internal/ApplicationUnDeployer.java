package oracle.oc4j.admin.internal;

import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationServer;

import javax.management.ObjectName;

import oracle.oc4j.admin.jmx.shared.util.ObjectNameFactory;

/**
 * Removes a deployed application from the server, together with its web bindings.
 */
public class ApplicationUnDeployer extends UnDeployerBase {
  public ApplicationUnDeployer(String deploymentName) {
    super(deploymentName);
  }

  protected boolean doUndeploy() throws DeployerException {
    if ("default".equals(_deploymentName) || "system".equals(_deploymentName))
      throw new DeployerException("\"default\" and \"system\" are the server's own applications and can not be undeployed.");
    ApplicationServer server = ApplicationServer.getInstance();
    Application application;
    try {
      application = server.getApplication(_deploymentName);
    } catch (InstantiationException e) {
      throw new DeployerException("Application " + _deploymentName + " can not be loaded.", e);
    }
    if (application == null)
      throw new DeployerException("Application " + _deploymentName + " is not deployed.");
    server.uninstall(application, false);
    return false;
  }

  protected Object getNotificationSource() {
    return "Application UnDeployer";
  }

  protected ObjectName getTargetObjectName() {
    return ObjectNameFactory.create("oc4j:j2eeType=J2EEApplication,name=" + _deploymentName + ",J2EEServer=standalone");
  }

  protected boolean isRar() {
    return false;
  }
}

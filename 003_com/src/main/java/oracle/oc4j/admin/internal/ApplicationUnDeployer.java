/*
 * Undeploys one application by name. It refuses the built-in default and system applications, then
 * looks the application up and uninstalls it from the running server. Finally it deletes the
 * application's archive, unpacked folder and deployment folder. A load failure, a missing
 * application and a file removal error each surface as a DeployerException.
 */
package oracle.oc4j.admin.internal;

import com.dorbevel.io.IOUtils;
import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.util.ConfigUtils;

import java.io.File;
import java.io.IOException;

import javax.management.ObjectName;

import oracle.oc4j.admin.jmx.shared.util.ObjectNameFactory;
import oracle.oc4j.util.FileUtils;

/**
 * Removes a deployed application from the server, together with its web bindings and its files.
 */
public class ApplicationUnDeployer extends UnDeployerBase {
  public ApplicationUnDeployer(String deploymentName) {
    super(deploymentName);
  }

  protected boolean doUndeploy() throws DeployerException {
    // Checked before any lookup, so these two names never reach uninstall.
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
    // The application is uninstalled before its files are deleted, so the server no longer runs
    // from them.
    server.uninstall(application, false);
    removeFiles(server);
    return false;
  }

  /**
   * Removes what the deployment put on disk, where ApplicationDeployer puts it: the archive and
   * its unpacked folder in the applications directory, and the deployment folder.
   */
  private void removeFiles(ApplicationServer server) throws DeployerException {
    try {
      File applications = new File(server.getConfig().getApplicationDirectory());
      // For the name shop, this deletes shop.ear and the shop folder under the applications
      // directory. It also deletes the shop folder under the deployment directory, resolved
      // against the server configuration's URL.
      FileUtils.recursiveRemove(new File(applications, _deploymentName + ".ear"));
      FileUtils.recursiveRemove(new File(applications, _deploymentName));
      FileUtils.recursiveRemove(IOUtils.toFile(ConfigUtils.getURL(server.getConfig().getURL(),
          server.getConfig().getDeploymentDirectory() + File.separator + _deploymentName)));
    } catch (IOException e) {
      throw new DeployerException("The files of " + _deploymentName + " can not be removed.", e);
    }
  }

  protected Object getNotificationSource() {
    return "Application UnDeployer";
  }

  protected ObjectName getTargetObjectName() {
    // This is the same object name pattern that DeployServlet uses to reach an application's
    // management bean.
    return ObjectNameFactory.create("oc4j:j2eeType=J2EEApplication,name=" + _deploymentName + ",J2EEServer=standalone");
  }

  protected boolean isRar() {
    return false;
  }
}

/*
 * Removes a standalone resource adapter from the default application. doUndeploy finds the module
 * by deployment name and refuses two cases: the data-source connector, and an adapter whose
 * archive still has active endpoints. Only after those checks does it unregister the module,
 * destroy its connector archive and store the connectors config. It then deletes the adapter's
 * folder under the connector directory and its install folder in the deployment context. The class
 * loaders behind the archive's code sources are suspended after the config is stored, and a
 * finally block releases them on every exit once they were captured.
 */
package oracle.oc4j.admin.internal;

import com.dorbevel.naming.ContextUtils;
import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.connector.deployment.ConnectorArchive;
import com.dorbevel.server.deployment.ConnectorModule;
import com.dorbevel.server.deployment.EnterpriseArchive;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.management.ObjectName;
import javax.naming.Context;

import oracle.classloader.ClassLoaderQuery;
import oracle.classloader.SharedCodeSource;
import oracle.oc4j.admin.jmx.shared.util.ObjectNameFactory;
import oracle.oc4j.util.FileUtils;

/**
 * Contains the logic to undeploy a connector (RA) file.
 */
public class ConnectorModuleUnDeployer extends UnDeployerBase
{
  public ConnectorModuleUnDeployer(String name)
  {
    super(name);
  }

  /**
   * Returns true on success and turns any other failure into a DeployerException; failing to
   * delete either folder only sends a notification.
   */
  protected boolean doUndeploy()
    throws DeployerException
  {
    Application application =
      ApplicationServer.getInstance().getDefaultApplication();
    if (application == null) {
      throw new DeployerException("Default application is not found!");
    }

    ConnectorArchive ca = null;
    File[] codeSources = null;
    try {
      //
      // Look up the connector module in the default application.
      //
      EnterpriseArchive archive = (EnterpriseArchive)application.getConfig();
      ConnectorModule module =
        archive.getConnectorModuleByName(_deploymentName);
      if (module == null) {
        throw new DeployerException(
                     "Unable to find resource adapter with deployment name '" +
                      _deploymentName + "'");
      }
    //
    // The data sources resource adapter may not be undeployed.
    //
      if (module.isDataSourceModule()) {
        throw new DeployerException(
                                "You may not undeploy the data sources connector.");
      }
      ca = module.getConnectorArchive();
      if (ca != null) {
        // An adapter with active endpoints is not touched, and the error lists the applications
        // that hold the endpoints.
        Set endpts = ca.getActiveEndpoints();
        List apps = new ArrayList();
        if (!endpts.isEmpty()) {
          Iterator iter = endpts.iterator();
          while (iter.hasNext()) {
            String name = (String) iter.next();
            // Takes the text after the first slash, so endpoint "x/myapp" gives "myapp"; a name
            // with no slash gives index -1 and is used whole.
            String appName = name.substring(name.indexOf('/') + 1);
            // Each application is listed only once, even when it holds several endpoints.
            if (!apps.contains(appName)) {
              apps.add(appName);
            }
          }
          // Thrown before removeConnectorModule, so nothing has changed yet; the general catch
          // below wraps it in a DeployerException.
          throw new Exception("Unable to undeploy resource adapter " +
                              "with deployment name '" +
                              _deploymentName + "' due to active endpoints " +
                              "in application: " + apps +
                              " Please stop the application first before " +
                              "undeploying the resource adapter");
        }
      }
      archive.removeConnectorModule(module);

      //
      // Destroy the connector archive, keeping its code sources.
      //
      if (ca != null) {
        // The code sources are captured before destroy so they can still be suspended and released
        // afterwards; with no connector archive they stay null, and both helpers do nothing.
        codeSources = ca.getCodeSources();
        ca.destroy(application.getLogger());
      }

      //
      // Store the connector configuration.
      //
      archive.storeConnectors();
      // Suspension runs only after the config is stored; if storing throws, the finally block
      // still releases code sources that were never suspended.
      suspendCodeSources(codeSources);

      File connectorsDirectory = null;

      //
      // Remove the deployed files.
      //
      try {
        String connectorsPath = ApplicationServer
                                .getInstance().getConfig()
                                .getConnectorDirectory();
        // Built from the connector directory and deployment name in the same way
        // ConnectorModuleDeployer.initFiles built it.
        connectorsDirectory = new File(connectorsPath, _deploymentName);
        FileUtils.recursiveRemove(connectorsDirectory);
      }
      catch(Exception e) {
        // A folder that cannot be deleted does not fail the undeploy; only this notice is sent.
        sendNotification("UNABLE_TO_REMOVE_CONNECTOR_DIR");
      }

      //
      // Remove the installed files.
      //
      File oc4jRAInstallDir = null;
      try {
        // Finds the install context for the deployment name inside the archive's deployment
        // context and resolves it to a folder to delete.
        Context context = ContextUtils.getContext(
                            archive.getDeploymentContext(), _deploymentName, false);
        oc4jRAInstallDir = ContextUtils.getFile(context, true);

        FileUtils.recursiveRemove(oc4jRAInstallDir);
      }
      catch(Exception e) {
        sendNotification("UNABLE_TO_REMOVE_CONNECTOR_DIR_IN_APP_DEPLOY");
      }


    }
    catch(DeployerException e) {
      // Kept apart from the general catch so a DeployerException passes through unwrapped, with
      // its stack trace refilled here.
      throw (DeployerException)e.fillInStackTrace();
    }
    catch(Exception e) {
      throw new DeployerException(e);

    } finally {
       // Runs on success and on failure; codeSources is still null if the failure came before they
       // were captured.
       releaseCodeSources(codeSources);
    }

    return true;
  }

  protected Object getNotificationSource()
  {
    return "Connector Module UnDeployer";
  }

  /**
   * Returns the object name of the deployed module.
   */
  protected ObjectName getTargetObjectName()
  {
    return ObjectNameFactory.create("oc4j:j2eeType=ResourceAdapterModule,name=" +
                                    _deploymentName +
                                    ",J2EEApplication=default,J2EEServer=" +
                                    "standalone");
  }

  protected boolean isRar() { return true; }

  /**
   * Each file with no registered shared code source is skipped; a null array means the adapter had
   * no connector archive.
   */
  private void suspendCodeSources(File[] sharedCodeSources) {
    // This puts the ClassLoader(s) representing a RA into suspended state.

    if (sharedCodeSources != null) {
      SharedCodeSource sharedCodeSource;
      int n;

      for (n = 0; n < sharedCodeSources.length; n++) {
        sharedCodeSource = ClassLoaderQuery.findCodeSource(sharedCodeSources[n]);
        if (sharedCodeSource != null) {
          sharedCodeSource.suspend();
        }
      }
    }
  }

  /**
   * Called from doUndeploy's finally block, so it can also release code sources that were never
   * suspended.
   */
  private void releaseCodeSources(File[] sharedCodeSources) {
    // This releases the ClassLoader(s) representing a RA.

    if (sharedCodeSources != null) {
      SharedCodeSource sharedCodeSource;
      int n;

      for (n = 0; n < sharedCodeSources.length; n++) {
        sharedCodeSource = ClassLoaderQuery.findCodeSource(sharedCodeSources[n]);
        if (sharedCodeSource != null) {
          sharedCodeSource.release();
        }
      }
    }
  }
}

/*
 * Deploys a standalone resource adapter archive into the server's default application. doDeploy
 * runs initVars first, because it finds the default application and its EnterpriseArchive config
 * and builds the ConnectorModule that every later step reads from the fields. On a redeploy it
 * removes any module already registered under the name through ConnectorModuleUnDeployer; on a
 * first deploy it rejects a duplicate name. Then initFiles copies the uploaded archive from the
 * data sink into a folder for this deployment, and updateConfig registers, stores and activates
 * the module. undo takes back a module left registered after a failure, and clean drops the cached
 * references.
 */
package oracle.oc4j.admin.internal;

import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.deployment.ConnectorModule;
import com.dorbevel.server.deployment.EnterpriseArchive;

import java.io.File;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.ObjectName;

import oracle.j2ee.deployment.DeploymentMessages;
import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.jmx.shared.util.DataSink;
import oracle.oc4j.admin.jmx.shared.util.ObjectNameFactory;
import oracle.oc4j.admin.management.shared.SharedModuleType;

/**
 * Contains the logic to deploy a connector (RA) file.
 */
public class ConnectorModuleDeployer extends DeployerBase
{
  /**
   * Used only at WARNING level, so that failures while undoing or undeploying a previous module
   * are recorded without stopping the caller.
   */
  private static Logger logger_ =
    TraceLogger.getLogger(ConnectorModuleDeployer.class);

  /**
   * Set by initVars on each doDeploy and cleared in clean; undo and undeployPrevious dereference
   * _archive, so they depend on initVars having run.
   */
  private Application  _application;
  private EnterpriseArchive  _archive;
  /**
   * The deployment name plus the RAR extension, for example "myra" followed by that extension;
   * serves both as the copied file's name and as the parameter key read in updateConfig.
   */
  private String       _rarFileName;
  private ConnectorModule _module;

  public ConnectorModuleDeployer(DataSink sink, String deploymentName,
                                 Map extraParams)
  {
    super(sink, deploymentName, extraParams);
  }

  /**
   * Returns true only when a redeploy found a previous module, since undeployPrevious reports that
   * case even when its removal failed.
   */
  protected boolean doDeploy(boolean isReDeploy)
    throws DeployerException
  {
    boolean needsRestart = false;

    initVars();
    // Only a first deploy checks for a duplicate name; a redeploy with nothing to replace just
    // sends a notice and carries on.
    if (isReDeploy)
      needsRestart = undeployPrevious();
    else if (_archive.getConnectorModuleByName(_deploymentName) != null)
      throw new DeployerException(
                    DeploymentMessages.warningDuplicateConnectorName(
                       _deploymentName,
                       _application.getName()));
    // Files are copied before the config changes, so a failed copy throws before any module is
    // added or stored.
    initFiles();
    // The only call passes true, so a deploy through this class always activates the connector in
    // the application.
    updateConfig(true);

    return needsRestart;
  }

  protected void clean()
  {
    _application   = null;
    _archive       = null;
    _module        = null;
    super.clean();
  }

  /**
   * Does nothing unless a module with this name is registered; a failure before updateConfig added
   * the module leaves nothing to remove.
   */
  protected void undo()
  {
    if (_archive.getConnectorModuleByName(_deploymentName) == null)
      return;
    try {
      ConnectorModuleUnDeployer undeployer =
        new ConnectorModuleUnDeployer(_deploymentName);
      undeployer.execute(true);
    }
    catch(Exception e) {
      // Any Exception from the undeployer is logged and swallowed, so undo never passes a failure
      // on to its caller.
      if (logger_.isLoggable(Level.WARNING))
        logger_.log(Level.WARNING, "WARNING: unable to undo the deployment " +
                    "for connector " + _deploymentName + " : " +
                    e.getMessage(), e);
    }
  }

  protected Object getNotificationSource()
  {
    return "Connector Module Deployer";
  }

  /**
   * Returns the object name of the deployed module.
   */
  protected ObjectName getTargetObjectName()
  {
    // For deployment name "myra" this gives
    // oc4j:j2eeType=ResourceAdapterModule,name=myra,J2EEApplication=default,J2EEServer=standalone;
    // the name is inserted unquoted, so it must not hold ObjectName delimiters such as a comma,
    // colon or equals sign.
    return ObjectNameFactory.create("oc4j:j2eeType=ResourceAdapterModule,name=" +
                                    _deploymentName +
                                    ",J2EEApplication=default,J2EEServer=" +
                                    "standalone");
  }

  protected boolean isRar() { return true; }

  /*****************************************************************************
   *
   * Private methods.
   *
   ****************************************************************************/

  /**
   * Initializes private vars.
   */
  private void initVars()
    throws DeployerException
  {
    try {
      // Connectors are always placed in the default application; a null application or config ends
      // the deploy with a DeployerException.
      _application = ApplicationServer.getInstance().getDefaultApplication();
      if (_application == null)
        throw new DeployerException(
                                "Default application is not found!");
      _archive       = (EnterpriseArchive)_application.getConfig();
      if (_archive == null)
        throw new DeployerException(
                     "EnterpriseArchive for default application is not found!");
      _rarFileName   = _deploymentName +
        SharedModuleType.RAR.getModuleExtention();
      String nativeLibPath = getParam("nativeLibPath");
      // Only the exact string "true" grants all permissions; a missing parameter or "TRUE" gives
      // false.
      boolean grantAllPermissions = "true".
        equals(getParam("grantAllPermissions"));

      _module =
        new ConnectorModule(_rarFileName, _deploymentName, grantAllPermissions);
      // The native library path is set only when the nativeLibPath parameter was supplied.
      if (nativeLibPath != null) {
        _module.setNativeLibraryPath(nativeLibPath);
      }
    }
    catch(DeployerException de) {
      // This catch comes before the general catch, so a DeployerException raised above is rethrown
      // as it is, with its stack trace refilled here, instead of being wrapped a second time.
      throw (DeployerException)de.fillInStackTrace();
    }
    catch(Exception e) {
      throw new DeployerException(e);
    }
  }

  /**
   * Undeploy previous deployment for the connector.
   */
  private boolean undeployPrevious()
  {
    String[] params = { _deploymentName };
    // With no registered module there is nothing to remove, so the deploy counts as fresh and
    // needs no restart.
    if (_archive.getConnectorModuleByName(_deploymentName) == null) {
      sendNotification("NO_PREVIOUS_DEPLOYMENT_FOR_CONNECTOR", params);
      return false;
    }
    try {
      sendNotification("UNDEPLOY_PREVIOUS_DEPLOYMENT");
      ConnectorModuleUnDeployer undeployer =
        new ConnectorModuleUnDeployer(_deploymentName);
      undeployer.execute();
    }
    catch(Exception e) {
      if (logger_.isLoggable(Level.WARNING))
        logger_.log(Level.WARNING,
                    "WARNING: unable to undeploy the previous deployment " +
                    "for connector " + _deploymentName + " : " +
                    e.getMessage(), e);
      sendNotification("WARNING_UNABLE_TO_UNDEPLOY_PREVIOUS_CONNECTOR_DEPLOYMENT",
                        params, e);
    }
    // Reached whether or not the removal worked, so the caller reports that a restart is needed.
    return true;
  }

  /**
   * Initializes  files, creates directories.
   */
  private void initFiles()
    throws DeployerException
  {
    try {
      String connectorsPath =
        ApplicationServer.getInstance().getConfig().getConnectorDirectory();
      // The target is connectorDirectory/deploymentName, the same path the undeployer removes.
      File dir = new File(connectorsPath + File.separator + _deploymentName);
      // An existing directory is reused with a warning, but a plain file with that name stops the
      // deploy.
      if (dir.exists()) {
        if (!dir.isDirectory())
          throw new DeployerException(dir.getName() +
                          " is not a directory. Try another -deploymentName value");
        if (logger_.isLoggable(Level.WARNING))
          logger_.log(Level.WARNING, "WARNING: directory " + dir.getName() +
                          " should not exist! Previous undeployment maybe unsuccessful!");
      }
      else {
        // mkdir creates only the last level, so the connector directory itself must already exist.
        if (!dir.mkdir())
          throw new DeployerException("Cannot create directory " + dir.getName());
      }
      File dest = new File(dir, _rarFileName);
      // The archive ends up at connectorDirectory/myra/ followed by the RAR file name for
      // deployment "myra".
      _sink.copyOrMoveTo(dest);
    }
    catch(Exception e) {
      // Every failure here, including the DeployerExceptions thrown above, is wrapped in a new
      // DeployerException.
      throw new DeployerException(e);
    }
  }

  /**
   * Updates config and application.
   */
  private void updateConfig(boolean activate)
    throws DeployerException
  {
    try {
      // The module is added and the connectors config stored before activation, so if addConnector
      // fails the module is already registered and undo finds and removes it.
      _archive.addModule(_module, true);
      _archive.storeConnectors();
      // Passes the extra parameter keyed by the RAR file name, and this deployer, to the
      // application when it adds the connector.
      if (activate)
        _application.addConnector(_module, getParam(_rarFileName), this);
    }
    catch(Exception e) {
      throw new DeployerException(e);
    }
  }
}

/*
 * Replaces an already deployed application in the running server with one rebuilt from its archive
 * on disk, or removes it, and reports through the deployment notifier. addApplicationToRuntime
 * first uninstalls any application of the same name. It then builds an EnterpriseArchive from the
 * existing .ear, creates and registers the new Application with this updater as its notifier, and
 * binds its web modules to a site if one is given. Paths, the parent application, IIOP and the
 * site come from the optional parameter map through getParam, with server configuration as the
 * fallback where one exists.
 */
package com.dorbevel.server;

import com.dorbevel.server.deployment.EnterpriseArchive;
import com.dorbevel.server.ejb.compilation.Compilation;
import com.dorbevel.util.ConfigUtils;

import java.io.File;
import java.net.URL;
import java.util.Map;

import javax.management.ObjectName;

import oracle.oc4j.admin.internal.DeployerException;
import oracle.oc4j.admin.internal.Notifier;
import oracle.oc4j.admin.internal.WebApplicationBinder;
import oracle.oc4j.admin.jmx.shared.util.ObjectNameFactory;

public class RuntimeApplicationUpdater extends Notifier {

  private String applicationName;

  /**
   * Optional settings read under the keys deploymentDirectory, targetPath, parent, enableIIOP and
   * bindWebApp. The map is null when the one-argument constructor is used, in which case each
   * getParam call returns null and configuration defaults apply.
   */
  private Map parameterMap;

  public RuntimeApplicationUpdater(final String applicationName) {
    this.applicationName = applicationName;
  }

  public RuntimeApplicationUpdater(String applicationName, Map parameterMap) {
    this.applicationName = applicationName;
    this.parameterMap = parameterMap;
  }

  public void addApplicationToRuntime()
      throws DeployerException {
    // The old application is removed before the archive is built, so if createNewArchive fails,
    // that removal is not undone and the previous application stays uninstalled.
    removeExisitingApplication();
    final EnterpriseArchive newArchive = createNewArchive();
    try {
      createAndStartApplication(newArchive);
      bindWebApplications();
    } catch (DeployerException de) {
      removeExisitingApplication();
      throw de;
    }
  }

  /**
   * A missing application is not an error here, and an InstantiationException from the lookup or
   * uninstall is ignored.
   */
  private void removeExisitingApplication()
      throws DeployerException {
    //remove any existing app
    try {

      ApplicationServer appServer = ApplicationServer.getInstance();
      Application app = appServer.getApplication(applicationName);
      if (app != null) {
        appServer.uninstall(app, false, false);
      }
    } catch (InstantiationException ie) {
    }
  }

  /**
   * Unlike the private removal, a missing application here is an error. An InstantiationException
   * is wrapped in a DeployerException with the original as its cause.
   */
  public void removeApplicationFromRuntime()
      throws DeployerException {
    ApplicationServer appServer = ApplicationServer.getInstance();

    try {
      Application application = appServer.getApplication(applicationName);
      if (application == null) {
        throw new DeployerException("Unable to find application: " +
                                    applicationName + " for undeployment");
      }
      appServer.uninstall(application, false);
    } catch (InstantiationException e) {
      DeployerException de = new DeployerException(
          "Unable to remove application: " + applicationName +
          " from runtime");
      de.initCause(e);
      throw de;
    }
  }

  /**
   * Builds the archive from the .ear already in the application directory. For example, with
   * applicationName shop and no parameters, it reads shop.ear from the configured application
   * directory and resolves the configured deployment directory plus a separator plus shop against
   * the server config URL. Each failure, including the missing-archive DeployerException thrown
   * inside, is caught as Throwable and wrapped in a new DeployerException.
   */
  private EnterpriseArchive createNewArchive()
      throws DeployerException {
    EnterpriseArchive ea;
    try {
      ApplicationServer appServer = ApplicationServer.getInstance();
      URL _archiveURL;
      String _deploymentDirPath = getParam("deploymentDirectory");

      if (_deploymentDirPath == null) {
        _deploymentDirPath = appServer.getConfig().getDeploymentDirectory();
      }
      URL     _deploymentURL   = ConfigUtils.getURL(appServer.getConfig()
                                                     .getURL(),
                                                 (_deploymentDirPath + File.
          separator + applicationName));
      String targetPath  = getParam("targetPath");
      String         appDirPath       = (targetPath == null ?
                                                 appServer.getConfig().
                                                 getApplicationDirectory() :
                                                 targetPath);
      File _archiveFile = new File(appDirPath +
                                              File.separator + applicationName +
                                              ".ear");

      if (!_archiveFile.exists()) {
        throw new DeployerException(
            "Application: " + applicationName + " has not been previously deployed. " +
            "Cannot update runtime.");
      }
      _archiveURL = _archiveFile.toURL();

      String parentName =
          getParam("parent");
      ApplicationConfig _applicationConfig = appServer.getConfig().
          getApplicationConfig(parentName);

      ea = new EnterpriseArchive(applicationName,
                                                  _archiveURL,
                                                  _deploymentURL,
                                                  appServer.getConfig(),
                                                  _applicationConfig,
                                                  true, null);
    } catch (Throwable t) {
      throw new DeployerException(t);
    }
    return ea;
  }

  private void createAndStartApplication(EnterpriseArchive newArchive)
      throws DeployerException {
    try {
      ApplicationServer appServer = ApplicationServer.getInstance();
      Application application;
      String targetPath = getParam("targetPath");
      String path = (targetPath == null ?
                                              appServer.getConfig().
                                              getApplicationDirectoryString() :
                                              targetPath);
      // A separator is appended only when the path ends in neither the platform separator nor a
      // slash. So /apps becomes /apps/shop for an archive named shop, and /apps/ is not doubled.
      if (!path.endsWith(File.separator) && !path.endsWith("/")) {
        path = path + File.separatorChar;
      }
      path = path + newArchive.getName();
      URL configURL = appServer.getConfig().getURL();
      String     parentName = newArchive.getParent().getName();
      ApplicationConfigReference appConfigReference = new ApplicationConfigReference(
          configURL, applicationName, path,
          parentName);

      // The deployment directory is written into the reference only when it came from the
      // parameters; otherwise this method does not set it.
      if (getParam("deploymentDirectory") != null) {
        appConfigReference.setDeploymentDirectory(configURL,
                                                  newArchive.getDeploymentURL().toString());
      }
      // IIOP is enabled only when the parameter is exactly "true" and Compilation.iiopGen is set;
      // if either fails, the flag is left untouched.
      boolean enableIIOP = ("true".equals(getParam("enableIIOP")) &&
          Compilation.iiopGen);
      if (enableIIOP) {
        appConfigReference.setIiopEnabled(true);
      }
      appConfigReference.setConfig(newArchive);
      application = new Application(appServer,
                                    appServer.
                                    getApplication(parentName),
                                    appConfigReference);
      // The notifier is set before addApplication, so notifications the application sends go
      // through this updater, with the type, source and target defined below.
      application.setNotifier(this);
      appServer.addApplication(newArchive, application, getNotifier());
      // The reference reaches the server configuration only after addApplication returns; if
      // addApplication throws, the configuration is not updated.
      appServer.getConfig().addApplicationConfigReference(appConfigReference);
    } catch (Throwable t) {
      throw new DeployerException(t);
    }
  }

  private void bindWebApplications()
      throws DeployerException {
    WebApplicationBinder webApplicationBinder = new WebApplicationBinder();
    // Binding happens only when a bindWebApp site name is supplied; without it this class installs
    // the application but does not bind it.
    String               siteName             = getParam("bindWebApp");

    if (siteName != null) {
      webApplicationBinder.bindWebApp(applicationName, siteName);
    }

  }

  protected String getNotificationType() {
    // For applicationName shop this yields deploy.shop.
    return "deploy." + applicationName;
  }

  protected boolean isVerbose() {
    // Verbose output starts at server verbosity level 3.
    return ApplicationServer.getInstance().getVerbosityLevel() >= 3;
  }

  protected Object getNotificationSource() {
    return "Runtime Application Updater";

  }

  protected ObjectName getTargetObjectName() {
    // For shop this builds oc4j:j2eeType=J2EEApplication,name=shop,J2EEServer=standalone; the
    // server part is fixed.
    return ObjectNameFactory.create("oc4j:j2eeType=J2EEApplication" +
                                    ",name=" +
                                    applicationName + ",J2EEServer=" +
                                    "standalone");
  }

  /**
   * Returns null for a missing map or key, and otherwise the value's toString. So a Boolean.TRUE
   * stored under enableIIOP becomes "true" and passes the check in createAndStartApplication.
   */
  protected String getParam(String key) {
    if (parameterMap == null) {return null;
    }
    Object val = parameterMap.get(key);
    if (val == null) {return null;
    } else if (val instanceof String) {return (String) val;
    } else {return val.toString();
    }
  }
}

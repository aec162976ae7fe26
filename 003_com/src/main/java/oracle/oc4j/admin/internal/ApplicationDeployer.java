/*
 * Deploys an enterprise archive under a given name on the running server, and removes it again
 * when a deployment fails. doDeploy holds a server-wide deployment mutex while it runs a fixed
 * chain of private steps. It optionally stops the running application and undeploys the previous
 * one, then resolves parameters and copies the archive into the application directory. It then
 * opens the archive, builds the Application and its config reference, registers both, persists the
 * config, optionally binds web modules and deletes the archive files, and sets the return values.
 * Each step reads fields written by earlier steps, and most steps first check whether the
 * operation was cancelled. undo and removeFiles roll back a failure, and clean drops the object
 * references afterwards.
 */
package oracle.oc4j.admin.internal;

import com.dorbevel.naming.ContextUtils;
import com.dorbevel.naming.archive.MemoryArchiveContext;
import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationConfig;
import com.dorbevel.server.ApplicationConfigReference;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.administration.DefaultApplicationServerAdministrator;
import com.dorbevel.server.deployment.EnterpriseArchive;
import com.dorbevel.server.deployment.WebModule;
import com.dorbevel.server.ejb.compilation.Compilation;
import com.dorbevel.util.CompilerProperties;
import com.dorbevel.util.ConfigUtils;
import com.dorbevel.util.OC4JRuntimeProperties;

import java.io.File;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.Context;

import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory;
import oracle.oc4j.admin.jmx.shared.util.DataSink;
import oracle.oc4j.admin.jmx.shared.util.ObjectNameFactory;
import oracle.oc4j.hooks.ApplicationProtocol;
import oracle.oc4j.util.FileUtils;

public class ApplicationDeployer
    extends DeployerBase
{

  /**
   * The logger is keyed by this class, which is resolved once by name through classForName and
   * cached in applicationDeployerClass.
   */
  private static Logger logger_ = TraceLogger.getLogger(ApplicationDeployer.applicationDeployerClass == null?(applicationDeployerClass = classForName("oracle.oc4j.admin.internal.ApplicationDeployer")):ApplicationDeployer.applicationDeployerClass);
  private Application _application;
  private ApplicationConfigReference _appConfigReference;
  private String _parentName;
  private Application _parentApp;
  private String _appDirPath, _deploymentDirPath;
  private String _archiveFileName, _archiveFilePath;
  private URL _archiveURL, _deploymentURL;
  private ApplicationConfig _parentConfig;
  private EnterpriseArchive _archive;
  private boolean _enableIIOP, _returnClientJar;
  private byte _clientJarBytes[];
  /**
   * Set from the "removeEar" parameter; when true, removeEar deletes the copied ear and each web
   * module's war after deployment.
   */
  private boolean _removeEar;
  // cached class object used to initialise the logger
  static Class applicationDeployerClass;

  /**
   * Only passes the arguments to the base class; all deployment state is filled in later by the
   * steps that doDeploy runs.
   */
  public ApplicationDeployer(DataSink sink, String deploymentName, Map extraParams)
  {
    super(sink, deploymentName, extraParams);
  }

  /**
   * The step order is required: initVars computes the paths that copyArchive uses, initArchive
   * needs _archiveURL, initApplication needs _archive, and addApplication needs both. A
   * DeployerException from any step skips the steps after it. When the steps complete, the method
   * returns false.
   */
  protected boolean doDeploy(boolean isReDeploy)
    throws DeployerException
  {
    // The comparison is exact and case-sensitive.
    if(_deploymentName.equals("default") || _deploymentName.equals("system"))
    {
      throw new DeployerException("\"default\" and \"system\" are reserved application names for oc4j server and can not be used for user applications.\n");
    }
    // This lock is the same mutex that removeFiles takes, so the deployment sequence and file
    // removal do not interleave.
    synchronized(DefaultApplicationServerAdministrator.iASDeploymentTransactionMutex_)
    {
      try
      {
        if(!ApplicationServer.getInstance().isOperationAllowed(_deploymentName))
        {
          throw new DeployerException((new StringBuffer("Deployment to application: ")).append(_deploymentName).append(" is not allowed.").toString());
        }
        // POST_DEPLOY is fired in the finally block, so it fires on every exit from the try,
        // including the not-allowed rejection that happens before PRE_DEPLOY fires.
        ApplicationProtocol.PRE_DEPLOY_APPLICATION.fire(ApplicationServer.getInstance(), _deploymentName);
        if(isReDeploy)
        {
          // On redeploy the running application is stopped through its MBean before
          // undeployPrevious removes the old deployment.
          stopApplication();
        }
        undeployPrevious();
        initVars();
        copyArchive();
        initArchive();
        initApplication();
        initAppClientContext();
        addApplication();
        storeConfig();
        bindWebApp();
        removeEar();
        setReturnAppClientJar();
      }
      finally
      {
        ApplicationProtocol.POST_DEPLOY_APPLICATION.fire(ApplicationServer.getInstance(), _deploymentName);
      }
      return false;
    }
  }

  /**
   * Rolls back a failed deployment and does nothing while WS debug is on. If the name is
   * registered with the server, the application is undeployed; if that throws, or nothing was
   * registered, removeFiles deletes the files directly. Any other failure is only printed and
   * logged, so undo never throws.
   */
  protected void undo()
  {
    if(CompilerProperties.getWSDebug())
    {
      return;
    }
    try
    {
      if(ApplicationServer.getInstance().getApplication(_deploymentName) != null)
      {
        try
        {
          ApplicationUnDeployer undeployer = new ApplicationUnDeployer(_deploymentName);
          undeployer.execute();
        }
        catch(Throwable t)
        {
          t.printStackTrace();
          removeFiles();
        }
      } else
      {
        removeFiles();
      }
    }
    catch(Throwable t)
    {
      t.printStackTrace();
      if(logger_.isLoggable(Level.WARNING))
      {
        logger_.log(Level.WARNING, (new StringBuffer("WARNING: undo is not successful: ")).append(t.getMessage()).toString(), t);
      }
    }
  }

  protected Object getNotificationSource()
  {
    return "Application Deployer";
  }

  /**
   * For the name "shop" this yields oc4j:j2eeType=J2EEApplication,name=shop,J2EEServer=standalone,
   * the MBean that stopApplication looks up.
   */
  protected ObjectName getTargetObjectName()
  {
    return ObjectNameFactory.create((new StringBuffer("oc4j:j2eeType=J2EEApplication,name=")).append(_deploymentName).append(",J2EEServer=").append("standalone").toString());
  }

  protected boolean isRar()
  {
    return false;
  }

  /**
   * Only the exact value "false" for "undeployPrevious" skips this step; an absent parameter or
   * any other value undeploys an existing application of the same name. A failure is logged and
   * sent as a warning notification but does not stop the deployment.
   */
  private void undeployPrevious()
    throws DeployerException
  {
    checkCancelState();
    if(getParam("undeployPrevious") != null && "false".equals(getParam("undeployPrevious")))
    {
      sendNotification("DO_NOT_UNDEPLOY_PREVIOUS_DEPLOYMENT");
    } else
    {
      try
      {
        Application previous = ApplicationServer.getInstance().getApplication(_deploymentName);
        if(previous != null)
        {
          sendNotification("UNDEPLOY_PREVIOUS_DEPLOYMENT");
          ApplicationUnDeployer undeployer = new ApplicationUnDeployer(_deploymentName);
          undeployer.execute();
        }
      }
      catch(Throwable t)
      {
        if(logger_.isLoggable(Level.WARNING))
        {
          logger_.log(Level.WARNING, (new StringBuffer("WARNING: unable to undeploy the previous deployment for application ")).append(_deploymentName).append(" : ").append(t.getMessage()).toString(), t);
        }
        String params[] = {
          _deploymentName
        };
        sendNotification("WARNING_UNABLE_TO_UNDEPLOY_PREVIOUS_DEPLOYMENT", params, t);
      }
    }
  }

  /**
   * Invokes "stop" only when the application's MBean is registered, so a first deployment does
   * nothing here. Errors are logged and reported but not rethrown, so the redeploy goes on.
   */
  private void stopApplication()
  {
    MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();
    String params[] = {
      _deploymentName
    };
    try
    {
      if(oc4jMBeanServer.isRegistered(getTargetObjectName()))
      {
        sendNotification("STOPPING_APPLICATION", params);
        oc4jMBeanServer.invoke(getTargetObjectName(), "stop", null, null);
        sendNotification("STOPPED_APPLICATION", params);
      }
    }
    catch(Throwable t)
    {
      if(logger_.isLoggable(Level.SEVERE))
      {
        logger_.log(Level.SEVERE, (new StringBuffer("ERROR: unable to stop application ")).append(_deploymentName).append(" : ").append(t.getMessage()).toString(), t);
      }
      sendNotification("ERROR_STOPPING_APPLICATION", params, t);
    }
  }

  /**
   * Resolves the request parameters into fields. The parent defaults to the server's default
   * application, and a missing parent aborts the deployment. The IIOP flags need both the value
   * "true" and Compilation.iiopGen, and asking for the client jar forces IIOP on. Example: for the
   * name "shop" with no targetPath, the archive path becomes <applicationDirectory>/shop.ear.
   */
  private void initVars()
    throws DeployerException
  {
    try
    {
      _parentName = getParam("parent");
      if(_parentName == null)
      {
        _parentName = ApplicationServer.getInstance().getConfig().getDefaultApplicationConfigReference().getName();
      }
      _parentApp = ApplicationServer.getInstance().getApplication(_parentName);
      if(_parentApp == null)
      {
        throw new DeployerException((new StringBuffer("parent application (")).append(_parentName).append(") is not found!").toString());
      }
      _enableIIOP = "true".equals(getParam("enableIIOP")) && Compilation.iiopGen;
      _returnClientJar = "true".equals(getParam("returnClientJar")) && Compilation.iiopGen;
      _removeEar = "true".equals(getParam("removeEar"));
      if(_returnClientJar)
      {
        _enableIIOP = true;
      }
      String targetPath = getParam("targetPath");
      _appDirPath = targetPath != null?targetPath:ApplicationServer.getInstance().getConfig().getApplicationDirectory();
      _archiveFileName = (new StringBuffer()).append(_deploymentName).append(".ear").toString();
      _archiveFilePath = (new StringBuffer()).append(_appDirPath).append(File.separator).append(_archiveFileName).toString();
      _archiveURL = (new File(_archiveFilePath)).toURL();
      _parentConfig = ApplicationServer.getInstance().getConfig().getApplicationConfig(_parentName);
    }
    catch(DeployerException de)
    {
      // A DeployerException is rethrown as is, so it is not wrapped again by the generic handler
      // below.
      throw (DeployerException)de.fillInStackTrace();
    }
    catch(Throwable t)
    {
      throw new DeployerException(t);
    }
  }

  /**
   * Ensures the target directory exists and is a directory, then has the data sink copy or move
   * the uploaded content to <appDir>/<name>.ear, the path that initVars computed.
   */
  private void copyArchive()
    throws DeployerException
  {
    checkCancelState();
    try
    {
      File dir = new File(_appDirPath);
      if(dir.exists())
      {
        if(!dir.isDirectory())
        {
          throw new DeployerException((new StringBuffer()).append(dir.getName()).append(" is not a directory. The -targetPath value should be a directory.").toString());
        }
      } else
      if(!dir.mkdir())
      {
        throw new DeployerException((new StringBuffer("Cannot create directory ")).append(dir.getName()).toString());
      }
      File dest = new File(_appDirPath, _archiveFileName);
      _sink.copyOrMoveTo(dest);
    }
    catch(Throwable t)
    {
      throw new DeployerException(t);
    }
  }

  /**
   * The deployment directory comes from the "deploymentDirectory" parameter or the server config,
   * and the name is appended, e.g. "deploy" + separator + "shop". The result is resolved against
   * the server config URL, and the archive is opened with unpacking always on.
   */
  private void initArchive()
    throws DeployerException
  {
    checkCancelState();
    try
    {
      String params[] = {
        _archiveFilePath
      };
      sendNotification("INITIALIZE_BEGINS", params);
      _deploymentDirPath = getParam("deploymentDirectory");
      if(_deploymentDirPath == null)
      {
        _deploymentDirPath = ApplicationServer.getInstance().getConfig().getDeploymentDirectory();
      }
      _deploymentURL = ConfigUtils.getURL(ApplicationServer.getInstance().getConfig().getURL(), (new StringBuffer()).append(_deploymentDirPath).append(File.separator).append(_deploymentName).toString());
      boolean autoUnpack = true;
      _archive = new EnterpriseArchive(_deploymentName, _archiveURL, _deploymentURL, ApplicationServer.getInstance().getConfig(), _parentConfig, autoUnpack, _extraParams);
      sendNotification("INITIALIZE_ENDS", params);
    }
    catch(Throwable t)
    {
      throw new DeployerException(t);
    }
  }

  /**
   * Builds the path stored in the config reference from the string form of the application
   * directory, adding a separator unless the path already ends with the platform separator or "/".
   * For example, on a system where the separator is "/", "apps" becomes "apps/shop.ear".
   */
  private void initApplication()
    throws DeployerException
  {
    checkCancelState();
    try
    {
      String targetPath = getParam("targetPath");
      String path = targetPath != null?targetPath:ApplicationServer.getInstance().getConfig().getApplicationDirectoryString();
      if(!path.endsWith(File.separator) && !path.endsWith("/"))
      {
        path = (new StringBuffer(String.valueOf(path))).append(File.separatorChar).toString();
      }
      path = (new StringBuffer(String.valueOf(path))).append(_archiveFileName).toString();
      _appConfigReference = new ApplicationConfigReference(ApplicationServer.getInstance().getConfig().getURL(), _deploymentName, path, _parentName);
      // The deployment directory is recorded in the reference only when it was given explicitly;
      // otherwise the reference keeps the server default.
      if(getParam("deploymentDirectory") != null)
      {
        _appConfigReference.setDeploymentDirectory(ApplicationServer.getInstance().getConfig().getURL(), (new StringBuffer(String.valueOf(_deploymentDirPath))).append(File.separator).append(_deploymentName).toString());
      }
      if(_enableIIOP)
      {
        _appConfigReference.setIiopEnabled(true);
      }
      _appConfigReference.setConfig(_archive);
      _application = new Application(ApplicationServer.getInstance(), _parentApp, _appConfigReference);
      // This deployer becomes the application's notifier, and clean later resets it to null.
      _application.setNotifier(this);
    }
    catch(Throwable t)
    {
      throw new DeployerException(t);
    }
  }

  /**
   * Drops the references to the application, config reference, parent, archive and client jar
   * bytes before the base class cleanup.
   */
  protected void clean()
  {
    if(_application != null)
    {
      _application.setNotifier(null);
      _application = null;
    }
    _appConfigReference = null;
    _parentApp = null;
    _parentConfig = null;
    _archive = null;
    _clientJarBytes = null;
    super.clean();
  }

  /**
   * With IIOP enabled, binds an empty byte array under "_iiopClient.jar" in the deployment context
   * and flushes it; setReturnAppClientJar later looks up that name. Without IIOP, any existing
   * entry is unbound, and failures such as a missing entry are ignored.
   */
  private void initAppClientContext()
    throws DeployerException
  {
    checkCancelState();
    if(_enableIIOP)
    {
      try
      {
        Context ctx = _archive.getDeploymentContext();
        byte data[] = new byte[0];
        MemoryArchiveContext clientJarContext = new MemoryArchiveContext(ctx, "_iiopClient.jar", data, 0, data.length, false);
        ctx.rebind("_iiopClient.jar", data);
        ContextUtils.flush(clientJarContext);
      }
      catch(Throwable t)
      {
        throw new DeployerException("Unable to read deployment directory", t);
      }
    } else
    {
      try
      {
        Context ctx = _archive.getDeploymentContext();
        ctx.unbind("_iiopClient.jar");
      }
      catch(Throwable t) { }
    }
  }

  /**
   * Registers the archive and the application with the server first, then adds the config
   * reference to the server config that storeConfig writes out next.
   */
  private void addApplication()
    throws DeployerException
  {
    checkCancelState();
    try
    {
      ApplicationServer.getInstance().addApplication(_archive, _application, this);
      ApplicationServer.getInstance().getConfig().addApplicationConfigReference(_appConfigReference);
    }
    catch(Throwable t)
    {
      throw new DeployerException(t);
    }
  }

  /**
   * Saves the archive's deployment data before it stores the server config.
   */
  private void storeConfig()
    throws DeployerException
  {
    checkCancelState();
    try
    {
      _archive.storeDeployment();
      ApplicationServer.getInstance().getConfig().store();
    }
    catch(Throwable t)
    {
      throw new DeployerException(t);
    }
  }

  /**
   * Runs only when "bindWebApp" names a site that is not blank, and binds the application's web
   * modules to that site.
   */
  private void bindWebApp()
    throws DeployerException
  {
    checkCancelState();
    String siteName = getParam("bindWebApp");
    if(siteName != null && !siteName.trim().equals(""))
    {
      WebApplicationBinder binder = new WebApplicationBinder();
      String params[] = {
        siteName
      };
      sendNotification("BIND_WEB_APPS_BEGINS", params);
      binder.bindWebApp(_deploymentName, siteName);
      sendNotification("BIND_WEB_APPS_ENDS", params);
    }
  }

  /**
   * Runs only when _removeEar is set. It deletes the ear, then for each web module resolves a war
   * path against the archive URL, adding ".war" when it is missing, e.g. "web" becomes "web.war".
   * The results of the deletes are ignored, and any exception is logged and reported as a warning
   * without failing the deployment.
   */
  private void removeEar()
    throws DeployerException
  {
    checkCancelState();
    if(!_removeEar)
    {
      return;
    }
    try
    {
      if(_archiveFilePath != null)
      {
        String params[] = {
          _archiveFilePath
        };
        sendNotification("DELETING", params);
        File earFile = new File(_archiveFilePath);
        if(earFile.exists())
        {
          earFile.delete();
        }
      }
      for(Iterator iterator = _archive.getWebApplications().iterator(); iterator.hasNext();)
      {
        WebModule module = (WebModule)iterator.next();
        String path = module.getPath();
        if(path.endsWith(".war"))
        {
          if(logger_.isLoggable(Level.WARNING))
          {
            logger_.log(Level.WARNING, (new StringBuffer("WARNING: ApplicationDeployer.removeEar(), path should NOT end with .war: ")).append(path).append("!").toString());
          }
        } else
        {
          path = (new StringBuffer(String.valueOf(path))).append(".war").toString();
        }
        String webModulePath = ConfigUtils.getURL(_archive.getURL(), path).getPath();
        sendNotification((new StringBuffer("deleting:  ")).append(webModulePath).toString());
        File warFile = new File(webModulePath);
        if(warFile.exists())
        {
          warFile.delete();
        }
      }

    }
    catch(Throwable t)
    {
      if(logger_.isLoggable(Level.SEVERE))
      {
        logger_.log(Level.SEVERE, (new StringBuffer("ERROR: unable to remove ear and war files after deployment: ")).append(t.getMessage()).toString(), t);
      }
      sendNotification("WARNING_UNABLE_TO_REMOVE_FILE_AFTER_DEPLOYMENT", t);
    }
  }

  /**
   * Always reports whether client stubs are supported. When the client jar was requested, it
   * returns the bytes bound under "_iiopClient.jar", and a failed lookup fails the deployment.
   */
  private void setReturnAppClientJar()
    throws DeployerException
  {
    if(_returnClientJar)
    {
      try
      {
        Context ctx = _archive.getDeploymentContext();
        _clientJarBytes = (byte[])ctx.lookup("_iiopClient.jar");
      }
      catch(Throwable t)
      {
        throw new DeployerException(t);
      }
      addReturnValue("<client-stubs-supported>", "true");
      addReturnValue("<return-client-jar>", _clientJarBytes);
    } else
    {
      addReturnValue("<client-stubs-supported>", "false");
    }
  }

  /**
   * Reads the state recorded for this operation's id and throws DeployerCancelException when it is
   * the CANCEL marker, so the steps that remain are abandoned.
   */
  private void checkCancelState()
    throws DeployerException
  {
    Integer state = (Integer)DeployerStateKeeper.getState(_id);
    if(state == DeployerStateKeeper.CANCEL)
    {
      throw new DeployerCancelException("operation is cancelled");
    } else
    {
      return;
    }
  }

  /**
   * Returns at once when the server is set to keep deployed files. Otherwise it removes the
   * <appDir>/<name> directory, the ear file and the deployment directory, each in its own try, so
   * one failure does not stop the other removals.
   */
  private void removeFiles()
  {
    synchronized(DefaultApplicationServerAdministrator.iASDeploymentTransactionMutex_)
    {
      if(OC4JRuntimeProperties.getKeepDeployedFiles())
      {
        return;
      }
      File appDir = null;
      File deploymentDir = null;
      File appFile = null;
      try
      {
        appDir = new File(_appDirPath, _deploymentName);
        FileUtils.recursiveRemove(appDir);
      }
      catch(Throwable t)
      {
        if(logger_.isLoggable(Level.SEVERE))
        {
          logger_.log(Level.SEVERE, (new StringBuffer("ERROR: Unable to remove appDir ")).append(appDir.getAbsolutePath()).append(" : ").append(t.getMessage()).toString(), t);
        }
        String params[] = {
          appDir.getAbsolutePath()
        };
        sendNotification("WARNING_UNABLE_TO_REMOVE_APP_DIR", params, t);
      }
      try
      {
        appFile = new File(_archiveURL.getFile());
        if(appFile.exists())
        {
          boolean deleted = appFile.delete();
          if(!deleted && logger_.isLoggable(Level.WARNING))
          {
            logger_.log(Level.WARNING, (new StringBuffer("WARNING: Unable to remove ")).append(appFile.getAbsolutePath()).append("!").toString());
          }
        }
      }
      catch(Throwable t)
      {
        if(logger_.isLoggable(Level.WARNING))
        {
          logger_.log(Level.WARNING, (new StringBuffer("WARNING: Unable to remove ")).append(appFile.getAbsolutePath()).append(" : ").append(t.getMessage()).toString(), t);
        }
      }
      try
      {
        deploymentDir = new File(_deploymentURL.getFile());
        FileUtils.recursiveRemove(deploymentDir);
      }
      catch(Throwable t)
      {
        t.printStackTrace();
        if(logger_.isLoggable(Level.WARNING))
        {
          logger_.log(Level.WARNING, (new StringBuffer("WARNING: Unable to remove ")).append(deploymentDir.getAbsolutePath()).append(" : ").append(t.getMessage()).toString(), t);
        }
      }
    }
  }

  /**
   * Loads a class by name and turns a ClassNotFoundException into a NoClassDefFoundError with the
   * cause attached; in this class it is called only to initialise the logger.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
    }
  }

}

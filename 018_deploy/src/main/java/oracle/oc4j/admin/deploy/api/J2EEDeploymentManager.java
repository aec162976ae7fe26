package oracle.oc4j.admin.deploy.api;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.enterprise.deploy.shared.factories.DeploymentFactoryManager;
import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.ObjectName;

import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.deploy.shared.util.DeploymentUtils;
import oracle.oc4j.admin.deploy.shared.util.FormattingResourceBundle;
import oracle.oc4j.admin.deploy.spi.ClusterDeploymentManager;
import oracle.oc4j.admin.deploy.spi.ClusterHelper;
import oracle.oc4j.admin.deploy.spi.ProprietaryConnectedDeploymentManager;
import oracle.oc4j.admin.deploy.spi.TargetModuleIDImpl;
import oracle.oc4j.admin.deploy.spi.exceptions.DeploymentRuntimeException;
import oracle.oc4j.admin.deploy.spi.status.CmdlineProgressListener;
import oracle.oc4j.admin.deploy.spi.status.ProprietaryClientConfigurationImpl;
import oracle.oc4j.admin.jmx.client.Oc4jDomainFactory;
import oracle.oc4j.admin.jmx.shared.Domain;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.shared.ImportSharedLibrary;
import oracle.oc4j.admin.management.shared.SharedLibrary;
import oracle.oc4j.admin.management.shared.SharedModuleType;

/**
 * <P>A API for deploying J2EE applications, EJB modules and web modules.
 * This API can be used by any OC4J command-line tools that need to perform
 * J2EE application/module deployment.</P>
 *
 */

public class J2EEDeploymentManager
{   
  /**
   *This constructor makes a connection to the OC4J
   *instance specified by the deployer URL.
   *
   *@param uri The deployer URL which is used to connect to an OC4J instance.
   *@param user The user name of the OC4J administrator.
   *@param pwd The password of the OC4J administrator.
   *@throws J2EEDeploymentException failed in connecting the OC4J instance
   *  specified by the deployer URL.
   */
  public J2EEDeploymentManager(String uri, String user, String pwd) 
    throws J2EEDeploymentException
  {
    _uri = uri;
    _user = user;
    _pwd = pwd;

    // Turn logging off unless the user has configured it
    if ((System.getProperty("java.util.logging.config.file") == null) &&
        (System.getProperty("java.util.logging.config.class") == null)) 
    {
      // This sets the level on the parent logger, so it also affects every other logger under that
      // parent.
      _logger.getParent().setLevel(Level.OFF);
    }

    // Try to connect to the instance
    try
    {
      DeploymentFactoryManager facMgr = 
        DeploymentUtils.getDeploymentFactoryManager();
      // The cast assumes the factory returns the proprietary manager type. Any other manager type
      // fails with ClassCastException, which is not caught here.
      _deplMgr = (ProprietaryConnectedDeploymentManager)
        facMgr.getDeploymentManager(uri, user, pwd);
      // The targets are cached once per connection and reused by every later operation.
      _targets = _deplMgr.getTargets();
    }
    catch (DeploymentManagerCreationException de)
    {
      String msg =
        FormattingResourceBundle.DeploymentMessages.getString(
                        "validateuri_failed", new String[] {de.getMessage()});
      if (_logger.isLoggable(Level.SEVERE)) {
        _logger.log(Level.SEVERE, msg, de);
      }
      throw new J2EEDeploymentException(msg, de);
    }
    
    // Get the domain
    try
    {
      // The domain is fetched with the same credentials. Any failure, even an Error, aborts
      // construction.
      _domain = Oc4jDomainFactory.getDomainFromDeployerUrl(uri, user, pwd);
    }
    catch (Throwable t)
    {
      String msg =
        FormattingResourceBundle.DeploymentMessages.getString(
                        "unable_to_get_domain", new String[] {uri ,t.getMessage()});
      if (_logger.isLoggable(Level.SEVERE)) {
        _logger.log(Level.SEVERE, msg, t);
      }
      throw new J2EEDeploymentException(msg, t);
    }
    
  }


  /**
   *<P>This method deploys a J2EE application, EJB module or web module
   * by accepting the name of the J2EE deployment file (an EAR,
   * EJB JAR or WAR), the deployment plan file and a name to use as the
   * logical name of the module. A deployment plan specifies additional
   * deployment information for the application such as data source
   * information. If the input deployment file is a J2EE application,
   * its application deployment descriptors should include the
   * application's deployment information. And the deployment plan should
   * specify the application module name.</P>
   *
   *<P> An OC4J domain consists of one or more standalone OC4J instances
   * and/or one or more OC4J clusters. For standalone OC4J, this method
   * deploys the application to the standalone OC4J instance; for OC4J
   * cluster, this method deploys the application to all OC4J instances
   * concurrently in the cluster.
   *
   *@param deployFilePath The file path of the deployment archive to be
   *    deployed.
   *@param deployName The name to be used as the logical name of the module
   *  to be deployed.
   *@param deploymentPlanPath The file path of the deployment plan file. The
   *  deployment plan is used to specify a set of additional deployment
   *  information for an application, such as datasource information.
   *@param serialized Specify true if the deployment should be serialized to
   *  all instances of an OC4J cluster; the deployment is done concurrently to
   *  all instances if this parameter is false.
   *@throws J2EEDeploymentException failed in distributing the archive.
   */
  public void deploy(String deployFilePath, String deployName, 
                     String deploymentPlanPath, 
                     boolean serialized)
    throws J2EEDeploymentException
  {
    // sequential deploy is not supported on non-cluster oc4j
    if (!(_deplMgr instanceof ClusterDeploymentManager) && serialized)
    {
      String msg = FormattingResourceBundle.DeploymentMessages.getString(
                        "sequential_not_for_noncluster");
      if (_logger.isLoggable(Level.WARNING)) {
        _logger.log(Level.WARNING, msg);
      }
      serialized = false;
    }

    // Every failure below, including the validation exceptions, is wrapped again as a
    // "deploy_error" J2EEDeploymentException.
    try
    {
        // check if deployment file exists
        File deployFile = new File(deployFilePath);
        if (!deployFile.exists())
        {
          throw new J2EEDeploymentException(
                FormattingResourceBundle.DeploymentMessages.getString(
                   "unable_to_find_archive",new String[]{deployFilePath}));
        }
        if (deployFile.isDirectory())
        {
          throw new J2EEDeploymentException(
                FormattingResourceBundle.DeploymentMessages.getString(
                   "unable_to_deploy_a_directory",new String[]{deployFilePath}));
        }
        
        // check if deployment plan exists
        File deploymentPlan = new File(deploymentPlanPath);
        // Both the archive and the plan must be existing regular files before anything is sent to
        // the server.
        if (!deploymentPlan.exists())
        {
          throw new J2EEDeploymentException(
                FormattingResourceBundle.DeploymentMessages.getString(
                   "unable_to_find_deployment_plan", new String[]{deploymentPlanPath}));
        }
        if (deploymentPlan.isDirectory())
        {
          throw new J2EEDeploymentException(
                FormattingResourceBundle.DeploymentMessages.getString(
                   "deployment_plan_can_not_be_directory", new String[]{deploymentPlanPath}));
        }
        
        // concurrently distribute to all OC4J instances
        if (!serialized)
        {
          String monitor = "monitor";
          CmdlineProgressListener listener = 
            new CmdlineProgressListener(_out, monitor);
          ProgressObject po = 
            _deplMgr.distribute(_targets, deployFile, deploymentPlan,
                                listener);
          synchronized(monitor)
          {
            // Completion is checked while holding the lock, so a finish that happens before the
            // wait is not missed and the thread does not block for ever.
            if (!listener.isCompleted())
            {
              try 
              {
                // The literal "monitor" is interned, so every call in this class, and any code
                // holding the same literal, locks the same String object. The listener receives it
                // so it can wake this wait when the operation finishes.
                monitor.wait();
              }
              catch (InterruptedException ie)
              {
                // An interrupt ends the wait early and execution goes on as if the operation had
                // finished. The interrupt status is not restored.
                if (_logger.isLoggable(Level.FINEST)) {
                  _logger.log(Level.FINEST, 
                              "Ignored InterrupedException.");
                }
              }
            }
            
            // get deployment plan
            HashMap planAttributes =
              DeploymentUtils.parseDeploymentPlan(deploymentPlan, deployName);
            // write out clientJar
            if ((planAttributes != null) && (planAttributes.get("extraParams") != null))
            {
              HashMap params = (HashMap)planAttributes.get("extraParams");
              
              if ((params != null) && (params.get("iiopClientJarPath") != null))
              {
                // The jar is written only when the plan carries an "extraParams" map with an
                // "iiopClientJarPath" entry. Without one, nothing is written.
                writeIIOPClientJar(po, deployName, (String)params.get("iiopClientJarPath"));
              }
            }
            
          }
        }
        else
        {
          // sequentially distribute to all OC4J instances
          DeploymentManager[] deplMgrs = 
            ClusterHelper.getConfigSetDeploymentManagers(_uri, _user, _pwd,
                                                         Locale.getDefault());
          // Each instance is distributed to in turn. The next one starts only after the previous
          // listener has finished or the wait was interrupted.
          for (int i=0; i < deplMgrs.length; i++)
          {
            String monitor = "monitor";
            ProprietaryConnectedDeploymentManager mgr = 
              (ProprietaryConnectedDeploymentManager)deplMgrs[i];
            CmdlineProgressListener listener = 
              new CmdlineProgressListener(_out, monitor);
            ProgressObject po = 
              mgr.distribute(_targets, deployFile, deploymentPlan, listener);
            synchronized(monitor)
            {
              if (!listener.isCompleted())
              {
                try 
                {
                  monitor.wait();
                }
                catch (InterruptedException ie)
                {
                  if (_logger.isLoggable(Level.FINEST)) {
                    _logger.log(Level.FINEST, 
                                "Ignored InterrupedException.");
                  }
                }
              }
              
              // get deployment plan
              HashMap planAttributes =
                DeploymentUtils.parseDeploymentPlan(deploymentPlan, deployName);  
              // write out clientJar
              if ((planAttributes != null) && (planAttributes.get("extraParams") != null))
              {
                    HashMap params = (HashMap)planAttributes.get("extraParams");       
                    
                    if ((params != null) && (params.get("iiopClientJarPath") != null))
                    {
                      // In this variant the jar path is rewritten once per instance, so the last
                      // instance's stubs are the ones left in the file.
                      writeIIOPClientJar(po, deployName, (String)params.get("iiopClientJarPath"));
                    }
              }

            }
          }
        }
    }
    catch (Throwable t)
    {
      String msg = 
        FormattingResourceBundle.DeploymentMessages.getString(
                                        "deploy_error", new String[] {t.getMessage()});
      if (_logger.isLoggable(Level.SEVERE)) {
        _logger.log(Level.SEVERE, msg, t);
      }
      throw new J2EEDeploymentException(msg, t);
    }
  }


  /**
   *<P>This method deploys a J2EE application, EJB module or web module
   * by accepting the name of the J2EE deployment file (an EAR,
   * EJB JAR or WAR), a map of additional deployment parameters and a name
   * to use as the logical name of the module. A deployment plan is
   * generated from these parameters.</P>
   *
   *<P> An OC4J domain consists of one or more standalone OC4J instances
   * and/or one or more OC4J clusters. For standalone OC4J, this method
   * deploys the application to the standalone OC4J instance; for OC4J
   * cluster, this method deploys the application to all OC4J instances
   * concurrently in the cluster.
   *
   *@param deployFilePath The file path of the deployment archive to be
   *    deployed.
   *@param deployName The name to be used as the logical name of the module
   *  to be deployed.
   *@param extraParams A map which contains additional parameters for
   *  application deployment.
   *@param serialized Specify true if the deployment should be serialized to
   *  all instances of an OC4J cluster; the deployment is done concurrently to
   *  all instances if this parameter is false.
   *@throws J2EEDeploymentException failed in distributing the archive.
   */
  public void deploy(String deployFilePath, String deployName, 
                     Map extraParams, 
                     boolean serialized)
    throws J2EEDeploymentException
  {
    // sequential deploy is not supported on non-cluster oc4j
    if (!(_deplMgr instanceof ClusterDeploymentManager) && serialized)
    {
      String msg = FormattingResourceBundle.DeploymentMessages.getString(
                        "sequential_not_for_noncluster");
      if (_logger.isLoggable(Level.WARNING)) {
        _logger.log(Level.WARNING, msg);
      }
      serialized = false;
    }

    try
    {
        // check if deployment file exists
        File deployFile = new File(deployFilePath);
        if (!deployFile.exists())
        {
          throw new J2EEDeploymentException(
                FormattingResourceBundle.DeploymentMessages.getString(
                   "unable_to_find_archive",new String[]{deployFilePath}));
        }
        if (deployFile.isDirectory())
        {
          throw new J2EEDeploymentException(
                FormattingResourceBundle.DeploymentMessages.getString(
                   "unable_to_deploy_a_directory",new String[]{deployFilePath}));
        }
        
        // get deployment type
        SharedModuleType type = DeploymentUtils.getSharedModuleType(deployFilePath);
        
        // create deployment plan storage
        ByteArrayInputStream deploymentPlanIn = 
          DeploymentUtils.getDeploymentPlan(deployName, extraParams, type);
          
        // concurrently distribute to all OC4J instances
        if (!serialized)
        {
          String monitor = "monitor";
          CmdlineProgressListener listener = 
            new CmdlineProgressListener(_out, monitor);
          ProgressObject po = 
            _deplMgr.distribute(_targets, deployFile, deploymentPlanIn, 
                                listener);
          synchronized(monitor)
          {
            if (!listener.isCompleted())
            {
              try 
              {
                monitor.wait();
              }
              catch (InterruptedException ie)
              {
                if (_logger.isLoggable(Level.FINEST)) {
                  _logger.log(Level.FINEST, 
                              "Ignored InterrupedException.");
                }
              }
            }

            //write out clientJar
            if ((extraParams != null) && (extraParams.get("iiopClientJarPath") != null))
            {
              writeIIOPClientJar(po, deployName, (String)extraParams.get("iiopClientJarPath"));
            }
          }
        }
        else
        {
          // sequentially distribute to all OC4J instances
          DeploymentManager[] deplMgrs = 
            ClusterHelper.getConfigSetDeploymentManagers(_uri, _user, _pwd, 
                                                         Locale.getDefault());
          for (int i=0; i < deplMgrs.length; i++)
          {
            String monitor = "monitor";
            ProprietaryConnectedDeploymentManager mgr = 
              (ProprietaryConnectedDeploymentManager)deplMgrs[i];
            CmdlineProgressListener listener = 
              new CmdlineProgressListener(_out, monitor);
            // The same ByteArrayInputStream plan is passed to every instance in the loop.
            deploymentPlanIn.reset();
            ProgressObject po = 
              mgr.distribute(_targets, deployFile, deploymentPlanIn,
                             listener);
            synchronized(monitor)
            {
              if (!listener.isCompleted())
              {
                try 
                {
                  monitor.wait();
                }
                catch (InterruptedException ie)
                {
                  if (_logger.isLoggable(Level.FINEST)) {
                    _logger.log(Level.FINEST, 
                                "Ignored InterrupedException.");
                  }
                }
              }
              
              //write out clientJar
              if ( ( i == 0 ) && (extraParams != null) && (extraParams.get("iiopClientJarPath") != null))
              {
                writeIIOPClientJar(po, deployName, (String)extraParams.get("iiopClientJarPath"));
              }
            }
          }
        }
    }
    catch (Throwable t)
    {
      String msg = 
        FormattingResourceBundle.DeploymentMessages.getString(
                                        "deploy_error", new String[] {t.getMessage()});
      if (_logger.isLoggable(Level.SEVERE)) {
        _logger.log(Level.SEVERE, msg, t);
      }
      throw new J2EEDeploymentException(msg, t);
    }
  }

  
  /**
   *<P>This method re-deploys a J2EE application, EJB module or web module
   * by accepting the name of the J2EE redeployment file (an EAR,
   * EJB JAR or WAR), the application name and a flag (whether to retain the
   * deployment settings of the previously deployed application). A deployment
   * plan will be automatically generated according to the input
   * parameters and the deployment settings of the previously deployed
   * application.</P>
   *
   *<P> An OC4J domain consists of one or more standalone OC4J instances
   * and/or one or more OC4J clusters. For standalone OC4J, this method
   * deploys the application to the standalone OC4J instance; for OC4J
   * cluster, this method deploys the application to all OC4J instances
   * concurrently in the cluster.</P>
   *
   *<P>This method can be called only for applications that are already
   * deployed.</P>
   *
   *@param deployFilePath The file path of the deployment archive to be
   *    redeployed.
   *@param deployName The name of application to be redeployed.
   *@param extraParams A map which contains additional parameters for
   *  application deployment.
   *@param keepsettings A boolean flag which indicates whether to keep the
   *  deployment settings as the previous deployment.
   *@param serialized Specify true if the deployment should be serialized to
   *  all instances of an OC4J cluster; the deployment is done concurrently to
   *  all instances if this parameter is false.
   *@throws J2EEDeploymentException failed in distributing the archive.
   */
  public void redeploy(String deployFilePath, String deployName, 
                       Map extraParams, 
                       boolean keepsettings, 
                       boolean serialized)
    throws J2EEDeploymentException
  {
    // sequential deploy is not supported on non-cluster oc4j
    if (!(_deplMgr instanceof ClusterDeploymentManager) && serialized)
    {
      String msg = FormattingResourceBundle.DeploymentMessages.getString(
                        "sequential_not_for_noncluster");
      if (_logger.isLoggable(Level.WARNING)) {
        _logger.log(Level.WARNING, msg);
      }
      serialized = false;
    }

    try
    {
        // check if deployment file exists
        File deployFile = new File(deployFilePath);
        if (!deployFile.exists())
        {
          throw new J2EEDeploymentException(
                FormattingResourceBundle.DeploymentMessages.getString(
                   "unable_to_find_archive", new String[]{deployFilePath}));
        }
        if (deployFile.isDirectory())
        {
          throw new J2EEDeploymentException(
                FormattingResourceBundle.DeploymentMessages.getString(
                   "unable_to_deploy_a_directory", new String[]{deployFilePath}));
        }
        
        // get TargetModuleID for deployName
        TargetModuleID[] tmids = getTargetModuleIDsForApplication(deployName, _targets);
        // Redeploy needs an existing application. A null or empty lookup is turned into
        // "application_not_exist".
        if ((tmids == null) || (tmids.length == 0))
        {
          throw new J2EEDeploymentException(
                FormattingResourceBundle.DeploymentMessages.getString(
                   "application_not_exist", new String[]{"redeploy", deployName}));
        }
       
        // get deployment plan
        ByteArrayInputStream configInputStream =
            DeploymentUtils.getDeploymentPlan(_deplMgr, deployFile,
                                              tmids, extraParams, 
                                              keepsettings, deployName);
            
        // redeploy
        if (!serialized)
        {
          String monitor = "monitor";
          CmdlineProgressListener listener = 
            new CmdlineProgressListener(_out, monitor);  
          // The ProgressObject is not kept, because redeploy never writes a client jar.
          _deplMgr.redeploy(tmids, deployFile, configInputStream, listener);
          synchronized(monitor)
          {
            if (!listener.isCompleted())
            {
              try 
              {
                monitor.wait();
              }
              catch (InterruptedException ie)
              {
                if (_logger.isLoggable(Level.FINEST)) {
                  _logger.log(Level.FINEST, 
                              "Ignored InterrupedException.");
                }
              }
            }
          }
        }
        else
        {
          // sequentially redeploy to all OC4J instances
          DeploymentManager[] deplMgrs = 
            ClusterHelper.getConfigSetDeploymentManagers(_uri, _user, _pwd, 
                                                         Locale.getDefault());
          for (int i=0; i < deplMgrs.length; i++)
          {
            String monitor = "monitor";
            CmdlineProgressListener listener = new CmdlineProgressListener(_out, monitor);  
            ProprietaryConnectedDeploymentManager mgr = 
                (ProprietaryConnectedDeploymentManager)deplMgrs[i];
            configInputStream.reset();
            mgr.redeploy(tmids, deployFile, configInputStream, listener);
            synchronized(monitor)
            {
              if (!listener.isCompleted())
              {
                try 
                {
                  monitor.wait();
                }
                catch (InterruptedException ie)
                {
                  if (_logger.isLoggable(Level.FINEST)) {
                    _logger.log(Level.FINEST, 
                                "Ignored InterrupedException.");
                  }
                }
              }
            }
          }
        }
    }
    catch (Throwable t)
    {
      String msg = 
        FormattingResourceBundle.DeploymentMessages.getString(
                                        "redeploy_failed", new String[] {t.getMessage()});
      if (_logger.isLoggable(Level.SEVERE)) {
        _logger.log(Level.SEVERE, msg, t);
      }
      throw new J2EEDeploymentException(msg, t);
    }
  }


  /**
   *Undeploy the specified application module.
   *
   *@param deployName The name of the application to be undeployed.
   *@param isConnector The flag to indicate whether it's a connector
   *  module.
   *@throws J2EEDeploymentException failed in invoking the target
   *  OC4J instance.
   */
  public void undeploy(String deployName, boolean isConnector)
    throws J2EEDeploymentException
  {
    try
    {
      TargetModuleID[] tids = null;
      if (isConnector)
      {
        // Connector modules are looked up as ResourceAdapterModule under J2EEApplication=default,
        // not by application name.
        String pattn = "*:j2eeType=ResourceAdapterModule,name=" +
                        deployName + ",J2EEApplication=default,J2EEServer=";
        tids = getTargetModuleIDsForPattern(pattn, _targets);
      }
      else
      {
        tids = getTargetModuleIDsForApplication(deployName, _targets);
      }
      
      // check tids is valid or not
      if ((tids == null) || (tids.length == 0))
      {
        // The message names the kind that was looked up, "Connector" or "Application".
        String type = isConnector ? "Connector" : "Application";
        throw new J2EEDeploymentException(
                FormattingResourceBundle.DeploymentMessages.getString(
                   "undeploy_application_not_exist", new String[]{type, deployName}));
      }
      String monitor = "monitor";
      CmdlineProgressListener listener = 
        new CmdlineProgressListener(_out, monitor);        
      _deplMgr.undeploy(tids, listener);
      synchronized(monitor)
      {
        if (!listener.isCompleted())
        {
          try 
          {
            monitor.wait();
          }
          catch (InterruptedException ie)
          {
            if (_logger.isLoggable(Level.FINEST)) {
              _logger.log(Level.FINEST, 
                          "Ignored InterrupedException.");
            }
          }
        }
      }
    }
    catch (Throwable t)
    {
      String msg = 
        FormattingResourceBundle.DeploymentMessages.getString(
                                        "undeploy_failed", new String[] {t.getMessage()});
      if (_logger.isLoggable(Level.SEVERE)) {
        _logger.log(Level.SEVERE, msg, t);
      }
      throw new J2EEDeploymentException(msg, t);
    }
  }

  /**
   *Bind the J2EE web application
   *
   *@param appName The name of the J2EE application to be bound.
   *@param siteName The name of the HTTP site to which the web application
   *  is to be bound.
   *@throws J2EEDeploymentException failed in invoking the target
   *  OC4J instance.
   */
  public void bindWebApp(String appName, String siteName)
    throws J2EEDeploymentException
  {
    try
    {
      TargetModuleID[] tids = getTargetModuleIDsForApplication(appName, _targets);
      if ((tids == null) || (tids.length == 0))
      {
        throw new J2EEDeploymentException(
                FormattingResourceBundle.DeploymentMessages.getString(
                   "application_not_exist", new String[]{"bindWebApp", appName}));
      }
      _deplMgr.bindWebApp(tids, siteName);
    }
    catch (Throwable t)
    {
      String msg =
        FormattingResourceBundle.DeploymentMessages.getString(
                          "bindwebapp_failed", new String[] {t.getMessage()});
      if (_logger.isLoggable(Level.SEVERE)) {
        _logger.log(Level.SEVERE, msg, t);
      }
      throw new J2EEDeploymentException(msg, t);
    }
  }

  /**
   *Bind a J2EE web module or ejb web module to a site and context root.
   *
   *@param appName The name of the J2EE application to be bound.
   *@param webModuleName The name of the web module or ejb web module to be
   * bound.
   *@param siteName The name of the HTTP site.
   *@param contextRoot The prefix of the URI for identifying the application.
   *@throws J2EEDeploymentException failed in invoking the target
   *  OC4J instance.
   */
  public void bindWebApp(String appName, String webModuleName, 
                         String siteName, String contextRoot)
    throws J2EEDeploymentException
  {
    try
    {
      TargetModuleID[] tids = getTargetModuleIDsForApplication(appName, _targets);
      if ((tids == null) || (tids.length == 0))
      {
        throw new J2EEDeploymentException(
                FormattingResourceBundle.DeploymentMessages.getString(
                   "application_not_exist", new String[]{"bindWebApp", appName}));
      }
 
      // try to find a web module
      String pattn = "*:j2eeType=WebModule,name=" + webModuleName + 
                     ",J2EEApplication=" + appName + ",J2EEServer=";
      // The web module is tried first, and the lookup falls back to an EJB module with the same
      // name in the same application.
      tids = getTargetModuleIDsForPattern(pattn, _targets);

      // try to find an ejb module
      if ((tids == null) || (tids.length == 0))
      {
        // EJB module names are quoted with ObjectName.quote. A name such as "foo.jar" has
        // characters that would otherwise break the pattern. The web module name above is used
        // unquoted.
        pattn = "*:j2eeType=EJBModule,name=" + ObjectName.quote(webModuleName) + 
                 ",J2EEApplication=" + appName + ",J2EEServer=";
        tids = getTargetModuleIDsForPattern(pattn, _targets);
      }

      if ((tids == null) || (tids.length == 0))
      {
        throw new J2EEDeploymentException(
                FormattingResourceBundle.DeploymentMessages.getString(
                   "module_does_not_exist", new String[]{webModuleName, appName}));
      }
      _deplMgr.bindWebApp(tids, siteName, contextRoot);
    }
    catch (Throwable t)
    {
      String msg =
        FormattingResourceBundle.DeploymentMessages.getString(
                          "bindwebapp_failed", new String[] {t.getMessage()});
      if (_logger.isLoggable(Level.SEVERE)) {
        _logger.log(Level.SEVERE, msg, t);
      }
      throw new J2EEDeploymentException(msg, t);
    }
  }


  /**
   *Start the specified application
   *
   *@param appName The name of application to be started.
   *@throws J2EEDeploymentException failed in invoking the target
   *  OC4J instance.
   */
  public void startApplication(String appName)
    throws J2EEDeploymentException
  {
    try
    {
      TargetModuleID[] tids = getTargetModuleIDsForApplication(appName, _targets);
      if ((tids == null) || (tids.length == 0))
      {
        throw new J2EEDeploymentException(
                FormattingResourceBundle.DeploymentMessages.getString(
                   "application_not_exist", new String[]{"start", appName}));
      }
      String monitor = "monitor";
      CmdlineProgressListener listener = new CmdlineProgressListener(_out, monitor);  
      _deplMgr.start(tids, listener);
      synchronized(monitor)
      {
        if (!listener.isCompleted())
        {
          try 
          {
            monitor.wait();
          }
          catch (InterruptedException ie)
          {
            if (_logger.isLoggable(Level.FINEST)) {
              _logger.log(Level.FINEST, 
                          "Ignored InterrupedException.");
            }
          }
        }
      }
    }
    catch (JMXRuntimeException je)
    {
      Throwable t = je.getCause();
      String msg =
        FormattingResourceBundle.DeploymentMessages.getString(
                                    "cannot_start_application", new String[] {appName, t.getMessage()});
      if (_logger.isLoggable(Level.SEVERE)) {
        _logger.log(Level.SEVERE, msg, t);
      }
      throw new J2EEDeploymentException(msg, t);
    }
  }


  /**
   *Stop the specified application
   *
   *@param appName The name of application to be stopped.
   *@throws J2EEDeploymentException failed in invoking the target
   *  OC4J instance.
   */
  public void stopApplication(String appName)
    throws J2EEDeploymentException
  {
    try
    {
      TargetModuleID[] tids = getTargetModuleIDsForApplication(appName, _targets);
      if ((tids == null) || (tids.length == 0))
      {
        throw new J2EEDeploymentException(
                FormattingResourceBundle.DeploymentMessages.getString(
                   "application_not_exist",new String[]{"stop", appName}));
      }
      String monitor = "monitor";
      CmdlineProgressListener listener = new CmdlineProgressListener(_out, monitor);        
      _deplMgr.stop(tids, listener);
      synchronized(monitor)
      {
        if (!listener.isCompleted())
        {
          try 
          {
            monitor.wait();
          }
          catch (InterruptedException ie)
          {
            if (_logger.isLoggable(Level.FINEST)) {
              _logger.log(Level.FINEST, 
                          "Ignored InterrupedException.");
            }
          }
        }
      }
    }
    catch (JMXRuntimeException je)
    {
      Throwable t = je.getCause();
      String msg =
        FormattingResourceBundle.DeploymentMessages.getString(
                                    "cannot_stop_application", new String[] {appName, t.getMessage()});
      if (_logger.isLoggable(Level.SEVERE)) {
        _logger.log(Level.SEVERE, msg, t);
      }
      throw new J2EEDeploymentException(msg, t);
    }
  }


  /**
   *Update the EJB module from the named file
   *
   *@param appName The name of application to be updated.
   *@param moduleName The name of EJB module to be updated.
   *@param jarFilePath The file path of the new EJB jar.
   *@throws J2EEDeploymentException failed in invoking the target
   *  OC4J instance.
   */
  public void updateEJBModule(String appName, String moduleName, 
                              String jarFilePath)
    throws J2EEDeploymentException
  {
    try
    {
      TargetModuleID[] tids = getTargetModuleIDsForApplication(appName, _targets);
      if ((tids == null) || (tids.length == 0))
      {
        throw new J2EEDeploymentException(
                FormattingResourceBundle.DeploymentMessages.getString(
                   "application_not_exist", new String[]{"updateEJBModule", appName}));
      }
 
      // the ejb module name may be foo, or foo.jar
      String shortModuleName = moduleName;
      // Strip ".jar" so that "foo.jar" and "foo" both match the EJBModule named "foo". The
      // original moduleName is still what gets passed to updateEJBModule.
      if (moduleName.endsWith(".jar"))
      {
        shortModuleName = moduleName.substring(0, moduleName.length()-4);
      }

      // The quotes here are added by hand, unlike the ObjectName.quote call used in bindWebApp.
      String pattn = "*:j2eeType=EJBModule,name=\"" + shortModuleName + 
                     "\",J2EEApplication=" + appName + ",J2EEServer=";
      tids = getTargetModuleIDsForPattern(pattn, _targets);
      if ((tids == null) || (tids.length == 0))
      {
        throw new J2EEDeploymentException(
                FormattingResourceBundle.DeploymentMessages.getString(
                   "ejbmodule_not_exist", new String[]{moduleName, appName}));
      }
      String monitor = "monitor";
      CmdlineProgressListener listener = new CmdlineProgressListener(_out, monitor);        
      _deplMgr.updateEJBModule(appName, moduleName, jarFilePath, listener);
      synchronized(monitor)
      {
        if (!listener.isCompleted())
        {
          try 
          {
            monitor.wait();
          }
          catch (InterruptedException ie)
          {
            if (_logger.isLoggable(Level.FINEST)) {
              _logger.log(Level.FINEST, 
                          "Ignored InterrupedException.");
            }
          }
        }
      }
    }
    catch (Throwable t)
    {
      String msg =
        FormattingResourceBundle.DeploymentMessages.getString(
                          "updateEJBModule_failed", new String[] {t.getMessage()});
      if (_logger.isLoggable(Level.SEVERE)) {
        _logger.log(Level.SEVERE, msg, t);
      }
      throw new J2EEDeploymentException(msg, t);
    }
  }


  /**
   *Modify the shared library
   *
   *@param name The name of the shared library
   *@param version The version of the shared library
   *@param installCodeSources The code sources to be installed.
   *@param addCodeSources The code sources to be added.
   *@param removeCodeSources The code sources to be removed.
   *@param addImports Import shared libraries to be added to the shared library.
   *@param removeImports  Import shared libraries to be removed.
   *@throws J2EEDeploymentException failed in modifying the
   *  shared library.
   */
  public boolean modifySharedLibrary(String name,
                                     String version,
                                     String[] installCodeSources,
                                     String[] addCodeSources,
                                     String[] removeCodeSources,
                                     ImportSharedLibrary[] addImports,
                                     String[] removeImports)
    throws J2EEDeploymentException
  {
    // check if input code source exist
    File[] codeSourceFiles = new File[installCodeSources.length];
    for (int i = 0; i < installCodeSources.length; i++)
    {
      File codeSourceFile = new File(installCodeSources[i]);
      if (!codeSourceFile.exists())
      {
        String msg =
          FormattingResourceBundle.DeploymentMessages.getString(
                "modifysharedlibrary_not_find_archive", new String[]{codeSourceFile.getAbsolutePath()});
        throw new J2EEDeploymentException(msg);
      }
      if (codeSourceFile.isDirectory())
      {
        String msg =
          FormattingResourceBundle.DeploymentMessages.getString(
                "modifycodesource_not_be_directory", new String[]{codeSourceFile.getAbsolutePath()});
        throw new J2EEDeploymentException(msg);
      }
      codeSourceFiles[i] = codeSourceFile;
    }
    try
    {
      // The targets are fetched fresh here rather than taken from the cached _targets.
      return _deplMgr.modifySharedLibrary(_deplMgr.getTargets(), name, version,
                                          codeSourceFiles,
                                          addCodeSources, removeCodeSources,
                                          addImports, removeImports);
    }
    catch (Throwable t)
    {
      String msg =
        FormattingResourceBundle.DeploymentMessages.getString(
                          "modifysharedlibrary_failed", new String[] {t.getMessage()});
      if (_logger.isLoggable(Level.SEVERE)) {
        _logger.log(Level.SEVERE, msg, t);
      }
      throw new J2EEDeploymentException(msg, t);
    }
  }

  /** 
   * Get a list of installed shared libraries.
   *
   * @return an array of shared libraries.
   * @throws J2EEDeploymentException failed in getting the
   *  shared libraries.
   */
  public SharedLibrary[] getSharedLibraries()
    throws J2EEDeploymentException
  {
    SharedLibrary[] libs = null;
    try
    {
      libs = _deplMgr.getSharedLibraries(_deplMgr.getTargets());
    }
    catch (Throwable t)
    {
      String msg =
        FormattingResourceBundle.DeploymentMessages.getString(
                          "getsharedlibraries_failed", new String[] {t.getMessage()});
      if (_logger.isLoggable(Level.SEVERE)) {
        _logger.log(Level.SEVERE, msg, t);
      }
      throw new J2EEDeploymentException(msg, t);
    }
    return libs;
  }


  /**
   *Publish a shared library.
   *
   *@param name The name of the shared library
   *@param version The version of the shared library
   *@param parentName The name of the parent shared library
   *@param parentVersion The version of the parent shared library
   *@param installCodeSources The code sources to be installed.
   *@param addCodeSources The code sources to be added.
   *@param imports Import shared libraries to be added to the shared library.
   *@throws J2EEDeploymentException failed in publishing the
   *  shared library.
   */
  public void publishSharedLibrary(String name,
                                   String version,
                                   String parentName,
                                   String parentVersion,
                                   String[] installCodeSources,
                                   String[] addCodeSources,
                                   ImportSharedLibrary[] imports)
    throws J2EEDeploymentException
  {
    // check if input code source exist
    File[] codeSourceFiles = new File[installCodeSources.length];
    for (int i = 0; i < installCodeSources.length; i++)
    {
      File codeSourceFile = new File(installCodeSources[i]);
      if (!codeSourceFile.exists())
      {
        String msg =
          FormattingResourceBundle.DeploymentMessages.getString(
                "publishsharedlibrary_not_find_archive", new String[]{codeSourceFile.getAbsolutePath()});
        throw new J2EEDeploymentException(msg);
      }
      if (codeSourceFile.isDirectory())
      {
        String msg =
          FormattingResourceBundle.DeploymentMessages.getString(
                "publishsharedlibrary_not_be_directory", new String[]{codeSourceFile.getAbsolutePath()});
        throw new J2EEDeploymentException(msg);
      }
      codeSourceFiles[i] = codeSourceFile;
    }
    try
    {
      _deplMgr.publishSharedLibrary(_deplMgr.getTargets(), name, version,
                                    parentName, parentVersion,
                                    codeSourceFiles,
                                    addCodeSources, imports);
    }
    catch (Throwable t)
    {
      String msg =
        FormattingResourceBundle.DeploymentMessages.getString(
                          "publishsharedlibrary_failed", new String[] {t.getMessage()});
      if (_logger.isLoggable(Level.SEVERE)) {
        _logger.log(Level.SEVERE, msg, t);
      }
      throw new J2EEDeploymentException(msg, t);
    }
  }


  /**
   *If the user uses this method to set an OutputStream object, all
   *messages during deployment will be redirected to this OutputStream
   *object.
   *
   *@param out The OutputStream to which the deployment messages will be redirected.
   */
  public void setLogOutput(OutputStream out)
  {
    // A null stream is rejected with a warning and the previous stream (System.out by default)
    // stays in use.
    if (out != null)
      _out = out;
    else
    {
      _logger.log(Level.WARNING, 
                  FormattingResourceBundle.DeploymentMessages.getString(
                     "setlogoutput_not_null"));
    }
  }


  /**
   *Utility method to check whether the input deployment URI is valid or not
   *
   *@param uri The deployer URI.
   *@param user The user name of the OC4J administrator.
   *@param pwd The password of the OC4J administrator.     
   *@return A string description about the validation result.
   */
  public static String validateURI(String uri, String user, String pwd)
  {
    StringBuffer buff = new StringBuffer();
    ProprietaryConnectedDeploymentManager deplMgr = null;

    // This is a static check with its own short-lived manager. It never throws for a bad URI and
    // reports the failure in the returned text.
    try
    {
      DeploymentFactoryManager facMgr = 
          DeploymentUtils.getDeploymentFactoryManager();
      deplMgr = (ProprietaryConnectedDeploymentManager)facMgr.getDeploymentManager(uri, user, pwd);
    }
    catch (DeploymentManagerCreationException de)
    {
      buff.append(FormattingResourceBundle.DeploymentMessages.getString(
                          "validateuri_failed", new String[] {de.getMessage()}));
      // On failure the text shows the valid URI format as a hint.
      buff.append("\n" + DeploymentUtils.getValidURIMsg());
      return buff.toString();
    }
      
    String state = deplMgr.isConnected() ?
                           FormattingResourceBundle.DeploymentMessages.getString("connected") :
                           FormattingResourceBundle.DeploymentMessages.getString("disconnected");
    buff.append(FormattingResourceBundle.DeploymentMessages.getString(
                                         "uri_valid",new String[]{uri, state}));

    // if it's a cluster, validate each instance
    if (deplMgr instanceof ClusterDeploymentManager)
    {
      Iterator iterator;
      try
      {
        Set configSetUrls = ClusterHelper.getConfigSetDeployerURLs(uri);
        iterator = configSetUrls.iterator();
      }
      catch (Exception e)
      {
        buff.append(FormattingResourceBundle.DeploymentMessages.getString(
                                   "unable_to_get_deployer_uris", new String[] {e.getMessage()}));
        return buff.toString();
      }
      while (iterator.hasNext())
      {
        String instanceUrl = (String)iterator.next();
        try
        {
          ClusterHelper.getConfigSetDeploymentManager(instanceUrl, user, pwd, 
                                                      deplMgr.getCurrentLocale());
          buff.append(FormattingResourceBundle.DeploymentMessages.getString(
                                    "instance_is_up", new String[]{instanceUrl}));
        }
        catch (DeploymentRuntimeException dre)
        {
          buff.append(FormattingResourceBundle.DeploymentMessages.getString(
                                    "instance_is_down", new String[]{instanceUrl}));
        }
      }
    }
    return buff.toString();
  }


  /*
   * Returns an array of TargetModuleID for the application name
   */
  private TargetModuleID[] getTargetModuleIDsForApplication(String appName,
                                                            Target[] tgts)
  {
    // This pattern matches only the J2EEApplication MBean by name, across any domain ("*") and
    // with any J2EEServer value.
    String pattn = "*:j2eeType=J2EEApplication,name=" + appName + ",J2EEServer=";
    return getTargetModuleIDsForPattern(pattn, tgts);
  }


  /*
   * Returns an array of TargetModuleID matching the object name pattern
   */
  private TargetModuleID[] getTargetModuleIDsForPattern(String pattn, 
                                                        Target[] tgts)
  {
    // A cluster manager can return one ID per instance. A single-instance manager uses only
    // tgts[0], so tgts must not be empty.
    if (_deplMgr instanceof ClusterDeploymentManager)
    {
      return ((ClusterDeploymentManager)_deplMgr).getTargetModuleIDsForPattern(pattn, 
                                                                               tgts);
    }
    else
    {
      TargetModuleID tid = _deplMgr.getTargetModuleIDForPattern(pattn, tgts[0]);
      if (tid == null)
      {
        return null;
      }
      else
      {
        // The single match is wrapped in a one-element array so callers handle both cases the same
        // way. No match gives null, not an empty array.
        TargetModuleID[] result = new TargetModuleIDImpl[1];
        result[0] = tid;
        return result;
      }
    }
  }


  /*
   * Writes iiopClientJar for specified application.
   */
  private void writeIIOPClientJar(ProgressObject po, String appName, String clientJarPath)
  {
    try
    {
      // The application is looked up again after distribution. If it is not found, this is logged
      // at INFO and no jar is written.
      TargetModuleID[] tids = getTargetModuleIDsForApplication(appName, _targets);
      if ((tids == null) || (tids.length == 0))
      {
        _logger.log(Level.INFO, 
                    FormattingResourceBundle.DeploymentMessages.getString(
                       "app_not_exist", new String[]{appName}));
        return;
      }
      // Only the first TargetModuleID's client configuration supplies the stubs.
      ProprietaryClientConfigurationImpl clntConf = (ProprietaryClientConfigurationImpl)po.getClientConfiguration(tids[0]);
      byte clientJarBytes[] =  clntConf.getClientIIOPStubs();
      FileOutputStream clientJarOutput = new FileOutputStream(clientJarPath);
      clientJarOutput.write(clientJarBytes);
      clientJarOutput.close();
    }
    catch (IOException e)
    {
      if (_logger.isLoggable(Level.WARNING))
      {
        _logger.log(Level.WARNING, FormattingResourceBundle.DeploymentMessages.getString("iiopClientJar_failed", new String[] {e.getMessage()}), e);
      }
    }
  }


  public boolean checkSharedLibraryExists(String name, String version)
    throws InstantiationException
  {
    return _deplMgr.checkSharedLibraryExists(_deplMgr.getTargets(),
                                             name,
                                             version);
  }

  private String _uri;
  private String _user;
  private String _pwd;
  private ProprietaryConnectedDeploymentManager _deplMgr;
  private Target[] _targets;
  private Domain  _domain;
    
  /**
   * This is a per-instance logger field. The constructor's level change reaches its parent.
   */
  private Logger _logger = TraceLogger.getLogger(J2EEDeploymentManager.class);
  /**
   * Deployment progress goes to System.out unless setLogOutput supplies another stream.
   */
  private OutputStream _out = System.out;
}

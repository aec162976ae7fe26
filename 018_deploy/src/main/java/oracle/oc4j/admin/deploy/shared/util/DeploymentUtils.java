/*
 * Static helpers for JSR-88 deployment that turn a deployment plan, given as a File or
 * InputStream, into a map of application ID, module type and extra parameters, and that go the
 * other way by building a plan stream from such values or from a DeploymentConfiguration saved to
 * bytes. parseTargets checks that a set of TargetModuleIDs belongs to one application and collects
 * their targets. Loading the class registers three deployment factories with the shared
 * DeploymentFactoryManager singleton, which getDeploymentFactoryManager hands out. The remaining
 * helpers pick an archive model by file extension, unwrap exception causes and test whether a host
 * name is the local machine.
 */
package oracle.oc4j.admin.deploy.shared.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.shared.factories.DeploymentFactoryManager;
import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.management.ObjectName;

import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.deploy.api.J2EEDeploymentException;
import oracle.oc4j.admin.deploy.model.file.CarFile;
import oracle.oc4j.admin.deploy.model.file.EarFile;
import oracle.oc4j.admin.deploy.model.file.EjbFile;
import oracle.oc4j.admin.deploy.model.file.J2eeFile;
import oracle.oc4j.admin.deploy.model.file.RarFile;
import oracle.oc4j.admin.deploy.model.file.WarFile;
import oracle.oc4j.admin.deploy.spi.ConnectedDeploymentManagerBase;
import oracle.oc4j.admin.deploy.spi.DeplConfiguration;
import oracle.oc4j.admin.deploy.spi.ProprietaryTargetModuleID;
import oracle.oc4j.admin.deploy.spi.SharedModuleTypeHelper;
import oracle.oc4j.admin.deploy.spi.factories.ClusterDeploymentFactory;
import oracle.oc4j.admin.deploy.spi.factories.IasDeploymentFactory;
import oracle.oc4j.admin.deploy.spi.factories.Oc4jDeploymentFactory;
import oracle.oc4j.admin.deploy.spi.xml.ConfigBeanRootNode;
import oracle.oc4j.admin.deploy.spi.xml.WebSiteType;
import oracle.oc4j.admin.jmx.shared.util.JarTool;
import oracle.oc4j.admin.management.shared.SharedModuleType;

public class DeploymentUtils
{
    /**
     * The Class object is looked up once through classForName and cached in deploymentUtilsClass.
     * That field has no initializer, so it is still null here and the assignment made in this
     * expression is not overwritten later in static initialization.
     */
    private static Logger             logger_          = TraceLogger.
                                                         getLogger(DeploymentUtils.
                                                           deploymentUtilsClass == null ?
                                                             (DeploymentUtils.
                                                               deploymentUtilsClass =
                                                               classForName
                                                               ("oracle.oc4j.admin.deploy.shared.util.DeploymentUtils")) :
                                                             DeploymentUtils.
                                                             deploymentUtilsClass);
    /**
     * Declared before the static block, so the manager already exists when the block registers the
     * factories.
     */
    private static DeploymentFactoryManager _deplFactMgr
      = DeploymentFactoryManager.getInstance();

    static
    {
        // Register the OC4J, IAS and cluster deployment factories
        _deplFactMgr.registerDeploymentFactory(new Oc4jDeploymentFactory());
        _deplFactMgr.registerDeploymentFactory(new IasDeploymentFactory());
        _deplFactMgr.registerDeploymentFactory(new ClusterDeploymentFactory());
    }

    /**
     * Dispatches on the runtime type of the plan. A File goes to the overload that opens and
     * closes the stream, and an InputStream is parsed directly. A null plan or any other type
     * raises IllegalArgumentException with a localized message.
     */
    public static HashMap parseDeploymentPlan(Object deploymentPlan, String applicationName)
    {
        if (deploymentPlan == null)
            throw new IllegalArgumentException(FormattingResourceBundle.DeploymentMessages.getString("deploymentPlan_can_not_be_null"));

        if (deploymentPlan instanceof java.io.File)
        {
            return parseDeploymentPlan((java.io.File)deploymentPlan, applicationName);
        }

        if (deploymentPlan instanceof InputStream)
        {
            return parseDeploymentPlan((InputStream)deploymentPlan, applicationName);
        }

        throw new IllegalArgumentException(FormattingResourceBundle.DeploymentMessages.getString("deploymentPlan_takes_File_InputStream_as_parameter", new String[]{deploymentPlan.getClass().getName()}));
    }

    /**
     * Resolves each module ID to the ID it stands for, checks that all of them name the same
     * application and returns a map with "applicationID" and "targetList", plus "moduleType" when
     * one was found. Every element must be a ProprietaryTargetModuleID, because its ObjectName is
     * read. Names are compared case-insensitively, so "shop" and "SHOP" pass, while "shop" and
     * "bank" raise IllegalStateException.
     */
    public static HashMap parseTargets(TargetModuleID[] moduleIDList, boolean isUndeploy)
    {
        if (moduleIDList == null || moduleIDList.length == 0)
            throw new IllegalArgumentException(FormattingResourceBundle.DeploymentMessages.getString("parseTargets_parameter_can_not_be_null"));

        String                 applicationName = null;
        SharedModuleType       moduleType      = null;
        TargetModuleID         tgMod           = null;
        // Same length as the input. Slot i holds the target of the i-th resolved module, and
        // duplicate targets are kept.
        Target[] targetList = new Target[moduleIDList.length];
        for (int i = 0; i < moduleIDList.length; i++)
        {
            // A module whose parent has exactly one child is replaced by that parent. A parent
            // with several children leaves the module as it is.
            if (moduleIDList[i].getParentTargetModuleID() != null &&
              moduleIDList[i].getParentTargetModuleID().getChildTargetModuleID().length == 1)
            {
                tgMod = moduleIDList[i].getParentTargetModuleID();
            } else {
                tgMod = moduleIDList[i];
            }

            ObjectName tgModName = ((ProprietaryTargetModuleID)tgMod).getObjectName();
            String appName = tgModName.getKeyProperty("name");
            if (applicationName == null)
            {
                applicationName = appName;
                // The module type is derived from the "j2eeType" key of the first module only, and
                // only for undeploy, so the result carries "moduleType" in no other case.
                if (isUndeploy)
                    moduleType = SharedModuleTypeHelper.getSharedModuleTypeFromJ2eeType(tgModName.getKeyProperty("j2eeType"));
            } else if (!applicationName.equalsIgnoreCase(appName)) { // We don't support re-deploy multi-module
                throw new IllegalStateException(FormattingResourceBundle.DeploymentMessages.getString("support_redeployment_of_single_module"));
            }
            targetList[i] = tgMod.getTarget();
        }

        HashMap results = new HashMap();
        results.put("applicationID", applicationName);
        results.put("targetList", targetList);
        if (moduleType != null) {
            results.put("moduleType", moduleType);
        }

        return results;
    }


    /**
     * Opens the file, delegates to the stream overload and closes the stream in finally after
     * parsing returns. An IOException while opening or reading is logged and rethrown as
     * IllegalArgumentException naming the absolute path, while a failure to close is only logged.
     */
    private static HashMap parseDeploymentPlan(java.io.File file, String applicationName)
    {
        FileInputStream in = null;
        try
        {
            in = new FileInputStream(file);
            return parseDeploymentPlan(in, applicationName);
        } catch (IOException e) {
            if (logger_.isLoggable(Level.SEVERE))
            {
                logger_.log(Level.SEVERE, e.getMessage(), e);
            }
            throw new IllegalArgumentException(FormattingResourceBundle.DeploymentMessages.getString("parseDeploymentPlan_file_getAbsolutePath_error", new String[]{file.getAbsolutePath(), e.getMessage()}));
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                } catch (IOException e) {
                    if (logger_.isLoggable(Level.SEVERE))
                    {
                        logger_.log(Level.SEVERE, FormattingResourceBundle.DeploymentMessages.getString("parseDeploymnetPlan_getAbsulutePath_unable_to_close_error",
                                                                   new String[]{file.getAbsolutePath(), e.getMessage()}), e);
                    }
                }
            }
        }
    }

    /**
     * Parses the plan through DeplConfiguration and returns "extraParams" always, "applicationID"
     * only when no name was passed in, and "moduleType" only when the plan's type string maps to a
     * type. A passed-in applicationName overrides the plan's applicationID. An empty or missing
     * name raises IllegalArgumentException.
     */
    private static HashMap parseDeploymentPlan(InputStream in, String applicationName)
    {
        // When the stream supports marks, the mark is set before parsing and reset afterwards so
        // the caller can read the same plan again. A failed reset is only logged.
        if (in.markSupported())
        {
            in.mark(Integer.MAX_VALUE);
        }

        HashMap results = new HashMap();
        HashMap extraParams = new HashMap();

        Hashtable parsedConf = DeplConfiguration.parseConfiguration(in);

        if (in.markSupported())
        {
            try
            {
                in.reset();
            } catch (IOException ioe) {
                if (logger_.isLoggable(Level.SEVERE))
                {
                    logger_.log(Level.SEVERE, ioe.getMessage(), ioe);
                }
            }
        }

        Hashtable attributes = ((Hashtable)parsedConf.get("attributes"));
        String appName = applicationName == null ? (String)attributes.get("applicationID") : applicationName;
        if (appName == null || appName.length() == 0)
        {
            throw new IllegalArgumentException(FormattingResourceBundle.DeploymentMessages.getString("noApplicationId"));
        }

        String moduleTypeAsString = (String)attributes.get("moduleType");
        SharedModuleType moduleType = SharedModuleTypeHelper.getSharedModuleType(moduleTypeAsString);
        // These two keys are removed from the parsed attributes table itself, so they do not reach
        // extraParams.
        attributes.remove("moduleType");
        attributes.remove("applicationID");
        String key = null;
        String value = null;
        String tmp = null;

        // Every remaining attribute is copied into extraParams, and all values must be Strings
        // because of the cast.
        for (Enumeration e = attributes.keys(); e.hasMoreElements();)
        {
            key = (String)e.nextElement();
            value = (String)attributes.get(key);
            // For archives other than EAR, the module's name is prefixed
            // to "." and to ":webservices"
            if (key.equals("."))
            {
            	tmp = (moduleType == SharedModuleType.EAR) ? "<main>" : 
            		appName + moduleType.getModuleExtention();
            	extraParams.put(tmp, value);
            }
            else if (key.equals(".:webservices"))
            {
            	tmp = (moduleType == SharedModuleType.EAR) ? "<main>:webservices" : 
            		appName + moduleType.getModuleExtention() + ":webservices";
            	extraParams.put(tmp, value);
            }
            else
            {
           	   extraParams.put(key, value);
            }
        }

        if (applicationName == null)
        {
            results.put("applicationID", appName);
        }

        if (moduleType != null)
        {
            results.put("moduleType", moduleType);
        }

        results.put("extraParams", extraParams);

        return results;
    }
       
    /**
     * Writes the plan as "key=value" lines: applicationID first, then moduleType through its
     * string form (a null type is written as "null"), then each extra parameter in the map's
     * iteration order. A null map adds nothing. Keys and values must be Strings, and the text is
     * encoded with the platform default charset.
     */
    public static ByteArrayInputStream getDeploymentPlan(String deployName, Map extraParams, 
                                                         SharedModuleType moduleType)
    {
        String tmp = "applicationID=" + deployName + "\n";
        tmp += "moduleType=" + moduleType + "\n";
        if (extraParams != null)
        {
            Iterator it = extraParams.keySet().iterator();
            while (it.hasNext())
            {
                String key = (String)it.next();
                String value = (String)extraParams.get(key);
                tmp += (key + "=" + value + "\n");
            }
        }
        return new ByteArrayInputStream(tmp.getBytes());
    }

    /**
     * Takes the text after the last '.' and compares it case-sensitively, so "shop.ear" gives EAR
     * while "shop.EAR" raises IllegalArgumentException. A name without a dot uses the whole name
     * as its suffix, and every ".jar" maps to EJB, with no check for client archives.
     */
    public static SharedModuleType getSharedModuleType(String fileName) 
    {
        int idx = fileName.lastIndexOf('.');
        String suffix = fileName.substring(idx + 1);
        if ("ear".equals(suffix))
            return SharedModuleType.EAR;
        else if ("war".equals(suffix))
            return SharedModuleType.WAR;
        else if ("rar".equals(suffix))
            return SharedModuleType.RAR;
        else if ("jar".equals(suffix))
            return SharedModuleType.EJB;
        else
            throw new IllegalArgumentException(FormattingResourceBundle.DeploymentMessages.getString("getSharedModuleType_not_determine_module_type", new String[]{fileName}));        
    }

    /**
     * The returned manager holds the OC4J, IAS and cluster factories registered when the class
     * loaded.
     */
    public static DeploymentFactoryManager getDeploymentFactoryManager()
    {
        return _deplFactMgr;
    }

    /**
     * Interleaves localized headings with the literal deployer URI patterns for cluster,
     * single-instance and standalone targets.
     */
    public static String getValidURIMsg()
    {
        return FormattingResourceBundle.DeploymentMessages.getString("valid_uri")
          + "\n"
          + FormattingResourceBundle.DeploymentMessages.getString("target_all_in_cluster")
          + "\n"
          + "   deployer:cluster:[rmis:]opmn://opmnHost[:opmnPort]/oc4jInstanceName"
          + "\n\n"
          + FormattingResourceBundle.DeploymentMessages.getString("target_one_in_cluster")
          + "\n"
          + "   deployer:oc4j:[rmis:]opmn://opmnHost[:opmnPort]/oc4jInstanceName"
          + "\n"
          + "   deployer:oc4j:[rmis:]opmn://opmnHost[:opmnPort]/asInstanceName/oc4jInstanceName"
          + "\n\n"
          + FormattingResourceBundle.DeploymentMessages.getString("target_standalone")
          + "\n"
          + "   deployer:oc4j:oc4jHost:rmiPort"
          + "\n"
          + "   deployer:oc4j:rmis:oc4jHost:ormisPort"
          + "\n\n"
          + FormattingResourceBundle.DeploymentMessages.getString("opmnPort_in_opmnxml");
    }

    /**
     * Follows getCause links until one returns null and returns that last throwable. A throwable
     * without a cause is returned itself.
     */
    public static Throwable getMostInnerCause(Throwable t)
    {
        Throwable result = t;
        while (result.getCause() != null)
            result = result.getCause();
        return result;
    }

    public static boolean isLocalHost(String hostName)
    {
        if (hostName.equalsIgnoreCase("localhost") || hostName.equals("127.0.0.1"))
            return true;

        try
        {
            InetAddress host1 = InetAddress.getByName(hostName);
            InetAddress host2 = InetAddress.getLocalHost();
            return host1.equals(host2);
        } catch (UnknownHostException e) {
        }
        return false;
    }  

    /**
     * Chooses the archive model from the extension, including the dot and compared
     * case-insensitively. A ".jar" becomes a CarFile if it contains application-client.xml and an
     * EjbFile otherwise, ".war" and ".rar" get their own types, and every other extension, ".ear"
     * included, becomes an EarFile. Any failure is logged and yields null, including a name with
     * no dot, where substring(-1) throws.
     */
    public static J2eeFile getJ2eeArchiveFile(java.io.File archiveFile)
    {
        J2eeFile j2eeFile = null;

        try
        {
            String fileName = archiveFile.getName();
            String fileExtension = fileName.substring(fileName.lastIndexOf('.'));

            if (fileExtension.equalsIgnoreCase(".jar"))
            {
                if (isClientArchive(archiveFile))
                {
                    j2eeFile = new CarFile(archiveFile);
                }
                else
                {
                    j2eeFile = new EjbFile(archiveFile);
                }
            }                           
            else if (fileExtension.equalsIgnoreCase(".war"))
                j2eeFile = new WarFile(archiveFile);
            else if (fileExtension.equalsIgnoreCase(".rar"))
                j2eeFile = new RarFile(archiveFile);
            else
                j2eeFile = new EarFile(archiveFile);
        }
        catch (Throwable t)
        {
            if (logger_.isLoggable(Level.SEVERE))
            {
                logger_.severe("Error creating J2eeFile: " + archiveFile);
                logger_.log(Level.SEVERE, t.getMessage(), t);
            }
        }

        return j2eeFile;
    }

    /**
     * return true if a jar contains application-client.xml file.
     */
    private static boolean isClientArchive(java.io.File archiveFile) throws IOException
    {
        // Starts as null so that finally closes the archive only if the constructor succeeded.
        JarTool jt = null;
        try
        {
            jt = new JarTool(archiveFile);
           
            if (jt.hasEntry("META-INF/application-client.xml"))
            {
                return true;
            } 
            return false;
        }
        finally
        {
            if (jt != null)
            {
                // The archive is closed on both the true and the false path, and also when
                // hasEntry throws.
                jt.close();
            }
        }
    }
    
    /**
     * Builds a deployment plan by creating a DeploymentConfiguration for the archive and saving it
     * to memory. extraParams must be non-null because it is read directly. Every failure,
     * including the J2EEDeploymentException thrown below, is wrapped in a new
     * J2EEDeploymentException that carries the same message.
     */
    public static ByteArrayInputStream getDeploymentPlan(DeploymentManager deplMgr,
                                                         java.io.File deployFile, TargetModuleID[] tmids,
                                                         Map extraParams, boolean keepsettings, String deployName)
      throws J2EEDeploymentException
    {
        try
        {
            DeployableObject j2eeArchiveFile = getJ2eeArchiveFile(deployFile);
            DeploymentConfiguration deplConfig = null;
            
            String bindWebAppValue = (String)extraParams.get("bindWebApp");
            
            // With keepsettings, the configuration is seeded from the deployed application. This
            // needs a tmids entry whose ObjectName "name" equals deployName exactly
            // (case-sensitive) and a deplMgr that is a ConnectedDeploymentManagerBase.
            if (keepsettings)
            {
                ProprietaryTargetModuleID targetModuleID = null;
                for (int i=0; i < tmids.length; i++)                  
                {
                    ProprietaryTargetModuleID pid = (ProprietaryTargetModuleID)tmids[i];
                    if (pid.getObjectName().getKeyProperty("name").equals(deployName))
                    {
                        targetModuleID = pid;
                        break;      
                    }
                }
                
                if (targetModuleID == null)
                {
                    throw new J2EEDeploymentException("application " + deployName + " does not exist!");
                }
                
                // Save deployed attributes as deployment plan.
                ConnectedDeploymentManagerBase cdmb =  (ConnectedDeploymentManagerBase) deplMgr;
                deplConfig = cdmb.createConfiguration(j2eeArchiveFile, targetModuleID);
            }
            else
            {
                // Get Default DConfigBean for given j2eeArchiveFile
                deplConfig = deplMgr.createConfiguration(j2eeArchiveFile);
                 
                // Only the fresh-configuration path forces an empty binding. The keepsettings path
                // keeps the deployed binding unless bindWebApp is supplied.
                if (bindWebAppValue == null)
                {
                    // set default bind-web-app to be empty so that 
                    // our server side can assign it to default http-site value
                    setBindWebApp(deplConfig, j2eeArchiveFile, "");         
                }                
            }

            // support web-site (bind-web-app tag under web-app tag) 
            if (bindWebAppValue != null)
            {
                // An explicit bindWebApp value is applied on both paths, so it overrides the
                // default empty binding and any kept setting.
                setBindWebApp(deplConfig, j2eeArchiveFile, bindWebAppValue);
            }

            // The configuration is saved into a byte array so that the plan can be returned as a
            // rereadable in-memory stream.
            ByteArrayOutputStream configOutputStream = new ByteArrayOutputStream();          
            deplConfig.save(configOutputStream);
            configOutputStream.close();
            return new ByteArrayInputStream(configOutputStream.toByteArray());    
        }
        catch (Throwable t)
        {
            throw new J2EEDeploymentException(t.getMessage(), t);
        }
    }
    
    /**
     * Gets the root DConfigBean for the archive's DD bean root, which must be a
     * ConfigBeanRootNode, and attaches a new WebSiteType that carries webSiteName as its web-site
     * binding.
     */
    private static void setBindWebApp(DeploymentConfiguration deplConfig, DeployableObject j2eeArchiveFile, 
                                      String webSiteName) throws ConfigurationException
    {
        ConfigBeanRootNode rootNode = (ConfigBeanRootNode)deplConfig.getDConfigBeanRoot(j2eeArchiveFile.getDDBeanRoot()); 
        WebSiteType webSiteType = new WebSiteType(rootNode);
        webSiteType.setValue(webSiteName);
        rootNode.setWebSiteBinding(webSiteType);    
    }
    
      /**
       * A missing class is reported as NoClassDefFoundError with the ClassNotFoundException as its
       * cause. Any other throwable is rethrown unchanged through rethrow.
       */
      static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException cnfe)
        {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe);
        }
        catch(Throwable t)
        {
            throw DeploymentUtils.rethrow(t);
        }
    }

  /**
   * Cache filled during logger_ initialization, so classForName runs at most once for it.
   */
  static Class deploymentUtilsClass;
  
  
  /**
   * The cast to T is unchecked and erased, so any throwable, checked or not, leaves the method
   * unchanged without being declared. The RuntimeException return type only lets callers write
   * "throw rethrow(t)", and the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T 
  {
      throw (T) t;
  }

}

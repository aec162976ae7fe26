package oracle.oc4j.admin.deploy.spi;

import java.io.File;
import java.io.InputStream;

import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.status.ProgressListener;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.ObjectName;
import javax.management.j2ee.Management;

import oracle.oc4j.admin.jmx.client.HeartBeatListener;
import oracle.oc4j.admin.management.shared.ImportSharedLibrary;
import oracle.oc4j.admin.management.shared.SharedLibrary;

/**
 * The ConnectedDeploymentManager with JSR88 extensions.
 */
public interface ProprietaryConnectedDeploymentManager extends DeplManager
{
   /**
    * This is the proprietary preferred method for distributing an application.
    * @param targetList A list containing only one Target. Specifies on which deployment server to perform distribution.
    * @param application A file location for the application to be distributed. The OC4J version of the application
    * is supported.
    * @param plan A file location for the deployment plan
    * @param progressListener will be used to create the ProgressObject that will be used to provide information about
    * the progress of the distribute operation.
    * @return A progress object that can be used to track the distribution.
    */
   public ProgressObject distribute(
      Target[] targetList, File application, File plan,
      ProgressListener progressListener);

   /**
   * @see distribute.
   * Will use a default OracleProgressListener to do operation.
   */
   public ProgressObject distribute(
      Target[] targetList, File application, InputStream plan);

   /**
   * @see distribute
   */
   public ProgressObject distribute(
      Target[] targetList, File application,
      InputStream plan, ProgressListener listener);

   /**
    * Stream form of distribute. As with the File forms, targetList is expected to hold a single
    * Target, and the returned ProgressObject tracks the operation. The declared
    * IllegalStateException may reach the caller directly rather than as a failed progress status.
    */
   public ProgressObject distribute(
      Target[] targetList, InputStream application,
      InputStream plan, ProgressListener listener)
         throws IllegalStateException;


   /**
    * This is the proprietary preferred method for starting an application.
    * All the TargetModuleID have to be of the same type, or else no warranty is made.
    * The implementation of this function is free to batch the modules for more
    * efficiency or directly call the proprietary interface of the deployment server.
    */
   public ProgressObject start(TargetModuleID[] modules, ProgressListener listener);


   /**
    * This is the proprietary preferred method for stopping an application.
    * All the TargetModuleID have to be of the same type, or else no warranty is made.
    * The implementation of this function is free to batch the modules for more
    * efficiency or directly call the proprietary interface of the deployment server.
    */
   public ProgressObject stop(TargetModuleID[] modules, ProgressListener listener);


   /**
    * This is the proprietary preferred method for undeploying an application.
    * All the TargetModuleID have to be of the same type, or else no warranty is made.
    * The implementation of this function is free to batch the modules for more
    * efficiency or directly call the proprietary interface of the deployment server.
    */
   public ProgressObject undeploy(TargetModuleID[] modules, ProgressListener listener);


   /**
    * This is the proprietary preferred method for redeploying an application.
    * All the TargetModuleID have to be of the same type, or else no warranty is made.
    * The implementation of this function is free to batch the modules for more
    * efficiency or directly call the proprietary interface of the deployment server.
    * @param modules The modules to redeploy.
    * @param application A file location for the application to be distributed. The OC4J version of the application
    * is supported.
    *
    */
   public ProgressObject redeploy(
      TargetModuleID modules[], File application, File plan,
      ProgressListener listener);

   /**
    * Stream form of redeploy. The modules should all be of the same type, and the returned
    * ProgressObject tracks the operation.
    */
   public ProgressObject redeploy(
      TargetModuleID[] modules, InputStream application,
      InputStream deploymentPlan, ProgressListener listener);

   /**
    * @see redeploy.
    * Will use a default OracleProgressListener to do operation.
    */
   public ProgressObject redeploy(
      TargetModuleID[] modules, File application, InputStream deploymentPlan);

   /**
    * @see redeploy.
    */
   public ProgressObject redeploy(
      TargetModuleID[] modules, File application,
      InputStream deploymentPlan, ProgressListener listener);


   /**
    * This is the proprietary preferred method for binding a web application.
    * The byproduct is to deploy the application if not currently deployed.
    * Will use a default OracleProgressListener to print on System.err.
    */
   public void bindWebApp(TargetModuleID module, String site);

   /**
    * This is the proprietary preferred method for binding a web application.
    * The byproduct is to deploy the application if not currently deployed.
    * Will use a default OracleProgressListener to print on System.err.
    */
   public void bindWebApp(TargetModuleID module, String site, String contextRoot);


   /**
    * This is the proprietary preferred method for binding several web applications.
    * The byproduct is to deploy the applications if not currently deployed.
    * Will use a default OracleProgressListener to print on System.err.
    */
   public void bindWebApp(TargetModuleID[] modules, String site);

   /**
    * This is the proprietary preferred method for binding several web applications.
    * The byproduct is to deploy the applications if not currently deployed.
    * Will use a default OracleProgressListener to print on System.err.
    */
   public void bindWebApp(TargetModuleID[] modules, String site, String contextRoot);


   /**
    * Runs methodMEJBName on targetMBean for archive, reported under archiveName. params and
    * signatures must match in length and order, with each signature the class name of its
    * parameter and arrays in JVM form such as "[Ljava.lang.String;". Oc4jDeploymentManager calls
    * this with "installSharedLibrary" and four String parameters, then waits on listener events
    * rather than on the returned ProgressObject.
    */
   public ProgressObject install(
      String archiveName, Target[] targetList,
      Object archive, ObjectName targetMBean, String methodMEJBName,
      Object[] params, String[] signatures, ProgressListener listener);

   /**
    * Check for the existence of a shared library.
    */
   
   public boolean checkSharedLibraryExists(Target[] targets, String library, String version)
      throws InstantiationException;
   
  
   /**
    * Publish a shared library. Code sources can be passed in from local files, or existing locations.
    * <B>Note:</B> A shared library can be empty, or only rely on code located elsewhere.
    * @param targets The target container. 
    * @param library The name of the shared library.
    * @param version The version of the shared library.
    * @param parent The name of the parent shared library, or null if no parent.
    * @param parentVersion The version of the parent shared library, or null if no parent.
    * @param codeSources An array, possibly null, of files to be installed as code sources.
    * @param addCodeSources An array, possibly null, of locations already on the server file system that will be added as code source locations.
    * @param imports An array, possibly null, of shared libraries that should be imported into CLASSPATH for this library.
    * @throws InstantiationException If the shared library already exists, an error occurs
    *                                while installing code sources, or any other generic error occurs.
    */
   public void publishSharedLibrary(Target[] targets, String library, String version,
      String parent, String parentVersion, File[] codeSources, String[] addCodeSources,
      ImportSharedLibrary[] imports) throws InstantiationException;
   
   /**
    * Get the shared libraries installed on a given target container.
    * @param target The target container.
    * @returns An array, possibly empty, of shared libraries of type SharedLibrary.
    * @throws InstantiationException If an error occurs or shared libraries are cannot be retrieved otherwise.
    */
    
    public SharedLibrary[] getSharedLibraries(Target[] target) throws InstantiationException;
   
   /**
    * Modify attributes of a shared library. Use the addCodeSources and removeCodeSources arrays to
    * modify the set of code sources that associated with the shared libary. The modified library will
    * be available to new class loaders, but active class loaders will be unaffected.   
    * @param target The target container.
    * @param library The name of the shared library. 
    * @param version The version of the shared library. 
    * @param codeSources An array, possibly null, of files to be installed as code sources.
    * @param addCodeSources An array, possibly null, of locations already on the server file system that will be added as code source locations.
    * @param removeCodeSources An array, possibly null, of code source locations to be removed, as a string.
    * @param addImports An array, possibly null, of shared libraries that should be imported to be added to the classpath.
    * @param removeImports An array, possibly null, of imported shared libraries that should be removed from the classpath, as a string.
    * @returns True if the shared library was modified and active class loaders must be recreated, false otherwise.
    * @throws InstantiationException If the shared library does not exist exist, an error occurs
    *                                while installing code sources, modifying parameters, or any other generic error
    */
   public boolean modifySharedLibrary(Target[] target, String library, String version, File[] codeSources,
      String[] addCodeSources, String[] removeCodeSources, ImportSharedLibrary[] addImports, String[] removeImports)
         throws InstantiationException;


   /**
    * Returns a ProgressObject that tracks the update. listener receives its progress events.
    */
   public ProgressObject updateEJBModule(String appName, String moduleName, String fileName,
      ProgressListener listener);


   /**
    * Add a LifeCycleListener.
    */
   public void addLifeCycleListener(LifeCycleListener listener);

   /**
    * Remove a LifeCycleListener.
    */
   public void removeLifeCycleListener(LifeCycleListener listener);


   /**
    * Add a HeartBeatListener.
    */
   public void addHeartBeatListener(HeartBeatListener listener);


   /**
    * Remove a HeartBeatListener.
    */
   public void removeHeartBeatListener(HeartBeatListener listener);


   /**
    * Get the J2EEWebsites attached to the deployment server.
    */
   public J2EEWebSite[] getJ2EEWebSites(Target target);


   /**
    * Get the TargetModuleID for an application.
    */
   public TargetModuleID getTargetModuleIDForApplication(String name, Target target);


   /**
    * Get the TargetModuleID for a pattern.
    */
   public TargetModuleID getTargetModuleIDForPattern(String pattern, Target target);


   /**
    * Start the Deployment Server
    */
   public ProgressObject start(Target target, ProgressListener listener);


   /**
    * Stop the Deployment Server
    */
   public ProgressObject stop(Target target, ProgressListener listener);


   /**
    * Management EJB used for every shared library invoke and attribute read in
    * Oc4jDeploymentManager. JVMInfoImpl.getRMIPort also requires it to be a CoreRemoteMBeanServer.
    */
   public Management getMEJB();

   /**
    * Declares IllegalStateException, which callers must be ready to receive from this call.
    */
   public Target getValidationTarget()
      throws IllegalStateException;

}

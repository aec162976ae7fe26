/*
 * Deploys or redeploys an archive file through the deployment manager set up by the base class.
 * doDeploy gathers the attributes set by Ant into the extraParams map under the option names the
 * deploy call expects. A WAR without a context root gets a default one, and the undeploy-previous
 * option is taken from AdminProperties. The archive path is resolved against the project base
 * directory and passed either with a deployment plan or with the map. Failures follow the base
 * class rule: log and continue, or release the class loader and throw.
 */
package oracle.ant.taskdefs.deploy;

import com.dorbevel.util.AdminProperties;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import oracle.oc4j.admin.deploy.shared.util.DeploymentUtils;
import oracle.oc4j.admin.management.shared.SharedModuleType;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.types.Path;
import org.apache.tools.ant.types.Reference;

/**
 * JSR88Deploy handles deployment and redeployment of an archive.
 *
 */
public class JSR88Deploy extends JSR88BaseTask{
    /**
     * Options sent with the deploy call; a key is present only when its attribute is set, and
     * boolean options are stored as the string "true".
     */
    private Map extraParams = new HashMap();
    private String file = null;
    private boolean redeploy = false;
    private Path deployClasspath;

    /**
     * Holds the bindAllWebApps attribute, a web site name, which is sent as the bindWebApp option.
     */
    private String bindAllWebApps_attri = null;

    // ----------------- Extraparams ------------------------------------------
    private String contextRoot = null;
    private String targetPath = null;
    private String parent = null;
    private String deploymentDirectory = null;
    private boolean autoCreateTables = false;
    private boolean enableIIOP = false;
    private String iiopClientJar = null;
    private String nativeLibPath = null;
    private boolean grantAllPermissions = false;
    //-------------------------------------------------------------------------

    private boolean sequential = false;
    /**
     * When set, deploy is called with this plan and the extraParams map is not passed.
     */
    private String deploymentPlan = null;

    public void execute() throws BuildException {
        // Set up the deploymentManager
        super.execute();
        doDeploy();

        // Remove the ClassLoader
        releaseTaskContextClassLoader();
    }


    private void doDeploy() {
        log(_locHelper.getMessage("deployment_starting", deploymentName));

        /*
         * Convert properties to parameters
         */
         if(bindAllWebApps_attri != null) {
            extraParams.put("bindWebApp", bindAllWebApps_attri); // The key name is "bindWebApp"
        }

        if(targetPath != null) {
            extraParams.put("targetPath", targetPath);
        }

        if (parent != null) {
            extraParams.put("parent", parent);
        }

        if (deploymentDirectory != null) {
            extraParams.put("deploymentDirectory", deploymentDirectory);
        }

        // Boolean flags are added only when true; false is expressed by leaving the key out of the
        // map.
        if (autoCreateTables) {
            extraParams.put("autoCreateTables", "true");
        }

        if (enableIIOP) {
            extraParams.put("enableIIOP", "true");
        }

        if (iiopClientJar != null) {
            // One iiopClientJar attribute sets two options: the request for a client jar and the
            // path it goes to.
            extraParams.put("returnClientJar", "true");
            extraParams.put("iiopClientJarPath", iiopClientJar);
        }

        if (nativeLibPath != null) {
            extraParams.put("nativeLibPath", nativeLibPath);
        }

        if (grantAllPermissions) {
            extraParams.put("grantAllPermissions", "true");
        }

        if(contextRoot != null) {
            extraParams.put("contextRoot", contextRoot);
        }

        // Runs after contextRoot has been copied into the map, so an explicit root is never
        // replaced by the default.
        checkArgs();

        if(deploymentPlan != null) {
            extraParams.put("deploymentPlan", deploymentPlan);
        }

        boolean donotundeploy = AdminProperties.getDoNotUndeployPrevious();
        // The stored flag is the inverse of the option: getDoNotUndeployPrevious true gives
        // undeployPrevious "false", and false gives "true".
        extraParams.put("undeployPrevious", donotundeploy ? "false" : "true");
        try {
            // The redeploy flag only changes the log message; the same deploy call is made either
            // way.
            if(isRedeploy()) {
                log(_locHelper.getMessage("perform_redeployment", deploymentName));
            }
            // With continueOnError a missing value is only logged and the deploy call below still
            // runs.
            checkArgIsNull(deploymentName, "deploymentName");
            checkArgIsNull(file, "file");

            if(deploymentPlan != null) {
                // Relative file paths are resolved against the Ant project base directory.
                deploymentManager.deploy(getProject().resolveFile(file).getAbsolutePath(), deploymentName, deploymentPlan, sequential);
            }
            else{
                deploymentManager.deploy(getProject().resolveFile(file).getAbsolutePath(), deploymentName, extraParams, sequential);
            }
            log(_locHelper.getMessage("deployment_complete", deploymentName));
        }
        catch(Exception ex) {
            log(_locHelper.getMessage("deployment_failed", deploymentName));

            // The loader is released before throwing, so the thread's context loader is restored
            // even when the build stops.
            releaseTaskContextClassLoader();
            if(!isContinueOnError()) {
                throw new BuildException(ex.getMessage(), ex);
            }

            log(_locHelper.getMessage("error") +ex.getMessage() +"\n"+ ex.getCause());
        }

     }

    public String getBindAllWebApps(){
        return bindAllWebApps_attri;
    }

    public void setBindAllWebApps(String webSiteName) {
        this.bindAllWebApps_attri = webSiteName;
    }

    public String getContextRoot(){
        return contextRoot;
    }

    public void setContextRoot(String contextRoot) {
        this.contextRoot = contextRoot;
    }

    public String getFile(){
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public boolean isRedeploy() {
        return redeploy;
    }

    public void setRedeploy(boolean redeploy) {
        this.redeploy = redeploy;
    }

    public String getParent(){
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getTargetPath(){
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getDeploymentDirectory(){
        return deploymentDirectory;
    }

    public void setDeploymentDirectory(String deploymentDirectory) {
        this.deploymentDirectory = deploymentDirectory;
    }

    public boolean getAutoCreateTables(){
        return autoCreateTables;
    }

    public void setAutoCreateTables(boolean autoCreateTables) {
        this.autoCreateTables = autoCreateTables;
    }

    public boolean getEnableIIOP(){
        return enableIIOP;
    }

    public void setEnableIIOP(boolean enableIIOP) {
        this.enableIIOP = enableIIOP;
    }

    public String getIiopClientJar(){
        return iiopClientJar;
    }

    public void setIiopClientJar(String iiopClientJar) {
        this.iiopClientJar = iiopClientJar;
    }

    public String getNativeLibPath(){
        return nativeLibPath;
    }

    public void setNativeLibPath(String nativeLibPath) {
        this.nativeLibPath = nativeLibPath;
    }

    public boolean getGrantAllPermissions(){
        return grantAllPermissions;
    }

    public void setGrantAllPermissions(boolean permissions) {
        this.grantAllPermissions = permissions;
    }

    public boolean getSequential(){
        return sequential;
    }

    public void setSequential(boolean sequential) {
        this.sequential = sequential;
    }

    public String getDeploymentPlan() {
        return deploymentPlan;
    }

    public void setDeploymentPlan(String deploymentPlan) {
        this.deploymentPlan = deploymentPlan;
    }

    /**
     * Mutator for the classpath
     *
     * @param classpath The classpath value
     */
    public void setClasspath(Path classpath) {
        // A second classpath attribute is appended to the first instead of replacing it.
        if (deployClasspath == null) {
            deployClasspath = classpath;
        } else {
            deployClasspath.append(classpath);
        }
    }

    public Path getClasspath() {
        return deployClasspath;
    }

    /**
     * Classpath Creator.
     *
     * @return The classpath value
     */
    public Path createClasspath() {
        // Creates the outer path on first use and returns a new nested element inside it;
        // setClasspathRef uses that element to attach a reference.
        if (deployClasspath == null) {
            deployClasspath = new Path(getProject());
        }
        return deployClasspath.createPath();
    }

    /**
     * Classpath By Reference.
     *
     * @param r The Reference object
     */
    public void setClasspathRef(Reference r) {
        createClasspath().setRefid(r);
    }

    // Defaults the context root of a WAR deployment to "/" + deploymentName.
    private void checkArgs(){
        // The module type comes from the file value as given, before it is resolved against the
        // project directory.
        SharedModuleType modType = DeploymentUtils.getSharedModuleType(file);
        // Example: a WAR deployed as shop with no contextRoot gets /shop; an EAR, or a WAR with an
        // explicit root, is left alone.
        if(modType.equals(SharedModuleType.WAR) && extraParams.get("contextRoot") == null) {
            String contextRoot = "/" + deploymentName;
            log("-contextRoot is not specified for this war file deployment! Set contextRoot to " + contextRoot );
            extraParams.put("contextRoot", contextRoot);
        }
    }
}

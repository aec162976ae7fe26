/*
 * Supplies the shared setup for the deployment Ant tasks: attribute storage with fallback
 * defaults, a deployment manager built from the deployer URI and credentials, log routing, and
 * handling of the project's task class loader. Subclasses call execute here first, which installs
 * the loader found under a project reference as the thread's context loader and creates
 * deploymentManager. They then run their own operation and finally call
 * releaseTaskContextClassLoader. The continueOnError flag decides, in execute and checkArgIsNull,
 * whether a failure is only logged or thrown as a BuildException.
 */
package oracle.ant.taskdefs.deploy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.enterprise.deploy.shared.factories.DeploymentFactoryManager;
import javax.management.j2ee.Management;

import oracle.oc4j.admin.deploy.api.J2EEDeploymentManager;
import oracle.oc4j.admin.jmx.shared.Domain;

import org.apache.tools.ant.AntClassLoader;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 *
 * JSR88BaseTask is the base class for all JSR88 based deployment ANT extensibility tasks.
 *
 */
public class JSR88BaseTask extends Task{
    // Defaults
    String DEFAULTPASSWORD = "welcome";
    String DEFAULTUSERID = "oc4jadmin";
    String DEFAULTMODE = "oc4j";
    String DEFAULTLOGFILE = "deploy.log";
    /**
     * The getters return these values when the matching attribute was never set by Ant.
     */
    String DEFAULTDEPLOYERURI = "deployer:oc4j:localhost:23791";

    // Member variables
    String mode = null;
    String userId = null;
    String password = null;
    String deploymentName  = null;
    File logFile = null;
    String deployerUri = null;
    boolean continueOnError = false;
    boolean debug = false;
    DeploymentFactoryManager depFactoryManager = null;
    Domain domain = null;
    Management mejb = null;
    J2EEDeploymentManager deploymentManager = null;


    JSR88LocalizationHelper _locHelper = null;

    private static final String ORACLE_TASK_LOADER = "oracle.tasks.loader";
    AntClassLoader _loader = null; // Use to cleanup

    /*
     * Constructor
     */
    public JSR88BaseTask() {
        _locHelper = new JSR88LocalizationHelper();
    }

    private AntClassLoader getTaskClassLoader() {
        // Returns null when the project holds no reference under this key; a reference of another
        // type fails the cast with a ClassCastException.
        return (AntClassLoader)getProject().getReference(ORACLE_TASK_LOADER);
    }

    private AntClassLoader setTaskContextClassLoader() {
        AntClassLoader loader = getTaskClassLoader();

        // Set the loader only if it is defined.
        if ( loader != null ) {
            loader.setThreadContextLoader();
        }

        // Stored even when null, so releaseTaskContextClassLoader does nothing when no loader was
        // found.
        _loader = loader; // Set the member to cleanup

        return _loader;
    }

    /**
     * Puts back the thread's previous context loader and cleans up the task loader. Subclasses
     * call it after their operation and also in their failure paths before throwing, so the thread
     * is restored even when the build stops.
     */
    public void releaseTaskContextClassLoader() {
        // Reset the old loader only if it was defined before
        if ( _loader != null ) {
            _loader.resetThreadContextLoader();
            _loader.cleanup();
        }

    }

    public void execute() {
        try {
            // The context loader is switched before the deployment manager is built, so classes it
            // loads through the thread's context loader come from the task loader.
            _loader = setTaskContextClassLoader();
            // Unset URI, user or password are filled in by the getters' defaults.
            deploymentManager = new J2EEDeploymentManager(getDeployerUri(), getUserId(), getPassword());

            // Without a logFile attribute, deployment output goes to standard output.
            if(logFile == null) {
                deploymentManager.setLogOutput(System.out);
            }
            else{
                deploymentManager.setLogOutput(getLogFileOutputStream());
            }

        } catch(Exception e) {
            log(_locHelper.getMessage("Unable_to_get_a_deployment_manager"));

            // On failure the loader is released here; with continueOnError the error is only
            // logged and execute returns normally, so the deployment manager may not have been
            // created.
            releaseTaskContextClassLoader();
            if(!isContinueOnError()) {
                throw new BuildException(e.getMessage(), e);
            }
            else{
                log(_locHelper.getMessage("error") + "\n" +e.getMessage());
            }
        }
    }

    public String getMode(){
        if(mode == null) { return DEFAULTMODE; }
        return mode;
    }

    public void setMode(String mode){
        this.mode = mode;
    }

    public String getPassword(){
        if(password == null) { return DEFAULTPASSWORD; }
        return password;
    }

    public void setPassword(String password){
        this.password = password;
    }

    public String getUserId(){
        if(userId == null) { return DEFAULTUSERID; }
        return userId;
    }

    public void setUserId(String userId){
        this.userId = userId;
    }


    public String getDeploymentName(){
        return deploymentName;
    }

    public void setDeploymentName(String deploymentName){
        this.deploymentName = deploymentName;
    }

    public File getLogFile(){
        return logFile;
    }

    public void setLogFile(File logFile){
        this.logFile = logFile;
    }

    public OutputStream getLogFileOutputStream() {
        try {
            // Opens in append mode, so each run adds to an existing log; a path that cannot be
            // opened becomes a BuildException carrying only the message text.
            return (new FileOutputStream(getLogFile(), true));
        }
        catch(FileNotFoundException fnfe) {
            throw new BuildException(fnfe.getMessage());
        }
    }

    public String getDeployerUri() {
        // Unlike the other getters, this stores the default into the field, so after the first
        // call deployerUri is no longer null.
        if(deployerUri == null) {
            deployerUri = DEFAULTDEPLOYERURI;
        }
        return deployerUri;
    }

    public void setDeployerUri(String deployerUri) {
        this.deployerUri = deployerUri;
    }

    public boolean isContinueOnError(){
        return continueOnError;
    }

    /**
     * Validates a required attribute. With continueOnError a null value is only logged and the
     * method returns, letting the caller go on; otherwise it throws a BuildException built from
     * the missing_attribute message with the option name.
     */
    public void checkArgIsNull(String arg, String option) {
        if(arg == null) {
            if(isContinueOnError()) {
                log(_locHelper.getMessage("missing_attribute",option));
                return; // Do we want to continue?
            }
            else{
                throw new BuildException(_locHelper.getMessage("missing_attribute",option));
            }
        }
    }

    public void setContinueOnError(boolean bContinue) {
        continueOnError = bContinue;
    }

    public boolean isDebug(){
        return debug;
    }

    public void setDebug(boolean bDebug) {
        debug = bDebug;
    }

    /*
     * For testing standalone
     */
    public static void main(String[] args){
        // Prints the URI a task uses when no deployerUri is configured, which is the default.
        JSR88BaseTask bt = new JSR88BaseTask();
        System.out.println(bt.getDeployerUri());
    }

}

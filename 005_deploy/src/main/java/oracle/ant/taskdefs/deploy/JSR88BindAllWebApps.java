/*
 * Binds every web module of a deployed application to a web site as an Ant task. execute relies on
 * the base class to build deploymentManager, then calls bindWebApp with the deployment name and
 * web site, then releases the task class loader. Failures are logged and then either rethrown or
 * swallowed according to continueOnError.
 */
package oracle.ant.taskdefs.deploy;

import org.apache.tools.ant.BuildException;

/**
 *
 * JSR88BindAllWebApps handles web application binding.
 *
 */
public class JSR88BindAllWebApps extends JSR88BaseTask {
    private String webSiteName = null;
    /**
     * Hides the base class field of the same name; the overriding accessors below read and write
     * this one, so doBindAllWebApps sees the value Ant sets.
     */
    private String deploymentName = null;


    public void execute() throws BuildException {
        // Set up the deploymentManager
        super.execute();
        doBindAllWebApps();

        // Remove the ClassLoader
        releaseTaskContextClassLoader();
    }

    private void doBindAllWebApps() {
        log(_locHelper.getMessage("bind_starting", webSiteName, deploymentName));

        try {
            checkArgIsNull(deploymentName, "deploymentName");

            deploymentManager.bindWebApp(deploymentName, webSiteName);

            log(_locHelper.getMessage("bind_completed"));
        }
        catch(Exception e)  {
            log(_locHelper.getMessage("bind_failed"));
            releaseTaskContextClassLoader();
            if(!isContinueOnError()) {
                throw new BuildException(e.getMessage(), e);
            }

            log(e.getMessage()+"\n"+ e.getCause());
        }
    }

    public String getWebSiteName() {
        return webSiteName;
    }

    public void setWebSiteName(String webSiteName) {
        this.webSiteName = webSiteName;
    }

    public String getDeploymentName() {
        return deploymentName;
    }

    public void setDeploymentName(String deploymentName) {
        this.deploymentName = deploymentName;
    }


}

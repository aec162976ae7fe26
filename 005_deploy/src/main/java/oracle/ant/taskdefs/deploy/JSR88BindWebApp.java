/*
 * Binds one named web module of a deployed application to a web site under a given context root.
 * It follows the base class sequence: build the deployment manager, run the bind, then release the
 * task class loader. On failure, continueOnError chooses between logging and throwing.
 */
package oracle.ant.taskdefs.deploy;

import org.apache.tools.ant.BuildException;

/**
 *
 * JSR88BindWebApp binds a single web module of an application.
 *
 */
public class JSR88BindWebApp  extends JSR88BaseTask {
    private String webModule = null;
    private String webSiteName = null;
    private String contextRoot = null;

    public void execute() throws BuildException {
        // Set up the deploymentManager
        super.execute();
        doBindWebApp();

        // Remove the ClassLoader
        releaseTaskContextClassLoader();
    }

    private void doBindWebApp() {
        // Arguments fill the message markers in order: web site as {0}, module as {1}, application
        // as {2}, context root as {3}.
        log(_locHelper.getMessage("single_bind_starting", new String[] {webSiteName, webModule, deploymentName, contextRoot}));

        try {
            // Only deploymentName and webModule are checked; webSiteName and contextRoot are
            // passed through as given, possibly null.
            checkArgIsNull(deploymentName, "deploymentName");
            checkArgIsNull(webModule, "webModule");

            deploymentManager.bindWebApp(deploymentName, webModule, webSiteName, contextRoot);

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

    public String getWebModule() {
        return webModule;
    }

    public void setWebModule(String webModule) {
        this.webModule = webModule;
    }

    public String getWebSiteName() {
        return webSiteName;
    }

    public void setWebSiteName(String webSiteName) {
        this.webSiteName = webSiteName;
    }

    public String getContextRoot() {
        return contextRoot;
    }

    public void setContextRoot(String contextRoot) {
        this.contextRoot = contextRoot;
    }


}

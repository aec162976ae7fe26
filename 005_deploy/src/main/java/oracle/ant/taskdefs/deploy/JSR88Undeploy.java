/*
 * Removes a deployed application or standalone connector from the server through the inherited
 * deploymentManager. execute runs the base task's setup, then doUndeploy, then releases the task's
 * context class loader. The isConnector attribute chooses both the log messages and the boolean
 * passed to undeploy. A missing deploymentName or any failure from undeploy is logged, then
 * rethrown as a BuildException unless continue-on-error is set.
 */
package oracle.ant.taskdefs.deploy;

import org.apache.tools.ant.BuildException;

/**
 * A class to undeploy applications.
 *
 */
public class JSR88Undeploy extends JSR88BaseTask
{
    /**
     * False by default, so a build file that never sets isConnector undeploys a plain application
     * and passes false to undeploy.
     */
    private boolean isConnector = false;

    /**
     * Executes this task
     */
    public void execute() throws BuildException
    {
        super.execute();

        doUndeploy();

        // Release the local ContextClassLoader loaded
        releaseTaskContextClassLoader();
    }

     // Executes the undeployment
    private void doUndeploy() throws BuildException
    {
        try
        {
            checkArgIsNull(deploymentName, "deploymentName");

            if(isConnector)
            {
                log(_locHelper.getMessage("undeploy_connector", deploymentName));

                deploymentManager.undeploy(deploymentName, true);

                log(_locHelper.getMessage("undeploy_connector_completes", deploymentName));
            }
            else
            {
                log(_locHelper.getMessage("undeploy_application", deploymentName));

                deploymentManager.undeploy(deploymentName, false);

                log(_locHelper.getMessage("undeploy_application_completes", deploymentName));
            }
        }
        catch(Exception e)
        {
            log(_locHelper.getMessage("undeploy_failed", deploymentName));
            // Release the local ContextClassLoader loaded
            releaseTaskContextClassLoader();

            // With continue-on-error off, the original exception is kept as the cause of the
            // BuildException. With it on, the build goes on after logging the message and cause.
            if (!this.isContinueOnError())
                throw new BuildException(e.getMessage(), e);
            else
                log(_locHelper.getMessage("error") + e.getMessage() +
                    "\n" + e.getCause());

        }
    }

    /**
     * get isConnector value
     */
    public boolean getIsConnector()
    {
        return isConnector;
    }

    /**
     * Sets the isConnector attribute.
     * Whether undeploy it as a connector.
     */
    public void setIsConnector(boolean isConnector)
    {
        this.isConnector = isConnector;
    }

}

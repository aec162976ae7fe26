package oracle.ant.taskdefs.deploy;

import org.apache.tools.ant.BuildException;

/**
 * A class to start deployed applications.
 */
public class JSR88Start extends JSR88BaseTask
{
    /**
     * Called by Ant to perform a task.
     */
    public void execute() throws BuildException
    {
        super.execute();
        doStart();
        // Release the local ContextClassLoader loaded
        releaseTaskContextClassLoader();
    }

    /**
     * Does the action by calling the startApplication call
     */
    private void doStart() throws BuildException
    {
        // Logged before deploymentName is checked, so the name may still be null here.
        log(_locHelper.getMessage("application_starting", deploymentName));

        try
        {
            checkArgIsNull(deploymentName, "deploymentName");
            deploymentManager.startApplication(deploymentName);

            log(_locHelper.getMessage("application_started", deploymentName));
        }
        catch (Exception e)
        {
            log(_locHelper.getMessage("application_not_started", deploymentName));
            // Release the local ContextClassLoader loaded
            releaseTaskContextClassLoader();

            // Without continueOnError the error is rethrown, and the release in execute is
            // skipped. Otherwise the error is logged and execute releases the loader again.
            if (!this.isContinueOnError())
                throw new BuildException(e.getMessage(), e);
            else
                log(_locHelper.getMessage("error") + e.getMessage() + "\n" + e.getCause());
        }
    }
}

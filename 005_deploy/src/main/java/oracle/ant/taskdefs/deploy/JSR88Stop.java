package oracle.ant.taskdefs.deploy;

import org.apache.tools.ant.BuildException;

/**
 * A class to stop deployed applications.
 */
public class JSR88Stop extends JSR88BaseTask
{
    /**
     * Called by Ant to perform a task.
     */
    public void execute() throws BuildException
    {
        super.execute();
        doStop();    
        // Release the local ContextClassLoader loaded
        releaseTaskContextClassLoader();
    }

    /**
     * Does the action by calling the stop call
     */
    private void doStop() throws BuildException
    {
        // Logged before deploymentName is checked, so the name may still be null here.
        log(_locHelper.getMessage("application_stopping", deploymentName));

        try
        {
            checkArgIsNull(deploymentName, "deploymentName");
            deploymentManager.stopApplication(deploymentName);

            log(_locHelper.getMessage("application_stopped", deploymentName));
        }
        catch (Exception e)
        {
            log(_locHelper.getMessage("application_not_stopped", deploymentName));
            // Release the local ContextClassLoader loaded
            releaseTaskContextClassLoader();

            // Without continueOnError the error is rethrown, and the release in execute is
            // skipped. Otherwise the error is logged and execute releases the loader again.
            if (!this.isContinueOnError())
                throw new BuildException(e.getMessage(), e);
            else
                log(_locHelper.getMessage("error") + e.getMessage() + "\n" + e.getCause() );
        }
    }
}

package oracle.ant.taskdefs.deploy;

import java.util.HashMap;
import java.util.Map;

import org.apache.tools.ant.BuildException;

/**
 * A class to redeploy applications.
 *
 */
public class JSR88Redeploy extends JSR88BaseTask
{
    // The parameters list for redeploy
    private Map _extraParams = new HashMap();

    // Keep the value for bindAllWebApps
    private String _bindAllWebAppsValue = null;

    // If is true, retain the current application configuration in OC4J.
    private boolean _keepsettings = false;

    // If is true, redeploy the application to each instance in the cluster sequentially.
    private boolean _sequential = false;
    
    // The file to be redeployed.
    private String _file = null;

    /**
     * Called by Ant to perform a task.
     */
    public void execute() throws BuildException
    {
        super.execute();

        // Runs after super.execute(). The loader is released after it returns.
        doRedeploy();

        // Release the local ContextClassLoader loaded
        releaseTaskContextClassLoader();
    }

    /**
     * Does the redeployment by calling the underlying Deployment Manager
     */
    public void  doRedeploy() throws BuildException
    {
        try
        {
            // The bindAllWebApps attribute is sent under the key "bindWebApp". When it is unset,
            // the key is left out rather than put with null. The map is a field and nothing
            // removes the entry, so a value put here stays for later calls on the same instance.
            if (_bindAllWebAppsValue != null)
            {
                _extraParams.put("bindWebApp", _bindAllWebAppsValue);
            }

            // Checked after the map is filled. Any exception from these checks goes through the
            // catch below like a redeploy failure.
            checkArgIsNull(deploymentName, "deploymentName");
            checkArgIsNull(_file, "file");

            log(_locHelper.getMessage("redeploy_application", deploymentName));

            // keepsettings and sequential are false when their attributes are omitted.
            deploymentManager.redeploy(getProject().resolveFile(_file).getAbsolutePath(), deploymentName, _extraParams, _keepsettings, _sequential);

            log(_locHelper.getMessage("redeploy_application_completes", deploymentName));
        }
        catch (Exception e)
        {
            log(_locHelper.getMessage("redeploy_failed", deploymentName));
            // Release the local ContextClassLoader loaded
            releaseTaskContextClassLoader();

            // The loader was already released above, since throwing skips the release in execute.
            // With continueOnError the task only logs and execute releases it again.
            if (!this.isContinueOnError())
                throw new BuildException(e.getMessage(), e);
            else
                log(_locHelper.getMessage("error") + e.getMessage() +
                    "\n" + e.getCause());
        }
    }

    /**
     * Get the keepsettings attribute.
     * @return The keepsettings value
     */

    public boolean getKeepsettings()
    {
        return _keepsettings;
    }

    /**
     * Sets the keepsettings attribute.
     * Whether retain the current application configuration in OC4J.
     * @param keepsettings The keepsettings value
     */
    public void setKeepsettings(boolean keepsettings)
    {
        _keepsettings = keepsettings;
    }

    /**
     * Get the sequential attribute.
     * @return The sequential value
     */
    public boolean getSequential()
    {
        return _sequential;
    }

    /**
     * Sets the sequential attribute.
     * Whether redeploy the application to each instance in the cluster sequentially.
     * @param sequential The sequential value
     */
    public void setSequential(boolean sequential)
    {
        _sequential = sequential;
    }

    /**
     * Get the file attribute
     * @return The file to be redeployed.
     */
    public String getFile()
    {
        return _file;
    }

    /**
     * Sets the file attribute.
     * The name or full path of the file to be redeployed.
     * @param file The file to be redeployed.
     */
    public void setFile(String file)
    {
        _file = file;
    }

    /**
     * Get the bindAllWebApps attribute.
     * @return The name of the website all WAR files are bound to.
     */
    public String getBindAllWebApps()
    {
        return _bindAllWebAppsValue;
    }
    
    /**
     * Sets the bindAllWebApps attribute.
     * Binds all WAR files within the EAR to specified Web site.
     * @param webSiteName The name of the website, e.g. default-web-site
     */
    public void setBindAllWebApps(String webSiteName)
    {
        _bindAllWebAppsValue = webSiteName;
    }   
}

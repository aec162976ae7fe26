package oracle.ant.taskdefs.deploy;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.types.Path;

/**
 * A class to update EJB module to the Oracle Containers for J2EE.
 *
 */
public class JSR88UpdateEJBModule extends JSR88BaseTask
{
    // Whether has set the updateEjbModule attribute.
    private boolean updateEjbModule = false;

    // The type of module being updated.
    private String moduleType = null;

    // The EJB name.
    private String moduleName = null;

    // Keep the parameter for bindWebApp
    private String bindWebApp = null;

    // Keep the parameter for contextRoot
    private String contextRoot = null;

    // The new EJB JAR file.
    private String file = null;

    // Whether redeploy if the radical changes exists.
    private boolean redeploy = false;

    // The classpath
    private Path deployClasspath;

    /**
     * Called by Ant to perform a task.
     */
    public void execute() throws BuildException
    {
        super.execute();

        // Perform the update.
        updateEJBModule();

        // Release the local ContextClassLoader loaded
        releaseTaskContextClassLoader();
    }

    /*
     * Perform the EJB module update.
     */
    private void updateEJBModule()
    {
        // The message receives these as module name, deployment name, then file.
        String[] params = new String[3];

        try
        {
            params[0] =  moduleName;
            params[1] =  deploymentName;
            params[2] = file;
            // Logged before the checks, so any of the three entries may still be null.
            log(_locHelper.getMessage("update_ejb_module", params));

            checkArgIsNull(deploymentName, "deploymentName");
            checkArgIsNull(moduleName, "moduleName");
            checkArgIsNull(file, "file");

            // Check if the file parameter is a file
            File filePath = getProject().resolveFile(file);
            // With continueOnError, each failed check logs and returns, and execute still releases
            // the loader. Without it, the BuildException is thrown inside the try. The catch below
            // then logs "update_ejb_module_failed", releases the loader and wraps the exception in
            // a new BuildException with the same message.
            if (!filePath.exists())
            {
                if(!this.isContinueOnError())
                    throw new BuildException(_locHelper.getMessage("unable_find_file_name", file));
                else 
                {
                    log(_locHelper.getMessage("unable_find_file_name", file));
                    return;
                }
            }
            else
            {
                // Should not be directory
                if (filePath.isDirectory())
                {
                    if(!this.isContinueOnError())
                        throw new BuildException(_locHelper.getMessage("cannot_be_directory", file));
                    else 
                    {
                        log(_locHelper.getMessage("cannot_be_directory", file));
                        return;
                    }
                }
                else
                {
                    // Should be a jar
                    if (file.endsWith(".jar") == false) 
                    {
                        if(!this.isContinueOnError())
                            throw new BuildException(_locHelper.getMessage("should_be_a_jar", file));
                        else 
                        {
                            log(_locHelper.getMessage("should_be_a_jar", file));
                            return;
                        }
                    }
                }
            }

            // Reached only when the file exists, is not a directory and ends in ".jar".
            deploymentManager.updateEJBModule(deploymentName, moduleName, filePath.getAbsolutePath());
            
            log(_locHelper.getMessage("update_ejb_module_completes", moduleName));
        }
        catch(Exception e)
        {
            log(_locHelper.getMessage("update_ejb_module_failed", deploymentName));
            // Release the local ContextClassLoader loaded
            releaseTaskContextClassLoader();

            if (!this.isContinueOnError())
                throw new BuildException(e.getMessage(), e);
            else
                log(_locHelper.getMessage("error") + e.getMessage() +
                    "\n" + e.getCause() );
        }
    }

    /**
     * Get the module name.
     * @return Module name which will be updated.
     */
    public String getModuleName()
    {
        return moduleName;
    }

    /**
     * Sets the module name. 
     * The name of the module to update.
     * @param moduleName The name of the module to update.
     */
    public void setModuleName(String moduleName)
    {
        this.moduleName = moduleName;
    }

    /**
     * Get the file attribute.
     * @return The file name or full path of the new EJB JAR.
     */
    public String getFile()
    {
        return file;
    }

    /**
     * Sets the file name.
     * The name or full path of the new EJB JAR.
     * @param file The file name or full path of the new EJB JAR.
     */
    public void setFile(String file)
    {
        this.file = file;
    }
}

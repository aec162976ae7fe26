/*
 * Deletes a named instance's directory tree under the Oracle home. permitRemove first resolves the
 * directory and records it in the oc4jDir field, then removes it recursively. The flag decides
 * whether a missing directory is an error or a quiet no-op. Any failure, including one partway
 * through the deletion, is reported as a CreationException naming the instance.
 */
package oracle.j2ee.tools.admin;

import java.io.File;

/**
 * Class to recursively remove the contents of an instance folder
 */

public class InstanceCleaner
{
    String oracleHome = null;
    String instanceName = null;
    File oc4jDir      = null;
 
    public InstanceCleaner(String oracleHome, String instanceName)
        throws CreationException
    {
        this.oracleHome      = oracleHome;
        this.instanceName    = instanceName;
    }

    public void permitRemove(boolean continueOnError) throws CreationException
    {
        try {
            boolean ready = prepareRemoveInstance( continueOnError );
            if (ready)
            {
                CreationUtils.recursiveRemove(getOc4jDir());
            }
        }
        catch (Exception e) 
        {
            // Catches the CreationException from prepareRemoveInstance as well and rethrows it
            // with the instance name in front; a deletion that fails partway leaves whatever had
            // not yet been removed.
            throw new CreationException("Error removing the instance \"" + instanceName +"\".  "+e.getMessage());
        }
    }
    
    private boolean prepareRemoveInstance(boolean continueOnError) throws CreationException
    {
     /**
     * Check that the instance directory exists before removing it
     */
    String oc4jInstanceDirName = oracleHome+
                        File.separator+""+
                        File.separator+
                        instanceName;
    // This local hides the field of the same name; setOc4jDir copies it into the field that
    // permitRemove later reads through getOc4jDir.
    File oc4jDir = new File (oc4jInstanceDirName);
    if (oc4jDir.exists())
    {
        setOc4jDir(oc4jDir);
        return true;
    }
    else
    {
        if(continueOnError) // true means we ignore error in case of bad use
        {
        return false;
        }
        else
        {
        throw new CreationException(oc4jDir+" does not exist. ");
        }
    }
    }
    
    private void setOc4jDir(File dir)
    {
        this.oc4jDir=dir;
    }

    private File getOc4jDir()
    {
        return oc4jDir;
    }

}

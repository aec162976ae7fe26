/*
 * Lays down the directory of a new instance by unpacking home/lib/template.jar from under the
 * Oracle home into a directory named after the instance, then makes sure config/oc4j.properties
 * exists. The constructor only stores its arguments; installNewInstance does all the work and
 * reports every failure as a CreationException carrying the underlying cause.
 */
package oracle.j2ee.tools.admin;

import java.io.File;

/**
 * Class for preliminary installation of a chosen OC4J instance
 */

public class InstanceInitialization
{
    String instanceName     = null;
    String password         = null;
    String oracleHome       = null;

    final String SEP = System.getProperty("file.separator");
    String TEMPLATE_JAR = "template.jar";
    
    public InstanceInitialization(String name, String password, String oracleHome)
    {
        this.instanceName = name;
        this.password = password;
        this.oracleHome = oracleHome;
    }

    /**
     * Construct the directory structure for the new OC4J instance
     */
    public void installNewInstance()
        throws CreationException
    {
        // Checked first because the paths below are built by string concatenation, which would
        // otherwise produce paths starting with "null".
        if ( oracleHome == null )
        {
           throw new CreationException( "OracleHome is null" );
        }
        String j2eePath = oracleHome+SEP+"";
        String oc4jDirName = j2eePath+SEP+instanceName;
        File oc4jDirectory = new File(oc4jDirName);
        if ( oc4jDirectory.exists() )
        {
        }
        // Create file object for template.jar
        String defaultTemplateJarName = j2eePath+SEP+"home"+SEP+"lib"+SEP+TEMPLATE_JAR;
        File defaultTemplateJar = new File(defaultTemplateJarName);
        // The template is checked before the instance directory is created, so a missing template
        // leaves nothing behind.
        if ( !defaultTemplateJar.exists() )
        {
            throw new CreationException( "File " + defaultTemplateJarName + " not exists" );
        }
        File oc4jDir = new File( oc4jDirName );
        try
        {
            // An existing directory is reused and unpacked into, with template files overwriting
            // same-named files. mkdir creates only the last level, so a missing parent makes it
            // return false.
            if ( oc4jDir.exists() || oc4jDir.mkdir() )
            {
                // Unjar the default template.jar into the specified directory
                CreationUtils.unjar( oc4jDirName, defaultTemplateJar );
                                
                String oc4jDotPropertiesPath=oc4jDirName+File.separator+"config"+File.separator+"oc4j.properties";
                File oc4jDotProperties = new File(oc4jDotPropertiesPath);
                if (!oc4jDotProperties.exists())
                {
                   // Creates an empty file only when the template did not supply one.
                   oc4jDotProperties.createNewFile();
                }
            }
            else
            {
                throw new CreationException( "Fail to create the direcotry " + oc4jDirName );
            }
        }
        catch ( Throwable t )
        {
            // Catches Throwable, including the CreationException thrown just above, so callers
            // always get this message with the original failure as root cause;
            // CreationException.printStackTrace prints that cause after its own trace.
            throw new CreationException(t, "Fail to initailize new OC4J instance in directory: " + oc4jDirName);
        }
    }
}

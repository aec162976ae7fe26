/*
 * Command-line entry point that creates a new OC4J instance. main parses the arguments and stops
 * if OPMNUpdate.isExist reports the name as taken. It then calls updateOpmnXml, unpacks the
 * instance directory from the template jar, and sets two ASControl settings in its config files.
 * Finally it activates the admin account unless told not to, and reloads OPMN when a ping
 * succeeds. If any creation step fails, it calls removeFromOpmnXml and deletes the instance
 * directory. Setting the system property oc4j.creation.debug to "true" adds stack traces and a
 * dump of the parsed settings.
 */
package oracle.j2ee.tools.admin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InstanceAdminTool
{
    public static void main(String[] args)
    {
        String isDebug = System.getProperty("oc4j.creation.debug");
        
        InstanceAdminTool creationTool = new InstanceAdminTool();
        // With no arguments or a first argument of -help, prints the usage and exits with status 9
        // before any parsing.
        if (args == null || args.length == 0 || args[0].equals("-help"))
        {
            System.out.println(getUsage());
            System.exit(9);
        }

        CommandParser parser = new CommandParser();
        // Copied into an ArrayList because parsing removes words from the list, and the list from
        // Arrays.asList is fixed-size and would reject remove.
        List arguments = new ArrayList(Arrays.asList(args));

        try
        {
            parser.parseArguments(arguments);
        }
        catch ( CreationException ce )
        {
            if ( isDebug != null && isDebug.equals( "true" ) )
            {
                ce.printStackTrace();
            }
            System.out.println(ce.getMessage());
            System.out.println(getUsage());
            System.exit(0);
        }
        if ( isDebug != null && isDebug.equals( "true" ) )
        {
            System.out.println("     ORACLE_HOME: " + parser.getOracleHome());
            System.out.println("   Instance name: " + parser.getInstanceName());
            System.out.println("       HTTP port: " + parser.getHttpPort());
            System.out.println("defaultAdminPass: " + parser.defaultAdminPass());
        }
        OPMNUpdate opmnUpdate = new OPMNUpdate(parser.getOracleHome(), parser.getInstanceName(), parser.getHttpPort());
        try
        {
            // Checked before anything is written, so an existing instance is left untouched by
            // this run.
            boolean existing = opmnUpdate.isExist(parser.getInstanceName());
            if ( existing )
            {
                System.out.println("OC4J instance \"" + parser.getInstanceName() + "\" already exists. " + "Please choose another instance name.");
                System.exit(0);
            }
        }
        catch ( CreationException ce )
        {
            if ( isDebug != null && isDebug.equals( "true" ) )
            {
                ce.printStackTrace();
            }
            System.out.println(ce.getMessage());
            System.exit(0);
        }
        System.out.println("Creating OC4J instance \"" + parser.getInstanceName() + "\"...");
        // The order matters: the config files edited by updateXML exist only after
        // installNewInstance has unpacked the template.
        try
        {
            opmnUpdate.updateOpmnXml();
            InstanceInitialization instInit = new InstanceInitialization(parser.getInstanceName(), 
                                                                         parser.getPassword(), 
                                                                         parser.getOracleHome());
            instInit.installNewInstance();
            creationTool.updateXML(parser);
            
            AdminAccountManager accountManager = new AdminAccountManager(parser.getOracleHome(), parser.getInstanceName());
            // The account is activated unless -defaultAdminPass was given.
            if ( ! parser.defaultAdminPass() )
            {
                accountManager.activateUser();
            }
            // reloadOpmn runs only when ping returns true; if it returns false, creation still
            // ends with the success message.
            boolean canPing = opmnUpdate.ping();
            if ( canPing )
            {
                opmnUpdate.reloadOpmn();
            }
        }
        catch ( CreationException ce )
        {
            if ( isDebug != null && isDebug.equals( "true" ) )
            {
                ce.printStackTrace();
            }
            System.out.println("Error creating new OC4J instance: " + ce.getMessage());
            try
            {
                // Cleanup is reached only for failures after the existence check, so an instance
                // that already existed is never removed. Passing true makes a missing instance
                // directory a silent no-op instead of a second error, and a cleanup failure is
                // only printed.
                opmnUpdate.removeFromOpmnXml();
                InstanceCleaner instanceCleaner = new InstanceCleaner(parser.getOracleHome(), parser.getInstanceName());
                instanceCleaner.permitRemove(true);
            }
            catch ( CreationException e )
            {
                if ( isDebug != null && isDebug.equals( "true" ) )
                {
                    e.printStackTrace();
                }
                System.out.println("Error cleaning up the failed instance: " + e.getMessage());
            }
            System.exit(0);
        }
        System.out.println("New OC4J instance \""+parser.getInstanceName()+"\" has been created.");
        System.exit(0);
    }
    
    /**
     * Writes the two ASControl flags into the new instance's config directory: ohs-routing on the
     * web-app named ascontrol in default-web-site.xml, and start on the application named
     * ascontrol in server.xml, each as "true" or "false". Both attributes must already hold a
     * non-empty value, because ConfigUpdate only replaces existing values.
     */
    private void updateXML(CommandParser parser)
        throws CreationException
    {
        ConfigUpdate config = new ConfigUpdate();
        String fSeparator = System.getProperty("file.separator");
        // The path ends with a separator so the file names can be appended directly.
        String xmlPath = parser.getOracleHome() + fSeparator + "" + fSeparator +
                                parser.getInstanceName() + fSeparator + "config" + fSeparator;
        try
        {
            if ( parser.ascontrolIsRoutable() )
            {
                config.updateXML(xmlPath + "default-web-site.xml", "web-app", "ascontrol", 
                                 "ohs-routing", "true");
            }
            else
            {
                config.updateXML(xmlPath + "default-web-site.xml", "web-app", "ascontrol", 
                                 "ohs-routing", "false");
            }
            if ( parser.startASControl() )
            {
                config.updateXML(xmlPath + "server.xml", "application", "ascontrol", 
                                 "start", "true");
            }
            else
            {
                config.updateXML(xmlPath + "server.xml", "application", "ascontrol", 
                                 "start", "false");
            }
        }
        catch (Exception  e)
        {
            throw new CreationException(e.getMessage());
        }
    }

    /**
     * Returns the help text printed for -help, for an empty command line and after a parse error.
     */
    static String getUsage()
    {
        return "\nUsage: \n" +
            "createinstance <arguments> \n" +
            "\nwhere arguments are: \n"+
            "  -instanceName <name> :Name of new instance to be created.\n"+ 
            "  -port <http port>    :(optional)User specified HTTP port.\n"+
            "                        Required in J2EE Server and Process Management\n"+
            "                        install type only.\n"+
            "  -startASControl      :(optional)Start the Application Server Control\n"+
            "                        when starting this new instance. \n"+
            "  -ASControlIsRoutable :(optional)Make the Application Server Control\n"+
            "                        routable when started.\n";
    }
}

/*
 * Ant task that prints help text for the deploy tasks instead of contacting a server. A static
 * block fills one shared table, once per class load, with a text for each task name. Most task
 * texts have the deployer URI help appended, while "usage" and "validUri" are stored alone. The
 * table also holds an "all" entry: a task list followed by the usage text. The optional taskName
 * attribute picks the entry that execute logs. A missing or unknown name falls back to "all", so
 * the task always prints something.
 */
package oracle.ant.taskdefs.deploy;

import java.util.Hashtable;

import org.apache.tools.ant.BuildException;

/**
 * A class to return the usage information of this task or 
 * other JSR88 tasks.
 */
public class Usage extends JSR88BaseTask
{
    /**
     * Static and filled only in the static block, so every Usage instance reads the same entries.
     * Keys are exact, case-sensitive task names plus "usage", "validUri" and "all". Nothing writes
     * to it after class initialisation.
     */
    private static Hashtable _usages = new Hashtable();

    /**
     * Set from the taskName attribute in the build file. It stays null when the attribute is
     * omitted, and getUsage treats null as a request for the "all" listing.
     */
    private String _taskName = null;

    static {
        // The help texts are local variables of the static block. They are reachable only through
        // the table entries built at the end of this block. Adding a task means writing its text
        // here and adding a matching put below.
        String _deployMsg =

"\n" +
"<deploy>\n" +
"Description: (Re)deploys an EAR, WAR, RAR or EJB JAR file.\n" +
"\n" +
"Parameters:\n" +
"Attribute     Type   Required            Description\n" +
"----------    ----   -------- ----------------------\n" +
"deployerUri   String   yes  - The uri to connect to OC4J.\n" +
"userid        String   yes  - OC4J administrator user.\n" +
"password      String   yes  - OC4J administrator user password.\n" +
"file          String   yes  - The file path of the archive to\n" +
"                              be deployed.\n" +
"deploymentName\n"+
"              String   yes  - The name to assign to the deployed\n" +
"                              application.\n" +
"targetPath    String   no   - The directory to deploy the archive\n" +
"                              to. Default is the application\n" +
"                              -directory defined in server.xml.\n" +
"parent        String   no   - The name of the archive's parent \n" +
"                              application. If omitted, sets the \n"+
"                              'default' application as the parent.\n"+
"deploymentDirectory \n" +
"              String   no   - The directory containing the OC4J-\n" +
"                              specific deployment descriptors and\n" +
"                              generated files. Default is the \n" +
"                              deployment-directory in server.xml.\n" +
"enableIIOP    boolean  no   - Enable interoperability (IIOP) for\n" +
"                              the application deployed.\n" +
"iiopClientJar String   no   - The client path to place the IIOP\n" +
"                              client stubs for EJBs.\n" +
"nativeLibPath String   no   - Used for standalone RAR file \n" +
"                              deployment only. The path to the\n" +
"                              native libraries within the RAR.\n" +
"grantAllPermissions \n" +
"              boolean  no   - Used for standalone RAR file \n" +
"                              deployment only. Grant all runtime \n" +
"                              permissions.\n" +
"contextRoot   String   no   - Used for standalone WAR file\n" +
"                              deployment only. The context root\n" +
"                              for the Web module. If omitted, the\n" +
"                              -deploymentName value is used.\n" +
"sequential    boolean  no   - Deploy the archive to each OC4J\n" +
"                              instance within the cluster in \n" +
"                              sequence. If not included, the \n" +
"                              archive is stimultaneously deployed\n" +
"                              to all instances.\n" +
"bindAllWebApps String  no   - Binds all WAR files within the EAR\n" +
"                              to specified Web site.\n" +
"deploymentPlan String  no   - Local deployment plan to config the\n" +
"                              app when it is deployed.\n" +
"\n";


        String _redeployMsg =

"\n" +
"\n" +
"<redeploy>\n" +
"Description: Redeploys an application, standalone WAR or \n" +
"             standalone RAR.\n" +
"Parameters:\n" +
"Attribute       Type  Required        Description\n" +
"----------     ------ --------   ----------------------\n" +
"deployerUri    String   yes  - The uri to connect to OC4J.\n" +
"userid         String   yes  - OC4J administrator user.\n" +
"password       String   yes  - OC4J administrator user password.\n" +
"deploymentName String   yes  - The deployed application name.\n" +
"file           String   yes  - The file path of the archive to be\n" +
"                               redeployed.\n" +
"bindAllWebApps String   no   - Binds all WAR files within the EAR\n" +
"                               to specified Web site.\n" +
"keepsettings   boolean  no   - Retain current settings the application\n" +
"                               has on the server.\n" +
"sequential     boolean  no   - Deploy the archive to each OC4J instance\n" +
"                               within the cluster in sequence. If not\n" +
"                               included, the archive is simultaneously\n" +
"                               deployed to all instances.\n" +
"\n" ;


        String _undeployMsg =

"\n" +
"\n" +
"<undeploy>\n" +
"Description: Undeploys an application, standalone WAR or \n" +
"             standalone RAR.\n" +
"Parameters:\n" +
"Attribute       Type  Required        Description\n" +
"----------     ------ --------   ----------------------\n" +
"deployerUri    String   yes  - The uri to connect to OC4J.\n" +
"userid         String   yes  - OC4J administrator user.\n" +
"password       String   yes  - OC4J administrator user password.\n" +
"deploymentName String   yes  - The deployed application name.\n" +
"isConnector    boolea   no   - For undeploying a standalone RAR.\n" +
"\n" +
" ";


        String _bindwebappMsg =

"\n" +
"\n" +
"<bindWebApp>\n" +
"Description: Binds the specified WAR to a specified web site\n" +
"             and/or context root.\n" +
"Parameters:\n" +
"Attribute       Type  Required       Description\n" +
"----------     ------ -------- ----------------------\n" +
"deployerUri    String   yes  - The uri to connect to OC4J.\n" +
"userid         String   yes  - OC4J administrator user.\n" +
"password       String   yes  - OC4J administrator user password.\n" +
"deploymentName String   no   - The application's name.\n" +
"webmodule      String   no   - The Web module name.\n" +
"webSiteName    String   no   - The website name. If omitted, \n" +
"                               defaults to 'default-web-site'.\n" +
"contextRoot    String   no   - Context root for the WAR file. \n" +
"                               If omitted, the context root in \n" +
"                               the parent application's \n" +
"                               application.xml is used.\n" +
"\n";

        String _bindallwebappsMsg =

"\n" +
"\n" +
"<bindAllWebApps>\n" +
"Description: Binds all WAR files within the EAR to the \n" +
"             specified web site.\n" +
"Parameters:\n" +
"Attribute       Type  Required     Description\n" +
"----------     ------ -------- ----------------------\n" +
"deployerUri    String   yes  - The uri to connect to OC4J.\n" +
"userid         String   yes  - OC4J administrator user.\n" +
"password       String   yes  - OC4J administrator user password.\n" +
"deploymentName String   yes  - The application's name.\n" +
"webSiteName    String   no   - The website name. If omitted, \n" +
"                               defaults to 'default-web-site'.\n" +
"\n";

        String _startMsg =

"\n" +
"\n" +
"<start>\n" +
"Description: Starts the specified application and its child\n" +
"             application(s). \n" +
"Parameters:\n" +
"Attribute      Type  Required      Description\n" +
"----------     ----- -------- ----------------------\n" +
"deployerUri    String  yes  - The uri to connect to OC4J.\n" +
"userid         String  yes  - OC4J administrator user.\n" +
"password       String  yes  - OC4J administrator user password.\n" +
"deploymentName String  yes  - The application name.\n" +
"\n";

        String _stopMsg =

"\n" +
"\n" +
"<stop>\n" +
"Description: Stops the specified application and its child \n" +
"             application(s).\n" +
"Parameters:\n" +
"Attribute      Type   Required     Description\n" +
"----------     -----  -------- ----------------------\n" +
"deployerUri    String   yes  - The uri to connect to OC4J.\n" +
"userid         String   yes  - OC4J administrator user.\n" +
"password       String   yes  - OC4J administrator user password.\n" +
"deploymentName String   yes  - The application name.\n" +
"\n";

        String _updateejbmoduleMsg =

"\n" +
"\n" +
"<updateEJBModule>\n" +
"Description: Replaces an existing EJB module with a new EJB JAR.\n" +
"             in the specified application.\n" +
"Parameters:\n" +
"Attribute      Type   Required        Description\n" +
"----------     ----   -------- ----------------------\n" +
"deployerUri    String   yes  - The uri to connect to OC4J.\n" +
"userid         String   yes  - OC4J administrator user.\n" +
"password       String   yes  - OC4J administrator user password.\n" +
"deploymentName String   yes  - The application name.\n" +
"moduleName     String   yes  - The name of the EJB JAR as\n" +
"                               defined in application.xml.\n" +
"file           String   yes  - The path of the new EJB JAR.\n" +
"\n";

        String _installsharedlibraryMsg =

"\n" +
"\n" +
"<installSharedLibrary>\n" +
"Description: Installs a new shared library in the OC4J \n" +
"             instance(s).\n" +
"Parameters:\n" +
"Attribute   Type   Required         Description\n" +
"----------  -----  -------- ----------------------\n" +
"deployerUri String   yes  - The uri to connect to OC4J.\n" +
"userid      String   yes  - OC4J administrator user.\n" +
"password    String   yes  - OC4J administrator user password\n" +
"libraryName String   yes  - The name of the shared library.\n" +
"version     String   yes  - The version of the shared library.\n" +
"uploadCodeSource\n" + 
"            task     yes  - Nested task. Uploads multiple \n" +
"                            jar/zip files.\n" +
"  Attribute:\n" +
"  codeSources String yes  - The jar/zip file to include\n" +
"                            in the library. \n" +
"\n";


        String _usageMsg =

"\n" +
"\n" +
"<usage>                - Displays this JSR88 ant tasks usage\n" +
"                             or detailed task usage when specify\n" +
"                             a taskName attribute, e.g.\n" +
"                             <oracle:usage taskName=\"deploy\"/>\n" +
"\n";


        // Shared section about deployerUri forms. It is concatenated onto each task text below and
        // also stored alone under "validUri". It is not appended to "usage" or "all".
        String _validUriMsg =

"\n" +
"\n" +
"Valid deployerUri are:\n" +
"1. To target all OC4J instances in an Oracle Application Server \n" +
"   Cluster:\n" +
"     deployer:cluster:opmn://opmnHost[:opmnPort]/oc4jInstanceName\n" +
"\n" +
"2. To target a specific OC4J instance within a cluster:\n" +
"     deployer:oc4j:opmn://opmnHost[:opmnPort]/oc4jInstanceName\n" +
"     deployer:oc4j:opmn://opmnHost[:opmnPort]/asInstanceName/oc4jInstanceName\n" +
"\n" +
"3. To target a standalone OC4J server:\n" +
"     deployer:oc4j:oc4jHost:rmiPort\n" +
"\n" +
"opmnPort is the OPMN request port specified in opmn.xml. \n" +
"If omitted, defaults to 6003.\n" +
"\n";


        // Short list of the task tags with one line each. Its entry has the usage text appended,
        // so the listing ends by telling the reader how to ask for one task's details.
        String _allMsg =

"\n" +
"The tasks:\n" +
"\n" +
"<deploy>:              - Deploys an EAR, WAR, RAR or EJB JAR file.\n" +
"<redeploy>:            - Redeploys an EAR, WAR, RAR or EJB JAR\n" +
"                             file.\n" +
"<undeploy>:            - Undeploys an application, standalone WAR\n" +
"                             or standalone RAR.\n" +
"<bindWebApp>:          - Binds the specified WAR to a specified \n" +
"                             web site and/or context root.\n" +
"<bindAllWebApps>:      - Binds all WAR files within the EAR to \n" +
"                             the specified web site.\n" +
"<start>:               - Starts the specified application and \n" +
"                             its child application(s).\n" +
"<stop>:                - Stops the specified application and \n" +
"                             its child application(s).\n" +
"<installSharedLibrary>:- Installs a new shared library in the \n" +
"                             OC4J instance(s).\n" +
"<updateEJBModule>:     - Replaces an existing EJB module with \n" +
"                             a new EJB JAR.\n" +
"";

        // Each task text gets the URI section appended, since each of these tasks takes a
        // deployerUri attribute. For example, taskName="deploy" prints the deploy parameter table
        // followed by the valid deployerUri list. The key string is exactly what a user must pass
        // as taskName.
        _usages.put("deploy", _deployMsg.concat(_validUriMsg));
        _usages.put("redeploy", _redeployMsg.concat(_validUriMsg));
        _usages.put("undeploy", _undeployMsg.concat(_validUriMsg));
        _usages.put("bindWebApp", _bindwebappMsg.concat(_validUriMsg));
        _usages.put("bindAllWebApps", _bindallwebappsMsg.concat(_validUriMsg));
        _usages.put("start", _startMsg.concat(_validUriMsg));
        _usages.put("stop", _stopMsg.concat(_validUriMsg));
        _usages.put("updateEJBModule", _updateejbmoduleMsg.concat(_validUriMsg));
        _usages.put("installSharedLibrary", _installsharedlibraryMsg.concat(_validUriMsg));

        // These three entries are built differently from the task entries. "usage" and "validUri"
        // carry no extra section. "all" appends the usage text instead of the URI section.
        _usages.put("usage", _usageMsg);
        _usages.put("validUri", _validUriMsg);
        _usages.put("all", _allMsg.concat(_usageMsg));
    }


    /**
     * Unlike the other tasks shown, execute does not call super.execute or release a context class
     * loader. It only logs text from the static table, so no connection attributes are needed.
     */
    public void execute() throws BuildException
    {
        getUsage();
    }


    // Gets the usage
    private void getUsage() throws BuildException
    {
        // A null taskName asks for the full task list. Any other value goes through the lookup
        // below, which also handles names that are not in the table.
        if( _taskName == null)
            log(getUsage("all"));
        else
            log(getUsage(_taskName));
    }


    // Get the usage
    private String getUsage(String command)
    {
        // Hashtable lookup is exact and case-sensitive. For example, taskName="Deploy" or "foo"
        // finds no entry, so the result is null and the "all" text is returned instead. Because
        // "all" is always stored, the returned string is never null, and log always receives text.
        String result = (String) _usages.get(command);
        if (result == null)
            result = (String) _usages.get("all");
        return result;
    }

    /**
     * get the task name
     */
    public String getTaskName()
    {
        return _taskName;
    }

    /**
     * Sets the task name.
     * By specifying the task name, the it would 
     * print the available specific task parameters
     * and their usage.
     * For example, <oracle:usage taskName="deploy">
     */
    public void setTaskName(String taskName)
    {
        // The value is only stored here. It is not checked until execute runs, where an unknown
        // name prints the full listing rather than failing the build.
        this._taskName = taskName;
    }
}

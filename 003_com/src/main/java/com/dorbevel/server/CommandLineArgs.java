/*
 * Turns the server's command-line switches into settings that the rest of startup reads back
 * through getters, all in one pass run by the constructor. processArgs walks the array and hands
 * each switch that takes a value to a readDash helper. That helper consumes the next argument and
 * returns the advanced index, so the loop skips it. Problems never stop the loop early on their
 * own: they are appended to errorMessages and clear configurationValid. Informational switches
 * print their output and set abandonServerStartup, and terminateServer folds both flags into one
 * answer. Several switches act globally at once, setting system properties or replacing System.out
 * and System.err, and a properties file named by -p is loaded only after the whole loop.
 */
package com.dorbevel.server;

import com.dorbevel.io.IOUtils;
import com.dorbevel.io.QuietPrintStream;
import com.dorbevel.util.OC4JProperties;
import com.dorbevel.util.OC4JProperty;
import com.dorbevel.util.SystemStreamRotater;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Properties;

import oracle.classloader.ClassLoaderQuery;

public class CommandLineArgs
{
    /**
     * Default level when -verbosity is absent; readDashVerbosityArg only accepts replacements from
     * 0 to 10.
     */
    private int verbosity = 3;
    private boolean install = false;
    private boolean secure = false;
    private boolean monitorEventThread = false;

    private String clusterIDString = null;
    /**
     * Stays null unless -defaultHost resolves a name.
     */
    private InetAddress defaultHost = null;

    /**
     * Parent directory of the server.xml given via -config.
     */
    private String ejbSecPropPath;

        /**
         * @return path to server.xml parent
         */
    public String getConfigParentDir() {
        //check if dir has been specified, if return that, otherwise return parent of conf path.
        if (getSpecifiedConfigParentDir()!=null) {
            return getSpecifiedConfigParentDir();
        }
        // Reached when -config was never given or named a bare file such as server.xml, whose
        // File.getParent is null; the result is then the absolute config directory under the class
        // loader's home directory.
        return configParentDir;
    }

    /**
     * This method returns path if the path was specified (can be relative path)
     * Otherwise it returns null.
     * @return configParentDir
     */
    public String getSpecifiedConfigParentDir() {
        // Null unless readDashConfigArg accepted a readable -config file with a parent component;
        // the value is kept as typed, so it may be relative.
        return specifiedConfigParentDir;
    }

    public void setConfigParentDir(String configParentDir) {
        this.configParentDir = configParentDir;
    }

    /**
     * @return path to the directory for the EJB security properties.
     */
    public String getEjbSecPropPath(){
        return ejbSecPropPath;
    }

    public void setEjbSecPropPath(String ejbSecPropPath) {
        this.ejbSecPropPath = ejbSecPropPath;
    }

    public boolean isConfigurationValid()
    {
        // Starts true and is only ever cleared, so one bad switch keeps it false even when every
        // later switch parses.
        return ( configurationValid );
    }

    // property indicating whether server should process the command line
    // arguments and run. This turns true when it is determined that some of
    // the args are irrelevent. example exits -help etc.
    private boolean abandonServerStartup = false;

    public PrintStream getOtherOut()
    {
        return otherOut;
    }

    public void setOtherOut( PrintStream otherOut )
    {
        this.otherOut = otherOut;
    }

    public String getOtherOutPath()
    {
        return otherOutPath;
    }

    public void setOtherOutPath( String otherOutPath )
    {
        this.otherOutPath = otherOutPath;
    }

    public String getPropPath()
    {
        return propPath;
    }

    public void setPropPath( String propPath )
    {
        this.propPath = propPath;
    }

    public String getConfigPath()
    {
        return configPath;
    }

    public void setConfigPath( String configPath )
    {
        this.configPath = configPath;
    }

    public InetAddress getDefaultHost()
    {
        return defaultHost;
    }

    public void setDefaultHost( InetAddress defaultHost )
    {
        this.defaultHost = defaultHost;
    }

    public String getClusterIDString()
    {
        return clusterIDString;
    }

    public void setClusterIDString( String clusterIDString )
    {
        this.clusterIDString = clusterIDString;
    }

    public boolean isMonitorEventThread()
    {
        return monitorEventThread;
    }

    public void setMonitorEventThread( boolean monitorEventThread )
    {
        this.monitorEventThread = monitorEventThread;
    }

    public boolean isInstall()
    {
        return install;
    }

    public void setInstall( boolean install )
    {
        this.install = install;
    }

    public boolean isSecure()
    {
        return secure;
    }

    public void setSecure( boolean secure )
    {
        this.secure = secure;
    }

    public int getVerbosity()
    {
        return verbosity;
    }

    public void setVerbosity( int verbosity )
    {
        this.verbosity = verbosity;
    }

    public void PrintErrorMessages( PrintStream out )
    {
        // collected error messages, so redirecting output does not hide
        // useful messages
        out.println( errorMessages );
    }

    /**
     * Parsing runs here, after every field initializer has run, so the defaults declared at the
     * bottom of the class (configurationValid, configPath, errorMessages) are already set when
     * processArgs reads or overwrites them.
     */
    public CommandLineArgs( String[] args ){
        processArgs( args );
    }

    public boolean terminateServer()
    {
        // True when any switch was bad, or when a switch such as -help, -version or
        // -listProperties has already done the only work requested.
        return ( !isConfigurationValid() || abandonServerStartup );
    }

    private void processArgs( String[] args )
    {
        try
        {
            // These two properties are set before any switch is examined, so they are in place
            // even when startup is abandoned or parsing stops early.
            System.setProperty( "oracle.j2ee.container.name",
                    ApplicationServer.INFO );
            System.setProperty( "oracle.j2ee.container.version",
                    ApplicationServer.VERSION );

            // Go through the arguments, replacing relevant variabels with
            // parameter values acquired from command line arguments.
            for ( int i = 0; i < args.length; i++ )
            {
                // Matching is exact and case-sensitive except for -defaultHost and -clusterID; an
                // informational switch does not end the loop, so "-help -out log.txt" still
                // redirects output.
                if ( args[ i ].equals( "-helpAll" ) )
                {
                    // print all usage to user and indicate to not run
                    // applicationServer
                    printAllUsage();
                    abandonServerStartup = true;
                }
                else if ( args[ i ].equals( "-?" ) ||
                        args[ i ].equals( "-help" ) )
                {
                    // print usage to user and indicate to not run
                    // applicationServer
                    printUsage();
                    abandonServerStartup = true;
                }
                else if ( args[ i ].equals( "-install" ) )
                {
                    install = true;
                }
                else if ( args[ i ].equals( "-validateXML" ) )
                {
                    System.setProperty( "xml.validate", "true" );
                }
                else if ( args[ i ].equals( "-rewriteXML" ) )
                {
                    System.setProperty( "xml.rewrite", "true" );
                }
                else if ( args[ i ].equals( "-secure" ) )
                {
                    secure = true;
                }
                else if ( args[ i ].equals( "-version" ) )
                {
                    final String buildNumber = ApplicationServer.
                            getBuildNumber();

                    // With a null build number only the INFO text is printed; otherwise " (build
                    // N)" is appended.
                    System.out.println( ApplicationServer.INFO +
                            ( buildNumber == null ? "" :
                                    ( " (build " + buildNumber + ")" ) ) );

                    abandonServerStartup = true;
                }

                else if ( args[ i ].equals( "-config" ) )
                {
                    // Each value-taking helper returns the index of the argument it consumed, and
                    // the loop's own increment then moves past it.
                    i = readDashConfigArg(args, i);
                }
                else if ( args[ i ].equals( "-quiet" ) )
                {
                    // Supress standard output
                    System.setOut( new QuietPrintStream() );
                }
                else if ( args[ i ].equals( "-monitorResourceThreads" ) )
                {
                    monitorEventThread = true;
                }
                else if ( args[ i ].equalsIgnoreCase( "-defaultHost" ) )
                {
                    // A name that cannot be resolved throws UnknownHostException, a kind of
                    // IOException, which reaches the catch below and leaves every later switch
                    // unparsed.
                    i = readDashDefaultHotsArg(args, i);
                }
                else if ( args[ i ].equalsIgnoreCase( "-clusterID" ) )
                {
                    i = readDashClusterId(args, i);
                }
                else if ( args[ i ].equals( "-verbosity" ) )
                {
                    i = readDashVerbosityArg(args, i);
                }
                else if ( args[ i ].equals( "-out" ) )
                {
                    // -out and -err share otherOutPath and otherOut, so their order decides which
                    // one opens the file and which one reuses it.
                    i = readDashOutArg( i, args );
                }
                else if ( args[ i ].equals( "-userThreads" ) )
                {
                    System.setProperty( "oc4j.userThreads", "true" );
                }
                else if ( args[ i ].equals( "-err" ) )
                {
                    i = readDashErrArg( i, args );
                }
                else if ( args[ i ].equals( "-p" ) ||
                        args[ i ].equals( "-properties" ) )
                {
                    i = readDashPropertiesArg( i, args );
                }
                else if ( args[ i ].equals( "-listProperties" ) )
                {
                    // Only properties that are neither internal nor system properties are listed.
                    Enumeration e = OC4JProperties.getProperties();
                    while ( e.hasMoreElements() )
                    {
                        OC4JProperty property =
                                (OC4JProperty) e.nextElement();
                        if ( property.isInternal() == false &&
                            property.isSystemProperty() == false )
                        {
                            System.out.println(
                                    property.getName() + " - "
                                    + property.getDescription() );
                        }
                    }
                    abandonServerStartup = true;
                }

                else if ( args[ i ].equals( "-describeProperty" ) )
                {
                    if ( args.length > i + 1 )
                    {
                        // More args available, use next
                        String propertyName = args[ i + 1 ];
                        OC4JProperty property = OC4JProperties.getOC4JProperty(
                                propertyName );
                        // Unknown names and internal or system properties get the same "Unknown
                        // property" reply.
                        if ( property != null &&
                                property.isInternal() == false &&
                                property.isSystemProperty() == false )
                        {
                            property.dumpPropertyInfo();
                        }
                        else
                            System.out.println(
                                    "Unknown property: " + propertyName );
                    }
                    else
                        errorMessages.append( "No property name is " +
                                "specified, type java -jar oc4j.jar -help for " +
                                "help" );
                    // Steps over the property name so the loop does not read it as a switch.
                    i++;
                    abandonServerStartup = true;
                }
                else
                {
                    // This is an illegal switch (reaching this statement
                    // indicated that none of the above conditions were true)
                    errorMessages.append( "Unknown switch: " + args[ i ] +
                            ", type java -jar oc4j.jar -help for help" );
                    // Parsing continues after an unknown switch, so every bad switch is reported
                    // in the same run.
                    configurationValid = false;
                }
            }

        }
        catch ( IOException e )
        {
            // Reached from -out, -err or -defaultHost; switches after the failing one are never
            // processed.
            errorMessages.append( "IO Error: " + e.getMessage() );
            configurationValid = false;
        }
        // Running this after the loop lets a -config anywhere on the line, even after -p, decide
        // where "default" points.
        if ( propPath != null )
        {
            derivePropertiesFile();
        }
    }

    /**
    If the path for oc4j.properties in the command line is set to "default",
    the path is derived from the path for the configuration file (server.xml).
    The properties read are added to the system properties.
    */
    private void derivePropertiesFile(){
        // Example: with configPath conf/server.xml and working directory /srv, "default" (in any
        // letter case) becomes /srv/conf/oc4j.properties.
        if ( propPath.equalsIgnoreCase( "default" ) )
        {
            File configFile = new File( configPath );
            if ( configFile != null )
            {
                // A configPath without a directory resolves against the current directory.
                propPath = configFile.getAbsoluteFile().getParent() + File.separator +
                        "oc4j.properties";
            }
            else
            {
                errorMessages.append(
                        "Invalid path parameter to oc4j.properties: " +
                        configPath );
                configurationValid = false;
            }
        }

        try
        {
            Properties properties = new Properties();
            properties.load( new FileInputStream( propPath ) );
            // Loaded keys overwrite system properties of the same name, including ones set earlier
            // from switches such as -validateXML.
            System.getProperties().putAll( properties );
        }
        catch ( IOException e )
        {
            // A missing or unreadable file invalidates the configuration, whether the path was
            // typed or derived from "default".
            errorMessages.append( "Unable to read properties at " + propPath + ", exiting");
            configurationValid = false;
        }

    }

    private int readDashPropertiesArg( int i, String[] args )
    {
        propPath = "default";

        // Example: "-p my.props" takes my.props as the path and consumes it; "-p -out x" consumes
        // nothing, leaving -out for the loop.
        if (!( ( i == args.length - 1 ) ||
                args[ i + 1 ].substring( 0, 1 ).equals( "-" ) ) )
        {
            i++;
            setPropPath( args[ i ] );
        }
        // Without a following file argument, propPath stays "default"
        return i;
    }

    private int readDashErrArg( int i, String[] args )
            throws IOException
    {
        // Send stderr to the given file, sharing the rotated stream if it
        // is the same file as the current output path
        if ( i + 1 >= args.length || args[ i + 1 ].startsWith( "-" ) )
        {
            // A missing value, or one starting with "-", prints usage and invalidates the
            // configuration without consuming anything, so the following switch is still parsed.
            printUsage();
            configurationValid = false;
        }
        else
        {
            // otherOutPath holds the path as typed by whichever of -out or -err ran last; "-out
            // log.txt -err log.txt" takes this branch and points System.err at the stream -out
            // already opened.
            if ( otherOutPath != null && otherOutPath.equals( args[ i + 1 ] ) )
            {
                i++;

                // Shared mode is requested only when the rotater reports it can rotate; the
                // existing otherOut is reused either way.
                if ( SystemStreamRotater.isRotatable )
                    SystemStreamRotater.setShared( true );
            }
            else
            {
                i++;

                // The raw argument is kept for later comparison, while the file actually opened
                // may carry an instance-specific name.
                otherOutPath = args[ i ];

                String errPath = otherOutPath;

                // With an instance id set, IOUtils.getInstancePath derives the file name from the
                // argument and that id.
                if ( OC4JServer.getInstanceId() != null )
                    errPath = IOUtils.getInstancePath( otherOutPath,
                            OC4JServer.getInstanceId(), true );

                SystemStreamRotater.setErrFile( errPath );

                otherOut = SystemStreamRotater.getNewErrPS();
            }
            // System.err is replaced in both branches, in the shared case with the stream the
            // earlier switch opened.
            System.setErr( otherOut );
        }
        return i;
    }

    private int readDashOutArg( int i, String[] args )
            throws IOException
    {
        // Send stdout to the given file, sharing the rotated stream if it
        // is the same file as the current output path
        if ( i + 1 >= args.length || args[ i + 1 ].startsWith( "-" ) )
        {
            // Same rule as for -err: usage is printed, the configuration is invalid and the next
            // argument stays unconsumed.
            printUsage();
            configurationValid = false;
        }
        else
        {
            // "-err log.txt -out log.txt" takes this branch, so System.out reuses the error stream
            // already opened for that path.
            if ( otherOutPath != null && otherOutPath.equals( args[ i + 1 ] ) )
            {
                i++;

                if ( SystemStreamRotater.isRotatable )
                    SystemStreamRotater.setShared( true );
            }
            else
            {
                i++;

                otherOutPath = args[ i ];

                String outPath = otherOutPath;

                // With an instance id set, the file opened differs from the path stored in
                // otherOutPath.
                if ( OC4JServer.getInstanceId() != null )
                    outPath = IOUtils.getInstancePath( otherOutPath,
                            OC4JServer.getInstanceId(), true );

                SystemStreamRotater.setOutFile( outPath );

                otherOut = SystemStreamRotater.getNewOutPS();
            }
            // Replaces System.out, so a later -quiet would in turn replace this stream.
            System.setOut( otherOut );
        }
        return i;
    }

    private int readDashVerbosityArg( String[] args, int i )
    {
        try
        {
            // -verbosity must be followed by an integer
            // (ArrayIndexOutOfBounds, NumberFormatException)
            i++;
            // The index is advanced before parsing, so a missing value leaves i at args.length and
            // ends the outer loop, and an invalid value is consumed either way.
            int temp = Integer.parseInt( args[ i ] );
            // verbosity level has to be between 0 and 10
            if ( temp >= 0 && temp <= 10 )
                verbosity = temp;
            else
            {
                // Example: "-verbosity 11" parses but fails the range check, leaving verbosity at
                // its previous value.
                errorMessages.append(
                        "-verbosity must have an integer parameter (0 to 10)" );
                configurationValid = false;
            }
        }
        catch ( ArrayIndexOutOfBoundsException e )
        {
            errorMessages.append(
                    "-verbosity must have an integer parameter (0 to 10)" );
            configurationValid = false;
        }
        catch ( NumberFormatException e )
        {
            // args[i] here is the text that failed to parse.
            errorMessages
                    .append( "Illegal -verbosity argument, must be a number " +
                    "(0 to 10) " + args[ i ] );
            configurationValid = false;
        }
        return i;
    }

    /**
    Read cluster Id argument from command line
    */
    private int readDashClusterId( String[] args, int i )
    {
        try
        {
            i++;
            // The value is stored as given, with no check that it is a number.
            clusterIDString = args[ i ];
        }
        catch ( ArrayIndexOutOfBoundsException e )
        {
            errorMessages.append(
                    "-clusterID must have a cluster ID (number) parameter" );
            configurationValid = false;
        }
        return i;
    }

    private int readDashDefaultHotsArg( String[] args, int i )
            throws UnknownHostException
    {
        try
        {
            // -defaultHost must be followed by the name of the host
            // (ArrayIndexOutOfBounds)
            i++;
            // InetAddress.getByName parses a literal address directly and otherwise performs a
            // name lookup.
            defaultHost = InetAddress.getByName( args[ i ] );
        }
        catch ( ArrayIndexOutOfBoundsException e )
        {
            errorMessages.append(
                    "-defaultHost must have a hostname parameter" );
            configurationValid = false;
        }
        return i;
    }

    private int readDashConfigArg( String[] args, int i )
    {
        try
        {
            // -config must be followed by the configuration file
            // (ArrayIndexOutOfBounds)
            i++;

            configPath = args[ i ];

            //also store path to parent of server.xml
            File configFile = new File( configPath );

            // A missing or unreadable file is reported, the value still counts as consumed, and
            // both parent-directory fields keep their previous values.
            if ( ! configFile.canRead() )
            {
                errorMessages.append( "-config has an invalid path parameter: " +
                        configPath );
                configurationValid = false;
                return i;
            }

            // Both fields get the same parent; for a bare file name it is null.
            ejbSecPropPath = configFile.getParent();

            specifiedConfigParentDir = configFile.getParent();

        }
        catch ( ArrayIndexOutOfBoundsException e )
        {
            errorMessages.append( "-config must have a path parameter" );
            configurationValid = false;
        }
        return i;
    }

    private static void printAllUsage()
    {
        PrintStream out = System.out;
        // usage returns a fresh buffer, so the entries appended here appear only in -helpAll
        // output.
        StringBuffer sbuf = usage();

        sbuf.append( "-ports \"ajp:<port>,rmi:<port>,...\" - specify ports " +
                "number.\n" );

        sbuf.append( "-" + "mcasthost" +
                " - specify multicast host for web state replication.\n" );

        sbuf.append( "-" + "mcastport" +
                " - specify multicast port for web state replication.\n" );

        sbuf.append( "-helpAll - print the help message including " +
                "the hidden switches\n" );

        out.println( sbuf.toString() );
    }

    private static void printUsage()
    {
        System.out.println( usage().toString() );
    }

    private static StringBuffer usage() {
        // A new buffer on each call lets printAllUsage append to it without changing what
        // printUsage prints.
        StringBuffer sbuf = new StringBuffer();
        sbuf.append( "Usage: java -jar oc4j.jar [switches]\n" );
        sbuf.append( "-install - installs the server, activates the admin " +
                "account and rewrites text files to match the OS linefeed " +
                "etc\n" );
        sbuf.append( "-quiet - supress standard output\n" );
        sbuf.append( "-userThreads - enables context lookup support from " +
                "user-created threads\n" );
        sbuf.append( "-config [file] - specifies a location to server.xml\n" );
        sbuf.append( "-validateXML - validates (strictly) the XML files when " +
                "reading them\n" );

        sbuf.append( "-rewriteXML - rewrites bad XML files (after prompting) " +
                "as accurately as possible. Warning, if you have corrupt XML " +
                "files you may lose data when rewriting if they're badly " +
                "misformed, use with care\n" );

        sbuf.append( "-out [file] - redirects standard output stream " +
                "to the specified file\n" );

        sbuf.append( "-err [file] - redirects standard error stream to " +
                "the specified file\n" );

        sbuf.append( "-monitorResourceThreads - enables backup debugging of " +
                "thread resources, enable this only if you have problems that" +
                " seems to relate to threads getting stuck in critical " +
                "sections of code\n" );

        sbuf.append( "-version - prints the version and exits\n" );

        sbuf.append( "-listProperties - prints a list of the properties "+
                "in oc4j and their descriptions\n" );

        sbuf.append( "-describeProperty [property name] - " +
                "prints all known meta data about a property\n" );

        sbuf.append( "-? -help - prints (this) help message. " +
                "Uses '-?' if only running on the C shell\n" );

        return sbuf;
    }

    /**
     * Declared below the methods but, like every instance initializer, set before the constructor
     * body calls processArgs.
     */
    private boolean configurationValid = true;

    /**
     * Default configuration directory under the home directory.
     */
    private String configParentDir = new File(
            ClassLoaderQuery.getHomeDirectory(), "config").
                                                  getAbsolutePath();

    /**
     * Built from configParentDir, so it must stay declared after it; -config replaces it with the
     * path as typed.
     */
    private String configPath = configParentDir +
                                File.separator +
                                "server.xml";

    /**
     * Parent directory path specified on start up via -config switch.
     */
    private String specifiedConfigParentDir;

    /**
     * Null means no -p or -properties switch was seen, and derivePropertiesFile is skipped.
     */
    private String propPath = null;

    /**
     * Shared by -out and -err; holds the most recent redirect path exactly as typed.
     */
    private String otherOutPath = null;

    /**
     * The stream most recently installed by -out or -err, which a later switch naming the same
     * path reuses.
     */
    private PrintStream otherOut = null;

    // store error messages so that they are not lost when printing is
    // redirected
    private StringBuffer errorMessages = new StringBuffer( "" );
}

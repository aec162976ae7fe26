/*
 * Starts the application server on its own thread and lets other threads wait for the outcome. run
 * loads optional internal settings from the classpath and registers extension providers, reads the
 * server config file, applies the host, node id and extension config, builds the
 * ApplicationServer, saves the config and fires the initialized event. The whole startup runs
 * while holding the deployment mutex that the shutdown handler also synchronizes on. waitFor
 * blocks until run has finished and returns the server, or null with getFailureReason explaining
 * why.
 */
package com.dorbevel.server;

import com.dorbevel.server.administration.DefaultApplicationServerAdministrator;
import com.dorbevel.server.deployment.InternalSettingsDescriptor;
import com.dorbevel.util.ConfigUtils;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.oc4j.hooks.ServerProtocol;

/**
 * ApplicationServerLauncher is a simple runnable class for launching server
 * startup; callers can wait for the outcome with waitFor().
 *
 */

public class ApplicationServerLauncher
implements Runnable
{
    /**
     * The server config file; oracle.j2ee.home is set to the directory two levels above it, so
     * /opt/j2ee/home/config/server.xml gives /opt/j2ee/home.
     */
    protected String configPath;
    protected boolean secure;
    protected int verbosity;
    protected boolean monitorEvents;
    protected InetAddress defaultHost;
    /**
     * When given, parsed as a long and used as node id instead of the one from OC4JServer.
     */
    protected String clusterIDString;
    /**
     * Set only after startup succeeds, so it stays null on failure and waitFor then returns null.
     */
    protected ApplicationServer server;

    /**
     * Both flags are read and written only while holding this object's monitor.
     */
    protected boolean executed;
    protected boolean waiting;
    protected String failureReason;

    public ApplicationServerLauncher(String configPath, boolean secure, int verbosity, boolean monitorEvents, InetAddress defaultHost, String clusterIDString)
    {
        this.configPath = configPath;
        this.secure = secure;
        this.verbosity = verbosity;
        this.monitorEvents = monitorEvents;
        this.clusterIDString = clusterIDString;
        this.defaultHost = defaultHost;
    }
    
    public void run()
    {
        // Holding the deployment mutex for the whole startup lets a shutdown running as the JVM
        // hook wait until startup is done before destroying the server.
        synchronized (DefaultApplicationServerAdministrator.iASDeploymentTransactionMutex_)
        {
        try
        {
            // This local variable shadows the field; the field is assigned only at the end of a
            // successful start.
            ApplicationServer server = null;
            XMLApplicationServerConfig config;
            InternalSettingsDescriptor internalSettings =
                new InternalSettingsDescriptor();
            URL internalSettingsURL
                = this.getClass().getResource("/internal-settings.xml");

            try
            {
                // The settings file is optional; initInternalSettings still runs without it and
                // registers the built-in provider.
                if (internalSettingsURL != null)
                {
                    internalSettings.init(internalSettingsURL);
                }
                initInternalSettings(internalSettings);
            }
            catch (IOException ioError)
            {
                // Failures in internal settings are only logged, and startup goes on with whatever
                // extension providers were registered before.
                System.err.println("Error reading internal-settings.xml: "
                                   + ioError.getMessage());
            }
            catch (InstantiationException instError)
            {
                System.err.println("Error parsing internal-settings.xml: "
                    + instError.getMessage());
            }

            try
            {
                config = new XMLApplicationServerConfig();
                config.init(new File(configPath).toURL());
                config.setNodeID(OC4JServer.getNodeId());
                config.setPassword(System.out);
                
                System.setProperty("oracle.j2ee.home", 
                                   new File(config.getURL().getFile())
                                   .getParentFile().getParentFile()
                                   .getAbsolutePath());

                if (this.defaultHost != null)
                {
                    config.setAddress(this.defaultHost);
                }

                if (this.clusterIDString != null)
                {
                    try
                    {
                        // A non-numeric value such as "abc" becomes an InstantiationException,
                        // which the handler below records as "Error initializing server: Invalid
                        // -clusterID specified: abc (must be a number)".
                        config.setNodeID(Long.parseLong(this.clusterIDString));
                    }
                    catch (NumberFormatException nfe)
                    {
                        throw new InstantiationException
                            ("Invalid -clusterID specified: "
                             + this.clusterIDString
                             + " (must be a number)");
                    }

                }


                // extract security extensions information for the server
                parseSepConfig(config);

                server = new ApplicationServer(this.secure, this.verbosity, config);
                if (this.monitorEvents) {
                    server.launchEventThreadChecker();
                    
                }
                // A failure to save the config is only logged and does not stop startup.
                try {
                    synchronized(config) {
                        config.store();
                    }
                } catch (Exception e) {
                    System.err.println("Error writing server.xml");
                }
                server.setConfig(config);
                if (server.getVerbosityLevel() >= 2)
                {
                    System.out.println (ApplicationServer.INFO+" initialized" );
                }

                // The field is published before the initialized event fires; waiting threads see
                // it once the finally block marks the run done.
                this.server = server;
                ServerProtocol.SERVER_INITIALIZED.fire(server);
            }
            catch (InstantiationException e) {
                this.failureReason = "Error initializing server: "+e.getMessage();
                System.err.println (this.failureReason);

                // The local server is non-null only if the failure came after the
                // ApplicationServer was constructed, and only then is there a server to destroy.
                if (server != null) {
                    server.destroy ("Critical error during startup");
                }
            }

            catch (IOException e) {
                // The exception message is appended in parentheses only when there is one, for
                // example "Unable to read config file: server.xml (Permission denied)".
                this.failureReason = "Unable to read config file: "+configPath+
                (e.getMessage() == null ? "" : " ("+e.getMessage()+")");
                System.err.println (this.failureReason);
            }
            catch (Exception e)
            {
                this.failureReason = "Error parsing application-server config file: "+e.getMessage();
                System.err.println (this.failureReason);
                e.printStackTrace(System.err);
            }
        }
        finally
        {
            // executed is set whatever the outcome, so waitFor always returns once run ends.
            // Because waitFor sets waiting under the same lock before it waits, this notify cannot
            // be missed.
            synchronized(this) {
                this.executed = true;
                if (this.waiting)
                    this.notify();
            }
        }
        }
    }
    
    /**
     * An interrupt ends the wait early and returns the field as it stands, which may still be null
     * while run is in progress.
     */
    public ApplicationServer waitFor() {
        synchronized (this)
        {
            this.waiting = true;
            try {
                while (!this.executed)
                    this.wait();
            } catch (InterruptedException e) {}
        }
        return this.server;
    }
    
    public String getFailureReason() {
        return this.failureReason;
    }


    /**
     * Summary:
     *    Adds internal settings found in the provided descriptor.
     * Params:
     *    settings -> an initialized internal Settings descriptor
     * Throws:
     *    InstantiationException -> if there is an error adding a SEP
     */

    @SuppressWarnings("unchecked")
        static void initInternalSettings(InternalSettingsDescriptor settings)

        throws InstantiationException

    {
        // Add the hardcoded SEP for  WS Interceptor Container
        settings.addServerExtensionProvider("oracle.j2ee.ws.server.mgmt.runtime.InterceptorContainerExtension");
        // The list includes the built-in provider added just above along with those listed in the
        // settings.
        List list = settings.getServerExtensionProviders();

        Iterator it = list.iterator();
        List serverExtensionList = new ArrayList();

        // One class that fails to load aborts the loop with InstantiationException, leaving the
        // static provider array as it was.
        while(it.hasNext())
        {
            addExtension(serverExtensionList, (String)it.next());
        }

        // The static array is replaced, not extended, so each call discards providers registered
        // by an earlier call.
        ApplicationServer.serverExtensionProviders =
            (ServerExtensionProvider [])serverExtensionList.toArray(
                                         new ServerExtensionProvider[serverExtensionList.size()]);
    }

    /**
     * Loads the class by name, creates it with its no-argument constructor and adds it to the
     * list. A missing class, an inaccessible class or one that is not a ServerExtensionProvider
     * all become InstantiationException, and an InstantiationException from creating the instance
     * passes through unchanged.
     */
    private static void addExtension(List in, String extension)
        throws InstantiationException
    {
        try
        {
            java.lang.Class theClass = Class.forName(extension);

            Object obj = theClass.newInstance ();

            if (!(obj instanceof ServerExtensionProvider))
            {
                throw new InstantiationException("Service-extension-provider class '"+extension+"' was not an instance of a com.dorbevel.server.ServiceExtensionProvider");
            }

            ServerExtensionProvider instance = (ServerExtensionProvider) obj;

            in.add(instance);
        }
        catch (ClassNotFoundException e) {
            throw new InstantiationException("server-extension-provider class '"+extension+"' not found");
        }
        catch (IllegalAccessException e) {
            throw new InstantiationException("Error accessing server-extension-provider class '"+extension+"', make sure access is public");
        }
    }

    /**
     * Summary:
     *    Parse server extension descriptor file (if specified).
     * Params:
     *    config -> the application-server config
     */

    void parseSepConfig(XMLApplicationServerConfig config)

    {
        // Get the prospective sep deployment descriptor.
        if (config != null) {

            String sepDDPath = config.getSepConfigPath();

            // A null path means the config names no extension descriptor, and nothing changes.
            if (sepDDPath != null) {
                try
                {
                    //Initialize the DD from the path.
                    URL internalSettingsURL = ConfigUtils.getURL(config.getURL(), sepDDPath);
                    // The descriptor URL is built from the config file's URL and the configured
                    // path.
                    InternalSettingsDescriptor internalSettings =
                             new InternalSettingsDescriptor();
                     internalSettings.init(internalSettingsURL);

                     initInternalSettings(internalSettings);
                     // The descriptor's attributes are stored under "SEPS" only after its
                     // providers have been registered without error.
                     config.getAttributes().put("SEPS", internalSettings.getAttributes());
                 }
                 catch (IOException ioError)
                 {
                     System.err.println("Error reading internal-settings.xml: "
                                        + ioError.getMessage());
                 }
                 catch (InstantiationException instError)
                 {
                     System.err.println("Error parsing internal-settings.xml: "
                         + instError.getMessage());
                 }
            }

        }
    }
}

/*
 * Runs one application server as a process-wide singleton, from first launch through restart and
 * shutdown. The constructor builds the thread pools, per-thread System.out and System.err routing,
 * JMX beans and the shutdown hook. setConfig then starts each subsystem in a fixed order: task
 * manager, class loaders, JMS, RMI, the system and default applications, deployed applications,
 * transaction recovery and finally HTTP. The applications map holds live Application objects or
 * ApplicationConfigReference placeholders, which getApplication turns into applications on first
 * use. A periodic update check refreshes changed components, while destroy tears everything down
 * roughly in reverse and clears the static fields. Shared library administration and lazily
 * created monitoring factories sit alongside.
 */
package com.dorbevel.server;

import com.dorbevel.compiler.CompilerFactory;
import com.dorbevel.compiler.Javac;
import com.dorbevel.compiler.LinkedCompiler;
import com.dorbevel.compiler.NativeFileLinkedCompiler;
import com.dorbevel.io.IOUtils;
import com.dorbevel.io.ThreadsPrintStream;
import com.dorbevel.io.TimestampedPrintStream;
import com.dorbevel.security.User;
import com.dorbevel.security.UserManager;
import com.dorbevel.server.administration.ApplicationServerAdministrator;
import com.dorbevel.server.administration.DefaultApplicationServerAdministrator;
import com.dorbevel.server.deployment.SecurityRole;
import com.dorbevel.server.ejb.cache.EntityCacheManager;
import com.dorbevel.server.http.HttpApplicationConfigContext;
import com.dorbevel.server.http.HttpServer;
import com.dorbevel.server.http.HttpSite;
import com.dorbevel.server.http.JspInterface;
import com.dorbevel.server.jms.JMSServer;
import com.dorbevel.server.jms.JMSServerConfig;
import com.dorbevel.server.rmi.JGroupJndiNamespaceReplicationService;
import com.dorbevel.server.rmi.JndiNamespaceReplicationService;
import com.dorbevel.server.rmi.NullRmiServerConfig;
import com.dorbevel.server.rmi.RMIContext;
import com.dorbevel.server.rmi.RMIServer;
import com.dorbevel.server.rmi.RMIServerConfig;
import com.dorbevel.util.AttributeContainer;
import com.dorbevel.util.ByteStringCache;
import com.dorbevel.util.ClassDescriptor;
import com.dorbevel.util.DBProperties;
import com.dorbevel.util.ErrorHandler;
import com.dorbevel.util.HTTPProperties;
import com.dorbevel.util.OC4JRuntimeProperties;
import com.dorbevel.util.ServerProperties;
import com.dorbevel.util.TaskManager;
import com.dorbevel.util.ThreadPool;
import com.dorbevel.xml.EntityResolverUtil;
import com.oracle.bricks.j2ee.JGroupConfig;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.security.AccessController;
import java.security.Policy;
import java.security.Principal;
import java.security.Security;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.resource.spi.BootstrapContext;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import oracle.as.j2ee.transaction.CoordinatorCreationException;
import oracle.as.j2ee.transaction.recovery.BottomUpQueryCOR;
import oracle.as.j2ee.transaction.tpc.Store;
import oracle.as.j2ee.transaction.tpc.recovery.RecoveryManager;
import oracle.classloader.ClassLoaderQuery;
import oracle.classloader.ConfigurationOrigin;
import oracle.classloader.PolicyClassLoader;
import oracle.classloader.SharedCodeSource;
import oracle.classloader.query.QueryProcessor;
import oracle.classloader.util.ApplicationLogManager;
import oracle.classloader.util.ClassLoadLogger;
import oracle.classloader.util.ClassLoadMonitor;
import oracle.classloader.util.VersionNumber;
import oracle.dms.console.DMSConsole;
import oracle.dms.console.EventFactoryIntf;
import oracle.dms.console.NounFactoryIntf;
import oracle.dms.console.PhaseEventFactoryIntf;
import oracle.dms.console.SensorFactoryIntf;
import oracle.dms.console.StateFactoryIntf;
import oracle.hooks.InterruptProtocol;
import oracle.ias.container.ContainerServiceManager;
import oracle.ias.container.event.EventService;
import oracle.ias.container.scheduler.ExecutorService;
import oracle.ias.container.timer.TimerService;
import oracle.j2ee.connector.BootstrapContextImpl;
import oracle.j2ee.connector.work.WorkManagerImpl;
import oracle.j2ee.util.SetContextClassLoaderAction;
import oracle.j2ee.util.TraceLogger;
import oracle.j2ee.util.UUID;
import oracle.oc4j.admin.config.ApplicationServerConfig;
import oracle.oc4j.admin.config.HttpServerConfig;
import oracle.oc4j.admin.internal.DeployerException;
import oracle.oc4j.admin.internal.Notifier;
import oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory;
import oracle.oc4j.admin.jmx.server.mbeans.deploy.OC4JDeployer;
import oracle.oc4j.admin.jmx.server.mbeans.deploy.Uploader;
import oracle.oc4j.admin.jmx.server.mbeans.model.ModelMBeanFactory;
import oracle.oc4j.admin.jmx.shared.deploy.Constants;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.jmx.shared.util.DataSink;
import oracle.oc4j.admin.jmx.shared.util.ObjectNameFactory;
import oracle.oc4j.admin.management.callbackinterfaces.J2EEServerCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.JVMCallBackIf;
import oracle.oc4j.admin.management.mbeans.J2EEApplication;
import oracle.oc4j.admin.management.mbeans.J2EEServer;
import oracle.oc4j.admin.management.mbeans.JNDINamespace;
import oracle.oc4j.admin.management.mbeans.JNDIResource;
import oracle.oc4j.admin.management.mbeans.JTAResource;
import oracle.oc4j.admin.management.mbeans.JVM;
import oracle.oc4j.admin.management.shared.CodeSource;
import oracle.oc4j.admin.management.shared.ImportSharedLibrary;
import oracle.oc4j.admin.management.shared.InstalledLibrary;
import oracle.oc4j.admin.management.shared.SharedLibrary;
import oracle.oc4j.admin.management.util.CollectionModificationEvent;
import oracle.oc4j.admin.management.util.CollectionModificationListener;
import oracle.oc4j.admin.management.util.NotifyingMap;
import oracle.oc4j.hooks.ServerProtocol;
import oracle.oc4j.loader.OC4JProtectionPolicy;
import oracle.oc4j.loader.config.ConfigurationConsumer;
import oracle.oc4j.loader.config.OC4JConfigurationPolicy;
import oracle.oc4j.loader.config.OC4JConfigurationType;
import oracle.oc4j.loader.config.SharedLibraryType;
import oracle.oc4j.loader.config.xml.CodeSourceElement;
import oracle.oc4j.loader.config.xml.ImportSharedLibraryElement;
import oracle.oc4j.loader.config.xml.SharedLibraryElement;
import oracle.oc4j.security.OC4JSecurity;
import oracle.oc4j.transport.TransportManager;
import oracle.oc4j.transport.ormi.OrmiTransportManager;
import com.dorbevel.util.ClassUtils;
import oracle.oc4j.util.FileUtils;
import oracle.security.jazn.JAZNConfig;

/**
 * This is the ApplicationServer object. It manages the applications, the request
 * thread and the task thread.
 */
public class ApplicationServer extends Server implements CollectionModificationListener, J2EEServerCallBackIf,
        JVMCallBackIf, Refreshable {
    /**
     * A user that carries only a role built from the literal "container actions", created once
     * when the class loads.
     */
    public final static User NO_PERMISSIONS_USER = new RoleUser(new SecurityRole("container actions"));

    /**
     * Enable CTS compatibility mode.
     */
    public final static boolean CTS_COMPABILITY_MODE = true;

    /**
     * Optional and possibly null. When set, every provider is called in array order: pre and post
     * init from setConfig, pre and post destroy from destroy. Each call gets the config cast to
     * AttributeContainer.
     */
    static public ServerExtensionProvider [] serverExtensionProviders;

    public final static int FILE_POLL_INTERVAL = 1;
    /**
     * path to ejb security properties..
     */
    static String ejbSecPropPath = "config";

    /**
     * If this variable is true the OC4J is embedded within another application
     *
     */
    protected static boolean embeddedMode = false;

    public static final boolean USE_MEMORY_JARS = true;

    // this threadLocal retrieves ApplicationServer thread-specific data CONTEXTCONTAINER
    public static ApplicationServerThreadLocal threadContextContainer;

    /**
     * This is the singleton instance.
     */
    static ApplicationServer instance;
    /**
     * Read once when the class loads. When it is false, startJavaCache returns at once without
     * touching the cache classes.
     */
    public final static boolean ENABLE_JCACHE = ServerProperties.getOracleIasJcache();

    //
    // Product Name
    //
    public static final String PRODUCT_NAME = "Oracle Containers for J2EE";

    //
    // Product Version
    //
    public static final String VERSION = Server.version;

    //
    // Info string
    //
    public static final String MEANINGFUL_VERSION = " 10g (" + VERSION + ") ";

    //
    // Product Info string
    //
    public static final String INFO = PRODUCT_NAME + MEANINGFUL_VERSION;

    // This is the original system out.
    protected static PrintStream coreOut;

    /**
     * Maps a Thread to the PrintStream its output should go to. Both ThreadsPrintStream wrappers
     * share this one map, so pushSystemStream and popSystemStream redirect a thread's out and err
     * together.
     */
    protected static Map systemPrintStreams;

    /**
     * Also serves as a flag. Once it is non-null, initSystemStreams does nothing, so the timestamp
     * wrapping is never applied twice.
     */
    protected static ThreadsPrintStream systemOut;
    protected static ThreadsPrintStream systemErr;

    protected static ApplicationServerPolicy policy;

    /**
     * Stays null until buildGlobalTldCache succeeds. If that build throws, the field keeps its
     * previous value.
     */
    private Object _globalTldCache;

    /**
     * True when the sensor level is at least 5. For example, "normal" (5) and "heavy" (10) turn it
     * on, while "none" (0) and "3" turn it off. It decides whether the factory accessors consult
     * dmsConsole.
     */
    public static boolean DMS_GATE;

    static {
        // Captured before any redirection. initCoreSystemStreams later overwrites it with the
        // timestamped stream that is current at that point.
        coreOut = System.out;
        systemPrintStreams = new HashMap();
        // Static initializers run in textual order, so the sensor system property is normalised
        // here before any later initializer reads it.
        DMS_GATE = getDMSMetricsLevel() >= 5;
    }

    public static final String DMS_SENSORS_KEY = "oracle.dms.sensors";

    /**
     * Remains null unless initConsole runs while DMS_GATE is true and one of the console classes
     * can be instantiated.
     */
    public static DMSConsole dmsConsole = null;

    protected static EventFactoryIntf eventFactory = null;
    protected static NounFactoryIntf nounFactory = null;
    protected static PhaseEventFactoryIntf phaseFactory = null;
    protected static SensorFactoryIntf sensorFactory = null;
    protected static StateFactoryIntf stateFactory = null;
    /**
     * setSecurityProperties strips this prefix. A system property named prefix + "x.y" with value
     * "v" becomes the security property "x.y" = "v".
     */
    private static final String SECURITY_PROPERTY_PREFIX = "oracle.oc4j.security.property.";
    private static final int SECURITY_PROPERTY_PREFIX_LENGTH = SECURITY_PROPERTY_PREFIX.length();

    /**
     * When true, setConfig calls addSecurityLayer, which installs securityManager if no security
     * manager is active.
     */
    private boolean secure;
    public ByteStringCache byteStringCache = new ByteStringCache();
    ApplicationServerConfig config;
    protected ApplicationServerSecurityManager securityManager;
    protected SecurityManager originalSecurityManager;
    /**
     * Counts addSecurityLayer calls that have not yet been matched by removeSecurityLayer. It is
     * changed only while the securityManager monitor is held.
     */
    protected int securityLayers;

    /**
     * Taken from config.getNodeID() in setConfig and passed into the transaction manager when it
     * is built.
     */
    private long clusterID;
    public int clusterPort;

    private LinkedCompiler compiler;
    /**
     * Guards the lazy creation of compiler in getCompiler, so concurrent callers share a single
     * instance.
     */
    private Object compilerLock = new Object();

    /**
     * Set to false partway through destroy. A second destroy call sees false and returns at once.
     */
    private boolean alive=true;
    protected boolean adminBound;

    /**
     * Replaced on each setConfig call; the previous instance is stopped first.
     */
    protected TaskManager taskManager = null;
    protected ThreadGroup systemThreadGroup = null;
    protected ThreadGroup requestThreadGroup = null;
    protected ThreadGroup cxThreadGroup = null;
    /**
     * Three pools exist. cxThreadPool may be the very object held in systemThreadPool when the
     * config disables a separate connection pool.
     */
    protected ThreadPool systemThreadPool = null;
    protected ThreadPool requestThreadPool = null;
    protected ThreadPool cxThreadPool = null;
    private Application defaultApplication;
    /**
     * Created by setupTransactioning from the config and the transaction manager.
     * shutdownWorkManager reads its work manager during destroy.
     */
    protected BootstrapContext bootstrapContext = null;
    /**
     * Keyed by application name. Values are either a running Application or an
     * ApplicationConfigReference for a lazily loaded or not-yet-activated one. The field is set to
     * null by destroyApplications.
     */
    private NotifyingMap applications  = new NotifyingMap();


    public int [] memoryUsage = new int[1200];
    public int memoryUsagePos, memoryUsageLength;

    private int verbosityLevel;
    /**
     * Set by setupTransactioning. setConfig, initializeDefaultApplication and the cacheable
     * wrapper all dereference it, so it must exist before those run.
     */
    private ApplicationServerTransactionManager m_tm;
    private static CacheableTransactionManager m_cacheableTM;
    static {
        // Built once per class load. The wrapper reads instance on every call, so it keeps working
        // across server restarts.
        m_cacheableTM = newCacheableTM();
    }
    protected HttpServer httpServer;
    protected JMSServer jmsServer;

    protected RMIServer rmiServer;
    protected RMIServer localRmiServer;

    private Thread shutdownHook;
    /**
     * Set only after every startup step in setConfig has completed, just before the task manager
     * starts.
     */
    private boolean initialized;
    /**
     * Set by the post-deploy pass so that a later setConfig skips both startup-class passes. The
     * pre-deploy pass leaves it unchanged.
     */
    protected boolean executedStartupClasses = false;

    /**
     * Null when the config names no auto-deploy directory, or when reading that setting throws an
     * IOException.
     */
    public File autoDeploymentDirectory;
    boolean enableServices = true;
    /**
     * A nesting counter raised by enterDeploymentArea and lowered by exitDeploymentArea. While it
     * is above zero, doCheckForUpdates returns without looking for changes.
     */
    private int deploymentLayers;
    private BottomUpQueryCOR bottomUpCOR;
    /**
     * Either a PolicyClassLoader over the configured init-library paths or, when there are none,
     * the system loader.
     */
    private java.lang.ClassLoader libraryClassLoader;
    /**
     * Created lazily, so it stays null when no shared library is configured. destroyClassLoaders
     * closes every entry and resets it to null.
     */
    private List sharedLibraries;
    /**
     * Reused on each update check and emptied at the end of each one. It is guarded by
     * checkForUpdatesLock.
     */
    private ArrayList componentsToRefresh;
    /**
     * After validation it matches one of the three constants below, ignoring case.
     */
    private String checkForUpdatesMode;
    public static final String UPDATES_VIA_ADMIN_CLIENT_REQUESTS = "adminClientOnly";
    public static final String UPDATES_VIA_ALL_MODES = "all";
    public static final String UPDATES_NONE          = "none";
    /**
     * Transaction ids read from the log by setupTransactioning and handed to the transaction
     * manager in initializeDefaultApplication.
     */
    private List m_recoveringTxs;

    private static ApplicationServerAdministrator _admin = null;

    /**
     * Static and shared. getRootContext, getUser, getUserManager and isOperationAllowed
     * dereference it, so they need the system application to exist.
     */
    private static Application systemApplication;

    private static final String SYSTEM_APPLICATION_NAME = "system";

    static Vector httpPorts = null;

    /**
     * Set in setConfig's finally block, so it becomes true even when startup threw partway
     * through.
     */
    private boolean ready_ = false;

    private static Logger m_logger = TraceLogger.getLogger(ApplicationServer.class);

    /**
     * Copied from the command line by launchCommandline and reported by enableMonitorEventChecker.
     */
    private static boolean eventChecker = false;

    /**
     * The reason the shutdown hook passes to destroy. destroy compares against it to print the
     * termination message.
     */
    private final static String JVM_TERMINATE = "JVM termination";

    private final Object checkForUpdatesLock = new Object();

    /**
     * Listeners are called in registration order by broadcastEvent.
     */
    private List<ApplicationServerEventsListener> eventsListeners = new ArrayList<ApplicationServerEventsListener>();

    static {
        // Runs when the class loads, so the system properties are replaced before any instance
        // exists.
        initSystemProperties();
    }


    ApplicationServer(boolean secure,
                      int verbosity,
                      ApplicationServerConfig config)
            throws InstantiationException {
        // Construction order matters. config is assigned before initThreadPools reads it, and
        // instance is published before initJMX builds beans that receive this.
        ServerMessages.infoStartServerInitialization();
        this.config = config;
        verbosityLevel = verbosity;
        this.secure = secure;
        // Publishing the singleton this early makes getInstance and isServerEnvironment see the
        // server while it is still being built.
        instance = this;
        initThreadPools();
        // Wraps the streams only if launchCommandline has not already done so.
        // initCoreSystemStreams then installs the wrappers as System.out and System.err.
        initSystemStreams();
        initCoreSystemStreams();
        initProtocolHandlers();
        // rmiServer is still null at this point, so the transport manager is built from the
        // fallback config with the literal host and port.
        initTransportManagers();
        initJMX();
        initSecurityManager();
        initShutdownHandler();
        initJNDISettings();
        // Sets the JNDI initial context factory system property, so a plain new InitialContext()
        // in this JVM uses ApplicationInitialContextFactory.
        defineInitialContextFactory(ApplicationInitialContextFactory.class);
        // Listen to collection modification events in order to fire off
        // the proper JMX events.
        applications.addCollectionModificationListener(this);
    }

    protected void launchEventThreadChecker() {
        m_logger.finest("Launching event checker thread.");
        // Runs the checker on the system pool, with access to the current task manager.
        systemThreadPool.launch(new EventThreadChecker(this, taskManager));
    }


    /**
     * Launches the given runnable on the system thread pool.
     */
    public static void addRunnableToThreadPool(Runnable runnable) {
        // The assertion runs first. The call needs a live instance, since it goes through the
        // static singleton.
        OC4JSecurity.assertIsSafe();
        ApplicationServer.instance.getThreadPool().launch(runnable);
    }

    public static long computeSerialVersionUID(String className) {
        return ClassUtils.computeSerialVersionUID(className);
    }

    public int getVerbosityLevel() {
        return verbosityLevel;
    }

    public long getClusterID() {
        return clusterID;
    }


    /**
     * Parses the arguments and applies process-wide settings. It then starts the server on a
     * separate launcher thread and waits for it. It returns null when the arguments ask to stop,
     * and otherwise returns the singleton, which is still null after the install path.
     */
    protected static ApplicationServer launchCommandline(String[] args)
            throws InstantiationException {
        // Runs before any argument or configuration handling, so the URL handler package is
        // registered first.
        initProtocolHandlers();

        CommandLineArgs cmdLineConf=new CommandLineArgs(args);
        if (cmdLineConf.terminateServer())
        {
            cmdLineConf.PrintErrorMessages(System.err);
            return null;
        }

        // The config parent directory may be null here; the same value drives the JAZN setup
        // below.
        EntityResolverUtil.init(cmdLineConf.getConfigParentDir());
        // Copies every prefixed system property into java.security.Security before the policy is
        // refreshed.
        setSecurityProperties();

        // JAZN configuration provider.
        String configParentDir = cmdLineConf.getConfigParentDir();
        if (configParentDir != null) {
            File configParentDirFile = new File(configParentDir);
            // The JAZN configuration property is set only when the config parent directory exists
            // on disk.
            if (configParentDirFile != null && configParentDirFile.exists()) {
                JAZNConfig.setJAZNConfigSystemProperty(configParentDirFile);
            }
        }

        // Reloads the installed java.security policy after the system and security properties
        // above have changed.
        Policy policy = Policy.getPolicy();
        if (policy != null)
            policy.refresh();

        if (cmdLineConf.isInstall()) {
            doInstall(cmdLineConf);
        } else {
            // Installs the timestamped, per-thread stream wrappers before anything else logs. The
            // constructor's later call then sees systemOut set and skips the wrapping.
            initSystemStreams();

            if (ServerProperties.getOc4jUserThreads()) {
                // Creates the thread-local and seeds it only on the launching thread.
                threadContextContainer = new ApplicationServerThreadLocal();
                threadContextContainer.set(new Object());
            }

            if (DBProperties.getNativeJDBCDebug()) {
                PrintWriter w = new PrintWriter(new OutputStreamWriter(System.out), true);
                DriverManager.setLogWriter(w);
            }

            if (!ServerProperties.getOc4jDeveloperLazySecureRandomCreation()) {
                // Creates the secure random generator eagerly at launch, unless the developer
                // property asks for lazy creation.
                UUID.createSecureRandom();
            }

            if (ServerProperties.getOracleCtsUseCtsFlags()) {
                // These system properties are set only when the CTS flags property is on. They are
                // set before the server starts, so the libraries that read them see these values.
                java.lang.System.setProperty("oracle.jdbc.J2EE13Compliant", "true");
                java.lang.System.setProperty("oracle.jms.stronglyTypedSelectors", "true");
                java.lang.System.setProperty("oracle.jms.j2eeCompliant", "true");
                java.lang.System.setProperty("oracle.xdkjava.compatibility.version", "9.0.3");
                java.lang.System.setProperty("oracle.vector.deepCopy", "false");
            }

            eventChecker = cmdLineConf.isMonitorEventThread();
            ApplicationServerLauncher launcher = new ApplicationServerLauncher(cmdLineConf.getConfigPath(),
                    cmdLineConf.isSecure(),
                    cmdLineConf.getVerbosity(),
                    eventChecker,
                    cmdLineConf.getDefaultHost(),
                    cmdLineConf.getClusterIDString());

            // The launcher runs the construction and configuration on its own thread; join blocks
            // until that thread finishes.
            ApplicationServerThread thread = new ApplicationServerThread(null, launcher, "OC4J Launcher", 0L);
            thread.start();

            try {
                thread.join();
                // After the join, a missing instance or a startTime that is not positive counts as
                // a failed start. Embedded use gets an exception, while standalone use exits the
                // JVM with status 1.
                if (instance == null || startTime <= 0) {
                    if (embeddedMode) {
                        throw new InstantiationException("Fatal error: Cannot instantiate ApplicationServerThread!");
                    }
                    System.out.println("Fatal error: server exiting");
                    m_logger.fine("OC4J server exiting with error code 1");
                    System.exit(1);
                    return null;
                }
            } catch (InterruptedException e) {
                // An interrupted join is only logged; the method then goes on to report the server
                // as ready.
                m_logger.finest("Caught InterruptedException. " + e);
            }

            // Reached after a successful launch, and also after an interrupted join.
            J2EEServer.notifyServerReady();
        }
        return instance;

    }

    public boolean enableMonitorEventChecker() {
        return eventChecker;
    }

    /**
     * Scans every system property name and copies only those with the security prefix. For
     * example, prefix + "foo" with value "bar" calls Security.setProperty("foo", "bar").
     */
    private static void setSecurityProperties() {
        Enumeration names = System.getProperties().propertyNames();
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            if (name.startsWith(SECURITY_PROPERTY_PREFIX)) {
                String secProp = name.substring(SECURITY_PROPERTY_PREFIX_LENGTH);
                String value = System.getProperty(name);
                m_logger.finest("Setting security property: " + secProp + " to: " + value);
                Security.setProperty(secProp, value);
            }
        }
    }

    /**
     * Builds three thread groups and the system and request pools, and initialises each pool
     * before it is used. When the config disables a separate connection pool, cxThreadPool points
     * at the system pool, so destroyThreadPools must not destroy it twice.
     */
    private void initThreadPools() {
        ServerMessages.infoThreadPoolsInitializing();
        // A ThreadGroup built without an explicit parent is a child of the current thread's group,
        // which the loop below relies on.
        systemThreadGroup = new ApplicationServerThreadGroup("SystemThreadGroup");
        requestThreadGroup = new ApplicationServerThreadGroup("RequestThreadGroup");
        cxThreadGroup = new ApplicationServerThreadGroup("ConnectionThreadGroup");

        systemThreadPool = new SystemThreadPool(systemThreadGroup);
        requestThreadPool = new ApplicationServerThreadPool(requestThreadGroup);
        cxThreadPool = null;

        systemThreadPool.init();
        ServerMessages.infoThreadPoolInit("System thread pool");

        requestThreadPool.init();
        ServerMessages.infoThreadPoolInit("Request thread pool");

        if (config.getApplicationServerThreadPoolConfig().isConnectionPoolEnabled()) {
            cxThreadPool = new ConnectionThreadPool(cxThreadGroup);
            cxThreadPool.init();
            ServerMessages.infoThreadPoolInit("Connection thread pool");
        } else {
            cxThreadPool = systemThreadPool;
            ServerMessages.infoConnectionPoolSameAsSystemPool();
        }

        // move the system thread pool up to the outermost ApplicationServerThreadGroup
        try {
            // Climbs the parent chain while the parent is still an ApplicationServerThreadGroup,
            // moving the system pool to the topmost such group. Any failure is logged and
            // construction continues.
            while (systemThreadGroup.getParent() instanceof ApplicationServerThreadGroup) {
                systemThreadGroup = systemThreadGroup.getParent();
                systemThreadPool.setThreadGroup(systemThreadGroup);
            }
        } catch (Throwable t) {
            m_logger.severe("Unable to set thread group for systemThread pool." + t);
            m_logger.throwing("ApplicationServer", "initThreadPools", t);
        }

        ServerMessages.infoDoneInitializingThreadPools();
    }

    /**
     * Wraps the current out and err in timestamped streams once. It then builds the
     * ThreadsPrintStream pair over the shared map, with those timestamped streams as the defaults.
     */
    private static void initSystemStreams() {
        if (systemOut == null) {
            System.setOut(new TimestampedPrintStream(System.out));
            System.setErr(new TimestampedPrintStream(System.err));

            systemOut = new ThreadsPrintStream(systemPrintStreams, System.out);
            systemErr = new ThreadsPrintStream(systemPrintStreams, System.err);
        }
    }

    /**
     * Records the current System.out as coreOut and installs the per-thread wrappers. It throws a
     * NullPointerException if initSystemStreams has not run. A SecurityException is only warned
     * about, and the old streams stay in place.
     */
    private static void initCoreSystemStreams() {

        try {
            coreOut = System.out;
            if (systemOut == null || systemErr == null)
                throw new NullPointerException("System.out was null!");

            System.setOut(systemOut);
            System.setErr(systemErr);
        } catch (SecurityException e) {

            ServerMessages.warningReassigningSystemStreams(e);
            e.printStackTrace();
        }
    }

    /**
     * The assertion runs first. A null argument leaves that stream untouched.
     */
    public static void resetCoreSystemStream(PrintStream out, PrintStream err) {
        OC4JSecurity.assertIsSafe();
        if (out != null) {
            // If the current stream is already a per-thread wrapper, only its default target is
            // replaced, so per-thread redirections survive. Otherwise a new wrapper over the same
            // map is installed.
            if (System.out instanceof ThreadsPrintStream) {
                ((ThreadsPrintStream) System.out).resetDefaultStream(new TimestampedPrintStream(out));
            } else {
                out = new ThreadsPrintStream(systemPrintStreams, new TimestampedPrintStream(out));
                System.setOut(out);
            }
        }

        if (err != null) {
            if (System.err instanceof ThreadsPrintStream) {
                ((ThreadsPrintStream) System.err).resetDefaultStream(new TimestampedPrintStream(err));
            } else {
                err = new ThreadsPrintStream(systemPrintStreams, new TimestampedPrintStream(err));
                System.setErr(err);
            }
        }
    }

    /**
     * Ensure that java.protocol.handler.pkgs contains com.dorbevel.protocol.
     */
    private static void initProtocolHandlers() {
        // Ensures com.dorbevel.protocol is among the URL handler packages. An existing value is
        // extended with the '|' separator, for example "a.b" becomes "a.b|com.dorbevel.protocol".
        // The check is a substring test, so a package name that merely contains it also counts as
        // present.
        String protocolHandlerProperty = System.getProperty("java.protocol.handler.pkgs");
        if (protocolHandlerProperty == null) {
            protocolHandlerProperty = "com.dorbevel.protocol";
            System.setProperty("java.protocol.handler.pkgs", protocolHandlerProperty);
        } else {
            if (protocolHandlerProperty.indexOf("com.dorbevel.protocol") < 0) {
                protocolHandlerProperty = protocolHandlerProperty + "|" + "com.dorbevel.protocol";
                System.setProperty("java.protocol.handler.pkgs", protocolHandlerProperty);
            }
        }
    }

    /**
     * Keeps whatever manager was installed before and builds the server's own. The new one is not
     * installed here; addSecurityLayer does that.
     */
    private void initSecurityManager() {
        m_logger.finest("Initializing security manager.");
        originalSecurityManager = System.getSecurityManager();
        securityManager = new ApplicationServerSecurityManager(secure);
    }

    /**
     * Any Throwable while registering the hook is reported and swallowed, so the server is still
     * constructed without a shutdown hook.
     */
    private void initShutdownHandler() {
        try {
            if (ServerProperties.getOracleSkiphooks()) {
                System.out.println("**      Skipping shutdown hooks      **\n" +
                                   "** NOT A SUPPORTED MODE OF OPERATION **");
            } else {
                addShutdownHandler();
            }
        } catch (Throwable t) {
            ServerMessages.warningInitShutdownHandler(t);
            m_logger.throwing("ApplicationServer", "initShutdownHandler", t);
            t.printStackTrace();
        }
    }

    /**
     * Registers the event, executor and timer services, then starts them together. When
     * enableServices is false, nothing is registered.
     */
    private void startContainerServices() {
        if (enableServices) {
            ServerMessages.infoContainerManagerServicesStarting();

            // start our container services

            ContainerServiceManager csmgr = ContainerServiceManager.instance();
            csmgr.addService(EventService.instance());
            csmgr.addService(ExecutorService.instance());
            csmgr.addService(TimerService.instance());
            csmgr.startServices();

            ServerMessages.infoContainerManagerServicesStarted();
        }
    }

    /**
     * Reads the "buildnumber" resource through this class's loader and trims it. Any failure,
     * including a missing resource, yields null.
     */
    public static String getBuildNumber() {
        try {
            return new String(
                    IOUtils.getContent(ApplicationServer.class.getClassLoader()
                            .getResource("buildnumber"))).trim();
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * The handler gets a reference to its own thread. destroy later compares the current thread
     * with shutdownHook, so it never removes or starts the hook from inside the hook itself.
     */
    private void addShutdownHandler() {
        ApplicationServerShutdownHandler handler = new ApplicationServerShutdownHandler(this, JVM_TERMINATE);
        shutdownHook = new ApplicationServerThread(null, handler, "shutdownHookThread", 0L);
        handler.setThread(shutdownHook);

        Runtime.getRuntime().addShutdownHook(shutdownHook);
    }

    /**
     * Brings up every subsystem in dependency order and fires the pre and post hooks around the
     * whole sequence. InstantiationExceptions from the RMI server's setConfig, from startup
     * classes or from individual deployed applications are logged, and startup continues; JMS
     * failures are caught and logged too. Failures from HTTP and MBean registration propagate to
     * the caller.
     */
    public void setConfig(ApplicationServerConfig config)
            throws InstantiationException {
        long startInitializationTime = System.currentTimeMillis();
        // The superclass receives the config before the pre-config event fires.
        super.setConfig(config);

        try {
            // Fired before any field changes, paired with POST_SET_CONFIG in the finally block.
            ServerProtocol.PRE_SET_CONFIG.fire(this, config);

            this.config = config;

            startContainerServices();

            // Start jcache if possible.
            startJavaCache();

            // A previous task manager exists only when setConfig runs again on the same instance;
            // it is stopped before being replaced.
            if (taskManager != null) {
                taskManager.stop();
            } // if restarting

            // The new task manager runs tasks on the system pool and the connection pool, at the
            // config's granularity.
            taskManager = new TaskManager(config.getTaskManagerGranularity(),
                    systemThreadPool, cxThreadPool);

            // The update mode is fixed before the server task is registered on the new task
            // manager.
            setCheckForUpdatesMode(config);
            taskManager.addTask(new ApplicationServerTask(this), config.getTaskManagerInterval());

            initClassLoadMonitor();

            serverExtensionPreInit();
            initAutoDeployApplicationDirectory();

            // Keeps the new task manager stopped for the rest of startup, so no registered task
            // runs until initialized is set near the end.
            taskManager.stop();

            clusterID = config.getNodeID();
            clusterPort = config.getClusterPort();

            if (secure) {
                // Secure mode installs the server's security manager before any library or
                // application code is loaded.
                addSecurityLayer();
            }

            // assign context class loader
            Thread.currentThread().setContextClassLoader(systemThreadPool.getClassLoader());

            // Runs after the context class loader has been switched to the system pool's loader.
            initClassLoaders();  // load init-libraries + shared libraries

            // load monitoring extension
            if (OC4JServer.getOPMNEnabled()) {
                // The extension is loaded only when getOPMNEnabled() is true.
                InterruptProtocol.loadDynamicExtension("com.dorbevel.server.OC4JMonitorHooksExtension", null);
            }

            try {
                // A JMS failure is reported and startup goes on. hasChanged copes with a null
                // jmsServer in that case.
                initializeJMS();
            } catch (InstantiationException iex) {
                ServerMessages.severeJmsServerStartupException(iex.getMessage());
            }

            initializeRMI();

            config.getRMIServerConfig();
            if (rmiServer != null) {
                // The JNDI replication service is attached only when an RMI server was created.
                rmiServer.setClusterManager(new JGroupJndiNamespaceReplicationService());
            }

            // execute startup classes that exist prior to deploying apps
            execStartupClassesPreDeploy();
            // Registered on the still-stopped task manager, so the cache task starts only with the
            // others.
            EntityCacheManager.instance().registerCacheManagerTask(taskManager);
            // The system application is built before the default application, because the default
            // uses the system application as its parent.
            initializeAutoDeployedApplications();
            registerSystemMBeans();

            // execute startup classes that exist after app deployment
            execStartupClassesPostDeploy();

            // The RMI servers are marked ready only after both startup-class passes and all
            // auto-deployed applications are in place.
            if (rmiServer != null) {
                rmiServer.ready();
            }
            if (localRmiServer != null) {
                localRmiServer.ready();
            }

            ServerMessages.infoRMIServerReady();

            registerTransactionManagerMBean();
            registerJNDINamespaceBean();

            // Deployed applications come after the default application, which is their parent
            // unless they name another one.
            initializeDeployedApplications();

            // The recovery thread needs the transaction manager that earlier steps created.
            m_tm.launchRecoveryThread(systemThreadPool);

            // HTTP starts last among the subsystems. Its failure propagates and aborts the rest of
            // setConfig.
            initializeHttp();

            // start monitoring thread
            if (OC4JServer.getOPMNEnabled()) {
                OC4JMonitorThread.start(this);
            }

            serverExtensionPostInit();

            ContainerServiceManager.instance().postInit();

            // Both steps follow every startup step, so the periodic tasks never see a
            // half-initialised server.
            initialized = true;
            taskManager.start();

            ServerMessages.infoTaskManagerStarted();

            QueryProcessor.executeStartupQueries();
            // A startup query can ask the server to stop. stop returns at once, and the shutdown
            // runs on its own thread.
            if (QueryProcessor.shouldExit()) {
                stop();
            }
        } finally {
            // Runs even when startup throws, so isReady becomes true whatever the outcome.
            ready_ = true;
            ServerProtocol.POST_SET_CONFIG.fire(this, config);
        }
        ServerMessages.infoServerInitializationComplete();

        long endInitializationTime = System.currentTimeMillis();
        // Whole seconds by integer division. For example, 2999 ms is reported as "2".
        ServerMessages.infoServerStartupTime(Long.toString((endInitializationTime - startInitializationTime) / 1000));

    }

    private void publishSubXAResource() {
        SubordinateXAResource xaResource = SubordinateXAResourceImpl.instance();
        // Requires rmiServer. Any exception here, including when no RMI server exists, reaches
        // initServerXAResource, which logs it as a warning.
        rmiServer.publishRemoteServers(this, xaResource);
        if (localRmiServer != null) {
            localRmiServer.publishRemoteServers(this, xaResource);
        }
    }

    /**
     * Precedence: the system property beats the configured value. When neither is set, the default
     * is admin-client-only if getRunningInIAS() is true, and all modes otherwise. The cast
     * requires the config to be an XMLApplicationServerConfig.
     */
    private void setCheckForUpdatesMode(ApplicationServerConfig config) {
        String configuredValue = ((XMLApplicationServerConfig) config).getXmlConfiguredCheckForUpdateValue();

        String systemPropertyValue = ServerProperties.getCheckForUpdates();

        // set checkForUpdatesMode based on values of system property and any configured entry.
        if (configuredValue == null && systemPropertyValue == null) {
            if (ServerProperties.getRunningInIAS()) {
                checkForUpdatesMode = UPDATES_VIA_ADMIN_CLIENT_REQUESTS;
            } else {
                checkForUpdatesMode = UPDATES_VIA_ALL_MODES;
            }
        } else if (systemPropertyValue != null) {
            checkForUpdatesMode = systemPropertyValue;
        } else {
            checkForUpdatesMode = configuredValue;
        }

        // map values are they may change depending whether we're running standalone or in an IAS env.
        checkForUpdatesMode = validateCheckForUpdateInput(checkForUpdatesMode);
    }

    public String getCheckForUpdatesMode() {
        return checkForUpdatesMode;
    }

    private void initJNDISettings() {
        m_logger.finest("Initializing JNDI settings.");
        // Makes the global JNDI lookup setting from the config take effect in RMIContext before
        // any context is created.
        RMIContext.setGlobalJNDILookupEnabled(config.getGlobalJNDILookupEnabled());
    }

    private void initClassLoadMonitor() {
        // Sixty thousand milliseconds, so the class-load maintenance task runs once a minute on
        // the task manager.
        final long interval = 60 * 1000; // once a minute

        Runnable task = new Runnable() {
            public void run() {
                ClassLoadMonitor.doPeriodicMaintenance();
            }
        };

        taskManager.addTask(task, interval);
    }

    /**
     * Opens the cache reflectively, so the server starts without the cache library on the class
     * path. A configured path is passed to open(String); otherwise the no-argument open() is used.
     * Method.invoke ignores the receiver for static methods. Any failure is only warned about.
     */
    private void startJavaCache() {
        if (!ENABLE_JCACHE)
            return;

        ServerMessages.infoJavaCacheStarting();
        String cacheConfig = config.getJavacachePath();

        try {
            if (cacheConfig != null) {
                // if user-specified cache config file, use it.
                Class cacheClass = Class.forName("oracle.ias.cache.Cache");
                Method cacheOpen = cacheClass.getMethod("open", String.class);
                cacheOpen.invoke(cacheClass, cacheConfig);
            } else {
                // Start default Jcache
                Class cacheClass = Class.forName("oracle.ias.cache.Cache");
                Method cacheOpen = cacheClass.getMethod("open");
                cacheOpen.invoke(cacheClass);
            }
            ServerMessages.infoJavaCacheStarted();
        } catch (ClassNotFoundException ne) {
            // no cache.jar? no worries, just note it.
            ServerMessages.warningJavaCacheNotAvailable(ne);
        } catch (java.lang.Exception e) {
            ServerMessages.warningJavaCacheStartFailure(e);
        }
    }

    /**
     * Each provider's exception propagates out of setConfig, so a failing provider stops server
     * startup.
     */
    private void serverExtensionPreInit()
            throws InstantiationException {
        if (serverExtensionProviders != null) {
            for (int i = 0; i < serverExtensionProviders.length; i++) {
                ServerMessages.infoPreInitServerExtensions(serverExtensionProviders[i].toString());

                serverExtensionProviders[i].preInitApplicationServer((AttributeContainer) config, this);
            }
        }
    }

    /**
     * Called after the deployment of the initial applications and the HTTP server startup.
     */
    private void serverExtensionPostInit()
            throws InstantiationException {
        if (serverExtensionProviders != null) {
            for (int i = 0; i < serverExtensionProviders.length; i++) {
                ServerMessages.infoPostInitServerExtensions(serverExtensionProviders[i].toString());

                serverExtensionProviders[i].postInitApplicationServer((AttributeContainer) config, this);
            }
        }
    }

    private void initAutoDeployApplicationDirectory() {
        try {
            String directory = config.getAutoDeployApplicationDirectory();
            // An IOException from the config leaves the previous value in place and is only warned
            // about.
            autoDeploymentDirectory = directory == null ? null : new File(directory);
        } catch (java.io.IOException e) {
            ServerMessages.warningExceptionSettingAutoDeploymentDir(e);
        }
    }

    /**
     * The init-library loader is built first, so it exists before the shared libraries. Any
     * shared-library failure becomes an InstantiationException that keeps the original as its
     * cause.
     */
    private void initClassLoaders()
            throws InstantiationException {
        // load the <init-library> and <shared-library> jars and
        // wire the classloaders together
        initLibraryClassLoader();
        ServerMessages.infoInitLibraryClassLoader(libraryClassLoader.toString());

        try {
            ServerMessages.infoInitSharedLibraryLoaders();
            initSharedLibraries();
        } catch (Exception e) {
            InstantiationException ex = new InstantiationException(e.getMessage());
            ex.initCause(e);
            throw ex;
        }
    }

    /**
     * Each configured shared library gets its own loader. The loaders resolve against the
     * shared-library directory and the server config's parent directory. The list is created only
     * when at least one entry exists.
     */
    private void initSharedLibraries()
            throws Exception {
        List list = config.getSharedLibraries();
        String configPath = config.getURL().getPath();
        File sharedLibDir = new File(config.getSharedLibrariesDirectory());
        File severConfigDir = new File(configPath).getParentFile();
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            SharedLibraryType type = (SharedLibraryType) iterator.next();
            PolicyClassLoader lib = ConfigurationConsumer.createSharedLibrary(type,
                    sharedLibDir,
                    severConfigDir,
                    false,
                    configPath);
            ServerMessages.infoAddingSharedLibrary(lib.getUniqueName());
            if (sharedLibraries == null) {
                sharedLibraries = new ArrayList();
            }
            sharedLibraries.add(lib);
        }
    }

    /**
     * Returns true when the config already marks the library instantiated, or after building a new
     * loader. It returns false, changing nothing, when a loader for that exact version still has
     * subscribers. An unused loader is closed and replaced, and a missing config entry throws.
     */
    public boolean instantiateSharedLibrary(String name, String version) throws InstantiationException {
        SharedLibraryType cfg = getSharedLibraryConfig(name, version);
        if (cfg == null) {
            throw new InstantiationException("Shared library config not found: " + name + ":" + version);
        }

        if (cfg.isInstantiated()) {
            return true;
        }

        if (sharedLibraries == null) {
            sharedLibraries = new ArrayList();
        }

        // The same VersionNumber is used as both minimum and maximum, so only an exact version
        // match is found.
        VersionNumber vn = new VersionNumber(version);
        PolicyClassLoader existing = ClassLoaderQuery.findLoader(name, vn, vn);
        if (existing != null) {
            if (existing.getSubscribers().getCount() > 0) {
                return false;
            } else {
                existing.close();
                sharedLibraries.remove(existing);
            }
        }

        try {
            String configPath = config.getURL().getPath();
            File sharedLibDir = new File(config.getSharedLibrariesDirectory());
            File severConfigDir = new File(configPath).getParentFile();
            PolicyClassLoader lib = ConfigurationConsumer.createSharedLibrary(cfg,
                    sharedLibDir,
                    severConfigDir,
                    false,
                    configPath);
            sharedLibraries.add(lib);
            return true;
        } catch (IOException e) {
            throw new InstantiationException(e.getMessage());
        }
    }

    /**
     * Linear scan of the configured libraries; the first entry matching both name and version
     * wins, and null means there is none.
     */
    private SharedLibraryType getSharedLibraryConfig(String name, String version) {

        for (Iterator iterator = config.getSharedLibraries().iterator(); iterator.hasNext();) {
            SharedLibraryType type = (SharedLibraryType) iterator.next();
            if (type.getName().equals(name) && type.getVersion().equals(version)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Closes shared libraries in list order, then the init-library loader. That loader is closed
     * only if it is a PolicyClassLoader other than the system loader and has no children.
     * Otherwise its children's names are printed and it stays open.
     */
    private void destroyClassLoaders() {
        ServerMessages.infoDestroyingClassLoaders();
        if (sharedLibraries != null) {
            while (sharedLibraries.size() > 0) {
                PolicyClassLoader lib = (PolicyClassLoader) sharedLibraries.remove(0);
                lib.close();
                ServerMessages.infoClosedSharedLibraryLoader(lib.getUniqueName());
            }
            sharedLibraries = null;
        }

        // Close library classloader
        if ((libraryClassLoader != ClassLoaderQuery.getSystemLoader()) && (libraryClassLoader instanceof PolicyClassLoader)) {
            PolicyClassLoader loader = (PolicyClassLoader) libraryClassLoader;
            if (loader.hasChildren()) {
                ClassLoadLogger.log(Level.WARNING, loader.getUniqueName()
                        + " not closed during ApplicationServer.destroy(). Has children: ");
                PolicyClassLoader[] children = loader.getChildren();
                for (int i = 0; i < children.length; i++) {
                    PolicyClassLoader child = children[i];
                    System.out.println("    " + child.getUniqueName());
                }
            } else {
                loader.close();
                libraryClassLoader = null;
                ServerMessages.infoClosedLibraryClassLoader(loader.getUniqueName());
            }
        }
        ServerMessages.infoCompleteClassLoaderDestroy();
    }

    private void initLibraryClassLoader() {
        List canonicalInitLibraryPaths = config.getCanonicalInitLibraryPaths();
        // With at least one init-library path, the loader's parent is this class's own loader.
        // Paths that cannot be added are logged and skipped, so the loader may end up with fewer
        // code sources than configured.
        if (canonicalInitLibraryPaths.size() > 0) {
            String serverConfigPath = config.getURL().getPath();
            ConfigurationOrigin origin = new ConfigurationOrigin(OC4JConfigurationType.SERVER_INIT_LIBRARY_ELEMENT,
                    serverConfigPath);

            PolicyClassLoader loader = new PolicyClassLoader("init.libraries",
                    getClass().getClassLoader(),
                    origin,
                    OC4JConfigurationPolicy.INIT_LIBRARIES,
                    OC4JProtectionPolicy.INIT_LIBRARY_PERMISSIONS);
            for (Iterator iterator = canonicalInitLibraryPaths.iterator(); iterator.hasNext();) {
                String path = (String) iterator.next();
                try {
                    loader.addCodeSource(path, origin);
                } catch (IOException e) {
                    ClassLoadLogger.logException("Unable to add <init-library> path \"" + path + "\".", e, false);
                }
            }

            libraryClassLoader = loader;
        } else {
            libraryClassLoader = ClassLoaderQuery.getSystemLoader();
        }
    }

    /**
     * Prior to application deployment, call ClassDescriptor.executeStartupClass() w/ server context and the
     * library class loader.
     */
    private void execStartupClassesPreDeploy() {
        // The cast requires the config to be an XMLServerConfig. This pass leaves
        // executedStartupClasses unchanged, so only the post-deploy pass marks both passes as
        // done.
        if (!executedStartupClasses & ((XMLServerConfig) config).startupClasses != null) {
            try {
                Context context = rmiServer.getServerContext(null, true);
                ClassDescriptor descriptor;
                // cast ok since above if expr
                for (Iterator it = ((XMLServerConfig) config).startupClasses.iterator(); it.hasNext();) {
                    descriptor = (ClassDescriptor) (it.next());
                    ServerMessages.infoPreDeployStartupClasses(descriptor.mClassName);
                    descriptor.executeStartupClass(context, getLibraryClassLoader());
                }
            } catch (Exception e) {
                ServerMessages.severePreDeployStartupClassesFailure(e);
                e.printStackTrace();

                // Startup goes on after this call, because stop only starts a shutdown thread.
                stop();
            }
        }
    }

    /**
     * After application deployment, call ClassDescriptor.executeStartupClass() w/ server context and no
     * class loader.
     */
    private void execStartupClassesPostDeploy() {
        if (!executedStartupClasses & ((XMLServerConfig) config).startupClasses != null) {
            // The flag is set before running, so a failure here still prevents both passes from
            // running on a later setConfig.
            executedStartupClasses = true;
            try {
                Context context = rmiServer.getServerContext(null, true);
                ClassDescriptor descriptor;
                // cast ok since above if expr
                for (Iterator it = ((XMLServerConfig) config).startupClasses.iterator(); it.hasNext();) {
                    descriptor = (ClassDescriptor) (it.next());
                    ServerMessages.infoPostDeployStartupClasses(descriptor.mClassName);
                    // A null loader is passed, unlike the pre-deploy pass, which uses the library
                    // loader.
                    descriptor.executeStartupClass(context, null);
                }
            } catch (Exception e) {
                ServerMessages.severePostDeployStartupClassesFailure(e);
                e.printStackTrace();

                stop();
            }
        }
    }

    /**
     * Builds the subordinate XA resource over the transaction manager and publishes it through
     * RMI. Any failure is a warning and yields null; initializeDefaultApplication ignores the
     * returned value.
     */
    private SubordinateXAResource initServerXAResource() {
        try {
            SubordinateXAResourceImpl.initializeInstance(m_tm);
            this.publishSubXAResource();
        } catch (Exception e) {
            ServerMessages.warningServerXAResourceInitFailed(e);
            return null;
        }
        return SubordinateXAResourceImpl.instance();
    }

    /**
     * Creates the transaction manager and binds it under two names in the system application's
     * context. It then builds the bottom-up query object. It dereferences defaultApplication and
     * systemApplication, so both must exist, and every checked failure below becomes an
     * InstantiationException.
     */
    void initializeTransactionManager() throws InstantiationException {
        try {
            ServerMessages.infoTransactionManagerStarting();
            String uniqueId = Oc4jProcessId.currentProcessId().getUniqueId();
            int serverID = uniqueId.hashCode();
            // Splits the 32-bit hash into four bytes, most significant first. For example,
            // 0x12345678 gives {0x12, 0x34, 0x56, 0x78}.
            byte serverIDBytes[] = {
                    (byte) (serverID >> 24), (byte) (serverID >> 16), (byte) (serverID >> 8), (byte) serverID};

            setTM(new ApplicationServerTransactionManager(config.getTransactionManagerConfiguration(), uniqueId, serverIDBytes,
                    defaultApplication.getContext(), this.getClusterID()));
            // Every application looks the transaction manager up under these names of the root context.
            getRootContext().rebind("java:comp/UserTransaction", m_tm);
            getRootContext().rebind("java:comp/pm/TransactionManager", m_tm);

            // Built over the transaction manager that was just bound; recoverBottomUp and
            // getBottomUpCOR read it.
            bottomUpCOR = new BottomUpQueryCOR(m_tm);
        } catch (UnknownHostException e) {
            // The local host is unknown
            throwInstantiationException(e, "Can't get unique process id for transaction manager : ");
        } catch (CoordinatorCreationException e) {
            // Coordinator creation failed
            throwInstantiationException(e, "Could not create infrastructure for commit coordinator : ");
        } catch (InvalidConfigurationException e) {
            // Failed to create logging for TM log events
            throwInstantiationException(e, "Could not create infrastructure for transaction manager events : ");
        } catch (NamingException e) {
            throwInstantiationException(e, "Could not bind the transaction manager : ");
        }
        ServerMessages.infoTransactionManagerStarted();
    }

    /**
     * Needs systemApplication, so it fails before initializeSystemApplication has run.
     */
    public ApplicationContext getRootContext() {
        return systemApplication.getContext();
    }

    public void setTM(ApplicationServerTransactionManager tm) {
        this.m_tm = tm;
    }

    /**
     * Any bean already registered under the same name is unregistered first, so re-running startup
     * replaces it. Each JMX failure is rethrown as an InstantiationException with the JMX
     * exception as its cause.
     */
    private final void registerTransactionManagerMBean() throws InstantiationException {
        MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();
        JTAResource mbean = new JTAResource(this.m_tm, "oc4j-tm");

        try {
            if (oc4jMBeanServer.isRegistered(mbean.getObjectName())) {
                oc4jMBeanServer.unregisterMBean(mbean.getObjectName());
            }

            oc4jMBeanServer.registerMBean(ModelMBeanFactory.getModelMBean(mbean), mbean.getObjectName());
        } catch (javax.management.MalformedObjectNameException e) {
            InstantiationException ie = new InstantiationException();
            ie.initCause(e);
            throw ie;
        } catch (javax.management.MBeanRegistrationException e) {
            InstantiationException ie = new InstantiationException();
            ie.initCause(e);
            throw ie;
        } catch (javax.management.InstanceAlreadyExistsException e) {
            InstantiationException ie = new InstantiationException();
            ie.initCause(e);
            throw ie;
        } catch (javax.management.InstanceNotFoundException e) {
            InstantiationException ie = new InstantiationException();
            ie.initCause(e);
            throw ie;
        } catch (javax.management.NotCompliantMBeanException e) {
            InstantiationException ie = new InstantiationException();
            ie.initCause(e);
            throw ie;
        } catch (javax.management.MBeanException e) {
            InstantiationException ie = new InstantiationException();
            ie.initCause(e);
            throw ie;
        }
    }

    /**
     * Always throws; the message is the prefix followed by the cause's toString. For example,
     * "Could not bind the transaction manager : " is followed by the NamingException text.
     */
    private void throwInstantiationException(Throwable t, String message)
            throws InstantiationException {

        InstantiationException e = new InstantiationException(message + t);
        e.initCause(t);
        throw e;

    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isAlive() {
        return alive;
    }

    /**
     * The uploader and deployer beans are registered only when absent, so a later setConfig keeps
     * the existing ones. A failure becomes an InstantiationException carrying only the message.
     */
    private void registerSystemMBeans()
            throws InstantiationException {
        try {
            MBeanServer mbeanServer = Oc4jMBeanServerFactory.getMBeanServer();
            if (!mbeanServer.isRegistered(Constants.OC4J_UPLOADER_OBJECT_NAME)) {
                Uploader uploader = new Uploader();
                mbeanServer.registerMBean(uploader, Constants.OC4J_UPLOADER_OBJECT_NAME);
            }

            if (!(mbeanServer.isRegistered(Constants.OC4J_DEPLOYER_OBJECT_NAME))) {
                OC4JDeployer oc4jDeployer = new OC4JDeployer();
                mbeanServer.registerMBean(oc4jDeployer, Constants.OC4J_DEPLOYER_OBJECT_NAME);
            }
        } catch (Exception e) {
            throw new InstantiationException(e.getMessage());
        }

        // Under the process manager the distributed MBean server (domain "ias") and its topology
        // monitor run beside the server's own, connecting as the administrator.
        if (ServerProperties.getRunningInIAS()) {
            // The credentials are set before the first getMBeanServer call, which uses them.
            oracle.oc4j.admin.jmx.server.IasMBeanServerFactory.setInternalConnectionsCredentials(getAdminUser());
            oracle.oc4j.admin.jmx.server.IasMBeanServerFactory.getMBeanServer();
        }

        ServerMessages.infoRegisterSystemMBeans();
    }

    private Map getSystemPrintStreams() {
        return systemPrintStreams;
    }

    public TaskManager getTaskManager() {
        return taskManager;
    }

    /**
     * Order matters: the default application's parent is the system application, so that one must
     * exist first.
     */
    private void initializeAutoDeployedApplications()
            throws InstantiationException {
        ServerMessages.infoAppStarting(SYSTEM_APPLICATION_NAME);
        initializeSystemApplication();
        ServerMessages.infoAppStarted(SYSTEM_APPLICATION_NAME);

        ServerMessages.infoAppStarting("default");
        initializeDefaultApplication();
        ServerMessages.infoAppStarted("default");
    }

    private void initializeSystemApplication()
            throws InstantiationException {
        // The system application has no parent. Its context exists before its config is applied,
        // so JMS objects are bound before the configuration runs.
        systemApplication = new Application(this, null, config.getSystemApplicationConfigReference());
        initRootApplicationContext();

        systemApplication.setConfig(config.getSystemApplicationConfig(), null);
    }

    private void initializeDefaultApplication()
            throws InstantiationException {
        // After configuration, the default application step also wires the transaction manager. It
        // installs a recovery manager, publishes the XA resource and hands over the recovered
        // transaction ids. Only then are the JNDI bean and the replication registration added.
        defaultApplication = new Application(this, systemApplication, config.getDefaultApplicationConfigReference());

        defaultApplication.setConfig(config.getDefaultApplicationConfig(), null);

        m_tm.setRecoveryManager(new RecoveryManager());
        this.initServerXAResource();
        m_tm.addRecoveredTransactions(m_recoveringTxs);
        registerJNDIMBean(defaultApplication);
        registerApplicationForJndiReplication(defaultApplication);
    }

    /**
     * The config list is copied before iterating. Entries that are lazy or have no readable config
     * become placeholders. Names already in the map are warned about and skipped. A failing
     * application is logged and skipped, yet it stays in the map because addApplication stores it
     * before configuring it.
     */
    private void initializeDeployedApplications()
            throws InstantiationException {
        // Cloning the list of applications in order to concurrently modify it.
        List applicationConfigs = new ArrayList(config.getApplicationConfigs());
        for (int i = 0; i < applicationConfigs.size(); i++) {
            ApplicationConfigReference applicationConfigReference = (ApplicationConfigReference) applicationConfigs.get(i);

            if (!applicationConfigReference.lazyLoading && applicationConfigReference.getConfig() != null) {
                ApplicationConfig applicationConfig = applicationConfigReference.getConfig();

                if (applications.keySet().contains(applicationConfigReference.getName())) {
                    ServerMessages.warningDuplicateApplicationError(applicationConfigReference.getName());
                } else {
                    Application parent;

                    if (applicationConfigReference.getParentName() != null) {
                        // A named parent goes through getApplication, which can activate a parent
                        // placeholder first. Without a name, the default application is the
                        // parent.
                        parent = getApplication(applicationConfigReference.getParentName());
                    } else {
                        parent = defaultApplication;
                    }

                    ServerMessages.infoAppStarting(applicationConfigReference.getName());
                    Application application = new Application(this, parent, applicationConfigReference);
                    try {
                        addApplication(applicationConfig, application, null);
                        if (ServerProperties.getApplicationServerDebug()) {
                            System.out.println("ApplicationServer: done initializing application: " + applicationConfigReference.getName());
                        }

                    } catch (InstantiationException e) {
                        // duff apps will be skipped, not killed
                        ServerMessages.warningApplicationInitializationFailed(application.getName(), e);
                    }
                    ServerMessages.infoAppStarted(applicationConfigReference.getName());
                }
            } else {
                // A placeholder; getApplication or loadApplication later turns it into a running
                // Application.
                applications.put(applicationConfigReference.getName(), applicationConfigReference);
            }

        }
    }

    /**
     * Binds JMS objects into the system application's context; nothing is bound when JMS did not
     * start.
     */
    private void initRootApplicationContext() throws InstantiationException {
        if (jmsServer != null) {
            jmsServer.bind(systemApplication.getContext());
        }
    }

    /**
     * Returns at once when a transaction manager already exists, so repeated calls are harmless.
     * It also reads recoverable transaction ids from the log and builds the connector bootstrap
     * context.
     */
    void setupTransactioning() throws InstantiationException {
        if (m_tm != null)
            return;
        this.initializeTransactionManager();
        try {
            m_recoveringTxs = m_tm.getRecoverableXidsFromLog();
        } catch (Store.StoreException e) {
            throwInstantiationException(e,
                    "Can not recover transactions due to error in persistent store : ");
        }
        bootstrapContext = new BootstrapContextImpl(this.config, this.m_tm);
    }

    /**
     * Replaces any bean already registered under the same name; JMX failures become
     * InstantiationExceptions through the shared helper.
     */
    private final void registerJNDIMBean(Application application)
            throws InstantiationException {
        JNDIResource jndiResourceBean = new JNDIResource(application.getName(), application.getContext());
        MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();

        try {
            if (oc4jMBeanServer.isRegistered(jndiResourceBean.getObjectName())) {
                oc4jMBeanServer.unregisterMBean(jndiResourceBean.getObjectName());
            }

            oc4jMBeanServer.registerMBean(ModelMBeanFactory.getModelMBean(jndiResourceBean), jndiResourceBean.getObjectName());
        } catch (MalformedObjectNameException e) {
            throwInstantiationException(e, "");
        } catch (InstanceNotFoundException e) {
            throwInstantiationException(e, "");
        } catch (MBeanRegistrationException e) {
            throwInstantiationException(e, "");
        } catch (InstanceAlreadyExistsException e) {
            throwInstantiationException(e, "");
        } catch (NotCompliantMBeanException e) {
            throwInstantiationException(e, "");
        } catch (MBeanException e) {
            throwInstantiationException(e, "");
        }
    }

    private void registerApplicationForJndiReplication(Application application) {
        // The application joins replication only when there is an RMI server with a cluster
        // manager and the application has cluster config. The group name comes from that config.
        if (rmiServer != null && rmiServer.getClusterManager() != null) { // no RMI server without rmi-config
            JGroupConfig jgroupConfig = application.getConfig().getClusterConfig();

            if (jgroupConfig != null) {
                JndiNamespaceReplicationService clusterMgr = rmiServer.getClusterManager();
                clusterMgr.registerApplication(jgroupConfig.getGroupName(), application);
            }
        }
    }

    private void unRegisterApplicationForJndiReplication(Application application) {
        // Mirror of the registration; the same conditions decide whether anything is removed.
        if (rmiServer != null && rmiServer.getClusterManager() != null) { // no RMI server without rmi-config
            JGroupConfig jgroupConfig = application.getConfig().getClusterConfig();

            if (jgroupConfig != null) {
                JndiNamespaceReplicationService clusterMgr = rmiServer.getClusterManager();
                clusterMgr.unRegisterApplication(jgroupConfig.getGroupName(), application);
            }
        }
    }

    /**
     * Any JMX failure here is ignored, so uninstall carries on regardless.
     */
    private final void unRegisterJNDIMBean(Application application) {
        MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();

        JNDIResource jndiMBean = new JNDIResource(application.getName(), application.getContext());

        try {
            if (oc4jMBeanServer.isRegistered(jndiMBean.getObjectName())) {
                oc4jMBeanServer.unregisterMBean(jndiMBean.getObjectName());
            }
        } catch (MalformedObjectNameException e) {
        } catch (InstanceNotFoundException e) {
        } catch (MBeanRegistrationException e) {
        }
    }

    /**
     * Replaces any existing namespace bean under the same name; failures become
     * InstantiationExceptions.
     */
    private final void registerJNDINamespaceBean()
            throws InstantiationException {
        MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();
        JNDINamespace jndiNamespace = new JNDINamespace();

        try {
            if (oc4jMBeanServer.isRegistered(jndiNamespace.getObjectName())) {
                oc4jMBeanServer.unregisterMBean(jndiNamespace.getObjectName());
            }

            oc4jMBeanServer.registerMBean(ModelMBeanFactory.getModelMBean(jndiNamespace), jndiNamespace.getObjectName());
        } catch (MalformedObjectNameException e) {
            throwInstantiationException(e, "");
        } catch (InstanceNotFoundException e) {
            throwInstantiationException(e, "");
        } catch (MBeanRegistrationException e) {
            throwInstantiationException(e, "");
        } catch (MBeanException e) {
            throwInstantiationException(e, "");
        } catch (InstanceAlreadyExistsException e) {
            throwInstantiationException(e, "");
        } catch (NotCompliantMBeanException e) {
            throwInstantiationException(e, "");
        }
    }

    /**
     * Load an application on demand.
     * If application is marked for lazy loading, this method call assumes
     * the config for the app has already been read by server.xml.
     * 
     * @param appName   the name of the application to load
     * @throws InstantiationException 
     * 
     */
    public void loadApplication(String appName) throws InstantiationException {

        // The reference comes from the in-memory config. An unknown name throws before anything
        // changes.
        ApplicationConfigReference newRef = config.getApplicationConfigReference(appName);
        if (newRef == null) {
            throw new InstantiationException(appName + " does not exist");
        }
        ApplicationConfig newConfig = newRef.getConfig();
        boolean appLoaded = applications.containsKey(newRef.getName());

        // A lazy reference, or one without config, replaces whatever is stored under that name
        // with a placeholder. Otherwise a new Application is built, and addApplication destroys
        // any Application it replaces.
        if (newRef.lazyLoading || newConfig == null) {
            if (appLoaded) {
                applications.remove(newRef.getName());
            }
            applications.put(newRef.getName(), newRef);
        } else {
            Application parent;
            if (newRef.getParentName() != null) {
                parent = getApplication(newRef.getParentName());
            } else {
                parent = defaultApplication;
            }
            m_logger.log(Level.FINE, "Start loading deployed application: " + newRef.getName());

            Application newApp = new Application(this, parent, newRef);
            addApplication(newConfig, newApp, null);
        }
        // The log only records whether the name was in the map before this call.
        if (appLoaded) {
            m_logger.log(Level.FINE, "Application " + appName + " reloaded.");

        } else {
            m_logger.log(Level.FINE, "Application " + appName + " loaded.");
        }

        return;
    }

    /**
     * Synchronized on the server. The new Application is stored under the name before it is
     * configured, so concurrent lookups find it. A replaced Application is destroyed, while a
     * replaced placeholder is simply dropped.
     */
    public synchronized void addApplication(ApplicationConfig applicationConfig, Application application, Notifier notifier)
            throws InstantiationException {
        // verify the config
        if (applicationConfig == null) {
            throw new InstantiationException(("Config was null"));
        }

        if (application == null) {
            throw new InstantiationException(("Application was null"));
        }

        Object previous = applications.put(applicationConfig.getName(), application);
        if (previous != null && previous instanceof Application) {
            ((Application) previous).destroy("Redeployed application");
        }

        // If configuration throws, the new Application stays in the map and its JNDI bean is never
        // registered.
        application.setConfig(applicationConfig, notifier);

        this.registerJNDIMBean(application);
        this.registerApplicationForJndiReplication(application);
    }

    public ThreadPool getThreadPool() {
        return systemThreadPool;
    }

    public ThreadPool getConnectionThreadPool() {
        return cxThreadPool;
    }

    public ThreadPool getRequestThreadPool() {
        return requestThreadPool;
    }

    public BootstrapContext getBootstrapContext() {
        return bootstrapContext;
    }

    public TransactionManager getTransactionManager() {
        return m_tm;
    }

    public CacheableTransactionManager getCacheableTransactionManager() {
        return m_cacheableTM;
    }

    public java.lang.ClassLoader getLibraryClassLoader() {
        return libraryClassLoader;
    }

    public User getUser(String username) {
        // Needs the system application; the lookup goes to its user manager.
        return systemApplication.getUserManager().getUser(username);
    }

    public User getAdminUser() {
        // Prefers the user manager from the system application config. If reading that config
        // throws, it falls back to the running system application's manager.
        try {
            return config.getSystemApplicationConfig().getUserManager().getAdminUser();
        } catch (InstantiationException e) {
            return systemApplication.getUserManager().getAdminUser();
        }
    }

    public User getAnonymousUser() {
        return systemApplication.getUserManager().getAnonymousUser();
    }

    public ThreadGroup getThreadGroup() {
        return systemThreadGroup;
    }

    /**
     * Synchronized and effective only once. Shutdown order: stop RMI, stop the task manager and
     * the extensions' pre-destroy, remove MBeans, then destroy HTTP and the applications. Then the
     * RMI, JMS and transaction manager go, and finally the work manager, pools, class loaders and
     * static state. Applications are destroyed while the transaction manager and thread pools are
     * still alive.
     */
    public synchronized void destroy(String reason) {
        if (!alive) {
            return;
        }

        ServerMessages.infoOC4JShutdownStart();

        if (JVM_TERMINATE.equals(reason)) {
            ServerMessages.infoReceivedTerminate();
            m_logger.log(Level.FINE, "OC4J server received CTRL-C");
            System.out.println("Shutting down OC4J...");
        }

        // Listeners hear of termination before anything has stopped.
        ServerProtocol.SERVER_TERMINATING.fire(this, reason);

        ServerMessages.infoRMIServerStopping();

        if (rmiServer != null) {
            // RMI is only stopped here; its destroy comes after the applications are gone.
            rmiServer.stop(reason);
        }

        // Gives the calling thread an application context class loader, if it lacks one, through a
        // privileged action.
        if (!(Thread.currentThread().getContextClassLoader() instanceof ApplicationContextClassLoader)) {
            ApplicationContextClassLoader applicationContextClassLoader = new ApplicationContextClassLoader();
            AccessController.doPrivileged(new SetContextClassLoaderAction(Thread.currentThread(), applicationContextClassLoader));
        }

        if (taskManager != null) {
            ServerMessages.infoTaskManagerStopping();
            taskManager.stop();

            ServerMessages.infoTaskManagerStopped();
        }
        J2EEServer.notifyServerShutdown();
        if (serverExtensionProviders != null) {
            for (int i = 0; i < serverExtensionProviders.length; i++) {
                ServerMessages.infoPreDestroyServerExtensions(serverExtensionProviders[i].toString());
                serverExtensionProviders[i].preDestroyApplicationServer((AttributeContainer) config, this);
            }
        }

        if (enableServices) {
            ServerMessages.infoContainerServiceStopping();
            ContainerServiceManager.instance().shutdown();

            // This is where the container services are shutdown
            ServerMessages.infoContainerServiceStopped();
        }

        // getting snapshot of well-defined datastructure for use in iteration.
        Map applicationsClone = applications.shallowCopy();
        // Iterates over a shallow copy, so unregistering MBeans cannot clash with changes to the
        // live map.
        Set appKeys = applicationsClone.keySet();
        Iterator apps = appKeys.iterator();
        while (apps.hasNext()) {
            String appName = (String) apps.next();
            unregisterApplicationMBean(appName);
        }

        if (defaultApplication != null) {
            unregisterApplicationMBean(defaultApplication.getName());
        }
        if (systemApplication != null) {
            unregisterApplicationMBean(systemApplication.getName());
        }

        // Shutdown classes run here with the library loader. destroyApplications runs them a
        // second time with a null loader.
        shutdownConfigClasses(getLibraryClassLoader());

        // From here on isAlive reports false, and any later destroy call returns at once.
        this.alive = false;

        if (httpServer != null) {
            ServerMessages.infoHttpServerStartDestroy();
            httpServer.destroy(reason);
            // HTTP goes before the applications are destroyed.
            httpServer = null;
            ServerMessages.infoHttpServerDestroyComplete();
        }

        destroyApplications(reason);

        if (rmiServer != null) {
            ServerMessages.infoRMIServerStartDestroy();
            rmiServer.destroy(reason);
            rmiServer = null;
            ServerMessages.infoRMIServerDestroyComplete();
        }
        if (localRmiServer != null) {
            localRmiServer.destroy(reason);
            localRmiServer = null;
        }

        if (jmsServer != null) {
            ServerMessages.infoJMSServerStartDestroy();
            jmsServer.destroy(reason);
            jmsServer = null;

            ServerMessages.infoJMSServerDestroyComplete();
        }
        // Only the current singleton removes the server bean. A stale instance leaves the bean of
        // its replacement alone.
        if (instance == this) {
            removeJ2EEServerMBean();
        }

        // Shutdown the transaction manager
        shutdownTransactionManager();
        ServerMessages.infoTMShutDown();

        // The work manager, then the thread pools, are shut down only after every application and
        // server is gone.
        shutdownWorkManager();
        destroyThreadPools();
        super.destroy(reason);

        // Class loaders are closed late, after the superclass destroy and once no application code
        // should still run.
        destroyClassLoaders();

        ServerMessages.infoIIOPServerShutdownStart();

        // Each provider gets its post-destroy call after all resources are released.
        if (serverExtensionProviders != null) {
            for (int i = 0; i < serverExtensionProviders.length; i++) {
                serverExtensionProviders[i].postDestroyApplicationServer((AttributeContainer) config, this);
            }
        }
        ServerMessages.infoIIOPServerShutdownComplete();

        if (shutdownHook != null) {
            // When destroy is not running on the hook thread itself, the hook is removed from the
            // runtime and started directly as an ordinary thread. Any failure there is ignored,
            // and the field is cleared either way.
            if (Thread.currentThread() != shutdownHook) {
                try {
                    removeShutdownHook(shutdownHook);
                    shutdownHook.start();
                } catch (IllegalStateException e) { // already started ?
                } catch (Throwable t) {
                }
            }
            shutdownHook = null;
        }

        // Clear out the ApplicationLogManager
        ApplicationLogManager.resetApplicationLoggersAndLevels();
        // After this, getInstance returns null and isServerEnvironment reports false.
        resetStaticDataMembers();
        // Runs last, as a best-effort cleanup of an external bean-info cache.
        destroyBeanRef();
        ServerMessages.infoOC4JShutdownComplete();
    }

    /**
     * Assumes the work manager is a WorkManagerImpl. Nothing happens when no bootstrap context was
     * created.
     */
    private void shutdownWorkManager() {
        if (bootstrapContext != null) {
            WorkManagerImpl workManagerImpl = (WorkManagerImpl) bootstrapContext.getWorkManager();
            if (workManagerImpl != null) {
                workManagerImpl.destroy();
            }
        } //if

    }

    /**
     * Class.forName loads the class if it is on the class path. The private static map is then
     * emptied through reflection while its Class object's monitor is held. Any failure, such as a
     * missing class or field, is swallowed.
     */
    private void destroyBeanRef() {
        try {
            // Clear the static cache of org.apache.commons.el.BeanInfoManager
            Class beanInfoManager = Class.forName("org.apache.commons.el.BeanInfoManager");
            Field mbeanhashmap = beanInfoManager.getDeclaredField("mBeanInfoManagerByClass");
            mbeanhashmap.setAccessible(true);
            synchronized (beanInfoManager) {
                ((HashMap) mbeanhashmap.get(beanInfoManager)).clear();
            }
        } catch (Throwable e) {
            //Class may not loaded by the JVM.
            //Simply ignores the weak leak if exists.
        }

    }

    private void destroyThreadPools() {
        ServerMessages.infoThreadPoolDestroyStart();

        // The connection pool is destroyed here only when the config enables it separately;
        // otherwise it is the system pool and is destroyed below.
        if (config.getApplicationServerThreadPoolConfig().isConnectionPoolEnabled()) {
            cxThreadPool.setThreadGroup(null);
            ServerMessages.infoThreadPoolDestroy("Connection thread pool");
            cxThreadPool.destroy();
        }

        // Each pool is detached from its thread group before destroy.
        requestThreadPool.setThreadGroup(null);
        ServerMessages.infoThreadPoolDestroy("Request thread pool");
        requestThreadPool.destroy();

        systemThreadPool.setThreadGroup(null);
        ServerMessages.infoThreadPoolDestroy("System thread pool");
        systemThreadPool.destroy();

        ServerMessages.infoThreadPoolDestroyComplete();
    }

    /**
     * Clears every cached monitoring factory, the administrator, the system application and the
     * singleton. A later server can then start fresh, and the factory accessors fetch new objects
     * from dmsConsole.
     */
    private void resetStaticDataMembers() {

        eventFactory = null;
        nounFactory = null;
        phaseFactory = null;
        sensorFactory = null;
        stateFactory = null;

        // Make sure that _admin is set to null!!
        _admin = null;
        systemApplication = null;

        // Make sure that the singleton instance is set to null!!
        instance = null;
    }

    /**
     * Works on an array copy of the values, so applications can change the map while they are
     * destroyed. Placeholders are skipped because they hold no running state. The map is then
     * dropped and the default and system applications are destroyed last, children before parents.
     */
    private void destroyApplications(String reason) {
        int noOfApplications = applications.values().size();
        Object[] applicationsCopy = applications.values().toArray(new Object[noOfApplications]);

        for (int i = 0; i < noOfApplications; i++) {
            Object object = applicationsCopy[i];
            if (object instanceof Application) {
                ServerMessages.infoApplicationStopping(((Application) object).getName());
                ((Application) object).destroy(reason);
                ServerMessages.infoApplicationStopped(((Application) object).getName());
            }
        }

        // With the map gone, getApplication returns null for any name other than the default and
        // system applications.
        applications = null;
        shutdownConfigClasses(null);

        if (defaultApplication != null) {
            ServerMessages.infoApplicationStopping("default");
            defaultApplication.destroy(reason);
            ServerMessages.infoApplicationStopped("default");
        }

        if (systemApplication != null) {
            ServerMessages.infoApplicationStopping(SYSTEM_APPLICATION_NAME);
            systemApplication.destroy(reason);
            ServerMessages.infoApplicationStopped(SYSTEM_APPLICATION_NAME);
        }
    }

    /**
     * Acts only when the config is an XMLServerConfig with shutdown classes. The try covers the
     * whole loop, so the first failure, including a missing RMI server, silently skips the
     * remaining classes.
     */
    private void shutdownConfigClasses(java.lang.ClassLoader classLoader) {
        // should only be called if xml config file used
        if (config instanceof XMLServerConfig && ((XMLServerConfig) config).shutdownClasses != null) {
            try {
                Context context = rmiServer.getServerContext(null, true);
                ClassDescriptor descriptor;
                // cast ok since above if expr
                for (Iterator it = ((XMLServerConfig) config).shutdownClasses.iterator(); it.hasNext();) {
                    descriptor = (ClassDescriptor) (it.next());
                    ServerMessages.infoShutdownConfiguredClasses(descriptor.mClassName);
                    descriptor.executeShutdownClass(context, classLoader);
                }
            } catch (Exception e) {
            }
        }
    }

    private void shutdownTransactionManager() {
        if (m_tm != null) {
            m_tm.shutdown();
            unregisterTransactionManagerMBean();
        }
    }

    /**
     * A fresh JTAResource is built only to compute the bean name, which is then removed if
     * present; JMX failures are ignored.
     */
    private void unregisterTransactionManagerMBean() {
        MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();

        JTAResource mbean = new JTAResource(this.m_tm, "oc4j-tm");

        try {
            if (oc4jMBeanServer.isRegistered(mbean.getObjectName())) {
                oc4jMBeanServer.unregisterMBean(mbean.getObjectName());
            }
        } catch (MalformedObjectNameException e) {
        } catch (InstanceNotFoundException e) {
        } catch (MBeanRegistrationException e) {
        }
    }

    public UserManager getUserManager() {
        return systemApplication.getUserManager();
    }

    private static void removeShutdownHook(final Thread thread) {
        Runtime.getRuntime().removeShutdownHook(thread);
    }

    public HttpServer getHttpServer() {
        return httpServer;
    }

    public ApplicationServerConfig getConfig() {
        return config;
    }

    /**
     * With RMI config, the server is created once and reused on later calls. A second local server
     * is added when getRunningInIAS() is true. Without RMI config, existing servers are destroyed
     * and cleared. A config error from setConfig is logged, not thrown.
     */
    private void initializeRMI() throws InstantiationException {
        ServerMessages.infoRMIServerStarting();

        // This API retrieves needed config from server.xml to decide whether or not to enable RMI.
        RMIServerConfig rmiConfig = config.getRMIServerConfig();

        boolean opmn = ServerProperties.getRunningInIAS();

        if (rmiConfig != null) {
            if (rmiServer == null) {
                rmiServer = RMIServer.getInstance(this);
            }
            if (opmn && localRmiServer == null) {
                localRmiServer = RMIServer.newLocalServer(this);
            }
        } else {
            if (rmiServer != null) {
                rmiServer.destroy("Restarting");
                rmiServer = null;
            }
            if (localRmiServer != null) {
                localRmiServer.destroy("Restarting");
                localRmiServer = null;
            }
        }

        if (rmiConfig != null) {
            try {
                rmiServer.setConfig(rmiConfig);
                if (opmn) {
                    localRmiServer.setConfig(rmiConfig);
                }
            } catch (InstantiationException e) {
                ServerMessages.severeRMIServerStartupException(e);
            }
        }
        ServerMessages.infoRMIServerStarted();
    }

    /**
     * Same pattern as RMI: create when configured, destroy when the config is gone. A setConfig
     * failure is logged and startup continues.
     */
    private void initializeJMS()
            throws InstantiationException {
        ServerMessages.infoJMSServerStarting();

        JMSServerConfig jmsConfig = config.getJMSServerConfig();

        if (jmsConfig != null) {
            if (jmsServer == null) {
                jmsServer = new JMSServer(this);
            }
        } else {
            if (jmsServer != null) {
                jmsServer.destroy("Restarting");
                jmsServer = null;
            }
        }

        if (jmsConfig != null) {
            try {
                jmsServer.setConfig(jmsConfig);
            } catch (InstantiationException e) {
                ServerMessages.severeJmsServerStartupException(e.getMessage());
            }
        }
        ServerMessages.infoJMSServerStarted();
    }

    private void initializeHttp() throws InstantiationException {
        ServerMessages.infoHttpServerStarting();
        // The AJP listener state is reset to "undefined" before HTTP starts. If setConfig leaves
        // it undefined, it is marked "down".
        HTTPProperties.setAjpConnectionListenerState("undefined");
        // This API retrieves needed config from server.xml to decide whether or not to enable Http.
        HttpServerConfig httpConfig = config.getHttpServerConfig();

        if (httpConfig != null) {
            if (httpServer == null) {
                httpServer = new HttpServer(this);
            }
        } else {
            if (httpServer != null) {
                httpServer.destroy("Restarting");
                httpServer = null;
            }
        }

        if (httpConfig != null) {
            try {
                httpServer.setConfig(httpConfig);
                if (HTTPProperties.getAjpConnectionListenerState().equals("undefined"))
                    HTTPProperties.setAjpConnectionListenerState("down");
            } catch (InstantiationException e) {
                // HTTP failure is fatal: it is logged, then rethrown with the original as cause.
                ServerMessages.severeHttpStartupException(e.getMessage());
                InstantiationException ie = new InstantiationException("Unable to start HTTP-Server. " +
                                                                       "default-web-site configuartion may not be valid.");
                ie.initCause(e);
                throw ie;
            }
        }

        ServerMessages.infoHttpServerStarted();
    }

    /**
     * Created once under compilerLock. The choice goes in order: a configured CompilerFactory,
     * then Javac when no "executable" setting exists. An executable of "jcomp" loads a reflective
     * adapter; any other value runs that executable with the "classpath" setting. checkIfValid
     * runs on every call, including for a cached compiler.
     */
    public LinkedCompiler getCompiler()
            throws InstantiationException {
        synchronized (compilerLock) {
            if (this.compiler == null) {
                if (CompilerFactory.instance().isConfigured()) {
                    this.compiler = CompilerFactory.instance().create(libraryClassLoader);
                } else if (config.getCompilerSettings() == null || config.getCompilerSettings().get("executable") == null) {
                    this.compiler = new Javac(libraryClassLoader);
                } else {
                    if (config.getCompilerSettings().get("executable") != null) {
                        String executable = (String) config.getCompilerSettings().get("executable");
                        if (executable.equals("jcomp")) {
                            try {
                                this.compiler = ((LinkedCompiler) Class.forName(
                                        "com.dorbevel.compiler.java.CommonCompilerAdapter").newInstance());
                            } catch (ClassNotFoundException e) {
                                throw new InstantiationException("jcomp not installed");
                            } catch (InstantiationException e) {
                                throw new InstantiationException("failed to load jcomp: " + e);
                            } catch (IllegalAccessException e) {
                                throw new InstantiationException("failed to load jcomp: " + e);
                            }
                        } else {
                            this.compiler = new NativeFileLinkedCompiler(executable, (String) config.getCompilerSettings()
                                    .get("classpath"));
                        }
                    }
                }
            }
            this.compiler.checkIfValid();
            return this.compiler;
        }
    }

    private void activateSecurityManager() {
        System.setSecurityManager(securityManager);
    }

    private void restoreOriginalSecurityManager() {
        System.setSecurityManager(originalSecurityManager);
    }

    /**
     * The server's manager is installed only when no manager is active. An existing foreign
     * manager stays, but the count still grows.
     */
    public void addSecurityLayer() {
        synchronized (securityManager) {
            securityLayers++;
            if (System.getSecurityManager() == null) {
                activateSecurityManager();
            }
        }
    }

    /**
     * Restores the original manager, which may be null, when the count returns to zero. For
     * example, two adds then two removes go 1, 2, 1, 0, and only the last remove restores it.
     */
    public void removeSecurityLayer() {
        synchronized (securityManager) {
            if (--securityLayers == 0) {
                restoreOriginalSecurityManager();
            }
        }
    }

    /**
     * Checks the system application, then the default, then the map. A placeholder is activated
     * here: it is built with its named parent, or the system application when none is named, and
     * it replaces the placeholder. An unknown name returns null, and a placeholder without config
     * throws a NullPointerException.
     */
    public synchronized Application getApplication(String name) throws InstantiationException {
        if (name.equals(systemApplication.getName())) {
            return systemApplication;
        }

        if (defaultApplication != null && name.equals(defaultApplication.getName())) {
            return defaultApplication;
        }

        if (applications != null) {
            Object object = applications.get(name);
            if (object instanceof ApplicationConfigReference) {

                // compute new val first, and then assign to global data var,
                // rather than storing raw data in global struct.
                ApplicationConfigReference applicationConfigReference = (ApplicationConfigReference) object;
                ApplicationConfig applicationConfig = applicationConfigReference.getConfig();
                if (applicationConfig == null) {
                    throw new NullPointerException("application reference's config was null");
                }

                Application parent;
                if (applicationConfigReference.getParentName() != null) {
                    // Recursion is fine because the monitor is reentrant. A parent that is itself
                    // a placeholder is activated first.
                    parent = getApplication(applicationConfigReference.getParentName());
                } else {
                    parent = systemApplication;
                }

                Application application = new Application(this, parent, applicationConfigReference);
                try {
                    addApplication(applicationConfig, application, null);
                } catch (InstantiationException e) {
                    throw new InstantiationException("Error activating application "
                                                     + name
                                                     + ": "
                                                     + e.getMessage());
                }

                return application;
            } else {
                return (Application) object;
            }

        }
        return null;
    }

    /**
     * Checks for updates on a client request, waiting for any running
     * iAS deployment transaction to finish first.
     */
    public void forceCheckForUpdates() {
        m_logger.log(Level.FINE, "Received client request to update configuration");
        // In "none" mode only a usage message is logged and no check runs.
        if (checkForUpdatesMode.equals(UPDATES_NONE)) {
            ServerMessages.infoCheckForUpdatesUsage();
        } else {
            synchronized (DefaultApplicationServerAdministrator.iASDeploymentTransactionMutex_) {
                // Waits in a loop, since wait can return spuriously. An interrupt abandons the
                // request without checking.
                while (DefaultApplicationServerAdministrator.isIASDeploymentTransaction()) {
                    try {
                        DefaultApplicationServerAdministrator.iASDeploymentTransactionMutex_.wait();
                    } catch (InterruptedException ie) {
                        return;
                    }
                }
                doCheckForUpdates();
            }
        }
    }


    public void checkForUpdates() {

        // Unlike the forced variant, this returns at once when a deployment transaction is running
        // instead of waiting.
        synchronized (DefaultApplicationServerAdministrator.iASDeploymentTransactionMutex_) {
            if (DefaultApplicationServerAdministrator.isIASDeploymentTransaction()) {
                return; //nothing to do in this case
            } //if

            doCheckForUpdates();
        } //sync
    } //checkForUpdates


    /**
     * The pre and post update events are always paired. The post event gets a copy of the
     * refreshed components, or null when deployment is active or the check threw. While
     * deploymentLayers is above zero, nothing is checked.
     */
    private void doCheckForUpdates() {
        Object copyOfComponentsToRefresh = null;
        try {
            ServerProtocol.PRE_CHECK_FOR_UPDATES.fire(this);
            if (deploymentLayers > 0) {
                return;
            }

            synchronized (checkForUpdatesLock) {
                if (componentsToRefresh == null) {
                    componentsToRefresh = new ArrayList();
                }

                // Components are collected and refreshed while checkForUpdatesLock is held, so two
                // checks never refresh at the same time.
                hasChanged(componentsToRefresh);
                m_logger.log(Level.FINEST, "Components that need to be refreshed are: " + componentsToRefresh);
                for (Iterator iterator = componentsToRefresh.iterator(); iterator.hasNext();) {
                    Refreshable component = (Refreshable) iterator.next();
                    component.refresh();
                }

                /* Reset the refresh list */
                copyOfComponentsToRefresh = componentsToRefresh.clone();
                if (!componentsToRefresh.isEmpty()) {
                    componentsToRefresh.clear();
                }
            }
        } finally {
            ServerProtocol.POST_CHECK_FOR_UPDATES.fire(this, copyOfComponentsToRefresh);
        }
    }

    /**
     * Returns the principal of the caller.
     *
     * @return Principal The Principal of the caller
     */
    public Principal getCallerPrincipal() {
        // Falls back in order: the thread's user, then the anonymous user of the thread's
        // application, then the system application's anonymous user. A NamingException from the
        // application lookup is ignored, and the finally block still supplies the system fallback.
        ThreadState state = ThreadState.getCurrentState();
        User user = state.getUser();
        if (user == null) {
            try {
                if (state.contextContainer != null) {
                    try {
                        Application application = state.contextContainer.getApplication();
                        if (application != null) {
                            user = application.getUserManager().getAnonymousUser();
                        }
                    } catch (NamingException e) {
                    }
                }
            } finally {
                if (user == null) {
                    user = systemApplication.getUserManager().getAnonymousUser();
                }
            }
        }

        return user;
    }

    public Application getDefaultApplication() {
        return defaultApplication;
    }

    public JMSServer getJMSServer() {
        return jmsServer;
    }

    public void uninstall(Application application, boolean keepWebBindings) throws DeployerException {
        uninstall(application, keepWebBindings, true);
    }

    /**
     * Under the server lock it removes the JNDI bean, the replication registration, the map entry
     * and the config entry, storing the config when asked. A failed store is only warned about.
     * Web apps are unbound from every site after the lock is released. The application is then
     * destroyed and listeners receive event 1.
     */
    public void uninstall(Application application, boolean keepWebBindings, boolean persistChange)
            throws DeployerException {
        m_logger.log(Level.FINE, "Uninstalling application: " + application.getName() + " from the application server");
        List webSites;
        synchronized (this) {
            unRegisterJNDIMBean(application);
            unRegisterApplicationForJndiReplication(application);

            applications.remove(application.getName());
            config.removeApplication(application.getName());
            if (persistChange) {
                try {
                    config.store();
                } catch (java.io.IOException e) {
                    ServerMessages.warningAppServerConfigUpdateFailed(e);
                }
            }
            // The site list is captured under the lock; with no HTTP server it is empty and
            // nothing is unbound.
            webSites = (httpServer != null ? httpServer.getSites() : new ArrayList());
        }

        Iterator iter = webSites.iterator();
        while (iter.hasNext()) {
            HttpSite site = (HttpSite) iter.next();
            site.unBindWebApps(application);
        }
        application.undeployCleanUp();
        application.destroy("Uninstalled");

        // 1 = undeploy event
        broadcastEvent(1, application.getName());
    }

    public RMIServer getRMIServer() {
        return rmiServer;
    }

    /**
     * Returns a copy made while the map's monitor is held, so callers can iterate it freely.
     */
    public Set getApplicationNames() {
        HashSet set;

        synchronized (applications) {
            set = new HashSet(applications.keySet());
        }

        return set;
    }

    public String getHomeDirectoryPath() {
        return ClassLoaderQuery.getHomeDirectory().getPath();
    }

    /**
     * Returns the stream this thread had before, or null. Passing that value to popSystemStream
     * restores it, and null removes the thread's entry. For example, push(A) returns null, then
     * pop(null) puts the thread back on the shared default.
     */
    public synchronized PrintStream pushSystemStream(PrintStream newStream) {
        return (PrintStream) getSystemPrintStreams().put(Thread.currentThread(), newStream);
    }

    public synchronized void popSystemStream(PrintStream stream) {
        if (stream == null) {
            getSystemPrintStreams().remove(Thread.currentThread());
        } else {
            getSystemPrintStreams().put(Thread.currentThread(), stream);
        }
    }

    /**
     * Each call must be paired with exitDeploymentArea, or update checks stay suspended.
     */
    public void enterDeploymentArea() {
        deploymentLayers++;
    }

    public void exitDeploymentArea() {
        deploymentLayers--;
    }

    public boolean isSecure() {
        return secure;
    }

    public static boolean isServerEnvironment() {
        return instance != null;
    }

    public static PrintStream getCoreOut() {
        return coreOut;
    }

    /**
     * Checks every configured name, lazy ones included, while holding the config's monitor.
     */
    public boolean applicationExists(String name) throws InstantiationException {
        synchronized (config) {
            List configs = config.getApplicationConfigs();
            for (int i = 0; i < configs.size(); i++) {
                if (((ApplicationConfigReference) configs.get(i)).getName().equals(name)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Turns the sensor property into a level: an integer is taken as is, "all" is
     * Integer.MAX_VALUE, "none" is 0, "normal" is 5 and "heavy" is 10, ignoring case. An unknown
     * word keeps 5 and rewrites the property to "5"; an absent property is also set to "5". "none"
     * also tries to switch sensor weights off.
     */
    private static int getDMSMetricsLevel() {

        int sensorLevel = 5;

        String sensorString = ServerProperties.getOracleDmsSensors();

        if (sensorString != null) {

            try {

                sensorLevel = Integer.parseInt(sensorString);

            } catch (Exception e) {

                if (sensorString.equalsIgnoreCase("ALL"))
                    sensorLevel = Integer.MAX_VALUE;
                else if (sensorString.equalsIgnoreCase("NONE")) {
                    sensorLevel = 0;
                    if (!oracle.dms.instrument.DMSConsole.setSensorWeightOff())
                        System.out.println("unable to set DMS level to NONE");
                } else if (sensorString.equalsIgnoreCase("NORMAL"))
                    sensorLevel = 5;
                else if (sensorString.equalsIgnoreCase("HEAVY"))
                    sensorLevel = 10;
                else {
                    System.out.println("oracle.dms.sensors property must be set to an integer or 'none', 'normal', 'heavy', or 'all'. ");
                    System.out.println("Setting to 'normal' by default.");
                    System.setProperty("oracle.dms.sensors", String.valueOf(sensorLevel));
                }
            }

        } else {
            System.setProperty("oracle.dms.sensors", String.valueOf(sensorLevel));
        }

        return sensorLevel;

    }

    /**
     * Acts only when DMS_GATE is true. The configured console class is tried first and any failure
     * is printed. The stub class is the fallback, and its ClassNotFoundException propagates. The
     * console found is initialised once with a fixed name.
     */
    public static void initConsole() throws Exception {

        if (DMS_GATE) {

            String clazzname = ServerProperties.getOracleDmsConsoleDMSConsole();

            try {
                Class clazz = Class.forName(clazzname);

                if (clazz != null) {
                    dmsConsole = (DMSConsole) clazz.newInstance();
                }

            } catch (Throwable t) {
                t.printStackTrace();
            }

            if (dmsConsole == null) {
                Class clazz = Class.forName("oracle.dms.instrument_stub.DMSConsole");

                if (clazz != null) {
                    dmsConsole = (DMSConsole) clazz.newInstance();
                }

            }

            if (dmsConsole != null) {
                dmsConsole.init("OC4J");
            }
        }

    }

    public static EventFactoryIntf eventFactory() {

        // When the gate is off, the static field is returned as is. It is null unless something
        // assigned it, since only the gated path fetches from dmsConsole.
        if (!DMS_GATE) {
            return eventFactory;
        }

        if (eventFactory == null) {
            eventFactory = dmsConsole.getEventFactory();
        }

        return eventFactory;

    }

    public static NounFactoryIntf nounFactory() {

        if (!DMS_GATE) {
            return nounFactory;
        }

        // This accessor also returns null when dmsConsole was never created.
        if (nounFactory == null && dmsConsole != null) {
            nounFactory = dmsConsole.getNounFactory();
        }

        return nounFactory;
    }

    public static PhaseEventFactoryIntf phaseEventFactory() {

        if (!DMS_GATE) {
            return phaseFactory;
        }

        if (phaseFactory == null) {
            phaseFactory = dmsConsole.getPhaseEventFactory();
        }

        return phaseFactory;
    }

    public static StateFactoryIntf stateFactory() {

        if (!DMS_GATE) {
            return stateFactory;
        }

        if (stateFactory == null) {
            stateFactory = dmsConsole.getStateFactory();
        }

        return stateFactory;
    }

    public Map getAttributes() {
        // Adds the thread pool entry to the map returned by the superclass, and only when that map
        // is empty.
        Map attributes = super.getAttributes();
        if (attributes.isEmpty()) {
            attributes.put("threadPool", getThreadPool());
        }
        return attributes;
    }

    public RMIServer getLocalRmiServer() {
        return localRmiServer;
    }

    public static String getEjbSecPropPath() {
        return ejbSecPropPath;
    }

    /* Capture the unregister */
    public final void notifyRemove(CollectionModificationEvent event) {
        // The map's remove listener; the key is the application name. Removing any entry,
        // placeholder or running application, unregisters that name's MBeans, and a null key is
        // ignored.
        String name = (String) event.getKey();

        if (name != null) {
            unregisterApplicationMBean(name);
        }
    }

    /* We don't care about that one */
    public final void notifyAdd(CollectionModificationEvent event) {
    }

    public final void start() {
        User user = ThreadState.getCurrentState().getUser();
        InetAddress address = ThreadState.getCurrentState().getInetAddress();

        // The reason names the acting user and address from the thread state, falling back to a
        // fixed text for an unknown user.
        String reason = "Restart executed by "
                        + (user == null ? "<unknown administrator>" : user.getName())
                        + (address == null ? "" : (" from " + address.getHostAddress() + " (" + address.getHostName() + ")"));

        System.out.println("Restarting... ");
        // The restart runs on its own thread, so the caller returns before the server goes down.
        Runnable startHandler = new ApplicationServerShutdownHandler(this, true, false, reason);
        ApplicationServerThread thread = new ApplicationServerThread(null, startHandler, "startThread", 0L);
        thread.start();
    }

    public final void stop() {
        User user = ThreadState.getCurrentState().getUser();
        InetAddress address = ThreadState.getCurrentState().getInetAddress();

        String reason = "Shutdown executed by "
                        + (user == null ? "<unknown administrator>" : user.getName())
                        + (address == null ? "" : (" from " + address.getHostAddress() + " (" + address.getHostName() + ")"));

        System.out.println("Shutting down OC4J...");
        // we need to start a thread that shuts down the VM

        Runnable stopHandler = new ApplicationServerShutdownHandler(this, false, true, reason);
        ApplicationServerThread t = new ApplicationServerThread(null, stopHandler, "stopThread", 0L);
        t.setPriority(Thread.MAX_PRIORITY);
        t.start();

    }

    public final void startRecursive() {
        start();
    }

    public final long getstartTime() {
        return startTime;
    }

    public final int getstate() {
        return RUNNING; // App Server is always up.
    }

    /**
     * Builds the object name with a fixed J2EEServer value. An application named "default" gets
     * name=default; null comes back when there is no default application or it has no name.
     */
    public final ObjectName getdefaultApplication() {

        if (defaultApplication != null) {
            if (defaultApplication.getName() != null) {

                String name;

                name = defaultApplication.getName();

                return ObjectNameFactory.create("oc4j:j2eeType=J2EEApplication,name=" + name + ",J2EEServer="
                                                + "standalone");
            }
        }

        return null;
    }

    public final ObjectName getsystemApplication() {

        if (systemApplication != null) {
            if (systemApplication.getName() != null) {

                String name;

                name = systemApplication.getName();

                return ObjectNameFactory.create("oc4j:j2eeType=J2EEApplication,name=" + name + ",J2EEServer="
                                                + "standalone");
            }
        }

        return null;
    }

    /**
     * Replaces any existing server bean. Every JMX failure is printed and rethrown unchecked,
     * which aborts the constructor that calls it through initJMX.
     */
    private final void addJ2EEServerMBean() {
        MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();
        J2EEServer mbean = new J2EEServer(this);

        try {
            if (oc4jMBeanServer.isRegistered(mbean.getObjectName())) {
                oc4jMBeanServer.unregisterMBean(mbean.getObjectName());
            }

            oc4jMBeanServer.registerMBean(ModelMBeanFactory.getModelMBean(mbean), mbean.getObjectName());
        } catch (MalformedObjectNameException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        } catch (MBeanRegistrationException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        } catch (InstanceAlreadyExistsException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        } catch (InstanceNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        } catch (NotCompliantMBeanException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        } catch (MBeanException e) {
            e.printStackTrace();
            throw new JMXRuntimeException(e.getMessage());
        }
    }

    /**
     * Removes the bean only if it is registered; failures become unchecked exceptions.
     */
    private final void removeJ2EEServerMBean() {
        try {

            MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();

            J2EEServer mbean = new J2EEServer(this);

            if (oc4jMBeanServer.isRegistered(mbean.getObjectName())) {
                oc4jMBeanServer.unregisterMBean(mbean.getObjectName());
            }
        } catch (MalformedObjectNameException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        } catch (InstanceNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        } catch (MBeanRegistrationException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * An existing bean is removed through removeJVMMBean, which relies on new JVM(null) yielding
     * the same object name as new JVM(this).
     */
    private void addJVMMBean() {
        MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();
        JVM mbean = new JVM(this);

        try {
            if (oc4jMBeanServer.isRegistered(mbean.getObjectName())) {
                this.removeJVMMBean();
            }

            oc4jMBeanServer.registerMBean(ModelMBeanFactory.getModelMBean(mbean), mbean.getObjectName());
        } catch (MalformedObjectNameException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        } catch (MBeanRegistrationException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        } catch (InstanceAlreadyExistsException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        } catch (NotCompliantMBeanException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        } catch (MBeanException e) {
            e.printStackTrace();
            throw new JMXRuntimeException(e);
        }

    }

    private void removeJVMMBean() {
        try {
            JVM mbean = new JVM((JVMCallBackIf) null);
            ObjectName jvmName = mbean.getObjectName();
            MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();

            if (oc4jMBeanServer.isRegistered(jvmName)) {
                oc4jMBeanServer.unregisterMBean(jvmName);
            }
        } catch (MalformedObjectNameException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        } catch (InstanceNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        } catch (MBeanRegistrationException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }

    }

    public int getRMIPort() {
        // 0 stands for no RMI server or no RMI config.
        if (this.rmiServer != null && this.rmiServer.getConfig() != null) {
            return rmiServer.getConfig().getPort();
        }

        return 0;
    }

    public int getrmisPort() {
        if (this.rmiServer != null && this.rmiServer.getConfig() != null) {
            return rmiServer.getConfig().getSslPort();
        }

        return 0;

    }

    public boolean isReady() {
        return ready_;
    }

    public String getApplicationDirectory()
            throws java.io.IOException {
        return config.getApplicationDirectory();
    }

    public Object getGlobalTldCache() {
        return this._globalTldCache;
    }

    /**
     * Build up global tag cache
     * @param ojsp - ojspCompilationBinder
     * @param jspTldCacheLevel - performance level
     * @param realPath    - Location of TaglibJars
     */
    public void buildGlobalTldCache(final JspInterface ojsp,
                                    final int jspTldCacheLevel,
                                    final String realPath) {

        // Looks up the shared loader for global tag libraries at exactly version 1.0; the result
        // may be null and is passed on as is.
        VersionNumber version = new VersionNumber("1.0");
        java.lang.ClassLoader loader = ClassLoaderQuery.findSharedLoader("global.tag.libraries", version, version);

        // var to hold configuration file for default taglibs
        String globalTagLibLocations;

        // define where our tag library descriptors are.
        URL persistenceURL = this.getConfig().getURL();

        // set config jspRootDir to the location where our resource tag jars are located
        String temp = null; // tempRootDir

        // jarFilesRootDir
        temp = persistenceURL.getPath().substring(0, persistenceURL.getPath().lastIndexOf("/") + 1) + "../";


        try {
            // set globalTagLibLocations for the default web-app
            globalTagLibLocations = null;
            // Any failure here, including a missing HTTP server, is caught below and reported with
            // the computed directory.
            HttpApplicationConfigContext globalApplicationConfigContext = httpServer.getConfig().getDefaultHttpApplicationConfig();
            if (globalApplicationConfigContext != null) {
                globalTagLibLocations = globalApplicationConfigContext.getConfiguration().getTaglibLocations();
            }

            // build our global TLD cache.
            this._globalTldCache = ojsp.getGlobalTldCacheInstance(realPath,
                    loader,
                    this.getVerbosityLevel(),
                    globalTagLibLocations,
                    temp.replace('/', File.separatorChar),
                    jspTldCacheLevel);
        } catch (Throwable t) {
            ServerMessages.warningGlobalTldCacheBuildFailure(temp, t);
        }
    }

    public static ApplicationServer getInstance() {
        // The assertion runs before the singleton is handed out; the result is null before
        // construction and after destroy.
        OC4JSecurity.assertIsSafe();
        return instance;
    }

    private void initTransportManagers() throws InstantiationException {
        m_logger.finest("Initializing transport managers");
        try {
            // With no RMI server, a fallback config built from the literal host and port is used.
            RMIServerConfig rmiServerConfig = rmiServer != null ? rmiServer.getConfig() : new NullRmiServerConfig("localhost",
                    23791);
            TransportManager.initialize(new OrmiTransportManager(rmiServerConfig));
        } catch (UnknownHostException e) {
            throw new InstantiationException("Unable to initialize transport managers: " + e);
        }
    }

    private void initJMX() {
        m_logger.finest("Initializing JMX subsystem.");
        // Both beans are registered during construction. Failures surface as unchecked exceptions
        // from the constructor.
        addJ2EEServerMBean();
        addJVMMBean();
    }

    /**
     * Replace the default system Properties with the  ApplicationServerSystemProperties extension of Properties.
     */
    private static synchronized void initSystemProperties() {
        // Copies every existing entry into the server's Properties subclass and installs it,
        // unless it is already installed. The same call raises the logger to FINE in debug mode,
        // and a SecurityException is only logged.
        try {
            Properties existing = System.getProperties();
            if (!(existing instanceof ApplicationServerSystemProperties)) {
                ApplicationServerSystemProperties serverProperties = new ApplicationServerSystemProperties();
                serverProperties.putAll(existing);
                System.setProperties(serverProperties);
            }

            if (ServerProperties.getApplicationServerDebug()) {
                m_logger.setLevel(Level.FINE);
            }
        } catch (SecurityException e) {
            m_logger.log(Level.WARNING, "Caught security exception while setting System properties." + e);
        }
    }

    private static void defineInitialContextFactory(Class initialContextFactoryClass) {
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, initialContextFactoryClass.getName());
    }

    /**
     * Rejects empty arguments and writes the data to baseDir/name/version/codeSource. The
     * canonical destination must start with the canonical base plus a separator. For example, base
     * "/libs" with "foo", "1.0", "a.jar" gives "/libs/foo/1.0/a.jar". Names of ".." and ".."
     * resolve to "/" and are refused.
     */
    public void installSharedLibrary(DataSink input, String name, String version, String codeSource) throws IOException {
        if (name == null || name.length() == 0) {
            throw new IOException("name cannot be empty");
        }
        if (version == null || version.length() == 0) {
            throw new IOException("version cannot be empty");
        }
        if (codeSource == null || codeSource.length() == 0) {
            throw new IOException("codeSource cannot be empty");
        }

        File baseDir = new File(((XMLApplicationServerConfig) this.getConfig()).getSharedLibrariesDirectory());
        File dest = new File(new File(new File(baseDir,
                name), version), codeSource);
        String basePath = baseDir.getCanonicalPath();
        // The trailing separator stops a sibling such as "/libs2" from passing the prefix test for
        // "/libs".
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        if (!dest.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid shared library location: " + name + "/" + version + "/" + codeSource);
        }
        if (!dest.exists())
            FileUtils.createNewFileRecursive(dest, new java.util.HashMap());

        input.copyOrMoveTo(dest);
    }

    public boolean recoverBottomUp() {
        // Needs the bottom-up query object that initializeTransactionManager builds; true means it
        // holds nothing.
        return this.bottomUpCOR.isEmpty();
    }

    public BottomUpQueryCOR getBottomUpCOR() {
        return this.bottomUpCOR;
    }

    /**
     * Walks the disk layout name/version/files and builds one InstalledLibrary per version
     * directory. A listing that returns null counts as empty, so a missing directory yields an
     * empty array.
     */
    public InstalledLibrary[] getInstalledLibraries() throws IOException {
        InstalledLibrary[] retVal = null;
        ArrayList retList = new ArrayList();

        File shLibDir = new File(((XMLApplicationServerConfig) this.getConfig()).getSharedLibrariesDirectory());
        File[] nameDirs = FileUtils.listDirectoriesOnly(shLibDir);
        if (nameDirs != null) {
            for (int n = 0; n < nameDirs.length; n++) {
                File[] versionDirs = FileUtils.listDirectoriesOnly(nameDirs[n]);
                if (versionDirs != null) {
                    for (int v = 0; v < versionDirs.length; v++) {
                        CodeSource[] codeSources = null;
                        File[] codeSourceFiles = FileUtils.listFilesOnly(versionDirs[v]);
                        if (codeSourceFiles == null) {
                            codeSources = new CodeSource[0];
                        } else {
                            codeSources = new CodeSource[codeSourceFiles.length];
                            for (int cs = 0; cs < codeSourceFiles.length; cs++) {
                                codeSources[cs] = new CodeSource(codeSourceFiles[cs].getName());
                            } //for
                        } //if

                        InstalledLibrary lib = new InstalledLibrary(nameDirs[n].getName(), versionDirs[v].getName(),
                                codeSources);
                        retList.add(lib);
                    } //for
                } //if
            } //for
        } //if

        retVal = (InstalledLibrary[]) retList.toArray(new InstalledLibrary[0]);
        return retVal;

    } //getInstalledLibraries

    /**
     * Directory names under the shared-library directory; an empty array when it cannot be listed.
     */
    public String[] getInstalledLibraryNames() throws IOException {
        File shLibDir = new File(((XMLApplicationServerConfig) this.getConfig()).getSharedLibrariesDirectory());
        File[] nameDirs = FileUtils.listDirectoriesOnly(shLibDir);
        if (nameDirs == null) {
            return new String[0];
        } //if

        String[] retNames = new String[nameDirs.length];
        for (int n = 0; n < nameDirs.length; n++) {
            retNames[n] = new String(nameDirs[n].getName());
        } //for

        return retNames;
    } //getInstalledLibraryNames

    /**
     * Version directory names of the first name directory that matches exactly. A missing name or
     * an unlistable directory gives an empty array.
     */
    public String[] getInstalledLibraryVersions(String libraryName) throws IOException {
        File shLibDir = new File(((XMLApplicationServerConfig) this.getConfig()).getSharedLibrariesDirectory());
        File[] nameDirs = FileUtils.listDirectoriesOnly(shLibDir);
        if (nameDirs != null) {
            for (int n = 0; n < nameDirs.length; n++) {
                if (nameDirs[n].getName().equals(libraryName)) {
                    File[] versionDirs = FileUtils.listDirectoriesOnly(nameDirs[n]);
                    if (versionDirs == null) {
                        return new String[0];
                    } //if

                    String[] retVersions = new String[versionDirs.length];
                    for (int v = 0; v < versionDirs.length; v++) {
                        retVersions[v] = new String(versionDirs[v].getName());
                    } //for

                    return retVersions;
                } //if
            } //for
        } //if

        return new String[0];
    } //getInstalledLibraryVersions

    /**
     * File names inside the matching name/version directory; any missing level yields an empty
     * array.
     */
    public String[] getInstalledLibraryCodeSources(String libraryName, String libraryVersion) throws IOException {
        File shLibDir = new File(((XMLApplicationServerConfig) this.getConfig()).getSharedLibrariesDirectory());
        File[] nameDirs = FileUtils.listDirectoriesOnly(shLibDir);
        if (nameDirs == null) {
            return new String[0];
        } //if

        for (int n = 0; n < nameDirs.length; n++) {
            if (nameDirs[n].getName().equals(libraryName)) {
                File[] versionDirs = FileUtils.listDirectoriesOnly(nameDirs[n]);
                if (versionDirs != null) {
                    for (int v = 0; v < versionDirs.length; v++) {
                        if (versionDirs[v].getName().equals(libraryVersion)) {
                            String[] retCodeSources = null;
                            File[] codeSourceFiles = FileUtils.listFilesOnly(versionDirs[v]);
                            if (codeSourceFiles == null) {
                                retCodeSources = new String[0];
                            } else {
                                retCodeSources = new String[codeSourceFiles.length];
                                for (int cs = 0; cs < codeSourceFiles.length; cs++) {
                                    retCodeSources[cs] = new String(codeSourceFiles[cs].getName());
                                } //for
                            } //if

                            return retCodeSources;
                        } //if
                    } //for
                } //if
            } //if
        } //for

        return new String[0];
    } //getInstalledLibraryCodeSources

    /**
     * Merges the configured libraries first and the system loaders after, in one array of both
     * sizes. Configured entries carry true and their own instantiated flag; system loaders carry
     * false and true. A system import uses the loader's exact version as both min and max.
     */
    public SharedLibrary[] getSharedLibraries() {
        // Get the libraries defined in the config file
        List configList = config.getSharedLibraries();

        // Get the bootstrap libraries
        PolicyClassLoader[] bootList = ClassLoaderQuery.getSystemSharedLoaders();
        if (bootList == null) {
            bootList = new PolicyClassLoader[0];
        } //if

        // Merge the lists
        SharedLibrary[] retList = new SharedLibrary[configList.size() + bootList.length];
        for (int lib = 0; lib < configList.size(); lib++) {
            SharedLibraryElement configSharedLibrary = (SharedLibraryElement) configList.get(lib);
            List configCodeSources = configSharedLibrary.getCodeSources();
            CodeSource[] retCodeSources = new CodeSource[configCodeSources.size()];
            for (int codeSource = 0; codeSource < configCodeSources.size(); codeSource++) {
                CodeSourceElement configCodeSource = (CodeSourceElement) configCodeSources.get(codeSource);
                retCodeSources[codeSource] = new CodeSource(configCodeSource.getPath());
            } //for
            List configImports = configSharedLibrary.getImports();
            ImportSharedLibrary[] retImports = new ImportSharedLibrary[configImports.size()];
            for (int imprt = 0; imprt < configImports.size(); imprt++) {
                ImportSharedLibraryElement configImport = (ImportSharedLibraryElement) configImports.get(imprt);
                retImports[imprt] = new ImportSharedLibrary(configImport.getName(), configImport.getMinVersion(),
                        configImport.getMaxVersion());
            } //for
            retList[lib] = new SharedLibrary(configSharedLibrary.getName(), configSharedLibrary.getVersion(),
                    configSharedLibrary.getParentName(), configSharedLibrary.getParentVersion(), retCodeSources, retImports,
                    true, configSharedLibrary.isInstantiated());
        } //for

        for (int lib = 0; lib < bootList.length; lib++) {
            SharedCodeSource[] codeSources = bootList[lib].getCodeSources(true);
            CodeSource[] retCodeSources = null;
            if (codeSources != null) {
                retCodeSources = new CodeSource[codeSources.length];
            } else {
                retCodeSources = new CodeSource[0];
            } //if
            for (int codeSource = 0; codeSource < retCodeSources.length; codeSource++) {
                retCodeSources[codeSource] = new CodeSource(codeSources[codeSource].getLocation().getPath());
            } //for
            PolicyClassLoader[] imports = bootList[lib].getImports();
            ImportSharedLibrary[] retImports = null;
            if (imports != null) {
                retImports = new ImportSharedLibrary[imports.length];
            } else {
                retImports = new ImportSharedLibrary[0];
            } //if
            for (int imprt = 0; imprt < retImports.length; imprt++) {
                retImports[imprt] = new ImportSharedLibrary(imports[imprt].getName(), imports[imprt].getVersionNumber()
                        .toString(), imports[imprt].getVersionNumber().toString());
            } //for
            String parentName = null;
            String parentVersion = null;
            PolicyClassLoader parent = bootList[lib].parent();
            if (parent != null) {
                parentName = parent.getName();
                parentVersion = parent.getVersionNumber().toString();
            }

            // System loaders are placed after all configured entries, at offset configList.size().
            retList[configList.size() + lib] = new SharedLibrary(bootList[lib].getName(), bootList[lib].getVersionNumber()
                    .toString(), parentName, parentVersion, retCodeSources, retImports, false, true);
        } //for

        return retList;
    } //getSharedLibraries

    /**
     * System loaders are refused, and so are loaders with subscribers. An idle loader is closed.
     * The config entry is removed even when no loader was found.
     */
    public void removeSharedLibrary(String libraryName, String libraryVersion) throws InstantiationException {
        VersionNumber vn = new VersionNumber(libraryVersion);
        PolicyClassLoader loader = ClassLoaderQuery.findLoader(libraryName, vn, vn);
        if (loader != null) {
            if (loader.isSystemLoader()) {
                throw new InstantiationException("Shared Library cannot be removed");
            } //if

            if (loader.getSubscribers().getCount() > 0) {
                throw new InstantiationException("Shared Library is in use");
            } //if

            loader.close();
        } //if

        config.removeSharedLibrary(libraryName, libraryVersion);
    } //removeSharedLibrary

    public void addSharedLibrary(String libraryName, String libraryVersion, String parentName, String parentVersion)
            throws InstantiationException {
        // Refuses only names and versions held by a system loader; the library is added to the
        // in-memory config only.
        if (ClassLoaderQuery.isSystemSharedLoader(libraryName, libraryVersion)) {
            throw new InstantiationException("Shared Library already exists");
        } //if

        config.addSharedLibrary(libraryName, libraryVersion, parentName, parentVersion);
    } //addSharedLibrary

    /**
     * Adds the config entry, code sources and imports, then instantiates the loader and persists
     * the config. A failure at any stage removes the library and is rethrown with the cause. A
     * false return from instantiateSharedLibrary, meaning the loader is in use, is not treated as
     * a failure.
     */
    public void publishSharedLibrary(String libraryName, String libraryVersion, String parentName, String parentVersion,
                                     String[] codeSources, ImportSharedLibrary[] imports) throws InstantiationException {
        // Empty parent name and version are normalised to null before the entry is added.
        if (parentName != null && parentName.length() == 0) {
            parentName = null;
        }
        if (parentVersion != null && parentVersion.length() == 0) {
            parentVersion = null;
        }

        addSharedLibrary(libraryName, libraryVersion, parentName, parentVersion);

        try {
            String[] interpretedCodeSources = interpretCodeSourcePaths(codeSources);
            if (interpretedCodeSources != null) {
                for (int i = 0; i < interpretedCodeSources.length; i++) {
                    addSharedLibraryCodeSource(libraryName, libraryVersion, interpretedCodeSources[i]);
                }
            }

            if (imports != null) {
                for (int i = 0; i < imports.length; i++) {
                    addSharedLibraryImport(libraryName,
                            libraryVersion,
                            imports[i].getName(),
                            imports[i].getMinVersion(),
                            imports[i].getMaxVersion());
                }
            }
        } catch (Exception ex) {
            removeSharedLibrary(libraryName, libraryVersion);
            InstantiationException ie = new InstantiationException(ex.getMessage());
            ie.initCause(ex);
            throw ie;
        }

        try {
            instantiateSharedLibrary(libraryName, libraryVersion);
        } catch (Exception ex) {
            removeSharedLibrary(libraryName, libraryVersion);
            InstantiationException ie = new InstantiationException(ex.getMessage());
            ie.initCause(ex);
            throw ie;
        }

        try {
            persistConfigChange();
        } catch (IOException ioe) {
            removeSharedLibrary(libraryName, libraryVersion);
            InstantiationException ie = new InstantiationException("Error persisting shared library config");
            ie.initCause(ioe);
            throw ie;
        } catch (Exception ex) {
            removeSharedLibrary(libraryName, libraryVersion);
            InstantiationException ie = new InstantiationException("Error persisting shared library");
            ie.initCause(ex);
            throw ie;
        }
    } //publishSharedLibrary

    /**
     * Changes the config, then rebuilds the loader. It returns false when the existing loader
     * still has subscribers and so was not replaced.
     */
    public boolean modifySharedLibrary(String libraryName, String libraryVersion, String[] addCodeSources,
                                       String[] removeCodeSources, ImportSharedLibrary[] addImports, String[] removeImports)
            throws InstantiationException {
        String[] codeSourcePaths = interpretCodeSourcePaths(addCodeSources);
        config.modifySharedLibrary(libraryName, libraryVersion, codeSourcePaths, removeCodeSources, addImports, removeImports);
        return instantiateSharedLibrary(libraryName, libraryVersion);
    } //modifySharedLibrary

    /**
     * Strips the upload marker from uploaded paths. Relative paths are prefixed with the home
     * directory, for example "lib/a.jar" with home "/opt/h" becomes "/opt/h/lib/a.jar". Absolute
     * paths stay, and a null array returns null.
     */
    private String[] interpretCodeSourcePaths(String[] paths) {
        if (paths == null)
            return null;

        String[] newPaths = new String[paths.length];
        for (int i = 0; i < paths.length; i++) {
            String acs = paths[i];
            if (CodeSource.isUploadedLib(acs)) {
                acs = CodeSource.removeUploadedMark(acs);
            } else {
                if (!new File(acs).isAbsolute()) {
                    String oh = OC4JRuntimeProperties.getOracleHome();
                    if (!oh.endsWith(File.separator)) {
                        oh += File.separator;
                    }
                    acs = oh + acs;
                }
            }

            newPaths[i] = acs;
        }

        return newPaths;
    }

    public void removeSharedLibraryCodeSource(String libraryName, String libraryVersion, String path)
            throws InstantiationException {

        // System loaders are read-only; the other library edits below apply the same guard and
        // change only the in-memory config.
        if (ClassLoaderQuery.isSystemSharedLoader(libraryName, libraryVersion)) {
            throw new InstantiationException("Shared Library is not modifiable");
        } //if

        config.removeSharedLibraryCodeSource(libraryName, libraryVersion, path);
    } //removeSharedLibraryCodeSource

    public void addSharedLibraryCodeSource(String libraryName, String libraryVersion, String path)
            throws InstantiationException {

        if (ClassLoaderQuery.isSystemSharedLoader(libraryName, libraryVersion)) {
            throw new InstantiationException("Shared Library is not modifiable");
        } //if

        config.addSharedLibraryCodeSource(libraryName, libraryVersion, path);
    } //addSharedLibraryCodeSource

    public void removeSharedLibraryImport(String libraryName, String libraryVersion, String name)
            throws InstantiationException {

        if (ClassLoaderQuery.isSystemSharedLoader(libraryName, libraryVersion)) {
            throw new InstantiationException("Shared Library is not modifiable");
        } //if

        config.removeSharedLibraryImport(libraryName, libraryVersion, name);
    } //removeSharedLibraryImport

    public void addSharedLibraryImport(String libraryName, String libraryVersion, String name, String minVersion,
                                       String maxVersion) throws InstantiationException {

        if (ClassLoaderQuery.isSystemSharedLoader(libraryName, libraryVersion)) {
            throw new InstantiationException("Shared Library is not modifiable");
        } //if

        config.addSharedLibraryImport(libraryName, libraryVersion, name, minVersion, maxVersion);
    } //addSharedLibraryImport

    /**
     * System loader names come first, then configured names not already listed. Duplicates among
     * the system loaders themselves are kept.
     */
    public String[] getSharedLibraryNames() {
        // Get the libraries defined in the config file
        List configList = config.getSharedLibraries();

        // Get the bootstrap libraries
        PolicyClassLoader[] bootList = ClassLoaderQuery.getSystemSharedLoaders();
        if (bootList == null) {
            bootList = new PolicyClassLoader[0];
        } //if

        // Merge the lists
        ArrayList retList = new ArrayList();
        String[] retVal = null;
        for (int lib = 0; lib < bootList.length; lib++) {
            retList.add(bootList[lib].getName());
        } //for

        for (int lib = 0; lib < configList.size(); lib++) {
            SharedLibraryElement configSharedLibrary = (SharedLibraryElement) configList.get(lib);
            String name = configSharedLibrary.getName();
            // names could be duplicated
            if (!retList.contains(name)) {
                retList.add(configSharedLibrary.getName());
            } //if
        } //for

        retVal = (String[]) retList.toArray(new String[0]);
        return retVal;
    } //getSharedLibraryNames

    /**
     * Versions from system loaders, then from config, with no de-duplication, so a version present
     * in both appears twice.
     */
    public String[] getSharedLibraryVersions(String libraryName) {
        // Get the libraries defined in the config file
        List configList = config.getSharedLibraries();

        // Get the bootstrap libraries
        PolicyClassLoader[] bootList = ClassLoaderQuery.getSystemSharedLoaders();
        if (bootList == null) {
            bootList = new PolicyClassLoader[0];
        } //if

        // Merge the lists
        ArrayList retList = new ArrayList();
        String[] retVal = null;
        for (int lib = 0; lib < bootList.length; lib++) {
            if (bootList[lib].getName().equals(libraryName)) {
                retList.add(bootList[lib].getVersionNumber().toString());
            } //if
        }

        for (int lib = 0; lib < configList.size(); lib++) {
            SharedLibraryElement configSharedLibrary = (SharedLibraryElement) configList.get(lib);
            String name = configSharedLibrary.getName();
            if (name.equals(libraryName)) {
                retList.add(configSharedLibrary.getVersion());
            } //if
        } //for

        retVal = (String[]) retList.toArray(new String[0]);
        return retVal;
    } //getSharedLibraryVersions

    /**
     * Locations of the matching system loader's code sources, then configured paths not already in
     * the list.
     */
    public String[] getSharedLibraryCodeSourcePaths(String libraryName, String libraryVersion) {
        // Get the libraries defined in the config file
        List configList = config.getSharedLibraries();

        // Get the bootstrap libraries
        PolicyClassLoader[] systemList = ClassLoaderQuery.getSystemSharedLoaders();
        if (systemList == null) {
            systemList = new PolicyClassLoader[0];
        } //if

        // Merge the lists
        ArrayList retList = new ArrayList();
        String[] retVal = null;
        for (int lib = 0; lib < systemList.length; lib++) {
            if (systemList[lib].getName().equals(libraryName)
                    && systemList[lib].getVersionNumber().toString().equals(libraryVersion)) {

                SharedCodeSource[] codeSources = systemList[lib].getCodeSources(true);
                if (codeSources != null) {
                    for (int codeSource = 0; codeSource < codeSources.length; codeSource++) {
                        retList.add(codeSources[codeSource].getLocation().getPath());
                    } //for
                } //if
            } //if
        } //for

        for (int lib = 0; lib < configList.size(); lib++) {
            SharedLibraryElement configSharedLibrary = (SharedLibraryElement) configList.get(lib);
            if (configSharedLibrary.getName().equals(libraryName) && configSharedLibrary.getVersion().equals(libraryVersion)) {

                List configCodeSources = configSharedLibrary.getCodeSources();
                for (int codeSource = 0; codeSource < configCodeSources.size(); codeSource++) {
                    CodeSourceElement configCodeSource = (CodeSourceElement) configCodeSources.get(codeSource);
                    String path = configCodeSource.getPath();
                    if (!retList.contains(path)) {
                        retList.add(path);
                    } //if
                } //for
            } //if
        } //for

        retVal = (String[]) retList.toArray(new String[0]);
        return retVal;
    } //getSharedLibraryCodeSourcePaths

    /**
     * Import names of the matching system loader, then configured import names not yet listed.
     */
    public String[] getSharedLibraryImportNames(String libraryName, String libraryVersion) {
        // Get the libraries defined in the config file
        List configList = config.getSharedLibraries();

        // Get the bootstrap libraries
        PolicyClassLoader[] systemList = ClassLoaderQuery.getSystemSharedLoaders();
        if (systemList == null) {
            systemList = new PolicyClassLoader[0];
        } //if

        // Merge the lists
        ArrayList retList = new ArrayList();
        String[] retVal = null;
        for (int lib = 0; lib < systemList.length; lib++) {
            if (systemList[lib].getName().equals(libraryName)
                    && systemList[lib].getVersionNumber().toString().equals(libraryVersion)) {

                PolicyClassLoader[] imports = systemList[lib].getImports();
                if (imports != null) {
                    for (int imprt = 0; imprt < imports.length; imprt++) {
                        retList.add(imports[imprt].getName());
                    } //for
                } //if
            } //if
        } //for

        for (int lib = 0; lib < configList.size(); lib++) {
            SharedLibraryElement configSharedLibrary = (SharedLibraryElement) configList.get(lib);
            if (configSharedLibrary.getName().equals(libraryName) && configSharedLibrary.getVersion().equals(libraryVersion)) {

                List configImports = configSharedLibrary.getImports();
                for (int imprt = 0; imprt < configImports.size(); imprt++) {
                    ImportSharedLibraryElement configImport = (ImportSharedLibraryElement) configImports.get(imprt);
                    String name = configImport.getName();
                    if (!retList.contains(name)) {
                        retList.add(name);
                    } //if
                } //for
            } //if
        } //for

        retVal = (String[]) retList.toArray(new String[0]);
        return retVal;
    } //getSharedLibraryImportNames

    /**
     * System loaders are searched first and, having only exact versions, report their import's
     * version as the minimum. The first match wins, and null means no such import.
     */
    public String getSharedLibraryImportMinVersion(String libraryName, String libraryVersion, String importName) {
        // Get the libraries defined in the config file
        List configList = config.getSharedLibraries();

        // Get the bootstrap libraries
        PolicyClassLoader[] systemList = ClassLoaderQuery.getSystemSharedLoaders();
        if (systemList == null) {
            systemList = new PolicyClassLoader[0];
        } //if

        for (int lib = 0; lib < systemList.length; lib++) {
            if (systemList[lib].getName().equals(libraryName)
                    && systemList[lib].getVersionNumber().toString().equals(libraryVersion)) {

                PolicyClassLoader[] imports = systemList[lib].getImports();
                if (imports != null) {
                    for (int imprt = 0; imprt < imports.length; imprt++) {
                        if (imports[imprt].getName().equals(importName)) {
                            return imports[imprt].getVersionNumber().toString();
                        } //if
                    } //for
                } //if
            } //if
        } //for

        for (int lib = 0; lib < configList.size(); lib++) {
            SharedLibraryElement configSharedLibrary = (SharedLibraryElement) configList.get(lib);
            if (configSharedLibrary.getName().equals(libraryName) && configSharedLibrary.getVersion().equals(libraryVersion)) {

                List configImports = configSharedLibrary.getImports();
                for (int imprt = 0; imprt < configImports.size(); imprt++) {
                    ImportSharedLibraryElement configImport = (ImportSharedLibraryElement) configImports.get(imprt);
                    String name = configImport.getName();
                    if (name.equals(importName)) {
                        return configImport.getMinVersion();
                    } //if
                } //for
            } //if
        } //for

        return null;
    } //getSharedLibraryImportMinVersion

    /**
     * Same search as the minimum; a system loader's exact version also serves as the maximum.
     */
    public String getSharedLibraryImportMaxVersion(String libraryName, String libraryVersion, String importName) {
        // Get the libraries defined in the config file
        List configList = config.getSharedLibraries();

        // Get the bootstrap libraries
        PolicyClassLoader[] systemList = ClassLoaderQuery.getSystemSharedLoaders();
        if (systemList == null) {
            systemList = new PolicyClassLoader[0];
        } //if

        for (int lib = 0; lib < systemList.length; lib++) {
            if (systemList[lib].getName().equals(libraryName)
                    && systemList[lib].getVersionNumber().toString().equals(libraryVersion)) {

                PolicyClassLoader[] imports = systemList[lib].getImports();
                if (imports != null) {
                    for (int imprt = 0; imprt < imports.length; imprt++) {
                        if (imports[imprt].getName().equals(importName)) {
                            return imports[imprt].getVersionNumber().toString();
                        } //if
                    } //for
                } //if
            } //if
        } //for

        for (int lib = 0; lib < configList.size(); lib++) {
            SharedLibraryElement configSharedLibrary = (SharedLibraryElement) configList.get(lib);
            if (configSharedLibrary.getName().equals(libraryName) && configSharedLibrary.getVersion().equals(libraryVersion)) {

                List configImports = configSharedLibrary.getImports();
                for (int imprt = 0; imprt < configImports.size(); imprt++) {
                    ImportSharedLibraryElement configImport = (ImportSharedLibraryElement) configImports.get(imprt);
                    String name = configImport.getName();
                    if (name.equals(importName)) {
                        return configImport.getMaxVersion();
                    } //if
                } //for
            } //if
        } //for

        return null;
    } //getSharedLibraryImportMaxVersion

    /**
     * A matching system loader always counts as instantiated. Otherwise the configured flag
     * decides, and an unknown library gives false.
     */
    public boolean isSharedLibraryInstantiated(String libraryName, String libraryVersion) {
        // Get the libraries defined in the config file
        List configList = config.getSharedLibraries();

        // Get the bootstrap libraries
        PolicyClassLoader[] systemList = ClassLoaderQuery.getSystemSharedLoaders();
        if (systemList == null) {
            systemList = new PolicyClassLoader[0];
        } //if

        for (int lib = 0; lib < systemList.length; lib++) {
            if (systemList[lib].getName().equals(libraryName)
                    && systemList[lib].getVersionNumber().toString().equals(libraryVersion)) {

                return true;
            } //if
        } //for

        for (int lib = 0; lib < configList.size(); lib++) {
            SharedLibraryElement configSharedLibrary = (SharedLibraryElement) configList.get(lib);
            if (configSharedLibrary.getName().equals(libraryName) && configSharedLibrary.getVersion().equals(libraryVersion)) {

                return configSharedLibrary.isInstantiated();
            } //if
        } //for

        return false;
    } //isSharedLibraryInstantiated

    // ----------------------------------------------------------------
    //
    // PRIVATE PLUMBING
    //
    // ----------------------------------------------------------------

    private static void doInstall(CommandLineArgs cmdLineConf) {
        // Only prints a notice. launchCommandline then returns without starting a server.
        System.out.println(
                "This option has been deprecated. \n" +
                "Please start the OC4J server to set the administrator's password. If the OC4J administrator account " +
                "has already been activated, use the Application Server Control Console or the Admintool to change " +
                "the password for this account.");
    }

    /**
     * Acts only when the application's J2EEApplication bean is registered. It removes that bean,
     * then every bean whose keys name this application and server, then everything in a domain
     * named after the application. For example, "shop" clears "shop:*". A name that does not form
     * a valid ObjectName surfaces as a RuntimeException.
     */
    private static void unregisterApplicationMBean(String appName) {
        try {
            MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();
            J2EEApplication mbean = new J2EEApplication(null, appName);

            if (oc4jMBeanServer.isRegistered(mbean.getObjectName())) {
                oc4jMBeanServer.unregisterMBean(mbean.getObjectName());
                ObjectName app = mbean.getObjectName();
                String name = app.getKeyProperty("name");
                String j2eeServerName = app.getKeyProperty("J2EEServer");
                // need to clean up children mbeans

                String domain = app.getDomain();
                ObjectName childPattern = new ObjectName(domain + ":J2EEApplication=" + name + ",J2EEServer=" + j2eeServerName
                                                         + ",*");
                Set childs = oc4jMBeanServer.queryNames(childPattern, null);
                Iterator iter = childs.iterator();
                while (iter.hasNext()) {
                    try {
                        oc4jMBeanServer.unregisterMBean((ObjectName) iter.next());
                    } catch (InstanceNotFoundException e) {
                        // okay, destroyed by someone else
                    }
                }
                // also clean up all mbeans registered in the domain named after the application
                ObjectName userMBeanPattern = new ObjectName(appName + ":*");
                Set userMBeans = oc4jMBeanServer.queryNames(userMBeanPattern, null);
                iter = userMBeans.iterator();
                while (iter.hasNext()) {
                    try {
                        oc4jMBeanServer.unregisterMBean((ObjectName) iter.next());
                    } catch (InstanceNotFoundException e) {
                        // okay, destroyed by someone else
                    }
                }
                J2EEServer.notifyApplicationRemoved(appName);
            }
        } catch (MalformedObjectNameException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        } catch (InstanceNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        } catch (MBeanRegistrationException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Activates placeholders through getApplication while building the result. On failure with a
     * handler, the handler decides: false rethrows, true stores the error message instead of an
     * Application. Without a handler the exception is rethrown.
     */
    public synchronized Map getApplications(ErrorHandler errorHandler) throws InstantiationException {
        Iterator iterator = applications.keySet().iterator();
        Map response = new HashMap();
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            try {
                response.put(name, getApplication(name));
            } catch (InstantiationException e) {
                if (errorHandler != null) {
                    try {
                        if (!errorHandler.handleEvent(e.getMessage(), 2)) {
                            throw e;
                        }
                        response.put(name, e.getMessage());
                    } catch (RemoteException re) {
                        // do not expect this, so just throw the InstantiationExceptiion
                        throw e;
                    }
                } else {
                    throw e;
                }
            }
        }

        return response;
    }

    public String getDefaultRoutingId() {
        // Routing ids exist only when getOPMNEnabled() is true; otherwise the getter returns null
        // and the setter does nothing.
        if (OC4JServer.getOPMNEnabled()) {
            return OC4JMonitorThread.getDefaultRoutingId();
        }
        return null;
    }

    public void setDefaultRoutingId(String rid) {
        if (OC4JServer.getOPMNEnabled()) {
            OC4JMonitorThread.setDefaultRoutingId(rid);
        }
    }

    /**
     * Drops the map entry without destroying the application; after destroy has cleared the map it
     * does nothing.
     */
    public synchronized void purgeApplicationEntry(Application application) {
        if ((application != null) && (applications != null)) {
            String name = application.getName();
            applications.remove(name);
        }
    }

    /**
    * Add components that have been updated to 'componentsToRefresh'.
    */
    public void hasChanged(List componentsToRefresh) {
        // A change to the server config itself adds only the server, whose refresh restarts
        // everything, so nothing else is checked.
        if (this.config.isUpdated()) {
            componentsToRefresh.add(this);
            return;
        }

        // The JMS server is absent when it failed to start (setConfig goes on without it); the
        // HTTP server and the default application are always set once the server runs.
        if (this.jmsServer != null)
            this.jmsServer.hasChanged(componentsToRefresh);
        this.httpServer.hasChanged(componentsToRefresh);
        this.defaultApplication.hasChanged(componentsToRefresh);
        // A changed default application is enough; the individual applications are not checked
        // then.
        if (componentsToRefresh.contains(defaultApplication)) {
            return;
        }

        ArrayList applicationsList = null;
        boolean obtainedValidApplicationsList = false;
        // Retries the copy until no concurrent change interrupts it; only Application values, not
        // placeholders, are asked about changes.
        while (!obtainedValidApplicationsList) {
            try {
                applicationsList = new ArrayList(applications.values());
                obtainedValidApplicationsList = true;
            } catch (ConcurrentModificationException e) {
            }
        }
        Iterator iterator = applicationsList.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            if (object instanceof Application) {
                ((Application) object).hasChanged(componentsToRefresh);
            }
        }
    }

    /**
     * This is where a new server instance is created and this one destroyed property.
     * It is called when checkForUpdates detects a change in the server configuration.
     */
    public void refresh() {
        // Restarts on a new thread and passes the calling thread's state to the handler.
        String reason = "change in server.xml. Reinitializing server";
        m_logger.log( Level.FINE, "Detected change in server's configuration. Restarting the server.");
        
        ThreadState threadStateOfThreadCallingRestart = ThreadState.getCurrentState();        
        Runnable restartHandle = new ApplicationServerShutdownHandler(this, true, false, reason, threadStateOfThreadCallingRestart);
        ApplicationServerThread thread = new ApplicationServerThread(null, restartHandle, "restartHandle", 0L);

        thread.start();
    }

    /*Flush all the cache for web configuration. */
    public void flushWebConfigs() {
        // Flushes the global web config, then the default application's, then each running
        // application's. The values are copied with the same retry loop as hasChanged.
        config.flushGlobalWebAppConfig();
        if (this.defaultApplication != null)
            this.defaultApplication.flushWebAppConfigs();


        ArrayList applicationsList = null;
        boolean obtainedValidApplicationsList = false;
        while (!obtainedValidApplicationsList) {
            try {
                applicationsList = new ArrayList(applications.values());
                obtainedValidApplicationsList = true;
            } catch (ConcurrentModificationException e) {
                // the collection is being modified by an other thread, try again
            }

        }
        Iterator iterator = applicationsList.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            if (object instanceof Application) {
                ((Application) object).flushWebAppConfigs();
            }
        }
    }

    /**
     * Validates the check-for-updates mode, falling back to the default
     * mode if the input is unknown.
     */
    private String validateCheckForUpdateInput(String checkForUpdates) {
        // Unknown values, compared ignoring case, fall back to admin-client-only when
        // getRunningInIAS() is true and to "all" otherwise. Known values keep their original case,
        // except that an exact "all" in that mode becomes admin-client-only. For example,
        // "sometimes" on a standalone server becomes "all".
        boolean iasMode = ServerProperties.getRunningInIAS();

        if (!(checkForUpdates.equalsIgnoreCase(UPDATES_VIA_ALL_MODES) ||
              checkForUpdates.equalsIgnoreCase(UPDATES_NONE) ||
              checkForUpdates.equalsIgnoreCase(UPDATES_VIA_ADMIN_CLIENT_REQUESTS))) {
            if (iasMode) {
                ServerMessages.infoCheckForUpdatesIASSetting();
                checkForUpdates = UPDATES_VIA_ADMIN_CLIENT_REQUESTS;
            } else {
                ServerMessages.infoCheckForUpdatesStandaloneSetting();
                checkForUpdates = UPDATES_VIA_ALL_MODES;
            }
        } else if (iasMode && checkForUpdates.equals(UPDATES_VIA_ALL_MODES)) {
            ServerMessages.infoCheckForUpdatesIASSetting();
            checkForUpdates = UPDATES_VIA_ADMIN_CLIENT_REQUESTS;
        }
        return checkForUpdates;
    }

    /* Persist the current in memory configuration to disk. */
    public void persistConfigChange() throws IOException {
        // Writes the in-memory config to disk; IO errors go to the caller.
        config.store();
        return;
    }

    public boolean checkSharedLibraryExists(String libraryName, String libraryVersion) {
        return config.checkSharedLibraryExists(libraryName, libraryVersion);
    }

    public void registerApplicationServerEventsListener(ApplicationServerEventsListener listener) {
        // Duplicates are allowed; a listener added twice is notified twice.
        eventsListeners.add(listener);
    }

    public boolean unregisterApplicationServerEventsListener(ApplicationServerEventsListener listener) {
        return eventsListeners.remove(listener);
    }

    // event 0 = deployed, 1 = undeployed
    private void broadcastEvent(int event, String application) {
        // Code 0 reaches applicationDeployed and 1 reaches applicationUndeployed; any other code
        // notifies no one.
        for (int i = 0; i < eventsListeners.size(); i++) {
            if (event == 0) {
                eventsListeners.get(i).applicationDeployed(application);
            } else if (event == 1) {
                eventsListeners.get(i).applicationUndeployed(application);
            }

        }
    }

    public static void setApplicationServerAdministrator(ApplicationServerAdministrator admin) {
        // Both accessors run the security assertion before touching the static field.
        OC4JSecurity.assertIsSafe();
        _admin = admin;
    }

    public static ApplicationServerAdministrator getApplicationServerAdministrator() {
        OC4JSecurity.assertIsSafe();
        return _admin;
    }

    public Application getSystemApplication() {
        return systemApplication;
    }

    /**
     * Returns the name of the system application.
     */
    public static String getSystemApplicationName() {
        return SYSTEM_APPLICATION_NAME;
    }

    /**
     * Operations are not allowed on the system application.
     */
    public boolean isOperationAllowed(String applicationName) {
        // Needs the system application to exist; only its name is refused.
        if (applicationName.equals(systemApplication.getName())) {
            return false;
        }
        return true;
    }

    public String getGroupName(String applicationName) {
        // Compares names ignoring case and skips placeholders. It returns null when no match has
        // cluster config.
        Iterator itr = applications.values().iterator();
        while (itr.hasNext()) {
            Object obj = itr.next();
            if (obj instanceof Application) {
                Application app = (Application) obj;
                ApplicationConfig applicationConfig = app.getConfig();
                if (applicationName.equalsIgnoreCase(applicationConfig.getName())) {
                    JGroupConfig jConfig = applicationConfig.getClusterConfig();
                    if (jConfig != null) {
                        return jConfig.getGroupName();
                    }
                }
            }
        }
        return null;
    }

    public void addApplicationToRuntime(String applicationName, Map params) throws DeployerException {
        // Both calls delegate the runtime change to a RuntimeApplicationUpdater built for the
        // named application.
        RuntimeApplicationUpdater updater = new RuntimeApplicationUpdater(applicationName, params);
        updater.addApplicationToRuntime();
    }

    public void removeApplicationFromRuntime(String applicationName) throws DeployerException {
        RuntimeApplicationUpdater updater = new RuntimeApplicationUpdater(applicationName);
        updater.removeApplicationFromRuntime();
    }

    /**
     * Returns the default application and all activated applications.
     *
     * @return <code>Collection</code>
     */
    public synchronized Collection getActiveApplications() {
        // Lists the default application first, then running applications, leaving out placeholders
        // and the system application.
        ArrayList apps = new ArrayList();
        if (defaultApplication != null) {
            apps.add(defaultApplication);
        }
        if (applications != null) {
            Iterator itr = applications.values().iterator();
            while (itr.hasNext()) {
                Object obj = itr.next();
                if (obj instanceof Application) {
                    apps.add(obj);
                }
            }
        }
        return apps;
    }

    private static CacheableTransactionManager newCacheableTM() {
        // Every method looks up the current singleton at call time, so the shared wrapper follows
        // restarts. It needs a live instance with a transaction manager.
        return new CacheableTransactionManager() {

            public void begin() throws NotSupportedException, SystemException {
                instance.getTransactionManager().begin();
            }

            public void commit() throws RollbackException, HeuristicMixedException, HeuristicRollbackException,
                    SecurityException, IllegalStateException, SystemException {
                instance.getTransactionManager().commit();
            }

            public int getStatus() throws SystemException {
                return instance.getTransactionManager().getStatus();
            }

            public Transaction getTransaction() {
                try {
                    // A SystemException while reading the current transaction is reported as null
                    // instead of being thrown.
                    return instance.getTransactionManager().getTransaction();
                } catch (javax.transaction.SystemException e) {
                    return null;
                }
            }

            public void resume(Transaction transaction) throws InvalidTransactionException, IllegalStateException,
                    SystemException {
                instance.getTransactionManager().resume(transaction);
            }

            public void rollback() throws IllegalStateException, SecurityException, SystemException {
                instance.getTransactionManager().rollback();

            }

            public void setRollbackOnly() throws IllegalStateException, SystemException {
                instance.getTransactionManager().setRollbackOnly();

            }

            public void setTransactionTimeout(int timeout) throws SystemException {
                instance.getTransactionManager().setTransactionTimeout(timeout);
            }

            public Transaction suspend() throws SystemException {
                return instance.getTransactionManager().suspend();
            }

            public ApplicationServerTransactionManager getASTransactionManager() {
                return (ApplicationServerTransactionManager) instance.getTransactionManager();
            }

        };
    }

}

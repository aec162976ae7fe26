/*
 * Represents one deployed enterprise application and drives its life cycle through the state codes
 * held in state_. setConfig builds the application from an ApplicationConfig; doStart and doStop,
 * and the public start, stop, restart and destroy methods built on them, move it between those
 * states, and most state-dependent work is delegated to appState, which is swapped between running
 * and stopped ApplicationState objects that can carry shared data across. Applications form a tree
 * through parent and children: starting a child calls start on its parent, and stopping or
 * destroying a parent drags the children along. Around the life cycle it binds RMI and JNDI
 * contexts, caches web module configurations, manages data sources, pools and mail sessions, and
 * registers or removes the JMX MBeans describing the application. stateMgmtLock serializes whole
 * transitions and is taken before the instance monitor, which guards state_, appState and the
 * component list.
 */
package com.dorbevel.server;

import EDU.oswego.cs.dl.util.concurrent.CountDown;

import com.dorbevel.io.LastModifiedContainer;
import com.dorbevel.naming.ContextLocation;
import com.dorbevel.naming.ContextUtils;
import com.dorbevel.naming.archive.MemoryArchiveContext;
import com.dorbevel.security.User;
import com.dorbevel.security.UserManager;
import com.dorbevel.server.administration.ApplicationClientConnector;
import com.dorbevel.server.administration.ApplicationResourceFinder;
import com.dorbevel.server.administration.RemoteData;
import com.dorbevel.server.connector.ApplicationConnectionManager;
import com.dorbevel.server.connector.deployment.ConnectorArchive;
import com.dorbevel.server.deployment.ApplicationClientServerArchive;
import com.dorbevel.server.deployment.ClientModule;
import com.dorbevel.server.deployment.ConnectorModule;
import com.dorbevel.server.deployment.EnterpriseArchive;
import com.dorbevel.server.deployment.JMXMBeanDescriptor;
import com.dorbevel.server.deployment.MailSessionInfo;
import com.dorbevel.server.deployment.ResourceProvider;
import com.dorbevel.server.deployment.SecurityRole;
import com.dorbevel.server.deployment.SecurityRoleContainer;
import com.dorbevel.server.deployment.WebModule;
import com.dorbevel.server.ejb.DataSourceConnectionContainer;
import com.dorbevel.server.ejb.EJBContainer;
import com.dorbevel.server.ejb.database.DatabaseSchema;
import com.dorbevel.server.http.HttpApplication;
import com.dorbevel.server.http.HttpApplicationConfig;
import com.dorbevel.server.http.HttpApplicationReference;
import com.dorbevel.server.http.HttpServer;
import com.dorbevel.server.http.HttpSite;
import com.dorbevel.server.http.XMLHttpApplicationConfigContext;
import com.dorbevel.server.http.deployment.HttpApplicationDescriptor;
import com.dorbevel.server.rmi.JndiNamespaceReplicationService;
import com.dorbevel.server.rmi.RMIContext;
import com.dorbevel.server.rmi.RMIServer;
import com.dorbevel.server.rmi.RMIServerContext;
import com.dorbevel.util.AttributeContainer;
import com.dorbevel.util.Destroyable;
import com.dorbevel.util.LoggerContext;
import com.dorbevel.util.LoggingDestroyable;
import com.dorbevel.util.OC4JProperties;
import com.dorbevel.util.OC4JProperty;
import com.dorbevel.util.ServerProperties;
import com.dorbevel.util.StringUtils;
import com.dorbevel.util.UserManagerUtils;
import com.dorbevel.xml.XMLUtils;
import com.oracle.bricks.SessionManagerFactory;
import com.oracle.bricks.j2ee.JGroupConfig;
import com.oracle.bricks.j2ee.SessionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilePermission;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.rmi.RemoteException;
import java.security.CodeSource;
import java.security.PermissionCollection;
import java.security.Principal;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.Session;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.NotificationFilterSupport;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.resource.ResourceException;
import javax.sql.DataSource;

import oracle.classloader.ClassLoaderQuery;
import oracle.classloader.PolicyClassLoader;
import oracle.classloader.util.ArrayUtils;
import oracle.dms.console.NounFactoryIntf;
import oracle.dms.instrument.NounIntf;
import oracle.ias.container.persistence.ApplicationPersistence;
import oracle.j2ee.connector.ResourceAdapterWrapper;
import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.config.ApplicationServerConfig;
import oracle.oc4j.admin.internal.DeployerException;
import oracle.oc4j.admin.internal.Notifier;
import oracle.oc4j.admin.jmx.model.ModelMBeanProvider;
import oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory;
import oracle.oc4j.admin.jmx.server.mbeans.model.ModelMBeanFactory;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.jmx.shared.util.ObjectNameFactory;
import oracle.oc4j.admin.jmx.shared.util.ObjectNameUtil;
import oracle.oc4j.admin.management.callbackinterfaces.AppClientModuleCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.J2EEApplicationCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.JavaMailResourceCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.OC4JWebModuleCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.ResourceAdapterModuleCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.WebModuleCallBackIf;
import oracle.oc4j.admin.management.mbeans.AppClientModule;
import oracle.oc4j.admin.management.mbeans.ClusteredApplication;
import oracle.oc4j.admin.management.mbeans.J2EEApplication;
import oracle.oc4j.admin.management.mbeans.J2EEServer;
import oracle.oc4j.admin.management.mbeans.JavaMailResource;
import oracle.oc4j.admin.management.mbeans.OC4JWebModule;
import oracle.oc4j.admin.management.mbeans.ResourceAdapterModule;
import oracle.oc4j.admin.management.mbeans.SecurityProviderManager;
import oracle.oc4j.admin.management.shared.SharedLibraryImport;
import oracle.oc4j.admin.management.util.CollectionModificationEvent;
import oracle.oc4j.admin.management.util.CollectionModificationListener;
import oracle.oc4j.admin.management.util.NotifyingMap;
import oracle.oc4j.corba.transport.CorbaTransportManager;
import oracle.oc4j.hooks.ApplicationProtocol;
import oracle.oc4j.loader.config.ImportSharedLibraryType;
import oracle.oc4j.loader.config.ImportedSharedLibrariesType;
import oracle.oc4j.security.SecurityUtil;
import oracle.oc4j.security.acc.JaccWrapper;
import oracle.oc4j.sql.DataSourceConnectionPool;
import oracle.oc4j.sql.DataSourceException;
import oracle.oc4j.sql.ManagedDataSource;
import oracle.oc4j.sql.config.ConnectionFactoryConfig;
import oracle.oc4j.sql.config.ConnectionPoolConfig;
import oracle.oc4j.sql.config.DataSourceBaseConfig;
import oracle.oc4j.sql.config.DataSourceConfigException;
import oracle.oc4j.sql.config.ManagedDataSourceConfig;
import oracle.oc4j.sql.config.NativeDataSourceConfig;
import oracle.oc4j.sql.config.PropertyConfig;
import oracle.oc4j.sql.mbean.ConnectionPoolJDBCResource;
import oracle.oc4j.sql.mbean.ConnectionPoolJDBCResourceCallBackImpl;
import oracle.oc4j.sql.mbean.ManagedJDBCDataSource;
import oracle.oc4j.sql.mbean.ManagedJDBCDataSourceCallBackImpl;
import oracle.oc4j.sql.mbean.NativeJDBCDataSource;
import oracle.oc4j.sql.mbean.NativeJDBCDataSourceCallBackImpl;
import oracle.oc4j.sql.spi.ManagedConnectionFactoryImpl;
import oracle.oc4j.sql.spi.ResourceAdapterImpl;
import oracle.oc4j.transport.TransportManager;
import oracle.oc4j.util.FileUtils;
import oracle.security.jazn.jmx.SecurityProviderCallbackIf;
import oracle.security.jazn.oc4j.JAZNUserManager;

public class Application extends ServerBase
        implements ApplicationClientConnector, LoggerContext, J2EEApplicationCallBackIf,
        ExecutionContext, ApplicationPersistence, Refreshable {
    /**
     * Same entry name that getmetricRulesDescriptor looks up in the deployment context;
     * MetricRulesDescriptorPath below gives the path of the rules file inside a packaged archive
     * instead.
     */
    public static final String DeploymentMetricRulesDescriptorPath = "metric-rules.xml";
    /**
     * Class objects cached on first use: each use site tests for null, loads the class once
     * through classForName and stores it here, so later uses skip the lookup.
     */
    static Class applicationClass;
    static Class jaznUserManagerClass;
    static Class sharedLibraryImportClass;
    /**
     * Shared by every instance. Its initializer fills applicationClass through classForName, so
     * the cache is already set once class initialization has finished.
     */
    private static Logger m_logger =
            TraceLogger.getLogger(applicationClass == null
                    ? (applicationClass = classForName("com.dorbevel.server.Application"))
                    : applicationClass);
    /**
     * Fallback schema that getDatabaseSchema returns after it fails to build one from a data
     * source; created on the first such failure and shared by all applications.
     */
    private static DatabaseSchema defaultSchema;
    /**
     * Root monitoring noun, created lazily by getJ2eeNoun and used as the parent of each
     * application noun made by getApplicationNoun.
     */
    private static NounIntf j2eeNoun;
    /**
     * When this is 2 at the end of initialization, setConfig replaces userManager with the
     * parent's user manager, so that value requires a non-null parent.
     */
    private int userDelegationType;
    private String name;
    private Application parent;
    protected ApplicationConfig config;
    private ApplicationContext context;
    private ApplicationServer server;
    protected Collection configs;
    /**
     * Per-module cache of HttpApplicationConfig objects keyed by web module name, created lazily
     * by getHttpApplicationConfig and dropped by flushWebAppConfigs. It is accessed under
     * webApplicationConfigsLock everywhere except getWebApplicationConfigs, which hands out the
     * live map or null.
     */
    private NotifyingMap webApplicationConfigs;
    /**
     * Set by destroy and never cleared, which turns every later destroy call into a no-op;
     * isDestroyed reads it under the instance monitor.
     */
    private boolean destroyed;
    protected List mailSessions;
    protected List children;
    private Object deployedJEMApplication;
    /**
     * Jar names that getJar has matched against a client module's manifest Class-Path, so repeat
     * requests for the same name skip the manifest scan; created lazily and guarded by the
     * instance monitor.
     */
    private List verifiedClientFriendJars;
    private UserManager userManager;
    /**
     * Life cycle code read by getstate without locking, hence volatile. Writers mostly hold the
     * instance monitor; doStart and doStop read it first so that repeated start or stop requests
     * return early.
     */
    private volatile int state_;
    /**
     * Server-level entry for this application: holds the persisted start flag, the
     * default-application flag and the routing id, which isStarted, setStart and the routing
     * methods read and write.
     */
    private ApplicationConfigReference _applicationConfigReference;
    /**
     * Built from the config on first use by getNamespaceAccessController and reset to null by a
     * clean doStop, so the next run builds it again from the config current at that time.
     */
    private NamespaceAccessController m_namespaceAccessController;
    /**
     * Target of the INITIALIZE_BEGINS and INITIALIZE_ENDS messages that initHttp sends through
     * sendNotification; unlike the notifier passed to setConfig it stays set until setNotifier
     * replaces it.
     */
    private Notifier _notifier;
    /**
     * A fresh String instance rather than a literal, so no interned copy elsewhere in the program
     * shares this monitor.
     */
    private final String webApplicationConfigsLock;
    /**
     * The registered J2EEApplication MBean. setConfig reports running or failed outcomes to it,
     * registerSecurityProviderMBean listens on its object name, and destroy clears it.
     */
    private J2EEApplication j2eeApplicationMBean_ = null;
    /**
     * User MBeans this application registered in the shared default domain.
     * registerApplicationMBeans refills it on every call, and removeUserApplicationMBeans
     * unregisters these together with those in the application's own domain.
     */
    private Set registeredSharedUserMBeans_ = null;
    /**
     * Application noun cached by getApplicationNoun after its first successful creation.
     */
    private NounIntf appNoun;
    private boolean defaultApplication;
    /**
     * State object that state-dependent calls delegate to. setConfig installs an
     * ApplicationStateRunning and doStop an ApplicationStateStopped, each taking getSharedData
     * from the previous object; the constructor and both failure paths pass null instead, so
     * nothing is carried into FAILED.
     */
    private ApplicationState appState;
    /**
     * Components of a stop in progress; doStop fills it, hands it to each component and waits
     * until it is empty. It is null outside a stop and is left in place when a component ends
     * FAILED.
     */
    private ArrayList appComponentList;
    /**
     * Serializes start, stop, restart, update and refresh sequences. In this class it is taken
     * before the instance monitor and not from inside it, so the two locks are always acquired in
     * one order.
     */
    private final Object stateMgmtLock;
    /**
     * Data source configurations of this application. The managed map is keyed by data source
     * name, as removeManagedDataSourceAndConnectionPool reads it, and both maps are searched by
     * JNDI location through getDataSourceConfigForJNDILocation; a clean doStop clears the managed
     * map.
     */
    private HashMap m_nativeDataSourceConfigs;
    private HashMap m_managedDataSourceConfigs;
    /**
     * Connector archive holding the resource adapter and connection managers behind managed data
     * sources; getManagedConnectionFactory and removeManagedDataSourceAndConnectionPool read it.
     */
    private ConnectorArchive m_dataSourceConnectorArchive;
    /**
     * When true, getEJBContainer returns mockEjbContainer instead of the state object's container;
     * setDevTestParameters sets both fields together.
     */
    private boolean devtestMode;
    private EJBContainer mockEjbContainer;
    /**
     * Starts at -1 and setConfig increments it on each call, so the first configuration is
     * generation 0. addJ2EEApplicationMBean treats any generation above 0 as a reconfiguration and
     * then only re-registers the user MBeans.
     */
    private int generationNumber;
    /**
     * Built lazily by initAttributeTypeMap; lists the attribute type names that
     * createValidAttributeValue accepts for descriptor values.
     */
    private HashMap attributeTypeMap;
    public static final String MetricRulesDescriptorPath = "META-INF/metricservice/metric-rules.xml";
    /**
     * Values of refreshState chosen by hasChanged and acted on by refresh: a changed application
     * config leads to a config update and a recursive restart, changed archive descriptors to a
     * re-unpack and reload, and NO_CHANGE to nothing.
     */
    private static final int APPLICATION_CHANGED = 0;
    private static final int ARCHIVE_DESCRIPTORS_CHANGED = 1;
    private static final int NO_CHANGE = -1;
    private int refreshState;

    /**
     * Creates the application in STOPPED with a stopped state object and no configuration;
     * setConfig must run before it can do any work. With a null server the RMI context setup is
     * skipped entirely.
     */
    public Application(ApplicationServer server, Application parent,
                       ApplicationConfigReference applicationConfigReference)
            throws InstantiationException {
        j2eeApplicationMBean_ = null;
        registeredSharedUserMBeans_ = null;
        stateMgmtLock = new Object();
        m_nativeDataSourceConfigs = new HashMap();
        m_managedDataSourceConfigs = new HashMap();
        m_dataSourceConnectorArchive = null;
        devtestMode = false;
        generationNumber = -1;
        attributeTypeMap = null;
        refreshState = NO_CHANGE;
        this.server = server;
        this.parent = parent;
        this.context = ApplicationContext.createApplicationContext(this);
        webApplicationConfigsLock = new String("webApplicationConfigs lock");
        _applicationConfigReference = applicationConfigReference;
        appState = new ApplicationStateStopped(this, null, ApplicationStateStopped.STOPPED);
        state_ = STOPPED;
        // Joining the parent's list here, before any configuration exists, makes this application
        // part of the parent's stop, start and destroy cascades from construction on.
        if (parent != null) {
            m_logger.fine((new StringBuffer()).append("Adding application to parent: ")
                    .append(parent.getName()).append("'s list").toString());
            parent.addChild(this);
        }
        if (server != null)
            initRMIContext();
    }

    /**
     * The default application is looked up under a null name on both RMI servers, every other
     * application under its configured name. The main server's context is fully linked and
     * published by setupRMIContext, while the local server's context only receives the application
     * context.
     */
    private void initRMIContext() throws InstantiationException {
        String applicationName;
        if (_applicationConfigReference != null && _applicationConfigReference.isDefaultApplication())
            applicationName = null;
        else
            applicationName =
                    _applicationConfigReference != null
                            ? _applicationConfigReference.getName()
                            : null;
        RMIServer rmiServer = server.getRMIServer();
        if (rmiServer != null)
            setupRMIContext(rmiServer.getServerContext(applicationName, true), this);
        RMIServer localRmiServer = server.getLocalRmiServer();
        if (localRmiServer != null && localRmiServer.getServerContext(applicationName, true) != null)
            localRmiServer.getServerContext(applicationName, true).setApplicationContext(context);
    }

    /**
     * Links the application context and the RMI context in both directions and publishes the
     * remote servers with a resource finder for this application. A NamingException is rethrown as
     * InstantiationException carrying only its text, not the original exception as cause.
     */
    private void setupRMIContext(RMIServerContext rmiContext, Application application)
            throws InstantiationException {
        try {
            if (rmiContext != null) {
                context.setRMIContext(rmiContext);
                rmiContext.setApplicationContext(context);
                server.getRMIServer()
                        .publishRemoteServers(rmiContext, new ApplicationResourceFinder(application),
                                application);
            }
        } catch (NamingException e) {
            throw new InstantiationException((new StringBuffer()).append("Error setting up the application RMI context:").append(e)
                    .toString());
        }
    }

    /**
     * Requires config to be set. The controller receives the userManager current at its first
     * creation; a later user manager is not seen until a clean doStop clears the cache and this
     * builds it again.
     */
    public NamespaceAccessController getNamespaceAccessController() {
        if (m_namespaceAccessController == null) {
            m_namespaceAccessController = config.getNamespaceAccessController();
            m_namespaceAccessController.setUserManager(getUserManager());
        }
        return m_namespaceAccessController;
    }

    /**
     * The shorter overloads pass a null notifier, so progress goes to the log and ServerMessages
     * instead, and false for ignoreStartFlag, so a stored start flag of false stops the
     * application right after initialization.
     */
    public void setConfig(ApplicationConfig config) throws InstantiationException {
        setConfig(config, null, false);
    }

    public void setConfig(ApplicationConfig config, boolean ignoreStartFlag)
            throws InstantiationException {
        setConfig(config, null, ignoreStartFlag);
    }

    public void setConfig(ApplicationConfig globalConfig, Notifier notifier)
            throws InstantiationException {
        setConfig(globalConfig, notifier, false);
    }

    /**
     * Initializes or re-initializes the application from globalConfig. A running instance is
     * stopped first; the state then becomes STARTING with a new running state object, the pre-init
     * hooks fire, the state object initializes, and mail, HTTP, role mapping, descriptor storage,
     * JACC and the clustered MBean follow in that order. An InstantiationException puts the
     * application into FAILED after cleanup and is rethrown. When the stored start flag is false
     * and not ignored, the initialized application is stopped and the method returns without
     * reaching RUNNING or firing POST_INIT.
     */
    public synchronized void setConfig(ApplicationConfig globalConfig, Notifier notifier,
                                       boolean ignoreStartFlag)
            throws InstantiationException {
        String params[] = {globalConfig.getName()};
        // Incremented before anything can fail, so every attempt, successful or not, counts as a
        // new generation for addJ2EEApplicationMBean.
        generationNumber++;
        // config is null only before the first configuration, so this branch applies when a
        // running instance is reconfigured; doStart leaves state_ at STARTING, so calls coming
        // from doStart skip it.
        if (config != null && state_ == RUNNING) {
            if (notifier != null)
                notifier.sendNotification("STOPPING_APPLICATION", params);
            else
                m_logger.warning((new StringBuffer()).append("setConfig is being called on a running instance of application: ").append(globalConfig.getName()).append(". Stopping it first").toString());
            doStop();
            if (notifier != null)
                notifier.sendNotification("STOPPED_APPLICATION", params);
            else
                ServerMessages.infoApplicationStopped(name);
        }
        if (notifier != null)
            notifier.sendNotification("STARTING_APPLICATION", params);
        // The running state object inherits the previous object's shared data, so whatever the
        // state objects keep there survives the switch from stopped to running.
        ApplicationState currentState = appState;
        state_ = STARTING;
        appState = new ApplicationStateRunning(this, currentState.getSharedData());
        name = globalConfig.getName();
        // name, the base configuration and config are assigned before any hook fires, so PRE_INIT
        // listeners, server extensions and initializeApplication all see the new configuration.
        super.setConfig(globalConfig);
        config = globalConfig;
        if (logger != null) {
            logger.setContext(this);
        }
        try {
            // Hooks run in a fixed order: protocol PRE_INIT first, then each server extension's
            // pre-init hook, and only then does the state object initialize.
            ApplicationProtocol.PRE_INIT_APPLICATION.fire(globalConfig, this);
            serverExtentionPreInitApplication();
            // Global JNDI lookups are switched off only while the application initializes. The
            // old setting is restored even if initializeApplication throws.
            boolean oldValueForGlobalLookup = RMIContext.isGlobalJNDILookupEnabled();
            RMIContext.setGlobalJNDILookupEnabled(false); // no global JNDI lookups.
            try {
                appState.initializeApplication(globalConfig, notifier);
            } finally {
                RMIContext.setGlobalJNDILookupEnabled(oldValueForGlobalLookup);
            }
            // Type 2 makes this application use its parent's user manager, replacing whatever the
            // initialization left in userManager.
            if (userDelegationType == 2)
                userManager = parent.getUserManager();
            // From here each step that throws InstantiationException ends in the failure branch
            // below. initHttp must precede initRoleMapping and flushPropDD, because both iterate
            // the configs list that initHttp builds.
            setDefaultMailSessionProperties(globalConfig);
            serverExtentionPostInitApplication();
            initHttp();
            initRoleMapping();
            flushPropDD(notifier);
            persistJACC();
            appState.recordApplicationStartTime();
            addClusteredApplicationMBean(notifier);
            // An application whose stored start flag is false still goes through the complete
            // initialization above and is only stopped here, leaving it STOPPED rather than
            // RUNNING.
            if (!ignoreStartFlag && !isStarted()) {
                doStop();
                return;
            }
        } catch (InstantiationException e) {
            // Failure path: the notifier and the application MBean are told, stateCleanUp tears
            // down what was set up so far, and the state becomes FAILED with a stopped state
            // object holding no shared data. POST_INIT still fires before the exception is
            // rethrown, so listeners observe the failed attempt.
            if (notifier != null)
                notifier.sendNotification("FAILED_APPLICATION", params);
            if (j2eeApplicationMBean_ != null) {
                j2eeApplicationMBean_.reportFailed(e);
            }
            m_logger.log(Level.WARNING, (new StringBuffer()).append("Application: ").append(name)
                    .append(" is in failed state as initialization failed").append(e)
                    .toString());
            stateCleanUp();
            state_ = FAILED;
            appState = new ApplicationStateStopped(this, null, ApplicationStateStopped.FAILED);
            ApplicationProtocol.POST_INIT_APPLICATION.fire(globalConfig, this);
            throw e;
        }
        if (notifier != null)
            notifier.sendNotification("RUNNING_APPLICATION", params);
        // RUNNING is set only after every step succeeded, just before POST_INIT fires and the
        // MBean is told the application runs.
        state_ = RUNNING;
        ApplicationProtocol.POST_INIT_APPLICATION.fire(globalConfig, this);
        if (j2eeApplicationMBean_ != null) {
            j2eeApplicationMBean_.reportRunning();
        }
    }

    /**
     * Reads the persisted start flag, not the live state; getstate gives the actual life cycle
     * code. Requires a non-null config reference.
     */
    public boolean isStarted() {
        return _applicationConfigReference.getStart();
    }

    public boolean isDefaultApplication() {
        if (_applicationConfigReference != null)
            return _applicationConfigReference.isDefaultApplication();
        else
            return false;
    }

    /**
     * Synchronized so appState cannot be swapped by a concurrent setConfig or doStop while the
     * connector is added.
     */
    public synchronized void addConnector(ConnectorModule connectorModule,
                                          String moduleDeploymentPlan,
                                          Notifier notifier)
            throws InstantiationException {
        appState.addConnector(connectorModule, moduleDeploymentPlan, notifier);
    }

    public TransportManager getTransportManager() {
        return (TransportManager.getInstance(_applicationConfigReference));
    }

    public String getNonJtaJNDIName(String _dsName) {
        return appState.getNonJtaJNDIName(_dsName);
    }

    /**
     * Delegates under the instance monitor, so a concurrent doStop, which swaps appState under the
     * same monitor, cannot change the state object mid-call.
     */
    public synchronized HttpApplication getHttpApplication(String name, String root,
                                                           boolean share,
                                                           long maxInactivityTime, boolean accessLog,
                                                           HttpSite site,
                                                           boolean forceLoad)
            throws InstantiationException {
        return appState.getHttpApplication(name, root,
                share, maxInactivityTime, accessLog, site,
                forceLoad);
    }

    /**
     * Returns null for a module name the config does not know. Otherwise the configuration is
     * parsed from the module's descriptors once per module name and cached, so repeated calls
     * return the same object until flushWebAppConfigs or updateWebApplicationConfigs drops it.
     */
    public HttpApplicationConfig getHttpApplicationConfig(String module)
            throws InstantiationException {
        WebModule webModule = config.getWebApplication(module);
        if (webModule == null) {
            return null;
        } else {
            HttpApplicationConfig httpApplicationConfig;
            synchronized (webApplicationConfigsLock) {
                // The listener attached here registers a web module's MBeans when its
                // configuration is added to the map and unregisters them when the entry is
                // removed.
                if (webApplicationConfigs == null) {
                    webApplicationConfigs = new NotifyingMap();
                    webApplicationConfigs.addCollectionModificationListener(new WebModuleCollectionModificationListener());
                }
                HttpApplicationConfig config1 =
                        (HttpApplicationConfig) webApplicationConfigs
                                .get(module);
                if (config1 == null) {
                    // config must be an EnterpriseArchive here. The module's synthetic flag and
                    // synthetic descriptor are passed along, so a module without packaged
                    // descriptors still gets a configuration.
                    config1 =
                            (new XMLHttpApplicationConfigContext((EnterpriseArchive) config, module,
                                    config.getURL(), webModule.getPath(),
                                    server.getConfig().getDefaultHttpApplicationConfig(), null,
                                    userManager, -1L, true, false, webModule.isSynthetic(),
                                    webModule.getSyntheticDescriptor()))
                                    .getConfiguration();
                    ((HttpApplicationDescriptor) config1).setName(webModule.getName());
                    webApplicationConfigs.put(module, config1);
                }
                httpApplicationConfig = config1;
            }
            return httpApplicationConfig;
        }
    }

    public UserManager getUserManager() {
        return userManager;
    }

    /**
     * Calls reset on each HTTP application the HTTP server holds for this application; null
     * entries in the returned list are skipped.
     */
    public void resetHttpApplications() throws InstantiationException {
        HttpServer httpServer = server.getHttpServer();
        List listHttpApp = httpServer.getHttpApplicationsOf(this);
        for (Iterator iterator = listHttpApp.iterator(); iterator.hasNext(); ) {
            HttpApplication httpApp = (HttpApplication) iterator.next();
            if (httpApp != null)
                httpApp.reset();
        }

    }

    public ApplicationServer getServer() {
        return server;
    }

    public ClassLoader getParentClassLoader() {
        return appState.getParentClassLoader();
    }

    /**
     * Both spellings return the class path of the current state object's beans class loader.
     */
    public String getClasspath() {
        return getClassPath();
    }

    public String getClassPath() {
        return ClassLoaderQuery.getClassPath(getBeansClassLoader());
    }

    public ClassLoader getClassLoader() {
        return appState.getClassLoader();
    }

    public PolicyClassLoader getBeansClassLoader() {
        return appState.getBeansClassLoader();
    }

    public Principal getCallerPrincipal() {
        return server.getCallerPrincipal();
    }

    public ApplicationContext getContext() {
        return context;
    }

    public String toString() {
        return (new StringBuffer()).append("application ").append(name).toString();
    }

    /**
     * Tears the application down for good: children first, then JAZN login modules, extension and
     * protocol hooks around stateCleanUp, the logger, the RMI bindings, the base object and the
     * web configuration cache, and finally the entry in the parent's list. Unlike doStop it does
     * not wait for components to stop and leaves appState as it is.
     */
    public synchronized void destroy(String reason) {
        if (destroyed)
            return;
        state_ = STOPPING;
        if (ServerProperties.getApplicationServerDebug()) {
            m_logger.fine((new StringBuffer()).append("Destroying application: ").append(getName()).toString());
        }
        // The children are copied to an array first because each child's destroy calls removeChild
        // on this list; this thread already holds this monitor, so that nested call re-enters it.
        if (children != null) {
            Object childArray[] = children.toArray();
            for (int i = 0; i < childArray.length; i++) {
                Application application = (Application) childArray[i];
                // When that ServerProperties flag is set the children are left alive and only this
                // application is destroyed.
                if (!ServerProperties.getOracleCtsUseCtsFlags()) {
                    if (ServerProperties.getApplicationServerDebug())
                        m_logger.fine((new StringBuffer()).append("Deleting child application : ").append(application.name).toString());
                    // The server forgets the child before the child is destroyed.
                    server.purgeApplicationEntry(application);
                    application.destroy(reason);
                } else if (ServerProperties.getApplicationServerDebug())
                    m_logger.fine("This must be a CTS run. leaving destroyed children around.");
            }

        }
        // Marked destroyed before the cleanup steps run, so a destroy call reaching this
        // application again from a hook returns at once.
        destroyed = true;
        m_logger.finest("Updating JAZN configuration");
        updateJAZNConfiguration();
        if (ApplicationServer.serverExtensionProviders != null) {
            for (int j = 0; j < ApplicationServer.serverExtensionProviders.length; j++) {
                ApplicationServer.serverExtensionProviders[j].preDestroyApplication(
                        (AttributeContainer) config, this);
            }
        }

        ApplicationProtocol.PRE_DESTROY_APPLICATION.fire(config, this);
        stateCleanUp();
        ApplicationProtocol.POST_DESTROY_APPLICATION.fire(config, this);
        if (ApplicationServer.serverExtensionProviders != null) {
            for (int k = 0; k < ApplicationServer.serverExtensionProviders.length; k++)
                ApplicationServer.serverExtensionProviders[k].postDestroyApplication(
                        (AttributeContainer) config, this);

        }
        if (logger != null) {
            logger.close();
            logger = null;
        }
        clearRMIContext();
        super.destroy(reason);
        flushWebAppConfigs();
        synchronized (webApplicationConfigsLock) {
            webApplicationConfigs = null;
        }
        if (parent != null) {
            m_logger.finest((new StringBuffer()).append("removing application ").append(name).append(" from parent ").append(parent.getName()).append("'s list").toString());
            parent.removeChild(this);
        }
        state_ = STOPPED;
        j2eeApplicationMBean_ = null;
    }

    /**
     * Releases the session manager of this application's cluster group, but only when the
     * application is clustered and isGroupShared finds no other active application using the same
     * group name. It stops the manager if it runs, removes it from the factory and unregisters the
     * application from JNDI replication. The completion message is logged in every case.
     */
    void resetSessionManager() {
        // No other active application shares this cluster group, so clean
        // up the group communication layer as well
        if (isConfiguredForClustering() && !isGroupShared(this, server)) {
            String groupName = getConfig().getClusterConfig().getGroupName();
            SessionManager sManager = SessionManagerFactory.getManager(groupName);
            if (sManager != null) {
                if (sManager.isStarted())
                    sManager.stop();
                SessionManagerFactory.removeManager(getConfig().getClusterConfig());
            }
            //now remove jndi listeners ..
            if (server.getRMIServer() != null &&
                    server.getRMIServer().getClusterManager() != null) {
                JndiNamespaceReplicationService replicationService =
                        server.getRMIServer().getClusterManager();
                replicationService.unRegisterApplication(groupName, this);
            }
        }
        m_logger.fine((new StringBuffer()).append("application ").append(name).append(" destroy complete").toString());
    }

    /**
     * Closes the application's context on the main RMI server and removes its binding from both
     * servers. A NamingException is only printed to stderr, so destroy continues with its
     * remaining steps.
     */
    private void clearRMIContext() {
        try {
            RMIServer rmiServer = server.getRMIServer();
            if (rmiServer != null) {
                rmiServer.closeContext(context.getRMIContext(),
                        (new StringBuffer()).append("application: ").append(name).append(" destroy invoked").toString());
                rmiServer.unsetContext(name, false);
                context.unsetRMIContext();
            }
            RMIServer localRmiServer = server.getLocalRmiServer();
            if (localRmiServer != null) {
                localRmiServer.unsetContext(name, false);
                context.unsetRMIContext();
            }
        } catch (NamingException e) {
            System.err.println((new StringBuffer()).append("Error unbinding ").append(config).append(": ").append(e.getMessage()).toString());
        }
    }

    /**
     * Asks the system application's security provider MBean for the login modules registered for
     * this application and removes each one, passing the element at index 1 of each listed entry
     * as the second argument. Nothing happens without a system application or when that MBean is
     * not registered, and any failure, including a cast error, is swallowed so destroy proceeds.
     */
    private void updateJAZNConfiguration() {
        try {
            ApplicationConfigReference sysAppRef =
                    getServer().getConfig().getSystemApplicationConfigReference();
            if (sysAppRef != null) {
                String globalAppName = sysAppRef.getName();
                String domain = "oc4j";
                String componentName = "standalone";
                // The domain and J2EEServer parts of the name are fixed literals; only the
                // J2EEApplication part varies, with the system application's name.
                ObjectName securityProviderName =
                        ObjectNameFactory.create((new StringBuffer()).append(domain).append(":j2eeType=Security,name=SecurityProvider,J2EEApplication=").append(globalAppName).append(",J2EEServer=").append(componentName).toString());
                MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();
                if (oc4jMBeanServer.isRegistered(securityProviderName)) {
                    Vector loginModules = (Vector) oc4jMBeanServer.invoke(securityProviderName, "listLoginModules", new Object[]{config.getName()}, new String[]{"java.lang.String"});
                    if (loginModules != null) {
                        Object params[] = new Object[2];
                        String signature[] = {"java.lang.String", "java.lang.String"};
                        for (int n = 0; n < loginModules.size(); n++) {
                            ArrayList loginModule = (ArrayList) loginModules.get(n);
                            params[0] = config.getName();
                            params[1] = loginModule.get(1);
                            oc4jMBeanServer.invoke(securityProviderName, "remLoginModule", params, signature);
                        }

                    }
                }
            }
        }// try
        catch (Throwable t) {
            //just no-op
        }
    }

    public ApplicationConfig getConfig() {
        return config;
    }

    public Application getParent() {
        return parent;
    }


    public EJBContainer getEJBContainer() {
        if (!devtestMode)
            return appState.getEJBContainer();
        else
            return mockEjbContainer;
    }

    /**
     * Resolves a database schema for a data source location. An empty location falls back to the
     * configured default data source; a managed data source with a schema path uses the config's
     * schema for that path; otherwise the schema is built once from the data source container and
     * cached there. Any failure while building is logged and the shared Default schema is
     * returned, so an exception only arises when neither a location nor a default exists and there
     * is no parent.
     */
    public DatabaseSchema getDatabaseSchema(String sourceLocation)
            throws InstantiationException {
        if (sourceLocation == null || sourceLocation.length() == 0) {
            // getDefaultDataSourceJNDILocation returns an empty string rather than null when no
            // default is configured, so the second check catches that case; passing the empty
            // value on makes the parent resolve its own default.
            sourceLocation = getDefaultDataSourceJNDILocation();
            if (sourceLocation == null || sourceLocation.length() == 0) {
                if (parent != null)
                    return parent.getDatabaseSchema(sourceLocation);
                else
                    throw new InstantiationException((new StringBuffer()).append("No DataSource found at ").append(sourceLocation).toString());
            }
        }

        // Check if the location maps to a schema-path in a managed data source
        ManagedDataSourceConfig mdsc = getManagedDataSourceConfigForJNDILocation(sourceLocation);
        if (mdsc != null && mdsc.getDatabaseSchemaPath() != null)
            return getConfig().getDatabaseSchema(mdsc.getDatabaseSchemaPath());

        try {
            DataSourceConnectionContainer container =
                    getDataSourceContainer(sourceLocation, -7);
            // The schema is stored on the container, so later calls for the same location reuse it
            // instead of building another.
            if (container.getDatabaseSchema() == null)
                container.setDatabaseSchema(new DatabaseSchema(container, sourceLocation));
            return container.getDatabaseSchema();
        } catch (RemoteException e) {
            m_logger.warning((new StringBuffer()).append("Warning: Exception occurred getting database schema.  Exception: ").append(e).toString());
        } catch (SQLException e) {
            m_logger.warning((new StringBuffer()).append("Warning: Exception occurred getting database schema.  Exception: ").append(e).toString());
        } catch (Exception e) {
            m_logger.warning((new StringBuffer()).append("Warning: Exception occurred getting database schema.  Exception: ").append(e).toString());
        }
        if (defaultSchema == null)
            defaultSchema = new DatabaseSchema("Default");
        return defaultSchema;
    }

    public DataSourceConnectionContainer getDataSourceContainer(String initialName,
                                                                int isolationLevel)
            throws InstantiationException {
        return appState.getDataSourceContainer(initialName, isolationLevel);
    }

    public void removeDataSourceCache() {
        appState.removeDataSourceCache();
    }

    public final Application getApplication() {
        return this;
    }

    /**
     * An application as a whole is not a component, so java:comp/env lookups made with it as the
     * execution context fail with NamingException every time.
     */
    public Context getEnvironmentContext() throws NamingException {
        throw new NamingException("Cannot lookup java:comp/env attributes, not in a valid component");
    }

    /**
     * Keys are removed one at a time through the NotifyingMap, whose listener unregisters each
     * module's MBeans on removal, and then the map itself is dropped; the next
     * getHttpApplicationConfig call creates a new one.
     */
    public void flushWebAppConfigs() {
        synchronized (webApplicationConfigsLock) {
            if (webApplicationConfigs == null)
                return;
            Object keys[] = webApplicationConfigs.keySet().toArray();
            for (int i = 0; i < keys.length; i++) {
                webApplicationConfigs.remove(keys[i]);
            }

            webApplicationConfigs = null;
            return;
        }
    }

    /**
     * Never returns normally: it throws InternalError with the given message on every call.
     */
    public static Object getInternalError(String message) {
        throw new InternalError(message);
    }

    /**
     * Creates the list lazily; duplicates are not checked, so adding the same child twice lists it
     * twice.
     */
    public synchronized void addChild(Application application) {
        if (children == null) {
            children = new ArrayList();
        }
        children.add(application);
    }

    public synchronized void removeChild(Application toRemove) {
        if (children == null)
            return;
        children.remove(toRemove);
    }

    /**
     * For a file URL it grants read access to the path itself and, through the trailing dash form
     * of FilePermission, to everything below it. Example: file:/apps/shop gives /apps/shop and
     * /apps/shop/- with the platform separator. Other protocols get only what
     * ApplicationPermissionCollection holds.
     */
    public PermissionCollection getPermissions(URL url) {
        ApplicationPermissionCollection permissions = new ApplicationPermissionCollection(this);
        if (url != null && url.getProtocol().equals("file")) {
            permissions.add(new FilePermission((new File(url.getFile())).getAbsolutePath(), "read"));
            permissions.add(new FilePermission((new StringBuffer()).append((new File(url.getFile())).getAbsolutePath()).append(File.separator).append("-").toString(), "read"));
        }
        return permissions;
    }

    /**
     * Builds an unsigned code source for url and pairs it with the permissions from
     * getPermissions.
     */
    public ProtectionDomain getProtectionDomain(URL url) {
        CodeSource codeSource = new CodeSource(url, (Certificate[]) null);
        return new ProtectionDomain(codeSource, getPermissions(url));
    }

    /**
     * Serves a client jar, or a jar named on a client module's manifest Class-Path, as bytes for
     * download. RemoteData with null data means the caller's copy is current to the second; null
     * means the name is neither a client module path nor listed on a manifest, or was not found.
     * Unsafe names and anything that is not a byte array raise IllegalArgumentException.
     */
    public RemoteData getJar(String clientName, long lastModified)
            throws IOException {
        boolean isClient = false;
        Collection clients = config.getClients();
        for (Iterator iterator1 = clients.iterator(); iterator1.hasNext(); ) {
            ClientModule client = (ClientModule) iterator1.next();
            if (client.getPath().equals(clientName)) {
                isClient = true;
                break;
            }
        }

        // Rejects empty names, names starting with a slash or the platform separator, and any name
        // containing .., so lookups stay within the application's contexts.
        try {
            if (clientName.length() == 0 || clientName.startsWith("/") || clientName.indexOf("..") >= 0 || clientName.startsWith(File.separator))
                throw new IllegalArgumentException((new StringBuffer()).append("Illegal name: ").append(clientName).toString());
            Object obj = null;
            long lastChange = 0L;
            // With a separate deployment context the jar is first looked up there by its last path
            // segment only, see getClientName; a naming failure leaves obj null so the application
            // context below is tried.
            if (((EnterpriseArchive) config).isSeparateDeploymentContext()) {
                try {
                    if (config.getDeploymentContext() instanceof LastModifiedContainer) {
                        lastChange = ((LastModifiedContainer) config.getDeploymentContext()).getLastModified(getClientName(clientName));
                        // Times are compared in whole seconds: a caller stamp of 1000500 ms and a
                        // stored 1000900 ms both give 1000, so no data is sent. A caller stamp of
                        // 0 or below never counts as current here.
                        if (lastModified / 1000L == lastChange / 1000L && lastModified > 0L)
                            return new RemoteData(null, lastModified);
                    }
                    obj = config.getDeploymentContext().lookup(getClientName(clientName));
                } catch (NamingException e) {
                    obj = null;
                } catch (InstantiationException e) {
                    throw new IOException((new StringBuffer()).append("Error accessing deployment directory: ").append(e.getMessage()).toString());
                }
            }
            if (obj == null) {
                if (config.getContext() instanceof LastModifiedContainer) {
                    lastChange = ((LastModifiedContainer) config.getContext()).getLastModified(clientName);
                    // This check lacks the positive test above, so a caller stamp of 0 counts as
                    // current when the stored time is under one second.
                    if (lastModified / 1000L == lastChange / 1000L)
                        return new RemoteData(null, lastModified);
                }
                if (config.getContext() != null)
                    obj = config.getContext().lookup(clientName);
            }
            // A name that is not itself a client module path is accepted only if some client
            // module's manifest Class-Path lists it as a whole space-separated entry; accepted
            // names are remembered in verifiedClientFriendJars under the instance monitor.
            if (!isClient) {
                synchronized (this) {
                    if (verifiedClientFriendJars == null) {
                        verifiedClientFriendJars = new ArrayList();
                    }
                    if (!verifiedClientFriendJars.contains(clientName)) {
                        Collection manifests = config.getClients();
                        for (Iterator iterator = manifests.iterator(); iterator.hasNext() && !isClient; ) {
                            // A failure while reading one module's manifest is swallowed and the
                            // scan moves on to the next client module.
                            try {
                                ClientModule module = (ClientModule) iterator.next();
                                ContextLocation contextLocation = new ContextLocation();
                                contextLocation.context = ContextUtils.getContext(config.getContext(), module.getPath(), true);
                                if (contextLocation.context != null) {
                                    String classPath = contextLocation.getManifestAttribute(Attributes.Name.CLASS_PATH);
                                    if (classPath != null) {
                                        int i = classPath.indexOf(clientName);
                                        // The match must start the Class-Path or follow a space,
                                        // and end it or precede a space. Example: 'lib/x.jar
                                        // util.jar' with name 'util.jar' gives index 10, a space
                                        // at 9, and 10 equals 18 minus 8, so it matches; 'til.jar'
                                        // is found at 11 after a 'u' and fails. Only the first
                                        // occurrence in the string is tested.
                                        if (i >= 0 && (i == 0 || classPath.charAt(i - 1) == ' ') && (i == classPath.length() - clientName.length() || classPath.charAt(i + clientName.length()) == ' ')) {
                                            isClient = true;
                                            verifiedClientFriendJars.add(clientName);
                                        }
                                    }
                                }
                            } catch (Throwable t) {
                            }
                        }

                    } else {
                        isClient = true;
                    }
                }
            }
            // Names not proven to belong to a client give null, the same answer as a missing
            // entry.
            if (!isClient)
                return null;
            // Only byte arrays are served; any other lookup result, including a subcontext for an
            // unpacked directory or null when nothing was found, is rejected.
            if (obj instanceof byte[]) {
                byte data[] = (byte[]) obj;
                return new RemoteData(data, lastChange);
            } else {
                throw new IllegalArgumentException("Only jars are downloadable, not directories");
            }
        } catch (NameNotFoundException e) {
            // Missing names and other naming failures give null rather than an IOException.
            return null;
        } catch (NamingException e) {
            return null;
        }
    }

    public RemoteData getClassData(String name, long lastModified)
            throws IOException {
        return appState.getClassData(name, lastModified);
    }

    /**
     * Inserts ApplicationServer.INFO in brackets after each package prefix, so "com.dorbevel.X"
     * becomes "com.dorbevel[<info>].X".
     */
    public String serverEncode(String string) {
        string = StringUtils.replace(string, "com.dorbevel", (new StringBuffer()).append("com.dorbevel[").append(ApplicationServer.INFO).append("]").toString());
        string = StringUtils.replace(string, "com.orionserver", (new StringBuffer()).append("com.orionserver[").append(ApplicationServer.INFO).append("]").toString());
        return string;
    }

    /**
     * Rewrites the trace text only when the current thread is serving an HTTP request that belongs
     * to an application: package prefixes are marked by serverEncode and JSP page names mapped by
     * that application's jspPageNameEncode. A chained SQLException is printed recursively after
     * the label 'chained SQL error is; '. On any other thread the plain trace is written
     * unchanged.
     */
    public void printStackTrace(Throwable throwable, PrintWriter writer) {
        ThreadState threadState = ThreadState.getCurrentState();
        if (threadState.applicationThread != null && threadState.applicationThread.httpHandler != null && threadState.applicationThread.httpHandler.request.getApplication() != null) {
            try {
                ByteArrayOutputStream textOut = new ByteArrayOutputStream();
                throwable.printStackTrace(new PrintWriter(textOut, true));
                textOut.close();
                // Decoded with the platform default charset, the same one the PrintWriter used
                // when encoding the trace.
                String exceptionString = new String(textOut.toByteArray());
                exceptionString = serverEncode(exceptionString);
                exceptionString = threadState.applicationThread.httpHandler.request.getApplication().jspPageNameEncode(exceptionString, null);
                writer.print(exceptionString);
                if (throwable instanceof SQLException && ((SQLException) throwable).getNextException() != null) {
                    writer.print("chained SQL error is; ");
                    printStackTrace(((SQLException) throwable).getNextException(), writer);
                }
            } catch (IOException e) {
                log("IO error writing stacktrace", e);
            }
        } else {
            throwable.printStackTrace(writer);
        }
    }

    public Context getAssemblyContext() {
        return config.getContext();
    }

    /**
     * Keeps only the text after the last forward slash and then after the last platform separator.
     * Example: lib/sub/client.jar becomes client.jar.
     */
    private static String getClientName(String clientName) {
        if (clientName.indexOf('/') >= 0)
            clientName = clientName.substring(clientName.lastIndexOf('/') + 1);
        if (clientName.indexOf(File.separatorChar) >= 0)
            clientName = clientName.substring(clientName.lastIndexOf(File.separatorChar) + 1);
        return clientName;
    }

    public boolean isInitialized() {
        return appState.isInitialized();
    }

    public synchronized boolean isDestroyed() {
        return destroyed;
    }


    public Object getDeployedJEMApplication() {
        return deployedJEMApplication;
    }

    public void setDeployedJEMApplication(Object jemApplication) {
        deployedJEMApplication = jemApplication;
    }


    public String getProperCMTSourceName(String name) {
        return name;
    }

    public ResourceProvider getProvider(String name) {
        return appState.getProvider(name);
    }

    /**
     * Returns null while the server has no noun factory and tries again on each call until one
     * exists.
     */
    public static NounIntf getJ2eeNoun() {
        if (j2eeNoun == null) {
            NounFactoryIntf nounFactoryIntf = ApplicationServer.nounFactory();
            if (nounFactoryIntf != null) {
                j2eeNoun = nounFactoryIntf.create("/oc4j");
            }
        }
        return j2eeNoun;
    }

    /**
     * Creates a noun named after the application under the root noun; null without a noun factory.
     */
    public static NounIntf getApplicationNoun(String appname) {
        NounFactoryIntf nounFactoryIntf = ApplicationServer.nounFactory();
        if (nounFactoryIntf != null) {
            return nounFactoryIntf.create(getJ2eeNoun(), appname, "oc4j_ear");
        }
        return null;
    }

    /**
     * Caches the noun on first success; a null result is not cached, so the next call tries again.
     */
    public NounIntf getApplicationNoun() {
        NounIntf noun;
        if (appNoun != null) {
            noun = appNoun;
        } else {
            appNoun = noun = getApplicationNoun(getName());
        }
        return noun;
    }

    ConnectorArchive getConnectorArchive(String moduleName) {
        return appState.getConnectorArchive(moduleName);
    }

    public ResourceAdapterWrapper lookupResourceAdapter(String resourceAdapterName)
            throws NamingException {
        return appState.lookupResourceAdapter(resourceAdapterName);
    }

    /**
     * Rebuilds configs from scratch with one HttpApplicationConfig per web module of the config,
     * in the config's order, sending INITIALIZE_BEGINS and INITIALIZE_ENDS around each through
     * _notifier. initRoleMapping and flushPropDD iterate this list afterwards.
     */
    void initHttp() throws InstantiationException {
        configs = new ArrayList();
        for (Iterator iterator = getConfig().getWebApplications().iterator(); iterator.hasNext(); ) {
            WebModule webModule = (WebModule) iterator.next();
            String params[] = {webModule.getPath().toString()};
            sendNotification("INITIALIZE_BEGINS", params);
            HttpApplicationConfig config1 = getHttpApplicationConfig(webModule.getName());
            configs.add(config1);
            sendNotification("INITIALIZE_ENDS", params);
        }

    }


    /**
     * Registers the application-level security roles and then those of each web module in configs
     * with JACC; while JACC is disabled every registration is a no-op.
     */
    void initRoleMapping() throws InstantiationException {
        if (config instanceof SecurityRoleContainer) {
            List securityRoles = ((SecurityRoleContainer) config).getSecurityRoles();
            initRoleMapping(securityRoles);
        }

        if (null != configs) {
            for (Iterator iterator = configs.iterator(); iterator.hasNext(); ) {
                // Each entry in configs must be an HttpApplicationDescriptor, which is what
                // getHttpApplicationConfig produces through the XML configuration context.
                HttpApplicationDescriptor webBundle = (HttpApplicationDescriptor) iterator.next();
                List list = webBundle.getSecurityRoles();
                initRoleMapping(list);
            }
        }
    }

    private void initRoleMapping(List list)
            throws InstantiationException {
        if (null != list) {
            for (Iterator iter2 = list.iterator(); iter2.hasNext();) {
                SecurityRole securityRole = (SecurityRole)iter2.next();
                registerWithJACC(securityRole);
            }
        }
    }

    /**
     * A new JaccWrapper is built for every role with this application's name. Any failure becomes
     * an InstantiationException carrying only the message, which setConfig turns into FAILED.
     */
    void registerWithJACC( SecurityRole securityRole )
            throws InstantiationException {
        if( JaccWrapper.isJaccEnabled() ) {
            try {
                // security code is in oracle.oc4j.security.acc.JaccWrapper
                JaccWrapper jaccWrapper = new JaccWrapper(getName());
                jaccWrapper.addRoleMapping(securityRole);
            } catch(Exception e) {
                throw new InstantiationException( e.getMessage() );
            }

        }
    }




    /**
     * Requires initHttp to have filled configs.
     */
    public void flushPropDD(Notifier notifier) throws InstantiationException{
        for (Iterator iterator = configs.iterator(); iterator.hasNext();) {
            HttpApplicationDescriptor webBundle = (HttpApplicationDescriptor) iterator.next();
            // Only web modules without web services or service references are stored here
            if (webBundle.getWebServicesDescriptor() == null &&
                    webBundle.getServiceReferences().isEmpty()) {
                flushPropDD(webBundle, notifier);
            }
        }
    }

    /**
     * isDeployed returns a String; a non-null value means the descriptor is written back through
     * storeDeployment. A storage failure is reported through the notifier, or printed to stderr
     * without one, and rethrown as InstantiationException, which makes setConfig fail.
     */
    public void flushPropDD(HttpApplicationDescriptor webBundle,
                            Notifier notifier) throws InstantiationException {
        try {
            // A synthetic deployment descriptor is not stored
            String webAppDeployed = webBundle.isSynthetic() ? null : webBundle.isDeployed();
            if (webAppDeployed != null) {
                webBundle.storeDeployment();
            }
        } catch (IOException ex) {
            String msg = "Error storing web deployment descriptor for web app " +
                    webBundle.getName() + " : " + ex.getMessage();
            if (notifier != null) {
                String params[] = {webBundle.getName()};
                notifier.sendNotification("ERROR_STORING_WEB_APP_DEPLOYMENT_DESC", params, ex);
            } else {
                System.err.println(msg);
            }
            throw new InstantiationException(msg);
        }

    }

    public ResourceProvider[] getResourceProviders() {
        return appState.getResourceProviders();
    }

    /**
     * Resolves names of the form provider/resource. The text before the first slash selects a
     * provider and the rest is handed to it; the search starts with this application and walks up
     * the parents until a provider returns a non-null resource. Example: jms/Queue1 asks provider
     * jms for Queue1 here, then in the parent. A name without a slash, or one no provider
     * resolves, raises NameNotFoundException.
     */
    Object lookupResource(String jndiLocation)
            throws NamingException, InstantiationException {
        int separatorIndex = jndiLocation.indexOf('/');
        if (separatorIndex < 0) {
            throw new NameNotFoundException((new StringBuffer()).append("No resource named '").append(jndiLocation).append(
                    "'found").toString());
        }
        String providerName = jndiLocation.substring(0, separatorIndex);
        String resourceName = jndiLocation.substring(separatorIndex + 1);
        Object resource = null;
        ThreadState threadState = ThreadState.getCurrentState();
        ContextContainer previousContainer = threadState.contextContainer;
        try {
            // While providers run, the thread's context container points at this application; the
            // finally block restores the previous container even when a provider throws.
            threadState.contextContainer = this;
            for (Application application = this; resource == null && application != null; ) {
                ResourceProvider provider;
                try {
                    provider = application.getProvider(providerName);
                } catch (ApplicationStateStopped.ApplicationStoppedException e) {
                    // A stopped application anywhere on the chain aborts the lookup with
                    // InstantiationException, with the stop signal attached as its cause.
                    InstantiationException excep =
                            new InstantiationException((new StringBuffer()).append("Could not get provider for ").append(providerName).toString());
                    excep.initCause(e);
                    throw excep;
                }
                if (provider != null)
                    resource = provider.getResource(resourceName);
                application = application.getParent();
            }

        } finally {
            threadState.contextContainer = previousContainer;
        }
        if (resource == null)
            throw new NameNotFoundException((new StringBuffer()).append("No resource named '").append(jndiLocation).append(
                    "'found").toString());
        else
            return resource;
    }

    /**
     * Deletes each web module's temp directory, built by appending module name, separator and temp
     * directly to the deployment URL's file path, so that path must end in a separator. Example:
     * /deploy/shop/ and module web give /deploy/shop/web/temp. Failures are printed and skipped so
     * a stop continues.
     */
    private final void removeTempHttpDirs() {
        Collection c = getConfig().getWebApplications();
        if (c == null || (c != null && c.isEmpty()))
            return;
        Iterator iter = c.iterator();
        String deploymentURL = ((EnterpriseArchive) getConfig()).getDeploymentURL().getFile();
        while (iter.hasNext()) {
            WebModule mod = (WebModule) iter.next();
            String tempDir = deploymentURL + mod.getName() + File.separator + "temp";
            File file = new File(tempDir);
            if (file.exists()) {
                try {
                    FileUtils.recursiveRemove(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adds the application context under the key context only when the base class returned an
     * empty map.
     */
    public Map getAttributes() {
        Map map = super.getAttributes();
        if (map.isEmpty()) {
            map.put("context", context);
        }
        return map;
    }

    //provide an instance impl of clustered application MBean
    private final void addClusteredApplicationMBean(Notifier notifier) {
        // Registers the ClusteredApplication MBean only when none with its object name exists; an
        // existing one is left in place, unlike the other registration helpers here, which
        // replace. JMX errors are printed and rethrown as unchecked exceptions.
        MBeanServer server = Oc4jMBeanServerFactory.getMBeanServer();
        ClusteredApplication clusteredApp =
                new ClusteredApplication(new ClusteredApplicationConfigProxy(this), name);
        try {
            if (!server.isRegistered(clusteredApp.getObjectName())) {
                server.registerMBean(ModelMBeanFactory.getModelMBean(clusteredApp),
                        clusteredApp.getObjectName());
            }

        }// try
        catch (MalformedObjectNameException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (MBeanRegistrationException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (InstanceAlreadyExistsException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (NotCompliantMBeanException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (MBeanException e) {
            e.printStackTrace();
            throw new JMXRuntimeException(e);
        }// catch
    }

    //Remove the app-specified MBeans in this application's domain and the shared ones it registered
    protected void removeUserApplicationMBeans() {
        // Unregisters every MBean in the domain named after the application, where
        // registerApplicationMBeans puts user MBeans, then the shared default-domain ones it
        // recorded. Beans already gone are ignored and unregistration errors only printed; a
        // malformed pattern, such as one from a name with characters not allowed in a domain, is
        // rethrown unchecked.
        try {
            MBeanServer server = Oc4jMBeanServerFactory.getMBeanServer();
            ObjectName pattern = new ObjectName((new StringBuffer()).append(name).append(":*").toString());
            Set mbeans = server.queryNames(pattern, null);
            Iterator iter = mbeans.iterator();
            while (iter.hasNext()) {
                // This local shadows the name field; the pattern was built from the field before
                // the loop began.
                ObjectName name = (ObjectName) iter.next();
                try {
                    server.unregisterMBean(name);
                } catch (InstanceNotFoundException ex) {
                    //unlikely
                } catch (MBeanRegistrationException re) {
                    re.printStackTrace();
                }//catch
            }
            if (registeredSharedUserMBeans_ != null && registeredSharedUserMBeans_.size() > 0) {
                iter = registeredSharedUserMBeans_.iterator();
                while (iter.hasNext()) {
                    ObjectName name = (ObjectName) iter.next();
                    try {
                        server.unregisterMBean(name);
                    } catch (InstanceNotFoundException ex) {
                        //unlikely
                    } catch (MBeanRegistrationException re) {
                        re.printStackTrace();
                    }// catch
                }
            }
        }// try
        catch (MalformedObjectNameException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
    }

    //impl of J2EEApplicationCallBackIf
    public void addJ2EEApplicationMBean(Notifier notifier) {
        // Registers the J2EEApplication MBean, replacing any with the same object name, then the
        // security provider MBean and the user MBeans from the descriptor, and tells J2EEServer
        // whether the application was added or replaced. A root application is exposed through
        // RestrictedApplicationMBeanImpl, any child application through itself. From the second
        // configuration on only the user MBeans are registered again.
        if (this.getGenerationNumber() > 0) {
            registerApplicationMBeans(notifier);
            return;
        }
        MBeanServer server = Oc4jMBeanServerFactory.getMBeanServer();
        //only server specific platform apps get restricted MBeans
        J2EEApplicationCallBackIf callbackApplication;
        if (parent == null) {
            callbackApplication = new RestrictedApplicationMBeanImpl(this);
        } else {
            callbackApplication = this;
        }// if-else
        J2EEApplication application = new J2EEApplication(callbackApplication, name);
        boolean wasReplaced = false;

        try {
            if (server.isRegistered(application.getObjectName())) {
                server.unregisterMBean(application.getObjectName());
                wasReplaced = true;
                // Cleared as soon as the old MBean is gone, so a failed registration below does
                // not leave a stale MBean referenced.
                j2eeApplicationMBean_ = null;
            }
            server.registerMBean(ModelMBeanFactory.getModelMBean(application),
                    application.getObjectName());
            j2eeApplicationMBean_ = application;
            // Must follow the assignment above, because registerSecurityProviderMBean adds its
            // listener to j2eeApplicationMBean_'s object name.
            registerSecurityProviderMBean();
            //register application user MBeans
            registerApplicationMBeans(notifier);

            if (wasReplaced) {
                J2EEServer.notifyApplicationReplaced(name);
            } else {
                J2EEServer.notifyApplicationAdded(name);
            }

        }// try
        catch (MalformedObjectNameException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (MBeanRegistrationException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (InstanceAlreadyExistsException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (InstanceNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (NotCompliantMBeanException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (MBeanException e) {
            e.printStackTrace();
            throw new JMXRuntimeException(e);
        }// catch
    }

    /**
     * config must be an EnterpriseArchive; the standard descriptor text comes straight from it,
     * and getproprietaryDeploymentDescriptor below does the same for the server-specific one.
     */
    public final synchronized String getdeploymentDescriptor() {
        EnterpriseArchive archive = (EnterpriseArchive) config;
        return (archive.getdeploymentDescriptor());
    }

    public final synchronized String getproprietaryDeploymentDescriptor() {
        EnterpriseArchive archive = (EnterpriseArchive) config;
        return (archive.getproprietaryDeploymentDescriptor());
    }

    /**
     * Builds a throwaway J2EEApplication for the parent only to compute its object name; a root
     * application gets null.
     */
    public final ObjectName getparentApplication() {
        if (parent == null) {
            return (null);
        }
        try {
            J2EEApplication application = new J2EEApplication(parent, parent.name);
            return (application.getObjectName());
        } catch (MalformedObjectNameException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }

    // impl of J2EEApplicationCallBackIf
    public synchronized Set getUsers() {
        // Collects users from the config's user manager and its ancestors, stopping before the
        // parent application's user manager, so inherited users are left out. Example: a chain
        // own, shared, parent's reads own and shared only. Without an own user manager the set is
        // empty. Each user is copied into a management User holding name and description.
        Set users = new HashSet();
        // Get my User Managers and iterate up chain
        UserManager stopMgr = config.getParentUserManager();
        UserManager mgr = config.getUserManager();
        while ((mgr != null) && (mgr != stopMgr)) {
            int userCnt = mgr.getUserCount();
            // Reads the whole manager in one request, from index 0 for getUserCount users.
            List lst = mgr.getUsers(0, userCnt);
            Iterator<User> iter = lst.iterator();
            while (iter.hasNext()) {
                User usr = iter.next();
                users.add(new oracle.oc4j.admin.management.shared.User(usr.getName(), usr.getDescription()));
            }
            mgr = mgr.getParent();
        }

        return users;
    }

    /**
     * Add User to user manager for this application.
     *
     * @param username    name of new user
     * @param password    password of new user
     * @param description of user
     */
    public void addUser(String username, String password, String description) {
        // The user and group operations below act on the config's own user manager, not on the
        // userManager field, and fail with UnsupportedOperationException when the config defines
        // none. Changes are not stored here; persistConfigChange with persistUserManager calls
        // store.
        UserManager usrmngr = getUserManagerFromConfig();
        UserManagerUtils.addUser(usrmngr, username, password, description);
    }

    /**
     * Returns a management WebModule for each web module flagged synthetic; they pass through a
     * HashSet, so the array order is not defined, and an application without any gives an empty
     * array.
     */
    public oracle.oc4j.admin.management.shared.WebModule[] getsyntheticWebModules() {
        Set res = new HashSet();
        ApplicationConfig conf = getConfig();
        Collection webModules = conf.getWebApplications();
        Iterator it = webModules.iterator();
        while (it.hasNext()) {
            WebModule webMod = (WebModule) it.next();
            if (webMod.isSynthetic()) {
                oracle.oc4j.admin.management.shared.WebModule wmod =
                        new oracle.oc4j.admin.management.shared.WebModule(conf.getName(),
                                webMod.getName(), webMod.getContextRoot(),
                                true);
                res.add(wmod);
            }// if
        }// while
        oracle.oc4j.admin.management.shared.WebModule[] ret =
                new oracle.oc4j.admin.management.shared.WebModule[res.size()];
        it = res.iterator();
        int i = 0;
        while (it.hasNext()) {
            ret[i++] =
                    (oracle.oc4j.admin.management.shared.WebModule) it.next();
        }// while
        return ret;
    }

    /**
     * Remove named user from application's user manager.
     *
     * @param username
     */
    public void removeUser(String username) {
        UserManager usrmngr = getUserManagerFromConfig();
        UserManagerUtils.removeUser(usrmngr, username);
    }

    /**
     * Get the groups the specified user is a member of.
     *
     * @param username
     */
    public synchronized Set getGroupsForUser(String username) {
        return UserManagerUtils.getGroupsForUser(config, username);
    }

    /**
     * Get the groups in for this application.
     */
    public synchronized Set getGroups() {
        return UserManagerUtils.getGroups(config);
    }

    /**
     * Create a new group.
     *
     * @param groupname
     * @param description
     */
    public void addGroup(String groupname, String description) {
        UserManager usrmngr = getUserManagerFromConfig();
        UserManagerUtils.addGroup(usrmngr, groupname, description);
    }

    /**
     * Remove the specified group.
     *
     * @param groupname
     */
    public void removeGroup(String groupname) {
        UserManager usrmngr = getUserManagerFromConfig();
        UserManagerUtils.removeGroup(usrmngr, groupname);
    }

    /**
     * Add user to the specified group.
     *
     * @param username
     * @param groupname
     */
    public void addUserToGroup(String username, String groupname) {
        UserManager usrmngr = getUserManagerFromConfig();
        UserManagerUtils.addUserToGroup(usrmngr, username, groupname);
    }

    /**
     * Remove user from the specified group.
     *
     * @param username
     * @param groupname
     */
    public void removeUserFromGroup(String username, String groupname) {
        UserManager usrmngr = getUserManagerFromConfig();
        UserManagerUtils.removeUserFromGroup(usrmngr, username, groupname);
    }

    /**
     * Return permissions for the specified group.
     *
     * @param groupname
     */
    public Set getPermissionsForGroup(String groupname) {
        UserManager usrmngr = getUserManagerFromConfig();
        return UserManagerUtils.getPermissionsForGroup(usrmngr, groupname);
    }

    /**
     * Add a permission for the named group.
     *
     * @param permissionclass
     * @param permissionname
     * @param actions
     * @param groupname
     */
    public void addPermissionToGroup(String permissionclass,
            String permissionname,
            String actions,
            String groupname) {
        UserManager usrmngr = getUserManagerFromConfig();
        UserManagerUtils.addPermissionToGroup(usrmngr, permissionclass, permissionname,
                actions, groupname);
    }

    /**
     * Remove permission for named group.
     *
     * @param permissionclass
     * @param permissionname
     * @param actions
     * @param groupname
     */
    public void removePermissionFromGroup(String permissionclass,
            String permissionname,
            String actions,
            String groupname) {
        UserManager usrmngr = getUserManagerFromConfig();
        UserManagerUtils.removePermissionFromGroup(usrmngr, permissionclass, permissionname,
                actions, groupname);
    }

    /**
     * Public start: runs doStart with the start flag ignored and, on success, persists start=true.
     * A failure is printed and reported; for an application named system or default the whole
     * server is then stopped. HTTP applications of this application are started only after both
     * steps succeed.
     */
    public final void start() {
        try {
            doStart(true);
            // setStart writes the server configuration only when the flag actually changes.
            setStart(true);
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return;
        }// catch
        catch (InstantiationException ie) {
            ie.printStackTrace();
            ServerMessages.warningUnableToStartApplication(name, ie);
            if (config.getName().equals("system") || config.getName().equals("default")) {
                server.stop();
            }
            return;
        }// catch

        //issue a start for all http applications, that are part of this j2ee
        //application.
        HttpServer httpServer = ApplicationServer.getInstance().getHttpServer();
        if (httpServer != null) {
            httpServer.startHttpApplications(name);
        }

    }

    /**
     * Claims STARTING under the instance monitor, so a concurrent or repeated start returns as a
     * no-op, then under stateMgmtLock calls start on the parent and runs setConfig with the
     * current config. A parent that is FAILED, or ends FAILED after its start, leaves this
     * application STOPPED without an exception.
     */
    final void doStart(boolean ignoreFlag)
            throws InstantiationException {
        synchronized (this) {
            if (state_ == STARTING || state_ == RUNNING) {
                m_logger.log(Level.FINE, (new StringBuffer()).append("application: ").append(name).append(" is already running. Start is a no-op").toString());
                return;
            }
            state_ = STARTING;
        }
        synchronized (stateMgmtLock) {
            try {
                if (parent != null) {
                    if (parent.getstate() == FAILED) {
                        state_ = STOPPED;
                        return;
                    }
                    if (parent.getstate() != RUNNING ||
                            parent.getstate() != STARTING) {
                        parent.start();
                        if (parent.getstate() == FAILED) {
                            m_logger.log(Level.WARNING, (new StringBuffer()).append("could not start parent. Application: ").append(name).append(" not started").toString());
                            state_ = STOPPED;
                            return;
                        }
                    }
                }
                // state_ is STARTING here, not RUNNING, so setConfig does not stop anything before
                // initializing.
                setConfig(config, ignoreFlag);
            } catch (InstantiationException ie) {
                throw ie;
            }
        }
    }

    /**
     * Stops the application and then persists start=false in the server configuration; persistence
     * errors are only printed.
     */
    public final void stop() {
        synchronized (stateMgmtLock) {
            doStop();
            try {
                setStart(false);
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }// catch
            catch (InstantiationException ie) {
                ie.printStackTrace();
            }//catch
        }
    }

    /**
     * Stops the application without touching the stored start flag. Under the instance monitor it
     * claims STOPPING, removes user MBeans and swaps in a stopped state object sharing the old
     * data. It then stops children and waits for them, stops every component and waits until they
     * have emptied appComponentList, and finally invalidates HTTP applications and destroys the
     * old state's running objects and class loaders. Once the try block is entered, POST_STOP
     * fires however it ends.
     */
    public final void doStop() {
        ApplicationState prevState;
        synchronized (this) {
            if (state_ == STOPPING || state_ == STOPPED) {
                m_logger.log(Level.FINE, (new StringBuffer()).append("Trying to stop application: ").append(name).append(". This application is STOPPING/STOPPED state. Returning").toString());
                return;
            }

            prevState = appState;
            state_ = STOPPING;
            removeUserApplicationMBeans();
            appState = new ApplicationStateStopped(this, prevState.getSharedData(), ApplicationStateStopped.STOPPED);
            // The RMI context is moved to the stopped state's class loader right away, before the
            // old state's class loaders are destroyed at the end.
            setRMIContextClassLoader(appState.getClassLoader());
        }
        try {
            ApplicationProtocol.PRE_STOP_APPLICATION.fire(this);
            // Children are stopped before this application's own components and the call blocks
            // until each child not already STOPPING or STOPPED has been processed by a pool
            // thread.
            HttpServer httpServer = server.getHttpServer();
            List httpApplications = new ArrayList();
            if (httpServer != null) {
                httpApplications = httpServer.getHttpApplicationsOf(this);
            }
            /* Stop all the children applications to this application */
            stopOrStartAllChildApplications(STOPPED); // 3 is the STOPPED state

            // The instance monitor is held from gathering the components until the wait below
            // ends, so other synchronized methods of this application block during that time.
            synchronized (this) {
                if (appComponentList == null)
                    appComponentList = new ArrayList();
                /*
                 * Collect the components of this application: its HTTP
                 * applications, its EJB container and its connectors
                 */
                gatherApplicationComponents(httpApplications);
                /*
                 * Issue a stop on all the application components.
                 */
                ApplicationComponentCallBackIf appListCopy[] =
                        (ApplicationComponentCallBackIf[]) appComponentList
                                .toArray(new ApplicationComponentCallBackIf[appComponentList.size()]);
                // Components receive the live list while the loop walks a copy, so removals made
                // during componentStop do not disturb the iteration.
                for (int i = 0; i < appListCopy.length; i++) {
                    appListCopy[i].componentStop(appComponentList);
                }
                /*
                 * now wait until the app components have been removed from
                 * the appComponentList
                 */
                synchronized (appComponentList) {
                    // The loop ends only when the list is empty, so every component given the list
                    // must remove itself and notify on the list's monitor. An interrupt returns
                    // with state_ still STOPPING.
                    while (!appComponentList.isEmpty()) {
                        try {
                            appComponentList.wait();
                        } catch (InterruptedException ie) {
                            m_logger.log(Level.FINE, "Interrupted while waiting for application components to stop");
                            return;
                        }
                    }
                }/* sync */
                state_ = STOPPED; // STOPPED state
                /*
                 * As soon as one of the application components is in the
                 * FAILED state the application is moved in to the FAILED
                 * state.
                 */
                for (int i = 0; i < appListCopy.length; i++) {
                    ApplicationComponentCallBackIf appComponent = appListCopy[i];
                    int componentState = appComponent.getComponentState();
                    if (componentState == FAILED) { // Failed state
                        ServerMessages.warningAppComponentInFailedState(appComponent.toString(), name);
                        // The failed state object gets no shared data, and returning here skips
                        // the HTTP invalidation and old-state teardown below; stateCleanUp covers
                        // those parts instead.
                        appState = new ApplicationStateStopped(this, null, ApplicationStateStopped.FAILED);
                        state_ = FAILED;
                        stateCleanUp();
                        return;
                    }
                }
                appComponentList = null;
                // A clean stop also forgets managed data source configurations, temp HTTP
                // directories and the namespace controller, so the next setConfig rebuilds them
                // from the configuration.
                m_managedDataSourceConfigs.clear();
                removeTempHttpDirs();
                m_namespaceAccessController = null;
            }
            if (httpServer != null) {
                httpServer.invalidateHttpApplications(
                        new HttpApplicationReference(name, null));
            }
            // Running objects and class loaders of the previous state are destroyed last, after
            // the HTTP applications are invalidated.
            prevState.stopActiveRunningStateObjects(logger);
            prevState.destroyClassLoaders();
        } finally {
            ApplicationProtocol.POST_STOP_APPLICATION.fire(this);
        }
    }

    /**
     * No-op when no RMI context was set, as with a null server or no RMI server.
     */
    void setRMIContextClassLoader(ClassLoader classLoader) {
        RMIServerContext rmiContext = context.getRMIContext();
        if (rmiContext != null)
            rmiContext.setClassLoader(classLoader);
    }

    /**
     * Adds this application's HTTP applications, at most one per name, then the current state
     * object's EJB container and its active connector archives. Duplicate detection compares names
     * only with HttpApplication entries already listed. Example: two list entries both named shop
     * give one component.
     */
    private void gatherApplicationComponents(List httpApplications) {
        for (Iterator iterator = httpApplications.iterator(); iterator.hasNext();) {
            HttpApplication httpApplication = (HttpApplication) iterator.next();
            if (httpApplication != null) {
                if (appComponentList.isEmpty()) {
                    appComponentList.add(httpApplication);
                } else {
                    boolean alreadyListed = false;
                    for (int i = 0; i < appComponentList.size(); i++) {
                        Object obj = appComponentList.get(i);
                        if (obj instanceof HttpApplication) {
                            if (((HttpApplication) obj).getName().equals(httpApplication.getName()))
                                alreadyListed = true;
                        }
                    }
                    if (!alreadyListed)
                        appComponentList.add(httpApplication);
                }
            }
        }
        // Add the EJB Container of this application to the list
        appComponentList.add(appState.getEJBContainer());

        // Add the connectorArchive of this application to the list
        List connectorArchiveList = appState.getActiveConnectorArchiveList();
        if (connectorArchiveList != null && !(connectorArchiveList == null)) {
            appComponentList.addAll(connectorArchiveList);
        }
    }


    /**
     * Starts this application and, unless it ended FAILED, then moves its children toward RUNNING,
     * all under stateMgmtLock.
     */
    public final void startRecursive() {
        synchronized (stateMgmtLock) {
            start();

            synchronized (this) {
                if (state_ == FAILED) { // Start fail.
                    m_logger.log(Level.WARNING, (new StringBuffer()).append("application: ").append(name).append(" failed to start. Will not start any children").toString());
                    return;
                }
            }

            /*
             * Now issue a start on all the children.
             */
            stopOrStartAllChildApplications(RUNNING);
        }
    }

    /**
     * Stops and starts this application alone: doStop also stops the children, but they are not
     * started again here. A failed start is logged and POST_RESTART then does not fire;
     * PRE_RESTART fires before stateMgmtLock is taken.
     */
    public final void restart() {
        ApplicationProtocol.PRE_RESTART_APPLICATION.fire(config, this);
        synchronized (stateMgmtLock) {
            doStop();
            try {
                doStart(true);
                ApplicationProtocol.POST_RESTART_APPLICATION.fire(config, this);
            } catch (InstantiationException e) {
                m_logger.log(Level.WARNING, (new StringBuffer()).append("Unable to restart application : ").append(name).append("\n").append(e).toString());
            }
        }
    }

    /**
     * Like restart, but uses startRecursive so the children are started again too. Both protocol
     * events fire inside stateMgmtLock, and POST_RESTART fires even when the start failed, since
     * start handles its own errors.
     */
    public final void restartRecursive() {
        synchronized (stateMgmtLock) {
            ApplicationProtocol.PRE_RESTART_APPLICATION.fire(config, this);
            doStop();
            startRecursive();
            ApplicationProtocol.POST_RESTART_APPLICATION.fire(config, this);
        }
    }

    public final long getstartTime() {
        return appState.getstartTime();
    }

    public final int getstate() {
        return state_;
    }

    /**
     * Replaces any MBean already registered under the module's object name. JMX errors are printed
     * and rethrown unchecked; addOC4JWebModuleMBean below does the same for the second web module
     * MBean type.
     */
    private final void addWebModuleMBean(WebModuleCallBackIf cback, String name) {
        MBeanServer server = Oc4jMBeanServerFactory.getMBeanServer();
        oracle.oc4j.admin.management.mbeans.WebModule module =
                new oracle.oc4j.admin.management.mbeans.WebModule(cback, config.getName(), name);

        try {
            if (server.isRegistered(module.getObjectName()))
                server.unregisterMBean(module.getObjectName());
            server.registerMBean(ModelMBeanFactory.getModelMBean(module), module.getObjectName());
        }// try
        catch (MalformedObjectNameException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (MBeanRegistrationException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (InstanceAlreadyExistsException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (InstanceNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (NotCompliantMBeanException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (MBeanException e) {
            e.printStackTrace();
            throw new JMXRuntimeException(e);
        }// catch
    }

    private final void addOC4JWebModuleMBean(OC4JWebModuleCallBackIf cback, String name) {
        MBeanServer server = Oc4jMBeanServerFactory.getMBeanServer();
        OC4JWebModule module = new OC4JWebModule(cback, config.getName(), name);

        try {
            if (server.isRegistered(module.getObjectName()))
                server.unregisterMBean(module.getObjectName());
            server.registerMBean(ModelMBeanFactory.getModelMBean(module), module.getObjectName());
        }// try
        catch (MalformedObjectNameException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (MBeanRegistrationException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (InstanceAlreadyExistsException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (InstanceNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (NotCompliantMBeanException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (MBeanException e) {
            e.printStackTrace();
            throw new JMXRuntimeException(e);
        }// catch
    }

    /**
     * Unregisters the web module MBean, built with a null callback only to compute its object
     * name, then each MBean matching a child pattern built from that name's key properties,
     * ignoring ones already gone. Nothing happens when the module MBean is not registered;
     * removeOC4JWebModuleMBean below follows the same steps for the second type.
     */
    private final void removeWebModuleMBean(String name) {
        MBeanServer server = Oc4jMBeanServerFactory.getMBeanServer();
        oracle.oc4j.admin.management.mbeans.WebModule module =
                new oracle.oc4j.admin.management.mbeans.WebModule(null, config.getName(), name);
        try {
            if (server.isRegistered(module.getObjectName())) {
                server.unregisterMBean(module.getObjectName());
                ObjectName app = module.getObjectName();
                String webName = app.getKeyProperty("name");
                String j2eeServerName = app.getKeyProperty("J2EEServer");
                String j2eeAppName = app.getKeyProperty("WebModule");
                ObjectName childPattern = new ObjectName(
                        (new StringBuffer()).append(app.getDomain()).append(":J2EEApplication=").append(j2eeAppName).append(",J2EEServer=").append(j2eeServerName).append(",WebModule=").append(webName).append(
                                " ,*").toString());
                Set childs = server.queryNames(childPattern, null);
                Iterator iter = childs.iterator();
                while (iter.hasNext()) {
                    ObjectName objName = (ObjectName) iter.next();
                    try {
                        server.unregisterMBean(objName);
                    } catch (InstanceNotFoundException e) {
                    }
                }

            }

        }// try
        catch (MalformedObjectNameException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (MBeanRegistrationException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (InstanceNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
    }

    private final void removeOC4JWebModuleMBean(String name) {
        MBeanServer server = Oc4jMBeanServerFactory.getMBeanServer();
        OC4JWebModule module = new OC4JWebModule(null, config.getName(), name);
        try {
            if (server.isRegistered(module.getObjectName())) {
                server.unregisterMBean(module.getObjectName());
                ObjectName app = module.getObjectName();
                String webName = app.getKeyProperty("name");
                String j2eeServerName = app.getKeyProperty("J2EEServer");
                String j2eeAppName = app.getKeyProperty("OC4JWebModule");
                ObjectName childPattern = new ObjectName(
                        (new StringBuffer()).append(app.getDomain()).
                                append(":J2EEApplication=").
                                append(j2eeAppName).
                                append(",J2EEServer=").
                                append(j2eeServerName).
                                append(",OC4JWebModule=").
                                append(webName).
                                append(" ,*").toString());
                Set childs = server.queryNames(childPattern, null);
                Iterator iter = childs.iterator();
                while (iter.hasNext()) {
                    ObjectName objName = (ObjectName) iter.next();
                    try {
                        server.unregisterMBean(objName);
                    } catch (InstanceNotFoundException e) {
                    }
                }
            }
        }// try
        catch (MalformedObjectNameException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (MBeanRegistrationException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (InstanceNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
    }

    /**
     * Builds the module with a null callback only to compute its object name, then unregisters it
     * if present.
     */
    private final void removeAppClientModuleMBean(String mname) {
        MBeanServer server = Oc4jMBeanServerFactory.getMBeanServer();
        AppClientModule module = new AppClientModule(null, config.getName(), mname);

        try {
            if (server.isRegistered(module.getObjectName()))
                server.unregisterMBean(module.getObjectName());
        }// try
        catch (MalformedObjectNameException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (MBeanRegistrationException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (InstanceNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
    }

    /**
     * An existing registration is removed through removeAppClientModuleMBean before the new MBean
     * is registered under the same name.
     */
    private final void addAppClientModuleMBean (AppClientModuleCallBackIf cback, String modname) {
        MBeanServer server = Oc4jMBeanServerFactory.getMBeanServer();
        AppClientModule module = new AppClientModule (cback, config.getName(), modname);

        try {
            if (server.isRegistered (module.getObjectName())) {
                removeAppClientModuleMBean(modname);
            }
            server.registerMBean(ModelMBeanFactory.getModelMBean(module), module.getObjectName());
        }// try
        catch (MalformedObjectNameException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (MBeanRegistrationException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (InstanceAlreadyExistsException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (NotCompliantMBeanException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (MBeanException e) {
            e.printStackTrace();
            throw new JMXRuntimeException(e);
        }// catch
    }

    /**
     * Loads the client archive with the current state's class loader and registers it, as its own
     * callback, under its name without a .jar suffix, quoted for use in an object name. Load
     * errors are only printed; without an archive the MBean is registered under the application's
     * name.
     */
    final void addAppClientModuleMBean (ClientModule client, ApplicationConfig config) {

        String path = client.getPath();
        path = XMLUtils.encode(path);

        ApplicationClientServerArchive archive = null;
        try {
            archive = config.getClientArchive(client.getPath(), appState.getClassLoader());
        }// try
        catch (InstantiationException ie) {
            ie.printStackTrace();
        }// catch
        catch (IOException iox) {
            iox.printStackTrace();
        }// catch
        if (archive == null) {
            addAppClientModuleMBean (archive, getConfig().getName());
        } else {
            String nm = archive.getName();
            if (nm.endsWith(".jar")) {
                int end = nm.lastIndexOf ('.');
                // Only the final .jar is cut: app.client.jar becomes app.client before quoting.
                nm = nm.substring (0, end);
            }// if
            nm = ObjectNameUtil.quote(nm);
            addAppClientModuleMBean (archive, nm);
        }// if-else
    }

    private final void addResourceAdapterModuleMBean(ResourceAdapterModuleCallBackIf cback, String modname) {
        MBeanServer server = Oc4jMBeanServerFactory.getMBeanServer();
        ResourceAdapterModule module = new ResourceAdapterModule (cback, config.getName(), modname);

        try {
            if (server.isRegistered(module.getObjectName())) {
                removeResourceAdapterModuleMBean(modname);
            }
            server.registerMBean(ModelMBeanFactory.getModelMBean(module), module.getObjectName());
        }// try
        catch (MalformedObjectNameException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (MBeanRegistrationException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (InstanceAlreadyExistsException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (NotCompliantMBeanException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (MBeanException e) {
            e.printStackTrace();
            throw new JMXRuntimeException(e);
        }// catch
    }

    private final void removeResourceAdapterModuleMBean(String mname) {
        removeResourceAdapterModuleMBean (mname, config.getName());
    }

    /**
     * Needs no instance: the module MBean is built with a null callback only to compute its object
     * name, and is unregistered if present.
     */
    public static void removeResourceAdapterModuleMBean(String moduleName, String appName) {
        try {
            MBeanServer server = Oc4jMBeanServerFactory.getMBeanServer();
            ResourceAdapterModule module = new ResourceAdapterModule(null, appName, moduleName);

            if (server.isRegistered(module.getObjectName()))
                server.unregisterMBean(module.getObjectName());
        }// try
        catch (MalformedObjectNameException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (InstanceNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (MBeanRegistrationException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
    }

    public List getAppComponentList() {
        return appComponentList;
    }

    /**
     * Unregisters every ResourceAdapterModule MBean of this application found by a wildcard query;
     * if one disappears between the query and its unregistration, InstanceNotFoundException is
     * rethrown as RuntimeException.
     */
    final void removeAllResourceAdapterModuleMBeans() {
        try {
            MBeanServer server = Oc4jMBeanServerFactory.getMBeanServer();

            String appName = config.getName();

            String j2eeServerName = "standalone";
            String domain = "oc4j";
            ObjectName childPattern =
                    new ObjectName((new StringBuffer()).append(domain)
                            .append(":j2eeType=ResourceAdapterModule,J2EEApplication=")
                            .append(appName).append(",J2EEServer=")
                            .append(j2eeServerName)
                            .append(",*").toString());
            Set childs = server.queryNames(childPattern, null);
            Iterator iter = childs.iterator();
            while (iter.hasNext()) {
                ObjectName objName = (ObjectName) iter.next();
                server.unregisterMBean(objName);
            }
        }// try
        catch (MalformedObjectNameException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (InstanceNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (MBeanRegistrationException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
    }

    /**
     * The connector module itself serves as the MBean callback, registered under the module name.
     */
    final void addResourceAdapterModuleMBean(ConnectorModule module) {
        String name = module.getName();
        addResourceAdapterModuleMBean (module, name);
    }

    /**
     * Registers the mail resource MBean under the callback's location, replacing an existing
     * registration with the same name.
     */
    void addJavaMailResourceMBean(JavaMailResourceCallBackIf cback) {
        MBeanServer mbeanServer = Oc4jMBeanServerFactory.getMBeanServer();
        String mname = cback.getLocation();

        JavaMailResource javamail =
                new JavaMailResource(cback, mname, getConfig().getName());

        try {
            if (mbeanServer.isRegistered(javamail.getObjectName())) {
                removeJavaMailResourceMBean(mname);
            }// if
            mbeanServer.registerMBean(ModelMBeanFactory.getModelMBean(javamail),
                    javamail.getObjectName());
        }// try
        catch (MalformedObjectNameException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (MBeanRegistrationException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (InstanceAlreadyExistsException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (NotCompliantMBeanException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (MBeanException e) {
            e.printStackTrace();
            throw new JMXRuntimeException(e);
        }// catch
    }

    private void removeJavaMailResourceMBean(String mname) {
        try {
            JavaMailResource javamail = new JavaMailResource(null, mname,
                    getConfig().getName());
            ObjectName javaMailResMBean = javamail.getObjectName();
            MBeanServer mbeanServer = Oc4jMBeanServerFactory.getMBeanServer();
            if (mbeanServer.isRegistered(javaMailResMBean))
                mbeanServer.unregisterMBean(javaMailResMBean);
        }// try
        catch (MalformedObjectNameException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (InstanceNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (MBeanRegistrationException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
    }

    /**
     * Queries every JavaMailResource MBean of this application and unregisters those still
     * registered; setMailSessions calls it before rebinding so the MBeans match the new session
     * list.
     */
    final void removeAllJavaMailResourceMBeans() {
        try {
            MBeanServer mbeanServer = Oc4jMBeanServerFactory.getMBeanServer();
            ObjectName childPattern = new ObjectName(
                    (new StringBuffer()).append("oc4j")
                            .append(":j2eeType=JavaMailResource,J2EEApplication=")
                            .append(getConfig().getName())
                            .append(",J2EEServer=")
                            .append("standalone")
                            .append(",*").toString());
            Set mbeanObjNames = mbeanServer.queryNames(childPattern, null);
            Iterator iter = mbeanObjNames.iterator();
            while (iter.hasNext()) {
                ObjectName objName = (ObjectName) iter.next();
                if (mbeanServer.isRegistered(objName))
                    mbeanServer.unregisterMBean(objName);
            }
        }// try
        catch (MalformedObjectNameException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (InstanceNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
        catch (MBeanRegistrationException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }// catch
    }

    /**
     * Registers the security provider MBean of this application and lets it
     * listen for the application's j2ee.state.running notifications.
     */
    private void registerSecurityProviderMBean() {
        // A missing user manager, or one that SecurityUtil does not accept as JAZN, only prints a
        // message and skips registration; the caller carries on.
        MBeanServer server = Oc4jMBeanServerFactory.getMBeanServer();
        UserManager usrmngr = config.getUserManager();

        if (usrmngr == null) {
            System.out.println((new StringBuffer()).append("Unable to register security provider MBean for ").append(name).toString());
            System.out.println("User Manager not defined for this application");
            return;
        }
        if (!SecurityUtil.isJAZN(usrmngr)) {
            System.out.println((new StringBuffer()).append("Unable to register security provider MBean for ").append(name).toString());
            System.out.println("User Manager not of required type for this application");
            return;
        }
        try {
            usrmngr = SecurityUtil.toJAZN(usrmngr);
            // The provider class named by the JAZN configuration is loaded through the parent
            // class loader and must have a public constructor taking a JAZNUserManager.
            Class securityProviderClass =
                    Class
                            .forName(((JAZNUserManager) usrmngr).getJAZNConfig().getSecurityProviderClassName(),
                                    true, getParentClassLoader());
            Constructor objCtr =
                    securityProviderClass
                            .getConstructor(jaznUserManagerClass == null
                                    ? (jaznUserManagerClass = classForName(
                                    "oracle.security.jazn.oc4j.JAZNUserManager"))
                                    : jaznUserManagerClass);
            SecurityProviderCallbackIf securityProviderCallback = (SecurityProviderCallbackIf) objCtr
                    .newInstance(usrmngr);

            // create the SecurityProvider MBean object
            SecurityProviderManager securityProviderMbean = new SecurityProviderManager(name, securityProviderCallback, this);

            if (server.isRegistered(securityProviderMbean.getObjectName())) {
                server.unregisterMBean(securityProviderMbean.getObjectName());
            }
            server.registerMBean(ModelMBeanFactory.getModelMBean(securityProviderMbean),
                    securityProviderMbean.getObjectName());

            // create NotificationFilter which will filter on the
            // j2ee.state.running Notification type
            NotificationFilterSupport filter = new NotificationFilterSupport();
            filter.enableType("j2ee.state.running");

            server.addNotificationListener(j2eeApplicationMBean_.getObjectName(), securityProviderMbean, filter, null);
        } catch (Throwable t) {
            // Any failure inside the try block, reflection errors included, is printed and
            // swallowed, so addJ2EEApplicationMBean continues with the user MBeans.
            System.out.println((new StringBuffer()).append("Error while registering security provider MBean for application ").append(name).toString());
            t.printStackTrace();
        }

    }

    /**
     * Adds the session to the config and rebinds all of the config's sessions through
     * setMailSessions; any failure is wrapped in JMXRuntimeException. The change is stored only by
     * persistConfigChange with persistMailSession.
     */
    public synchronized void addMailSession(String location, Properties prop) {
        MailSessionInfo mailSessInf = new MailSessionInfo(location, prop);
        try {
            config.addMailSession(mailSessInf);
            setMailSessions(config.getMailSessions());
        } catch (Exception ex) {
            throw new JMXRuntimeException(ex);
        }
    }

    public synchronized void removeMailSession(String location) {
        try {
            config.removeMailSession(location);
            setMailSessions(config.getMailSessions());
        } catch (Exception ex) {
            throw new JMXRuntimeException(ex);
        }
    }

    public String getejbClassLoaderPath() {
        return appState.getejbClassLoaderPath();
    }

    /**
     * Returns the _iiopClient.jar bytes from the deployment context. A missing entry gives
     * FileNotFoundException whose text depends on the generateIIOP server property; because it is
     * thrown from a catch block, the sibling catch below does not wrap it. Other failures become
     * JMXRuntimeException.
     */
    public synchronized byte[] getiiopStubs() throws IOException {
        try {
            Context ctx = config.getDeploymentContext();
            return (byte[]) ctx.lookup("_iiopClient.jar");
        } catch (NameNotFoundException e) {
            // Check for the generateIIOP property
            OC4JProperty generateIIOP =
                    OC4JProperties.getOC4JProperty("generateIIOP");
            // A true generateIIOP property means stubs could have been built, so the message
            // points at the application's own IIOP setting instead.
            if (generateIIOP != null && generateIIOP.getBooleanValue() == true) {
                throw new FileNotFoundException((new StringBuffer()).append(
                        "IIOP client stubs jar file not found. ").append(
                        "Make sure IIOP is enabled (enableIIOP) for this application ").append(
                        "at deployment time. ").append(e.getMessage()).toString());
            } else {
                throw new FileNotFoundException(
                        "GenerateIIOP property not enabled at server level. " +
                                "This property should be set to true for IIOP stubs to be generated");
            }
        } catch (Exception e) {
            throw new JMXRuntimeException(e);
        }
    }

    /**
     * Creates and registers the user MBeans listed in the config, then applies their descriptor
     * attributes. A failure for one descriptor is printed, reported through the notifier and
     * skipped, so the remaining ones still register. The shared-bean set is replaced on every
     * call, recording only this round's default-domain registrations.
     */
    private void registerApplicationMBeans(Notifier notifier) {
        List mbeanDescriptors = getConfig().getJMXMBeans();
        registeredSharedUserMBeans_ = new HashSet();
        if (mbeanDescriptors != null) {
            Iterator iter = mbeanDescriptors.iterator();
            MBeanServer mbeanServer = Oc4jMBeanServerFactory.getMBeanServer();
            while (iter.hasNext()) {
                JMXMBeanDescriptor descriptor =
                        (JMXMBeanDescriptor) iter.next();
                if (descriptor.getObjectName() == null ||
                        descriptor.getClass() == null)
                    continue;
                Object mbean = null;
                String objName = null;
                try {
                    Class mbeanCl = Class.forName(descriptor.getClassName(),
                            true,
                            appState.getClassLoader());
                    // The MBean class must have a public no-argument constructor and is loaded
                    // through the current state's class loader.
                    Constructor mbeanConst = mbeanCl.getConstructor(null);
                    mbean = mbeanConst.newInstance(null);
                    // for visibility purpose by default all the MBeans provided
                    // by users should be registered in current application's
                    // domain
                    String appDomainName = getConfig().getName();
                    objName = descriptor.getObjectName();
                    ObjectName tmpObj = new ObjectName(objName);
                    int domainLessIndex = objName.indexOf(':');
                    // Every domain except default is replaced by the application name. Example:
                    // application shop with myDomain:type=Cache registers shop:type=Cache, while
                    // default:type=Cache keeps its name and is recorded as shared once registered.
                    if (!"default".equals(tmpObj.getDomain())) //backward
                        // compatibility
                        // in case of default app
                        objName =
                                (new StringBuffer()).append(appDomainName).append(
                                        objName.substring(domainLessIndex)).toString();

                    ObjectName objectName = new ObjectName(objName);
                    if (notifier != null) {
                        String params[] = {objName};
                        notifier.sendNotification(
                                "REGISTERING_APP_MBEAN",
                                params);
                    }
                    // Provider objects are wrapped in a model MBean before registration; an
                    // existing bean with the same name is unregistered first.
                    if (mbean instanceof ModelMBeanProvider) {
                        mbean = ModelMBeanFactory.getModelMBean((ModelMBeanProvider) mbean);
                    }
                    if (mbeanServer.isRegistered(objectName))
                        mbeanServer.unregisterMBean(objectName);
                    mbeanServer.registerMBean(mbean, objectName);
                    if ("default".equals(objectName.getDomain()))
                        registeredSharedUserMBeans_.add(objectName);
                    // handle attribute set
                    AttributeList validAttributes = new AttributeList();
                    // Attributes are converted to the types the registered MBean reports and
                    // applied in one setAttributes call; values that convert to null are left out.
                    // Example: Size given as '42' for an int attribute becomes Integer 42.
                    AttributeList attributes = descriptor.getAttributes();
                    if (attributes != null && attributes.size() > 0) {
                        Object[] attrArray = attributes.toArray();
                        for (int i = 0; i < attrArray.length; i++) {
                            Attribute attr = (Attribute) attrArray[i];
                            String attrName = attr.getName();
                            Object attrValue = attr.getValue();
                            // Call Mbean Server's getMBeanInfo method and
                            // determine attribute type
                            String type = getAttributeType(mbeanServer, objectName, attrName);
                            Object validAttrValue = createValidAttributeValue(attrValue, type);
                            if (validAttrValue != null) {
                                Attribute validAttr = new Attribute(
                                        attrName, validAttrValue);
                                validAttributes.add(validAttr);
                            }
                        }//for
                        mbeanServer.setAttributes(objectName, validAttributes);
                    }// if
                } catch (Throwable t) {
                    // Reports the descriptor's own object name, not the rewritten one, while the
                    // notification carries the rewritten name when it was reached.
                    System.out.println((new StringBuffer())
                            .append("Error while registering MBean named: ")
                            .append(descriptor.getObjectName())
                            .append(" whose implementation class is: ")
                            .append(descriptor.getClassName()).toString());
                    t.printStackTrace();
                    if (notifier != null) {
                        String params[] = {objName};
                        notifier.sendNotification(
                                "ERROR_REGISTERING_APP_MBEAN",
                                params, t);
                    }
                }
            }
        }
    }

    /**
     * The map serves as a set: every key maps to itself and only presence is checked by
     * isValidAttributeType.
     */
    private void initAttributeTypeMap() {
        // Here all the primitive and wrapper types and java.util.Date and
        // javax.management.ObjectName will be initialized
        if (attributeTypeMap == null) {
            attributeTypeMap = new HashMap();
            attributeTypeMap.put("javax.management.ObjectName", "javax.management.ObjectName");
            attributeTypeMap.put("java.lang.String", "java.lang.String");
            attributeTypeMap.put("java.lang.Integer", "java.lang.Integer");
            attributeTypeMap.put("int", "int");
            attributeTypeMap.put("java.lang.Long", "java.lang.Long");
            attributeTypeMap.put("long", "long");
            attributeTypeMap.put("java.lang.Short", "java.lang.Short");
            attributeTypeMap.put("short", "short");
            attributeTypeMap.put("java.lang.Float", "java.lang.Float");
            attributeTypeMap.put("float", "float");
            attributeTypeMap.put("java.lang.Double", "java.lang.Double");
            attributeTypeMap.put("double", "double");
            attributeTypeMap.put("java.lang.Character", "java.lang.Character");
            attributeTypeMap.put("char", "char");
            attributeTypeMap.put("java.lang.Boolean", "java.lang.Boolean");
            attributeTypeMap.put("boolean", "boolean");
            attributeTypeMap.put("java.lang.Byte", "java.lang.Byte");
            attributeTypeMap.put("byte", "byte");
            attributeTypeMap.put("java.util.Date", "java.util.Date");
        }

    }

    private boolean isValidAttributeType(String type) {
        initAttributeTypeMap();
        if (type == null || attributeTypeMap.get(type) == null) {
            return false;
        }
        return true;
    }

    private Object getPrimitiveArrayElements(String primitiveClassCode,
                                             Object wrapperObjectArray)
            throws JMXRuntimeException {
        Object retObj = null;
        try {
            Object arrayElementMap[] = (Object[]) wrapperObjectArray;
            int i;
            if (primitiveClassCode.equals("J")) {
                long retlong[] = new long[arrayElementMap.length];
                for (i = 0; i < arrayElementMap.length; i++) {
                    retlong[i] = (Long) arrayElementMap[i];
                }
                retObj = retlong;
            } else if (primitiveClassCode.equals("Z")) {
                boolean retbool[] = new boolean[arrayElementMap.length];
                for (i = 0; i < arrayElementMap.length; i++) {
                    retbool[i] = (Boolean) arrayElementMap[i];
                }
                retObj = retbool;
            } else if (primitiveClassCode.equals("I")) {
                int retint[] = new int[arrayElementMap.length];
                for (i = 0; i < arrayElementMap.length; i++) {
                    retint[i] = (Integer) arrayElementMap[i];
                }
                retObj = retint;
            } else if (primitiveClassCode.equals("S")) {
                short retshort[] = new short[arrayElementMap.length];
                for (i = 0; i < arrayElementMap.length; i++) {
                    retshort[i] = (Short) arrayElementMap[i];
                }
                retObj = retshort;
            } else if (primitiveClassCode.equals("F")) {
                float retfloat[] = new float[arrayElementMap.length];
                for (i = 0; i < arrayElementMap.length; i++) {
                    retfloat[i] = (Float) arrayElementMap[i];
                }
                retObj = retfloat;
            } else if (primitiveClassCode.equals("B")) {
                byte retbyte[] = new byte[arrayElementMap.length];
                for (i = 0; i < arrayElementMap.length; i++) {
                    retbyte[i] = (Byte) arrayElementMap[i];
                }
                retObj = retbyte;
            } else if (primitiveClassCode.equals("D")) {
                double retdouble[] = new double[arrayElementMap.length];
                for (i = 0; i < arrayElementMap.length; i++) {
                    retdouble[i] = (Double) arrayElementMap[i];
                }
                retObj = retdouble;
            } else if (primitiveClassCode.equals("C")) {
                char retchar[] = new char[arrayElementMap.length];
                for (i = 0; i < arrayElementMap.length; i++) {
                    retchar[i] = (Character) arrayElementMap[i];
                }
                retObj = retchar;
            }
        } catch (Exception e) {
            throw new JMXRuntimeException(e,
                    "Caught exception while parsing jmx-mbean subtag attribute");
        }
        return retObj;
    }

    /**
     * Turns a descriptor value into an object of attrType. A String is parsed: String types pass
     * through, class types use a public constructor taking one String, and primitive names go to
     * the branches below. An ArrayList is either an array for a type starting with [, converted
     * element by element, or a one-element wrapper around a simple value. A null value or type, or
     * a string for an unsupported type, gives null; anything else ends in JMXRuntimeException.
     */
    private Object createValidAttributeValue(Object attrValue, String attrType)
            throws JMXRuntimeException
    {
        Object value = null;
        try {
            if (attrValue == null || attrType == null) {
                return value;
            }
            if (attrValue instanceof String) {
                if (attrType.equals("java.lang.String")) {
                    value = attrValue;
                    return value;
                } else if (isValidAttributeType(attrType)) {
                    String stringValue = (String)attrValue;
                    Class attrClass = null;
                    try {
                        // Class.forName cannot load primitive names such as int, so attrClass
                        // stays null and the value reaches the primitive branches below.
                        attrClass = Class.forName(attrType);
                    } catch (ClassNotFoundException ex) {
                    }
                    Constructor constructorWithStringArg = null;
                    Class stringClass = Class.forName("java.lang.String");
                    if (attrClass != null) {
                        constructorWithStringArg = attrClass.getConstructor(stringClass);
                    }
                    if (constructorWithStringArg != null) {
                        value = constructorWithStringArg.newInstance(stringValue);//Assumption: the string
                        //representation has already been validated
                        return value;
                    } else if (attrType.equals("int")) {
                        // Example: '42' with type int gives Integer 42; text that does not parse
                        // fails and is wrapped in JMXRuntimeException by the outer catch.
                        value = new Integer(stringValue);
                        return value;
                    } else if (attrType.equals("double")) {
                        value = new Double(stringValue);
                        return value;
                    } else if (attrType.equals("float")) {
                        value = new Float(stringValue);
                        return value;
                    } else if (attrType.equals("boolean")) {
                        value = new Boolean(stringValue);
                        return value;
                    } else if (attrType.equals("long")) {
                        value = new Long(stringValue);
                        return value;
                    } else if (attrType.equals("char")) {
                        // The text is trimmed and its first character used: ' x ' gives 'x', and
                        // an empty string fails inside charAt.
                        stringValue = stringValue.trim();
                        value = new Character(stringValue.charAt(0));
                        return value;
                    } else if (attrType.equals("byte")) {
                        value = new Byte(stringValue);
                        return value;
                    } else if (attrType.equals("short")) {
                        value = new Short(stringValue);
                        return value;
                    }
                }
            } else if (attrValue instanceof ArrayList) {
                ArrayList arrayList = (ArrayList)attrValue;
                if (attrType.startsWith("[")) {
                    if (attrType.length() < 3) {
                        value = getPrimitiveArrayElements(attrType.substring(1), arrayList.toArray());
                        return value;
                    } else if (attrType.startsWith("[L")) {
                        String componentType = attrType.substring(2, attrType.indexOf(";"));
                        if (isValidAttributeType(componentType)) {
                            Class arrayClass = Class.forName(componentType);
                            Object arrayObject = Array.newInstance(arrayClass, new int[]{arrayList.size()});
                            for (int j = 0; j < arrayList.size(); j++) {
                                Array.set(arrayObject, j, createValidAttributeValue(arrayList.get(j), componentType));
                            }
                            value = arrayObject;
                            return value;
                        }
                    }
                } else if (arrayList.size() == 1) {
                    // A one-element list for a non-array type is unwrapped and converted; lists of
                    // any other size are rejected.
                    return createValidAttributeValue(arrayList.get(0), attrType);
                } else {
                    throw new JMXRuntimeException("Invalid value for jmx-mbean subtag attribute: expecting simple value");
                }
            } else {
                throw new JMXRuntimeException("Invalid value for jmx-mbean subtag attribute");
            }
        } catch (Exception e) {
            throw new JMXRuntimeException(e, "Caught exception while parsing jmx-mbean subtag attribute");
        }
        return null;
    }

    /**
     * Returns the declared type name of the matching attribute from the MBean's metadata, or null
     * when an argument is null or no attribute has that name; metadata errors become
     * JMXRuntimeException.
     */
    private String getAttributeType(MBeanServer mbeanServer,
                                    ObjectName objectName,
                                    String attributeName)
            throws JMXRuntimeException {

        if (mbeanServer != null && objectName != null && attributeName != null) {
            try {
                MBeanInfo mbeanInfo = mbeanServer.getMBeanInfo(objectName);
                if (mbeanInfo != null) {
                    MBeanAttributeInfo attributes[] = mbeanInfo.getAttributes();
                    if (attributes != null && attributes.length > 0) {
                        for (int i = 0; i < attributes.length; i++) {
                            if (attributeName.equals(attributes[i].getName())) {
                                return attributes[i].getType();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                throw new JMXRuntimeException(e,
                        "Caught exception while parsing jmx-mbean subtag attribute");
            }
        }
        return null;
    }

    /**
     * Returns the path part of the archive URL, or null without one; calling before any
     * configuration raises JMXRuntimeException, as getapplicationRootDirectoryPath below does for
     * the root URL.
     */
    public final synchronized String getarchivePath() {
        if (config == null) {
            throw new JMXRuntimeException("Application instance not configured");
        }// if
        URL archiveUrl = config.getArchiveURL();
        if (archiveUrl == null) {
            return null;
        }// if
        return archiveUrl.getPath();
    }

    public final synchronized String getapplicationRootDirectoryPath() {
        if (config == null) {
            throw new JMXRuntimeException("Application instance not configured");
        }// if
        URL rootUrl = config.getURL();
        if (rootUrl == null) {
            return null;
        }// if
        return rootUrl.getPath();
    }

    public synchronized String getdataSourcesDescriptor() throws IOException {
        if (config == null) {
            throw new JMXRuntimeException("Application instance not configured");
        }// if
        // just delgate the call here as the ApplicationConfg has the abstration
        // to answer this question
        return config.getDataSourcesDescriptor();
    }

    /**
     * Reads metric-rules.xml from the deployment context as text in the platform default charset;
     * null when there is no deployment context or no such entry.
     */
    public synchronized String getmetricRulesDescriptor() {
        try {
            Context ctx = config.getDeploymentContext();
            if (ctx == null) {
                return null;
            }
            byte[] content = (byte[]) ctx.lookup("metric-rules.xml");
            return new String(content);
        } catch (NameNotFoundException e) {
            return null;
        } catch (Exception e) {
            throw new JMXRuntimeException(e);
        }
    }

    public final ApplicationConfigReference getApplicationConfigReference() {
        return _applicationConfigReference;
    }

    public void setNotifier(Notifier notifier) {
        _notifier = notifier;
    }

    Map getWebApplications() {
        return appState.getWebApplications();
    }

    /**
     * Stores a changed routing id, treating an empty id as none, and pushes the change to the
     * monitor thread when OPMN is enabled. Example: old r1 and new '' become null, which differs,
     * so the reference is updated; old null and new '' is no change. The server configuration is
     * written only by persistConfigChange.
     */
    public void setRoutingId(String routingId) {
        if(routingId != null && routingId.equals("")) {
            //Treat an empty routing id as no routing id.
            routingId = null;
        }
        String oldId = _applicationConfigReference.getRoutingId();
        if (oldId != null && !oldId.equals(routingId)||
            oldId == null && routingId != null) {
            _applicationConfigReference.setRoutingId(routingId);
            if (OC4JServer.getOPMNEnabled()) {
                OC4JMonitorThread.changeAppRoutingId(name, routingId);
                OC4JMonitorThread.oc4jRuntimeConfigChanged();
            }
        }

    }

    public String getRoutingId() {
        return _applicationConfigReference.getRoutingId();
    }

    /**
     * Stops the application, hands the new module bytes to the EJB container and starts it again.
     * The start and POST_UPDATE run in finally, so the application is restarted even when stopping
     * or updating throws; only the stop runs inside stateMgmtLock.
     */
    public void updateEJBModule(String jarName, byte[] data)
            throws InstantiationException {
        try {
            ApplicationProtocol.PRE_UPDATE_EJB_MODULE.fire(this, jarName, data);
            synchronized (stateMgmtLock) {
                doStop();
            }
            getEJBContainer().updateEJBModule(jarName, data);
        } finally {
            doStart(true);
            ApplicationProtocol.POST_UPDATE_EJB_MODULE.fire(this, jarName);
        }
    }

    void setUserManager(UserManager userManager) {
        this.userManager = userManager;
    }

    public com.dorbevel.util.Logger getLogger() {
        return logger;
    }

    /** The most recent events logged through this application, oldest first. */
    private final java.util.LinkedList logEvents = new java.util.LinkedList();
    /**
     * With 100 events held, logging a 101st drops the oldest, so the history never exceeds this
     * count.
     */
    private static final int LOG_EVENT_HISTORY = 100;

    /**
     * Records the event in the bounded history under its own lock before handing it to the base
     * log.
     */
    public void log(String message, Throwable t) {
        synchronized (logEvents) {
            logEvents.addLast(t == null ? new com.dorbevel.util.LogEvent(message) : new com.dorbevel.util.LogEvent(message, t));
            if (logEvents.size() > LOG_EVENT_HISTORY)
                logEvents.removeFirst();
        }
        super.log(message, t);
    }

    /** A copy of the recent log events (see {@link #log(String, Throwable)}). */
    public List getLogEvents() {
        synchronized (logEvents) {
            return new ArrayList(logEvents);
        }
    }

    /** Logs the message to the application's log and prints it to the console. */
    public void logAndPrint(String message) {
        logAndPrint(message, null);
    }

    /**
     * Logs through log, then echoes the message and any stack trace to standard output.
     */
    public void logAndPrint(String message, Throwable t) {
        log(message, t);
        System.out.println(message);
        if (t != null)
            t.printStackTrace();
    }

    /**
     * Does nothing when setNotifier has not supplied a notifier.
     */
    private void sendNotification(String msgId, String params[]) {
        if (_notifier != null)
            _notifier.sendNotification(msgId, params);
    }

    /**
     * Uses the config's own user manager, not the userManager field that may come from the parent.
     */
    private synchronized UserManager getUserManagerFromConfig() {
        UserManager usrmngr = config.getUserManager();
        if (usrmngr == null) {
            throw new UnsupportedOperationException("User Manager not defined for this application");
        }
        return usrmngr;
    }

    /**
     * Runs each server extension's pre-init hook in array order; the config must implement
     * AttributeContainer. serverExtentionPostInitApplication below does the same for post-init
     * hooks.
     */
    private void serverExtentionPreInitApplication() throws InstantiationException {
        if (ApplicationServer.serverExtensionProviders != null) {
            for (int i = 0; i < ApplicationServer.serverExtensionProviders.length; i++)
                ApplicationServer.serverExtensionProviders[i].preInitApplication(
                        (AttributeContainer) config, this);
        }
    }

    private void serverExtentionPostInitApplication() throws InstantiationException {
        if (ApplicationServer.serverExtensionProviders != null) {
            for (int i = 0; i < ApplicationServer.serverExtensionProviders.length; i++)
                ApplicationServer.serverExtensionProviders[i].postInitApplication(
                        (AttributeContainer) config, this);

        }
    }

    /**
     * Stops or starts all the child applications of this parent
     * application. If finalAppState is STOPPED, all the children
     * applications will be moved to the STOPPED state. If finalAppState is
     * RUNNING then all the children will be moved to RUNNING state.
     * <p/>
     *
     * @param finalAppState the application state in to which all the children
     *                      have to be dragged to.
     */
    private void stopOrStartAllChildApplications(int finalAppState) {
        Application[] childListCopy = null;
        ArrayList childrenToManage = null;
        int appStates[] = {STARTING, RUNNING, STOPPING, STOPPED, FAILED};

        // Children are copied under the monitor and handled without it, because a child's start
        // calls start on this parent, which could not proceed while this monitor was held by a
        // waiting thread.
        synchronized (this) {
            /* Get a local copy of the children */
            if (children != null) {
                childListCopy = (Application[]) children.toArray(
                        new Application[children.size()]);
            }
        }/* Now get a list of the children that are not in their desired state */
        if (childListCopy != null) {

            Application childApplication = null;

            for (int i = 0; i < childListCopy.length; i++) {
                childApplication = childListCopy[i];
                int childApplicationState = childApplication.getstate();
                // Children already in the target state or the step before it are skipped. With
                // STOPPED being 3, as the note in doStop says, the entries tested are appStates[2]
                // and appStates[3], STOPPING and STOPPED.
                if (childApplicationState != appStates[finalAppState - 1] &&
                        childApplicationState != appStates[finalAppState]) {
                    if (childrenToManage == null)
                        childrenToManage = new ArrayList();
                    m_logger.log(Level.FINE, (new StringBuffer()).append("Adding childApplication: ").append(childApplication.getName()).append(" to the stop list").toString());
                    childrenToManage.add(childApplication);
                }
            }
            if (childrenToManage != null) {
                /*
                 * Hand each child application to a thread of the pool and
                 * wait until all of them have been processed.
                 */
                int childrenToManageCnt = childrenToManage.size();
                if (childrenToManageCnt > 0) {
                    // Each selected child goes to a pool thread with a CountDown sized to their
                    // number, and acquire blocks until it has been released that many times; an
                    // interrupt returns without waiting further.
                    CountDown done = new CountDown(childrenToManageCnt);
                    for (int i = 0; i < childrenToManageCnt; i++) {
                        ApplicationLifeCycleHelper childToManage =
                                new ApplicationLifeCycleHelper((Application) childrenToManage
                                        .get(i), finalAppState, done);
                        /* execute the child application in a new thread */
                        server.getThreadPool().launch(childToManage);
                    }
                    try {
                        done.acquire();
                    } catch (InterruptedException ie) {
                        m_logger.log(Level.FINE, (new StringBuffer()).append("Interrupted while waiting for child applications to reach ").append(finalAppState).toString());
                        return;
                    }
                }
            }
        }
    }

    /**
     * With JACC enabled, completes the JACC deployment for this application; failures are logged
     * and rethrown as InstantiationException, which makes setConfig fail.
     */
    private void persistJACC() throws InstantiationException {

        if (JaccWrapper.isJaccEnabled()) {
            try {
                // security code is in oracle.oc4j.security.acc.JaccWrapper
                JaccWrapper jaccWrapper = new JaccWrapper(name);
                jaccWrapper.finishDeployment();
            } catch (Exception e) {
                m_logger.log(Level.WARNING, (new StringBuffer()).append("Exception persisting jacc for ").append(name).toString(), e);
                throw new InstantiationException( e.toString() );
            }
        }
    }

    /**
     * Undoes initialization in this order: user MBeans, the HTTP applications of this application,
     * the EJB container, the state object's running objects and class loaders, the cached web
     * configurations, and the CORBA transport deployment. It is used by the failure paths and by
     * destroy and leaves state_ and appState for the caller to set.
     */
    private void stateCleanUp() {
        m_logger.fine("removing user application MBeans");
        removeUserApplicationMBeans();

        HttpServer httpServer = server.getHttpServer();
        if (httpServer != null) {
            if (name.equals("default")) {
                httpServer
                        .invalidateHttpApplications(
                                new HttpApplicationReference(name, null),
                                true, true);
            } else {
                httpServer
                        .invalidateHttpApplications(new HttpApplicationReference(name, null),
                                true, false);
            }
            m_logger.fine((new StringBuffer()).append("Invalidating HTTP applications that are part of application ").append(name).toString());
        }
        EJBContainer ejbContainer = appState.getEJBContainer();
        if (ejbContainer != null) {
            m_logger.fine("destroying EJB container");
            ejbContainer.destroy();
        }
        appState.destroyActiveRunningStateObjects(logger);
        m_logger.fine("destroying aplication classloaders");
        appState.destroyClassLoaders();
        flushWebAppConfigs();
        CorbaTransportManager.getInstance().undeployApplication(name);
    }

    /**
     * Only a root application with a default mail session does this. It merges the session's
     * properties into those of the JVM-wide default javax.mail Session; once that default exists,
     * getDefaultInstance returns it, so these calls change the shared session's properties rather
     * than creating a new session.
     */
    private void setDefaultMailSessionProperties(ApplicationConfig config) {
        MailSessionInfo mailSessionInfo = config.getDefaultMailSession(true);
        if (parent == null && mailSessionInfo != null) {
            Session defaultSession = javax.mail.Session.getDefaultInstance(
                    this.config.getDefaultMailSession(true).getProperties(),
                    null);
            Properties properties = defaultSession.getProperties();
            properties.putAll(mailSessionInfo.getProperties());
        }
    }

    int getUserDelegationType() {
        return userDelegationType;
    }

    /**
     * Persists the start flag only when it changes, storing the server configuration under that
     * configuration's monitor so concurrent stores do not overlap.
     */
    private void setStart(boolean state) throws IOException, InstantiationException {
        boolean currentState = _applicationConfigReference.getStart();
        if (currentState == state)
            return;
        _applicationConfigReference.setStart(state);
        ApplicationServerConfig conf = server.getConfig();
        synchronized (conf) {
            conf.store();
        }
    }

    void setDefaultApplication(boolean flag) {
        defaultApplication = flag;
    }

    void setUserDelegationType(int type) {
        userDelegationType = type;
    }

    void setApplicationConfigReference(ApplicationConfigReference applicationConfigReference) {
        _applicationConfigReference = applicationConfigReference;
    }

    public Map getWebApplicationConfigs() {
        return webApplicationConfigs;
    }

    ApplicationState getApplicationStateObj() {
        return appState;
    }

    void setApplicationStateObj(ApplicationState newAppState) {
        appState = newAppState;
    }

    protected ConnectorArchive getDataSourceConnectorArchive() {
        return m_dataSourceConnectorArchive;
    }

    public void setDataSourceConnectorArchive(ConnectorArchive ca) {
        m_dataSourceConnectorArchive = ca;
    }

    void setDevTestParameters(boolean devtest, EJBContainer ejbContainer) {
        devtestMode = devtest;
        mockEjbContainer = ejbContainer;
    }

    boolean isDevTestMode() {
        return devtestMode;
    }

    protected void setName(String appName) {
        name = appName;
    }

    /**
     * Falls back to the base class name until setConfig or setName assigns one.
     */
    public String getName() {
        if (name == null) {
            return super.getName();
        } else {
            return name;
        }
    }

    /**
     * Combines the parent's imports, computed recursively, with this config's removals and local
     * imports. Removals and locally imported names are nulled out of the parent's array; local
     * imports come first, then the remaining parent imports marked inherited. Example: parent [A,
     * B] with removal A and local import B gives just the local B.
     */
    public synchronized SharedLibraryImport[] getSharedLibraryImports() {
        List result = new ArrayList();

        // Add imports from the parent
        SharedLibraryImport parentImports[] = parent == null ? null : parent.getSharedLibraryImports();

        ImportedSharedLibrariesType sharedLibs = config.getImportedSharedLibraries();
        if (sharedLibs != null) {

            // Adjust the inherited imports according to the removals
            for (Iterator iterator = sharedLibs.getRemovals().iterator(); iterator.hasNext();) {
                String removeName = (String) iterator.next();
                remove(removeName, parentImports);
            }

            // Add the local imports
            for (Iterator iterator1 = sharedLibs.getImports().iterator(); iterator1.hasNext();) {
                ImportSharedLibraryType i = (ImportSharedLibraryType) iterator1.next();
                SharedLibraryImport lib = new SharedLibraryImport(i.getName(),
                        i.getMinVersion(), i.getMaxVersion(),
                        false);
                result.add(lib);

                // Make sure there are no duplicates
                remove(lib.getName(), parentImports);
            }
        }

        // Add in the remaining parent imports
        if (parentImports != null) {
            for (int i = 0; i < parentImports.length; i++) {
                SharedLibraryImport parentImport = parentImports[i];
                if (parentImport != null) {
                    parentImport.setInherited(true);
                    result.add(parentImport);
                }
            }
        }
        return (SharedLibraryImport[]) ArrayUtils.toArray((sharedLibraryImportClass == null
                ? (sharedLibraryImportClass = classForName(
                "oracle.oc4j.admin.management.shared.SharedLibraryImport"))
                : sharedLibraryImportClass),
                result, true);
    }

    /**
     * Nulls out the first import with that name so later steps skip it; the array keeps its
     * length.
     */
    private static void remove(String name, SharedLibraryImport list[]) {
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                SharedLibraryImport sl = list[i];
                if (sl != null && sl.getName().equals(name)) {
                    list[i] = null; // Mark removed
                    break;
                }
            }

        }
    }

    /**
     * loginTimeout is unboxed, so it must not be null. The running state object creates and
     * initializes the data source; a stopped application signals ApplicationStoppedException,
     * which is rethrown as DataSourceException, as in the other data source methods below.
     */
    public synchronized void createNativeDataSource(String dataSourceName, String user,
                                                    String password, String jndiLocation, Integer loginTimeout,
                                                    String dataSourceClass, String url,
                                                    PropertyConfig properties[])
            throws DataSourceConfigException, DataSourceException, MBeanException {
        try {
            NativeDataSourceConfig config =
                    new NativeDataSourceConfig(user, password, dataSourceClass,
                            jndiLocation, dataSourceName,
                            url, loginTimeout.intValue(), properties);
            appState.initNativeDataSource(config, true);
        } catch (ApplicationStateStopped.ApplicationStoppedException e) {
            throw new DataSourceException(ServerMessages.getUnableToCreateDataSourceMessage("native data source"),
                    e);
        }
    }

    public void removeNativeDataSource(String dataSourceName)
            throws DataSourceException, MBeanException {
        try {
            appState.removeNativeDataSource(dataSourceName);
        } catch (ApplicationStateStopped.ApplicationStoppedException e) {
            throw new DataSourceException(ServerMessages.getUnableToRemoveDataSourceMessage("native data source"),
                    e);
        }
    }

    public synchronized void copyNativeDataSource(String dataSourceToCopy, String newJndiLocation, String newDataSourceName)
            throws DataSourceConfigException, DataSourceException, MBeanException {
        try {
            appState.copyNativeDataSource(dataSourceToCopy, newJndiLocation, newDataSourceName);
        } catch (ApplicationStateStopped.ApplicationStoppedException e) {
            throw new DataSourceException(ServerMessages.getUnableToCopyDataSourceMessage("native data source"),
                    e);
        }
    }

    /**
     * Builds a connection factory config from class, user, password and URL, with 0 and nulls for
     * its remaining settings, and a pool config named connectionPoolName around it.
     */
    public synchronized void createDataSourceConnectionPool(
            String connectionPoolName, String factoryClass, String user,
            String password, String connectionURL)
            throws DataSourceConfigException, DataSourceException, MBeanException, ResourceException {
        ConnectionFactoryConfig connectionFactoryConfig =
                new ConnectionFactoryConfig(factoryClass, user, password, connectionURL, 0, null, null, null,
                        null, null);
        try {
            ConnectionPoolConfig connectionPoolConfig = new ConnectionPoolConfig(connectionFactoryConfig, connectionPoolName);
            appState.initDataSourceConnectionPool(connectionPoolConfig, true);

        } catch (ApplicationStateStopped.ApplicationStoppedException e) {
            throw new DataSourceException(ServerMessages.getUnableToCreateDataSourceMessage("data source connection pool"),
                    e);
        }
    }

    public void copyDataSourceConnectionPool(String connectionPoolToCopy, String newName, String newFactoryClass)
            throws DataSourceException, DataSourceConfigException, MBeanException, ResourceException {
        try {
            appState.copyDataSourceConnectionPool(connectionPoolToCopy, newName, newFactoryClass);
        } catch (ApplicationStateStopped.ApplicationStoppedException e) {
            throw new DataSourceException(ServerMessages.getUnableToCopyDataSourceMessage("data source connection pool"),
                    e);
        }
    }

    public void removeDataSourceConnectionPool(String connectionPoolName)
            throws DataSourceException, MBeanException {
        try {
            appState.removeDataSourceConnectionPool(connectionPoolName);
        } catch (ApplicationStateStopped.ApplicationStoppedException e) {
            throw new DataSourceException(ServerMessages.getUnableToRemoveDataSourceMessage("data source connection pool"),
                    e);
        }
    }

    /**
     * loginTimeout is unboxed and must not be null; the config carries the pool name, transaction
     * level, schema and local transaction flag for the running state object to initialize.
     */
    public synchronized void createManagedDataSource(String dataSourceName, String user,
                                                     String password, String jndiLocation, Integer loginTimeout,
                                                     String connectionPoolName, String txLevel,
                                                     String dbSchema, boolean manageLocalTransactions)
            throws DataSourceConfigException, DataSourceException {
        ManagedDataSourceConfig config =
                new ManagedDataSourceConfig(user, password, connectionPoolName, jndiLocation,
                        dataSourceName,
                        txLevel, loginTimeout.intValue(),
                        dbSchema, manageLocalTransactions);
        try {
            appState.initManagedDataSource(config, true);
        } catch (ApplicationStateStopped.ApplicationStoppedException e) {
            throw new DataSourceException(ServerMessages.getUnableToCreateDataSourceMessage("managed data source"),
                    e);
        }
    }

    public void removeManagedDataSource(String dataSourceName)
            throws DataSourceException, MBeanException {
        try {
            appState.removeManagedDataSource(dataSourceName);
        } catch (ApplicationStateStopped.ApplicationStoppedException e) {
            throw new DataSourceException(ServerMessages.getUnableToRemoveDataSourceMessage("managed data source"),
                    e);
        }
    }

    /**
     * Removes the named managed data source and then its connection pool if the resource adapter
     * reports no connection factories left for that pool; an unknown name does nothing. Example:
     * with two data sources on pool P, removing one keeps P, removing the second removes P too.
     * Requires the data source connector archive to be set.
     */
    public void removeManagedDataSourceAndConnectionPool(String dataSourceName)
            throws DataSourceException, MBeanException {
        synchronized (this) {
            ManagedDataSourceConfig mdsConfig =
                    (ManagedDataSourceConfig) getManagedDataSourceConfigs().get(dataSourceName);
            if (mdsConfig != null) {
                String poolName = mdsConfig.getConnectionPoolName();
                appState.removeManagedDataSource(dataSourceName);
                ResourceAdapterImpl resourceAdapter =
                        (ResourceAdapterImpl) getDataSourceConnectorArchive().getResourceAdapter();
                DataSourceConnectionPool dscp = resourceAdapter.getDataSourceConnectionPool(poolName);
                if (dscp != null &&
                        resourceAdapter.getNumConnectionFactories(poolName) == 0) {
                    appState.removeDataSourceConnectionPool(poolName);
                }
            }
        }
    }

    public void copyManagedDataSource(String dataSourceToCopy, String newJndiLocation, String newDataSourceName)
            throws DataSourceConfigException, DataSourceException {
        try {
            appState.copyManagedDataSource(dataSourceToCopy, newJndiLocation, newDataSourceName);
        } catch (ApplicationStateStopped.ApplicationStoppedException e) {
            throw new DataSourceException(ServerMessages.getUnableToCopyDataSourceMessage("managed data source"),
                    e);
        }
    }

    public HashMap getNativeDataSourceConfigs() {
        return m_nativeDataSourceConfigs;
    }

    public HashMap getManagedDataSourceConfigs() {
        return m_managedDataSourceConfigs;
    }

    /**
     * Linear scan returning the first config whose JNDI name equals the location, or null; each
     * config must have a non-null JNDI name.
     */
    private DataSourceBaseConfig getDataSourceConfigForJNDILocation(HashMap dataSourceConfigs,
                                                                    String jndiLocation) {
        for (Iterator iterator = dataSourceConfigs.values().iterator(); iterator.hasNext();) {
            DataSourceBaseConfig dsConfig = (DataSourceBaseConfig) iterator.next();
            if (dsConfig.getJndiName().equals(jndiLocation))
                return dsConfig;
        }

        return null;
    }

    public NativeDataSourceConfig getNativeDataSourceConfigForJNDILocation(String jndiLocation) {
        return (NativeDataSourceConfig) getDataSourceConfigForJNDILocation(m_nativeDataSourceConfigs,
                jndiLocation);
    }

    public ManagedDataSourceConfig getManagedDataSourceConfigForJNDILocation(String jndiLocation) {
        return (ManagedDataSourceConfig) getDataSourceConfigForJNDILocation(m_managedDataSourceConfigs,
                jndiLocation);
    }

    public DataSourceConnectionPool getDataSourceConnectionPool(String connectionPoolName) {
        return appState.getDataSourceConnectionPool(connectionPoolName);
    }

    public void renameManagedDataSource(String dataSourceName, String newName)
            throws DataSourceConfigException, DataSourceException {
        try {
            appState.renameManagedDataSource(dataSourceName, newName);
        } catch (ApplicationStateStopped.ApplicationStoppedException e) {
            throw new DataSourceException(ServerMessages.getUnableToRenameDataSourceMessage("managed data source"),
                    e);
        }
    }

    public void renameNativeDataSource(String dataSourceName, String newName)
            throws DataSourceConfigException, DataSourceException {
        try {
            appState.renameNativeDataSource(dataSourceName, newName);
        } catch (ApplicationStateStopped.ApplicationStoppedException e) {
            throw new DataSourceException(ServerMessages.getUnableToRenameDataSourceMessage("native data source"),
                    e);
        }
    }

    /**
     * Registers the pool's JDBC resource MBean and then its driver MBean; a failure is logged as
     * severe and rethrown. removeDataSourceConnectionPoolMBean below unregisters both in the same
     * order.
     */
    protected void addDataSourceConnectionPoolMBean(
            DataSourceConnectionPool connectionPool)
            throws MBeanException {
        String connectionPoolName = connectionPool.getName();
        try {
            ConnectionPoolJDBCResourceCallBackImpl callBack
                    = new ConnectionPoolJDBCResourceCallBackImpl(this, connectionPool);
            ConnectionPoolJDBCResource mbean
                    = new ConnectionPoolJDBCResource(connectionPoolName, callBack);
            mbean.registerMBean();
            registerJdbcDriverMBean(connectionPool, true);
        } catch (MBeanException exception) {
            ServerMessages.severeDSRegisterMBeanException("data source connection pool",
                    connectionPoolName,
                    exception.getMessage());
            throw exception;
        }
    }

    /**
     * Builds a wrapper with a new callback only to unregister the MBean under the config's name.
     */
    public void removeNativeDataSourceMBean(DataSource dataSource, NativeDataSourceConfig nativeDataSourceConfig)
            throws MBeanException {
        NativeJDBCDataSourceCallBackImpl callBack = new NativeJDBCDataSourceCallBackImpl(dataSource,
                nativeDataSourceConfig,
                this);
        NativeJDBCDataSource mbean = new NativeJDBCDataSource(nativeDataSourceConfig.getName(), callBack);
        mbean.unregisterMBean();
    }

    /** Registers (or unregisters) the JDBC driver bean of the pool's connection factory, named after the pool. */
    private void registerJdbcDriverMBean(final DataSourceConnectionPool pool, boolean register)
            throws MBeanException {
        // A pool without a connection factory has no driver MBean, so both registration and
        // unregistration are skipped.
        if (pool.getConnectionFactory() == null)
            return;
        // The callback asks the pool for its connection factory on every call rather than holding
        // the current one, so it follows later changes to the pool.
        oracle.oc4j.sql.mbean.ConnectionFactoryJDBCDriver driver = new oracle.oc4j.sql.mbean.ConnectionFactoryJDBCDriver(getName(),
                new oracle.oc4j.sql.mbean.ConnectionFactoryJDBCDriverCallBack() {
                    public oracle.oc4j.sql.DataSourceConnectionFactory getConnectionFactory() {
                        return pool.getConnectionFactory();
                    }

                    public DataSourceConnectionPool getDataSourceConnectionPool() {
                        return pool;
                    }

                    public J2EEApplicationCallBackIf getJ2EEApplicationCallBackIf() {
                        return Application.this;
                    }
                });
        String what = "JDBC driver of connection pool " + pool.getName();
        if (register)
            driver.registerModelMBean(what);
        else
            driver.unregisterModelMBean(what);
    }

    public void removeDataSourceConnectionPoolMBean(DataSourceConnectionPool connectionPool)
            throws MBeanException {
        String connectionPoolName = connectionPool.getName();
        try {
            ConnectionPoolJDBCResourceCallBackImpl callBack
                    = new ConnectionPoolJDBCResourceCallBackImpl(this, connectionPool);
            ConnectionPoolJDBCResource mbean
                    = new ConnectionPoolJDBCResource(connectionPoolName, callBack);
            mbean.unregisterMBean();
            registerJdbcDriverMBean(connectionPool, false);
        } catch (MBeanException exception) {
            ServerMessages.severeDSUnRegisterMBeanException("data source connection pool",
                    connectionPoolName,
                    exception.getMessage());
            throw exception;
        }
    }

    /**
     * Registers the managed data source MBean under the pool name and data source name taken from
     * the connection factory; a failure is logged as severe and rethrown.
     */
    void addManagedDataSourceMBean(ManagedConnectionFactoryImpl mcf, ManagedDataSourceConfig mdsc)
            throws MBeanException {
        ManagedDataSource managedDataSource = mcf.getManagedDataSource();
        try {
            ManagedJDBCDataSourceCallBackImpl callBack = new ManagedJDBCDataSourceCallBackImpl(managedDataSource,
                    mdsc, this);
            ManagedJDBCDataSource mbean
                    = new ManagedJDBCDataSource(mcf.getDataSourceConnectionPool().getName(),
                    managedDataSource.getDataSourceName(),
                    callBack);
            mbean.registerMBean();
        } catch (MBeanException exception) {
            ServerMessages.severeDSRegisterMBeanException("managed data source",
                    managedDataSource.getDataSourceName(),
                    exception.getMessage());
            throw exception;
        }
    }

    /**
     * Without a connection factory for the name a warning text is built and thrown as
     * DataSourceException; otherwise the MBean is rebuilt with that factory's data only to be
     * unregistered.
     */
    public void removeManagedDataSourceMBean(String mdsName)
            throws MBeanException, DataSourceException {
        ManagedConnectionFactoryImpl mcf = getManagedConnectionFactory(mdsName);
        if (mcf == null) {
            String msg = ServerMessages.warningDSUnRegisterMBeanNoConnectionFactory(mdsName);
            throw new DataSourceException(msg);
        }
        ManagedDataSource managedDataSource = mcf.getManagedDataSource();
        try {
            ManagedJDBCDataSourceCallBackImpl callBack = new ManagedJDBCDataSourceCallBackImpl(managedDataSource,
                    mcf.getManagedDataSourceConfig(),
                    this);
            ManagedJDBCDataSource mbean
                    = new ManagedJDBCDataSource(mcf.getDataSourceConnectionPool().getName(),
                    managedDataSource.getDataSourceName(),
                    callBack);
            mbean.unregisterMBean();
        } catch (MBeanException exception) {
            ServerMessages.severeDSUnRegisterMBeanException("managed data source",
                    managedDataSource.getDataSourceName(),
                    exception.getMessage());
            throw exception;
        }
    }

    /**
     * Scans the connection managers of the data source connector archive for a factory whose
     * managed data source config has the given name; null without the archive or a match. Each
     * manager's factory must be a ManagedConnectionFactoryImpl.
     */
    private ManagedConnectionFactoryImpl getManagedConnectionFactory(String mdsName) {
        ManagedConnectionFactoryImpl mcf = null;
        ConnectorArchive dataSourcesConnectorArchive = getDataSourceConnectorArchive();
        if (dataSourcesConnectorArchive != null) {
            HashMap connectionManagers = dataSourcesConnectorArchive.getConnectionManagers();
            for (Iterator iter = connectionManagers.values().iterator(); iter.hasNext();) {
                ApplicationConnectionManager connectionManager =
                        (ApplicationConnectionManager) iter.next();
                mcf = (ManagedConnectionFactoryImpl) connectionManager.getMcf();
                if (mdsName.equals(mcf.getManagedDataSourceConfig().getName())) {
                    return mcf;
                }// if
            }// for

        }
        return null;
    }

    void addNativeDataSourceMBean(DataSource nativeDataSource, NativeDataSourceConfig config)
            throws MBeanException {
        NativeJDBCDataSourceCallBackImpl callBack = new NativeJDBCDataSourceCallBackImpl(nativeDataSource,
                config,
                this);
        NativeJDBCDataSource mbean = new NativeJDBCDataSource(config.getName(), callBack);
        mbean.registerMBean();
    }

    /**
     * Never returns null: a missing default is reported as the empty string, which
     * getDatabaseSchema tests for.
     */
    public String getDefaultDataSourceJNDILocation() {
        final String location = config.getDefaultDataSource();
        return (location == null) ? "" : location;
    }

    /**
     * Storage failures are logged as a warning and rethrown unchanged.
     */
    public void persistDataSourceConfig()
            throws IOException {
        try {
            config.storeDataSources();
        } catch (IOException ioe) {
            ServerMessages.warningPersistDataSourceException(ioe.getMessage());
            throw ioe;
        }
    }

    /**
     * Replaces the bound mail sessions: every previous location is unbound, ignoring naming
     * errors, all mail MBeans of the application are removed, then each new session with a
     * location is rebound and gets an MBean. A binding failure ends the loop with
     * InstantiationException, leaving earlier sessions of the new list bound. Sessions without a
     * location stay in the list but are neither bound nor exposed.
     */
    public void setMailSessions(List mailSessions)
            throws InstantiationException {
        if (this.mailSessions != null && !this.mailSessions.isEmpty()) {
            for (int i = 0; i < this.mailSessions.size(); i++) {
                try {
                    String location = ((MailSessionInfo) this.mailSessions.get(i)).getLocation();
                    if (location != null)
                        context.unbind(location);
                } catch (NamingException e) {
                }
            }

        }
        removeAllJavaMailResourceMBeans();
        this.mailSessions = mailSessions;
        if (this.mailSessions != null && !this.mailSessions.isEmpty()) {
            try {
                for (int i = 0; i < this.mailSessions.size(); i++) {
                    MailSessionInfo info = (MailSessionInfo) this.mailSessions.get(i);
                    if (info.getLocation() != null) {
                        context.rebind(info.getLocation(), info.getSession(), 0);
                        // The MailSessionInfo itself serves as the MBean callback.
                        addJavaMailResourceMBean(info);
                    }
                }

            } catch (NamingException namingException) {
                throw new InstantiationException((new StringBuffer()).append("Error binding mail-sessions: ").append(namingException.getMessage()).toString());
            }
        }
    }

    /**
     * Lets the EJB container clean up files under the path of the application's root URL; without
     * a container nothing happens.
     */
    public void undeployCleanUp()
            throws DeployerException {
        if (getEJBContainer() != null)
            getEJBContainer().undeployCleanup(config.getURL().getFile());
    }

    /**
     * Looks the object up before removing it from the application context, then destroys it,
     * giving a LoggingDestroyable the application's logger. A name that cannot be found is
     * ignored.
     */
    public void destroyContextObject(String name) {
        try {
            ApplicationContext applicationContext = getContext();
            Object instance = applicationContext.lookup(name);
            applicationContext.destroy(name);
            if (instance instanceof LoggingDestroyable)
                ((LoggingDestroyable) instance).destroy(getLogger());
            else if (instance instanceof Destroyable)
                ((Destroyable) instance).destroy();
        } catch (NamingException e) {
        }
    }

    /**
     * First half of the refresh cycle: records in refreshState what refresh should do and adds
     * this application to componentsToRefresh. A changed config takes precedence over changed
     * archive descriptors; with neither, each HTTP application is asked instead and may add
     * itself. Stopping or stopped applications report nothing.
     */
    public void hasChanged(List componentsToRefresh) {
        synchronized (this) {
            if (state_ == STOPPING || state_ == STOPPED)
                return;
        }

        if (config.isUpdated()) {
            refreshState = APPLICATION_CHANGED;
            componentsToRefresh.add(this);
            return;
        }
        if (config.isArchiveUpdated()) {
            refreshState = ARCHIVE_DESCRIPTORS_CHANGED;
            componentsToRefresh.add(this);
            return;
        }

        HttpServer httpServer = server.getHttpServer();
        if (httpServer != null) {
            List httpApplicationsList = httpServer.getHttpApplicationsOf(this);
            for (Iterator iterator = httpApplicationsList.iterator(); iterator.hasNext();) {
                HttpApplication httpApplication = (HttpApplication) iterator.next();
                httpApplication.hasChanged(componentsToRefresh);
            }

        }
    }

    /**
     * Acts on the refreshState left by the latest hasChanged call; NO_CHANGE does nothing.
     */
    public void refresh() {
        switch (refreshState) {
            case APPLICATION_CHANGED:
                refreshApplication();
                break;
            case ARCHIVE_DESCRIPTORS_CHANGED:
                refreshApplicationWithArchiveChanges();
                break;
            default:
                break;
        }
    }

    /**
     * Rereads the configuration and restarts the application with its children; when the update
     * fails it is logged and no restart happens.
     */
    private void refreshApplication() {
        try {
            config.update();
            restartRecursive();
        } catch (InstantiationException e) {
            m_logger.log(Level.WARNING, "Error updating application: " +
                    name + ": " + e.getMessage());
        }
    }

    /**
     * Under stateMgmtLock: stops the application, unpacks the archive again, rereads the
     * configuration and starts the application with its children. An error after doStop leaves it
     * stopped, with the message printed to stderr.
     */
    private void refreshApplicationWithArchiveChanges() {
        try {
            synchronized (stateMgmtLock) {
                doStop();
                FileUtils.autoUnpack(config.getArchiveURL(), true, logger);
                Context applicationContext;
                // An in-memory archive context that is no longer up to date is unloaded, so the
                // config update reads the new archive contents.
                if ((applicationContext = config.getContext()) instanceof MemoryArchiveContext &&
                        !((MemoryArchiveContext) applicationContext).isUpToDate()) {
                    ((MemoryArchiveContext) applicationContext).unload();
                }
                config.update();
                startRecursive();
            }
            return;
        } catch (InstantiationException | IOException e) {
            System.err.println("Error updating application: " +
                    name + ": " + e.getMessage());
        }
    }

    /**
     * Drops each cached configuration that is the very object changedDescriptor, compared by
     * identity, and removes its key from the state object's web application map, so
     * getHttpApplicationConfig builds a fresh configuration next time.
     */
    public void updateWebApplicationConfigs(HttpApplicationDescriptor changedDescriptor) {
        synchronized (webApplicationConfigsLock) {
            Iterator iterator = webApplicationConfigs.entrySet().iterator();
            while (iterator.hasNext()) {
                java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
                HttpApplicationConfig descriptor = (HttpApplicationConfig) entry.getValue();
                if (descriptor == changedDescriptor) {
                    iterator.remove();
                    synchronized (this) {
                        if (appState.getWebApplications() != null) {
                            appState.getWebApplications().remove(entry.getKey().toString());
                        }
                    }
                }
            }
        }
    }

    Object getStateMgmtLock() {
        return stateMgmtLock;
    }

    /**
     * Writes the selected parts in a fixed order: the application's deployment descriptor for mail
     * sessions, the server configuration for the routing id, the config's user manager, and the
     * data sources. config must be a ServerComponent when persistMailSession is set.
     */
    public void persistConfigChange(boolean persistMailSession, boolean persistRoutingId,
                                    boolean persistUserManager, boolean persistDataSources)
            throws IOException, InstantiationException {

        //Persist mail-sessions data
        if (persistMailSession) {
            ((ServerComponent) config).storeDeployment();
        }

        //Persist routing-id data
        if (persistRoutingId) {
            ApplicationServerConfig conf = server.getConfig();
            conf.store();
        }
        //Persist user manager data
        if (persistUserManager) {
            UserManager usrmngr = getUserManagerFromConfig();
            usrmngr.store();
        }

        //Persist data-source data
        if (persistDataSources) {
            persistDataSourceConfig();
        }
    }

    public boolean isConfiguredForClustering() {
        JGroupConfig jConfig = getConfig().getClusterConfig();
        if (jConfig != null) {
            return true;
        } else {
            return false;
        }
    }

    int getGenerationNumber() {
        return generationNumber;
    }

    /**
     * Looks for another active application, other than appl itself, whose cluster group name
     * equals appl's; an application without cluster configuration is never shared. Each active
     * application must have a config.
     */
    static boolean isGroupShared(Application appl, ApplicationServer appServer) {
        JGroupConfig clusterConfig = appl.getConfig().getClusterConfig();
        if (clusterConfig == null) {
            return false;
        }
        String groupName = clusterConfig.getGroupName();
        for (Iterator itr = appServer.getActiveApplications().iterator(); itr.hasNext();) {
            Application app = (Application) itr.next();
            if (appl == app) {
                continue;
            }
            JGroupConfig jConfig = app.getConfig().getClusterConfig();
            if (jConfig != null && groupName.equals(jConfig.getGroupName())) {
                return true;
            }
        }
        return false;

    }

    /**
     * When OPMN is enabled and the application has EJB modules, adds an RMI tunneling route for
     * it; the system application is skipped. Example: application shop gets /shop.rmiTunnel, the
     * default application /.rmiTunnel.
     */
    public void addORMITunnelingRoutingInfo() {
        if ("system".equals(getName())) {
            return; //don't register for system app
        }
        //Add the ORMITunneling route info for any application that has EJB modules, when OPMN is enabled
        Collection ejbModules = getConfig().getEJBPackages();

        if (OC4JServer.getOPMNEnabled() &&
                ejbModules != null && ejbModules.size() != 0) {
            String rootCtx = null;
            if ("default".equals(getName())) {
                rootCtx = "/.rmiTunnel";
            } else {
                rootCtx = "/" + getName() + ".rmiTunnel";
            }// if-else
            OC4JMonitorThread.addRoutingInfo(getRoutingId(), getName(), rootCtx, true);
        }
    }


    /**
     * Turns a missing class into NoClassDefFoundError with the original exception as cause, so the
     * static initializers that use it need no checked exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Keeps web module MBeans in step with webApplicationConfigs: removing a key unregisters both
     * MBean types for that module name, and adding a non-synthetic configuration registers both
     * with the configuration as callback.
     */
    class WebModuleCollectionModificationListener implements CollectionModificationListener {
        public final void notifyRemove(CollectionModificationEvent ev) {
            String name = (String) ev.getKey();
            Application.this.removeWebModuleMBean(name);
            Application.this.removeOC4JWebModuleMBean(name);
        }

        /**
         * The added value must implement both WebModuleCallBackIf and OC4JWebModuleCallBackIf,
         * since it is cast to each.
         */
        public final void notifyAdd(CollectionModificationEvent ev) {
            String name = (String) ev.getKey();
            WebModuleCallBackIf callBackIf = (WebModuleCallBackIf) ev.getValue();
            if (!callBackIf.isSynthetic()) {
                Application.this.addWebModuleMBean(callBackIf, name);
                Application.this.addOC4JWebModuleMBean((OC4JWebModuleCallBackIf) ev.getValue(), name);
            }
        }
    }

}

/*
 * Manages the outbound connections of one resource-adapter connection factory. Initialization
 * builds the ManagedConnectionFactory from deployment properties, sets up principal mapping or
 * JAAS sign-on, creates a private, shared or disabled pool, and binds an OracleConnectionManager
 * into the application's JNDI context. When a connection is allocated, container authentication
 * data is derived from the caller's subject. A ConnectionContext then comes from the
 * transaction-scoped shareable pool or from the connection pool, and a handle, possibly wrapped in
 * a generated proxy, is returned. Each ManagedConnection's context moves between the active and
 * inactive maps under contextLock. Management callbacks read or change pool, logging, security and
 * config-property settings, and stop, destroy and readObject tear down or rebuild the transient
 * state.
 */
package com.dorbevel.server.connector;

import com.dorbevel.security.Group;
import com.dorbevel.security.User;
import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.CacheableTransactionManager;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.connector.deployment.AuthenticationMechanism;
import com.dorbevel.server.connector.deployment.ConfigurationProperty;
import com.dorbevel.server.connector.deployment.ConnectionDefinition;
import com.dorbevel.server.connector.deployment.ConnectorArchive;
import com.dorbevel.server.connector.deployment.ConnectorPropertySet;
import com.dorbevel.server.connector.deployment.OutboundResourceAdapter;
import com.dorbevel.server.connector.deployment.PrincipalHolder;
import com.dorbevel.server.connector.deployment.PrincipalMappingEntries;
import com.dorbevel.server.connector.deployment.ResourceAdapterDescriptor;
import com.dorbevel.server.connector.deployment.SharedConnectionPool;
import com.dorbevel.server.deployment.ResourceReference;
import com.dorbevel.util.JCAProperties;
import com.dorbevel.util.ObjectUtils;
import com.dorbevel.util.TaskManager;
import com.oracle.naming.J2EEContext;

import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.WeakHashMap;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.resource.ResourceException;
import javax.resource.spi.ApplicationServerInternalException;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.ResourceAdapterAssociation;
import javax.resource.spi.ResourceAllocationException;
import javax.resource.spi.ValidatingManagedConnectionFactory;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;
import javax.transaction.Transaction;

import oracle.as.j2ee.transaction.tpc.recovery.RecoveryManager;
import oracle.dms.instrument.EventIntf;
import oracle.dms.instrument.NounIntf;
import oracle.dms.instrument.PhaseEventIntf;
import oracle.dms.instrument.StateIntf;
import oracle.j2ee.connector.ConnectionPool;
import oracle.j2ee.connector.ConnectionPoolConnFactory;
import oracle.j2ee.connector.ConnectionPoolConnFactoryContext;
import oracle.j2ee.connector.ConnectionPoolImpl;
import oracle.j2ee.connector.ConnectorProxyBuilder;
import oracle.j2ee.connector.ConnectorProxyConstructionData;
import oracle.j2ee.connector.ExtendedManagedConnectionFactory;
import oracle.j2ee.connector.InitiatingGroup;
import oracle.j2ee.connector.InitiatingPrincipal;
import oracle.j2ee.connector.OracleConnectionManager;
import oracle.j2ee.connector.PrincipalMapping;
import oracle.j2ee.connector.logging.JCACommonMessages;
import oracle.j2ee.connector.logging.JCASecurityMessages;
import oracle.j2ee.connector.proxy.AbstractProxy;
import oracle.j2ee.connector.proxy.BCELProxyClassLoader;
import oracle.j2ee.connector.proxy.BCELProxyFactory;
import oracle.oc4j.admin.management.callbackinterfaces.JCAConnectionFactoryCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.JCAConnectionFactoryMetricCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.JCAConnectionPoolCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.JCAConnectionPoolMetricCallBackIf;
import oracle.oc4j.admin.management.shared.StateManageableConstant;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmRole;
import oracle.security.jazn.realm.RealmUser;
import oracle.security.jazn.realm.RoleManager;

/**
 * Acts as the pool's connection factory: the pool calls back into createManagedConnection,
 * matchManagedConnections, destroyManagedConnection and getInvalidConnections. Non-transient
 * fields such as the JNDI location, pool settings and transaction support are serialized, while
 * every transient field is rebuilt in readObject or left null there.
 */
public class ApplicationConnectionManager implements Serializable,
        ConnectionPoolConnFactory, JCAConnectionFactoryCallBackIf,
        JCAConnectionPoolCallBackIf, JCAConnectionFactoryMetricCallBackIf {

    /**
     * List of ConfigurationProperty entries that are applied to mcf as JavaBean properties by
     * name; setConnectionFactoryConfigProperty replaces it when a change has to be rolled back.
     */
    private List connectionFactoryConfigProperties;

    private String m_jndiLocation;
    private boolean isReAuthenticationSupported;
    /**
     * Transaction support level; it decides whether a shareable pool exists, whether XA recovery
     * is registered, whether handles are proxied and whether loadInitiatingPrincipals returns the
     * user info.
     */
    int m_transactionSupport;

    /**
     * Built once by getProxyFactory and then reused for every proxied connection handle.
     */
    private transient BCELProxyFactory m_proxyFactory;
    /**
     * Keyed by ManagedConnection, valued by its ConnectionContext; a connection is here while it
     * is set up and in use.
     */
    transient Map contexts; // Active connections
    /**
     * Holds the contexts of released connections so that setupManagedConnection can reuse one when
     * the pool hands the same ManagedConnection out again.
     */
    transient Map inactiveContexts; // Inactive connections
    /**
     * Final and serializable, so the same lock object is written with the instance and kept after
     * readObject, which never reassigns it; setup, release, lookup and destroy of a
     * ManagedConnection synchronize on it.
     */
    private final Object contextLock = new Serializable() {
        // Used as a lock for contexts Map
    };
    private transient PrintWriter logWriter;
    /**
     * Set once mcf.setLogWriter succeeds; while it stays false, createManagedConnection tries
     * again after each successful creation.
     */
    private transient boolean mcfLogWriterSet;

    private transient ConnectorPropertySet connectorPropertySet;

    /**
     * Either a private pool built from connectionPoolClassName or a pool obtained from the shared
     * definition; it also serves as the monitor for matching and removal.
     */
    transient ConnectionPool connectionPool;
    private transient PrincipalMapping principalMapping;
    private transient PrincipalMappingEntries principalMappingEntries;
    private String jaasApplicationName;
    private String connectionFactoryInterface;
    private String connectionInterface;

    private transient OracleConnectionManager m_ocm;
    /**
     * Weak keys: an entry disappears once its handle is garbage collected, and
     * getDisassociatedHandleContext removes it on first read.
     */
    private transient Map m_disassociatedHandles = new WeakHashMap();
    // Private pool properties

    private String connectionPoolClassName;
    private Properties connectionPoolProperties;

    // Shared pool definition
    private SharedConnectionPool sharedConnectionPoolDefinition;
    /**
     * When true, createConnectionPoolInstance ignores any shared definition and builds a pool
     * initialized with null settings and the -disabled name.
     */
    private boolean connectionPoolDisabled;

    // Variables for initialization

    ManagedConnectionFactory mcf;
    /**
     * Cached result of the instanceof check on mcf; getInvalidConnections returns null while it is
     * false.
     */
    private boolean validatingManagedConnectionFactory;
    private Class principalMappingClass;
    private Properties principalMappingProperties;
    /**
     * Maps an authentication mechanism type to its credential interface name; entries without a
     * type are skipped when filling it.
     */
    private Map authMechanisms;
    /**
     * Kept so readObject can reopen the log file in append mode, because the PrintWriter itself is
     * transient.
     */
    private String logPath;
    /**
     * Created only when transaction support is not NO_TRANSACTION, both in initOutbound and in
     * readObject; with no transactions it stays null and shareable lookups return null.
     */
    private transient ConnectionSharingPool shareablePool;
    /**
     * Maps a Transaction to a WeakHashMap from unshareable connection handle to its
     * ConnectionContext.
     */
    private transient Map m_unshareablePool = new HashMap();

    private CallbackHandler jaasCallbackHandler;
    private String m_rmFactoryJndiLocation;

    /**
     * Loaded in initOutbound only for XA or local transaction support.
     */
    transient List m_xaRecoveryCredentials;

    String m_displayName;
    /**
     * Read and written only through the synchronized accessors; the constructor sets RUNNING and
     * stop moves it to STOPPING and then STOPPED.
     */
    private int state;
    private transient ClassLoader m_classLoaderForProxyCreation = null;

    /**
     * Static and shared by all instances; obtainTransactionManager fills it the first time the
     * server can supply one.
     */
    private static transient CacheableTransactionManager m_tm;

    transient Application application = null;

    private transient NounIntf noun;
    private transient EventIntf closeCountEvent;
    private transient EventIntf createCountEvent;
    private transient PhaseEventIntf useTimeEvent;
    private transient PhaseEventIntf waitTimeEvent;
    private transient StateIntf poolNameState;

    /**
     * Prefix of registry keys built as application name, slash, this prefix, JNDI location; for
     * application "app1" and location "eis/Foo" the key is
     * "app1/_jcaOracleConnectionManager/eis/Foo".
     */
    public static final String ORACLE_CONNECTION_MANAGER_JNDI_PREFIX = "_jcaOracleConnectionManager/";
    /**
     * Static registry shared by all instances; it is created only in the constructor, so the
     * static accessors depend on at least one instance having been constructed.
     */
    private static HashMap m_oracleConnectionManagerMap;

    /**
     * Maps each naming Context that holds a resource reference to that ResourceReference;
     * rebindCFJNDI walks it to point each reference at the new bind object.
     */
    public transient Map boundJNDILocations;

    static final boolean DEBUG_PERSISTENCE = false;

    /**
     * Lazily cached by getProxySuperClassType.
     */
    static Class connectorProxyClass;

    /**
     * Sets up the three maps and marks the component RUNNING so acquireConnectionContext accepts
     * requests right after construction.
     */
    public ApplicationConnectionManager() {
        this.contexts = new HashMap();
        if (m_oracleConnectionManagerMap == null)
            m_oracleConnectionManagerMap = new HashMap();
        this.inactiveContexts = new HashMap();
        this.boundJNDILocations = new HashMap();
        setComponentState(StateManageableConstant.RUNNING);
    }

    /**
     * Pre-fills the pool to its initial capacity using authentication data derived from the
     * calling thread's subject; without a pool it does nothing.
     */
    public void initConnectionPool() {
        if (this.connectionPool != null) {
            ContainerAuthenticationData containerAuthenticationData = getContainerAuthenticationData(this.mcf);
            this.connectionPool
                    .createInitialCapacity(
                            this,
                            new ConnectionPoolConnFactoryContext(
                                    this.mcf,
                                    containerAuthenticationData, null));
        }
    }

    public ManagedConnectionFactory getMcf() {
        return this.mcf;
    }

    public OracleConnectionManager getOCM() {
        return this.m_ocm;
    }

    public String getJndiLocation() {
        return this.m_jndiLocation;
    }

    PrintWriter getLogWriter() {
        return this.logWriter;
    }

    public int getTransactionSupport() {
        return this.m_transactionSupport;
    }

    /**
     * True exactly when transaction support is LOCAL_TRANSACTION.
     */
    public boolean areXAResourcesEmulated() {
        return this.m_transactionSupport == OutboundResourceAdapter.LOCAL_TRANSACTION;
    }

    /**
     * Reads the shared static registry; keys are built as described for
     * ORACLE_CONNECTION_MANAGER_JNDI_PREFIX.
     */
    public static Object getOracleConnectionManager(String lookup) {
        return m_oracleConnectionManagerMap.get(lookup);
    }

    public static Object removeOracleConnectionManager(String lookup) {
        return m_oracleConnectionManagerMap.remove(lookup);
    }

    public static Object addOracleConnectionManager(String lookup, Object object) {
        return m_oracleConnectionManagerMap.put(lookup, object);
    }

    public NounIntf getNoun() {
        return this.noun;
    }

    public EventIntf getCloseCountEvent() {
        return this.closeCountEvent;
    }

    public EventIntf getCreateCountEvent() {
        return this.createCountEvent;
    }

    public PhaseEventIntf getUseTimeEvent() {
        return this.useTimeEvent;
    }

    /**
     * Only a shared pool reports its own use-time event here; a private pool or no pool yields
     * null.
     */
    public PhaseEventIntf getSharedPoolUseTimeEvent() {
        if ((this.sharedConnectionPoolDefinition != null)
                && (this.connectionPool != null)) {
            return this.connectionPool.getUseTimeEvent();
        }
        return null;
    }

    public PhaseEventIntf getWaitTimeEvent() {
        return this.waitTimeEvent;
    }

    /**
     * Same rule as getSharedPoolUseTimeEvent: null unless a shared pool is in use.
     */
    public PhaseEventIntf getSharedPoolWaitTimeEvent() {
        if ((this.sharedConnectionPoolDefinition != null)
                && (this.connectionPool != null)) {
            return this.connectionPool.getWaitTimeEvent();
        }
        return null;
    }

    public void setTransactionSupport(int value) {
        this.m_transactionSupport = value;
    }

    void setPrincipalMapping(PrincipalMapping principalMapping) {
        this.principalMapping = principalMapping;
    }

    void setConnectionPool(ConnectionPool pool) {
        this.connectionPool = pool;
    }

    public ConnectionPool getConnectionPool() {
        return this.connectionPool;
    }

    ConnectionSharingPool getShareablePool() {
        return this.shareablePool;
    }

    /**
     * The factory counts as in use while any ManagedConnection has an active context; stop refuses
     * a non-forced stop in that case.
     */
    boolean isInUse() {
        boolean z;
        synchronized (this.contextLock) {
            z = !this.contexts.isEmpty();
        }
        return z;
    }

    /**
     * Moves the context from the active to the inactive map so it can be reused later; if mc was
     * not active, null is stored for it in the inactive map.
     */
    ConnectionContext removeConnectionContext(ManagedConnection mc) {
        ConnectionContext removedContext = null;
        synchronized (this.contextLock) {
            removedContext = (ConnectionContext) this.contexts.remove(mc);
            this.inactiveContexts.put(mc, removedContext);
        }
        return removedContext;
    }

    /**
     * Loads and initializes the class through the archive's class loader; a missing class becomes
     * an InstantiationException whose message names the descriptor element given as type, for
     * example "Unable to find connection-interface class Foo.".
     */
    protected Class getClass(ConnectorArchive archive, String type, String name)
            throws InstantiationException {
        try {
            return Class.forName(name, true, archive.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new InstantiationException(new StringBuffer().append(
                    "Unable to find ").append(type).append(" class ").append(
                    name).append(".").toString());
        }
    }

    /**
     * Does nothing when no mapping class is configured; otherwise instantiates it and then passes
     * it the properties, mcf and authentication mechanisms in that order.
     */
    protected void createPrincipalMappingInstance()
            throws InstantiationException {
        if (this.principalMappingClass != null)
            try {
                // An InstantiationException thrown by newInstance is not caught and passes
                // straight to the caller, since the method declares that type.
                this.principalMapping = ((PrincipalMapping) this.principalMappingClass
                        .newInstance());
                this.principalMapping.init(this.principalMappingProperties);
                this.principalMapping.setManagedConnectionFactory(this.mcf);
                this.principalMapping
                        .setAuthenticationMechanisms(this.authMechanisms);
            } catch (ClassCastException e) {
                JCASecurityMessages
                        .warningNotImplementPrincipalMapping(this.principalMappingClass
                                .getName());
                throw new InstantiationException(
                        new StringBuffer()
                                .append("The class ")
                                .append(this.principalMappingClass.getName())
                                .append(
                                        " does not implement oracle.j2ee.connector.PrincipalMapping interface")
                                .toString());
            } catch (IllegalAccessException e) {
                JCASecurityMessages
                        .warningCannotInstantiatePrincipalMapping(
                                this.principalMappingClass.getName(), e
                                        .getMessage());
                throw new InstantiationException(
                        new StringBuffer()
                                .append(
                                        "Unable to instantiate PrincipalMapping implementation class ")
                                .append(this.principalMappingClass.getName())
                                .append(". Error is ").append(e.getMessage())
                                .toString());
            }
    }

    /**
     * Chooses among a shared pool, a disabled pass-through pool and a private pool, and in every
     * branch registers this factory with the resulting pool before returning it.
     */
    private ConnectionPool createConnectionPoolInstance(TaskManager taskManager,
                                                        NounIntf parentNoun) throws InstantiationException {
        ConnectionPool pool = null;
        // A shared definition is used only while pooling is enabled; with pooling disabled the
        // else branch runs even if a shared pool is named.
        if ((this.sharedConnectionPoolDefinition != null)
                && (!this.connectionPoolDisabled)) {
            pool = this.sharedConnectionPoolDefinition.getConnectionPool(this.isReAuthenticationSupported,
                    this.logWriter, parentNoun, taskManager, this.mcf.getClass().getName());

            // Increase the usage count for this pool

            this.sharedConnectionPoolDefinition.usePool(this.m_jndiLocation);

            if (ApplicationServer.DMS_GATE) {
                if (this.poolNameState != null)
                	this.poolNameState.update(this.sharedConnectionPoolDefinition
                            .getName());
            }
        } else {

            // Invoke a constructor of the connection pool class

            try {
                // Loaded with the default class loader, not the archive's; any failure below is
                // turned into an InstantiationException after logging.
                Class connectionPoolClass = Class
                        .forName(this.connectionPoolClassName);
                pool = (ConnectionPool) connectionPoolClass.newInstance();

                String poolName = null;
                if (this.connectionPoolDisabled) {
                    // Init the connection pool with 'dummy' pool properties
                    // which actually disable pooling.
                    poolName = new StringBuffer().append(this.m_jndiLocation)
                            .append("-disabled").toString();
                    // Passing null context and null properties initializes a pool that does not
                    // pool; the name is the JNDI location plus "-disabled", e.g.
                    // "eis/Foo-disabled".
                    pool.init(this, null, null,
                            this.isReAuthenticationSupported, this.logWriter,
                            poolName, parentNoun);
                } else {
                    // The initial context carries authentication data of the thread running
                    // initialization, which the pool may use to create its first connections.
                    ContainerAuthenticationData containerAuthenticationData = getContainerAuthenticationData(this.mcf);

                    // Init the connection pool

                    poolName = new StringBuffer().append(this.m_jndiLocation)
                            .append("-private").toString();
                    // Pool name is the JNDI location plus "-private", e.g. "eis/Foo-private", the
                    // same form getPoolName returns and useConnectionPool tests for.
                    pool.init(
                            this,
                            new ConnectionPoolConnFactoryContext(this.mcf,
                                    containerAuthenticationData, null),
                            this.connectionPoolProperties,
                            this.isReAuthenticationSupported, this.logWriter,
                            poolName, parentNoun);

                    // Only an enabled private pool is scheduled as a task; readObject passes a
                    // null task manager, so a deserialized pool is never scheduled.
                    if (taskManager != null)
                        taskManager.addTask(pool);
                }

                // The state is updated only when DMS instrumentation is on and the state object
                // already exists.
                if ((ApplicationServer.DMS_GATE) && (this.poolNameState != null))
                    this.poolNameState.update(poolName);
            } catch (ClassNotFoundException e) {
                JCACommonMessages
                        .warningCannotFindConnPoolImpl(this.connectionPoolClassName);
                throw new InstantiationException(
                        new StringBuffer()
                                .append(
                                        "Unable to find ConnectionPool implementation class ")
                                .append(this.connectionPoolClassName)
                                .toString());
            } catch (ClassCastException e) {
                JCACommonMessages
                        .warningNotImplementConnPoolInterface(this.connectionPoolClassName);
                // The stack trace is printed in addition to the warning before the failure is
                // rethrown.
                e.printStackTrace();
                throw new InstantiationException(
                        new StringBuffer()
                                .append("The class ")
                                .append(this.connectionPoolClassName)
                                .append(
                                        " does not implement oracle.j2ee.connector.ConnectionPool interface")
                                .toString());
            } catch (Exception e) {
                // Any other failure, including one thrown by pool.init, is logged as severe and
                // rethrown with the JNDI location in the message.
                JCACommonMessages
                        .severeCannotCreateConnPool(this.m_jndiLocation);
                JCACommonMessages.severeException(e);
                throw new InstantiationException(
                        new StringBuffer()
                                .append(
                                        "Unable to create a connection pool for JCA connection factory at JNDI location : ")
                                .append(this.m_jndiLocation).append(
                                ". Error is ").append(e).toString());
            }
        }
        // Registration happens for shared, disabled and private pools alike; stop undoes it with
        // unregisterConnectionFactory.
        pool.registerConnectionFactory(this);
        return pool;
    }

    /**
     * A failing setLogWriter only logs a warning naming the factory class, or null if mcf is
     * unset, and leaves mcfLogWriterSet false.
     */
    protected void setupLogging() {
        try {
            this.mcf.setLogWriter(this.logWriter);
            this.mcfLogWriterSet = true;
        } catch (Exception e) {
            String mcfClassName = null;
            if (this.mcf != null)
                mcfClassName = this.mcf.getClass().getName();
            JCACommonMessages.warningCannotSetLogwriter(mcfClassName);
        }
    }

    /**
     * Validates its arguments, records the property set and application, fixes the proxy class
     * loader and a display name used in messages, then delegates the real work to initOutbound.
     */
    public void init(Application application,
                     ConnectorArchive connectorArchive,
                     ConnectorPropertySet connectorPropertySet,
                     TaskManager taskManager) throws InstantiationException {
        // Both the archive and the application are dereferenced below, so either being null aborts
        // initialization.
        if ((connectorArchive == null) || (application == null)) {
            JCACommonMessages.severeErrorAcmInit();
            throw new InstantiationException(
                    "Error initializing an ApplicationConnectionManager - ConnectorArchive and Application cannot be null");
        }

        this.connectorPropertySet = connectorPropertySet;
        this.application = application;

        // Must run after the application is stored, because the proxy class loader is taken from
        // the application when one is set.
        initClassLoaderForProxyCreation();

        ResourceAdapterDescriptor resourceAdapter = connectorArchive
                .getResourceAdapterDescriptor();

        // The display name differs for an adapter deployed under the server's default application
        // and one embedded in another application; messages thrown later include it.
        if (application == application.getServer().getDefaultApplication()) {
            this.m_displayName = new StringBuffer().append(
                    "standalone resource adapter '").append(
                    connectorArchive.getDisplayName()).append("'").toString();
        } else {
            this.m_displayName = new StringBuffer().append(
                    "embedded resource archive inside application '").append(
                    application.getName()).append("'").toString();
        }

        // Without a resourceadapter element there is no outbound configuration to read, so
        // initialization fails here.
        if (resourceAdapter == null) {
            JCACommonMessages.severeErrorAcmInitNoRaelement(this.m_displayName);
            throw new InstantiationException(
                    new StringBuffer()
                            .append("Error initializing ")
                            .append(this.m_displayName)
                            .append(
                                    ". No resourceadapter element defined in its deployment desciptor.")
                            .toString());
        }

        initOutbound(resourceAdapter.getOutboundResourceAdapter(), application,
                connectorArchive, connectorPropertySet, taskManager);
    }

    String getRmFactoryJndiLocation() {
        return this.m_rmFactoryJndiLocation;
    }

    public void setRmFactoryJndiLocation(String _rmFactoryJndiLocation) {
        this.m_rmFactoryJndiLocation = _rmFactoryJndiLocation;
    }

    /**
     * Builds the whole outbound side in a fixed order: settings, ManagedConnectionFactory and its
     * properties, shared-pool lookup, principal mapping, pool, connection manager, JNDI binding,
     * recovery registration and finally DMS nouns. The pool comes after the mcf because pool
     * creation uses mcf for authentication data and naming.
     */
    protected void initOutbound(OutboundResourceAdapter outboundRA,
                                Application application, ConnectorArchive connectorArchive,
                                ConnectorPropertySet connectorPropertySet, TaskManager taskManager)
            throws InstantiationException {
        // An adapter without outbound support is accepted; nothing is bound and the instance keeps
        // its null fields.
        if (outboundRA == null) {
            JCACommonMessages.infoNoOutboundSupport();
            return;
        }

        this.connectionFactoryConfigProperties = connectorPropertySet
                .getConfigurationProperties();
        this.isReAuthenticationSupported = outboundRA
                .isReauthenticationSupported();
        this.connectionPoolDisabled = connectorPropertySet
                .isConnectionPoolDisabled();
        // This location is used as the JNDI name, the registry key suffix and the base of pool
        // names.
        this.m_jndiLocation = connectorPropertySet.getLocation();
        try {
            Object testObj = application.getContext().lookup(
                    this.m_jndiLocation);
            if (testObj != null)
                throw new InstantiationException(
                        new StringBuffer()
                                .append("JNDI location '")
                                .append(this.m_jndiLocation)
                                .append(
                                        "' is already used. It is bound to object: ")
                                .append(testObj).toString());
        } catch (Throwable t) {
        }

        // A transaction support of 0 in the property set falls back to the adapter's declared
        // level, so the shareable pool decision below sees the effective value.
        loadTransactionSupport(connectorPropertySet, outboundRA);
        if (OutboundResourceAdapter.NO_TRANSACTION != this.m_transactionSupport)
            this.shareablePool = new ConnectionSharingPool();
        this.logWriter = connectorPropertySet.getLogWriter();
        this.logPath = connectorPropertySet.getLogPath();
        this.mcfLogWriterSet = false;

        // Selects the connection definition whose connectionfactory-interface matches the
        // configured one; none matching aborts initialization.
        ConnectionDefinition connectionDef = outboundRA
                .getConnectionDefinition(connectorPropertySet
                        .getConnectionFactoryInterface());
        if (connectionDef == null) {
            throw new InstantiationException(
                    new StringBuffer()
                            .append(
                                    "Error creating a ManagedConnectionFactory for connection factory interface . '")
                            .append(
                                    connectorPropertySet
                                            .getConnectionFactoryInterface())
                            .append(
                                    "'. No connection definition can be found with this connection factory interface.")
                            .toString());
        }

        this.connectionFactoryInterface = connectionDef
                .getConnectionFactoryInterface();
        this.connectionInterface = connectionDef.getConnectionInterface();

        // Only the ManagedConnectionFactory class is kept; the four calls below load the other
        // declared classes just to fail early with a clear message when one cannot be found.
        Class managedConnectionFactoryClass = getClass(connectorArchive,
                "managedconnectionfactory-class", connectionDef
                        .getManagedConnectionFactoryClass());
        getClass(connectorArchive, "connectionfactory-interface", connectionDef
                .getConnectionFactoryInterface());
        getClass(connectorArchive, "connectionfactory-impl-class",
                connectionDef.getConnectionFactoryImplementationClass());
        getClass(connectorArchive, "connection-interface", connectionDef
                .getConnectionInterface());
        getClass(connectorArchive, "connection-impl-class", connectionDef
                .getConnectionImplementationClass());

        // Every failure below, including config-property errors, pool creation and JNDI binding,
        // is mapped to an InstantiationException that names the display name and mcf class.
        try {
            // Create ManagedConnectionFactory

            this.mcf = ((ManagedConnectionFactory) managedConnectionFactoryClass
                    .newInstance());

            // Adapters that implement ResourceAdapterAssociation are handed the archive's resource
            // adapter instance before any property is set.
            if ((this.mcf instanceof ResourceAdapterAssociation)) {
                ((ResourceAdapterAssociation) this.mcf)
                        .setResourceAdapter(connectorArchive.getResourceAdapter());
            }

            // Check if implements Validating ManagedConnectionFactory

            this.validatingManagedConnectionFactory = (this.mcf instanceof ValidatingManagedConnectionFactory);

            // Set LogWriter on ManagedConnectionFactory.
            // If it fails, print out a warning.

            if (this.logWriter != null)
                setupLogging();

            // Set JavaBean properties specified under the
            // <config-property> and <config-property-assignment> elements.

            Iterator iter = this.connectionFactoryConfigProperties.iterator();

            // Each configured property is set by name as a string through ObjectUtils; the first
            // one that fails aborts initialization.
            while (iter.hasNext()) {

                ConfigurationProperty config = (ConfigurationProperty) iter
                        .next();

                String propertyName = config.getName();

                try {
                    ObjectUtils.setProperty(this.mcf, propertyName, config
                            .getStringValue(), false, false);
                } catch (Exception e) {
                    JCACommonMessages.severeErrorSetJavabeanProperty(
                            propertyName, managedConnectionFactoryClass
                                    .getName(), this.m_displayName);
                    JCACommonMessages.severeException(e);
                    throw new InstantiationException(
                            new StringBuffer().append("Error setting ")
                                    .append("JavaBean property '").append(
                                            propertyName).append(
                                            "' for ManagedConnectionFactory ")
                                    .append("class '").append(
                                            managedConnectionFactoryClass
                                                    .getName()).append(" for ")
                                    .append(this.m_displayName).append(
                                            ". Exception is: ").append(e)
                                    .toString());
                }
            }

            // Retrieve Shared ConnPoolDefinition object.

            if (connectorPropertySet.getSharedConnectionPoolName() != null) {
                // A named shared pool that the archive does not define is a configuration error
                // and stops initialization.
                this.sharedConnectionPoolDefinition = connectorArchive
                        .getSharedConnectionPoolDefinition(connectorPropertySet
                                .getSharedConnectionPoolName());

                if (this.sharedConnectionPoolDefinition == null) {
                    JCACommonMessages
                            .severeErrorSharedConnpoolDefinition(
                                    this.m_displayName,
                                    connectorPropertySet
                                            .getSharedConnectionPoolName());
                    throw new InstantiationException(
                            new StringBuffer()
                                    .append(
                                            "Error setting up resource adapter for ")
                                    .append(this.m_displayName)
                                    .append(". Shared connection pool named '")
                                    .append(". Shared connection pool named '")
                                    .append(
                                            connectorPropertySet
                                                    .getSharedConnectionPoolName())
                                    .append("' is not defined.").toString());
                }
            }

            // Init variables for principal mapping

            initPrincipalMapping(connectorPropertySet, connectorArchive,
                    outboundRA);

            // Init connectionPool

            initConnectionPooling(connectorPropertySet, taskManager,
                    connectorArchive);

            // ApplicationConnection Manager

            this.m_ocm = new OracleConnectionManager(this);

            // Integrate with OCM.
            addOracleConnectionManager(new StringBuffer().append(
                    application.getName()).append("/").append(
                    ORACLE_CONNECTION_MANAGER_JNDI_PREFIX).append(
                    this.m_jndiLocation).toString(), this.m_ocm);

            // Bind ConnectionFactory to JNDI

            application.getContext().rebind(this.m_jndiLocation,
                    this.m_ocm.getBindObject(), 0);

            // Reached only after the pool was created, the connection manager registered under
            // application/prefix/location and bound at the JNDI location; both transaction levels
            // get recovery credentials and a resource manager factory.
            if ((OutboundResourceAdapter.XA_TRANSACTION == this.m_transactionSupport)
                    || (OutboundResourceAdapter.LOCAL_TRANSACTION == this.m_transactionSupport)) {

                this.m_xaRecoveryCredentials = connectorPropertySet
                        .getXARecoveryConfigCredentials();

                // Register this JCA Resource Manager Factory (in case XA
                // recovery is performed):
                this.m_rmFactoryJndiLocation = new StringBuffer().append(
                        application.getName()).append("/").append(
                        this.m_jndiLocation).toString();

                // The recovery factory is registered under application name plus JNDI location,
                // e.g. "app1/eis/Foo", the value kept in m_rmFactoryJndiLocation.
                JCAResourceManagerFactory jcaRMFcty = new JCAResourceManagerFactory(
                        this);
                RecoveryManager.addResourceManagerFactory(
                        this.m_rmFactoryJndiLocation, jcaRMFcty);
            }
        } catch (IllegalAccessException e) {
            // Raised by newInstance when the mcf class or its constructor is not accessible.
            JCACommonMessages.warningErrorCreatingMcf(this.m_displayName,
                    managedConnectionFactoryClass.getName(), e.getMessage());
            throw new InstantiationException(
                    new StringBuffer().append(
                            "Error creating a ManagedConnectionFactory for ")
                            .append(this.m_displayName).append(". '").append(
                            managedConnectionFactoryClass.getName()).append(
                            "' could not be instantiated due to access ")
                            .append("problems: ").append(e.getMessage())
                            .toString());
        } catch (NamingException e) {
            // Only a naming failure from the JNDI rebind lands here, since the lookup check above
            // swallows its own exceptions.
            JCACommonMessages.warningErrorBindingCf(this.m_displayName, e
                    .getMessage());
            throw new InstantiationException(
                    new StringBuffer().append(
                            "Error binding a Connection Factory for ").append(
                            this.m_displayName).append(" to JNDI: ").append(
                            e.getMessage()).toString());
        } catch (Exception e) {
            JCACommonMessages.warningErrorSettingupRa(this.m_displayName,
                    managedConnectionFactoryClass.getName(), e.getMessage());
            throw new InstantiationException(
                    new StringBuffer()
                            .append("Error setting up resource adapter for ")
                            .append(this.m_displayName)
                            .append(
                                    ". ManagedConnectionFactory implementation class '")
                            .append(managedConnectionFactoryClass.getName())
                            .append("' cannot be set up: ").append(
                            e.getMessage()).toString());
        }
        // Runs after a successful setup; initDMS itself returns early when DMS is off or the
        // archive has no noun.
        initDMS(connectorArchive.getNoun());
    }

    /**
     * Reapplies the current config property list to mcf, like the loop in initOutbound, but
     * messages identify the factory by JNDI location; used both to apply a change and to restore
     * the old values.
     */
    private void setCFProperty() throws InstantiationException {
        // Set JavaBean properties specified under the
        // <config-property> and <config-property-assignment> elements.

        Iterator iter = this.connectionFactoryConfigProperties.iterator();

        while (iter.hasNext()) {

            ConfigurationProperty config = (ConfigurationProperty) iter.next();

            String propertyName = config.getName();

            try {
                ObjectUtils.setProperty(this.mcf, propertyName, config
                        .getStringValue(), false, false);
            } catch (Exception e) {
                JCACommonMessages.severeErrorSetJavabeanProperty(propertyName,
                        this.m_jndiLocation, this.m_displayName);
                JCACommonMessages.severeException(e);
                throw new InstantiationException(
                        new StringBuffer().append("Error setting ").append(
                                "JavaBean property '").append(propertyName)
                                .append("' for connection factory at '")
                                .append(this.m_jndiLocation).append(" for ")
                                .append(this.m_displayName).append(
                                ". Exception is: ").append(e).toString());
            }
        }

    }

    /**
     * Reads the pool class name and properties from the property set before
     * createConnectionPoolInstance, which depends on both fields.
     */
    private void initConnectionPooling(ConnectorPropertySet connectorPropertySet,
                                       TaskManager taskManager, ConnectorArchive connectorArchive)
            throws InstantiationException {
        this.connectionPoolClassName = connectorPropertySet
                .getConnectionPoolImplementationClass();
        this.connectionPoolProperties = connectorPropertySet
                .getConnectionPoolProperties();
        this.connectionPool = createConnectionPoolInstance(taskManager,
                connectorArchive.getNoun());
    }

    /**
     * Sets exactly one sign-on source: a mapping class, a JAAS application name, or neither, which
     * getContainerAuthenticationData later checks to decide whether to build authentication data.
     */
    private void initPrincipalMapping(ConnectorPropertySet connectorPropertySet,
                                      ConnectorArchive connectorArchive,
                                      OutboundResourceAdapter outboundRA)
            throws InstantiationException {
        int principalMappingMechanism = connectorPropertySet
                .getPrincipalMappingMechanism();
        // In this branch both the mapping instance and the JAAS name are cleared, so no container
        // authentication data is produced; only the configured class is resolved.
        if ((principalMappingMechanism == ConnectorPropertySet.PRINCIPAL_MAPPING_NONE)
                || (principalMappingMechanism == ConnectorPropertySet.PRINCIPAL_MAPPING_UNDEFINED)) {
            this.jaasApplicationName = null;
            this.principalMapping = null;
            String principalMappingClassName = connectorPropertySet
                    .getPrincipalMappingImplementationClass();
            this.principalMappingClass = getClass(connectorArchive,
                    "principal-mapping-interface impl-class",
                    principalMappingClassName);
        } else if (principalMappingMechanism == ConnectorPropertySet.PRINCIPAL_MAPPING_JAAS) {
            // JAAS sign-on requires an application name; the mapping instance stays null so the
            // JAAS branch is taken at authentication time.
            this.principalMapping = null;
            this.jaasApplicationName = connectorPropertySet
                    .getJaasApplicationName();
            if (this.jaasApplicationName == null) {
                throw new InstantiationException(
                        "security-config use attribute is configured as "
                                + "jaas-module but a <jaas-module> element is "
                                + "missing or is not defined properly");
            }
        } else if ((principalMappingMechanism == ConnectorPropertySet.PRINCIPAL_MAPPING_ENTRIES)
                || (principalMappingMechanism == ConnectorPropertySet.PRINCIPAL_MAPPING_INTERFACE)) {
            String principalMappingClassName = connectorPropertySet
                    .getPrincipalMappingImplementationClass();
            this.jaasApplicationName = null;
            this.principalMappingEntries = connectorPropertySet
                    .getPrincipalMappingEntries();
            // The implementation class is mandatory only for the interface mechanism; for the
            // entries mechanism it may be absent, leaving only the entries recorded.
            if ((principalMappingClassName == null)
                    && (principalMappingMechanism == ConnectorPropertySet.PRINCIPAL_MAPPING_INTERFACE)) {
                throw new InstantiationException(
                        "security-config use attribute is configured as "
                                + "principal-mapping-interface but a "
                                + "<principal-mapping-interface> element is "
                                + "missing or is not defined properly");
            }

            // Get the name of the class implementing
            // the principal mapping interface

            if (principalMappingClassName != null) {

                // The class is resolved through the archive's loader, and its use-specific
                // properties are read before the instance is created.
                this.principalMappingClass = getClass(connectorArchive,
                        "principal-mapping-interface impl-class",
                        principalMappingClassName);

                // Get the list of use-specific properties specified
                // for the principal mapping implementation class

                this.principalMappingProperties = connectorPropertySet
                        .getPrincipalMappingProperties();

                List authMechanismList = outboundRA
                        .getAuthenticationMechanisms();

                // A fresh map is built each time so mechanisms from an earlier configuration are
                // not carried over.
                this.authMechanisms = new HashMap();
                if (authMechanismList != null) {
                    Iterator iter = authMechanismList.iterator();
                    while (iter.hasNext()) {
                        AuthenticationMechanism authMech = (AuthenticationMechanism) iter
                                .next();
                        if (authMech != null) {
                            String type = authMech
                                    .getAuthenticationMechanismType();
                            String credInterface = authMech
                                    .getCredentialInterface();
                            // Mechanisms without a type are skipped; a null credential interface
                            // is stored as is.
                            if (type != null)
                                this.authMechanisms.put(type, credInterface);
                        }
                    }
                }

                // Runs last, after class, properties and mechanisms are set, because the instance
                // is initialized from those fields.
                createPrincipalMappingInstance();
            }
        }
    }

    /**
     * Creates the noun named after the JNDI location and the use-time, wait-time, close-count,
     * create-count and pool-name metrics read by the getters above.
     */
    private void initDMS(NounIntf parentNoun) {
        if ((!ApplicationServer.DMS_GATE) || (parentNoun == null))
            return;
        this.noun = ApplicationServer.nounFactory().create(parentNoun,
                this.m_jndiLocation, "jca_connection_stats");

        // deriveMetric is called with the same argument for the use-time and the wait-time event.
        this.useTimeEvent = ApplicationServer.phaseEventFactory().create(
                this.noun, "useTime", "Time spent using a connection");
        this.useTimeEvent.deriveMetric(46);

        this.waitTimeEvent = ApplicationServer.phaseEventFactory().create(
                this.noun, "waitTime",
                "Time spent waiting for a connection to be available");
        this.waitTimeEvent.deriveMetric(46);

        this.closeCountEvent = ApplicationServer.eventFactory().create(
                this.noun, "closeCount", "number of connection handles closed");

        this.createCountEvent = ApplicationServer.eventFactory().create(
                this.noun, "createCount", "number of connection handles created");

        // Starts empty; createConnectionPoolInstance updates it with the pool name only when this
        // object exists.
        this.poolNameState = ApplicationServer.stateFactory().create(this.noun,
                "poolName", "pool name", "name of connection pool", "");
    }

    /**
     * A non-zero value in the property set overrides the resource adapter's declared support; 0
     * means not set there.
     */
    void loadTransactionSupport(ConnectorPropertySet connectorPropertySet,
                                OutboundResourceAdapter outboundRA) {
        if (0 != connectorPropertySet.getTransactionSupport())
            this.m_transactionSupport = connectorPropertySet
                    .getTransactionSupport();
        else
            this.m_transactionSupport = outboundRA.getTransactionSupport();
    }

    /**
     * Makes mc active: reuses its inactive context if one exists, otherwise creates one, then
     * registers the context as listener and prepares it with the request's authentication data.
     */
    ConnectionContext setupManagedConnection(ManagedConnection mc,
                                             ContainerAuthenticationData containerAuthenticationData,
                                             ConnectionRequestInfo cxRequestInfo,
                                             boolean connectionShareable)
            throws ResourceException, ConcurrentModificationException {
        ConnectionContext context = null;
        synchronized (this.contextLock) {
            // Removing from the inactive map and adding to the active map happen under one lock so
            // the context is never in both maps at once.
            context = (ConnectionContext) this.inactiveContexts.remove(mc);
            if (context == null)
                context = new ConnectionContext(mc, connectionShareable);
            this.contexts.put(mc, context);
        }

        // The context's own lock is used for the error check and setup so a concurrent error
        // report cannot slip between them.
        synchronized (context) {
            // A context whose connection already reported an error cannot be reused;
            // getConnectionFromPool catches this exception and asks the pool again.
            if (context.hasErrorOccurred()) {
                throw new ConcurrentModificationException();
            }
            mc.addConnectionEventListener(context);
            context.setup(containerAuthenticationData, cxRequestInfo, this);

            // Each set-up connection gets the factory's current log writer when one is configured.
            if (this.logWriter != null)
                mc.setLogWriter(this.logWriter);
        }
        return context;
    }

    /**
     * Without a transaction or a shareable pool the context is not recorded for sharing.
     */
    protected void addToShareablePool(Transaction tx,
                                      ConnectionContext context) {
        if ((tx != null) && (this.shareablePool != null))
            this.shareablePool.add(tx, context);
    }

    /**
     * Records the context under its transaction and unshareable handle; a null transaction or
     * context is ignored.
     */
    protected void addToUnshareablePool(Transaction tx,
                                        ConnectionContext context) {
        if ((tx == null) || (context == null))
            return;

        synchronized (this.m_unshareablePool) {
            // The per-transaction map is created on first use; its weak keys drop handles that are
            // no longer referenced.
            Map handleAssociations = (Map) this.m_unshareablePool.get(tx);
            if (handleAssociations == null) {
                handleAssociations = new WeakHashMap();
                this.m_unshareablePool.put(tx, handleAssociations);
            }
            Object unshareableConnectionHandle = context
                    .getUnshareableConnectionHandle();
            // Contexts without an unshareable handle create the transaction entry but add nothing
            // to it.
            if (unshareableConnectionHandle != null) {
                handleAssociations
                        .put(unshareableConnectionHandle, context);
            }
        }
    }

    /**
     * Drops every handle association for the transaction at once.
     */
    void removeFromUnshareablePool(Transaction tx) {
        synchronized (this.m_unshareablePool) {
            this.m_unshareablePool.remove(tx);
        }
    }

    /**
     * Returns null for a null transaction, an unknown transaction or an unknown handle.
     */
    public ConnectionContext getConnectionFromUnshareablePool(
            Transaction tx, Object handle) {
        ConnectionContext connContext = null;
        if (tx != null) {
            synchronized (this.m_unshareablePool) {
                Map handleAssociations = (Map) this.m_unshareablePool
                        .get(tx);

                if (handleAssociations != null) {
                    connContext = (ConnectionContext) handleAssociations
                            .get(handle);
                }
            }
        }
        return connContext;
    }

    /**
     * Builds authentication data from the current thread's subject: copies its principals as
     * InitiatingPrincipals and its public credentials into a new Subject, then maps or logs in
     * with it. Returns null when neither principal mapping nor JAAS is configured.
     */
    public synchronized ContainerAuthenticationData getContainerAuthenticationData(
            ManagedConnectionFactory mcf) {
        if ((this.principalMapping == null) && (this.jaasApplicationName == null))
            return null;

        Subject subject = null;

        // Get current subject from ThreadState
        Subject loginSubject = ThreadState.getCurrentState()
                .getCurrentSubject();

        // Create JAAS subject for login
        subject = new Subject();

        // Add InitiatingPrincipals to the new Subject
        Set principals = subject.getPrincipals();
        // The returned user info is non-null only for XA transaction support, so it is attached to
        // the result only in that case.
        String oc4jUserInfo = loadInitiatingPrincipals(loginSubject
                .getPrincipals(), principals);

        // Load Public credentials to initial JAAS subject
        Set publicCredentials = subject.getPublicCredentials();
        // Public credentials are copied one by one into the new subject; private credentials are
        // not copied.
        Iterator it = loginSubject.getPublicCredentials().iterator();
        while (it.hasNext())
            publicCredentials.add(it.next());

        // Perform JAAS authentication or principal mapping
        // and get authenticated or mapped user resource
        // information in the Subject along with result
        // of authentication

        ContainerAuthenticationData result = getContainerAuthenticationData(
                mcf, subject);

        // Add OC4J user info to ContainerAuthenticationData
        if ((result != null) && (oc4jUserInfo != null))
            result.setOc4jUserInfo(oc4jUserInfo);

        // May also be a result with a null subject, when mapping or JAAS login yielded none.
        return result;
    }

    /**
     * A principal mapping instance takes precedence; only without one is a JAAS login run with the
     * configured application name.
     */
    ContainerAuthenticationData getContainerAuthenticationData(
            ManagedConnectionFactory mcf, Subject initSubject) {
        if ((this.principalMapping == null) && (this.jaasApplicationName == null))
            return null;

        ContainerAuthenticationData caData = new ContainerAuthenticationData();

        Subject resSubject = null;
        if (this.principalMapping != null) {
            resSubject = this.principalMapping.mapping(initSubject);
        } else {
            LoginContext lc = null;
            // Use a default CallbackHandler
            try {
                // The default CallbackHandlerImpl is created once and kept for later logins.
                if (this.jaasCallbackHandler == null)
                    this.jaasCallbackHandler = new CallbackHandlerImpl();

                // The LoginContext is attached to the result before login, so it stays recorded
                // even when login fails.
                lc = new LoginContext(this.jaasApplicationName, initSubject,
                        this.jaasCallbackHandler);

                // Set LoginContext to caData.

                caData.setLoginContext(lc);

                // Try JAAS Login
                lc.login();

                resSubject = lc.getSubject();
            } catch (Throwable e) {
                // A failed login is logged with the initiating principals and not rethrown; the
                // result then carries a null subject.
                Set initPrincipals = null;
                if (initSubject != null)
                    initPrincipals = initSubject.getPrincipals();
                JCASecurityMessages.severeErrorJaasLogin(
                        this.jaasApplicationName, initPrincipals);
                JCASecurityMessages.severeException(e);
            }

            // PasswordCredentials without an owning factory are bound to the mcf passed in;
            // credentials that already name a factory keep it.
            if (resSubject != null) {
                Iterator privateCredentials = resSubject
                        .getPrivateCredentials().iterator();
                while (privateCredentials.hasNext()) {
                    Object credential = privateCredentials.next();
                    if ((credential instanceof PasswordCredential)) {
                        PasswordCredential pwCred = (PasswordCredential) credential;
                        if (pwCred.getManagedConnectionFactory() == null)
                            pwCred.setManagedConnectionFactory(mcf);
                    }
                }
            }

        }

        caData.setSubject(resSubject);
        return caData;
    }

    /**
     * Converts each User or RealmUser principal into an InitiatingPrincipal with its groups or
     * roles; other principal types are ignored. When several match, the last one determines the
     * returned user info.
     */
    String loadInitiatingPrincipals(Set currentPrincipals,
                                    Set initiatingPrincipals) {
        String oc4jUserInfo = null;

        Iterator iter = currentPrincipals.iterator();

        while (iter.hasNext()) {
            Object nextPrincipal = iter.next();

            // A User keeps its plain name, and each of its groups becomes an InitiatingGroup.
            if ((nextPrincipal instanceof User)) {
                User loginPrincipal = (User) nextPrincipal;
                // OC4J User

                InitiatingPrincipal p = new InitiatingPrincipal(loginPrincipal
                        .getName());
                Set groups = loginPrincipal.getGroups();
                if (groups != null) {
                    Iterator groupsIter = groups.iterator();
                    while (groupsIter.hasNext()) {
                        Group group = (Group) groupsIter.next();
                        p.addGroup(new InitiatingGroup(group.getName()));
                    }
                }

                initiatingPrincipals.add(p);

                oc4jUserInfo = loginPrincipal.getName();
            } else if ((nextPrincipal instanceof RealmUser)) {
                // Realm user: qualify the name with the realm name

                RealmUser loginPrincipal = (RealmUser) nextPrincipal;

                // A realm user's name is qualified with its realm, e.g. realm "us" and user "ann"
                // give "us/ann".
                Realm realm = loginPrincipal.getRealm();
                String realmname = loginPrincipal.getRealm().getName();
                oc4jUserInfo = realmname + "/" + loginPrincipal.getName();

                InitiatingPrincipal p = new InitiatingPrincipal(oc4jUserInfo);

                p.setRealm(realmname);

                // Any failure while reading granted roles is ignored, so the principal is still
                // added with whatever groups were collected.
                try {
                    RoleManager roleMgr = realm.getRoleManager();
                    Iterator roleIter = roleMgr.getGrantedRoles(loginPrincipal,
                            false).iterator();
                    while (roleIter.hasNext()) {
                        RealmRole role = (RealmRole) roleIter.next();
                        // Role names carry the realm prefix and separator, which are cut off: with
                        // realm "us", role "us/admin" becomes group "admin".
                        p.addGroup(new InitiatingGroup(role.getName()
                                .substring(realmname.length() + 1)));
                    }
                } catch (Exception e) {

                }

                initiatingPrincipals.add(p);
            }
        }

        // Only XA transaction support returns the user info; every other level returns null even
        // when principals were found.
        if (m_transactionSupport == OutboundResourceAdapter.XA_TRANSACTION)
            return oc4jUserInfo;

        return null;
    }

    /**
     * Called by the pool to create a physical connection from the context's factory, subject and
     * request info; a missing context or factory is a ResourceAllocationException.
     */
    public ManagedConnection createManagedConnection(
            ConnectionPoolConnFactoryContext context) throws ResourceException {
        if (context == null) {
            JCACommonMessages.severeCannotCreateMcNullContext();
            throw new ResourceAllocationException(
                    "Unable to create ManagedConnection - ConnectionPoolConnectionFactoryContext is null");
        }

        ManagedConnectionFactory mcf = context.getManagedConnectionFactory();
        if (mcf == null) {
            JCACommonMessages.severeCannotCreateMcNoMcf();
            throw new ResourceAllocationException(
                    "Unable to create ManagedConnection - no ManagedConectionFactory instance is provided");
        }

        ManagedConnection mc = mcf.createManagedConnection(context
                .getSubject(), context.getConnectionRequestInfo());
        // If setting the log writer during initialization failed or was skipped, it is tried again
        // after each successful creation until it succeeds; a failure here is ignored.
        if ((mc != null) && (this.logWriter != null) && (!this.mcfLogWriterSet)) {
            try {
                mcf.setLogWriter(this.logWriter);
                this.mcfLogWriterSet = true;
            } catch (ResourceException e) {
            }
        }
        return mc;
    }

    /**
     * Returns null, meaning no match, for a missing context or factory instead of throwing.
     */
    public ManagedConnection matchManagedConnections(
            ConnectionPoolConnFactoryContext context, Set candidateSet)
            throws ResourceException {
        if (context == null)
            return null;

        ManagedConnectionFactory mcf = context.getManagedConnectionFactory();
        if (mcf == null)
            return null;

        ManagedConnection mc = null;
        // Matching synchronizes on the pool object, the same monitor used by
        // removeInvalidConnections and destroy.
        synchronized (this.connectionPool) {
            mc = mcf.matchManagedConnections(candidateSet, context
                    .getSubject(), context.getConnectionRequestInfo());
        }

        return mc;
    }

    /**
     * Drops the connection from both context maps before destroying it, so a destroyed
     * connection's context is never reused; null is ignored.
     */
    public void destroyManagedConnection(ManagedConnection mc)
            throws ResourceException {
        if (mc == null) {
            return;
        }

        synchronized (this.contextLock) {
            this.contexts.remove(mc);
            this.inactiveContexts.remove(mc);
        }
        mc.destroy();
    }

    /**
     * Delegates to the factory only when it implements ValidatingManagedConnectionFactory;
     * otherwise returns null.
     */
    public Set getInvalidConnections(Set candidateSet) throws ResourceException {
        Set invalidSet = null;
        if (this.validatingManagedConnectionFactory) {
            invalidSet = ((ValidatingManagedConnectionFactory) this.mcf)
                    .getInvalidConnections(candidateSet);
        }
        return invalidSet;
    }

    /**
     * Allocation path: derive authentication data when the connection manager uses container
     * authentication, acquire a context, reserve a handle slot, then create the handle and count
     * it in DMS.
     */
    public Object allocateConnection(ManagedConnectionFactory mcf,
                                     ConnectionRequestInfo info, OracleConnectionManager ocm)
            throws ResourceException {
        ContainerAuthenticationData containerAuthenticationData = null;

        // Container-managed sign-on

        if (ocm.isContainerAuthentication()) {
            // With application authentication the data stays null, so no subject is passed to
            // getConnection.
            containerAuthenticationData = getContainerAuthenticationData(mcf);
        }

        ConnectionContext context = acquireConnectionContext(mcf, info,
                containerAuthenticationData, ocm);

        // Called before the handle exists so the context counts it even while creation is in
        // progress.
        context.preAddConnectionHandle();

        Subject subject = null;
        if (containerAuthenticationData != null) {
            subject = containerAuthenticationData.getSubject();
        }

        Object connectionHandle = createConnectionHandle(context
                .getManagedConnection(), subject, info, context, mcf,
                containerAuthenticationData, ocm);
        if ((ApplicationServer.DMS_GATE) && (this.createCountEvent != null))
            this.createCountEvent.occurred();
        return connectionHandle;
    }

    /**
     * Refuses requests unless RUNNING, tries the transaction's shareable pool when connections are
     * shareable, and otherwise takes a connection from the pool.
     */
    public ConnectionContext acquireConnectionContext(ManagedConnectionFactory mcf,
                                                      ConnectionRequestInfo info, ContainerAuthenticationData cad,
                                                      OracleConnectionManager ocm) throws ResourceException {
        // Any state other than RUNNING, including STOPPING set at the start of stop, makes
        // allocation fail.
        if (getComponentState() != StateManageableConstant.RUNNING) {
            throw new ApplicationServerInternalException(
                    "Unable to create a connection. Connection factory has been stopped.");
        }

        ConnectionContext connectionContext = null;

        if (ocm.areConnectionsShareable())
            connectionContext = getConnectionFromShareablePool(mcf, cad, info);

        if (connectionContext == null) {
            connectionContext = getConnectionFromPool(mcf, info, cad, ocm
                    .areConnectionsShareable());
            // Fast suspend is set only on contexts freshly taken from the pool; a context reused
            // from the shareable pool keeps its earlier setting.
            connectionContext.setSupportsFastSuspend(ocm
                    .canConnectionsBeReassociated());
        }
        return connectionContext;
    }

    /**
     * Keeps asking the pool until setupManagedConnection succeeds; a null connection or a context
     * that already saw an error leads to another request with a fresh pool context.
     */
    public ConnectionContext getConnectionFromPool(ManagedConnectionFactory mcf,
                                                   ConnectionRequestInfo info,
                                                   ContainerAuthenticationData containerAuthenticationData,
                                                   boolean connectionShareable) throws ResourceException {
        ConnectionContext connectionContext = null;
        ManagedConnection managedConnection = null;
        for (boolean done = false; !done;) {
            ConnectionPoolConnFactoryContext context = new ConnectionPoolConnFactoryContext(
                    mcf, containerAuthenticationData, info);
            managedConnection = this.connectionPool.getManagedConnection(
                    this, context);

            if (managedConnection != null)
                try {
                    connectionContext = setupManagedConnection(
                            managedConnection, containerAuthenticationData,
                            info, connectionShareable);
                    done = true;
                } catch (ConcurrentModificationException e) {
                }
        }
        return connectionContext;
    }

    /**
     * Returns null when no server or transaction manager is available.
     */
    public Transaction getTransaction() {
        obtainTransactionManager();

        return m_tm != null ? m_tm.getTransaction() : null;
    }

    /**
     * The static cache is filled only once a server instance exists and supplies a manager; until
     * then every call asks again.
     */
    private void obtainTransactionManager() {
        if (m_tm == null) {
            ApplicationServer server = ApplicationServer.getInstance();
            if (server != null)
                m_tm = server.getCacheableTransactionManager();
        }
    }

    /**
     * Looks for a shareable context in the current thread's transaction; with no shareable pool it
     * returns null.
     */
    public ConnectionContext getConnectionFromShareablePool(ManagedConnectionFactory mcf,
                                                            ContainerAuthenticationData cad, ConnectionRequestInfo info) {
        ConnectionContext connContext = null;
        Subject subject = null;
        if (cad != null)
            subject = cad.getSubject();

        if (this.shareablePool == null)
            return null;

        Transaction tx = getTransaction();
        connContext = _getConnectionFromShareablePool(subject, info, tx);

        return connContext;
    }

    /**
     * Same lookup as above but for an explicitly given transaction.
     */
    public ConnectionContext getConnectionFromShareablePool(ManagedConnectionFactory mcf, ContainerAuthenticationData cad,
                                                            ConnectionRequestInfo info, Transaction tx) throws ResourceException {
        Subject subject = null;
        if (cad != null)
            subject = cad.getSubject();

        if (this.shareablePool == null)
            return null;

        return _getConnectionFromShareablePool(subject, info, tx);
    }

    /**
     * Repeats the shareable pool lookup until it returns null or a context that has had no error
     * or cleanup and still has a ManagedConnection.
     */
    private ConnectionContext _getConnectionFromShareablePool(Subject subject,
                                                              ConnectionRequestInfo info, Transaction tx) {
        boolean done = false;
        ConnectionContext connContext = null;
        while (!done) {
            connContext = this.shareablePool.get(subject, info, tx, null);
            if (connContext == null) {
                done = true;
            } else {
                ManagedConnection managedConnection = null;
                // Both flags and the connection are read under the context's lock so the check is
                // consistent with concurrent error handling.
                synchronized (connContext) {
                    if (!connContext.hasErrorOccurred()
                            && !connContext.hasCleanupOccurred())
                        managedConnection = connContext.getManagedConnection();
                }
                if (managedConnection != null)
                    done = true;
            }
        }
        return connContext;
    }

    /**
     * Obtains the physical handle from the ManagedConnection, wraps it in a proxy when
     * areConnectionsWrapped allows, and records both with the context.
     */
    protected Object createConnectionHandle(ManagedConnection managedConnection,
                                            Subject subject,
                                            ConnectionRequestInfo info,
                                            ConnectionContext connContext,
                                            ManagedConnectionFactory mcf,
                                            ContainerAuthenticationData cad, OracleConnectionManager ocm)
            throws ResourceException {
        Object connection = null;
        AbstractProxy proxiedConnection = null;
        Throwable stack = null;
        try {
            connection = managedConnection.getConnection(subject, info);
            if (areConnectionsWrapped()) {
                proxiedConnection = getConnectionProxy(connection, info, mcf,
                        cad, ocm, connContext);
            }

            // With JCA connection debugging on, a Throwable is created to capture where the handle
            // was created and is stored with it.
            if (JCAProperties.getJcaConnectionDebug()) {
                stack = new Throwable(new StringBuffer().append(
                        "JCA Connection ").append(connection).append(
                        " created").toString());
            }
        } catch (InstantiationException e) {
            // Proxy creation failures are reported as ResourceException.
            throw new ResourceException(e.toString());
        } finally {
            // Runs even when getConnection or proxy creation throws, so whatever handle and proxy
            // were obtained, possibly null, are recorded.
            connContext.addConnectionHandle(connection, proxiedConnection,
                    stack);
        }

        // The caller gets the proxy when one was built, otherwise the raw handle.
        return (proxiedConnection != null) ? proxiedConnection : connection;
    }

    /**
     * Handles are wrapped only when a transaction manager is available, the factory is not an
     * ExtendedManagedConnectionFactory and transaction support is not NO_TRANSACTION.
     */
    public boolean areConnectionsWrapped() {
        obtainTransactionManager();
        if (m_tm == null) {
            return false;
        }
        if ((this.mcf instanceof ExtendedManagedConnectionFactory)) {
            return false;
        }
        if (this.m_transactionSupport == OutboundResourceAdapter.NO_TRANSACTION) {
            return false;
        }
        return true;
    }

    /**
     * Removes the registry entry, JNDI binding and recovery factory, detaches from the pool,
     * releases or destroys it, then clears the sharing pools and DMS noun.
     */
    public synchronized void stop(Application application, boolean force)
            throws InstantiationException {
        JCACommonMessages.fineStopCalled();
        // STOPPING is set first so new allocations are refused while teardown runs; if the
        // non-forced check below throws, the state remains STOPPING.
        setComponentState(StateManageableConstant.STOPPING);
        if ((!force) && (isInUse())) {
            throw new InstantiationException(
                    "JCA Connection factory is in use by application - cannot be stopped.");
        }

        removeOracleConnectionManager(new StringBuffer().append(
                application.getName()).append("/").append(
                ORACLE_CONNECTION_MANAGER_JNDI_PREFIX).append(
                this.m_jndiLocation).toString());
        // A JNDI unbind failure is ignored so the rest of the teardown still runs.
        try {
            application.getContext().unbind(this.m_jndiLocation);
        } catch (NamingException e) {
        }

        // Only XA support removes the recovery factory here.
        if (OutboundResourceAdapter.XA_TRANSACTION == this.m_transactionSupport) {
            RecoveryManager.removeResourceManagerFactory(this.m_rmFactoryJndiLocation);
        }

        this.connectionPool.unregisterConnectionFactory(this);
        // A shared pool is released for this JNDI location rather than destroyed, because other
        // factories may be counted as its users; a private or disabled pool is destroyed.
        if (this.sharedConnectionPoolDefinition != null) {
            this.sharedConnectionPoolDefinition.releasePool(this.m_jndiLocation);
        } else {
            this.connectionPool.destroy();
        }
        if (this.shareablePool != null)
            this.shareablePool.destroy();
        this.m_unshareablePool.clear();

        if ((ApplicationServer.DMS_GATE) && (this.noun != null))
            this.noun.destroy();
        setComponentState(StateManageableConstant.STOPPED);
    }

    public synchronized int getComponentState() {
        return this.state;
    }

    public synchronized void setComponentState(int _state) {
        this.state = _state;
    }

    /**
     * Forces a stop when an application is given, ignoring failures, then closes every active
     * context and clears all context and handle maps.
     */
    public void destroy(Application application) {
        JCACommonMessages.fineDestroyCalled();
        if (application != null) {
            try {
                stop(application, true);
            } catch (InstantiationException e) {
            }
        }

        // Holds the pool's monitor while closing contexts, the same monitor used for matching and
        // removal.
        synchronized (this.connectionPool) {
            Set set = this.contexts.entrySet();
            if (set != null) {
                // Entries are copied to an array first so the map is not iterated directly while
                // contexts are closed; a failure on one context is logged and the loop continues.
                Object[] entries = set.toArray();
                for (int i = 0; i < entries.length; i++) {
                    try {
                        Map.Entry entry = (Map.Entry) entries[i];
                        ConnectionContext context = (ConnectionContext) entry
                                .getValue();
                        if (context != null) {
                            context.closeConnection();
                        }

                    } catch (Exception e) {
                        JCACommonMessages.warningDestroyException(
                                this.m_jndiLocation, e);
                    }
                }
            }
            this.contexts.clear();
            this.inactiveContexts.clear();
            this.m_disassociatedHandles.clear();
        }
    }

    /**
     * Rebuilds all transient state after deserialization: maps, shareable pool, proxy class
     * loader, log writer and a new pool.
     */
    private void readObject(ObjectInputStream in) throws IOException,
            ClassNotFoundException {
        in.defaultReadObject();

        // The mapping instance, JAAS name and application are cleared, so a deserialized instance
        // produces no container authentication data until reconfigured.
        this.principalMapping = null;
        this.jaasApplicationName = null;
        this.application = null;

        // Runs after application is nulled, so the proxy class loader falls back to this class's
        // loader.
        initClassLoaderForProxyCreation();

        this.m_unshareablePool = new HashMap();
        this.contexts = new HashMap();
        this.inactiveContexts = new HashMap();
        this.m_disassociatedHandles = new WeakHashMap();
        this.boundJNDILocations = new HashMap();
        if (OutboundResourceAdapter.NO_TRANSACTION != this.m_transactionSupport)
            this.shareablePool = new ConnectionSharingPool();

        try {
            if (this.logPath != null) {
                // Opens the log file in append mode with auto-flush; an IOException is ignored and
                // leaves logging off.
                this.logWriter = new PrintWriter(new FileWriter(this.logPath,
                        true), true);
                if (this.logWriter != null)
                    setupLogging();
            }
        } catch (IOException e) {
        }

        // Recreate the connection pool
        try {
            // A new pool is built with no task manager and no DMS parent; failure is rethrown as
            // IOException so deserialization fails.
            this.connectionPool = createConnectionPoolInstance(null, null);
        } catch (InstantiationException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Enlists the connection's context in the current transaction; only active contexts are
     * searched, and an unknown connection raises ResourceException.
     */
    public void lazyEnlist(ManagedConnection managedConnection)
            throws ResourceException {
        JCACommonMessages.fineLazyEnlistCalled(managedConnection);

        ConnectionContext context = null;
        synchronized (this.contextLock) {
            context = (ConnectionContext) this.contexts
                    .get(managedConnection);
        }
        if (context == null) {
            throw new ResourceException(
                    "Unable to find context for the given ManagedConnection");
        }

        context.setupForTransaction();
    }

    /**
     * Searches the active map first and then the inactive one; null input or an unknown connection
     * yields null.
     */
    public ConnectionContext getConnectionContext(ManagedConnection managedConnection) throws ResourceException {
        if (managedConnection == null)
            return null;

        ConnectionContext context = null;

        synchronized (this.contextLock) {
            context = (ConnectionContext) this.contexts
                    .get(managedConnection);
            if (context == null) {
                context = (ConnectionContext) this.inactiveContexts
                        .get(managedConnection);
            }
        }
        return context;
    }

    void logThrowable(String message, Throwable e) {
        JCACommonMessages.severeThrowableWithMessage(message, e);
    }

    // JCAConnectionFactoryCallBackIf methods

    public String getManagedConnectionFactoryClass() {
        // Requires mcf to be set, which holds only after a successful outbound initialization.
        return getMcf().getClass().getName();
    }

    public List getConnectionFactoryConfigProperties() {
        return this.connectionFactoryConfigProperties;
    }

    /**
     * Applies one config property, then unbinds the factory, marks contexts for discard and
     * rebinds it so new lookups see the changed factory. On failure the earlier property list is
     * restored and reapplied.
     */
    public void setConnectionFactoryConfigProperty(String name,
                                                   String value) throws InstantiationException {
        // Captured before the change so it can be handed back to the property set if anything
        // below fails.
        List configProperties = this.connectorPropertySet
                .getConfigurationProperties();
        boolean cfPropertySet = false;
        try {
            this.connectorPropertySet.setConfigProperty(name, value);

            // Set JavaBean properties for CF
            setCFProperty();
            // Records that the new values reached mcf, which decides whether the failure path must
            // rebind JNDI and reset the context maps.
            cfPropertySet = true;
            unbindCFJNDI();
            markContextsDiscard();
            rebindCFJNDI();
        } catch (Exception e) {
            JCACommonMessages.warningDestroyException(this.m_jndiLocation, e);
            this.connectorPropertySet
                    .setConfigurationProperties(configProperties);
            this.connectionFactoryConfigProperties = this.connectorPropertySet
                    .getConfigurationProperties();

            // Set old JavaBean properties set for CF
            setCFProperty();
            // Once the new values had been applied, the failure path rebinds JNDI and replaces
            // both context maps with empty ones.
            if (cfPropertySet) {
                rebindCFJNDI();
                this.contexts = new HashMap();
                this.inactiveContexts = new HashMap();
            }

        }
    }

    /**
     * Flags each active context for discard and destroys each inactive connection, taking it out
     * of the shareable pool when connections are shareable or out of the connection pool
     * otherwise.
     */
    void markContextsDiscard() throws InstantiationException {

        try {
            synchronized (this.contextLock) {
                Set set = this.contexts.entrySet();
                if (set != null) {
                    Object[] entries = set.toArray();
                    for (int i = 0; i < entries.length; i++) {
                        Map.Entry entry = (Map.Entry) entries[i];
                        ConnectionContext context = (ConnectionContext) entry
                                .getValue();
                        if (context != null) {
                            // Active connections are only flagged, not destroyed, since they may
                            // still be in use.
                            context.setDiscardFlag(true);
                        }
                    }
                }
                set = this.inactiveContexts.entrySet();
                if (set != null) {
                    Object[] entries = set.toArray();
                    for (int i = 0; i < entries.length; i++) {
                        Map.Entry entry = (Map.Entry) entries[i];
                        ConnectionContext context = (ConnectionContext) entry
                                .getValue();
                        if (context != null) {
                            // destroyManagedConnection takes contextLock again, which works
                            // because Java monitors are reentrant; the entries were copied to an
                            // array because it removes from the map being walked.
                            ManagedConnection mc = context.getManagedConnection();
                            // Destroy the inactive ManagedConnection
                            destroyManagedConnection(mc);
                            if (m_ocm.areConnectionsShareable())
                                this.shareablePool.remove(context);
                            else
                                removeInvalidConnections(mc);

                        }

                    }
                }
            }
        } catch (ResourceException e) {
            throw new InstantiationException(
                    new StringBuffer().append(
                            "Error destroying ManagedConnection ").append(
                            e.getMessage()).toString());
        }

    }

    /**
     * Removal synchronizes on the pool object like matchManagedConnections.
     */
    private void removeInvalidConnections(ManagedConnection mc) {
        synchronized (this.connectionPool) {
            this.connectionPool.remove(mc);
        }
    }

    // Unbind CF from JNDI.
    private void unbindCFJNDI() throws InstantiationException {
        // Removes the JNDI binding and then the registry entry; a naming failure becomes
        // InstantiationException with the JNDI location.
        try {
            application.getContext().unbind(this.m_jndiLocation);
            removeOracleConnectionManager(new StringBuffer().append(
                    application.getName()).append("/").append(
                    ORACLE_CONNECTION_MANAGER_JNDI_PREFIX).append(
                    this.m_jndiLocation).toString());
        } catch (NamingException e) {
            throw new InstantiationException(
                    new StringBuffer().append(
                            "Error unbinding a Connection Factory for ")
                            .append(this.m_jndiLocation).append(" to JNDI: ")
                            .append(e.getMessage()).toString());
        }

    }

    // Bind CF to JNDI.
    private void rebindCFJNDI() throws InstantiationException {
        // Registers the connection manager again under application/prefix/location and rebinds the
        // factory at its JNDI location.
        try {
            addOracleConnectionManager(new StringBuffer().append(
                    application.getName()).append("/").append(
                    ORACLE_CONNECTION_MANAGER_JNDI_PREFIX).append(
                    this.m_jndiLocation).toString(), this.m_ocm);

            application.getContext().rebind(this.m_jndiLocation,
                    this.m_ocm.getBindObject(), 0);

            // Iterate over all contexts holding a resource reference
            // and rebind the reference to the new bind object.

            Iterator it = this.boundJNDILocations.entrySet().iterator();
            // Every recorded context with a non-null key has its reference rebound to the current
            // bind object; each key must be a J2EEContext for the cast to succeed.
            while (it.hasNext()) {
                Map.Entry t = (Map.Entry) it.next();
                Context context = (Context) t.getKey();

                if (context != null) {
                    ResourceReference reference = (ResourceReference) t
                            .getValue();
                    Object newVal = this.m_ocm.getBindObject();
                    ((J2EEContext) context).backDoorRebind(reference
                            .getName(), newVal);
                }
            }
        } catch (NamingException e) {
            throw new InstantiationException(
                    new StringBuffer().append(
                            "Error binding a Connection Factory for ")
                            .append(this.m_jndiLocation).append(" to JNDI: ")
                            .append(e.getMessage()).toString());
        }

    }

    // JCAConnectionPoolCallBackIf methods

    public boolean isSharedConnectionPoolUsed() {
        return this.sharedConnectionPoolDefinition != null;
    }

    public String getSharedConnectionPoolName() {
        if (this.sharedConnectionPoolDefinition != null)
            return this.sharedConnectionPoolDefinition.getName();
        return null;
    }

    /**
     * A private pool is reported only when no shared definition is set, a pool exists and pooling
     * is not disabled.
     */
    public boolean isPrivateConnectionPoolDefined() {
        return (this.sharedConnectionPoolDefinition == null)
                && (this.connectionPool != null)
                && (!isConnectionPoolDisabled());
    }

    public String getConnectionFactoryLogLocation() {
        return this.logPath;
    }

    /**
     * Switches logging to a new file: updates the property set, installs the new writer on mcf and
     * on every active connection, then closes the old writer.
     */
    public void setConnectionFactoryLogLocation(String log) {
        try {
            // Set logging info in mcf
            this.connectorPropertySet.setLogPath(log);
            // The old writer is read before setLogWriter replaces it, so it can be closed after
            // the switch.
            PrintWriter oldLogWriter = this.connectorPropertySet.getLogWriter();
            this.connectorPropertySet.setLogWriter(log);
            this.logPath = this.connectorPropertySet.getLogPath();
            this.logWriter = this.connectorPropertySet.getLogWriter();
            setupLogging();
            // A connection that rejects the new writer is logged and skipped; the rest still get
            // it.
            Set set = this.contexts.entrySet();
            if (set != null) {
                Object[] entries = set.toArray();
                for (int i = 0; i < entries.length; i++) {
                    try {
                        Map.Entry entry = (Map.Entry) entries[i];
                        ConnectionContext context = (ConnectionContext) entry
                                .getValue();
                        if (context != null) {
                            ManagedConnection mc = context.getManagedConnection();
                            mc.setLogWriter(this.logWriter);
                        }

                    } catch (Exception e) {
                        JCACommonMessages.warningSetLogwriterException(
                                this.m_jndiLocation, e);
                    }
                }
            }
            // Closed last so no component is left holding a closed writer during the switch; any
            // failure in this method is only logged.
            if (oldLogWriter != null)
                oldLogWriter.close();
        } catch (Exception e) {
            JCACommonMessages
                    .warningSetLogwriterLogException(log, e);
        }
    }

    /**
     * Answers from whether a mapping instance exists, not from the entries list.
     */
    public boolean isPrincipalMappingEntriesDefined() {
        return this.principalMapping != null;
    }

    public PrincipalMappingEntries getPrincipalMappingEntries() {
        return this.principalMappingEntries;
    }

    public boolean isPrincipalMappingInterfaceDefined() {
        return this.principalMappingClass != null;
    }

    /**
     * Requires a mapping class to be set, otherwise principalMappingClass is null.
     */
    public String getPrincipalMappingInterface() {
        return this.principalMappingClass.getName();
    }

    /**
     * Only changes and persists the configuration; the running mapping instance is not replaced
     * here.
     */
    public void setPrincipalMappingInterfaceClass(String clazz) {
        this.connectorPropertySet.setPrincipalMappingImplementationClass(clazz);
        this.connectorPropertySet.persistConfigChange();
    }

    public boolean isJaasModuleDefined() {
        return this.jaasApplicationName != null;
    }

    public String getJaasModule() {
        return this.jaasApplicationName;
    }

    /**
     * Persisted for the next initialization; the active JAAS name is not changed here.
     */
    public void setJaasModule(String name) {
        this.connectorPropertySet.setJaasApplicationName(name);
        this.connectorPropertySet.persistConfigChange();
    }

    public List getXARecoveryCredentials() {
        return this.connectorPropertySet.getXARecoveryConfigCredentials();
    }

    public void clearXARecoveryCredentials() {
        this.connectorPropertySet.clearXARecoveryConfigCredentials();
    }

    public void setXARecoveryCredential(String name, String value) {
        this.connectorPropertySet
                .addXaRecoveryConfigCredentials(new PrincipalHolder(name, value));
    }

    public String getConnectionFactoryInterface() {
        return this.connectionFactoryInterface;
    }

    public String getConnectionInterface() {
        return this.connectionInterface;
    }

    public void useConnectionPool(String poolName) {
        // Names ending with "-private" select the private pool, e.g. "eis/Foo-private"; any other
        // name, e.g. "SharedA", selects that shared pool. The change is persisted, not applied to
        // the running pool.
        if (poolName.endsWith("-private")) {
            this.connectorPropertySet
                    .setUseWhichConnectionPool(ConnectorPropertySet.USE_POOL_PRIVATE);

        } else {
            this.connectorPropertySet
                    .setUseWhichConnectionPool(ConnectorPropertySet.USE_POOL_SHARED);
            this.connectorPropertySet.setSharedConnectionPoolName(poolName);

        }
        this.connectorPropertySet.persistConfigChange();
    }

    /**
     * Persists a configuration without pooling; the running pool is unchanged.
     */
    public void disableConnectionPooling() {
        this.connectorPropertySet
                .setUseWhichConnectionPool(ConnectorPropertySet.USE_POOL_NONE);
        this.connectorPropertySet.persistConfigChange();
    }

    /**
     * Each entry's key and value must be Strings; all are stored in the property set and persisted
     * once at the end.
     */
    public void addPrivateConnectionPool(Map properties) {
        Iterator iter = properties.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            this.connectorPropertySet.setConnectionPoolProperty(
                    (String) entry.getKey(), (String) entry.getValue());
        }
        this.connectorPropertySet.persistConfigChange();
    }

    /**
     * Only the two scheme strings change anything; any other scheme leaves the configuration as it
     * is, and exceptions are logged, not thrown.
     */
    public void setEISSignOnScheme(String scheme) {
        try {
            int value = -1;
            if (scheme.equals("principal-mapping-entries")) {
                value = 2;
                // The mapping instance is created only when none exists, so an existing one is not
                // replaced.
                if (!isPrincipalMappingEntriesDefined()) {
                    this.connectorPropertySet
                            .setPrincipalMappingMechanism(value);
                    createPrincipalMappingInstance();
                }
            }
            // Setting "none" also drops the running mapping instance, so
            // getContainerAuthenticationData stops producing data unless JAAS is configured.
            if (scheme.equals("none")) {
                value = 0;
                this.connectorPropertySet.setPrincipalMappingMechanism(value);
                this.principalMapping = null;
            }
        } catch (Exception e) {
            JCACommonMessages.warningSetPrincipalMapException(scheme, e);
        }
    }

    /**
     * Re-reads the mapping properties and reinitializes the running instance; a mapping instance
     * must exist.
     */
    public void initPrincipalMappingProperties() {
        this.principalMappingProperties = this.connectorPropertySet
                .getPrincipalMappingProperties();
        this.principalMapping.init(this.principalMappingProperties);
    }

    /**
     * Creates the entries in the property set on demand and remembers them for
     * getPrincipalMappingEntries.
     */
    public PrincipalMappingEntries createPrincipalMappingEntries() {
        PrincipalMappingEntries entries = this.connectorPropertySet
                .getPrincipalMappingEntries();
        if (entries == null) {
            this.connectorPropertySet.createPrincipalMappings();
            entries = this.connectorPropertySet.getPrincipalMappingEntries();
        }
        this.principalMappingEntries = entries;
        return entries;
    }

    public void persistConfigChange() {
        this.connectorPropertySet.persistConfigChange();
    }

    // ConnectionFactory Metric Layer Interface

    public JCAConnectionFactoryMetricCallBackIf getFactoryMetrics() {
        return this;
    }

    // ConnectionPool Configuration Layer Interface

    private String getConnectionPoolProperty(String property) {
        // Reads from the stored pool properties, which the setters below keep in step with the
        // live pool.
        return this.connectionPoolProperties.getProperty(property);
    }

    private void setConnectionPoolProperty(String property, String value) {
        this.connectionPoolProperties.setProperty(property, value);
    }

    private void setConnectionPoolProperty(String property, int value) {
        this.setConnectionPoolProperty(property, Integer.toString(value));
    }

    /**
     * Always the "-private" form, e.g. "eis/Foo-private", whichever pool is actually in use.
     */
    public String getPoolName() {
        return new StringBuffer().append(this.m_jndiLocation).append("-private")
                .toString();
    }

    /**
     * A live pool answers directly; without one the stored property is returned.
     */
    public String getScheme() {
        if (connectionPool != null)
            return this.connectionPool.getScheme();
        else
            return getConnectionPoolProperty("scheme");
    }

    /**
     * Updates the live pool first, if any, and then the stored property so both stay in step.
     */
    public void setScheme(String newScheme) throws Exception {
        if (connectionPool != null)
            this.connectionPool.setScheme(newScheme);
        this.setConnectionPoolProperty("scheme", newScheme);
    }

    /**
     * Without a live pool the stored value is parsed; a missing property makes Integer.parseInt
     * throw NumberFormatException.
     */
    public int getInitialCapacity() {
        if (connectionPool != null)
            return this.connectionPool.getInitialCapacity();
        else
            return Integer.parseInt(getConnectionPoolProperty("initial-capacity"));
    }

    public void setInitialCapacity(int newValue) throws Exception {
        if (connectionPool != null)
            this.connectionPool.setInitialCapacity(newValue);
        setConnectionPoolProperty("initial-capacity", newValue);
    }

    public int getMinConnections() {
        if (connectionPool != null)
            return this.connectionPool.getMinConnections();
        else
            return Integer.parseInt(getConnectionPoolProperty("minConnections"));
    }

    public void setMinConnections(int newValue) throws Exception {
        if (connectionPool != null)
            this.connectionPool.setMinConnections(newValue);
        this.setConnectionPoolProperty("minConnections", newValue);
    }

    public int getMaxConnections() {
        if (connectionPool != null)
            return this.connectionPool.getMaxConnections();
        else
            return Integer.parseInt(getConnectionPoolProperty("maxConnections"));
    }

    public void setMaxConnections(int newValue) throws Exception {
        if (connectionPool != null)
            this.connectionPool.setMaxConnections(newValue);
        this.setConnectionPoolProperty("maxConnections", newValue);
    }

    /**
     * Always read from the stored property, even with a live pool, falling back to the pool
     * implementation's default when absent.
     */
    public int getWaitTimeout() {
        String timeout = getConnectionPoolProperty("waitTimeout");
        if (timeout != null)
            return Integer.parseInt(timeout);
        else
            return ConnectionPoolImpl.DEFAULT_WAIT_TIMEOUT;
    }

    public void setWaitTimeout(int newValue) throws Exception {
        if (connectionPool != null)
            this.connectionPool.setWaitTimeout(newValue);
        this.setConnectionPoolProperty("waitTimeout", newValue);
    }

    public String getInactivityTimeoutCheck() {
        return getConnectionPoolProperty("inactivity-timeout-check");
    }

    public void setInactivityTimeoutCheck(String newValue) throws Exception {
        if (connectionPool != null)
            this.connectionPool.setInactivityTimeoutCheck(newValue);
        setConnectionPoolProperty("inactivity-timeout-check", newValue);
    }

    /**
     * Same rule as getWaitTimeout, with the default inactivity timeout.
     */
    public int getInactivityTimeout() {
        String timeout = getConnectionPoolProperty("inactivity-timeout");
        if (timeout != null)
            return Integer.parseInt(timeout);
        else
            return ConnectionPoolImpl.DEFAULT_INACTIVITY_TIMEOUT;
    }

    public void setInactivityTimeout(int newValue) throws Exception {
        if (connectionPool != null)
            this.connectionPool.setInactivityTimeout(newValue);
        setConnectionPoolProperty("inactivity-timeout", newValue);
    }

    /**
     * Asks a live pool to purge its candidate set; without one it does nothing.
     */
    public void pruneInvalidAndExpiredConnections() {
        if (connectionPool != null)
            this.connectionPool.purgeCandidateSet();
    }

    /**
     * True only when the stored configuration selects the private pool.
     */
    public boolean isPoolInUse() {
        return this.connectorPropertySet.getUseWhichConnectionPool() == ConnectorPropertySet.USE_POOL_PRIVATE;
    }

    /**
     * True when either the stored configuration or the live pool reports pooling disabled.
     */
    public boolean isConnectionPoolDisabled() {
        boolean connectionPoolInstanceIsDisabled = false;
        if (this.connectionPool != null) {
            connectionPoolInstanceIsDisabled = this.connectionPool.isDisabled();
        }

        return this.connectorPropertySet.isConnectionPoolDisabled()
                || connectionPoolInstanceIsDisabled;
    }

    // ConnectionPool Metric Layer Interface

    public JCAConnectionPoolMetricCallBackIf getDMSMetrics() {
        // The pool is cast to the metric interface; a pool not implementing it causes
        // ClassCastException, and a null pool yields null.
        return (JCAConnectionPoolMetricCallBackIf) this.connectionPool;
    }

    /**
     * Bundles the connection manager, request info, factory, authentication data and context into
     * the construction data so the proxy can reach them, then asks the factory for a proxy around
     * the connection.
     */
    private AbstractProxy getConnectionProxy(Object connection,
                                             ConnectionRequestInfo info, ManagedConnectionFactory mcf,
                                             ContainerAuthenticationData cad, OracleConnectionManager ocm,
                                             ConnectionContext context) throws InstantiationException {
        BCELProxyFactory bcelProxyfactory = getProxyFactory(ocm);
        ConnectorProxyConstructionData data = new ConnectorProxyConstructionData(
                ocm, info, mcf, cad, context);
        ConnectorProxyBuilder builder = new ConnectorProxyBuilder(connection,
                null, data, null);
        return bcelProxyfactory.getProxy(builder);
    }

    /**
     * Synchronized so only one factory is built; later calls return it and ignore the settings of
     * the connection manager passed in.
     */
    private synchronized BCELProxyFactory getProxyFactory(
            OracleConnectionManager ocm) {
        if (this.m_proxyFactory == null) {
            Map superClassMap = ocm.getProxySuperClassMap();
            // The wrapping mode argument depends on the manager's wrapSubObjects flag and on
            // whether a superclass map exists.
            this.m_proxyFactory = new BCELProxyFactory(
                    new BCELProxyClassLoader(this.m_classLoaderForProxyCreation),
                    null, superClassMap, getProxySuperClassType(),
                    ocm.wrapSubObjects() ? 3
                            : superClassMap == null ? 0 : 1);

            // Register, on a per concrete proxy superclass basis,
            // the methods whose return values must not be wrapped.

            this.m_proxyFactory.setNoProxyResultMethods(
                    getProxySuperClassType(), ocm.getNoProxyResultMethods());

        }
        return this.m_proxyFactory;
    }

    ClassLoader getClassLoaderForProxyCreation() {
        return this.m_classLoaderForProxyCreation;
    }

    /**
     * Prefers the application's class loader and falls back to this class's loader when there is
     * no application or it has none.
     */
    void initClassLoaderForProxyCreation() {
        // Determine application classloader
        if (this.application != null)
            this.m_classLoaderForProxyCreation = this.application
                    .getClassLoader();

        // Revert to using JCA classloader only if no suitable
        // alternative exists
        if (this.m_classLoaderForProxyCreation == null)
            this.m_classLoaderForProxyCreation = getClass().getClassLoader();
    }

    public Class getProxySuperClassType() {

        // Loads the proxy superclass once and caches it in the static field; later calls return
        // the cached class.
        return connectorProxyClass == null ? (connectorProxyClass = classForName("oracle.j2ee.connector.ConnectorProxy"))
                : connectorProxyClass;

    }

    /**
     * The handle is a weak key, so the entry goes away once the handle is unreachable.
     */
    void addDisassociatedHandleContext(Object handle,
                                       ConnectionHandleContext context) {
        this.m_disassociatedHandles.put(handle, context);
    }

    /**
     * Returns the context and removes it in one step, so each disassociated handle's context can
     * be retrieved only once.
     */
    public ConnectionHandleContext getDisassociatedHandleContext(Object handle) {
        return (ConnectionHandleContext) this.m_disassociatedHandles
                .remove(handle);
    }

    /**
     * Uses the default class loader and turns a missing class into a NoClassDefFoundError that
     * keeps the original exception as its cause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError()
                    .initCause(e);
        }
    }
}

/*
 * Implements the JCA managed connection factory for pooled data sources. It builds a
 * ManagedDataSourceConfig from XML, finds the named DataSourceConnectionPool through the resource
 * adapter, and creates physical XA connections from that pool's XADataSource, wrapping each one as
 * a ManagedConnectionImpl. The resource adapter must be set before the configuration XML or the
 * pool is supplied, because both steps read it. Recording the connection manager caches typed
 * references to it, and the association, enlistment and check methods later delegate through them.
 * A synchronized, lazily built proxy factory decides which JDBC interfaces are wrapped, and
 * deserialization reattaches the adapter and pool by application and pool name.
 */
package oracle.oc4j.sql.spi;

import com.dorbevel.server.connector.deployment.SharedConnectionPool;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LazyAssociatableConnectionManager;
import javax.resource.spi.LazyEnlistableConnectionManager;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.ResourceAdapter;
import javax.resource.spi.ResourceAdapterAssociation;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;

import oracle.j2ee.admin.jmx.JMXStateFactory;
import oracle.j2ee.connector.ExtendedConnectionManager;
import oracle.j2ee.connector.ExtendedManagedConnectionFactory;
import oracle.j2ee.connector.proxy.BCELProxyClassLoader;
import oracle.j2ee.datasource.DataSourceMessages;
import oracle.oc4j.sql.DataSourceConnectionPool;
import oracle.oc4j.sql.DataSourceUtils;
import oracle.oc4j.sql.ManagedDataSource;
import oracle.oc4j.sql.config.ConnectionPoolConfig;
import oracle.oc4j.sql.config.DataSourceConfigUtils;
import oracle.oc4j.sql.config.ManagedDataSourceConfig;
import oracle.oc4j.sql.mbean.DMSUtils;
import oracle.oc4j.sql.proxy.CallableStatementBCELProxy;
import oracle.oc4j.sql.proxy.PreparedStatementBCELProxy;
import oracle.oc4j.sql.proxy.ResultSetBCELProxy;
import oracle.oc4j.sql.proxy.SQLBCELProxy;
import oracle.oc4j.sql.proxy.SQLBCELProxyFactory;
import oracle.oc4j.sql.proxy.StatementBCELProxy;
import oracle.oc4j.sql.security.CredentialUtility;
import oracle.oc4j.sql.xa.EmulatedXADataSource;

/**
 * <p>JCA ManagedConnectionFactory implementation for managed data sources.
 * <p>This object takes part in the processes of:
 * <ol>
 * <li>Creating the ManagedDataSource connection factory bound to a ConnectionManager.</li>
 * <li>Creating ManagedConnectionImpl objects backed by XA connections of the configured XADataSource.</li>
 * <li>Matching existing ManagedConnectionImpl objects against the requested credentials.</li>
 * <li>Building the proxy factory used to wrap JDBC objects handed out to applications.</li>
 *</ol>
 */
public class ManagedConnectionFactoryImpl
    implements ManagedConnectionFactory, ExtendedManagedConnectionFactory,
               ResourceAdapterAssociation,
               Serializable {
    /**
     * Set by setConnectionManager; the three typed manager fields below are views of this same
     * object, kept only when it implements the matching interface.
     */
    private ConnectionManager m_connectionManager;

    /**
     * Transient, so it is restored in readObject from the adapter registered under
     * m_applicationName.
     */
    private transient ResourceAdapterImpl m_ResourceAdapter;

    /**
     * Maps proxy interfaces taken from the connection factory configuration and is passed to each
     * new proxy factory. Field initializers do not run during deserialization, so readObject must
     * rebuild it.
     */
    private transient Map m_proxyInterfaces = new HashMap();

    /**
     * Parsed from the XML passed to setManagedDataSourceConfigXML; it supplies the transaction
     * level and the pool name.
     */
    private ManagedDataSourceConfig m_managedDataSourceConfig;
    /**
     * Transient; readObject finds it again by the name in m_connectionPoolConfig, or builds a new
     * pool when none is registered.
     */
    private transient DataSourceConnectionPool m_dataSourceConnectionPool;
    private ConnectionPoolConfig m_connectionPoolConfig;
    private String m_applicationName;
    private ManagedDataSource m_managedDataSource;

    /**
     * Only stored and returned here; no code in this class reads it.
     */
    private boolean m_oracleSQLTraceActive = false;

    private transient PrintWriter m_logWriter;

    /**
     * True only when the configured transaction level equals the string "global"; supportsGlobalTx
     * returns it.
     */
    private boolean m_supports2PC;
    /**
     * Set to true by setDataSourceConnectionPool when the pool URL contains one of three Oracle
     * JDBC prefixes; it switches the Connection proxy class in getBCELProxyFactory.
     */
    private boolean m_isOracle;

    /**
     * Null unless the connection manager supports lazy association; activateConnection does
     * nothing while it is null.
     */
    private LazyAssociatableConnectionManager m_lazyAssociatableConnectionManager;
    private LazyEnlistableConnectionManager m_lazyEnlistableConnectionManager;
    private ExtendedConnectionManager m_extendedConnectionManager;
    protected transient ConnectionHandle m_reassociatehandle; 

    //checked for dirtiness before usage, but not instantiated in ctor.
    //not null after fetched for usage by getBCELProxyFactory()
    private transient SQLBCELProxyFactory m_proxyFactory;

    /**
     * Base interface-to-proxy-class mapping shared by all instances. LinkedHashMap keeps insertion
     * order, so CallableStatement comes before PreparedStatement, which comes before Statement.
     */
    private static Map m_proxySuperClassMap = new LinkedHashMap();

    static {
        m_proxySuperClassMap.put(Connection.class, ConnectionHandle.class);
        m_proxySuperClassMap.put(CallableStatement.class,
                                 CallableStatementBCELProxy.class);
        m_proxySuperClassMap.put(PreparedStatement.class,
                                 PreparedStatementBCELProxy.class);
        m_proxySuperClassMap.put(Statement.class, StatementBCELProxy.class);
    }

    /**
     * Recorded per pool: true when the pool's XADataSource is an EmulatedXADataSource rather than
     * a real XA implementation.
     */
    private boolean m_isEmulatedXADataSource = false;
    /**
     * Set by setManageSqlObjectsDirty and cleared only when getBCELProxyFactory rebuilds the proxy
     * factory.
     */
    private boolean m_manageSqlObjectsDirty = false;

    // methods for which proxying of result is not necessary
    public static Set m_noProxyResultMethods = new HashSet();
    /**
     * Adds the reflected Method to m_noProxyResultMethods. A lookup failure such as
     * NoSuchMethodException is ignored, so the set holds only the methods the loaded driver
     * declares.
     */
    private static void oc4j_addNoProxyResultMethod( final Class intf, 
                                                     final String name, 
                                                     final Class[] parameterTypes ) {
        try {
            m_noProxyResultMethods.add( intf.getMethod( name, parameterTypes ) );
        }
        catch( Exception ee ) {
            // method not available in this driver version
        }
    }
    static {
        // The class lookups run as arguments before the try in the helper. A missing driver class
        // therefore surfaces as NoClassDefFoundError during class initialization instead of being
        // ignored.
        oc4j_addNoProxyResultMethod( oracleConnectionClass(), "_getPC", new Class[0] );
        oc4j_addNoProxyResultMethod( oracleConnectionClass(), "unwrap", new Class[0] );
        oc4j_addNoProxyResultMethod( internalOracleConnectionClass(), 
                                     "getPhysicalConnection", new Class[0] );
        oc4j_addNoProxyResultMethod( internalOracleConnectionClass(), 
                                     "physicalConnectionWithin", new Class[0] );
        oc4j_addNoProxyResultMethod( internalOracleConnectionClass(), 
                                     "getLogicalConnection", new Class[0] );
    }

    /**
     * Log output defaults to standard output with auto-flush; setLogWriter may replace it.
     */
    public ManagedConnectionFactoryImpl() {
        m_logWriter = new PrintWriter(System.out, true);
    }

    /**
     * Returns the application-facing ManagedDataSource, which holds both this factory and the
     * given manager.
     */
    public Object createConnectionFactory(ConnectionManager connectionManager
                                          ) throws ResourceException {
        // Runs before the data source is built so the cached lazy and extended manager references
        // are ready for the first connection request.
        setConnectionManager(connectionManager);
        m_managedDataSource = new ManagedDataSource(this, connectionManager);
        return m_managedDataSource;
    }

    /**
     * Used outside a managed environment: a new ConnectionManagerImpl is created and passed to the
     * managed overload.
     */
    public Object createConnectionFactory() throws ResourceException {
        return createConnectionFactory(new ConnectionManagerImpl());
    }

    /**
     * Creates a new physical connection
     * to the underlying resource.
     * @param suppliedSubject may be null per the spec.
     * @return creates ManagedConnectionImpl object matching the specified Subject's Credentials.
     * @exception ResourceException if there is a problem creating the underlying physical connection.
     */
    public ManagedConnection createManagedConnection
        (Subject suppliedSubject, 
         ConnectionRequestInfo connectionRequestInfo
         ) throws ResourceException {
        // Opens a new physical XA connection with the credentials resolved in createXAConnection.
        // The connection, the subject and the request info are then kept in the
        // ManagedConnectionImpl so that later matching can compare against them.
        ManagedConnectionImpl managedConnection = null;
        javax.sql.XAConnection xaConnection = null;
        ConnectionRequestInfoImpl cri = ( ConnectionRequestInfoImpl ) connectionRequestInfo;

        xaConnection = createXAConnection( suppliedSubject, cri );
        managedConnection = 
            new ManagedConnectionImpl
            ( this, xaConnection, suppliedSubject, cri );
        return managedConnection;
    }

    /**
     * Credentials come first from the Subject's PasswordCredential. Only when there is none are
     * the user and password of the request info used. SQLException from the driver is wrapped in
     * ResourceException.
     */
    protected javax.sql.XAConnection createXAConnection
        ( Subject suppliedSubject, 
          ConnectionRequestInfoImpl cri 
          ) throws ResourceException {
        javax.sql.XAConnection xaConnection = null;
        try {
            PasswordCredential passwordCredential = null;
            String userName = null;
            String password = null;
            javax.sql.XADataSource xaDataSource = null;

            // A null Subject is allowed, so the credential lookup is skipped rather than passed
            // null.
            passwordCredential = 
                ( suppliedSubject == null ) 
                ? null 
                : CredentialUtility.getCredentialFromSubject( this, 
                                                              suppliedSubject );
        
            // The password char array is copied into a String because the XADataSource API takes
            // String credentials.
            if (passwordCredential != null) {
                userName = passwordCredential.getUserName();
                password = new String(passwordCredential.getPassword());
            } else if (cri != null) {
                //using the ConnectionRequestInfo is legal in the absence of Subject and PasswordCredential
                //if either user or password is missing, the default connection is used
                password = cri.getPassword();
                userName = cri.getUser();
            }
            // Reads the XADataSource from the current pool's connection factory, so a pool must
            // already be set.
            xaDataSource = getXADataSource();
            if (DataSourceMessages.LOG_LEVEL_FINER_OR_HIGHER) {
                DataSourceMessages.debugBeforeGetConnection( xaDataSource );
            }
            // A missing or empty user or password falls back to the data source's default
            // credentials. For example, user "app" with password "" calls the no-argument
            // getXAConnection.
            if (userName == null || userName.equals("") || password == null || password.equals("")) {
                xaConnection = xaDataSource.getXAConnection();
            } else {
                xaConnection = xaDataSource.getXAConnection(userName, password);
            }
            if (DataSourceMessages.LOG_LEVEL_FINER_OR_HIGHER) {
                DataSourceMessages.debugAfterGetConnection( xaDataSource );
            }
        } catch (SQLException sqle) {
            // Keeps the SQLException as the cause so the driver error stays visible to the caller.
            throw new ResourceException(sqle);
        }
        return xaConnection;
    }

    /**
     * <p>Arbitrates when to reuse an existing ManagedConnectionImpl.</p>
     * <p>The first ManagedConnectionImpl in the set that matches the specified Subject, or,
     * if the Subject is null, the ConnectionRequestInfo, is initialized for reuse and returned.</p>
     * @param connectionSet the pool of candidate ManagedConnectionImpl objects.
     * @param suppliedSubject may be null per the spec. 
     * @return The matching ManagedConnectionImpl, or null if no match. 
     * @exception ResourceException if there is a problem matching this ManagedConnectionImpl object.
     */
    public ManagedConnection matchManagedConnections
        ( Set connectionSet, 
          Subject suppliedSubject, 
          ConnectionRequestInfo connectionRequestInfo 
          ) throws ResourceException {
        // Every element is cast to ManagedConnectionImpl, so the pool must contain only
        // connections made by this factory type.
        ManagedConnectionImpl managedConnectionImpl = null;
        ConnectionRequestInfoImpl cri = ( ConnectionRequestInfoImpl )connectionRequestInfo;
        Iterator  iterator = connectionSet.iterator();
        boolean match = false;

        // Returns the first match in the set's iteration order. An empty set, or no match, yields
        // null, and the container then creates a new connection.
        while (iterator.hasNext()) {
            managedConnectionImpl = (ManagedConnectionImpl) iterator.next();
            match = isManagedConnectionMatch
                ( managedConnectionImpl, suppliedSubject, cri );
            if (match) {
                // Reinitializes the matched connection for this factory and the new request info
                // before it is handed back.
                managedConnectionImpl.initOnMatch( this, cri );
                return managedConnectionImpl;
            }
        }
        return null;
    }

    /**
     * With a Subject, the credentials derived from it and the request info are compared with the
     * connection's stored credential. Without one, only the stored request info is compared,
     * ignoring its transactional setting.
     */
    protected final boolean isManagedConnectionMatch
        ( ManagedConnectionImpl managedConnectionImpl, //caller will not call with null this parameter
          Subject subject, 
          ConnectionRequestInfoImpl cri
          ) {
        PasswordCredential newCredential = null;
        PasswordCredential existingCredential = null;
        boolean match = false;
        //with a Subject, match on credentials; otherwise on the connection request info
        if (subject != null) {
            // Credentials are recomputed from the Subject and request info for every candidate
            // connection.
            newCredential = CredentialUtility.getCredential( this, subject, cri );
            existingCredential = managedConnectionImpl.getCredential();
            if (CredentialUtility.areCredentialsEqual
                ( existingCredential, newCredential )) {
                match = true;
            }
        } else {
            ConnectionRequestInfoImpl mcriImpl =
                managedConnectionImpl.getConnectionRequestInfo();
            // A connection created without request info never matches a request that has no
            // Subject.
            if (mcriImpl != null) {
                match = 
                    mcriImpl.equalsIgnoreTransactional( cri );
            }
        }
        return match;
    }

    public void setLogWriter( 
                             PrintWriter logWriter) throws ResourceException
    {
        this.m_logWriter = logWriter;
    }

    public PrintWriter getLogWriter() throws ResourceException {
        return m_logWriter;
    }

    // ResourceAdapterAssociation Interface Implemented Methods

    public javax.resource.spi.ResourceAdapter getResourceAdapter() {
        return m_ResourceAdapter;
    }

    /**
     * Rejects any adapter that is not a ResourceAdapterImpl, including null, because the pool
     * lookup and binding calls need the concrete type.
     */
    public void setResourceAdapter(
                                  ResourceAdapter resourceAdapterImpl) throws ResourceException
    {
        if (!(resourceAdapterImpl instanceof ResourceAdapterImpl)) {
            String msg = oracle.j2ee.datasource.DataSourceMessages.
                severeManagedConnectionFactorySetResourceAdapterInvalidImplementationClass
                ( ResourceAdapterImpl.class.getName() );
            throw new ResourceException( msg );
        }
        m_ResourceAdapter = (ResourceAdapterImpl)resourceAdapterImpl;
    }

    /**
     * Returns the live map, not a copy, and may be null when the configuration defines no proxy
     * interfaces.
     */
    public Map getProxyInterfaces() {
        return m_proxyInterfaces;
    }   

    protected javax.resource.spi.ConnectionManager getConnectionManager() {
        return m_connectionManager;
    }

    /**
     * Each instanceof test is independent, so one manager can fill all three typed fields.
     */
    protected void setConnectionManager(ConnectionManager connectionManager) {
        m_connectionManager = connectionManager;
        if ( m_connectionManager instanceof LazyAssociatableConnectionManager ) {
            m_lazyAssociatableConnectionManager = ( LazyAssociatableConnectionManager )m_connectionManager;
        }
        if ( m_connectionManager instanceof LazyEnlistableConnectionManager ) {
            m_lazyEnlistableConnectionManager = ( LazyEnlistableConnectionManager )m_connectionManager;
        }
        if (m_connectionManager instanceof ExtendedConnectionManager) {
            m_extendedConnectionManager = (ExtendedConnectionManager)m_connectionManager;
            // An extended manager is told at once not to reassociate unshareable connections.
            m_extendedConnectionManager.setAllowReassociationForUnshareableConnections(false);
        }
    }

    /**
     * Always reads through the current pool, so a pool must already be set.
     */
    public javax.sql.XADataSource getXADataSource() throws ResourceException {
        return m_dataSourceConnectionPool.getConnectionFactory().getXADataSource();
    }

    /**
     * The XML is parsed into a DOM document and its root element becomes the data source
     * configuration. The pool named there is then taken from the resource adapter and installed.
     * Any failure is rethrown as ResourceException, with the original exception's text and cause.
     */
    public void setManagedDataSourceConfigXML(
                                             String managedDataSourceConfigXML) throws ResourceException
    {
        try{
            m_managedDataSourceConfig = new ManagedDataSourceConfig(
                                                                   DataSourceUtils.createDom( managedDataSourceConfigXML ).
                                                                   getDocumentElement());
            // Compared case-sensitively; any other value, such as "local", disables two-phase
            // commit support.
            m_supports2PC = m_managedDataSourceConfig.getTxLevel().
                equals("global");
            DataSourceConnectionPool connectionPool =
                m_ResourceAdapter.getDataSourceConnectionPool
                ( m_managedDataSourceConfig.getConnectionPoolName() );
            // An unknown pool name is an error here, unlike in readObject, which builds a missing
            // pool.
            if (connectionPool == null) {
                String msg = DataSourceMessages.warningManagedConnectionFactorySetManagedDataSourceConfigXML
                    ( m_managedDataSourceConfig.getConnectionPoolName() );
                throw new ResourceException( msg );
            } else {
                setDataSourceConnectionPool( connectionPool );
            }
	} catch (Exception e) {
            // The ResourceException thrown above for a missing pool is also caught here and
            // wrapped again.
            throw new ResourceException( e.toString(), e);
	}
    }

    public ManagedDataSourceConfig getManagedDataSourceConfig() {
        return m_managedDataSourceConfig;
    }
    
    public ManagedDataSource getManagedDataSource(){
        return m_managedDataSource;
    }

    public DataSourceConnectionPool getDataSourceConnectionPool() {
        return m_dataSourceConnectionPool;
    }

    /**
     * Installs the pool and derives the per-pool state from it. The adapter registration and
     * binding run last, so every field above is already set when the adapter receives this
     * factory.
     */
    public void setDataSourceConnectionPool
        ( DataSourceConnectionPool dataSourceConnectionPool ) throws IllegalArgumentException {
        String url = null;

        if ( dataSourceConnectionPool == null ) {
            String msg = DataSourceMessages.
                severeManagedConnectionFactorySetDataSourceConnectionPool();
            throw new IllegalArgumentException( msg );
        }
        m_dataSourceConnectionPool = dataSourceConnectionPool;

        // Looks at the concrete XADataSource class to tell emulated XA from real XA.
        if ( m_dataSourceConnectionPool.getConnectionFactory().
             getXADataSource() instanceof EmulatedXADataSource ) {
            m_isEmulatedXADataSource = true;
        } else {
            //real xadatasources
            m_isEmulatedXADataSource = false;
        }

        m_connectionPoolConfig = m_dataSourceConnectionPool.getConfig();
        m_applicationName = m_dataSourceConnectionPool.getApplicationName();
        url = dataSourceConnectionPool.getConfig().
            getConnectionFactoryConfig().getUrl();

        // Substring tests on the URL, so "jdbc:oracle:thin:@host:1521:db" matches the first
        // prefix.
        if ( (url.indexOf( "jdbc:oracle:thin:" ) >= 0)
             || (url.indexOf( "jdbc:oracle:oci8:" ) >= 0)
             || (url.indexOf( "jdbc:oracle:oci:" ) >= 0)) {
            m_isOracle = true;
        }
        //register the resource adapter under this application name
        ResourceAdapterImpl.addResourceAdapter
            ( this.m_applicationName, m_ResourceAdapter );

        // Refreshed on every pool change so the proxy interfaces follow the new pool's
        // configuration.
        setProxyInterfacesFromConfig();
        // The binding call receives this factory only after its pool, flags and proxy interfaces
        // are set.
        m_ResourceAdapter.bindConnectionFactoryToConnectionPool( this );
    }

    /**
     * Copies the configured proxy interface map into a new HashMap. A null map from the
     * configuration leaves m_proxyInterfaces null.
     */
    private void setProxyInterfacesFromConfig() {
        Map newProxies = DataSourceConfigUtils.
            createProxyInterfaceMap(  m_dataSourceConnectionPool.
            getConnectionFactory().
            getConnectionFactoryConfig().
            getProxyInterfaces());
        // Null means no proxy interfaces are configured and is passed on as null to new proxy
        // factories.
        if (newProxies == null) {
            m_proxyInterfaces = null;
        } else {
            m_proxyInterfaces = new HashMap( newProxies );
        }
    }

    /**
     * Read from the pool configuration on every call, so it reflects the current pool.
     */
    protected int getNumCachedStatements() {
        return m_dataSourceConnectionPool.getConfig().getNumCachedStatements();
    }

    /**
     * Delegates only when the manager implements ExtendedConnectionManager; otherwise the check
     * does nothing.
     */
    protected void checkAssociation
        (ConnectionHandle connectionHandle,
         javax.resource.spi.ManagedConnection managedConnection, 
         javax.resource.spi.ConnectionRequestInfo connectionRequestInfo
         ) throws ResourceException {
        if (m_extendedConnectionManager != null) {
            m_extendedConnectionManager.checkAssociation
                (connectionHandle, managedConnection, this, connectionRequestInfo);
        }
    }

    /**
     * Lazy enlistment only happens when the manager supports it; otherwise the call is a no-op.
     */
    protected void enlist(javax.resource.spi.ManagedConnection managedConnection)
        throws ResourceException {
        if (m_lazyEnlistableConnectionManager != null) {
            m_lazyEnlistableConnectionManager.lazyEnlist(managedConnection);
        }
    }

    /**
     * Asks a lazy-associating manager to attach the handle to a managed connection; without one,
     * nothing happens.
     */
    protected void activateConnection
        (ConnectionHandle connection, 
         javax.resource.spi.ConnectionRequestInfo connectionRequestInfo
         )
        throws ResourceException {
        if ( m_lazyAssociatableConnectionManager != null) {
            m_lazyAssociatableConnectionManager.
                associateConnection( connection, 
                                     this, 
                                     connectionRequestInfo );
        }
    }

    //rebuilt when missing or when the manage-sql-objects setting changed
    protected synchronized SQLBCELProxyFactory getBCELProxyFactory() {
        // Synchronized so concurrent callers build one factory. A fresh build uses the adapter's
        // class loader, the configured proxy interfaces and the base mapping, then adds more
        // mappings depending on the current settings.
        if( m_proxyFactory == null ||
            m_manageSqlObjectsDirty ) {
            m_proxyFactory = new SQLBCELProxyFactory
                (new BCELProxyClassLoader
                 ( m_ResourceAdapter.getClassLoaderForProxyCreation()),
                 m_proxyInterfaces, 
                 m_proxySuperClassMap, 
                 2 );
            // Only the exact value "all" adds proxies for result sets, LOBs, metadata, refs,
            // savepoints and SQLData; "basic" keeps only the connection and statement mappings.
            if (getManageSqlObjects().equals
                ("all")) {
                m_proxyFactory.setProxySuperClassMapping( 
                                                         ResultSet.class, ResultSetBCELProxy.class);
                m_proxyFactory.setProxySuperClassMapping( 
                                                         Array.class, SQLBCELProxy.class);
                m_proxyFactory.setProxySuperClassMapping( 
                                                         Blob.class, SQLBCELProxy.class);
                m_proxyFactory.setProxySuperClassMapping( 
                                                         Clob.class, SQLBCELProxy.class);
                m_proxyFactory.setProxySuperClassMapping
                    (DatabaseMetaData.class, SQLBCELProxy.class);
                m_proxyFactory.setProxySuperClassMapping
                    (ParameterMetaData.class, SQLBCELProxy.class);
                m_proxyFactory.setProxySuperClassMapping
                    (Ref.class, SQLBCELProxy.class);
                m_proxyFactory.setProxySuperClassMapping
                    (ResultSetMetaData.class,SQLBCELProxy.class);
                m_proxyFactory.setProxySuperClassMapping( 
                                                         Savepoint.class, SQLBCELProxy.class);
                m_proxyFactory.setProxySuperClassMapping( 
                                                         java.sql.SQLData.class, SQLBCELProxy.class);
            }
            // Oracle connections are proxied with the Oracle-specific handle class.
            if(isOracle()){
                // Replaces the base Connection mapping, so Oracle connections are wrapped in
                // OracleConnectionHandle and its listed methods return unproxied results.
                m_proxyFactory.setProxySuperClassMapping(Connection.class,OracleConnectionHandle.class);
                m_proxyFactory.setNoProxyResultMethods(OracleConnectionHandle.class, OracleConnectionHandle.oc4j_getNoProxyResultMethods() );
            }
            // Cleared only after the build succeeds, so a failed build is retried on the next
            // call.
            m_manageSqlObjectsDirty = false;
        }
        return m_proxyFactory;
    }

    /**
     * Takes the value from the data source first, then from the configuration, and falls back to
     * "basic" when neither exists.
     */
    private String getManageSqlObjects() {
        if (m_managedDataSource == null) {
            if (m_managedDataSourceConfig == null) {
                return "basic";
                } else {
                    return m_managedDataSourceConfig.getManageSqlObjects();
                }
            } else {
                return m_managedDataSource.getManageSqlObjects();
            }
        }

    public boolean isManageSqlObjectsDirty() {
        return m_manageSqlObjectsDirty;
    }

    /**
     * Marks the proxy factory stale; the next getBCELProxyFactory call builds a new one with the
     * current setting.
     */
    public void setManageSqlObjectsDirty() {
        m_manageSqlObjectsDirty = true;
    }

    public boolean isOracleSQLTraceActive() {
        return m_oracleSQLTraceActive;
    }
    public void setOracleSQLTraceActive(boolean oracleSqlTraceActive) {
        this.m_oracleSQLTraceActive = oracleSqlTraceActive;
    }
    /**
     * True only when the configured transaction level was "global".
     */
    public boolean supportsGlobalTx() {
        return m_supports2PC;
    }

    public boolean isOracle() {
        return m_isOracle;
    }
    protected void setOracle(boolean isOracle) {
        m_isOracle = isOracle;
    }
    protected boolean isEmulatedXADataSource() {
        return m_isEmulatedXADataSource;
    }

    //restores the transient resource adapter, connection pool and proxy interfaces
    private void readObject(ObjectInputStream aInputStream
                            ) throws ClassNotFoundException, IOException {
        // Restores the non-transient fields first; the transient ones are then rebuilt from
        // m_applicationName and m_connectionPoolConfig.
        aInputStream.defaultReadObject();
        // The transient writer is null after deserialization, so standard output is restored as
        // the default.
        m_logWriter = new PrintWriter(System.out, true);
        try {
            // If no JMX state can be obtained, DMS is switched off instead of failing the read.
            JMXStateFactory.getJMXState();
        } catch (java.lang.IllegalStateException ex ) {
            DMSUtils.setDMSActive(false);
        }

        try {
            // Depends on an adapter having been registered under this application name, as
            // setDataSourceConnectionPool does.
            this.setResourceAdapter(ResourceAdapterImpl.getResourceAdapter(m_applicationName));
            m_dataSourceConnectionPool = m_ResourceAdapter.
                getDataSourceConnectionPool
                ( m_connectionPoolConfig.getName() );
            // If the adapter has no pool with that name, a new pool is built from the saved
            // configuration and a new SharedConnectionPool.
            if ( m_dataSourceConnectionPool == null ) {
                SharedConnectionPool connectionPool = new SharedConnectionPool
                    ( m_connectionPoolConfig.getName() );
                m_dataSourceConnectionPool = DataSourceUtils.getDataSourceConnectionPool
                    ( m_ResourceAdapter,
                      m_connectionPoolConfig,
                      connectionPool,
                      null, null,  m_applicationName);
            }
            // Needed because the field initializer for m_proxyInterfaces does not run during
            // deserialization. The proxy factory itself stays null until its first use.
            setProxyInterfacesFromConfig();
        } catch (Exception e ){
            // Only the message text is kept in the IOException; the original exception is not
            // attached as its cause.
            throw new IOException( e.toString());
        }
    }

    private static Class oracleConnectionClass;
    private static Class internalOracleConnectionClass;
    /**
     * Looks the class up on first use and caches it in the static field for later calls.
     */
    private static Class oracleConnectionClass() {
        return (oracleConnectionClass == null) 
                 ? (oracleConnectionClass =
                    classForName("oracle.jdbc.OracleConnection"))
                 : oracleConnectionClass;
    }
    private static Class internalOracleConnectionClass(){
        return (internalOracleConnectionClass == null) 
                 ? (internalOracleConnectionClass = 
                    classForName("oracle.jdbc.internal.OracleConnection"))
                 : internalOracleConnectionClass;
    }

    private static Class classForName(String name) 
    {
        try
        {
            return Class.forName(name);
        } 
        catch (ClassNotFoundException cnfe)
        {
            // Turns the checked ClassNotFoundException into an error with the original as its
            // cause, so the static helpers need no throws clause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }
    }

}

package com.dorbevel.server;

import com.dorbevel.server.connector.deployment.ConnectorArchive;
import com.dorbevel.server.deployment.ConnectorModule;
import com.dorbevel.server.deployment.ResourceProvider;
import com.dorbevel.server.ejb.EJBContainer;
import com.dorbevel.server.http.HttpApplication;
import com.dorbevel.server.http.HttpSite;
import com.dorbevel.util.Logger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.classloader.PolicyClassLoader;
import oracle.j2ee.connector.ResourceAdapterWrapper;
import oracle.oc4j.admin.internal.Notifier;
import oracle.oc4j.sql.DataSourceConnectionPool;
import oracle.oc4j.sql.config.ConnectionPoolConfig;
import oracle.oc4j.sql.config.ManagedDataSourceConfig;
import oracle.oc4j.sql.config.NativeDataSourceConfig;

/**
 * The state of an application that is stopped (3) or failed to start (4): nothing of it runs, so
 * whatever needs its running parts throws ApplicationStoppedException, and the tear-down steps
 * have nothing left to do.
 */
public class ApplicationStateStopped extends ApplicationState {
    public static final int STOPPED = 3;
    public static final int FAILED = 4;

    /** Thrown by a stopped application's state for anything that needs it running. */
    public static class ApplicationStoppedException extends RuntimeException {
        public ApplicationStoppedException(String message) {
            super(message);
        }
    }

    private final int state;

    public ApplicationStateStopped(Application application, DataSharedBetweenStates sharedData, int state) {
        super(application);
        // Kept so getEJBContainer can still reach the container the running state left.
        this.sharedData = sharedData;
        this.state = state;
    }

    /**
     * Returned, not thrown, so callers write "throw stopped()" and methods with a result need no
     * return. Any state but FAILED reads "is stopped".
     */
    private ApplicationStoppedException stopped() {
        return new ApplicationStoppedException("Application " + application.getName()
                + (state == FAILED ? " failed to start" : " is stopped"));
    }

    void addConnector(ConnectorModule config, String oldDocumentBase, Notifier rarUpdater) { throw stopped(); }

    HttpApplication getHttpApplication(String mappingInfo, String contextRoot, boolean useWebServer,
            long sessionScanInterval, boolean moveSessionsOnDestroy, HttpSite httpSite, boolean galaxyApp) {
        throw stopped();
    }

    PolicyClassLoader getBeansClassLoader() { throw stopped(); }

    /** No loaders of a running application remain, so the loader of the parent (or the server) serves. */
    ClassLoader getClassLoader() {
        // An explicit parent loader wins, then the parent application's loader, then the loader of
        // this class.
        if (parentClassLoader != null) return parentClassLoader;
        return parent != null ? parent.getClassLoader() : ApplicationStateStopped.class.getClassLoader();
    }

    long getstartTime() { throw stopped(); }

    String getejbClassLoaderPath() { throw stopped(); }

    void initializeApplication(ApplicationConfig config, Notifier notifier) { throw stopped(); }

    byte[] getiiopStubs(ApplicationConfig config) { throw stopped(); }

    void checkForComponentUpdates(String name, Map webapps) { throw stopped(); }

    ConnectorArchive getConnectorArchive(String connectorName) { throw stopped(); }

    ResourceAdapterWrapper lookupResourceAdapter(String adapterName) { throw stopped(); }

    ResourceProvider getProvider(String name) { throw stopped(); }

    /** No connector is active in a stopped application. */
    List getActiveConnectorArchiveList() { return null; }

    /** The container the running state left in the shared data, which the stop still tears down; none after a failed start. */
    EJBContainer getEJBContainer() { return sharedData != null ? sharedData.getSharedEjbContainer() : null; }

    ResourceProvider[] getResourceProviders() { throw stopped(); }

    void recordApplicationStartTime() { throw stopped(); }

    boolean isInitialized() { return false; }

    /**
     * A new empty map on every call, so a caller may change it without effect elsewhere.
     */
    Map getWebApplications() { return new HashMap(); }

    void initNativeDataSource(NativeDataSourceConfig dataSourceConfig, boolean deploying) { throw stopped(); }

    void initManagedDataSource(ManagedDataSourceConfig dataSourceConfig, boolean deploying) { throw stopped(); }

    void removeManagedDataSource(String mdsName) { throw stopped(); }

    void removeNativeDataSource(String dsName) { throw stopped(); }

    void copyNativeDataSource(String oldName, String newName, String newJndiName) { throw stopped(); }

    protected void initDataSourceConnectionPool(ConnectionPoolConfig oldConfig, boolean deploying) { throw stopped(); }

    void copyDataSourceConnectionPool(String oldName, String newName, String newJndiName) { throw stopped(); }

    void copyManagedDataSource(String oldName, String newName, String newJndiName) { throw stopped(); }

    void removeDataSourceConnectionPool(String poolName) { throw stopped(); }

    void renameManagedDataSource(String oldName, String newName) { throw stopped(); }

    void renameNativeDataSource(String oldName, String newName) { throw stopped(); }

    DataSourceConnectionPool getDataSourceConnectionPool(String poolName) { throw stopped(); }

    protected void addActiveConnectorArchive(ConnectorArchive connector) { throw stopped(); }

    // Nothing runs in a stopped application, so the tear-down steps have nothing to stop or free.
    void flushDynamicLoaders() { }

    void stopClients(Notifier notifier) { }

    void destroyActiveRunningStateObjects(Logger logger) { }

    void stopActiveRunningStateObjects(Logger logger) { }

    void clientsCleanUp(Logger logger) { }

    void destroyClassLoaders() { }
}

/*
 * Keeps the live state of one running application: its root class loader, EJB container, resource
 * providers, connector archives, native and managed data sources, connection pools, application
 * clients and shared web applications. initializeApplication builds this state in a fixed order:
 * class loaders, resource providers, EJB container pre-init, user managers, connector loading,
 * native data sources, connector start-up, EJB post-init, class loader commit, and finally
 * application clients. The data source connector archive that loadConnector registers on the
 * Application is what the later pool and data source methods act on, so those admin calls need a
 * completed start-up. The EJB container is handed to the next state through
 * DataSharedBetweenStates. The stop and destroy methods tear down clients, connectors and native
 * data sources, and destroyClassLoaders closes the loader.
 */
package com.dorbevel.server;

import com.dorbevel.io.LastModifiedContainer;
import com.dorbevel.naming.ContextUtils;
import com.dorbevel.naming.archive.MemoryArchiveContext;
import com.dorbevel.security.SecuritySensitive;
import com.dorbevel.security.User;
import com.dorbevel.server.connector.ApplicationConnectionManager;
import com.dorbevel.server.connector.deployment.ConnectorArchive;
import com.dorbevel.server.connector.deployment.ConnectorPropertySet;
import com.dorbevel.server.connector.deployment.OutboundResourceAdapter;
import com.dorbevel.server.connector.deployment.PrincipalHolder;
import com.dorbevel.server.connector.deployment.SharedConnectionPool;
import com.dorbevel.server.deployment.ApplicationClientArchive;
import com.dorbevel.server.deployment.ApplicationClientServerArchive;
import com.dorbevel.server.deployment.ClientModule;
import com.dorbevel.server.deployment.ConnectorModule;
import com.dorbevel.server.deployment.EnterpriseArchive;
import com.dorbevel.server.deployment.ResourceProvider;
import com.dorbevel.server.deployment.ResourceProviderDescriptor;
import com.dorbevel.server.deployment.ResourceProviderFilter;
import com.dorbevel.server.ejb.EJBContainer;
import com.dorbevel.server.ejb.IncrementalDeploymentHandler;
import com.dorbevel.server.http.HttpApplication;
import com.dorbevel.server.http.HttpApplicationConfig;
import com.dorbevel.server.http.HttpApplicationReference;
import com.dorbevel.server.http.HttpSite;
import com.dorbevel.util.ConfigUtils;
import com.dorbevel.util.LogEvent;
import com.dorbevel.util.LoggingDestroyable;
import com.dorbevel.util.TaskManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.security.AccessController;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.management.MBeanException;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.resource.ResourceException;
import javax.sql.DataSource;

import oracle.classloader.ConfigurationOrigin;
import oracle.classloader.PolicyClassLoader;
import oracle.classloader.ProtectionPolicy;
import oracle.classloader.util.VersionNumber;
import oracle.dms.instrument.NounIntf;
import oracle.ias.container.persistence.InternalPMManager;
import oracle.j2ee.connector.ResourceAdapterWrapper;
import oracle.j2ee.util.SetContextClassLoaderAction;
import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.internal.Notifier;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.mbeans.ResourceAdapter;
import oracle.oc4j.loader.OC4JProtectionPolicy;
import oracle.oc4j.loader.config.ConfigurationConsumer;
import oracle.oc4j.loader.config.ImportedSharedLibrariesType;
import oracle.oc4j.loader.config.OC4JConfigurationType;
import oracle.oc4j.sql.DataSourceConnectionPool;
import oracle.oc4j.sql.DataSourceException;
import oracle.oc4j.sql.DataSourceUtils;
import oracle.oc4j.sql.ManagedDataSource;
import oracle.oc4j.sql.config.ConnectionFactoryConfig;
import oracle.oc4j.sql.config.ConnectionPoolConfig;
import oracle.oc4j.sql.config.DataSourceConfigException;
import oracle.oc4j.sql.config.DataSourcesConfig;
import oracle.oc4j.sql.config.ManagedDataSourceConfig;
import oracle.oc4j.sql.config.NativeDataSourceConfig;
import oracle.oc4j.sql.config.XARecoveryConfig;
import oracle.oc4j.sql.spi.ManagedConnectionFactoryImpl;
import oracle.oc4j.sql.spi.ResourceAdapterImpl;

public class ApplicationStateRunning
  extends ApplicationState
{
  /**
   * Trace logger for this class; the Class object comes from the lazily filled static cache field,
   * resolved by name through class$ on first use.
   */
  private static Logger m_logger = TraceLogger.getLogger(ApplicationStateRunning.class$com$dorbevel$server$ApplicationStateRunning == null ? (ApplicationStateRunning.class$com$dorbevel$server$ApplicationStateRunning = class$("com.dorbevel.server.ApplicationStateRunning")) : ApplicationStateRunning.class$com$dorbevel$server$ApplicationStateRunning);

  /**
   * Cleared at the start of every initialization and by flushDynamicLoaders; this class only ever
   * clears it.
   */
  private Map dynamicLoaders = new HashMap();

  /**
   * Running application clients keyed by client module path. startClient creates it lazily,
   * stopClients empties it, and clientsCleanUp sets it back to null.
   */
  private Map clients;

  /**
   * Archives returned by loadConnectors; assigned only when the configuration lists at least one
   * connector module, and passed to initConnectors, which accepts null.
   */
  private List connectorArchives;

  /**
   * Zero until recordApplicationStartTime runs, which is how isInitialized tells a started
   * application from one that is still starting.
   */
  private long startTime;

  /**
   * Cache of shared HTTP applications keyed by web application name; reset to null at each
   * initialization, created on demand by getHttpApplication, and entries are evicted by
   * checkForComponentUpdates.
   */
  private Map webApplications;

  /**
   * Connector archives that started without error, most recently started first, because
   * addActiveConnectorArchive inserts at index 0.
   */
  private List activeConnectorArchives;

  /**
   * Null when no providers are configured or while they are being rebuilt; initResourceProviders
   * publishes the array only after every provider has initialised.
   */
  private ResourceProvider[] resourceProviders;

  /**
   * Root loader of this application; created by initClassLoaders, committed near the end of
   * initializeApplication, and closed and set to null by destroyClassLoaders.
   */
  private PolicyClassLoader classLoader;

  private EJBContainer ejbContainer;

  /**
   * sharedData may be null; it carries the previous state's EJB container so its incremental
   * deployment handler can be reused.
   */
  public ApplicationStateRunning(Application application, DataSharedBetweenStates sharedData)
  {
    super(application);
    this.sharedData = sharedData;
  }

  /**
   * Runs the whole start-up sequence while holding this object's lock, with the thread's context
   * container set to the application. Any step may throw InstantiationException; the finally block
   * still restores the context container and, for the system application, the thread's context
   * class loader. Steps depend on their order: resource providers, EJB pre-init and connector
   * loading all need the loader created first, and clients start only after the loader is
   * committed.
   */
  synchronized void initializeApplication(ApplicationConfig config, Notifier notifier)
    throws InstantiationException
  {
    webApplications = null;
    boolean resetClassLoader = false;
    ThreadState threadState = ThreadState.getCurrentState();
    ContextContainer origContextContainer = threadState.contextContainer;
    // The original container is kept so that the finally block can put it back whether start-up
    // succeeds or fails.
    threadState.contextContainer = application;
    application.getName();
    try {
      if(notifier != null) {
        notifier.sendNotification("INITIALIZING_CLASSLOADER");
      }
      // Must come first: ServerMessages below already reads classLoader, and providers, EJB
      // pre-init, user managers and connectors all load classes through it.
      initClassLoaders(config);
      ServerMessages.infoInitializingClassLoader(classLoader.getUniqueName());
      if(application.getName().equals("system"))
      {
        // The system application must run with its own loader as the thread context loader
        ClassLoader currentContextClassLoader = Thread.currentThread().getContextClassLoader();
        // Only a mismatch sets resetClassLoader; when the thread already holds the right loader,
        // the finally block leaves the context loader alone. Note that the finally block installs
        // the thread pool's loader, not the loader found here.
        if(currentContextClassLoader != classLoader) {
          ServerMessages.warningContextClassLoaderNeedsReset(currentContextClassLoader.toString(), classLoader.toString());
          m_logger.warning(new StringBuffer().append("The classloader associated with this thread is: ").append(currentContextClassLoader).append(", it should actually be: ").append(classLoader).toString());
          resetClassLoader = true;
          AccessController.doPrivileged(new SetContextClassLoaderAction(Thread.currentThread(), classLoader));
        }
      }
      // Classes arriving over RMI for this application are resolved through the new root loader.
      application.setRMIContextClassLoader(classLoader);
      m_logger.fine("Initializing the resource providers");
      initResourceProviders(config.getResourceProviders());
      ServerMessages.infoInitializedResourceProviders();
      IncrementalDeploymentHandler handler = null;
      // A container left by the previous state gives up its incremental deployment handler and has
      // its non-timer objects destroyed; the shared slot is cleared here and filled again with the
      // new container only after the full sequence succeeds.
      if((sharedData != null) && (sharedData.getSharedEjbContainer() != null)) {
        handler = sharedData.getSharedEjbContainer().getIncrementalDeploymentHandler();
        sharedData.getSharedEjbContainer().destroyNonTimerObjects();
        sharedData.setSharedEjbContainer(null);
      }
      // Outside dev/test mode a fresh container is created with the parent application's container
      // as its parent (null for a top-level application); in dev/test mode the application's
      // existing container is reused.
      if(!application.isDevTestMode()) {
        ejbContainer = new EJBContainer(application, parent == null ? null : parent.getEJBContainer());
        ServerMessages.infoEJBContainerInitializing();
      } else {
        ejbContainer = application.getEJBContainer();
      }
      // handler is null when no earlier container was shared.
      ejbContainer.setIncrementalDeploymentHandler(handler);
      dynamicLoaders.clear();
      if(notifier != null) {
        notifier.sendNotification("EJB_CONTAINER_INITIALIZING");
      }
      // Pre-init sees the uncommitted loader; the matching postInit runs only after connectors and
      // data sources are in place.
      ejbContainer.preInit(config.getEJBContainerConfig(), classLoader);
      config.initUserManagers(classLoader);
      application.setUserManager(config.getUserManager());
      // Only a top-level application, one without a parent, installs its sensitive manager as the
      // global one.
      if(application.getParent() == null)
      {
        SecuritySensitive.setGlobal(config.getSensitiveManager());
      }
      if(notifier != null) {
        notifier.sendNotification("LOADING_CONNECTORS");
      }
      ServerMessages.infoLoadingConnectors();
      // With no connector modules, connectorArchives keeps its current value and initConnectors
      // treats a null list as having nothing to start.
      if((config.getConnectorModules() != null) && (!config.getConnectorModules().isEmpty()))
      {
        connectorArchives = loadConnectors(config, notifier);
      }
      ServerMessages.infoInitializingDataSources();
      m_logger.fine("Initializing data sources");
      // Native data sources are bound before any connector starts; managed data sources and pools
      // come later, when the data source connector is started by initConnectors.
      initDataSources(config.getDataSourcesConfig());
      application.setMailSessions(config.getMailSessions());
      application.addJ2EEApplicationMBean(notifier);
      // Starts the data source connector, sets up transactioning, then starts the other
      // connectors.
      initConnectors(connectorArchives, notifier);
      ejbContainer.postInit(config.getEJBContainerConfig(), notifier);
      ServerMessages.infoEjbContainerInitialized();
      if(notifier != null) {
        notifier.sendNotification("COMMITING_CLASSLOADER");
      }
      // The loader is committed only after every step above has used it; clients below start with
      // the committed loader.
      classLoader.commit();
      ServerMessages.infoClassLoaderCommitted(classLoader.getUniqueName(), classLoader.toString());
      ServerMessages.infoInitializingAppClients();
      m_logger.fine("Initializing application clients");
      startClients(notifier, config);
      // Created when this state was built without shared data, so the next state can still pick up
      // this EJB container.
      if(sharedData == null) {
        sharedData = new DataSharedBetweenStates();
      }
      sharedData.setSharedEjbContainer(ejbContainer);
      config.validateUserManagers();
    } finally {
      // Runs on success and failure alike, restoring only what this call changed.
      if(resetClassLoader) {
        m_logger.warning("Thread has the wrong classloader. Resetting the classloader associated with this thread to be that of the thread pool's classloader");
        ClassLoader applicationContextClassLoader = server.getThreadPool().getClassLoader();
        AccessController.doPrivileged(new SetContextClassLoaderAction(Thread.currentThread(), applicationContextClassLoader));
      }

      threadState.contextContainer = origContextContainer;
    }
  }

  /**
   * Loads one connector module against the application's current configuration and starts it at
   * once. moduleDeploymentPlan may be null, in which case no deployment data is applied. Unlike
   * loadConnectors, this path does not store the connectors descriptor and does not order start-up
   * around transactioning.
   */
  void addConnector(ConnectorModule module, String moduleDeploymentPlan, Notifier notifier)
    throws InstantiationException
  {
    ConnectorArchive archive = loadConnector(application.getConfig(), module, moduleDeploymentPlan);
    if(notifier != null) {
      notifier.sendNotification("STARTING_UP_RESOURCE_ADAPTER");
    }
    initConnector(archive, notifier);
  }

  /**
   * Loads every configured connector module in configuration order and returns the archives that
   * loadConnector produced, skipping null results. The first failure sends a notification and is
   * rethrown, so later modules are not loaded and the partly built list is discarded. A failure to
   * write the connectors descriptor afterwards is only printed and does not fail the load.
   */
  private List loadConnectors(ApplicationConfig config, Notifier notifier)
    throws InstantiationException
  {
    Iterator iterator = config.getConnectorModules().iterator();

    List connectorArchives = new ArrayList();
    // Cleared first because loadConnector registers a fresh MBean for every module that is not a
    // data source module.
    application.removeAllResourceAdapterModuleMBeans();

    while(iterator.hasNext()) {
      ConnectorModule module = (ConnectorModule)iterator.next();
      try
      {
        // The deployment plan is looked up under the module name plus ".rar"; for a module named
        // "jms" the key is "jms.rar". A missing entry gives null, which loadConnector accepts.
        String deplData = (String) application.getConfig().getExtraParam(new StringBuffer().append(module.getName()).append(".rar").toString());
        ConnectorArchive archive = loadConnector(config, module, deplData);
        if(archive != null) {
          connectorArchives.add(archive);
        }
      } catch(InstantiationException e) {
        if(notifier != null) {
          String[] params = { application.getName(), e.getMessage() };

          notifier.sendNotification("EMBEDDED_RESOURCE_ADAPTER_NOT_LOADED", params);
        }
        throw e;
      }
    }

    if(config != null) {
      try {
        config.storeConnectors();
      } catch(IOException e) {
        System.out.println(new StringBuffer().append("Error writing connectors descriptor file '").append(config.getConnectorsPath()).append("' to deployment directory for application '").append(application.getName()).append("': ").append(e.getMessage()).toString());
      }

    }

    return connectorArchives;
  }

  /**
   * Starts the loaded connectors in two passes around transactioning. The system application
   * starts none. With a null list only the default application sets up transactioning. Otherwise
   * the data source connector starts first, then transactioning is set up, then every other
   * archive starts in list order; for a list [jms, datasources, mail] the order is datasources,
   * transactioning, jms, mail. A failure in initConnector that it does not swallow stops the
   * remaining start-ups.
   */
  private void initConnectors(List connectorArchives, Notifier notifier)
    throws InstantiationException
  {
    if(application.getName().equals(ApplicationServer.getSystemApplicationName()))
    {
      return;
    }

    if(connectorArchives == null) {
      if(application.isDefaultApplication()) {
        ApplicationServer.getInstance().setupTransactioning();
      }
      return;
    }

    Iterator iter = connectorArchives.iterator();
    if(notifier != null) {
      notifier.sendNotification("STARTING_UP_RESOURCE_ADAPTERS");
    }

    // The data source connector is started before transactioning is set up, all others after
    while(iter.hasNext()) {
      ConnectorArchive connectorArchive = (ConnectorArchive)iter.next();
      if(connectorArchive == application.getDataSourceConnectorArchive()) {
        ServerMessages.infoInitializingConnector(connectorArchive.getName());
        initConnector(connectorArchive, notifier);
      }

    }

    // Called for every application that reaches this point, whether or not it is the default
    // application.
    ApplicationServer.getInstance().setupTransactioning();
    iter = connectorArchives.iterator();
    while(iter.hasNext()) {
      ConnectorArchive connectorArchive = (ConnectorArchive)iter.next();
      if(connectorArchive != application.getDataSourceConnectorArchive())
      {
        initConnector(connectorArchive, notifier);
      }
    }
  }

  /**
   * Ignores null. Inserting at the front makes getConnectorArchive prefer the most recently
   * started archive for a given location, and makes stopOrDestroyActiveRunningStateObjects visit
   * archives in reverse start order.
   */
  protected void addActiveConnectorArchive(ConnectorArchive connectorArchive)
  {
    if(connectorArchive == null) {
      return;
    }
    if(activeConnectorArchives == null) {
      activeConnectorArchives = new ArrayList();
    }
    activeConnectorArchives.add(0, connectorArchive);
  }

  /**
   * Returns a cached shared web application when share is true and the cached instance reports
   * isShared. Otherwise, without forceLoad the result is null even if nothing is cached, and with
   * forceLoad a new HttpApplication is built from the application's config, or null is returned
   * when no config exists under that name. Construction runs with the application as context
   * container. Only shared instances are cached, and a new one replaces any unshared entry under
   * the same name; for share=true, forceLoad=false and an empty cache the result is null.
   */
  synchronized HttpApplication getHttpApplication(String name, String root, boolean share, long maxInactivityTime, boolean accessLog, HttpSite site, boolean forceLoad)
    throws InstantiationException
  {
    // This local shadows the application field; inside this method this.application is the owning
    // Application.
    HttpApplication application = null;
    if(share) {
      if(webApplications == null) {
        webApplications = new HashMap();
      }
      application = (HttpApplication)webApplications.get(name);
      if((application != null) && (application.isShared()))
      {
        return application;
      }
    }

    if(!forceLoad) {
      return null;
    }
    HttpApplicationConfig config = this.application.getHttpApplicationConfig(name);
    if(config == null) {
      return null;
    }
    ThreadState state = ThreadState.getCurrentState();
    ContextContainer previousContainer = state.contextContainer;
    try {
      state.contextContainer = this.application;
      application = new HttpApplication(this.application, site, config, root, name, share, accessLog);
    }
    finally
    {
      // Restored in finally so a failing constructor does not leave the thread pointing at this
      // application.
      state.contextContainer = previousContainer;
    }

    if(share) {
      webApplications.put(name, application);
    }
    return application;
  }

  EJBContainer getEJBContainer() {
    return ejbContainer;
  }

  PolicyClassLoader getBeansClassLoader() {
    return classLoader;
  }

  Application getParent() {
    return application.getParent();
  }

  synchronized void flushDynamicLoaders() {
    dynamicLoaders.clear();
  }

  /**
   * Describes the beans loader chain for display; see getFullPath for how the string is built.
   */
  String getejbClassLoaderPath()
  {
    return getFullPath(getBeansClassLoader());
  }

  /**
   * Returns the bytes bound under "_iiopClient.jar" in the deployment context. A missing binding
   * becomes FileNotFoundException; any other failure, including a binding that is not a byte
   * array, is wrapped in an unchecked JMXRuntimeException.
   */
  byte[] getiiopStubs(ApplicationConfig config)
    throws IOException
  {
    try
    {
      Context ctx = config.getDeploymentContext();
      return (byte[])ctx.lookup("_iiopClient.jar");
    } catch(NameNotFoundException e) {
      throw new FileNotFoundException(new StringBuffer().append("IIOP client stubs jar file not found. ").append(e.getMessage()).toString());
    } catch(Exception e) {
      throw new JMXRuntimeException(e);
    }
  }

  boolean isInitialized() {
    return startTime != 0L;
  }

  ClassLoader getClassLoader() {
    return classLoader;
  }

  final long getstartTime() {
    return startTime;
  }

  /**
   * Null or empty names match nothing. Otherwise the first active archive whose resource adapter
   * wrapper location equals the name wins, which is the most recently started one.
   */
  ConnectorArchive getConnectorArchive(String name) {
    if((name == null) || (name.equals(""))) {
      return null;
    }
    if(activeConnectorArchives != null) {
      Iterator iter = activeConnectorArchives.iterator();
      while(iter.hasNext()) {
        ConnectorArchive connectorArchive = (ConnectorArchive)iter.next();
        if(name.equals(connectorArchive.getResourceAdapterWrapperLocation()))
        {
          return connectorArchive;
        }
      }
    }

    return null;
  }

  /**
   * Searches this application's active connectors, then asks the parent state, recursing up the
   * chain. Only the state with no parent throws NameNotFoundException, so the message names the
   * top-most application reached, not the one where the search began.
   */
  ResourceAdapterWrapper lookupResourceAdapter(String name)
    throws NamingException
  {
    ConnectorArchive connectorArchive = getConnectorArchive(name);
    if(connectorArchive == null) {
      if(parent != null) {
        return parent.lookupResourceAdapter(name);
      }
      throw new NameNotFoundException(new StringBuffer().append("No resource adapter named '").append(name).append("' found in application '").append(application.getName()).append("'").toString());
    }

    return connectorArchive.getResourceAdapterWrapper();
  }

  /**
   * Returns the field itself, so callers share the array; it is null when no providers are
   * configured.
   */
  ResourceProvider[] getResourceProviders()
  {
    return resourceProviders;
  }

  /**
   * Stops each running client and empties the map but keeps it, unlike clientsCleanUp, which
   * destroys clients and nulls the map. If one stop throws, the remaining clients are not stopped
   * and the map is not cleared.
   */
  synchronized void stopClients(Notifier notifier) {
    if(clients == null) {
      return;
    }
    if(notifier != null) {
      notifier.sendNotification("STOPPING_APPLICATION_CLIENTS");
    }

    Iterator iterator = clients.values().iterator();
    while(iterator.hasNext()) {
      ApplicationClient client = (ApplicationClient)iterator.next();
      client.stop();
    }
    clients.clear();
  }

  /**
   * Concatenates toString of the loader and every ancestor with no separator; a loader A with
   * parent B gives A's text followed by B's, and a null loader gives an empty string.
   */
  private String getFullPath(ClassLoader loader)
  {
    StringBuffer buf = new StringBuffer();
    while(loader != null) {
      buf.append(loader.toString());
      loader = loader.getParent();
    }
    return buf.toString();
  }

  /**
   * Scans web application configs for updated descriptors while holding the caller-supplied lock,
   * and for each updated one removes it from the caller's map, evicts the cached shared instance,
   * and asks the HTTP server to invalidate its references. A null map does nothing. The lock order
   * is the supplied lock first, then this object.
   */
  void checkForComponentUpdates(String webApplicationConfigsLock, Map webApplicationConfigs)
  {
    synchronized(webApplicationConfigsLock) {
      if(webApplicationConfigs == null) {
        return;
      }
      Iterator iterator = webApplicationConfigs.entrySet().iterator();
      while(iterator.hasNext()) {
        Map.Entry entry = (Map.Entry)iterator.next();
        HttpApplicationConfig descriptor = (HttpApplicationConfig)entry.getValue();
        if(descriptor.isUpdated()) {
          // Removing through the iterator keeps the ongoing iteration valid.
          iterator.remove();
          // Same lock that getHttpApplication holds while it reads and fills webApplications.
          synchronized(this) {
            if(webApplications != null) {
              webApplications.remove(entry.getKey().toString());
            }
          }
          ApplicationServer server = application.getServer();
          // With no HTTP server there is nothing to invalidate; the cache and map entries are
          // still removed.
          if(server.getHttpServer() != null) {
            server.getHttpServer().invalidateHttpApplications(new HttpApplicationReference(application.getName(), entry.getKey().toString()));
          }
        }
      }
    }
  }

  void recordApplicationStartTime() {
    startTime = System.currentTimeMillis();
    m_logger.fine(new StringBuffer().append("application was started at: ").append(startTime).toString());
  }

  /**
   * Rebuilds the provider array from descriptors in list order. The field is cleared first, so an
   * empty list, or a failure part-way through, leaves it null; the finished array is assigned only
   * after every provider is loaded, named and initialised. Each class name passes through
   * ResourceProviderFilter.mapProvider before loading through classLoader, and every failure
   * becomes an InstantiationException naming the descriptor's original class name.
   */
  private void initResourceProviders(List resourceProviderConfigurations)
    throws InstantiationException
  {
    resourceProviders = null;
    if((resourceProviderConfigurations == null) || (resourceProviderConfigurations.isEmpty()))
    {
      return;
    }

    ResourceProvider[] resourceProviders = new ResourceProvider[resourceProviderConfigurations.size()];
    for(int i = 0; i < resourceProviders.length; i++) {
      ResourceProviderDescriptor descriptor = (ResourceProviderDescriptor)resourceProviderConfigurations.get(i);

      Object instance = null;

      try
      {
        String providerClassName = ResourceProviderFilter.mapProvider(descriptor.getClassName());

        // newInstance needs an accessible no-argument constructor; a missing or inaccessible one
        // surfaces through the catch clauses below.
        instance = classLoader.loadClass(providerClassName).newInstance();
      } catch(ClassNotFoundException e) {
        throw new InstantiationException(new StringBuffer().append("resource-provider class '").append(descriptor.getClassName()).append("' not found").toString());
      } catch(InstantiationException e) {
        throw new InstantiationException(new StringBuffer().append("Error instantiating resource-provider '").append(descriptor.getClassName()).append("': ").append(e.getMessage()).toString());
      } catch(IllegalAccessException e) {
        throw new InstantiationException(new StringBuffer().append("Error instantiationg resource-provider '").append(descriptor.getClassName()).append("', illegal access modifier on type").toString());
      }

      // A provider class that does not implement ResourceProvider fails this cast and is reported
      // as InstantiationException.
      try
      {
        resourceProviders[i] = ((ResourceProvider)instance);
      } catch(ClassCastException e) {
        throw new InstantiationException(new StringBuffer().append("resource-provider class '").append(descriptor.getClassName()).append("' did not implement com.dorbevel.server.deployment.ResourceProvider").toString());
      }

      resourceProviders[i].setName(descriptor.getName());
      ServerMessages.infoInitializingResourceProvider(descriptor.getName());

      // A descriptor without properties is initialised with an empty map rather than null.
      resourceProviders[i].init(descriptor.getProperties() == null ? new HashMap() : descriptor.getProperties());
    }

    this.resourceProviders = resourceProviders;
  }

  /**
   * Handles each client module in configuration order: notify, redeploy it if its source looks
   * newer than the deployed copy, start it if auto-start is set, then register its MBean. An empty
   * collection returns at once. Any InstantiationException aborts the remaining clients.
   */
  private synchronized void startClients(Notifier notifier, ApplicationConfig config)
    throws InstantiationException
  {
    Collection clients = config.getClients();
    if(clients.size() <= 0) {
      return;
    }

    Iterator iterator = clients.iterator();
    while(iterator.hasNext()) {
      ClientModule client = (ClientModule)iterator.next();
      if(notifier != null) {
        String[] params = { client.getName() };

        notifier.sendNotification("INSTALLING_APPLICATION_CLIENT", params);
      }

      // Redeployment is only considered when the source context can report last-modified times.
      if((config.getContext() instanceof LastModifiedContainer))
      {
        boolean investigate = false;
        String path;
        // The timestamp comes from the jar itself or, for a directory, from its descriptor;
        // "myclient" is checked at "myclient/META-INF/application-client.xml", while
        // "myclient.jar" is checked as is.
        if(client.getPath().endsWith(".jar"))
        {
          path = client.getPath();
        } else {
          path = new StringBuffer().append(client.getPath()).append("/META-INF/application-client.xml").toString();
        }

        try
        {
          long lastModified = ((LastModifiedContainer)config.getContext()).getLastModified(path);

          long deploymentLastModified = ((LastModifiedContainer)config.getDeploymentContext()).getLastModified(client.getName());

          // Redeploy when the source is newer than both the recorded deployment time and the
          // deployed copy, or when no positive timestamp exists. For source 2000, recorded 1500
          // and deployed 1800 it redeploys; with deployed 2500 it does not. A RuntimeException
          // while reading times also forces redeployment.
          if(((lastModified > client.getDeploymentTime()) && (lastModified > deploymentLastModified)) || (lastModified <= 0L))
          {
            investigate = true;
          }

        }
        catch(RuntimeException e)
        {
          investigate = true;
        }

        if(investigate)
        {
          try
          {
            ApplicationClientServerArchive archive = config.getClientArchive(client.getPath(), classLoader);

            // A relative alternate descriptor path is resolved against the application
            // configuration URL.
            if(client.getAltDD() != null) {
              URL url = this.application.getConfig().getURL();
              String absoluteAltDD = ConfigUtils.getAbsolutePath(url, client.getAltDD());

              archive.setAltDD(absoluteAltDD);
            }

            archive.init();

            Context context = null;
            Context deploymentContext = this.application.getConfig().getDeploymentContext();

            // The client's deployment subcontext is looked up and created when absent; any other
            // naming failure aborts with InstantiationException.
            try
            {
              context = (Context)deploymentContext.lookup(client.getName());
            }
            catch(NameNotFoundException e)
            {
              try
              {
                context = deploymentContext.createSubcontext(client.getName());
              }
              catch(NamingException ne)
              {
                // Failures while notifying are swallowed so that the InstantiationException below
                // is what the caller sees; the same pattern recurs for the other notifications in
                // this method.
                if(notifier != null) {
                  try {
                    String[] params = { client.getName() };

                    notifier.sendNotification("ERROR_CREATING_CONTEXT_FOR", params, ne);
                  }
                  catch(Throwable t) {
                  }
                }
                throw new InstantiationException(new StringBuffer().append("Error create context for ").append(client.getName()).append(" : ").append(ne.getMessage()).toString());
              }

            }
            catch(NamingException e)
            {
              if(notifier != null) {
                try {
                  String[] params = { client.getName() };

                  notifier.sendNotification("ERROR_LOOKUP_CONTEXT_FOR", params, e);
                }
                catch(Throwable t) {
                }
              }
              throw new InstantiationException(new StringBuffer().append("Error lookup  context for ").append(client.getName()).append(" : ").append(e.getMessage()).toString());
            }

            archive.setDeploymentContext(context);

            // Deployment data for a client is stored under its name plus ".jar"; for client
            // "myclient" the key is "myclient.jar".
            String deplData = (String)this.application.getConfig().getExtraParam(new StringBuffer().append(client.getName()).append(".jar").toString());

            if(deplData != null) {
              archive.setDeploymentData(deplData);
            }

            // A non-null reason from initDeployment, or any mail sessions on the archive, triggers
            // an actual deploy below.
            String reason = archive.initDeployment();

            archive.doServiceRefCodeGeneration(this.application);

            archive.storeDeployment();

            if((reason != null) || ((archive.getMailSessions() != null) && (archive.getMailSessions().size() != 0)))
            {
              System.out.print(new StringBuffer().append("Auto-deploying ").append(client.getName()).append(" (").append(reason).append(")... ").toString());

              System.out.flush();
              try
              {
                String clientName = client.getName();
                // A target parent context is passed only when the configuration uses a separate
                // deployment context and its source is an in-memory archive.
                Context targetContextParent = shouldDeployWithConfigContext(config) ? config.getDeploymentContext() : null;

                archive.deploy(this.application, targetContextParent, clientName);

                if(shouldDeployWithConfigContext(config)) {
                  try {
                    System.out.print(new StringBuffer().append("(wrote deployed archive to ").append(config.getDeploymentContext().getNameInNamespace()).append(File.separatorChar).append(clientName).append(") ").toString());

                    System.out.flush();
                  }
                  catch(NamingException ne)
                  {
                  }
                }
              } catch(IOException e) {
                // An IO failure while deploying is reported and logged but not rethrown, so the
                // deployment time below is still recorded.
                if(notifier != null) {
                  try {
                    String[] params = { client.getName() };

                    notifier.sendNotification("IO_ERROR_DEPLOYING", params, e);
                  }
                  catch(Throwable t) {
                  }
                }
                System.err.println(new StringBuffer().append("IO Error deploying ").append(client.getName()).append(": ").append(e.getMessage()).toString());
                this.application.getLogger().log(new LogEvent(new StringBuffer().append("IO Error deploying ").append(client.getName()).append(": ").append(e.getMessage()).toString()));
              }

              // Written after the try, so it is logged even when deploy reported an IO error.
              this.application.getLogger().log(new LogEvent(new StringBuffer().append("Auto-deploying ").append(client.getName()).append("... done.").toString()));
            }

            // Recording the source timestamp lets the next start skip an unchanged client by the
            // comparison above.
            client.setDeploymentTime(((LastModifiedContainer)config.getContext()).getLastModified(path));

            // The cast requires the configuration to be an EnterpriseArchive; storing it persists
            // the updated client deployment time.
            this.application.getTransportManager().createTransportApplicationContext(this.application.getName(), this.application.getContext());
            ((EnterpriseArchive)config).storeDeployment();
          }
          catch(InstantiationException e) {
            e.printStackTrace();
            throw new InstantiationException(new StringBuffer().append("Error auto-deploying application-client at ").append(client.getName()).append(": ").append(e.getMessage()).toString());
          }
          catch(IOException e)
          {
            if(notifier != null) {
              try {
                String[] params = { client.getName() };

                notifier.sendNotification("ERROR_LOADING_APP_CLIENT", params, e);
              }
              catch(Throwable t) {
              }
            }
            throw new InstantiationException(new StringBuffer().append("Error loading application-client at ").append(client.getName()).append(": ").append(e.getMessage()).toString());
          }
        }

      }

      // Auto-start needs a configured user that the application's user manager can resolve; a
      // client already running under the same path is not started again.
      if(client.getAutoStart()) {
        if(notifier != null) {
          try {
            String[] params = { client.getName() };

            notifier.sendNotification("STARTING_APP_CLIENT", params);
          }
          catch(Throwable t)
          {
          }
        }

        if((this.clients == null) || (!this.clients.containsKey(client.getPath())))
        {
          try
          {
            if(client.getUsername() != null) {
              User user = this.application.getUserManager().getUser(client.getUsername());
              if(user == null) {
                throw new InstantiationException(new StringBuffer().append("User specified for application-client ").append(client.getName()).append(", '").append(client.getUsername()).append("' not found").toString());
              }

              this.application.getLogger().log(new LogEvent(new StringBuffer().append("Auto-starting ").append(client.getName()).append("...").toString()));
              startClient(client, user);
            } else {
              String msg = new StringBuffer().append("No user specified for application-client ").append(client.getName()).append(", needed when auto-start=\"true\"").toString();

              if(notifier != null) {
                try {
                  String[] params = { client.getName() };

                  notifier.sendNotification("MISSING_REQUIRED_USER_FOR_APP_CLIENT_IN_AUTO_START", params);
                }
                catch(Throwable t) {
                }
              }
              throw new InstantiationException(msg);
            }
          } catch(IOException e) {
            if(notifier != null) {
              notifier.sendErrorNotification(e);
            }
            // IO failures while starting a client go out as an error notification and then as
            // InstantiationException.
            throw new InstantiationException(new StringBuffer().append("Error starting ").append(this).append(", IO Error: ").append(e.getMessage()).toString());
          }
        }
      }

      // Registered for every client module, whether or not it was auto-started.
      this.application.addAppClientModuleMBean(client, config);
    }
  }

  /**
   * True only when the configuration keeps a separate deployment context and its source context is
   * an in-memory archive.
   */
  private boolean shouldDeployWithConfigContext(ApplicationConfig config)
  {
    return (((EnterpriseArchive)config).isSeparateDeploymentContext()) && ((config.getContext() instanceof MemoryArchiveContext));
  }

  /**
   * Builds a fresh archive through classLoader, starts the client as the given user, and only
   * after a successful start records it under its path, replacing any earlier entry. IOException
   * passes through unchanged; InstantiationException is re-wrapped with the client name.
   */
  private synchronized void startClient(ClientModule client, User user)
    throws InstantiationException, IOException
  {
    try
    {
      ApplicationClientArchive archive = this.application.getConfig().getClientArchive(client.getPath(), classLoader);

      archive.init();

      ApplicationClient appClient = new ApplicationClient(client, this.application, archive, user, classLoader);

      appClient.start();

      if(this.clients == null) {
        this.clients = new HashMap();
      }
      this.clients.put(client.getPath(), appClient);
    }
    catch(InstantiationException e) {
      throw new InstantiationException(new StringBuffer().append("Error starting application-client ").append(client.getName()).append(": ").append(e.getMessage()).toString());
    }
  }

  /**
   * Linear search by provider name returning the first match; null when none are configured or
   * none match. name must be non-null when providers exist.
   */
  ResourceProvider getProvider(String name)
  {
    if(resourceProviders == null) {
      return null;
    }
    for(int i = 0; i < resourceProviders.length; i++) {
      if(name.equals(resourceProviders[i].getName()))
      {
        return resourceProviders[i];
      }
    }
    return null;
  }

  List getActiveConnectorArchiveList() {
    return activeConnectorArchives;
  }

  /**
   * Destroys every active connector archive that supports LoggingDestroyable.
   */
  void destroyActiveRunningStateObjects(com.dorbevel.util.Logger logger)
  {
    stopOrDestroyActiveRunningStateObjects(logger, true);
  }

  /**
   * Stops non-data-source connectors through their MBeans and destroys only the data source
   * connector.
   */
  void stopActiveRunningStateObjects(com.dorbevel.util.Logger logger)
  {
    stopOrDestroyActiveRunningStateObjects(logger, false);
  }

  /**
   * Destroys clients first, then handles connectors, then unbinds native data sources and clears
   * application-level data source, persistence and session state. In stop mode a connector that is
   * not the data source archive is stopped through its resource adapter MBean when one exists; the
   * data source archive, and every archive in destroy mode, is destroyed only if it implements
   * LoggingDestroyable. The activeConnectorArchives list itself is left in place.
   */
  private void stopOrDestroyActiveRunningStateObjects(com.dorbevel.util.Logger logger, boolean isDestroy)
  {
    clientsCleanUp(logger);
    m_logger.fine("destroying connectors");
    if(activeConnectorArchives != null) {
      Iterator iter = activeConnectorArchives.iterator();

      while(iter.hasNext()) {
        Object instance = iter.next();
        if((!isDestroy) && (!((ConnectorArchive)instance).isDataSourceArchive()))
        {
          ResourceAdapter resourceAdapterMBean = ((ConnectorArchive)instance).getResourceAdapterMBean();
          if(resourceAdapterMBean != null) {
            resourceAdapterMBean.stop();
          }
        }
        else
        {
          if((instance instanceof LoggingDestroyable))
          {
            ((LoggingDestroyable)instance).destroy(logger);
          }
        }
      }

    }

    m_logger.fine("cleaning up data sources");
    ApplicationContext applicationContext = application.getContext();
    Iterator iter = application.getNativeDataSourceConfigs().values().iterator();

    while(iter.hasNext()) {
      NativeDataSourceConfig ndsConfig = (NativeDataSourceConfig)iter.next();

      DataSource dataSource = null;
      try
      {
        // Lookup and unbind failures are ignored so one bad binding does not halt cleanup. A
        // failed lookup leaves dataSource null and skips MBean removal; a successful lookup
        // followed by a failed unbind still removes the MBean.
        dataSource = (DataSource)applicationContext.lookup(ndsConfig.getJndiName());
        applicationContext.unbind(ndsConfig.getJndiName());
      }
      catch(Exception exception) {
      }
      if(dataSource != null)
        try
        {
          application.removeNativeDataSourceMBean(dataSource, ndsConfig);
        }
        catch(MBeanException mBeanException)
        {
          m_logger.warning(new StringBuffer().append("Exception destroying native data source: '").append(ndsConfig.getName()).append("'.  Exception: ").append(mBeanException).toString());
        }
    }
    // Cleared after the loop, so every recorded native data source was visited first.
    application.getNativeDataSourceConfigs().clear();

    application.setDataSourceConnectorArchive(null);

    InternalPMManager.getInstance().remove(application);

    application.resetSessionManager();
  }

  /**
   * Destroys clients in map order; the first failure is logged and ends the loop, leaving later
   * clients undestroyed. The map is set to null in either case.
   */
  void clientsCleanUp(com.dorbevel.util.Logger logger)
  {
    try {
      if(clients != null) {
        Iterator iterator = clients.values().iterator();

        while(iterator.hasNext()) {
          ApplicationClient client = (ApplicationClient)iterator.next();
          client.destroy();
        }
      }
    } catch(Throwable t) {
      logger.log(new LogEvent("Error closing applications", t));
    }

    clients = null;
  }

  /**
   * Repeated calls do nothing once the loader has been closed and set to null.
   */
  void destroyClassLoaders()
  {
    if(classLoader == null) {
      return;
    }
    classLoader.close();
    classLoader = null;
  }

  /**
   * A child application builds on its parent's loader, a top-level application on the server
   * library loader; a null source is treated as an internal error. Sets parentClassLoader, which
   * createClassLoader reads.
   */
  private void initParentClassLoader() {
    if(parent != null) {
      if(parent.getClassLoader() == null) {
        throw new InternalError("Parent beans-loader was null");
      }

      parentClassLoader = parent.getClassLoader();
    } else {
      if(server.getLibraryClassLoader() == null) {
        throw new InternalError("Server library-loader was null");
      }

      parentClassLoader = server.getLibraryClassLoader();
    }
  }

  /**
   * Derives the loader name by removing a leading "application " and appending ".root", so
   * "application foo" gives "foo.root" and "bar" gives "bar.root". The version is 0.0.<generation
   * number>, giving generation 3 the version 0.0.3, and the protection policy is keyed by the same
   * trimmed name.
   */
  private void createClassLoader(ApplicationConfig config)
    throws Exception
  {
    String applicationName = application.getName();
    if(applicationName.startsWith("application ")) {
      applicationName = applicationName.substring("application ".length());
    }

    String loaderName = new StringBuffer().append(applicationName).append(".root").toString();

    ImportedSharedLibrariesType imports = config.getImportedSharedLibraries();
    VersionNumber version = new VersionNumber(0, 0, application.getGenerationNumber());

    String configPath = config.getURL().getPath();
    ProtectionPolicy policy = OC4JProtectionPolicy.applicationPolicy(applicationName);

    classLoader = ConfigurationConsumer.createApplicationLoader(loaderName, version, parentClassLoader, configPath, imports, policy);
  }

  /**
   * Sets the parent loader, creates the root loader, then adds each canonical library path as a
   * code source tagged as an application library element with the loader's own origin path. Any
   * exception from creation or code source addition becomes an InstantiationException carrying the
   * original as cause; the InternalError from initParentClassLoader is thrown before the try and
   * is not wrapped.
   */
  private void initClassLoaders(ApplicationConfig config)
    throws InstantiationException
  {
    initParentClassLoader();

    try
    {
      createClassLoader(config);

      PolicyClassLoader libLoader = getApplicationLibrariesLoader();

      String originPath = libLoader.getOrigin().getOrigin();
      ConfigurationOrigin origin = new ConfigurationOrigin(OC4JConfigurationType.APPLICATION_LIBRARY_ELEMENT, originPath);

      List paths = config.getCanonicalLibraryPaths();
      Iterator iterator = paths.iterator();
      while(iterator.hasNext()) {
        String path = (String)iterator.next();
        libLoader.addCodeSource(path, origin);
      }
    } catch(Exception e) {
      InstantiationException ie = new InstantiationException(e.getMessage());
      ie.initCause(e);
      throw ie;
    }
  }

  /**
   * Application libraries are added directly to the root loader.
   */
  private PolicyClassLoader getApplicationLibrariesLoader()
  {
    return classLoader;
  }

  /**
   * Starts an archive and, for the data source archive, creates its pools and managed data sources
   * and then initialises each connection manager's pool. Only a fully started archive becomes
   * active and gets descriptor MBeans. DataSourceException stops the resource adapter, notifies,
   * logs and rethrows as InstantiationException with the message only; DataSourceConfigException
   * does the same without stopping the adapter. InstantiationException is printed and notified but
   * swallowed, so start-up continues without that connector.
   */
  private void initConnector(ConnectorArchive archive, Notifier notifier)
    throws InstantiationException
  {
    try
    {
      archive.start(application, server.getTaskManager(), notifier);

      if(archive == application.getDataSourceConnectorArchive()) {
        // Pools must exist before the connection managers below initialise their pools.
        initDataSourceConnector();

        HashMap connectionManagers = archive.getConnectionManagers();
        if(connectionManagers != null) {
          Iterator iter = connectionManagers.values().iterator();
          while(iter.hasNext()) {
            ApplicationConnectionManager acm = (ApplicationConnectionManager)iter.next();
            acm.initConnectionPool();
          }
        }

      }

      addActiveConnectorArchive(archive);

      // Descriptor MBeans are added only for archives that maintain MBeans.
      if(archive.isMaintainMBeans())
        archive.addStandardDescriptorMBeans();
    }
    catch(DataSourceException ex) {
      javax.resource.spi.ResourceAdapter resourceAdapter = archive.getResourceAdapter();
      if(resourceAdapter != null) {
        resourceAdapter.stop();
      }

      if(notifier != null) {
        if(application == server.getDefaultApplication()) {
          notifier.sendNotification("WARNING_CANNOT_SET_CONNECTION_FACTORY_FOR_RESOURCE_ADAPTER");
        } else {
          String[] params = { application.getName() };
          notifier.sendNotification("WARNING_CANNOT_SET_CONNECTION_FACTORY_FOR_RESOURCE_ADAPTER_IN", params);
        }

      }

      // The full trace goes only to the log; the rethrown exception carries just the message.
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      ex.printStackTrace(pw);
      String msg = new StringBuffer().append("Error occurred initializing connectors.  Exception is: ").append(ex.getMessage()).toString();

      m_logger.severe(msg);
      m_logger.severe(new StringBuffer().append("Stack trace: ").append(sw.toString()).toString());
      throw new InstantiationException(msg);
    } catch(DataSourceConfigException ex) {
      if(notifier != null) {
        if(application == server.getDefaultApplication()) {
          notifier.sendNotification("WARNING_CANNOT_SET_CONNECTION_FACTORY_FOR_RESOURCE_ADAPTER");
        } else {
          String[] params = { application.getName() };
          notifier.sendNotification("WARNING_CANNOT_SET_CONNECTION_FACTORY_FOR_RESOURCE_ADAPTER_IN", params);
        }

      }

      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      ex.printStackTrace(pw);
      String msg = new StringBuffer().append("Error occurred initializing connectors.  Exception is: ").append(ex.getMessage()).toString();

      m_logger.severe(msg);
      m_logger.severe(new StringBuffer().append("Stack trace: ").append(sw.toString()).toString());
      throw new InstantiationException(msg);
    } catch(InstantiationException e) {
      // The default application's messages call the adapter stand-alone; every other application
      // is named in the message and notification parameters.
      if(application == server.getDefaultApplication()) {
        String msg = new StringBuffer().append("Warning: Unable to set up connection factory for a  resource adapter deployed as stand-alone:'").append(e.getMessage()).toString();

        System.out.println(msg);
        if(notifier != null)
          notifier.sendNotification("WARNING_CANNOT_SET_CONNECTION_FACTORY_FOR_RESOURCE_ADAPTER");
      }
      else {
        String msg = new StringBuffer().append("Warning: Unable to set up connection factory for a resource adapter in ").append(application.getName()).append(": ").append(e.getMessage()).toString();

        System.out.println(msg);
        if(notifier != null) {
          String[] params = { application.getName() };
          notifier.sendNotification("WARNING_CANNOT_SET_CONNECTION_FACTORY_FOR_RESOURCE_ADAPTER_IN", params);
        }
      }
    }
  }

  /**
   * Builds and pre-initialises one connector archive. The module named "datasources", and any
   * module when the configuration has no context, is read from its filesystem path; others are
   * resolved relative to the configuration context. Naming and IO failures are thrown as
   * InstantiationError, an Error rather than a checked exception. With a separate deployment
   * context the module gets its own subcontext, looked up or created. The data source archive is
   * registered on the application instead of storing its deployment. preInit uses classLoader, so
   * initClassLoaders must have run.
   */
  private ConnectorArchive loadConnector(ApplicationConfig config, ConnectorModule module, String moduleDeploymentPlan)
    throws InstantiationException
  {
    Context context;
    try
    {
      if(module.getName().equals("datasources")) {
        context = ContextUtils.getContext(new File(module.getPath()).toURL(), false);
      }
      else if(config.getContext() != null)
        context = ContextUtils.getContext(config.getContext(), module.getPath(), false);
      else {
        context = ContextUtils.getContext(new File(module.getPath()).toURL(), false);
      }

    }
    catch(NamingException e)
    {
      throw new InstantiationError(new StringBuffer().append("Error loading connector-archive '").append(module.getPath()).append("' in application '").append(application.getName()).append("': ").append(e.getMessage()).toString());
    }
    catch(IOException e) {
      throw new InstantiationError(new StringBuffer().append("Error loading connector-archive '").append(module.getPath()).append("' in application '").append(application.getName()).append("': ").append(e.getMessage()).toString());
    }

    ConnectorArchive archive = new ConnectorArchive(module.getName());
    archive.setContext(context);

    archive.init();

    // The cast requires the configuration to be an EnterpriseArchive.
    if((config != null) && (((EnterpriseArchive)config).isSeparateDeploymentContext())) {
      Context deploymentContext = config.getDeploymentContext();

      if(deploymentContext != null) {
        try {
          deploymentContext = (Context)deploymentContext.lookup(module.getName());
        } catch(NamingException e) {
          try {
            deploymentContext = deploymentContext.createSubcontext(module.getName());
          }
          catch(NamingException ne) {
            throw new InstantiationException(new StringBuffer().append("Error creating deployment directory: ").append(e.getMessage()).toString());
          }
        }
      }

      if(deploymentContext != null) {
        archive.setDeploymentContext(deploymentContext);
      }
    }

    // A null plan leaves the archive's own deployment data untouched.
    if(moduleDeploymentPlan != null) {
      archive.setDeploymentData(moduleDeploymentPlan);
    }

    archive.initDeployment();
    try
    {
      // The application keeps a single data source archive; each archive recognised as one
      // replaces the previous reference.
      if(archive.isDataSourceArchive())
        application.setDataSourceConnectorArchive(archive);
      else {
        archive.storeDeployment();
      }
    }
    catch(IOException e) {
      throw new InstantiationError(new StringBuffer().append("Error initializing connector-archive '").append(module.getPath()).append("' in application '").append(application.getName()).append("': ").append(e.getMessage()).toString());
    }

    module.setResourceAdapterDescriptor(archive.getResourceAdapterDescriptor());

    // The "datasources" module is bound to the application only for the default application; every
    // other module is bound to its own application.
    if(module.getName().equals("datasources")) {
      if(application.isDefaultApplication())
        module.setApplication(application);
    }
    else {
      module.setApplication(application);
    }
    module.persistConfigChange();

    archive.preInit(classLoader, module, application);

    // Data source modules get no resource adapter module MBean.
    if(!module.isDataSourceModule()) {
      application.addResourceAdapterModuleMBean(module);
    }
    return archive;
  }

  /**
   * Initialises native data sources in configuration order without adding them to the stored
   * configuration. The first failure stops the loop and is rethrown as InstantiationException with
   * only its message; sources bound earlier stay bound. A null array does nothing.
   */
  void initDataSources(DataSourcesConfig dataSourcesConfig)
    throws InstantiationException
  {
    NativeDataSourceConfig[] nativeDataSourceConfigs = dataSourcesConfig.getNativeDataSources();
    if(nativeDataSourceConfigs != null) {
      int i = 0; while(i < nativeDataSourceConfigs.length) {
        try {
          ServerMessages.infoInitializingDataSource(nativeDataSourceConfigs[i].getName());
          initNativeDataSource(nativeDataSourceConfigs[i], false);
        }
        catch(Exception exception) {
          throw new InstantiationException(exception.getMessage());
        }

        i++;
      }
    }
  }

  /**
   * Rejects a name already used by any native or managed data source, creates the data source,
   * binds it at its JNDI name, registers its MBean, records the config under its name, and when
   * addToAppConfig is true also adds it to the stored configuration. A naming failure becomes
   * DataSourceException. An MBean failure unbinds the JNDI entry again and rethrows the original
   * exception, so no half-registered binding remains.
   */
  synchronized void initNativeDataSource(NativeDataSourceConfig config, boolean addToAppConfig)
    throws DataSourceException, MBeanException, DataSourceConfigException
  {
    String dataSourceName = config.getName();
    String msg = "";
    if(!isDataSourceNameUnique(config.getName())) {
      msg = ServerMessages.getMessageDSCreateCompNameInUse("native data source", config.getName());

      throw new DataSourceException(msg);
    }

    String jndiLocation = config.getJndiName();
    DataSource nativeDataSource = DataSourceUtils.createDataSource(config);
    try {
      // Binding precedes MBean registration, which is why only the MBean failure path needs to
      // unbind.
      application.getContext().bind(jndiLocation, nativeDataSource);
      application.addNativeDataSourceMBean(nativeDataSource, config);
      application.getNativeDataSourceConfigs().put(dataSourceName, config);

      if(addToAppConfig) {
        DataSourcesConfig dataSourcesConfig = application.getConfig().getDataSourcesConfig();

        dataSourcesConfig.addNativeDataSourceConfig(config);
      }
    } catch(NamingException ne) {
      msg = ServerMessages.severeDSCreateNamingException("native data source", ne.getMessage());

      throw new DataSourceException(msg);
    } catch(MBeanException mbeanException) {
      msg = ServerMessages.warningDSCreateCreateMBeanException(config.getName(), mbeanException.getTargetException());
      try
      {
        // A failed unbind is ignored so that the original MBean exception reaches the caller.
        application.getContext().unbind(jndiLocation);
      } catch(NamingException e) {
      }
      throw mbeanException;
    }
  }

  /**
   * Requires a started data source connector archive whose resource adapter already holds the
   * named pool; a name in use or a missing pool gives DataSourceException. After the connection
   * factory is added the config is recorded under its name, and persisted when addToAppConfig is
   * true.
   */
  void initManagedDataSource(ManagedDataSourceConfig config, boolean addToAppConfig)
    throws DataSourceException, DataSourceConfigException
  {
    if(!isDataSourceNameUnique(config.getName())) {
      String msg = ServerMessages.getMessageDSCreateCompNameInUse("managed data source", config.getName());

      throw new DataSourceException(msg);
    }

    ResourceAdapterImpl resourceAdapter = (ResourceAdapterImpl)application.getDataSourceConnectorArchive().getResourceAdapter();

    DataSourceConnectionPool dataSourceConnectionPool = resourceAdapter.getDataSourceConnectionPool(config.getConnectionPoolName());

    if(dataSourceConnectionPool == null) {
      String msg = ServerMessages.warningDSCreateNoConnectionPool(config.getConnectionPoolName());

      m_logger.warning(msg);
      throw new DataSourceException(msg);
    }

    addConnectionFactory(config, dataSourceConnectionPool);

    application.getManagedDataSourceConfigs().put(config.getName(), config);

    if(addToAppConfig) {
      DataSourcesConfig dataSourcesConfig = application.getConfig().getDataSourcesConfig();

      dataSourcesConfig.addManagedDataSourceConfig(config);
    }
  }

  /**
   * Registers a managed data source as a javax.sql.DataSource connection factory on the data
   * source archive, named "<name> JDBC Resource Adapter", located at its JNDI name, and using the
   * shared pool of the configured name. Any failure, including a null transaction level, is
   * wrapped in DataSourceException.
   */
  private synchronized void addConnectionFactory(ManagedDataSourceConfig config, DataSourceConnectionPool dsConnectionPool)
    throws DataSourceException
  {
    try {
      ConnectorPropertySet cps = new ConnectorPropertySet(application.getDataSourceConnectorArchive(), "javax.sql.DataSource", null);

      cps.setName(new StringBuffer().append(config.getName()).append(" JDBC Resource Adapter").toString());
      cps.setLocation(config.getJndiName());
      cps.setUseWhichConnectionPool(ConnectorPropertySet.USE_POOL_SHARED);
      cps.setSharedConnectionPoolName(config.getConnectionPoolName());
      String txLevel = config.getTxLevel();
      // Only the exact value "local" selects no transaction support; any other level, for example
      // "global", selects XA.
      if(txLevel.equals("local"))
        cps.setTransactionSupport(OutboundResourceAdapter.NO_TRANSACTION);
      else
      {
        cps.setTransactionSupport(OutboundResourceAdapter.XA_TRANSACTION);
      }

      // The complete data source configuration is passed to the factory as an XML string property.
      cps.addConfigProperty("managedDataSourceConfigXML", config.createXMLString());

      XARecoveryConfig xaRecoveryConfig = dsConnectionPool.getConfig().getConnectionFactoryConfig().getXARecoveryConfig();

      // Recovery credentials come from the pool's connection factory configuration and are added
      // only when it defines XA recovery.
      if(xaRecoveryConfig != null) {
        cps.addXaRecoveryConfigCredentials(new PrincipalHolder(xaRecoveryConfig.getUsername(), xaRecoveryConfig.getPassword()));
      }

      ManagedConnectionFactoryImpl managedConnectionFactory = (ManagedConnectionFactoryImpl)application.getDataSourceConnectorArchive().addConnectionFactory(cps).getMcf();

      application.addManagedDataSourceMBean(managedConnectionFactory, config);
    } catch(Exception exception) {
      String msg = ServerMessages.severeDSCreateConnectorPropertySetException(exception.getMessage());

      throw new DataSourceException(msg, exception);
    }
  }

  /**
   * Compares against the config names stored as map values, not the map keys, across both native
   * and managed data sources; a native "ds1" therefore blocks a managed "ds1". Linear in the
   * number of data sources.
   */
  private synchronized boolean isDataSourceNameUnique(String name)
  {
    HashMap map = application.getNativeDataSourceConfigs();
    Iterator iter = map.values().iterator();

    while(iter.hasNext()) {
      NativeDataSourceConfig nds = (NativeDataSourceConfig)iter.next();
      if(nds.getName().equals(name)) {
        return false;
      }

    }

    map = application.getManagedDataSourceConfigs();
    iter = map.values().iterator();

    while(iter.hasNext()) {
      ManagedDataSourceConfig mds = (ManagedDataSourceConfig)iter.next();
      if(mds.getName().equals(name)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Copies an existing native config, changes its JNDI name and name, then goes through
   * initNativeDataSource with persistence, where name uniqueness is checked. An unknown source
   * name gives DataSourceException.
   */
  synchronized void copyNativeDataSource(String dataSourceToCopy, String newJndiLocation, String newDataSourceName)
    throws DataSourceConfigException, DataSourceException, MBeanException
  {
    NativeDataSourceConfig nativeDataSourceConfig = (NativeDataSourceConfig)application.getNativeDataSourceConfigs().get(dataSourceToCopy);

    if(nativeDataSourceConfig == null) {
      String msg = ServerMessages.warningDSCopyNonExistentDS("native", dataSourceToCopy);

      throw new DataSourceException(msg);
    }

    NativeDataSourceConfig newNativeDataSourceConfig = new NativeDataSourceConfig(nativeDataSourceConfig);

    newNativeDataSourceConfig.setJndiName(newJndiLocation);
    newNativeDataSourceConfig.setName(newDataSourceName);
    initNativeDataSource(newNativeDataSourceConfig, true);
  }

  /**
   * Renames only the recorded name; the JNDI name and binding stay as they were. The lookup
   * confirms the data source is still bound before the map is changed, and a missing binding gives
   * DataSourceException.
   */
  synchronized void renameNativeDataSource(String dataSourceName, String newName)
    throws DataSourceConfigException, DataSourceException
  {
    NativeDataSourceConfig config = (NativeDataSourceConfig)validateNamesForRenamingDataSource(dataSourceName, newName, application.getNativeDataSourceConfigs());
    try
    {
      application.getContext().lookup(config.getJndiName());
    } catch(NamingException e) {
      String msg = ServerMessages.warningDSRenameNonExistentDS("native", e.getMessage());

      throw new DataSourceException(msg, e);
    }
    // Removed before setName because getName still returns the old key at this point.
    application.getNativeDataSourceConfigs().remove(config.getName());
    config.setName(newName);
    application.getNativeDataSourceConfigs().put(newName, config);
  }

  /**
   * Checks in order: old name non-null, new name not blank, new name not already a key, old name
   * present. Renaming "a" to "   " fails on the blank check, and renaming "a" to "a" fails because
   * "a" already exists. Returns the old config object.
   */
  private Object validateNamesForRenamingDataSource(String dataSourceName, String newName, HashMap configs)
    throws DataSourceException
  {
    if(dataSourceName == null) {
      String msg = ServerMessages.warningDSRenameNameNull();

      throw new DataSourceException(msg);
    }

    if((newName == null) || (newName.trim().length() == 0)) {
      String msg = ServerMessages.warningDSRenameNewNameEmpty();

      throw new DataSourceException(msg);
    }

    if(configs.get(newName) != null) {
      String msg = ServerMessages.warningDSRenameDSExists(newName);

      throw new DataSourceException(msg);
    }

    Object config = configs.get(dataSourceName);
    if(config == null) {
      String msg = ServerMessages.warningDSRenameMissingConfig(dataSourceName);

      throw new DataSourceException(msg);
    }

    return config;
  }

  /**
   * A null name is looked up as the empty string. Removal is refused while any connection factory
   * still uses the pool. Steps then run in order: drop the stored config, stop the pool, remove it
   * from the adapter, remove its MBean, remove the shared pool definition; a failure at the last
   * step leaves the earlier steps done.
   */
  synchronized void removeDataSourceConnectionPool(String name)
    throws DataSourceException, MBeanException
  {
    if(name == null) {
      name = "";
    }
    ResourceAdapterImpl resourceAdapter = (ResourceAdapterImpl)application.getDataSourceConnectorArchive().getResourceAdapter();

    DataSourceConnectionPool dscp = resourceAdapter.getDataSourceConnectionPool(name);
    if(dscp == null) {
      String msg = ServerMessages.warningDSRemoveNonExistentConnectionPool(name);

      throw new DataSourceException(msg);
    }

    int numFactories = resourceAdapter.getNumConnectionFactories(name);
    if(numFactories > 0) {
      String msg = ServerMessages.warningDSRemoveManagedDataSourcesExist();

      throw new DataSourceException(msg);
    }

    application.getConfig().getDataSourcesConfig().removeConnectionPoolConfig(name);
    resourceAdapter.stopDataSourceConnectionPool(dscp);
    resourceAdapter.removeDataSourceConnectionPool(name);
    application.removeDataSourceConnectionPoolMBean(dscp);
    try
    {
      application.getDataSourceConnectorArchive().removeSharedConnectionPoolDefinition(name);
    }
    catch(InstantiationException e)
    {
      String msg = ServerMessages.warningDSRemoveConnectionPoolException(e.getMessage());

      throw new DataSourceException(msg, e);
    }
  }

  /**
   * Looks up the binding, requires it to be a DataSource, then unbinds it, forgets the config,
   * removes it from the stored configuration and removes its MBean. An unknown name, or a binding
   * of another type, throws before anything is removed.
   */
  void removeNativeDataSource(String dataSourceName)
    throws DataSourceException, MBeanException
  {
    NativeDataSourceConfig nativeDataSourceConfig = (NativeDataSourceConfig)application.getNativeDataSourceConfigs().get(dataSourceName);

    if(nativeDataSourceConfig == null) {
      String msg = ServerMessages.warningDSRemoveNonExistentDataSource("native data source", dataSourceName);

      throw new DataSourceException(msg);
    }

    String jndiLocation = nativeDataSourceConfig.getJndiName();

    ApplicationContext applicationContext = application.getContext();
    try
    {
      Object object = applicationContext.lookup(jndiLocation);
      // Class check against javax.sql.DataSource through the cached Class field.
      if(!(class$javax$sql$DataSource == null ? (class$javax$sql$DataSource = class$("javax.sql.DataSource")) : class$javax$sql$DataSource).isInstance(object)) {
        String msg = ServerMessages.warningDSRemoveJNDIObjectNotDataSource(jndiLocation, object.getClass().getName());

        throw new DataSourceException(msg);
      }
      applicationContext.unbind(jndiLocation);
      application.getNativeDataSourceConfigs().remove(dataSourceName);
      application.getConfig().getDataSourcesConfig().removeNativeDataSourceConfig(dataSourceName);

      application.removeNativeDataSourceMBean((DataSource)object, nativeDataSourceConfig);
    } catch(NamingException namingException) {
      String msg = ServerMessages.warningDSRemoveNamingException(dataSourceName, jndiLocation, namingException.getMessage());

      throw new DataSourceException(msg, namingException);
    }
  }

  /**
   * Null arguments are replaced with empty strings. The source pool's factory config is copied,
   * its factory class is replaced with newFactoryClass, and a new pool config with the new name
   * and the source pool's other settings is created and persisted through
   * initDataSourceConnectionPool.
   */
  synchronized void copyDataSourceConnectionPool(String connectionPoolToCopy, String newName, String newFactoryClass)
    throws DataSourceException, DataSourceConfigException, MBeanException, ResourceException
  {
    if(connectionPoolToCopy == null) {
      connectionPoolToCopy = "";
    }
    if(newName == null) {
      newName = "";
    }
    if(newFactoryClass == null) {
      newFactoryClass = "";
    }
    ResourceAdapterImpl resourceAdapter = (ResourceAdapterImpl)application.getDataSourceConnectorArchive().getResourceAdapter();

    DataSourceConnectionPool pool = resourceAdapter.getDataSourceConnectionPool(connectionPoolToCopy);
    if(pool == null) {
      String msg = ServerMessages.warningDSCopyConnectionPoolNonExistentPool(connectionPoolToCopy);

      throw new DataSourceException(msg);
    }

    ConnectionFactoryConfig newConnectionFactoryConfig = new ConnectionFactoryConfig(pool.getConfig().getConnectionFactoryConfig());

    newConnectionFactoryConfig.setFactoryClass(newFactoryClass);
    initDataSourceConnectionPool(new ConnectionPoolConfig(newConnectionFactoryConfig, newName, pool.getConfig()), true);
  }

  /**
   * Removes the factory from the data source archive and unbinds it from its pool before touching
   * the maps, so a failure there, reported as MBeanException, leaves the config records in place.
   * Then the in-memory config, the stored config and the MBean are removed.
   */
  synchronized void removeManagedDataSource(String dataSourceName)
    throws DataSourceException, MBeanException
  {
    ManagedDataSourceConfig mdsConfig = (ManagedDataSourceConfig)application.getManagedDataSourceConfigs().get(dataSourceName);

    if(mdsConfig == null) {
      String msg = ServerMessages.warningDSRemoveNonExistentDataSource("managed data source", dataSourceName);

      throw new DataSourceException(msg);
    }
    try
    {
      application.getDataSourceConnectorArchive().removeConnectionFactory(mdsConfig.getJndiName(), true);
      ResourceAdapterImpl resourceAdapter = (ResourceAdapterImpl)application.getDataSourceConnectorArchive().getResourceAdapter();
      resourceAdapter.unbindConnectionFactoryToConnectionPool(mdsConfig.getJndiName(), mdsConfig.getConnectionPoolName());
    }
    catch(InstantiationException e)
    {
      ServerMessages.warningDSRemoveConnectionFactoryFromRA(dataSourceName, e.getMessage());

      throw new MBeanException(e);
    }

    application.getManagedDataSourceConfigs().remove(dataSourceName);
    application.getConfig().getDataSourcesConfig().removeManagedDataSourceConfig(dataSourceName);

    application.removeManagedDataSourceMBean(dataSourceName);
  }

  /**
   * Copies an existing managed config with a new JNDI name and name, then goes through
   * initManagedDataSource with persistence, where uniqueness and pool existence are checked.
   */
  synchronized void copyManagedDataSource(String dataSourceToCopy, String newJndiLocation, String newDataSourceName)
    throws DataSourceConfigException, DataSourceException
  {
    ManagedDataSourceConfig dataSourceConfig = (ManagedDataSourceConfig)application.getManagedDataSourceConfigs().get(dataSourceToCopy);

    if(dataSourceConfig == null) {
      String msg = ServerMessages.warningDSCopyNonExistentDS("managed data source", dataSourceToCopy);

      throw new DataSourceException(msg);
    }

    ManagedDataSourceConfig newManagedDataSourceConfig = new ManagedDataSourceConfig(dataSourceConfig);

    newManagedDataSourceConfig.setJndiName(newJndiLocation);
    newManagedDataSourceConfig.setName(newDataSourceName);
    initManagedDataSource(newManagedDataSourceConfig, true);
  }

  /**
   * Like renameNativeDataSource, but the bound object must also be a ManagedDataSource, whose own
   * name is updated to match the new key.
   */
  synchronized void renameManagedDataSource(String dataSourceName, String newName)
    throws DataSourceConfigException, DataSourceException
  {
    ManagedDataSourceConfig config = (ManagedDataSourceConfig)validateNamesForRenamingDataSource(dataSourceName, newName, application.getManagedDataSourceConfigs());
    ManagedDataSource dataSource = null;
    try
    {
      dataSource = (ManagedDataSource)application.getContext().lookup(config.getJndiName());
    } catch(NamingException e) {
      String msg = ServerMessages.warningDSRenameNonExistentDS("managed", e.getMessage());

      throw new DataSourceException(msg, e);
    }
    application.getManagedDataSourceConfigs().remove(config.getName());
    config.setName(newName);
    application.getManagedDataSourceConfigs().put(newName, config);
    dataSource.setDataSourceName(newName);
  }

  /**
   * Returns null when there is no data source archive, no resource adapter, or no pool of that
   * name.
   */
  DataSourceConnectionPool getDataSourceConnectionPool(String name)
  {
    DataSourceConnectionPool connectionPool = null;
    ConnectorArchive dataSourcesConnectorArchive = application.getDataSourceConnectorArchive();
    if(dataSourcesConnectorArchive != null) {
      ResourceAdapterImpl resourceAdapter = (ResourceAdapterImpl)dataSourcesConnectorArchive.getResourceAdapter();
      if(resourceAdapter != null) {
        connectionPool = resourceAdapter.getDataSourceConnectionPool(name);
      }
    }
    return connectionPool;
  }

  /**
   * Throws DataSourceException with the given message when object is not an instance of clazz,
   * including when object is null.
   */
  private void verifyInstanceType(Object object, Class clazz, String errorMsg)
    throws DataSourceException
  {
    if(!clazz.isInstance(object))
      throw new DataSourceException(errorMsg);
  }

  /**
   * Configures the data source resource adapter, then creates every configured pool before any
   * managed data source, because initManagedDataSource fails when its pool does not exist. The
   * pool array must be non-null; a null managed data source array is skipped. Nothing is added to
   * the stored configuration here.
   */
  void initDataSourceConnector()
    throws DataSourceException, DataSourceConfigException
  {
    DataSourcesConfig dataSourcesConfig = application.getConfig().getDataSourcesConfig();

    ResourceAdapterImpl resourceAdapter = (ResourceAdapterImpl)application.getDataSourceConnectorArchive().getResourceAdapter();

    resourceAdapter.setApplication(application);
    resourceAdapter.setUpdateStatisticsInterval(dataSourcesConfig.getDMSUpdateInterval());

    ConnectionPoolConfig[] connectionPoolConfigs = dataSourcesConfig.getConnectionPools();
    for(int i = 0; i < connectionPoolConfigs.length; i++) {
      initDataSourceConnectionPool(connectionPoolConfigs[i], false);
    }

    ManagedDataSourceConfig[] managedDataSourceConfigs = dataSourcesConfig.getManagedDataSources();
    if(managedDataSourceConfigs != null)
      for(int i = 0; i < managedDataSourceConfigs.length; i++)
        initManagedDataSource(managedDataSourceConfigs[i], false);
  }

  /**
   * Rejects a pool name the adapter already has, builds the shared pool and its data source pool
   * with the archive's noun and task manager, registers the shared pool definition and the MBean,
   * and persists the config when addToAppConfig is true. DataSourceException passes through
   * unchanged; any other exception is wrapped.
   */
  protected void initDataSourceConnectionPool(ConnectionPoolConfig connectionPoolConfig, boolean addToAppConfig)
    throws DataSourceException
  {
    try
    {
      ConnectorArchive connectorArchive = application.getDataSourceConnectorArchive();
      ResourceAdapterImpl resourceAdapter = (ResourceAdapterImpl)connectorArchive.getResourceAdapter();

      if(resourceAdapter.getDataSourceConnectionPool(connectionPoolConfig.getName()) != null) {
        String msg = ServerMessages.warningDSCreateConnectionPoolExists(connectionPoolConfig.getName());

        throw new DataSourceException(msg);
      }

      NounIntf noun = connectorArchive.getNoun();
      TaskManager taskManager = connectorArchive.getTaskManager();
      SharedConnectionPool jcaConnectionPool = new SharedConnectionPool(connectionPoolConfig.getName());

      DataSourceConnectionPool dataSourceConnectionPool = DataSourceUtils.getDataSourceConnectionPool(resourceAdapter, connectionPoolConfig, jcaConnectionPool, noun, taskManager, application.getName());

      connectorArchive.addSharedConnectionPoolDefinition(jcaConnectionPool);
      application.addDataSourceConnectionPoolMBean(dataSourceConnectionPool);
      if(addToAppConfig) {
        DataSourcesConfig dataSourcesConfig = application.getConfig().getDataSourcesConfig();

        dataSourcesConfig.addConnectionPoolConfig(connectionPoolConfig);
      }
    } catch(DataSourceException dataSourceException) {
      throw dataSourceException;
    } catch(Exception exception) {
      String msg = ServerMessages.warningDSCreateConnectionPoolException(exception.getMessage());

      throw new DataSourceException(msg, exception);
    }
  }

  /**
   * Returns the live cache, which is null until a shared web application is requested.
   */
  Map getWebApplications() {
    return webApplications;
  }

  /**
   * Resolves a class by name for the cached Class fields below; a missing class becomes
   * NoClassDefFoundError carrying the ClassNotFoundException as cause.
   */
  static Class class$(String className) { try { return Class.forName(className); } catch (ClassNotFoundException e) { throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e); }
  }

  /**
   * Filled on first use by the expressions that call class$, then reused.
   */
  static Class class$com$dorbevel$server$ApplicationStateRunning;
  static Class class$javax$sql$DataSource;
}

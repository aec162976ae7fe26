package com.dorbevel.server;

import com.dorbevel.server.administration.RemoteData;
import com.dorbevel.server.connector.deployment.ConnectorArchive;
import com.dorbevel.server.deployment.ConnectorModule;
import com.dorbevel.server.deployment.ResourceProvider;
import com.dorbevel.server.ejb.DataSourceConnectionContainer;
import com.dorbevel.server.ejb.EJBContainer;
import com.dorbevel.server.http.HttpApplication;
import com.dorbevel.server.http.HttpSite;
import com.dorbevel.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.MBeanException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.resource.ResourceException;
import javax.sql.DataSource;

import oracle.classloader.ClassLoaderQuery;
import oracle.classloader.PolicyClassLoader;
import oracle.classloader.ResourceDataAccessor;
import oracle.j2ee.connector.ResourceAdapterWrapper;
import oracle.oc4j.admin.internal.Notifier;
import oracle.oc4j.sql.DataSourceConnectionPool;
import oracle.oc4j.sql.DataSourceException;
import oracle.oc4j.sql.config.ConnectionPoolConfig;
import oracle.oc4j.sql.config.DataSourceConfigException;
import oracle.oc4j.sql.config.ManagedDataSourceConfig;
import oracle.oc4j.sql.config.NativeDataSourceConfig;

/**
 * An abstract class from which all ApplicationState variants are derived
 * 
 */
public abstract class ApplicationState {

	/**
	 * The application to which this application state instance belongs.
	 */
	protected Application application;

	/**
	 * The parent of the application.
	 */
	protected Application parent;

	/**
	 * The server instance.
	 */
	protected ApplicationServer server;

	/**
	 * The parent class loader.
	 */
	protected ClassLoader parentClassLoader = null;

	/**
	 * A table of data sources mapping JNDI names to non-JTA JNDI names.
	 */
	protected Hashtable nonJTAMap;

	/**
	 * Locks the DataSourceContainer list, so it can be used in Thread safe
	 * Mode.
	 */
	protected Object dataSourceContainersLock = new Object();

	/**
	 * A list of cached data source connections.
	 */
	protected List dataSourceContainers;

	/**
	 * This object is used to cache some data between running
	 * instance of this application
	 */
	protected DataSharedBetweenStates sharedData;

	/**
	 * The parent and server are captured once at construction, so the application must not be
	 * null.
	 */
	protected ApplicationState(Application application) {
		this.application = application;
		this.parent = application.getParent();
		this.server = application.getServer();
	}

	/**
	 * Adds a J2CA connector to the application.
	 *
	 * @param config the resource adapter configuration object
	 * @param oldDocumentBase the path to a resource adapter's archive
	 * @param rarUpdater a callback for notifications about resource adapter
	 * configuration changes
	 * @exception InstantiationException if the configuration information could
	 * not cause functional run-time objects to be created
	 */
	abstract void addConnector(
		ConnectorModule config,
		String oldDocumentBase,
		Notifier rarUpdater)
		throws InstantiationException;

	/**
	 * Gets a new instance of an HTTP application.
	 *
	 * @param mappingInfo the Web application's name
	 * @param contextRoot the Web application's HTTP context root
	 * @param httpSite the OC4J HTTP site
	 * @return the HTTP application
	 * @exception InstantiationException if an HTTP application could not be
	 * created from the arguments
	 */
	abstract HttpApplication getHttpApplication(
		String mappingInfo,
		String contextRoot,
		boolean useWebServer,
		long sessionScanInterval,
		boolean moveSessionsOnDestroy,
		HttpSite httpSite,
		boolean galaxyApp)
		throws InstantiationException;

	/**
	 * Gets the beans class loader for the application.
	 *
	 * @return a class loader for the application
	 */
	abstract PolicyClassLoader getBeansClassLoader();

	/**
	 * Flushes the dynamic class loaders.
	 */
	abstract void flushDynamicLoaders();

	/**
	 * Accesses the application's class loader
	 *
	 * @return the application's class loader
	 */
	abstract ClassLoader getClassLoader();

	/**
	 * Gets the time of application start
	 *
	 * @return the application's start-up time
	 */
	abstract long getstartTime();

	/**
	 * Gets the current EJB classpath of the application.
	 *
	 * @return the application's EJB classpath
	 */
	abstract String getejbClassLoaderPath();

	/**
	 * Initializes the application.
	 *
	 * @param config the application's configuration object
	 * @param notifier a callback for initialization notifications
	 * @exception InstantiationException if the application could not be
	 * initialized
	 */
	abstract void initializeApplication(
		ApplicationConfig config,
		Notifier notifier)
		throws InstantiationException;

	abstract byte[] getiiopStubs(ApplicationConfig config)
		throws java.io.IOException;

	abstract void checkForComponentUpdates(String name, Map webapps);

	/**
	 * Gets a J2CA connector archive record from the application
	 *
	 * @param connectorName the name of the connector
	 * @return the connector archive or <TT>null</TT> if not found
	 */
	abstract ConnectorArchive getConnectorArchive(String connectorName);

	/**
	 * Gets a resource adapter reference from the application for this local
	 * application client.
	 *
	 * @param adapterName the name by which the resource adapter is bound in
	 * the application client's JNDI context
	 * @return a resource adapter reference
	 * @throws NamingException if the adapter is not bound in the application
	 * client's JNDI context
	 */
	abstract ResourceAdapterWrapper lookupResourceAdapter(String adapterName)
		throws NamingException;

	/**
	 * Stops client instances for this application
	 */
	abstract void stopClients(Notifier notifier);

	/**
	 * Gets the resource the application is using.
	 *
	 * @param name the name of the resource
	 * @return the resource with the given name
	 */
	abstract ResourceProvider getProvider(String name);

	/**
	 * Gets the list of active J2CA connector archives.
	 * 
	 * @return list of active connector archives
	 */
	abstract List getActiveConnectorArchiveList();

	/**
     * @return Returns the eJBContainer.
     */
	abstract EJBContainer getEJBContainer();

	abstract ResourceProvider[] getResourceProviders();

	/**
     * Records the application start time
     */
	abstract void recordApplicationStartTime();

	abstract boolean isInitialized();

	abstract void destroyActiveRunningStateObjects(Logger logger);

	abstract void stopActiveRunningStateObjects(Logger logger);

	abstract void clientsCleanUp(Logger logger);

	abstract void destroyClassLoaders();
	
	abstract Map getWebApplications();

	abstract void initNativeDataSource(
		NativeDataSourceConfig dataSourceConfig,
		boolean deploying)
		throws DataSourceException, MBeanException, DataSourceConfigException;

	abstract void initManagedDataSource(
		ManagedDataSourceConfig dataSourceConfig,
		boolean deploying)
		throws DataSourceException, DataSourceConfigException;

	abstract void removeManagedDataSource(String mdsName)
		throws DataSourceException, MBeanException;

	abstract void removeNativeDataSource(String dsName)
		throws DataSourceException, MBeanException;

	abstract void copyNativeDataSource(
		String oldName,
		String newName,
		String newJndiName)
		throws
			DataSourceConfigException,
			DataSourceException,
			MBeanException;

	protected abstract void initDataSourceConnectionPool(
		ConnectionPoolConfig oldConfig,
		boolean deploying)
		throws DataSourceException;

	abstract void copyDataSourceConnectionPool(
		String oldName,
		String newName,
		String newJndiName)
		throws
			DataSourceException,
			DataSourceConfigException,
			MBeanException,
			ResourceException;

	abstract void copyManagedDataSource(
		String oldName,
		String newName,
		String newJndiName)
		throws DataSourceConfigException, DataSourceException;

	abstract void removeDataSourceConnectionPool(String poolName)
		throws DataSourceException, MBeanException;

	abstract void renameManagedDataSource(String oldName, String newName)
		throws DataSourceConfigException, DataSourceException;

	abstract void renameNativeDataSource(String oldName, String newName)
		throws DataSourceConfigException, DataSourceException;

	abstract DataSourceConnectionPool getDataSourceConnectionPool(String poolName);

	protected abstract void addActiveConnectorArchive(ConnectorArchive connector);

	/**
	 * This method will remove the cache for all active data sources
	 */
	protected void removeDataSourceCache() {
		/*
		 * Clear all cached connections.
		 */
		synchronized (dataSourceContainersLock) {

			// Each container drops only its unused cache. The containers stay in the list, so
			// getDataSourceContainer keeps returning them. Holding the lock keeps the list from
			// changing while it is iterated.
			if (dataSourceContainers == null) {
				// There are no cached connections.
				return;
			} else {
				// Remove and clear all cached connections
				for (Iterator i = dataSourceContainers.iterator();
					i.hasNext();
					) {
					DataSourceConnectionContainer dc =
						(DataSourceConnectionContainer) i.next();
					dc.removeUnusedCache(false);
				}
			}

		}
	}

	/**
	 * @return Returns the parentClassLoader.
	 */
	ClassLoader getParentClassLoader() {
		// Null unless a subclass assigns it.
		return parentClassLoader;
	}

	/**
	 * Gets the non-jta JNDI name, if one was defined for this jta JNDI
	 * name. If not, it returns null.
	 *
	 * @param jtaJNDIName The local, jta JNDI name which may or may not have
	 * been associated with a non-jta datasource.
	 * @return If a non-jta JNDI name was associated with the JNDI name, it
	 * is returned. If not, null is returned.
	 */
	public String getNonJtaJNDIName(String jtaJNDIName) {
		// A mapping defined locally takes precedence over any in the parent chain. Null is
		// returned only when no ancestor defines one either.
		if (nonJTAMap != null) {
			String nonJtaName = (String) nonJTAMap.get(jtaJNDIName);
			if (nonJtaName != null) {
				return nonJtaName;
			}
		}

		if (parent != null) {
			return parent.getNonJtaJNDIName(jtaJNDIName);
		}

		return null;
	}

	/** Gets a remote request to this application server for data.
	*
	* @param className the name of the remote class
	* @param timestamp the last used modification timestamp, or -1
	* @return the bytes and timestamp necessary to satisfy the request
	*/
	public RemoteData getClassData(String className, long timestamp)
		throws java.io.IOException {

		// Turns a binary class name into a resource path, e.g. "a.b.C" becomes "a/b/C.class".
		String name = className.replace('.', '/') + ".class";

		// getClassLoader must return a PolicyClassLoader here, or the cast throws
		// ClassCastException.
		ResourceDataAccessor ra =
			ClassLoaderQuery.getResource(
				(PolicyClassLoader) getClassLoader(),
				true,
				name);

		if (ra != null) {
			byte[] data = ra.getData();
			long mod = ra.getLastModifiedTime();

			// timestamps have a second resolution, not ms
			if (((timestamp / 1000) == (mod / 1000)) && (timestamp > 0))
				return new RemoteData(null, timestamp);

			return new RemoteData(data, mod);
		}

		// Null means no class file was found for the name.
		return null;
	}

	public DataSourceConnectionContainer getDataSourceContainer(
		String jndiName,
		int transactionLevel)
		throws InstantiationException {

		// The whole find-or-create sequence runs under the lock. Two threads asking for the same
		// name and level therefore get one shared container rather than two.
		synchronized (dataSourceContainersLock) {

			/*
			 * If the jndiName is null, then a datasource with the
			 * default name was requested.. Therefore, we have to figure
			 * out which name that default is.
			 */
			if (jndiName == null) {
				/*
				 * The data source must be defined by a
				 * "cmt-datasource" with the scope of the parent
				 * context.
				 */
				if (parent != null)
					return parent.getDataSourceContainer(
						jndiName,
						transactionLevel);

				/*
				 * If we are in the parent context, then the
				 * datasource must have been the default datasource.
				 */
				throw new InstantiationException(
					"No default cmt-datasource and no source specified");
			}
			// Does this application define its own datasources?
			// If it does, use them instead of the parent
			boolean dataSourceDeployed =
				(application.getNativeDataSourceConfigs().size() != 0)
					|| (application.getManagedDataSourceConfigs().size() != 0);
			/*
			 * Do not cache this datasource
			 *
			 */

			if ((dataSourceDeployed == false) && (parent != null)) {
				return parent.getDataSourceContainer(
					jndiName,
					transactionLevel);
			}
			// Do some initialization if we shall cache this datasource
			if (dataSourceContainers == null)
				dataSourceContainers = new ArrayList();

			// Look-up an existing datasource.
			Iterator i = dataSourceContainers.iterator();
			DataSourceConnectionContainer dataSourceConnectionContainer;
			while (i.hasNext()) {
				dataSourceConnectionContainer =
					(DataSourceConnectionContainer) i.next();

				// A transactionLevel of -7 matches a container with this name at any isolation
				// level. Otherwise the level must match exactly. The first match in the list wins.
				if (dataSourceConnectionContainer.getName().equals(jndiName)
					&& (
						(transactionLevel == -7)
							|| (dataSourceConnectionContainer
								.getIsolationLevel()
								== transactionLevel)))
					return dataSourceConnectionContainer;
			}

			/*
			 * If no datasource exists, then try to create one.
			 */
			try {
				Object o = application.getContext().lookup(jndiName);

				// This InstantiationException is not a NamingException, so neither catch below
				// handles it and it propagates to the caller.
				if (!(o instanceof DataSource)) {
					throw new InstantiationException(
						"The object at "
							+ jndiName
							+ " must be a DataSource object.");
				}

				DataSource dataSource = (DataSource) o;

				// The container keeps the requested level, even -7. It is added to the list so
				// later calls with the same name reuse it.
				dataSourceConnectionContainer =
					new DataSourceConnectionContainer(
						server,
						jndiName,
						transactionLevel,
						dataSource,
						server.logger);
				dataSourceContainers.add(dataSourceConnectionContainer);

				return dataSourceConnectionContainer;
			} catch (NameNotFoundException e) {
				// If no data source exists, try the parent;
				if (parent != null) {
					return parent.getDataSourceContainer(
						jndiName,
						transactionLevel);
				}

				throw new InstantiationException(
					"Error looking up cmt-datasource at "
						+ jndiName
						+ " (name not found)");
			} catch (NamingException e) {
				throw new InstantiationException(
					"Error looking up cmt-datasource at "
						+ jndiName
						+ ": "
						+ e.getMessage());
			}

		}
	}

	/**
	 * Set application shared data context
	 * 
	 * @param sharedData the application shared data context
	 */
	void setSharedData(DataSharedBetweenStates sharedData) {
		this.sharedData = sharedData;
	}

	/**
	 * @return Returns the application shared data context.
	 */
	DataSharedBetweenStates getSharedData() {
		return sharedData;
	}
}

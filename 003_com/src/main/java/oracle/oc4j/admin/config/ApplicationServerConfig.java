/*
 * Declares the configuration contract for an application server on top of ServerConfig. It covers
 * getters for the default and system application configs, the HTTP, JMS and RMI sub-configs,
 * directories, thread pools, transactions and metrics, plus mutators for shared libraries and
 * application references. isUpdated and store let a caller look at and write out the current
 * settings, and update rereads them. Many getters declare InstantiationException, so fetching a
 * nested config can fail and callers must handle that. The int constants at the end give the
 * recovery-procedure codes and the verbosity levels.
 */
package oracle.oc4j.admin.config;

import com.dorbevel.server.ApplicationConfig;
import com.dorbevel.server.ApplicationConfigReference;
import com.dorbevel.server.ApplicationServerThreadPoolConfig;
import com.dorbevel.server.ServerConfig;
import com.dorbevel.server.WorkManagerThreadPoolConfig;
import com.dorbevel.server.ejb.database.DatabaseSchema;
import com.dorbevel.server.http.HttpApplicationConfigContext;
import com.dorbevel.server.jms.JMSServerConfig;
import com.dorbevel.server.rmi.RMIServerConfig;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import oracle.as.j2ee.transaction.TransactionManagerConfiguration;
import oracle.oc4j.admin.management.shared.ImportSharedLibrary;

/**
 * This interface declares the getters/setters for application server
 * configuration elements decribed by the server.xml configuration file
 * elements and some other application server parameters.
 */

public interface ApplicationServerConfig extends ServerConfig
{

	/*
	 * Config methods
	 */

	public ApplicationConfig getDefaultApplicationConfig() throws InstantiationException;

	/**
	 * Each of the default and system applications can be fetched either as a full
	 * ApplicationConfig or as an ApplicationConfigReference, and both forms can throw
	 * InstantiationException.
	 */
	public ApplicationConfigReference getDefaultApplicationConfigReference() throws InstantiationException;

	public ApplicationConfig getSystemApplicationConfig() throws InstantiationException;
        
	public ApplicationConfigReference getSystemApplicationConfigReference() throws InstantiationException;

	public HttpApplicationConfigContext getDefaultHttpApplicationConfig() throws InstantiationException;

	// time and granularity settings
	public long getTaskManagerInterval();

	/**
	 * Returns a boolean change state. store below declares IOException, so writing out can fail
	 * where this check cannot.
	 */
	public boolean isUpdated();

	public void store() throws IOException;

	/** Reads the server configuration again (before a restart). */
	public void update() throws InstantiationException;

	/**
	 * Returned as a long like getTaskManagerInterval; this interface does not fix the unit of
	 * either value.
	 */
	public long getTaskManagerGranularity();

	List getCanonicalInitLibraryPaths();

	// shared libraries
	List getSharedLibraries();
	/**
	 * Every shared-library mutator here identifies a library by its name and version together, so
	 * two versions of one name are separate entries. All of them except setSharedLibraries and
	 * checkSharedLibraryExists declare InstantiationException.
	 */
	void setSharedLibraries(List sharedLibraries);
	/**
	 * Applies several edits in one call: the code sources and imports to add come as arrays, next
	 * to arrays of code sources and import names to remove.
	 */
	void modifySharedLibrary(String name, String version, String[] codeSources,
                                       String[] removeCS, ImportSharedLibrary[] imports,
                                       String[] removeImports)
                                       throws InstantiationException;
	void removeSharedLibrary(String name, String version)throws InstantiationException;
	/**
	 * The parent is named by the same name and version pair that identifies the library being
	 * added.
	 */
	void addSharedLibrary(String name, String version, String parentName, String parentVersion)throws InstantiationException;	
        /**
         * Declares no exception, so it can serve as a guard before the throwing mutators.
         */
        boolean checkSharedLibraryExists(String name, String version);    
        void removeSharedLibraryCodeSource(String name, String version, String codeSource) throws InstantiationException;
        void addSharedLibraryCodeSource(String name, String version, String codeSource)throws InstantiationException;     
        /**
         * An import is removed by the imported name alone, while addSharedLibraryImport also takes
         * a version range.
         */
        void removeSharedLibraryImport(String libraryName, String libraryVersion, String name)throws InstantiationException;        
        /**
         * The minVersion and maxVersion values are passed as strings, not parsed types.
         */
        void addSharedLibraryImport(String libraryName, String libraryVersion, String name, String minVersion, String maxVersion)throws InstantiationException;

        public HttpServerConfig getHttpServerConfig() throws InstantiationException;

        // JMS
        public JMSServerConfig getJMSServerConfig() throws InstantiationException;

        // RMI
        public RMIServerConfig getRMIServerConfig() throws InstantiationException;

        public String getJavacachePath();

        public String getJ2EELoggingConfigurationPath();

        // cmm
        public Map getCompilerSettings();

        // ejb
        public boolean getSFSBEnablePassivation();
        
	public String getSharedLibrariesDirectory() throws IOException;
	/**
	 * Per-application lookups take the application name as their key.
	 */
	public ApplicationConfig getApplicationConfig(
            String applicationName)
            throws InstantiationException;
	public List getApplicationConfigs()
            throws InstantiationException;
	public void removeApplication(String applicationName);
	public void addApplicationConfigReference(
			ApplicationConfigReference ref);

	public DatabaseSchema getDatabaseSchema(
		String path)
		throws InstantiationException;

	/**
	 * The node ID is a long that this interface lets callers both read and replace.
	 */
	public long getNodeID();

	public void setNodeID(long nodeId);

	public boolean isSecure();

	public boolean isLocalhostIsAdmin();

        public boolean getAutoStartApplications();
        public int getClusterPort();

	/**
	 * Flushes all application configuration caches
	 */
	public void flushGlobalWebAppConfig();

	public URL getURL();

	/**
	 * {@inheritDoc}
	 */
	public String getApplicationDirectoryString();

	/**
	 * {@inheritDoc}
	 */
	public String getApplicationDirectory() throws IOException;

	/**
	 * {@inheritDoc}
	 */
	public String getAutoDeployApplicationDirectory() throws IOException;
	/**
	 * These directory getters declare IOException, unlike getApplicationDirectoryString, which
	 * returns its String without a checked exception.
	 */
	public String getDeploymentDirectory() throws IOException;
	public String getConnectorDirectory() throws IOException;
    
        // server recovery
	public int getRecoveryProcedure();

	public String getSepConfigPath();
        
	public WorkManagerThreadPoolConfig getWorkManagerThreadPoolConfig();
        public ApplicationServerThreadPoolConfig getApplicationServerThreadPoolConfig();

	// transaction
	public TransactionManagerConfiguration getTransactionManagerConfiguration() throws InstantiationException;

	public boolean getGlobalJNDILookupEnabled();
    public ApplicationConfigReference getApplicationConfigReference(
			String applicationName)
			throws InstantiationException;

	public String getMetricCollectorClassName();

	public Map getMetricCollectorParams();

	public int getDefaultWebSiteIndex();

	/**
	 * Instructs J2EELogging to re-initialize itself reading in the latest
	 * application server configuration data.
	 */
	public void updateJ2eeLogging();

	/**
	 * Server recovery procedures.
	 */
	static final int RECOVERY_AUTOMATIC = 1;
	/**
	 * Interface fields are implicitly public, static and final, so the recovery codes 1, 2 and 3
	 * are compile-time constants; getRecoveryProcedure returns an int.
	 */
	static final int RECOVERY_PROMPT = 2;
	static final int RECOVERY_IGNORE = 3;

	/**
	 * Verbosity level constants.
	 */
	static final int VERBOSITY_NONE = 0;
	/**
	 * The five verbosity levels run from 0 to 4 in steps of one, so a level can be compared
	 * numerically against these constants.
	 */
	static final int VERBOSITY_SPARSE = 1;
	static final int VERBOSITY_NORMAL = 2;
	static final int VERBOSITY_RICH = 3;
	static final int VERBOSITY_ALL = 4;
}
// ApplicationServerConfig

// end of file.

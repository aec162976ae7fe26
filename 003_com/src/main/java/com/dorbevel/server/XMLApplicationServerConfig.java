/*
 * Reads, holds and writes back the application-server XML configuration. Parse callbacks fill
 * fields from the root element's attributes and from its child elements. postInit then builds the
 * system application, the global application, the deployed applications and the web sites, in that
 * order. writeConfig serializes the settings again and leaves out values still at their defaults.
 * Shared libraries, applications and sites live in lists that admin methods change at run time,
 * while the JMS, RMI, global web-app and database-schema configs are built on first request and
 * cached until update or reset drops them.
 */
package com.dorbevel.server;

import com.dorbevel.compiler.CompilerFactory;
import com.dorbevel.io.IOUtils;
import com.dorbevel.net.NetUtils;
import com.dorbevel.security.User;
import com.dorbevel.server.deployment.EnterpriseArchive;
import com.dorbevel.server.ejb.database.DatabaseSchema;
import com.dorbevel.server.http.HttpApplicationConfigContext;
import com.dorbevel.server.http.HttpSiteConfig;
import com.dorbevel.server.http.XMLHttpApplicationConfigContext;
import com.dorbevel.server.http.XMLHttpSiteConfig;
import com.dorbevel.server.jms.JMSServerConfig;
import com.dorbevel.server.jms.XMLJMSServerConfig;
import com.dorbevel.server.rmi.RMIServerConfig;
import com.dorbevel.server.rmi.XMLRMIServerConfig;
import com.dorbevel.ssl.SSLConfig;
import com.dorbevel.util.CharString;
import com.dorbevel.util.ClassDescriptor;
import com.dorbevel.util.ConfigUtils;
import com.dorbevel.util.ConsoleObfuscator;
import com.dorbevel.util.ServerProperties;
import com.dorbevel.xml.XMLUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import oracle.as.j2ee.transaction.TransactionManagerConfiguration;
import oracle.classloader.ClassLoaderQuery;
import oracle.classloader.PolicyClassLoader;
import oracle.classloader.util.ClassLoadLogger;
import oracle.classloader.util.FileUtils;
import oracle.classloader.util.VersionNumber;
import oracle.core.ojdl.logging.LoggingConfigurationException;
import oracle.core.ojdl.logging.config.ServerLoggingConfiguration;
import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.config.ApplicationServerConfig;
import oracle.oc4j.admin.config.HttpServerConfig;
import oracle.oc4j.admin.management.shared.ImportSharedLibrary;
import oracle.oc4j.loader.config.ConfigurationConsumer;
import oracle.oc4j.loader.config.xml.CodeSourceElement;
import oracle.oc4j.loader.config.xml.ImportSharedLibraryElement;
import oracle.oc4j.loader.config.xml.SharedLibraryElement;
import oracle.security.jazn.realm.DeactivatableUser;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Serves as both the application-server config and its HTTP server config, so getHttpServerConfig
 * hands back this same object.
 */
public class XMLApplicationServerConfig extends XMLServerConfig implements ApplicationServerConfig, HttpServerConfig
{
	private String							globalWebAppSettingsPath;
	private HttpApplicationConfigContext	globalWebAppSettingsConfig;
	/**
	 * -1 means not configured; writeConfig emits taskmanager-granularity only when the value is
	 * positive.
	 */
	private long							taskManagerGranularity	= -1;
	/**
	 * Cache of parsed database schemas keyed by the exact path string given to getDatabaseSchema;
	 * created on first use.
	 */
	private Map								databaseSchemas;
	private int								recoveryProcedure		= RECOVERY_AUTOMATIC;
	private String							autoDeploymentDirectoryPath;
	private String							deploymentContextPath;
	/**
	 * 0 means not set here; getNodeID then takes the process-wide node id instead.
	 */
	private long							nodeID;
	private int								clusterPort;
	private static final boolean			SFSB_ENABLE_PASSIVATION	= true;
	private boolean							sfsbEnablePassivation	= SFSB_ENABLE_PASSIVATION;
	private String							applicationDirectory;
	private String							connectorDirectory;
	private XMLHttpSiteConfig				defaultSiteConfig;
	private String							defaultSiteConfigPath;
	/**
	 * Built in postInitDefaultApplication; each deployed application without another named parent
	 * gets this config as its parent.
	 */
	private EnterpriseArchive				defaultApplicationConfig;
	private ApplicationConfigReference		defaultApplicationConfigReference;
	/**
	 * Built in InitSystemApplication with no parent; applications that name the system application
	 * as parent get this config.
	 */
	private EnterpriseArchive				systemApplicationConfig;
	private ApplicationConfigReference		systemApplicationConfigReference;
	/**
	 * Deployed application references; sortApplicationConfigReferences reorders them so parents
	 * precede children, and addApplicationConfigReference keeps names unique.
	 */
	private List							applicationConfigReferences;
	/**
	 * Holds at most the keys "executable" and "classpath" from the compiler tag; postInit forces
	 * archive unpacking unless executable is "jcomp".
	 */
	private Map								compilerSettings;
	private String							sharedLibrariesDirectory;
	/**
	 * siteConfigPaths and siteConfigs are parallel lists: index i of each describes the same site,
	 * and addHttpSite, removeSite and postInitSiteConfigs keep them aligned.
	 */
	private List							siteConfigPaths;
	private List							siteConfigs;
	/**
	 * Index into siteConfigPaths of the web-site marked default, or -1 when none is.
	 */
	private int								defaultSiteIndex		= -1;
	private boolean							secure;
	/**
	 * Defaults to the running mode reported by ServerProperties; reset recomputes it the same way.
	 */
	private boolean							localhostIsAdmin		= ServerProperties.getRunningInIAS();
	private List							initLibraryPaths;
	private List							sharedLibraries;
	private String							maxHttpConnectionsRedirectURL;
	private int								httpSocketBacklog		= 30;
	/**
	 * The HTTP defaults 1000000, 10 and 30 are repeated in reset and in writeConfig's default
	 * checks, so a change here must be made in all three places.
	 */
	private int								maxHttpConnections		= 1000000;
	private int								maxHttpConnectionQueueTimeout	= 10;
	private String							jmsServerPath;
	private boolean							jmsServerActive;
	private XMLJMSServerConfig				jmsServerConfig;
	private String							rmiServerPath;
	private boolean							rmiServerActive;
	private XMLRMIServerConfig				rmiServerConfig;
	private String							javacachePath;
	private String							J2EELoggingConfigurationPath;
	private boolean							autoUnpackEnterpriseArchives;
	private String							checkForUpdates;
	/**
	 * Both pools start with default settings and are filled by the global-thread-pool and
	 * work-manager-thread-pool tags; reset replaces them with fresh defaults.
	 */
	private ApplicationServerThreadPoolConfig _applicationServerThreadPoolConfig						= new ApplicationServerThreadPoolConfig();
	private WorkManagerThreadPoolConfig		_workManagerThreadPoolConfig	= new WorkManagerThreadPoolConfig();
	private String							transactionManagerXMLPath;
	private String							sepPath					= null;
	private boolean							globalJNDIEnabled		= false;
	private String							m_metricCollectorClassName;
	private HashMap							m_metricCollectorParams;
	/**
	 * Null unless an ssl-config element was parsed; writeConfig writes it last.
	 */
	protected SSLConfig						sslConfig;

	/**
	 * Returns parsed settings to their defaults before a re-read and removes the registered JMS
	 * resource MBeans. Fields not listed here keep their values, among them the system application
	 * reference, which InitSystemApplication then reuses.
	 */
	protected void reset()
	{
		super.reset();

		this.globalWebAppSettingsPath = null;
		this.globalWebAppSettingsConfig = null;
		this.autoDeploymentDirectoryPath = null;
		this.secure = false;
		this.localhostIsAdmin = ServerProperties.getRunningInIAS();
		this.defaultSiteConfig = null;
		this.defaultSiteConfigPath = null;
		this.defaultSiteIndex = -1;
		this.defaultApplicationConfigReference = null;
		this.siteConfigPaths = null;
		this.siteConfigs = null;
		this.initLibraryPaths = null;
		this.sharedLibraries = null;
		this.maxHttpConnectionsRedirectURL = null;
		this.maxHttpConnections = 1000000;
		this.maxHttpConnectionQueueTimeout = 10;
		this.httpSocketBacklog = 30;
		this.jmsServerPath = null;
		this.jmsServerActive = false;
		this.jmsServerConfig = null;
		XMLJMSServerConfig.removeAllJMSResourceMBeans();
		this.autoUnpackEnterpriseArchives = false;
		this.rmiServerPath = null;
		this.javacachePath = null;
		this.J2EELoggingConfigurationPath = null;
		this.sepPath = null;
		this.rmiServerActive = false;
		this.rmiServerConfig = null;
		this.sslConfig = null;
		this._applicationServerThreadPoolConfig = new ApplicationServerThreadPoolConfig();
		this._workManagerThreadPoolConfig = new WorkManagerThreadPoolConfig();
	}

	public XMLApplicationServerConfig()
	{
		super(null);
	}

	/**
	 * Handles the root element's attributes by name; any name not matched here goes to the
	 * superclass. Boolean attributes are true only for "true" in any case, except
	 * global-jndi-lookup-enabled, whose name is matched without case but whose value must be
	 * exactly "true".
	 */
	protected void parseDeploymentRootNodeValue(String name, String value) throws InstantiationException
	{
		if (name.equals("deployment-directory"))
			this.deploymentContextPath = value;
		else if (name.equals("localhostIsAdmin"))
			this.localhostIsAdmin = "true".equalsIgnoreCase(value);
		else if (name.equals("secure"))
			this.secure = "true".equalsIgnoreCase(value);
		else if (name.equals("application-directory"))
			this.applicationDirectory = value;
		else if (name.equals("check-for-updates"))
			this.checkForUpdates = value;
		else if (name.equals("connector-directory"))
			this.connectorDirectory = value;
		else if (name.equals("application-auto-deploy-directory"))
			this.autoDeploymentDirectoryPath = value;
		else if (name.equals("recovery-procedure"))
			this.recoveryProcedure = getRecoveryProcedure(value);
		else if (name.equals("auto-unpack-applications"))
			this.autoUnpackEnterpriseArchives = "true".equalsIgnoreCase(value);
		else if (name.equals("shared-libraries-directory"))
			this.sharedLibrariesDirectory = value;
		else if (name.equals("taskmanager-granularity"))
		{
			try
			{
				this.taskManagerGranularity = Long.parseLong(value);
			} catch (Exception e)
			{
				// A non-numeric value aborts parsing, unlike the HTTP connection attributes, which
				// silently keep their previous values.
				throw new InstantiationException("Illegal taskmanager-granularity value (not a valid long): '" + value + '\'');
			}
		}
		else if (name.equals("default-host"))
		{
			try
			{
				if (value.equalsIgnoreCase("[ALL]"))
				{
					// "[ALL]" in any case binds to the wildcard address; writeConfig omits
					// default-host for that address, so the setting survives a write and re-read.
					this.setAddress(NetUtils.ZERO_ADDRESS);
				} else
				{
					// Resolving a name may perform a DNS lookup; an unknown host is swallowed
					// below, leaving the earlier address in place.
					InetAddress address = InetAddress.getByName(value);
					this.setAddress(address);
				}
			} catch (UnknownHostException uhe)
			{
			}
		}
		else if (name.equalsIgnoreCase("global-jndi-lookup-enabled"))
		{
			this.globalJNDIEnabled = "true".equals(value);
		}
		else
			super.parseDeploymentRootNodeValue(name, value);
	}

	/**
	 * returns SSL Configuration object if configured or null
	 */
	public SSLConfig getSslConfig()
	{
		return sslConfig;
	}

	String getXmlConfiguredCheckForUpdateValue()
	{
		return checkForUpdates;
	}

	void setXmlConfiguredCheckForUpdateValue(String value)
	{
		checkForUpdates = value;
	}

	private void initJ2eeLogging()
	{
		// The j2ee-logging configuration is only read when no application
		// server instance exists yet.
		if (ApplicationServer.getInstance() != null)
		{
			if (ServerProperties.getApplicationServerDebug())
				Logger.getAnonymousLogger().log(
						java.util.logging.Level.FINEST,
						"Application server instance is not null. Not invoking the j2ee-logging code");
			return;
		}

		try
		{
			String j2eeLoggingConfigurationPath = this.getJ2EELoggingConfigurationPath();
			if (j2eeLoggingConfigurationPath != null)
				ServerLoggingConfiguration.readConfiguration(j2eeLoggingConfigurationPath);
		} catch (LoggingConfigurationException e)
		{
			// A bad logging file is only logged, so startup is not aborted by it.
			Logger.getAnonymousLogger().log(java.util.logging.Level.SEVERE, "Unable to read logging configuration", e);
		}
	}

	/**
	 * Order matters: the system application reference must exist before any application is parsed,
	 * since parseApplicationConfigReference compares every reference's name with it. The global
	 * application must be built before the other applications, which take it as their default
	 * parent, and sites come last.
	 */
	protected void postInit() throws InstantiationException
	{
		super.postInit();

		this.initJ2eeLogging();

		// Archives are unpacked whenever no compiler executable is set or it is anything other
		// than "jcomp"; only that executable leaves auto-unpack-applications as configured.
		if (compilerSettings == null || !"jcomp".equals(compilerSettings.get("executable")))
			this.autoUnpackEnterpriseArchives = true;
		InitSystemApplication();
		this.postInitDefaultApplication();
		this.postInitApplications();
		this.postInitSiteConfigs();
	}

	/**
	 * Builds the system application from system-application.xml beside this config file. The
	 * reference is created only on the first call and reused afterwards. If the file URL cannot be
	 * resolved, the stack trace is printed and a null URL is passed on.
	 */
	private void InitSystemApplication() throws InstantiationException
	{
		String systemApplicationPath = "system-application.xml";
		URL systemConfigFile = null;
		try
		{
			systemConfigFile = ConfigUtils.getURL(getURL(), systemApplicationPath);
		} catch (IOException e)
		{
			e.printStackTrace();
		}

		if (systemApplicationConfigReference == null)
			systemApplicationConfigReference = new ApplicationConfigReference(systemConfigFile, ApplicationServer
					.getSystemApplicationName());

		URL deploymentURL = systemApplicationConfigReference.getDeploymentDescriptorURL();
		// Without an explicit descriptor location the deployment URL falls back to
		// deployment-directory/name, unless the reference's deployment directory is "[none]"; with
		// no deployment-directory configured it stays null.
		if (deploymentURL == null && deploymentContextPath != null
				&& !("[none]").equalsIgnoreCase(systemApplicationConfigReference.deploymentDirectoryPath))
		{
			try
			{
				deploymentURL = ConfigUtils.getURL(getURL(), deploymentContextPath + '/'
						+ systemApplicationConfigReference.getName());
			} catch (IOException e)
			{
				InstantiationException ie = new InstantiationException("malformed deployment URL");
				ie.initCause(e);
				throw ie;
			}
		}
		try
		{
			// Passing true here unpacks the system application whatever auto-unpack-applications
			// says, and the null parent means it inherits from no other application.
			systemApplicationConfig = new EnterpriseArchive(systemApplicationConfigReference.getName(),
					systemApplicationConfigReference.getURL(), deploymentURL, this, null, true, null);
		} catch (IOException e)
		{
			InstantiationException ie = new InstantiationException("Error instantiating system application");
			ie.initCause(e);
			throw ie;
		}
	}

	/**
	 * Appends the path and the config together so that both sit at the same index; the lists are
	 * created on first use.
	 */
	public synchronized void addHttpSite(String path, HttpSiteConfig config)
	{
		if (siteConfigPaths == null)
			siteConfigPaths = new ArrayList();

		if (siteConfigs == null)
			siteConfigs = new ArrayList();

		siteConfigPaths.add(path);
		siteConfigs.add(config);
	}

	public HttpServerConfig getHttpServerConfig()
	{
		return this;
	}

	/**
	 * Builds the JMS config only when a jms-config path is set and not marked inactive; otherwise
	 * returns null. A successful result is cached until update or reset clears it, while a failed
	 * parse leaves the cache empty so the next call tries again.
	 */
	public synchronized JMSServerConfig getJMSServerConfig() throws InstantiationException
	{
		if (jmsServerPath != null && jmsServerActive)
		{
			if (jmsServerConfig != null)
				return jmsServerConfig;

			try
			{
				XMLJMSServerConfig config = new XMLJMSServerConfig(this);
				URL url = ConfigUtils.getURL(getURL(), jmsServerPath);
				try
				{
					// Clears JMS resource MBeans from any earlier config before the new file is
					// parsed.
					XMLJMSServerConfig.removeAllJMSResourceMBeans();
					config.init(url);
				} catch (InstantiationException e)
				{
					throw new InstantiationException("Error parsing jms-server config at "
							+ url + ": " + e.getMessage());
				}
				jmsServerConfig = config;
				return config;
			} catch (MalformedURLException e)
			{
				throw new InstantiationException("Invalid URL: " + jmsServerPath);
			} catch (IOException e)
			{
				throw new InstantiationException("Could not read JMS config file: " + jmsServerPath + (e.getMessage() == null ? "" : ": " + e.getMessage()));
			}
		}

		return null;
	}

	/**
	 * Resolves each init-library path against this file's directory; a malformed base URL is
	 * logged and yields an empty list instead of an exception.
	 */
	public synchronized List getCanonicalInitLibraryPaths()
	{
		try
		{
			return FileUtils.getCanonicalPaths(getDirectoryURLString(), initLibraryPaths, true);
		} catch (MalformedURLException e)
		{
			ClassLoadLogger.logException("Unable to add <init-library>.", e, false);
			return Collections.EMPTY_LIST;
		}
	}

	/**
	 * Returns the live list, so callers see later additions and removals; with nothing configured
	 * an immutable empty list comes back, which must not be added to.
	 */
	public synchronized List getSharedLibraries()
	{
		if (sharedLibraries == null)
			return Collections.EMPTY_LIST;

		return sharedLibraries;
	}

	public synchronized void setSharedLibraries(List sharedLibraries)
	{
		this.sharedLibraries = sharedLibraries;
	}

	/**
	 * Removes entries whose name and version both match exactly; no match is not an error.
	 * parseSharedLibrary relies on this to let a later shared-library tag replace an earlier one
	 * with the same name and version.
	 */
	public synchronized void removeSharedLibrary(String libraryName, String libraryVersion) throws InstantiationException
	{
		if ((libraryName == null) || (libraryName.length() == 0))
			throw new InstantiationException("Illegal libraryName value (null)");

		if ((libraryVersion == null) || (libraryVersion.length() == 0))
			throw new InstantiationException("Illegal libraryVersion value (null)");

		if (sharedLibraries != null)
			for (int i = 0; i < sharedLibraries.size(); i++)
			{
				SharedLibraryElement lib = (SharedLibraryElement) sharedLibraries.get(i);

				if (lib.getName().equals(libraryName))
					if (lib.getVersion().equals(libraryVersion))
						sharedLibraries.remove(i);
			}
	}

	/**
	 * Appends a new library; a name and version already in the configured list throws, but system
	 * shared loaders are not checked here.
	 */
	public synchronized void addSharedLibrary(String libraryName, String libraryVersion, String parentName, String parentVersion) throws InstantiationException
	{
		if ((libraryName == null) || (libraryName.length() == 0))
			throw new InstantiationException("Illegal libraryName value (null)");

		if ((libraryVersion == null) || (libraryVersion.length() == 0))
			throw new InstantiationException("Illegal libraryVersion value (null)");

		SharedLibraryElement shLib = null;
		if (sharedLibraries != null)
		{
			for (int lib = 0; lib < sharedLibraries.size(); lib++)
			{
				shLib = (SharedLibraryElement) sharedLibraries.get(lib);

				if (shLib.getName().equals(libraryName))
					if (shLib.getVersion().equals(libraryVersion))
						throw new InstantiationException("Shared Library already exists");
			}
		} else
			sharedLibraries = new ArrayList();

		shLib = new SharedLibraryElement(libraryName, libraryVersion, parentName, parentVersion);
		sharedLibraries.add(shLib);
	}

	/**
	 * Changes a library by registering a new copy under a unique version, then applying the same
	 * edits to the configured entry and storing the file. All removals and additions are validated
	 * on working copies first, so a bad request throws before anything is changed. If storing
	 * fails, the edits on the configured entry are undone and its instantiated flag restored.
	 */
	public void modifySharedLibrary(String libraryName, String libraryVersion, String[] addCodeSources, String[] removeCodeSources,
			ImportSharedLibrary[] addImports, String[] removeImports) throws InstantiationException
	{
		if (!checkSharedLibraryExists(libraryName, libraryVersion))
			throw new InstantiationException("Specified shared library '" + libraryName + " ver. " + libraryVersion + "' does not exist");

		if (ClassLoaderQuery.isSystemSharedLoader(libraryName, libraryVersion))
			throw new InstantiationException("Shared Library is not modifiable");

		// Null arrays are treated as empty, so the loops below need no null checks.
		if (addCodeSources == null)
			addCodeSources = new String[0];

		if (removeCodeSources == null)
			removeCodeSources = new String[0];

		if (addImports == null)
			addImports = new ImportSharedLibrary[0];

		if (removeImports == null)
			removeImports = new String[0];

		// With nothing to add or remove there is nothing to create or store.
		if ((addCodeSources.length == 0) && (removeCodeSources.length == 0) && (addImports.length == 0) & (removeImports.length == 0))
			return;

		SharedLibraryElement originalLibrary = getSharedLibrary(libraryName, libraryVersion);
		boolean instantiated = originalLibrary.isInstantiated();
		List codeSources = originalLibrary.getCodeSources();
		List modCodeSources = new LinkedList();
		modCodeSources.addAll(codeSources);
		CodeSourceElement codeSource = null;
		// Removals run before additions, so one call can replace a code source by removing and
		// adding the same path.
		for (int i = 0; i < removeCodeSources.length; i++)
		{
			String rcs = removeCodeSources[i];
			if ((rcs == null) || (rcs.length() == 0))
				throw new IllegalArgumentException("Illegal empty code source path specified for removal");
			codeSource = new CodeSourceElement(rcs);
			// Matching uses CodeSourceElement equality; a path not in the library aborts the whole
			// call.
			if (!modCodeSources.remove(codeSource))
				throw new InstantiationException("Specified code source to be removed '" + rcs + "' does not exist");
		}
		List imports = originalLibrary.getImports();
		List modImports = new LinkedList();
		modImports.addAll(imports);
		ImportSharedLibraryElement importLib = null;
		for (int i = 0; i < removeImports.length; i++)
		{
			String ri = removeImports[i];
			if ((ri == null) || (ri.length() == 0))
				throw new IllegalArgumentException("Illegal empty import name specified for removal");

			boolean found = false;
			// Only the first import with the given name is removed from the working copy.
			for (int j = 0; j < modImports.size(); j++)
			{
				importLib = (ImportSharedLibraryElement) modImports.get(j);
				if (importLib.getName().equals(removeImports[i]))
				{
					found = true;
					modImports.remove(j);
					break;
				}
			}
			if (!found)
				throw new InstantiationException("Specified shared library import to be removed '" + removeImports[i] + "' does not exist");
		}

		for (int i = 0; i < addCodeSources.length; i++)
		{
			String acs = addCodeSources[i];
			if ((acs == null) || (acs.length() == 0))
				throw new IllegalArgumentException("Illegal empty code source path specified to be added");

			codeSource = new CodeSourceElement(addCodeSources[i]);
			// A path already present, including a duplicate within addCodeSources itself, is
			// rejected.
			if (modCodeSources.contains(codeSource))
				throw new InstantiationException("Specified code source to be added '" + addCodeSources[i] + "' already exists");

			modCodeSources.add(codeSource);
		}
		for (int i = 0; i < addImports.length; i++)
		{
			ImportSharedLibrary isl = addImports[i];
			if ((isl == null) || (isl.getName() == null) || (isl.getName().length() == 0))
				throw new IllegalArgumentException("Illegal empty code source path specified for removal");
			for (int j = 0; j < modImports.size(); j++)
			{
				importLib = (ImportSharedLibraryElement) modImports.get(j);
				if (importLib.getName().equals(isl.getName()))
					throw new InstantiationException("Specified shared library import to be added '" + importLib.getName() + "' already exists");
			}

			modImports.add(new ImportSharedLibraryElement(addImports[i].getName(), addImports[i].getMinVersion(), addImports[i].getMaxVersion()));
		}

		// A library left with neither code sources nor imports is refused before anything is
		// created.
		if ((modCodeSources.size() == 0) && (modImports.size() == 0))
			throw new InstantiationException("Shared libraries must have at least one valid code source or import");

		// The copy's version gets "." plus the last 8 digits of the current time in milliseconds;
		// for example 1700000123456 gives "00123456", so version 1.0 becomes 1.0.00123456.
		String timeStr = Long.toString(System.currentTimeMillis());
		String unique = "." + timeStr.substring(timeStr.length() - 8);
		SharedLibraryElement modLibrary = new SharedLibraryElement(libraryName, libraryVersion + unique, originalLibrary.getParentName(), originalLibrary
				.getParentVersion());

		File sharedLibDir = null;
		try
		{
			sharedLibDir = new File(getSharedLibrariesDirectory());
		} catch (IOException ioe)
		{
			InstantiationException ie = new InstantiationException("Error instantiating modified shared library");
			ie.initCause(ioe);
			throw ie;
		}

		String configPath = this.getURL().getPath();
		File serverConfigDir = new File(configPath).getParentFile();
		// Relative code-source paths are anchored where the original library lived: the directory
		// of this config file for a library-compatible entry, otherwise
		// sharedLibrariesDirectory/name/version, so foo.jar of library lib 1.0 resolves to
		// shared-lib/lib/1.0/foo.jar.
		File originalLibDir = (originalLibrary.isLibraryCompatible()) ? serverConfigDir : new File(sharedLibDir, libraryName + File.separatorChar
				+ libraryVersion);
		Iterator it = modCodeSources.iterator();
		while (it.hasNext())
		{
			codeSource = (CodeSourceElement) it.next();
			File csFile = new File(codeSource.getPath());
			// Absolute paths are kept as they are.
			if (!csFile.isAbsolute())
			{
				csFile = new File(originalLibDir, codeSource.getPath());
				codeSource = new CodeSourceElement(csFile.getAbsolutePath());
			}
			modLibrary.addCodeSource(codeSource);
		}
		it = modImports.iterator();
		while (it.hasNext())
		{
			modLibrary.addImport((ImportSharedLibraryElement) it.next());
		}

		// The new library is created before the configured entry is touched.
		ConfigurationConsumer.createSharedLibrary(modLibrary, sharedLibDir, serverConfigDir, false, configPath);

		for (int i = 0; i < removeCodeSources.length; i++)
			originalLibrary.removeCodeSource(removeCodeSources[i]);
		// Keeps the removed import elements with their version bounds, so a rollback can put them
		// back exactly.
		List importsRemoved = new LinkedList();
		for (int i = 0; i < removeImports.length; i++)
		{
			it = originalLibrary.getImports().iterator();
			while (it.hasNext())
			{
				ImportSharedLibraryElement elem = (ImportSharedLibraryElement) it.next();
				if (elem.getName().equals(removeImports[i]))
				{
					importsRemoved.add(elem);
					break;
				}
			}

			originalLibrary.removeImport(removeImports[i]);
		}
		for (int i = 0; i < addCodeSources.length; i++)
			originalLibrary.addCodeSource(new CodeSourceElement(addCodeSources[i]));

		for (int i = 0; i < addImports.length; i++)
		{
			String name = addImports[i].getName();
			String min = addImports[i].getMinVersion();
			String max = addImports[i].getMaxVersion();
			originalLibrary.addImport(new ImportSharedLibraryElement(name, min, max));
		}
		try
		{
			store();
			// The entry is marked not instantiated only after a successful store.
			originalLibrary.setInstantiated(false);
		} catch (IOException ioe)
		{
			// The rollback undoes each edit: added sources and imports are removed again, and
			// removed ones are put back.
			for (int i = 0; i < addCodeSources.length; i++)
				originalLibrary.removeCodeSource(addCodeSources[i]);

			for (int i = 0; i < removeCodeSources.length; i++)
				originalLibrary.addCodeSource(new CodeSourceElement(removeCodeSources[i]));

			for (int i = 0; i < addImports.length; i++)
				originalLibrary.removeImport(addImports[i].getName());

			it = importsRemoved.iterator();
			while (it.hasNext())
			{
				originalLibrary.addImport((ImportSharedLibraryElement) it.next());
			}
			originalLibrary.setInstantiated(instantiated);

			InstantiationException ie = new InstantiationException("Error persisting shared library config");
			ie.initCause(ioe);
			throw ie;
		}
	}

	/**
	 * True when the name and version match a configured library or a system shared loader; the
	 * loader's version is compared as a parsed VersionNumber, the configured one as an exact
	 * string. Empty arguments throw IllegalArgumentException, unlike the InstantiationException of
	 * the sibling methods.
	 */
	public synchronized boolean checkSharedLibraryExists(String libraryName, String libraryVersion)
	{
		if ((libraryName == null) || (libraryName.length() == 0))
			throw new IllegalArgumentException("Illegal libraryName value (null)");

		if ((libraryVersion == null) || (libraryVersion.length() == 0))
			throw new IllegalArgumentException("Illegal libraryVersion value (null)");

		if (getSharedLibrary(libraryName, libraryVersion) != null)
			return true;
		PolicyClassLoader[] bootList = ClassLoaderQuery.getSystemSharedLoaders();
		for (int i = 0; i < bootList.length; i++)
		{
			if (bootList[i].getName().equals(libraryName) && bootList[i].getVersionNumber().equals(new VersionNumber(libraryVersion)))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Linear search that returns the first entry with exactly equal name and version, or null.
	 */
	private SharedLibraryElement getSharedLibrary(String name, String version)
	{
		if (sharedLibraries != null)
			for (int i = 0; i < sharedLibraries.size(); i++)
			{
				SharedLibraryElement lib = (SharedLibraryElement) sharedLibraries.get(i);
				if (lib.getName().equals(name))
					if (lib.getVersion().equals(version))
						return lib;
			}
		return null;
	}

	/**
	 * Removes the path from the first library with that name and version; an unknown library is
	 * silently ignored, unlike addSharedLibraryCodeSource, which throws.
	 */
	public synchronized void removeSharedLibraryCodeSource(String libraryName, String libraryVersion, String path) throws InstantiationException
	{
		if ((libraryName == null) || (libraryName.length() == 0))
			throw new InstantiationException("Illegal libraryName value (null)");

		if ((libraryVersion == null) || (libraryVersion.length() == 0))
			throw new InstantiationException("Illegal libraryVersion value (null)");

		if ((path == null) || (path.length() == 0))
			throw new InstantiationException("Illegal path value (null)");

		if (sharedLibraries != null)
			for (int i = 0; i < sharedLibraries.size(); i++)
			{
				SharedLibraryElement lib = (SharedLibraryElement) sharedLibraries.get(i);

				if (lib.getName().equals(libraryName))
					if (lib.getVersion().equals(libraryVersion))
					{
						lib.removeCodeSource(path);
						break;
					}
			}
	}

	/**
	 * Adds the path to the first matching library after checking by exact string that it is not
	 * already listed; throws when no library matches.
	 */
	public synchronized void addSharedLibraryCodeSource(String libraryName, String libraryVersion, String path) throws InstantiationException
	{
		if ((libraryName == null) || (libraryName.length() == 0))
			throw new InstantiationException("Illegal libraryName value (null)");

		if ((libraryVersion == null) || (libraryVersion.length() == 0))
			throw new InstantiationException("Illegal libraryVersion value (null)");

		if ((path == null) || (path.length() == 0))
			throw new InstantiationException("Illegal path value (null)");

		if (sharedLibraries != null)
		{
			for (int i = 0; i < sharedLibraries.size(); i++)
			{
				SharedLibraryElement lib = (SharedLibraryElement) sharedLibraries.get(i);
				CodeSourceElement codeSource = null;

				if (lib.getName().equals(libraryName))
					if (lib.getVersion().equals(libraryVersion))
					{
						List codeSources = lib.getCodeSources();

						for (int cs = 0; cs < codeSources.size(); cs++)
						{
							codeSource = (CodeSourceElement) codeSources.get(cs);

							if (codeSource.getPath().equals(path))
								throw new InstantiationException("Code Source already exists");
						}
						codeSource = new CodeSourceElement(path);
						lib.addCodeSource(codeSource);
						return;
					}
			}
		}
		throw new InstantiationException("Shared Library does not exist");
	}

	/**
	 * Removes an import by name from the first matching library; no match is ignored.
	 */
	public synchronized void removeSharedLibraryImport(String libraryName, String libraryVersion, String name) throws InstantiationException
	{
		if ((libraryName == null) || (libraryName.length() == 0))
			throw new InstantiationException("Illegal libraryName value (null)");

		if ((libraryVersion == null) || (libraryVersion.length() == 0))
			throw new InstantiationException("Illegal libraryVersion value (null)");

		if ((name == null) || (name.length() == 0))
			throw new InstantiationException("Illegal name value (null)");

		if (sharedLibraries != null)
		{
			for (int i = 0; i < sharedLibraries.size(); i++)
			{
				SharedLibraryElement lib = (SharedLibraryElement) sharedLibraries.get(i);
				if (lib.getName().equals(libraryName))
					if (lib.getVersion().equals(libraryVersion))
					{
						lib.removeImport(name);
						break;
					}
			}
		}
	}

	/**
	 * Adds an import with the given version bounds, which may be null; an existing import of the
	 * same name, or a missing library, throws.
	 */
	public synchronized void addSharedLibraryImport(String libraryName, String libraryVersion, String name, String minVersion, String maxVersion)
			throws InstantiationException
	{
		if ((libraryName == null) || (libraryName.length() == 0))
			throw new InstantiationException("Illegal libraryName value (null)");

		if ((libraryVersion == null) || (libraryVersion.length() == 0))
			throw new InstantiationException("Illegal libraryVersion value (null)");

		if ((name == null) || (name.length() == 0))
			throw new InstantiationException("Illegal name value (null)");

		if (sharedLibraries != null)
		{
			for (int i = 0; i < sharedLibraries.size(); i++)
			{
				SharedLibraryElement lib = (SharedLibraryElement) sharedLibraries.get(i);
				ImportSharedLibraryElement importSharedLibrary = null;

				if (lib.getName().equals(libraryName))
					if (lib.getVersion().equals(libraryVersion))
					{
						List imports = lib.getImports();
						for (int imprt = 0; imprt < imports.size(); imprt++)
						{
							importSharedLibrary = (ImportSharedLibraryElement) imports.get(imprt);
							if (importSharedLibrary.getName().equals(name))
								throw new InstantiationException("Import Shared Library already exists");
						}
						importSharedLibrary = new ImportSharedLibraryElement(name, minVersion, maxVersion);
						lib.addImport(importSharedLibrary);
						return;
					}
			}
		}
		throw new InstantiationException("Shared Library does not exist");
	}

	/**
	 * Dispatches each child element of the root. Node names starting with "#" are DOM text and
	 * comment nodes and are skipped. Extension providers see every element first, and one
	 * returning true claims it; unknown tags go to the superclass.
	 */
	protected void parseDeploymentMainNode(Node node) throws InstantiationException
	{
		String name = node.getNodeName();

		if (name.startsWith("#"))
			return;

		if (ApplicationServer.serverExtensionProviders != null)
			for (int i = 0; i < ApplicationServer.serverExtensionProviders.length; i++)
				if (ApplicationServer.serverExtensionProviders[i].parseApplicationServerMainNode(this, node))
					return;
		// Retired tags such as data-sources, library and principals throw, and transaction-config
		// only prints a notice. web-site records just its path for postInitSiteConfigs,
		// application goes through addApplicationConfigReference, which replaces a repeated name,
		// and ssl-config builds its SSLConfig at once.
		if (name.equals("data-sources"))
			throw new InstantiationException("<data-sources> tag not allowed in server.xml, move your <data-sources> tag"
					+ " to config/application.xml - the global application config for equivelent behaviour");
		else if (name.equals("compiler"))
			parseCompiler(node);
		else if (name.equals("java-compiler"))
			parseJavaCompiler(node);
		else if (name.equals("web-site"))
			parseWebSite(node);
		else if (name.equals("transaction-config"))
			System.err.println("transaction-config of server.xml is discontinued - transaction-timeout attribute must be set in transaction-manager-config file");
		else if (name.equals("global-site-config"))
			defaultSiteConfigPath = XMLUtils.getNodeAttribute(node, "path");
		else if (name.equals("global-web-app-config"))
			globalWebAppSettingsPath = XMLUtils.getNodeAttribute(node, "path");
		else if (name.equals("global-application"))
			defaultApplicationConfigReference = new ApplicationConfigReference(node, this.getURL(), true);
		else if (name.equals("application"))
			addApplicationConfigReference(new ApplicationConfigReference(node, this.getURL(), false));
		else if (name.equals("jms-config"))
			parseJMSServerConfig(node);
		else if (name.equals("rmi-config"))
			parseRMIServerConfig(node);
		else if (name.equals("transaction-manager-config"))
			parseTransactionManagerConfig(node);
		else if (name.equals("javacache-config"))
			javacachePath = XMLUtils.getNodeAttribute(node, "path");
		else if (name.equals("j2ee-logging-config"))
			J2EELoggingConfigurationPath = XMLUtils.getNodeAttribute(node, "path");
		else if (name.equals("sep-config"))
			parseSepConfig(node);
		else if (name.equals("cluster"))
			parseCluster(node);
		else if (name.equals("sfsb-config"))
			parseSFSB(node);
		else if (name.equals("global-thread-pool"))
			parseThreadPool(node);
		else if (name.equals("work-manager-thread-pool"))
			parseWorkManagerThreadPool(node);
		else if (name.equals("metric-collector"))
			parseMetricCollector(node);
		else if (name.equals("max-http-connections"))
			parseHttpConnection(node);
		else if (name.equals("init-library"))
			parseInitLibrary(node);
		else if (name.equals("library"))
			throw new InstantiationException("Illegal tag, 'library': The library tag has moved from config/server.xml to config/application.xml, please update your configuration manually or reinstall.");
		else if (name.equals("shared-library"))
			parseSharedLibrary(node);
		else if (name.equals("principals"))
			throw new InstantiationException("Illegal tag, 'principals': The principals link tag has moved from config/server.xml to config/application.xml, please update your configuration manually or reinstall.");
		else if (name.equals("ssl-config"))
			sslConfig = new SSLConfig(node, this.getURL());
		else
			super.parseDeploymentMainNode(node);
	}

	/**
	 * The parent lets a site inherit from the global site config when one exists, or from this
	 * config otherwise. URL and read errors become InstantiationException naming the path.
	 */
	protected XMLHttpSiteConfig parseHttpSiteConfig(String path, XMLServerConfig parent) throws InstantiationException
	{
		try
		{
			URL url = ConfigUtils.getURL(getURL(), path);
			XMLHttpSiteConfig config = new XMLHttpSiteConfig(parent, this);
			try
			{
				config.init(url);
			} catch (InstantiationException e)
			{
				throw new InstantiationException("Error initializing web-site at " + path + ": " + e.getMessage());
			}
			// a site is known by its file's path (its short name is the file name) unless it names itself
			if (config.getName() == null)
				config.setName(path);
			return config;
		} catch (MalformedURLException e)
		{
			throw new InstantiationException("Invalid URL: " + path);
		} catch (IOException e)
		{
			throw new InstantiationException("Could not read web-site config file: " + path);
		}
	}

	/**
	 * Only attributes that are present are stored, so a later compiler tag keeps the values it
	 * does not set.
	 */
	private void parseCompiler(Node parent)
	{
		String executable = XMLUtils.getNodeAttribute(parent, "executable");
		String classpath = XMLUtils.getNodeAttribute(parent, "classpath");

		if (executable != null)
			addCompilerSetting("executable", executable);

		if (classpath != null)
			addCompilerSetting("classpath", classpath);
	}

	/**
	 * Configures the process-wide CompilerFactory singleton rather than this object; writeConfig
	 * reads the settings back from there. name is required. An out-of-process compiler also needs
	 * bindir unless it is javac, while an in-process one only warns that bindir is ignored.
	 */
	private void parseJavaCompiler(Node parent) throws InstantiationException
	{
		CompilerFactory cs = CompilerFactory.instance();

		cs.setName(XMLUtils.getNodeAttribute(parent, "name"));
		cs.setInProcess(XMLUtils.getNodeAttribute(parent, "in-process"));
		cs.setDir(XMLUtils.getNodeAttribute(parent, "bindir"));
		cs.setExt(XMLUtils.getNodeAttribute(parent, "extdirs"));
		cs.setEncoding(XMLUtils.getNodeAttribute(parent, "encoding"));
		cs.setDebug(XMLUtils.getNodeAttribute(parent, "debug"));
		cs.setOptions(XMLUtils.getNodeAttribute(parent, "options"));

		if (cs.getName() == null)
			throw new InstantiationException("'name' attribute not specified in 'java-compiler' element");

		if (cs.isInProcess())
		{
			if (cs.getDir() != null && !cs.isJavac())
			{
				this.m_logger.warning("'bindir' attribute ignored for in process " + cs.getName() + " compiler. "
						+ "Make sure it is in your classpath.");
			}
		} else
		{
			if ((cs.getDir() == null) && !cs.isJavac())
				throw new InstantiationException("'bindir' attribute not specified for out of process compiler '" + cs.getName() + "'");
		}
	}

	/**
	 * Each web-site path is appended in document order, and default="true" records that path's
	 * index; the third web-site, for example, gives index 2. A second default throws.
	 */
	private void parseWebSite(Node parent) throws InstantiationException
	{
		if (siteConfigPaths == null)
			siteConfigPaths = new ArrayList();

		siteConfigPaths.add(XMLUtils.getNodeAttribute(parent, "path"));
		if ("true".equals(XMLUtils.getNodeAttribute(parent, "default")))
		{
			if (defaultSiteIndex != -1)
				throw new InstantiationException("Only one web-site can set defalult attribute to true");
			defaultSiteIndex = siteConfigPaths.size() - 1;
		}
	}

	/**
	 * Replaces any earlier collector settings; without a classname nothing is kept. Each
	 * init-param maps its name to its value: a param without a name is skipped, one without a
	 * value maps to null, and a repeated name keeps the last value.
	 */
	protected void parseMetricCollector(Node parent)
	{
		m_metricCollectorClassName = null;
		m_metricCollectorParams = null;

		String classname = XMLUtils.getNodeAttribute(parent, "classname");
		if (classname == null)
			return;
		m_metricCollectorClassName = classname;
		NodeList list = parent.getChildNodes();
		if (list == null)
			return;
		m_metricCollectorParams = new HashMap();
		for (int i = 0; i < list.getLength(); i++)
		{
			Node param = list.item(i);

			String nodeName = param.getNodeName();

			if (nodeName.equals("init-param"))
			{
				NodeList nameValueList = param.getChildNodes();
				String name = null;
				String value = null;

				for (int nv = 0; nv < nameValueList.getLength(); nv++)
				{
					Node nameOrValueNode = nameValueList.item(nv);
					String nameOrValue = nameOrValueNode.getNodeName();
					if (nameOrValue.equals("param-name"))
						name = XMLUtils.getStringValue(nameOrValueNode);
					else if (nameOrValue.equals("param-value"))
						value = XMLUtils.getStringValue(nameOrValueNode);
				}

				if (name != null)
					m_metricCollectorParams.put(name, value);
			}
		}
	}

	/**
	 * DOM errors become InstantiationException carrying only the message.
	 */
	private void parseThreadPool(Node parent) throws InstantiationException
	{
		try
		{
			_applicationServerThreadPoolConfig.read(parent);
		} catch (DOMException e)
		{
			throw new InstantiationException("Parse global-thread-pool error: " + e.getMessage());
		}
	}

	/**
	 * Enforces a minimum of at least 2 and a maximum above the minimum. The minimum is raised to 2
	 * and the maximum by the same step, so min 1 max 5 becomes 2 and 6, and min 0 max 3 becomes 2
	 * and 5.
	 */
	private void parseWorkManagerThreadPool(Node parent) throws InstantiationException
	{
		try
		{
			_workManagerThreadPoolConfig.read(parent);

			int min = _workManagerThreadPoolConfig.getMinPoolSize();
			if (min < 2)
			{
				Logger
						.getAnonymousLogger()
						.log(
								java.util.logging.Level.WARNING,
								"The minimum thread pool size must be >= 2.  Automatically adjusting minimum and maximum thread pool sizes.");
				int max = _workManagerThreadPoolConfig.getMaxPoolSize();

				// Adjust max pool size by the same delta that's being made to the min.
				if (min == 1)
					max++;
				else
					max += 2;

				min = 2;

				_workManagerThreadPoolConfig.setMinPoolSize(min);
				_workManagerThreadPoolConfig.setMaxPoolSize(max);
			}
			// Equal bounds, such as 2 and 2, become 2 and 3.
			if (_workManagerThreadPoolConfig.getMinPoolSize() == _workManagerThreadPoolConfig.getMaxPoolSize())
			{
				Logger
						.getAnonymousLogger()
						.log(
								java.util.logging.Level.WARNING,
								"The maximum thread pool size must be > the minimum thread pool size.  Automatically adjusting the maximum thread pool size.");
				_workManagerThreadPoolConfig.setMaxPoolSize(_workManagerThreadPoolConfig.getMinPoolSize() + 1);
			}
		} catch (DOMException e)
		{
			throw new InstantiationException("Parse work-manager-pool error: " + e.getMessage());
		}
	}

	/**
	 * Each attribute is parsed on its own, so a missing or non-numeric one leaves the current
	 * value. The element text becomes the redirect URL.
	 */
	private void parseHttpConnection(Node node)
	{
		try
		{
			maxHttpConnections = Integer.parseInt(XMLUtils.getNodeAttribute(node, "value"));
		} catch (Exception e)
		{
		}

		maxHttpConnectionsRedirectURL = XMLUtils.getStringValue(node);
		try
		{
			httpSocketBacklog = Integer.parseInt(XMLUtils.getNodeAttribute(node, "socket-backlog"));
		} catch (Exception e)
		{
		}

		try
		{
			maxHttpConnectionQueueTimeout = Integer.parseInt(XMLUtils.getNodeAttribute(node, "max-connections-queue-timeout"));
		} catch (Exception e)
		{
		}
	}

	private void parseCluster(Node parent) throws InstantiationException
	{
		// When OPMN is enabled, the configured node ID is not applied.
		if (!OC4JServer.getOPMNEnabled())
		{
			String idString = XMLUtils.getNodeAttribute(parent, "id");
			if (idString != null)
			{
				try
				{
					this.nodeID = Long.parseLong(idString);
					OC4JServer.setNodeId(nodeID);
				} catch (NumberFormatException e)
				{
					throw new InstantiationException("Invalid cluster id: " + e.getMessage());
				}
			}
		}
		// nodeID is read back in every case, so the field matches the process-wide node id even
		// when the configured id was skipped. The port is optional but must parse as an int.
		nodeID = OC4JServer.getNodeId();

		String portString = XMLUtils.getNodeAttribute(parent, "port");
		if (portString != null)
		{
			try
			{
				this.clusterPort = Integer.parseInt(portString);
			} catch (NumberFormatException e)
			{
				throw new InstantiationException("Invalid cluster port: " + e.getMessage());
			}
		}
	}

	/**
	 * Only "true" or "false", in any case, change the setting; any other value leaves it
	 * unchanged.
	 */
	private void parseSFSB(Node parent)
	{
		String enablePassivationString = XMLUtils.getNodeAttribute(parent, "enable-passivation");
		if (enablePassivationString != null)
		{
			if ("true".equalsIgnoreCase(enablePassivationString) || "false".equalsIgnoreCase(enablePassivationString))
				this.sfsbEnablePassivation = "true".equalsIgnoreCase(enablePassivationString);
		}
	}

	/**
	 * The path attribute may list several paths separated by semicolons, newlines, carriage
	 * returns or tabs, so "a.jar;b.jar" adds two entries and empty pieces are skipped. Repeated
	 * tags add to the same list.
	 */
	private void parseInitLibrary(Node node)
	{
		if (this.initLibraryPaths == null)
			this.initLibraryPaths = new ArrayList();

		StringTokenizer tokenizer = new StringTokenizer(XMLUtils.getNodeAttribute(node, "path"), ";\n\r\t");
		while (tokenizer.hasMoreElements())
			this.initLibraryPaths.add(tokenizer.nextElement());
	}

	/**
	 * Duplicates are removed before adding, so the last tag with a given name and version wins and
	 * ends up at the end of the list.
	 */
	private void parseSharedLibrary(Node node) throws InstantiationException
	{
		try
		{
			if (sharedLibraries == null)
				sharedLibraries = new ArrayList();
			SharedLibraryElement shLib = new SharedLibraryElement();
			shLib.read(node);

			// Remove any duplicates
			removeSharedLibrary(shLib.getName(), shLib.getVersion());

			sharedLibraries.add(shLib);
		} catch (DOMException domEx)
		{
			throw new InstantiationException("Error parsing shared-library tag: "
					+ domEx.getMessage());
		}
	}

	public String getMetricCollectorClassName()
	{
		return m_metricCollectorClassName;
	}

	public Map getMetricCollectorParams()
	{
		return m_metricCollectorParams;
	}

	/**
	 * Creates the map lazily; a repeated key overwrites the earlier value.
	 */
	private synchronized void addCompilerSetting(String name, String value)
	{
		if (this.compilerSettings == null)
			this.compilerSettings = new HashMap();

		this.compilerSettings.put(name, value);
	}

	private void parseJMSServerConfig(Node node)
	{
		this.jmsServerPath = XMLUtils.getNodeAttribute(node, "path");
		// A server counts as active unless active is "false" in any case, so a missing attribute
		// means active; the RMI tag below follows the same rule.
		this.jmsServerActive = !"false".equalsIgnoreCase(XMLUtils.getNodeAttribute(node, "active"));
	}

	private void parseRMIServerConfig(Node node)
	{
		this.rmiServerPath = XMLUtils.getNodeAttribute(node, "path");
		this.rmiServerActive = !"false".equalsIgnoreCase(XMLUtils.getNodeAttribute(node, "active"));
	}

	private void parseTransactionManagerConfig(Node node)
	{
		transactionManagerXMLPath = XMLUtils.getNodeAttribute(node, "path");
	}

	private void parseSepConfig(Node node)
	{
		this.sepPath = XMLUtils.getNodeAttribute(node, "path");
	}

	public synchronized int getConnectionLimit()
	{
		return this.maxHttpConnections;
	}

	public int getSocketBacklog()
	{
		return this.httpSocketBacklog;
	}

	public int getConnectionLimitWaitTimeout()
	{
		return this.maxHttpConnectionQueueTimeout;
	}

	public synchronized String getConnectionLimitRedirectURL()
	{
		return this.maxHttpConnectionsRedirectURL;
	}

	public synchronized List getSiteConfigs()
	{
		if (siteConfigs == null)
			return Collections.EMPTY_LIST;
		return siteConfigs;
	}

	/**
	 * Resolves the path against this config file and returns its file part; any failure returns
	 * null.
	 */
	public String getJavacachePath()
	{
		try
		{
			URL url = ConfigUtils.getURL(getURL(), javacachePath);

			return url.getFile();
		} catch (Exception e)
		{
			return null;
		}
	}

	public String getJ2EELoggingConfigurationPath()
	{
		try
		{
			URL url = ConfigUtils.getURL(getURL(), J2EELoggingConfigurationPath);

			return url.getFile();
		} catch (Exception e)
		{
			return null;
		}
	}

	public synchronized void update() throws InstantiationException
	{
		// Nothing changed: super.update() would not read the file again, so the state is kept
		// (clearing it would leave a restarted server without web sites and applications).
		if (!isUpdated())
			return;
		this.globalWebAppSettingsConfig = null;

		// The site lists become fresh empty lists rather than null, so the re-read appends to new
		// lists.
		this.siteConfigPaths = new ArrayList();
		this.siteConfigs = new ArrayList();
		this.applicationConfigReferences = null;
		this.jmsServerConfig = null;
		XMLJMSServerConfig.removeAllJMSResourceMBeans();
		this.defaultSiteConfig = null;
		this.defaultSiteIndex = -1;

		// Startup and shutdown classes are emptied so that only those of the re-read file remain.
		if (this.startupClasses != null)
			this.startupClasses.clear();

		if (this.shutdownClasses != null)
			this.shutdownClasses.clear();

		super.update();
	}

	/**
	 * The root element must be application-server; the message names this config and the element
	 * actually found.
	 */
	protected void verifyDocumentType(String name) throws InstantiationException
	{
		if (!name.equals("application-server"))
			throw new InstantiationException(getName() + " contained a " + name
					+ " file, not an application-server file as expected");
	}

	/**
	 * Writes the whole file from the current state: root attributes only when they are set or
	 * differ from their defaults, then child elements in a fixed order. The compiler and
	 * extension-provider sections come from process-wide state, not from this object's fields.
	 */
	protected void writeConfig(PrintWriter out) throws IOException
	{
		String indention = "";

		out.println("<?xml version=\"1.0\"?>");
		out.println();
		out
				.print(indention
						+ "<application-server "
						+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
						+ " xsi:noNamespaceSchemaLocation=\"http://xmlns.oracle.com/oracleas/schema/application-server-10_1.xsd\" " + "");

		if (secure)
			out.println(" secure=\"true\"");

		if (localhostIsAdmin)
			out.println(" localhostIsAdmin=\"" + localhostIsAdmin + "\"");
		if (applicationDirectory != null)
			out.println(" application-directory=\"" + XMLUtils.encode(applicationDirectory) + '"');
		if (checkForUpdates != null)
			out.println(" check-for-updates=\"" + checkForUpdates + '"');
		if (autoDeploymentDirectoryPath != null)
			out.println(" application-auto-deploy-directory=\"" + autoDeploymentDirectoryPath + '"');
		if (deploymentContextPath != null)
			out.println(" deployment-directory=\"" + XMLUtils.encode(deploymentContextPath) + '"');
		if (connectorDirectory != null)
			out.println(" connector-directory=\"" + XMLUtils.encode(connectorDirectory) + '"');
		// The wildcard address set by "[ALL]" is left out, as is the automatic recovery procedure
		// below.
		if (!this.getAddress().equals(NetUtils.ZERO_ADDRESS))
			out.println(" default-host=\"" + this.getAddress().getHostName() + '"');

		if (this.recoveryProcedure != RECOVERY_AUTOMATIC)
			out.println(" recovery-procedure=\"" + getRecoveryProcedureName(recoveryProcedure) + '\"');
		if (this.sharedLibrariesDirectory != null)
			out.println(" shared-libraries-directory=\"" + XMLUtils.encode(sharedLibrariesDirectory) + '\"');

		// Only positive task-manager values are written; the -1 default means unset.
		if (this.getTaskManagerInterval() > 0)
			out.println(" taskmanager-interval=\"" + this.getTaskManagerInterval() + '\"');

		if (this.getTaskManagerGranularity() > 0)
			out.println(" taskmanager-granularity=\"" + this.getTaskManagerGranularity() + '\"');

		if (this.getGlobalJNDILookupEnabled())
			out.println(" global-jndi-lookup-enabled=\"" + this.getGlobalJNDILookupEnabled() + '\"');

		// The root start tag is closed only here, after all optional attributes are printed.
		out.println(" schema-major-version=\"10\" schema-minor-version=\"0\" >");

		if (sharedLibraries != null)
			for (int i = 0; i < sharedLibraries.size(); i++)
			{
				SharedLibraryElement shLib = (SharedLibraryElement) sharedLibraries.get(i);
				shLib.write(out, indention + "\t");
			}

		// rmi-config and jms-config write active="false" only when inactive, matching the parse
		// rule that a missing attribute means active.
		if (rmiServerPath != null)
		{
			out.print(indention + "\t<rmi-config");

			if (!rmiServerActive)
				out.print(" active=\"false\"");

			out.println(" path=\"" + XMLUtils.encode(rmiServerPath) + "\" />");
		}

		if (sepPath != null)
		{
			out.print(indention + "\t<sep-config");

			out.println(" path=\"" + XMLUtils.encode(sepPath) + "\" />");
		}

		if (jmsServerPath != null)
		{
			out.print(indention + "\t<jms-config");

			if (!jmsServerActive)
				out.print(" active=\"false\"");

			out.println(" path=\"" + XMLUtils.encode(jmsServerPath) + "\" />");
		}

		if (javacachePath != null)
		{
			out.print(indention + "\t<javacache-config");

			out.println(" path=\"" + XMLUtils.encode(javacachePath) + "\" />");
		}

		if (this.J2EELoggingConfigurationPath != null)
		{
			out.print(indention + "\t<j2ee-logging-config");

			out.println(" path=\"" + XMLUtils.encode(J2EELoggingConfigurationPath) + "\" />");
		}

		// write log-config tag
		if (logConfig != null)
			logConfig.write(out, indention + "\t");

		// The java-compiler element is written only when the singleton reports being configured;
		// its options are left out when they are the defaults.
		if (CompilerFactory.instance().isConfigured())
		{
			out.print(indention + "\t<java-compiler");

			out.print(" name=\"" + XMLUtils.encode(CompilerFactory.instance().getName()) + '\"');

			if (CompilerFactory.instance().isInProcess())
				out.print(" in-process=\"true\"");
			else
				out.print(" in-process=\"false\"");

			if (CompilerFactory.instance().getEncoding() != null)
				out.print(" encoding=\"" + XMLUtils.encode(CompilerFactory.instance().getEncoding()) + '\"');

			if ((CompilerFactory.instance().getOptions() != null) && !CompilerFactory.instance().isOptionsDefault())
				out.print(" options=\"" + XMLUtils.encode(CompilerFactory.instance().getOptions()) + '\"');

			if (CompilerFactory.instance().getDir() != null)
				out.print(" bindir=\"" + XMLUtils.encode(CompilerFactory.instance().getDir()) + '\"');

			if (CompilerFactory.instance().getExt() != null)
				out.print(" extdirs=\"" + XMLUtils.encode(CompilerFactory.instance().getExt()) + '\"');

			if (CompilerFactory.instance().isDebug())
			{
				out.print(" debug=\"true\"");
			}
			out.println(" />");
		}

		if (defaultApplicationConfigReference != null)
			defaultApplicationConfigReference.writeXML(out, indention + "\t");

		if (applicationConfigReferences != null)
			XMLUtils.writeAll(applicationConfigReferences, out, indention + "\t");

		if (globalWebAppSettingsPath != null)
			out.println(indention + "\t<global-web-app-config path=\"" + globalWebAppSettingsPath + "\" />");

		if (transactionManagerXMLPath != null)
			out.println("\t<transaction-manager-config path=\"" + transactionManagerXMLPath + "\" />");

		// The element is written when the limit, the redirect URL or the backlog differs from its
		// default. The queue timeout alone does not cause it, but is included whenever the element
		// is written, and a negative backlog is never written.
		if (maxHttpConnections != 1000000 || maxHttpConnectionsRedirectURL != null || httpSocketBacklog != 30)
		{
			out.print(indention + "\t<max-http-connections ");
			if (maxHttpConnections != 1000000)
				out.print(" value=\"" + maxHttpConnections + '\"');
			if (this.maxHttpConnectionQueueTimeout != 10)
				out.print(" max-connections-queue-timeout=\"" + this.maxHttpConnectionQueueTimeout + '\"');
			if (httpSocketBacklog >= 0 && httpSocketBacklog != 30)
				out.print(" socket-backlog=\"" + httpSocketBacklog + '\"');
			if (maxHttpConnectionsRedirectURL != null)
				out.println('>' + maxHttpConnectionsRedirectURL + "</max-http-connections>");
			else
				out.println(" />");
		}

		if (defaultSiteConfigPath != null)
			out.println(indention + "\t<global-site-config path=\"" + XMLUtils.encode(defaultSiteConfigPath) + "\" />");

		// The default site's entry carries default="true", which parseWebSite reads back into the
		// same index.
		if (siteConfigPaths != null)
		{
			for (int i = 0; i < siteConfigPaths.size(); i++)
			{
				if (i == defaultSiteIndex)
					out.println(indention + "\t<web-site default=\"true\" path=\""
							+ XMLUtils.encode((String) siteConfigPaths.get(i)) + "\" />");
				else
					out.println(indention + "\t<web-site path=\"" + XMLUtils.encode((String) siteConfigPaths.get(i)) + "\" />");
			}
		}

		if (compilerSettings != null)
		{
			out.print(indention + "\t<compiler");

			if (compilerSettings.get("executable") != null)
				out.print(" executable=\"" + XMLUtils.encode(compilerSettings.get("executable").toString()) + '\"');

			if (compilerSettings.get("classpath") != null)
				out.print(" classpath=\"" + XMLUtils.encode(compilerSettings.get("classpath").toString()) + '\"');

			out.println(" />");
		}

		// Thread pool sections are written only when their pools are enabled.
		if (_applicationServerThreadPoolConfig.isApplicationPoolEnabled())
			_applicationServerThreadPoolConfig.write(out, indention);

		if (_workManagerThreadPoolConfig.isPoolEnabled())
			_workManagerThreadPoolConfig.write(out, indention);

		// Each parameter is written as an init-param, with its name and value on their own
		// indented lines.
		if (m_metricCollectorClassName != null)
		{
			out.print(indention + "\t<metric-collector classname=\"" + m_metricCollectorClassName + "\"");

			if (m_metricCollectorParams == null || m_metricCollectorParams.isEmpty())
			{
				out.println("/>");
			} else
			{
				out.println(">");

				Iterator i = m_metricCollectorParams.entrySet().iterator();
				while (i.hasNext())
				{
					Map.Entry entry = (Map.Entry) i.next();

					out.println(indention + "\t  <init-param>");
					out.println(indention + "\t    <param-name>");
					out.println(indention + "\t      " + XMLUtils.encode((String) entry.getKey()));
					out.println(indention + "\t    </param-name>");
					out.println(indention + "\t    <param-value>");
					out.println(indention + "\t      " + XMLUtils.encode((String) entry.getValue()));
					out.println(indention + "\t    </param-value>");
					out.println(indention + "\t  </init-param>");
				}

				out.println(indention + "\t</metric-collector>");
			}
		}

		// A zero id and a zero port mean unset, so the cluster element is omitted.
		if (nodeID != 0 || clusterPort != 0)
		{
			out.print(indention + "\t<cluster ");
			if (nodeID != 0)
				out.print(" id=\"" + nodeID + "\"");
			if (clusterPort != 0)
				out.print(" port=\"" + clusterPort + "\"");
			out.println(" />");
		}

		// Passivation is on by default, so only the false setting is written.
		if (!this.sfsbEnablePassivation)
		{
			out.print(indention + "\t<sfsb-config");
			out.print(" enable-passivation=\"" + this.sfsbEnablePassivation + "\"");
			out.println(" />");
		}

		// Extension providers write their own elements, pairing with their parse hook in
		// parseDeploymentMainNode.
		if (ApplicationServer.serverExtensionProviders != null)
			for (int i = 0; i < ApplicationServer.serverExtensionProviders.length; i++)
				ApplicationServer.serverExtensionProviders[i].writeApplicationServerMainNodes(this, out, indention + "\t");

		if (this.initLibraryPaths != null)
			for (int i = 0; i < this.initLibraryPaths.size(); i++)
				out.println(indention + "\t<init-library path=\"" + XMLUtils.encode((String) this.initLibraryPaths.get(i)) + "\" />");

		if ((this.startupClasses != null) && (!this.startupClasses.isEmpty()))
		{
			out.println(indention + "\t<startup-classes>");
			Iterator iter = this.startupClasses.iterator();
			while (iter.hasNext())
			{
				ClassDescriptor cd = (ClassDescriptor) iter.next();
				cd.writeXML(out, indention + "\t\t", true);
			}
			out.println(indention + "\t</startup-classes>");
		}

		if ((this.shutdownClasses != null) && (!this.shutdownClasses.isEmpty()))
		{
			out.println(indention + "\t<shutdown-classes>");
			Iterator iter = this.shutdownClasses.iterator();
			while (iter.hasNext())
			{
				ClassDescriptor cd = (ClassDescriptor) iter.next();
				cd.writeXML(out, indention + "\t\t", false);
			}
			out.println(indention + "\t</shutdown-classes>");
		}

		if (null != sslConfig)
			sslConfig.writeXML(out, indention);

		out.println(indention + "</application-server>");
	}

	/**
	 * Also reports a change when the global site config file changed, so update goes ahead when
	 * only that file was edited.
	 */
	public boolean isUpdated()
	{
		if (defaultSiteConfig != null && defaultSiteConfig.isUpdated())
			return true;
		return super.isUpdated();
	}

	/**
	 * A cached config is returned first; otherwise one is built when a path is set and active. A
	 * failure leaves the cache null so the next call retries, and with no active RMI config the
	 * result is null.
	 */
	public synchronized RMIServerConfig getRMIServerConfig() throws InstantiationException
	{
		if (this.rmiServerConfig != null)
			return this.rmiServerConfig;

		if (rmiServerPath != null && rmiServerActive)
		{
			try
			{
				URL url = ConfigUtils.getURL(getURL(), rmiServerPath);
				XMLRMIServerConfig config = new XMLRMIServerConfig(this);

				try
				{
					config.init(url);
				} catch (InstantiationException e)
				{
					throw new InstantiationException("Error parsing rmi-server config at "
							+ url + ": " + e.getMessage());
				}

				rmiServerConfig = config;
			} catch (MalformedURLException e)
			{
				throw new InstantiationException("Invalid URL: " + rmiServerPath);
			} catch (IOException e)
			{
				throw new InstantiationException("Could not read RMI config file: " + rmiServerPath + (e.getMessage() == null ? "" : ": " + e.getMessage()));
			}
		}

		return rmiServerConfig;
	}

	public synchronized Map getCompilerSettings()
	{
		return compilerSettings;
	}

	public synchronized boolean isSecure()
	{
		return secure;
	}

	public synchronized boolean isLocalhostIsAdmin()
	{
		return localhostIsAdmin;
	}

	public synchronized long getTaskManagerGranularity()
	{
		return this.taskManagerGranularity;
	}

	/**
	 * Null until postInit has built the global application.
	 */
	public synchronized ApplicationConfig getDefaultApplicationConfig() throws InstantiationException
	{
		return defaultApplicationConfig;
	}

	public synchronized ApplicationConfigReference getSystemApplicationConfigReference() throws InstantiationException
	{
		return systemApplicationConfigReference;
	}

	public synchronized ApplicationConfig getSystemApplicationConfig() throws InstantiationException
	{
		return systemApplicationConfig;
	}

	public synchronized ApplicationConfigReference getDefaultApplicationConfigReference() throws InstantiationException
	{
		return defaultApplicationConfigReference;
	}

	public synchronized List getApplicationConfigs() throws InstantiationException
	{
		if (applicationConfigReferences == null)
			return Collections.EMPTY_LIST;

		return applicationConfigReferences;
	}

	/**
	 * Builds a new EnterpriseArchive on every call instead of returning the one attached to the
	 * reference.
	 */
	public ApplicationConfig getApplicationConfig(String appName) throws InstantiationException
	{
		ApplicationConfigReference reference = getApplicationConfigReference(appName);
		return parseApplicationConfigReference(reference);
	}

	/**
	 * Chooses the parent config, then builds a new EnterpriseArchive. The system application gets
	 * no parent, and a parent named after the system application gets the system config. Any other
	 * named parent except the global application is built recursively by name, while no parent or
	 * the global application's name gives the global config. When postInitDefaultApplication
	 * builds the global application without a parent name, that field is still null, so it gets a
	 * null parent.
	 */
	private ApplicationConfig parseApplicationConfigReference(ApplicationConfigReference reference) throws InstantiationException
	{
		try
		{
			String parentName = reference.getParentName();
			ApplicationConfig parentConfig = null;

			if (reference.getName().equals(systemApplicationConfigReference.getName()))
				parentConfig = null;
			else if (parentName != null && parentName.equals(systemApplicationConfigReference.getName()))
				parentConfig = systemApplicationConfig;
			else if (parentName != null && !parentName.equals(defaultApplicationConfigReference.getName()))
				parentConfig = parseApplicationConfigReference(getApplicationConfigReference(parentName));
			else
				parentConfig = defaultApplicationConfig;

			// With deployment-directory "../application-deployments" and application "shop", the
			// location becomes "../application-deployments/shop" resolved against this config
			// file; a reference whose deployment directory is "[none]" keeps a null location.
			URL deploymentURL = reference.getDeploymentDescriptorURL();
			if (deploymentURL == null)
			if (deploymentContextPath != null
					&& !("[none]").equalsIgnoreCase(reference.deploymentDirectoryPath))
			{
				deploymentURL = ConfigUtils.getURL(getURL(), deploymentContextPath
						+ '/' + reference.getName());
			}
			Map extraParams = null;
			return new EnterpriseArchive(reference.getName(), reference.getURL(),
					deploymentURL, this, parentConfig, autoUnpackEnterpriseArchives, extraParams);
		} catch (Exception e)
		{
			// Every failure, including an unknown parent name, is reported as
			// InstantiationException with the original message only.
			throw new InstantiationException("Unable to get ApplicationConfig for " + reference.getName() + " : " + e.getMessage());
		}
	}

	/**
	 * Built on first call from the global web-app path and then cached; null without that path.
	 * The global application config must already exist, because its user manager is passed in, and
	 * flushGlobalWebAppConfig or update drop the cache.
	 */
	public synchronized HttpApplicationConfigContext getDefaultHttpApplicationConfig() throws InstantiationException
	{
		if (globalWebAppSettingsConfig == null)
		{
			if (globalWebAppSettingsPath == null)
				return null;

			globalWebAppSettingsConfig = new XMLHttpApplicationConfigContext(defaultApplicationConfig, "global web-app", this
					.getURL(), globalWebAppSettingsPath, null, null, this.getDefaultApplicationConfig().getUserManager(), -1, true, false, false, null);
		}

		return globalWebAppSettingsConfig;
	}

	/**
	 * A reference with an existing name replaces the earlier one with a warning; the new one is
	 * appended, so its position moves to the end.
	 */
	public synchronized void addApplicationConfigReference(ApplicationConfigReference reference)
	{
		if (applicationConfigReferences == null)
			applicationConfigReferences = new ArrayList();
		else
		{
			for (int i = 0; i < applicationConfigReferences.size(); i++)
			{
				ApplicationConfigReference other = (ApplicationConfigReference) applicationConfigReferences.get(i);
				if (other.getName().equals(reference.getName()))
				{
					applicationConfigReferences.remove(i);
					System.err.println("WARNING: application \"" + other.getName() + "\" is defined twice in server.xml, " + other
							.getURL().getPath() + " and " + reference.getURL().getPath());
				}
			}
		}

		applicationConfigReferences.add(reference);
	}

	/**
	 * Needs defaultApplicationConfigReference to be set; null or the global application's name
	 * returns it, otherwise the first reference with that name or null.
	 */
	public ApplicationConfigReference getApplicationConfigReference(String appName) throws InstantiationException
	{
		// return the default application reference descriptor if the
		// application name passed in is the name of the default application.
		if (appName == null || appName.equals(defaultApplicationConfigReference.getName()))
			return defaultApplicationConfigReference;

		if (applicationConfigReferences == null)
			return null;

		for (int i = 0; i < applicationConfigReferences.size(); i++)
		{
			ApplicationConfigReference reference = (ApplicationConfigReference) applicationConfigReferences.get(i);
			if (reference.getName().equals(appName))
				return reference;
		}

		return null;
	}

	/**
	 * Takes the process-wide node id while this field is still 0.
	 */
	public synchronized long getNodeID()
	{
		if (nodeID == 0)
			nodeID = OC4JServer.getNodeId();

		return nodeID;
	}

	public synchronized void setNodeID(long nodeID)
	{
		this.nodeID = nodeID;
	}

	public int getClusterPort()
	{
		return clusterPort;
	}

	public synchronized boolean getSFSBEnablePassivation()
	{
		return this.sfsbEnablePassivation;
	}

	/**
	 * Removes references with the given name from the deployed list.
	 */
	public synchronized void removeApplication(String name)
	{
		if (applicationConfigReferences != null)
			for (int i = 0; i < applicationConfigReferences.size(); i++)
			{
				ApplicationConfigReference reference = (ApplicationConfigReference) applicationConfigReferences.get(i);
				if (reference.getName().equals(name))
					applicationConfigReferences.remove(i);
			}
	}

	/**
	 * The database schema file at the path, relative to this configuration file (for example
	 * database-schemas/postgresql.xml beside server.xml), read once and kept by its path.
	 */
	public synchronized DatabaseSchema getDatabaseSchema(String path) throws InstantiationException
	{
		if (databaseSchemas == null)
			databaseSchemas = new HashMap();

		DatabaseSchema schema = (DatabaseSchema) databaseSchemas.get(path);
		// Later calls with the same path string return the cached schema; a differently written
		// path to the same file is read again.
		if (schema != null)
			return schema;

		try
		{
			schema = new DatabaseSchema(XMLUtils.getRootNode(IOUtils.getContent(ConfigUtils.getURL(getURL(), path)), this, path), path);
		}
		catch (IOException e)
		{
			// A failed read is not cached, so a later call tries again.
			throw new InstantiationException("Error finding database-schema at: " + path);
		}
		databaseSchemas.put(path, schema);
		return schema;
	}

	public synchronized void flushGlobalWebAppConfig()
	{
		this.globalWebAppSettingsConfig = null;
	}

	/**
	 * Resolves the configured directory, or ../shared-lib by default, against this config file and
	 * returns the absolute local path; the application, deployment and connector getters below
	 * follow the same pattern with their own defaults.
	 */
	public String getSharedLibrariesDirectory() throws IOException
	{

		return new File(ConfigUtils.getURL(getURL(), (sharedLibrariesDirectory == null ? "../shared-lib" : sharedLibrariesDirectory)).getFile())
				.getAbsolutePath();
	}

	/**
	 * Removes the entry at the same index from both lists so they stay parallel; sites are matched
	 * by equals.
	 */
	public synchronized void removeSite(HttpSiteConfig config)
	{
		for (int i = 0; i < this.siteConfigs.size(); i++)
		{
			if (siteConfigs.get(i).equals(config))
			{
				siteConfigPaths.remove(i);
				siteConfigs.remove(i);
			}
		}
	}

	public String getApplicationDirectory() throws IOException
	{
		return new File(ConfigUtils.getURL(getURL(), (applicationDirectory == null ? "../applications" : applicationDirectory)).getFile())
				.getAbsolutePath();
	}

	/**
	 * Returns the configured string unresolved, with the same default as getApplicationDirectory.
	 */
	public String getApplicationDirectoryString()
	{
		return (applicationDirectory == null ? "../applications" : applicationDirectory);
	}

	public String getDeploymentDirectory() throws IOException
	{
		return new File(ConfigUtils.getURL(getURL(), (deploymentContextPath == null ? "../application-deployments" : deploymentContextPath))
				.getFile()).getAbsolutePath();
	}

	/**
	 * Has no default: null when no auto-deploy directory is configured.
	 */
	public String getAutoDeployApplicationDirectory() throws IOException
	{
		if (autoDeploymentDirectoryPath != null)
			return new File(ConfigUtils.getURL(getURL(), autoDeploymentDirectoryPath).getFile()).getAbsolutePath();
		else
			return null;
	}

	public String getConnectorDirectory() throws IOException
	{
		return new File(ConfigUtils.getURL(getURL(), (connectorDirectory == null ? "../connectors" : connectorDirectory)).getFile())
				.getAbsolutePath();
	}

	/**
	 * Always true, whatever the configuration says.
	 */
	public synchronized boolean getAutoStartApplications()
	{
		return true;
	}

	public int getRecoveryProcedure()
	{
		return recoveryProcedure;
	}

	/**
	 * Matches without case; any other value aborts parsing. getRecoveryProcedureName reverses this
	 * mapping for writeConfig.
	 */
	private static int getRecoveryProcedure(String procedure) throws InstantiationException
	{
		if (procedure.equalsIgnoreCase("automatic"))
			return RECOVERY_AUTOMATIC;
		else if (procedure.equalsIgnoreCase("prompt"))
			return RECOVERY_PROMPT;
		else if (procedure.equalsIgnoreCase("ignore"))
			return RECOVERY_IGNORE;

		throw new InstantiationException("Unknown recovery-procedure: " + procedure);
	}

	private static String getRecoveryProcedureName(int type)
	{
		switch (type)
		{
			case RECOVERY_AUTOMATIC:
				return "automatic";

			case RECOVERY_PROMPT:
				return "prompt";

			case RECOVERY_IGNORE:
				return "ignore";
		}

		throw new IllegalArgumentException("Illegal recovery-procedure: " + type);
	}

	/**
	 * Requires a transaction-manager-config path, then parses the file it resolves to; URL, read
	 * and XML errors are each wrapped with their cause.
	 */
	public TransactionManagerConfiguration getTransactionManagerConfiguration() throws InstantiationException
	{
		if (this.transactionManagerXMLPath == null)
		{
			InstantiationException ie = new InstantiationException("Could not read transaction manager configuration from "
					+ getURL() + " transaction-manager-config file not specified in server.xml");
			throw ie;
		}
		// The existence check is made on this configuration file's own path.
		File xmlFile = new File(getURL().getFile());
		if (!xmlFile.exists())
		{
			InstantiationException ie = new InstantiationException("Could not read transaction manager configuration from "
					+ getURL() + " transaction-manager-config file specified in server.xml does not exist");
			throw ie;
		}
		try
		{
			return new TransactionManagerConfiguration(ConfigUtils.getURL(getURL(), this.transactionManagerXMLPath));
		} catch (MalformedURLException e)
		{
			InstantiationException ie = new InstantiationException("Could not read transaction manager configuration " + getURL());
			ie.initCause(e);
			throw ie;
		} catch (IOException e)
		{
			InstantiationException ie = new InstantiationException("Could not read transaction manager configuration " + getURL());
			ie.initCause(e);
			throw ie;
		} catch (SAXException e)
		{
			InstantiationException ie = new InstantiationException("Could not read transaction manager configuration " + getURL());
			ie.initCause(e);
			throw ie;
		}
	}

	public boolean getGlobalJNDILookupEnabled()
	{
		return globalJNDIEnabled;
	}

	public ApplicationServerThreadPoolConfig getApplicationServerThreadPoolConfig()
	{
		return this._applicationServerThreadPoolConfig;
	}

	public WorkManagerThreadPoolConfig getWorkManagerThreadPoolConfig()
	{
		return this._workManagerThreadPoolConfig;
	}

	public String getSepConfigPath()
	{
		return this.sepPath;
	}

	/**
	 * The global application is mandatory; postInit fails without it.
	 */
	private void postInitDefaultApplication() throws InstantiationException
	{
		if (defaultApplicationConfigReference == null)
			throw new InstantiationException("No global-application specified in " + this);

		try
		{
			defaultApplicationConfig = (EnterpriseArchive) parseApplicationConfigReference(this.defaultApplicationConfigReference);
		} catch (InstantiationException e)
		{
			throw new InstantiationException("Error instantiating default application at " + e.getMessage());
		}
	}

	/**
	 * This method sorts the ApplicationConfigReferences by making sure that
	 * parent <application> tags are moved BEFORE their children in order of
	 * execution. Additionally, this method will detect circular references, such
	 * as when "AppA" defines "AppB" as its parent and "AppB" defines "AppA" as
	 * its parent, and will throw an InstantiationException to abort the
	 * application deployments.
	 * 
	 * @return always true
	 */
	private boolean sortApplicationConfigReferences() throws InstantiationException
	{
		// The size is read once; the ordering pass only swaps entries, and the parse loop below
		// reads size() afresh because it removes failures.
		int appConfigRefsSize = applicationConfigReferences.size();

		// Maps each reference to the number of times it was moved up in order.
		//
		// Using this HashMap allows us to detect and differentiate between a
		// circular dependency and situations where an application has a nested
		// level of three or more applications.
		HashMap applicationConfigRefsCounts = new HashMap(appConfigRefsSize);

		// i is 1-based here, so i - 1 is the index being examined.
		applicationConfigRefLoop: for (int i = 1; i <= appConfigRefsSize; i++)
		{
			ApplicationConfigReference reference = (ApplicationConfigReference) applicationConfigReferences.get(i - 1);

			if (ServerProperties.getApplicationServerDebug())
				m_logger
						.finest("com.dorbevel.server.XMLApplicationServerConfig.postInit: Application " + reference.getName()
								+ " beginning the outside for loop, checking app ref " + i + " of " + appConfigRefsSize);

			// Entries without a parent can stay where they are.
			if (reference.getParentName() == null)
			{
				if (ServerProperties.getApplicationServerDebug())
					m_logger.finest("com.dorbevel.server.XMLApplicationServerConfig.postInit: Application " + reference.getName()
							+ " has completed the for loop.  The current count is " + i);
				continue; // get next element
			} else
			if (ServerProperties.getApplicationServerDebug())
			{
				m_logger.finest("com.dorbevel.server.XMLApplicationServerConfig.postInit: Application " + reference.getName()
						+ " has a parent named " + reference.getParentName());
			}

			// now we must search for our parent...

			boolean parentFound = false;

			// Scans the whole list for an entry named like the parent; only the first match is
			// acted on, because the loop breaks after it.
			for (int y = 0; y < appConfigRefsSize; y++)
			{
				ApplicationConfigReference other = (ApplicationConfigReference) applicationConfigReferences.get(y);
				if (ServerProperties.getApplicationServerDebug())
					m_logger.finest("com.dorbevel.server.XMLApplicationServerConfig.postInit: Checking if app " + other.getName()
							+ " is app " + reference.getName() + "'s daddy");

				if (other.getName().equals(reference.getParentName()))
				{
					parentFound = true;
					if (ServerProperties.getApplicationServerDebug())
						m_logger.finest("com.dorbevel.server.XMLApplicationServerConfig.postInit: App " + reference.getName()
								+ " believes that " + other.getName() + " is its daddy...");
				} else
				{
					continue;
				}

				// The matched entry carries the child's own name, so the child is its own parent,
				// and this throws.
				if (other.getName().equals(reference.getName()))
				{
					if (ServerProperties.getApplicationServerDebug())
						m_logger
								.finest("com.dorbevel.server.XMLApplicationServerConfig.postInit : but application "
										+ reference.getName()
										+ "'s "
										+ "parent is itself, or there is a duplicate configuration entry for this application!  "
										+ "Illegal circular definition, throwing InstantiationException");
					throw new InstantiationException("application " + reference.getName() + "'s parent is itself; illegal circular reference or "
							+ "duplicate configuration record");
				} else if (ServerProperties.getApplicationServerDebug())
					m_logger.finest("com.dorbevel.server.XMLApplicationServerConfig.postInit : and " + other.getName() + " IS "
							+ reference.getName() + "'s daddy!");

				// For [B, C, A] where B's parent is A, j is 0 and y is 2, so B must move.
				int j = i - 1;
				// position of current child is in 'j', and parent is in 'y'
				// (0-based!)
				if (y > j)
				{
					if (ServerProperties.getApplicationServerDebug())
						m_logger.finest("com.dorbevel.server.XMLApplicationServerConfig.postInit: The parent " + other.getName()
								+ " is not before the child " + reference.getName() + ".  Moving the child...");

					// For a cycle where A names B as parent and B names A, with the list [A, B] of
					// size 2: A moves (count 1), B moves (1), A moves (2), B moves (2), then A's
					// count equals 2 and the cycle throws.
					int moveCount = 0;
					if (applicationConfigRefsCounts.containsKey(reference))
					{
						// If this key is in the Map then that means this
						// application has
						// been moved before.  So we grab the count for it for
						// later.
						Integer count = (Integer) applicationConfigRefsCounts.get(reference);
						moveCount = count.intValue();
						if (ServerProperties.getApplicationServerDebug())
							m_logger.finest("com.dorbevel.server.XMLApplicationServerConfig.postInit: This child "
									+ reference.getName() + " has been moved " + moveCount + " times before.");
					} else
					{
						// Key is not in the Map, so this must be the first time
						// it has been moved
						if (ServerProperties.getApplicationServerDebug())
							m_logger.finest("com.dorbevel.server.XMLApplicationServerConfig.postInit: This child "
									+ reference.getName() + " has never been moved before.");
					}

					// a child moved as often as there are applications means a circular reference
					if (moveCount == appConfigRefsSize)
					{
						if (ServerProperties.getApplicationServerDebug())
							m_logger.fine("com.dorbevel.server.XMLApplicationServerConfig.postInit: Illegal circular definition detected, "
									+ "throwing InstantiationException.  Note that the circular definition may "
									+ "involve other children than just the exception text's listed parent and child.");
						throw new InstantiationException("Illegal circular reference found for application " + reference.getName()
								+ " and parent " + reference.getParentName());
					} else
					{
						moveCount++;
						Integer count = new Integer(moveCount);
						applicationConfigRefsCounts.put(reference, count);
						if (ServerProperties.getApplicationServerDebug())
							m_logger.finest("com.dorbevel.server.XMLApplicationServerConfig.postInit: This child " + reference.getName()
									+ " will be moved from position " + j + " to position " + y + ". The move count will be incremented to "
									+ moveCount + ".");
					}

					// move the child behind its parent and restart the outer loop
					for (i = 0; y > j;)
					{
						if (ServerProperties.getApplicationServerDebug())
							m_logger.finest("com.dorbevel.server.XMLApplicationServerConfig.postInit: This child " + reference.getName()
									+ " is being moved from position " + j + " to position " + (j + 1));
						// Each step shifts the next entry one left and the child one right until
						// the child sits just after the parent: [B, C, A] becomes [C, B, A], then
						// [C, A, B]. i was set to 0, so the outer loop's increment restarts the
						// scan from the first entry over the reordered list.
						ApplicationConfigReference next = (ApplicationConfigReference) applicationConfigReferences.get(j + 1);

						applicationConfigReferences.set(j, next);
						applicationConfigReferences.set(++j, reference);
					}
				} else
				if (ServerProperties.getApplicationServerDebug())
				{
					m_logger.finest("com.dorbevel.server.XMLApplicationServerConfig.postInit: Child " + reference.getName()
							+ " was not moved, since it was after its parent " + other.getName());
				}

				if (ServerProperties.getApplicationServerDebug())
					m_logger.finest("com.dorbevel.server.XMLApplicationServerConfig.postInit: Child " + reference.getName()
							+ " was processed.  Breaking out of the inside loop.");
				break;
			}

			// After a move, the labelled continue restarts at the first entry because i was reset;
			// without a move it goes on to the next entry.
			if (parentFound)
			{
				if (ServerProperties.getApplicationServerDebug())
				{
					m_logger.finest("com.dorbevel.server.XMLApplicationServerConfig.postInit: Found the parent for " + reference.getName()
							+ ".  Starting the next loop.");
				}
				continue applicationConfigRefLoop;
			}

			// the parent may also be the global or the system application

			if (reference.getParentName().equals(defaultApplicationConfigReference.getName())
					|| reference.getParentName().equals(systemApplicationConfigReference.getName()))
			{
				if (ServerProperties.getApplicationServerDebug())
				{
					m_logger.finest("com.dorbevel.server.XMLApplicationServerConfig.postInit: Found the parent for " + reference.getName()
							+ ".  Starting the next loop.");
				}
				continue applicationConfigRefLoop;
			}

			// Reached only when no entry in the list has the parent's name and that name is
			// neither the global nor the system application.
			if (ServerProperties.getApplicationServerDebug())
				m_logger.finest("com.dorbevel.server.XMLApplicationServerConfig.postInit : Application " + reference.getName()
						+ "'s parent " + reference.getParentName() + " not found!  Throwing InstantiationException");
			throw new InstantiationException("application " + reference.getName() + "'s parent " + reference.getParentName() + " not found");
		}

		// Parses every reference in the new order; one that fails is printed and removed, and i--
		// re-examines the index that now holds the next entry.
		for (int i = 0; i < applicationConfigReferences.size(); i++)
		{
			ApplicationConfigReference reference = (ApplicationConfigReference) applicationConfigReferences.get(i);

			// parents are now guaranteed to precede their children

			try
			{
				// The built config is attached to its reference.
				reference.setConfig(parseApplicationConfigReference(reference));
			} catch (InstantiationException e)
			{
				System.err.println("[SEVERE]: Error instantiating application at " + reference.getURL() + ": " + e
						.getMessage());
				applicationConfigReferences.remove(i--);
			}
		}

		return true;
	}

	/**
	 * Without any application entries there is nothing to sort or build; sort errors are rethrown
	 * with a prefix.
	 */
	private void postInitApplications() throws InstantiationException
	{
		if (applicationConfigReferences == null)
			return;

		try
		{
			sortApplicationConfigReferences();
		} catch (InstantiationException e)
		{
			throw new InstantiationException("Error while attempting to sort application configuration references: " + e.getMessage());
		}
	}

	private void postInitSiteConfigs() throws InstantiationException
	{
		// if a global site config was set it should be instantiated before any other sites
		if (defaultSiteConfigPath != null)
		{
			defaultSiteConfig = parseHttpSiteConfig(defaultSiteConfigPath, this);
		}
		if (siteConfigPaths == null)
			return;

		// The site configs are rebuilt from the paths on each call.
		siteConfigs = new ArrayList();
		for (Iterator i = siteConfigPaths.iterator(); i.hasNext();)
		{
			String path = (String) i.next();

			try
			{
				XMLServerConfig parent = defaultSiteConfig == null ? this
						: (XMLServerConfig) defaultSiteConfig;
				// Each site inherits from the global site config when one was read.
				siteConfigs.add(parseHttpSiteConfig(path, parent));
			} catch (InstantiationException e)
			{
				// A failing site is dropped from the path list through the iterator, which keeps
				// both lists aligned; its error is printed and the other sites still load.
				i.remove();
				System.err.println(e.getMessage());
			}

		}
		// Port overrides are applied only after all sites exist.
		overwriteSiteConfigPort();
	}

	public int getDefaultWebSiteIndex()
	{
		return defaultSiteIndex;
	}

	/**
	 * Reads ApplicationServer.httpPorts as a flat list of triples: site short name, protocol, port
	 * string. ["web", "http", "8888"] sets port 8888 and the protocol parsed from http on the site
	 * named web. Only the first site with that short name changes; an unknown protocol is ignored
	 * while the port still applies, and a name matching no site logs a warning.
	 */
	protected void overwriteSiteConfigPort()
	{
		if (ApplicationServer.httpPorts != null)
		{
			String _name = null;
			int _port = 0;
			String _protocol = null;
			for (int i = 0; i < ApplicationServer.httpPorts.size(); i += 3)
			{
				_name = (String) ApplicationServer.httpPorts.elementAt(i);
				_protocol = (String) ApplicationServer.httpPorts.elementAt(i + 1);
				_port = Integer.parseInt((String) ApplicationServer.httpPorts.elementAt(i + 2));
				Iterator sites = siteConfigs.iterator();
				boolean found = false;
				while (sites.hasNext())
				{
					XMLHttpSiteConfig site = (XMLHttpSiteConfig) sites.next();
					if (_name.equals(site.getShortName()))
					{
						site.setPort(_port);
						try
						{
							site.setProtocol(XMLHttpSiteConfig.getProtocol(_protocol));
						} catch (InstantiationException ie)
						{
						}
						found = true;
						break;
					}
				}

				if (!found)
				{
					m_logger.warning("Port assignment is ignored: web-site not found in the server "
							+ _name
							+ ":"
							+ _protocol
							+ ":"
							+ _port);
				}
			}
		}
	}

	/**
	 * Registers the given string as the server_log state value through
	 * ApplicationServer.stateFactory().
	 */
	protected void createDMSState(String dmsStr)
	{
		ApplicationServer.stateFactory().create(OC4JServer.getOpmnNoun(), "server_log", "", "Application server log file path", dmsStr);
	}

	/**
	 * Acts only when the system application's admin user is deactivated. It prompts twice and
	 * requires two non-empty, equal entries. It then sets the password, reactivates the account
	 * and stores the user manager. An active admin user makes this a no-op, and a missing admin
	 * user throws.
	 */
	void setPassword(PrintStream out) throws InstantiationException, IOException
	{
		User user = systemApplicationConfig.getUserManager().getAdminUser();
		if (user == null)
		{
			String errMsg = "OC4J administrator account is not configured correctly. Please make sure that at least one administration account is created and configured correctly.";
			throw new InstantiationException(errMsg);
		}
		if ((user instanceof DeactivatableUser) && ((DeactivatableUser) user).isDeactivated())
		{
			out
					.print("Set OC4J administrator's password (password text will not be displayed as it is entered)\n");
			String firstPrompt = "Enter password: ";
			String secondPrompt = "Confirm password: ";
			char[] firstPwd = readPassword(firstPrompt);
			char[] secondPwd = readPassword(secondPrompt);
			if ((firstPwd == null) || (secondPwd == null))
			{
				throw new InstantiationException("OC4J administrator's password is empty.");
			}
			CharString first = new CharString(firstPwd);
			CharString second = new CharString(secondPwd);
			if (!first.equals(second))
			{
				throw new InstantiationException("Error: OC4J administrator password mismatches.");
			}
			user.setPassword(String.valueOf(firstPwd));
			// Reactivation goes through ApplicationServerUser when the user is one, otherwise
			// through DeactivatableUser, which the check above guarantees.
			if (user instanceof ApplicationServerUser)
			{
				((ApplicationServerUser) user).setDeactivated(false);
			} else
			{
				((DeactivatableUser) user).setDeactivated(false);
			}
			this.systemApplicationConfig.getUserManager().store();
			out.println("The password for OC4J administrator \"" + user.getName() + "\" has been set.");
			out.println("The OC4J administrator \"" + user.getName() + "\" account is activated.");
		}
	}

	/**
	 * Reads one line from standard input while a helper started on System.out hides the typed
	 * text. Each byte becomes one char with no charset decoding. The line ends at end of input, at
	 * "\n", or at "\r" followed by "\n" or end of input; a "\r" followed by anything else is kept,
	 * and the next byte is pushed back. An empty line returns null.
	 */
	private char[] readPassword(String prompt) throws IOException
	{
		ConsoleObfuscator obfuscator = new ConsoleObfuscator(System.out, prompt);
		obfuscator.start();

		InputStream in = System.in;
		char[] lineBuffer;
		char[] buf;
		buf = lineBuffer = new char[128];

		int room = buf.length;
		int offset = 0;
		
		int read;
		loop: while (true)
		{
			switch (read = in.read())
			{
				case -1:
				case '\n':
					break loop;

				case '\r':
					int c2 = in.read();
					if ((c2 == '\n') || (c2 == -1))
					{
						break loop;
					}
					if (!(in instanceof PushbackInputStream))
					{
						in = new PushbackInputStream(in);
					}
					((PushbackInputStream) in).unread(c2);
					break;

				default:
					break;
			}
			// room counts free slots, and when it drops below zero the buffer grows by 128: the
			// 129th char makes room -1, a 256-char buffer is allocated, room becomes 256 - 128 - 1
			// = 127, and the char goes to index 128. The old buffer is filled with spaces so no
			// second copy of the typed text stays in it.
			if (--room < 0)
			{
				buf = new char[offset + 128];
				room = buf.length - offset - 1;
				System.arraycopy(lineBuffer, 0, buf, 0, offset);
				Arrays.fill(lineBuffer, ' ');
				lineBuffer = buf;
			}
			buf[(offset++)] = ((char) read);
		}
		// Stops hiding the console output once the line is read.
		obfuscator.finishObfuscate();
		if (offset == 0)
		{
			return null;
		} else
		{
			char[] ret = new char[offset];
			System.arraycopy(buf, 0, ret, 0, offset);
			// The working buffer is blanked after the exact-length copy is made.
			Arrays.fill(buf, ' ');
			return ret;
		}
	}
	
	/**
	 * Re-reads the logging file; as in postInit, it does nothing once a server instance exists.
	 */
	public void updateJ2eeLogging()
	{
		initJ2eeLogging();
	}

	/**
	 * Logger for this class, used for sort tracing and for warnings.
	 */
	private static final Logger m_logger = TraceLogger.getLogger(com.dorbevel.server.XMLApplicationServerConfig.class);

}

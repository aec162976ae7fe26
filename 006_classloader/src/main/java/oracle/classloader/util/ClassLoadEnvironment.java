package oracle.classloader.util;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;

import oracle.classloader.ClassLoaderQuery;
import oracle.classloader.CodeSourceSearchPolicy;
import oracle.classloader.ConfigurationOrigin;
import oracle.classloader.ConfigurationPolicy;
import oracle.classloader.ConfigurationType;
import oracle.classloader.PolicyClassLoader;
import oracle.classloader.ProtectionPolicy;
import oracle.classloader.SearchPolicy;
import oracle.classloader.SharedCodeSource;
import oracle.classloader.query.Query;
import oracle.classloader.query.QueryProcessor;

/**
 * ClassLoadEnvironment is a repository of policies and methods for querying and
 * adjusting those policies within the class-loading environment. The
 * environment also provides a base implementation with defaults.<p/>
 *
 * The public <code>static</code> methods delegate to the environment
 * instance, which may be a subclass named by the
 * <code>class.load.environment</code> property.
 *
 */
public class
    ClassLoadEnvironment
{
    /**
     * The key for the runtime specified class-load environment.
     * @see #getProperty(String)
     */
    public static final String DEFAULT_CLASS_LOAD_ENVIRONMENT_CLASS_KEY = "class.load.environment";

    /**
     * The name of the default log used by the environment.
     *
     * @see ClassLoadLogger
     */
    public static final String DEFAULT_LOG_NAME = "class.loading";

    /**
     * The key for the class-loading log <em>Level</em> used by the
     * environment. For example <code>-Dclass.load.log.level=INFO</code>
     *
     * @see ClassLoadLogger
     */
    public static final String DEFAULT_LOG_LEVEL_KEY = "class.load.log.level";

    /**
     * The key for the class-loading log <em>File</em> used by the
     * environment. For example <code>-Dclass.load.log.file=/tmp/foo.log
     * </code>
     *
     * @see ClassLoadLogger
     */
    public static final String DEFAULT_LOG_FILE_KEY = "class.load.log.file";

    /**
     * The key for the class-loading metrics "enabled" flag used by the
     * environment.
     *
     * @see #enableMetrics()
     */
    public static final String DEFAULT_CLASS_LOAD_METRICS_KEY = "class.load.metrics";

    /**
     * The key for the class-loading metrics "verbose" flag used by the
     * environment.
     *
     * @see #getVerboseMetrics()
     */
    public static final String VERBOSE_METRICS_KEY = "class.load.metrics.verbose";

    /** The key for the code-source search policy to use.
     *
     * @see #doGetDefaultCodeSourceSearchPolicy()
     */
    public static final String CODE_SOURCE_POLICY_KEY = "code.source.policy";

    /**
     * The key for the transfer query.
     *
     * @see #getTransferQuery()
     */
    public static final String DEFAULT_TRANSFER_QUERY_KEY = "transfer.query";

    /**
     * The key for the start query.
     *
     * @see #getStartQuery()
     */
    public static final String DEFAULT_START_QUERY_KEY = "start.query";

    /**
     * The key for the java specification version to test.
     *
     * @see #assertValidRuntime()
     */
    public static final String JAVA_SPECIFICATION_KEY = "java.specification.version";

    /**
     * The key for class-loading tracing. Setting this property through
     * {@link #setSystemProperty(String,String)} activates tracing.
     *
     * @see #getTraceKey()
     */
    public static final String DEFAULT_CLASS_LOAD_TRACE_KEY = "class.load.trace";

    /**
     * The key for the native canonicalization property used by the
     * environment.
     *
     * @see #shouldUseNativeCanonicalization()
     */
    public static final String NATIVE_CANONICALIZATION_KEY = "native.canonicalization";

    /**
     * Key for the property used to control class-transfer between the
     * <code>main</code> and <code>system</code> class-loaders.
     *
     * @see #setMainAsSystemLoader()
     */
    public static final String SET_MAIN_AS_SYSTEM_LOADER_KEY = "set.main.as.system.loader";

    /**
     * Key for the property used to control class-transfer out of the JRE
     * delegate loaders.
     *
     * @see #cleanJRELoaders()
     */
    public static final String CLEAN_JRE_LOADERS_KEY = "clean.jre.loaders";

    /**
     * The default manifest attribute name for extension initialization.
     *
     * @see #getExtensionInitAttribute()
     */
    public static final String DEFAULT_EXTENSION_INIT_ATTRIBUTE =
        "Extension-Init-Class";

    /** The default property for a class preprocessor chain.
     */
    public static String DEFAULT_CLASS_PREPROCESSOR_KEY =
        "classloader.preprocessor";

    /** The default system property for a class preprocessor chain.
     */
    public static String DEFAULT_SYSTEM_CLASS_PREPROCESSOR_KEY =
        "system.classloader.preprocessor";

    /** The default property for JRE extension loader location.
     *
     * @see #getDefaultExtensionKey()
     */
    public static final String DEFAULT_EXTENSION_KEY = "ext.dirs";

    /** The default JRE extension loader directory.
     *
     * @see #getDefaultExtensionDirectory()
     */
    public static final String DEFAULT_EXTENSION_DIRECTORY =
        "lib/ext";

    /**
     * The default name for the JRE bootstrap loader.
     *
     * @see #getRootLoaderName()
     * @see ClassLoaderQuery#getRootLoader()
     */
    public static final String DEFAULT_ROOT_LOADER_NAME = "jre.bootstrap";

    /**
     * The default name for the JRE extension loader.
     *
     * @see #getExtensionLoaderName()
     * @see ClassLoaderQuery#getExtensionLoader()
     */
    public static final String DEFAULT_EXTENSION_LOADER_NAME =
        "jre.extension";

    /**
     * The default name for the JRE api loader.
     *
     * @see #getAPILoaderName()
     * @see ClassLoaderQuery#getAPILoader()
     */
    public static final String DEFAULT_API_LOADER_NAME =
        "api";

    /**
     * The default name for the main loader.
     *
     * @see #getMainLoaderName()
     * @see ClassLoaderQuery#getMainLoader()
     */
    public static final String DEFAULT_MAIN_LOADER_NAME =
        "main";

    /**
     * The default minimum number of idle ticks before a code-source may be
     * closed.
     *
     * @see #getDefaultMinimumCodeSourceIdleTicks()
     */
    public static final int DEFAULT_MINIMUM_CODE_SOURCE_IDLE_TICKS = 2;

    /**
     * The key for the minimum code-source idle ticks per-VM.
     *
     * @see #getDefaultMinimumCodeSourceIdleTicks()
     * @see #DEFAULT_MINIMUM_CODE_SOURCE_IDLE_TICKS
     */
    public static final String MINIMUM_CODE_SOURCE_IDLE_TICKS_KEY =
        "code.source.idle.ticks";

    /**
     * The default maximum number of code-sources allowed in the LRU.
     *
     * @see #getDefaultMaximumCodeSourceLRUSize()
     */
    public static final int DEFAULT_MAXIMUM_CODE_SOURCE_LRU_SIZE = 10;

    /**
     * The key for the maximum code-source LRU size per-VM.
     *
     * @see #getDefaultMaximumCodeSourceLRUSize()
     * @see #DEFAULT_MAXIMUM_CODE_SOURCE_LRU_SIZE
     */
    public static final String MAXIMUM_CODE_SOURCE_LRU_SIZE_KEY =
        "code.source.lru.size";

    /**
     * The default origin of code-sources managed by a <em>SharedCodeSource</em>.
     *
     * @see ConfigurationOrigin
     */
    public static final String DEFAULT_ORIGIN = "unknown";

    /**
     * The key for a system property controlling the class-transfer mode.
     */
    public static final String CLASS_TRANSFER_MODE_KEY = "class.transfer";

    /**
     * This is captured when the class is initialized, so it marks the first use of the
     * environment, not the start of the JVM.
     */
    public static final long START_TIME = System.currentTimeMillis();

    /**
     * The default package names for queries.
     *
     * @see #getDefaultQueryPackageNames()
     * @see #loadQueryClass(ClassLoader,String)
     */
    public static final String[] DEFAULT_QUERY_PACKAGES =
        new String[] { "oracle.classloader.query" };

    /**
     * The default configuration origin for query loaders.
     */
    public static final ConfigurationOrigin DEFAULT_QUERY_LOADER_ORIGIN =
        new ConfigurationOrigin(ConfigurationType.RAW, "ClassLoading.executeQuery()");

    /**
     * The name of the properties file read from the directory of this
     * class's code-source.
     */
    public static final String DEFAULT_PROPERTIES_FILE =
        "class-load.properties";

    /**
     * The key for the loader-leak detection process.
     */
    public static final String DEFAULT_LEAK_DETECTOR_ACTIVATION_KEY =
        "detect.loader.leaks";

    /**
     * The key for controlling the maximum file-sharing policy.
     */
    public static final String MAXIMIZE_FILE_SHARING_KEY =
        "maximize.file.sharing";

    /**
     * The key for activating the application log-manager.
     */
    public static final String APPLICATION_LOG_MANAGER_ACTIVATION_KEY =
        "use.application.log.manager";

    /**
     * The key for masking JAXP system resources.
     */
    public static final String MASK_JAXP_SYSTEM_RESOURCES_KEY =
        "mask.jaxp.system.resource";

    /**
     * This is written only by init and read by doMaskJAXPSystemResources. It stays false until an
     * environment has been initialized.
     */
    private static boolean maskJAXPSystemResources;

    /**
     * The key for getting default <code>file:</code> or
     * <code>directory:</code> URLs.
     */
    public static final String DIRECTORY_FILE_URL_KEY =
        "dir.file.url";

    /**
     * This counter is static and shared by every environment instance. Query-loader versions keep
     * rising across delegates; they never restart at 1.
     */
    private static VersionNumber queryLoaderVersion = VersionNumber.ZERO;

    // ---
    // Static Methods (delegates)
    // ---

    private static ClassLoadEnvironment delegate;
    /**
     * This runs once, under the class lock, the first time any static delegate method is used. It
     * picks the environment class named by the class.load.environment service property, or falls
     * back to this base class. It then calls init on whichever instance registered itself.
     */
    private static synchronized void createDefaultDelegate() {
        // Allow other environments with a system property to be specified.
        ClassLoader envLoader, thisLoader;
        if (classLoadEnvironmentClass == null)
        {
            classLoadEnvironmentClass = classForName("oracle.classloader.util.ClassLoadEnvironment");
        }
        thisLoader = classLoadEnvironmentClass.getClassLoader();
        envLoader = thisLoader;
        String delegateName = DEFAULT_CLASS_LOAD_ENVIRONMENT_CLASS_KEY;
        try
        {
            delegateName = PropertyUtils.getServiceProperty(envLoader,
                    delegateName, null);
            // A null name here means the service property was not set. In that case the base
            // environment is used and a warning is printed rather than an exception thrown.
            if (delegateName != null)
            {
                // Load the class and fall through to below to use an instance.
                Class envClass = envLoader.loadClass(delegateName);
                // The new instance is deliberately discarded. The protected constructor stores
                // every new environment in the static delegate field, so creating the object is
                // enough to install it.
                envClass.newInstance();
            }
            else
            {
                // Use the default environment.
                System.out.println("WARNING: No " +
                                   DEFAULT_CLASS_LOAD_ENVIRONMENT_CLASS_KEY +
                                   " specified. Using default...");
            }
        }
        catch (Throwable ex)
        {
            System.out.println("WARNING: Could not create envrironment instance: " + ex);
        }
        // This falls back to the base class only when no constructor ran far enough to assign
        // delegate.
        if (delegate == null) {
            // no environment instance was created, fall back to default
            new ClassLoadEnvironment();
        }
        // init runs after the delegate is assigned, because init itself calls the static
        // setSystemProperty and getProperty. Those calls go through getDelegate, and with the
        // field already set they do not re-enter creation.
        delegate.init();
    }

    /**
     * The null check is done without a lock. Creation is serialized by the synchronized
     * createDefaultDelegate, but a caller can see the field set before init has finished.
     */
    private static ClassLoadEnvironment getDelegate() {
        if (delegate == null) {
            createDefaultDelegate();
        }
        return delegate;
    }

    /**
     * Retrieves the environment specific <em>Property</em> by name.
     *
     * @param key The string name of the property
     *
     * @return The property value
     */
    public static String getProperty(String key) {

        String result;
        // This is an identity comparison, so only the constant itself matches, or an equal
        // interned literal. Equal strings built at runtime do not match and go through the
        // delegate. Reading the environment-class key straight from System means it is never taken
        // from the properties-file overrides.
        if (key == DEFAULT_CLASS_LOAD_ENVIRONMENT_CLASS_KEY) {
            result = System.getProperty(key);
        }
        else {
            // Calling this creates the delegate if it does not exist yet, so the first property
            // read can trigger environment creation and init.
            result = getDelegate().doGetProperty(key);
        }
        return result;
    }

    static private File ourLocation;

    /**
     * Retrieves the code source location of this class. This is useful in
     * determining application relative locations.
     */
    public static File getOurCodeSourceFile()
    {
        // The location is cached only after a successful lookup. After a failure the field stays
        // null, so every later call tries again and prints the message again.
        if (ourLocation == null) {
            try {
                if (classLoadEnvironmentClass == null)
                {
                    classLoadEnvironmentClass = classForName("oracle.classloader.util.ClassLoadEnvironment");
                }		
                // The class object is looked up by name, not through a class literal, and cached
                // in a static field. The same lazy pattern is used for the other cached Class
                // fields at the end of the class.
                ProtectionDomain ourDomain =
                    classLoadEnvironmentClass.getProtectionDomain();
                // The code source, or its location, can be null for classes without a normal code
                // source. The resulting NullPointerException is caught below and leaves the
                // location null.
                CodeSource ourSource = ourDomain.getCodeSource();
                URL ourURL = ourSource.getLocation();
                // The raw URL path is used. For a jar this is the jar file itself, so callers take
                // getParentFile() to reach the enclosing directory.
                String ourPath = ourURL.getPath();
                ourLocation = new File(ourPath).getAbsoluteFile();
            }
            catch (Throwable ex) {
                System.out.println("Could not get code-source location: " + ex);
            }
        }
        return ourLocation;
    }

    /**
     * Retrieves the class-transfer mode.
     *
     * @return The <em>int</em> mode
     *
     * @see #doGetClassTransferMode()
     */
    public static int getClassTransferMode() {
        return getDelegate().doGetClassTransferMode();
    }

    /**
     * Determines if maximum file sharing should be performed.
     *
     * @return <em>true</em> if maximum sharing may be performed
     *
     * @see #doGetFileEqualityPolicyFor
     * @see #MAXIMIZE_FILE_SHARING_KEY
     */
    public static boolean maximizeFileSharing() {
        return getDelegate().doMaximizeFileSharing();
    }

    /**
     * Retrieves the file-equality policy to use for the subscriber and
     * possible code-source.
     *
     * @param canonicalFile The canonical file instance
     * @param existing The code-source to match or <em>null</em>
     * @param subscriber The loader that may subscribe to the code-source
     * @param defaultPolicy The default policy for this path
     *
     * @return The <em>int</em> policy
     */
    public static int getFileEqualityPolicyFor(File canonicalFile,
                                               SharedCodeSource existing,
                                               PolicyClassLoader subscriber,
                                               int defaultPolicy) {
        return getDelegate().doGetFileEqualityPolicyFor(canonicalFile,
                                                        existing,
                                                        subscriber,
                                                        defaultPolicy);
    }

    /**
     * Retrieves the name of the method through which the runtime resolves
     * class dependencies.
     *
     * @return The method name to search for
     *
     * @see #doGetDependencyResolutionMethodName()
     */
    public static String getDependencyResolutionMethodName() {
        return getDelegate().doGetDependencyResolutionMethodName();
    }

    /**
     * Determines whether a <code>NoClassDefFoundError</code> may be thrown
     * for classes that depend on a class that cannot be loaded. Subclasses
     * may return <em>false</em> to delay any failures.
     *
     * @return The <em>boolean</em> result above
     *
     * @see #doCanThrowNoClassDefFoundError()
     */
    public static boolean canThrowNoClassDefFoundError() {
        return getDelegate().doCanThrowNoClassDefFoundError();
    }

    /**
     * Determines whether JAXP system resources should be masked from
     * applications. By default this is enabled for Java specifications
     * newer than 1.4 and may be set with
     * {@link #MASK_JAXP_SYSTEM_RESOURCES_KEY}.
     *
     * @return The <em>boolean</em> flag
     */
    public static boolean maskJAXPSystemResources() {
        return getDelegate().doMaskJAXPSystemResources();
    }

    /**
     * Retrieves the default code-source search policy. Subclasses may use
     * the non-default policies by overriding this method and retrieving
     * parameters (from the environment) as necessary.
     *
     * @return The immutable <em>CodeSourceSearchPolicy</em> to use
     *
     * @see #CODE_SOURCE_POLICY_KEY
     * @see CodeSourceSearchPolicy
     * @see #doGetDefaultCodeSourceSearchPolicy()
     */
    public static CodeSourceSearchPolicy getDefaultCodeSourceSearchPolicy() {
        return getDelegate().doGetDefaultCodeSourceSearchPolicy();
    }

    /**
     * Retrieves the name of the metrics key.
     *
     * @return The name
     *
     * @see #DEFAULT_CLASS_LOAD_METRICS_KEY
     */
    public static String getMetricsKey() {
        return getDelegate().doGetMetricsKey();
    }

    /**
     * Determines if class load metrics are enabled by the environment.
     *
     * @return The <em>boolean</em> state of the metrics
     *
     * @see #doEnableMetrics()
     */
    public static boolean enableMetrics() {
        return getDelegate().doEnableMetrics();
    }

    /**
     * Retrieves the name of the trace key.
     *
     * @return The name
     *
     * @see #DEFAULT_CLASS_LOAD_TRACE_KEY
     */
    public static String getTraceKey() {
        return getDelegate().doGetTraceKey();
    }

    /**
     * Retrieves the trace logging Level.
     *
     * @return The Level instance
     *
     * @see #doGetTraceLogLevel()
     */
    public static Level getTraceLogLevel() {
        return getDelegate().doGetTraceLogLevel();
    }

    /**
     * Retrieves the name of the log.
     *
     * @return The name
     *
     * @see #DEFAULT_LOG_NAME
     */
    public static String getLogName() {
        return getDelegate().doGetLogName();
    }

    /**
     * Retrieves the name of the log-level key.
     *
     * @return The name
     *
     * @see #DEFAULT_LOG_LEVEL_KEY
     */
    public static String getLogLevelKey() {
        return getDelegate().doGetLogLevelKey();
    }

    /**
     * Retrieves the name of the log-file key.
     *
     * @return The name
     *
     * @see #DEFAULT_LOG_FILE_KEY
     */
    public static String getLogFileKey() {
        return getDelegate().doGetLogFileKey();
    }

    /**
     * Retrieves the transfer query key name.
     *
     * @return The name
     *
     * @see #DEFAULT_TRANSFER_QUERY_KEY
     */
    public static String getTransferQueryKey() {
        return getDelegate().doGetTransferQueryKey();
    }

    /**
     * Retrieves the transfer query used to transfer classes.
     *
     * @return The name
     *
     * @see #doGetTransferQuery()
     */
    public static String getTransferQuery() {
        return getDelegate().doGetTransferQuery();
    }

    /**
     * Retrieves the start query key name.
     *
     * @return The name
     *
     * @see #DEFAULT_START_QUERY_KEY
     */
    public static String getStartQueryKey() {
        return getDelegate().doGetStartQueryKey();
    }

    /**
     * Retrieves the start query used to setup the runtime environment for
     * execution.
     *
     * @return The name
     *
     * @see #doGetStartQuery()
     */
    public static String getStartQuery() {
        return getDelegate().doGetStartQuery();
    }

    /**
     * Asserts that the runtime is valid. A Java specification of 1.4 (or
     * greater) is required.
     *
     * @exception Error Thrown if the runtime is invalid
     *
     * @see #doAssertValidRuntime()
     */
    public static void assertValidRuntime() {
        getDelegate().doAssertValidRuntime();
    }

    /**
     * Retrieves a formatted path or URL. Subclasses may transform the path or
     * URL string to include instance specific information.
     *
     * @param fileOrURL An optionally absolute or relative file or URL string
     *
     * @return The formatted file or URL string
     *
     * @see #doGetDisplayPath(String)
     */
    public static String getDisplayPath(String fileOrURL) {
        return getDelegate().doGetDisplayPath(fileOrURL);
    }

    /**
     * Retrieves the flag to produce verbose metrics. This allows environments
     * to append loader and/or project specific information to the existing
     * metrics.
     *
     * @return The boolean verbose flag
     *
     * @see #VERBOSE_METRICS_KEY
     */
    public static boolean getVerboseMetrics() {
        return getDelegate().doGetVerboseMetrics();
    }

    /**
     * Determines if native canonicalization should be used. The default
     * behavior uses Java canonicalization.
     *
     * @return The boolean flag
     *
     * @see #doShouldUseNativeCanonicalization()
     */
    public static boolean shouldUseNativeCanonicalization() {
        return getDelegate().doShouldUseNativeCanonicalization();
    }

    /**
     * Determines the type of class-transfer to use between the <code>main</code>
     * and <code>system</code> class-loaders.
     *
     * @return The boolean result above
     *
     * @see #doSetMainAsSystemLoader()
     */
    public static boolean setMainAsSystemLoader() {
        return getDelegate().doSetMainAsSystemLoader();
    }

    /**
     * Determines the type of class-transfer done using the JRE delegate
     * loaders.
     *
     * @return The boolean result above
     *
     * @see #doCleanJRELoaders()
     */
    public static boolean cleanJRELoaders() {
        return getDelegate().doCleanJRELoaders();
    }

    /**
     * Retrieves the extension init attribute to use for manifest files.
     *
     * @return The manifest attribute name
     *
     * @see #DEFAULT_EXTENSION_INIT_ATTRIBUTE
     */
    public static String getExtensionInitAttribute() {
        return getDelegate().doGetExtensionInitAttribute();
    }

    /**
     * Retrieves the name of the root system loader (bootstrap).
     *
     * @return The name
     *
     * @see #DEFAULT_ROOT_LOADER_NAME
     */
    public static String getRootLoaderName() {
        return getDelegate().doGetRootLoaderName();
    }

    /**
     * Retrieves the name of the root system loader (extension).
     *
     * @return The name
     *
     * @see #DEFAULT_EXTENSION_LOADER_NAME
     */
    public static String getExtensionLoaderName() {
        return getDelegate().doGetExtensionLoaderName();
    }

    /**
     * Retrieves the name of the api loader.
     *
     * @return The name
     *
     * @see #DEFAULT_API_LOADER_NAME
     */
    public static String getAPILoaderName() {
        return getDelegate().doGetAPILoaderName();
    }

    /**
     * Retrieves the name of the java <code>main()</code> loader.
     *
     * @return The name
     *
     * @see #DEFAULT_MAIN_LOADER_NAME
     */
    public static String getMainLoaderName() {
        return getDelegate().doGetMainLoaderName();
    }

    /**
     * Retrieves the API Version number for the (built-in) loader.
     *
     * @return The version number
     *
     * @see #doGetAPIVersion()
     */
    public static VersionNumber getAPIVersion() {
        return getDelegate().doGetAPIVersion();
    }

    /**
     * Retrieves the main loader Version number.
     *
     * @return The version number
     *
     * @see #doGetMainVersion()
     */
    public static VersionNumber getMainVersion() {
        return getDelegate().doGetMainVersion();
    }

    /**
     * Retrieves the custom manifest class-path attribute name.
     *
     * @return The attribute name
     *
     * @see #doGetCustomManifestClassPathAtttribute()
     */
    public static String getCustomManifestClassPathAtttribute() {
        return getDelegate().doGetCustomManifestClassPathAtttribute();
    }

    /**
     * Gets the preprocessor key used by the environment.
     *
     * @return The preprocessor key used by the environment
     */
    public static String getClassPreprocessorKey()
    {
        return getDelegate().doGetClassPreprocessorKey();
    }

    /**
     * Determines whether class preprocessing should be allowed.
     *
     * @return <em>true</em> if preprocessing chains are allowed
     *
     * @see #doAllowClassPreprocessing()
     */
    public static boolean allowClassPreprocessing()
    {
        return getDelegate().doAllowClassPreprocessing();
    }

    /**
     * Gets the system preprocessor key used by the environment.
     *
     * @return The preprocessor key used by the environment
     */
    public static String getSystemClassPreprocessorKey()
    {
        return getDelegate().doGetSystemClassPreprocessorKey();
    }

    /**
     * Retrieves the default extension directory key. This is used to determine
     * the base path of the jre extension loader.
     *
     * @return The extension property key name
     *
     * @see #DEFAULT_EXTENSION_KEY
     */
    public static String getDefaultExtensionKey() {
        return getDelegate().doGetDefaultExtensionKey();
    }

    /**
     * Retrieves the default extension directory. This is used to determine the
     * base path of the jre extension loader.
     *
     * @return The extension directory path
     *
     * @see #DEFAULT_EXTENSION_DIRECTORY
     */
    public static String getDefaultExtensionDirectory() {
        return getDelegate().doGetDefaultExtensionDirectory();
    }

    /**
     * Gives the environment an opportunity to filter the base jre extension
     * classes. By default the code source is used as-is, however modifications
     * are allowed.
     *
     * @param codeSourcePaths list of the code-source paths
     *
     * @return The modified list of paths
     *
     * @see #doFilterJREExtensionCodeSource(List)
     */
    public static List filterJREExtensionCodeSource(List codeSourcePaths) {
        return getDelegate().doFilterJREExtensionCodeSource(codeSourcePaths);
    }

    /**
     * Retrieves the adjusted <em>SearchPolicy</em> for the loader. This method
     * allows the policy of the provided loader to be overridden.
     *
     * @param policy The <em>SearchPolicy</em> for the loader
     * @param loader The loader instance
     *
     * @return The <em>SearchPolicy</em> instance
     *
     * @see #doFilterSearchPolicy(SearchPolicy,PolicyClassLoader)
     */
    public static SearchPolicy filterSearchPolicy(SearchPolicy policy, PolicyClassLoader loader) {
        return getDelegate().doFilterSearchPolicy(policy, loader);
    }

    /**
     * Determines whether the loader is a system shared loader, that is a
     * shared loader whose configuration policy is not
     * <code>SHARED</code>.
     *
     * @param loader The loader
     *
     * @return The <em>boolean</em> result above
     *
     * @see #doIsSystemSharedLoader(PolicyClassLoader)
     */
    public static boolean isSystemSharedLoader(PolicyClassLoader loader) {
        return getDelegate().doIsSystemSharedLoader(loader);
    }

    /**
     * Retrieves the default number of idle ticks before allowing a shared
     * code-source to be closed.
     *
     * @return The <em>int</em> idle ticks
     *
     * @see #doGetDefaultMinimumCodeSourceIdleTicks()
     * @see #DEFAULT_MINIMUM_CODE_SOURCE_IDLE_TICKS
     */
    public static int getDefaultMinimumCodeSourceIdleTicks() {
        return getDelegate().doGetDefaultMinimumCodeSourceIdleTicks();
    }

    /**
     * Determines whether the shared code-source may be closed based on idle
     * time.
     *
     * @param sharedCodeSource The shared code-source
     * @param idleTicks The current idle ticks
     *
     * @return The <em>boolean</em> result above
     *
     * @see #doShouldCloseOnIdle(SharedCodeSource,int)
     */
    public static boolean shouldCloseOnIdle(SharedCodeSource sharedCodeSource,
                                            int idleTicks) {
        return getDelegate().doShouldCloseOnIdle(sharedCodeSource, idleTicks);
    }

    /**
     * Retrieves the default maximum number of open shared code-sources that may
     * be opened at any given time.
     *
     * @return The <em>int</em> size of the LRU
     *
     * @see #doGetDefaultMaximumCodeSourceLRUSize()
     * @see #DEFAULT_MAXIMUM_CODE_SOURCE_LRU_SIZE
     */
    public static int getDefaultMaximumCodeSourceLRUSize() {
        return getDelegate().doGetDefaultMaximumCodeSourceLRUSize();
    }

    /**
     * Retrieves the application name for a particular loader. By default the
     * loader name is returned, but other environments might enforce version
     * information or domain separation.
     *
     * @param loader The loader instance
     *
     * @return The <em>String</em> name
     *
     * @see #doGetApplicationName(PolicyClassLoader)
     */
    public static String getApplicationName(PolicyClassLoader loader) {
        return getDelegate().doGetApplicationName(loader);
    }

    /**
     * Retrieves the maximum scope level. This allows the environment to
     * override which loaders out-rank the class-loading scope.
     *
     * @return The <em>int</em> level
     *
     * @see #doGetMainScopeLevel()
     */
    public static int getMainScopeLevel() {
        return getDelegate().doGetMainScopeLevel();
    }

    /**
     * Retrieves the default origin of the shared code source when none is
     * explicitly specified.
     *
     * @return The default origin
     *
     * @see #doGetDefaultSharedCodeSourceOrigin()
     * @see ConfigurationOrigin
     */
    public static String getDefaultSharedCodeSourceOrigin() {
        return getDelegate().doGetDefaultSharedCodeSourceOrigin();
    }

    /**
     * Retrieves the default origin for initial loader configurations. Other
     * environments may provide custom names for things like extension or
     * root loaders.
     *
     * @return The origin name
     *
     * @see #doGetDefaultInitialLoadersConfigurationOrigin()
     * @see ConfigurationOrigin
     */
    public static String getDefaultInitialLoadersConfigurationOrigin() {
        return getDelegate().doGetDefaultInitialLoadersConfigurationOrigin();
    }

    /**
     * Retrieves the default origin for inherited loaders. This allows other
     * environments to specify deployment vs. propagation source.
     *
     * @return The origin name
     *
     * @see #doGetDefaultInheritedSharedLibrariesOrigin()
     * @see ConfigurationOrigin
     */
    public static String getDefaultInheritedSharedLibrariesOrigin() {
        return getDelegate().doGetDefaultInheritedSharedLibrariesOrigin();
    }

    /**
     * Determines whether a web loader may override the named class or
     * resource. The default behavior does not allow classes or resources in
     * the <code>javax.servlet</code> package to be overridden.
     *
     * @param classOrResourceName A class or resource name
     *
     * @return <em>true</em> if the name may be redefined
     *
     * @see #doCanWebLoaderOverrideClassOrResource(String)
     */
    public static boolean canWebLoaderOverrideClassOrResource(String classOrResourceName) {
        return getDelegate().doCanWebLoaderOverrideClassOrResource(classOrResourceName);
    }

    /**
     * Loads a query class given the package-less or fully named class name.
     *
     * @param loader The loader to load from
     * @param queryClassName The query class name
     *
     * @return The query <em>Class</em> instance
     *
     * @exception ClassNotFoundException Thrown during load failures
     *
     * @see #doLoadQueryClass(ClassLoader,String)
     */
    public static Class loadQueryClass(ClassLoader loader,
                                       String queryClassName)
        throws ClassNotFoundException {
        return getDelegate().doLoadQueryClass(loader, queryClassName);
    }

    /**
     * Creates and returns a <em>PolicyClassLoader</em> instance for the
     * query environment.
     *
     * @return The newly created query loader
     *
     * @see #doCreateQueryLoader()
     */
    public static PolicyClassLoader createQueryLoader() {
        return getDelegate().doCreateQueryLoader();
    }

    /**
     * Retrieves the default query package names. These names are used with
     * the simple string query class name.
     *
     * @return The collection of names
     *
     * @see #DEFAULT_QUERY_PACKAGES
     */
    public static String[] getDefaultQueryPackageNames() {
        return getDelegate().doGetDefaultQueryPackageNames();
    }

    /**
     * Adds the code-sources for the query loader to the given list. By
     * default only the code-source of the base query classes is added.
     *
     * @param codeSources The list of code-sources
     *
     * @see #doAddQueryCodeSources(List)
     */
    public static void addQueryCodeSources(List codeSources) {
        getDelegate().doAddQueryCodeSources(codeSources);
    }

    /**
     * Retrieves a mapping of query class name to instance <em>String</em>
     * description. This map is helpful when listing the query classes.
     *
     * @param queryClassNames The query class names
     *
     * @return The non-<em>null</em> map of <em>String</em> descriptions
     *
     * @see #doGetQueryDescriptions(List)
     */
    public static Map getQueryDescriptions(List queryClassNames) {
        return getDelegate().doGetQueryDescriptions(queryClassNames);
    }

    /**
     * Sets the specified <em>String</em> property in the system properties map.
     * This method should be used instead of
     * <code>System.setProperty(key,value)</code> so that trace and log
     * settings take effect.
     *
     * @param key The string name of the property
     * @param value The value to set
     *
     * @return The old property value or <em>null</em>
     *
     * @see System#setProperty(String,String)
     * @see #doSetSystemProperty(String,String)
     */
    public static Object setSystemProperty(String key, String value) {
        return getDelegate().doSetSystemProperty(key, value);
    }

    /**
     * Determines whether the loader leak detection process should be
     * activated. The default process is not active.
     *
     * @return The <em>boolean</em> result above
     *
     * @see #doActivateLoaderLeakDetection()
     */
    public static boolean activateLoaderLeakDetection() {
        return getDelegate().doActivateLoaderLeakDetection();
    }

    /**
     * Exits the JVM through the environment.
     *
     * @param exit A flag to indicate a forced exit or not
     *
     * @see #doExit(boolean)
     */
    public static void exit(boolean exit) {
        getDelegate().doExit(exit);
    }

    /**
     * Determines whether directory URLs should use the "file" scheme.
     *
     * @return The <em>boolean</em> flag
     *
     * @see #doUseFileSchemeForDirectoryURLs()
     */
    public static boolean useFileSchemeForDirectoryURLs() {
        return getDelegate().doUseFileSchemeForDirectoryURLs();
    }

    // ---
    // Instance and constructor
    // ---

    /**
     * Protected constructor. The new instance becomes the environment
     * delegate.
     */
    protected ClassLoadEnvironment() {
        // The last environment constructed becomes the delegate used by every static method.
        // Constructing a second instance replaces the first for all later calls.
        delegate = this;
    }

    // ---
    // Methods to override
    // ---

    /**
     * Initializes the environment after the delegate is created.
     */
    protected void init() {
        // The overrides file must be loaded before anything else in init. Every later
        // doGetProperty call, including the class-loader lookup below, checks these overrides
        // before the system properties.
        properties = doGetSystemPropertiesOverrides();
        if (doActivateApplicationLogManager())
        {
            // This is set through setSystemProperty and not System directly, so the value is
            // routed through the environment's property hook. The log manager only takes effect if
            // this runs before java.util.logging is first initialized.
            setSystemProperty("java.util.logging.manager",
                              "oracle.classloader.util.ApplicationLogManager");
            String loaderName = doGetProperty("java.system.class.loader");
            // The test uses indexOf greater than 0, not greater than or equal to 0. The name
            // matches only when the text appears after at least one character, as in a
            // package-qualified name such as "oracle.classloader.PolicyClassLoader". A bare
            // "PolicyClassLoader" does not match.
            if (loaderName != null && (loaderName.indexOf("PolicyClassLoader") > 0))
            {
                // When the application log manager is active and the system loader is a
                // PolicyClassLoader, class transfer is forced to "delegate" mode, which
                // doGetClassTransferMode reads as mode 2.
                setSystemProperty(CLASS_TRANSFER_MODE_KEY, "delegate");
            }
        }
        boolean maskJAXPResources = true;
        // This goes through the static getProperty and so through the delegate. By this point the
        // delegate is already set, so the call reads the overrides loaded above.
        String javaSpec = getProperty(JAVA_SPECIFICATION_KEY);
        // Masking is off by default when the specification version is missing or is 1.1 through
        // 1.4, and on for any other value, such as "1.5" or "11". Note that 1.4 passes
        // doAssertValidRuntime but still gets no masking here.
        if (javaSpec == null || javaSpec.equals("1.1") || javaSpec.equals("1.2") ||
            javaSpec.equals("1.3") || javaSpec.equals("1.4"))
        {
            maskJAXPResources = false;
        }
        // An explicit mask.jaxp.system.resource value overrides the version-based default. The
        // result is stored in a static field, so the most recent init decides the answer for every
        // instance.
        maskJAXPSystemResources = PropertyUtils.getBooleanProperty(MASK_JAXP_SYSTEM_RESOURCES_KEY,
                                                                   maskJAXPResources);
    }

    /** Property overrides loaded from the properties file, or <em>null</em> */
    private Properties properties;

    /**
     * Retrieves the property overrides from the
     * <tt>class-load.properties</tt> file in the same directory as the
     * oracle.classloader.util.ClassLoadEnvironment code-source location. If
     * the location cannot be determined, the file does not exist or cannot
     * be read then <em>null</em> is returned, otherwise a new
     * <em>Properties</em> map is returned.
     *
     * @return The properties map or <em>null</em>
     *
     * @see #doGetProperty(String)
     */
    protected Properties doGetSystemPropertiesOverrides() {
        Properties result = null;
        try {
            File ourFile = getOurCodeSourceFile();
            // A null location means no overrides. doGetProperty then falls through to the system
            // properties for every key.
            if (ourFile == null) {
                return result;
            }
            else {
                File ourDir = ourFile.getParentFile();
                File propsFile = new File(ourDir, DEFAULT_PROPERTIES_FILE);
                // A missing file is not an error and yields null. Only a file that exists but
                // fails to open or parse produces the printed message.
                if (propsFile.exists()) {
                    result = new Properties();
                    FileInputStream in = new FileInputStream(propsFile);
                    result.load(in);
                    // The stream is closed only on the success path. If load throws, the stream is
                    // left to the catch block, which closes nothing.
                    in.close();
                }
                else {
                    return result;
                }
            }
        }
        catch (Throwable ex) {
            System.out.println("Could not load properties file: " + ex);
            // A partly loaded map is discarded on failure, so overrides apply either completely or
            // not at all.
            result = null;
        }
        return result;
    }

    /**
     * This is read once, in init. Turning the flag on later has no effect on the log manager.
     */
    protected boolean doActivateApplicationLogManager()
    {
        return PropertyUtils.getBooleanProperty(APPLICATION_LOG_MANAGER_ACTIVATION_KEY,
                                                false);
    }

    /**
     * Retrieves the specified <em>String</em> property. If a properties file
     * is present in the same directory the key is checked there first and a
     * non-<em>null</em> value returned as-is. Finally if not found the
     * <em>System</em> properties are fetched.
     *
     * @param key The string name of the property
     *
     * @return The property value or <em>null</em>
     *
     * @see System#getProperty(String)
     */
    protected String doGetProperty(String key) {

        String result;
        // The overrides file wins over the system properties. A key that is absent from the file,
        // or present in it, never falls back to System for that key only when the file has a
        // value.
        if (properties != null) {
            result = properties.getProperty(key);
            if (result != null) {
                return result;
            }
        }
        return System.getProperty(key);
    }

    /**
     * Retrieves the class-transfer mode: <code>fixed</code> (0),
     * <code>scan</code> (1) or <code>delegate</code> (2).
     *
     * @return The <em>int</em> mode
     *
     * @see #getClassTransferMode()
     */
    protected int doGetClassTransferMode() {
        int mode = 0;
        // Matching is case-insensitive, so "Scan" and "SCAN" both give 1. An unset or unrecognized
        // value silently gives 0, the fixed mode.
        String prop = getProperty(CLASS_TRANSFER_MODE_KEY);
        if (prop != null) {
            if (prop.equalsIgnoreCase("fixed")) {
                mode = 0;
            }
            else if (prop.equalsIgnoreCase("scan")) {
                mode = 1;
            }
            else if (prop.equalsIgnoreCase("delegate")) {
                mode = 2;
            }
        }
        return mode;
    }

    /**
     * Retrieves the file-equality policy to use for the subscriber and
     * possible code-source. The default returns the given default policy.
     *
     * @param canonicalFile The canonical file instance
     * @param existing The code-source to match or <em>null</em>
     * @param subscriber The loader instance that may subscribe to the
     * code-source
     * @param defaultPolicy The default policy for this path
     *
     * @return The <em>int</em> policy
     *
     * @see #getFileEqualityPolicyFor(File,SharedCodeSource,PolicyClassLoader,int)
     * @see #MAXIMIZE_FILE_SHARING_KEY
     */
    protected int doGetFileEqualityPolicyFor(File canonicalFile,
                                             SharedCodeSource existing,
                                             PolicyClassLoader subscriber,
                                             int defaultPolicy) {
        return defaultPolicy;
    }

    /**
     * Retrieves the name of the method through which the runtime resolves
     * class dependencies. It is taken from the call stack of a class
     * definition whose dependency cannot be loaded.
     *
     * @return The method name to search for
     *
     * @see #getDependencyResolutionMethodName()
     */
    protected String doGetDependencyResolutionMethodName() {
        // The stack comes from the failed definition in DependencyLoader. Its frames show how the
        // running JVM calls into a loader when it resolves a dependency.
        StackTraceElement[] stack = DependencyLoader.getCallStack();
        // The third frame, index 2, is taken as the resolving method. This depends on the exact
        // frame layout produced by DependencyLoader, so adding a call level in getCallStack or
        // loadClass would shift it to the wrong frame. The index also assumes the stack has at
        // least three frames.
        return stack[2].getMethodName();
    }

    /**
     * Determines whether a <code>NoClassDefFoundError</code> may be thrown
     * for classes that depend on a class that cannot be loaded. The default
     * returns <em>true</em>; subclasses may return <em>false</em> to delay
     * any failures.
     *
     * @return The <em>boolean</em> result above
     *
     * @see #canThrowNoClassDefFoundError()
     */
    protected boolean doCanThrowNoClassDefFoundError() {
        return true;
    }

    /**
     * Retrieves the default code-source search policy: <code>linear</code>
     * (the default) or <code>index</code>. Subclasses may use other policies
     * by overriding this method.
     *
     * @return The immutable <em>CodeSourceSearchPolicy</em> to use
     *
     * @exception Error Thrown for an unknown policy name
     *
     * @see #CODE_SOURCE_POLICY_KEY
     * @see CodeSourceSearchPolicy
     * @see #getDefaultCodeSourceSearchPolicy()
     */
    protected CodeSourceSearchPolicy doGetDefaultCodeSourceSearchPolicy() {
        CodeSourceSearchPolicy result;
        String policyName = getProperty(CODE_SOURCE_POLICY_KEY);
        // Matching here is case-sensitive: "Linear" is not recognized. An unset property gives the
        // linear policy.
        if (policyName == null || policyName.equals("linear")) {
            result = new CodeSourceSearchPolicy.Linear();
        }
        else if (policyName.equals("index")) {
            result = new CodeSourceSearchPolicy.RuntimeIndex();
            ClassLoadLogger.log(Level.CONFIG, "Runtime code-source indexing enabled.");
        }
        else
        {
            // An unrecognized name is fatal: an Error is thrown, and no fallback to linear is
            // made.
            throw new Error("Unknown " + CODE_SOURCE_POLICY_KEY + ": " +
                            policyName);
        }
        return result;
    }

    /**
     * Retrieves the name of the metrics key.
     *
     * @return The name
     *
     * @see #DEFAULT_CLASS_LOAD_METRICS_KEY
     * @see #getMetricsKey()
     */
    protected String doGetMetricsKey() {
        return DEFAULT_CLASS_LOAD_METRICS_KEY;
    }

    /**
     * Determines if class load metrics are enabled by the environment, either
     * by the metrics key or by a transfer or start query naming
     * <code>ClassLoadMetrics</code>.
     *
     * @return The <em>boolean</em> state of the metrics
     *
     * @see #enableMetrics()
     */
    protected boolean doEnableMetrics() {
        // The explicit metrics flag is checked first. After that, metrics are also enabled if
        // either the transfer query or the start query mentions ClassLoadMetrics anywhere in its
        // text, for example "transfer.query=ClassLoadMetrics".
        if (PropertyUtils.getBooleanProperty(doGetMetricsKey(), false)) {
            return true;
        }
        String query = doGetTransferQuery();
        if ((query != null) &&
            (query.indexOf("ClassLoadMetrics") >= 0)) {
            return true;
        }
        query = doGetStartQuery();
        if ((query != null) &&
            (query.indexOf("ClassLoadMetrics") >= 0)) {
            return true;
        }
        return false;
    }

    /**
     * Retrieves the name of the trace key.
     *
     * @return The name
     *
     * @see #DEFAULT_CLASS_LOAD_TRACE_KEY
     * @see #getTraceKey()
     */
    protected String doGetTraceKey() {
        return DEFAULT_CLASS_LOAD_TRACE_KEY;
    }

    /**
     * Retrieves the trace logging Level.
     *
     * @return The Level instance
     *
     * @see oracle.classloader.util.ClassLoadTracing
     */
    protected Level doGetTraceLogLevel() {
        return Level.INFO;
    }

    /**
     * Retrieves the name of the log.
     *
     * @return The name
     *
     * @see #DEFAULT_LOG_NAME
     * @see #getLogName()
     */
    protected String doGetLogName() {
        return DEFAULT_LOG_NAME;
    }

    /**
     * Retrieves the name of the log-level key.
     *
     * @return The name
     *
     * @see #DEFAULT_LOG_LEVEL_KEY
     * @see #getLogLevelKey()
     */
    protected String doGetLogLevelKey() {
        return DEFAULT_LOG_LEVEL_KEY;
    }

    /**
     * Retrieves the name of the log-file key.
     *
     * @return The name
     *
     * @see #DEFAULT_LOG_FILE_KEY
     * @see #getLogFileKey()
     */
    protected String doGetLogFileKey() {
        return DEFAULT_LOG_FILE_KEY;
    }

    /**
     * Retrieves the transfer query key name.
     *
     * @return The name
     *
     * @see #DEFAULT_TRANSFER_QUERY_KEY
     * @see #getTransferQueryKey()
     */
    protected String doGetTransferQueryKey() {
        return DEFAULT_TRANSFER_QUERY_KEY;
    }

    /**
     * Retrieves the transfer query used to transfer classes.
     *
     * @return The name
     *
     * @see #doGetTransferQueryKey()
     * @see #getTransferQuery()
     */
    protected String doGetTransferQuery() {
        // The query is read through doGetProperty, so a value in class-load.properties takes
        // priority over a -D setting.
        return doGetProperty(doGetTransferQueryKey());
    }

    /**
     * Retrieves the start query key name.
     *
     * @return The name
     *
     * @see #DEFAULT_START_QUERY_KEY
     * @see #getStartQueryKey()
     */
    protected String doGetStartQueryKey() {
        return DEFAULT_START_QUERY_KEY;
    }

    /**
     * Retrieves the start query used to setup the runtime environment for
     * execution.
     *
     * @return The name
     *
     * @see #doGetStartQueryKey()
     * @see #getStartQuery()
     */
    protected String doGetStartQuery() {
        return doGetProperty(doGetStartQueryKey());
    }

    /**
     * Retrieves a formatted path or URL. Subclasses may transform the path or
     * URL string to include instance specific information.
     *
     * @param fileOrURL An optionally absolute or relative file or URL string
     *
     * @return The formatted file or URL string
     *
     * @see #getDisplayPath(String)
     */
    protected String doGetDisplayPath(String fileOrURL) {
        return fileOrURL;
    }

    /**
     * Asserts that the runtime is valid. A Java specification of 1.4 (or
     * greater) is required.
     *
     * @exception Error Thrown if the runtime is invalid or its version is
     * unknown
     *
     * @see #assertValidRuntime()
     * @see #JAVA_SPECIFICATION_KEY
     */
    protected void doAssertValidRuntime() {
        String javaSpec = getProperty(JAVA_SPECIFICATION_KEY);
        // Only null and the exact strings "1.1", "1.2" and "1.3" are rejected. Any other value,
        // including ones that are not version numbers, passes the check.
        if (javaSpec == null || javaSpec.equals("1.1") || javaSpec.equals("1.2") ||
            javaSpec.equals("1.3"))
        {
            throw new Error("Java runtime version 1.4 (or greater) is required. Found: " + javaSpec);
        }
    }

    /**
     * Retrieves the flag to produce verbose metrics. This allows environments
     * to append loader and/or project specific information to the existing
     * metrics.
     *
     * @return The boolean verbose flag
     *
     * @see #getVerboseMetrics()
     */
    protected boolean doGetVerboseMetrics() {
        return PropertyUtils.getBooleanProperty(VERBOSE_METRICS_KEY,
                                                false);
    }

    /**
     * Determines if native canonicalization should be used. The default
     * behavior uses Java canonicalization.
     *
     * @return The boolean flag
     *
     * @see #shouldUseNativeCanonicalization()
     */
    protected boolean doShouldUseNativeCanonicalization() {
        return PropertyUtils.getBooleanProperty(NATIVE_CANONICALIZATION_KEY,
                                                false);
    }

    /**
     * Determines the type of class-transfer to use between the <code>main</code>
     * and <code>system</code> class-loaders. The default is <em>false</em>.
     *
     * @return The boolean result above
     *
     * @see #setMainAsSystemLoader()
     * @see #SET_MAIN_AS_SYSTEM_LOADER_KEY
     */
    protected boolean doSetMainAsSystemLoader() {
        return PropertyUtils.getBooleanProperty(SET_MAIN_AS_SYSTEM_LOADER_KEY,
                                                false);
    }

    /**
     * Determines the type of class-transfer done using the JRE delegate
     * loaders.
     *
     * @return The boolean result above
     *
     * @see #cleanJRELoaders()
     * @see #CLEAN_JRE_LOADERS_KEY
     */
    protected boolean doCleanJRELoaders() {
        return PropertyUtils.getBooleanProperty(CLEAN_JRE_LOADERS_KEY,
                                                false);
    }

    /**
     * Retrieves the extension init attribute to use for manifest files.
     *
     * @return The manifest attribute name
     *
     * @see #DEFAULT_EXTENSION_INIT_ATTRIBUTE
     */
    protected String doGetExtensionInitAttribute() {
        return DEFAULT_EXTENSION_INIT_ATTRIBUTE;
    }

    /**
     * Retrieves the name of the root system loader (bootstrap).
     *
     * @return The name
     *
     * @see #DEFAULT_ROOT_LOADER_NAME
     * @see #getRootLoaderName()
     * @see ClassLoaderQuery#getRootLoader()
     */
    protected String doGetRootLoaderName() {
        return DEFAULT_ROOT_LOADER_NAME;
    }

    /**
     * Retrieves the name of the root system loader (extension)
     *
     * @return The name
     *
     * @see #DEFAULT_EXTENSION_LOADER_NAME
     * @see #getExtensionLoaderName()
     * @see ClassLoaderQuery#getExtensionLoader()
     */
    protected String doGetExtensionLoaderName() {
        return DEFAULT_EXTENSION_LOADER_NAME;
    }

    /**
     * Retrieves the name of the of the api loader
     *
     * @return The name
     *
     * @see #DEFAULT_API_LOADER_NAME
     * @see #getAPILoaderName()
     * @see ClassLoaderQuery#getAPILoader()
     */
    protected String doGetAPILoaderName() {
        return DEFAULT_API_LOADER_NAME;
    }

    /**
     * Retrieves the name of the of the main() loader
     *
     * @return The name
     *
     * @see #DEFAULT_MAIN_LOADER_NAME
     * @see #getMainLoaderName()
     * @see ClassLoaderQuery#getMainLoader()
     */
    protected String doGetMainLoaderName() {
        return DEFAULT_MAIN_LOADER_NAME;
    }

    /**
     * Retrieves the API Version number for the (built-in) loader.
     *
     * @return The version number
     *
     * @see #getAPIVersion()
     */
    protected VersionNumber doGetAPIVersion() {
        return VersionNumber.ZERO;
    }

    /**
     * Retrieves the main() loader's Version number.
     *
     * @return The version number
     *
     * @see #getMainVersion()
     */
    protected VersionNumber doGetMainVersion() {
        return VersionNumber.ZERO;
    }

    /**
     * Retrieves the custom manifest class-path attribute name.
     *
     * @return The attribute name
     *
     * @see #getCustomManifestClassPathAtttribute()
     */
    protected String doGetCustomManifestClassPathAtttribute()
    {
        // By default the custom class-path attribute is the same attribute name as the extension
        // init attribute, "Extension-Init-Class".
        return DEFAULT_EXTENSION_INIT_ATTRIBUTE;
    }

    /**
     * Gets the preprocessor key used by the environment.
     *
     * @return The preprocessor key used by the environment
     * @see #DEFAULT_CLASS_PREPROCESSOR_KEY
     */
    protected String doGetClassPreprocessorKey()
    {
        return DEFAULT_CLASS_PREPROCESSOR_KEY;
    }

    /**
     * Gets the system preprocessor key used by the environment.
     *
     * @return The preprocessor key used by the environment
     * @see #DEFAULT_SYSTEM_CLASS_PREPROCESSOR_KEY
     */
    protected String doGetSystemClassPreprocessorKey()
    {
        return DEFAULT_SYSTEM_CLASS_PREPROCESSOR_KEY;
    }

    /**
     * Determines whether class preprocessing should be allowed. This flag
     * allows subclasses to remove preprocessors from a class-load environment.
     *
     * @return <em>true</em> if preprocessing chains are allowed
     *
     * @see #allowClassPreprocessing()
     */
    protected boolean doAllowClassPreprocessing()
    {
        return true;
    }

    /**
     * Retrieves the default extension directory key. This is used to determine
     * the base path of the jre extension loader.
     *
     * @return The extension property key name
     *
     * @see #DEFAULT_EXTENSION_KEY
     * @see #getDefaultExtensionKey()
     */
    protected String doGetDefaultExtensionKey() {
        return DEFAULT_EXTENSION_KEY;
    }

    /**
     * Retrieves the default extension directory. This is used to determine the
     * base path of the jre extension loader.
     *
     * @return The extension directory path
     *
     * @see #DEFAULT_EXTENSION_DIRECTORY
     * @see #getDefaultExtensionDirectory()
     */
    protected String doGetDefaultExtensionDirectory() {
        return DEFAULT_EXTENSION_DIRECTORY;
    }

    /**
     * Gives the environment an opportunity to filter the base jre extension
     * classes. By default the code source is used as-is, however modifications
     * are allowed such as removing a URL or re-ordering the collection.
     *
     * @param codeSourcePaths list of the code source paths that will be used
     *
     * @return The modified list of paths
     *
     * @see #filterJREExtensionCodeSource(List)
     * @see #doGetDefaultExtensionKey()
     * @see #doGetDefaultExtensionDirectory()
     */
    protected List doFilterJREExtensionCodeSource(List codeSourcePaths) {
        return codeSourcePaths;
    }

    /**
     * Retrieves the adjusted <em>SearchPolicy</em> for the loader. This method
     * allows the policy of the provided loader to be overridden. By default
     * the policy is returned as-is.
     *
     * @param policy The <em>SearchPolicy</em> for the loader
     * @param loader The loader instance
     *
     * @return The <em>SearchPolicy</em> instance
     *
     * @see #filterSearchPolicy(SearchPolicy,PolicyClassLoader)
     */
    protected SearchPolicy doFilterSearchPolicy(SearchPolicy policy, PolicyClassLoader loader) {
        return policy;
    }

    /**
     * Determines whether the loader is a system shared loader, that is a
     * shared loader whose configuration policy is not
     * <code>SHARED</code>.
     *
     * @param loader The loader
     *
     * @return The <em>boolean</em> result above
     *
     * @see #isSystemSharedLoader(PolicyClassLoader)
     */
    protected boolean doIsSystemSharedLoader(PolicyClassLoader loader) {
        // A loader counts only if it is shared and its configuration policy is anything other than
        // SHARED. A shared loader configured as SHARED itself is therefore not a system shared
        // loader.
        return loader.isSharedLoader() &&
            (loader.getConfigurationPolicy() != ConfigurationPolicy.SHARED);
    }

    /**
     * Retrieves the default number of idle ticks before allowing a shared
     * code-source to be closed.
     *
     * @return The <em>int</em> idle ticks
     *
     * @see #getDefaultMinimumCodeSourceIdleTicks()
     * @see #DEFAULT_MINIMUM_CODE_SOURCE_IDLE_TICKS
     */
    protected int doGetDefaultMinimumCodeSourceIdleTicks() {

        // A non-numeric value makes parseInt throw NumberFormatException to the caller, with no
        // fallback to the default of 2. Negative values are passed through unchecked.
        String idleTicks = getProperty(MINIMUM_CODE_SOURCE_IDLE_TICKS_KEY);
        if (idleTicks != null) {
            return Integer.parseInt(idleTicks);
        }
        return DEFAULT_MINIMUM_CODE_SOURCE_IDLE_TICKS;
    }

    /**
     * Determines whether the shared code-source may be closed based on idle
     * time. By default closing on idle is allowed.
     *
     * @param sharedCodeSource The shared code-source
     * @param idleTicks The current idle ticks
     *
     * @return The <em>boolean</em> result above
     *
     * @see #getDefaultMinimumCodeSourceIdleTicks()
     * @see #shouldCloseOnIdle(SharedCodeSource,int)
     */
    protected boolean doShouldCloseOnIdle(SharedCodeSource sharedCodeSource,
                                          int idleTicks) {
        return true;
    }

    /**
     * Retrieves the default maximum number of open shared code-sources that may
     * be opened at any given time.
     *
     * @return The <em>int</em> size of the LRU
     *
     * @see #getDefaultMaximumCodeSourceLRUSize()
     * @see #DEFAULT_MAXIMUM_CODE_SOURCE_LRU_SIZE
     */
    protected int doGetDefaultMaximumCodeSourceLRUSize() {

        // As with the idle ticks, a non-numeric value throws NumberFormatException, and the value
        // is not range-checked against the default of 10.
        String lruSize = getProperty(MAXIMUM_CODE_SOURCE_LRU_SIZE_KEY);
        if (lruSize != null) {
            return Integer.parseInt(lruSize);
        }
        return DEFAULT_MAXIMUM_CODE_SOURCE_LRU_SIZE;
    }

    /**
     * Retrieves the application name for a particular loader. By default the
     * loader name is returned, but other environments might enforce version
     * information or domain separation.
     *
     * @param loader The loader instance
     *
     * @return The <em>String</em> name
     *
     * @see #getMainScopeLevel()
     * @see #getApplicationName(PolicyClassLoader)
     */
    protected String doGetApplicationName(PolicyClassLoader loader) {
        return loader.getName();
    }

    /**
     * Retrieves the maximum scope level. This allows the environment to
     * override which loaders out-rank the class-loading scope.
     *
     * @return The <em>int</em> level
     *
     * @see #doGetApplicationName(PolicyClassLoader)
     * @see #getMainScopeLevel()
     */
    protected int doGetMainScopeLevel() {
        // The default imposes no ceiling, so every loader is within scope until a subclass lowers
        // this value.
        return Integer.MAX_VALUE;
    }

    /**
     * Retrieves the default origin of the shared code source when none is
     * explicitly specified.
     *
     * @return The default origin
     *
     * @see #getDefaultSharedCodeSourceOrigin()
     * @see ConfigurationOrigin
     */
    protected String doGetDefaultSharedCodeSourceOrigin() {
        return DEFAULT_ORIGIN;
    }

    /**
     * Retrieves the default origin for initial loader configurations. Other
     * environments may provide custom names for things like extension or
     * root loaders.
     *
     * @return The origin name
     *
     * @see #getDefaultInitialLoadersConfigurationOrigin()
     * @see ConfigurationOrigin
     */
    protected String doGetDefaultInitialLoadersConfigurationOrigin() {
        return DEFAULT_ORIGIN;
    }

    /**
     * Retrieves the default origin for inherited loaders. This allows other
     * environments to specify deployment vs. propagation source.
     *
     * @return The origin name
     *
     * @see #getDefaultInheritedSharedLibrariesOrigin()
     * @see ConfigurationOrigin
     */
    protected String doGetDefaultInheritedSharedLibrariesOrigin() {
        return DEFAULT_ORIGIN;
    }

    /**
     * Determines whether a web loader may override the named class or
     * resource. The default behavior does not allow classes or resources in
     * the <code>javax.servlet</code> package to be overridden.
     *
     * @param classOrResourceName A class or resource name
     *
     * @return <em>true</em> if the name may be redefined
     *
     * @see #canWebLoaderOverrideClassOrResource(String)
     */
    protected boolean doCanWebLoaderOverrideClassOrResource(String classOrResourceName) {
        // The name argument must not be null. Only names that begin with "javax" are inspected
        // further; every other name may be overridden.
        if (classOrResourceName.startsWith("javax")) {
            // Slashes are converted to dots so that resource paths and class names are checked the
            // same way. For example, "javax/servlet/Filter.class" becomes
            // "javax.servlet.Filter.class".
            String name = classOrResourceName.replace('/', '.');
            // The check starts at offset 5, just after "javax". "javax.servlet.http.X" is refused,
            // while "javax.servletx.Y" and the bare "javax.servlet" (no trailing dot) are allowed.
            return !name.startsWith(".servlet.", 5);
        }
        return true;
    }

    /**
     * Retrieves the default query package names. These names are used with
     * the simple string query class name.
     *
     * @return The collection of names
     *
     * @see #DEFAULT_QUERY_PACKAGES
     * @see #getDefaultQueryPackageNames()
     */
    protected String[] doGetDefaultQueryPackageNames() {
        return DEFAULT_QUERY_PACKAGES;
    }

    /**
     * Loads the query class. Fully qualified names are loaded directly,
     * <code>?</code> or <code>list</code> load the <code>ListQueries</code>
     * query, and other names are tried in each default query package before
     * being loaded as given.
     *
     * @param loader The loader to load from
     * @param queryClassName The query class name
     *
     * @return The query <em>Class</em> instance
     *
     * @exception ClassNotFoundException Thrown during load failures
     *
     * @see #getDefaultQueryPackageNames()
     * @see #loadQueryClass(ClassLoader,String)
     */
    protected Class doLoadQueryClass(ClassLoader loader,
                                     String queryClassName)
        throws ClassNotFoundException {

        // Any dot means the name is treated as fully qualified and loaded as given, with no
        // package search.
        if (queryClassName.indexOf('.') >= 0) {
            return loader.loadClass(queryClassName);
        }
        else if (queryClassName.equals("?") ||
                 queryClassName.equalsIgnoreCase("list")) {
            // The list query always comes from the first built-in query package, even if
            // doGetDefaultQueryPackageNames is overridden to return other packages.
            return loader.loadClass(DEFAULT_QUERY_PACKAGES[0] + ".ListQueries");                       
        }
        String[] packages = doGetDefaultQueryPackageNames();
        // Packages are tried in order and the first match wins. A ClassNotFoundException from one
        // package just moves the search on to the next.
        for (int i=0; i < packages.length; ++i) {
            String name = packages[i] + "." + queryClassName;
            try {
                return loader.loadClass(name);
            }
            catch (ClassNotFoundException ex) {
                // continue
            }
        }
        // As a last resort the bare name is loaded in the default package. If that also fails, its
        // ClassNotFoundException is the one the caller sees.
        return loader.loadClass(queryClassName);
    }

    /**
     * Creates and returns a <em>PolicyClassLoader</em> instance for the
     * query environment. Each loader gets a new major version number.
     *
     * @return The newly created query loader
     *
     * @see #createQueryLoader()
     * @see #DEFAULT_QUERY_LOADER_ORIGIN
     */
    protected synchronized PolicyClassLoader doCreateQueryLoader() {
        // Each call bumps only the major number and resets the rest, so successive loaders are
        // numbered 1.0.0, 2.0.0, 3.0.0 and so on. The method is synchronized so that two
        // concurrent callers cannot read the same old value and produce the same version.
        queryLoaderVersion =
            new VersionNumber(queryLoaderVersion.getVersionAt(0) + 1, 0, 0);
        // Query loaders are parented by the main loader, ask their parent first, and get main's
        // permissions. The RAW policy matches the RAW origin in DEFAULT_QUERY_LOADER_ORIGIN.
        return new PolicyClassLoader("query", queryLoaderVersion,
                                     ClassLoaderQuery.getMainLoader(),
                                     DEFAULT_QUERY_LOADER_ORIGIN,
                                     ConfigurationPolicy.RAW,
                                     SearchPolicy.ASK_PARENT,
                                     ProtectionPolicy.MAIN_PERMISSIONS);
    }

    /**
     * Defines a class whose dependency cannot be loaded, since
     * {@link #loadClass(String,boolean)} always fails, and captures the
     * resulting call stack.
     */
    private static class DependencyLoader extends ClassLoader {

        /**
         * This is the binary name passed to defineClass. It has to match the name recorded inside
         * CLASS_DATA, or defineClass rejects the data before any dependency is looked up.
         */
        private static final String CLASS_NAME = "load.C4";

        public static StackTraceElement[] getCallStack() {
            DependencyLoader loader = new DependencyLoader();
            try {
                // Defining the class makes the JVM ask this loader for a dependency. The
                // overridden loadClass throws, so the definition fails, and the stack trace of
                // that failure is the value this method exists to capture.
                loader.defineClass(CLASS_NAME,
                                   CLASS_DATA,
                                   0, CLASS_DATA.length);
                // This point is reached only if the definition succeeds without a failing lookup.
                // The null result is then passed on to doGetDependencyResolutionMethodName
                // unchecked.
                return null;
            }
            catch (Throwable ex) {
                return ex.getStackTrace();
            }
        }

        /**
         * Every lookup fails with a bare Error, including lookups for classes that would normally
         * come from the parent. The definition above therefore always fails at its first
         * dependency.
         */
        protected synchronized Class loadClass(String name, boolean resolve)
            throws ClassNotFoundException {
            throw new Error();
        }

        /**
         * The contents of this array are passed unchanged to defineClass. The only thing this
         * class relies on is that defining them makes the loader resolve a dependency through
         * loadClass, which always fails.
         */
        private static byte[] CLASS_DATA = new byte[] {
-54, -2, -70, -66, 0, 0, 0, 48, 0, 18, 10, 0, 3, 0, 14, 7, 0, 15, 7, 0, 16, 7, 0, 17, 1, 0, 6, 60, 105, 110, 105, 116, 62, 1, 0, 3, 40, 41, 86, 1, 0, 4, 67, 111, 100, 101, 1, 0, 15, 76, 105, 110, 101, 78, 117, 109, 98, 101, 114, 84, 97, 98, 108, 101, 1, 0, 18, 76, 111, 99, 97, 108, 86, 97, 114, 105, 97, 98, 108, 101, 84, 97, 98, 108, 101, 1, 0, 4, 116, 104, 105, 115, 1, 0, 9, 76, 108, 111, 97, 100, 47, 67, 52, 59, 1, 0, 10, 83, 111, 117, 114, 99, 101, 70, 105, 108, 101, 1, 0, 7, 67, 52, 46, 106, 97, 118, 97, 12, 0, 5, 0, 6, 1, 0, 7, 108, 111, 97, 100, 47, 67, 52, 1, 0, 16, 106, 97, 118, 97, 47, 108, 97, 110, 103, 47, 79, 98, 106, 101, 99, 116, 1, 0, 6, 108, 111, 97, 100, 47, 89, 0, 33, 0, 2, 0, 3, 0, 1, 0, 4, 0, 0, 0, 1, 0, 1, 0, 5, 0, 6, 0, 1, 0, 7, 0, 0, 0, 47, 0, 1, 0, 1, 0, 0, 0, 5, 42, -73, 0, 1, -79, 0, 0, 0, 2, 0, 8, 0, 0, 0, 6, 0, 1, 0, 0, 0, 9, 0, 9, 0, 0, 0, 12, 0, 1, 0, 0, 0, 5, 0, 10, 0, 11, 0, 0, 0, 1, 0, 12, 0, 0, 0, 2, 0, 13
            };
    }

    /**
     * Adds the code-sources for the query loader to the given list. By
     * default only the code-source of the base query classes is added.
     *
     * @param codeSources The list of code-sources
     *
     * @see #addQueryCodeSources(List)
     */
    protected void doAddQueryCodeSources(List codeSources) {
        if (listQueriesClass == null)
        {
            listQueriesClass = classForName("oracle.classloader.query.ListQueries");
        }		
        // Only the code source holding ListQueries is added. Query classes from any other code
        // source need an override of this method.
        codeSources.add(ClassLoaderQuery.getCodeSourceFor(listQueriesClass));
    }

    /**
     * Retrieves a mapping of query class name to instance <em>String</em>
     * description. Only public, non-abstract <em>Query</em> classes are
     * included. This map is helpful when listing the query classes.
     *
     * @param queryClassNames The query class names
     *
     * @return The non-<em>null</em> map of <em>String</em> descriptions
     *
     * @see #getQueryDescriptions(List)
     * @see #doLoadQueryClass(ClassLoader,String)
     */
    protected Map doGetQueryDescriptions(List queryClassNames) {
        Map result = new HashMap();
        Iterator iterator = queryClassNames.iterator();
        while (iterator.hasNext()) {
            String className = (String) iterator.next();
            try {
                // Classes are loaded through QueryProcessor, not the loader-based path above, so
                // the package-search rules depend on that class.
                Class queryClass = QueryProcessor.loadQueryClass(className);
                if (queryInterfaceClass == null)
                {
                    queryInterfaceClass = classForName("oracle.classloader.query.Query");
                }			
                // Classes that do not implement Query are skipped silently and left out of the map
                // without any log entry.
                if (queryInterfaceClass.isAssignableFrom(queryClass)) {
                    int modifiers = queryClass.getModifiers();
                    // Non-public and abstract classes are skipped before newInstance, which would
                    // fail or be refused for them.
                    if (!Modifier.isPublic(modifiers) || Modifier.isAbstract(modifiers)) {
                        continue;
                    }
                    Query query = (Query) queryClass.newInstance();
                    result.put(className, query.getDescription());
                }
            }
            catch (Exception ex) {
                ClassLoadLogger.log(Level.INFO, "Could not load query class: " + ex);
            }
        }
        return result;
    }

    /**
     * Sets the specified <em>String</em> property in the system properties map
     * and activates tracing, the log level or the log file when the key
     * matches the corresponding key.
     *
     * @param key The string name of the property
     * @param value The value to set
     *
     * @return The old property value or <em>null</em>
     *
     * @see System#setProperty(String,String)
     * @see #setSystemProperty(String,String)
     */
    protected Object doSetSystemProperty(String key, String value) {
        // The system property is set before any side effect, so the trace, log level or log file
        // handlers see the new value if they read it back. The value returned is the previous
        // value from System, not from the overrides file.
        String result = System.setProperty(key, value);
        // At most one activation runs per call. The trace, log-level and log-file keys are matched
        // in that order against the keys this environment reports.
        if (key.equals(doGetTraceKey())) {
            ClassLoadTracing.activate(value);
        }
        else if (key.equals(doGetLogLevelKey())) {
            ClassLoadLogger.setLogLevel(value);
        }
        else if (key.equals(doGetLogFileKey())) {
            ClassLoadLogger.setLogStream(value);
        }
        return result;
    }

    /**
     * Determines whether the loader leak detection process should happen. The
     * default behavior does not activate the process.
     *
     * @return The <em>boolean</em> result above
     *
     * @see #DEFAULT_LEAK_DETECTOR_ACTIVATION_KEY
     */
    protected boolean doActivateLoaderLeakDetection() {

        return PropertyUtils.getBooleanProperty(DEFAULT_LEAK_DETECTOR_ACTIVATION_KEY,
                                                false);
    }

    /**
     * Exits the JVM with status 1. The default behavior ignores the flag.
     *
     * @param exit A flag to indicate a forced exit or not
     *
     * @see #exit(boolean)
     */
    protected void doExit(boolean exit) {
        // The process always ends with status 1, whatever the flag says. Subclasses that need a
        // different status or a non-forced exit must override this.
        System.exit(1);
    }

    /**
     * Determines whether maximum file sharing should be performed. The
     * default is <em>false</em>.
     *
     * @return The <em>boolean</em> result above
     *
     * @see #MAXIMIZE_FILE_SHARING_KEY
     */
    protected boolean doMaximizeFileSharing() {
        return PropertyUtils.getBooleanProperty(MAXIMIZE_FILE_SHARING_KEY,
                                                false);
    }

    /**
     * Determines whether JAXP system resources should be masked from
     * applications. The value is computed in {@link #init()}.
     *
     * @return The <em>boolean</em> flag
     *
     * @see #MASK_JAXP_SYSTEM_RESOURCES_KEY
     */
    protected boolean doMaskJAXPSystemResources() {
        return maskJAXPSystemResources;
    }

    /**
     * Determines whether directory URLs should use the "file" scheme. The
     * default is <em>true</em>.
     *
     * @return The <em>boolean</em> flag
     *
     * @see #DIRECTORY_FILE_URL_KEY
     */
    protected boolean doUseFileSchemeForDirectoryURLs() {
        return PropertyUtils.getBooleanProperty(DIRECTORY_FILE_URL_KEY,
                                                true);
    }
    /**
     * These three fields are caches filled lazily by classForName. They are unsynchronized, so two
     * threads may both resolve the same class, which is harmless because both get the same Class
     * object.
     */
    static Class classLoadEnvironmentClass;
    static Class listQueriesClass;
    static Class queryInterfaceClass;
    /**
     * The checked ClassNotFoundException is turned into a NoClassDefFoundError with the original
     * exception kept as its cause. This lets the lazy Class lookups above run without try blocks.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}

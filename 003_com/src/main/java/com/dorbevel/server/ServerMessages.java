/*
 * Gives the server code one shared logger and a set of static methods that each write one fixed
 * message key at a chosen level, so callers log by calling a method rather than building records.
 * A static initializer creates the logger once, when the class first loads, from a bundle class
 * located by name; every method after that uses the same logger. Failure and warning methods log
 * right away, and some also pass their exception to logException at FINER so that stack traces
 * show only at detailed levels. Most info methods first check isLoggable and log nothing below
 * FINE. The String-returning methods hand message building to LoggingUtils and return its text.
 */
package com.dorbevel.server;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.util.CustomerLogger;
import oracle.j2ee.util.LoggingUtils;

/**
 * Static-only holder with no instance state: its members share only the logger set up in the
 * static block, so any call triggers class loading and with it the logger lookup.
 */
public class ServerMessages {
    /**
     * Set exactly once by the static initializer and read by every method; if that initializer
     * throws, the class fails to load, so no method here can run with this still null.
     */
    private static Logger m_logger;
    /**
     * Package-private and not final; it starts null and is filled by the static block's lazy
     * check, whose class name becomes the second argument to CustomerLogger.getLogger.
     */
    static Class serverMessageBundleClass;

    static {
        // Runs before any method here can be used. Because the field starts null, the ternary
        // always takes the branch that calls classForName, stores the result and passes its
        // getName() to CustomerLogger.getLogger. If the bundle class can't be found, classForName
        // throws NoClassDefFoundError; an Error thrown from a static initializer escapes
        // unwrapped, and later uses of this class then fail as well.
        m_logger = CustomerLogger.getLogger("oracle.j2ee.runtime",
                (serverMessageBundleClass == null ? (
                        (serverMessageBundleClass = classForName("com.dorbevel.server.ServerMessageBundle"))) :
                                         (serverMessageBundleClass)).getName());
    }

    /**
     * Package-private access to the shared logger for other classes in com.dorbevel.server.
     */
    static Logger getLogger() {
        return m_logger;
    }

    /**
     * Every FINE-guarded method below calls this; it asks the shared logger directly, so the
     * answer follows whatever level the logging configuration sets for it at the time of the call.
     */
    public static boolean isLoggable(Level l) {
        return m_logger.isLoggable(l);
    }

    /**
     * Warnings with no argument log only the key, and the bundle side supplies all the text;
     * nothing is checked first because Logger.log drops records below the logger's level by
     * itself.
     */
    public static void warningMissingPortsValue() {
        m_logger.log(Level.WARNING, "J2EE OJR0001");
    }

    /**
     * The single-Object log overload sends the value as the record's only parameter, so a null
     * value still logs and simply fills that parameter with null.
     */
    public static void warningInvalidPortsValue(String value) {
        m_logger.log(Level.WARNING, "J2EE OJR0002", value);
    }

    /**
     * Using the Throwable overload attaches e to the record itself rather than as a parameter, so
     * handlers that print thrown exceptions show its stack trace at WARNING.
     */
    public static void warningDMSInitializeFail(Throwable e) {
        m_logger.log(Level.WARNING, "J2EE OJR0003", e);
    }

    /**
     * Despite the info prefix this logs at FINER with the throwable attached, so the record shows
     * only when FINER is enabled.
     */
    public static void infoWebSiteError(Throwable e) {
        m_logger.log(Level.FINER, "J2EE OJR0004", e);
    }

    public static void warningWebAppNotFound(String app) {
        m_logger.log(Level.WARNING, "J2EE_0JR0005", app);
    }

    public static void warningUnableWriteWebsite(String file) {
        m_logger.log(Level.WARNING, "J2EE OJR0006", file);
    }

    /**
     * Overload of the one-argument form above with a different key; the two values go in an Object
     * array so they fill parameters in the order app, then ctx.
     */
    public static void warningWebAppNotFound(String app, String ctx) {
        m_logger.log(Level.WARNING, "J2EE OJR0007", new Object[]{app, ctx});
    }

    public static void warningGlobalTldCacheBuildFailure(String loc, Throwable t) {
        // The location is logged first at WARNING with no exception attached; the throwable
        // follows as a separate FINER record through logException, so at a default WARNING level
        // only the location is visible.
        m_logger.log(Level.WARNING, "J2EE OJR0008", loc);
        logException(t);
    }

    public static void warningApplicationInitializationFailed(String name, Throwable t) {
        // Calls t.getMessage() before logging, so a null t throws NullPointerException here and
        // nothing is logged; a t with no message logs null as the second parameter.
        m_logger.log(Level.WARNING, "J2EE 0JR0013", new Object[]{name, t.getMessage()});
        logException(t);
    }

    /**
     * Only the message text reaches the record and logException is not called, so no stack trace
     * is kept at any level.
     */
    public static void warningServerXAResourceInitFailed(Throwable t) {
        m_logger.log(Level.WARNING, "J2EE 0JR0014", t.getMessage());
    }

    /**
     * Shared trace helper: the key goes with t attached at FINER, so callers can pair a short
     * WARNING or SEVERE record with a full trace that appears only when detailed logging is on.
     */
    public static void logException(Throwable t) {
        m_logger.log(Level.FINER, "J2EE OJR0000", t);
    }

    public static String getMessageDSCreateCompNameInUse(String method, String name) {
        // Unlike the logAndReturnMessage methods, this passes no Level, and method and name go as
        // separate arguments instead of an Object array; the returned String comes straight from
        // LoggingUtils.getMessage.
        return LoggingUtils.getMessage(m_logger, "J2EE OJR0100", method, name);
    }

    public static String severeDSCreateJNDIOccupied(String method, String location) {
        // Hands logging and message building to LoggingUtils.logAndReturnMessage with an explicit
        // SEVERE level and returns its String, so a caller can log and reuse the same text, such
        // as in an exception it throws.
        return LoggingUtils.logAndReturnMessage(m_logger, Level.SEVERE, "J2EE OJR0101", new Object[]{method, location});
    }

    public static String severeDSCreateNamingException(String method, String name) {
        return LoggingUtils.logAndReturnMessage(m_logger, Level.SEVERE, "J2EE OJR0102",
                new Object[]{method, name});
    }

    public static String severeDSCreateConnectorPropertySetException(String name) {
        return LoggingUtils.logAndReturnMessage(m_logger, Level.SEVERE, "J2EE OJR0105", new Object[]{name});
    }

    public static String warningDSCreateCreateMBeanException(String method, Exception e) {
        // The Exception goes in as an ordinary parameter in the array, not as the record's thrown
        // value, so how it shows depends on how the key's text formats that parameter.
        return LoggingUtils.logAndReturnMessage(m_logger, Level.WARNING, "J2EE OJR0103", new Object[]{method, e});
    }

    public static String warningDSCreateNoConnectionPool(String method) {
        return LoggingUtils.logAndReturnMessage(m_logger, Level.WARNING, "J2EE OJR0104", new Object[]{method});
    }

    public static String warningDSCreateConnectionPoolExists(String name) {
        return LoggingUtils.logAndReturnMessage(m_logger, Level.WARNING, "J2EE OJR0106", new Object[]{name});
    }

    public static String warningDSCreateConnectionPoolException(String name) {
        return LoggingUtils.logAndReturnMessage(m_logger, Level.WARNING, "J2EE OJR0107", new Object[]{name});
    }

    public static String warningDSCopyNonExistentDS(String name, String jndiLocation) {
        return LoggingUtils.logAndReturnMessage(m_logger, Level.WARNING, "J2EE OJR0108",
                new Object[]{name, jndiLocation});
    }

    public static String warningDSRenameNonExistentDS(String name, String jndiLocation) {
        return LoggingUtils.logAndReturnMessage(m_logger, Level.WARNING, "J2EE OJR0109",
                new Object[]{name, jndiLocation});
    }

    public static String warningDSRenameNameNull() {
        // An empty array still goes through the same LoggingUtils entry point as the others; the
        // key's text is expected to need no parameters.
        return LoggingUtils.logAndReturnMessage(m_logger, Level.WARNING, "J2EE OJR0110", new Object[]{});
    }

    public static String warningDSRenameNewNameEmpty() {
        return LoggingUtils.logAndReturnMessage(m_logger, Level.WARNING, "J2EE OJR0111", new Object[]{});
    }

    public static String warningDSRenameDSExists(String name) {
        return LoggingUtils.logAndReturnMessage(m_logger, Level.WARNING, "J2EE OJR0112", new Object[]{name});
    }

    public static String warningDSRenameMissingConfig(String name) {
        return LoggingUtils.logAndReturnMessage(m_logger, Level.WARNING, "J2EE OJR0113", new Object[]{name});
    }

    public static String warningDSRemoveNonExistentConnectionPool(String name) {
        return LoggingUtils.logAndReturnMessage(m_logger, Level.WARNING, "J2EE OJR0114", new Object[]{name});
    }

    public static String warningDSRemoveManagedDataSourcesExist() {
        return LoggingUtils.logAndReturnMessage(m_logger, Level.WARNING, "J2EE OJR0115", new Object[]{});
    }

    public static String warningDSRemoveConnectionPoolException(String name) {
        return LoggingUtils.logAndReturnMessage(m_logger, Level.WARNING, "J2EE OJR0116", new Object[]{name});
    }

    public static String warningDSRemoveNonExistentDataSource(String name, String jndiLocation) {
        return LoggingUtils.logAndReturnMessage(m_logger, Level.WARNING, "J2EE OJR0117",
                new Object[]{name, jndiLocation});
    }

    public static String warningDSRemoveJNDIObjectNotDataSource(String name, String jndiLocation) {
        return LoggingUtils.logAndReturnMessage(m_logger, Level.WARNING, "J2EE OJR0118",
                new Object[]{name, jndiLocation});
    }

    /**
     * Three parameters in order name, jndiLocation, cause; cause is already a String here, so the
     * caller picks what text of the failure to pass in.
     */
    public static String warningDSRemoveNamingException(String name, String jndiLocation, String cause) {
        return LoggingUtils.logAndReturnMessage(m_logger, Level.WARNING, "J2EE OJR0119",
                new Object[]{name, jndiLocation, cause});
    }

    public static String warningDSCopyConnectionPoolNonExistentPool(String name) {
        return LoggingUtils.logAndReturnMessage(m_logger, Level.WARNING, "J2EE OJR0120", new Object[]{name});
    }

    public static String warningDSRemoveConnectionFactoryFromRA(String name, String exception) {
        return LoggingUtils.logAndReturnMessage(m_logger, Level.WARNING, "J2EE OJR0121", new Object[]{name, exception});
    }

    public static String getUnableToCreateDataSourceMessage(String name) {
        // Builds text only; no level is given, so this appears to be for callers that need the
        // message without a separate log record at this point.
        return LoggingUtils.getMessage(m_logger, "J2EE OJR0122", name);
    }

    public static String getUnableToRemoveDataSourceMessage(String name) {
        return LoggingUtils.getMessage(m_logger, "J2EE OJR0123", name);
    }

    public static String getUnableToCopyDataSourceMessage(String oldName) {
        return LoggingUtils.getMessage(m_logger, "J2EE OJR0124", oldName);
    }

    public static String getUnableToRenameDataSourceMessage(String oldName) {
        return LoggingUtils.getMessage(m_logger, "J2EE OJR0125", oldName);
    }

    public static String severeDSRegisterMBeanException(String method, String jmxDomain, String e) {
        // The MBean failure arrives as a String e, so only text is recorded and no stack trace can
        // be attached by this method.
        return LoggingUtils.logAndReturnMessage(m_logger, Level.SEVERE, "J2EE OJR0126",
                new Object[]{method, jmxDomain, e});
    }

    public static String severeDSUnRegisterMBeanException(String method, String jmxDomain, String ex) {
        return LoggingUtils.logAndReturnMessage(m_logger, Level.SEVERE, "J2EE OJR0127",
                new Object[]{method, jmxDomain, ex});
    }

    public static String warningDSUnRegisterMBeanNoConnectionFactory(String name) {
        return LoggingUtils.logAndReturnMessage(m_logger, Level.WARNING, "J2EE OJR0128", new Object[]{name});
    }

    public static String warningPersistDataSourceException(String e) {
        return LoggingUtils.logAndReturnMessage(m_logger, Level.WARNING, "J2EE OJR0129", new Object[]{e});
    }

    public static String severeHttpStartupException(String e) {
        // Returns the built message, unlike the void startup methods that follow, which only log.
        return LoggingUtils.logAndReturnMessage(m_logger, Level.SEVERE, "J2EE OJR0010", new Object[]{e});
    }

    public static void severeOc4jServerStartupException() {
        // Logs at SEVERE with no parameter and no exception, so the record says nothing about the
        // cause of the failure.
        m_logger.log(Level.SEVERE, "J2EE 0JR0009");
    }

    public static void severeJmsServerStartupException(String s) {
        m_logger.log(Level.SEVERE, "J2EE OJR0011", s);
    }

    public static void severeRMIServerStartupException(Exception e) {
        // The exception is attached as the thrown value of a SEVERE record, so its trace shows at
        // the default levels.
        m_logger.log(Level.SEVERE, "J2EE OJR0012", e);
    }

    public static void infoCheckForUpdatesUsage() {
        // The FINE guard returns without logging when FINE is off; the same pattern repeats in the
        // info methods below, each with its own key and at most one argument.
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 0JR0015");
        }
    }

    public static void warningAppServerConfigUpdateFailed(Exception ex) {
        // Message text goes at WARNING first, then the full exception at FINER through
        // logException; ex must be non-null or getMessage throws before either record is written.
        m_logger.log(Level.WARNING, "J2EE 0JR0018", ex.getMessage());
        logException(ex);
    }

    public static void infoCheckForUpdatesIASSetting() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 0JR0016");
        }
    }

    public static void infoCheckForUpdatesStandaloneSetting() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 0JR0017");
        }
    }

    public static void warningDuplicateApplicationError(String appName) {
        // Logged unconditionally at WARNING with the application name as its only parameter.
        m_logger.log(Level.WARNING, "J2EE 0JR0019", appName);
    }

    public static void infoContainerManagerServicesStarting() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 0JR0020");
        }
    }

    public static void infoLaunchingContainerService(String serviceName) {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 0JR0021", serviceName);
        }
    }

    public static void infoContainerManagerServicesStarted() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 0JR0022");
        }
    }

    public static void infoJavaCacheStarting() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR023");
        }
    }

    public static void infoJavaCacheStarted() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR024");
        }
    }

    public static void warningJavaCacheNotAvailable(Exception ex) {
        // This logs at FINE, not WARNING, and the trace from logException at FINER, so at default
        // levels neither record appears.
        m_logger.log(Level.FINE, "J2EE 00JR025", ex.getMessage());
        logException(ex);
    }

    public static void warningJavaCacheStartFailure(Exception e) {
        // Same two-step FINE then FINER pattern as warningJavaCacheNotAvailable, with a different
        // key.
        m_logger.log(Level.FINE, "J2EE 00JR026", e.getMessage());
        logException(e);
    }

    public static void infoPreInitServerExtensions(String provider) {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR027", provider);
        }
    }

    public static void infoPostInitServerExtensions(String provider) {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR028", provider);
        }
    }

    public static void warningExceptionSettingAutoDeploymentDir(Exception e) {
        // A WARNING with only the message text, then the trace at FINER; a null e throws
        // NullPointerException before anything is logged.
        m_logger.log(Level.WARNING, "J2EE 00JR029", e.getMessage());
        logException(e);
    }

    public static void infoInitLibraryClassLoader(String path) {
        // Picks one record by level: when FINER is on, it logs the detailed key with the path and
        // skips the else branch. For example, with the logger at FINER, only the first key and
        // path are written; at FINE, the first test fails and the second key is written with no
        // path; at INFO, nothing is written.
        if (ServerMessages.isLoggable(Level.FINER)) {
            m_logger.log(Level.FINER, "J2EE 00JR031", path);
        }
        else if (ServerMessages.isLoggable(Level.FINE)) {
            // Reached only when FINER is off but FINE is on, so the path is dropped from this
            // coarser record.
            m_logger.log(Level.FINE, "J2EE 00JR030");
        }
    }

    public static void infoInitLibraryClassLoaderDetail(String path) {
        // The guard tests FINER, but the record itself is written at FINE, so the path shows only
        // when the logger is at FINER or finer.
        if (ServerMessages.isLoggable(Level.FINER)) {
            m_logger.log(Level.FINE, "J2EE 00JR030", path);
        }
    }

    public static void infoInitSharedLibraryLoaders() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR032");
        }
    }

    public static void infoAddingSharedLibrary(String uniqueName) {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR033", uniqueName);
        }
    }

    public static void infoJMSServerStarting() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR034");
        }
    }

    public static void infoJMSServerStarted() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR035");
        }
    }

    public static void infoPreDeployStartupClasses(String className) {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR039", className);
        }
    }

    public static void infoRMIServerStarting() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR036");
        }
    }

    public static void infoRMIServerStarted() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR037");
        }
    }

    public static void severePreDeployStartupClassesFailure(Exception ex) {
        // SEVERE record with the message text, then the full trace at FINER; a caller that needs
        // the trace at default levels won't get it from this method.
        m_logger.log(Level.SEVERE, "J2EE 00JR040", ex.getMessage());
        logException(ex);
    }

    public static void infoAppStarting(String appName) {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR200", appName);
        }
    }

    public static void infoAppStarted(String appName) {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR201", appName);
        }
    }

    public static void infoRegisterSystemMBeans() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR043");
        }
    }

    public static void infoPostDeployStartupClasses(String className) {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR041", className);
        }
    }

    public static void severePostDeployStartupClassesFailure(Exception ex) {
        m_logger.log(Level.SEVERE, "J2EE 00JR042", ex.getMessage());
        // Mirrors severePreDeployStartupClassesFailure with its own key: SEVERE text first, FINER
        // trace second.
        logException(ex);
    }

    public static void infoRMIServerReady() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR038");
        }
    }

    public static void infoHttpServerStarting() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR044");
        }
    }

    public static void infoHttpServerStarted() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR045");
        }
    }

    public static void infoTaskManagerStarted() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR046");
        }
    }

    public static void infoThreadPoolsInitializing() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR047");
        }
    }

    public static void infoThreadPoolInit(String pool) {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR048", pool);
        }
    }

    public static void infoConnectionPoolSameAsSystemPool() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR049");
        }
    }

    public static void infoDoneInitializingThreadPools() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR050");
        }
    }

    public static void warningReassigningSystemStreams(Exception ex) {
        // Same WARNING-then-FINER pattern as the other exception warnings; ex must not be null.
        m_logger.log(Level.WARNING, "J2EE 00JR051", ex.getMessage());
        logException(ex);
    }

    public static void warningInitShutdownHandler(Throwable t) {
        // Accepts any Throwable, including Errors, and follows the same message-then-trace order.
        m_logger.log(Level.WARNING, "J2EE 00JR052", t.getMessage());
        logException(t);
    }

    public static void infoServerStartupTime(String delta) {
        if (ServerMessages.isLoggable(Level.FINE)) {
            // delta is already a String, so the caller formats the elapsed time before calling;
            // this only passes it as the parameter.
            m_logger.log(Level.FINE, "J2EE 00JR053", delta);
        }
    }

    public static void infoDestroyingClassLoaders() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR054");
        }
    }

    public static void infoClosedSharedLibraryLoader(String uniqueName) {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR055", uniqueName);
        }
    }

    public static void infoClosedLibraryClassLoader(String uniqueName) {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR056", uniqueName);
        }
    }

    public static void infoCompleteClassLoaderDestroy() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR057");
        }
    }

    public static void infoTransactionManagerStarting() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR058");
        }
    }

    public static void infoTransactionManagerStarted() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR059");
        }
    }

    public static void infoNoTasksExecuting() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR060");
        }
    }

    public static void infoWaitingForTaskToComplete(String task) {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR061", task);
        }
    }

    public static void infoTaskComplete(String task) {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR062", task);
        }
    }

    public static void infoStoppingContainerService(String serviceName) {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR063", serviceName);
        }
    }

    public static void infoOC4JShutdownStart() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR064");
        }
    }

    public static void infoReceivedTerminate() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR065");
        }
    }

    public static void infoRMIServerStopping() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR066");
        }
    }

    public static void infoRMIServerStartDestroy() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR067");
        }
    }

    public static void infoRMIServerDestroyComplete() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR068");
        }
    }

    public static void infoHttpServerStartDestroy() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR069");
        }
    }

    public static void infoHttpServerDestroyComplete() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR070");
        }
    }

    public static void infoJMSServerStartDestroy() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR071");
        }
    }

    public static void infoJMSServerDestroyComplete() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR072");
        }
    }

    public static void infoTaskManagerStopping() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR073");
        }
    }

    public static void infoTaskManagerStopped() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR074");
        }
    }

    public static void infoContainerServiceStopping() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR075");
        }
    }

    public static void infoContainerServiceStopped() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR076");
        }
    }

    public static void infoPreDestroyServerExtensions(String extensionProviderName) {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR077", extensionProviderName);
        }
    }

    public static void infoPostDestroyServerExtensions(String extensionProviderName) {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR078", extensionProviderName);
        }
    }

    public static void infoTMShutDown() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR079");
        }
    }

    public static void infoIIOPServerShutdownStart() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR080");
        }
    }

    public static void infoIIOPServerShutdownComplete() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR081");
        }
    }

    public static void infoOC4JShutdownComplete() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR082");
        }
    }

    public static void infoApplicationStopping(String appName) {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR202", appName);
        }
    }

    public static void infoApplicationStopped(String appName) {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR203", appName);
        }
    }

    public static void infoThreadPoolDestroyStart() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR083");
        }
    }

    public static void infoThreadPoolDestroyComplete() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR084");
        }
    }

    public static void infoThreadPoolDestroy(String pool) {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR085", pool);
        }
    }

    public static void infoShutdownConfiguredClasses(String className) {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR086", className);
        }
    }

    public static void infoStartServerInitialization() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR087");
        }
    }

    public static void infoServerInitializationComplete() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR088");
        }
    }

    public static void infoInitializingClassLoader(String uniqueName) {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR204", uniqueName);
        }
    }

    public static void warningContextClassLoaderNeedsReset(String expected, String incorrect) {
        // Two parameters, expected first and incorrect second, logged without any level check.
        m_logger.log(Level.WARNING, "J2EE 00JR215", new Object[]{expected, incorrect});
    }

    public static void infoInitializedResourceProviders() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR205");
        }
    }

    public static void infoEJBContainerInitializing() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR207");
        }
    }

    public static void infoLoadingConnectors() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR209");
        }
    }

    public static void infoInitializingDataSources() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR211");
        }
    }

    public static void infoEjbContainerInitialized() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR208");
        }
    }

    public static void infoClassLoaderCommitted(String name, String loaderName) {
        // Like infoInitLibraryClassLoader, at most one record is written: with FINER on, only
        // loaderName is logged under this key at FINER; otherwise, with FINE on, only name is
        // logged under a different key.
        if (ServerMessages.isLoggable(Level.FINER)) {
            m_logger.log(Level.FINER, "J2EE 00JR204", loaderName);
        }
        else if (ServerMessages.isLoggable(Level.FINE)) {
            // Runs only when FINER is off and FINE is on; loaderName is not used on this path.
            m_logger.log(Level.FINE, "J2EE 00JR214", name);
        }
    }

    public static void infoInitializingAppClients() {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR213");
        }
    }

    public static void infoInitializingResourceProvider(String name) {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR206", name);
        }
    }

    public static void infoInitializingDataSource(String name) {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR212", name);
        }
    }

    public static void infoInitializingConnector(String name) {
        if (ServerMessages.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE 00JR210", name);
        }
    }

    public static void warningAppComponentInFailedState(String component, String name) {
        // Two parameters in order component, name, logged at WARNING with no level check.
        m_logger.log(Level.WARNING, "J2EE 00JR217", new Object[]{component, name});
    }

    public static void warningUnableToStartApplication(String name, Throwable t) {
        // The application name goes at WARNING and the throwable at FINER; unlike methods that
        // call getMessage, a null t here doesn't fail at this step and is passed as is to
        // logException.
        m_logger.log(Level.WARNING, "J2EE 00JR218", name);
        logException(t);
    }

    // Loads a class by name, turning a missing class into NoClassDefFoundError.
    static Class classForName(String s) {
        try {
            try {
                // Class.forName loads and initializes the class with this class's own loader, so a
                // static initializer in the named class runs here too.
                return Class.forName(s);
            }
            catch (ClassNotFoundException e) {
                // Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError
                // with the original as its cause; initCause returns Throwable, so the outer catch
                // is what lets this leave the method.
                throw new NoClassDefFoundError().initCause(e);
            }
        }
        catch (Throwable t) {throw rethrow(t);}
    }

    /**
     * Throws t unchanged while the signature declares only a generic T, so checked exceptions pass
     * through undeclared. Because of erasure the cast is not checked at runtime, so no
     * ClassCastException arises. The RuntimeException return type only lets a caller write throw
     * rethrow(t); this method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }
}

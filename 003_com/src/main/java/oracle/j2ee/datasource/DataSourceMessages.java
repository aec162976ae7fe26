/*
 * Messages come in two kinds. Most methods look a key up in the logger's resource bundle through
 * log; the rest pass an English pattern written inline. Both paths end in logText, which formats
 * with MessageFormat, logs only when the level is enabled, and always returns the formatted text.
 * The single logger is created once with the bundle name, and every lookup goes through it.
 */
package oracle.j2ee.datasource;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import oracle.j2ee.util.CustomerLogger;

/**
 * The log messages of the data sources. Each method logs its message (texts from
 * DataSourceMessageBundle, parameters filled in) at its level and returns the text, so callers
 * can also put it into an exception. A Throwable parameter is logged with its stack trace.
 */
public class DataSourceMessages
{
    /**
     * Shared by every method without parameters; MessageFormat and logText only read it.
     */
    private static final Object[] NO_PARAMS = new Object[0];

    /**
     * text() reads keys from the bundle named here. The logger name groups all data source
     * messages.
     */
    private static final Logger m_logger =
        CustomerLogger.getLogger("oracle.j2ee.datasource", DataSourceMessageBundle.class.getName());

    /** Whether FINER messages (connection tracing) are logged; read once at start. */
    public static final boolean LOG_LEVEL_FINER_OR_HIGHER = m_logger.isLoggable(Level.FINER);

    /**
     * Asks the logger at call time, so it follows level changes made after start, unlike
     * LOG_LEVEL_FINER_OR_HIGHER.
     */
    public static boolean isLoggable(Level level)
    {
        return m_logger.isLoggable(level);
    }

    /**
     * Falls back to the key itself when the logger has no bundle or the bundle lacks the key, so a
     * message is never lost. The key then serves as the pattern in logText.
     */
    private static String text(String key)
    {
        try
        {
            ResourceBundle b = m_logger.getResourceBundle();
            return (b == null) ? key : b.getString(key);
        }
        catch (MissingResourceException e)
        {
            // getString throws this for a key absent from the bundle; it is caught here instead of
            // failing the caller.
            return key;
        }
    }

    /**
     * Used by the bundle-keyed methods. It resolves the text, then formats and logs it the same
     * way as an inline pattern.
     */
    private static String log(Level level, String key, Object[] params)
    {
        return logText(level, text(key), params);
    }

    private static String logText(Level level, String pattern, Object[] params)
    {
        // Formatted before the level check because the text is returned even when nothing is
        // logged. MessageFormat renders numbers for the default locale, so a count of 1500 appears
        // as 1,500 in an English locale.
        String msg = MessageFormat.format(pattern, params);
        if (m_logger.isLoggable(level))
        {
            // The record is built by hand so that a Throwable parameter can be attached with
            // setThrown. The logger name is set explicitly because a record made this way carries
            // none.
            LogRecord r = new LogRecord(level, msg);
            r.setLoggerName(m_logger.getName());
            // When several parameters are Throwables, each one replaces the previous, so only the
            // last is attached. All of them still appear in the text through toString.
            for (int i = 0; i < params.length; i++)
                if (params[i] instanceof Throwable)
                    r.setThrown((Throwable) params[i]);
            m_logger.log(r);
        }
        return msg;
    }

    /**
     * The debug methods log at FINER with inline patterns, so they do not depend on the bundle.
     * Callers can test LOG_LEVEL_FINER_OR_HIGHER first to avoid building the arguments.
     */
    public static String debugAfterGetConnection(Object p0)
    {
        return logText(Level.FINER, "Obtained a connection from {0}.", new Object[] {p0});
    }

    public static String debugBeforeGetConnection(Object p0)
    {
        return logText(Level.FINER, "Getting a connection from {0}.", new Object[] {p0});
    }

    /**
     * With p0 = conn7, p1 = 12, p2 = 3 and p3 = main, the text is: Connection conn7 closed; 12
     * closed in all, 3 still open; thread main.
     */
    public static String debugConnectionClosed(Object p0, Object p1, Object p2, Object p3)
    {
        return logText(Level.FINER, "Connection {0} closed; {1} closed in all, {2} still open; thread {3}.", new Object[] {p0, p1, p2, p3});
    }

    public static String debugConnectionOpened(Object p0, Object p1, Object p2, Object p3)
    {
        return logText(Level.FINER, "Connection {0} opened; {1} opened in all, {2} still open; thread {3}.", new Object[] {p0, p1, p2, p3});
    }

    public static String debugPhysicalConnectionObtained(Object p0, Object p1, Object p2, Object p3)
    {
        return logText(Level.FINER, "Physical connection {0} obtained; {1} obtained in all, {2} active; thread {3}.", new Object[] {p0, p1, p2, p3});
    }

    /**
     * p2 is an active count here, rather than the still-open count used by the connection opened
     * and closed messages.
     */
    public static String debugPhysicalConnectionReleased(Object p0, Object p1, Object p2, Object p3)
    {
        return logText(Level.FINER, "Physical connection {0} released; {1} released in all, {2} active; thread {3}.", new Object[] {p0, p1, p2, p3});
    }

    /**
     * Has no placeholders and no quotes, so the pattern is returned as written whether or not
     * FINER is enabled.
     */
    public static String finerUncommittedLocalTxDetected()
    {
        return logText(Level.FINER, "An uncommitted local transaction was found on a connection being released; it is rolled back.", NO_PARAMS);
    }

    /**
     * Logged at INFO. If p1 is a Throwable, it appears in the text through toString and is also
     * attached, so its stack trace is logged.
     */
    public static String infoFatalErrorDetected(Object p0, Object p1)
    {
        return logText(Level.INFO, "Fatal database error {0} detected; the connection pool is purged. Exception: {1}.", new Object[] {p0, p1});
    }

    /**
     * From here on most methods are bundle-keyed; the level is fixed by each method, not by the
     * bundle.
     */
    public static String infoXAResourceWrapperIsSameRmCalled()
    {
        return log(Level.INFO, DataSourceMessageBundle.KEY_XARESOURCEWRAPPERISSAMERMCALLED, NO_PARAMS);
    }

    public static String severeAssociateManagedConnection(Object p0)
    {
        return log(Level.SEVERE, DataSourceMessageBundle.KEY_ASSOCIATEMANAGEDCONNECTION, new Object[] {p0});
    }

    /**
     * Uses an inline SEVERE pattern, so its text stays the same whatever bundle is installed.
     */
    public static String severeConfigCreateXMLException(Object p0, Object p1)
    {
        return logText(Level.SEVERE, "Exception occurred creating the XML of {0}. Exception: {1}.", new Object[] {p0, p1});
    }

    public static String severeCreateDriverDataSourceException(Object p0, Object p1)
    {
        return log(Level.SEVERE, DataSourceMessageBundle.KEY_CREATEDRIVERDATASOURCEEXCEPTION, new Object[] {p0, p1});
    }

    /**
     * Passes no parameters. Even so, a single apostrophe in the bundle text is consumed by
     * MessageFormat, so it has to be doubled there to appear.
     */
    public static String severeDataSourceConnectionPoolConstructorConfigurationNull()
    {
        return log(Level.SEVERE, DataSourceMessageBundle.KEY_DATASOURCECONNECTIONPOOLCONSTRUCTORCONFIGURATIONNULL, NO_PARAMS);
    }

    public static String severeDataSourceConnectionPoolConstructorResourceAdapterNull()
    {
        return log(Level.SEVERE, DataSourceMessageBundle.KEY_DATASOURCECONNECTIONPOOLCONSTRUCTORRESOURCEADAPTERNULL, NO_PARAMS);
    }

    public static String severeICCOracleXADataSourceNull()
    {
        return log(Level.SEVERE, DataSourceMessageBundle.KEY_ICCORACLEXADATASOURCENULL, NO_PARAMS);
    }

    public static String severeOracleXADataSourceNull()
    {
        return log(Level.SEVERE, DataSourceMessageBundle.KEY_ORACLEXADATASOURCENULL, NO_PARAMS);
    }

    public static String severeIntercept(Object p0)
    {
        return log(Level.SEVERE, DataSourceMessageBundle.KEY_INTERCEPT, new Object[] {p0});
    }

    public static String severeInvalidHandle(Object p0)
    {
        return log(Level.SEVERE, DataSourceMessageBundle.KEY_INVALIDHANDLE, new Object[] {p0});
    }

    public static String severeManagedConnectionFactorySetDataSourceConnectionPool()
    {
        return log(Level.SEVERE, DataSourceMessageBundle.KEY_MANAGEDCONNECTIONFACTORYSETDATASOURCECONNECTIONPOOL, NO_PARAMS);
    }

    public static String severeManagedConnectionFactorySetResourceAdapterInvalidImplementationClass(Object p0)
    {
        return log(Level.SEVERE, DataSourceMessageBundle.KEY_MANAGEDCONNECTIONFACTORYSETRESOURCEADAPTERINVALIDIMPLEMENTATIONCLASS, new Object[] {p0});
    }

    public static String severeManagedJDBCDataSourceCallbackNull()
    {
        return log(Level.SEVERE, DataSourceMessageBundle.KEY_MANAGEDJDBCDATASOURCECALLBACKNULL, NO_PARAMS);
    }

    public static String severeManagedJDBCDataSourceManagedDataSourceConfigNull()
    {
        return log(Level.SEVERE, DataSourceMessageBundle.KEY_MANAGEDJDBCDATASOURCEMANAGEDDATASOURCECONFIGNULL, NO_PARAMS);
    }

    public static String severeManagedJDBCDataSourceManagedDataSourceNull()
    {
        return log(Level.SEVERE, DataSourceMessageBundle.KEY_MANAGEDJDBCDATASOURCEMANAGEDDATASOURCENULL, NO_PARAMS);
    }

    public static String severeManagedJDBCDataSourcePoolNameNull()
    {
        return log(Level.SEVERE, DataSourceMessageBundle.KEY_MANAGEDJDBCDATASOURCEPOOLNAMENULL, NO_PARAMS);
    }

    public static String severePreInvokeInBuildMethod(Object p0)
    {
        return log(Level.SEVERE, DataSourceMessageBundle.KEY_PREINVOKEINBUILDMETHOD, new Object[] {p0});
    }

    /**
     * p0 and p1 are placed wherever the bundle pattern numbers them. If either is a Throwable, it
     * is attached to the record.
     */
    public static String severeSetConnectionPoolDataSourceLoginTimeout(Object p0, Object p1)
    {
        return log(Level.SEVERE, DataSourceMessageBundle.KEY_SETCONNECTIONPOOLDATASOURCELOGINTIMEOUT, new Object[] {p0, p1});
    }

    public static String severeSetDataSourceLoginTimeout(Object p0, Object p1)
    {
        return log(Level.SEVERE, DataSourceMessageBundle.KEY_SETDATASOURCELOGINTIMEOUT, new Object[] {p0, p1});
    }

    public static String severeSetXADataSourceLoginTimeout(Object p0, Object p1)
    {
        return log(Level.SEVERE, DataSourceMessageBundle.KEY_SETXADATASOURCELOGINTIMEOUT, new Object[] {p0, p1});
    }

    public static String warningClassNotFoundExceptionCreatingProxyInterface(Object p0, Object p1)
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_CLASSNOTFOUNDEXCEPTIONCREATINGPROXYINTERFACE, new Object[] {p0, p1});
    }

    public static String warningClosedHandle(Object p0)
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_CLOSEDHANDLE, new Object[] {p0});
    }

    public static String warningDataSourceConnectionPoolConstructorAppNameNull()
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_DATASOURCECONNECTIONPOOLCONSTRUCTORAPPNAMENULL, NO_PARAMS);
    }

    public static String warningDataSourceConnectionPoolRefreshConnectionPool(Object p0)
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_DATASOURCECONNECTIONPOOLREFRESHCONNECTIONPOOL, new Object[] {p0});
    }

    public static String warningDataSourceConnectionPoolSetCacheManagerProperty(Object p0, Object p1)
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_DATASOURCECONNECTIONPOOLSETCACHEMANAGERPROPERTY, new Object[] {p0, p1});
    }

    public static String warningDataSourceConnectionPoolSetInactivityTimeout(Object p0)
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_DATASOURCECONNECTIONPOOLSETINACTIVITYTIMEOUT, new Object[] {p0});
    }

    public static String warningDataSourceConnectionPoolSetInitialCapacity(Object p0)
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_DATASOURCECONNECTIONPOOLSETINITIALCAPACITY, new Object[] {p0});
    }

    public static String warningDataSourceConnectionPoolSetMaxConnections(Object p0)
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_DATASOURCECONNECTIONPOOLSETMAXCONNECTIONS, new Object[] {p0});
    }

    public static String warningDataSourceConnectionPoolSetMinConnections(Object p0)
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_DATASOURCECONNECTIONPOOLSETMINCONNECTIONS, new Object[] {p0});
    }

    public static String warningDataSourceConnectionPoolSetUsedConnectionWaitTimeout(Object p0)
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_DATASOURCECONNECTIONPOOLSETUSEDCONNECTIONWAITTIMEOUT, new Object[] {p0});
    }

    public static String warningDataSourceConnectionPoolStopOracleDataSource(Object p0)
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_DATASOURCECONNECTIONPOOLSTOPORACLEDATASOURCE, new Object[] {p0});
    }

    public static String warningDataSourceConnectionPoolStopOracleDataSourceNoSuchMethodError()
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_DATASOURCECONNECTIONPOOLSTOPORACLEDATASOURCENOSUCHMETHODERROR, NO_PARAMS);
    }

    public static String warningExceptionSettingProxyInterfaces(Object p0, Object p1)
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_EXCEPTIONSETTINGPROXYINTERFACES, new Object[] {p0, p1});
    }

    public static String warningGettingICCStatistics(Object p0, Object p1)
    {
        return logText(Level.WARNING, "Exception occurred getting the statistics of connection cache {0}. Exception: {1}.", new Object[] {p0, p1});
    }

    /**
     * A null p0 is shown as the text null; any other value is shown through its toString.
     */
    public static String warningGlobalTxActive(Object p0)
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_GLOBALTXACTIVE, new Object[] {p0});
    }

    public static String warningHandleFatalErrorException(Object p0)
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_HANDLEFATALERROREXCEPTION, new Object[] {p0});
    }

    public static String warningMCI_DestroyStatementCacheClosePreparedStatement(Object p0)
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_MCI_DESTROYSTATEMENTCACHECLOSEPREPAREDSTATEMENT, new Object[] {p0});
    }

    public static String warningMCI_InitStatementCacheClosePreparedStatement(Object p0)
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_MCI_INITSTATEMENTCACHECLOSEPREPAREDSTATEMENT, new Object[] {p0});
    }

    public static String warningMCI_activateOracleSQLTraceCloseException(Object p0)
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_MCI_ACTIVATEORACLESQLTRACECLOSEEXCEPTION, new Object[] {p0});
    }

    public static String warningMCI_activateOracleSQLTraceException(Object p0)
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_MCI_ACTIVATEORACLESQLTRACEEXCEPTION, new Object[] {p0});
    }

    public static String warningManagedConnectionFactorySetManagedDataSourceConfigXML(Object p0)
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_MANAGEDCONNECTIONFACTORYSETMANAGEDDATASOURCECONFIGXML, new Object[] {p0});
    }

    public static String warningManagedJDBCDataSourceTestConnection(Object p0)
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_MANAGEDJDBCDATASOURCETESTCONNECTION, new Object[] {p0});
    }

    public static String warningManagedJDBCDataSourceTestConnectionCloseConnection(Object p0)
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_MANAGEDJDBCDATASOURCETESTCONNECTIONCLOSECONNECTION, new Object[] {p0});
    }

    public static String warningNativeJDBCDataSourceTestConnection(Object p0)
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_NATIVEJDBCDATASOURCETESTCONNECTION, new Object[] {p0});
    }

    public static String warningNativeJDBCDataSourceTestConnectionCloseConnection(Object p0)
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_NATIVEJDBCDATASOURCETESTCONNECTIONCLOSECONNECTION, new Object[] {p0});
    }

    /**
     * p1 is where the connection was opened. If it is passed as a Throwable, its stack trace is
     * logged in addition to its toString.
     */
    public static String warningUnclosedConnection(Object p0, Object p1)
    {
        return logText(Level.WARNING, "Connection {0} was not closed by the application; it was opened at: {1}", new Object[] {p0, p1});
    }

    /**
     * Both parameters are formatted as given, and Number values get locale grouping just like the
     * debug counts.
     */
    public static String warningUpdatePoolSizeLowerBoundGetMinConnections(Object p0, Object p1)
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_UPDATEPOOLSIZELOWERBOUNDGETMINCONNECTIONS, new Object[] {p0, p1});
    }

    public static String warningUpdatePoolSizeUpperBoundGetMaxConnections(Object p0, Object p1)
    {
        return log(Level.WARNING, DataSourceMessageBundle.KEY_UPDATEPOOLSIZEUPPERBOUNDGETMAXCONNECTIONS, new Object[] {p0, p1});
    }

    /**
     * Has the same shape as warningGettingICCStatistics: the pool name is p0 and the exception is
     * p1, attached when it is a Throwable.
     */
    public static String warningUpdatePoolSizesGetPoolSizes(Object p0, Object p1)
    {
        return logText(Level.WARNING, "Exception occurred getting the pool sizes of connection pool {0}. Exception: {1}.", new Object[] {p0, p1});
    }
}

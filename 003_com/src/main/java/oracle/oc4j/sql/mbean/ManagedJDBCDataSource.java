/*
 * Exposes one managed JDBC data source as a JMX model MBean, adding its own attributes and
 * operations to those of the base data source MBean. The callback supplies the managed data source
 * and its configuration. init validates both, registers attribute and operation metadata, and, for
 * a live instance, hands the MBean to the data source through setMBean. Setters write the new
 * value to the configuration object first and then to the running data source, and most of them
 * wrap failures in MBeanException. Copy, remove and rename are delegated to the application
 * callback, and statistics are built on demand from the connection pool.
 */
package oracle.oc4j.sql.mbean;

import static oracle.oc4j.sql.mbean.MBeanUtils.*;

import com.dorbevel.server.UnSupportedMBeanOperationException;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;

import javax.management.MBeanException;
import javax.management.MBeanParameterInfo;
import javax.management.j2ee.statistics.Stats;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.j2ee.datasource.DataSourceMessages;
import oracle.oc4j.admin.jmx.server.mbeans.model.ModelMBeanFactory;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.mbeans.JDBCDataSource;
import oracle.oc4j.admin.management.mbeans.StatisticsProvider;
import oracle.oc4j.sql.DataSourceException;
import oracle.oc4j.sql.ManagedDataSource;
import oracle.oc4j.sql.config.DataSourceConfigException;
import oracle.oc4j.sql.config.ManagedDataSourceConfig;
import oracle.oc4j.sql.spi.ManagedConnectionFactoryImpl;

/**
 * Also acts as a StatisticsProvider, so the stats attribute and getstatisticsProvider must agree
 * on when statistics exist.
 */
public class ManagedJDBCDataSource extends JDBCDataSource implements ManagedJDBCDataSourceMBean, StatisticsProvider
{

    /**
     * Supplies the managed data source and its configuration; getMBeanInfo reuses it to build the
     * throwaway locale instances.
     */
    private ManagedJDBCDataSourceCallBack m_callBack;

    /**
     * Assigned by validateCallBack; non-null once any constructor returns normally.
     */
    private ManagedDataSource m_managedDataSource = null;

    /**
     * Assigned by validateCallBack after the data source; non-null once construction succeeds.
     */
    private ManagedDataSourceConfig m_managedDataSourceConfig = null;

    /**
     * Set only by the public constructor; it stays null in instances built through the locale
     * constructor.
     */
    private String m_connectionPoolName = null;

    public ManagedJDBCDataSource(String connectionPoolName, String name, ManagedJDBCDataSourceCallBack callBack) throws IllegalArgumentException
    {
        super(connectionPoolName, name, callBack.getJ2EEApplicationCallBackIf());
        // Java requires the super call to come first, so the pool name can only be checked after
        // the base class has been built.
        if (connectionPoolName == null) {
            String msg = DataSourceMessages.severeManagedJDBCDataSourcePoolNameNull();
            throw new IllegalArgumentException(msg);
        }
        m_connectionPoolName = connectionPoolName;
        // false marks a live instance, so init ends by registering this MBean with the managed
        // data source.
        init(callBack, false);
    }

    // Used only to build locale-specific MBean info; not attached to the data source.
    private ManagedJDBCDataSource(Locale locale, ManagedJDBCDataSourceCallBack callBack) throws IllegalArgumentException
    {
        super(locale);
        init(callBack, true);
    }

    public ModelMBeanInfo getMBeanInfo(Locale locale)
    {
        try
        {
            // A new instance is built so that the metadata descriptions come from that locale's
            // messages; sharing m_callBack makes it validate against the same data source. The
            // checked MBeanException is rethrown unchecked because this method declares no checked
            // exceptions.
            return ModelMBeanFactory.getModelMBeanInfo(new ManagedJDBCDataSource(locale, m_callBack));
        }
        catch (MBeanException e)
        {
            throw new JMXRuntimeException(e);
        }
    }

    /**
     * Checks run in a fixed order: callback, then data source, then configuration. Each failure
     * throws IllegalArgumentException with a localized message. Fields are assigned as the checks
     * pass, so a config failure leaves m_managedDataSource already set.
     */
    private void validateCallBack() throws IllegalArgumentException
    {
        if (m_callBack == null)
        {
            String msg = DataSourceMessages.severeManagedJDBCDataSourceCallbackNull();
            throw new IllegalArgumentException(msg);
        }
        m_managedDataSource = m_callBack.getManagedDataSource();
        if (m_managedDataSource == null)
        {
            String msg = DataSourceMessages.severeManagedJDBCDataSourceManagedDataSourceNull();
            throw new IllegalArgumentException(msg);
        }
        m_managedDataSourceConfig = m_callBack.getManagedDataSourceConfig();
        if (m_managedDataSourceConfig == null)
        {
            String msg = DataSourceMessages.severeManagedJDBCDataSourceManagedDataSourceConfigNull();
            throw new IllegalArgumentException(msg);
        }
    }

    private void init(ManagedJDBCDataSourceCallBack callBack, boolean localeInit) throws IllegalArgumentException
    {
        m_callBack = callBack;
        validateCallBack();
        // The stats attribute is published only under the same condition that makes
        // getstatisticsProvider return true.
        if (DMSUtils.isDMSActive())
        {

            // Flags are readable true, writable false, is-getter false, so the attribute is
            // read-only and its value is never persisted.
            addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("stats",
                                                                   "javax.management.j2ee.statistics.Stats",
                                                                   getLocalizedMessage("managedjdbcdatasource_stats"),
                                                                   true,
                                                                   false,
                                                                   false),
                                       NEVER_PERSISTENCE_PROPERTIES);
        }

        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("validTransactionLevels",
                                                               "[Ljava.lang.String;",
                                                               getLocalizedMessage("managedjdbcdatasource_ValidTransactionLevels"),
                                                               true,
                                                               false,
                                                               false),
                                   NEVER_PERSISTENCE_PROPERTIES);

        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("transactionLevel",
                                                               "java.lang.String",
                                                               getLocalizedMessage("managedjdbcdatasource_TransactionLevel"),
                                                               true,
                                                               false,
                                                               false),
                                   NEVER_PERSISTENCE_PROPERTIES);

        // The trace attribute and its two operations are published only when the pool reports
        // isICC; otherwise clients see none of them.
        if (m_managedDataSource.getManagedConnectionFactory().getDataSourceConnectionPool().isICC())
        {

            addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("activeSQLTrace",
                                                                   "java.lang.Boolean",
                                                                   getLocalizedMessage("managedjdbcdatasource_ActiveSQLTrace"),
                                                                   true,
                                                                   false,
                                                                   false),
                                       NEVER_PERSISTENCE_PROPERTIES);

            // One empty parameter array is shared, because both trace operations take no arguments
            // and return void.
            MBeanParameterInfo[] params = new MBeanParameterInfo[0];
            addModelMBeanOperationInfo(new ModelMBeanOperationInfo("activateSQLTrace",
                                                                   getLocalizedMessage("managedjdbcdatasource_activateSQLTrace"),
                                                                   params,
                                                                   "void",
                                                                   ModelMBeanOperationInfo.ACTION),
                                       NEVER_PERSISTENCE_PROPERTIES);

            addModelMBeanOperationInfo(new ModelMBeanOperationInfo("deactivateSQLTrace",
                                                                   getLocalizedMessage("managedjdbcdatasource_deactivateSQLTrace"),
                                                                   params,
                                                                   "void",
                                                                   ModelMBeanOperationInfo.ACTION),
                                       NEVER_PERSISTENCE_PROPERTIES);
        }

        // Unlike the read-only attributes above, this one is writable and uses on-update
        // persistence, so changes made through JMX are meant to be saved.
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("manageLocalTransactions",
                                                               "java.lang.Boolean",
                                                               getLocalizedMessage("j2eeapplication_createDataSource_manageLocalTransactions"),
                                                               true,
                                                               true,
                                                               false),
                                   ON_UPDATE_PERSISTENCE_PROPERTIES);

        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("manageSqlObjectsValues",
                                                               "[Ljava.lang.String;",
                                                               getLocalizedMessage("managedjdbcdatasource_manageSqlObjectsValues"),
                                                               true,
                                                               false,
                                                               false),
                                   NEVER_PERSISTENCE_PROPERTIES);

        // Writable with on-update persistence, like manageLocalTransactions; its allowed values
        // are published separately as manageSqlObjectsValues.
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("manageSqlObjects",
                                                               "java.lang.String",
                                                               getLocalizedMessage("j2eeapplication_createDataSource_manageSqlObjects"),
                                                               true,
                                                               true,
                                                               false),
                                   ON_UPDATE_PERSISTENCE_PROPERTIES);

        // A locale instance must not replace the live MBean reference held by the data source.
        if (!localeInit)
        {
            m_managedDataSource.setMBean(this);
        }
    }

    public String gettransactionLevel()
    {
        return m_managedDataSourceConfig.getTxLevel();
    }

    public String[] getvalidTransactionLevels()
    {
        // Builds a fresh two-element array on each call, so a caller that changes the returned
        // array affects no other caller.
        String[] levels = new String[2];
        levels[0] = "local";
        levels[1] = "global";
        return levels;
    }

    public boolean getactiveSQLTrace()
    {
        // Reads the flag from the current managed connection factory on every call rather than
        // caching it.
        ManagedConnectionFactoryImpl managedConnectionFactory = m_managedDataSource.getManagedConnectionFactory();
        return managedConnectionFactory.isOracleSQLTraceActive();
    }

    /**
     * Synchronized like the other mutators, so trace toggles, renames and setters on one MBean run
     * one at a time.
     */
    public synchronized void activateSQLTrace()
    {
        ManagedConnectionFactoryImpl managedConnectionFactory = m_managedDataSource.getManagedConnectionFactory();
        managedConnectionFactory.setOracleSQLTraceActive(true);
    }

    public synchronized void deactivateSQLTrace()
    {
        ManagedConnectionFactoryImpl managedConnectionFactory = m_managedDataSource.getManagedConnectionFactory();
        managedConnectionFactory.setOracleSQLTraceActive(false);
    }

    public String getjdbcDriver() throws JMXException
    {
        // Passes the pool name, this MBean and the owning application name to the shared helper.
        return MBeanUtils.getJdbcDriver(m_connectionPoolName, this, getApplicationName());
    }

    public synchronized void copyDataSource(String newDataSourceName, String jndiLocation) throws MBeanException
    {
        try
        {
            // The callback receives the current name, then the JNDI location, then the new name;
            // this order differs from this method's parameters. Any failure is wrapped in
            // MBeanException.
            getApplicationCallBack().copyManagedDataSource(getName(), jndiLocation, newDataSourceName);
        }
        catch (Exception exception)
        {
            throw new MBeanException(exception);
        }
    }

    public synchronized void removeDataSource() throws DataSourceException, MBeanException
    {
        // Not wrapped: DataSourceException and MBeanException from the callback reach the caller
        // unchanged.
        getApplicationCallBack().removeManagedDataSource(getName());
    }

    public String testConnection(String sqlStatement)
    {
        // Null user and password select the data source's default credentials.
        return testConnection(sqlStatement, null, null);
    }

    public String testConnection(String sqlStatement, String user, String password)
    {
        Connection connection = null;
        try
        {
            // The no-argument getConnection is used only when both values are null; if just one is
            // null, the other path receives that null.
            if (user == null && password == null)
                connection = m_managedDataSource.getConnection();
            else
                connection = m_managedDataSource.getConnection(user, password);
            Statement statement = connection.createStatement();
            // The result set is ignored; success means only that executeQuery did not throw.
            statement.executeQuery(sqlStatement);
        }
        catch (Exception exception)
        {
            // Every failure, including a bad or null SQL string, is reported as a returned warning
            // message instead of an exception; the finally block still closes any open connection.
            return DataSourceMessages.warningManagedJDBCDataSourceTestConnection(exception);
        }
        finally
        {
            try
            {
                if (connection != null)
                    connection.close();
            }
            catch (SQLException sqlException)
            {
                // A failure while closing is passed to the message call and does not change the
                // result the method returns.
                DataSourceMessages.warningManagedJDBCDataSourceTestConnectionCloseConnection(sqlException);
            }
        }
        // Reached only when a connection was obtained and the query ran without an exception.
        return "Test was successful.";
    }

    public String getdataSourceName()
    {
        return m_managedDataSource.getDataSourceName();
    }

    public synchronized void setdataSourceName(String dataSourceName) throws MBeanException
    {
        try
        {
            // The application is renamed first, using the old name still held in the
            // configuration. If that fails, nothing else has changed yet.
            getApplicationCallBack().renameManagedDataSource(m_managedDataSourceConfig.getName(), dataSourceName);
            // The MBean is unregistered under its old object name, and then the names are updated;
            // setBaseObjectName rebuilds the object name from the new name before registration.
            // Reversing these steps would register or unregister the wrong name.
            unregisterMBean();
            m_managedDataSourceConfig.setName(dataSourceName);
            m_managedDataSource.setDataSourceName(dataSourceName);
            setName(dataSourceName);
            setBaseObjectName();
            registerMBean();
        }
        catch (DataSourceConfigException e)
        {
            throw new MBeanException(e);
        }
        catch (DataSourceException e)
        {
            throw new MBeanException(e);
        }
        catch (UnSupportedMBeanOperationException e)
        {
            throw new MBeanException(e);
        }
    }

    public String getjndiName()
    {
        return m_managedDataSourceConfig.getJndiName();
    }

    public String getuser()
    {
        return m_managedDataSourceConfig.getUser();
    }

    public synchronized void setuser(String user) throws MBeanException
    {
        try
        {
            // The configuration is updated before the running data source, so a failure in the
            // data source setter leaves the configuration already changed. Any exception is
            // wrapped.
            m_managedDataSourceConfig.setUser(user);
            m_managedDataSource.setUser(user);
        }
        catch (Exception exception)
        {
            throw new MBeanException(exception);
        }
    }

    public String getpassword()
    {
        return m_managedDataSourceConfig.getPassword();
    }

    public synchronized void setpassword(String password) throws MBeanException
    {
        try
        {
            // Same order as setuser: the stored configuration first, then the live data source,
            // with any exception wrapped in MBeanException.
            m_managedDataSourceConfig.setPassword(password);
            m_managedDataSource.setPassword(password);
        }
        catch (Exception exception)
        {
            throw new MBeanException(exception);
        }
    }

    public int getloginTimeout() throws MBeanException
    {
        try
        {
            // Read from the live data source rather than the configuration; any exception is
            // wrapped.
            return m_managedDataSource.getLoginTimeout();
        }
        catch (Exception exception)
        {
            throw new MBeanException(exception);
        }
    }

    public synchronized void setloginTimeout(Integer loginTimeout) throws MBeanException
    {
        try
        {
            // Takes an Integer, unlike the int getter, and passes it to both the configuration and
            // the data source.
            m_managedDataSourceConfig.setLoginTimeout(loginTimeout);
            m_managedDataSource.setLoginTimeout(loginTimeout);
        }
        catch (Exception exception)
        {
            throw new MBeanException(exception);
        }
    }

    public boolean getmanageLocalTransactions()
    {
        return m_managedDataSource.getManageLocalTransactions();
    }

    public synchronized void setmanageLocalTransactions(Boolean manageLocalTransactions)
    {
        // Nothing is wrapped here, so runtime exceptions from either setter reach the JMX caller
        // unchanged.
        m_managedDataSourceConfig.setManageLocalTransactions(manageLocalTransactions);
        m_managedDataSource.setManageLocalTransactions(manageLocalTransactions);
    }

    public String[] getmanageSqlObjectsValues()
    {
        // Fixed allowed values for manageSqlObjects; each call returns a new array.
        String[] values = new String[2];
        values[0] = "basic";
        values[1] = "all";
        return values;
    }

    public String getmanageSqlObjects()
    {
        return m_managedDataSource.getManageSqlObjects();
    }

    public synchronized void setmanageSqlObjects(String manageSqlObjects) throws MBeanException
    {
        try
        {
            // Any exception from either setter is wrapped; the value is not checked here against
            // the two allowed values.
            m_managedDataSourceConfig.setManageSqlObjects(manageSqlObjects);
            m_managedDataSource.setManageSqlObjects(manageSqlObjects);
        }
        catch (Exception exception)
        {
            throw new MBeanException(exception);
        }
    }

    public ManagedJDBCDataSourceCallBack getCallBack()
    {
        return m_callBack;
    }

    public String getConnectionPoolName()
    {
        return m_connectionPoolName;
    }

    public DMSJDBCConnectionPoolStats getDmsConnectionPoolStats()
    {
        // Walks from the data source to its factory and then its pool on every call, so the result
        // always comes from the current pool.
        return m_managedDataSource.getManagedConnectionFactory().getDataSourceConnectionPool().getDMSStats();
    }

    public ManagedDataSource getManagedDataSource()
    {
        return m_managedDataSource;
    }

    public boolean getstatisticsProvider()
    {
        // Uses the same DMSUtils check that init uses to decide whether to publish the stats
        // attribute.
        if (DMSUtils.isDMSActive())
            return true;
        return false;
    }

    public Stats getstats()
    {
        // Builds a new stats object from this MBean on each call; nothing is cached between calls.
        return new JDBCStatsImpl(this);
    }
}

/*
 * The application-facing DataSource of a managed data source. Every request goes through allocate,
 * which asks the connection manager for a connection using the managed connection factory and a
 * request info of user, password and a transactional flag. Failed attempts are retried after a
 * pause. Handles handed out are kept as weak keys, so getOpenConnectionCount reports those not yet
 * cleaned up. User, password, name and login timeout are copied from the factory's configuration
 * at construction. The local-transaction and SQL-object settings are read and written through that
 * configuration instead.
 */
package oracle.oc4j.sql;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Logger;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.sql.DataSource;

import oracle.j2ee.datasource.DataSourceMessages;
import oracle.oc4j.sql.config.DataSourceConfigException;
import oracle.oc4j.sql.config.ManagedDataSourceConfig;
import oracle.oc4j.sql.mbean.ManagedJDBCDataSource;
import oracle.oc4j.sql.spi.ConnectionHandle;
import oracle.oc4j.sql.spi.ConnectionRequestInfoImpl;
import oracle.oc4j.sql.spi.ManagedConnectionFactoryImpl;

/**
 * The data source applications look up for a managed-data-source: its connections come from the
 * connection manager (and so the pool) of its managed connection factory, and take part in
 * global transactions unless asked for as non-transactional. User, password, name and login
 * timeout start from the managed-data-source configuration and may be changed at run time.
 */
public class ManagedDataSource implements DataSource, NonTransactionalConnectionFactory, CommonDataSource
{
    private final ManagedConnectionFactoryImpl m_mcf;
    private final ConnectionManager m_connectionManager;
    private final ManagedDataSourceDebugInfo m_debug = new ManagedDataSourceDebugInfo();
    private String m_user;
    private String m_password;
    private String m_dataSourceName;
    private int m_loginTimeout;
    private PrintWriter m_logWriter;
    private ManagedJDBCDataSource m_mbean;
    /**
     * Weak keys let handles that are garbage collected without being closed drop out of the count
     * by themselves; access is guarded by the map's own monitor.
     */
    private final Map m_openHandles = new WeakHashMap();
    /**
     * These defaults of one second and three attempts stay in force when the factory has no
     * connection pool.
     */
    private int m_connectionRetryInterval = 1;
    private int m_maxConnectAttempts = 3;

    public ManagedDataSource(ManagedConnectionFactoryImpl mcf, ConnectionManager connectionManager)
    {
        m_mcf = mcf;
        m_connectionManager = connectionManager;
        // A factory without a managed-data-source configuration leaves user, password and name
        // null and the login timeout zero.
        ManagedDataSourceConfig config = mcf.getManagedDataSourceConfig();
        if (config != null)
        {
            m_user = config.getUser();
            m_password = config.getPassword();
            m_dataSourceName = config.getName();
            m_loginTimeout = config.getLoginTimeout();
        }
        DataSourceConnectionPool pool = mcf.getDataSourceConnectionPool();
        if (pool != null)
        {
            m_connectionRetryInterval = pool.getConfig().getConnectionRetryInterval();
            m_maxConnectAttempts = pool.getConfig().getMaxConnectAttempts();
        }
    }

    /** Seconds to wait before trying again after a failed connection attempt. */
    public synchronized void setConnectionRetryInterval(int seconds)
    {
        m_connectionRetryInterval = seconds;
    }

    /** How many times a connection is tried before the failure is reported. */
    public synchronized void setMaxConnectAttempts(int attempts)
    {
        m_maxConnectAttempts = attempts;
    }

    public ManagedConnectionFactoryImpl getManagedConnectionFactory()
    {
        return m_mcf;
    }

    public boolean isOracle()
    {
        return m_mcf.isOracle();
    }

    /** The JDBC URL of the connection pool behind this data source. */
    public String getUrl()
    {
        return m_mcf.getDataSourceConnectionPool().getConfig().getConnectionFactoryConfig().getUrl();
    }

    public ManagedDataSourceDebugInfo getDebug()
    {
        return m_debug;
    }

    public boolean getManageLocalTransactions()
    {
        ManagedDataSourceConfig config = m_mcf.getManagedDataSourceConfig();
        // Without a configuration the class default is reported, and setManageLocalTransactions
        // then has no effect.
        return (config == null) ? ManagedDataSourceConfig.DEFAULT_MANAGE_LOCAL_TRANSACTIONS : config.getManageLocalTransactions();
    }

    /** "all" or "basic": which SQL objects the connections wrap. */
    public String getManageSqlObjects()
    {
        ManagedDataSourceConfig config = m_mcf.getManagedDataSourceConfig();
        return (config == null) ? ManagedDataSourceConfig.DEFAULT_MANAGE_SQL_OBJECTS : config.getManageSqlObjects();
    }

    /** Connections made from now on take the new setting. */
    public void setManageLocalTransactions(boolean manageLocalTransactions)
    {
        ManagedDataSourceConfig config = m_mcf.getManagedDataSourceConfig();
        if (config != null)
            config.setManageLocalTransactions(manageLocalTransactions);
    }

    /** The factory wraps the SQL objects of connections made from now on as the new value says. */
    public void setManageSqlObjects(String manageSqlObjects) throws DataSourceConfigException
    {
        ManagedDataSourceConfig config = m_mcf.getManagedDataSourceConfig();
        if (config != null)
            config.setManageSqlObjects(manageSqlObjects);
        // The factory is marked dirty even when no configuration was updated.
        m_mcf.setManageSqlObjectsDirty();
    }

    public void setMBean(ManagedJDBCDataSource mbean)
    {
        m_mbean = mbean;
    }

    public ManagedJDBCDataSource getMBean()
    {
        return m_mbean;
    }

    public synchronized String getDataSourceName()
    {
        return m_dataSourceName;
    }

    public synchronized void setDataSourceName(String name)
    {
        m_dataSourceName = name;
    }

    public synchronized void setUser(String user)
    {
        m_user = user;
    }

    public synchronized void setPassword(String password)
    {
        m_password = password;
    }

    private Connection allocate(String user, String password, boolean transactional) throws SQLException
    {
        int attempts, interval;
        synchronized (this)
        {
            // Both values are read together under the lock, so one allocation uses a consistent
            // pair. At least one attempt is always made, and a negative interval counts as zero.
            // For example, 3 attempts with interval 1 gives up to three tries with one-second
            // sleeps between them.
            attempts = Math.max(1, m_maxConnectAttempts);
            interval = Math.max(0, m_connectionRetryInterval);
        }
        for (int attempt = 1; ; attempt++)
        {
            try
            {
                return allocateOnce(user, password, transactional);
            }
            catch (SQLException e)
            {
                // Only the last attempt's exception reaches the caller; the earlier ones are
                // dropped.
                if (attempt >= attempts)
                    throw e;
            }
            try
            {
                // The sleep happens only between attempts, because the throw above leaves the loop
                // after the last one.
                Thread.sleep(interval * 1000L);
            }
            catch (InterruptedException ie)
            {
                // The interrupt flag is restored so callers further up can still see the
                // interruption.
                Thread.currentThread().interrupt();
                throw new SQLException("Interrupted while waiting to retry a connection to " + m_dataSourceName);
            }
        }
    }

    private Connection allocateOnce(String user, String password, boolean transactional) throws SQLException
    {
        try
        {
            // The transactional flag travels inside the request info; that flag is all that
            // separates getConnection from getNonTransactionalConnection here.
            Connection c = (Connection) m_connectionManager.allocateConnection(m_mcf,
                new ConnectionRequestInfoImpl(user, password, transactional));
            synchronized (m_openHandles)
            {
                // A handle is recorded only after a successful allocation, so failed attempts
                // never count as open.
                m_openHandles.put(c, Boolean.TRUE);
            }
            if (DataSourceMessages.LOG_LEVEL_FINER_OR_HIGHER)
                m_debug.connectionOpened(c);
            return c;
        }
        catch (ResourceException e)
        {
            // The ResourceException is wrapped to fit the DataSource contract, and initCause keeps
            // it as the cause because this SQLException constructor takes none.
            SQLException se = new SQLException("Cannot get a connection from data source " + m_dataSourceName
                                               + ": " + e.getMessage());
            se.initCause(e);
            throw se;
        }
    }

    public Connection getConnection() throws SQLException
    {
        String user, password;
        // Both credentials are read under one lock, so a concurrent setUser and setPassword cannot
        // pair one user with another's password.
        synchronized (this)
        {
            user = m_user;
            password = m_password;
        }
        return allocate(user, password, true);
    }

    public Connection getConnection(String user, String password) throws SQLException
    {
        // Explicit credentials replace the configured ones for this call only; null values are
        // passed on as given.
        return allocate(user, password, true);
    }

    public Connection getNonTransactionalConnection() throws SQLException
    {
        String user, password;
        synchronized (this)
        {
            user = m_user;
            password = m_password;
        }
        return allocate(user, password, false);
    }

    public Connection getNonTransactionalConnection(String user, String password) throws SQLException
    {
        return allocate(user, password, false);
    }

    /** A handle of this data source was closed: it no longer counts as open. */
    public void cleanupConnection(ConnectionHandle handle)
    {
        // Removing a handle that is not in the map, or was already removed, does nothing.
        synchronized (m_openHandles)
        {
            m_openHandles.remove(handle);
        }
    }

    /** How many connections handed out are not closed yet. */
    public int getOpenConnectionCount()
    {
        synchronized (m_openHandles)
        {
            // Counts handles neither removed by cleanupConnection nor garbage collected.
            return m_openHandles.size();
        }
    }

    public synchronized int getLoginTimeout()
    {
        return m_loginTimeout;
    }

    public synchronized void setLoginTimeout(int seconds)
    {
        m_loginTimeout = seconds;
    }

    public PrintWriter getLogWriter()
    {
        return m_logWriter;
    }

    public void setLogWriter(PrintWriter out)
    {
        m_logWriter = out;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        // No logger is exposed, so this always throws.
        throw new SQLFeatureNotSupportedException("getParentLogger");
    }

    public Object unwrap(Class iface) throws SQLException
    {
        // Only this object itself can be unwrapped; the factory and pool behind it are not
        // reachable this way.
        if (iface.isInstance(this))
            return this;
        throw new SQLException("Not a wrapper of " + iface);
    }

    public boolean isWrapperFor(Class iface)
    {
        return iface.isInstance(this);
    }

    public String toString()
    {
        // The name may be null when the factory had no configuration and none was set later.
        return "ManagedDataSource[" + m_dataSourceName + "]";
    }
}

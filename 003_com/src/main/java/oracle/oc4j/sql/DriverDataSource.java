/*
 * Turns a JDBC Driver into a DataSource whose settings can be applied by name. User, password, url
 * and extra driver properties are held in fields. Each getConnection builds a fresh Properties
 * from them and calls the driver's connect. The login timeout and log writer are only stored and
 * returned.
 */
package oracle.oc4j.sql;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * A DataSource over a JDBC Driver: connections are made with driver.connect(url, properties),
 * the properties being the driver properties set plus user and password.
 */
public class DriverDataSource implements DataSource
{
    private final Driver m_driver;
    private final Properties m_driverProperties = new Properties();
    private String m_user;
    private String m_password;
    private String m_url;
    private int m_loginTimeout;
    private PrintWriter m_logWriter;

    public DriverDataSource(Driver driver)
    {
        m_driver = driver;
    }

    public Driver getDriver()
    {
        return m_driver;
    }

    public void setUser(String user)
    {
        m_user = user;
    }

    public String getUser()
    {
        return m_user;
    }

    public void setPassword(String password)
    {
        m_password = password;
    }

    public void setUrl(String url)
    {
        m_url = url;
    }

    public String getUrl()
    {
        return m_url;
    }

    public synchronized void setDriverProperty(String name, String value)
    {
        // A null value removes the property, because Properties cannot hold null.
        if (value == null)
            m_driverProperties.remove(name);
        else
            m_driverProperties.setProperty(name, value);
    }

    public Connection getConnection() throws SQLException
    {
        return getConnection(m_user, m_password);
    }

    public synchronized Connection getConnection(String user, String password) throws SQLException
    {
        Properties info = new Properties();
        // The driver properties are copied first, so the user and password set below override
        // same-named entries. This also keeps the shared set unchanged by any call.
        info.putAll(m_driverProperties);
        if (user != null)
            info.setProperty("user", user);
        if (password != null)
            info.setProperty("password", password);
        // Driver.connect returns null for a url it does not accept, and that is turned into an
        // exception naming the url. For example, a null m_url reaches the driver as is.
        Connection connection = m_driver.connect(m_url, info);
        if (connection == null)
            throw new SQLException("The driver " + m_driver.getClass().getName() + " does not accept the url " + m_url);
        return connection;
    }

    public PrintWriter getLogWriter()
    {
        return m_logWriter;
    }

    public void setLogWriter(PrintWriter out)
    {
        m_logWriter = out;
    }

    public void setLoginTimeout(int seconds) throws SQLException
    {
        m_loginTimeout = seconds;
    }

    public int getLoginTimeout()
    {
        return m_loginTimeout;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        return m_driver.getParentLogger();
    }

    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        // Unwraps to this object first, then to the driver, so the Driver can be reached through
        // the DataSource.
        if (iface.isInstance(this))
            return iface.cast(this);
        if (iface.isInstance(m_driver))
            return iface.cast(m_driver);
        throw new SQLException("Not a wrapper for " + iface.getName());
    }

    public boolean isWrapperFor(Class<?> iface)
    {
        // This gives the same answer as unwrap, so isWrapperFor is true exactly when unwrap would
        // succeed.
        return iface.isInstance(this) || iface.isInstance(m_driver);
    }
}

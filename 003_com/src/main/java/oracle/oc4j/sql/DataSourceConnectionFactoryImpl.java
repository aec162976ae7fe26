/*
 * Holds the parts of a pool's connection source, fixed at construction, and tests them.
 * testConnection opens an XA connection, runs one statement on its logical connection and reports
 * the outcome as text. The statement, logical connection and XA connection are closed in that
 * order, innermost first, whatever the outcome.
 */
package oracle.oc4j.sql;

import java.sql.Connection;
import java.sql.Statement;

import javax.sql.XAConnection;
import javax.sql.XADataSource;

import oracle.oc4j.sql.config.ConnectionFactoryConfig;

/**
 * A DataSourceConnectionFactory made by DataSourceConfigUtils.createConnectionFactory.
 */
public class DataSourceConnectionFactoryImpl implements DataSourceConnectionFactory
{
    /**
     * This is the exact text returned on success; every failure result starts with "Test failed: "
     * instead.
     */
    public static final String TEST_CONNECTION_SUCCESSFUL_STRING = "Test was successful.";

    private final XADataSource m_xaDataSource;
    private final Object m_connectionFactory;
    private final ConnectionFactoryConfig m_config;

    public DataSourceConnectionFactoryImpl(XADataSource xaDataSource, Object connectionFactory,
                                           ConnectionFactoryConfig config)
    {
        m_xaDataSource = xaDataSource;
        m_connectionFactory = connectionFactory;
        m_config = config;
    }

    public XADataSource getXADataSource()
    {
        return m_xaDataSource;
    }

    public Object getConnectionFactory()
    {
        return m_connectionFactory;
    }

    public ConnectionFactoryConfig getConnectionFactoryConfig()
    {
        return m_config;
    }

    public String testConnection(String sqlStatement)
    {
        return testConnection(sqlStatement, null, null);
    }

    public String testConnection(String sqlStatement, String user, String password)
    {
        XAConnection xaConnection = null;
        try
        {
            // A null user means the XA data source's own credentials are used; a non-null user is
            // passed with the password as given, even when that password is null.
            xaConnection = (user == null) ? m_xaDataSource.getXAConnection()
                                          : m_xaDataSource.getXAConnection(user, password);
            Connection connection = xaConnection.getConnection();
            try
            {
                Statement statement = connection.createStatement();
                try
                {
                    statement.execute(sqlStatement);
                }
                finally
                {
                    statement.close();
                }
            }
            finally
            {
                connection.close();
            }
            return TEST_CONNECTION_SUCCESSFUL_STRING;
        }
        catch (Exception e)
        {
            // Exceptions from opening, executing or closing the statement and logical connection
            // all land here, so bad SQL and an unreachable database both give back text rather
            // than an exception, differing only in the exception's message.
            return "Test failed: " + e;
        }
        finally
        {
            // This is null when getXAConnection itself failed, leaving nothing to close.
            if (xaConnection != null)
                try
                {
                    xaConnection.close();
                }
                catch (Exception e)
                {
                    // the test outcome is already decided; a failed close changes nothing of it
                    xaConnection = null;
                }
        }
    }
}

package oracle.oc4j.sql;

import javax.sql.XADataSource;

import oracle.oc4j.sql.config.ConnectionFactoryConfig;

/**
 * The physical connection source of a connection pool: the configured factory object (driver,
 * data source, connection pool data source or XA data source) and the XA data source that the
 * pool draws its connections from (the factory itself, or a wrapper emulating XA around it).
 */
public interface DataSourceConnectionFactory
{
    /** The XA data source connections are made with. */
    XADataSource getXADataSource();

    /** The object of the configured factory class. */
    Object getConnectionFactory();

    /**
     * The configuration this factory and its XA data source were made from.
     */
    ConnectionFactoryConfig getConnectionFactoryConfig();

    /** Runs the statement on a new connection with the configured credentials; the outcome as text. */
    String testConnection(String sqlStatement);

    /** Runs the statement on a new connection of the given user (null for the configured one). */
    String testConnection(String sqlStatement, String user, String password);
}

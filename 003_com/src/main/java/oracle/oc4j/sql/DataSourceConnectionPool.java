package oracle.oc4j.sql;

import java.sql.SQLException;

import oracle.j2ee.connector.ConnectionPool;
import oracle.jdbc.pool.OracleConnectionCacheManager;
import oracle.oc4j.sql.config.ConnectionPoolConfig;
import oracle.oc4j.sql.config.DataSourceConfigException;
import oracle.oc4j.sql.mbean.DMSJDBCConnectionPoolStats;
import oracle.oc4j.sql.spi.ResourceAdapterImpl;

/**
 * This interface defines the contract for managing 
 * a data source connection pool. Implementations may manage  
 * underlying physical connections and their life cycle.
 */
public interface DataSourceConnectionPool
{

  /**
   * Forces the recreation of the connection pool.
   */

   public void refreshConnectionPool() 
     throws DataSourceException;

   /**
    * Attempts a new physical connection to the database using the
    * connection properties 
    *
    *
    * @return Database connectivity information.
    */
   public String testConnection(String sqlStatement)
          ;
      
   
  /**
   * Attempts a new  physical connection to the database using the
   * connection properties 
   *
   * @param userName The username that will be submitted with the 
   *                 connection attempt.
   *
   * @param password The password that will be submitted with the
   *                 connection attempt. 
   *
   * @return Database connectivity information.
   */

  public String testConnection(String sqlStatement, String userName, String password)
          ;

  /**
   * Informs the client whether ImplicitConnectionCache is in use for
   * connection management.
   *
   * @return Whether ImplicitConnectionCache is being used to manage
   *         connections.
   */
  public boolean isICC();

  /**
   * Returns the name of the connection pool cache.
   *
   * @return The name of the connection pool cache.
   */
  public String getCacheName();

  /**
   * Returns the cache manager associated with the ICC 
   * implementation of DataSource connection pooling. 
   *
   * @return The OracleConnectionCacheManager used for managing 
   *         and creating LCFs for connection pooling.
   */
  public OracleConnectionCacheManager getCacheManager();

  /**
   * Returns the connection pool configuration with which the
   * DataSource is initialized.
   *
   * @return The ConnectionPoolConfig used to configure
   *         this DataSourceConnectionPool.
   */
  public ConnectionPoolConfig getConfig();

  /**
   * Returns the <code>DataSourceConnectionFactory</code> with which
   * this <code>DataSourceConnectionPool</code> was configured.
   *
   * @return The DataSourceConnectionFactory used by this
   *         <code>DataSourceConnectionPool</code>.
   */
  public DataSourceConnectionFactory getConnectionFactory();
  
  /**
   * Returns the name of this connection pool.
   *
   * @return The name of this connection pool.
   */
  public String getName();
  
  /**
   * getMinConnections
   *
   * @return     int
   */
  public int getMinConnections()
    throws DataSourceException;

  /**
   * setMinConnections
   *
   * @param      minConnections
   */
  public void setMinConnections(int minConnections)
    throws DataSourceException;
    
  /**
   * getMaxConnections
   *
   * @return     int
   */
  public int getMaxConnections()
    throws DataSourceException;

  /**
   * setMaxConnections
   *
   * @param      maxConnections
   */
  public void setMaxConnections(int maxConnections)
    throws DataSourceException;

  /**
   * getInitialLimit
   *
   * @return     int
   */
  public int getInitialLimit()
    throws DataSourceException;

  /**
   * setInitialLimit
   *
   * @param      initialLimit
   */
  public void setInitialLimit(int initialLimit)
    throws DataSourceException;
    
  /**
   * Returns the number of seconds that a connection will be 
   * held before going back into the pool when the pool is 
   * at maximum size for all connections.
   *
   * @return  Value of  UsedConnectionWaitTimeout.
   */
  public int getUsedConnectionWaitTimeout()
    throws DataSourceException;
  
  /**
   * Sets the UsedConnectionWaitTimeout value. See the 
   * description above for 
   * details about this property.
   *
   * @param  connectionWaitTimeout 
   */
  public void setUsedConnectionWaitTimeout( 
    int connectionWaitTimeout)
    throws DataSourceException;

 
  /**
   * Returns the number of seconds that a connection will be held 
   * before going back into the pool when there are idle 
   * connections and the maximum limit is reached.
   *
   * @return Value of InactivityTimeout
   */
  public int getInactivityTimeout()
    throws DataSourceException;
  
  /**
   * Sets the InactivityTimeout value. See the description 
   * above for details about this property.
   *
   */
  public void setInactivityTimeout( 
    int inactivityTimeout )
    throws DataSourceException;

  /**
   * Returns the lower threshold of number of connections in the 
   * cache after which connections is created up to minimum limit.
   *
   * @return LowerThresholdLimit
   */
  public int getLowerThresholdLimit()
    throws DataSourceException;

  /**
   * Sets the LowerThreshold value. See description above for details
   *
   */
  public void setLowerThresholdLimit( 
    int lowerThresholdLimit )
    throws DataSourceException;
  
  /**
   * Returns number of seconds to wait between attempts to connect to 
   * data source if connection has failed due to an invalid password 
   * or invalid database name.
   *
   * @return ConnectionRetryInterval
   */
  public int getConnectionRetryInterval()
    throws DataSourceException;
  
  /**
   * Sets the ConnectionRetryInterval value. See description above 
   * for details about this property.
   *
   */
  public void setConnectionRetryInterval( 
    int connectionRetryInterval )
    throws DataSourceException;

  /**
   * Returns the number of times a connection should be 
   * retried in the event of a connection failure due 
   * to an invalid UserName/Password.
   *
   * @return MaxConnectAttempts
   */
  public int getMaxConnectAttempts()
    throws DataSourceException;
  
  /**
   * Sets the MaxConnectAttempts value. See description above
   * for details about this property.
   *
   */
   

  public void setMaxConnectAttempts( 
    int maxConnectAttempts)
    throws DataSourceException;

  /**
   * Returns whether or not a connection will be validated by 
   * pinging the database.
   *
   * @return boolean ValidateConnection
   */
  public boolean getValidateConnection()
    throws DataSourceException;

  /**
   * Sets the ValidateConnection value.
   *
   */
  public void setValidateConnection( 
    boolean validateConnection)
   throws DataSourceException;

  /**
   * Returns statement cache size
   *
   * @return int NumCachedStatements
   */
  public int getNumCachedStatements()
    throws DataSourceException;

  /**
   * Sets the NumCachedStatements value. See the description above.
   *
   */
  public void setNumCachedStatements( 
    int numCachedStatements)
   throws DataSourceException;

  /**
   * Returns the maximum time a connection can remain open.
   *
   * @return int TimeToLiveTimeout
   */
  public int getTimeToLiveTimeout()
    throws DataSourceException;

  /**
    * Sets the maximum time a connection can remain open. See the
    * description above.
    *
    */
   public void setTimeToLiveTimeout(
     int timeToLiveTimeout )
     throws DataSourceException;

  /**
   * Returns the timeout after which an abandoned connection 
   * should be reclaimed.
   *
   * @return int timeout
   */
  public int getAbandonedConnectionTimeout( )
    throws DataSourceException;
    
  /**
    * Sets the timeout after which an abandoned connection should
    * be reclaimed. See description above.
    *
    */
  public void setAbandonedConnectionTimeout(
    int timeOut )
    throws DataSourceException;

  /**
   * Gets the ConnectionCachingPropertyCheckInterval value which is 
   * giving the check interval for ConnectionCachingProperties file in seconds.
   *
   * @return  Value of  ConnectionCachingPropertyCheckInterval
   */
  public int getPropertyCheckInterval()
    throws DataSourceException;
  
  /**
   * Sets the ConnectionCachingPropertyCheckInterval value in 
   * seconds. See the 
   * description above for 
   * details about this property.
   *
   * @param  propertyCheckInterval 
   */
  public void setPropertyCheckInterval( 
    int propertyCheckInterval)
    throws DataSourceException;
    
  /**
   * Returns the classname of the underlying driver that will 
   * create connection objects from which physical connections 
   * will be established.
   *
   * @return     String
   */
  public String getFactoryClass()
    throws DataSourceException;

  /**
   * This gives the class user name specified in the properties.
   *
   */
  public String getUser()
    throws DataSourceException;

  /**
   * This gives the class password.
   *
   */
  public String getPassword()
    throws DataSourceException;

  /**
   * This gives the class URL name specified in the properties.
   *
   */
  public String getUrl()
    throws DataSourceException;

  /**
   * This sets the class user name
   *
   */
  public void setUser( 
     String userName)
    throws DataSourceException;
    
  /**
   * This sets the class password
   *
   */
  public void setPassword( 
     String password)
    throws DataSourceException;

  /**
   * This sets the class URL name
   *
   */
  public void setUrl( 
     String url)
    throws DataSourceException,
       DataSourceConfigException;

  /**
   * Returns the connector connection pool associated with 
   * the datasource connection pool.
   *
   * @return     connectionPool
   */
  public ConnectionPool getConnectorConnectionPool();

  /**
   * Sets the connector connection pool associated with 
   * the datasource connection pool.
   *
   */
  public void setConnectorConnectionPool(
    ConnectionPool cp);

  /**
   * This gets  resource adapter associated with 
   * the datasource connection pool.
   *
   * @return     resource adapter
   */
  public ResourceAdapterImpl getResourceAdapter();

  /**
   * Stops the connection pool manager
   *
   */
  public void stop();

  /**
   * Connection created
   *
   */
  public void connectionCreated();

  /**
   * Connection closed
   *
   */
  public void connectionClosed();


  /**
   * Get the number of available connections
   *
   */
  public long getNumAvailableConnections()
    throws SQLException;

  /**
   * Get the number of used connections
   *
   */
  public long getNumUsedConnections()
    throws SQLException;

  /** 
   * Get application name. 
   */
  public String getApplicationName();

  /**
   * Update DMS statistics
   */
  public void updateDMSStats();

  /**
   * Increment the use time for a connection
   */
   public void incrementUseTime(long aUseTime);

   /**
    * Get the statistics object
    */
   public DMSJDBCConnectionPoolStats getDMSStats();
}  // interface

package oracle.oc4j.sql;

import com.dorbevel.server.Application;

import java.sql.SQLException;
import java.util.Properties;

import javax.resource.spi.ApplicationServerInternalException;

import oracle.dms.instrument.NounIntf;
import oracle.j2ee.connector.ConnectionPool;
import oracle.j2ee.datasource.DataSourceMessages;
import oracle.jdbc.pool.OracleConnectionCacheManager;
import oracle.jdbc.pool.OracleDataSource;
import oracle.oc4j.sql.config.ConnectionPoolConfig;
import oracle.oc4j.sql.config.DataSourceConfigException;
import oracle.oc4j.sql.config.DataSourceConfigUtils;
import oracle.oc4j.sql.mbean.DMSJDBCConnectionPoolStats;
import oracle.oc4j.sql.mbean.DMSUtils;
import oracle.oc4j.sql.spi.ManagedConnectionFactoryImpl;
import oracle.oc4j.sql.spi.ResourceAdapterImpl;

/**
 * The DataSourceConnectionPoolImpl class is an object wrapper for
 * ConnectionPoolConfig that provides easy access to data source properties
 * based on the specified ConnectionPoolConfig.
 *
 */

public class DataSourceConnectionPoolImpl
  implements DataSourceConnectionPool
{
  public static final String OCCM_PROPERTY_NAME_ABANDONED_CONNECTION_TIMEOUT =
    "AbandonedConnectionTimeout";
  public static final String OCCM_PROPERTY_NAME_CONNECTION_WAIT_TIMEOUT = 
    "ConnectionWaitTimeout";
  public static final String OCCM_PROPERTY_NAME_INACTIVITY_TIMEOUT = 
    "InactivityTimeout";
  public static final String OCCM_PROPERTY_NAME_INITIAL_LIMIT = 
    "InitialLimit";
  public static final String OCCM_PROPERTY_NAME_LOWER_THRESHOLD_LIMIT =
    "LowerThresholdLimit";
  public static final String OCCM_PROPERTY_NAME_MAX_LIMIT = 
    "MaxLimit";
  public static final String OCCM_PROPERTY_NAME_MAX_STATEMENTS_LIMIT = 
    "MaxStatementsLimit";
  public static final String OCCM_PROPERTY_NAME_MIN_LIMIT = 
    "MinLimit";
  public static final String OCCM_PROPERTY_NAME_PROPERTY_CHECK_INTERVAL = 
    "PropertyCheckInterval";
  public static final String OCCM_PROPERTY_NAME_TIME_TO_LIVE_TIMEOUT = 
    "TimeToLiveTimeout";
  public static final String OCCM_PROPERTY_NAME_VALIDATE_CONNECTION = 
    "ValidateConnection";

  /**
   * Holds the pool settings as last accepted. Each setter below writes here only after the live
   * pool or cache accepted the value, so a failed update leaves the previous value in place.
   */
  private ConnectionPoolConfig  m_config;
  /**
   * Created once in the constructor from the connection factory config. The user, password and URL
   * setters update both the live factory object and its config through this field.
   */
  private transient DataSourceConnectionFactory m_connectionFactory;
  /**
   * Stays null unless initConnectionCache enabled driver-side caching. Every use of it in this
   * class is guarded by m_icc, which is set together with it.
   */
  private transient OracleConnectionCacheManager m_cacheManager = null;
  /**
   * True only after the cache was created under getCacheName(). It decides whether each setter
   * goes to the cache manager or to the connector pool.
   */
  private boolean m_icc = false;
  /**
   * Set after construction through setConnectorConnectionPool. While it is null and m_icc is
   * false, the setters change only m_config, and the connection counts report 0.
   */
  private ConnectionPool m_connectorConnectionPool = null;
  private ResourceAdapterImpl m_resourceAdapter = null;
  private String m_applicationName = null;

  private DMSJDBCConnectionPoolStats m_dmsConnectionPoolStats = null;

  /**
   * Construct a new DataSourceConnectionPoolImpl based on the specified
   * ConnectionPoolConfig config.
   *
   * @param config The ConnectionPoolConfig to use to construct this object.
   * @exception DataSourceConfigException Thrown if this object cannot be 
   * configured.
   */
  public DataSourceConnectionPoolImpl (ResourceAdapterImpl resourceAdapter, 
                                       ConnectionPoolConfig config,
                                       String applicationName)
    throws IllegalArgumentException, DataSourceException, 
           DataSourceConfigException
  {
    if (resourceAdapter == null)
    {
      String msg = 
        DataSourceMessages.severeDataSourceConnectionPoolConstructorResourceAdapterNull();
      throw new IllegalArgumentException (msg);
    }
    m_resourceAdapter = resourceAdapter;

    if (config == null)
    {
      String msg = 
        DataSourceMessages.severeDataSourceConnectionPoolConstructorConfigurationNull();
      throw new IllegalArgumentException (msg);
    }
    if (applicationName == null)
    {
      DataSourceMessages.warningDataSourceConnectionPoolConstructorAppNameNull();
      // A missing application name becomes empty, so the cache name is the pool name followed by a
      // trailing underscore.
      applicationName = "";
    }
    m_applicationName = applicationName;

    m_config = config;

    // The factory must exist before initConnectionCache, which reads the data source through
    // getConnectionFactory().
    m_connectionFactory = DataSourceConfigUtils.createConnectionFactory
                              (config.getConnectionFactoryConfig(),
                               m_resourceAdapter.getClassLoaderForProxyCreation());
                              
    // This runs before the DMS stats are built, so m_icc is already final when connectionCreated
    // and connectionClosed check it.
    initConnectionCache();

    if (DMSUtils.isDMSActive())
    {
      // DMS Calculation of Connection Pool Metrics during runtime.
      // Note: ConnectionPool metrics created here are useful to the end-user
      //       when ICC (Implicit Connection Cache) is used.
      m_dmsConnectionPoolStats = new DMSJDBCConnectionPoolStats(
        Application.getApplicationNoun(applicationName), this);
    }
  }


  /**
   * The initConnectionCache() function initializes an instance of the Oracle
   * JDBC OracleConnectionCacheManager with the properties specified in the
   * config.  OracleConnectionCacheManager can only be used if an Oracle
   * Datasource is used.
   *
   * <p> Note: the cache name is guaranteed to be unique across the server.
   *           However, the cache name is not easily guaranteed to be unique
   *           across JVMs in a cluster.  This means that in a cluster,
   *           connection pool names must be unique.
   *
   * @exception DataSourceException  Thrown if initialization of the
   *                                 OracleConnectionCache fails.
   */
  private void initConnectionCache()
    throws DataSourceException
  {
    // Only an OracleDataSource that reports isOracleDataSource gets a driver cache. Any other
    // factory leaves m_icc false, and pooling falls to the connector pool.
    Object dataSource = getConnectionFactory().getConnectionFactory();

    if (dataSource instanceof OracleDataSource)
    {
      OracleDataSource tds = (OracleDataSource)dataSource;

      if (tds.isOracleDataSource)   // initConnectionCache() should only be
      {                             // called for an Oracle data source.
        try
        {
          try
          {
            // Use Oracle's Universal Connection Cache, if supported.  Note:
            // not every OracleDataSource supports Oracle's Universal Connection
            // Cache.

            tds.setConnectionCachingEnabled(true);

          }
          catch (SQLException sqle)   // This occurs if Oracle's Universal
          {                           // Connection Cache is not supported
            // If enabling caching is refused, the method returns with m_icc false and
            // m_cacheManager null, and the pool falls back to the connector pool. No exception is
            // raised to the caller.
            return;                   // by this connection type.
          }

          // The getter is checked again because a successful set call does not by itself prove
          // that caching is on.
          if (tds.getConnectionCachingEnabled())
          {
            // Only cache JDBC connections if caching is enabled
            m_cacheManager = OracleConnectionCacheManager.getConnectionCacheManagerInstance();
            // Every cache property is seeded from m_config, so the cache starts with the same
            // limits and timeouts the getters report.
            Properties props = new Properties();

            // Always set with the value of the OLD pool properties
            props.setProperty(OCCM_PROPERTY_NAME_INITIAL_LIMIT, String.valueOf(m_config.getInitialLimit()));
            // MaxLimit takes the pool's maximum connections, and MaxStatementsLimit takes its
            // cached statement count. The cache property names differ from the config names.
            props.setProperty(OCCM_PROPERTY_NAME_MAX_LIMIT, String.valueOf(m_config.getMaxConnections()));
            props.setProperty(OCCM_PROPERTY_NAME_MAX_STATEMENTS_LIMIT, String.valueOf(m_config.getNumCachedStatements()));
            props.setProperty(OCCM_PROPERTY_NAME_MIN_LIMIT, String.valueOf(m_config.getMinConnections()));

            props.setProperty(OCCM_PROPERTY_NAME_INACTIVITY_TIMEOUT, String.valueOf(m_config.getInactivityTimeout()));
            props.setProperty(OCCM_PROPERTY_NAME_LOWER_THRESHOLD_LIMIT, String.valueOf(m_config.getLowerThresholdLimit()));
            props.setProperty(OCCM_PROPERTY_NAME_TIME_TO_LIVE_TIMEOUT, String.valueOf(m_config.getTimeToLiveTimeout()));
            props.setProperty(OCCM_PROPERTY_NAME_ABANDONED_CONNECTION_TIMEOUT, String.valueOf(m_config.getAbandonedConnectionTimeout()));
            props.setProperty(OCCM_PROPERTY_NAME_PROPERTY_CHECK_INTERVAL, String.valueOf(m_config.getPropertyCheckInterval()));
            // ConnectionWaitTimeout takes the config's used-connection wait timeout.
            props.setProperty(OCCM_PROPERTY_NAME_CONNECTION_WAIT_TIMEOUT, String.valueOf(m_config.getUsedConnectionWaitTimeout()));
            props.setProperty(OCCM_PROPERTY_NAME_VALIDATE_CONNECTION, String.valueOf(m_config.isValidateConnection()));
            // The cache is registered under getCacheName(). Every later reinitialize, refresh and
            // count call must use that same name, so the config name and m_applicationName must
            // not change after this point.
            m_cacheManager.createCache(getCacheName(), tds, props);
            // This flag is set only after createCache succeeds. If createCache throws,
            // m_cacheManager is already assigned but m_icc stays false.
            m_icc = true;
          }
        }
        catch (NoSuchMethodError e)
        {
          // When the OracleDataSource is older version, it may not have
          // "setConnectionCachingEnabled" and "getConnectionCachingEnabled"
          // methods, and will throw NoSuchMethodError
          return;
        }
        catch (NoClassDefFoundError e)
        {
          // When the oracle.jdbc.pool.OracleDataSource is older version, it
          // will throw NoClassDefFoundError at runtime
          return;
        }
        catch (SQLException sqle)
        {
          // A SQLException from createCache is turned into DataSourceException, which makes the
          // constructor fail. This differs from the quiet fallbacks above.
          throw new DataSourceException("Could not get/create instance of ConnectionCacheManager.  Exception: " + sqle.getMessage(), sqle);
        }
      }
    }
  }

  
  public String getCacheName() 
  {
    // For example, pool "jdbcPool" in application "app1" gives "jdbcPool_app1".
    return m_config.getName()+"_"+m_applicationName;
  }


  /**
   * The getCacheManager() method returns the instance of
   * OracleConnectionCacheManager for this connection pool.
   *
   * @return OracleConnectionCacheManager for this connection pool.  If an
   * instance of OracleConnectionCacheManager has not been initialize, null
   * is returned.
   */
  public OracleConnectionCacheManager getCacheManager()
  {
    return m_cacheManager;
  }


  /**
   * The setCacheManager() method sets the cacheManager for this
   * connection pool.
   */
  protected void setCacheMananger(OracleConnectionCacheManager cacheManager)
  {
    m_cacheManager = cacheManager;
  }
  
  
  /**
   * Return true iff connections from this pool are cached by the JDBC driver.
   * If true is returned, then the connections are cached using Oracle's
   * OracleConnectionCacheManager.
   *
   * @return true iff connections from this pool are cached by the JDBC driver.
   */
  public boolean isICC()
  {
    return m_icc;
  }


  public ConnectionPoolConfig getConfig()
  {
    return m_config;
  }


  /**
   * Get the DataSourceConnectionFactory for creating connections for the
   * connection.
   */
  public DataSourceConnectionFactory getConnectionFactory()
  {
    return m_connectionFactory;
  }


  public String getName() 
  {
    return m_config.getName(); 
  }


  public int getMinConnections()
    throws DataSourceException
  {
    return m_config.getMinConnections();
  }


  public void setMinConnections(int minConnections)
    throws DataSourceException
  {
    // In driver-cache mode, the value goes to the live cache first. If reinitializing throws,
    // m_config is left unchanged.
    if (m_icc)
    {
      // If the JDBC Driver caches the connections, then set the associated
      // property in Oracle's OracleConnectionCacheManager.
      setCacheManagerProperty(OCCM_PROPERTY_NAME_MIN_LIMIT, 
                              String.valueOf(minConnections));
    }
    else
    {
      // Connections are not cached by the JDBC driver.
      if (m_connectorConnectionPool != null)
      {
        try
        {
          m_connectorConnectionPool.setMinConnections(minConnections);
        }
        catch (ApplicationServerInternalException asie)
        {
          String msg = DataSourceMessages.warningDataSourceConnectionPoolSetMinConnections(asie);
          throw new DataSourceException(msg, asie);
        }
      }
    }
    // This is reached only if the live update succeeded or was not needed.
    m_config.setMinConnections(minConnections);
  }


  public int getMaxConnections()
    throws DataSourceException
  {
    return m_config.getMaxConnections();
  }


  public void setMaxConnections(int maxConnections)
    throws DataSourceException
  {
    if (m_icc)
    {
      // If the JDBC Driver caches the connections, then set the associated
      // property in Oracle's OracleConnectionCacheManager.
      setCacheManagerProperty(OCCM_PROPERTY_NAME_MAX_LIMIT, 
                              String.valueOf(maxConnections));
    }
    else
    {
      // Connections are not cached by the JDBC driver.
      if (m_connectorConnectionPool != null)
      {
        try
        {
          m_connectorConnectionPool.setMaxConnections(maxConnections);
        }
        catch (ApplicationServerInternalException asie)
        {
          String msg = DataSourceMessages.warningDataSourceConnectionPoolSetMaxConnections(asie);
          throw new DataSourceException(msg, asie);
        }
      }
    }
    m_config.setMaxConnections(maxConnections);
  }


  public int getInitialLimit()
    throws DataSourceException
  {
    return m_config.getInitialLimit();
  }


  public void setInitialLimit(int initialLimit)
    throws DataSourceException
  {
    if (m_icc)
    {
      // If the JDBC Driver caches the connections, then set the associated
      // property in Oracle's OracleConnectionCacheManager.
      setCacheManagerProperty(OCCM_PROPERTY_NAME_INITIAL_LIMIT, 
                              String.valueOf(initialLimit));
    }
    else
    {
      // Connections are not cached by the JDBC driver.
      if (m_connectorConnectionPool != null)
      {
        try
        {
          // The initial limit maps onto the connector pool's initial capacity.
          m_connectorConnectionPool.setInitialCapacity(initialLimit);
        }
        catch (ApplicationServerInternalException asie)
        {
          String msg = DataSourceMessages.warningDataSourceConnectionPoolSetInitialCapacity(asie);
          throw new DataSourceException(msg, asie);
        }
      }
    }
    m_config.setInitialLimit(initialLimit);
  }

  public int getUsedConnectionWaitTimeout()
    throws DataSourceException
  {
    return m_config.getUsedConnectionWaitTimeout();
  }


  public void setUsedConnectionWaitTimeout(int usedConnectionWaitTimeout)
    throws DataSourceException
  {
    if (m_icc)
    {
      setCacheManagerProperty(OCCM_PROPERTY_NAME_CONNECTION_WAIT_TIMEOUT, 
                              String.valueOf(usedConnectionWaitTimeout));
    }
    else
    {
      // Connections are not cached by the JDBC driver.
      if (m_connectorConnectionPool != null)
      {
        try
        {
          // The used-connection wait timeout maps onto the connector pool's wait timeout.
          m_connectorConnectionPool.setWaitTimeout(usedConnectionWaitTimeout);
        }
        catch (ApplicationServerInternalException e)
        {
          String msg = DataSourceMessages.warningDataSourceConnectionPoolSetUsedConnectionWaitTimeout(e);
          throw new DataSourceException(msg, e);
        }
      }
    }
    m_config.setUsedConnectionWaitTimeout(usedConnectionWaitTimeout);
  }

  public int getInactivityTimeout()
    throws DataSourceException
  { 
    return m_config.getInactivityTimeout();
  }


  public void setInactivityTimeout(int inactivityTimeout)
    throws DataSourceException
  {
    if (m_icc)
    {
      setCacheManagerProperty(OCCM_PROPERTY_NAME_INACTIVITY_TIMEOUT, 
                              String.valueOf(inactivityTimeout));
    }
    else
    {
      // Connections are not cached by the JDBC driver.
      if (m_connectorConnectionPool != null)
      {
        try
        {
          m_connectorConnectionPool.setInactivityTimeout(inactivityTimeout);
        }
        catch (ApplicationServerInternalException e)
        {
          String msg = DataSourceMessages.warningDataSourceConnectionPoolSetInactivityTimeout(e);
          throw new DataSourceException(msg, e);
        }
      }
    }
    m_config.setInactivityTimeout(inactivityTimeout);
  }

  public int getLowerThresholdLimit()
    throws DataSourceException
  { 
    return m_config.getLowerThresholdLimit();
  }

  public void setLowerThresholdLimit(int lowerThresholdLimit)
    throws DataSourceException
  {
    if (m_icc)
    {
      setCacheManagerProperty(OCCM_PROPERTY_NAME_LOWER_THRESHOLD_LIMIT, 
                              String.valueOf(lowerThresholdLimit));
      // Unlike the min and max setters, this setter throws when no driver cache is in use and
      // leaves the config unchanged. The same applies to the validate, time-to-live,
      // abandoned-timeout and check-interval setters.
      m_config.setLowerThresholdLimit(lowerThresholdLimit);
      
    }
    else
    {
      // Connections are not cached by the JDBC driver.
      throw new DataSourceException ("This method is not supported.");
    }
  }
  

  public int getConnectionRetryInterval()
    throws DataSourceException
  {
    return m_config.getConnectionRetryInterval();
  }
    

  /**
   * This setter is synchronized and the max-attempts setter is not, even though both follow the
   * same pattern.
   */
  public synchronized void setConnectionRetryInterval(int connectionRetryInterval)
    throws DataSourceException
  {
    // The config is updated first. If a data source then throws, the stored value stays changed
    // even though some data sources were not updated.
    m_config.setConnectionRetryInterval(connectionRetryInterval);
    // Every managed connection factory registered under this pool's name gets the new interval.
    // Factories that have no managed data source yet are skipped.
    ManagedConnectionFactoryImpl[] cfs = 
      m_resourceAdapter.getConnectionPoolConnectionFactories(this.getName());

    for (int i = 0; i < cfs.length; i++)
    {
      ManagedDataSource ds = cfs[i].getManagedDataSource();
      if (ds != null)
      {
        ds.setConnectionRetryInterval(connectionRetryInterval);
      }
    }
  }


  public int getMaxConnectAttempts()
    throws DataSourceException
  {
    return m_config.getMaxConnectAttempts();
  }
    

  public void setMaxConnectAttempts(int maxConnectAttempts)
    throws DataSourceException
  { 
    // This follows the same pattern as the retry interval: config first, then every managed data
    // source found by pool name.
    m_config.setMaxConnectAttempts(maxConnectAttempts);
    ManagedConnectionFactoryImpl[] cfs = 
       m_resourceAdapter.getConnectionPoolConnectionFactories(this.getName());

    for (int i = 0; i < cfs.length; i++)
    {
      ManagedDataSource ds = cfs[i].getManagedDataSource();
      if (ds != null)
      {
        ds.setMaxConnectAttempts(maxConnectAttempts);
      }
    }
  }

  public boolean getValidateConnection()
    throws DataSourceException
  {
    return m_config.isValidateConnection();
  }

  public void setValidateConnection(boolean validateConnection)
    throws DataSourceException
  {
    if (m_icc)
    {
      setCacheManagerProperty(OCCM_PROPERTY_NAME_VALIDATE_CONNECTION, String.valueOf(validateConnection));
      m_config.setValidateConnection(validateConnection);
    }
    else
    {
      throw new DataSourceException ("This method is not supported.");
    }
  }

  
  public int getNumCachedStatements()
    throws DataSourceException
  {
    return m_config.getNumCachedStatements();
  }
  

  public void setNumCachedStatements(int numCachedStatements)
    throws DataSourceException
  {
    // In driver-cache mode, a failing cache update throws before the config changes. Otherwise
    // only the config is updated, and no connector pool call is made.
    if (m_icc) 
    { 
      // If the JDBC Driver caches the connections, then set the associated
      // property in Oracle's OracleConnectionCacheManager.
      setCacheManagerProperty(OCCM_PROPERTY_NAME_MAX_STATEMENTS_LIMIT, 
                              String.valueOf(numCachedStatements));
    }
    // This can be cached regardless of whether Connections are cached by
    // the JDBC driver.
    m_config.setNumCachedStatements(numCachedStatements);
  }

  public int getTimeToLiveTimeout()
    throws DataSourceException
  {
    return m_config.getTimeToLiveTimeout();
  }

  public void setTimeToLiveTimeout(int timeToLiveTimeout)
    throws DataSourceException
  {
    if (m_icc)
    {
      setCacheManagerProperty(OCCM_PROPERTY_NAME_TIME_TO_LIVE_TIMEOUT, 
                              String.valueOf(timeToLiveTimeout));
      m_config.setTimeToLiveTimeout(timeToLiveTimeout);
    }
    else
    {
      throw new DataSourceException ("This method is not supported.");
    }
  }

  public int getAbandonedConnectionTimeout() 
    throws DataSourceException
  {
    return m_config.getAbandonedConnectionTimeout();
  }

  public void setAbandonedConnectionTimeout(int abandonedConnectionTimeout) 
    throws DataSourceException
  {
    if (m_icc) 
    {
      setCacheManagerProperty(OCCM_PROPERTY_NAME_ABANDONED_CONNECTION_TIMEOUT, 
                              String.valueOf(abandonedConnectionTimeout));
      m_config.setAbandonedConnectionTimeout(abandonedConnectionTimeout);
    }
    else 
    {
      throw new DataSourceException ("This method is not supported.");
    }
  }


  public int getPropertyCheckInterval()
    throws DataSourceException
  {
    return m_config.getPropertyCheckInterval();
  }
 
  public void setPropertyCheckInterval(int propertyCheckInterval) 
    throws DataSourceException
  {
    if (m_icc) 
    {
      setCacheManagerProperty(OCCM_PROPERTY_NAME_PROPERTY_CHECK_INTERVAL, 
                              String.valueOf(propertyCheckInterval));
      m_config.setPropertyCheckInterval(propertyCheckInterval);
    }
    else 
    {
      throw new DataSourceException ("This method is not supported.");
    }
  }

  public String getFactoryClass()
    throws DataSourceException
  {
    return m_connectionFactory.getConnectionFactoryConfig().getFactoryClass();
  }
   
  public String getUser()
    throws DataSourceException
  {
    return m_connectionFactory.getConnectionFactoryConfig().getUser();
  }


  public void setUser(String user)
    throws DataSourceException
  {
    // The live factory object is updated before its config, so a failure in DataSourceUtils leaves
    // the config value unchanged. The same order is used for the password and URL.
    DataSourceUtils.setUser(m_connectionFactory.getConnectionFactory(), user);
    m_connectionFactory.getConnectionFactoryConfig().setUser(user);
  }

  public String getPassword()
    throws DataSourceException
  {
    return m_connectionFactory.getConnectionFactoryConfig().getPassword();
  }


  public void setPassword(String password)
    throws DataSourceException
  {
    DataSourceUtils.setPassword(m_connectionFactory.getConnectionFactory(), 
                                password);
    m_connectionFactory.getConnectionFactoryConfig().setPassword(password);
  }


  public String getUrl()
    throws DataSourceException
  {
    return m_connectionFactory.getConnectionFactoryConfig().getUrl();
  }


  public void setUrl(String url)
    throws DataSourceException, DataSourceConfigException
  {
    DataSourceUtils.setUrl(m_connectionFactory.getConnectionFactory(), url);
    m_connectionFactory.getConnectionFactoryConfig().setUrl(url);
  }


  /**
   * This method sets up the dynamic parameters of
   * OracleConnectionCacheManager for this connection pool
   * which is necessary to propagate the updates to this connection pool.
   */
  private void setCacheManagerProperty (String name, String value) 
    throws DataSourceException
  {
    // Only the single changed property is sent, and the cache keeps its other settings. This
    // method assumes m_cacheManager is set, which is why callers invoke it only when m_icc is
    // true.
    Properties props = new Properties();
    props.setProperty (name, value); 
    try
    {
      m_cacheManager.reinitializeCache(getCacheName(), props);
    }
    catch (SQLException sqlException)
    {
      String msg = DataSourceMessages.warningDataSourceConnectionPoolSetCacheManagerProperty(name, sqlException);
      throw new DataSourceException(msg, sqlException);
    }
  }

  public void refreshConnectionPool() 
    throws DataSourceException
  {
    if (m_icc)
    {
      try
      {
        // The connection cache manager receives a fixed mode flag of 8192 on every refresh.
        m_cacheManager.refreshCache(getCacheName(), 8192);
      }
      catch (SQLException sqlException)
      {
        String msg = DataSourceMessages.warningDataSourceConnectionPoolRefreshConnectionPool(sqlException);
        throw new DataSourceException(msg, sqlException);
      }
    }
    else
    {
      if (m_connectorConnectionPool != null)
      {
        // Without a driver cache, refreshing the pool purges the connector pool's candidate set.
        // If no connector pool is attached, this method does nothing.
        m_connectorConnectionPool.purgeCandidateSet();
      }
    }
  }    


  public String testConnection(String testString)
  {
    return m_connectionFactory.testConnection(testString );
  }


  public String testConnection(String testString, String user, String password)
  {
    return m_connectionFactory.testConnection(testString, user, password );
  }

  
  /**
   * Returns the connector pool associated with this instance
   */
  public ConnectionPool getConnectorConnectionPool()
  {
    return m_connectorConnectionPool;
  }


  /**
   * Set the connector pool that is associated with this connection pool instance
   */
  public void setConnectorConnectionPool(ConnectionPool connectionPool)
  {
    m_connectorConnectionPool = connectionPool;
  }


  public ResourceAdapterImpl getResourceAdapter()
  {
    return m_resourceAdapter; 
  }


  /**
   * Performs any necessary cleanup when the connection cache is no
   * longer in use.  This includes shutting down the connection factory 
   * if it uses any resources as well as any cleanup that may be necessary 
   * for implicit connection caching.
   *
   */
  public void stop()
  {
    Object dataSource = getConnectionFactory().getConnectionFactory();
        
    if (dataSource instanceof OracleDataSource)
    {
      OracleDataSource tds = (OracleDataSource)dataSource;
    
      try
      {
        // Closing the data source is attempted even when caching was never enabled. A SQLException
        // or a missing close method is only logged, so cleanup continues to the DMS step.
        tds.close();
      }
      catch (SQLException e)
      {
        DataSourceMessages.warningDataSourceConnectionPoolStopOracleDataSource(e);
      }
      catch (NoSuchMethodError nsme)
      {
        DataSourceMessages.warningDataSourceConnectionPoolStopOracleDataSourceNoSuchMethodError();
      }
    }

    if (m_dmsConnectionPoolStats != null)
    {
      NounIntf dmsNoun = m_dmsConnectionPoolStats.getDmsNoun();
      if (dmsNoun != null)
      {
        // The DMS noun is destroyed so that a stopped pool no longer reports metrics.
        dmsNoun.destroy();
      }
    }
  }

  
  /**
   * returns the number of idle connections which are kept in cache (or)
   * in pool and can be immediately handled without creating them
   */
  public long getNumAvailableConnections() 
    throws SQLException
  {
    // In driver-cache mode, the counts come from the cache registered under getCacheName().
    // Without either pool, the count is 0.
    if (isICC())
      return m_cacheManager.getNumberOfAvailableConnections(getCacheName());

    if (m_connectorConnectionPool != null)
      return m_connectorConnectionPool.getFreePoolSize();
    
    return 0;
  }
  
  /**
   * returns the number of active connections in use, by the instance
   */
  public long getNumUsedConnections() 
    throws SQLException
  {
    if (isICC())
      return m_cacheManager.getNumberOfActiveConnections(getCacheName());

    if (m_connectorConnectionPool != null)
      return m_connectorConnectionPool.getInUsePoolSize();
    
    return 0;
  }

  
  
  public String getApplicationName()
  {
    return m_applicationName;
  }


  /**
   * This method increments the Connection Create counter for DMS stats.
   * Note: The Connection create and close counters in DMS are incremented in
   *       the DataSource class when ICC (Implicit Connection Cache) is used.
   */
  public void connectionCreated()
  {
    // Only update DMS stats if DMS is active and ICC is false.
    if ((m_dmsConnectionPoolStats != null) && (!m_icc))
    {
      m_dmsConnectionPoolStats.connectionCreated();
    }
  }


  /**
   * This method increments the Connection Close counter for DMS stats.
   * Note: The Connection create and close counters in DMS are incremented in
   *       the DataSource class when ICC (Implicit Connection Cache) is used.
   */
  public void connectionClosed()
  {
    // Only update DMS stats if DMS is active and ICC is false.
    if ((m_dmsConnectionPoolStats != null) && (!m_icc))
    {
      m_dmsConnectionPoolStats.connectionClosed();
    }
  }


  /**
   * This method updates the DMS stats for this connection pool.
   */
  public void updateDMSStats()
  {
    if (m_dmsConnectionPoolStats != null)
    {
      m_dmsConnectionPoolStats.updateDMSStats();
    }
  }



  /**
   * This method increments DMS stats for the use-time provide by a connection
   * to this ConnectionPool.
   */
  public void incrementUseTime(long useTime)
  {
    if (m_dmsConnectionPoolStats != null)
    {
      m_dmsConnectionPoolStats.incrementUseTime(useTime);
    }
  }

  

  /**
   * This method returns the DMS stats for this connection pool.
   * Note: DMS stats is only available when DMS is active.
   */
  public DMSJDBCConnectionPoolStats getDMSStats()
  {
    // This returns null when DMS was not active at construction.
    return m_dmsConnectionPoolStats;
  }

  
}

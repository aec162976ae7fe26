package oracle.oc4j.sql.mbean;

import com.dorbevel.server.ApplicationServer;

import java.sql.SQLException;
import java.util.Map;

import oracle.dms.instrument.NounIntf;
import oracle.dms.instrument.SensorIntf;
import oracle.dms.instrument.State;
import oracle.dms.instrument.StateIntf;
import oracle.j2ee.datasource.DataSourceMessages;
import oracle.jdbc.pool.OracleConnectionCacheManager;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSBoundedRangeStatistic;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSCountStatistic;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSMetric;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSStatistic;
import oracle.oc4j.sql.DataSourceConnectionPool;
import oracle.oc4j.sql.DataSourceException;

/**
 * Implements an OC4J per-connection-pool DMS Noun.
 */
public class DMSJDBCConnectionPoolStats 
	extends DMSJDBCConnectionStats
{

	/**
	 * The count of connections freed from the connection pool.
	 */
	public static final String STAT_NAME_CLOSE_CONNECTION_COUNT = 
		"CloseConnectionCount";
	
	/**
	 * The count of connections created for the connection pool.
	 */
	public static final String STAT_NAME_CREATE_CONNECTION_COUNT = 
		"CreateConnectionCount";

	/**
	 * The count of connections available in the connection pool.
	 */
	public static final String STAT_NAME_FREE_POOL_SIZE = "FreePoolSize";

	/**
	 * 	The maximum number of free connections allowed in the connection pool.
	 */
	public static final String STAT_NAME_FREE_POOL_SIZE_UPPER_BOUND =
		"FreePoolSizeUpperBound";

	
	/**
	 * The count of connections allocated by the connection pool.
	 */
	public static final String STAT_NAME_POOL_SIZE = "PoolSize";

	/**
	 * The minimum number of connections of the connection pool.
	 */
	public static final String STAT_NAME_POOL_SIZE_LOWER_BOUND =
		"PoolSizeLowerBound";

	/**
	 * The maximum number of connections allowed by the connection pool.
	 */
	public static final String STAT_NAME_POOL_SIZE_UPPER_BOUND =
		"PoolSizeUpperBound";

	/**
	 * The count of threads waiting for connections.
	 */
	public static final String STAT_NAME_WAITING_THREAD_COUNT =
		"WaitingThreadCount";

	/**
	 * The unit name for connections.
	 */
	public static final String UNIT_NAME_CONNECTIONS = "connections";
	
	
	/**
	 * The unit name for threads.
	 */
	public static final String UNIT_NAME_THREADS = "threads";
	
	
	/**
	 * The dms_type for the jdbc datasource connection pool statistics.
	 */
	public static final String DMS_TYPE_JDBC_CONNECTION_POOL_CONNECTION_STATS =
		"jdbc_connection_pool_stats";
	

	/**
	 * The DataSourceConnectionPool object.
	 */
	private DataSourceConnectionPool m_dataSourceConnectionPool = null;
	

	/**
	 * The State that represents the CreateConnectionCount.
	 */
	private StateIntf m_createConnectionCountState;
	
	/**
	 * The State that represents the CloseConnectionCount.
	 */
	private StateIntf m_closeConnectionCountState;
	
	/**
	 * The State that represents the FreePoolSizeUpperBound.
	 */
	private StateIntf m_freePoolSizeUpperBoundState;
	
	/**
	 * The State that represents the FreePoolSize.
	 */
	private StateIntf m_freePoolSizeState;
	
	/**
	 * The State that represents the PoolSizeLowerBound.
	 */
	private StateIntf m_poolSizeLowerBoundState;
	
	/**
	 * The State that represents the PoolSizeUpperBound.
	 */
	private StateIntf m_poolSizeUpperBoundState;
	
	/**
	 * The State that represents the PoolSize.
	 */
	private StateIntf m_poolSizeState;
	
	/**
	 * The State that represents the WaitingThreadCount.
	 */
	private StateIntf m_waitingThreadCountState;
	
	
	/**
	 * The most recent free pool size.
	 * Initialized to -1 so that it differs from any valid
	 * free pool size.
	 */
	private long m_freePoolSize = -1;

	/**
	 * The most recent upper bound of the free pool size.
	 */
	private long m_freePoolSizeUpperBound = 0;
	
	
	/**
	 * The most recent size of the pool.
	 * Initialized to -1 so that it differs from any valid
	 * pool size (zero and up).
	 */
	private long m_poolSize = -1;
	
	
	/**
	 * The most recent lower bound of the pool size.
	 */
	private long m_poolSizeLowerBound = -1;
	
	
	/**
	 * The most recent upper bound of the pool size.
	 */
	private long m_poolSizeUpperBound = -1;
	
	
	/**
	 * The last known number of available connections.
	 */
	private long m_lastNumAvailableConnections = 0;

	
	/**
	 * The last known number of used connections.
	 */
	private long m_lastNumUsedConnections = 0;
	
	/**
	 * The last known max connection count.
	 */
	private long m_lastMaxConnections = 0;

	
	/**
	 * The running count of the connections that were created.
	 */
	private long m_createConnectionCount = 0;


	/**
	 * The running count of the connections that were closed.
	 */
	private long m_closeConnectionCount = 0;

	
	/**
	 * The running count of the threads that were waiting for a connection
	 */
	private long m_waitingThreadCount = 0;


	/**
	 * The running count, in milliseconds, of the amount of time that
	 * connections were checked out from the connection pool.
	 */
	private long m_useTime = 0;

	/**
	 * Constructor.
	 * @param parentNoun The Parent DMS Noun of this DMS Noun
	 * @param dataSourceConnectionPool The connection pool being tracked.
	 */
	public DMSJDBCConnectionPoolStats(NounIntf parentNoun,
									  DataSourceConnectionPool dataSourceConnectionPool)
	{
		// Note that jdbc_connection_stats is the dms_type from the parent 
		// class, but the DMS stats type for this one is different.
		super(parentNoun, 
			  dataSourceConnectionPool.getName(),
			  DMS_TYPE_JDBC_CONNECTION_POOL_CONNECTION_STATS);
		
		m_dataSourceConnectionPool = dataSourceConnectionPool;
		
		// poll for a valid value right away
		updatePoolSizeLowerBound();
		updatePoolSizeUpperBound();
	}

	
	/**
	 * Increment the createConnectionCount metric.
	 * @param incr The value to add.
	 */
	private void incrementCreateConnectionCount(long incr)
	{
		
		if( m_createConnectionCountState != null ) {
			m_createConnectionCountState.increment(incr);
		}
	}
	
	/**
	 * Update the createConnectionCount metric.
	 * @param createConnectionCount The cumulative total to update with.
	 */
	private void updateCreateConnectionCount(long createConnectionCount)
	{
		
		if( m_createConnectionCountState != null ) {
			m_createConnectionCountState.update(createConnectionCount);
		}
	}

	/**
	 * Increment the closeConnectionCount metric.
	 * @param incr The value to add. Note that this can be negative if there
	 * is a need to decrement the value.
	 */
	private void incrementCloseConnectionCount(long incr)
	{
		if( m_closeConnectionCountState != null ) {
			m_closeConnectionCountState.increment(incr);
		}
	}
	
	/**
	 * Update the closeConnectionCount metric.
	 * @param closeConnectionCount The value to update. This assumes that
	 * the caller has kept track of the cumulative total.
	 */
	private void updateCloseConnectionCount(long closeConnectionCount)
	{
		if( m_closeConnectionCountState != null ) {
			m_closeConnectionCountState.update(closeConnectionCount);
		}
	}
	
	/**
	 * Update the freePoolSize state.
	 * Only updates the metric if the new value is different
	 * from the old value (more or less debouncing).
	 * Class member m_freePoolSize will also be updated.
	 * @param freePoolSize the new size of the free pool
	 */
	private void updateFreePoolSize(long freePoolSize)
	{
		// Only changed values reach the State. A size equal to the last value, or any update while
		// the State is null, is dropped.
		if( m_freePoolSizeState != null &&
			m_freePoolSize != freePoolSize ) {
			m_freePoolSizeState.update(freePoolSize);
			m_freePoolSize = freePoolSize;
		}
	}
	
	/**
	 * Update the FreePoolSizeUpperBound state.
	 * This will only update freePoolSizeUpperBound 
	 * if it has changed since last sample.
	 * @param upperBound the new upper bound of the freePool
	 */
	private void updateFreePoolSizeUpperBound(long upperBound)
	{
		// The field starts at 0, so a first maximum of 0 is never pushed to the State.
		if( m_freePoolSizeUpperBoundState != null  &&  
			m_freePoolSizeUpperBound != upperBound ) {
			
			m_freePoolSizeUpperBoundState.update(upperBound);
			m_freePoolSizeUpperBound = upperBound;
			
		}
	}
	
	/**
	 * Update the PoolSizeUpperBound state.
	 */
	private void updatePoolSizeUpperBound()
	{
		if( m_poolSizeUpperBoundState != null  &&
			m_dataSourceConnectionPool != null) {
			// If the pool cannot report a maximum, Integer.MAX_VALUE stands for unbounded. A
			// negative maximum is mapped to the same value, so the published upper bound is never
			// below 0.
			long maxCons = Integer.MAX_VALUE;
			try{
				maxCons = m_dataSourceConnectionPool.getMaxConnections();
				
				if(maxCons < 0) {
					maxCons = Integer.MAX_VALUE;
				}
			}
			catch(DataSourceException dse) {
				DataSourceMessages.warningUpdatePoolSizeUpperBoundGetMaxConnections(
					m_dataSourceConnectionPool.getName(),
					dse);
			}
			
			// The initial value of -1 differs from every possible maxCons, so the first successful
			// poll always publishes a value.
			if(m_poolSizeUpperBound != maxCons) {
				m_poolSizeUpperBoundState.update(maxCons);
				m_poolSizeUpperBound = maxCons;
			}
		}
	}
	
	/**
	 * Update the PoolSizeLowerBound state.
	 */
	private void updatePoolSizeLowerBound()
	{
		if(m_poolSizeLowerBoundState != null  &&
		   m_dataSourceConnectionPool != null) {
			// If the minimum cannot be read, the lower bound falls back to 0.
			long minCons = 0;
			
            try{
                minCons = m_dataSourceConnectionPool.getMinConnections();
            }
            catch(DataSourceException dse) {
                DataSourceMessages.warningUpdatePoolSizeLowerBoundGetMinConnections(
                    m_dataSourceConnectionPool.getName(),
                    dse);
            }
			
			// only update the metric if the minCons have changed
			if(m_poolSizeLowerBound != minCons) {
				m_poolSizeLowerBoundState.update(minCons);
				m_poolSizeLowerBound = minCons;
			}
		}
	}
	
	
	/**
	 * Update the poolSize state.
	 * @param poolSize The current size of the pool.
	 */
	private void updatePoolSize(long poolSize)
	{
		if( m_poolSizeState != null  &&
			m_poolSize != poolSize ) {
			m_poolSizeState.update(poolSize);
			m_poolSize = poolSize;
		}
	}
	
	
	/**
	 * Get the DMS stat definitions for this MBean.
	 * Overrides the parent's method.
	 */
	public DMSStatistic[] getDMSStatisticDefinitions()
	{
		
		// Without a DMS noun the States were never created, so no definitions are offered, not
		// even the parent's.
		if(getDmsNoun() != null) {
			// create DMSMetric definitions using our own custom Sensors
			
			DMSMetric closeConnectionCountStateMetric =
				new DMSMetric(
					(State )m_closeConnectionCountState,
					STAT_NAME_CLOSE_CONNECTION_COUNT,
					m_statsLocalizationHelper.getLocalizedMessage(
						"stats_jdbcconnectionpoolstats_closeconnectioncount"),
					null);
			
			DMSMetric createConnectionCountStateMetric = 
				new DMSMetric(
					(State )m_createConnectionCountState,
					STAT_NAME_CREATE_CONNECTION_COUNT,
					m_statsLocalizationHelper.getLocalizedMessage(
						"stats_jdbcconnectionpoolstats_createconnectioncount"),
					null);

			// Free pool size uses FreePoolSizeUpperBound as its upper range bound and has no lower
			// bound name. Pool size, below, uses both PoolSizeUpperBound and PoolSizeLowerBound.
			DMSMetric freePoolMetric = 
				new DMSMetric(
					(State )m_freePoolSizeState,
					-1,	// don't poll
					STAT_NAME_FREE_POOL_SIZE,
					
					// localized description of the statistic
					m_statsLocalizationHelper.getLocalizedMessage(
						"stats_jdbcconnectionpoolstats_freepoolsize"),
					null,	// unit
					null,	// range lower bound
					null,	// maximum sample rate
					getMetricName(m_freePoolSizeUpperBoundState, ".value"),
					null);

			DMSMetric poolMetric =
				new DMSMetric(
					(State )m_poolSizeState,
					-1,	// don't poll
					STAT_NAME_POOL_SIZE,
					
					// localized description of the statistic
					m_statsLocalizationHelper.getLocalizedMessage(
						"stats_jdbcconnectionpoolstats_poolsize"),
					null,	// unit
					null,	// range lower bound
					null,	// maximum sample rate
					getMetricName(m_poolSizeUpperBoundState, ".value"),
					getMetricName(m_poolSizeLowerBoundState, ".value"));

			DMSMetric waitingThreadCountMetric = 
				new DMSMetric(
					(State )m_waitingThreadCountState,
					-1,	// don't poll
					STAT_NAME_WAITING_THREAD_COUNT,
					// localized description of the statistic
					m_statsLocalizationHelper.getLocalizedMessage(
						"stats_jdbcconnectionpoolstats_waitingthreadcount"),
					null,	// unit
					null,	// range lower bound
					null,	// maximum sample rate
					null,	// range upper bound name
					null);	// range lower bound name
			
			
			// put the stat definitions here
			DMSStatistic[] superStats = super.getDMSStatisticDefinitions();
			
			// One extra slot for each of the five statistics added below. Example: with 3 parent
			// definitions the array holds 8, and the new ones sit at indexes 3 to 7.
			DMSStatistic[] definitions = new DMSStatistic[superStats.length + 1 + 1 + 1 + 1 + 1];

			// place the parent's definitions first
			for(int i=0; i<superStats.length; i++ )
			{
				definitions[i] = superStats[i];
			}
			
			definitions[superStats.length + 0] =
				new DMSCountStatistic(closeConnectionCountStateMetric);
			definitions[superStats.length + 1] =
				new DMSCountStatistic(createConnectionCountStateMetric);
			definitions[superStats.length + 2] =
				new DMSBoundedRangeStatistic(freePoolMetric);
			definitions[superStats.length + 3] =
				new DMSBoundedRangeStatistic(poolMetric);
			definitions[superStats.length + 4] =
				new DMSBoundedRangeStatistic(waitingThreadCountMetric);
			
			return definitions;
		
		}
		else {
			// return an empty list of definitions for this DMS Noun's state.
			return (new DMSStatistic[0]);
		}
		
	}
	
	
	/**
	 * Get a string representing the name of a metric.
	 * @param sensor The sensor that's being tracked.
	 * @param metricName the metric name of the property contained by <code>sensor</code>
	 * @return A string representing the name of a metric for use in the 
	 * DMSMetric constructor
	 */
	private String getMetricName(SensorIntf sensor, String metricName)
	{
		// form: /ParentNoun/Noun/Sensor.metric_name
		return
			"/" + 
			getParentNoun().getName() +
			"/" +	
			getDmsNoun().getName() +
			"/" +
			sensor.getName() +
			metricName;
	}
	
	/**
	 * Creates the sensors introduced by this subclass in addition
	 * to those of the parent.
	 * Overrides the parent's createStats() method.
	 */
	protected void createStats()
	{
		super.createStats();
		
		NounIntf dmsNoun = getDmsNoun();
		
		if(dmsNoun != null) {
		
			m_createConnectionCountState = 
				ApplicationServer.stateFactory().create(
					dmsNoun,
					STAT_NAME_CREATE_CONNECTION_COUNT, 
					(byte) 2,
					UNIT_NAME_CONNECTIONS,
					m_statsLocalizationHelper.getLocalizedMessage(
						"stats_jdbcconnectionpoolstats_createconnectioncount"));
			
			m_createConnectionCountState.deriveMetric(1);
			
			
			m_closeConnectionCountState = 
				ApplicationServer.stateFactory().create(
					dmsNoun,
					STAT_NAME_CLOSE_CONNECTION_COUNT, 
					(byte) 2,
					UNIT_NAME_CONNECTIONS,
					m_statsLocalizationHelper.getLocalizedMessage(
						"stats_jdbcconnectionpoolstats_closeconnectioncount"));
			
			m_closeConnectionCountState.deriveMetric(1);
			
			
			
			m_freePoolSizeUpperBoundState = 
				ApplicationServer.stateFactory().create(
					dmsNoun,
					STAT_NAME_FREE_POOL_SIZE_UPPER_BOUND, 
					(byte) 2,
					UNIT_NAME_CONNECTIONS,
					m_statsLocalizationHelper.getLocalizedMessage(
						"stats_jdbcconnectionpoolstats_freepoolsizeupperbound"));
			
			m_freePoolSizeUpperBoundState.deriveMetric(1);
			
			
			
			m_freePoolSizeState = 
				ApplicationServer.stateFactory().create(
					dmsNoun,
					STAT_NAME_FREE_POOL_SIZE, 
					(byte) 2,
					UNIT_NAME_CONNECTIONS,
					m_statsLocalizationHelper.getLocalizedMessage(
						"stats_jdbcconnectionpoolstats_freepoolsize"));
			
			m_freePoolSizeState.deriveMetric(13);
			
			
			
			m_poolSizeLowerBoundState = 
				ApplicationServer.stateFactory().create(
					dmsNoun,
					STAT_NAME_POOL_SIZE_LOWER_BOUND, 
					(byte) 2,
					UNIT_NAME_CONNECTIONS,
					m_statsLocalizationHelper.getLocalizedMessage(
						"stats_jdbcconnectionpoolstats_poolsizelowerbound"));
			
			m_poolSizeLowerBoundState.deriveMetric(1);
			
			// initialize the bound, if it exists
			updatePoolSizeLowerBound();
			
			
			m_poolSizeUpperBoundState = 
				ApplicationServer.stateFactory().create(
					dmsNoun,
					STAT_NAME_POOL_SIZE_UPPER_BOUND, 
					(byte) 2,
					UNIT_NAME_CONNECTIONS,
					m_statsLocalizationHelper.getLocalizedMessage(
						"stats_jdbcconnectionpoolstats_poolsizeupperbound"));
			
			m_poolSizeUpperBoundState.deriveMetric(1);
			
			// initialize the bound, if it exists
			updatePoolSizeUpperBound();
			
			
			
			m_poolSizeState = 
				ApplicationServer.stateFactory().create(
					dmsNoun,
					STAT_NAME_POOL_SIZE, 
					(byte) 2,
					UNIT_NAME_CONNECTIONS,
					m_statsLocalizationHelper.getLocalizedMessage(
						"stats_jdbcconnectionpoolstats_poolsize"));
			
			m_poolSizeState.deriveMetric(13);
			
			
			
			m_waitingThreadCountState = 
				ApplicationServer.stateFactory().create(
					dmsNoun,
					STAT_NAME_WAITING_THREAD_COUNT, 
					(byte) 2,
					UNIT_NAME_THREADS,
					m_statsLocalizationHelper.getLocalizedMessage(
						"stats_jdbcconnectionpoolstats_waitingthreadcount"));
			
			m_waitingThreadCountState.deriveMetric(13);
			
			// The State is given an explicit 0 start value, so later increments with signed deltas
			// accumulate from a known base.
			m_waitingThreadCountState.update(0);
		
		}
	}
	
	/**
	 * Records that a connection was created.
	 */
	public synchronized void connectionCreated()
	{
		// Counted locally and published by updateDMSStats(). In ICC mode the count is replaced
		// there by the cache manager's total.
		++m_createConnectionCount;
	}

	/**
	 * Records that a connection was closed.
	 */
	public synchronized void connectionClosed()
	{
		++m_closeConnectionCount;
	}


	/**
	 * Increment the running count of threads waiting for connections.
	 * @param waitingThreadCount The amount to add to the existing waiting thread count.
	 */
	public synchronized void incrementWaitingThreadCount(final long waitingThreadCount)
	{
		// The argument may be negative, to record threads that stop waiting.
		m_waitingThreadCount += waitingThreadCount;
	}

	/**
	 * Increment the running total of connection use time.
	 * @param useTime The amount of time in milliseconds to add.
	 */
	public synchronized void incrementUseTime(final long useTime)
	{
		m_useTime += useTime;
	}

	/**
	 * Update the DMS stats for this MBean.
	 */
	public void updateDMSStats()
	{
		long numAvailableConnections = 0;
		long numUsedConnections = 0;
		long maxConnections = 0;
		
		// The three readings are taken together under the pool's lock so they describe one
		// consistent moment. The pool lock is released before this object's lock is taken, so this
		// method never holds both locks at once.
		synchronized(m_dataSourceConnectionPool) {
			try {
				numAvailableConnections = 
					m_dataSourceConnectionPool.getNumAvailableConnections();
				
				numUsedConnections = 
					m_dataSourceConnectionPool.getNumUsedConnections();
				
				maxConnections = 
					m_dataSourceConnectionPool.getMaxConnections();
			}
			catch(Exception e) {
				DataSourceMessages.warningUpdatePoolSizesGetPoolSizes(
					m_dataSourceConnectionPool.getName(), e);
			}
		}
		
		// Under this lock the three pool readings are compared with the last readings, and the
		// metrics are refreshed only when one of them differs. The counters gathered by the
		// synchronized recorder methods are moved into DMS here, so those updates cannot
		// interleave with the transfer. If the pool query above failed, all three readings stay at
		// 0 and are treated as real values.
		synchronized(this) {
			// see if the size of the connection pool changed 
			if(m_lastNumAvailableConnections != numAvailableConnections  ||
			   m_lastNumUsedConnections != numUsedConnections  ||
			   m_lastMaxConnections != maxConnections) {
				
				updateFreePoolSize(numAvailableConnections);
				updateFreePoolSizeUpperBound(maxConnections);
				
				// Pool size is the available connections plus the used ones. Example: 4 free and 6
				// in use gives 10.
				updatePoolSize(numAvailableConnections + numUsedConnections);
				
				
				// still check the bounds in case they've changed
				updatePoolSizeLowerBound();
				updatePoolSizeUpperBound();
			
				m_lastNumAvailableConnections = numAvailableConnections;
				m_lastNumUsedConnections = numUsedConnections;
				m_lastMaxConnections = maxConnections;
				
			}
			
			
			if(m_dataSourceConnectionPool.isICC()) {
				OracleConnectionCacheManager occm =
					m_dataSourceConnectionPool.getCacheManager();
				
				// Obtain the counters from the cache manager
				int closedCount = 0;
				int createdCount = 0;
				
				if( occm != null) {
					String cacheName = m_dataSourceConnectionPool.getCacheName();
					Map map = null;
					try
					{
						map = occm.getStatistics(cacheName);
						
						// The statistics map is read by the keys PhysicalConnectionClosedCount and
						// PhysicalConnectionCreatedCount. A missing key leaves that total at 0. A
						// null map throws a NullPointerException, which neither catch block
						// handles.
						Integer count = (Integer )map.get("PhysicalConnectionClosedCount");
						if(count != null) {
							closedCount = (int )count;
						}
						
						count = (Integer )map.get("PhysicalConnectionCreatedCount");
						if(count != null) {
							createdCount = (int )count;
						}
					}
					catch(SQLException sqlException)
					{
							DataSourceMessages.warningGettingICCStatistics(
									cacheName, sqlException);
					}
					catch(NoSuchMethodError nsme)
					{
							// the cache manager does not provide getStatistics();
							// log a warning instead of failing
							DataSourceMessages.warningGettingICCStatistics(
									cacheName, nsme);
					}
				}
				
				// ICC mode: the cache manager's totals are cumulative, so the local field holds
				// the last total pushed and the metric is set with update(), not increment(). If
				// the statistics are unavailable the totals read as 0, which resets the metric to
				// 0. If the pool also called connectionCreated() or connectionClosed(), the field
				// no longer matches the total, so the next pass pushes the total again.
				if(closedCount != m_closeConnectionCount) {
					m_closeConnectionCount = closedCount;
					updateCloseConnectionCount(m_closeConnectionCount);
				}
				
				if(createdCount != m_createConnectionCount) {
					m_createConnectionCount = createdCount;
					updateCreateConnectionCount(m_createConnectionCount);
				}
			}
			else {    // !m_dataSourceConnectionPool.isICC()
				// not an implicit connection cache: push the counts gathered
				// since the last update and reset them
				if(m_closeConnectionCount > 0) {
					incrementCloseConnectionCount(m_closeConnectionCount);
					m_closeConnectionCount = 0;
				}
				
				if(m_createConnectionCount > 0) {
					incrementCreateConnectionCount(m_createConnectionCount);
					m_createConnectionCount = 0;
				}
			}
			
			
			// The waiting-thread value is a net delta and may be negative, so it is pushed
			// whenever it is nonzero, not only when it is positive.
			if(m_waitingThreadCount != 0) {
				if(m_waitingThreadCountState != null) {
					m_waitingThreadCountState.increment(m_waitingThreadCount);
				}

				m_waitingThreadCount = 0;
			}


			// Use time builds up locally and is handed to the parent's metric here, then reset.
			// Example: calls to incrementUseTime with 120 and 30 pass 150 on the next update.
			if(m_useTime != 0) {
				/* Call our parent class to update its DMS metric. */
				super.incrementUseTime(m_useTime);
				m_useTime = 0;
			}
		
		}
	}

	/**
	 * @return Returns the dataSourceConnectionPool.
	 */
	protected DataSourceConnectionPool getDataSourceConnectionPool() {
		return m_dataSourceConnectionPool;
	}

	/**
	 * @return the m_freePoolSize
	 */
	public long getFreePoolSize() {
		return m_freePoolSize;
	}

	/**
	 * @return the m_freePoolSizeUpperBound
	 */
	public long getFreePoolSizeUpperBound() {
		return m_freePoolSizeUpperBound;
	}

	/**
	 * @return the m_poolSize
	 */
	public long getPoolSize() {
		return m_poolSize;
	}

	/**
	 * @return the m_poolSizeLowerBound
	 */
	public long getPoolSizeLowerBound() {
		return m_poolSizeLowerBound;
	}

	/**
	 * @return the m_poolSizeUpperBound
	 */
	public long getPoolSizeUpperBound() {
		return m_poolSizeUpperBound;
	}

	/**
	 * @return the m_lastNumAvailableConnections
	 */
	public long getLastNumAvailableConnections() {
		return m_lastNumAvailableConnections;
	}

	/**
	 * @return the m_lastNumUsedConnections
	 */
	public long getLastNumUsedConnections() {
		return m_lastNumUsedConnections;
	}

	/**
	 * @return the m_lastMaxConnections
	 */
	public long getLastMaxConnections() {
		return m_lastMaxConnections;
	}

	/**
	 * @return the m_createConnectionCount
	 */
	public long getCreateConnectionCount() {
		return m_createConnectionCount;
	}

	/**
	 * @return the m_closeConnectionCount
	 */
	public long getCloseConnectionCount() {
		return m_closeConnectionCount;
	}

	/**
	 * @return the m_waitingThreadCount
	 */
	public long getWaitingThreadCount() {
		return m_waitingThreadCount;
	}

	/**
	 * @return the m_useTime
	 */
	public long getUseTime() {
		return m_useTime;
	}
	
	
}

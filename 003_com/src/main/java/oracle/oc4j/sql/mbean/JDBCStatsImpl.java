package oracle.oc4j.sql.mbean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.management.j2ee.statistics.BoundedRangeStatistic;
import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.JDBCConnectionPoolStats;
import javax.management.j2ee.statistics.JDBCConnectionStats;
import javax.management.j2ee.statistics.JDBCStats;
import javax.management.j2ee.statistics.RangeStatistic;
import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.TimeStatistic;

import oracle.dms.instrument.PhaseEventIntf;
import oracle.dms.instrument.Sensor;
import oracle.j2ee.connector.ConnectionPool;
import oracle.oc4j.admin.management.shared.statistic.StatsImpl;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSMetric;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSTimeStatistic;
import oracle.oc4j.sql.DataSourceConnectionPool;

/**
 * The JSR-77 statistics of a managed data source: those of its connection pool, brought up to
 * date when made. Its connections are all pooled, so there are no statistics of single
 * connections. The pool's statistics are also the data source's own.
 */
public class JDBCStatsImpl extends StatsImpl implements JDBCStats
{
  private final JDBCConnectionPoolStats[] m_connectionPools;

  public JDBCStatsImpl(ManagedJDBCDataSource mbean)
  {
    DMSJDBCConnectionPoolStats dmsStats = mbean.getDmsConnectionPoolStats();
    // Without monitoring statistics there is no pool, and getConnectionPools returns an empty
    // array.
    if (dmsStats == null)
    {
      m_connectionPools = new JDBCConnectionPoolStats[0];
      return;
    }
    // Brought up to date before the definitions are read.
    dmsStats.updateDMSStats();
    List statistics = new ArrayList(Arrays.asList(dmsStats.getDMSStatisticDefinitions()));
    // The wait for a connection is timed by the connector pool behind the data source.
    DataSourceConnectionPool pool = mbean.getManagedDataSource().getManagedConnectionFactory().getDataSourceConnectionPool();
    // Any missing link in this chain leaves out WaitTime instead of failing.
    ConnectionPool connectorPool = pool == null ? null : pool.getConnectorConnectionPool();
    PhaseEventIntf waitTime = connectorPool == null ? null : connectorPool.getWaitTimeEvent();
    // Only a Sensor can back a DMSMetric, so a wait time event of another kind is left out.
    if (waitTime instanceof Sensor)
      statistics.add(new DMSTimeStatistic(new DMSMetric((Sensor) waitTime, "WaitTime",
                                                        describe("stats_jdbcconnectionstats_waittime", null), "ms")));
    // The same statistics become both this object's and the pool's, so either can be read by name.
    Statistic[] all = (Statistic[]) statistics.toArray(new Statistic[statistics.size()]);
    for (int i = 0; i < all.length; i++)
      add(all[i]);
    m_connectionPools = new JDBCConnectionPoolStats[] { new PoolStats(all, mbean.getobjectName()) };
  }

  /** None: the connections of a managed data source all come from its pool. */
  public JDBCConnectionStats[] getConnections()
  {
    return new JDBCConnectionStats[0];
  }

  public JDBCConnectionPoolStats[] getConnectionPools()
  {
    // A copy, so a caller cannot replace the entries of this array.
    return m_connectionPools.clone();
  }

  /** The statistics of one connection pool, by the names the pool's monitoring noun gives them. */
  static class PoolStats extends StatsImpl implements JDBCConnectionPoolStats
  {
    private final String m_jdbcDataSource;

    PoolStats(Statistic[] statistics, String jdbcDataSource)
    {
      super(statistics);
      m_jdbcDataSource = jdbcDataSource;
    }

    public String getJdbcDataSource()
    {
      return m_jdbcDataSource;
    }

    /**
     * WaitTime is present only when the connector pool's wait event is a Sensor.
     */
    public TimeStatistic getWaitTime()
    {
      return (TimeStatistic) getStatistic("WaitTime");
    }

    public TimeStatistic getUseTime()
    {
      return (TimeStatistic) getStatistic(DMSJDBCConnectionStats.STAT_NAME_USE_TIME);
    }

    public CountStatistic getCreateCount()
    {
      return (CountStatistic) getStatistic(DMSJDBCConnectionPoolStats.STAT_NAME_CREATE_CONNECTION_COUNT);
    }

    public CountStatistic getCloseCount()
    {
      return (CountStatistic) getStatistic(DMSJDBCConnectionPoolStats.STAT_NAME_CLOSE_CONNECTION_COUNT);
    }

    public BoundedRangeStatistic getPoolSize()
    {
      return (BoundedRangeStatistic) getStatistic(DMSJDBCConnectionPoolStats.STAT_NAME_POOL_SIZE);
    }

    public BoundedRangeStatistic getFreePoolSize()
    {
      return (BoundedRangeStatistic) getStatistic(DMSJDBCConnectionPoolStats.STAT_NAME_FREE_POOL_SIZE);
    }

    public RangeStatistic getWaitingThreadCount()
    {
      return (RangeStatistic) getStatistic(DMSJDBCConnectionPoolStats.STAT_NAME_WAITING_THREAD_COUNT);
    }
  }
}

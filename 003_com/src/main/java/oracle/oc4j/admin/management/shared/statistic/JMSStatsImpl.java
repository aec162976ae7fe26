package oracle.oc4j.admin.management.shared.statistic;

import java.util.ArrayList;
import java.util.List;

import javax.management.j2ee.statistics.JMSConnectionStats;
import javax.management.j2ee.statistics.JMSStats;

/**
 * The statistics of the JMS server: its active connections and request handlers, read from the
 * sensors under the server's path, and the statistics of its connections as they are added.
 */
public class JMSStatsImpl extends StatsImpl implements JMSStats {
  private final List connections_ = new ArrayList();

  public JMSStatsImpl(String metricPath) {
    // The ".active" suffix picks the active metric of the sensor "activeConnections", which
    // DMSMetric finds by dropping the suffix when the full path names no sensor.
    add(JMSEndpointStatsImpl.count(metricPath, "activeConnections.active", "ActiveConnections", "stats_jmsstatsimpl_activeconnections"));
    add(JMSEndpointStatsImpl.count(metricPath, "activeHandlers.active", "ActiveHandlers", "stats_jmsstatsimpl_activehandlers"));
  }

  public synchronized void add(JMSConnectionStats connection) {
    connections_.add(connection);
  }

  /**
   * Removes the first connection equal to the given one.
   */
  public synchronized void remove(JMSConnectionStats connection) {
    connections_.remove(connection);
  }

  /**
   * Returns a copy made under the lock, so a caller can walk it while connections change.
   */
  public synchronized JMSConnectionStats[] getConnections() {
    return (JMSConnectionStats[]) connections_.toArray(new JMSConnectionStats[connections_.size()]);
  }
}

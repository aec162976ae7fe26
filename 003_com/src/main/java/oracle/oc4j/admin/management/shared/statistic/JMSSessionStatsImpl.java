/*
 * Builds a session's statistic set from the four endpoint sensors plus a durable subscription
 * count, all under the session's metric path. Its producer and consumer statistics are kept in one
 * list. Callers add and remove them, and each getter filters the list by interface type.
 */
package oracle.oc4j.admin.management.shared.statistic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.JMSConsumerStats;
import javax.management.j2ee.statistics.JMSEndpointStats;
import javax.management.j2ee.statistics.JMSProducerStats;
import javax.management.j2ee.statistics.JMSSessionStats;

/**
 * The statistics of a JMS session: its message counts, read from the sensors under the session's
 * path, and the statistics of its producers and consumers as they are added.
 */
public class JMSSessionStatsImpl extends JMSEndpointStatsImpl implements JMSSessionStats {
  private final List endpoints_ = new ArrayList();

  public JMSSessionStatsImpl(String metricPath) {
    // Passes this class's own prefix, so the descriptions come from the session keys, e.g.
    // "stats_jmssessionstatsimpl_messagecount".
    super(metricPath, "stats_jmssessionstatsimpl_");
    // count returns a DMSCountStatistic, which is a Statistic but not a JMSEndpointStats, so this
    // call resolves to the inherited add(Statistic), not to the add below.
    add(count(metricPath, "durableSubscriptionCount", "DurableSubscriptionCount", "stats_jmssessionstatsimpl_durablesubscribercount"));
  }

  /**
   * Overloads the inherited add: an endpoint goes into the endpoint list, not into the statistic
   * set.
   */
  public synchronized void add(JMSEndpointStats endpoint) {
    endpoints_.add(endpoint);
  }

  public synchronized void remove(JMSEndpointStats endpoint) {
    endpoints_.remove(endpoint);
  }

  /**
   * Gathers matching endpoints into a new list under the lock. An object that is both a producer
   * and a consumer shows up in both getters.
   */
  private synchronized List endpoints(Class type) {
    List result = new ArrayList();
    for (Iterator it = endpoints_.iterator(); it.hasNext();) {
      Object e = it.next();
      if (type.isInstance(e))
        result.add(e);
    }
    return result;
  }

  public JMSProducerStats[] getProducers() {
    List l = endpoints(JMSProducerStats.class);
    return (JMSProducerStats[]) l.toArray(new JMSProducerStats[l.size()]);
  }

  public JMSConsumerStats[] getConsumers() {
    List l = endpoints(JMSConsumerStats.class);
    return (JMSConsumerStats[]) l.toArray(new JMSConsumerStats[l.size()]);
  }

  public CountStatistic getDurableSubscriptionCount() {
    return (CountStatistic) getStatistic("DurableSubscriptionCount");
  }
}

package oracle.oc4j.admin.management.shared.statistic;

import javax.management.j2ee.statistics.CountStatistic;

/**
 * The statistics of a message store of a JMS destination: its size and message counts and how
 * many messages went through it, read from the sensors under the store's path.
 */
public class JMSStoreStatsImpl extends StatsImpl {
  /**
   * Each event names a sensor under the store's path. Its statistic name capitalises the first
   * letter and its key lowercases the whole name: "messageRolledBack" gives "MessageRolledBack"
   * and "stats_jmsstatsimpl_messagerolledback".
   */
  private static final String[] EVENTS = {"messageCommitted", "messageRolledBack", "messageEnqueued", "messageDequeued",
                                          "messageRecovered", "messageExpired", "messageDiscarded", "messagePagedOut", "messagePagedIn"};

  public JMSStoreStatsImpl(String metricPath) {
    add(JMSEndpointStatsImpl.count(metricPath, "storeSize", "StoreSize", "stats_jmsstorestatsimpl_storesize"));
    add(JMSEndpointStatsImpl.count(metricPath, "messageCount", "MessageCount", "stats_jmsstatsimpl_messagecount"));
    add(JMSEndpointStatsImpl.count(metricPath, "pendingMessageCount", "PendingMessageCount", "stats_jmsstatsimpl_pendingmessagecount"));
    // The event counts have no getters; they are reached through getStatistic or getStatistics.
    for (int i = 0; i < EVENTS.length; i++)
      add(JMSEndpointStatsImpl.count(metricPath, EVENTS[i], Character.toUpperCase(EVENTS[i].charAt(0)) + EVENTS[i].substring(1),
                                     "stats_jmsstatsimpl_" + EVENTS[i].toLowerCase()));
  }

  public CountStatistic getStoreSize() { return (CountStatistic) getStatistic("StoreSize"); }
  public CountStatistic getMessageCount() { return (CountStatistic) getStatistic("MessageCount"); }
  public CountStatistic getPendingMessageCount() { return (CountStatistic) getStatistic("PendingMessageCount"); }
}

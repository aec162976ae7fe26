package oracle.oc4j.admin.management.shared.statistic;

import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.JMSEndpointStats;
import javax.management.j2ee.statistics.TimeStatistic;

import oracle.oc4j.admin.management.shared.statistic.dms.DMSCountStatistic;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSMetric;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSTimeStatistic;

/**
 * The statistics of a JMS message producer or consumer, read from the sensors the JMS server
 * keeps under the endpoint's path in the monitoring tree.
 */
public abstract class JMSEndpointStatsImpl extends StatsImpl implements JMSEndpointStats {
  /**
   * keyPrefix starts each description's key in the message bundle: "stats_jmsendpointstatsimpl_"
   * with "messagecount" gives "stats_jmsendpointstatsimpl_messagecount".
   */
  protected JMSEndpointStatsImpl(String metricPath, String keyPrefix) {
    add(count(metricPath, "messageCount", "MessageCount", keyPrefix + "messagecount"));
    add(count(metricPath, "pendingMessageCount", "PendingMessageCount", keyPrefix + "pendingmessagecount"));
    add(count(metricPath, "expiredMessageCount", "ExpiredMessageCount", keyPrefix + "expiredmessagecount"));
    // The wait time is read as the timings of a phase sensor, in milliseconds, and described in
    // the default locale.
    add(new DMSTimeStatistic(new DMSMetric(path(metricPath, "messageWaitTime"), "MessageWaitTime", describe(keyPrefix + "messagewaittime", null), "MILLISECONDS")));
  }

  /**
   * The path of the named sensor below the object at metricPath.
   */
  static String path(String metricPath, String sensor) {
    // A missing leading slash is added: ("jms/s1", "messageCount") gives "/jms/s1/messageCount",
    // and "/jms/s1" is used as is.
    return (metricPath.startsWith("/") ? metricPath : "/" + metricPath) + "/" + sensor;
  }

  /**
   * A count read from the named sensor (or metric of it, such as "activeHandlers.active").
   */
  static DMSCountStatistic count(String metricPath, String sensor, String statName, String key) {
    return new DMSCountStatistic(new DMSMetric(path(metricPath, sensor), statName, describe(key, null), "COUNT"));
  }

  /**
   * These casts hold because the constructor adds these four names as count and time statistics; a
   * subclass adding another statistic under one of these names replaces it.
   */
  public CountStatistic getMessageCount() { return (CountStatistic) getStatistic("MessageCount"); }
  public CountStatistic getPendingMessageCount() { return (CountStatistic) getStatistic("PendingMessageCount"); }
  public CountStatistic getExpiredMessageCount() { return (CountStatistic) getStatistic("ExpiredMessageCount"); }
  public TimeStatistic getMessageWaitTime() { return (TimeStatistic) getStatistic("MessageWaitTime"); }
}

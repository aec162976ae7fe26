package oracle.oc4j.admin.management.shared.statistic;

import javax.management.j2ee.statistics.JMSConsumerStats;

/**
 * The statistics of a JMS message consumer, with the destination or subscription it reads from.
 */
public class JMSConsumerStatsImpl extends JMSEndpointStatsImpl implements JMSConsumerStats {
  private final String origin_;

  public JMSConsumerStatsImpl(String origin, String metricPath) {
    // Uses the same key prefix as producers, so both kinds of endpoint share their descriptions.
    super(metricPath, "stats_jmsendpointstatsimpl_");
    origin_ = origin;
  }

  public String getOrigin() {
    return origin_;
  }
}

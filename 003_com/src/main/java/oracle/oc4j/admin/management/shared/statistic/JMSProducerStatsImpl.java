package oracle.oc4j.admin.management.shared.statistic;

import javax.management.j2ee.statistics.JMSProducerStats;

/**
 * The statistics of a JMS message producer, with the destination it sends to.
 */
public class JMSProducerStatsImpl extends JMSEndpointStatsImpl implements JMSProducerStats {
  private final String destination_;

  public JMSProducerStatsImpl(String destination, String metricPath) {
    // Uses the same key prefix as consumers, so both kinds of endpoint share their descriptions.
    super(metricPath, "stats_jmsendpointstatsimpl_");
    destination_ = destination;
  }

  public String getDestination() {
    return destination_;
  }
}

/*
 * Exposes a message store as a model MBean with five read-only attributes. The three counts are
 * read from the callback's statistics on every get, and its object name carries the destination's
 * key when a destination id is given.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import javax.management.j2ee.statistics.Stats;

import oracle.oc4j.admin.management.callbackinterfaces.JMSStatisticsProviderCallBackIf;
import oracle.oc4j.admin.management.shared.statistic.JMSStoreStatsImpl;

/**
 * The message store of a JMS queue, or of a subscription on a topic: its messages and their size.
 */
public class JMSStore extends JMSResourceBase implements StatisticsProvider {
  private JMSStatisticsProviderCallBackIf callBackIf_ = null;
  private String destination_ = null;

  public JMSStore(JMSStatisticsProviderCallBackIf callBackIf, String statsName, String destinationId, String destination) {
    // A null destinationId adds no key.
    super("JMSStoreResource", statsName, key("JMSDestinationResource", destinationId));
    callBackIf_ = callBackIf;
    destination_ = destination;
    init();
  }

  public JMSStore(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    attribute("destination", String.class, "jmsstore_destination");
    attribute("messageCount", Long.TYPE, "jmsstore_messagecount");
    attribute("pendingMessageCount", Long.TYPE, "jmsstore_pendingmessagecount");
    attribute("storeSize", Long.TYPE, "jmsstore_storesize");
    attribute("stats", Stats.class, "jms_stats");
  }

  private JMSStoreStatsImpl stats() {
    // Casts to the store stats type, so a callback returning any other Stats makes every count
    // getter throw ClassCastException.
    return (JMSStoreStatsImpl) callBackIf_.getJSR77Stats();
  }

  public String getdestination() { return destination_; }
  /**
   * Each getter calls the callback again rather than sharing one stats object.
   */
  public long getmessageCount() { return stats().getMessageCount().getCount(); }
  public long getpendingMessageCount() { return stats().getPendingMessageCount().getCount(); }
  public long getstoreSize() { return stats().getStoreSize().getCount(); }
  public Stats getstats() { return callBackIf_.getJSR77Stats(); }
}

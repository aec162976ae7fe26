/*
 * Exposes a connection consumer as a model MBean with five read-only attributes, all fixed at
 * construction except the message total, which is asked of the callback on each read. Its object
 * name adds a JMSConnectionResource key holding the owning connection's id, tying it to that
 * connection's MBean.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import oracle.oc4j.admin.management.callbackinterfaces.JMSConnectionConsumerCallBackIf;

/**
 * A connection consumer of a JMS connection, which hands the messages of a destination to a
 * server session pool.
 */
public class JMSConnectionConsumer extends JMSResourceBase {
  private JMSConnectionConsumerCallBackIf callBackIf_ = null;
  private String destination_ = null;
  private String name_ = null;
  private String selector_ = null;
  /**
   * Reported as passed; nothing here checks or enforces it.
   */
  private int maxMessages_ = 0;

  public JMSConnectionConsumer(JMSConnectionConsumerCallBackIf callBackIf, String id, String connectionId, String destination,
                               String name, String selector, int maxMessages) {
    // Example: connection id c1 adds ,JMSConnectionResource= and c1 as quoted by ObjectNameUtil; a
    // null id adds no key at all.
    super("JMSConnectionConsumerResource", id, key("JMSConnectionResource", connectionId));
    callBackIf_ = callBackIf;
    destination_ = destination;
    name_ = name;
    selector_ = selector;
    maxMessages_ = maxMessages;
    init();
  }

  public JMSConnectionConsumer(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    attribute("destination", String.class, "jmsconnectionconsumer_destination");
    attribute("name", String.class, "jmsconnectionconsumer_name");
    attribute("totalMessages", Integer.TYPE, "jmsconnectionconsumer_totalmessages");
    attribute("maxMessages", Integer.TYPE, "jmsconnectionconsumer_maxmessages");
    attribute("selector", String.class, "jmsconnectionconsumer_selector");
  }

  public String getdestination() { return destination_; }
  public String getname() { return name_; }
  public int gettotalMessages() { return callBackIf_.getTotalMessages(); }
  public int getmaxMessages() { return maxMessages_; }
  public String getselector() { return selector_; }
}

/*
 * Exposes a durable subscription as a model MBean with six read-only attributes. Its object name
 * uses the statistics name, not the subscription name, which is kept separately as the name
 * attribute. Every value is fixed at construction except active, which the callback answers on
 * each read.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import oracle.oc4j.admin.management.callbackinterfaces.JMSDurableSubscriberCallBackIf;

/**
 * A durable subscription on a topic of the JMS server.
 */
public class JMSDurableSubscriber extends JMSResourceBase {
  private JMSDurableSubscriberCallBackIf callBackIf_ = null;
  private String name_ = null;
  private String destination_ = null;
  private String clientID_ = null;
  private String selector_ = null;
  private boolean noLocal_ = false;

  public JMSDurableSubscriber(JMSDurableSubscriberCallBackIf callBackIf, String name, String statsName, String destination,
                              String clientID, String selector, boolean noLocal) {
    // Passing "" adds no keys, so the subscription is not tied by key to its topic's MBean; the
    // topic appears only as the destination string.
    super("JMSDurableSubscriberResource", statsName, "");
    callBackIf_ = callBackIf;
    name_ = name;
    destination_ = destination;
    clientID_ = clientID;
    selector_ = selector;
    noLocal_ = noLocal;
    init();
  }

  public JMSDurableSubscriber(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    attribute("name", String.class, "jmsdurablesubscriber_name");
    attribute("destination", String.class, "jmsdurablesubscriber_destination");
    attribute("clientID", String.class, "jmsdurablesubscriber_clientid");
    attribute("selector", String.class, "jmsdurablesubscriber_selector");
    attribute("noLocal", Boolean.TYPE, "jmsdurablesubscriber_nolocal");
    attribute("active", Boolean.TYPE, "jmsdurablesubscriber_isactive");
  }

  public String getname() { return name_; }
  public String getdestination() { return destination_; }
  public String getclientID() { return clientID_; }
  public String getselector() { return selector_; }
  public boolean getnoLocal() { return noLocal_; }
  /**
   * With the Locale constructor the callback stays null and this read throws a
   * NullPointerException.
   */
  public boolean getactive() { return callBackIf_.isActive(); }
}

/*
 * Exposes a JMS topic as a managed object with two operations, subscribe and unsubscribe, that
 * hand their arguments straight to the callback held by the parent JMSQueue. Each constructor
 * passes the kind "TOPIC" to the parent and then registers both operations through init.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import oracle.oc4j.admin.management.callbackinterfaces.JMSUtilsCallBackIf;

/**
 * A topic of the JMS server, permanent or temporary: a destination on which durable subscriptions
 * can be made and removed.
 */
public class JMSTopic extends JMSQueue {
  /**
   * A temporary topic of the connection.
   */
  public JMSTopic(JMSUtilsCallBackIf callBackIf, String id, String name, String connectionID) {
    // Temporary form: description and location are null, and the connection ID is kept.
    super("TOPIC", callBackIf, id, name, null, null, connectionID);
    init();
  }

  /**
   * Permanent form is the reverse of the temporary one: description and location are set, and
   * there is no connection ID.
   */
  public JMSTopic(JMSUtilsCallBackIf callBackIf, String id, String name, String description, String location) {
    super("TOPIC", callBackIf, id, name, description, location, null);
    init();
  }

  public JMSTopic(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    // Each parameter is a triple of name, type and message key, in the order of the method's
    // arguments. Subscribe's five parameters therefore take fifteen entries.
    operation("subscribe", "jmsdestination_subscribe", Void.TYPE, new Object[] {
      "name", String.class, "jmsdestination_subscribe_name", "selector", String.class, "jmsdestination_subscribe_selector",
      "noLocal", Boolean.class, "jmsdestination_subscribe_nolocal", "transacted", Boolean.class, "jmsdestination_subscribe_xact",
      "clientID", String.class, "jmsdestination_clientid"});
    operation("unsubscribe", "jmsdestination_unsubscribe", Void.TYPE, new Object[] {
      "name", String.class, "jmsdestination_subscribe_name", "transacted", Boolean.class, "jmsdestination_subscribe_xact",
      "clientID", String.class, "jmsdestination_clientid"});
  }

  public void subscribe(String name, String selector, Boolean noLocal, Boolean transacted, String clientID) {
    // Any exception from the callback goes through fail, and whatever fail returns is thrown.
    try { callBackIf_.subscribe(name, selector, noLocal, transacted, clientID); } catch (Exception e) { throw fail(e); }
  }

  public void unsubscribe(String name, Boolean transacted, String clientID) {
    try { callBackIf_.unsubscribe(name, transacted, clientID); } catch (Exception e) { throw fail(e); }
  }
}

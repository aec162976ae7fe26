/*
 * Exposes a JMS destination as a model MBean with five read-only attributes and four operations,
 * browse, drain, copy and move, that pass straight to the callback. A non-null connection id marks
 * the destination temporary and changes its j2eeType; the protected constructor lets a subclass
 * set a domain other than QUEUE. Any exception from the callback is rethrown wrapped in a
 * JMXRuntimeException carrying the same message.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.callbackinterfaces.JMSUtilsCallBackIf;

/**
 * A destination of the JMS server, permanent or temporary, whose messages can be browsed,
 * drained, copied and moved.
 */
public class JMSQueue extends JMSResourceBase {
  protected JMSUtilsCallBackIf callBackIf_ = null;
  private String name_ = null;
  private String domain_ = null;
  private String description_ = null;
  private String location_ = null;
  private String connectionID_ = null;

  /**
   * A temporary queue of the connection.
   */
  public JMSQueue(JMSUtilsCallBackIf callBackIf, String id, String name, String connectionID) {
    // Description and location stay null for a temporary queue; a null connectionID here would
    // register it as a permanent destination instead.
    this("QUEUE", callBackIf, id, name, null, null, connectionID);
  }

  public JMSQueue(JMSUtilsCallBackIf callBackIf, String id, String name, String description, String location) {
    this("QUEUE", callBackIf, id, name, description, location, null);
  }

  protected JMSQueue(String domain, JMSUtilsCallBackIf callBackIf, String id, String name, String description, String location, String connectionID) {
    // This choice is the only difference in the object name between temporary and permanent
    // destinations; both use the id as name and add no keys.
    super(connectionID != null ? "JMSTemporaryDestinationResource" : "JMSDestinationResource", id, "");
    callBackIf_ = callBackIf;
    domain_ = domain;
    name_ = name;
    description_ = description;
    location_ = location;
    connectionID_ = connectionID;
    init();
  }

  public JMSQueue(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    attribute("name", String.class, "jmsdestination_name");
    attribute("domain", String.class, "jmsdestination_domain");
    attribute("description", String.class, "jmsdestination_description");
    attribute("location", String.class, "jmsdestination_location");
    attribute("connectionID", String.class, "jmsdestination_connectionid");
    // Five parameters as name, type and message key triples, in the order browse and drain take
    // them; the boxed types let callers pass null.
    Object[] scan = {"subscription", String.class, "jmsdestination_subscribe_name", "selector", String.class, "jmsdestination_subscribe_selector",
                     "count", Integer.class, "jmsdestination_drain_count", "transacted", Boolean.class, "jmsdestination_subscribe_xact",
                     "clientID", String.class, "jmsdestination_clientid"};
    operation("browse", "jmsdestination_browse", String.class, scan);
    operation("drain", "jmsdestination_drain", Void.TYPE, scan);
    // Example: scan has 15 entries, so to has 18; the copy fills slots 3 to 17 and slots 0 to 2
    // become the toDestination triple, which leads as in the copy and move signatures.
    Object[] to = new Object[scan.length + 3];
    System.arraycopy(scan, 0, to, 3, scan.length);
    to[0] = "toDestination";
    to[1] = String.class;
    to[2] = "jmsdestination_copy_todestination";
    operation("copy", "jmsdestination_copy", Void.TYPE, to);
    // Reusing the array leaves copy's parameters unchanged, because operation has already built
    // its parameter infos from it.
    to[2] = "jmsdestination_move_todestination";
    operation("move", "jmsdestination_move", Void.TYPE, to);
  }

  /**
   * Keeps the cause and copies its message into the runtime exception.
   */
  static RuntimeException fail(Exception e) {
    return new JMXRuntimeException(e, e.getMessage());
  }

  public String getname() { return name_; }
  public String getdomain() { return domain_; }
  public String getdescription() { return description_; }
  public String getlocation() { return location_; }
  public String getconnectionID() { return connectionID_; }

  /**
   * The selected messages, printed; on a topic through the durable subscription named.
   */
  public String browse(String subscription, String selector, Integer count, Boolean transacted, String clientID) {
    try { return callBackIf_.browse(subscription, selector, count, transacted, clientID); } catch (Exception e) { throw fail(e); }
  }

  public void drain(String subscription, String selector, Integer count, Boolean transacted, String clientID) {
    try { callBackIf_.drain(subscription, selector, count, transacted, clientID); } catch (Exception e) { throw fail(e); }
  }

  public void copy(String toDestination, String subscription, String selector, Integer count, Boolean transacted, String clientID) {
    try { callBackIf_.copy(toDestination, subscription, selector, count, transacted, clientID); } catch (Exception e) { throw fail(e); }
  }

  public void move(String toDestination, String subscription, String selector, Integer count, Boolean transacted, String clientID) {
    try { callBackIf_.move(toDestination, subscription, selector, count, transacted, clientID); } catch (Exception e) { throw fail(e); }
  }
}

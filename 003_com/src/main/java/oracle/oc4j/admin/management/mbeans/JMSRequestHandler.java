/*
 * Exposes one request handler of the JMS server as a model MBean with five read-only attributes.
 * Address and port are set at construction; the user starts null and is filled in later through
 * setuser.
 */
package oracle.oc4j.admin.management.mbeans;

import java.net.InetAddress;
import java.util.Locale;

/**
 * A handler of the JMS server serving one remote client: the peer's address and port and the
 * user it logged in as.
 */
public class JMSRequestHandler extends JMSResourceBase {
  private InetAddress address_ = null;
  private int port_ = -1;
  private String user_ = null;
  /**
   * Taken when the object is built, by either constructor, so it records creation time.
   */
  private long startTime_ = System.currentTimeMillis();

  public JMSRequestHandler(String id, InetAddress address, int port) {
    super("JMSRequestHandlerResource", id, "");
    address_ = address;
    port_ = port;
    init();
  }

  public JMSRequestHandler(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    attribute("address", String.class, "jmsrequesthandler_address");
    attribute("host", String.class, "jmsrequesthandler_host");
    attribute("port", Integer.TYPE, "jmsrequesthandler_port");
    attribute("user", String.class, "jmsrequesthandler_user");
    attribute("startTime", Long.TYPE, "jmsrequesthandler_starttime");
  }

  public String getaddress() { return address(address_); }
  public String gethost() { return host(address_); }
  public int getport() { return port_; }
  public String getuser() { return user_; }
  public long getstartTime() { return startTime_; }

  /**
   * Not offered as a JMX write; the user attribute is registered read-only.
   */
  public void setuser(String user) { user_ = user; }
}

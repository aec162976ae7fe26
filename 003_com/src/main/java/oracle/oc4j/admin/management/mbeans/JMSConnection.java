/*
 * Exposes one JMS connection as a model MBean named by its connection id, with ten read-only
 * attributes. The shorter constructor describes a connection inside the server's own virtual
 * machine; the longer one chains to it, then marks the connection remote and records the peer
 * address and port. Exception listener name and statistics come live from the callback on every
 * read; the rest is fixed at construction.
 */
package oracle.oc4j.admin.management.mbeans;

import java.net.InetAddress;
import java.util.Locale;

import javax.management.j2ee.statistics.Stats;

import oracle.oc4j.admin.management.callbackinterfaces.JMSConnectionCallBackIf;

/**
 * A connection to the JMS server, from the server's own virtual machine or from a peer address.
 */
public class JMSConnection extends JMSResourceBase implements StatisticsProvider {
  private JMSConnectionCallBackIf callBackIf_ = null;
  private String user_ = null;
  private String domain_ = null;
  private boolean xa_ = false;
  /**
   * True unless the remote constructor clears it; port stays -1 and address null for a local
   * connection, so address and host read as null.
   */
  private boolean local_ = true;
  private InetAddress address_ = null;
  private int port_ = -1;
  private long startTime_ = -1;

  /**
   * A connection from the server's own virtual machine.
   */
  public JMSConnection(JMSConnectionCallBackIf callBackIf, String id, String user, String domain, boolean xa, long startTime) {
    // No extra keys; connection consumers point back here through a JMSConnectionResource key
    // holding this same id.
    super("JMSConnectionResource", id, "");
    callBackIf_ = callBackIf;
    user_ = user;
    domain_ = domain;
    xa_ = xa;
    startTime_ = startTime;
    init();
  }

  /**
   * A connection from the peer at the address and port.
   */
  public JMSConnection(JMSConnectionCallBackIf callBackIf, String id, String user, String domain, boolean xa, InetAddress address, int port, long startTime) {
    this(callBackIf, id, user, domain, xa, startTime);
    local_ = false;
    address_ = address;
    port_ = port;
  }

  public JMSConnection(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    attribute("startTime", Long.TYPE, "jmsconnection_starttime");
    attribute("user", String.class, "jmsconnection_user");
    attribute("domain", String.class, "jmsconnection_domain");
    attribute("local", Boolean.TYPE, "jmsconnection_islocal");
    attribute("XA", Boolean.TYPE, "jmsconnection_isxa");
    attribute("address", String.class, "jmsconnection_address");
    attribute("host", String.class, "jmsconnection_host");
    attribute("port", Integer.TYPE, "jmsconnection_port");
    attribute("exceptionListener", String.class, "jmsconnection_exceptionlistener");
    attribute("stats", Stats.class, "jms_stats");
  }

  public long getstartTime() { return startTime_; }
  public String getuser() { return user_; }
  public String getdomain() { return domain_; }
  /**
   * The attributes are registered with the is-getter flag off, so even the booleans are read
   * through get methods.
   */
  public boolean getlocal() { return local_; }
  public boolean getXA() { return xa_; }
  public String getaddress() { return address(address_); }
  public String gethost() { return host(address_); }
  public int getport() { return port_; }
  public String getexceptionListener() { return callBackIf_.getExceptionListenerName(); }
  public Stats getstats() { return callBackIf_.getJSR77Stats(); }
}

/*
 * Exposes the JMS server as one model MBean with seven read-only attributes. The connection count
 * is read live from the callback on each get and the stats object is built once from the
 * callback's metric path, while start time, task manager interval, address and port are pushed in
 * through the setters and stay -1 or null until then.
 */
package oracle.oc4j.admin.management.mbeans;

import java.net.InetAddress;
import java.util.Locale;

import javax.management.j2ee.statistics.Stats;

import oracle.oc4j.admin.management.callbackinterfaces.JMSCallBackIf;
import oracle.oc4j.admin.management.shared.statistic.JMSStatsImpl;

/**
 * The JSR-77 resource of the JMS server: where it listens, when it started, how often its task
 * manager runs, how many connections were made to it, and its statistics.
 */
public class JMS extends JMSResourceBase implements StatisticsProvider {
  private JMSCallBackIf callBackIf_ = null;
  private JMSStatsImpl stats_ = null;
  private long startTime_ = -1;
  private long taskManagerInterval_ = -1;
  private InetAddress address_ = null;
  private int port_ = -1;

  public JMS(JMSCallBackIf callBackIf) {
    super("JMSResource", "JMS", "");
    callBackIf_ = callBackIf;
    // Reads the callback at once, so a null callback fails here with a NullPointerException.
    stats_ = new JMSStatsImpl(callBackIf.getMetricPath());
    init();
  }

  public JMS(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    // Each attribute is registered as not writable, so the setters below serve only callers in
    // code and are not offered as JMX writes.
    attribute("connections", Integer.TYPE, "jms_connections");
    attribute("stats", Stats.class, "jms_stats");
    attribute("startTime", Long.TYPE, "jms_starttime");
    attribute("taskManagerInterval", Long.TYPE, "jms_taskmanagerinterval");
    attribute("address", String.class, "jms_address");
    attribute("host", String.class, "jms_host");
    attribute("port", Integer.TYPE, "jms_port");
  }

  public int getconnections() { return callBackIf_.getNumConnections(); }
  public Stats getstats() { return stats_; }
  public long getstartTime() { return startTime_; }
  public long gettaskManagerInterval() { return taskManagerInterval_; }
  public String getaddress() { return address(address_); }
  public String gethost() { return host(address_); }
  public int getport() { return port_; }

  public void setstartTime(long startTime) { startTime_ = startTime; }
  public void settaskManagerInterval(long interval) { taskManagerInterval_ = interval; }
  public void setaddress(InetAddress address) { address_ = address; }
  public void setport(int port) { port_ = port; }
}

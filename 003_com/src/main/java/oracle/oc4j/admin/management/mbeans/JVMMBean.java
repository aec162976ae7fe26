/*
 * Declares the management view of the server's JVM: version and vendor, host node, system
 * properties, and memory figures with a garbage-collection action. It also covers RMI ports,
 * readiness and statistics, users and applications in use, and MBean server names.
 */
package oracle.oc4j.admin.management.mbeans;

import java.net.UnknownHostException;
import java.util.Map;
import java.util.Set;
import javax.management.j2ee.statistics.Stats;

/**
 * Management interface of the server's Java virtual machine.
 */
public interface JVMMBean extends J2EEManagedObject {
  public String getDescription();
  public String getjavaVersion();
  public String getjavaVendor();
  /**
   * Callers must handle UnknownHostException and SecurityException, which the node lookup
   * declares.
   */
  public String getnode() throws UnknownHostException, SecurityException;
  public String getproperties();
  public String getproperty(String key);
  public void setproperty(String key, String value);
  public long gettotalMemory();
  public long getfreeMemory();
  public void rungc();
  public boolean getopmnEnabled();
  public boolean getstatisticsProvider();
  public void forceCheckForUpdates();
  public int getrmiPort();
  public int getrmisPort();
  public boolean getready();
  public Stats getstats();
  public Set getconnectedUsers();
  public Set getexecutingUsers();
  public Map getapplicationsInUse();
  /**
   * Adding takes a Map of parameters, while removing needs only the application name.
   */
  public void addApplicationToRuntime(String applicationName, Map params);
  public void removeApplicationFromRuntime(String applicationName);
  public String[] getuserDefinedMBeanServerNames();
  public boolean isrunningClusterMBeanServer();
}

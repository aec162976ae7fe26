package oracle.oc4j.admin.management.mbeans;

import com.dorbevel.server.OC4JServer;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;
import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.internal.DeployerException;
import oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.callbackinterfaces.JVMCallBackIf;
import oracle.oc4j.admin.management.shared.statistic.JVMStatsImpl;

/**
 * Management interface of the server's Java virtual machine.
 */
public interface JVMMBean extends J2EEManagedObject {
  public String getDescription();
  public String getjavaVersion();
  public String getjavaVendor();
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
  public void addApplicationToRuntime(String applicationName, Map params);
  public void removeApplicationFromRuntime(String applicationName);
  public String[] getuserDefinedMBeanServerNames();
  public boolean isrunningClusterMBeanServer();
}

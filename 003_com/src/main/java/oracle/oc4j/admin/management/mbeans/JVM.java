/*
 * Exposes the running Java virtual machine as a managed object. init registers the model MBean
 * attribute and operation descriptors, and the matching get, set and action methods answer them
 * from system properties, Runtime memory figures, the local host name, or by delegating to the
 * JVMCallBackIf in callback_. Every constructor except the Locale one builds the base object name
 * from name_ and j2eeServerName_ before calling init. User and application usage is gathered by
 * querying each ThreadPool MBean whose J2EEServer key equals j2eeServerName_ and merging their
 * attributes. Application add and remove, update checks, RMI ports and readiness all go through
 * callback_.
 */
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

public class JVM
  extends J2EEManagedObjectBase
  implements JVMMBean {
  private static Logger logger_ = TraceLogger.getLogger(JVM.class);
  private String name_ = null;
  private String j2eeServerName_ = null;
  
  /**
   * Used by forceCheckForUpdates, getrmiPort, getrmisPort, getready and the add and remove
   * application methods. The Locale constructor leaves it null until setCallBackInterface supplies
   * one.
   */
  private JVMCallBackIf callback_ = null;  
  
  public JVM(JVMCallBackIf callback, String domain, 
             String jvmName, String j2eeSeverName)
  {
    // Only this constructor passes a domain to the base class; the others rely on its no-argument
    // constructor.
    super(domain);
    callback_ = callback;
    name_ = jvmName;
    j2eeServerName_ = j2eeSeverName;
    // For example, jvmName "a" and server "s" give the suffix ":j2eeType=JVM,name=a,J2EEServer=s".
    setBaseObjectName(":j2eeType=JVM,name=" + name_ + ",J2EEServer=" + j2eeServerName_);				   
    init();
  }
  
  public JVM(JVMCallBackIf callback, String jvmName, String j2eeSeverName)
  {
    callback_ = callback;
    name_ = jvmName;
    j2eeServerName_ = j2eeSeverName;
    setBaseObjectName(":j2eeType=JVM,name=" + name_ + ",J2EEServer=" + j2eeServerName_);				   
    init();
  }
  
  public JVM(JVMCallBackIf callback, String jvmName) {
    callback_ = callback;
    name_ = jvmName;
    // With no server name given, the object is keyed under J2EEServer=standalone.
    j2eeServerName_ = "standalone";
    setBaseObjectName(":j2eeType=JVM,name=" + name_ + ",J2EEServer=" + j2eeServerName_);				   
    init();
  }
  
  public JVM(JVMCallBackIf callback) {
    callback_ = callback;
    name_ = "single";
    j2eeServerName_ = "standalone";
    // This yields the fixed suffix ":j2eeType=JVM,name=single,J2EEServer=standalone".
    setBaseObjectName(":j2eeType=JVM,name=" + name_ + ",J2EEServer=" + j2eeServerName_);				   
    init();
  }
  
  /**
   * Sets no name, server or callback, so the thread pool queries search for J2EEServer=null and
   * the callback-backed members need setCallBackInterface first.
   */
  public JVM(Locale loc) {
    super(loc);
    init();
  }

  /**
   * Every attribute is registered readable and not writable. Only runningClusterMBeanServer sets
   * the final is-getter flag, which matches its isrunningClusterMBeanServer accessor.
   */
  private void init() {   
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("javaVersion", "java.lang.String", getLocalizedMessage("jvm_javaVersion"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("userDefinedMBeanServerNames", "[Ljava.lang.String;", getLocalizedMessage("jvm_userDefinedMBeanServerNames"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("javaVendor", "java.lang.String", getLocalizedMessage("jvm_javaVendor"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("node", "java.lang.String", getLocalizedMessage("jvm_node"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("properties", "java.lang.String", getLocalizedMessage("jvm_properties"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("executingUsers", "java.util.Set", getLocalizedMessage("jvm_executingUsers"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("connectedUsers", "java.util.Set", getLocalizedMessage("jvm_executingUsers"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("applicationsInUse", "java.util.Map", getLocalizedMessage("jvm_ApplicationsInUse"), true, false, false));
    // params[0] is overwritten after the getproperty descriptor is built. Later the array is
    // replaced by a two-element one that setproperty and addApplicationToRuntime share.
    MBeanParameterInfo[] params = new MBeanParameterInfo[1];    
    params[0] = new MBeanParameterInfo("key", "java.lang.String", getLocalizedMessage("jvm_getproperty_key"));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getproperty", getLocalizedMessage("jvm_getproperty"), params, "java.lang.String", MBeanOperationInfo.INFO));
    params[0] = new MBeanParameterInfo("applicationName", "java.lang.String", getLocalizedMessage("jvm_removeApplicationFromRuntime_appName"));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("removeApplicationFromRuntime", getLocalizedMessage("jvm_removeApplicationFromRuntime"), params, "void", MBeanOperationInfo.ACTION));
    params = new MBeanParameterInfo[2];    
    params[0] = new MBeanParameterInfo("key", "java.lang.String", getLocalizedMessage("jvm_getproperty_key"));
    params[1] = new MBeanParameterInfo("value", "java.lang.String", getLocalizedMessage("jvm_setproperty_value"));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("setproperty", getLocalizedMessage("jvm_setproperty"), params, "void", MBeanOperationInfo.ACTION));
    params[0] = new MBeanParameterInfo("applicationName", "java.lang.String", getLocalizedMessage("jvm_addApplicationToRuntime_appName"));
    params[1] = new MBeanParameterInfo("params", "java.util.Map", getLocalizedMessage("jvm_addApplicationToRuntime_params"));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("addApplicationToRuntime", getLocalizedMessage("jvm_addApplicationToRuntime"), params, "void", MBeanOperationInfo.ACTION));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("totalMemory", "long", getLocalizedMessage("jvm_totalMemory"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("freeMemory", "long", getLocalizedMessage("jvm_freeMemory"), true, false, false));   
    // A null signature registers rungc and forceCheckForUpdates as operations taking no
    // parameters.
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("rungc", getLocalizedMessage("jvm_rungc"), null, "void", MBeanOperationInfo.ACTION));    
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("opmnEnabled", "boolean", getLocalizedMessage("jvm_opmnenabled"), true, false, false));    
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("forceCheckForUpdates", getLocalizedMessage("jvm_forcecheckforupdates"), null, "void", MBeanOperationInfo.ACTION));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("rmiPort", "int", getLocalizedMessage("jvm_rmiport"), true, false, false));   
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("rmisPort", "int", getLocalizedMessage("jvm_rmisport"), true, false, false));   
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("ready", "boolean", getLocalizedMessage("jvm_ready"), true, false, false));   
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("stats", "javax.management.j2ee.statistics.Stats", getLocalizedMessage("jvm_stats"), true, false, false));   
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("runningClusterMBeanServer", "boolean", getLocalizedMessage("jvm_runningClusterMBeanServer"), true, false, true));
  }

  public String getDescription() {    
    return getLocalizedMessage("jvm_description");
  }

  public String getjavaVersion() {
    return System.getProperty("java.version");
  }

  public String getjavaVendor() {
    return System.getProperty("java.vendor");
  }

  /**
   * Resolves the local host and returns its fully qualified name. It throws UnknownHostException
   * when the host name cannot be resolved.
   */
  public String getnode()
  throws UnknownHostException, SecurityException {
    InetAddress address = InetAddress.getLocalHost();
    return address.getCanonicalHostName();
  }

  /**
   * Emits one "key = value" line per system property, each ending in a newline. Order follows the
   * Properties entry set and is not sorted; an empty property set gives "".
   */
  public String getproperties() {
    StringBuffer res = new StringBuffer();    
    Properties prop = System.getProperties();
    Set keys = prop.entrySet();
    for (Iterator iter = keys.iterator(); iter.hasNext();) {
      Map.Entry entry = (Map.Entry) iter.next();
      res.append(entry.getKey() + " = " + entry.getValue() + "\n"); 
    }
    return res.toString();
  }

  public String getproperty(String key) { 
    // System.getProperty returns null for an unknown key and throws for a null or empty key.
    return System.getProperty(key);
  }

  public void setproperty(String key, String value) {
    // Changes the property for the whole JVM, not just this MBean. A null key or value makes
    // System.setProperty throw NullPointerException.
    System.setProperty(key, value);
  }

  public long gettotalMemory() {
    // Both memory figures are in bytes and reflect the moment of the call.
    return Runtime.getRuntime().totalMemory();    
  }

  public long getfreeMemory() {
    return Runtime.getRuntime().freeMemory();
  }

  public void rungc() {    
    // System.gc is only a request to the collector, so it is issued five times in a row.
    for (int i=0; i<5; i++) {
      System.gc();
    }
  }

  public boolean getopmnEnabled() {
    return OC4JServer.getOPMNEnabled();
  }
 
  public final boolean getstatisticsProvider() {
    return true;
  }
  
  protected final void setCallBackInterface (JVMCallBackIf clbk) {
    callback_ = clbk;
  }

  public void forceCheckForUpdates() {
    if (logger_.isLoggable(Level.INFO)) {
      logger_.log(Level.INFO, "JVM MBean forceCheckForUpdates synchronization start");    
    }
    callback_.forceCheckForUpdates();
  }
  
  public int getrmiPort() {
    return callback_.getRMIPort();
  }
  
  public int getrmisPort() {
    return callback_.getrmisPort();
  }
  
  public boolean getready() {
    return callback_.isReady();
  }
  
  public Stats getstats() {
    // A new stats object is built on every read, using the locale of the current management call.
    return new JVMStatsImpl(J2EEManagedObjectBase.getLocaleForCall());
  }

  public Set getconnectedUsers() {
    // Connected users are reported as exactly the executing users.
    return getexecutingUsers();
  } 

  public Set getexecutingUsers() {
    try {
      // first build up the list of all the thread pool mbeans
      Set allUsers = new HashSet();
      // For server "s" the pattern is "*:j2eeType=ThreadPool,J2EEServer=s,*", which matches thread
      // pools in any domain with any further keys.
      String threadpoolPattern = "*:j2eeType=ThreadPool,J2EEServer=" + j2eeServerName_ + ",*";
      ObjectName[] threadPoolMBeans = getObjectNameForPattern(threadpoolPattern);
      String domain = getDomain();
      MBeanServer mbeanServer = getMBeanServer(domain);
 
      for (int i =0; i<threadPoolMBeans.length; i++) {
        // The results are unioned into a HashSet, so a user active in several pools appears once.
        // A pool that returns null is skipped.
        Set threadPoolUsers = (Set) mbeanServer.getAttribute(threadPoolMBeans[i], "executingUsers");
        if (threadPoolUsers != null) {
          allUsers.addAll(threadPoolUsers);
        }        
      }
      return allUsers;
    }
    catch (Exception e) {
      // Any failure, such as a missing attribute or an unreachable server, surfaces as an
      // unchecked JMXRuntimeException.
      throw new JMXRuntimeException(e); 
    }
  }
  
  public Map getapplicationsInUse() {
    try {
      Map allApps = new HashMap();
      String threadpoolPattern = "*:j2eeType=ThreadPool,J2EEServer=" + j2eeServerName_ + ",*";
      ObjectName[] threadPoolMBeans = getObjectNameForPattern(threadpoolPattern);
      String domain = getDomain();
      MBeanServer mbeanServer = getMBeanServer(domain);

      for (int i =0; i<threadPoolMBeans.length; i++) {
        Map threadPoolApps = (Map) mbeanServer.getAttribute(threadPoolMBeans[i], "applicationsInUse");
        if (threadPoolApps != null) {
          // need to go through the list and add all new values.
          for (Iterator it=threadPoolApps.entrySet().iterator(); it.hasNext();) {
            Map.Entry t = (Map.Entry) it.next();
            // Sets are merged per application name. For example, pool A with {app1:{u1}} and pool
            // B with {app1:{u2}} give app1:{u1,u2}. The first pool's Set is stored as returned, so
            // later merges add into that same object.
            Set currVal = (Set) allApps.get(t.getKey());
            if (currVal != null) {
              // merge into the set already collected for this application
              currVal.addAll((Set) t.getValue());
              allApps.put(t.getKey(), currVal);
            }
            else {
              allApps.put(t.getKey(), t.getValue());
            }
          }          
        }
      }  
      return allApps;
    }
    catch (Exception e) {
      throw new JMXRuntimeException(e);
    }
  }

  /**
   * A DeployerException is logged at SEVERE and rethrown as JMXRuntimeException with the same
   * message. Other runtime exceptions from the callback pass through unlogged.
   */
  public void addApplicationToRuntime(String applicationName, Map params) {
    try {
      if (logger_.isLoggable(Level.INFO)) {
        logger_.log(Level.INFO, "Adding application: " + applicationName + " to container runtime"); 
      }         
      callback_.addApplicationToRuntime(applicationName, params);
    }
    catch (DeployerException e) {
      if (logger_.isLoggable(Level.SEVERE)) {
        logger_.log(Level.SEVERE, "Error while adding application: " + applicationName + " to container runtime: " + e.getMessage(), e);
      }
      throw new JMXRuntimeException(e, e.getMessage());      
    }
  }

  public void removeApplicationFromRuntime(String applicationName) {
    try {
      if (logger_.isLoggable(Level.INFO)) {
        logger_.log(Level.INFO, "Removing application: " + applicationName + " from container runtime"); 
      }          
      callback_.removeApplicationFromRuntime(applicationName);
    }
    catch (DeployerException e) {
      if (logger_.isLoggable(Level.SEVERE)) {
        logger_.log(Level.SEVERE, "Error while removing application: " + applicationName + " from container runtime: " + e.getMessage(), e);
      }    
      throw new JMXRuntimeException(e, e.getMessage());      
    }
  }

  /**
   * Collects the default domains of all MBean servers registered with MBeanServerFactory, leaving
   * out OC4J's own default domain and "ias" and "oc4j". It returns null rather than an empty array
   * when no server is registered or none remains after filtering.
   */
  public String[] getuserDefinedMBeanServerNames() {
    Set domains = new HashSet();
    String res[] = null;
    String oc4jMBeanServerDefaultDomain = Oc4jMBeanServerFactory.getMBeanServer().getDefaultDomain();

    List allMBeanServers = MBeanServerFactory.findMBeanServer(null);
    if (allMBeanServers != null && allMBeanServers.size() != 0) {
      Iterator it = allMBeanServers.iterator();
      while (it.hasNext()) {
        MBeanServer mbsrv = (MBeanServer) it.next();
        String defaultDomain = mbsrv.getDefaultDomain();
        // Servers with a null default domain are ignored. For example, domains "oc4j", "app" and
        // "app" leave the single entry "app".
        if ( defaultDomain != null && !defaultDomain.equals(oc4jMBeanServerDefaultDomain) && !defaultDomain.equals("ias") && !defaultDomain.equals("oc4j")
         ) { 
             domains.add(defaultDomain);
        }
      }
      
      if (domains.size() == 0) {
        return res;
      }
      
      // The array follows HashSet iteration order, so the names come back in no defined order.
      res = new String[domains.size()];      
      it = domains.iterator();
      int i = 0;
      while (it.hasNext()) {
        res[i++] = (String) it.next();
      }
    }    
    return res;
  }
  
  /**
   * TopologyMonitor is looked up by name at run time, so this class loads even where that class is
   * absent. The result is true only when its static isStopped reports false.
   */
  public boolean isrunningClusterMBeanServer()
  {
    try {
      Class cl = Class.forName("oracle.oc4j.admin.ias.runtime.TopologyMonitor");
      Method isStopped = cl.getMethod("isStopped", null);
      // Static no-argument call: the null target and null argument array are accepted because the
      // method is static and takes no parameters.
      Boolean stopped = (Boolean)isStopped.invoke(null, null);
      return !stopped.booleanValue();
    }
    catch (java.lang.NoClassDefFoundError er) {
      // we are not running an IAS domain
      return false;
    }
    catch (Exception e) {
      // A missing class (ClassNotFoundException) or any reflective or cast failure is reported as
      // not running.
      return false;
    }
  }
}

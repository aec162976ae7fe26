/*
 * Exposes one connection factory as a JSR-77 JMX model MBean, named by its JNDI location within
 * its adapter, module, application and server. Most attributes and operations delegate to the
 * factory callback. The attributes that refer to other MBeans (managed connection factory, shared
 * pool, private pool) are found by querying object-name patterns that reuse this factory's name
 * suffix. Sign-on changes go through the principal mapping entries and are then persisted with
 * persistConfigChange. Statistics wrap the callback's metric sensors, choosing shared-pool timings
 * when they exist.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.management.MBeanParameterInfo;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import com.dorbevel.server.connector.deployment.PrincipalHolder;
import com.dorbevel.server.connector.deployment.PrincipalMappingEntries;

import oracle.dms.instrument.PhaseEventIntf;
import oracle.dms.instrument.Sensor;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.callbackinterfaces.JCAConnectionFactoryCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.JCAConnectionFactoryMetricCallBackIf;
import oracle.oc4j.admin.management.shared.statistic.StatsImpl;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSCountStatistic;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSMetric;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSStatistic;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSTimeStatistic;

/**
 * The JSR-77 connection factory of a resource adapter, bound at its JNDI location: its classes,
 * properties, log, connection pool and EIS sign-on configuration, and its statistics. Sign-on and
 * pool changes are stored and take effect on restart.
 */
public class JCAConnectionFactory extends J2EEServerDependentObjectBase implements StatisticsProvider {
  /**
   * The only source of configuration and metrics for this factory; every getter and operation goes
   * through it.
   */
  private JCAConnectionFactoryCallBackIf callBackIf_ = null;
  /**
   * Kept so lookups of related MBeans match the same adapter, module, application and server as
   * this factory. Only the full constructor sets it.
   */
  private String suffix_ = null;

  public JCAConnectionFactory(JCAConnectionFactoryCallBackIf callBackIf, String resourceAdapterName, String moduleName, String applicationName) {
    super();
    callBackIf_ = callBackIf;
    // Example: adapter "ra", module "m", application "app" and server "s" give
    // ",ResourceAdapter=ra,ResourceAdapterModule=m,J2EEApplication=app,J2EEServer=s".
    suffix_ = ",ResourceAdapter=" + resourceAdapterName + ",ResourceAdapterModule=" + moduleName
              + ",J2EEApplication=" + applicationName + ",J2EEServer=" + getJ2eeServerName();
    setBaseObjectName(":j2eeType=JCAConnectionFactory,name=" + callBackIf.getJndiLocation() + suffix_);
    init();
  }

  public JCAConnectionFactory(Locale loc) {
    super(loc);
    init();
  }

  /**
   * Always readable and never an "is" getter; the description key is "connectionfactory_" plus the
   * attribute name.
   */
  private void attribute(String name, Class type, boolean writable) {
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(name, type.getName(), getLocalizedMessage("connectionfactory_" + name), true, writable, false));
  }

  /**
   * params and types are read in parallel, so types must be at least as long as params. Every
   * operation registered through this helper returns void and has ACTION impact.
   */
  private void operation(String name, String[] params, Class[] types) {
    MBeanParameterInfo[] infos = new MBeanParameterInfo[params.length];
    for (int i = 0; i < params.length; i++)
      infos[i] = new MBeanParameterInfo(params[i], types[i].getName(), getLocalizedMessage("connectionfactory_" + params[i]));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo(name, getLocalizedMessage("connectionfactory_" + name), infos, Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));
  }

  /**
   * Only "log" and "xaRecoveryConfig" are registered as writable; all other attributes are
   * read-only to clients even where an operation can change the same setting.
   */
  private void init() {
    attribute("connectionFactoryInterface", String.class, false);
    attribute("connectionInterface", String.class, false);
    attribute("managedConnectionFactory", ObjectName.class, false);
    attribute("managedConnectionFactoryClass", String.class, false);
    attribute("configProperties", List.class, false);
    attribute("inUseConnectionPool", ObjectName.class, false);
    attribute("privateConnectionPool", ObjectName.class, false);
    attribute("log", String.class, true);
    attribute("securityConfig", String.class, false);
    attribute("principalMappingInterface", String.class, false);
    attribute("xaRecoveryConfig", Map.class, true);
    attribute("defaultResourceUser", String.class, false);
    attribute("principalMappings", Map.class, false);
    attribute("jaasModuleName", String.class, false);
    attribute("stats", Stats.class, false);
    // An empty name array together with an empty type array gives disableConnectionPooling no
    // parameters.
    String[] none = new String[0];
    Class[] string = {String.class};
    // Registered by hand because, unlike the helper's operations, it returns a Map and has INFO
    // impact; it repeats the principalMappings attribute as an operation.
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getPrincipalMappings", getLocalizedMessage("connectionfactory_getPrincipalMappings"), new MBeanParameterInfo[0], Map.class.getName(), ModelMBeanOperationInfo.INFO));
    operation("setConfigProperty", new String[] {"name", "value"}, new Class[] {String.class, String.class});
    operation("setPrincipalMappings", new String[] {"principalMappings"}, new Class[] {Map.class});
    operation("setDefaultPrincipalMapping", new String[] {"resourceUserName", "resourcePassword"}, new Class[] {String.class, String.class});
    operation("addPrincipalMapping", new String[] {"initiatingUser", "resourceUser", "resourcePassword"}, new Class[] {String.class, String.class, String.class});
    operation("removePrincipalMapping", new String[] {"initiatingUser"}, string);
    operation("setPrincipalMappingInterfaceClass", new String[] {"className"}, string);
    operation("setJaasModule", new String[] {"jaasModuleName"}, string);
    operation("useConnectionPool", new String[] {"poolName"}, string);
    operation("disableConnectionPooling", none, new Class[0]);
    operation("addConnectionPool", new String[] {"properties"}, new Class[] {Map.class});
    operation("setEISSignOnScheme", new String[] {"scheme"}, string);
  }

  public String getconnectionFactoryInterface() { return callBackIf_.getConnectionFactoryInterface(); }
  public String getconnectionInterface() { return callBackIf_.getConnectionInterface(); }
  public String getmanagedConnectionFactoryClass() { return callBackIf_.getManagedConnectionFactoryClass(); }
  public String getlog() { return callBackIf_.getConnectionFactoryLogLocation(); }
  public void setlog(String log) { callBackIf_.setConnectionFactoryLogLocation(log); }
  /**
   * Returns null unless the interface is the defined setting, even if the callback holds a value.
   */
  public String getprincipalMappingInterface() { return callBackIf_.isPrincipalMappingInterfaceDefined() ? callBackIf_.getPrincipalMappingInterface() : null; }
  public String getjaasModuleName() { return callBackIf_.isJaasModuleDefined() ? callBackIf_.getJaasModule() : null; }

  /**
   * Returns null when nothing matches; with several matches only the first element of the returned
   * array is used.
   */
  private ObjectName first(String pattern) throws JMXException {
    ObjectName[] names = getObjectNameForPattern(pattern);
    return names.length > 0 ? names[0] : null;
  }

  public ObjectName getmanagedConnectionFactory() throws JMXException {
    // The leading "*" matches any domain and the trailing ",*" allows extra key properties, so the
    // pattern finds the managed connection factory with this class in the same adapter, module,
    // application and server.
    return first("*:j2eeType=JCAManagedConnectionFactory,name=" + callBackIf_.getManagedConnectionFactoryClass() + suffix_ + ",*");
  }

  public ObjectName getinUseConnectionPool() throws JMXException {
    // A null result means the factory does not use a shared pool. It can also mean no MBean
    // matched.
    if (!callBackIf_.isSharedConnectionPoolUsed())
      return null;
    return first("*:j2eeType=JCASharedConnectionPool,name=" + callBackIf_.getSharedConnectionPoolName() + suffix_ + ",*");
  }

  public ObjectName getprivateConnectionPool() throws JMXException {
    if (!callBackIf_.isPrivateConnectionPoolDefined())
      return null;
    // Same pattern approach, but with the JCAConnectionPool type and the factory's own pool name.
    return first("*:j2eeType=JCAConnectionPool,name=" + callBackIf_.getPoolName() + suffix_ + ",*");
  }

  public List getconfigProperties() {
    return JCAConnectionDefinition.toJCAConfigurationProperties(callBackIf_.getConnectionFactoryConfigProperties());
  }

  public void setConfigProperty(String name, String value) {
    try {
      // Only InstantiationException is wrapped; runtime exceptions from the callback pass through
      // unwrapped.
      callBackIf_.setConnectionFactoryConfigProperty(name, value);
    } catch (InstantiationException e) {
      throw new JMXRuntimeException(e, e.getMessage());
    }
  }

  /**
   * One of "Principal mapping entries", "Principal mapping interface", "JAAS module" or "None".
   */
  public String getsecurityConfig() {
    if (callBackIf_.isPrincipalMappingEntriesDefined()) return "Principal mapping entries";
    if (callBackIf_.isPrincipalMappingInterfaceDefined()) return "Principal mapping interface";
    if (callBackIf_.isJaasModuleDefined()) return "JAAS module";
    return "None";
  }

  /**
   * The recovery user names, each with its password as stored (obfuscated where it was).
   */
  public Map getxaRecoveryConfig() {
    // Keyed by user, so a user listed twice keeps only its last password.
    Map result = new HashMap();
    for (Iterator it = callBackIf_.getXARecoveryCredentials().iterator(); it.hasNext();) {
      PrincipalHolder p = (PrincipalHolder) it.next();
      result.put(p.getUser(), p.getObfuscatedPassword());
    }
    return result;
  }

  public void setxaRecoveryConfig(Map credentials) {
    // Clearing first makes the given map a full replacement rather than a merge, so an empty map
    // removes every recovery credential before the change is persisted.
    callBackIf_.clearXARecoveryCredentials();
    for (Iterator it = credentials.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      // Keys and values are cast to String, so a map of other types fails partway through.
      callBackIf_.setXARecoveryCredential((String) e.getKey(), (String) e.getValue());
    }
    callBackIf_.persistConfigChange();
  }

  public String getdefaultResourceUser() {
    PrincipalMappingEntries entries = callBackIf_.getPrincipalMappingEntries();
    // Null when no mapping entries exist.
    return entries != null ? entries.getDefaultResourceUser() : null;
  }

  /**
   * The resource user each initiating user is mapped to.
   */
  public Map getprincipalMappings() {
    PrincipalMappingEntries entries = callBackIf_.getPrincipalMappingEntries();
    Map result = new HashMap();
    // When there are no entries or no mappings, the result is an empty map rather than null.
    if (entries != null && entries.getMappings() != null)
      for (Iterator it = entries.getMappings().entrySet().iterator(); it.hasNext();) {
        Map.Entry e = (Map.Entry) it.next();
        // Only the resource user name is copied, so no password appears in the result.
        result.put(e.getKey(), ((PrincipalHolder) e.getValue()).getUser());
      }
    return result;
  }

  /**
   * Backs the getPrincipalMappings operation registered in init, so it returns the same map as the
   * attribute.
   */
  public Map getPrincipalMappings() {
    return getprincipalMappings();
  }

  /**
   * Replaces the mappings; the values are the resource principals
   * (com.dorbevel.server.connector.deployment.PrincipalHolder) by initiating user.
   */
  public void setPrincipalMappings(Map mappings) {
    // The mappings object is handed on as given, and its values must be the holder type the getter
    // casts to. The change is persisted straight after.
    callBackIf_.createPrincipalMappingEntries().setMappings(mappings);
    callBackIf_.persistConfigChange();
  }

  public void setDefaultPrincipalMapping(String resourceUserName, String resourcePassword) {
    callBackIf_.createPrincipalMappingEntries().setDefaultMapping(resourceUserName, resourcePassword);
    callBackIf_.persistConfigChange();
  }

  public void addPrincipalMapping(String initiatingUser, String resourceUser, String resourcePassword) {
    try {
      // If the change throws, the exception leaves the method before persistConfigChange, so a
      // failed add is not persisted.
      callBackIf_.createPrincipalMappingEntries().addPrincipalMapping(initiatingUser, resourceUser, resourcePassword);
    } catch (Exception e) {
      throw new JMXRuntimeException(e, e.getMessage());
    }
    callBackIf_.persistConfigChange();
  }

  public void removePrincipalMapping(String initiatingUser) {
    try {
      callBackIf_.createPrincipalMappingEntries().removePrincipalMapping(initiatingUser);
    } catch (Exception e) {
      throw new JMXRuntimeException(e, e.getMessage());
    }
    callBackIf_.persistConfigChange();
  }

  /**
   * These six operations delegate to the callback without calling persistConfigChange or wrapping
   * exceptions, unlike the mapping changes above.
   */
  public void setPrincipalMappingInterfaceClass(String className) { callBackIf_.setPrincipalMappingInterfaceClass(className); }
  public void setJaasModule(String jaasModuleName) { callBackIf_.setJaasModule(jaasModuleName); }
  public void useConnectionPool(String poolName) { callBackIf_.useConnectionPool(poolName); }
  public void disableConnectionPooling() { callBackIf_.disableConnectionPooling(); }
  public void addConnectionPool(Map properties) { callBackIf_.addPrivateConnectionPool(properties); }
  public void setEISSignOnScheme(String scheme) { callBackIf_.setEISSignOnScheme(scheme); }

  /**
   * The factory's statistics; the times are those of the shared pool when the factory uses one.
   */
  public Stats getstats() {
    // Without metrics the result is an empty Stats object, not null.
    JCAConnectionFactoryMetricCallBackIf m = callBackIf_.getFactoryMetrics();
    if (m == null)
      return new StatsImpl();
    // A shared pool's event wins whenever it is present; for example, with a shared use-time event
    // and a factory use-time event, UseTime reports the shared pool.
    PhaseEventIntf use = m.getSharedPoolUseTimeEvent() != null ? m.getSharedPoolUseTimeEvent() : m.getUseTimeEvent();
    PhaseEventIntf wait = m.getSharedPoolWaitTimeEvent() != null ? m.getSharedPoolWaitTimeEvent() : m.getWaitTimeEvent();
    List stats = new ArrayList();
    // Each statistic is added only when its event exists, so the result holds between zero and
    // four statistics.
    if (use != null)
      stats.add(new DMSTimeStatistic(new DMSMetric((Sensor) use, "UseTime", getLocalizedMessage("stats_jcaconnectionfactory_useTime"), "MILLISECONDS")));
    if (wait != null)
      stats.add(new DMSTimeStatistic(new DMSMetric((Sensor) wait, "WaitTime", getLocalizedMessage("stats_jcaconnectionfactory_waitTime"), "MILLISECONDS")));
    if (m.getCloseCountEvent() != null)
      stats.add(new DMSCountStatistic(new DMSMetric((Sensor) m.getCloseCountEvent(), "CloseCount", getLocalizedMessage("stats_jcaconnectionfactory_closecount"), "COUNT")));
    if (m.getCreateCountEvent() != null)
      stats.add(new DMSCountStatistic(new DMSMetric((Sensor) m.getCreateCountEvent(), "CreateCount", getLocalizedMessage("stats_jcaconnectionfactory_createcount"), "COUNT")));
    // The typed array is needed because the StatsImpl constructor used here takes DMSStatistic[].
    return new StatsImpl((DMSStatistic[]) stats.toArray(new DMSStatistic[stats.size()]));
  }
}

/*
 * Exposes a resource adapter's connection pool as a JMX model MBean. Capacity, timeout and scheme
 * attributes can be written, and each is registered with an "OnUpdate" persist policy. Reads and
 * writes go straight to the pool callback, and write failures are rethrown as JMXRuntimeException.
 * Statistics are built from the callback's metric sensors when the pool has any. A static helper
 * maps client attribute names to the pool's configuration property names.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.management.MBeanParameterInfo;
import javax.management.j2ee.statistics.Stats;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.dms.instrument.Sensor;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.callbackinterfaces.JCAConnectionPoolCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.JCAConnectionPoolMetricCallBackIf;
import oracle.oc4j.admin.management.shared.statistic.StatsImpl;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSBoundedRangeStatistic;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSCountStatistic;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSMetric;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSStatistic;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSTimeStatistic;

/**
 * A connection pool of a resource adapter: its scheme, capacity and timeouts, which can be
 * changed and are then stored, and its statistics.
 */
public class JCAConnectionPool extends J2EEServerDependentObjectBase implements StatisticsProvider {
  /**
   * Holds the pool configuration and metrics; every attribute and operation delegates to it.
   */
  private JCAConnectionPoolCallBackIf callBackIf_ = null;

  public JCAConnectionPool(String resourceAdapterName, String moduleName, String applicationName, JCAConnectionPoolCallBackIf callBackIf) {
    // Uses the standard type value; the protected constructor lets a subclass register under
    // another j2eeType with the same naming.
    this("JCAConnectionPool", resourceAdapterName, moduleName, applicationName, callBackIf);
  }

  protected JCAConnectionPool(String j2eeType, String resourceAdapterName, String moduleName, String applicationName, JCAConnectionPoolCallBackIf callBackIf) {
    super();
    callBackIf_ = callBackIf;
    // The name key is the pool name, which the connection factory's private-pool lookup also
    // matches on.
    setBaseObjectName(":j2eeType=" + j2eeType + ",name=" + callBackIf.getPoolName()
                      + ",ResourceAdapter=" + resourceAdapterName + ",ResourceAdapterModule=" + moduleName
                      + ",J2EEApplication=" + applicationName + ",J2EEServer=" + getJ2eeServerName());
    init();
  }

  /**
   * Sets up metadata only; the callback stays null.
   */
  public JCAConnectionPool(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    // One descriptor map is shared by the seven writable attributes. "persistPolicy" set to
    // "OnUpdate" is the model MBean descriptor field that asks for persistence after each update.
    Map persist = new HashMap();
    persist.put("persistPolicy", "OnUpdate");
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("connectionPoolScheme", String.class.getName(), getLocalizedMessage("connectionpool_connectionPoolScheme"), true, true, false), persist);
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("initialCapacity", Integer.TYPE.getName(), getLocalizedMessage("connectionpool_initialCapacity"), true, true, false), persist);
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("minConnections", Integer.TYPE.getName(), getLocalizedMessage("connectionpool_minConnections"), true, true, false), persist);
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("maxConnections", Integer.TYPE.getName(), getLocalizedMessage("connectionpool_maxConnections"), true, true, false), persist);
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("fixedWaitTimeout", Integer.TYPE.getName(), getLocalizedMessage("connectionpool_fixedWaitTimeout"), true, true, false), persist);
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("connectionCleanupScheme", String.class.getName(), getLocalizedMessage("connectionpool_connectionCleanupScheme"), true, true, false), persist);
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("invalidConnectionTimeout", Integer.TYPE.getName(), getLocalizedMessage("connectionpool_invalidConnectionTimeout"), true, true, false), persist);
    // Read-only and registered without a persist policy.
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("managedConnectionFactoryClass", String.class.getName(), getLocalizedMessage("connectionpool_managedConnectionFactoryClass"), true, false, false));
    // The last flag marks an "is" getter, so the accessor below is ispoolInUse rather than
    // getpoolInUse.
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("poolInUse", Boolean.TYPE.getName(), getLocalizedMessage("connectionpool_isPoolInUse"), true, false, true));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("stats", Stats.class.getName(), getLocalizedMessage("connectionpool_stats"), true, false, false));
    // Takes no parameters, returns void and has ACTION impact.
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("cleanup", getLocalizedMessage("connectionpool_cleanup"), new MBeanParameterInfo[0], Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));
  }

  /**
   * The name of a pool property as the pool's configuration stores it, for the attribute name
   * management clients use; other names are kept as they are.
   */
  public static String getInternalPropertyName(String externalName) {
    if ("connectionPoolScheme".equals(externalName)) return "scheme";
    if ("initialCapacity".equals(externalName)) return "initial-capacity";
    if ("fixedWaitTimeout".equals(externalName)) return "waitTimeout";
    if ("connectionCleanupScheme".equals(externalName)) return "inactivity-timeout-check";
    if ("invalidConnectionTimeout".equals(externalName)) return "inactivity-timeout";
    return externalName;
  }

  /**
   * Returns the exception instead of throwing it, so the setters below read "throw fail(e)" and
   * the compiler sees each catch block end in a throw.
   */
  private static RuntimeException fail(Exception e) {
    return new JMXRuntimeException(e, e.getMessage());
  }

  public String getconnectionPoolScheme() { return callBackIf_.getScheme(); }
  public int getinitialCapacity() { return callBackIf_.getInitialCapacity(); }
  public int getminConnections() { return callBackIf_.getMinConnections(); }
  public int getmaxConnections() { return callBackIf_.getMaxConnections(); }
  public int getfixedWaitTimeout() { return callBackIf_.getWaitTimeout(); }
  public String getconnectionCleanupScheme() { return callBackIf_.getInactivityTimeoutCheck(); }
  public int getinvalidConnectionTimeout() { return callBackIf_.getInactivityTimeout(); }
  public String getmanagedConnectionFactoryClass() { return callBackIf_.getManagedConnectionFactoryClass(); }
  public boolean ispoolInUse() { return callBackIf_.isPoolInUse(); }

  /**
   * Each setter wraps any failure, checked or runtime, with the original message and cause.
   */
  public void setconnectionPoolScheme(String v) { try { callBackIf_.setScheme(v); } catch (Exception e) { throw fail(e); } }
  public void setinitialCapacity(int v) { try { callBackIf_.setInitialCapacity(v); } catch (Exception e) { throw fail(e); } }
  public void setminConnections(int v) { try { callBackIf_.setMinConnections(v); } catch (Exception e) { throw fail(e); } }
  public void setmaxConnections(int v) { try { callBackIf_.setMaxConnections(v); } catch (Exception e) { throw fail(e); } }
  public void setfixedWaitTimeout(int v) { try { callBackIf_.setWaitTimeout(v); } catch (Exception e) { throw fail(e); } }
  public void setconnectionCleanupScheme(String v) { try { callBackIf_.setInactivityTimeoutCheck(v); } catch (Exception e) { throw fail(e); } }
  public void setinvalidConnectionTimeout(int v) { try { callBackIf_.setInactivityTimeout(v); } catch (Exception e) { throw fail(e); } }

  /**
   * Delegates pruning of invalid and expired connections to the callback, which does the work.
   */
  public void cleanup() {
    callBackIf_.pruneInvalidAndExpiredConnections();
  }

  /**
   * Stores the changed pool configuration.
   */
  public void store() {
    callBackIf_.persistConfigChange();
  }

  /**
   * The pool's statistics; none while the pool does not run.
   */
  public Stats getstats() {
    // Null metrics give an empty Stats object rather than null.
    JCAConnectionPoolMetricCallBackIf m = callBackIf_.getDMSMetrics();
    if (m == null)
      return new StatsImpl();
    // Unlike the factory's statistics, all eight are always built, with no null checks on the
    // sensors. ErrorCount uses its own name as a literal description, and the waiting-thread count
    // passes Sensor.active as an extra argument, which the others do not.
    return new StatsImpl(new DMSStatistic[] {
      new DMSCountStatistic(new DMSMetric((Sensor) m.getCreateCount(), "CreateCount", getLocalizedMessage("connectionpooljdbcresource_createCountDescription"), "COUNT")),
      new DMSCountStatistic(new DMSMetric((Sensor) m.getCloseCount(), "CloseCount", getLocalizedMessage("connectionpooljdbcresource_closeCountDescription"), "COUNT")),
      new DMSCountStatistic(new DMSMetric((Sensor) m.getErrorCount(), "ErrorCount", "ErrorCount", "COUNT")),
      new DMSBoundedRangeStatistic(new DMSMetric((Sensor) m.getFreePoolSizeState(), "FreePoolSize", getLocalizedMessage("connectionpooljdbcresource_freePoolSizeDescription"), "COUNT")),
      new DMSBoundedRangeStatistic(new DMSMetric((Sensor) m.getPoolSizeState(), "PoolSize", getLocalizedMessage("connectionpooljdbcresource_poolSizeDescription"), "COUNT")),
      new DMSTimeStatistic(new DMSMetric((Sensor) m.getWaitTimeEvent(), "WaitTime", getLocalizedMessage("connectionpooljdbcresource_waitTime"), "MILLISECONDS")),
      new DMSTimeStatistic(new DMSMetric((Sensor) m.getUseTimeEvent(), "UseTime", getLocalizedMessage("connectionpooljdbcresource_useTime"), "MILLISECONDS")),
      new DMSCountStatistic(new DMSMetric((Sensor) m.getWaitingThreadCountEvent(), Sensor.active, "WaitingThreadCount", getLocalizedMessage("connectionpooljdbcresource_waitingThreadCount"), "COUNT"))});
  }
}

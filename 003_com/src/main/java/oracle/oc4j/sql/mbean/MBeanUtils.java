package oracle.oc4j.sql.mbean;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanException;
import javax.management.ObjectName;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.admin.jmx.shared.util.ObjectNameUtil;
import oracle.oc4j.admin.management.mbeans.J2EEManagedObjectBase;
import oracle.oc4j.sql.DataSourceUtils;
import oracle.oc4j.sql.config.PropertyConfig;

/**
 * What the data source MBeans share: the descriptor fields their attributes and operations are
 * registered with, which tell whether and when a change is persisted, and helpers to set a
 * property of a driver object and to find the JDBC driver MBean of a connection pool.
 */
public class MBeanUtils
{
  /** Read-only attributes and operations whose effect is never persisted. */
  public static final Map NEVER_PERSISTENCE_PROPERTIES = descriptor("Never", null);

  /** Changes persisted on each update, in effect at once. */
  public static final Map ON_UPDATE_PERSISTENCE_PROPERTIES = descriptor("OnUpdate", null);

  /** Changes persisted on each update that take effect when the application is restarted. */
  public static final Map ON_APPLICATION_RESTART_ONUPDATE_PERSISTENCE_PROPERTIES =
    descriptor("OnUpdate", "applicationRestart");

  private MBeanUtils()
  {
  }

  /**
   * The maps are unmodifiable because the constants are shared by all MBeans. requireRestart is
   * left out, not set to null, when there is none.
   */
  private static Map descriptor(String persistPolicy, String requireRestart)
  {
    Map map = new HashMap();
    map.put("persistPolicy", persistPolicy);
    if (requireRestart != null)
      map.put("requireRestart", requireRestart);
    return Collections.unmodifiableMap(map);
  }

  /**
   * Sets a property of a driver object (data source or connection factory) through its bean
   * setter; property names are case sensitive.
   */
  public static void setProperty(Object target, String propertyName, String propertyValue)
    throws MBeanException
  {
    try
    {
      // Any exception from the setter comes back wrapped in an MBeanException.
      DataSourceUtils.setProperties(target, new PropertyConfig[] { new PropertyConfig(propertyName, propertyValue) });
    }
    catch (Exception exception)
    {
      throw new MBeanException(exception);
    }
  }

  /**
   * The object name of the JDBC driver MBean registered for the connection pool of the
   * application, or null while none is registered.
   */
  public static String getJdbcDriver(String connectionPoolName, J2EEManagedObjectBase mbean, String applicationName)
    throws JMXException
  {
    // Both names are quoted for the pattern. The trailing wildcard matches any further keys of the
    // name.
    ObjectName[] names = mbean.getObjectNameForPattern(mbean.getDomain() + ":j2eeType=JDBCDriver,JDBCResource="
                                                       + ObjectNameUtil.quote(connectionPoolName) + ",J2EEApplication="
                                                       + ObjectNameUtil.quote(applicationName) + ",*");
    // When several names match, the first returned is used.
    return names.length == 0 ? null : names[0].toString();
  }
}

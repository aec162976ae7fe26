package oracle.oc4j.admin.management.mbeans;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;
import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.dms.instrument.Sensor;
import oracle.oc4j.admin.management.shared.statistic.StatsImpl;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSCountStatistic;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSMetric;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSStatistic;

/**
 * Base of the EJB MBeans: a bean of an EJB module of an application, with the statistics of the
 * monitoring sensors the container keeps for it.
 */
public abstract class EjbBase extends J2EEServerDependentObjectBase implements StatisticsProvider {
  private String name_ = null;
  private String moduleName_ = null;
  private String applicationName_ = null;
  private String dmsModuleId_ = null;

  protected EjbBase(String j2eeType, String applicationName, String moduleName, String name) {
    super();
    name_ = name;
    moduleName_ = moduleName;
    applicationName_ = applicationName;
    // Only the bean name is quoted, so characters not allowed in an ObjectName value may appear in
    // it; the module and application names are used as they are.
    setBaseObjectName(":j2eeType=" + j2eeType + ",name=" + ObjectName.quote(name) + ",EJBModule=" + moduleName
                      + ",J2EEApplication=" + applicationName + ",J2EEServer=" + getJ2eeServerName());
    addStatsInfo();
  }

  protected EjbBase(Locale loc) {
    super(loc);
    addStatsInfo();
  }

  private void addStatsInfo() {
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("stats", Stats.class.getName(), getLocalizedMessage("ejbbase_stats"), true, false, false));
  }

  /**
   * Declares a readable attribute, writable when asked, described by the message key.
   */
  protected void addAttribute(String name, Class type, String key, boolean writable) {
    // Only boolean attributes are flagged as read through an is-getter.
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(name, type.getName(), getLocalizedMessage(key), true, writable, type == Boolean.TYPE));
  }

  public String getName() {
    return name_;
  }

  public String getModuleName() {
    return moduleName_;
  }

  public String getApplicationName() {
    return applicationName_;
  }

  /**
   * The module's name in the monitoring sensors' paths.
   */
  public void setDmsModuleId(String dmsModuleId) {
    dmsModuleId_ = dmsModuleId;
  }

  public String getDmsModuleId() {
    return dmsModuleId_;
  }

  /**
   * A count for each monitoring sensor of the bean: those below the bean's name under its
   * module's path.
   */
  public Stats getstats() {
    // Falls back to the module name when no monitoring module id was set. Example: id m gives the
    // fragment /m/.
    String module = "/" + (dmsModuleId_ != null ? dmsModuleId_ : moduleName_) + "/";
    String bean = "/" + name_ + "/";
    List stats = new ArrayList();
    for (Iterator it = Sensor.list().iterator(); it.hasNext(); ) {
      Object o = it.next();
      // Sensor.list() may hold other entries; only sensors are counted.
      if (!(o instanceof Sensor))
        continue;
      // A sensor's string may read "path = value"; only the part before " = " is taken as its
      // path.
      String s = o.toString();
      int eq = s.indexOf(" = ");
      String path = eq >= 0 ? s.substring(0, eq) : s;
      int m = path.indexOf(module);
      // The bean's segment must come after the module's, so a bean name matching only an earlier
      // part of the path is not counted.
      if (m >= 0 && path.indexOf(bean, m) >= 0) {
        // The statistic is named by the last path segment. Example: /app/m/B/calls with module m
        // and bean B gives calls.
        String stat = path.substring(path.lastIndexOf('/') + 1);
        stats.add(new DMSCountStatistic(new DMSMetric((Sensor) o, stat, stat, "COUNT")));
      }
    }
    return new StatsImpl((DMSStatistic[]) stats.toArray(new DMSStatistic[stats.size()]));
  }
}

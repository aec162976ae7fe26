/*
 * Reports runtime statistics of one JSP page through a read-only stats attribute. The statistics
 * are built anew on each read from a DMS sensor that the callback supplies. The object name ties
 * the page to its web module, application and server.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import javax.management.j2ee.statistics.Stats;
import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.dms.instrument.Sensor;
import oracle.oc4j.admin.management.callbackinterfaces.JSPCallBackIf;
import oracle.oc4j.admin.management.shared.statistic.StatsImpl;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSCountStatistic;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSMetric;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSStatistic;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSTimeStatistic;

/**
 * A JSP page of a web module that has run: the time its executions take and how many run now.
 */
public class JSP extends J2EEServerDependentObjectBase implements StatisticsProvider {
  /**
   * Stays null when the Locale constructor is used.
   */
  private JSPCallBackIf callBackIf_ = null;

  public JSP(JSPCallBackIf callBackIf, String applicationName, String webModuleName, String name) {
    super();
    callBackIf_ = callBackIf;
    setBaseObjectName(":j2eeType=JSP,name=" + name + ",WebModule=" + webModuleName + ",J2EEApplication=" + applicationName + ",J2EEServer=" + getJ2eeServerName());
    init();
  }

  public JSP(Locale loc) {
    super(loc);
    init();
  }

  public String getDescription() {
    return getLocalizedMessage("JSP_description");
  }

  private void init() {
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("stats", Stats.class.getName(), getLocalizedMessage("JSP_stats"), true, false, false));
  }

  public Stats getstats() {
    // Both statistics below read this same sensor.
    Sensor exec = (Sensor) callBackIf_.getJspExecPhaseEvent();
    // Execution time in milliseconds comes from the sensor itself, and the count of active
    // requests comes from its Sensor.active metric. Nothing is cached between calls.
    return new StatsImpl(new DMSStatistic[] {
      new DMSTimeStatistic(new DMSMetric(exec, "ExecTime", getLocalizedMessage("JSP_exec_time"), "MILLISECONDS")),
      new DMSCountStatistic(new DMSMetric(exec, Sensor.active, "ActiveRequests", getLocalizedMessage("JSP_active_req"), "COUNT"))});
  }
}

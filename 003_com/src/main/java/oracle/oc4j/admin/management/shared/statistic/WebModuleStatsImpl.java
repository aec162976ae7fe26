package oracle.oc4j.admin.management.shared.statistic;

import java.util.Iterator;
import java.util.Locale;

import oracle.dms.instrument.Sensor;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSCountStatistic;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSMetric;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSTimeStatistic;

/**
 * A web module's statistics, read from the monitoring sensors of its context: the time to resolve
 * servlets, to process requests and to activate sessions, and how many of each are active. A
 * sensor the module has not created yet gives no statistic.
 */
public class WebModuleStatsImpl extends StatsImpl {
  public WebModuleStatsImpl(String applicationName, String moduleName, Locale locale) {
    // For application "shop" and module "web", the context is "/shop/WEBs/web/".
    String context = "/" + applicationName + "/WEBs/" + moduleName + "/";
    addPhase(context, "resolveServlet", "ResolveServlet", "stats_webmodulestatsimpl_resolve", "stats_webmodulestatsimpl_resolve_active_req", locale);
    addPhase(context, "processRequest", "ProcessRequest", "stats_webmodulestatsimpl_exec_time", "stats_webmodulestatsimpl_active_req", locale);
    addPhase(context, "sessionActivation", "SessionActivation", "stats_webmodulestatsimpl_active_sess", "stats_webmodulestatsimpl_number_active_sess", locale);
  }

  private void addPhase(String context, String sensor, String stat, String timeKey, String activeKey, Locale locale) {
    // Matches on the end of the path because the full sensor path has a prefix not known here.
    String path = find(context + sensor);
    // Without the sensor, this phase adds neither statistic, and getStatistic returns null for
    // both names.
    if (path == null)
      return;
    add(new DMSTimeStatistic(new DMSMetric(path, stat + "Time", describe(timeKey, locale), "MILLISECONDS")));
    // The ".active" suffix reads the active metric of the same sensor.
    add(new DMSCountStatistic(new DMSMetric(path + ".active", stat + "Active", describe(activeKey, locale), "COUNT")));
  }

  /**
   * The full path of the sensor whose path ends with the given application-relative path.
   */
  private static String find(String suffix) {
    for (Iterator it = Sensor.list().iterator(); it.hasNext(); ) {
      Object o = it.next();
      if (!(o instanceof Sensor))
        continue;
      // The sensor's text is taken as "path = value": what comes before the first " = " is the
      // path, or the whole text when there is none.
      String s = o.toString();
      int eq = s.indexOf(" = ");
      String path = eq >= 0 ? s.substring(0, eq) : s;
      // The first sensor in list order whose path ends with the suffix wins.
      if (path.endsWith(suffix))
        return path;
    }
    return null;
  }
}

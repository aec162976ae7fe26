package oracle.oc4j.admin.management.mbeans;

import javax.management.j2ee.statistics.Stats;

/**
 * A managed object that provides JSR-77 statistics.
 */
public interface StatisticsProvider {
  /**
   * Servlet builds its Stats anew from the monitoring sensors on each call.
   */
  Stats getstats();
}

/*
 * Reports a count read live from its sensor on each call.
 */
package oracle.oc4j.admin.management.shared.statistic.dms;

import javax.management.j2ee.statistics.CountStatistic;

/**
 * A count read from a monitoring sensor.
 */
public class DMSCountStatistic extends DMSStatistic implements CountStatistic {
  public DMSCountStatistic(DMSMetric metric) {
    super(metric);
  }

  public long getCount() {
    // Yields 0 when the sensor is absent or has no numeric value.
    return getMetric().getLongValue();
  }
}

package oracle.oc4j.admin.management.shared.statistic.dms;

import javax.management.j2ee.statistics.TimeStatistic;

import oracle.dms.instrument.PhaseEvent;
import oracle.dms.instrument.Sensor;

/**
 * Timings read from a monitoring phase sensor: how many phases ended and their total, shortest
 * and longest time.
 */
public class DMSTimeStatistic extends DMSStatistic implements TimeStatistic {
  public DMSTimeStatistic(DMSMetric metric) {
    super(metric);
  }

  private long value(int metric) {
    Sensor s = getMetric().getSensor();
    if (s instanceof PhaseEvent)
      return ((PhaseEvent) s).getValue(metric);
    // For a sensor that is not a phase sensor the count is 0, and the longest, shortest and total
    // time all equal its plain value.
    return metric == Sensor.count ? 0 : getMetric().getLongValue();
  }

  public long getCount() {
    return value(Sensor.count);
  }

  public long getMaxTime() {
    return value(Sensor.maxValue);
  }

  public long getMinTime() {
    return value(Sensor.minValue);
  }

  public long getTotalTime() {
    return value(Sensor.total);
  }
}

package oracle.oc4j.admin.management.shared.statistic.dms;

import javax.management.j2ee.statistics.BoundedRangeStatistic;

import oracle.dms.instrument.Sensor;
import oracle.dms.instrument.State;

/**
 * A level read from a monitoring state sensor, with the lowest and highest values it has had and
 * the bounds named by the metric.
 */
public class DMSBoundedRangeStatistic extends DMSStatistic implements BoundedRangeStatistic {
  public DMSBoundedRangeStatistic(DMSMetric metric) {
    super(metric);
  }

  public long getCurrent() {
    return getMetric().getLongValue();
  }

  public long getHighWaterMark() {
    return extreme(Sensor.maxValue);
  }

  public long getLowWaterMark() {
    return extreme(Sensor.minValue);
  }

  /**
   * Only State sensors keep a minimum and maximum; for other sensors, or with no sensor, both
   * water marks equal the current value.
   */
  private long extreme(int metric) {
    Sensor s = getMetric().getSensor();
    if (s instanceof State)
      return DMSMetric.toLong((Sensor) ((State) s).getMetric(metric));
    return getCurrent();
  }

  public long getUpperBound() {
    // With no upper bound name, the bound is Long.MAX_VALUE.
    return getMetric().getBound(getMetric().getUpperBoundName(), Long.MAX_VALUE);
  }

  public long getLowerBound() {
    // The bound comes from the named sensor if one is named, otherwise from the literal number,
    // otherwise it is 0.
    return getMetric().getLowerBoundValue();
  }
}

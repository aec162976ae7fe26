/*
 * Wraps a DMSMetric, which supplies the name, unit and description, and subclasses read the
 * metric's sensor each time a value is asked for.
 */
package oracle.oc4j.admin.management.shared.statistic.dms;

import java.io.Serializable;

import javax.management.j2ee.statistics.Statistic;

/**
 * A JSR-77 statistic whose values are read from a monitoring sensor when asked for.
 */
public abstract class DMSStatistic implements Statistic, Serializable {
  private final DMSMetric metric_;
  private final long startTime_;

  protected DMSStatistic(DMSMetric metric) {
    metric_ = metric;
    // The start time is fixed when the statistic is created, not when the sensor was.
    startTime_ = System.currentTimeMillis();
  }

  public DMSMetric getMetric() {
    return metric_;
  }

  public String getName() {
    return metric_.getStatName();
  }

  public String getUnit() {
    return metric_.getUnit();
  }

  public String getDescription() {
    return metric_.getDescription();
  }

  public long getStartTime() {
    return startTime_;
  }

  public long getLastSampleTime() {
    // Values are read live, so every call counts as a fresh sample.
    return System.currentTimeMillis();
  }

  public String toString() {
    // Reads the sensor at the moment toString is called.
    return getName() + ": " + metric_.getLongValue() + (getUnit() != null ? " " + getUnit() : "");
  }
}

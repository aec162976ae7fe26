/*
 * Stores one fixed value and answers as a CountStatistic and as a BoundedRangeStatistic. Its
 * count, current value and both water marks all return that single value. The bounds are kept as
 * given and not checked against it.
 */
package oracle.oc4j.admin.management.shared.statistic;

import java.io.Serializable;

import javax.management.j2ee.statistics.BoundedRangeStatistic;
import javax.management.j2ee.statistics.CountStatistic;

/**
 * A statistic sampled once, when it was made: a count, or a level within bounds.
 */
public class SimpleStatistic implements CountStatistic, BoundedRangeStatistic, Serializable {
  private final String name_;
  private final String unit_;
  private final String description_;
  private final long startTime_;
  private final long sampleTime_;
  private final long value_;
  private final long lowerBound_;
  private final long upperBound_;

  public SimpleStatistic(String name, String unit, String description, long startTime, long value, long lowerBound, long upperBound) {
    name_ = name;
    unit_ = unit;
    description_ = description;
    startTime_ = startTime;
    // The sample time is the construction time. It does not change, because the value is never
    // read again.
    sampleTime_ = System.currentTimeMillis();
    value_ = value;
    lowerBound_ = lowerBound;
    upperBound_ = upperBound;
  }

  public String getName() { return name_; }
  public String getUnit() { return unit_; }
  public String getDescription() { return description_; }
  public long getStartTime() { return startTime_; }
  public long getLastSampleTime() { return sampleTime_; }
  public long getCount() { return value_; }
  public long getCurrent() { return value_; }
  /**
   * Since only one sample exists, the high and low water marks both equal the current value.
   */
  public long getHighWaterMark() { return value_; }
  public long getLowWaterMark() { return value_; }
  public long getLowerBound() { return lowerBound_; }
  public long getUpperBound() { return upperBound_; }

  public String toString() {
    return name_ + ": " + value_ + " " + unit_;
  }
}

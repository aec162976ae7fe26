package oracle.j2ee.transaction;

import java.io.Serializable;

/**
 * A configured threshold event: the statistic watched, the threshold and how often the
 * notification repeats while the threshold is exceeded.
 */
public class ThresholdEventDetail implements Serializable {
  private final String statName_;
  private final Integer threshold_;
  private final Integer repeatInterval_;

  public ThresholdEventDetail(String statName, Integer threshold, Integer repeatInterval) {
    statName_ = statName;
    threshold_ = threshold;
    repeatInterval_ = repeatInterval;
  }

  public String getStatName() {
    return statName_;
  }

  public Integer getThreshold() {
    return threshold_;
  }

  public Integer getRepeatInterval() {
    return repeatInterval_;
  }

  public String toString() {
    // Example: stat activeCount, threshold 100, interval 60 prints "activeCount > 100 every 60";
    // null fields print as null.
    return statName_ + " > " + threshold_ + " every " + repeatInterval_;
  }
}

package oracle.oc4j.admin.management.shared.statistic.dms;

import java.io.Serializable;

import oracle.dms.instrument.Event;
import oracle.dms.instrument.PhaseEvent;
import oracle.dms.instrument.Sensor;
import oracle.dms.instrument.State;

/**
 * A monitoring sensor seen as the source of one JSR-77 statistic: the statistic's name,
 * description and unit, and the sensor, given itself or by its path. A path may end in a metric
 * suffix such as ".value", ".count", ".active" or ".maxValue", which names that metric of the
 * sensor.
 */
public class DMSMetric implements Serializable {
  private final String metricName_;
  /**
   * Not serialized. After deserialization a metric given by path looks its sensor up again, while
   * one given only a sensor has none and reads 0.
   */
  private transient Sensor sensor_;
  private final int pollInterval_;
  private final String statName_;
  private final String description_;
  private final String unit_;
  private final String lowerBound_;
  private final String upperBoundName_;
  private final String lowerBoundName_;
  /**
   * 0 lets the path's suffix choose the metric, or the sensor's plain value when there is no
   * suffix; it is set only by the constructor that takes a metric code.
   */
  private int metric_ = 0;

  public DMSMetric(String metricName, String statName, String description, String unit) {
    this(metricName, null, -1, statName, description, unit, null, null, null);
  }

  public DMSMetric(String metricName, int pollInterval, String statName, String description, String unit) {
    this(metricName, null, pollInterval, statName, description, unit, null, null, null);
  }

  public DMSMetric(Sensor sensor, String statName, String description, String unit) {
    this(null, sensor, -1, statName, description, unit, null, null, null);
  }

  /**
   * The given metric (a Sensor metric code such as Sensor.active) of the sensor.
   */
  public DMSMetric(Sensor sensor, int metric, String statName, String description, String unit) {
    this(null, sensor, -1, statName, description, unit, null, null, null);
    metric_ = metric;
  }

  /**
   * @param maxSampleRate accepted for the sensor's sampling, which the sensor itself governs
   */
  public DMSMetric(State sensor, int pollInterval, String statName, String description, String unit,
                   String lowerBound, String maxSampleRate, String upperBoundName, String lowerBoundName) {
    this(null, sensor, pollInterval, statName, description, unit, lowerBound, upperBoundName, lowerBoundName);
  }

  private DMSMetric(String metricName, Sensor sensor, int pollInterval, String statName, String description, String unit,
                    String lowerBound, String upperBoundName, String lowerBoundName) {
    metricName_ = metricName;
    sensor_ = sensor;
    pollInterval_ = pollInterval;
    statName_ = statName;
    description_ = description;
    unit_ = unit;
    lowerBound_ = lowerBound;
    upperBoundName_ = upperBoundName;
    lowerBoundName_ = lowerBoundName;
  }

  public String getMetricName() {
    return metricName_;
  }

  public int getPollInterval() {
    return pollInterval_;
  }

  public String getStatName() {
    return statName_;
  }

  public String getDescription() {
    return description_;
  }

  public String getUnit() {
    return unit_;
  }

  public String getUpperBoundName() {
    return upperBoundName_;
  }

  public String getLowerBoundName() {
    return lowerBoundName_;
  }

  /**
   * The sensor, looked up by path when it was given by path; null while it does not exist.
   */
  public synchronized Sensor getSensor() {
    // The lookup is retried on every call until the sensor exists; once found it is kept.
    if (sensor_ == null && metricName_ != null)
      sensor_ = lookup(metricName_);
    return sensor_;
  }

  static Sensor lookup(String path) {
    // The full path is tried first; only if that names no sensor, and the last dot comes after the
    // last slash, the part after the dot is dropped. "/jms/activeHandlers.active" falls back to
    // "/jms/activeHandlers", but "/a.b/c" is not cut.
    Sensor s = Sensor.get(path);
    int dot = path.lastIndexOf('.');
    if (s == null && dot > path.lastIndexOf('/'))
      s = Sensor.get(path.substring(0, dot));
    return s;
  }

  /**
   * The sensor's current value as a number; 0 when there is no sensor or no numeric value.
   */
  public long getLongValue() {
    // An explicit metric code wins, then the path's suffix, then the sensor's plain value.
    return toLong(getSensor(), metric_ != 0 ? metric_ : (metricName_ != null ? metricCode(metricName_) : 0));
  }

  /**
   * The code of the metric a path's suffix names, or 0 for the sensor's plain value.
   */
  static int metricCode(String path) {
    int dot = path.lastIndexOf('.');
    // A dot only in an earlier segment, or no dot at all, means no suffix.
    if (dot <= path.lastIndexOf('/'))
      return 0;
    String m = path.substring(dot + 1);
    if (m.equals("count")) return Sensor.count;
    // "time" reads the same metric as "total".
    if (m.equals("total") || m.equals("time")) return Sensor.total;
    if (m.equals("avg")) return Sensor.avg;
    if (m.equals("minValue") || m.equals("min")) return Sensor.minValue;
    if (m.equals("maxValue") || m.equals("max")) return Sensor.maxValue;
    if (m.equals("active")) return Sensor.active;
    if (m.equals("maxActive")) return Sensor.maxActive;
    // An unknown suffix reads the sensor's plain value.
    return 0;
  }

  static long toLong(Sensor s, int metric) {
    // A metric code is used only for PhaseEvent and Event sensors; any other sensor gives its
    // plain value even when a code is asked for.
    if (metric != 0 && s instanceof PhaseEvent)
      return ((PhaseEvent) s).getValue(metric);
    if (metric != 0 && s instanceof Event)
      return ((Event) s).getValue(metric);
    return toLong(s);
  }

  /**
   * Numbers are cut to a long (2.9 gives 2); other values are parsed from their trimmed text. No
   * sensor, no value or text that is not a whole number gives 0.
   */
  static long toLong(Sensor s) {
    Object v = s == null ? null : s.getValue();
    if (v instanceof Number)
      return ((Number) v).longValue();
    if (v != null) {
      try {
        return Long.parseLong(v.toString().trim());
      } catch (NumberFormatException e) {
        return 0;
      }
    }
    return 0;
  }

  /**
   * The value of the named bound sensor, or the given default when there is none.
   */
  long getBound(String boundName, long fallback) {
    // No bound name gives the fallback.
    if (boundName == null)
      return fallback;
    Sensor s = lookup(boundName);
    // The bound's own path suffix picks which metric of the bound sensor is read.
    return s == null ? fallback : toLong(s, metricCode(boundName));
  }

  long getLowerBoundValue() {
    // A named bound sensor takes precedence over the literal bound; if that sensor does not exist,
    // the bound is 0.
    if (lowerBoundName_ != null)
      return getBound(lowerBoundName_, 0);
    try {
      return lowerBound_ != null ? Long.parseLong(lowerBound_) : 0;
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}

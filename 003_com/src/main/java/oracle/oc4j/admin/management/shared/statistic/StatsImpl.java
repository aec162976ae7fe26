/*
 * Keeps statistics keyed by their getName() in a LinkedHashMap. Names and values therefore come
 * back in the order they were first added, and both arrays list them in the same order. Subclasses
 * fill the map from their constructors through add and look entries up with getStatistic.
 */
package oracle.oc4j.admin.management.shared.statistic;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;

/**
 * A set of statistics by name, in the order they were added.
 */
public class StatsImpl implements Stats, Serializable {
  private final Map statistics_ = new LinkedHashMap();

  public StatsImpl() {
  }

  /**
   * Skips null entries, which would otherwise fail in add on getName().
   */
  public StatsImpl(Statistic[] statistics) {
    for (int i = 0; i < statistics.length; i++)
      if (statistics[i] != null)
        add(statistics[i]);
  }

  protected void add(Statistic statistic) {
    // A second statistic with the same name replaces the first but keeps the first one's place in
    // the order.
    statistics_.put(statistic.getName(), statistic);
  }

  /**
   * Returns null for an unknown name.
   */
  public Statistic getStatistic(String name) {
    return (Statistic) statistics_.get(name);
  }

  public String[] getStatisticNames() {
    return (String[]) statistics_.keySet().toArray(new String[statistics_.size()]);
  }

  public Statistic[] getStatistics() {
    return (Statistic[]) statistics_.values().toArray(new Statistic[statistics_.size()]);
  }

  /**
   * The description of a statistic in the locale, from the management message bundle.
   */
  protected static String describe(String key, Locale locale) {
    // A null locale falls back to the default locale.
    try {
      return ResourceBundle.getBundle("oracle.oc4j.admin.management.mbeans.Messages", locale != null ? locale : Locale.getDefault()).getString(key);
    } catch (MissingResourceException e) {
      // A missing bundle or key yields the key itself, so a description is never null for a
      // non-null key.
      return key;
    }
  }

  public String toString() {
    return statistics_.values().toString();
  }
}

/*
 * Holds a private copy of an array of DMS statistics and answers the JSR-77 Stats queries over it.
 * Every query skips null slots. Lookup by name scans in array order and returns the first match,
 * and the name and statistic lists keep that same order.
 */
package oracle.oc4j.admin.management.shared.statistic.dms;

import java.util.ArrayList;
import java.util.List;

import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;

/**
 * JSR-77 Stats made of DMS-backed statistics, looked up by statistic name.
 */
public class DMSStatsImpl implements Stats, java.io.Serializable {
  private final DMSStatistic[] statistics;

  public DMSStatsImpl(DMSStatistic[] statistics) {
    // A null array becomes an empty one. Cloning means later writes to the caller's array do not
    // show here, though the statistic objects themselves are shared.
    this.statistics = statistics == null ? new DMSStatistic[0] : statistics.clone();
  }

  /** The statistic of that name, or null. */
  public Statistic getStatistic(String name) {
    for (int i = 0; i < statistics.length; i++) {
      Statistic s = (Statistic) statistics[i];
      // With duplicate names the earliest slot wins; a null name throws NullPointerException once
      // a non-null slot is reached.
      if (s != null && name.equals(s.getName()))
        return s;
    }
    return null;
  }

  public String[] getStatisticNames() {
    List names = new ArrayList();
    for (int i = 0; i < statistics.length; i++)
      if (statistics[i] != null)
        names.add(((Statistic) statistics[i]).getName());
    return (String[]) names.toArray(new String[names.size()]);
  }

  public Statistic[] getStatistics() {
    List list = new ArrayList();
    for (int i = 0; i < statistics.length; i++)
      if (statistics[i] != null)
        list.add(statistics[i]);
    return (Statistic[]) list.toArray(new Statistic[list.size()]);
  }

  public String toString() {
    StringBuffer buffer = new StringBuffer("Stats[");
    Statistic[] all = getStatistics();
    // A separator goes before every entry but the first, so statistics A and B give "Stats[A, B]"
    // from each statistic's toString.
    for (int i = 0; i < all.length; i++)
      buffer.append(i == 0 ? "" : ", ").append(all[i]);
    return buffer.append(']').toString();
  }
}

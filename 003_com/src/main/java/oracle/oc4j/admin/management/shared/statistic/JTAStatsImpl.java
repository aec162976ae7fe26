/*
 * Holds the transaction manager's statistics as handed in, and the three getters look them up by
 * name.
 */
package oracle.oc4j.admin.management.shared.statistic;

import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.JTAStats;

import oracle.oc4j.admin.management.shared.statistic.dms.DMSStatistic;

/**
 * The transaction manager's statistics; the JSR-77 ones are those named ActiveCount,
 * CommittedCount and RolledbackCount.
 */
public class JTAStatsImpl extends StatsImpl implements JTAStats {
  public JTAStatsImpl(DMSStatistic[] statistics) {
    // Null entries are skipped; if two statistics share a name, the later one replaces the
    // earlier.
    super(statistics);
  }

  /**
   * Returns null when no statistic with this name was given.
   */
  public CountStatistic getActiveCount() {
    return (CountStatistic) getStatistic("ActiveCount");
  }

  public CountStatistic getCommittedCount() {
    return (CountStatistic) getStatistic("CommittedCount");
  }

  public CountStatistic getRolledbackCount() {
    return (CountStatistic) getStatistic("RolledbackCount");
  }
}

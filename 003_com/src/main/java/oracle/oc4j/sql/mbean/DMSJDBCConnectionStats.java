package oracle.oc4j.sql.mbean;

import com.dorbevel.server.ApplicationServer;

import java.util.Locale;

import oracle.dms.console.NounFactoryIntf;
import oracle.dms.console.PhaseEventFactoryIntf;
import oracle.dms.instrument.NounIntf;
import oracle.dms.instrument.PhaseEventIntf;
import oracle.dms.instrument.Sensor;
import oracle.oc4j.admin.MessageLocalizationHelper;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSMetric;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSStatistic;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSTimeStatistic;

/**
 * The monitoring (DMS) noun of a source of JDBC connections, made under a parent noun, with the
 * time connections were used (part of the JSR-77 JDBCConnectionStats; the wait for a connection
 * is timed by the connector pool). Subclasses add their sensors by overriding createStats(),
 * which the constructor calls once the noun exists.
 * Without a parent noun, or while monitoring is off, there is no noun and no sensor.
 */
public class DMSJDBCConnectionStats
{
  /** The dms_type of the noun of a JDBC connection. */
  public static final String DMS_TYPE_JDBC_CONNECTION_STATS = "jdbc_connection_stats";

  public static final String STAT_NAME_USE_TIME = "UseTime";

  /** The descriptions of the statistics, from the management message bundle. */
  protected MessageLocalizationHelper m_statsLocalizationHelper =
    new MessageLocalizationHelper("oracle.oc4j.admin.management.mbeans.Messages", Locale.getDefault());

  private NounIntf m_parentNoun;

  private NounIntf m_dmsNoun;

  private PhaseEventIntf m_useTimeEvent;

  /**
   * createStats() runs before any subclass constructor body or field initializer, so an override
   * must not rely on subclass fields.
   */
  public DMSJDBCConnectionStats(NounIntf parentNoun, String name, String dmsType)
  {
    m_parentNoun = parentNoun;
    NounFactoryIntf nounFactory = ApplicationServer.nounFactory();
    // The noun is made only when there is a parent noun and the server has both a noun factory and
    // a state factory.
    if (parentNoun != null && nounFactory != null && ApplicationServer.stateFactory() != null)
      m_dmsNoun = nounFactory.create(parentNoun, name, dmsType);
    createStats();
  }

  public NounIntf getParentNoun()
  {
    return m_parentNoun;
  }

  /** The noun of these statistics, or null when monitoring is off. */
  public NounIntf getDmsNoun()
  {
    return m_dmsNoun;
  }

  /** Creates the use time sensor under the noun. */
  protected void createStats()
  {
    // Without a noun no sensor is made, and the methods below then report nothing.
    PhaseEventFactoryIntf phaseEventFactory = m_dmsNoun == null ? null : ApplicationServer.phaseEventFactory();
    if (phaseEventFactory == null)
      return;
    m_useTimeEvent = phaseEventFactory.create(m_dmsNoun, STAT_NAME_USE_TIME,
      m_statsLocalizationHelper.getLocalizedMessage("stats_jdbcconnectionstats_usetime"));
    m_useTimeEvent.deriveMetric(Sensor.count | Sensor.total | Sensor.avg | Sensor.minValue | Sensor.maxValue);
  }

  /** The statistic of the use time; none without a noun. */
  public DMSStatistic[] getDMSStatisticDefinitions()
  {
    if (m_useTimeEvent == null)
      return new DMSStatistic[0];
    return new DMSStatistic[] {
      new DMSTimeStatistic(new DMSMetric((Sensor) m_useTimeEvent, STAT_NAME_USE_TIME,
        m_statsLocalizationHelper.getLocalizedMessage("stats_jdbcconnectionstats_usetime"), "ms")) };
  }

  /** Records connections used for the given milliseconds, ending now. */
  public void incrementUseTime(long useTime)
  {
    if (m_useTimeEvent == null)
      return;
    // For a use time of 250 ms ending at time T, the event starts at T - 250 and stops at T, so
    // 250 ms is recorded.
    long stop = System.currentTimeMillis();
    m_useTimeEvent.start(stop - useTime);
    m_useTimeEvent.stop(stop - useTime, stop);
  }
}

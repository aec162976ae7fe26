package oracle.ias.scheduler.core.dms;

import oracle.dms.instrument.Event;
import oracle.dms.instrument.Noun;
import oracle.dms.instrument.PhaseEvent;
import oracle.dms.instrument.Sensor;
import oracle.dms.instrument.State;

/**
 * Static helpers over the DMS Noun and Sensor registries. Each metric lives at the path noun + "/"
 * + sensor and is created the first time it is used.
 */
public class DMSStatsCollector {
  private static final String PATH_SEP = "/";
  
  /**
   * Create a Metric Name
   * @param nounName Parent Noun Name
   * @param sensorName Metric name
   * @return metric name
   */
  public static String getMetricName(String nounName, String sensorName) {
    // Example: noun "/app/Scheduler" and sensor "activeJobs" give the path
    // "/app/Scheduler/activeJobs".
    StringBuffer sb = new StringBuffer(nounName);
    sb.append("/");
    sb.append(sensorName);
    return sb.toString();
  }
  
  /**
   * create a Scheduler Noun
   * @param appName noun name
   * @return scheduler noun name
   */
  public static String getSchedulerNounName(String appName) {
    // Example: appName "app" gives "/app/Scheduler". The noun is created as a side effect if it
    // does not exist.
    StringBuffer sb = new StringBuffer("/");
    sb.append(appName);
    sb.append("/");
    sb.append("Scheduler");
    String schedulerNounName = sb.toString();
    if (Noun.get(schedulerNounName) == null) {
      Noun.create(schedulerNounName, "SchedulerStats");
    }
    return schedulerNounName;
  }

  /**
   * create a Job Noun on the Scheduler Noun
   * @param schedulerNounName parent noun name
   * @param jid job id
   * @return job noun name
   */
  public static String getJobNounName(String schedulerNounName, String jid) {
    // Example: "/app/Scheduler" and job id "42" give "/app/Scheduler/42", typed "JobStats".
    StringBuffer sb = new StringBuffer(schedulerNounName);
    sb.append("/");
    sb.append(jid);
    String jobNounName = sb.toString();
    if (Noun.get(jobNounName) == null) {
      Noun.create(jobNounName, "JobStats");
    }
    return jobNounName;
  }

  /**
   * Remove a noun
   * @param nounName name of the noun to be removed
   */
  public static void removeNoun(String nounName) {
      Noun noun = Noun.get(nounName);
      if (noun != null) {
          noun.destroy();
      }
  }
        
  /**
   * update state metrics
   * @param nounName parent noun
   * @param sensorName metric name
   * @param units Units
   * @param desc description
   * @param value value to be updated
   */
  public static void updateStateStats(String nounName, String sensorName, String units, String desc, Object value) {
    String pathName = getMetricName(nounName,  sensorName);
    // The cast fails if a sensor of another kind already sits at this path.
    State state = (State)Sensor.get(pathName);
    // The units and description are used only when the metric is created; later calls change only
    // its value.
    if (state == null)
      state = State.create(pathName, units, desc, value);
    else
      state.update(value);
  }
  
  /**
   * update state metrics
   * @param nounName parent noun
   * @param sensorName metric name
   * @param units Units
   * @param desc description
   * @param value value to be updated
   */
  public static void updateStateStats(String nounName, String sensorName, String units, String desc, int value) {
    String pathName = getMetricName(nounName,  sensorName);
    State state = (State)Sensor.get(pathName);
    if (state == null)
      state = State.create(pathName, units, desc, value);
    else
      state.update(value);
  }
  
  /**
   * Increment a state point stat
   * @param nounName noun name
   * @param sensorName sensor name
   */
  public static void incrementStateStats(String nounName, String sensorName) {
    String pathName = getMetricName(nounName, sensorName);
    State state = (State)Sensor.get(pathName);
    // If the metric does not exist, the call does nothing. The count is not created from zero
    // here, so it must already exist.
    if (state != null)
        state.increment(1);
  }

  /**
   * Decrement a state point statistic
   * @param nounName noun name
   * @param sensorName sensor name
   */
  public static void decrementStateStats(String nounName, String sensorName) {
    String pathName = getMetricName(nounName, sensorName);
    State state = (State)Sensor.get(pathName);
    if (state != null)
        state.increment(-1);
  }
  
  
  /**
   * Start the phase event stats, creating the phase event if needed
   * @param nounName parent noun
   * @param sensorName metric name
   * @param desc description
   * @return token to pass to endUpdatePhaseStats
   */
  public static long beginUpdatePhaseStats(String nounName, String sensorName, String desc) {
    String pathName = getMetricName(nounName, sensorName);
    PhaseEvent phase = null;
    phase = (PhaseEvent)Sensor.get(pathName);
    if (phase == null) {
      // When the phase is first created, 511 is passed to PhaseEvent.create; the same number is
      // used for the event metrics below.
      phase = PhaseEvent.create(pathName, desc, 511);
    } 
    // The token must go back to endUpdatePhaseStats for the same path to close this interval.
    return phase.start();
  }
  
  /**
   * Stop the phase event stats started with the given token
   * @param nounName parent noun
   * @param sensorName metric name
   * @param token token returned by beginUpdatePhaseStats
   */
  public static void endUpdatePhaseStats(String nounName, String sensorName, long token) {
        String pathName = getMetricName(nounName, sensorName);
        PhaseEvent phase = (PhaseEvent)Sensor.get(pathName);
        // A phase whose noun was destroyed in the meantime is skipped quietly, and its interval is
        // never closed.
        if (phase != null) {
        phase.stop(token);
        }
  }

  /**
   * update the event stats
   * @param nounName parent noun
   * @param sensorName metric name
   * @param desc description
   */
  public static void updateEventStats(String nounName, String sensorName, String desc) {
      // The event is created on its first occurrence, so counters can appear without the startup
      // visitor having run.
      Event event = initEventStats(nounName, sensorName, desc);
      event.occurred();
    }
  
  /**
   * Initialize the event stats
   * @param nounName parent noun
   * @param sensorName metric name
   * @param desc description
   */
  public static Event initEventStats(String nounName, String sensorName, String desc) {
    String pathName = getMetricName(nounName, sensorName);
    Event event = (Event)Sensor.get(pathName);
    if (event == null) {
      event = Event.create(pathName, desc);
      // Derived metrics are set up only when the event is created, never on lookups of an existing
      // one.
      event.deriveMetric(511);
    } 
    return event;
  }

}

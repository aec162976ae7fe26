/*
 * Mirrors each job's lifecycle into DMS state sensors. dispatch sends create, complete, pause and
 * resume events to processJobStateChange, which reads the job and its state back from the
 * scheduler and rewrites the per-job sensors under the job noun. It sends removal events to
 * processJobRemove, which destroys that noun. Both paths then count the scheduler's active, paused
 * and completed job lists and overwrite the three scheduler-level gauges. updateJobStateStats is
 * static so the startup job-store visitor can write the same per-job sensors.
 */
package oracle.ias.scheduler.core.dms;

import java.util.logging.Level;

import oracle.ias.scheduler.Job;
import oracle.ias.scheduler.JobNotFoundException;
import oracle.ias.scheduler.Schedule;
import oracle.ias.scheduler.Scheduler;
import oracle.ias.scheduler.SchedulerHandle;
import oracle.ias.scheduler.Trigger;
import oracle.ias.scheduler.core.JobHandleImpl;
import oracle.ias.scheduler.event.EventListener;
import oracle.ias.scheduler.event.JobCompletedEvent;
import oracle.ias.scheduler.event.JobCreatedEvent;
import oracle.ias.scheduler.event.JobPausedEvent;
import oracle.ias.scheduler.event.JobRemovedEvent;
import oracle.ias.scheduler.event.JobResumedEvent;
import oracle.ias.scheduler.event.SchedulerEvent;

public class DMSEventListener implements EventListener {
  static public final String EXECUTION_DURATION = "execution";
  /**
   * Sensor names are appended to a noun path by getMetricName; with rootName "app" the scheduler
   * noun is "/app/Scheduler" and this gauge is "/app/Scheduler/schedulerStartTime".
   */
  static public final String START_TIME = "schedulerStartTime";
  static public final String NUM_ACTIVE_JOBS = "activeJobs"; 
  static public final String NUM_PAUSED_JOBS = "pausedJobs";
  static public final String NUM_COMPLETED_JOBS = "completedJobs"; 
  
  /**
   * Per-job sensor names, placed under the job noun "/app/Scheduler/<jobId>" built by
   * getJobNounName.
   */
  static public final String JOB_SCHEDULE = "schedule";
  static public final String JOB_TRIGGER = "trigger";
  static public final String JOB_LOGLEVEL = "logLevel";
  static public final String JOB_CLASSNAME = "className";
  static public final String JOB_DESCRIPTION = "description";
  static public final String JOB_EXECUTION_THRESHOLD = "executionThreshold";
  static public final String JOB_RETRY_PERIOD = "retryPeriod";
  static public final String JOB_STATE = "state";

  
  /**
   * Descriptions reach DMS only when updateStateStats first creates a sensor; later updates change
   * the value and keep the first description.
   */
  static public final String START_TIME_DESC = "Time instant at which a " +
          "scheduler instance is instantiated";  
  static public final String NUM_ACTIVE_JOBS_DESC = "Number of active jobs";
  static public final String NUM_PAUSED_JOBS_DESC = "Number of paused jobs";
  static public final String NUM_COMPLETED_JOBS_DESC = "Number of completed Jobs";

  static public final String JOB_SCHEDULE_DESC = "String representation of Job Schedule";
  static public final String JOB_TRIGGER_DESC = "String representation of job trigger";
  static public final String JOB_LOGLEVEL_DESC = "String representation of job log level";
  static public final String JOB_CLASSNAME_DESC = "Job class name";
  static public final String JOB_DESCRIPTION_DESC = "Gob description";
  static public final String JOB_EXECUTION_THRESHOLD_DESC = "Job execution Threshold in millis";
  static public final String JOB_RETRY_PERIOD_DESC = "Time in millis in which failed executions are retried";
  static public final String JOB_STATE_DESC = "Job State";
  
  /**
   * Text written to the JOB_STATE sensor in place of the numeric state codes 0, 1 and 2.
   */
  static public final String ACTIVE = "ACTIVE";
  static public final String PAUSED = "PAUSED";
  static public final String COMPLETED = "COMPLETED";

  /**
   * Taken once from the handle in the constructor; used for single-job lookups and for the
   * per-state job counts.
   */
  private Scheduler m_scheduler;
  /**
   * Application segment of every noun path; each method rebuilds the scheduler noun name from it,
   * which also recreates the noun if it is absent.
   */
  private String m_rootName;

  /**
   * Dispatches a JobStateEvent to DMSStatsCollector 
   * @see oracle.ias.scheduler.event.EventListener#dispatch(oracle.ias.scheduler.event.SchedulerEvent)
   */
  public void dispatch(SchedulerEvent event) throws Exception {
    // Completion is handled like any other state change; removal needs its own path because it
    // destroys the job noun. Any other event type is ignored.
    if ((event instanceof JobCreatedEvent || event instanceof JobCompletedEvent) 
        || (event instanceof JobPausedEvent) || (event instanceof JobResumedEvent)) {
      // In this branch the event's handle is cast to JobHandleImpl, so a different handle type
      // throws ClassCastException.
      processJobStateChange(event);
    } else if (event instanceof JobRemovedEvent) {
        processJobRemove((JobRemovedEvent) event);
    }
  }
  /**
   * Specify kind of events this listener wants
   */
  static Class jobCreatedEventClass;
  static Class jobRemovedEventClass;
  static Class jobPausedEventClass;
  static Class jobResumedEventClass;
  static Class jobCompletedEventClass;
  /**
   * Lists the five event classes that dispatch handles; each is loaded on first use and the cached
   * Class is reused on later calls.
   */
  public Class[] wants() {
    return new Class [] {
			 (jobCreatedEventClass == null ? 
                          (jobCreatedEventClass = DMSEventListener.loadClass("oracle.ias.scheduler.event.JobCreatedEvent")) : jobCreatedEventClass),
			 (jobRemovedEventClass == null ? 
                          (jobRemovedEventClass = DMSEventListener.loadClass("oracle.ias.scheduler.event.JobRemovedEvent")) : jobRemovedEventClass),
			 (jobPausedEventClass == null ? 
                          (jobPausedEventClass = DMSEventListener.loadClass("oracle.ias.scheduler.event.JobPausedEvent")) : jobPausedEventClass),
			 (jobResumedEventClass == null ? 
                          (jobResumedEventClass = DMSEventListener.loadClass("oracle.ias.scheduler.event.JobResumedEvent")) : jobResumedEventClass),
                         (jobCompletedEventClass == null ? 
                          (jobCompletedEventClass = DMSEventListener.loadClass("oracle.ias.scheduler.event.JobCompletedEvent")) : jobCompletedEventClass),
    };
  }
  
  /**
   * schedulerHandle must be non-null, because getScheduler is called on it here.
   */
  public DMSEventListener(SchedulerHandle schedulerHandle, String rootName) {
    this.m_scheduler = schedulerHandle.getScheduler();
    this.m_rootName = rootName;
  }

	/**
	 * Invoked when the listener receives a JobRemovedEvent
	 * @param event job delete event
	 * @throws Exception
	 */
	private void processJobRemove(JobRemovedEvent event)
		throws Exception {
		// Creates the scheduler noun if it is missing, so removal works even before any metric
		// exists.
		String sh = DMSStatsCollector.getSchedulerNounName(m_rootName);
		JobHandleImpl jh = (JobHandleImpl) event.getHandle();
		String jid = jh.getJobID().toString();
		// getJobNounName creates the job noun if it is absent, so the removeNoun call on the next
		// line always finds a noun and destroys it.
		String jobSh = DMSStatsCollector.getJobNounName(sh, jid);
		// Destroying the job noun drops every sensor under it, including the execution counters
		// and timer written by DMSSyncEventListener.
		DMSStatsCollector.removeNoun(jobSh);
		// Recounts from the scheduler after the removal, so the gauges no longer include this job.
		updateJobColStats();
	}

	/**
	 * Invoked when the listener receives a JobStateEvent to update the job state
	 * statistics in DMS
	 * @param event job state change event (eg., create, pause, resume)
	 * @throws Exception
	 */
	private void processJobStateChange(SchedulerEvent event)
		throws Exception {
		Job jInfo = null;
		JobHandleImpl jh = (JobHandleImpl) event.getHandle();
		String jid = jh.getJobID().toString();
		String sh = DMSStatsCollector.getSchedulerNounName(m_rootName);
		// The job noun is created before the lookup; if the job turns out to be gone, the early
		// return leaves this noun without its state sensors.
		String jobSh = DMSStatsCollector.getJobNounName(sh, jid);
		int state;

		// Both lookups share one try block, so a job removed between the event and this call skips
		// the sensor update and the recount alike.
		try {
			jInfo = m_scheduler.getJob(jh);
			state = m_scheduler.getState(jh);
		} catch (JobNotFoundException e) { //job already removed
			return;
		}

		// All eight per-job sensors are rewritten on every state change, not only the state
		// sensor.
		updateJobStateStats(jobSh,
				jInfo.getSchedule(),
				jInfo.getTrigger(),
				jInfo.getLogLevel(),
				jInfo.getClassName(),
				jInfo.getDescription(),
				jInfo.getExecutionThreshold(),
				jInfo.getRetryPeriod(),
				state);
		
		// The counts are reread from the scheduler instead of being incremented, so the gauges
		// show the scheduler's current totals even if an event is missed or delivered twice.
		updateJobColStats();
	}

	/**
	 * Updates the collection and state point statistics for jobs in DMS
	 * @throws Exception
	 */
	private void updateJobColStats()
		throws Exception {
		String sh = DMSStatsCollector.getSchedulerNounName(m_rootName);

		// 0 = active, 1 = paused, 2 = completed
		int numActiveJobs = m_scheduler.getJobs(0).size();
		int numPausedJobs = m_scheduler.getJobs(1).size();
		int numCompletedJobs = m_scheduler.getJobs(2).size();

		// Uses the int overload; on the first call the sensor is created with this count, and
		// afterwards it is updated in place.
		DMSStatsCollector.updateStateStats(sh, NUM_ACTIVE_JOBS,
				"", NUM_ACTIVE_JOBS_DESC, numActiveJobs);
		DMSStatsCollector.updateStateStats(sh, NUM_PAUSED_JOBS,
				"", NUM_PAUSED_JOBS_DESC, numPausedJobs);
		DMSStatsCollector.updateStateStats(sh, NUM_COMPLETED_JOBS,
				"", NUM_COMPLETED_JOBS_DESC, numCompletedJobs);
	}

	/**
	 * Common method that updates the state statistics of the job in DMS. 
	 * @param jobSh noun name
	 * @param schedule schedule
	 * @param trigger trigger
	 * @param loglevel log level
	 * @param className class name
	 * @param description description
	 * @param executionThreshold execution threshold
	 * @param retryPeriod retry period
	 * @param state job state
	 */
	static void updateJobStateStats(String jobSh, 
						Schedule schedule,
						Trigger trigger,  
						Level loglevel, 
						String className,  
						String description,
						long executionThreshold,
						long retryPeriod,
						int state) {
		String jobState = null;

		// Any state code other than 0, 1 or 2 leaves jobState null, and that null is passed to the
		// state sensor.
		switch (state) {
		    case 0:
			  jobState = ACTIVE;
			  break;
			case 1:
			  jobState = PAUSED;
			  break;
			case 2:
			  jobState = COMPLETED;
			  break;
		}

		// Schedule, Trigger and Level go through the Object overload of updateStateStats and are
		// stored as the sensor value.
		DMSStatsCollector.updateStateStats(jobSh, JOB_SCHEDULE,
				"", JOB_SCHEDULE_DESC, schedule);
		DMSStatsCollector.updateStateStats(jobSh, JOB_TRIGGER,
						"", JOB_TRIGGER_DESC, trigger);
		DMSStatsCollector.updateStateStats(jobSh, JOB_LOGLEVEL,
						"", JOB_LOGLEVEL_DESC, loglevel);
		DMSStatsCollector.updateStateStats(jobSh, JOB_CLASSNAME,
						"", JOB_CLASSNAME_DESC, className);
		DMSStatsCollector.updateStateStats(jobSh, JOB_DESCRIPTION,
						"", JOB_DESCRIPTION_DESC, description);
		// The long values are boxed, because updateStateStats has only an Object and an int
		// overload.
		DMSStatsCollector.updateStateStats(jobSh, JOB_EXECUTION_THRESHOLD,
						"", JOB_EXECUTION_THRESHOLD_DESC, new Long(executionThreshold));
		DMSStatsCollector.updateStateStats(jobSh, JOB_RETRY_PERIOD,
						"", JOB_RETRY_PERIOD_DESC, new Long(retryPeriod));
		DMSStatsCollector.updateStateStats(jobSh, JOB_STATE,
						"", JOB_STATE_DESC, jobState);
	}
	  /**
	   * Converts the checked ClassNotFoundException into a NoClassDefFoundError that carries it as
	   * the cause, so wants() needs no throws clause.
	   */
	  static Class loadClass(String className)
	  {
	    try
	    {
	      return Class.forName(className);
	    }
	    catch (ClassNotFoundException e)
	    {
	      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
	    }
	  }
}

/*
 * Rebuilds the scheduler's DMS metrics from the job store. The constructor destroys the scheduler
 * noun with everything under it. It then recreates the noun with zeroed job gauges and a
 * start-time string. visit is then called for each stored entry. For each JobInfo it creates
 * zeroed execution counters, writes the per-job state sensors, and adds one to the gauge for the
 * job's state. The constructor must run before any visit, because incrementStateStats does nothing
 * when the gauge sensor does not exist.
 */
package oracle.ias.scheduler.core.dms;

import java.util.Date;

import oracle.ias.scheduler.core.jobstore.JobInfo;
import oracle.ias.scheduler.core.jobstore.JobStoreHandle;
import oracle.ias.scheduler.core.jobstore.JobStoreVisitor;

/**
 *  Helper class used to initialize the metrics for all the jobs that are
 *  already present in the job store
 */
public class DMSInitializationJobStoreVisitor implements JobStoreVisitor {
  private String m_rootName;
  public DMSInitializationJobStoreVisitor(String rootName) {
    m_rootName = rootName;
    // getSchedulerNounName creates the noun if it is absent; removing it right after clears any
    // job nouns and sensors left from earlier.
    String sh = DMSStatsCollector.getSchedulerNounName(rootName);
    DMSStatsCollector.removeNoun(sh);

    // re-create the scheduler noun and its default metrics
    sh = DMSStatsCollector.getSchedulerNounName(rootName);
    DMSStatsCollector.updateStateStats(sh, DMSEventListener.NUM_ACTIVE_JOBS,
            "", DMSEventListener.NUM_ACTIVE_JOBS_DESC, 0);
    DMSStatsCollector.updateStateStats(sh, DMSEventListener.NUM_PAUSED_JOBS,
            "", DMSEventListener.NUM_PAUSED_JOBS_DESC, 0);
    DMSStatsCollector.updateStateStats(sh,
                                       DMSEventListener.NUM_COMPLETED_JOBS,
                                       "", DMSEventListener.NUM_COMPLETED_JOBS_DESC,
                                       0);
    // The executing-jobs gauge is created here at zero, so DMSSyncEventListener's increments and
    // decrements have a sensor to act on.
    DMSStatsCollector.updateStateStats(sh, DMSSyncEventListener.NUM_EXECUTING_JOBS,
            "", DMSSyncEventListener.NUM_EXECUTING_JOBS_DESC, 0);
    // The start time is stored as the Date.toString text of the moment this visitor is
    // constructed.
    DMSStatsCollector.updateStateStats(sh, DMSEventListener.START_TIME,
            "", DMSEventListener.START_TIME_DESC, new Date().toString());
  }

  public void visit(JobStoreHandle handle, Object jobInfo) {
    // Store entries that are not JobInfo are skipped.
    if (jobInfo instanceof JobInfo)
      this.dispatch((JobInfo)jobInfo);
  }

  private void dispatch(JobInfo jInfo) {
    String jidStr = jInfo.getJobID().toString();
    String sh = DMSStatsCollector.getSchedulerNounName(m_rootName);
    String jobSh = DMSStatsCollector.getJobNounName(sh, jidStr);
    // initEventStats only creates the counters without firing them, so each stored job shows zero
    // executions until its first run.
    DMSStatsCollector.initEventStats(jobSh, DMSSyncEventListener.SUCCESS_EXECUTIONS,
            DMSSyncEventListener.SUCCESS_EXECUTIONS_DESC);
    DMSStatsCollector.initEventStats(jobSh, DMSSyncEventListener.CANCEL_EXECUTIONS,
            DMSSyncEventListener.CANCEL_EXECUTIONS_DESC);
    DMSStatsCollector.initEventStats(jobSh, DMSSyncEventListener.BLACKOUT_EXECUTIONS,
            DMSSyncEventListener.BLACKOUT_EXECUTIONS_DESC);
    DMSStatsCollector.initEventStats(jobSh, DMSSyncEventListener.THRESHOLD_EX_EXECUTIONS,
            DMSSyncEventListener.THRESHOLD_EX_EXECUTIONS_DESC);
    DMSStatsCollector.initEventStats(jobSh, DMSSyncEventListener.FAILED_EXECUTIONS,
            DMSSyncEventListener.FAILED_EXECUTIONS_DESC);
    int state = jInfo.getState();
    // 0 = active, 1 = paused, 2 = completed
    switch(state) {
      // Counts build up across visits: two active jobs and one paused job give activeJobs 2 and
      // pausedJobs 1. A state code outside 0 to 2 adds to no gauge.
      case 0:
        DMSStatsCollector.incrementStateStats(sh, DMSEventListener.NUM_ACTIVE_JOBS);
        break;
      case 1:
        DMSStatsCollector.incrementStateStats(sh, DMSEventListener.NUM_PAUSED_JOBS);
        break;
      case 2:
        DMSStatsCollector.incrementStateStats(sh,
                                              DMSEventListener.NUM_COMPLETED_JOBS);
        break;
    }
    DMSEventListener.updateJobStateStats(jobSh,
            jInfo.getSchedule(),
            jInfo.getTrigger(),
            jInfo.getLogLevel(),
            jInfo.getClassName(),
            jInfo.getDesc(),
            jInfo.getExecutionThreshold(),
            jInfo.getRetryPeriod(),
            jInfo.getState());
  }
}

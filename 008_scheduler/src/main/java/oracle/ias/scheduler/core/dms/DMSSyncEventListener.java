/*
 * Collects execution metrics synchronously. A JobExecutionStartedEvent raises the executing-jobs
 * gauge and starts a duration timer on the job noun. The timer's token is kept under the current
 * execution context ID (ECID). Succeeded, failed, cancelled, blackout and threshold-exceeded
 * events raise per-job counters. An event that is a JobExecutionEvent also lowers the gauge and
 * stops the timer, using the token stored under the current ECID. The pairing works only when the
 * start and finish events are dispatched under the same ECID. m_activePhases is guarded by
 * synchronizing on it.
 */
package oracle.ias.scheduler.core.dms;

import java.util.HashMap;

import oracle.dms.instrument.ExecutionContext;
import oracle.ias.scheduler.core.JobHandleImpl;
import oracle.ias.scheduler.event.EventListener;
import oracle.ias.scheduler.event.JobBlackoutEvent;
import oracle.ias.scheduler.event.JobExecutionCancelledEvent;
import oracle.ias.scheduler.event.JobExecutionEvent;
import oracle.ias.scheduler.event.JobExecutionFailedEvent;
import oracle.ias.scheduler.event.JobExecutionSucceededEvent;
import oracle.ias.scheduler.event.JobExecutionThresholdExceededEvent;
import oracle.ias.scheduler.event.SchedulerEvent;
import oracle.ias.scheduler.event.internal.JobExecutionStartedEvent;

/**
 * DMSSyncEventListener does synchronous runtime stats collection 
 */
public class DMSSyncEventListener implements EventListener {
    /**
     * Phase sensor under each job noun that times an execution from its start event to its
     * JobExecutionEvent.
     */
    static public final String EXECUTION_DURATION = "execution";
    /**
     * Gauge on the scheduler noun; only raised and lowered here, so it must already exist, which
     * the startup visitor ensures.
     */
    static public final String NUM_EXECUTING_JOBS = "executingJobs";
    /**
     * Per-job counter names; the startup visitor creates them at zero and this class fires them.
     */
    static public final String FAILED_EXECUTIONS = "failedExecutions";
    static public final String SUCCESS_EXECUTIONS = "succeededExecutions";
    static public final String CANCEL_EXECUTIONS = "cancelledExecutions";
    static public final String BLACKOUT_EXECUTIONS = "blackoutExecutions";
    static public final String THRESHOLD_EX_EXECUTIONS = "thresholdExceededExecutions";
    
    static public final String EXECUTION_DURATION_DESC = "Time to execute job";
    static public final String NUM_EXECUTING_JOBS_DESC = "Number of currently executing jobs";
    static public final String FAILED_EXECUTIONS_DESC = "Number of failed executions";
    static public final String SUCCESS_EXECUTIONS_DESC = "Number of successful executions";
    static public final String CANCEL_EXECUTIONS_DESC = "Number of cancelled executions";
    static public final String BLACKOUT_EXECUTIONS_DESC = "Number of executions that were blacked out";
    static public final String THRESHOLD_EX_EXECUTIONS_DESC = "Number of executions that exceeded execution threshold"; 
    
    // ecid/token map
    private HashMap m_activePhases = new HashMap();
    private String m_rootName;
    
    /**
     * Dispatches JobExecution event callbacks to DMSStatsCollector 
     * @see oracle.ias.scheduler.event.EventListener#dispatch(oracle.ias.scheduler.event.SchedulerEvent)
     */
    public void dispatch(SchedulerEvent event) throws Exception {
      // JobExecutionStartedEvent is handled only in the else branch; event types matching neither
      // branch are ignored.
      if ((event instanceof JobExecutionEvent)
          || (event instanceof JobBlackoutEvent)
          || (event instanceof JobExecutionThresholdExceededEvent)) {
        processExecutionPost(event);
      } else if (event instanceof JobExecutionStartedEvent) {
        processExecutionPrior((JobExecutionStartedEvent)event);
      }  
    }
    /**
     * Specify kind of events this listener wants
     */
    static Class jobExecutionStartedEventClass;
    static Class jobExecutionSucceededEventClass;
    static Class jobExecutionFailedEventClass;
    static Class jobExecutionCancelledEventClass;
    static Class jobExecutionThresholdExceededEventClass;
    static Class jobBlackoutEventClass;
    /**
     * Lists the six event classes that dispatch handles; each is loaded once and then reused.
     */
    public Class[] wants() {
        return new Class [] {
        (jobExecutionStartedEventClass == null ? 
              (jobExecutionStartedEventClass = DMSSyncEventListener.loadClass("oracle.ias.scheduler.event.internal.JobExecutionStartedEvent"))
               : jobExecutionStartedEventClass),
        (jobExecutionSucceededEventClass == null ?
              (jobExecutionSucceededEventClass = DMSSyncEventListener.loadClass("oracle.ias.scheduler.event.JobExecutionSucceededEvent"))
              : jobExecutionSucceededEventClass),
        (jobExecutionFailedEventClass == null ?
              (jobExecutionFailedEventClass = DMSSyncEventListener.loadClass("oracle.ias.scheduler.event.JobExecutionFailedEvent"))
              : jobExecutionFailedEventClass),
        (jobExecutionCancelledEventClass == null ?
              (jobExecutionCancelledEventClass = DMSSyncEventListener.loadClass("oracle.ias.scheduler.event.JobExecutionCancelledEvent"))
              : jobExecutionCancelledEventClass),
        (jobExecutionThresholdExceededEventClass == null ?
              (jobExecutionThresholdExceededEventClass = DMSSyncEventListener.loadClass("oracle.ias.scheduler.event.JobExecutionThresholdExceededEvent"))
               : jobExecutionThresholdExceededEventClass),
        (jobBlackoutEventClass == null ?
              (jobBlackoutEventClass = DMSSyncEventListener.loadClass("oracle.ias.scheduler.event.JobBlackoutEvent"))
               : jobBlackoutEventClass)
      };
    }

    public DMSSyncEventListener(String rootName) {
      this.m_rootName = rootName;
    }
    
    /**
     * Invoked on job execution results (succeeded, failed, cancelled),
     * blackouts and exceeded execution thresholds
     * @param event job execution event 
     * @throws Exception
     */
    private void processExecutionPost(SchedulerEvent event) 
    throws Exception {
      String sh = DMSStatsCollector.getSchedulerNounName(m_rootName);
      JobHandleImpl jh = (JobHandleImpl)event.getHandle();
      String jid = jh.getJobID().toString();
      // getJobNounName creates the job noun if it is missing, so counters can be fired even for a
      // job the startup visitor never saw.
      String jobSh = DMSStatsCollector.getJobNounName(sh, jid);
      //update the key metricpoints
      if(event instanceof JobExecutionSucceededEvent)
        DMSStatsCollector.updateEventStats(jobSh, SUCCESS_EXECUTIONS, SUCCESS_EXECUTIONS_DESC);
      else if(event instanceof JobBlackoutEvent)
        DMSStatsCollector.updateEventStats(jobSh, BLACKOUT_EXECUTIONS, BLACKOUT_EXECUTIONS_DESC);
      if(event instanceof JobExecutionFailedEvent)
        DMSStatsCollector.updateEventStats(jobSh, FAILED_EXECUTIONS, FAILED_EXECUTIONS_DESC);
      if(event instanceof JobExecutionCancelledEvent)
        DMSStatsCollector.updateEventStats(jobSh, CANCEL_EXECUTIONS, CANCEL_EXECUTIONS_DESC);
      if(event instanceof JobExecutionThresholdExceededEvent)
        DMSStatsCollector.updateEventStats(jobSh, THRESHOLD_EX_EXECUTIONS, THRESHOLD_EX_EXECUTIONS_DESC);
      
      // execution finished: end the phase started for this ECID
      if (event instanceof JobExecutionEvent) {
        // Only JobExecutionEvent instances lower the gauge and stop the timer; blackout and
        // threshold events alone leave both untouched. decrementStateStats does nothing if the
        // gauge is missing and has no floor at zero.
        DMSStatsCollector.decrementStateStats(sh, NUM_EXECUTING_JOBS);
        // Read from the calling thread's context; it must equal the ECID stored when the execution
        // started.
        String ecid = ExecutionContext.get().getECIDasString();
        Long tokenObj;
        // Removing under the lock consumes the token, so it can stop the timer only once.
        synchronized (m_activePhases) {
          tokenObj = (Long)m_activePhases.remove(ecid);
        }
        // With no token for this ECID, no start was recorded under this context, so the timer is
        // left alone; the counters above have already been updated.
        if (tokenObj != null) {
          long token = tokenObj.longValue();
          DMSStatsCollector.endUpdatePhaseStats(jobSh, EXECUTION_DURATION, token);
        }
      } 
    }
    /**
     * Invoked on JobExecutionStartedEvent 
     * 
     * @param event JobExecutionStartedEvent 
     * @throws Exception 
     */
    private void processExecutionPrior(JobExecutionStartedEvent event) 
    throws Exception {
      String sh = DMSStatsCollector.getSchedulerNounName(m_rootName);
      JobHandleImpl jh = (JobHandleImpl)event.getHandle();
      String jid = jh.getJobID().toString();
      String jobSh = DMSStatsCollector.getJobNounName(sh, jid);
      // The gauge is raised before the timer starts; incrementStateStats does nothing if the gauge
      // sensor is missing.
      DMSStatsCollector.incrementStateStats(sh, NUM_EXECUTING_JOBS);
      // Creates the phase event on first use for this job and returns the token that
      // endUpdatePhaseStats needs.
      long token = DMSStatsCollector.beginUpdatePhaseStats(jobSh, 
                                                           EXECUTION_DURATION, 
                                                           EXECUTION_DURATION_DESC);
      //store the token indexed by ECID 
      String ecid = ExecutionContext.get().getECIDasString();
      // put replaces any earlier token stored under the same ECID, and the phase for that replaced
      // token is then never stopped.
      synchronized (m_activePhases) {
        m_activePhases.put(ecid, new Long(token));
      }
    }

  /**
   * Converts the checked ClassNotFoundException into a NoClassDefFoundError that carries it as the
   * cause, so wants() needs no throws clause.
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

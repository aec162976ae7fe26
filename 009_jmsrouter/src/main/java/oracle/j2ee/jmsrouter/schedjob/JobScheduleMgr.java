package oracle.j2ee.jmsrouter.schedjob;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import oracle.ias.scheduler.BlackoutException;
import oracle.ias.scheduler.IntervalSchedule;
import oracle.ias.scheduler.InvalidArgumentException;
import oracle.ias.scheduler.JobHandle;
import oracle.ias.scheduler.Notification;
import oracle.ias.scheduler.Schedule;
import oracle.ias.scheduler.Scheduler;
import oracle.ias.scheduler.SchedulerHome;
import oracle.ias.scheduler.Trigger;
import oracle.j2ee.jmsrouter.InternalException;
import oracle.j2ee.jmsrouter.MsgRouterException;
import oracle.j2ee.jmsrouter.RouterException;
import oracle.j2ee.jmsrouter.util.InvokeMgr;
import oracle.j2ee.jmsrouter.util.JmsRouterMessages;
import oracle.j2ee.jmsrouter.util.TransactedResourceMgrImpl;

/**
 * JobScheduleMgr --  this class schedules the message router's jobs
 * using the job scheduler api.
 *
 * On initialization the dequeuer job gets scheduled and a listener
 * is registered on it; then the persistence job gets scheduled.
 */

public class JobScheduleMgr extends oracle.j2ee.jmsrouter.util.TransactedResourceMgrImpl implements oracle.j2ee.jmsrouter.util.InvokeMgr {

  public final static String JNDI_SCHEDULER = "java:comp/env/scheduler" ;
  /**
   * Map lookups use equals, so any Integer equal to 100 finds the persistence entry.
   */
  public final static Integer JOB_TYPE_PERSIST = new Integer (100);

  private static class JobInfo {
    String jobDescription ;
    String jobTrigger ;
    String jobClass ;
    Schedule jobSchedule ;
    JobHandle jobHandle ;

    JobInfo (String jobDescription, String jobTrigger, 
	     Schedule jobSchedule, String jobClass) {
        this.jobDescription = jobDescription ;
	this.jobTrigger = jobTrigger ;
	this.jobSchedule = jobSchedule ;
	this.jobClass = jobClass ;
    }
  }

  /**
   * This map is static, so a JobInfo and its cached jobHandle are shared by every JobScheduleMgr
   * in the class loader. A handle set or cleared by one manager is seen by all of them.
   */
  private static Map s_jobs ;
  static {
    s_jobs = new HashMap () ;
    s_jobs.put (JOB_TYPE_DISPATCHER,
		new JobInfo ("MsgRouterDispatcher", null, null, 
			     "oracle.j2ee.jmsrouter.schedjob.DispatcherJob")) ;
    // the dequeuer has no schedule, only a notification trigger
    s_jobs.put (JOB_TYPE_DEQUEUER,
    		new JobInfo ("MsgRouterDequeuer", "DequeuerNotification", null,
			     "oracle.j2ee.jmsrouter.schedjob.DequeuerJob")) ;
    s_jobs.put (JOB_TYPE_PERSIST,
		// persistence job is triggered only by the "Never" notification
    		new JobInfo ("MsgRouterPersist", "Never", null,
			     "oracle.j2ee.jmsrouter.schedjob.DummyJob")) ;
  }

  /**
   * Constructor  
   *
   * @param ctx The JNDI context to use to lookup the schedulerHome
   * @param logMgr The LogMgr used to get the message resources and logger
   */
  public JobScheduleMgr (Context ctx, JmsRouterMessages logMgr) {
    m_ctx = ctx ;
    m_logMgr = logMgr;
    // The Class object is looked up once and cached in a static field. The check is
    // unsynchronized, so two threads may both resolve it, which is harmless because both store the
    // same class.
    m_tracer = JmsRouterMessages.getTracer(jobScheduleMgrClass != null ? jobScheduleMgrClass : (jobScheduleMgrClass = classForName("oracle.j2ee.jmsrouter.schedjob.JobScheduleMgr")));
    // The name is fixed by the first instance built, so a subclass constructed first makes its own
    // name the tracing name for every later instance.
    if (s_CLASSNAME == null) {
      s_CLASSNAME = getClass().getName();
    }
  }

/**
 * Schedule the dequeuer and persistence jobs and register the
 * dequeuer listener
 * @exception MsgRouterException
 */
  public void initialize () throws MsgRouterException {
    // schedule dequeuer loop job
    scheduleJob (JOB_TYPE_DEQUEUER, null, null) ;

    // register loop listener 

    registerListener (JOB_TYPE_DEQUEUER, dequeuerListenerClass != null ? dequeuerListenerClass : (dequeuerListenerClass = classForName("oracle.j2ee.jmsrouter.schedjob.DequeuerListener"))) ;

    // schedule persistence loop job
    scheduleJob (JOB_TYPE_PERSIST, null, null) ;
  }

/**
 * Clean-up job entries from the in-memory scheduler
 * @exception MsgRouterException
 */
  public void cleanAll ()  throws MsgRouterException{
    // Each call catches and logs its own failures, so a failed removal does not stop the remaining
    // job types from being removed.
    removeMod (JOB_TYPE_DEQUEUER) ;    
    removeMod (JOB_TYPE_DISPATCHER) ;    
    removeMod (JOB_TYPE_PERSIST) ;    
  }

/**
 * Notify the job manager that an unit of work has arrived
 * @param jobNum Type of handler to be invoked.
 * @exception RouterException Occurrence of one of the various documented
 * problems encountered when starting up/configuring the router.
 * @exception InternalException Occurrence of one of the various unexpected
 * errors in the system
 */
  public void notify (Integer jobNum) 
       throws RouterException, InternalException {

    notify (jobNum, null) ;
  }

/**
 * Send a notification to the scheduler for the given job
 * @param jobNum Type of handler to be invoked.
 * @param notification The notification to send; the job's default
 * trigger is used when null
 * @exception RouterException Occurrence of one of the various documented
 * problems encountered when starting up/configuring the router.
 * @exception InternalException Occurrence of one of the various unexpected
 * errors in the system
 */
  public void notify (Integer jobNum, String notification) 
       throws RouterException, InternalException {
    String notifType = notification;

    // This is called before the try so that lookup failures surface as the RouterException built
    // there. It also fills m_scheduler, which is used below.
    getScheduler() ;    
    try {
      if (notifType == null)
        notifType = ((JobInfo)s_jobs.get (jobNum)).jobTrigger ;

      // The dispatcher entry has no trigger, so notifying it without an explicit notification
      // always ends here.
      if (null == notifType)
        throw new InternalException ("sched job# does not have a trigger: "+jobNum.intValue ()) ;    

      Notification notif = new Notification (notifType) ;    
      m_scheduler.notify (notif) ;
    } catch (RemoteException e) {
      throw new RouterException (e.getMessage (), e) ;
    } catch (InvalidArgumentException e) {
      // notifType here may be the job's default trigger rather than the caller's argument.
      String errMsg = m_logMgr.getMessage("J2EE JMS8802", notifType);
      throw  new RouterException (errMsg, e) ;
    }
  }


/**
 * Schedule a job 
 * This method starts a corresponding job as part of the message router
 * initialization (eg. dequeueing, dispatching) unless it already exists
 * @param jobNum Type of job to be scheduled.
 * @param args Arguments 
 * @param activationTimeout Not used; the job's default schedule applies
 * @exception RouterException Occurrence of one of the various documented
 * problems encountered when starting up/configuring the router.
 * @exception InternalException Occurrence of one of the various unexpected
 * errors in the system
 */
  public void scheduleJob (Integer jobNum, 
			   Properties args, Long activationTimeout)
       throws RouterException, InternalException {
     
     JobInfo jobInfo = (JobInfo) s_jobs.get (jobNum) ;
     // The job is skipped if any job with this description is already in the scheduler, including
     // one left from an earlier start. In that case jobHandle stays null, and registerListener
     // will then do nothing.
     if (! jobExists (jobInfo))
        addSchJob (jobInfo, args, null) ;
  }

/**
 * Register a listener for a corresponding job 
 * @param jobNum Type of job
 * @param listener The listener class
 * @exception RouterException Occurrence of one of the various documented
 * problems encountered when starting up/configuring the router.
 * @exception InternalException Occurrence of one of the various unexpected
 * errors in the system
 */
  public void registerListener (Integer jobNum, Class listener) 
     throws RouterException, InternalException {

     JobInfo jobInfo = (JobInfo) s_jobs.get (jobNum) ;
     // A listener is attached only when this manager holds the handle itself. A job found only by
     // description never gets one, because a handle is needed to call addListener.
     if (null != jobInfo.jobHandle && jobExists (jobInfo))
       regSchListener (jobInfo, listener) ;
  }

  public String getDefaultTrigger (Integer jobNum) {
    return ((JobInfo)s_jobs.get (jobNum)).jobTrigger ;
  }
/**
 * Add a scheduled job instance
 * @param jobNum Type of job to be scheduled.
 * @param args Arguments 
 * @param activationTimeout Interval of a fixed-delay schedule that
 * overrides the job's default schedule, or null
 * @exception RouterException Occurrence of one of the various documented
 * problems encountered when starting up/configuring the router.
 * @exception InternalException Occurrence of one of the various unexpected
 * errors in the system
 */
  public void addMod (Integer jobNum, 
		       Properties args, Long activationTimeout)
       throws RouterException, InternalException {

     addSchJob ((JobInfo) s_jobs.get (jobNum), args, activationTimeout) ;
  }

  /**
   * Remove all scheduled job instances of a job type
   * @param jobNum Type of job to remove
   */
  public void removeMod (Integer jobNum) {
     m_tracer.entering( s_CLASSNAME, "removeMod"); 
     JobInfo jobInfo = (JobInfo) s_jobs.get (jobNum) ;
     String description = jobInfo.jobDescription ;
    
     // clear the cached handle
     jobInfo.jobHandle = null ;
     if (description != null) {

        try {
	  if (m_tracer.isLoggable(Level.FINEST)) { 
              dumpJobs (description) ;
	  }

          Scheduler scheduler = getScheduler() ;
	  // Every job registered under the description is removed, not just the one whose handle was
	  // cached.
	  Collection jobs = scheduler.getJobs (description) ;
	  Iterator jobsIt = jobs.iterator () ;
	  JobHandle job = null ;
	  while (jobsIt.hasNext()) {
	    job = (JobHandle) jobsIt.next () ;
	    if (job != null) {
	      scheduler.remove (job) ;
	      // log at fine when we actually remove the job
              if (m_tracer.isLoggable(Level.FINE)) 
                  m_tracer.fine  ("Removed scheduler job " + jobInfo.jobDescription);
	    }
	  }
	  if (m_tracer.isLoggable(Level.FINEST)) { 
	    dumpJobs (description) ;
	  }
        } catch (Exception e) {
          // Failures are logged and swallowed, so callers of removeMod never see an exception.
          m_logMgr.logException (e) ;
        } 
     }
     m_tracer.exiting( s_CLASSNAME, "removeMod"); 
  }

  /** 
   * Obtain job configuration information of given job
   * @param jobNum Type of job
   * @return A Properties instance containing any parameters provided to 
   * the job upon startup
   * @exception RouterException
   */
  public Properties getJobConfig (Integer jobNum) 
      throws RouterException {
     Properties props = null ;
     try {
        JobHandle jobHandle = null ;
        Collection jobs = null ;
        String description = ((JobInfo) s_jobs.get (jobNum)).jobDescription ;

        jobs = getScheduler().getJobs (description) ;
        java.util.Iterator iter =jobs.iterator ();
        if (m_tracer.isLoggable(Level.FINEST)) 
            dumpJobs (description) ;
        // Only the first job with the description is read. If none exists, null is returned rather
        // than empty Properties.
        if (iter.hasNext()) {
	  // only the first job is used
          jobHandle = (JobHandle) iter.next () ;
        }
        if (jobHandle != null) {
            // log at fine when we find that the job exists
          if (m_tracer.isLoggable(Level.FINE)) 
              m_tracer.fine ("Found scheduler job " + description);
          // The scheduler is asked a second time for the job by handle, because only the returned
          // job carries the properties.
          props = getScheduler().getJob (jobHandle).getProperties () ; 
        }  
      } catch (Exception e) {
         throw new RouterException (e.getMessage(), e) ;
      }

     return props ;
  }

  protected JmsRouterMessages getLogMsgMgr () {
    return m_logMgr ;
  }

  protected Context getJndiContext () {
    return m_ctx ;
  }

  /** 
   * Add a scheduled job 
   * @param jobInfo The job to add
   * @param args Arguments
   * @param expiration Interval of a fixed-delay schedule, or null
   * @exception RouterException
   */
  private void addSchJob (JobInfo jobInfo, Properties args, Long expiration) 
        throws RouterException, InternalException {
     m_tracer.entering( s_CLASSNAME, "addSchJob"); 
     if (m_tracer.isLoggable(Level.FINER)) 
	 m_tracer.finer ("About to add scheduler job " + jobInfo.jobDescription +
			 ", class = " + jobInfo.jobClass);

     if (m_tracer.isLoggable(Level.FINEST)) { 
         dumpJobs (jobInfo.jobDescription) ;
     }
     Scheduler scheduler = getScheduler() ;

     Schedule jobSchedule = jobInfo.jobSchedule ;
     String trigstring = jobInfo.jobTrigger ;
     Trigger trigger = null ;
     // if we have an interval schedule, we need to override the one initialized
     // in jobInfo
     try {
       if (expiration != null) {
	 // A non-null expiration always replaces jobInfo.jobSchedule, but only for this call; the
	 // shared JobInfo is not changed. Fixed delay measures each interval from the end of the
	 // previous run.
	 jobSchedule = new IntervalSchedule () ;
	 ((IntervalSchedule) jobSchedule).setInterval (expiration) ;
	 ((IntervalSchedule) jobSchedule).setFixedDelay (true) ;
       }
     } catch (Exception e) {
       throw new InternalException (e.getMessage(), e) ;
     }
     
     // if no schedule or trigger specified, the job is not added
     if ((null == jobSchedule) && (null == trigstring)) {
        if (m_tracer.isLoggable(Level.FINER)) 
           m_tracer.finer ("Not adding job until schedule is ready " + 
           jobInfo.jobDescription + ", class = " + jobInfo.jobClass) ;
     } else {
       try {
         // with both a schedule and a trigger, fire on timeout or notification
         if ((null != jobSchedule) && (null != trigstring)) {
           // With both a schedule and a trigger, the job fires either when the interval times out
           // or when the named notification arrives.
           trigger = new Trigger ("timeout || "+trigstring) ;
         } else if (null != trigstring) {
           // With a schedule and no trigger, trigger stays null and the job runs on the schedule
           // alone.
           trigger = new Trigger (trigstring) ;
         }

         // The scheduler's log level mirrors the finest level enabled on this tracer. For example,
         // if only FINE is loggable, the job logs at FINE; if none is, it logs at OFF.
         Level schedLogLevel;
         if(m_tracer.isLoggable(Level.FINEST)) {
            schedLogLevel = Level.FINEST;
         } else if (m_tracer.isLoggable(Level.FINER)) {
            schedLogLevel = Level.FINER;
         } else if (m_tracer.isLoggable(Level.FINE)) {
            schedLogLevel = Level.FINE;
         } else {
            schedLogLevel = Level.OFF;
         }

         // Only the handle of the most recently added job is kept. Adding the same type twice
         // through addMod leaves earlier instances in the scheduler, reachable only by
         // description, as removeMod does.
         jobInfo.jobHandle = scheduler.add (jobInfo.jobDescription, jobInfo.jobClass, 
  				    jobSchedule, trigger, args, schedLogLevel, 
  				    0L, 0L) ;
         // log at fine when we actually add the job
          if (m_tracer.isLoggable(Level.FINE)) 
              m_tracer.fine ("Added scheduler job " + jobInfo.jobDescription);
       } catch (BlackoutException e) {
         // A blackout rejection and remote failures are reported as RouterException, while any
         // other failure becomes InternalException.
         throw new RouterException (e.getMessage(), e) ;
       } catch (RemoteException e) {
         throw new RouterException (e.getMessage(), e) ;
       } catch (Exception e) {
         throw new InternalException (e.getMessage(), e) ;
       }
       if (m_tracer.isLoggable(Level.FINEST)) { 
         dumpJobs (jobInfo.jobDescription) ;
       }
     }
     m_tracer.exiting( s_CLASSNAME, "addSchJob"); 
  }
  
  /** 
   * Set the listener to the scheduled job 
   * @param jobInfo The job to listen on
   * @param listener The listener class
   * @exception RouterException
   */
  private void regSchListener (JobInfo jobInfo, Class listener) throws RouterException, InternalException {
    m_tracer.entering( s_CLASSNAME, "regSchListener"); 
    if (m_tracer.isLoggable(Level.FINER)) 
        m_tracer.finer ("About to register job listener " + jobInfo.jobDescription +
    		     ", class = " + listener.getName()) ;

    Scheduler scheduler = getScheduler () ; 
  
    try {
	scheduler.addListener (jobInfo.jobHandle, listener) ;
        // log at fine when we register the listener.
        if (m_tracer.isLoggable(Level.FINE)) 
            m_tracer.fine  ("Registered job listener " + jobInfo.jobDescription);
    } catch (RemoteException e) {
       throw new RouterException (e.getMessage(), e) ;
    } catch (Exception  e) {
       throw new InternalException (e.getMessage(), e) ;
    }

    m_tracer.exiting( s_CLASSNAME, "regSchListener"); 
  }  

  private boolean jobExists (JobInfo jobInfo)
     throws RouterException {
    
     boolean retVal  = false ;
     Collection jobs = null ;

     // A cached handle counts as existing without asking the scheduler, so a job removed outside
     // this class still counts as present until removeMod clears the handle.
     if (jobInfo.jobHandle != null)
        retVal = true ;
     else {
        try {
	  jobs = getScheduler().getJobs (jobInfo.jobDescription) ;
        } catch (RemoteException e) {
          throw new RouterException (e.getMessage(), e) ;
        }
        // A null collection from the scheduler is treated the same as no jobs.
        retVal = ((jobs != null) && jobs.iterator ().hasNext ()) ;
     }
     if (m_tracer.isLoggable(Level.FINER) && retVal) 
         m_tracer.finer("Scheduler job exists: " + jobInfo.jobDescription);
     
     return retVal ;
  }

  /** 
   * Get a scheduler instance 
   * @return A scheduler interface
   * @exception RouterException
   */
  private Scheduler getScheduler () throws RouterException {
     // The scheduler is created lazily, without synchronization, and kept for the life of this
     // manager. If creation fails, the field stays null and the next call tries again.
     if (null == m_scheduler) {
        try {
          Object homeObject = getJndiContext().lookup (JNDI_SCHEDULER) ;
          // narrow is required because the home may be a remote stub that a plain cast would not
          // accept.
          SchedulerHome home = (SchedulerHome) PortableRemoteObject.narrow (homeObject,
							    schedulerHomeClass != null ? schedulerHomeClass : (schedulerHomeClass = classForName("oracle.ias.scheduler.SchedulerHome")));
          m_scheduler = home.create () ; 
        } catch (CreateException e) {
          // The home was found, but creating a scheduler from it failed.
          String errMsg = m_logMgr.getMessage("J2EE JMS8800");
          throw new RouterException(errMsg, e) ;
        } catch (NamingException e) { 
          // The lookup of java:comp/env/scheduler failed.
          String errMsg = m_logMgr.getMessage("J2EE JMS8801");
          throw new RouterException(errMsg, e) ;
        } catch (RemoteException e) {
          throw new RouterException (e.getMessage(), e) ;
        } 
     }
     
     return m_scheduler ;
  }
  
  Context m_ctx ;

  Logger m_tracer;
  JmsRouterMessages m_logMgr;

  Scheduler m_scheduler ; 

  // keep track of default class name
  private static String s_CLASSNAME = null;

  private void dumpJobs (String jobDescription) throws RouterException {
     Collection jobs ;
     try {
       jobs = getScheduler (). getJobs (jobDescription) ;     
     } catch (RemoteException e) {
       throw new RouterException (e.getMessage(), e) ;
     }
     Iterator iter = jobs.iterator () ;
	  
     // Each job is looked up again by handle. A failure for one job prints a stack trace and moves
     // on, so one bad entry does not stop the dump.
     while (iter.hasNext()) {
       JobHandle jobHandle = (JobHandle) iter.next () ;
       try {
     	if (m_tracer.isLoggable(Level.FINEST)) 
     	  m_tracer.finest ("dumpJobs("+jobDescription+"): jobHandle = "+ jobHandle + ", props = " 
     			+ getScheduler().getJob (jobHandle).getProperties()) ;
       } catch (Exception e) {e.printStackTrace() ; }
     }
  }

   static Class jobScheduleMgrClass;
   static Class dequeuerListenerClass;
   static Class schedulerHomeClass;

   static Class classForName(String className) {
        try{
                return  Class.forName(className);
        } catch(ClassNotFoundException e){
                // The checked exception becomes an Error, so a missing class fails hard instead of
                // being handled as a router failure.
                throw new NoClassDefFoundError(e.getMessage());
        }
   }
}

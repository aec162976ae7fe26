/*
 * Implements the Scheduler operations on top of the shared Configuration singleton. Each call
 * opens a JobStoreHandle from the configured JobStoreProvider, reads or changes job, trigger,
 * listener, log-level or blackout-window records, and closes the handle in a finally block. Client
 * JobHandles are JobHandleImpl wrappers around store JobIDs, and private helpers convert between
 * the two in both directions. Lifecycle events go to EventService only after the store handle is
 * closed. Notifications become one DirectedNotification per job, passed to ExecutionService.
 * Subclasses supply getHandle.
 */
package oracle.ias.scheduler.core;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.logging.Level;

import oracle.ias.scheduler.BlackoutException;
import oracle.ias.scheduler.IllegalOperationException;
import oracle.ias.scheduler.InvalidArgumentException;
import oracle.ias.scheduler.Job;
import oracle.ias.scheduler.JobHandle;
import oracle.ias.scheduler.JobNotFoundException;
import oracle.ias.scheduler.ListenerNotFoundException;
import oracle.ias.scheduler.Notification;
import oracle.ias.scheduler.Schedule;
import oracle.ias.scheduler.Scheduler;
import oracle.ias.scheduler.SchedulerHandle;
import oracle.ias.scheduler.Trigger;
import oracle.ias.scheduler.WindowNotFoundException;
import oracle.ias.scheduler.core.jobstore.JobID;
import oracle.ias.scheduler.core.jobstore.JobInfo;
import oracle.ias.scheduler.core.jobstore.JobStoreHandle;
import oracle.ias.scheduler.core.jobstore.JobStoreProvider;
import oracle.ias.scheduler.event.EventListener;
import oracle.ias.scheduler.event.JobCompletedEvent;
import oracle.ias.scheduler.event.JobCreatedEvent;
import oracle.ias.scheduler.event.JobPausedEvent;
import oracle.ias.scheduler.event.JobRemovedEvent;
import oracle.ias.scheduler.event.JobResumedEvent;

public abstract class SchedulerImpl
implements Scheduler
{

  /**
   * Sentinel passed to every new JobInfo as its last-timeout value.
   */
  public static final long UNSET_LAST_TIMEOUT = -1;
  
  /**
   * Supplied by subclasses; SchedulerBean builds it from its EJB object and returns null when that
   * remote lookup fails.
   */
  protected abstract SchedulerHandle getHandle();
    
  //
  // Scheduler interface
  
  public JobHandle add(
    String              desc,
    String              className,
    Schedule            schedule,
    Properties          properties)
  throws InvalidArgumentException,
         BlackoutException, 
         RemoteException
  {
    // Schedule-only form: delegates with no trigger, the default job log level, and zero for both
    // retry period and execution threshold.
    return add(desc, className, schedule, null, properties, 
               Scheduler.DEFAULT_JOB_LOG_LEVEL, (long)0, (long)0);
  }
  
  public JobHandle add(
    String              desc,
    String              className,
    Trigger             trigger,
    Properties          properties) 
  throws InvalidArgumentException,
         BlackoutException, 
         RemoteException
  {
    // Trigger-only form: delegates with no schedule and the same defaults as the schedule-only
    // form.
    return add(desc, className, null, trigger, properties, 
               Scheduler.DEFAULT_JOB_LOG_LEVEL, (long)0, (long)0);
  }
  
  /**
   * Checks every argument before the store is opened, so bad input leaves no record. It then
   * stores the job with its compiled trigger and raises a JobCreatedEvent carrying the new handle.
   */
  public JobHandle add(
    String              desc,
    String              className,
    Schedule            schedule,
    Trigger             trigger,
    Properties          properties,
    Level               logLevel,
    long                retryPeriod,
    long                executionThreshold)
  throws InvalidArgumentException,
         BlackoutException, 
         RemoteException
  {
    Class klass = null;
    Configuration config = Configuration.getInstance();
    JobStoreProvider store = config.getJobstore();
    
    // Schedule and Trigger checks
    if (schedule == null)
    {
      // A job needs a schedule, a trigger, or both, but a fixed-delay schedule may not be combined
      // with a trigger. Both violations throw the same code.
      if (trigger == null)
      {
        throw new InvalidArgumentException("SCH-10002");
      }
    }
    else
    {
      if (schedule.isFixedDelay() && 
          trigger != null)
      {
         throw new InvalidArgumentException("SCH-10002");
      }
    } 
    
    // A positive threshold is allowed only with a schedule that is not fixed-delay and no trigger;
    // zero or a negative value skips these checks. Example: threshold 5000 with a trigger throws
    // SCH-10000, and threshold 5000 with a fixed-delay schedule and no trigger throws SCH-10001.
    if (executionThreshold > 0)
    {
      if (trigger != null)
      {
        throw new InvalidArgumentException("SCH-10000");
      }
      if (schedule != null && 
          schedule.isFixedDelay())
      {
        throw new InvalidArgumentException("SCH-10001");
      }
    }
    
    validateJobLogLevel(logLevel);

    // Class name check
    if (className == null)
    { // className cannot be null
      throw new InvalidArgumentException("SCH-10003");
    }

    String condition = null;
    if (trigger != null)
    {
      condition = trigger.getCondition();
    }

    try
    {
      // The class is loaded through the thread's context class loader with initialization on, so
      // its static initializers run here. A missing class becomes SCH-10006.
      klass = Class.forName(className, true,
                  Thread.currentThread().getContextClassLoader());

    }
    catch (ClassNotFoundException e)
    { // className must be valid
      throw new InvalidArgumentException("SCH-10006", e);
    }

    // The Executable interface is looked up by name only the first time and then cached in
    // executableClass for later calls.
    Class exItf = executableClass == null ? executableClass =
      class$("oracle.ias.scheduler.Executable") : executableClass;
    if (!exItf.isAssignableFrom(klass))
    { // className must implement Executable
      throw new InvalidArgumentException("SCH-10007", className);
    }

    // Compiled condition
    CompiledTrigger ctrigger = new CompiledTrigger(condition);

    JobStoreHandle jsh = store.open();
    JobID jid = null;
    
    JobInfo jinfo = new JobInfo(desc,
                                className,
                                schedule,
                                trigger,
                                properties,
                                logLevel,
                                0,
                                retryPeriod,
                                executionThreshold,
                                UNSET_LAST_TIMEOUT);

    try
    {
      if (schedule != null)
      {
        // The blackout test applies only to scheduled jobs and uses the schedule's expiration. It
        // throws inside the try, so the handle is still closed and no job is stored.
        if (ExecutionService.isBlackedOut(jsh, schedule.getExpiration()))
        {
          throw new BlackoutException("SCH-10004");
        }
      }
      jid = store.putJob(jsh, jinfo, ctrigger);
    }
    finally
    {
      store.close(jsh);
    }
    
    // This is reached only after putJob succeeded and the handle was closed, so a failed store
    // write raises no event.
    JobHandleImpl handle = new JobHandleImpl(jid);
   
    EventService.raise(new JobCreatedEvent(handle, schedule), true);

    return handle;
  }

  public void addListener(
    JobHandle           job,
    Class               listenerClass)
  throws InvalidArgumentException,
         JobNotFoundException
  {
    Configuration config = Configuration.getInstance();
    EventDispatch dispatch = config.getEventDispatch();

    EventListener listener = null;
    try
    {
      // A listener instance is needed so dispatch can compare it with the listeners already
      // registered. Any failure to instantiate, including a missing no-arg constructor, is
      // reported as SCH-10006.
      listener = (EventListener)listenerClass.newInstance();      
    }
    catch (Throwable t)
    {
      throw new InvalidArgumentException("SCH-10006");
    }

    // Adding a listener that dispatch already holds for this job does nothing. Otherwise the store
    // is written first, so if putEventListener throws, the in-memory dispatch is left unchanged.
    if (!(dispatch.exists(job, listener)))
    {
      JobStoreProvider store = config.getJobstore();
      JobStoreHandle jsh   = store.open();
      // The handle must be a JobHandleImpl; any other JobHandle implementation fails this cast.
      JobID jid = ((JobHandleImpl)job).getJobID();
      try
      {
        store.putEventListener(jsh, jid, listenerClass.getName());
      }
      finally
      {
        store.close(jsh);
      }
      dispatch.addListener(job, listener);
    }
  }
  
  public void removeListener(
    JobHandle           job,
    Class               listenerClass)
  throws JobNotFoundException,
         ListenerNotFoundException
  {
    Configuration config = Configuration.getInstance();
    JobStoreProvider store = config.getJobstore();
    JobStoreHandle jsh   = store.open();
    JobID jid = ((JobHandleImpl)job).getJobID();
    
    EventListener listener = null;
    try
    {
      // An instance is built only to identify the listener to dispatch. A failure here is reported
      // as ListenerNotFoundException rather than as an invalid argument.
      listener = (EventListener)listenerClass.newInstance();      
    }
    catch (Throwable t)
    {
      throw new ListenerNotFoundException("SCH-10006");
    }

    try
    {
      store.removeEventListener(jsh, jid, listenerClass.getName());
    }
    finally
    {
      store.close(jsh);
    }
    // In-memory removal follows the store removal, so a failed store call leaves dispatch
    // untouched.
    config.getEventDispatch().removeListener(job, listener);
  }
  
  public Job getJob(
    JobHandle           job)
  throws JobNotFoundException
  {
    Configuration config = Configuration.getInstance();
    
    JobHandleImpl jhandle = (JobHandleImpl)job;
    JobID jid = jhandle.getJobID();
    
    // The reading methods here (getJob, getState, getLogLevel, getJobs) open the store with
    // open(1); the methods that change records use open().
    JobStoreHandle jsh = config.getJobstore().open(1);
    JobInfo jinfo = null;
    
    try
    {
      jinfo = config.getJobstore().getJob(jsh, jid);
    }
    finally
    {
      config.getJobstore().close(jsh);
    }
    
    // The Job is rebuilt from the stored fields and carries the caller's own handle rather than a
    // new one.
    return new Job(jinfo.getClassName(), jinfo.getDesc(), 
                   jinfo.getSchedule(), jinfo.getTrigger(), 
                   jinfo.getProperties(), jinfo.getLogLevel(), 
                   jinfo.getRetryPeriod(), jinfo.getExecutionThreshold(), job);
  }

  public void remove(
    JobHandle           job)
  throws JobNotFoundException,
         RemoteException
  {
    Configuration config = Configuration.getInstance();
    
    JobHandleImpl jhandle = (JobHandleImpl)job;
    JobID jid = jhandle.getJobID();
    
    JobStoreHandle jsh = config.getJobstore().open();

    try
    {
      config.getJobstore().removeJob(jsh, jid);
    }
    finally
    {
      config.getJobstore().close(jsh);
    }

    // After the record is deleted, every listener registered for this job ID is dropped from
    // dispatch, and then the removal event is raised.
    config.getEventDispatch().removeListener(jid);

    EventService.raise(new JobRemovedEvent(job), true);
  }
  
  public void pause(
    JobHandle           job)
  throws JobNotFoundException,
         IllegalOperationException
  {
    Configuration config = Configuration.getInstance();
    
    JobHandleImpl jhandle = (JobHandleImpl)job;
    JobID jid = jhandle.getJobID();
    
    JobStoreHandle jsh = config.getJobstore().open();
    int state = -1;
    
    try
    {
      // If this read throws, state stays -1 and the finally block writes nothing. Example for a
      // paused job: state is read as STATE_PAUSED, the check fails, the finally block writes
      // STATE_PAUSED back unchanged, and the exception propagates with no event raised.
      state = config.getJobstore().getJobStateForUpdate(jsh, jid);
    
      if (state != Scheduler.STATE_ACTIVE)
      {
        throw new IllegalOperationException("SCH-10401");
      }
      
      state = Scheduler.STATE_PAUSED;
    }
    finally
    {
      if (state != -1)
      {
        try
        {
          config.getJobstore().updateJobState(jsh, jid, state);
        }
        catch (JobNotFoundException e) {} // Should not occur
      }
      
      config.getJobstore().close(jsh);
    }
   
    EventService.raise(new JobPausedEvent(job), true);
  }
  
  public void resume(
    JobHandle           job,
    boolean             replay)
  throws JobNotFoundException,
         IllegalOperationException
  {
    Configuration config = Configuration.getInstance();
    
    JobHandleImpl jhandle = (JobHandleImpl)job;
    JobID jid = jhandle.getJobID();
    
    JobStoreHandle jsh = config.getJobstore().open();

    JobInfo jinfo = null;
    int state = -1;
    
    try
    {
      // The full record is read first, so a missing job fails before any for-update read.
      jinfo = config.getJobstore().getJob(jsh, jid);

      CompiledTrigger trigger = null;
      
      try
      {
        state = config.getJobstore().getJobStateForUpdate(jsh, jid);

        if (state != Scheduler.STATE_PAUSED)
        {
          throw new IllegalOperationException("SCH-10401");
        }
        
        // The trigger is fetched only after the state check passes. If the check fails, trigger
        // stays null and the finally block writes back only the state.
        trigger = config.getJobstore().getJobTriggerForUpdate(jsh, jid);
        
        state = Scheduler.STATE_ACTIVE;

        // Replay resets a trigger that has already fired and sends a REPLAY DirectedNotification
        // for this job while the store handle is still open. Without replay, the fired trigger is
        // written back as it was.
        if (trigger.isFired() && replay)
        {
          trigger.reset();
          
          DirectedNotification n = 
            new DirectedNotification(jid, Notification.REPLAY, false);
          ExecutionService.raise(n);
        }
        
        Schedule schedule = jinfo.getSchedule();
        // A schedule with no occurrence after now marks the job COMPLETED instead of ACTIVE.
        // Example: a job whose last scheduled run passed while it was paused resumes straight into
        // COMPLETED.
        if ((schedule != null) &&
            (schedule.next(Calendar.getInstance()) == null))
        {
          state = Scheduler.STATE_COMPLETED;
        }
      }
      finally
      {
        // State and trigger are both written back in the finally block, so a trigger reset is
        // saved even if something after the reset throws.
        if (state != -1)
        {
          try
          {
            config.getJobstore().updateJobState(jsh, jid, state);
          }
          catch (JobNotFoundException e) {} // Should not occur
        }
        
        if (trigger != null)
        {
          try
          {
            config.getJobstore().updateJobTrigger(jsh, jid, trigger);
          }
          catch (JobNotFoundException e) {} // Should not occur
        }
      }
    }
    finally
    {
      config.getJobstore().close(jsh);
    }
   
    EventService.raise(new JobResumedEvent(job), true);
    
    // The resumed event is always raised; the completed event follows only when replay was not
    // requested and no next occurrence exists.
    if (!replay && state == Scheduler.STATE_COMPLETED)
    {
      EventService.raise(new JobCompletedEvent(job), true);
    }
  }
  
  public void cancel(
    JobHandle           job)
  throws JobNotFoundException,
         IllegalOperationException
  {
    Configuration config = Configuration.getInstance();

    JobHandleImpl jhandle = (JobHandleImpl)job;
    JobID jid = jhandle.getJobID();
    
    JobStoreHandle jsh = config.getJobstore().open();
    JobInfo jinfo = null;
    Exception cancelExecException = null;
    
    // The record is read and the handle closed before any class check. The checks run only if
    // jinfo was loaded, so a getJob failure propagates unchanged.
    try
    {
      jinfo = config.getJobstore().getJob(jsh, jid);
    }
    finally
    {
      config.getJobstore().close(jsh);
    
      if (jinfo != null)
      {
        Class jobClass = null;
        try
        {
          // The stored class name is resolved through Configuration.getClass. A missing class
          // becomes IllegalOperationException SCH-10006, not InvalidArgumentException as in add.
          jobClass  = Configuration.getClass(jinfo.getClassName());
        }
        catch (ClassNotFoundException e)
        { // className must be valid
          throw new IllegalOperationException("SCH-10006");
        }

        // The Cancellable interface is cached the same way as Executable. A job class that does
        // not implement it throws SCH-10402, and only a class that does is passed to the execution
        // monitor's cancel with this job's ID.
        Class cancellable = cancellableClass == null ? cancellableClass =
          class$("oracle.ias.scheduler.Cancellable") : cancellableClass;
        if (!cancellable.isAssignableFrom(jobClass))
        { // className must be cancellable
          throw new IllegalOperationException("SCH-10402");
        }

        config.getExecutionMonitor().cancel(jid);
      }
    }
  }
  
  public int getState(
    JobHandle           job)
  throws JobNotFoundException
  {
    Configuration config = Configuration.getInstance();
        
    JobHandleImpl jhandle = (JobHandleImpl)job;
    JobID jid = jhandle.getJobID();
    
    JobStoreHandle jsh = config.getJobstore().open(1);
    JobInfo jinfo = null;
    
    try
    {
      jinfo = config.getJobstore().getJob(jsh, jid);
    }
    finally
    {
      config.getJobstore().close(jsh);
    }

    int state;
    // A stored STATE_UNDEF is reported to callers as STATE_ACTIVE, so they never see the undefined
    // state.
    if ((state = jinfo.getState()) == Scheduler.STATE_UNDEF)
    {
      state = Scheduler.STATE_ACTIVE;
    }
    
    return state;    
  }

  public void setLogLevel(
    JobHandle           job,
    Level               level)
  throws JobNotFoundException,
         InvalidArgumentException
  {
    Configuration config = Configuration.getInstance();
        
    // The level is checked before the store is opened, so an invalid level never reaches the
    // record.
    validateJobLogLevel(level);

    JobHandleImpl jhandle = (JobHandleImpl)job;
    JobID jid = jhandle.getJobID();

    JobStoreHandle jsh = config.getJobstore().open();

    try
    {
      // Its result is unused. A JobNotFoundException from this call reaches the caller, while one
      // from the update below is swallowed.
      config.getJobstore().getJobLogLevelForUpdate(jsh, jid);
      
      try
      {
        config.getJobstore().updateJobLogLevel(jsh, jid, level);
      }
      catch (JobNotFoundException e) {} // Should not occur
    }
    finally
    {
      config.getJobstore().close(jsh);
    }
  }

  public Level getLogLevel(
    JobHandle           job)
  throws JobNotFoundException
  {
    Configuration config = Configuration.getInstance();
        
    JobHandleImpl jhandle = (JobHandleImpl)job;
    JobID jid = jhandle.getJobID();

    JobStoreHandle jsh = config.getJobstore().open(1);
    JobInfo jinfo = null;
    
    try
    {
      jinfo = config.getJobstore().getJob(jsh, jid);
    }
    finally
    {
      config.getJobstore().close(jsh);
    }
    
    return jinfo.getLogLevel(); 
  }
  
  public Collection getJobs()
  {
    Configuration config = Configuration.getInstance();
        
    JobStoreHandle jsh = config.getJobstore().open(1);
    Collection jobs = null;
    
    try
    {
      // The store's IDs are wrapped as new JobHandleImpl objects; a null or empty result becomes
      // an empty list.
      jobs = jobIDsToJobHandles(config.getJobstore().getJobs(jsh)); 
    }
    finally
    {
      config.getJobstore().close(jsh);
    }
    
    return jobs;
  }

  public Collection getJobs(
    String              desc)
  {
    Configuration config = Configuration.getInstance();
        
    JobStoreHandle jsh = config.getJobstore().open(1);
    Collection jobs = null;
    
    try
    {
      jobs = jobIDsToJobHandles(config.getJobstore().getJobs(jsh, desc)); 
    }
    finally
    {
      config.getJobstore().close(jsh);
    }
    
    return jobs;
  }
  
  public Collection getJobs(
    int                 state)
  throws InvalidArgumentException
  {
    Configuration config = Configuration.getInstance();
        
    // Only ACTIVE, PAUSED and COMPLETED may be queried; STATE_UNDEF and any other value throw
    // SCH-10400.
    validateJobState(state);
    
    JobStoreHandle jsh = config.getJobstore().open(1);
    Collection jobs = null;
    
    try
    {
      jobs = jobIDsToJobHandles(config.getJobstore().getJobs(jsh, state)); 
    }
    finally
    {
      config.getJobstore().close(jsh);
    }
    
    return jobs;
  }

  public Collection getJobs(
    String              desc,
    int                 state)
  throws InvalidArgumentException 
  {
    Configuration config = Configuration.getInstance();
        
    validateJobState(state);

    JobStoreHandle jsh = config.getJobstore().open(1);
    Collection jobs = null;
    
    try
    {
      jobs = jobIDsToJobHandles(config.getJobstore().getJobs(jsh, desc, state)); 
    }
    finally
    {
      config.getJobstore().close(jsh);
    }
    
    return jobs;
  }
  
  public void notify(
    Notification        notification)
  {
    Configuration config = Configuration.getInstance();

    JobStoreHandle jsh = config.getJobstore().open();
    
    try
    {
      // notifyJobs opens a second store handle while this one is still open. A
      // JobNotFoundException from it is swallowed, so notifying all jobs never fails for a missing
      // job.
      notifyJobs(config.getJobstore().getJobs(jsh), notification);
    }
    catch (JobNotFoundException e)
    {
    }
    finally
    {
      config.getJobstore().close(jsh);
    }
  }

  public void notify(
    Collection          jobs,
    Notification        notification)
  throws JobNotFoundException
  {
    // Each element must be a JobHandleImpl, since the conversion casts it to read its JobID.
    Collection jids = jobHandlesToJobIDs(jobs);

    notifyJobs(jids, notification);
  }
  
  public void addBlackoutWindow(
    String              windowName,
    Schedule            schedule,
    long                duration)
  throws InvalidArgumentException,
         BlackoutException
  {
    Configuration config = Configuration.getInstance();
    Window w = null;
    
    JobStoreHandle jsh = config.getJobstore().open();
    
    try
    {
      // The Window is built inside the try, so an exception from its constructor still closes the
      // handle.
      w = new Window(windowName, schedule, duration);
      config.getJobstore().putWindow(jsh, w);   
    }
    finally
    {
      config.getJobstore().close(jsh);
    }
  }
  

  public void removeBlackoutWindow(
    String              windowName)
  throws WindowNotFoundException
  {
    Configuration config = Configuration.getInstance();

    JobStoreHandle jsh = config.getJobstore().open();

    try
    {
      config.getJobstore().removeWindow(jsh, windowName);
    }
    finally
    {
      config.getJobstore().close(jsh);
    }
  }
  
  public void updateBlackoutWindowSchedule(
    String              windowName,
    Schedule            schedule)
  throws WindowNotFoundException,
         InvalidArgumentException
  {
    Configuration config = Configuration.getInstance();
    Window w = null;

    JobStoreHandle jsh = config.getJobstore().open();

    try
    {
      // The window is read for update, changed in memory, and then written back by updateWindow in
      // the finally block before the handle is closed, even if setSchedule throws.
      w = config.getJobstore().getWindowForUpdate(jsh, windowName); 
      w.setSchedule(schedule);
    }
    finally
    {
      config.getJobstore().updateWindow(jsh, w);
      config.getJobstore().close(jsh);
    }
  }

  public void updateBlackoutWindowDuration(
    String              windowName,
    long                duration)
  throws WindowNotFoundException,
         InvalidArgumentException 
  {
    Configuration config = Configuration.getInstance();
    Window w = null;

    JobStoreHandle jsh = config.getJobstore().open();

    try
    {
      // Same read, change and write-back sequence as the schedule update, applied to the duration.
      w = config.getJobstore().getWindowForUpdate(jsh, windowName); 
      w.setDuration(duration);
    }
    finally
    {
      config.getJobstore().updateWindow(jsh, w);
      config.getJobstore().close(jsh);
    }
  }
  
  public Collection getBlackoutWindowNames()
  {
    Configuration config = Configuration.getInstance();
    // A HashSet is used, so duplicate names collapse into one entry and the order of the result is
    // unspecified.
    Collection windowNamesCol = new HashSet();
    
    JobStoreHandle jsh = config.getJobstore().open();
    
    try
    {
      Collection windowCol = config.getJobstore().getWindows(jsh);
      final Iterator windowsItr = windowCol.iterator();
      while (windowsItr.hasNext()) 
      {
        final Window w = (Window)windowsItr.next();
        windowNamesCol.add(w.getName());
      }
    }
    finally
    {
      config.getJobstore().close(jsh);
    }
     
    return windowNamesCol;
  }
  
  
  //
  // Local operations
  
  private void validateJobState(
    int                 state)
    throws InvalidArgumentException
  {
    // Accepts exactly three states; every other int, including STATE_UNDEF, is rejected.
    boolean valid = (state == Scheduler.STATE_ACTIVE) ? true : 
                    (state == Scheduler.STATE_PAUSED) ? true : 
                    (state == Scheduler.STATE_COMPLETED) ? true : false;
    if (!valid)
    {
      throw new InvalidArgumentException("SCH-10400");
    }
  }
  
  private void validateJobLogLevel(
    Level               level)
    throws InvalidArgumentException
  {
    // Compares by identity against the nine standard Level constants, so null, or a Level that is
    // a different object even with the same name and value, is rejected with SCH-10005. Example:
    // Level.INFO passes.
    boolean valid = (level == Level.FINEST) ? true : 
                    (level == Level.FINER) ? true : 
                    (level == Level.FINE) ? true : 
                    (level == Level.CONFIG) ? true : 
                    (level == Level.INFO) ? true : 
                    (level == Level.WARNING) ? true : 
                    (level == Level.SEVERE) ? true : 
                    (level == Level.OFF) ? true : 
                    (level == Level.ALL) ? true : false;
    if (!valid)
    {
      throw new InvalidArgumentException("SCH-10005");
    }
  }
  
  private Collection jobIDsToJobHandles(
    Collection          jids)
  {
    ArrayList result = null;

    // A null or empty input yields an empty list, never null, so callers can iterate the result
    // directly.
    if (jids != null && jids.size() > 0)
    {
      result = new ArrayList(jids.size());
      Iterator i = jids.iterator();
      while (i.hasNext())
      {
        JobID jid = (JobID)i.next();
        result.add(new JobHandleImpl(jid));
      }
    }
    else
    {
      result = new ArrayList(0);
    }

    return result;
  }
  
  private Collection jobHandlesToJobIDs(
    Collection          jobHandles)
  {
    ArrayList result = null;

    // Same rule as jobIDsToJobHandles in the other direction: null or empty input gives an empty
    // list.
    if (jobHandles != null && jobHandles.size() > 0)
    {
      result = new ArrayList(jobHandles.size());
      Iterator i = jobHandles.iterator();
      while (i.hasNext())
      {
        JobHandle jh = (JobHandle)i.next();
        result.add(((JobHandleImpl)jh).getJobID());
      }
    }
    else
    {
      result = new ArrayList(0);
    }
     
    return result;
  }
  
  private void notifyJobs(
    Collection          jids,
    Notification        notification)
  throws JobNotFoundException
  {
    Configuration config = Configuration.getInstance();

    JobStoreHandle jsh   = config.getJobstore().open();
    
    try
    {
      Iterator i = jids.iterator();
      while (i.hasNext())
      {
        JobID jid = (JobID)i.next();

        // Each job gets its own DirectedNotification built from the notification's name only. They
        // are raised one at a time in iteration order, and nothing stops the loop partway.
        DirectedNotification n = 
          new DirectedNotification(jid, notification.getName());
        ExecutionService.raise(n);
      }                       
    }
    finally
    {
      config.getJobstore().close(jsh);
    }
  }
  
  /**
   * Lazily filled caches for the Executable and Cancellable interfaces, set on first use in add
   * and cancel.
   */
  static Class executableClass;
  static Class cancellableClass;

  /**
   * Loads a class by name with Class.forName and rethrows ClassNotFoundException as a
   * NoClassDefFoundError whose cause is the original exception.
   */
  static Class class$(String className) {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}

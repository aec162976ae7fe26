/*
 * Keeps a list of Task wrappers around Runnables and, once started, runs a loop on a pool thread
 * that hands each due task to its schedule method and then sleeps for the granularity. Tasks with
 * interval 0 are scheduled on every pass; the others are scheduled when their
 * nextScheduledInvocation has passed, which is then moved forward by the interval. The list is
 * copy-on-write under the lock on this, so the loop reads a snapshot without locking. start
 * registers a management bean and launches the loop; stop unregisters it and clears alive. When a
 * current task is set, stop then waits on a one-count CountDown that run releases in its finally
 * block. Each sleep is split into steps of the cache manager's wake interval, and the cache
 * manager task runs after the last step.
 */
package com.dorbevel.util;

import EDU.oswego.cs.dl.util.concurrent.CountDown;

import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ServerMessages;
import com.dorbevel.server.ejb.cache.CacheManagerTask;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;

import oracle.dms.instrument.NounIntf;
import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory;
import oracle.oc4j.admin.jmx.server.mbeans.model.ModelMBeanFactory;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.callbackinterfaces.TaskManagerCallBackIf;

/**
 *    Schedules registered tasks on a thread pool, checking them once
 * per granularity interval.
 */

public class TaskManager implements Runnable, TaskManagerCallBackIf
{

  /**
   * Shared by all instances and read only through getTaskSerialNumber, so task labels start at
   * TASK[1] and keep counting across managers.
   */
  private static int taskSerialNumberCntr = 0;
  /** used for generating Noun id */
  public static int taskManagerCntr = 0;
  /**
   * Suffix for taskManagerName_, which is the bean's identity; the first instance gets
   * TaskManager_0.
   */
  private static int taskManagerCounter_ = 0;

  /**
   * Never changed in place: addTask and removeTask build a new array and swap the reference while
   * holding the lock on this, so a pass that holds the old array is unaffected.
   */
  protected Task[] tasks = new Task[0];
  /**
   * Milliseconds slept between passes; the constructors and setgranularity keep it at 1000 or
   * more.
   */
  protected long granularity;

  /**
   * Loop condition for run; start sets it and stop clears it, both while holding the lock on this.
   */
  protected boolean alive = false;
  protected Thread thread;
  protected ThreadPool threadPool;
  /**
   * Used here only for the debug dump, and only when it is non-null and a different pool from
   * threadPool.
   */
  protected ThreadPool cxthreadPool;

  /**
   * stop reads its name to report which task it waits for, and run's finally clears it.
   */
  protected Task currentlyRunningTask;

  /**
   * Zero means unset: run zeroes it before each sleep, and getLastKnownNotHavingReturned stamps
   * the current time on the first read after that.
   */
  protected long lastKnownNotHavingReturned;

  private String taskManagerName_ = null;
  
  /**
   * Stays null unless the DMS gate is on; it is handed to every Task this manager creates.
   */
  private NounIntf taskManagerNoun = null;

  /**
   * CountDown used to synchronize Task Manager for shutdown.
   */
  private final CountDown taskManagerSynchronizer = new CountDown(1);

  private static java.util.logging.Logger m_logger = TraceLogger.getLogger(TaskManager.class);

  // -----------------------------------------------------------------------------

  public TaskManager (ThreadPool _threadPool, ThreadPool _cxthreadPool)
  {
    // Delegates with the minimum granularity of 1000 ms.
    this(1000, _threadPool, _cxthreadPool);
    alive = false;
  }

  public TaskManager ( long _granularity, ThreadPool _threadPool, ThreadPool _cxthreadPool)
  {
    // A granularity under one second is raised, so 250 becomes 1000.
    if ( _granularity < 1000L ) _granularity = 1000L;

    // With DMS on, the noun is labelled "Task Manager [n]", where n is the pre-incremented counter
    // (1 for the first), and the granularity is published as a state in milliseconds.
    if (ApplicationServer.DMS_GATE)
    {
       taskManagerNoun =
         ApplicationServer.nounFactory().create(
             Application.getJ2eeNoun(),
             "Task Manager [" + ++taskManagerCntr + "]",
             "oc4j_taskManager");
      
       ApplicationServer.stateFactory().create(
         taskManagerNoun,
         "granularity",
         "milli-seconds",
         "granularity",
         _granularity);
    }
    this.granularity = _granularity;
    threadPool = _threadPool;
    cxthreadPool = _cxthreadPool;
    taskManagerName_ = "TaskManager_" + (taskManagerCounter_++);

    alive = false;
  }

  /**
   * Synchronized on the class, so concurrent addTask calls on different managers still get
   * distinct numbers.
   */
  private static synchronized int getTaskSerialNumber()
  {
    return ++taskSerialNumberCntr;
  }

  // -----------------------------------------------------------------------------

  /**
   *    Adds a task that is scheduled on every pass of the task manager.
   */

  public void addTask( Runnable task )
  {
    this.addTask( task, 0L );
  }

  /**
   *    Adds a task that is scheduled every schedulePeriodMsec milliseconds;
   * 0 schedules it on every pass.
   */

  public void addTask( Runnable task, long schedulePeriodMsec )
  {
    // The label defaults to the runnable's class name.
    this.addTask( task, schedulePeriodMsec, task.getClass().getName() );
  }

  /**
   *    Adds a named task that is scheduled every schedulePeriodMsec milliseconds;
   * 0 schedules it on every pass. An equal task already in the list is not added again.
   */

  public void addTask( Runnable task, long schedulePeriodMsec, String name )
  {
    // A negative period is treated as 0, which means scheduling on every pass.
    if ( schedulePeriodMsec < 0L ) schedulePeriodMsec = 0L;
    // Built outside the lock, so a serial number is used up even when the task turns out to be a
    // duplicate; a label looks like "TASK[7] com.x.Foo".
    Task t = new Task( task, schedulePeriodMsec, "TASK[" + getTaskSerialNumber() + "] " + name ,this.taskManagerNoun);
    
    synchronized(this)
    {
      Task[] old = tasks;

      // Duplicates are judged by Task.equals, and a match returns silently without adding
      // anything.
      for ( int i = 0; i < tasks.length; ++i )
        if (old[i].equals(t))
          return;

      m_logger.fine("Adding task: "+t+" to the task list");
      // Copy-on-write: the grown array is filled completely before it is published to tasks.
      Task[] tmp = new Task[old.length+1];
      System.arraycopy( old, 0, tmp, 0, old.length );
      tmp[ tmp.length-1 ] = t;
      tasks = tmp;
    }
  }

  // -----------------------------------------------------------------------------

  public void start()
  {
    synchronized(this) {
      // A second start is a no-op.
      if ( alive ) return;
      alive = true;
      //Register the taskmanager mbean with mbean server
      registerMBean();
      // The pool runs run() on its own thread, so start returns without waiting for the first
      // pass.
      threadPool.launch(this);
      m_logger.finest("Task Manager started.");
    }
  }

  // -----------------------------------------------------------------------------

  public void stop()
  {
    synchronized( this )
    {
      if ( ! alive ) return;
      // run checks alive before each task and after each pass, so the loop ends at its next check
      // rather than at once.
      alive = false;
      //UnRegister the taskmanager mbean
      unregisterMBean();
      try { if ( thread != null ) thread.notify(); }
      catch (IllegalMonitorStateException imse) { /* ignore */ }
    }
    // With no current task there is nothing to wait for, so stop returns immediately.
    if (currentlyRunningTask == null) {
      ServerMessages.infoNoTasksExecuting();
      return;
    }
    try {
      String  taskName = currentlyRunningTask.name;
      ServerMessages.infoWaitingForTaskToComplete(taskName);
      // Blocks until run's finally releases the CountDown; an interrupt ends the wait early and is
      // only logged.
      taskManagerSynchronizer.acquire();
      ServerMessages.infoTaskComplete(taskName);
    }
    catch (InterruptedException e) {
      m_logger.finest("Caught InterruptedException: " + e);
    }
  }

  // -----------------------------------------------------------------------------

  public void removeTask( Runnable task )
  {
    // A null task is ignored.
    if ( task == null ) return;

    synchronized( this )
    {
      Task[] old = tasks;

      for ( int i = 0; i < old.length; ++i )
      {
        Task t = old[i];
        // Matches on the wrapped runnable's equals, not on Task equality as addTask does.
        if ( t.runnable.equals( task ) )
        {
          m_logger.finest( "Removing task: " + t + " from the task list" );
          // For example, with 3 tasks and a match at i=1, old[0] is copied to tmp[0] and old[2] to
          // tmp[1].
          Task[] tmp = new Task[ old.length-1 ];
          System.arraycopy( old, 0, tmp, 0, i );
          System.arraycopy( old, i+1, tmp, i, old.length-i-1 );
          tasks = tmp;
        }
      }
   }
  }

  // -----------------------------------------------------------------------------

/**
 *    Main loop: on each pass every due task is scheduled, then the thread
 * sleeps for the granularity before the next pass.
 */

  public void run()
  {
    // Recorded so getThread can expose it; run's finally clears it.
    thread = Thread.currentThread();
    // A failure to rename the thread, such as a SecurityException, is ignored.
    try { thread.setName( "TaskManager" );  }  catch (Throwable t) { }

    try {

      while ( alive ) 
      {
        // Zero means not read yet; the clock is read at most once per pass and shared by all
        // interval tasks.
        long currentTimeForNow = 0L;

        // Snapshot of the list: adds and removes made during this pass take effect on the next
        // one.
        Task[] tasksArray = tasks;
        // alive is checked again for each task, so stop takes effect in the middle of a pass.
        for ( int i = 0;  alive && i < tasksArray.length;  ++i )
        {
          Task t = tasksArray[i];
          final long taskStartTime=System.currentTimeMillis();
          if ( t.interval == 0 ) // scheduled on every pass
          {
            if (alive)
              t.schedule( this );
          }
          else
          {
            if ( currentTimeForNow == 0L) currentTimeForNow = System.currentTimeMillis();  // only if needed -- once only for all tasks!

            // Example: interval 5000, and a pass at time 10000 schedules the task and sets its
            // next invocation to 15000. It is scheduled again on the first pass that reads a time
            // above 15000. The time is taken from the start of the pass, not from when the task
            // ran.
            if ( t.nextScheduledInvocation < currentTimeForNow )
            {
              //-- schedule new run
              if (alive) 
              {
                t.schedule( this );
                   
                t.nextScheduledInvocation = currentTimeForNow + t.interval;
              }
            }
          }
          // With container profiling on, prints the time spent on this task's iteration of the
          // loop.
          if( ServerProperties.getContainerProfile() )
          {
            final long elapsedMillis=System.currentTimeMillis() - taskStartTime;
            System.out.println("R " + t.name + " elapsed ms:" + elapsedMillis+" s:"+(elapsedMillis/1000L) + " " + ((long)t.hashCode()));
          }
        }
        if ( !alive ) break;

        // An interrupt during any sleep step is swallowed, and the loop starts the next pass if
        // alive is still set.
        try{
          lastKnownNotHavingReturned = 0;

          // Sleep the granularity in steps of the cache manager's wake interval
          // and run the Cache Manager Task after the last step.
          int cminterval = CacheManagerTask.instance().getWakeInterval();
          // Sleeps in steps only when the wake interval fits inside the granularity and is not
          // Integer.MAX_VALUE.
          if(granularity>=cminterval && cminterval != Integer.MAX_VALUE)
          {
            // Integer division, so granularity 5000 and a wake interval of 2000 give 2 steps and
            // 4000 ms of sleep; the remainder is not slept.
            int sleepinterval = (int) Math.floor(granularity/cminterval);
            
            for(int cmsleeps = sleepinterval; cmsleeps>0; cmsleeps--)
            {   
                Thread.sleep(cminterval);
                // The cache manager task runs once per pass, after the final step.
                if (cmsleeps == 1) {
                    CacheManagerTask.instance().run();
                }
                // The debug dump is printed after every step, not once per pass.
                if(threadPool.isDebug())
                {
                    threadPool.printShort();
                    if (cxthreadPool != null && threadPool != cxthreadPool)
                    {
                        cxthreadPool.printShort();
                    }
                }
            }
          }
          else
          {
            Thread.sleep(granularity);
            if(threadPool.isDebug())
            {
              threadPool.printShort();
              if (cxthreadPool != null && threadPool != cxthreadPool)
              {
                cxthreadPool.printShort();
              }
            }
          }
        }
        catch( InterruptedException e ) { }
      }

    }
    finally
    {
      // The finally block also runs when a task's schedule throws out of the loop, so stop's wait
      // is released in that case too.
      m_logger.finest( "Completed executing task: " + currentlyRunningTask);
      currentlyRunningTask = null;
      thread = null;
      taskManagerSynchronizer.release();
    }

  } // public void run()

  // -----------------------------------------------------------------------------

  public long getLastKnownNotHavingReturned() {
    // Stamped lazily on the first read after run has zeroed it.
    if ( lastKnownNotHavingReturned == 0 ) {
      lastKnownNotHavingReturned = System.currentTimeMillis();
    }
    return lastKnownNotHavingReturned;
  }

  public Task getCurrentlyRunningTask() {
    return currentlyRunningTask;
  }

  public Thread getThread() {
    return thread;
  }

  // for mbean.
  public long getgranularity()
  {
    return granularity;
  }

  // for mbean.
  public void setgranularity(long val)
  {
      // Values of 1000 or less become 1000, so 500 gives 1000; the new value applies from the next
      // sleep.
      if (val > 1000)
        granularity = val;
      else
       granularity = 1000;
  }

  // for mbean.
  public long getnumberOfTasks()
  {
    // Reads the current array without taking the lock.
    return this.tasks.length;
  }

  // for mbean.
  public String[] gettaskNames()
  {
    synchronized(this)
    {
      String[] taskNames = new String[this.tasks.length];
      // Each entry looks like "TASK[3] Foo interval: 0".
      for(int i=0; i<this.tasks.length; i++)
        taskNames[i] = this.tasks[i].name+" interval: "+this.tasks[i].interval;

      return taskNames;
    }
  }

  /**
   * This helper method will fetch the reference to the mbean server created inside
   * of oc4j and register the taskmanager mbean with it so that it
   * can be accessed through JMX clients.
   */
  private void registerMBean() {
    MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();
    oracle.oc4j.admin.management.mbeans.TaskManager mbean =
     new oracle.oc4j.admin.management.mbeans.TaskManager(this, taskManagerName_);

    try
    {
      // A bean already registered under the same object name is removed and replaced rather than
      // rejected.
      if(oc4jMBeanServer.isRegistered(mbean.getObjectName()))
      {
        oc4jMBeanServer.unregisterMBean(mbean.getObjectName());
      }
      // Registered as a model MBean that wraps the adapter, which is bound to this manager.
      oc4jMBeanServer.registerMBean(ModelMBeanFactory.getModelMBean(mbean), mbean.getObjectName());
    }  /* end of try block */
    catch(MalformedObjectNameException e)
    {
      // Each checked JMX failure is printed and rethrown as an unchecked JMXRuntimeException.
      e.printStackTrace();
      throw new JMXRuntimeException(e);
    }
    catch(MBeanRegistrationException e)
    {
      e.printStackTrace();
      throw new JMXRuntimeException(e);
    }
    catch(InstanceAlreadyExistsException e)
    {
      e.printStackTrace();
      throw new JMXRuntimeException(e);
    }
    catch(InstanceNotFoundException e)
    {
      e.printStackTrace();
      throw new JMXRuntimeException(e);
    }
    catch(NotCompliantMBeanException e)
    {
      e.printStackTrace();
      throw new JMXRuntimeException(e);
    }
    catch(MBeanException e)
    {
      e.printStackTrace();
      throw new JMXRuntimeException(e);
    }

  } /* end of registerMBean() */

  /**
   * This helper method will get hold of the taskmanager mbean that was earlier
   * registered and unregister it from the mbeanserver.
   */

  private void unregisterMBean()
  {
    try
    {
      MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();
      // A fresh adapter is built only to obtain the same object name that registerMBean used.
      oracle.oc4j.admin.management.mbeans.TaskManager mbean =
      new oracle.oc4j.admin.management.mbeans.TaskManager(this, taskManagerName_);
      // The bean is unregistered only if present, so an unregistered name is skipped quietly.
      if(oc4jMBeanServer.isRegistered(mbean.getObjectName()))
      {
      oc4jMBeanServer.unregisterMBean(mbean.getObjectName());
      }
    } /* end of try block */
    catch(MalformedObjectNameException e)
    {
      e.printStackTrace();
      throw new JMXRuntimeException(e);
    }
    catch(InstanceNotFoundException e)
    {
      e.printStackTrace();
      throw new JMXRuntimeException(e);
    }
    catch(MBeanRegistrationException e)
    {
      e.printStackTrace();
      throw new JMXRuntimeException(e);
    }
  }/* end of unregisterMBean() */

}

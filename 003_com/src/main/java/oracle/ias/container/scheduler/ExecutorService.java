/*
 * Runs queued timer and job events as tasks through ContainerServiceManager.launch, keeping the
 * number running below a configured maximum. After start() subscribes to TimerEvent and JobEvent,
 * inform() receives state changes: state 1 events are marked 2 and queued, and states 3 and 4,
 * reported by running tasks, raise and lower _runningTasks. On the service thread each doRun pass
 * launches at most one queued event as a TimerTask or Task, then sleeps; inform() calls wake() for
 * states 1, 2 and 4 so queued work or a freed slot is seen without waiting out the sleep.
 */
package oracle.ias.container.scheduler;

import EDU.oswego.cs.dl.util.concurrent.LinkedQueue;

import com.dorbevel.util.ServicesProperties;

import oracle.ias.container.ContainerService;
import oracle.ias.container.ContainerServiceManager;
import oracle.ias.container.event.Event;
import oracle.ias.container.event.EventService;
import oracle.ias.container.event.InvalidEventTypeException;
import oracle.ias.container.event.PushSubscriber;
import oracle.ias.container.timer.TimerEvent;

/**
 * Executor Service.<BR>
 * The class doesn't use a thread pool, rather it uses the Container Service Manager to execute
 * the tasks queued from timer and job events.
 *
 */
public final class ExecutorService extends ContainerService implements PushSubscriber {


    // Scheduler service identifier.
    public static int k_schedulerServiceId = 1403;

    /**
     * Events already marked state 2 and waiting for launch; filled from inform() and drained by
     * tryExecute() on the service thread.
     */
    private final LinkedQueue _queue = new LinkedQueue();
    /**
     * Number of tasks between state 3 and state 4; changed under this object's lock and compared
     * with _maxConcurrentTasks in tryExecute().
     */
    volatile private int _runningTasks = 0;
    private int _maxConcurrentTasks = ServicesProperties.getExecutorConcurrentTasks();
    private static ExecutorService _instance = null;

    private ExecutorService()
    {
      super("Scheduler Service");
      // instance() creates the object on its first call and returns the same one afterwards.
      _instance = this;
      m_threaded = true;
      // The same id that JobEvent passes to its ExecutorEvent superclass.
      m_serviceId = k_schedulerServiceId;
    }

    public static ExecutorService instance() {
      if (_instance == null) {
        _instance = new ExecutorService();
      }
      return _instance;
    }

    /**
     * Launches a task through the container service manager.
     *
     * @param command the runnable to execute
     */
    protected boolean execute(Task command)
    {

         // Reports success without checking anything about the launch.
         ContainerServiceManager.instance().launch(command);
         return true;
    }

    public void doRun() throws InterruptedException {

       if (!isThreaded()) {
        m_status = 1;
       }
       // With a default interval d, a non-empty queue launches at most one event and then waits up
       // to d; an empty queue waits up to 300·d, cut short by wake() when inform() sees a new
       // event or a finished task.
       if (!_queue.isEmpty()) {
         tryExecute();
         sleep(_defaultInterval);
       } else {
         sleep(_defaultInterval * 300);
       }

    }

    public void doStop() throws InterruptedException
    {
       if (!isThreaded()) {
         m_status = 0;
       }
    }

    public void doPause() throws InterruptedException
    {
       if (!isThreaded()) {
         m_status = 2;
       }
    }

    public boolean start() {

      try {
      // Subscription failure is printed and start continues with the service marked running.
      EventService.instance().subscribe(timerEventClass != null ? timerEventClass :
       (timerEventClass = loadClass("oracle.ias.container.timer.TimerEvent")), null, this);
      EventService.instance().subscribe(jobEventClass != null ? jobEventClass :
          ( jobEventClass = loadClass("oracle.ias.container.scheduler.JobEvent")), null, this);
    } catch (InvalidEventTypeException e) {
      e.printStackTrace();
    }

    // The status is set here and again by super.start(), which also wakes the service thread.
    _running = true;
    m_status = 1;
    if (isThreaded()) {
        super.start();
    }

    return true;
      
    }


    public boolean stop() {

      if (isThreaded()) {
        return super.stop();
      } else {
        m_status = 0;
        return true;
      }
    }


    public boolean pause() {

      if (isThreaded()) {
        return super.pause();
      } else {
        m_status = 2;
        return true;
      }
    }


    public boolean resume() {

      if (isThreaded()) {
        return super.resume();
      } else {
        m_status = 1;
        return true;
      }
    }

    // Event states: 1 waiting, 2 scheduled, 3 executing, 4 done.
    public void inform(Event event)
    {
        // Every delivered event is cast to ExecutorEvent; states other than 1 to 4 are ignored.
        int state = ((ExecutorEvent)event).getState();
        switch (state) {
        case 1:
               scheduleForExecution((ExecutorEvent)event);
               wake();
               break;
        case 2:
               wake();
               break;
        case 3:
             // Task has start executing in its run() method.
             synchronized(this) {
                 _runningTasks++;
             }
             break;
        case 4:
             // Task has completed running in its run() method.
             synchronized (this) {
                 // Decrementing frees a slot, and the wake that follows lets the service thread
                 // launch the next queued event.
                 _runningTasks--;
             }
             wake();
        }
    }

    private boolean scheduleForExecution(ExecutorEvent event)
    {
      try
      {
        int state = event.getState();
        // Only events below state 2 are queued, so an event already scheduled is not queued twice;
        // other event types return true without being queued.
        if (state < 2) {
            if (event instanceof TimerEvent) {
                TimerEvent t = (TimerEvent)event;
                // The state is set to 2 silently before the put and then again with inform after
                // it, which for a JobEvent calls back into inform() case 2 and wakes the thread
                // once the event is in the queue.
                t.setState(2, false);
                _queue.put(t);
                t.setState(2, true);
            } else if (event instanceof JobEvent) {
                JobEvent  j = (JobEvent)event;
                j.setState(2, false);
                _queue.put(j);
                j.setState(2, true);
            }
        }
        return true;
      }
      catch (InterruptedException e)
      {
         System.err.println(e.getMessage());
         e.printStackTrace();
         return false;
      }
    }

    private boolean tryExecute() {

        boolean retCode = false;
      try {
        if (_runningTasks < _maxConcurrentTasks) {
            // Waits up to 300 ms for an event and gets null on timeout, in which case nothing is
            // launched.
            Object tobj = _queue.poll(300);
            if (tobj != null) {
                if (tobj instanceof TimerEvent) {
                    TimerTask task = new TimerTask((TimerEvent)tobj);
                    // A timer event gets a TimerTask whose init() checks the timer's class name; a
                    // job event gets a plain Task.
                    task.init();
                    retCode = execute(task);
                } else if (tobj instanceof JobEvent) {
                    Task task = new Task((JobEvent)tobj);
                    retCode = execute(task);
                }
            }
        }
       } catch (InterruptedException e)
      {
         System.err.println(e.getMessage());
         e.printStackTrace();
      }
       // True only when an event was taken from the queue and launched.
       return retCode;
    }

    public EventService getEventService() {
      return EventService.instance();
    }

    /**
     * Marks this subscriber as one that events are pushed to.
     */
    public boolean isPush()
    {
       return true;
    }

    static Class timerEventClass;
    static Class jobEventClass;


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

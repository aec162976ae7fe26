/*
 * Runs a service's work on its own thread and lets other threads start, pause, resume, stop and
 * shut it down. run() records the current thread, waits at the manager's barrier and latch, then
 * loops calling doPause, doRun or doStop according to m_status until the status is 0. The control
 * methods set m_status and call wake(), which notifies the monitor of the same Thread object that
 * sleep() waits on, so a waiting service thread sees the change early. shutdown() then polls
 * _running and joins the thread, which run() clears under m_threadLock before it resets _running.
 */
package oracle.ias.container;

import EDU.oswego.cs.dl.util.concurrent.CyclicBarrier;
import EDU.oswego.cs.dl.util.concurrent.Latch;

import com.dorbevel.util.ServicesProperties;

import java.util.logging.Logger;

import oracle.j2ee.util.TraceLogger;

/**
 * Container service base class<br>
 * The container service differs from other services because it's a thread.
 *
 */
public abstract class ContainerService implements Service
{


    /**
     * Service name.
     */
    protected String m_name;
    /**
     * Current service status (0 = stopped, 1 = running, 2 = paused).
     */
    protected int m_status;

    /**
     * Service thread associated with this service.
     */
    protected Object m_threadLock = new Object();
    /**
     * Set by run() to the thread executing it and set back to null when the loop ends; wake, sleep
     * and shutdown do nothing with it while it is null.
     */
    protected Thread m_thread;
    protected int m_serviceId;
    /**
     * run() throws a RuntimeException when this is false.
     */
    protected boolean m_threaded = true;
    protected String m_serviceThreadName = null;
    /**
     * True from the start of run() until after its loop has ended and m_thread is null; shutdown()
     * polls it to know when the thread has finished.
     */
    protected boolean _running = false;
    /**
     * Taken from ContainerServiceManager; run() waits at the barrier and then acquires the latch
     * before its first loop pass, so no doRun call happens until every barrier party has arrived
     * and the latch has been released.
     */
    private final Latch _latch;
    private CyclicBarrier _barrier;
    /**
     * Service generic timeout
     */
    protected long _defaultInterval = ServicesProperties.getContainerServiceInterval();

    /**
     * Cached Class object for the logger lookup, filled on first use through loadClass.
     */
    static Class containerServiceClass;

    /**
     * Logging support.
     */
    private static Logger m_logger = TraceLogger.getLogger(containerServiceClass != null ? containerServiceClass :
      (containerServiceClass = loadClass("oracle.ias.container.ContainerService")));

    /**
     * Constructor.
     *
     * @param name service name.
     */
    public ContainerService(String name)
    {

        m_name = name;
        // The service starts out paused (2); run() itself sets the status to running (1) when the
        // thread begins.
        m_status = 2;
        _running = false;
        // The latch and barrier are read from the manager singleton at construction; run() reads
        // the barrier again before waiting on it.
        _latch = ContainerServiceManager.instance().getLatch();
        _barrier = ContainerServiceManager.instance().getBarrier();
        m_serviceId = 0;
    }


    /**
     * return the service name
     */
    public String getName()
    {

        return m_name;
    }


    /**
     * Returns the service status, one of following : <br>
     *   0 (stopped)<br>
     *   1 (running)<br>
     *   2 (paused)<br>
     */
    public int status()
    {

        return m_status;

    }


    /**
     * Returns the service ID
     */
    public int getServiceId()
    {

        return m_serviceId;
    }


    /**
     * Returns the current service status message.
     */

    public String statusMessage()
    {

        // For a service named "Foo" in status 2 the result is "Service Foo is paused."; 25 is only
        // the initial buffer capacity.
        StringBuffer message = new StringBuffer(25);

        message.append("Service ");
        message.append(m_name);
        message.append(" is ");
        // A status other than 0, 1 or 2 leaves the message ending in "is ".
        switch (m_status)
        {
            case 0 :
            message.append("stopped.");
            break;
            case 1 :
            message.append("started.");
            break;
            case 2 :
            message.append("paused.");
        }

        return message.toString();
    }


    /**
     * Initializes the service.
     */
    public boolean initialize()
    {

        // Leaves the service paused and reports success unconditionally.
        m_status = 2;
        return true;
    }

    public boolean postInit() {
      return true;
    }

    /**
     * starts the service.
     */
    public boolean start()
    {

        m_status = 1;
        // The wake lets a thread waiting in sleep() return and pick up the new status on its next
        // loop pass instead of waiting out its timeout.
        wake();
        m_logger.finest("Container service : "+ this+ " has been started.");
        return true;
    }


    /**
     * stops the service.
     */
    public boolean stop()
    {

        // Status 0 makes run() call doStop and leave its loop; this method does not wait for that,
        // shutdown() does.
        m_status = 0;
        wake();

        m_logger.finest("Container service : "+ this + " has been stopped.");

        return true;
    }


    /**
     * pauses the service
     */
    public boolean pause()
    {

        m_status = 2;
        wake();

        m_logger.finest("Container service : "+ this + " is paused.");

        return true;
    }


    /**
     * resumes the service
     */
    public boolean resume()
    {

        m_status = 1;
        wake();

        m_logger.finest("Container service : "+ this + " has resumed.");

        return true;
    }


    /**
     * shuts the service down.
     */
    public boolean shutdown()
    {

        // Sets the stopped status like stop(), then waits for the service thread to finish and
        // always returns true, even if the thread is still running after the wait.
        m_logger.fine(new StringBuffer().append("Shutting down container service : ").append(this).toString());
        m_status = 0;
        wake();
        try
        {
            int count = 0;
            // If the thread was not marked running when shutdown was called, the wait loop is
            // skipped.
            boolean notFinishedYet = _running;
            // Up to about 1000 joins of at most 300 ms each, so roughly five minutes before giving
            // up; a join returns early once the thread dies.
            int maxTrys = 1000;
            Thread t = getServiceThread();
            while (notFinishedYet && t != null)
              {
                // The thread is read again each pass because run() sets it to null on exit; a null
                // thread ends the loop at the next check.
                t = getServiceThread();
                if(_running && t != null)
                  {
                    synchronized (t)
                    {
                        t.join(300);
                    }
                  }

                // While _running is true the count keeps advancing until it passes maxTrys or
                // m_thread becomes null; a stopped thread ends the loop.
                if (_running)
                  {
                    notFinishedYet = (count++ < maxTrys);
                    continue;
                  }

                // _running is cleared only after m_thread has been nulled in run(), so false here
                // means the loop has fully ended.
                notFinishedYet = false;
              }

             if (ServicesProperties.getContainerServiceDebug())
             {
                m_logger.fine(new StringBuffer().append("Service: ").append(this).append(" shutdown ").append(Thread.currentThread().getName()).toString());
             }
            
        }
        catch (InterruptedException e)
        {
             // An interrupt during a join ends the wait early; it is logged only in debug mode.
             if (ServicesProperties.getContainerServiceDebug())
             {
                m_logger.warning(new StringBuffer().append("Service: ").append(this).append(" on thread ").append(Thread.currentThread().getName()).append(" InterruptedException ").append(Thread.currentThread().getName()).append(" ").append(e).toString());
                 }
        }
 
        return true;
    }


    /**
     * Get the service thread.
     */
    private Thread getServiceThread()
    {
        // Reads under the same lock that run() holds when it clears the field.
        synchronized (m_threadLock)
        {
            return m_thread;
        }
    }


    /**
     * Checks if the service thread is running.
     */
    public boolean isRunning()
    {

        return _running;
    }


    /**
     * Checks if the service is threaded
     */
    public boolean isThreaded()
    {

        return m_threaded;
    }


    /**
     * Sleeps for timeout milli-seconds, called from service thread only.
     */
    public void sleep(long timeout)
    {

        // Object.wait(0) would block until notified, so a zero timeout returns at once instead.
        if (timeout == 0)
        {
            return;
        }

        try
        {
            // Waits on the service Thread object's monitor, the one wake() notifies, so this
            // returns after the timeout or on the next wake; without a thread it returns
            // immediately.
            final Thread t = getServiceThread();
            if(t != null)
              {
                synchronized (t)
                {
                    t.wait(timeout);
                }
              }
        }
        catch (IllegalMonitorStateException e)
        {
            if (ServicesProperties.getContainerServiceDebug())
            {
                m_logger.warning(new StringBuffer().append("Service: ").append(this).append(" on thread ").append(getServiceThreadName()).append(" IllegalMonitorStateException ").append(Thread.currentThread().getName()).append(" ").append(e).toString());
                 }
        }
        catch (InterruptedException e)
        {
             if (ServicesProperties.getContainerServiceDebug())
             {
                m_logger.warning(new StringBuffer().append("Service: ").append(this).append(" on thread ").append(getServiceThreadName()).append(" InterruptedException ").append(Thread.currentThread().getName()).append(" ").append(e).toString());
                 }
        }
    }


    /**
     * Returns the service thread name for this service.
     */
    private String getServiceThreadName()
    {

        return m_serviceThreadName;
    }


    /**
     * Wakes a sleeping service thread.
     */
    public void wake()
    {

        try
        {
            final Thread t = getServiceThread();
            if(t != null)
              {
                synchronized (t)
                {
                    // notify wakes a single thread waiting on this monitor.
                    t.notify();
                }
              }
        }
        catch (IllegalMonitorStateException e)
        {
            if (ServicesProperties.getContainerServiceDebug())
            {
                m_logger.warning(new StringBuffer().append("Service: ").append(this).append(" on thread ").append(getServiceThreadName()).append(" IllegalMonitorStateException ").append(Thread.currentThread().getName()).append(" ").append(e).toString());
            }
        }

    }


    /**
     * Run method to be implemented by the concrete service.
     */
    abstract public void doRun() throws InterruptedException;


    /**
     * Stop method to be implemented by the concrete service.
     */
    abstract public void doStop() throws InterruptedException;


    /**
     * Pause method to be implemented by the concrete service.
     */
    abstract public void doPause() throws InterruptedException;


    /**
     * Main body of the thread.
     */
    public void run()
    {

        // Check that this service is indeed thread, if not throw an
        // exception.
        if (!m_threaded)
        {
            // Services created with m_threaded false must not be run on a thread.
            throw new RuntimeException("Trying to run a non threaded service named " + m_name);
        }

        // Sets running regardless of the paused status the constructor left.
        m_status = 1;
        m_thread = Thread.currentThread();
        // A service named "Scheduler Service" gets a thread named "Scheduler ServiceThread".
        m_thread.setName(m_name + "Thread");
        _running = true;

        if (ServicesProperties.getContainerServiceDebug())
        {
            m_logger.fine(new StringBuffer().append("Service: ").append(this).append(" on thread ").append(getServiceThreadName()).append(" ready ...").toString());
        }

        try {
          // Uses the barrier the manager holds now rather than the one read in the constructor.
          _barrier = ContainerServiceManager.instance().getBarrier();
          _barrier.barrier();
          // An interrupt during the barrier or latch wait is logged in debug mode and the loop
          // starts anyway.
          _latch.acquire();
        } catch(InterruptedException ie) {
             if (ServicesProperties.getContainerServiceDebug())
             {
                m_logger.warning(new StringBuffer().append("Service: ").append(this).append(" on thread ").append(getServiceThreadName()).append(" interrupted ...").toString());
             }
        }


        // m_status is read again only between handler calls, so a change takes effect once the
        // current doRun or doPause returns.
        while (true)
        {
            try
            {
                // Any status other than 0, 1 or 2 makes the pass do nothing and loop again at
                // once.
                if (m_status == 2)
                {
                    doPause();
                }
                else if (m_status == 0)
                {
                    doStop();
                    break;
                }
                else if (m_status == 1)
                {
                    doRun();
                }
            }
            catch (InterruptedException e)
            {
                if (ServicesProperties.getContainerServiceDebug())
                {
                    m_logger.warning(new StringBuffer().append("Service: ").append(this).append(" on thread ").append(getServiceThreadName()).append(" interrupted ...").append(e).toString());
                }

                // An InterruptedException from a handler never ends the loop; only status 0 does.
                continue;
            }
        }

        if (ServicesProperties.getContainerServiceDebug())
        {
            m_logger.fine(new StringBuffer().append("Service: ").append(this).append(" on thread ").append(getServiceThreadName()).append(" exit").toString());
        }

        // Clearing the thread before resetting _running keeps the order shutdown() relies on.
        synchronized (m_threadLock)
        {
                m_thread = null;
           
        }
        _running = false;
    }

    /**
     * Turns a missing class into a NoClassDefFoundError that carries the ClassNotFoundException as
     * its cause.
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

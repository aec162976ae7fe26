/*
 * Wraps a JCA Work so that a work manager can run it on a pool thread, report its life cycle
 * (accepted, started, rejected, completed) to a listener, and let submitting threads block until
 * the work starts or finishes. The work thread enters through run, which records the start delay
 * and installs the thread context, then goes through doWork and runTargetWork, which push, set up,
 * run, tear down and pop the execution context. Submitting threads wait on this object's monitor
 * in blockUntilWorkStarted or blockUntilWorkCompleted. They are woken by notify calls in
 * fireWorkStarted, fireWorkRejected and fireWorkCompleted, and they read the shared flags
 * m_started, m_completed, m_timedOut and m_threadAllocated while holding that monitor.
 */
package oracle.j2ee.connector.work;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.connector.ApplicationConnectionManager;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.resource.spi.work.ExecutionContext;
import javax.resource.spi.work.Work;
import javax.resource.spi.work.WorkAdapter;
import javax.resource.spi.work.WorkCompletedException;
import javax.resource.spi.work.WorkEvent;
import javax.resource.spi.work.WorkException;
import javax.resource.spi.work.WorkListener;
import javax.resource.spi.work.WorkRejectedException;

import oracle.dms.instrument.PhaseEventIntf;
import oracle.j2ee.connector.logging.JCATraceLogger;

class WorkWrapper implements Work
{
  private static Logger m_logger = JCATraceLogger.getLogger(ApplicationConnectionManager.class);
  
  /**
   * setStartTimeout stores this value, in milliseconds, in place of a Long.MAX_VALUE timeout, so a
   * request with no start limit is treated as one with a five minute limit.
   */
  static final int MAX_TIMEOUT = 300000; // five minutes
  private Work m_target;
  private boolean m_started = false;
  private boolean m_completed = false;
  private long m_timeTakenToStart;
  private long m_initialRequestTime;
  private long m_timeout;
  private WorkListener m_workListener;
  private ExecutionContextWrapper m_exContext;
  private ContextContainer m_contextContainer = null;
  private WorkRunner m_workRunner = null;
  private boolean m_threadAllocated = false;
  private boolean m_timedOut = false;
  /**
   * Stays true until blockUntilWorkCompleted clears it. While it is true, fireWorkStarted wakes a
   * waiter, so a thread waiting for the start returns at the start. Once it is false, a thread
   * waiting for completion is woken only by completion or rejection.
   */
  private boolean m_notifyAfterStart = true;
  /**
   * Written by the work thread in doWork and read by the submitting thread in
   * blockUntilWorkCompleted, hence volatile.
   */
  private volatile WorkCompletedException m_completedException = null;
  private long m_workStartDurationEventToken;
  private PhaseEventIntf m_workStartDurationEvent;

  /**
   * A null listener is replaced by a no-op WorkAdapter in setListener, so later fire methods can
   * call m_workListener without null checks.
   */
  WorkWrapper(Work target, 
              long requestTime, 
              long timeout, 
              WorkListenerWrapper listener, 
              ExecutionContext exContext, 
              ContextContainer contextContainer, 
              WorkRunner workRunner)
    throws WorkException
  {
    setStartTimeout(timeout);
    setListener(listener);
    m_target = target;
    m_initialRequestTime = requestTime;
    m_exContext = new ExecutionContextWrapper(exContext);
    m_contextContainer = contextContainer;
    m_workRunner = workRunner;
  }

  /**
   *  Called only from the work thread; this is the real work executor part.
   */
  public void run()
  {
      if (m_logger.isLoggable(Level.FINEST))
      m_logger.finest( new StringBuffer().append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("WorkWrapper:run").toString());
    
    // Measured before any context setup, so the delay covers the whole time since the request,
    // including time spent queued.
    setTimeTakenToStart();

    setupThreadState();
    try
    {
      doWork();
      return;
    }
    catch (WorkCompletedException wce)
    {
      // The failure is already stored in m_completedException and reported through
      // fireWorkCompleted, so it is dropped here rather than escaping the pool thread.
      return;
    }
    finally
    {
      // Runs on every exit so that the pooled thread does not carry this work's context container
      // into the next work it runs.
      resetThreadState();
    }
  }

  void doWork()
    throws WorkCompletedException
  {
      if (m_logger.isLoggable(Level.FINEST))
      m_logger.finest( new StringBuffer().append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("WorkWrapper:doWork").toString());

    // Fired before the context is pushed, so a failure in setupExecutionContext still shows as a
    // started work that then completes with an exception.
    fireWorkStarted();
    try
    {
      m_exContext.push();
      try
      {
        setupExecutionContext();
        runTargetWork();
      }
      finally
      {
        m_exContext.pop();
      }
    }
    catch (WorkCompletedException e)
    {
      m_completedException = e;
      throw m_completedException;
    } 
    finally
    {
      // Runs on success as well; there m_completedException is still null and listeners receive a
      // completed event with no exception.
      fireWorkCompleted(m_completedException);
    }
  }

  private void runTargetWork()
    throws WorkCompletedException
  {
      if (m_logger.isLoggable(Level.FINEST))
    m_logger.finest( new StringBuffer().append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("WorkWrapper:runTargetWork").toString());

    // Any throwable from the target is wrapped with code "0". Setup failures in
    // setupExecutionContext use "-1" instead.
    String errorCode = "0";
    try
    {
      m_target.run();
      errorCode = "-1";
    } 
    catch (Throwable t)
    {
      throwAsWorkCompletedException(t, errorCode);
    } // Also close up resources if an exception was thrown
    finally
    {
      // Tear-down runs whether or not the target threw, and it happens before doWork pops the
      // context.
      m_exContext.tearDown();
    }
  }


  void runTimedOutEntry()
  {
    if (m_logger.isLoggable(Level.FINEST))
      m_logger.finest( new StringBuffer().append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("WorkWrapper:runTimedOutEntry").toString());

    // Called when the entry's queue timeout expires, and gives the runner one last chance to take
    // the work. If there is no runner or it declines, the work is rejected with code "1".
    if (m_workRunner == null || !m_workRunner.runWork(this))
    {
      WorkException we = new WorkException("Work Timed out in Queue");
      we.setErrorCode("1");
      synchronized (this)
      {
        // Set under the monitor so that blockWhenWorkOnQueue, which checks it while holding the
        // same lock, does not start waiting for a notify that fireWorkRejected has already sent.
        m_timedOut = true;
      }
      fireWorkRejected(we);
    }
  }

  private void setupExecutionContext()
    throws WorkCompletedException
  {
    try
    {
      m_exContext.setup();
    } 
    catch (Throwable t)
    {
      throwAsWorkCompletedException(t, "-1");
    }
  }

  long blockUntilWorkStarted()
    throws WorkRejectedException
  {
    if (m_logger.isLoggable(Level.FINEST))
      m_logger.finest( new StringBuffer().append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("WorkWrapper:blockUntilWorkStarted").toString());

    // Checking and waiting inside one synchronized block, together with fireWorkStarted being
    // synchronized, means a start that happens between the check and the wait cannot be missed.
    synchronized (this)
    {
      // by the time we get here the work may have already started.
      if (isStarted()) return getTimeTakenToStart();
      // Not started yet, so wait for it.
      if (m_threadAllocated)
        return blockWhenThreadAllocated();
      else
        return blockWhenWorkOnQueue();
    }
  }

  void blockUntilWorkCompleted()
    throws WorkException
  {
    if (m_logger.isLoggable(Level.FINEST))
      m_logger.finest( new StringBuffer().append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("WorkWrapper:blockUntilWorkCompleted").toString());

    synchronized (this)
    {
      // Stops fireWorkStarted from waking this thread, so the wait below ends only at completion
      // or rejection.
      m_notifyAfterStart = false;
      if (isCompleted()) return; // Don't fail if work has already completed
      if (m_threadAllocated)
        blockWhenThreadAllocated();
      else
        blockWhenWorkOnQueue();
      // Surfaces the target's failure, which the work thread recorded in doWork, to the thread
      // that waited for completion.
      if (m_completedException != null) throw m_completedException;
    }
  }


  private long blockWhenThreadAllocated()
  {
    if (m_logger.isLoggable(Level.FINEST))
      m_logger.finest( new StringBuffer().append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("WorkWrapper:blockWhenThreadAllocated").toString());

    try
    {
      // Returns after the first notify. An interrupt skips the return and makes the method give -1
      // instead of a start time.
      wait();
      return getTimeTakenToStart();
    } 
    catch (InterruptedException ie)
    {
    }
    return -1;
  }

  private long blockWhenWorkOnQueue()
    throws WorkRejectedException
  {
    if (m_logger.isLoggable(Level.FINEST))
      m_logger.finest( new StringBuffer().append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("WorkWrapper:blockWhenWorkOnQueue").toString());

    try
    {
      // If the entry has already timed out, the rejection notify has already been sent, so waiting
      // would never end.
      if (!m_timedOut) wait();
    } 
    catch (InterruptedException ie)
    {
      failWorkRejected();
    }
    // Being woken without the work having started means it was rejected, so the caller gets a
    // WorkRejectedException with code "1".
    if (!isStarted()) failWorkRejected();
    return getTimeTakenToStart();
  }

  private void failWorkRejected()
    throws WorkRejectedException
  {
    WorkRejectedException ex = new WorkRejectedException(); 
    ex.setErrorCode("1");
    throw ex;
  }

  private void throwAsWorkCompletedException(Throwable t, String errorCode)
    throws WorkCompletedException
  {
    WorkCompletedException wce;
    if (t instanceof WorkCompletedException)
    {
      throw (WorkCompletedException)t;
    }
    wce = new WorkCompletedException(t);
    wce.setErrorCode(errorCode);
    throw wce;
  }

  synchronized long clockTimeOnTimeout()
  {
    if (m_timeout == 0) // A zero timeout only allows a short grace period after the request.
      return m_initialRequestTime + 100;
    if (m_timeout == Long.MAX_VALUE) return Long.MAX_VALUE;
    else return m_initialRequestTime + m_timeout;
  }
  
  long millisUntilTimeout()
  {
    long time = clockTimeOnTimeout();
    if (time != Long.MAX_VALUE)
    {
      // Example: an expiry at 6000 checked at 7000 gives -1000, which is clamped to 0. A
      // Long.MAX_VALUE expiry is returned unchanged, meaning there is no deadline.
      time -= System.currentTimeMillis();
      if (time < 0)
        time = 0;
    }
    return time;
  }

  void fireWorkAccepted()
  {
    if (m_logger.isLoggable(Level.FINEST))
      m_logger.finest( new StringBuffer().append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("WorkWrapper:fireWorkAccepted").toString());

    m_workListener.workAccepted(new WorkEvent(this, 
                                            WorkEvent.WORK_ACCEPTED, 
                                            this, 
                                            null));


    // The duration event starts at acceptance. It is stopped in fireWorkStarted or aborted in
    // fireWorkRejected, so it measures how long the work waits before starting.
    if (ApplicationServer.DMS_GATE)
    {
      m_workStartDurationEvent = WorkManagerImpl.getWorkStartDurationEvent();
      m_workStartDurationEventToken = m_workStartDurationEvent.start();
    }
  }

  synchronized void fireWorkStarted()
  {
    if (m_logger.isLoggable(Level.FINEST))
      m_logger.finest( new StringBuffer().append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("WorkWrapper:fireWorkStarted").toString());

    m_started = true;

    // The method is synchronized, so this notify and the listener call both happen while the
    // monitor is held.
    if (m_notifyAfterStart) notify();
    m_workListener.workStarted(new WorkEvent(this, 
                                           WorkEvent.WORK_STARTED, 
                                           this, 
                                           null, 
                                           m_timeTakenToStart));

    if (ApplicationServer.DMS_GATE)
    {
      if (m_workStartDurationEvent != null)
      {
        m_workStartDurationEvent.stop(m_workStartDurationEventToken);
      }
    }
  }

  void fireWorkRejected(WorkException we)
  {
    if (m_logger.isLoggable(Level.FINEST))
      m_logger.finest( new StringBuffer().append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("WorkWrapper:fireWorkRejected we = ").append(we).toString());

    m_workListener.workRejected(new WorkEvent(this, 
                                            WorkEvent.WORK_REJECTED, 
                                            this, 
                                            we));
    synchronized (this)
    {
      // Wakes a blocked submitter, which then finds isStarted false and throws
      // WorkRejectedException.
      notify();
    }

    if (ApplicationServer.DMS_GATE)
    {
      if (m_workStartDurationEvent != null)
      {
        m_workStartDurationEvent.abort(m_workStartDurationEventToken);
        WorkManagerImpl.getWorkRejectedEvent().occurred();
      }
    }
  }

  void fireWorkCompleted(WorkCompletedException wce)
  {
    if (m_logger.isLoggable(Level.FINEST))
      m_logger.finest( new StringBuffer().append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("WorkWrapper:fireWorkCompleted workCompletedException = ").append(wce).toString());

    // When start notifications are on, the listener is called outside the monitor. Otherwise it is
    // called inside the monitor before notify, so a thread in blockUntilWorkCompleted returns only
    // after workCompleted has finished.
    if (m_notifyAfterStart)
    {
      synchronized (this)
      {
        m_completed = true;
        notify();
      }
      m_workListener.workCompleted(new WorkEvent(this, 
                                               WorkEvent.WORK_COMPLETED, 
                                               this, 
                                               wce));
    }
    else
    {
      synchronized (this)
      {
        m_completed = true; // Set completed condition as well
        m_workListener.workCompleted(new WorkEvent(this, 
                                                 WorkEvent.WORK_COMPLETED, 
                                                 this, 
                                                 wce));
        notify();
      }
    }
  }

  ExecutionContextWrapper getExContext()
  {
    return m_exContext;
  }

  Work getTarget()
  {
    return m_target;
  }

  long getTimeTakenToStart()
  {
    return m_timeTakenToStart;
  }

  private synchronized void setTimeTakenToStart()
  {
    // Example: requested at 1000 and started at 1250 gives 250 ms.
    m_timeTakenToStart = System.currentTimeMillis() - m_initialRequestTime;
  }

  public void release()
  {
    m_target.release();
  }

  long getTimeout()
  {
    return m_timeout;
  }

  private boolean isStarted()
  {
    return m_started;
  }

  private boolean isCompleted()
  {
    return m_completed;
  }
  
  void setThreadAllocated(boolean threadAllocated)
  {
    m_threadAllocated = threadAllocated;
  }

  private void setStartTimeout(long timeout)
  {
    if (timeout == Long.MAX_VALUE)
      m_timeout = MAX_TIMEOUT;
    else
      m_timeout = timeout;
  }

  private void setupThreadState()
  {
    // With no container given, the thread keeps whatever container it already had.
    if (m_contextContainer == null) return;
    ThreadState.getCurrentState().contextContainer = m_contextContainer;
  }

  private void resetThreadState()
  {
    ThreadState.getCurrentState().reset();
  }

  private void setListener(WorkListener listener)
  {
    m_workListener = (listener == null) ? new WorkAdapter() : listener;
  }

}

/*
 * Runs connector work on a pooled executor and also backs a thread-pool MBean. Each submission is
 * wrapped in a WorkWrapper that carries the listener, creation time, timeout, execution context,
 * caller context container and the shared WorkRunner. The wrapper is then queued on the executor,
 * or run on the calling thread when doWork comes from a server thread. The constructor validates
 * the pool configuration, builds the executor, initialises ExecutionContextManager, creates the
 * runner and registers the MBean. Setters change the executor, copy the value into the
 * configuration and, unless called as FromMBean variants, store it. destroy stops the executor and
 * unregisters the MBean.
 */
package oracle.j2ee.connector.work;

import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerThread;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.WorkManagerThreadPoolConfig;

import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.resource.spi.UnavailableException;
import javax.resource.spi.XATerminator;
import javax.resource.spi.work.ExecutionContext;
import javax.resource.spi.work.Work;
import javax.resource.spi.work.WorkAdapter;
import javax.resource.spi.work.WorkCompletedException;
import javax.resource.spi.work.WorkException;
import javax.resource.spi.work.WorkListener;
import javax.resource.spi.work.WorkManager;

import oracle.as.j2ee.transaction.SubordinateTransactionManager;
import oracle.dms.instrument.EventIntf;
import oracle.dms.instrument.NounIntf;
import oracle.dms.instrument.PhaseEventIntf;
import oracle.j2ee.connector.logging.JCATraceLogger;
import oracle.j2ee.connector.logging.JCAWorkMessages;
import oracle.oc4j.admin.config.ApplicationServerConfig;
import oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory;
import oracle.oc4j.admin.jmx.server.mbeans.model.ModelMBeanFactory;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.callbackinterfaces.ThreadPoolCallBackIf;
import oracle.oc4j.admin.management.mbeans.ThreadPool;

/**
 * As a ThreadPoolCallBackIf, this object is what the registered ThreadPool MBean calls to read and
 * change pool settings.
 */
public class WorkManagerImpl implements WorkManager,
                                        ThreadPoolCallBackIf
{
  /**
   * Cached class object used only to pick the logger; classForName fills it on first use.
   */
  static Class m_applicationConnectionManagerClass;

  /**
   * Resolved during class initialisation; if the class is missing, classForName throws
   * NoClassDefFoundError and this class fails to initialise.
   */
  private static Logger m_logger =
    JCATraceLogger.getLogger(m_applicationConnectionManagerClass != null ? m_applicationConnectionManagerClass : (m_applicationConnectionManagerClass = classForName("com.dorbevel.server.connector.ApplicationConnectionManager")));

  public static final int DEFAULT_MIN_THREADS = 1;
  /**
   * Integer.MAX_VALUE is the same value the constructor substitutes for an invalid maximum, which
   * makes the pool effectively unbounded.
   */
  public static final int DEFAULT_MAX_THREADS = Integer.MAX_VALUE;
  /**
   * A queue size of 0 is what the constructor treats as "no worker queue" when choosing the
   * executor constructor.
   */
  public static final int DEFAULT_QUEUE = 0;
  /**
   * Milliseconds: 600000 = 10 minutes × 60 seconds × 1000.
   */
  public static final long DEFAULT_KEEP_ALIVE = 600000;

  /**
   * Every submission, timer thread reservation and pool getter or setter goes through this
   * executor, and the WorkRunner built in createWorkRunner also locks on it.
   */
  private WorkPooledExecutor m_executor;
  /**
   * createWorkWrapper substitutes this when the caller passes a null listener, so every wrapper
   * has a listener to notify; WorkAdapter's callbacks do nothing.
   */
  private WorkListener m_emptyListener;
  /**
   * Built once by createWorkRunner and handed to every WorkWrapper this manager creates.
   */
  private WorkRunner m_workRunner = null;

  // Simple internal trace facility (for debugging ;-)
  private static boolean m_debug = false;

  // Our DMS Noun and events
  private static NounIntf c_noun = null;
  /**
   * This and the next field are static, so they are shared by all instances; they are filled
   * lazily by their getters and stay null while DMS_GATE is off.
   */
  private static EventIntf c_workRejectedEvent = null;
  private static PhaseEventIntf c_workStartDurationEvent = null;
  /**
   * Static counter that makes pool names distinct: the first instance becomes WorkManager_0 and
   * the second WorkManager_1.
   */
  private static int m_poolId = 0;

  /**
   * This name also identifies the MBean, so registerMBean and unregisterMBean both build their
   * ThreadPool from it.
   */
  private String m_poolThreadName = null;

  /**
   * May be null, and persistConfigChange then stores nothing.
   */
  private ApplicationServerConfig m_config = null;




  /**
   * The order matters here: the configuration is corrected before the executor is sized from it,
   * and registerMBean runs last because the MBean's getters read from m_executor.
   */
  public WorkManagerImpl( ApplicationServerConfig config,
                          SubordinateTransactionManager tm,
                          XATerminator xaTerminator )
  {
    m_config = config;
    if ( m_config != null )
    {
      // From here on the pool sizes, queue size, keep-alive and debug flag all come from this
      // configuration object; corrections made below are written back to it.
      m_threadPoolConfig = m_config.getWorkManagerThreadPoolConfig();
    }

    // Post-increment: this instance takes the current counter value and the next instance gets one
    // more.
    m_poolThreadName = "WorkManager_" + m_poolId++;

    // Example: min 5 with max 2, or any max of 0 or less, takes this branch and the maximum
    // becomes Integer.MAX_VALUE; min 5 with max 5 is kept as is.
    if ((m_threadPoolConfig.getMaxPoolSize() < m_threadPoolConfig.getMinPoolSize()) ||
        (m_threadPoolConfig.getMaxPoolSize() <= 0))
    {
      // If invalid parms, issue warning and use an unbounded maximum
      JCAWorkMessages.warningInvalidParmWMPoolEntries();
      m_threadPoolConfig.setMaxPoolSize(Integer.MAX_VALUE);
      // The corrected value is stored through m_config, so the stored configuration matches the
      // pool actually built.
      persistConfigChange();
    }

    // A negative queue size is reset to 0, which below selects the executor constructor without a
    // worker queue.
    if (m_threadPoolConfig.getQueueSize() < 0)
    {
      JCAWorkMessages.warningInvalidParmWMPoolEntries();
      m_threadPoolConfig.setQueueSize(0);
      persistConfigChange();
    }

    if (m_threadPoolConfig.getCount() > 1)
    {
      // WorkManager only supports one thread pool,
      // so issue warning and persist the configuration back
      JCAWorkMessages.warningMultipleWMPoolEntries();
      persistConfigChange();
    }

    //create the pooled executor with or w/o worker queue depending on config
    if (m_threadPoolConfig.getQueueSize() == 0)
      m_executor =
        new WorkPooledExecutor(
          m_threadPoolConfig.getMinPoolSize(),
          m_threadPoolConfig.getMaxPoolSize(),
          m_threadPoolConfig.getKeepAliveTime());
    else
      m_executor =
        new WorkPooledExecutor(
          m_threadPoolConfig.getMinPoolSize(),
          m_threadPoolConfig.getMaxPoolSize(),
          m_threadPoolConfig.getQueueSize(),
          m_threadPoolConfig.getKeepAliveTime());

    // Initialize the ExecutionContextManager
    ExecutionContextManager.initialize( tm,
                                        xaTerminator );

    m_emptyListener = new WorkAdapter();

    // Created before any work can be accepted, since createWorkWrapper passes m_workRunner to
    // every wrapper.
    createWorkRunner();

    // Use the configured debug setting
    setDebug(m_threadPoolConfig.isPoolDebug());
    // Register MBean in oc4j MBeanServer
    registerMBean();
  }

  /**
   * This overload passes a null listener and context, unlike startWork and scheduleWork, so a call
   * from a server thread takes the inline path in doWorkFromServerThread.
   */
  public void doWork( Work work )
    throws WorkException
  {
    if (m_logger.isLoggable(Level.FINEST))
    {
      m_logger.finest( "Thr[" + ThreadState.getCurrentState().toString() + "]-" +
                "WorkManagerImpl:doWork()");
    }

    doWork(work, WorkManager.INDEFINITE, null, null);
  }

  /**
   * Returns only after the work has finished: server threads run it themselves, and other threads
   * queue it and wait on the wrapper.
   */
  public void doWork( Work work,
                      long startTimeout,
                      ExecutionContext context,
                      WorkListener listener )
    throws WorkException
  {
    if (m_logger.isLoggable(Level.FINEST))
    {
      m_logger.finest( "Thr[" + ThreadState.getCurrentState().toString() + "]-" +
                "WorkManagerImpl:doWork() work = " + work +
                " startTimeout = " + startTimeout +
                " context = " + context +
                " listener = " + listener
              );
    }

    // Pool threads come from WorkThreadPoolFactory and are ApplicationServerThreads, so a doWork
    // nested inside running work executes on that same thread instead of waiting for another pool
    // thread.
    if (isApplicationServerThread())
      doWorkFromServerThread(work, context, listener, startTimeout);
    else
      doWorkFromNonServerThread(work, context, listener, startTimeout);
  }

  /**
   * m_emptyListener is passed explicitly; createWorkWrapper would substitute it for null anyway.
   */
  public long startWork( Work work )
    throws WorkException
  {
    if (m_logger.isLoggable(Level.FINEST))
    {
      m_logger.finest( "Thr[" + ThreadState.getCurrentState().toString() + "]-" +
                "WorkManagerImpl:startWork work = " + work );
    }

    return startWork(work, WorkManager.INDEFINITE, null, m_emptyListener);
  }

  /**
   * Returns the value of blockUntilWorkStarted once the work has started; a work whose context
   * already has an active transaction is rejected in createWorkWrapper before anything reaches the
   * executor.
   */
  public long startWork( Work work,
                         long startTimeout,
                         ExecutionContext context,
                         WorkListener listener )
    throws WorkException
  {
    if (m_logger.isLoggable(Level.FINEST))
    {
      m_logger.finest( "Thr[" + ThreadState.getCurrentState().toString() + "]-" +
                "WorkManagerImpl:startWork() work = " + work +
                " startTimeout = " + startTimeout +
                " context = " + context +
                " listener = " + listener );
    }

    WorkWrapper workWrapper = createWorkWrapper(listener, work, startTimeout, context);
    // A negative timeout only produces a warning and reaches the executor as 0.
    m_executor.submitWork(workWrapper, validStartTimeout(startTimeout));

    return workWrapper.blockUntilWorkStarted();
  }

  public void scheduleWork( Work work )
    throws WorkException
  {
    if (m_logger.isLoggable(Level.FINEST))
    {
      m_logger.finest( "Thr[" + ThreadState.getCurrentState().toString() + "]-" +
                "WorkManagerImpl:scheduleWork()" );
    }

    scheduleWork(work, WorkManager.INDEFINITE, null, m_emptyListener);
  }

  /**
   * Returns right after submission without waiting for the work to start or finish, so outcomes
   * reach the caller only through the listener.
   */
  public void scheduleWork( Work work,
                            long startTimeout,
                            ExecutionContext context,
                            WorkListener listener )
    throws WorkException
  {
    if (m_logger.isLoggable(Level.FINEST))
    {
      m_logger.finest( "Thr[" + ThreadState.getCurrentState().toString() + "]-" +
                "WorkManagerImpl:scheduleWork() work = " + work +
                " startTimeout = " + startTimeout +
                " context = " + context +
                " listener = " + listener
              );
    }

    WorkWrapper workWrapper = createWorkWrapper(listener, work, startTimeout, context);
    m_executor.submitWork(workWrapper, validStartTimeout(startTimeout));
  }

  /**
   * Each timer handed out holds one reserved pool thread; releaseThread below returns such a
   * reservation to the executor.
   */
  public Timer getTimer()
    throws UnavailableException
  {
    if (m_logger.isLoggable(Level.FINEST))
    {
      m_logger.finest( "Thr[" + ThreadState.getCurrentState().toString() + "]-" +
                "WorkManagerImpl:getTimer" );
    }
    // Reserve a pool thread for the timer
    m_executor.reserveThread();

    // The wrapper is given this manager so that it can reach the package-level thread methods.
    return new TimerWrapper(this);
  }

  /**
   * Queues the work on a pool thread and blocks this caller until it completes.
   */
  private void doWorkFromNonServerThread( Work work,
                                          ExecutionContext context,
                                          WorkListener listener,
                                          long timeout)
    throws WorkException
  {
    WorkWrapper workWrapper = createWorkWrapper(listener, work, timeout, context);
    m_executor.submitWork(workWrapper, validStartTimeout(timeout));
    workWrapper.blockUntilWorkCompleted();
  }

  /**
   * The work runs on the calling server thread in both branches; the wrapper is built only when a
   * listener or an execution context has to be honoured.
   */
  private void doWorkFromServerThread( Work work,
                                       ExecutionContext context,
                                       WorkListener listener,
                                       long timeout)
    throws WorkException
  {
    // If called from server thread with no callbacks and no execution context, just run inline.
    if (listener == null && context == null)
    {
      // No accepted, started or completed events are fired on this path.
      doWorkInline(work);
    }
    else
    {
      WorkWrapper workWrapper = createWorkWrapper(listener, work, timeout, context);
      // The accepted event is fired here directly because this work is run by the wrapper instead
      // of being submitted to the executor.
      workWrapper.fireWorkAccepted();
      workWrapper.doWork();
    }
  }

  /**
   * Stamps the wrapper with the current time and the calling thread's context container, then
   * rejects it at once if its execution context already carries an active transaction.
   */
  private WorkWrapper createWorkWrapper(WorkListener listener,
                                        Work work,
                                        long timeout,
                                        ExecutionContext context)
    throws WorkException
  {
    if (listener == null)
      listener = m_emptyListener;

    WorkListenerWrapper listenerWrapper = new WorkListenerWrapper(listener);

    WorkWrapper workWrapper =
      new WorkWrapper( work,
                       System.currentTimeMillis(),
                       timeout,
                       listenerWrapper,
                       context,
                       ThreadState.getCurrentState().contextContainer,
                       m_workRunner);

    // Fail immediately if work already has a transaction in progress.
    failIfTxCurrentlyExecuting(workWrapper);

    return workWrapper;
  }

  /*
   * Runs work within the current thread - no thread pooling.
   * When work completes or fails, no callbacks are made.
   * throws WorkCompletedException if work failed.
   */
  private void doWorkInline(Work work)
      throws WorkCompletedException
  {
    try
    {
      work.run();
    }
    catch (Exception t)
    {
      // Any checked or runtime exception from run is wrapped; Errors are not caught and propagate
      // unchanged.
      throw new WorkCompletedException(t);
    }
  }

  private boolean isApplicationServerThread()
  {
   return (Thread.currentThread() instanceof ApplicationServerThread);
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer();

    sb.append("\nWorkManagerImpl: ");
    sb.append("\n\tminPoolSize is " + m_executor.getMinimumPoolSize());
    sb.append("\n\tmaxPoolSize is " + m_executor.getMaximumPoolSize());
    sb.append("\n\tkeepAliveTime is " + m_executor.getKeepAliveTime());

    return sb.toString();
  }

  /**
   * persist has to be computed before setDebugFromMBean, which copies enable into the
   * configuration and would make the comparison always false; with a null configuration nothing is
   * stored.
   */
  public void setDebug(boolean enable)
  {
    boolean persist = (m_threadPoolConfig != null) ?
                      ((m_threadPoolConfig.isPoolDebug() != enable) ? true : false) : false;
    setDebugFromMBean(enable);

    if (persist)
    {
      persistConfigChange();
    }
  }

  public void setDebugFromMBean(boolean enable)
  {
    // m_debug is static, so this switches the trace output for every WorkManagerImpl instance.
    m_debug = enable;

    if ((m_threadPoolConfig != null) && (m_threadPoolConfig.isPoolDebug() != enable))
    {
      m_threadPoolConfig.setPoolDebug(enable);
    }
  }

  /**
   * Static, so it can be called without a manager instance; it prints to standard output only
   * while debug is on.
   */
  public static void log(String message)
  {
    if (m_debug)
    {
      System.out.println(message);
    }
  }

  /**
   * The executor is stopped before the MBean is removed, so the pool cannot be reached through JMX
   * afterwards.
   */
  public void destroy()
  {
    m_executor.shutdownNow();

    // Un-register MBean from MBeanServer
    unregisterMBean();
  }

  /**
   * This and the other package-private accessors below delegate directly to the executor and keep
   * no state in this class.
   */
  void releaseThread()
  {
    m_executor.releaseThread();
  }

  int getReservedThreadCount()
  {
    return m_executor.getReservedThreadCount();
  }

  /**
   * Get current number of threads in pool.
   */
  public int getPoolSize()
  {
    return m_executor.getPoolSize();
  }

  public int getQueueSize()
  {
    return m_executor.getQueueSize();
  }

  int getWorkerThreadsWaitingForTask()
  {
    return m_executor.getWorkerThreadsWaitingForTask();
  }

  /**
   * Synchronized on this manager, so concurrent submissions run this check one at a time.
   */
  private synchronized void failIfTxCurrentlyExecuting(WorkWrapper workWrapper)
      throws WorkCompletedException
  {
    if (m_logger.isLoggable(Level.FINEST))
    {
      m_logger.finest( "Thr[" + ThreadState.getCurrentState().toString() + "]-" +
                "WorkManagerImpl:failIfTxCurrentlyExecuting begin");
    }

    // If no execution context has been provided, skip the check
    if (workWrapper.getExContext() == null)
    {
      // With no execution context there is no transaction to check.
      return;
    }

    // If client's tx being propagated, fail the work
    if (workWrapper.getExContext().isActive())
    {
      WorkCompletedException ex
        = new WorkCompletedException();
      // TX_CONCURRENT_WORK_DISALLOWED tells the submitter that the work was refused because its
      // transaction is already active.
      ex.setErrorCode(WorkCompletedException.TX_CONCURRENT_WORK_DISALLOWED);
      if (m_logger.isLoggable(Level.FINE))
      {
        m_logger.fine( "Thr[" + ThreadState.getCurrentState().toString() + "]-" +
                  "WorkManagerImpl:failIfTxCurrentlyExecuting rejecting work");
      }
      // The listener is told about the rejection before the same exception is thrown to the
      // submitter.
      workWrapper.fireWorkRejected(ex);
      throw ex;
    }
  }

  /*
   * Validates the start timeout and issues a warning if it is negative.
   * If positive, returns the timeout, otherwise returns 0.
   */
  private long validStartTimeout(long timeout)
  {
    // Example: -5 logs a warning and yields 0, 0 stays 0, and 3000 is returned unchanged;
    // WorkManager.INDEFINITE is positive and passes through as is.
    if (timeout < 0)
    {
      // Negative start timeout is an error, but allow the work anyway
      JCAWorkMessages.warningInvalidWMStartTimeout();
    }

    return (timeout > 0) ? timeout : 0;
  }

  private void createWorkRunner()
  {
      // Every wrapper shares this single runner; it asks the executor to run the wrapper only if
      // the pool is not full and reports whether the executor took it.
      m_workRunner = new WorkRunner()
      {
          public boolean runWork( WorkWrapper workWrapper )
          {
              boolean retVal = false;

              // Holding the executor's monitor makes the fullness check and the hand-off a single
              // step with respect to other code that locks m_executor.
              synchronized( m_executor )
              {
                  retVal = m_executor.runWorkIfPoolNotFull( workWrapper );
              }

              return retVal;
          }
      };

  }

  /*
   * Methods used for DMS
   */
  static NounIntf getNoun()
  {
    // Created on the first call and cached in the static field; it stays null while DMS_GATE is
    // false.
    if ((c_noun == null) && ApplicationServer.DMS_GATE)
    {
      c_noun = ApplicationServer.nounFactory().create(
                      Application.getJ2eeNoun(),
                      "Work Management Pool",
                      "oc4j_workManagementPool");
    }

    return c_noun;
  }

  static EventIntf getWorkRejectedEvent()
  {
    // Depends on getNoun; if no noun is available the event stays null and a later call tries
    // again.
    if ((c_workRejectedEvent == null) && ApplicationServer.DMS_GATE)
    {
      NounIntf wmNoun = getNoun();
      if (wmNoun != null)
      {
        c_workRejectedEvent = ApplicationServer.eventFactory().create(
                                    wmNoun,
                                    "workRejected",
                                    "number of rejected work submissions");
      }
    }
    return c_workRejectedEvent;
  }

  static PhaseEventIntf getWorkStartDurationEvent()
  {
    if ((c_workStartDurationEvent == null) && ApplicationServer.DMS_GATE)
    {
      NounIntf wmNoun = getNoun();
      if (wmNoun != null)
      {
        c_workStartDurationEvent = ApplicationServer.phaseEventFactory().create(
                                      wmNoun,
                                      "workStartDuration",
                                      "Duration between work accepted and work started events");
        c_workStartDurationEvent.deriveMetric(46);
      }
    }
    return c_workStartDurationEvent;
  }

  /**
   * Method to register MBean for the Work-Management thread pool
   */
  private void registerMBean()
  {
    // Any bean still registered under the same ObjectName is removed first, so registration
    // replaces it instead of failing with InstanceAlreadyExistsException.
    MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();
    ThreadPool mbean = new ThreadPool(this, m_poolThreadName);
    try
    {
      if (oc4jMBeanServer.isRegistered(mbean.getObjectName()))
      {
        oc4jMBeanServer.unregisterMBean(mbean.getObjectName());
      }
      // The ThreadPool is wrapped as a model MBean before registration; every JMX exception is
      // printed and rethrown as JMXRuntimeException, which aborts the constructor.
      oc4jMBeanServer.registerMBean(ModelMBeanFactory.getModelMBean(mbean), mbean.getObjectName());
    } catch (MalformedObjectNameException e){
      e.printStackTrace();
      throw new JMXRuntimeException(e);
    } catch (MBeanRegistrationException e){
      e.printStackTrace();
      throw new JMXRuntimeException(e);
    } catch (InstanceAlreadyExistsException e){
      e.printStackTrace();
      throw new JMXRuntimeException(e);
    } catch (InstanceNotFoundException e){
      e.printStackTrace();
      throw new JMXRuntimeException(e);
    } catch (NotCompliantMBeanException e){
      e.printStackTrace();
      throw new JMXRuntimeException(e);
    } catch (MBeanException e){
      e.printStackTrace();
      throw new JMXRuntimeException(e);
    }


  }

  /**
   * Method to un-register MBean for the Work-Management thread pool
   */
  private void unregisterMBean()
  {
    try
    {
      MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();
      // A new ThreadPool is built here only to get the ObjectName for m_poolThreadName; nothing
      // happens if no bean is registered under it.
      ThreadPool mbean = new ThreadPool(this, m_poolThreadName);
      if (oc4jMBeanServer.isRegistered(mbean.getObjectName()))
      {
        oc4jMBeanServer.unregisterMBean(mbean.getObjectName());
      }
    } catch(MalformedObjectNameException e){
      e.printStackTrace();
      throw new JMXRuntimeException(e);
    }
    catch(InstanceNotFoundException e){
      e.printStackTrace();
      throw new JMXRuntimeException(e);
    }
    catch(MBeanRegistrationException e){
      e.printStackTrace();
      throw new JMXRuntimeException(e);
    }
  }

  /****** METHODS BELOW ARE RELATED TO WORK MANAGER AS A THREAD POOL *********/
  /**
   * Work Manager Thread Pool configuration
   */
  private WorkManagerThreadPoolConfig m_threadPoolConfig = null;

  /**
   * Stores the whole server configuration through m_config.store(), or does nothing when no
   * configuration was given; any failure other than ClassCastException is rethrown unchecked as
   * JMXRuntimeException.
   */
  public void persistConfigChange()
  {
    if (m_config != null)
    {
      try
      {
        m_config.store();
      }
      // A cast failure while storing is ignored
      catch (ClassCastException e)
      {
      }
      catch (Exception e)
      {
        throw new JMXRuntimeException(e);
      }
    }
  }

   /**
   * Names of the threads currently executing work
   */
  public String[] getExecutingThreadNames()
  {
    return m_executor.getExecutingThreadNames();
  }

  /**
   * Accessor to minimum pool size for Work Manager thread pool
   */
  public int getMinPoolSize()
  {
    // This getter and the ones next to it read the live executor values, not m_threadPoolConfig.
    return m_executor.getMinimumPoolSize();
  }

   /**
    * Accessor to maximum pool size for Work Manager thread pool
    */
  public int getMaxPoolSize()
  {
    return m_executor.getMaximumPoolSize();
  }

  /**
   * Accessor to maximum idle time before timeout
   */
  public long getKeepAliveTime()
  {
    return m_executor.getKeepAliveTime();
  }

  public boolean isDebug()
  {
    return m_debug;
  }

  public long getQueueCapacity()
  {
    return m_executor.getQueueCapacity();
  }

  /**
   * Mutator for minimum pool size for Work Manager thread pool
   */
  public void setMinPoolSize(int size)
  {
    // Each public setter applies the change and then stores the configuration, whereas the
    // FromMBean variants apply it without storing.
    setMinPoolSizeFromMBean(size);
    persistConfigChange();
  }

  /**
   * Specialized method for setting min pool size for the thread pool through MBean
   */
  public void setMinPoolSizeFromMBean(int size)
  {
    // The executor is changed first and the configuration then mirrors it; the value is passed on
    // as given.
    m_executor.setMinimumPoolSize(size);

    if (m_threadPoolConfig != null)
    {
      m_threadPoolConfig.setMinPoolSize(size);
    }
  }

  /**
   * Modifier for maximum pool size for Work Manager thread pool
   */
  public void setMaxPoolSize(int size)
  {
    setMaxPoolSizeFromMBean(size);
    persistConfigChange();
  }

  /**
   * Specialized method for setting max pool size for the thread pool through MBean
   */
  public void setMaxPoolSizeFromMBean(int size)
  {
    // Same pattern as the minimum: executor first, then the configuration copy if there is one.
    m_executor.setMaximumPoolSize(size);

    if (m_threadPoolConfig != null)
    {
      m_threadPoolConfig.setMaxPoolSize(size);
    }
  }

  /**
   * Maximum amount of time for which idle threads will be kept alive
   * Mutator for the keep-alive-time millis
   */
  public void setKeepAliveTime(long timeInMs)
  {
    setKeepAliveTimeFromMBean(timeInMs);
    persistConfigChange();
  }

  /**
   * Specialized method for setting keep-alive time for the thread pool through MBean
   */
  public void setKeepAliveTimeFromMBean(long timeInMs)
  {
    // Same pattern as the pool sizes: executor first, then the configuration copy if there is one.
    m_executor.setKeepAliveTime(timeInMs);

    if (m_threadPoolConfig != null)
    {
      m_threadPoolConfig.setKeepAliveTime(timeInMs);
    }
  }
  /**
   * Returns the users currently connected, as reported by the executor
   */
  public Set getConnectedUsers()
  {
    // Like getApplicationsInUse below, this returns whatever collection the executor reports.
    return m_executor.getConnectedUsers();
  }

  /**
   * Returns the applications currently in use, as reported by the executor
   */
  public Map getApplicationsInUse()
  {
    return m_executor.getApplicationsInUse();
  }

  /**
   * Name of this thread pool
   */
  public String getThreadPoolName()
  {
    // This is the name that keys the MBean registration and is also the value of m_poolThreadName
    // built in the constructor.
    return m_poolThreadName;
  }

    // Loads a class by name, turning a missing class into NoClassDefFoundError
    static Class classForName (String pName)
    {
	// ClassNotFoundException is made the cause of a NoClassDefFoundError, so this unchecked error
	// can be thrown from a static initialiser.
	try
	    {
		return Class.forName (pName);
	    }
	catch (ClassNotFoundException cnf)
	    {
		throw (NoClassDefFoundError) (new NoClassDefFoundError ()).initCause (cnf);
	    }
    }

}

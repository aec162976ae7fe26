/*
 * Keeps idle bean contexts in a circular array that allocateContext hands out and releaseContext
 * takes back, creating and destroying contexts through the subclass hooks createContextImpl and
 * destroyContextImpl. The pooled and active counters are guarded by this object's monitor. They
 * decide whether a caller gets a pooled context or a newly created one, or waits because a
 * positive max has been reached. initialize must run after construction to fill the pool up to
 * min, and setMinInstance and setMaxInstance grow, trim or resize the pool at runtime. shutdown
 * sets max to -1, which makes later releases destroy contexts instead of pooling them. expirePool
 * destroys idle contexts older than the cache timeout, down to min.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.logging.EJBPoolingMessages;
import com.dorbevel.server.ejb.logging.EJBRuntimeMessages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;

import javax.ejb.EJBContext;
import javax.transaction.Transaction;

import oracle.dms.instrument.GroupRefresh;
import oracle.dms.instrument.StateIntf;

/**
 * 
 * A generic bean pool for different kind of beans (stateless sesssion, stateful
 * session, entity). 
 */
public abstract class BeanPool implements GroupRefresh
{
  /**
   * Initial array length, used when neither max nor min is positive.
   */
  private static int             DEFAULT_QUEUE_SIZE = 20;

  /**
   * Growth step: with max 0 the array grows by this much once it fills, and a positive min with no
   * max gets this much extra room at construction.
   */
  private static int             DEFAULT_QUEUE_INCREMENT = 10;

  /**
   * Read once when the class loads; with Boolean.valueOf any value other than "true"
   * (case-insensitive) stops the caller's transaction from being suspended around create and
   * destroy.
   */
  private static boolean           suspendCurrentTx = Boolean.valueOf(System.getProperty("oc4j.ejb.pooling.suspend.tx", "true"));

  /**
   * Target count of active plus pooled contexts; the constructor forces it into the range 0..max.
   */
  protected int                  min;

  /**
   * Bound on active plus pooled contexts: 0 means unbounded with a growing array, and a negative
   * value means shut down, so released contexts are destroyed.
   */
  protected int                  max;

  /**
   * Number of threads blocked in wait() on this pool; releaseContext calls notify only when it is
   * positive.
   */
  protected int                  waitingForInstance = 0;

  /**
   * In allocateContext, 0 waits with no limit, and a negative value throws TimeoutExpiredException
   * at once when nothing is pooled.
   */
  protected long                 maxWaitMilliSecond = 0;

  /**
   * Idle age after which expirePool destroys a pooled context; 0 or less turns expiry off.
   */
  protected long poolTimeout; // milliseconds

  /**
   * The last time the pool has been expired.
   */
  private long lastPoolExpiration;

  /**
   * Live entries run from startIdx forward for pooledCount slots, wrapping at the end; dequeue
   * nulls the slots it frees.
   */
  private EJBContext[]           pool;

  /**
   * startIdx is the next slot dequeue reads and endIdx the next slot enqueue writes; they are
   * equal both when empty and when full, so pooledCount tells the two apart.
   */
  private int                    startIdx = 0,
                                 endIdx = 0;

  /**
   * The high-water marks only ever grow and are pushed to the monitoring states by refresh.
   */
  private int                    pooledCount = 0,
                                 pooledCountHighWaterMark = 0,
                                 activeCount = 0,
                                 activeCountHighWaterMark = 0;

  /**
   * Monitoring states from the config; initDMSSensors registers this pool as their refresh
   * callback.
   */
  protected StateIntf pooledCountStatistic;
  protected StateIntf activeCountStatistic;

  private BeanPoolConfig config;

  public BeanPool(BeanPoolConfig config)
  {
    this.config = config;

    // Needs only config, which is set on the line above.
    initDMSSensors ();

    min = config.getMinInstances();
    max = config.getMaxInstances();
    maxWaitMilliSecond = config.getCallTimeout();
    // The config's cache timeout is in seconds, so 60 gives 60000 ms.
    poolTimeout = config.getCacheTimeout() * 1000;
    // Starts the expiry clock, so the first expirePool pass comes one poolTimeout after
    // construction.
    lastPoolExpiration = System.currentTimeMillis(); // currently not
                                                     // persistent accross
                                                     // VM's

    if (max > 0 && max < min)
      min = max;
    // With max 5 and min 10 the check above has already set min to 5; a negative min from the
    // config becomes 0 here.
    if (min < 0) // makes problems with array
      min = 0; // without that...

    // Array length is max when positive (max 5 gives 5), else min plus 10 (min 4 gives 14), else
    // 20.
    int poolSize = DEFAULT_QUEUE_SIZE;
    if (max > 0)
      poolSize = max;
    else if (min > 0)
      poolSize = min + DEFAULT_QUEUE_INCREMENT;
    pool = new EJBContext[poolSize];
  }

  /**
   * Fills the pool with new contexts until active plus pooled reaches min.
   */
  public void initialize() {
    EJBPoolingMessages.fineInitializingBeanPooling(getConfig());
    onMinInstanceUpdate();
  }

  /**
   * With max at -1, onMaxInstanceUpdate destroys every pooled context; config is cleared only
   * afterwards because the destroy path logs with it.
   */
  public void shutdown() {
    EJBPoolingMessages.fineShutdownBeanPool(getConfig());
    max = -1;
    onMaxInstanceUpdate();
    config = null;
  }

  /**
   * Callers hold the monitor; the poolTime stamp is what releaseContext and expirePool read.
   */
  protected void enqueue(EJBContext context)
  {
    pool[endIdx] = context;
    if (++endIdx >= pool.length)
      endIdx = 0;

    pooledCount++;

    if (pooledCount > pooledCountHighWaterMark)
      pooledCountHighWaterMark = pooledCount;
    ((AbstractEJBContext) context).poolTime = System.currentTimeMillis();

    // With max 0, the write that fills the last free slot makes endIdx catch up to startIdx, so
    // the array grows by 10 before a later enqueue could overwrite the oldest entry.
    if (max == 0 && startIdx == endIdx)
      resize(pool.length + DEFAULT_QUEUE_INCREMENT);
  }

  /**
   * BUT: pool must be set AFTER old values are queried !!! otherwise old
   * pool != new values (actives may dirty the old pool)
   */
  protected void resize(int size)
  {
    // Copies the live entries in order: first from startIdx to the old end, then the wrapped part
    // from 0. For example, with length 4, startIdx 3 and 4 pooled, slot 3 and then slots 0..2 land
    // at 0..3.
    EJBContext[] temp = new EJBContext[size];

    System.arraycopy(pool, startIdx, temp, 0, pool.length - startIdx);
    if (startIdx > 0)
      System.arraycopy(pool, 0, temp, pool.length - startIdx, startIdx);
    startIdx = 0;
    // Live entries now start at 0, so the next free slot is pooledCount; for a full array that is
    // the old length, the first new slot.
    endIdx = pooledCount;
    
    pool = temp;
  }

  /**
   * Takes the oldest entry; callers hold the monitor and check pooledCount first. Resetting
   * poolTime to 0 marks the context as out of the pool for releaseContext's duplicate check.
   */
  protected EJBContext dequeue()
  {
    EJBContext context = pool[startIdx];
    pool[startIdx] = null;
    if (++startIdx >= pool.length)
      startIdx = 0;
    pooledCount--;
    ((AbstractEJBContext) context).poolTime = 0; // 0 if not pooled
    return context;
  }

  /**
   * Returns the oldest pooled context without removing it.
   */
  protected EJBContext peek()
  {
    return pool[startIdx];
  }

  /**
   * A slot is reserved with activeCount++ under the lock before createContext runs outside it, so
   * concurrent callers cannot pass a positive max. If creation or beforePassToClient throws, the
   * reservation is given back.
   */
  public EJBContext allocateContext()
  {
    EJBContext context = null;
    // Remaining wait budget: with a timeout of 1000, waking after 300 leaves 700 for the next
    // wait.
    long newCallTimeout = maxWaitMilliSecond;
    synchronized (this)
    {
      while (true)
      {
        if (pooledCount > 0)
        {
          activeCount++;
          context = dequeue();
        }
        else if (max > 0 && activeCount >= max)
        { // wait
          long startTime = System.currentTimeMillis();
          try
          {
            waitingForInstance++;
            if (newCallTimeout >= 0)
              wait(newCallTimeout);
          }
          catch (InterruptedException e)
          {
          }
          finally
          {
            waitingForInstance--;
              // Only a finite timeout is counted down; with 0 the loop keeps waiting until a
              // context is pooled.
              if (maxWaitMilliSecond != 0)
                newCallTimeout -= (System.currentTimeMillis() - startTime);
            // Throws only while nothing is pooled, so a context released right at the deadline is
            // still taken on the next pass.
            if (maxWaitMilliSecond != 0 && newCallTimeout <= 0 && pooledCount == 0)
            {
              EJBPoolingMessages.warningTimeoutReached(getConfig());
              throw new TimeoutExpiredException("timeout expired waiting for an instance");
            }
          }
          // Rechecks from the top, since another thread may have taken the released context first.
          continue;
        }
        else
          activeCount++;
        if (activeCount > activeCountHighWaterMark)
          activeCountHighWaterMark = activeCount;
        break;
      }
    }

    try {
      // A null context means a slot was reserved instead of a pooled context taken; creating it
      // outside the lock lets other threads allocate and release meanwhile.
      if (context == null)
        context = createContext();
      beforePassToClient(context);
    } catch (RuntimeException e) {
      synchronized(this) {
        activeCount--;
      }
      throw e;
    }
    if (EJBPoolingMessages.m_logger.isLoggable(Level.FINEST)) {
      EJBPoolingMessages.finestAllocateInstance(getConfig(), context);
    }
    return context;
  }

  /**
   * A nonzero poolTime means the context is already pooled, so a second release returns early and
   * activeCount is not decremented twice. Destruction happens outside the lock, and afterwards the
   * pool is refilled if active plus pooled fell below min.
   */
  public void releaseContext(EJBContext context, boolean toBeDiscarded) {
    if (EJBPoolingMessages.m_logger.isLoggable(Level.FINEST)) {
      EJBPoolingMessages.finestReleaseInstance(getConfig(), context);
    }
    boolean addedToPool = false;
    synchronized(this) {
      if (((AbstractEJBContext) context).poolTime != 0) { // check for duplicate return
        return;
      }
      activeCount--;
      // Pools only when not discarding and max is 0, or when max is positive with room left. For
      // example, with max 5, 3 pooled and 2 active after the decrement, 5 is not below 5, so the
      // context is destroyed.
      if (max >= 0 && !toBeDiscarded && (max <= 0 || pooledCount + activeCount < max)) {
        enqueue(context);
        addedToPool = true;
        // Wakes one thread waiting on this monitor, in allocateContext or waitForPool.
        if (waitingForInstance > 0)
          notify();
      }
    }
    
    if (!addedToPool) {
      destroyContext(context, toBeDiscarded);
      if (activeCount + pooledCount < min)
        onMinInstanceUpdate();
    }
  }

  /**
   * This method is called when the min instance is changed.
   */
  private synchronized void onMinInstanceUpdate() {
    // A negative max means shut down, so all pooled contexts are destroyed instead of topping up.
    if (max < 0) {
      //discard pooled instances to the new min
      reduceBeanInstances(pooledCount);
      return;
    }
    
    //create instances (activeCount + pooledCount = min)
    int total = activeCount + pooledCount;
    // Creates only the shortfall: min 5 with 1 active and 2 pooled creates 2, all while holding
    // the monitor.
    for (int i = total; i < min; i++) {
      EJBContext _context = createContext();
      enqueue(_context);
    }
  }

  /**
   * This method is called when the max instance is changed.
   */
  private synchronized void onMaxInstanceUpdate() {
    //if max=0 we do not have to update anything.
    if (max == 0) {
      return;
    }
    
    if (max < 0) {
      //discard pooled instances to destroy state
      reduceBeanInstances(pooledCount);
      return;
    }
    
    //when total = activeCount + pooledCount > max, reduce pooled instance
    //to (activeCount + pooledCount = max)
    int total = activeCount + pooledCount;
    // Only pooled contexts can be destroyed, so the cut is capped at pooledCount. With max 4, 3
    // active and 3 pooled, 2 are destroyed; with 5 active and 1 pooled only 1 goes, and the excess
    // active contexts are destroyed as they are released.
    if (total > max) {
      int delta = total - max;
      reduceBeanInstances((delta > pooledCount) ? pooledCount : delta);
    }
    
    //resize pool to new max size;
    if (max > pool.length) {
      // Lets up to max contexts be pooled, since enqueue grows the array only when max is 0.
      resize(max);
    }
  }
  
  /**
   * Discard pooled instances.
   */
  private void reduceBeanInstances(int reduced) {
    // Destroys the oldest first while the caller holds the monitor; reduced must not exceed
    // pooledCount.
    for (int i = 0; i < reduced; i++) {
      //dequeue the first pooled to destroy
      EJBContext _context = dequeue();
      destroyContext(_context, false);
    }
  }

  /**
   * Runs at most once per poolTimeout and keeps at least min contexts pooled.
   */
  public void expirePool()
  {
    long currentTime = System.currentTimeMillis();

    // the expired instances are collected under the lock and
    // removed/destroyed without synchronization
    if (poolTimeout > 0 && currentTime - lastPoolExpiration >= poolTimeout) {
      EJBPoolingMessages.fineExpiringBeanPoolInstances(getConfig());

      ArrayList expired = new ArrayList();
      synchronized (this) {
        // Entries were pooled in order, so the first one not yet expired stops the scan. For
        // example, with min 2, a 60 s timeout and pooled ages 90 s, 70 s, 30 s, 10 s, two are
        // removed.
        while (pooledCount > min) {
          long poolTime = ((AbstractEJBContext)peek()).poolTime;
          if (currentTime - poolTime > poolTimeout) {
            EJBContext context = dequeue();
            expired.add(context);
          }
          else {
            break;
          }
        }
      }

      Iterator i = expired.iterator();
      while (i.hasNext()) {
        EJBContext context = (EJBContext)i.next();
        destroyContext(context, false);
      }

      // Stamped even when nothing expired, so the next pass waits a full poolTimeout.
      lastPoolExpiration = currentTime;
    }
  }

  protected long getLastPoolExpiration() {
    return this.lastPoolExpiration;
  }

  protected void setLastPoolExpiration(long time) {
    this.lastPoolExpiration = time;
  }

  /**
   * Runs createContextImpl with this pool's container on the thread and, by default, the caller's
   * transaction suspended; both are restored in finally. Checked exceptions are wrapped by
   * EJBUtils.createEJBException with the bean name, and runtime exceptions pass through unchanged.
   */
  protected EJBContext createContext()
  {
    if (EJBPoolingMessages.m_logger.isLoggable(Level.FINER)) {
      EJBPoolingMessages.finerCreateInstance(getConfig());
    }

    ThreadState threadState = ThreadState.getCurrentState();
    ContextContainer previousContainer = threadState.contextContainer;
    threadState.contextContainer = getContextContainer();
    Transaction tx = suspend();
    try {
      return createContextImpl();
    } catch (Exception e) {
      if (e instanceof RuntimeException)
        throw (RuntimeException) e;
      throw EJBUtils.createEJBException("Exception while creating bean/context instance for " +
        "bean " + getConfig().getBeanName(), e);
    } finally {
      threadState.contextContainer = previousContainer;
      resume(tx);
    }
  }

  protected abstract EJBContext createContextImpl() throws Exception;

  protected abstract ContextContainer getContextContainer();

  /**
   * When toBeDiscarded is set it only logs, so neither destroyContextImpl nor resetFields runs;
   * otherwise resetFields runs even if destroy fails.
   */
  protected void destroyContext(EJBContext context, boolean toBeDiscarded) {
    if (EJBPoolingMessages.m_logger.isLoggable(Level.FINER)) {
      EJBPoolingMessages.finerDestroyInstance(getConfig(), context, toBeDiscarded);
    }
    
    if (toBeDiscarded) return; // instance has been removed

    ThreadState threadState = ThreadState.getCurrentState();
    ContextContainer previousContainer = threadState.contextContainer;
    threadState.contextContainer = getContextContainer();

    Transaction tx = suspend();

    try {
      destroyContextImpl(context, toBeDiscarded);
    } catch (Exception e) {
      if (e instanceof RuntimeException)
        throw (RuntimeException) e;
      throw EJBUtils.createEJBException("Exception while removing/destroying bean/context instance " +
        "for bean " + getConfig().getBeanName(), e);
    } finally {
      ((AbstractEJBContext)context).resetFields();
      threadState.contextContainer = previousContainer;
      resume(tx);
    }
  }

  protected abstract void destroyContextImpl(EJBContext context, boolean discardOnly) throws Exception;

  /**
   * Hook run on each allocated context before it is returned; a RuntimeException from it frees the
   * reserved slot.
   */
  protected void beforePassToClient(EJBContext context)
  {}

  /**
   * Rejects only a positive max below min, so 0 and negative values are accepted and take effect
   * at once.
   */
  public void setMaxInstance(int _newMax) {
    if ((_newMax > 0) && (_newMax<min))
      throw new IllegalArgumentException("new max is less than min");
    if (max != _newMax) {
      max = _newMax;
      EJBPoolingMessages.fineMaxInstancesUpdated(getConfig(), _newMax);
      onMaxInstanceUpdate();
    }
  }

  public int getMaxInstance() {
    return max;
  }

  /**
   * Checks min against max only when max is positive. Raising min creates contexts at once, while
   * lowering it destroys nothing; trimming is left to expirePool.
   */
  public void setMinInstance(int _newMin) {
    if ((max >= 0) && (max != 0) && (_newMin>max))
      throw new IllegalArgumentException("new min is greater than max");
    if (min != _newMin){
      min = _newMin;
      EJBPoolingMessages.fineMinInstancesUpdated(getConfig(), _newMin);
      onMinInstanceUpdate();
    }
  }

  public int getMinInstance() {
    return min;
  }
  
  public int getActiveCount() {
    return activeCount;
  }
  public int getPooledCount() {
    return pooledCount;
  }
  public int getActiveCountHighWaterMark() {
    return activeCountHighWaterMark;
  }
  public int getPooledCountHighWaterMark() {
    return pooledCountHighWaterMark;
  }

  /**
   * Each wakeup recomputes the remaining time from the fixed start and stops when it is not
   * positive; an interrupt or a negative timeout ends the wait. Wakeups come from releaseContext,
   * which notifies only when the context is pooled.
   */
  public synchronized void waitForPool() 
  {
    long startTime = System.currentTimeMillis();
    long waitTime = maxWaitMilliSecond;
    if (waitTime >= 0)
    {
      while (activeCount > 0)
      {
        waitingForInstance++;
        try
        {
          wait(waitTime);
        }
        catch (InterruptedException e)
        {
          break;
        }
        finally
        {
          waitingForInstance--;
        }
        
        waitTime = maxWaitMilliSecond - (System.currentTimeMillis() - startTime);
        if (waitTime > 0) {
          continue;
        }
        else {
          break;
        }
      }
    }
    
    if (activeCount > 0) 
    {
      // Timeout expired waiting for active calls of bean {0} to complete
      EJBRuntimeMessages.warningTimeoutWaitingForActiveCalls(getConfig().getBeanName());
    }
  }
  
  protected BeanPoolConfig getConfig() {
    return config;
  }

  /**
   * Returns null when the flag is off, and resume then does nothing.
   */
  protected Transaction suspend() {
    if (suspendCurrentTx)
      return EJBTransactionManager.getInstance().suspendLocal();
    else
      return null;
  }

  protected void resume(Transaction tx) {
    if (suspendCurrentTx)
      EJBTransactionManager.getInstance().resumeLocal(tx);
  }

  /**
   * A null state from the config is not registered.
   */
  protected void initDMSSensors () {
    activeCountStatistic = getConfig().getReadyCountState ();
    pooledCountStatistic = getConfig().getPooledCountState ();
    if (activeCountStatistic != null)
      activeCountStatistic.setRefresh (this);
    if (pooledCountStatistic != null)
      pooledCountStatistic.setRefresh (this);
  }

  /**
   * Each state gets its high-water mark, then its current count.
   */
  public void refresh () {
    pooledCountStatistic.update (pooledCountHighWaterMark);
    pooledCountStatistic.update (pooledCount);
    activeCountStatistic.update (activeCountHighWaterMark);
    activeCountStatistic.update (activeCount);
  }
}

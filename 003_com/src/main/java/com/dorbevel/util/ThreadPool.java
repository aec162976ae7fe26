package com.dorbevel.util;

import EDU.oswego.cs.dl.util.concurrent.BoundedBuffer;
import EDU.oswego.cs.dl.util.concurrent.Channel;
import EDU.oswego.cs.dl.util.concurrent.LinkedQueue;
import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

/**
 * Runs tasks on threads made by its ThreadPoolFactory: after initPooled through a pooled executor
 * with the configured sizes and queue, after initThreaded (the default init) on a new thread per
 * task.
 */
public class ThreadPool implements oracle.oc4j.util.TaskLauncher
{
  private ThreadGroup threadGroup;
  private final boolean runAsDaemon;
  private ClassLoader classLoader;
  private ThreadPoolFactory factory;
  private long stackSize;
  private int minPoolSize = 1;
  private int maxPoolSize = 1024;
  private long keepAliveTime = 60000;
  /**
   * 0 picks an unbounded LinkedQueue at initPooled; getQueueCapacity reports it as
   * Integer.MAX_VALUE.
   */
  private int queueSize;
  private boolean debug;
  private PooledExecutor pool;
  /**
   * Assigned only when initPooled builds a bounded queue; getQueueSize reads it.
   */
  private BoundedBuffer queue;

  public ThreadPool(ThreadGroup threadGroup, boolean runAsDaemon)
  {
    this.threadGroup = threadGroup;
    this.runAsDaemon = runAsDaemon;
    // The factory keeps its own copy of the group, so setThreadGroup updates both.
    this.factory = new ThreadPoolFactory(this, threadGroup, runAsDaemon);
  }

  /** Starts the pool; the default runs every task on a thread of its own. */
  public void init()
  {
    initThreaded();
  }

  protected synchronized void initThreaded()
  {
    // With no pool, launch starts a new factory thread for each task.
    pool = null;
  }

  /** Switches to a pooled executor; a queue size above 0 bounds the waiting tasks, 0 leaves them unbounded. */
  protected synchronized void initPooled()
  {
    Channel channel;
    if (queueSize > 0)
      channel = queue = new BoundedBuffer(queueSize);
    else
      channel = new LinkedQueue();
    // Built through an overridable method, so subclasses can supply their own executor; the
    // configured sizes and keep-alive are applied afterwards.
    pool = newPooledExecutor(channel, maxPoolSize);
    pool.setMinimumPoolSize(minPoolSize);
    pool.setMaximumPoolSize(maxPoolSize);
    pool.setKeepAliveTime(keepAliveTime);
    // Pool threads come from the same factory, so they get the pool's group, stack size and class
    // loader.
    pool.setThreadFactory(factory);
  }

  protected PooledExecutor newPooledExecutor(Channel channel, int maxPoolSize)
  {
    return new PooledExecutor(channel, maxPoolSize);
  }

  protected PooledExecutor newPooledExecutor()
  {
    return new PooledExecutor();
  }

  public synchronized PooledExecutor getPool()
  {
    return pool;
  }

  /** Runs the task on a pooled thread, or on a new thread when not pooled. */
  public void launch(Runnable task)
  {
    // The pool is read once under the lock; execute runs outside it, so a slow hand-off does not
    // hold up other callers of this pool.
    PooledExecutor executor = getPool();
    if (executor == null)
    {
      factory.newThread(task).start();
      return;
    }
    try
    {
      executor.execute(task);
    }
    catch (InterruptedException e)
    {
      // launch declares no checked exception, so the interrupt flag is restored and an unchecked
      // one is thrown.
      Thread.currentThread().interrupt();
      throw new IllegalStateException("Interrupted while handing a task to the thread pool");
    }
  }

  /** Stops the pool's idle and running workers; later launches get threads of their own. */
  public synchronized void destroy()
  {
    if (pool != null)
    {
      // After this, launch falls back to one thread per task until initPooled runs again.
      pool.shutdownNow();
      pool = null;
    }
  }

  public void printShort()
  {
    // Debug line: time in milliseconds, pool threads, queued tasks.
    System.out.println(System.currentTimeMillis() + ": TPool - P[" + getPoolSize() + "] Q[" + getQueueSize() + "]");
  }

  public ThreadGroup getThreadGroup() { return threadGroup; }

  /** New threads go to this group; null means the creating thread's group. */
  public synchronized void setThreadGroup(ThreadGroup threadGroup)
  {
    this.threadGroup = threadGroup;
    // The factory reads its own field, so both must change for new threads to follow.
    factory._threadGroup = threadGroup;
  }

  public ThreadPoolFactory getThreadPoolFactory() { return factory; }

  public synchronized void setThreadPoolFactory(ThreadPoolFactory factory)
  {
    this.factory = factory;
    // A running pool uses the new factory for the threads it makes from now on.
    if (pool != null) pool.setThreadFactory(factory);
  }

  public ClassLoader getClassLoader() { return classLoader; }
  /**
   * Set as the context class loader of threads made afterwards; with null they keep the creating
   * thread's loader.
   */
  public void setClassLoader(ClassLoader classLoader) { this.classLoader = classLoader; }

  public long getThreadStackSize() { return stackSize; }
  /**
   * 0, the default, leaves the stack size to the JVM.
   */
  public void setStackSize(long stackSize) { this.stackSize = stackSize; }

  public boolean isDebug() { return debug; }
  public void setDebug(boolean debug) { this.debug = debug; }

  public int getMinPoolSize() { return minPoolSize; }
  public int getMaxPoolSize() { return maxPoolSize; }

  public synchronized void setMinPoolSize(int size)
  {
    minPoolSize = size;
    if (pool != null) pool.setMinimumPoolSize(size);
  }

  public synchronized void setMaxPoolSize(int size)
  {
    maxPoolSize = size;
    if (pool != null) pool.setMaximumPoolSize(size);
  }

  public void setPoolSize(int min, int max)
  {
    // Max goes first, so when both grow the minimum never briefly exceeds the maximum.
    setMaxPoolSize(max);
    setMinPoolSize(min);
  }

  /** Threads running pool work (0 when not pooled). */
  public synchronized int getPoolSize()
  {
    return pool == null ? 0 : pool.getPoolSize();
  }

  public long getKeepAliveTime() { return keepAliveTime; }

  public synchronized void setKeepAliveTime(long time)
  {
    keepAliveTime = time;
    if (pool != null) pool.setKeepAliveTime(time);
  }

  /** The queue size used by the next initPooled. */
  public void setQueueSize(int size) { queueSize = size; }

  /** Tasks waiting for a thread (only known for a bounded queue). */
  public synchronized int getQueueSize()
  {
    return pool != null && queue != null ? queue.size() : 0;
  }

  /** Capacity of the waiting queue; Integer.MAX_VALUE when unbounded. */
  public long getQueueCapacity()
  {
    // Reports the configured size even before initPooled or when not pooled.
    return queueSize > 0 ? queueSize : Integer.MAX_VALUE;
  }

  public boolean isRunAsDaemon() { return runAsDaemon; }
}

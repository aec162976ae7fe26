package com.dorbevel.util;

/**
 * A thread made for a ThreadPool, in the pool's thread group, numbered by its factory.
 */
public class ThreadPoolThread extends Thread
{
  protected final ThreadPool pool;
  private int poolId;

  public ThreadPoolThread(ThreadPool pool, Runnable target, String name, boolean daemon, long stackSize)
  {
    // A thread made outside any pool (pool null) joins the current thread's group.
    super(pool == null ? null : pool.getThreadGroup(), target, name, stackSize);
    this.pool = pool;
    // The daemon flag must be set before start.
    setDaemon(daemon);
  }

  /**
   * This form leaves the daemon flag inherited from the creating thread; the int stack size widens
   * to long.
   */
  public ThreadPoolThread(ThreadPool pool, Runnable target, String name, ThreadGroup group, int stackSize)
  {
    super(group, target, name, stackSize);
    this.pool = pool;
  }

  public ThreadPool getThreadPool()
  {
    return pool;
  }

  /** The number the factory gave this thread. */
  public void setId(int id)
  {
    poolId = id;
  }

  public int getPoolId()
  {
    return poolId;
  }
}

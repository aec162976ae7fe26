package com.dorbevel.util;

import EDU.oswego.cs.dl.util.concurrent.ThreadFactory;

/**
 * Makes the threads of a ThreadPool: numbered ThreadPoolThreads in the pool's group with its
 * stack size and context class loader.
 */
public class ThreadPoolFactory implements ThreadFactory
{
  protected final ThreadPool _pool;
  protected ThreadGroup _threadGroup;
  protected final boolean _threadRunAsDaemon;
  protected int _counter;

  public ThreadPoolFactory(ThreadPool pool, ThreadGroup threadGroup, boolean runAsDaemon)
  {
    _pool = pool;
    _threadGroup = threadGroup;
    _threadRunAsDaemon = runAsDaemon;
  }

  public Thread newThread(Runnable command)
  {
    ThreadPoolThread t;
    synchronized (this)
    {
      // The name and id come from the same counter under the lock, so each number is unique and
      // matches its thread's name.
      t = new ThreadPoolThread(_pool, command, "ThreadPoolThread-" + _counter, _threadRunAsDaemon,
                               _pool.getThreadStackSize());
      t.setId(_counter++);
    }
    // The loader is read per thread, so a later setClassLoader affects only new threads.
    if (_pool.getClassLoader() != null) t.setContextClassLoader(_pool.getClassLoader());
    return t;
  }
}

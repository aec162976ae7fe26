package com.dorbevel.util;

/**
 * A task that is told which thread runs it.
 */
public interface AwareRunnable extends Runnable
{
  /**
   * thread is the thread executing this call.
   */
  void run(Thread thread);
}

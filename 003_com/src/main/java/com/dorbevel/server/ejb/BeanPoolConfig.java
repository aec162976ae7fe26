package com.dorbevel.server.ejb;

import oracle.dms.instrument.StateIntf;

/**
 * States DMS instrumentations.
 * There are two states monitored by this interface. One is the "ready"
 * count which is to show how many of the beans are "ready" (either being in tx or already done with tx and 
 * just "ready" for distribution). The other state is the "pooled" count.
 * which counts the number of beans know to the pool (active + ready).
 */

public interface BeanPoolConfig
{
  /**
   * 0 or less means no pre-created instances.
   */
  int getMinInstances();
  /**
   * Positive values are a hard cap, 0 means unbounded, and negative means shut down.
   */
  int getMaxInstances();
  /**
   * Milliseconds; a negative value makes allocation waits time out immediately.
   */
  long getCallTimeout();
  /**
   * Seconds.
   */
  int getCacheTimeout();
  
  String getBeanName();
  String getModuleName();
  String getApplicationName();
  
  StateIntf getReadyCountState ();
  StateIntf getPooledCountState ();
}

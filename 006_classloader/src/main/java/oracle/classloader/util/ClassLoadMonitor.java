package oracle.classloader.util;

import oracle.classloader.SharedCodeSourceSet;

/**
 * Drives the periodic housekeeping of the class-loading system. Each call of
 * doPeriodicMaintenance is one tick: code sources note the tick of their last read, and those
 * idle for enough ticks are closed (their archive files released) until they are read again.
 */
public class ClassLoadMonitor
{
  private static int epoch;

  private ClassLoadMonitor() {}

  /** The number of maintenance ticks so far. */
  public static synchronized int getEpoch()
  {
    return epoch;
  }

  /** Advances the tick and closes idle code sources. */
  public static void doPeriodicMaintenance()
  {
    int now;
    synchronized (ClassLoadMonitor.class)
    {
      // Ticks start at 1. The counter is advanced under the lock so that each call gets a distinct
      // tick.
      now = ++epoch;
    }
    // Maintenance runs outside the lock, so closing files does not block getEpoch.
    SharedCodeSourceSet.doPeriodicMaintenance(now);
  }
}

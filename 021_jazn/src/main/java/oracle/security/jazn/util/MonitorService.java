/*
 * Keeps registered objects up to date from one background daemon thread. Objects are held only
 * through weak references in a shared list guarded by the list's own lock. On each pass the thread
 * walks a snapshot of that list, drops references whose objects were collected and refreshes
 * objects that report being out of sync. It also drops any object whose check or refresh throws,
 * then sleeps for a configured interval. The single instance, and its thread, are created on the
 * first getService call.
 */
package oracle.security.jazn.util;

import java.lang.ref.WeakReference;
import java.security.AccessController;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.action.GetJAZNConfigPropertyAction;

public class MonitorService {
  /* ---------------------------------------------------*
   * Constants and Static Variables
   * -------------------------------------------------- */
  private static MonitorService _monitorService = null;
  private static final Logger LOGGER               = SecurityLogger.getLogger();
  private static final int    INIT_CAPACITY = 5;

  private static final Logger getLogger() { return LOGGER; }

  /**
   * Creation happens under the class lock, so concurrent first callers share one instance and
   * therefore one monitor thread.
   */
  public static synchronized MonitorService getService() {
    if (_monitorService == null) {
      _monitorService = new MonitorService();
    }

    return _monitorService;
  }

  /* ---------------------------------------------------*
   * Instance variables and Constructor / Init
   * -------------------------------------------------- */

  private ArrayList _syncObjs = new ArrayList(INIT_CAPACITY);
  /**
   * The thread is built in the field initializer, before the constructor body runs, so the
   * constructor can start it; building it reads the sleep interval from the JAZN configuration.
   */
  private MonitorThread _monitorThread = new MonitorThread();

  /**
   * MonitorService needs to be a singleton, to ensure that we have only one thread
   * running to do all the refreshes. If we make multiple services we will have multiple
   * threads running around, going through objects in the list, to sync them.
   * <br>
   */
  private MonitorService() {
    // kick off the monitor thread
    _monitorThread.setDaemon(true);
    // Daemon status is set before start(), so this endless loop does not keep the JVM from
    // exiting.
    _monitorThread.start();
  }

  /* ---------------------------------------------------*
   * Methods
   * -------------------------------------------------- */

  private void dump() {
    // The list lock is held while logging, so the size and entries printed describe one state of
    // the list.
    synchronized (_syncObjs) {
      int sz = _syncObjs.size();
      getLogger().log(Level.FINER, "_syncObjs.size()=" + sz);
      for (int i = 0; i < sz; i++) {
        WeakReference ref = (WeakReference)_syncObjs.get(i);
        getLogger().log(Level.FINER, "_syncObjs[" + i + "]=" + ref + " syncObj=" + ref.get());
      }
    }
  }

  /**
   * API to register an object that needs to be refreshed/updated regularly.
   * <br>
   */
  public void registerSynchronizable(Synchronizable syncObj) {
    if (getLogger().isLoggable(Level.FINER))
      getLogger().log(Level.FINER, "syncObj=" + syncObj);

    // Only a weak reference is kept, so registering does not keep the object alive. The caller
    // must hold a strong reference itself, or the object is dropped on a pass after it is
    // collected.
    WeakReference ref = new WeakReference(syncObj);
    registerSynchronizableRef(ref);
  }

  public void registerSynchronizableRef(WeakReference ref) {
    synchronized (_syncObjs) {
      _syncObjs.add(ref);
    }
    if (getLogger().isLoggable(Level.FINER))
      dump();
  }

  // The iterator walks a copy taken while holding the list lock; it is used afterwards
  // without the lock, and remove() takes the lock to remove from the list itself.
  private Iterator iterator() {
    final Iterator iterator;
    synchronized (_syncObjs) {
      // Because of the copy, the monitor thread calls isOutOfSync and refresh without holding the
      // list lock, so a slow refresh never blocks registration. References added during a pass are
      // seen on the next pass.
      iterator = new ArrayList(_syncObjs).iterator();
    }
    return new Iterator() {
      private Object current = null;
      public boolean hasNext() { return iterator.hasNext(); }
      public Object next() { current = iterator.next(); return current; }
      public void remove() {
        synchronized (_syncObjs) {
          // Removal matches by identity of the last returned reference, since WeakReference does
          // not override equals; if a reference was registered twice, its first entry is removed.
          _syncObjs.remove(current);
        }
      }
    };
  }

  /* ---------------------------------------------------*
   * Inner Class
   * -------------------------------------------------- */
  private class MonitorThread extends Thread {
    /**
     * This is the pause between passes in milliseconds. It stays 1000 when the configured value is
     * absent or does not parse as an integer.
     */
    private int SLEEP_TIME = 1000;

    private MonitorThread() {
      String sleep = (String) AccessController.doPrivileged(new GetJAZNConfigPropertyAction(JAZNConfig.getJAZNConfig(),
                                Env.MONITOR_SERVICE_SLEEP_INTERVAL, Env.MONITOR_SERVICE_SLEEP_INTERVAL_DEFAULT));

      if (getLogger().isLoggable(Level.FINER))
        getLogger().log(Level.FINER, "monitor.service..sleep.duration=" + sleep);

      if (sleep != null) {
        try {
          SLEEP_TIME = Integer.valueOf(sleep).intValue();
        } catch (Exception e) {
          // do nothing, use the defaults
        }
      }

      if (getLogger().isLoggable(Level.FINER))
        getLogger().log(Level.FINER, "MonitorThread initialized.");
    }

    public void run() {
      try {
        while (true) {
          Iterator syncIter = iterator();
          while (syncIter.hasNext()) {
            WeakReference ref = (WeakReference) syncIter.next();
            Synchronizable syncObj = (Synchronizable) ref.get();
            try {
              if (syncObj == null) {
                if (getLogger().isLoggable(Level.FINER))
                  getLogger().log(Level.FINER, "removing GC'ed ref=" + ref);
                // The collected object's reference is removed from the shared list, and continue
                // skips the sync check, which would fail on null.
                syncIter.remove();
                continue;
              }
              if (syncObj.isOutOfSync()) {
                if (getLogger().isLoggable(Level.FINER))
                  getLogger().log(Level.FINER, "syncObj=" + syncObj + " isOutOfSync()==TRUE");
                syncObj.refresh();
              }
            } catch (Throwable t) {
              if (getLogger().isLoggable(Level.FINER))
                getLogger().log(Level.FINER, t.getMessage(), t);
              try {
                // The null check keeps a reference already removed as collected from being removed
                // again. An object whose check or refresh throws is dropped and is not monitored
                // unless registered again.
                if (syncObj != null) {
                  if (getLogger().isLoggable(Level.FINER))
                    getLogger().log(Level.FINER, "Error while sync'ing: removing syncObj=" + syncObj);
                  syncIter.remove();
                }
              } catch (Throwable t1) {
                if (getLogger().isLoggable(Level.FINER))
                  getLogger().log(Level.FINER, t1.getMessage(), t1);
              }
            }
          }
          // The sleep comes after the pass, so the time between passes is the interval plus
          // however long the pass took.
          Thread.sleep(SLEEP_TIME);
        }
      } catch (Exception e) {
        if (getLogger().isLoggable(Level.FINER))
          getLogger().log(Level.FINER, e.getMessage(), e);
      }
    }
  }
}

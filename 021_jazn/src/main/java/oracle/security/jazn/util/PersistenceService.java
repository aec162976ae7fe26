/*
 * Writes registered objects back to storage when the JVM shuts down. Objects are held by weak
 * references in one list. Constructing the single instance registers a shutdown-hook thread that
 * holds the service lock while it walks the live list. The hook drops references whose objects
 * were collected and persists each object that reports itself dirty. Registration, dumping and
 * iteration synchronize on the same instance, so they wait while the hook runs.
 */
package oracle.security.jazn.util;

import java.lang.ref.WeakReference;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jazn.JAZNException;
import oracle.security.jazn.Persistable;

public class PersistenceService {
  private static final Logger LOGGER = SecurityLogger.getLogger();
  private static PersistenceService _persistService = null;
  private static final int INIT_CAPACITY = 5;

  private ArrayList _pstObjs = new ArrayList(INIT_CAPACITY);

  private static final Logger getLogger() { return LOGGER; }

  /**
   * The runtime runs this thread as a shutdown hook. A failure on one object is logged at FINER
   * and does not stop the walk.
   */
  private static class PersistenceThread extends Thread {
    public void run() {

      final PersistenceService pstService = getService();
      // The lock is held for the whole walk. iterator() hands out the live list's iterator, and a
      // registration made during the walk would make it throw ConcurrentModificationException.
      synchronized(pstService) {
        Iterator pstIter = pstService.iterator();
        while (pstIter.hasNext()) {
          WeakReference ref = (WeakReference)pstIter.next();
          final Persistable pstObj = (Persistable) ref.get();
          try {
            if (pstObj == null) {
              if (getLogger().isLoggable(Level.FINER))
                getLogger().log(Level.FINER, "removing GC'ed ref=" + ref);
              pstIter.remove();
              continue;
            }
            
            // Only persist if something has actually been changed.
            if(pstObj.isDirty()) {
              AccessController.doPrivileged(new PrivilegedAction() {
                public Object run() {
                  try {
                    pstObj.persist();
                  } catch (JAZNException je) {
                    if (getLogger().isLoggable(Level.FINER))
                      getLogger().log(Level.FINER, je.getMessage(), je);
                  }
                  return null;
                }
              });
            }
          } catch (Throwable t) {
            if (getLogger().isLoggable(Level.FINER))
              getLogger().log(Level.FINER, t.getMessage(), t);
          }
        }
      }
    }
  }

  /**
   ** The persistence service is a singleton.
   */
  public static synchronized PersistenceService getService() {
    if (_persistService == null) {
      _persistService = new PersistenceService();
    }

    return _persistService;
  }

  private PersistenceService() {
    // register the persistence thread as a shutdown hook

    AccessController.doPrivileged(new PrivilegedAction() {
        public Object run() {
            // The hook is added in the constructor, so obtaining the service through getService is
            // enough to arm it; the hook itself calls getService to reach this instance.
            Runtime.getRuntime().addShutdownHook(new PersistenceThread());
            return null;
        }
    });

    if (getLogger().isLoggable(Level.FINER))
      getLogger().log(Level.FINER, "PersistenceThread as Shutdownhook registered.");
  }

  private synchronized void dump() {
    int sz = _pstObjs.size();
    getLogger().log(Level.FINER, "_pstObjs.size()=" + sz);
    for (int i = 0; i < sz; i++) {
      WeakReference ref = (WeakReference)_pstObjs.get(i);
      getLogger().log(Level.FINER, "_pstObjs[" + i + "]=" + ref + " pstObj=" + ref.get());
    }
  }

  public synchronized void registerPersistable(Persistable pstObj) {
    if (getLogger().isLoggable(Level.FINER))
      getLogger().log(Level.FINER, "pstObj=" + pstObj);

    // With weak references, registration does not keep objects alive; an object collected before
    // shutdown is skipped, and its reference is removed.
    WeakReference ref = new WeakReference(pstObj);
    registerPersistableRef(ref);
  }

  public synchronized void registerPersistableRef(WeakReference ref) {
    _pstObjs.add(ref);
    if (getLogger().isLoggable(Level.FINER))
      dump();
  }

  /**
   * This returns an iterator over the live list, not a copy, so callers must hold the service lock
   * while using it, as PersistenceThread does.
   */
  synchronized Iterator iterator() { return _pstObjs.iterator(); }
}

package oracle.ias.container.persistence;

import java.util.HashMap;
import java.util.Map;

/** Hands out one internal persistence manager per application. */
public final class InternalPMManager
{
  private static final InternalPMManager INSTANCE = new InternalPMManager();

  private final Map nonTransactionalPMs = new HashMap();

  private InternalPMManager() {}

  public static InternalPMManager getInstance()
  {
    return INSTANCE;
  }

  /** The application's manager; it stays uninitialized until initSession is called on it. */
  public synchronized InternalPM getNonTransactionalPM(ApplicationPersistence application)
  {
    // Looked up by the application's equals/hashCode. The method is synchronized, so two threads
    // never create two managers for one application.
    InternalPM pm = (InternalPM) nonTransactionalPMs.get(application);
    if (pm == null) {
      pm = new InternalPM(application.getName());
      nonTransactionalPMs.put(application, pm);
    }
    return pm;
  }

  /** Forgets the application's manager (when the application stops). */
  public synchronized void remove(ApplicationPersistence application)
  {
    // The manager is destroyed after removal, so a later getNonTransactionalPM creates a fresh,
    // uninitialized one.
    InternalPM pm = (InternalPM) nonTransactionalPMs.remove(application);
    if (pm != null)
      pm.destroy();
  }
}

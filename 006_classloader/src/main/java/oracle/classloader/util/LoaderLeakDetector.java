package oracle.classloader.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

import oracle.classloader.EventDispatcher;
import oracle.classloader.LoaderLifeCycleListener;
import oracle.classloader.PolicyClassLoader;

/**
 * <code>LoaderLeakDetector</code> implements the
 * oracle.classloader.LoaderLifeCycleListener interface in order to detect
 * and report class loaders that are destroyed but not finalized, and thus
 * possibly pinned in memory by outside references.
 *
 *   <pre>
 *   LoaderLeakDetector.activate();
 *   </pre>
 *
 * <code>java.util.logging</code> is used to log activities at the INFO level.
 * Report the leaked loaders by calling the getDestroyedButNotFinalized().
 */
public class LoaderLeakDetector implements LoaderLifeCycleListener
{
  // The singleton instance of this class, when this class is active.
  static private LoaderLeakDetector singleton = null;


  // Map of destroyed, but not finalized loaders.
  static private HashMap destroyedLoaders = null;


  /**
   * Completion check shared by assertZeroDestroyedButNotFinalized and getDestroyedButNotFinalized;
   * it reports done when the detector was never activated or every destroyed loader has been
   * finalized.
   */
  static private final FinalizationCompleted finalizationCompleted =
      new FinalizationCompleted()
  {
    public boolean isComplete()
    {
      Class c;
      // The cached Class is resolved lazily; a racing first call can only store the same Class
      // object, so the race does no harm.
      if (loaderLeakDetectorClass == null)
        loaderLeakDetectorClass = c =
            classForName("oracle.classloader.util.LoaderLeakDetector");
      else
        c = loaderLeakDetectorClass;

      // Locks the same Class object as loaderDestroyed and loaderFinalized, so the map is never
      // read while a listener callback is changing it.
      synchronized (c)
      {
        return destroyedLoaders == null || destroyedLoaders.isEmpty();
      }
    }
  };


  private LoaderLeakDetector()
  {
    super();
  }

  /**
   * Activate this singleton loader leak detector instance once.
   * @return true if the loader leak detector was activated in
   * response to this call, or false if it was already active.
   */
  static synchronized public boolean activate()
  {
    // Sanity check.
    if (singleton == null)
    {
      singleton = new LoaderLeakDetector();
      // The map is created on activation and kept after deactivate, so leaks recorded earlier can
      // still be reported; getDestroyedButNotFinalized returns null only before the first
      // activation.
      destroyedLoaders = new HashMap();
      // From here on, destroy and finalize events fill and drain destroyedLoaders through this
      // listener.
      EventDispatcher.addListener(singleton);
      ClassLoadLogger.log(Level.INFO, "Loader leak detection activated.");
      return true;
    }

    return false;
  }

  /**
   * Is the leak detector currently active?
   * @return true if the leak detection is active.
   */
  static public boolean isActive()
  {
    // Unsynchronized read, so a caller can see a value that is briefly out of date while another
    // thread activates or deactivates.
    return (singleton != null);
  }

  /**
   * Deactivate this loader leak detector instance once.
   * @return true if the loader leak detector was deactivated in
   * response to this call, or false if it was already inactive.
   */
  static synchronized public boolean deactivate()
  {
    // Sanity check.
    if (singleton != null)
    {
      // Deactivation stops new events but keeps the map, so loaders destroyed earlier and
      // finalized later stay listed as leaked.
      EventDispatcher.removeListener(singleton);
      singleton = null;
      ClassLoadLogger.log(Level.INFO, "Loader leak detection deactivated.");
      return true;
    }

    return false;
  }

  /**
   * Determine if any class loaders have been explicitly destroyed but have not
   * yet been finalized. Typically this means leaks have or will occur. There
   * may be a reference to a loader that needs to be released.
   * <p>Note: this method is unreliable because the JVM may not have
   * finalized all destroyed loaders at the moment this method is called,
   * when in fact there are none. The peculiar behavior of finalize() and
   * the unreliable timing associated with Runtime.gc() make this a difficult
   * thing to test deterministically. The benefit of this method is mainly
   * to detect loaders that can be definitely determined to be leaked
   * (forceFinalization is true).
   *
   * @param forceFinalization force any destroyed loaders to be finalized if not
   *   already, in the hopes that this will increase the accuracy of the result.
   * @throws IllegalStateException if any class loaders have been destroyed
   * but not finalized. The collection returned by getLeakedLoaderStates
   * gives the names of the destroyed loaders and the stack traces of their
   * creation.
   */
  static public void assertZeroDestroyedButNotFinalized(
    boolean forceFinalization)
    throws IllegalStateException
  {
    // If the detector was never activated there is nothing to check, and the method returns
    // without throwing.
    if (destroyedLoaders != null)
    {
      // Force finalization of loaders.
      if (forceFinalization)
      {
        forceFinalization(finalizationCompleted);
      }

      Class c;
      if (loaderLeakDetectorClass == null)
        loaderLeakDetectorClass = c =
            classForName("oracle.classloader.util.LoaderLeakDetector");
      else
        c = loaderLeakDetectorClass;

      synchronized (c)
      {
        // The exception holds the live values() view of the map, not a copy, so its contents can
        // change as loaders are finalized later.
        if (destroyedLoaders.size() > 0)
          throw new LeakedLoaders(destroyedLoaders.values());
      }
    }
  }

  /**
   * Force garbage collection and finalization of objects with finalize
   * methods.  This is not straight forward. The methods Runtime.gc() and
   * Runtime.runFinalization() are known to not always perform the intended
   * action per their documentation. To exert the most influence on the
   * garbage collector, an attempt is made to exhaust the Java heap,
   * followed by multiple calls to Runtime.gc() and Runtime.runFinalization().
   * This method should not be used in production code!
   * @param finalizationCompleted an object for completion checking.
   * @return true if finalization completed
   */
  static public boolean forceFinalization(
    FinalizationCompleted finalizationCompleted)
  {
    // The heap is exhausted only when the check is not already satisfied; this skips an expensive
    // out-of-memory cycle when no loaders are pending.
    boolean completed = finalizationCompleted.isComplete();
    if (!completed)
    {
      byte[][] memory = null;
      Runtime rt = Runtime.getRuntime();
      // Each slot after index 3 reuses the last size, Integer.MAX_VALUE, so the loop fails on the
      // first allocation that cannot be satisfied.
      int allocSize = 0;

      try
      {
        /**
         * Allocate large objects until heap runs out of memory. This will
         * cause referenced (but no longer needed) objects to be garbage
         * collected and destroyed if not too deeply nested.
         *
         * The first allocations use sizes the VM is unlikely to satisfy.
         */
        memory = new byte[16384][];

        // This loop ends only by throwing OutOfMemoryError; the catch below is the only normal
        // exit.
        while (true)
        {
          for (int i = 0; i < memory.length; i++)
          {
            // The first four sizes come from the runtime's free, total and max memory, then
            // Integer.MAX_VALUE. The long results are capped at Integer.MAX_VALUE before the cast to
            // int.
            if (i == 0)
              allocSize = (int) Math.min(rt.freeMemory(), Integer.MAX_VALUE);
            else if (i == 1)
              allocSize = (int) Math.min(rt.totalMemory(), Integer.MAX_VALUE);
            else if (i == 2)
              allocSize = (int) Math.min(rt.maxMemory(), Integer.MAX_VALUE);
            else if (i == 3)
              allocSize = Integer.MAX_VALUE;

            memory[i] = new byte[allocSize];
          }
        }
      }
      catch (OutOfMemoryError oome)
      {
        // Dropping the only reference to the arrays lets the next gc reclaim them before
        // finalization is attempted.
        if (memory != null)
          memory = null;

        // Call finalization methods for destroyed objects.
        for (int i = 0; i < 10; i++)
        {
          // Tries at most 10 gc and runFinalization rounds, stopping early as soon as the check
          // reports completion.
          completed = finalizationCompleted.isComplete();
          if (!completed)
          {
            System.gc(); System.runFinalization();
            continue;
          }
          break;
        }

        // Note: completed might still be false at this point.
        return completed;
      }
    }

    return completed;
  }

  /**
   * Report a Map of destroyed but not finalized class loaders. Each key is the
   * loader's identity hash code as a String. The corresponding Object value
   * is an instance of class LoaderState. The LoaderState instance has an
   * array of StackTraceElement objects describing where the loader was
   * created.
   *
   * @param forceFinalization force any destroyed loaders to be finalized if not
   *   already, in the hopes that this will increase the accuracy of the result.
   * @return a Map of class loader information, namely names and stacks of
   * where the loaders were created. The map is null if the LoaderLeakDetector
   * was never activated. Map keys will be Strings with the loaders' identity
   * hash codes. Values will be instances of the static inner class
   * LoaderState.
   */
  static public Map getDestroyedButNotFinalized(boolean forceFinalization)
  {
    // Force finalization of loaders.
    if (forceFinalization)
    {
      forceFinalization(finalizationCompleted);
    }

    Class c;
    if (loaderLeakDetectorClass == null)
      loaderLeakDetectorClass = c =
          classForName("oracle.classloader.util.LoaderLeakDetector");
    else
      c = loaderLeakDetectorClass;

    synchronized (c)
    {
      if (destroyedLoaders != null)
      {
        // Returns a shallow copy made under the lock, so callers can iterate it while loaders are
        // still being finalized.
        return (Map) destroyedLoaders.clone();
      }
    }

    // Null indicates the LoaderLeakDetector was never activated.
    return null;
  }

  // Start of LoaderLifeCycleListener implementation.


  public void loaderCreated(PolicyClassLoader loader)
  {
    // Nothing to do.
  }

  public void loaderCommitted(PolicyClassLoader loader)
  {
    // Nothing to do.
  }

  public void loaderClosing(PolicyClassLoader loader)
  {
    // Nothing to do.
  }

  /**
   * On loader destruction event, this loader is recorded in the Map returned
   * by getDestroyedButNotFinalized until it is finalized.
   * @param loader being destroyed
   */
  public void loaderDestroyed(PolicyClassLoader loader)
  {
    // Each key is the loader's identity hash code.
    int identityHashCode = System.identityHashCode(loader);
    // Identity hash codes are not unique, so two destroyed loaders with the same code overwrite
    // each other's entry and one removal clears both.
    String key = Integer.toString(identityHashCode);
    // The name and creation stack are copied here so the record holds no reference to the loader,
    // which would otherwise pin it itself.
    LoaderState value = new LoaderState(loader);

    Class c;
    if (loaderLeakDetectorClass == null)
      loaderLeakDetectorClass = c =
          classForName("oracle.classloader.util.LoaderLeakDetector");
    else
      c = loaderLeakDetectorClass;

    // Synchronize concurrent loader destruction and finalization.
    synchronized (c)
    {
      // Record information about the destroyed loader.
      destroyedLoaders.put(key, value);
    }
  }

  /**
   * This event occurs when a destroyed loader has been finalized.
   * @param loaderName the unique name of the destroyed loader.
   * @param loaderIdentityHashCode the System.identityHashCode value
   *   of the loader.
   */
  public void loaderFinalized(String loaderName, int loaderIdentityHashCode)
  {
    String key = Integer.toString(loaderIdentityHashCode);

    Class c;
    if (loaderLeakDetectorClass == null)
      loaderLeakDetectorClass = c =
          classForName("oracle.classloader.util.LoaderLeakDetector");
    else
      c = loaderLeakDetectorClass;

    // Synchronize concurrent loader destruction and finalization.
    synchronized (c)
    {
      // Destroyed loader object has been finalized.
      destroyedLoaders.remove(key);
    }
  }

  // End of LoaderLifeCycleListener interface implementation.


  // Interface to test if garbage collection has run the finalize()
  // methods of destroyed objects.
  public interface FinalizationCompleted
  {
    boolean isComplete();
  }

  // A LoaderState object records names and creation stacks of destroyed
  // loaders that have not yet finalized. The name provided by getName() is
  // the unique name of the loader being described.
  // Note that the toString() method will return just the name of the
  // loader being described.
  public static class LoaderState
  {
    private String name;
    private StackTraceElement[] creationStack;

    private LoaderState(PolicyClassLoader loader)
    {
      super();
      // Only values are kept, never the loader, so this record cannot keep the loader alive.
      this.name = loader.getUniqueName();
      this.creationStack = loader.getCreationStack();
    }


    public String getName()
    {
      return name;
    }

    public StackTraceElement[] getCreationStack()
    {
      return creationStack;
    }


    public String toString()
    {
      return this.name;
    }
  }


  // Exception thrown if destroyed loaders have not been finalized.
  public static class LeakedLoaders extends IllegalStateException
  {
    private Collection leakedLoaderStates;

    /**
     * The message is built from the collection at construction time, so it may differ from
     * getLeakedLoaderStates if the backing map changes later.
     */
    private LeakedLoaders(Collection leakedLoaderStates)
    {
      super(getMessage(leakedLoaderStates));
      this.leakedLoaderStates = leakedLoaderStates;
    }

    /**
     * Get the collection of leaked loader states.
     * Each element is of type LoaderLeakDetector.LoaderState.
     * @return the collection of leaked loaders.
     */
    public Collection getLeakedLoaderStates()
    {
      return leakedLoaderStates;
    }


    private static String getMessage(Collection states)
    {
      StringBuffer buffer = new StringBuffer();

      if (states.size() == 1)
        buffer.append("The following class loader appears to be pinned: ");
      else
        buffer.append("The following class loaders appear to be pinned: ");

      boolean first = true;
      Iterator iterator = states.iterator();
      while (iterator.hasNext())
      {
        if (!first)
          buffer.append(", ");

        first = false;
        buffer.append(iterator.next());
      }

      return buffer.toString();
    }
  }

  static Class loaderLeakDetectorClass = null;

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ce)
    {
      // A missing class here is reported as an Error with the ClassNotFoundException kept as the
      // cause.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ce);
    }
  }
}

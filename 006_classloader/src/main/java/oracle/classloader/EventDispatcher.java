/*
 * Keeps a copy-on-write array of loader life-cycle listeners and fans each loader event out to
 * them, tracing most events on the way. Code-source events go only to tracing and the logger, not
 * to listeners. Registration methods are synchronized and replace the whole array, while dispatch
 * methods take no lock.
 */
package oracle.classloader;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import oracle.classloader.util.ClassLoadLogger;
import oracle.classloader.util.ClassLoadTracing;

/**
 * Sends loader life-cycle events to the registered listeners and logs code-source events.
 */
public class EventDispatcher
{
  /**
   * Volatile, so each dispatch sees the most recently published array without locking; the array
   * itself is never changed after publication.
   */
  private static volatile LoaderLifeCycleListener[] listeners = new LoaderLifeCycleListener[0];

  private EventDispatcher() {}

  public static synchronized void addListener(LoaderLifeCycleListener listener)
  {
    List list = new ArrayList(java.util.Arrays.asList(listeners));
    // A listener already registered, by equals, is not added twice.
    if (!list.contains(listener))
      list.add(listener);
    // Publishing a fresh array keeps any loop already iterating over the old one unaffected.
    listeners = (LoaderLifeCycleListener[]) list.toArray(new LoaderLifeCycleListener[list.size()]);
  }

  public static synchronized void removeListener(LoaderLifeCycleListener listener)
  {
    List list = new ArrayList(java.util.Arrays.asList(listeners));
    // Removing a listener that is not registered leaves the array with the same contents.
    list.remove(listener);
    listeners = (LoaderLifeCycleListener[]) list.toArray(new LoaderLifeCycleListener[list.size()]);
  }

  static void loaderCreated(PolicyClassLoader loader)
  {
    ClassLoadTracing.trace(ClassLoadTracing.LOADER, "created " + loader.getUniqueName());
    // Reading the field once into a local means a concurrent add or remove cannot change the
    // listeners seen part-way through this loop.
    LoaderLifeCycleListener[] l = listeners;
    for (int i = 0; i < l.length; i++)
      l[i].loaderCreated(loader);
  }

  static void loaderCommitted(PolicyClassLoader loader)
  {
    ClassLoadTracing.trace(ClassLoadTracing.LOADER, "committed " + loader.getUniqueName());
    LoaderLifeCycleListener[] l = listeners;
    for (int i = 0; i < l.length; i++)
      l[i].loaderCommitted(loader);
  }

  static void loaderClosing(PolicyClassLoader loader)
  {
    LoaderLifeCycleListener[] l = listeners;
    for (int i = 0; i < l.length; i++)
      l[i].loaderClosing(loader);
  }

  static void loaderDestroyed(PolicyClassLoader loader)
  {
    ClassLoadTracing.trace(ClassLoadTracing.LOADER, "destroyed " + loader.getUniqueName());
    LoaderLifeCycleListener[] l = listeners;
    for (int i = 0; i < l.length; i++)
      l[i].loaderDestroyed(loader);
  }

  static void loaderFinalized(String loaderName, int identityHashCode)
  {
    LoaderLifeCycleListener[] l = listeners;
    for (int i = 0; i < l.length; i++)
      l[i].loaderFinalized(loaderName, identityHashCode);
  }

  static void codeSourceCreated(SharedCodeSource source, ConfigurationOrigin origin)
  {
    ClassLoadTracing.trace(ClassLoadTracing.CODE_SOURCE, "created " + source + " (from " + origin + ")");
    // Checking the level first avoids building the message string when FINER logging is off.
    if (ClassLoadLogger.willLog(Level.FINER))
      ClassLoadLogger.log(Level.FINER, "Created code-source " + source + " (from " + origin + ")");
  }

  static void codeSourceDestroyed(URL location)
  {
    ClassLoadTracing.trace(ClassLoadTracing.CODE_SOURCE, "destroyed " + location);
    if (ClassLoadLogger.willLog(Level.FINER))
      ClassLoadLogger.log(Level.FINER, "Destroyed code-source " + location);
  }
}

package oracle.classloader;

import java.util.HashMap;
import java.util.Map;

/**
 * Counters for class and resource searches made under one name (a loader, or a tool that
 * searches through loaders): requests, classes found in caches, in parents, defined locally,
 * resources found, and misses, with the time spent defining classes.
 */
public class SearchMetrics
{
  /**
   * Guarded by the class lock. An entry lives until remove, so a name that is never removed keeps
   * its counters.
   */
  private static final Map instances = new HashMap();

  private final String name;
  private long classRequests;
  private long cacheHits;
  private long parentHits;
  private long definitions;
  private long definitionNanos;
  private long resourcesFound;
  private long misses;

  protected SearchMetrics(String name)
  {
    this.name = name;
  }

  /** The metrics of that name, created on first use. */
  public static synchronized SearchMetrics getInstance(String name)
  {
    // Static synchronized, so two first callers for one name share a single instance.
    SearchMetrics metrics = (SearchMetrics) instances.get(name);
    if (metrics == null)
    {
      metrics = new SearchMetrics(name);
      instances.put(name, metrics);
    }
    return metrics;
  }

  /** Drops the metrics of that name. */
  public static synchronized void remove(String name)
  {
    // Holders of the old instance keep counting into it; the next getInstance for the name starts
    // fresh counters.
    instances.remove(name);
  }

  public String getName() { return name; }

  public synchronized void classRequested() { classRequests++; }
  public synchronized void foundInCache() { cacheHits++; }
  public synchronized void foundInParent() { parentHits++; }
  /**
   * Nanoseconds accumulate unrounded; rounding happens only when read as milliseconds.
   */
  public synchronized void classDefined(long nanos) { definitions++; definitionNanos += nanos; }
  public synchronized void resourceFound() { resourcesFound++; }
  public synchronized void notFound() { misses++; }

  public synchronized long getClassRequests() { return classRequests; }
  public synchronized long getCacheHits() { return cacheHits; }
  public synchronized long getParentHits() { return parentHits; }
  public synchronized long getDefinitions() { return definitions; }
  /**
   * Integer division truncates: 1,999,999 ns reads as 1 ms.
   */
  public synchronized long getDefinitionMillis() { return definitionNanos / 1000000L; }
  public synchronized long getResourcesFound() { return resourcesFound; }
  public synchronized long getMisses() { return misses; }

  /**
   * Synchronized, so all counters come from one consistent moment.
   */
  public synchronized String toString()
  {
    return name + ": " + classRequests + " class requests, " + cacheHits + " cached, " + parentHits
      + " from parent, " + definitions + " defined (" + getDefinitionMillis() + " ms), "
      + resourcesFound + " resources, " + misses + " not found";
  }
}

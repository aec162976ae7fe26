/*
 * A map whose values expire. put wraps each value in a CacheObject stamped with its creation time,
 * and a PurgeTask on a shared daemon Timer regularly removes entries whose CacheObject reports
 * expiry. Sizing and timing come from the constructor arguments; -1 means use the JAZN
 * configuration property, or a built-in default when that property is absent. get, put and the
 * purge all access the internal HashMap inside blocks synchronized on it. clear reinitializes from
 * configuration, which empties the map and replaces the scheduled purge task.
 */
package oracle.security.jazn.spi.ldap.util;

import java.security.AccessController;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.action.GetJAZNConfigPropertyAction;
import oracle.security.jazn.util.Dbg;
import oracle.security.jazn.util.Env;

public class CacheMap

{
  private static final long PURGE_TIMEOUT_DEFAULT = 5*1000L; // 5 secs

  private static final long PURGE_INITIAL_DELAY_DEFAULT = 5*1000L; // 5 secs

  private static final int INITIAL_CAPACITY_DEFAULT = 10;

  private static final float LOAD_FACTOR_DEFAULT = 0.6F;

  private JAZNConfig _config;

  private int _initialCapacity;

  private float _loadFactor;

  private HashMap _map;

  private long _timeout;

  private long _initialDelay;

  /**
   * The currently scheduled task; init cancels it before scheduling a replacement, so one map
   * never has two purges queued.
   */
  private PurgeTask _purgeTask;

  /**
   * Whether an entry has expired depends on its CacheObject's own TTL; this map's _timeout only
   * sets how often the check runs.
   */
  private class PurgeTask
    extends TimerTask
  {
    public PurgeTask()
    {
    }

    public void run()
    {
      if (Dbg.PERF) {
        System.out.println("Purging cache...");
      }

      if (Dbg.PERF) {
        dump();
      }

      // we put the synchronization here since we need to make sure
      // this entire block really can be grouped.
      synchronized (_map) {
        // use Iterator.remove() to remove expired objects
        Set keySet = _map.keySet();
        Iterator keyIter = keySet.iterator();

        while (keyIter.hasNext()) {
          Object key = keyIter.next();
          CacheObject value = (CacheObject) _map.get(key);

          if (value.expired()) {
            if (Dbg.PERF) {
              System.out.println("Entry with key=\"" + key
                                 + "\" has expired. Removing...");
            }

            // Removing through the key iterator while holding the map lock drops entries without a
            // ConcurrentModificationException, and no get or put can run between checks.
            keyIter.remove();
          }
        }

      }

      if (Dbg.PERF) {
        dump();
      }
    }

  }

  /**
   * A single daemon Timer thread runs the purges of every CacheMap, one after another, and does
   * not keep the JVM alive.
   */
  private static Timer _timer;

  static {
    _timer = new Timer(true);
  }

  public CacheMap(JAZNConfig config)
  {
    // -1 for both the delay and the timeout means both are taken from configuration.
    this(config, -1L, -1L);
  }

  public CacheMap(JAZNConfig config, long initialDelay, long timeout)
  {
    this(config, -1, -1F, initialDelay, timeout);
  }

  public CacheMap(JAZNConfig config, int initialCapacity, float loadFactor,
                  long initialDelay, long timeout)
  {
    init(config, initialCapacity, loadFactor, initialDelay, timeout);
  }

  private JAZNConfig getJAZNConfig()
  {
    return _config;
  }

  final protected String getJAZNProperty(String name)
  {
    return getJAZNProperty(name, null);
  }

  final protected String getJAZNProperty(String name, String defaultValue)
  {
    return (String) AccessController
                    .doPrivileged(new GetJAZNConfigPropertyAction(_config, name,
                                  defaultValue));
  }

  private void init(JAZNConfig config)
  {
    init(config, -1, -1F, -1L, -1L);
  }

  /**
   * Each -1 argument is replaced by the matching JAZN property parsed as a number, or by the
   * default if the property is missing; a non-numeric property throws NumberFormatException. With
   * no properties set, the map starts at capacity 10 and load factor 0.6, and purges first after 5
   * s and then every 5 s.
   */
  private synchronized void init(JAZNConfig config, int initialCapacity, float loadFactor,
                                 long initialDelay, long timeout)
  {
    // A null config falls back to the global JAZN configuration.
    if (config == null) {
      _config = JAZNConfig.getJAZNConfig();
    } else {
      _config = config;
    }

    String prop = null;

    if (initialCapacity == -1) {
      prop = getJAZNProperty(Env.LDAP_CACHE_INITIAL_CAPACITY);

      if (prop == null) {
        _initialCapacity = INITIAL_CAPACITY_DEFAULT;
      } else {
        _initialCapacity = Integer.parseInt(prop);
      }
    } else {
      _initialCapacity = initialCapacity;
    }

    if (Dbg.PERF) {
      System.out.println("CacheMap: initialCapacity=" + _initialCapacity);
    }

    if (loadFactor == -1F) {
      prop = getJAZNProperty(Env.LDAP_CACHE_LOAD_FACTOR);

      if (prop == null) {
        _loadFactor = LOAD_FACTOR_DEFAULT;
      } else {
        _loadFactor = Float.parseFloat(prop);
      }
    } else {
      _loadFactor = loadFactor;
    }

    if (Dbg.PERF) {
      System.out.println("CacheMap: loadfactor=" + _loadFactor);
    }

    if (initialDelay == -1L) {
      prop = getJAZNProperty(Env.LDAP_CACHE_PURGE_INITIAL_DELAY);

      if (prop == null) {
        _initialDelay = PURGE_INITIAL_DELAY_DEFAULT;
      } else {
        _initialDelay = Long.parseLong(prop);
      }
    } else {
      _initialDelay = initialDelay;
    }

    if (Dbg.PERF) {
      System.out.println("CacheMap: initialDelay=" + _initialDelay);
    }

    if (timeout == -1L) {
      prop = getJAZNProperty(Env.LDAP_CACHE_PURGE_TIMEOUT);

      if (prop == null) {
        _timeout = PURGE_TIMEOUT_DEFAULT;
      } else {
        _timeout = Long.parseLong(prop);
      }
    } else {
      _timeout = timeout;
    }

    if (Dbg.PERF) {
      System.out.println("CacheMap: purge timeout=" + _timeout);
    }

    // On re-initialization the existing map is emptied in place, so it keeps the capacity and load
    // factor it was first built with.
    if (_map != null) {
      synchronized (_map) {
        _map.clear();
      }
    } else {
      _map = new HashMap(_initialCapacity, _loadFactor);
    }

    if (_purgeTask != null) {
      _purgeTask.cancel();
    }

    _purgeTask = new PurgeTask();
    // Fixed-delay scheduling: each purge starts _timeout ms after the previous run.
    _timer.schedule(_purgeTask, _initialDelay, _timeout);
  }

  /**
   * Returns a wrapped value even if it has expired but has not been purged yet; a missing key and
   * a stored null both give null.
   */
  public Object get(Object key)
  {
    CacheObject cacheObj = null;

    synchronized (_map) {
      cacheObj = (CacheObject) _map.get(key);
    }

    if (cacheObj != null) {
      System.out.println("cacheObj=" + cacheObj);
      return cacheObj.getObject();
    } else {
      return null;
    }
  }

  /**
   * Replaces any earlier entry for the key, and the new wrapper's lifetime starts now.
   */
  public void put(Object key, Object val)
  {
    CacheObject wrapper = new CacheObject(val);

    synchronized (_map) {
      _map.put(key, wrapper);
    }
  }

  public void clear()
  {
    // Every setting is passed as -1, so after a clear the constructor's arguments are replaced by
    // configured or default values.
    init(_config);
  }

  public void dump()
  {
    System.out.println("Cache has " + _map.size() + " entries.");

    Set entrySet = _map.entrySet();
    int i = 0;
    Iterator iter = entrySet.iterator();

    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry) iter.next();
      System.out.print("#" + i++);
      System.out.println("\tkey=" + entry.getKey());
      System.out.println("\tvalue=" + entry.getValue());
      System.out.println();
    }
  }

}

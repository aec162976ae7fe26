package oracle.classloader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The loaders subscribed to a code source (or importing a shared loader), each with the
 * configuration origins through which it subscribed, in subscription order.
 */
public class Subscribers
{
  /**
   * A LinkedHashMap keeps the loaders in subscription order for getSubscribers and toString. Each
   * value is a list of origins and is never null.
   */
  private final Map map = new LinkedHashMap();

  /** Adds the loader (once) with the origin. */
  public synchronized void add(PolicyClassLoader loader, ConfigurationOrigin origin)
  {
    List origins = (List) map.get(loader);
    if (origins == null)
    {
      // Most loaders subscribe through a single origin, so the list starts with room for one.
      origins = new ArrayList(1);
      map.put(loader, origins);
    }
    // The loader stays subscribed even with a null origin. An origin it already holds is not added
    // twice.
    if (origin != null && !origins.contains(origin))
      origins.add(origin);
  }

  /** Removes the loader; false if it was not subscribed. */
  public synchronized boolean remove(PolicyClassLoader loader)
  {
    // Values are never null, so a null result means only that the loader was absent.
    return map.remove(loader) != null;
  }

  public synchronized boolean contains(PolicyClassLoader loader)
  {
    return map.containsKey(loader);
  }

  public synchronized int getCount()
  {
    return map.size();
  }

  /** The subscribed loaders, in subscription order. */
  public synchronized PolicyClassLoader[] getSubscribers()
  {
    return (PolicyClassLoader[]) map.keySet().toArray(new PolicyClassLoader[map.size()]);
  }

  /** The origins through which the loader subscribed; empty if it did not. */
  public synchronized ConfigurationOrigin[] getOriginsFor(PolicyClassLoader loader)
  {
    List origins = (List) map.get(loader);
    return origins == null ? new ConfigurationOrigin[0]
                           : (ConfigurationOrigin[]) origins.toArray(new ConfigurationOrigin[origins.size()]);
  }

  public synchronized String toString()
  {
    // Unique names are separated by ", ". With no subscribers the result is an empty string.
    StringBuffer buffer = new StringBuffer();
    for (Iterator it = map.keySet().iterator(); it.hasNext(); )
    {
      if (buffer.length() > 0)
        buffer.append(", ");
      buffer.append(((PolicyClassLoader) it.next()).getUniqueName());
    }
    return buffer.toString();
  }
}

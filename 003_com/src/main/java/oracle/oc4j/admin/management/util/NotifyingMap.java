package oracle.oc4j.admin.management.util;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A map that tells its listeners of every entry put into it or removed from it; a value replaced
 * under the same key counts as a removal and an addition. The entries are kept in the map given
 * at construction, or in a hash map. Entries can't be changed through the entry set; removing
 * through its iterators (also of keySet() and values()) removes from the map and tells the listeners.
 */
public class NotifyingMap extends AbstractMap {
  private final Map map_;
  private final List listeners_ = new ArrayList();

  public NotifyingMap() {
    this(new HashMap());
  }

  /**
   * The backing map is used as given, not copied; changes made to it directly reach no listener.
   */
  public NotifyingMap(Map backing) {
    map_ = backing;
  }

  public synchronized void addCollectionModificationListener(CollectionModificationListener listener) {
    listeners_.add(listener);
  }

  public synchronized void removeCollectionModificationListener(CollectionModificationListener listener) {
    listeners_.remove(listener);
  }

  /**
   * Listeners are called from this snapshot and outside the lock, so a listener may add or remove
   * listeners without disturbing the current round of calls.
   */
  private CollectionModificationListener[] listeners() {
    synchronized (this) {
      return (CollectionModificationListener[]) listeners_.toArray(new CollectionModificationListener[listeners_.size()]);
    }
  }

  /**
   * A copy of the entries as they are now, which later changes do not affect.
   */
  public Map shallowCopy() {
    // A hash map copy, so the backing map's order is not kept.
    return new HashMap(map_);
  }

  public Object get(Object key) {
    return map_.get(key);
  }

  public boolean containsKey(Object key) {
    return map_.containsKey(key);
  }

  public int size() {
    return map_.size();
  }

  public Set entrySet() {
    return new java.util.AbstractSet() {
      public int size() {
        return map_.size();
      }

      public Iterator iterator() {
        final Iterator it = map_.entrySet().iterator();
        return new Iterator() {
          // Holds the entry last returned by next(), whose key and value remove() reports.
          private Map.Entry last;

          public boolean hasNext() {
            return it.hasNext();
          }

          public Object next() {
            // Entries are wrapped as immutable, so setValue throws and no value can change without
            // notice.
            return new AbstractMap.SimpleImmutableEntry(last = (Map.Entry) it.next());
          }

          public void remove() {
            it.remove();
            CollectionModificationListener[] ls = listeners();
            for (int i = 0; i < ls.length; i++)
              ls[i].notifyRemove(new CollectionModificationEvent(NotifyingMap.this, last.getKey(), last.getValue()));
          }
        };
      }
    };
  }

  /**
   * If a listener throws, the map has already changed and the listeners after it are not told.
   */
  public Object put(Object key, Object value) {
    // Checked before the put because a null return cannot tell an absent key from a null value.
    boolean had = map_.containsKey(key);
    Object old = map_.put(key, value);
    CollectionModificationListener[] ls = listeners();
    for (int i = 0; i < ls.length; i++) {
      // Each listener is told of the removal before the addition.
      if (had)
        ls[i].notifyRemove(new CollectionModificationEvent(this, key, old));
      ls[i].notifyAdd(new CollectionModificationEvent(this, key, value));
    }
    return old;
  }

  public Object remove(Object key) {
    // An absent key changes nothing, tells no listener and returns null.
    if (!map_.containsKey(key))
      return null;
    Object old = map_.remove(key);
    CollectionModificationListener[] ls = listeners();
    for (int i = 0; i < ls.length; i++)
      ls[i].notifyRemove(new CollectionModificationEvent(this, key, old));
    return old;
  }

  public void clear() {
    // The keys are copied first, so each key is removed through remove(Object), which tells the
    // listeners, without changing the set being walked.
    for (Iterator it = new ArrayList(map_.keySet()).iterator(); it.hasNext(); )
      remove(it.next());
  }
}

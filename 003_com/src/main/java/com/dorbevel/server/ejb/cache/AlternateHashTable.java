package com.dorbevel.server.ejb.cache;

import com.dorbevel.util.ExtendedComparator;

/**
 * The entity cache of one bean type: copies of bean state by primary key, in a fixed number of
 * buckets, with keys compared by the bean's comparator and entries timed by the cache policy so
 * that entries older than the bean's time-to-live can be purged. The subclasses decide how a
 * bean's state is copied into and out of the cache.
 */
public abstract class AlternateHashTable extends CloneAndCopyManager
{
  /**
   * One cached key in a bucket chain; the hash is kept so a lookup compares hashes before calling
   * equalKeys.
   */
  private static final class Entry
  {
    final Object key;
    final int hash;
    Object value;
    long time;
    Entry next;

    Entry(Object key, int hash, Object value, long time, Entry next)
    {
      this.key = key;
      this.hash = hash;
      this.value = value;
      this.time = time;
      this.next = next;
    }
  }

  protected final ExtendedComparator comparator;
  protected final CachePolicy policy;
  private final Entry[] table;
  private int size;

  protected AlternateHashTable(int buckets, ExtendedComparator comparator, CachePolicy policy)
  {
    // The bucket count is fixed for the table's life, and zero or a negative count gives 1001. The
    // array is never resized, so chains just grow longer.
    this.table = new Entry[buckets > 0 ? buckets : 1001];
    this.comparator = comparator != null ? comparator : ExtendedComparator.DEFAULT_COMPARATOR;
    this.policy = policy != null ? policy : CachePolicy.DEFAULT_POLICY;
  }

  /** The copy of a bean's state the cache keeps. */
  protected abstract Object copyIntoCache(Object value, Object transaction) throws Exception;

  /** Copies cached state into dest (or a new object when dest is null); returns what was filled. */
  protected abstract Object copyFromCache(Object cached, Object dest) throws Exception;

  public synchronized int size()
  {
    return size;
  }

  /** The cached entry for the key, or null; touch marks it as used now. */
  public synchronized Object get(Object key, boolean touch)
  {
    Entry entry = find(key);
    if (entry == null)
      return null;
    if (touch)
      entry.time = policy.update(entry.time);
    return entry.value;
  }

  /** Caches a copy of value under key; returns the entry it replaced, or null. */
  public Object putClone(Object key, Object transaction, Object value)
  {
    Object copy;
    try {
      // The copy is made before the lock is taken, so a slow copy does not hold up other cache
      // users, and a failed copy leaves the table unchanged.
      copy = copyIntoCache(value, transaction);
    } catch (Exception e) {
      throw new IllegalStateException("Could not copy " + key + " into the cache: " + e);
    }
    synchronized (this) {
      Entry entry = find(key);
      if (entry != null) {
        Object previous = entry.value;
        entry.value = copy;
        // A replaced entry's time restarts, as it would for a new entry.
        entry.time = policy.getTime();
        return previous;
      }
      int hash = comparator.keyHashCode(key);
      // The mask clears the sign bit so the index is never negative: hash -5 gives 2147483643, and
      // 2147483643 % 1001 is 305. find and remove use the same formula and must stay in step with
      // it.
      int index = (hash & 0x7fffffff) % table.length;
      // New entries go to the front of their chain.
      table[index] = new Entry(key, hash, copy, policy.getTime(), table[index]);
      size++;
      return null;
    }
  }

  /**
   * Copies the cached state of the key into dest and returns the cached entry, or null when the
   * key is not cached.
   */
  public Object getClone(Object key, Object dest, boolean touch)
  {
    Object cached = get(key, touch);
    if (cached == null)
      return null;
    try {
      // The copy out is made after get has released the lock.
      copyFromCache(cached, dest);
    } catch (Exception e) {
      throw new IllegalStateException("Could not copy " + key + " out of the cache: " + e);
    }
    return cached;
  }

  /**
   * Drops the key and returns the dropped entry, or null. Removal is unconditional; the flag is
   * taken for symmetry with get and changes nothing here.
   */
  public synchronized Object remove(Object key, boolean touch)
  {
    int hash = comparator.keyHashCode(key);
    int index = (hash & 0x7fffffff) % table.length;
    for (Entry entry = table[index], previous = null; entry != null; previous = entry, entry = entry.next) {
      if (entry.hash == hash && comparator.equalKeys(entry.key, key)) {
        unlink(index, previous, entry);
        return entry.value;
      }
    }
    return null;
  }

  /** Purges the entries not used within ttl; returns how many were purged. */
  public synchronized int cleanUp(int ttl)
  {
    int purged = 0;
    for (int index = 0; index < table.length; index++) {
      Entry previous = null;
      for (Entry entry = table[index]; entry != null; entry = entry.next) {
        if (policy.expired(entry.time, ttl)) {
          // previous stays where it is after an unlink, and the unlinked entry still points to its
          // successor, so the walk goes on from there.
          unlink(index, previous, entry);
          purged++;
        } else {
          previous = entry;
        }
      }
    }
    return purged;
  }

  /**
   * Callers hold the lock.
   */
  private Entry find(Object key)
  {
    int hash = comparator.keyHashCode(key);
    for (Entry entry = table[(hash & 0x7fffffff) % table.length]; entry != null; entry = entry.next)
      if (entry.hash == hash && comparator.equalKeys(entry.key, key))
        return entry;
    return null;
  }

  /**
   * Called under the lock; previous is the entry before entry in chain index, or null when entry
   * heads the chain.
   */
  private void unlink(int index, Entry previous, Entry entry)
  {
    if (previous == null)
      table[index] = entry.next;
    else
      previous.next = entry.next;
    size--;
  }
}

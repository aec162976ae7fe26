package com.dorbevel.server.ejb.cache;

import com.dorbevel.util.ExtendedComparator;

/**
 * The cache of bean-managed (and read-only) entity beans: the bean class is the user's own, so
 * state is copied field by field both into and out of the cache.
 */
public class BMObjectsHashTable extends AlternateHashTable
{
  public BMObjectsHashTable(int buckets, ExtendedComparator comparator, CachePolicy policy)
  {
    super(buckets, comparator, policy);
  }

  /**
   * The transaction plays no part in the copy.
   */
  protected Object copyIntoCache(Object value, Object transaction) throws Exception
  {
    return shallowClone(value);
  }

  protected Object copyFromCache(Object cached, Object dest) throws Exception
  {
    // With no destination a new object is made from the cached one; otherwise the cached fields
    // are copied into dest.
    return dest == null ? shallowClone(cached) : shallowCopy(cached, dest);
  }
}

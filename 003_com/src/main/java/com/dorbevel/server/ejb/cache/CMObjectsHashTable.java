package com.dorbevel.server.ejb.cache;

import com.dorbevel.server.ejb.ExtendedContainerManagedObject;
import com.dorbevel.util.ExtendedComparator;

/**
 * The cache of container-managed entity beans: the generated bean class copies its own state into
 * the cache, and cached state is copied field by field into a bean being loaded.
 */
public class CMObjectsHashTable extends AlternateHashTable
{
  public CMObjectsHashTable(int buckets, ExtendedComparator comparator, CachePolicy policy)
  {
    super(buckets, comparator, policy);
  }

  protected Object copyIntoCache(Object value, Object transaction) throws Exception
  {
    // The bean's generated _copy(false) gives the cached copy; the transaction is not used.
    return ((ExtendedContainerManagedObject) value)._copy(false);
  }

  protected Object copyFromCache(Object cached, Object dest) throws Exception
  {
    // Copying out works as in the BMP cache: a new object when dest is null, otherwise the cached
    // fields go into dest.
    return dest == null ? shallowClone(cached) : shallowCopy(cached, dest);
  }
}

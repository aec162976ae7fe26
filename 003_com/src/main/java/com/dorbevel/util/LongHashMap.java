package com.dorbevel.util;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * A map from long keys to objects. entrySet holds LongLinkedEntry elements; the views write
 * through (their iterators can remove). Not synchronized.
 */
public class LongHashMap implements Serializable
{
  private final HashMap entries = new HashMap();

  public Object get(long key)
  {
    LongLinkedEntry entry = (LongLinkedEntry) entries.get(Long.valueOf(key));
    return entry == null ? null : entry.value;
  }

  public boolean containsKey(long key)
  {
    return entries.containsKey(Long.valueOf(key));
  }

  /** Returns the value the key had before, or null. */
  public Object put(long key, Object value)
  {
    LongLinkedEntry old = (LongLinkedEntry) entries.put(Long.valueOf(key), new LongLinkedEntry(key, value, null));
    return old == null ? null : old.value;
  }

  public Object remove(long key)
  {
    LongLinkedEntry old = (LongLinkedEntry) entries.remove(Long.valueOf(key));
    return old == null ? null : old.value;
  }

  public int size()
  {
    return entries.size();
  }

  public boolean isEmpty()
  {
    return entries.isEmpty();
  }

  public void clear()
  {
    entries.clear();
  }

  public Set entrySet()
  {
    return new AbstractSet()
    {
      public Iterator iterator() { return entries.values().iterator(); }
      public int size() { return entries.size(); }
    };
  }

  public Collection values()
  {
    return new AbstractCollection()
    {
      public Iterator iterator()
      {
        final Iterator i = entries.values().iterator();
        return new Iterator()
        {
          public boolean hasNext() { return i.hasNext(); }
          public Object next() { return ((LongLinkedEntry) i.next()).value; }
          public void remove() { i.remove(); }
        };
      }

      public int size() { return entries.size(); }
    };
  }
}

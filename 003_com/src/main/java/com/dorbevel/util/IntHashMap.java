/*
 * Maps int keys to values through an array of singly linked bucket chains, exposed as a
 * java.util.Map whose Object keys go through Number.intValue. When put makes the entry count
 * exceed the table length, the table is rebuilt with twice as many buckets as entries. The entry
 * set and its iterator read the map's live table and size, and removing through the iterator calls
 * the map's own remove.
 */
package com.dorbevel.util;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

public class IntHashMap extends AbstractMap {

  public IntHashMap()
  {
    // Starts with 100 buckets, so bucket index = |key % 100| until the table is resized.
    entries = new IntLinkedEntry[100];
  }

  public Set entrySet() { return new IntHashMapEntrySet(); }

  /**
   * Visits buckets in index order and each chain from head to tail; entry is the one next() will
   * return, and previousEntry is the one it last returned.
   */
  public class IntHashMapEntrySetIterator implements Iterator
  {
    private int pos;
    private IntLinkedEntry previousEntry;
    private IntLinkedEntry entry;
    
    public IntHashMapEntrySetIterator()
    {
      // getNextEntry advances pos before reading a bucket, so bucket 0 must be checked here or it
      // would be skipped.
      if (entries[0] != null)
        entry = entries[0];
      else
        getNextEntry();
    }
    
    public Object next()
    {
      if (entry == null)
        throw new NoSuchElementException();
      IntLinkedEntry result = entry;
      getNextEntry();
      return result;
    }
    /**
     * Removes the entry most recently returned by next() from the map; size is decremented.
     */
    public void remove()
    {
      // previousEntry is cleared after a removal, so calling remove twice without next in between
      // throws.
      if (previousEntry == null)
        throw new IllegalStateException();
      
      IntHashMap.this.remove(previousEntry.key);
      previousEntry = null;
    }
    
    public boolean hasNext() { return entry != null; }

    private void getNextEntry()
    {
      previousEntry = entry;
      
      if ((entry != null) && (entry.next != null))
      {
        entry = entry.next;
        return;
      }
      
      // Once the current chain is exhausted, scan forward to the next non-empty bucket; past the
      // last bucket entry becomes null, which ends the iteration.
      do
      {
        pos++;
        if (pos >= entries.length)
        {
          entry = null;
          return;
        }
      }
      while (entries[pos] == null);
      entry = entries[pos];
    }
  };  
  
  public class IntHashMapEntrySet extends AbstractSet {
    public Iterator iterator() { return new IntHashMapEntrySetIterator(); }
    public int size() { return size; }
  };
  
  /**
   * Non-Number keys give null, and Number keys are narrowed by intValue, so a Double of 5.7 finds
   * key 5.
   */
  public Object get(Object key)
  {
    try
    {
      return get(((Number)key).intValue());
    }
    catch (ClassCastException exception)
    {
      return null;
    }
  }
  
  public Object get(int key)
  {
    // A negative key's remainder is made non-negative before use as an array index.
    int pos = Math.abs(key % entries.length);
    for (IntLinkedEntry entry = entries[pos];
      entry != null; entry = entry.next)
    {
      if (entry.key == key)
        return entry.value;
    }
    return null;
  }

  /**
   * The cast is not caught here, so a non-Number key throws ClassCastException.
   */
  public Object put(Object key, Object value)
  {
    return put(((Number)key).intValue(), value);
  }
  
  public Object put(int key, Object value)
  {
    int pos = Math.abs(key % entries.length);

    // A key already present keeps its chain position and the size is unchanged; only its value is
    // swapped, and the old value is returned.
    if (entries[pos] != null) // look for equal entry
    {
      IntLinkedEntry entry = entries[pos];
      
      while (entry != null)
      {
        if (entry.key == key)
        {
          Object previousValue = entry.value;          
          entry.value = value;
          return previousValue;
        }
        else
          entry = entry.next; 
      }
    }
     
    size++;
    entries[pos] = new IntLinkedEntry(key, value, entries[pos]);
        
    // Example: with 100 buckets, the 101st entry gives size 101 > 100, so the table grows to 202
    // buckets.
    if (size > entries.length)
      setHashSize((int)(size * loadFactor));
    
    return null;
  }

  public Object remove(Object key)
  {
    try
    {
      return remove(((Number)key).intValue());
    }
    catch (ClassCastException exception)
    {
      return null;
    }
  }
  
  public Object remove(int key)
  {
    int pos = Math.abs(key % entries.length);
    
    if (entries[pos] != null)
    {
      IntLinkedEntry previousEntry = null;
      IntLinkedEntry entry = entries[pos];
      
      do
      {
        if (entry.key == key)
        {
          size--;
          // Unlink the match, moving the bucket head instead when the match is the first entry.
          if (previousEntry != null)
            previousEntry.next = entry.next;
          else
            entries[pos] = entry.next;
          return entry.value;
        }
        else
        {
          previousEntry = entry;
          entry = entry.next;
        }
      }
      while (entry != null);     
    }
    
    return null;
  }
  
  public int size()
  {
    return size;
  }  

  /**
   * Redistributes every entry into a table of the given length; an equal length does nothing, and
   * a length below 1 is rejected.
   */
  public void setHashSize(int length)
  {
    if (length == entries.length)
      return;
    
    if (length < 1)
      throw new IllegalArgumentException("Invalid length");
    
    IntLinkedEntry[] entries    = this.entries;
    IntLinkedEntry[] newEntries = new IntLinkedEntry[length]; 

    for (int i=0; i<entries.length; i++)
    { 
      if (entries[i] != null)
      {
        IntLinkedEntry next = entries[i];
        
        while (next != null)
        {
          IntLinkedEntry entry = next;
          next = entry.next;
          
          // Entries are re-bucketed by |key % new length|, so a chain's order may be reversed.
          int         pos   = Math.abs(entry.key % length);
          entry.next        = newEntries[pos];
          newEntries[pos]   = entry;
        }
      }
    }
    
    this.entries         = newEntries;
  }

  private IntLinkedEntry[] entries;
  private int size;
  private final float loadFactor = 2.0f;
}

package com.dorbevel.server.http;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Hash map of string keys to string array values, which can be layered
 * on top of a previous map. On commit the entries of the previous maps
 * are aggregated into this one, and no more values may be added.
 */

public class ParameterMap
{
  private static final int INITIAL_CAPACITY = 16;
  private static final float LOAD_FACTOR = 0.75f;


  private boolean committed;

  /**
   * Borrowed table is an optimization when there are no additional
   * entries in the child map. Rather than copy the of entries
   * from the aggregate parent, the child borrows the parent table
   */
  private boolean tableBorrowed;

  /**
   * The number of entries in the current table.
   */
  private int size;
  private int threshold;

  private ArrayEntry table[];
  private ParameterMap previous;
  private Map cachedMap;


  private static final int KEY_ARRAY = 0;
  private static final int VALUE_ARRAY = 1;
  private static final int ENTRY_ARRAY = 2;

  public ParameterMap(ParameterMap previous)
  {
    reset(previous);
  }

  public ParameterMap reset(ParameterMap previous)
  {
    this.previous = previous;
    this.committed = false;
    this.cachedMap = null;
    // A borrowed table belongs to a previous map and is dropped rather than cleared; an owned
    // table is emptied and kept for reuse.
    if (tableBorrowed)
    {
      this.size = 0;
      this.table = null;
      this.tableBorrowed = false;
    } else if (table != null)
    {
      // Leave the array intact for reuse
      clear();
    }
    return this;
  }

  /**
   * Adds the value to the map. 
   * If the key is already defined, then the value will be added to the underlying array.
   *
   * @param key the key to index the value
   * @param value the string value to index by the key
   */
  public void add(String key, String value)
  {
    if (committed)
      throw new IllegalStateException("Map is committed.");

    if (table == null)
    {
      // The first threshold equals the capacity (16), not 16 * LOAD_FACTOR; after the first resize
      // the threshold becomes capacity * 0.75.
      threshold = INITIAL_CAPACITY;
      table = new ArrayEntry[INITIAL_CAPACITY];
    }

    int hash = hash(key);
    int i = indexFor(hash, table.length);
    for (ArrayEntry a = table[i]; a != null; a = a.next)
    {
      if ((a.hash == hash) && eq(key, a.key))
      {
        a.add(value);
        return;
      }
    }
    table[i] = new ArrayEntry(key, hash, value, table[i]);
    // The size is checked before the increment, so with threshold 16 the table first grows to 32
    // when the 17th key is added.
    if (size++ >= threshold)
      resize(2 * table.length);
  }

  /**
   * The key is mapped with the String array value
   * If already mapped, then it will be added to the underlying structure
   *
   * @param key the key to map the array
   * @param value the values to map by the key
   */
  public void add(String key, String[] value)
  {
    if (committed)
      throw new IllegalStateException("Map is committed.");

    if (table == null)
    {
      threshold = INITIAL_CAPACITY;
      table = new ArrayEntry[INITIAL_CAPACITY];
    }

    int hash = hash(key);
    int i = indexFor(hash, table.length);
    for (ArrayEntry a = table[i]; a != null; a = a.next)
    {
      if ((a.hash == hash) && eq(key, a.key))
      {
        a.add(value);
        return;
      }
    }
    table[i] = new ArrayEntry(key, hash, value, table[i], false);
    if (size++ >= threshold)
      resize(2 * table.length);
  }


  /**
   * If the key has a String array, then this method returns
   * the first value in the value array.
   * @param key
   */
  public String getFirstValue(Object key)
  {
    String[] value = getValue(key);
    // An aggregate array always has at least one element, so value[0] is present whenever the key
    // is mapped.
    if (value != null)
      return value[0];
    return null;
  }

  /**
   * @param key the key to get an index for
   * @return value the string array value indexed by the given key, or null
   */
  public String[] getValue(Object key)
  {
    // Reading commits the map, after which add() throws IllegalStateException.
    if (!committed)
      commit();

    // Guards find(), since the table is still null when nothing was added and no previous map was
    // borrowed.
    if (size > 0)
    {
      ArrayEntry array = find(key);
      if (array != null)
        return array.getValueAsArray();
    }
    return null;
  }

  /**
   * @return getKeys enumeration of the string keys in this map
   */
  public Enumeration getKeys()
  {
    if (!committed)
      commit();
    if (size > 0)
    {
      return new ArrayEntryIterator();
    }
    return Collections.enumeration(Collections.EMPTY_LIST);
  }


  /** 
   * Returns a read-only map view of this map, created once and cached.
   */
  public Map getUnmodifiableMap()
  {
    if (!committed)
      commit();

    if (cachedMap == null)
    {
      // A committed map gets no further additions, so the view built once stays valid.
      if (size > 0)
        cachedMap = new UnmodifiableMap(this);
      else
        cachedMap = Collections.EMPTY_MAP;
    }
    return cachedMap;
  }

  /**
   * Clear the map
   */
  private void clear()
  {
    // Nothing is cleared when size is 0, since the table is then already empty.
    if (size > 0)
    {
      ArrayEntry[] tab = table;
      for (int i = 0; i < tab.length; i++)
        tab[i] = null;
      size = 0;
    }
  }


  /**
   * Copy from the previous like a lazy constructor. 
   * This aggregates the values and keys of the map.
   */
  private void commit()
  {
    if (previous != null)
    {
      // The previous map must be committed first so its table already holds all keys from further
      // back in the chain before they are copied here.
      if (!previous.committed)
        previous.commit();
      // Now, previous is committed

      // Skip empty predecessors
      while (previous != null && previous.size == 0)
        previous = previous.previous;

      if (previous != null)
      {
        // Are any entries in this table?
        if (size > 0)
        {
          ArrayEntry[] entries = previous.table;
          for (int i = 0; i < entries.length; i++)
          {
            if (entries[i] != null)
            {
              for (ArrayEntry entry = entries[i]; entry != null; entry = entry.next)
                 if (!contains(entry))
                   addAggregate(entry);
            }
          }
        } else
        {
          // Child table is empty. Borrow the previous one (and shorten the chain)
          size = previous.size;
          // The borrowed table is shared with the previous map, so this map must never write to
          // it; add() is blocked because the map is committed, and reset() drops the reference
          // instead of clearing it.
          table = previous.table;
          threshold = previous.threshold;
          // Skips the borrowed map in the chain, because its entries now live in this table;
          // getValueAsArray() looks further back through this new previous.
          previous = previous.previous;
          tableBorrowed = true;
        }
      }
    }
    committed = true;
  }

  /**
   * Initialize and adds an array entry using the aggregate array value.
   * @param entry
   */
  private void addAggregate(ArrayEntry entry)
  {
    int hash = entry.hash;
    int i = indexFor(hash, table.length);
    // The aggregate array is taken from the previous entry as is, so both entries share the same
    // array and neither may change it.
    table[i] = new ArrayEntry(entry.key, hash, entry.getValueAsArray(), table[i], true);
    if (size++ >= threshold)
      resize(2 * table.length);
  }


  /**
   * An entry in the array
   */
  private class ArrayEntry implements Map.Entry
  {
    private static final int INITIAL_ARRAY_SIZE = 8;
    private static final int ARRAY_GROWTH_FACTOR = 2;

    private String key;
    private int hash;
    private ArrayEntry next;
    private String value;

    private int arraySize;
    private String[] array, aggregateArray;

    /**
     * @param key the key that indexes the given value in the array
     * @param hash the hash of the key
     * @param value the string that will be indexed by the given key
     * @param next the next pointer in the hash table
     */
    public ArrayEntry(String key, int hash, String value, ArrayEntry next)
    {
      this.key = key;
      this.hash = hash;
      this.next = next;
      this.value = value;
    }

    /**
     * @param key the key that indexes the array of values
     * @param hash the hash of the key
     * @param value the string array that is mapped to the given key
     * @param next the next pointer in the hash table
     */
    public ArrayEntry(String key, int hash, String[] value, ArrayEntry next, boolean isAggregate)
    {
      this.key = key;
      this.hash = hash;
      this.next = next;
      if (isAggregate)
      {
        aggregateArray = value;
      } else
      {
        array = value;
        arraySize = value.length;
      }
    }

    /**
     * @return key of the ArrayEntry
     */
    public String getKeyAsString()
    {
      return key;
    }

    /**
     * If the ArrayEntry has not been initialized, then this allocates the internal structure.
     * @param value the value to add to the collection of values in the array
     */
    public void add(String value)
    {
      // The first value sits in the field value; the backing array is only created once a second
      // value arrives and value is reset to null.
      if (array == null)
      {
        array = new String[INITIAL_ARRAY_SIZE];
        array[0] = this.value;
        array[1] = value;
        arraySize = 2;
        this.value = null;
      } else
      {
        // Grows by doubling when full, e.g. 8 slots become 16 on the ninth value.
        if (arraySize == array.length)
        {
          String[] newArray = new String[arraySize * 2];
          System.arraycopy(array, 0, newArray, 0, arraySize);
          array = newArray;
        }
        array[arraySize++] = value;
      }
    }

    /**
     * If the ArrayEntry has not been initialized, then this allocates the internal structure.
     * @param value the string array of values to add to the ArrayEntry array
     */
    public void add(String[] value)
    {
      int valueLength = value.length;
      if (array == null)
      {
        // Room is left for the existing single value at index 0 plus all new values, with at least
        // 8 slots.
        int newSize = (valueLength + 1 < INITIAL_ARRAY_SIZE) ? INITIAL_ARRAY_SIZE : valueLength + 1;
        array = new String[newSize];
        array[0] = this.value;
        System.arraycopy(value, 0, array, 1, valueLength);
        arraySize = valueLength + 1;
        this.value = null;
      } else
      {
        int remainder = array.length - arraySize;
        if (remainder < valueLength)
        {
          // Grows to twice the length plus the incoming count, so the new values always fit in one
          // step.
          int newSize = array.length * ARRAY_GROWTH_FACTOR + valueLength;
          String[] newArray = new String[newSize];
          System.arraycopy(array, 0, newArray, 0, arraySize);
          array = newArray;
        }
        System.arraycopy(value, 0, array, arraySize, valueLength);
        arraySize += valueLength;
      }
    }

    /**
     * @return the full String array to index the given key
     */
    public String[] getValueAsArray()
    {
      // The aggregate is built once and cached: values added here come first, then the values of
      // the same key in the previous map. Example: previous {"a"}, this {"b","c"} gives
      // {"b","c","a"}.
      if (aggregateArray == null)
      {
        // only consider the previous value lazily instead of at construction time
        if (previous != null)
        {
          ArrayEntry entry = previous.find(key);
          if (entry != null)
          {
            String[] previousArray = entry.getValueAsArray();
            initAggregate(previousArray);
          } else
          {
            initAggregate();
          }
        } else
        {
          // no previous value, nothing to check for in there
          initAggregate();
        }
      }
      return aggregateArray;
    }

    /**
     *  Makes sure there is an aggregate array ready to use.
     */
    private void initAggregate()
    {
      // With no backing array the entry holds a single value.
      if (array == null)
      {
        // only single entry
        aggregateArray = new String[]{value};
      } else if (arraySize == array.length)
      {
        // A full backing array is used directly as the aggregate, without a copy.
        aggregateArray = array;
      } else
      {
        // trim it to size
        String[] newArray = new String[arraySize];
        System.arraycopy(array, 0, newArray, 0, arraySize);
        aggregateArray = newArray;
      }
    }

    /**
     *  Make sure the (this) aggregate array is ready to use and consolidate
     *  the information from the previous array.
     *  @param previousArray the previous value to consilidate
     */
    private void initAggregate(String[] previousArray)
    {
      int size = previousArray.length;
      String[] aggregate;
      // A non-null value means only one value was added here, so the aggregate holds that value
      // followed by the previous values.
      if (value != null)
      {
        aggregate = new String[size + 1];
        aggregate[0] = value;
        System.arraycopy(previousArray, 0, aggregate, 1, size);
      } else
      {
        // Example: two values here and three before make an aggregate of length 5.
        aggregate = new String[size + arraySize];
        System.arraycopy(array, 0, aggregate, 0, arraySize);
        System.arraycopy(previousArray, 0, aggregate, arraySize, size);
      }
      aggregateArray = aggregate;
    }

    /**
     *  @param value the values to compare with the values of this entry
     *  @return true if and only if the given values equal the values of this entry, in order.
     */
    public boolean contains(String[] value)
    {
      return arraysEqual(getValueAsArray(), value);
    }

    /**
     * @return the key that references this ArrayEntry
     */
    public Object getKey()
    {
      return key;
    }

    /**
     * @return the String array value at the key
     */
    public Object getValue()
    {
      return getValueAsArray();
    }

    public Object setValue(Object value)
    {
      throw new UnsupportedOperationException();
    }

    public int hashCode()
    {
      // Consistent with equals(): the same key and the same values in the same order give the same
      // hash.
      return key.hashCode() ^ arrayHash(getValueAsArray());
    }

    /**
     * @param o the value to compare this instance to
     */
    public boolean equals(Object o)
    {
      if (!(o instanceof ArrayEntry))
        return false;
      ArrayEntry t = (ArrayEntry) o;
      return eq(key, t.getKey()) && arraysEqual(getValueAsArray(), t.getValueAsArray());
    }


    /**
     *  @return this ArrayEntry to a string representing the key, as well as all of the 
     *  values associated with the key.
     */
    public String toString()
    {
      StringBuffer buf = new StringBuffer();
      buf.append(getKey());
      buf.append('=');
      appendArray(getValueAsArray(), buf);
      return buf.toString();
    }
  }

  private class ArrayEntryIterator implements Enumeration
  {
    private ArrayEntry next;
    private int slot;

    public ArrayEntryIterator()
    {
      ArrayEntry[] t = table;
      int i = t.length;
      ArrayEntry n = null;
      if (size != 0)
      { // advance to first entry
        // Scans the slots from the top index downward, so iteration runs from the last slot to the
        // first.
        while (i > 0 && (n = t[--i]) == null)
          ;
      }
      next = n;
      slot = i;
    }

    /**
     * @return true if and only if there is a next element in the iteration
     */
    public boolean hasNext()
    {
      return next != null;
    }

    /**
     * @return the next ArrayEntry in the iteration
     */
    public ArrayEntry nextEntry()
    {
      ArrayEntry a = next;
      if (a == null)
        throw new NoSuchElementException();
      ArrayEntry n = a.next;
      ArrayEntry[] t = table;
      int i = slot;
      // Moves to the next lower non-empty slot once the current chain ends.
      while (n == null && i > 0)
        n = t[--i];
      slot = i;
      next = n;
      return a;
    }

    public String nextKey()
    {
      return nextEntry().key;
    }

    public String[] nextValue()
    {
      return nextEntry().getValueAsArray();
    }

    public boolean hasMoreElements()
    {
      return hasNext();
    }

    public Object nextElement()
    {
      return nextKey();
    }
  }

  private ArrayEntry find(Object key)
  {
    int hash = hash(key);
    int i = indexFor(hash, table.length);
    ArrayEntry a = table[i];
    while ((a != null) && !((a.hash == hash) && eq(key, a.key)))
      a = a.next;
    return a;
  }

  private boolean contains(ArrayEntry entry)
  {
    int hash = entry.hash;
    int i = indexFor(hash, table.length);
    for (ArrayEntry a = table[i]; a != null; a = a.next)
    {
      if ((a.hash == hash) && ParameterMap.eq(entry.key, a.key))
        return true;
    }
    return false;
  }

  private void resize(int newCapacity)
  {
    ArrayEntry[] oldTable = table;
    int oldCapacity = oldTable.length;
    // Resizing only happens when the size has reached the threshold and the table does not shrink.
    if (size >= threshold && oldCapacity <= newCapacity)
    {
      ArrayEntry[] newTable = new ArrayEntry[newCapacity];
      transfer(newTable);
      table = newTable;
      threshold = (int)(newCapacity * LOAD_FACTOR);
    }
  }

  private void transfer(ArrayEntry[] newTable)
  {
    ArrayEntry[] src = table;
    int newCapacity = newTable.length;
    for (int j = 0; j < src.length; j++) 
    {
      ArrayEntry e = src[j];
      if (e != null)
      {
        // Old slots are cleared while moving, so no entry stays linked in both tables.
        src[j] = null;
        do
        {
          ArrayEntry next = e.next;
          int i = indexFor(e.hash, newCapacity);
          e.next = newTable[i];
          newTable[i] = e;
          e = next;
        } while (e != null);
      }
    }
  }

  /**
   * Simple comparison of two string arrays
   * @param one the first array to compare
   * @param two the second array to compare
   * @return true of and only if all of the strings are equals by the Strings.equals method
   */
  private static boolean arraysEqual(String[] one, String[] two)
  {
    // Both arrays must be non-null with non-null elements, otherwise NullPointerException is
    // thrown.
    if (one.length == two.length)
    {
      for (int i = 0; i < one.length; i++)
      {
        if (!one[i].equals(two[i]))
          return false;
      }
      return true;
    }
    return false;
  }

  /**
   * @param array the strings to combine for the hash
   * @return the hash code for the array
   */
  private static int arrayHash(String[] array)
  {
    // The order of values does not change this hash, because XOR is commutative.
    int hash = array.length;
    for (int i = 0; i < array.length; i++)
       hash ^= array[i].hashCode();
    return hash;
  }

  /**
   * Simple function to append the contents of the array to the buffer
   * @param array the array to append
   * @param buffer the string buffer to append to
   */
  private static void appendArray(String[] array, StringBuffer buffer)
  {
    buffer.append('{');
    for (int i = 0; i < array.length; i++)
    {
      if (i > 0)
        buffer.append(',');
      buffer.append(array[i]);
    }
    buffer.append('}');
  }


  private static boolean eq(Object x, Object y)
  {
    // x must not be null; keys are never null since hash() would already have failed on one.
    return x == y || x.equals(y);
  }

  private static int indexFor(int h, int length)
  {
    // Valid only while the table length is a power of two; capacities start at 16 and are doubled.
    return h & (length - 1);
  }

  private static int hash(Object x)
  {
    // Mixes the bits of the key hash so that masking with indexFor() uses more than the low bits.
    // A null key throws NullPointerException here.
    int h = x.hashCode();
    h += ~(h << 9);
    h ^=  (h >>> 14);
    h +=  (h << 4);
    h ^=  (h >>> 10);
    return h;
  }

  private int size()
  {
    return size;
  }

  private ArrayEntryIterator iterator()
  {
    return new ArrayEntryIterator();
  }

  private boolean containsKey(Object key)
  {
    int hash = hash(key);
    int i = indexFor(hash, table.length);
    ArrayEntry a = table[i];
    while ((a != null) && !((a.hash == hash) && eq(key, a.key)))
      a = a.next;
    return a != null;
  }


  private boolean containsValue(Object value)
  {
    // Only a String[] value can match; all other values give false.
    if (value != null && value instanceof String[])
    {
      String[] array = (String[]) value;
      ArrayEntry[] tab = table;
      for (int i = 0; i < tab.length; i++)
      {
        for (ArrayEntry a = tab[i]; a != null; a = a.next)
        {
          if (a.contains(array))
            return true;
        }
      }
    }
    return false;
  }

  private Object[] toArray(int type)
  {
    Object[] result = new Object[size];
    return fillArray(result, type);
  }

  private Object[] toArray(Object[] array, int type)
  {
    // As with Collection.toArray, a too-small array is replaced by a new one of the same component
    // type, and a larger one gets null right after the last element.
    if (array.length < size)
      array = (Object[])Array.newInstance(array.getClass().getComponentType(), size);
    else if (array.length > size)
      array[size] = null;
    return fillArray(array, type);
  }

  /**
   * @param result an array of values to store the return values in
   * @param type the type of return value (key, value or entry)
   * @return the keys, values or entries of the map, depending on the given type
   */
  private Object[] fillArray(Object[] result, int type)
  {
    Object[] array = result;
    ArrayEntry[] tab = table;
    int index = 0;
    // Entries are filled in slot order, so the result has exactly size elements when size matches
    // the chained entries.
    for (int i = 0; i < tab.length; i++)
    {
      for (ArrayEntry a = tab[i]; a != null; a = a.next)
      {
        switch (type)
        {
          case KEY_ARRAY: array[index++] =  a.getKey(); break;
          case VALUE_ARRAY: array[index++] = a.getValueAsArray(); break;
          case ENTRY_ARRAY: array[index++] =  a; break;
        }
      }
    }
    return array;
  }



  private static class UnmodifiableCollection implements Collection
  {
    protected final ParameterMap map;

    UnmodifiableCollection(ParameterMap map)
    {
      this.map = map;
    }

    public int size()
    {
      return map.size();
    }

    public boolean isEmpty() 
    {
      return map.size() == 0;
    }

    public boolean contains(Object o)
    {
      return map.containsValue(o);
    }

    public Object[] toArray()
    {
      return map.toArray(VALUE_ARRAY);
    }

    public Object[] toArray(Object[] a)
    {
      return map.toArray(a, VALUE_ARRAY);
    }

    public String toString()
    {
      StringBuffer buf = new StringBuffer();
      buf.append("[");
      ArrayEntryIterator i = map.iterator();
      boolean hasNext = i.hasNext();
      while (hasNext)
      {
        String[] o = i.nextValue();
        appendArray(o, buf);
        hasNext = i.hasNext();
        if (hasNext)
          buf.append(", ");
      }
      buf.append("]");
      return buf.toString();
    }

    public Iterator iterator()
    {
      return new Iterator() 
      {
        ArrayEntryIterator i = map.iterator();
        public boolean hasNext()
        {
          return i.hasNext();
        }
        public Object next()
        {
          return i.nextValue();
        }
        public void remove()
        {
          throw new UnsupportedOperationException();
        }
      };
    }

    public boolean add(Object o)
    {
      throw new UnsupportedOperationException();
    }

    public boolean remove(Object o)
    {
      throw new UnsupportedOperationException();
    }

    public boolean containsAll(Collection coll)
    {
      Iterator e = coll.iterator();
      while (e.hasNext())
      {
        if(!contains(e.next()))
          return false;
      }
      return true;
    }

    public boolean equals(Object o)
    {
      // Element comparison uses containsValue, so a match needs the same values in the same order.
      if (o == this)
        return true;
      if (!(o instanceof Collection))
        return false;
      Collection c = (Collection)o;
      if (c.size() != size())
        return false;
      try
      {
        return containsAll(c);
      } catch(ClassCastException unused)
      {
        return false;
      } catch(NullPointerException unused)
      {
        return false;
      }
    }

    public boolean addAll(Collection coll)
    {
      throw new UnsupportedOperationException();
    }

    public boolean removeAll(Collection coll)
    {
      throw new UnsupportedOperationException();
    }

    public boolean retainAll(Collection coll)
    {
      throw new UnsupportedOperationException();
    }

    public void clear()
    {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Read-only set view of the keys of a ParameterMap
   */
  static class UnmodifiableSet extends UnmodifiableCollection implements Set
  {
    UnmodifiableSet(ParameterMap map)
    {
      super(map);
    }

    public boolean contains(Object o)
    {
      return map.containsKey(o);
    }

    public Object[] toArray()
    {
      return map.toArray(KEY_ARRAY);
    }

    public Object[] toArray(Object[] a)
    {
      return map.toArray(a, KEY_ARRAY);
    }

    public boolean equals(Object o)
    {
      if (o == this)
        return true;
      if (!(o instanceof Set))
        return false;
      Collection c = (Collection) o;
      if (c.size() != size() )
        return false;
      try
      {
        return containsAll(c);
      } catch (ClassCastException unused)
      {
        return false;
      } catch (NullPointerException unused)
      {
        return false;
      }
    }

    public int hashCode()
    {
      int h = 0;
      Iterator i = iterator();
      while (i.hasNext())
      {
        Object obj = i.next();
        // Sum of the key hashes, as Set.hashCode requires.
        if (obj != null)
          h += obj.hashCode();
      }
      return h;
    }

    public Iterator iterator()
    {
      return new Iterator()
      {
        ArrayEntryIterator i = map.iterator();

        public boolean hasNext()
        {
          return i.hasNext();
        }

        public Object next()
        {
          return i.nextKey();
        }

        public void remove()
        {
          throw new UnsupportedOperationException();
        }
      };
    }

    public String toString()
    {
      StringBuffer buf = new StringBuffer();
      buf.append("[");
      ArrayEntryIterator i = map.iterator();
      boolean hasNext = i.hasNext();
      while (hasNext)
      {
        Object o = i.nextKey();
        buf.append(o);
        hasNext = i.hasNext();
        if (hasNext)
          buf.append(", ");
      }
      buf.append("]");
      return buf.toString();
    }    
  }


  /**
   * Read-only set view of the entries of a ParameterMap
   */
  static class UnmodifiableEntrySet extends UnmodifiableSet
  {
    UnmodifiableEntrySet(ParameterMap map)
    {
      super(map);
    }

    public Object[] toArray()
    {
      return map.toArray(ENTRY_ARRAY);
    }

    public Object[] toArray(Object[] a)
    {
      return map.toArray(a, ENTRY_ARRAY);
    }

    public Iterator iterator()
    {
      return new Iterator()
      {
        ArrayEntryIterator i = map.iterator();
        public boolean hasNext()
        {
          return i.hasNext();
        }
        public Object next()
        {
          return i.nextEntry();
        }
        public void remove()
        {
          throw new UnsupportedOperationException();
        }
      };
    }

    public boolean contains(Object o)
    {
      if (!(o instanceof Map.Entry))
        return false;
      Map.Entry entry = (Map.Entry)o;
      Object v = entry.getValue();
      if (!(v instanceof String[]))
        return false;
      // The entry matches only if its key is mapped here and its values equal the aggregate values
      // in the same order.
      ArrayEntry array = map.find(entry.getKey());
      if (array == null)
        return false;
      String[] value = (String[]) v;
      return array.contains(value);
    }

    public String toString()
    {
      StringBuffer buf = new StringBuffer();
      buf.append("[");
      ArrayEntryIterator i = map.iterator();
      boolean hasNext = i.hasNext();
      while (hasNext)
      {
        ArrayEntry e = i.nextEntry();
        buf.append(e);
        hasNext = i.hasNext();
        if (hasNext)
          buf.append(", ");
      }
      buf.append("]");
      return buf.toString();
    }
  }



  /**
   * This class is a basic read-only wrapper for the current contents
   * of the ParameterMap.
   */
  private static class UnmodifiableMap implements Map
  {
    private final ParameterMap map;

    UnmodifiableMap(ParameterMap map)
    {
      this.map = map;
    }

    public int size()
    {
      return map.size();
    }

    public boolean isEmpty()
    { 
      return map.size() == 0;
    }

    public boolean containsKey(Object key)
    {
      return map.containsKey(key);
    }

    public boolean containsValue(Object val)
    {
      return map.containsValue(val);
    }

    public Object get(Object key)
    {
      return map.getValue(key);
    }

    public Object put(Object key, Object value)
    {
      throw new UnsupportedOperationException();
    }

    public Object remove(Object key)
    {
      throw new UnsupportedOperationException();
    }

    public void putAll(Map t)
    {
      throw new UnsupportedOperationException();
    }

    public void clear()
    {
      throw new UnsupportedOperationException();
    }

    private transient Set keySet = null;
    private transient Set entrySet = null;
    private transient Collection values = null;

    public Set keySet()
    {
      if (keySet == null)
        keySet = new UnmodifiableSet(map);
      return keySet;
    }

    public Set entrySet()
    {
      if (entrySet == null)
        entrySet = new UnmodifiableEntrySet(map);
      return entrySet;
    }

    public Collection values()
    {
      if (values == null)
        values = new UnmodifiableCollection(map);
      return values;
    }

    public boolean equals(Object o)
    {
      if (o == this)
        return true;
      if (!(o instanceof Map))
        return false;
      Map t = (Map) o;
      if (t.size() != size())
        return false;
      try
      {
        ArrayEntryIterator i = map.iterator();
        while (i.hasNext())
        {
          ArrayEntry e = i.nextEntry();
          Object key = e.getKey();
          String[] value = e.getValueAsArray();
          // getValueAsArray() never returns null, so this branch is not reached by entries of this
          // map.
          if (value == null) 
          {
            if (t.get(key) != null || !t.containsKey(key))
              return false;
            continue;
          }
          Object tValue = t.get(key);
          // Values in the other map must be String[] with the same elements in the same order.
          if (tValue == null || !(tValue instanceof String[]))
            return false;
          String[] otherValue = (String[]) tValue;
          if (!arraysEqual(value, otherValue))
            return false;
        }
      } catch (ClassCastException unused)
      {
        return false;
      } catch (NullPointerException unused)
      {
        return false;
      }
      return true;
    }

    public int hashCode()
    {
      int h = 0;
      // Sums the entry hashes, as Map.hashCode requires, so equal maps give equal hashes.
      Iterator i = entrySet().iterator();
      while (i.hasNext())
        h += i.next().hashCode();
      return h;
    }

    public String toString()
    {
      StringBuffer buf = new StringBuffer();
      buf.append("{");
      ArrayEntryIterator i = map.iterator();
      boolean hasNext = i.hasNext();
      while (hasNext)
      {
        ArrayEntry e = i.nextEntry();
        buf.append(e.key);
        buf.append('=');
        appendArray(e.getValueAsArray(), buf);
        hasNext = i.hasNext();
        if (hasNext)
          buf.append(", ");
      }
      buf.append("}");
      return buf.toString();
    }
  }
}

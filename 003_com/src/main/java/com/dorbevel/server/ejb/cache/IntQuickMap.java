package com.dorbevel.server.ejb.cache;

/**
 *  IntQuickMap is a simple hash map for int keys and int values.
 *
 */
class IntQuickMap {
  /**
   *  The hash table data.
   *
   */
  protected intHashMapEntry _entries[];

  /**
   *  The total number of entries in the hash table.
   *
   */
  protected volatile long _numberOfObjects = 0;

  /**
   *  Rehashes the table when count exceeds this threshold.
   *
   */
  protected int _threshold;

  /**
   *  The load factor for the hashtable
   *
   */
  protected float _loadFactor;


  public IntQuickMap() {
    // Starts with 89 buckets; at load factor 0.75 the first rehash is triggered at 66 entries.
    this(89, 0.75f);
  }

  public IntQuickMap(int initialCapacity) {
    this(initialCapacity, 0.75f);
  }

  public IntQuickMap(int initialCapacity, float loadFactor) {
    if (initialCapacity < 0) {
      throw new IllegalArgumentException("Illegal Initial Capacity: "
          + initialCapacity);
    }
    // NaN is rejected explicitly because a NaN compared with <= 0 is false.
    if (loadFactor <= 0 || Float.isNaN(loadFactor)) {
      throw new IllegalArgumentException("Illegal Load factor: " + loadFactor);

    }

    // A capacity of 0 is raised to 1 so that the modulo on the bucket index never divides by zero.
    if (initialCapacity == 0) {
      initialCapacity = 1;
    }

    _loadFactor = loadFactor;
    _entries = new intHashMapEntry[initialCapacity];
    _threshold = (int) (initialCapacity * loadFactor);
  }

  /**
   *  Returns true if this Map is empty.
   *
   * @return    The empty value
   */
  public boolean isEmpty() {
    return _numberOfObjects == 0;
  }

  /**
   *  Returns the number of keys in this Map.
   *
   * @return    The size value
   */
  public long size() {
    return _numberOfObjects;
  }

  /**
   *  Returns the value to which the specified key is mapped in this map.
   *
   * @param  key  a key in the map.
   * @return      the value to which the key is mapped in this map, or 0 if none;
   */
  public int get(int key) {
    intHashMapEntry tab[] = _entries;


    int hash = key;

    // Clearing the sign bit keeps the index non-negative for negative keys.
    int index = (hash & 0x7FFFFFFF) % tab.length;

    for (intHashMapEntry e = tab[index]; e != null; e = e.next) {

      if (key == e.key) {
        return e.value;
      }
    }

    // A value of 0 cannot be told apart from a missing key.
    return 0;
  }


  /**
   *  Removes the key (and its corresponding value) from this map.
   *
   * @param  key  the key that needs to be removed.
   * @return      the value to which the key had been mapped in this map.
   */
  public int remove(int key) {
    intHashMapEntry tab[] = _entries;

    int result = 0;


    int hash = key;

    int index = (hash & 0x7FFFFFFF) % tab.length;

    intHashMapEntry p = null;

    for (intHashMapEntry e = tab[index]; e != null; e = e.next) {
      if (key != e.key) {
        p = e;

        continue;
      }

      result = e.value;

      if (p == null) {
        tab[index] = e.next;
      } else {
        p.next = e.next;
      }

      _numberOfObjects--;

      break;

    }

    return result;
  }


  public int put(int key, int value) {
    intHashMapEntry tab[] = _entries;


    int index = 0;


    int hash = key;

    index = (hash & 0x7FFFFFFF) % tab.length;

    for (intHashMapEntry e = tab[index]; e != null; e = e.next) {
      if (e.key == key) {
        int old = e.value;

        e.value = value;

        return old;
      }
    }

    // The threshold is checked before the insert and only for new keys, so the table can hold one
    // more entry than the threshold. For example, with 89 buckets it grows on the 67th new key.
    if (_numberOfObjects >= _threshold) {
      // Rehash the table if the threshold is exceeded
      rehash();

      tab = _entries;


      // The index must be recomputed because the bucket count has changed.
      index = (key & 0x7FFFFFFF) % tab.length;

    }

    // Creates the new entry.
    intHashMapEntry e = new intHashMapEntry(key, value, tab[index]);


    tab[index] = e;

    _numberOfObjects++;

    return 0;
  }


  /**
   *  Rehashes the contents of the hashtable into a hashtable with a larger
   *  capacity. This method is called automatically when the number of keys in
   *  the hashtable exceeds this hashtable's capacity and load factor.
   *
   */
  private void rehash() {
    int oldCapacity = _entries.length;


    intHashMapEntry oldMap[] = _entries;


    // Growth is 2n+1, so 89 becomes 179.
    int newCapacity = oldCapacity * 2 + 1;


    intHashMapEntry newMap[];

    newMap = new intHashMapEntry[newCapacity];

    _threshold = (int) (newCapacity * _loadFactor);

    _entries = newMap;

    // Entries are pushed onto the front of their new buckets, so the order within a chain is
    // reversed.
    for (int i = oldCapacity; i-- > 0; ) {
      for (intHashMapEntry old = oldMap[i]; old != null; ) {
        intHashMapEntry e = old;

        old = old.next;

        int index = (e.key & 0x7FFFFFFF) % newCapacity;

        e.next = newMap[index];

        newMap[index] = e;
      }
    }
  }

  /**
   *  Clears this map so that it contains no keys.
   *
   */
  public void clear() {
    intHashMapEntry tab[] = _entries;


    // The bucket array keeps its grown size after clear.
    for (int index = tab.length; --index >= 0; ) {
      tab[index] = null;
    }

    _numberOfObjects = 0;
  }


  /**
   *  Hash map entry mapping an int key to an int value.
   *
   */
  class intHashMapEntry {

    int key;


    int value;

    intHashMapEntry next;


    protected intHashMapEntry(int key, int value, intHashMapEntry next) {
      this.key = key;

      this.value = value;

      this.next = next;
    }
  }
}

package com.dorbevel.util;

import java.io.Serializable;
import java.util.Map;

/**
 * A map entry with a long key.
 */
public class LongLinkedEntry implements Map.Entry, Serializable
{
  public long key;
  public Object value;
  public LongLinkedEntry next;

  public LongLinkedEntry(long key, Object value, LongLinkedEntry next)
  {
    this.key = key;
    this.value = value;
    this.next = next;
  }

  /** The key as a Long. */
  public Object getKey() { return Long.valueOf(key); }
  public Object getValue() { return value; }

  public Object setValue(Object value)
  {
    Object old = this.value;
    this.value = value;
    return old;
  }

  public String toString() { return key + "=" + value; }
}

package com.dorbevel.util;

import java.io.Serializable;
import java.util.Map;

/**
 * A map entry with an int key, chained in a hash bucket.
 */
public class IntLinkedEntry implements Map.Entry, Serializable
{
  public int key;
  public Object value;
  public IntLinkedEntry next;

  public IntLinkedEntry(int key, Object value, IntLinkedEntry next)
  {
    this.key = key;
    this.value = value;
    this.next = next;
  }

  /** The key as an Integer. */
  public Object getKey() { return Integer.valueOf(key); }
  public Object getValue() { return value; }

  public Object setValue(Object value)
  {
    Object old = this.value;
    this.value = value;
    return old;
  }

  public String toString() { return key + "=" + value; }
}

package com.dorbevel.util;

import java.io.Serializable;
import java.util.Map;

/**
 * A map entry chained in a hash bucket, caching the key's hash code.
 */
public class LinkedEntry implements Map.Entry, Serializable
{
  public Object key;
  public Object value;
  public int hashCode;
  public LinkedEntry next;

  public LinkedEntry(Object key, Object value, int hashCode, LinkedEntry next)
  {
    this.key = key;
    this.value = value;
    this.hashCode = hashCode;
    this.next = next;
  }

  public Object getKey() { return key; }
  public Object getValue() { return value; }

  public Object setValue(Object value)
  {
    Object old = this.value;
    this.value = value;
    return old;
  }

  public String toString() { return key + "=" + value; }
}

package com.dorbevel.io;

import java.util.Map;

/**
 * A plain field of a multipart POST: its name and text value.
 */
public class PostEntry implements Map.Entry
{
  private final String name;
  private String value;

  public PostEntry(String name, String value)
  {
    this.name = name;
    this.value = value;
  }

  public Object getKey() { return name; }
  public Object getValue() { return value; }

  public Object setValue(Object value)
  {
    String old = this.value;
    // Only Strings are accepted; any other value fails the cast with ClassCastException. The key
    // never changes.
    this.value = (String) value;
    return old;
  }

  public String toString() { return name + "=" + value; }
}

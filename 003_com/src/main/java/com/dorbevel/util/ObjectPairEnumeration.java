/*
 * Enumerates the even slots of a flat key/value array, which are the keys: stepping by two turns
 * {a, 1, b, 2} into a, then b.
 */
package com.dorbevel.util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public class ObjectPairEnumeration
  implements Enumeration, Serializable
{
  private Object[] values;
  private int pos;

  public ObjectPairEnumeration(Object[] values)
  {
    this.values = values;
  }

  public boolean hasMoreElements()
  {
    return pos < values.length;
  }
  
  public Object nextElement()
  {
    if (pos >= values.length) throw new NoSuchElementException();
    Object name = values[pos];
    pos += 2;
    return name;
  }
}

/*
 * A live Map.Entry over pair number pos of a flat key/value array: pair 3 reads key slot 6 and
 * value slot 7, and setValue writes to slot 7.
 */
package com.dorbevel.util;

import java.util.Map;

public class ObjectArrayPairMapEntry
  implements Map.Entry
{
  private Object[] array;
  private int pos;

  public ObjectArrayPairMapEntry(Object[] array, int pos)
  {
    this.array = array;
    this.pos   = pos*2;
  }


  public Object getKey()
  {
    return array[pos];
  }

  public Object getValue()
  {
    return array[pos+1];
  }

  public Object setValue(Object value)
  {
    Object previous = array[pos+1];
    array[pos+1] = value;
    return previous;
  }
}

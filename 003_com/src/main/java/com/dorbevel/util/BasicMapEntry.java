/*
 * Map entry whose setValue writes through with put on the given map, while getValue keeps the
 * value passed at construction.
 */
package com.dorbevel.util;

import java.util.Map;

public class BasicMapEntry implements java.util.Map.Entry
{
  private Object key;
  private Object value;
  private Map map;
  public BasicMapEntry(Object _key,Object _value,Map _map) {
    key=_key;value=_value;map=_map;
  }
  public Object getKey() {return key;}
  public Object getValue() {return value;}
  public Object setValue(Object _value) {return map.put(key,_value);}
}

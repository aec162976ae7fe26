/*
 * Holds a named float property and returns its value boxed, as text, or widened to double; the
 * widening keeps the float's exact value, so 0.1f comes back as 0.10000000149011612.
 */
package com.dorbevel.server.multicastjms;

public class FloatProperty extends Property
{
  public float value;
  
  public FloatProperty(String name, float value)
  {
    this.name = name;
    this.value = value;
  }
  
  public Object getObjectValue()
  {
    return new Float(value);
  }
  
  public String getStringValue()
  {
    return String.valueOf(value);
  }
  
  public double getDoubleValue()
  {
    return (double) value;
  }
}

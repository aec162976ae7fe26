/*
 * Holds a named int property and returns its value boxed as an Integer, as decimal text, or as a
 * double, which holds every int exactly.
 */
package com.dorbevel.server.multicastjms;

public class IntProperty extends Property
{
  public int value;
  
  public IntProperty(String name, int value)
  {
    this.name = name;
    this.value = value;
  }
  
  public Object getObjectValue()
  {
    return new Integer(value);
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

/*
 * Message property holding a long, returned as a boxed Long, as decimal text or widened to double.
 */
package com.dorbevel.server.multicastjms;

public class LongProperty extends Property
{
  public long value;
  
  public LongProperty( String name, long value )
  {
    this.name = name;
    this.value = value;
  }
  
  public Object getObjectValue()
  {
    return new Long(value);
  }
  
  public String getStringValue()
  {
    return String.valueOf( value );
  }
  
  /**
   * Widening to double is exact only up to 2^53 in magnitude; larger values are rounded.
   */
  public double getDoubleValue()
  {
    return value;
  }

}

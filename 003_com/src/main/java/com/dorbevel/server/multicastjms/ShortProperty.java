/*
 * Property holding a primitive short under a name, returned as a boxed Short, its decimal text, or
 * a widened double.
 */
package com.dorbevel.server.multicastjms;

public class ShortProperty
  extends Property
{
  public short value;

  public ShortProperty ( java.lang.String name,
                         short value )
  {
    this.name  = name;
    this.value = value;
  }
  public Object getObjectValue()
  {
    return new Short ( value );
  }
  public String getStringValue()
  {
    return String.valueOf ( value );
  }
  public double getDoubleValue()
  {
    return (double) value;
  }
}

/*
 * Holds a named signed byte, returned boxed as a Byte, as decimal text, or widened to a double, so
 * -1 becomes -1.0.
 */
package com.dorbevel.server.multicastjms;

public class ByteProperty extends Property
{
    public byte value;

    public ByteProperty(String name, byte value)
    {
        this.name=name;
        this.value=value;
    }

    public Object getObjectValue()
    {
        return new Byte(value);
    }

    public String getStringValue()
    {
        return String.valueOf(value);
    }

    public double getDoubleValue()
    {
        return value;
    }
}

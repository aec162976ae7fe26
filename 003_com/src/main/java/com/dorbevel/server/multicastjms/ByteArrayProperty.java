/*
 * Keeps its own copy of the bytes from start up to but not including end. It exposes them as that
 * array, as text decoded with the platform charset, and as a double parsed from that text.
 */
package com.dorbevel.server.multicastjms;

public class ByteArrayProperty extends Property
{
    public byte[] value;

    public ByteArrayProperty(String name, byte[] value,
                             int start, int end)
    {
        // Rejects an empty source array outright. If end is past the source length, arraycopy
        // throws instead, and start 2 with end 5 copies three bytes.
        if(start<0 || start>end || start>=value.length)
            throw new IllegalArgumentException();

        this.name=name;
        this.value=new byte[end-start];
        System.arraycopy(value, start, this.value, 0, end-start);
    }

    public Object getObjectValue()
    {
        return value;
    }

    public String getStringValue()
    {
        return new String(value);
    }

    public double getDoubleValue()
    {
        return Double.parseDouble(new String(value));
    }
}

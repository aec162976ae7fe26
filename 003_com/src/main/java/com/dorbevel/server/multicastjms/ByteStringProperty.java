/*
 * Holds a named ByteString whose toString text serves as the string value and is also parsed as
 * the number. Text that is not numeric makes getDoubleValue throw NumberFormatException.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.util.ByteString;

public class ByteStringProperty extends Property
{
    public ByteString value;

    public ByteStringProperty(String name, ByteString value)
    {
        this.name=name;
        this.value=value;
    }

    public Object getObjectValue()
    {
        return value;
    }

    public String getStringValue()
    {
        return value.toString();
    }

    public double getDoubleValue()
    {
        return Double.parseDouble(value.toString());
    }
}

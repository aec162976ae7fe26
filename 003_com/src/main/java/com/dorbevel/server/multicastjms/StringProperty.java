package com.dorbevel.server.multicastjms;

/**
 * A String message property; the numeric view parses the text and throws NumberFormatException
 * when it is not a number.
 */
public class StringProperty extends Property
{
    public String value;

    public StringProperty(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public Object getObjectValue()
    {
        return value;
    }

    public String getStringValue()
    {
        return value;
    }

    public double getDoubleValue()
    {
        // A null value throws NullPointerException instead; "2.5" and " 2.5 " both give 2.5, since
        // parseDouble trims whitespace.
        return Double.parseDouble(value);
    }
}

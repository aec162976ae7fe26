/*
 * A named value that can be read as a string, a double or an object.
 */
package com.dorbevel.server.multicastjms;

public abstract class Property {

    public String name;

    public abstract String getStringValue();

    public abstract double getDoubleValue();

    public abstract Object getObjectValue();

}

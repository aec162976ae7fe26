package com.dorbevel.server.jms;

import java.util.EventObject;

/** A configuration property (knob) of the JMS server changed: its name and new value. */
public class ConfigPropertyEvent extends EventObject {
    /**
     * The property's name, as the listeners registered it.
     */
    private final String propertyName;
    /**
     * The new value after the change.
     */
    private final Object propertyValue;

    public ConfigPropertyEvent(Object source, String propertyName, Object propertyValue) {
        super(source);
        this.propertyName = propertyName;
        this.propertyValue = propertyValue;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public Object getPropertyValue() {
        return propertyValue;
    }

    public String toString() {
        return propertyName + "=" + propertyValue;
    }
}

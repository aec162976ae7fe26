package com.dorbevel.server.jms;

import java.util.Map;

/**
 * Holds the JMS server's configuration properties (knobs): reads and changes them, and tells the
 * listeners of a property (or of all) when it changes.
 */
public interface ConfigPropertiesController {
    /**
     * All current properties by name.
     */
    Map getConfigProperties();

    Object getConfigProperty(String name);

    /**
     * Changing a value tells the listeners of that property and those of all properties.
     */
    void setConfigProperty(String name, String value);

    /** Listens to every property. */
    void addConfigPropertyListener(ConfigPropertyListener listener);

    void addConfigPropertyListener(String name, ConfigPropertyListener listener);

    /** Listens to the property and returns its current value. */
    Object listenToConfigProperty(String name, ConfigPropertyListener listener);
}

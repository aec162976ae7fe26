package com.dorbevel.server;

import com.dorbevel.util.AttributeContainer;
import com.dorbevel.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the server's components (servers, sites, applications): a name and log taken from the
 * configuration, and a map of attributes extensions can hang on the component.
 */
public abstract class ServerBase implements AttributeContainer {
    protected String name;
    protected Logger logger;
    private ServerConfigBase configBase;
    private final Map attributes = new HashMap();
    private boolean destroyed;

    /** Takes the name and log from the configuration. */
    public void setConfig(ServerConfigBase config) throws InstantiationException {
        configBase = config;
        if (config.getName() != null) name = config.getName();
        logger = config.getLogger();
        destroyed = false;
    }

    /** The configured name, or the short class name before a configuration is set. */
    public String getName() {
        if (name != null) return name;
        String className = getClass().getName();
        return className.substring(className.lastIndexOf('.') + 1);
    }

    public Map getAttributes() {
        return attributes;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** Marks the component destroyed and drops its attributes. */
    public void destroy(String reason) {
        destroyed = true;
        synchronized (attributes) {
            attributes.clear();
        }
    }

    public String toString() {
        return getName();
    }
}

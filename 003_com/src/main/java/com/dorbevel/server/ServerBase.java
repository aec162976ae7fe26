package com.dorbevel.server;

import com.dorbevel.util.AttributeContainer;
import com.dorbevel.util.LogEvent;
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
        // A configuration without a name keeps the current name, or the class-name fallback.
        if (config.getName() != null) name = config.getName();
        logger = config.getLogger();
        // Reconfiguring a destroyed component makes it live again.
        destroyed = false;
    }

    /** Writes to the component's log, or to the platform log when it has none. */
    public void log(String message) {
        log(message, null);
    }

    public void log(String message, Throwable t) {
        if (logger != null) {
            logger.log(t == null ? new LogEvent(message) : new LogEvent(message, t));
        } else {
            // Logged at WARNING when a throwable is given, at INFO otherwise.
            java.util.logging.Logger.getLogger(getClass().getName()).log(
                    t == null ? java.util.logging.Level.INFO : java.util.logging.Level.WARNING, getName() + ": " + message, t);
        }
    }

    /** The configured name, or the short class name before a configuration is set. */
    public String getName() {
        if (name != null) return name;
        String className = getClass().getName();
        // For example, com.dorbevel.server.Foo gives Foo.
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
        // Locked on the map itself, so code iterating getAttributes() should hold the same lock.
        synchronized (attributes) {
            attributes.clear();
        }
    }

    public String toString() {
        return getName();
    }
}

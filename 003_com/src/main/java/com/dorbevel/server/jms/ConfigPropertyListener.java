package com.dorbevel.server.jms;

import java.util.EventListener;

/** Told when a configuration property it listens to changes. */
public interface ConfigPropertyListener extends EventListener {
    /**
     * Called with the name and new value.
     */
    void onConfigPropertyChange(ConfigPropertyEvent event);
}

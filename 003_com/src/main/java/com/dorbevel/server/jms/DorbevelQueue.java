/*
 * Defines a queue destination whose queue name is the destination's name; both constructors pass
 * straight to DorbevelDestination, one from a configuration map and base URL, the other from a
 * name, a location and a persistence file.
 */
package com.dorbevel.server.jms;

import java.net.URL;
import java.util.Map;

import javax.jms.Queue;

/** A configured queue of the JMS server. */
public class DorbevelQueue extends DorbevelDestination implements Queue {
    public DorbevelQueue(Map info, URL base) throws InstantiationException {
        super(info, base);
    }

    public DorbevelQueue(String name, String location, String persistenceFile) {
        super(name, location, persistenceFile);
    }

    public String getQueueName() {
        return getName();
    }
}

/*
 * Adds the topic interface to a configured destination, built either from a configuration map with
 * a base URL or from a name, a location and a persistence file.
 */
package com.dorbevel.server.jms;

import java.net.URL;
import java.util.Map;

import javax.jms.Topic;

/** A configured topic of the JMS server. */
public class DorbevelTopic extends DorbevelDestination implements Topic {
    public DorbevelTopic(Map info, URL base) throws InstantiationException {
        super(info, base);
    }

    public DorbevelTopic(String name, String location, String persistenceFile) {
        super(name, location, persistenceFile);
    }

    public String getTopicName() {
        return getName();
    }
}

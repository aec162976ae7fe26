/*
 * Gives a temporary destination the topic interface; the topic name is the generated name kept by
 * the superclass.
 */
package com.dorbevel.server.jms;

import javax.jms.TemporaryTopic;

/** A temporary topic of a connection. */
public class DorbevelTemporaryTopic extends DorbevelTemporaryDestination implements TemporaryTopic {
    public DorbevelTemporaryTopic(String name, String connectionID, int domain) {
        super(name, connectionID, domain);
    }

    public String getTopicName() {
        return getName();
    }
}

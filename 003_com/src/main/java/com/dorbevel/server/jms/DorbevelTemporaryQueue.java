/*
 * Gives a temporary destination the queue interface; the queue name is the generated name kept by
 * the superclass.
 */
package com.dorbevel.server.jms;

import javax.jms.TemporaryQueue;

/** A temporary queue of a connection. */
public class DorbevelTemporaryQueue extends DorbevelTemporaryDestination implements TemporaryQueue {
    public DorbevelTemporaryQueue(String name, String connectionID, int domain) {
        super(name, connectionID, domain);
    }

    public String getQueueName() {
        return getName();
    }
}

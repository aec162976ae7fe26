/*
 * Builds connections for the queue domain by passing its settings to DorbevelConnectionFactory
 * with the domain fixed to JMSUtils.QUEUE.
 */
package com.dorbevel.server.jms;

import java.net.InetAddress;

/** Makes connections of the queue domain. */
public class DorbevelQueueConnectionFactory extends DorbevelConnectionFactory {
    public DorbevelQueueConnectionFactory(InetAddress address, int port, String user, String password, String clientID,
            boolean remote) throws InstantiationException {
        super(address, port, user, password, clientID, remote, JMSUtils.QUEUE);
    }
}

/*
 * An XA connection factory fixed to the queue domain through its superclass's package constructor;
 * the other arguments are passed as given.
 */
package com.dorbevel.server.jms;

import java.net.InetAddress;

/** Makes XA connections of the queue domain. */
public class DorbevelXAQueueConnectionFactory extends DorbevelXAConnectionFactory {
    public DorbevelXAQueueConnectionFactory(InetAddress address, int port, String user, String password, String clientID)
            throws InstantiationException {
        super(address, port, user, password, clientID, JMSUtils.QUEUE);
    }
}

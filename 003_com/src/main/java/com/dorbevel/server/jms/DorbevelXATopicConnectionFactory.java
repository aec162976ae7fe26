/*
 * An XA connection factory fixed to the topic domain through its superclass's package constructor;
 * the other arguments are passed as given.
 */
package com.dorbevel.server.jms;

import java.net.InetAddress;

/** Makes XA connections of the topic domain. */
public class DorbevelXATopicConnectionFactory extends DorbevelXAConnectionFactory {
    public DorbevelXATopicConnectionFactory(InetAddress address, int port, String user, String password, String clientID)
            throws InstantiationException {
        super(address, port, user, password, clientID, JMSUtils.TOPIC);
    }
}

/*
 * A connection factory fixed to the topic domain; every other argument is passed unchanged to the
 * general factory constructor.
 */
package com.dorbevel.server.jms;

import java.net.InetAddress;

/** Makes connections of the topic domain. */
public class DorbevelTopicConnectionFactory extends DorbevelConnectionFactory {
    public DorbevelTopicConnectionFactory(InetAddress address, int port, String user, String password, String clientID,
            boolean remote) throws InstantiationException {
        super(address, port, user, password, clientID, remote, JMSUtils.TOPIC);
    }
}

/*
 * Multicast topic connection that creates XA topic sessions: createXATopicSession builds a session
 * bound to this connection and adds it to the inherited sessions list. The plain topic, generic
 * and XA session factories all throw JMSException, so XA topic sessions are the only kind this
 * class creates.
 */
package com.dorbevel.server.multicastjms;

import java.io.IOException;
import java.net.InetAddress;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.TopicSession;
import javax.jms.XASession;
import javax.jms.XATopicConnection;
import javax.jms.XATopicSession;

public class MulticastXATopicConnection extends MulticastTopicConnection implements XATopicConnection {

    public MulticastXATopicConnection(InetAddress address, int port, long clientID) throws IOException {
        super(address, port, clientID);
    }

    public XATopicSession createXATopicSession() {
        DorbevelXATopicSession session = new DorbevelXATopicSession(this);

        sessions.add(session);

        return session;
    }

    public TopicSession createTopicSession(boolean transacted, int ackmode) throws JMSException {
        throw new JMSException("JMS 1.1 features not supported");
    }

    public Session createSession(boolean transacted, int ackmode) throws JMSException {
        throw new JMSException("JMS 1.1 features not supported");
    }

    public XASession createXASession() throws JMSException {
        throw new JMSException("JMS 1.1 features not supported");
    }

}

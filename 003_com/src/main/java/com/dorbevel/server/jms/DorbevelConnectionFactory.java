/*
 * Creates JMS connections from the address, port, credentials, client id, remote flag and domain
 * held by ConnectInfo. Every create method, whether for plain, queue or topic connections, goes
 * through the same connect() or connect(user, password). That call must therefore return a type
 * that is at once a Connection, a QueueConnection and a TopicConnection.
 */
package com.dorbevel.server.jms;

import java.net.InetAddress;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;

/** Makes connections to the JMS server (unified domain unless a subclass says otherwise). */
public class DorbevelConnectionFactory extends ConnectInfo implements ConnectionFactory, QueueConnectionFactory, TopicConnectionFactory {
    /**
     * Public constructor for a chosen domain; it always passes false for the last ConnectInfo
     * argument.
     */
    public DorbevelConnectionFactory(InetAddress address, int port, String user, String password, String clientID,
            boolean remote, int domain) throws InstantiationException {
        super(address, port, user, password, clientID, remote, domain, false);
    }

    /**
     * Same as the constructor above with the domain fixed to JMSUtils.UNIFIED.
     */
    public DorbevelConnectionFactory(InetAddress address, int port, String user, String password, String clientID,
            boolean remote) throws InstantiationException {
        this(address, port, user, password, clientID, remote, JMSUtils.UNIFIED);
    }

    /**
     * Package-private, so only classes in this package can pass true as the last ConnectInfo
     * argument.
     */
    DorbevelConnectionFactory(InetAddress address, int port, String user, String password, String clientID,
            boolean remote, int domain, boolean xa) throws InstantiationException {
        super(address, port, user, password, clientID, remote, domain, xa);
    }

    /**
     * The queue and topic variants below return this same call, so they differ only in their
     * declared type.
     */
    public Connection createConnection() throws JMSException { return connect(); }

    /**
     * Uses the given user and password through connect(user, password) instead of the no-argument
     * form.
     */
    public Connection createConnection(String user, String password) throws JMSException { return connect(user, password); }

    public QueueConnection createQueueConnection() throws JMSException { return connect(); }

    public QueueConnection createQueueConnection(String user, String password) throws JMSException { return connect(user, password); }

    public TopicConnection createTopicConnection() throws JMSException { return connect(); }

    public TopicConnection createTopicConnection(String user, String password) throws JMSException { return connect(user, password); }
}

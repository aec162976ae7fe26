/*
 * Builds factories that connect with remote set to false. The public constructor picks the unified
 * domain, and the package constructor lets the queue and topic subclasses pick theirs. Every
 * create method returns connect, with or without credentials, so the domain comes from the factory
 * and not from the method called.
 */
package com.dorbevel.server.jms;

import java.net.InetAddress;

import javax.jms.JMSException;
import javax.jms.XAConnection;
import javax.jms.XAConnectionFactory;
import javax.jms.XAQueueConnection;
import javax.jms.XAQueueConnectionFactory;
import javax.jms.XATopicConnection;
import javax.jms.XATopicConnectionFactory;

/** Makes XA connections (unified domain unless a subclass says otherwise). */
public class DorbevelXAConnectionFactory extends DorbevelConnectionFactory
        implements XAConnectionFactory, XAQueueConnectionFactory, XATopicConnectionFactory {
    public DorbevelXAConnectionFactory(InetAddress address, int port, String user, String password, String clientID)
            throws InstantiationException {
        this(address, port, user, password, clientID, JMSUtils.UNIFIED);
    }

    DorbevelXAConnectionFactory(InetAddress address, int port, String user, String password, String clientID, int domain)
            throws InstantiationException {
        // Passes false as remote, plus a trailing true that the non-XA factories do not pass.
        super(address, port, user, password, clientID, false, domain, true);
    }

    /**
     * Because this compiles, the declared type of connect must be assignable to XAConnection,
     * XAQueueConnection and XATopicConnection alike.
     */
    public XAConnection createXAConnection() throws JMSException { return connect(); }

    public XAConnection createXAConnection(String user, String password) throws JMSException { return connect(user, password); }

    public XAQueueConnection createXAQueueConnection() throws JMSException { return connect(); }

    public XAQueueConnection createXAQueueConnection(String user, String password) throws JMSException { return connect(user, password); }

    public XATopicConnection createXATopicConnection() throws JMSException { return connect(); }

    public XATopicConnection createXATopicConnection(String user, String password) throws JMSException { return connect(user, password); }
}

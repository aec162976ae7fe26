/*
 * Hands out JMS connections from a wrapped factory object and picks the connection kind from the
 * interfaces that object implements. When XA is on and the object is an XA queue or topic factory,
 * the XA connection is wrapped in CMTQueueConnection or CMTTopicConnection; otherwise the
 * factory's plain connection is returned. An object of none of the needed kinds yields a
 * JMSException that names it.
 */
package com.dorbevel.server.jms;

import com.dorbevel.server.multicastjms.CMTQueueConnection;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.XAQueueConnectionFactory;
import javax.jms.XATopicConnectionFactory;

/**
 * Wraps a JMS connection factory so that the transacted sessions of its connections take part in
 * the caller's container-managed transaction. With isXA off, or a factory that is not XA, the
 * factory's own connections are handed out.
 */
public final class CMTConnectionFactory implements ConnectionFactory, QueueConnectionFactory, TopicConnectionFactory
{
    /**
     * Held as Object and tested with instanceof on each call, so one wrapper serves queue, topic
     * and unified factories alike.
     */
    private final Object m_factory;
    private final boolean m_isXA;

    public CMTConnectionFactory(Object factory)
    {
        // XA wrapping is on by default.
        this(factory, true);
    }

    public CMTConnectionFactory(Object factory, boolean isXA)
    {
        m_factory = factory;
        m_isXA = isXA;
    }

    public Object unwrap()
    {
        return m_factory;
    }

    public String toString()
    {
        return "CMTConnectionFactory[" + m_factory + (m_isXA ? "" : ", non-XA") + "]";
    }

    private JMSException notA(String what)
    {
        return new JMSException(m_factory + " is not a " + what);
    }

    public Connection createConnection() throws JMSException
    {
        // The topic test comes first, so an object that is both a topic and a queue factory gets a
        // topic connection. Only a factory of neither kind falls back to its own createConnection,
        // whose result is not wrapped here.
        if (m_factory instanceof TopicConnectionFactory) return createTopicConnection();
        if (m_factory instanceof QueueConnectionFactory) return createQueueConnection();
        if (m_factory instanceof ConnectionFactory) return ((ConnectionFactory) m_factory).createConnection();
        throw notA("connection factory");
    }

    public Connection createConnection(String user, String password) throws JMSException
    {
        // With credentials the same order of tests applies, and the user and password pass through
        // unchanged.
        if (m_factory instanceof TopicConnectionFactory) return createTopicConnection(user, password);
        if (m_factory instanceof QueueConnectionFactory) return createQueueConnection(user, password);
        if (m_factory instanceof ConnectionFactory) return ((ConnectionFactory) m_factory).createConnection(user, password);
        throw notA("connection factory");
    }

    public QueueConnection createQueueConnection() throws JMSException
    {
        // Under JMS an XA queue factory is also a queue factory, so with m_isXA false it reaches
        // the plain branch below and returns an unwrapped connection.
        if (m_isXA && m_factory instanceof XAQueueConnectionFactory)
            return new CMTQueueConnection(((XAQueueConnectionFactory) m_factory).createXAQueueConnection());
        if (m_factory instanceof QueueConnectionFactory) return ((QueueConnectionFactory) m_factory).createQueueConnection();
        throw notA("queue connection factory");
    }

    public QueueConnection createQueueConnection(String user, String password) throws JMSException
    {
        if (m_isXA && m_factory instanceof XAQueueConnectionFactory)
            return new CMTQueueConnection(((XAQueueConnectionFactory) m_factory).createXAQueueConnection(user, password));
        if (m_factory instanceof QueueConnectionFactory) return ((QueueConnectionFactory) m_factory).createQueueConnection(user, password);
        throw notA("queue connection factory");
    }

    public TopicConnection createTopicConnection() throws JMSException
    {
        // The same choice as for queues: XA on and an XA factory give a CMTTopicConnection around
        // the XA connection, else the plain topic connection is returned.
        if (m_isXA && m_factory instanceof XATopicConnectionFactory)
            return new CMTTopicConnection(((XATopicConnectionFactory) m_factory).createXATopicConnection());
        if (m_factory instanceof TopicConnectionFactory) return ((TopicConnectionFactory) m_factory).createTopicConnection();
        throw notA("topic connection factory");
    }

    public TopicConnection createTopicConnection(String user, String password) throws JMSException
    {
        if (m_isXA && m_factory instanceof XATopicConnectionFactory)
            return new CMTTopicConnection(((XATopicConnectionFactory) m_factory).createXATopicConnection(user, password));
        if (m_factory instanceof TopicConnectionFactory) return ((TopicConnectionFactory) m_factory).createTopicConnection(user, password);
        throw notA("topic connection factory");
    }
}

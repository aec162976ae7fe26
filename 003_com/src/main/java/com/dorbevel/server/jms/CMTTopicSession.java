/*
 * Wraps an XA topic session so it can be used as a plain TopicSession, passing each call to the
 * wrapped session. Consumers, subscribers, producers and publishers it creates come back inside
 * CMT wrappers that hold this session, so their send and receive calls can run its checkForCMT.
 * Messages, browsers and destinations are returned unwrapped. Publishers and non-durable
 * subscribers are created on the associated plain topic session reached through getTopicSession.
 * Consumers, durable subscribers and producers come from the XA session itself.
 */
package com.dorbevel.server.jms;

import java.io.Serializable;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.StreamMessage;
import javax.jms.TemporaryQueue;
import javax.jms.TemporaryTopic;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.jms.XASession;
import javax.jms.XATopicSession;

public final class CMTTopicSession extends CMTSession implements TopicSession
{
    /**
     * Same object the base class stores, kept with its topic type so getTopicSession can be called
     * without a cast.
     */
    private final XATopicSession m_sess;

    /**
     * The base constructor runs first and reads the session's XA resource; this field is assigned
     * only after it returns.
     */
    CMTTopicSession(XATopicSession sess) throws JMSException
    {
        super(sess);
        m_sess = sess;
    }

    /**
     * Returns the wrapped XA topic session, for callers that need XA-only operations.
     */
    public XASession unwrap()
    {
        return m_sess;
    }

    public String toString()
    {
        return "CMTTopicSession[" + m_sess + "]";
    }

    public void close() throws JMSException
    {
        m_sess.close();
    }

    /**
     * The commit goes to the wrapped session unchanged; this class adds no check of its own around
     * it, rollback or recover.
     */
    public void commit() throws JMSException
    {
        m_sess.commit();
    }

    public QueueBrowser createBrowser(Queue q)
        throws JMSException
    {
        return m_sess.createBrowser(q);
    }

    public QueueBrowser createBrowser(Queue q, String selector)
        throws JMSException
    {
        return m_sess.createBrowser(q, selector);
    }

    public BytesMessage createBytesMessage() throws JMSException
    {
        return m_sess.createBytesMessage();
    }

    /**
     * Consumers are wrapped in CMTMessageConsumer with this session as owner. The overloads pass
     * selector and noLocal on unchanged.
     */
    public MessageConsumer createConsumer(Destination d)
        throws JMSException
    {
        return new CMTMessageConsumer(this, m_sess.createConsumer(d));
    }

    public MessageConsumer createConsumer(Destination d, String selector)
        throws JMSException
    {
        return new CMTMessageConsumer(this, m_sess.createConsumer(d, selector));
    }

    public MessageConsumer createConsumer(Destination d, String selector, boolean noLocal)
        throws JMSException
    {
        return new CMTMessageConsumer(this, m_sess.createConsumer(d, selector, noLocal));
    }

    /**
     * Durable subscribers come from the XA session and are wrapped in CMTTopicSubscriber, so their
     * receive calls run this session's check first.
     */
    public TopicSubscriber createDurableSubscriber(Topic t, String name)
        throws JMSException
    {
        return new CMTTopicSubscriber(this, m_sess.createDurableSubscriber(t, name));
    }

    public TopicSubscriber createDurableSubscriber(Topic t, String name, String selector, boolean noLocal)
        throws JMSException
    {
        return new CMTTopicSubscriber(this, m_sess.createDurableSubscriber(t, name, selector, noLocal));
    }

    public MapMessage createMapMessage() throws JMSException
    {
        return m_sess.createMapMessage();
    }

    public Message createMessage() throws JMSException
    {
        return m_sess.createMessage();
    }

    public ObjectMessage createObjectMessage() throws JMSException
    {
        return m_sess.createObjectMessage();
    }

    public ObjectMessage createObjectMessage(Serializable body) throws JMSException
    {
        return m_sess.createObjectMessage(body);
    }

    /**
     * Producers are created on the XA session directly, unlike the publishers below, and wrapped
     * in CMTMessageProducer.
     */
    public MessageProducer createProducer(Destination d)
        throws JMSException
    {
        return new CMTMessageProducer(this, m_sess.createProducer(d));
    }

    /**
     * The publisher comes from the associated topic session and is wrapped in CMTTopicPublisher.
     * That wrapper needs this concrete type to reach checkForCMT on each publish.
     */
    public TopicPublisher createPublisher(Topic t) throws JMSException
    {
        return new CMTTopicPublisher(this, m_sess.getTopicSession().createPublisher(t));
    }

    public Queue createQueue(String qName)
        throws JMSException
    {
        return m_sess.createQueue(qName);
    }

    public StreamMessage createStreamMessage() throws JMSException
    {
        return m_sess.createStreamMessage();
    }

    /**
     * Non-durable subscribers also come from the associated topic session and are wrapped with
     * this session. The selector overload below passes its selector and noLocal on unchanged.
     */
    public TopicSubscriber createSubscriber(Topic t) throws JMSException
    {
        return new CMTTopicSubscriber(this, m_sess.getTopicSession().createSubscriber(t));
    }

    public TopicSubscriber createSubscriber(Topic t, String selector, boolean noLocal) throws JMSException
    {
        return new CMTTopicSubscriber(this, m_sess.getTopicSession().createSubscriber(t, selector, noLocal));
    }

    public TemporaryQueue createTemporaryQueue() throws JMSException
    {
        return m_sess.createTemporaryQueue();
    }

    public TemporaryTopic createTemporaryTopic() throws JMSException
    {
        return m_sess.createTemporaryTopic();
    }

    public TextMessage createTextMessage() throws JMSException
    {
        return m_sess.createTextMessage();
    }

    public TextMessage createTextMessage(String body) throws JMSException
    {
        return m_sess.createTextMessage(body);
    }

    public Topic createTopic(String tName) throws JMSException
    {
        return m_sess.createTopic(tName);
    }

    public int getAcknowledgeMode() throws JMSException
    {
        return m_sess.getAcknowledgeMode();
    }

    public MessageListener getMessageListener() throws JMSException
    {
        return m_sess.getMessageListener();
    }

    public boolean getTransacted() throws JMSException
    {
        return m_sess.getTransacted();
    }

    public void recover() throws JMSException
    {
        m_sess.recover();
    }

    public void rollback() throws JMSException
    {
        m_sess.rollback();
    }

    public void run()
    {
        m_sess.run();
    }

    /**
     * The listener is set on the wrapped session directly, so messages delivered to it don't pass
     * through any CMT wrapper or its check.
     */
    public void setMessageListener(MessageListener listener)
        throws JMSException
    {
        m_sess.setMessageListener(listener);
    }

    public void unsubscribe(String name)
        throws JMSException
    {
        m_sess.unsubscribe(name);
    }
}

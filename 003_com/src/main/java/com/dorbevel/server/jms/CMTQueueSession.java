/*
 * Wraps an XA queue session so it can be used through the plain QueueSession and Session
 * interfaces, passing each call to the wrapped session. Consumers, durable subscribers, producers,
 * receivers and senders it creates come back inside CMT wrapper objects that hold this session.
 * Messages, browsers, queues, topics and temporary destinations come back unwrapped. The base
 * class constructor reads the XA resource once, and this subclass keeps its own typed reference to
 * the same session object so that queue-specific calls can reach getQueueSession.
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
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.StreamMessage;
import javax.jms.TemporaryQueue;
import javax.jms.TemporaryTopic;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;
import javax.jms.XAQueueSession;
import javax.jms.XASession;

public final class CMTQueueSession extends CMTSession implements QueueSession
{
    /**
     * Same object the base class holds as an XASession, kept here with its queue type so methods
     * can call getQueueSession without a cast. Every override in this class goes through this
     * field rather than the base one.
     */
    private final XAQueueSession m_sess;

    /**
     * The session is passed up first so the base class can read its XA resource before this field
     * is set. It must be non-null, since the super constructor calls getXAResource on it.
     */
    CMTQueueSession(XAQueueSession sess) throws JMSException
    {
        super(sess);
        m_sess = sess;
    }

    /**
     * Returns the wrapped XA queue session, so callers can reach XA-only operations that the
     * wrapper interfaces hide.
     */
    public XASession unwrap()
    {
        return m_sess;
    }

    public String toString()
    {
        return "CMTQueueSession[" + m_sess + "]";
    }

    public void close() throws JMSException
    {
        m_sess.close();
    }

    /**
     * The commit is passed to the wrapped session unchanged; this wrapper adds no check of its
     * own, and the same holds for rollback and recover below.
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
     * The raw consumer is wrapped together with this session so the wrapper can refer back to it
     * later. The three overloads differ only in the selector and noLocal arguments they pass on.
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
     * Durable subscribers are wrapped in CMTTopicSubscriber, whose receive calls run this
     * session's checkForCMT before reading.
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
     * The base class calls createProducer on the XA session directly, but this one goes through
     * the associated plain queue session from getQueueSession and wraps the result in
     * CMTMessageProducer.
     */
    public MessageProducer createProducer(Destination d)
        throws JMSException
    {
        return new CMTMessageProducer(this, m_sess.getQueueSession().createProducer(d));
    }

    public Queue createQueue(String qName)
        throws JMSException
    {
        return m_sess.createQueue(qName);
    }

    /**
     * Receivers come from the associated queue session, because XASession itself has no
     * createReceiver. The result is wrapped in CMTQueueReceiver tied to this session, and the
     * selector overload below does the same.
     */
    public QueueReceiver createReceiver(Queue q) throws JMSException
    {
        return new CMTQueueReceiver(this, m_sess.getQueueSession().createReceiver(q));
    }

    public QueueReceiver createReceiver(Queue q, String selector) throws JMSException
    {
        return new CMTQueueReceiver(this, m_sess.getQueueSession().createReceiver(q, selector));
    }

    /**
     * Like receivers, senders are created on the associated queue session and wrapped in
     * CMTQueueSender with this session as owner.
     */
    public QueueSender createSender(Queue q) throws JMSException
    {
        return new CMTQueueSender(this, m_sess.getQueueSession().createSender(q));
    }

    public StreamMessage createStreamMessage() throws JMSException
    {
        return m_sess.createStreamMessage();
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

    /**
     * Passes straight to the wrapped session; it declares no exception, matching Session.run.
     */
    public void run()
    {
        m_sess.run();
    }

    /**
     * The listener is set on the wrapped session directly, so asynchronous delivery to it does not
     * pass through a CMT wrapper.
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

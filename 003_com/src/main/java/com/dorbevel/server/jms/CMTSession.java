/*
 * Wraps an XASession so callers see an ordinary JMS Session, passing each call to the wrapped
 * session. It extends CMTBase and hands the session's XA resource to it at construction. It passes
 * itself to the consumer, producer and subscriber wrappers it creates, so their send and receive
 * paths can call back into it. Messages, browsers and destinations are returned as the wrapped
 * session produces them. CMTQueueSession and CMTTopicSession extend this class and override every
 * forwarding method with their own typed session field.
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
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TemporaryQueue;
import javax.jms.TemporaryTopic;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;
import javax.jms.XASession;

public class CMTSession extends CMTBase implements Session
{
    /**
     * The wrapped session, to which every method here forwards. Subclasses pass the same object to
     * the constructor and also keep their own, more specific reference.
     */
    private final XASession m_sess;

    /**
     * The XA resource is read from the session here, once, and handed to CMTBase; a null session
     * fails at this call with a NullPointerException.
     */
    CMTSession(XASession sess)
    {
        super(sess.getXAResource());
        m_sess = sess;
    }

    /**
     * Returns the wrapped XA session so callers can reach its XA operations directly.
     */
    public XASession unwrap()
    {
        return m_sess;
    }

    /**
     * Shows the wrapped session's own string form in brackets; for example, a session that prints
     * as x gives CMTSession[x].
     */
    public String toString()
    {
        return "CMTSession[" + m_sess + "]";
    }

    public void close() throws JMSException
    {
        m_sess.close();
    }

    /**
     * The commit goes to the wrapped session unchanged; this class adds no check around it or
     * around rollback.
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
     * Consumers are wrapped in CMTMessageConsumer with this session, so the caller holds the
     * wrapper, not the raw consumer. The overloads pass selector and noLocal on unchanged.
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
     * Durable subscribers are handled the same way, wrapped in CMTTopicSubscriber tied to this
     * session.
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
     * Producers are created directly on the XA session and wrapped in CMTMessageProducer with this
     * session as owner.
     */
    public MessageProducer createProducer(Destination d)
        throws JMSException
    {
        return new CMTMessageProducer(this, m_sess.createProducer(d));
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
     * The listener goes to the wrapped session itself, not through a wrapper, so asynchronous
     * delivery does not pass through any CMT object.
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

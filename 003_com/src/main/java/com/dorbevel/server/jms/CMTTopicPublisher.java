/*
 * Wraps a topic publisher so that every publish or send first runs its owning CMT topic session's
 * checkForCMT and only then passes on to the real publisher. The sending methods are synchronized
 * on the wrapper. The check and the send it guards therefore run under one lock, and concurrent
 * senders through the same wrapper take turns. Getters, setters and close pass straight through
 * without the check.
 */
package com.dorbevel.server.jms;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Topic;
import javax.jms.TopicPublisher;

public final class CMTTopicPublisher implements TopicPublisher
{
    /**
     * The owning session, kept so each send can call its checkForCMT.
     */
    private final CMTTopicSession m_sess;
    /**
     * The publisher that does the actual delivery, created on the session's associated plain topic
     * session.
     */
    private final TopicPublisher m_pub;

    /**
     * Built by CMTTopicSession.createPublisher, which passes itself and a publisher from its
     * associated topic session.
     */
    CMTTopicPublisher(CMTTopicSession sess, TopicPublisher pub)
    {
        m_sess = sess;
        m_pub = pub;
    }

    public TopicPublisher unwrap()
    {
        return m_pub;
    }

    public String toString()
    {
        return "CMTTopicPublisher[" + m_sess + "," + m_pub + "]";
    }

    public void close() throws JMSException
    {
        m_pub.close();
    }

    public int getDeliveryMode() throws JMSException
    {
        return m_pub.getDeliveryMode();
    }

    public boolean getDisableMessageID() throws JMSException
    {
        return m_pub.getDisableMessageID();
    }

    public boolean getDisableMessageTimestamp() throws JMSException
    {
        return m_pub.getDisableMessageTimestamp();
    }

    public int getPriority() throws JMSException
    {
        return m_pub.getPriority();
    }

    public long getTimeToLive() throws JMSException
    {
        return m_pub.getTimeToLive();
    }

    public Topic getTopic() throws JMSException
    {
        return m_pub.getTopic();
    }

    /**
     * MessageProducer's getDestination is answered with the topic, because this publisher's
     * destination is its topic.
     */
    public Destination getDestination() throws JMSException
    {
        return m_pub.getTopic();
    }

    /**
     * The check runs before publishing, so if checkForCMT throws, the message never reaches the
     * publisher. Every publish and send overload below uses the same order.
     */
    public synchronized void publish(Topic t, Message msg)
        throws JMSException
    {
        m_sess.checkForCMT();
        m_pub.publish(t, msg);
    }

    public synchronized void publish(Topic t, Message msg, int deliveryMode, int priority, long ttl)
        throws JMSException
    {
        m_sess.checkForCMT();
        m_pub.publish(t, msg, deliveryMode, priority, ttl);
    }

    public synchronized void publish(Message msg)
        throws JMSException
    {
        m_sess.checkForCMT();
        m_pub.publish(msg);
    }

    public synchronized void publish(Message msg, int deliveryMode, int priority, long ttl)
        throws JMSException
    {
        m_sess.checkForCMT();
        m_pub.publish(msg, deliveryMode, priority, ttl);
    }

    /**
     * The send overloads inherited from MessageProducer follow the same guarded path as publish,
     * so no sending route skips the check.
     */
    public synchronized void send(Destination d, Message msg)
        throws JMSException
    {
        m_sess.checkForCMT();
        m_pub.send(d, msg);
    }

    public synchronized void send(Destination d, Message msg, int deliveryMode, int priority, long ttl)
        throws JMSException
    {
        m_sess.checkForCMT();
        m_pub.send(d, msg, deliveryMode, priority, ttl);
    }

    public synchronized void send(Message msg)
        throws JMSException
    {
        m_sess.checkForCMT();
        m_pub.send(msg);
    }

    public synchronized void send(Message msg, int deliveryMode, int priority, long ttl)
        throws JMSException
    {
        m_sess.checkForCMT();
        m_pub.send(msg, deliveryMode, priority, ttl);
    }

    /**
     * Producer settings go straight to the wrapped publisher, without synchronization or the
     * session check. They apply to later sends that don't pass explicit values.
     */
    public void setDeliveryMode(int deliveryMode) throws JMSException
    {
        m_pub.setDeliveryMode(deliveryMode);
    }

    public void setDisableMessageID(boolean noMsgID) throws JMSException
    {
        m_pub.setDisableMessageID(noMsgID);
    }

    public void setDisableMessageTimestamp(boolean noTimestamp) throws JMSException
    {
        m_pub.setDisableMessageTimestamp(noTimestamp);
    }

    public void setPriority(int priority) throws JMSException
    {
        m_pub.setPriority(priority);
    }

    public void setTimeToLive(long ttl) throws JMSException
    {
        m_pub.setTimeToLive(ttl);
    }
}

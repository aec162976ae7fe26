/*
 * Wraps a topic subscriber so that each synchronous receive first runs the owning session's
 * checkForCMT and then reads from the real subscriber, holding the wrapper's lock. Listener,
 * selector and topic queries pass through without the check.
 */
package com.dorbevel.server.jms;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;

public final class CMTTopicSubscriber implements TopicSubscriber
{
    /**
     * Typed as the base CMTSession so that plain, queue and topic CMT sessions can all create this
     * wrapper.
     */
    private final CMTSession m_sess;
    private final TopicSubscriber m_sub;

    CMTTopicSubscriber(CMTSession sess, TopicSubscriber sub)
    {
        m_sess = sess;
        m_sub = sub;
    }

    public TopicSubscriber unwrap()
    {
        return m_sub;
    }

    public String toString()
    {
        return "CMTTopicSubscriber[" + m_sess + "," + m_sub + "]";
    }

    public void close() throws JMSException
    {
        m_sub.close();
    }

    public MessageListener getMessageListener() throws JMSException
    {
        return m_sub.getMessageListener();
    }

    public String getMessageSelector() throws JMSException
    {
        return m_sub.getMessageSelector();
    }

    public boolean getNoLocal() throws JMSException
    {
        return m_sub.getNoLocal();
    }

    public Topic getTopic() throws JMSException
    {
        return m_sub.getTopic();
    }

    /**
     * The lock is held while this call blocks, so other receive calls on the same wrapper wait
     * until it returns.
     */
    public synchronized Message receive()
        throws JMSException
    {
        m_sess.checkForCMT();
        return m_sub.receive();
    }

    /**
     * The check runs first; the timeout in milliseconds is passed through unchanged to the real
     * subscriber.
     */
    public synchronized Message receive(long ms)
        throws JMSException
    {
        m_sess.checkForCMT();
        return m_sub.receive(ms);
    }

    /**
     * The check runs first too; the result is whatever the subscriber returns, which is null when
     * no message is ready.
     */
    public synchronized Message receiveNoWait()
        throws JMSException
    {
        m_sess.checkForCMT();
        return m_sub.receiveNoWait();
    }

    /**
     * A listener set here gets messages without going through checkForCMT.
     */
    public void setMessageListener(MessageListener listener)
        throws JMSException
    {
        m_sub.setMessageListener(listener);
    }
}

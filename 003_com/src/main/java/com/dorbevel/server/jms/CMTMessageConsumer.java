/*
 * Wraps a MessageConsumer so that each synchronous receive first enlists its CMTSession's resource
 * in the current container transaction; other calls go straight to the wrapped consumer.
 */
package com.dorbevel.server.jms;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;

/** Consumer wrapper that calls checkForCMT on its session before every receive. */
public final class CMTMessageConsumer implements MessageConsumer
{
    private final CMTSession m_sess;
    private final MessageConsumer m_cons;

    CMTMessageConsumer(CMTSession sess, MessageConsumer cons)
    {
        m_sess = sess;
        m_cons = cons;
    }

    public MessageConsumer unwrap()
    {
        return m_cons;
    }

    public String toString()
    {
        return "CMTMessageConsumer[" + m_sess + "," + m_cons + "]";
    }

    public void close() throws JMSException
    {
        m_cons.close();
    }

    public MessageListener getMessageListener() throws JMSException
    {
        return m_cons.getMessageListener();
    }

    public String getMessageSelector() throws JMSException
    {
        return m_cons.getMessageSelector();
    }

    /**
     * Synchronized so that enlistment and the receive after it run as one step per wrapper; a
     * receive that blocks holds this lock until it returns.
     */
    public synchronized Message receive() throws JMSException
    {
        // The check runs first, so the resource is enlisted before the message is taken.
        m_sess.checkForCMT();
        return m_cons.receive();
    }

    public synchronized Message receive(long ms) throws JMSException
    {
        m_sess.checkForCMT();
        return m_cons.receive(ms);
    }

    public synchronized Message receiveNoWait() throws JMSException
    {
        m_sess.checkForCMT();
        return m_cons.receiveNoWait();
    }

    /**
     * Messages delivered to a listener do not pass through checkForCMT here.
     */
    public void setMessageListener(MessageListener listener) throws JMSException
    {
        m_cons.setMessageListener(listener);
    }
}

/*
 * Gives queue receives the same per-call enlistment in the container transaction as the generic
 * consumer wrapper, through the owning CMTQueueSession.
 */
package com.dorbevel.server.jms;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueReceiver;

/**
 * Receiver wrapper that calls checkForCMT on its session before every receive; reading properties
 * and setting a listener are passed on unchecked.
 */
public final class CMTQueueReceiver implements QueueReceiver
{
    private final CMTQueueSession m_sess;
    private final QueueReceiver m_recv;

    CMTQueueReceiver(CMTQueueSession sess, QueueReceiver recv)
    {
        m_sess = sess;
        m_recv = recv;
    }

    public QueueReceiver unwrap()
    {
        return m_recv;
    }

    public String toString()
    {
        return "CMTQueueReceiver[" + m_sess + "," + m_recv + "]";
    }

    public void close() throws JMSException
    {
        m_recv.close();
    }

    public MessageListener getMessageListener() throws JMSException
    {
        return m_recv.getMessageListener();
    }

    public String getMessageSelector() throws JMSException
    {
        return m_recv.getMessageSelector();
    }

    public Queue getQueue() throws JMSException
    {
        return m_recv.getQueue();
    }

    /**
     * Holding this wrapper's lock from enlistment through the receive keeps another thread from
     * receiving through it in between; a blocking receive() keeps the lock until a message arrives
     * or the receiver closes.
     */
    public synchronized Message receive() throws JMSException
    {
        m_sess.checkForCMT();
        return m_recv.receive();
    }

    /**
     * Under JMS a timeout of 0 waits without limit; the enlistment happens before the wait starts,
     * even if no message comes.
     */
    public synchronized Message receive(long ms) throws JMSException
    {
        m_sess.checkForCMT();
        return m_recv.receive(ms);
    }

    public synchronized Message receiveNoWait() throws JMSException
    {
        m_sess.checkForCMT();
        return m_recv.receiveNoWait();
    }

    /**
     * Listener deliveries skip enlistment.
     */
    public void setMessageListener(MessageListener listener) throws JMSException
    {
        m_recv.setMessageListener(listener);
    }
}

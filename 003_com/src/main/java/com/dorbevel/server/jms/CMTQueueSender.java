/*
 * Wraps a QueueSender so that each of its six send forms enlists the CMTQueueSession's XA resource
 * in the current container transaction before the message is handed on; the Queue-typed and
 * Destination-typed forms behave alike here. Getters, setters and close pass through with no
 * enlistment.
 */
package com.dorbevel.server.jms;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueSender;

/** Sender wrapper that calls checkForCMT on its session before every send. */
public final class CMTQueueSender implements QueueSender
{
    private final CMTQueueSession m_sess;
    /**
     * The wrapped sender; unwrap returns it for callers that need the provider's own object.
     */
    private final QueueSender m_send;

    CMTQueueSender(CMTQueueSession sess, QueueSender send)
    {
        m_sess = sess;
        m_send = send;
    }

    public QueueSender unwrap()
    {
        return m_send;
    }

    public String toString()
    {
        return "CMTQueueSender[" + m_sess + "," + m_send + "]";
    }

    public void close() throws JMSException
    {
        m_send.close();
    }

    public int getDeliveryMode() throws JMSException
    {
        return m_send.getDeliveryMode();
    }

    public boolean getDisableMessageID() throws JMSException
    {
        return m_send.getDisableMessageID();
    }

    public boolean getDisableMessageTimestamp() throws JMSException
    {
        return m_send.getDisableMessageTimestamp();
    }

    public int getPriority() throws JMSException
    {
        return m_send.getPriority();
    }

    public long getTimeToLive() throws JMSException
    {
        return m_send.getTimeToLive();
    }

    public Queue getQueue() throws JMSException
    {
        return m_send.getQueue();
    }

    /**
     * Answered from getQueue, so it reports the sender's queue as the destination.
     */
    public Destination getDestination() throws JMSException
    {
        return m_send.getQueue();
    }

    /**
     * Synchronized on this wrapper, so enlistment and send are not interleaved with another
     * thread's send through it; a failed enlistment throws before anything is sent.
     */
    public synchronized void send(Queue q, Message msg) throws JMSException
    {
        m_sess.checkForCMT();
        m_send.send(q, msg);
    }

    /**
     * The delivery mode, priority and time to live given here apply to this message only.
     */
    public synchronized void send(Queue q, Message msg, int deliveryMode, int priority, long ttl) throws JMSException
    {
        m_sess.checkForCMT();
        m_send.send(q, msg, deliveryMode, priority, ttl);
    }

    /**
     * The Destination overloads serve MessageProducer and take the same path as the Queue ones.
     */
    public synchronized void send(Destination d, Message msg) throws JMSException
    {
        m_sess.checkForCMT();
        m_send.send(d, msg);
    }

    public synchronized void send(Destination d, Message msg, int deliveryMode, int priority, long ttl) throws JMSException
    {
        m_sess.checkForCMT();
        m_send.send(d, msg, deliveryMode, priority, ttl);
    }

    /**
     * Forms without a destination send to the sender's own queue.
     */
    public synchronized void send(Message msg) throws JMSException
    {
        m_sess.checkForCMT();
        m_send.send(msg);
    }

    /**
     * The same enlistment comes first, then the explicit delivery settings are applied.
     */
    public synchronized void send(Message msg, int deliveryMode, int priority, long ttl) throws JMSException
    {
        m_sess.checkForCMT();
        m_send.send(msg, deliveryMode, priority, ttl);
    }

    public void setDeliveryMode(int deliveryMode) throws JMSException
    {
        m_send.setDeliveryMode(deliveryMode);
    }

    public void setDisableMessageID(boolean noMsgID) throws JMSException
    {
        m_send.setDisableMessageID(noMsgID);
    }

    public void setDisableMessageTimestamp(boolean noTimestamp) throws JMSException
    {
        m_send.setDisableMessageTimestamp(noTimestamp);
    }

    public void setPriority(int priority) throws JMSException
    {
        m_send.setPriority(priority);
    }

    public void setTimeToLive(long ttl) throws JMSException
    {
        m_send.setTimeToLive(ttl);
    }
}

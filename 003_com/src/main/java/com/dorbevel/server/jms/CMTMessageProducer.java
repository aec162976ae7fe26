/*
 * Wraps a MessageProducer so that each of its four send forms first enlists the CMTSession's XA
 * resource in the current container transaction and then sends. Getters, setters and close go
 * straight to the wrapped producer and never enlist.
 */
package com.dorbevel.server.jms;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;

/** Producer wrapper that calls checkForCMT on its session before every send. */
public final class CMTMessageProducer implements MessageProducer
{
    private final CMTSession m_sess;
    /**
     * The wrapped producer, returned by unwrap; its delivery settings are the ones the sends below
     * use when no explicit values are passed.
     */
    private final MessageProducer m_prod;

    CMTMessageProducer(CMTSession sess, MessageProducer prod)
    {
        m_sess = sess;
        m_prod = prod;
    }

    public MessageProducer unwrap()
    {
        return m_prod;
    }

    public String toString()
    {
        return "CMTMessageProducer[" + m_sess + "," + m_prod + "]";
    }

    public void close() throws JMSException
    {
        m_prod.close();
    }

    public int getDeliveryMode() throws JMSException
    {
        return m_prod.getDeliveryMode();
    }

    public Destination getDestination() throws JMSException
    {
        return m_prod.getDestination();
    }

    public boolean getDisableMessageID() throws JMSException
    {
        return m_prod.getDisableMessageID();
    }

    public boolean getDisableMessageTimestamp() throws JMSException
    {
        return m_prod.getDisableMessageTimestamp();
    }

    public int getPriority() throws JMSException
    {
        return m_prod.getPriority();
    }

    public long getTimeToLive() throws JMSException
    {
        return m_prod.getTimeToLive();
    }

    /**
     * Synchronized so that the enlistment and the send it guards run together for this wrapper;
     * two threads sending through it take turns.
     */
    public synchronized void send(Destination d, Message msg) throws JMSException
    {
        // Enlisting first puts the send in the transaction; if enlistment throws, the message is
        // not sent.
        m_sess.checkForCMT();
        m_prod.send(d, msg);
    }

    /**
     * An explicit delivery mode, priority and time to live override the producer's settings for
     * this send only.
     */
    public synchronized void send(Destination d, Message msg, int deliveryMode, int priority, long ttl) throws JMSException
    {
        m_sess.checkForCMT();
        m_prod.send(d, msg, deliveryMode, priority, ttl);
    }

    /**
     * Sends to the producer's own destination, after the same enlistment.
     */
    public synchronized void send(Message msg) throws JMSException
    {
        m_sess.checkForCMT();
        m_prod.send(msg);
    }

    public synchronized void send(Message msg, int deliveryMode, int priority, long ttl) throws JMSException
    {
        m_sess.checkForCMT();
        m_prod.send(msg, deliveryMode, priority, ttl);
    }

    public void setDeliveryMode(int deliveryMode) throws JMSException
    {
        m_prod.setDeliveryMode(deliveryMode);
    }

    public void setDisableMessageID(boolean noMsgID) throws JMSException
    {
        m_prod.setDisableMessageID(noMsgID);
    }

    public void setDisableMessageTimestamp(boolean noTimestamp) throws JMSException
    {
        m_prod.setDisableMessageTimestamp(noTimestamp);
    }

    public void setPriority(int priority) throws JMSException
    {
        m_prod.setPriority(priority);
    }

    public void setTimeToLive(long ttl) throws JMSException
    {
        m_prod.setTimeToLive(ttl);
    }
}

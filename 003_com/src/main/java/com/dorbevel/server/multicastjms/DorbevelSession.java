/*
 * Base for Dorbevel JMS sessions. It creates Dorbevel message objects, stores the message
 * listener, and holds the bookkeeping that DorbevelQueueSession drives: the list of outgoing
 * transaction messages, whose presence alone marks the session transacted, and two growable arrays
 * of received messages with their live counts. Each session takes a sequential id from a static
 * counter. The JMS 1.1 unified-domain methods throw JMSException here.
 */
package com.dorbevel.server.multicastjms;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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

public abstract class DorbevelSession implements Session {
    /**
     * Shared by all instances of the class and incremented in the constructor, so sessions get ids
     * 0, 1, 2 in construction order.
     */
    protected static int currentID;
    protected int acknowledgeMode;
    protected MessageListener messageListener;
    int id;

    /**
     * Null for non-transacted sessions. getTransacted depends only on this being non-null, so
     * creating or nulling it changes the session's transacted status.
     */
    protected List transactionMessages;

    /**
     * Only the first unacknowledgedMessagesCount entries are meaningful. The array is created on
     * first use and grows by doubling.
     */
    protected DorbevelMessage[] unacknowledgedMessages;
    protected int unacknowledgedMessagesCount;
    /**
     * Same layout for messages awaiting commit. commit and rollback reset the count to zero.
     */
    protected DorbevelMessage[] transactionAcknowledgedMessages;
    protected int transactionAcknowledgedMessagesCount;

    public DorbevelSession(boolean transacted, int acknowledgeMode) {
        if (transacted) {
            transactionMessages = new ArrayList();
        }
        // Only the list is created when transacted; the received-message arrays stay null until
        // the first add.
        this.acknowledgeMode = acknowledgeMode;
        id = currentID++;
    }

    public Message createMessage() {
        return new DorbevelMessage();
    }

    public MapMessage createMapMessage() {
        return new DorbevelMapMessage();
    }

    public ObjectMessage createObjectMessage() {
        return new DorbevelObjectMessage();
    }

    public ObjectMessage createObjectMessage(Serializable object) {
        return new DorbevelObjectMessage(object);
    }

    public TextMessage createTextMessage() {
        return new DorbevelTextMessage();
    }

    public TextMessage createTextMessage(String text) {
        return new DorbevelTextMessage(text);
    }

    public TextMessage createTextMessage(StringBuffer text) {
        // The buffer is copied to a String now, so later changes to the StringBuffer do not reach
        // the message.
        return new DorbevelTextMessage(text.toString());
    }

    public BytesMessage createBytesMessage() {
        return new DorbevelBytesMessage(true);
    }

    public StreamMessage createStreamMessage() {
        return new DorbevelStreamMessage(true);
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public MessageListener getMessageListener() {
        return messageListener;
    }

    /**
     * Empty here. DorbevelQueueSession rolls back before calling this.
     */
    public void close() throws JMSException {
    }

    /**
     * There is no separate flag; the transaction list created in the constructor is the marker.
     */
    public boolean getTransacted() {
        return transactionMessages != null;
    }

    protected void intercept() {
    }

    /**
     * When the count is zero the existing array is reused from slot 0. Otherwise a full array is
     * doubled: capacity 2 becomes 4 on the third add and 8 on the fifth.
     */
    public synchronized void addUnacknowledgedMessage(DorbevelMessage message) {
        if (unacknowledgedMessagesCount == 0) {
            if (unacknowledgedMessages == null) {
                unacknowledgedMessages = new DorbevelMessage[2];
            }
            unacknowledgedMessages[0] = message;
            unacknowledgedMessagesCount = 1;
        } else {
            if (unacknowledgedMessagesCount >= unacknowledgedMessages.length) {
                DorbevelMessage[] newMessages =
                        new DorbevelMessage[unacknowledgedMessages.length * 2];
                System.arraycopy(unacknowledgedMessages, 
                                 0, newMessages, 0, unacknowledgedMessages.length);
                unacknowledgedMessages = newMessages;
            }
            unacknowledgedMessages[unacknowledgedMessagesCount++] = message;
        }
    }

    /**
     * Same growth rule as addUnacknowledgedMessage. Filled by receive and, in transacted sessions,
     * by acknowledgeMessage.
     */
    public synchronized void addTransactionAcknowledgedMessage(DorbevelMessage message) {
        if (transactionAcknowledgedMessagesCount == 0) {
            if (transactionAcknowledgedMessages == null) {
                transactionAcknowledgedMessages = new DorbevelMessage[2];
            }
            transactionAcknowledgedMessages[0] = message;
            transactionAcknowledgedMessagesCount = 1;
        } else {
            if (transactionAcknowledgedMessagesCount >= transactionAcknowledgedMessages.length) {
                DorbevelMessage[] newMessages =
                        new DorbevelMessage[transactionAcknowledgedMessages.length * 2];
                System.arraycopy(transactionAcknowledgedMessages, 0, newMessages, 0,
                                 transactionAcknowledgedMessages.length);
                transactionAcknowledgedMessages = newMessages;
            }
            transactionAcknowledgedMessages[transactionAcknowledgedMessagesCount++] =
                                message;
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    //                   JMS 1.1 FEATURES THAT AREN'T SUPPORTED             //
    //////////////////////////////////////////////////////////////////////////////
    public int getAcknowledgeMode() throws JMSException {
        // The mode is still kept in the acknowledgeMode field, which DorbevelQueueSession.receive
        // reads directly.
        throw new JMSException("JMS 1.1 features not supported");
    }

    /**
     * From here down every method throws unconditionally unless a subclass overrides it. Queue
     * sessions send and receive through createSender and createReceiver instead.
     */
    public MessageProducer createProducer(Destination d) 
        throws JMSException {
        throw new JMSException("JMS 1.1 features not supported");
    }
    public MessageConsumer createConsumer(Destination d) 
        throws JMSException {
        throw new JMSException("JMS 1.1 features not supported");
    }
    public MessageConsumer createConsumer(Destination d, String s) 
        throws JMSException {
        throw new JMSException("JMS 1.1 features not supported");
    }
    public MessageConsumer createConsumer(Destination d, String s, boolean b) 
        throws JMSException {
        throw new JMSException("JMS 1.1 features not supported");
    }
    /**
     * DorbevelQueueSession overrides createQueue, both createBrowser forms and
     * createTemporaryQueue, so these throw only for other session kinds.
     */
    public Queue createQueue(String s) 
        throws JMSException {
        throw new JMSException("JMS 1.1 features not supported");
    }
    /**
     * DorbevelQueueSession does not override this, so topics cannot be created from a queue
     * session.
     */
    public Topic createTopic(String s) 
        throws JMSException {
        throw new JMSException("JMS 1.1 features not supported");
    }
    public TopicSubscriber createDurableSubscriber(Topic t, String s) 
        throws JMSException {
        throw new JMSException("JMS 1.1 features not supported");
    }
    public TopicSubscriber createDurableSubscriber(Topic t, String n, String s, boolean b) 
        throws JMSException {
        throw new JMSException("JMS 1.1 features not supported");
    }
    public QueueBrowser createBrowser(Queue q) 
        throws JMSException {
        throw new JMSException("JMS 1.1 features not supported");
    }
    public QueueBrowser createBrowser(Queue q, String s) 
        throws JMSException {
        throw new JMSException("JMS 1.1 features not supported");
    }
    public TemporaryQueue createTemporaryQueue() 
        throws JMSException {
        throw new JMSException("JMS 1.1 features not supported");
    }
    /**
     * Not overridden by DorbevelQueueSession either, so temporary topics always fail from a queue
     * session.
     */
    public TemporaryTopic createTemporaryTopic() 
        throws JMSException {
        throw new JMSException("JMS 1.1 features not supported");
    }
    public void unsubscribe(String s) 
        throws JMSException {
        // With no durable subscribers available, unsubscribe fails the same way.
        throw new JMSException("JMS 1.1 features not supported");
    }
}

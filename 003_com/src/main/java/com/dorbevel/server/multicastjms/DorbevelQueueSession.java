/*
 * Implements a JMS queue session on top of a DorbevelQueueConnection, which handles every send,
 * receive, acknowledgement and non-temporary browser. Received messages are tracked in two arrays
 * inherited from DorbevelSession: one holds messages waiting for client acknowledgement, the other
 * holds messages waiting for commit. In a transacted session, outgoing messages are buffered in
 * the transaction list until commit sends them. commit and rollback drain both arrays through
 * connection.acknowledgeMessages, and close rolls back before closing. commit, rollback, close,
 * acknowledgeMessage and the per-message send synchronize on the session.
 */
package com.dorbevel.server.multicastjms;

import java.util.List;

import javax.jms.InvalidDestinationException;
import javax.jms.InvalidSelectorException;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TemporaryQueue;

public class DorbevelQueueSession extends DorbevelSession implements QueueSession {
    /**
     * Set once by the constructor and used for all traffic; temporary-queue browsers and temporary
     * queues do not touch it.
     */
    DorbevelQueueConnection connection;

    public void run() {
    }

    /**
     * Order matters: received messages are acknowledged first, then pending client-acknowledge
     * messages, and the buffered sends go out last.
     */
    public synchronized void commit() throws JMSException {
        // Only a transacted session has a transaction list, so commit does nothing in a
        // non-transacted session.
        if (transactionMessages != null) {
            try {
                // Passes the messages gathered by receive and acknowledgeMessage with the flag
                // true. The count is reset in finally, so a failing call does not leave the same
                // entries to be passed again by a later commit or rollback.
                connection.acknowledgeMessages(transactionAcknowledgedMessages,
                                               0,
                                               transactionAcknowledgedMessagesCount,
                                               true);
            } finally {
                transactionAcknowledgedMessagesCount = 0;
            }
            if (unacknowledgedMessagesCount > 0) {
                try {
                    // Messages still waiting for client acknowledgement are also drained, but with
                    // the flag false.
                    connection.acknowledgeMessages(unacknowledgedMessages,
                                                   0,
                                                   unacknowledgedMessagesCount,
                                                   false);
                } finally {
                    unacknowledgedMessagesCount = 0;
                }
            }

            try {
                // The list is cleared even if a send throws partway, so any unsent remainder is
                // dropped rather than kept for the next commit.
                send(transactionMessages);
            } finally {
                transactionMessages.clear();
            }
        }
    }

    /**
     * Discards the buffered sends and passes both received arrays to the connection with the flag
     * false. Unlike commit, this also runs for non-transacted sessions.
     */
    public synchronized void rollback() throws JMSException {
        if (transactionMessages != null) {
            transactionMessages.clear();
        }

        try {
            connection.acknowledgeMessages(transactionAcknowledgedMessages,
                                           0,
                                           transactionAcknowledgedMessagesCount,
                                           false);
        } finally {
            transactionAcknowledgedMessagesCount = 0;
        }

        if (unacknowledgedMessagesCount > 0) {
            try {
                connection.acknowledgeMessages(unacknowledgedMessages,
                                               0,
                                               unacknowledgedMessagesCount,
                                               false);
            } finally {
                unacknowledgedMessagesCount = 0;
            }
        }
    }

    public synchronized void close() throws JMSException {
        try {
            // rollback sits inside try so that super.close still runs if rollback throws.
            rollback();
        } finally {
            super.close();
        }
    }

    /**
     * Each buffered message goes to the queue named by its own JMSDestination, which send(Queue,
     * message) stored when it was buffered.
     */
    protected void send(List messages) throws JMSException {
        DorbevelMessage message;
        for (int i = 0; i < messages.size(); i++) {
            message = (DorbevelMessage) messages.get(i);
            connection.send(((Queue) message.getJMSDestination()).getQueueName(), message, true);
        }
    }

    synchronized void send(Queue queue, 
                           DorbevelMessage message) throws JMSException {
        // The destination is set before buffering so that commit can route the message later
        // through send(List).
        message.setJMSDestination(queue);
        if (getTransacted()) {
            addTransactionMessage(message);
        } else {
            connection.send(queue.getQueueName(), message, true);
        }
    }

    protected void addTransactionMessage(DorbevelMessage message) {
        transactionMessages.add(message);
    }

    public DorbevelQueueSession(DorbevelQueueConnection connection, 
                                boolean transacted, 
                                int acknowledgeMode) {
        super(transacted,
              acknowledgeMode);
        this.connection = connection;
    }

    public QueueReceiver createReceiver(Queue queue) throws InvalidDestinationException {
        // A null selector means the receiver has no selector.
        return createReceiver(queue, null);
    }


    public QueueReceiver createReceiver(Queue queue, 
                                        String selector) throws InvalidDestinationException {
        try {
            // A queue that is not an DorbevelQueue fails the cast and is reported as
            // InvalidDestinationException.
            return new DorbevelQueueReceiver(this, (DorbevelQueue) queue, selector);
        } catch (ClassCastException e) {
            throw new InvalidDestinationException("Invalid queue");
        }
    }

    /**
     * Registers the name with the connection, then returns a new handle, so two calls with the
     * same name give distinct DorbevelQueue objects.
     */
    public Queue createQueue(String name) throws JMSException {
        connection.createQueue(name);
        return new DorbevelQueue(name);
    }

    public QueueSender createSender(Queue queue) throws InvalidDestinationException {
        // Explicit check, because casting null to DorbevelQueue succeeds and would not be caught
        // as an invalid queue.
        if (queue == null) {
            throw new NullPointerException("queue was null");
        }
        try {
            return new DorbevelQueueSender(this, (DorbevelQueue) queue);
        } catch (ClassCastException e) {
            throw new InvalidDestinationException("Invalid queue");
        }
    }

    
    public QueueBrowser createBrowser(Queue queue) throws InvalidDestinationException {
        // Temporary queues are browsed locally, without the connection. The check comes before the
        // DorbevelQueue cast.
        if (queue instanceof DorbevelTemporaryQueue) {
            return new DorbevelTemporaryQueueBrowser((DorbevelTemporaryQueue) queue, null);
        }
        try {
            return connection.createBrowser(this, (DorbevelQueue) queue, null);
        } catch (ClassCastException e) {
            throw new InvalidDestinationException("Invalid queue");
        }
    }

    public QueueBrowser createBrowser(Queue queue, 
                                      String selector) throws InvalidDestinationException, 
                                                              InvalidSelectorException {
        // Same order as the one-argument form: temporary queues are tested before the cast. The
        // selector string is converted by MessageSelector.getSelector in both branches.
        if (queue instanceof DorbevelTemporaryQueue) {
            return new DorbevelTemporaryQueueBrowser((DorbevelTemporaryQueue) queue, 
                                          MessageSelector.getSelector(selector));
        }
        try {
            return connection.createBrowser(this, (DorbevelQueue) queue, 
                                            MessageSelector.getSelector(selector));
        } catch (ClassCastException e) {
            throw new InvalidDestinationException("Invalid queue");
        }
    }

    /**
     * The queue is bound to this session; no connection call is made.
     */
    public TemporaryQueue createTemporaryQueue() {
        return new DorbevelTemporaryQueue(this);
    }

    /**
     * Finds the pending message with the same sender and id (compared with ==). If no entry
     * matches, nothing happens.
     */
    public synchronized void acknowledgeMessage(DorbevelMessage message) throws JMSException {
        for (int i = 0; i < unacknowledgedMessagesCount; i++) {
            DorbevelMessage comparison = unacknowledgedMessages[i];
            if (comparison.sender == message.sender && 
                comparison.id == message.id) {
                if (getTransacted()) {
                    addTransactionAcknowledgedMessage(message);
                } else {
                    // Acknowledge every pending message up to and including the matched one
                    connection.acknowledgeMessages(unacknowledgedMessages, 
                                                                      0, 
                                                                      i + 1, 
                                                                      true);
                }
                // Whether transacted or not, entries 0..i are removed by shifting the tail down.
                // Example: count 5 and a match at i 2 acknowledges entries 0 to 2, moves entries 3
                // and 4 to slots 0 and 1, and leaves count 2.
                System.arraycopy(unacknowledgedMessages, 
                                 i + 1, 
                                 unacknowledgedMessages, 
                                 0,
                                 unacknowledgedMessagesCount - (i + 1));
                unacknowledgedMessagesCount -= i + 1;
                return;
            }
        }
    }

    /**
     * Receives through the connection, then records the message in one of the two arrays so that
     * acknowledgeMessage, commit or rollback can later pass it back to the connection.
     */
    public DorbevelMessage receive(String destination, 
                                   String selector, 
                                   long timeout) throws JMSException {
        int acknowledgeMode = this.acknowledgeMode;
        // A transacted session in AUTO_ACKNOWLEDGE mode asks the connection for
        // CLIENT_ACKNOWLEDGE; the message is then held for commit below.
        if (getTransacted() && this.acknowledgeMode == Session.AUTO_ACKNOWLEDGE) {
            acknowledgeMode = Session.CLIENT_ACKNOWLEDGE;
        }

        DorbevelMessage message = connection.receive(destination, selector, timeout, (byte) acknowledgeMode);
        if (message != null) {
            message.receivedSession = this;

            // This tests the field, not the adjusted local, so a transacted AUTO_ACKNOWLEDGE
            // session takes the second branch.
            if (this.acknowledgeMode == Session.CLIENT_ACKNOWLEDGE) {
                addUnacknowledgedMessage(message);
            } else if (getTransacted()) {
                addTransactionAcknowledgedMessage(message);
            }
        }
        return message;
    }

    /**
     * Each pending unacknowledged message is marked redelivered and sent again to its own queue.
     */
    public void recover() throws JMSException {
        if (transactionMessages != null) {
            throw new javax.jms.IllegalStateException("Illlegal to call recover() for sessions in transacted mode");
        }
        synchronized (this) {
            for (int i = 0; i < unacknowledgedMessagesCount; i++) {
                unacknowledgedMessages[i].setJMSRedelivered(true);
                // Transacted sessions were rejected above, so send goes straight to the
                // connection; the entries stay in the array and the count is unchanged.
                send((Queue) unacknowledgedMessages[i].destination, 
                     unacknowledgedMessages[i]);
            }
        }
    }
}

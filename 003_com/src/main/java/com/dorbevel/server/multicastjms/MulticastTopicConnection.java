/*
 * Publishes and receives topic messages over IP multicast: connect opens a multicast sender and
 * receiver on the configured address and port and starts a listener thread that runs run. Each
 * outgoing message is framed as one type byte, then the topic name in modified UTF-8, then the
 * message body, and sender.nextMessage sends it as one unit. run parses the same framing back into
 * message objects and hands them to notifySessions. The alive flag is shared between caller
 * threads and the listener: connect sets it, close clears it, and the listener loops while it is
 * true.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.net.MulticastReceiver;
import com.dorbevel.net.MulticastSender;
import com.dorbevel.util.JMSProperties;
import com.dorbevel.util.ServerProperties;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.SocketException;
import java.security.AccessControlException;
import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.jms.JMSException;

public class MulticastTopicConnection extends DorbevelTopicConnection {

    protected MulticastSender sender;
    protected DataOutputStream dataOut;
    protected MulticastReceiver receiver;

    /**
     * Receive buffer size handed to the receiver when connect creates it; changing it after
     * connect does not affect a receiver that is already open.
     */
    protected int receiverBufferSize = 200000;

    /**
     * Set by the first AccessControlException from an unprivileged send and never reset, so every
     * later send goes through doPrivileged.
     */
    private boolean haveFailedSending;

    public MulticastTopicConnection(InetAddress address, int port, long clientID) throws IOException {
        super(address, port);
        this.clientID = clientID;

        if (JMSProperties.getJMSDebug()) {
            System.out.println("JMS: Creating new Multicast Topic Connection at " + address + ":" + port + " as " + clientID + "...");
        }
    }

    /**
     * A second call while alive returns at once. alive is set before the sockets are opened and
     * set back to false if opening fails, so the next send or distribute can retry the connect.
     */
    public synchronized void connect() throws JMSException {
        if (JMSProperties.getJMSDebug()) {
            System.out.println("JMS: Started listening to " + address + ":" + port + "... (" + alive + ")");
        }

        if (alive) {
            return;
        }

        alive = true;

        try {
            sender = new MulticastSender(address, port, clientID);
            receiver = new MulticastReceiver(address, port, clientID);
            receiver.setReceiverBufferSize(receiverBufferSize);
            // dataOut wraps the sender, so strings written through it go into the same pending
            // message as bytes written to the sender directly.
            dataOut = new DataOutputStream(sender);

            Thread t = new Thread(this);
            t.setName("MulticastTopicConnection");
            t.start();
        } catch (IOException e) {
            alive = false;
            throw new JMSException("Unable to connect to "
                    + address
                    + ":"
                    + port + ": " + e.getMessage());
        }
    }

    /**
     * alive is cleared before the receiver is closed, so a SocketException the listener gets after
     * this point ends that thread instead of being printed.
     */
    public synchronized void close() throws JMSException {
        super.close();

        if (!alive) {
            return;
        }
        try {
            alive = false;
            receiver.close();
        } catch (IOException e) {
            throw new JMSException("Error while disconnecting");
        }
    }

    /**
     * Sends the message to the group and also delivers a copy to this connection's own sessions. A
     * null topic throws NullPointerException, and the connection is opened on demand.
     */
    protected synchronized void send(String topicName, DorbevelMessage message) throws IOException, JMSException {
        if (topicName == null) {
            throw new NullPointerException("topicName was null");
        }

        if (!alive) {
            connect();
        }

        sender.write(message.getTypeID());
        dataOut.writeUTF(topicName);
        message.write(sender, dataOut);

        // After the first AccessControlException, nextMessage is called again below inside
        // doPrivileged, and every later send takes that path directly.
        if (!haveFailedSending) {
            try {
                sender.nextMessage();
            } catch (AccessControlException e) {
                haveFailedSending = true;
            }
        }

        // Once sending was denied by the security manager, send with privileges from then on
        if (haveFailedSending) {
            // PrivilegedAction cannot throw a checked exception, so an IOException is returned as
            // the result and rethrown outside.
            Object result = AccessController.doPrivileged(new PrivilegedAction() {
                public Object run() {
                    try {
                        sender.nextMessage();
                        return null;
                    } catch (IOException e) {
                        return e;
                    }
                }
            });

            if (result != null) {
                throw (IOException) result;
            }
        }

        // Local sessions receive a clone tagged with this client's ID rather than the object that
        // was sent.
        DorbevelMessage copy = message.cloneMessage();
        copy.sender = clientID;

        notifySessions(topicName, copy);
    }

    /**
     * Listener loop started by connect: it receives one multicast unit at a time, decodes it and
     * passes it to notifySessions.
     */
    public void run() {
        DorbevelMessage message = null;
        String topicName = null;

        if (JMSProperties.getJMSDebug()) {
            System.out.println("Multicast Topic Connection listening...");
        }

        // Uses the cluster thread priority but never less than NORM_PRIORITY. For example, a
        // configured 3 gives 5, and a configured 8 stays 8.
        Thread.currentThread().setPriority(ServerProperties.getClusterThreadPriority() < Thread.NORM_PRIORITY ? Thread.NORM_PRIORITY : ServerProperties.getClusterThreadPriority());

        if (ServerProperties.getClusterDebug()) {
            System.out.println("MulitcastTopicConnection thread priority = " + Thread.currentThread().getPriority());
        }

        while (alive) {
            try {
                byte[] messageContents = receiver.nextMessage();

                if (JMSProperties.getJMSDebug()) {
                    System.out.println("JMS: Received multicast fragment from " + receiver.getMessageClientID() + "...");
                }

                // Skips the type byte. ByteArrayInputStream limits the end to the array length, so
                // the stream yields every byte after the first.
                InputStream bIn = new ByteArrayInputStream(messageContents, 1, messageContents.length);
                DataInputStream dIn = new DataInputStream(bIn);

                // Reset so that a type 7 or unknown frame in this round cannot deliver the
                // previous round's message again.
                message = null;

                // The first byte holds the message type
                switch (messageContents[0]) {
                    // Types 1 to 6 follow one pattern: read the topic name, create a message of
                    // the matching kind, take the sender and ID from the receiver's latest
                    // message, then read the body.
                    case 1:
                        topicName = dIn.readUTF();
                        message = new DorbevelObjectMessage();

                        message.sender = receiver.getMessageClientID();
                        message.id = receiver.getMessageID();

                        message.read(bIn, dIn);
                        break;

                    case 2:
                        topicName = dIn.readUTF();
                        message = new DorbevelBytesMessage(false);

                        message.sender = receiver.getMessageClientID();
                        message.id = receiver.getMessageID();

                        message.read(bIn, dIn);
                        break;

                    case 3:
                        topicName = dIn.readUTF();
                        message = new DorbevelStreamMessage(false);

                        message.sender = receiver.getMessageClientID();
                        message.id = receiver.getMessageID();

                        message.read(bIn, dIn);
                        break;

                    case 4:
                        topicName = dIn.readUTF();
                        message = new DorbevelMapMessage();

                        message.sender = receiver.getMessageClientID();
                        message.id = receiver.getMessageID();

                        message.read(bIn, dIn);
                        break;

                    case 5:
                        topicName = dIn.readUTF();
                        message = new DorbevelTextMessage();

                        message.sender = receiver.getMessageClientID();
                        message.id = receiver.getMessageID();

                        message.read(bIn, dIn);
                        break;

                    case 6:
                        topicName = dIn.readUTF();
                        message = new DorbevelMessage();

                        message.sender = receiver.getMessageClientID();
                        message.id = receiver.getMessageID();

                        message.read(bIn, dIn);
                        break;

                    // Type 7 carries nothing to deliver, so the frame is read and dropped.
                    case 7:
                        message = null;
                        break;

                    default:
                        if (JMSProperties.getJMSDebug()) {
                            System.out.println("JMS: Unknown message ID: " + messageContents[0] + "...");
                        }
                }

                if (JMSProperties.getJMSDebug()) {
                    System.out.println("JMS: Received message: " + message + " (" + (message == null ? "none" : message.getJMSType()) + ")");
                }

                // Messages that arrive before start are decoded but then discarded, not buffered.
                if (message != null && started) {
                    notifySessions(topicName, message);
                }
            } catch (SocketException e) {
                if (!alive) {
                    return;
                }
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same framing as send but makes no local copy and has no privileged fallback.
     */
    public void distribute(String topicName, DorbevelMessage message) throws IOException, JMSException {
        if (!alive) {
            connect();
        }

        if (JMSProperties.getJMSDebug()) {
            System.out.println("JMS: Sending multicast fragment to " + topicName + " as " + clientID + " (message type: " + message.getTypeID() + ")...");
        }

        // The lock keeps the three writes and the final nextMessage of one message from
        // interleaving with another thread's send or distribute.
        synchronized (this) {
            sender.write(message.getTypeID());
            dataOut.writeUTF(topicName);
            message.write(sender, dataOut);
            sender.nextMessage();
        }
    }

    /**
     * Nothing is joined per topic over multicast; this only makes sure the connection is open.
     */
    public void registerTopicInterest(String topicName) throws JMSException {
        if (!alive) {
            connect();
        }
    }
}

/*
 * Topic connection that reaches a JMS server over a TCP socket instead of multicast. connect logs
 * in with the stored username and password through JMSServerConnection, takes the client ID the
 * server assigns and starts a reader thread that runs run. Topic interests registered before start
 * are queued and sent once start has connected; later ones go straight to the server. disconnect
 * sets connection to null, which the reader thread takes as its signal to stop.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.net.SocketNetworkConnection;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.jms.JMSException;

public class PointcastTopicConnection extends DorbevelTopicConnection {

    protected String username;
    protected String password;
    static int currentMessageID = 1;
    /**
     * Topics registered before start; registerTopicInterests sends them in the order they were
     * added.
     */
    protected List topicInterestQueue = new ArrayList();

    JMSServerConnection connection;

    public PointcastTopicConnection(InetAddress address, int port, String username, String password) throws IOException {
        super(address, port);
        this.username = username;
        this.password = password;
    }

    /**
     * connect runs first so that registerTopicInterests has a connection to send the queued topics
     * through.
     */
    public void start() throws JMSException {
        connect();
        super.start();
        registerTopicInterests();
    }

    public void run() {
        try {
            while (alive) {
                DorbevelMessage message = null;
                String topicName = null;

                try {
                    // Locking the connection keeps each message paired with its incomingTopic. The
                    // topic is then cleared so it cannot be reused for a later message.
                    synchronized (connection) {
                        message = connection.receiveTopicMessage();
                        topicName = connection.incomingTopic;
                        connection.incomingTopic = null;
                    }
                } catch (NullPointerException e) {
                    if (connection == null) {
                        return;
                    }
                    throw e;
                }

                if (message != null && started) {
                    notifySessions(topicName, message);
                }
            }
        } catch (JMSException e) {
            if (!alive) {
                return;
            }
            alive = false;
            disconnectedMessage = e.getMessage();
        }
    }

    /**
     * Unlike distribute, this also delivers a copy tagged with this client's ID to the local
     * sessions.
     */
    protected void send(String topicName, DorbevelMessage message) throws IOException, JMSException {
        if (connection == null) {
            connect();
        }

        connection.send(topicName, message, false);

        DorbevelMessage copy = message.cloneMessage();
        copy.sender = clientID;
        notifySessions(topicName, copy);
    }

    public synchronized void distribute(String topicName, DorbevelMessage message) throws IOException, JMSException {
        if (connection == null) {
            connect();
        }

        connection.send(topicName, message, false);
    }

    protected synchronized void registerTopicInterest(String topicName) throws JMSException {
        if (started) {
            if (connection == null) {
                connect();
            }

            connection.registerTopicInterest(topicName);
        } else {
            topicInterestQueue.add(topicName);
        }
    }

    /**
     * Throws once the connection is closed. Otherwise it creates the server connection only when
     * none exists, so repeated calls reuse the same socket and reader thread.
     */
    protected void connect() throws JMSException {
        if (closed) {
            throw new JMSException("TopicConnection was closed");
        }

        if (connection == null) {
            try {
                connection = new JMSServerConnection(new SocketNetworkConnection(new Socket(address, port)), username, password);

                clientID = connection.getID();
                alive = true;

                Thread t = new Thread(this);
                t.setName("PointcastTopicConnection");
                t.start();
            } catch (IOException e) {
                throw new JMSException("Unable to connect to JMSServer ("
                        + address + ":"
                        + port
                        + ")" + (e.getMessage() != null ? (": " + e.getMessage()) : ""));
            }
        }
    }

    protected void registerTopicInterests() throws JMSException {
        while (!topicInterestQueue.isEmpty()) {
            connection.registerTopicInterest((String) topicInterestQueue.remove(0));
        }
    }

    public void close() throws JMSException {
        super.close();
        disconnect();
    }

    protected void disconnect() {
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

}

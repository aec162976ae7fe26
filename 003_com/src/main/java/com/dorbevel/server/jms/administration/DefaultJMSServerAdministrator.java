/*
 * Serves remote administration requests for a JMSServer: it hands out per-queue administrators,
 * reports connected clients as JMSConnectionInfo records, and forwards router management calls to
 * the server. Its only state is the server reference given to the constructor, which the
 * delegating methods read. Each of the seven router calls runs inside a catch of Throwable that
 * passes the failure, with a label naming the operation, to JMSUtils.toRemoteException.
 */
package com.dorbevel.server.jms.administration;

import com.dorbevel.net.NetworkConnection;
import com.dorbevel.server.jms.JMSRequestHandler;
import com.dorbevel.server.jms.JMSServer;
import com.dorbevel.server.jms.JMSUtils;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;

public class DefaultJMSServerAdministrator
    implements JMSServerAdministrator {

    /**
     * Server being administered; set once in the constructor and read by getQueue, getClientInfo
     * and the router methods.
     */
    private JMSServer server;

    public DefaultJMSServerAdministrator(JMSServer server) {
        this.server = server;
    }

    /**
     * Builds a new administrator on each call; the name is passed through without being looked up
     * on the server here.
     */
    public QueueAdministrator getQueue(String name)
        throws JMSException {

        return new DefaultQueueAdministrator(server, name);
    }

    public List getQueues() {
        List queues = new ArrayList();
        List response = new ArrayList();

        for (int i = 0; i < queues.size(); i++) {
            response.add(new DefaultQueueAdministrator(server, (String) queues.get(i)));
        }

        return response;
    }

    public void putQueue(Map queueInfo)
        throws IOException, InstantiationException {
    }

    public void putTopic(Map topicInfo)
        throws IOException, InstantiationException {
    }

    public void putConnectionFactory(Map connectionFactory)
        throws IOException, InstantiationException {
    }

    public void putQueueConnectionFactory(Map queueConnectionFactory)
        throws IOException, InstantiationException {
    }

    public void putTopicConnectionFactory(Map topicConnectionFactory)
        throws IOException, InstantiationException {
    }

    public Map getStatistics() {
        Map response = new HashMap();

        return response;
    }

    /**
     * Produces one JMSConnectionInfo per client handler that has a network connection; handlers
     * whose connection is null are left out of the list.
     */
    public List getClientInfo() {
        // Read once, so every entry's elapsed time is measured against the same instant; a handler
        // started at 1000 ms with currentTime at 61000 ms gets a length of 60000 ms.
        long currentTime = System.currentTimeMillis();

        List response = new ArrayList();
        List clients = server.getClients();
        for (int i = 0; i < clients.size(); i++) {
            JMSRequestHandler handler = (JMSRequestHandler) clients.get(i);

            NetworkConnection connection = handler.getConnection();
            if (connection != null) {
                // InetAddress.getHostName may do a reverse name lookup, so this loop can block on
                // name resolution for each client.
                response.add(new JMSConnectionInfo(
                                 connection.getInetAddress().getHostName(),
                                 (handler.getUser()).getName(), connection.getTypeDescription(),
                                 handler.getStartedTime(), currentTime - handler.getStartedTime()));
            }
        }

        return response;
    }

    public void disconnectClients(List clients, String message) {
    }

    // -- begin Router mgmt
    public String list()
        throws RemoteException {
        // If server.list() throws and the conversion call then returns normally, this initial
        // value is what the method returns.
        String ret = "";
        // Throwable is caught, so errors as well as checked and runtime exceptions from the server
        // reach JMSUtils.toRemoteException.
        try {
            ret = server.list();
        } catch (Throwable ex) {
            JMSUtils.toRemoteException("list", ex);
        }
        return ret;
    }

    public void sync()
        throws RemoteException {
        try {
            server.sync();
        } catch (Throwable ex) {
            JMSUtils.toRemoteException("sync", ex);
        }
    }

    public void server(String host, String port)
        throws RemoteException {
        try {
            server.server(host, port);
        } catch (Throwable ex) {
            // The label carries the arguments, so host mq1 and port 7000 give the text
            // server(mq1,7000).
            JMSUtils.toRemoteException("server(" + host + "," + port + ")", ex);
        }
    }

    public void addFactory(int domain, Map info)
        throws RemoteException {
        try {
            server.addFactory(domain, info);
        } catch (Throwable ex) {
            JMSUtils.toRemoteException("addFactory", ex);
        }
    }

    public void removeFactory(String location)
        throws RemoteException {
        try {
            server.removeFactory(location);
        } catch (Throwable ex) {
            JMSUtils.toRemoteException("removeFactory", ex);
        }
    }

    public void addDestination(boolean isQ, Map info)
        throws RemoteException {
        try {
            server.addDestination(isQ, info);
        } catch (Throwable ex) {
            JMSUtils.toRemoteException("addDestination", ex);
        }
    }

    public void removeDestination(String name)
        throws RemoteException {
        try {
            server.removeDestination(name);
        } catch (Throwable ex) {
            JMSUtils.toRemoteException("removeDestination", ex);
        }
    }
    // -- end  Router mgmt                                
}

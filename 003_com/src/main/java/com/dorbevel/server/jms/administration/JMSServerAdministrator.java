/*
 * Remote RMI contract for administering a JMS server: queue lookup and listing, registration of
 * queues, topics and connection factories from maps, client statistics and disconnection, plus
 * router management. Each method declares RemoteException, as RMI requires of methods on a Remote
 * interface, and the put methods may also fail with IOException or InstantiationException.
 */
package com.dorbevel.server.jms.administration;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;

public interface JMSServerAdministrator extends Remote {
    /**
     * Returns a remote handle for the named queue; JMSException covers failures raised by the JMS
     * layer.
     */
    QueueAdministrator getQueue(String queueName)
        throws RemoteException, JMSException;

    void putQueue(Map queueInfo)
        throws RemoteException, IOException, InstantiationException;

    void putTopic(Map topicInfo)
        throws RemoteException, IOException, InstantiationException;

    void putConnectionFactory(Map connectionFactory)
        throws RemoteException, IOException, InstantiationException;

    void putQueueConnectionFactory(Map queueConnectionFactory)
        throws RemoteException, IOException, InstantiationException;

    void putTopicConnectionFactory(Map topicConnectionFactory)
        throws RemoteException, IOException, InstantiationException;

    List getQueues()
        throws RemoteException, JMSException;

    Map getStatistics()
        throws RemoteException;

    List getClientInfo()
        throws RemoteException;

    void disconnectClients(List clients, String message)
        throws RemoteException;

    // -- begin Router mgmt
    String list()
        throws RemoteException;

    void sync()
        throws RemoteException;

    void server(String host, String port)
        throws RemoteException;

    void addFactory(int domain, Map info)
        throws RemoteException;

    void removeFactory(String location)
        throws RemoteException;

    void addDestination(boolean isQ, Map info)
        throws RemoteException;

    void removeDestination(String name)
        throws RemoteException;

    // -- end Router mgmt                
}

package oracle.j2ee.clustering;

import com.dorbevel.server.cluster.ServerIdentification;

/**
 * Sends application-defined messages to the members of a cluster group and hands those received
 * to the registered handlers.
 */
public interface ClusteringMessageDispatcher {
    /**
     * Failure to register is reported as MessageDispatchException.
     */
    void registerMessageHandler(String groupName, CustomMessageHandler handler) throws MessageDispatchException;

    void unRegisterMessageHandler(String groupName, CustomMessageHandler handler) throws MessageDispatchException;

    void publishMessage(String groupName, CustomMessage message) throws MessageDispatchException;

    void closeGroup(String groupName) throws MessageDispatchException;

    /**
     * The group's members as known to this server.
     */
    ServerIdentification[] getKnownPeers(String groupName);
}

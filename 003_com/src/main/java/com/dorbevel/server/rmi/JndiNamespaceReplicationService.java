package com.dorbevel.server.rmi;

import com.dorbevel.server.Application;
import com.dorbevel.server.cluster.ServerIdentification;

import java.io.IOException;

import javax.naming.NamingException;

/**
 * Keeps the JNDI bindings an application distributes to its cluster the same on every member:
 * changes made here are sent to the application's cluster group, and changes received from the
 * group are applied here.
 */
public interface JndiNamespaceReplicationService {
    /**
     * An application's changes are sent and received only between this call and
     * unRegisterApplication.
     */
    void registerApplication(String groupName, Application application);

    void unRegisterApplication(String groupName, Application application);

    /**
     * The receiving members rebind key to the binding's object.
     */
    void sendContextValueUpdate(String contextName, String key, RMIBinding binding) throws IOException, NamingException;

    void sendUnbind(String contextName, String key) throws IOException, NamingException;

    /**
     * The receiving members unbind fromName and bind its object under toName.
     */
    void sendRename(String contextName, String fromName, String toName) throws IOException, NamingException;

    /** The ORMI addresses of the other members of the cluster. */
    ServerIdentification[] getKnownPeers();
}

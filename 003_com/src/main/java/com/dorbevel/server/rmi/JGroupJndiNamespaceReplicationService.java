/*
 * Replicates JNDI binding changes across a cluster through a clustering message dispatcher.
 * registerApplication ties an application's name to a group and a handler; the send methods wrap a
 * rebind, unbind or rename in a Change and publish it to that group; the handler hands received
 * Changes for its own application to apply, which changes the local RMI context. The groups and
 * handlers maps are the shared state, guarded by the instance lock; an application must be
 * registered before its changes are sent, or they are dropped.
 */
package com.dorbevel.server.rmi;

import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.cluster.ServerIdentification;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;

import oracle.j2ee.clustering.ClusteringMessageDispatcher;
import oracle.j2ee.clustering.CustomMessage;
import oracle.j2ee.clustering.CustomMessageHandler;
import oracle.j2ee.clustering.JGroupsMessageDispatcher;
import oracle.j2ee.clustering.MessageDispatchException;
import oracle.j2ee.clustering.OC4JChannelAdapterFactory;
import oracle.j2ee.util.TraceLogger;

/**
 * JNDI replication over the applications' cluster groups: each registered application's group
 * carries the changes of its distributed bindings; received changes are applied to the
 * application's RMI context locally (without sending them on again).
 */
public class JGroupJndiNamespaceReplicationService implements JndiNamespaceReplicationService {
    private static final Logger m_logger = TraceLogger.getLogger(JGroupJndiNamespaceReplicationService.class);

    /** A change of one binding of an application's namespace. */
    static class Change implements CustomMessage {
        /**
         * Kind codes of a change; apply treats any kind other than REBIND or UNBIND as a rename.
         */
        static final int REBIND = 0, UNBIND = 1, RENAME = 2;
        final int kind;
        final String context;
        final String key;
        /**
         * newKey is set only by sendRename and binding only by sendContextValueUpdate; the other
         * senders pass null.
         */
        final String newKey;
        final RMIBinding binding;

        Change(int kind, String context, String key, String newKey, RMIBinding binding) {
            this.kind = kind;
            this.context = context;
            this.key = key;
            this.newKey = newKey;
            this.binding = binding;
        }
    }

    private final ClusteringMessageDispatcher dispatcher = new JGroupsMessageDispatcher(new OC4JChannelAdapterFactory());
    /** Application (context) name to its cluster group. */
    private final Map groups = new HashMap();
    /**
     * Application name to the handler registered for it, kept so unRegisterApplication can remove
     * that same handler from the dispatcher.
     */
    private final Map handlers = new HashMap();

    public synchronized void registerApplication(String groupName, Application application) {
        final String contextName = application.getName();
        CustomMessageHandler handler = new CustomMessageHandler() {
            public void handleMessage(CustomMessage message) {
                // Only Changes naming this application are applied, so changes of other
                // applications arriving on the same group are ignored.
                if (message instanceof Change && contextName.equals(((Change) message).context)) apply((Change) message);
            }
        };
        try {
            dispatcher.registerMessageHandler(groupName, handler);
            groups.put(contextName, groupName);
            handlers.put(contextName, handler);
        } catch (MessageDispatchException e) {
            m_logger.log(Level.WARNING, "Cannot replicate the JNDI namespace of " + contextName + " in group " + groupName, e);
        }
    }

    public synchronized void unRegisterApplication(String groupName, Application application) {
        String contextName = application.getName();
        CustomMessageHandler handler = (CustomMessageHandler) handlers.remove(contextName);
        groups.remove(contextName);
        // Both maps are cleared first; with no stored handler there is nothing to unregister from
        // the dispatcher.
        if (handler == null) return;
        try {
            dispatcher.unRegisterMessageHandler(groupName, handler);
        } catch (MessageDispatchException e) {
            m_logger.log(Level.FINE, "Unregistering JNDI replication of " + contextName, e);
        }
    }

    private void send(Change change) throws IOException {
        String group;
        // Only the map lookup holds the lock; publishing runs outside it.
        synchronized (this) {
            group = (String) groups.get(change.context);
        }
        // An application that is not registered is not replicated: the change is dropped without
        // an error.
        if (group == null) return;
        try {
            dispatcher.publishMessage(group, change);
        } catch (MessageDispatchException e) {
            IOException io = new IOException("Cannot send the JNDI change of " + change.key + " to group " + group);
            // The dispatcher failure is kept as the cause of the IOException the send methods
            // declare.
            io.initCause(e);
            throw io;
        }
    }

    public void sendContextValueUpdate(String contextName, String key, RMIBinding binding) throws IOException {
        send(new Change(Change.REBIND, contextName, key, null, binding));
    }

    public void sendUnbind(String contextName, String key) throws IOException {
        send(new Change(Change.UNBIND, contextName, key, null, null));
    }

    public void sendRename(String contextName, String fromName, String toName) throws IOException {
        send(new Change(Change.RENAME, contextName, fromName, toName, null));
    }

    /** Applies a received change to the application's RMI context, only on this server. */
    void apply(Change change) {
        try {
            RMIContext ctx = ApplicationServer.getInstance().getRMIServer().getServerContext(change.context, false);
            // With no context for the application on this server the change is ignored.
            if (ctx == null) return;
            if (change.kind == Change.REBIND) {
                // The CLUSTER bit is cleared so the local rebind is not replicated again:
                // distribution 3 (REMOTE and CLUSTER) becomes 1.
                ctx.rebind(change.key, change.binding.getObject(), change.binding.getDistribution() & ~RMIBinding.CLUSTER);
            } else if (change.kind == Change.UNBIND) {
                ctx.unbind(change.key);
            } else {
                // A rename is applied as lookup, unbind, then rebind under newKey with REMOTE
                // only, so the old distribution bits are not carried over.
                Object o = ctx.lookup(change.key);
                ctx.unbind(change.key);
                ctx.rebind(change.newKey, o, RMIBinding.REMOTE);
            }
        } catch (NamingException e) {
            // A failed change is logged and skipped; the message handler never sees the exception.
            m_logger.log(Level.WARNING, "Cannot apply the replicated JNDI change of " + change.key, e);
        }
    }

    public ServerIdentification[] getKnownPeers() {
        List peers = new ArrayList();
        List groupNames;
        synchronized (this) {
            // Group names are copied under the lock so the dispatcher calls below run without
            // holding it.
            groupNames = new ArrayList(groups.values());
        }
        for (Iterator it = groupNames.iterator(); it.hasNext();) {
            ServerIdentification[] members = dispatcher.getKnownPeers((String) it.next());
            // A peer that belongs to several groups is added once, as judged by its equals.
            for (int i = 0; i < members.length; i++) if (!peers.contains(members[i])) peers.add(members[i]);
        }
        return (ServerIdentification[]) peers.toArray(new ServerIdentification[peers.size()]);
    }
}

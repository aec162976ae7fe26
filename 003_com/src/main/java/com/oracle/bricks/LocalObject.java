package com.oracle.bricks;

import com.oracle.jgroups.ChannelAdapter;
import com.oracle.jgroups.TestAndWaitLock;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.clustering.ClusteringTraceLogger;

import org.jgroups.Address;
import org.jgroups.ChannelException;

/**
 * The replica data associated with a remote object. Clients that need
 * access to the state of a remote object instantiate a LocalObject to
 * hold that state. We store the LocalObject within a Manager as a proxy
 * for the remote object. An object can be local to multiple nodes.
 */
public abstract class LocalObject implements Local {
    /**
     * Null until initialize or the Replica constructor sets it, and reset to null by disconnect;
     * ownedBy may see null here and only logs it.
     */
    private Address owner;
    protected final Serializable id;
    private List replicas;
    protected final TestAndWaitLock stateChangeSync = new TestAndWaitLock();
    protected ChannelAdapter adapter;
    private static Logger m_logger =
            ClusteringTraceLogger.getTraceLogger(LocalObject.class);

    /**
     * The lock name embeds the id so that lock diagnostics can tell sessions apart.
     */
    protected LocalObject(Serializable id) {
        this.id = id;
        stateChangeSync.setName("State Change Sync " + id);
    }

    /**
     * Builds a copy from a received Replica, taking its id, write set and owner; the adapter stays
     * null, so isDisconnected is true until ownedBy or initialize supplies one.
     */
    protected LocalObject(Replica replica) {
        this(replica.getId());
        replicas = replica.getReplicas();
        owner = replica.getOwner();
    }

    /**
     * Fields are set before the broadcast because getReplica in subclasses may read the adapter,
     * for example to get its marshaller. The final false argument is passed where remove and send
     * pass true.
     */
    protected final void initialize(Address owner, List replicaWriteSet,
                                    ChannelAdapter adapter)
            throws Exception {
        this.owner = owner;
        this.replicas = replicaWriteSet;
        this.adapter = adapter;
        adapter.broadcast(replicas, new Manager.AddReplica(getReplica(owner)),
                          false);
    }

    public Serializable getId() {
        return id;
    }

    public Address getOwner() {
        return owner;
    }

    /**
     * Records that a new node has acquired the primary copy.
     */
    protected void ownedBy(Address newOwner, ChannelAdapter adapter)
            throws ChannelException {
        // The old owner is captured first, because it must receive DropLocal after the field has
        // moved to the new owner.
        Address oldOwner = owner;
        owner = newOwner;
        this.adapter = adapter;
        //Remove the new owner from the replica set
        replicas.remove(newOwner);
        //Tell the previous owner to drop its local copy
        if (oldOwner != null) {
            // Only the previous owner is told to drop its copy; the remaining replicas keep
            // theirs.
            adapter.send(oldOwner, new Manager.DropLocal(id, oldOwner));
        } else {
            if (m_logger.isLoggable(Level.WARNING)) {
                // The Throwable records the calling stack in the log and is never thrown.
                m_logger.log(Level.WARNING, "oldOwner is null", (new Throwable()).fillInStackTrace());
            }
        }
    }

    /** Drop all of the replicas. */
    protected void remove() throws InterruptedException {
        // Replicas are told to remove their copies before the adapter is cleared, since disconnect
        // nulls the adapter this broadcast needs.
        adapter.broadcast(replicas, new Manager.RemoveReplica(id), true);
        disconnect();
    }

    /**
     * After this, send becomes a no-op and isDisconnected returns true; the replica list is kept.
     */
    protected void disconnect() {
        adapter = null;
        owner = null;
    }

    /**
     * Returns the list of replica members of this object.
     */
    protected List getReplicas() {
        return replicas;
    }

    protected boolean hasReplicas() {
        return !replicas.isEmpty();
    }


    protected void send(Replica.Message message) throws InterruptedException {
        // A disconnected object silently drops outgoing messages instead of failing.
        if (adapter != null) {
            adapter.broadcast(replicas, message, true);
        }
    }

    /**
     * New members receive a full replica and previous members an updated write set, both while the
     * state is frozen so no update interleaves with the copy.
     */
    protected final void rebalance(List newMembers, List previousMembers) {
        try {
            synchronized (stateChangeSync.freeze()) {
                try {
                    // An empty newMembers list skips the AddReplica broadcast, but previous
                    // members still get the write set.
                    if (newMembers.size() != 0) {
                        adapter.broadcast(newMembers,
                                          new Manager.AddReplica(getReplica(owner)),
                                          false);
                    }
                    adapter.broadcast(previousMembers,
                                      new Replica.UpdateWriteSet(this.id,
                                                                 this.replicas),
                                      false);
                } finally {
                    // Thaw runs in finally so a failed broadcast never leaves the state frozen.
                    stateChangeSync.thaw();
                }
            }
        } catch (Exception e) {
            if (m_logger.isLoggable(Level.WARNING)) {
                m_logger.log(Level.WARNING, "Cannot replicate state: ", e);
            }
            // Any failure, checked or not, is logged and rethrown unchecked, so callers cannot
            // continue with a partly rebalanced group.
            throw new IllegalStateException("Cannot replicate state: " +
                                            e);
        }
    }

    public boolean isDisconnected() {
        return adapter == null;
    }

    protected abstract Replica getReplica(Address owner) throws Exception;

    /**
     * Marks this local object as dropped. Inheriting classes should do
     * any necessary cleanup.
     */
    public abstract void dropped();

    public abstract Local getFacade();

    /**
     * Subclasses that track acknowledgements override this; the base ignores them.
     */
    protected void acknowledgeUpdate(int ackSeqNo, Address sender) {
        /* default implementation - no-op*/
    }
}

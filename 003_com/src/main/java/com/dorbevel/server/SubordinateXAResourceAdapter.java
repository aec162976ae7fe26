package com.dorbevel.server;

import java.rmi.RemoteException;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * Lets a superior's transaction manager enlist a subordinate server as a plain XAResource:
 * every call goes to the remote SubordinateXAResource, and a failed remote call is an XA error.
 */
public class SubordinateXAResourceAdapter implements XAResource {
    private final SubordinateXAResource resource;

    public SubordinateXAResourceAdapter(SubordinateXAResource resource) {
        this.resource = resource;
    }

    /**
     * XAER_RMFAIL is the XA code for an unavailable resource manager, which a lost remote call
     * amounts to. The RemoteException stays as the cause.
     */
    private static XAException failed(RemoteException e) {
        XAException xa = new XAException(XAException.XAER_RMFAIL);
        xa.initCause(e);
        return xa;
    }

    /** The branch was started in the subordinate by the call that carried the transaction. */
    public void start(Xid xid, int flags) {
        // nothing to send: the subordinate began the branch when it received the call
    }

    public void end(Xid xid, int flags) throws XAException {
        try {
            resource.end(xid, flags);
        } catch (RemoteException e) {
            throw failed(e);
        }
    }

    public int prepare(Xid xid) throws XAException {
        try {
            // Synchronizations must run before the subordinate votes, since they can still write
            // or mark the transaction rollback-only; a vote taken first would miss that.
            resource.beforeCompletion();
            return resource.prepare(xid);
        } catch (RemoteException e) {
            throw failed(e);
        }
    }

    public void commit(Xid xid, boolean onePhase) throws XAException {
        try {
            // A one-phase commit skips prepare, so the synchronizations run here instead. In
            // two-phase commit, prepare has already run them.
            if (onePhase) resource.beforeCompletion();
            resource.commit(xid, onePhase);
        } catch (RemoteException e) {
            throw failed(e);
        }
    }

    public void rollback(Xid xid) throws XAException {
        try {
            resource.rollback(xid);
        } catch (RemoteException e) {
            throw failed(e);
        }
    }

    public Xid[] recover(int flag) throws XAException {
        try {
            return resource.recover(flag);
        } catch (RemoteException e) {
            throw failed(e);
        }
    }

    public void forget(Xid xid) throws XAException {
        try {
            resource.forget(xid);
        } catch (RemoteException e) {
            throw failed(e);
        }
    }

    public int getTransactionTimeout() throws XAException {
        try {
            return resource.getTransactionTimeout();
        } catch (RemoteException e) {
            throw failed(e);
        }
    }

    /** The timeout is the one the superior's transaction carried; it cannot be changed here. */
    public boolean setTransactionTimeout(int seconds) {
        return false;
    }

    public boolean isSameRM(XAResource other) throws XAException {
        // A resource of any other kind is never the same resource manager.
        if (!(other instanceof SubordinateXAResourceAdapter)) return false;
        try {
            // Two adapters share a resource manager when their subordinates report equal recovery
            // info; each check costs two remote calls.
            return resource.getRecoveryInfo().equals(((SubordinateXAResourceAdapter) other).resource.getRecoveryInfo());
        } catch (RemoteException e) {
            throw failed(e);
        }
    }

    public String toString() {
        return "SubordinateXAResourceAdapter[" + resource + "]";
    }
}

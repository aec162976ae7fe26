package com.dorbevel.server;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.transaction.xa.XAException;
import javax.transaction.xa.Xid;

/**
 * The XA resource a server offers superiors for the transaction branches it imported: the
 * superior's transaction manager prepares, commits and recovers them through it remotely.
 */
public interface SubordinateXAResource extends Remote {
    /**
     * Mirrors XAResource, except that every call may fail remotely. There is no start, because the
     * branch begins when the call carrying the transaction arrives.
     */
    int prepare(Xid xid) throws XAException, RemoteException;

    void commit(Xid xid, boolean onePhase) throws XAException, RemoteException;

    void rollback(Xid xid) throws XAException, RemoteException;

    Xid[] recover(int flag) throws XAException, RemoteException;

    void forget(Xid xid) throws XAException, RemoteException;

    void end(Xid xid, int flag) throws XAException, RemoteException;

    int getTransactionTimeout() throws RemoteException;

    /** Runs the before-completion synchronizations of the imported transaction. */
    void beforeCompletion() throws RemoteException;

    /** What a superior needs to find this resource again for recovery. */
    String getRecoveryInfo() throws RemoteException;
}

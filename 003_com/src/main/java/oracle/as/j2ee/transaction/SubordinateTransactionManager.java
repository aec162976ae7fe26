package oracle.as.j2ee.transaction;

import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.xa.XAException;
import javax.transaction.xa.Xid;

/**
 * What a transaction manager offers when it works as a subordinate of another coordinator: the
 * imported transaction is driven through XA-like calls by its Xid, and threads are attached to
 * (infected with) and detached from it.
 */
public interface SubordinateTransactionManager
{
    /**
     * These mirror the XAResource calls for the branch with the given xid. Failures are reported
     * as XAException.
     */
    int prepare(Xid xid) throws XAException;

    void commit(Xid xid, boolean onePhase) throws XAException;

    void rollback(Xid xid) throws XAException;

    void forget(Xid xid) throws XAException;

    void end(Xid xid, int flag) throws XAException;

    /**
     * flag takes XAResource scan flags. BottomUpQueryCOR passes TMSTARTRSCAN | TMENDRSCAN to list
     * every branch in one scan.
     */
    Xid[] recover(int flag) throws XAException;

    /** Runs the before-completion callbacks of the current thread's transaction. */
    void beforeCompletion();

    int getTransactionTimeout();

    /**
     * Associates the current thread with the transaction of the xid, importing it when new and
     * allowNewBranch; true when the thread now runs in it.
     */
    boolean infectThread(Xid xid, int txTimeout, Synchronization sync, boolean allowNewBranch)
        throws NotSupportedException, SystemException, RollbackException, InvalidTransactionException;

    /** Detaches the current thread from the transaction it was infected with. */
    void endInfection() throws SystemException;
}

package com.dorbevel.server;

import com.dorbevel.util.ThreadPool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.NotificationBroadcaster;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import oracle.as.j2ee.transaction.CommitCoordinatorFactory;
import oracle.as.j2ee.transaction.CoordinatorCreationException;
import oracle.as.j2ee.transaction.SubordinateTransactionManager;
import oracle.as.j2ee.transaction.TransactionManagerConfiguration;
import oracle.as.j2ee.transaction.TransactionState;
import oracle.as.j2ee.transaction.propagation.ParentReference;
import oracle.as.j2ee.transaction.tpc.Coordinator;
import oracle.as.j2ee.transaction.tpc.GlobalTransaction;
import oracle.as.j2ee.transaction.tpc.NormalXid;
import oracle.as.j2ee.transaction.tpc.ProtocolError;
import oracle.as.j2ee.transaction.tpc.Store;
import oracle.as.j2ee.transaction.tpc.recovery.RecoveryManager;
import oracle.j2ee.transaction.TransactionMessages;
import oracle.oc4j.admin.management.mbeans.JTAResource;

/**
 * Thread association and per-thread timeout are held in static ThreadLocals, so they are shared by
 * every instance of this class loaded by the same class loader, while the transaction map and
 * heuristic records belong to each instance.
 */
public class ApplicationServerTransactionManager
        implements
            TransactionManager,
            UserTransaction,
            SubordinateTransactionManager {

    /**
     * Supplies the default timeout, the concurrency limit, the threshold events and the
     * coordinator settings, and is also the lock object for threshold-event changes.
     */
    private TransactionManagerConfiguration m_config;

    /**
     * Builds the two-phase-commit coordinator for each transaction and exposes the log store used
     * by protocol-error cleanup, recovery listing and shutdown.
     */
    private CommitCoordinatorFactory m_coordinatorFactory;

    // txIds must be monotonically increasing
    private long m_currentID;

    /**
     * Not set by the constructor; setRecoveryManager must run before forget,
     * addRecoveredTransaction or launchRecoveryThread use it, since those paths call it without a
     * null check.
     */
    private RecoveryManager m_recoveryManager;

    /**
     * Xid to GlobalTransaction for branches that completed heuristically or were recovered as
     * heuristic; entries stay until forget removes them, and recover and checkForHeuristicFinish
     * read them.
     */
    private HashMap m_heuristics = new HashMap();

    byte[] m_serverIDBytes;

    /**
     * Written into the first 8 bytes of every locally generated Xid, so Xids from members with
     * different cluster ids differ even when their counters match.
     */
    private long m_clusterId;

    /**
     * Array of transactions that are executing (and have not rollback/committed
     * yet).
     */
    private HashMap m_transactions = new HashMap(32);

    /**
     * Collects counters and active-count values and holds the threshold events loaded from the
     * configuration.
     */
    private ApplicationServerTransactionStats m_stats = new ApplicationServerTransactionStats();

    /**
     * Management resource through which threshold notifications are sent; fireEvent needs it set
     * through setJTAResource first.
     */
    private JTAResource m_jtaResource;

    /**
     * Shared by all instances and changed only inside the class-locked getSerialNumber.
     */
    private static int m_serialNumberCntr = 0;

    /**
     * Applied when a thread has no timeout of its own or asks for a non-positive one; multiplied
     * by 1000 and by 4 for the long in-doubt test.
     */
    private int m_defaultTimeout;

    /**
     * -1 means no limit; 0 (SHUTDOWN_IN_PROGRESS) makes every creation fail with the shutdown
     * message; any other value caps the number of entries in the transaction map.
     */
    private int m_maxConcurrentTransactions = -1;

    /**
     * Value written into the concurrency limit by shutdown; since the map size is never below 0,
     * every later limit check fails.
     */
    static final int SHUTDOWN_IN_PROGRESS = 0;

    /**
     * Transactions found in-doubt past the threshold by manageExtendedIndoubt;
     * getLongDurationInDoubt returns this live set rather than a copy.
     */
    private HashSet m_longInDoubtQueue = new HashSet();

    /**
     * Xids whose log state could not be rebuilt after a protocol error; commit or rollback on such
     * an Xid answers XAER_RMFAIL instead of XAER_NOTA.
     */
    private HashSet m_unrecoverableBranches = new HashSet();

    // per-thread transaction association
    private static final ThreadLocal m_txThreadLocal = new ThreadLocal();

    /**
     * Holds the calling thread's timeout as an Integer; null reads as 0, and the thread reset
     * handler clears it.
     */
    private static final ThreadLocal m_txTimeoutThreadLocal = new ThreadLocal();

    /**
     * Format id stamped on every Xid produced by getXid; inflowed Xids keep whatever format id
     * they arrive with.
     */
    private final static int FORMAT_ID = 0x1234;

    /**
     * Returns a serial number for uniquness purposes. Thread safe.
     */
    protected static synchronized int getSerialNumber() {
        // Pre-increment under the class lock, so the first call returns 1 and concurrent callers
        // never get the same value.
        return ++m_serialNumberCntr;
    }

    /**
     * The config must be stored first, because the factory, the default timeout, the concurrency
     * limit and the stats thresholds are all read from it in the following steps.
     */
    public ApplicationServerTransactionManager(
            TransactionManagerConfiguration config,
            String uniqueProcessId,
            byte[] serverIDBytes,
            ApplicationContext ctx,
            long clusterId)
            throws CoordinatorCreationException, InvalidConfigurationException {
        setConfig(config);
        m_serverIDBytes = serverIDBytes;
        m_clusterId = clusterId;
        // Coordinator creation errors from the factory propagate out of the constructor as
        // CoordinatorCreationException.
        setCommitCoordinatorFactory(new CommitCoordinatorFactory(
                getConfig().getCommitCoordinatorConfiguration(),
                uniqueProcessId,
                ctx));
        // This default is what createTransaction copies into a thread whose timeout is still 0.
        setDefaultTransactionTimeout(getConfig().getTransactionTimeout());
        setMaxConcurrentTransactions(getConfig()
                .getMaxConncurrentTransactions());
        getStats().addThresholdEventsFromConfig(config);
        // Registers cleanup of the per-thread timeout so a reused thread does not carry an old
        // timeout into its next transaction.
        registerThreadResetHandler();
    }

    /**
     * Starts a top-level transaction on the calling thread. A thread still holding a committed or
     * rolled-back transaction is detached first so it can begin again; any other existing
     * transaction is rejected as nesting.
     */
    public void begin() throws NotSupportedException, SystemException {

        try {

            // get existing Tx.
            if (getTransaction() != null) {

                // Read once so both comparisons below test the same status value.
                int txnStatus = getTransaction().getStatus();

                // A transaction that has already committed or rolled back
                // does not count as a nested one.
                if (txnStatus != Status.STATUS_COMMITTED
                        && txnStatus != Status.STATUS_ROLLEDBACK) {
                    throw new NotSupportedException(
                            "OC4J does NOT support nested transactions");
                }
                // Needed because associateTransactionWithThread rejects a thread whose ThreadLocal
                // is not empty, even if its transaction has finished.
                removeThreadAssociation();
            }

            // Throws SystemException when the concurrency limit is reached or shutdown has begun;
            // the finally block then still runs.
            ApplicationServerTransaction transaction = createTransaction();

            // associate the tx with the current thread...
            associateTransactionWithThread(transaction);

        } finally {

            // trace the outcome of begin()
            if (getTransaction() != null) {
                // The finally block runs on failure too, so the warning is logged whenever no
                // transaction is attached on exit, for example after a finished one was detached
                // and creation then failed.
                TransactionMessages
                        .fineExitingBeginMethodWithTx(getApplicationServerTransaction());
            } else {
                TransactionMessages.warningBeginCouldNotStartTx();
            }
        }
    }

    private ApplicationServerTransaction createTransaction()
            throws SystemException {
        // Local begin always gets a fresh Xid, no parent reference and the non-subordinate
        // transaction type, subject to the concurrency limit.
        return createTransactionWithMaxConcurrentTxCheck(getXid(), null, false);
    }

    /**
     * Builds a 24-byte global id: bytes 0-7 hold the cluster id and bytes 8-15 the counter, each
     * least-significant byte first, and bytes 16-23 stay zero. For cluster id 1 and counter 258,
     * id[0]=1, id[8]=2 and id[9]=1.
     */
    private Xid getXid() {

        long clusterId = m_clusterId;
        long currentId;
        // Taken under the instance lock so concurrent begins never share a counter; post-increment
        // means the first value used is the field's initial 0.
        synchronized (this) {
            currentId = m_currentID++;
        }

        byte[] id = new byte[24];

        // Long.SIZE / Byte.SIZE is 8; each pass keeps the low byte and shifts the next byte down,
        // so exactly the 8 bytes of the long are copied.
        for (int i = 0; i < Long.SIZE / Byte.SIZE; i++) {
            id[i] = (byte) (clusterId & 0x00000000000000ffL);
            clusterId >>= Byte.SIZE;
        }

        // Same little-endian copy for the counter, offset by 8 so it follows the cluster id.
        for (int i = 0; i < Long.SIZE / Byte.SIZE; i++) {
            id[i + Long.SIZE / Byte.SIZE] = (byte) (currentId & 0x00000000000000ffL);
            currentId >>= Byte.SIZE;
        }

        return new NormalXid(id, FORMAT_ID);
    }

    /**
     * Refuses creation when a limit is set and the map already holds that many entries; with a
     * limit of 50 and 50 registered transactions the 51st call throws, even if some of the 50 are
     * finished but not yet removed.
     */
    ApplicationServerTransaction createTransactionWithMaxConcurrentTxCheck(
            Xid xid, ParentReference pr, boolean isSubordinate)
            throws SystemException {

        // check the concurrent transaction limit (0 while shutting down)
        if (getMaxConcurrentTransactions() != -1
                && getTransactionCount() >= getMaxConcurrentTransactions()) {

            // A limit of 0 is reserved for shutdown and gets its own message, separate from the
            // ordinary limit message.
            if (getMaxConcurrentTransactions() == SHUTDOWN_IN_PROGRESS) {
                throw new SystemException(
                        "Server is currently shutting down, no further transactions may be started");

            }

            throw new SystemException(
                    "Can not begin transaction as max-concurrent-transactions limit of "
                            + getMaxConcurrentTransactions()
                            + " set in transaction-manager.xml has been exceeded");
        }

        // Only reached when the limit allows it; the private overload performs no limit check of
        // its own.
        return createTransaction(xid, pr, isSubordinate);

    }

    /**
     * Has no limit check, which is why recovery calls it directly: recovered in-doubt branches are
     * registered even during shutdown or above the limit.
     */
    private ApplicationServerTransaction createTransaction(
            Xid xid,
            ParentReference pr,
            boolean isSubordinate) {

        // A thread with no timeout yet gets the default stored in its ThreadLocal, so this
        // transaction and later ones on the same thread read the default rather than 0.
        if (getTransactionTimeout() == 0) {
            setThreadTransactionTimeout(getDefaultTransactionTimeout());
        }
        ApplicationServerTransaction transaction = null;
        // Subordinate transactions are built directly; top-level ones go through getNewTransaction
        // so that creation can be overridden.
        if (isSubordinate) {
            transaction = new SubordinateTransaction(
                    xid,
                    getTransactionTimeout(),
                    this,
                    pr);
        } else {
            transaction = getNewTransaction(xid, pr);
        }

        // Registered under the map lock with the transaction's own Xid as key, which is the key
        // removeTransaction must later be given.
        synchronized (m_transactions) {
            m_transactions.put(transaction.getXid(), transaction);
        }

        // Records the active count after registration, including the transaction just added.
        getStats().updateActive(getTransactionCount());

        return transaction;
    }

    ApplicationServerTransaction getNewTransaction(
            final Xid xid,
            final ParentReference pr) {
        return new ApplicationServerTransaction(
                xid,
                getTransactionTimeout(),
                this,
                pr);
    }

    /**
     * Applies the concurrency limit, then overrides the thread timeout only when a non-zero
     * timeout is given and registers the synchronization only when one is supplied.
     */
    private ApplicationServerTransaction createSubordinateTransaction(
            Xid xid,
            ParentReference pr,
            int timeout,
            Synchronization sync) throws SystemException, RollbackException {

        ApplicationServerTransaction tx = createTransactionWithMaxConcurrentTxCheck(
                xid,
                pr,
                true);

        // 0 leaves the transaction with the thread's timeout as set during creation.
        if (timeout != 0) {
            tx.setTransactionTimeout(timeout);
        }

        if (sync != null) {
            // A RollbackException from registration propagates after the transaction is already in
            // the map.
            tx.registerSynchronization(sync);
        }

        TransactionMessages.finest(TransactionMessages
                .getTraceMsgCreateSubTransaction(tx, timeout, sync, pr));
        return tx;
    }

    /**
     * Retrieve the surrogate (per thread) transaction timeout
     */
    public int getTransactionTimeout() {

        /* Default to 0 (container default) timeout if nothing has been set */
        Object object = m_txTimeoutThreadLocal.get();
        // A thread that never set a timeout reads 0, which createTransaction replaces with the
        // default.
        return object == null ? 0 : ((Integer) object).intValue();
    }

    /*
     * Utility method to set and trace the setting of the thread local
     * transaction timeout
     */
    private void setThreadTransactionTimeout(final int txTimeout) {
        TransactionMessages.fineSetTimeout(txTimeout);
        // Only the calling thread sees this value, and only transactions created afterwards read
        // it.
        m_txTimeoutThreadLocal.set(new Integer(txTimeout));
    }

    /**
     * Takes a snapshot under the map lock so callers can walk it, and roll transactions back,
     * while other threads add or remove entries.
     */
    ApplicationServerTransaction[] getCopyOfTransactions() {
        ApplicationServerTransaction[] txCopy;
        // make copy of transactions list
        synchronized (m_transactions) {
            final Object[] txs = m_transactions.values().toArray();
            txCopy = new ApplicationServerTransaction[txs.length];
            System.arraycopy(txs, 0, txCopy, 0, txs.length);
        }
        return txCopy;
    }

    /**
     * Package level access method to get at a transaction that we are managing.
     */
    ApplicationServerTransaction getTransaction(Xid xid) {
        // Wrapping the caller's Xid in a NormalXid makes the lookup use NormalXid equality,
        // whatever Xid class the caller passes in.
        ApplicationServerTransaction tx = null;

        synchronized (m_transactions) {
            tx = (ApplicationServerTransaction) m_transactions
                    .get(new NormalXid(xid));
        }

        TransactionMessages.finest(TransactionMessages.getTraceMsgGetTransaction(
                xid,
                tx));
        return tx;
    }

    /**
     * With timeoutCheck false every active transaction is rolled back, as shutdown does; with true
     * only timed-out ones are. Long in-doubt tracking runs only when both flags are true.
     */
    void manageExpirations(boolean timeoutCheck, boolean recoverBottomUp) {

        ApplicationServerTransaction txListCopy[] = getCopyOfTransactions();
        ApplicationServerTransaction tx = null;

        // iterate over the list of transactions.
        for (int i = 0; i < txListCopy.length; i++) {
            tx = txListCopy[i];

            // Timeout transactions
            if (tx.getTransactionState() == TransactionState.ACTIVE) {
                manageTimeouts(tx, timeoutCheck);
            }

            // track transactions that stay in-doubt for a long time
            if (tx.getTransactionState() == TransactionState.IN_DOUBT
                    && timeoutCheck && recoverBottomUp) {

                manageExtendedIndoubt(tx);
            }

        }
    }

    /**
     * Locks the transaction and rechecks its state so a branch resolved meanwhile is not queued.
     */
    private void manageExtendedIndoubt(ApplicationServerTransaction tx) {
        synchronized (tx) {
            // test again just in case it changes in the waiting time.
            if (tx.getTransactionState() == TransactionState.IN_DOUBT) {

                // check if it has been in this state long time
                if ((getDefaultTransactionTimeout() * 1000 * 4) < tx
                        .getTimePrepared()) {

                    if (!m_longInDoubtQueue.contains(tx)) {
                        m_longInDoubtQueue.add(tx);
                    }

                }

            }
        }
    }

    private void manageTimeouts(ApplicationServerTransaction tx,
            boolean timeoutCheck) {
        // Already rolled-back transactions are skipped so they are not rolled back a second time.
        if (tx.getStatus() == Status.STATUS_ROLLEDBACK) {
            return; // already rolled back.
        }

        // With timeoutCheck true only timed-out transactions are rolled back, with cause 201; with
        // false every one passed in is rolled back, with cause 205.
        if (!timeoutCheck || tx.isTimedOut()) // normal or forced rollback
                                                // over all transactions.
        {
            // rollback the transaction
            tx
                    .forceRollback(
                            timeoutCheck
                                    ? 201
                                    : 205,
                            false);
        }
    }

    // This is called by the MBean administrative methods,
    // and is used to rollback a transaction from the console.

    void adminSetRollbackOnly(Xid xid) throws IllegalStateException {
        // Passes false as the second argument of forceRollback; adminRollbackTransaction differs
        // only by passing true.
        adminAbort(xid, false);
    }

    void adminRollbackTransaction(Xid xid) throws IllegalStateException {
        adminAbort(xid, true);
    }

    /**
     * Matches on the global transaction id alone, ignoring format id and branch qualifier; if
     * several branches share that id, the last one in the snapshot is chosen.
     */
    private void adminAbort(Xid xid, boolean alwaysRollback) {

        ApplicationServerTransaction transactions[] = getCopyOfTransactions();
        ApplicationServerTransaction transaction = null;

        for (int i = 0; i < transactions.length; i++) {

            if (java.util.Arrays.equals(
                    transactions[i].getGlobalID(),
                    xid.getGlobalTransactionId())) {
                transaction = transactions[i];
            }
        }

        // An unknown global id is reported through IllegalStateException, the same exception used
        // for a transaction in the wrong state.
        if (transaction == null) {
            throw new IllegalStateException(
                    "Unable to perform administrative rollback: No such transaction or transaction in inproper state");
        }

        // check if the transaction is already rolled back
        if (transaction.getStatus() != Status.STATUS_ROLLEDBACK) {

            // A transaction already rolled back is left alone without error; otherwise it is
            // rolled back with cause 204.
            TransactionMessages.infoAdminRollback(transaction);

            transaction.forceRollback(
                    204,
                    alwaysRollback);
        }

    }

    /**
     * Clears the association of whichever thread calls this, not necessarily the thread that was
     * running the given transaction.
     */
    void removeTransaction(Xid xid) {

        // clear the thread's transaction association
        removeThreadAssociation();

        // finally clean up the list of transactions.
        synchronized (m_transactions) {
            // The key must equal the one used at registration, normally the transaction's own Xid.
            m_transactions.remove(xid);
        }

        // update active transaction stat
        getStats().updateActive(getTransactionCount());
    }

    /**
     * Unregisters the transaction before running afterCompletion callbacks, so those callbacks see
     * it gone from the map and from the calling thread; the event is stopped even if a callback
     * throws.
     */
    void freeResources(ApplicationServerTransaction tx) {
        TransactionMessages.finest(TransactionMessages
                .getTraceMsgFreeResources(tx));
        DMSEvent freeResourcesEvent = DMSEvent
                .create(DMSEvent.FREE_RESOURCES);
        freeResourcesEvent.start();
        try {
            removeTransaction(tx.getXid());
            tx.callSynchronizationAfterCompletion();
        } finally {
            freeResourcesEvent.stop();
        }
    }

    private void removeThreadAssociation() {
        m_txThreadLocal.set(null);
    }

    /**
     * Declared final; the rest of the class reads the thread's transaction through this method or
     * its typed twin below.
     */
    public final Transaction getTransaction() {
        return (Transaction) m_txThreadLocal.get();
    }

    // optimizing typecast method for internal use.
    private ApplicationServerTransaction getApplicationServerTransaction() {
        // Same ThreadLocal read as getTransaction(), returned with the concrete type so its extra
        // methods can be called.
        return (ApplicationServerTransaction) m_txThreadLocal.get();
    }

    /**
     * Overwrites any existing association without checks; associateTransactionWithThread is the
     * checked path.
     */
    void setTransaction(Transaction tx) {
        m_txThreadLocal.set(tx);
    }

    /**
     * The thread association is cleared in the finally block, so even a failed rollback leaves the
     * thread free to begin again.
     */
    public void rollback() throws IllegalStateException, SecurityException,
            SystemException {

        // you can't roll back without an existing tx
        if (getApplicationServerTransaction() == null) {

            // Exception counters here are kept only when the DMS gate is on, whereas commit()
            // counts them unconditionally.
            if (ApplicationServer.DMS_GATE) {
                getStats().incrementStat(
                        "IllegalStateExceptionCount");
            }

            throw new IllegalStateException(
                    "Rollback called with no active Transaction");
        }

        TransactionMessages
                .fineRollbackCalled(getApplicationServerTransaction());
        // Rollback the existing transaction

        try {
            // record the rollback cause before rolling back
            getApplicationServerTransaction().setTxRollbackCause(
                    202);
            // Cause 202 is recorded before the rollback so it is already set when the rollback
            // runs.
            getApplicationServerTransaction().rollback();

        } catch (IllegalStateException ise) {

            if (ApplicationServer.DMS_GATE) {
                getStats().incrementStat(
                        "IllegalStateExceptionCount");
            }

            throw ise;

        } catch (SystemException syse) {

            if (ApplicationServer.DMS_GATE) {
                getStats().incrementStat(
                        "SystemExceptionCount");
            }

            throw syse;
        } catch (SecurityException sece) {
            if (ApplicationServer.DMS_GATE) {
                getStats().incrementStat(
                        "SecurityExceptionCount");
            }

            throw sece;

        } finally {
            // always remove the thread association.
            removeThreadAssociation();
        }
    }

    // The Transaction Manager implementing the UserTransaction interface must
    // throw the IllegalStateException if the method is called when
    // transaction is not active.

    public void commit() throws RollbackException, HeuristicMixedException,
            HeuristicRollbackException, SecurityException,
            IllegalStateException, SystemException {

        // Unlike rollback(), this method does not clear the thread association itself, and its
        // exception counters are not gated by the DMS flag.
        ApplicationServerTransaction tx = getApplicationServerTransaction();
        if (tx == null) {
            getStats().incrementStat(
                    "IllegalStateExceptionCount");
            throw new IllegalStateException(
                    "Commit called with no active transaction.");
        }

        TransactionMessages.fineCommitCalled(tx);

        try {

            // HeuristicRollbackException is not caught below, so it propagates without being
            // counted.
            tx.commit();

        } catch (RollbackException rbe) {

            getStats().incrementStat(
                    "RollbackExceptionCount");
            // Only the RollbackException path also updates the transaction's completion
            // statistics.
            tx.updateCompletionStatistics();
            throw rbe;

        } catch (HeuristicMixedException hme) {

            getStats().incrementStat(
                    "HeuristicMixedExceptionCount");
            throw hme;

        } catch (SystemException syse) {

            getStats().incrementStat(
                    "SystemExceptionCount");
            throw syse;

        } catch (IllegalStateException syse) {

            getStats().incrementStat(
                    "IllegalStateExceptionCount");
            throw syse;

        } catch (SecurityException sece) {

            getStats().incrementStat(
                    "SecurityExceptionCount");
            throw sece;
        }

    }

    /**
     * A value of 0 or below resets the thread to the default; for example, -5 with a default of 30
     * stores 30. Only transactions created afterwards on this thread are affected.
     */
    public void setTransactionTimeout(int timeout) {
        setThreadTransactionTimeout(timeout > 0 ? timeout
                : getDefaultTransactionTimeout());
    }

    public void setRollbackOnly() throws SystemException {

        // Throws IllegalStateException rather than SystemException when nothing is attached.
        ApplicationServerTransaction tx = getApplicationServerTransaction();
        if (tx == null) {
            throw new IllegalStateException(
                    "setRollbackOnly() called with no active Transaction");
        }

        TransactionMessages.fineSetRollbackOnly(tx);
        // The application cause is recorded before the transaction is marked rollback-only.
        tx.setTxRollbackCause(ApplicationServerTransactionStats.RBCAUSE_APP);
        tx.setRollbackOnly();

    }

    /**
     * Reports STATUS_NO_TRANSACTION when the thread has nothing attached, instead of throwing.
     */
    public int getStatus() throws SystemException {
        Transaction transaction = this.getTransaction();
        if (transaction == null) {
            return Status.STATUS_NO_TRANSACTION;
        } else {
            return transaction.getStatus();
        }
    }

    /**
     * Rejects null and transactions of other types. An attached transaction blocks the resume only
     * while it is ACTIVE; a finished one is silently replaced.
     */
    public void resume(Transaction transaction)
            throws InvalidTransactionException, SystemException {
        if (transaction == null) {
            throw new InvalidTransactionException("Transaction to resume is null");
        }
        if (!(transaction instanceof ApplicationServerTransaction)) {
            throw new InvalidTransactionException(
                    "Transaction is not an instance of OC4J transaction type");
        }

        // if a transaction is currently active do not resume
        ApplicationServerTransaction tx = getApplicationServerTransaction();

        if (tx != null && tx.getTransactionState() == TransactionState.ACTIVE) {
            throw new IllegalStateException(
                    "Can't resume transaction, a transaction is already active");
        }
        TransactionMessages.fineResume((ApplicationServerTransaction) transaction);

        ((ApplicationServerTransaction) transaction).resume();

        // Attached only after the transaction's own resume succeeds, so a failing resume leaves
        // the thread unchanged.
        setTransaction(transaction);
    }

    /**
     * Returns null rather than failing when nothing is attached; otherwise suspends, detaches and
     * returns the transaction for a later resume.
     */
    public Transaction suspend() throws SystemException {

        ApplicationServerTransaction transaction = getApplicationServerTransaction();

        if (transaction == null) {
            return null;
        }

        TransactionMessages.fineSuspend(transaction);

        transaction.suspend();

        removeThreadAssociation();
        return transaction;
    }

    //
    // Non JTA methods...
    //

    void setConfig(TransactionManagerConfiguration config) {
        m_config = config;
    }

    TransactionManagerConfiguration getConfig() {
        return m_config;
    }

    // Nested transactions are rejected.
    private void checkThreadForTransaction() throws NotSupportedException {
        // Any attached transaction counts, even a finished one; begin detaches finished ones
        // before it reaches this check.
        if (m_txThreadLocal.get() != null) {
            throw new NotSupportedException(
                    "Nested Transactions are not allowed. Thread already associated with transaction: "
                            + getTransaction());
        }
    }

    private void associateTransactionWithThread(
            ApplicationServerTransaction tx) throws NotSupportedException {

        checkThreadForTransaction();

        // associate the tx with this thread...
        setTransaction(tx);
    }

    /**
     * Marks the branch INVALID, unregisters it (which also clears the caller's association), then
     * rebuilds it from the log: on success it is re-added as recovered, and on failure its Xid
     * joins the unrecoverable set so later commit or rollback calls get XAER_RMFAIL.
     */
    void cleanupForProtocolError(ApplicationServerTransaction tx) {
        TransactionMessages.finest(TransactionMessages
                .getTraceMsgCleanupForProtocolError(tx));

        tx.setTransactionState(TransactionState.INVALID);
        removeTransaction(tx.getXid());

        Store store = m_coordinatorFactory.getStore();

        try {
            // A rebuilt in-doubt branch re-enters the transaction map through
            // addRecoveredTransaction; other rebuilt ones go to the recovery manager.
            GlobalTransaction gtx = store.recover(tx.getXid());
            addRecoveredTransaction(gtx);
        } catch (Store.StoreException e) {
            addUnrecoverableXid(tx.getXid());
            TransactionMessages
                    .warningCouldNotReconstructTxFromStoreOnProto(e.toString());
        }
    }

    /**
     * Reads recoverable entries from the coordinator factory's log store; store failures propagate
     * to the caller.
     */
    List getRecoverableXidsFromLog() throws Store.StoreException {
        return m_coordinatorFactory.getStore().recover();
    }

    /**
     * When the factory fails, the transaction's resources are rolled back and a RollbackException
     * carrying the original failure is thrown, so callers see an ordinary rollback.
     */
    TwoPhaseCommitProvider createCoordinator(ApplicationServerTransaction tx)
            throws RollbackException {

        TransactionMessages.finest(TransactionMessages
                .getTraceMsgCreateCoordinator(tx));

        try {
            return m_coordinatorFactory.createInstance(tx);
        } catch (CoordinatorCreationException e) {
            tx.setRollbackMessage("Unable to create coordinator : "
                    + e);
            tx.rollbackResources();
            RollbackException re = new RollbackException(
                    "Unable to create coordinator, transaction rolled back");
            re.initCause(e);
            throw re;
        }
    }

    /**
     * True when the coordinator does not delegate to the database; inflowed transactions require
     * this, as infectThread checks.
     */
    boolean isUsingMidTierCoordinator() {
        return !m_coordinatorFactory.coordinatorDelegatesToDatabase();
    }

    boolean isLastResourceCommitSupported() {
        return m_coordinatorFactory.coordinatorSupportsLastResourceCommit();
    }

    void setCommitCoordinatorFactory(CommitCoordinatorFactory factory) {
        m_coordinatorFactory = factory;
    }

    CommitCoordinatorFactory getCommitCoordinatorFactory() {
        return m_coordinatorFactory;
    }

    /**
     * Returns true when an existing branch with the same format and global id was found and
     * resumed. Returns false both when a new branch was created and attached, and when none
     * matched and allowNewBranch was false, in which case nothing is attached.
     */
    public boolean infectThread(
            Xid xid,
            int txTimeout,
            Synchronization sync,
            boolean allowNewBranch)
            throws NotSupportedException,
            SystemException,
            RollbackException,
            InvalidTransactionException {

        ApplicationServerTransaction tx;

        TransactionMessages.finest(TransactionMessages.getTraceMsgInfectThread(
                xid,
                txTimeout,
                sync));

        // Null Xids and empty global ids or branch qualifiers are rejected before any state is
        // touched.
        validateInflowedXid(xid);

        boolean existingBranch = false;

        if (!isUsingMidTierCoordinator()) {
            throw new NotSupportedException(
                    "Propagation not supported when using the in-database coordinator");
        }

        // See if the thread is already associated...denied
        checkThreadForTransaction();

        synchronized (m_transactions) {
            // Called under the map lock because matchPropagatedTransaction reads the map without
            // taking the lock itself.
            tx = matchPropagatedTransaction(xid);
        }

        if (tx != null) {
            existingBranch = true;
            // Waits out a concurrent request on the same branch, then resumes it on this thread.
            resumeImportedBranchTransaction(tx);
        } else {
            if (!allowNewBranch) {
                return false;
            }
            // A new branch has no parent reference and is subject to the concurrency limit.
            tx = createSubordinateTransaction(xid, null, txTimeout, sync);

            // Marked before association so the branch is already flagged as in use when the thread
            // holds it.
            tx.markInfectingBegin();

            associateTransactionWithThread(tx);
        }

        return existingBranch;
    }

    /**
     * The whole check-create-match sequence runs under the map lock; createTransaction re-enters
     * the same lock, which is allowed because Java monitors are reentrant.
     */
    public void importTransaction(
            Xid xid,
            int txTimeout,
            Synchronization sync,
            ParentReference pr)
            throws NotSupportedException,
            SystemException,
            RollbackException,
            InvalidTransactionException {

        ApplicationServerTransaction tx;

        TransactionMessages.finest(TransactionMessages
                .getTraceMsgImportTransaction(xid, txTimeout, sync, pr));

        validateInflowedXid(xid);

        checkThreadForTransaction();

        synchronized (m_transactions) {
            ApplicationServerTransaction createdTx = null;
            // createdTx points to the tx created in this block, and stays
            // null if a tx for the xid already existed.
            if (getTransaction(xid) == null) {
                // Created only when no transaction is registered under this exact Xid.
                createdTx = createSubordinateTransaction(
                        xid,
                        pr,
                        txTimeout,
                        sync);
            }

            // May return a different branch of the same global transaction than the one just
            // created, because branches already holding resources are preferred.
            tx = matchPropagatedTransaction(xid);

            // Three cases: nothing was created, so the existing match is resumed; one was created
            // but another matched, so the new one is suspended (it stays registered) and the match
            // resumed; or the new one matched and is attached.
            if (tx != createdTx) {
                if (createdTx != null) {
                    createdTx.suspend();
                }
                resumeImportedBranchTransaction(tx);
            } else {
                createdTx.markInfectingBegin();
                associateTransactionWithThread(createdTx);
            }
        }
    }

    /**
     * Matches on format id and global id, ignoring the branch qualifier. The first match holding
     * resources wins; if none holds resources, the first match in map iteration order is used;
     * null when nothing matches. Callers must hold the map lock.
     */
    ApplicationServerTransaction matchPropagatedTransaction(Xid xid) {

        ApplicationServerTransaction matchedTx = null;

        // match up the branches
        Object[] txs = m_transactions.values().toArray();
        for (int i = 0; i < txs.length; i++) {
            ApplicationServerTransaction tx = (ApplicationServerTransaction) txs[i];
            if (tx.getXid().getFormatId() == xid.getFormatId()
                    && java.util.Arrays.equals(
                            tx.getXid().getGlobalTransactionId(),
                            xid.getGlobalTransactionId())) {
                TransactionMessages.finest(TransactionMessages
                        .getTraceMsgMatchedInflowedTransaction(xid, tx));
                // A branch with resources stops the scan at once, since no later match can replace
                // it.
                if (tx.getResourceCount() > 0) {
                    matchedTx = tx;
                    break;
                } else if (matchedTx == null) {
                    matchedTx = tx;
                }
            }
        }

        TransactionMessages
                .finest(TransactionMessages.getTraceMsgReturningMatchedTransaction(matchedTx));

        return matchedTx;
    }

    /**
     * Resume goes through the public resume, so an attached ACTIVE transaction still causes
     * IllegalStateException.
     */
    private void resumeImportedBranchTransaction(
            ApplicationServerTransaction tx)
            throws InvalidTransactionException, SystemException {

        tx.blockIfConcurrentRequest();

        resume(tx);
    }

    /**
     * Does nothing when no transaction is attached. Otherwise it suspends first, which detaches
     * the thread, then marks the branch as no longer in use.
     */
    public void endInfection() throws SystemException {

        ApplicationServerTransaction tx = (ApplicationServerTransaction) getTransaction();

        if (tx == null) {
            return;
        }

        TransactionMessages.finest(TransactionMessages
                .getTraceMsgEndInfection(tx));

        suspend();
        tx.markInfectingEnded();
    }

    /**
     * Uses the unchecked createTransaction so recovery ignores the limit; the branch is registered
     * as subordinate, given the restored coordinator and set IN_DOUBT so recover() lists it.
     */
    private void addRecoveredInDoubtTransaction(TwoPhaseCommitProvider branch) {
        ApplicationServerTransaction tx = createTransaction(
                branch.getGlobalTransaction().getXid(),
                branch.getGlobalTransaction().getParentReference(),
                true);
        TransactionMessages.finest(TransactionMessages
                .getTraceMsgAddInDoubt(tx));
        tx.setCoordinator(branch);
        tx.setTransactionState(TransactionState.IN_DOUBT);
    }

    /**
     * The heuristic record is removed only if the coordinator's forget succeeds. SystemException
     * is reported as XAER_RMERR and IllegalStateException as XAER_PROTO, both with the original
     * exception as cause.
     */
    void forget(GlobalTransaction tx) throws XAException {

        // tell the coordinator to make sure no recovery of this is done.
        TransactionMessages.finest(TransactionMessages.getTraceMsgForget(tx));

        Coordinator coord = new Coordinator(tx, m_recoveryManager);

        try {
            coord.forget();

            m_heuristics.remove(tx.getXid());
        } catch (SystemException e) {
            XAException xe = new XAException(XAException.XAER_RMERR);
            xe.initCause(e);
            throw xe;
        } catch (IllegalStateException e) {
            XAException xe = new XAException(XAException.XAER_PROTO);
            xe.initCause(e);
            throw xe;
        }
    }

    /**
     * Forget a heuristically completed transaction branch.
     */
    public void forget(Xid xid) throws XAException {

        // Only Xids in the heuristic map can be forgotten: unknown ones get XAER_NOTA and ones not
        // heuristically completed get XAER_RMERR.
        TransactionMessages.fineInflowForget(xid);

        // get the heuristic Tx.
        GlobalTransaction tx = (GlobalTransaction) m_heuristics.get(xid);

        // An Xid with no heuristic record is answered with XAER_NOTA.
        if (tx == null) {
            // assume that if we don't have an entry, that it isn't one as well.
            throw new XAException(XAException.XAER_NOTA);
        }

        if (!tx.isHeuristicCompleted()) {
            throw new XAException(XAException.XAER_RMERR);
        }

        forget(tx);

    }

    /**
     * Only TMSUCCESS counts as success; every other flag, such as TMFAIL or TMSUSPEND, passes
     * false to endResources.
     */
    public void end(Xid xid, int flag) throws XAException {

        ApplicationServerTransaction tx = getTransaction(xid);
        if (tx == null) {
            throw new XAException(XAException.XAER_NOTA);
        }

        TransactionMessages.fineEnd(tx, flag);

        tx.endResources(flag == XAResource.TMSUCCESS);
    }

    /**
     * A protocol error during prepare triggers cleanupForProtocolError and is reported as
     * XAER_PROTO with the error as cause.
     */
    public int prepare(Xid xid) throws XAException {

        ApplicationServerTransaction tx = getTransaction(xid);
        if (tx == null) {
            throw new XAException(XAException.XAER_NOTA);
        }

        TransactionMessages.finePrepare(tx);

        try {

            // Returns the transaction's own prepare vote unchanged.
            return tx.prepare();

        } catch (ProtocolError pe) {

            cleanupForProtocolError(tx);

            XAException xae = new XAException(
                    "prepare() resulted in a protocol error: "
                            + pe);
            xae.errorCode = XAException.XAER_PROTO;
            xae.initCause(pe);
            throw xae;
        }
    }

    /**
     * Works on the thread's attached transaction, not an Xid, so it must run on the thread where
     * the branch is attached.
     */
    public void beforeCompletion() {
        ApplicationServerTransaction tx = (ApplicationServerTransaction) getTransaction();

        if (tx == null) {
            throw new IllegalStateException(
                    "beforeCompletion called outside of transaction scope.");
        }

        TransactionMessages.fineBeforeCompletion(tx);

        tx.callBeforeCompletion();
    }

    /**
     * For an unregistered Xid the heuristic record is checked first and throws its heuristic code;
     * next an unrecoverable Xid gets XAER_RMFAIL; otherwise XAER_NOTA.
     */
    public void commit(Xid xid, boolean onePhase) throws XAException {

        ApplicationServerTransaction tx = getTransaction(xid);
        if (tx == null) {
            checkForHeuristicFinish(xid);

            if (isXidUnrecoverable(xid)) {
                throw new XAException(XAException.XAER_RMFAIL);
            }

            throw new XAException(XAException.XAER_NOTA);
        }

        TransactionMessages.fineInflowCommit(tx, onePhase);

        try {
            // false means this is not a heuristic decision; onePhase is passed through from the
            // caller.
            tx.commit(false, onePhase);
        } catch (XAException xae) {
            // rememberHeuristicBranch records heuristic outcomes and always rethrows the same
            // exception.
            rememberHeuristicBranch(xae, tx);
        } catch (ProtocolError err) {
            // Unlike prepare, the XAException built here does not carry the protocol error as its
            // cause.
            cleanupForProtocolError(tx);

            XAException xae = new XAException(
                    "commit() resulted in a protocol error: "
                            + err);
            xae.errorCode = XAException.XAER_PROTO;
            throw xae;
        }
    }

    /**
     * Follows the same order of checks and the same heuristic and protocol-error handling as
     * commit(Xid, boolean).
     */
    public void rollback(Xid xid) throws XAException {

        ApplicationServerTransaction tx = getTransaction(xid);

        if (tx == null) {

            checkForHeuristicFinish(xid);

            if (isXidUnrecoverable(xid)) {
                throw new XAException(XAException.XAER_RMFAIL);
            }

            throw new XAException(XAException.XAER_NOTA);
        }

        TransactionMessages.fineInflowRollback(tx);

        try {
            tx.rollback(false);
        } catch (XAException xae) {
            rememberHeuristicBranch(xae, tx);
        } catch (ProtocolError err) {
            cleanupForProtocolError(tx);

            XAException xae = new XAException(
                    "rollback() resulted in a protocol error: "
                            + err);
            xae.errorCode = XAException.XAER_PROTO;
            throw xae;
        }
    }

    /**
     * The flag is used only for tracing: every call returns the full list of in-doubt, heuristic
     * and unrecoverable Xids, in that order.
     */
    public Xid[] recover(int flag) throws XAException {

        // do a snapshot of the in-doubts

        ArrayList recoveredXids = new ArrayList();

        // The instance lock is held while the three sources are read so the snapshot is taken in
        // one pass; the in-doubt collection also takes the map lock.
        synchronized (this) {
            // in doubts are in a transient state, and always in the transaction
            // list.
            collectInDoubtXids(recoveredXids);

            // heuristically completed branches.
            collectHeuristicXids(recoveredXids);

            // unrecoverable ones are those whose state was lost in a protocol
            // error.
            collectUnrecoverableXids(recoveredXids);
        }

        TransactionMessages.finest(TransactionMessages.getTraceMsgRecover(
                flag,
                recoveredXids));
        return (Xid[]) recoveredXids.toArray(new Xid[0]);
    }

    // check for heuristic completions
    private void checkForHeuristicFinish(Xid xid) throws XAException {

        // Returns normally only when the Xid has no heuristic record; otherwise it always throws.
        GlobalTransaction tx = (GlobalTransaction) m_heuristics.get(xid);

        if (tx == null) {
            return;
        }

        // HEURISTIC_COMMITTED maps to XA_HEURCOM, HEURISTIC_ROLLEDBACK to XA_HEURRB and
        // HEURISTIC_INCONSISTENT to XA_HEURMIX; any other recorded state falls through to
        // XA_HEURHAZ.
        if (tx.getTransactionState() == TransactionState.HEURISTIC_COMMITTED) {
            XAException xae = new XAException(
                    "The transaction branch has been heuristically committed");
            xae.errorCode = XAException.XA_HEURCOM;
            throw xae;
        }

        else if (tx.getTransactionState() == TransactionState.HEURISTIC_ROLLEDBACK) {
            XAException xae = new XAException(
                    "The transaction branch has been heuristically rolled back");
            xae.errorCode = XAException.XA_HEURRB;
            throw xae;
        } else if (tx.getTransactionState() == TransactionState.HEURISTIC_INCONSISTENT) {
            XAException xae = new XAException(
                    "The transaction branch is heuristic mixed");
            xae.errorCode = XAException.XA_HEURMIX;
            throw xae;
        } else {
            XAException xae = new XAException(
                    "The branch has been heuristically completed but state is unknown");
            xae.errorCode = XAException.XA_HEURHAZ;
            throw xae;
        }

    }

    void addUnrecoverableXid(Xid xid) {
        TransactionMessages.finest(TransactionMessages
                .getTraceMsgAddUnrecoverableXid(xid));
        // Locked because protocol-error cleanup can add entries from any thread.
        synchronized (m_unrecoverableBranches) {
            m_unrecoverableBranches.add(xid);
        }
    }

    /*
     * Synchronized on the set of unrecoverable branches since another thread
     * may be adding an xid.
     */
    boolean isXidUnrecoverable(Xid xid) {
        synchronized (m_unrecoverableBranches) {
            return m_unrecoverableBranches.contains(xid);
        }
    }

    /**
     * Iterates the live key set; recover() calls it while holding the instance lock.
     */
    private void collectHeuristicXids(ArrayList list) {
        Iterator iter = m_heuristics.keySet().iterator();

        while (iter.hasNext()) {
            list.add(iter.next());
        }
    }

    /**
     * Called repeatedly by waitForAnyIndoubtsToComplete, and each call builds a fresh list.
     */
    Xid[] getInDoubtXids() {
        ArrayList l = new ArrayList();
        collectInDoubtXids(l);
        return (Xid[]) l.toArray(new Xid[0]);
    }

    /**
     * Collects only IN_DOUBT transactions, under the map lock.
     */
    private void collectInDoubtXids(ArrayList list) {

        synchronized (m_transactions) {
            Object[] txs = m_transactions.values().toArray();

            for (int i = 0; i < txs.length; i++) {
                ApplicationServerTransaction tx = (ApplicationServerTransaction) txs[i];
                if (tx.getTransactionState() == TransactionState.IN_DOUBT) {
                    list.add(tx.getXid());
                }
            }

        }
    }

    Xid[] getActiveXids() {
        ArrayList l = new ArrayList();
        collectActiveXids(l);
        return (Xid[]) l.toArray(new Xid[0]);
    }

    /**
     * Iterates the live set; recover() holds the instance lock, but addUnrecoverableXid takes the
     * set's own lock instead.
     */
    private void collectUnrecoverableXids(ArrayList list) {
        Iterator iter = m_unrecoverableBranches.iterator();

        while (iter.hasNext()) {
            list.add(iter.next());
        }

    }
    /**
     * Collects only ACTIVE transactions, under the map lock.
     */
    private void collectActiveXids(ArrayList list) {

        synchronized (m_transactions) {
            Object[] txs = m_transactions.values().toArray();
            for (int i = 0; i < txs.length; i++) {
                ApplicationServerTransaction tx = (ApplicationServerTransaction) txs[i];
                if (tx.getTransactionState() == TransactionState.ACTIVE) {
                    list.add(tx.getXid());
                }
            }
        }
    }

    /**
     * Allowed only for an IN_DOUBT branch. XA_HEURRB is the expected outcome and is swallowed; any
     * other XAException is rethrown as SystemException. The finally block records the branch as
     * heuristic whatever happens, including when an exception is thrown.
     */
    void heuristicRollback(Xid xid) throws SystemException,
            IllegalStateException {

        ApplicationServerTransaction tx = getTransaction(xid);

        if (tx == null) {
            throw new IllegalStateException("No transaction exists for Xid: "
                    + xid);
        }

        if (tx.getTransactionState() != TransactionState.IN_DOUBT) {
            throw new IllegalStateException("Transaction: "
                    + tx
                    + " not in-doubt; status "
                    + TransactionState.toString(tx.getTransactionState()));
        }

        TransactionMessages.fineHeuristicRollback(tx);

        try {
            // true marks this as a heuristic decision rather than a coordinator-driven rollback.
            tx.rollback(true);
        } catch (XAException e) {
            if (e.errorCode != XAException.XA_HEURRB) {
                SystemException se = new SystemException();
                se.initCause(e);

                throw se;
            }
        } finally {
            // put it on the heuristics list. This is done even if the
            // heuristic is never made.
            m_heuristics.put(xid, tx.getGlobalTransaction());
        }
    }

    /**
     * Mirrors heuristicRollback, with XA_HEURCOM as the expected outcome.
     */
    void heuristicCommit(Xid xid) throws SystemException,
            IllegalStateException {

        ApplicationServerTransaction tx = getTransaction(xid);

        if (tx == null) {
            throw new IllegalStateException("No transaction exists for Xid: "
                    + xid);
        }

        if (tx.getTransactionState() != TransactionState.IN_DOUBT) {
            throw new IllegalStateException("Transaction: "
                    + tx
                    + " not in-doubt; status "
                    + TransactionState.toString(tx.getTransactionState()));
        }

        TransactionMessages.fineHeuristicCommit(tx);

        try {
            // true marks the decision as heuristic; the commit is never one-phase here.
            tx.commit(true, false);
        } catch (XAException e) {
            if (e.errorCode != XAException.XA_HEURCOM) {
                SystemException se = new SystemException();
                se.initCause(e);

                throw se;
            }
        } finally {
            m_heuristics.put(xid, tx.getGlobalTransaction());
        }
    }

    /**
     * Selects the heuristic records that satisfy tx.is(state), reading the map without a lock.
     */
    Xid[] getHeurCompletedTxsForState(int state) {
        Iterator iter = m_heuristics.values().iterator();
        ArrayList matches = new ArrayList();

        while (iter.hasNext()) {
            GlobalTransaction tx = (GlobalTransaction) iter.next();
            if (tx.is(state)) {
                matches.add(tx.getXid());
            }
        }
        return (Xid[]) matches.toArray(new Xid[0]);
    }

    void setRecoveryManager(RecoveryManager recoveryManager) {
        m_recoveryManager = recoveryManager;
    }

    /**
     * Each entry is handed to addRecoveredTransaction in list order.
     */
    void addRecoveredTransactions(List recoveredTransactions) {
        for (Iterator i = recoveredTransactions.iterator(); i.hasNext();) {
            GlobalTransaction tx = (GlobalTransaction) i.next();
            addRecoveredTransaction(tx);
        }
    }

    /**
     * Branches for which is(9) holds are restored as in-doubt transactions in the map. Others are
     * recorded as heuristic when they are heuristic, are not queued when already heuristically
     * completed, and otherwise go to the recovery manager.
     */
    void addRecoveredTransaction(GlobalTransaction tx) {

        TransactionMessages.finest(TransactionMessages
                .getTraceMsgAddRecoveredTransaction(tx));

        if (tx.is(9)) {
            // The recovery manager rebuilds the branch's coordinator, which
            // addRecoveredInDoubtTransaction attaches to a new subordinate transaction.
            addRecoveredInDoubtTransaction(m_recoveryManager
                    .restoreInDoubtBranches(tx));
        } else {
            if (tx.isHeuristic()) {
                m_heuristics.put(tx.getXid(), tx);
                if (tx.isHeuristicCompleted()) {
                    // no need to start a recovery thread.
                    return;
                }
            }

            // Non-heuristic transactions, and heuristic ones not yet completed, are queued for
            // background recovery.
            m_recoveryManager.add(tx);
        }

    }

    void launchRecoveryThread(ThreadPool pool) {

        TransactionMessages.finest("Launching recovery manager");
        // Runs the recovery manager on a pool thread; it must already be set.
        pool.launch(m_recoveryManager);
    }

    RecoveryManager getRecoveryManager() {
        return m_recoveryManager;
    }

    /**
     * Returns the live set, so callers see later additions and can change it.
     */
    Set getLongDurationInDoubt() {
        return m_longInDoubtQueue;
    }

    /**
     * Sets the branch state that matches the heuristic error code, records it, and always rethrows
     * the same exception. Non-heuristic codes are rethrown without any record.
     */
    private void rememberHeuristicBranch(
            XAException xae,
            ApplicationServerTransaction tx) throws XAException {

        if (xae.errorCode == XAException.XA_HEURCOM) {
            tx.setTransactionState(TransactionState.HEURISTIC_COMMITTED);
            m_heuristics.put(tx.getXid(), tx.getGlobalTransaction());
        } else if (xae.errorCode == XAException.XA_HEURMIX) {
            tx.setTransactionState(TransactionState.HEURISTIC_INCONSISTENT);
            m_heuristics.put(tx.getXid(), tx.getGlobalTransaction());
        } else if (xae.errorCode == XAException.XA_HEURRB) {
            tx.setTransactionState(TransactionState.HEURISTIC_ROLLEDBACK);
            m_heuristics.put(tx.getXid(), tx.getGlobalTransaction());
        } else if (xae.errorCode == XAException.XA_HEURHAZ) {
            // The state for XA_HEURHAZ is set with the literal 17, which checkForHeuristicFinish
            // reports as XA_HEURHAZ.
            tx.setTransactionState(17);
            m_heuristics.put(tx.getXid(), tx.getGlobalTransaction());
        }

        throw xae;
    }

    void shutdown() {
        // prevent new transactions from being started
        setMaxConcurrentTransactions(SHUTDOWN_IN_PROGRESS);
        // Every active transaction is rolled back; the in-doubt check is skipped because both
        // flags are false.
        manageExpirations(false, false);

        // Waiting for in-doubt branches happens only when the coordinator configuration has
        // changed.
        if (getConfig().isCoordConfigChanged()) {
            try {
                // If flagging the config fails with IOException, the wait is skipped; the error is
                // logged and shutdown continues.
                getConfig().setTMShuttingDown(true);
                waitForAnyIndoubtsToComplete();
            } catch (IOException ioe) {
                TransactionMessages
                        .severeUnableToStoreConfigChanges(ioe.getMessage());
            }

        }

        // The recovery manager is cancelled before the store is shut down; a missing one is only
        // logged.
        if (m_recoveryManager != null) {
            m_recoveryManager.cancel();
        } else {
            TransactionMessages.warning("RecoveryManager is null during shutdown");
        }

        // Shut down last, after transactions and recovery have stopped using the store.
        getCommitCoordinatorFactory().getStore().shutdown();
    }

    /*
     * In case of CC reconfiguration, we want to wait for indoubt branches to
     * complete before marking shutdown complete
     */
    private void waitForAnyIndoubtsToComplete() throws IOException {
        // Polls every 4000 ms until no in-doubt Xid remains, logging the list only when the count
        // changes: for counts 3, 3, 2 it logs at 3, stays silent, then logs at 2. An interrupt
        // ends the wait as an IOException.
        int oldLength = 0;
        int length = 0;
        while (getInDoubtXids().length > 0) {
            length = getInDoubtXids().length;
            try {
                if (oldLength != length) {
                    oldLength = length;
                    String listOfIndoubtXids = "";
                    for (int i = 0; i < length; i++) {
                        // Each entry is taken from a fresh getInDoubtXids() call.
                        listOfIndoubtXids += "\n" + getInDoubtXids()[i];
                    }
                    TransactionMessages.infoWaitingForIndoubtToComplete(
                            length,
                            length == 1 ? "" : "s",
                            listOfIndoubtXids);
                }
                Thread.sleep(1000 * 4);
            } catch (InterruptedException ioe) {
                // The interrupt is wrapped with its cause so shutdown's IOException handler logs
                // it and carries on.
                IOException ice = new IOException(
                        "Interrupted while waiting for in-doubt transactions to complete");
                ice.initCause(ioe);
                throw ice;
            }
        }
    }

    ApplicationServerTransactionStats getStats() {
        return m_stats;
    }

    void setJTAResource(JTAResource jtaResource) {
        m_jtaResource = jtaResource;
    }

    /**
     * Needs setJTAResource to have run first; the notification's source is the resource's object
     * name.
     */
    void fireEvent(String type, long sequenceNumber, String message)
            throws MalformedObjectNameException {
        m_jtaResource.fireThresholdEvent(new Notification(
                type,
                m_jtaResource.getObjectName(),
                sequenceNumber,
                message));
    }

    void setDefaultTransactionTimeout(int timeout) {
        m_defaultTimeout = timeout;
    }

    private int getDefaultTransactionTimeout() {
        return m_defaultTimeout;
    }

    /**
     * Runs under the config lock so the stats and the configuration XML change together; the stats
     * call reports whether the statistic already had an event, which decides between update and
     * add in the XML.
     */
    void addThresholdEvent(
            String thresholdStatisticName,
            int threshold,
            int repeatNotificationInterval,
            NotificationBroadcaster notificationBroadcaster)
            throws InvalidConfigurationException {
        synchronized (getConfig()) {
            boolean thresholdEventForThisStatExists = getStats()
                    .addThresholdEvent(
                            thresholdStatisticName,
                            threshold,
                            repeatNotificationInterval);
            getConfig()
                    .addOrUpdateThresholdEventToConfigXML(
                            thresholdEventForThisStatExists,
                            thresholdStatisticName,
                            threshold,
                            repeatNotificationInterval);
        }
    }

    /**
     * The event is dropped from the stats, then written to the configuration as an update with
     * threshold and interval both 0.
     */
    void removeThresholdEvent(String thresholdStatisticName)
            throws InvalidConfigurationException {
        synchronized (getConfig()) {
            getStats().removeThresholdEvent(thresholdStatisticName);
            getConfig().addOrUpdateThresholdEventToConfigXML(
                    true,
                    thresholdStatisticName,
                    0,
                    0); // keeping 0 as
                        // threshold
        }
    }

    void setMaxConcurrentTransactions(int maxConcurrentTransactions) {
        m_maxConcurrentTransactions = maxConcurrentTransactions;
    }

    int getMaxConcurrentTransactions() {
        return m_maxConcurrentTransactions;
    }

    /**
     * Counts every registered transaction, including finished ones not yet removed; this is the
     * value the concurrency limit compares against.
     */
    int getTransactionCount() {
        return m_transactions.size();
    }

    /**
     * The handler clears only the timeout ThreadLocal, and ThreadLocal.set acts on the thread
     * running cleanup, not on its thread argument; the transaction association is left as it is.
     */
    private void registerThreadResetHandler() {
        ThreadResetHandler handler = new ThreadResetHandler() {
            public void cleanup(final Thread thread) {
                m_txTimeoutThreadLocal.set(null);
            }
        };
        ThreadState.registerResetHandler(handler);
    }

    /**
     * This method validates the Xid received from the resource adapter.
     * 
     * @param xid
     *            xid that got inflowed from the resource adapter.
     * @throws javax.transaction.InvalidTransactionException
     */
    private void validateInflowedXid(final Xid xid)
            throws InvalidTransactionException {
        // Rejects a null Xid, a null or empty global id, and a null or empty branch qualifier,
        // each with its own message; the format id is not checked.
        if (xid == null) {
            throw new InvalidTransactionException(TransactionMessages
                    .warningInvalidInflowedXid("Inflowed Xid can't be null."));
        }
        if (xid.getGlobalTransactionId() == null
                || xid.getGlobalTransactionId().length == 0) {
            throw new InvalidTransactionException(TransactionMessages
                    .warningInvalidInflowedXid("Inflowed Xid can't have null Transaction Identifier"));
        }
        if (xid.getBranchQualifier() == null
                || xid.getBranchQualifier().length == 0) {
            throw new InvalidTransactionException(TransactionMessages
                    .warningInvalidInflowedXid("Inflowed Xid can't have null Branch Qualifier"));
        }
    }
}

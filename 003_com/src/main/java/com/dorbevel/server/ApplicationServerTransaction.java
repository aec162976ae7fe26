/*
 * Implements a JTA transaction that collects XA resource branches, synchronizations and
 * protocol-error listeners, then drives them to commit or rollback. Enlistment derives a branch
 * Xid from this transaction's global id and a branch qualifier, starts the branch, and stores it
 * either in a set of two-phase enlistments or in a single one-phase slot. Commit runs
 * beforeCompletion, ends every branch, and then picks a path by branch count: nothing for zero,
 * one-phase commit for one, or a coordinator from the manager for two or more. Rollback ends and
 * rolls back every branch and keeps going past failures. The state lives in m_status until a
 * coordinator is set, and after that it is read from the coordinator's global transaction; most
 * state-changing methods synchronize on this object.
 */
package com.dorbevel.server;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.transaction.HeuristicCommitException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.RollbackException;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import oracle.as.j2ee.transaction.TransactionState;
import oracle.as.j2ee.transaction.propagation.ParentReference;
import oracle.as.j2ee.transaction.tpc.GlobalTransaction;
import oracle.as.j2ee.transaction.tpc.NormalXid;
import oracle.as.j2ee.transaction.tpc.ParticipantRecoverable;
import oracle.as.j2ee.transaction.tpc.ProtocolError;
import oracle.as.j2ee.transaction.tpc.ProtocolErrorNotification;
import oracle.as.j2ee.transaction.tpc.RMId;
import oracle.j2ee.transaction.TransactionMessages;

/**
 * The generic ApplicationServerTransaction implements a JTA transaction.
 * <p>
 * 
 * This transaction supports multiple resources, synchronizations, and
 * protocolErrorNotifications.
 */
public class ApplicationServerTransaction extends
		ApplicationServerTransactionSynchronization implements Transaction {
	/**
	 * Supplies coordinators, configuration flags, statistics, the server id bytes for branch
	 * qualifiers, and the cleanup that runs after completion.
	 */
	ApplicationServerTransactionManager m_manager;
	/**
	 * Global identity of this transaction; each branch Xid reuses its global id and format id with
	 * its own qualifier, and equals and hashCode depend only on it.
	 */
	private NormalXid m_xid;
	/**
	 * Counter behind getNextBranchID; it starts at zero and goes up by one for each generated
	 * qualifier.
	 */
	private long m_currentBranchID;

	/**
	 * Only the first message set through setRollbackMessage is kept; rollback(String) overwrites
	 * it whenever it gets a non-null message.
	 */
	private String m_rollbackMessage;
	/**
	 * Read only while no coordinator is set; once m_tpcEngine holds a global transaction,
	 * getTransactionState ignores this field.
	 */
	private int m_status = TransactionState.ACTIVE;
	/**
	 * Created lazily by addException; index 0 holds the first recorded throwable and is used as
	 * the cause of rollback exceptions and in rollback messages.
	 */
	private List m_exceptions;
	private long m_startTime;
	private int m_transactionTimeout;

	long m_timePrepared;

	// Non-interposed resources that are enlisted in this transaction
	Set m_resources = new HashSet();

	/**
	 * Holds at most one SinglePhaseResource branch; it is kept out of m_resources but is counted
	 * by getResourceCount and included in suspend, resume, end, rollback and two-phase commit.
	 */
	private TransactionEnlistment m_onePhaseCommitResource;

	/**
	 * Entries are valid only below m_synchronizationCount; the array starts at INITIAL_AMOUNT and
	 * doubles when full.
	 */
	private Synchronization[] m_synchronizations;
	private int m_synchronizationCount;

	/**
	 * Grown the same way as m_synchronizations, and notified only when doCommit finishes in the
	 * INVALID state.
	 */
	private ProtocolErrorNotification[] m_protocolErrorNotifications;
	private int m_protocolErrorNotificationCount;

	/**
	 * Acts both as the once-only flag for beforeCompletion and as the monitor that
	 * callBeforeCompletion and makeRollbackNotification lock on.
	 */
	Boolean m_beforeCompletionCalled = new Boolean(false);

	private boolean m_statusSuspended = false;

	/**
	 * Set only when the manager uses the mid-tier coordinator; while it is non-null,
	 * getTransactionState reports the coordinator's global transaction state.
	 */
	TwoPhaseCommitProvider m_tpcEngine = null;

	/**
	 * Keeps the first cause other than RBCAUSE_UNDEFINED; the statistics use it when a rollback is
	 * counted.
	 */
	int m_txRollbackCause = ApplicationServerTransactionStats.RBCAUSE_UNDEFINED;

	/**
	 * Maps branch Xids to connection factory JNDI locations, and has entries only for resources
	 * that reported a non-empty location.
	 */
	private HashMap m_xaResToConnFactoryMap = new HashMap();

	private boolean m_isCurrentlyInfecting = false;
	/**
	 * Monitor for m_isCurrentlyInfecting; blockIfConcurrentRequest waits on it and
	 * markInfectingEnded notifies it.
	 */
	private Object m_concurrencyLock = new int[0];

	ParentReference m_parentReference;
	private final PresumedNothingLatch m_presumedNothingLatch = new PresumedNothingLatch();

	/**
	 * Starts true, so every transaction counts as having done work until
	 * setWorkConsumerReceivedMessageFalse clears it.
	 */
	private boolean m_workConsumerReceivedMessage = true;

	/**
	 * When false, forceRollback only marks the transaction rollback-only and never rolls it back
	 * on the spot.
	 */
	private boolean m_allowRollbackByTimeout = true;

	/**
	 * Started in the constructor; completion stops it when work was done and aborts it otherwise.
	 */
	private DMSEvent m_performTxEvent = DMSEvent
			.create(DMSEvent.PERFORMTX);
	private DMSEvent m_txnSuspendEvent = DMSEvent
			.create(DMSEvent.SUSPEND);
	private DMSEvent m_performCommittedTxEvent = DMSEvent
			.create(DMSEvent.PERFORMCCOMMITTX);

	/**
	 * Create a new Transaction instance identified by the given xid. The
	 * transactions get assigned the given transactionTimeout.
	 * 
	 * @param xid
	 * @param transactionTimeout
	 * @param manager
	 * @param parentReference
	 */
	public ApplicationServerTransaction(Xid xid, int transactionTimeout,
			ApplicationServerTransactionManager manager,
			ParentReference parentReference) {
		// Hands this instance to the inherited synchronization support before any other setup.
		super.setTransaction(this);
		// Recorded before the timeout is set; isTimedOut, getTimeActive, the statistics and
		// interrupt messages all measure from this instant.
		m_startTime = getCurrentTimeMillis();
		m_manager = manager;
		setTransactionTimeout(transactionTimeout);
		m_xid = new NormalXid(xid);
		m_parentReference = parentReference;
		TransactionMessages.fineTxCreated(this);
		// Both events run for the life of the transaction; doCommit stops them, and
		// rollback(String) stops or aborts them.
		m_performTxEvent.start();
		m_performCommittedTxEvent.start();
	}

	/**
	 * The enlistResource method enlists the resource specified with the
	 * transaction.
	 * 
	 * @param resource
	 *            The resource to be enlisted
	 * @return result of execution
	 * @exception RollbackException
	 * @exception SystemException
	 */
	public boolean enlistResource(XAResource resource)
			throws RollbackException, SystemException {
		// Draws a fresh qualifier for each call, so each enlistment through this overload gets a
		// distinct branch.
		return enlistResource(resource, getNextBranchID());
	}

	/**
	 * Enlists the resource using the given branch qualifier.
	 * 
	 * @param resource
	 * @param bqual
	 * @return result of execution
	 * @exception RollbackException
	 * @exception SystemException
	 */
	public boolean enlistResource(XAResource resource, byte[] bqual)
			throws RollbackException, SystemException {
		// With database coordination, enlisting after commit has moved to COMMITTING is ignored:
		// it returns false and does not throw.
		if (isInDBCoordAndInCompletion()) {
			return false;
		}

		if (resource == null) {
			// This helper always throws, after it marks the transaction rollback-only and records
			// the failure, so a null argument never reaches the later steps.
			throwSystemExceptionFromEnlist(
					"Attempt to enlist a null XAResource.  Branch qualifier : "
							+ bqual, null);
		}
		if (bqual == null) {
			throwSystemExceptionFromEnlist(
					"Attempt to enlist with a null branch qualifier. XAResource : "
							+ resource, null);
		}

		// Rollback-only is checked before activity, so a transaction marked for rollback gives a
		// RollbackException instead of the IllegalStateException from checkActive.
		checkMarkedForRollback();
		checkActive();

		// Duplicate detection and the one-phase decision use the innermost resource, while the
		// enlistment keeps the resource as passed in.
		XAResource unwrappedResource = unwrapResource(resource);

		// does this transaction already have this resource?
		if (isResourceAlreadyEnlisted(unwrappedResource)) {
			// The same resource object enlisted twice keeps its first branch and qualifier; the
			// second call has no effect and returns false.
			return false;
		}

		doEnlist(unwrappedResource, resource, getFactoryLocationFromResource(resource), bqual);

		// Uses the resource as passed in; one non-ParticipantRecoverable resource switches the
		// whole transaction to presume-nothing for good.
		setPresumptionStrategy(resource);

		return true;
	}

	/**
	 * Call commit with a one-phase optimization if one resource is enlisted.
	 * <p>
	 * 
	 * A consistently reported heuristic decision is forgotten; a heuristic
	 * rollback is reported as a RollbackException.
	 * 
	 */
	public void commit() throws RollbackException, SystemException,
			HeuristicMixedException {
		// HeuristicCommitException is swallowed after forgetting, so a commit that every
		// participant decided heuristically looks like a normal commit to the caller.
		try {
			doCommit();
		} catch (HeuristicCommitException hce) {
			forgetConsistentHeuristicDecision();
		} catch (HeuristicRollbackException hre) {
			forgetConsistentHeuristicDecision();
			RollbackException ex = new RollbackException(
					"All branches reported heuristic Rollback");
			ex.initCause(hre);
			throw ex;
		}
	}

	/*********************************************************************
	 * Helper Methods *
	 *********************************************************************/

	private void doEnlist(XAResource unwrappedResource, XAResource resource,
			String jndiLocation, byte[] bqual) throws SystemException {
		try {
			TransactionMessages.fineEnlistResource(this, resource,
					unwrappedResource, jndiLocation, bqual);

			// Branch Xid = this transaction's global id and format id plus the given qualifier, so
			// every branch stays part of the same global transaction.
			NormalXid xid = new NormalXid(m_xid.getGlobalTransactionId(),
					m_xid.getFormatId(), bqual);

			// A SinglePhaseResource goes to the one-phase slot only when the manager supports
			// last-resource commit; otherwise it is enlisted as an ordinary two-phase branch.
			if (unwrappedResource instanceof SinglePhaseResource
					&& m_manager.isLastResourceCommitSupported()) {
				enlistSinglePhaseResource(resource, jndiLocation, xid);
			} else {
				enlist2pcResource(resource, jndiLocation, xid);
			}

		} catch (XAException e) {
			// Sets the rollback cause before the helper does, so the statistics attribute this
			// failure to the resource.
			setTxRollbackCause(ApplicationServerTransactionStats.RBCAUSE_RESOURCE);
			throwSystemExceptionFromEnlist(
					"Failed to add the resource due to error in the resource : "
							+ e + " errorcode : " + e.errorCode, e);
		}

	}

	private void enlist2pcResource(XAResource resource, String jndiLocation,
			NormalXid xid) throws XAException {
		TransactionEnlistment enlistment = createAndStartTxEnlistment(resource,
				xid);
		// The enlistment is added to the set only after start succeeds, so a branch whose start
		// failed is never ended or rolled back later.
		m_resources.add(enlistment);
		addtoXAToConnFactoryMap(xid, jndiLocation);
	}

	void enlistSinglePhaseResource(XAResource resource, String jndiLocation,
			NormalXid xid) throws XAException, SystemException {
		TransactionMessages.fineAttemptToEnlistSinglePhaseResource(this);
		// A second single-phase resource is refused, and the transaction becomes rollback-only;
		// the first one stays enlisted.
		if (m_onePhaseCommitResource != null) {
			throwSystemExceptionFromEnlist(
					"Only one single phase commit resource may be enlisted in a transaction",
					null);
		}

		m_onePhaseCommitResource = createAndStartTxEnlistment(resource, xid);
		addtoXAToConnFactoryMap(xid, jndiLocation);

		TransactionMessages
				.fineAttemptToEnlistSinglePhaseResourceSuccessful(this);
	}

	private TransactionEnlistment createAndStartTxEnlistment(XAResource resource,
			NormalXid xid) throws XAException {
		TransactionEnlistment enlistment = new TransactionEnlistment(resource);
		// The timeout is set before start so that it is already in place when the branch begins.
		enlistment.setTransactionTimeout(getTransactionTimeout());
		enlistment.start(xid, XAResource.TMNOFLAGS);
		return enlistment;
	}

	synchronized void doCommit() throws RollbackException, SystemException,
			HeuristicCommitException, HeuristicRollbackException,
			HeuristicMixedException {
		// A NO_OP event is created up front so that the finally block has something to stop even
		// when commit fails before a path is chosen.
		DMSEvent commitEvent = DMSEvent.create(DMSEvent.NO_OP);
		try {
			// Rollback-only is checked three times: at entry, after synchronizations (which can
			// mark it), and after ending the branches (end failures mark it); each hit rolls back
			// and throws.
			checkForRollbackOnlyWhileInCommit();
			// Any state other than ACTIVE (e.g. COMMITTED from an earlier commit) gives a
			// ProtocolError after the manager has cleaned up.
			throwProtocolErrorIfNotActive();
			callBeforeCompletion();
			checkForRollbackOnlyWhileInCommit();
			// Branches must be ended with TMSUCCESS before commit or prepare; an end failure
			// leaves the transaction rollback-only, and the next check catches that.
			endResources(true);
			checkForRollbackOnlyWhileInCommit();
			commitEvent = commitBasedOnResourceCount();
			updateCompletionStatistics();
		} finally {
			// An INVALID outcome skips freeing resources and notifies the protocol-error listeners
			// instead; every other outcome, failures included, hands the transaction back to the
			// manager.
			if (getTransactionState() != TransactionState.INVALID) {
				m_manager.freeResources(this);
			} else {
				callProtocolErrorNotifications();

			}
			m_performTxEvent.stop();
			m_performCommittedTxEvent.stop();
			commitEvent.stop();
		}
	}

	// if resource is a WrappedXAResource, unwrap it and return it.
	private XAResource unwrapResource(XAResource resource)
			throws SystemException {
		XAResource unwrappedResource = resource;
		// Peels nested wrappers one layer at a time until it reaches an object that is not a
		// WrappedXAResource.
		while (unwrappedResource instanceof WrappedXAResource) {
			unwrappedResource =
			((WrappedXAResource) unwrappedResource).getWrappedResource();
			// A wrapper holding null throws and marks the transaction rollback-only.
			if (unwrappedResource == null) {
				throwSystemExceptionFromEnlist("Unwrapped Resource is null.",
						null);
			}
		}

		return unwrappedResource;
	}

	private boolean isInDBCoordAndInCompletion() {
		// True only when the manager does not use the mid-tier coordinator and commit has reached
		// COMMITTING; a null manager always gives false.
		return m_manager != null && !m_manager.isUsingMidTierCoordinator()
				&& getTransactionState() == TransactionState.COMMITTING;
	}

	// generates and store an exception, then throw it.
	boolean throwSystemExceptionFromEnlist(String msg,
			XAException rootException) throws SystemException {
		// Declared to return boolean but never returns; it always ends by throwing this exception.
		SystemException se = new SystemException(msg);
		if (rootException != null) {
			se.initCause(rootException);
		}
		TransactionMessages.warningEnlistResourceFailed(msg, rootException);
		markForRollback();
		setTxRollbackCause(ApplicationServerTransactionStats.RBCAUSE_RESOURCE);
		// When there is an XAException it is recorded instead of the wrapper, so that the recorded
		// first exception carries the resource's error code.
		if (rootException != null) {
			addException(rootException);// add the specific XAError
		} else {
			addException(se);
		}
		throw se;
	}

	synchronized void suspend() throws SystemException {
		int transactionState = getTransactionState();
		// Only ACTIVE and ROLLBACK_ONLY transactions may be suspended, so a rollback-only
		// transaction can still be moved off the thread.
		if (transactionState != TransactionState.ACTIVE
				&& transactionState != TransactionState.ROLLBACK_ONLY) {
			throw new SystemException("Transaction state is "
					+ TransactionState.toString(transactionState)
					+ " and therefore can not be suspended, transaction : "
					+ this);
		}

		// Two-phase branches are suspended first and the one-phase branch last; if any end fails,
		// the exception leaves before the suspended flag is set.
		Iterator iterator = m_resources.iterator();
		while (iterator.hasNext()) {
			TransactionEnlistment resource = (TransactionEnlistment) iterator
					.next();
			suspendResource(resource);
		}

		if (m_onePhaseCommitResource != null) {
			suspendResource(m_onePhaseCommitResource);
		}

		setStatusSuspended();
		m_txnSuspendEvent.start();
	}

	private void suspendResource(TransactionEnlistment resource)
			throws SystemException {
		try {
			// TMSUSPEND detaches the branch while keeping its association, so a later TMRESUME
			// start can continue it.
			resource.end(resource.getXid(), XAResource.TMSUSPEND);
		} catch (XAException e) {
			// Records the failure and makes the transaction rollback-only before rethrowing it as
			// a SystemException.
			setRollbackOnly("Exception occurred while suspending resource : "
					+ resource.getWrappedResource() + " ("
					+ resource.getXid() + "): " + e, e);
			SystemException se = new SystemException(
					"Failed to suspend resource : " + resource);
			se.initCause(e);
			throw se;
		}
	}

	synchronized void resume() throws SystemException, InvalidTransactionException {
		// Once a coordinator exists or the transaction is committing or rolling back, resume is
		// refused with an unchecked exception.
		if (enteredCompletionProtocol()) {
			throw new IllegalStateException(
					"Subcoordinator has entered completion protocol.");
		}
		if (!m_statusSuspended) {
			throw new InvalidTransactionException(
					"Cannot resume transaction that is not suspended, transaction is "
							+ TransactionState.toString(getTransactionState()));
		}
		// A suspended transaction that forceRollback rolled back cannot be resumed; the message
		// reports why it was rolled back.
		if (getTransactionState() == TransactionState.ROLLEDBACK) {
			throw new InvalidTransactionException(
					"Cannot resume transaction that has been rolledback, rollback cause="
							+ m_rollbackMessage);
		}

		DMSEvent resumeResourceEvent = DMSEvent
				.create(DMSEvent.RESUME_RESOURCES);
		resumeResourceEvent.start();

		// The event is stopped in finally, so a failed resume still closes it; in that case the
		// suspended flag stays set.
		try {
			Iterator iterator = m_resources.iterator();
			while (iterator.hasNext()) {
				TransactionEnlistment resource = (TransactionEnlistment) iterator
						.next();
				resumeResource(resource);
			}

			if (m_onePhaseCommitResource != null) {
				resumeResource(m_onePhaseCommitResource);
			}

		} finally {
			resumeResourceEvent.stop();
		}

		// The flag is cleared only after every branch has been resumed.
		m_statusSuspended = false;
		handleResume();
		m_txnSuspendEvent.stop();

	}

	public boolean enteredCompletionProtocol() {
		// True when a coordinator exists, even if the reported state has not yet reached
		// COMMITTING or ROLLINGBACK.
		return m_tpcEngine != null || getTransactionState() == TransactionState.COMMITTING
				|| getTransactionState() == TransactionState.ROLLINGBACK;
	}

	private void setStatusSuspended() {
		m_statusSuspended = true;
	}

	boolean isSuspended() {
		return m_statusSuspended;
	}

	/**
	 * Register a synchronization with the transaction
	 * 
	 * @param synchronization
	 *            The synchronization to register
	 * @exception RollbackException
	 * @exception SystemException
	 */
	public synchronized void registerSynchronization(Synchronization synchronization)
			throws RollbackException, SystemException {
		// With database coordination, registering after completion has begun is silently ignored.
		if (isInDBCoordAndInCompletion()) {
			return;
		}
		if (synchronization == null) {
			throw new SystemException("synchronization was null");
		}
		checkMarkedForRollback();
		checkActive();

		if (m_synchronizations == null) {
			m_synchronizations = new Synchronization[INITIAL_AMOUNT];
		}

		// First check to see if it already exists in array
		for (int i = 0; i < m_synchronizationCount; i++) {
			// Duplicates are found with equals, not identity, so an equal synchronization
			// registered again is dropped.
			if (m_synchronizations[i].equals(synchronization)) {
				return;
			}
		}

		// Doubles capacity when full: with a capacity of 4, the fifth registration copies four
		// entries into an array of 8 and stores itself at index 4.
		if (m_synchronizationCount >= m_synchronizations.length) {
			// Reallocate the array... - Create new array with double length
			Synchronization[] newSynchronizations = new Synchronization[m_synchronizations.length * 2];

			// Copy existing references
			System.arraycopy(m_synchronizations, 0, newSynchronizations, 0,
					m_synchronizations.length);

			m_synchronizations = newSynchronizations;
		}

		// Registration order is kept, so beforeCompletion and afterCompletion call
		// synchronizations in the order they were registered.
		m_synchronizations[m_synchronizationCount++] = synchronization;
	}

	/**
	 * Register a ProtocolErrorNotification with the transaction
	 * 
	 * @param protocolErrorNotification
	 *            The protocolErrorNotification to register
	 * @exception RollbackException
	 * @exception SystemException
	 */
	public synchronized void registerProtocolErrorNotification(ProtocolErrorNotification protocolErrorNotification)
			throws RollbackException, SystemException {
		// Follows the same checks, dedupe and growth rules as registerSynchronization.
		if (isInDBCoordAndInCompletion()) {
			return;
		}
		if (protocolErrorNotification == null) {
			throw new SystemException("protocolErrorNotification was null");
		}
		checkMarkedForRollback();
		checkActive();

		if (m_protocolErrorNotifications == null) {
			m_protocolErrorNotifications = new ProtocolErrorNotification[INITIAL_AMOUNT];
		}

		// First check to see if it already exists in array
		for (int i = 0; i < m_protocolErrorNotificationCount; i++) {
			if (m_protocolErrorNotifications[i].equals(protocolErrorNotification)) {
				return;
			}
		}

		if (m_protocolErrorNotificationCount >= m_protocolErrorNotifications.length) {
			// Reallocate the array... - Create new array with double length
			ProtocolErrorNotification[] newProtocolErrorNotifications = new ProtocolErrorNotification[m_protocolErrorNotifications.length * 2];

			// Copy existing references
			System.arraycopy(m_protocolErrorNotifications, 0,
					newProtocolErrorNotifications, 0,
					m_protocolErrorNotifications.length);

			m_protocolErrorNotifications = newProtocolErrorNotifications;
		}

		m_protocolErrorNotifications[m_protocolErrorNotificationCount++] = protocolErrorNotification;
	}

	/**
	 * Sets the transaction to rollback only.
	 * 
	 */
	public synchronized void setRollbackOnly() throws SystemException {
		// Has an effect only from ACTIVE; in any other state the call is a no-op.
		markForRollback();
	}

	/**
	 * Sets the transaction to rollback only if it is still active, recording
	 * the cause and the throwable.
	 * 
	 */

	public synchronized void setRollbackOnly(String cause, Throwable t) {
		// Outside ACTIVE the cause and throwable are both dropped, not only the state change.
		if (getTransactionState() == TransactionState.ACTIVE) {
			setRollbackMessage(cause);
			if (t != null) {
				addException(t);
			}
			markForRollback();
		}
	}

	public void rollback() throws SystemException {
		try {
			rollback(null);
		} finally {
			// Frees resources even when rollback throws, so a failed rollback does not leave the
			// transaction held by the manager.
			m_manager.freeResources(this);
		}
	}

	synchronized void rollback(String argRollbackMessage) throws SystemException {
		DMSEvent rollbackEvent = DMSEvent
				.create(DMSEvent.ROLLBACK);
		try {
			rollbackEvent.start();

			/*
			 * Synchronizations get a notification before rollback, unless
			 * beforeCompletion was already called on them.
			 */
			makeRollbackNotification();
			// Branches are ended with TMFAIL before the state check, so they are ended even when
			// the check then rejects the rollback.
			endResources(false);

			// Rejects rollback once commit or a previous rollback has moved the state past
			// ROLLBACK_ONLY.
			checkTransactionActiveOrRollbackOnly();
			setTransactionState(TransactionState.ROLLINGBACK);

			if (argRollbackMessage != null) {
				m_rollbackMessage = argRollbackMessage;
			}

			TransactionMessages.fineRollingBack(this, argRollbackMessage);

			Throwable errorInResourceDuringRollback;

			// Every branch is attempted; the state becomes ROLLEDBACK and the statistics are
			// updated before any resource error is reported as a SystemException.
			errorInResourceDuringRollback = rollbackResources();
			updateCompletionStatistics();

			if (errorInResourceDuringRollback != null) {
				throw new SystemException(
						TransactionMessages
								.warningErrorInResourceDuringRollback(
										errorInResourceDuringRollback.toString()));
			}
		} finally {
			// A transaction with no work done aborts its events instead of stopping them; the
			// committed event is always aborted on rollback.
			if (isAnyWorkDone()) {
				rollbackEvent.stop();
				m_performTxEvent.stop();
			} else {
				rollbackEvent.abort();
				m_performTxEvent.abort();
			}
			m_performCommittedTxEvent.abort();
		}
	}

	/**
	 * Rollback on all participant resources, consume exceptions thrown by
	 * resources by adding them to the list of exceptions that got thrown.
	 * 
	 * @return throwable if a throwable got cached.
	 */
	Throwable rollbackResources() {
		Throwable errorInResourceDuringRollback = null;

		Iterator iterator = m_resources.iterator();

		while (iterator.hasNext()) {
			TransactionEnlistment resource = (TransactionEnlistment) iterator
					.next();

			// A failed branch does not stop the loop; when several fail, the last error is
			// returned and all of them are in m_exceptions.
			Throwable error = rollbackResource(resource);
			if (error != null) {
				errorInResourceDuringRollback = error;
			}
		}

		// The single phase resource is rolled back the same way.
		if (m_onePhaseCommitResource != null) {
			Throwable error = rollbackResource(m_onePhaseCommitResource);
			if (error != null) {
				errorInResourceDuringRollback = error;
			}
		}

		// Set even when branches failed, so callers see ROLLEDBACK alongside the returned error.
		setTransactionState(TransactionState.ROLLEDBACK);

		return errorInResourceDuringRollback;
	}

	private Throwable rollbackResource(TransactionEnlistment resource) {
		Throwable errorInDriver = null;

		try {
			// Catches Throwable as well as XAException so that a failing driver cannot stop the
			// other branches from being rolled back.
			resource.rollback(resource.getXid());
		} catch (XAException e) {
			addException(e);
			errorInDriver = e;
		} catch (Throwable t) {
			addException(t);
			errorInDriver = t;
		}

		return errorInDriver;
	}

	private DMSEvent commitBasedOnResourceCount() throws RollbackException, SystemException,
			HeuristicCommitException, HeuristicRollbackException,
			HeuristicMixedException {
		DMSEvent dmsEvent;

		// The count includes the one-phase slot: a lone SinglePhaseResource takes case 1, while
		// that resource plus one two-phase branch give 2 and go to two-phase commit.
		switch (getResourceCount()) {
		case 0: {
			dmsEvent = DMSEvent
					.create(DMSEvent.NO_OP);
			// No branches means nothing to commit, so the state goes straight to COMMITTED and the
			// event returned is never started.
			setTransactionState(TransactionState.COMMITTED);
			break;
		}
		case 1: {
			// one resource, use a single phase commit optimization
			dmsEvent = DMSEvent
					.create(DMSEvent.SINGLE_PHASE);
			dmsEvent.start();
			singlePhaseCommit();
			break;
		}
		default: {
			// more than one resource, need to run the two phase commit protocol
			dmsEvent = DMSEvent
					.create(DMSEvent.TWO_PHASE);
			dmsEvent.start();
			twoPhaseCommit();
			break;
		}
		}
		return dmsEvent;
	}

	/*
	 * Called only when a heuristic decision has been reached and consistently
	 * reported by all participants.
	 */
	private void forgetConsistentHeuristicDecision() {
		try {
			// Uses the coordinator's global transaction, which is null when no coordinator was
			// set; XAExceptions from forget are dropped.
			m_manager.forget(getGlobalTransaction());
		} catch (XAException xae) {
			// not much we can do here (ignore).
		}
	}

	/**
	 * If the transaction is in rollback state, then it initiates a rollback by
	 * calling rollback() and then throws a rollback exception.
	 */
	private void checkForRollbackOnlyWhileInCommit() throws SystemException,
			RollbackException {
		if (getTransactionState() == TransactionState.ROLLBACK_ONLY) {
			// Rolls back on the spot, so after the RollbackException the transaction is already
			// ROLLEDBACK.
			rollback(null);
			RollbackException rollbackException = new RollbackException(
					getRollbackMessage());
			if (m_exceptions != null && !m_exceptions.isEmpty()) {
				// The first recorded exception becomes the cause, so the cause is the earliest
				// failure and not the latest.
				rollbackException.initCause((Exception) m_exceptions.get(0));
			}
			throw rollbackException;
		}
	}

	private void checkActive() throws IllegalStateException {
		if (getTransactionState() != TransactionState.ACTIVE) {
			throw new IllegalStateException(
					TransactionMessages
							.warningOperationCalledOnInactiveTransaction(
									this,
									TransactionState
											.toString(getTransactionState())));
		}
	}

	private void throwProtocolErrorIfNotActive() {
		if (getTransactionState() != TransactionState.ACTIVE) {
			// The manager cleans up before the error is thrown, because the ProtocolError leaves
			// the commit unfinished.
			m_manager.cleanupForProtocolError(this);
			throw new ProtocolError(
					TransactionMessages
							.warningOperationCalledOnInactiveTransaction(
									this,
									TransactionState
											.toString(getTransactionState())));
		}
	}

	private void checkMarkedForRollback() throws RollbackException {
		if (getTransactionState() == TransactionState.ROLLBACK_ONLY) {
			throw new RollbackException(
					TransactionMessages
							.warningTransactionMarkedForRollback(m_rollbackMessage));
		}
	}

	private void checkTransactionActiveOrRollbackOnly()
			throws IllegalStateException {
		if (getTransactionState() != TransactionState.ACTIVE
				&& getTransactionState() != TransactionState.ROLLBACK_ONLY) {
			throw new IllegalStateException("Not active or marked for rollback");
		}
	}

	void forceRollback(int cause, boolean isAlwaysRollback) {
		setTxRollbackCause(cause);
		String reason;
		switch (cause) {
		case ApplicationServerTransactionStats.RBCAUSE_ADMIN:
			reason = "Administrative call";
			break;
		case ApplicationServerTransactionStats.RBCAUSE_SHUTDOWN:
			reason = "OC4J shutdown";
			break;
		default:
			reason = "Timed out";
		}

		// A thread waiting on a resource is interrupted, and the message saved with it gives the
		// reason and the start and end times.
		if (getThreadState().waitingForResource != null) {
			getThreadState().interruptMessage = "Rolling Back due to "
					+ reason
					+ ", while waiting for "
					+ getThreadState().waitingForResource
					+ " (started at "
					+ new Date(m_startTime)
					+ ", terminated at "
					+ new Date(getCurrentTimeMillis())
					+ ")";
			getThreadState().thread.interrupt();
		}

		synchronized (this) {
			// && binds before ||: a rollback-only mark is all that happens when timeout rollback
			// is disallowed, or when the transaction is neither suspended nor forced; e.g. a
			// timeout on an active, attached transaction only marks it.
			if (!m_allowRollbackByTimeout || !isSuspended() && !isAlwaysRollback) {
				setRollbackOnly(reason, null);
				return;
			}
			TransactionMessages.fineForcingRollingbackDueTo(reason);
			try {
				// Immediate rollback happens only for a suspended transaction or with
				// isAlwaysRollback; failures are logged and resources are freed anyway.
				rollback(reason);
			} catch (Throwable t) {
				TransactionMessages.warningErrorRollingbackDueTo(t.toString());
			} finally {
				m_manager.freeResources(this);
			}
		}
	}

	/*********************************************************************
	 * One Phase Commit Methods *
	 *********************************************************************/

	private synchronized void singlePhaseCommit() throws RollbackException,
			SystemException {
		// The state is set to COMMITTING before the resource call so that concurrent enlistment
		// sees commit in progress.
		setTransactionState(TransactionState.COMMITTING);

		try {
			// The one-phase slot is used first; otherwise the single entry of m_resources is
			// committed, which is correct only because the count is exactly 1 here.
			if (m_onePhaseCommitResource != null) {
				m_onePhaseCommitResource.commit(
						m_onePhaseCommitResource.getXid(), true);
			} else {
				TransactionEnlistment transactionEnlistment = (TransactionEnlistment) m_resources
						.toArray()[0];
				transactionEnlistment.commit(transactionEnlistment.getXid(),
						true);
			}

			// Reached only when the resource commit returned normally.
			setTransactionState(TransactionState.COMMITTED);

		} catch (XAException xaex) {
			mediateOnePhaseCommitException(xaex);
		}
	}

	private void mediateOnePhaseCommitException(XAException xaex)
			throws RollbackException, SystemException {
		// XA_RBBASE and above are rollback codes, and RMERR, NOTA and INVAL also mean the branch
		// did not commit, so all of these are reported as ROLLEDBACK.
		if (xaex.errorCode >= XAException.XA_RBBASE
				|| xaex.errorCode == XAException.XAER_RMERR
				|| xaex.errorCode == XAException.XAER_NOTA
				|| xaex.errorCode == XAException.XAER_INVAL) {
			setTransactionState(TransactionState.ROLLEDBACK);

			RollbackException ex = new RollbackException(
					"Received an XAException from commit1: " + xaex.errorCode);
			ex.initCause(xaex);
			throw ex;

		} else if (xaex.errorCode == XAException.XAER_RMFAIL) {
			// RMFAIL leaves the outcome unknown, so this marks the transaction and throws a
			// SystemException instead of claiming a rollback.
			setTransactionState(17);

			SystemException ex = new SystemException(
					"Received XAException.RMFAIL from commit1");
			ex.initCause(xaex);
			throw ex;

		} else {
			// Heuristic codes and XA_RETRY lie below XA_RBBASE, so they end up here and give a
			// ProtocolError.
			setTransactionState(17);

			ProtocolError error = new ProtocolError(
					"Illegal return code for commit: " + xaex.errorCode);
			error.initCause(xaex);
			throw error;
		}
	}

	/*********************************************************************
	 * 
	 * Two Phase Commit Methods
	 * 
	 *********************************************************************/

	private synchronized void twoPhaseCommit() throws RollbackException,
			SystemException, HeuristicCommitException,
			HeuristicRollbackException, HeuristicMixedException {

		// Create a commitDriver and then perform commit using that commitDriver
		TwoPhaseCommitProvider commitDriver = m_manager.createCoordinator(this);

		// Sets this driver in the TX if the mid-tier coordinator is used
		setCoordinator(commitDriver);

		// Puts the two-phase branches and the one-phase slot together so the coordinator receives
		// all resources with their matching Xids.
		ResourceXidHolder resources = new ResourceXidHolder(m_resources,
				m_onePhaseCommitResource);

		try {
			try {
				commitDriver.commit(resources.getResources(),
						resources.getXids());
			} catch (SystemException se) {
				handleCommitSystemException(commitDriver, se);
			}
		} catch (ProtocolError se) {
			// A ProtocolError from the coordinator or from the handler below makes the manager
			// clean up before the error is rethrown.
			m_manager.cleanupForProtocolError(this);
			throw se;
		}

		// Skipped when the handler throws; in mid-tier mode getTransactionState keeps reporting
		// the coordinator's state while m_tpcEngine is set.
		setTransactionState(TransactionState.COMMITTED);
	}

	/**
	 * Sets the two-phase coordinator when the mid-tier coordinator is in use.
	 * 
	 * @param coordinator
	 */
	void setCoordinator(TwoPhaseCommitProvider coordinator) {
		// Only the mid-tier mode keeps the coordinator, so database-coordinated transactions never
		// delegate their state.
		if (m_manager.isUsingMidTierCoordinator()) {
			m_tpcEngine = coordinator;
		}
	}

	void handleCommitSystemException(TwoPhaseCommitProvider commitDriver,
			SystemException se) throws RollbackException,
			HeuristicCommitException, HeuristicMixedException,
			HeuristicRollbackException, SystemException {

		// Without the mid-tier coordinator the failure is passed up unchanged.
		if (!m_manager.isUsingMidTierCoordinator()) {
			throw se;
		} else {
			// add recovery record while the tx is in this state
			m_manager
					.addRecoveredTransaction(m_tpcEngine.getGlobalTransaction());

			int state = m_tpcEngine.getGlobalTransaction()
					.getTransactionState();
			switch (state) {
			case TransactionState.ROLLINGBACK:
			case TransactionState.PREPARING:
				// A failure while preparing or rolling back resolves to rollback: the coordinator
				// is dropped, the state is set to ROLLEDBACK, and the code after the switch throws
				// RollbackException.
				m_tpcEngine = null;
				setTransactionState(TransactionState.ROLLEDBACK);
				break;
			case TransactionState.COMMITTING:
				// COMMITTING is taken as success: the coordinator is dropped and the state is set
				// to COMMITTED, then the fall-through returns normally.
				m_tpcEngine = null;
				setTransactionState(TransactionState.COMMITTED);
				// falls through
			case TransactionState.HEURISTIC_COMMITTED:
			case TransactionState.COMMITTED:
				return;
			// Unlike a consistent heuristic commit, a heuristic rollback is rethrown, and commit()
			// turns it into RollbackException.
			case TransactionState.HEURISTIC_ROLLEDBACK:
				HeuristicRollbackException hre = new HeuristicRollbackException();
				hre.initCause(se);
				throw hre;
			case TransactionState.ROLLEDBACK:
				break;
			case TransactionState.INCONSISTENT:
			case TransactionState.HEURISTIC_INCONSISTENT:
				HeuristicMixedException ie = new HeuristicMixedException(
						"Commit resulted in an inconsistent outcome");
				ie.initCause(se);
				throw ie;
			default:
				// Any other state marks the transaction INVALID and removes it from the manager;
				// the coordinator is dropped only after its state has been put into the error
				// message.
				setTransactionState(TransactionState.INVALID);
				m_manager.removeTransaction(getXid());

				ProtocolError pe = new ProtocolError(
						"Invalid state: "
								+ m_tpcEngine.getGlobalTransaction().getTransactionState()
								+ " for transaction "
								+ m_tpcEngine.getGlobalTransaction());
				pe.initCause(se);
				m_tpcEngine = null;
				throw pe;
			}

			RollbackException rbe = new RollbackException();
			rbe.initCause(se);
			throw rbe;
		}

	}

	/**
	 * Indicate whether this is a safe participant in 2PC. Presume nothing is
	 * used if any enlisted resource is not ParticipantRecoverable.
	 */
	public boolean isParticipantRecoverable() {
		// Stays false for the rest of the transaction once any enlisted resource was not
		// ParticipantRecoverable.
		return !m_presumedNothingLatch.isPresumeNothing();
	}

	/**
	 * getStatus() returns the transaction status.
	 * 
	 * @return returns the transaction status
	 */
	public final int getStatus() {
		return TransactionState.convertToJTAStatus(getTransactionState());
	}

	/**
	 * Retrieve the current state from the underlying GlobalTransaction, if the
	 * coordinator has been set.
	 * 
	 * @return the actual transaction state of the underlying GlobalTransaction
	 */
	public final int getTransactionState() {
		// Both checks are needed: a coordinator whose global transaction is still null falls back
		// to m_status.
		if (m_tpcEngine != null
				&& m_tpcEngine.getGlobalTransaction() != null) {
			return m_tpcEngine.getGlobalTransaction().getTransactionState();
		} else {
			return m_status;
		}
	}

	void setTransactionState(int status) {
		// Writes only the local field, so the change shows up only when no coordinator is
		// delegating the state.
		m_status = status;
		TransactionMessages.fineSetTxState(this, TransactionState.toString(status));
	}

	/**
	 * Overrides Object.equals. Two transactions are equal if they have the
	 * same XID. The hash codes are compared first as a shortcut.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof ApplicationServerTransaction)) {
			return false;
		}
		ApplicationServerTransaction oTx = (ApplicationServerTransaction) o;
		// Comparing hash codes first is only a shortcut; equality depends on the Xid.
		return hashCode() == oTx.hashCode() && m_xid.equals(oTx.m_xid);
	}

	/**
	 * Transactions are hashed based on their XID.
	 */
	public int hashCode() {
		return m_xid.hashCode();
	}

	/*********************************************************************
	 * Trivial Accessors *
	 * 
	 */
	void setTransactionTimeout(int transactionTimeout) {
		m_transactionTimeout = transactionTimeout;
	}

	/**
	 * getTransactionTimeout returns the transaction timeout value in seconds
	 * 
	 * @return the timeout vale in seconds.
	 */
	public int getTransactionTimeout() {
		return m_transactionTimeout;
	}

	/**
	 * getTransactionTimeoutInMillis returns the transaction timeout value in
	 * milliseconds
	 * 
	 * @return the timeout vale in milliseconds.
	 */
	public long getTransactionTimeoutInMillis() {
		// The long literal prevents int overflow: 3,000,000 seconds times 1000 would exceed
		// 2,147,483,647 as an int product.
		return getTransactionTimeout() * 1000L;
	}

	boolean isTimedOut() {
		// E.g. start 1,000 ms and timeout 30 s give timed out once the clock reads 31,000 or more;
		// a zero timeout is timed out at once.
		return m_startTime + getTransactionTimeoutInMillis() <= getCurrentTimeMillis();
	}

	public long getTimeActive() {
		return getCurrentTimeMillis() - m_startTime;
	}

	public synchronized boolean delistResource(XAResource xaResource, int flags)
			throws SystemException {
		XAResource unwrappedResource;
		// Matching uses isSameRM on unwrapped resources, so any enlistment of the same resource
		// manager matches, not only the same object.
		unwrappedResource = unwrapResource(xaResource);
		Iterator iterator = m_resources.iterator();
		while (iterator.hasNext()) {
			try {
				TransactionEnlistment resource = (TransactionEnlistment) iterator
						.next();
				if (unwrapResource(resource.getWrappedResource()).isSameRM(unwrappedResource)) {
					// Only the first matching branch is ended with the caller's flags; returns
					// true without looking further.
					resource.end(resource.getXid(), flags);
					return true;
				}
			} catch (XAException e) {
				TransactionMessages.fineDelistResourceModeIs(flags + "");
				TransactionMessages.warningXAExceptionDuringEnd(e);
				// Records the message and exception and makes the transaction rollback-only before
				// throwing.
				setRollbackOnly("Error delisting resource: " + e, e);
				SystemException se = new SystemException(
						"Unable to delist resource due to an unknown error");
				se.initCause(e);
				throw se;
			}
		}

		// check the single phase resource too
		try {
			if (m_onePhaseCommitResource != null
					&& unwrapResource(m_onePhaseCommitResource.getWrappedResource()).isSameRM(
							unwrappedResource)) {
				m_onePhaseCommitResource.end(m_onePhaseCommitResource.getXid(), flags);
				return true;
			}
		} catch (XAException xe) {
			// On this path the transaction becomes rollback-only without a message or a recorded
			// exception.
			setRollbackOnly();
			SystemException se = new SystemException(
					"Unable to delist resource due to an unknown error");
			se.initCause(xe);
			throw se;
		}

		// False means no enlisted branch belongs to the resource manager of the given resource.
		return false;
	}

	/*********************************************************************
	 * Methods for Rollback Message Information *
	 *********************************************************************/

	/**
	 * Returns the rollback message if there is one. Otherwise it checks the
	 * list of exceptions recorded for this transaction.
	 * 
	 * @return Returns the rollback message if available, otherwise the string
	 *         of the first recorded exception, or null if there is neither.
	 */
	public String getRollbackMessage() {
		if (m_rollbackMessage != null) {
			return m_rollbackMessage;
		}

		if (m_exceptions != null && !m_exceptions.isEmpty()) {
			// Falls back to the first recorded exception when no message was ever set.
			return "returning error in transaction: " + m_exceptions.get(0);
		}

		return null;
	}

	/**
	 * Returns the first throwable if any throwable was cached. Otherwise returns
	 * null.
	 * 
	 * @return Throwable - if transaction caught exceptions. Null - otherwise.
	 */
	public Throwable getFirstThrowable() {
		if (m_exceptions != null && !m_exceptions.isEmpty()) {
			return (Throwable) m_exceptions.get(0);
		}

		return null;
	}

	/**
	 * Generates a unique Branch ID
	 * 
	 */
	public byte[] getNextBranchID() {
		// Qualifier layout: bytes 0-3 are the server id, bytes 4-7 are zero, bytes 8-15 hold the
		// counter big-endian; counter 258 gives byte 14 = 1 and byte 15 = 2.
		byte[] nextBranch = new byte[16];
		for (int i = 0; i < 4; i++) {
			nextBranch[i] = m_manager.m_serverIDBytes[i];
		}

		// Post-increment: the first qualifier uses 0, and each later call uses the next value.
		long currentBranch = m_currentBranchID++;

		nextBranch[4] = 0;
		nextBranch[5] = 0;
		nextBranch[6] = 0;
		nextBranch[7] = 0;
		nextBranch[8] = (byte) (currentBranch >> 56);
		nextBranch[9] = (byte) (currentBranch >> 48);
		nextBranch[10] = (byte) (currentBranch >> 40);
		nextBranch[11] = (byte) (currentBranch >> 32);
		nextBranch[12] = (byte) (currentBranch >> 24);
		nextBranch[13] = (byte) (currentBranch >> 16);
		nextBranch[14] = (byte) (currentBranch >> 8);
		nextBranch[15] = (byte) (currentBranch);

		return nextBranch;
	}

	Xid getNextXid() {
		// Gives the same result as a branch Xid built at enlistment, and uses up a qualifier from
		// the same counter.
		return new NormalXid(m_xid.getGlobalTransactionId(),
				m_xid.getFormatId(), getNextBranchID());
	}

	/**
	 * This caches the throwable arg exception if it is not caught before.
	 * Otherwise, it ignores the request.
	 */
	public void addException(Throwable t) {
		// Dedupe is by identity, so one throwable recorded on several paths is stored once, but
		// equal distinct instances are all kept.
		if (m_exceptions == null) {
			m_exceptions = new ArrayList();
		} else {
			for (int i = 0; i < m_exceptions.size(); i++) {
				if (m_exceptions.get(i) == t) {
					return;
				}
			}
		}

		m_exceptions.add(t);
	}

	/**
	 * Calls beforeCompletion on the registered synchronizations, once only.
	 * 
	 */
	public void callBeforeCompletion() {
		// Marks the flag in the same step as checking it, so this method and
		// makeRollbackNotification never both notify.
		if (beforeCompletionCalled()) {
			return;
		}

		DMSEvent beforeCompletionEvent = DMSEvent
				.create(DMSEvent.BEFORE_COMPLETION);
		try {
			beforeCompletionEvent.start();
			for (int i = 0; i < m_synchronizationCount; i++) {
				try {
					// One failing synchronization does not stop the rest; it makes the transaction
					// rollback-only, which doCommit detects right after this method.
					m_synchronizations[i].beforeCompletion();
				} catch (Throwable t) {
					try {
						setRollbackOnly();
					} catch (SystemException se) {
						// do nothing
					}
					TransactionMessages.warningErrorInBeforeCompletion(t.toString());
					addException(t);
				}
			}
		} finally {
			beforeCompletionEvent.stop();
		}
	}

	/*
	 * uses m_beforeCompletionCalled mutex to ensure that beforeCompletion is
	 * called only once on the synchronizations.
	 */
	private boolean beforeCompletionCalled() {
		// Checks and sets the flag under one lock, so only the first caller gets false and goes on
		// to notify.
		synchronized (m_beforeCompletionCalled) {
			if (m_beforeCompletionCalled.booleanValue()) {
				return true;
			} else {
				m_beforeCompletionCalled = new Boolean(true);
				return false;
			}
		}
	}

	/*
	 * make beforeCompletion notification if the completion process has not been
	 * entered (indicated by m_beforeCompletionCalled).
	 */
	private void makeRollbackNotification() {
		synchronized (m_beforeCompletionCalled) {
			if (!m_beforeCompletionCalled.booleanValue()) {
				// Runs the pre-rollback notification only if beforeCompletion has not been
				// started, so synchronizations get one of the two and never both.
				preRollbackNotification();
			}
		}
	}

	/**
	 * End the resources.
	 * 
	 */
	void endResources(boolean success) {
		// The one-phase branch is ended first, and any failure turns the later ends into TMFAIL.
		if (m_onePhaseCommitResource != null) {
			try {
				m_onePhaseCommitResource.end(m_onePhaseCommitResource.getXid(),
						(success) ? XAResource.TMSUCCESS : XAResource.TMFAIL);
			} catch (XAException e) {
				success = false;
				setRollbackOnly("Exception occurred during resource end(): "
						+ m_onePhaseCommitResource + " ("
						+ m_onePhaseCommitResource.getXid() + "): " + e, e);
			}
		}

		TransactionEnlistment resource = null;
		Iterator iterator = m_resources.iterator();
		while (iterator.hasNext()) {
			try {
				resource = (TransactionEnlistment) iterator.next();
				resource.end(resource.getXid(), (success) ? XAResource.TMSUCCESS
						: XAResource.TMFAIL);
			} catch (XAException e) {
				// Once one end fails, each remaining branch is ended with TMFAIL; e.g. with three
				// branches and the second failing, the third gets TMFAIL.
				success = false;
				setRollbackOnly("Exception occurred during resource end(): "
						+ resource.getWrappedResource() + " ("
						+ resource.getXid() + "): " + e, e);
			}
		}

	}

	private boolean isResourceAlreadyEnlisted(XAResource resource)
			throws SystemException {
		for (Iterator i = m_resources.iterator(); i.hasNext();) {
			// Identity comparison after unwrapping, so two different wrappers around one resource
			// count as the same enlistment.
			if (unwrapResource(((TransactionEnlistment) i.next())
					.getWrappedResource()) == resource) {
				return true;
			}
		}

		if (m_onePhaseCommitResource != null
				&& unwrapResource(m_onePhaseCommitResource.getWrappedResource()) == resource) {
			return true;
		}
		return false;
	}

	private void resumeResource(TransactionEnlistment resource)
			throws SystemException {
		try {
			// TMRESUME continues the branch that suspend detached with TMSUSPEND.
			resource.start(resource.getXid(), XAResource.TMRESUME);
		} catch (XAException e) {
			setRollbackOnly("Error resuming resource TX for "
					+ resource.getWrappedResource() + " (" + resource.getXid()
					+ "): " + e, e);
			SystemException se = new SystemException(
					"Failed to resume resource : " + resource);
			se.initCause(e);
			throw se;
		}
	}

	void callSynchronizationAfterCompletion() {
		// Reads the field directly, not through getTransactionState, so only a locally recorded
		// INVALID stops the notifications.
		if (m_status == TransactionState.INVALID) {
			// no after completion notifications while the outcome is unknown
			return;
		}

		for (int i = 0; i < m_synchronizationCount; i++) {
			try {
				// Each synchronization receives the JTA status converted from the current state; a
				// failing one is logged and does not stop the rest.
				m_synchronizations[i].afterCompletion(TransactionState
						.convertToJTAStatus(getTransactionState()));
			} catch (Throwable t) {
				TransactionMessages
						.warningExceptionDuringAfterCompletionNotifications(t);
			}
		}
	}

	void callProtocolErrorNotifications() {
		for (int i = 0; i < m_protocolErrorNotificationCount; i++) {
			try {
				// Every listener is notified even if an earlier one throws.
				m_protocolErrorNotifications[i].protocolErrorOccurred();
			} catch (Throwable t) {
				TransactionMessages
						.warningExceptionDuringProtocolErrorNotifications(t);
			}
		}
	}

	public byte[] getGlobalID() {
		return m_xid.getGlobalTransactionId();
	}

	protected void setRollbackMessage(String rollbackMessage) {
		// Keep only the first rollback message
		if (m_rollbackMessage == null) {
			// Keeps only the first message, so later causes cannot replace the reason the
			// transaction was first marked.
			m_rollbackMessage = rollbackMessage;
		}
	}

	/**
	 * returns the transaction id.
	 * 
	 * @return returns the xid of this transaction.
	 */
	public Xid getXid() {
		return m_xid;
	}

	public String getName() {
		try {
			// Any failure while finding the application, including a missing context, gives the
			// fallback name.
			return threadState.getContextContainer().getApplication().getName();
		} catch (Exception e) {
		}
		return "Application Unknown";
	}

	public String getIDString() {
		return m_xid.toString();
	}

	public String toString() {
		return "[Transaction : " + getName() + " : " + getIDString() + "]";
	}

	public String getTxInfo() {
		// The timeout time printed is the start time plus the timeout in milliseconds.
		return toString() + " Transaction start time = " + m_startTime
				+ " Transaction timeout time = "
				+ (m_startTime + getTransactionTimeoutInMillis());
	}

	protected void updateCompletionStatistics() {
		// Does nothing when DMS_GATE is off.
		if (ApplicationServer.DMS_GATE == false) {
			return;
		}
		switch (getTransactionState()) {
		case TransactionState.COMMITTED:
			// Only transactions that did work are counted; a rollback without a cause yet is
			// counted as a resource rollback.
			if (this.isAnyWorkDone()) {
				m_manager.getStats().updateCommitted(m_startTime);
			}
			break;
		case TransactionState.ROLLEDBACK:
			if (this.isAnyWorkDone()) {
				if (this.getTxRollbackCause() == ApplicationServerTransactionStats.RBCAUSE_UNDEFINED) {
					this
							.setTxRollbackCause(ApplicationServerTransactionStats.RBCAUSE_RESOURCE);

				}
				m_manager.getStats().updateRolledback(getTxRollbackCause());
			}
			break;
		}
	}

	public void setWorkConsumerReceivedMessageFalse() {
		m_workConsumerReceivedMessage = false;
	}

	/**
	 * Transaction is said to be read-only or have no XA work done only if
	 * workConsumerReceivedMessage is false and resourceCount is less than or
	 * equal to 1.
	 * 
	 */
	private boolean isAnyWorkDone() {
		// Returns false only when the flag was cleared and there is at most one branch; e.g. flag
		// cleared with two branches still counts as work.
		return m_workConsumerReceivedMessage || getResourceCount() > 1;
	}

	private void setPresumptionStrategy(XAResource resource) {
		// Checked on the resource as passed in, not its unwrapped form.
		if (!(resource instanceof ParticipantRecoverable)) {
			m_presumedNothingLatch.setPresumeNothing();
		}
	}

	private String getFactoryLocationFromResource(XAResource resource) {
		if (resource instanceof RMId) {
			RMId rmid = (RMId) (resource);
			// Only resources implementing RMId supply a location; others give null, which the map
			// then skips.
			return rmid.getRMFactoryJndiLocation().getJndiLocation();
		}
		return null;
	}

	public HashMap getEnlistedResourcesInfo() {
		// Returns the field itself, so callers see enlistments made after the call.
		return m_xaResToConnFactoryMap;
	}

	private void addtoXAToConnFactoryMap(NormalXid xid, String jndiLocation) {
		// Resources without a location are left out, so the map can hold fewer entries than there
		// are branches.
		if (jndiLocation == null || jndiLocation.equals("")) {
			return;
		}
		m_xaResToConnFactoryMap.put(xid, jndiLocation);
	}

	int prepare()
			throws XAException {
		// This transaction is not a subordinate, so inbound prepare is always refused with
		// XAER_PROTO.
		XAException xae = new XAException(
				"prepare() called on non-subordinate transaction");
		xae.errorCode = XAException.XAER_PROTO;
		throw xae;
	}

	void commit(boolean activateRecovery, boolean onePhase)
			throws XAException {
		// Inbound commit is always refused with XAER_PROTO, whatever the arguments.
		XAException xae = new XAException(
				"Attempt to inflow commit call for non-interposed transaction");
		xae.errorCode = XAException.XAER_PROTO;
		throw xae;
	}

	public void rollback(boolean activateRecovery)
			throws XAException {
		// Inbound rollback is always refused the same way.
		XAException xae = new XAException(
				"Attempt to inflow rollback call for non-interposed transaction");
		xae.errorCode = XAException.XAER_PROTO;
		throw xae;
	}

	void blockIfConcurrentRequest() {
		synchronized (m_concurrencyLock) {
			// Waits until no other request holds the flag, then takes it; each waiter checks again
			// after waking, since notify wakes only one thread.
			while (m_isCurrentlyInfecting) {
				try {
					m_concurrencyLock.wait();
				} catch (InterruptedException ie) {
				}
			}
			m_isCurrentlyInfecting = true;
		}
	}

	void markInfectingBegin() {
		synchronized (m_concurrencyLock) {
			// Sets the flag without waiting, unlike blockIfConcurrentRequest.
			this.m_isCurrentlyInfecting = true;
		}
	}

	void markInfectingEnded() {
		synchronized (m_concurrencyLock) {
			m_isCurrentlyInfecting = false;
			// Clears the flag and wakes one waiting thread.
			m_concurrencyLock.notify();
		}
	}

	void setCurrentlyInfecting(boolean infecting) {
		synchronized (m_concurrencyLock) {
			this.m_isCurrentlyInfecting = infecting;
		}
	}

	GlobalTransaction getGlobalTransaction() {
		// Null until a coordinator is set, which happens only in mid-tier mode during two-phase
		// commit.
		return m_tpcEngine != null ? m_tpcEngine.getGlobalTransaction() : null;
	}

	int getResourceCount() {
		// Adds one for a filled one-phase slot; commit uses this count to choose its path.
		return m_onePhaseCommitResource == null ? m_resources.size()
				: m_resources.size() + 1;
	}

	int getSynchronizationCount() {
		return m_synchronizationCount;
	}

	public int getTxRollbackCause() {
		return m_txRollbackCause;
	}

	public void setTxRollbackCause(int val) {
		// First cause wins: once a cause is recorded, later calls with another cause are ignored.
		if (m_txRollbackCause == ApplicationServerTransactionStats.RBCAUSE_UNDEFINED) {
			m_txRollbackCause = val;
		}
	}

	private void markForRollback() {
		// Only an ACTIVE transaction is downgraded; a transaction already completing or completed
		// keeps its state.
		if (getTransactionState() == TransactionState.ACTIVE) {
			setTransactionState(TransactionState.ROLLBACK_ONLY);
		}
	}

	boolean isTPCEngineSet() {
		return m_tpcEngine != null;
	}

	long getTimePrepared() {
		// Zero means preparation was never recorded; otherwise returns the milliseconds elapsed
		// since then.
		if (m_timePrepared == 0)
			return 0;
		else
			return getCurrentTimeMillis() - m_timePrepared;
	}

	long getCurrentTimeMillis() {
		// All clock readings in this class go through this method.
		return System.currentTimeMillis();
	}

	public void setAllowRollbackByTimeout(boolean allowRollbackByTimeout) {
		m_allowRollbackByTimeout = allowRollbackByTimeout;
	}

	// The presumed nothing strategy is enforced once a resource that is not
	// ParticipantRecoverable gets enlisted
	private class PresumedNothingLatch {

		// true = presume nothing
		private boolean m_presumeNothing = false;

		/**
		 * One-way latch: nothing in this class clears the flag once it is set.
		 */
		private synchronized void setPresumeNothing() {
			m_presumeNothing = true;
		}

		private synchronized boolean isPresumeNothing() {
			return m_presumeNothing;
		}

	}

}

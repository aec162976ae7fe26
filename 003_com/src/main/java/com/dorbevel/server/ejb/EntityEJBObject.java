/*
 * Serves as the abstract base for entity bean object wrappers. It lets only one thread at a time
 * call into an instance and binds the instance to at most one transaction. When that transaction
 * ends, it reloads or evicts the cached bean. Callers bracket work with startCall and endCall.
 * startCall either grants ownership through currentCaller, or follows the waitingForState chain to
 * detect deadlock and then queues the thread on a linked list of ThreadState entries. endCall,
 * endTransaction and removeAfterTransaction hand ownership to the head of that queue. prepare and
 * endTransaction act as transaction-completion hooks that save state, reload it, or release the
 * context through removeFromCacheNew and releaseContext. Subclasses supply persistence,
 * reactivation and the trail chain that __getCoreInstance follows.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.DeadlockException;
import com.dorbevel.server.TMFastSuspendResume;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import com.dorbevel.server.http.HttpDateFormat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.ejb.EJBObject;
import javax.ejb.EnterpriseBean;
import javax.ejb.EntityBean;
import javax.ejb.NoSuchEntityException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.RemoveException;
import javax.jms.JMSException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAException;

import oracle.oc4j.rmi.OracleRemoteException;

abstract public class EntityEJBObject extends AbstractEJBObject {
	/**
	 * Bean context bound to this wrapper, or null when no bean is attached; most methods then
	 * return early or reactivate. releaseContext clears it before passivation starts.
	 */
	public transient DorbevelEntityContext context;

	/**
	 * startCallInit sets this back to 5, its initial value, each time a call is granted.
	 */
	protected byte used = 5;
	private boolean beanunregistered = false;
	/**
	 * Head of the queue of threads blocked in startCall, linked through ThreadState.waitingState.
	 * New waiters are appended at the tail and notifyNextCaller hands ownership to the head, so
	 * waiters are served in arrival order.
	 */
	private ThreadState waitingState;

	public EntityEJBObject() {
	}

	public EntityEJBObject(DorbevelEntityContext context, boolean init,
			boolean _isRemote) {
		isRemote = _isRemote;
	}

	public boolean isBeanUnRegistered() {
		return beanunregistered;
	}

	public void setBeanUnRegistered(boolean beanUnRegistered) {
		this.beanunregistered = beanUnRegistered;
	}

	public boolean OC4J_isCacheable() {
		return false;
	}

	public boolean _isBMP() {
		return false;
	}

	/**
	 * Saves bean state during the prepare phase. The thread's context container is switched to
	 * this object's home and restored even on failure. The saveState failure is logged, and every
	 * failure, including a RemoteException from startCall, reaches the coordinator as an
	 * XAException.
	 */
	public void prepare(ApplicationServerTransaction transaction)
			throws XAException {
		ThreadState state = ThreadState.getCurrentState();
		ContextContainer previousContainer = state.contextContainer;

		try {
			try {
				state.contextContainer = getMyHome();
				// Takes ownership with a 90000 ms wait limit and overrides the reentrancy check,
				// so a thread that already owns the object passes; the returned flag tells endCall
				// whether to keep ownership.
				boolean reentrant = startCall(state, 90000, true);

				try {
					saveState(transaction);
				} catch (Throwable t) {
					getMyHome().OC4J_log(t);
					throw EJBUtils.createXAException(t);
				} finally {
					endCall(reentrant);
				}
			} finally {
				state.contextContainer = previousContainer;
			}
		} catch (java.rmi.RemoteException e) {
			throw EJBUtils.createXAException(e);
		}
	}

	/**
	 * Completion hook for the bound transaction; success false means it did not commit. It runs
	 * under this object's monitor with the home installed as the thread's context container.
	 */
	public synchronized void endTransaction(ThreadState state, boolean success)
			throws XAException {

		ContextContainer previousContainer = state.contextContainer;

		try {
			// The early return still runs the finally block, so transaction is cleared and the
			// next waiter woken even when no bean is attached.
			if (context == null)
				return;

			EntityEJBHome gHome = (EntityEJBHome) getMyHome();

			if (this.isRemote) {
				EntityEJBObject gWrapper = (EntityEJBObject) context.remoteWrapper;
			} else {
				EntityEJBObject gWrapper = (EntityEJBObject) context.localWrapper;
			}

			state.contextContainer = gHome;

			// Each branch below temporarily resumes the finished transaction, does its work under
			// it, and puts the thread's captured transaction back in a finally; if that
			// transaction cannot be read, tx stays null and null is resumed.
			TMFastSuspendResume tmFastSuspendResume = new TMFastSuspendResume();

			TransactionManager tm = ApplicationServer.getInstance()
					.getTransactionManager();

			javax.transaction.Transaction tx = null;

			try {
				tx = tm.getTransaction();
			} catch (javax.transaction.SystemException systemException) {
			}

			try {
				// After a rollback on a home with exclusive write access, the cached bean is kept
				// and refreshed through loadState(null) rather than evicted.
				if (!success && getEntityBean() != null
						&& gHome.hasExclusiveWriteAccess()) {
					Transaction stateTransaction = tx;
					try {
						tmFastSuspendResume.resume(transaction);
						loadState(null);
					} finally {
						tmFastSuspendResume.resume(stateTransaction);
					}
				}
			} catch (NoSuchEntityException nsee) {
				Transaction stateTransaction = tx;
				try {
					tmFastSuspendResume.resume(transaction);
					removeFromCache(false, true);
				} catch (RemoteException e) {
					OC4J_log("Error in ejbPassivate", e);
				} finally {
					tmFastSuspendResume.resume(stateTransaction);
				}
			} catch (Throwable t) {
				gHome.OC4J_log("Error loading state", t);
				Transaction stateTransaction = tx;
				try {
					tmFastSuspendResume.resume(transaction);
					removeFromCache(false, true);
				} catch (RemoteException e) {
					OC4J_log("Error in ejbPassivate", e);
				} finally {
					tmFastSuspendResume.resume(stateTransaction);
				}
				throw EJBUtils.createXAException(t);
			}

			// Without exclusive write access the bean is not kept across transactions on this
			// path; it is evicted, with !success telling the release that the transaction did not
			// commit.
			if (!gHome.hasExclusiveWriteAccess()) {
				Transaction stateTransaction = tx;
				try {
					tmFastSuspendResume.resume(transaction);
					removeFromCacheNew(false, true, !success);
				} catch (RemoteException e) {
					OC4J_log("Error in ejbPassivate", e);
				} finally {
					tmFastSuspendResume.resume(stateTransaction);
				}
			}
		} finally {
			// endTransaction requires a bound transaction. Clearing it lets other transactions
			// enter; if no thread is inside a call, the queue head becomes owner, otherwise the
			// active caller hands over in endCall, which now sees no transaction.
			synchronized (this) {
				if (transaction == null)
					throw new InternalError("TX was null");

				transaction = null;

				if (currentCaller == null)
					notifyNextCaller();
			}

			// De-assign our home
			state.contextContainer = previousContainer;
		}
	}

	/**
	 * Reads one object through an EJBInputStream built with the given home; basicIn is not closed
	 * here and stays with the caller.
	 */
	public static Object deSerialize(AbstractEJBHome home, InputStream basicIn)
			throws java.io.IOException, ClassNotFoundException {
		ObjectInputStream in = new EJBInputStream(basicIn, home);

		return in.readObject();
	}

	/**
	 * Serializes the whole object into memory, closing the stream before toByteArray so buffered
	 * output is included, then binds the bytes with their exact length. An IOException becomes an
	 * SQLException carrying only its message.
	 */
	public static void storeObject(PreparedStatement statement, int pos,
			Object object) throws SQLException {
		try {
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			EJBOutputStream out = new EJBOutputStream(byteOut);

			out.writeObject(object);
			out.close();

			byte[] data = byteOut.toByteArray();

			statement.setBinaryStream(pos, new ByteArrayInputStream(data),
					data.length);
		} catch (IOException e) {
			throw new SQLException("Serialization error: " + e.getMessage());
		}
	}

	/**
	 * Produces "bindingPath key", or "[New bindingPath entity]" before a key exists. ejbName stays
	 * empty without a context or when the matching home in the context is null, and a failed key
	 * lookup falls back to super.toString().
	 */
	public String toString() {
		String ejbName = "";
		if (context != null)
			if (this.isRemote) {
				if (context.remoteHome != null)
					ejbName = getMyHome().bindingPath;
			} else {
				if (context.localHome != null)
					ejbName = getMyHome().bindingPath;
			}

		try {
			if (getPrimaryKey_X() != null)
				return ejbName + " " + getPrimaryKey_X().toString();
			else
				return "[New " + ejbName + " entity]";
		} catch (java.rmi.RemoteException e) {
		}

		return super.toString();
	}

	/**
	 * Evicts the bean, then clears the transaction and hands ownership on, as endTransaction does.
	 * The state argument is replaced by the current thread's state, and with no context the method
	 * returns at once.
	 */
	public void removeAfterTransaction(ThreadState state) {
		if (context == null)
			return;

		EntityEJBHome gHome = ((EntityEJBHome) getMyHome());
		state = ThreadState.getCurrentState();
		ContextContainer previousContainer = state.contextContainer;

		state.contextContainer = gHome;

		// Ensures a home is installed so eviction never runs without a context container.
		if (state.contextContainer == null)
			throw new InternalError("Context's home was null");

		try {
			try {
				this.removeFromCache(false, true);
			} catch (RemoteException e) {
				gHome.OC4J_log("Error in ejbPassivate", e);
			}
		} finally {
			state.contextContainer = previousContainer;

			synchronized (this) {
				if (transaction == null)
					throw new InternalError("TX was null");

				transaction = null;

				if (currentCaller == null)
					notifyNextCaller();
			}
		}
	}

	protected void startCallInit() {
		used = 5;
	}

	/**
	 * Current time in milliseconds, taken from HttpDateFormat.currentTimeMillis.
	 */
	public static final long OC4J_getCurrentTime() {
		return HttpDateFormat.currentTimeMillis();
	}

	/**
	 * Local-interface eviction; removeFromCacheNewLocal turns RemoteException into an EJB
	 * exception.
	 */
	public final void removeFromCacheLocal(boolean destroy, boolean doCall) {
		removeFromCacheNewLocal(destroy, doCall);
	}

	/**
	 * destroy is passed to releaseContext as its clear-transaction flag; doCall decides whether
	 * eviction runs inside startCall and endCall.
	 */
	public final void removeFromCache(boolean destroy, boolean doCall)
			throws java.rmi.RemoteException {
		removeFromCacheNew(destroy, doCall);
	}

	/**
	 * Assumes the transaction succeeded.
	 */
	public final void removeFromCacheNew(boolean destroy, boolean doCall)
			throws java.rmi.RemoteException {
		removeFromCacheNew(destroy, doCall, false);
	}

	/**
	 * Releases the bean context. When the thread's transaction exists but has not committed and
	 * the bean is still in use, it also detaches this wrapper from its home. A release failure is
	 * logged instead of propagated, and marks any active transaction rollback-only.
	 */
	public final void removeFromCacheNew(boolean destroy, boolean doCall,
			boolean txNotSuccessful) throws java.rmi.RemoteException {
		EntityEJBHome gHome = (EntityEJBHome) getMyHome();
		// With doCall false the caller must already own the instance, and endCall is skipped.
		boolean recursiveCall = doCall ? startCall(
				ThreadState.getCurrentState(), 90000, true) : false;

		try {
			javax.transaction.Transaction tx = null;

			try {
				tx = ApplicationServer.getInstance().getTransactionManager()
						.getTransaction();
			} catch (javax.transaction.SystemException systemException) {
			}

			try {
				releaseContext(destroy, txNotSuccessful);
			} catch (Throwable t) {
				if (tx != null)
					EJBTransactionManager.getInstance()
							.setContainerRollbackOnly();

				gHome.OC4J_log(t);
			}

			if (tx != null) {
				// If the status cannot be read it stays 0, STATUS_ACTIVE, which is not
				// STATUS_COMMITTED, so the detach check still runs.
				int status = 0;

				try {
					status = tx.getStatus();
				} catch (javax.transaction.SystemException systemException) {
				}

				// For any status other than STATUS_COMMITTED, a bean that is still in use is
				// detached from its home's wrapper instances.
				if (status != Status.STATUS_COMMITTED && ((DBEntityEJBObject) this).isBeingUsed()) {
					((DBEntityEJBHome) gHome).removeWrapperInstance(this);
				}
			}
		} finally {
			if (doCall)
				endCall(recursiveCall);
		}
	}

	public final void removeFromCacheNewLocal(boolean destroy, boolean doCall) {
		removeFromCacheNewLocal(destroy, doCall, false);
	}

	/**
	 * Same as removeFromCacheNew for callers that cannot throw RemoteException.
	 */
	public final void removeFromCacheNewLocal(boolean destroy,
			boolean doCall, boolean txNotSuccessful) {
		try {
			removeFromCacheNew(destroy, doCall, txNotSuccessful);
		} catch (RemoteException e) {
			throw EJBUtils.createEJBException(e);
		}
	}

	public void releaseContext(boolean aClearTx) {
		releaseContext(aClearTx, false);
	}

	/**
	 * Hands the context to the home for passivation. It does nothing without a context, when the
	 * context cannot be released, or when no bean is attached. The field is cleared before
	 * passivateAndRelease, so a failing passivation still leaves this wrapper without a context,
	 * and __allocateCoreInstance will then reactivate it.
	 */
	public void releaseContext(boolean aClearTx, boolean txNotSuccessful) {
		if (context == null) {
			return;
		}

		if (!context.canBeReleased) {
			return;
		}

		if (getEntityBean() == null) {
			return;
		}

		EntityEJBHome gHome = (EntityEJBHome) getMyHome();
		DorbevelEntityContext context = this.context;

		this.context = null;

		gHome.passivateAndRelease(context, aClearTx, txNotSuccessful);
	}

	/**
	 * Wraps the checked failures of saveState in an EJB exception for local callers.
	 */
	public void saveStateLocal(ApplicationServerTransaction transaction) {
		try {
			saveState(transaction);
		} catch (RemoteException e) {
			throw EJBUtils.createEJBException(e);
		} catch (SQLException e) {
			throw EJBUtils.createEJBException(e);
		}
	}

	/**
	 * endTransaction calls this with a null transaction for its post-rollback reload and treats
	 * NoSuchEntityException as the entity being gone.
	 */
	abstract public void loadState(ApplicationServerTransaction transaction)
			throws java.sql.SQLException, ClassNotFoundException,
			java.io.IOException, RemoteException;

	abstract public void saveState(ApplicationServerTransaction ts)
			throws java.sql.SQLException, RemoteException;

	abstract public EntityBean getEntityBean();

	/**
	 * Propagates a change according to the home's clustering schema. The default schema does
	 * nothing, and asynchronous cache asks the replication service to flush this entity by binding
	 * path and primary key. Any other schema falls out of the switch doing nothing. Broadcast
	 * failures are logged and key failures ignored, so neither reaches the caller.
	 */
	protected void stateChanged(ApplicationServerTransaction transaction) {
		EntityEJBHome gHome = ((EntityEJBHome) getMyHome());

		switch (gHome.clusteringSchema) {
		case EntityBeanDescriptor.CLUSTERING_DEFAULT:
			return;
		case EntityBeanDescriptor.CLUSTERING_ASYNCHRONOUS_CACHE:
			try {
				gHome.container.replicationService.flushEJB(gHome.bindingPath,
						getPrimaryKey_X());
			} catch (JMSException e) {
				gHome.OC4J_log("Error broadcasting entity update to cluster", e);
			} catch (RemoteException e) {
			}
			return;
		}
	}

	/**
	 * Hash of the primary key, or 0 when no key is set or it cannot be read. Wrappers with equal
	 * keys hash alike, matching hasSamePrimaryKey.
	 */
	public int hashCode() {
		try {
			Object primaryKey = getPrimaryKey_X();

			return primaryKey == null ? 0 : primaryKey.hashCode();
		} catch (RemoteException e) {
			return 0;
		}
	}

	/**
	 * Sets a one-to-one relationship field. Ownership is taken through __allocateCoreInstance and
	 * released on the core instance, which may differ from this wrapper. Inside a transaction the
	 * core instance is registered with it; without one, saveState runs immediately.
	 */
	public void __updateOneToOne(String name, Object value) {
		ThreadState state = ThreadState.getCurrentState();
		boolean reentrant = __allocateCoreInstance(state, 90000, true);
		EntityEJBObject coreInstance = __getCoreInstance();

		try {
			ApplicationServerTransaction tx = null;

			try {
				tx = (ApplicationServerTransaction) ApplicationServer
						.getInstance().getTransactionManager().getTransaction();
			} catch (SystemException systemException) {
			}

			if (tx != null) {
				tx.registerBeanUnchecked(coreInstance);
			}

			__updateOneToOneCore(name, value);

			if (tx == null) {
				try {
					// No transaction, so the state is saved right away
					saveState(null);
				} catch (SQLException e) {
					throw EJBUtils.createEJBException(e);
				} catch (RemoteException e) {
					throw EJBUtils.createEJBException(e);
				}
			}
		} finally {
			coreInstance.endCallLocal(reentrant);
		}
	}

	/**
	 * Base behaviour rejects every field name with an EJB exception.
	 */
	public void __updateOneToOneCore(String name, Object value) {
		throw EJBUtils.createEJBException("Unknown cmr-field: '" + name + "'");
	}

	/**
	 * Checks that the entity still exists before it joins a relationship. It returns at once if
	 * the context has not executed SQL yet, or if a bean is attached and the context is not lazy.
	 * Otherwise it loads lazy state and reactivates while owning the object. Not-found, I/O, class
	 * and SQL failures are printed and end in IllegalArgumentException; other RemoteExceptions
	 * become EJB exceptions.
	 */
	public void __confirmAlive() {
		try {
			if (context != null && !context.isSqlExecuted())
				return;

			if (context != null && getEntityBean() != null
					&& !context.isLazy())
				return;

			boolean reentrant = startCallLocal(ThreadState.getCurrentState(),
					90000, true);

			try {
				if (context != null && context.isLazy()) {
					loadState(transaction);
				}

				reActivateNew();
			} finally {
				endCallLocal(reentrant);
			}

			return;
		} catch (javax.ejb.NoSuchObjectLocalException e) {
			System.err.println("__confirmAlive " + e);
		} catch (java.rmi.NoSuchObjectException e) {
			System.err.println("__confirmAlive " + e);
		} catch (java.rmi.RemoteException e) {
			throw EJBUtils.createEJBException(e.toString(), e);
		} catch (javax.ejb.NoSuchEntityException e) {
			System.err.println("__confirmAlive " + e);
		} catch (java.io.IOException e) {
			System.err.println("__confirmAlive " + e);
		} catch (java.lang.ClassNotFoundException e) {
			System.err.println("__confirmAlive " + e);
		} catch (java.sql.SQLException e) {
			System.err.println("__confirmAlive " + e);
		}

		throw new IllegalArgumentException("Entity '"
				+ this
				+ "' has been removed, only valid/live entities can be added");
	}

	abstract public Throwable __removeCore(ThreadState thread, Throwable ex,
			boolean isRemoteHome) throws RemoveException, RemoteException;

	/**
	 * Removes the entity through its core instance; NoSuchObjectException or
	 * NoSuchObjectLocalException means it is already removed and is silently accepted.
	 */
	public void __removeIfAlive() throws RemoteException, RemoveException {
		ThreadState state = ThreadState.getCurrentState();

		try {
			boolean inCall = __allocateCoreInstance(state, 90000, true);
			EntityEJBObject coreInstance = __getCoreInstance();

			try {
				// __removeCore reports failures through its return value; only RuntimeException
				// and Error are rethrown here, and any other returned Throwable is dropped.
				Throwable t = coreInstance.__removeCore(state, null, false);

				if (t instanceof RuntimeException)
					throw (RuntimeException) t;
				else if (t instanceof Error)
					throw (Error) t;
			} finally {
				coreInstance.endCallLocal(inCall);
			}
		} catch (NoSuchObjectException e) {
		} catch (javax.ejb.NoSuchObjectLocalException e) {
		} // Its removed

	}

	public boolean __isRemoved() {
		return __isRemoved(transaction);
	}

	/**
	 * Detects removal by forcing a load. With no context or no bean it reactivates while owning
	 * the object and registers with the given transaction; with a lazy context it loads state.
	 * Not-found, I/O, class and SQL failures all count as removed, while other RemoteExceptions
	 * become EJB exceptions.
	 */
	public boolean __isRemoved(ApplicationServerTransaction transaction) {
		try {
			if (context == null || getEntityBean() == null) {
				boolean reentrant = startCallLocal(
						ThreadState.getCurrentState(), 90000, true);

				try {
					reActivateNew();

					if (transaction != null) {
						try {
							transaction.registerBean(this);
						} catch (RollbackException e) {
							throw EJBUtils.createEJBException(e.toString(), e);
						}
					}
				} finally {
					endCallLocal(reentrant);
				}

				return false;
			} else if (context.isLazy()) {
				loadState(this.transaction);
				return false;
			}

			return false;
		} catch (javax.ejb.NoSuchObjectLocalException e) {
			return true;
		} catch (java.rmi.NoSuchObjectException e) {
			return true;
		} catch (java.rmi.RemoteException e) {
			throw EJBUtils.createEJBException(e.toString(), e);
		} catch (javax.ejb.NoSuchEntityException e) {
			return true;
		} catch (java.io.IOException e) {
			return true;
		} catch (java.lang.ClassNotFoundException e) {
			return true;
		} catch (java.sql.SQLException e) {
			return true;
		}
	}

	/**
	 * Takes ownership of this wrapper and makes sure a bean is attached. It returns straight away
	 * when a non-lazy bean is present or the context has not executed SQL. If a trail exists after
	 * loading, ownership moves to the last object of the trail: its flag is returned and this
	 * wrapper's call is ended in finally. A loading failure also ends this wrapper's call before
	 * the exception escapes.
	 */
	public boolean __allocateCoreInstance(ThreadState state, long timeout,
			boolean overrideReentrant) {
		boolean inCall = startCallLocal(state, timeout, overrideReentrant);
		boolean undoInCall = false;

		try {
			if (context != null && getEntityBean() != null
					&& !context.isLazy())
				return inCall;

			if (context != null && !context.isSqlExecuted())
				return inCall;

			undoInCall = true;

			try {
				// A lazy context is completed by loadState and a missing one rebuilt by
				// reActivateNew; a non-lazy context without a bean is left as it is.
				if (context != null && context.isLazy())
					loadState(transaction);
				else if (context == null)
					reActivateNew();
			} catch (java.rmi.RemoteException e) {
				throw EJBUtils.createEJBException(e);
			} catch (java.io.IOException e) {
				throw EJBUtils.createEJBException(e);
			} catch (java.lang.ClassNotFoundException e) {
				throw EJBUtils.createEJBException(e);
			} catch (java.sql.SQLException e) {
				throw EJBUtils.createEJBException(e);
			}

			if (__getTrail() != null) {
				EntityEJBObject trail = __getTrail();

				while (trail.__getTrail() != null)
					trail = trail.__getTrail();

				return trail.startCallLocal(state, timeout, overrideReentrant);
			}

			undoInCall = false;

			return inCall;
		} finally {
			if (undoInCall) {
				endCallLocal(inCall);
			}
		}
	}

	/**
	 * Follows __getTrail links to the last object, or returns this wrapper when it has no trail;
	 * no cycle check is made, so the chain must end.
	 */
	public EntityEJBObject __getCoreInstance() {
		if (__getTrail() == null)
			return this;
		else {
			EntityEJBObject current = __getTrail();

			while (current.__getTrail() != null)
				current = current.__getTrail();

			return current;
		}
	}

	abstract protected EntityEJBObject __getTrail();

	public EJBObject __getRemoteObject() {
		return null;
	}

	/**
	 * Compares primary keys with equals. It is false for null or non-entity arguments, or when a
	 * key cannot be read, and this object's key must be non-null.
	 */
	public boolean hasSamePrimaryKey(Object object) {
		if (object != null && (object instanceof EntityEJBObject)) {
			try {
				if (!getPrimaryKey_X().equals(
						((EntityEJBObject) object).getPrimaryKey_X()))
					return false;

				return true;
			} catch (RemoteException e) {
				return false;
			}
		}

		return false;
	}

	public void reActivateNew_tt() throws java.rmi.RemoteException {
		reActivateNew();
	}

	/**
	 * Reactivation that also loads state.
	 */
	protected void reActivateNew() throws java.rmi.RemoteException {
		reActivateNew(true);
	}

	protected void reActivateNewLocal() {
		reActivateNewLocal(true);
	}

	/**
	 * Local form of reactivation, with the home installed as context container around
	 * OC4J_reActivateNew and restored afterwards. Not-found conditions are reported as
	 * NoSuchObjectLocalException with the original as cause; other exceptions become EJB
	 * exceptions.
	 */
	protected void reActivateNewLocal(boolean aLoadRequired) {
		ThreadState state = ThreadState.getCurrentState();
		ContextContainer previousContainer = state.contextContainer;
		try {
			state.contextContainer = getMyHome();
			OC4J_reActivateNew(state, aLoadRequired);
		} catch (NoSuchObjectLocalException e) {
			throw e;
		} catch (NoSuchObjectException e) {
			throw (NoSuchObjectLocalException) new NoSuchObjectLocalException(
					e.getMessage()).initCause(e);
		} catch (javax.ejb.NoSuchEntityException e) {
			throw (NoSuchObjectLocalException) new NoSuchObjectLocalException(
					e.getMessage()).initCause(e);
		} catch (Exception e) {
			throw EJBUtils.createEJBException(e);
		} finally {
			state.contextContainer = previousContainer;
		}
	}

	/**
	 * Remote form of reactivation. Not-found conditions become java.rmi.NoSuchObjectException with
	 * the original in detail, which __isRemoved and __removeIfAlive treat as removed; other
	 * exceptions are wrapped in RemoteException.
	 */
	public void reActivateNew(boolean aLoadRequired)
			throws java.rmi.RemoteException {

		ThreadState state = ThreadState.getCurrentState();
		ContextContainer previousContainer = state.contextContainer;
		try {
			state.contextContainer = getMyHome();
			OC4J_reActivateNew(state, aLoadRequired);
		} catch (NoSuchObjectException e) {
			throw e;
		} catch (NoSuchObjectLocalException e) {
			java.rmi.NoSuchObjectException nso = new java.rmi.NoSuchObjectException(
					e.getMessage());
			nso.detail = e;
			throw nso;
		} catch (javax.ejb.NoSuchEntityException e) {
			java.rmi.NoSuchObjectException nso = new java.rmi.NoSuchObjectException(
					e.getMessage());
			nso.detail = e;
			throw nso;
		} catch (Exception e) {
			throw new RemoteException(e.getMessage(), e);
		} finally {
			state.contextContainer = previousContainer;
		}
	}

	// Subclass hook that reactivates the bean for the given thread state
	abstract protected void OC4J_reActivateNew(ThreadState state,
			boolean aLoadRequired) throws Exception;

	abstract public void remove_X() throws RemoveException, RemoteException;

	abstract public void setPK_X(Object primaryKey);

	abstract public Object getPrimaryKey_X() throws RemoteException;

	public void updateFieldsBeforeLoadState() {
	}

	abstract public boolean getDelayUpdatesUntilCommit();

	/**
	 * Bean instance from the context, or null without one.
	 */
	protected EnterpriseBean _getEnterpriseBeanObject() {
		if (null == this.context) {
			return null;
		}

		return this.context.getObject();
	}

	/**
	 * When the context is lazy, loads state under the thread's current transaction; the context
	 * must not be null. Not-found conditions escape as NoSuchObjectLocalException. Other failures
	 * are printed and passed to _setRollbackTransaction, and unless isSetMethodException is set
	 * they are replaced by an EJB exception. That exception is returned as the pending exception
	 * rather than thrown.
	 */
	protected Throwable __doLoadStateLocal(ThreadState thread,
			boolean booleanTxMsg, boolean isSetMethodException,
			boolean ejb30Compatibility, boolean isThrowsRemoteException,
			Throwable methodException) {
		if (this.context.isLazy()) {
			try {
				loadState((ApplicationServerTransaction) ApplicationServer
						.getInstance().getTransactionManager()
						.getTransaction());
			} catch (javax.ejb.NoSuchEntityException e) {
				throw new NoSuchObjectLocalException(e.getMessage());
			} catch (java.rmi.NoSuchObjectException e) {
				throw new NoSuchObjectLocalException(e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				methodException = _setRollbackTransaction(thread, e,
						isSetMethodException, true, booleanTxMsg,
						ejb30Compatibility, isThrowsRemoteException);
				if (!isSetMethodException)
					methodException = EJBUtils
							.createEJBException("Error loading state: " + e, e);

			}
		}

		return methodException;
	}

	/**
	 * Remote counterpart of __doLoadStateLocal. Not-found conditions become
	 * java.rmi.NoSuchObjectException, the fallback pending exception is a remote exception, and
	 * false instead of true is passed to _setRollbackTransaction.
	 */
	protected Throwable __doLoadStateRemote(ThreadState thread,
			boolean booleanTxMsg, boolean isSetMethodException,
			boolean ejb30Compatibility, boolean isThrowsRemoteException,
			Throwable methodException) throws java.rmi.NoSuchObjectException {
		if (this.context.isLazy()) {
			try {
				loadState((ApplicationServerTransaction) ApplicationServer
						.getInstance().getTransactionManager()
						.getTransaction());
			} catch (javax.ejb.NoSuchEntityException e) {
				throw new java.rmi.NoSuchObjectException(e.getMessage());
			} catch (java.rmi.NoSuchObjectException e) {
				throw new java.rmi.NoSuchObjectException(e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				methodException = _setRollbackTransaction(thread, e,
						isSetMethodException, false, booleanTxMsg,
						ejb30Compatibility, isThrowsRemoteException);
				if (!isSetMethodException)
					methodException = new OracleRemoteException(
							"Error loading state: " + e, e);

			}
		}

		return methodException;
	}

	/**
	 * Unchecked failures mark the context for discard; checked exceptions leave it reusable.
	 */
	protected void __handleSystemException(Throwable t) {
		if (this.context != null
				&& (t instanceof RuntimeException || t instanceof Error)) {
			this.context.setToBeDiscarded(true);
		}
	}

	/**
	 * Local callers get startCall's RemoteException as an EJB exception.
	 */
	public final boolean startCallLocal(ThreadState state, long timeout,
			boolean overrideReentrant) {
		try {
			return startCall(state, timeout, overrideReentrant);
		} catch (RemoteException e) {
			throw EJBUtils.createEJBException(e);
		}
	}

	public final void endCallLocal(boolean inCall) {
		try {
			endCall(inCall);
		} catch (RemoteException e) {
			throw EJBUtils.createEJBException(e);
		}
	}

	abstract protected boolean OC4J_isRecursive();

	/**
	 * Grants the calling thread exclusive use of this object. A thread proceeds when no other
	 * thread owns the object and the object is free of a transaction or bound to the thread's
	 * current one. Otherwise it records what it waits for, checks for deadlock, queues itself, and
	 * blocks until notifyNextCaller makes it currentCaller. The result is true when the thread
	 * already owned the object, which tells endCall to keep ownership.
	 */
	public final boolean startCall(ThreadState state, long timeout,
			boolean overrideReentrant) throws RemoteException {
		boolean inCall;

		// A nested call by the owning thread is refused unless the bean is recursive or the caller
		// overrides the check; this read happens outside the monitor.
		if ((inCall = currentCaller == state) && !OC4J_isRecursive()
				&& !overrideReentrant)
			throw new OracleRemoteException("Recursive call to non-reentrant bean");

		boolean wait = false;
		ThreadState otherState = null;
		RemoteException exception = null;

		synchronized (this) {
			Transaction tx = null;

			try {
				tx = ApplicationServer.getInstance().getTransactionManager()
						.getTransaction();
			} catch (javax.transaction.SystemException systemException) {
			}

			if ((currentCaller == null || currentCaller == state)
					&& (transaction == null || transaction == tx))
				currentCaller = state;
			else {
				wait = true;

				// The thread waited for is the one inside the call or, when the object is idle but
				// bound to another transaction, that transaction's thread.
				if (currentCaller != null)
					otherState = currentCaller;
				else
					otherState = transaction.getThreadState();

				state.waitingForState = otherState;
				state.waitingForResource = this;

				boolean deadlock = true;

				// Follow the chain of waiting threads; getting back to ourselves
				// means a deadlock, otherwise we join the wait queue
				do {
					// Example: A wants this object, which B holds. If B waits for something A
					// holds, the first step moves to A, which is state, and deadlock is reported.
					// If the chain ends at a thread that waits for nothing, A is appended to the
					// queue tail instead.
					if ((otherState = otherState.waitingForState) == null) {
						if (waitingState == null)
							waitingState = state;
						else {
							ThreadState queue;

							for (queue = waitingState; queue.waitingState != null; queue = queue.waitingState) {
								;
							}

							queue.waitingState = state;
						}

						deadlock = false;
						break;
					}
				} while (otherState != state);

				// The thread waited for is interrupted with the chain message so it can fail out
				// of its own wait. Any transaction here is marked rollback-only, and this thread
				// throws without being queued.
				if (deadlock) {
					String message = state.getChainMessage();

					state.waitingForState.interruptMessage = message;
					state.waitingForState.thread.interrupt();

					state.waitingForState = null;
					state.waitingForResource = null;

					exception = new DeadlockException("Deadlock detected: "
							+ message);

					if (tx != null) {
						EJBTransactionManager.getInstance()
								.setContainerRollbackOnly();
					}

					throw exception;
				}
			}
		}

		// Waiting happens on the ThreadState, outside this object's monitor, so notifyNextCaller
		// can lock the waiter, set notified and wake it.
		if (wait) {
			try {
				try {
					// A timeout of 0 waits without a deadline.
					long waitStart = timeout > 0 ? System.currentTimeMillis()
							: 0;
					synchronized (state) {
						for (;;)
							if (state.notified) {
								break;
							} else {
								try {
									state.wait(timeout);

									// A wake-up without handover only fails once the total wait
									// exceeds timeout. With timeout 90000 and a start at t, a
									// spurious wake at t+30000 waits another full 90000 and fails
									// at t+120000; the message then reports 90 seconds.
									if (!state.notified
											|| currentCaller != state)
										if (timeout > 0
												&& waitStart + timeout < System
														.currentTimeMillis()) {
											if (otherState == null)
												otherState = currentCaller;

											if (otherState != null)
												exception = new DeadlockException(
														"Deadlock detected, timing out call after "
																+ timeout
																/ 1000
																+ " seconds wait for "
																+ otherState.thread);
											else
												exception = new DeadlockException(
														"Deadlock detected, timing out call after "
																+ timeout
																/ 1000
																+ " seconds wait");
											break;
										}
								} catch (InterruptedException e) {
									// An interrupt without a message is not a deadlock notice, so
									// waiting resumes. One carrying a message came from a thread
									// that found a cycle through this one, so the call fails with
									// that message and marks its transaction rollback-only.
									String message = state.interruptMessage;

									state.interruptMessage = null;

									if (message == null)
										continue;

									exception = new DeadlockException(message);

									if (ApplicationServer
											.getInstance()
											.getTransactionManager()
											.getTransaction() != null)
										EJBTransactionManager.getInstance()
												.setContainerRollbackOnly();
									break;
								}
							}
					}
				} catch (Throwable t) {
					exception = new OracleRemoteException("Internal error", t);
				}
			} finally {
				// The thread always leaves the queue here. A waiter that failed but was handed
				// ownership meanwhile keeps it, drops the exception and proceeds; without an
				// exception it must have been notified.
				synchronized (this) {
					if (!state.notified && exception == null)
						throw new InternalError("Werent notified");

					state.notified = false;

					removeWaiting(state);

					if (currentCaller != state) {
						if (exception != null) {
							try {
								if (ApplicationServer.getInstance()
										.getTransactionManager()
										.getTransaction() != null)
									EJBTransactionManager.getInstance()
											.setContainerRollbackOnly();
							} catch (SystemException systemException) {
							}
							;
							state.waitingForResource = null;
							state.waitingForState = null;

							throw exception;
						} else
							throw new InternalError(
									"Error in startCall: concurrency integrity breached (state was "
											+ currentCaller + ", not " + state
											+ ")");
					}
				}
			}

			state.waitingForResource = null;
			state.waitingForState = null;
		}

		// Invariant: every normal return leaves the calling thread as currentCaller.
		if (currentCaller != state)
			throw new InternalError("Current caller wasnt state (" + state
					+ " vs " + currentCaller + ") for " + this);

		startCallInit();
		return inCall;
	}

	public final synchronized void endCall(boolean inCall)
			throws RemoteException {
		endCall(inCall, true);
	}

	/**
	 * A nested call leaves ownership with the outer call. Otherwise, with no transaction bound,
	 * ownership goes straight to the next waiter. With a transaction bound, only currentCaller is
	 * cleared: more calls from that transaction can enter, and waiters stay blocked until
	 * endTransaction or removeAfterTransaction releases it.
	 */
	public final synchronized void endCall(boolean inCall,
			boolean withClustering) throws RemoteException {
		if (inCall)
			return;

		if (transaction == null) { // No tx active
			notifyNextCaller();
		} else {
			currentCaller = null;
		}
	}

	/**
	 * Unlinks the state from the queue whether it is the head or further down, then clears its
	 * link; a state not in the queue leaves the queue unchanged.
	 */
	protected synchronized void removeWaiting(ThreadState state) {
		if (waitingState == state)
			waitingState = state.waitingState;

		for (ThreadState other = waitingState; other != null; other = other.waitingState) {
			if (other.waitingState == state) {
				other.waitingState = state.waitingState;
				break;
			}
		}

		state.waitingState = null;
	}

	/**
	 * Makes the queue head currentCaller before waking it, so no other thread can enter in
	 * between, and clears its waiting links. The head stays queued until it removes itself in
	 * startCall. Every caller shown holds this object's monitor.
	 */
	private final void notifyNextCaller() {
		if (waitingState == null)
			currentCaller = null;
		else {
			synchronized (waitingState) {
				waitingState.waitingForState = null;
				waitingState.waitingForResource = null;

				currentCaller = waitingState;
				waitingState.notified = true;
				waitingState.notify();
			}
		}
	}

}

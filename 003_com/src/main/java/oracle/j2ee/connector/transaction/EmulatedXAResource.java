package oracle.j2ee.connector.transaction;

import com.dorbevel.server.SinglePhaseResource;

import javax.resource.ResourceException;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.ManagedConnection;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * EmulatedXAResource emulates an XAResource on top of the local transaction
 * of the connection managed by the ManagedConnection.
 *
 * @hidden
 */

public class EmulatedXAResource implements XAResource,
	com.dorbevel.server.SinglePhaseResource {

	private final String NULL_XID = "LRCO: Xid cannot be NULL!";
	private final String COMMIT_FAIL = "LRCO: 1PC commit failed!";
	private final String ROLLBACK_FAIL = "LRCO: 1PC rollback failed!";
	private final String START_FAIL = "LRCO: start failed!";
	private final String CANT_FORGET = "LRCO: Nothing to forget!";
	private final String NULL_MC = "LRCO: Managed Connection cannot be NULL!";
	private final String NO_LT_IN_PROGRESS = "LRCO: No Local Txn in progress!";

	private ManagedConnection m_managedConnection;
	private LocalTransaction m_localTxn;

	/**
	 * Constructor takes a Managed Connection
	 *
	 * @param mc
	 *            The Managed Connection.
	 *
	 * @exception IllegalArgumentException
	 *                mc cannot be NULL.
	 */
	public EmulatedXAResource (ManagedConnection mc) {
		// Starts with no local transaction, so activeLT() stays false until start() is called with
		// TMNOFLAGS.
		reset();

		if (mc == null)
			throw new IllegalArgumentException
				("LRCO: ManagedConnection cannot be null!");

		m_managedConnection = mc;
	}

	/**
	 * commit the transaction associated with the Xid on the managed connection
	 *
	 * @param xid
	 *            Global transaction identifier for the transaction to be
	 *            committed.
	 * @param onePhase
	 *            true if the transaction manager is requesting a 1pc
	 *            optimization
	 *
	 * @exception XAException
	 *                Raised on failure while committing the transaction.
	 *  */
	public void commit (Xid xid, boolean onePhase) throws XAException {
		if (xid == null)
			ThrowXAExc (NULL_XID, XAException.XAER_NOTA);

		// Only a one-phase commit does work here. A two-phase commit finds nothing left to do,
		// because prepare() has already committed the local transaction.
		if (onePhase) {
			if (!activeLT())
				ThrowXAExc (NO_LT_IN_PROGRESS,
						XAException.XAER_RMERR);

			try {
				m_localTxn.commit ();
			}
			catch (ResourceException re) {
				ThrowXAExc (COMMIT_FAIL, XAException.XAER_RMERR);
			}
			finally {
				// Runs even when the commit fails, so the local transaction is always dropped. A
				// later commit or rollback then fails with XAER_RMERR.
				reset();
			}

			return;
		}

		// If not 1pc, do nothing.
	}

	/**
	 * Ends the association with the transaction branch. Only the xid is
	 * checked.
	 *
	 * @param xid
	 *            Global transaction identifier.
	 * @param flags
	 *            XAResource end flags.
	 *
	 * @exception XAException
	 *                Raised if xid is NULL.
	 */
	public void end (Xid xid, int flags) throws XAException {
		if (xid == null)
			ThrowXAExc (NULL_XID, XAException.XAER_NOTA);
	}

	/**
	 * Tell the resource manager to forget about a heuristically completed
	 * transaction branch. Always fails, there is nothing to forget.
	 *
	 * @param xid
	 *            Global transaction identifier for the heuristically completed
	 *            transaction to be forgotten.
	 *
	 * @exception XAException
	 *                Always raised.
	 */

	public void forget (Xid xid) throws XAException {
		// No heuristic outcome is ever recorded, so forget() always fails with XAER_PROTO.
		ThrowXAExc (CANT_FORGET, XAException.XAER_PROTO);
	}

	/**
	 * prepare for and do the 1pc commit on the local xa resource. On failure,
	 * throw an XAException. xid is only checked for NULL.
	 *
	 * @param xid
	 *            Global transaction identifier for the transaction to be
	 *            committed.
	 *
	 * @exception XAException
	 *                Raised on failure while committing the transaction.
	 */
	public int prepare (Xid xid) throws XAException {
		if (xid == null)
			ThrowXAExc (NULL_XID, XAException.XAER_NOTA);

		if (!activeLT())
			ThrowXAExc (NO_LT_IN_PROGRESS, XAException.XAER_RMERR);

		try {
			// prepare() commits for real. After this, the branch cannot be rolled back, and a
			// failed commit here also resets state, so a following rollback() reports no local
			// transaction.
			m_localTxn.commit ();
		}
		catch (ResourceException re) {
			ThrowXAExc (COMMIT_FAIL, XAException.XAER_RMERR);
		}
		finally {
			reset();
		}

		// XA_OK rather than XA_RDONLY, so the transaction manager still calls commit(xid, false),
		// which returns without doing anything.
		return XA_OK;
	}

	/**
	 * Get a list of prepared transaction branches from the resource manager.
	 * we dont support prepared branch recovery; so simply return an empty list.
	 *
	 * @param flag
	 *            One of the flag values TMSTARTRSCAN or TMENDRSCAN, or NOFLAGS
	 * @return Xid Zero length array.
	 */

	public Xid[] recover (int flag) throws XAException {
		// Nothing survives prepare(), because it commits at once, so there is never an in-doubt
		// branch to report.
		return new Xid[0];
	}

	/**
	 * rollback the 1pc commit on the local xa resource. On failure, throw an
	 * XAException. xid is only checked for NULL.
	 *
	 * @param xid
	 *            Global transaction identifier to be rolled back.
	 *
	 * @exception XAException
	 *                Raised on failure while rolling back the transaction.
	 */

	public void rollback (Xid xid) throws XAException {
		if (xid == null)
			ThrowXAExc (NULL_XID, XAException.XAER_NOTA);

		if (!activeLT())
			ThrowXAExc (NO_LT_IN_PROGRESS, XAException.XAER_RMERR);

		try {
			m_localTxn.rollback ();
		}
		catch (ResourceException re) {
			ThrowXAExc (ROLLBACK_FAIL, XAException.XAER_RMERR);
		}
		finally {
			// As in commit(), the local transaction is cleared whether or not the rollback
			// succeeded.
			reset();
		}
	}

	/**
	 * start managing a transaction branch. A local transaction is begun
	 * only when flags is TMNOFLAGS.
	 *
	 * @param xid
	 *            Global transaction identifier for the to be associated with.
	 *            For our purposes, this is only checked for NULL.
	 * @param flags
	 *            One of the following flags: TMNOFLAGS, TMRESUME or TMJOIN.
	 *
	 * @exception XAException
	 *                Raised on failure while starting the transaction.
	 */
	public void start (Xid xid, int flags) throws XAException {
		if (xid == null)
			ThrowXAExc (NULL_XID, XAException.XAER_NOTA);

		try {
			// TMJOIN and TMRESUME begin nothing and keep using whatever local transaction is
			// already held.
			if (flags == XAResource.TMNOFLAGS)
				beginLT();
		}
		catch (ResourceException re) {
			// This also covers a null managed connection, which beginLT() turns into a
			// ResourceException.
			ThrowXAExc (START_FAIL, XAException.XAER_RMERR);
		}
	}

	/**
	 * this is a no-op. it always returns false.
	 *
	 * @exception XAException
	 *                Raised on failure while setting the transaction timeout
	 *                value.
	 */
	public boolean setTransactionTimeout (int to) throws XAException {
		return false;
	}

	/**
	 * this is a no-op. it always returns zero.
	 *
	 * @return int The default transaction timeout value - sets to zero.
	 * @exception XAException
	 *                Raised on failure to retrieve transaction timeout value.
	 */
	public int getTransactionTimeout () throws XAException {
		return 0;
	}

	/**
	 * Asks the resource manager if it is the same as xaResource, that is,
	 * whether both use the same managed connection.
	 * 
	 * @param xaRes
	 *            The xa resource to check if it is same as this resource
	 *            manager instance.
	 * @return bool
	 *         <ul>
	 *         <li>true - if xaResource is same as this resource manager
	 *         instance.</li>
	 *         <li>false - if xaResource is not same as this resource manager
	 *         instance.</li>
	 *         </ul>
	 *
	 * @exception XAException
	 *                Raised if a managed connection is NULL.
	 */
	public boolean isSameRM (XAResource xaRes) throws XAException {

		// Only another EmulatedXAResource can match, and only through equals() on the two managed
		// connections.
		if (!(xaRes instanceof EmulatedXAResource))
			return false;

		// if their managed connections are the same, they must be.

		return getMC().equals
				(((EmulatedXAResource) xaRes) .getMC());
	}

	/**
	 * throws an XAException
	 *
	 * @param logMsg
	 *            Error message
	 * @param errCode
	 *            XAException error code
	 */
	private void ThrowXAExc (String logMsg, int errCode) throws XAException {
		XAException xaException = new XAException (logMsg);
		// The String constructor leaves errorCode unset, so it is filled in before throwing.
		xaException.errorCode = errCode;
		throw xaException;

	}

	/**
	 * get the ManagedConnection associated with the Local Transaction
	 * Coordinator.
	 *
	 * @exception XAException
	 *                Raised if the managed connection is NULL.
	 */
	ManagedConnection getMC () throws XAException {
		if (m_managedConnection == null)
			ThrowXAExc (NULL_MC, XAException.XAER_RMERR);
		return m_managedConnection;
	}

	/**
	 * begins an emulated transaction.
	 */
	synchronized void beginLT () throws ResourceException {
		try {
			if (m_localTxn == null) {
				ManagedConnection mc = getMC ();
				// The local transaction is fetched once and reused by each begin() until reset()
				// clears it.
				m_localTxn = mc.getLocalTransaction ();
			}
		}
		catch (XAException xe) {
			// The XAException from getMC() is turned into a ResourceException, so start() reports
			// it as START_FAIL.
			throw new ResourceException ();
		}
		m_localTxn.begin ();
	}

	synchronized boolean activeLT () {
		return (m_localTxn != null);

	}

	/**
	 * Clears the reference only and does not end any transaction. The next start() with TMNOFLAGS
	 * fetches a fresh one from the connection.
	 */
	public void reset () {
		m_localTxn = null;

	}
}

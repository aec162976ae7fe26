package oracle.as.j2ee.transaction.tpc;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import oracle.j2ee.transaction.TransactionMessages;
import oracle.j2ee.util.TraceLogger;

/**
 * A branch of a global transaction: an XA resource together with its branch xid.
 */
public class Branch {

    /**
     * Branch state is replaced, not mutated: each status change builds a new XAState, so a
     * previously returned XAState keeps the old value.
     */
    private GlobalTransaction m_transaction;
    private XAResource        m_xaResource;
    private Xid               m_xid;
    private RMId              m_rid;
    private XAState           m_state;
    /**
     * Only ever incremented here; callers decide when retries stop.
     */
    private int               m_retryCount;

    private static Logger    m_logger = TraceLogger.getLogger(Branch.class);

    /**
     * Holds the XA error from the last operation; null until one is recorded.
     */
    private XAException m_exception;

    /**
     * Create a new branch.
     * 
     * @param transaction
     *            The containing global transaction.
     * @param xaResource
     *            The XA resource.
     * @param xid
     *            The branch xid.
     * @param rid
     *            Id of the Resource Manager running on this container.
     * @param initialState
     *            Initial state for the new branch.
     */
    Branch(GlobalTransaction transaction, XAResource xaResource, Xid xid,
           RMId rid, int initialState) {
        m_transaction = transaction;
        m_xaResource = xaResource;
        m_xid = xid;
        m_rid = rid;
        m_state = new XAState(initialState);
        m_exception = null;
    }

    /**
     * Get the JTS global transaction containing this branch.
     * 
     * @return The JTS global transaction containing this branch.
     */
    public GlobalTransaction getTransaction() {
        return m_transaction;
    }

    /**
     * Get the xid for this branch.
     * 
     * @return The xid for this branch.
     */
    public Xid getXid() {
        return m_xid;
    }

    /**
     * Gets the XAResource for this branch.
     * 
     * @return The XAResource for this branch.
     */
    public XAResource xaResource() {
        return m_xaResource;
    }

    /**
     * Sets the XAResource for this branch.
     * 
     * @param xaResource
     *            The XAResource for this branch.
     */
    public void setXaResource(XAResource xaResource) {
        m_xaResource = xaResource;
    }

    /**
     * Get the ID of the RM associated with this Branch.
     * 
     * @return The ID of the RM associated with this Branch.
     */
    public RMId getRmId() {
        return m_rid;
    }

    /**
     * Sets the ID of the RM associated with this branch.
     * 
     * @param rid
     *            The ID of the RM associated with this Branch.
     */
    public void setRMId(RMId rid) throws Store.StoreException {
        m_rid = rid;
    }

    /**
     * Get the state of this branch.
     * 
     * @return The state of this branch.
     */
    public int status() {
        return m_state.getState();
    }

    /**
     * Sets the state of this branch.
     * 
     * @param newState
     *            The new state of this branch.
     */
    public void setStatus(int newState) {
        // Unlike the two-argument form, this leaves the stored exception as it was.
        m_state = new XAState(newState);
    }

    /**
     * Get the XAState of this branch.
     * 
     * @return The XAState of this branch.
     */
    public XAState getXAState() {
        return m_state;
    }

    /**
     * Set the XA exception associated with the last operation on this branch.
     */
    public void setException(XAException exception) {
        m_exception = exception;
    }

    /**
     * Get the XA exception associated with the last operation on this branch.
     * 
     * @return The XA exception resulting from the last XA operation on this branch.
     */
    public XAException getException() {
        return m_exception;
    }

    /**
     * Determine if this is a one-phase-commit transaction.
     * 
     * @return <code>true</code> if this is a one-phase-commit transaction;
     *         <code>false</code> otherwise.
     */
    boolean isOnePhase() {
        // Always false for a plain branch, so the one-phase path is never chosen from this class.
        return false;
    }

    /**
     * Sets the state of this branch.
     * 
     * @param newState
     *            The new state of this branch.
     * @param lastResult
     *            The result of the last XA command on this branch.
     */
    void setStatus(int newState, XAException lastResult)
            throws Store.StoreException {
        m_state = new XAState(newState);
        m_exception = lastResult;
    }

    /**
     * Increments retry count.
     */
    void incrementRetryCount() {
        m_retryCount++;
    }

    /**
     * Get retry count.
     * 
     * @return Retry count.
     */
    int getRetryCount() {
        return m_retryCount;
    }

    /**
     * Clears the XA resource of this branch.
     */
    public void resetResource() throws Store.StoreException {
        setXaResource(null);
    }

    /**
     * Acts on this branch for the specified event depending on current state of
     * the branch.
     * 
     * @param event
     *            The event to perform on this branch: 0 prepare, 1 commit,
     *            2 one-phase commit, 3 rollback, 4 forget.
     * @return The vote returned by prepare; 0 for the other events.
     */
    public int act(int event) throws XAException {

        // Only prepare sets a vote; commit, rollback and forget return 0, and XA errors from the
        // resource propagate to the caller.
        int xaVote = 0;

        switch (event) {
        case XAState.ACTION_PREPARE:
            logMsg("Prepare");
            xaVote = m_xaResource.prepare(m_xid);

            break;

        case XAState.ACTION_COMMIT:
            // Commit is skipped when the branch is already in XAS_COMPLETED_RDONLY, so the resource
            // is not asked to commit twice.
            if (getXAState().getState() != XAState.XAS_COMPLETED_RDONLY) {
                logMsg("Commit");
                m_xaResource.commit(m_xid, false);
            }
            break;

        case XAState.ACTION_COMMIT1:
            logMsg("Commit1");
            // The true flag asks the resource to commit in one phase without a prior prepare.
            m_xaResource.commit(m_xid, true);
            break;

        case XAState.ACTION_ROLLBACK:
            logMsg("Rollback");
            m_xaResource.rollback(m_xid);
            break;

        // Other event numbers fall through the switch and do nothing, returning 0.
        case XAState.ACTION_FORGET:
            logMsg("Forget");
            m_xaResource.forget(m_xid);
            break;
        }

        return xaVote;
    }

    /**
     * Get the string representation for debugging purpose.
     * 
     * @return The string representation of this branch.
     */
    public String toString() {
        // An empty code in the output means no exception was recorded.
        String excStr = ((m_exception == null) ? "" : m_exception.errorCode +
                                                       "");

        return "[" + m_xaResource + ", " + m_xid + ", " + m_rid + ", "
                + "state=" + m_state.toString() + ", exception error code="
                + excStr + "]";
    }

    private void logMsg(String msg) {
        // The message is always built even when FINE logging is disabled.
        m_logger.log(Level.FINE, TransactionMessages.getTraceMsgInvokeResource(m_logger, Level.FINE,
                                                                         m_xaResource,
                                                                         m_xid,
                                                                         msg));
    }
}

/*
 * Carries a caller's transaction across a remote call and back. Before the outgoing call,
 * getCallerTransactionForPropagation suspends the current transaction, turns off its timeout
 * rollback and parks it in a per-thread slot. After the response, enlistRemoteResourceFromResponse
 * resumes it, turns timeout rollback back on and enlists the subordinate resource. On the inbound
 * side, infectThreadWithTransaction ties the thread to an imported xid, and terminateInfection
 * later ends that tie and reports whether the resource should be returned. Both slots are static,
 * so all instances share them, but each thread sees its own values.
 */
package oracle.as.j2ee.transaction.propagation;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.ApplicationServerTransactionManager;
import com.dorbevel.server.CacheableTransactionManager;

import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import oracle.as.j2ee.transaction.SubordinateTransactionManager;
import oracle.as.j2ee.transaction.tpc.ProtocolError;

public class AbstractHandler {
  /**
   * Holds Boolean.FALSE after infectThread returned true on this thread; null means the resource
   * should be returned.
   */
  private static ThreadLocal m_returnResource = new ThreadLocal();
  /**
   * Caller transaction that suspendTransaction parked on this thread, waiting for
   * resumeTransaction.
   */
  private static ThreadLocal m_suspendedTx = new ThreadLocal();

  /**
   * Fetched lazily by getTransactionManager and kept for this instance.
   */
  private CacheableTransactionManager m_tm = null;

  public AbstractHandler() {
  }

  /**
   * @return the m_returnResource
   */
  protected static ThreadLocal getReturnResource() {
    return m_returnResource;
  }

  /**
   * @param m_returnResource
   *          the m_returnResource to set
   */
  protected static void setReturnResource(ThreadLocal m_returnResource) {
    AbstractHandler.m_returnResource = m_returnResource;
  }

  /**
   * @return the m_suspendedTx
   */
  protected static ThreadLocal getSuspendedTx() {
    return m_suspendedTx;
  }

  /**
   * @param m_suspendedTx
   *          the m_suspendedTx to set
   */
  protected static void setSuspendedTx(ThreadLocal m_suspendedTx) {
    AbstractHandler.m_suspendedTx = m_suspendedTx;
  }

  /**
   * @throws SystemException
   */
  protected ApplicationServerTransaction getCallerTransactionForPropagation()
    throws SystemException {
    ApplicationServerTransaction tx = getCurrentTransaction();

    /*
     * no need to suspend a transaction which has already entered the completion
     * protocol
     */
    if (tx != null) {
      // A transaction already in completion is neither suspended nor returned, so the caller gets
      // null and the suspended slot is left as it was.
      if (tx.enteredCompletionProtocol())
        return null;
      suspendTransaction(tx);
    }

    return tx;
  }

  private ApplicationServerTransaction getCurrentTransaction() {
    return (ApplicationServerTransaction) ((ApplicationServerTransactionManager) getTransactionManager())
      .getTransaction();
  }

  /**
   * @param tx
   */
  private void suspendTransaction(ApplicationServerTransaction tx)
    throws SystemException {
    // suspend caller transaction
    tx.setAllowRollbackByTimeout(false);

    // endInfection detaches the transaction from the thread, and storing it lets resumeTransaction
    // reattach it later on the same thread.
    getTransactionManager().endInfection();
    getSuspendedTx().set(tx);
  }

  protected SubordinateTransactionManager getTransactionManager() {

    if (m_tm == null)
      m_tm = ApplicationServer.getInstance().getCacheableTransactionManager();

    return m_tm.getASTransactionManager();
  }

  /**
   * @param xid
   * @throws InvalidTransactionException
   * @throws SystemException
   * @throws RollbackException
   * @throws NotSupportedException
   */
  protected void infectThreadWithTransaction(Xid xid, int txnTimeout)
    throws InvalidTransactionException, RollbackException, SystemException,
    NotSupportedException {

    boolean completeTransaction = true;

    // The flag is set only when infectThread returns true, which makes a later terminateInfection
    // report false.
    if (getTransactionManager().infectThread(xid, txnTimeout, null,
      completeTransaction))
      getReturnResource().set(Boolean.FALSE);
  }

  protected void inflowTransaction(Xid xid, int txnTimeout)
    throws RollbackException, InvalidTransactionException, SystemException,
    NotSupportedException {

    infectThreadWithTransaction(xid, txnTimeout);
  }

  private void resetReturnResourceFlag() {
    if (getReturnResource().get() != null)
      getReturnResource().set(null);
  }

  /**
   * @param tx
   * @throws SystemException
   */
  protected boolean terminateInfection(ApplicationServerTransaction tx)
    throws SystemException {

    try {
      if (tx == null)
        return false;

      getTransactionManager().endInfection();

      // For example, after a successful infection the slot holds FALSE, so this returns false;
      // with no prior infection it returns true.
      return shouldResourceBeReturned();
    }
    finally {
      // Runs on every path, including a null tx or an exception from endInfection, so the next use
      // of this thread starts with no flag.
      resetReturnResourceFlag();
    }
  }

  protected boolean shouldResourceBeReturned() {
    return getReturnResource().get() == null;
  }

  /**
   * @throws InvalidTransactionException
   * @throws SystemException
   */
  protected ApplicationServerTransaction resumeTransaction()
    throws InvalidTransactionException, SystemException {

    ApplicationServerTransaction tx = (ApplicationServerTransaction) getSuspendedTx()
      .get();

    if (tx == null)
      return null;

    ((ApplicationServerTransactionManager) getTransactionManager()).resume(tx);
    // Undoes suspendTransaction in reverse order: resume first, then allow timeout rollback again.
    tx.setAllowRollbackByTimeout(true);
    // Clearing the slot makes a second call return null instead of resuming the same transaction
    // twice.
    getSuspendedTx().set(null);

    return tx;

  }

  /**
   * @param subordinateResource
   * @param bqual
   */
  protected void enlistRemoteResourceFromResponse(XAResource subordinateResource,
                                                  byte[] bqual)
    throws RollbackException, SystemException {
    ApplicationServerTransaction txn = null;

    try {
      txn = resumeTransaction();

      // Returns without enlisting if nothing was suspended, the transaction is rollback-only, or
      // there is no resource; in the last two cases the transaction is still resumed.
      if (txn == null || txn.getStatus() == Status.STATUS_MARKED_ROLLBACK ||
        subordinateResource == null)
        return;

      txn.enlistResource(subordinateResource, bqual);

    }
    catch (IllegalStateException ise) {
      // Both checked failures become an unchecked ProtocolError, so control never reaches the
      // synchronization step after them.
      throwProtocolError(ise);
    }
    catch (InvalidTransactionException ite) {
      throwProtocolError(ite);
    }
    // Reached only after a successful enlistment, so txn is not null here; the resource also gets
    // completion callbacks.
    if (subordinateResource instanceof Synchronization) {
      txn.registerSynchronization((Synchronization) subordinateResource);
    }
  }

  /**
   * @param e
   */
  private void throwProtocolError(final Exception e) {
    final ProtocolError error;

    error =
        new ProtocolError(
            new StringBuffer().append("Unable to enlist subordinate resource.")
                              .append(e)
                              .toString());
    // The message carries the original exception's text, and initCause also keeps that exception
    // as the cause.
    error.initCause(e);
    throw error;
  }

}

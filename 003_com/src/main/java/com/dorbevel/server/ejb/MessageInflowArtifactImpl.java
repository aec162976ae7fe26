package com.dorbevel.server.ejb;

import javax.transaction.InvalidTransactionException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import com.dorbevel.server.ContextContainer;

/**
 * The state of one message delivery: the bean context, the context container the delivering
 * thread had before, whether the transaction came in with the message, and a transaction
 * suspended for a non-transacted delivery method (resumed afterwards).
 */
public class MessageInflowArtifactImpl implements MessageInflowArtifact {
    /** The thread's context container before the delivery; restored in afterDelivery. */
    ContextContainer contextContainer;

    private MessageDrivenContextImpl context;
    private boolean txnImported;
    /**
     * Non-null only between suspend and resume, which is what isStatusSuspended reports.
     */
    private Transaction suspended;

    public MessageDrivenContextImpl getMessageDrivenContext() { return context; }

    public void setMessageDrivenContext(MessageDrivenContextImpl context) { this.context = context; }

    public boolean isTxnImported() { return txnImported; }

    public void setTxnImported(boolean imported) { txnImported = imported; }

    /** Suspends the thread's transaction until resume. */
    public void suspend(TransactionManager tm) throws SystemException {
        // If the thread had no transaction, suspend returns null and a later resume does nothing.
        suspended = tm.suspend();
    }

    public boolean isStatusSuspended() { return suspended != null; }

    /** Resumes the transaction suspend took off the thread. */
    public void resume(TransactionManager tm) throws InvalidTransactionException, SystemException {
        // Cleared before resuming, so a second resume, or one after a failed resume, does nothing.
        Transaction tx = suspended;
        suspended = null;
        if (tx != null) tm.resume(tx);
    }
}

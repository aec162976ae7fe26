/*
 * Records, for one transaction, whether the container itself asked for rollback, separately from
 * the transaction's own status.
 */
package com.dorbevel.server.ejb;

import javax.transaction.SystemException;
import javax.transaction.Transaction;

public class EJBTransactionContext
{
    private Transaction currentTx = null;
    private boolean isContainerRollbackOnly = false;

    public EJBTransactionContext(Transaction currentTx)
    {
        this.currentTx = currentTx;
    }

    public boolean isContainerRollbackOnly()
    {
        return isContainerRollbackOnly;
    }

    public void setContainerRollbackOnly() throws SystemException
    {
        // The flag is set before the transaction call, so it stays true even if setRollbackOnly
        // throws.
        isContainerRollbackOnly = true;
        getTransaction().setRollbackOnly();
    }

    public Transaction getTransaction()
    {
        return currentTx;
    }
}

package oracle.as.j2ee.transaction.tpc;

import oracle.as.j2ee.transaction.TransactionState;

/**
 * Presumed abort: a transaction with no log record is taken as rolled back at recovery, so
 * nothing is written at creation or for a rollback of an unlogged transaction. The transaction
 * is written when it first reaches another state (e.g. in doubt); from then on every change is.
 * One strategy serves one coordinator, hence one transaction.
 */
class PresumedAbortStrategy extends LogPresumption
{
    /**
     * Whether the transaction has a record yet: it chooses a full write with noteTransaction or a
     * state update with noteState.
     */
    private boolean m_logged;

    PresumedAbortStrategy(Store store)
    {
        super(store);
    }

    void creationEvent(GlobalTransaction transaction)
    {
        // presumed abort: an unlogged transaction needs no record until it may commit
        m_logged = false;
    }

    synchronized void stateEvent(GlobalTransaction transaction, int newState) throws Store.StoreException
    {
        // Before the first record, rolling back writes nothing, since no record already reads as
        // rolled back; any other state writes the whole transaction once.
        if (m_logged)
            getStore().noteState(transaction, newState);
        else if (newState != TransactionState.ROLLINGBACK && newState != TransactionState.ROLLEDBACK)
        {
            getStore().noteTransaction(transaction, newState);
            m_logged = true;
        }
    }

    synchronized void forgetEvent(GlobalTransaction transaction) throws Store.StoreException
    {
        if (m_logged)
        {
            getStore().noteForget(transaction);
            // Cleared so a later state writes the transaction again in full instead of updating a
            // dropped record.
            m_logged = false;
        }
    }
}

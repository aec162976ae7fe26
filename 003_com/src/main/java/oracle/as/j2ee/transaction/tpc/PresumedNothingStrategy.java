package oracle.as.j2ee.transaction.tpc;

/**
 * Logs the transaction when it is created and every state change after, so nothing about it
 * needs to be presumed at recovery.
 */
class PresumedNothingStrategy extends LogPresumption
{
    PresumedNothingStrategy(Store store)
    {
        super(store);
    }

    void creationEvent(GlobalTransaction transaction) throws Store.StoreException
    {
        // Written with its state at creation, so the later noteState calls always have a record to
        // update.
        getStore().noteTransaction(transaction, transaction.getTransactionState());
    }

    void stateEvent(GlobalTransaction transaction, int newState) throws Store.StoreException
    {
        getStore().noteState(transaction, newState);
    }

    void forgetEvent(GlobalTransaction transaction) throws Store.StoreException
    {
        getStore().noteForget(transaction);
    }
}

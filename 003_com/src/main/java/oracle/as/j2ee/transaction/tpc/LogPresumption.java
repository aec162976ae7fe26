package oracle.as.j2ee.transaction.tpc;

/**
 * When a coordinator writes to its log: at creation, at each state change and when the
 * transaction is forgotten.
 */
abstract class LogPresumption
{
    private final Store m_store;

    LogPresumption(Store store)
    {
        m_store = store;
    }

    Store getStore()
    {
        return m_store;
    }

    /**
     * A strategy may write nothing for an event; PresumedAbortStrategy writes nothing at creation.
     */
    abstract void creationEvent(GlobalTransaction transaction) throws Store.StoreException;

    abstract void stateEvent(GlobalTransaction transaction, int newState) throws Store.StoreException;

    abstract void forgetEvent(GlobalTransaction transaction) throws Store.StoreException;
}

package oracle.as.j2ee.transaction.tpc;

import java.util.List;

import javax.transaction.xa.Xid;

/**
 * The transaction log of a coordinator: it records transactions (with their branches) and their
 * state changes, forgets finished ones, and gives back the unfinished ones for recovery.
 */
public abstract class Store
{
    private final String m_id;

    protected Store(String id)
    {
        m_id = id;
    }

    /** The id of the server (or use) the log belongs to. */
    String serverId()
    {
        return m_id;
    }

    /** Writes the whole transaction, its branches and its new state. */
    protected abstract void noteTransaction(GlobalTransaction transaction, int newState) throws StoreException;

    /** Records a new state of a transaction already written. */
    public abstract void noteState(GlobalTransaction transaction, int state) throws StoreException;

    /** Drops a finished transaction from the log. */
    public abstract void noteForget(GlobalTransaction transaction) throws StoreException;

    /** The GlobalTransactions the log holds. */
    public abstract List recover() throws StoreException;

    /**
     * The one transaction logged under xid; the offline tool asks for it when recover() lists none
     * with it.
     */
    public abstract GlobalTransaction recover(Xid xid) throws StoreException;

    public abstract String getLogLocation();

    /** Whether what is noted survives a crash. */
    abstract boolean providesDurability();

    /** Releases what the log holds open; true when done. */
    public boolean shutdown()
    {
        // The base store holds nothing open.
        return true;
    }

    /**
     * A branch can be logged only if its resource manager can be found again at recovery.
     */
    public static void validateRMId(RMId rmId, Branch branch) throws StoreException
    {
        // Each link is read only after the one before it proved non-null; any missing link refuses
        // the branch.
        if (rmId == null || rmId.getRMFactoryJndiLocation() == null
            || rmId.getRMFactoryJndiLocation().getJndiLocation() == null)
            throw new StoreException("The resource of branch " + branch
                                     + " has no resource manager location; it cannot be logged for recovery");
    }

    /**
     * Writing or reading the log failed.
     */
    public static class StoreException extends Exception
    {
        public StoreException(String message)
        {
            super(message);
        }
    }
}

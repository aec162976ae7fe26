package oracle.as.j2ee.transaction.tpc;

import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * The last resource of a transaction, committed in one phase after the others have prepared. It
 * is never written to the log, so it has no resource manager id.
 */
class SinglePhaseBranch extends Branch
{
    SinglePhaseBranch(GlobalTransaction transaction, XAResource xaResource, Xid xid, int initialState)
    {
        // The null resource manager id would be refused by Store.validateRMId, so this branch must
        // not be logged.
        super(transaction, xaResource, xid, null, initialState);
    }

    boolean isOnePhase()
    {
        return true;
    }
}

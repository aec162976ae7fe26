/*
 * Drives one global transaction toward completion during recovery. resolve runs a recovering
 * Coordinator when the transaction is not finished; when it is finished, resolve reports
 * completion only if no branch still needs the recovery manager. Helper steps give branches with
 * an empty XA state a PREPARED status. They also attach XAResources acquired from the
 * RecoveryManager by each branch's RMId, which affects what workForRecoveryManager later finds.
 */
package oracle.as.j2ee.transaction.tpc.recovery;

import javax.transaction.HeuristicCommitException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.xa.XAResource;

import oracle.as.j2ee.transaction.tpc.Branch;
import oracle.as.j2ee.transaction.tpc.Coordinator;
import oracle.as.j2ee.transaction.tpc.GlobalTransaction;
import oracle.as.j2ee.transaction.tpc.RMId;
import oracle.as.j2ee.transaction.tpc.TPCException;
import oracle.as.j2ee.transaction.tpc.XAState;

class RecoveringTransaction
{
    private GlobalTransaction m_transaction;
    private RecoveryManager m_recoveryManager;

    RecoveringTransaction(GlobalTransaction transaction, RecoveryManager recoveryManager)
    {
        m_transaction = transaction;
        m_recoveryManager = recoveryManager;
    }

    GlobalTransaction getGlobalTransaction()
    { return m_transaction;
    }

    /**
     * Returns true when the transaction needs no further recovery work; synchronized on this
     * object, so concurrent calls run one at a time.
     */
    synchronized boolean resolve()
    {
        boolean completed = false;
        if (!m_transaction.isFinished())
        {
            completed = attemptToComplete();
        }
        else
        {
            completed = ! workForRecoveryManager();
        }

        return completed;
    }

    // Assigns a status to every branch whose XA state is empty.
    void resolveBranchStates()
    {
        for (int i = 0; i < m_transaction.numberOfBranches(); i++)
        {
           Branch branch = m_transaction.getBranch(i);
            // Only branches with no state bit set are touched; any branch with a recorded state
            // keeps it.
            if (branch.getXAState().getState() == 0)
                   resolveState(branch);
        }

    }

    private void resolveState(Branch branch)
    {
        // Every branch reaching here gets XAS_PREPARED without consulting its resource manager.
        branch.setStatus(XAState.XAS_PREPARED);
    }

    private XAResource getXAResource(Branch branch)
        throws TPCException
    {
        // A resource is looked up only when the branch has none; if the branch has no RMId, it
        // stays null.
        if (branch.xaResource() == null)
            findNewXAResource(branch);
        return branch.xaResource();
    }

    // Acquires a new XAResource for the branch's resource manager, if it has one.
    private void findNewXAResource(Branch branch)
    throws TPCException
    {
        RMId rmId = branch.getRmId();

        if (rmId == null)
        {
            return;
        }

        XAResource xa = m_recoveryManager.acquireXAResource(rmId);
        branch.setXaResource(xa);
    }

    /**
     * Reports whether the branch's XAResource or RMId differs after the lookup, comparing the
     * values captured before and after with equals. Branches whose state holds every XAS_COMPLETED
     * bit skip the lookup.
     */
    private boolean ensureXAResourceAvailable(Branch branch)
    throws TPCException {

         XAResource xa = branch.xaResource();
         RMId rmId = branch.getRmId();

         if (! branch.getXAState().is(XAState.XAS_COMPLETED))
                 getXAResource(branch);

         boolean result =
                ((xa == null) && (branch.xaResource() != null)) ||
                ((xa != null) && ! xa.equals(branch.xaResource())) ||
                ((rmId == null) && (branch.getRmId() != null)) ||
                ((rmId != null) && ! rmId.equals(branch.getRmId())) ;
            return result;
    }


    // Iterate over Branches and resolve XAResources; returns whether any branch changed.
    boolean fillInMissingXAResources()
    throws TPCException {
            GlobalTransaction t = getGlobalTransaction();
            boolean changed = false;

            for (int xBranch = 0; xBranch < t.numberOfBranches(); xBranch++)
            {
                Branch branch = t.getBranch(xBranch);
                boolean bChanged = ensureXAResourceAvailable(branch);
                // bChanged is computed on its own line so every branch is visited even after a
                // change is found; calling inside the || would short-circuit the remaining
                // lookups.
                changed = changed || bChanged;
            }
            return changed;
        }

    private boolean attemptToComplete()
    {
        boolean completed = false;
        Coordinator coordinator = new Coordinator(getGlobalTransaction(), m_recoveryManager);

        coordinator.setRecovering();

        try
        {
            coordinator.resolve();
            // Rollback and heuristic-mixed outcomes also count as completed; heuristic commit and
            // rollback outcomes are also forgotten, so the resource managers can discard them.
            completed = true;
        }
        catch (RollbackException e)
        {
            completed = true;
        }
        catch (HeuristicMixedException e)
        {
            completed = true;
        }
        catch (HeuristicRollbackException e)
        {
            completed = true;
            forgetHeuristicCompletion(coordinator);
        }
        catch (HeuristicCommitException e)
        {
            completed = true;
            forgetHeuristicCompletion(coordinator);
        }
        catch (SystemException e)
        {
            // After a system failure, the transaction still counts as completed when no branch
            // lacks both completion and an XAResource.
            completed = ! workForRecoveryManager();
        }
        return completed;
    }

    private void forgetHeuristicCompletion(Coordinator coordinator)
    {
        try
        {
            // A failure to forget is swallowed, and the transaction is still counted as completed.
            coordinator.forget();
        }
        catch (SystemException e) {}
    }


    // True if some branch is not completed and has no XAResource.
    boolean workForRecoveryManager()
    {
        GlobalTransaction t = getGlobalTransaction();
        boolean found = false;
        // Stops at the first branch that is neither completed nor backed by an XAResource.
        for (int xBranch = 0; xBranch < t.numberOfBranches() && !found; xBranch++)
        {
            Branch branch = t.getBranch(xBranch);
            boolean completed = branch.getXAState().is(XAState.XAS_COMPLETED);

            boolean xaPresent = (branch.xaResource() != null);
            found =  ! completed && ! xaPresent;
        }
        return found;
    }
}

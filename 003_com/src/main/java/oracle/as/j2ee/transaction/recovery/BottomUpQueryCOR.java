package oracle.as.j2ee.transaction.recovery;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import oracle.as.j2ee.transaction.SubordinateTransactionManager;
import oracle.j2ee.transaction.TransactionMessages;

/**
 * Bottom-up recovery of in-doubt branches this server imported: a chain of responsibility of
 * queries, each able to learn a branch's outcome from its superior (for one propagation
 * protocol). Every in-doubt branch is passed along the chain until a query settles it; the
 * branch is then committed or rolled back here.
 */
public class BottomUpQueryCOR
{
    /** The outcomes a query can report. */
    public static final int UNKNOWN = 0;
    public static final int COMMITTED = 1;
    public static final int ROLLED_BACK = 2;

    /** One link of the chain. */
    public interface Query
    {
        /** The outcome the superior decided for the branch, or UNKNOWN when this query cannot tell. */
        int queryOutcome(Xid xid);
    }

    private final SubordinateTransactionManager m_tm;
    /**
     * Guarded by this; attemptQueries reads it only through a copy.
     */
    private final List m_chain = new ArrayList();

    public BottomUpQueryCOR(SubordinateTransactionManager tm)
    {
        m_tm = tm;
    }

    public synchronized void addQuery(Query query)
    {
        m_chain.add(query);
    }

    public synchronized void removeQuery(Query query)
    {
        m_chain.remove(query);
    }

    /** Whether the chain holds no query. */
    public synchronized boolean isEmpty()
    {
        return m_chain.isEmpty();
    }

    /** Asks the chain about each in-doubt branch and completes those whose outcome it learns. */
    public void attemptQueries()
    {
        Query[] chain;
        synchronized (this)
        {
            // Queries run on a copy outside the lock. addQuery and removeQuery during a pass take
            // effect on the next pass.
            chain = (Query[]) m_chain.toArray(new Query[m_chain.size()]);
        }
        // With no query to ask, the recover scan is skipped entirely.
        if (chain.length == 0)
            return;
        Xid[] inDoubt;
        try
        {
            // Both scan flags together list every in-doubt branch in one call.
            inDoubt = m_tm.recover(XAResource.TMSTARTRSCAN | XAResource.TMENDRSCAN);
        }
        catch (XAException e)
        {
            // The pass is abandoned; a later call of attemptQueries scans again.
            TransactionMessages.warning("Bottom-up recovery could not list the in-doubt branches: " + e);
            return;
        }
        for (int i = 0; i < inDoubt.length; i++)
        {
            int outcome = UNKNOWN;
            // Queries are asked in the order they were added, and the first answer other than
            // UNKNOWN wins.
            for (int q = 0; q < chain.length && outcome == UNKNOWN; q++)
                outcome = chain[q].queryOutcome(inDoubt[i]);
            try
            {
                // UNKNOWN, or any other value, leaves the branch in doubt for a later pass. Commit
                // is two-phase because the branch was already prepared.
                if (outcome == COMMITTED)
                    m_tm.commit(inDoubt[i], false);
                else if (outcome == ROLLED_BACK)
                    m_tm.rollback(inDoubt[i]);
            }
            catch (XAException e)
            {
                // A failure on one branch does not stop the rest of the pass.
                TransactionMessages.warning("Bottom-up recovery could not complete " + inDoubt[i] + ": " + e);
            }
        }
    }
}

/*
 * Records one connection's transaction state so it can be asked whether any transaction is in
 * progress. Callers report each local or XA event as one of the action codes. The two static
 * helpers turn XAResource start and end flags into those codes. A boolean tracks the local
 * transaction, and a map tracks each global branch. The queries read both under the same lock as
 * the updates.
 */
package oracle.oc4j.sql.spi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * The transaction state of one managed connection: whether a local transaction is open, and for
 * each global transaction branch (Xid) whether the connection is associated with it (between
 * start/join/resume and end/suspend), ended but not finished, or prepared.
 */
public class TxState
{
    // local transaction actions
    public static final int BEGIN_LOCAL = 1;
    public static final int COMMIT_LOCAL = 2;
    public static final int ROLLBACK_LOCAL = 3;
    // XA resource actions
    public static final int START = 10;
    public static final int JOIN = 11;
    public static final int RESUME = 12;
    public static final int END_SUCCESS = 13;
    public static final int END_FAIL = 14;
    public static final int SUSPEND = 15;
    public static final int PREPARE = 16;
    public static final int PREPARE_RDONLY = 17;
    public static final int COMMIT_1PC = 18;
    public static final int COMMIT_2PC = 19;
    public static final int ROLLBACK = 20;
    public static final int FORGET = 21;

    /**
     * isGlobalTxActive compares states by identity, so the map may only hold these shared
     * instances.
     */
    private static final Integer ASSOCIATED = Integer.valueOf(1);
    private static final Integer ENDED = Integer.valueOf(2);
    private static final Integer PREPARED = Integer.valueOf(3);

    private boolean m_localTxActive;
    /** Xid -> ASSOCIATED, ENDED or PREPARED; finished branches are removed. */
    private final Map m_branches = new HashMap();

    /**
     * TMJOIN is tested before TMRESUME, so flags carrying both give JOIN. TMNOFLAGS (0) gives
     * START.
     */
    public static int actionFromXAResourceStartFlags(int flags)
    {
        if ((flags & XAResource.TMJOIN) != 0)
            return JOIN;
        if ((flags & XAResource.TMRESUME) != 0)
            return RESUME;
        return START;
    }

    /**
     * TMSUSPEND wins over TMFAIL when both are set. TMSUCCESS or 0 gives END_SUCCESS.
     */
    public static int actionFromXAResourceEndFlags(int flags)
    {
        if ((flags & XAResource.TMSUSPEND) != 0)
            return SUSPEND;
        if ((flags & XAResource.TMFAIL) != 0)
            return END_FAIL;
        return END_SUCCESS;
    }

    /**
     * There is no nesting count: two BEGIN_LOCAL calls leave the flag true, and one commit clears
     * it. Any other code, including an XA action, throws and leaves the flag unchanged.
     */
    public synchronized void localTxAction(int action)
    {
        switch (action)
        {
        case BEGIN_LOCAL:
            m_localTxActive = true;
            break;
        case COMMIT_LOCAL:
        case ROLLBACK_LOCAL:
            m_localTxActive = false;
            break;
        default:
            throw new IllegalArgumentException("Not a local transaction action: " + action);
        }
    }

    /**
     * Each action overwrites the branch's state whatever it was before; no transition is checked.
     * Read-only prepare, commit, rollback and forget all remove the entry, so the map only ever
     * holds unfinished branches.
     */
    public synchronized void xaResourceAction(Xid xid, int action)
    {
        switch (action)
        {
        case START:
        case JOIN:
        case RESUME:
            m_branches.put(xid, ASSOCIATED);
            break;
        case END_SUCCESS:
        case END_FAIL:
        case SUSPEND:
            // A suspended or failed end is stored like a successful one: the branch stays known
            // but no longer counts as active.
            m_branches.put(xid, ENDED);
            break;
        case PREPARE:
            m_branches.put(xid, PREPARED);
            break;
        case PREPARE_RDONLY:
        case COMMIT_1PC:
        case COMMIT_2PC:
        case ROLLBACK:
        case FORGET:
            m_branches.remove(xid);
            break;
        default:
            throw new IllegalArgumentException("Not an XA resource action: " + action);
        }
    }

    public synchronized boolean isLocalTxActive()
    {
        return m_localTxActive;
    }

    /** True while the connection is associated with a global transaction branch. */
    public synchronized boolean isGlobalTxActive()
    {
        // Ended and prepared branches are skipped, so this is true only while at least one branch
        // is between start and end.
        for (Iterator i = m_branches.values().iterator(); i.hasNext();)
            if (i.next() == ASSOCIATED)
                return true;
        return false;
    }

    public synchronized boolean isTxActive()
    {
        return m_localTxActive || isGlobalTxActive();
    }
}

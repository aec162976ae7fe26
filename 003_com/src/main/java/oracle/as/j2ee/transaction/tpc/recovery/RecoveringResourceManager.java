/*
 * Caches the transaction ids a resource manager reports from XAResource.recover, along with the
 * time of the last scan, so callers can ask whether an Xid belongs to it as of some timestamp.
 * getXids rescans only when the cached scan is older than the timestamp asked for. owner checks
 * membership and rescans first if allowed. longLock serialises the slow rescan, while the object
 * monitor guards the cached array and timestamp.
 */
package oracle.as.j2ee.transaction.tpc.recovery;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import oracle.as.j2ee.transaction.tpc.RMId;
import oracle.as.j2ee.transaction.tpc.TPCException;

public class RecoveringResourceManager
{
    RMId rmId;
    Xid[] m_xids;
    long lastRecover;
    XAResource xaResource;

    /**
     * Held across a whole rescan, so concurrent getXids calls wait for one scan instead of each
     * calling recover.
     */
    Object longLock;

    RecoveryManager m_manager;

    RecoveringResourceManager(RMId rmId, RecoveryManager manager, XAResource xares)
    {
        this.rmId = rmId;
        m_xids = new Xid[0];
        lastRecover = 0;
        xaResource = xares;
        longLock = new Object();
        m_manager = manager;
    }

    synchronized RMId getId()
    { return rmId;
    }

    /**
     * Tries the current XAResource first. If it is null or its scan fails, a fresh one is acquired
     * from the manager and scanned once more, and a second failure becomes a TPCException with the
     * XAException as its cause.
     */
    private synchronized Xid[] recover()
    throws TPCException
    {
        Xid[] xids = null;
        if (xaResource != null)
        {
            try
            {
                xids = xaResource.recover(XAResource.TMSTARTRSCAN);
            }
            catch (XAException xaex)
            {
                xaResource = null;
            }
        }

        if (xids == null)
        {
            try
            {
                xaResource = m_manager.acquireXAResource(rmId);
                xids = xaResource.recover(XAResource.TMSTARTRSCAN);
            }
            catch (XAException e)
            {
                TPCException te = new TPCException("Cannot recover resouce.");
                te.initCause(e);
                throw te;
            }
        }
        return xids;
    }

    public Xid[] getXids(long transactionTimestamp)
    throws TPCException
    {
        synchronized (longLock)
        {
            // A scan taken at or after the given timestamp is reused; with timestamp 0 and
            // lastRecover still 0, no scan runs and the empty array is returned.
            if (!upto(transactionTimestamp))
            {
                Xid[] newXids = recover();
                synchronized (this)
                {
                    m_xids = newXids;
                    // Stamped after the scan finishes, so any later caller whose timestamp is
                    // before this moment reuses the result.
                    lastRecover = currentTime();
                }
            }
        }
        return m_xids;
    }

    synchronized boolean upto(long when)
    { return lastRecover >= when;
    }

    private long currentTime()
    {
        return System.currentTimeMillis();
    }

    /**
     * Returns whether xid appears in the cached scan. XAException is thrown if the cache still
     * predates when, either because updateIfNeeded was false or because the rescan left it older.
     */
    boolean owner(Xid xid, long when, boolean updateIfNeeded)
    throws XAException, TPCException
    {
        if (! upto(when))
        {
            if (updateIfNeeded) getXids(when);
        }
        boolean owned;
        synchronized (this)
        {
            if (lastRecover < when)
            {
                throw new XAException("info from "+rmId+" is not current");
            }
            boolean found = false;
            for (int x=0; x<m_xids.length && ! found; x++)
            {
                found = xid.equals(m_xids[x]);
            }
            owned = found;
        }
        return owned;
    }
}

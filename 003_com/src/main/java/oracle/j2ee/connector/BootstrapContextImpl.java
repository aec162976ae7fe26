package oracle.j2ee.connector;

import java.util.Timer;

import javax.resource.spi.BootstrapContext;
import javax.resource.spi.UnavailableException;
import javax.resource.spi.XATerminator;
import javax.resource.spi.work.WorkManager;
import javax.transaction.xa.XAException;
import javax.transaction.xa.Xid;

import oracle.as.j2ee.transaction.SubordinateTransactionManager;
import oracle.j2ee.connector.work.WorkManagerImpl;
import oracle.oc4j.admin.config.ApplicationServerConfig;

/**
 * What the server hands every resource adapter at start: the server's work manager, its timers,
 * and an XATerminator through which the adapter completes transactions it imported, driven by
 * the server's transaction manager acting as subordinate.
 */
public class BootstrapContextImpl implements BootstrapContext
{
    private final XATerminator m_xaTerminator;
    private final WorkManagerImpl m_workManager;

    /**
     * tm is final so the anonymous XATerminator can capture it.
     */
    public BootstrapContextImpl(ApplicationServerConfig config, final SubordinateTransactionManager tm)
    {
        // Each call goes straight to the subordinate transaction manager; adapters reach tm only
        // through this terminator.
        m_xaTerminator = new XATerminator()
        {
            public void commit(Xid xid, boolean onePhase) throws XAException { tm.commit(xid, onePhase); }
            public void forget(Xid xid) throws XAException { tm.forget(xid); }
            public int prepare(Xid xid) throws XAException { return tm.prepare(xid); }
            public Xid[] recover(int flag) throws XAException { return tm.recover(flag); }
            public void rollback(Xid xid) throws XAException { tm.rollback(xid); }
        };
        // The work manager is built with the same tm and terminator the adapter gets.
        m_workManager = new WorkManagerImpl(config, tm, m_xaTerminator);
    }

    public WorkManager getWorkManager()
    {
        return m_workManager;
    }

    public XATerminator getXATerminator()
    {
        return m_xaTerminator;
    }

    public Timer createTimer() throws UnavailableException
    {
        // The timer comes from the work manager rather than being created here.
        return m_workManager.getTimer();
    }
}

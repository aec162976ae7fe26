/*
 * Two flags make each undo step reverse only what its matching step achieved: pop frees the
 * transaction only if push reserved it, and tearDown detaches only if setup attached the thread.
 * With a null context or no Xid, all four steps do nothing.
 */
package oracle.j2ee.connector.work;

import javax.resource.spi.work.ExecutionContext;
import javax.resource.spi.work.WorkCompletedException;
import javax.resource.spi.work.WorkException;
import javax.transaction.xa.Xid;

import oracle.as.j2ee.transaction.SubordinateTransactionManager;

/**
 * The execution context a work was submitted with. A context with an Xid makes the work run in
 * that imported transaction: push marks the transaction busy, setup attaches the work thread to
 * it, tearDown detaches the thread, and pop frees the transaction again.
 */
class ExecutionContextWrapper
{
    private final ExecutionContext m_context;
    private boolean m_pushed;
    private boolean m_infected;

    ExecutionContextWrapper(ExecutionContext context)
    {
        m_context = context;
    }

    private Xid getXid()
    {
        return (m_context == null) ? null : m_context.getXid();
    }

    /** Whether the context's transaction is already running in another work. */
    boolean isActive()
    {
        Xid xid = getXid();
        // Only looks at the record. The reservation itself happens atomically in push, so a false
        // here can already be out of date when push runs.
        return xid != null && ExecutionContextManager.isActive(xid);
    }

    void push() throws WorkCompletedException
    {
        Xid xid = getXid();
        if (xid == null)
            return;
        if (!ExecutionContextManager.activate(xid))
        {
            WorkCompletedException e = new WorkCompletedException("The transaction of the execution context is already in use by another work");
            e.setErrorCode(WorkException.TX_CONCURRENT_WORK_DISALLOWED);
            throw e;
        }
        // Set only after activation succeeded. A refused push therefore leaves pop unable to free
        // a transaction that another work holds.
        m_pushed = true;
    }

    void setup() throws Exception
    {
        Xid xid = getXid();
        if (xid == null)
            return;
        SubordinateTransactionManager tm = ExecutionContextManager.getTransactionManager();
        if (tm == null)
            throw failed("No transaction manager to import the transaction into");
        long timeout = m_context.getTransactionTimeout();
        // A positive context timeout wins, capped to the int range: 30 stays 30 seconds, and
        // 5,000,000,000 becomes Integer.MAX_VALUE. Zero or a negative value falls back to the
        // transaction manager's default.
        int seconds = (timeout > 0) ? (int) Math.min(timeout, Integer.MAX_VALUE) : tm.getTransactionTimeout();
        if (!tm.infectThread(xid, seconds, null, true))
            throw failed("The transaction of the execution context could not be imported");
        m_infected = true;
    }

    void tearDown()
    {
        if (!m_infected)
            return;
        // Cleared before detaching, so a later tearDown does not try endInfection again after it
        // has failed.
        m_infected = false;
        try
        {
            ExecutionContextManager.getTransactionManager().endInfection();
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Unable to detach the work thread from its transaction: " + e);
        }
    }

    void pop()
    {
        if (m_pushed)
        {
            // Clearing the flag makes a second pop a no-op, so it cannot remove the Xid after
            // another work has reserved it again.
            m_pushed = false;
            ExecutionContextManager.deactivate(getXid());
        }
    }

    private static WorkCompletedException failed(String message)
    {
        WorkCompletedException e = new WorkCompletedException(message);
        e.setErrorCode(WorkException.TX_RECREATE_FAILED);
        return e;
    }
}

package oracle.ias.scheduler.core;

import java.rmi.RemoteException;

import javax.ejb.Handle;
import javax.rmi.PortableRemoteObject;

import oracle.ias.scheduler.Scheduler;
import oracle.ias.scheduler.SchedulerHandle;
import oracle.ias.scheduler.SchedulerRemote;

/**
 * A scheduler handle backed by the EJB handle of the scheduler session bean.
 */
public class SchedulerHandleImpl implements SchedulerHandle
{
    private static final long serialVersionUID = 5319834768271830942L;

    private final Handle m_handle;

    public SchedulerHandleImpl(Handle handle)
    {
        m_handle = handle;
    }

    /** The scheduler bean's remote interface; IllegalStateException if it cannot be reached. */
    public Scheduler getScheduler()
    {
        try
        {
            // narrow, rather than a plain cast, is what an RMI-IIOP remote reference requires.
            return (SchedulerRemote) PortableRemoteObject.narrow(m_handle.getEJBObject(), SchedulerRemote.class);
        }
        catch (RemoteException e)
        {
            // Rethrown unchecked because getScheduler declares no checked exception; the cause is
            // kept.
            throw new IllegalStateException("scheduler bean unreachable: " + e.getMessage(), e);
        }
    }

    public Handle getHandle()
    {
        return m_handle;
    }
}

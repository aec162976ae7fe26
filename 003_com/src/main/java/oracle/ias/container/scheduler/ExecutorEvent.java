package oracle.ias.container.scheduler;

import oracle.ias.container.event.Event;

/**
 * An event of work for the executor service, owned by a service (by id). Its state moves from
 * 0 new / 1 waiting, 2 scheduled, 3 executing, to 4 done; the work it carries is a Runnable.
 */
public abstract class ExecutorEvent extends Event {
    /**
     * Protected so subclasses set it in setState; it holds 0 to 4 as in the class comment.
     */
    protected int _state;
    /**
     * Fixed at construction; it is the service told about state changes.
     */
    private final int m_serviceId;
    private Runnable m_runnable;

    protected ExecutorEvent(int serviceId) { m_serviceId = serviceId; }

    public int getServiceId() { return m_serviceId; }

    public int getState() { return _state; }

    /** Sets the state, telling the owning service when inform is set; returns the previous state. */
    public abstract int setState(int state, boolean inform);

    public Runnable getRunnable() { return m_runnable; }

    public void setRunnable(Runnable runnable) { m_runnable = runnable; }
}

/*
 * Captures a timer's container id and timer id when built, and turns them back into a bean-facing
 * timer on each getTimer call. Equality and hashing use only these two ids.
 */
package oracle.ias.container.timer;

import javax.ejb.EJBException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.Timer;
import javax.ejb.TimerHandle;

/** A serializable reference to a timer by container and timer id, resolved through the timer service. */
public class EJBTimerHandle implements TimerHandle {
    private final long m_containerId;
    private final long m_timerId;

    public EJBTimerHandle(oracle.ias.container.timer.Timer timer) {
        m_containerId = timer.getContainerId();
        m_timerId = timer.getTimerId();
    }

    public Timer getTimer() throws IllegalStateException, NoSuchObjectLocalException, EJBException {
        // Each call wraps the timer the service finds for the ids in a new EJBTimerImpl, so
        // repeated calls give distinct wrappers.
        return new EJBTimerImpl(TimerService.instance().getTimerFromId(m_containerId, m_timerId));
    }

    public boolean equals(Object o) {
        return o instanceof EJBTimerHandle && ((EJBTimerHandle) o).m_containerId == m_containerId && ((EJBTimerHandle) o).m_timerId == m_timerId;
    }

    /**
     * For example, container 2 and timer 5 give 2*31+5 = 67; the long sum is cut to its low 32
     * bits.
     */
    public int hashCode() { return (int) (m_containerId * 31 + m_timerId); }
}

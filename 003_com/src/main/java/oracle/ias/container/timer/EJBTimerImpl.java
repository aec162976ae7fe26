/*
 * Wraps a container Timer so that beans see the javax.ejb timer methods. Every call, including
 * equals, hashCode and toString, is forwarded to the wrapped timer, so two wrappers around equal
 * timers are equal themselves. The package-private passivate and activate pass those lifecycle
 * steps on to the timer without exposing them to beans.
 */
package oracle.ias.container.timer;

import java.io.Serializable;
import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.TimerHandle;

import oracle.j2ee.ejb.timer.EJBTimer;

/** The view of a container Timer that beans get: every call goes to the timer. */
public class EJBTimerImpl implements EJBTimer {
    private final Timer m_timer;

    public EJBTimerImpl(Timer timer) { m_timer = timer; }

    /**
     * Returns the wrapped container timer itself; because the field is final, a wrapper keeps the
     * timer it was built with.
     */
    public Timer getTimer() { return m_timer; }

    public void cancel() throws IllegalStateException, NoSuchObjectLocalException, EJBException { m_timer.cancel(); }
    public long getTimeRemaining() throws IllegalStateException, NoSuchObjectLocalException, EJBException { return m_timer.getTimeRemaining(); }
    public Date getNextTimeout() throws IllegalStateException, NoSuchObjectLocalException, EJBException { return m_timer.getNextTimeout(); }
    public Serializable getInfo() throws IllegalStateException, NoSuchObjectLocalException, EJBException { return m_timer.getInfo(); }
    public TimerHandle getHandle() throws IllegalStateException, NoSuchObjectLocalException, EJBException { return m_timer.getHandle(); }
    /**
     * Unlike the other forwards, this one declares no exceptions.
     */
    public Date getLastExecutionTime() { return m_timer.getLastExecutionTime(); }

    /**
     * Package-private so that only timer package code can drive the wrapped timer's passivation
     * and activation.
     */
    void passivate() { m_timer.passivate(); }
    void activate() { m_timer.activate(); }

    public boolean equals(Object o) { return o instanceof EJBTimerImpl && ((EJBTimerImpl) o).m_timer.equals(m_timer); }
    public int hashCode() { return m_timer.hashCode(); }
    public String toString() { return m_timer.toString(); }
}

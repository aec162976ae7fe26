package oracle.j2ee.connector.work;

import java.util.Timer;

/**
 * The Timer a resource adapter gets from the work manager. It runs on a pool thread the work
 * manager reserved for it; cancelling the timer gives that thread back.
 */
class TimerWrapper extends Timer
{
    private WorkManagerImpl m_workManager;

    TimerWrapper(WorkManagerImpl workManager)
    {
        // Daemon thread: a timer that is never cancelled does not keep the JVM running.
        super(true);
        m_workManager = workManager;
    }

    public void cancel()
    {
        super.cancel();
        WorkManagerImpl wm;
        // Taking the reference under the lock releases the reserved thread only once, however
        // often or concurrently cancel runs.
        synchronized (this)
        {
            wm = m_workManager;
            m_workManager = null;
        }
        if (wm != null)
            wm.releaseThread();
    }
}

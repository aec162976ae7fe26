/*
 * Each of the four callbacks is forwarded inside its own try block. An exception thrown by the
 * listener never reaches the thread that fired the event; it ends up in the trace log instead.
 */
package oracle.j2ee.connector.work;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.resource.spi.work.WorkEvent;
import javax.resource.spi.work.WorkListener;

import oracle.j2ee.connector.logging.JCATraceLogger;

/**
 * Passes the work events on to the resource adapter's listener; a failure inside the listener is
 * logged and kept away from the work manager's threads.
 */
class WorkListenerWrapper implements WorkListener
{
    private static final Logger m_logger = JCATraceLogger.getLogger(WorkListenerWrapper.class);

    private final WorkListener m_listener;

    WorkListenerWrapper(WorkListener listener)
    {
        m_listener = listener;
    }

    public void workAccepted(WorkEvent e)
    {
        // Only RuntimeException is caught. An Error thrown by the listener still propagates to the
        // caller.
        try { m_listener.workAccepted(e); } catch (RuntimeException x) { failed("workAccepted", x); }
    }

    public void workRejected(WorkEvent e)
    {
        try { m_listener.workRejected(e); } catch (RuntimeException x) { failed("workRejected", x); }
    }

    public void workStarted(WorkEvent e)
    {
        try { m_listener.workStarted(e); } catch (RuntimeException x) { failed("workStarted", x); }
    }

    public void workCompleted(WorkEvent e)
    {
        try { m_listener.workCompleted(e); } catch (RuntimeException x) { failed("workCompleted", x); }
    }

    private void failed(String event, RuntimeException x)
    {
        // The message names the listener's class and the event. The exception is attached, so its
        // stack trace is logged.
        m_logger.log(Level.WARNING, "WorkListener " + m_listener.getClass().getName() + "." + event + " failed", x);
    }
}

package oracle.j2ee.jmsrouter.schedjob;

import java.util.logging.Logger;

import oracle.ias.scheduler.event.EventListener;
import oracle.ias.scheduler.event.JobExecutionErrorEvent;
import oracle.ias.scheduler.event.SchedulerEvent;
import oracle.j2ee.jmsrouter.engine.CtrlTable;
import oracle.j2ee.jmsrouter.util.JmsRouterMessages;

/**
 * This implementation of the <code>EventListener</code> is used to
 * listen to any <code>JobExecutionErrorEvent</code>s
 * that occur.  In the event of such an error, it will decrement the
 * Dequeuer count held by the <code>CtrlTable</code>.
 */
public class DequeuerListener
  implements EventListener {
  private Logger m_tracer;
  private String m_className;
  private long m_initTimestamp = 0;

  /**
   * Set <code>m_initTimestamp</code> with the current time so we
   * don't react to events from previously scheduled jobs.
   */
  public DequeuerListener() {
    m_initTimestamp = System.currentTimeMillis();
    
    m_tracer = JmsRouterMessages.getTracer(DequeuerListener.class);
    m_className = getClass().getName();
  }

  /**
   * This method receives <code>SchedulerEvent</code>s.  If the
   * Job experienced any errors after the <code>DequeuerListener</code>
   * was created, a <code>JobExecutionErrorEvent</code> is received here
   * and we decrement the count of outstanding DequeuerJobs.
   */
  public void dispatch(SchedulerEvent event) {
    m_tracer.entering(m_className, "dispatch");

    // This compares the event timestamp with the time this listener was created. An error event
    // stamped at or before construction is ignored, so a failure from an earlier schedule does not
    // lower the dequeuer count.
    if (event instanceof JobExecutionErrorEvent &&
        event.getTimestamp() > m_initTimestamp) {
      // Each qualifying error lowers the count by one. Errors from any job of this kind, not only
      // dequeuers, reach this point, because no job type is checked.
      CtrlTable.getCtrlTable().decDeqer();
    }

    m_tracer.exiting(m_className, "dispatch");
  }

  /**
   * This method determines which events this dispatch wants to receive.
   * In this case, it will want <code>JobExecutionErrorEvent</code>s only.
   */
  public Class[] wants() {
    // Only execution-error events are requested, so dispatch sees no other event type from this
    // registration.
    return new Class[]{JobExecutionErrorEvent.class};
  }
}

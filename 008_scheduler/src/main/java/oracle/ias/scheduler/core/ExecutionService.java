/*
 * Receives directed notifications, either as JMS object messages or as expired retry timers, and
 * passes both to execute. execute opens a job-store session and reads the job, its state and its
 * trigger for update. It then decides whether the trigger fired and writes the trigger back,
 * choosing between running the job, reporting it late or blacked out, and marking it completed.
 * The session is closed before the job's own code runs. run creates the Executable, registers it
 * with the execution monitor and suspends the container transaction around execute. It raises one
 * event for each outcome and arms a retry timer after a failure.
 */
package oracle.ias.scheduler.core;

import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.ejb.TimedObject;
import javax.ejb.Timer;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import oracle.ias.scheduler.Executable;
import oracle.ias.scheduler.IntervalSchedule;
import oracle.ias.scheduler.Job;
import oracle.ias.scheduler.JobCancellationException;
import oracle.ias.scheduler.JobContext;
import oracle.ias.scheduler.JobExecutionException;
import oracle.ias.scheduler.JobHandle;
import oracle.ias.scheduler.JobNotFoundException;
import oracle.ias.scheduler.Notification;
import oracle.ias.scheduler.Schedule;
import oracle.ias.scheduler.Scheduler;
import oracle.ias.scheduler.SchedulerHandle;
import oracle.ias.scheduler.core.jobstore.JobID;
import oracle.ias.scheduler.core.jobstore.JobInfo;
import oracle.ias.scheduler.core.jobstore.JobStoreHandle;
import oracle.ias.scheduler.core.jobstore.JobStoreProvider;
import oracle.ias.scheduler.event.JobBlackoutEvent;
import oracle.ias.scheduler.event.JobCompletedEvent;
import oracle.ias.scheduler.event.JobExecutionCancelledEvent;
import oracle.ias.scheduler.event.JobExecutionErrorEvent;
import oracle.ias.scheduler.event.JobExecutionFailedEvent;
import oracle.ias.scheduler.event.JobExecutionPausedEvent;
import oracle.ias.scheduler.event.JobExecutionSucceededEvent;
import oracle.ias.scheduler.event.JobExecutionThresholdExceededEvent;
import oracle.ias.scheduler.event.internal.JobExecutionStartedEvent;
import oracle.ias.scheduler.util.Traceable;

/**
 * The message-driven bean that runs jobs. Directed notifications (a job's timeout from the wait
 * queue, a user notification, a replay or a retry) arrive on QUEUE_NAME; the job's trigger is
 * evaluated against them and, when it fires on an active job outside any blackout window and
 * within the execution threshold, the job's Executable runs with a JobContext. Failed executions
 * of jobs with a retry period are retried through an EJB timer.
 */
public class ExecutionService extends Traceable
    implements MessageDrivenBean, MessageListener, TimedObject {

    /**
     * The JNDI name under which raise enqueues notifications.
     */
    public static String QUEUE_NAME = "java:comp/env/jms/executionQueue";

    /**
     * Set by the container; null until setMessageDrivenContext runs, which run checks before
     * creating a retry timer.
     */
    MessageDrivenContext m_context;
    Logger m_logger;

    public ExecutionService() {
        m_logger = Configuration.getInstance().getLogger();
    }

    public void ejbCreate() {
        // The container calls ejbCreate on each bean instance before that instance receives any
        // message, so the shared configuration is bootstrapped before onMessage or ejbTimeout can
        // run.
        Configuration.getInstance().bootstrap();
    }

    public void ejbRemove() {
    }

    public void setMessageDrivenContext(MessageDrivenContext context) {
        m_context = context;
    }

    // ------------------------------------------------------------------ static services

    /** Queues the notification for execution in the caller's transaction. */
    public static void raise(DirectedNotification notification) {
        // With transacted true, the enqueue becomes part of the caller's transaction and is sent
        // only if that transaction commits.
        raise(notification, true);
    }

    /** Queues the notification for execution, in the caller's transaction if transacted. */
    public static void raise(DirectedNotification notification, boolean transacted) {
        // Lookup and send failures are logged under SCH-12001 and not rethrown, so a caller cannot
        // tell from this method whether the notification was queued.
        try {
            EventService.enqueue(QUEUE_NAME, notification, transacted);
        } catch (NamingException e) {
            Configuration.getInstance().getLogger().log(Level.WARNING, "SCH-12001", e);
        } catch (JMSException e) {
            Configuration.getInstance().getLogger().log(Level.WARNING, "SCH-12001", e);
        }
    }

    /** True if a blackout window of the store covers the time. */
    public static boolean isBlackedOut(JobStoreHandle jsh, Calendar time) {
        // Windows are read through the caller's store session; an empty collection gives false,
        // and the first covering window ends the search.
        Collection windows = Configuration.getInstance().getJobstore().getWindows(jsh);
        for (Iterator i = windows.iterator(); i.hasNext(); ) {
            Window w = (Window) i.next();
            if (covers(w, time))
                return true;
        }
        return false;
    }

    /**
     * Walks the window schedule's occurrences, starting at getExpiration, until one starts after
     * the time. For example, with a 30-minute window starting at 09:00, 09:20 is covered; 09:45 is
     * not, and a daily repeat moves the next start past it, which ends the loop.
     */
    private static boolean covers(Window window, Calendar time) {
        Schedule schedule = window.getSchedule();
        Calendar start = schedule.getExpiration();
        long t = time.getTimeInMillis();
        // The step cap bounds the walk for schedules whose first start lies far back and that
        // repeat often.
        for (int steps = 0; start != null && start.getTimeInMillis() <= t && steps < 1000000; steps++) {
            // The duration counts minutes; the long constant makes the product a long.
            if (t < start.getTimeInMillis() + window.getDuration() * 60000L)
                return true;
            Calendar next = schedule.isRepeating() ? schedule.next(start) : null;
            // A next occurrence that is not strictly after the current one also ends the walk, so
            // a schedule that fails to advance cannot spin until the step cap.
            if (next == null || !next.after(start))
                break;
            start = next;
        }
        return false;
    }

    /**
     * Whether the schedule's last timeout is recorded so that a timeout missed while the server
     * was down is run at restart: one-shot schedules and those repeating no more often than the
     * threshold (in minutes).
     */
    public static boolean recordLastTimeout(Schedule schedule, long intervalThresholdMins) {
        if (schedule == null)
            return false;
        if (!schedule.isRepeating())
            return true;
        // Fixed-delay schedules have no fixed next time to compare against, so their timeouts are
        // never recorded.
        if (schedule.isFixedDelay())
            return false;
        // For example, 60 minutes becomes 3,600,000 ms, and an IntervalSchedule repeating every
        // 600,000 ms (10 minutes) is not recorded.
        long threshold = intervalThresholdMins * 60L * 1000L;
        if (schedule instanceof IntervalSchedule)
            return ((IntervalSchedule) schedule).getInterval() >= threshold;
        // Other repeating schedules are measured by the gap between their next two occurrences
        // from now; with one occurrence or none left, the timeout is recorded.
        Calendar first = schedule.next(Calendar.getInstance());
        Calendar second = first == null ? null : schedule.next(first);
        return second == null || second.getTimeInMillis() - first.getTimeInMillis() >= threshold;
    }

    // ------------------------------------------------------------------ execution

    public void onMessage(Message message) {
        DirectedNotification notification;
        try {
            // A JMSException while reading the message body is logged under SCH-12002 and the
            // message is dropped without running anything.
            notification = (DirectedNotification) ((ObjectMessage) message).getObject();
        } catch (JMSException e) {
            m_logger.log(Level.WARNING, "SCH-12002", e);
            return;
        }
        execute(notification);
    }

    /** A retry timer expired: run the job again. */
    public void ejbTimeout(Timer timer) {
        // The timer info is the JobID that run stored when it created the retry timer.
        JobID jid = (JobID) timer.getInfo();
        execute(new DirectedNotification(jid, Notification.RETRY, false));
    }

    void execute(DirectedNotification notification) {
        Configuration config = Configuration.getInstance();
        JobStoreProvider store = config.getJobstore();
        JobID jid = notification.getJobID();
        JobHandle handle = new JobHandleImpl(jid);
        String name = notification.getNotification();
        // Replays and retries count as fired without calling evaluate, so they add nothing to the
        // trigger's collected notifications.
        boolean replay = Notification.REPLAY.equals(name);
        boolean retry = Notification.RETRY.equals(name);
        JobInfo info;
        boolean run = false, complete = false;

        // The session is closed in the finally block on every path, including a missing job.
        JobStoreHandle jsh = store.open();
        try {
            info = store.getJob(jsh, jid);
            // Each normal return below writes the trigger back, so the notification recorded by
            // evaluate is kept even when the job does not run.
            int state = store.getJobStateForUpdate(jsh, jid);
            CompiledTrigger trigger = store.getJobTriggerForUpdate(jsh, jid);
            boolean fired = replay || retry || trigger.evaluate(name);
            if (isTraceable(Level.FINE))
                m_tracer.log(Level.FINE, "notification {0} for {1}: state={2} fired={3}",
                             new Object[] { name, info, new Integer(state), Boolean.valueOf(fired) });
            if (state == Scheduler.STATE_PAUSED) {
                // The trigger state is kept so that resume can replay it.
                store.updateJobTrigger(jsh, jid, trigger);
                // The trigger is not reset when paused, so a fired condition stays fired.
                if (fired)
                    EventService.raise(new JobExecutionPausedEvent(handle), true);
                return;
            }
            // Inactive or completed jobs, and triggers still waiting for other notifications, only
            // have their trigger state saved.
            if (state != Scheduler.STATE_ACTIVE || !fired) {
                store.updateJobTrigger(jsh, jid, trigger);
                return;
            }
            // A real firing makes the trigger start over collecting notifications; replays and
            // retries did not pass through evaluate, so the trigger is left as it was.
            if (!replay && !retry)
                trigger.reset();
            store.updateJobTrigger(jsh, jid, trigger);

            Calendar now = Calendar.getInstance();
            Schedule schedule = info.getSchedule();
            // The last timeout is recorded before the threshold and blackout checks, so it is kept
            // even when this execution is skipped.
            if (Notification.TIMEOUT.equals(name) && notification.hasExpected()
                && recordLastTimeout(schedule, config.getIntervalThresholdMinutes()))
                store.updateJobLastTimeout(jsh, jid, notification.getExpectedTime());

            // For example, an expected time of 10:00:00 with now at 10:00:45 gives 45,000 ms; with
            // a threshold of 30,000 the job is reported late and not run. A notification with no
            // expected time has zero lateness and is never late.
            long late = notification.hasExpected() ? now.getTimeInMillis() - notification.getExpectedTime() : 0;
            // The threshold is checked first, so a late notification inside a blackout window
            // reports only the threshold event.
            if (info.getExecutionThreshold() > 0 && late > info.getExecutionThreshold()) {
                EventService.raise(new JobExecutionThresholdExceededEvent(handle, late), true);
            } else if (isBlackedOut(jsh, now)) {
                EventService.raise(new JobBlackoutEvent(handle, replay, retry), true);
            } else {
                run = true;
            }
            // A scheduled job without further timeouts is complete after this notification.
            if (schedule != null && info.getTrigger() == null && !retry
                && (!schedule.isRepeating() || schedule.next(now) == null) && !schedule.isFixedDelay()) {
                // Completion is recorded whether or not this notification ran the job; its event
                // waits until after run.
                store.updateJobState(jsh, jid, Scheduler.STATE_COMPLETED);
                complete = true;
            }
        } catch (JobNotFoundException e) {
            // Nothing is raised for a missing job; only the warning with its id is logged.
            m_logger.log(Level.WARNING, "SCH-11100", jid);
            return;
        } finally {
            // The job runs after this close, so its own code never runs inside the store session.
            store.close(jsh);
        }

        // Execution events come first and the completed event after them.
        if (run)
            run(info, handle, jid, name, replay, retry);
        if (complete)
            EventService.raise(new JobCompletedEvent(handle), true);
    }

    private void run(JobInfo info, JobHandle handle, JobID jid, String notification,
                     boolean replay, boolean retry) {
        Configuration config = Configuration.getInstance();
        ExecutionMonitor monitor = config.getExecutionMonitor();
        // Execution id of the form jobid:millis:threadhash, which tells apart concurrent
        // executions of one job to the monitor.
        String cid = jid + ":" + System.currentTimeMillis() + ":" + System.identityHashCode(Thread.currentThread());
        Job job = new Job(info.getClassName(), info.getDesc(), info.getSchedule(), info.getTrigger(),
                          info.getProperties(), info.getLogLevel(), info.getRetryPeriod(),
                          info.getExecutionThreshold(), handle);
        long begin = System.currentTimeMillis();
        Executable executable;
        try {
            // Any failure to create the instance, including a class that is not an Executable,
            // raises an error event and returns before the monitor is told, so no monitor.end
            // follows and no retry is armed.
            executable = (Executable) Configuration.getClass(info.getClassName()).newInstance();
        } catch (Exception e) {
            EventService.raise(new JobExecutionErrorEvent(handle, begin, System.currentTimeMillis(),
                                                          replay, retry, e), true);
            return;
        }
        // Every begin here is paired with the monitor.end in the finally block below.
        monitor.begin(jid, cid, executable);
        EventService.raise(new JobExecutionStartedEvent(handle), true);
        try {
            // The job runs outside the bean's container transaction, free to begin its own; the
            // events below are raised in the container transaction again.
            TransactionManager tm = (TransactionManager) new InitialContext().lookup("java:comp/pm/TransactionManager");
            Transaction tx = tm.suspend();
            try {
                executable.execute(new Context(notification, job, config.getSchedulerHandle()));
            } finally {
                // The container transaction is resumed even when the job throws, so the outcome
                // events below are raised inside it.
                tm.resume(tx);
            }
            EventService.raise(new JobExecutionSucceededEvent(handle, begin, System.currentTimeMillis(),
                                                              replay, retry), true);
        } catch (JobCancellationException e) {
            EventService.raise(new JobExecutionCancelledEvent(handle, begin, System.currentTimeMillis(),
                                                              replay, retry), true);
        } catch (JobExecutionException e) {
            EventService.raise(new JobExecutionFailedEvent(handle, begin, System.currentTimeMillis(),
                                                           replay, retry, e), true);
            // Only a JobExecutionException arms a retry, after getRetryPeriod milliseconds, with
            // the JobID that ejbTimeout reads back; cancelled executions and other errors are
            // never retried.
            if (info.getRetryPeriod() > 0 && m_context != null)
                m_context.getTimerService().createTimer(info.getRetryPeriod(), jid);
        } catch (Exception e) {
            // Runtime exceptions thrown by the job end here too, and so do naming and transaction
            // failures.
            EventService.raise(new JobExecutionErrorEvent(handle, begin, System.currentTimeMillis(),
                                                          replay, retry, e), true);
        } finally {
            monitor.end(jid, cid);
        }
    }

    /** What a job sees of its execution. */
    static class Context implements JobContext {
        private static final long serialVersionUID = 6420113908471293384L;

        private final String m_notification;
        private final Job m_job;
        private final SchedulerHandle m_scheduler;

        Context(String notification, Job job, SchedulerHandle scheduler) {
            m_notification = notification;
            m_job = job;
            m_scheduler = scheduler;
        }

        public String getNotificationName() {
            return m_notification;
        }

        public Job getJob() {
            return m_job;
        }

        /** The job's logger, named by its class, at the job's log level. */
        public Logger getLogger() {
            // Uses the job class name, so a job that takes no name logs under its own class.
            return getLogger(m_job.getClassName());
        }

        public Logger getLogger(String name) {
            // Logger.getLogger returns the single logger registered under the name, so the level
            // applies to every user of that name; a null job level leaves it unchanged.
            Logger logger = Logger.getLogger(name);
            if (m_job.getLogLevel() != null)
                logger.setLevel(m_job.getLogLevel());
            return logger;
        }

        public SchedulerHandle getSchedulerHandle() {
            return m_scheduler;
        }
    }
}

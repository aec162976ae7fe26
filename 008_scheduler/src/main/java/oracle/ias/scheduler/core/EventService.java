/*
 * Keeps the scheduler's wait queue in step with job events and turns due wait-queue entries into
 * execution requests. onMessage reads a serialized SchedulerEvent and adds or removes wait-queue
 * entries for created or removed jobs. It then forwards the event to the asynchronous dispatcher.
 * ejbTimeout runs on each EJB timer tick: inside a UserTransaction it drains due entries for a
 * bounded time, sends one DirectedNotification per entry to the execution queue, and re-enqueues
 * the next occurrence of repeating schedules. The shared TimerRegulator lengthens the tick period
 * while ticks find nothing due and resets it to the minimum when work is near; dispatch
 * reschedules fixed-delay jobs once an execution ends.
 */
package oracle.ias.scheduler.core;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.ejb.TimedObject;
import javax.ejb.Timer;
import javax.ejb.TimerService;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import oracle.ias.scheduler.IntervalSchedule;
import oracle.ias.scheduler.Schedule;
import oracle.ias.scheduler.core.jobstore.JobID;
import oracle.ias.scheduler.event.EventListener;
import oracle.ias.scheduler.event.JobCreatedEvent;
import oracle.ias.scheduler.event.JobRemovedEvent;
import oracle.ias.scheduler.event.RestartEvent;
import oracle.ias.scheduler.event.SchedulerEvent;
import oracle.ias.scheduler.util.Traceable;

/**
 * Serves as a message-driven bean for scheduler events, a timed object for the wait-queue tick,
 * and a listener for job completion events.
 */
public class EventService extends Traceable
    implements MessageDrivenBean, MessageListener, TimedObject, EventListener {

    /**
     * JNDI name that raise posts scheduler events to.
     */
    public static String QUEUE_NAME = "java:comp/env/jms/eventQueue";
    /**
     * Name of the string property that every outgoing message carries, holding the configured
     * application ID.
     */
    public static String MSG_APPID_ATTR;

    // chunk (max millis to absorb before releasing timer for reset)
    static int CHUNK_THRESHOLD; 

    // regulator (min/max millis for timer to choke back/speed up)
    static int REGULATOR_MIN;
    /**
     * With REGULATOR_MIN of 1000 this bounds the timer period to between 1 and 15 seconds.
     */
    static int REGULATOR_MAX;

    /**
     * Kept so TimerRegulator can reach the container's TimerService.
     */
    MessageDrivenContext m_context;
    /**
     * Built in ejbCreate, so it is null until the container has created the bean.
     */
    TimerRegulator m_timer;
    Logger m_logger;

    static {
        MSG_APPID_ATTR = "appid";
        CHUNK_THRESHOLD = 5000;
        REGULATOR_MIN = 1000;
        REGULATOR_MAX = 15000;
    }

    public EventService() {
        Configuration config = Configuration.getInstance();
        m_logger = config.getLogger();
    }

    /**
     * Bootstraps the configuration before building the regulator. The regulator starts
     * uncalibrated, so no timer is set until the first recalibrate.
     */
    public void ejbCreate() {
        Configuration.getInstance().bootstrap();
        m_timer = new TimerRegulator(REGULATOR_MIN, REGULATOR_MAX);
    }

    public void ejbRemove() {

    }

    public void setMessageDrivenContext(MessageDrivenContext context) {
        m_context = context;
    }

    /**
     * Handles one queued scheduler event: first updates the wait queue, then hands the event to
     * the asynchronous event dispatch.
     */
    public void onMessage(Message message) {

        Configuration config = Configuration.getInstance();
        String appid = config.getApplicationID();

        if (isTraceable(Level.FINEST))
            m_tracer.log(Level.FINEST, "dispatch event appid={0}", appid);

        SchedulerEvent event = null;
        try {
           // If the payload cannot be read, the JMSException is logged and the message is dropped
           // without dispatch.
           event = (SchedulerEvent) ((ObjectMessage) message).getObject();
        } catch (JMSException e) {
            m_logger.log(Level.WARNING, "SCH-12002", e);
            return;
        }

        if (isTraceable(Level.FINE))
            m_tracer.log(Level.FINE,
                         "dispatch event type={0}, appid={1}",
                         new Object[] { event.getClass().getName(), appid });

        WaitQueue queue = config.getWaitQueue();

        if (event instanceof JobCreatedEvent) {
            JobCreatedEvent create = (JobCreatedEvent) event;
            Schedule schedule = create.getSchedule();

            if (schedule != null) {
               // delta is negative when the job is already overdue. Any delta below the current
               // period triggers a reset. For example, with a period of 4000 ms and a job due in
               // 2500 ms, recalibrate drops the period to 1000 ms. Before the first calibration
               // getFrequency is Long.MAX_VALUE, so the first scheduled job always starts the
               // timer.
               long expiration = schedule.getExpiration().getTimeInMillis();
               long delta = expiration - System.currentTimeMillis();
               JobID jid = ((JobHandleImpl) create.getHandle()).getJobID();
               WaitQueueEntry e = new WaitQueueEntry(expiration, jid, schedule);
               WaitQueueSession session = queue.open();
               queue.enqueue(session, e);
               m_tracer.finer("expiration delta=" + delta +
                               ", freq=" + m_timer.getFrequency());
               // reset the timer if the new job is due before the next tick
               if (delta < m_timer.getFrequency())
                  m_timer.recalibrate();
            }
        } else if (event instanceof JobRemovedEvent) {
            JobRemovedEvent remove = (JobRemovedEvent) event;
            WaitQueueSession session = queue.open();
            // Entries are removed by job handle, not by time.
            queue.remove(session, remove.getHandle());
        }

        // Forwarding happens after the wait-queue update, so listeners see the queue already
        // reflecting the event.
        if (event != null)
           config.getEventDispatch().dispatch(event);
    }

    /**
     * One tick of the EJB timer. If the head entry is due, it drains due entries and adjusts the
     * period from what it found. Otherwise it counts the tick as idle.
     */
    public void ejbTimeout(Timer timer) {

        Configuration config = Configuration.getInstance();
        String appid = config.getApplicationID();

        WaitQueueEntry we;
        long stime = System.currentTimeMillis();
        long elapsed = 0L;
        long interval = Long.MAX_VALUE;
        WaitQueue wqueue = config.getWaitQueue();
        WaitQueueSession wsession; 
        QueueConnection connection = null;
        UserTransaction ut = null;
        int count = 0;

        if (isTraceable(Level.FINER))
            m_tracer.log(Level.FINER, "dispatch timer appid={0}", appid);

        // Only the head is checked here, so the queue is expected to keep its earliest entry at
        // the head.
        if ((we = wqueue.head()) != null && we.getTime() <= stime) {
           try {
               // request qualifying entries from wait queue
               Context ctx = new InitialContext();
               QueueConnectionFactory factory =
                  (QueueConnectionFactory)
                    ctx.lookup(config.getXAQueueFactoryName());
               Queue queue = (Queue) ctx.lookup(ExecutionService.QUEUE_NAME);
               ut = (UserTransaction) 
                    ctx.lookup("java:comp/UserTransaction");
               ctx.close();
               
               // 2 * (5000 / 1000) gives a 10-second transaction timeout, twice the chunk window.
               ut.setTransactionTimeout(2 * (CHUNK_THRESHOLD / 1000));
               ut.begin();

               // The connection comes from the XA factory and is opened after ut.begin, inside the
               // transaction begun above.
               connection = factory.createQueueConnection();
               QueueSession session = connection.createQueueSession(false, 0);
               connection.start();
               QueueSender sender = session.createSender(queue);
                
               // dequeue waitq entries in chunks
               wsession = wqueue.open();

               // absorb as many qualifying jobs as possible within a time
               // window.  if this threshold is exceeded, then the timer
               // is reset
               for (; elapsed < CHUNK_THRESHOLD &&
                      (we = wqueue.dequeue(wsession, stime)) != null;
                      elapsed = System.currentTimeMillis() - stime) {

                   // Each pass dequeues one entry due at or before stime. elapsed is re-measured
                   // from stime after every pass. For example, if the passes together take 5200
                   // ms, the loop stops with due entries possibly left for the next tick, and the
                   // timer is reset.
                   count ++;

                   if (isTraceable(Level.FINEST))
                      if (isTraceable(Level.FINEST))
                         m_tracer.log(Level.FINEST,
                                      "timeout jid={0} exp={1} appid={2}",
                                      new Object[] {we.getJobID(),
                                      dateString(we.getTime()), appid});

                   // request job execution
                   DirectedNotification d =
                       new DirectedNotification(we.getJobID(), we.getTime(),
                                                "timeout", false);

                   // A JMS message is created per entry and tagged with the application ID, so
                   // each job gets its own notification.
                   ObjectMessage message = session.createObjectMessage();
                   message.setStringProperty(MSG_APPID_ATTR,
                        config.getApplicationID());
                   message.setObject(d);
                   sender.send(message);

                   // enqueue the next entry if a repeating schedule
                   // exists for this job

                   Calendar expected = Calendar.getInstance();
                   // The next occurrence is computed from the entry's scheduled time, not the
                   // current time, so a late tick does not shift later occurrences.
                   expected.setTimeInMillis(we.getTime());
                   Schedule schedule = we.getSchedule();

                   Calendar next; 
                   if (schedule != null && schedule.isRepeating() && 
                       (next = schedule.next(expected)) != null) {
                       long ntime = next.getTimeInMillis();

                       // interval holds the soonest next occurrence seen in this chunk, measured
                       // from now. It is taken before the fixed-delay override below, so
                       // fixed-delay jobs still count toward the reset decision.
                       interval = Math.min(interval, ntime -
                                           System.currentTimeMillis());
                                            
                       // fixed-delay entries get no time until the
                       // current execution completes
                       if (schedule.isFixedDelay())
                          ntime = Long.MAX_VALUE;
                                           
                       // With ntime at Long.MAX_VALUE the entry never becomes due by time.
                       // dispatch replaces it once the job's execution completes.
                       WaitQueueEntry n =
                            new WaitQueueEntry(ntime, we.getJobID(), schedule);
                       wqueue.enqueue(wsession, n);

                       if (isTraceable(Level.FINEST))
                          m_tracer.log(Level.FINEST,
                                       "next timeout exp={0} appid={1}",
                                       new Object[] {dateString(ntime), appid});

                   }
               }

               // For example, an interval of 800 ms against a 3000 ms period resets the timer. An
               // interval of 60000 ms after a 120 ms chunk only clears the idle count.
               if (isTraceable(Level.FINEST))
                  m_tracer.log(Level.FINEST, "elapsed={0} count={1} appid={2}",
                               new Object[] { new Long(elapsed),
                               new Integer(count), appid });

               // reset the timer if a job is due before the next tick or
               // the chunk threshold was reached; otherwise disengage the
               // choke

               if (interval < m_timer.getFrequency() || elapsed >= CHUNK_THRESHOLD)
                  m_timer.recalibrate();
               else
                   m_timer.calibrate(false);

               // Reached only when no exception was thrown. On any caught exception the
               // transaction is rolled back in the finally block.
               ut.commit();
           } catch (JMSException e) {
               m_logger.log(Level.WARNING, "SCH-12003",
                    e);
           } catch (NamingException e) {
               m_logger.log(Level.WARNING, "SCH-12003", 
                    e);
           } catch (SystemException e) {
               m_logger.log(Level.WARNING, "SCH-12003",
                    e);
           } catch (NotSupportedException e) {
               m_logger.log(Level.WARNING, "SCH-12003", 
                    e);
           } catch (HeuristicMixedException e) {
               m_logger.log(Level.WARNING, "SCH-12003", 
                    e);
           } catch (HeuristicRollbackException e) {
               m_logger.log(Level.WARNING, "SCH-12003", 
                    e);
           } catch (RollbackException e) {
               m_logger.log(Level.WARNING, "SCH-12003", 
                    e);
           } finally {
               if (ut != null)
                   try {
                       // After a successful commit the status is STATUS_NO_TRANSACTION, so
                       // rollback runs only when an exception left the transaction open.
                       if (ut.getStatus() != Status.STATUS_NO_TRANSACTION)
                           ut.rollback();
                   } catch (Exception e) {
                       m_logger.log(Level.WARNING, "SCH-12003", e);
                   }
               if (connection != null)
                   try { 
                       // The connection is closed on every path, including failures after it was
                       // opened.
                       connection.close();
                   }  catch (JMSException e) {
                       m_logger.log(Level.WARNING, "SCH-12003", e);
                   }
           }
        } else {
            // No transaction is open on this path, so transacted is false and setTimer begins its
            // own transaction if the period changes.
            m_timer.calibrate(true, false);
        }
    }

    /**
     * Receives the completion-type events named by wants(). For fixed-delay jobs it computes the
     * next run from the completion time. Replayed or retried restarts are ignored, so they do not
     * reschedule.
     */
    public void dispatch(SchedulerEvent event) {

        if (event instanceof RestartEvent) {
           RestartEvent r = (RestartEvent) event;
           if (r.isReplay() || r.isRetry())
              return;
        }

        Configuration config = Configuration.getInstance();
        Logger logger = config.getLogger();
        String appid = config.getApplicationID();

        // determine if fixed-delay is set on the next execution
        WaitQueue queue = config.getWaitQueue();
        // The event source is used as the job handle to find the job's current wait-queue entry.
        JobHandleImpl handle = (JobHandleImpl) event.getSource();
        WaitQueueEntry entry = queue.peek(handle);
        // Without a wait-queue entry there is no schedule, and the event is ignored.
        Schedule schedule = (entry != null ? entry.getSchedule() : null);

        if (isTraceable(Level.FINE))
            m_tracer.log(Level.FINE,
                         "dispatch event type={0}, appid={1}",
                         new Object[] { event.getClass().getName(), appid });

        if (schedule != null && schedule.isFixedDelay()) {

           // enqueue next entry based on completion time
           Calendar next = schedule.next(Calendar.getInstance());

           // A fresh session is used here, and it is closed below without the flag set.
           WaitQueueSession session = new WaitQueueSession();

           // remove any existing entries for the job handle
           queue.dequeue(session, handle);

           if (next != null) {
              WaitQueueEntry n =
                   new WaitQueueEntry(next.getTimeInMillis(), 
                                      handle.getJobID(), schedule);
              queue.enqueue(session, n);
           
              if (isTraceable(Level.FINEST))
                  m_tracer.log(Level.FINEST, "fixed delay next jid={0} " +
                               "exp={1} appid={2}",
                               new Object[] {handle.getJobID(),
                               dateString(next.getTimeInMillis()),
                               config.getApplicationID()});
                                    
           }  else {
              // no further execution, notify the execution service
              DirectedNotification last =
                 new DirectedNotification(handle.getJobID(), "timeout", false);
              
              try {
                  enqueue(ExecutionService.QUEUE_NAME, last, false);
                  if (isTraceable(Level.FINEST))
                     m_tracer.log(Level.FINEST, "fixed delay end jid={0} " +
                               "appid={1}",
                               new Object[]{ handle.getJobID(),
                               config.getApplicationID()});
              } catch (NamingException e) {
                  logger.log(Level.WARNING, "SCH-12001",
                       e);
              } catch (JMSException e) {
                  logger.log(Level.WARNING, "SCH-12001", 
                       e);
              }
           }
           
           // Runs whether or not a next occurrence exists.
           queue.close(session, false);
        }
    }

    /**
     * Each event class is loaded on first use and cached in a static field, so later calls skip
     * Class.forName.
     */
    public Class[] wants() {
        return new Class[] {
            jobExecutionSucceededEventClass == null ? jobExecutionSucceededEventClass = loadClass("oracle.ias.scheduler.event.JobExecutionSucceededEvent") : jobExecutionSucceededEventClass,
            jobExecutionFailedEventClass == null ? jobExecutionFailedEventClass = loadClass("oracle.ias.scheduler.event.JobExecutionFailedEvent") : jobExecutionFailedEventClass,
            jobExecutionCancelledEventClass == null ? jobExecutionCancelledEventClass = loadClass("oracle.ias.scheduler.event.JobExecutionCancelledEvent") : jobExecutionCancelledEventClass,
            jobBlackoutEventClass == null ? jobBlackoutEventClass = loadClass("oracle.ias.scheduler.event.JobBlackoutEvent") : jobBlackoutEventClass,
            jobExecutionErrorEventClass == null ? jobExecutionErrorEventClass = loadClass("oracle.ias.scheduler.event.JobExecutionErrorEvent") : jobExecutionErrorEventClass
        };
    }

    /**
     * Synchronous listeners are notified before the enqueue, so they see the event even if queuing
     * fails. Lookup and JMS failures are logged, not thrown.
     */
    public static void raise(SchedulerEvent event, boolean transacted) {
        Configuration config = Configuration.getInstance();
        Logger logger = config.getLogger();

        // notify internal listeners
        config.getSyncEventDispatch().dispatch(event);

        // enqueue
        try {
            enqueue(QUEUE_NAME, event, transacted);
        } catch (NamingException e) {
            logger.log(Level.WARNING, "SCH-12002",
                 e);
        } catch (JMSException e) {
            logger.log(Level.WARNING, "SCH-12002", 
                 e);  
        }
    }

    /**
     * Sends obj as an ObjectMessage tagged with the application ID. transacted selects the XA
     * factory name; otherwise the plain factory name is used. Lookup and JMS failures propagate to
     * the caller.
     */
    public static void enqueue(String queueName, Serializable obj,
                               boolean transacted)
        throws JMSException, NamingException {

        Configuration config = Configuration.getInstance();
        QueueSession session = null;
        QueueConnection connection = null;

        // retrieve resource references from environment
        Context ctx = new InitialContext();
        QueueConnectionFactory factory =
            (QueueConnectionFactory) 
             ctx.lookup(transacted ? config.getXAQueueFactoryName() :
                        config.getQueueFactoryName());
        Queue queue = (Queue) ctx.lookup(queueName);
        // The naming context is closed as soon as both objects are looked up; the factory and
        // queue stay usable.
        ctx.close();

        try {
            // declare session non-transacted
            connection = factory.createQueueConnection();
            session = connection.createQueueSession(false, 0);
            connection.start();
            QueueSender sender = session.createSender(queue);

            // create, send
            ObjectMessage message = session.createObjectMessage();
            message.setStringProperty(MSG_APPID_ATTR, config.getApplicationID());
            message.setObject(obj);
            sender.send(message);
        } finally {
            // The session is closed only when not transacted, while the connection is closed
            // whenever it was created.
            if (!transacted && session != null)
                session.close();
            if (connection != null)
                connection.close();
        }
    }

    /**
     * Long.MAX_VALUE marks a fixed-delay placeholder, so it prints as a label instead of a date.
     */
    String dateString(long time) {
        String result;
        if (time == Long.MAX_VALUE)
           result = "N/A (fixed-delay)";
        else
            result = new Date(time).toString();
        return result;
    }

    /**
     * Returns Long.MAX_VALUE for a null or non-repeating schedule. A repeating schedule is read
     * through IntervalSchedule.
     */
    long getInterval(Schedule schedule) {
        long result = Long.MAX_VALUE;
        if (schedule != null && schedule.isRepeating()) {
           result = ((IntervalSchedule) schedule).getInterval();
        }
        return result;
    }

    /**
     * Steps the timer period up a fixed ladder from min to max as idle ticks pile up. A reset puts
     * it back at the bottom rung.
     */
    class TimerRegulator {
       int m_min, m_max;
       int m_idle, m_level;
       int m_freqs[];
       boolean m_calibrated;
       /**
        * Idle ticks needed at each level before moving up: three at levels 0 to 2, two from level
        * 3 on.
        */
       final int ATTEMPTS[] = { 3, 3, 3, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 };
       /**
        * Index of the top level, 14, whose period is m_max.
        */
       final int MAX_ATTEMPTS = ATTEMPTS.length - 1;

       TimerRegulator(int min, int max) {
           m_min = min;
           m_max = max;
           m_level = 0;
           m_idle = 0;
           m_freqs = new int[ATTEMPTS.length];
           m_calibrated = false;      // first timeout should "set" the timer

           // With 1000 and 15000, freq is 14000 / 14 = 1000, so levels 0 to 13 get 1000 through
           // 14000 ms and level 14 gets 15000 ms.
           int freq = (m_max - m_min) / MAX_ATTEMPTS;
           for (int x = 0; x < MAX_ATTEMPTS; x++) m_freqs[x] = m_min + (x * freq);
           m_freqs[MAX_ATTEMPTS] = m_max;
       }

       void calibrate(boolean choke) {

           // invoke at timeout.  true engages the choke: once the idle
           // count reaches the allowed attempts for the current level,
           // the timer interval is lengthened.  false disengages it.

           calibrate(choke, true);
       }

       /**
        * Does nothing until the first recalibrate, or when choking at the top level. For example,
        * at level 0 three idle ticks raise m_idle to 3, which moves to level 1 and sets a 2000 ms
        * timer.
        */
       synchronized void calibrate(boolean choke, boolean transacted) {
           if (!m_calibrated)
              return;
           if (choke && m_level == MAX_ATTEMPTS) {
               m_tracer.finest("choke already fully engaged...");
               return;
           }
           if (choke) {
               m_tracer.finest("engaging choke...");
               if (++m_idle >= ATTEMPTS[m_level]) {    // lengthen the interval
                   m_idle = 0;
                   m_level = Math.min(MAX_ATTEMPTS, m_level + 1);
                   m_tracer.log(Level.FINER, "recalibrate, freq={0}",
                                 new Integer(m_freqs[m_level]));
                   setTimer(m_freqs[m_level], transacted);
               }
           } else {
               m_tracer.finest("disengaging choke...");
               m_idle = 0;
           }
           m_tracer.finest("idle=" + m_idle + " level=" + m_level);
       }

       /**
        * Returns to level 0 and the minimum period. The timer is set under the caller's
        * transaction, since setTimer(int) passes transacted as true.
        */
       synchronized void recalibrate() {
           m_calibrated = true;
           m_idle = 0;
           m_level = 0;
           m_tracer.log(Level.FINER, "reset, freq={0}", 
                        new Integer(m_freqs[m_level]));
           setTimer(m_min);
       }

       /**
        * Long.MAX_VALUE until the first recalibrate, so callers' "due before next tick" tests pass
        * for any finite delay.
        */
       long getFrequency() {
           long result = Long.MAX_VALUE;
           if (m_calibrated)
              result = m_freqs[m_level];
           return result;
       }

       private void setTimer(int freq) {
           setTimer(freq, true);
       }

       /**
        * Replaces every existing timer of this bean with one interval timer. When transacted is
        * false it wraps the change in its own UserTransaction. Failures are logged and not
        * rethrown.
        */
       private void setTimer(int freq, boolean transacted) {

           m_tracer.log(Level.FINER, "set freq={0}", new Integer(freq));

           TimerService svc = EventService.this.m_context.getTimerService();
           Collection timers = svc.getTimers();
           UserTransaction ut = null;

           try {

               if (!transacted) {
                   // caller has no transaction, start one here
                   Context ctx = new InitialContext();
                   ut = (UserTransaction) 
                       ctx.lookup("java:comp/UserTransaction");
                   ctx.close();
                   ut.begin();
               }

               Iterator i = timers.iterator();
               while (i.hasNext()) {
                   Timer timer = (Timer) i.next();
                   timer.cancel();
               }
   
               // The first expiration comes after freq ms, then one every freq ms.
               svc.createTimer(freq, freq, null);

               if (ut != null)
                  ut.commit();
           } catch (Exception e) {
               m_logger.log(Level.WARNING, "SCH-12003", e);
           } 
       }
    }

    static Class jobExecutionSucceededEventClass;
    static Class jobExecutionFailedEventClass;
    static Class jobExecutionCancelledEventClass;
    static Class jobBlackoutEventClass;
    static Class jobExecutionErrorEventClass;

    /**
     * Turns a missing class into a NoClassDefFoundError with the original exception as its cause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}

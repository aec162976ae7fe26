package oracle.ias.scheduler.core;

import java.util.HashMap;
import java.util.logging.Level;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import oracle.ias.scheduler.core.jobstore.JobID;
import oracle.ias.scheduler.core.jobstore.JobInfo;
import oracle.ias.scheduler.core.jobstore.JobStoreHandle;
import oracle.ias.scheduler.core.jobstore.JobStoreProvider;
import oracle.ias.scheduler.core.jobstore.JobStoreVisitor;
import oracle.ias.scheduler.event.EventListener;
import oracle.ias.scheduler.event.SchedulerEvent;
import oracle.ias.scheduler.util.Traceable;

/**
 * The class responsible for administering job event listeners and
 * dispatching job event callbacks.
 *
 */
public class EventDispatch extends Traceable implements JobStoreVisitor  {
    /**
     * Maps event class name to a map of listener class name to listener. These listeners get every
     * event of that class, whatever its source.
     */
    HashMap m_eventMap;
    /**
     * Maps a source object to its own event map, shaped like m_eventMap. Lookups go through the
     * source's equals and hashCode.
     */
    HashMap m_sourceEventMap;

    public EventDispatch() {
        m_eventMap = new HashMap();
        m_sourceEventMap = new HashMap();
    }

    /**
     * Registers a listener for callback when its wanted events are
     * dispatched.  The callback will be made on the thread that
     * dispatch() is called.
     *
     * <P> The client need not preserve the listener in anyway. The
     * service registers the listener under the class name of the
     * listener object.
     */
    public void addListener(EventListener listener) {
        if (isTraceable(Level.INFO)) {
            String appid = Configuration.getInstance().getApplicationID();
            m_tracer.log(Level.INFO, "add listener={0} appid={1}",
                         new Object[]{listener.getClass().getName(), appid});
        }
        addEventListener(listener, m_eventMap);
    }

    /**
     * Tests if the event listener is registered against the source
     * object.
     */
    public boolean exists(Object source, EventListener listener) {
        boolean found = false;
        HashMap listeners = null;
        String listenerClassName = listener.getClass().getName();
        synchronized (m_sourceEventMap) {
            HashMap eventMap =
                (HashMap)m_sourceEventMap.get(source);
            // Both the source map and the event map stay locked while the listener map is checked.
            // No registration change for this source can happen in between.
            if (eventMap != null) {
                synchronized (eventMap) {
                    // Only the first wanted event class is checked. addEventListener puts the
                    // listener under every wanted class, so one entry is enough to show it is
                    // registered. A listener that wants nothing is never found.
                    Class[] wants = listener.wants();
                    if (wants.length != 0) {
                        listeners = (HashMap)eventMap.get(wants[0].getName());
                    }
                }
                if (listeners != null) {
                    synchronized (listeners) {
                        if (listeners.get(listenerClassName) != null) {
                            found = true;
                        }
                    }
                }
            }
        }
        return found;
    }

    /**
     * Register the event listener against the source job object.  The
     * listener will participate in any job events raised by or
     * related to this job, and as configured in the listener object.
     *
     * <P> The same listener can be registered against different job
     * objects to receive any job events involving these job objects.
     *
     * <P> Only a single instance of a listener class is allowed to be
     * associated with a job, i.e. two listeners of the same class
     * cannot be added to the same job.
     *
     * <P> If executing within a global transaction the operation is
     * transactional.  The listener is added if and only if the global
     * transaction is committed.
     */
    public void addListener(Object source, EventListener listener) {
        String appid = Configuration.getInstance().getApplicationID();
        try {
            // Inside an active global transaction the add is put off until commit, through
            // TransactionSync. With no active transaction it takes effect at once.
            Transaction tx = getActiveTransaction();
            if (tx != null) {
                TransactionSync ts = 
                    new TransactionSync(source,listener,TransactionSync.ADD_OP);
                tx.registerSynchronization(ts);
            }
            else {
                addJobListenerHelper(source,listener);
            }
        }
        catch (Throwable t) {
            if (isTraceable(Level.WARNING)) {
                m_tracer.log(Level.WARNING, 
                             "Exception obtained when adding " +
                             "listener={0} src={1} appid={2}", 
                             new Object[]{listener.getClass().getName(), 
                                          source, appid});
                m_tracer.log(Level.WARNING, 
                             "Exception obtained when adding " +
                             "listener={0} src={1} appid={2}", t);
            }
            throw new RuntimeException("Exception obtained when adding listener=" +
                                       listener.getClass().getName() +
                                       " src=" + source + " appid=" + appid, t);
        }
    }

    /**
     * Deregister the event listener from the source job object.  No
     * further job events involving this job and this listener object
     * will be delivered to the listener.
     *
     * <P> The same listener can be registered with other job objects
     * to receive corresponding job events.
     *
     * <P>If executing within a global transaction the operation is
     * transactional.  The listener is removed if and only if the
     * global transaction is committed.
     */
    public void removeListener(Object source, EventListener listener) {
        String appid = Configuration.getInstance().getApplicationID();
        try {
            Transaction tx = getActiveTransaction();
            if (tx != null) {
                TransactionSync ts =
                    new TransactionSync(source,listener,
                                        TransactionSync.REMOVE_OP);
                tx.registerSynchronization(ts);
            }
            else {
                removeJobListenerHelper(source,listener);
            }
        }
        catch (Throwable t) {
            if (isTraceable(Level.WARNING)) {
                m_tracer.log(Level.WARNING,
                             "Exception obtained when removing " +
                             "listener={0} src={1} appid={2}",
                             new Object[]{listener.getClass().getName(),
                                          source, appid});
                m_tracer.log(Level.WARNING,
                             "Exception obtained when removing " +
                             "listener={0} src={1} appid={2}", t);
            }
            throw new RuntimeException("Exception obtained when removing listener=" +
                                       listener.getClass().getName() +
                                       " src=" + source + " appid=" + appid, t);
        }
    }

    /**
     * Deregister all job listeners targeted against specified job
     * object.
     *
     * <P> If executing with a global transaction the operation is
     * transactional.  The listeners are removed iff the global
     * transaction is committed.
     */
    public void removeListener(Object source) {
        String appid = Configuration.getInstance().getApplicationID();
        try {
            Transaction tx = getActiveTransaction();
            if (tx != null) {
                TransactionSync ts =
                    new TransactionSync(source,null,
                                        TransactionSync.REMOVE_OP);
                tx.registerSynchronization(ts);
            }
            else {
                removeJobListenerHelper(source);
            }
        }
        catch (Throwable t) {
            if (isTraceable(Level.WARNING)) {
                m_tracer.log(Level.WARNING,
                             "Exception obtained when removing " +
                             "listeners src={0} appid={1}",
                             new Object[]{source, appid});
                m_tracer.log(Level.WARNING,
                             "Exception obtained when removing " +
                             "listeners src={0} appid={1}", t);
            }
            throw new RuntimeException("Exception obtained when removing listeners src=" +
                                       source + " appid=" + appid, t);
        }
    }

    /**
     * Dispatches a job event to all listeners registered against the
     * event.  The event type to the event source association
     * determines the complete set of listeners which get called back
     * for that event.
     *
     * <P> The caller thread is used to perform the dispatch, which
     * eventually makes the callback on the listener.  Care should be
     * taken to spend as little time in the callback, and if needbe to
     * queue a job event onto a separate thread.
     */
    public void dispatch(SchedulerEvent event) {
        String appid = Configuration.getInstance().getApplicationID();
        if (isTraceable(Level.FINE)) {
            m_tracer.log(Level.FINE, "dispatch event={0} appid={1}", 
                         new Object[]{event.getClass().getName(),appid});
        }
        HashMap listeners = null;
        HashMap eventMap = null;
        Object source = event.getSource();
        if (source != null) {
            synchronized (m_sourceEventMap) {
                if (m_sourceEventMap.containsKey(source)) {
                    eventMap =
                        (HashMap)m_sourceEventMap.get(source);
                    String eventClassName =
                        event.getClass().getName();
                    if (eventMap != null &&
                        eventMap.containsKey(eventClassName)) {
                        listeners = (HashMap)eventMap.get(eventClassName);
                    }
                }
            }
        }
        // Source-targeted listeners are called before the global listeners registered for the same
        // event class. If one object is both targeted and global, it gets the event twice.
        dispatch(event,listeners);

        listeners = null;
        String eventClassName = event.getClass().getName();
        synchronized (m_eventMap) {
            if (m_eventMap.containsKey(eventClassName)) {
                listeners = (HashMap)m_eventMap.get(eventClassName);
            }
        }
        dispatch(event,listeners);
    }

    /**
     * For each stored job, every listener class name saved for it in the job store is created
     * through its no-arg constructor. That listener is then registered against a new JobHandleImpl
     * for the job.
     */
    public void visit(JobStoreHandle jh, Object jobInfo) throws Exception {
        JobID jid = ((JobInfo)jobInfo).getJobID();
        JobStoreProvider jobstore = Configuration.getInstance().getJobstore();
        String[] listeners = jobstore.getEventListeners(jh,jid);
        if (listeners != null) {
            int num = listeners.length;
            for (int i=0; i<num; i++) {
                // The context class loader of the calling thread is used, so listener classes must
                // be visible to it. A missing class or failed instantiation propagates as an
                // exception from visit.
                Class listenerClass =
                    Class.forName(listeners[i], true,
                                  Thread.currentThread().getContextClassLoader());
                EventListener listener =
                    (EventListener) listenerClass.newInstance();
                // This goes through the transactional addListener, so during an active transaction
                // the registration only happens at commit.
                addListener(new JobHandleImpl(jid), listener);
            }
        }
    }

    // Returns the transaction associated with the current thread
    // context if it is active, null otherwise.
    Transaction getActiveTransaction() throws Exception {
        Transaction tx = null;

        Context ctx = new InitialContext();
        TransactionManager mgr = (TransactionManager)
            ctx.lookup("java:comp/pm/TransactionManager");
        // The context is closed right after the lookup. The manager reference it returned is still
        // used afterwards.
        ctx.close();
        tx = mgr.getTransaction();
        // A transaction that exists but is not active, such as one marked rollback-only, counts as
        // none. In that case the operation runs at once instead of being tied to it.
        if (tx == null ||
            tx.getStatus() != Status.STATUS_ACTIVE) {
            tx = null;
        }
        
        return tx;
    }

    void addEventListener(EventListener listener, HashMap eventMap) {
        HashMap listeners = null;
        String listenerClassName = listener.getClass().getName();
        Class[] wants = listener.wants();
        for (int x=0; x<wants.length; x++) {
            String eventClassName = wants[x].getName();
            // The lock on eventMap is held only while the per-event map is found or created. The
            // listener map has its own lock for the put.
            synchronized (eventMap) {
                if (eventMap.containsKey(eventClassName)) {
                    listeners = (HashMap)eventMap.get(eventClassName);
                }
                else {
                    listeners = new HashMap();
                    eventMap.put(eventClassName,listeners);
                }
            }
            synchronized (listeners) {
                if (listener != null) {
                    // Keyed by class name, so a second listener of the same class replaces the
                    // first instead of being added beside it.
                    listeners.put(listenerClassName,listener);
                }
            }
        }
    }

    /*
     * Dispatches the event to the applicable listeners.  Dispatch to
     * the same set of listeners is serialized.
     */
    void dispatch(SchedulerEvent event, HashMap listeners) {
        if (listeners == null) {
            return;
        }

        Configuration config = Configuration.getInstance();
        String appid = config.getApplicationID();
        synchronized (listeners) {
            // The values are copied before the loop, so a callback can run through the listener
            // map without a ConcurrentModificationException. The lock is still held while
            // callbacks run, so dispatches to the same map run one at a time.
            Object[] copy = listeners.values().toArray();
            for (int x=0; x<copy.length; x++) {
                EventListener target = (EventListener)copy[x];
                 if (isTraceable(Level.FINER)) {
                    m_tracer.log(Level.FINER, "dispatching to listener={0}" +
                                 " appid={1}", new Object[]{target.getClass().getName(), 
                                                            appid});
                }
                 // A failing listener is logged and skipped. It does not stop delivery to the
                 // rest, and it does not reach the caller of dispatch.
                 try {target.dispatch(event);}
                 catch (Throwable t) {
                    String[] args = new String[3];
                    args[0] = event.getClass().getName();
                    args[1] = target.getClass().getName();
                    args[2] = t.getClass().getName();
                    config.getLogger().log(Level.WARNING,
                                            "dispatch event {0} to listener {1} failed, {2}",
                                            args);
                    config.getLogger().log(Level.WARNING,
                                           "dispatch exception",t);
                }
            }
        }
    }

    void addJobListenerHelper(Object source, EventListener listener) {
        String appid = Configuration.getInstance().getApplicationID();
        if (isTraceable(Level.INFO)) {
            m_tracer.log(Level.INFO, "add targeted listener={0} src={1}" +
                         " appid={2}",
                      new Object[]{listener.getClass().getName(),
                                   source, appid});
        }
        synchronized (m_sourceEventMap) {
            HashMap eventMap = null;
            if (m_sourceEventMap.containsKey(source)) {
                eventMap = (HashMap)m_sourceEventMap.get(source);
            }
            else {
                eventMap = new HashMap();
                m_sourceEventMap.put(source,eventMap);
            }
            addEventListener(listener,eventMap);
        }
    }

    void removeJobListenerHelper(Object source, EventListener listener) {
        String appid = Configuration.getInstance().getApplicationID();
        if (isTraceable(Level.INFO)) {
            m_tracer.log(Level.INFO, "remove targeted listener={0} src={1}" +
                         " appid={2}",
                      new Object[]{listener.getClass().getName(),
                                   source, appid});
        }
        HashMap eventMap = null;
        synchronized (m_sourceEventMap) {
            eventMap = (HashMap)m_sourceEventMap.get(source);
        }
        // Reading eventMap outside the m_sourceEventMap lock is allowed because entries are looked
        // up by wanted class, and each listener map is locked before it is changed.
        if (eventMap != null) {
            String listenerClassName = listener.getClass().getName();
            Class[] wants = listener.wants();
            for (int x=0; x<wants.length; x++) {
                HashMap listeners =
                    (HashMap)eventMap.get(wants[x].getName());
                if (listeners != null) {
                    synchronized (listeners) {
                        // Only the listener's entry is removed. An emptied per-event map and the
                        // source's event map stay in m_sourceEventMap.
                        listeners.remove(listenerClassName);
                    }
                }
            }
        }
    }

    void removeJobListenerHelper(Object source) {
        if (isTraceable(Level.FINE)) {
            String appid = Configuration.getInstance().getApplicationID();
            m_tracer.log(Level.FINE, "remove targeted listener src={0}" +
                         " appid={1}",
                      new Object[]{source, appid});
        }
        synchronized (m_sourceEventMap) {
            // Drops every listener registered against this source, for all event classes at once.
            m_sourceEventMap.remove(source);
        }
    }

    class TransactionSync implements Synchronization {
        public static final int ADD_OP = 1;
        public static final int REMOVE_OP = 2;

        private Object m_source = null;
        private EventListener m_listener = null;
        private int m_opType;

        TransactionSync(Object source, EventListener listener, int opType) {
            m_source = source;
            m_listener = listener;
            m_opType = opType;
        }

        // Synchronization
        public void beforeCompletion() {}

        // Synchronization
        public void afterCompletion(int status) {
            // The dispatcher is taken from Configuration, not from the enclosing instance, so the
            // change applies to whichever EventDispatch the configuration holds at commit.
            EventDispatch d = Configuration.getInstance().getEventDispatch();
            // Rolled-back or otherwise uncommitted transactions leave registrations untouched. A
            // null source makes the operation do nothing even on commit.
            if (status == Status.STATUS_COMMITTED && m_source != null) {
                if (m_opType == REMOVE_OP) {
                    // A REMOVE_OP with no listener means every listener targeted at the source is
                    // removed.
                    if (m_listener != null) {
                        d.removeJobListenerHelper(m_source,m_listener);
                    }
                    else {
                        d.removeJobListenerHelper(m_source);
                    }
                }
                else if (m_opType == ADD_OP) {
                    // An ADD_OP with no listener is ignored.
                    if (m_listener != null) {
                        d.addJobListenerHelper(m_source,m_listener);
                    }
                }
            }
        }
    }
}

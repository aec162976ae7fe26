package oracle.ias.scheduler.core;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.TreeSet;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import oracle.ias.scheduler.JobHandle;
import oracle.ias.scheduler.Schedule;
import oracle.ias.scheduler.Scheduler;
import oracle.ias.scheduler.core.jobstore.JobID;
import oracle.ias.scheduler.core.jobstore.JobInfo;
import oracle.ias.scheduler.core.jobstore.JobStoreHandle;
import oracle.ias.scheduler.core.jobstore.JobStoreProvider;
import oracle.ias.scheduler.core.jobstore.JobStoreVisitor;
import oracle.ias.scheduler.event.JobCompletedEvent;

/**
 * The <code>WaitQueue</code> provides a time ordered queue for use
 * by the scheduler.
 */
public class WaitQueue implements JobStoreVisitor
{
	/**
	 * Entries ordered by time, then by the id assigned on first enqueue, so entries with equal
	 * times stay distinct in the set.
	 */
	TreeSet     m_queue;
	/**
	 * Maps each job id to its queued entry; kept in step with m_queue so a job has at most one
	 * queued entry.
	 */
	HashMap    	m_index;
	/**
	 * Jobs dequeued in a session that is not yet closed.
	 */
	HashSet		m_pending;
	/**
	 * Jobs removed while another session still had them pending; close uses this to keep their
	 * entries from coming back.
	 */
	HashSet		m_removed;
	/**
	 * Last id handed out; ids start at 1 because 0 means "no id yet".
	 */
	long		m_count = 0;
	
	/**
     * Create the wait queue.
     */
	public WaitQueue() {
        m_queue = new TreeSet();
        m_index = new HashMap();
        m_pending = new HashSet();
        m_removed = new HashSet();
	}
	
    /**
     * Open a session with the wait queue.
     * <p>
     * Sessions are essentially keyed off of the current transaction. As a
     * session is a synchronization resource the session will be closed
     * during the afterCompletion callback.
     *
     * @return the wait queue session
     */
    public WaitQueueSession open() {
        WaitQueueSession session = new WaitQueueSession();
        try {
            Context ctx = new InitialContext();
			// The transaction manager is looked up on each open; any failure is printed and then
			// thrown, since a session not bound to a transaction would never be closed
			// automatically.
			TransactionManager mgr = (TransactionManager)ctx.lookup("java:comp/pm/TransactionManager");
			ctx.close();
            Transaction tx = mgr.getTransaction();
            
            boolean active = (tx.getStatus() == Status.STATUS_ACTIVE);
            if (!active) System.out.println("ERROR: no active tx!");
            // Registering the session makes afterCompletion close it at commit or rollback.
            tx.registerSynchronization(session);
        } catch (NamingException e) {
            System.out.println("ERROR: open caught exception," + e.getMessage());
            throw new IllegalStateException("open caught exception," + e.getMessage(), e);
        } catch (SystemException e) {
            System.out.println("ERROR: open caught exception," + e.getMessage());
            throw new IllegalStateException("open caught exception," + e.getMessage(), e);
        } catch (RollbackException e) {
            System.out.println("ERROR: open caught exception," + e.getMessage());
            throw new IllegalStateException("open caught exception," + e.getMessage(), e);
        } catch (Exception e) {
            System.out.println("ERROR: open caught exception," + e.getClass().getName());
            e.printStackTrace();
            throw new IllegalStateException("open caught exception," + e.getClass().getName(), e);
        }
        return session;
    }
    
    /**
     * Close the session.
     * @param session the session
     * @param abort indicates that changes made during the session must be undone
     */
    public synchronized void close(WaitQueueSession session, boolean abort) {
    	/* Settles or undoes the enqueue, dequeue and remove operations done within this session:
    	 * 1. Enqueued entries are removed on abort, or when the job was removed while pending.
    	 * 2. Dequeued entries are put back on abort unless the job was removed meanwhile.
    	 * 3. Removed entries are put back on abort if they had been queued; otherwise the job
    	 *    is removed, and marked as removed if it is still pending elsewhere.
    	 */
    	ArrayList processed = new ArrayList();
    	
    	for (Iterator i = session.enqueued(); i.hasNext();) {
    		WaitQueueEntry e = (WaitQueueEntry)i.next();
    		JobID jid = e.getJobID();
    		// An entry enqueued here is dropped on abort, or when a commit finds the job was
    		// removed while pending.
    		if (abort || m_removed.contains(jid)) remove(jid);
    		e.release();
    		i.remove();
    		processed.add(jid);
    	}
    	for (Iterator i = session.dequeued(); i.hasNext();) {
    		WaitQueueEntry e = (WaitQueueEntry)i.next();
    		JobID jid = e.getJobID();
    		// On abort the dequeued entry goes back into the queue with its old id, so it keeps
    		// its place among entries with the same time.
    		if (abort && !m_removed.contains(jid)) enqueue(e);
    		e.release();
    		i.remove();
    		processed.add(jid);
    	}
		
    	/* Clear the pending and removed marks of the jobs handled above before
    	 * the removed entries are processed.
    	 */
    	for (Iterator i = processed.iterator(); i.hasNext();) {
    		JobID jid = (JobID)i.next();
    		m_pending.remove(jid);
    		m_removed.remove(jid);
    	}
    	
    	for (Iterator i = session.removed(); i.hasNext();) {
    		WaitQueueEntry e = (WaitQueueEntry)i.next();
    		if (abort) {
    			if (e.hasID()) enqueue(e);
    		} else { 
    			JobID jid = e.getJobID();
    			remove(jid);
    			// Another session still holds this job as dequeued; the mark stops that session's
    			// close from putting it back.
    			if (m_pending.contains(jid)) m_removed.add(jid);
    		}
    		e.release();
    		i.remove();
		}
        
    } 
    
    /**
     * Enqueue the specified wait queue entry.
     * @param session the session
     * @param entry the wait queue entry
     */
    public synchronized void enqueue(WaitQueueSession session, WaitQueueEntry entry) {
        session.enqueue(entry);
        enqueue(entry);
    }
    
    /**
     * Dequeue the top of queue and return it.
     * @param session the session
     * @param time the current time
     * @return the wait queue entry. Returns null if none or no top-of-queue entry available.
     */
    public synchronized WaitQueueEntry dequeue(WaitQueueSession session, long time) {
        WaitQueueEntry result = null;
        for (Iterator i = m_queue.iterator(); i.hasNext();) {
        	result = (WaitQueueEntry)i.next();
        	// Entries enlisted by another session are skipped; the ordered scan stops at the first
        	// eligible entry whose time has come. Entries due later are still scanned.
        	if (!result.isEnlisted(session) && result.getTime() <= time) {
        		session.dequeue(result);
        		remove(result);
        		// Marked pending so a removal committed meanwhile is recorded in m_removed.
        		m_pending.add(result.getJobID());
        		break;
        	}
        	result = null;
        }
        return result;
    }

    /**
     * Dequeue the specified job.
     * @param session the session
     * @param job the job
     * @return the wait queue entry. Returns null if none available.
     */
    public synchronized WaitQueueEntry dequeue(WaitQueueSession session, JobHandle job) {
        WaitQueueEntry result = null;
        JobID jid = ((JobHandleImpl)job).getJobID();
        if ((result = (WaitQueueEntry)m_index.get(jid)) != null) {
        	session.dequeue(result);
        	remove(result);
        	m_pending.add(jid);
        }
        return result;
    }

    /**
     * Return the queued entry of the specified job without removing it.
     * @return the wait queue entry, or null if the job is not queued
     */
    public synchronized WaitQueueEntry peek(JobHandle job) {
        return (WaitQueueEntry)m_index.get(((JobHandleImpl)job).getJobID());
    }
    
    /**
     * Return the wait queue entry at head of the time ordered queue.
     * @return the wait queue entry. Returns null if no head of queue
     * entry available.
     */
    public WaitQueueEntry head() {
        WaitQueueEntry result = null;
        try {
            result = (WaitQueueEntry)m_queue.first();
        } catch (NoSuchElementException ex) {/* not error */}
        return result;
    }
    
    /**
     * Remove the specified wait queue entry from the wait queue. If
     * <code>job</code> is not in the wait queue a fake entry is 
     * enlisted for removal at session close.
     * @param session the session
     * @param job the job handle
     */
    public synchronized void remove(WaitQueueSession session, JobHandle job) {
    	WaitQueueEntry e = null;
    	JobID jid = ((JobHandleImpl)job).getJobID();
    	if ((e = remove(job)) == null) e = new WaitQueueEntry(Long.MAX_VALUE, jid, null);
        session.remove(e);
    }
    
    /**
     * Remove all wait queue entries.
     */
    public synchronized void clear() {
        m_queue.clear();
        m_index.clear();
        m_pending.clear();
        m_removed.clear();
    }
    
    /**
     * @return returns the number of entries in the queue.
     */
    public int size() { return m_queue.size(); }
    
    /**
     * Called per stored job to rebuild the queue. Jobs whose schedule records timeouts get a
     * notification for the latest missed timeout before now, and are requeued at the first timeout
     * that is not in the past.
     */
    public void visit(JobStoreHandle handle, Object j)
        throws Exception
    {
		if (!(j instanceof JobInfo)) return;
		JobInfo jInfo = (JobInfo)j;
        boolean sendNotification = false;
        Schedule schedule = jInfo.getSchedule(); 
        if (schedule == null) return;
        long lastTimeout = jInfo.getLastTimeout();  
        JobID jid = jInfo.getJobID();
		
        Calendar currTime = Calendar.getInstance(); 
		long intervalThresholdMins = Configuration.getInstance().getIntervalThresholdMinutes();
		boolean recover = ExecutionService.recordLastTimeout(schedule, intervalThresholdMins);
		
		Calendar currTimeout = null;
		Calendar nextTimeout = null;
		
		if (recover) {
			// -1 means no timeout has been recorded, so the schedule's own first time is used.
			if (lastTimeout == -1) {
				// No timeout recorded yet
				currTimeout = schedule.getExpiration();  // could be null
			} else {
				Calendar lastTimeoutCal = Calendar.getInstance();
				lastTimeoutCal.setTime(new Date(lastTimeout));
				currTimeout = schedule.next(lastTimeoutCal);
			}
			if (currTimeout != null) {
				if (currTimeout.before(currTime)) {
					sendNotification = true;
					// The timeout is in the past, need to find the most recent job timeout
					// time before now.
					nextTimeout = schedule.next(currTimeout);
					// Walks forward through missed timeouts. Example: with an hourly schedule,
					// last 09:00 and now 12:30, currTimeout ends at 12:00 and nextTimeout at
					// 13:00.
					while ((nextTimeout != null) && nextTimeout.before(currTime)) {
						currTimeout = nextTimeout; 
						nextTimeout = schedule.next(nextTimeout);
					}  
				} else {
					nextTimeout = currTimeout;
				}
			}
		} else {
			// Jobs that do not record timeouts just restart from the next time after now.
			nextTimeout = schedule.next(currTime);
		}
		
		if (sendNotification) {
			// directed notification for the most recent job timeout that has lapsed
			long noteExTime = currTimeout.getTime().getTime();
		    DirectedNotification d = new DirectedNotification(jid, noteExTime, "timeout", false);
		    ExecutionService.raise(d, false);
        } 
 
		if (nextTimeout != null) {
            long waitQStartTime = nextTimeout.getTime().getTime(); 
            WaitQueue queue = 
            	Configuration.getInstance().getWaitQueue();
            // A private session, closed straight away with commit, so the entry is queued at once
            // and no transaction is involved.
            WaitQueueSession session = new WaitQueueSession();
            WaitQueueEntry n = 
            	new WaitQueueEntry(waitQStartTime, jid, schedule);
            queue.enqueue(session, n);
            queue.close(session, false);
        } else {
        	// state 2 is the completed state
        	if (!recover && (jInfo.getState() != Scheduler.STATE_COMPLETED)) {
        		// No more scheduled iterations. It is safe to mark this job as COMPLETED
        		processCompletedJob(handle, jid);
        	}
        }
    }
    
    private void processCompletedJob(JobStoreHandle handle, JobID jid) throws Exception {
		Configuration config = Configuration.getInstance();
		JobStoreProvider jobstore = config.getJobstore();
		// The state is read for update before the write, presumably to lock the row.
		jobstore.getJobStateForUpdate(handle, jid);
		jobstore.updateJobState(handle, jid, Scheduler.STATE_COMPLETED);
		
		// Publish JOB_COMPLETED event
		JobHandle jh = new JobHandleImpl(jid);
		JobCompletedEvent jce = new JobCompletedEvent(jh);
		EventService.raise(jce, false);
	}

	/**
	 * Keeps an id it already has, so requeued entries keep their order among entries with the same
	 * time.
	 */
	private void enqueue(WaitQueueEntry e) {
    	if (!e.hasID()) e.setID(++m_count);
    	m_index.put(e.getJobID(), e);
    	m_queue.add(e);
    }
    
    private WaitQueueEntry remove(JobHandle job) {
    	return remove(((JobHandleImpl)job).getJobID());
    }
    
    private WaitQueueEntry remove(JobID jid) {
    	WaitQueueEntry result = null;
    	if (m_index.containsKey(jid)) { 
    		result = (WaitQueueEntry)m_index.get(jid);
    		remove(result);
    	}
    	return result;
    }
    
    private void remove(WaitQueueEntry e) {
    	m_index.remove(e.getJobID());
    	m_queue.remove(e);
    	// Any session enlistment is cleared as well.
    	e.release();
    }

}

package oracle.ias.scheduler.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.transaction.Status;
import javax.transaction.Synchronization;

/**
 * The <code>WaitQueueSession</code> is bound to a transaction by virtue 
 * of being a synchronization resource. 
 * <p>
 * The wait queue session maintains three structures; an enqueued structure 
 * holds the set of wait queue entries enlisted for the transaction 
 * based on enqueues. The dequeued structure holds the set of wait queue 
 * entries enlisted for the transaction based on dequeues. The removed
 * structure holds the set of wait queue entries removed from the wait queue
 * based on removal operations. These sets of wait queue entries are 
 * reevaluated at transaction close as a result of commit or abort.
 */
public class WaitQueueSession implements Synchronization
{
    /**
     * Keyed by job id, so a second enqueue of the same job in one session replaces the first.
     */
    HashMap m_enqueued;
    HashMap m_dequeued;
    /**
     * A list, so duplicate removals are all processed at close.
     */
    ArrayList m_removed;
    
    public WaitQueueSession() {
    	m_enqueued = new HashMap();
    	m_dequeued = new HashMap();
    	m_removed = new ArrayList();
    }
    
    public void enqueue(WaitQueueEntry entry) {
        entry.enlist(this);
        m_enqueued.put(entry.getJobID(), entry);
    }
    
    public Iterator enqueued() {
        return m_enqueued.values().iterator(); 
    }
    
    public void dequeue(WaitQueueEntry entry) {
        entry.enlist(this);
        // The first dequeued entry for a job is kept, so an abort restores the job's original
        // entry.
        if (!m_dequeued.containsKey(entry.getJobID()))
        	m_dequeued.put(entry.getJobID(), entry);
    }
    
    public Iterator dequeued() {
        return m_dequeued.values().iterator(); 
    }
    
    public void remove(WaitQueueEntry entry) {
    	m_removed.add(entry);
    }
    
    public Iterator removed() {
        return m_removed.iterator();
    }
    
    public void beforeCompletion() {}
    
	/*
	 * Indicates whether the transaction commits or rolls back. 
	 *
	 * If the status is equal to javax.transaction.Status.STATUS_COMMITTED
	 * then the transaction is successfully completed, else the changes of
	 * this session are undone.
	 */
	public void afterCompletion(int status) {
		// Anything other than committed, including an unknown status, is treated as an abort.
		boolean abort = (status != Status.STATUS_COMMITTED);
        if (abort) System.out.println("WARNING: session aborted, status=" + status);
        // Works on the configured queue, not on the queue that opened this session.
        Configuration.getInstance().getWaitQueue().close(this, abort);
    }    

}

/*
 * Holds one queued job occurrence: its due time, job id, schedule, a sequence id and the session
 * currently holding it. Entries order by time and then by id, so the wait queue's sorted set keeps
 * them in firing order.
 */
package oracle.ias.scheduler.core;

import oracle.ias.scheduler.Schedule;
import oracle.ias.scheduler.core.jobstore.JobID;

public class WaitQueueEntry implements Comparable
{
    WaitQueueSession    m_session;
    long      			m_id = 0;
	long                m_time;
	JobID               m_jid;
	Schedule 			m_schedule;

	public WaitQueueEntry(long time, JobID jid, Schedule schedule) {
		m_time = time;
		m_jid = jid;
		m_schedule = schedule;
	}
		
	public void setID(long id) { m_id = id; }
	/**
	 * An id of 0 means the entry has not yet been enqueued; the wait queue then assigns the next
	 * value of its counter, which starts at 1.
	 */
	public boolean hasID() { return (m_id != 0); }
	
	public void enlist(WaitQueueSession session) { m_session = session; }
	
	/**
	 * True only when a different session holds the entry, so a dequeue skips entries that another
	 * transaction has taken.
	 */
	public boolean isEnlisted(WaitQueueSession session) {
		boolean result = false;
		if ((m_session != null) && (m_session != session)) result = true;
		return result; 
	}
	
	public boolean isEnlisted() {
		boolean result = false;
		if (m_session != null) result = true;
		return result; 
	}
	
	public void release() { m_session = null; }
	
	public long getTime() { return m_time; }
	
	public JobID getJobID() { return m_jid; }
	
	public Schedule getSchedule() { return m_schedule; }
	
	public boolean equals(Object object) {
		boolean result = false;
		if (object instanceof WaitQueueEntry) {
			WaitQueueEntry e = (WaitQueueEntry)object;
			if ((e.m_session !=  m_session) ||
				(e.m_id !=   m_id) ||
			    (e.m_time != m_time) ||
				(!e.m_jid.equals(m_jid)) ||
				(!e.m_schedule.equals(m_schedule))) /* nothing else */;
			else result = true;
		}
		return result;
	}
	
	/**
	 * For example, two entries due at 1000 with ids 3 and 5 compare as -1, so id 3 comes first.
	 */
	public int compareTo(Object object) {
		WaitQueueEntry e = (WaitQueueEntry)object;
		int result;
 		if (m_time != e.m_time) result = compare(m_time, e.m_time);
		else result = compare(m_id, e.m_id);
		return result;
	}

	private int compare(long v1, long v2) {
		int result;
		long delta = v1 - v2;
		if (delta < 0) result = -1;
		else if (delta > 0) result = 1;
		else result = 0;
		return result;
	}
	
}

package oracle.j2ee.connector.work;

import com.dorbevel.util.ReleasableResourcePooledExecutor;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import javax.resource.spi.UnavailableException;
import javax.resource.spi.work.WorkException;
import javax.resource.spi.work.WorkRejectedException;

/**
 * The thread pool of the work manager. A submitted work starts on an idle or new pool thread when
 * the pool has room; otherwise it waits. With a worker queue, waiting works (up to the queue size)
 * are taken in order by threads that finish their work; without one, a waiting work only gets one
 * more try when its start timeout passes (WorkWrapper.runTimedOutEntry), and is rejected then if
 * the pool is still full. Threads reserved for resource adapter timers count against the maximum.
 */
class WorkPooledExecutor extends ReleasableResourcePooledExecutor
{
    /**
     * Zero or less means no worker queue: the waiting list has no size limit and finishing threads
     * never take from it.
     */
    private final int m_queueCapacity;
    /**
     * Works accepted but not started. Each leaves it once, through nextQueuedWork, its start
     * timeout or shutdownNow, whichever removes it first.
     */
    private final LinkedList m_pending = new LinkedList();
    private final Timer m_startTimeouts = new Timer(true);
    /**
     * Pool threads running a work; poolSize_ - m_busy is the number of idle threads.
     */
    private int m_busy;
    /**
     * Threads held back for timers; subtracted from the maximum whenever a new thread is
     * considered.
     */
    private int m_reserved;

    WorkPooledExecutor(int minPoolSize, int maxPoolSize, long keepAliveTime)
    {
        this(minPoolSize, maxPoolSize, 0, keepAliveTime);
    }

    WorkPooledExecutor(int minPoolSize, int maxPoolSize, int queueSize, long keepAliveTime)
    {
        super(maxPoolSize);
        setMinimumPoolSize(minPoolSize);
        setKeepAliveTime(keepAliveTime);
        setThreadFactory(new WorkThreadPoolFactory(new ThreadGroup("WorkExecutor")));
        m_queueCapacity = queueSize;
    }

    /**
     * Accepts the work and starts it, or leaves it waiting until a thread frees up or its start
     * timeout passes. Rejected at once when the worker queue is full or the pool is shut down.
     * startTimeout is the caller's validated start timeout, already held by the wrapper.
     */
    void submitWork(final WorkWrapper work, long startTimeout) throws WorkException
    {
        // Fired before any start attempt, so the listener sees accepted before started or
        // rejected.
        work.fireWorkAccepted();
        synchronized (this)
        {
            if (runWorkIfPoolNotFull(work))
                return;
            if (shutdown_ || (m_queueCapacity > 0 && m_pending.size() >= m_queueCapacity))
            {
                WorkRejectedException e = new WorkRejectedException(shutdown_ ? "Work manager is shut down"
                                                                              : "Work manager queue is full");
                e.setErrorCode(WorkException.INTERNAL);
                work.fireWorkRejected(e);
                throw e;
            }
            // Added under the lock, so nextQueuedWork and the timeout task both see it.
            m_pending.addLast(work);
        }
        // The wrapper holds the effective deadline: counted from the request, an unbounded start
        // timeout capped, a zero one given a short grace.
        long delay = work.millisUntilTimeout();
        try
        {
            // Scheduled outside the lock. The timeout task and nextQueuedWork race for the work;
            // only the one that removes it from the list starts it, so it runs once.
            m_startTimeouts.schedule(new TimerTask()
            {
                public void run()
                {
                    if (removePending(work))
                        work.runTimedOutEntry();
                }
            }, delay);
        }
        catch (IllegalStateException e)
        {
            // shut down meanwhile: shutdownNow has rejected the waiting works
        }
    }

    /**
     * Starts the work on an idle pool thread or, below the maximum, on a new one. Callers hold
     * this executor's lock.
     */
    synchronized boolean runWorkIfPoolNotFull(WorkWrapper work)
    {
        if (shutdown_)
            return false;
        Runnable task = new WorkTask(work);
        // Set before a thread can run it; reset below when no thread took it.
        work.setThreadAllocated(true);
        try
        {
            // Tried only while some thread is not counted busy.
            if (poolSize_ - m_busy > 0 && handOff_.offer(task, 0))
            {
                m_busy++;
                return true;
            }
        }
        catch (InterruptedException e)
        {
            // The interrupt flag is restored and a new thread is tried instead.
            Thread.currentThread().interrupt();
        }
        // E.g. maximum 10 with 2 reserved: works get at most 8 threads.
        if (poolSize_ < maximumPoolSize_ - m_reserved)
        {
            m_busy++;
            addThread(task);
            return true;
        }
        work.setThreadAllocated(false);
        return false;
    }

    private synchronized boolean removePending(WorkWrapper work)
    {
        return m_pending.remove(work);
    }

    /** The next queued work for a thread that has finished one, or null to return to the pool. */
    private synchronized WorkWrapper nextQueuedWork()
    {
        if (shutdown_ || m_queueCapacity <= 0 || m_pending.isEmpty())
        {
            // The thread stays counted busy until it finds no queued work, so moving straight on
            // to the next work never frees its slot. Without a worker queue, waiting works are
            // left to their timeouts.
            m_busy--;
            return null;
        }
        WorkWrapper work = (WorkWrapper) m_pending.removeFirst();
        work.setThreadAllocated(true);
        return work;
    }

    /** Holds back one pool thread for a resource adapter timer. */
    synchronized void reserveThread() throws UnavailableException
    {
        // E.g. maximum 10, 7 busy, 3 reserved: a fourth reservation is refused.
        if (shutdown_ || m_busy + m_reserved >= maximumPoolSize_)
            throw new UnavailableException("No work manager thread is available for a timer");
        m_reserved++;
    }

    synchronized void releaseThread()
    {
        // Never below zero, so an extra release cannot free a slot for works.
        if (m_reserved > 0)
            m_reserved--;
    }

    synchronized int getReservedThreadCount()
    {
        return m_reserved;
    }

    /** Works waiting for a thread. */
    synchronized int getQueueSize()
    {
        return m_pending.size();
    }

    long getQueueCapacity()
    {
        return m_queueCapacity;
    }

    synchronized int getWorkerThreadsWaitingForTask()
    {
        // Clamped so the count is never negative.
        return Math.max(0, poolSize_ - m_busy);
    }

    /** Stops the pool and rejects the works still waiting. */
    public void shutdownNow()
    {
        super.shutdownNow();
        // Cancelled so no timeout task starts a waiting work after shutdown.
        m_startTimeouts.cancel();
        LinkedList waiting;
        synchronized (this)
        {
            waiting = new LinkedList(m_pending);
            m_pending.clear();
        }
        // Rejection events fire outside the lock, so listener code never runs while holding the
        // executor.
        for (Iterator i = waiting.iterator(); i.hasNext();)
        {
            WorkRejectedException e = new WorkRejectedException("Work manager is shut down");
            e.setErrorCode(WorkException.INTERNAL);
            ((WorkWrapper) i.next()).fireWorkRejected(e);
        }
    }

    /** Runs a work, then the queued works this thread can take over. */
    private class WorkTask implements Runnable
    {
        private WorkWrapper m_work;

        WorkTask(WorkWrapper work)
        {
            m_work = work;
        }

        public void run()
        {
            while (m_work != null)
            {
                try
                {
                    m_work.run();
                }
                finally
                {
                    // In finally, so a work that throws still lets the thread take the next one or
                    // leave the busy count.
                    m_work = nextQueuedWork();
                }
            }
        }
    }
}

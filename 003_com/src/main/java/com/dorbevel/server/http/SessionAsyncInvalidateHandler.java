package com.dorbevel.server.http;

import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.ThreadState;
import com.dorbevel.util.ThreadPool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Invalidates posted sessions on pooled threads, running at most maxThreadCount workers that drain
 * one shared queue.
 */
class SessionAsyncInvalidateHandler implements Runnable {
	
	private static final int DEFAULT_MAX_THREAD_COUNT = 1;
	
	private volatile int workingThreadCount = 0;
		
	private int maxThreadCount = DEFAULT_MAX_THREAD_COUNT;
	
	private Collection asyncInvalidateSessions = new ArrayList();
	
	private ThreadPool threadPool = null;

	
	public SessionAsyncInvalidateHandler (ThreadPool aThreadPool) {
		this(aThreadPool, DEFAULT_MAX_THREAD_COUNT);
	}
	
	
	public SessionAsyncInvalidateHandler (ThreadPool aThreadPool, int aMaxThreadCount) {
		this.threadPool = aThreadPool;
		// Zero or negative counts fall back to a single worker.
		this.maxThreadCount = (0 < aMaxThreadCount) ? aMaxThreadCount : DEFAULT_MAX_THREAD_COUNT;
	}
	

    public void run () {
		// A session to async invalidate.
		DorbevelHttpSession sess = null;
		// A boolean indicating wheter I have some session to work on.
		boolean haveSomeSessions = true;
		// a tmp iterator
		Iterator sessionIterator = null;
		// a local flag to help me detain if I already did some cleaup.
		boolean cleanup = false;
		// The thread only locks the collection while it takes a posted session out of it.
		try {
			do {
				sessionIterator = null;
				sess = null;
				// Lock the collection.
				synchronized (this.asyncInvalidateSessions) {
					// Am I done?
					haveSomeSessions = !this.asyncInvalidateSessions.isEmpty();
					// The count is lowered inside the lock, so a concurrent addSession sees the
					// slot free and launches a new worker instead of leaving a queued session
					// stranded.
					if (haveSomeSessions == false) {
						// Do the cleanup as I'm still the thread in my monitor.
						// Makes sure that I won't do it in the end again.
						this.workingThreadCount--;
						cleanup = true;
						break;
					} else {
						// Take a Session.
						sessionIterator = this.asyncInvalidateSessions.iterator();
						sess = (DorbevelHttpSession)sessionIterator.next();
						sessionIterator.remove();
					}
				}
				// Escaped from the synchronized block, so invalidate that session.
				// Make sure that I only get here in case I actually pulled a Session.
				this.invalidateSession(sess);
			} while (haveSomeSessions == true);
		} finally {
			// The finally is only needed in case that we throw an exception, what will more likely occur when a runtime exception is thrown.
			if (cleanup == false) {
				// I don't do it right before exiting the while loop to minimize synchronization blocks.
				this.workingThreadCount--;
			}
		}
	}


	public void addSession (DorbevelHttpSession sess) {
		// lock the collection.
		synchronized (this.asyncInvalidateSessions) {
			// Add the session for invalidation.
			this.asyncInvalidateSessions.add(sess);
			// The count is raised under the same lock the workers use to decide to exit, keeping
			// the count and the queue consistent.
			if (this.workingThreadCount < this.maxThreadCount) {
				// There is room to launch a new thread, do that now.
				this.workingThreadCount++;
				this.threadPool.launch(this);
			}
		}
	}


	/**
	 * Runs invalidate() with the session's application as the thread's context container and
	 * restores the previous one even if invalidate throws.
	 */
	private void invalidateSession (DorbevelHttpSession sess) {
        ThreadState ts = ThreadState.getCurrentState();
        ContextContainer prevContainer = ts.contextContainer;
        try {
            if (sess != null) {
                ts.contextContainer = sess.application;
                sess.invalidate();
            }
        } finally {
            ts.contextContainer = prevContainer;
        }
	}

}

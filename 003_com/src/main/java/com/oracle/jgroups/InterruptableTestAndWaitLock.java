package com.oracle.jgroups;

/**
 * A TestAndWaitLock whose waiters a stopping channel can release at once with interrupt(): they
 * give up with InterruptedException instead of waiting for the gate to open.
 */
public class InterruptableTestAndWaitLock extends TestAndWaitLock {
    public InterruptableTestAndWaitLock(String name) {
        super(name);
    }

    /**
     * Only threads waiting in acquire() are released; a thread waiting in freeze() keeps waiting.
     */
    public void interrupt() {
        interruptWaiters();
    }
}

package com.oracle.jgroups;

/**
 * A gate: acquire() waits while the gate is frozen; freeze() closes it and thaw() opens it again,
 * waking the waiters.
 */
public class TestAndWait {
    protected String name;
    protected boolean frozen;
    /**
     * Counts interruptWaiters() calls. A waiter compares it with the value it saw on entry, so
     * threads that start acquiring later are not affected.
     */
    private int interrupts;

    public TestAndWait() {
        this("TestAndWait");
    }

    public TestAndWait(String name) {
        this.name = name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public synchronized boolean isFrozen() {
        return frozen;
    }

    /** Closes the gate; returns the object to synchronize on while it is closed. */
    public synchronized Object freeze() throws InterruptedException {
        // Does not wait for anyone; TestAndWaitLock overrides this to wait for holders to leave.
        frozen = true;
        return this;
    }

    public synchronized void thaw() {
        frozen = false;
        notifyAll();
    }

    /** Waits until the gate is open. */
    public synchronized void acquire() throws InterruptedException {
        int generation = interrupts;
        while (frozen) {
            // wait() can return from thaw(), an interrupt of waiters or spuriously; the loop
            // checks frozen again.
            wait();
            if (interrupts != generation) throw new InterruptedException(name + " interrupted");
        }
    }

    /** Makes the threads now waiting on the gate throw InterruptedException. */
    protected synchronized void interruptWaiters() {
        interrupts++;
        notifyAll();
    }

    public String toString() {
        return name + (frozen ? " (frozen)" : "");
    }
}

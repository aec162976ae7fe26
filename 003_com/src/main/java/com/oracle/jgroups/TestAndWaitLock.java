package com.oracle.jgroups;

/**
 * A gate that also counts who is inside: acquire() waits while frozen and then enters, release()
 * leaves, and freeze() closes the gate and waits until everyone inside has left.
 */
public class TestAndWaitLock extends TestAndWait {
    /**
     * Threads between acquire() and release(). It never goes negative: a release() with no holder
     * is ignored.
     */
    private int holders;

    public TestAndWaitLock() {
        super("TestAndWaitLock");
    }

    public TestAndWaitLock(String name) {
        super(name);
    }

    public synchronized void acquire() throws InterruptedException {
        super.acquire();
        holders++;
    }

    public synchronized void release() {
        if (holders > 0 && --holders == 0) notifyAll();
    }

    public synchronized Object freeze() throws InterruptedException {
        frozen = true;
        try {
            while (holders > 0) wait();
        } catch (InterruptedException e) {
            // An interrupted freeze reopens the gate so acquirers are not left blocked.
            thaw();
            throw e;
        }
        return this;
    }
}

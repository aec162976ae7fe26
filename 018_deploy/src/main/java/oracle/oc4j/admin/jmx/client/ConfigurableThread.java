package oracle.oc4j.admin.jmx.client;

/**
 * A worker thread of the ThreadPool: runs one runnable at a time and lets a caller wait until
 * the current one is done.
 */
public class ConfigurableThread extends Thread
{
    private Runnable runnable_;
    private boolean busy_;

    ConfigurableThread(String name)
    {
        super(name);
        // Daemon, so an idle worker never keeps the JVM running.
        setDaemon(true);
    }

    /** Hands the runnable to this thread, which runs it now. */
    public synchronized void start(Runnable runnable)
    {
        // One runnable at a time: a second start before the first finishes throws.
        if (busy_)
            throw new IllegalStateException(getName() + " is busy");
        runnable_ = runnable;
        busy_ = true;
        // The first call launches the thread, and later calls wake it from wait().
        if (!isAlive())
            start();
        notifyAll();
    }

    public synchronized void waitForRunnableToComplete() throws InterruptedException
    {
        while (busy_)
            wait();
    }

    public void run()
    {
        while (true) {
            Runnable r;
            synchronized (this) {
                while (runnable_ == null) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        // An interrupt while idle ends this worker.
                        return;
                    }
                }
                r = runnable_;
            }
            try {
                r.run();
            } finally {
                synchronized (this) {
                    // This runs even when the runnable throws, so waiters always wake.
                    runnable_ = null;
                    busy_ = false;
                    notifyAll();
                }
                // The thread goes back to the pool only after busy_ is cleared and outside the
                // lock.
                ThreadPool.release(this);
            }
        }
    }
}

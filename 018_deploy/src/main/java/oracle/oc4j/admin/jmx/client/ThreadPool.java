package oracle.oc4j.admin.jmx.client;

import java.util.LinkedList;

/** Keeps idle ConfigurableThreads for the client's background operations. */
public class ThreadPool
{
    /**
     * Shared by all callers and guarded by the class lock of the synchronized methods.
     */
    private static final LinkedList idle_ = new LinkedList();
    private static int count_ = 0;

    /** An idle thread, or a new one when none is idle. */
    public static synchronized ConfigurableThread getThread()
    {
        if (!idle_.isEmpty())
            return (ConfigurableThread) idle_.removeFirst();
        // count_ only grows, so each new thread gets a name not used before.
        return new ConfigurableThread("JMX client worker " + (++count_));
    }

    static synchronized void release(ConfigurableThread thread)
    {
        idle_.addLast(thread);
    }
}

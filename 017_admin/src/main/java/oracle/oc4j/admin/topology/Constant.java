package oracle.oc4j.admin.topology;

/** Settings of the topology monitor that all its parts share. */
public class Constant
{
    /**
     * The default is 30000 ms, or 30 seconds. The accessors are synchronized so that a change made
     * through the domain MBean is seen by every thread.
     */
    private static int topologyPoolingInterval_ = 30000;

    /** The interval, in milliseconds, at which the topology is polled. */
    public static synchronized int getTopologyPoolingInterval()
    {
        return topologyPoolingInterval_;
    }

    public static synchronized void setTopologyPoolingInterval(int interval)
    {
        // Zero or negative intervals are refused, and the old value stays in place.
        if (interval <= 0)
            throw new IllegalArgumentException("Topology polling interval must be positive: " + interval);
        topologyPoolingInterval_ = interval;
    }
}

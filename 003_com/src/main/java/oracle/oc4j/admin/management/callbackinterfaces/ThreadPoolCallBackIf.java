/*
 * Declares callbacks for a thread pool: pool size bounds, keep-alive time, queue size and
 * capacity, a debug flag and the threads, users and applications in use. Its setters carry a
 * FromMBean suffix.
 */
package oracle.oc4j.admin.management.callbackinterfaces;

import java.util.Map;
import java.util.Set;

public interface ThreadPoolCallBackIf {
    public int getMinPoolSize();

    public int getMaxPoolSize();

    public void setMinPoolSizeFromMBean(int minPoolSize);

    public void setMaxPoolSizeFromMBean(int maxPoolSize);

    public int getPoolSize();

    public long getKeepAliveTime();

    /**
     * timeInMs is the new keep-alive time, in the same unit that getKeepAliveTime returns.
     */
    public void setKeepAliveTimeFromMBean(long timeInMs);

    public int getQueueSize();

    /**
     * The capacity is a long, while getQueueSize returns an int.
     */
    public long getQueueCapacity();

    public boolean isDebug();

    public void setDebugFromMBean(boolean value);

    public String[] getExecutingThreadNames();

    public Set getConnectedUsers();

    public Map getApplicationsInUse();


    /**
     * Takes no arguments, so each call writes whatever the pool persists as a whole.
     */
    public void persistConfigChange();

}

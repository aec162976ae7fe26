package oracle.oc4j.admin.management.callbackinterfaces;

/**
 * Management callback for a connection pool of a resource adapter: its scheme, capacity and
 * timeouts, which can be changed, and its monitoring sensors.
 */
public interface JCAConnectionPoolCallBackIf {
    public String getPoolName();

    public String getScheme();

    /**
     * Each setter may throw any exception, e.g. for a value the pool cannot take.
     */
    public void setScheme(String scheme) throws Exception;

    public int getInitialCapacity();

    public void setInitialCapacity(int value) throws Exception;

    public int getMinConnections();

    public void setMinConnections(int value) throws Exception;

    public int getMaxConnections();

    public void setMaxConnections(int value) throws Exception;

    public int getWaitTimeout();

    public void setWaitTimeout(int value) throws Exception;

    /**
     * This check is given as a string, unlike the integer timeouts.
     */
    public String getInactivityTimeoutCheck();

    public void setInactivityTimeoutCheck(String value) throws Exception;

    public int getInactivityTimeout();

    public void setInactivityTimeout(int value) throws Exception;

    /**
     * Removes invalid and expired connections now instead of waiting for them to be found.
     */
    public void pruneInvalidAndExpiredConnections();

    public String getManagedConnectionFactoryClass();

    public boolean isPoolInUse();

    /**
     * The pool's sensors, or null while the pool does not run.
     */
    public JCAConnectionPoolMetricCallBackIf getDMSMetrics();

    public void persistConfigChange();
}

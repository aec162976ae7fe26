package oracle.as.j2ee.transaction.tpc;

/**
 * Identifies a resource manager so recovery can reconnect to it: the JNDI location of a
 * ResourceManagerFactory and the argument to pass to its connect.
 */
public interface RMId
{
    RMFactoryJndiLocation getRMFactoryJndiLocation();

    /**
     * The argument for connect; RecoveredRMId compares it together with the location.
     */
    String getRMFactoryArg();
}

package oracle.as.j2ee.transaction.tpc;

import javax.transaction.xa.XAResource;

/**
 * Reconnects to a resource manager at recovery, from the argument its RMId carries.
 */
public interface ResourceManagerFactory
{
    /**
     * A failure to reach the resource manager is reported as TPCException.
     */
    XAResource connect(String rmFactoryArg) throws TPCException;
}

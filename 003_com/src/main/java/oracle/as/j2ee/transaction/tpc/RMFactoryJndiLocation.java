package oracle.as.j2ee.transaction.tpc;

/**
 * Where in JNDI the factory that reconnects to a resource manager is bound.
 */
public interface RMFactoryJndiLocation
{
    /**
     * A null location means the branch cannot be logged; Store.validateRMId refuses it.
     */
    String getJndiLocation();
}

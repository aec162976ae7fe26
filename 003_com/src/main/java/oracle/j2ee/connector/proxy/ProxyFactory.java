package oracle.j2ee.connector.proxy;

/**
 * Makes the proxies that wrap objects handed out to applications (connections and what they
 * return).
 */
public interface ProxyFactory
{
    /** A proxy around the builder's target, or null when there is no target. */
    AbstractProxy getProxy(ProxyBuilder builder) throws InstantiationException;

    /** Whether objects of this type can be wrapped in a proxy. */
    boolean isProxyType(Class type);
}

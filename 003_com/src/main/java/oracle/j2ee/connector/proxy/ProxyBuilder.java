package oracle.j2ee.connector.proxy;

/**
 * Carries what one proxy is made from (its target, parent proxy and required type) and turns a
 * template proxy of the target's class into the proxy for this target.
 */
public interface ProxyBuilder
{
    /**
     * When null, ProxyFactory.getProxy returns null instead of a proxy.
     */
    Object getTarget();

    /** Name of the type the proxy must be assignable to, or null. */
    String getRequiredTypeClassName();

    AbstractProxy getParent();

    /** A copy of the template proxy that wraps this builder's target under its parent. */
    AbstractProxy cloneProxy(AbstractProxy proxy);
}

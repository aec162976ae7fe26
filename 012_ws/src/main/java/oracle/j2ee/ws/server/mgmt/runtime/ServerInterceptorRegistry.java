package oracle.j2ee.ws.server.mgmt.runtime;

import oracle.j2ee.ws.common.mgmt.runtime.InterceptorRegistry;

/** The server runtime's interceptor registry, one per JVM; interceptors register themselves in it. */
public class ServerInterceptorRegistry {
    /**
     * Created when the class loads and shared by every caller.
     */
    private static final InterceptorRegistry REGISTRY = new InterceptorRegistry();

    public static InterceptorRegistry getRegistry() { return REGISTRY; }
}

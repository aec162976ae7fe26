package oracle.j2ee.ws.common.mgmt;

import oracle.j2ee.ws.common.processor.model.mgmt.CapabilityAssertionsGenerator;

/** A registered management interceptor: its name and, if it publishes any, its capability assertions generator. */
public class InterceptorGlobalDescriptor {
    private final String m_name;
    /**
     * Null when the interceptor publishes no capability assertions, so callers must check.
     */
    private final CapabilityAssertionsGenerator m_generator;

    public InterceptorGlobalDescriptor(String name, CapabilityAssertionsGenerator generator) {
        m_name = name;
        m_generator = generator;
    }

    public String getName() { return m_name; }
    public CapabilityAssertionsGenerator getCapabilityAssertionsGenerator() { return m_generator; }
}

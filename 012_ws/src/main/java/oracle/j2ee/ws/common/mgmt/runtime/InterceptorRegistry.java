/*
 * Maps interceptor names to descriptors, with every access synchronized. Registering a name again
 * replaces its descriptor, and an unknown name looks up as null.
 */
package oracle.j2ee.ws.common.mgmt.runtime;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.j2ee.ws.common.mgmt.InterceptorGlobalDescriptor;

/** The management interceptors known to a runtime, by name. */
public class InterceptorRegistry {
    private final Map m_descriptors = new LinkedHashMap();

    public synchronized void register(InterceptorGlobalDescriptor descriptor) {
        m_descriptors.put(descriptor.getName(), descriptor);
    }

    public synchronized InterceptorGlobalDescriptor getInterceptorDescriptorByName(String name) {
        return (InterceptorGlobalDescriptor) m_descriptors.get(name);
    }
}

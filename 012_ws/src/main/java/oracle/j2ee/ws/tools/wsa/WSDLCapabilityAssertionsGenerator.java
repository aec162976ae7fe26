/*
 * Adds capability assertions for each model port that carries server WSM configuration. For such a
 * port, visit builds management data from the server interceptor registry and the port's config
 * element. It then walks the configured handler names and lets each handler's descriptor generator
 * add assertions using that handler's data. Every port, configured or not, is then passed on to
 * the base visitor.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.Iterator;
import java.util.Properties;

import oracle.j2ee.ws.common.mgmt.InterceptorGlobalDescriptor;
import oracle.j2ee.ws.common.mgmt.runtime.InterceptorRegistry;
import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.generator.GeneratorBase;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.Port;
import oracle.j2ee.ws.common.processor.model.mgmt.CapabilityAssertionsGenerator;
import oracle.j2ee.ws.common.processor.model.mgmt.PortManagementData;
import oracle.j2ee.ws.server.mgmt.runtime.ServerInterceptorRegistry;

import org.w3c.dom.Element;

public class WSDLCapabilityAssertionsGenerator extends GeneratorBase {
    public WSDLCapabilityAssertionsGenerator() {
    }
    
    public WSDLCapabilityAssertionsGenerator(Model model,
                                             Configuration config,
                                             Properties properties) {
        super(model, config, properties);
    }

    /**
     * Returns a new instance bound to the given model, configuration and properties instead of
     * reconfiguring this one.
     */
    public GeneratorBase getGenerator(Model model,
                                      Configuration config,
                                      Properties properties) {
        return new WSDLCapabilityAssertionsGenerator(model, config, properties);
    }
    
    public void visit(final Port port) throws Exception {
        Element portCfgEl = port.getServerWsmConfigNode();
        if (portCfgEl != null) {
            InterceptorRegistry interceptorRegistry = ServerInterceptorRegistry.getRegistry();
            PortManagementData portManagementData =
                    PortManagementData.getPortManagementData(interceptorRegistry, portCfgEl);
            // A handler with no registered descriptor, or whose descriptor has no generator, is
            // skipped; the data passed on is looked up by the same handler name.
            Iterator handlerNames = portManagementData.getHandlerNames();
            while (handlerNames.hasNext()) {
                String name = (String)handlerNames.next();
                InterceptorGlobalDescriptor descriptor =
                        interceptorRegistry.getInterceptorDescriptorByName(name);
                if (descriptor != null) {
                    CapabilityAssertionsGenerator generator = descriptor.getCapabilityAssertionsGenerator();
                    if (generator != null) {
                        generator.generateAssertions(getModel(), port, portManagementData.getHandlerData(name));
                    }
                }
            }
        }
        // Runs for every port, after any assertions are generated, so base-class processing
        // continues either way.
        super.visit(port);
    }
}

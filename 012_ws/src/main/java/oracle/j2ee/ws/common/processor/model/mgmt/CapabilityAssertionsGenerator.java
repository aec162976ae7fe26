package oracle.j2ee.ws.common.processor.model.mgmt;

import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.Port;

import org.w3c.dom.Element;

/** Adds the WSDL capability assertions of one management interceptor (e.g. security) for a port. */
public interface CapabilityAssertionsGenerator {
    /**
     * handlerData is the element that configures this one interceptor for the port.
     */
    void generateAssertions(Model model, Port port, Element handlerData) throws Exception;
}

package oracle.j2ee.ws.metadata.tag;

import oracle.j2ee.ws.metadata.ClassAnnotation;

/** Class tag naming the web service: WSDL names, namespaces, endpoint interface and description. */
public interface WebService extends ClassAnnotation {
    /**
     * All members are text. WSDL and schema namespaces are given separately.
     */
    String name();
    String serviceName();
    String targetNamespace();
    String schemaTargetNamespace();
    String endpointInterface();
    String description();
}

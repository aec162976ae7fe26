package oracle.j2ee.ws.metadata.tag;

import oracle.j2ee.ws.metadata.ClassAnnotation;

/** Class tag for the SOAP binding: style, use, parameter style and the WSDL port and binding names. */
public interface SOAPBinding extends ClassAnnotation {
    /**
     * style, use and parameterStyle are plain text, not enumerated values.
     */
    String style();
    String use();
    String parameterStyle();
    String portName();
    String bindingName();
}

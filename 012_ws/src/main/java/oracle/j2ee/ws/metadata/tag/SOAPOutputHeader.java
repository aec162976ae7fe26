package oracle.j2ee.ws.metadata.tag;

import oracle.j2ee.ws.metadata.MethodAnnotation;

/** Method tag mapping a response SOAP header (element and part) onto the operation. */
public interface SOAPOutputHeader extends MethodAnnotation {
    /**
     * Mirror of SOAPInputHeader, for headers on the response.
     */
    String element();
    String part();
    String message();
}

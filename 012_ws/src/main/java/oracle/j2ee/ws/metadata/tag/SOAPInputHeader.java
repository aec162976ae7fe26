package oracle.j2ee.ws.metadata.tag;

import oracle.j2ee.ws.metadata.MethodAnnotation;

/** Method tag mapping a request SOAP header (element and part) onto the operation. */
public interface SOAPInputHeader extends MethodAnnotation {
    /**
     * Same members as SOAPOutputHeader, which covers the response side.
     */
    String element();
    String part();
    String message();
}

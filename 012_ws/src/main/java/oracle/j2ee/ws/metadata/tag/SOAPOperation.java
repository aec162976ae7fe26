package oracle.j2ee.ws.metadata.tag;

import oracle.j2ee.ws.metadata.MethodAnnotation;

/** Method tag giving the SOAP action of an operation. */
public interface SOAPOperation extends MethodAnnotation {
    /**
     * The tag's only member, so it carries just the action text.
     */
    String soapAction();
}

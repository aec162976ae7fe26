package oracle.j2ee.ws.metadata.tag;

import oracle.j2ee.ws.metadata.MethodAnnotation;

/** Method tag naming the document/literal wrapper elements, types and parts of an operation. */
public interface DocumentWrapper extends MethodAnnotation {
    /**
     * Each side names a wrapper element, its schema type and its message part.
     */
    String requestElement();
    String requestType();
    String requestPart();
    String responseElement();
    String responseType();
    String responsePart();
}

package oracle.j2ee.ws.metadata.tag;

import oracle.j2ee.ws.metadata.MethodAnnotation;

/** Method tag describing one parameter (by position): its part name, namespace, mode and whether it is a header. */
public interface WebParam extends MethodAnnotation {
    /**
     * Picks which method parameter this tag describes.
     */
    int position();
    String name();
    String targetNamespace();
    String mode();
    boolean header();
}

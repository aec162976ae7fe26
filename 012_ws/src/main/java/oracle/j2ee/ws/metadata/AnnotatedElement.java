package oracle.j2ee.ws.metadata;

/** A class, field or method (named by its qualified name, methods with their signature) and the annotations found on it. */
public interface AnnotatedElement {
    /**
     * A method's name includes its signature, so overloads stay distinct.
     */
    String getElementName();

    /** The annotations of the given annotation interface on this element, in source order; empty when none. */
    Annotation[] getAnnotation(Class annotationType);

    /**
     * True exactly when getAnnotation returns a non-empty array.
     */
    boolean isAnnotationPresent(Class annotationType);

    Annotation[] getAnnotations();
}

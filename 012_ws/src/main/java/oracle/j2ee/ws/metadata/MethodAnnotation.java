package oracle.j2ee.ws.metadata;

/** An annotation that may be given in the javadoc of a method. */
public interface MethodAnnotation extends Annotation {
}

package oracle.j2ee.ws.metadata;

/** An annotation that may be given in the javadoc of a field. */
public interface FieldAnnotation extends Annotation {
}

package oracle.j2ee.ws.metadata;

/**
 * Base of the javadoc-tag annotation interfaces. An annotation interface declares one method per
 * member (no parameters; primitive, String or an array of those), and may declare an int[] field
 * ELEMENT_TYPES listing the element kinds it applies to (CLASS, FIELD, METHOD).
 */
public interface Annotation {
    /**
     * Values for an annotation interface's ELEMENT_TYPES array.
     */
    int CLASS = 0;
    int FIELD = 1;
    int METHOD = 2;
}

// Stand-in for the embedded Java compiler's FieldDefinition: a member of a class, linked to the
// next member.
package oracle.aurora.ncomp.java;

public class FieldDefinition {
    private final String source;
    private FieldDefinition next;

    /** source is the member's declaration as Java source. */
    public FieldDefinition(String source) {
        this.source = source;
    }

    public FieldDefinition getNextField() {
        return next;
    }

    public void setNextField(FieldDefinition next) {
        this.next = next;
    }

    public String toString() {
        return source;
    }
}

// Stand-in for the embedded Java compiler's SourceField: a member parsed from source.
package oracle.aurora.ncomp.javac;

import oracle.aurora.ncomp.java.FieldDefinition;

public class SourceField extends FieldDefinition {
    public SourceField(String source) {
        super(source);
    }
}

// Stand-in for the embedded Java compiler's SourceClass: a class being generated, with its
// imports and its list of members.
package oracle.aurora.ncomp.javac;

import oracle.aurora.ncomp.java.FieldDefinition;
import oracle.aurora.ncomp.java.Identifier;
import oracle.aurora.ncomp.java.Imports;

public class SourceClass {
    private final Identifier name;
    private Imports imports;
    private FieldDefinition fields;

    public SourceClass(Identifier name) {
        this.name = name;
    }

    public Imports getImports() {
        return imports;
    }

    public void setImports(Imports imports) {
        this.imports = imports;
    }

    public void addField(FieldDefinition f) {
        if (fields == null)
            fields = f;
        else {
            FieldDefinition last = fields;
            while (last.getNextField() != null)
                last = last.getNextField();
            last.setNextField(f);
        }
    }

    /** Removes and returns the member list. */
    public FieldDefinition detachAllFields() {
        FieldDefinition f = fields;
        fields = null;
        return f;
    }

    public void print(SourcePrintStream out) {
        if (imports != null)
            out.print(imports);
        out.println("public class " + name + " {");
        for (FieldDefinition f = fields; f != null; f = f.getNextField())
            out.println(f);
        out.println("}");
    }
}

// Stand-in for the embedded Java compiler's BooleanExpression: a literal.
package oracle.aurora.ncomp.tree;

import oracle.aurora.ncomp.javac.SourcePrintStream;

public class BooleanExpression extends Expression {
    private final boolean value;

    public BooleanExpression(int where, boolean value) {
        super(where);
        this.value = value;
    }

    public void print(SourcePrintStream out) {
        out.print(value);
    }
}

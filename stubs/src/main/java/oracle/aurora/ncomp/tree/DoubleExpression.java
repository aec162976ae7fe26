// Stand-in for the embedded Java compiler's DoubleExpression: a literal.
package oracle.aurora.ncomp.tree;

import oracle.aurora.ncomp.javac.SourcePrintStream;

public class DoubleExpression extends Expression {
    private final double value;

    public DoubleExpression(int where, double value) {
        super(where);
        this.value = value;
    }

    public void print(SourcePrintStream out) {
        out.print(value);
    }
}

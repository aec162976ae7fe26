// Stand-in for the embedded Java compiler's FloatExpression: a literal.
package oracle.aurora.ncomp.tree;

import oracle.aurora.ncomp.javac.SourcePrintStream;

public class FloatExpression extends Expression {
    private final float value;

    public FloatExpression(int where, float value) {
        super(where);
        this.value = value;
    }

    public void print(SourcePrintStream out) {
        out.print(value + "f");
    }
}

// Stand-in for the embedded Java compiler's IntExpression: a literal.
package oracle.aurora.ncomp.tree;

import oracle.aurora.ncomp.javac.SourcePrintStream;

public class IntExpression extends Expression {
    private final int value;

    public IntExpression(int where, int value) {
        super(where);
        this.value = value;
    }

    /** The literal zero. */
    public IntExpression(int where) {
        this(where, 0);
    }

    public void print(SourcePrintStream out) {
        out.print(value);
    }
}

// Stand-in for the embedded Java compiler's AssignExpression: left = right.
package oracle.aurora.ncomp.tree;

import oracle.aurora.ncomp.javac.SourcePrintStream;

public class AssignExpression extends Expression {
    private final Expression left, right;

    public AssignExpression(int where, Expression left, Expression right) {
        super(where);
        this.left = left;
        this.right = right;
    }

    public void print(SourcePrintStream out) {
        left.print(out);
        out.print(" = ");
        right.print(out);
    }
}

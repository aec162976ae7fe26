// Stand-in for the embedded Java compiler's NullExpression: the null literal.
package oracle.aurora.ncomp.tree;

import oracle.aurora.ncomp.javac.SourcePrintStream;

public class NullExpression extends Expression {
    public NullExpression(int where) {
        super(where);
    }

    public void print(SourcePrintStream out) {
        out.print("null");
    }
}

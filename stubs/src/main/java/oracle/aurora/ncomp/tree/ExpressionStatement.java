// Stand-in for the embedded Java compiler's ExpressionStatement: expr; (an empty line for none).
package oracle.aurora.ncomp.tree;

import oracle.aurora.ncomp.javac.SourcePrintStream;

public class ExpressionStatement extends Statement {
    private final Expression expr;

    public ExpressionStatement(int where, Expression expr) {
        super(where);
        this.expr = expr;
    }

    public void print(SourcePrintStream out) {
        out.newLine();
        if (expr != null) {
            expr.print(out);
            out.print(";");
        }
    }
}

// Stand-in for the embedded Java compiler's NewArrayExpression: new T[d1][d2]...
package oracle.aurora.ncomp.tree;

import oracle.aurora.ncomp.javac.SourcePrintStream;

public class NewArrayExpression extends Expression {
    private final Expression type;
    private final Expression[] dims;

    public NewArrayExpression(int where, Expression type, Expression[] dims) {
        super(where);
        this.type = type;
        this.dims = dims;
    }

    public void print(SourcePrintStream out) {
        out.print("new ");
        type.print(out);
        for (int i = 0; i < dims.length; i++) {
            out.print("[");
            dims[i].print(out);
            out.print("]");
        }
    }
}

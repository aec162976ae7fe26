// Stand-in for the embedded Java compiler's ArrayAccessExpression: a[i], or the array type a[]
// when the index is null.
package oracle.aurora.ncomp.tree;

import oracle.aurora.ncomp.javac.SourcePrintStream;

public class ArrayAccessExpression extends Expression {
    private final Expression array, index;

    public ArrayAccessExpression(int where, Expression array, Expression index) {
        super(where);
        this.array = array;
        this.index = index;
    }

    public void print(SourcePrintStream out) {
        array.print(out);
        out.print("[");
        if (index != null)
            index.print(out);
        out.print("]");
    }
}

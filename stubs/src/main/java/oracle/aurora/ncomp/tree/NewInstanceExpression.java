// Stand-in for the embedded Java compiler's NewInstanceExpression: new T(args).
package oracle.aurora.ncomp.tree;

import oracle.aurora.ncomp.javac.SourcePrintStream;

public class NewInstanceExpression extends Expression {
    private final Expression type;
    private final Expression[] args;

    public NewInstanceExpression(int where, Expression type, Expression[] args) {
        super(where);
        this.type = type;
        this.args = args;
    }

    public void print(SourcePrintStream out) {
        out.print("new ");
        type.print(out);
        out.print("(");
        printList(out, args);
        out.print(")");
    }
}

// Stand-in for the embedded Java compiler's MethodExpression: target.name(args).
package oracle.aurora.ncomp.tree;

import oracle.aurora.ncomp.javac.SourcePrintStream;

import oracle.aurora.ncomp.java.Identifier;

public class MethodExpression extends Expression {
    private final Expression target;
    private final Identifier name;
    private final Expression[] args;

    public MethodExpression(int where, Expression target, Identifier name, Expression[] args) {
        super(where);
        this.target = target;
        this.name = name;
        this.args = args;
    }

    public void print(SourcePrintStream out) {
        if (target != null) {
            target.print(out);
            out.print(".");
        }
        out.print(name + "(");
        printList(out, args);
        out.print(")");
    }
}

// Stand-in for the embedded Java compiler's IdentifierExpression: a (possibly dotted) name.
package oracle.aurora.ncomp.tree;

import oracle.aurora.ncomp.javac.SourcePrintStream;

import oracle.aurora.ncomp.java.Identifier;

public class IdentifierExpression extends Expression {
    private final Identifier id;

    public IdentifierExpression(int where, Identifier id) {
        super(where);
        this.id = id;
    }

    public void print(SourcePrintStream out) {
        out.print(id);
    }
}

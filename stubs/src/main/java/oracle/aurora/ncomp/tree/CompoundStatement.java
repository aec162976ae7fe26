// Stand-in for the embedded Java compiler's CompoundStatement: a { ... } block.
package oracle.aurora.ncomp.tree;

import oracle.aurora.ncomp.javac.SourcePrintStream;

public class CompoundStatement extends Statement {
    final Statement[] statements;

    public CompoundStatement(int where, Statement[] statements) {
        super(where);
        this.statements = statements;
    }

    public Statement[] getStatements() {
        return statements;
    }

    void printBody(SourcePrintStream out) {
        for (int i = 0; i < statements.length; i++)
            if (statements[i] != null)
                statements[i].print(out);
    }

    public void print(SourcePrintStream out) {
        out.newLine();
        out.print("{");
        out.indent(1);
        printBody(out);
        out.indent(-1);
        out.newLine();
        out.print("}");
    }
}

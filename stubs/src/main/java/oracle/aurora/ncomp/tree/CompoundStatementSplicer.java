// Stand-in for the embedded Java compiler's CompoundStatementSplicer: statements spliced into
// the enclosing block, printed without braces.
package oracle.aurora.ncomp.tree;

import oracle.aurora.ncomp.javac.SourcePrintStream;

public class CompoundStatementSplicer extends CompoundStatement {
    public CompoundStatementSplicer(int where, Statement[] statements) {
        super(where, statements);
    }

    public void print(SourcePrintStream out) {
        printBody(out);
    }
}

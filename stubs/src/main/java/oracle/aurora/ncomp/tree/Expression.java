// Stand-in for the embedded Java compiler's Expression node.
package oracle.aurora.ncomp.tree;

import oracle.aurora.ncomp.javac.SourcePrintStream;

public abstract class Expression extends Syntax {
    Expression(int where) {
        super(where);
    }
}

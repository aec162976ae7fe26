// Stand-in for the embedded Java compiler's Statement node.
package oracle.aurora.ncomp.tree;

import oracle.aurora.ncomp.javac.SourcePrintStream;

public abstract class Statement extends Syntax {
    Statement(int where) {
        super(where);
    }
}

// Stand-in for the embedded Java compiler's StatementStack: collects statements for a block.
package oracle.aurora.ncomp.javac;

import java.util.ArrayList;
import oracle.aurora.ncomp.tree.Statement;

public class StatementStack {
    private final ArrayList items;

    public StatementStack(int capacity) {
        items = new ArrayList(capacity);
    }

    public StatementStack push(Statement s) {
        items.add(s);
        return this;
    }

    public Statement[] toArray() {
        return (Statement[]) items.toArray(new Statement[items.size()]);
    }
}

// Stand-in for the embedded Java compiler's ExpressionStack: collects expressions for a node.
package oracle.aurora.ncomp.javac;

import java.util.ArrayList;
import oracle.aurora.ncomp.tree.Expression;

public class ExpressionStack {
    private final ArrayList items;

    public ExpressionStack(int capacity) {
        items = new ArrayList(capacity);
    }

    public ExpressionStack push(Expression e) {
        items.add(e);
        return this;
    }

    public Expression[] toArray() {
        return (Expression[]) items.toArray(new Expression[items.size()]);
    }
}

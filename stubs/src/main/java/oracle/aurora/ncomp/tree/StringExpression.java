// Stand-in for the embedded Java compiler's StringExpression: a literal.
package oracle.aurora.ncomp.tree;

import oracle.aurora.ncomp.javac.SourcePrintStream;

public class StringExpression extends Expression {
    private final String value;

    public StringExpression(int where, String value) {
        super(where);
        this.value = value;
    }

    public void print(SourcePrintStream out) {
        out.print("\"" + value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"");
    }
}

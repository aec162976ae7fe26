// Stand-in for the embedded Java compiler's syntax tree node: knows its source position and
// prints itself as Java source.
package oracle.aurora.ncomp.tree;

import java.io.ByteArrayOutputStream;
import oracle.aurora.ncomp.javac.SourcePrintStream;

public abstract class Syntax {
    final int where;

    Syntax(int where) {
        this.where = where;
    }

    public static Expression make(int value) {
        return new IntExpression(0, value);
    }

    public static Expression make(String value) {
        return new StringExpression(0, value);
    }

    public abstract void print(SourcePrintStream out);

    static void printList(SourcePrintStream out, Expression[] list) {
        for (int i = 0; list != null && i < list.length; i++) {
            if (i > 0)
                out.print(", ");
            list[i].print(out);
        }
    }

    public String toString() {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        SourcePrintStream out = new SourcePrintStream(b);
        print(out);
        out.flush();
        return b.toString();
    }
}

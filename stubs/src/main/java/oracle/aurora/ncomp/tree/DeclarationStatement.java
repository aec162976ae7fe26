// Stand-in for the embedded Java compiler's DeclarationStatement: [modifiers] T a = x, b;
package oracle.aurora.ncomp.tree;

import oracle.aurora.ncomp.javac.SourcePrintStream;

import java.lang.reflect.Modifier;

public class DeclarationStatement extends Statement {
    private final int modifiers;
    private final Expression type;
    private final Expression[] vars;

    public DeclarationStatement(int where, int modifiers, Expression type, Expression[] vars) {
        super(where);
        this.modifiers = modifiers;
        this.type = type;
        this.vars = vars;
    }

    public void print(SourcePrintStream out) {
        out.newLine();
        if (modifiers != 0)
            out.print(Modifier.toString(modifiers) + " ");
        type.print(out);
        out.print(" ");
        printList(out, vars);
        out.print(";");
    }
}

// Stand-in for the embedded Java compiler's SourcePrintStream: prints syntax trees as Java
// source, keeping the block indentation.
package oracle.aurora.ncomp.javac;

import java.io.OutputStream;
import java.io.PrintStream;

public class SourcePrintStream extends PrintStream {
    private int indent;

    public SourcePrintStream(OutputStream out) {
        super(out, true);
    }

    public void indent(int delta) {
        indent += delta;
    }

    /** Starts a new line at the current indentation. */
    public void newLine() {
        println();
        for (int i = 0; i < indent; i++)
            print("  ");
    }
}

package oracle.security.jazn.util;

import java.io.IOException;
import java.io.Writer;

/** Writes indented lines, e.g. of XML; the indent grows and shrinks in steps of two spaces. */
public class FormattedWriter {
    private final Writer out;
    private int indent;

    public FormattedWriter(Writer out, int indent) {
        this.out = out;
        this.indent = indent;
    }

    public void indent(int steps) {
        // Shrinking never goes below no indent.
        indent = Math.max(0, indent + steps);
    }

    public void writeln(String line) throws IOException {
        for (int i = 0; i < indent; i++)
            out.write("  ");
        out.write(line);
        // Lines end with the platform's line separator.
        out.write(System.getProperty("line.separator"));
    }

    public void flush() throws IOException {
        out.flush();
    }

    public void close() throws IOException {
        out.close();
    }
}

package oracle.j2ee.ws.common.processor.util;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * A writer for generated sources and descriptors that keeps an indentation level: pln prints a
 * line, plnI prints a line then indents, pOln outdents then prints, pO / pI just change the level.
 */
public class IndentingWriter extends BufferedWriter {
    /**
     * One indentation level is four spaces.
     */
    private static final String STEP = "    ";
    private int m_level;

    public IndentingWriter(Writer out) { super(out); }

    private void indent() throws IOException {
        for (int i = 0; i < m_level; i++) write(STEP);
    }

    public void pln(String s) throws IOException {
        // Empty lines get no indentation, so they carry no trailing spaces. s must not be null.
        if (s.length() > 0) indent();
        write(s);
        newLine();
    }

    public void pln() throws IOException { newLine(); }

    public void plnI(String s) throws IOException { pln(s); m_level++; }

    public void pOln(String s) throws IOException { pO(); pln(s); }

    public void pI() { m_level++; }

    /**
     * Outdenting at level zero is ignored, so the level never goes below zero.
     */
    public void pO() { if (m_level > 0) m_level--; }
}

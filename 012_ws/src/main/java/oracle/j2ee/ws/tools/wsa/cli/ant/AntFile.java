package oracle.j2ee.ws.tools.wsa.cli.ant;

import java.io.File;

/** A nested Ant element naming a file through its value attribute. */
public class AntFile {
    private File m_value;

    public File getValue() { return m_value; }
    /**
     * Ant resolves the value attribute against the project base directory before calling this.
     */
    public void setValue(File value) { m_value = value; }
}

package oracle.j2ee.ws.common.processor.util;

import java.io.File;

/** A file written by a generator and what kind of file it is (e.g. "web.xml", "JavaSource"). */
public class GeneratedFileInfo {
    private File m_file;
    private String m_type;

    public GeneratedFileInfo() { }
    /**
     * Built with the no-argument constructor, both fields stay null until their setters are
     * called.
     */
    public GeneratedFileInfo(File file, String type) { m_file = file; m_type = type; }

    public File getFile() { return m_file; }
    public void setFile(File v) { m_file = v; }
    public String getType() { return m_type; }
    public void setType(String v) { m_type = v; }
}

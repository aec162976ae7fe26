package oracle.j2ee.ws.common.processor;

import java.util.ArrayList;
import java.util.List;

import oracle.j2ee.ws.common.processor.util.GeneratedFileInfo;

/** What a processor run shares: the class path to load user classes from and the files generated so far. */
public class ProcessorEnvironment {
    private final String m_classPath;
    private final List m_generated = new ArrayList();

    public ProcessorEnvironment(String classPath) { m_classPath = classPath; }

    public String getClassPath() { return m_classPath; }
    public void addGeneratedFile(GeneratedFileInfo info) { m_generated.add(info); }
    /**
     * This returns the live list, not a copy, so callers see later additions and can change it.
     */
    public List getGeneratedFiles() { return m_generated; }
}

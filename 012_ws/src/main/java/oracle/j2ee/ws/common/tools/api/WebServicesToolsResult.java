package oracle.j2ee.ws.common.tools.api;

import java.io.File;

/** Files produced by a tools run: the WSDL, the service endpoint interface and the JAX-RPC mapping file. */
public class WebServicesToolsResult {
    /**
     * Each file is null until its setter is called.
     */
    private File m_wsdlFile;
    private File m_seiFile;
    private File m_mappingFile;

    public File getWsdlFile() { return m_wsdlFile; }
    public void setWsdlFile(File v) { m_wsdlFile = v; }
    public File getSeiFile() { return m_seiFile; }
    public void setSeiFile(File v) { m_seiFile = v; }
    public File getMappingFile() { return m_mappingFile; }
    public void setMappingFile(File v) { m_mappingFile = v; }
}

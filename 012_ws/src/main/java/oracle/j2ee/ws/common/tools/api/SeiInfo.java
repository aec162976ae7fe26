/*
 * Groups the names that tie one service endpoint interface to its WSDL service, port, port type
 * and binding, together with the interface's file. The tools interface returns it from WSDL
 * mapping and from SEI validation.
 */
package oracle.j2ee.ws.common.tools.api;

import java.io.File;

import javax.xml.namespace.QName;

/** What is known about one service endpoint interface mapped from a WSDL port: its names and generated files. */
public class SeiInfo {
    private String m_seiName;
    private QName m_portName;
    private QName m_portTypeName;
    private QName m_bindingName;
    private String m_serviceName;
    private File m_seiFile;

    public SeiInfo() { }

    /**
     * The service name is a plain string while the port, port type and binding names are QNames.
     * The file is left null here and has to be filled by setSeiFile.
     */
    public SeiInfo(String seiName, String serviceName, QName portName, QName portTypeName, QName bindingName) {
        m_seiName = seiName;
        m_serviceName = serviceName;
        m_portName = portName;
        m_portTypeName = portTypeName;
        m_bindingName = bindingName;
    }

    public String getSeiName() { return m_seiName; }
    public void setSeiName(String v) { m_seiName = v; }
    public String getServiceName() { return m_serviceName; }
    public void setServiceName(String v) { m_serviceName = v; }
    public QName getPortName() { return m_portName; }
    public void setPortName(QName v) { m_portName = v; }
    public QName getPortTypeName() { return m_portTypeName; }
    public void setPortTypeName(QName v) { m_portTypeName = v; }
    public QName getBindingName() { return m_bindingName; }
    public void setBindingName(QName v) { m_bindingName = v; }
    public File getSeiFile() { return m_seiFile; }
    public void setSeiFile(File v) { m_seiFile = v; }
}

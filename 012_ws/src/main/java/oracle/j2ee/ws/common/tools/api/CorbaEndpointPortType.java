/*
 * Holds the settings of a port type whose endpoint reaches a CORBA object: how to locate the
 * object (a corbaname URL, an object path, the ORB initial host, port and initial reference) and
 * how to compile its interface (the idlj path, the IDL file and the interface name). Every field
 * is a plain string read and written through a get/set pair with no checks, defaults or
 * conversion, so an unset value reads as null and the ORB port is never parsed here.
 */
package oracle.j2ee.ws.common.tools.api;

/** A port type whose endpoint forwards to a CORBA object described by an IDL interface. */
public class CorbaEndpointPortType extends PortType {
    private String m_corbanameURL, m_corbaObjectPath, m_orbInitialHost, m_orbInitialPort, m_orbInitRef;
    private String m_idljPath, m_idlFileName, m_idlInterfaceName;

    public String getCorbanameURL() { return m_corbanameURL; }
    public void setCorbanameURL(String v) { m_corbanameURL = v; }
    public String getCorbaObjectPath() { return m_corbaObjectPath; }
    public void setCorbaObjectPath(String v) { m_corbaObjectPath = v; }
    public String getORBInitialHost() { return m_orbInitialHost; }
    public void setORBInitialHost(String v) { m_orbInitialHost = v; }
    public String getORBInitialPort() { return m_orbInitialPort; }
    public void setORBInitialPort(String v) { m_orbInitialPort = v; }
    public String getORBInitRef() { return m_orbInitRef; }
    public void setORBInitRef(String v) { m_orbInitRef = v; }
    public String getIdljPath() { return m_idljPath; }
    public void setIdljPath(String v) { m_idljPath = v; }
    public String getIdlFileName() { return m_idlFileName; }
    public void setIdlFileName(String v) { m_idlFileName = v; }
    public String getIdlInterfaceName() { return m_idlInterfaceName; }
    public void setIdlInterfaceName(String v) { m_idlInterfaceName = v; }
}

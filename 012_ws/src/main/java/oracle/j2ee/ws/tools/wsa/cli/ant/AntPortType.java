/*
 * Describes one port type from an Ant build: its name, interface, implementing class and class
 * file come from attributes, and its ports come from nested SOAP or WSIF Java, EJB and DB port
 * elements. toPortType turns it into a PortType that carries the ports as an array, and
 * getPortTypes does the same for a whole list. A WSIF port that names no class takes this port
 * type's class name.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

import java.util.ArrayList;

import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;

public class AntPortType {

    private String m_interfaceName;
    private String m_className;
    private String m_classFileName;
    private String m_name;
    /**
     * Holds the configured port objects of mixed kinds in insertion order; null until the first
     * port is added.
     */
    private ArrayList m_ports;
    
    public String getName() {
        return m_name;
    }
    
    public void setName(String name) {
        m_name = name;
    }
    
    public String getInterfaceName() {
        return m_interfaceName;
    }
    
    public void setInterfaceName(String interfaceName) {
        m_interfaceName = interfaceName;
    }
    
    public String getClassName() {
        return m_className;
    }
    
    public void setClassName(String className) {
        m_className = className;
    }
    
    public String getClassFileName() {
        return m_classFileName;
    }
    
    public void setClassFileName(String classFileName) {
        m_classFileName = classFileName;
    }
    
    public void addConfiguredPort(AntSoapPort port) {
        if (this.m_ports == null) {
            this.m_ports = new ArrayList();
        }
        this.m_ports.add(port);
    }
    
    public void addConfiguredWsifJavaPort(AntWsifJavaPort port) {
        if (this.m_ports == null) {
            this.m_ports = new ArrayList();
        }
        this.m_ports.add(port);
        // Falls back to the class name set on this port type when the port is added. If that is
        // still null, the port stays without one.
        if (port.getClassName() == null) {
            port.setClassName(m_className);
        }
    }
    
    public void addConfiguredWsifDbPort(AntWsifDbPort port) {
        if (this.m_ports == null) {
            this.m_ports = new ArrayList();
        }
        this.m_ports.add(port);
        if (port.getClassName() == null) {
            port.setClassName(m_className);
        }
    }
    
    public void addConfiguredWsifEjbPort(AntWsifEjbPort port) {
        if (this.m_ports == null) {
            this.m_ports = new ArrayList();
        }
        this.m_ports.add(port);
        if (port.getClassName() == null) {
            port.setClassName(m_className);
        }
    }
    
    public AntWsifJavaPort createWsifJavaPort() {
        return new AntWsifJavaPort();
    }
    
    public AntWsifEjbPort createWsifEjbPort() {
        return new AntWsifEjbPort();
    }
    
    public AntWsifDbPort createWsifDbPort() {
        return new AntWsifDbPort();
    }

    public AntSoapPort createPort() {
        return new AntSoapPort();
    }
    
    public AntHandler createHandler() {
        return new AntHandler();
    }
    
    ArrayList getPorts() {
        return m_ports;
    }
    
    /**
     * Marks the result as user created. When no port was added it passes null ports, since
     * getPortArray returns null in that case.
     */
    PortType toPortType() {
        PortType pt = new PortType(getInterfaceName(), getClassName(), getPortArray());
        pt.setImplFileName(getClassFileName());
        pt.setName(m_name);
        pt.setUserCreated(true);
        return pt;
    }
    
    private Port[] getPortArray() {
        return m_ports == null ? null : (Port[]) m_ports.toArray(new Port[0]);
    }
    
    /**
     * Null in gives null out, and an empty list gives an empty array. Each element must be an
     * AntPortType; for example, a list of two yields a two-element array in the same order.
     */
    static PortType[] getPortTypes(ArrayList soapPortTypes) {
        if (soapPortTypes == null) {
            return null;
        }
        PortType[] portTypes = new PortType[soapPortTypes.size()];
        for (int i = 0; i < portTypes.length; i++) {
            portTypes[i] = ((AntPortType) soapPortTypes.get(i)).toPortType();
        }
        return portTypes;
    }
}

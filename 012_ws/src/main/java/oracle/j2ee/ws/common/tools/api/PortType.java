/*
 * Carries one port type's settings between the tool steps: interface and implementation names, the
 * source or WSDL location, an owned list of ports, resource references, and a property map keyed
 * by name. Ports are copied into the list on set and out to a fresh array on get. Callers who
 * change those arrays therefore leave the port type alone, although the Port objects themselves
 * are shared.
 */
package oracle.j2ee.ws.common.tools.api;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A web-service port type as the assembler sees it: the service endpoint interface, its
 * implementation (class and source file), the WSDL port type name, its ports, the resource
 * references the service needs, and tool properties passed between the processing steps.
 */
public class PortType {
    private String m_name;
    private String m_sei;
    private String m_impl;
    private String m_implFileName;
    private String m_interfaceFile;
    private boolean m_userCreated;
    /**
     * Final and never null, because setPorts replaces the contents rather than the list. So
     * getPorts returns an empty array, never null, when no ports were given.
     */
    private final List m_ports = new ArrayList();
    private List m_resourceRefs;
    private final Map m_properties = new HashMap();

    public PortType() { }

    public PortType(String sei, String impl, Port[] ports) {
        m_sei = sei;
        m_impl = impl;
        setPorts(ports);
    }

    public PortType(String sei, String impl, Port[] ports, String name, String interfaceFile) {
        this(sei, impl, ports);
        m_name = name;
        m_interfaceFile = interfaceFile;
    }

    public String getName() { return m_name; }
    public void setName(String name) { m_name = name; }
    public String getSei() { return m_sei; }
    public void setSei(String sei) { m_sei = sei; }
    public String getImpl() { return m_impl; }
    public void setImpl(String impl) { m_impl = impl; }
    public String getImplFileName() { return m_implFileName; }
    public void setImplFileName(String implFileName) { m_implFileName = implFileName; }
    /** The interface source file, or for WSDL-driven port types the WSDL location. */
    public String getInterfaceFile() { return m_interfaceFile; }
    public void setInterfaceFile(String interfaceFile) { m_interfaceFile = interfaceFile; }
    /**
     * Stores the URL in its string form, so getInterfaceFile returns the same type for file and
     * WSDL sources; null clears it.
     */
    public void setInterfaceFile(URL interfaceFile) { m_interfaceFile = interfaceFile == null ? null : interfaceFile.toString(); }
    public boolean isUserCreated() { return m_userCreated; }
    public void setUserCreated(boolean userCreated) { m_userCreated = userCreated; }

    public Port[] getPorts() { return (Port[]) m_ports.toArray(new Port[m_ports.size()]); }
    public void setPorts(Port[] ports) {
        m_ports.clear();
        // A null array leaves the list empty, while null elements inside the array are kept.
        if (ports != null) m_ports.addAll(Arrays.asList(ports));
    }
    /**
     * Replaces every existing port with the single SOAP port; a null port clears the list.
     */
    public void setPort(SoapPort port) { setPorts(port == null ? null : new Port[] {port}); }
    public void addPort(Port port) { m_ports.add(port); }
    public void removeAllPorts() { m_ports.clear(); }

    /**
     * Returned as stored, without a copy, and null until set.
     */
    public List getResourceRefs() { return m_resourceRefs; }
    public void setResourceRefs(List resourceRefs) { m_resourceRefs = resourceRefs; }

    public Object getProperty(String name) { return m_properties.get(name); }
    /**
     * A later call with the same name overwrites the earlier value, and HashMap accepts null names
     * and values.
     */
    public void setProperty(String name, Object value) { m_properties.put(name, value); }
}

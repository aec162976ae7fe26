/*
 * Mutable holder tying a Java endpoint interface name to its WSDL port type and binding names,
 * with its method mappings kept in the order added. BaseEndpointMetadataBuilder fills one per
 * process call, and JavaWsdlMappingWriter writes it out.
 */
package oracle.j2ee.ws.common.mapping;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/** How a service endpoint interface maps to a WSDL port type and binding, method by method. */
public class ServiceEndpointInterfaceMapping {
    private String m_serviceEndpointInterface;
    private QName m_wsdlPortType;
    private QName m_wsdlBinding;
    private String m_portTypeDescription;
    /**
     * Kept in insertion order, so operations are written out in the order their methods were
     * added.
     */
    private final List m_methods = new ArrayList();

    public String getServiceEndpointInterface() { return m_serviceEndpointInterface; }
    public void setServiceEndpointInterface(String v) { m_serviceEndpointInterface = v; }
    public QName getWsdlPortType() { return m_wsdlPortType; }
    public void setWsdlPortType(QName v) { m_wsdlPortType = v; }
    public QName getWsdlBinding() { return m_wsdlBinding; }
    public void setWsdlBinding(QName v) { m_wsdlBinding = v; }
    public String getPortTypeDescription() { return m_portTypeDescription; }
    public void setPortTypeDescription(String v) { m_portTypeDescription = v; }
    public void addMethodOperationMapping(MethodOperationMapping m) { m_methods.add(m); }
    public MethodOperationMapping[] getMethodOperationMappings() {
        return (MethodOperationMapping[]) m_methods.toArray(new MethodOperationMapping[m_methods.size()]);
    }
    /** The mapping of the named Java method, or null. */
    public MethodOperationMapping getMethodOperationMapping(String javaMethodName) {
        for (int i = 0; i < m_methods.size(); i++) {
            MethodOperationMapping m = (MethodOperationMapping) m_methods.get(i);
            // Calls equals on each stored method name, so every stored mapping needs a non-null
            // Java method name; when names repeat, as with overloads, the first match wins.
            if (m.getJavaMethodName().equals(javaMethodName)) return m;
        }
        return null;
    }
}

/*
 * Holds the Java port types added for a service together with its namespaces, message format and
 * mapping metadata, and builds from them a model with one service. The service is named by getName
 * in the target namespace. Each port of each port type, in the order added, becomes a model port.
 * It carries the port type's interface and implementation, its handlers and properties, and for
 * SOAP ports the URI, JMS address, REST flag and SOAP version.
 */
package oracle.j2ee.ws.common.processor.config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.mapping.JavaWsdlMappingMetadata;
import oracle.j2ee.ws.common.processor.model.JavaInterface;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.Port;
import oracle.j2ee.ws.common.processor.model.Service;
import oracle.j2ee.ws.common.processor.modeler.Modeler;
import oracle.j2ee.ws.common.tools.api.MessageFormat;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.SoapPort;

/**
 * A model described by Java port types (service endpoint interfaces and implementations): the
 * service name, WSDL and schema namespaces, message format, and the Java-WSDL mapping gathered.
 */
public class RmiModelInfo extends ModelInfo {
    private final List m_portTypes = new ArrayList();
    private String m_targetNamespaceURI;
    private String m_typeNamespaceURI;
    private MessageFormat m_messageFormat;
    private JavaWsdlMappingMetadata m_mapping = new JavaWsdlMappingMetadata();

    public void add(PortType portType) { m_portTypes.add(portType); }
    public Iterator getPortTypes() { return m_portTypes.iterator(); }
    public String getTargetNamespaceURI() { return m_targetNamespaceURI; }
    public void setTargetNamespaceURI(String v) { m_targetNamespaceURI = v; }
    /**
     * Falls back to the target namespace when no type namespace was set.
     */
    public String getTypeNamespaceURI() { return m_typeNamespaceURI != null ? m_typeNamespaceURI : m_targetNamespaceURI; }
    public void setTypeNamespaceURI(String v) { m_typeNamespaceURI = v; }
    /** The namespace unqualified WSDL names resolve in: the target namespace. */
    public String getWsdlNamespace() { return m_targetNamespaceURI; }
    public MessageFormat getMessageFormat() { return m_messageFormat; }
    public void setMessageFormat(MessageFormat v) { m_messageFormat = v; }
    public JavaWsdlMappingMetadata getJavaWsdlMappingMetadata() { return m_mapping; }
    public void setJavaWsdlMappingMetadata(JavaWsdlMappingMetadata v) { m_mapping = v; }

    /** One service of the model's name, with a port per port of each port type. */
    protected Modeler getModeler(Properties options) {
        return new Modeler() {
            public Model buildModel() throws Exception {
                Model model = new Model();
                model.setTargetNamespace(m_targetNamespaceURI);
                Service service = new Service(new QName(m_targetNamespaceURI, getName()));
                for (int i = 0; i < m_portTypes.size(); i++) {
                    PortType pt = (PortType) m_portTypes.get(i);
                    oracle.j2ee.ws.common.tools.api.Port[] ports = pt.getPorts();
                    for (int j = 0; j < ports.length; j++) {
                        // An unnamed port gets the service name plus Port. The port type index is
                        // added only when there are several port types, and the port index only
                        // when that port type has several ports. For service Calc, a single port
                        // type with one port gives CalcPort, the second of two port types gives
                        // CalcPort1, and port 0 of port type 1 with two of each gives CalcPort1_0.
                        QName name = ports[j].getName() != null ? ports[j].getName()
                                : new QName(m_targetNamespaceURI, getName() + "Port" + (m_portTypes.size() > 1 ? "" + i : "")
                                        + (ports.length > 1 ? (m_portTypes.size() > 1 ? "_" : "") + j : ""));
                        // Only the local part is kept, so a port name given in another namespace
                        // is moved into the target namespace.
                        Port port = new Port(new QName(m_targetNamespaceURI, name.getLocalPart()));
                        port.setBindingName(ports[j].getBindingName());
                        port.setJavaInterface(new JavaInterface(pt.getSei(), pt.getImpl()));
                        port.setHandlers(ports[j].getHandlers());
                        port.setProprietaryProperties(ports[j].getProprietaryProperties());
                        if (ports[j] instanceof SoapPort) {
                            SoapPort sp = (SoapPort) ports[j];
                            port.setServletUrlPattern(sp.getUri());
                            port.setJmsAddress(sp.getJmsAddress());
                            port.setRestSupport(sp.isRestSupport());
                            port.setSoapVersion(sp.getSoapVersion());
                        }
                        service.addPort(port);
                    }
                }
                model.addService(service);
                // Set here as well, so ModelInfo.buildModel leaves it as it is.
                model.setModelInfo(RmiModelInfo.this);
                return model;
            }
        };
    }
}

/*
 * Builds a model from a WSDL document read with WSDL4J. The modeler reads the document at the
 * location, which must parse as a URL, and passes it to buildModel. buildModel copies each service
 * into the model, or only the one whose local name matches. Each service brings its ports, binding
 * and port type names, and SOAP addresses, and the definition itself is stored alongside.
 */
package oracle.j2ee.ws.common.processor.config;

import java.net.URL;
import java.util.Iterator;
import java.util.Properties;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap12.SOAP12Address;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.ModelException;
import oracle.j2ee.ws.common.processor.model.Port;
import oracle.j2ee.ws.common.processor.model.Service;
import oracle.j2ee.ws.common.processor.modeler.Modeler;

/** A model described by a WSDL document: its location, the service to use (all when null), and the Java package for it. */
public class WSDLModelInfo extends ModelInfo {
    private String m_wsdlLocation;
    private String m_serviceName;
    private String m_javaPackageName;
    private String m_targetNamespace;

    public WSDLModelInfo() { }

    public WSDLModelInfo(String wsdlLocation, String serviceName) {
        m_wsdlLocation = wsdlLocation;
        m_serviceName = serviceName;
    }

    public String getWsdlLocation() { return m_wsdlLocation; }
    public void setWsdlLocation(String v) { m_wsdlLocation = v; }
    public String getServiceName() { return m_serviceName; }
    public void setServiceName(String v) { m_serviceName = v; }
    public String getJavaPackageName() { return m_javaPackageName; }
    public void setJavaPackageName(String v) { m_javaPackageName = v; }
    public String getTargetNamespace() { return m_targetNamespace; }
    public void setTargetNamespace(String v) { m_targetNamespace = v; }

    protected Modeler getModeler(Properties options) {
        return new Modeler() {
            public Model buildModel() throws Exception {
                // new URL throws MalformedURLException for a plain file path without a scheme, so
                // the location has to be a full URL.
                Definition def = readWsdl(new URL(m_wsdlLocation));
                Model model = WSDLModelInfo.buildModel(def, m_serviceName);
                model.setModelInfo(WSDLModelInfo.this);
                return model;
            }
        };
    }

    public static Definition readWsdl(URL wsdl) throws WSDLException {
        WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
        // Turns off the reader's verbose progress messages.
        reader.setFeature("javax.wsdl.verbose", false);
        return reader.readWSDL(wsdl.toString());
    }

    /** The services of a WSDL (only serviceName's when given, by local name) with their ports, bindings and addresses. */
    public static Model buildModel(Definition def, String serviceName) throws ModelException {
        Model model = new Model();
        model.setTargetNamespace(def.getTargetNamespace());
        model.setWsdlDefinition(def);
        for (Iterator s = def.getAllServices().values().iterator(); s.hasNext();) {
            javax.wsdl.Service ws = (javax.wsdl.Service) s.next();
            // Only the local part is compared, so serviceName matches a service in any namespace;
            // with null, every service is kept.
            if (serviceName != null && !serviceName.equals(ws.getQName().getLocalPart())) continue;
            Service service = new Service(ws.getQName());
            for (Iterator p = ws.getPorts().values().iterator(); p.hasNext();) {
                javax.wsdl.Port wp = (javax.wsdl.Port) p.next();
                // Port names are qualified by the definition's target namespace, since WSDL port
                // names are plain NCNames.
                Port port = new Port(new QName(def.getTargetNamespace(), wp.getName()));
                // A port without a binding keeps null binding and port type names.
                if (wp.getBinding() != null) {
                    port.setBindingName(wp.getBinding().getQName());
                    if (wp.getBinding().getPortType() != null) port.setPortTypeName(wp.getBinding().getPortType().getQName());
                }
                for (Iterator e = wp.getExtensibilityElements().iterator(); e.hasNext();) {
                    ExtensibilityElement ext = (ExtensibilityElement) e.next();
                    // A SOAP 1.1 or 1.2 address sets both the address and the version. When a port
                    // carries several, the last one read wins, and a port with neither keeps no
                    // address.
                    if (ext instanceof SOAPAddress) { port.setAddress(((SOAPAddress) ext).getLocationURI()); port.setSoapVersion("1.1"); }
                    else if (ext instanceof SOAP12Address) { port.setAddress(((SOAP12Address) ext).getLocationURI()); port.setSoapVersion("1.2"); }
                }
                service.addPort(port);
            }
            model.addService(service);
        }
        return model;
    }
}

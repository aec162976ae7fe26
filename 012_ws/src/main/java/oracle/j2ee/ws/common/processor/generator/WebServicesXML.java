/*
 * Wraps a DescriptorXml for the standard webservices.xml, with a "webservices" root of version 1.1
 * in the J2EE namespace. Port components are identified by the text of their port-component-name
 * child. The lookups scan every description in document order. The add methods append children in
 * one fixed order, so a description must be added before its port components.
 */
package oracle.j2ee.ws.common.processor.generator;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.xml.namespace.QName;

import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Element;

/** The J2EE webservices.xml descriptor: web service descriptions and their port components. */
public class WebServicesXML {
    public static final String NS = "http://java.sun.com/xml/ns/j2ee";
    final DescriptorXml xml;

    public WebServicesXML(File file, boolean validate) throws XSLException {
        // NS becomes the namespace of every element added, and the version is set only on a new
        // root.
        xml = new DescriptorXml(file, validate, "webservices", NS, "1.1");
    }

    public WebServicesXML() throws XSLException { this(null, false); }

    /** The port component whose servlet-link (or ejb-link) names the servlet; null when none. */
    public String getPortComponentNameByServletLink(String servletName) {
        List descs = DescriptorXml.children(xml.root(), "webservice-description");
        for (int i = 0; i < descs.size(); i++) {
            List pcs = DescriptorXml.children((Element) descs.get(i), "port-component");
            for (int j = 0; j < pcs.size(); j++) {
                Element pc = (Element) pcs.get(j);
                Element bean = DescriptorXml.child(pc, "service-impl-bean");
                String link = bean == null ? null : DescriptorXml.text(bean, "servlet-link");
                // The servlet link is preferred; a bean with no servlet-link falls back to its
                // ejb-link, so the name passed in may name an EJB.
                if (link == null && bean != null) link = DescriptorXml.text(bean, "ejb-link");
                if (servletName != null && servletName.equals(link)) return DescriptorXml.text(pc, "port-component-name");
            }
        }
        return null;
    }

    public boolean hasPortComponent(String name) {
        List descs = DescriptorXml.children(xml.root(), "webservice-description");
        for (int i = 0; i < descs.size(); i++) {
            List pcs = DescriptorXml.children((Element) descs.get(i), "port-component");
            // Compares with the trimmed child text; a port without that child yields null and
            // never matches.
            for (int j = 0; j < pcs.size(); j++)
                if (name.equals(DescriptorXml.text((Element) pcs.get(j), "port-component-name"))) return true;
        }
        return false;
    }

    public boolean removeServiceByPortComponentName(String name) {
        // The null attribute name makes the removal read each port's name from its
        // port-component-name child.
        return xml.removePortComponent("webservice-description", null, name);
    }

    /** Adds a webservice-description; returns it for addPortComponent. */
    public Element addDescription(String name, String wsdlFile, String mappingFile) {
        Element d = xml.add(xml.root(), "webservice-description");
        xml.add(d, "webservice-description-name", name);
        // A null wsdlFile still writes an empty wsdl-file element; only the mapping file is
        // optional.
        xml.add(d, "wsdl-file", wsdlFile);
        if (mappingFile != null) xml.add(d, "jaxrpc-mapping-file", mappingFile);
        return d;
    }

    /** Adds a port component linked to a servlet (or, if ejbLink is set, to an EJB). */
    public void addPortComponent(Element description, String name, QName wsdlPort, String sei, String servletLink,
                                 String ejbLink, oracle.j2ee.ws.common.tools.api.Handler[] handlers) {
        Element pc = xml.add(description, "port-component");
        xml.add(pc, "port-component-name", name);
        // The value is a QName whose prefix is declared on the element itself: port
        // {urn:stock}StockPort gives wsdlns:StockPort with xmlns:wsdlns="urn:stock".
        Element wp = xml.add(pc, "wsdl-port", "wsdlns:" + wsdlPort.getLocalPart());
        wp.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:wsdlns", wsdlPort.getNamespaceURI());
        xml.add(pc, "service-endpoint-interface", sei);
        Element bean = xml.add(pc, "service-impl-bean");
        // An EJB link takes precedence; servletLink is used only when ejbLink is null.
        if (ejbLink != null) xml.add(bean, "ejb-link", ejbLink);
        else xml.add(bean, "servlet-link", servletLink);
        // A null or empty handlers array adds no handler elements.
        for (int i = 0; handlers != null && i < handlers.length; i++) {
            Element h = xml.add(pc, "handler");
            xml.add(h, "handler-name", handlers[i].getHandlerName());
            xml.add(h, "handler-class", handlers[i].getHandlerClass());
            if (handlers[i].getInitParams() != null)
                for (java.util.Iterator k = handlers[i].getInitParams().keySet().iterator(); k.hasNext();) {
                    String key = (String) k.next();
                    Element p = xml.add(h, "init-param");
                    xml.add(p, "param-name", key);
                    xml.add(p, "param-value", handlers[i].getInitParams().getProperty(key));
                }
            QName[] hs = handlers[i].getSoapHeaders();
            for (int k = 0; hs != null && k < hs.length; k++) {
                Element e = xml.add(h, "soap-header", "hns:" + hs[k].getLocalPart());
                // Each soap-header carries its own hns declaration, so headers from different
                // namespaces can share the prefix.
                e.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:hns", hs[k].getNamespaceURI());
            }
            String[] roles = handlers[i].getSoapRoles();
            // Roles come last, after the init parameters and headers, each as its own soap-role
            // element.
            for (int k = 0; roles != null && k < roles.length; k++) xml.add(h, "soap-role", roles[k]);
        }
    }

    public void print(File file) throws IOException { xml.print(file); }
}

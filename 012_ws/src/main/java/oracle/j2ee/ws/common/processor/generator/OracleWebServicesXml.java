/*
 * Wraps a DescriptorXml for the vendor descriptor, whose root has no namespace or version. Its
 * port components are named by a name attribute and sit under webservice-description elements.
 * Lookups scan every description in document order and return the first match. The add methods
 * only append, so callers check for existing ports themselves.
 */
package oracle.j2ee.ws.common.processor.generator;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Element;

/** The vendor descriptor oracle-webservices.xml: context root and, per port component, its URI and runtime properties. */
public class OracleWebServicesXml {
    final DescriptorXml xml;

    /**
     * A null file, or one that is not an existing file, yields an empty oracle-webservices root.
     */
    public OracleWebServicesXml(File file, boolean validate) throws XSLException {
        xml = new DescriptorXml(file, validate, "oracle-webservices", null, null);
    }

    public OracleWebServicesXml() throws XSLException { this(null, false); }

    /** The port component served at uri ("/x" and "x" match); null when none. */
    public String getPortComponentNameByUri(String uri) {
        // Both sides get a leading slash before comparing, so "stock" and "/stock" match; a null
        // uri finds nothing.
        String u = uri == null ? null : uri.startsWith("/") ? uri : "/" + uri;
        List descs = DescriptorXml.children(xml.root(), "webservice-description");
        for (int i = 0; i < descs.size(); i++) {
            List pcs = DescriptorXml.children((Element) descs.get(i), "port-component");
            for (int j = 0; j < pcs.size(); j++) {
                Element pc = (Element) pcs.get(j);
                String a = DescriptorXml.text(pc, "endpoint-address-uri");
                if (a != null && !a.startsWith("/")) a = "/" + a;
                if (u != null && u.equals(a)) return pc.getAttribute("name");
            }
        }
        return null;
    }

    public boolean hasPortComponent(String name) { return getPortComponent(name) != null; }

    /**
     * Returns the first port component, in document order, whose name attribute equals name.
     */
    Element getPortComponent(String name) {
        List descs = DescriptorXml.children(xml.root(), "webservice-description");
        for (int i = 0; i < descs.size(); i++) {
            List pcs = DescriptorXml.children((Element) descs.get(i), "port-component");
            for (int j = 0; j < pcs.size(); j++)
                if (name.equals(((Element) pcs.get(j)).getAttribute("name"))) return (Element) pcs.get(j);
        }
        return null;
    }

    public boolean removeServiceByPortComponentName(String name) {
        // The port name is read from the name attribute, not from a child element.
        return xml.removePortComponent("webservice-description", "name", name);
    }

    public void setContextRoot(String context) {
        if (context == null) return;
        Element c = DescriptorXml.child(xml.root(), "context-root");
        if (c == null) {
            c = xml.doc.createElement("context-root");
            // The new element is inserted as the root's first child so it precedes every
            // description; an existing context-root is reused, and only its text changes.
            xml.root().insertBefore(c, xml.root().getFirstChild());
        }
        // "app" is stored as "/app".
        c.setTextContent(context.startsWith("/") ? context : "/" + context);
    }

    public Element addDescription(String name) {
        Element d = xml.add(xml.root(), "webservice-description");
        d.setAttribute("name", name);
        return d;
    }

    /** Adds a port component with its endpoint URI and, when given, runtime properties (name/value pairs). */
    public Element addPortComponent(Element description, String name, String uri, Properties runtime) {
        Element pc = xml.add(description, "port-component");
        pc.setAttribute("name", name);
        // A null uri leaves out endpoint-address-uri, which getPortComponentNameByUri then cannot
        // match.
        if (uri != null) xml.add(pc, "endpoint-address-uri", uri.startsWith("/") ? uri : "/" + uri);
        if (runtime != null && !runtime.isEmpty()) {
            Element r = xml.add(pc, "runtime");
            // Property elements follow the key set order of Properties, not necessarily the order
            // in which the keys were added.
            for (Iterator k = runtime.keySet().iterator(); k.hasNext();) {
                String key = (String) k.next();
                Element p = xml.add(r, "property", runtime.getProperty(key));
                p.setAttribute("name", key);
            }
        }
        return pc;
    }

    public void print(File file) throws IOException { xml.print(file); }
}

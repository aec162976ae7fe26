/*
 * Holds one DOM document for the descriptor classes: it is built from an existing file or from a
 * bare root, then queried, extended and pruned through the child lookups and add helpers, and
 * finally written out as UTF-8 by print. Lookups match on local name alone, while every added
 * element takes the namespace given at construction.
 */
package oracle.j2ee.ws.common.processor.generator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.j2ee.ws.wsdl.util.XMLWriter;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/** A deployment descriptor held as DOM, with the few element helpers the descriptor classes share. */
class DescriptorXml {
    final Document doc;
    /**
     * Namespace of every element that add creates; null makes unqualified elements.
     */
    final String ns;

    /** Reads file (validating it against its grammar when validate is set) or starts a new document with root. */
    DescriptorXml(File file, boolean validate, String root, String ns, String version) throws XSLException {
        this.ns = ns;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setValidating(validate);
            DocumentBuilder b = f.newDocumentBuilder();
            // A missing path, or one naming a directory, starts an empty document just as a null
            // file does.
            if (file != null && file.isFile()) {
                doc = b.parse(file);
            } else {
                doc = b.newDocument();
                Element r = doc.createElementNS(ns, root);
                if (version != null) r.setAttribute("version", version);
                doc.appendChild(r);
            }
        } catch (IOException | SAXException | ParserConfigurationException e) {
            // Parse and parser setup failures all become one XSLException that names the file and
            // keeps the cause.
            throw new XSLException("Cannot read " + file + ": " + e.getMessage(), e);
        }
    }

    Element root() { return doc.getDocumentElement(); }

    /**
     * Nodes created without a namespace have no local name, so the full node name stands in.
     */
    static String local(Node n) { return n.getLocalName() != null ? n.getLocalName() : n.getNodeName(); }

    /**
     * Returns direct element children only, in document order; an absent name gives an empty list.
     */
    static List children(Element parent, String name) {
        List out = new ArrayList();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && name.equals(local(n))) out.add(n);
        return out;
    }

    static Element child(Element parent, String name) {
        List l = children(parent, name);
        return l.isEmpty() ? null : (Element) l.get(0);
    }

    static String text(Element parent, String name) {
        Element c = child(parent, name);
        // The text is trimmed, so "\n  Foo\n" reads as "Foo"; null means the child is missing.
        return c == null ? null : c.getTextContent().trim();
    }

    Element add(Element parent, String name) {
        Element e = doc.createElementNS(ns, name);
        parent.appendChild(e);
        return e;
    }

    Element add(Element parent, String name, String text) {
        Element e = add(parent, name);
        e.setTextContent(text == null ? "" : text);
        return e;
    }

    /** Removes every descriptionElement holding a port-component named name (the port only when others remain). */
    boolean removePortComponent(String descriptionElement, String portNameOf, String name) {
        boolean removed = false;
        List descs = children(root(), descriptionElement);
        for (int i = 0; i < descs.size(); i++) {
            Element d = (Element) descs.get(i);
            List pcs = children(d, "port-component");
            for (int j = 0; j < pcs.size(); j++) {
                Element pc = (Element) pcs.get(j);
                // A null portNameOf reads the name from the port-component-name child, otherwise
                // from that attribute of the port component.
                String pcName = portNameOf == null ? text(pc, "port-component-name") : pc.getAttribute(portNameOf);
                if (name != null && name.equals(pcName)) {
                    d.removeChild(pc);
                    removed = true;
                }
            }
            // Once any port has been removed, a description left with no port-component children
            // is dropped from the root too.
            if (removed && children(d, "port-component").isEmpty()) root().removeChild(d);
        }
        return removed;
    }

    void print(File file) throws IOException {
        // The absolute form has a parent even for a bare file name, so the folder exists before
        // the stream opens.
        file.getAbsoluteFile().getParentFile().mkdirs();
        XMLWriter w = new XMLWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
        try {
            w.domElement(root());
            w.flush();
        } finally {
            w.close();
        }
    }
}

/*
 * Wraps a parsed xsd:schema element and, once loadImportsAndIncludes has run, the tree of schemas
 * it pulled in through schemaLocation. load walks each schema's children, reads each referenced
 * file with SchemaWalker and recurses into it; getAllSchemas flattens the tree for
 * SchemaCollection.
 */
package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.j2ee.ws.common.wsdl.framework.ParseException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** An xsd:schema element, with the schemas it includes or imports once they are loaded. */
public class SchemaSchemaElement {
    private final Element m_element;
    private final String m_location;
    private final List m_referenced = new ArrayList();

    public SchemaSchemaElement(Element element, String location) {
        m_element = element;
        m_location = location;
    }

    public Element getElement() { return m_element; }
    public String getLocation() { return m_location; }

    public String getTargetNamespaceURI() {
        String tns = m_element.getAttribute("targetNamespace");
        // An absent or empty targetNamespace is reported as null.
        return tns.length() == 0 ? null : tns;
    }

    /** Loads, recursively, every xsd:include and xsd:import with a schemaLocation, resolved against baseUrl. */
    public void loadImportsAndIncludes(String baseUrl) {
        Set seen = new HashSet();
        // The starting location is marked as seen, so a schema that includes it back does not load
        // it again.
        seen.add(m_location);
        load(baseUrl == null ? m_location : baseUrl, seen);
    }

    private void load(String base, Set seen) {
        for (Node n = m_element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element) || !SchemaWalker.XSD_NS.equals(n.getNamespaceURI())) continue;
            String ln = n.getLocalName();
            if (!ln.equals("include") && !ln.equals("import")) continue;
            String loc = ((Element) n).getAttribute("schemaLocation");
            if (loc.length() == 0) continue;
            String abs;
            try {
                // Relative locations resolve against the referencing schema's own location, so
                // base must be an absolute URL; otherwise the MalformedURLException becomes a
                // ParseException.
                abs = new URL(new URL(base), loc).toString();
            } catch (MalformedURLException e) {
                throw new ParseException("bad schemaLocation " + loc + ": " + e.getMessage(), e);
            }
            // The seen set is shared by the whole recursion, so each absolute URL is loaded once
            // and hangs under whichever schema reached it first, which also ends include cycles.
            if (!seen.add(abs)) continue;
            SchemaSchemaElement s = SchemaWalker.readSchemaFile(abs);
            s.load(abs, seen);
            m_referenced.add(s);
        }
    }

    /** This schema and every schema loaded from it, depth first. */
    public List getAllSchemas() {
        List out = new ArrayList();
        out.add(this);
        // Pre-order: with R referencing A and B, and A referencing C, the result is R, A, C, B.
        for (int i = 0; i < m_referenced.size(); i++) out.addAll(((SchemaSchemaElement) m_referenced.get(i)).getAllSchemas());
        return out;
    }
}

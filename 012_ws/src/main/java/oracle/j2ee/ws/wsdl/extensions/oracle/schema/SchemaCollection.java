/*
 * Indexes the named top-level type and element declarations of a schema and of every schema it
 * loaded, by qualified name, in two maps. It depends on loadImportsAndIncludes having run first,
 * since getAllSchemas returns only schemas already loaded.
 */
package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** The named global types and elements of a schema and the schemas it loaded, by qualified name. */
public class SchemaCollection {
    private final Map m_types = new LinkedHashMap();
    private final Map m_elements = new LinkedHashMap();

    public SchemaCollection(SchemaSchemaElement schema) {
        List all = schema.getAllSchemas();
        for (int i = 0; i < all.size(); i++) {
            SchemaSchemaElement s = (SchemaSchemaElement) all.get(i);
            String tns = s.getTargetNamespaceURI();
            // A schema without a targetNamespace takes the root schema's, so included schemas
            // without one land in the root's namespace; when neither has one, the namespace is
            // empty.
            if (tns == null) tns = schema.getTargetNamespaceURI();
            for (Node n = s.getElement().getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element) || !SchemaWalker.XSD_NS.equals(n.getNamespaceURI())) continue;
                Element e = (Element) n;
                QName name = new QName(tns == null ? "" : tns, e.getAttribute("name"));
                if (e.getAttribute("name").length() == 0) continue;
                // Only named direct children count, and attributes, groups and other declarations
                // are skipped; a later duplicate name replaces the stored element but keeps its
                // first position in the iteration order.
                if (e.getLocalName().equals("complexType") || e.getLocalName().equals("simpleType")) m_types.put(name, e);
                else if (e.getLocalName().equals("element")) m_elements.put(name, e);
            }
        }
    }

    public Iterator getAllTypeNames() { return m_types.keySet().iterator(); }
    public Iterator getAllElementNames() { return m_elements.keySet().iterator(); }
    public Element getType(QName name) { return (Element) m_types.get(name); }
    public Element getElement(QName name) { return (Element) m_elements.get(name); }
}

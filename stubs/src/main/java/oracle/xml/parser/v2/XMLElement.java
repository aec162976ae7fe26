// Stand-in for the XML parser's XMLElement: an element of the JDK's DOM with namespace-prefix lookup,
// the expanded name and the parse line number.
package oracle.xml.parser.v2;

import javax.xml.XMLConstants;
import org.w3c.dom.*;

public class XMLElement extends XMLNode implements Element, NSResolver {
    XMLElement(Node n) { super(n); }

    /** An element of its own, to be put into a document later. */
    public XMLElement(String tag) {
        this(tag.indexOf(':') < 0 ? XMLDocument.newDocument().createElementNS(null, tag) : XMLDocument.newDocument().createElement(tag));
    }

    private Element e() { return (Element) node; }

    /** The namespace the prefix stands for here ("", null and "#default" ask for the default one). */
    public String resolveNamespacePrefix(String prefix) {
        if ("xml".equals(prefix)) return XMLConstants.XML_NS_URI;
        if ("xmlns".equals(prefix)) return XMLConstants.XMLNS_ATTRIBUTE_NS_URI;
        return node.lookupNamespaceURI(prefix == null || prefix.length() == 0 || prefix.equals("#default") ? null : prefix);
    }

    /** namespace:local, or the tag name when the element is in no namespace. */
    public String getExpandedName() {
        String ns = node.getNamespaceURI(), l = node.getLocalName();
        return ns == null || ns.length() == 0 ? node.getNodeName() : ns + ":" + (l != null ? l : node.getNodeName());
    }

    public String getTagName() { return e().getTagName(); }
    public String getAttribute(String n) { return e().getAttribute(n); }
    public void setAttribute(String n, String v) { e().setAttribute(n, v); }
    public void removeAttribute(String n) { e().removeAttribute(n); }
    public Attr getAttributeNode(String n) { return w(e().getAttributeNode(n)); }
    public Attr setAttributeNode(Attr a) { return w(e().setAttributeNode((Attr) in(a))); }
    public Attr removeAttributeNode(Attr a) { return w(e().removeAttributeNode((Attr) u(a))); }
    public NodeList getElementsByTagName(String n) { return w(e().getElementsByTagName(n)); }
    public String getAttributeNS(String ns, String l) { return e().getAttributeNS(ns, l); }
    public void setAttributeNS(String ns, String q, String v) { e().setAttributeNS(ns, q, v); }
    public void removeAttributeNS(String ns, String l) { e().removeAttributeNS(ns, l); }
    public Attr getAttributeNodeNS(String ns, String l) { return w(e().getAttributeNodeNS(ns, l)); }
    public Attr setAttributeNodeNS(Attr a) { return w(e().setAttributeNodeNS((Attr) in(a))); }
    public NodeList getElementsByTagNameNS(String ns, String l) { return w(e().getElementsByTagNameNS(ns, l)); }
    public boolean hasAttribute(String n) { return e().hasAttribute(n); }
    public boolean hasAttributeNS(String ns, String l) { return e().hasAttributeNS(ns, l); }
    public TypeInfo getSchemaTypeInfo() { return e().getSchemaTypeInfo(); }
    public void setIdAttribute(String n, boolean id) { e().setIdAttribute(n, id); }
    public void setIdAttributeNS(String ns, String l, boolean id) { e().setIdAttributeNS(ns, l, id); }
    public void setIdAttributeNode(Attr a, boolean id) { e().setIdAttributeNode((Attr) u(a), id); }
}

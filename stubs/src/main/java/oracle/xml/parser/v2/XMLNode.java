// Stand-in for the XML parser's XMLNode: a DOM node that hands every call on to a node of the JDK's DOM,
// adds XPath selection (javax.xml.xpath), printing (javax.xml.transform) and the parse line numbers.
package oracle.xml.parser.v2;

import java.io.*;
import java.util.*;
import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.*;
import org.w3c.dom.*;

public class XMLNode implements Node, Serializable {
    static final String KEY = "oracle.xml.parser.v2.XMLNode", LINE = KEY + ".line", COL = KEY + ".col";

    /** The JDK node this one hands on to; it keeps this wrapper as user data, so wrappers stay unique. */
    final Node node;

    XMLNode(Node node) {
        this.node = node;
        node.setUserData(KEY, this, null);
    }

    /** The wrapper of a JDK node (made on first use). */
    @SuppressWarnings("unchecked")
    static <T extends Node> T w(Node n) {
        if (n == null || n instanceof XMLNode) return (T) n;
        Object x = n.getUserData(KEY);
        if (x != null) return (T) x;
        switch (n.getNodeType()) {
        case ELEMENT_NODE: return (T) new XMLElement(n);
        case DOCUMENT_NODE: return (T) new XMLDocument((Document) n);
        case TEXT_NODE: return (T) new XMLText(n);
        case CDATA_SECTION_NODE: return (T) new CData(n);
        case COMMENT_NODE: return (T) new Cmt(n);
        case ATTRIBUTE_NODE: return (T) new XMLAttr(n);
        case DOCUMENT_TYPE_NODE: return (T) new DTD(n, null, null);
        case PROCESSING_INSTRUCTION_NODE: return (T) new PI(n);
        case DOCUMENT_FRAGMENT_NODE: return (T) new Frag(n);
        case ENTITY_REFERENCE_NODE: return (T) new ERef(n);
        default: return (T) new XMLNode(n);
        }
    }

    static Node u(Node n) { return n instanceof XMLNode ? ((XMLNode) n).node : n; }

    static NodeList w(final NodeList l) {
        return new NodeList() {
            public Node item(int i) { return w(l.item(i)); }
            public int getLength() { return l.getLength(); }
        };
    }

    static NamedNodeMap w(final NamedNodeMap m) {
        return m == null ? null : new NamedNodeMap() {
            public Node getNamedItem(String n) { return w(m.getNamedItem(n)); }
            public Node setNamedItem(Node n) { return w(m.setNamedItem(u(n))); }
            public Node removeNamedItem(String n) { return w(m.removeNamedItem(n)); }
            public Node item(int i) { return w(m.item(i)); }
            public int getLength() { return m.getLength(); }
            public Node getNamedItemNS(String ns, String l) { return w(m.getNamedItemNS(ns, l)); }
            public Node setNamedItemNS(Node n) { return w(m.setNamedItemNS(u(n))); }
            public Node removeNamedItemNS(String ns, String l) { return w(m.removeNamedItemNS(ns, l)); }
        };
    }

    /** A node to be put under this one: one from another document is adopted first. */
    Node in(Node c) {
        Node n = u(c);
        Document d = node instanceof Document ? (Document) node : node.getOwnerDocument();
        if (n != null && d != null && n.getOwnerDocument() != d && !(n instanceof Document)) {
            Node a = d.adoptNode(n);
            n = a != null ? a : d.importNode(n, true);
            if (c instanceof XMLNode && n == ((XMLNode) c).node) n.setUserData(KEY, c, null);
        }
        return n;
    }

    // ---- additions of the parser's node
    /** Line of the node in the parsed text (for text: where it ends), 0 if it was not parsed. */
    public int getLineNumber() { Object o = node.getUserData(LINE); return o == null ? 0 : (Integer) o; }

    public int getColumnNumber() { Object o = node.getUserData(COL); return o == null ? 0 : (Integer) o; }

    public NodeList selectNodes(String xpath) throws XSLException { return selectNodes(xpath, null); }

    public NodeList selectNodes(String xpath, NSResolver nsr) throws XSLException {
        return w((NodeList) eval(xpath, nsr, XPathConstants.NODESET));
    }

    public Node selectSingleNode(String xpath) throws XSLException { return selectSingleNode(xpath, null); }

    public Node selectSingleNode(String xpath, NSResolver nsr) throws XSLException {
        return w((Node) eval(xpath, nsr, XPathConstants.NODE));
    }

    public String valueOf(String xpath) throws XSLException { return valueOf(xpath, null); }

    public String valueOf(String xpath, NSResolver nsr) throws XSLException {
        return (String) eval(xpath, nsr, XPathConstants.STRING);
    }

    private Object eval(String xpath, final NSResolver nsr, QName type) throws XSLException {
        XPath xp = XPathFactory.newDefaultInstance().newXPath();
        xp.setNamespaceContext(new NamespaceContext() {
            public String getNamespaceURI(String p) {
                String s = nsr != null ? nsr.resolveNamespacePrefix(p) : null;
                if (s == null) s = node.lookupNamespaceURI(p.length() == 0 ? null : p);
                return s == null ? XMLConstants.NULL_NS_URI : s;
            }
            public String getPrefix(String s) { return node.lookupPrefix(s); }
            public Iterator<String> getPrefixes(String s) {
                String p = getPrefix(s);
                return p == null ? Collections.<String>emptyIterator() : Collections.singleton(p).iterator();
            }
        });
        try {
            return xp.evaluate(xpath, node, type);
        } catch (XPathExpressionException e) {
            throw new XSLException(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
        }
    }

    /** Writes the node as XML text (a document with its declaration, in its encoding). */
    public void print(OutputStream out) throws IOException {
        String enc = this instanceof XMLDocument ? ((XMLDocument) this).getXmlEncoding() : null;
        print(new StreamResult(out), enc != null ? enc : "UTF-8");
    }

    public void print(OutputStream out, String encoding) throws IOException { print(new StreamResult(out), encoding); }

    public void print(PrintWriter out) throws IOException { print((Writer) out); }

    public void print(Writer out) throws IOException {
        print(new StreamResult(out), null);
        out.flush();
    }

    void print(StreamResult out, String encoding) throws IOException {
        try {
            Transformer t = TransformerFactory.newDefaultInstance().newTransformer();
            if (encoding != null) t.setOutputProperty(OutputKeys.ENCODING, encoding);
            if (node instanceof Document) {
                DocumentType dt = ((Document) node).getDoctype();
                if (dt != null && dt.getSystemId() != null) {
                    t.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, dt.getSystemId());
                    if (dt.getPublicId() != null) t.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, dt.getPublicId());
                }
            } else {
                t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            }
            // Indent only a tree that holds no whitespace text of its own, else lines would double.
            if (!hasSpace(node)) t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.transform(new DOMSource(node), out);
        } catch (javax.xml.transform.TransformerException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    private static boolean hasSpace(Node n) {
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
            if (c.getNodeType() == TEXT_NODE ? c.getNodeValue().trim().length() == 0 : hasSpace(c)) return true;
        return false;
    }

    /** The text of the node and all under it. */
    public String getText() { return node.getTextContent(); }

    /** Child elements of the given tag name. */
    public NodeList getChildrenByTagName(String name) {
        final List<Node> l = new ArrayList<Node>();
        for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling())
            if (c.getNodeType() == ELEMENT_NODE && (name.equals("*") || name.equals(c.getNodeName()))) l.add(w(c));
        return new NodeList() {
            public Node item(int i) { return i < 0 || i >= l.size() ? null : l.get(i); }
            public int getLength() { return l.size(); }
        };
    }

    public String toString() { return node.toString(); }

    // ---- org.w3c.dom.Node, handed on
    public String getNodeName() { return node.getNodeName(); }
    public String getNodeValue() { return node.getNodeValue(); }
    public void setNodeValue(String v) { node.setNodeValue(v); }
    public short getNodeType() { return node.getNodeType(); }
    public Node getParentNode() { return w(node.getParentNode()); }
    public NodeList getChildNodes() { return w(node.getChildNodes()); }
    public Node getFirstChild() { return w(node.getFirstChild()); }
    public Node getLastChild() { return w(node.getLastChild()); }
    public Node getPreviousSibling() { return w(node.getPreviousSibling()); }
    public Node getNextSibling() { return w(node.getNextSibling()); }
    public NamedNodeMap getAttributes() { return w(node.getAttributes()); }
    public Document getOwnerDocument() { return w(node.getOwnerDocument()); }
    public Node insertBefore(Node c, Node ref) { return w(node.insertBefore(in(c), u(ref))); }
    public Node replaceChild(Node c, Node old) { return w(node.replaceChild(in(c), u(old))); }
    public Node removeChild(Node old) { return w(node.removeChild(u(old))); }
    public Node appendChild(Node c) { return w(node.appendChild(in(c))); }
    public boolean hasChildNodes() { return node.hasChildNodes(); }
    public Node cloneNode(boolean deep) { return w(node.cloneNode(deep)); }
    public void normalize() { node.normalize(); }
    public boolean isSupported(String f, String v) { return node.isSupported(f, v); }
    public String getNamespaceURI() { return node.getNamespaceURI(); }
    public String getPrefix() { return node.getPrefix(); }
    public void setPrefix(String p) { node.setPrefix(p); }
    public String getLocalName() { return node.getLocalName(); }
    public boolean hasAttributes() { return node.hasAttributes(); }
    public String getBaseURI() { return node.getBaseURI(); }
    public short compareDocumentPosition(Node o) { return node.compareDocumentPosition(u(o)); }
    public String getTextContent() { return node.getTextContent(); }
    public void setTextContent(String t) { node.setTextContent(t); }
    public boolean isSameNode(Node o) { return node.isSameNode(u(o)); }
    public String lookupPrefix(String ns) { return node.lookupPrefix(ns); }
    public boolean isDefaultNamespace(String ns) { return node.isDefaultNamespace(ns); }
    public String lookupNamespaceURI(String p) { return node.lookupNamespaceURI(p); }
    public boolean isEqualNode(Node o) { return node.isEqualNode(u(o)); }
    public Object getFeature(String f, String v) { return node.getFeature(f, v); }
    public Object setUserData(String k, Object d, UserDataHandler h) { return node.setUserData(k, d, h); }
    public Object getUserData(String k) { return node.getUserData(k); }

    // ---- the kinds of node no caller names
    abstract static class CharData extends XMLNode implements CharacterData {
        CharData(Node n) { super(n); }
        CharacterData c() { return (CharacterData) node; }
        public String getData() { return c().getData(); }
        public void setData(String d) { c().setData(d); }
        public int getLength() { return c().getLength(); }
        public String substringData(int o, int n) { return c().substringData(o, n); }
        public void appendData(String a) { c().appendData(a); }
        public void insertData(int o, String a) { c().insertData(o, a); }
        public void deleteData(int o, int n) { c().deleteData(o, n); }
        public void replaceData(int o, int n, String a) { c().replaceData(o, n, a); }
    }

    static class CData extends XMLText implements CDATASection { CData(Node n) { super(n); } }

    static class Cmt extends CharData implements Comment { Cmt(Node n) { super(n); } }

    static class Frag extends XMLNode implements DocumentFragment { Frag(Node n) { super(n); } }

    static class ERef extends XMLNode implements EntityReference { ERef(Node n) { super(n); } }

    static class PI extends XMLNode implements ProcessingInstruction {
        PI(Node n) { super(n); }
        public String getTarget() { return ((ProcessingInstruction) node).getTarget(); }
        public String getData() { return ((ProcessingInstruction) node).getData(); }
        public void setData(String d) { ((ProcessingInstruction) node).setData(d); }
    }
}

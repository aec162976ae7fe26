// Stand-in for the XML parser's XMLDocument: a document of the JDK's DOM whose nodes are all XMLNode
// wrappers, so that callers can cast them and select, print and look up line numbers.
package oracle.xml.parser.v2;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.*;

public class XMLDocument extends XMLNode implements Document {
    static final String ENC = KEY + ".encoding";

    XMLDocument(Document d) { super(d); }

    /** An empty document. */
    public XMLDocument() { this(newDocument()); }

    static Document newDocument() {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newDefaultInstance();
            f.setNamespaceAware(true);
            return f.newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Document d() { return (Document) node; }
    public DocumentType getDoctype() { return w(d().getDoctype()); }
    public DOMImplementation getImplementation() { return d().getImplementation(); }
    public Element getDocumentElement() { return w(d().getDocumentElement()); }
    public Element createElement(String t) { return w(d().createElement(t)); }
    public DocumentFragment createDocumentFragment() { return w(d().createDocumentFragment()); }
    public Text createTextNode(String s) { return w(d().createTextNode(s)); }
    public Comment createComment(String s) { return w(d().createComment(s)); }
    public CDATASection createCDATASection(String s) { return w(d().createCDATASection(s)); }
    public ProcessingInstruction createProcessingInstruction(String t, String s) { return w(d().createProcessingInstruction(t, s)); }
    public Attr createAttribute(String n) { return w(d().createAttribute(n)); }
    public EntityReference createEntityReference(String n) { return w(d().createEntityReference(n)); }
    public NodeList getElementsByTagName(String t) { return w(d().getElementsByTagName(t)); }
    public Node importNode(Node n, boolean deep) { return w(d().importNode(u(n), deep)); }
    public Element createElementNS(String ns, String q) { return w(d().createElementNS(ns, q)); }
    public Attr createAttributeNS(String ns, String q) { return w(d().createAttributeNS(ns, q)); }
    public NodeList getElementsByTagNameNS(String ns, String l) { return w(d().getElementsByTagNameNS(ns, l)); }
    public Element getElementById(String id) { return w(d().getElementById(id)); }
    public String getInputEncoding() { return d().getInputEncoding(); }
    /** The encoding the parsed text was read in. */
    public String getXmlEncoding() { Object e = d().getUserData(ENC); return e != null ? (String) e : d().getXmlEncoding(); }
    public boolean getXmlStandalone() { return d().getXmlStandalone(); }
    public void setXmlStandalone(boolean s) { d().setXmlStandalone(s); }
    public String getXmlVersion() { return d().getXmlVersion(); }
    public void setXmlVersion(String v) { d().setXmlVersion(v); }
    public boolean getStrictErrorChecking() { return d().getStrictErrorChecking(); }
    public void setStrictErrorChecking(boolean s) { d().setStrictErrorChecking(s); }
    public String getDocumentURI() { return d().getDocumentURI(); }
    public void setDocumentURI(String s) { d().setDocumentURI(s); }
    public Node adoptNode(Node n) {
        Node a = d().adoptNode(u(n));
        if (a != null && n instanceof XMLNode && a == ((XMLNode) n).node) a.setUserData(KEY, n, null);
        return w(a);
    }
    public DOMConfiguration getDomConfig() { return d().getDomConfig(); }
    public void normalizeDocument() { d().normalizeDocument(); }
    public Node renameNode(Node n, String ns, String q) { return w(d().renameNode(u(n), ns, q)); }
}

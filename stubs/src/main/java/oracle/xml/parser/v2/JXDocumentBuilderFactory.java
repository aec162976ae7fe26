// Stand-in for the XML parser's JAXP document builder factory: parses with the JDK's and hands out
// the documents as XMLDocument, so that their elements are XMLElements (the SOAP transport stand-in
// sets it as the SOAP library's parser).
package oracle.xml.parser.v2;

import java.io.IOException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class JXDocumentBuilderFactory extends DocumentBuilderFactory {
    private final DocumentBuilderFactory jdk = DocumentBuilderFactory.newDefaultInstance();

    public DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
        jdk.setNamespaceAware(isNamespaceAware());
        jdk.setValidating(isValidating());
        jdk.setIgnoringElementContentWhitespace(isIgnoringElementContentWhitespace());
        jdk.setExpandEntityReferences(isExpandEntityReferences());
        jdk.setIgnoringComments(isIgnoringComments());
        jdk.setCoalescing(isCoalescing());
        final DocumentBuilder b = jdk.newDocumentBuilder();
        return new DocumentBuilder() {
            public Document parse(InputSource in) throws SAXException, IOException { return XMLNode.w(b.parse(in)); }
            public Document newDocument() { return XMLNode.w(b.newDocument()); }
            public boolean isNamespaceAware() { return b.isNamespaceAware(); }
            public boolean isValidating() { return b.isValidating(); }
            public void setEntityResolver(EntityResolver r) { b.setEntityResolver(r); }
            public void setErrorHandler(ErrorHandler h) { b.setErrorHandler(h); }
            public DOMImplementation getDOMImplementation() { return b.getDOMImplementation(); }
        };
    }

    /**
     * Names pass straight to the JDK's factory, which throws IllegalArgumentException for any it
     * does not know, so attributes that only the XML parser's own factory defines are refused here
     * instead of being taken.
     */
    public void setAttribute(String name, Object value) { jdk.setAttribute(name, value); }
    public Object getAttribute(String name) { return jdk.getAttribute(name); }
    public void setFeature(String name, boolean value) throws ParserConfigurationException { jdk.setFeature(name, value); }
    public boolean getFeature(String name) throws ParserConfigurationException { return jdk.getFeature(name); }
}

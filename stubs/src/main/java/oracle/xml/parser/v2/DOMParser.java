// Stand-in for the XML parser's DOMParser: parses with the JDK's SAX parser and builds an XMLDocument,
// keeping the line numbers; validates against the document's DTD (mode 2), its schemas (mode 3) or a
// DTD read before by parseDTD and given with setDoctype.
package oracle.xml.parser.v2;

import java.io.*;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import javax.xml.XMLConstants;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.w3c.dom.*;
import org.xml.sax.*;
import org.xml.sax.ext.DefaultHandler2;

public class DOMParser {
    private int validation;
    private boolean preserveWhitespace = true, retainCDATA = true, warnings, debug;
    private EntityResolver resolver;
    private ErrorHandler errorHandler;
    private PrintWriter err = new PrintWriter(System.err, true);
    private DTD doctype;
    private XMLDocument document;

    /** 0: no validation, 2: against the DTD, 3: against the XML schemas; any other: DTD. */
    public void setValidationMode(int mode) { validation = mode; }
    public void setPreserveWhitespace(boolean b) { preserveWhitespace = b; }
    public void retainCDATASection(boolean b) { retainCDATA = b; }
    /** Debug mode also prints each error to the error stream (line numbers are always kept). */
    public void setDebugMode(boolean b) { debug = b; }
    public void showWarnings(boolean b) { warnings = b; }
    public void setEntityResolver(EntityResolver r) { resolver = r; }
    public void setErrorHandler(ErrorHandler h) { errorHandler = h; }
    public void setErrorStream(PrintWriter w) { err = w; }
    public void setErrorStream(OutputStream o) { err = new PrintWriter(o, true); }
    public void setDoctype(DTD dtd) { doctype = dtd; }

    public XMLDocument getDocument() { return document; }

    /** The DTD read by parseDTD, or that of the document parsed last. */
    public DTD getDoctype() { return doctype != null ? doctype : document == null ? null : (DTD) document.getDoctype(); }

    public void parse(InputSource in) throws XMLParseException, SAXException, IOException {
        document = build(validation != 0 && doctype != null && doctype.text != null ? withDoctype(in, doctype) : in, validation, null);
    }
    public void parse(InputStream in) throws XMLParseException, SAXException, IOException { parse(new InputSource(in)); }
    public void parse(Reader in) throws XMLParseException, SAXException, IOException { parse(new InputSource(in)); }
    public void parse(String url) throws XMLParseException, SAXException, IOException { parse(new InputSource(url)); }
    public void parse(URL url) throws XMLParseException, SAXException, IOException { parse(url.toString()); }

    /** Reads a DTD whose documents have the given root element; getDoctype() gives it then. */
    public void parseDTD(InputStream in, String root) throws XMLParseException, SAXException, IOException { parseDTD(in, null, root); }

    public void parseDTD(URL url, String root) throws XMLParseException, SAXException, IOException {
        try (InputStream in = url.openStream()) { parseDTD(in, url.toString(), root); }
    }

    private void parseDTD(InputStream in, String systemId, String root) throws SAXException, IOException {
        DocumentType t = XMLDocument.newDocument().getImplementation().createDocumentType(root, null, systemId);
        DTD dtd = new DTD(t, in.readAllBytes(), systemId);
        DTD before = doctype;
        doctype = dtd;
        boolean read = false;
        try {
            build(withDoctype(new InputSource(new StringReader("<" + root + "/>")), dtd), 0, null); // reads it through, to find its faults
            read = true;
        } finally {
            if (!read) doctype = before;
        }
    }

    private static final String DTD_ID = "urn:x-stand-in:doctype";

    /** The document with a DOCTYPE naming the given DTD, unless it has a DOCTYPE of its own. */
    private InputSource withDoctype(InputSource in, DTD dtd) throws SAXException, IOException {
        String text;
        Builder probe = new Builder();
        if (in.getCharacterStream() != null) {
            StringWriter w = new StringWriter();
            in.getCharacterStream().transferTo(w);
            build(new InputSource(new StringReader(text = w.toString())), 0, probe);
        } else {
            byte[] b;
            if (in.getByteStream() != null) b = in.getByteStream().readAllBytes();
            else try (InputStream s = new URL(in.getSystemId()).openStream()) { b = s.readAllBytes(); }
            InputSource bs = new InputSource(new ByteArrayInputStream(b));
            bs.setEncoding(in.getEncoding());
            build(bs, 0, probe);
            text = new String(b, probe.doc.getUserData(XMLDocument.ENC) != null ? (String) probe.doc.getUserData(XMLDocument.ENC) : "UTF-8");
        }
        if (probe.doc.getDoctype() == null)
            text = "<!DOCTYPE " + dtd.getName() + " SYSTEM \"" + DTD_ID + "\">" + text.replaceFirst("^\uFEFF?<\\?xml[^>]*\\?>", "");
        InputSource out = new InputSource(new StringReader(text));
        out.setSystemId(in.getSystemId());
        out.setPublicId(in.getPublicId());
        return out;
    }

    /** Parses with the given validation mode; a probe only looks at the text, fetching nothing. */
    private XMLDocument build(InputSource in, int validation, Builder probe) throws SAXException, IOException {
        Builder h = probe != null ? probe : new Builder();
        try {
            SAXParserFactory f = SAXParserFactory.newDefaultInstance();
            f.setNamespaceAware(true);
            f.setValidating(validation != 0);
            if (probe != null) f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            SAXParser p = f.newSAXParser();
            if (validation == 3)
                p.setProperty("http://java.sun.com/xml/jaxp/properties/schemaLanguage", XMLConstants.W3C_XML_SCHEMA_NS_URI);
            XMLReader r = p.getXMLReader();
            r.setProperty("http://xml.org/sax/properties/lexical-handler", h);
            r.setContentHandler(h);
            r.setEntityResolver(h);
            r.setErrorHandler(h);
            r.setDTDHandler(h);
            r.parse(in);
        } catch (javax.xml.parsers.ParserConfigurationException e) {
            throw new SAXException(e);
        } catch (SAXParseException e) {
            if (!h.errors.contains(e)) h.errors.add(e);
        }
        if (!h.errors.isEmpty()) throw new XMLParseException(h.errors);
        return new XMLDocument(h.doc);
    }

    /** Builds the JDK DOM from the SAX events. */
    private class Builder extends DefaultHandler2 {
        final List<SAXParseException> errors = new ArrayList<SAXParseException>();
        final Document doc = XMLDocument.newDocument();
        final StringBuilder text = new StringBuilder();
        final List<String[]> prefixes = new ArrayList<String[]>();
        Node cur = doc;
        Locator loc;
        int textLine, textCol;
        boolean inCDATA, inDTD;


        public void setDocumentLocator(Locator l) { loc = l; }

        private void place(Node n, int line, int col) {
            n.setUserData(XMLNode.LINE, line, null);
            n.setUserData(XMLNode.COL, col, null);
        }

        private void flush() {
            if (text.length() == 0) return;
            String s = text.toString();
            text.setLength(0);
            Node t;
            if (inCDATA && retainCDATA) t = doc.createCDATASection(s);
            else if (!preserveWhitespace && s.trim().length() == 0) return;
            else t = doc.createTextNode(s);
            place(t, textLine, textCol);
            cur.appendChild(t);
        }

        private void declaration() {
            if (loc instanceof org.xml.sax.ext.Locator2) {
                org.xml.sax.ext.Locator2 l = (org.xml.sax.ext.Locator2) loc;
                if (l.getEncoding() != null) doc.setUserData(XMLDocument.ENC, l.getEncoding(), null);
                if (l.getXMLVersion() != null) doc.setXmlVersion(l.getXMLVersion());
            }
        }

        public void startPrefixMapping(String prefix, String uri) { prefixes.add(new String[] {prefix, uri}); }

        public void startElement(String uri, String local, String qName, Attributes atts) {
            flush();
            if (cur == doc) declaration();
            Element e = doc.createElementNS(uri.length() == 0 ? null : uri, qName);
            for (String[] p : prefixes)
                e.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, p[0].length() == 0 ? "xmlns" : "xmlns:" + p[0], p[1]);
            prefixes.clear();
            for (int i = 0; i < atts.getLength(); i++) {
                String q = atts.getQName(i), ns = atts.getURI(i);
                if (q.equals("xmlns") || q.startsWith("xmlns:")) e.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, q, atts.getValue(i));
                else e.setAttributeNS(ns.length() == 0 ? null : ns, q, atts.getValue(i));
            }
            if (loc != null) place(e, loc.getLineNumber(), loc.getColumnNumber());
            cur.appendChild(e);
            cur = e;
        }

        public void endElement(String uri, String local, String qName) {
            flush();
            cur = cur.getParentNode();
        }

        public void characters(char[] ch, int start, int len) {
            text.append(ch, start, len);
            if (loc != null) { textLine = loc.getLineNumber(); textCol = loc.getColumnNumber(); }
        }

        public void ignorableWhitespace(char[] ch, int start, int len) {
            if (preserveWhitespace) characters(ch, start, len);
        }

        public void startCDATA() { flush(); inCDATA = true; }
        public void endCDATA() { flush(); inCDATA = false; }

        public void comment(char[] ch, int start, int len) {
            if (inDTD) return;
            flush();
            cur.appendChild(doc.createComment(new String(ch, start, len)));
        }

        public void processingInstruction(String target, String data) {
            flush();
            cur.appendChild(doc.createProcessingInstruction(target, data));
        }

        public void startDTD(String name, String publicId, String systemId) {
            inDTD = true;
            if (DTD_ID.equals(systemId)) systemId = doctype.systemId;
            if (doc.getDoctype() == null) doc.appendChild(doc.getImplementation().createDocumentType(name, publicId, systemId));
        }

        public void endDTD() { inDTD = false; }

        public InputSource resolveEntity(String name, String publicId, String baseURI, String systemId) throws SAXException, IOException {
            if (DTD_ID.equals(systemId) && doctype != null) {
                InputSource s = new InputSource(new ByteArrayInputStream(doctype.text));
                s.setSystemId(doctype.systemId);
                return s;
            }
            if (resolver == null || systemId == null && publicId == null) return null;
            String abs = systemId;
            try {
                if (systemId != null && baseURI != null) abs = new URI(baseURI).resolve(new URI(systemId)).toString();
            } catch (Exception e) {
                abs = systemId;
            }
            return resolver.resolveEntity(publicId, abs);
        }

        public void warning(SAXParseException e) throws SAXException {
            if (errorHandler != null) errorHandler.warning(e);
            else if (warnings) err.println("Warning: " + e.getMessage() + " (line " + e.getLineNumber() + ")");
        }

        public void error(SAXParseException e) throws SAXException {
            if (debug) err.println("Error: " + e.getMessage() + " (line " + e.getLineNumber() + ")");
            if (errorHandler != null) errorHandler.error(e);
            else errors.add(e);
        }

        public void fatalError(SAXParseException e) throws SAXException {
            if (errorHandler != null) errorHandler.fatalError(e);
            errors.add(e);
            throw e;
        }
    }
}

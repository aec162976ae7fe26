/*
 * Builds and edits a web.xml deployment descriptor held as an in-memory DOM, starting from an
 * empty web-app, a supplied document or a parsed file. Every constructor ends in initDoc. Unless
 * the J2EE 1.3 flag is set, initDoc binds the root to the web-app namespace and sets the schema
 * location and version 2.4. It then records the last servlet, mapping, listener, resource-ref,
 * ejb-ref and distributable child. Each add method inserts after the matching anchor, or after an
 * earlier kind when that anchor is absent, then moves the anchor, so each kind stays grouped in
 * call order. Queries and removals run XPath through a resolver that binds the "wa" prefix.
 */
package oracle.j2ee.ws.tools.wsa;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;

import oracle.j2ee.ws.common.tools.wsdeploy.EJBRef;
import oracle.j2ee.ws.wsdl.util.XMLWriter;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class WSAWarModule {

    /**
     * The DOM being edited; recycleDoc replaces it wholesale, so anchors must be located only
     * after that replacement.
     */
    private XMLDocument m_document;
    /**
     * Root web-app element, reloaded from m_document on every findElementAnchors call; all
     * inserted elements become its children.
     */
    private Element m_webApp;
    /**
     * Insertion anchors, each holding the last existing child of its kind or null when there is
     * none. Add methods insert after them and then point them at the new element;
     * findElementAnchors rebuilds them after removals.
     */
    private Element m_lastServletMapping;
    private Element m_lastServlet;
    private Element m_distributable;
    private Element m_lastListener;
    private Element m_lastResourceRef;
    private Element m_lastEjbRef;
    /**
     * When true, the root gets no namespace, schema location or version attribute; constructors
     * without a flag leave it false, meaning 2.4.
     */
    private boolean m_j2ee13;

    /**
     * Passed to every XPath query here; only "wa" is bound, so every expression names elements as
     * wa:name in the web-app namespace.
     */
    private NSResolver m_resolver = new NSResolver() {
        /**
         * Map <tt>prefix</tt> to URI, returning the empty string if the prefix is not bound.
         *
         * @param prefix The prefix to resolve.
         * @return a String representing the URI mapped to <tt>prefix</tt>, or the empty string if there's no mapping
         */
        public String resolveNamespacePrefix(String prefix) {
            // wa is the web-app namespace prefix
            if (prefix.equals("wa")) {
                return WSAWarModule.this.WEB_APP_NS;
            } else {
                return "";
            }
        }
    };

    /**
     * Used by noFileInit as the start of the text of the empty document.
     */
    public static final String XML_PREFIX = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    public static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";
    /**
     * Namespace URI and schema URL separated by a space, the pair form that xsi:schemaLocation
     * takes.
     */
    public static final String SCHEMA_LOCATION = "http://java.sun.com/xml/ns/j2ee http://java.sun.com/xml/ns/j2ee/web-app_2_4.xsd";
    public static final String WEB_APP_NS = "http://java.sun.com/xml/ns/j2ee";
    /**
     * Reserved namespace for xmlns declarations, which lets namespace bindings be set as ordinary
     * DOM attributes.
     */
    public static final String NAMESPACE_NS = "http://www.w3.org/2000/xmlns/";

    /**
     * Creates an empty WAR module object
     *
     * @throws SAXException
     * @throws IOException
     * @param j2ee13
     */
    public WSAWarModule(boolean j2ee13) throws SAXException, IOException {
        // Must be set before noFileInit, which reads it to decide whether the empty root declares
        // a namespace.
        m_j2ee13 = j2ee13;
        noFileInit();
    }

    /**
     * Creates an empty WAR module object as J2EE 1.4
     *
     * @throws SAXException
     * @throws IOException
     */
    public WSAWarModule() throws SAXException, IOException {
        noFileInit();
    }

    private void noFileInit() throws SAXException, IOException {
        // Builds a minimal web-app as text and parses it, so the result is a parser-produced
        // XMLDocument like the other constructors use: <web-app xmlns="...j2ee"> for 2.4, a bare
        // <web-app> for 1.3.
        DOMParser dp = new DOMParser();
        // A Main instance resolves external entities during parsing.
        dp.setEntityResolver(new Main());
        StringBuffer xmlDoc = new StringBuffer(XML_PREFIX);
        xmlDoc.append("<web-app");
        if (!isJ2ee13()) {
            xmlDoc.append(" xmlns=\"" + WEB_APP_NS + "\">");
        } else {
            xmlDoc.append(">");
        }
        xmlDoc.append("\n</web-app>\n");
        dp.parse(new StringReader(xmlDoc.toString()));
        m_document = dp.getDocument();
        // Runs only after the parse because it reads the new document's root.
        initDoc();
    }

    /**
     * Use an existing configuration document.
     *
     * @param doc   Input DOM. If this document is not 2.4 than a rewrite is done to convert it.
     * @throws SAXException
     * @throws IOException
     */
    public WSAWarModule(XMLDocument doc) throws SAXException, IOException {
        m_document = doc;
        Element rootEl = doc.getDocumentElement();
        // m_j2ee13 is still false in this constructor, so a root outside the web-app namespace is
        // moved into it by recycleDoc before initDoc adds the 2.4 attributes.
        if (!WEB_APP_NS.equals(rootEl.getNamespaceURI())) {
            // recycle document as a 2.4 document
            recycleDoc();
        }
        // Must follow recycleDoc so the anchors point into the reparsed document rather than the
        // one passed in.
        initDoc();
    }

    public boolean isJ2ee13() { return m_j2ee13; }
    /**
     * Changing the flag after construction leaves the document as it is, since every step that
     * reads the flag runs only from constructors.
     */
    public void setJ2ee13(boolean b) { m_j2ee13 = b; }

    /**
     * Opens an existing WEB deployment descriptor (web.xml)
     *
     * @param file
     * @throws SAXException
     * @throws IOException
     * @param j2ee13
     */
    public WSAWarModule(File file, boolean j2ee13) throws SAXException, IOException {
        // Set before recycleDoc and initDoc read it; in 1.3 mode a root outside the namespace is
        // still written out and reparsed but gets no namespace.
        m_j2ee13 = j2ee13;
        m_document = WSAWarModule.getDocument(file);
        Element rootEl = m_document.getDocumentElement();
        if (!WEB_APP_NS.equals(rootEl.getNamespaceURI())) {
            // recycle document as a 2.4 document
            recycleDoc();
        }
        initDoc();
    }

    private void addVersion() {
        if (!isJ2ee13()) {
            Element docEl = m_document.getDocumentElement();
            // Only 2.4 documents get the version attribute; any existing value is overwritten.
            docEl.setAttribute("version", "2.4");
        }
    }

    private void initDoc() {
        // Root attributes are settled first; anchor lookup comes last so it reads the final root.
        addOrVerifySchemaDecl();
        addVersion();
        findElementAnchors();
    }

    /**
     * Locate insertion points for new elements
     */
    private void findElementAnchors() {
        m_webApp = m_document.getDocumentElement();
        m_distributable = null;
        m_lastServlet = null;
        m_lastServletMapping = null;
        m_lastListener = null;
        m_lastResourceRef = null;
        m_lastEjbRef = null;
        // One pass over the root's direct children, where each later match overwrites the earlier
        // one, so every anchor ends as the last of its kind; text and comment nodes are skipped.
        for (Node child = m_webApp.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                if (child.getLocalName().equals("distributable")) {
                    m_distributable = (Element) child;
                } else if (child.getLocalName().equals("servlet")) {
                    m_lastServlet = (Element) child;
                } else if (child.getLocalName().equals("servlet-mapping")
                        || child.getLocalName().equals("display-name")
                        || child.getLocalName().equals("description")) {
                    // Top-level display-name and description count as mapping anchors too, so a
                    // new mapping goes after whichever of these three comes last.
                    m_lastServletMapping = (Element) child;
                } else if (child.getLocalName().equals("listener")) {
                    m_lastListener = (Element) child;
                } else if (child.getLocalName().equals("resource-ref")) {
                    m_lastResourceRef = (Element) child;
                } else if (child.getLocalName().equals("ejb-ref")) {
                    m_lastEjbRef = (Element) child;
                }
            }
        }
    }

    /**
     * Assumes a 2.4 document.
     */
    private void addOrVerifySchemaDecl() {
        if (!isJ2ee13()) {
            Element docEl = m_document.getDocumentElement();

            // if the webapp element comes with a prefix
            String prefix = docEl.getPrefix();
            // Unprefixed root: the default xmlns declaration is created, or overwritten if
            // present, with WEB_APP_NS; for example xmlns="other" becomes xmlns="...j2ee".
            if (prefix == null || prefix.trim().length() == 0) {
                Attr nsAtt =
                    docEl.getAttributeNodeNS(NAMESPACE_NS,
                                                    "xmlns");
                if (nsAtt == null) {
                    docEl.setAttributeNS(NAMESPACE_NS, "xmlns", WEB_APP_NS);
                } else {
                    nsAtt.setValue(WEB_APP_NS);
                }
            } else {
                // Prefixed root such as <w:web-app>: the xmlns:w declaration is created, or its
                // value overwritten, with WEB_APP_NS.
                Attr nsAtt =
                    docEl.getAttributeNodeNS(NAMESPACE_NS,
                                                    new StringBuffer("xmlns:").append(prefix).
                                                        toString());
                if (nsAtt == null) {
                    docEl.setAttributeNS(NAMESPACE_NS,
                                         new StringBuffer("xmlns:").append(prefix).
                                             toString(), WEB_APP_NS);
                } else {
                    nsAtt.setValue(WEB_APP_NS);
                }
            }

            // An existing xsi:schemaLocation is overwritten with the 2.4 pair; when absent, the
            // xsi prefix is declared first and the attribute is then added.
            Attr att = docEl.getAttributeNodeNS(XSI_NS, "schemaLocation");
            if (att == null) {
                docEl.setAttributeNS(NAMESPACE_NS, "xmlns:xsi", XSI_NS);
                docEl.setAttributeNS(XSI_NS, "xsi:schemaLocation",
                                     SCHEMA_LOCATION);
            } else {
                att.setValue(SCHEMA_LOCATION);
            }
        }
    }


        /**
         * Get the XMLNode for the web module (i.e. the <web-app> node)
         */
    public XMLNode getNode() {
        // m_webApp is the document element once findElementAnchors has run, so this is the root of
        // the current DOM.
        return (XMLNode) m_webApp;
    }

    /**
     * Add a servlet-mapping to the web.xml file.
     *
     * @param servletName  Name of servlet being mapped
     * @param uri          mapping for servlet
     * @throws IOException
     * @throws SAXException
     */
    public void addServletMapping(String servletName, String uri) throws IOException, SAXException {
        Element servletMappingEl;

        // Children are appended in call order: servlet-name, then url-pattern.
        servletMappingEl = m_document.createElementNS(WEB_APP_NS, "servlet-mapping");
        appendWebElementWithText(servletMappingEl, "servlet-name", servletName);
        appendWebElementWithText(servletMappingEl, "url-pattern", uri);

        // Goes after the last mapping, else after the last servlet, else becomes the first child;
        // insertBefore with a null next sibling appends at the end. Example: a root holding one
        // servlet and no mapping gets the mapping directly after that servlet.
        if (m_lastServletMapping != null) {
            m_webApp.insertBefore(servletMappingEl, m_lastServletMapping.getNextSibling());
        } else if (m_lastServlet != null) {
            m_webApp.insertBefore(servletMappingEl, m_lastServlet.getNextSibling());
        } else {
            m_webApp.insertBefore(servletMappingEl, m_webApp.getFirstChild());
        }
        // Moving the anchor keeps consecutive mappings in call order.
        m_lastServletMapping = servletMappingEl;
    }

    public int getNumServlets() {
        // Counts only servlet elements directly under the root in the web-app namespace.
        String xpath = "/wa:web-app/wa:servlet";
        int length = 0;

        try {
            NodeList servlets = m_document.selectNodes(xpath, m_resolver);
            if (servlets != null) {
                length = servlets.getLength();
            }
        }
        catch (XSLException e) {
            // On an XPath failure the trace is printed and the count stays 0.
            e.printStackTrace();
        }
        return length;
    }

    public String getServletNameByImplClass(String implClass) {
        // Selects the servlet-name of a servlet whose servlet-class text equals implClass.
        String xpath =
                "/wa:web-app/wa:servlet[wa:servlet-class=\"" +
                implClass + "\"]/wa:servlet-name";
        String ret = null;

        try {
            // valueOf gives the text of the first match, or an empty string when nothing matches;
            // empty is turned into null so callers test for absence with null.
            ret = m_document.valueOf(xpath, m_resolver);
            if (ret != null && ret.length() == 0) {
                ret = null;
            }
        }
        catch (XSLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public void removeDistributable() {
        Node node = null;

        try {
            // Removes the first distributable element found, then clears the anchor so
            // setDistributable can add one again.
            node = m_document.selectSingleNode(getDistributableXPath(), m_resolver);
        }
        catch (XSLException e) {
            e.printStackTrace();
        }
        if (node != null) {
            node.getParentNode().removeChild(node);
        }
        m_distributable = null;
    }

    public boolean isDistributable() {
        String xpath = getDistributableXPath();
        Node ret = null;

        try {
            ret = m_document.selectSingleNode(xpath, m_resolver);
        } catch (XSLException e) {
            e.printStackTrace();
        }
        // True when at least one distributable element sits directly under the root.
        return ret != null;
    }

    private String getDistributableXPath() {
        return "/wa:web-app/wa:distributable";
    }

    public String getServletNameByUrlPattern(String urlPattern) {
        // Same lookup as getServletNameByImplClass but matched on a servlet-mapping url-pattern;
        // an empty servlet-name also yields null.
        String xpath =
                "/wa:web-app/wa:servlet-mapping[wa:url-pattern=\"" +
                urlPattern + "\"]/wa:servlet-name";
        String ret = null;

        try {
            ret = m_document.valueOf(xpath, m_resolver);
            if (ret != null && ret.length() == 0) {
                ret = null;
            }
        }
        catch (XSLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Removes the servlet and its mapping from the descriptor
     * @param servletName
     * @return boolean indicating success
     */
    public boolean removeServletAndMapping(String servletName) {
        boolean status = false;
        try {
            status = removeServlet(servletName);
            // The && skips the mapping removal when no servlet was found, so true means both the
            // servlet and a mapping were removed.
            status = status && removeServletMappingByServletName(servletName);
            // Anchors are rebuilt because a removed node may have been one of them.
            findElementAnchors();
        } catch (XSLException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Removes the servlet mapping for the named servlet
     * @param servletName
     * @return boolean indicating success
     */
    boolean removeServletMappingByServletName(String servletName) throws XSLException {
        // Removes only the first mapping naming this servlet; when there is none, a warning is
        // issued and false is returned.
        boolean status = true;
        Node node = m_document.selectSingleNode(servletMappingByNameXPath(servletName), m_resolver);
        if (node == null) {
            AssemblerMessages.warningServletNameNotFound(servletName);
            status = false;
        } else {
            node.getParentNode().removeChild(node);
        }
        return status;
    }

    /**
     * Removes the servlet from the descriptor
     * @param servletName
     * @return boolean indicating success
     */
    boolean removeServlet(String servletName) throws XSLException {
        boolean status = false;
        // Removes only the first servlet with that servlet-name; when there is none, a warning is
        // issued and false is returned.
        Node node = m_document.selectSingleNode(servletNameXPath(servletName), m_resolver);
        if (node == null) {
            AssemblerMessages.warningServletNameNotFound(servletName);
        } else {
            node.getParentNode().removeChild(node);
            status = true;
        }
        return status;
    }

    /**
     * Adds a resource-ref to the web.xml file.
     *
     * @param desc
     * @param resRefName
     * @param resType
     * @throws SAXException
     * @throws IOException
     */
    public void addResourceRef(String desc, String resRefName, String resType) throws SAXException, IOException {
        String RES_AUTH = "Container";
        // A null name adds nothing; desc is optional, and resType is written whatever its value.
        if (resRefName == null) {
            return;
        }

        Element resourceRefEl;

        resourceRefEl = m_document.createElementNS(WEB_APP_NS, "resource-ref");
        if (desc != null) {
            appendWebElementWithText(resourceRefEl, "description", desc);
        }
        appendWebElementWithText(resourceRefEl, "res-ref-name", resRefName);
        appendWebElementWithText(resourceRefEl, "res-type", resType);
        appendWebElementWithText(resourceRefEl, "res-auth", RES_AUTH);

        // Fallback order resource-ref, listener, servlet-mapping, servlet, first child keeps
        // resource-refs after those groups; example: with a servlet and a listener but no refs,
        // the new ref follows the listener.
        if (m_lastResourceRef != null) {
            m_webApp.insertBefore(resourceRefEl, m_lastResourceRef.getNextSibling());
        } else if (m_lastListener != null) {
            m_webApp.insertBefore(resourceRefEl, m_lastListener.getNextSibling());
        } else if (m_lastServletMapping != null) {
            m_webApp.insertBefore(resourceRefEl, m_lastServletMapping.getNextSibling());
        } else if (m_lastServlet != null) {
            m_webApp.insertBefore(resourceRefEl, m_lastServlet.getNextSibling());
        } else {
            m_webApp.insertBefore(resourceRefEl, m_webApp.getFirstChild());
        }
        m_lastResourceRef = resourceRefEl;
    }

    public void addEJBRef(EJBRef ref) throws SAXException, IOException {
        // Only refs whose version is "2.0" are written; a null ref or any other version adds
        // nothing.
        if (ref != null && ref.getVersion().equals("2.0")) {
            Element ejbRefEl =
                    m_document.createElementNS(WEB_APP_NS, "ejb-ref");

            appendWebElementWithText(ejbRefEl, "ejb-ref-name", ref.getName());
            appendWebElementWithText(ejbRefEl, "ejb-ref-type", ref.getType());
            appendWebElementWithText(ejbRefEl, "home", ref.getHome());
            appendWebElementWithText(ejbRefEl, "remote", ref.getRemote());
            appendWebElementWithText(ejbRefEl, "ejb-link", ref.getLink());

            // Same chain as addResourceRef with the resource-ref anchor ahead of listener, so
            // ejb-refs follow resource-refs.
            if (m_lastEjbRef != null) {
                m_webApp.insertBefore(ejbRefEl, m_lastEjbRef.getNextSibling());
            } else if (m_lastResourceRef != null) {
                m_webApp.insertBefore(ejbRefEl, m_lastResourceRef.getNextSibling());
            } else if (m_lastListener != null) {
                m_webApp.insertBefore(ejbRefEl, m_lastListener.getNextSibling());
            } else if (m_lastServletMapping != null) {
                m_webApp.insertBefore(ejbRefEl, m_lastServletMapping.getNextSibling());
            } else if (m_lastServlet != null) {
                m_webApp.insertBefore(ejbRefEl, m_lastServlet.getNextSibling());
            } else {
                m_webApp.insertBefore(ejbRefEl, m_webApp.getFirstChild());
            }
            m_lastEjbRef = ejbRefEl;
        }
    }

    /**
     * Insert a &lt;distributable /&gt; element.
     *
     * @throws SAXException
     * @throws IOException
     */
    public void setDistributable() throws SAXException, IOException {
        // Adds nothing when a distributable is already known from parsing or an earlier call; a
        // new one becomes the first child.
        if (m_distributable == null) {
            m_distributable = m_document.createElementNS(WEB_APP_NS, "distributable");
            m_webApp.insertBefore(m_distributable, m_webApp.getFirstChild());
        }
    }

    /**
     * @throws IOException
     * @throws SAXException
     * @param className
     */
    public void addServletContextListener(String className) throws IOException, SAXException {
        Element listenerEl = m_document.createElementNS(WEB_APP_NS, "listener");
        appendWebElementWithText(listenerEl, "listener-class", className);

        // Listeners go after the last listener, else the last mapping, else the last servlet, else
        // first.
        if (m_lastListener != null) {
            m_webApp.insertBefore(listenerEl, m_lastListener.getNextSibling());
        } else if (m_lastServletMapping != null) {
            m_webApp.insertBefore(listenerEl, m_lastServletMapping.getNextSibling());
        } else if (m_lastServlet != null) {
            m_webApp.insertBefore(listenerEl, m_lastServlet.getNextSibling());
        } else {
            m_webApp.insertBefore(listenerEl, m_webApp.getFirstChild());
        }
        m_lastListener = listenerEl;
    }

    /**
     * Insert a welcome page stating that the destination is a WS Destination.
     */
    public void addDefaultWelcomePage() {
        Element welcomeList = m_document.createElementNS(WEB_APP_NS,
                                                         "welcome-file-list");

        appendWebElementWithText(welcomeList, "welcome-file",
                                                       "/ws.oracle.welcome");

        // Always inserted as first child without any anchor, so each call adds another list.
        // Example: on an empty root, adding the welcome list and then a servlet places the servlet
        // ahead of it through the first-child fallback.
        m_webApp.insertBefore(welcomeList, m_webApp.getFirstChild());
    }

    XMLDocument getDocument() {
        // After recycleDoc this is the reparsed document, not the one given to the constructor.
        return m_document;
    }

    /**
     * Return true if the named servlet already exists in the assembly
     * descriptor
     * @param servletName
     * @return
     */
    public boolean servletExists(String servletName) {
        // True when at least one servlet has that name; an XPath failure prints a trace and yields
        // false.
        String xpath = servletNameXPath(servletName);
        Node node = null;
        try {
            node = m_document.selectSingleNode(xpath, m_resolver);
        }
        catch (XSLException e) {
            e.printStackTrace();
        }
        return node != null;
    }

    private static String servletNameXPath(String servletName) {
        // Relative path evaluated from the document node, so it still starts at the root web-app
        // element, like the absolute paths above.
        String xpath = "wa:web-app/wa:servlet[wa:servlet-name=\"" +
            servletName + "\"]";
        return xpath;
    }

    private static String servletMappingByNameXPath(String servletName) {
        String xpath = "wa:web-app/wa:servlet-mapping[wa:servlet-name=\"" +
            servletName + "\"]";
        return xpath;
    }

    /**
     * @param servlet
     * @throws XSLException
     * @throws SAXException
     * @throws IOException
     */
    public void addServlet(WSAServlet servlet)
        throws XSLException, SAXException, IOException
    {
        Element servletEl = m_document.createElementNS(WEB_APP_NS, "servlet");
        // Children are written in the order description, display-name, servlet-name,
        // servlet-class, load-on-startup; the optional ones are skipped when null.
        if (servlet.getDescription() != null) {
            appendWebElementWithText(servletEl, "description", servlet.getDescription());
        }
        if (servlet.getDisplayName() != null)
            appendWebElementWithText(servletEl, "display-name", servlet.getDisplayName());
        appendWebElementWithText(servletEl, "servlet-name", servlet.getServletName());
        appendWebElementWithText(servletEl, "servlet-class", servlet.getServletClass());
        if (servlet.getLoadOnStartup() != null) {
            appendWebElementWithText(servletEl, "load-on-startup", servlet.getLoadOnStartup());
        }
        
        // A servlet goes after the last servlet or, when there is none, becomes the first child.
        if (m_lastServlet != null) {
            m_webApp.insertBefore(servletEl, m_lastServlet.getNextSibling());
        } else {
            m_webApp.insertBefore(servletEl, m_webApp.getFirstChild());
        }
        m_lastServlet = servletEl;
    }

    /**
     * Moves the document into the web-app namespace and reparses it.
     */
    private void recycleDoc() throws IOException, SAXException {
        // Change to a 2.4 doc
        if (!isJ2ee13()) {
            // Setting xmlns as an attribute does not change the namespace of existing element
            // nodes; that takes effect only when the text is parsed again below.
            m_document.getDocumentElement().setAttributeNS(NAMESPACE_NS,
                                                           "xmlns",
                                                           WEB_APP_NS);
        }
        // Serialize the document, and then reparse it.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        XMLWriter writer = new XMLWriter(new OutputStreamWriter(baos, "UTF-8"));
        // Only the root element is written, so nodes outside it, such as a doctype or top-level
        // comments, do not reach the new document.
        writer.domElement(m_document.getDocumentElement());
        writer.flush();
        writer.close();

        DOMParser dp = new DOMParser();
        dp.setEntityResolver(new Main());
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        dp.parse(bais);
        // Replaces the document, so initDoc must run afterwards to find anchors in the new tree.
        m_document = dp.getDocument();
    }

    /**
     * Create a DOM by parsing an existing assembly descriptor
     * @param confFile
     * @return
     * @throws IOException
     * @throws SAXException
     */
    static XMLDocument getDocument(File confFile)
        throws IOException, SAXException
    {
        DOMParser dp = new DOMParser();
        dp.setEntityResolver(new Main());
        // The stream is closed in the finally block even when parsing throws.
        FileInputStream fis = new FileInputStream(confFile);
        try {
            dp.parse(fis);
        }
        finally {
            fis.close();
        }
        return dp.getDocument();
    }

    public void print(File file) throws IOException {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Writes only the web-app element; the writer is closed first and the file stream is
            // closed again in the finally block.
            XMLWriter writer = new XMLWriter(new OutputStreamWriter(fos));
            writer.domElement(m_webApp);
            writer.flush();
            writer.close();
        }
        finally {
            if (fos != null)
                fos.close();
        }
    }

    private Element appendWebElementWithText(Element parent, String name, String text) {
        final String webAppNS = WEB_APP_NS;
        // Creates the element in the web-app namespace with one text child and appends it last, so
        // the order of calls sets the order of the children.
        Element el = m_document.createElementNS(webAppNS, name);
        el.appendChild(m_document.createTextNode(text));
        parent.appendChild(el);
        return el;
    }


}

/*
 * Holds the fields of one servlet entry of a web deployment descriptor and renders them as a
 * <servlet> XML fragment. The fragment is available as text through getXml or as a parsed DOM
 * node. The cached node is rebuilt from the current field values only when saveChangesToDom is
 * called, so setters alone leave getNode returning the old node. Field values are escaped before
 * they are placed into element text.
 */
package oracle.j2ee.ws.tools.wsa;

import java.io.IOException;
import java.io.StringReader;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XMLParseException;
import oracle.xml.parser.v2.XSLException;

import org.xml.sax.SAXException;

public class WSAServlet {

    private String m_servletName;
    private String m_displayName;
    private String m_description;
    private String m_servletClass;
    private String m_loadOnStartup;
    private XMLNode m_node;

    /**
     * The parent module argument is not kept.
     */
    public WSAServlet(WSAWarModule parent) {
    }

    public void setServletName(String name) {
        m_servletName = name;
    }

    public XMLNode getNode() {
        return m_node;
    }

    public void setNode(XMLNode node) {
        m_node = node;
    }

    public void saveChangesToDom() throws SAXException, XSLException, XMLParseException, IOException {
        // The setters do not touch m_node, so this call is what brings the node in line with the
        // current fields.
        m_node = getNewNode();
    }

    public void setDisplayName(String displayName) {
        m_displayName = displayName;
    }

    private XMLNode getNewNode() throws SAXException, XSLException, XMLParseException, IOException {
        return getNode(m_servletName, m_displayName, m_description, m_servletClass, m_loadOnStartup);
    }

    public void setDescription(String description) {
        m_description = description;
    }

    public String getXml() {
        // Builds with an empty indentation, so the outer element starts with one tab and the
        // children with two.
        return getXML("", m_servletName, m_displayName, m_description, m_servletClass, m_loadOnStartup);
    }

    public void setServletClass(String servletClass) {
        m_servletClass = servletClass;
    }

    public void setLoadOnStartup(String loadOnStartup) {
        m_loadOnStartup = loadOnStartup;
    }

    public String getServletName() {
        return m_servletName;
    }

    public String getDisplayName() {
        return m_displayName;
    }

    public String getDescription() {
        return m_description;
    }

    public String getServletClass() {
        return m_servletClass;
    }

    public String getLoadOnStartup() {
        return m_loadOnStartup;
    }

    private static String getXML(String indentation,
                                 String servletName, String displayName, String description, String servletClass,
                                 String loadOnStartup) {
        // A null field is escaped to null, and string concatenation then writes the text "null" as
        // the element's content. Every element is always present, even when its field was never
        // set.
        return
            indentation + "\t<servlet>\n" +
                indentation + "\t\t<servlet-name>" + escape(servletName) + "</servlet-name>\n" +
                indentation + "\t\t<display-name>" + escape(displayName) + "</display-name>\n" +
                indentation + "\t\t<description>" + escape(description) + "</description>\n" +
                indentation + "\t\t<servlet-class>" + escape(servletClass) + "</servlet-class>\n" +
                indentation + "\t\t<load-on-startup>" + escape(loadOnStartup) + "</load-on-startup>\n" +
                indentation + "\t</servlet>\n";
    }

    // Escapes XML markup characters in element text; null is passed through unchanged.
    private static String escape(String value) {
        // Each of the five characters becomes its entity and all other characters are copied
        // unchanged. For example, "a<b&c" becomes "a&lt;b&amp;c".
        if (value == null)
            return null;
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public static XMLNode getNode(String servletName, String displayName, String description, String servletClass, String loadOnStartup)
        throws SAXException, IOException, XMLParseException, XSLException {
        String xmlDoc = getXML("", servletName, displayName, description, servletClass, loadOnStartup);

        DOMParser dp = new DOMParser();
        XMLDocument domToMerge;
        XMLNode nodeToMerge;

        // The generated tags never contain "?xml", so a prolog is normally added and the servlet
        // element is selected from the document root. The else branch, which takes the document's
        // first child, is reached only when a field value itself contains "?xml", because escape
        // leaves '?' unchanged.
        if (xmlDoc.indexOf("?xml") == -1) {
            dp.parse(new StringReader("<?xml version=\"1.0\"?>" + xmlDoc));
            domToMerge = dp.getDocument();
            nodeToMerge = (XMLNode) domToMerge.selectSingleNode("servlet");
        } else {
            dp.parse(new StringReader(xmlDoc));
            domToMerge = dp.getDocument();
            nodeToMerge = (XMLNode) domToMerge.getFirstChild();
        }

        // The node still belongs to the temporary document parsed here, so a caller merging it
        // into another DOM has to import or adopt it there.
        return nodeToMerge;
    }
}

// Stand-in for the XML parser's XMLText: a text node of the JDK's DOM.
package oracle.xml.parser.v2;

import org.w3c.dom.*;

public class XMLText extends XMLNode.CharData implements Text {
    XMLText(Node n) { super(n); }

    /** A text node of its own, to be put into a document later. */
    public XMLText(String text) { this(XMLDocument.newDocument().createTextNode(text)); }

    /** True when the text is whitespace only. */
    public boolean isWhiteSpaceNode() { return getData().trim().length() == 0; }

    private Text t() { return (Text) node; }
    public Text splitText(int o) { return w(t().splitText(o)); }
    public boolean isElementContentWhitespace() { return t().isElementContentWhitespace(); }
    public String getWholeText() { return t().getWholeText(); }
    public Text replaceWholeText(String s) { return w(t().replaceWholeText(s)); }
}

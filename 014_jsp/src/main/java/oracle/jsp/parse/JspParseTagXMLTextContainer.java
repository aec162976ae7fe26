/*
 * Turns an element of a JSP document that no tag handles back into output text.
 * processAttributeValue keeps the attributes other than JSP or tag-library namespace declarations.
 * parse then parses the body and builds the start tag as a text tag. emitTagStart writes that
 * start tag, and emitTagEnd writes the end tag only when the body is not empty.
 */
package oracle.jsp.parse;

import java.io.IOException;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * An element of a JSP document (XML syntax) that is no JSP or custom tag: it is template text,
 * written out as its start tag, its parsed body and its end tag.
 */
public class JspParseTagXMLTextContainer extends JspParseTag {
  /**
   * These two lists are parallel: entry i of each forms one kept attribute, in the order the
   * attributes arrived.
   */
  private final Vector attrNames = new Vector();
  private final Vector attrValues = new Vector();
  private JspParseTagText startText;

  public JspParseTagXMLTextContainer(JspParseTag parent) {
    super(JSPPARSETAG_TEXT);
    setParent(parent);
  }

  public boolean allowsBody() {
    return true;
  }

  public void processAttributeValue(JspParseState st, int index, String name, String value)
    throws JspParseException {
    super.processAttributeValue(st, index, name, value);
    // Only xmlns attributes can be dropped, and only for the JSP namespace, a tag-library URN or a
    // value the parse state reports as a registered prefix; e.g. xmlns:c="urn:jsptld:/x" is
    // skipped while class="a" is kept.
    if (name.startsWith("xmlns") && (value.equals(JSP_XMLNS) || value.startsWith("urn:jsptld:")
        || value.startsWith("urn:jsptagdir:") || st.prefixRegistered(value)))
      return;
    attrNames.addElement(name);
    attrValues.addElement(value);
  }

  protected void parse(JspParseState st) throws IOException, JspParseException {
    // The body is parsed first because body.size() decides whether the start tag ends in "/>" or
    // ">", which must agree with emitTagEnd writing no end tag for an empty body.
    super.parse(st);
    StringBuffer sb = new StringBuffer("<").append(getTagName());
    for (int i = 0; i < attrNames.size(); i++)
      sb.append(' ').append(attrNames.elementAt(i)).append("=\"")
        .append(escape((String) attrValues.elementAt(i))).append('"');
    sb.append(body.size() == 0 ? "/>" : ">");
    startText = new JspParseTagText(this);
    startText.lineNumber = lineNumber;
    startText.addLine(sb.toString());
    if (JspUtils.isELEvaluationOn(st))
      startText.processELXMLSrc(st);
  }

  /**
   * Escapes quote, ampersand and less-than, so a"b&c becomes a&quot;b&amp;c inside the quoted
   * value.
   */
  private static String escape(String s) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '"')
        sb.append("&quot;");
      else if (c == '&')
        sb.append("&amp;");
      else if (c == '<')
        sb.append("&lt;");
      else
        sb.append(c);
    }
    return sb.toString();
  }

  public void emitTagStart(JspEmitState st) throws JspEmitException {
    if (startText != null)
      startText.emitTagStart(st);
  }

  public void emitTagEnd(JspEmitState st) throws JspEmitException {
    if (body.size() > 0) {
      st.printStaticTextWrite("</" + getTagName() + ">");
    }
  }

  /** The start tag of an element on one line, as "&lt;name a="v" ...&gt;". */
  public static String getXMLElementOneLineStr(Element e) {
    // Unlike the start tag built in parse, attribute values here are not escaped, and any child
    // node, even a text node, gives ">".
    StringBuffer sb = new StringBuffer("<").append(e.getTagName());
    NamedNodeMap attrs = e.getAttributes();
    for (int i = 0; attrs != null && i < attrs.getLength(); i++) {
      Node a = attrs.item(i);
      sb.append(' ').append(a.getNodeName()).append("=\"").append(a.getNodeValue()).append('"');
    }
    return sb.append(e.hasChildNodes() ? ">" : "/>").toString();
  }

  public Element toXMLElement(JspParseState st) {
    // Only the kept attributes go into the view; st.xvd must already exist, as
    // JspParseTagFile.toXMLElement creates it.
    Element e = st.xvd.createElementNS(xmlSrcElem.getNamespaceURI(), xmlSrcElem.getTagName());
    for (int i = 0; i < attrNames.size(); i++)
      e.setAttribute((String) attrNames.elementAt(i), (String) attrValues.elementAt(i));
    addBodyElementTo(e, st);
    return e;
  }
}

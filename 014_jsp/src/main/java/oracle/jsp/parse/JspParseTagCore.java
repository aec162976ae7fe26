package oracle.jsp.parse;

import java.io.IOException;

import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A scripting element (&lt;% %&gt;, &lt;%= %&gt;, &lt;%! %&gt;, &lt;%-- --%&gt; or their
 * jsp:scriptlet/expression/declaration forms): its source text runs up to terminateStr and is
 * handed line by line to processCoreLine, which collects it as code.
 */
public class JspParseTagCore extends JspParseTag {
  /** The text ending the element. */
  protected String terminateStr = "%>";
  /** The element's source text, as collected by processCoreLine. */
  protected StringBuffer code = new StringBuffer();

  public JspParseTagCore(int type) {
    super(type);
  }

  /** Takes one line (or the part before the terminator) of the element's text. */
  public void processCoreLine(JspParseState st, String line) throws JspParseException {
    code.append(line);
  }

  public String getCode() {
    return code.toString();
  }

  protected void parse(JspParseState st) throws IOException, JspParseException {
    // In a JSP document the code is the element's text and CDATA children joined in order. A child
    // element is reported as no_slash, and parsing returns early when throwParseException returns
    // true.
    if (xmlSrcElem != null) {
      st.position.curXMLSrcElem = xmlSrcElem;
      if (xmlSrcElem instanceof XMLElement)
        lineNumber = ((XMLElement) xmlSrcElem).getLineNumber();
      StringBuffer sb = new StringBuffer();
      NodeList nl = xmlSrcElem.getChildNodes();
      for (int i = 0; i < nl.getLength(); i++) {
        Node n = nl.item(i);
        if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
          sb.append(n.getNodeValue());
        else if (n instanceof Element
                 && st.throwParseException(new JspParseException(st, msgs.getString("no_slash"))))
          return;
      }
      // The whole content goes in one call, so processCoreLine can receive newlines inside its
      // argument.
      processCoreLine(st, sb.toString());
      validateTagParse(st);
      return;
    }
    lineNumber = st.position.lineNum;
    while (true) {
      // An empty or used-up line is refilled. End of input before terminateStr is reported as
      // no_tag_end, and the element is then not validated.
      if (st.getLine() == null || st.getLineLength() == 0) {
        if (st.ReadLine() == null) {
          if (st.throwParseException(new JspParseException(st, msgs.getString("no_tag_end"))))
            return;
          return;
        }
        continue;
      }
      String line = st.getLine();
      // Only the first occurrence ends the element, so the code itself can never contain
      // terminateStr.
      int idx = line.indexOf(terminateStr);
      if (idx == -1) {
        processCoreLine(st, line);
        st.clearLine();
        continue;
      }
      processCoreLine(st, line.substring(0, idx));
      endLineNumber = st.position.lineNum;
      // Column just past the terminator: at column 5 with idx 3, "%>" gives 5 + 3 + 2 = 10.
      endColumnNumber = st.getColNum() + idx + terminateStr.length();
      // Text after the terminator stays in the state for the next tag; a line that ends with it is
      // cleared.
      if (idx + terminateStr.length() < line.length())
        st.advLine(idx + terminateStr.length());
      else
        st.clearLine();
      break;
    }
    validateTagParse(st);
  }

  /** Scripting elements are not allowed where the page or an ancestor disallows scripting. */
  public void validateTagParse(JspParseState st) throws JspParseException {
    // Comments are exempt from the scripting checks.
    if (getTagBaseType() != JSPPARSETAG_COMMENT
        && (st.parms.scriptingInvalid || ancestorDisallowsScripting(this))
        && st.throwParseException(new JspParseException(st, msgs.getString("no_scripting") + getTagName())))
      return;
  }

  /** Writes the code line by line as user code mapped to its JSP lines. */
  protected void emitUserCode(JspEmitState st, String prefix, String suffix) {
    st.printLineInfoUser();
    // Classic-syntax line numbers are shifted by one here; line numbers from the XML parser are
    // used as they are.
    st.printLineInfo(st.parms.xmlStyleSrc ? lineNumber : lineNumber + 1, columnNumber);
    st.iprintln(prefix + code.toString() + suffix);
    st.printLineInfoTranslated();
  }
}

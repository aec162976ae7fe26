/*
 * Reads a tag file only far enough to collect its directives. Which of two modes runs depends on
 * root. In standard syntax, parseNextTag scans the lines for "<%@" and skips "<%--" comments. In
 * XML syntax, parse walks root's children for directive elements in the JSP namespace.
 */
package oracle.jsp.parse;

import java.io.BufferedReader;
import java.io.IOException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A tag file parsed for its directives only (enough to build its TagInfo when the tag file
 * uses itself): all other content is skipped unparsed.
 */
public class TagFileParseDirectives extends JspParseTagFile {
  private final Element root;

  public TagFileParseDirectives(BufferedReader in, String encoding) {
    super(in, encoding);
    root = null;
  }

  public TagFileParseDirectives(JspParseState st, Element root, String fileName) {
    super(st, root, fileName);
    this.root = root;
  }

  protected JspParseTag parseNextTag(JspParseState st) throws IOException, JspParseException {
    while (true) {
      if (st.getLine() == null || st.getLineLength() == 0)
        if (st.ReadLine() == null)
          return null;
      String line = st.getLine();
      int dir = line.indexOf("<%@");
      int com = line.indexOf("<%--");
      // A comment that starts before any directive on the line is skipped to its end, so
      // directives inside comments are ignored.
      if (com != -1 && (dir == -1 || com < dir)) {
        st.advLine(com);
        skipTo(st, "--%>");
        continue;
      }
      // A line with no directive is dropped whole and the next line is read.
      if (dir == -1) {
        st.clearLine();
        continue;
      }
      st.advLine(dir);
      st.isKnownTag("<%@");
      JspParseTag tag = st.createTagParser("<%@", this);
      if (tag == null)
        return null;
      tag.lineNumber = st.position.lineNum;
      // Moves past "<%@" so the tag parses from its contents; if nothing follows on the line, the
      // line is cleared instead.
      if (st.getLineLength() > 3)
        st.advLine(3);
      else
        st.clearLine();
      tag.parse(st);
      return tag;
    }
  }

  private static void skipTo(JspParseState st, String end) throws IOException {
    while (st.getLine() != null) {
      int idx = st.getLine().indexOf(end);
      if (idx != -1) {
        // If the terminator ends the line, the line is cleared rather than advanced: for "x --%>",
        // idx 2 plus 4 equals the length 6.
        if (idx + end.length() < st.getLineLength())
          st.advLine(idx + end.length());
        else
          st.clearLine();
        return;
      }
      // The terminator is not on this line, so the next line is read and searched.
      st.ReadLine();
    }
  }

  protected void parse(JspParseState st) throws IOException, JspParseException {
    // The reader constructor leaves root null, so the superclass's standard-syntax parsing runs.
    if (root == null) {
      super.parse(st);
      return;
    }
    processXmlNamespaceAttrs(st, root);
    NodeList nl = root.getChildNodes();
    for (int i = 0; i < nl.getLength(); i++) {
      Node n = nl.item(i);
      if (n instanceof Element && JSP_XMLNS.equals(n.getNamespaceURI())
          && n.getLocalName() != null && n.getLocalName().startsWith("directive.")) {
        // xmlSrcElem is set to the root only for the duration of genXMLSrcTag.
        xmlSrcElem = root;
        JspParseTag tag = genXMLSrcTag(st, n);
        xmlSrcElem = null;
        if (tag != null)
          addTagToBody(st, tag);
      }
    }
  }
}

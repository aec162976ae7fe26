package oracle.jsp.parse;

import java.io.IOException;
import java.util.ArrayList;

import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Template text of a page. It is written to the page's output as static text, or, when it
 * holds EL expressions, piece by piece with the expressions evaluated at request time.
 */
public class JspParseTagText extends JspParseTag {
  private final StringBuffer text = new StringBuffer();
  /** Literal and EL pieces when the text holds EL (or escaped "\${"); else null. */
  private ArrayList elPieces;
  private boolean escapeEnabled = true;
  private boolean fromJspAttribute;
  private boolean noEmit;
  /** The last JSP line the text came from (for the source map), 0 if unknown. */
  public int lastRealJspLineNum;

  public JspParseTagText(JspParseTag parent) {
    super(JSPPARSETAG_TEXT);
    setParent(parent);
  }

  /** The jsp:text element of a JSP document (the translator makes it by class name). */
  public JspParseTagText() {
    super(JSPPARSETAG_TEXT);
  }

  /** A jsp:text element: its text and CDATA content is the template text; it holds no elements. */
  protected void parse(JspParseState st) throws IOException, JspParseException {
    // Classic syntax takes the generic parse; only jsp:text elements of documents come here.
    if (xmlSrcElem == null) {
      super.parse(st);
      return;
    }
    if (xmlSrcElem instanceof XMLElement)
      lineNumber = ((XMLElement) xmlSrcElem).getLineNumber();
    NodeList nl = xmlSrcElem.getChildNodes();
    for (int i = 0; i < nl.getLength(); i++) {
      Node n = nl.item(i);
      if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
        text.append(n.getNodeValue());
      else if (n instanceof Element
               && st.throwParseException(new JspParseException(st, msgs.getString("no_slash"))))
        return;
    }
    // Without EL evaluation, "${" stays literal and elPieces remains null.
    if (JspUtils.isELEvaluationOn(st))
      processELXMLSrc(st);
  }

  public String getTagName() {
    return "template text";
  }

  /** Appends source text; smap says a source map is generated (lines are kept as they are). */
  public void addLine(boolean smap, String line) {
    // The smap flag does not change what is stored.
    text.append(line);
  }

  public void addLine(String line) {
    text.append(line);
  }

  public void setXMLSrcBodyStr(String s) {
    text.setLength(0);
    text.append(s);
  }

  /** Whether "\${" escapes in the text are honoured (off for text given as a tag's body). */
  public void setEscapeEnabled(boolean b) {
    escapeEnabled = b;
  }

  public void setFromJspAttribute() {
    fromJspAttribute = true;
  }

  /** The text is the value of a jsp:attribute, which writes it itself. */
  public void setFromJspAttributeNoEmit() {
    fromJspAttribute = true;
    noEmit = true;
  }

  public String getString() {
    return text.toString();
  }

  public String toString() {
    return text.toString();
  }

  public boolean hasEL() {
    if (elPieces == null)
      return false;
    for (int i = 0; i < elPieces.size(); i++)
      if (((JspAttributeValuePiece) elPieces.get(i)).isELPiece())
        return true;
    return false;
  }

  public void ltrim() {
    // The first literal piece is trimmed along with the text, so the split and unsplit output
    // agree; a leading EL piece is left untouched.
    String s = JspUtils.trimBeginningWhite(text.toString());
    text.setLength(0);
    text.append(s);
    trimPieces(true);
  }

  public void rtrim() {
    // Same as ltrim, but for the trailing end and the last piece.
    String s = JspUtils.trimTrailingWhite(text.toString());
    text.setLength(0);
    text.append(s);
    trimPieces(false);
  }

  private void trimPieces(boolean begin) {
    if (elPieces == null || elPieces.size() == 0)
      return;
    JspAttributeValuePiece p = (JspAttributeValuePiece) elPieces.get(begin ? 0 : elPieces.size() - 1);
    if (!p.isELPiece())
      p.setPiece(begin ? JspUtils.trimBeginningWhite(p.getPiece()) : JspUtils.trimTrailingWhite(p.getPiece()));
  }

  /** Splits the text into literal and EL pieces if it holds "${". */
  public void processEL(JspParseState st) throws JspParseException {
    String s = text.toString();
    // With escapes disabled or no "${", nothing is split and the text is written as static text.
    if (!escapeEnabled || s.indexOf("${") == -1)
      return;
    OpenJspAVDesc desc = new OpenJspAVDesc("text", OpenJspAVDesc.VALUE_IS_STRING_OR_JAVA_EXPRESSION);
    // Pieces are kept when the text holds EL or escaped text. The state's list is cleared
    // afterwards so the next attribute starts fresh.
    if (JspUtils.processELAttribute(st, s, desc) || JspUtils.hasEscapingText(st))
      elPieces = st.attributeValueElPieces;
    st.attributeValueElPieces = null;
  }

  public void processELXMLSrc(JspParseState st) throws JspParseException {
    processEL(st);
  }

  /** The text as one Java String expression, EL pieces evaluated. */
  public String getELString() {
    // Requires elPieces to be set. For example, literal pieces a and b give "a"+"b", and an empty
    // list gives "".
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < elPieces.size(); i++) {
      if (sb.length() > 0)
        sb.append("+");
      sb.append(pieceExpression((JspAttributeValuePiece) elPieces.get(i)));
    }
    return sb.length() == 0 ? "\"\"" : sb.toString();
  }

  private static String pieceExpression(JspAttributeValuePiece p) {
    // EL pieces have their quotes decoded before going into the literal; literal pieces are only
    // sanitized.
    String s = "\"" + sanitizeQuotedString(p.isELPiece() ? JspUtils.decodeQuotes(p.getPiece()) : p.getPiece()) + "\"";
    if (!p.isELPiece())
      return s;
    // An EL piece is wrapped in evstr1…evstr2, or in evstr3, its function number and evstr4 when
    // it uses functions.
    return JspUtils.evstr1 + s + (p.isElFunction ? JspUtils.evstr3 + p.elFunctionNum + JspUtils.evstr4
                                                 : JspUtils.evstr2);
  }

  public void emitTagStart(JspEmitState st) throws JspEmitException {
    // Nothing is written for noEmit attribute text or for empty text.
    if (noEmit || text.length() == 0)
      return;
    if (elPieces != null) {
      for (int i = 0; i < elPieces.size(); i++) {
        JspAttributeValuePiece p = (JspAttributeValuePiece) elPieces.get(i);
        // Empty literal pieces, as left by trimming, produce no write.
        if (p.isELPiece() || p.getPiece().length() > 0)
          st.iprintln("out.write(" + pieceExpression(p) + ");");
      }
      return;
    }
    st.printStaticTextWrite(text.toString());
  }

  public Element toXMLElement(JspParseState st) {
    return JspUtils.createXMLViewStdJspElement(st, this, "text", createCDATAText(text.toString(), st));
  }
}

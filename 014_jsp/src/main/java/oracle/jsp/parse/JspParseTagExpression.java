/*
 * Builds an expression element on the inherited scripting-element parsing, rejects blank code, and
 * emits the code wrapped in out.print( ... ); so its value is written to the page's output.
 */
package oracle.jsp.parse;

import org.w3c.dom.Element;

/** An expression (&lt;%= expr %&gt;): its value is printed to the page's output. */
public class JspParseTagExpression extends JspParseTagCore {
  public JspParseTagExpression() {
    super(JSPPARSETAG_EXPRESSION);
  }

  public String getTagName() {
    return "%=";
  }

  public void validateTagParse(JspParseState st) throws JspParseException {
    super.validateTagParse(st);
    // Code of only whitespace counts as empty, so "<%= %>" is reported rather than emitted as
    // out.print( ); which would not compile.
    if (code.toString().trim().length() == 0
        && st.throwParseException(new JspParseException(st, msgs.getString("empty_expr"))))
      return;
  }

  public void emitTagStart(JspEmitState st) throws JspEmitException {
    emitUserCode(st, "out.print( ", ");");
  }

  public Element toXMLElement(JspParseState st) {
    return JspUtils.createXMLViewStdJspElement(st, this, "expression", createCDATAText(code.toString(), st));
  }
}

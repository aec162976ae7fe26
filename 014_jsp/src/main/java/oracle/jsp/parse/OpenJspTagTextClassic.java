package oracle.jsp.parse;

/** jsp:text in a classic page: its body is template text, written out as it stands. */
public class OpenJspTagTextClassic extends OpenJspTagHandler {
  public OpenJspTagTextClassic() {
    super();
    htmlTag = "text";
    // The body is kept as raw text, not parsed for tags, and is handed to validateTextBody.
    bodyIsText = true;
  }

  public OpenJspAVDesc[] getAVDescriptions() {
    // jsp:text takes no attributes.
    return new OpenJspAVDesc[0];
  }

  /** The body becomes one template text (EL in it is evaluated). */
  public void validateTextBody(JspParseState st, String bodyText) throws JspParseException {
    JspParseTagText t = new JspParseTagText(this);
    t.lineNumber = lineNumber;
    t.addLine(bodyText);
    if (JspUtils.isELEvaluationOn(st))
      t.processEL(st);
    body.addElement(t);
  }
}

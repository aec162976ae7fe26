package oracle.jsp.parse;

import org.w3c.dom.Element;

/** A scriptlet (&lt;% code %&gt;): its code is copied into the service method. */
public class JspParseTagScriptlet extends JspParseTagCore {
  public JspParseTagScriptlet() {
    super(JSPPARSETAG_SCRIPTLET);
  }

  public String getTagName() {
    return "%";
  }

  public void emitTagStart(JspEmitState st) throws JspEmitException {
    // The code is written verbatim with no prefix or suffix, so it must form valid statements
    // where it lands.
    emitUserCode(st, "", "");
  }

  public Element toXMLElement(JspParseState st) {
    return JspUtils.createXMLViewStdJspElement(st, this, "scriptlet", createCDATAText(code.toString(), st));
  }
}

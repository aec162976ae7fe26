package oracle.jsp.parse;

import org.w3c.dom.Element;

/**
 * A declaration (&lt;%! decl %&gt;): its code goes to the class body. It is recorded in the parse
 * state's declarations as the JSP line, the file, then one string per source line.
 */
public class JspParseTagDeclaration extends JspParseTagCore {
  public JspParseTagDeclaration() {
    super(JSPPARSETAG_DECLARATION);
  }

  public String getTagName() {
    return "%!";
  }

  public void validateTagParse(JspParseState st) throws JspParseException {
    super.validateTagParse(st);
    st.declarations.addElement(Integer.valueOf(lineNumber));
    st.declarations.addElement(st.position.currentSourceFile);
    String s = code.toString();
    int start = 0;
    // Each piece keeps its '\n' and the remainder gets one appended: "a\nb" gives "a\n" and "b\n",
    // and empty code gives a single "\n".
    for (int i = 0; i < s.length(); i++)
      if (s.charAt(i) == '\n') {
        st.declarations.addElement(s.substring(start, i + 1));
        start = i + 1;
      }
    st.declarations.addElement(s.substring(start) + "\n");
  }

  public Element toXMLElement(JspParseState st) {
    return JspUtils.createXMLViewStdJspElement(st, this, "declaration", createCDATAText(code.toString(), st));
  }
}

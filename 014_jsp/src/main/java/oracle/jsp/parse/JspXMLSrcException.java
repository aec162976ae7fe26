package oracle.jsp.parse;

/**
 * A parse error in a JSP page in XML syntax (a JSP document), reported at the source position.
 */
public class JspXMLSrcException extends JspParseException {
  public JspXMLSrcException(JspParsePosition pos, String msg) {
    super(pos, msg);
  }

  public JspXMLSrcException(JspParsePosition pos, Throwable rootCause) {
    super(pos, rootCause);
  }
}

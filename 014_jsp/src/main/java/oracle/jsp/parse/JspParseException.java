/*
 * Carries a JSP parse failure together with where it happened: a line number, the text of the
 * source line, the file name and, for XML-syntax pages, the source DOM element. Constructors copy
 * these from a parse state's position, a JspParsePosition, explicit values or an element.
 * getMessage builds a localized report from the bundle's header strings. When the root cause is an
 * XMLParseException, its per-line messages replace the plain message text.
 */
package oracle.jsp.parse;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Element;

// ****************************************************************
// JspParseException --
//
// This is a simple extension to Exception for JSP parse errors. It displays
// the source line on which the parse error occurred.
// ****************************************************************

public class JspParseException extends Exception {

  private static final String MSG_FILE = "oracle.jsp.parse.LocalStrings";
  /**
   * Loaded once at class initialization and shared by every instance for header and label strings.
   */
  private static ResourceBundle msgs   = ResourceBundle.getBundle(MSG_FILE);

  public int lineNum;
  public String errorLine;
  public String fileName;
  public Throwable rootCause;
  public Element xe;

  public
  JspParseException(JspParseState st, String s) {
    super(s);
    lineNum = st.position.lineNum;
    errorLine = st.position.line;
    fileName = st.position.currentSourceFile;
    xe = st.position.curXMLSrcElem;
  }

  public
  JspParseException(JspParseState st, Throwable rootCause) {
    super(rootCause.toString());
    lineNum = st.position.lineNum;
    errorLine = st.position.line;
    fileName = st.position.currentSourceFile;
    xe = st.position.curXMLSrcElem;
    this.rootCause = rootCause;
  }

  public
  JspParseException(int lineNum, String errorLine, String msg) {
    super(msg);
    this.lineNum   = lineNum;
    this.errorLine = errorLine;
    // An empty file name makes getMessage and getDetailedXPEMsg leave out the file part of their
    // headers.
    this.fileName  = "";
  }

  public
  JspParseException(int lineNum, String errorLine, String fileName, String msg) {
    super(msg);
    this.lineNum   = lineNum;
    this.errorLine = errorLine;
    this.fileName  = fileName;
  }

  public
  JspParseException(int lineNum, String errorLine, String fileName,
                    Throwable rootCause) {
    super(rootCause.toString());
    this.lineNum   = lineNum;
    this.errorLine = errorLine;
    this.fileName  = fileName;
    this.rootCause = rootCause;
  }

  public
  JspParseException(JspParsePosition pos, String msg) {
    super(msg);
    lineNum = pos.lineNum;
    errorLine = pos.line;
    fileName = pos.currentSourceFile;
    xe=pos.curXMLSrcElem;
  }

  public
  JspParseException(JspParsePosition pos, Throwable rootCause) {
    super(rootCause.toString());
    lineNum = pos.lineNum;
    errorLine = pos.line;
    fileName = pos.currentSourceFile;
    xe = pos.curXMLSrcElem;
    this.rootCause = rootCause;
  }

  /**
   * lineNum stays 0 and errorLine stays null here, so getMessage relies on the element for
   * location.
   */
  public
  JspParseException(Element xe, String fileName, String msg) {
    super(msg);
    this.xe = xe;
    this.fileName = fileName;
  }

  public
  JspParseException(Element xe, String fileName, Throwable th) {
    // th only supplies the message text; rootCause stays null, so an XMLParseException passed here
    // is never expanded line by line.
    super(th.toString());
    this.xe = xe;
    this.fileName = fileName;
  }

  // There's no good mechanism in Exception for extracting the line number.

  public int getLineNumber() {
    return lineNum;
  }

  public String getErrorLine() {
    if (errorLine == null)
      return "";

    String errLine = errorLine;
    // "\r\n" is tested before "\n" so a CRLF ending is removed whole; for example "x = 1;\r\n"
    // becomes "x = 1;".
    if (errLine.endsWith("\r\n")) {
      errLine = errLine.substring(0, errLine.length()-2);
    }
    else if (errLine.endsWith("\n")) {
      errLine = errLine.substring(0, errLine.length()-1);
    }

    return errLine;
  }

  public String getErrorMessage() {
    // Returns the bare message without the location headers that the getMessage override adds.
    return super.getMessage();
  }

  private static String getElementStr(Element e)
  {
    try {
      // Modify here if you need a new format:
      String s = JspParseTagXMLTextContainer.getXMLElementOneLineStr(e);
      // A null one-line string is passed through, and any failure while formatting yields an empty
      // string.
      if (s == null)
        return s;
      return s.trim();
    }
    catch (Throwable th) {
      return "";
    }
  }

  private static String getElementLineNum(Element e)
  {
    try {
      // The cast fails for DOM elements that are not the parser's XMLElement, and the catch then
      // gives an empty line number.
      return ((XMLElement)e).getLineNumber()+"";
    }
    catch (Throwable th) {
      return "";
    }
  }


  /**
   * The element form is chosen first, then the line-less form for a negative lineNum, such as the
   * -1 used for whole-file XML and SAX failures, and otherwise the numbered-line form. The file
   * argument is "name:" or empty.
   */
  public String getMessage() {
    if (xe != null)
      return getErrorLine() + "\n" +
             MessageFormat.format(msgs.getString("error_line_hdr"),
                                  (fileName==null||fileName.equals("")?"":fileName+":"),
                                  getElementLineNum(xe),
                                  getElementStr(xe)) + "\n" +
             msgs.getString("error_hdr") +
             getGeneralOrXPEMsg();
    else if (lineNum < 0)
      return getErrorLine() + "\n" +
             msgs.getString("error_hdr") +
             getGeneralOrXPEMsg();
    else {
      return MessageFormat.format(msgs.getString("error_line_hdr"),
                                  (fileName==null||fileName.equals("")?"":fileName+":"),
                                  lineNum+"",
                                  getErrorLine()) + "\n" +
             msgs.getString("error_hdr") +
             getGeneralOrXPEMsg();
    }
  }

  protected String getGeneralOrXPEMsg()
  {
    // Only an XMLParseException root cause is expanded, capped at 20 entries.
    if (rootCause instanceof XMLParseException)
      return getDetailedXPEMsg((XMLParseException)rootCause, 20);
    else
      return super.getMessage();
  }

  protected String getDetailedXPEMsg(XMLParseException xpe, int max)
  {
    int numMsg = xpe.getNumMessages();
    // Caps the output, so an exception holding 35 messages prints only its first 20.
    if (numMsg > max)
      numMsg = max;

    StringBuffer sb = new StringBuffer();
    // The header names the exception class and adds the file in parentheses when one is known.
    if (fileName==null||fileName.equals(""))
      sb.append(xpe.getClass().getName()+" :\n");
    else
      sb.append(xpe.getClass().getName()+" ( "+fileName+" ):\n");
    // Each entry is rendered as the localized line label, line number, column label, column
    // number, then that entry's text.
    for (int i = 0; i < numMsg; i++) {
      sb.append(msgs.getString("line_num"));
      sb.append(xpe.getLineNumber(i));
      sb.append(" ");
      sb.append(msgs.getString("col_num"));
      sb.append(xpe.getColumnNumber(i));
      sb.append(" : ");
      sb.append(xpe.getMessage(i));
      sb.append("\n");
    }
    return sb.toString();
  }

  public String getParentMsg()
  {
    return super.getMessage();
  }

}

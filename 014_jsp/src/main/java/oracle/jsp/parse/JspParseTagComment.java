/*
 * Handles a JSP comment: setTagString makes "--%>" the terminator and processCoreLine ignores
 * every line, so the comment body produces no output.
 */
package oracle.jsp.parse;

// *******************************************************************
// JspParseTagComment --
//
// Process the comment in a JSP page.
// *******************************************************************

public class JspParseTagComment extends JspParseTagCore {

  public JspParseTagComment() {
    super (6);
  }

  public String getTagName() {
    return "%--";
  }
  protected void setTagString(String tag) {
    super.setTagString(tag);
    terminateStr = "--%>";
  }

  public void processCoreLine(JspParseState st, String line)
    throws JspParseException {}
}

package oracle.jsp.parse;

import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagLibraryInfo;

/**
 * This is a TagInfo class that it generate based on a invalid taglib URI
 * If an invalid taglib URI is used by a JSP page, then this TagPlaceHolder 
 * object is created to handle the situation and the exception is thrown only
 * when the jsp compiler codegen detects the action tag.
 */
public class OracleTagInfo extends TagInfo
{
  //Is the TagPlaceHolder for an invalid taglib URI
  private boolean invalid;
  //Holds the JspParseException object to be thrown
  private JspParseException errMsg = null;

  public OracleTagInfo (String tagName, TagLibraryInfo tlib, 
                        boolean invalid, JspParseException errMsg)
  {
    // Only name and tlib are meaningful; tag class, body content, info and attributes are null.
    super (tagName,
           null,
           null,
           null,
           tlib,
           null,
           null);
    this.invalid = invalid;
    // Kept here and only returned by getErrMsg; nothing in this class throws it.
    this.errMsg = errMsg;
  }

  public boolean getInvalid()
  {
    return invalid;
  }

  public JspParseException getErrMsg()
  {
    return errMsg;
  }
}

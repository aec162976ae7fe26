/*
 * Represents a body element that keeps its tags in order. It refuses nested attribute or body
 * elements, leaves every other check to its parent, and returns null for its attribute
 * descriptions.
 */
package oracle.jsp.parse;

public class OpenJspTagBody extends OpenJspTagHandler
{
  public OpenJspTagBody()
  {
    htmlTag = "body";
  }


  public boolean allowsBody()
  {
    return true;
  }

  public boolean isTagValidInBody(JspParseState st, String tagStr,
                                     Class tagClass, JspParseTag tag)
  {
    if ((tag instanceof OpenJspTagAttribute) ||
        (tag instanceof OpenJspTagBody)         )
      return false;

    return parent.isTagValidInBody(st, tagStr, tagClass, tag);
  }

  public void addTagToBody(JspParseState st, JspParseTag tag)
    throws JspParseException
  {
    body.addElement(tag);
  }

  public OpenJspAVDesc[] getAVDescriptions()
  {
    return null;
  }
}

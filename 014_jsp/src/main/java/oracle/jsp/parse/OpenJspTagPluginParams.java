package oracle.jsp.parse;

/**
 * jsp:params inside jsp:plugin: holds only jsp:param tags. The enclosing jsp:plugin writes them
 * out as PARAM elements and EMBED attributes.
 */
public class OpenJspTagPluginParams extends OpenJspTagHandler
{
  /**
   * Pairs a sub-tag name, given after the prefix, with the class that handles it.
   */
  private static final String[] subTags = { ":param", OpenJspTagPluginParam.class.getName() };

  public OpenJspTagPluginParams()
  {
    super();
    htmlTag = "params";
  }

  public String[] getSubTags()
  {
    return subTags;
  }

  public boolean isTagValidInBody(JspParseState st, String ttag, Class tclass, JspParseTag tag)
  {
    // Only jsp:param may appear here; any other tag class is refused in the body.
    return tclass.equals(OpenJspTagPluginParam.class);
  }

  public void addTagToBody(JspParseState st, JspParseTag tag) throws JspParseException
  {
    // Whitespace is ignored; other text is not allowed.
    if (JspUtils.isTagWhitespace(tag))
      return;
    // Non-whitespace template text is a parse error. If throwParseException returns instead of
    // throwing, the text is still kept out of the body.
    if (tag.getClass().equals(JspParseTagText.class)) {
      st.throwParseException(new JspParseException(st, msgs.getString("bad_text_in_plugin_param")));
      return;
    }
    body.addElement(tag);
  }
}

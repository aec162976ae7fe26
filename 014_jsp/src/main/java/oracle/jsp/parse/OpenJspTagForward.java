package oracle.jsp.parse;

/**
 * Implements the logic for the &lt;jsp:forward&gt; tag.
 *
 */
public class OpenJspTagForward extends OpenJspTagHandler
{
  /**
   * Contains the list of preprocessed tags to be processed inside the
   * body of the &lt;jsp:forward&gt; tag.
   */
  private static final String[] subTags =
    { ":param", OpenJspTagPluginParam.class.getName(),
      ":attribute", OpenJspTagAttribute.class.getName(),
      ":body",OpenJspTagBody.class.getName()};

  /**
   * Only one attribute is described, so getAV(0) in emitUrl always refers to "page".
   */
  private static final OpenJspAVDesc[] avList1 =
    { new OpenJspAVDesc("page", 11, true)};


  public OpenJspTagForward()
  {
    super();
    htmlTag = "forward";
  }

  public String[] getSubTags()
  {
    return subTags;
  }

  /**
   * This routine determines if the passed tag is allowed inside the body
   * of the &lt;jsp:forward&gt; tag. <p>
   * Allowed tags are &lt;jsp:param&gt;, &lt;jsp:attribute&gt;
   * and &lt;jsp:body&gt; tags.
   *
   * @param  st     The jsp parse state
   * @param  ttag   The html tag "token" for this tag.
   * @param  tclass The java class type for this tag.
   * @param  tag    The JspParseTag object for the tag.
   * @return        boolean: true if the tag is allowed inside, False if not.
   * @see           OpenJspTagHandler#isTagValidInBody
   */
  public boolean isTagValidInBody(JspParseState st, String ttag, Class tclass, JspParseTag tag)
  {
    // The class is matched exactly, so a subclass of an allowed tag is rejected here.
    if( tclass.equals(OpenJspTagPluginParam.class) ||
        tclass.equals(OpenJspTagAttribute.class) ||
        tclass.equals(OpenJspTagBody.class) )
    {
      return true;
    }
    return false;
  }

  /**
   * This routine adds the passed tag to the &lt;jsp:forward&gt; tag.
   * It can also determine what to do with non-tag documentation inside the
   * &lt;jsp:forward&gt; tag. The routine should either append the
   * tag to the body or throw a JspParseException.
   *
   * @param st   The jsp parse state.
   * @param tag  The JspParseTag to handle.
   * @see        OpenJspTag#addTagToBody
   */
  public void addTagToBody(JspParseState st, JspParseTag tag) throws JspParseException
  {
    // Whitespace is ignored; other text is not allowed.
    if (JspUtils.isTagWhitespace(tag) == false)
    {
      // Non-whitespace text is reported; when throwParseException returns false the text is
      // dropped rather than added to the body.
      if (tag.getClass().equals(oracle.jsp.parse.JspParseTagText.class))
      {
        if (st.throwParseException(new JspParseException(st, msgs.getString("bad_text_inside"))))
        {
          return;
        }
      }
      else
      {
        // Only non-text tags reach the body; emitUrl takes the param tags among them.
        body.addElement(tag);
      }
    }

  }

  /**
   * This method returns the attribute descriptors for the page
   * attribute of the &lt;jsp:forward&gt; tag.
   *
   * @return        OpenJspAVDesc[]
   * @see		OpenJspAVDesc
   * @see		OpenJspTagHandler#getAVDescription
   */
  public OpenJspAVDesc[] getAVDescriptions()
  {
      return avList1;
  }

  /**
   * This method generates the code inside the .java file for the
   * &lt;jsp:forward&gt; tag.
   *
   * @param st   The jsp emit state, used when writing the .java code.
   * @return     Nothing.
   * @see        OpenJspTagHandler#emitStart
   */
  public void emitStart(JspEmitState st)
  {

    // Emit standard url code.
    st.iprintln("if (true) {");
    // The forward is wrapped in "if (true)" so the generated "return;" does not make the
    // statements after this block unreachable in the emitted Java.
    st.indent();
    emitUrl(st);
    st.iprintln("// Forward ");
    st.iprintln("pageContext.forward( __url);");

    // The generated page stops after forwarding, so nothing further is written to the response.
    st.iprintln("return;");
    st.undent();
    st.iprintln("}");

    // Record the java end line for the source map
    if (st.parms.gensmap != 0 && st.currentLineInfoMapObj != null)
      st.currentLineInfoMapObj.javaEndLineNum = st.currentLine;
    // The blank line is printed after the source-map end line is recorded, so it is not counted in
    // the mapped range.
    st.println("");
  }

  private void emitUrl(JspEmitState st)
  {

    // Build up the url..
    st.iprint("String __url=");
    if (getAV(0).attributeValueHasEL())
    {
      st.println(JspUtils.getELAttributeEmitString(st, getAV(0), false)+";");
    }
    else
    {
      st.println("OracleJspRuntime.toStr(" +
                 getAV(0).getExpression()+");");
    }

    // With no params the URL is just the page value and genPageUrl is never emitted.
    int len = body.size();
    if (len == 0)
    {
      return;
    }

    StringBuffer names = new StringBuffer();
    names.append("new String[] {");
    StringBuffer values = new StringBuffer();
    values.append("new String[] {");

    int count = 0;
    for (int i = 0; i < len; i++)
    {
      // Only param tags contribute to the url; attribute and body tags are skipped.
      if (!(body.elementAt(i) instanceof OpenJspTagPluginParam))
      {
        continue;
      }
      count++;
      OpenJspTagPluginParam p = (OpenJspTagPluginParam)body.elementAt(i);
      if (p != null)
      {
        try
        {
          p.emitJspAttributes(st);
        }
        catch (JspEmitException e) {}
      }

      // Null elements are skipped by the instanceof check above, so p is not null here.
      names.append("\"");
      names.append(p.getAV(0).getStringValue());
      names.append("\", ");
      if (p.getAV(1).attributeValueHasEL())
      {
        values.append(JspUtils.getELAttributeEmitString(st, p.getAV(1), false));
      }
      else
      {
        values.append("OracleJspRuntime.toStr(");
        values.append(p.getAV(1).getExpression());
        values.append(")");
      }
      values.append(", ");
    }
    if (count == 0)
    {
      return;
    }
    // Each param pass appends a trailing ", ", and count is at least one here, so two characters can
    // always be cut. Two params give {"a", "b"} with matching value expressions.
    names.setLength(names.length()-2);
    values.setLength(values.length()-2);
    names.append(" } ");
    values.append(" } ");
    st.iprintln("__url=OracleJspRuntime.genPageUrl(__url,"+
                "request,"+
                "response," +
                names + "," +
                values + ");");

  }


}

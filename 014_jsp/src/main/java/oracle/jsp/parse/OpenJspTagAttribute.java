/*
 * Parses an attribute element whose body supplies an attribute value for its parent tag, and emits
 * Java that holds that value in a String variable, or in a JspFragment when isFragment is set.
 * While parsing, addTagToBody gathers the body and records whether it is only template text and
 * whether it has scripting elements. validateTagParse trims the ends of the body when trim is on.
 * At emit time, emitStart and emitEnd share one variable through getVariableName, so the parent
 * can reference the value afterwards.
 */
package oracle.jsp.parse;

public class OpenJspTagAttribute extends OpenJspTagHandler
{
  /**
   * validateAttributeList reads avList by these positions: index 0 is name and index 1 is trim.
   */
  private static final OpenJspAVDesc[] avList1 =
  {
    new OpenJspAVDesc("name" , 11, true),
    new OpenJspAVDesc("trim" , 2, false)
  };
  
  private boolean    trim                = true;
  private String     name;
  private String     localName;
  private String     prefix;
  private String     varName;
  private boolean    templateText        = false;
  /**
   * Cleared as soon as any non-text tag is added; an empty body leaves it true.
   */
  public  boolean    onlyTemplateText    = true;
  public  boolean    scriptless          = true;
  public  boolean    isFragment          = false;


  public OpenJspTagAttribute()
  {
    htmlTag = "attribute";
  }


  public boolean allowsBody()
  {
    return true;
  }


  public boolean isTagValidInBody(JspParseState st, String tagStr,
                                     Class tagClass, JspParseTag tag)
  {
    return true;
  }


  public void addTagToBody(JspParseState st, JspParseTag tag)
    throws JspParseException
  {
    // Body tags not allowed
    if (tag instanceof OpenJspTagBody)
      if (st.throwParseException(
            new JspParseException(st,
              msgs.getString("bad_jspattribute_body"))))
        return;
    // decode text
    if (tag instanceof JspParseTagText) 
    {
      JspParseTagText t = (JspParseTagText)tag;
      t.setFromJspAttribute();
    }
    else
      onlyTemplateText = false;
    // Any scriptlet, expression or declaration in the body marks the attribute as not scriptless.
    if ((tag instanceof JspParseTagScriptlet)    ||
        (tag instanceof JspParseTagExpression)   ||
        (tag instanceof JspParseTagDeclaration)    )
      scriptless = false;
    body.addElement(tag);
  }


  public OpenJspAVDesc[] getAVDescriptions()
  {
    return avList1;
  }


  /**
   * The unquoted name is split at its first colon, so "my:color" gives prefix "my" and localName
   * "color", while a name with no colon leaves prefix null. Only a case-insensitive "false" turns
   * trimming off. The method always returns null, so it never reports a message.
   */
  public String validateAttributeList(JspParseState st, OpenJspAVInfo[] avList)
  {
    String name = avList[0].getStringValue();
    this.name = avList[0].getUnquotedValue();
    if (name != null)
    {
      this.localName = this.name;
      int index = this.name.indexOf(':');
      if (index != -1)
      {
        prefix = this.name.substring(0, index);
        this.localName = this.name.substring(index + 1); 
      }
    }
    String trimStr = avList[1].getStringValue();
    if ((trimStr != null) && trimStr.equalsIgnoreCase("false"))
      trim = false;

    return null;
  }


  public void emitStart(JspEmitState st)
  {
    // Fragment attributes emit nothing here, because their body is written by emitTagBody.
    if ((body != null) && (!isFragment))
    {
      /* A body made of a single template text is emitted
       * directly as a String.
       */
      if (body.size() == 1)
      {
        // A body of exactly one text element is assigned straight to the variable, as an EL string
        // or as a quoted literal. templateText is then set, so that emitEnd skips the body buffer.
        JspParseTag tag = (JspParseTag)body.elementAt(0);
      
        String textVal = null;
        if (tag instanceof JspParseTagText) 
        {
          JspParseTagText stag = (JspParseTagText)tag;
          stag.setFromJspAttributeNoEmit();
          if (stag.hasEL())
            textVal = stag.getELString();
          else
            textVal = stag.getString();
          if (textVal != null) 
          {
            templateText = true;
            if (stag.hasEL())
              st.iprintln("String " + getVariableName(st)
                                + " = " + textVal + ";");
            else
              st.iprintln("String " + getVariableName(st)
                                + " = \"" + sanitizeQuotedString(textVal) + "\";");
          }
        }
      }
      // Any other body is captured by pointing out at a new body buffer; emitEnd reads the
      // buffer's text and restores out.
      if (!templateText)
        st.iprintln("out = pageContext.pushBody();");
    }
  }

  public void emitEnd(JspEmitState st)
  {
    if (!isFragment)
    {
      if (body != null)
      {
        if (!templateText)
        {
          st.iprintln("String " + getVariableName(st)
                               + " = " + "((javax.servlet.jsp.tagext.BodyContent)"
                               + "out).getString();");
          st.iprintln("out = pageContext.popBody();");
        }
      }
      else 
      {
        // With no body, the variable is set to the empty string.
        st.println("String " + getVariableName(st) + " = \"\";");
      }
    }
  }

  public String getName()
  {
    return name;
  }

  public String getLocalName()
  {
    return localName;
  }

  public String getJspAttributePrefix()
  {
    return prefix;
  }

  public boolean isTrim()
  {
    return trim;
  }

  /**
   * The name is taken from the emit state on the first call and reused afterwards, so emitStart,
   * emitEnd and the parent element all print the same variable.
   */
  public String getVariableName(JspEmitState st)
  {
    if (varName == null)
      varName = st.nextJspAttributeVariableName();
    return varName;
  }

  /**
   * The body must be non-empty; the method returns the first element's text only when that element
   * is template text, otherwise null.
   */
  public String getTextString()
  {
    JspParseTag tag = (JspParseTag)body.elementAt(0);
    if (tag instanceof JspParseTagText) 
    {
      JspParseTagText stag = (JspParseTagText)tag;
 
      stag.setFromJspAttributeNoEmit();
      return stag.getString();
    }
    return null;
  }


  /**
   * A text element is left-trimmed only when it is first in the body and right-trimmed only when
   * it is last, so a lone text element gets both. Text in the middle, and non-text elements at the
   * ends, stay as they are.
   */
  public void validateTagParse(JspParseState st)
    throws JspParseException
  {
    if (trim)
    {
      int max = body.size();
      for (int i=0; i<max; i++)
      {
        JspParseTag tag = (JspParseTag)body.elementAt(i);
        if (tag instanceof JspParseTagText) 
        {
          if (i == 0)
          {
            ((JspParseTagText)tag).ltrim();
          }
          if (i == max-1)
          {
            ((JspParseTagText)tag).rtrim();
          }
        }
      }
    }
  }


  /**
   * Prints the declaration, then generates the fragment against the tag variable of the parent,
   * which is cast to JspRTTag. It writes the body into the fragment's output and then closes the
   * fragment.
   */
  private void emitJspFragment(JspEmitState st) throws JspEmitException
  {
    st.iprint("javax.servlet.jsp.tagext.JspFragment " + 
              getVariableName(st) 
              + " = ");
    JspFragment frag = generateJspFragment(st, ((JspRTTag)parent).getTagVarName());
    st.println(";");
    super.emitTagBody(frag.getOut());
    // close out current fragment.
    st.parseState.fragmentSupportClass.closeFragment(frag);
  }

  public void emitTagBody(JspEmitState st) throws JspEmitException
  {
    if (!isFragment)
      super.emitTagBody(st);
    else
      emitJspFragment(st);
  } 
}

/*
 * Writes an element whose name comes from its one name attribute, which may be literal, an
 * expression or EL. Nested attribute tags in jspAttributes are emitted first, so each value sits
 * in its own String variable. emitStart then writes the opening tag with name="value" pairs taken
 * from those variables, and closes it with "/>" when there is no body. emitEnd writes the closing
 * tag only when there is a body.
 */
package oracle.jsp.parse;

import oracle.jsp.util.JspUtil;

public class OpenJspTagElement extends OpenJspTagHandler
{
  private static final String[]     subTags;
  private static final OpenJspAVDesc[] avList;

  static 
  {
    subTags = new String[4];
    avList = new OpenJspAVDesc[] { 
                 new OpenJspAVDesc("name",  11, true) 
               };
  }
  
  public OpenJspTagElement()
  {
    htmlTag = "element";
    // The first instance built fills the shared array with pairs of sub-tag suffix and handler
    // class name.
    if (subTags[0] == null)
    {
      subTags[0] = ":attribute";
      subTags[1] = (attributeTagClass==null ?
        (attributeTagClass = classForName("oracle.jsp.parse.OpenJspTagAttribute")) : attributeTagClass).getName();
      subTags[2] = ":body";
      subTags[3] = (bodyTagClass==null ?
        (bodyTagClass = classForName("oracle.jsp.parse.OpenJspTagBody")) : bodyTagClass) .getName();
    }
  }

  public String[] getSubTags()
  {
      return subTags;
  }

  public boolean allowsBody()
  {
    return true;
  }

  public OpenJspAVDesc[] getAVDescriptions()
  {
    return avList;
  }

  public String validateAttributeList(JspParseState st, OpenJspAVInfo[] avList)
  {
    String name = avList[0].getUnquotedValue();
    // A missing name, or an empty one such as name="", yields an error message.
    if ((name == null) || name.equals(""))
      return JspUtil.format(msgs.getString("empty_attr_expr"),
                            new Object[] {"name"});
    return null;
  }

  public boolean isTagValidInBody(JspParseState st, String tagStr,
                                     Class tagClass, JspParseTag tag)
  {
    return true;
  }
 
  public void addTagToBody(JspParseState st, JspParseTag tag)
    throws JspParseException
  {
    super.addTagToBody(st, tag);
  } 

  public void emitStart(JspEmitState st)
  {
    if (jspAttributes != null)
    {
      for (int i=0; i<jspAttributes.size(); i++)
      {
        OpenJspTagAttribute ta = 
            (OpenJspTagAttribute)jspAttributes.elementAt(i);
        try
        {
          // An emit error on one attribute is caught, and the loop goes on with the next
          // attribute.
          ta.emit(st);
        }
        catch (JspEmitException ex)
        {
      }
    }
    }  
   
    if (hasBody()) 
    {
      st.iprint("out.write(\"<\""
                  + emitName(st,getAV(0)));

      if (jspAttributes != null && jspAttributes.size() > 0)
      { 
        for (int i=0; i<jspAttributes.size(); i++)
        {
          emitElementAttribute(st, (OpenJspTagAttribute)jspAttributes.elementAt(i));
        }
      }
      st.iprintln("\">\");");
    }
    else 
    {
      st.iprint("out.write(\"<\""+
                 emitName(st, getAV(0)));
      if (jspAttributes != null && jspAttributes.size() > 0)
      {
        for (int i=0; i<jspAttributes.size(); i++)
        {
          emitElementAttribute(st, (OpenJspTagAttribute)jspAttributes.elementAt(i));
        }
      }
      st.iprintln("\"/>\");");
    }
  }


  /**
   * In the generated write call, this ends the current literal, adds a space, the name, =, an
   * escaped quote, the attribute's String variable and another escaped quote, and ends with + so
   * the next piece chains on.
   */
  private void emitElementAttribute(JspEmitState st, OpenJspTagAttribute ta) 
  {
    st.iprint("\" "+ta.getName()+"=\\\"\"+" + 
               ta.getVariableName(st) + "+ \"\\\"\"+");
  } 

  public void emitEnd(JspEmitState st)
  {
    if (hasBody())
    {
      st.iprintln("out.write( \"</\""+
                            emitName(st, getAV(0)) +"\">\");");
    }
  }

  /**
   * An EL name becomes its emit string; otherwise the expression text is used, and a literal name
   * already carries its quotes from setValue.
   */
  private String emitName(JspEmitState st, OpenJspAVInfo av)
  {
    if (av.attributeValueHasEL())
      return "+"+JspUtils.getELAttributeEmitString(st,av, false)+"+";
    else
      return "+"+av.getExpression()+"+"; 
  }
  
  static Class attributeTagClass;
  static Class bodyTagClass;

  /**
   * A missing class becomes a NoClassDefFoundError whose cause is the original exception.
   */
  static final Class classForName(String className)
  {
	  try
	  {
	    return Class.forName(className);
	  }
	  catch (ClassNotFoundException e)
	  {
	    throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
	  }
  }
}

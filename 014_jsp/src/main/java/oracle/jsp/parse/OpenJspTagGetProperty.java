package oracle.jsp.parse;

import java.text.MessageFormat;

/**
 * Implements the logic for the &lt;jsp:getProperty&gt; tag.
 */
public class OpenJspTagGetProperty extends OpenJspTagHandler
{

  /**
   * These fields are set by validateAttributeList and read by emitStart, which relies on
   * validation having run first.
   */
  private JspBeanPropertyInfo info;
  private JspBeanInfo bean;

  /**
   * Contains the list of preprocessed tags to be processed inside the
   * body of the &lt;jsp:getProperty&gt; tag.
   */
  private static final String[] subTags =
    { ":attribute", OpenJspTagAttribute.class.getName() };

  /**
   * Attribute list that this jsp tag handles.
   */
  private static final OpenJspAVDesc[] avList =
    {   new OpenJspAVDesc("name", 4, true),
        new OpenJspAVDesc("property", 4, true),
    };


  public OpenJspTagGetProperty()
  {
    super();
    htmlTag = "getProperty";
  }

  public String[] getSubTags()
  {
    return subTags;
  }


  /**
   * This routine determines if the passed tag is allowed inside the body
   * of the &lt;jsp:getProperty&gt; tag. <p>
   * Allowed tags are &lt;jsp:attribute&gt; tag.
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
    if( tclass.equals(OpenJspTagAttribute.class) )
    {
      return true;
    }
    return false;
  }


  /**
   * This routine adds the passed tag to the &lt;jsp:getProperty&gt; tag.
   * It can also determine what to do with non-tag documentation inside the
   * &lt;jsp:getProperty&gt; tag. The routine should either append the
   * tag to the body or throw a JspParseException.
   *
   * @param  st   The jsp parse state.
   * @param  tag  The JspParseTag to handle.
   * @see         OpenJspTag#addTagToBody
   */
  public void addTagToBody(JspParseState st, JspParseTag tag) throws JspParseException
  {
    // Whitespace is ignored; other text is not allowed.
    if (JspUtils.isTagWhitespace(tag) == false)
    {
      // Text that passes the error check, when throwParseException returns false, still falls
      // through and is added to the body.
      if (tag.getClass().equals(oracle.jsp.parse.JspParseTagText.class))
      {
        if (st.throwParseException(new JspParseException(st, msgs.getString("bad_text_inside"))))
        {
          return;
        }
      }
      body.addElement(tag);
    }
  }

  /**
   * This method returns the attribute descriptors for each of the
   * attributes of the &lt;jsp:getProperty&gt; tag.
   *
   * @return        OpenJspAVDesc[]
   * @see           OpenJspAVDesc
   * @see 	  OpenJspTagHandler#getAVDescription
   */
  public OpenJspAVDesc[] getAVDescriptions()
  {
    return avList;
  }

  /**
   * This method performs an extra round of validity checks on the
   * attributes. Specifically,
   * this method is used to verify that the property name value entered
   * the jsp.getProperty tag is valid, and
   * will display errors if it is not.
   *
   * @param  st    The jsp parse state.
   * @param  list  The list of OpenJspAVInfo objects to check.
   * @return       Returns an error message if invalid, else null.
   * @see          OpenJspTagHandler#validateAttributeList
   */
  public String validateAttributeList(JspParseState st, OpenJspAVInfo[] list)
  {


    // list[0] is "name" and list[1] is "property", following the order of avList.
    bean = st.beans.getBeanInfo(list[0].getStringValue());
    if(bean==null)
    {
      return MessageFormat.format(msgs.getString("not_bean"),list[0].getStringValue());
    }
    // The true argument is passed through to getGetProperty unchanged.
    info = bean.getGetProperty (list[1].getStringValue(), true);

    // Runtime Property lookup
    if (info == null)
    {
      // When introspection happens at request time, an unknown property is accepted and resolved
      // at runtime instead.
      if (st.parms.requestTimeIntrospection)
      {
        return null;
      }
      else
      {
        return MessageFormat.format(msgs.getString("bad_bean_prop"),
                                    list[1].getStringValue(),
                                    bean.name);
      }
    }
    // A multi-valued property is rejected, because the emitted code prints a single value.
    if (info.isMultiValue)
    {
      return msgs.getString("bad_get_prop");
    }

    return null;
  }


  /**
   * This method generates the code inside the .java file for the
   * &lt;jsp.getProperty&gt; tag.
   *
   * @param  st  The jsp emit state.
   * @return     Nothing.
   * @see        OpenJspTagHandler#emitStart
   */
  public void emitStart(JspEmitState st)
  {

    // Request-time introspection
    if (st.parms.requestTimeIntrospection)
    {
      // Duplicate beans are looked up by name through pageContext at runtime instead of being
      // referenced as a local variable.
      if (bean.getDuplicateBean() == true)
      {
        st.iprintln("out.print(" +
                    "OracleJspRuntime.__jspFindBeanGetPropValue(pageContext, "+
                    getAV(0).getQuotedValue() + ", " +
                    getAV(1).getQuotedValue() +
                    "));");
        return;
      }
      else if (info == null)
      {
        // The bean name is emitted unquoted as a variable reference, and only the property name is
        // quoted.
        st.iprintln("out.print(OracleJspRuntime.__jspGetPropValue(" +
                    getAV(0).getStringValue() + ", " +
                    getAV(1).getQuotedValue() +
                    "));");
        return;
      }
    }

    // This point is reached only with a non-null info, which validation guarantees when
    // introspection is off. A field is read directly, while any other property calls its getter.
    if (info.isField())
    {
      st.iprintln("out.print( " + getAV(0).getStringValue() + "." +
                  info.getName() + ");");
    }
    else
    {
      st.iprintln ( "out.print( " + getAV(0).getStringValue() + "." +
                    info.getName() + "());");
    }
  }

}

/*
 * Handles a doBody element. Validation rejects var together with varReader, and rejects scope
 * given without either of them. The emitted code syncs the context, invokes the body fragment into
 * a StringWriter, or into a null writer when no variable is named, and stores the text under the
 * named page attribute as a String or a StringReader.
 */
package oracle.jsp.parse;

public class OpenJspTagDoBody extends OpenJspTagHandler
{
  private static final OpenJspAVDesc[] avList1 =
    {
      new OpenJspAVDesc("var",         1, false),
      new OpenJspAVDesc("varReader",   1, false),
      scopeDesc
    };

  private String varValue;
  private String varReaderValue;

  public OpenJspTagDoBody()
  {
    htmlTag = "doBody";
  }

  public boolean allowsBody()
  {
    return false;
  }

  /**
   * Returns an error message followed by the tag name, or null when the attributes are valid. For
   * example, var with varReader fails, and scope alone fails.
   */
  public String validateAttributeList(JspParseState st, OpenJspAVInfo[] avList)
  {
    this.varValue = avList[0].getStringValue();
    this.varReaderValue = avList[1].getStringValue();
    if ((varValue != null) && (varReaderValue != null))
      return msgs.getString("cannot_Specify_var_and_varReader") + htmlTag;
    else {
      String scopeAttr = avList[2].getStringValue();
      if ((scopeAttr != null) && 
           (varValue == null) && 
           (varReaderValue == null))
        return msgs.getString("NoScope_For_NullVarVarReader") + htmlTag;
   }
   return null;
  }

  public void emitStart(JspEmitState st)
  {
    st.iprintln("((oracle.jsp.runtime.OracleJspContextWrapper) this.jspContext).syncVariableBeforeFragment();");
    if ((varReaderValue == null) && 
         (varValue == null))
      st.iprintln("_jspFragWriter = null;");
    else
      st.iprintln("_jspFragWriter = new java.io.StringWriter();");
    st.iprintln("if (getJspBody() != null) ");
    st.indent();
    st.iprintln("getJspBody().invoke(_jspFragWriter);");
    st.undent();
    if ((varReaderValue != null) || (varValue != null))
    {
      // scopeDesc is at index 2. When it is absent, setAttribute gets only the name and the value,
      // and no scope argument.
      String scopeAttr = getAV(2).getStringValue();
      st.iprintln("pageContext.setAttribute(");
      if (varReaderValue != null)
      {
        st.print("\"" + varReaderValue + "\"");
        st.print(", new java.io.StringReader(_jspFragWriter.toString())");
      }
      else
      {
        st.print("\"" + varValue + "\"");
        st.print(", _jspFragWriter.toString()");
      }
      if (scopeAttr != null)
      {
        st.print(", ");
        st.print(JspUtils.scopeStrToPageContextStr(scopeAttr));
      }
      st.println(");");
    }
  }

  public OpenJspAVDesc[] getAVDescriptions()
  {
    return avList1;
  }
}

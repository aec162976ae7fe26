/*
 * Handles the invoke action, which runs a named JSP fragment. validateAttributeList stores var and
 * varReader in fields and rejects bad combinations. emitStart later reads those fields to decide
 * whether the generated code captures the fragment output in a StringWriter and stores it in a
 * page context attribute, as a String or as a StringReader. Only attribute child tags are valid in
 * the body; their class, like the text-tag class, is loaded by name on first use and cached in
 * static fields.
 */
package oracle.jsp.parse;

public class OpenJspTagInvoke extends OpenJspTagHandler {
   /**
    * Fixed order relied on by index below: 0 fragment, 1 var, 2 varReader, 3 the shared scope
    * descriptor.
    */
   private final static OpenJspAVDesc avList1[] = {new OpenJspAVDesc("fragment", 
                                                                     11, 
                                                                     true), 
                                                   new OpenJspAVDesc("var", 
                                                                     1, 
                                                                     false), 
                                                   new OpenJspAVDesc("varReader", 
                                                                     1, 
                                                                     false), 
                                                   scopeDesc};

   /**
    * Shared table pairing the attribute child-tag suffix with its handler class name; filled by
    * the first instance.
    */
   private final static String subTags[] = new String[2];

   /**
    * Set by validateAttributeList and read by emitStart, so validation must run first; null when
    * the attribute is absent.
    */
   private String varValue;

   private String varReaderValue;

   static Class attributeClass;
   static Class textClass;

    {
        htmlTag = "invoke";

        if (subTags[0] == null) {
            subTags[0] = ":attribute";
            subTags[1] = ((attributeClass != null) ? attributeClass : (attributeClass = loadClass("oracle.jsp.parse.OpenJspTagAttribute"))).getName();
        }

    }

   public String[] getSubTags() {
      return subTags;
   }

   public boolean allowsBody() {
      return true;
   }

   public boolean isTagValidInBody(JspParseState st, String name, 
                                   Class tagClass, JspParseTag tag) {
      // Only the exact attribute tag class is valid body content; any other class, subclasses
      // included, is rejected.
      if (tagClass.equals((attributeClass != null) ? attributeClass : 
                          (attributeClass = loadClass("oracle.jsp.parse.OpenJspTagAttribute")))) {
         return true;
      } else {
         return false;
      }
   }

   public void addTagToBody(JspParseState st, 
                            JspParseTag tag) throws JspParseException {
      if (JspUtils.isTagWhitespace(tag) == true)
         return;

      // A text tag is reported; if throwParseException returns false, the text tag still falls
      // through and is added to body.
      if (tag.getClass().equals((textClass != null) ? textClass : 
                                (textClass = loadClass("oracle.jsp.parse.JspParseTagText"))))
          if (st.throwParseException(new JspParseException(st, 
                                                         msgs.getString("bad_text_inside"))))
              return;

      body.addElement(tag);
   }

   // Validates var, varReader, scope
   public String validateAttributeList(JspParseState st, 
                                       OpenJspAVInfo[] avList) {
      varValue = avList[1].getStringValue();
      varReaderValue = avList[2].getStringValue();

      // var and varReader are mutually exclusive; the message names the tag by appending htmlTag.
      if ((varValue != null) && (varReaderValue != null)) {
         return msgs.getString("cannot_Specify_var_and_varReader") + 
                htmlTag;
      }

      String scopeVal = avList[3].getStringValue();

      // A scope is meaningful only when a variable is stored, so scope without var or varReader is
      // rejected.
      if ((scopeVal != null) && (varValue == null) && 
          (varReaderValue == null)) {
         return msgs.getString("NoScope_For_NullVarVarReader") + 
                htmlTag;
      }

      return null;
   }

   public void emitStart(JspEmitState st) {
      // sync the context variables before the fragment is invoked
      st.iprintln("((oracle.jsp.runtime.OracleJspContextWrapper) this.jspContext).syncVariableBeforeFragment();");

      String fragName = null;

      // The fragment name is known at translation time only as a plain value or as an attribute
      // tag holding only template text; otherwise fragName stays null and no invoke call is
      // emitted.
      if (getAV(0).isJspAttribute()) {
         OpenJspTagAttribute tag = getAV(0).getJspAttributeNode();

         if (tag.onlyTemplateText)
            fragName = tag.getTextString();
      } else {
         fragName = getAV(0).getUnquotedValue();
      }

      // invoke receives a null writer when no variable is requested; otherwise output is captured
      // for the attribute set below.
      if ((varReaderValue == null) && (varValue == null)) {
         st.iprintln("_jspFragWriter = null;");
      } else {
         st.iprintln("_jspFragWriter = new java.io.StringWriter();");
      }

      st.indent();

      if (fragName != null) {
         // Calls the generated getter that JspUtils.getterMethod names for the fragment, then
         // invokes it with the writer chosen above.
         st.iprintln(JspUtils.getterMethod(fragName) + "()" + 
                     ".invoke(_jspFragWriter);");
      }

      st.undent();

      if ((varReaderValue != null) || (varValue != null)) {
         String scopeAttr = getAV(3).getStringValue();

         // Set the variable in the page context
         st.iprintln("pageContext.setAttribute(");

         // The attribute name is written as a literal after the open parenthesis printed above;
         // varReader wraps the captured text in a StringReader, and var stores the String itself.
         if (varReaderValue != null) {
            st.print("\"" + varReaderValue + "\"");
            st.print(", new java.io.StringReader(_jspFragWriter.toString())");
         } else {
            st.print("\"" + varValue + "\"");
            st.print(", " + "_jspFragWriter.toString()");
         }

         // Without scope the two-argument setAttribute is emitted; with scope, JspUtils turns the
         // scope name into a PageContext scope expression.
         if (scopeAttr != null) {
            st.print(", ");
            st.print(JspUtils.scopeStrToPageContextStr(scopeAttr));
         }

         st.println(");");
      }
   }

   public OpenJspAVDesc[] getAVDescriptions() {
      return avList1;
   }
    
    /**
     * Rethrows a missing class as NoClassDefFoundError with its cause, so callers need no checked
     * exception handling.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException ex)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}

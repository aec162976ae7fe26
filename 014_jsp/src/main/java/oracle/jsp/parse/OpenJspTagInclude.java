/*
 * Handles the include action while a JSP page is translated. The parser asks it which child tags
 * may appear in its body and hands those tags to it, and the attribute check records the flush
 * flag. emitStart then writes Java source that builds a URL string, extends it with the collected
 * parameter names and values through OracleJspRuntime.genPageUrl when there are any, and calls
 * pageContext.include. The class objects for the allowed child tags are loaded by name on first
 * use and cached in static fields shared by all instances. validateAttributeList must run before
 * emitStart, because emitStart prints the flush value that it stores.
 */
package oracle.jsp.parse;

public class OpenJspTagInclude extends OpenJspTagHandler {
   /**
    * Descriptors in a fixed order: index 0 is page and index 1 is flush, which getAV(0) and
    * avList[1] below rely on.
    */
   private final static OpenJspAVDesc avList1[] = {new OpenJspAVDesc("page", 
                                                                     11, 
                                                                     true), 
                                                   new OpenJspAVDesc("flush", 
                                                                     2, 
                                                                     false)};

   /**
    * Pairs of a child-tag suffix and the class name of the tag that handles it; static, so the
    * first instance fills it and getSubTags hands the same array to every caller.
    */
   private final static String subTags[] = new String[6];
   /**
    * Stays false unless flush is given and equals "true" ignoring case, e.g. "TRUE" gives true but
    * "yes" gives false.
    */
   private boolean flush = false;

   static Class pluginParamClass;

   static Class attributeClass;

   static Class bodyClass;
   static Class textClass;

    {
        htmlTag = "include";

        // The null check on the first slot makes only the first construction fill the table; later
        // instances reuse it.
        if (subTags[0] == null) {
            subTags[0] = ":param";
            subTags[1] = ((pluginParamClass != null) ? pluginParamClass : (pluginParamClass = loadClass("oracle.jsp.parse.OpenJspTagPluginParam"))).getName();

            subTags[2] = ":attribute";
            subTags[3] = ((attributeClass != null) ? attributeClass : (attributeClass = loadClass("oracle.jsp.parse.OpenJspTagAttribute"))).getName();

            subTags[4] = ":body";
            subTags[5] = ((bodyClass != null) ? bodyClass : (bodyClass = loadClass("oracle.jsp.parse.OpenJspTagBody"))).getName();
        }

    }

   public String[] getSubTags() {
      return subTags;
   }

   public boolean isTagValidInBody(JspParseState st, String name, 
                                   Class tagClass, JspParseTag tag) {
      // A child is accepted only if its class is exactly one of the three cached classes;
      // Class.equals rejects subclasses.
      if (!tagClass.equals((pluginParamClass != null) ? pluginParamClass : 
                           (pluginParamClass = loadClass("oracle.jsp.parse.OpenJspTagPluginParam"))) && 
           !tagClass.equals((attributeClass != null) ? attributeClass : 
                            (attributeClass = loadClass("oracle.jsp.parse.OpenJspTagAttribute"))) && 
           !tagClass.equals((bodyClass != null) ? bodyClass : (bodyClass = loadClass("oracle.jsp.parse.OpenJspTagBody")))) {
         return false;
      }

      return true;
   }

   public void addTagToBody(JspParseState st, 
                            JspParseTag tag) throws JspParseException {
      // Whitespace-only tags are dropped so they never reach body, which emitUrl later walks.
      if (JspUtils.isTagWhitespace(tag) == true)
         return;

      if (tag.getClass().equals((textClass != null) ? textClass : 
                                (textClass = loadClass("oracle.jsp.parse.JspParseTagText")))) {
         // Text tags never reach body: whether throwParseException returns true or false, control
         // leaves without entering the else branch.
         if (st.throwParseException(new JspParseException(st, 
                                                         msgs.getString("bad_text_inside")))) {
            return;
         }
      } else {
         body.addElement(tag);
      }
   }

   public OpenJspAVDesc[] getAVDescriptions() {
      return avList1;
   }

   public String validateAttributeList(JspParseState st, 
                                       OpenJspAVInfo[] avList) {
      String s;

      // Only flush is inspected here; returning null reports no error.
      s = avList[1].getStringValue();

      if (s != null) {
         flush = s.equalsIgnoreCase("true");
      }

      return null;
   }

   public void emitStart(JspEmitState st) {
      st.iprintln("{");
      st.indent();

      // emitUrl declares the generated local __url that the include call reads; the surrounding
      // braces scope it, so several includes in one method do not clash.
      emitUrl(st);

      st.iprintln("// Include ");
      st.iprintln("pageContext.include( __url," + flush + ");");

      // stop processing the page if the included request was redirected
      st.iprintln("if (pageContext.getAttribute(OracleJspRuntime.JSP_REQUEST_REDIRECTED, PageContext.REQUEST_SCOPE) != null) return;");

      st.undent();
      st.iprintln("}");

      // When source-map generation is on, the current mapping entry is given the Java line where
      // this block ends.
      if (st.parms.gensmap !=0 && st.currentLineInfoMapObj != null) {

          st.currentLineInfoMapObj.javaEndLineNum = st.currentLine;
      }

      st.println("");      
     
   }

   private void emitUrl(JspEmitState st) {
      st.iprint("String __url=");

      // An EL page value goes through the EL helper; any other value is emitted as an expression
      // wrapped in OracleJspRuntime.toStr.
      if (getAV(0).attributeValueHasEL()) {
         st.println(JspUtils.getELAttributeEmitString(st, getAV(0), false) + 
                    ";");
      } else {
         st.println("OracleJspRuntime.toStr(" + getAV(0).getExpression() + 
                    ");");
      }

      int len = body.size();

      // With no body tags the plain URL is used and no genPageUrl call is emitted.
      if (len == 0) {
         return;
      }

      // datastructures used for names and values of the parameters 
        // for passing it to the genPageUrl method from the OracleJspRuntime class
      StringBuffer namesDecl = new StringBuffer();
      namesDecl.append("new String[] {");

      StringBuffer valuesDecl = new StringBuffer();
      valuesDecl.append("new String[] {");

      // if any param tag present, generate the string array for them
      for (int i = 0; i < len; i++) {
         // Each body element is read as a parameter tag whose attribute 0 is the name and
         // attribute 1 the value.
         OpenJspTagPluginParam paramTag = 
            (OpenJspTagPluginParam)body.elementAt(i);

         if (paramTag != null)
            try {
               paramTag.emitJspAttributes(st);
            } catch (JspEmitException e) { }

         // for the names
         namesDecl.append("\"");
         // The name becomes a string literal fixed at translation time, while the value below is
         // evaluated at run time.
         namesDecl.append(paramTag.getAV(0).getStringValue());
         namesDecl.append("\", ");

         // for the values
         if (paramTag.getAV(1).attributeValueHasEL()) {
            // using the getAttribute...
            valuesDecl.append(JspUtils.getELAttributeEmitString(st, 
                                                                paramTag.getAV(1), 
                                                                false));
         } else {
            // expression
            valuesDecl.append("OracleJspRuntime.toStr(");
            valuesDecl.append(paramTag.getAV(1).getExpression());
            valuesDecl.append(")");
         }

         valuesDecl.append(", ");

      }

      // drop the trailing ", "

      // for names
      int newLen = namesDecl.length();
      // Every loop pass appends ", ", and len is at least 1 here, so cutting two characters
      // removes the last separator; e.g. params a and b give new String[] {"a", "b" } .
      namesDecl.setLength(newLen - 2);

      // for values
      newLen = valuesDecl.length();
      valuesDecl.setLength(newLen - 2);

      namesDecl.append(" } ");
      valuesDecl.append(" } ");

      // make a call to the OracleJspRuntime
      st.iprintln("__url=OracleJspRuntime.genPageUrl(__url,request,response," + 
                  namesDecl + "," + valuesDecl + ");");
   }
    
    /**
     * Resolves a class by name and rethrows a missing class as NoClassDefFoundError with the
     * original exception as its cause, so callers need not handle a checked exception.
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

/*
 * Checks and generates Java source for assigning JSP attribute values to bean properties or tag
 * handler attributes. At parse time, checkSetValue rejects constants that cannot be converted to
 * the property type, and mixed EL text on non-trivial types that have no property editor; it
 * reports through the parse state. At emit time, emitSetValue chooses a private emitter based on
 * whether the value is an expression and whether the property is multi-valued, trivial or backed
 * by a property editor. Each emitter builds a right-hand side, and createResult wraps it into a
 * setter call, field assignment, introspection helper call or setDynamicAttribute call printed to
 * the emit state. checkForPropertyEditorClass stores the editor in the shared JspBeanPropertyInfo,
 * which the later steps read.
 */
package oracle.jsp.parse;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.jsp.tagext.TagInfo;

/**
 * Utility class for emitting setProperty code and type conversions
 * 
 */
public class PropertyUtil
{
  private final static String MSG_FILE ="oracle.jsp.parse.LocalStrings";
  /**
   * Loaded once when the class initializes, so a missing bundle fails class initialization rather
   * than a single check.
   */
  private static ResourceBundle msgs = ResourceBundle.getBundle(MSG_FILE);
  /**
   * Fragments of generated runtime EL calls: eval1 + expr + "," + TypeName + eval2 yields
   * "oracle.jsp.runtime.OracleJspRuntime.evaluate(expr,TypeName.class, __ojsp_varRes,null)";
   * eval3/eval4 replace the null mapper with an indexed function mapper.
   */
  private static String eval1 = "oracle.jsp.runtime.OracleJspRuntime.evaluate(";
  private static String eval2 = ".class, __ojsp_varRes,null)";
  private static String eval3 = ".class, __ojsp_varRes, __ojsp_fnmappers[";
  private static String eval4 =  "])";

  /**
   * Sanity check used during parsing
   */
  public static void checkSetValue(OpenJspAVInfo av,
                         JspBeanPropertyInfo pinfo, 
                         JspParseState parseState,
                         Class bean, 
                         String attrName)
    throws JspParseException{

    // Bean form: passing a null tagInfo selects the bundle messages and enables the
    // property-editor conversion branch below.
    checkSetValue(av,pinfo, parseState, null, bean, attrName);

  }   

  /**
   * Sanity check used during parsing
   */
  public static void checkSetValue(OpenJspAVInfo av,
                         JspBeanPropertyInfo pinfo, 
                         JspParseState parseState,
                         TagInfo tagInfo)
    throws JspParseException{

    // Tag form: with a non-null tagInfo, the property-editor lookup before conversion is skipped
    // and error texts name the tag and attribute.
    checkSetValue(av, pinfo, parseState, tagInfo, null, null);

  } 

  /** Sanity check used during parsing. */
  public static void checkSetValue(OpenJspAVInfo av,
                                   JspBeanPropertyInfo pinfo,
                                   JspParseState parseState,
                                   TagInfo tagInfo,
                                   Class bean,
                                   String attrName)
         throws JspParseException 
  { boolean            validEL = false, mixedEL = false;
    String             value;

    // EL counts only when the page enables EL evaluation and the value actually contains EL.
    if (JspUtils.isELEvaluationOn(parseState) && av.attributeValueHasEL()) 
      validEL = true;

    // Dont allow EL expressions that are of mixed type
    if (validEL && JspUtils.isItMixed(av.stringValueElPieces) &&
       !JspUtils.isTrivialType(pinfo.type)) {
      // Text that mixes literal and EL parts (for example "a${x}") can only reach a non-trivial
      // type through a property editor, so one is looked up first.
      PropertyUtil.checkForPropertyEditorClass(bean, attrName, pinfo);
      if (pinfo.propertyEditorClass == null)
        // Specified PropertyEditor not available
        if (parseState.throwParseException
            (new JspParseException(parseState, 
                                   msgs.getString("mixed_el_no_prop"))))
          return;
    }

    // If the attribute is a Jsp attribute
    if (av.isJspAttribute())
      return;

    // Raw attribute text, still quoted for constants; it is replaced later if an editor or a
    // quoted form is needed.
    value = av.getExpression();

    // Multi-valued and array properties cannot take a plain quoted constant, because the emitter
    // iterates over or introspects an array value; only the message differs between the bean and
    // tag cases.
    if (pinfo.isMultiValue || pinfo.type.isArray() )
      if (JspUtils.valueIsQuoted(value) && !validEL) { // quoted Value specified
        if (tagInfo == null)
          // A Jsp expression is needed for property
          if (parseState.throwParseException
              (new JspParseException(parseState,
                                    msgs.getString("need_expr_for_prop"))))
            return;
          else;
        else
          if (parseState.throwParseException
              (new JspParseException(parseState,
                 "Attribute \"" + av.desc.name + "\" of tag " +"\"" +
                  tagInfo.getTagName() + "\"" + " cannot be set with a constant, " +
                  "an expression must be specified.")))
            return;
          else;
      } //if
    

    // A plain runtime expression has no value at translation time, so nothing more can be checked.
    if (av.isExpression() && !validEL) // Expressions without EL are not checked
      return;

    Object val = null;
    
    // For beans, a property editor found for the property converts the unquoted text now; an
    // IntrospectionException is reported through the parse state.
    if (tagInfo == null) {
        // Attribute requires a Reflection API call
        PropertyUtil.checkForPropertyEditorClass(bean, attrName, pinfo);
        if (pinfo.propertyEditorClass != null) {
         value = av.getUnquotedValue();
         try{
          val = JspUtils.getValueFromPropertyEditor(attrName,
                                                    pinfo.type.getName(),
                                                    value,
                                                    pinfo.propertyEditorClass);
         }
         catch(IntrospectionException ive){
           if (parseState.throwParseException
            (new JspParseException(parseState, ive)))
            return;
         }

      }
    }

    // Without an editor, the text is forced into quoted form and handed to convertConstant; a null
    // result means the constant cannot become pinfo.type.
    if (pinfo.propertyEditorClass == null){

      if (!JspUtils.valueIsQuoted(value))
        value = av.getQuotedValue();

      val = JspUtils.convertConstant(value, pinfo.type);
    }

    
    // EL values are resolved at run time, so only a failed conversion of a non-EL value is
    // reported.
    if (val == null && !av.attributeValueHasEL()) // EL values are not checked
      if (tagInfo == null) {
        if (parseState.throwParseException
            (new JspParseException
             (parseState, 
              MessageFormat.format(msgs.getString("no_convert_to_type"), 
                                               pinfo.type.getName()))))
          return;
      }
      else 
        if (parseState.throwParseException
            (new JspParseException
             (parseState, "Unable to convert constant to type " +  
              pinfo.type.getName() + " for attribute " + "\"" + 
              av.desc.name + "\"" + " of tag " +"\"" + 
              tagInfo.getTagName() + "\"" + "."))) 
          return;
        else;
         
  } 

   /**
    * Maps a primitive class to its wrapper class name, for example Integer.TYPE to
    * "java.lang.Integer"; any other class gives null.
    */
   private static String getWrapper(Class type){
      String v = null;
      if (type.equals(Integer.TYPE))
         v= "java.lang.Integer";
      else if (type.equals(Boolean.TYPE))
         v= "java.lang.Boolean";
      else if (type.equals(Short.TYPE))
         v= "java.lang.Short";
      else if (type.equals(Float.TYPE))
         v= "java.lang.Float";
      else if (type.equals(Double.TYPE))
         v= "java.lang.Double";
      else if (type.equals(Long.TYPE))
         v= "java.lang.Long";
      else if (type.equals(Byte.TYPE))
         v= "java.lang.Byte";
      else if (type.equals(Character.TYPE))
         v= "java.lang.Character"; 
      
      return v;
   }

  /** Method used to emit setProperty() call */
  public static void emitSetValue(JspEmitState st, 
                                  JspBeanPropertyInfo pinfo,
                                  OpenJspAVInfo av,
                                  String beanName,
                                  String attrName){

  // Passes a null attribute URI, so a dynamic attribute emitted through this path gets a literal
  // null namespace.
  emitSetValue(st, pinfo, av, beanName, attrName, null);
  }

  /**
   * Only the first piece is inspected: a function piece gives ".class, __ojsp_varRes,
   * __ojsp_fnmappers[N])" with its function number N, anything else gives eval2. The list must
   * hold at least one piece.
   */
  private static String getELEndStr(ArrayList al){

    JspAttributeValuePiece avp = (JspAttributeValuePiece) al.get(0);

    // avp will be either an EL_PIECE or an FUNCTION_PIECE.
    // We only need the function number for function_pieces. 

    if (!(avp == null) && avp.isElFunction){
      return (eval3 + avp.elFunctionNum + eval4); 
    }

    return eval2;

  }


   /** Method used to emit setProperty() call */
  public static void emitSetValue(JspEmitState st, 
                                  JspBeanPropertyInfo pinfo,
                                  OpenJspAVInfo av,
                                  String beanName,
                                  String attrName,
                                  String attrURI)
  { 

    // For expressions this is the expression text; for constants it is replaced below by the
    // quoted or unquoted form.
    String value = av.getExpression();

    // If the value is an expression
    if (av.isExpression()){

      // Built once here and shared by the single-value emitters; the multi-value emitter does not
      // use it.
      StringBuffer elMixedText = generateElMixedText(st, av);

      if (pinfo.isMultiValue)
        emitSetValueMultiValueExpression(st, pinfo, av, beanName, attrName, 
                                      attrURI, value);
      else
         if (pinfo.propertyEditorClass != null)
          emitSetValuePropEditorExpression(st, pinfo, av,
                                           beanName, attrName, attrURI,
                                           value, JspUtils.isBasicType(pinfo.type),
                                           elMixedText);

         else     
          emitSetValueSingleExpression(st, pinfo, av,  
                                    beanName, attrName, attrURI, 
                                    value, JspUtils.isBasicType(pinfo.type), 
                                    elMixedText);
    } //If isExpression

     // If the attribute is a constant value
    else {
      // JSP attribute values are emitted as code without quotes; other constants keep their quotes
      // so they become string literals.
      if (av.isJspAttribute())
        value = av.getUnquotedValue();
      else 
        value = av.getQuotedValue();

      // Trivial types are converted at translation time, with or without an editor; every other
      // type is handed to the runtime introspection helper.
      if (JspUtils.isTrivialType(pinfo.type)){
         if (pinfo.propertyEditorClass != null)
          emitSetValueTrivialPropEditorConstant(st, pinfo, av,  
                                          beanName, attrName, attrURI, 
                                          value, JspUtils.isBasicType(pinfo.type));
         else                             
            emitSetValueTrivialPlainConstant(st, pinfo, av,  
                                          beanName, attrName, attrURI, 
                                          value, JspUtils.isBasicType(pinfo.type));
      }
     else
          emitSetValueSingleNonTrivialConstant(st, pinfo, av,
                                               beanName, attrName, attrURI,
                                              value);

    }

  }  
    
// ==============================================
// Private
// ==============================================


  
  private static void emitSetValueMultiValueExpression(JspEmitState st,
                                                JspBeanPropertyInfo pinfo,
                                                OpenJspAVInfo av,
                                                String beanName,
                                                String attrName,
                                                String attrURI,
                                                String value){

      // The emitted block scopes __a and __i, so several multi-value assignments in one generated
      // method do not redeclare them.
      st.iprintln("{");
      st.indent();
      // With EL, the whole value is evaluated to an array. For element type java.lang.String this
      // prints "java.lang.String[] __a =
      // (java.lang.String[])oracle.jsp.runtime.OracleJspRuntime.evaluate(value,java.lang.String[].class,
      // __ojsp_varRes,null);".
      if (JspUtils.isELEvaluationOn(st) && av.attributeValueHasEL())
      st.iprintln
        (pinfo.type.getName() + "[] __a = " +
         "(" + pinfo.type.getName() +  "[])oracle.jsp.runtime.OracleJspRuntime.evaluate(" + value + "," 
         + pinfo.type.getName() + "[]" + getELEndStr(av.stringValueElPieces) + ";");
      else
      st.iprintln
        (pinfo.type.getName() + "[] __a = " + value + ";");
      st.iprintln("for (int __i = 0; __i < __a.length; __i++) {");
      st.indent();
      // Each element is passed to the indexed setter as (index, element) after conversion to the
      // property type.
      st.iprintln
        (beanName + "." + pinfo.getName() + "( __i, " + 
         convertExpression("__a[__i]", pinfo) + ");");
      st.undent();
      st.iprintln("}");

    st.undent();
    st.iprintln("}");
  } 



  private static void emitSetValueSingleExpression(JspEmitState st,
                                            JspBeanPropertyInfo pinfo,
                                            OpenJspAVInfo av,
                                            String beanName,
                                            String attrName,
                                            String attrURI,
                                            String value,
                                            boolean basicType, StringBuffer elMixedText){
      
      String result = null;
      String modifyString = null;
      boolean introspector = false;

        if (JspUtils.isELEvaluationOn(st) && av.attributeValueHasEL()){

            // Mixed text is already a string concatenation: basic or primitive types convert it,
            // and String or Object targets just cast it.
            if (elMixedText.length()>0){
               if (basicType || pinfo.type.isPrimitive()){
                  modifyString = convertExpression(elMixedText.toString(), pinfo);
               }
               else if (pinfo.type.equals(String.class) 
                       || pinfo.type.equals(Object.class) ){
                  modifyString = "(" + pinfo.type.getName() + ")" + " (" + elMixedText + ")";
               }
			   }
            else {
             String end = getELEndStr(av.stringValueElPieces);

             // Array targets use the runtime introspection helper, which performs the set itself,
             // so introspector is set and createResult emits the call as the statement. A lone
             // function piece uses its own mapper; otherwise a new OracleFunctionMapperImpl is
             // created.
             if (pinfo.type.isArray()){
              String fm = null;

              if (av.stringValueElPieces.size() == 1 &&
                 ((JspAttributeValuePiece)av.stringValueElPieces.get(0)).isElFunction)
                fm = "__ojsp_fnmappers[" + ((JspAttributeValuePiece)av.stringValueElPieces.get(0)).elFunctionNum + "]";
              else
                fm = "new oracle.jsp.el.OracleFunctionMapperImpl()";
              
              modifyString = "OracleJspRuntime.__IntrospectHelper(" + fm + ", __ojsp_varRes, " +  value + ", " + beanName 
                                 + ", \"" +  attrName +"\"" + ", " + st.parms.needToRaiseBeanException + ");";
              introspector = true;
             }
             else if (pinfo.type.isPrimitive())
              modifyString = convertExpression("(" +
                                getWrapper(pinfo.type) +")" +
                                eval1 +
                                value +  "," +  getWrapper(pinfo.type) + end, pinfo);
             else
                 modifyString =  "(" + pinfo.type.getName() + ")" + eval1 + value +
                                 "," + pinfo.type.getName() + end;
         }
        }  // elEvaluationOn 

         else if (pinfo.isMethod() && pinfo.overloaded)
            modifyString = value;

         else
            modifyString = convertExpression(value, pinfo);

         result = createResult(st, pinfo, av, beanName, attrName, attrURI, value,
                               modifyString, introspector);
      
        st.iprintln(result);

  }


  /**
   * Only String properties are handled here; other types fall back to the single-expression
   * emitter. The editor converts the unquoted text at translation time, and the result is
   * evaluated as EL at run time. A line is printed only when EL is on, the value contains EL and
   * the editor produced a value.
   */
  private static void emitSetValuePropEditorExpression(JspEmitState st,
                                            JspBeanPropertyInfo pinfo,
                                            OpenJspAVInfo av,
                                            String beanName,
                                            String attrName,
                                            String attrURI,
                                            String value,
                                            boolean basicType, StringBuffer elMixedText){
      Object val = null;
      String result = null;
      String modifyString = null;

      if (!pinfo.type.equals(String.class)) {
        emitSetValueSingleExpression(st, pinfo, av, beanName, attrName, attrURI,
                                     value, basicType, elMixedText);
        return;
      }

      if (pinfo.propertyEditorClass != null) {
        value = av.getUnquotedValue();
        try{          
          val = JspUtils.getValueFromPropertyEditor(pinfo.getName(),
                                                    pinfo.type.getName(),
                                                    value,
                                                    pinfo.propertyEditorClass);
        }
        catch(Exception e){ }

        // Any conversion failure in the editor was swallowed above and leaves val null.
        if (val != null){
      
          if (JspUtils.isELEvaluationOn(st) && av.attributeValueHasEL()){
 
             String end = getELEndStr(av.stringValueElPieces);

              // Only String properties are emitted here
              if (pinfo.type.equals(String.class)){
                  modifyString = "(" + pinfo.type.getName() + ")"  + eval1 + "\"" + val +
                                  "\"," + pinfo.type.getName() + end;
                  result = createResult(st, pinfo, av,  beanName, attrName, attrURI, value,
                                      modifyString, false);

                  st.iprintln(result);
             }
          }
          
        } 
        
     
    }
  }


  // When the value was transformed using the PropertyEditor class and the
  // property is of a basic type or java.lang.Object, a new instance of that
  // type is created from the converted value and passed to the setter.

  private static void emitSetValueTrivialPropEditorConstant(JspEmitState st,
                                            JspBeanPropertyInfo pinfo,
                                            OpenJspAVInfo av,
                                            String beanName,
                                            String attrName,
                                            String attrURI,
                                            String value,
                                            boolean basicType){
      Object val = null;
      String result = null;
      String modifyString = null;

      if (pinfo.propertyEditorClass != null) {
        value = av.getUnquotedValue();
        try{          
          val = JspUtils.getValueFromPropertyEditor(pinfo.getName(),
                                                    pinfo.type.getName(),
                                                    value,
                                                    pinfo.propertyEditorClass);
        }
        catch(Exception e){ }

        if (val != null){

          // A String property gets the converted value as a quoted literal.
          if (pinfo.type.equals(String.class)){
             modifyString = "\"" + emitConstant(val, pinfo.type) + "\"";
          }

          // Basic and Object types wrap the constant in a constructor, overriding the branch
          // above. For java.lang.Short and value 5 this gives "( new java.lang.Short( (short)
          // 5))".
          if (basicType || pinfo.type.equals(Object.class))
             modifyString = "( new " + pinfo.type.getName() + 
                            "( " + emitConstant(val, pinfo.type) + "))";
          
        } 
        
     }
    result = createResult(st, pinfo, av,  beanName, attrName, attrURI, value,
                          modifyString, false);

      st.iprintln(result);
    }



  private static void emitSetValueTrivialPlainConstant(JspEmitState st,
                                            JspBeanPropertyInfo pinfo,
                                            OpenJspAVInfo av,
                                            String beanName,
                                            String attrName,
                                            String attrURI,
                                            String value,
                                            boolean basicType){
    Object val = null;
    String result = null;
    String modifyString = null;

    // A JSP attribute's text is code, so it goes through convertExpression; other constants are
    // parsed into values by convertConstant.
    if (av.isJspAttribute())
      val = JspUtils.convertExpression(value, pinfo.type);
    else
      val = JspUtils.convertConstant(value, pinfo.type);

    if (val != null){
    // A JSP attribute uses the converted code as is; basic types are boxed with a constructor, for
    // example java.lang.Float 1.5 gives "( new java.lang.Float( (float) 1.5))"; other trivial
    // types emit the literal directly.
    if (av.isJspAttribute())
      modifyString = val.toString();
    else if (basicType)
       modifyString = "( new " + pinfo.type.getName() + "( "
             + emitConstant(val, pinfo.type) + "))";
          else 
             modifyString = emitConstant(val, pinfo.type);
    }  //val != null
    result = createResult(st, pinfo, av,  beanName, attrName, attrURI, value,
                          modifyString, false);

    st.iprintln(result);

  }    

  private static void emitSetValueSingleNonTrivialConstant(JspEmitState st,
                                            JspBeanPropertyInfo pinfo,
                                            OpenJspAVInfo av,
                                            String beanName,
                                            String attrName,
                                            String attrURI,
                                            String value){
    String result = null;
    String modifyString = null; // Used when we have to create an object
    boolean introspector = false;

    // Fragment attributes pass their value through unchanged; anything else is set at run time by
    // __IntrospectHelper(value, bean, "attr", flag), which is emitted as the whole statement.
    if (av.desc.isFragment)
    	modifyString = value;
    else {
     modifyString = "OracleJspRuntime.__IntrospectHelper(" + value + ", " + 
                           beanName + ", \"" + attrName +"\"" + ", " + st.parms.needToRaiseBeanException + ")";
     introspector = true;                       
    }               
    
    result = createResult(st, pinfo, av,  beanName, attrName, attrURI, value,
                          modifyString, introspector);

    st.iprintln(result);
  }

 private static String createResult(JspEmitState st, JspBeanPropertyInfo pinfo,
                                    OpenJspAVInfo av,
                                   String beanName, String attrName,
                                   String attrURI, String value,
                                   String modifyString, boolean introspector){

        String result = null;


     // Dynamic attributes split an optional "prefix:name" form. For attrName "x:size" with URI "u"
     // the output is bean.setDynamicAttribute("u","size",value). Without both a prefix and a URI,
     // the namespace argument is the literal null.
     if (av.isDynamicAttribute()){  

              String attr_uri = "null";
              String attr_name = "";
              String attr_prefix = null;
              String attr_value = null;

             if (attrName.indexOf(':')!=-1){
                int div_loc = attrName.indexOf(':');
                attr_prefix = attrName.substring(0, div_loc-1);
                attr_name = attrName.substring(div_loc + 1);
               }
              else
                attr_name = attrName;

              if (attr_prefix!=null && attrURI!=null) 
                attr_uri = "\""+attrURI+"\"";


              // EL values reuse the prepared right-hand side; everything else is converted from
              // the raw text.
              if( av.attributeValueHasEL() && JspUtils.isELEvaluationOn(st))
                 attr_value = modifyString;

            else attr_value = convertExpression(value, pinfo);
               result = beanName + ".setDynamicAttribute(" 
                                                  + attr_uri + ",\"" +  
                                                  attr_name + "\"" + "," + attr_value + ");";

        }
    else if (introspector)
               result = modifyString + ";";
        else {
           // Setter methods get "bean.name(value);", public fields get "bean.name=value;".
           result = beanName + "." + pinfo.getName();
         if (pinfo.isMethod())
           result += ( '(' + modifyString + ");");
         else  
           result += ("=" + modifyString + ";");

        }

    return result;
 }
      

 /**
  * Builds one Java string expression for mixed EL text: each EL piece becomes a JspUtils evstr
  * evaluation call (with its function mapper index for function pieces), and each text piece
  * becomes a quoted literal, all joined with '+'. Text "a" followed by EL "x" starts with
  * "\"a\"+", then evstr1, "\"x\"" and evstr2. The buffer stays empty unless the pieces are mixed,
  * and callers test its length.
  */
 private static StringBuffer generateElMixedText(JspEmitState st, OpenJspAVInfo av){ 
 	JspAttributeValuePiece avp = null;
 	StringBuffer elMixedText = new StringBuffer();

   if (av.stringValueElPieces != null && av.stringValueElPieces.size() > 0){
    if (JspUtils.isItMixed(av.stringValueElPieces)){
    
       for (int i = 0; i < av.stringValueElPieces.size();i++){
                avp = (JspAttributeValuePiece)(av.stringValueElPieces.get(i));
                
                if (avp.isELPiece())
                  if (avp.isElFunction)
                     elMixedText.append(JspUtils.evstr1 + "\"" + avp.getPiece() + "\"" 
                     + JspUtils.evstr3 + avp.elFunctionNum + JspUtils.evstr4 + "+");

                  else
                    elMixedText.append(JspUtils.evstr1 + "\"" + avp.getPiece() + "\"" 
                     + JspUtils.evstr2 + "+");
                  
                else
                  elMixedText.append("\"" + avp.getPiece() + "\"+");
           }
            // Drops the trailing '+'; the loop ran at least once because the list is non-empty.
            elMixedText.setLength(elMixedText.length()-1);
        }
    }
    return elMixedText;
 }    

  private static String convertExpression(String inValue,
                                          JspBeanPropertyInfo pinfo)
  {
    return JspUtils.convertExpression(inValue, pinfo.type);
  }

  /**
   * Adds casts so that numeric literal text fits byte, short and float targets, and quotes char
   * values; for example Float 1.5 gives "(float) 1.5". Every other type uses toString.
   */
  private static String emitConstant(Object val, Class type){
    String v = "";

    if (type.equals(Byte.TYPE) || type.equals(Byte.class))
        v = "(byte) " + val.toString();
      else if (type.equals(Character.TYPE) || type.equals(Character.class))
       v = "'" + val.toString() + "'";
      else if (type.equals(Float.TYPE) ||  type.equals(Float.class))
        v = "(float) " + val.toString();
      else if (type.equals(Short.TYPE) ||  type.equals(Short.class))
         v = "(short) " + val.toString();
      else if (type.equals(Object.class))
         v = val.toString();
      else v = val.toString();
    return v;
  }

  /**
   * Introspects the bean class and stops at the first property whose name matches ignoring case.
   * An editor class declared on the descriptor is instantiated and its name recorded; otherwise a
   * non-trivial property type gets whatever PropertyEditorManager finds. Exceptions are ignored,
   * and propertyEditorClass is only assigned after a successful lookup or instantiation.
   */
  public static void checkForPropertyEditorClass(Class beanClass, String name,
                                             JspBeanPropertyInfo info)
  {
    Class      propertyEditorClass;
    BeanInfo   binfo;

    try
    { binfo = Introspector.getBeanInfo(beanClass);
      PropertyDescriptor[] props = binfo.getPropertyDescriptors();

      for (int i = 0; i < props.length; i++)
      { if (name.equalsIgnoreCase(props[i].getName()))
        { Class propType;

          if ((propertyEditorClass = props[i].getPropertyEditorClass())!= null)
          { info.editorClassNameFromPD = propertyEditorClass.getName();
            info.propertyEditorClass = 
              (PropertyEditor)propertyEditorClass.newInstance();
          }
          else if (!JspUtils.isTrivialType(propType = props[i].getPropertyType()))
            info.propertyEditorClass = PropertyEditorManager.findEditor(propType);

          break;
        }
      }
    }
    catch (Exception e) { }
  }
}

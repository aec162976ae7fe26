/*
 * Represents one custom-action occurrence during JSP translation and prints the Java source that
 * drives its handler at runtime. The constructor classifies the handler class as a classic Tag,
 * IterationTag, BodyTag or SimpleTag and derives the body rules from the TLD body content. During
 * parsing, validateAttributeList builds TagData and converts TLD variables, getDefinedObjects then
 * merges scripting variables and picks the handler variable name, and validateTagParse resolves
 * setters, so these must run in that order. At emit time emitTagStart, emitTagBody and emitEnd
 * print matching braces, try blocks and loops, with state such as curDepth and pushbody_try_flag
 * carried from start to end. Enclosing JspRTTag instances are found by walking the parent chain,
 * which supplies setParent targets, nesting depth, shadowed variable names and the nearest
 * TryCatchFinally ancestor.
 */
package oracle.jsp.parse;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.jsp.tagext.TagAttributeInfo;
import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagVariableInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class JspRTTag extends OpenJspTagHandler
{
  /**
   * Kind codes stored in tagFlag; they select which start/end skeleton is printed.
   */
  private static final int TAG_TAG            = 1;
  private static final int TAG_ITERATION_TAG  = 2;
  private static final int TAG_BODY_TAG       = 3;
  private static final int TAG_SIMPLE_TAG     = 4;

  /**
   * Chosen in emitTagStart and read again in emitEnd, so the try opened before pushBodyIfNeeded
   * and the finally around popBodyIfNeeded always match for the same tag.
   */
  private boolean pushbody_try_flag=false; //if finallyPopBody==1 set pushbody_try_flag=false;
                                           //else if finallyPopBody==2 set pushbody_try_flag=true;
                                           //else pushbody_try_flag=((tryCatchFinallyFlag) || (tryCatchParentTag!=null));
  private boolean tagrelease_try_flag=false;
 
  /**
   * True when the handler class implements DynamicAttributes; the constructor reports an error if
   * the TLD allows dynamic attributes but this is false.
   */
  private boolean implementsDynamicAttributes = false;

  private TagInfo tagInfo;
  private JspParseState parseState;
  private String  fullTagName;
  /**
   * One descriptor per TLD attribute, extended by addAttributeIfDynamic; index i here matches
   * getAV(i) and propsInfo[i].
   */
  private OpenJspAVDesc[] avDesc;
  private String tagClassName;
  /**
   * Stays null if both class-loading attempts fail, which the constructor reports as a parse
   * error.
   */
  private Class  tagClass;
  private boolean allowsBodyFlag;
  private boolean bodyContentScriptless;
  private int tagFlag;
  /**
   * True when the handler implements TryCatchFinally; the emitted doStartTag through doEndTag code
   * is then wrapped in try/catch/finally that calls doCatch and doFinally.
   */
  private boolean tryCatchFinallyFlag;

  private int tagVarCount;
  /**
   * Local name of the handler in generated code; fixed in the constructor without compile-time
   * reuse or for SimpleTags, otherwise set in getDefinedObjects from the shared sequence id.
   */
  private String tagVarName;
  /**
   * Setter information per avDesc index, filled by getSetProperties; entries stay null for
   * attributes with no value and no jsp:attribute.
   */
  private JspBeanPropertyInfo[] propsInfo;

  /**
   * Handler class name followed by the space-separated names of attributes that have values, e.g.
   * "x.FooTag id value"; it is the sharing key for compile-time reuse and the info string passed
   * to getTagHandler.
   */
  private String  classAttrSetStr;
  /**
   * Stays -1 unless compile-time reuse assigns an id; also used as the index into the classic-tags
   * array when emitting inside a fragment.
   */
  private int tagHandlerSeqIdUsed = -1;

  // # of enclosing tags with same usage (same tag type and same sets of attributes).
  // (such tags share handler if compileTimeTagReuse set to true)
  private int  sameUsageDepth = -1;

  // this tag depth (number of enclosing JspRTTags).
  //this value is passed to releaseTagHandler as the reuse depth
  //this value is used to drop declared variables when returning to a lower depth.
  private Integer curDepth = new Integer(0);
  /**
   * Name of the int variable that receives the doStartTag result; the declaration string declares
   * it once for the generated method.
   */
  protected static final String COMMON_STARTEVAL = "__jsp_tag_starteval";
  protected static final String COMMON_STARTEVAL_DECLARATION = "int "+COMMON_STARTEVAL+";";
  private   String tagStartEvalVarName = COMMON_STARTEVAL;

  /**
   * With reuse the full name is this prefix plus the sequence id, e.g. __jsp_tag_ctru3.
   */
  protected static final String TAG_HANDLER_NAME_CT_REUSE = "__jsp_tag_ctru"; //taghandler name used when compileTimeTagReuse enabled
  /**
   * Name of the array from which fragment code fetches a classic handler by tagHandlerSeqIdUsed.
   */
  protected static final String CLASSIC_TAGS_ARRAY = "__ojsp_classicTags";

  /**
   * Built once from the parsed attributes: literals are unquoted, expressions become
   * TagData.REQUEST_TIME_VALUE, and attributes without a value are absent.
   */
  private TagData tagAttrData;
  // Variables created by the getVariableInfo method of this tag's TagExtraInfo,
  // followed by the converted TLD variables.
  private VariableInfo tagVars[];
  // This is the array of VariableInfo's converted from this tag's TLD TagVariableInfo
  private VariableInfo tagTLDConvertedVars[];

  /**
   * Copy of the parse position taken when attributes are validated.
   */
  private JspParsePosition    savedPos;

  /**
   * Filled by getDefinedObjects: the before list is returned there, the after list (AT_END
   * variables) through getDefinedAfterObjects.
   */
  private OpenJspDefineItem[] beforeObjectsList;
  private OpenJspDefineItem[] afterObjectsList;

  private HashSet tryCatchChildrenTagSet; //it contains tag handler compile-time names, which should be released in try-catch-finally
                                    //(compileTimeTagReleaseReuse optimization)

  private JspRTTag tryCatchParentTag;    //reference to the nearest enclosing TryCatchFinally tag, which created a wrapper try-catch-finally code
                                     //if it's null, there is no such tag
                                     //(compileTimeTagReleaseReuse optimization)

  private boolean isTagFile = false;
  /**
   * Only the tag-file constructor sets this; the delegating constructor leaves it null.
   */
  private String tagFilePath;

  /**
   * Taglib directive URI for the prefix, or for the "#default" entry when no prefix is given; null
   * if the table has no entry.
   */
  private String uri;

  /**
   * Tag-file variant; the tag-file flag is assigned after delegation, so the other constructor
   * only receives it as a parameter.
   */
  public JspRTTag(TagInfo tagInfo, JspParseState parseState, boolean isTagfile,
                  String tagFilePath, String prefix) throws JspParseException
  {
    this(tagInfo, parseState, prefix, isTagfile);
    this.isTagFile = isTagfile;
    this.tagFilePath = tagFilePath;
  } 

// if an oracle specific error occured parsing the .tld file, 
// report it as a parse error for this tag.
  public JspRTTag(TagInfo tagInfo, JspParseState parseState, String prefix, boolean isTagfile) throws JspParseException
  {
    // A TLD entry flagged invalid is reported as a parse error for this tag; construction stops
    // only if throwParseException returns true, otherwise it carries on with the flagged info.
    if (tagInfo instanceof OracleTagInfo)
    {
      if ((((OracleTagInfo)tagInfo).getInvalid()) &&
          (parseState.throwParseException(
             new JspParseException(parseState, "Errors parsing tag :" + tagInfo.getTagName() + " " + (((OracleTagInfo)tagInfo).getErrMsg().toString()))))) return;
    }
  
    this.tagInfo = tagInfo;
    this.parseState = parseState;

    // convert prefix to uri
    if (prefix != null && !prefix.equals("")) {
        this.uri = setTagURI(prefix);
    }
    else 
        this.uri = setTagURI("#default");
        
    // Needs tagInfo assigned above; builds avDesc, which later attribute handling indexes.
    convertAttrDesc();
    htmlTag         = tagInfo.getTagName();
    // Used in error messages, e.g. prefix "c" and tag name "out" give "c:out".
    fullTagName     = prefix+":"+htmlTag;
    tagClassName    = tagInfo.getTagClassName();

    // Tries JspUtils.loadClass first, then the configured class loader; any exception is swallowed
    // so the null check below turns a missing class into a no_tag_class parse error.
    try
    {
      tagClass        = JspUtils.loadClass(tagClassName, parseState);
      if (tagClass == null)
        tagClass      = parseState.parms.classLoader.loadClass(tagClassName);
    } 
    catch (Exception e)
    {
    }

    if ((tagClass == null) &&
        (parseState.throwParseException(new JspParseException(parseState,getMessage("no_tag_class", 
                                  new Object[]{fullTagName, tagClassName})))))
        return;

    // BodyTag is tested before IterationTag because BodyTag extends IterationTag; anything that is
    // none of BodyTag, IterationTag or SimpleTag is treated as a plain Tag. Each interface class
    // is looked up once and cached in its static field.
    if ((bodyTagClass == null?(bodyTagClass = classForName("javax.servlet.jsp.tagext.BodyTag")):bodyTagClass).isAssignableFrom(tagClass))
    {
        tagFlag = TAG_BODY_TAG;
    }
    else if ((iterationTagClass == null?(iterationTagClass = classForName("javax.servlet.jsp.tagext.IterationTag")):iterationTagClass).isAssignableFrom(tagClass))
    {
        tagFlag = TAG_ITERATION_TAG;
    }
    else if ((simpleTagClass == null?(simpleTagClass = classForName("javax.servlet.jsp.tagext.SimpleTag")):simpleTagClass).isAssignableFrom(tagClass))
    {
        tagFlag = TAG_SIMPLE_TAG;
    }
    else
    {
        tagFlag = TAG_TAG;
    }

    // Same cached lookup pattern as above, for DynamicAttributes.
    implementsDynamicAttributes = (dynamicAttributesClass == null?(dynamicAttributesClass = classForName("javax.servlet.jsp.tagext.DynamicAttributes")):dynamicAttributesClass).isAssignableFrom(tagClass);
    if (tagInfo.hasDynamicAttributes() && !implementsDynamicAttributes && ((parseState.throwParseException(new JspParseException(parseState,getMessage("dynamic_attributes_not_implemented", new Object[]{ tagClassName }))))))
        return;

    // Same cached lookup pattern, for TryCatchFinally; with release reuse on, such a tag also
    // collects the shared handler names of its descendants.
    tryCatchFinallyFlag = (tryCatchFinallyClass == null?(tryCatchFinallyClass = classForName("javax.servlet.jsp.tagext.TryCatchFinally")):tryCatchFinallyClass).isAssignableFrom(tagClass);

    //Create tryCatchChildrenTagSet for compileTimeTagReleaseReuse optimization
    if (tryCatchFinallyFlag && parseState.parms.compileTimeTagReleaseReuse) tryCatchChildrenTagSet = new HashSet();

    // EMPTY forbids a body (checked in validateTagParse), TAGDEPENDENT makes the body plain text,
    // and SCRIPTLESS turns on the inherited scriptingDisallowed flag.
    allowsBodyFlag = !tagInfo.getBodyContent().equals("EMPTY");
    bodyIsText = tagInfo.getBodyContent().equals("TAGDEPENDENT");
    bodyContentScriptless = tagInfo.getBodyContent().equals("SCRIPTLESS");
    if (bodyContentScriptless) scriptingDisallowed = true;

    // A SimpleTag may not declare JSP body content; the error stops construction only when
    // throwParseException returns true.
    if (isSimpleTag() && tagInfo.getBodyContent().equals("JSP") &&
        parseState.throwParseException(new JspParseException(parseState,getMessage("simple_not_jsp", new Object[]{tagClassName}))))
      return;

    // Without compile-time reuse (and always for Simple Tags) the handler variable name is fixed here
    if (!parseState.parms.compileTimeTagReuse || isSimpleTag())
    {
      // The name is the prefix plus the parse state's counter, e.g. __jsp_taghandler_7.
      tagVarCount         = parseState.getVarCount();
      tagVarName          = "__jsp_taghandler_" + tagVarCount;
    }
  }

  /**
   * Always false for custom tags.
   */
  protected boolean getScopeSensitive() {
      return false;
  }

  // allow contains an empty tag body
  public boolean allowsBody()
  {
    return true;
  }

  public OpenJspAVDesc[] getAVDescriptions()
  {
          return avDesc;  
  }

  /**
   * Runs once; skips invalid TLD entries and treats a null attribute array as empty. The type code
   * passed to each descriptor depends only on canBeRequestTime, and required/fragment flags are
   * copied from the TLD.
   */
  private void convertAttrDesc()
  {
    if ((tagInfo instanceof OracleTagInfo) && (((OracleTagInfo)tagInfo).getInvalid())) return;
    
    if (avDesc == null)
    {
       TagAttributeInfo[] attrs = tagInfo.getAttributes();
       if (attrs == null) attrs = new TagAttributeInfo[0];
       avDesc = new OpenJspAVDesc[attrs.length];
       for (int i = 0; i < attrs.length; i++)
       {
          int avType;
             if (attrs[i].canBeRequestTime())
                avType = 11;
             else
                avType = 1;
          avDesc[i] = new OpenJspAVDesc(attrs[i].getName(), avType, attrs[i].isRequired(), true, null, attrs[i].isFragment());
       }
    }
  }

  /**
   * Runs once per tag. For each attribute a non-null expression maps to REQUEST_TIME_VALUE, and a
   * quoted literal such as "abc" with its quotes is stored as abc; null values are skipped because
   * Hashtable rejects nulls.
   */
  private void convertAttrData(OpenJspAVInfo avList[])
  {
    if (tagAttrData == null)
    {
       Hashtable attrsTable = new Hashtable();
       for (int i = 0; i < avList.length; i++)
       {
          String attrName = avList[i].desc.name;
          String attrValue = avList[i].getStringValue();
          Object attrObjValue;
          if (attrValue != null)
          {
                if (avList[i].isExpression())
                {
               attrObjValue = TagData.REQUEST_TIME_VALUE;
             }  
             else
             {
                if (JspUtils.valueIsQuoted(attrValue))
                   attrValue = attrValue.substring(1, attrValue.length() - 1);
                attrObjValue = attrValue;  
             }
          }  
          else
             attrObjValue = null;
          if (attrValue != null) attrsTable.put(attrName, attrObjValue);  
       }  
       tagAttrData = new TagData(attrsTable);
    }
  }

  /**
   * Returns null on success or an error message string. It also records the current parse
   * position, adds this tag to the parse state's list of runtime tags, and converts each TLD
   * variable to a VariableInfo for getDefinedObjects.
   */
  public String validateAttributeList(JspParseState st, OpenJspAVInfo[] avList)
  {
    convertAttrData(avList);

    savedPos = new JspParsePosition(st.position);

    st.jspRTTagList.addElement(this);

    TagVariableInfo[] tagTLDVars = tagInfo.getTagVariableInfos();
    if (tagTLDVars == null)
        tagTLDVars = new TagVariableInfo[0];
    
    tagTLDConvertedVars = new VariableInfo[tagTLDVars.length];
    for (int i=0; i < tagTLDVars.length; i++)
    {
        // If specified, NameFromAttribute must reference a literal String attribute;
        // this same literal String value is used to name the variable.
        String nameFromAttr = tagTLDVars[i].getNameFromAttribute();
        String varName;
        if (nameFromAttr != null)
        {
            Object attrValue = tagAttrData.getAttribute(nameFromAttr);
            // name-from-attribute needs a compile-time String, so an attribute that is missing or
            // given as a request-time expression yields the error message instead of a variable.
            if ((attrValue == null) || (attrValue == TagData.REQUEST_TIME_VALUE) || (!(attrValue instanceof String)))
                return "There is no compile-time value for attribute " + nameFromAttr +
                       " for tag " + fullTagName + ", which is required for " +
                       "\"name-from-attribute\" in the corresponding TLD.";
                   
            varName = (String)attrValue;
        }
        else
            varName = tagTLDVars[i].getNameGiven();
        
        tagTLDConvertedVars[i] =
            new VariableInfo(varName,
                             tagTLDVars[i].getClassName(), // Assume it is Fully qualified
                             tagTLDVars[i].getDeclare(),
                             tagTLDVars[i].getScope());
    }
    
    return null;
  }

  /**
   * Requires validateAttributeList to have run, since tagAttrData and tagTLDConvertedVars come
   * from it. Variables from getVariableInfo come first, then the TLD ones; the handler's own
   * define item and the NESTED/AT_BEGIN variables go into the before list, AT_END into the after
   * list.
   */
  public OpenJspDefineItem[] getDefinedObjects() 
  {
    // tagVars are variables we are defining.  At the end we have
    // an array of all variables defined by this taghandler 
    VariableInfo[]  justTagVars  = tagInfo.getVariableInfo(tagAttrData);
    if (justTagVars == null)  // tagInfo might return null
      justTagVars = new VariableInfo[0];
    tagVars = new VariableInfo[justTagVars.length + tagTLDConvertedVars.length];
    System.arraycopy(justTagVars, 0, tagVars, 0, justTagVars.length);
    System.arraycopy(tagTLDConvertedVars, 0, tagVars, justTagVars.length, tagTLDConvertedVars.length);

    Vector beforeList = new Vector();
    Vector afterList = new Vector();

    // classAttrSetStr will be the class name of the tag followed
    // by the names of attributes that have a value set
    classAttrSetStr = tagClassName;
  
    // Names are appended in avDesc order, so two uses of the same class with the same attributes
    // set produce equal keys.
    for (int i=0; i < avDesc.length; i++) {
      OpenJspAVInfo av = getAV(i);
      if (av.valueExists()) {
        classAttrSetStr = classAttrSetStr + " " + avDesc[i].name;
      }
    }

    // Also sets tryCatchParentTag, so it must run before the registration check below.
    sameUsageDepth = determineSameUsageDepth();

    // tagVarName is the name of the variable that will be used for the
    // handler of this tag.  With compileTimeTagReuse (and not a SimpleTag),
    // tags with same usage (tag type and same sets of attributes)
    // share the same tag handler.

    if (parseState.parms.compileTimeTagReuse && !isSimpleTag())
    {
        // The parse state picks the sequence id from the key, class name and same-usage depth, so
        // nested uses of the same key are passed different depths.
        tagHandlerSeqIdUsed = parseState.getTagHandlerSeqIdUsed(classAttrSetStr,
                                                                                    tagClassName, sameUsageDepth);
        tagVarName = TAG_HANDLER_NAME_CT_REUSE + tagHandlerSeqIdUsed;

        // Registers the shared handler with the nearest TryCatchFinally ancestor, whose emitted
        // finally block then calls release on it.
        if ((tryCatchParentTag != null) && (parseState.parms.compileTimeTagReleaseReuse)) {

            //register this shared handler as tryCatchChildrenTagSet to upper TryCatchFinally tag scope
            tryCatchParentTag.tryCatchChildrenTagSet.add(tagVarName);
        }
    }
    else
    {
        // A handler that is not shared is declared as a defined object with scope code 10.
        OpenJspDefineItem def = new OpenJspDefineItem(tagVarName, tagClassName);
        def.setScope(10);
        beforeList.addElement(def);
    }

    if (tagVars != null)
    {
        for (int i = 0; i < tagVars.length; i++)
        {
           // Only variables marked declare whose class can be loaded are defined; NESTED goes
           // before with code 10, AT_BEGIN before with code 1, AT_END after with code 1, and any
           // other scope is ignored.
           if (tagVars[i].getDeclare() && JspUtils.loadClass(tagVars[i].getClassName(), parseState) != null)
           {
      OpenJspDefineItem def = new OpenJspDefineItem(tagVars[i].getVarName(), tagVars[i].getClassName());
      switch (tagVars[i].getScope())
      {
          case VariableInfo.NESTED:def.setScope(10);
                                   beforeList.addElement(def);
                                   break;
          case VariableInfo.AT_BEGIN:def.setScope(1);
                                     beforeList.addElement(def);
                                     break;
          case VariableInfo.AT_END:  def.setScope(1);
                                     afterList.addElement(def);
                                     break;
          default:
                                     break;
      }
        }
        }
    }

    beforeObjectsList = new OpenJspDefineItem[beforeList.size()];
    beforeList.copyInto(beforeObjectsList);

    afterObjectsList = new OpenJspDefineItem[afterList.size()];
    afterList.copyInto(afterObjectsList);
    return beforeObjectsList;
  }


  /**
   * Reports a body on an EMPTY tag, then resolves the setters used by the emit methods.
   */
  public void validateTagParse(JspParseState st) throws JspParseException
  {
    if ((!allowsBodyFlag) && (hasBody()) &&
        st.throwParseException(new JspParseException(st, getMessage("no_slash", new Object[]{getTagName()}))))
      return;
    getSetProperties();
  }

  /**
   * Tag-dependent body text becomes one child text node with escaping turned off, so it is emitted
   * verbatim.
   */
  public void validateTextBody(JspParseState st, String bodyText) throws JspParseException
  {
    JspParseTagText tTag  = new JspParseTagText(this);
    tTag.setEscapeEnabled(false);
    tTag.addLine(bodyText);
    body.addElement(tTag);
  }

  public OpenJspDefineItem[] getDefinedAfterObjects()
  {
    return afterObjectsList;
  }


  /**
   * For each variable of the given scope, declare prints "Class name = null;" under the rules
   * below and sync prints an assignment from pageContext.findAttribute. curDepth is refreshed for
   * every matching variable so declaredVars records the depth of this tag.
   */
  private void emitDeclarationAndSync(JspEmitState emitState,
                                      int scope, boolean declare, boolean sync)
  {
        if (tagVars != null)
        {
                for (int i = 0; i < tagVars.length; i++)
                {
                        if (tagVars[i].getScope() == scope)
                        {
                           String className = tagVars[i].getClassName();
                                   String varName = tagVars[i].getVarName();

                                   curDepth = determineCurDepth();

          if (declare && (tagVars[i].getDeclare()))
                {
                      boolean hasParSameVar = hasParentWithSameVar(varName);

                                        // AT_BEGIN variables are declared once, only when not
                                        // already declared at the current emit and not defined by
                                        // any enclosing custom tag; the recorded depth lets
                                        // emitEnd forget them when unwinding.
                                        if (scope == VariableInfo.AT_BEGIN && (!emitState.declaredVars.containsKey(varName)) && 
                                                                  (!hasParSameVar)) 
                                        {

                                                //so we dont want to declare for each iteration.
                                                emitState.iprintln(className + " " + varName + " = null;");

                                                emitState.declaredVars.put(varName, curDepth);
                                        }
                                        // NESTED variables live inside this tag's block, so they
                                        // are not recorded, only suppressed when an ancestor
                                        // defines the same name.
                                        if (scope == VariableInfo.NESTED && !hasParSameVar)
                                        {
                                                emitState.iprintln(className + " " + varName + " = null;");
                                        }
                                        // AT_END variables are checked only against declaredVars,
                                        // not against ancestors.
                                        if ((scope == VariableInfo.AT_END) &&
                                            (!emitState.declaredVars.containsKey(varName)))
                                        {
                                                emitState.iprintln(className + " " + varName + " = null;");
                                                emitState.declaredVars.put(varName,curDepth);
                                        }


                                }

                                // For a variable item of class String this prints: item = (String)
                                // pageContext.findAttribute("item");
                                if (sync)
                                {
                                                emitState.iprintln(varName + " = (" + className + ")"
                                                + " pageContext.findAttribute(" + "\"" + varName + "\"" + ");");
                                }
                        }
                }
        }
  }

  /**
   * SimpleTag bodies are emitted as a JspFragment; other kinds use the inherited inline body
   * emission.
   */
  public void emitTagBody(JspEmitState emitState) throws JspEmitException
  {
    if (isSimpleTag()){
        emitSimpleTagBody(emitState);
        return;
    }
    super.emitTagBody(emitState);
  }

  /**
   * Opens the handler's code block and everything up to the body; each brace, try and do it opens
   * is closed by emitEnd using the same flags, so the two must stay in step.
   */
  public void emitTagStart(JspEmitState emitState) throws JspEmitException
  {
    // declaredVars is shared by every tag in the same emit state and created on first use.
    if (emitState.declaredVars == null)
        emitState.declaredVars = new Hashtable();
        
    curDepth = determineCurDepth();
    
    if (isSimpleTag()){
        emitSimpleTagStart(emitState);
        return;
    }

    // Try-finally handling for push/pop: combination of parse time setting (parms.finallyPopBody) and enclosing TryCatchFinally tags.
    if (emitState.parms.finallyPopBody == 1) pushbody_try_flag=false; //try-finally block disabled.
    else if (emitState.parms.finallyPopBody == 2) pushbody_try_flag=true; //try-finally block enabled.
    else pushbody_try_flag=((tryCatchFinallyFlag) || (tryCatchParentTag!=null)); //default behaviour - enable try-finally if inside the tryCatchFinally tag (and onwards) 

    // AT_BEGIN variables are declared before the opening brace so they remain visible after the
    // tag's block closes.
    emitDeclarationAndSync(emitState, VariableInfo.AT_BEGIN,  true,  false);
    emitState.iprintln("{");
    emitState.indent();

    // With compile-time reuse the handler variable already exists and only needs pageContext;
    // otherwise a handler is fetched from the runtime pool keyed by class and classAttrSetStr.
    if (emitState.parms.compileTimeTagReuse)
    {
        //setPageContext for compileTimeTagReuse (not for fragments)
        if (!emitState.isFromFragment()) emitState.iprintln(tagVarName + ".setPageContext(pageContext);");
    }
    else
    {
        String  jspInfo = classAttrSetStr;

        emitState.iprintln(tagClassName + " " + tagVarName + "=" + "("
                           + tagClassName + ")" + "OracleJspRuntime.getTagHandler(pageContext,"
                           + tagClassName + ".class," + "\""
                           + jspInfo + "\"" + ");");

    }

    if (tagrelease_try_flag){
        emitState.iprintln("try {");
        emitState.indent();
    }

    JspRTTag parentRTTag;

    parentRTTag = getRTParentTag();

    // When reducing service-method size, the parent and attribute setup is moved into a private
    // helper method; otherwise it is printed inline.
    if (emitState.parms.reduceServiceMethodSize &&
        emitState.isFromService()) {
        generateHelperMethods(emitState, parentRTTag);
    } else  //dump everything at service method
    {
        // Inside a fragment class, classic handlers are taken from the shared array at
        // tagHandlerSeqIdUsed, and with reuse the fragment's pageContext is set again.
        if (emitState.parseState.classicTagsInFragmentClass &&
            emitState.isFromFragment())
        {
            emitState.iprintln(tagClassName + " " + tagVarName + " = (" + 
                               tagClassName + ") " + CLASSIC_TAGS_ARRAY +
                               "[" + tagHandlerSeqIdUsed + "];");

            if (emitState.parms.compileTimeTagReuse)
            { 
                //restore pageContext for compileTimeTagReuse
                emitState.iprintln(tagVarName + ".setPageContext(pageContext);");
            }
        }
        
        // A SimpleTag parent is wrapped in TagAdapter because a classic setParent takes a Tag.
        if (parentRTTag == null) {
            emitState.iprintln(tagVarName + ".setParent(null);");
        }
        else if (parentRTTag.isSimpleTag())
            emitState.iprintln(tagVarName + ".setParent( new javax.servlet.jsp.tagext.TagAdapter((javax.servlet.jsp.tagext.SimpleTag) " + parentRTTag.tagVarName + "));");
        else
            emitState.iprintln(tagVarName + ".setParent(" + parentRTTag.tagVarName + ");");

        // emit the jsp:attribute values and the attribute setters
        emitJspAttributes(emitState);

        // Attribute setters follow the jsp:attribute values, which are emitted first so the
        // setters can use them.
        for (int i=0; i < avDesc.length; i++)
        {
            OpenJspAVInfo av = getAV(i);
            if (av.valueExists())
            {
                PropertyUtil.emitSetValue(emitState, propsInfo[i], av, tagVarName, av.desc.name, getTagURI());
            }
        }

        // NESTED variables are declared inside the block, before the try so the catch and finally
        // can see the same scope.
        emitDeclarationAndSync(emitState, VariableInfo.NESTED,  true,  false);
        // This try is closed in emitEnd with catch(Throwable) calling doCatch and finally calling
        // doFinally.
        if (tryCatchFinallyFlag){
            emitState.iprintln("try {");
            emitState.indent();
        }

        emitState.iprintln(tagStartEvalVarName + "=" + tagVarName + ".doStartTag();");
    }


    // A plain Tag has no body loop, so its AT_BEGIN and NESTED variables are synced once right
    // after doStartTag.
    if (tagFlag == TAG_TAG)
    {
      emitDeclarationAndSync(emitState, VariableInfo.AT_BEGIN,  false,  true);
      emitDeclarationAndSync(emitState, VariableInfo.NESTED,  false,  true);
    }

    // The body runs only when the start result allows it; the brace opened here is closed in
    // emitEnd.
    if (tagFlag == TAG_BODY_TAG && hasBody())
    {
      emitState.iprintln("if (OracleJspRuntime.checkStartBodyTagEval("+tagStartEvalVarName+"))");
      emitState.iprintln("{");
      emitState.indent();
    }

    if (tagFlag == TAG_TAG && hasBody())
    {
        emitState.iprintln("if (OracleJspRuntime.checkStartTagEval("+tagStartEvalVarName+"))");
        emitState.iprintln("{");
        emitState.indent();
    }

    if (tagFlag == TAG_ITERATION_TAG && hasBody())
    {
        emitState.iprintln("if (OracleJspRuntime.checkStartTagEval("+tagStartEvalVarName+"))");
        emitState.iprintln("{");
        emitState.indent();
    }

    // Pushes a BodyContent writer when the start result asks for buffering; with the try flag it
    // is guarded so popBodyIfNeeded runs in a finally.
    if ( tagFlag==TAG_BODY_TAG && hasBody() ) {

        if (pushbody_try_flag){
            emitState.iprintln("try {");
            emitState.indent();
        }

        emitState.iprintln("out=OracleJspRuntime.pushBodyIfNeeded(pageContext,"+tagVarName+","+tagStartEvalVarName+",out);");

        // For static text in bytes, keep __ojsp_s_out in sync with the pushed writer.
        if (emitState.parms.staticTextInBytes) {
            // Only when the page extends the base class named here, the extra writer is defined,
            // and the code is not in a fragment, the byte-output variable is re-pointed at the new
            // out.
            if (("com.orionserver.http.OrionHttpJspPage".equals(emitState.parms.extend)) && (JspEmitter.isOc4jJspCommonExtraWriterDefined(emitState)) && (!emitState.isFromFragment()))
                emitState.iprintln("__ojsp_s_out = (com.dorbevel.server.http.JspCommonExtraWriter) out;");
        }
    }
    
    // Opens the body loop closed by doAfterBody in emitEnd; variables are synced at the top of
    // each iteration.
    if ((tagFlag == TAG_ITERATION_TAG || tagFlag == TAG_BODY_TAG) && hasBody())
    {
        emitState.iprintln("do {");
        emitState.indent();
        emitDeclarationAndSync(emitState, VariableInfo.AT_BEGIN,  false,  true);
        emitDeclarationAndSync(emitState, VariableInfo.NESTED,  false,  true);
    }

    // Recorded so the next emitEnd can tell whether it returned to a lower depth.
    emitState.prevDepth = curDepth;
  }


  /**
   * Without request-time attributes and without TryCatchFinally the helper returns doStartTag,
   * e.g. __jsp_tag_starteval=H_helper(H); otherwise the helper is void and only sets literal
   * attributes, while the request-time setters and doStartTag stay in the service method. The call
   * is printed first, then output is switched to the helper printer and restored afterwards.
   */
  private void generateHelperMethods(JspEmitState emitState, JspRTTag parentRTTag) throws JspEmitException
  {
      boolean tagContainsExprAttr = false;

      for (int i=0; i < avDesc.length; i++) {
          OpenJspAVInfo av = getAV(i);
          // A jsp:attribute value counts as request-time even without a plain value.
          if ((av.valueExists() && av.isExpression()) || av.isJspAttribute()) {
              tagContainsExprAttr = true;
              break;
          }
      }

      if (!tryCatchFinallyFlag && !tagContainsExprAttr)
      {
          emitState.iprintln(tagStartEvalVarName+"="+getHelperCallString(parentRTTag));
      }
      else
          emitState.iprintln(getHelperCallString(parentRTTag));

      // The helper body is written to a separate printer so it lands outside the service method;
      // restorePrinter below returns to the service output.
      emitState.savePrinter();
      emitState.createHelperPrinter();

      emitState.iprintln("");

      if (!tryCatchFinallyFlag && !tagContainsExprAttr)
      {
          emitHelperSignature(emitState, "int", parentRTTag); 
      }
      else
          emitHelperSignature(emitState, "void", parentRTTag);

      // emit all constant and translation time interpretable tag attributes

      for (int i=0; i < avDesc.length; i++)
      {
          OpenJspAVInfo av = getAV(i);
          if (av.valueExists())
          {
              if (!av.isExpression() && !av.isJspAttribute())
              {
                  PropertyUtil.emitSetValue(emitState, propsInfo[i], av,
                                            "currentTag", av.desc.name, getTagURI());
              }
          }
      }

      // Only the int-returning helper calls doStartTag; the void helper leaves it to the service
      // method.
      if (!tryCatchFinallyFlag && !tagContainsExprAttr)
      {
          emitState.iprintln("return currentTag.doStartTag();");
      }

      emitState.undent();
      emitState.iprintln("}");

      emitState.closeHelperPrinter();
      emitState.restorePrinter();

      // NESTED variables are declared in the service method after the helper call.
      emitDeclarationAndSync(emitState, VariableInfo.NESTED, true,  false);

      if (tagContainsExprAttr)
      {
          // emit all request and page time interpretable tag attributes

          emitJspAttributes(emitState);

          for (int i=0; i < avDesc.length; i++)
          {
              OpenJspAVInfo av = getAV(i);
              if ((av.valueExists() && av.isExpression()) || av.isJspAttribute())
              {
                  PropertyUtil.emitSetValue(emitState, propsInfo[i], av,
                                            tagVarName, av.desc.name, getTagURI());
              }
          }
      }

      if (tryCatchFinallyFlag)
      {
          emitState.iprintln("try {");
          emitState.indent();
      }

      if (tryCatchFinallyFlag || tagContainsExprAttr)
      {
          emitState.iprintln(tagStartEvalVarName+"="+tagVarName+".doStartTag();");
      }
  }

 /**
  * E.g. handler __jsp_taghandler_3 with parent __jsp_taghandler_1 gives
  * "__jsp_taghandler_3_helper(__jsp_taghandler_3, __jsp_taghandler_1);", matching the parameters
  * printed by emitHelperSignature.
  */
 private String getHelperCallString(JspRTTag parentRTTag)
 {
     if (parentRTTag == null)
     {
         return (tagVarName+"_helper("+tagVarName+");");
     }
     else
     {
         return (tagVarName+"_helper("+tagVarName+", "+parentRTTag.tagVarName+");");
     }
 }

 /**
  * Prints the signature and setParent and leaves the method body open and indented;
  * generateHelperMethods closes it.
  */
 private void emitHelperSignature(JspEmitState emitState, String returnType, JspRTTag parentRTTag)
 {
     if (parentRTTag == null)
     {
         emitState.iprint("private "+returnType+" "+tagVarName+"_helper("+tagClassName+" currentTag");
     }
     else
     {
         emitState.iprint("private "+returnType+" "+tagVarName+"_helper("+tagClassName+" currentTag, "+parentRTTag.tagClassName+" parent");
     }

     emitState.iprintln(") throws  java.lang.Exception {"); 
     emitState.indent();
     if (parentRTTag == null) {
         emitState.iprintln("currentTag.setParent(null);");
     }
     else if (parentRTTag.isSimpleTag())
     {
         emitState.iprintln("currentTag.setParent( new javax.servlet.jsp.tagext.TagAdapter((javax.servlet.jsp.tagext.SimpleTag)parent));");
     }
     else
     {
         emitState.iprintln("currentTag.setParent(parent);");
     }
 }


  /**
   * Closes everything emitTagStart opened, in reverse order, then releases the handler and handles
   * AT_END variables.
   */
  public void emitEnd(JspEmitState emitState)
  {
    // When returning to a lower depth, forget the variables
    // declared at deeper levels.
    
    emitState.smapLineInfoNeeded = false;
    curDepth = determineCurDepth();
    // Returning to a shallower depth forgets deeper declarations; e.g. prevDepth 2 and curDepth 0
    // removes every entry recorded at depth 1 or 2, so they are declared again if used later.
    if (curDepth < emitState.prevDepth)
    {
        Enumeration keys = emitState.declaredVars.keys();
        while (keys.hasMoreElements())
        {
            String key = (String) keys.nextElement();
            Integer val = (Integer) emitState.declaredVars.get(key);
            if (val != null && val > curDepth)
                emitState.declaredVars.remove(key);
        }
    }

    if (isSimpleTag()){
        emitSimpleTagEnd(emitState);
        return;
    }

    // Closes the body loop; the body repeats while doAfterBody returns EVAL_BODY_AGAIN.
    if ((tagFlag == TAG_ITERATION_TAG || tagFlag == TAG_BODY_TAG) && hasBody())
    {
      emitState.undent();
      emitState.iprintln("} while ("+tagVarName+".doAfterBody()=="+"javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN"+");");
    }

    // Pops the BodyContent writer pushed in emitTagStart, inside a finally when the try flag is
    // set.
    if (tagFlag==TAG_BODY_TAG && hasBody())
    {

      if (pushbody_try_flag){
          emitState.undent();
          emitState.iprintln("}");
          emitState.iprintln("finally {");
          emitState.indent();
      }

      emitState.iprintln("out=OracleJspRuntime.popBodyIfNeeded(pageContext,out);");

      // For static text in bytes, keep __ojsp_s_out in sync with the popped writer.

      if (emitState.parms.staticTextInBytes) {
          if (("com.orionserver.http.OrionHttpJspPage".equals(emitState.parms.extend)) && (JspEmitter.isOc4jJspCommonExtraWriterDefined(emitState)) && (!emitState.isFromFragment()))
              emitState.iprintln("__ojsp_s_out = (com.dorbevel.server.http.JspCommonExtraWriter) out;");
      }
      
      if (pushbody_try_flag){
          //we popped the bodyContent in finally block. Now close it.
          emitState.undent();
          emitState.iprintln("}");
      }
    }

    // Closes the brace opened by the start-result check in emitTagStart.
    if ((tagFlag == TAG_BODY_TAG || tagFlag == TAG_ITERATION_TAG || tagFlag == TAG_TAG) && hasBody())
    {
        emitState.undent();
        emitState.iprintln("}");
    }
    
  // On SKIP_PAGE a page's service method returns, while tag files and fragments throw
  // SkipPageException instead.
  emitState.iprintln("if ("+tagVarName+".doEndTag()=="+"javax.servlet.jsp.tagext.Tag.SKIP_PAGE"+")");
  emitState.indent();

  if (!parseState.isTagFile() && !emitState.isFromFragment()) 
      emitState.iprintln("return;");
  else
      emitState.iprintln(" throw new javax.servlet.jsp.SkipPageException();");
 
  emitState.undent();

    // AT_BEGIN variables are synced once more after doEndTag.
    emitDeclarationAndSync(emitState, VariableInfo.AT_BEGIN,  false,  true);

    if (tryCatchFinallyFlag) {
        emitState.undent();
        emitState.iprintln("} catch (Throwable th) {");
        emitState.indent();
        emitState.iprintln(tagVarName + ".doCatch(th);");
        emitState.undent();
        emitState.iprintln("} finally {");
        emitState.indent();
        emitState.iprintln(tagVarName + ".doFinally();");

        // Releases each shared handler registered by descendants in getDefinedObjects.
        if (emitState.parms.compileTimeTagReleaseReuse) {
            String tagToRelease;            
            for (Iterator i = tryCatchChildrenTagSet.iterator(); i.hasNext();) {
                tagToRelease = (String) i.next();
                emitState.iprintln(tagToRelease + ".release();");
            }
        }
        
        emitState.undent();
        emitState.iprintln("}");
    }
    
    if (tagrelease_try_flag) {
        emitState.undent();
        emitState.iprintln("}");
    }

    if (tagrelease_try_flag){
        emitState.iprintln("finally {");
        emitState.indent();
    }

    // With reuse, handlers are released only when release reuse is on; otherwise the runtime gets
    // the handler back with depth curDepth+1, e.g. 1 for a top-level tag.
    if (emitState.parms.compileTimeTagReuse) {
        if (emitState.parms.compileTimeTagReleaseReuse) {
                
            //release handler for compileTimeTagReleaseReuse optimization
            emitState.iprintln(tagVarName+".release();");
        }
    } else {
        if (!emitState.parms.reduceTagExtCodeGen)
            emitState.iprintln("OracleJspRuntime.releaseTagHandler(pageContext,"+ tagVarName +","+ (curDepth+1) +");");
    }

    if (tagrelease_try_flag){
        emitState.undent();
        emitState.iprintln("}");
    }


    /* Close the block opened in emitTagStart */
    emitState.undent();
    emitState.iprintln("}");

      // AT_END variables are declared after the block closes and synced from the page context.
      emitDeclarationAndSync(emitState, VariableInfo.AT_END,  true,  true);
    emitState.smapLineInfoNeeded = true;
    
  }

    /**
     * Dynamic attributes are typed as java.lang.Object; other setters are looked up through the
     * bean registry under tagVarName, and a missing setter is reported as bad_bean_prop before
     * value checks.
     */
    private void getSetProperties() throws JspParseException
  {
    propsInfo = new JspBeanPropertyInfo[avDesc.length];
    for (int i = 0; i < avDesc.length; i++)
    {
        OpenJspAVInfo av = getAV(i);
        if (!av.valueExists() && !av.isJspAttribute()) 
            propsInfo[i] = null;
        else
        {
            if(av.isDynamicAttribute()) 
            {
                propsInfo[i] = new JspBeanPropertyInfo(av.desc.name,
                                                       (objectClass == null?(objectClass = classForName("java.lang.Object")):objectClass));
            }
            else 
            {
                propsInfo[i] = parseState.beans.getSetPropertyInfo(tagVarName, avDesc[i].name);
            
                if ((propsInfo[i] == null) && (parseState.throwParseException(new JspParseException(parseState,
                                                                                                    getMessage("bad_bean_prop", new Object[]{avDesc[i].name, tagClassName})))))
                    return;

                PropertyUtil.checkSetValue(av, propsInfo[i], parseState, tagInfo);
            }
        }
    }
  }

  //this routine returns the closest enclosing JspRTTag,
  //skipping other parent tags
  private JspRTTag getRTParentTag()
  {
    // Non-custom parent nodes are skipped.
    JspParseTag cur = parent;
    while (cur != null)
    {
        if (cur instanceof JspRTTag)
       return (JspRTTag) cur;
        cur = cur.parent;
    }
    return null;
  }

    /**
     * Counts JspRTTag ancestors only, e.g. a tag inside two custom tags separated by an HTML
     * element gets 2.
     */
    private Integer determineCurDepth()
    {
        int dep = 0;
        JspParseTag cur = parent;
        while (cur != null) {
          if (cur instanceof JspRTTag) {
              JspRTTag cur_rttag = (JspRTTag)cur;
              dep++;
          }
          cur = cur.parent;
        }
    
        return new Integer(dep);
    }

    /**
     * Checks ancestors' tagVars, which are filled when each ancestor's getDefinedObjects ran.
     */
    private boolean hasParentWithSameVar(String attrName)
    {
        JspParseTag cur = parent;
        while (cur != null)
        {
            if (cur instanceof JspRTTag)
            {
                JspRTTag cur_rttag = (JspRTTag) cur;
                if (cur_rttag.tagVars != null)
                {
                    for (int i = 0; i < cur_rttag.tagVars.length; i++)
                    {
                        if (cur_rttag.tagVars[i].getVarName().equals(attrName))
                            return true;
                    }
                }
            }
            cur = cur.parent;
        }
        return false;
    }
    
  //when compileTimeTagReuse optimization is on, some tags share same handler (if same taghandler classes name
  //and same set of non-null attributes). This routine returns the number of such enclosing tags
  //and records the nearest enclosing TryCatchFinally tag
  //(compileTimeTagReleaseReuse optimization).
    private int determineSameUsageDepth()
  {
    // E.g. a tag with key "x.FooTag a" inside two tags with the same key returns 2; only the first
    // TryCatchFinally ancestor found is kept.
    int         depth = 0;
    JspParseTag cur = parent;
    boolean  foundParentTryCatchFinallyTag = false;

    while (cur != null)
    {
      if (cur instanceof JspRTTag)
      {
        JspRTTag          cur_rttag = (JspRTTag) cur;
        String  otherClassAttrSetStr = cur_rttag.classAttrSetStr;

        if (this.classAttrSetStr.equals(otherClassAttrSetStr))
        {
          depth++;
        }

        //set reference to parent TryCatchFinally tag (if exists)
        if (!foundParentTryCatchFinallyTag && cur_rttag.tryCatchFinallyFlag)
        {
            foundParentTryCatchFinallyTag = true;
            tryCatchParentTag = cur_rttag;
        }
      }

      cur = cur.parent;
    }

    return depth;
  }

  /**
   * Null until validateAttributeList has run.
   */
  public TagData getTagAttrData(){
      return tagAttrData;
  }


    // Formats a message from the resource bundle; usable from a static context.
    public static String getMessage(String msgType, Object[] objs)
    {
        // MessageFormat fills {0}, {1} from objs, e.g. the tag name and class for no_tag_class.
        return MessageFormat.format(msgs.getString(msgType), objs);
    }
    
  public TagInfo getTagInfo()
  {
      return tagInfo;
  }


    public boolean isSimpleTag(){
        return (tagFlag == TAG_SIMPLE_TAG);
    }


    /**
     * A SimpleTag gets a fresh handler each use and is never shared. setParent is printed only
     * when an enclosing custom tag exists, and setJspContext gets the alias map when the tag file
     * defines one.
     */
    public void emitSimpleTagStart(JspEmitState emitState) throws JspEmitException
    {
        emitDeclarationAndSync(emitState, VariableInfo.AT_BEGIN,  true,  false);
        emitState.iprintln("{");
        emitState.indent();

        emitState.iprintln(tagClassName + " " + tagVarName + "=" + "("
                           + tagClassName + ")" +
                           "OracleJspRuntime.getSimpleTagHandler(" + tagClassName + ".class" +
                           ");");

        JspRTTag parentRTTag;

        parentRTTag = getRTParentTag();
        if (parentRTTag != null)
            emitState.iprintln(tagVarName + ".setParent(" + parentRTTag.tagVarName + ");");

        emitJspAttributes(emitState);
        String tagFileAliasVar = null;
        if (isTagFile)
          tagFileAliasVar = emitTagFileAliasMap(emitState);
        // The SimpleTag JspContext is initialized with pageContext
        emitState.iprint(tagVarName);
        if (tagFileAliasVar != null) {
        	emitState.print(".setJspContext(pageContext,");
        	emitState.print(tagFileAliasVar);
        	emitState.println(");");
        }
        else
        	emitState.println(".setJspContext(pageContext);");

        for (int i=0; i < avDesc.length; i++)
        {
            OpenJspAVInfo av = getAV(i);
            if (av.valueExists())
            {
                PropertyUtil.emitSetValue(emitState, propsInfo[i], av, tagVarName, av.desc.name, getTagURI());
            }
        }

    }

    /**
     * doTag runs inside the block; AT_BEGIN is synced there, AT_END after the block closes.
     */
    public void emitSimpleTagEnd(JspEmitState emitState) 
    {
        emitState.iprintln(tagVarName + ".doTag();");

        emitDeclarationAndSync(emitState, VariableInfo.AT_BEGIN,  false,  true);

        emitState.undent();
        emitState.iprintln("}");

        emitDeclarationAndSync(emitState, VariableInfo.AT_END,  true,  true);
    }


    /**
     * An empty body prints no setJspBody call. The fragment expression is printed between
     * "setJspBody(" and ");", then the body is emitted into the fragment's own output and the
     * fragment is closed.
     */
    public void emitSimpleTagBody(JspEmitState emitState) throws JspEmitException
    {
        if (body.size() == 0) return;

        emitState.iprint(tagVarName);
        emitState.print(".setJspBody(");

        JspFragment frag = generateJspFragment(emitState, tagVarName);

        emitState.println(");");
        
        super.emitTagBody(frag.getOut());
        
        // Close the Fragment
        parseState.fragmentSupportClass.closeFragment(frag);
    }

    
    protected String getTagVarName() {
        return tagVarName;
    }

  /**
   * If attributes that use the tag files alias functionality are defined in this tag,
   * then a HashMap is created and emitted for the expected variable scopes and
   * a reference to the new map is returned.  Otherwise null is returned.
   *
   * @param emitState JspEmitState
   * @return String - variable name pointing to new tag file alias map or null if none are defined.
   */
  private String emitTagFileAliasMap(JspEmitState emitState){
      // The map is created on the first aliased variable only; e.g. a TLD variable named x with
      // name-from-attribute var and var="row" emits a put of "x" to "row".
      String aliasMapVar = null;
      boolean aliasExists = false;
      
      final String mapVarSuffix = "_ojsp_aliasMap";
      // get the tag infos for this tag
      TagVariableInfo[] tagVars = tagInfo.getTagVariableInfos();
      if (tagVars == null)
          tagVars = new TagVariableInfo[0];
      
      for(int i=0; i<tagVars.length; i++){
        // determine if there is an aliased attribute
        String nameFromAttr = tagVars[i].getNameFromAttribute();
        if(nameFromAttr != null){
          // determine if we have a value
          String aliasedName = (String) tagAttrData.getAttribute(nameFromAttr);
          // if so, setup the Map if necessary
          if(aliasedName != null){
            if(!aliasExists){
              //setup the map and variable
              emitState.iprint("java.util.HashMap ");
              aliasMapVar = tagVarName + mapVarSuffix;
              emitState.print(aliasMapVar);
              emitState.println(" = new java.util.HashMap();");
              aliasExists = true;
            }
            
            // map the given name to the aliased name
            emitState.iprint(aliasMapVar);
            emitState.print(".put(");
            emitState.print("\"" + tagVars[i].getNameGiven() + "\", ");
            emitState.print("\"" + aliasedName + "\"");
            emitState.println(");");
          }
        }
      }
      
      return aliasMapVar;
  }

  /**
   * If the tag declares dynamic attributes, appends a descriptor and
   * an attribute info for the named attribute.
   *
   * @param name String
   * @return true if the attribute was added
   */
  public boolean addAttributeIfDynamic(JspParseState st, String name){
    // avDesc and the inherited avInfo each grow by one with the new entry at the last index,
    // keeping them parallel for getAV(i); the type code matches the request-time code in
    // convertAttrDesc.
    if(!tagInfo.hasDynamicAttributes())
      return false;
    
    // add to the OpenJspAVDesc and OpenJspAVInfo arrays
    OpenJspAVDesc desc = new OpenJspAVDesc(name, 11, false, true, null, false);
    OpenJspAVDesc[] avDesc_tmp = new OpenJspAVDesc[avDesc.length + 1];
    System.arraycopy(avDesc, 0, avDesc_tmp, 0, avDesc.length);
    avDesc = avDesc_tmp;
    avDesc_tmp = null;
    avDesc[avDesc.length - 1] = desc;
    
    //OpenJspAVInfo
    OpenJspAVInfo info = new OpenJspAVInfo(desc);
    info.setDynamicAttributeFlag();
    OpenJspAVInfo[] avInfo_tmp = new OpenJspAVInfo[avInfo.length + 1];
    System.arraycopy(avInfo, 0, avInfo_tmp, 0, avInfo.length);
    avInfo = avInfo_tmp;
    avInfo_tmp = null;
    avInfo[avInfo.length - 1] = info;
    
    return true;
  }
  

  /**
   * Looks up the taglib directive for the prefix; returns null when there is none.
   */
  private String setTagURI(String prefix) {
      String result = null;
      
      JspDirectiveTaglibInfo dtli = (JspDirectiveTaglibInfo) parseState.jspDirectiveTaglibInfoTable.get(prefix);
 
      if (dtli == null) return result;
              
       result = dtli.uri;

      return result;
  }

  /**
   * Precedence: the library's reliable URN, then the taglib directive URI, then the namespace URI;
   * null or empty values are skipped, and null is returned if all are empty.
   */
  private String getTagURI() {
      String result = null;
      String urn    = tagInfo.getTagLibrary().getReliableURN();
      String namespace_uri = getNameSpaceURI(parseState);
      
      // First resort to  URN specified inside the tag library itself
      // Any reliable URN specified will override the namespace uri
      if (urn != null && !urn.equals("")) 
          result = urn;
      //Second resort to uri from the taglib directive
      else if (uri != null && !uri.equals("")) 
          result = uri;
      //Finally go for the namespace uri
      else if (namespace_uri != null && !namespace_uri.equals("")) 
          result = namespace_uri;
     
      return result;
  }

    // Class definitions for relevant classes.

    static Class bodyTagClass = null;

    /**
     * Lazily filled caches of API classes used by the constructor and getSetProperties; each is
     * looked up through classForName on first use.
     */
    static Class iterationTagClass = null;

    static Class simpleTagClass = null;

    static Class dynamicAttributesClass = null;
    
    static Class tryCatchFinallyClass = null;

    static Class objectClass = null;

    /**
     * A missing class becomes a NoClassDefFoundError carrying the ClassNotFoundException as its
     * cause, so callers need no checked-exception handling.
     */
    static Class classForName(String className)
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

package com.dorbevel.server.http;

import com.dorbevel.util.CharString;
import com.dorbevel.util.ClassUtils;
import com.dorbevel.util.StringUtils;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JSPPageCompilation
{
  /**
   * A 0, 1, 2, 3, ... sequence used for variable naming of loop variables.
   */
  private int varNameID = 0;

  /**
   * The beans that the code defines.
   */
  private Map definedBeans = new HashMap();


  /**
   * The build up JSP source.
   */
  private CharString        jspSource     = new CharString(2000);
  private CharString        fieldSource   = new CharString(200);

  /**
   * The JSP source that this class is to compile.
   */
  private char[] source;

  /**
   * The current position, in <code>source</code>, from where tag and
   * parameter reading starts. Also used by error-reporting functions.
   * Updated by getNextTag().
   */
  private int pos;

  /**
   * The length of <code>source</code>.
   */
  private int length;

  /**
   * The start position in source of the normal JSP piece that been read
   * most resently.
   */
  int lastNormalPieceStart;

  /**
   * The position used when scanning through tags.
   */
  int tagPos;

  /**
   * Flags whether or not the last tag (concidering tags as <code>&lt;
   * %-- ... ---&gt;</code> tags, or any of the JSP tags) ended by a
   * newline or not.
   */
  private boolean endedWithLineFeed;

  /**
   * The type of the resently read property.
   */
  private Class propertyType;

  /**
   * Flags whether or not resently read property is an indexed property.
   */
  private boolean isIndexed;

  /**
   * JSPBeanInfo instances, and name of the variables, of those beans
   * that are to be re-set after the corrent loop-iteration.
   */
  private List loopStoreBean = new ArrayList();
  private List loopStoreName = new ArrayList();

  /**
   * If currently reading a loop, and that loop was of indeterminant
   * length, and a size to fetch was explicitly provided, then that size
   * is here.
   */
  private String fetchSizeString;

  /**
   * <pre>&lt;%! ... %&gt;</pre> <p> This tag means declaration of non-JSP
   * variables, methods and so on. So in practice, this method just
   * forwards this to the JSP-class.
   */
  private void addDefinitionSection()
    throws JSPCompilationException
  {
    // Starting at pos+1 keeps source[tagPos-1] inside the declaration, so a '%' before pos cannot
    // pair with a following '>'.
    if(pos >= tagPos)
      tagPos = pos+1;

    while(tagPos < length && (source[tagPos-1] != '%' || source[tagPos] != '>'))
      tagPos++;

    // Declarations that hold only whitespace are not added to fieldSource.

    String code = new String(source, pos, tagPos-pos-1);

    int reduce;

    for(reduce = 0; reduce<code.length() &&
              ( code.charAt(code.length()-reduce-1) == ' '  ||
                code.charAt(code.length()-reduce-1) == '\t' ||
                code.charAt(code.length()-reduce-1) == '\n' ||
                code.charAt(code.length()-reduce-1) == '\r'    ); reduce++)
      ;

    if(reduce > 0)
      code = code.substring(0, code.length()-reduce);

    for(reduce = 0; reduce<code.length() &&
              ( code.charAt(reduce) == ' ' ||
                code.charAt(reduce) == '\t' ||
                code.charAt(reduce) == '\n' ||
                code.charAt(reduce) == '\r'    ); reduce++)
      ;

    if(reduce > 0)
      code = code.substring(reduce);

    // Only the trimmed copy is tested. The untrimmed text from the source is what gets appended,
    // so declarations keep their own whitespace and line breaks.
    if(code.length() > 0)
      fieldSource.append(new String(source, pos, tagPos-pos-1));

    endDynamicSection();
  }

  /**
   * Non-JSP elements: <pre>&lt;%</pre> or <pre>&lt;%=</pre>.
   */
  private void addExplicitScript()
    throws JSPCompilationException
  {
    // Reset to <%
    int startPos = tagPos;

    if(pos >= tagPos)
      tagPos = pos+1;

    while(tagPos < length &&
          (source[tagPos-1] != '%' || source[tagPos] != '>'))
      tagPos++;

    if(tagPos >= length)
    {
      // Rewinding makes the reported position the place where scanning started rather than the end
      // of input.
      pos = tagPos = startPos;
      throw new JSPCompilationException
        ("Unclosed <% %> tag", this, getPosition());
    }

    // The region starts before the leading "\n", so the script's first line lands one generated
    // line later. Passing getLineNumber(pos)-1 starts the JSP line one earlier to match.
    addUserSource
    (
      "\t\t\t\n" +
      unescapeScript(new String(source, pos, tagPos-(pos+1))) +
      "\n\n",
      getLineNumber(pos)-1,
      false
    );

    endDynamicSection();
  }

  /**
   * Moves tagPos to the end of the current tag, skipping over
   * <code>&lt;%= ... %&gt;</code> scripts, escaped chars and quoted
   * strings inside the tag.
   */
  private void readToEndOfTag()
    throws JSPCompilationException
  {
    if(tagPos < length-1)
    {
      if(source[tagPos] == '<'  &&  source[tagPos+1] == '%')
      {
        while(tagPos < length &&
              (source[tagPos] != '>' || source[tagPos-1] != '%'))
          tagPos++;

        if(tagPos >= length)
          throw new JSPCompilationException
            ("Unclosed <% tag", this, getPosition());

        tagPos++;
        // Stepping back keeps tagPos a valid index when the script closes at the end of input.
        if(tagPos == length)
          tagPos--;

        return;
      }
    }

    boolean inQuote = false;

    while(tagPos < length && (source[tagPos] != '>' || inQuote))
    {
      if(tagPos < length-1 && source[tagPos] == '<' && source[tagPos+1] == '%')
      {
        if(tagPos < length-2 && source[tagPos+2] == '=')
        {
          // An embedded <%= ... %> is skipped whole, so a '>' or quote inside the expression
          // neither ends the tag nor toggles quoting.
          while(tagPos < length &&
                (source[tagPos] != '>' || source[tagPos-1] != '%'))
            tagPos++;

          if(tagPos < length)
          {
            tagPos++;
            continue;
          }

          throw new JSPCompilationException
            ("Unclosed <% tag", this, getPosition());
        }
        else
          tagPos++;
      }
      else
      if(source[tagPos] == '\\' && tagPos < length-1)
        tagPos+=2; // Skip over
      else
      if(source[tagPos] == '\"')
      {
        tagPos++;
        inQuote=!inQuote;
      }
      else
        tagPos++;
    }

    // Without a closing '>', tagPos is pulled back to the last char so it stays a valid index.
    if(tagPos == length)
      tagPos--;
  }

  /**
   * Adds a <pre>&lt;orion:loop&gt;</pre> tag action to the source of
   * this page.
   */
  private void addLoopTag(HtmlTag tag)
    throws JSPCompilationException
  {
    String property = tag.getProperty("property");
    String propertyElement = tag.getProperty("propertyElement");
    if(property == null)
      throw new JSPCompilationException
      ("'property' attribute missing in orion:loop tag", this, getPosition());
    if(propertyElement == null)
      throw new JSPCompilationException
      ("'propertyElement' attribute missing in orion:loop tag", this, getPosition());
    // varNameID keeps every generated variable name unique within the page, e.g. __counter0, then
    // _array1.
    String counterVarName = "__counter"+(varNameID++);
    CharString propertyBuffer = getPropertyReadMethod(property, counterVarName);
    // isIndexed and propertyType are read right after getPropertyReadMethod, so they must describe
    // this property.
    if(!isIndexed && !propertyType.isArray())
      throw new JSPCompilationException
      ("Not a multiproperty", this, getPosition());

    JSPBeanInfo elementInfo = new JSPBeanInfo();

    if(!isIndexed)
    {
      elementInfo.implementationType = ClassUtils.getArrayInstance(propertyType, -1);
      elementInfo.type = elementInfo.implementationType;
    }
    else
    {
      elementInfo.implementationType = this.propertyType;
      elementInfo.type = elementInfo.implementationType;
    }

    // The earlier definition of this name, or null if it had none, is pushed so the matching end
    // tag can restore it. Both lists act as parallel stacks, which lets loops nest.
    loopStoreBean.add(definedBeans.get(propertyElement));
    loopStoreName.add(propertyElement);

    definedBeans.put(propertyElement, elementInfo);

    String elementDefinition = ClassUtils.getSourceNotation(elementInfo.implementationType, 0);

    if(!isIndexed)
    {
      String arrayDefinition = ClassUtils.getSourceNotation(this.propertyType, 0);
      String arrayVarName = "_array"+(varNameID++);

      jspSource.append(arrayDefinition+' '+arrayVarName+" = "+propertyBuffer+";\n");
      // A null array gives no iterations instead of a NullPointerException.
      jspSource.append("if("+arrayVarName+" != null) ");
      jspSource.append("for(int "+counterVarName+" = 0; "+counterVarName+" < "+arrayVarName+".length; "+counterVarName+"++) {\n");

      jspSource.append(elementDefinition+' '+propertyElement+" = "+arrayVarName+"["+counterVarName+"];\n");
    }
    else
    {
      if(fetchSizeString == null)
      {
        jspSource.append("int "+counterVarName+" = 0;\n");
        jspSource.append("while(true) {\n");

        jspSource.append(elementDefinition+' '+propertyElement+" = null;\n");

        jspSource.append("try {\n");
        jspSource.append(propertyElement+" = "+propertyBuffer+";\n");
        // Without a fetch size, iteration stops at the first IndexOutOfBoundsException or null
        // element. A null inside an indexed property therefore ends the loop early.
        jspSource.append(" } catch(IndexOutOfBoundsException __jspAIOOB) { break; }\n" +
                         "if("+propertyElement+" == null) break;\n");
      }
      else
      {
        String lengthVarName = "_length"+(varNameID++);

        jspSource.append("int "+lengthVarName+" = "+fetchSizeString+";\n");
        jspSource.append("for(int "+counterVarName+" = 0; "+counterVarName+" < "+lengthVarName+"; ) {\n");

        jspSource.append(elementDefinition+' '+propertyElement+" = "+propertyBuffer+";\n");
      }
    }

    endDynamicSection();
  }

  /**
   * Adds a <pre>&lt;/orion:loop&gt;</pre> tag action to the source of
   * this page.
   */
  private void addLoopEndTag(HtmlTag tag)
    throws JSPCompilationException
  {
    if(loopStoreBean.size() < 1)
      throw new JSPCompilationException
      ("/orion:loop tag without matching orion:loop tag", this, getPosition());

    JSPBeanInfo instance =
      (JSPBeanInfo) loopStoreBean.remove(loopStoreBean.size()-1);
    String name = (String) loopStoreName.remove(loopStoreName.size()-1);

    // A null entry means the name was not defined before the loop, so the loop variable is removed
    // rather than mapped to null.
    if(instance == null)
      definedBeans.remove(name);
    else
      definedBeans.put(name, instance);

    // Every branch of addLoopTag leaves exactly one brace open, and this closes it.
    jspSource.append("\t\t\t}\n");
    endDynamicSection();
  }

  /**
   * Gets the next HTML tag in the input stream. Skips plain text and
   * jsp script tags until another tag is encountered.
   * <p>
   * If there are no more tags, null is returned, otherwise a new
   * HtmlTag instance
   *
   * @exception JSPCompilationException if a <code>&lt;%</code> tag is unclosed.
   */
  public HtmlTag getNextTag()
    throws JSPCompilationException
  {
    for(;;)
    {
      while(tagPos < length && source[tagPos] != '<')
        tagPos++;

      // For "a<b>", tagPos stops at 1 and pos becomes 2. readToEndOfTag leaves tagPos on the '>'
      // at 3, giving the tag text "b". tagPos stays on that '>', which endDynamicSection steps
      // past.
      pos = tagPos+1; // Skip <

      readToEndOfTag();

      // Return the tag

      if(tagPos > pos) // Found something between the <>?
        return HtmlTag.getTag(new String(source, pos, tagPos-pos));

      // Reached when no '<' remains, since tagPos is clamped to length-1 while pos is length+1. An
      // empty "<>" also falls through, and scanning resumes from its '>'.
      if(pos >= length)
        return null;
    }
  }

  /**
   * Continues to, updating the position of execution, where in the
   * input stream reading has stopped.
   */
  public void endDynamicSection()
  {
    // One "\r", "\n" or "\r\n" after the tag is swallowed, so the next text piece does not start
    // with the tag's own line break.
    if(endedWithLineFeed)
    {
      if(tagPos < length-1 && source[tagPos+1] == '\r') tagPos++;
      if(tagPos < length-1 && source[tagPos+1] == '\n') tagPos++;
    }

    lastNormalPieceStart = pos = tagPos+1;
  }

  /**
   * Gets the current position of execution (of reading the source).
   */
  public int getPosition()
  {
    return pos;
  }

  /**
   * Gets the current line number
   */
  public int getLineNumber()
  {
    return getLineNumber(pos);
  }

  /**
   * Calculates which line that <code>pos</code> is on.
   */
  public int getLineNumber(int pos)
  {
    // Line numbers are 1-based. In "ab\ncd", pos 3 has one '\n' before it and is on line 2.
    return getOccurances(source,0,pos,'\n')+1;
  }

  /**
   * Counts how many times that <code>findChar</code> occurs in the
   * range <code>start</code> to (<i>excluding</i>) <code>end</code>.
   */
  public static int getOccurances
    (char[] source, int start, int end, char findChar)
  {
    // IndexOutOfBoundsException check
    if(end >= source.length) end = source.length-1;

    if(source.length == 0)
      return 0;

    int occurances = 0;

    for(int i=start;i<end;i++)
      if(source[i] == findChar) occurances++;

    return occurances;
  }

  static Class class$java$lang$Object;
  static Class class$java$lang$String;
  static Class array$Ljava$lang$String;

  private void addSetFromRequestParametersCode
    (CharString source, Class beanClass, String prefix,
     String beanVariable, int in_varNameID)
  {
    try
    {
      BeanInfo bi = Introspector.getBeanInfo(beanClass);

      PropertyDescriptor[] props = bi.getPropertyDescriptors();

      for(int i=0;i<props.length;i++)
      {
        Method m = props[i].getWriteMethod();

        // Properties without a write method get no code.
        if(m == null)
          continue;

        Class propertyType = props[i].getPropertyType();

        // Parameters are looked up as prefix plus property name. String[] properties take all
        // values of the parameter; non-primitive types other than String, String[] and Object get
        // no code.
        if(propertyType == (array$Ljava$lang$String != null ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))))
        {
          String varName = "_tempStrings"+(varNameID++);
          source.append("\t\t\tString[] "+varName+" = request.getParameterValues(\""+prefix+props[i].getName()+"\");\n");
          source.append("\t\t\tif("+varName+" != null) "+beanVariable+'.'+m.getName()+"("+varName+");\n");
        }

        if(propertyType == (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))) ||
           propertyType == (class$java$lang$Object != null ? class$java$lang$Object : (class$java$lang$Object = class$("java.lang.Object"))))
        {
          // A missing or empty parameter leaves the property unchanged. The generated code assumes
          // request and _tempString are in scope.
          source.append("\t\t\t_tempString = request.getParameter(\""+prefix+props[i].getName()+"\");\n");
          source.append("\t\t\tif(_tempString != null && _tempString.length() > 0) "+beanVariable+'.'+m.getName()+"(_tempString);\n");
        }
        else
        if(propertyType == boolean.class)
        {
          source.append("\t\t\t_tempString = request.getParameter(\""+prefix+props[i].getName()+"\");\n");
          // Only "on", in any case, gives true; any other non-empty value sets false.
          source.append("if(_tempString != null && _tempString.length() > 0) "+beanVariable+'.'+m.getName()+"(\"on\".equalsIgnoreCase(_tempString));\n");
        }
        else
        if(propertyType.isPrimitive())
        {
          source.append("\t\t\ttry\n\t\t\t{\n");
          source.append("\t\t\t\t_tempString = request.getParameter(\""+prefix+props[i].getName()+"\");\n");

          if(propertyType == Integer.TYPE)
            source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+beanVariable+'.'+m.getName()+"(Integer.parseInt(_tempString));\n");
          else
          if(propertyType == Character.TYPE)
            source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+beanVariable+'.'+m.getName()+"((char)Integer.parseInt(_tempString));\n");
          else
          if(propertyType == Short.TYPE)
            source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+beanVariable+'.'+m.getName()+"((short)Integer.parseInt(_tempString));\n");
          else
          if(propertyType == Long.TYPE)
            source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+beanVariable+'.'+m.getName()+"(Long.parseLong(_tempString));\n");
          else
          if(propertyType == Float.TYPE)
            source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+beanVariable+'.'+m.getName()+"(Float.parseFloat(_tempString));\n");
          else
          if(propertyType == Double.TYPE)
            source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+beanVariable+'.'+m.getName()+"(Double.parseDouble(_tempString));\n");
          else
          if(propertyType == Byte.TYPE)
            source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+beanVariable+'.'+m.getName()+"(Byte.parseByte(_tempString));\n");

          // Unparsable numbers are ignored, leaving the property unchanged.
          source.append("\t\t\t}\n\t\t\tcatch(NumberFormatException __jspNFE) {}\n");
        }
      }

      return;
    }
    catch(IntrospectionException e)
    {
      // If introspection fails, no setter code is generated and no error is reported.
      return;
    }
  }

  private void addSetFromRequestParameterCode(CharString source, String property, String variable)
    throws JSPCompilationException
  {
    // The write-method text is followed here by the argument and ")", so it must end inside an
    // open call. propertyType is read after this call.
    String writeMethod = getPropertyWriteMethod(property).toString();
    Class type = this.propertyType;

    if(type == (array$Ljava$lang$String != null ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))))
    {
      String varName = "_tempStrings"+(varNameID++);
      source.append("String[] "+varName+" = request.getParameterValues(\""+variable+"\");\n");
      source.append("if("+varName+" != null) "+writeMethod+varName+");\n");
      return;
    }

    if(type == (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))) ||
       type == (class$java$lang$Object != null ? class$java$lang$Object : (class$java$lang$Object = class$("java.lang.Object"))))
    {
      source.append("\t\t\t_tempString = request.getParameter(\""+variable+"\");\n");
      source.append("\t\t\tif(_tempString != null && _tempString.length() > 0) "+writeMethod+"_tempString);\n");
    }
    else
    if(type == boolean.class)
    {
      source.append("\t\t\t_tempString = request.getParameter(\""+variable+"\");\n");
      source.append("\t\t\tif(_tempString != null && _tempString.length() > 0) "+writeMethod+"\"on\".equalsIgnoreCase(_tempString));\n");
    }
    else
    if(type.isPrimitive())
    {
      source.append("\t\t\ttry\n\t\t\t{\n");
      source.append("\t\t\t\t_tempString = request.getParameter(\""+variable+"\");\n");

      if(type == Integer.TYPE)
        source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+writeMethod+"Integer.parseInt(_tempString));\n");
      else
      if(type == Character.TYPE)
        source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+writeMethod+"(char)Integer.parseInt(_tempString));\n");
      else
      if(type == Short.TYPE)
        source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+writeMethod+"(short)Integer.parseInt(_tempString));\n");
      else
      if(type == Long.TYPE)
        source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+writeMethod+"Long.parseLong(_tempString));\n");
      else
      if(type == Float.TYPE)
        source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+writeMethod+"Float.parseFloat(_tempString));\n");
      else
      if(type == Double.TYPE)
        source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+writeMethod+"Double.parseDouble(_tempString));\n");
      else
      if(type == Byte.TYPE)
        source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+writeMethod+"Byte.parseByte(_tempString));\n");

      source.append("\t\t\t}\n\t\t\tcatch(NumberFormatException __jspNFE) {}\n");
    }
  }


  /**
   * Makes sure that <code>'\'</code> chars are doubly escaped so they
   * are not interpreted as actual escapes in the generated java code.
   */
  public String escape(String in)
  {
    CharString out = new CharString(in.length());

    int oldPos = 0;
    int pos;

    // Check for '\'

    while((pos = in.indexOf('\\', oldPos+1)) >= 0)
    {
      out.append(in.substring(oldPos, pos));
      out.append("\\");

      oldPos = pos;
    }

    out.append(in.substring(oldPos, in.length()));

    return out.toString();
  }

  private static String unescapeScript(String in)
  {
    in = StringUtils.replace(in, "%\\>", "%>");
    return in;
  }

  public static final CharString javaSourceEncode(CharString str)
  {
    boolean cloned = false;

    for(int i=0;i<str.length();i++)
    {
      switch(str.charAt(i))
      {
        case '\r':
          // The buffer is cloned only on the first change. The caller's CharString is never
          // modified, and unchanged input is returned as the same object.
          if(!cloned) str = (CharString) str.clone();
          cloned=true;
          str.replace(i, i+1, new CharString("\\r"));
          // Skipping the inserted char keeps the added backslash from being escaped again; a tab
          // becomes the two chars \ and t.
          i++;
          break;

        case '\n':
          if(!cloned) str = (CharString) str.clone();
          cloned=true;
          str.replace(i, i+1, new CharString("\\n"));
          i++;
          break;

        case '\t':
          if(!cloned) str = (CharString) str.clone();
          cloned=true;
          str.replace(i, i+1, new CharString("\\t"));
          i++;
          break;

        case '\"':
          if(!cloned) str = (CharString) str.clone();
          cloned=true;
          str.replace(i, i+1, new CharString("\\\""));
          i++;
          break;

        case '\\':
          if(!cloned) str = (CharString) str.clone();
          cloned=true;
          str.replace(i, i+1, new CharString("\\\\"));
          i++;
          break;
      }
    }

    return str;
  }

  /**
   * Mapping of user source regions in the generated Java source.
   * <ul>
   *   <li><b>currentSourcePos</b> - Position in jspSource up to which
   *     lines have been counted into currentLine.
   *   <li><b>userSourceEntries</b>[n*3] - Generated source start line of region n.
   *   <li><b>userSourceEntries</b>[n*3+1] - Generated source end line of region n.
   *   <li><b>userSourceEntries</b>[n*3+2] - JSP start line of region n,
   *     with Integer.MIN_VALUE added for atomic lines.
   * </ul>
   */
  int             currentSourcePos;
  int             currentLine;
  int             userSourceStartLine;
  int[]           userSourceEntries;
  int             userSourceEntriesCount;

  private void startUserSourceRegion()
  {
    int pos = jspSource.length();

    // currentLine always equals the newlines in jspSource before currentSourcePos. Text appended
    // outside regions is therefore counted here, and each character is scanned once as long as
    // jspSource only grows.
    currentLine += getLineSpan(jspSource, currentSourcePos);
    currentSourcePos = pos;
    userSourceStartLine = currentLine;
  }

  private void addUserSource(String source, int jspStart, boolean atomicLine)
  {
    startUserSourceRegion();

    jspSource.append(source);

    endUserSourceRegion(jspStart, atomicLine);
  }

  private void addUserSourceEntry(int start, int end, int jspStart, boolean atomicLine)
  {
    if(userSourceEntries == null)
      userSourceEntries = new int[9];

    // Capacity is counted in entries of three ints. The first 9 ints hold 3 entries, and the array
    // doubles when full.
    if(userSourceEntriesCount >= userSourceEntries.length/3)
    {
      int[] t = new int[userSourceEntries.length*2];
      System.arraycopy(userSourceEntries, 0, t, 0, userSourceEntries.length);
      userSourceEntries = t;
    }

    userSourceEntries[userSourceEntriesCount*3] = start;
    userSourceEntries[userSourceEntriesCount*3+1] = end;
    // Adding Integer.MIN_VALUE makes the stored value negative for any non-negative jspStart. For
    // example, 5 is stored as -2147483643.
    userSourceEntries[userSourceEntriesCount*3+2] = jspStart + (atomicLine ? Integer.MIN_VALUE : 0);

    userSourceEntriesCount++;
  }

  private void endUserSourceRegion(int jspStart, boolean atomicLine)
  {
    int pos = jspSource.length();

    currentLine += getLineSpan(jspSource, currentSourcePos);
    currentSourcePos = pos;

    addUserSourceEntry(userSourceStartLine, currentLine, jspStart, atomicLine);
  }

  /**
   * Counts the line breaks from <code>start</code> to the end of the buffer.
   */
  public static int getLineSpan(CharString jspSource, int start)
  {
    int    clen = jspSource.length();
    int    span = 0;

    for(int i=start;i<clen;i++)
      if(jspSource.charAt(i) == '\n')
        span++;

    return span;
  }
}

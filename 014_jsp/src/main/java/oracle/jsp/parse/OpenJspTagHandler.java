/*
 * Base handler for prefixed JSP tags: it keeps the tag's namespace prefix and one attribute-value
 * slot per descriptor that a subclass supplies, built lazily on first use. During parsing,
 * attribute values go through processAttributeValue into those slots. validateTagAttributes then
 * merges jsp:attribute children, checks required attributes, runs the subclass list check, defines
 * beans and checks session scope. parseBody registers the subtag handlers only while the body is
 * parsed, and parse removes block-scoped beans afterwards. At emit time, jsp:attribute children
 * are emitted once before emitStart, and toXMLElement builds the XML view from the same slots;
 * subclasses fill in the hooks, which return null or do nothing by default.
 */
package oracle.jsp.parse;

import java.io.IOException;
import java.text.MessageFormat;

import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Element;

public class OpenJspTagHandler extends JspParseTag 
{
  /**
   * Text before the first colon of the tag string, set by setTagString; it is the empty string
   * when the tag has no prefix.
   */
  public String      nameSpace;
  public String      htmlTag;
  /**
   * When true, parseBody reads the raw text up to the closing tag and hands it to validateTextBody
   * instead of parsing nested elements.
   */
  public boolean     bodyIsText;
  /**
   * Null until getAVInfo runs, then one slot per descriptor in getAVDescriptions order, or an
   * empty array when there are none.
   */
  protected OpenJspAVInfo[]   avInfo;
  private boolean    emittedJspAttributesForThisTag = false; // set to true once the jsp-attributes of this tag have been emitted
  protected boolean    classicTagsInFragmentClass = false; // adds __ojsp_classicTags to the generated fragment constructor call

  //these are used by a lot of tags, so collect them in one place

  public static final String[] validScopes = {"page", "request", "session", "application"};
  public static final OpenJspAVDesc idDesc =
    new OpenJspAVDesc("id", 4, true);
  public static final OpenJspAVDesc scopeDesc =
    new OpenJspAVDesc("scope", 1, false, true, validScopes);

  public static final String validJmlTypes[] =
    {"string", "boolean", "number", "fpnumber"};

  /**
   * Block scope returned by defineBeans during validation; parse kills it after the body when it
   * is positive, and 0 means no block-scoped beans were added.
   */
  private int blockScope = 0;

  public OpenJspTagHandler()
  {
    super(7);
  }

  public String getPrefix()
  {
    return nameSpace;
  }
  
  /*
   * find the tag lib with a prefix matching nameSpace
   */
  public String getNameSpaceURI( JspParseState st )
  {
    JspDirectiveTaglibInfo dtli = null;
    String s = null;
    // In XML source mode the prefix is resolved on the source element, with an empty prefix looked
    // up as "#default", and the resolved URI keys the taglib table; otherwise the raw prefix is
    // the key.
    if( xmlSrcElem != null )
    {
      String name = "#default";
      if( nameSpace != null && nameSpace.length() != 0 )
        name = nameSpace;

      s = ((XMLElement)xmlSrcElem).resolveNamespacePrefix(name);
      if( s != null )
        dtli = (JspDirectiveTaglibInfo)st.jspDirectiveTaglibInfoTable.get( s );
    }
    else
    {
      dtli = (JspDirectiveTaglibInfo)st.jspDirectiveTaglibInfoTable.get( nameSpace );
    }
    
    // When no taglib matches, the standard JSP namespace URI is used.
    if( dtli == null )
      return "http://java.sun.com/JSP/Page";
    
    // Tag-file directories report their directory rather than a URI.
    if( dtli.isTagDir() )
      return dtli.getTagDir();
    
    return dtli.getXMLStyleURI();
  }

  public boolean allowsBody() { return true; }
  public String getTagName() { return htmlTag; }
  public String getFullTagString() { return tagString; }
  public void setTagString( String tag )
  {
    super.setTagString(tag);
    int idx;
    idx = tag.indexOf(':');
    // For example "c:out" gives idx 1 and prefix "c", while "out" or "c:" (colon last) give "".
    if( idx != -1 && (idx+1) < tag.length() )
      nameSpace = tag.substring(0, idx);
    else
      nameSpace = "";
  }

  private void getAVInfo()
  {
    // Built once; later calls keep the existing array, including any slots added to it since.
    if( avInfo != null )
      return;

    OpenJspAVDesc[] desc = getAVDescriptions();
    if( desc == null || desc.length == 0 )
    {
      avInfo = new OpenJspAVInfo[0];
      return;
    }

    avInfo = new OpenJspAVInfo[desc.length];
    for( int i = 0; i < desc.length; i++ )
    {
      avInfo[i] = new OpenJspAVInfo(desc[i]);
    }
  }

  public void processAttributeValue( JspParseState st, int index, String name, String value ) throws JspParseException
  {
    // Slots must exist before the name lookup below.
    if( avInfo == null )
      getAVInfo();
    
    // strip this tag's namespace prefix from the attribute name
    // and stuff the attribute value in the
    // av pair list

    String attrPrefix = null;
    String attrNameAfterPrefix = null;
    
    // Only XML source strips the tag's own prefix, e.g. prefix "c" turns "c:value" into "value"; a
    // name with any other prefix keeps it and is matched in full.
    if( xmlSrcElem != null )
    {
      int idx = name.indexOf(":");
      if( idx >= 0 )
      {
        attrPrefix = name.substring(0, idx);

        if( getPrefix().equals(attrPrefix) )
        {
          attrNameAfterPrefix = name.substring(idx+1, name.length());
          name = attrNameAfterPrefix;
        }

        // an id attribute whose prefix resolves to the JSP namespace is ignored

        else if( name.equals("id") && attrPrefix != null )
        {
          String prefixValue = ((XMLElement)st.curXmlSrcElem).resolveNamespacePrefix(attrPrefix);
          if( prefixValue != null && prefixValue.equals("http://java.sun.com/JSP/Page") )
            return;
        }
      }
    }

    for( int i = 0; i < avInfo.length; i++ )
    {
      if( avInfo[i].desc.name.equals( name ) )
      {
        // A second value for the same attribute is a same_attr error, except a repeated "name"
        // that checkNameAttrInElement exempts; if throwParseException returns false, the new value
        // overwrites the old one.
        if( avInfo[i].valueExists() && checkNameAttrInElement( avInfo[i].desc.name ) )
        {
          JspParseException ex = new JspParseException( st, MessageFormat.format( msgs.getString("same_attr"), name));
          if( st.throwParseException( ex ) )
            return;
        }
        if( xmlSrcElem != null )
        {
          // The XML view keeps the raw text; with EL evaluation on, the slot records whether EL
          // was found and stores the value after decodeDollarEscape.
          avInfo[i].setXMLViewValue(value, true);
          
          // if elIgnored, don't bother checking for the EL expr
          if( JspUtils.isELEvaluationOn(st) )
          {
            avInfo[i].setHasEL( JspUtils.processELAttribute( st, value, avInfo[i].desc ) );

            avInfo[i].setXMLSrcValue( st, JspUtils.decodeDollarEscape( value ) );
          }
          else
          {
            avInfo[i].setXMLSrcValue( st, value );
          }
        }
        else
        {
          // Standard syntax follows the same steps but decodes quotes instead of dollar escapes.
          avInfo[i].setXMLViewValue(value, false);

          // if elIgnored, don't bother checking for the EL expr
          if( JspUtils.isELEvaluationOn(st) )
          {
            avInfo[i].setHasEL( JspUtils.processELAttribute( st, value, avInfo[i].desc ) );

            avInfo[i].setValue( st, JspUtils.decodeQuotes( value ) );
          }
          else
          {
            avInfo[i].setValue( st, value );
          }
        }            
        return;
      }
    }

    // Namespace declarations on an XML source element go to the superclass instead of being
    // rejected.
    if( xmlSrcElem != null && name.startsWith("xmlns") )
    {
      super.processAttributeValue( st, index, name, value );
      return;
    }

    // When a subclass reports the name as added dynamically, the call repeats the lookup; the base
    // version returns false.
    if( addAttributeIfDynamic( st, name ) )
    {
      processAttributeValue( st, index, name, value );
      return;
    }

    // Any other unmatched name is reported as bad_attr_name.
    JspParseException ex = new JspParseException( st, MessageFormat.format( msgs.getString("bad_attr_name"), name));
    if( st.throwParseException( ex ) )
      return;
  }

  protected boolean getScopeSensitive()
  {
    return true;
  }

  public void validateTagAttributes(JspParseState st) throws JspParseException
  {
    JspParsePosition currParsePosition = null;
    
    // With a saved position, errors are reported at that position, and the current one is put back
    // at the end.
    if( positionSnapShotForValidation != null )
    {
      currParsePosition = st.getPosition();
      st.position = positionSnapShotForValidation;
    }
    
    if( avInfo == null )
      getAVInfo();

    // jsp:attribute children are merged first so that the required check below counts them.
    scanForJspAttributes( st );
    
    for( int i = 0; i < avInfo.length; i++ )
    {
      if( avInfo[i].desc.required && !avInfo[i].valueExists() && !avInfo[i].isJspAttribute()) 
      {
        JspParseException ex = 
                      new JspParseException( st, MessageFormat.format(msgs.getString("need_attr"), avInfo[i].desc.name));
        if( st.throwParseException( ex ) )
          return;
      }
    }

    // The subclass hook returns an error text or null when the list is acceptable.
    String error = validateAttributeList(st, avInfo);
    if( error != null )
    {
      JspParseException ex =
        new JspParseException( st, MessageFormat.format(msgs.getString("bad_attr_list"), error) );
      if( st.throwParseException( ex ) )
        return;
    }
    // Beans are defined now so that the body can refer to them; parse removes the block-scoped
    // ones afterwards.
    blockScope = defineBeans(st);

    // Session scope is rejected when the page directive's session value translates to false; true
    // is passed as the default.
    if( getScopeSensitive() == true )
    {
      OpenJspAVInfo scopeInfo = findAV("scope");
      if( scopeInfo != null && scopeInfo.valueExists() )
      {
        String scope = scopeInfo.getStringValue();
        if( scope.equals( "session" ) )
        {
          boolean pageSess = JspUtils.translateBoolean( st.getDirectiveAttrValue("page", "session"), true );
          if( !pageSess )
          {
            JspParseException ex =
              new JspParseException( st, msgs.getString("bad_session_scope"));
            if( st.throwParseException( ex ) )
              return;
          }
        }
      }
    }

    if( currParsePosition != null )
      st.position = currParsePosition;
  }

  private void scanForJspAttributes( JspParseState st ) throws JspParseException
  {

    // jspAttributes holds the tag's jsp:attribute children; null means there are none.
    if( jspAttributes == null )
      return;
    int max;
    max = jspAttributes.size();
    OpenJspTagAttribute tag;
    for( int i = 0; i < max; i++ )
    {
        tag = (OpenJspTagAttribute)jspAttributes.elementAt(i);
        validateJspAttributeList(tag, st );
    }
  }

  private boolean shouldCheckAttrPrefix( OpenJspTagAttribute tag )
  {
    // The prefix is not checked under an OpenJspTagElement, or under a JspRTTag whose tag info
    // accepts dynamic attributes.
    if(tag.parent instanceof OpenJspTagElement )
      return false;
    if( tag.parent instanceof JspRTTag )
    {
      if( ((JspRTTag)tag.parent).getTagInfo().hasDynamicAttributes() )
        return false;      
    }
    return true;
  }

  private void validateJspAttributeList(OpenJspTagAttribute tag, JspParseState st) throws JspParseException
  {
    String name = tag.getName();

    name = name.trim();

    // A prefixed name must carry this tag's prefix, and then only its local name is matched, e.g.
    // prefix "c" with "c:value" matches "value".
    if( tag.getJspAttributePrefix() != null && shouldCheckAttrPrefix(tag) )
    {
      if( getPrefix().equals(tag.getJspAttributePrefix().trim() ) )
      {
        name = tag.getLocalName();

        name = name.trim();

      }
      else
      {
        JspParseException ex = new JspParseException( st, MessageFormat.format(msgs.getString("bad_attr_name"), name));
        if( st.throwParseException( ex ) )
          return;          
      }
    }

    for( int i = 0; i < avInfo.length; i++ )
    {
      if( avInfo[i].desc.name.equals( name ) )
      {
        if( avInfo[i].valueExists() && checkNameAttrInElement( avInfo[i].desc.name ) )
        {
          JspParseException ex = new JspParseException( st, MessageFormat.format(msgs.getString("same_attr"), name));
          if( st.throwParseException( ex ) )
            return;
        }
        else
        {
          // The fragment flag comes from the descriptor, and a fragment body must be scriptless.
          tag.isFragment = avInfo[i].desc.isFragment;
          if( tag.isFragment && tag.scriptless == false )
          {
            JspParseException ex = new JspParseException( st, MessageFormat.format(msgs.getString("no_scripting"), name));
            if( st.throwParseException( ex ) )
              return;
          }

          // Request-time and fragment attributes keep their node for emit time; any other
          // attribute must be template text only and is stored as that text.
          if( avInfo[i].desc.canbeRequestTime() || tag.isFragment )
            avInfo[i].setJspAttributeNode(tag);
          else
          {
            if( tag.onlyTemplateText == false )
            {
              JspParseException ex = new JspParseException( st, MessageFormat.format(msgs.getString("bad_jspattribute_requesttime"), name));
              if( st.throwParseException( ex ) )
                return;
            }

            avInfo[i].setStringValue(tag.getTextString());
          }
          return;
        }
      }
    }

    // Same dynamic-attribute retry as in processAttributeValue.
    if( addAttributeIfDynamic( st, name ) )
    {
      validateJspAttributeList(tag, st);
      return;
    }
    // Under an OpenJspTagElement, unknown names are accepted without error.
    if(tag.parent instanceof OpenJspTagElement )
      return;
    else
    {
      JspParseException ex = new JspParseException( st, MessageFormat.format(msgs.getString("bad_attr_name"), name));
      if( st.throwParseException( ex ) )
        return;
    }
  }

  private boolean checkNameAttrInElement( String attrName )
  {
    // Only "name" on an OpenJspTagElement, or on an attribute whose parent is one, is exempt from
    // the duplicate check; this method returns true for every other case.
    if( attrName.equals("name") )
    {
      if( (this instanceof OpenJspTagElement) || 
          (this instanceof OpenJspTagAttribute && parent instanceof OpenJspTagElement) )
            return false;
    }
    return true; 
  }
  
  private int defineBeans(JspParseState st) throws JspParseException
  {
    return defineBeans( st, getDefinedObjects() );
  }
  
  private int defineAfterBeans(JspParseState st) throws JspParseException
  {
    return defineBeans( st, getDefinedAfterObjects() );
  }
  
  /**
   * Items with a nonzero scope use that scope; items with scope 0 share one block scope fetched
   * once. The method returns that block scope, or 0 when no such item exists.
   */
  private int defineBeans(JspParseState st, OpenJspDefineItem [] newBeans) throws JspParseException
  {
    JspBeanInfo info;
    boolean addedBeans = false;
    int bScope = 10;
    boolean duplicateBean;
    if( newBeans == null || newBeans.length <=  0)
      return 0;
    int scope;

    for( int i = 0; i < newBeans.length; i++ )
    {
      duplicateBean = false;

      if( newBeans[i].getScope() != 0 )
      {
        // A reused bean name is an error unless request-time introspection is on; then the bean is
        // marked duplicate and typed as java.lang.Object.
        if( st.beans.beanExists(newBeans[i].name))
        {
          if( st.parms.requestTimeIntrospection == true )
          {
            duplicateBean = true;
          }
          else
          {
            JspParseException ex = new JspParseException( st, MessageFormat.format(msgs.getString("seen_bean"), newBeans[i].name));
            if( st.throwParseException( ex ) )
              return 0;
          }
        }
        scope = newBeans[i].getScope();
      }
      else
      {
        if( addedBeans == false )
        {
          bScope = st.beans.getNextBlockScope();
          addedBeans = true;
        }
        scope = bScope;
      }
      info = new JspBeanInfo(newBeans[i].name, newBeans[i].className, scope );
      
      // The bean class must load, or no_bean_class is reported.
      if( !info.loadBean(st) )
      {
        JspParseException ex = new JspParseException( st, MessageFormat.format(msgs.getString("no_bean_class"), newBeans[i].name, newBeans[i].className));
        if( st.throwParseException( ex ) )
          return 0;
      }

      if( duplicateBean == true )
      {
        info.setDuplicateBean( duplicateBean );
        info.className = "java.lang.Object";
      }

      // The info is kept on the item as well so that emit code can reach it.
      st.beans.addBean( info );
      //make this info available at emit time
      newBeans[i].bean = info;
    }

    if( addedBeans )
      return bScope;
    return 0;
  }

  private String getRegistrationTagName( JspParseState st, String name )
  {
    // when parsing from an xml source element, the namespace bound
    // to this tag is resolved there rather than taken from nameSpace

    String nSpace = null;

    if( st.curXmlSrcElem != null )
    {
      if( nameSpace != null )
        nSpace = ((XMLElement)st.curXmlSrcElem).resolveNamespacePrefix(nameSpace);
      else
        nSpace = ((XMLElement)st.curXmlSrcElem).resolveNamespacePrefix("#default");
    }
    else
    {
      nSpace = nameSpace;
    }

    // For example, prefix "c" and subtag "param" give "c:param"; in XML source mode the resolved
    // namespace URI takes the place of the prefix.
    return nSpace + ":" + name;   
  }

  private void registerHandlers(JspParseState st, String name, String className)
  {
    // A leading colon is dropped, so ":param" registers as "param"; an empty name would fail at
    // charAt.
    if( name.charAt(0) == ':')
      name = name.substring(1);
    String tagName = getRegistrationTagName( st, name );
    
    st.registerTagHandler( tagName, className );
  }

  private void unRegisterHandlers( JspParseState st, String name )
  {
    if( name.charAt(0) == ':')
      name = name.substring(1);
    String tagName = getRegistrationTagName( st, name );
    st.unRegisterTagHandler( tagName );
  }

  public void parseBody(JspParseState st) throws IOException, JspParseException
  {
    // getSubTags returns name/class pairs laid out flat, with a name at each even index and its
    // class next to it.
    String tagClasses[] = getSubTags();
    if( tagClasses != null && tagClasses.length > 0)
    {
      for( int i = 0; i < tagClasses.length; i += 2 )
        registerHandlers(st, tagClasses[i], tagClasses[i+1]);
    }
    try
    {
      if( bodyIsText )
      {
        String bodyText = parseBodyAsText(st);
        validateTextBody(st, bodyText);
      }
      else
      {
        super.parseBody(st);
      }
    }
    finally
    {
      if( tagClasses != null && tagClasses.length > 0)
      {
        for( int i = 0; i < tagClasses.length; i += 2 )
          unRegisterHandlers(st, tagClasses[i]);
      }
    }
  }

  public void parseXMLSrcBody(JspParseState st) throws IOException, JspParseException
  {
    // Same pairwise registration as parseBody, for XML source bodies.
    String tagClasses[] = getSubTags();
    if( tagClasses != null && tagClasses.length > 0)
    {
      for( int i = 0; i < tagClasses.length; i += 2 )
        registerHandlers(st, tagClasses[i], tagClasses[i+1]);
    }
    try
    {
        super.parseXMLSrcBody(st);
    }
    finally
    {
      if( tagClasses != null && tagClasses.length > 0)
      {
        for( int i = 0; i < tagClasses.length; i += 2 )
          unRegisterHandlers(st, tagClasses[i]);
      }
    }
  }

  public String parseBodyAsText(JspParseState st) throws IOException, JspParseException
  {
    StringBuffer sb = new StringBuffer(128);
    int idx;
    String terminateStr;
    
    // An empty or missing current line is refilled before the search.
    if (st.getLine() == null || st.getLine().length() == 0)
    {
      st.ReadLine ();
    }

    // Only the exact closing form is matched, e.g. tag "c:out" looks for "</c:out>" with no inner
    // whitespace.
    terminateStr = "</" + tagString + ">";

    while (st.getLine() != null)
    {
      idx = st.getLine().indexOf(terminateStr);

      if (idx != -1)
      {      
         if (idx > 0) 
         {
            sb.append (st.getLine().substring(0, idx));
         }

         // The end column lies just past the terminator, e.g. column 0, idx 5 and the 8-character
         // "</c:out>" give 13.
         endLineNumber = st.position.lineNum;
         endColumnNumber = st.getColNum() + idx + terminateStr.length (); 

         // The line is cleared when the terminator ends it; otherwise parsing resumes right after
         // the terminator.
         if (idx + terminateStr.length() >= st.getLine ().length ()) 
         {
            st.clearLine ();
         }
         else
         {
            st.advLine (idx + terminateStr.length ());
         }

         return sb.toString();
      }

      // A line without the terminator is taken whole and the next one is read.
      sb.append(st.getLine());
      st.clearLine();

      if (st.getLine() == null || st.getLine().length() == 0)
      {
         st.ReadLine ();
      }
    }

    // Running out of input is a no_end_tag error, and null is returned.
    JspParseException ex =
      new JspParseException(st, MessageFormat.format(msgs.getString("no_end_tag"), terminateStr));
    if( st.throwParseException(ex))
      return null;
    return null;

  }

  protected void parse(JspParseState st) throws IOException, JspParseException
  {
    super.parse(st);
    // Block-scoped beans defined during validation go out of scope once the body is done.
    if( blockScope > 0 )
      st.beans.killBlockScope(blockScope);

    // Objects defined after the tag are added now; those in a block scope are removed at once, and
    // the others stay.
    int afterScope = defineAfterBeans(st);
    if( afterScope > 0)
      st.beans.killBlockScope(afterScope);
  }
  
  public void emitJspAttributes( JspEmitState st ) throws JspEmitException
  {
    // jsp-attributes are emitted at most once per tag,
    // and never for OpenJspTagElement

    if( emittedJspAttributesForThisTag || avInfo==null || (this instanceof OpenJspTagElement) )
      return;
      
    // Each jsp:attribute slot is emitted, and its value is replaced by the generated variable name
    // for emitStart to use.
    for( int i = 0; i < avInfo.length; i++ )
    {
      if( avInfo[i].isJspAttribute() == false )
        continue;

      OpenJspTagAttribute tag = avInfo[i].getJspAttributeNode();

      if( tag != null )
        tag.emit(st);
      avInfo[i].setStringValue(tag.getVariableName(st));
    }
    // Set so that a second call emits nothing.
    emittedJspAttributesForThisTag = true;
  }
  
  public void emitTagStart(JspEmitState st) throws JspEmitException
  {
    // Any Throwable from emitting is rethrown as a JspEmitException whose message carries the tag
    // name and the original message.
    try
    {
      emitJspAttributes( st );
      
      emitStart(st);
    }
    catch( Throwable e )
    {
      String msg = MessageFormat.format(msgs.getString("emit_error"), htmlTag, e.getMessage() );
      throw new JspEmitException( msg );
    }
  }
  public void emitTagEnd(JspEmitState st) throws JspEmitException
  {
    try
    {
      // Failures are wrapped in the same way as in emitTagStart, using the emit_end_error message.
      emitEnd(st);
    }
    catch( Throwable e )
    {
      String msg = MessageFormat.format(msgs.getString("emit_end_error"), htmlTag, e.getMessage() );
      throw new JspEmitException( msg );
    }
  }

  public OpenJspAVInfo getAV( int index )
  {
    if( avInfo == null )
      getAVInfo();

    // An out-of-range index gives null instead of an exception.
    if( index < 0 || index >= avInfo.length )
      return null;
    return avInfo[index];
  }

  /**
   * This method returns null if no AV is found with the name passed in
   * or returns the avInfo instance when there is a hit on the array.
   *
   * @param  name - name of the attribute whose av descriptor we want
   * @return OpenJspAVInfo - instance of avInfo
   */
  public OpenJspAVInfo findAV( String name )
  {
    if( avInfo == null )
      getAVInfo();

    // Linear search; the first slot whose descriptor name matches wins.
    for( int i = 0; i < avInfo.length; i++ )
    {
      if( avInfo[i].desc.name.equals( name ) )
        return avInfo[i];
    }

    return null;
  }

  /**
   * Default: no attributes, so every attribute name is rejected unless it is added dynamically.
   */
  public OpenJspAVDesc[] getAVDescriptions()
  {
    return null;
  }

  public OpenJspDefineItem[] getDefinedObjects()
  {
    return null;
  }

  public OpenJspDefineItem[] getDefinedAfterObjects()
  {
    return null;
  }

  public String validateAttributeList( JspParseState st, OpenJspAVInfo[] avList )
  {
    return null;
  }

  public void validateTextBody( JspParseState st, String bodyText ) throws JspParseException
  {
  }

  /**
   * Default: no subtags to register during the body.
   */
  public String[] getSubTags()
  {
    return null;
  }

  public void emitStart(JspEmitState st) {};
  public void emitEnd(JspEmitState st) {};
  
  public Element toXMLElement(JspParseState st)
  {
    // The element uses the namespace URI from getNameSpaceURI and the full tag string as its
    // qualified name.
    String xmlStyleNSURI = getNameSpaceURI(st);

    Element e = st.xvd.createElementNS( 
      xmlStyleNSURI,
      getFullTagString());

    JspUtils.setJspIdInXMLView( st, e, this );

    // setup the attributes, translating them from the
    // disk format as we do; only attributes with an
    // xml style value are added

    for( int i = 0; i < avInfo.length; i++ )
    {
      // Each attribute is added without a namespace, and slots with no XML-style value are
      // skipped.
      String xsv = avInfo[i].getXMLStyleStringValue();
      if( xsv != null )
        e.setAttributeNS( null,
                          avInfo[i].desc.name,
                          xsv);
    }

    // The element is stored before the body is added to it.
    xmlview_element = e;

    addBodyElementTo(e, st);
    
    return e;
  }

  protected JspFragment generateJspFragment(JspEmitState st, String tagVarName)
  {
    // The support class must be initialised before a fragment can be created.
    st.parseState.initialiseFragmentSupportClass();
    JspFragment fragment = st.parseState.fragmentSupportClass.createFragment(this, tagVarName);

    String varRes = "__ojsp_varRes";
    if( st.parseState.parms.elIgnored )
        varRes = "null"; 
    // Prints a constructor call such as "new F( 3, pageContext, tag1, __ojsp_varRes", passing
    // "null" instead when EL is ignored.
    st.print( "new " + st.parseState.fragmentSupportClass.getClassName() + "( " + fragment.getFragId() + ", pageContext, " + tagVarName + ", " + varRes );

    // The classic-tags argument is added only for JspRTTag or OpenJspTagAttribute handlers that
    // have the flag set.
    if( this instanceof JspRTTag || this instanceof OpenJspTagAttribute )
    {
      OpenJspTagHandler handler = this;
      if( handler.classicTagsInFragmentClass )
        st.print( ", __ojsp_classicTags" ); 
    }
    
    st.print( ")" );
    return fragment;  
  }

   /**
    * Returns true if the named attribute has been added as a
    * dynamic attribute of this tag; this base class adds none.
    **/
  public boolean addAttributeIfDynamic( JspParseState st, String name )
  {
    return false;
  }

}

/*
 * Builds one node of the JSP parse tree and reads its attributes and body, either from raw text
 * lines held in a JspParseState or from a DOM element of an XML-syntax page; nodes are linked by
 * parent and body. parse picks the path: when xmlSrcElem is set, parseXMLSrc walks the element's
 * attributes and children through genXMLSrcTag; otherwise getAttributeName and getAttributeValue
 * consume the current line, and parseBody calls parseNextTag until a matching end tag. Both paths
 * share flags that police where jsp:attribute and jsp:body may appear, run validateTagAttributes
 * at most once per instance, then call checkForRightBody and validateTagParse. emit later walks
 * the finished tree, firing events around the start, body and end phases.
 */
package oracle.jsp.parse;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XMLText;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class JspParseTag 
{

  protected static final String MSG_FILE = "oracle.jsp.parse.LocalStrings";

  /**
   * Loaded when the class initialises; a missing bundle makes class loading fail, and every parse
   * error message below is looked up here by key.
   */
  protected static ResourceBundle msgs = ResourceBundle.getBundle (MSG_FILE);

  /**
   * Base-type codes passed to the constructor and returned unchanged by getTagBaseType.
   */
  public static final int JSPPARSETAG_EL = 0;

  public static final int JSPPARSETAG_TEXT = 1;

  public static final int JSPPARSETAG_DIRECTIVE = 2;
  
  public static final int JSPPARSETAG_DECLARATION = 3;
  
  public static final int JSPPARSETAG_EXPRESSION = 4;
  
  public static final int JSPPARSETAG_SCRIPTLET = 5;
  
  public static final int JSPPARSETAG_COMMENT = 6;
  
  public static final int JSPPARSETAG_CUSTOM = 7;

  // JSP namespace URI
  public static final String JSP_XMLNS = "http://java.sun.com/JSP/Page";

  public static final String XMLNS_XMLNS = "http://www.w3.org/2000/xmlns/";

  /**
   * Null at the root of the tree; findAncestorWithClass, getContainingFile and
   * ancestorDisallowsScripting walk upward through this link.
   */
  public JspParseTag parent;

  /**
   * Ordered child tags appended through addTagToBody; checkForRightBody may later replace or empty
   * its contents.
   */
  public Vector body;

  /**
   * Collects the OpenJspTagAttribute children found by checkForJspAttributeAndBody; when it is
   * non-empty and no jsp:body exists, checkForRightBody empties body.
   */
  public Vector jspAttributes;
    
  private int tagBaseType;
  
  /**
   * When true and the tag turns out to have no body, parse reports no_body.
   */
  protected boolean requiresBody;
  
  /**
   * Compared by isEndTag and returned by getTagName; for XML-source elements it holds the
   * qualified tag name such as "c:out".
   */
  protected String tagString;
  
  protected int lineNumber;
  
  protected int columnNumber = 0;
  
  protected int endLineNumber = 0;
  
  protected int endColumnNumber = 0;
  
  /**
   * -1 means no XML-view id has been assigned yet; getXMLViewJspId(st) fills it in on first use.
   */
  private int xmlview_jspid = -1;
  
  protected Element xmlview_element;
  
  protected Element xmlSrcElem;
  
  /**
   * Cached child list of xmlSrcElem; xmlSrcCurChildIdx moves through it from 0 up to
   * xmlSrcBodyLen, one child per parseXMLSrcNextTag call.
   */
  protected NodeList xmlSrcElemChildren;
  
  protected int xmlSrcBodyLen;
  
  protected int xmlSrcCurChildIdx;

  /**
   * Set once validateTagAttributes has run, so every later call site skips it.
   */
  private boolean validationDone=false;
  /**
   * True while this tag may still receive jsp:attribute or jsp:body children; the check methods
   * clear it once ordinary content is seen.
   */
  private boolean isCheckingJspAttributeAndBodyRelevant=false;
  private boolean foundJspAttributeTag=false;
  private boolean foundJspBodyTag=false;
  private boolean foundFirstNonTextTag=false;
  /**
   * Parse position captured when attribute validation has to wait for the body to be scanned.
   */
  protected JspParsePosition positionSnapShotForValidation = null;
    
  // True if scripting is not allowed inside this tag.
  protected boolean scriptingDisallowed = false;

  /**
   * body and jspAttributes start empty here, so other methods call size() on them without null
   * checks.
   */
  public JspParseTag (int type)
  {
    tagBaseType = type;
    body = new Vector();
    jspAttributes = new Vector();
  }

  public int getTagBaseType ()
  {
    return tagBaseType;
  }

  public void setParent (JspParseTag parent)
  {
    this.parent = parent;
  }
  
  /**
   * Resets the child cursor to 0 and records the element as current in the shared state;
   * addTagLibDirective reads that field to decide whether a virtual taglib directive is added to a
   * body.
   */
  public void setXMLSrcElem (JspParseState st, Element xmlSrcElem)
  {
    this.xmlSrcElem = xmlSrcElem;
    xmlSrcElemChildren = xmlSrcElem.getChildNodes();
    xmlSrcBodyLen = xmlSrcElemChildren.getLength();
    xmlSrcCurChildIdx = 0;
    st.curXmlSrcElem = xmlSrcElem;
  }

  public boolean hasBody ()
  {
    return (body.size() > 0);
  }
  
  protected int getXMLViewJspId()
  {
    return xmlview_jspid;
  }

  protected void setTagString(String tag)
  {
    tagString = tag;
  }
  
  public String getTagName()
  {
    if (tagString != null)
      return tagString;
    else
      return "Unknown Tag";
  } 

  /**
   * The argument is text up to the first whitespace or '>', as cut by findTagEnd, so "</c:out"
   * matches tagString "c:out"; a tag with no tagString never matches.
   */
  protected boolean isEndTag (String tag)
  {
    boolean equal;

    if (!tag.startsWith("</"))
      return false;

    if (tagString != null)
      equal = tag.substring(2).equals(tagString);
    else
      equal = false;

    return equal;
  }

  /**
   * Called with the text from the next non-space character through the first '>': ">" marks an
   * open body and "/>" a self-closing tag, and the result is stored in st.tagHasBody.
   */
  protected boolean isEndAVTag (JspParseState st, String tag)
  {
    if (tag.equals (">"))
    {
      st.tagHasBody = true;
      
      return true;
    }
    else if (tag.equals ("/>"))
    {
      st.tagHasBody = false;
      
      return true;
    }
    else
      return false;
  }
  
  /**
   * Default for tags that take no body; when a body is present and this returns false, parse
   * reports no_slash.
   */
  public boolean allowsBody()
  {
    return false;
  }
  
  /**
   * Returns the index of the first non-whitespace character in the current line, reading further
   * lines while the line is empty or wholly whitespace; for "   id=" it returns 3, and at end of
   * input it reports no_tag_end.
   */
  protected static int skipWhiteSpace (JspParseState st)
  throws IOException, JspParseException
  {
    int idx;
    boolean done;
    int max;
      
    done = false;
    max = st.getLineLength();
    idx = 0;
    while (! done)
    {
      while (max == 0)
      {
        if (st.ReadLine() == null)
        {
          if (st.throwParseException (new JspParseException(st, 
                                                            msgs.getString("no_tag_end"))))
            return -1;
        }
        
        max = st.getLineLength();
      }
      
      for (idx = 0; idx < max; idx++)
        if (! Character.isWhitespace (st.getLine().charAt(idx)))
          break;
      
      if (idx < max)
        done = true;
      else
        max = 0;
    }
    
    return idx;
  }
      
  /**
   * Returns false when the attribute list ends at ">" or "/>", after recording the end position
   * just past the '>'. For an open body whose rest of line starts with this tag's own end tag, as
   * in "<x:a></x:a>", the end tag is consumed and tagHasBody cleared so no body is parsed.
   * Otherwise the name runs up to '=', whitespace or '>', and the line is advanced to that
   * delimiter so getAttributeValue sees it: for `  id="a">` the name is "id" and the line becomes
   * `="a">`.
   */
  protected boolean getAttributeName (JspParseState st)
  throws IOException, JspParseException
  {
    int idx;
    int eIdx;
    int max;
    
    idx = JspParseTag.skipWhiteSpace (st);
    
    eIdx = st.getLine().indexOf ('>', idx);
    if ((eIdx != -1) && 
        isEndAVTag(st, st.getLine().substring(idx,eIdx+1)))
    {
      st.attributeName = "";
      endLineNumber  = st.position.lineNum;
      endColumnNumber = st.getColNum() + eIdx+1;
      // Advances past '>' only when characters remain; an exhausted line is cleared so the next
      // read fetches a new one, a pattern repeated throughout this class.
      if (eIdx+1 < st.getLine().length())
      {
        st.advLine(eIdx+1);
        
        if (st.tagHasBody)
          if (st.getLine().length() >= 2)
          {
            String tagStr;
            
            if (st.getLine().substring(0,2).equals("</"))
            {
              idx = findTagEnd (st.getLine());
              if (idx >= st.getLine().length())
                tagStr = st.getLine();
              else
                tagStr = st.getLine().substring(0,idx);
              if (isEndTag(tagStr))
              {
                skipEndTag (st);
                st.tagHasBody = false;
              }
            }
          }
      }
      else
        st.clearLine();

      return false;
    }
    
    max = st.getLineLength();
    for (eIdx = idx; eIdx < max; eIdx++)
    {
      if ((st.getLine().charAt(eIdx) == '=')                || 
          Character.isWhitespace (st.getLine().charAt(eIdx)) ||
          (st.getLine().charAt(eIdx) == '>'))
        {	  
          st.attributeName = st.getLine().substring(idx,eIdx);
          st.advLine (eIdx);
          return true;
        }
    }

    // No delimiter on this line, so the name runs to its end and the line is cleared; the
    // following skipWhiteSpace then reads the next line to find the '='.
    st.attributeName = st.getLine().substring(idx);
    st.clearLine();
    return true;
  }

  /**
   * Expects '=' then a single or double quote, and gathers text up to the matching quote, reading
   * more lines when needed. A backslash marks the next character as escaped, so for `="a\"b"` the
   * loop does not stop at the inner quote and collects `a\"b`. Without '=' it leaves the line at
   * that character, sets the value to null and returns false.
   */
  protected static boolean getAttributeValue (JspParseState st)
  throws IOException, JspParseException
  {
    int idx;
    int max;
    int eIdx;
    char ch;
    boolean quoteEnd;
    boolean escape;

    idx = JspParseTag.skipWhiteSpace (st);

    ch = st.getLine().charAt(idx);
    if (ch != '=')
    {
      st.advLine (idx);
      st.attributeValue = null;
      return false;
    }

    if (idx+1 < st.getLine().length())
      st.advLine (idx+1);
    else
      st.clearLine();
    idx = JspParseTag.skipWhiteSpace (st);

    ch = st.getLine().charAt(idx);
    if ((ch != '"') && (ch != '\''))
      if (st.throwParseException (new JspParseException(st, 
                                 msgs.getString("no_quoted_val") + ch)))
        return false;
    // Steps over the opening quote; ch keeps that quote character as the terminator to look for.
    idx += 1;

    st.attributeValue = "";
    quoteEnd = false;
    escape = false;
    max = st.getLineLength();
    eIdx = idx;
    // The escape flag is not reset between lines, so a backslash at the end of one line escapes
    // the first character of the next.
    while (! quoteEnd)
    {
      max = st.getLineLength();

      for (eIdx = idx; eIdx < max; eIdx++)
      {
        if (! escape)
        {
          if (st.getLine().charAt(eIdx) == ch)
          {
            quoteEnd = true;
            break;
          }
          else if (st.getLine().charAt(eIdx) == '\\')
            escape = true;
          else
            escape = false;
	    }
        else
          escape = false;
      }

      if (eIdx > idx)
      {
        st.attributeValue += st.getLine().substring(idx, eIdx);
      }

      // No closing quote on this line: the fragment is kept and the next line read; end of input
      // is reported as eof_in_Str.
      if (eIdx == max)
      {
        st.ReadLine();
        if (st.getLine() == null)
        {
          if (st.throwParseException(new JspParseException (st,
                                                            msgs.getString("eof_in_Str"))))
            return false;
        }
        idx = 0;
      }
    }

    // Moves past the closing quote at eIdx.
    if (eIdx+1 < st.getLine().length())
      st.advLine (eIdx+1);
    else
      st.clearLine();

    // The decoded value is stored only when EL evaluation is off.
    if(!JspUtils.isELEvaluationOn(st))
    {
      st.attributeValue = JspUtils.decodeQuotes (st.attributeValue);
    }

    JspUtils.decodeQuotes (st.attributeValue);

    return true;
  }

  /**
   * In the base class only xmlns attributes of XML-source tags are acted on: each becomes a
   * virtual taglib directive. For xmlns:c="urn:jsptld:/WEB-INF/c.tld" the prefix is "c" and uri
   * "/WEB-INF/c.tld"; "urn:jsptagdir:" values fill tagdir instead, any other value is used as the
   * uri, and originalUri always keeps the full value.
   */
  public void processAttributeValue(JspParseState st, int index, String name, String value)
  throws JspParseException
  {
    if ((xmlSrcElem != null) && (name.startsWith("xmlns")))
    {
        // "xmlns" attributes are converted into virtual taglib directives.
        if (value.equals(JSP_XMLNS)) {
            // The JSP namespace itself needs no taglib directive
            return;
        } else {
          String prefix;
          if(name.startsWith("xmlns:"))
            prefix = name.substring("xmlns:".length(),
                                      name.length());
          else
            prefix = name.substring("xmlns".length(),
                   name.length());
          // Reached only for non-JSP namespaces, because the JSP URI returned above, so binding
          // "jsp" here records that the prefix was redefined.
          if(prefix.equals("jsp") && !st.isJspPrefixRedefined)
          {
            st.isJspPrefixRedefined = true;
          }
          String uri = null;
          String originalUri = null;
          String tagdir = null;
          if (value.startsWith("urn:jsptagdir:")) {
            tagdir = value.substring("urn:jsptagdir:".length(),
                                            value.length());
          } else if (value.startsWith("urn:jsptld:")) {
            uri = value.substring("urn:jsptld:".length(),
                                          value.length());
          } else {
            uri = value;
          }
          originalUri = value;
          addTagLibDirective(st, prefix, uri, originalUri, tagdir);
        }
    }
  }

  /**
   * Reaching end of input while this tag is still open is reported as bad_eof; parseNextTag
   * returns null after calling it.
   */
  protected void parseFileEnd(JspParseState st)
  throws JspParseException
  {
    if (st.throwParseException(new JspParseException (st,
							msgs.getString("bad_eof"))))
	return;
  }

  /**
   * Hook run at most once per tag, either as soon as no jsp:attribute children can follow or at
   * the end of parsing.
   */
  public void validateTagAttributes(JspParseState st)
  throws JspParseException
  {}

  /**
   * Hook run as the last step of parse and parseXMLSrc, after the body has been settled by
   * checkForRightBody.
   */
  public void validateTagParse(JspParseState st)
  throws JspParseException
  {}
  public boolean isTagValidInBody(JspParseState st,
                           String tagStr,
                           Class tagHandlerClass,
                           JspParseTag jspParseTag)
  {
    return true;
  }
  /**
   * Consumes the current line through its first '>'; without one it reports bad_term. Both
   * branches set the end position to the column just after '>'.
   */
  protected void skipEndTag (JspParseState st)
  throws JspParseException
  {
    int idx;
    
    idx = st.getLine().indexOf('>');
    if (idx == -1)
    {
      if (st.throwParseException(new JspParseException (st,
							msgs.getString("bad_term"))))
	  return;
    }
    else
    {
      // idx is the location of the > in the line
      if (idx+1 < st.getLine().length())
      {
        st.advLine (idx+1);
        endLineNumber  = st.position.lineNum;
        endColumnNumber = st.getColNum();
      }
      else
      {
        st.clearLine();
        endLineNumber  = st.position.lineNum;
        endColumnNumber = st.getColNum()+idx+1;
      }
    }
  }

  /**
   * Returns the index of the first whitespace or '>', stepping back onto the '/' of "/>", or the
   * line length when neither occurs: "<c:out value" gives 6, "<br/>" gives 3 and "</x>" gives 3.
   */
  protected static int findTagEnd (String line)
  {
    int idx;
    int max;
    
    max = line.length();
    
    for (idx = 0; idx < max; idx++)
    {
      if (Character.isWhitespace(line.charAt(idx)))
	  return idx;
      else if (line.charAt(idx) == '>')
      {
	  if ((idx > 0) && 
	      (line.charAt(idx-1) == '/'))
	    idx--;
	  return idx;
      }
    }
    
    return max;
  }

  //--- Node tree methods
  
  // parseXMLSrcNextTag
  // Get the next node in xmlSrc and then extract a tag from it
  // Used when parsing XML Src tag body
  protected JspParseTag parseXMLSrcNextTag (JspParseState st)
  throws JspParseException, IOException {
    // Post-increment moves the cursor even when the child yields null, so parseXMLSrcBody always
    // terminates.
    Node n = xmlSrcElemChildren.item(xmlSrcCurChildIdx++);
    return genXMLSrcTag (st, n);
  }

  // Process the xmlns* attributes in this tag
  protected void processXmlNamespaceAttrs(JspParseState st, Element n) throws JspParseException {
    st.curXmlSrcElem = n;
    NamedNodeMap nmap   = n.getAttributes();
    for (int i=0; i<nmap.getLength(); i++) {
        Node attrNode  = nmap.item(i);
        if (attrNode.getNodeName().startsWith("xmlns")) {
            processAttributeValue(st, i, attrNode.getNodeName(), attrNode.getNodeValue());
        }
    }
  }

  // Create the proper subclass of JspParseTag instance (either JspParseTagXMLTextContainer
  // or the proper subclass for the specific tag) based on
  // the tag in the xml element n.
  protected JspParseTag genXMLSrcTag (JspParseState st, Node n) throws JspParseException, IOException {
   // Element children become either a text container, for elements the state does not recognise,
   // or the subclass chosen by st.createTagParser; either is parsed at once, which recurses into
   // its own children. Text children become JspParseTagText unless whitespace-only; any other node
   // type, and whitespace text, yield null, which parseXMLSrcBody skips.
   if (n instanceof Element) {
    // Checking for element of "<jsp:root>" and verify it's not there except for the top.
    if (n.getNamespaceURI() != null) {
        // jsp:root is accepted only when no element has been counted yet, that is as the
        // document's first element.
        if (n.getNamespaceURI().equals(JSP_XMLNS)) {
            if (n.getLocalName().equals("root"))
                if (st.elemCount != 0)
                    if (st.throwParseException(new JspParseException(st, MessageFormat.format(msgs.getString("jsp_root_not_top"), n.getNodeName())))) return null;
        }
    }
    st.elemCount++;
    Element childElem = (Element) n;
    // Namespace-qualified name with a leading "<", the form isKnownTagXMLSrc and the placement
    // checks compare against.
    String expandedName =
        ("<" + ((XMLElement)childElem).getExpandedName()); 
    String prefix = ((XMLElement)childElem).getPrefix();
    processXmlNamespaceAttrs(st, childElem);
    String tagName = childElem.getTagName();
    String tagStr = "<" + tagName;
    // Position of ':' in "<prefix:local"; a value above 1 means the prefix is non-empty.
    int idx = tagStr.indexOf(':');

    if (!st.isKnownTagXMLSrc (expandedName)) {
        // Unknown tag
        if (n.getNamespaceURI() != null) {
            // ... an unknown element in the JSP namespace is not allowed
            if (n.getNamespaceURI().equals(JSP_XMLNS)) {
                if (st.throwParseException(new JspParseException(st, MessageFormat.format(msgs.getString("jsp_tag_not_allowed_here"), n.getNodeName()))))
                    return null;
            }
        }
        if (idx != -1) {
            if (idx > 1) {              // ...if it has a namespace prefix, check whether its namespace is a registered tag library prefix
                if (prefix != null) {
                    // An unknown element whose prefix resolves, through this tag's element, to a
                    // registered tag library namespace is reported as bad_tag rather than passed
                    // through as template text.
                    String prefixValue = ((XMLElement)xmlSrcElem).resolveNamespacePrefix(prefix);
                    if (prefixValue != null) {
                        if (st.prefixRegistered(prefixValue)) {
                            if (st.throwParseException(new JspParseException (st, MessageFormat.format(msgs.getString("bad_tag"),
                                        expandedName.substring(1))))) return null;
                        }
                    }
                }
            }
        }

        // Unknown elements are kept as template text containers
        JspParseTagXMLTextContainer xtc = new JspParseTagXMLTextContainer(this);
        xtc.lineNumber = ((XMLElement)childElem).getLineNumber();
        xtc.setTagString(tagName);
        xtc.setXMLSrcElem(st, childElem);

        // Unknown elements are ordinary body content, so this tag's attributes are validated once
        // before the container is parsed.
        if(!validationDone)
        {
            validateTagAttributes(st);
            validationDone = true;
        }

        xtc.parse(st);
        return xtc;
    }
    // jsp:attribute and jsp:body are accepted only inside an OpenJspTagHandler or directly under
    // jsp:root; anywhere else they are reported as bad_jspattribute_jspbody.
    if (tagStr.startsWith("<jsp:attribute") || expandedName.startsWith("<"+JSP_XMLNS+":body") || tagStr.startsWith("<jsp:body") || expandedName.startsWith("<"+JSP_XMLNS+":body"))
    {
        if(!(this instanceof OpenJspTagHandler))
        {
            if (!((XMLElement) xmlSrcElem).getExpandedName().equals(JSP_XMLNS+":root"))
            {
                if (st.throwParseException(new JspParseException (st,
                        MessageFormat.format(msgs.getString("bad_jspattribute_jspbody"),
                                tagStr.substring(1)))))
                    return null;
            }
        }
    }

    // Validate the placement of jsp:attribute and jsp:body within the current tag.
    checkForJspAttributeBodyValidation(st,expandedName);

    // Normal XML Tag parsing.
    // Call st.createTagParser() to generate an instance of the proper subclass of JspParseTag
    // Call parse() for the new tag instance to translate the xmlSrcElem into an
    // instance of the JspParseTag subclass. This parse() method may recursively call
    // genXMLSrcTag itself if it has tag body.
    JspParseTag tag = st.createTagParser(tagStr, this);
    tag.lineNumber = ((XMLElement)childElem).getLineNumber();
    tag.setXMLSrcElem(st, childElem);
    tag.setParent(this);
    tag.parse(st);
    return tag;
   }
   else if (n instanceof Text) {
    // Whitespace-only text nodes are dropped, so indentation between XML elements adds nothing to
    // the tree.
    if (n instanceof XMLText) {
        if (((XMLText)n).isWhiteSpaceNode()) {
            return null;
        }
    }
    String textStr = ((Text)n).getData();
    JspParseTagText tTag = new JspParseTagText(this);
    // The DOM gives the node's end line, so the start line is derived from it by
    // getNodeLineNumber.
    tTag.lineNumber = getNodeLineNumber((XMLNode)n, textStr);
    tTag.columnNumber = st.getColNum()+1;
    tTag.setXMLSrcBodyStr(textStr);

    // EL expressions in XML text are split out only when EL evaluation is on for this page.
    if(JspUtils.isELEvaluationOn(st))
    {
      tTag.processELXMLSrc(st);
    }

    return tTag;
   }
   
   return null;
  }

  // getNodeLineNumber
  // Node.getLineNumber() returns the END line number of the node, so
  // we need to compute the starting line of the node.
  // This can be done by subtracting the number of newlines in the string (str param)
  // which is the characterData contained in the node.
   private int getNodeLineNumber (XMLNode n, String str) {
        int nodeEndLine = n.getLineNumber();
        int pos = 0;
        boolean ignoredFirstNewLine=true;
        // Stops when indexOf finds no further newline or the position passes the end of the text.
        while (pos < str.length() && pos != -1) {
            pos = str.indexOf('\n', pos);
            if (pos != -1)
            {
              if(ignoredFirstNewLine)
              {
                ignoredFirstNewLine = false;
                if(!(str.substring(0,pos).trim()).equals(""))
                {
                  nodeEndLine--;
                }
              }
              else
              {
                nodeEndLine--;
              }
              pos++;
            }
        }
        return nodeEndLine;
   }

  // extract the next tag from the input lines.
  // Used when parsing non-XML Src file
  protected JspParseTag parseNextTag (JspParseState st)
  throws IOException, JspParseException
  {
    JspParseTag tag=null;
    JspParseTagText tTag;
    int idx;
    String tagStr;
    if (st.getLine() == null || st.getLine().length() == 0)
        st.ReadLine();

    tTag = null;
    boolean generatingSmap = (st.parms.gensmap != 0);
    // Start-tag text including its delimiter character, used only in the extra_etag message.
    String tStr = "";
    while (st.getLine() != null)
    {
      // Line does not begin with '<': everything before the next '<', or the whole line, is added
      // to the pending text.
      if ((st.getLine().length() <= 0) || (st.getLine().charAt(0) != '<'))
      {
        idx = st.getLine().indexOf('<');
        if (tTag == null)
        {
          tTag = new JspParseTagText(this);
          tTag.lineNumber = st.position.lineNum;
          tTag.columnNumber = st.getColNum()+1;
        }
        if (idx != -1)
        {
          tTag.addLine(generatingSmap, st.getLine().substring(0,idx));
          st.advLine (idx);
          tTag.endLineNumber = st.position.lineNum;
          tTag.endColumnNumber = st.getColNum();
        }
	    else
        {
	      tTag.addLine(generatingSmap, st.getLine());
          tTag.endLineNumber = st.position.lineNum;
          tTag.endColumnNumber = st.getColNum()+st.getLine().length();

          st.clearLine();
        }
      }
      else
      {
        idx = findTagEnd(st.getLine());
        tStr = "";
        if (idx >= st.getLine().length())
        {
            tagStr = st.getLine();
            tStr = tagStr;
        }
        else
        {
            tagStr = st.getLine().substring(0,idx);
            tStr = tagStr + st.getLine().charAt(idx);
        }

        // Pending text is returned without consuming the end tag, so the next call sees the end
        // tag again and returns null.
        if (isEndTag(tagStr))
        {
          if (tTag != null)
          {
            if(JspUtils.isELEvaluationOn(st))
            {
              tTag.processEL(st);
            }

            return tTag;
          }
          else
          {
            skipEndTag (st);
            return null;
          }
        }

        // A non-negative result is used as the number of characters of tag name to consume from
        // the line; -1 means the tag is not recognised.
        int tagLen = st.isKnownTag(tagStr);
        if (tagLen != -1)
        {
          // Pending text goes out first; the tag remains in the line and is parsed on the next
          // call.
          if (tTag != null)
          {
            if(JspUtils.isELEvaluationOn(st))
            {
              tTag.processEL(st);
            }

            return tTag;
          }

          tagStr = tagStr.substring(0,tagLen);
          idx = tagStr.length();
          if((tagStr.startsWith("<jsp:attribute") || tagStr.startsWith("<jsp:body"))
              && !(this instanceof OpenJspTagHandler))
          {
              if (st.throwParseException(new JspParseException (st,
                      MessageFormat.format(msgs.getString("bad_jspattribute_jspbody"),
                              tagStr.substring(1)))))
                  return null;
          }

          checkForJspAttributeBodyValidation(st,tagStr);
          tag = st.createTagParser(tagStr,this);
          tag.lineNumber = st.position.lineNum;
          tag.columnNumber = st.getColNum()+1;

          if (idx >= st.getLine().length())
            st.clearLine();
          else
            st.advLine(idx);

          // If parsing the child appended entries to this tag's body, the child is not returned
          // and scanning carries on in this same call.
          int bodyLen = body.size();

          // Call tag.parse to recursively parse the body
          tag.parse(st);

          if (body.size() == bodyLen)
            return tag;
        }
        else
        {
          // tStr is string representation of the start-tag (<tagname...>) for this element
          idx = tagStr.indexOf(':');
          // Prefixed tag that is not recognised. If its prefix is a registered tag library, an
          // error is raised: jsp:root is rejected outright as XML syntax in a text page, an end
          // tag is reported as extra_etag, and a start tag as bad_tag.
          if(idx != -1 && idx > 1)
          {
            //check for end tag here
            String prefix;
            boolean isEndTag = false;
            if (tagStr.startsWith("</"))
            {
                prefix = tagStr.substring(2,idx);
                isEndTag = true;
            }
            else
            {
                prefix = tagStr.substring(1,idx);
            }
            if(st.prefixRegistered(prefix))
            {
              if(tagStr.startsWith("<jsp:root"))
              {
                  throw new JspXMLSrcException(st.position,
                          MessageFormat.format(msgs.getString("jsp_root_in_non_xml_1"),
                                  tagStr));
              }
              if (isEndTag && st.throwParseException(new JspParseException (st,
                              MessageFormat.format(msgs.getString("extra_etag"),tStr))))
                  return null;
              if(st.throwParseException(new JspParseException (st,
                                                               MessageFormat.format(msgs.getString("bad_tag"),
                                                                                    tagStr.substring(1)))))
                return null;
            }
            st.addPrefix(prefix);
          }

          if (tTag == null)
          {
            tTag = new JspParseTagText(this);
            tTag.lineNumber = st.position.lineNum;
            tTag.columnNumber = st.getColNum()+1;
          }
          // Only the '<' is taken as text; the rest of the unrecognised tag is scanned as ordinary
          // text on the next pass.
          tTag.addLine(generatingSmap, st.getLine().substring(0,1));
          tTag.endLineNumber = st.position.lineNum;
          tTag.endColumnNumber = st.getColNum()+1;

          if (st.getLine().length() > 1)
            st.advLine(1);
          else
            st.clearLine();
        }
      }

      // Keeps a non-empty current line for the loop; a null line signals end of input.
      if (st.getLine() == null || st.getLine().length() == 0)
        st.ReadLine();
    }

    // End of input with pending text; when source maps are generated, the last line reached is
    // stored for emit to copy.
    if (tTag != null)
    {
      if (st.parms.gensmap != 0)
        tTag.lastRealJspLineNum = st.position.lineNum;

      if(JspUtils.isELEvaluationOn(st))
      {
        tTag.processEL(st);
      }

      return tTag;
    }
    else
    {
      parseFileEnd(st);
      return null;
    }
  }

  // parse the body of a tag with an xml source element
  public void parseXMLSrcBody (JspParseState st)
  throws JspParseException, IOException {
    setAttributeBodyFlagAndValidate(st);
    while (xmlSrcCurChildIdx < xmlSrcBodyLen) {
        JspParseTag tag = parseXMLSrcNextTag (st);
        if (tag != null)
        {
          checkForJspAttributeAndBody(st,tag,true);
          addTagToBody(st,tag);
        }
    }
  }

    /**
     * The attribute and body placement check is active only for custom tag handlers and jsp:root,
     * and never for jsp:attribute or jsp:body themselves. When it is inactive, attributes are
     * validated at once; otherwise validation waits and the current position is kept.
     */
    private void setAttributeBodyFlagAndValidate(JspParseState st) throws JspParseException {
      if (((this instanceof OpenJspTagHandler) ||
            ((xmlSrcElem != null) &&
            (xmlSrcElem.getNamespaceURI() != null) &&
            (xmlSrcElem.getNamespaceURI().equals(JSP_XMLNS)) &&
            (xmlSrcElem.getLocalName().equals("root"))))
            && !(this instanceof OpenJspTagAttribute) && !(this instanceof OpenJspTagBody))
        isCheckingJspAttributeAndBodyRelevant = true;
      if (!isCheckingJspAttributeAndBodyRelevant && !validationDone)
      {
        validateTagAttributes(st);
        validationDone = true;
      }
      if (!validationDone)
      {
        positionSnapShotForValidation = st.getPosition();
      }
    }

    /**
     * Runs before each child tag is created, using its start string. While checking is active,
     * jsp:body ends it, jsp:attribute keeps it, and any other tag is an error once a jsp:attribute
     * or jsp:body has been seen, or simply ends checking if none has. While inactive, a jsp:body
     * or jsp:attribute child is rejected as jspbody_jspattribute_not_allowed.
     */
    private void checkForJspAttributeBodyValidation(JspParseState st,String tagStr) throws IOException,
        JspParseException {
      String origTagStr= null;
      if(xmlSrcElem != null && tagStr.indexOf(":")!= -1)
      {
        // Rebuilds the tag name with this element's source prefix, for use in error messages only.
        origTagStr = ((XMLElement) xmlSrcElem).getPrefix()+ tagStr.substring(tagStr.indexOf(":"),tagStr.length());
      }
      else
      {
        origTagStr = tagStr;
      }
      if (isCheckingJspAttributeAndBodyRelevant)
      {
        if(tagStr.startsWith("<"+JSP_XMLNS+":body") || tagStr.startsWith("<jsp:body"))
          isCheckingJspAttributeAndBodyRelevant = false;
        else if(tagStr.startsWith("<"+JSP_XMLNS+":attribute") || tagStr.startsWith("<jsp:attribute"))
        {
          // jsp:attribute keeps the check active
        }
        else if(foundJspAttributeTag || foundJspBodyTag)
        {
          if (st.throwParseException(new JspParseException (st,
              MessageFormat.format(msgs.getString("bad_tag_after_jspbody_jspattribute"),origTagStr+">"))))
            return ;
        }
        else
        {
          isCheckingJspAttributeAndBodyRelevant = false;
        }
      }
      else
      {
        if(tagStr.startsWith("<"+JSP_XMLNS+":body") || tagStr.startsWith("<jsp:body")
          || tagStr.startsWith("<"+JSP_XMLNS+":attribute") || tagStr.startsWith("<jsp:attribute"))
        {
          if (st.throwParseException(new JspParseException (st,
              MessageFormat.format(msgs.getString("jspbody_jspattribute_not_allowed"),origTagStr+">"))))
            return ;
        }
      }
      // As soon as checking has ended, no jsp:attribute can follow, so deferred attribute
      // validation runs here.
      if (!isCheckingJspAttributeAndBodyRelevant && !validationDone)
      {
        validateTagAttributes(st);
        validationDone = true;
      }
    }

    /**
     * Runs after each child is parsed. The first non-text child decides: jsp:attribute keeps
     * checking active, anything else ends it. After that point, while checking or once a
     * jsp:attribute or jsp:body has appeared, text children are errors: in text pages only
     * non-whitespace text, in XML pages any text or unknown-element container. Before it, such
     * text ends checking instead.
     */
    private void checkForJspAttributeAndBody(JspParseState st,JspParseTag tag,boolean isxml) throws IOException,
        JspParseException {
      {               //validate user body & attributes
        if(!foundFirstNonTextTag && !(tag instanceof JspParseTagText))
        {
          foundFirstNonTextTag= true;
          if((tag instanceof OpenJspTagBody) )
          {
            isCheckingJspAttributeAndBodyRelevant = false;
          }
          else if((tag instanceof OpenJspTagAttribute) )
          {
            // jsp:attribute keeps the check active
          }
          else
          {
            isCheckingJspAttributeAndBodyRelevant = false;
          }
        }
        if(foundFirstNonTextTag)
        {
          if(isCheckingJspAttributeAndBodyRelevant || foundJspBodyTag || foundJspAttributeTag)
          {
            if(!isxml)
            {
              if((tag instanceof JspParseTagText) && !JspUtils.isTagWhitespace(tag))
              {
                // Decrements the shared line counter itself, not a copy, before the error is
                // reported.
                st.position.lineNum--;
                if (st.throwParseException(new JspParseException (st,
                          MessageFormat.format(msgs.getString("bad_tag_after_jspbody_jspattribute"),tag.getTagName()))))
                      return;
              }
            }
            else
              if (tag instanceof JspParseTagText || tag instanceof JspParseTagXMLTextContainer)
              {
                st.position.lineNum--;
                if (st.throwParseException(new JspParseException (st,
                    MessageFormat.format(msgs.getString("bad_tag_after_jspbody_jspattribute"),tag.getTagName()))))
                  return;
              }
          }
        }
        else
        {
          if(!isxml)
          {
            if((tag instanceof JspParseTagText) && !JspUtils.isTagWhitespace(tag))
            {
              isCheckingJspAttributeAndBodyRelevant = false;
            }
          }
          else
          {
            if(tag instanceof JspParseTagText || tag instanceof JspParseTagXMLTextContainer)
            {
              isCheckingJspAttributeAndBodyRelevant = false;
            }
          }
        }
        // Records jsp:body and jsp:attribute children; each jsp:attribute is also collected into
        // jspAttributes for checkForRightBody and the handler.
        if(tag instanceof OpenJspTagBody)
        {
          foundJspBodyTag= true;
        }
        if(tag instanceof OpenJspTagAttribute)
        {
          foundJspAttributeTag= true;
          jspAttributes.addElement((OpenJspTagAttribute) tag);
        }

        if (!isCheckingJspAttributeAndBodyRelevant && !validationDone)
        {
          validateTagAttributes(st);
          validationDone = true;
        }
      }
    }

  // parse the body
  public void parseBody (JspParseState st)
  throws IOException, JspParseException
  {
    setAttributeBodyFlagAndValidate(st);
    JspParseTag tag;

    while ((tag = parseNextTag(st)) != null)
    {
      checkForJspAttributeAndBody(st,tag,false);
      addTagToBody(st,tag);
    }
  }

  /**
   * The single point where children enter body; copyTheRightBody also goes through it.
   */
  public void addTagToBody (JspParseState st,JspParseTag tag)
  throws JspParseException
  {
      body.addElement(tag);
  }
  
  // TO DIFFERENTIATE FILES & XML ELEMENTS
  // parseXMLSrc(st)
  //  - uses xmlSrcElem.getAttributes() etc from the XML src file
  // parse(st)
  //  - uses getAttributeName(st), getAttributeValue(st) etc
  protected void parseXMLSrc (JspParseState st)
  throws JspParseException, IOException {
    // Records the element in the shared position before any error can be raised for this tag.
    st.position.curXMLSrcElem = xmlSrcElem;
    if (xmlSrcElem instanceof XMLElement) {
        XMLElement xe_xmlSrcElem = (XMLElement)xmlSrcElem;
        lineNumber = xe_xmlSrcElem.getLineNumber();
        columnNumber = xe_xmlSrcElem.getColumnNumber();
    }

    // Get Tag attributes from the xml elem
    NamedNodeMap attrList = xmlSrcElem.getAttributes();
    int len = attrList.getLength();
    for (int i=0; i<len; i++) {
        Node attr = attrList.item(i);
        st.attributeName = attr.getNodeName();
        st.attributeValue = attr.getNodeValue();
        processAttributeValue(st, i, st.attributeName, st.attributeValue);
    }

    st.tagHasBody = xmlSrcElem.hasChildNodes();
    
    // Parse the body of the tag
    if (st.tagHasBody)
    {
      if (allowsBody())
        parseXMLSrcBody(st);
      else
        if (st.throwParseException(new JspParseException(st,
                MessageFormat.format(msgs.getString("no_slash"), 
                                     getTagName()))))
	  return;
    }
    else
      if (requiresBody)
        if (st.throwParseException(new JspParseException
	    (st, MessageFormat.format(msgs.getString("no_body"), 
				     getTagName()))))
	  return;
    
    if(!validationDone)
    {
      validateTagAttributes(st);
      validationDone = true;
    }

    checkForRightBody(st);
    
    validateTagParse(st);
  }

  protected void parse(JspParseState st)
  throws IOException, JspParseException
  {
	// XML-source tags take the DOM path; the line-based reading below applies only to text pages.
	if(xmlSrcElem != null) {
        parseXMLSrc(st);
	    return;
    }
    lineNumber = st.position.lineNum;

    // Get Tag attributes from the st
    boolean avDone = false;
    int     avItemNum = 0;
    // Each pass reads one name and value; getAttributeName returns false at ">" or "/>", which
    // ends the list. avItemNum is the 1-based attribute index passed on.
    while (! avDone)
    {
      if (getAttributeName(st))
      {
        getAttributeValue(st);

        avItemNum++;      
        // An empty name, as produced by a stray '=' or quote, is reported as cannot_get_attr.
        if ((st.attributeName != null) && 
            (st.attributeName.length() > 0))
          processAttributeValue(st, avItemNum, st.attributeName, st.attributeValue);
        else
  	      if (st.throwParseException(new JspParseException(st, 
                                  MessageFormat.format(msgs.getString("cannot_get_attr"), getTagName()))))
            return;
        
      }
      else
        avDone = true;
    }

    // Parse the body of the tag
    if(st.tagHasBody)
    {
      if(allowsBody())
        parseBody(st);
      else
      if(st.throwParseException(new JspParseException(st,
          MessageFormat.format(msgs.getString("no_slash"),
          getTagName()))))
      return;}
    else if(requiresBody)
      if(st.throwParseException(new JspParseException
          (st, MessageFormat.format(msgs.getString("no_body"),
          getTagName()))))
        return;
    // Runs validation now if neither the body scan nor the placement checks already did.
    if(!validationDone)
    {
      validateTagAttributes(st);
      validationDone = true;
    }
    checkForRightBody(st);
    validateTagParse(st);
  }
  
  /**
   * Replaces this tag's children with the given vector's contents, in order.
   */
  private void copyTheRightBody(JspParseState st, Vector bodyVector)
  throws JspParseException
  {
      int max;
      int i;

      body.clear();
      max = bodyVector.size();
      for (i = 0; i < max; i++)
	  addTagToBody(st, (JspParseTag)bodyVector.elementAt(i));
  }

  /**
   * With a jsp:body child, the body becomes that child's own children, dropping jsp:attribute
   * siblings from body though they remain in jspAttributes. With jsp:attribute children but no
   * jsp:body, the body becomes empty.
   */
  protected void checkForRightBody(JspParseState st)
  throws JspParseException
  {
    JspParseTag jspbodyTag=null;

    jspbodyTag = findTagInBody("body");

    if (jspbodyTag != null)
      copyTheRightBody (st, jspbodyTag.body);
    else if (jspAttributes.size() > 0)
      body.clear();
  }

  // find a tag in the body whose short-name matches tagName
  // returns null if no such tag exists
  public JspParseTag findTagInBody(String tagName)
  {
    if (body == null)
	return null;

    int max = body.size();
    int idx = -1;
    for (int i = 0; i < max; i++)
    {
      JspParseTag tag = (JspParseTag)body.elementAt(i);
      
      if (tag.tagString != null)
      {
	if (tag.xmlSrcElem == null) {
	  if (tag.tagString.equals ("jsp:" + tagName) )
	    return tag;
	}
	else {
	  // Need to check for XML Src Tags
	  
	  idx = tag.tagString.indexOf(":");
	  String name = null;
	  String prefix = null;
	  if(idx != -1)
	  {
	    prefix = tag.tagString.substring(0,idx);
	    name = tag.tagString.substring(idx+1,tag.tagString.length());
	  }
	  else
	  {
	    prefix = "#default";
	    name = tag.tagString;
	  }
	  String namespace =  ((XMLElement)tag.xmlSrcElem).resolveNamespacePrefix(prefix);
	  if ((namespace != null) && namespace.equals(JSP_XMLNS))
	    if((name != null) && name.equals(tagName))
	      return tag;
	}
      }
    }

    return null;
  }

  /**
   * Starts at the tag's parent, never the tag itself, and returns the nearest ancestor that is an
   * instance of k or a subclass of it.
   */
  public static JspParseTag findAncestorWithClass(JspParseTag tag,
						  Class k)
  {
      JspParseTag parent;

      parent = tag.parent;
      while (parent != null)
      {
	  if (k.isAssignableFrom(parent.getClass()))
	      return parent;
          parent = parent.parent;
      }

      return null;
  }

  public int getLineNumber() 
  {
    return lineNumber;
  }
  
  public int getColumnNumber()
  {
    return this.columnNumber;
  }
  
  public int getEndLineNumber() 
  {
    return endLineNumber;
  }
  
  public int getEndColumnNumber()
  {
    return this.endColumnNumber;
  }
  
  public void emit (JspEmitState st)
  throws JspEmitException
  {    
    // Line numbers from XML sources are printed as they stand, those from text pages increased by
    // one.
    st.printLineInfo(st.parseState.parms.xmlStyleSrc ? this.getLineNumber()
                     : (this.getLineNumber() + 1), this.getColumnNumber());

    if ((st.parms.gensmap != 0) &&
	(this instanceof JspParseTagText))
    {
      // Only a non-zero value set at end of input by parseNextTag is carried into the emit state.
      if (((JspParseTagText)this).lastRealJspLineNum != 0) {
        st.lastRealJspLineNum = ((JspParseTagText)this).lastRealJspLineNum;
      }
    }

    // Emitter events: before/after start, body and end of the tag
    st.tps.setAttribute("current.tag", this);
    // Event codes follow the comment above in order: 128 and 256 around the start, 512 and 1024
    // around the body, 2048 and 4096 around the end; current.tag is set again before every event.
    st.tps.fireEvent(128L);
    emitTagStart (st);
    st.tps.setAttribute("current.tag", this);
    st.tps.fireEvent(256L);
    st.tps.setAttribute("current.tag", this);
    st.tps.fireEvent(512L);
    emitTagBody (st);
    st.tps.setAttribute("current.tag", this);
    st.tps.fireEvent(1024L);
    st.tps.setAttribute("current.tag", this);
    st.tps.fireEvent(2048L);
    emitTagEnd (st);
    st.tps.setAttribute("current.tag", this);
    st.tps.fireEvent(4096L);
  }
  
  public void emitTagStart (JspEmitState st)
  throws JspEmitException
  {
  }
  
  /**
   * Emits children in order, skipping null entries and jsp:attribute children.
   */
  public void emitTagBody (JspEmitState st)
  throws JspEmitException
  {
    JspParseTag tag;
    int max;
    int i;

    max = body.size();
    
    for (i = 0; i < max; i++)
    {
      tag = (JspParseTag)body.elementAt(i);
      if ((tag != null) && 
	  (! (tag instanceof OpenJspTagAttribute)))
      {
        tag.emit (st);
      }
    }
  }
  
  public void emitTagEnd (JspEmitState st)
  throws JspEmitException 
  {
  }
  
  /**
   * Parallel arrays: the character at index j is replaced by the string at the same index, so both
   * must keep the same length and order.
   */
  public static final char[] SANITIZE_FROM_CHAR = {'\\', '"', 
    '\r', '\n', '\t', '\b', '\f'};

  public static final String[] SANITIZE_TO_STR = {"\\\\", "\\\"",
    "\\r", "\\n", "\\t", "\\b", "\\f"};

  /**
   * Escapes backslash, double quote and control characters for use inside a Java string literal:
   * a, quote, b, newline becomes a\"b\n with a literal backslash before n. Other characters pass
   * through unchanged, and null returns null.
   */
  public static String sanitizeQuotedString(String s)
  {
    if(s == null) return null;

    StringBuffer sb = new StringBuffer();

    char[] srcChars = s.toCharArray();
    int srcCharsLen = srcChars.length;

    for(int i=0; i < srcCharsLen; i++)
    {
      boolean match = false;
      for (int j=0; j < SANITIZE_FROM_CHAR.length; j++)
      {
        if(srcChars[i] == SANITIZE_FROM_CHAR[j])
        {
          match = true;
          sb.append(SANITIZE_TO_STR[j]);
          break;
        }
      }
      if(!match)
        sb.append(srcChars[i]);
    }

    return new String(sb);
  }

  // START OF XML GENERATION METHODS

  public Element toXMLElement(JspParseState st)
  {
	// Default for tags with no XML view; addBodyElementTo skips null results.
	return null;
  }
  
  protected int getXMLViewJspId(JspParseState st)
  {
    // The id is taken from the state's counter on the first call and reused afterwards.
    if (xmlview_jspid == -1)
      xmlview_jspid = st.getXMLViewJspIdCount();
    return xmlview_jspid;
  }

  // returns ith child in body. 
  // Does not respect parsing specifics for certain tags (such as directive include) 
  protected JspParseTag getChild (int i) 
  { 
    // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside the body.
    return ((JspParseTag)body.elementAt(i)); 
  }

  // getId() returns the XMLViewId of this tag
  protected int getId() 
  { 
    // Uses the stored id only, so it returns -1 until getXMLViewJspId(st) has assigned one.
    return getXMLViewJspId();
  }

  // An include directive with an included file is treated as an internal node,
  // not as a leaf.
  protected boolean isLeaf() {
	// An include directive that names an included file counts as an inner node even with an empty
	// body.
	if (getTagName().equals("directive") && ((JspParseTagDirective)this).getIncludedFileName() != null)
        return false;
	if (body.size() != 0) return false;
	else return true;
  }
  
  // getContainingFile: searches up the parent chain for an include directive
  // to figure out which file a given tag is in.
  protected String getContainingFile(String filename)
  {
    JspParseTag cur;
    JspParseTag prev = this;

    cur = prev.parent;
    while (cur != null) {
        if (cur.getTagName().equals("directive") && (((JspParseTagDirective)cur).getIncludedFileName()) != null) {
            filename = ((JspParseTagDirective)cur).getIncludedFileName();
            break;
        }
        prev = cur;
        cur = prev.parent;
    }
    return filename;
  }

  /**
   * Appends the XML view of each child, in order, to the given element.
   */
  protected void addBodyElementTo(Element containingElem, JspParseState st)
  {
      for (int i=0; i<body.size(); i++) {
          JspParseTag t = (JspParseTag)(body.elementAt(i));
          Element e = t.toXMLElement(st);
          if (e != null) {
            containingElem.appendChild(e);
          }
      }
  }

  // Create a CDATASection with str. If str contains "]]>", then it will generate an error.
  // Check for "]]>" and make it a text node in that case

  public static Text createCDATAText(String s, JspParseState st) {
      // A CDATA section cannot contain "]]>", so such a string is stored as a plain text node
      // instead: "a]]>b" becomes text.
      if (s.indexOf("]]>") >= 0) {
          return st.xvd.createTextNode(s);
      } else {
          return st.xvd.createCDATASection(s);
      }
  }

  /**
   * Builds a virtual taglib directive by feeding it attributes at indices 1 to 4, as if parsed
   * from source, with either uri or tagdir; it is validated here and added to this tag's body only
   * when the state has no current XML source element.
   */
  protected void addTagLibDirective(JspParseState st, String prefix, String uri, String originalUri, String tagdir) throws JspParseException {
      JspParseTagDirective parseDirective = new JspParseTagDirective();
      parseDirective.setParent(this);
      parseDirective.setVirtual(true);
      parseDirective.processAttributeValue(st, 1, "taglib", null);
      parseDirective.processAttributeValue(st, 2, "prefix", prefix);
      if (uri != null) {
          parseDirective.processAttributeValue(st, 3, "uri", uri);
      }
      else {
          parseDirective.processAttributeValue(st, 3, "tagdir", tagdir);
      }
      parseDirective.processAttributeValue(st, 4, "originalUri", originalUri);
      parseDirective.validateTagAttributes(st);
      if (st.curXmlSrcElem == null)
          addTagToBody(st, parseDirective);
  }
  /**
   * Starts at the parent; when the parent is a jsp:attribute, both it and the tag that owns it are
   * skipped. The walk then returns true at the first ancestor flagged scriptingDisallowed.
   */
  protected boolean ancestorDisallowsScripting(JspParseTag tag)
  {
    JspParseTag currentAncestor = tag.parent;
    if(currentAncestor instanceof OpenJspTagAttribute)
    {
      currentAncestor = currentAncestor.parent.parent;
    }
    while(currentAncestor != null)
    {
      if(currentAncestor.scriptingDisallowed)
      {
        return true;
      }
      currentAncestor = currentAncestor.parent;
    }
    return false;
  }
}

package oracle.jsp.parse;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

/**
 * Holds the value of one attribute of a parsed tag, as described by its
 * OpenJspAVDesc.
 */
public class OpenJspAVInfo
{
  /**
   * The localizable message strings for this class.
   */
  private static final String MSG_FILE = "oracle.jsp.parse.LocalStrings";
  private static ResourceBundle msgs = ResourceBundle.getBundle(MSG_FILE);



  /************************************************
   * instance variables
   ************************************************/
  public OpenJspAVDesc desc;
  /**
   * Holds the value after setValue: the raw text, lower-cased when desc is not case sensitive,
   * then reduced per type (trimmed, expression body, or wrapped in double quotes).
   */
  private String stringValue;
  public ArrayList stringValueElPieces; // Contains JspAttributeValuePiece objects

  private Class valueClass;
  private boolean amExpression; // is the attribute's value an expression
  private boolean quoted = false;
  private String stringValueBeforeQuotation; // String value without quote
  private String xmlStyleStringValue; // XML style representation
  private boolean hasEL = false; // does the string attribute value contain EL expression 

  private String xmlViewValue; // the XML view of current tag
  private boolean isXmlSrc = false; // is this JSP XML document
  
  private boolean isDynamic = false;

  private boolean jspAttribute = false;
  private OpenJspTagAttribute jspAttributeNode = null;


  public OpenJspAVInfo(OpenJspAVDesc desc)
  {
    this.desc = desc;
  }


  public boolean valueExists()
  {
    return stringValue!= null;
  }


  public String getQuotedValue()
  {
    // When quoted, stringValue already carries its surrounding quotes and sanitized content, so it
    // must not be wrapped a second time.
    if (quoted)
      return stringValue;
    return "\"" + JspParseTag.sanitizeQuotedString(stringValue) + "\"";
  }


  public String getUnquotedValue()
  {
    if (quoted)
      return stringValueBeforeQuotation;
    return stringValue;
  }


  public String getStringValue()
  {
    return stringValue;
  }


  public void setStringValue(String val)
  {
    stringValue = val;
  }


  public String getExpression()
  {
    return stringValue;
  }


  public boolean isExpression()
  {
    return amExpression;
  }


  /**
   * Drops the backslash from each "<\%" and "%\>", for example "a<\%b" becomes "a<%b"; text
   * without these sequences comes back unchanged.
   */
  public static String decodeEscapes(String val)
  {
    // Unescape "<\%" and "%\>".  Leave thing unmolested
    // if no "<\%" or no "%\>" is found.

    int idx;

    idx = val.indexOf("<\\%");
    while (idx != -1)
    {
      val = val.substring(0, idx+1) + val.substring(idx+2);
      // The search resumes after the kept "<" so the "%" just exposed is not read again.
      idx = val.indexOf("<\\%", idx+1);
    }
    idx = val.indexOf("%\\>");
    while (idx != -1)
    {
      val = val.substring(0, idx+1) + val.substring(idx+2);
      idx = val.indexOf("%\\>", idx+1);
    }
    return val;
  }


  
  
  private static String handleELTextPiece(JspParseState st,String value)
  {
    // XML syntax pages only have "\$" escapes to undo; standard syntax pages have escaped quotes
    // decoded first, then the text is made ready to sit inside a Java string literal.
    if (st.parms.xmlStyleSrc)
      return JspUtils.decodeDollarEscape(value);
    else
    {
      value = JspUtils.decodeQuotes(value);
      return JspParseTag.sanitizeQuotedString(value);
    } 
  }

  /** handle escaped passed value as the part of directives' attributes
    * Also be aware of the dollar sign Escape Sequence ($).
    */
  private static boolean DOLLAR_ESCAPE = false;
  public void setValue(JspParseState st, String value)
    throws JspParseException
  {
    // The case folding happens before any type check, so enumerated values of a case-insensitive
    // attribute are compared in lower case.
    if (desc.caseSens)
      stringValue = value;
    else
      stringValue = value.toLowerCase();

    //
    // Convention about attributeValueElPieces:
    //
    // Whenever there's EL or jsp escape text, then ParseState.attributeValueElPieces 
    // is set to point to a ArrayList object, which will contains JspAttributeValuePiece
    // objects, and thus gather all the all the pieces inside current attribute value.
    //
    if ((JspUtils.hasProcessedEL(st) || JspUtils.hasEscapingText(st)) && desc.type == 11 && st.attributeValueElPieces != null)
    {
      stringValueElPieces = new ArrayList();
      for (int i=0; i<st.attributeValueElPieces .size();i++)
      {
        JspAttributeValuePiece avp = (JspAttributeValuePiece)st.attributeValueElPieces.get(i);
        if(!avp.isELPiece())
        {
          // We unescape quotes, and sanitize the doubled \ and "
          String temp = handleELTextPiece(st, avp.getPiece());
          avp.setPiece(temp);
        }

        // Add to the value pieces list
        stringValueElPieces.add(avp);
      }

      // Break association with the previous value pieces list
      st.attributeValueElPieces = null;
    }

    switch (desc.type)
    {
      case 1:
        // Types 1 and 11 undo the "<\%" escapes before their values are checked, and neither
        // accepts a runtime expression.
        stringValue = decodeEscapes(stringValue);
        if (desc.validValues!=null && desc.validValues.length>0)
        {
          int j;
          for (j=0; j<desc.validValues.length; j++)
          {
            if (stringValue.equals(desc.validValues[j]))
              break;
          }

          if (j==desc.validValues.length)
          {
            // throwParseException returning true means the error was recorded rather than thrown,
            // so the rest of the check is skipped.
            if (st.throwParseException(
                  new JspParseException(st,
                    MessageFormat.format(
                      msgs.getString("bad_attr_value"),
                      value, desc.name))))
              return;
          }
        }

        checkRtexprSyntax(st, stringValue);
        xmlStyleStringValue = stringValue;
        break;


      case 2:
        if (JspUtils.isBoolean(value))
        {
          // Booleans are stored lower-cased and trimmed, so " TRUE " becomes "true".
          stringValue = value.toLowerCase().trim();
          xmlStyleStringValue = stringValue;
          break;
        }
        else
        {
          // Reaching the fall-through means an invalid boolean was recorded and parsing carried
          // on, so the value is then checked as an identifier.
          if (st.throwParseException(
                new JspParseException(st,
                  MessageFormat.format(
                    msgs.getString("bad_bool_attr"),
                    desc.name, value))))
            return;
        }
        // FALL THROUGH


      case 4:
        // check for enumerated values
        if (desc.validValues!=null && desc.validValues.length>0)
        {
          {
            int j;
            for (j=0; j<desc.validValues.length; j++)
            {
              // An exact match on the untrimmed value returns at once, leaving stringValue and
              // xmlStyleStringValue as set before the switch.
              if (value.equals(desc.validValues[j]))
                return;
            }
          }
        }

        // otherwise the value must be a Java identifier
        stringValue = value.trim();
        xmlStyleStringValue = stringValue;
        if (stringValue.length() == 0)
        {
          if (st.throwParseException(
                new JspParseException(st,
                  MessageFormat.format(
                    msgs.getString("empty_value"),
                    desc.name))))
            return;
        }

        // The empty-value error may also have been recorded without a throw, and charAt(0) then
        // fails on the empty string.
        char ch = stringValue.charAt(0);
        if (!Character.isJavaIdentifierStart(ch))
        {
          if (st.throwParseException(
                new JspParseException(st,
                  MessageFormat.format(
                    msgs.getString("bad_id"),
                    desc.name))))
            return;
        }
        int pos = 1;
        int max = stringValue.length();
        while (pos < max)
        {
          ch = stringValue.charAt(pos);
          if (!Character.isJavaIdentifierPart(ch))
          {
            if (st.throwParseException(
                  new JspParseException(st,
                    MessageFormat.format(
                      msgs.getString("bad_char"),
                      new Character(ch), desc.name))))
              break;
          }
          pos++;
        }
        break;


      case 11:
        // Allow value to be specified using an expression,
        // either "<%= xxx %>" or "${xxx}".
        stringValue = value;   
        
        if (stringValue.startsWith("<%=") && stringValue.endsWith("%>"))
        {
          // "<%=%>" is exactly five characters, so anything five or shorter has no body and
          // becomes the empty expression.
          if (stringValue.length() > 5)
          {
            stringValue = stringValue.substring(3, stringValue.length() - 2).trim();
          }
          else
          {
            stringValue = "";
          }

          if (stringValue.length() == 0)
          {
            if (st.throwParseException(
                  new JspParseException(st,
                      msgs.getString("empty_expr"))))
              return;
          }
          
          amExpression = true;
          stringValue = decodeEscapes(stringValue);
          
          // In the XML view the expression is written as %=...%, which setXMLSrcValue turns back
          // into <%=...%>.
          xmlStyleStringValue = "%=" + stringValue + "%";
          return;
        }
        else if (JspUtils.isELEvaluationOn(st) && 
                 attributeValueHasEL())
        {
          // This means that ${xxx} expressions are found
          amExpression = true;
          stringValueBeforeQuotation = decodeEscapes(stringValue);
          quoted = true;
          stringValue = "\"" + JspParseTag.sanitizeQuotedString(stringValueBeforeQuotation) + "\"";
          xmlStyleStringValue = getXMLViewValue(stringValueBeforeQuotation);
          return;
        }
      
        // quoted attribute value  (i.e. a literal value)
        stringValueBeforeQuotation = decodeEscapes(stringValue);
        quoted = true;
        stringValue = "\"" + JspParseTag.sanitizeQuotedString(stringValueBeforeQuotation) + "\"";
        xmlStyleStringValue = getXMLViewValue(stringValueBeforeQuotation);
        break;
    }
  }

  /**
   * Raises an error when a value that cannot hold a runtime expression is written as <%=...%>.
   */
  private void checkRtexprSyntax(JspParseState st, String stringValue)
  throws JspParseException
  {
    if (stringValue.startsWith("<%=") && stringValue.endsWith("%>"))
    {
      if (st.throwParseException(
            new JspParseException(st,
              MessageFormat.format(
                msgs.getString("expr_in_nonrtexpr"),
                this.desc.name))))
        return;
    }
  }


  /** Sets the attribute value taken from an XML syntax page. Expressions
    * written there as %=...% are turned back into <%=...%> before the
    * value is assigned.
    */
  public void setXMLSrcValue(JspParseState st, String value)
  throws JspParseException
  {
    if (this.desc.type == 11)
    {
      // XML pages write expressions as %=...%; the angle brackets are put back so setValue
      // recognises the expression.
      if (value.startsWith("%=") && value.endsWith("%"))
      {
        setValue(st, "<"+value+">");
      }
      else
        setValue(st, value);
    }
    // Handle the other normal attribute assignments here
    else
      setValue(st, value);
  }

  public boolean isJspAttribute() 
  {
    return jspAttribute;
  }

  public boolean isDynamicAttribute() 
  {
    return isDynamic;
  }
  public void setDynamicAttributeFlag() 
  {
    isDynamic = true;
  }

  public void setJspAttributeNode(OpenJspTagAttribute tag)
  {
    jspAttribute = true;
    jspAttributeNode = tag;
  }


  public OpenJspTagAttribute getJspAttributeNode()
  {
    return jspAttributeNode;
  }


  public String getXMLStyleStringValue()
  {
    return xmlStyleStringValue; 
  }
  /** Sets the XML view value of the attribute and whether the page
    * source is in XML syntax.
    */
  public void setXMLViewValue(String value, boolean isXmlSrc)
  {
    this.xmlViewValue = value;
    this.isXmlSrc = isXmlSrc;
  }
  
  /**
   * Without a value from setXMLViewValue the given default is used; otherwise a value from XML
   * source is returned as is and a standard-syntax value is converted first.
   */
  private String getXMLViewValue(String defaultStr)
  {
     if (xmlViewValue == null)
       return defaultStr;

     if (isXmlSrc) 
       return xmlViewValue;
     
     return JspUtils.convertToXMLViewValue(xmlViewValue);
  }


  public boolean attributeValueHasEL()
  {
    return this.hasEL;
  }


  public void setHasEL(boolean hasEL)
  {
    this.hasEL = hasEL;
  }

}

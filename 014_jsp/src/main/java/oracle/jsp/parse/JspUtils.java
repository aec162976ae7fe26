/*
 * Provides static helpers for the JSP translator: reading attribute values (booleans, content
 * types, encodings, buffer sizes, quoted constants), loading classes through a chain of class
 * loaders, writing Java source text for bean declarations and EL evaluation, and building XML-view
 * elements. EL in an attribute flows through processELAttribute, then hasELWithCreation, then
 * parseELInAttributeValue. That last step splits the value into JspAttributeValuePiece entries in
 * the parse state's attributeValueElPieces list. setFunctionInfo then stores each set of EL
 * function calls in st.elFunctionsUsed, and getELAttributeEmitString and getELMixedText write the
 * returned index into the generated evaluate call. Wrapper and core Class objects are resolved by
 * name on first use and cached in static fields. JSP property groups for a page are found by
 * calling ServletMapping.findMatch repeatedly over a shrinking mapping array.
 */
package oracle.jsp.parse;

import com.dorbevel.server.http.HttpApplication;
import com.dorbevel.server.http.deployment.JspConfigDescriptor;
import com.dorbevel.server.http.deployment.ServletMapping;
import com.dorbevel.util.ByteString;

import java.beans.IndexedPropertyDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.jsp.el.ELException;
import javax.servlet.jsp.tagext.FunctionInfo;
import javax.servlet.jsp.tagext.TagAttributeInfo;
import javax.servlet.jsp.tagext.TagVariableInfo;

import oracle.jsp.util.JspUtil;
import oracle.xml.parser.v2.XMLElement;

import org.apache.commons.el.Expression;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Every member is static; the only shared state is the lazily filled Class caches and the
 * lookingForEnd flag.
 */
public class JspUtils
{
     // Name of the message resource bundle
  private final static String MSG_FILE =
  "oracle.jsp.parse.LocalStrings";

     // Messages for this file
  private static ResourceBundle msgs = ResourceBundle.getBundle(MSG_FILE);

  // Supported JSP Spec Version
  public final static String JSP_SPEC_SUPPORTED_VERSION = "2.0";

  // Strings used to parse attribute values with EL in them.
  public static String evstr1 = " (java.lang.String)oracle.jsp.runtime.OracleJspRuntime.evaluate(";
  /**
   * Closes an evaluate call that passes no function mapper; evstr3 and evstr4 instead bracket an
   * index into the generated __ojsp_fnmappers array, e.g. evstr1 + "\"${ns:f(x)}\"" + evstr3 + 2 +
   * evstr4.
   */
  public static String evstr2 = ",java.lang.String.class, __ojsp_varRes, null)";
  public static String evstr3 = ",java.lang.String.class, __ojsp_varRes, __ojsp_fnmappers[";
  public static String evstr4 = "])";

  /**
   * isELEscaped sets this to true for each unescaped ${ it examines and never resets it.
   */
  static boolean lookingForEnd = false;

  /**
   * containsValidFunction rejects these as call names, so text such as not(x) or empty(list) is
   * not taken as a function call.
   */
  private static final String[] elReservedWords =
  { "and", "div", "empty", "eq", "false", "ge", "gt", "instanceof", "le", "lt", "mod","ne", "not", "null", "or", "true" };

  /** Translate a boolean. */
  static public boolean translateBoolean(String val, boolean _default)
  {
    // Null input, or any text other than true or false in any case after trimming, gives the
    // default; e.g. " TRUE " gives true and "yes" gives _default.
    if (val == null)
      return _default;

    val = val.trim();
    if (val.equalsIgnoreCase("true"))
      return true;
    else
    if (val.equalsIgnoreCase("false"))
      return false;
    else
      return _default;
  }

  /**
   * Accepts exactly the inputs translateBoolean recognises: true or false, case-insensitive, after
   * trimming; null gives false.
   */
  static public boolean isBoolean(String val)
  {
    if (val == null)
      return false;

    val = val.trim();
    if (val.equalsIgnoreCase("true"))
      return true;
    else
    if (val.equalsIgnoreCase("false"))
      return true;
    else
      return false;
  }

  /** Lazily loaded classes */
  static Class jspParseTagTextClass;
  /**
   * Both caches start null and are filled on first use by the ?: expressions in isTagWhitespace
   * and loadClassJDK, so each name goes through loadClassByName only once.
   */
  static Class oracleJsp2JavaClass;

  /**
   ** Check if tag contains only whitespace.
   */
  public static boolean isTagWhitespace(JspParseTag pt)
  {
    // Only a text tag without a body can count as whitespace; any other tag kind gives false.
    if ((jspParseTagTextClass
      ==null?
      jspParseTagTextClass=
      loadClassByName("oracle.jsp.parse.JspParseTagText"):
      jspParseTagTextClass).isInstance(pt) && !pt.hasBody())
    {
      // A text whose trimmed form is empty, such as a newline followed by tabs, counts as
      // whitespace.
      String data = pt.toString();
      data = data.trim();
      return (data.length() == 0);
    }

    return false;
  }

  /** Trim beginning whitespace. */
  public static String trimBeginningWhite(String att)
  {
    int idx;
    int max = att.length();

    // Stops at the first non-whitespace character; empty or all-whitespace input falls out of the
    // loop and gives "".
    for ( idx=0; idx < max; idx++ )
      if (!Character.isWhitespace(att.charAt(idx)))
      {
	// substring is called only when something was skipped, so input that starts with a
	// non-whitespace character is returned as the same object.
	if ( idx > 0 )
          att = att.substring(idx);
	return att;
      }

    return "";
  }

  /** Trim trailing whitespace. */
  public static String trimTrailingWhite(String att)
  {
    int idx;

    idx = att.length();
    // idx is one past the last character kept; e.g. "ab  " stops at idx 2 and returns "ab", and an
    // all-whitespace string gives "".
    for (; idx > 0; idx-- )
      if (!Character.isWhitespace(att.charAt(idx-1)))
        return att.substring( 0, idx );
    return "";
  }

  /** Trim ;charset=... part from content type. */
  public static String extractContentType(String contentType)
  {
    int idx;

    // A null or empty content type defaults to text/html.
    if (contentType == null || contentType.length()==0)
      return "text/html";

    // Only the text before the first ';' is kept, e.g. "text/xml;charset=UTF-8" gives "text/xml";
    // spaces before the ';' remain.
    idx=contentType.indexOf(';');
    if (idx != -1)
      return contentType.substring(0, idx);

    return contentType;
  }

   /** Extract the charset value from the contentType. */
  public static String extractEncoding(String contentType)
  {
    int idx;

    if (contentType != null)
    {
      idx = contentType.indexOf(';');
      // Only the first parameter after the first ';' is examined, and the text must start with
      // lowercase charset, then optional spaces, '=', and a non-empty value; e.g. "text/html;
      // charset = UTF-8" gives "UTF-8", while "text/html;q=1" gives null.
      if ((idx != -1) && (idx+1 < contentType.length()))
      {
        contentType = contentType.substring(idx+1);
        contentType = contentType.trim();
        if (contentType.startsWith("charset"))
        {
          // 7 is the length of "charset".
          contentType = contentType.substring(7).trim();
          if (contentType.length() > 0 && contentType.charAt(0) == '=')
          {
            contentType = contentType.substring(1).trim();
            if (contentType.length() > 0)
              return contentType;
          }
        }
      }
    }

    return null;
  }

  /** Return true if the two encodings do not match. */
  public static boolean isMismatchEncoding(String contentTypeEnc, String pageEncoding)
  {
    // With either side null there is nothing to compare, so no mismatch is reported.
    if ((contentTypeEnc != null) && (pageEncoding != null))
    {
      // Each name is also passed through JspUtil.convIANAtoJavaEncoding (which may yield null),
      // and a mismatch is reported only when all four case-insensitive comparisons fail: raw
      // against raw, raw against converted, converted against raw, converted against converted.
      String IANAcontentTypeEnc = JspUtil.convIANAtoJavaEncoding(contentTypeEnc, false);
      String IANApageEncoding = JspUtil.convIANAtoJavaEncoding(pageEncoding, false);

      if (!contentTypeEnc.equalsIgnoreCase(pageEncoding) &&
          !contentTypeEnc.equalsIgnoreCase(IANApageEncoding) &&
          !(IANAcontentTypeEnc != null && IANAcontentTypeEnc.equalsIgnoreCase(pageEncoding)) &&
          !(IANAcontentTypeEnc != null && IANAcontentTypeEnc.equalsIgnoreCase(IANApageEncoding)))
        return true;
    }

    return false;
  }

  public static ClassLoader getCurrentThreadClassLoader()
  {
    try
    {
      // Any throwable here, such as a SecurityException, is turned into null so loadClassJDK moves
      // on to its next loader.
      return Thread.currentThread().getContextClassLoader();
    }
    catch (Throwable t)
    {
      return null;
    }
  }

  /**
   * Attempt to load taglib classes.
   */
  public static Class loadClass(String name, JspParseState st)
  {
    // Returns null when no loader finds the class; st may be null, which skips debug output,
    // dependency recording and the loaders kept in the parse parameters.
    return loadClassJDK(name, st);
  }

  private static Class loadClassJDK(String name, JspParseState st)
  {
    // Tries up to five sources in fixed order and returns the first hit: the thread context
    // loader, Class.forName, the loader of the class cached in oracleJsp2JavaClass,
    // st.parms.classLoader, then st.parms.tagFilePageTable.classLoader. Each hit is logged and
    // passed to st.addBeanDependency when st is given. Only ClassNotFoundException is caught at
    // each step; other errors propagate to the caller.
    Class cls = null;

    // Try to load the class from the current thread classloader.
    try
    {
      ClassLoader cl = getCurrentThreadClassLoader();
      if (cl != null )
        cls = cl.loadClass(name);
      if (cls != null )
      {
        if (st!=null)
        {
          st.dbgPrintln(MessageFormat.format(msgs.getString("dbg_class_load"), name));
          st.addBeanDependency(cls.getName());
        }
        return cls;
      }
    }
    catch (ClassNotFoundException ex)
    {
      cls = null;
    }

    // Try to load class using plain old class forName.
    try
    {
      // Class.forName resolves through the loader that defined this class and initializes the
      // class it finds.
      cls = Class.forName(name);
      if (cls != null )
      {
        if (st!=null)
        {
          st.dbgPrintln(MessageFormat.format(msgs.getString("dbg_class_load"), name));
          st.addBeanDependency(cls.getName());
        }
        return cls;
      }
    }
    catch (ClassNotFoundException ex)
    {
      cls = null;
    }

    // Try to load the class using the OracleJsp2Java classloader.
    ClassLoader cl =
    (oracleJsp2JavaClass==null?
     oracleJsp2JavaClass=loadClassByName("oracle.jsp.parse.OracleJsp2Java"):
     oracleJsp2JavaClass).getClassLoader();
    // getClassLoader returns null when the cached class came from the bootstrap loader, and this
    // step is then skipped.
    if (cl != null)
    {
      if (st!=null)
        st.dbgPrintln(MessageFormat.format(msgs.getString("dbg_try_class_load"),
                  name));
      try
      {
        cls = cl.loadClass(name);
        if (cls != null )
        {
          if (st!=null)
          {
            st.dbgPrintln(MessageFormat.format(msgs.getString("dbg_class_loaded"),name));
            st.addBeanDependency(cls.getName());
          }
          return cls;
        }
      }
      catch (ClassNotFoundException ex)
      {
        cls = null;
      }
    }

    // Try the class loader from the parse parameters.
    if ( st!=null && st.parms.classLoader != null )
    {
      st.dbgPrintln(MessageFormat.format(msgs.getString("dbg_try_class_load2"), name));
      try
      {
        cls = st.parms.classLoader.loadClass(name);
        if ( cls != null )
        {
          st.dbgPrintln(MessageFormat.format(msgs.getString("dbg_class_loaded2"), name));
          st.addBeanDependency(cls.getName());
          return cls;
        }
      }
      catch (ClassNotFoundException ex)
      {
        cls = null;
      }
    }

    // Class not loaded, try the tag file page table class loader
    if ( st!=null && st.parms.tagFilePageTable!=null &&
         st.parms.tagFilePageTable.classLoader!=null )
    {
      st.dbgPrintln(MessageFormat.format(msgs.getString("dbg_try_class_load2"),
                name));
      try
      {
        cls = st.parms.tagFilePageTable.classLoader.loadClass(name);
        if ( cls!=null )
        {
          st.dbgPrintln(MessageFormat.format(msgs.getString("dbg_class_loaded2"),name));
          st.addBeanDependency(cls.getName());
          return cls;
        }
      }
      catch (ClassNotFoundException ex)
      {
        cls = null;
      }
    }

    // Reached only when every loader failed or was absent, so callers must handle null.
    return null;
  }

  // clones Hashtable, which contains pair (key, JspDirective)
  // returns null if can't clone
  public final static Hashtable cloneDirectives(Hashtable in)
  {
    // A null table gives null rather than an empty table.
    if (in==null)
      return null;

    Hashtable out = new Hashtable();
    Enumeration keys = in.keys();
    try
    {
      while (keys.hasMoreElements())
      {
        Object key = keys.nextElement();

        // Keys are shared with the input and only values are cloned; each value must be a
        // JspDirective, and one CloneNotSupportedException discards the partial copy so the method
        // returns null.
        JspDirective element = (JspDirective)in.get(key);
        out.put(key, element.clone());
      }
    }
    catch (CloneNotSupportedException e)
    {
      return null;
    }
      return out;
  }

  /**
   * These caches start null and are filled through loadClassByName by the ?: expressions in the
   * conversion and type-test methods below.
   */
  static Class booleanClass;
  static Class byteClass;
  static Class characterClass;
  static Class doubleClass;
  static Class integerClass;
  static Class floatClass;
  static Class longClass;
  static Class shortClass;
  static Class stringClass;
  static Class objectClass;

  private static Object getDefaultConstant( Class clazz )
  {
    // Gives false, zero or the '\0' character boxed for each primitive and its wrapper; for String
    // or Object it gives the two-character text "" to match convertConstant, which returns String
    // values with their quotes.
    if (clazz.equals(boolean.class) || clazz.equals(booleanClass==null? booleanClass=loadClassByName("java.lang.Boolean"):booleanClass))
      return new Boolean( false );
    if (clazz.equals(byte.class) || clazz.equals(byteClass==null? byteClass=loadClassByName("java.lang.Byte"):byteClass))
      return new Byte( (byte) 0 );
    if (clazz.equals(char.class) || clazz.equals(characterClass==null? characterClass=loadClassByName("java.lang.Character"):characterClass))
      return new Character( '\0' );
    if (clazz.equals(double.class) || clazz.equals(doubleClass==null? doubleClass=loadClassByName("java.lang.Double"):doubleClass))
      return new Double( 0.0 );
    if (clazz.equals(int.class) || clazz.equals(integerClass==null? integerClass=loadClassByName("java.lang.Integer"):integerClass))
      return new Integer( 0 );
    if (clazz.equals(float.class) || clazz.equals(floatClass==null? floatClass=loadClassByName("java.lang.Float"):floatClass))
      return new Float( 0.0f );
    if (clazz.equals(long.class) || clazz.equals(longClass==null? longClass=loadClassByName("java.lang.Long"):longClass))
      return new Long( 0l );
    if (clazz.equals(short.class) || clazz.equals(shortClass==null? shortClass=loadClassByName("java.lang.Short"):shortClass))
      return new Short( (short) 0 );
    if ((stringClass==null? stringClass=loadClassByName("java.lang.String"):stringClass).isAssignableFrom( clazz ) ||
         clazz.equals(objectClass==null? objectClass=loadClassByName("java.lang.Object"):objectClass) )
      return new String( "\"\"" );

    // If there is no match, then we have a problem...let the calling method
    // handle it as it sees fit.
    return null;
  }

  public static Object convertConstant( String qVal, Class clazz )
  {
    try {
      // qVal must carry its enclosing quotes, which are cut off here; e.g. "\"42\"" with int.class
      // gives Integer 42, and "\"\"" falls through to getDefaultConstant.
      String val = qVal.substring(1, qVal.length()-1);
      if (val.length()==0)
        return getDefaultConstant( clazz );

      // Boolean.valueOf never fails: anything other than true in any case gives false.
      if (clazz.equals(boolean.class) || clazz.equals(booleanClass==null? booleanClass=loadClassByName("java.lang.Boolean"):booleanClass))
        return Boolean.valueOf( val );
      if (clazz.equals(byte.class) || clazz.equals(byteClass==null? byteClass=loadClassByName("java.lang.Byte"):byteClass))
        return Byte.valueOf( val );
      // Only the first character is kept, so "ab" for char gives 'a'.
      if (clazz.equals(char.class) || clazz.equals(characterClass==null? characterClass=loadClassByName("java.lang.Character"):characterClass))
        return new Character( val.charAt(0) );
      if (clazz.equals(double.class) || clazz.equals(doubleClass==null? doubleClass=loadClassByName("java.lang.Double"):doubleClass))
        return Double.valueOf( val );
      if (clazz.equals(int.class) || clazz.equals(integerClass==null? integerClass=loadClassByName("java.lang.Integer"):integerClass))
        return Integer.valueOf( val );
      if (clazz.equals(float.class) || clazz.equals(floatClass==null? floatClass=loadClassByName("java.lang.Float"):floatClass))
        return Float.valueOf( val );
      if (clazz.equals(long.class) || clazz.equals(longClass==null? longClass=loadClassByName("java.lang.Long"):longClass))
        return Long.valueOf( val );
      if (clazz.equals(short.class) || clazz.equals(shortClass==null? shortClass=loadClassByName("java.lang.Short"):shortClass))
        return Short.valueOf( val );
      // String and Object targets get qVal back with its quotes intact, unlike the other types,
      // which are parsed from the unquoted text.
      if ((stringClass==null? stringClass=loadClassByName("java.lang.String"):stringClass).isAssignableFrom( clazz )  ||
           clazz.equals(objectClass==null? objectClass=loadClassByName("java.lang.Object"):objectClass) )
        return qVal;

      // If there is no match, then we have a problem...let the calling method
      // handle it as it sees fit.
      return null;
    }
    catch (Throwable e)
    {
      // Any failure, such as "abc" for int, or a qVal shorter than two characters so the substring
      // fails, gives null, just as an unsupported type does.
      return null;
    }
  }

  /**
   ** Create expression of the form toInt( VALUE )
   */
  public static String convertExpression( String v, Class clazz )
  {
    // Wraps the Java expression v in a runtime conversion call chosen by the exact target class; a
    // wrapper type gets the primitive conversion nested in the object conversion, e.g. v "x" with
    // Integer.class gives toIntObject( toInt( x)) on the runtime class. Any class not listed,
    // Object included, returns v unchanged.
    StringBuffer buf = new StringBuffer();

    if (clazz.equals(int.class))
      return
      buf.append("OracleJspRuntime.toInt( ").append(v).append(")").toString();
    if (clazz.equals(integerClass==null? integerClass=loadClassByName("java.lang.Integer"):integerClass))
      return
      buf.append("OracleJspRuntime.toIntObject( ").
        append("OracleJspRuntime.toInt( ").append(v).append(")")
        .append(")").toString();
    if (clazz.equals(stringClass==null? stringClass=loadClassByName("java.lang.String"):stringClass))
      return
     buf.append("OracleJspRuntime.toStr( ").append(v).append(")").toString();
    if (clazz.equals(boolean.class))
      return
      buf.append("OracleJspRuntime.toBoolean( ").append(v).append(")").toString();
    if (clazz.equals(booleanClass==null? booleanClass=loadClassByName("java.lang.Boolean"):booleanClass))
      return
      buf.append("OracleJspRuntime.toBooleanObject( ").
        append("OracleJspRuntime.toBoolean( ").append(v).append(")")
        .append(")").toString();
    if (clazz.equals(byte.class))
      return
      buf.append("OracleJspRuntime.toByte( ").append(v).append(")").toString();
    if (clazz.equals(byteClass==null? byteClass=loadClassByName("java.lang.Byte"):byteClass))
      return
      buf.append("OracleJspRuntime.toByteObject( ").
        append("OracleJspRuntime.toByte( ").append(v).append(")")
        .append(")").toString();
    if (clazz.equals(char.class))
      return
      buf.append("OracleJspRuntime.toCharacter( ").append(v).append(")").toString();
    if (clazz.equals(characterClass==null? characterClass=loadClassByName("java.lang.Character"):characterClass))
      return
      buf.append("OracleJspRuntime.toCharacterObject( ").
        append("OracleJspRuntime.toCharacter( ").append(v).append(")")
        .append(")").toString();
    if (clazz.equals(short.class))
      return
      buf.append("OracleJspRuntime.toShort( ").append(v).append(")").toString();
    if (clazz.equals(shortClass==null? shortClass=loadClassByName("java.lang.Short"):shortClass))
      return
      buf.append("OracleJspRuntime.toShortObject( ").
        append("OracleJspRuntime.toShort( ").append(v).append(")")
        .append(")").toString();
    if (clazz.equals(double.class))
      return
      buf.append("OracleJspRuntime.toDouble( ").append(v).append(")").toString();
    if (clazz.equals(doubleClass==null? doubleClass=loadClassByName("java.lang.Double"):doubleClass))
      return
      buf.append("OracleJspRuntime.toDoubleObject( ").
        append("OracleJspRuntime.toDouble( ").append(v).append(")")
        .append(")").toString();
    if (clazz.equals(float.class))
      return
      buf.append("OracleJspRuntime.toFloat( ").append(v).append(")").toString();
    if (clazz.equals(floatClass==null? floatClass=loadClassByName("java.lang.Float"):floatClass))
      return
      buf.append("OracleJspRuntime.toFloatObject( ").
        append("OracleJspRuntime.toFloat( ").append(v).append(")")
        .append(")").toString();
    if (clazz.equals(long.class))
      return
      buf.append("OracleJspRuntime.toLong( ").append(v).append(")").toString();
    if (clazz.equals(longClass==null? longClass=loadClassByName("java.lang.Long"):longClass))
      return
      buf.append("OracleJspRuntime.toLongObject( ").
        append("OracleJspRuntime.toLong( ").append(v).append(")")
        .append(")").toString();
    return v;
  }

  /**
   * Check if value is enclosed in double quotes with no unescaped quote inside.
   */
  public static boolean valueIsQuoted( String v )
  {
    // The length test rejects a single quote character, which alone would pass both startsWith and
    // endsWith.
    if ( v.startsWith( "\"") && v.endsWith( "\"") && v.length()>=2 )
    {
      int i, max;

      // Scans only the interior, and a backslash skips the character after it so an escaped quote
      // is allowed; if the last interior character is a lone backslash, i passes max and the
      // result is false, e.g. "a\" (quote, a, backslash, quote) ends with i=4 against max=3.
      for ( i=1, max = v.length()-1; i<max; i++ )
      {
        if ( v.charAt( i ) == '\"' )
          return false;
        if ( v.charAt( i ) == '\\' )
          i++;
      }

      return i==max;
    }

    return false;
  }

  // This routine just removes the escape characters "\" from
  // strings such as \" and \\
  public static String decodeQuotes( String s)
  {
    // Each backslash is dropped and the character after it is kept literally, so a doubled
    // backslash becomes one and an escaped quote becomes a quote; this holds for any character,
    // e.g. \t becomes t, and a trailing lone backslash disappears.
    StringBuffer newAtt = new StringBuffer();
    boolean   escape = false;

    int max = s.length();

    for( int i=0; i < max; i++ )
    {
      char c = s.charAt( i );
      if( escape == false )
      {
        if( c == '\\' )
        {
          escape = true;
        }
        else
        {
          newAtt.append( c );
          escape = false;
        }
      }
      else
      {
        newAtt.append( c );
        escape = false;
      }
    }
    return newAtt.toString();
  }

  // This routine just removes the escape characters "\" from the
  // the string \${
  public static String decodeDollarEscape( String s)
  {
    StringBuffer newAtt = new StringBuffer();
    boolean   escape = false;

    int max = s.length();

    for( int i=0; i < max; i++ )
    {
      char c = s.charAt( i );
      // A backslash is dropped only when a $ follows it, so \${x} becomes ${x} while \n or a
      // doubled backslash are kept as they are; the brace after the $ is not checked.
      if (c != '\\' || (i >= (max - 1)) || s.charAt(i+1) != '$')
        newAtt.append(c);
    }
    return newAtt.toString();
  }

  public static String getBooleanString(boolean value)
  {
    if (value)
      return "true";
    else
      return "false";
  }

  // Return -1 if an error, -2 if no buffer= otherwise returns the buffer size
  public static int translateBufferSize( String s )
  {
    int sz = -1;
    boolean kbSpecified = false;

    if ( s == null )
      return -2;

    s = s.trim();
    s = s.toLowerCase();
    if ( s.equals( "none" ) )
      return 0;

    // A kb or k suffix marks kilobytes, e.g. "8kb" or "8 k" gives 8192; "none" was handled above
    // and gives 0.
    if ( s.endsWith( "kb" ) )
    {
      // A bare "kb" or "k" has no number and is an error.
      if ( s.length() < 3 )
        return -1;
      s = s.substring( 0, s.length()-2 ).trim();
      kbSpecified = true;
    }

    if ( s.endsWith( "k" ) )
    {
      if ( s.length() < 2 )
        return -1;
      s = s.substring( 0, s.length()-1 ).trim();
      kbSpecified = true;
    }

    if ( s.length() == 0 )
      return -1;

    try
    {
      // Without a suffix, numbers below 128 are also read as kilobytes: "64" gives 65536 while
      // "4096" stays 4096 bytes.
      sz = Integer.valueOf( s );
      if ( kbSpecified )
        sz = sz * 1024;
      else
      if ( sz<128 )
        sz = sz * 1024;
    }
    catch ( NumberFormatException ex )
    {
      sz = -1;
    }

    return sz;
  }

  public static String scopeStrToPageContextStr( String scope )
  {
    // Maps a scope name to the PageContext constant named in generated code; page and any
    // unrecognised value map to PAGE_SCOPE, and scope must not be null.
    if ( scope.equalsIgnoreCase( "request" ) )
      return "PageContext.REQUEST_SCOPE";
    else
    if ( scope.equalsIgnoreCase( "session" ) )
      return "PageContext.SESSION_SCOPE";
    else
    if ( scope.equalsIgnoreCase( "application" ) )
      return "PageContext.APPLICATION_SCOPE";

    return "PageContext.PAGE_SCOPE";
  }

  public static String getValidScopeNS(String scope)
  {
    // Names the implicit object that generated code synchronises on for the scope; page and any
    // unrecognised value use pageContext.
    if (scope.equalsIgnoreCase( "request" ) )
      return "request";
    else
    if (scope.equalsIgnoreCase( "session" ) )
      return "session";
    else
    if (scope.equalsIgnoreCase( "application" ) )
      return "application";

    return "pageContext";
  }


  // Emit code to declare and validate that a bean exists in the right scope.
  public static void emitDeclaration(JspEmitState st, String beanId, String scope,
                              String type, String cname, String bclass, OpenJspAVInfo beanAv)
  {
    // Writes a variable declaration, then opens a block synchronised on the scope object and an
    // inner if that runs only when the attribute lookup returns null; both blocks stay open, so
    // the caller must emit emitEndDeclaration after its own body. E.g. beanId b, type Foo, scope
    // session gives Foo b; then synchronized (session) { then if ((b = (Foo)
    // pageContext.getAttribute( "b", PageContext.SESSION_SCOPE)) == null) {.
    st.iprintln( type + " " + beanId + ";" );
    st.iprintln( "synchronized (" + getValidScopeNS(scope) + ") {" );
    st.indent();
    st.iprintln( "if ((" + beanId + " = (" + type + ") pageContext.getAttribute( \"" +
                 beanId + "\", " + scopeStrToPageContextStr( scope ) + ")) == null) {" );
    st.indent();
    // In the null branch a class name is created with new; otherwise a bean name goes through
    // java.beans.Beans.instantiate with the page's class loader; with neither, the generated code
    // throws InstantiationException.
    if ( cname != null )
    {/* Bean class specified */
      st.iprintln( beanId + " = (" + type + ") new " + cname + "();" );
      st.iprintln( "pageContext.setAttribute( \"" + beanId + "\", " +
                   beanId + ", " + scopeStrToPageContextStr( scope ) + ");" );
    }
    else
    if ( bclass != null )
    {/* Bean name specified */
      // beanAv is read only here, when EL evaluation is on: an EL bean name is emitted as an
      // unquoted evaluate call, while otherwise bclass is pasted in as Java source, so it must
      // already be a valid expression such as a quoted literal.
      if (isELEvaluationOn(st) && beanAv.attributeValueHasEL())
      {
        st.iprintln( beanId + " = (" + type + ") java.beans.Beans." +
                   "instantiate( this.getClass().getClassLoader(), "+
                    getELAttributeEmitString(st,beanAv,false) + ");");
      }
      else
        st.iprintln( beanId + " = (" + type + ") java.beans.Beans." +
                   "instantiate( this.getClass().getClassLoader(), "+bclass+");");
      st.iprintln( "pageContext.setAttribute( \"" + beanId + "\", " +
                   beanId + ", " + scopeStrToPageContextStr( scope ) + ");" );
    }
    else
    { /* Bean is not in scope...if class&beanname not specified... */
      // The message naming the bean and scope is passed through JspParseTag.sanitizeQuotedString
      // before it is placed inside a Java string literal.
      st.iprintln("throw new InstantiationException("+"\"" + JspParseTag.sanitizeQuotedString(MessageFormat.format(msgs.getString("bean_not_in_scope"),
      beanId, scope)) + "\");");
    }
  }

  // Emit code that ends declaration block of java code
  public static void emitEndDeclaration(JspEmitState st)
  {
    // Closes the if block and then the synchronized block opened by emitDeclaration, undenting
    // before each brace to balance its two indent calls.
    st.undent();
    st.iprintln( "}" );
    st.undent();
    st.iprintln( "}" );
  }

  // Adds to import attribute of page directive - copies array and adds className string
  //
  public static void addImport(String className, JspParseState st)
  {
    // Replaces st.parms.imports with a copy one entry longer holding className last; an exact
    // duplicate leaves the array untouched, and a null array becomes a one-element array, e.g.
    // {"a.B"} plus "c.D" gives {"a.B","c.D"}.
    boolean alreadyImported = false;
    int len = 0;
    int index=0;
    String[] a = new String[0];

    if (st.parms.imports != null)
    {
      len=st.parms.imports.length;
      for (int i=0; i<len; i++)
      {
        if (className.equals(st.parms.imports[i]))
          alreadyImported = true; // Already exists
      }
      if (alreadyImported) return; // If already exists leave, no need to add new entry

      a = new String[len+1];
      for (int i=0; i<len; i++)
      {
        a[i] = st.parms.imports[i];
      }

      index=len;
    }
    else
    {
      a = new String[1];
    }
    a[index] = className;

    st.parms.imports = a;
  }

  /**
   ** Handle a path spec to combine it with the page base.
   */
  public static String handlePagePath( String pageBase, String oPath)
  {
    // Relative paths are joined to pageBase with exactly one slash between them, e.g. base "/app"
    // and "x.jsp" give "/app/x.jsp"; absolute paths and a null base skip the join.
    if ( !oPath.startsWith( "/") && pageBase!=null )
    {
      if (pageBase.endsWith("/"))
        oPath = pageBase + oPath;
      else
        oPath = pageBase + "/" + oPath;
    }

    oPath = JspUtil.handleDotsInPath( oPath, '/');

    return oPath;
  }

  static public PropertyEditor findPropertyEditorClass(PropertyDescriptor pd) throws IntrospectionException
  {
    // Use the descriptor's editor class if set, otherwise look up an editor
    // for non-trivial property types.
    try {
      // An editor class set on the descriptor wins and is created with its no-argument
      // constructor; otherwise the editor is looked up by the property type, or the element type
      // for indexed properties, and String, Object, primitive and wrapper types get null.
      Class clazz = pd.getPropertyEditorClass();
      if (clazz == null )
      {
        Class type;
        if (pd instanceof IndexedPropertyDescriptor)
        {
          IndexedPropertyDescriptor ipd = (IndexedPropertyDescriptor)pd;
          type = ipd.getIndexedPropertyType();
        }
        else
          type = pd.getPropertyType();

        if (!isTrivialType(type))
          return PropertyEditorManager.findEditor(type);

        return null;
      }
      else
        return (PropertyEditor)(clazz.newInstance());
    }
    catch (Exception ex)
    {
      // Any failure, such as an editor class that cannot be instantiated, is rethrown as
      // IntrospectionException carrying the property name and the cause's text.
      throw new IntrospectionException(MessageFormat.format(msgs.getString("propertyEditor_setup_failure"),
                pd.getName(), ex.toString()));
    }
  }

  public static Object getValueFromPropertyEditor(String aName, String attType, String attVal, PropertyEditor ed) throws IntrospectionException
  {
    // Converts attVal through the editor's setAsText and getValue pair; an exception from either,
    // such as IllegalArgumentException from setAsText, becomes an IntrospectionException whose
    // message names the value, the target type and the attribute.
    try
    {
      ed.setAsText(attVal);
      return ed.getValue();
    }
    catch (Exception ex)
    {
      throw new IntrospectionException(MessageFormat.format(msgs.getString("no_convert_to_class"),
                attVal, attType, aName, ex));
    }
  }

  static public boolean isBasicType(Class type)
  {
    // True only for the eight wrapper classes; primitives, String and Object are not basic here
    // and are added by isTrivialType.
    if (type.equals(booleanClass==null? booleanClass=loadClassByName("java.lang.Boolean"):booleanClass))
      return true;
    if (type.equals(doubleClass==null? doubleClass=loadClassByName("java.lang.Double"):doubleClass))
      return true;
    if (type.equals(integerClass==null? integerClass=loadClassByName("java.lang.Integer"):integerClass))
      return true;
    if (type.equals(floatClass==null? floatClass=loadClassByName("java.lang.Float"):floatClass))
      return true;
    if (type.equals(shortClass==null? shortClass=loadClassByName("java.lang.Short"):shortClass))
      return true;
    if (type.equals(longClass==null? longClass=loadClassByName("java.lang.Long"):longClass))
      return true;
    if (type.equals(byteClass==null? byteClass=loadClassByName("java.lang.Byte"):byteClass))
      return true;
    if (type.equals(characterClass==null? characterClass=loadClassByName("java.lang.Character"):characterClass))
      return true;

    return false;
  }

  static public boolean isTrivialType(Class type)
  {
    // A null type counts as trivial, so findPropertyEditorClass returns null for it instead of
    // looking up an editor.
    if (type==null || type.equals(stringClass==null? stringClass=loadClassByName("java.lang.String"):stringClass) ||
                      type.equals(objectClass==null? objectClass=loadClassByName("java.lang.Object"):objectClass)
                      || type.isPrimitive())
      return true;

    return isBasicType(type);
  }

  /**
   * Splits val into literal and EL pieces and stores them in a new st.attributeValueElPieces list
   * on each call. The value is read line by line, ending at \n, \r\n or a lone \r, but the EL
   * state carries across lines so one expression may span several. Afterwards each EL piece is
   * parsed by st.elEvaluator, and parsed expressions that call functions get an index from
   * setFunctionInfo. Errors go through st.throwParseException and end the method early when it
   * returns true.
   */
  private static void parseELInAttributeValue(JspParseState st, StringBuffer val)
                                      throws JspParseException
  {
    // initialize the table
    st.attributeValueElPieces = new ArrayList<JspAttributeValuePiece>();
    String str = null;
    int ridx=0;
    int elStartLine=0;
    int currLine = 0;
    int currPos = 0;
    int elStart = 0;
    int elEnd = 0;
    boolean foundEscape = false;
    boolean hasEL = false;
    StringBuffer tempBuf = new StringBuffer();
    StringBuffer tempELBuf = new StringBuffer();
    // A local flag, so the shared static flag that isELEscaped sets is not read or written here.
    boolean lookingForEnd = false;
    boolean lookForEndQuote = false;
    StringBuffer s = new StringBuffer();

    do
    {
      str = null;
      s = new StringBuffer();
      // Copies one line with its terminator into s and leaves ridx at the start of the next line;
      // an empty s means val is used up.
      for (; ridx < val.length(); ridx++)
      {
        s.append(val.charAt(ridx));
        if (val.charAt(ridx) == '\n')
        {
          ridx++;
          break;
        }
        // A \r\n pair is kept together as one terminator, and a lone \r also ends a line.
        if (val.charAt(ridx) == '\r' && ridx < (val.length() - 1) && val.charAt(ridx+1) == '\n')
        {
          ridx++;
          s.append(val.charAt(ridx));
          ridx++;
          break;
        }
        else
        if (val.charAt(ridx) == '\r')
        {
          ridx++;
          break;
        }
      }
      if (s.length() == 0)
        str = null;
      else
      str = s.toString();

      if (str == null) // end of attribute value reached
         break;

      // parse expression for EL
      for (currPos=0; currPos < str.length(); currPos++)
      {
        // On an escaped ${, the backslash already copied into tempBuf is removed, so the literal
        // piece holds ${ as text; foundEscape stays true until that literal piece is stored,
        // marking it as containing an escape.
        if (str.charAt(currPos) == '$' && currPos < (str.length()-1) &&
                   str.charAt(currPos+1) == '{')
        {
          foundEscape = isELEscaped(str, currPos, st.parms.xmlStyleSrc);
          if (!foundEscape)
            lookingForEnd = true;
          else
            tempBuf.setLength(tempBuf.length()-1);
        }
        // Each character goes to tempELBuf while inside an expression and to tempBuf otherwise.
        if (lookingForEnd)
        {
          tempELBuf = tempELBuf.append(str.charAt(currPos));
        }
        else
        {
          tempBuf = tempBuf.append(str.charAt(currPos));
        }
        if (str.charAt(currPos) == '$' && currPos < (str.length()-1) &&
                   str.charAt(currPos+1) == '{')
        {
          // On an unescaped ${, the pending literal text becomes its own piece, then currPos steps
          // over the '{' and copies it too, so the stored EL piece keeps the full ${...} text;
          // e.g. a${b}c gives pieces a, ${b} and c.
          if (!isELEscaped(str, currPos, st.parms.xmlStyleSrc))
          {
            elStart = currPos;
            lookingForEnd = true;

            // add attributeValuePiece for nonEL portion
            if (tempBuf.length() != 0)
            {
              st.attributeValueElPieces.add(new JspAttributeValuePiece(false, tempBuf.toString(), foundEscape));
              foundEscape = false;
              // reset tempBuf for next attribtueValuePiece
              tempBuf.delete(0, tempBuf.length());
            }
            currPos += 1;
            tempELBuf.append(str.charAt(currPos));
          }
        }

        char currChar = str.charAt(currPos);

        // Inside an expression a ' or " toggles lookForEndQuote so a } inside a string literal,
        // e.g. ${x == '}'}, does not end it; both quote kinds share this one flag.
        if (lookingForEnd)
        {
          if (currPos < str.length() && (currChar == '\'' || currChar == '"'))
          {
            if (lookForEndQuote)
              lookForEndQuote = false;
            else
              lookForEndQuote = true;
          }
        }

        // A } outside quotes closes the expression, and tempELBuf, braces included, is stored as
        // an EL piece.
        if (lookingForEnd && !lookForEndQuote && currPos < str.length() && str.charAt(currPos) == '}')
        {
          lookingForEnd = false;
          hasEL = true;

          st.attributeValueElPieces.add(new JspAttributeValuePiece(true, tempELBuf.toString(), false));
          JspAttributeValuePiece j = (JspAttributeValuePiece) st.attributeValueElPieces
                                          .get(st.attributeValueElPieces.size()-1);
          tempELBuf.delete(0, tempELBuf.length());
        }
      }

      currLine++;
    } while (str != null);

    // An expression still open after the last line is reported as incomplete, with elStart giving
    // its position within the line where it began.
    if (lookingForEnd)
    {
      if (st.throwParseException(new JspParseException(st,
          MessageFormat.format(msgs.getString("incomplete_el_expr"),
            new Integer(elStart), new Integer(elStartLine)))))
      return;
    }
    else
    {
      // If there has been EL processing done then any remaning text
      // after the last EL expression should be saved. If any escaping
      // of the "$" has taken place then save the text after the
      // escaping. Text before for the "\" should be saved too
      // for attributes like value="\t\${foo{dsf}" which need to
      // print the "\t" to the jsp.
      if ((hasEL || foundEscape) && tempBuf.length() > 0 )
        st.attributeValueElPieces.add(new JspAttributeValuePiece(false,tempBuf.toString(), foundEscape));
    }

    try {
      // A value with only literal text and no escape leaves the list empty, so nothing is
      // validated and hasProcessedEL later reports false.
      if (st.attributeValueElPieces != null && st.attributeValueElPieces.size() > 0)
      {
        // parse through all the elements removing the extra slashes and validate the EL syntax
        for (int i=0; i<st.attributeValueElPieces.size(); i++)
        {
          JspAttributeValuePiece j = (JspAttributeValuePiece)
                                        st.attributeValueElPieces.get(i);

          String temp = decodeQuotes(j.getPiece());

          // Check whether "(" and ")" are in the string; both are
          // required for a valid EL function.
          boolean mightBeFunction = false;
          if (temp.indexOf("(") != -1 &&
              temp.indexOf(")") != -1 )
            mightBeFunction = true;

          if (j.isELPiece())
          {
            // Escapes are removed with decodeQuotes before parsing, while setFunctionInfo gets the
            // raw piece; a syntax error surfaces as ELException. Function lookup runs only when
            // the parser returns an Expression, and isElFunction is set only when setFunctionInfo
            // returns an index.
            Object ret = st.elEvaluator.parseExpressionString(decodeQuotes(j.getPiece()));
            if (ret instanceof Expression)
            {
              j.elFunctionNum = setFunctionInfo(st, j.getPiece());
              if (j.elFunctionNum != -1)
                j.isElFunction = true;
            }
          }
        }
       }
     }
     catch (ELException el)
     {
       if (st.throwParseException(new JspParseException(st, el)))
          return ;
     }
  }

  public static boolean isELEscaped(String str, int pos, boolean xmlSrc)
  /* Parameters:
   * str - the string with ${ in it
   * pos - position of the '$' in the string
   * xmlSrc - indicates if the source file is xml source
   * Description:
   * \${ represents an escaped "${" within an XML source file. In the
   * non-XML source the ${ is escaped if an odd number of contiguous
   * backslash characters (\) immediately precede it.
   */
  {
    boolean escaped = false;

    // Returns false at once unless pos holds a $ followed by {.
    if (str.charAt(pos) == '$' && pos < (str.length()-1) && str.charAt(pos+1) == '{')
    {
      if (!xmlSrc)
      {
        // need to identify ${ so we don't take it into the temp buffer
        int checked = 0;
        // Steps back one character at a time and stops at the first non-backslash or at the start
        // of str; e.g. two backslashes before ${ leave it unescaped, while one or three escape it.
        int contigEscapeChars = 0;
        do
        {
          checked++;
          if (pos-checked > -1)
          {
            if (str.charAt(pos-checked) == '\\')
              contigEscapeChars += 1;
          }
        } while (checked < pos && str.charAt(pos-checked) == '\\');

        // if # of contiguous escape characters is even # then
        // this expression is not escaped.
        if ((contigEscapeChars%2)!=0)
          escaped = true;
      }
      else
      {
        // XML source checks only the single character before the $, however many backslashes
        // precede it.
        if ((pos != 0) && (str.charAt(pos-1) == '\\'))
          escaped = true;
      }

      if (!escaped)
        lookingForEnd = true;
    }
    return escaped;
  }

  public static boolean isItMixed(ArrayList elPieces)
  {
    // Only a list holding exactly one EL piece counts as pure EL; null, empty, multi-piece lists
    // and a single literal piece all count as mixed, so getELAttributeEmitString concatenates them
    // through getELMixedText.
    if (elPieces != null && elPieces.size() == 1 &&
        ((JspAttributeValuePiece)elPieces.get(0)).isELPiece())
      return false;
    else
      return true;
  }

  public static boolean hasEscapingText(JspParseState st)
  {
    // True if any piece of the last parsed value reports isEscapingText; a null list gives false,
    // and the loop does not stop at the first hit.
    boolean foundEscapingText = false;

    if (st.attributeValueElPieces != null)
    {
      for (int i=0; i<st.attributeValueElPieces.size(); i++)
      {
        JspAttributeValuePiece j = (JspAttributeValuePiece)st.attributeValueElPieces.get(i);

        if (j.isEscapingText())
          foundEscapingText = true;
      }
    }

    return foundEscapingText;
  }

  public static boolean hasProcessedEL(JspParseState st)
  {
    // True when the last parse produced at least one EL piece; a value whose only ${ was escaped
    // produces none.
    boolean foundEL = false;

    if (st.attributeValueElPieces != null)
    {
      for (int i=0; i<st.attributeValueElPieces.size(); i++)
      {
        JspAttributeValuePiece j = (JspAttributeValuePiece)st.attributeValueElPieces.get(i);
        if (j.isELPiece())
          foundEL = true;
      }
    }
    return foundEL;
  }

  private static boolean hasELWithCreation(JspParseState st, String val,
                                           OpenJspAVDesc avdesc)
                                           throws JspParseException
  /***
   * This method will see if the string val contains EL and if
   * so will parse it and create the necessary internal representation
   * for it
   */
  {
    boolean ELpresent = false;

    // When val has no ${, parsing is skipped and st.attributeValueElPieces keeps whatever an
    // earlier call left there.
    if (val.indexOf("${") == -1)
      return false;

    parseELInAttributeValue(st, new StringBuffer(val));
    ELpresent = hasProcessedEL(st);

    // EL in an attribute that does not accept request-time values is an error; if
    // throwParseException returns false, the method still returns true.
    if (ELpresent && !avdesc.canbeRequestTime())
      if (st.throwParseException(new JspParseException(st,
                    MessageFormat.format(msgs.getString("el_in_nonrtexpr"),
                    avdesc.name))))
       return false;

    return ELpresent;
  }

  public static boolean isELEvaluationOn(JspParseState st)
  {
    // EL is on unless the page's parameters set elIgnored; the overload below applies the same
    // test during emitting.
    return !st.parms.elIgnored;
  }

  public static boolean isELEvaluationOn(JspEmitState st)
  {
    return !st.parms.elIgnored;
  }

  public static boolean processELAttribute(JspParseState st, String
                                           value, OpenJspAVDesc avdesc)
                                           throws JspParseException
  {
    // The order of the && matters: with EL ignored, hasELWithCreation never runs, so no pieces are
    // built and no EL errors are raised.
    if (isELEvaluationOn(st) && hasELWithCreation(st, value, avdesc))
      return true;

    return false;
  }

  public static StringBuffer getELMixedText(OpenJspAVInfo temp)
  {
    // Builds a Java expression joining every piece with +: literal pieces become string literals
    // and EL pieces become evaluate calls, e.g. pieces a and ${b} give "a"+ followed by evstr1,
    // "${b}" and evstr2. Piece text is pasted between quotes unchanged, so it must already be
    // valid string-literal content.
    StringBuffer sb = new StringBuffer();

    for (int i=0; i<(temp.stringValueElPieces.size()); i++)
    {
      JspAttributeValuePiece avp =
               (JspAttributeValuePiece)(temp.stringValueElPieces.get(i));
      if (avp.isELPiece())
      {
        if (avp.isElFunction)
          sb.append(evstr1 + "\"" + avp.getPiece() + "\"" +
                    evstr3+ avp.elFunctionNum + evstr4).append("+");
        else
          sb.append(evstr1 + "\"" + avp.getPiece() + "\"" + evstr2).
                                                                append("+");
      }
      else
        sb.append("\"" + avp.getPiece() + "\"").append("+");
    }

    // Removes the + after the last piece; an empty piece list would make this setLength(-1) and
    // throw.
    sb.setLength(sb.length()-1);

    return sb;
  }

  public static String getELAttributeEmitString(JspEmitState st, OpenJspAVInfo temp, boolean quoteString)
  {
    String result = null;

    // Returns null when EL is off or the attribute has no EL, so callers need their own path for
    // plain values.
    if (isELEvaluationOn(st.parseState) && temp.attributeValueHasEL())
    {
      if (isItMixed(temp.stringValueElPieces))
      {
        StringBuffer elMixedText = getELMixedText(temp);
        result = elMixedText.toString();
      }
      else
      {
        String end = null;
        // A single EL piece uses temp.getExpression() directly, quoted only when quoteString is
        // true, and ends with the function-mapper index when that piece calls functions; otherwise
        // no mapper is passed.
        if (temp.stringValueElPieces.size() == 1 &&
             ((JspAttributeValuePiece)temp.stringValueElPieces.get(0)).isElFunction)
          end = evstr3 + ((JspAttributeValuePiece)temp.stringValueElPieces.get(0)).elFunctionNum
                                                                    + evstr4;
        else
          end = evstr2;
        if (quoteString)
          result = evstr1 + "\"" + temp.getExpression() + "\"" +
                   end;
        else
          result = evstr1 + temp.getExpression() +
                   end;
      }
    }

    return result;
  }

  protected static Object validateELSyntax(JspParseState st, StringBuffer exp)
                                           throws ELException
  /*
   * This method will validate the expression from the given string and
   * return the parsed expression
   */
  {
    // Returns what st.elEvaluator.parseExpressionString produces for exp; a syntax error surfaces
    // as ELException.
    st.elEvaluator.parseExpressionString(exp.toString());
    return st.elEvaluator.parseExpressionString(exp.toString());
  }

  protected static FunctionInfo getFunctionInfo(JspParseState st,JspDirectiveTaglibInfo dtli,
                                                String fName)
                                                throws JspParseException
 /*
  * This method will return FunctionInfo parsed from the taglib directive
  * for the given function name
  */
  {
    // Linear search by exact name over the functions of the taglib object held in
    // dtli.rtTagLibObj; null when none matches.
    FunctionInfo[] functionList = dtli.rtTagLibObj.getFunctions();

    for (int i=0; i < functionList.length; i++)
    {
      String name = functionList[i].getName();
      if (name.equals(fName))
        return functionList[i];
    }
    return null;
  }

  protected static int setFunctionInfo(JspParseState st, String str)
                                       throws JspParseException
  /*
   * This method will validate the Function syntax used in the
   * Expression string and extract all the function names and create the
   * FunctionInfo object from the taglib directive for these functions.
   *
   * Expression Syntax for Function:
   *   prefix NCname : function_name '(' parameters ')'
   *
   *   ${ foo:bar('foo') }
   */
  {
    // Returns -1 when the expression calls no functions or an error was reported. When an earlier
    // entry in st.elFunctionsUsed already holds every key of this set, its index is returned.
    // Otherwise it returns the new index under which the map from key to FunctionInfo is stored.
    int functionMappingNum = -1;
    String funcName = null;
    String elFunctionPrefix = null;
    String prefixValue = null;
    int colonIdx = -1;
    JspDirectiveTaglibInfo jdti = null;
    String key = null;

    // str must be a whole ${...} piece: the leading ${ and trailing } are cut off, e.g. ${ns:f(x)}
    // gives ns:f(x).
    Hashtable funcs = obtainAllFuncsInExpr(st,
                                   str.substring(2, str.length()-1));

    if (funcs == null || funcs.size() == 0)
      return -1;

    // A match only needs the earlier map to contain every key found here, even if it holds more
    // keys.
    functionMappingNum = functionSetSeen(st, funcs);
    if (functionMappingNum != -1)
      return functionMappingNum;

    Enumeration e = funcs.keys();

    // iterate over each function and validate the taglib and the function
    // information from the taglib
    while (e.hasMoreElements())
    {
      // Keys are prefix:name in standard syntax; under XML source they are prefix:uri:name, or
      // #default:uri:name for an unprefixed call, and the middle part is the URI used to find the
      // taglib.
      key = (String)e.nextElement();
      colonIdx = key.indexOf(":");
      elFunctionPrefix = key.substring(0, colonIdx);
      if (st.curXmlSrcElem != null)
      {
        prefixValue = key.substring(colonIdx+1, key.lastIndexOf(":"));
        funcName = key.substring(key.lastIndexOf(":")+1, key.length());
      }
      else
      {
        funcName = key.substring(colonIdx+1, key.length());
        prefixValue = null;
      }

      if (st.curXmlSrcElem != null)
      {
        jdti = (JspDirectiveTaglibInfo)st.jspDirectiveTaglibInfoTable.get(prefixValue);
      }
      else
      {
        jdti = (JspDirectiveTaglibInfo)st.jspDirectiveTaglibInfoTable.get(elFunctionPrefix);
      }


      // If no taglib was found for non-XML source, resolve the prefix
      // against the previous XML source element.
      if (jdti == null && st.curXmlSrcElem == null && st.prevXmlSrcElem != null)
      {
        prefixValue = ((XMLElement)st.prevXmlSrcElem).resolveNamespacePrefix(elFunctionPrefix);
        if (prefixValue != null)
          jdti = (JspDirectiveTaglibInfo)st.jspDirectiveTaglibInfoTable.get(prefixValue);
      }

      FunctionInfo fInfo = null;
      if (jdti != null)
      {
        fInfo = getFunctionInfo(st, jdti, funcName);
        if (fInfo == null)
        {
            // Error messages show the bare name for the default namespace and prefix:name
            // otherwise; the location shown is the URI for XML source, or else the taglib's tag
            // directory or URI.
            String f = elFunctionPrefix.equals("#default") ? funcName :
            		  elFunctionPrefix + ":" + funcName;
          String v = null;

          if (st.curXmlSrcElem != null)
            v = prefixValue;
          else
            v = jdti.isTagDir() ? jdti.getTagDir() : jdti.uri;

          if (st.throwParseException(new JspParseException(st,
                            MessageFormat.format(msgs.getString("unknown_function"),
                              f, v))))
            return -1;
        }

        // replace function name with the function info obtained from taglib
        funcs.put(key, fInfo);
      }
      else
      {
        if (st.throwParseException(new JspParseException(st,
                     MessageFormat.format(msgs.getString("func_bad_prefix_no_default_ns"),
                        (elFunctionPrefix.equals("#default") ? funcName : elFunctionPrefix +":" +funcName)))))
           return -1;
      }
    }

    // The pre-incremented counter is both the list position of the new map and the returned index,
    // which ends up in elFunctionNum and then in the generated __ojsp_fnmappers[...] lookup.
    st.elFunctionsUsed.add(++st.elFunctionCounter, funcs);
    return st.elFunctionCounter;
  }

  private static int containsValidFunction(JspParseState st, String expr)
  {
     String prefix = null, fname = null;
     // Takes the text before a '(' and returns where the call name starts: prefix:name in standard
     // syntax, or name or prefix:name in XML source; e.g. "a == ns:fn" gives 5. It gives -1 when
     // the text does not end in a name, the name does not start like a Java identifier, or it is
     // an EL reserved word.
     int start = previousNonAllowedChar(expr);

     // Text ending in a non-identifier character, such as "x * " before a parenthesised group,
     // names no function.
     if (start == expr.length()-1)
        return -1;
     if (start > 0 && expr.charAt(start) == ':') {
        // we have a function  prefix:foo
        fname = expr.substring(start+1, expr.length());
        // The index of the character before the prefix is found, so start+1 below points at the
        // prefix's first character.
        start = previousNonAllowedChar(expr.substring(0, start));
        }
     else if (st.curXmlSrcElem != null)
        fname = expr.substring(start+1, expr.length());
     else
        return -1;

      if (!Character.isJavaIdentifierStart(fname.charAt(0)))
         return -1;

      for (int i=0; i<elReservedWords.length; i++)
      {
         if (elReservedWords[i].equals(fname))
            return -1;
      }
      return start+1;
  }

  private static int previousNonAllowedChar(String str)
  {
    // Returns the index of the last character that is not a Java identifier part, or -1 when every
    // character is one, e.g. "a.bc" gives 1.
    int pos = str.length()-1;
    while (pos > -1 && Character.isJavaIdentifierPart(str.charAt(pos)))
         pos--;
    return pos;
  }

  private static Hashtable obtainAllFuncsInExpr(JspParseState st,
                                      String str)
  {
    // Scans every '(' in str and, when the text before it ends in a call name, stores that name as
    // both key and value; setFunctionInfo later replaces the values with FunctionInfo. After each
    // '(' the scan restarts on the rest of str, so nested calls such as ns:f(ns:g(x)) give ns:f
    // and ns:g. A '(' at position 0 of the remaining text ends the scan.
    Hashtable funcs = new Hashtable();
    String prefixAndName = null;

    int openPIdx = str.indexOf("(");
    String elFunctionPrefix = null;
    int startPos = 0;

    while (openPIdx > 0)
    {
      prefixAndName = str.substring(0, openPIdx);
      int colonIdx = prefixAndName.indexOf(":");
      int funcStart = containsValidFunction(st, prefixAndName);
      if (funcStart != -1)
      {
          prefixAndName = prefixAndName.substring(funcStart, prefixAndName.length());
          colonIdx = prefixAndName.indexOf(":");
         if (prefixAndName.indexOf(":") == -1)
         {
            elFunctionPrefix = "#default";
            // An unprefixed name gets a leading ':' and the #default prefix; containsValidFunction
            // accepts such names only under XML source.
            prefixAndName = new StringBuffer().append(":").append(prefixAndName).toString();
         }
         else
            elFunctionPrefix = prefixAndName.substring(0, prefixAndName.indexOf(":"));

        if (st.curXmlSrcElem != null)
        {
          String prefixValue = null;

          prefixValue = ((XMLElement)st.curXmlSrcElem).resolveNamespacePrefix(elFunctionPrefix);

          // For XML source the key is rewritten as "prefix:uri:name" so that setFunctionInfo can
          // look up the taglib by URI. colonIdx is measured after prefixAndName is cut to the
          // function start.
          if (colonIdx != -1)
            prefixAndName = new StringBuffer().append(elFunctionPrefix).append(":")
                                              .append(prefixValue)
                                              .append(prefixAndName.substring(colonIdx,
                                              prefixAndName.length())).toString();
          else
            prefixAndName = new StringBuffer().append(elFunctionPrefix).append(":")
                                              .append(prefixValue)
                                              .append(prefixAndName).toString();
        }
        // Hashtable keys remove repeats, so ns:f(a)+ns:f(b) records ns:f once.
        funcs.put(prefixAndName, prefixAndName);

        str = str.substring(openPIdx+1, str.length());
        openPIdx = str.indexOf("(");
      }
      else
      {
        str = str.substring(openPIdx+1, str.length());
        openPIdx = str.indexOf("(");
      }
    }
    return funcs;
  }

  public static int functionSetSeen(JspParseState st, Hashtable funcs)
  /*
   * Called to see if we have already stored the function set in another
   * tag or is there round about functions used
   */
  {
    Hashtable h;
    String fkey = null;
    Enumeration f;

    // Returns the first stored map that holds every key in funcs, even if it holds more; -1 when
    // none does or the list is empty.
    for (int i=0; i<st.elFunctionsUsed.size(); i++)
    {
      h = (Hashtable)st.elFunctionsUsed.get(i);
      boolean matched = true;
      f = funcs.keys();
      while (f.hasMoreElements())
      {
        fkey = (String)f.nextElement();
        if (!h.containsKey(fkey))
        {
          matched = false;
          break;
        }
      }
      if (matched)
        return i;
    }
    return -1;
  }

    /**
     * Returns true for XML-style source whose namespace URI is not a
     * urn:jsptld URI.
     */
    public static boolean allowNonTaglibNamespace(JspParseState st, String originalUri)
    {
	// A null URI gives false before the source style is checked.
	if (originalUri == null) return false;
	if (st.parms.xmlStyleSrc && !(originalUri.startsWith("urn:jsptld")))
	  return true;
	else
	  return false;
    }

    public static String getterMethod(String attrName)
    {
      // Capitalises only the first character, e.g. "fooBar" gives getFooBar; an empty name throws
      // ArrayIndexOutOfBoundsException.
      char[] charArr = attrName.toCharArray();

      charArr[0] = Character.toUpperCase(charArr[0]);

      return "get"+new String(charArr);
    }

    public static String setterMethod(String attrName)
    {
      // Uses the same capitalisation as getterMethod with a set prefix, e.g. "fooBar" gives
      // setFooBar.
      char[] charArr = attrName.toCharArray();

      charArr[0] = Character.toUpperCase(charArr[0]);

      return "set"+new String(charArr);
    }

    public static boolean determineIsIncludedPageXML(JspParseState st, String includedPage)
    {
        // A setting from a matching JSP property group wins; without one, the extension decides,
        // with .jspx and .tagx meaning XML.
        Boolean temp = doesPageHaveXMLConfigValue(st, includedPage);

        if (temp != null)
          return temp.booleanValue();
        else if (includedPage.endsWith(".jspx") || includedPage.endsWith(".tagx"))
          return true;
        else
          return false;
    }

    public static Boolean doesPageHaveXMLConfigValue(JspParseState st, String includedPage)
    {
      // Uses only the first matching property group; null means there is no application, no match,
      // or no group.
      List matches = null;
      JspConfigDescriptor.JspPropertyGroup propgroup = null;

      if ( st.parms.happ!=null && st.parms.happ instanceof HttpApplication )
      {
        matches = getJspPropertyGroups(includedPage,
                                       st.parms.happ.getServletMappings(), false);

        if (matches != null && matches.size() > 0)
        {
          propgroup = (JspConfigDescriptor.JspPropertyGroup) matches.get(0);

          if (propgroup != null)
          {
            return propgroup.isXML;
          }
        }
      }

      return null;
    }

    // Returns the JSP property groups of the implicit JSP config servlet
    // mappings that match the requested page.
    public static List getJspPropertyGroups( String requestPage, ServletMapping[] servletMappings, boolean all)
    {
      // Collects the property group of every implicit JSP-config mapping that matches requestPage,
      // or just the first one when all is false; an empty list means none matched.
      List matches = new ArrayList();
      int matchResult;

      // Check whether the path ends in slashes, if so, remove them
      boolean endsWithSlash = false;
      ByteString originalPath = new ByteString( requestPage );
      ByteString path = new ByteString( requestPage );
      // Trailing slashes are stripped for matching and recorded in endsWithSlash, e.g. "/a/b//" is
      // matched as "/a/b"; the loop stops once the path is empty, so "/" becomes empty.
      while ( path.charAt( path.length-1 ) == '/' )
      {
        path = path.substring( 0, path.length()-1 );
        endsWithSlash = true;
        if (path.length == 0 ) break;
      }

      final boolean USE_CTS_PATH_INFO = true;

      if ( servletMappings != null )
      {
        matchResult = ServletMapping.findMatch
          (originalPath, path, endsWithSlash, USE_CTS_PATH_INFO, servletMappings);

        // Integer.MIN_VALUE from findMatch means no match, and each later round searches only the
        // mappings after the last hit, so a mapping already returned is not returned again.
        while ( matchResult != Integer.MIN_VALUE )
        {
          // A redirect to the slash-terminated path comes back as -index - 1.
          if ( matchResult < 0 ) matchResult = -matchResult - 1;
          ServletMapping mapping = servletMappings[ matchResult ];
          if ( mapping instanceof JspConfigDescriptor.JspConfigImplicitServletMapping )
          {
            JspConfigDescriptor.JspConfigImplicitServletMapping jspMapping = (JspConfigDescriptor.JspConfigImplicitServletMapping) mapping;
            matches.add( jspMapping.getJspPropertyGroup() );
            // Stop at the first match unless all are wanted.
            if (!all)
              return matches;
          }

          // The copy drops the matched entry and everything before it, e.g. a hit at index 2 of 5
          // leaves the entries at 3 and 4; a hit that is not a JSP-config mapping is passed over
          // the same way.
          ServletMapping[] _tmp = servletMappings;
          servletMappings = new ServletMapping[ _tmp.length - ( matchResult+1 ) ];
          System.arraycopy( _tmp, matchResult+1, servletMappings, 0, servletMappings.length );
          matchResult = ServletMapping.findMatch
            (originalPath, path, endsWithSlash, USE_CTS_PATH_INFO, servletMappings);
        }
      }

      return matches;
    }

    public static String getPageEncoding(String requestPage, HttpApplication happ)
    {
      List matches = null;
      JspConfigDescriptor.JspPropertyGroup propgroup = null;

      // A null application, or a null or empty page, gives null without any matching.
      if (happ != null && requestPage != null && !requestPage.equals(""))
      {
        matches = getJspPropertyGroups(requestPage,
                                       happ.getServletMappings(),
                                       false);

        if (matches != null && matches.size() > 0)
        {
          propgroup = (JspConfigDescriptor.JspPropertyGroup) matches.get(0);

          // Only the first matching group is used, and an empty page-encoding setting is reported
          // as null, the same as no setting.
          if (propgroup != null)
          {
            // return pageEncoding if non-empty, otherwise null
            if (!propgroup.pageEncoding.equals(""))
              return propgroup.pageEncoding;
            else
              return null;
          }
        }
      }

      return null;
    }

    public static String getAttrInfoString(TagAttributeInfo attrInfo)
    {
      // Produces Java source for a TagAttributeInfo constructor call from the name, required flag,
      // type name, request-time flag and fragment flag, e.g. new
      // TagAttributeInfo("id",true,"java.lang.String",false,false).
      return "new TagAttributeInfo(\"" + attrInfo.getName() +
             "\"," + attrInfo.isRequired() + "," + "\"" +
             attrInfo.getTypeName() + "\"," + 
             attrInfo.canBeRequestTime() + "," + attrInfo.isFragment() + ")";
    }


    public static String getVarInfoString(TagVariableInfo varInfo)
    {
      String nameGiven = null;
      String nameFromAttr = null;

      nameGiven = varInfo.getNameGiven();
      nameFromAttr = varInfo.getNameFromAttribute();

      // A null name is written as the bare literal null and any other name is quoted, so the
      // generated call passes either a string or null.
      if (nameGiven != null)
        nameGiven = "\""+nameGiven+"\"";

      if (nameFromAttr != null)
        nameFromAttr = "\""+nameFromAttr+"\"";

      return "new TagVariableInfo(" + nameGiven + "," +
             nameFromAttr + "," + "\"" +
             varInfo.getClassName() + "\"," + varInfo.getDeclare() +
             "," + varInfo.getScope() + ")";
    }

    public static String convertToXMLViewValue(String str)
    {
      // Rewrites the backslashes that precede each ${ for the XML view. An even run moves into an
      // EL string literal, e.g. a, two backslashes, ${b} becomes a${'\\'}${b}, so ${b} stays live.
      // An odd run of n becomes (n-1)/2 + 1 backslashes, e.g. three become two, so the ${ stays
      // escaped.
      StringBuffer xmlViewStrBuf = new StringBuffer();
      int startIndex = 0;
      int slashCount = 0;
      int elIndex = str.indexOf("${");
      int currIndex = elIndex - 1;

      while (elIndex != -1)
      {
        // The backward scan stops at startIndex so backslashes already copied with an earlier
        // segment are not counted again.
        while (currIndex >= startIndex)
        {
          if (str.charAt(currIndex) != '\\')
            break;

          slashCount++;
          currIndex--;
        }

        xmlViewStrBuf.append(str.substring(startIndex, (elIndex - slashCount)));

        if (slashCount != 0)
        {
          if ((slashCount % 2) == 0)
          {
            xmlViewStrBuf.append("${'");

            for (int i=0; i<slashCount; i++)
              xmlViewStrBuf.append("\\");

            xmlViewStrBuf.append("'}");
          }
          else
          {
            slashCount = slashCount/2;

            for (int i=0; i<slashCount; i++)
              xmlViewStrBuf.append("\\");

            xmlViewStrBuf.append("\\");
          }
        }

        // The ${ itself is not copied yet; it starts the next segment, and the text after the last
        // ${ is appended after the loop.
        startIndex = elIndex;
        slashCount = 0;
        elIndex = str.indexOf("${", elIndex+1);
        currIndex = elIndex - 1;
      }

      xmlViewStrBuf.append(str.substring(startIndex));
      return xmlViewStrBuf.toString();
    }

    protected static void setJspIdInXMLView(JspParseState st, Element e, JspParseTag tag)
    {
          setJspIdInXMLView(st, e, tag, false);
    }

    protected static void setJspIdInXMLView(JspParseState st, Element e,
                                            JspParseTag tag, boolean bumpupId)
    {
      // Sets an id attribute in the JSP namespace named with st.getJspIdPrefix(); bumpupId selects
      // the number from st.getXMLViewJspIdCount() instead of the tag's own getXMLViewJspId(st).
      String prefix = st.getJspIdPrefix();
      if (bumpupId)
      {
        int id = st.getXMLViewJspIdCount();
        e.setAttributeNS("http://java.sun.com/JSP/Page", prefix + ":" + "id", Integer.toString(id));
      }
      else
        e.setAttributeNS("http://java.sun.com/JSP/Page", prefix + ":" + "id", Integer.toString(tag.getXMLViewJspId(st)));
    }

    protected static Element createXMLViewStdJspElement(JspParseState st, JspParseTag tag, String suffix)
    {
      // These overloads pass null text and false for bumpupId.
      return createXMLViewStdJspElement(st, tag, suffix, null);
    }


    protected static Element createXMLViewStdJspElement(JspParseState st, JspParseTag tag, String suffix,
                                               Text text)
    {
      return createXMLViewStdJspElement(st, tag, suffix, text, false);
    }

    protected static Element createXMLViewStdJspElement(JspParseState st, JspParseTag tag, String suffix,
                                               Text text, boolean bumpupId)
    {
      Element e = null;

      String prefix = null;

      // The element keeps the prefix of the tag's XML source element, or none if that element had
      // no prefix, and uses jsp: for tags from standard syntax; e.g. suffix directive.page gives
      // jsp:directive.page.
      if (tag.xmlSrcElem == null)
        prefix = "jsp:";
      else
      {
        prefix = tag.xmlSrcElem.getPrefix();
        if (prefix == null)
          prefix = "";
        else
          prefix = prefix.concat(":");
      }

      String xmlDecl = prefix + suffix;

      // The element is created in st.xvd under the JSP namespace and gets its id attribute before
      // any text is appended.
      e = st.xvd.createElementNS("http://java.sun.com/JSP/Page", xmlDecl);

      JspUtils.setJspIdInXMLView(st, e, tag, bumpupId);
      if (text != null)
        e.appendChild(text);

      return e;
    }

  /**
   ** Translate string to Class
   */
  static Class loadClassByName(String clazz)
  {
    try
    {
      // Used to fill the static Class caches; a missing class is turned into NoClassDefFoundError
      // with the original exception as its cause, so callers need no checked-exception handling.
      return Class.forName( clazz );
    }
    catch (ClassNotFoundException ex)
    {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
    }

  }
}
